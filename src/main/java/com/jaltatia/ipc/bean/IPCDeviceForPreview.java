/*
 * Bundles the three values that identify a preview target: a long device id, an int type code and
 * an int channel id, as mutable fields with plain getters and setters.
 */
package com.jaltatia.ipc.bean;

public class IPCDeviceForPreview {

    private long mDeviceID;

    private int mType;

    private int mChannelID;

    public IPCDeviceForPreview(long deviceID, int type, int ChannelID) {
        this.mDeviceID = deviceID;
        this.mType = type;
        this.mChannelID = ChannelID;
    }

    public int getChannelID() {
        return mChannelID;
    }

    public long getDeviceID() {
        return mDeviceID;
    }

    public int getType() {
        return mType;
    }

    public void setChannelID(int mChannelID) {
        this.mChannelID = mChannelID;
    }

    public void setDeviceID(long mDeviceID) {
        this.mDeviceID = mDeviceID;
    }

    public void setType(int mType) {
        this.mType = mType;
    }
}
