/*
 * Describes one user of a shared device: user name, nick name, binding time, role and an optional
 * DeviceSharePermission. It passes these values through Parcels, nesting the permission with
 * writeParcelable and readParcelable so that a null permission survives the trip. clone also
 * copies the permission, so the copy and its source never share a permission object.
 * getSettingWritePermission reads through the permission and treats a missing one as 0.
 */
package com.jaltatia.ipc.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.jaltatia.ipc.util.DateUtils;

public class DeviceShareUserInfo implements Parcelable, Cloneable {


    public static final Creator<DeviceShareUserInfo> CREATOR = new Creator<DeviceShareUserInfo>() {
        @Override
        public DeviceShareUserInfo createFromParcel(Parcel source) {
            return new DeviceShareUserInfo(source);
        }

        @Override
        public DeviceShareUserInfo[] newArray(int size) {
            return new DeviceShareUserInfo[size];
        }
    };

    private String mUserName;

    private String mNickName;

    private long mBindingTime;

    private int mRole;

    private DeviceSharePermission mPermission;

    /**
     * The permission is not taken here. It stays null until setPermission is called, and
     * getSettingWritePermission reports 0 until then.
     */
    public DeviceShareUserInfo(String mUserName, String mNickName, long mBindingTime, int mRole) {
        this.mUserName = mUserName;
        this.mNickName = mNickName;
        this.mBindingTime = mBindingTime;
        this.mRole = mRole;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        // Strings are immutable and the rest are primitives, so the shallow copy is enough for
        // them. Only the permission gets its own copy below.
        DeviceShareUserInfo deviceShareUserInfo = (DeviceShareUserInfo) super.clone();
        if (mPermission != null) {
            deviceShareUserInfo.mPermission = (DeviceSharePermission) mPermission.clone();
        }
        return deviceShareUserInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public long getBindingTime() {
        return mBindingTime;
    }

    public String getBindingTimeString() {
        // Passes the raw mBindingTime to DateUtils.formatTimestamp with no unit conversion.
        return DateUtils.formatTimestamp(mBindingTime);
    }

    public String getNickName() {
        return mNickName;
    }

    public int getRole() {
        return mRole;
    }

    /**
     * Returns 0 when no permission has been set; otherwise returns the permission's setting-write
     * value.
     */
    public int getSettingWritePermission() {
        if (mPermission == null) {
            return 0;
        }
        return mPermission.getDeviceSettingWrite();
    }

    public String getUserName() {
        return mUserName;
    }

    public void setBindingTime(long bindingTime) {
        mBindingTime = bindingTime;
    }

    public void setNickName(String nickName) {
        mNickName = nickName;
    }

    public void setPermission(DeviceSharePermission permission) {
        mPermission = permission;
    }

    public void setRole(int role) {
        mRole = role;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }

    @Override
    public String toString() {
        // mPermission prints through DeviceSharePermission.toString, which gives Object's default
        // text, or prints as null.
        return "DeviceShareUserInfo{" +
                "mUserName='" + mUserName + '\'' +
                ", mNickName='" + mNickName + '\'' +
                ", mBindingTime=" + mBindingTime +
                ", mRole=" + mRole +
                ", mPermission=" + mPermission +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mUserName);
        dest.writeString(this.mNickName);
        dest.writeLong(this.mBindingTime);
        dest.writeInt(this.mRole);
        // writeParcelable records the class name with the data and writes a null marker when
        // mPermission is null. The Parcel constructor must read it last, matching this order.
        dest.writeParcelable(this.mPermission, flags);
    }

    protected DeviceShareUserInfo(Parcel in) {
        this.mUserName = in.readString();
        this.mNickName = in.readString();
        this.mBindingTime = in.readLong();
        this.mRole = in.readInt();
        // Passing DeviceSharePermission's class loader lets the Parcel resolve the recorded class.
        // A null that was written comes back as null.
        this.mPermission = in.readParcelable(DeviceSharePermission.class.getClassLoader());
    }
}
