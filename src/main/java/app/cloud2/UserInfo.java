/*
 * Serializable record of the signed-in user: identity, contact, locale, account status and cloud
 * token fields. It also holds a transient map of string-and-long pairs, which custom writeObject
 * and readObject carry through serialization. Most members are plain getters and setters with no
 * checks. getShownName walks a fallback chain to pick a visible name, while isProfileComplete and
 * hasAccountIdentity test which of email, token and user id are non-empty. RepositoryFactory reads
 * the session id and pairs, and changes them through addExtraPairs, putExtraPair and setSessionId.
 */
package app.cloud2;

import android.text.TextUtils;
import android.util.Pair;

import api.DebugConfigurable;
import app.codec.StringValidator;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 *  保存登录用户的信息
 */
public class UserInfo implements Serializable {

    private String email;
    private String mobile;
    private String regionCode;
    private String sessionId;
    private String country;
    private String locale;
    private String nickname;
    private String phone;

    private String displayName;
    private String userId;
    private String cloudToken;
    /**
     * Zero unless setUserType is called; no constructor sets it.
     */
    private int userType = 0;

    /**
     * Default for a new, empty user; the longer constructors overwrite it with whatever is passed,
     * null included.
     */
    private DebugConfigurable accountStatus = DebugConfigurable.ACCOUNT_STATUS_UNREGISTERED;

    private String deviceId;
    private String avatarUrl;
    private String account;
    private String password;
    private String regTime;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setAccountStatus(DebugConfigurable accountStatus) {
        this.accountStatus = accountStatus;
    }

    /**
     * Replaced only when the object is read back, so the map returned by getExtraPairs stays live;
     * putAll and put overwrite entries with the same key. Pair is not serializable, so writeObject
     * writes each pair as its two values.
     */
    private transient Map<String, Pair<String, Long>> extraPairs = new HashMap();

    /**
     * Writes all non-transient fields first, then one HashMap from each key to a two-element array
     * of the pair's first and second values; a null pair stays a null value. readObject must read
     * in this same order.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        HashMap<String, Object[]> values = new HashMap<>();
        for (Map.Entry<String, Pair<String, Long>> entry : extraPairs.entrySet()) {
            Pair<String, Long> pair = entry.getValue();
            values.put(entry.getKey(), pair == null ? null : new Object[]{pair.first, pair.second});
        }
        out.writeObject(values);
    }

    @SuppressWarnings("unchecked")
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Default reading restores the non-transient fields but leaves extraPairs null, because
        // field initializers do not run for a deserialized Serializable class. So the map is
        // recreated here before it is filled.
        in.defaultReadObject();
        extraPairs = new HashMap();
        for (Map.Entry<String, Object[]> entry : ((Map<String, Object[]>) in.readObject()).entrySet()) {
            Object[] pair = entry.getValue();
            // Rebuilds each Pair from the two array slots; the casts assume the layout writeObject
            // wrote and throw ClassCastException on anything else.
            extraPairs.put(entry.getKey(), pair == null ? null : new Pair<>((String) pair[0], (Long) pair[1]));
        }
    }

    public void addExtraPairs(Map<String, Pair<String, Long>> pairs){
        // putAll throws NullPointerException on a null map, so callers must pass an empty map
        // instead.
        extraPairs.putAll(pairs);
    }

    public void putExtraPair(String key, Pair<String, Long> value){
        extraPairs.put(key, value);
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }


    public String getDeviceId() {
        return deviceId;
    }

    public DebugConfigurable getAccountStatus() {
        return accountStatus;
    }

    public Map<String, Pair<String, Long>> getExtraPairs() {
        return extraPairs;
    }

    public String getSessionId() {
        return sessionId;
    }


    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setCloudToken(String cloudToken) {
        this.cloudToken = cloudToken;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRegTime(String regTime) {
        this.regTime = regTime;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    /**
     * Takes the first non-empty value from display name, nickname, StringValidator.emailLocalPart
     * of the phone, then emailLocalPart of the email. Example: with only the email set, the result
     * is emailLocalPart(email) if that is non-empty; otherwise it is the email itself, which is
     * null when no email is set.
     */
    public String getShownName(){
        String nickname = getDisplayName();

        if (TextUtils.isEmpty(nickname)){
            //显示名为空，尝试使用昵称
            nickname = getNickname();
        }
        if (TextUtils.isEmpty(nickname)){
            //若昵称为空，尝试从手机号中提取
            nickname = StringValidator.emailLocalPart(getPhone());
        }
        if (TextUtils.isEmpty(nickname)){
            //仍为空，尝试从邮箱中提取
            nickname = StringValidator.emailLocalPart(getEmail()) ;
        }
        //若还为空，显示 email
        return TextUtils.isEmpty(nickname) ? getEmail() : nickname;
    }

    public String getPhone() {
        return phone;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getUserId() {
        return userId;
    }

    public String getCountry() {
        return country;
    }

    public String getLocale() {
        return locale;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public int getUserType() {
        return userType;
    }

    public String getCloudToken() {
        return cloudToken;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * True only when email, cloud token and user id are all non-empty.
     */
    public boolean isProfileComplete() {
        return !TextUtils.isEmpty(email) && !TextUtils.isEmpty(cloudToken) && !TextUtils.isEmpty(userId);
    }

    /**
     * Needs a non-empty email and at least one of cloud token or user id. Example: email and user
     * id set with an empty token gives true here but false from isProfileComplete.
     */
    public boolean hasAccountIdentity() {
        return !TextUtils.isEmpty(email) && (!TextUtils.isEmpty(cloudToken) || !TextUtils.isEmpty(userId));
    }
    public UserInfo() {
    }
    /**  仅填充 邮箱和用户ID
     * @param email --邮箱
     * @param userId --用户ID
     */
    public UserInfo(String email,String userId){
        // Leaves every other field null, user type 0 and account status at its default.
        this.email=email;
        this.userId=userId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * @param deviceId  设备ID
     * @param phone     手机号
     * @param email     邮箱
     * @param country   国家
     * @param nickname  昵称
     * @param userId    userId
     * @param displayName   userName
     * @param avatarUrl     uri
     * @param accountStatus 账号状态
     * @param cloudToken    token
     * @param locale        本地化
     * @param regionCode    地区码
     */
    public UserInfo(String deviceId, String phone, String email, String country, String nickname, String userId, String displayName,
                    String avatarUrl, DebugConfigurable accountStatus, String cloudToken, String locale,
                    String regionCode) {
        // Sets twelve fields; mobile and session id stay null and the pair map starts empty.
        this.deviceId = deviceId;
        this.phone = phone;
        this.email = email;
        this.country = country;
        this.nickname=nickname;
        this.userId = userId;
        this.displayName = displayName;
        this.avatarUrl = avatarUrl;
        this.accountStatus = accountStatus;
        this.cloudToken = cloudToken;
        this.locale = locale;
        this.regionCode=regionCode;
    }
    public UserInfo( String deviceId, String phone, String email, String country, String nickname, String userId, String displayName,
                     String avatarUrl, DebugConfigurable accountStatus, String cloudToken, String locale,
                     String regionCode, String mobile, String sessionId, Map<String, Pair<String, Long>> extraPairs){
        this.deviceId = deviceId;
        this.phone = phone;
        this.email = email;
        this.country = country;
        this.nickname=nickname;
        this.userId = userId;
        this.displayName = displayName;
        this.avatarUrl = avatarUrl;
        this.accountStatus = accountStatus;
        this.cloudToken = cloudToken;
        this.locale = locale;
        this.regionCode=regionCode;
        this.mobile = mobile;
        this.sessionId = sessionId;
        // Copies the given entries into the map created by the field initializer, so later changes
        // to the caller's map do not show here; a null map throws NullPointerException.
        this.extraPairs.putAll(extraPairs);
    }
}
