/*
 * Holds one channel's cloud recording summary: the device id, channel id, recording count and
 * unbind flag. All four come only through the constructor and are read back through getters, so an
 * instance never changes once built.
 */
package com.jaltatia.ipc.bean;

/**
 * The cloud recordings of one device channel: how many there are (negative while unknown) and
 * whether the device has been unbound from the account.
 */
public class CloudStorageRecordBean {
    private String mDeviceId;
    private int mChannelId;
    private int mRecordNums;
    private boolean mUnbindDevs;

    public CloudStorageRecordBean(String deviceId, int channelId, int recordNums, boolean unbindDevs) {
        mDeviceId = deviceId;
        mChannelId = channelId;
        mRecordNums = recordNums;
        mUnbindDevs = unbindDevs;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public int getChannelId() {
        return mChannelId;
    }

    public int getRecordNums() {
        return mRecordNums;
    }

    public boolean isUnbindDevs() {
        return mUnbindDevs;
    }
}
