/*
 * Holds the account data for a user on top of UserBean's username and cloud password: a token,
 * profile fields, counters for failed and remaining login attempts, locked minutes and a sys type
 * code. Plain getters and setters give access to each field. It is Parcelable: writeToParcel
 * writes the UserBean part first and then this class's fields in a fixed order, and the Parcel
 * constructor reads them back in that same order.
 */
package com.jaltatia.ipc.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AccountBean extends UserBean implements Parcelable {

    /**
     * Android looks this field up by name when it unparcels, so it must stay public, static and
     * named CREATOR; it rebuilds each bean through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<AccountBean> CREATOR = new Parcelable.Creator<AccountBean>() {
        @Override
        public AccountBean createFromParcel(Parcel source) {
            return new AccountBean(source);
        }

        @Override
        public AccountBean[] newArray(int size) {
            return new AccountBean[size];
        }
    };

    public static final int HINT_LOGIN_REMAINING_ATTEMPTS_VALUE = 1;

    private String token;
    private String nickname;
    private String avatarUrl;
    private String regTime;
    private String countryCode;
    private String accountId;
    private int failedAttempts;
    private int remainAttempts;
    private int lockedMinutes;
    /**
     * Stored and parcelled as a plain int; no code here checks its values.
     */
    private int mSysType;

    /**
     * Leaves every field of this class null or zero until the setters fill them.
     */
    public AccountBean() {
        super();
    }

    public AccountBean(String username, String cloudPassword) {
        super(username, cloudPassword);
    }

    public String getAccountId() {
        return accountId;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public int getFailedAttempts() {
        return failedAttempts;
    }

    public int getLockedMinutes() {
        return lockedMinutes;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRegTime() {
        return regTime;
    }

    public int getRemainAttempts() {
        return remainAttempts;
    }

    public int getSysType() {
        return mSysType;
    }

    public String getToken() {
        return token;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setFailedAttempts(int failedAttempts) {
        this.failedAttempts = failedAttempts;
    }

    public void setLockedMinutes(int lockedMinutes) {
        this.lockedMinutes = lockedMinutes;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRegTime(String regTime) {
        this.regTime = regTime;
    }

    public void setRemainAttempts(int remainAttempts) {
        this.remainAttempts = remainAttempts;
    }

    public void setSysType(int sysType) {
        mSysType = sysType;
    }

    public void setToken(String token) {
        this.token = token;
    }


    /**
     * Sets every field at once; the parameters follow the same order that writeToParcel uses,
     * which keeps the two easy to compare.
     */
    public AccountBean(String username, String cloudPassword, String token, String nickname, String regTime, String avatarUrl, String countryCode, String accountId, int failedAttempts, int remainAttempts, int lockedMinutes, int sysType) {
        super(username, cloudPassword);
        this.token = token;
        this.nickname = nickname;
        this.regTime = regTime;
        this.avatarUrl = avatarUrl;
        this.countryCode = countryCode;
        this.accountId = accountId;
        this.failedAttempts = failedAttempts;
        this.remainAttempts = remainAttempts;
        this.lockedMinutes = lockedMinutes;
        this.mSysType = sysType;
    }


    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass fields are written first, so the Parcel constructor must call super(in)
        // before it reads anything else.
        super.writeToParcel(dest, flags);
        dest.writeString(this.token);
        dest.writeString(this.nickname);
        dest.writeString(this.regTime);
        dest.writeString(this.avatarUrl);
        dest.writeString(this.countryCode);
        dest.writeString(this.accountId);
        // The four ints follow all six strings. A new field must be added at the same position
        // here and in the Parcel constructor, or every later read is shifted.
        dest.writeInt(this.failedAttempts);
        dest.writeInt(this.remainAttempts);
        dest.writeInt(this.lockedMinutes);
        dest.writeInt(this.mSysType);
    }

    /**
     * Reads in exactly the order writeToParcel writes. A Parcel carries no field names, so any
     * mismatch would put values into the wrong fields without an error.
     */
    protected AccountBean(Parcel in) {
        super(in);
        this.token = in.readString();
        this.nickname = in.readString();
        this.regTime = in.readString();
        this.avatarUrl = in.readString();
        this.countryCode = in.readString();
        this.accountId = in.readString();
        this.failedAttempts = in.readInt();
        this.remainAttempts = in.readInt();
        this.lockedMinutes = in.readInt();
        this.mSysType = in.readInt();
    }
}
