package com.jaltatia.ipc.bean;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.vigi.R;

/**
 * A cloud recording in the download list: the device (video uri) and channel it comes from,
 * its download status (0 waiting, 1 downloading, 2 paused, 3 failed), progress and request ids.
 */
public class CloudStorageDownloadItem extends CloudStorageEvent {
    public static final int STATUS_WAITING = 0;
    public static final int STATUS_DOWNLOADING = 1;
    public static final int STATUS_PAUSED = 2;
    public static final int STATUS_FAILED = 3;

    private String mDeviceID;
    private int mChannelID;
    private int mModule;
    private int mStatus;
    private int mPercent;
    private int mReqID;
    private int mSnapshotUrlReqID;
    private boolean mChecked;
    private String mErrorMsg;

    public CloudStorageDownloadItem() {
    }

    /** A download of one cloud recording of a device (cloud id) channel, waiting to start. */
    public CloudStorageDownloadItem(CloudStorageEvent event, String deviceID, int channelID, int module) {
        super(event.mStartTimeStamp, event.mDuration, event.mFileSize, event.mEventType);
        mPath = event.mPath;
        mDeviceID = deviceID;
        mChannelID = channelID;
        mModule = module;
    }

    public String getDeviceID() {
        return mDeviceID;
    }

    public int getChannelID() {
        return mChannelID;
    }

    public int getModule() {
        return mModule;
    }

    /** Start time in ms, as shown in the list. */
    public long getStartTime() {
        return mStartTimeStamp;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        mStatus = status;
    }

    /** Group title of the status: failed items apart from the ones still downloading. */
    public String getStatusStr() {
        return IPCApplication.instance.getString(mStatus == STATUS_FAILED
                ? R.string.cloud_storage_download_FAIL : R.string.cloud_storage_downloading);
    }

    public int getPercent() {
        return mPercent;
    }

    public void setPercent(int percent) {
        mPercent = percent;
    }

    public int getReqID() {
        return mReqID;
    }

    public void setReqID(int reqID) {
        mReqID = reqID;
    }

    public int getSnapshotUrlReqID() {
        return mSnapshotUrlReqID;
    }

    public void setSnapshotUrlReqID(int snapshotUrlReqID) {
        mSnapshotUrlReqID = snapshotUrlReqID;
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
    }

    public String getErrorMsg() {
        return mErrorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        mErrorMsg = errorMsg;
    }
}
