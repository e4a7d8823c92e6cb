package com.jaltatia.ipc.core;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.ChnMotionDet;
import com.jaltatia.ipc.bean.GreeterLine;
import com.jaltatia.ipc.bean.IPCPathTourInfo;
import com.jaltatia.ipc.bean.NotifyInfoBean;
import com.jaltatia.ipc.bean.PlanBean;
import com.jaltatia.ipc.bean.RecordPlanBean;
import com.jaltatia.ipc.bean.RegionInfo;
import com.jaltatia.ipc.feature.message.FirebaseMessageManager;
import com.jaltatia.ipc.ui.album.LocalAlbumApi;
import com.jaltatia.ipc.ui.devicelist.DeviceListDataSource;
import com.jaltatia.ipc.util.file.FileStorageUtils;

import java.util.ArrayList;

/**
 * Java facade over a native context: each devReq method forwards its arguments to a native
 * counterpart, together with the handle held in mNativeContextPointer. Most methods return the
 * native int result unchanged. Callers that pass a reqID use it to match the later result to the
 * request that produced it.
 */
public class IPCAppContext implements LocalAlbumApi, DeviceListDataSource {
    private static final String TAG;

    /**
     * The native context is created while the instance is being constructed, so every path it
     * needs must be resolvable by then: files, external and cache directories, package name,
     * version code, the cached push token and the debuggable flag. Everything below relies on this
     * handle being valid, so none of these helpers can be moved out of field initialisation.
     */
    protected long mNativeContextPointer = appInitNative(
            FileStorageUtils.getFilesDirPath(), FileStorageUtils.getExternalDir(), FileStorageUtils.getCacheDir(),
            DeviceUtils.getPackageNameOrEmpty(IPCApplication.instance),
            DeviceUtils.getAppVersionCode(IPCApplication.instance),
            FirebaseMessageManager.getCachedToken(),
            DeviceUtils.isDebuggable(IPCApplication.instance));

    public int devReqGetStrangerFaceById(long deviceId, int channelId, int strangeId, boolean isFav, int reqID) {
        // The boolean is sent as 1 or 0 because the native parameter is an int. The same
        // conversion is used by every wrapper here that turns a flag into a number.
        return devReqGetStrangerFaceByIdNative(mNativeContextPointer, deviceId, channelId, strangeId, isFav ? 1 : 0, reqID);
    }

    public int devReqGetStrangeFaceList(long deviceId, int channelId, int startIndex, int endIndex) {
        return devReqGetStrangeFaceListNative(mNativeContextPointer, deviceId, channelId, startIndex, endIndex);
    }

    public int devReqSetFaceComment(long deviceId, int channelId, String comment, int faceId, boolean bFav) {
        return devReqSetFaceCommentNative(mNativeContextPointer, deviceId, channelId, comment, faceId, bFav ? 1 : 0);
    }

    public int devReqLoadTourInfos(long deviceId, int channelId, int reqID) {
        return devReqLoadTourInfosNative(mNativeContextPointer, deviceId, channelId, reqID);
    }

    public int devReqMotorStop(long deviceId, int channelId, int reqID) {
        return devReqMotorStopNative(mNativeContextPointer, deviceId, channelId, reqID);
    }

    public int devReqMotorMoveStep(long deviceId, int channelId, int went, int direction, int reqID) {
        return devReqMotorMoveStepNative(mNativeContextPointer, deviceId, channelId, went, direction, reqID);
    }

    public int devReqMotorMoveBy(long deviceId, int channelId, int deviation, int direction, int reqID) {
        return devReqMotorMoveByNative(mNativeContextPointer, deviceId, channelId, deviation, direction, reqID);
    }

    public int devReqManualCalibrate(long deviceId, int channelId, int reqID) {
        return devReqManualCalibrateNative(mNativeContextPointer, deviceId, channelId, reqID);
    }

    public int devReqSetDeviceAlarmEnabled(long deviceId, boolean enable, int channelId, int reqID) {
        return devReqSetDeviceAlarmEnabledNative(mNativeContextPointer, deviceId, enable ? 1 : 0,
                channelId, reqID);
    }

    public int devReqRAIDInfos(long deviceId, int channelId, int reqID) {
        return devReqRAIDInfosNative(mNativeContextPointer, deviceId, channelId, reqID);
    }

    public int devReqRAIDAllInfo(long deviceId, int channelId, int reqID) {
        return devReqRAIDAllInfoNative(mNativeContextPointer, deviceId, channelId, reqID);
    }

    public int devReqRAIDStatus(long deviceId, int channelId, int reqID) {
        return devReqRAIDStatusNative(mNativeContextPointer, deviceId, channelId, reqID);
    }

    public int devReqGetSDInfos(long deviceId, int channelId) {
        return devReqGetSDInfosNative(mNativeContextPointer, deviceId, channelId);
    }

    public int devReqLoadDeviceControlInfo(long deviceId, int channelId, int reqID) {
        return devReqLoadDeviceControlInfoNative(mNativeContextPointer, deviceId, channelId, reqID);
    }

    /**
     * Unlike most wrappers, this returns a PlanBean from the native call rather than an int result
     * code.
     */
    public PlanBean devReqGetMessagePushPlan(long deviceId, int channelId, int reqID) {
        return devReqGetMessagePushPlanNative(mNativeContextPointer, deviceId, channelId,
                reqID);
    }

    public int devReqGetMsgPushInfos(long deviceId, int channelId, int reqID) {
        return devReqGetMsgPushInfosNative(mNativeContextPointer, deviceId, channelId, reqID);
    }

    public int devReqGetOSDInfo(long deviceId, int channelId, int reqID) {
        return devReqGetOSDInfoNative(mNativeContextPointer, deviceId, channelId, reqID);
    }

    public int devReqGetMissingExternalHardDiskInfo(long deviceId, int channelId) {
        return devReqGetMissingExternalHardDiskInfoNative(mNativeContextPointer, deviceId, channelId);
    }

    public int devReqGetSWVersion(long deviceId, int channelId, int reqID) {
        return devReqGetSWVersionNative(mNativeContextPointer, deviceId, channelId, reqID);
    }

    public int devReqGetSaverPicInfo(long deviceId, int channelId) {
        return devReqGetSaverPicInfoNative(mNativeContextPointer, deviceId, channelId);
    }

    public int devReqGetSimpleMode(long deviceId, int channelId) {
        return devReqGetSimpleModeNative(mNativeContextPointer, deviceId, channelId);
    }

    public int devReqGetTimezoneInfo(long deviceId, int channelId, int reqID) {
        return devReqGetTimezoneInfoNative(mNativeContextPointer, deviceId, channelId, reqID);
    }

    public int devReqLoadSettings(long deviceId, int channelId, int reqID) {
        return devReqLoadSettingsNative(mNativeContextPointer, deviceId, channelId, reqID);
    }

    public int devReqGetTimingRebootInfo(long deviceId, int channelId, int reqID) {
        return devReqGetTimingRebootInfoNative(mNativeContextPointer, deviceId, channelId, reqID);
    }

    public int devReqMotorGetCapability(long deviceId, int channelId, int reqID) {
        return devReqMotorGetCapabilityNative(mNativeContextPointer, deviceId, channelId, reqID);
    }

    public int devReqMotorGetStatus(long deviceId, int channelId, int reqID) {
        return devReqMotorGetStatusNative(mNativeContextPointer, deviceId, channelId, reqID);
    }

    public int devReqGetUserDefAudioAlarmList(long deviceId, int channelId, int reqID, boolean isFav) {
        return devReqGetUserDefAudioAlarmListNative(mNativeContextPointer, deviceId, channelId, reqID, isFav ? 1 : 0);
    }

    public int devReqGetNumOfClientConnectionInfos(long deviceId, int channelId) {
        return devReqGetNumOfClientConnectionInfosNative(mNativeContextPointer, deviceId, channelId);
    }

    /**
     * A context-wide request: no device or channel is involved.
     */
    public int devReqLoadLocalList() {
        return devReqLoadLocalListNative(mNativeContextPointer);
    }

    public int devReqGetP2PSharePwd(long deviceId, int channelId, int reqID) {
        return devReqGetP2PSharePwdNative(mNativeContextPointer, deviceId, channelId, reqID);
    }

    public int devReqScan() {
        Logger.d(TAG, "scan");
        // getIpAddress may return null, for example when no local address is available. That case
        // is handled just below instead of being passed to native code.
        String deviceIp = getIpAddress();
        // no local address to scan from
        if (deviceIp == null) {
            // -15 is the value callers receive when no scan is possible. Code that checks scan
            // results must treat it differently from the native return codes.
            return -15;
        }
        // The local IP found above is passed through unchanged, together with two fixed flags:
        // false and true.
        return devDevReqScanNative(mNativeContextPointer, deviceIp, false, true);
    }

    public int devReqGetWifiConnectionInfo(long deviceId, int channelId) {
        return devReqGetWifiConnectionInfoNative(mNativeContextPointer, deviceId, channelId);
    }

    /**
     * Parameter names are spelled as they stand; they are forwarded positionally.
     */
    public int devReqGetSolarSystemStatus(long deivceId, int chnnelId) {
        return devReqGetSolarSystemStatusNative(mNativeContextPointer, deivceId, chnnelId);
    }

    public int devReqGetSolarDailyPowerInfo(long deviceId, int channelId, int startTs, int endTs,
                                            int days, int showDays) {
        // startTs and endTs are ints, so timestamps here must fit in 32 bits.
        return devReqGetSolarDailyPowerInfoNative(mNativeContextPointer, deviceId, channelId,
                startTs, endTs, days, showDays);
    }

    public int devReqGetSolarMonthPowerInfo(long deviceId, int channelId, int startTs, int endTs, int months) {
        return devReqGetSolarMonthPowerInfoNative(mNativeContextPointer, deviceId, channelId,
                startTs, endTs, months);
    }

    public int devReqGetSolarMessagePushStatus(long deviceId, int channelId) {
        return devReqGetSolarMessagePushStatusNative(mNativeContextPointer, deviceId, channelId);
    }

    public int devReqRebootSolar(long deivceId, int channelId) {
        return devReqRebootSolarNative(mNativeContextPointer, deivceId, channelId);
    }

    @Override
    public int devReqLoadRemoteAndLocalList(boolean getNVRSubDevList) {
        // Delegates to newDevReqLoadRemoteAndLocalList rather than a native call in this class, so
        // any change to list loading belongs there.
        return newDevReqLoadRemoteAndLocalList(getNVRSubDevList);
    }

    public int devReqModifyDeviceAlias(long deviceId, String alias, int channelId,
                                       int alias_encrypt_type, int reqID) {
        // Delegates to newDevReqModifyDeviceAlias. alias_encrypt_type is passed through untouched.
        return newDevReqModifyDeviceAlias(deviceId, alias, channelId, alias_encrypt_type, reqID);
    }

    public int devReqGetModuleSpec(long deviceId, int channelId, int reqID) {
        // The native call takes reqID before channelId, which is the reverse of this method's own
        // parameter order. Keep the swap if either signature changes, or the device will receive
        // the request id as a channel number.
        return devReqGetModuleSpecNative(mNativeContextPointer, deviceId, reqID, channelId);
    }

    public int devReqGetNVRMessagePush(long deviceId, int channelId) {
        return devReqGetNVRMessagePushNative(mNativeContextPointer, deviceId, channelId);
    }

    public int devReqSetDetectionSwitch(long deviceId, int channelId, boolean enabled,
                                        int detectionType, int reqID) {
        return devReqSetDetectionSwitchNative(mNativeContextPointer, deviceId, channelId,
                enabled ? 1 : 0, detectionType, reqID);
    }

    public int devReqLoadStorageAssistantInfo(long deviceId, int channelId, int reqID) {
        return devReqLoadStorageAssistantInfoNative(mNativeContextPointer, deviceId, channelId,
                reqID);
    }

    public int devReqGetPlanAdvance(long deviceId, int channelId) {
        return devReqGetPlanAdvanceNative(mNativeContextPointer, deviceId, channelId);
    }

    public int devReqGetRecordStreamType(long deviceId, int channelId) {
        return devReqGetRecordStreamTypeNative(mNativeContextPointer, deviceId, channelId);
    }

    public int devReqGetMsgAlarmPlanAndEventEnables(long deviceId, int channelId, int reqID) {
        return devReqGetMsgAlarmPlanAndEventEnablesNative(mNativeContextPointer, deviceId, channelId, reqID);
    }

    public int devReqGetScanTour(long deviceId, int channelId) {
        // Unlike most wrappers, this call passes no native context pointer, only the device and
        // channel.
        return devReqGetScanTourNative(deviceId, channelId);
    }

    public int devReqGetPathTourInfo(long deviceId, int channelId, int reqID) {
        return devReqGetPathTourInfoNative(mNativeContextPointer, deviceId, channelId, reqID);
    }

    public int devReqGetPTZStatus(long deviceId, int channelId, int reqID) {
        return devReqGetPTZStatusNative(mNativeContextPointer, deviceId, channelId, reqID);
    }

    public int devReqGetPTZCapabilityAndStatus(long deviceId, int channelId, int reqID) {
        return devReqGetPTZCapabilityAndStatusNative(mNativeContextPointer, deviceId, channelId, reqID);
    }

    public int devReqGetTourInfo(long deviceId, int channelId) {
        // Like devReqGetScanTour, this forwards only the device and channel, with no context
        // pointer.
        return devReqGetTourInfoNative(deviceId, channelId);
    }

    public int devReqGetNVRChannelDeviceBasicInfo(long deviceId, int chnID, int reqID) {
        return devReqGetNVRChannelDeviceBasicInfoNative(mNativeContextPointer, deviceId, chnID, reqID);
    }

    public int devReqGetVideoCapability(long deviceId, int chnId, int reqId) {
        return devReqGetVideoCapabilityNative(mNativeContextPointer, deviceId, chnId, reqId);
    }

    public int devReqGetOsdCapability(long deviceId, int chnId, int reqId) {
        return devReqGetOsdCapabilityNative(mNativeContextPointer, deviceId, chnId, reqId);
    }

    public int devReqSetCloudStorageUploadStrategy(long deviceId, int chnId, int[] tps,
                                                   int eventType, int active, ArrayList<PlanBean> plans) {
        // tps and plans are passed by reference without a size argument, so the native side reads
        // their lengths itself.
        return devReqSetCloudStorageUploadStrategyNative(mNativeContextPointer, deviceId, chnId,
                tps, eventType, active, plans);
    }

    /**
     * The region count is taken from regionInfoList.size() so the native side knows how many
     * entries to read. A null list throws NullPointerException here, and an empty list is sent
     * with a count of 0.
     */
    public int devReqSetDetectionRegionInfo(long deviceId, int channelId, ArrayList<RegionInfo> regionInfoList, int enabled, int detectionType) {
        return devReqSetDetectionRegionInfoNative(mNativeContextPointer, deviceId, channelId, regionInfoList, enabled, regionInfoList.size(), detectionType);
    }

    /**
     * The device id is a boxed Long. Passing null throws NullPointerException when it is unboxed
     * for the native call, before any request is sent.
     */
    public int devReqGetMediaEncryptSwitch(Long deviceId, int channelId) {
        return devReqGetMediaEncryptSwitchNative(mNativeContextPointer, deviceId, channelId);
    }

    public int devReqGetRecordPlan(long deviceId, int channelId, int reqID) {
        return devReqGetRecordPlanNative(mNativeContextPointer, deviceId, channelId, reqID);
    }

    public int devReqGetSpecificFaceEventCalenderDateList(long deviceId, int channelId, boolean isStrange, int faceId,
                                                          long startTime, long endTime) {
        // isStrange becomes 1 or 0. startTime and endTime are longs, unlike the int timestamps
        // used by the solar power queries.
        return devReqGetSpecificFaceEventCalenderDateListNative(mNativeContextPointer, deviceId, channelId,
                isStrange ? 1 : 0, faceId, startTime, endTime);
    }

    public int devReqGotoPreset(long deviceId, int channelId, int presetId, int reqID) {
        return devReqGotoPresetNative(mNativeContextPointer, deviceId, channelId, presetId, reqID);
    }

    public int devReqLoadGreeterConfig(long deviceId, int channelId) {
        return devReqLoadGreeterConfigNative(mNativeContextPointer, deviceId, channelId);
    }

    @Override
    public int devReqLoadList(int reqID, boolean getNVRSubDevList, String token) {
        // Delegates to newDevReqLoadList with only reqID and getNVRSubDevList.
        return newDevReqLoadList(reqID, getNVRSubDevList);
    }

    public int devReqLoadSDInfo(long deviceId, int channelId) {
        return devReqLoadSDInfoNative(mNativeContextPointer, deviceId, channelId);
    }

    public int devReqMessagePushPlan(long deviceId, int channelId, int reqID) {
        return devReqMessagePushPlanNative(mNativeContextPointer, deviceId, channelId, reqID);
    }

    public int devReqModifyDeviceHttpPort(long deviceId, int port, int channelId) {
        return devReqModifyDeviceHttpPortNative(mNativeContextPointer, deviceId, port, channelId);
    }

    public int devReqModifyDevicePassword(long deviceId, String password, int channelId) {
        return devReqModifyDevicePasswordNative(mNativeContextPointer, deviceId, password, channelId);
    }

    public int devReqModifyPassword(long deviceId, int channelId, String userName, String oldPassword,
                                    String newPassword, String encryptedPassword, boolean isEncrypted) {
        // Both the plain and the encrypted password are forwarded, and isEncrypted tells the
        // native side which one to use.
        return devReqModifyPasswordNative(mNativeContextPointer, deviceId, channelId, userName, oldPassword,
                newPassword, encryptedPassword, isEncrypted ? 1 : 0);
    }

    public int devReqModifyPatrolInfo(long deviceId, int channelId, int patrolId, int type,
                                      IPCPathTourInfo tourInfo, int reqID) {
        return devReqModifyPtzPatrolInfoNative(mNativeContextPointer, deviceId, channelId, patrolId, type,
                tourInfo, reqID);
    }

    public int devReqModifyPreset(long deviceId, int channelId, String name, int presetId, int reqID) {
        // Delegates to the six-argument overload with a final flag of false. Callers that need the
        // flag set must call that overload directly.
        return devReqModifyPreset(deviceId, channelId, name, presetId, reqID, false);
    }

    public int devReqModifyPtzTourInfo(long deviceId, int channelId, int tourId, int type, IPCPathTourInfo tourInfo) {
        return devReqModifyPtzTourInfoNative(mNativeContextPointer, deviceId, channelId, tourId, type, tourInfo);
    }

    public int devReqModifyUserDefAudioName(long deviceId, int channelId, boolean isFav, int audioId, String name,
                                            int reqID) {
        return devReqModifyUserDefAudioNameNative(mNativeContextPointer, deviceId, channelId, isFav ? 1 : 0, audioId,
                name, reqID);
    }

    public int devReqMotorMoveTo(long deviceId, int channelId, int x, int y, int reqID) {
        return devReqMotorMoveToNative(mNativeContextPointer, deviceId, channelId, x, y, reqID);
    }

    public int devReqMotorSetConfig(long deviceId, int channelId, int type, int speed, int value, int reqID) {
        return devReqMotorSetConfigNative(mNativeContextPointer, deviceId, channelId, type, speed, value, reqID);
    }

    public int devReqMotorZoom(long deviceId, int channelId, int type, int reqID) {
        return devReqMotorZoomNative(mNativeContextPointer, deviceId, channelId, type, reqID);
    }

    /**
     * An account-level request, with no device id. The token is forwarded as given.
     */
    public int devReqOnboardChangeUserInfo(String account, String token, String firstName, String lastName,
                                           String region, String language) {
        return devReqOnboardChangeUserInfoNative(mNativeContextPointer, account, token, firstName, lastName,
                region, language);
    }

    public int devReqPTZZoomTo(long deviceId, int channelId, int reqID, float ratio) {
        return devReqPTZZoomToNative(mNativeContextPointer, deviceId, channelId, reqID, ratio);
    }

    public int devReqPlaybackScaleCapability(long deviceId, int channelId) {
        return devReqPlaybackScaleCapabilityNative(mNativeContextPointer, deviceId, channelId);
    }

    public int devReqReboot(long deviceId, int channelId, int reqID) {
        return devReqRebootNative(mNativeContextPointer, deviceId, channelId, reqID);
    }

    public int devReqRemoveDevice(long deviceId, int listType) {
        return devReqRemoveDeviceNative(mNativeContextPointer, deviceId, listType);
    }

    /**
     * The whole id array is sent in one native call, rather than looping over devReqRemoveDevice.
     */
    public int devReqRemoveDevices(long[] deviceIds, int listType) {
        return devReqRemoveDevicesNative(mNativeContextPointer, deviceIds, listType);
    }

    public int devReqRemovePreset(long deviceId, int[] presetIds, int channelId, int type, int reqID) {
        // Delegates to the six-argument overload with the last argument fixed to false.
        return devReqRemovePreset(deviceId, presetIds, channelId, type, reqID, false);
    }

    public int devReqReset(long deviceId, int channelId) {
        return devReqResetNative(mNativeContextPointer, deviceId, channelId);
    }

    public int devReqRestore(long deviceId, int channelId, int reqID) {
        return devReqRestoreNative(mNativeContextPointer, deviceId, channelId, reqID);
    }

    public int devReqSetAIPeopleEnhance(long deviceId, int channelId, int type, boolean enabled, int reqID) {
        return devReqSetAIPeopleEnhanceNative(mNativeContextPointer, deviceId, channelId, type, enabled ? 1 : 0, reqID);
    }

    public int devReqSetAIPeopleEnhanceV2(long deviceId, int channelId, int type, boolean enabled, int level,
                                          int reqID) {
        return devReqSetAIPeopleEnhanceNativeV2(mNativeContextPointer, deviceId, channelId, type, enabled ? 1 : 0,
                level, reqID);
    }

    public int devReqSetAIVehicleEnhanceV2(long deviceId, int channelId, int type, boolean enabled, int level,
                                           int reqID) {
        return devReqSetAIVehicleEnhanceNativeV2(mNativeContextPointer, deviceId, channelId, type, enabled ? 1 : 0,
                level, reqID);
    }

    public int devReqSetAbandonandtakenDetectEventType(long deviceId, int channelId, int eventType, int detectionType,
                                                       int reqID) {
        return devReqSetAbandonandtakenDetectEventTypeNative(mNativeContextPointer, deviceId, channelId, eventType,
                detectionType, reqID);
    }

    public int devReqSetAlarmVolume(long deviceId, int channelId, int volume, int reqID) {
        // The public name says alarm volume, but the call is routed to the audio-config native
        // entry point.
        return devReqSetAudioConfigAlarmVolumeNative(mNativeContextPointer, deviceId, channelId, volume, reqID);
    }

    public int devReqSetAlarmingScheduleBeans(ArrayList<RecordPlanBean> plans, boolean enabled, int planType,
                                              long deviceId, int channelId, int reqID) {
        // The plan count comes from plans.size(), and the enabled flag is sent as 1 or 0. A null
        // list fails here, before the native call.
        return devReqSetAlarmingScheduleBeansNative(mNativeContextPointer, plans, enabled ? 1 : 0, plans.size(),
                planType, deviceId, channelId, reqID);
    }

    public int devReqSetApPassword(long deviceId, String password, int channelId) {
        return devReqSetApPasswordNative(mNativeContextPointer, deviceId, password, channelId);
    }

    public int devReqSetAudioExceptionVoiceRiseThreshold(long deviceId, int channelId, int threshold, int reqID) {
        return devReqSetAudioExceptionVoiceRiseThresholdNative(mNativeContextPointer, deviceId, channelId, threshold,
                reqID);
    }

    public int devReqSetChnMdNotify(long deviceId, NotifyInfoBean notifyInfo, int channelId, int reqID) {
        return devReqSetChnMdNotifyNative(mNativeContextPointer, deviceId, notifyInfo, channelId, reqID);
    }

    public int devReqSetChnMotionDet(long deviceId, ChnMotionDet motionDet, int channelId, int reqID) {
        return devReqSetChnMotionDetNative(mNativeContextPointer, deviceId, motionDet, channelId, reqID);
    }

    public int devReqSetCoverRegionInfos(long deviceId, ArrayList<RegionInfo> regionInfoList, int channelId, int reqID) {
        // The list length goes alongside the list as an explicit count. A null regionInfoList
        // throws before reaching native code.
        return devReqSetCoverRegionInfosNative(mNativeContextPointer, deviceId, regionInfoList, regionInfoList.size(),
                channelId, reqID);
    }

    public int devReqSetDetectionSensibility(long deviceId, int channelId, int detectionType, int sensibility,
                                             int reqID) {
        return devReqSetDetectionSensibilityNative(mNativeContextPointer, deviceId, channelId, detectionType,
                sensibility, reqID);
    }

    public int devReqSetDetectionSensivility(long deviceId, int channelId, int detectionType, int mode,
                                             int sensitivity, int reqID) {
        // mode is forwarded along with sensitivity. This differs from
        // devReqSetDetectionSensibility, which has no mode argument and calls a separate native
        // method.
        return devReqSetDetectionSensitivityNative(mNativeContextPointer, deviceId, channelId, detectionType, mode,
                sensitivity, reqID);
    }

    public int devReqSetDeviceAlarmModeOrSoundType(long deviceId, boolean isMode, int value, int channelId, int reqID) {
        // isMode selects how value is read on the native side: 1 for a mode and 0 for a sound
        // type. The same int carries either meaning.
        return devReqSetDeviceAlarmModeOrSoundTypeNative(mNativeContextPointer, deviceId, isMode ? 1 : 0, value,
                channelId, reqID);
    }

    public int devReqSetDeviceAlarmPlan(PlanBean plan, long deviceId, int channelId, int reqID) {
        return devReqSetDeviceAlarmPlanNative(mNativeContextPointer, plan, deviceId, channelId, reqID);
    }

    public int devReqSetDisplayPollingConfig(long deviceId, int channelId, boolean enabled, int reqID) {
        return devReqSetDisplayPollingConfigNative(mNativeContextPointer, deviceId, channelId, enabled ? 1 : 0, reqID);
    }

    public int devReqSetDisplayScreenParam(long deviceId, int channelId, int param, int reqID) {
        return devReqSetDisplayScreenParamNative(mNativeContextPointer, deviceId, channelId, param, reqID);
    }

    public int devReqSetDstManualInfo(long deviceId, int channelId, int reqID, boolean enabled, int startMonth,
            int startWeek, int startWeekDay, int startMinute, int endMonth, int endWeek, int endWeekDay, int endMinute,
            int offset) {
        // enabled is passed as a boolean. The start and end month, week, weekday and minute values
        // are forwarded as given, with no range checks on the Java side.
        return devReqSetDstManualInfoNative(mNativeContextPointer, deviceId, channelId, reqID, enabled, startMonth,
                startWeek, startWeekDay, startMinute, endMonth, endWeek, endWeekDay, endMinute, offset);
    }

    public int devReqSetFaceComparisonGroupConfig(long deviceId, int channelId, boolean isSameGroup,
            boolean isSameVisit, boolean isStrangerOne, boolean isStrangerTwo, boolean isSameDay) {
        // Each of the five group flags is sent as its own 1 or 0, in the same order as the
        // parameters. Reordering either side changes which setting is applied.
        return devReqSetFaceComparisonGroupConfigNative(mNativeContextPointer, deviceId, channelId,
                isSameGroup ? 1 : 0, isSameVisit ? 1 : 0, isStrangerOne ? 1 : 0, isStrangerTwo ? 1 : 0,
                isSameDay ? 1 : 0);
    }

    public int devReqSetFaceComparisonStatus(long deviceId, int channelId, boolean enabled, boolean strangerEnabled,
                                             boolean visitorEnabled) {
        // The three switches are sent as separate 1/0 ints: overall, stranger and visitor.
        return devReqSetFaceComparisonStatusNative(mNativeContextPointer, deviceId, channelId, enabled ? 1 : 0,
                strangerEnabled ? 1 : 0, visitorEnabled ? 1 : 0);
    }

    public int devReqSetFaceGalleryStatus(long deviceId, int channelId, boolean status) {
        // Here the boolean goes to native code as-is, not converted to 1 or 0. The native
        // signature therefore takes a boolean, and this must be kept in step with it.
        return devReqSetFaceGalleryStatusNative(mNativeContextPointer, deviceId, channelId, status);
    }

    public int devReqSetFlicker(long deviceId, int channelId, int flicker, int reqID) {
        return devReqSetFlickerNative(mNativeContextPointer, deviceId, channelId, flicker, reqID);
    }

    public int devReqSetGreeterAudio(int audioId, int audioType, long deviceId, int channelId) {
        return devReqSetGreeterAudioNative(mNativeContextPointer, audioId, audioType, deviceId, channelId);
    }

    public int devReqSetGreeterCtrl(boolean enabled, long deviceId, int channelId) {
        // The enabled flag is passed as a Java boolean, not as 1 or 0.
        return devReqSetGreeterCtrlNative(mNativeContextPointer, enabled, deviceId, channelId);
    }

    public int devReqSetGreeterLine(GreeterLine greeterLine, long deviceId, int channelId) {
        return devReqSetGreeterLineNative(mNativeContextPointer, greeterLine, deviceId, channelId);
    }

    public int devReqSetGreeterMute(boolean mute, int startTime, int endTime, long deviceId, int channelId) {
        // mute is passed as a boolean, while startTime and endTime are forwarded without
        // validation.
        return devReqSetGreeterMuteNative(mNativeContextPointer, mute, startTime, endTime, deviceId, channelId);
    }

    public int devReqSetGreeterPlan(PlanBean plan, long deviceId, int channelId) {
        return devReqSetGreeterPlanNative(mNativeContextPointer, plan, deviceId, channelId);
    }

    public int devReqSetGreeterVolume(int volume, long deviceId, int channelId) {
        return devReqSetGreeterVolumeNative(mNativeContextPointer, volume, deviceId, channelId);
    }

    public int devReqSetHeatMapSwitchStatus(long deviceId, int channelId, boolean enabled) {
        return devReqSetHeatMapSwitchStatusNative(mNativeContextPointer, deviceId, channelId, enabled ? 1 : 0);
    }

    public int devReqSetHighLightCompensationStatus(long deviceId, boolean enabled, int channelId, int reqID) {
        return devReqSetHighLightCompensationStatusNative(mNativeContextPointer, deviceId, enabled ? 1 : 0, channelId,
                reqID);
    }

    public int devReqSetImageSwitchConfig(long deviceId, int channelId, int configType, int mode, int value,
                                          int duration, int reqID) {
        return devReqSetImageSwitchConfigNative(mNativeContextPointer, deviceId, channelId, configType, mode, value,
                duration, reqID);
    }

    public int devReqSetIsHideChannel(long deviceId, int channelId, int reqID, boolean isHide) {
        // isHide goes across as a boolean, and reqID comes before it in the argument order.
        return devReqSetIsHideChannelNative(mNativeContextPointer, deviceId, channelId, reqID, isHide);
    }
}
