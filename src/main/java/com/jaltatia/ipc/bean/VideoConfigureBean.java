/*
 * Bundles the boolean switches that shape a video screen and carries them between components as a
 * Parcelable. The switches cover cloud, speech, window-count switching, share, settings, edit
 * share, speed, multi-sensor, single-window default, history playback, single-page lock, database
 * update and site change. The no-argument constructor sets the defaults and callers flip
 * individual flags through the setters. All thirteen flags travel as one byte each in a fixed
 * order.
 */
package com.jaltatia.ipc.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoConfigureBean implements Parcelable{
    private boolean mSupportCloud;
    private boolean mSupportSpeech;
    private boolean mSupportSwitchWindowNum;
    private boolean mSupportShare;
    private boolean mSupportSetting;
    private boolean mSupportEditShare;

    private boolean mSupportSpeed;
    private boolean mSupportMultiSensor;
    private boolean mDefaultSingleWindow;
    private boolean mIsPlayHistory;
    private boolean mIsLockInSinglePage;
    private boolean mUpdateDatabase;
    /**
     * mSiteChange is public and has no getter or setter, so callers read and assign it directly;
     * it is still parcelled like the other flags.
     */
    public boolean mSiteChange;

    /**
     * Cloud, speech, window-count switching, share, settings, single-window default and database
     * update start true. Edit share, speed, multi-sensor, history playback, single-page lock and
     * site change start false.
     */
    public VideoConfigureBean() {
        mSupportCloud = true;
        mSupportSpeech = true;
        mSupportSwitchWindowNum = true;
        mSupportShare = true;
        mSupportSetting = true;
        mSupportEditShare = false;
        mSupportSpeed = false;
        mSupportMultiSensor = false;
        mDefaultSingleWindow = true;
        mIsPlayHistory = false;
        mIsLockInSinglePage = false;
        mUpdateDatabase = true;
        mSiteChange = false;
    }

    /**
     * Returns 0 since only bytes are written and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isDefaultSingleWindow() {
        return mDefaultSingleWindow;
    }

    public boolean isLockInSinglePage() {
        return mIsLockInSinglePage;
    }

    public boolean isPlayHistory() {
        return mIsPlayHistory;
    }

    public boolean isSupportCloud() {
        return mSupportCloud;
    }

    public boolean isSupportEditShare() {
        return mSupportEditShare;
    }

    public boolean isSupportMultiSensor() {
        return mSupportMultiSensor;
    }

    public boolean isSupportSetting() {
        return mSupportSetting;
    }

    public boolean isSupportShare() {
        return mSupportShare;
    }

    public boolean isSupportSpeech() {
        return mSupportSpeech;
    }

    public boolean isSupportSpeed() {
        return mSupportSpeed;
    }

    public boolean isSupportSwitchWindowNum() {
        return mSupportSwitchWindowNum;
    }

    public boolean isUpdateDatabase() {
        return mUpdateDatabase;
    }

    /**
     * Each setter changes one flag with no cross-checks, so a combination such as single-window
     * default with single-page lock is left to the caller.
     */
    public void setDefaultSingleWindow(boolean defaultSingleWindow) {
        mDefaultSingleWindow = defaultSingleWindow;
    }

    public void setLockInSinglePage(boolean lockInSinglePage) {
        mIsLockInSinglePage = lockInSinglePage;
    }

    public void setPlayHistory(boolean playHistory) {
        mIsPlayHistory = playHistory;
    }

    public void setSupportCloud(boolean supportCloud) {
        mSupportCloud = supportCloud;
    }

    public void setSupportEditShare(boolean supportEditShare) {
        mSupportEditShare = supportEditShare;
    }

    public void setSupportMultiSensor(boolean supportMultiSensor) {
        mSupportMultiSensor = supportMultiSensor;
    }

    public void setSupportSetting(boolean supportSetting) {
        mSupportSetting = supportSetting;
    }

    public void setSupportShare(boolean supportShare) {
        mSupportShare = supportShare;
    }

    public void setSupportSpeech(boolean supportSpeech) {
        mSupportSpeech = supportSpeech;
    }

    public void setSupportSpeed(boolean supportSpeed) {
        mSupportSpeed = supportSpeed;
    }

    public void setSupportSwitchWindowNum(boolean supportSwitchWindowNum) {
        mSupportSwitchWindowNum = supportSwitchWindowNum;
    }

    public void setUpdateDatabase(boolean updateDatabase) {
        mUpdateDatabase = updateDatabase;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each flag becomes byte 1 or 0. Multi-sensor is written before speed, unlike the field
        // declarations, and the Parcel constructor follows this same order. Any reorder must
        // change both sides together or flags swap silently.
        dest.writeByte(this.mSupportCloud ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mSupportSpeech ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mSupportSwitchWindowNum ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mSupportShare ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mSupportSetting ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mSupportEditShare ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mSupportMultiSensor ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mSupportSpeed ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mDefaultSingleWindow ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsPlayHistory ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsLockInSinglePage ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mUpdateDatabase ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mSiteChange ? (byte) 1 : (byte) 0);
    }

    /**
     * Any non-zero byte reads back as true, and exactly thirteen bytes are consumed in the written
     * order. Values come from the parcel, not from the no-argument constructor's defaults.
     */
    protected VideoConfigureBean(Parcel in) {
        this.mSupportCloud = in.readByte() != 0;
        this.mSupportSpeech = in.readByte() != 0;
        this.mSupportSwitchWindowNum = in.readByte() != 0;
        this.mSupportShare = in.readByte() != 0;
        this.mSupportSetting = in.readByte() != 0;
        this.mSupportEditShare = in.readByte() != 0;
        this.mSupportMultiSensor = in.readByte() != 0;
        this.mSupportSpeed = in.readByte() != 0;
        this.mDefaultSingleWindow = in.readByte() != 0;
        this.mIsPlayHistory = in.readByte() != 0;
        this.mIsLockInSinglePage = in.readByte() != 0;
        this.mUpdateDatabase = in.readByte() != 0;
        this.mSiteChange = in.readByte() != 0;
    }

    /**
     * Lets the Parcelable mechanism rebuild instances through the Parcel constructor and create
     * arrays of empty slots.
     */
    public static final Creator<VideoConfigureBean> CREATOR = new Creator<VideoConfigureBean>() {
        @Override
        public VideoConfigureBean createFromParcel(Parcel source) {
            return new VideoConfigureBean(source);
        }

        @Override
        public VideoConfigureBean[] newArray(int size) {
            return new VideoConfigureBean[size];
        }
    };
}
