/*
 * Carries one display device's configuration: brightness, stretch mode, smart-awake and
 * voice-control switches, volume, a selected item's id and name, and screen-saver mode and enable
 * state. It also holds picture storage counts, sizes and a path, plus polling settings. Values
 * arrive only through the sixteen-argument constructor or a parcel, and there are no setters.
 * writeToParcel writes the sixteen fields in constructor order, which differs from the field
 * declaration order, and the Parcel constructor reads them back in that same order through
 * CREATOR.
 */
package com.jaltatia.ipc.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class IPCDisplayConfigInfo implements Parcelable {
    /**
     * Named values for the saver mode. Neither the constructor nor the Parcel constructor checks
     * mSaverMode against them, so any int is stored as given.
     */
    public static final int SAVER_MODE_DEFAULT = 0;
    public static final int SAVER_MODE_ALBUM = 1;

    private int mBrightness;
    private int mStretchMode;
    /**
     * Switch and enable settings are kept as ints rather than booleans. Callers decide what each
     * value means, and the class does no conversion.
     */
    private int mSmartAwakeSwitch;
    private int mVolume;
    private int mVoiceControlSwitch;
    private int mSelectedID;
    private String mSelectedName;
    private int mSaverMode;
    private int mSaverEnabled;
    private int mBasePicID;
    private int mPicTotalCount;
    private int mPicFreeSize;
    private int mPicTotalSize;
    private String mPicPath;
    private int mPollingEnable;
    private int mPollingInterval;

    /**
     * The parameter order differs from the field order: selectedID and selectedName come before
     * volume. Adjacent int arguments can be swapped without any compile error, for example passing
     * volume where selectedID belongs.
     */
    public IPCDisplayConfigInfo(int brightness, int stretchMode, int smartAwakeSwitch, int selectedID, String selectedName,
                                int volume, int voiceControlSwitch, int saverMode, int saverEnabled, int basePicID,
                                int picTotalCount, int picFreeSize, int picTotalSize, String picPath,
                                int pollingEnable, int pollingInterval) {
        this.mBrightness = brightness;
        this.mStretchMode = stretchMode;
        this.mSmartAwakeSwitch = smartAwakeSwitch;
        this.mSelectedID = selectedID;
        this.mSelectedName = selectedName;
        this.mVolume = volume;
        this.mVoiceControlSwitch = voiceControlSwitch;
        this.mSaverMode = saverMode;
        this.mSaverEnabled = saverEnabled;
        this.mBasePicID = basePicID;
        this.mPicTotalCount = picTotalCount;
        this.mPicFreeSize = picFreeSize;
        this.mPicTotalSize = picTotalSize;
        this.mPicPath = picPath;
        this.mPollingEnable = pollingEnable;
        this.mPollingInterval = pollingInterval;
    }

    public int getBasePicID() {
        return mBasePicID;
    }

    public int getBrightness() {
        return mBrightness;
    }

    public int getPicFreeSize() {
        return mPicFreeSize;
    }

    public String getPicPath() {
        return mPicPath;
    }

    public int getPicTotalCount() {
        return mPicTotalCount;
    }

    public int getPicTotalSize() {
        return mPicTotalSize;
    }

    public int getPollingEnable() {
        return mPollingEnable;
    }

    public int getPollingInterval() {
        return mPollingInterval;
    }

    public int getSaverEnabled() {
        return mSaverEnabled;
    }

    public int getSaverMode() {
        return mSaverMode;
    }

    public int getSelectedID() {
        return mSelectedID;
    }

    public String getSelectedName() {
        return mSelectedName;
    }

    public int getSmartAwakeSwitch() {
        return mSmartAwakeSwitch;
    }

    public int getStretchMode() {
        return mStretchMode;
    }

    public int getVoiceControlSwitch() {
        return mVoiceControlSwitch;
    }

    public int getVolume() {
        return mVolume;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mBrightness);
        dest.writeInt(this.mStretchMode);
        dest.writeInt(this.mSmartAwakeSwitch);
        dest.writeInt(this.mSelectedID);
        // The two strings sit at positions five and fourteen of the stream. readString must be
        // called at those same positions, or every following int is read from the wrong place.
        dest.writeString(this.mSelectedName);
        dest.writeInt(this.mVolume);
        dest.writeInt(this.mVoiceControlSwitch);
        dest.writeInt(this.mSaverMode);
        dest.writeInt(this.mSaverEnabled);
        dest.writeInt(this.mBasePicID);
        dest.writeInt(this.mPicTotalCount);
        dest.writeInt(this.mPicFreeSize);
        dest.writeInt(this.mPicTotalSize);
        dest.writeString(this.mPicPath);
        dest.writeInt(this.mPollingEnable);
        dest.writeInt(this.mPollingInterval);
    }

    /**
     * Mirrors writeToParcel field by field. A new field has to be added at the same position on
     * both sides.
     */
    protected IPCDisplayConfigInfo(Parcel in) {
        this.mBrightness = in.readInt();
        this.mStretchMode = in.readInt();
        this.mSmartAwakeSwitch = in.readInt();
        this.mSelectedID = in.readInt();
        this.mSelectedName = in.readString();
        this.mVolume = in.readInt();
        this.mVoiceControlSwitch = in.readInt();
        this.mSaverMode = in.readInt();
        this.mSaverEnabled = in.readInt();
        this.mBasePicID = in.readInt();
        this.mPicTotalCount = in.readInt();
        this.mPicFreeSize = in.readInt();
        this.mPicTotalSize = in.readInt();
        this.mPicPath = in.readString();
        this.mPollingEnable = in.readInt();
        this.mPollingInterval = in.readInt();
    }

    /**
     * Lets Android recreate this object from a Parcel, for example when it is passed as an Intent
     * extra.
     */
    public static final Parcelable.Creator<IPCDisplayConfigInfo> CREATOR = new Parcelable.Creator<IPCDisplayConfigInfo>() {
        @Override
        public IPCDisplayConfigInfo createFromParcel(Parcel source) {
            return new IPCDisplayConfigInfo(source);
        }

        @Override
        public IPCDisplayConfigInfo[] newArray(int size) {
            return new IPCDisplayConfigInfo[size];
        }
    };
}
