/*
 * Response holder for a login call. It extends CloudBusinessResult, so Gson fills whatever that
 * base class declares together with the seventeen fields here. One flat type carries token fields,
 * MFA follow-up fields (process id, supported types, MFA email) and attempt counters. Callers
 * inspect the getters to see which of these came back. Only mfaProcessId has a pinned key; the
 * others take their Java field names. Primitive int fields cannot show whether the server sent
 * them, while String and List fields stay null when absent.
 */
package com.jaltatia.cloud.bean.account.result;

import com.google.gson.annotations.SerializedName;

import com.jaltatia.cloud.bean.common.CloudBusinessResult;

import java.util.List;

public class LoginV2Result extends CloudBusinessResult {
    private String accountId;

    /**
     * avatarHttpsUrl and avatarUrl are kept side by side. Nothing in this class picks one over the
     * other.
     */
    private String avatarHttpsUrl;

    private String avatarUrl;

    private String email;

    /**
     * failedAttempts, lockedMinutes, remainAttempts and riskDetected are all primitive ints. A key
     * missing from the response leaves them at 0, which looks the same as a real 0.
     */
    private int failedAttempts;

    private int lockedMinutes;

    private String mfaEmail;

    /**
     * The same "MFAProcessId" key as CheckMFACodeParams.mfaProcessId, so the value can be passed
     * straight into that request.
     */
    @SerializedName("MFAProcessId")
    private String mfaProcessId;

    private String nickname;

    private String refreshToken;

    /**
     * Kept as a raw String with no date parsing, so whatever format the server sends comes through
     * verbatim.
     */
    private String regTime;

    private String regionCode;

    private int remainAttempts;

    private int riskDetected;

    /**
     * Elements are Integers, the same kind of value that CheckMFACodeParams.mfaType and
     * RegisterV2Params.enabledMFATypes hold. An entry can therefore be copied into those requests
     * without conversion.
     */
    private List<Integer> supportedMFATypes;

    private String token;

    private String username;

    /**
     * A no-argument constructor lets Gson create the instance before setting fields by reflection.
     */
    public LoginV2Result() {
    }

    public String getAccountId() {
        return accountId;
    }

    public String getAvatarHttpsUrl() {
        return avatarHttpsUrl;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getEmail() {
        return email;
    }

    /**
     * 失败次数
     */
    public int getFailedAttempts() {
        return failedAttempts;
    }

    public int getLockedMinutes() {
        return lockedMinutes;
    }

    public String getMfaEmail() {
        return mfaEmail;
    }

    public String getMfaProcessId() {
        return mfaProcessId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getRegTime() {
        return regTime;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public int getRemainAttempts() {
        return remainAttempts;
    }

    public int getRiskDetected() {
        return riskDetected;
    }

    public List<Integer> getSupportedMFATypes() {
        return supportedMFATypes;
    }

    public String getToken() {
        return token;
    }

    public String getUsername() {
        return username;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAvatarHttpsUrl(String avatarHttpsUrl) {
        this.avatarHttpsUrl = avatarHttpsUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFailedAttempts(int failedAttempts) {
        this.failedAttempts = failedAttempts;
    }

    public void setLockedMinutes(int lockedMinutes) {
        this.lockedMinutes = lockedMinutes;
    }

    public void setMfaEmail(String mfaEmail) {
        this.mfaEmail = mfaEmail;
    }

    public void setMfaProcessId(String mfaProcessId) {
        this.mfaProcessId = mfaProcessId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setRegTime(String regTime) {
        this.regTime = regTime;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public void setRemainAttempts(int remainAttempts) {
        this.remainAttempts = remainAttempts;
    }

    public void setRiskDetected(int riskDetected) {
        this.riskDetected = riskDetected;
    }

    public void setSupportedMFATypes(List<Integer> supportedMFATypes) {
        this.supportedMFATypes = supportedMFATypes;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
