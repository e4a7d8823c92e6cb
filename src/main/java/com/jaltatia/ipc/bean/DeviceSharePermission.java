/*
 * Carries two int permission flags and moves them through Android Parcels. writeToParcel writes
 * mVideoRead and then mDeviceSettingWrite, and the Parcel constructor reads them back in that same
 * order, so the two must change together.
 */
package com.jaltatia.ipc.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class DeviceSharePermission implements Parcelable, Cloneable {

    public static final Creator<DeviceSharePermission> CREATOR = new Creator<DeviceSharePermission>() {
        @Override
        public DeviceSharePermission createFromParcel(Parcel source) {
            return new DeviceSharePermission(source);
        }

        @Override
        public DeviceSharePermission[] newArray(int size) {
            return new DeviceSharePermission[size];
        }
    };

    /**
     * Starts at 1 for instances built with the public constructor. Only the Parcel constructor
     * overwrites it, and no getter exposes it.
     */
    private int mVideoRead = 1;
    private int mDeviceSettingWrite;

    public DeviceSharePermission(int deviceSettingWrite) {
        this.mDeviceSettingWrite = deviceSettingWrite;
    }

    @NonNull
    @Override
    protected Object clone() throws CloneNotSupportedException {
        // Field-wise copy from Object.clone. Both fields are primitives, so the copy shares
        // nothing with its source.
        return super.clone();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getDeviceSettingWrite() {
        return mDeviceSettingWrite;
    }

    @NonNull
    @Override
    public String toString() {
        // Gives Object's default class-name-and-hash text, so the permission values do not show up
        // when DeviceShareUserInfo prints this object.
        return super.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mVideoRead);
        dest.writeInt(mDeviceSettingWrite);
    }

    protected DeviceSharePermission(Parcel in) {
        this.mVideoRead = in.readInt();
        this.mDeviceSettingWrite = in.readInt();
    }
}
