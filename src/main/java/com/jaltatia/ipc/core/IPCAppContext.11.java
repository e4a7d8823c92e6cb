package com.jaltatia.ipc.core;

import com.jaltatia.ipc.bean.ChnMotionDet;
import com.jaltatia.ipc.bean.DeviceWifiNvrNetworkInfo;
import com.jaltatia.ipc.bean.DeviceWirelessSettingInfo;
import com.jaltatia.ipc.bean.GreeterLine;
import com.jaltatia.ipc.bean.IPCPathTourInfo;
import com.jaltatia.ipc.bean.LineCrossingDetectPolylineRegionInfo;
import com.jaltatia.ipc.bean.LineCrossingDetectRegionInfo;
import com.jaltatia.ipc.bean.NotifyInfoBean;
import com.jaltatia.ipc.bean.PlanBean;
import com.jaltatia.ipc.bean.PresetBean;
import com.jaltatia.ipc.bean.RecordPlanBean;
import com.jaltatia.ipc.bean.RegionInfo;
import com.jaltatia.ipc.feature.devicesetting.model.DeviceVideoSettingInfo;
import com.jaltatia.ipc.feature.devicesetting.model.RecordPlanAdvanceInfo;
import com.jaltatia.ipc.feature.devicesetting.model.StorageTypeInfo;
import com.jaltatia.ipc.feature.solar.bean.SolarDayData;
import com.jaltatia.ipc.feature.solar.bean.SolarMonthData;
import com.jaltatia.ipc.feature.solar.bean.SolarMsgPushStatus;
import com.jaltatia.ipc.feature.solar.bean.SolarRuleInfo;
import com.jaltatia.ipc.feature.solar.bean.SolarSystemStatus;
import com.jaltatia.ipc.ui.album.LocalAlbumApi;
import com.jaltatia.ipc.ui.devicelist.DeviceListDataSource;

import java.util.ArrayList;

/**
 * Every method here is a JNI binding resolved by class name, method name and parameter signature,
 * so renaming a method, moving this class or changing any parameter type breaks the link at call
 * time. Each call takes the native handle first.
 */
public class IPCAppContext implements LocalAlbumApi, DeviceListDataSource {
    /**
     * Verifies credentials against an address given as a string rather than against a deviceId, so
     * it can run before a device is in any list.
     */
    private native int devIPCVerifyPwdByOnvifNative(long ptr, String ip, String username, String password);

    private native boolean devIfLoadingAuthorityDataNative(long ptr);

    private native boolean devIsAuthenticationRequiredNative(long ptr, long deviceId, int listType);

    private native boolean devIsGroupNameExistedNative(long ptr, String groupName);

    private native int devIsLocalPasstypeNative(long ptr, long deviceId, int listType);

    private native int devIsRemoteDeviceNative(long ptr, long deviceId);

    private native boolean devIsSupportParkNative(long ptr, long deviceId, int listType, int channelId);

    private native boolean devIsSupportPathTourNative(long ptr, long deviceId, int listType, int channelId);

    private native boolean devIsSupportTourPlanNative(long ptr, long deviceId, int listType, int channelId);

    private native int devLocalDeviceSetDeviceFactoryDefaultAfterSetPwdNative(long ptr, String password, long deviceId, int listType);

    private native int devLocalDeviceSetDeviceOnlineStatusAfterSetPwdNative(long ptr, int onlineStatus, long deviceId, int listType);

    private native int devNVRGetWirelessSettingInfoNative(long ptr, long deviceId, int listType);

    /**
     * Takes the same deviceId and listType as devNVRGetWirelessSettingInfoNative above but returns
     * the settings object rather than an int, so it reads data the native side holds for that
     * device.
     */
    private native DeviceWirelessSettingInfo devNVROnGetWirelessSettingInfoNative(long ptr, long deviceId, int listType);

    private native int devNVRSetWifiDynamicModeNative(long ptr, long deviceId, int listType);

    private native int devNVRSetWifiPPPOEModeNative(long ptr, String username, String password, long deviceId, int listType);

    private native int devNVRSetWifiStaticModeNative(long ptr, DeviceWifiNvrNetworkInfo networkInfo, long deviceId, int listType);

    private native int devNVRSetWifiWanConfigNative(long ptr, DeviceWifiNvrNetworkInfo networkInfo, long deviceId, int listType);

    private native int devNVRSetWifiWanModeNative(long ptr, int wanMode, long deviceId, int listType);

    private native int devNVRSetWirelessSettingInfoNative(long ptr, DeviceWirelessSettingInfo settingInfo, long deviceId, int listType);

    private native boolean devNeedMsgPushSpaceNative(long ptr, long deviceId, int listType);

    /**
     * Returns the preset list itself, unlike devReqGetAllPresetNative, which takes the same
     * deviceId, listType, channelId and mode but returns only an int.
     */
    private native ArrayList<PresetBean> devOnGetAllPresetNative(long ptr, long deviceId, int listType, int channelId, int mode);

    /**
     * Returns the schedule list for a device. The matching devReqGetLoadPowerScheduleListNative
     * has the same parameters and returns an int.
     */
    private native ArrayList<SolarRuleInfo> devOnGetLoadPowerScheduleListNative(long ptr, long deviceId, int listType);

    /**
     * Returns data with no channelId, matching devReqGetPlanAdvanceNative, which is also
     * device-wide.
     */
    private native RecordPlanAdvanceInfo devOnGetPlanAdvanceNative(long ptr, long deviceId, int listType);

    private native ArrayList<RecordPlanBean> devOnGetRecordCustomPlanBeansNative(long ptr, long deviceId, int listType, int channelId);

    private native StorageTypeInfo devOnGetRecordStreamInfoNative(long ptr, long deviceId, int listType);

    /**
     * Takes no date, although devReqGetSolarDailyPowerInfoNative takes a year, month and day.
     * Which day the result covers is therefore decided on the native side.
     */
    private native SolarDayData devOnGetSolarDailyPowerInfoNative(long ptr, long deviceId, int listType);

    private native SolarMsgPushStatus devOnGetSolarMessagePushStatusNative(long ptr, long deviceId, int listType);

    /**
     * Takes no month, although devReqGetSolarMonthPowerInfoNative takes a year and month.
     */
    private native SolarMonthData devOnGetSolarMonthPowerInfoNative(long ptr, long deviceId, int listType);

    private native SolarSystemStatus devOnGetSolarSystemStatusNative(long ptr, long deviceId, int listType);

    private native DeviceVideoSettingInfo devOnGetVideoSettingInfoNative(long ptr, long deviceId, int listType, int channelId);

    private native int devReqAddChannelDeviceNative(long ptr, long deviceId, int listType, int channelId, String address);

    /**
     * faceIds and groupIds are separate arrays passed in that order. Both are int[], so swapping
     * them still compiles and binds.
     */
    private native int devReqAddComparisonFaceNative(long ptr, long deviceId, int listType, int channelId, String name, String remark, String imagePath, int faceType, int[] faceIds, int[] groupIds, int mode);

    /**
     * Same leading parameters as devReqAddNewDeviceNative, except the boolean is setDhcp rather
     * than force. Callers picking between the two must not rely on the arguments alone to tell
     * them apart.
     */
    private native int devReqAddDeviceAndSetDHCPIfNeededNative(long ptr, String ip, int port, int deviceType, String username, String password, long deviceId, int listType, int subType, boolean setDhcp, int timeout);

    private native int devReqAddDeviceByNewQRCodeNative(long ptr, int deviceType, String deviceKey, String password, boolean force, int listType, int port, int timeout);

    /**
     * A separate name rather than an overload of devReqAddDeviceByNewQRCodeNative. It adds
     * username and extraInfo at the end, after the shared parameters, which keep the same order.
     */
    private native int devReqAddDeviceByNewQRCodeNativeV2(long ptr, int deviceType, String deviceKey, String password, boolean force, int listType, int port, int timeout, String username, String extraInfo);

    /**
     * Parameter order here is deviceKey, username, password, listType. This differs from
     * devReqAddDeviceByNewQRCodeNative, which puts deviceType first and has no username.
     */
    private native int devReqAddDeviceByQRCodeNative(long ptr, String deviceKey, String username, String password, int listType);

    private native int devReqAddFamilyFacesFromStrangeFacesNative(long ptr, long deviceId, int listType, int[] faceIds, boolean merge);

    private native int devReqAddNewDeviceNative(long ptr, String ip, int port, int deviceType, String username, String password, long deviceId, int listType, int subType, boolean force, int timeout);

    /**
     * name and imagePath come before listType, and channelId follows listType. Other preset calls
     * put listType right after deviceId. The trailing mode and flag are both int, so they can be
     * swapped without a compile error.
     */
    private native int devReqAddPresetNative(long ptr, long deviceId, String name, String imagePath, int listType, int channelId, int presetIndex, long timestamp, int mode, int flag);

    private native int devReqAddPtzTourInfoNative(long ptr, long deviceId, int listType, int channelId, int tourIndex, IPCPathTourInfo tourInfo);

    private native int devReqAuthenticateNative(long ptr, long deviceId, int listType, String username, String password);

    private native int devReqCancelUpgradeNative(long ptr, long deviceId, int listType, int channelId);

    private native int devReqChangeDeviceHttpPortNative(long ptr, long deviceId, int listType, int port);

    private native int devReqCheckAllDeviceFirmwareUpgradeNative(long ptr, int listType);

    private native int devReqCheckFirmwareUpgradeNative(long ptr, long deviceId, int listType, int channelId);

    private native int devReqChmEditDeviceNative(long ptr, long deviceId, int listType, int channelId, String username, String password);

    private native int devReqChmSetPasswordAllNative(long ptr, long deviceId, int listType, String username, String password);

    private native int devReqClearPresetNative(long ptr, long deviceId, int listType, int channelId);

    private native int devReqConfigFactoryDeviceInSimpleModeNative(long ptr, long deviceId, int listType);

    private native int devReqControlLoadNative(long ptr, long deviceId, int listType, int loadIndex, int action, int duration);

    private native int devReqDelSaverPicInfoNative(long ptr, long deviceId, int listType, int[] picIds, int channelId);

    private native int devReqDeleteComparisonFaceNative(long ptr, long deviceId, int listType, int channelId, int[] faceIds, int mode);

    private native int devReqDeleteFamilyFaceListNative(long ptr, long deviceId, int listType, int[] faceIds);

    /**
     * fileId comes before deviceId and listType here, unlike most methods in this class.
     */
    private native int devReqDeleteGreeterFileNative(long ptr, int fileId, long deviceId, int listType);

    private native int devReqDeletePtzTourNative(long ptr, long deviceId, int listType, int channelId, int tourIndex);

    private native int devReqDiscoverDisplayDevsNative(long ptr, long deviceId, int listType);

    /**
     * Takes only a filter string, with no deviceId or listType, so it is not tied to any listed
     * device.
     */
    private native int devReqDiscoverNative(long ptr, String filter);

    /**
     * Passes addresses as a list sharing one port and one set of credentials. The single-address
     * form below has no port parameter.
     */
    private native int devReqDisplayAddProbeDevListNative(long ptr, long deviceId, int listType, ArrayList<String> addresses, int port, String username, String password, boolean useDefault);

    private native int devReqDisplayAddProbeDevsNative(long ptr, long deviceId, int listType, String address, String username, String password, boolean useDefault);

    private native int devReqDisplayDelChannelNative(long ptr, long deviceId, int listType, int channelId);

    private native int devReqEnablePtzTourNative(long ptr, long deviceId, int listType, int channelId, int tourIndex, int enable);

    private native int devReqExitWiFiDirectModeNative(long ptr, long deviceId, int listType);

    private native int devReqFactoryDefaultNative(long ptr, long deviceId, int listType, int channelId);

    private native int devReqForceIFrameNative(long ptr, long deviceId, int listType, int channelId, int streamType);

    private native int devReqFormatExtraHDNative(long ptr, long deviceId, int listType, int diskIndex);

    /**
     * diskName sits between deviceId and listType, so the usual (deviceId, listType) order does
     * not hold here.
     */
    private native int devReqFormatSDNative(long ptr, long deviceId, String diskName, int listType, boolean isExtra);

    private native int devReqGetAlarmAudioTypeCapabilityNative(long ptr, long deviceId, int listType);

    private native int devReqGetAllFaceListNative(long ptr, long deviceId, int listType);

    private native int devReqGetAllPresetNative(long ptr, long deviceId, int listType, int channelId, int mode);

    private native int devReqGetAudioConfigVolumeNative(long ptr, long deviceId, int listType, int channelId);

    private native int devReqGetCPEInfoNative(long ptr, long deviceId, int listType);

    private native int devReqGetCloudStorageUploadStrategyNative(long ptr, long deviceId, int listType);

    private native int devReqGetConnectInfoNative(long ptr, long deviceId, int listType, int channelId);

    private native int devReqGetDstManualInfoNative(long ptr, long deviceId, int listType, int channelId);

    private native int devReqGetExternalHardDiskInfoNative(long ptr, long deviceId, int listType);

    private native int devReqGetFaceComparisonCurrentModeGroupInfoNative(long ptr, long deviceId, int listType, int channelId);

    private native int devReqGetFaceComparisonStatusNative(long ptr, long deviceId, int listType);

    private native int devReqGetFaceEventCalenderDateListNative(long ptr, long deviceId, int listType, long startTime, long endTime);

    /**
     * startTime and endTime follow faceId and isFamily. Both are long, as is deviceId, so a
     * misplaced argument still binds.
     */
    private native int devReqGetFaceEventNative(long ptr, long deviceId, int listType, int faceId, boolean isFamily, long startTime, long endTime);

    /**
     * listType is last here, after startTime and endTime. Elsewhere listType follows deviceId. All
     * three leading values after ptr are long, so a call using the usual order compiles and
     * silently passes listType into a time slot.
     */
    private native int devReqGetFaceGalleryAnyFaceEventsNative(long ptr, long deviceId, long startTime, long endTime, int listType);

    private native int devReqGetFaceGalleryStatusNative(long ptr, long deviceId, int listType);

    private native int devReqGetFamilyFaceAtIndexNative(long ptr, long deviceId, int listType, int index, int count, int mode);

    private native int devReqGetFamilyFaceListNative(long ptr, long deviceId, int listType);

    private native int devReqGetHardDiskInfoNative(long ptr, long deviceId, int listType);

    /**
     * requestId is a long passed last, separate from the int return value. savePath is the file
     * destination handed to the native side.
     */
    private native int devReqGetHeatMapNative(long ptr, long deviceId, int listType, int channelId, long startTime, long endTime, String savePath, long requestId);

    private native int devReqGetImageSwitchConfigNative(long ptr, long deviceId, int listType, int channelId);

    private native int devReqGetLEDStatusNative(long ptr, long deviceId, int listType, int channelId);

    private native int devReqGetLTEDataUsageNative(long ptr, long deviceId, int listType);

    private native int devReqGetLTEInternetInfoNative(long ptr, long deviceId, int listType);

    private native int devReqGetLTEStatusInfoNative(long ptr, long deviceId, int listType);

    private native int devReqGetLTETrafficLimitNative(long ptr, long deviceId, int listType);

    private native int devReqGetLoadPowerScheduleListNative(long ptr, long deviceId, int listType);

    private native int devReqGetMarkerBoxSeparateStatusNative(long ptr, long deviceId, int listType, int channelId);

    private native int devReqGetMediaEncryptSwitchNative(long ptr, long deviceId, int listType);

    private native int devReqGetMissingExternalHardDiskInfoNative(long ptr, long deviceId, int listType);

    private native int devReqGetModuleSpecNative(long ptr, long deviceId, int listType, int channelId);

    private native int devReqGetNVRChannelDeviceBasicInfoNative(long ptr, long deviceId, int listType, int channelId);

    private native int devReqGetNVRMessagePushNative(long ptr, long deviceId, int listType);

    private native int devReqGetP2PSharePwdNative(long ptr, long deviceId, int listType, int channelId);

    private native int devReqGetPTZCapabilityAndStatusNative(long ptr, long deviceId, int listType, int channelId);

    private native int devReqGetPTZStatusNative(long ptr, long deviceId, int listType, int channelId);

    private native int devReqGetPathTourInfoNative(long ptr, long deviceId, int listType, int channelId);

    private native int devReqGetPlanAdvanceNative(long ptr, long deviceId, int listType);

    private native int devReqGetRecordPlanNative(long ptr, long deviceId, int listType, int channelId);

    private native int devReqGetRecordStreamTypeNative(long ptr, long deviceId, int listType);

    private native int devReqGetSDInfosNative(long ptr, long deviceId, int listType);

    private native int devReqGetSWVersionNative(long ptr, long deviceId, int listType, int channelId);

    private native int devReqGetSaverPicInfoNative(long ptr, long deviceId, int listType);

    /**
     * Takes only a channelId, with no deviceId or listType, as does devReqGetTourInfoNative below.
     */
    private native int devReqGetScanTourNative(long ptr, int channelId);

    private native int devReqGetSimpleModeNative(long ptr, long deviceId, int listType);

    /**
     * year, month and day are separate ints, followed by mode. The ranges they accept are not
     * checked in Java.
     */
    private native int devReqGetSolarDailyPowerInfoNative(long ptr, long deviceId, int listType, int year, int month, int day, int mode);

    private native int devReqGetSolarMessagePushStatusNative(long ptr, long deviceId, int listType);

    private native int devReqGetSolarMonthPowerInfoNative(long ptr, long deviceId, int listType, int year, int month, int mode);

    private native int devReqGetSolarSystemStatusNative(long ptr, long deviceId, int listType);

    private native int devReqGetSpecificFaceEventCalenderDateListNative(long ptr, long deviceId, int listType, int faceId, int faceType, long startTime, long endTime);

    private native int devReqGetStrangeFaceListNative(long ptr, long deviceId, int listType, int startIndex, int count);

    private native int devReqGetStrangerFaceByIdNative(long ptr, long deviceId, int listType, int faceId, int index, int count);

    private native int devReqGetTimezoneInfoNative(long ptr, long deviceId, int listType, int channelId);

    private native int devReqGetTimingRebootInfoNative(long ptr, long deviceId, int listType, int channelId);

    private native int devReqGetTourInfoNative(long ptr, int channelId);

    private native int devReqGetVideoCapabilityNative(long ptr, long deviceId, int listType, int channelId);

    private native int devReqGotoPresetNative(long ptr, long deviceId, int listType, int channelId, int presetIndex);

    private native int devReqLoadDeviceControlInfoNative(long ptr, long deviceId, int listType, int channelId);

    private native int devReqLoadGreeterConfigNative(long ptr, long deviceId, int listType);

    /**
     * forceRefresh and token follow listType. account is the first argument, not a deviceId.
     */
    private native int devReqLoadListNative(long ptr, String account, int listType, boolean forceRefresh, String token);

    private native int devReqLoadLocalListNative(long ptr);

    private native int devReqLoadSDInfoNative(long ptr, long deviceId, int listType);

    private native int devReqLoadSettingsNative(long ptr, long deviceId, int listType, int channelId);

    private native int devReqLoadStorageAssistantInfoNative(long ptr, long deviceId, int listType, int channelId);

    private native int devReqLoadTourInfosNative(long ptr, long deviceId, int listType, int channelId);

    private native int devReqManualCalibrateNative(long ptr, long deviceId, int listType, int channelId);

    private native int devReqMessagePushPlanNative(long ptr, long deviceId, int listType, int channelId);

    /**
     * alias comes before listType, unlike most setters, where listType follows deviceId.
     */
    private native int devReqModifyDeviceAliasNative(long ptr, long deviceId, String alias, int listType, int channelId, int mode);

    private native int devReqModifyDeviceHttpPortNative(long ptr, long deviceId, int listType, int port);

    /**
     * password comes before listType. devReqModifyPasswordNative below puts listType second and
     * passes username, old, new and confirm strings, all as String. A reordering there still
     * compiles.
     */
    private native int devReqModifyDevicePasswordNative(long ptr, long deviceId, String password, int listType);

    private native int devReqModifyPasswordNative(long ptr, long deviceId, int listType, String username, String oldPassword, String newPassword, String confirmPassword, int channelId);

    /**
     * presetIndex and name come before listType, which differs from devReqAddPresetNative, where
     * name comes first and presetIndex after channelId.
     */
    private native int devReqModifyPresetNative(long ptr, long deviceId, int presetIndex, String name, int listType, int channelId, int mode);

    /**
     * Same shape as devReqModifyPtzTourInfoNative below, plus a trailing mode.
     */
    private native int devReqModifyPtzPatrolInfoNative(long ptr, long deviceId, int listType, int channelId, int tourIndex, IPCPathTourInfo tourInfo, int mode);

    private native int devReqModifyPtzTourInfoNative(long ptr, long deviceId, int listType, int channelId, int tourIndex, IPCPathTourInfo tourInfo);

    private native int devReqMotorGetCapabilityNative(long ptr, long deviceId, int listType, int channelId);

    private native int devReqMotorGetStatusNative(long ptr, long deviceId, int listType, int channelId);

    private native int devReqMotorMoveByNative(long ptr, long deviceId, int listType, int channelId, int x, int y);

    private native int devReqMotorMoveStepNative(long ptr, long deviceId, int listType, int channelId, int direction, int step);

    private native int devReqMotorMoveToNative(long ptr, long deviceId, int listType, int channelId, int x, int y);

    private native int devReqMotorSetConfigNative(long ptr, long deviceId, int listType, int channelId, int speed, int mode, int value);

    private native int devReqMotorStopNative(long ptr, long deviceId, int listType, int channelId);

    private native int devReqMotorZoomNative(long ptr, long deviceId, int listType, int channelId, int zoom);

    private native int devReqOnboardChangeUserInfoNative(long ptr, String username, String password, String newUsername, String newPassword, String deviceKey, String extraInfo);

    private native int devReqPTZZoomToNative(long ptr, long deviceId, int listType, int channelId, float zoomRatio);

    private native int devReqPlaybackScaleCapabilityNative(long ptr, long deviceId, int listType);

    private native int devReqRAIDAllInfoNative(long ptr, long deviceId, int listType, int channelId);

    private native int devReqRAIDInfosNative(long ptr, long deviceId, int listType, int channelId);

    private native int devReqRAIDStatusNative(long ptr, long deviceId, int listType, int channelId);

    private native int devReqRebootNative(long ptr, long deviceId, int listType, int channelId);

    private native int devReqRebootSolarNative(long ptr, long deviceId, int listType);

    private native int devReqRemoveDeviceNative(long ptr, long deviceId, int listType);

    /**
     * Takes an array of deviceIds, not a single id, so one call covers several devices in the same
     * listType.
     */
    private native int devReqRemoveDevicesNative(long ptr, long[] deviceIds, int listType);

    /**
     * presetIndexes comes before listType. The trailing mode and flag are both int.
     */
    private native int devReqRemovePresetNative(long ptr, long deviceId, int[] presetIndexes, int listType, int channelId, int mode, int flag);

    private native int devReqResetNative(long ptr, long deviceId, int listType);

    private native int devReqRestoreNative(long ptr, long deviceId, int listType, int channelId);

    private native int devReqSetAIPeopleEnhanceNative(long ptr, long deviceId, int listType, int channelId, int eventType, int enable);

    /**
     * A separate name rather than an overload of devReqSetAIPeopleEnhanceNative. It adds a
     * trailing mode and keeps the shared parameters in the same order.
     */
    private native int devReqSetAIPeopleEnhanceNativeV2(long ptr, long deviceId, int listType, int channelId, int eventType, int enable, int mode);

    private native int devReqSetAIVehicleEnhanceNativeV2(long ptr, long deviceId, int listType, int channelId, int eventType, int enable, int mode);

    private native int devReqSetAbandonandtakenDetectEventTypeNative(long ptr, long deviceId, int listType, int channelId, int eventType, int mode);

    /**
     * planBeans and the type arguments come first, and deviceId, listType and channelId come last.
     * This is the reverse of most methods here.
     */
    private native int devReqSetAlarmingScheduleBeansNative(long ptr, ArrayList<RecordPlanBean> planBeans, int planType, int eventType, int mode, long deviceId, int listType, int channelId);

    private native int devReqSetApPasswordNative(long ptr, long deviceId, String password, int listType);

    private native int devReqSetAudioConfigAlarmVolumeNative(long ptr, long deviceId, int listType, int channelId, int volume);

    /**
     * isMicrophone sits between deviceId and listType. It selects which volume is set, while alarm
     * volume has its own method above.
     */
    private native int devReqSetAudioConfigVolumeNative(long ptr, long deviceId, boolean isMicrophone, int listType, int channelId, int volume);

    private native int devReqSetAudioExceptionVoiceRiseThresholdNative(long ptr, long deviceId, int listType, int channelId, int threshold);

    private native int devReqSetChnMdNotifyNative(long ptr, long deviceId, NotifyInfoBean notifyInfo, int listType, int channelId);

    private native int devReqSetChnMotionDetNative(long ptr, long deviceId, ChnMotionDet motionDet, int listType, int channelId);

    /**
     * eventTypes is an array and plans is a list. mode and channelId come between them, with
     * channelId after mode.
     */
    private native int devReqSetCloudStorageUploadStrategyNative(long ptr, long deviceId, int listType, int[] eventTypes, int mode, int channelId, ArrayList<PlanBean> plans);

    private native int devReqSetCoverRegionInfosNative(long ptr, long deviceId, ArrayList<RegionInfo> regionInfos, int listType, int channelId, int mode);

    private native int devReqSetDetectionSensibilityNative(long ptr, long deviceId, int listType, int channelId, int detectionType, int sensibility);

    private native int devReqSetDetectionSensitivityNative(long ptr, long deviceId, int listType, int channelId, int detectionType, int sensitivity, int mode);

    private native int devReqSetDetectionSwitchNative(long ptr, long deviceId, int listType, int channelId, int detectionType, int enable);

    private native int devReqSetDisplayPollingConfigNative(long ptr, long deviceId, int listType, int enable, int interval);

    private native int devReqSetDisplayScreenParamNative(long ptr, long deviceId, int listType, int paramType, int value);

    /**
     * The start and end of the period are each given as month, week, weekday and hour, in that
     * order, followed by offset. All are int, so a swapped pair compiles and binds.
     */
    private native int devReqSetDstManualInfoNative(long ptr, long deviceId, int listType, int channelId, boolean enable, int startMonth, int startWeek, int startWeekday, int startHour, int endMonth, int endWeek, int endWeekday, int endHour, int offset);

    private native int devReqSetFaceCommentNative(long ptr, long deviceId, int listType, String comment, int faceId, int mode);

    private native int devReqSetFaceComparisonGroupConfigNative(long ptr, long deviceId, int listType, int channelId, int groupId, int enable, int alarmType, int mode);

    private native int devReqSetFaceComparisonStatusNative(long ptr, long deviceId, int listType, int channelId, int enable, int mode);

    private native int devReqSetFaceGalleryStatusNative(long ptr, long deviceId, int listType, boolean enable);

    private native int devReqSetFlickerNative(long ptr, long deviceId, int listType, int channelId, int flicker);

    /**
     * audioId and audioType come before deviceId and listType, as in the other greeter calls that
     * follow.
     */
    private native int devReqSetGreeterAudioNative(long ptr, int audioId, int audioType, long deviceId, int listType);

    private native int devReqSetGreeterCtrlNative(long ptr, boolean enable, long deviceId, int listType);

    private native int devReqSetGreeterLineNative(long ptr, GreeterLine greeterLine, long deviceId, int listType);

    /**
     * startTime and endTime are int here, unlike the long times used by the face-event calls.
     */
    private native int devReqSetGreeterMuteNative(long ptr, boolean mute, int startTime, int endTime, long deviceId, int listType);

    private native int devReqSetGreeterPlanNative(long ptr, PlanBean plan, long deviceId, int listType);

    private native int devReqSetGreeterVolumeNative(long ptr, int volume, long deviceId, int listType);

    private native int devReqSetHeatMapSwitchStatusNative(long ptr, long deviceId, int listType, int enable);

    private native int devReqSetHighLightCompensationStatusNative(long ptr, long deviceId, int listType, int channelId, int enable);

    /**
     * flip, mirror and rotate are passed together as ints, followed by mode.
     */
    private native int devReqSetImageSwitchConfigNative(long ptr, long deviceId, int listType, int channelId, int flip, int mirror, int rotate, int mode);

    private native int devReqSetIsHideChannelNative(long ptr, long deviceId, int listType, int channelId, boolean hide);

    private native int devReqSetIsHideInactiveChannelsNative(long ptr, long deviceId, int listType, boolean hide);

    private native int devReqSetLEDStatusNative(long ptr, long deviceId, int listType, int channelId, int enable);

    private native int devReqSetLensMaskNative(long ptr, long deviceId, int listType, int channelId, int enable);

    private native int devReqSetLineCrossingDetectPolylineRegionInfosNative(long ptr, long deviceId, ArrayList<LineCrossingDetectPolylineRegionInfo> regionInfos, int listType, int channelId, int mode);

    private native int devReqSetLineCrossingDetectRegionInfosNative(long ptr, long deviceId, ArrayList<LineCrossingDetectRegionInfo> regionInfos, int listType, int channelId, int mode);

    /**
     * The three booleans are passed positionally in the order person, vehicle, other. Swapping
     * them compiles and binds.
     */
    private native int devReqSetMarkerBoxSeparateStatusNative(long ptr, long deviceId, int listType, int channelId, boolean showPerson, boolean showVehicle, boolean showOther);

    private native int devReqSetMarkerBoxStatusNative(long ptr, long deviceId, int listType, int channelId, int enable);

    private native int devReqSetMediaEncryptSwitchNative(long ptr, long deviceId, int listType, boolean enable);
}
