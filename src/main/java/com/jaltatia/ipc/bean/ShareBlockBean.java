/*
 * Holds four strings for a blocked share entry and implements Parcelable and Cloneable. The public
 * constructor sets the strings, and the fields have getters only. CREATOR rebuilds an instance
 * from a Parcel.
 */
package com.jaltatia.ipc.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareBlockBean implements Parcelable, Cloneable {
    private String mCloudUserName;
    private String mNickname;
    private String mAvatarUrl;
    private String mUsername;

    public String getAvatarUrl() {
        return mAvatarUrl;
    }

    public String getCloudUserName() {
        return mCloudUserName;
    }

    public String getNickname() {
        return mNickname;
    }

    public String getUsername() {
        return mUsername;
    }

    public ShareBlockBean() {
    }

    public ShareBlockBean(String cloudUserName, String nickname, String avatarUrl, String username) {
        this.mCloudUserName = cloudUserName;
        this.mNickname = nickname;
        this.mAvatarUrl = avatarUrl;
        this.mUsername = username;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        // Object.clone() copies the four string references; since strings are immutable, the copy
        // behaves as independent.
        return super.clone();
    }

    @Override
    public String toString() {
        return "ShareBlockBean{" +
                ", mCloudUserName='" + mCloudUserName + '\'' +
                ", mNickname='" + mNickname + '\'' +
                ", mAvatarUrl='" + mAvatarUrl + '\'' +
                ", mUsername='" + mUsername + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor below; reordering or adding a
        // field on one side only misaligns every later read.
        dest.writeString(mCloudUserName);
        dest.writeString(mNickname);
        dest.writeString(mAvatarUrl);
        dest.writeString(mUsername);
    }

    /**
     * Reads the strings in the same order that writeToParcel wrote them; null strings round-trip
     * as null.
     */
    protected ShareBlockBean(Parcel in) {
        mCloudUserName = in.readString();
        mNickname = in.readString();
        mAvatarUrl = in.readString();
        mUsername = in.readString();
    }

    public static final Creator<ShareBlockBean> CREATOR = new Creator<ShareBlockBean>() {
        @Override
        public ShareBlockBean createFromParcel(Parcel source) {
            return new ShareBlockBean(source);
        }

        @Override
        public ShareBlockBean[] newArray(int size) {
            return new ShareBlockBean[size];
        }
    };
}
