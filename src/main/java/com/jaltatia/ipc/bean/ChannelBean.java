/*
 * Holds one channel's settings, capability flags and sharing data as a Parcelable, so it can be
 * passed between Android components. The full constructor fills almost every field from device
 * data. The Parcel constructor and writeToParcel rebuild and write the same fields in one fixed
 * order. A transient DeviceBean link, set through setRelatedDevice, is never written to the
 * parcel, so an unparceled bean has no device until that setter is called again. Several answers
 * combine the channel's own flag with that device and fall back when it is null, among them
 * isOnline, isShareEnable, getDeviceId, equals and hashCode.
 */
package com.jaltatia.ipc.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.core.IPCAppContext;

import java.util.ArrayList;

public class ChannelBean implements Parcelable {
    private static final String TAG = ChannelBean.class.getSimpleName();
    /**
     * Transient and never written by writeToParcel, so it is null after construction or
     * unparceling until setRelatedDevice runs. Every method that reads it checks for null first
     * and returns a fallback.
     */
    private transient DeviceBean mDevice;

    private int mChannelID;
    private boolean mIsOnline;
    private int mAuthResult;
    private boolean mIsActive;
    private boolean mIsHidden;
    /**
     * The at-home and out-door flags form pairs; the scene constructor and the scene getters pick
     * between them, using the at-home member only when scene is 1.
     */
    private boolean mIsAlarmPushOnAtHome;
    private boolean mIsAlarmPushOutDoor;
    private boolean mIsAlarmOnAtHome;
    private boolean mIsAlarmOnOutDoor;
    private boolean mIsLenMaskAtHome;
    private boolean mIsLenMaskOutDoor;
    private boolean mIsInGroup;
    private String mAlias;
    private boolean mIsInSharePeriod;
    private boolean mChannelMessagePushStatus;
    private boolean mIsSupportMessagePush;
    /**
     * Not set by any constructor except the Parcel one; otherwise it stays null until
     * setChannelMsgPushPlan is called.
     */
    private PlanBean mChannelMsgPushPlan;
    /**
     * needUpgrade treats only the value 1 as an active reminder.
     */
    private int mFWNewNotify;//表示是否有固件更新提醒
    private String mFirmwareVersion;
    private String mReleaseLog;
    private String mNewVersion;

    private boolean mIsSupportLensMask;

    private String mManufacturers;
    private boolean mIsSharing;//分享中
    private boolean mIsShareEnable;
    private long mChannelBindedDeviceID;
    private int mSensorType;

    /**
     * Only filled by setPermission or the Parcel constructor; while it is null,
     * getSettingWritePermission reports 0.
     */
    private DeviceSharePermission mPermission;

    /**
     * A non-zero value makes getMessagePushStatus report unavailable, and the value 1 makes
     * isLocalOnly true. The full constructor leaves it at 0, so only setListType or a parcel
     * changes it.
     */
    private int mListType = 0;

    private boolean mIsPeopleEnhanceSupport;
    private boolean mIsVehicleEnhanceSupport;

    private boolean mIsSupportSoundAlarm;
    private boolean mIsSupportLightAlarm;

    //事件检测相关
    private boolean mMotionDetectEnabled;
    private int mSensitivity;
    private int mDigitalSensitivity;
    private boolean mPeopleEnabled;
    private boolean mVehicleEnabled;

    /**
     * Assigned only through setNotifyListBean or the Parcel constructor; a bean from either public
     * constructor holds null here.
     */
    private NotifyListBean mNotifyListBean;

    //最大周计划个数
    private int mRecordPlanMaxSection;
    private int mMaxScheduleNum;

    //亮度
    private boolean mSupportHighLightCompensation;
    private boolean mHighLightCompensationStatus;

    private boolean mIsWideDynamicOn;
    /**
     * Kept in device units in steps of 25; getWDGainForUI and the static getWDGain convert between
     * this value and the UI level.
     */
    private int mWDGain;

    //是否支持廊道模式
    private boolean mIsSupportCorridor;

    //图像
    private int mImageSwitchFlipType;
    private int mImageSwitchRotateType;
    private boolean mIsSupportFlicker;
    private boolean mIsSupportFlickerAutoMode;
    private int mVideoSensorFrameRate;
    private int mFlickerMode;

    //音量
    private boolean mIsSupportMicrophoneVolume;
    private boolean mIsSupportSpeakerVolume;
    private boolean mIsSupportAlarmVolume;
    private int mMicrophoneVolume;
    private int mSpeakerVolume;
    private int mAlarmVolume;

    //LED
    private boolean mSupportLED;
    private boolean mLEDStatus;

    //语音呼叫
    private boolean mIsSupportVoiceCallMode;

    private String mMac;
    private String mAddress;
    private String mUserName;
    private String mDeviceModelWithHWVersion;
    private int mPort;

    private boolean mIsSupportMultiSensor;
    private boolean mIsSupportVideoDetDigitalSensibility;

    private boolean mIsSupportMute;
    private boolean mMuteStatus;

    private boolean mIsSupportMarkerBox;
    private boolean mMarkerBoxEnabled;

    private boolean mIsSupportFishEye;

    private boolean mPrivacyMaskSwitch;

    private int mDeviceShareUserMargin;
    private int mDeviceShareUserNum;
    /**
     * Starts as an empty list. The private setter and the Parcel constructor replace the whole
     * reference rather than adding to this instance.
     */
    private ArrayList<DeviceShareUserInfo> mDeviceUserInfoList = new ArrayList<>();

    private boolean mIsShared;//被分享中
    private String mConnectPort;

    /**
     * Plain values taken from the constructor or the parcel and only read back through
     * getRecordMode and getRecordStreamType.
     */
    private int recordMode;
    private int recordStreamType;

    private boolean mIsSupportMarkerBoxSeparate;
    private boolean mIsSupportSeparateLightAlarm;
    private boolean mIsSupportSeparateSoundAlarm;

    private boolean mIsSupportSpeakerMute;
    private boolean mSpeakerMuteStatus;

    private boolean mIsLicenseNotActive;

    /**
     * Copies each argument into the field of the same meaning. The many parameters reuse field
     * names, so the assignments need this. to reach the fields. It leaves mDevice,
     * mChannelMsgPushPlan, mPermission, mNotifyListBean, mListType and the share-user count,
     * margin and list at their defaults.
     */
    public ChannelBean(int channelID, boolean mIsActive, boolean mIsOnline, int mAuthResult, boolean mIsHidden,
                       boolean mIsAlarmPushOnAtHome, boolean mIsAlarmPushOutDoor, boolean mIsAlarmOnAtHome, boolean mIsAlarmOnOutDoor,
                       boolean mIsLenMaskAtHome, boolean mIsLenMaskOutDoor,
                       boolean mIsInGroup, String alias, boolean isInSharePeriod, boolean channelMessagePushStatus, boolean mIsSupportMessagePush,
                       int mFWNewNotify, String mFirmwareVersion, String mReleaseLog, String mNewVersion,
                       boolean mIsSupportLensMask, String mManufacturers, boolean mIsSharing, boolean mIsShareEnable,
                       long mChannelBindedDeviceID, int mSensorType, boolean mIsPeopleEnhanceSupport, boolean mIsVehicleEnhanceSupport,
                       boolean mIsSupportSoundAlarm, boolean mIsSupportLightAlarm,
                       boolean mMotionDetectEnabled, int sensitivity, int digitalSensitivity, boolean peopleEnabled, boolean vehicleEnabled,

                       int recordPlanMaxSection, int maxScheduleNum,
                       boolean mSupportHighLightCompensation, boolean mHighLightCompensationStatus,
                       boolean mIsWideDynamicOn, int wdGain, boolean mIsSupportCorridor,
                       int mImageSwitchFlipType, int mImageSwitchRotateType,
                       boolean mIsSupportFlicker, boolean mIsSupportFlickerAutoMode,
                       int mVideoSensorFrameRate, int mFlickerMode,

                       boolean mIsSupportMicrophoneVolume, boolean mIsSupportSpeakerVolume, boolean mIsSupportAlarmVolume,
                       int mMicrophoneVolume, int mSpeakerVolume, int mAlarmVolume,
                       boolean mSupportLED, boolean mLEDStatus, boolean mIsSupportVoiceCallMode,
                       String mac, String address, String userName, String deviceModelWithHWVersion, int port,

                       boolean isSupportMultiSensor,
                       boolean isSupportVideoDetDigitalSensibility,
                       boolean isSupportMute, boolean muteStatus,
                       boolean isSupportMarkerBox, boolean markerBoxEnabled,
                       boolean isSupportFishEye, boolean privacyMaskSwitch,

                       boolean isShared, String connectPort, int recordMode, int recordStreamType,
                       boolean isSupportMarkerBoxSeparate, boolean isSupportSeparateSoundAlarm, boolean isSupportSeparateLightAlarm,
                       boolean isSupportSpeakerMute, boolean speakerMuteStatus, boolean isLicenseNotActive) {
        this.mChannelID = channelID;
        this.mIsActive = mIsActive;
        this.mIsOnline = mIsOnline;
        this.mAuthResult = mAuthResult;
        this.mIsHidden = mIsHidden;
        // Stores the raw alias first; it is rewritten through IPCAppContext further down.
        this.mAlias = alias;
        this.mIsAlarmPushOnAtHome = mIsAlarmPushOnAtHome;
        this.mIsAlarmPushOutDoor = mIsAlarmPushOutDoor;
        this.mIsAlarmOnAtHome = mIsAlarmOnAtHome;
        this.mIsAlarmOnOutDoor = mIsAlarmOnOutDoor;
        this.mIsLenMaskAtHome = mIsLenMaskAtHome;
        this.mIsLenMaskOutDoor = mIsLenMaskOutDoor;
        this.mIsInGroup = mIsInGroup;
        this.mIsInSharePeriod = isInSharePeriod;

        this.mChannelMessagePushStatus = channelMessagePushStatus;
        this.mIsSupportMessagePush = mIsSupportMessagePush;

        this.mFWNewNotify = mFWNewNotify;
        this.mFirmwareVersion = mFirmwareVersion;
        this.mReleaseLog = mReleaseLog;
        this.mNewVersion = mNewVersion;

        this.mIsSupportLensMask = mIsSupportLensMask;

        this.mManufacturers = mManufacturers;
        this.mIsSharing = mIsSharing;
        this.mIsShareEnable = mIsShareEnable;
        this.mChannelBindedDeviceID = mChannelBindedDeviceID;
        this.mSensorType = mSensorType;

        // Reads the field that already holds the raw alias and replaces it with the result of
        // replaceChannelFormatter. Moving this above the first assignment would pass null instead.
        this.mAlias = IPCAppContext.replaceChannelFormatter(mAlias);
        this.mIsPeopleEnhanceSupport = mIsPeopleEnhanceSupport;
        this.mIsVehicleEnhanceSupport = mIsVehicleEnhanceSupport;
        this.mIsSupportSoundAlarm = mIsSupportSoundAlarm;
        this.mIsSupportLightAlarm = mIsSupportLightAlarm;

        this.mMotionDetectEnabled = mMotionDetectEnabled;
        this.mSensitivity = sensitivity;
        this.mDigitalSensitivity = digitalSensitivity;
        this.mPeopleEnabled = peopleEnabled;
        this.mVehicleEnabled = vehicleEnabled;

        this.mRecordPlanMaxSection = recordPlanMaxSection;
        this.mMaxScheduleNum = maxScheduleNum;

        this.mSupportHighLightCompensation = mSupportHighLightCompensation;
        this.mHighLightCompensationStatus = mHighLightCompensationStatus;

        this.mIsWideDynamicOn = mIsWideDynamicOn;
        this.mWDGain = wdGain;
        this.mIsSupportCorridor = mIsSupportCorridor;

        this.mImageSwitchFlipType = mImageSwitchFlipType;
        this.mImageSwitchRotateType = mImageSwitchRotateType;
        this.mIsSupportFlicker = mIsSupportFlicker;
        this.mIsSupportFlickerAutoMode = mIsSupportFlickerAutoMode;
        this.mVideoSensorFrameRate = mVideoSensorFrameRate;
        this.mFlickerMode = mFlickerMode;

        this.mIsSupportMicrophoneVolume = mIsSupportMicrophoneVolume;
        this.mIsSupportSpeakerVolume = mIsSupportSpeakerVolume;
        this.mIsSupportAlarmVolume = mIsSupportAlarmVolume;

        this.mMicrophoneVolume = mMicrophoneVolume;
        this.mSpeakerVolume = mSpeakerVolume;
        this.mAlarmVolume = mAlarmVolume;
        this.mSupportLED = mSupportLED;
        this.mLEDStatus = mLEDStatus;

        this.mIsSupportVoiceCallMode = mIsSupportVoiceCallMode;

        this.mMac = mac;
        this.mAddress = address;
        this.mUserName = userName;
        this.mDeviceModelWithHWVersion = deviceModelWithHWVersion;
        this.mPort = port;

        this.mIsSupportMultiSensor = isSupportMultiSensor;
        this.mIsSupportVideoDetDigitalSensibility = isSupportVideoDetDigitalSensibility;

        this.mIsSupportMute = isSupportMute;
        this.mMuteStatus = muteStatus;

        this.mIsSupportMarkerBox = isSupportMarkerBox;
        this.mMarkerBoxEnabled = markerBoxEnabled;

        this.mIsSupportFishEye = isSupportFishEye;

        this.mPrivacyMaskSwitch = privacyMaskSwitch;

        this.mIsShared = isShared;
        this.mConnectPort = connectPort;

        this.recordMode = recordMode;
        this.recordStreamType = recordStreamType;

        this.mIsSupportMarkerBoxSeparate = isSupportMarkerBoxSeparate;
        this.mIsSupportSeparateLightAlarm = isSupportSeparateLightAlarm;
        this.mIsSupportSeparateSoundAlarm = isSupportSeparateSoundAlarm;

        this.mIsSupportSpeakerMute = isSupportSpeakerMute;
        this.mSpeakerMuteStatus = speakerMuteStatus;
        this.mIsLicenseNotActive = isLicenseNotActive;
    }

    /**
     * Fills one scene's trio from arguments named after the at-home fields. When scene is 1, they
     * go to the at-home fields; any other scene value, such as 2, stores the same three arguments
     * in the out-door fields. The other trio and all other fields stay false or zero.
     */
    public ChannelBean(int channelID, boolean mIsAlarmPushOnAtHome, boolean mIsAlarmOnAtHome, boolean mIsLenMaskAtHome, int scene) {
        this.mChannelID = channelID;
        if (scene == 1) {
            this.mIsAlarmPushOnAtHome = mIsAlarmPushOnAtHome;
            this.mIsAlarmOnAtHome = mIsAlarmOnAtHome;
            this.mIsLenMaskAtHome = mIsLenMaskAtHome;

        } else {
            this.mIsAlarmPushOutDoor = mIsAlarmPushOnAtHome;
            this.mIsAlarmOnOutDoor = mIsAlarmOnAtHome;
            this.mIsLenMaskOutDoor = mIsLenMaskAtHome;
        }
    }

    /**
     * Only the ID is set; every flag is false, every number zero, and the related device is null.
     */
    public ChannelBean(int id) {
        this.mChannelID = id;
    }

    /**
     * Inverse of getWDGainForUI, turning a UI level into a device gain: level 1 gives 0, 3 gives
     * 50, 5 gives 100. A level of 0 gives -25, because the input is not range checked.
     */
    public static int getWDGain(int uiGain) {
        return (uiGain - 1) * 25;
    }

    /**
     * Replaces the count, margin and list together; the caller's list becomes this bean's list, so
     * later changes to it show here.
     */
    private void setDeviceShareUserInfoAndMargin(int deviceShareUserMargin, int deviceShareUserNum,
                                                 ArrayList<DeviceShareUserInfo> mDeviceUserInfoList) {
        this.mDeviceShareUserMargin = deviceShareUserMargin;
        this.mDeviceShareUserNum = deviceShareUserNum;
        this.mDeviceUserInfoList = mDeviceUserInfoList;
    }

    public void setmAlias(String mAlias) {
        this.mAlias = mAlias;
    }

    /**
     * Reads each field in exactly the order writeToParcel writes it. Booleans come back from
     * bytes, where any non-zero byte means true. Adding, removing or reordering a read without the
     * matching write shifts every later field. The related device is not restored.
     */
    protected ChannelBean(Parcel in) {
        mChannelID = in.readInt();
        mIsOnline = in.readByte() != 0;
        mAuthResult = in.readInt();
        mIsActive = in.readByte() != 0;
        mIsHidden = in.readByte() != 0;
        mIsAlarmPushOnAtHome = in.readByte() != 0;
        mIsAlarmPushOutDoor = in.readByte() != 0;
        mIsAlarmOnAtHome = in.readByte() != 0;
        mIsAlarmOnOutDoor = in.readByte() != 0;
        mIsLenMaskAtHome = in.readByte() != 0;
        mIsLenMaskOutDoor = in.readByte() != 0;
        mIsInGroup = in.readByte() != 0;
        mAlias = in.readString();
        mIsInSharePeriod = in.readByte() != 0;
        mChannelMessagePushStatus = in.readByte() != 0;
        mIsSupportMessagePush = in.readByte() != 0;
        // The nested parcelables are read with their own class loaders; a null written by
        // writeParcelable comes back as null.
        mChannelMsgPushPlan = in.readParcelable(PlanBean.class.getClassLoader());
        mFWNewNotify = in.readInt();
        mFirmwareVersion = in.readString();
        mReleaseLog = in.readString();
        mNewVersion = in.readString();
        mIsSupportLensMask = in.readByte() != 0;
        mManufacturers = in.readString();
        mIsSharing = in.readByte() != 0;
        mIsShareEnable = in.readByte() != 0;
        mChannelBindedDeviceID = in.readLong();
        mSensorType = in.readInt();
        mListType = in.readInt();
        mIsPeopleEnhanceSupport = in.readByte() != 0;
        mIsVehicleEnhanceSupport = in.readByte() != 0;
        mIsSupportSoundAlarm = in.readByte() != 0;
        mIsSupportLightAlarm = in.readByte() != 0;

        mMotionDetectEnabled = in.readByte() != 0;
        mSensitivity = in.readInt();
        mDigitalSensitivity = in.readInt();
        mPeopleEnabled = in.readByte() != 0;
        mVehicleEnabled = in.readByte() != 0;
        mNotifyListBean = in.readParcelable(NotifyListBean.class.getClassLoader());

        mRecordPlanMaxSection = in.readInt();
        mMaxScheduleNum = in.readInt();

        mSupportHighLightCompensation = in.readByte() != 0;
        mHighLightCompensationStatus = in.readByte() != 0;

        // The gain is read before the wide-dynamic flag, the reverse of their declaration order,
        // because writeToParcel writes them that way.
        mWDGain = in.readInt();
        mIsWideDynamicOn = in.readByte() != 0;
        mIsSupportCorridor = in.readByte() != 0;

        mImageSwitchFlipType = in.readInt();
        mImageSwitchRotateType = in.readInt();
        mIsSupportFlicker = in.readByte() != 0;
        mIsSupportFlickerAutoMode = in.readByte() != 0;
        mVideoSensorFrameRate = in.readInt();
        mFlickerMode = in.readInt();

        mIsSupportMicrophoneVolume = in.readByte() != 0;
        mIsSupportSpeakerVolume = in.readByte() != 0;
        mIsSupportAlarmVolume = in.readByte() != 0;

        mMicrophoneVolume = in.readInt();
        mSpeakerVolume = in.readInt();
        mAlarmVolume = in.readInt();

        mSupportLED = in.readByte() != 0;
        mLEDStatus = in.readByte() != 0;

        mIsSupportVoiceCallMode = in.readByte() != 0;

        mMac = in.readString();
        mAddress = in.readString();
        mUserName = in.readString();
        mDeviceModelWithHWVersion = in.readString();
        mPort = in.readInt();

        mIsSupportMultiSensor = in.readByte() != 0;
        mIsSupportVideoDetDigitalSensibility = in.readByte() != 0;

        mIsSupportMute = in.readByte() != 0;
        mMuteStatus = in.readByte() != 0;

        mIsSupportMarkerBox = in.readByte() != 0;
        mMarkerBoxEnabled = in.readByte() != 0;

        mIsSupportFishEye = in.readByte() != 0;

        mPrivacyMaskSwitch = in.readByte() != 0;

        // The share-user count, margin and list are only restored here; no public constructor sets
        // them.
        mDeviceShareUserMargin = in.readInt();
        mDeviceShareUserNum = in.readInt();
        mDeviceUserInfoList = in.createTypedArrayList(DeviceShareUserInfo.CREATOR);
        mIsShared = in.readByte() != 0;
        mConnectPort = in.readString();
        recordMode = in.readInt();
        recordStreamType = in.readInt();
        mPermission = in.readParcelable(DeviceSharePermission.class.getClassLoader());

        mIsSupportMarkerBoxSeparate = in.readByte() != 0;
        mIsSupportSeparateSoundAlarm = in.readByte() != 0;
        mIsSupportSeparateLightAlarm = in.readByte() != 0;

        mIsSupportSpeakerMute = in.readByte() != 0;
        mSpeakerMuteStatus = in.readByte() != 0;

        mIsLicenseNotActive = in.readByte() != 0;
    }

    /**
     * Android uses this to rebuild beans and arrays of beans from a Parcel; createFromParcel
     * delegates to the Parcel constructor.
     */
    public static final Creator<ChannelBean> CREATOR = new Creator<ChannelBean>() {
        @Override
        public ChannelBean createFromParcel(Parcel in) {
            return new ChannelBean(in);
        }

        @Override
        public ChannelBean[] newArray(int size) {
            return new ChannelBean[size];
        }
    };

    /**
     * True whenever a related device is known and it is not one of the others; in every other
     * case, including a null device, the stored share-enable flag decides.
     */
    public boolean isShareEnable() {
        return (mDevice != null && !mDevice.isOthers()) || mIsShareEnable;
    }

    public int getChannelID() {
        return mChannelID;
    }

    /**
     * Needs both the channel flag and a related device that is itself online. With no device it
     * returns false even if mIsOnline is true, so an unparceled bean reads offline until
     * setRelatedDevice is called.
     */
    public boolean isOnline() {
        if (mIsOnline && mDevice != null && mDevice.isOnline()) {
            return true;
        }
        return false;
    }

    public int getAuthResult() {
        return mAuthResult;
    }

    public boolean isActive() {
        return mIsActive;
    }

    public boolean isHidden() {
        return mIsHidden;
    }

    /**
     * Scene 1 selects the at-home flag and any other value selects the out-door one;
     * getAlarmConfig and getLenMaksConfig below use the same rule.
     */
    public boolean getAlarmPushConfig(int scene) {
        return scene == 1 ? mIsAlarmPushOnAtHome : mIsAlarmPushOutDoor;
    }

    public boolean getAlarmConfig(int scene) {
        return scene == 1 ? mIsAlarmOnAtHome : mIsAlarmOnOutDoor;
    }

    public boolean getLenMaksConfig(int scene) {
        return scene == 1 ? mIsLenMaskAtHome : mIsLenMaskOutDoor;
    }

    public boolean isInGroup() {
        return mIsInGroup;
    }

    /**
     * Uses the same rule as isShareEnable: an own device counts as in the share period, and
     * otherwise the stored flag answers.
     */
    public boolean isInSharePeriod() {
        return (mDevice != null && !mDevice.isOthers()) || mIsInSharePeriod;
    }

    /**
     * True if either the related device or this channel reports an inactive license; with no
     * device only the channel flag counts.
     */
    public boolean isLicenseNotActive() {
        return (mDevice != null && mDevice.isLicenseNotActive()) || mIsLicenseNotActive;
    }

    public String getAlias() {
        return mAlias;
    }

    public boolean isSharing() {
        return mIsSharing;
    }

    public long getDeviceIdUnderChannel() {
        return mChannelBindedDeviceID;
    }

    /**
     * Returns an empty string rather than null when no device is linked.
     */
    public String getDeviceCloudID() {
        if (mDevice == null) {
            return "";
        }
        return mDevice.getCloudDeviceID();
    }

    public int getSensorType() {
        return mSensorType;
    }

    public int getListType() {
        return mListType;
    }

    public void setListType(int listType) {
        mListType = listType;
    }

    public void setRelatedDevice(DeviceBean device) {
        mDevice = device;
    }

    /**
     * List type 1 marks a local-only entry; the default 0 does not.
     */
    public boolean isLocalOnly() {
        return mListType == 1;
    }

    public boolean getPeopleEnhanceSupport() {
        return mIsPeopleEnhanceSupport;
    }

    public boolean getIsVehicleEnhanceSupport() {
        return mIsVehicleEnhanceSupport;
    }

    public boolean getIsSupportSoundAlarm() {
        return mIsSupportSoundAlarm;
    }

    public boolean getIsSupportLightAlarm() {
        return mIsSupportLightAlarm;
    }


    public boolean getMotionDetectEnabled() {
        return mMotionDetectEnabled;
    }

    public int getSensitivity() {
        return mSensitivity;
    }

    public int getDigitalSensitivity() {
        return mDigitalSensitivity;
    }

    public boolean getPeopleEnabled() {
        return mPeopleEnabled;
    }

    public boolean getVehicleEnabled() {
        return mVehicleEnabled;
    }

    public int getRecordPlanMaxSection() {
        return mRecordPlanMaxSection;
    }

    public int getMaxScheduleNum() {
        return mMaxScheduleNum;
    }

    public void setSensitivity(int sensitivity) {
        this.mSensitivity = sensitivity;
    }

    public NotifyListBean getNotifyListBean() {
        return mNotifyListBean;
    }

    public void setNotifyListBean(NotifyListBean bean) {
        this.mNotifyListBean = bean;
    }

    public boolean isSupportHighLightCompensation() {
        return mSupportHighLightCompensation;
    }

    public boolean getHighLightCompensationStatus() {
        return mHighLightCompensationStatus;
    }

    public boolean isWideDynamicOn() {
        return mIsWideDynamicOn;
    }

    /**
     * Integer division maps the device gain to a level: 0 to 1, 50 to 3, 100 to 5. A gain of 60
     * also gives 3 (60 / 25 = 2, plus 1), so converting back with getWDGain(3) yields 50 and the
     * remainder is lost.
     */
    public int getWDGainForUI() {
        return mWDGain / 25 + 1;
    }

    public boolean isSupportCorridor() {
        return mIsSupportCorridor;
    }

    public int getImageSwitchFlipType() {
        return mImageSwitchFlipType;
    }

    public int getImageSwitchRotateType() {
        return mImageSwitchRotateType;
    }

    public boolean isSupportFlicker() {
        return mIsSupportFlicker;
    }

    public void setIsSupportFlicker(boolean isSupportFlicker) {
        this.mIsSupportFlicker = isSupportFlicker;
    }

    public boolean isSupportFlickerAutoMode() {
        return mIsSupportFlickerAutoMode;
    }

    public int getVideoSensorFrameRate() {
        return mVideoSensorFrameRate;
    }

    public int getFlickerMode() {
        return mFlickerMode;
    }

    public boolean isSupportMicrophoneVolume() {
        return mIsSupportMicrophoneVolume;
    }

    public boolean isSupportSpeakerVolume() {
        return mIsSupportSpeakerVolume;
    }

    public boolean isSupportAlarmVolume() {
        return mIsSupportAlarmVolume;
    }

    public int getMicrophoneVolume() {
        return mMicrophoneVolume;
    }

    public int getSpeakerVolume() {
        return mSpeakerVolume;
    }

    public int getAlarmVolume() {
        return mAlarmVolume;
    }

    public boolean isSupportLED() {
        return mSupportLED;
    }

    public boolean getLEDStatus() {
        return mLEDStatus;
    }

    public void setPeopleEnabled(boolean enabled) {
        this.mPeopleEnabled = enabled;
    }

    public void setMarkerBoxEnabled(boolean enabled) {
        this.mMarkerBoxEnabled = enabled;
    }

    public boolean isSupportVoiceCallMode() {
        return mIsSupportVoiceCallMode;
    }

    public String getMac() {
        return mMac;
    }

    public String getAddress() {
        return mAddress;
    }

    public String getUsername() {
        return mUserName;
    }

    public String getdeviceModelWithHWVersion() {
        return mDeviceModelWithHWVersion;
    }

    public boolean isSupportMultiSensor() {
        return mIsSupportMultiSensor;
    }

    public boolean isSupportVideoDetDigitalSensibility() {
        return mIsSupportVideoDetDigitalSensibility;
    }

    public boolean isSupportMute() {
        return mIsSupportMute;
    }

    public boolean getMuteStatus() {
        return mMuteStatus;
    }

    public boolean isSupportMarkerBox() {
        return mIsSupportMarkerBox;
    }

    public boolean getMarkerBoxEnabled() {
        return mMarkerBoxEnabled;
    }

    public boolean isSupportFishEye() {
        return mIsSupportFishEye;
    }

    public boolean getprivacyMaskSwitch() {
        return mPrivacyMaskSwitch;
    }

    public void setprivacyMaskSwitch(boolean status) {
        mPrivacyMaskSwitch = status;
    }

    public int getDeviceShareUserMargin() {
        return mDeviceShareUserMargin;
    }

    public int getDeviceShareUserNum() {
        return mDeviceShareUserNum;
    }

    public ArrayList<DeviceShareUserInfo> getDeviceUserInfoList() {
        return mDeviceUserInfoList;
    }

    public boolean isShared() {
        return mIsShared;
    }

    public String getConnectPort() {
        return mConnectPort;
    }

    public int getRecordMode() {
        return recordMode;
    }

    public int getRecordStreamType() {
        return recordStreamType;
    }

    /**
     * Yields 0 when no permission object is attached, so a bean without permission data is treated
     * as having no write access.
     */
    public int getSettingWritePermission() {
        if (mPermission == null) {
            return 0;
        }
        return mPermission.getDeviceSettingWrite();
    }

    /**
     * With no related device it returns true, the most limited reading. With a device, it is true
     * only when the device comes from another user and the setting-write permission is 0.
     */
    public boolean isShareUserAndOnlySupportVideoPlay() {
        if (getRelatedDevice() == null) {
            return true;
        } else {
            return getRelatedDevice().isFromOther() && getSettingWritePermission()
                    == 0;
        }
    }

    public boolean isSupportSeparateSoundAlarm() {
        return mIsSupportSeparateSoundAlarm;
    }

    public boolean isSupportSeparateLightAlarm() {
        return mIsSupportSeparateLightAlarm;
    }

    public boolean isSupportMarkerBoxSeparate() {
        return mIsSupportMarkerBoxSeparate;
    }

    public boolean isSupportSpeakerMute() {
        return mIsSupportSpeakerMute;
    }

    public boolean getSpeakerMuteStatus() {
        return mSpeakerMuteStatus;
    }

    /**
     * Returns null for own devices and when no device is linked; only a device belonging to others
     * supplies a status text.
     */
    public String getShareStatusString() {
        if (mDevice != null && mDevice.isOthers()) {
            return mDevice.getShareStatusString(true);
        } else {
            return null;
        }
    }

    public void setPermission(DeviceSharePermission permission) {
        mPermission = permission;
    }

    public boolean isSupportMessagePush() {
        return mIsSupportMessagePush;
    }

    public void setIsSupportMessagePush(boolean isSupportMessagePush) {
        mIsSupportMessagePush = isSupportMessagePush;
    }

    /**
     * 这个地方输出: 0表示不可用, 1表示开启, 2表示关闭
     */
    public int getMessagePushStatus() {
        // The channel must be active, online and able to push, and the list type must be 0;
        // failing any of these gives 0. Since isOnline needs a related device, a bean with no
        // device always gets 0 here. For example, active, online and supported but with list type
        // 1 still yields 0. Otherwise the stored push status picks 1 or 2.
        if (!(isActive() && isOnline() && mIsSupportMessagePush)
                || mListType != 0) {
            return 0;
        }
        return mChannelMessagePushStatus ? 1 : 2;
    }

    public PlanBean getChannelMsgPushPlan() {
        return mChannelMsgPushPlan;
    }

    public void setChannelMsgPushPlan(PlanBean mChannelMsgPushPlan) {
        this.mChannelMsgPushPlan = mChannelMsgPushPlan;
    }

    public void setChannelMessagePushStatus(boolean st) {
        mChannelMessagePushStatus = st;
    }

    public boolean getChannelMessagePushStatus() {
        return mChannelMessagePushStatus;
    }

    /**
     * Builds a one-line summary of the four flicker values, suitable for logging.
     */
    public String getFlickerInfo() {
        StringBuilder builder = new StringBuilder("");
        builder.append("isSupportFlicker:").append(mIsSupportFlicker).append(", ");
        builder.append("isSupportFlickerAutoMode:").append(mIsSupportFlickerAutoMode).append(", ");
        builder.append("VideoSensorFrameRate:").append(mVideoSensorFrameRate).append(", ");
        builder.append("FlickerMode:").append(mFlickerMode);
        return builder.toString();
    }

    public void setMuteStatus(boolean muteStatus) {
        this.mMuteStatus = muteStatus;
    }

    public DeviceBean getRelatedDevice() {
        return mDevice;
    }

    public boolean isOthers() {
        return mDevice != null && mDevice.isOthers();
    }

    /**
     * Returns -1 as a marker when no device is linked and logs this bean; callers have to check
     * for it before using the value as an ID.
     */
    public long getDeviceId() {
        if (mDevice == null) {

            Logger.d(TAG, "do not get valid device " + this);
            return -1L;
        }
        return mDevice.getDeviceID();
    }

    /**
     * Asks the application context for the cover URI keyed by the device ID and this channel ID;
     * without a device it logs and returns an empty string.
     */
    public String getCoverUri() {
        if (mDevice == null) {
            Logger.d(TAG, "do not get valid device " + this);
            return "";
        }
        return IPCApplication.instance.getAppContext().devGetCoverUri(mDevice.getDeviceID(), mChannelID);
    }

    /**
     * Defaults to false without a related device and otherwise defers to the device.
     */
    public boolean isSupportCloudStorage() {
        if (mDevice == null) {
            return false;
        } else {
            return mDevice.isSupportCloudStorage();
        }
    }

    public String getFirmwareVersion() {
        return mFirmwareVersion;
    }

    public String getManufacturers() {
        return mManufacturers;
    }

    public int getHttpPort() {
        return this.mPort;
    }

    public String getNewVersion() {
        return mNewVersion;
    }

    /**
     * Only a reminder value of 1 with a new version that differs from the current firmware counts
     * as an upgrade. For example, notify 1 with versions "2" and "1" gives true. mNewVersion has
     * to be non-null whenever mFWNewNotify is 1, because equals is called on it.
     */
    public boolean needUpgrade() {
        return mFWNewNotify == 1 && !mNewVersion.equals(mFirmwareVersion);
    }

    public String getReleaseLog() {
        return mReleaseLog;
    }

    public boolean isSupportLensMask() {
        return mIsSupportLensMask;
    }

    /**
     * Combines the channel ID and the related device's hash. For example, channel 2 with no device
     * gives 62, so beans with the same ID but different devices usually land in different buckets.
     */
    @Override
    public int hashCode() {
        return getChannelID() * 31 + (mDevice != null ? mDevice.hashCode() : 0);
    }

    /**
     * Two distinct beans are equal only when both have a related device, their channel IDs match
     * and the devices are equal. A bean with no device therefore equals nothing but itself,
     * including another bean with the same ID and no device.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ChannelBean that = (ChannelBean) o;
        if (mDevice == null || that.mDevice == null) {
            return false;
        }
        if (getChannelID() != that.getChannelID()) {
            return false;
        }
        return mDevice.equals(that.mDevice);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in the exact order the Parcel constructor reads them, with booleans as 1 or 0
     * bytes. Any change here needs the same change there. mDevice is left out, so receivers must
     * call setRelatedDevice again.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mChannelID);
        dest.writeByte(mIsOnline ? (byte) 1 : (byte) 0);
        dest.writeInt(mAuthResult);
        dest.writeByte(mIsActive ? (byte) 1 : (byte) 0);
        dest.writeByte(mIsHidden ? (byte) 1 : (byte) 0);
        dest.writeByte(mIsAlarmPushOnAtHome ? (byte) 1 : (byte) 0);
        dest.writeByte(mIsAlarmPushOutDoor ? (byte) 1 : (byte) 0);
        dest.writeByte(mIsAlarmOnAtHome ? (byte) 1 : (byte) 0);
        dest.writeByte(mIsAlarmOnOutDoor ? (byte) 1 : (byte) 0);
        dest.writeByte(mIsLenMaskAtHome ? (byte) 1 : (byte) 0);
        dest.writeByte(mIsLenMaskOutDoor ? (byte) 1 : (byte) 0);
        dest.writeByte(mIsInGroup ? (byte) 1 : (byte) 0);
        dest.writeString(mAlias);
        dest.writeByte(mIsInSharePeriod ? (byte) 1 : (byte) 0);
        dest.writeByte(mChannelMessagePushStatus ? (byte) 1 : (byte) 0);
        dest.writeByte(mIsSupportMessagePush ? (byte) 1 : (byte) 0);
        dest.writeParcelable(mChannelMsgPushPlan, flags);
        dest.writeInt(mFWNewNotify);
        dest.writeString(mFirmwareVersion);
        dest.writeString(mReleaseLog);
        dest.writeString(mNewVersion);
        dest.writeByte(mIsSupportLensMask ? (byte) 1 : (byte) 0);
        dest.writeString(mManufacturers);
        dest.writeByte(mIsSharing ? (byte) 1 : (byte) 0);
        dest.writeByte(mIsShareEnable ? (byte) 1 : (byte) 0);
        dest.writeLong(mChannelBindedDeviceID);
        dest.writeInt(mSensorType);
        dest.writeInt(mListType);
        dest.writeByte(mIsPeopleEnhanceSupport ? (byte) 1 : (byte) 0);
        dest.writeByte(mIsVehicleEnhanceSupport ? (byte) 1 : (byte) 0);
        dest.writeByte(mIsSupportSoundAlarm ? (byte) 1 : (byte) 0);
        dest.writeByte(mIsSupportLightAlarm ? (byte) 1 : (byte) 0);
        dest.writeByte(mMotionDetectEnabled ? (byte) 1 : (byte) 0);
        dest.writeInt(mSensitivity);
        dest.writeInt(mDigitalSensitivity);
        dest.writeByte(mPeopleEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(mVehicleEnabled ? (byte) 1 : (byte) 0);
        // Nested parcelables are written with the same flags and may be null; the reader gets null
        // back in that case.
        dest.writeParcelable(mNotifyListBean, flags);

        dest.writeInt(mRecordPlanMaxSection);
        dest.writeInt(mMaxScheduleNum);

        dest.writeByte(mSupportHighLightCompensation ? (byte) 1 : (byte) 0);
        dest.writeByte(mHighLightCompensationStatus ? (byte) 1 : (byte) 0);
        // The gain goes before the wide-dynamic flag, matching the read order in the Parcel
        // constructor.
        dest.writeInt(mWDGain);
        dest.writeByte(mIsWideDynamicOn ? (byte) 1 : (byte) 0);
        dest.writeByte(mIsSupportCorridor ? (byte) 1 : (byte) 0);

        dest.writeInt(mImageSwitchFlipType);
        dest.writeInt(mImageSwitchRotateType);
        dest.writeByte(mIsSupportFlicker ? (byte) 1 : (byte) 0);
        dest.writeByte(mIsSupportFlickerAutoMode ? (byte) 1 : (byte) 0);
        dest.writeInt(mVideoSensorFrameRate);
        dest.writeInt(mFlickerMode);

        dest.writeByte(mIsSupportMicrophoneVolume ? (byte) 1 : (byte) 0);
        dest.writeByte(mIsSupportSpeakerVolume ? (byte) 1 : (byte) 0);
        dest.writeByte(mIsSupportAlarmVolume ? (byte) 1 : (byte) 0);

        dest.writeInt(mMicrophoneVolume);
        dest.writeInt(mSpeakerVolume);
        dest.writeInt(mAlarmVolume);

        dest.writeByte(mSupportLED ? (byte) 1 : (byte) 0);
        dest.writeByte(mLEDStatus ? (byte) 1 : (byte) 0);

        dest.writeByte(mIsSupportVoiceCallMode ? (byte) 1 : (byte) 0);

        dest.writeString(mMac);
        dest.writeString(mAddress);
        dest.writeString(mUserName);
        dest.writeString(mDeviceModelWithHWVersion);
        dest.writeInt(mPort);

        dest.writeByte(mIsSupportMultiSensor ? (byte) 1 : (byte) 0);
        dest.writeByte(mIsSupportVideoDetDigitalSensibility ? (byte) 1 : (byte) 0);

        dest.writeByte(mIsSupportMute ? (byte) 1 : (byte) 0);
        dest.writeByte(mMuteStatus ? (byte) 1 : (byte) 0);

        dest.writeByte(mIsSupportMarkerBox ? (byte) 1 : (byte) 0);
        dest.writeByte(mMarkerBoxEnabled ? (byte) 1 : (byte) 0);

        dest.writeByte(mIsSupportFishEye ? (byte) 1 : (byte) 0);

        dest.writeByte(mPrivacyMaskSwitch ? (byte) 1 : (byte) 0);

        dest.writeInt(mDeviceShareUserMargin);
        dest.writeInt(mDeviceShareUserNum);
        // Writes the share-user list as a typed list; createTypedArrayList in the Parcel
        // constructor reads it back with DeviceShareUserInfo.CREATOR.
        dest.writeTypedList(mDeviceUserInfoList);
        // isShared() only returns mIsShared, so this writes the field's value, and the reader
        // stores it straight back into mIsShared.
        dest.writeByte(isShared() ? (byte) 1 : (byte) 0);
        dest.writeString(mConnectPort);
        dest.writeInt(recordMode);
        dest.writeInt(recordStreamType);
        dest.writeParcelable(mPermission, flags);

        dest.writeByte(mIsSupportMarkerBoxSeparate ? (byte) 1 : (byte) 0);
        dest.writeByte(mIsSupportSeparateSoundAlarm ? (byte) 1 : (byte) 0);
        dest.writeByte(mIsSupportSeparateLightAlarm ? (byte) 1 : (byte) 0);

        dest.writeByte(mIsSupportSpeakerMute ? (byte) 1 : (byte) 0);
        dest.writeByte(mSpeakerMuteStatus ? (byte) 1 : (byte) 0);

        dest.writeByte(mIsLicenseNotActive ? (byte) 1 : (byte) 0);
    }
}
