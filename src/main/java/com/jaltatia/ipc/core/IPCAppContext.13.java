package com.jaltatia.ipc.core;

import com.jaltatia.ipc.bean.CPEWifiScanResult;
import com.jaltatia.ipc.bean.CloudStorageOrderBean;
import com.jaltatia.ipc.bean.DetectRegionInfo;
import com.jaltatia.ipc.bean.DetectionInfoBean;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.DeviceShareInfo;
import com.jaltatia.ipc.bean.DeviceShareInviteDetailInfo;
import com.jaltatia.ipc.bean.DeviceWifiConnectionInfo;
import com.jaltatia.ipc.bean.OSDCapabilityBean;
import com.jaltatia.ipc.bean.OSDCurFontSize;
import com.jaltatia.ipc.bean.OSDInfoBean;
import com.jaltatia.ipc.bean.OSDLabelCoorInfo;
import com.jaltatia.ipc.bean.ParamBean;
import com.jaltatia.ipc.bean.PlanBean;
import com.jaltatia.ipc.bean.RegionInfo;
import com.jaltatia.ipc.bean.ServiceMsgBean;
import com.jaltatia.ipc.bean.ShareBlockBean;
import com.jaltatia.ipc.bean.ShareContactsBean;
import com.jaltatia.ipc.bean.ShareDeviceBean;
import com.jaltatia.ipc.bean.ShareInfoBean;
import com.jaltatia.ipc.bean.ShareInfoDeviceBean;
import com.jaltatia.ipc.bean.ShareInfoSocialBean;
import com.jaltatia.ipc.bean.UserDefineAudioBean;
import com.jaltatia.ipc.common.TPEditTextValidator;
import com.jaltatia.ipc.feature.onboarding.model.AddDeviceBean;
import com.jaltatia.ipc.service.PushMsgBean;
import com.jaltatia.ipc.ui.album.LocalAlbumApi;
import com.jaltatia.ipc.ui.devicelist.DeviceListDataSource;
import com.jaltatia.ipc.ui.deviceshare.bean.DeviceShareFailInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Facade over a native library. Almost every method takes the handle returned by appInitNative as
 * its instance or handler argument, so appInitNative must run before any other call here. The
 * class declares no loadLibrary call, so the library that binds these methods must already be
 * loaded when they are invoked.
 */
public class IPCAppContext implements LocalAlbumApi, DeviceListDataSource {

    /**
     * Returns an int status code rather than results. Results come from native state, and the
     * other methods in this class read it through separate getters.
     */
    public native int deviceAlertReqSyncMessagesByDateNative(long instance, String date, int year, long startDate, long endDate);

    /**
     * The first argument is named handler, not instance, but it takes the same native handle. The
     * devIDRegex and channelIDRegex arguments are typed long and int to match the native
     * signature.
     */
    public native int traverseMessageTableNative(long handler, String deviceList, int messageType, long devIDRegex, int channelIDRegex, boolean onlyShowInSelfAccount);

    //on-board
    private native String[] onboardGetNvrLanguageCapListNative(long instance);

    private native boolean onboardIsSupportFlickerNative(long instance);

    private native boolean onboardIsSupportLanguageNative(long instance);

    private native int onboardGetLedTypeByQRCodeNative(long instance);

    private native int onboardGetOnboardingTypeByQRCodeNative(long instance);

    private native int onboardGetSpeakerTypeByQRCodeNative(long instance);

    /**
     * Starts an onboarding session bound to the instance handle. The other onboard methods read
     * and change that session's state, so they should follow this call.
     */
    private native int onboardInitNative(String username, int timeout, int onboardType, long instance);

    private native boolean onboardGetSupportLocationNative(long instance);

    /**
     * Stores the scanned QR code in the onboarding session. The onboardGet...ByQRCodeNative
     * getters read from this stored code, so this call must come first.
     */
    private native int onboardSetQRCodeNative(String qrcode, int tryCount, long instance);

    private native ParamBean onboardGetQRCodeNative(long instance);

    private native int onboardGetDeviceTypeByQRCodeNative(long instance);

    private native int onboardGetDeviceTypeNative(long instance);

    private native String onboardGetLocationNative(long instance);

    private native int onboardGetIsSameRegionNative(long instance);

    private native int onboardOnSetPwdNative(long instance, String encryptpwd);

    private native String onboardOnGetPwdNative(long instance);

    private native int[] onboardOnGetDeviceStatusNative(long instance);

    private native int onboardOnSetIPPortNative(String ip, int port, long instance);

    private native int onboardReqStartAutoScanNative(long instance);

    private native int onboardReqScanWifiNative(long instance);

    private native int onboardReqStopScanNative(long instance);

    /**
     * Returns the list gathered by an earlier scan started with onboardReqScanWifiNative or
     * onboardReqStartAutoScanNative. Reading it before the scan finishes may return a partial or
     * empty list.
     */
    private native ArrayList<CPEWifiScanResult> onboardGetScanedWifiListNative(long instance);

    /**
     * The password parameter is named encryptpwd, so callers pass an encrypted value rather than
     * plain text. The same convention applies to onboardOnSetPwdNative.
     */
    private native int onboardReqConnectWifiNative(long instance, String ssid, String encryptpwd);

    private native int onboardReqQueryConnectStatusNative(long instance);

    private native int onboardReqTestFactoryDefaultNative(String address, int timeout, int mode, int sleeptime, long instance);

    /**
     * The argument order here differs from the other onboard calls: instance sits fourth, followed
     * by timeout and devList. Keep the order exactly as declared, because the native side binds by
     * position.
     */
    private native int onboardReqModifyIPNative(String ip, String netmask, boolean isAutoActive, long instance, int timeout, long devList);

    private native int onboardReqModifyDistanceNative(boolean enable, int distance, long instance);

    private native int onboardSetSingleDevNative(long instance, long deviceMac);

    private native AddDeviceBean onboardGetVMSSingleDevNative(long instance);

    private native int onboardReqGetWanStatusNative(long instance);

    /**
     * The dev argument is typed Object, so the Java compiler checks nothing. The native side
     * expects a specific bean class, and passing any other type fails only at runtime.
     */
    private native int onboardReqSendWifiInfoNative(Object dev, long instance);

    private native int onboardReqLoginNative(String hashPassword, long instance);

    /**
     * This is the V2 variant of onboardReqLoginNative. It takes an account, a timeout, an expiry
     * in hours and a port besides the hashed password. Both variants stay declared, so callers
     * choose between them.
     */
    private native int onboardReqLoginNativeV2(String account, String hashPassword, int timeout, int expiredHour, int port, long instance);

    private native int onboardReqGetDeviceStatusNative(String deviceName, int type, long instance);

    private native int onboardReqModifyDevNameNative(String devName, long instance);


    private native int onboardSetUnbindChoiceNative(long instance, int choice);

    /**
     * devList carries device identifiers as longs. The mode argument tells the native side how to
     * apply the selection.
     */
    private native int onboardSetSelectedDevicesNative(long instance, long[] devList, int mode);

    private native List<AddDeviceBean> onboardGetSelectDeviceListNative(long instance);

    private native List<AddDeviceBean> onboardGetInitDeviceListNative(long instance);

    private native int onboardVMSBatchGetDeviceStatusNative(long instance, long deviceMac);

    private native int onboardVMSBatchAddDeviceNative(long instance, long deviceMac, String deviceInfo);

    private native int onboardVMSAddSingleDeviceNative(long instance, long deviceMac, String deviceInfo, int devIndex);

    private native int onboardVMSGetSingleDeviceOnlineStatusByQrcodeNative(long instance, long deviceMac);

    /**
     * Validation runs in native code, so the result object is built there. minLength sets the
     * lowest accepted password length.
     */
    private native TPEditTextValidator.SanityCheckResult onboardWifiPwdSanityCheckNative(String wifiPwd, int minLength, long instance);

    private native TPEditTextValidator.SanityCheckResult onboardSSIDSanityCheckNative(String ssid, long instance);

    private native int onboardReqGetCPEInfoNative(long instance);

    private native TPEditTextValidator.SanityCheckResult sanityCheckPortNative(String content, long instance);

    private native TPEditTextValidator.SanityCheckResult sanityCheckIPNative(String content, long instance);

    private native TPEditTextValidator.SanityCheckResult sanityCheckNetMaskNative(String content, long instance);

    private native TPEditTextValidator.SanityCheckResult sanityCheckPhoneNumberNative(String content, long instance);

    private native TPEditTextValidator.SanityCheckResult sanityCheckAllPhoneNumberNative(String content, long instance);

    private native TPEditTextValidator.SanityCheckResult sanityCheckBankAccountNative(String content, long instance);

    private native TPEditTextValidator.SanityCheckResult sanityCheckTaxPayerNative(String content, long instance);


    private native int reqIPCForgetPwdAndResetVCNative(long instance, String regionType, String account);

    private native int reqDiscoverQRCodeDeviceNative(long instance, String account, String devID);


    //app
    private native int setNetworkTypeNative(int type, String in, long instance);

    /**
     * Creates the native context and returns the handle that every other native method here
     * expects. Each later call must pass this value unchanged.
     */
    protected native long appInitNative(String dataPath, String downloadPath, String cloudUrl, String cloudAppType, int cloudAppVersion, String utdid, boolean boot);

    protected native int setPushEnableNative(long instance, boolean enable);

    private native int setEnableNative(long instance, boolean enable);

    /**
     * Generic setter keyed by an int type with a single int argument. The meaning of each type
     * value is defined only on the native side.
     */
    private native int setCommonAPI(long instance, int type, int argument);

    protected native int setAlbumPathNative(String albumPath, long instance);

    protected native int setITimeDifferenceNative(long instance, int offset);

    private native int optimizeAllNetworkPipesNative(long instance);

    private native void optimizeNetServiceContextNative(long instance);

    protected native int statisticsInitNative(long instance);

    private native int setLogPathNative(String pathName, long instance);


    private native int setAppDstMapNative(String ip, String deviceid, long extra, long alarmid, int type, long instance);

    /**
     * Takes many positional string arguments. Swapping two neighbouring strings still compiles but
     * sends wrong client data, so keep the order exactly as declared.
     */
    private native int setAppClientInfoNative(String user_id, String device_id, String os_type, String os_version, String app_name, String app_version, String app_types, String app_platform, String token, String deviceTokenTypeStr, String browser_type, String country_code, String longitude, String latitude, String tz_id, int timezone, long instance);

    /**
     * Named without the Native suffix, yet it is still a native method. It uses handler as the
     * name for the instance handle.
     */
    private native PushMsgBean pushGetPushMsg(long handler, int type);

    private native int saveHeatMapToAlbumNative(long instance, long devID, long startTime, int channelID, int mode, long endTime, long timestamp);

    // local album
    public native long localAlbumGetMediaCreateTimeNative(long instance, int sectionNumber, int row);

    public native long localAlbumGetMediaOSDTimeNative(long instance, int sectionNumber, int row);

    public native String localAlbumGetMediaNameNative(long instance, int sectionNumber, int row);

    /**
     * Returns the section and row pair for a flat index as an int array.
     */
    public native int[] localAlbumTransformFromIndexToSectionNative(long instance, int index);

    public native int localAlbumTransformFromSectionToIndexNative(long instance, int sectionNumber, int row);

    public native int localAlbumSetExportPathNative(long instance, String path);

    /**
     * positions and listViewType are parallel arrays and should have the same length. Export
     * progress is read back through localAlbumGetExportPhotoNumNative and
     * localAlbumGetExportVideoNumNative.
     */
    public native int localAlbumExportItemsNative(long instance, int[] positions, int[] listViewType);

    public native int localAlbumCancelExportNative(long instance, int type);

    public native int localAlbumGetExportPhotoNumNative(long instance);

    public native int localAlbumGetExportVideoNumNative(long instance);

    public native int localAlbumGetVideoTypeCircleNative(long instance, int sectionNumber, int row);

    public native float localAlbumGetRadiusNative(long instance, int sectionNumber, int row);

    public native float localAlbumGetCircleCenterXNative(long instance, int sectionNumber, int row);

    public native float localAlbumGetCircleCenterYNative(long instance, int sectionNumber, int row);

    public native int localAlbumGetCenterCalibrationNative(long instance, int sectionNumber, int row);

    public native float localAlbumGetInvalidPixelRatioNative(long instance, int sectionNumber, int row);

    public native int[] localAlbumGetWallDisplayModesNative(long instance, int sectionNumber, int row);

    public native int[] localAlbumGetTopDisplayModesNative(long instance, int sectionNumber, int row);

    private native int reqChangeOrganizationNative(long instance, int orgId, String pwd);

    private native int reqVMSCloudGetListNative(long instance, String tplinkCloudUserName, String token);

    private native int reqVMSLocalLoginNative(long instance, String nvrIP, String builtinUserName, String pwd, int port);

    /**
     * builtinUserName is typed int here, but it is a String in reqVMSLocalLoginNative. Pass it as
     * declared, because the native binding depends on this signature.
     */
    private native int setVMSCloudLoginInfoNative(long instance, int builtinUserName, String builtinNetworkPwd);

    /**
     * Paged request: start is the offset and size is the page length.
     */
    private native int reqVMSSiteListNative(long instance, int start, int size);

    private native int reqSiteDeviceListNative(long instance, long siteId, int alertFilterType, String search);

    private native int reqVMSSitePageBySiteNameNative(long instance, String search, int start, int size);

    /**
     * index refers to a position in the snapshot from serviceMsgSnapShotNative. It should be below
     * serviceMsgGetNumOfMessageInfoNative.
     */
    private native ServiceMsgBean serviceMsgGetMsgAtIndexNative(long instance, int index);

    private native int serviceMsgGetNumOfMessageInfoNative(long instance);

    private native int serviceMsgSetSelectNative(long instance, int index, boolean isSelected);

    private native int serviceMsgSelectAllNative(long instance);

    private native int serviceMsgDeselectAllNative(long instance);

    private native int serviceMsgGetSelectedCountNative(long instance);

    /**
     * Returns int rather than boolean, as the native side reports it.
     */
    private native int serviceMsgIsAllSelectedNative(long instance);

    /**
     * Takes a snapshot of service messages for the given devices and channels. deviceIDList and
     * channelIDList are read up to listLength, so both arrays must hold at least that many
     * entries. The serviceMsg getters and selectors then work on this snapshot.
     */
    private native int serviceMsgSnapShotNative(long instance, int[] deviceIDList, int[] channelIDList, int listLength);

    private native int serviceMsgGetUnreadCountNative(long instance, int position, int[] channelIDList, int listLength);

    /**
     * Acts only on messages selected through serviceMsgSetSelectNative or
     * serviceMsgSelectAllNative.
     */
    private native int serviceMsgReqMarkSelectedMsgsNative(long instance, boolean isRead);

    private native int serviceMsgReqDeleteSelectedMsgNative(long instance);

    /**
     * Works the same way as serviceMsgSnapShotNative, but for share messages. The select and
     * delete calls that follow act on this snapshot.
     */
    private native int shareMsgSnapShotNative(long instance, int[] deviceIDList, int[] channelIDList, int listLength);

    private native int shareMsgSetSelectNative(long instance, int position, boolean isSelected);

    private native int shareMsgSelectAllNative(long instance);

    private native int shareMsgDeselectAllNative(long instance);

    private native int shareMsgReqMarkSelectedMsgsNative(long instance, boolean isRead);

    private native int shareMsgReqDeleteSelectedMsgNative(long instance);

    //cloud service
    private native int serviceReqFindPasswordSendVerifyCodeNative(long instance, String account);

    private native int serviceReqFindPwdRequestResetNative(long instance, String account);

    private native int serviceReqFindPasswordResetPasswordNative(long instance, String account, String newPassword);

    private native int serviceReqFindPasswordRegisterNative(long instance, String account, String password, String code, String regionType, String verifyCode);

    private native int serviceReqFindPasswordCheckVerifyCodeNative(long instance, String regionType, String account);

    private native String serviceOnGetTempDevicePasswordNative(long instance, int index);

    private native TPEditTextValidator.SanityCheckResult serviceSanityCheckNative(String content, String account, String type, long instance);

    public native int devReqSetPasswordNative(long instance, int type, String account, int initType, int verifyType, String devId, String oemId, String hwId, String authString, String pwd);

    private native int paidShareReqUpgradeServiceNative(long instance, CloudStorageOrderBean orderBean, String extra, int type);

    private native ArrayList<DeviceBean> shareGetDeviceListForShareSelectNative(long instance);

    private native ArrayList<ShareDeviceBean> shareGetShareListByDeviceNative(long instance);

    private native ArrayList<ShareContactsBean> shareGetShareListBySharerNative(long instance);

    //share
    private native ArrayList<ShareBlockBean> shareGetSharedInfoListNative(long instance);

    private native ArrayList<ShareBlockBean> shareGetShareOwnerInfoListNative(long instance);

    private native ArrayList<ShareInfoDeviceBean> shareGetShareInfoByShareIDNative(long instance, String shareID);

    private native ShareInfoSocialBean shareGetSocialInfoByDeviceIDNative(long instance, long devID, int channelID);

    private native DeviceShareInviteDetailInfo shareGetDeviceShareInviteInfoNative(long instance);

    private native int shareGetUnconfirmShareCount(long instance);

    private native String shareGetAppDownloadUrlNative(long instance);

    private native String shareGenerateSocialShareUrlNative(long instance, String shareID);

    private native int shareReqGetShareListAndFriendListNative(long instance, boolean isInMine);

    private native int shareReqGetShareInfoListNative(long instance, boolean isInMine);

    /**
     * itemCount gives how many entries of list are used. It should not exceed list.size(). The V2
     * variant takes a single account instead of a list.
     */
    private native int shareReqRemoveShareBlackListNative(long instance, ArrayList<ShareBlockBean> list, int itemCount);

    private native int shareReqRemoveShareBlackListNativeV2(long instance, String account);

    private native int shareReqAddShareBlackListNative(long instance, ArrayList<ShareBlockBean> list, int itemCount);

    private native int shareReqAddShareBlackListNativeV2(long instance, String account);

    private native int shareReqGetShareBlackListNative(long instance);

    private native int shareReqQueryListNative(long instance, boolean isShare, boolean isComplete);

    private native int shareReqLaunchDeviceShareForIPCNative(long instance, long devID, int channelIDInit, String shareAccount, boolean enableShare);

    /**
     * ids is read up to idsLength, which lists the channels being shared.
     */
    private native int shareReqLaunchDeviceShareForChannelsNative(long instance, long devID, int channelID, String shareAccount, boolean enableShare, int[] ids, int idsLength);

    private native int shareReqRemoveIPCDeviceUserNative(long instance, long devID, int channelIDInit, String removeAccount);

    /**
     * NVR removal takes a list of share channels. IPC removal in shareReqRemoveIPCDeviceUserNative
     * needs only channelIDInit.
     */
    private native int shareReqRemoveNVRDeviceUserNative(long instance, long devID, int channelID, String removeAccount, int[] shareChannelList);

    private native int shareAbandonIPCDeviceUserRoleNative(long instance, String[] accountList);

    /**
     * Works on account and channel arrays passed in together. Keep them aligned as the native side
     * expects.
     */
    private native int shareAbandonNVRDeviceUserRoleNative(long instance, String[] accountList, int[] channelList);

    private native int shareReqGetIntimateShareListBySharerAsOwnerNative(long instance, String sharer);

    private native int shareReqGetIntimateShareListByDeviceAsOwnerNative(long instance, String devID, int channelID);

    private native int shareGetIntimateShareCountByDeviceIDNative(long instance, long devID, int channelID);

    private native int shareReqHandleInvitationNative(long instance, int operation, boolean needCheckExpireTime);

    private native int shareReqDeviceShareInviteInfoNative(long instance, String token, int payloadType);

    private native int shareReqDeleteFriendAndShareListNative(long instance, String account);

    private native int shareReqCheckAccountInfoNative(long instance, String account);

    private native int shareReqAddDeviceShareNative(long instance, ShareInfoDeviceBean[] shareBeans);

    private native int shareReqHandleDeviceShareNative(long instance, String shareId, boolean isConfirm, int payloadType);

    private native int shareReqAddSocialShareNative(long instance, ShareInfoSocialBean shareBean);

    private native int shareReqModifyDeviceShareInfoNative(long instance, ShareInfoDeviceBean[] shareBeans, int deleteFriend);

    private native int shareReqModifySocialShareInfoNative(long instance, ShareInfoSocialBean shareBean);

    private native int shareReqGetDeviceUserInfoNative(long instance, long devID, int channelID);

    private native int shareReqCancelDeviceShareInfoNative(long instance, boolean isShared, ShareInfoDeviceBean[] shareBeans);

    private native int shareReqCancelShareInfoByShareIDNative(long instance, boolean isShared, String[] shareIDs);

    private native int shareReqCancelShareInfoByDeviceNative(long instance, boolean isShared, long devID, int channelID);

    private native int shareReqCancelSocialShareInfoNative(long instance, ShareInfoSocialBean shareBean);

    /**
     * shareIDs and userAccount are passed in parallel. nStatus selects the enable state to apply.
     */
    private native int shareReqChangeShareEnableStatusNative(long instance, String[] shareIDs, String[] userAccount, String password, int nStatus);

    /**
     * Named without the Native suffix, yet it is still a native method. It returns the per-share
     * failures from the last partly failed share operation.
     */
    private native List<DeviceShareFailInfoBean> shareGetPartlyFailResult(long instance, boolean isShared);

    private native int shareReqBatchGetDeviceUserInfoNative(long instance, long[] devList);

    private native int shareReqBatchGetDeviceOwnerInfoNative(long instance, long[] devList);

    private native int shareReqBatchRemoveNvrUserByAccountNative(long instance, long devID, int channel, String[] accountList);

    private native int shareReqBatchRemoveNvrUserByChannelNative(long instance, long devID, int shareChannel, int[] chnList);

    /**
     * Declared across two lines; the account parameter is a String.
     */
    private native int shareReqSetPermissionNative(long instance, long deviceID, int shareChannel, int propType, String
            account, int isEnable);

    private native ShareDeviceBean shareGetShareDeviceBeanNative(long instance, long deviceID, int channelID);

    /**
     * isInMine selects between shares owned by this account and shares received by it, as in the
     * other isInMine calls.
     */
    private native ArrayList<ShareInfoBean> shareGetShareInfoByDeviceIDNative(long instance, long deviceID, int
            channelID, boolean isInMine);

    private native ArrayList<DeviceShareInfo> shareGetDeviceShareInfoListNative(long instance, boolean isInMine);

    private native ArrayList<ShareContactsBean> shareGetSharedIDsNative(long instance);

    public native int devReqGetUserDefAudioAlarmListNative(long instance, long devID, int channelID, int alarmMode, int audioType);

    public native List<UserDefineAudioBean> devGetUserDefAudioAlarmListNative(long instance, long devID, int channelID, int alarmMode);

    public native int devReqTestUserDefAudioAlarmNative(long instance, long devID, int channelID, int alarmMode, int alarmID, int timeout);

    /**
     * audioIDs is read up to idNum entries.
     */
    public native int devReqDeleteUserDefAudiosNative(long instance, long devID, int channelID, int[] audioIDs, int idNum, int timeout);

    public native int devReqModifyUserDefAudioNameNative(long instance, long devID, int channelID, int alarmMode, int audioID, String newName, int timeout);

    public native int devReqGetCondenseVideoIntervalNative(long instance, long devID, int channelID);

    /**
     * Read this after devReqGetCondenseVideoIntervalNative has completed. The Req call only starts
     * the fetch.
     */
    public native int[] devGetCondenseVideoIntervalNative(long instance, long devID, int channelID);

    public native int devReqDoManualAlarmNative(long instance, long devID, int channelID, int alarmMode, int on);

    public native int devReqSetNightVisionTypeNative(long instance, long devID, int channelID, int nightVisionMode, int timeout);

    public native int devReqSetDeviceAlarmModeOrSoundTypeNative(long instance, long devID, int channelID, int isAlarmMode, int alarmMode, int customizedID);

    public native int devReqSetDeviceAlarmEnabledNative(long instance, long devID, int channelID, int isOpen, int timeout);

    public native int devReqSetMsgAlarmSeparateModeNative(long instance, long devID, int channelID, int isSeparate, int alarmMode, int timeout);

    public native int devReqSetSmartEventAlarmModeNative(long instance, long devID, int channelID, int eventType, int alarmMode, int modeSize, int timeout);

    public native int devReqSetSmartEventAlarmAudioTypeOrPlayTimesNative(long instance, long devID, int channelID, int eventType, int isAudio, int value, int retryTimes, int timeout);

    /**
     * The path argument is an int selector for the native side and has nothing to do with a file
     * path.
     */
    public native int[] devGetNVRSharedChannelIDsNative(long instance, long devID, int path);

    public native String devGetDeviceOfflineTimeNative(long instance, long devID, int channelID);

    public native int devReqChangeUserInfoNative(long instance, long devID, int channelID, String account, String oldPassword, String newAccount, String newPassword, String authString, String extra);

    public native PlanBean devGetDeviceAlarmPlanNative(long instance, long devID, int channelID, int type);

    public native int devReqSetDeviceAlarmPlanNative(long instance, PlanBean bean, long devID, int channelID, int isMajor);

    public native int devReqSetMessagePushPlanNative(long instance, PlanBean messagePushPlanBean, long devID, int channelID, int timeout);

    /**
     * All the int arrays are parallel and indexed per channel in channelIDList, so they must share
     * its length.
     */
    public native int devReqSetMessagePushPlanForChannelsNative(long instance, long devID, int[] channelIDList, int[] isActive, int[] startTime, int[] endTime, int[] startTimeSec, int[] endTimeSec, int isDay, int[] repeat, int[] planFlags, int retryTimes);

    /**
     * Despite the Req prefix, this returns a PlanBean directly instead of a status code.
     */
    public native PlanBean devReqGetMessagePushPlanNative(long instance, long devID, int channelID, int timeout);

    public native int devReqGetDetectionInfosNative(long instance, int detectionType, long devID, int channelID, int isCloseUp);

    public native DetectionInfoBean devGetDetectionInfoNative(long instance, long devID, int channelID, int isCloseUp);

    /**
     * regionSize should match regionList.size(). The devNew variant below takes DetectRegionInfo
     * items in place of RegionInfo.
     */
    public native int devReqSetDetectionRegionInfoNative(long instance, long devID, int channelID, ArrayList<RegionInfo> regionList, int isClose, int regionSize, int retryTimes);

    public native ArrayList<RegionInfo> devGetDetectionRegionInfoNative(long instance, long devID, int channelID, int closeUp);

    public native int devNewReqSetDetectionRegionInfoNative(long instance, long devID, int channelID, ArrayList<DetectRegionInfo> regionList, int isClose, int regionSize, int retryTimes);

    public native ArrayList<DetectRegionInfo> devNewGetDetectionRegionInfoNative(long instance, long devID, int channelID, int closeUp, int detectionType);

    public native int devReqGetOSDInfoNative(long instance, long devID, int channelID, int isClose);

    public native OSDInfoBean devGetOSDInfoNative(long instance, long devID, int channelID, int isClose);

    public native int devReqGetOsdCapabilityNative(long instance, long devID, int channelID, int isClose);

    public native OSDCapabilityBean devGetOsdCapabilityNative(long instance, long devID, int channelID, int isClose);

    /**
     * Many positional arguments, with booleans and ints mixed together. coorInfoList and
     * contentList are paired through idx, and the argument order must stay as declared.
     */
    public native int devReqSetVideoOSDInfoNative(long instance, long devID, int channelID, int isClose, boolean isShowBattery, int batteryPos, int timePos, int timeFormat, boolean isrotate, int androidorientation, int orientationType, boolean auto, int iosorientation, int retryTimes, int idx, ArrayList<OSDLabelCoorInfo> coorInfoList, ArrayList<String> contentList);

    public native int devReqGetClientConnectionInfosNative(long instance, long devID, int timeout);

    public native int devReqGetNumOfClientConnectionInfosNative(long instance, long devID, int timeout);

    public native int devReqGetIPCOsdCurFontSizeNative(long instance, long devID, int channelID, int isClose);

    public native OSDCurFontSize devGetOSDCurFontSizeNative(long instance, long devID, int channelID, int isClose);

    /**
     * The isFromCloud flag chooses where the capability is read from. The getters
     * devGetWifiConnectionInfoNative and devIsWifiConfiguredNative depend on
     * devReqGetWifiConnectionInfoNative having finished.
     */
    public native boolean devIsSupportWifiConnectionInfoNative(long instance, long devID, int channelID, int isFromCloud);

    public native int devReqGetWifiConnectionInfoNative(long instance, long devID, int channelID);

    public native boolean devIsWifiConfiguredNative(long instance, long devID, int channelID, int isFromCloud);

    public native DeviceWifiConnectionInfo devGetWifiConnectionInfoNative(long instance, long devID, int channelID);

    public native int devReqGetMsgAlarmPlanAndEventEnablesNative(long instance, long devID, int channelID, int timeout);

    public native int devReqGetMsgPushInfosNative(long instance, long devID, int channelID, int timeout);

    public native int devReqSetMsgPushEventTypeSwitchNative(long instance, long devID, int channelID, int eventType, int isEnable, int timeout);

    public native int devReqGetClockStatusNative(long instance, long devID, int channelID, int timeout);

    public native String devGetClockLocalTimeNative(long instance, long devID, int channelID, int isClose);
}
