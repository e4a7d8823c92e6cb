package com.jaltatia.ipc.core;

import androidx.annotation.NonNull;
import com.jaltatia.datepickerlibrary.date.DateFormatUtils;
import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.CloudStorageDownloadItem;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.GroupBean;
import com.jaltatia.ipc.bean.IPCScanTour;
import com.jaltatia.ipc.bean.LineCrossingDetectPolylineRegionInfo;
import com.jaltatia.ipc.bean.LineCrossingDetectRegionInfo;
import com.jaltatia.ipc.bean.MessageBean;
import com.jaltatia.ipc.bean.OSDLabelCoorInfo;
import com.jaltatia.ipc.bean.PanoramaMultiPointRecordBean;
import com.jaltatia.ipc.bean.PassengerFlowSetting;
import com.jaltatia.ipc.bean.PlanBean;
import com.jaltatia.ipc.bean.PolygonRegionInfo;
import com.jaltatia.ipc.bean.PresetBean;
import com.jaltatia.ipc.bean.RebootInfoBean;
import com.jaltatia.ipc.bean.RecordPlanBean;
import com.jaltatia.ipc.bean.RegionInfo;
import com.jaltatia.ipc.common.TPEditTextValidator;
import com.jaltatia.ipc.feature.devicesetting.model.DeviceVideoInfo;
import com.jaltatia.ipc.feature.message.FirebaseMessageManager;
import com.jaltatia.ipc.foundation.bean.TPWifiScanResult;
import com.jaltatia.ipc.ui.album.ResultCallback;
import com.jaltatia.ipc.ui.devicelist.DeviceListDataSource;
import com.jaltatia.ipc.util.file.FileStorageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Java facade over a native context: every public method forwards to a native counterpart, passing
 * the handle held in mNativeContextPointer as the first or leading argument, and returns its int
 * result unchanged.
 */
public class IPCAppContext implements ResultCallback, DeviceListDataSource {
    private static final String TAG;

    /**
     * The native context is created during field initialization, so it exists before any
     * constructor body runs; it needs IPCApplication.sInstance to be set already, because the app
     * code, app key and filter device ids are read from it here.
     */
    protected long mNativeContextPointer = appInitNative(FileStorageUtils.getAvcodecPath(), FileStorageUtils.getCatonPath(),
            FileStorageUtils.getPlaybackPath(), DeviceUtils.getAppCode(IPCApplication.sInstance),
            DeviceUtils.getAppKey(IPCApplication.sInstance), FirebaseMessageManager.getEventIds(),
            DeviceUtils.getFilterDeviceIds(IPCApplication.sInstance));

    public int devReqSetIsHideInactiveChannels(long dev, int chan, boolean isActive) {
        return devReqSetIsHideInactiveChannelsNative(mNativeContextPointer, dev, chan, isActive);
    }

    public int devReqSetLEDStatus(long dev, boolean status, int chan, int channelType) {
        // Native setters take flags as ints, so booleans become 1 for true and 0 for false; some
        // other methods here pass booleans through as they are, and each follows its native
        // signature.
        return devReqSetLEDStatusNative(mNativeContextPointer, dev, status ? 1 : 0, chan, channelType);
    }

    public int devReqSetLensMask(long dev, int chan, int linkageType, boolean isSupportSpeaker) {
        return devReqSetLensMaskNative(mNativeContextPointer, dev, chan, linkageType, isSupportSpeaker ? 1 : 0);
    }

    public int devReqSetLineCrossingDetectPolylineRegionInfos(long dev, ArrayList<LineCrossingDetectPolylineRegionInfo> lineCrossingDetectRegionList, int channelId, int ctrlRequest) {
        // The count sent is the list's own size, so native code reads exactly as many entries as
        // the list holds; a null list throws a NullPointerException before the native call, and an
        // empty one sends a count of 0.
        return devReqSetLineCrossingDetectPolylineRegionInfosNative(
                mNativeContextPointer, dev, lineCrossingDetectRegionList, lineCrossingDetectRegionList.size(), channelId, ctrlRequest);
    }

    public int devReqSetLineCrossingDetectRegionInfos(long dev, ArrayList<LineCrossingDetectRegionInfo> lineCrossingDetectRegionList, int channelId, int ctrlRequest) {
        // As with the polyline variant, the element count comes from size(), so the list and its
        // count cannot disagree.
        return devReqSetLineCrossingDetectRegionInfosNative(
                mNativeContextPointer, dev, lineCrossingDetectRegionList, lineCrossingDetectRegionList.size(), channelId, ctrlRequest);
    }

    public int devReqSetMarkerBoxSeparateStatus(long dev, int ctrlRequest, int channelId, boolean firstStatus, boolean secondStatus, boolean thirdStatus) {
        return devReqSetMarkerBoxSeparateStatusNative(mNativeContextPointer, dev, ctrlRequest, channelId, firstStatus, secondStatus, thirdStatus);
    }

    public int devReqSetMarkerBoxStatus(long dev, boolean isEnable, int ctrlRequest, int channelId) {
        return devReqSetMarkerBoxStatusNative(mNativeContextPointer, dev, isEnable ? 1 : 0, ctrlRequest, channelId);
    }

    public int devReqSetMediaEncryptSwitch(long dev, int chan, boolean enableMediaEncrypt) {
        return devReqSetMediaEncryptSwitchNative(mNativeContextPointer, dev, chan, enableMediaEncrypt);
    }

    public int devReqSetMessagePush(long dev, boolean isMsgPushOn, int url, int ctrlType) {
        return devReqSetMessagePushNative(mNativeContextPointer, dev, isMsgPushOn ? 1 : 0, url, ctrlType);
    }

    /**
     * Here n is passed as given and not taken from the arrays, so the caller must keep n no larger
     * than the length of channels and allStatus.
     */
    public int devReqSetMessagePushForChannels(long dev, int[] channels, int n, int[] allStatus, int linkageType) {
        return devReqSetMessagePushForChannelsNative(mNativeContextPointer, dev, channels, n, allStatus, linkageType);
    }

    public int devReqSetMessagePushPlan(final PlanBean bean, long dev, int url, int ctrlType) {
        return devReqSetMessagePushPlanNative(mNativeContextPointer, bean, dev, url, ctrlType);
    }

    public int devReqSetMessagePushPlanForChannels(long dev, int[] channels, int[] linkages, int[] starts, int[] ends, int[] days, int[] enableNights, int n, int[] times, int[] alarmTimes, int linkageType) {
        // All the parallel arrays are read up to n entries, so each must hold at least n elements
        // at matching indices.
        return devReqSetMessagePushPlanForChannelsNative(mNativeContextPointer, dev, channels, linkages, starts, ends, days, enableNights, n, times, alarmTimes, linkageType);
    }

    public int devReqSetMicrophoneMuteStatus(long dev, boolean isMute, int chan, int sceneMode) {
        return devReqSetMicrophoneMuteStatusNative(mNativeContextPointer, dev, isMute ? 1 : 0, chan, sceneMode);
    }

    public int devReqSetMicrophoneVolume(long dev, int chan, int value, int sceneMode) {
        // Microphone and speaker volume share one native call, and the boolean picks the side:
        // true here for the microphone and false in devReqSetSpeakerVolume.
        return devReqSetAudioConfigVolumeNative(mNativeContextPointer, dev, true, chan, value, sceneMode);
    }

    public int devReqSetMotionDetPolygonRegionInfos(long dev, ArrayList<PolygonRegionInfo> regionList, int channelId, int ctrlRequest) {
        // The region count is taken from regionList.size(), so the list must not be null.
        return devReqSetMotionDetPolygonRegionInfosNative(mNativeContextPointer, dev, regionList, regionList.size(), channelId, ctrlRequest);
    }

    public int devReqSetMotionDetRegionInfos(long dev, ArrayList<RegionInfo> regionList, int channelId, int ctrlRequest) {
        return devReqSetMotionDetRegionInfosNative(mNativeContextPointer, dev, regionList, regionList.size(), channelId, ctrlRequest);
    }

    public int devReqSetMsgAlarmSeparateMode(long dev, boolean isSeparate, boolean isMainOn, int ctrlType, int channelId) {
        return devReqSetMsgAlarmSeparateModeNative(mNativeContextPointer, dev, isSeparate ? 1 : 0, isMainOn ? 1 : 0, ctrlType, channelId);
    }

    public int devReqSetMsgPushEventTypeSwitch(long dev, boolean isChecked, int url, int ctrlType, int msgType) {
        return devReqSetMsgPushEventTypeSwitchNative(mNativeContextPointer, dev, isChecked ? 1 : 0, url, ctrlType, msgType);
    }

    public int devReqSetMultiPointPlanList(ArrayList<PanoramaMultiPointRecordBean> multiPointPlanList, long dev, int ctrlType) {
        // The plan list goes out with its own size; note that the list is passed before dev in
        // this signature.
        return devReqSetMultiPointPlanListNative(mNativeContextPointer, multiPointPlanList, multiPointPlanList.size(), dev, ctrlType);
    }

    public int devReqSetMultiSensorLinkageEnabled(long dev, int devChan, int sensorIndex, int borderIndex, boolean isOpen, int chan) {
        return devReqSetMultiSensorLinkageEnabledNative(mNativeContextPointer, dev, devChan, sensorIndex, borderIndex, isOpen ? 1 : 0, chan);
    }

    public int devReqSetNVRConfig(int index,
                                  String mac,
                                  int length,
                                  int maxBindNum,
                                  String guid,
                                  String qrData,
                                  @NonNull String devModel,
                                  @NonNull String cloudServerDomain,
                                  @NonNull String encSharedAppServerUrl,
                                  @NonNull String fwVer,
                                  @NonNull String hwInfo) {
        // Both log lines run before the native call, so the arguments are recorded even when the
        // request fails.
        Logger.d(TAG, DateFormatUtils.format("SetNVRConfig ( %s , %d , v%d, %s , %s )", mac, length, maxBindNum, guid, qrData));
        // The @NonNull strings are logged in this second line apart from the first five values, so
        // each format string holds five placeholders.
        Logger.d(TAG, DateFormatUtils.format("SetNVRConfig ( %s , %s , %s, %s , %s )", devModel, cloudServerDomain, encSharedAppServerUrl, fwVer, hwInfo));
        return devReqSetNVRConfigNative(mNativeContextPointer,
                index,
                mac,
                length,
                maxBindNum,
                guid,
                qrData,
                devModel,
                cloudServerDomain,
                encSharedAppServerUrl,
                fwVer,
                hwInfo
        );
    }

    public int devReqSetNVRConfigRemote(int index,
                                        @NonNull String devModel,
                                        @NonNull String cloudServerDomain,
                                        @NonNull String encSharedAppServerUrl,
                                        @NonNull String fwVer,
                                        @NonNull String hwInfo,
                                        long dev,
                                        int ctrlRequest) {
        // The remote variant always passes two empty strings in the last two native slots, so this
        // path never supplies values for them.
        Logger.d(TAG, DateFormatUtils.format("SetNVRConfigRemote ( %s , %s , %s, %s , %s )", devModel, cloudServerDomain, encSharedAppServerUrl, fwVer, hwInfo));
        return devReqSetNVRConfigRemoteNative(mNativeContextPointer,
                index,
                devModel,
                cloudServerDomain,
                encSharedAppServerUrl,
                fwVer,
                hwInfo,
                dev,
                ctrlRequest,
                "",
                ""
        );
    }

    public int devReqSetNVRMessagePush(long dev, boolean isChecked, int url, int ctrlType) {
        return devReqSetNVRMessagePushNative(mNativeContextPointer, dev, isChecked ? 1 : 0, url, ctrlType);
    }

    public int devReqSetNightVisionType(long dev, int nightVisionType, int workMode, int chan) {
        return devReqSetNightVisionTypeNative(mNativeContextPointer, dev, nightVisionType, workMode, chan);
    }

    public int devReqSetPassengerFlowSetting(PassengerFlowSetting passengerFlowSetting, long dev, int ctrlRequest) {
        return devReqSetPassengerFlowSettingNative(mNativeContextPointer, passengerFlowSetting, dev, ctrlRequest);
    }

    public int devReqSetPassword(int index,
                                 String mac,
                                 int length,
                                 int maxBindNum,
                                 String guid,
                                 String qrData,
                                 String nvrPWD,
                                 String oldNVRPWD,
                                 String devModel) {
        return devReqSetPasswordNative(mNativeContextPointer,
                index,
                mac,
                length,
                maxBindNum,
                guid,
                qrData,
                nvrPWD,
                oldNVRPWD,
                devModel);
    }

    public int devReqSetPercentage(long dev, int setType, int mainChan, int subChan, int percentage, int ctrlType) {
        return devReqSetPercentageNative(mNativeContextPointer, dev, setType, mainChan, subChan, percentage, ctrlType);
    }

    public int devReqSetPlanAdvance(long dev, int mainChan, int subChan, boolean isSupport, int maxNum, int preTime, int afterTime) {
        return devReqSetPlanAdvanceNative(mNativeContextPointer, dev, mainChan, subChan, isSupport, maxNum, preTime, afterTime);
    }

    public int devReqSetPrivacyMaskStatus(long dev, boolean enable, int setType, int chan, int chnType, int ctrlType) {
        return devReqSetPrivacyMaskStatusNative(mNativeContextPointer, dev, enable ? 1 : 0, setType, chan, chnType, ctrlType);
    }

    public int devReqSetPtzParkInfo(long dev, int mainChan, int subChan, int enable, int presetId, int ioType, int time) {
        return devReqSetPtzParkInfoNative(mNativeContextPointer, dev, mainChan, subChan, enable, presetId, ioType, time);
    }

    public int devReqSetRecordControl(long dev, int setType, int mainChan, int subChan, int recordControl) {
        return devReqSetRecordControlNative(mNativeContextPointer, dev, setType, mainChan, subChan, recordControl);
    }

    public int devReqSetRecordCustomPlanBeans(ArrayList<RecordPlanBean> recordPlanList, boolean isAllChannels, long dev, int chan, int ctrlType) {
        // isAllChannels is sent as 1 or 0 along with the list size; the list must not be null.
        return devReqSetRecordCustomPlanBeansNative(mNativeContextPointer, recordPlanList, recordPlanList.size(), isAllChannels ? 1 : 0, dev, chan, ctrlType);
    }

    public int devReqSetRecordPlan(long dev, int mainChan, int subChan, int planMode) {
        return devReqSetRecordPlanNative(mNativeContextPointer, dev, mainChan, subChan, planMode);
    }

    public int devReqSetRecordStreamType(long dev, int chan, int recordStreamType) {
        return devReqSetRecordStreamTypeNative(mNativeContextPointer, dev, chan, recordStreamType);
    }

    public int devReqSetRingTone(long dev, int chan, int toneId, int ctrlType) {
        return devReqSetRingToneNative(mNativeContextPointer, dev, chan, toneId, ctrlType);
    }

    public int devReqSetScanTour(long dev, IPCScanTour tour, int setType, int chan) {
        return devReqSetScanTourNative(mNativeContextPointer, dev, tour, setType, chan);
    }

    public int devReqSetScreenSaver(long dev, int mainChan, int subChan, int indicator) {
        return devReqSetScreenSaverNative(mNativeContextPointer, dev, mainChan, subChan, indicator);
    }

    public int devReqSetSmartAwake(long dev, int chan, int smartAwake) {
        return devReqSetSmartAwakeNative(mNativeContextPointer, dev, chan, smartAwake);
    }

    public int devReqSetSmartEventAlarmAudioTypeOrPlayTimes(long dev, int ctrlType, boolean isModeOn, int audioType, int playTimes, int setType, int chan) {
        return devReqSetSmartEventAlarmAudioTypeOrPlayTimesNative(mNativeContextPointer, dev, ctrlType, isModeOn ? 1 : 0, audioType, playTimes, setType, chan);
    }

    public int devReqSetSmartEventAlarmMode(long dev, int ctrlType, boolean isModeOn, boolean isMainOn, int setType, int chan) {
        return devReqSetSmartEventAlarmModeNative(mNativeContextPointer, dev, ctrlType, isModeOn ? 1 : 0, isMainOn ? 1 : 0, setType, chan);
    }

    public int devReqSetSolarMessagePush(long dev, boolean isMsgPushOn, int url, int ctrlType) {
        return devReqSetSolarMessagePushNative(mNativeContextPointer, dev, isMsgPushOn ? 1 : 0, url, ctrlType);
    }

    public int devReqSetSolarPowerPlan(long dev, int url, String ts, String te, int minPower, int maxPower, int overcastDays) {
        return devReqSetSolarPowerPlanNative(mNativeContextPointer, dev, url, ts, te, minPower, maxPower, overcastDays);
    }

    public int devReqSetSpeakerMuteStatus(long dev, boolean isMute, int chan, int setType) {
        return devReqSetSpeakerMuteStatusNative(mNativeContextPointer, dev, isMute ? 1 : 0, chan, setType);
    }

    public int devReqSetSpeakerVolume(long dev, int chan, int value, int setType) {
        // false selects the speaker half of the shared audio volume call that
        // devReqSetMicrophoneVolume drives with true.
        return devReqSetAudioConfigVolumeNative(mNativeContextPointer, dev, false, chan, value, setType);
    }

    public int devReqSetStorageLoopStatus(long dev, boolean status, int chan) {
        return devReqSetStorageLoopStatusNative(mNativeContextPointer, dev, status ? 1 : 0, chan);
    }

    public int devReqSetTargetTrackStatus(long dev, boolean enable, int setType, int chan) {
        // The fourth native argument is always 0 here; only the enable flag, set type and channel
        // come from the caller.
        return devReqSetTargetTrackStatusNative(mNativeContextPointer, dev, enable ? 1 : 0, 0, setType, chan);
    }

    public int devReqSetThreshold(long dev, int setType, int mainChan, int subChan, int threshold, int ctrlType) {
        return devReqSetThresholdNative(mNativeContextPointer, dev, setType, mainChan, subChan, threshold, ctrlType);
    }

    public int devReqSetTimezoneInfo(long dev, int mainChan, int subChan, String timeZone, String daylightSavingTime) {
        return devReqSetTimezoneInfoNative(mNativeContextPointer, dev, mainChan, subChan, timeZone, daylightSavingTime);
    }

    public int devReqSetTourInfo(long dev, boolean isSupport, int setType, int duration, int chan) {
        return devReqSetTourInfoNative(mNativeContextPointer, dev, isSupport, setType, duration, chan);
    }

    public int devReqSetVideoInfo(long dev, int mainChan, int subChan, DeviceVideoInfo mainStreamInfo, DeviceVideoInfo subStreamInfo) {
        return devReqSetVideoInfoNative(mNativeContextPointer, dev, mainChan, subChan, mainStreamInfo, subStreamInfo);
    }

    public int devReqSetVideoMsgSwitch(boolean isChecked, long dev, int ctrlType) {
        return devReqSetVideoMsgSwitchNative(mNativeContextPointer, isChecked, dev, ctrlType);
    }

    public int devReqSetVideoOSDInfo(long dev, int mainChan, int subChan, boolean enableTimeDisplay,
                                     int timeType, int displayTypeFirst, int displayTypeSecond,
                                     boolean enableDeviceNameDisplay, int deviceNameType, int deviceNameDisplayScale,
                                     boolean enableUserDefinedLabelDisplay, int userDefinedLabelScale, int displayTypeLabel, int twsEnable,
                                     ArrayList<OSDLabelCoorInfo> userDefinedLabelCoor, ArrayList<String> userDefinedLabelContent) {
        return devReqSetVideoOSDInfoNative(mNativeContextPointer, dev, mainChan, subChan,
                enableTimeDisplay, timeType, displayTypeFirst, displayTypeSecond,
                enableDeviceNameDisplay, deviceNameType, deviceNameDisplayScale, enableUserDefinedLabelDisplay,
                userDefinedLabelScale, displayTypeLabel, twsEnable, userDefinedLabelCoor, userDefinedLabelContent);
    }

    public int devReqSetVoiceCallMode(long dev, int setType, int mainChan, int subChan) {
        return devReqSetVoiceCallModeNative(mNativeContextPointer, dev, setType, mainChan, subChan);
    }

    public int devReqSetVoiceControl(long dev, int setType, int mainChan) {
        return devReqSetVoiceControlNative(mNativeContextPointer, dev, setType, mainChan);
    }

    public int devReqSetWhiteLampLevel(long dev, int setType, int lightType, int value, int sceneMode) {
        return devReqSetWhiteLampLevelNative(mNativeContextPointer, dev, setType, lightType, value, sceneMode);
    }

    public int devReqSetWideDynamic(long dev, boolean isOpen, int gain, int chan, int ctrlType) {
        // The gain is converted by DeviceBean.getWDGain before it is sent, so callers pass the
        // value in the form that method takes, not the raw native gain.
        return devReqSetWideDynamicNative(mNativeContextPointer, dev, isOpen, DeviceBean.getWDGain(gain), chan, ctrlType);
    }

    public int devReqSiteListInfos() {
        return this.devReqSiteListInfosNative(this.mNativeContextPointer);
    }

    public int devReqSolarVerifyCodeCheck(long dev, String code) {
        return devReqSolarVerifyCodeCheckNative(mNativeContextPointer, dev, code);
    }

    public int devReqStartDoManualAlarm(long dev, int action, int chan) {
        // Start and stop share devReqDoManualAlarmNative and differ only in the flag, 0 to start
        // and 1 to stop.
        return devReqDoManualAlarmNative(mNativeContextPointer, dev, 0, action, chan);
    }

    public int devReqStopDoManualAlarm(long dev, int action, int chan) {
        // 1 is the stop value of the flag that devReqStartDoManualAlarm sends as 0.
        return devReqDoManualAlarmNative(mNativeContextPointer, dev, 1, action, chan);
    }

    public int devReqTestAudio(long dev, int pitch, int timePlayed, int volume) {
        return devReqTestAudioNative(mNativeContextPointer, dev, pitch, timePlayed, volume);
    }

    public int devReqTestGreeterAudio(int url, boolean isPlay, long dev, int isPlay1) {
        // The boolean isPlay is sent as 1 or 0, while isPlay1 is an int passed through as it is;
        // the two are separate native arguments.
        return devReqTestGreeterAudioNative(mNativeContextPointer, url, isPlay ? 1 : 0, dev, isPlay1);
    }

    public int devReqTestUserDefAudioAlarm(long dev, int pitch, int timePlayed, boolean isPlay, int volume) {
        return devReqTestUserDefAudioAlarmNative(mNativeContextPointer, dev, pitch, timePlayed, isPlay ? 1 : 0, volume);
    }

    public int devReqTimingReboot(long dev, int setType, RebootInfoBean rebootInfoBean, int chan) {
        // The RebootInfoBean is split into separate fields for the native call, and it must not be
        // null. The random range is passed after chan, last of all.
        return devReqTimingRebootNative(mNativeContextPointer, dev, setType,
                rebootInfoBean.getEnabled(), rebootInfoBean.getDay(), rebootInfoBean.getTime(), chan, rebootInfoBean.getRandomRange());
    }

    public int devReqUnbindDeviceFromCloud(long dev, int addType) {
        return devReqUnbindDeviceFromCloudNative(mNativeContextPointer, dev, addType);
    }

    public int devReqUpgrade(long dev, int upgradeType, int sceneMode) {
        return devReqUpgradeNative(mNativeContextPointer, dev, upgradeType, sceneMode);
    }

    public int devReqUploadService(int maxBindNum) {
        return devReqUploadServiceNative(mNativeContextPointer, maxBindNum);
    }

    public int devReqVMSReqSearchMessageCalendar(long dev, String sourceId, String deviceId) {
        return devReqVMSReqSearchMessageCalendarNative(mNativeContextPointer, dev, sourceId, deviceId);
    }

    public int devReqVMSReqSearchSiteMessageAll(long dev, int count, int importanceFlag, long startTimeSeconds, long endTimeSeconds) {
        return devReqVMSReqSearchSiteMessageAllNative(mNativeContextPointer, dev, count, importanceFlag, startTimeSeconds, endTimeSeconds);
    }

    public int devReqVMSSearchDeviceDetail(long[] msgDevIDs, long[] msgDevChannels, int length) {
        // length is passed as given, so both id arrays must hold at least length entries at
        // matching indices.
        return devReqVMSSearchDeviceDetailNative(mNativeContextPointer, msgDevIDs, msgDevChannels, length);
    }

    public int devReqVMSSearchSiteDeviceInfo(long dev) {
        return devReqVMSSearchSiteDeviceInfoNative(mNativeContextPointer, dev);
    }

    public int devReqVMSSearchSiteFilterMessage(long dev, int count, final int importanceFlag,
                                                long startTimeSeconds, long endTimeSeconds,
                                                long[] messageTypes, int filterChannelsSize, long[] filterChannels, int filterDevIdsSize) {
        // The filter sizes are passed as given and are not derived from the arrays, so the caller
        // keeps filterChannelsSize in line with filterChannels.
        return devReqVMSSearchSiteMessageFilterNative(mNativeContextPointer, dev, count, importanceFlag,
                startTimeSeconds, endTimeSeconds, messageTypes, filterChannelsSize, filterChannels, filterDevIdsSize);
    }

    public int devReqVmsOnboardModifyDevAlias(String mac) {
        return devReqVmsOnboardModifyDevAliasNative(mNativeContextPointer, mac);
    }

    public int devReqVmsOnboardSetConfig(String guid, String serverUrl, String nvrPWD, String newNVRPWD, String oldNVRPWD) {
        return devReqVmsOnboardSetConfigNative(mNativeContextPointer, guid, serverUrl, nvrPWD, newNVRPWD, oldNVRPWD);
    }

    public int devReqWaitUntilFormatDiskFinish(long sourceId, String deviceId, int chan) {
        return devReqWaitUntilFormatDiskFinishNative(mNativeContextPointer, sourceId, deviceId, chan);
    }

    public int devReqWifiReConfigScanWifi(long dev, int retryTimes) {
        return devReqWifiReConfigScanWifiNative(mNativeContextPointer, dev, retryTimes);
    }

    public int devReqWifiReConfigSendWifiInfo(long dev, int useTpLink, TPWifiScanResult wifiScanItem) {
        return devReqWifiReConfigSendWifiInfoNative(mNativeContextPointer, dev, useTpLink, wifiScanItem);
    }

    public int devResetPassword(long sourceId, int length, String mac, String newPWD, String oldPWD) {
        return devResetPasswordNative(mNativeContextPointer, sourceId, length, mac, newPWD, oldPWD);
    }

    public TPEditTextValidator.SanityCheckResult devSanityCheck(String user,
                                                                String pwd,
                                                                String deviceType,
                                                                String intent) {
        // The native check returns a result object, but the caller gets a new one built from its
        // errorCode and an errorMsg passed through replaceErrorMsg; the native message never
        // reaches the caller as it stands.
        TPEditTextValidator.SanityCheckResult result = devSanityCheckNative(user, pwd, deviceType, intent, mNativeContextPointer);
        return new TPEditTextValidator.SanityCheckResult(result.errorCode, replaceErrorMsg(result.errorMsg));
    }

    public int devSendVerificationCodeEmail(long dev, int type, int userId, String email, String defaultComod) {
        return devSendVerificationCodeEmailNative(mNativeContextPointer, dev, type, userId, email, defaultComod);
    }

    public int devSetDeviceOfflineSubscribe(@NonNull String firebaseToken, boolean isSub) {
        return devSetDeviceOfflineSubscribeNative(mNativeContextPointer, firebaseToken, isSub);
    }

    public int devSetFirmwareUpdateSubscribe(@NonNull String firebaseToken, boolean isSub) {
        return devSetFirmwareUpdateSubscribeNative(mNativeContextPointer, firebaseToken, isSub);
    }

    public int devSetLTETrafficLimit(long dev, int type, int channel, int coMod, int paraList) {
        return devSetLTETrafficLimitNative(mNativeContextPointer, dev, type, channel, coMod, paraList);
    }

    public void devSetNVRTalkbackMode(long dev, int talkbackMode, int chan, int ctrlType) {
        // This is the one setter here that returns nothing; it discards the native result, so
        // callers cannot see whether the call failed.
        devSetNVRTalkbackModeNative(mNativeContextPointer, dev, talkbackMode, chan, ctrlType);
    }

    public int devSetNetConfig(String[] dns, String mac, String ipFls, String gateway, String serverUrl, String devModel, int length, String oldNVRPWD) {
        return this.devSetNetConfigNative(this.mNativeContextPointer, dns, mac, ipFls, gateway, serverUrl, devModel, length, oldNVRPWD);
    }

    public int devSetVMSDeviceAlertUpdateMessageList(List<MessageBean> deviceAlertBeanList) {
        // The message count comes from the list, so a null list fails here in Java, before any
        // native call is made.
        return this.devSetVMSDeviceAlertUpdateMessageListNative(mNativeContextPointer, deviceAlertBeanList, deviceAlertBeanList.size());
    }

    public int devUpdateGroupDeviceListOrder(ArrayList<DeviceBean> deviceBeanList, String appServerUrl) {
        // The device order is given by the list order together with its size, with appServerUrl
        // passed last.
        return devUpdateGroupDeviceListOrderNative(mNativeContextPointer, deviceBeanList, deviceBeanList.size(), appServerUrl);
    }

    public int devUpdateGroupListOrder(ArrayList<GroupBean> groupBeanList) {
        // The group order follows the list order, and the count is its size.
        return devUpdateGroupListOrderNative(mNativeContextPointer, groupBeanList, groupBeanList.size());
    }

    public int devUpdatePresetOrder(long dev, ArrayList<PresetBean> bean, int range, int category) {
        // range is passed as given and is not derived from bean.size().
        return devUpdatePresetOrderNative(mNativeContextPointer, dev, bean, range, category);
    }

    public int devVerityCodeCheck(long dev, int channelId, String verifyCode) {
        return devVerityCodeCheckNative(mNativeContextPointer, dev, channelId, verifyCode);
    }

    public int deviceAlertReqSyncMessagesByDate(String cloudUserName, int appServerType, long fromTime, long msgID) {
        return deviceAlertReqSyncMessagesByDateNative(mNativeContextPointer, cloudUserName, appServerType, fromTime, msgID);
    }

    public int deviceListReqDiscoverDev(ArrayList<String> deviceListInSharedMemory, boolean supportBind, int filterType) {
        // The address is fetched once and the same value is checked and then handed to native
        // discovery, so the null test covers the value actually sent.
        String ipAddress = getIpAddress();
        // no local IP address to discover devices from
        if (ipAddress == null) {
            // A missing local IP address returns -15 at once, so the native discovery call is
            // never made without an address to search from.
            return -15;
        }
        return deviceListReqDiscoverDevNative(mNativeContextPointer, deviceListInSharedMemory, supportBind, ipAddress, filterType);
    }

    public int downloaderCancelCloudVideoDownload(ArrayList<CloudStorageDownloadItem> cancelDownloadList) {
        // The cancel list count comes from size(), so an empty list sends a count of 0 to native
        // code.
        return downloaderCancelCloudVideoDownloadNative(mNativeContextPointer, cancelDownloadList, cancelDownloadList.size());
    }
}
