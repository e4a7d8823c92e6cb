/*
 * Extends a recording with download bookkeeping. The parent's fields go into a Parcel first and
 * this class's nine fields follow, so both classes must stay in step when either changes. Status,
 * progress, request ids, the checked flag and the error text change through setters as the
 * download runs. The device, channel and module come from the constructor. The status title is
 * looked up in string resources through the application instance.
 */
package com.jaltatia.ipc.bean;

import android.os.Parcel;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.vigi.R;

/**
 * A cloud recording in the download list: the device (video uri) and channel it comes from,
 * its download status (0 waiting, 1 downloading, 2 paused, 3 failed), progress and request ids.
 */
public class CloudStorageDownloadItem extends CloudStorageEvent {
    /**
     * A new item starts at 0, STATUS_WAITING, because Java zero-initialises mStatus.
     */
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

    public static final Creator<CloudStorageDownloadItem> CREATOR = new Creator<CloudStorageDownloadItem>() {
        @Override
        public CloudStorageDownloadItem createFromParcel(Parcel in) {
            return new CloudStorageDownloadItem(in);
        }

        @Override
        public CloudStorageDownloadItem[] newArray(int size) {
            return new CloudStorageDownloadItem[size];
        }
    };

    /**
     * Leaves every field at its default, the parent's included: ints 0, booleans false, strings
     * null.
     */
    public CloudStorageDownloadItem() {
    }

    protected CloudStorageDownloadItem(Parcel in) {
        // The parent reads its fields first, matching writeToParcel, where super writes before
        // this class.
        super(in);
        mDeviceID = in.readString();
        mChannelID = in.readInt();
        mModule = in.readInt();
        mStatus = in.readInt();
        mPercent = in.readInt();
        mReqID = in.readInt();
        mSnapshotUrlReqID = in.readInt();
        mChecked = in.readByte() != 0;
        mErrorMsg = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mDeviceID);
        dest.writeInt(mChannelID);
        dest.writeInt(mModule);
        dest.writeInt(mStatus);
        dest.writeInt(mPercent);
        dest.writeInt(mReqID);
        dest.writeInt(mSnapshotUrlReqID);
        dest.writeByte((byte) (mChecked ? 1 : 0));
        dest.writeString(mErrorMsg);
    }

    /** A download of one cloud recording of a device (cloud id) channel, waiting to start. */
    public CloudStorageDownloadItem(CloudStorageEvent event, String deviceID, int channelID, int module) {
        // Only the start time, duration, size and type go through the parent constructor, and the
        // path is copied below; the cover state is not carried over, so coverLoaded starts false
        // and coverImgpath null.
        super(event.mStartTimeStamp, event.mDuration, event.mFileSize, event.mEventType);
        // Set separately because the parent's four-argument constructor takes no path.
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
        // Depends on IPCApplication.instance, which onCreate sets. Any status other than 3 gets
        // the downloading title, so waiting and paused items fall under it too; status 2, for
        // example, shows as downloading.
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
