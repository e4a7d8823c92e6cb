/*
 * Carries one device channel's service-transfer state: IDs, bound and online/paused status, type,
 * alias, a transferable count and the service end time. Setters and the full constructor store
 * values as given. The string getters turn null into "", so callers can use their results without
 * null checks. The end time can be read either raw or as a formatted date.
 */
package com.jaltatia.ipc.bean;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.vigi.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ServeTransBean {
    private String mDeviceID;
    private int mChannelID;
    private int mBoundStatus;
    private boolean mOnline;
    private boolean mPaused;
    private String mDeviceType;
    private String mAlias;
    private int mTransferableNum;
    /**
     * Passed to java.util.Date, so it is read as milliseconds since the epoch; the default 0
     * formats as the epoch instant itself.
     */
    private long mServiceEndTimestamp;

    public String getAlias() {
        // A null alias becomes "", so an unset alias and an empty alias look the same to callers.
        return mAlias == null ? "" : mAlias;
    }

    public int getBoundStatus() {
        return mBoundStatus;
    }

    public int getChannelID() {
        return mChannelID;
    }

    public String getDeviceID() {
        return mDeviceID == null ? "" : mDeviceID;
    }

    public String getDeviceType() {
        return mDeviceType == null ? "" : mDeviceType;
    }

    public long getServiceEndTimestamp() {
        return mServiceEndTimestamp;
    }

    public String getServiceEndTimestampStr() {
        // Builds a new SimpleDateFormat on each call from a pattern in the app's string resources
        // and the default locale, so IPCApplication.sInstance must already be set; the date is
        // rendered in the default time zone.
        return new SimpleDateFormat(IPCApplication.sInstance.getString(R.string.preview_cloud_storage_expire_date_format), Locale.getDefault()).format(new Date(mServiceEndTimestamp));
    }

    public int getTransferableNum() {
        return mTransferableNum;
    }

    public boolean isOnline() {
        return mOnline;
    }

    public boolean isPaused() {
        return mPaused;
    }

    public void setAlias(String alias) {
        mAlias = alias;
    }

    public void setBoundStatus(int boundStatus) {
        mBoundStatus = boundStatus;
    }

    public void setChannelID(int channelID) {
        mChannelID = channelID;
    }

    public void setDeviceID(String deviceID) {
        mDeviceID = deviceID;
    }

    public void setDeviceType(String deviceType) {
        mDeviceType = deviceType;
    }

    public void setOnline(boolean online) {
        mOnline = online;
    }

    public void setPaused(boolean paused) {
        mPaused = paused;
    }

    public void setServiceEndTimestamp(long serviceEndTimestamp) {
        mServiceEndTimestamp = serviceEndTimestamp;
    }

    public void setTransferableNum(int transferableNum) {
        mTransferableNum = transferableNum;
    }

    public ServeTransBean() {

    }

    public ServeTransBean(String deviceID, int channelID, int boundStatus, boolean online, boolean paused, String deviceType, String alias, int transferableNum, long serviceEndTimestamp) {
        mDeviceID = deviceID;
        mChannelID = channelID;
        mBoundStatus = boundStatus;
        mOnline = online;
        mPaused = paused;
        mDeviceType = deviceType;
        mAlias = alias;
        mTransferableNum = transferableNum;
        mServiceEndTimestamp = serviceEndTimestamp;
    }
}
