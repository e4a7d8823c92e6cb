/*
 * Describes one device channel offered for business sharing: device and cloud IDs, a channel ID,
 * names, a device type, whether it is already shared, and a checked flag for selection. It is
 * Serializable, not Parcelable. Each constructor passes the channel name through
 * IPCAppContext.replaceChannelFormatter before storing it.
 */
package com.jaltatia.ipc.bean;

import com.jaltatia.ipc.core.IPCAppContext;

import java.io.Serializable;

public class BusinessShareDeviceBean implements Serializable {

    private long mDeviceID;
    private String mCloudDeviceID;
    private int mChannelID;
    private String mDeviceName;
    private String mChannelName;
    private boolean mIsSharing;
    private int mDeviceType;
    /**
     * No constructor sets it, so it starts false, and toString leaves it out.
     */
    private boolean mIsChecked;


    public BusinessShareDeviceBean(String cloudDeviceID, long deviceID, int channelID) {
        // The short form uses empty names, not sharing, and device type 0.
        this(cloudDeviceID, deviceID, channelID, "", "", false, 0);
    }

    public BusinessShareDeviceBean(String cloudDeviceID, long deviceID, int channelID, String deviceName, String channelName, boolean isSharing, int deviceType) {
        mCloudDeviceID = cloudDeviceID;
        mDeviceName = deviceName;
        mChannelName = channelName;
        mChannelID = channelID;
        mDeviceID = deviceID;
        mIsSharing = isSharing;
        mDeviceType = deviceType;
        // This overwrites the raw channelName set a few lines above, so a newly built bean holds
        // the formatter's result. setChannelName later stores its argument as given, without this
        // step.
        mChannelName = IPCAppContext.replaceChannelFormatter(channelName);
    }

    public int getChannelID() {
        return mChannelID;
    }

    public String getChannelName() {
        return mChannelName;
    }

    public String getCloudDeviceID() {
        return mCloudDeviceID;
    }

    public long getDeviceID() {
        return mDeviceID;
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    public int getDeviceType() {
        return mDeviceType;
    }

    public boolean isChecked() {
        return mIsChecked;
    }

    public boolean isSharing() {
        return mIsSharing;
    }

    public void setChannelID(int channelID) {
        mChannelID = channelID;
    }

    public void setChannelName(String channelName) {
        mChannelName = channelName;
    }

    public void setChecked(boolean checked) {
        mIsChecked = checked;
    }

    public void setCloudDeviceID(String cloudDeviceID) {
        mCloudDeviceID = cloudDeviceID;
    }

    public void setDeviceID(long deviceID) {
        mDeviceID = deviceID;
    }

    public void setDeviceName(String deviceName) {
        mDeviceName = deviceName;
    }

    public void setDeviceType(int deviceType) {
        mDeviceType = deviceType;
    }

    public void setSharing(boolean sharing) {
        mIsSharing = sharing;
    }

    @Override
    public String toString() {
        // Leaves out mIsChecked, so two beans that differ only in selection print the same text.
        return "BusinessShareDeviceBean{" +
                "deviceID=" + mDeviceID +
                ", cloudDeviceID=" + mCloudDeviceID +
                ", channelID=" + mChannelID +
                ", deviceName=" + mDeviceName +
                ", channelName=" + mChannelName +
                ", deviceType=" + mDeviceType +
                ", isSharing=" + mIsSharing +
                '}';
    }
}
