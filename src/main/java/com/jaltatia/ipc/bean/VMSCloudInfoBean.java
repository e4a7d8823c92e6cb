/*
 * Describes one video management cluster and passes it between Android components as a Parcelable.
 * It carries the login URL, account id, last login time, type, country, time zone, online status,
 * version, owner account, name and id. Values are fixed at construction since there are no
 * setters, and writeToParcel and the Parcel constructor mirror each other field by field.
 */
package com.jaltatia.ipc.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class VMSCloudInfoBean implements Parcelable {

    //视频集群登录地址
    private String mURL;
    //账户unique ID
    private String mSystId;
    //视频集群的最后链接时间
    private long mLastLoginTime;
    //视频集群的类型
    private int mVMSType;
    //视频集群所在国家
    private String mCountry;
    //视频集群所在时区
    private String mTimeZone;
    //视频集群在线或离线状态
    private int mOnlineStatus;
    //视频集群的版本
    private String mVersion;
    //视频集群拥有者的账户
    private String mOwnerAccountId;
    //视频集群的名称
    private String mVMSName;
    //视频集群的ID
    private String mVMSId;

    /**
     * Arguments map one to one onto the fields in declaration order and are stored as given.
     */
    public VMSCloudInfoBean(String URL, String systId, long lastLoginTime, int VMSType, String country, String timeZone, int onlineStatus, String version, String ownerAccountId, String VMSName, String VMSId) {
        mURL = URL;
        mSystId = systId;
        mLastLoginTime = lastLoginTime;
        mVMSType = VMSType;
        mCountry = country;
        mTimeZone = timeZone;
        mOnlineStatus = onlineStatus;
        mVersion = version;
        mOwnerAccountId = ownerAccountId;
        mVMSName = VMSName;
        mVMSId = VMSId;
    }

    public String getCountry() {
        return mCountry;
    }

    public long getLastLoginTime() {
        return mLastLoginTime;
    }

    public int getOnlineStatus() {
        return mOnlineStatus;
    }

    public String getOwnerAccountId() {
        return mOwnerAccountId;
    }

    public String getSystId() {
        return mSystId;
    }

    public String getTimeZone() {
        return mTimeZone;
    }

    public String getURL() {
        return mURL;
    }

    public String getVMSId() {
        return mVMSId;
    }

    public String getVMSName() {
        return mVMSName;
    }

    public int getVMSType() {
        return mVMSType;
    }

    public String getVersion() {
        return mVersion;
    }


    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order is the wire format: the Parcel constructor reads the same eleven values in the
     * same order. Adding, removing or reordering a field here needs the matching change there, or
     * every later value lands in the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mURL);
        dest.writeString(this.mSystId);
        dest.writeLong(this.mLastLoginTime);
        dest.writeInt(this.mVMSType);
        dest.writeString(this.mCountry);
        dest.writeString(this.mTimeZone);
        dest.writeInt(this.mOnlineStatus);
        dest.writeString(this.mVersion);
        dest.writeString(this.mOwnerAccountId);
        dest.writeString(this.mVMSName);
        dest.writeString(this.mVMSId);
    }

    /**
     * Null strings survive the round trip because Parcel writeString and readString carry null.
     */
    protected VMSCloudInfoBean(Parcel in) {
        this.mURL = in.readString();
        this.mSystId = in.readString();
        this.mLastLoginTime = in.readLong();
        this.mVMSType = in.readInt();
        this.mCountry = in.readString();
        this.mTimeZone = in.readString();
        this.mOnlineStatus = in.readInt();
        this.mVersion = in.readString();
        this.mOwnerAccountId = in.readString();
        this.mVMSName = in.readString();
        this.mVMSId = in.readString();
    }

    /**
     * CREATOR is the static field the Parcelable mechanism looks up to rebuild instances. Single
     * objects come from the Parcel constructor, and arrays of empty slots come from newArray.
     */
    public static final Creator<VMSCloudInfoBean> CREATOR = new Creator<VMSCloudInfoBean>() {
        @Override
        public VMSCloudInfoBean createFromParcel(Parcel source) {
            return new VMSCloudInfoBean(source);
        }

        @Override
        public VMSCloudInfoBean[] newArray(int size) {
            return new VMSCloudInfoBean[size];
        }
    };
}
