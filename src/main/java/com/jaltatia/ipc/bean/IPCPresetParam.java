/*
 * Ties one saved preset of a device channel to the url of its picture; device id, channel id,
 * preset id and url are all fixed at construction.
 */
package com.jaltatia.ipc.bean;

/**
 * A preset position saved in the database, with the url of its picture.
 */
public class IPCPresetParam {
    private long mDevID;
    private int mChannelID;
    private int mPresetID;
    private String mFileUrl;

    public IPCPresetParam(long devID, int channelID, int presetID, String fileUrl) {
        mDevID = devID;
        mChannelID = channelID;
        mPresetID = presetID;
        mFileUrl = fileUrl;
    }

    public long getDevID() {
        return mDevID;
    }

    public int getChannelID() {
        return mChannelID;
    }

    public int getPresetID() {
        return mPresetID;
    }

    public String getFileUrl() {
        return mFileUrl;
    }
}
