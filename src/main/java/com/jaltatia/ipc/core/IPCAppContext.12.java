package com.jaltatia.ipc.core;
import com.jaltatia.ipc.bean.CloudStorageDownloadItem;
import com.jaltatia.ipc.bean.CloudThumbnailInfo;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.DeviceBeanForMessageSelect;
import com.jaltatia.ipc.bean.DeviceBeanForOnboarding;
import com.jaltatia.ipc.bean.DeviceShareMessageBean;
import com.jaltatia.ipc.bean.GroupBean;
import com.jaltatia.ipc.bean.IPCScanTour;
import com.jaltatia.ipc.bean.MessageBean;
import com.jaltatia.ipc.bean.PanoramaMultiPointRecordBean;
import com.jaltatia.ipc.bean.ParamBean;
import com.jaltatia.ipc.bean.PassengerFlowSetting;
import com.jaltatia.ipc.bean.PolygonRegionInfo;
import com.jaltatia.ipc.bean.PresetBean;
import com.jaltatia.ipc.bean.RecordPlanBean;
import com.jaltatia.ipc.bean.RegionInfo;
import com.jaltatia.ipc.bean.VMSCloudInfoBean;
import com.jaltatia.ipc.common.TPEditTextValidator;
import com.jaltatia.ipc.feature.device.model.DeviceListPage;
import com.jaltatia.ipc.feature.device.model.SiteListPage;
import com.jaltatia.ipc.feature.devicesetting.model.DeviceVideoInfo;
import com.jaltatia.ipc.feature.message.model.VMSDeviceBasicBean;
import com.jaltatia.ipc.feature.message.model.VMSPageMessageBean;
import com.jaltatia.ipc.feature.message.model.VMSSiteMessageBean;
import com.jaltatia.ipc.feature.onboarding.model.SitePageByName;
import com.jaltatia.ipc.foundation.bean.TPWifiScanResult;
import com.jaltatia.ipc.ui.album.LocalAlbumApi;
import com.jaltatia.ipc.ui.devicelist.DeviceListDataSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Every member shown is a private native method, so this class is the Java face of a JNI library.
 * A method name or parameter list changed here no longer matches its native symbol, and the call
 * then fails at run time with UnsatisfiedLinkError.
 */
public class IPCAppContext implements LocalAlbumApi, DeviceListDataSource {

    /**
     * Native int methods return an int that callers must interpret. The channelIds and states
     * arrays go with channelCount, which must not exceed either array's length. For example, three
     * channels need channelIds {1,2,3}, states of length three and channelCount 3.
     */
    private native int devReqSetMessagePushForChannelsNative(long pointer, long deviceId, int[] channelIds, int channelCount, int[] states, int listType);

    private native int devReqSetMessagePushNative(long pointer, long deviceId, int channelId, int enabled, int listType);

    private native int devReqSetMicrophoneMuteStatusNative(long pointer, long deviceId, int channelId, int muteStatus, int listType);

    /**
     * Polygon regions and rectangular regions have separate calls. The list type chooses which of
     * the two to use.
     */
    private native int devReqSetMotionDetPolygonRegionInfosNative(long pointer, long deviceId, ArrayList<PolygonRegionInfo> regionInfos,
            int channelId, int detectionType, int listType);

    private native int devReqSetMotionDetRegionInfosNative(long pointer, long deviceId, ArrayList<RegionInfo> regionInfos, int channelId, int detectionType,
            int listType);

    /**
     * Here channelId comes before deviceId, which is the reverse of most requests in this class.
     * Both are numeric but of different types, int and long, so a swap is usually caught at
     * compile time.
     */
    private native int devReqSetMultiPointPlanListNative(long pointer, ArrayList<PanoramaMultiPointRecordBean> planList, int channelId,
            long deviceId, int listType);

    private native int devReqSetMultiSensorLinkageEnabledNative(long pointer, long deviceId, int channelId, int sensorIndex, int linkageIndex, int enabled,
            int listType);

    /**
     * configType is followed by eleven mostly String arguments, and the network fields come in a
     * different order from devReqSetNVRConfigRemoteNative below. Match each call to its own
     * signature rather than to the other method.
     */
    private native int devReqSetNVRConfigNative(long pointer, int configType, String deviceName, int port, int listType, String ipAddress, String subnetMask,
            String gateway, String primaryDns, String secondaryDns, String username, String password);

    /**
     * Here deviceId and listType sit between the DNS fields and the credentials, which differs
     * from the local variant above.
     */
    private native int devReqSetNVRConfigRemoteNative(long pointer, int configType, String ipAddress, String subnetMask, String gateway, String primaryDns,
            String secondaryDns, long deviceId, int listType, String username, String password);

    private native int devReqSetNVRMessagePushNative(long pointer, long deviceId, int channelId, int enabled, int listType);

    private native int devReqSetPassengerFlowSettingNative(long pointer, PassengerFlowSetting setting, long deviceId, int channelId);

    private native int devReqSetPercentageNative(long pointer, long deviceId, int channelId, int type, int percentage, int subType, int listType);

    /**
     * enabled is a boolean here, while many other setters pass enabled as an int.
     */
    private native int devReqSetPlanAdvanceNative(long pointer, long deviceId, int channelId, int planType, boolean enabled, int advanceTime, int subType, int listType);

    private native int devReqSetPrivacyMaskStatusNative(long pointer, long deviceId, int channelId, int maskIndex, int enabled, int maskType, int listType);

    private native int devReqSetPtzParkInfoNative(long pointer, long deviceId, int channelId, int enabled, int parkType, int presetId, int waitTime, int listType);

    private native int devReqSetRecordControlNative(long pointer, long deviceId, int channelId, int recordType, int enabled, int listType);

    private native int devReqSetRecordCustomPlanBeansNative(long pointer, ArrayList<RecordPlanBean> planBeans, int planType, int channelId,
            long deviceId, int storageType, int listType);

    private native int devReqSetRecordPlanNative(long pointer, long deviceId, int channelId, int planType, int listType);

    private native int devReqSetRecordStreamTypeNative(long pointer, long deviceId, int streamType, int listType);

    private native int devReqSetRingToneNative(long pointer, long deviceId, int channelId, int ringTone, int listType);

    private native int devReqSetScanTourNative(long pointer, long deviceId, IPCScanTour scanTour, int channelId, int listType);

    private native int devReqSetScreenSaverNative(long pointer, long deviceId, int channelId, int screenSaverTime, int listType);

    private native int devReqSetSmartAwakeNative(long pointer, long deviceId, int enabled, int listType);

    private native int devReqSetSolarMessagePushNative(long pointer, long deviceId, int channelId, int enabled, int listType);

    /**
     * startTime and endTime are Strings here, not the longs used by the message and download
     * calls.
     */
    private native int devReqSetSolarPowerPlanNative(long pointer, long deviceId, int planType, String startTime, String endTime, int powerMode, int channelId,
            int listType);

    private native int devReqSetSpeakerMuteStatusNative(long pointer, long deviceId, int channelId, int muteStatus, int listType);

    private native int devReqSetStorageLoopStatusNative(long pointer, long deviceId, int loopStatus, int listType);

    private native int devReqSetTargetTrackStatusNative(long pointer, long deviceId, int channelId, int enabled, int trackType, int listType);

    private native int devReqSetThresholdNative(long pointer, long deviceId, int channelId, int type, int threshold, int subType, int listType);

    private native int devReqSetTimezoneInfoNative(long pointer, long deviceId, int channelId, int listType, String timezone, String zoneId);

    /**
     * enabled is a boolean here, and tourIndex selects the tour.
     */
    private native int devReqSetTourInfoNative(long pointer, long deviceId, boolean enabled, int tourIndex, int channelId, int listType);

    /**
     * Main stream and sub stream settings are sent together in one call.
     */
    private native int devReqSetVideoInfoNative(long pointer, long deviceId, int channelId, int listType, DeviceVideoInfo mainStreamInfo,
            DeviceVideoInfo subStreamInfo);

    private native int devReqSetVideoMsgSwitchNative(long pointer, boolean enabled, long deviceId, int channelId);

    private native int devReqSetVoiceCallModeNative(long pointer, long deviceId, int channelId, int callMode, int listType);

    private native int devReqSetVoiceControlNative(long pointer, long deviceId, int enabled, int listType);

    private native int devReqSetWhiteLampLevelNative(long pointer, long deviceId, int channelId, int level, int lampType, int listType);

    /**
     * enabled is a boolean in this call as well.
     */
    private native int devReqSetWideDynamicNative(long pointer, long deviceId, boolean enabled, int level, int channelId, int listType);

    private native int devReqSiteListInfosNative(long pointer);

    private native int devReqSolarVerifyCodeCheckNative(long pointer, long deviceId, String verifyCode);

    private native int devReqTestAudioNative(long pointer, long deviceId, int channelId, int audioType, int listType);

    /**
     * audioId and channelId are both ints and sit ahead of deviceId, so a swap between those two
     * compiles.
     */
    private native int devReqTestGreeterAudioNative(long pointer, int audioId, int channelId, long deviceId, int listType);

    /**
     * The time is passed as a String alongside an int day.
     */
    private native int devReqTimingRebootNative(long pointer, long deviceId, int channelId, int enabled, int day, String time, int rebootType, int listType);

    private native int devReqUnbindDeviceFromCloudNative(long pointer, long deviceId, int listType);

    private native int devReqUpgradeNative(long pointer, long deviceId, int channelId, int listType);

    private native int devReqUploadServiceNative(long pointer, int serviceType);

    private native int devReqVMSReqSearchMessageCalendarNative(long pointer, long siteId, String startDate, String endDate);

    private native int devReqVMSReqSearchSiteMessageAllNative(long pointer, long siteId, int pageIndex, int pageSize, long startTime, long endTime);

    /**
     * deviceIds and channelIds are read pairwise. Entry i of each names one device and channel,
     * and count must not exceed either array's length. For two channels on one device, both arrays
     * hold two entries and count is 2.
     */
    private native int devReqVMSSearchDeviceDetailNative(long pointer, long[] deviceIds, long[] channelIds, int count);

    private native int devReqVMSSearchSiteDeviceInfoNative(long pointer, long siteId);

    /**
     * Two count-and-array pairs travel together. deviceCount belongs to deviceIds, and
     * eventTypeCount to eventTypes. Each count must not exceed its own array's length, and the two
     * lists can differ in length.
     */
    private native int devReqVMSSearchSiteMessageFilterNative(long pointer, long siteId, int pageIndex, int pageSize, long startTime, long endTime,
            long[] deviceIds, int deviceCount, long[] eventTypes, int eventTypeCount);

    private native int devReqVmsOnboardModifyDevAliasNative(long pointer, String alias);

    private native int devReqVmsOnboardSetConfigNative(long pointer, String siteId, String username, String password, String alias, String timezone);

    private native int devReqWaitUntilFormatDiskFinishNative(long pointer, long deviceId, String diskName, int listType);

    private native int devReqWifiReConfigScanWifiNative(long pointer, long deviceId, int listType);

    /**
     * The scanned network object is passed as a whole.
     */
    private native int devReqWifiReConfigSendWifiInfoNative(long pointer, long deviceId, int listType, TPWifiScanResult wifiInfo);

    /**
     * The verification code is sent with the new credentials in a single call.
     */
    private native int devResetPasswordNative(long pointer, long deviceId, int listType, String username, String password, String verifyCode);

    /**
     * Unlike most methods here, pointer comes last rather than first. Callers must keep this
     * order, because swapping a String and a long will not compile, but swapping two Strings
     * compiles and passes the wrong values.
     */
    private native TPEditTextValidator.SanityCheckResult devSanityCheckNative(String value, String valueType, String referenceValue,
            String deviceModel, long pointer);

    private native int devSendVerificationCodeEmailNative(long pointer, long deviceId, int listType, int codeType, String email, String language);

    /**
     * The offline and firmware-update subscriptions are keyed by cloudDeviceId rather than by a
     * numeric deviceId.
     */
    private native int devSetDeviceOfflineSubscribeNative(long pointer, String cloudDeviceId, boolean subscribe);

    private native int devSetFirmwareUpdateSubscribeNative(long pointer, String cloudDeviceId, boolean subscribe);

    private native int devSetLTETrafficLimitNative(long pointer, long deviceId, int enabled, int limitSize, int resetDay, int listType);

    /**
     * Unlike the other setters, this returns void, so callers get no status code from it.
     */
    private native void devSetNVRTalkbackModeNative(long pointer, long deviceId, int channelId, int talkbackMode, int listType);

    /**
     * macs lists the target devices. dhcp is passed as an int rather than a boolean, so it takes
     * whatever integer the native side expects.
     */
    private native int devSetNetConfigNative(long pointer, String[] macs, String ipAddress, String subnetMask, String gateway, String primaryDns,
            String secondaryDns, int dhcp, String password);

    /**
     * This takes a List rather than an ArrayList, unlike the other list-taking requests, so any
     * List implementation can be passed.
     */
    private native int devSetVMSDeviceAlertUpdateMessageListNative(long pointer, List<MessageBean> messages, int listType);

    /**
     * The order of devices in the list is the new order that is sent. groupId selects which group
     * is updated.
     */
    private native int devUpdateGroupDeviceListOrderNative(long pointer, ArrayList<DeviceBean> devices, int listType, String groupId);

    private native int devUpdateGroupListOrderNative(long pointer, ArrayList<GroupBean> groups, int listType);

    private native int devUpdatePresetOrderNative(long pointer, long deviceId, ArrayList<PresetBean> presets, int channelId, int listType);

    private native int devVerityCodeCheckNative(long pointer, long deviceId, int listType, String verifyCode);

    /**
     * forceDiscover is passed straight through to the discovery request.
     */
    private native int deviceListReqDiscoverDevNative(long pointer, ArrayList<String> macs, boolean forceDiscover, String groupId, int listType);

    /**
     * count goes with items and should match the list size passed, because the native side
     * receives the count separately from the list.
     */
    private native int downloaderCancelCloudVideoDownloadNative(long pointer, ArrayList<CloudStorageDownloadItem> items, int count);

    private native int downloaderDeleteCloudVideoDownloadNative(long pointer, ArrayList<CloudStorageDownloadItem> items, int count);

    private native String downloaderGenerateMessageImageCacheKeyNative(long pointer, long deviceId, int channelId, String url, long timestamp);

    private native String downloaderGetCachedAesFileNative(long pointer, String url, long timestamp);

    private native CloudThumbnailInfo downloaderGetCachedCloudThumbNative(long pointer, String cloudDeviceId, int channelId, long timestamp);

    private native String downloaderGetCachedMessageImageNative(long pointer, long deviceId, int channelId, String url, long timestamp, int imageIndex);

    private native String downloaderGetCachedPlaybackImageNative(long pointer, long deviceId, int channelId, long timestamp, int listType);

    private native String downloaderGetCachedVideoThumbNative(long pointer, String path);

    private native ArrayList<CloudStorageDownloadItem> downloaderGetCloudDownloadListNative(long pointer);

    private native int downloaderReqCancelNative(long pointer, int requestId, int channelId, long deviceId, int listType);

    /**
     * Unlike its neighbours, this returns an int array rather than a single status, so callers
     * receive one int per request. The same items and count pairing as the cancel and delete calls
     * applies.
     */
    private native int[] downloaderReqCloudVideosNative(long pointer, ArrayList<CloudStorageDownloadItem> items, int count, int listType);

    /**
     * eventTypeCount belongs to eventTypes. This returns a String instead of an int code.
     * startTime and endTime are longs and sit side by side, so passing them in swapped order still
     * compiles.
     */
    private native String downloaderReqCondenseVideoNative(long pointer, long deviceId, int channelId, int listType, long startTime, long endTime, int[] eventTypes,
            int eventTypeCount, int videoType, int speed, int quality);

    private native int downloaderReqFacePhotoNative(long pointer, long deviceId, int channelId, String faceId, int listType);

    private native int downloaderReqFrameNative(long pointer, long deviceId, int channelId, int listType, long timestamp, long duration);

    private native int downloaderReqGetCallLogPhotoNative(long pointer, String url, long callTime);

    private native int downloaderReqLoadCloudThumbNative(long pointer, String cloudDeviceId, int channelId, long timestamp, int thumbType, int listType);

    /**
     * imageTypeCount belongs to imageTypes. Both deviceId and cloudDeviceId are passed, so callers
     * need both identifiers for one message image.
     */
    private native int downloaderReqLoadMessageImageNative(long pointer, long deviceId, String cloudDeviceId, String url, int channelId, long timestamp,
            int[] imageTypes, int imageTypeCount, int listType);

    private native int downloaderReqLoadThumbNative(long pointer, String path, int thumbType);

    private native int downloaderReqThumbnailPhotoNative(long pointer, long deviceId, int channelId, long timestamp, String url, int listType);

    /**
     * This returns a ParamBean rather than an int. Note that quality comes before speed here,
     * while the condense call above takes speed before quality, so the two call sites cannot share
     * an argument list unchanged.
     */
    private native ParamBean downloaderReqVideoNative(long pointer, long deviceId, int channelId, int listType, long startTime, long endTime, int[] eventTypes,
            int eventTypeCount, int videoType, String savePath, int quality, int speed);

    private native int downloaderStopNative(long pointer, int requestId, long deviceId, int listType);

    private native int faceGalleryHasItemInfoOnDateNative(long pointer, long deviceId, int channelId, String date);

    private native int fileManagerReqDelFilesNative(long pointer, String[] paths);

    /**
     * This returns a long size for a single path, while the delete call above takes an array of
     * paths and returns an int.
     */
    private native long fileManagerReqDelFilesSizeNative(long pointer, String path);

    private native int friendReqAddFriendNative(long pointer, String account, String alias);

    private native int friendReqDeleteFriendNative(long pointer, String account);

    private native int friendReqGetFriendListNative(long pointer);

    private native int friendReqModifyAliasNative(long pointer, String account, String alias);

    /**
     * This returns another long derived from pointer. Like pointer itself, it is an address that
     * only means something to the native side.
     */
    private native long getAppContextPointerNative(long pointer);

    private native int getBadgeCountNative(long pointer);

    private native String getEmailNative(long pointer);

    private native boolean getEnableNative(long pointer);

    /**
     * Here errorCode comes before pointer, which is the reverse of most other methods in this
     * class.
     */
    private native String getErrorMessageNative(int errorCode, long pointer);

    private native long getFindDeviceBySourceIdNative(long pointer, long sourceId);

    private native String getNicknameNative(long pointer);

    /**
     * The preview and playback controllers are returned as longs, meaning native addresses rather
     * than Java objects.
     */
    private native long getPlaybackWindowControllerNative(long pointer);

    private native long getPreviewWindowControllerNative(long pointer);

    /**
     * Unlike its neighbours, this name has no Native suffix. Its symbol must still match the
     * native library exactly.
     */
    private native String getRegionUrl(long pointer);

    private native String getSessionIdNative(long pointer);

    private native DeviceListPage getSiteDeviceListNative(long pointer, long siteId);

    private native List<VMSSiteMessageBean> getSiteListMessageNative(long pointer);

    private native String getTokenNative(long pointer);

    private native String getUsernameNative(long pointer);

    private native int getVIGISysTypeNative(long pointer);

    private native MessageBean getVMSAlertGetMessageAtIndexNative(long pointer, int index);

    private native VMSCloudInfoBean getVMSCloudOrgnazationNative(long pointer);

    private native int getVMSDeviceAlertCleanMessageListNative(long pointer);

    private native List<VMSDeviceBasicBean> getVMSDeviceAlertGetDevicesNative(long pointer);

    private native List<String> getVMSDeviceAlertGetMessageCalendarNative(long pointer);

    private native List<MessageBean> getVMSDeviceAlertGetMessageListNative(long pointer);

    private native List<MessageBean> getVMSDeviceAlertGetMessagePageListNative(long pointer, int pageIndex, int pageSize);

    private native String getVMSLocalIpNative(long pointer);

    private native int getVMSLocalPortNative(long pointer);

    private native VMSPageMessageBean getVMSPageInfoNative(long pointer);

    private native SiteListPage getVMSSiteListNative(long pointer);

    private native SitePageByName getVMSSitePageByNameNative(long pointer);

    private native String getVmsIdNative(long pointer);

    private native List<VMSCloudInfoBean> getVmsListNative(long pointer);

    /**
     * pointer comes last here as well. The three Strings are value, valueType and referenceValue
     * in that order. They share one type, so a swapped argument compiles and is only caught by
     * what the native side does with it.
     */
    private native TPEditTextValidator.SanityCheckResult groupSanityCheckNative(String value, String valueType, String referenceValue,
            long pointer);

    /**
     * pointer is the last argument, after the two port numbers. port and httpsPort are both ints,
     * so a swapped pair compiles and is not caught here.
     */
    private native boolean initOnboardDeviceNative(String ip, int port, int httpsPort, int listType, long pointer);

    private native boolean isDetectionSupportPeopleEnhanceNative(long pointer, long deviceId, int channelId, int detectionType, int listType);

    private native boolean isDetectionSupportVehicleEnhanceNative(long pointer, long deviceId, int channelId, int detectionType, int listType);

    /**
     * frameContainer is a long rather than an object, so the caller passes a native address that
     * must stay valid for the whole call.
     */
    private native int localAlbumGetAVFrameAtPathNative(long pointer, String path, long frameContainer);

    /**
     * Album items are addressed by section and by index within that section. Both must fall within
     * the counts reported by the NumberOf methods below.
     */
    private native int localAlbumGetCloudChannelIDNative(long pointer, int section, int index);

    private native String localAlbumGetCloudDeviceIDNative(long pointer, int section, int index);

    private native long localAlbumGetCloudTimeStampNative(long pointer, int section, int index);

    private native int localAlbumGetMediaIsCondenceNative(long pointer, int section, int index);

    private native long localAlbumGetMediaOSDEndTimeNative(long pointer, int section, int index);

    private native long localAlbumGetMediaOSDStartTimeNative(long pointer, int section, int index);

    private native int localAlbumGetMediaSubTypeNative(long pointer, int section, int index);

    /**
     * fileIndex selects one file of a multi-file item, in addition to section and index.
     */
    private native String localAlbumGetMultiFilePathNative(long pointer, int section, int index, int fileIndex);

    private native int localAlbumGetMultiFileTypeNative(long pointer, int section, int index);

    private native boolean localAlbumIsCloudIndexMediaNative(long pointer, int section, int index);

    private native boolean localAlbumIsFishEyeMediaNative(long pointer, int section, int index, int listType);

    private native boolean localAlbumIsSupportMultiFileNative(long pointer, int section, int index);

    /**
     * sections and indexes are read pairwise. Entry i of each addresses one album item, so both
     * arrays must have the same length.
     */
    private native int localAlbumReqDeleteItemsNative(long pointer, int[] sections, int[] indexes);

    /**
     * frameContainer is again a native address owned by the caller.
     */
    private native int localAlbumReqGetAVFrameNative(long pointer, int section, int index, int frameType, long frameContainer);

    private native int localAlbumReqGetDisplayModeNative(long pointer, int section, int index);

    private native int localAlbumReqGetDurationNative(long pointer, int section, int index);

    private native int localAlbumReqGetInstallModeNative(long pointer, int section, int index);

    /**
     * Three counts are available: the number of sections, the items in one section, and the items
     * across all sections.
     */
    private native int localAlbumReqGetNumberOfItemInAllSectionsNative(long pointer);

    private native int localAlbumReqGetNumberOfItemInSectionNative(long pointer, int section);

    private native int localAlbumReqGetNumberOfSectionNative(long pointer);

    private native String localAlbumReqGetPathNative(long pointer, int section, int index);

    private native int localAlbumReqGetSectionDateNative(long pointer, int section);

    private native boolean localAlbumReqIsPhotoNative(long pointer, int section, int index);

    private native int localAlbumReqLoadDataNative(long pointer);

    private native int localAlbumReqSaveCallRecordImageNative(long pointer, long deviceId, int channelId, String url, long timestamp, int listType);

    private native int localAlbumReqSaveMessageImageNative(long pointer, long deviceId, int channelId, String url, long startTime, long endTime,
            int imageIndex, int listType);

    /**
     * Several message ids can be marked in one call. An empty array passes no ids.
     */
    private native int markSingleMessageReadNative(long pointer, String[] messageIds);

    private native int msgAlertGetNumOfDateNative(long pointer, String cloudDeviceId, int channelId, int listType);

    /**
     * requestCount must not exceed the length of requestIds. The playback variant below takes the
     * same parameters, so the two are told apart only by name.
     */
    private native int msgCancelDownloadPlaybackResourceNative(long pointer, int[] requestIds, int requestCount, long deviceId, int listType);

    private native int msgCancelDownloadResourceNative(long pointer, int[] requestIds, int requestCount, long deviceId, int listType);

    private native int msgDeselectAllNative(long pointer, String cloudDeviceId, int channelId);

    /**
     * channelCount goes with the channelIds list. Several of the String parameters sit next to
     * each other, such as startDate and endDate, so reordering them compiles silently.
     */
    private native int msgDeviceAlertCacheMessageNative(long pointer, String cloudDeviceId, String deviceAlias, long deviceId, String deviceModel, int channelId,
            int[] eventTypes, List<String> channelIds, int channelCount, String timezone, boolean isShared, String startDate, String endDate);

    private native int msgDeviceAlertReqSyncMessagesNative(long pointer);

    private native int msgDeviceShareAlertCacheMessageNative(long pointer, String cloudDeviceId, String deviceAlias, String deviceModel, int channelId, int[] eventTypes,
            long startTime, long endTime, String ownerAccount, String timezone);

    /**
     * Here url comes before the requestIds and requestCount pair. In msgDownloadResourceNative
     * below, url and savePath come after that pair, so arguments cannot be copied between the two
     * calls unchanged.
     */
    private native int msgDownloadPlaybackResourceNative(long pointer, long deviceId, int channelId, int listType, long timestamp, int resourceType, String url,
            int[] requestIds, int requestCount);

    /**
     * url and savePath are both Strings placed last, so their order is checked only by callers.
     */
    private native int msgDownloadResourceNative(long pointer, long deviceId, int channelId, int listType, long timestamp, int resourceType, int[] requestIds, int requestCount,
            String url, String savePath);

    private native ArrayList<DeviceBeanForMessageSelect> msgGetDevListNative(long pointer);

    private native ArrayList<Long> msgGetDeviceHasMessagesDateNative(long pointer, String cloudDeviceId, int channelId);

    /**
     * date is a long here, while faceGalleryHasItemInfoOnDateNative takes a String date.
     */
    private native int msgGetFirstIndexOfDateNative(long pointer, String cloudDeviceId, long date, int channelId);

    private native List<MessageBean> msgGetMessageAllNative(long pointer, String cloudDeviceId, int channelId);

    private native MessageBean msgGetMessageAtIndexNative(long pointer, String cloudDeviceId, int channelId, int index);

    private native int msgGetMessageDateStateNative(long pointer, String cloudDeviceId, long date, int channelId);

    private native int msgGetMessageIndexByIdNative(long pointer, String cloudDeviceId, String messageId, int channelId);

    private native int msgGetNumOfMessageInfoNative(long pointer, String cloudDeviceId, int channelId);

    private native int msgGetSelectedCountNative(long pointer, String cloudDeviceId, int channelId);

    private native int msgGetShareCountNative(long pointer);

    private native ArrayList<DeviceShareMessageBean> msgGetShareListNative(long pointer);

    /**
     * eventTypeCount belongs to eventTypes. The count of unread messages is scoped to one
     * cloudDeviceId and channelId pair.
     */
    private native int msgGetUnreadMessageCountNative(long pointer, String cloudDeviceId, int channelId, int[] eventTypes, int eventTypeCount, int listType);

    private native boolean msgIsAllSelectedNative(long pointer, String cloudDeviceId, int channelId);

    private native boolean msgIsMessageUpdatedNative(long pointer);

    private native boolean msgIsSyncFinishedNative(long pointer);

    private native List<MessageBean> msgLoadMessageFromIndexToEndNative(long pointer, String cloudDeviceId, int channelId, int startIndex, int count);

    private native int msgReqDeleteSelectedMessagesNative(long pointer, String cloudDeviceId, int channelId);

    /**
     * read is a boolean and comes between cloudDeviceId and channelId.
     */
    private native int msgReqMarkSelectedMessagesNative(long pointer, String cloudDeviceId, boolean read, int channelId);

    private native int msgSelectAllNative(long pointer, String cloudDeviceId, int channelId);

    /**
     * selected is passed as an int rather than a boolean.
     */
    private native int msgSetSelectNative(long pointer, String cloudDeviceId, int channelId, int index, int selected);

    /**
     * channelIds, eventTypes and timestamps are parallel arrays. Entry i of each describes one
     * snapshot, and count must not exceed the shortest of them.
     */
    private native int msgSnapshotNative(long pointer, String cloudDeviceId, int[] channelIds, int[] eventTypes, long[] timestamps, int count, int listType);

    private native int msgUpdateDeviceTimeSetForDeviceNative(long pointer, String cloudDeviceId, int channelId, long timestamp);

    private native int msgVMSDownloadPlaybackResourceNative(long pointer, long deviceId, int channelId, int listType, long timestamp, int resourceType,
            String url, int[] requestIds, int requestCount);

    /**
     * refresh is a flag passed straight through. The V2 alias call below identifies the device by
     * cloudDeviceId, mac and model instead of by a numeric deviceId.
     */
    private native int newDevReqLoadListNative(long pointer, String groupId, int listType, boolean refresh);

    private native int newDevReqLoadRemoteAndLocalListNative(long pointer, String groupId, boolean refresh);

    private native int newDevReqModifyDeviceAliasNative(long pointer, long deviceId, String alias, int channelId, int aliasType, int listType);

    private native int newDevReqModifyDeviceAliasV2Native(long pointer, String cloudDeviceId, int channelId, int listType, String alias, String mac,
            String model);

    private native String onGetIpByMacInScanListNative(long pointer, String mac);

    /**
     * The returned byte array is built from the Wi-Fi credentials and sampleRate. pointer is the
     * last parameter, unlike the request methods around it. ssid, password and bssid are all
     * Strings, so their order is checked only by callers.
     */
    private native byte[] onboardAudioWifiConfigGeneratorNative(int sampleRate, String ssid, String password, String bssid, int securityType,
            long pointer);

    /**
     * count is passed as a plain int with no array here, so what it counts is held on the native
     * side.
     */
    private native int onboardBatchAddDeviceNative(long pointer, int count, String groupId);

    private native int onboardCheckQRCodeNative(long pointer, String qrCode);

    /**
     * qrCodes are sent together in one batch request.
     */
    private native int onboardCloud2BatchGetDevStatusByQRCodeNative(long pointer, String[] qrCodes);

    private native int onboardCloud2BatchGetDeviceOnboardStatusNative(long pointer, int count);

    /**
     * macs selects the devices to initialise. The seven Strings before it sit in a fixed order, so
     * a swap between any two of them compiles.
     */
    private native int onboardDevBatchInitDeviceNative(long pointer, String username, String password, String ssid, String wifiPassword, String timezone,
            String region, String groupId, String[] macs);

    private native int onboardDevBatchLoginNative(long pointer, String password);

    private native int onboardDevBatchTestFactoryDefaultNative(long pointer);

    private native int onboardDevBatchUnbindDeviceNative(long pointer, String password);

    private native String onboardGetAppServerUrlNative(long pointer);

    private native int onboardGetConnectStatusNative(long pointer);

    private native int onboardGetDevListCountNative(long pointer, int listType);

    private native DeviceBeanForOnboarding onboardGetDeviceBeanForOnboardingNative(long pointer);

    private native DeviceBean onboardGetDeviceBeanNative(long pointer);

    private native int onboardGetDeviceHttpsVersionNative(long pointer);

    private native long onboardGetDeviceIDNative(long pointer);

    private native String onboardGetDeviceIPNative(long pointer);

    private native int onboardGetDevicePortNative(long pointer);
}
