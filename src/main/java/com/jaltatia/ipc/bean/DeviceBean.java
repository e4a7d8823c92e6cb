/*
 * Holds what the app knows about one device on a list and answers derived questions from those
 * fields. That covers its identity and type codes, online and sharing state, capability flags,
 * current settings, solar data and channels. The bean also acts as a group for the expandable
 * recycler adapters, with its ChannelBean list as children, and every channel handed to
 * setChannelList or setAllChannelList gets a back-reference to this bean. setBaseInfo overwrites
 * the core fields and then evicts cached cover images for the device and each listed channel, so a
 * channel list must already be set when it runs. The bean crosses component boundaries as a
 * Parcelable whose reading constructor consumes values in exactly the order writeToParcel emits
 * them.
 */
package com.jaltatia.ipc.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.common.CheckableExpandableRecyclerViewAdapter;
import com.jaltatia.ipc.common.ExpandableRecyclerViewAdapter;
import com.jaltatia.ipc.feature.solar.bean.SolarDayData;
import com.jaltatia.ipc.feature.solar.bean.SolarMonthData;
import com.jaltatia.ipc.feature.solar.bean.SolarMsgPushStatus;
import com.jaltatia.ipc.feature.solar.bean.SolarRuleInfo;
import com.jaltatia.ipc.feature.solar.bean.SolarSystemStatus;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Identity for equals and hashCode is only the pair of device ID and type code, so two beans with
 * different aliases, online states or channels still count as equal. Every other field is plain
 * mutable state with no locking.
 */
public class DeviceBean implements ExpandableRecyclerViewAdapter.ExpandableItem,
        CheckableExpandableRecyclerViewAdapter.ExpandableGroup<ChannelBean>, Parcelable {
    /**
     * Playback version labels kept as text. The device's own value sits in mPlaybackVersion, which
     * writeToParcel does not include, so getPlaybackVersion returns null on an unparcelled bean.
     */
    public static final String DEVICE_PLAYBACK_VERSION_1_0 = "1.0";
    public static final String DEVICE_PLAYBACK_VERSION_1_1 = "1.1";
    public static final String DEVICE_PLAYBACK_VERSION_1_2 = "1.2";
    /**
     * Values of mUserRole. isFromOther compares against the user value, and
     * setBaseInfo(ChannelBean) passes 0, the owner value.
     */
    public static final int DEVICE_SHARE_ROLE_OWNER = 0;
    public static final int DEVICE_SHARE_ROLE_USER = 1;
    /**
     * Image download version labels. The device value is held in mImageDownloadVersion, which is
     * also left out of the parcel.
     */
    public static final String NVR_IMAGE_DOWNLOAD_VERSION_1_0 = "1.0";
    public static final String NVR_IMAGE_DOWNLOAD_VERSION_1_1 = "1.1";
    //分享状态
    public static final int STATUS_NORMAL    = 0;
    /**
     * With STATUS_NORMAL above, these are the three values of mDeviceStatus. isInSharePeriod and
     * isIsShareEnable only consult their stored flags when the status is
     * STATUS_SHARED_FROM_OTHERS.
     */
    public static final int STATUS_SHARING   = 1;
    public static final int STATUS_SHARED_FROM_OTHERS = 2;

    /**
     * Reported by isLoading only while mListType is 0.
     */
    private boolean mIsLoading;
    private long    mDeviceID;
    private int     mType;
    private int     mSubType;
    /**
     * Not parcelled and not set by either constructor beyond 0, so an unparcelled bean always
     * reads 0 here.
     */
    private int     mMaxChannelNum;
    /**
     * -1 means the bean stands for the whole device. setBaseInfo(ChannelBean) stores one channel's
     * ID here so the bean can stand for that channel, which changes the cover key returned by
     * getCoverUri.
     */
    private int     mChannelID;
    /**
     * 0 is the normal list and 1 marks a local-only entry (isLocalOnly). Loading, message push
     * status and the password-setup prompt are only reported when it is 0.
     */
    private int     mListType;

    private String mIP;
    private String mAlias;
    private String mSSID;
    private String mQRCode;
    private String mCloudDeviceID;

    private boolean mIsOnline;
    private boolean mIsSupportOnline;
    private boolean mIsSupportModuleSpecProtocol;
    private boolean mIsSupportShare;
    private boolean mIsSupportPlayback;
    private boolean mIsSupportEvent;
    private boolean mIsSupportAudio;
    private boolean mIsSupportMicrophoneVolume;
    private boolean mIsSupportSpeakerVolume;
    private boolean mIsSupportMotor;
    private boolean mIsSupportPtz;
    private boolean mIsSupportCancelUpgrade;
    private boolean mIsSupportPassengerStatistics;
    private boolean mIsSupportHeatMap;
    private boolean mIsSupportLanguage;
    private boolean mIsSupportLocation;
    /**
     * Not parcelled, together with mImageDownloadVersion and mPlaybackVersion, so these come back
     * null after unparcelling; aesArray is parcelled.
     */
    private String[] mNvrLanguageCapList;
    private String[] aesArray;
    private String mImageDownloadVersion;
    private String mPlaybackVersion;

    private boolean mIsHideInactiveChannels;

    /**
     * Each switch has an at-home and an out-door copy. Index 1 selects the at-home copy and any
     * other index the out-door copy, both in the getters and in setGroupCameraAlarmInfo.
     */
    private boolean mIsAlarmPushOnAtHome;
    private boolean mIsAlarmPushOnOutDoor;
    private boolean mIsAlarmOnAtHome;
    private boolean mIsAlarmOnOutDoor;
    private boolean mIsLenMaskAtHome;
    private boolean mIsLenMaskOutDoor;

    private int     mDeviceShare;
    private int     mMicrophoneVolume;
    private int     mSpeakerVolume;

    private boolean mIsHeatMapOpenEnabled;

    /**
     * mChannelList is the list shown as children and counted by getChannelNum. mAllChannelList is
     * a second list that only getChannelBeanByID and the all-list getters read, and it is not
     * parcelled. Both start null.
     */
    private ArrayList<ChannelBean> mChannelList;
    private ArrayList<ChannelBean> mAllChannelList;
    /**
     * Supplies the owner name in the shared-from-others status text; while it is null that text is
     * null.
     */
    private ShareContactsBean      mOwner;
    private boolean                mIsShareEnable;
    private boolean                mIsUnFormatSD;
    /**
     * Holds one of the STATUS_ constants, chosen in setBaseInfo.
     */
    private int                    mDeviceStatus;
    // mInSharePeriod 不属于DeviceStatus, 仅在被分享的设备上用于判断是否在分享时段内
    private boolean                mInSharePeriod;
    private boolean                mIsBind;
    private String                 mUserName;
    private String                 mPassword;
    private int                    mHttpPort;
    private String                 mMac;
    private int                    mFWNewNotify;
    private String                 mFirmwareVersion;
    private String                 mReleaseLog;
    private String                 mNewVersion;
    private String                 mModelWithHWVersion; // model + " " + hw_version (e.g. IPC031C 1.0)

    private boolean mMessagePushStatus;
    private boolean mSupportLED;
    private boolean mSupportTargetTrack;
    private boolean mSupportHighLightCompensation;
    private boolean mSupportLocalStorage;
    private boolean mIsSupportDeviceAlarm;
    private boolean mIsSupportSoundAlarm;
    private boolean mIsSupportLightAlarm;
    private boolean mIsSupportVideoDetDigitalSensibility;

    private boolean mLEDStatus; // 指示灯
    private boolean mTargetTrackStatus; // 目标追踪
    private boolean mHighLightCompensationStatus; // 强光抑制
    private boolean mDeviceAlarmStatus; // 设备告警
    private int mImageSwitchFlipType;
    private int mImageSwitchRotateType;
    private boolean mSupportMessagePush;
    private int mRecordPlan;
    private int mRecordPlanMaxSection;
    private boolean mIsRecordPlanEnable;
    private boolean mIsSupportRecordPlan;
    private boolean mIsSupportRecordTiming;
    private boolean    mIsSupportRecordMotion;
    private boolean    mIsSupportTimingReboot;
    private boolean    mIsSupportIntervalTimingReboot;
    private boolean    mIsSupportVoiceCallMode;
    private boolean    mIsSupportFishEye;
    private boolean    mIsSupportSmartMsgPushCapability;
    private boolean    mIsFishEyeSupportTopMode;
    private boolean    mIsFishEyeSupportWallMode;
    private boolean    mIsFishEyeCircle;
    private boolean    mIsFishEyeCenterCalibration;
    private float      mFishEyeInvalidPixelRatio;
    private float      mFishEyeCirlceCenterX;
    private float      mFishEyeCircleCenterY;
    private float      mFishEyeRadius;
    private boolean    mIsSupportClientConnectionInfo;
    private boolean    mIsSupportConnectWifi;
    private boolean    mIsSupportCondenseVideo;
    private int        mSensitivity;
    private int        mVoiceCallMode;
    private int        mDeviceAlarmVoiceType;
    private int        mDeviceAlarmMode;
    private int        mWDGain;  //宽动态
    private boolean    mIsWideDynamicOn;//宽动态开启状态
    private boolean    mIsSupportWirelessHotspot;//能否开启无线热点
    private boolean    mIsEnableWirelessHotspot;
    private boolean    mHasConfigWifiPassword;
    private boolean    mMediaEncryptStatus;
    private boolean    mIsSupportMediaEncrypt;
    private String     mSerialNumber;
    private boolean    mIsSupportVideoMsg;
    private boolean    mVideoMsgEnable;
    private boolean    mIsSupportGreeter;
    private boolean    mGreeterEnable; //迎宾问候是否开启
    private boolean    mIsSupportCloudStorage;
    private boolean    mIsSupportReonboarding;
    private boolean    mIsSupportLensMask;
    private boolean    mIsSupportVerificationChangePwd;
    private int        mSelectedMask;
    private boolean    mIsSupportAICapability;
    private boolean    mIsSupportFaceGallery;
    private boolean    mIsSupportFaceGalleryUpload;
    private boolean    mIsSupportPeopleGallery;
    private boolean    mFaceGalleryEnabled;
    private boolean    mIsSupportCorridor;
    private boolean    mIsSupportSeparateSoundAlarm;
    private boolean    mIsSupportSeparateLightAlarm;
    private int mMaxScheduleNum;
    private boolean    mIsSupportLinkageCapability;
    private boolean    mIsSoundAlarmOn;
    private boolean    mIsLightAlarmOn;
    private boolean    mIsSupportFaceComparison;
    private boolean    mIsFaceComparisonEnabled;
    private boolean    mIsFaceComparisonWhiteMode;
    private boolean    mIsSupportPersonalizedAudio;
    private boolean    mIsSupportMultiSensor;
    private boolean    mIsSupportPanoramaCloseup;
    private boolean    mIsSupportChannelTalk;
    private boolean    mIsSupportNVRTalk;
    /**
     * Compared with the text "yes" ignoring case in needSetPassword; a null value counts as not
     * yes.
     */
    private String     factoryDefault;
    private boolean    mIsSupportFlicker;
    private boolean    mIsSupportFlickerAutoMode;
    private int        mVideoSensorFrameRate;
    private int        mFlickerMode;
    private ArrayList<SolarRuleInfo> solarRuleInfos;
    private SolarMsgPushStatus solarMsgPushStatus;
    private SolarSystemStatus solarSystemStatus;
    private SolarMonthData solarMonthData;
    private SolarDayData solarDayData;
    /**
     * Public and parcelled as a long, so it survives passing the bean between components.
     */
    public  long       siteId;
    /**
     * needInitialize treats the literal text null (any case) as an unset region, not a Java null
     * reference.
     */
    private String mNvrRegion;
    private String mNvrLanguage;
    private String mNvrFlicker;
    private boolean mIsSupportTargetTrackPeopleEnhance;
    private boolean mTargetTrackPeopleEnhanceEnabled;
    private boolean    mIsSupportAlarmVolume;
    private int        mAlarmVolume;
    private boolean    mIsSupportPolygonRegion;
    private boolean    mIsSupportPolylineRegion;
    private boolean    mIsSupportMDArmingSchedule;
    private int mDeviceShareUserMargin; //当前可分享人数
    private int mDeviceShareUserNum; //当前已分享人数
    /**
     * Empty list from the default constructor, but it can be null after unparcelling when null was
     * written.
     */
    private ArrayList<DeviceShareUserInfo> mDeviceUserInfoList;
    private int mUserRole; //分享角色
    private boolean    mIsSupportVideoShare;
    private String    mOwnerName; //用户共享设备的拥有者名称
    private boolean mIsSupportMute;
    private boolean mMuteStatus;
    private boolean mIsSupportMarkerBox;
    private boolean mMarkerBoxEnabled;
    private int iDiskAbnormalPushStatus;
    private int iVideoLossPushStatus;
    private int iAlarmInputPushStatus;
    private int iFanExceptionPushStatus;
    private boolean mPrivacyMaskSwitch;
    private boolean    mIsSupportLTE;
    private boolean    mIsSupportWifiNvr;
    /**
     * While this is null, getSettingWritePermission returns 0, which
     * isShareUserAndOnlySupportVideoPlay treats as no write permission.
     */
    private DeviceSharePermission mPermission;
    private int        sessionId;
    private boolean    mIsOnlySupportOnVifWhenForgetPwd;
    private boolean mIsSupportWifiWiredConfig;
    private boolean mIsSupportMarkerBoxSeparate;
    private boolean mIsSupportPreviewFullColor;
    private boolean mPreviewFullColorEnable;
    private boolean isSupportRandomTimeReboot;
    private int iPrivacyCoverVersion;
    private int iPrivacyMosaicVersion;
    private int iPrivacyMaskType;
    /**
     * Local reachability, kept apart from mIsOnline. The local password-auth checks need this true
     * while mIsOnline is false.
     */
    private boolean mIsLocalOnline;
    private boolean mIsSupportSpeakerMute;
    private boolean mSpeakerMuteStatus;
    //支持自动删除
    private boolean    mSupportAutoDelete;
    /**
     * Public and parcelled as a plain string with no parsing.
     */
    public  String     deviceOfflineTime;
    /**
     * Public list, empty from the default constructor; it may be null after unparcelling.
     */
    public ArrayList<DeviceStorageInfo> storageInfos;
    private boolean mSupportRecordStreamType;
    private boolean mIsSupportChnRestore;
    private boolean mIsSupportOsdCapability;
    private boolean mIsSupportOsdMultiLanguage;
    private boolean mIsLicenseNotActive;

    /**
     * for recycler view adapter
     */
    private boolean mExpandable= true;
    /**
     * Selection and group membership for the adapters. Like mExpandable, neither is parcelled, so
     * a recreated bean is unselected and ungrouped, and its initializer makes it expandable again.
     */
    private boolean mIsSelect;
    private String mBelongedGroupId;

    @Override
    public int getGroupType() {
        return mType;
    }

    @Override
    public List<ChannelBean> getChildren() {
        return mChannelList;
    }

    @Override
    public boolean isExpandable() {
        return (isNVR() || isSupportMultiSensor()) && mExpandable;
    }

    @Override
    public int getChildCount() {
        if ((mChannelList != null) && (isExpandable() || isSupportMultiSensor())) {
            return mChannelList.size();
        } else {
            return 0;
        }
    }

    public String getBelongedGroupId() {
        return mBelongedGroupId;
    }

    public void setBelongGroupId(String belongGroupId) {
        mBelongedGroupId = belongGroupId;
    }

    /**
     * Affects isExpandable and, for NVRs, getChildCount; a multi-sensor device still reports its
     * children.
     */
    public void setExpandable(boolean expandable) {
        mExpandable = expandable;
    }


    /**
     * Reads fields in the exact order writeToParcel writes them. Any insertion, removal or type
     * change on one side has to be mirrored on the other, or every later value is read from the
     * wrong position. Field initializers such as mExpandable still apply here, but the default
     * constructor's setup does not run.
     */
    protected DeviceBean(Parcel in) {
        // Booleans travel as one byte each, and any non-zero byte reads back as true.
        mIsLoading = in.readByte() != 0;
        mDeviceID = in.readLong();
        mType = in.readInt();
        mSubType = in.readInt();
        mIP = in.readString();
        mAlias = in.readString();
        mSSID = in.readString();
        mQRCode = in.readString();
        mCloudDeviceID = in.readString();
        mIsOnline = in.readByte() != 0;
        mIsSupportOnline = in.readByte() != 0;
        mIsSupportModuleSpecProtocol = in.readByte() != 0;
        mIsSupportShare = in.readByte() != 0;
        mIsSupportPlayback = in.readByte() != 0;
        mIsSupportEvent = in.readByte() != 0;
        mIsSupportAudio = in.readByte() != 0;
        mIsSupportMicrophoneVolume = in.readByte() != 0;
        mIsSupportSpeakerVolume = in.readByte() != 0;
        mIsSupportMotor = in.readByte() != 0;
        mIsSupportPtz = in.readByte() != 0;
        mIsSupportCancelUpgrade = in.readByte() != 0;
        mIsSupportPassengerStatistics = in.readByte() != 0;
        mIsSupportHeatMap = in.readByte() != 0;
        mIsHideInactiveChannels = in.readByte() != 0;
        mIsAlarmPushOnAtHome = in.readByte() != 0;
        mIsAlarmPushOnOutDoor = in.readByte() != 0;
        mIsAlarmOnAtHome = in.readByte() != 0;
        mIsAlarmOnOutDoor = in.readByte() != 0;
        mIsLenMaskAtHome = in.readByte() != 0;
        mIsLenMaskOutDoor = in.readByte() != 0;
        mDeviceShare = in.readInt();
        mMicrophoneVolume = in.readInt();
        mSpeakerVolume = in.readInt();
        mIsHeatMapOpenEnabled = in.readByte() != 0;
        // Each unparcelled channel is pointed back at this new instance through setChannelList,
        // not at the bean that was written.
        ArrayList<ChannelBean> channelList = in.createTypedArrayList(ChannelBean.CREATOR);
        if (channelList != null) {
            setChannelList(channelList);
        }
        // Nested parcelables are read with their own class loader; a null written by
        // writeParcelable comes back as null.
        mOwner = in.readParcelable(ShareContactsBean.class.getClassLoader());
        mIsShareEnable = in.readByte() != 0;
        mIsUnFormatSD = in.readByte() != 0;
        mDeviceStatus = in.readInt();
        mIsBind = in.readByte() != 0;
        mUserName = in.readString();
        mPassword = in.readString();
        mHttpPort = in.readInt();
        mHttpsVersion = in.readInt();
        mMac = in.readString();
        mFWNewNotify = in.readInt();
        mFirmwareVersion = in.readString();
        mReleaseLog = in.readString();
        mNewVersion = in.readString();
        mModelWithHWVersion = in.readString();
        mMessagePushStatus = in.readByte() != 0;
        mSupportLED = in.readByte() != 0;
        mSupportTargetTrack = in.readByte() != 0;
        mSupportHighLightCompensation = in.readByte() != 0;
        mSupportLocalStorage = in.readByte() != 0;
        mIsSupportDeviceAlarm = in.readByte() != 0;
        mIsSupportSoundAlarm = in.readByte() != 0;
        mIsSupportLightAlarm = in.readByte() != 0;
        mIsSupportVideoDetDigitalSensibility = in.readByte() != 0;
        mLEDStatus = in.readByte() != 0;
        mTargetTrackStatus = in.readByte() != 0;
        mHighLightCompensationStatus = in.readByte() != 0;
        mDeviceAlarmStatus = in.readByte() != 0;
        mImageSwitchFlipType = in.readInt();
        mImageSwitchRotateType = in.readInt();
        mSupportMessagePush = in.readByte() != 0;
        mRecordPlan = in.readInt();
        mRecordPlanMaxSection = in.readInt();
        mIsRecordPlanEnable = in.readByte() != 0;
        mIsSupportRecordPlan = in.readByte() != 0;
        mIsSupportRecordTiming = in.readByte() != 0;
        mIsSupportRecordMotion = in.readByte() != 0;
        mIsSupportTimingReboot = in.readByte() != 0;
        mIsSupportIntervalTimingReboot = in.readByte() != 0;
        mIsSupportVoiceCallMode = in.readByte() != 0;
        mIsSupportFishEye = in.readByte() != 0;
        mIsSupportSmartMsgPushCapability = in.readByte() != 0;
        mIsFishEyeSupportTopMode = in.readByte() != 0;
        mIsFishEyeSupportWallMode = in.readByte() != 0;
        mIsFishEyeCircle = in.readByte() != 0;
        mIsFishEyeCenterCalibration = in.readByte() != 0;
        mFishEyeInvalidPixelRatio = in.readFloat();
        mFishEyeCirlceCenterX = in.readFloat();
        mFishEyeCircleCenterY = in.readFloat();
        mFishEyeRadius = in.readFloat();
        mIsSupportClientConnectionInfo = in.readByte() != 0;
        mIsSupportConnectWifi = in.readByte() != 0;
        mIsSupportCondenseVideo = in.readByte() != 0;
        mSensitivity = in.readInt();
        mVoiceCallMode = in.readInt();
        mDeviceAlarmVoiceType = in.readInt();
        mDeviceAlarmMode = in.readInt();
        mWDGain = in.readInt();
        mIsWideDynamicOn = in.readByte() != 0;
        mIsSupportWirelessHotspot = in.readByte() != 0;
        mIsEnableWirelessHotspot = in.readByte() != 0;
        mHasConfigWifiPassword = in.readByte() != 0;
        // The written value is used as is; the default constructor's true default does not apply
        // to unparcelled beans.
        mInSharePeriod = in.readByte() != 0;
        mMediaEncryptStatus = in.readByte() != 0;
        mIsSupportMediaEncrypt = in.readByte() != 0;
        mSerialNumber = in.readString();
        // The channel binding travels too, so a bean standing in for one channel still resolves
        // that channel's cover after unparcelling.
        mChannelID = in.readInt();
        mIsSupportVideoMsg = in.readByte() != 0;
        mVideoMsgEnable = in.readByte() != 0;
        mIsSupportGreeter = in.readByte() != 0;
        mGreeterEnable = in.readByte() != 0;
        mIsSupportCloudStorage = in.readByte() != 0;
        mIsSupportReonboarding = in.readByte() != 0;
        mIsSupportLensMask = in.readByte() != 0;
        mIsSupportVerificationChangePwd = in.readByte() != 0;
        mSelectedMask = in.readInt();
        mIsSupportAICapability = in.readByte() != 0;
        mIsSupportFaceGallery = in.readByte() != 0;
        mIsSupportFaceGalleryUpload = in.readByte() != 0;
        mIsSupportPeopleGallery = in.readByte() != 0;
        mFaceGalleryEnabled = in.readByte() != 0;
        mIsSupportCorridor = in.readByte() != 0;
        mIsSupportSeparateSoundAlarm = in.readByte() != 0;
        mIsSupportSeparateLightAlarm = in.readByte() != 0;
        mMaxScheduleNum = in.readInt();
        mIsSupportLinkageCapability = in.readByte() != 0;
        mIsSoundAlarmOn = in.readByte() != 0;
        mIsLightAlarmOn = in.readByte() != 0;
        mIsSupportFaceComparison = in.readByte() != 0;
        mIsFaceComparisonEnabled = in.readByte() != 0;
        mIsFaceComparisonWhiteMode = in.readByte() != 0;
        mIsSupportPersonalizedAudio = in.readByte() != 0;
        mIsSupportMultiSensor = in.readByte() != 0;
        mIsSupportPanoramaCloseup = in.readByte() != 0;
        mIsSupportChannelTalk = in.readByte() != 0;
        mIsSupportNVRTalk = in.readByte() != 0;
        factoryDefault = in.readString();
        mListType = in.readInt();
        mIsSupportFlicker = in.readByte() != 0;
        mIsSupportFlickerAutoMode = in.readByte() != 0;
        mVideoSensorFrameRate = in.readInt();
        mFlickerMode = in.readInt();
        mNvrRegion = in.readString();
        mNvrLanguage = in.readString();
        mNvrFlicker = in.readString();
        mIsSupportTargetTrackPeopleEnhance = in.readByte() != 0;
        mTargetTrackPeopleEnhanceEnabled = in.readByte() != 0;
        mIsSupportAlarmVolume = in.readByte() != 0;
        mAlarmVolume = in.readInt();
        mDeviceShareUserMargin = in.readInt();
        mDeviceShareUserNum = in.readInt();
        // createTypedArrayList returns null when null was written. mDeviceUserInfoList,
        // solarRuleInfos and storageInfos can therefore be null here even though the default
        // constructor makes them empty lists.
        mDeviceUserInfoList = in.createTypedArrayList(DeviceShareUserInfo.CREATOR);
        mUserRole = in.readInt();
        mIsSupportVideoShare = in.readByte() != 0;
        mOwnerName = in.readString();
        mIsSupportMute = in.readByte() != 0;
        mMuteStatus = in.readByte() != 0;
        mIsSupportMarkerBox = in.readByte() != 0;
        mMarkerBoxEnabled = in.readByte() != 0;
        iDiskAbnormalPushStatus = in.readInt();
        iVideoLossPushStatus = in.readInt();
        iAlarmInputPushStatus = in.readInt();
        iFanExceptionPushStatus = in.readInt();
        mPrivacyMaskSwitch = in.readByte() != 0;
        mIsSupportLTE = in.readByte() != 0;
        mIsSupportWifiNvr = in.readByte() != 0;
        siteId = in.readLong();
        mPermission = in.readParcelable(DeviceSharePermission.class.getClassLoader());
        solarDayData = in.readParcelable(SolarDayData.class.getClassLoader());
        solarMonthData = in.readParcelable(SolarMonthData.class.getClassLoader());
        solarRuleInfos = in.createTypedArrayList(SolarRuleInfo.CREATOR);
        solarSystemStatus = in.readParcelable(SolarSystemStatus.class.getClassLoader());
        solarMsgPushStatus = in.readParcelable(SolarMsgPushStatus.class.getClassLoader());
        sessionId = in.readInt();
        aesArray = in.createStringArray();
        deviceOfflineTime = in.readString();
        storageInfos = in.createTypedArrayList(DeviceStorageInfo.CREATOR);
        mIsOnlySupportOnVifWhenForgetPwd = in.readByte() != 0;
        mIsSupportWifiWiredConfig = in.readByte() != 0;
        mIsSupportMarkerBoxSeparate = in.readByte() != 0;
        mIsSupportPreviewFullColor = in.readByte() != 0;
        mPreviewFullColorEnable = in.readByte() != 0;
        isSupportRandomTimeReboot = in.readByte() != 0;
        iPrivacyCoverVersion = in.readInt();
        iPrivacyMosaicVersion = in.readInt();
        iPrivacyMaskType = in.readInt();
        mIsLocalOnline = in.readByte() != 0;
        mIsSupportSpeakerMute = in.readByte() != 0;
        mSpeakerMuteStatus = in.readByte() != 0;
        mSupportAutoDelete = in.readByte() != 0;
        mSupportRecordStreamType = in.readByte() != 0;
        mIsSupportChnRestore = in.readByte() != 0;
        mIsSupportOsdCapability = in.readByte() != 0;
        mIsSupportOsdMultiLanguage = in.readByte() != 0;
        // Must stay the final value read, matching the final write in writeToParcel.
        mIsLicenseNotActive = in.readByte() != 0;
    }

    /**
     * Required by the Parcelable contract. createFromParcel delegates to the protected reading
     * constructor, and newArray only allocates an array of nulls.
     */
    public static final Creator<DeviceBean> CREATOR = new Creator<DeviceBean>() {
        @Override
        public DeviceBean createFromParcel(Parcel in) {
            return new DeviceBean(in);
        }

        @Override
        public DeviceBean[] newArray(int size) {
            return new DeviceBean[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) { return true; }
        if (o == null || getClass() != o.getClass()) { return false; }

        DeviceBean bean = (DeviceBean) o;

        if (getDeviceID() != bean.getDeviceID()) { return false; }
        return getType() == bean.getType();
    }

    @Override
    public int hashCode() {
        int result = (int) (getDeviceID() ^ (getDeviceID() >>> 32));
        result = 31 * result + getType();
        return result;
    }

    /**
     * Overwrites identity, capability, alarm, share and license fields in one call, resets the
     * channel binding and then evicts cover images. Settings, solar data and other unlisted fields
     * keep their previous values. mChannelList must be set beforehand, because the eviction loop
     * iterates it.
     */
    public void setBaseInfo(long deviceID, int type, int subType, String alias, String ip,
                            String qrCode, String cloudDeviceID, boolean isOnline,
                            boolean isSupportOnline, boolean isSupportPlayback,
                            boolean isSupportModuleSpecProtocol, boolean isSupportShare,
                            boolean isSupportEvent, boolean isSupportAudio, boolean isSupportMotor,
                            boolean isSupportPtz, boolean isCancelUpgrade,
                            boolean isSupportPassengerStatistics, boolean isSupportHeatMap, String ssid,
                            boolean hasConfigWifiPassword, boolean unFormatSD, boolean isOthers,
                            boolean isSharing, boolean inSharePeriod, boolean shareEnable,
                            boolean isBind,
                            boolean hideInactiveChannels,
                            boolean isAlarmPushOnAtHome, boolean isAlarmPushOnOutDoor,
                            boolean isAlarmOnAtHome, boolean isAlarmOnOutDoor,
                            boolean isLenMaskAtHome, boolean isLenMaskOutDoor,
                            int deviceShare,
                            String modelWithHWVersion, boolean isSupportCloudStorage,
                            boolean isSupportReonboarding,
                            boolean isSupportAICapability,
                            boolean isSupportFaceGallery,
                            boolean isSupportPeopleGallery,
                            boolean faceGalleryEnabled,
                            boolean isSupportCorridor,
                            boolean isSupportMutiSensor, int userRole,
                            boolean isSupportVideoShare, String ownerName,
                            boolean isLocalOnline,
                            boolean isLicenseNotActive) {
        mDeviceID = deviceID;
        mType = type;
        mSubType = subType;
        mAlias = alias;
        mIP = ip;
        mQRCode = qrCode;
        mCloudDeviceID = cloudDeviceID;
        mIsOnline = isOnline;
        mIsSupportOnline = isSupportOnline;
        mIsSupportPlayback = isSupportPlayback;
        mIsSupportModuleSpecProtocol = isSupportModuleSpecProtocol;
        mIsSupportShare = isSupportShare;
        mIsSupportEvent = isSupportEvent;
        mIsSupportAudio = isSupportAudio;
        mIsSupportMotor = isSupportMotor;
        mIsSupportPtz = isSupportPtz;
        mIsSupportCancelUpgrade = isCancelUpgrade;
        mIsSupportPassengerStatistics = isSupportPassengerStatistics;
        mIsSupportHeatMap = isSupportHeatMap;
        mSSID = ssid;
        mIsUnFormatSD = unFormatSD;
        // isOthers wins over isSharing. true/true yields STATUS_SHARED_FROM_OTHERS (2), false/true
        // yields STATUS_SHARING (1) and false/false yields STATUS_NORMAL (0).
        mDeviceStatus = isOthers ? STATUS_SHARED_FROM_OTHERS : isSharing ? STATUS_SHARING : STATUS_NORMAL;
        mHasConfigWifiPassword = hasConfigWifiPassword;
        mInSharePeriod = inSharePeriod;
        mIsShareEnable = shareEnable;

        mIsBind = isBind;

        mIsHideInactiveChannels = hideInactiveChannels;

        // Back to device level. setBaseInfo(ChannelBean) relies on this running before it stores
        // the channel ID.
        mChannelID = -1;
        mIsAlarmPushOnAtHome = isAlarmPushOnAtHome;
        mIsAlarmPushOnOutDoor = isAlarmPushOnOutDoor;
        mIsAlarmOnAtHome = isAlarmOnAtHome;
        mIsAlarmOnOutDoor = isAlarmOnOutDoor;
        mIsLenMaskAtHome = isLenMaskAtHome;
        mIsLenMaskOutDoor = isLenMaskOutDoor;

        mDeviceShare = deviceShare;

        mModelWithHWVersion = modelWithHWVersion;

        mIsSupportCloudStorage = isSupportCloudStorage;
        mIsSupportReonboarding = isSupportReonboarding;
        mIsSupportAICapability = isSupportAICapability;
        mIsSupportFaceGallery = isSupportFaceGallery;
        mIsSupportPeopleGallery = isSupportPeopleGallery;
        mIsSupportCorridor = isSupportCorridor;
        mFaceGalleryEnabled = faceGalleryEnabled;
        mIsSupportMultiSensor = isSupportMutiSensor;

        mUserRole = userRole;
        mIsSupportVideoShare = isSupportVideoShare;
        mOwnerName = ownerName;
        mIsLocalOnline = isLocalOnline;
        mIsLicenseNotActive = isLicenseNotActive;
        // Channel -1 evicts the device-level cover key, and the loop evicts each listed channel's
        // key, so the image loader cannot serve those covers from its memory cache.
        removeMemoryCache(deviceID, -1);
        for (ChannelBean channelBean : mChannelList) {
            removeMemoryCache(mDeviceID, channelBean.getChannelID());
        }
    }

    /**
     * Reshapes this bean to represent one channel. Type and subtype become 0, and alias, online
     * state, share period, share enable, license flag and the at-home/out-door switches (indices 1
     * and 2) come from the channel. The status is forced to shared-from-others and the AI,
     * gallery, corridor and multi-sensor flags are cleared. IP, QR code, cloud ID, SSID and other
     * device-level values are read back through this bean's getters before the overwrite.
     */
    public void setBaseInfo(ChannelBean bean) {
        setBaseInfo(getDeviceID(), 0, 0, bean.getAlias(), getIP(), getQRCode(), getCloudDeviceID(), bean.isOnline(),
                isSupportOnline(), isSupportPlayback(), isSupportModuleSpecProtocol(), false, isSupportEvent(),
                isSupportAudio(), isSupportMotor(), isSupportPtz(), isSupportCancelUpgrade(),
                isSupportPassengerStatistics(), isSupportHeatMap(), getSSID(), hasConfigWifiPassword(), false, true,
                false, bean.isInSharePeriod(), bean.isShareEnable(), isBind(), false, bean.getAlarmPushConfig(1),
                bean.getAlarmPushConfig(2), bean.getAlarmConfig(1), bean.getAlarmConfig(2), bean.getLenMaksConfig(1),
                bean.getLenMaksConfig(2), getDeviceShare(), getModelWithHWVersion(), isSupportCloudStorage(), false,
                false, false, false, false, false, false, 0, false, getOwnerName(), bean.isOnline(),
                bean.isLicenseNotActive());
        // Set after the inner call because that call resets mChannelID to -1. Swapping the two
        // lines would lose the binding and point getCoverUri back at the device cover.
        mChannelID = bean.getChannelID();
    }

    // 清除设备封面图的缓存
    private void removeMemoryCache(long deviceID, int channelID) {
        MemoryCacheUtils.removeFromCache(IPCApplication.instance.getAppContext().devGetCoverUri(deviceID, channelID), ImageLoader.getInstance().getMemoryCache());
    }

    /**
     * Sets only the cloud ID and type. Unlike setBaseInfo, it evicts no cache and changes no
     * status.
     */
    public void setGroupCameraInfo(String cloudDeviceID, int type) {
        mCloudDeviceID = cloudDeviceID;
        mType = type;
    }

    /**
     * switchIndex 1 writes the three at-home fields, and any other value writes the same three
     * arguments into the out-door fields, whatever the parameter names say. Example: switchIndex 2
     * with (true, false, true) turns out-door push on, out-door alarm off and out-door lens mask
     * on.
     */
    public void setGroupCameraAlarmInfo(String cloudDeviceID, int type, boolean isAlarmPushOnAtHome,
                                        boolean isAlarmOnAtHome, boolean isLenMaskAtHome, int switchIndex) {
        mCloudDeviceID = cloudDeviceID;
        mType = type;
        if (switchIndex == 1) {
            mIsAlarmPushOnAtHome = isAlarmPushOnAtHome;
            mIsAlarmOnAtHome = isAlarmOnAtHome;
            mIsLenMaskAtHome = isLenMaskAtHome;
        } else {
            mIsAlarmPushOnOutDoor = isAlarmPushOnAtHome;
            mIsAlarmOnOutDoor = isAlarmOnAtHome;
            mIsLenMaskOutDoor = isLenMaskAtHome;
        }
    }

    /**
     * Starts at device level (-1) on the normal list, with the share period treated as active and
     * empty user, solar rule and storage lists. mChannelList stays null until set, so
     * setChannelList has to come before setBaseInfo.
     */
    public DeviceBean() {
        mExpandable = true;
        mIsLoading = false;
        mMaxChannelNum = 0;
        mInSharePeriod = true;
        mChannelID = -1;
        mListType = 0;
        mDeviceUserInfoList = new ArrayList<>();
        solarRuleInfos = new ArrayList<>();
        storageInfos = new ArrayList<>();
    }

    /**
     * set Channel List
     *
     * @param channelList channel List
     */
    public void setChannelList(final ArrayList<ChannelBean> channelList) {
        // Links every channel to this bean before storing the list, so each ChannelBean can reach
        // its device. The list is stored as given, and the argument must not be null since the
        // loop iterates it.
        for (ChannelBean bean : channelList) {
            bean.setRelatedDevice(this);
        }
        mChannelList = channelList;
    }

    /**
     * Same linking for the second list, which only getChannelBeanByID and the all-list getters
     * read.
     */
    public void setAllChannelList(final ArrayList<ChannelBean> channelList) {
        for (ChannelBean bean : channelList) {
            bean.setRelatedDevice(this);
        }
        mAllChannelList = channelList;
    }

    /**
     * Counts the displayed list only, never mAllChannelList, exactly like getChannelListSize; both
     * give 0 for a null list.
     */
    public int getChannelNum() {
        return mChannelList == null ? 0 : mChannelList.size();
    }

    public int getChannelListSize() {
        return mChannelList == null ? 0 : mChannelList.size();
    }

    /**
     * Counts mAllChannelList, 0 while it is null.
     */
    public int getAllChannelListSize() {
        return mAllChannelList == null ? 0 : mAllChannelList.size();
    }

    /**
     * Returns position 0 of mChannelList without inspecting the channel, or null for a null or
     * empty list.
     */
    public ChannelBean getFirstActiveChannel() {
        if (getChannelNum() == 0) { return null; }
        return mChannelList.get(0);
    }

    public ArrayList<ChannelBean> getChannelList() {
        return mChannelList;
    }

    public ArrayList<ChannelBean> getAllChannelList() {
        return mAllChannelList;
    }

    /**
     * No null or range guard. position must run from 0 to getChannelNum()-1, or ArrayList.get
     * throws.
     */
    public ChannelBean getChannelItem(int position) {
        return mChannelList.get(position);
    }

    /**
     * Searches mAllChannelList before mChannelList and returns the first match, so when both lists
     * hold the same ID the entry from mAllChannelList wins. Example: ID 3 in both lists returns
     * the mAllChannelList entry, and ID 9 in neither returns null. A null list is skipped.
     */
    public ChannelBean getChannelBeanByID(int channelID) {
        if (mAllChannelList != null) {
            for (ChannelBean channelBean : mAllChannelList) {
                if (channelBean.getChannelID() == channelID) {
                    return channelBean;
                }
            }
        }

        if (mChannelList != null) {
            for (ChannelBean channelBean : mChannelList) {
                if (channelBean.getChannelID() == channelID) {
                    return channelBean;
                }
            }
        }
        return null;
    }

    public int getChannelID() {
        return mChannelID;
    }

    /**
     * Needs both type 1 and a bound channel, since mChannelID is -1 at device level.
     */
    public boolean isNVRAndManagingChannel() {
        return mType == 1 && mChannelID != -1;
    }

    /**
     * The cover key comes from the device ID and the current channel binding, matching the key
     * removeMemoryCache evicts; at device level the channel part is -1.
     */
    public String getCoverUri() {
        return IPCApplication.instance.getAppContext().devGetCoverUri(mDeviceID, mChannelID);
    }

    public int getMaxChannelNum() {
        return mMaxChannelNum;
    }

    public void setMaxChannelNum(int maxChannelNum) {
        mMaxChannelNum = maxChannelNum;
    }

    /**
     * Argument 1 selects the at-home value and every other value the out-door one.
     * setBaseInfo(ChannelBean) passes 1 and 2 to ChannelBean's counterparts of these three
     * getters.
     */
    public boolean getAlarmPushConfig(int log) {
        return log == 1 ? mIsAlarmPushOnAtHome : mIsAlarmPushOnOutDoor;
    }

    public boolean getAlarmConfig(int log) {
        return log == 1 ? mIsAlarmOnAtHome : mIsAlarmOnOutDoor;
    }


    public boolean getLenMaskConfig(int log) {
        return log == 1 ? mIsLenMaskAtHome : mIsLenMaskOutDoor;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every parcelled field in a fixed order mirrored by the reading constructor,
     * forwarding flags to nested parcelables. Left out are mMaxChannelNum, mAllChannelList,
     * location and language support, the NVR language capability list, image download and playback
     * versions, polygon, polyline and arming-schedule support, and the adapter fields. All of
     * these are lost across a parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean is encoded as a single byte, 1 or 0.
        dest.writeByte((byte) (mIsLoading ? 1 : 0));
        dest.writeLong(mDeviceID);
        dest.writeInt(mType);
        dest.writeInt(mSubType);
        dest.writeString(mIP);
        dest.writeString(mAlias);
        dest.writeString(mSSID);
        dest.writeString(mQRCode);
        dest.writeString(mCloudDeviceID);
        dest.writeByte((byte) (mIsOnline ? 1 : 0));
        dest.writeByte((byte) (mIsSupportOnline ? 1 : 0));
        dest.writeByte((byte) (mIsSupportModuleSpecProtocol ? 1 : 0));
        dest.writeByte((byte) (mIsSupportShare ? 1 : 0));
        dest.writeByte((byte) (mIsSupportPlayback ? 1 : 0));
        dest.writeByte((byte) (mIsSupportEvent ? 1 : 0));
        dest.writeByte((byte) (mIsSupportAudio ? 1 : 0));
        dest.writeByte((byte) (mIsSupportMicrophoneVolume ? 1 : 0));
        dest.writeByte((byte) (mIsSupportSpeakerVolume ? 1 : 0));
        dest.writeByte((byte) (mIsSupportMotor ? 1 : 0));
        dest.writeByte((byte) (mIsSupportPtz ? 1 : 0));
        dest.writeByte((byte) (mIsSupportCancelUpgrade ? 1 : 0));
        dest.writeByte((byte) (mIsSupportPassengerStatistics ? 1 : 0));
        dest.writeByte((byte) (mIsSupportHeatMap ? 1 : 0));

        dest.writeByte((byte) (mIsHideInactiveChannels ? 1 : 0));
        dest.writeByte((byte) (mIsAlarmPushOnAtHome ? 1 : 0));
        dest.writeByte((byte) (mIsAlarmPushOnOutDoor ? 1 : 0));
        dest.writeByte((byte) (mIsAlarmOnAtHome ? 1 : 0));
        dest.writeByte((byte) (mIsAlarmOnOutDoor ? 1 : 0));
        dest.writeByte((byte) (mIsLenMaskAtHome ? 1 : 0));
        dest.writeByte((byte) (mIsLenMaskOutDoor ? 1 : 0));
        dest.writeInt(mDeviceShare);
        dest.writeInt(mMicrophoneVolume);
        dest.writeInt(mSpeakerVolume);
        dest.writeByte((byte) (mIsHeatMapOpenEnabled ? 1 : 0));

        // The channel list is written as a typed list. The reader passes the resulting list, when
        // it is not null, to setChannelList, which walks it.
        dest.writeTypedList(mChannelList);
        // writeParcelable records the nested object's class with it, which the reader resolves
        // through the class loader it passes.
        dest.writeParcelable(mOwner, flags);
        dest.writeByte((byte) (mIsShareEnable ? 1 : 0));
        dest.writeByte((byte) (mIsUnFormatSD ? 1 : 0));
        dest.writeInt(mDeviceStatus);
        dest.writeByte((byte) (mIsBind ? 1 : 0));
        dest.writeString(mUserName);
        dest.writeString(mPassword);
        dest.writeInt(mHttpPort);
        dest.writeInt(mHttpsVersion);
        dest.writeString(mMac);
        dest.writeInt(mFWNewNotify);
        dest.writeString(mFirmwareVersion);
        dest.writeString(mReleaseLog);
        dest.writeString(mNewVersion);
        dest.writeString(mModelWithHWVersion);

        dest.writeByte((byte) (mMessagePushStatus ? 1 : 0));
        dest.writeByte((byte) (mSupportLED ? 1 : 0));
        dest.writeByte((byte) (mSupportTargetTrack ? 1 : 0));
        dest.writeByte((byte) (mSupportHighLightCompensation ? 1 : 0));
        dest.writeByte((byte) (mSupportLocalStorage ? 1 : 0));
        dest.writeByte((byte) (mIsSupportDeviceAlarm ? 1 : 0));
        dest.writeByte((byte) (mIsSupportSoundAlarm ? 1 : 0));
        dest.writeByte((byte) (mIsSupportLightAlarm ? 1 : 0));
        dest.writeByte((byte) (mIsSupportVideoDetDigitalSensibility ? 1 : 0));
        dest.writeByte((byte) (mLEDStatus ? 1 : 0));
        dest.writeByte((byte) (mTargetTrackStatus ? 1 : 0));
        dest.writeByte((byte) (mHighLightCompensationStatus ? 1 : 0));
        dest.writeByte((byte) (mDeviceAlarmStatus ? 1 : 0));
        dest.writeInt(mImageSwitchFlipType);
        dest.writeInt(mImageSwitchRotateType);
        dest.writeByte((byte) (mSupportMessagePush ? 1 : 0));
        dest.writeInt(mRecordPlan);
        dest.writeInt(mRecordPlanMaxSection);
        dest.writeByte((byte) (mIsRecordPlanEnable ? 1 : 0));
        dest.writeByte((byte) (mIsSupportRecordPlan ? 1 : 0));
        dest.writeByte((byte) (mIsSupportRecordTiming ? 1 : 0));
        dest.writeByte((byte) (mIsSupportRecordMotion ? 1 : 0));
        dest.writeByte((byte) (mIsSupportTimingReboot ? 1 : 0));
        dest.writeByte((byte) (mIsSupportIntervalTimingReboot ? 1 : 0));
        dest.writeByte((byte) (mIsSupportVoiceCallMode ? 1 : 0));
        dest.writeByte((byte) (mIsSupportFishEye ? 1 : 0));
        dest.writeByte((byte) (mIsSupportSmartMsgPushCapability ? 1 : 0));
        dest.writeByte((byte) (mIsFishEyeSupportTopMode ? 1 : 0));
        dest.writeByte((byte) (mIsFishEyeSupportWallMode ? 1 : 0));
        dest.writeByte((byte) (mIsFishEyeCircle ? 1 : 0));
        dest.writeByte((byte) (mIsFishEyeCenterCalibration ? 1 : 0));
        dest.writeFloat(mFishEyeInvalidPixelRatio);
        dest.writeFloat(mFishEyeCirlceCenterX);
        dest.writeFloat(mFishEyeCircleCenterY);
        dest.writeFloat(mFishEyeRadius);
        dest.writeByte((byte) (mIsSupportClientConnectionInfo ? 1 : 0));
        dest.writeByte((byte) (mIsSupportConnectWifi ? 1 : 0));
        dest.writeByte((byte) (mIsSupportCondenseVideo ? 1 : 0));
        dest.writeInt(mSensitivity);
        dest.writeInt(mVoiceCallMode);
        dest.writeInt(mDeviceAlarmVoiceType);
        dest.writeInt(mDeviceAlarmMode);
        dest.writeInt(mWDGain);
        dest.writeByte((byte) (mIsWideDynamicOn ? 1 : 0));
        dest.writeByte((byte) (mIsSupportWirelessHotspot ? 1 : 0));
        dest.writeByte((byte) (mIsEnableWirelessHotspot ? 1 : 0));
        dest.writeByte((byte) (mHasConfigWifiPassword ? 1 : 0));
        dest.writeByte((byte) (mInSharePeriod ? 1 : 0));
        dest.writeByte((byte) (mMediaEncryptStatus ? 1 : 0));
        dest.writeByte((byte) (mIsSupportMediaEncrypt ? 1 : 0));
        dest.writeString(mSerialNumber);
        dest.writeInt(mChannelID);
        dest.writeByte((byte) (mIsSupportVideoMsg ? 1 : 0));
        dest.writeByte((byte) (mVideoMsgEnable ? 1 : 0));
        dest.writeByte((byte) (mIsSupportGreeter ? 1 : 0));
        dest.writeByte((byte) (mGreeterEnable ? 1 : 0));
        dest.writeByte((byte) (mIsSupportCloudStorage ? 1 : 0));
        dest.writeByte((byte) (mIsSupportReonboarding ? 1 : 0));
        dest.writeByte((byte) (mIsSupportLensMask ? 1 : 0));
        dest.writeByte((byte) (mIsSupportVerificationChangePwd ? 1 : 0));
        dest.writeInt(mSelectedMask);
        dest.writeByte((byte) (mIsSupportAICapability ? 1 : 0));
        dest.writeByte((byte) (mIsSupportFaceGallery ? 1 : 0));
        dest.writeByte((byte) (mIsSupportFaceGalleryUpload ? 1 : 0));
        dest.writeByte((byte) (mIsSupportPeopleGallery ? 1 : 0));
        dest.writeByte((byte) (mFaceGalleryEnabled ? 1 : 0));
        dest.writeByte((byte) (mIsSupportCorridor ? 1 : 0));
        dest.writeByte((byte) (mIsSupportSeparateSoundAlarm ? 1 : 0));
        dest.writeByte((byte) (mIsSupportSeparateLightAlarm ? 1 : 0));
        dest.writeInt(mMaxScheduleNum);
        dest.writeByte((byte) (mIsSupportLinkageCapability ? 1 : 0));
        dest.writeByte((byte) (mIsSoundAlarmOn ? 1 : 0));
        dest.writeByte((byte) (mIsLightAlarmOn ? 1 : 0));
        dest.writeByte((byte) (mIsSupportFaceComparison ? 1 : 0));
        dest.writeByte((byte) (mIsFaceComparisonEnabled ? 1 : 0));
        dest.writeByte((byte) (mIsFaceComparisonWhiteMode ? 1 : 0));
        dest.writeByte((byte) (mIsSupportPersonalizedAudio ? 1 : 0));
        dest.writeByte((byte) (mIsSupportMultiSensor ? 1 : 0));
        dest.writeByte((byte) (mIsSupportPanoramaCloseup ? 1 : 0));
        dest.writeByte((byte) (mIsSupportChannelTalk ? 1 : 0));
        dest.writeByte((byte) (mIsSupportNVRTalk ? 1 : 0));
        dest.writeString(factoryDefault);
        dest.writeInt(mListType);
        dest.writeByte((byte) (mIsSupportFlicker ? 1 : 0));
        dest.writeByte((byte) (mIsSupportFlickerAutoMode ? 1 : 0));
        dest.writeInt(mVideoSensorFrameRate);
        dest.writeInt(mFlickerMode);
        dest.writeString(mNvrRegion);
        dest.writeString(mNvrLanguage);
        dest.writeString(mNvrFlicker);
        dest.writeByte((byte) (mIsSupportTargetTrackPeopleEnhance ? 1 : 0));
        dest.writeByte((byte) (mTargetTrackPeopleEnhanceEnabled ? 1 : 0));
        dest.writeByte((byte) (mIsSupportAlarmVolume ? 1 : 0));
        dest.writeInt(mAlarmVolume);

        dest.writeInt(mDeviceShareUserMargin);
        dest.writeInt(mDeviceShareUserNum);
        // Written as a typed list; the reader rebuilds it with DeviceShareUserInfo.CREATOR,
        // keeping element order.
        dest.writeTypedList(mDeviceUserInfoList);
        dest.writeInt(mUserRole);
        dest.writeByte((byte) (mIsSupportVideoShare ? 1 : 0));
        dest.writeString(mOwnerName);

        dest.writeByte((byte) (mIsSupportMute ? 1 : 0));
        dest.writeByte((byte) (mMuteStatus ? 1 : 0));

        dest.writeByte((byte) (mIsSupportMarkerBox ? 1 : 0));
        dest.writeByte((byte) (mMarkerBoxEnabled ? 1 : 0));

        dest.writeInt(iDiskAbnormalPushStatus);
        dest.writeInt(iVideoLossPushStatus);
        dest.writeInt(iAlarmInputPushStatus);
        dest.writeInt(iFanExceptionPushStatus);

        dest.writeByte((byte) (mPrivacyMaskSwitch ? 1 : 0));
        dest.writeByte((byte) (mIsSupportLTE ? 1 : 0));
        dest.writeByte((byte) (mIsSupportWifiNvr ? 1 : 0));
        dest.writeLong(siteId);
        dest.writeParcelable(mPermission, flags);
        dest.writeParcelable(solarDayData, flags);
        dest.writeParcelable(solarMonthData, flags);
        dest.writeTypedList(solarRuleInfos);
        dest.writeParcelable(solarSystemStatus, flags);
        dest.writeParcelable(solarMsgPushStatus, flags);
        dest.writeInt(sessionId);
        dest.writeStringArray(aesArray);
        dest.writeString(deviceOfflineTime);
        dest.writeTypedList(storageInfos);
        dest.writeByte((byte) (mIsOnlySupportOnVifWhenForgetPwd ? 1 : 0));
        dest.writeByte((byte) (mIsSupportWifiWiredConfig ? 1 : 0));
        dest.writeByte((byte) (mIsSupportMarkerBoxSeparate ? 1 : 0));
        dest.writeByte((byte) (mIsSupportPreviewFullColor ? 1 : 0));
        dest.writeByte((byte) (mPreviewFullColorEnable ? 1 : 0));
        dest.writeByte((byte) (isSupportRandomTimeReboot ? 1 : 0));
        dest.writeInt(iPrivacyCoverVersion);
        dest.writeInt(iPrivacyMosaicVersion);
        dest.writeInt(iPrivacyMaskType);
        dest.writeByte((byte) (mIsLocalOnline ? 1 : 0));
        dest.writeByte((byte) (mIsSupportSpeakerMute ? 1 : 0));
        dest.writeByte((byte) (mSpeakerMuteStatus ? 1 : 0));
        dest.writeByte((byte) (mSupportAutoDelete ? 1 : 0));
        dest.writeByte((byte) (mSupportRecordStreamType ? 1 : 0));
        dest.writeByte((byte) (mIsSupportChnRestore? 1 : 0));
        dest.writeByte((byte) (mIsSupportOsdCapability? 1 : 0));
        dest.writeByte((byte) (mIsSupportOsdMultiLanguage? 1 : 0));
        dest.writeByte((byte) (mIsLicenseNotActive? 1 : 0));
    }

    public void setHttpPort(int httpPort) {
        mHttpPort = httpPort;
    }

    private void setSettingInfo(String userName, String password, int httpPort, int httpsVersion,
                                String mac, int fwNewNotify, String newVersion, String firmwareVersion,
                                String releaseLog) {
        mUserName = userName;
        mPassword = password;
        mHttpPort = httpPort;
        mHttpsVersion = httpsVersion;
        mMac = mac;
        mFWNewNotify = fwNewNotify;
        mNewVersion = newVersion;
        mFirmwareVersion = firmwareVersion;
        mReleaseLog = releaseLog;
    }

    /**
     * needUpgrade only reports an upgrade while this is exactly 1.
     */
    public void setFwNewNotify(int fwNewNotify) {
        mFWNewNotify = fwNewNotify;
    }

    private void setIPCSettingInfo(boolean msgPush, boolean supportLed,
                                   boolean supportHighLightCompensation,
                                   boolean supportLocalStorage,
                                   boolean led, boolean targetTrack, boolean highLightCompensation,
                                   int imageFlipType,
                                   int imageRotateType, boolean deviceAlarm,
                                   boolean isSupportRecordPlan, boolean isSupportRecordTiming,
                                   boolean isSupportRecordMotion, int recordPlan,
                                   boolean isRecordPlanEnable, int recordPlanMaxSection,
                                   boolean messagePushSwitch, boolean isSupportVoiceCallMode,
                                   int sensitivity, int voicCallMode, int deviceAlarmVoiceType,
                                   boolean isSupportTimingReboot, boolean isSupportIntervalTimingReboot,
                                   boolean isWideDynamicOn, int wdGain, boolean isSupportWirelessHotspot, boolean isEnableWirelessHotspot,
                                   boolean supportTargetTrack,
                                   boolean isSupportDeviceAlarm, boolean isSupportVideoDetDigitalSensibility,
                                   String serialNumber,
                                   boolean isSupportFishEye, boolean fisheyeSupportTopMode, boolean fisheyeSupportWallMode,
                                   boolean isFishEyeCircle, boolean isFishEyeCenterCalibration, float fishEyeInvalidPixelRatio, float fishEyeCirlceCenterX, float fishEyeCircleCenterY, float fishEyeRadius,
                                   boolean isSupportMicrophoneVolume, boolean isSupportSpeakerVolume, int microphoneVolume, int speakerVolume,
                                   boolean isHeatMapOpenEnabled,
                                   boolean isSupportSoundAlarm, boolean isSupportLightAlarm,
                                   int deviceAlarmMode, boolean isSupportClientConnectionInfo, boolean isSupportConnectWifi,
                                   boolean isSupportSmartMsgPushCapability, boolean isSupportCondenseVideo,
                                   boolean isSupportVideoMsg, boolean isVideoMsgEnable, boolean isGreeterSupport,
                                   boolean isGreeterEnable, boolean mediaEncryptStatus,
                                   boolean isSupportMediaEncrypt,
                                   boolean isSupportLensMask, boolean isSupportVerificationChangePwd,
                                   boolean isSeparateSoundAlarmSupport, boolean isSeparateLightAlarmSupport,
                                   int maxScheduleNum, boolean isSupportLinkageCapability, boolean isSoundAlarmOn, boolean isLightAlarmOn,
                                   boolean isSupportFaceComparison, boolean isFaceComparisonEnabled, boolean isFaceComparisonWhiteMode,
                                   boolean isSupportPersonalizedAudio, boolean isSupportFaceGalleryUpload, boolean isSupportPanoramaCloseup,
                                   boolean isSupportFlicker, boolean isSupportFlickerAutoMode, int videoSensorFrameRate, int flickerMode,
                                   boolean isSupportTargetTrackPeopleEnhance, boolean isTargetTrackPeopleEnhanceEnabled,
                                   boolean isSupportPolygonRegion, boolean isSupportPolylineRegion, boolean isSupportMDArmingSchedule,
                                   boolean isSupportAlarmVolume, int alarmVolume,
                                   boolean isSupportMute, boolean muteStatus,
                                   boolean isSupportMarkerBox, boolean markerBoxEnabled,
                                   int diskAbnormalPushStatus, int videoLossPushStatus, int alarmInputPushStatus, int fanExceptionPushStatus,
                                   boolean privacyMaskSwitch, boolean isSupportLTE, boolean isSupportWifiNvr,
                                   String imageDownloadVersion, String playbackVersion, boolean isSupportWifiWiredConfig,
                                   boolean isSupportMarkerBoxSeparate, boolean isSupportPreviewFullColor, boolean previewFullColorEnable,
                                   boolean isSupportRandomTimeReboot, int privacyCoverVersion, int privacyMosaicVersion,
                                   int privacyMaskType, boolean isSupportSpeakerMute, boolean speakerMuteStatus, boolean supportAutoDelete,
                                   boolean isSupportRecordStreamType, boolean isSupportChnRestore, boolean isSupportOsdCapability, boolean isSupportOsdMultiLanguage) {
        mMessagePushStatus = msgPush;
        mSupportLED = supportLed;
        mSupportHighLightCompensation = supportHighLightCompensation;
        mSupportLocalStorage = supportLocalStorage;

        mLEDStatus = led;
        mTargetTrackStatus = targetTrack;
        mHighLightCompensationStatus = highLightCompensation;
        mDeviceAlarmStatus = deviceAlarm;
        mImageSwitchFlipType = imageFlipType;
        mImageSwitchRotateType = imageRotateType;

        mSupportMessagePush = messagePushSwitch;
        mRecordPlan = recordPlan;
        mIsRecordPlanEnable = isRecordPlanEnable;
        mRecordPlanMaxSection = recordPlanMaxSection;

        mIsSupportRecordPlan = isSupportRecordPlan;
        mIsSupportRecordTiming = isSupportRecordTiming;
        mIsSupportRecordMotion = isSupportRecordMotion;
        mIsSupportVoiceCallMode = isSupportVoiceCallMode;
        mSensitivity = sensitivity;
        mVoiceCallMode = voicCallMode;
        mDeviceAlarmVoiceType = deviceAlarmVoiceType;
        mIsSupportTimingReboot = isSupportTimingReboot;
        mIsSupportIntervalTimingReboot = isSupportIntervalTimingReboot;
        mIsWideDynamicOn = isWideDynamicOn;
        mWDGain = wdGain;
        mIsSupportWirelessHotspot = isSupportWirelessHotspot;
        mIsEnableWirelessHotspot = isEnableWirelessHotspot;
        mSerialNumber = serialNumber;
        mSupportTargetTrack = supportTargetTrack;
        mIsSupportDeviceAlarm = isSupportDeviceAlarm;
        mIsSupportVideoDetDigitalSensibility = isSupportVideoDetDigitalSensibility;

        mIsSupportFishEye = isSupportFishEye;
        mIsFishEyeSupportTopMode = fisheyeSupportTopMode;
        mIsFishEyeSupportWallMode = fisheyeSupportWallMode;

        mIsFishEyeCircle = isFishEyeCircle;
        mIsFishEyeCenterCalibration = isFishEyeCenterCalibration;
        mFishEyeInvalidPixelRatio = fishEyeInvalidPixelRatio;
        mFishEyeCirlceCenterX = fishEyeCirlceCenterX;
        mFishEyeCircleCenterY = fishEyeCircleCenterY;
        mFishEyeRadius = fishEyeRadius;
        mIsSupportMicrophoneVolume = isSupportMicrophoneVolume;
        mIsSupportSpeakerVolume = isSupportSpeakerVolume;
        mMicrophoneVolume = microphoneVolume;
        mSpeakerVolume = speakerVolume;
        mIsHeatMapOpenEnabled = isHeatMapOpenEnabled;

        mIsSupportSoundAlarm = isSupportSoundAlarm;
        mIsSupportLightAlarm = isSupportLightAlarm;
        mDeviceAlarmMode = deviceAlarmMode;
        mIsSupportClientConnectionInfo = isSupportClientConnectionInfo;
        mIsSupportConnectWifi = isSupportConnectWifi;
        mIsSupportSmartMsgPushCapability = isSupportSmartMsgPushCapability;
        mIsSupportCondenseVideo = isSupportCondenseVideo;
        mIsSupportVideoMsg = isSupportVideoMsg;
        mVideoMsgEnable = isVideoMsgEnable;
        mIsSupportGreeter = isGreeterSupport;
        mGreeterEnable = isGreeterEnable;
        mMediaEncryptStatus = mediaEncryptStatus;
        mIsSupportMediaEncrypt = isSupportMediaEncrypt;

        mIsSupportLensMask = isSupportLensMask;
        mIsSupportVerificationChangePwd = isSupportVerificationChangePwd;

        mIsSupportSeparateSoundAlarm = isSeparateSoundAlarmSupport;
        mIsSupportSeparateLightAlarm = isSeparateLightAlarmSupport;
        mMaxScheduleNum = maxScheduleNum;
        mIsSupportLinkageCapability = isSupportLinkageCapability;
        mIsSoundAlarmOn = isSoundAlarmOn;
        mIsLightAlarmOn = isLightAlarmOn;
        mIsSupportFaceComparison = isSupportFaceComparison;
        mIsFaceComparisonEnabled = isFaceComparisonEnabled;
        mIsFaceComparisonWhiteMode = isFaceComparisonWhiteMode;
        mIsSupportPersonalizedAudio = isSupportPersonalizedAudio;
        mIsSupportFaceGalleryUpload = isSupportFaceGalleryUpload;
        mIsSupportPanoramaCloseup = isSupportPanoramaCloseup;
        mIsSupportFlicker = isSupportFlicker;
        mIsSupportFlickerAutoMode  = isSupportFlickerAutoMode;
        mVideoSensorFrameRate = videoSensorFrameRate;
        mFlickerMode = flickerMode;

        mIsSupportTargetTrackPeopleEnhance = isSupportTargetTrackPeopleEnhance;
        mTargetTrackPeopleEnhanceEnabled = isTargetTrackPeopleEnhanceEnabled;

        mIsSupportPolygonRegion = isSupportPolygonRegion;
        mIsSupportPolylineRegion = isSupportPolylineRegion;
        mIsSupportMDArmingSchedule = isSupportMDArmingSchedule;
        mIsSupportAlarmVolume = isSupportAlarmVolume;
        mAlarmVolume = alarmVolume;
        mIsSupportMute = isSupportMute;
        mMuteStatus = muteStatus;
        mIsSupportMarkerBox = isSupportMarkerBox;
        mMarkerBoxEnabled = markerBoxEnabled;

        iDiskAbnormalPushStatus = diskAbnormalPushStatus;
        iVideoLossPushStatus = videoLossPushStatus;
        iAlarmInputPushStatus = alarmInputPushStatus;
        iFanExceptionPushStatus = fanExceptionPushStatus;
        mPrivacyMaskSwitch = privacyMaskSwitch;
        mIsSupportLTE = isSupportLTE;
        mIsSupportWifiNvr = isSupportWifiNvr;

        mImageDownloadVersion = imageDownloadVersion;
        mPlaybackVersion = playbackVersion;

        mIsSupportWifiWiredConfig = isSupportWifiWiredConfig;
        mIsSupportMarkerBoxSeparate = isSupportMarkerBoxSeparate;

        mIsSupportPreviewFullColor = isSupportPreviewFullColor;
        mPreviewFullColorEnable = previewFullColorEnable;
        this.isSupportRandomTimeReboot = isSupportRandomTimeReboot;

        iPrivacyCoverVersion = privacyCoverVersion;
        iPrivacyMosaicVersion = privacyMosaicVersion;
        this.iPrivacyMaskType = privacyMaskType;

        mIsSupportSpeakerMute = isSupportSpeakerMute;
        mSpeakerMuteStatus = speakerMuteStatus;
        mSupportAutoDelete = supportAutoDelete;
        mSupportRecordStreamType = isSupportRecordStreamType;
        mIsSupportChnRestore = isSupportChnRestore;
        mIsSupportOsdCapability = isSupportOsdCapability;
        mIsSupportOsdMultiLanguage = isSupportOsdMultiLanguage;
    }

    public int getSubType() {
        return mSubType;
    }

    public void SetSubType(int subType) {
        mSubType = subType;
    }

    public int getType() {
        return mType;
    }

    public int getListType() {
        return mListType;
    }

    public void setListType(int listType) {
        mListType = listType;
    }

    /**
     * Three-state result. It gives 0 when offline, when push is unsupported or when the entry is
     * not on the normal list (type 0), and otherwise 1 for on and 2 for off. Example: online,
     * supported, list type 0 and push off gives 2; the same device with list type 1 gives 0.
     */
    public int getMessagePushStatus() {
        if (mIsOnline && mSupportMessagePush && mListType == 0) {
            return mMessagePushStatus ? 1 : 2;
        }
        return 0;
    }

    /**
     * Changes only the stored state. Whether getMessagePushStatus or isMessagePushOn reports it
     * still depends on push support, and for the former also on online state and list type.
     */
    public void setMessagePushOn(boolean on) {
        mMessagePushStatus = on;
    }

    public int getUserRole() {
        return mUserRole;
    }

    public int getVoiceCallMode() {
        return mVoiceCallMode;
    }

    public int getSensitivity() {
        return mSensitivity;
    }

    public int getRecordPlan() {
        return mRecordPlan;
    }

    public boolean isRecordPlanEnable() {
        return mIsRecordPlanEnable;
    }

    public int getRecordPlanMaxSection() {
        return mRecordPlanMaxSection;
    }

    public boolean isSupportPlayback() {
        return mIsSupportPlayback;
    }

    public boolean isSupportAudio() {
        return mIsSupportAudio;
    }

    public boolean isSupportEvent() {
        return mIsSupportEvent;
    }

    public boolean isSupportLED() {
        return mSupportLED;
    }

    public boolean isSupportTargetTrack() {
        return mSupportTargetTrack;
    }

    public boolean isSupportHighLightCompensation() {
        return mSupportHighLightCompensation;
    }

    public boolean isSupportLocalStorage() {
        return mSupportLocalStorage;
    }

    /**
     * Location and language support change only through their setters and are not parcelled.
     * needInitialize reads the location flag.
     */
    public boolean isSupportLocation() {
        return mIsSupportLocation;
    }

    public boolean isSupportLanguage() {
        return mIsSupportLanguage;
    }

    public void setIsSupportLocation(boolean isSupportLocation) {
        mIsSupportLocation = isSupportLocation;
    }

    public String getNvrRegion() {
        return mNvrRegion;
    }

    public void setNvrRegion(String nvrRegion) {
        mNvrRegion = nvrRegion;
    }

    public String getNvrLanguage() {
        return mNvrLanguage;
    }

    public void setNvrLanguage(String nvrLanguage) {
        mNvrLanguage = nvrLanguage;
    }

    public String getNvrFlicker() {
        return mNvrFlicker;
    }

    public void setNvrFlicker(String nvrFlicker) {
        mNvrFlicker = nvrFlicker;
    }

    public void setIsSupportLanguage(boolean isSupportLanguage) {
        mIsSupportLanguage = isSupportLanguage;
    }

    public boolean isSupportDeviceAlarm() {
        return mIsSupportDeviceAlarm;
    }

    public boolean isSupportSoundAlarm() {
        return mIsSupportSoundAlarm;
    }

    public boolean isSupportLightAlarm() {
        return mIsSupportLightAlarm;
    }

    /**
     * True when any one of the five alarm capability flags is set: device alarm, separate sound,
     * separate light, sound or light.
     */
    public boolean isSupportAllPatternDeviceAlarm() {
        return isSupportDeviceAlarm() || isSupportSeparateSoundAlarm() || isSupportSeparateLightAlarm()
                || isSupportSoundAlarm() || isSupportLightAlarm();
    }

    public boolean isSupportVideoDetDigitalSensibility() {
        return mIsSupportVideoDetDigitalSensibility;
    }

    public boolean getLEDStatus() {
        return mLEDStatus;
    }

    public boolean getTargetTrackStatus() {
        return mTargetTrackStatus;
    }

    public boolean getHighLightCompensationStatus() {
        return mHighLightCompensationStatus;
    }

    public boolean getDeviceAlarmStatus() {
        return mDeviceAlarmStatus;
    }

    public int getImageSwitchFlipType() {
        return mImageSwitchFlipType;
    }

    public int getImageSwitchRotateType() {
        return mImageSwitchRotateType;
    }

    public boolean isSupportMessagePush() {
        return mSupportMessagePush;
    }

    public boolean isSupportRecordPlan() {
        return mIsSupportRecordPlan;
    }

    public boolean isSupportRecordTiming() {
        return mIsSupportRecordTiming;
    }

    public boolean isSupportRecordMotion() {
        return mIsSupportRecordMotion;
    }

    public boolean isSupportVoiceCallMode() {
        return mIsSupportVoiceCallMode;
    }

    public boolean isSupportTimingReboot() {
        return mIsSupportTimingReboot;
    }

    public boolean isIsSupportIntervalTimingReboot() {
        return mIsSupportIntervalTimingReboot;
    }

    public boolean isFishEyeSupportTopMode() {
        return mIsFishEyeSupportTopMode;
    }

    public boolean isFishEyeSupportWallMode() {
        return mIsFishEyeSupportWallMode;
    }

    public boolean isFishEyeCircle() {
        return mIsFishEyeCircle;
    }

    public boolean isFishEyeCenterCalibration() {
        return mIsFishEyeCenterCalibration;
    }

    public float getFishEyeInvalidPixelRatio() {
        return mFishEyeInvalidPixelRatio;
    }

    public float getFishEyeCirlceCenterX() {
        return mFishEyeCirlceCenterX;
    }

    public float getFishEyeCircleCenterY() {
        return mFishEyeCircleCenterY;
    }

    public float getFishEyeRadius() {
        return mFishEyeRadius;
    }

    public boolean isSupportConnectWifi() {
        return mIsSupportConnectWifi;
    }

    public boolean isSupportCondenseVideo() {
        return mIsSupportCondenseVideo;
    }

    public int getDeviceAlarmVoiceType() { return mDeviceAlarmVoiceType; }

    public int getDeviceAlarmMode() {
        return mDeviceAlarmMode;
    }

    public boolean ismIsOnlySupportOnVifWhenForgetPwd() {
        return mIsOnlySupportOnVifWhenForgetPwd;
    }

    public void setmIsOnlySupportOnVifWhenForgetPwd(boolean isOnlySupportOnVifWhenForgetPwd) {
        mIsOnlySupportOnVifWhenForgetPwd = isOnlySupportOnVifWhenForgetPwd;
    }

    public boolean isWideDynamicOn() {
        return mIsWideDynamicOn;
    }

    /**
     * 获取宽动态档位值
     */
    public int getWDGainForUI() {
        // Maps the device value to a 1-based level by integer division in steps of 25. Example: 0
        // gives 1, 50 gives 3, and 60 also gives 3 because 60/25 truncates to 2. A device value
        // that is not a multiple of 25 therefore comes back as a different number through
        // getWDGain, which turns level 3 into 50.
        return (mWDGain / 25) + 1;
    }

    /**
     * 获取给到设备的宽动态档位值
     */
    public static int getWDGain(int WDGainForUI) {
        // Inverse step: level 1 gives 0 and level 4 gives 75. Level 0 would give -25, since the
        // input is not range-checked.
        return (WDGainForUI - 1) * 25;
    }

    public boolean isSupportWirelessHotspot() {
        return mIsSupportWirelessHotspot;
    }

    public boolean isEnableWirelessHotspot() {
        return mIsEnableWirelessHotspot;
    }

    public boolean hasConfigWifiPassword() {
        return mHasConfigWifiPassword;
    }

    public boolean isSupportMediaEncrypt() { return mIsSupportMediaEncrypt; }

    public String getSerialNumber() { return mSerialNumber; }

    public boolean isSupportCloudStorage() { return mIsSupportCloudStorage; }

    public boolean isSupportReonboarding() { return mIsSupportReonboarding; }

    public boolean isSupportMute() { return mIsSupportMute; }

    public boolean getMuteStatus() { return mMuteStatus; }

    public void setMuteStatus(boolean muteStatus) { mMuteStatus = muteStatus; }

    public boolean isSupportSpeakerMute() { return mIsSupportSpeakerMute; }

    public boolean getSpeakerMuteStatus() { return mSpeakerMuteStatus; }

    public boolean isSupportAutoDelete(){return mSupportAutoDelete;}

    /**
     * 设备是否在分享时段内
     */
    public boolean isInSharePeriod() {
        // Only a device shared from others can be outside its share period; for normal and sharing
        // devices this is true whatever mInSharePeriod holds. Example: status 2 with
        // mInSharePeriod false gives false, and status 1 with the same flag gives true.
        if (mDeviceStatus != STATUS_SHARED_FROM_OTHERS || mInSharePeriod) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isSharing() {
        return mDeviceStatus == STATUS_SHARING;
    }

    public boolean isIsShareEnable() {
        // Same gate as isInSharePeriod: the stored flag only matters when the status is
        // shared-from-others, otherwise the answer is true.
        if (mDeviceStatus != STATUS_SHARED_FROM_OTHERS || mIsShareEnable) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Has an effect on isIsShareEnable only while the status is shared-from-others.
     */
    public void setShareEnable(boolean isShareEnable) {
        mIsShareEnable = isShareEnable;
    }

    public boolean isBind() {
        return mIsBind;
    }

    public boolean isHideInactiveChannels() {
        return mIsHideInactiveChannels;
    }

    public boolean isLocalOnly() {
        // List type 1. Such entries get no loading indicator, no message push status and no
        // password-setup prompt, and they are the ones the local password-auth checks consider.
        return mListType == 1;
    }

    public int getDeviceShare() {
        return mDeviceShare;
    }

    private void setDeviceShareUserInfoAndMargin(int userMargin, int userNum, ArrayList<DeviceShareUserInfo> userInfoList) {
        mDeviceShareUserMargin = userMargin;
        mDeviceShareUserNum = userNum;
        mDeviceUserInfoList = userInfoList;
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

    public boolean getMediaEncryptStatus() {
        return mMediaEncryptStatus;
    }

    public boolean isSupportModuleSpecProtocol() {
        return mIsSupportModuleSpecProtocol;
    }

    public boolean isNotSupportModuleSpecProtocol() {
        return !mIsSupportModuleSpecProtocol;
    }

    public String[] getNvrLanguageCapList() {
        return mNvrLanguageCapList;
    }

    public void setNvrLanguageCapList(String[] nvrLanguageCapList) {
        mNvrLanguageCapList = nvrLanguageCapList;
    }

    public String[] getAesArray() {
        return aesArray;
    }

    public void setAesArray(String[] aesArray) {
        this.aesArray = aesArray;
    }

    public String getImageDownloadVersion() {
        return mImageDownloadVersion;
    }

    public String getPlaybackVersion() {
        return mPlaybackVersion;
    }

    public boolean isSupportCancelUpgrade() {
        return mIsSupportCancelUpgrade;
    }

    public boolean isSupportMotor() {
        return mIsSupportMotor;
    }

    public boolean isSupportPtz() {
        return mIsSupportPtz;
    }

    public boolean isSupportPassengerStatistics() {
        return mIsSupportPassengerStatistics;
    }

    public boolean isSupportShare() {
        return mIsSupportShare;
    }

    public boolean isSupportOnline() {
        return mIsSupportOnline;
    }

    public boolean isSupportHeatMap() {
        return mIsSupportHeatMap;
    }

    public boolean isHeatMapEnabled() { return mIsHeatMapOpenEnabled; }

    public boolean isFromOther() {
        // Based on the share role field, not on mDeviceStatus like isOthers; setBaseInfo sets the
        // two through separate parameters.
        return getUserRole() == DEVICE_SHARE_ROLE_USER;
    }

    public boolean isShareUserAndOnlySupportVideoPlay() {
        // A share-role user with write permission 0 counts as view-only. A missing permission
        // object also yields 0, so a share-role user with no permission set is treated the same
        // way.
        return isFromOther() && getSettingWritePermission() == 0;
    }

    public boolean isSupportVideoShare() {
        return mIsSupportVideoShare;
    }

    public String getOwnerName() {
        return mOwnerName;
    }

    public String getAlias() {
        return mAlias;
    }

    public String getCloudDeviceID() {
        return mCloudDeviceID;
    }

    /**
     * 获取分享状态文字
     */
    String getShareStatusString(boolean needNVR) {
        // With needNVR true, or for any non-NVR device, the switch decides. Normal gives null,
        // shared-from-others gives the formatted text with the owner's name (null without an
        // owner), sharing gives the sharing text, and any other status falls through to the final
        // null. An NVR with needNVR false takes the second branch, which checks the same two
        // states explicitly.
        if (needNVR || !isNVR()) {
            switch (mDeviceStatus) {
                case STATUS_NORMAL: {
                    return null;
                }
                case STATUS_SHARED_FROM_OTHERS: {
                    if (mOwner != null) {
                        return IPCApplication.instance.getString(R.string
                                .devicelist_device_status_shared_from_others, mOwner.getNameString());
                    } else {
                        return null;
                    }
                }
                case STATUS_SHARING: {
                    return IPCApplication.instance.getString(R.string.devicelist_device_status_sharing);
                }
            }
        } else {
            // 针对NVR相关的处理
            if (mOwner != null && isNVR() && isOthers()) {
                return IPCApplication.instance.getString(R.string
                        .devicelist_device_status_shared_from_others, mOwner.getNameString());
            }

            if (isNVR() && isSharing()) {
                return IPCApplication.instance.getString(R.string.devicelist_device_status_sharing);
            }

            return null;
        }
        return null;
    }

    public String getShareStatusString() {
        // The public form always passes false, so NVRs take the explicit branch.
        return getShareStatusString(false);
    }

    /**
     * 是否以共享设备
     **/
    public boolean isOthers() {
        // Uses mDeviceStatus; isFromOther uses the share role instead.
        return mDeviceStatus == STATUS_SHARED_FROM_OTHERS;
    }

    /**
     * Type 1 with subtype 3, so isNVR also holds for it.
     */
    public boolean isCameraDisplay() { return mType == 1 && mSubType == 3; }

    public boolean isDoorBell() {
        // Type 0 with subtype 4, so isIPC also holds.
        return mType == 0 &&  mSubType == 4;
    }

    public boolean isSupportCallRecord(int channelId) {
        // Call records apply only to channel 0 of a doorbell that is not shared from others; any
        // other channel ID gives false.
        return isDoorBell() && channelId == 0 && !isOthers();
    }

    public boolean isIPC() {
        // Type codes used here and in getStringType: 0 IPC, 1 NVR, 5 solar.
        return mType == 0;
    }

    public boolean isNVR() {
        return mType == 1;
    }

    public boolean isSolar() {return mType == 5;}

    /**
     * 判断NVR通道的厂商是否为本厂产品
     **/
    public boolean isTpProduct(int channelId) {
        // For an NVR with a non-negative channel ID, looks the channel up, upper-cases its
        // manufacturer text and checks it for a fixed vendor marker. Non-NVRs and negative IDs,
        // such as the device-level -1, always give true. The ID must belong to a channel in one of
        // the two lists, because the lookup result is used directly.
        if (isNVR() && channelId >= 0) {
            return getChannelBeanByID(channelId).getManufacturers().toUpperCase().contains("TP-LINK");
        } else {
            return true;
        }
    }

    public String getSSID() {
        return mSSID;
    }

    public String getQRCode() {
        return mQRCode;
    }

    public void setQRCode(String qrCode) {
        mQRCode = qrCode;
    }

    public String getIP() {
        return mIP;
    }

    public boolean isOnline() {
        return mIsOnline;
    }

    public boolean isUnFormatSD() {
        return mIsUnFormatSD;
    }

    public String getFirmwareVersion() {
        return mFirmwareVersion;
    }

    public String getReleaseLog() {
        return mReleaseLog;
    }

    public void setOwner(ShareContactsBean owner) {
        mOwner = owner;
    }

    /**
     * 获取型号
     * 如："IPC031C 1.0" 为 "IPC031C"
     */
    public String getModel() {
        // Cuts at the last space. Example: "AB CD 2.0" has its last space at index 5 and yields
        // "AB CD". With no space lastIndexOf gives -1 and the whole string is returned, as it is
        // when the only space sits at index 0. Null or empty gives "".
        if (TextUtils.isEmpty(mModelWithHWVersion)) {
            return "";
        }
        int index = mModelWithHWVersion.lastIndexOf(" ");
        return index > 0 ? mModelWithHWVersion.substring(0, index) : mModelWithHWVersion;
    }

    /**
     * 获取硬件版本
     * 如："IPC031C 1.0" 为 "1.0"
     */
    public String getHardwareVersion() {
        // Takes the text after the last space. Example: "AB CD 2.0" gives index 6 and "2.0". With
        // no space the index becomes 0 and the whole string comes back, and with a trailing space,
        // as in "ABC ", the index equals the length and the whole string is returned rather than
        // an empty one.
        if (TextUtils.isEmpty(mModelWithHWVersion)) {
            return "";
        }
        int index = mModelWithHWVersion.lastIndexOf(" ") + 1;
        return index < mModelWithHWVersion.length() ? mModelWithHWVersion.substring(index) : mModelWithHWVersion;
    }

    public String getModelWithHWVersion() {
        return mModelWithHWVersion;
    }

    public boolean needUpgrade() {
        // Requires the notice flag to be exactly 1 and the new version to differ from the current
        // one by string equality. mFirmwareVersion must be non-null whenever the flag is 1; for
        // any other flag the comparison is skipped.
        return mFWNewNotify == 1 && !mFirmwareVersion.equals(mNewVersion);
    }

    public boolean needSetPassword() {
        // Only for online devices on the normal list whose factory-default text is "yes" in any
        // case. A null factoryDefault gives false because equalsIgnoreCase is called on the
        // literal.
        return mIsOnline
                && "yes".equalsIgnoreCase(factoryDefault)
                && mListType == 0;
    }

    public boolean isNeedPwdAuthForLocalDevice() {
        // True for a local-only entry that is offline in the cloud sense but reachable locally;
        // isNeedPwdAuthForLocalIPC below adds the type-0 requirement.
        return isLocalOnly() && !isOnline() && isLocalOnline();
    }

    public boolean isLocalOnline() {
        return mIsLocalOnline;
    }

    public boolean isNeedPwdAuthForLocalIPC() {
        return getType() == 0
                    && isLocalOnly() && !isOnline() && isLocalOnline();
    }

    public boolean needInitialize() {
        // Compares with the four-letter text null, not a Java null reference, so a region that was
        // never set gives false.
        return mIsSupportLocation && "null".equalsIgnoreCase(mNvrRegion);
    }

    public void setIsBind(boolean isBind) {
        mIsBind = isBind;
    }

    /**
     * Type takes part in equals and hashCode, so changing it while the bean sits in a hash-based
     * collection leaves it unreachable there; setDeviceID has the same effect.
     */
    public void setType(int type) {
        mType = type;
    }

    public void setSelect(boolean select) {
        mIsSelect = select;
    }

    public boolean isSelect() {
        return mIsSelect;
    }

    public boolean isSelectable() {
        // Online is always required, and while the app is logged in online support is required as
        // well. Example: a device that is online but lacks online support is selectable only while
        // logged out.
        boolean canBeSelected = isOnline();
        if (IPCApplication.instance.getAppContext().appIsLogin()) {
            canBeSelected = canBeSelected && isSupportOnline();
        }
        return canBeSelected;
    }

    public String getNewFirmwareVersion() {
        return mNewVersion;
    }

    public boolean isLoading() {
        // The loading indicator is suppressed for entries whose list type is not 0.
        return mIsLoading && mListType == 0;
    }

    public void setIsLoading(boolean isLoading) {
        mIsLoading = isLoading;
    }

    public long getDeviceID() {
        return mDeviceID;
    }

    public void setDeviceID(long deviceID) {
        mDeviceID = deviceID;
    }

    public boolean isMessagePushOn() {
        // Unlike getMessagePushStatus, this ignores online state and list type and needs only push
        // support plus the stored status.
        return isSupportMessagePush() && mMessagePushStatus;
    }

    public boolean isSupportSpeakerVolume() { return mIsSupportSpeakerVolume; }

    public boolean isSupportMicrophoneVolume() { return mIsSupportMicrophoneVolume; }

    public int getMicrophoneVolume() { return mMicrophoneVolume; }

    public int getSpeakerVolume() { return mSpeakerVolume; }

    public boolean isSupportVerificationChangePwd() { return mIsSupportVerificationChangePwd; }

    /**
     * Declared here but parcelled right after mHttpPort on both the write and read sides.
     */
    private int mHttpsVersion;

    public int getHttpPort() {
        return mHttpPort;
    }

    public int getHttpsVersion() { return mHttpsVersion; }

    public String getUserName() {
        return mUserName;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setPassword(String password) {
        mPassword = password;
    }

    public String getMac() {
        return mMac;
    }

    public boolean isSupportLensMask() {
        return mIsSupportLensMask;
    }

    public int getSelectedMask() {
        return mSelectedMask;
    }

    public void setSelectedMask(int selectedMask) { mSelectedMask = selectedMask; }

    public boolean getMarkerBoxEnabled() {return mMarkerBoxEnabled;}

    public void setMarkerBoxEnabled(boolean markerBoxEnabled) { mMarkerBoxEnabled = markerBoxEnabled; }

    public boolean isSupportAICapability() { return mIsSupportAICapability; }

    /**
     * Face and people gallery support are both reported false for devices shared from others,
     * whatever the device reports.
     */
    public boolean isSupportFaceGallery() { return mIsSupportFaceGallery && !isOthers(); }

    public boolean isSupportFaceGalleryUpload() { return mIsSupportFaceGalleryUpload;}

    public boolean isSupportPeopleGallery() { return mIsSupportPeopleGallery && !isOthers(); }

    public boolean isFaceGalleryEnabled() { return mFaceGalleryEnabled; }

    public boolean isSupportCorridor() { return mIsSupportCorridor; }

    public boolean isSupportSeparateSoundAlarm() {
        return mIsSupportSeparateSoundAlarm;
    }

    public boolean isSupportSeparateLightAlarm() {
        return mIsSupportSeparateLightAlarm;
    }

    public int getMaxScheduleNum() {
        return mMaxScheduleNum;
    }

    public boolean isSupportLinkageCapability() {
        return mIsSupportLinkageCapability;
    }

    public boolean isSoundAlarmEnable() {
        return mIsSoundAlarmOn;
    }

    public boolean isLightAlarmEnable() {
        return mIsLightAlarmOn;
    }

    public void setPermission(DeviceSharePermission permission) {
        mPermission = permission;
    }

    /**
     * Gives 0 when no permission object is set, otherwise whatever DeviceSharePermission reports
     * for setting writes.
     */
    public int getSettingWritePermission() {
        if (mPermission == null) {
            return 0;
        }
        return mPermission.getDeviceSettingWrite();
    }

    public boolean isSupportSmartMsgPushCapability() {
        return mIsSupportSmartMsgPushCapability;
    }

    public boolean isSupportPersonalizedAudio() {
        return mIsSupportPersonalizedAudio;
    }

    public boolean isSupportFaceComparison() { return mIsSupportFaceComparison; }

    public boolean isFaceComparisonEnabled() { return mIsFaceComparisonEnabled; }

    public boolean isFaceComparisonWhiteMode() { return mIsFaceComparisonWhiteMode; }

    public boolean isSupportMultiSensor() {
        return mIsSupportMultiSensor;
    }

    public boolean isSupportPanoramaCloseup() { return mIsSupportPanoramaCloseup; }

    public boolean isSupportNVRTalk() { return mIsSupportNVRTalk; }

    public boolean isSupportChannelTalk() { return mIsSupportChannelTalk; }

    public boolean isSupportVideoMsg() { return mIsSupportVideoMsg; }

    public boolean isVideoMsgEnable() { return mVideoMsgEnable; }

    public boolean isSupportGreeter() { return mIsSupportGreeter; }

    public boolean isGreeterEnable() { return mGreeterEnable; }

    public boolean isTargetTrackPeopleEnhanceEnabled() { return mTargetTrackPeopleEnhanceEnabled; }

    public String getFactoryDefault() {
        return factoryDefault;
    }

    public void setFactoryDefault(String factoryDefault) {
        this.factoryDefault = factoryDefault;
    }

    public boolean isSupportClientConnectionInfo() {
        return mIsSupportClientConnectionInfo;
    }

    public boolean isSupportFishEye() {
        return mIsSupportFishEye;
    }

    public boolean isSupportFlicker() {
        return mIsSupportFlicker;
    }

    public void setIsSupportFlicker(boolean isSupportFlicker) {
        mIsSupportFlicker = isSupportFlicker;
    }

    public boolean isSupportFlickerAutoMode() {
        return mIsSupportFlickerAutoMode;
    }

    public boolean isSupportTargetTrackPeopleEnhance() {
        return mIsSupportTargetTrackPeopleEnhance;
    }

    public boolean isSupportAlarmVolume() {
        return mIsSupportAlarmVolume;
    }

    public int getAlarmVolume() {
        return mAlarmVolume;
    }

    public boolean isSupportPolygonRegion() {
        return mIsSupportPolygonRegion;
    }

    public boolean isSupportPolylineRegion() {
        return mIsSupportPolylineRegion;
    }

    public boolean isSupportMDArmingSchedule() {
        return mIsSupportMDArmingSchedule;
    }

    public boolean isPreviewFullColorEnable() {
        return mPreviewFullColorEnable;
    }

    public boolean isSupportRandomTimeReboot() {
        return isSupportRandomTimeReboot;
    }

    public boolean isSupportMarkerBox() {
        return mIsSupportMarkerBox;
    }

    public boolean isSupportMarkerBoxSeparate() {
        return mIsSupportMarkerBoxSeparate;
    }

    public int getVideoSensorFrameRate() {
        return mVideoSensorFrameRate;
    }

    public int getFlickerMode() {
        return mFlickerMode;
    }

    /**
     * One-line text of the four flicker fields, such as "isSupportFlicker:true,
     * isSupportFlickerAutoMode:false, VideoSensorFrameRate:25, FlickerMode:1".
     */
    public String getFlickerInfo() {
        return "isSupportFlicker:" + mIsSupportFlicker
                + ", isSupportFlickerAutoMode:" + mIsSupportFlickerAutoMode
                + ", VideoSensorFrameRate:" + mVideoSensorFrameRate
                + ", FlickerMode:" + mFlickerMode;
    }

    public boolean getPrivacyMaskSwitch() {
        return mPrivacyMaskSwitch;
    }

    public void setPrivacyMaskSwitch(boolean privacyMaskSwitch) {
        mPrivacyMaskSwitch = privacyMaskSwitch;
    }

    public boolean isSupportWifiNvr() {
        return mIsSupportWifiNvr;
    }

    public boolean isSupportLTE() {
        return mIsSupportLTE;
    }

    /**
     * Solar objects are stored by reference and parcelled as nested parcelables; a null set here
     * is written and read back as null.
     */
    public void setSolarDayData(SolarDayData solarDayData) {
        this.solarDayData = solarDayData;
    }

    public void setSolarMonthData(SolarMonthData solarMonthData) {
        this.solarMonthData = solarMonthData;
    }

    public SolarDayData getSolarDayData() {
        return solarDayData;
    }

    public SolarMonthData getSolarMonthData() {
        return solarMonthData;
    }

    /**
     * Empty list from the default constructor; it can be null after unparcelling or after
     * setSolarRuleInfos(null).
     */
    public ArrayList<SolarRuleInfo> getSolarRuleInfos() {
        return solarRuleInfos;
    }

    public void setSolarRuleInfos(ArrayList<SolarRuleInfo> solarRuleInfos) {
        this.solarRuleInfos = solarRuleInfos;
    }

    public SolarMsgPushStatus getSolarMsgPushStatus() {
        return solarMsgPushStatus;
    }

    public void setSolarMsgPushStatus(SolarMsgPushStatus solarMsgPushStatus) {
        this.solarMsgPushStatus = solarMsgPushStatus;
    }

    public SolarSystemStatus getSolarSystemStatus() {
        return solarSystemStatus;
    }

    public void setSolarSystemStatus(SolarSystemStatus solarSystemStatus) {
        this.solarSystemStatus = solarSystemStatus;
    }

    public int getAlarmInputPushStatus() {
        return iAlarmInputPushStatus;
    }

    public int getDiskAbnormalPushStatus() {
        return iDiskAbnormalPushStatus;
    }

    public int getVideoLossPushStatus() {
        return iVideoLossPushStatus;
    }

    public int getFanExceptionPushStatus() {
        return iFanExceptionPushStatus;
    }

    public int getSessionId() {
        return sessionId;
    }

    /**
     * Parcelled as an int, so the session ID survives passing the bean between components.
     */
    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    public boolean isSupportWifiWiredConfig() {
        return mIsSupportWifiWiredConfig;
    }

    public boolean isSupportPreviewFullColor() {
        return mIsSupportPreviewFullColor;
    }

    public int getPrivacyMaskType() {
        return iPrivacyMaskType;
    }

    public int getPrivacyMosaicVersion() {
        return iPrivacyMosaicVersion;
    }

    public int getPrivacyCoverVersion() {
        return iPrivacyCoverVersion;
    }

    /**
     * The same value is reachable through the public field and is kept as an unparsed string.
     */
    public String getDeviceOfflineTime() { return deviceOfflineTime; }
    public void setDeviceOfflineTime(String deviceOfflineTime) { this.deviceOfflineTime = deviceOfflineTime; }

    public boolean isSupportRecordStreamType() { return mSupportRecordStreamType; }

    public boolean isSupportChnRestore() { return mIsSupportChnRestore; }

    public boolean isSupportOsdCapability() { return mIsSupportOsdCapability; }

    public boolean isSupportOsdMultiLanguage() { return mIsSupportOsdMultiLanguage; }
    /**
     * Returns the live list held in the public field; it is empty by default and can be null after
     * unparcelling.
     */
    public ArrayList<DeviceStorageInfo> getStorageInfos() {
        return storageInfos;
    }

    /**
     * Maps type codes to lowercase labels: 0 ipc, 1 nvr, 5 solar. Every other code takes the
     * default label, which only runs when no case matches even though it is listed first.
     */
    public String getStringType() {
        String type;
        switch(getType()) {
            default:
                type = "unkonwn";
                break;
            case 0:
                type = "ipc";
                break;
            case 1:
                type = "nvr";
                break;
            case 5:
                type = "solar";
                break;
        }

        return type;
    }

    /**
     * Set by setBaseInfo; in the channel form it comes from the ChannelBean.
     */
    public boolean isLicenseNotActive() {
        return mIsLicenseNotActive;
    }

    /**
     * Replaces the list reference; passing null makes getStorageInfos return null and writes a
     * null list to the parcel.
     */
    public void setStorageInfos(ArrayList<DeviceStorageInfo> storageInfos) {
        this.storageInfos = storageInfos;
    }
}
