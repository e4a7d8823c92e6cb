/*
 * Carries an NVR's wireless setting as four text fields and can be written into a Parcel to pass
 * between Android components. CREATOR rebuilds an instance through the Parcel constructor.
 */
package com.jaltatia.ipc.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The wireless setting of an NVR: channel width, channel, b/g/n mode and security mode ("0" none,
 * "1" WPA), as the device writes them (text).
 */
public class DeviceWirelessSettingInfo implements Parcelable {

    public static final Creator<DeviceWirelessSettingInfo> CREATOR = new Creator<DeviceWirelessSettingInfo>() {
        @Override
        public DeviceWirelessSettingInfo createFromParcel(Parcel in) {
            return new DeviceWirelessSettingInfo(in);
        }

        @Override
        public DeviceWirelessSettingInfo[] newArray(int size) {
            return new DeviceWirelessSettingInfo[size];
        }
    };

    public String uChannelWidth;
    public String uChannel;
    public String uBgnMode;
    public String uSecurityMode;

    /**
     * The security mode is not taken here, so it stays null until the public field is assigned.
     */
    public DeviceWirelessSettingInfo(String channelWidth, String channel, String bgnMode) {
        uChannelWidth = channelWidth;
        uChannel = channel;
        uBgnMode = bgnMode;
    }

    protected DeviceWirelessSettingInfo(Parcel in) {
        // Reads the fields in the same order writeToParcel writes them; changing only one of the
        // two orders would swap fields on the way back.
        uChannelWidth = in.readString();
        uChannel = in.readString();
        uBgnMode = in.readString();
        uSecurityMode = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uChannelWidth);
        dest.writeString(uChannel);
        dest.writeString(uBgnMode);
        dest.writeString(uSecurityMode);
    }

    @Override
    public int describeContents() {
        // 0 means the Parcel carries no file descriptors.
        return 0;
    }
}
