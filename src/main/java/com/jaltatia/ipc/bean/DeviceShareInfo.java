package com.jaltatia.ipc.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.jaltatia.ipc.util.DateUtils;
import com.jaltatia.ipc.util.IpcCommonUtils;

/**
 * Records one share between an owner and a sharer: its ID, both user names and nicknames, creation
 * and expiry times, a status code, an expiry flag and the shared device. Display strings come from
 * utility formatters, and the creation time is divided by 1000 first while the expiry time is
 * passed unchanged. writeToParcel nests the device with writeParcelable, and the Parcel
 * constructor reads it back using that class's loader. clone copies the nested device as well.
 */
public class DeviceShareInfo implements Parcelable, Cloneable {

    private String mShareID;
    private String mOwnerUserName;
    private String mOwnerNickName;
    private String mSharerUserName;
    private String mSharerNickName;
    /**
     * getCreateTimeString divides this value by 1000 before formatting, while
     * getShareExpiredTimeString formats mShareExpiredTime undivided, so the two formatters receive
     * values scaled differently.
     */
    private long mShareCreatedTime;
    private long mShareExpiredTime;
    private int mShareStatus;
    /**
     * This flag is stored exactly as supplied. isExpired returns it without comparing
     * mShareExpiredTime to the current time.
     */
    private boolean mIsExpired;
    private DeviceShareDeviceInfo mShareDevice;

    /**
     * The shareEndTime parameter becomes mShareExpiredTime. The device reference is stored as
     * given, not copied.
     */
    public DeviceShareInfo(String shareID, String ownerUserName, String ownerNickName, String sharerUserName, String sharerNickName, long shareCreatedTime, long shareEndTime, int shareStatus, boolean isExpired, DeviceShareDeviceInfo shareDevice) {
        this.mShareID = shareID;
        this.mOwnerUserName = ownerUserName;
        this.mOwnerNickName = ownerNickName;
        this.mSharerUserName = sharerUserName;
        this.mSharerNickName = sharerNickName;
        this.mShareCreatedTime = shareCreatedTime;
        this.mShareExpiredTime = shareEndTime;
        this.mShareStatus = shareStatus;
        this.mIsExpired = isExpired;
        this.mShareDevice = shareDevice;
    }

    public String getShareInfoID() {
        return mShareID;
    }

    public String getOwnerUserName() {
        return mOwnerUserName;
    }

    public String getOwnerNickName() {
        return mOwnerNickName;
    }

    public String getSharerUserName() {
        return mSharerUserName;
    }

    public String getSharerNickName() {
        return mSharerNickName;
    }

    public int getShareStatus() {
        return mShareStatus;
    }

    public DeviceShareDeviceInfo getShareDevice() {
        return mShareDevice;
    }

    public long getCreateTimeUTC() {
        return mShareCreatedTime;
    }

    public String getCreateTimeString() {
        // Integer division drops the remainder, so 12,345 becomes 12 before it reaches the
        // formatter.
        return IpcCommonUtils.formatDateWithYear(mShareCreatedTime / 1000L);
    }

    public long getShareExpiredTime() {
        return mShareExpiredTime;
    }

    public String getShareExpiredTimeString() {
        // Unlike the creation time, the expiry value goes to DateUtils.formatTime without scaling.
        return DateUtils.formatTime(mShareExpiredTime);
    }

    public boolean isExpired() {
        return mIsExpired;
    }

    public void setShareInfoID(String shareID) {
        this.mShareID = shareID;
    }

    public void setOwnerUserName(String ownerUserName) {
        this.mOwnerUserName = ownerUserName;
    }

    public void setOwnerNickName(String ownerNickName) {
        this.mOwnerNickName = ownerNickName;
    }

    public void setSharerUserName(String sharerUserName) {
        this.mSharerUserName = sharerUserName;
    }

    public void setSharerNickName(String sharerNickName) {
        this.mSharerNickName = sharerNickName;
    }

    public void setShareStatus(int shareStatus) {
        this.mShareStatus = shareStatus;
    }

    public void setCreateTimeUTC(long createTimeUTC) {
        this.mShareCreatedTime = createTimeUTC;
    }

    public void setShareExpiredTime(long shareExpiredTime) {
        this.mShareExpiredTime = shareExpiredTime;
    }

    public void setIsExpired(boolean expired) {
        this.mIsExpired = expired;
    }


    public void setShareDevice(DeviceShareDeviceInfo shareDevice) {
        this.mShareDevice = shareDevice;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        // super.clone copies the strings, times and flags. The device is then cloned too, so
        // changing the copy's device alias leaves the original alone. mShareDevice must be
        // non-null here, or this call throws NullPointerException.
        DeviceShareInfo deviceShareInfo = (DeviceShareInfo) super.clone();
        deviceShareInfo.mShareDevice = (DeviceShareDeviceInfo) mShareDevice.clone();
        return deviceShareInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings, longs, the status int, the flag as a 1-or-0 byte, then the device. This order
        // must match the Parcel constructor exactly.
        dest.writeString(mShareID);
        dest.writeString(mOwnerUserName);
        dest.writeString(mOwnerNickName);
        dest.writeString(mSharerUserName);
        dest.writeString(mSharerNickName);
        dest.writeLong(mShareCreatedTime);
        dest.writeLong(mShareExpiredTime);
        dest.writeInt(mShareStatus);
        dest.writeByte(mIsExpired ? (byte) 1 : 0);
        // writeParcelable records the device's class name before its fields, and it also accepts a
        // null device.
        dest.writeParcelable(this.mShareDevice, flags);
    }

    @Override
    public String toString() {
        return "DeviceShareInfo{" +
                "mShareID='" + mShareID + '\'' +
                ", mOwnerUserName='" + mOwnerUserName + '\'' +
                ", mOwnerNickName='" + mOwnerNickName + '\'' +
                ", mSharerUserName='" + mSharerUserName + '\'' +
                ", mSharerNickName='" + mSharerNickName + '\'' +
                ", mShareCreatedTime=" + mShareCreatedTime +
                ", mShareExpiredTime=" + mShareExpiredTime +
                ", mShareStatus='" + mShareStatus + '\'' +
                ", mIsExpired=" + mIsExpired +
                ", mShareDevice=" + mShareDevice +
                '}';
    }

    public static final Creator<DeviceShareInfo> CREATOR = new Creator<DeviceShareInfo>() {
        @Override
        public DeviceShareInfo createFromParcel(Parcel source) {
            return new DeviceShareInfo(source);
        }

        @Override
        public DeviceShareInfo[] newArray(int size) {
            return new DeviceShareInfo[size];
        }
    };

    protected DeviceShareInfo(Parcel in) {
        this.mShareID = in.readString();
        this.mOwnerUserName = in.readString();
        this.mOwnerNickName = in.readString();
        this.mSharerUserName = in.readString();
        this.mSharerNickName = in.readString();
        this.mShareCreatedTime = in.readLong();
        this.mShareExpiredTime = in.readLong();
        this.mShareStatus = in.readInt();
        // Only a byte of exactly 1 reads as true, which matches the writer, since it never emits
        // any other nonzero value.
        this.mIsExpired = in.readByte() == 1;
        // Passing this class's loader lets the Parcel resolve the recorded class name when it
        // rebuilds the nested device.
        this.mShareDevice = in.readParcelable(DeviceShareDeviceInfo.class.getClassLoader());
    }


}
