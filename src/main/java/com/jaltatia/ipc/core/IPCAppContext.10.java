package com.jaltatia.ipc.core;
import com.jaltatia.ipc.bean.AlarmAudioTypeCapabilityBean;
import com.jaltatia.ipc.bean.BusinessShareDeviceBean;
import com.jaltatia.ipc.bean.CPEInfo;
import com.jaltatia.ipc.bean.CameraDisplayProbeDeviceBean;
import com.jaltatia.ipc.bean.ChmAddingDeviceBean;
import com.jaltatia.ipc.bean.CloudStorageEvent;
import com.jaltatia.ipc.bean.CloudStorageOrderBean;
import com.jaltatia.ipc.bean.CloudStorageRecordBean;
import com.jaltatia.ipc.bean.CloudStorageServiceInfo;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.DeviceBeanFromOnvif;
import com.jaltatia.ipc.bean.DeviceClientConnectionBean;
import com.jaltatia.ipc.bean.DeviceExternalHardDiskInfo;
import com.jaltatia.ipc.bean.DeviceMissingExternalHardDiskInfo;
import com.jaltatia.ipc.bean.DevicePtzConfig;
import com.jaltatia.ipc.bean.DeviceRAIDInfo;
import com.jaltatia.ipc.bean.DeviceStorageInfo;
import com.jaltatia.ipc.bean.DeviceWifiNvrNetworkInfo;
import com.jaltatia.ipc.bean.DstInfoBean;
import com.jaltatia.ipc.bean.DstManualInfoBean;
import com.jaltatia.ipc.bean.FaceComparisonGroupInfo;
import com.jaltatia.ipc.bean.FollowedPersonBean;
import com.jaltatia.ipc.bean.GreeterBean;
import com.jaltatia.ipc.bean.GroupBean;
import com.jaltatia.ipc.bean.IPCDeviceForPreview;
import com.jaltatia.ipc.bean.IPCDisplayConfigInfo;
import com.jaltatia.ipc.bean.IPCMotorCapabilityBean;
import com.jaltatia.ipc.bean.IPCParkInfo;
import com.jaltatia.ipc.bean.IPCPathTourInfo;
import com.jaltatia.ipc.bean.IPCPresetParam;
import com.jaltatia.ipc.bean.IPCScanTour;
import com.jaltatia.ipc.bean.IPCTourInfo;
import com.jaltatia.ipc.bean.LTEInfoBean;
import com.jaltatia.ipc.bean.LTETrafficAndLimitBean;
import com.jaltatia.ipc.bean.LampBean;
import com.jaltatia.ipc.bean.LineCrossingDetectPolylineRegionInfo;
import com.jaltatia.ipc.bean.LineCrossingDetectRegionInfo;
import com.jaltatia.ipc.bean.LinkageCapabilityBean;
import com.jaltatia.ipc.bean.MultiSensorLinkageBean;
import com.jaltatia.ipc.bean.NVRAudioCapabilityBean;
import com.jaltatia.ipc.bean.PanoramaMultiPointRecordBean;
import com.jaltatia.ipc.bean.ParamBean;
import com.jaltatia.ipc.bean.PassengerFlowSetting;
import com.jaltatia.ipc.bean.PlanBean;
import com.jaltatia.ipc.bean.PlaybackScaleBean;
import com.jaltatia.ipc.bean.PolygonRegionInfo;
import com.jaltatia.ipc.bean.RebootInfoBean;
import com.jaltatia.ipc.bean.ReceiptAddressProvinceBean;
import com.jaltatia.ipc.bean.ReceiptBean;
import com.jaltatia.ipc.bean.ReceiptDeliveryBean;
import com.jaltatia.ipc.bean.RecordPlanBean;
import com.jaltatia.ipc.bean.RegionInfo;
import com.jaltatia.ipc.bean.ServeTransBean;
import com.jaltatia.ipc.bean.ShareBlockBean;
import com.jaltatia.ipc.bean.TimezoneInfoBean;
import com.jaltatia.ipc.common.TPEditTextValidator;
import com.jaltatia.ipc.ui.album.LocalAlbumApi;
import com.jaltatia.ipc.ui.devicelist.DeviceListDataSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Every method declared here is native: its body lives in a loaded native library and is bound by
 * the JVM through the class's fully qualified name and the method name. Moving this class to
 * another package, renaming it, or renaming any of these methods breaks that binding. The build
 * still succeeds, but the first call throws UnsatisfiedLinkError. Keep names and parameter lists
 * exactly as the native side expects them.
 */
public class IPCAppContext implements LocalAlbumApi, DeviceListDataSource {

    // cloud

    private native int cloudReqMoveDevicesFromMultiGroupNative(ArrayList<DeviceBean> devices, int listType,
            String groupId, long moduleHandle);

    /**
     * Most methods here take a long moduleHandle that the native layer uses to find its own state.
     * Its position is not uniform: some methods take it first, others last, as in this one.
     * Callers must follow each signature as written. Both neighbours are long or int, so passing
     * arguments in the wrong order can still compile.
     */
    private native int cloudReqMoveDevicesToOtherGroupNative(ArrayList<DeviceBean> devices, int listType,
            String fromGroupId, String toGroupId, long moduleHandle);

    /**
     * Methods whose names contain "Req" return an int rather than the requested data. The result
     * arrives separately and is read back through the matching Get method. For example,
     * cloudStorageReqGetOrdersNative pairs with cloudStorageGetOrderListNative. Reading the Get
     * side before the request has completed can return state from an earlier request.
     */
    private native int cloudReqRegisterNative(String account, String password, String verifyCode,
            long moduleHandle);

    private native int cloudReqResetPasswordNative(String account, String password, String verifyCode,
            long moduleHandle);

    private native int cloudReqSendModifyDevPwdVerifyCodeNative(long moduleHandle);

    private native int cloudReqSendRegisterVerifyCodeNative(String account, long moduleHandle);

    private native int cloudReqSendResetPasswordVerifyCodeNative(String account, long moduleHandle);

    private native int cloudReqSetDeviceGroupNameNative(String groupId, String groupName, long moduleHandle);

    private native int cloudReqSetVisitAlarmComparisonTypeNative(long moduleHandle, String cloudDeviceID,
            int channelID, int comparisonType);

    private native int cloudReqSetVisitAlarmEnabledNative(long moduleHandle, String cloudDeviceID, int channelID,
            boolean enabled);

    private native int cloudReqTransferServicesNative(long moduleHandle, String fromDeviceID, int fromChannelID,
            String toDeviceID, int toChannelID, int serviceType);

    private native int cloudReqUnbindWeChatNative(long moduleHandle, String account, String password);

    private native int cloudReqUpdateDeviceAlarmConfigNative(ArrayList<DeviceBean> devices, int listType,
            int alarmType, String alarmConfig, int alarmMode, long moduleHandle);

    private native int cloudReqUpdateModeForGroupNative(String groupId, int mode, long moduleHandle);

    private native int cloudReqUpdatePushOnOffNative(long moduleHandle, String cloudDeviceID, String pushType,
            int onOff);

    private native int cloudReqUploadFeedbackNative(String account, String contact, String content,
            String category, String appVersion, String attachmentPath, long moduleHandle);

    /**
     * This method returns a SanityCheckResult object built on the native side, not a status code.
     * The type is a nested class of TPEditTextValidator, so renaming or moving that nested class
     * also breaks the native code that constructs it.
     */
    private native TPEditTextValidator.SanityCheckResult cloudSanityCheckNative(String value, String field,
            String type, long moduleHandle);

    /**
     * This is the same check as cloudSanityCheckNative with an extra group argument. The two are
     * separate methods, not overloads. Separate names keep the default native symbol lookup
     * unambiguous.
     */
    private native TPEditTextValidator.SanityCheckResult cloudSanityCheckWithGroupNative(String value,
            String field, String type, String group, long moduleHandle);

    private native String cloudStorageGetAliNotifyUrlNative(long moduleHandle);

    private native ArrayList<CloudStorageServiceInfo> cloudStorageGetCompanyServiceListNative(long moduleHandle);

    private native CloudStorageServiceInfo cloudStorageGetCurServiceInfoNative(long moduleHandle,
            String cloudDeviceID, int channelID, int serviceType);

    private native CloudStorageServiceInfo cloudStorageGetCurrentCompanyShareServiceNative(long moduleHandle);

    private native ArrayList<ReceiptDeliveryBean> cloudStorageGetDeliveryListNative(long moduleHandle);

    private native ReceiptDeliveryBean cloudStorageGetDeliveryNative(long moduleHandle, int deliveryId);

    private native boolean cloudStorageGetDeviceProbationNative(long moduleHandle, String cloudDeviceID);

    private native ArrayList<CloudStorageRecordBean> cloudStorageGetDevsWithEventRecordNative(long moduleHandle);

    private native ArrayList<CloudStorageEvent> cloudStorageGetEventListByTimeNative(long moduleHandle,
            String cloudDeviceID, int channelID, long startTime, long endTime);

    private native ArrayList<CloudStorageEvent> cloudStorageGetEventListNative(long moduleHandle,
            String cloudDeviceID, int channelID, int filterType);

    private native boolean cloudStorageGetHasDevsWithEventRecordNative(long moduleHandle);

    private native boolean cloudStorageGetIfCanDownloadInMobileNetworkNative(long moduleHandle);

    /**
     * invoiceIdList and startIndex support paging. The same pair is passed to
     * cloudStorageReqGetInvoicesNative, so a read should use the same values as the request it
     * follows.
     */
    private native ArrayList<ReceiptBean> cloudStorageGetInvoiceNative(long moduleHandle,
            ArrayList<String> invoiceIdList, int startIndex);

    private native ReceiptBean cloudStorageGetLatestInvoiceNative(long moduleHandle);

    private native CloudStorageOrderBean cloudStorageGetLatestOrderNative(long moduleHandle);

    private native ArrayList<CloudStorageOrderBean> cloudStorageGetOrderListNative(long moduleHandle);

    private native CloudStorageOrderBean cloudStorageGetOrderNative(long moduleHandle, String orderId);

    private native ArrayList<CloudStorageServiceInfo> cloudStorageGetServiceInfosNative(long moduleHandle,
            String cloudDeviceID, int channelID, int serviceType);

    private native String cloudStorageGetShopUrlNative(long moduleHandle);

    private native ArrayList<ServeTransBean> cloudStorageGetTransferDevicesNative(long moduleHandle);

    private native boolean cloudStorageHasItemInfoOnDateNative(long moduleHandle, String cloudDeviceID,
            int channelID, String date);

    private native boolean cloudStorageInquireDeviceInCompanyShareNative(long moduleHandle, String cloudDeviceID,
            int channelID);

    private native ArrayList<ReceiptAddressProvinceBean> cloudStorageReceiptGetAddressNative(long moduleHandle,
            String regionCode);

    private native int cloudStorageReqAddDeliveryNative(long moduleHandle, ReceiptDeliveryBean delivery);

    private native int cloudStorageReqAddInvoiceNative(long moduleHandle, ReceiptBean receipt);

    private native int cloudStorageReqAddValidDevicesInCompanyShareNative(long moduleHandle,
            ArrayList<BusinessShareDeviceBean> devices, int serviceType);

    private native int cloudStorageReqAutoStartServiceNative(long moduleHandle, String cloudDeviceID,
            int channelID, int serviceType);

    private native int cloudStorageReqCheckProbationNative(long moduleHandle, String cloudDeviceID);

    private native int cloudStorageReqCreateOrderNative(long moduleHandle, CloudStorageOrderBean order,
            int payType);

    private native int cloudStorageReqDeleteDeliveryNative(long moduleHandle, int deliveryId);

    /**
     * eventTimes is a primitive long array, so it crosses into native code without boxing. Each
     * element identifies one event by its time, and the method deletes those events for a single
     * device and channel.
     */
    private native int cloudStorageReqDeleteEventListNative(long moduleHandle, String cloudDeviceID,
            int channelID, long[] eventTimes);

    private native int cloudStorageReqDeleteValidDevicesInCompanyShareNative(long moduleHandle,
            ArrayList<BusinessShareDeviceBean> devices, int serviceType);

    private native int cloudStorageReqEditDeliveryNative(long moduleHandle, ReceiptDeliveryBean delivery);

    private native int cloudStorageReqEnableServiceNative(long moduleHandle, String cloudDeviceID, int channelID,
            String serviceId, boolean enable);

    private native int cloudStorageReqGetAllDevsEventRecordNumNative(long moduleHandle, String date);

    private native int cloudStorageReqGetCompanyServiceListNative(long moduleHandle, boolean refresh);

    private native int cloudStorageReqGetCurrentCompanyShareServiceNative(long moduleHandle);

    private native int cloudStorageReqGetDeliveriesNative(long moduleHandle);

    private native int cloudStorageReqGetDevsWithEventRecordNative(long moduleHandle);

    private native int cloudStorageReqGetEventCalendarNative(long moduleHandle, String cloudDeviceID,
            int channelID, String startDate, String endDate);

    private native int cloudStorageReqGetEventCountOfDateNative(long moduleHandle, String cloudDeviceID,
            int channelID, String date);

    private native int cloudStorageReqGetEventListNative(long moduleHandle, String cloudDeviceID, int channelID,
            boolean refresh);

    private native int cloudStorageReqGetEventListOneDayNative(long moduleHandle, String cloudDeviceID,
            int channelID, long startTime, long endTime);

    private native int cloudStorageReqGetInvoicesNative(long moduleHandle, ArrayList<String> invoiceIdList,
            int startIndex);

    private native int cloudStorageReqGetLatestServiceInfoNative(long moduleHandle, String cloudDeviceID,
            int channelID);

    /**
     * startIndex together with refresh controls paging. The other paged requests in this class
     * pass the same pair, though the parameter order differs between methods.
     */
    private native int cloudStorageReqGetOrdersNative(long moduleHandle, int startIndex, boolean refresh);

    private native int cloudStorageReqGetPredictServiceEndTimeNative(long moduleHandle, String cloudDeviceID,
            int channelID, String productId);

    private native int cloudStorageReqGetServiceInfoNative(long moduleHandle, String cloudDeviceID,
            int channelID, int serviceType);

    private native int cloudStorageReqGetServiceListByPageNative(long moduleHandle, String cloudDeviceID,
            int channelID, boolean refresh, int startIndex);

    private native int cloudStorageReqGetTransferedDevicesByPageNative(long moduleHandle, boolean refresh,
            int startIndex);

    private native int cloudStorageReqGetValidDevicesOfCompanyShareNative(long moduleHandle);

    private native int cloudStorageReqInquireDeviceInCompanyShareNative(long moduleHandle, String cloudDeviceID,
            int channelID);

    private native int cloudStorageReqInquireOrderByIdNative(long moduleHandle, String orderId);

    private native int cloudStorageReqOpenProbationServiceNative(long moduleHandle, String cloudDeviceID,
            int channelID, int serviceType, int probationType);

    private native int cloudStorageReqPayOrderNative(long moduleHandle, String orderId, int payType);

    private native int cloudStorageReqStartServiceNative(long moduleHandle, String cloudDeviceID, int channelID,
            String serviceId);

    /**
     * This method moves the given orders from one state value to another in one call. It receives
     * the orders list itself rather than order IDs.
     */
    private native int cloudStorageReqUpdateOrdersStateNative(long moduleHandle,
            ArrayList<CloudStorageOrderBean> orders, int fromState, int toState);

    private native TPEditTextValidator.SanityCheckResult cloudStorageSanityCheckNative(String value, String field,
            String type, long moduleHandle);

    private native int cloudStorageSetIfCanDownloadInMobileNetworkNative(long moduleHandle, boolean canDownload);

    // device

    private native int devDeleteSnapshotIfNeedNative(long moduleHandle, String devID);

    /**
     * isResultSticky and needTip are passed through unchanged. Their effect is decided entirely on
     * the native side.
     */
    private native int devDevReqScanNative(long moduleHandle, String message, boolean isResultSticky,
            boolean needTip);

    /**
     * Device-level methods identify a device by a long devCtx together with int channel IDs. Some
     * methods, such as this one, also take a separate videoChannelID. Keep those two channel
     * arguments apart when calling.
     */
    private native AlarmAudioTypeCapabilityBean devGetAlarmAudioTypeCapabilityBeanNative(long moduleHandle,
            long devCtx, int channelID, int videoChannelID);

    private native ArrayList<RecordPlanBean> devGetAlarmingScheduleBeansNative(long moduleHandle, long devCtx,
            int channelID, int listType, int alarmType, int planType);

    private native void devGetAlbumResetPlaybackUserIDNative(long moduleHandle, long devCtx, int channelID);

    private native String devGetAlbumSaveUriNative(long moduleHandle, long devCtx, int channelID, int fileType);

    private native ArrayList<IPCPresetParam> devGetAllDBPresetNative(long moduleHandle);

    private native ArrayList<CloudStorageEvent> devGetAllFaceEventsNative(long moduleHandle, long devCtx,
            int channelID);

    private native ArrayList<BusinessShareDeviceBean> devGetBusinessCandidateDeviceListNative(long moduleHandle);

    private native ArrayList<BusinessShareDeviceBean> devGetBusinessDisabledDeviceListNative(long moduleHandle);

    private native ArrayList<BusinessShareDeviceBean> devGetBusinessValidDeviceListNative(long moduleHandle);

    private native CPEInfo devGetCPEInfoNative(long moduleHandle, long devCtx, int channelID);

    private native ArrayList<DeviceBean> devGetCanPreviewDeviceListNative(long moduleHandle, int listType);

    private native int devGetChannelsInfoNative(long moduleHandle, long devCtx, int channelID);

    private native ArrayList<ChmAddingDeviceBean> devGetChmAddingDevicesNative(long moduleHandle, long devCtx,
            int channelID);

    private native ArrayList<DeviceClientConnectionBean> devGetClientConnectionInfosNative(long moduleHandle,
            long devCtx, int channelID);

    private native int devGetCloudServerCheckNative(String url, int type, long moduleHandle);

    private native ArrayList<PlanBean> devGetCloudStorageUploadPlanNative(long moduleHandle, long devCtx,
            int channelID, int planType);

    private native int devGetCloudStorageUploadStrategyNative(long moduleHandle, long devCtx, int channelID,
            int type);

    private native String devGetCoverUriNative(long moduleHandle, long devCtx, int channelID);

    /**
     * This method, and a few others (the motion detection and path tour methods), name the long
     * device argument devID instead of devCtx. It has the same long type and the same position
     * after moduleHandle.
     */
    private native ArrayList<RegionInfo> devGetCovertRegionInfosNative(long moduleHandle, long devID,
            int channelID, int group);

    private native ArrayList<RecordPlanBean> devGetCustomAlarmingScheduleBeansNative(long moduleHandle,
            long devCtx, int channelID);

    private native DstInfoBean devGetDSTInfoNative(long moduleHandle, long devCtx, int channelID);

    /**
     * Lookup by cloud ID takes listType after channelID. devGetDeviceBeanByIdNative takes them in
     * the opposite order, so take care when switching between the two.
     */
    private native DeviceBean devGetDeviceBeanByCloudIdNative(long moduleHandle, String cloudDevID, int channelID,
            int listType);

    private native DeviceBean devGetDeviceBeanByIdNative(long moduleHandle, long devCtx, int listType,
            int channelID);

    private native ArrayList<DeviceBean> devGetDeviceListInListTypeOnlyNative(long moduleHandle, int listType);

    private native ArrayList<DeviceBean> devGetDeviceListNative(long moduleHandle, int listType);

    private native ArrayList<DeviceBean> devGetDeviceListOnDiskStatusNative(long moduleHandle, int listType,
            int diskStatus, int diskAbnormalType);

    private native ArrayList<DeviceBean> devGetDeviceListWithoutShareNative(long moduleHandle, int listType);

    private native boolean devGetDeviceOfflineSubscribeNative(long moduleHandle, String cloudDeviceID);

    private native IPCDisplayConfigInfo devGetDisplayConfigNative(long moduleHandle, long devCtx, int channelID);

    private native ArrayList<CameraDisplayProbeDeviceBean> devGetDisplayDiscoverProbeDevicesNative(
            long moduleHandle, long devCtx, int channelID);

    private native DstManualInfoBean devGetDstManualInfoNative(long moduleHandle, long devCtx, int channelID,
            int targetMode);

    private native ArrayList<DeviceExternalHardDiskInfo> devGetExternalHardDiskInfosNative(long moduleHandle,
            long devCtx, int channelID, int listType);

    private native FaceComparisonGroupInfo devGetFaceComparisonCurrentModeGroupInfoNative(long moduleHandle,
            long devCtx, int channelID, int targetMode);

    private native ArrayList<CloudStorageEvent> devGetFaceEventsNative(long moduleHandle, long devCtx,
            int channelID, int faceID, int isRead);

    private native FollowedPersonBean devGetFaceInfoByIdNative(long moduleHandle, long devCtx, int channelID,
            int listType, int faceID);

    private native ArrayList<FollowedPersonBean> devGetFaceListInEventListNative(long moduleHandle, long devCtx,
            int channelID);

    private native ArrayList<FollowedPersonBean> devGetFaceListNative(long moduleHandle, long devCtx,
            int channelID, int listType);

    private native boolean devGetFirmwareUpdateSubscribeNative(long moduleHandle, String cloudDeviceID);

    private native IPCDeviceForPreview devGetFirstDeviceForPreviewInCurrentGroupByListTypeNative(long moduleHandle,
            int listType);

    private native GreeterBean devGetGreeterConfigNative(long moduleHandle, long devCtx, int channelID);

    private native ArrayList<DeviceBean> devGetGroupDeviceListNative(long moduleHandle, String groupId);

    private native DeviceBean devGetGroupDeviceNative(long moduleHandle, String groupID, String deviceID);

    private native ArrayList<GroupBean> devGetGroupListNative(long moduleHandle);

    /**
     * The method name is spelled exactly as written here because the native symbol is derived from
     * it. Changing the spelling on only one side breaks linking.
     */
    private native boolean devGetHasDeviceByIdNavite(long moduleHandle, long devCtx, int listType, int channelID);

    private native int devGetHasFWNewNotifyNative(long moduleHandle, long devCtx, int channelID);

    private native boolean devGetHasUnformattedSDDeviceNative(long moduleHandle, int listType);

    private native String devGetIPCRecoveryInfoNative(long moduleHandle);

    private native boolean devGetIfNeedUpgradePresetNative(long moduleHandle);

    private native boolean devGetIsPasswordInvalidNative(long moduleHandle, long devCtx);

    private native LTEInfoBean devGetLTEInfoNative(long moduleHandle, long devCtx, int channelID);

    private native LTETrafficAndLimitBean devGetLTETrafficLimitNative(long moduleHandle, long devCtx,
            int channelID);

    private native LampBean devGetLampBeanNative(long moduleHandle, long devCtx, int channelID, int listType);

    private native ArrayList<LineCrossingDetectPolylineRegionInfo> devGetLineCrossingDetectPolylineRegionInfosNative(
            long moduleHandle, long devCtx, int channelID, int group);

    private native ArrayList<LineCrossingDetectRegionInfo> devGetLineCrossingDetectRegionInfosNative(
            long moduleHandle, long devCtx, int channelID, int group);

    private native LinkageCapabilityBean devGetLinkageCapabilityBeanNative(long moduleHandle, long devCtx,
            int channelID, int videoChannelID);

    /**
     * The task ID methods return an int identifier for native work that is already running, not
     * the data it loads.
     */
    private native int devGetLoadListTaskIDNative(long moduleHandle, int param);

    private native int devGetLoadRemoteAndLocalDeviceTaskIDNative(long moduleHandle);

    private native DeviceMissingExternalHardDiskInfo devGetMissingExternalHardDiskInfoNative(long moduleHandle,
            long devCtx, int channelID, int listType);

    private native ArrayList<PolygonRegionInfo> devGetMotionDetPolygonRegionInfoNative(long moduleHandle,
            long devID, int channelID, int group);

    private native ArrayList<RegionInfo> devGetMotionDetRegionInfosNative(long moduleHandle, long devID,
            int channelID, int group);

    private native IPCMotorCapabilityBean devGetMotorCapabilityNative(long moduleHandle, long devCtx,
            int channelID, int videoChannelID);

    private native ArrayList<PanoramaMultiPointRecordBean> devGetMultiPointPlanListNative(long moduleHandle,
            long devCtx, int channelID);

    private native ArrayList<MultiSensorLinkageBean> devGetMultiSensorLinkageBeanListNative(long moduleHandle,
            long devCtx, int channelID, int linkageType, int trigID);

    private native NVRAudioCapabilityBean devGetNVRAudioCapabilityNative(long moduleHandle, long devCtx,
            int channelID);

    private native int devGetNVRTalkbackModeNative(long moduleHandle, long devCtx, int channelID, int listType);

    private native int devGetNewFaceIDByOldFaceIdNative(long moduleHandle, long devCtx, int channelID,
            int listType, int faceID);

    private native String devGetNewFirmwareVersionNative(long moduleHandle, long devCtx, int channelID);

    private native ArrayList<DeviceBeanFromOnvif> devGetOnboardScannedNewDevicesNative(long moduleHandle,
            int listType, boolean onlyShowNewDevice);

    private native String devGetPanoramaUriNative(long moduleHandle, long devCtx, int channelID);

    private native IPCParkInfo devGetParkInfoNative(long moduleHandle, long devCtx, int channelID, int listType);

    private native PassengerFlowSetting devGetPassengerFlowSettingNative(long moduleHandle, long devCtx,
            int channelID);

    private native DevicePtzConfig devGetPathTourConfigNative(long moduleHandle, long devID, int channelID,
            int cloudChannelID);

    /**
     * This is the only method here declared to return List instead of ArrayList. Callers can rely
     * only on the List interface for its result.
     */
    private native List<IPCPathTourInfo> devGetPathTourInfoListNative(long moduleHandle, long devCtx,
            int channelID, int pageSize);

    private native ArrayList<PlaybackScaleBean> devGetPlaybackScaleCapabilityNative(long moduleHandle,
            long devCtx, int channelID);

    private native String devGetPresetFileUrlNative(long moduleHandle, long devCtx, int channelID, int listType,
            int code);

    private native int devGetRAIDCountNative(long moduleHandle, long devCtx, int channelID, int listType);

    private native ArrayList<DeviceRAIDInfo> devGetRAIDInfosNative(long moduleHandle, long devCtx, int channelID,
            int listType);

    private native int devGetRAIDStatusNative(long moduleHandle, long devCtx, int channelID, int listType);

    private native int devGetRecordPlanTypeNative(long moduleHandle, long devCtx, int channelID);

    private native String devGetRecordableLengthNative(long moduleHandle, long devCtx, int channelID,
            int target);

    private native ArrayList<DeviceBean> devGetRemoteDeviceListByBindTimeNative(long moduleHandle,
            String fromTime);

    private native ArrayList<ParamBean> devGetRingToneListsNative(long moduleHandle, long devCtx, int channelID);

    private native ArrayList<ParamBean> devGetSaverPicInfoNative(long moduleHandle, long devCtx, int channelID);

    private native IPCScanTour devGetScanTourNative(long moduleHandle, long devCtx, int channelID);

    private native DeviceBeanFromOnvif devGetScannedDeviceByMacNative(long moduleHandle, String deviceMAC);

    private native ArrayList<DeviceBeanFromOnvif> devGetScannedDeviceListNative(long moduleHandle);

    private native ArrayList<DeviceBeanFromOnvif> devGetScannedNewDevicesNative(long moduleHandle, int listType,
            boolean onlyShowNewDevice);

    private native boolean devGetSetMarkerBoxSeparateStatusByCodeNative(long moduleHandle, long devCtx, int code,
            int channelID, int listType);

    private native ArrayList<ShareBlockBean> devGetShareBlockListNative(long moduleHandle);

    private native ArrayList<DeviceStorageInfo> devGetStorageInfosNative(long moduleHandle, long devCtx,
            int channelID, int listType);

    private native TimezoneInfoBean devGetTimezoneInfoNative(long moduleHandle, long devCtx, int channelID,
            int listType);

    private native RebootInfoBean devGetTimingRebootInfoNative(long moduleHandle, long devCtx, int channelID);

    private native boolean devGetTopicSubscriptionNative(long moduleHandle);

    private native IPCTourInfo devGetTourInfoNative(long moduleHandle, long devCtx, int channelID);

    /**
     * There are two forget-password variants. One takes the new password directly, and the New
     * variant takes an int verifyID. They are separate native entry points, not alternatives
     * selected by an argument.
     */
    private native int devIPCForgetPasswordNative(long moduleHandle, long devCtx, int channelID, String newPwd);

    private native int devIPCForgetPasswordNewNative(long moduleHandle, long devCtx, int channelID, int verifyID);

    private native int devIPCGetWifiNvrWanInfoNative(long moduleHandle, long devCtx, int channelID);

    private native DeviceWifiNvrNetworkInfo devIPCOnGetWifiNvrWanInfoNative(long moduleHandle, long devCtx,
            int channelID);

    /**
     * This method takes no devCtx. It addresses the device by IP and MAC address, with
     * masterDeviceID as an extra string, and the native side resolves the target from those
     * values.
     */
    private native int devIPCSetPasswordByOnvifNative(long moduleHandle, String ip, String macAddress, String pwd,
            String masterDeviceID, String newPwd, int verifyID);
}
