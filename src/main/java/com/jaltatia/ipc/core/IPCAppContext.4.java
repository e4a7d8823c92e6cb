package com.jaltatia.ipc.core;

import android.text.TextUtils;

import com.jaltatia.applibs.TPHeatMapGeneratorJNI;
import com.jaltatia.datepickerlibrary.date.DateFormatUtils;
import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.DetectRegionInfo;
import com.jaltatia.ipc.bean.DeviceWifiNvrNetworkInfo;
import com.jaltatia.ipc.bean.DeviceWirelessSettingInfo;
import com.jaltatia.ipc.bean.IPCPathTourInfo;
import com.jaltatia.ipc.bean.PresetBean;
import com.jaltatia.ipc.feature.devicesetting.model.DeviceVideoSettingInfo;
import com.jaltatia.ipc.feature.devicesetting.model.RecordPlanAdvanceInfo;
import com.jaltatia.ipc.feature.devicesetting.model.StorageTypeInfo;
import com.jaltatia.ipc.feature.message.FirebaseMessageManager;
import com.jaltatia.ipc.feature.solar.bean.SolarDayData;
import com.jaltatia.ipc.feature.solar.bean.SolarMonthData;
import com.jaltatia.ipc.feature.solar.bean.SolarMsgPushStatus;
import com.jaltatia.ipc.feature.solar.bean.SolarRuleInfo;
import com.jaltatia.ipc.feature.solar.bean.SolarSystemStatus;
import com.jaltatia.ipc.ui.album.LocalAlbumApi;
import com.jaltatia.ipc.ui.devicelist.DeviceListDataSource;
import com.jaltatia.ipc.util.file.FileStorageUtils;

import java.util.ArrayList;

/*
 * Wrappers that forward device requests and queries (Wi-Fi, NVR, solar, presets,
 * detection regions and similar) to the native context pointer.
 */
public class IPCAppContext implements LocalAlbumApi, DeviceListDataSource {

    private final static String TAG;

    /**
     * The native context is created during field initialization, so every instance gets its own
     * handle before any constructor body runs; all wrappers below pass this handle as their first
     * argument.
     */
    protected long mNativeContextPointer = appInitNative(FileStorageUtils.getRootDirPath(),
            FileStorageUtils.getDataDirPath(), FileStorageUtils.getCacheDirPath(), DeviceUtils.getAppVersionName(IPCApplication.instance),
            DeviceUtils.getDeviceModel(IPCApplication.instance), FirebaseMessageManager.getPushToken(), DeviceUtils.isDebuggable(IPCApplication.instance));


    public int devIPCGetWifiNvrWanInfo(long deviceId, int channelId) {
        // Starts the WAN info request; the matching devIPCOnGetWifiNvrWanInfo reads the result for
        // the same device and channel.
        return devIPCGetWifiNvrWanInfoNative(mNativeContextPointer, deviceId, channelId);
    }

    public DeviceWifiNvrNetworkInfo devIPCOnGetWifiNvrWanInfo(long deviceId, int channelId) {
        return devIPCOnGetWifiNvrWanInfoNative(mNativeContextPointer, deviceId, channelId);
    }

    public int devIPCSetPasswordByOnvif(String oldUser, String oldPassword, String newUser, String newPassword, String camName, int supportedLanguages) {
        return devIPCSetPasswordByOnvifNative(mNativeContextPointer, oldUser, oldPassword, newUser, newPassword, camName, supportedLanguages);
    }

    public int devIPCVerifyPwdByOnvif(String user, String password, String newUser) {
        return devIPCVerifyPwdByOnvifNative(mNativeContextPointer, user, password, newUser);
    }

    public boolean devIfLoadingAuthorityData() {
        return devIfLoadingAuthorityDataNative(mNativeContextPointer);
    }

    public boolean devIsAuthenticationRequired(long deviceId, int channelId) {
        return devIsAuthenticationRequiredNative(mNativeContextPointer, deviceId, channelId);
    }

    public boolean devIsGroupNameExisted(String groupName) {
        return devIsGroupNameExistedNative(mNativeContextPointer, groupName);
    }

    public boolean devIsLocalPasstype(long deviceId, int channelId) {
        // The native call returns an int; only exactly 1 counts as a local pass type, any other
        // value is false.
        return devIsLocalPasstypeNative(mNativeContextPointer, deviceId, channelId) == 1;
    }

    public boolean devIsRemoteDevice(long deviceId) {
        // Only a native result of 1 means remote; 0, negative or other values all give false.
        return devIsRemoteDeviceNative(mNativeContextPointer, deviceId) == 1;
    }

    public boolean devIsSupportPark(long deviceId, int channelId, int listType) {
        return devIsSupportParkNative(mNativeContextPointer, deviceId, channelId, listType);
    }

    public boolean devIsSupportPathTour(long deviceId, int channelId, int listType) {
        return devIsSupportPathTourNative(mNativeContextPointer, deviceId, channelId, listType);
    }

    public boolean devIsSupportTourPlan(long deviceId, int channelId, int listType) {
        return devIsSupportTourPlanNative(mNativeContextPointer, deviceId, channelId, listType);
    }

    public boolean devIsSupportWifiConnectionInfo(long deviceId, int channelId, int listType) {
        return devIsSupportWifiConnectionInfoNative(mNativeContextPointer, deviceId, channelId, listType);
    }

    public boolean devIsWifiConfigured(long deviceId, int channelId, int listType) {
        return devIsWifiConfiguredNative(mNativeContextPointer, deviceId, channelId, listType);
    }

    public int devLocalDeviceSetDeviceFactoryDefaultAfterSetPwd(long deviceID, int channelID, String mac) {
        // The native signature takes the MAC before the ids, so the argument order differs from
        // this method's parameters.
        return devLocalDeviceSetDeviceFactoryDefaultAfterSetPwdNative(mNativeContextPointer, mac, deviceID, channelID);
    }

    public int devLocalDeviceSetDeviceOnlineStatusAfterSetPwd(long deviceID, int channelID, int onlineStatus) {
        // The online status is passed ahead of the ids to match the native parameter order.
        return devLocalDeviceSetDeviceOnlineStatusAfterSetPwdNative(mNativeContextPointer, onlineStatus, deviceID, channelID);
    }

    public int devNVRGetWirelessSettingInfo(long deviceId, int channelId) {
        // Request half of the wireless setting pair; devNVROnGetWirelessSettingInfo returns the
        // retrieved data.
        return devNVRGetWirelessSettingInfoNative(mNativeContextPointer, deviceId, channelId);
    }

    public DeviceWirelessSettingInfo devNVROnGetWirelessSettingInfo(long deviceId, int channelId) {
        return devNVROnGetWirelessSettingInfoNative(mNativeContextPointer, deviceId, channelId);
    }

    public int devNVRSetWifiDynamicMode(long deviceId, int channelId) {
        return devNVRSetWifiDynamicModeNative(mNativeContextPointer, deviceId, channelId);
    }

    public int devNVRSetWifiPPPOEMode(String userName, String password, long deviceId, int channelId) {
        return devNVRSetWifiPPPOEModeNative(mNativeContextPointer, userName, password, deviceId, channelId);
    }

    public int devNVRSetWifiStaticMode(DeviceWifiNvrNetworkInfo bean, long deviceId, int channelId) {
        return devNVRSetWifiStaticModeNative(mNativeContextPointer, bean, deviceId, channelId);
    }

    public int devNVRSetWifiWanConfig(DeviceWifiNvrNetworkInfo bean, long deviceId, int channelId) {
        return devNVRSetWifiWanConfigNative(mNativeContextPointer, bean, deviceId, channelId);
    }

    public int devNVRSetWifiWanMode(int mode, long deviceId, int channelId) {
        return devNVRSetWifiWanModeNative(mNativeContextPointer, mode, deviceId, channelId);
    }

    public int devNVRSetWirelessSettingInfo(DeviceWirelessSettingInfo bean, long deviceId, int channelId) {
        return devNVRSetWirelessSettingInfoNative(mNativeContextPointer, bean, deviceId, channelId);
    }

    public boolean devNeedMsgPushSpace(long deviceId, int channelId) {
        return devNeedMsgPushSpaceNative(mNativeContextPointer, deviceId, channelId);
    }

    public ArrayList<DetectRegionInfo> devNewGetDetectionRegionInfo(long deviceId, int channelId, int alarmType, int region) {
        return devNewGetDetectionRegionInfoNative(mNativeContextPointer,deviceId,channelId,alarmType,region);
    }

    /**
     * The list size is computed here and passed alongside the list, so the native side receives an
     * explicit element count; a null list throws before any native call.
     */
    public int devNewReqSetDetectionRegionInfo(long deviceId, int channelId, ArrayList<DetectRegionInfo> detectRegionInfoList, int alarmType, int region) {
        int detectRegionInfoListSize = detectRegionInfoList.size();
        return devNewReqSetDetectionRegionInfoNative(mNativeContextPointer, deviceId, channelId, detectRegionInfoList, alarmType, detectRegionInfoListSize, region);
    }

    public ArrayList<PresetBean> devOnGetAllPreset(long deviceId, int channelId, int multiSensorListIndex) {
        // Delegates to the four-argument overload with the last flag set to false.
        return devOnGetAllPreset(deviceId,channelId,multiSensorListIndex,false);
    }


    public ArrayList<SolarRuleInfo> devOnGetLoadPowerScheduleList(long deviceId, int channelId) {
        return devOnGetLoadPowerScheduleListNative(mNativeContextPointer, deviceId, channelId);
    }

    public RecordPlanAdvanceInfo devOnGetPlanAdvance(long devId, int chnID) {
        return devOnGetPlanAdvanceNative(mNativeContextPointer, devId, chnID);
    }

    /**
     * Returns null when the native layer has no stream info; otherwise the storage time string is
     * rewritten through replaceRecordableTime before it reaches callers.
     */
    public StorageTypeInfo devOnGetRecordStreamInfo(long devId, int chnID) {
        StorageTypeInfo storageTypeInfo = devOnGetRecordStreamInfoNative(mNativeContextPointer, devId, chnID);
        if (storageTypeInfo == null) {
            return null;
        }
        // An empty or null storage time is returned untouched, so replaceRecordableTime is only
        // ever given a non-empty string.
        if (TextUtils.isEmpty(storageTypeInfo.getStorageTime())) {
            return storageTypeInfo;
        }
        storageTypeInfo.setStorageTime(replaceRecordableTime(storageTypeInfo.getStorageTime()));
        return storageTypeInfo;
    }

    public SolarDayData devOnGetSolarDailyPowerInfo(long devId, int channelId) {
        return devOnGetSolarDailyPowerInfoNative(mNativeContextPointer, devId, channelId);
    }

    public SolarMsgPushStatus devOnGetSolarMessagePushStatus(long devId, int channelId) {
        return devOnGetSolarMessagePushStatusNative(mNativeContextPointer, devId, channelId);
    }

    public SolarMonthData devOnGetSolarMonthPowerInfo(long devId, int channelId) {
        return devOnGetSolarMonthPowerInfoNative(mNativeContextPointer, devId, channelId);
    }

    public SolarSystemStatus devOnGetSolarSystemStatus(long devId, int channelId) {
        return devOnGetSolarSystemStatusNative(mNativeContextPointer, devId, channelId);
    }

    public DeviceVideoSettingInfo devOnGetVideoSettingInfo(long deviceId, int channelID,int listType) {
        return devOnGetVideoSettingInfoNative(mNativeContextPointer, deviceId, channelID, listType);
    }

    public int devReqAddChannelDevice(long deviceId, int channelId, int devListType, String addDeviceJsonString) {
        return devReqAddChannelDeviceNative(mNativeContextPointer, deviceId, channelId, devListType, addDeviceJsonString);
    }

    public int devReqAddComparisonFace(long deviceId, int channelId, boolean isCombine, String faceListJsonStringArray, String semanticsJsonStringArray, String registerInfoJson, boolean isOverWrite, int[] faceListIndexArray, int[] semanticsIndexArray, int listType) {
        // Booleans are sent to native code as 1 or 0 rather than as Java booleans.
        return devReqAddComparisonFaceNative(mNativeContextPointer, deviceId, channelId, isCombine ? 1:0, faceListJsonStringArray, semanticsJsonStringArray, registerInfoJson, isOverWrite ? 1 : 0, faceListIndexArray, semanticsIndexArray, listType);
    }

    public int devReqAddDevice(String devInfo, int role, int subport, String uid, String rpchallenge, long ssID, int connectionType, int httpPort, boolean needSetDHCP, int listType) {
        // The log line includes the uid and challenge values passed in, so debug logs carry them.
        Logger.debug(TAG, DateFormatUtils.format("add new device ( %s , %d , v%d, %s , %s )", devInfo, role, subport, uid, rpchallenge));
        return devReqAddDeviceAndSetDHCPIfNeededNative(mNativeContextPointer, devInfo, role, subport, uid, rpchallenge, ssID, connectionType, httpPort, needSetDHCP, listType);
    }

    public int devReqAddDeviceByNewQRCode(int listType, String wifiName, String wifiPassword, int channels, int timeout, int type) {
        // The long-range flag is always false here; callers of this wrapper cannot request it.
        boolean isLongRange = false;
        return devReqAddDeviceByNewQRCodeNative(mNativeContextPointer, listType, wifiName, wifiPassword, isLongRange, channels, timeout, type);
    }

    public int devReqAddDeviceByQRCode(String uuid, String session, String ownerKey, int timeout) {
        // The owner key is written to the debug log together with the uuid and session.
        Logger.debug(TAG, DateFormatUtils.format("add new device ( %s , %s , %s )", uuid, session, ownerKey));
        return devReqAddDeviceByQRCodeNative(mNativeContextPointer, uuid, session, ownerKey, timeout);
    }

    /**
     * Identical to devReqAddDevice, including the native call it makes; the two names exist only
     * as separate entry points.
     */
    public int devReqAddDeviceRemote(String devInfo, int role, int subport, String uid, String rpchallenge, long ssID, int connectionType, int httpPort, boolean needSetDHCP, int listType) {
        Logger.debug(TAG, DateFormatUtils.format("add new device ( %s , %d , v%d, %s , %s )", devInfo, role, subport, uid, rpchallenge));
        return devReqAddDeviceAndSetDHCPIfNeededNative(mNativeContextPointer, devInfo, role, subport, uid, rpchallenge, ssID, connectionType, httpPort, needSetDHCP, listType);
    }

    public int devReqAddFamilyFacesFromStrangeFaces(long deviceID, int channelID, int[] indexArray, boolean isStrangeFace) {
        return devReqAddFamilyFacesFromStrangeFacesNative(mNativeContextPointer,deviceID,channelID,indexArray,isStrangeFace);
    }

    public int devReqAddOnboardDevice(String devInfo, int role, int subport, String uid, String rpchallenge, int httpPort, int listType) {
        // Onboard adding reuses the DHCP-aware native call with an ssID of -1, connection type 0
        // and DHCP setup disabled, so only the listed arguments vary.
        return devReqAddDeviceAndSetDHCPIfNeededNative(mNativeContextPointer, devInfo, role, subport, uid, rpchallenge, -1, 0, httpPort, false, listType);
    }

    public int devReqAddPreset(long deviceId, String postionName, String operation, int chl, int multiSensorListIndex) {
        // Delegates to the full overload with -1, 0, 0 and false for the extra parameters.
        return devReqAddPreset(deviceId,postionName,operation,chl,multiSensorListIndex,-1,0,0,false);
    }


    public int devReqAddPtzTourInfo(long deviceId, int chl, int channel, int tourPathIndex, IPCPathTourInfo info) {
        return devReqAddPtzTourInfoNative(mNativeContextPointer, deviceId, chl, channel, tourPathIndex, info);
    }

    public int devReqAuthenticate(long deviceId, int chl, String user, String password) {
        return devReqAuthenticateNative(mNativeContextPointer, deviceId, chl, user, password);
    }

    public int devReqCancelUpgrade(long deviceId, int deviceType, int channelId) {
        return devReqCancelUpgradeNative(mNativeContextPointer, deviceId, deviceType, channelId);
    }

    public int devReqChangeDeviceHttpPort(long deviceId, int listType, int port) {
        return devReqChangeDeviceHttpPortNative(mNativeContextPointer, deviceId, listType, port);
    }

    public int devReqChangeUserInfo(long deviceId, int listType, String camUsername, String camPassword, String onvifCamUsername, String onvifCamPassword, String oldBindUsername, String oldBindPassword) {
        return devReqChangeUserInfoNative(mNativeContextPointer, deviceId, listType, camUsername, camPassword, onvifCamUsername, onvifCamPassword, oldBindUsername, oldBindPassword);
    }

    public int devReqChannelEditDevice(long deviceID, int channelID, int listType, String editDeviceInfo, String modifyDeviceInfo) {
        return devReqChmEditDeviceNative(mNativeContextPointer, deviceID, channelID, listType, editDeviceInfo, modifyDeviceInfo);
    }

    public int devReqCheckAllDeiveFirmwareUpgrade(int listType) {
        return devReqCheckAllDeviceFirmwareUpgradeNative(mNativeContextPointer, listType);
    }

    public int devReqCheckFirmwareUpgrade(long deviceId, int deviceType, int channelId) {
        return devReqCheckFirmwareUpgradeNative(mNativeContextPointer, deviceId, deviceType, channelId);
    }

    public int devReqChmSetPasswordAll(long deviceId, int deviceType, String username, String password) {
        return devReqChmSetPasswordAllNative(mNativeContextPointer, deviceId, deviceType, username, password);
    }

    public int devReqClearPreset(long deviceId, int chl, int channel) {
        return devReqClearPresetNative(mNativeContextPointer, deviceId, chl, channel);
    }

    public int devReqCloseDstManualInfo(long deviceId, int chl, int channel, int type) {
        // Closing is expressed as a set request with the enable flag false and every time field
        // zeroed.
        return devReqSetDstManualInfo(deviceId,chl,channel,false,type,0,0
                ,0,0,0,0,0,0);
    }

    public int devReqConfigFactoryDeviceInSimpleMode(long deviceID,int channelID) {
        return devReqConfigFactoryDeviceInSimpleModeNative(mNativeContextPointer,deviceID,channelID);
    }

    public int devReqControlLoad(long deviceId, int chl, int listType, int ctrlFlag, SolarLoadConstants.LoadControl.Status ctrlStatus) {
        // The status enum is reduced to its integer value before crossing into native code, so a
        // null status throws here.
        return devReqControlLoadNative(mNativeContextPointer, deviceId, chl, listType, ctrlFlag,ctrlStatus.getValue());
    }

    public int devReqDelSaverPicInfo(long deviceId, int chl, int[] picTimestampArray) {
        // The array length is passed as the count, so a null array throws NullPointerException
        // here rather than in native code.
        return devReqDelSaverPicInfoNative(mNativeContextPointer, deviceId, chl, picTimestampArray, picTimestampArray.length);
    }

    public int devReqDeleteComparisonFace(long deviceId, int channelId, boolean isCombine, int[] indexArray, int listType) {
        // isCombine is converted to 1 or 0 for the native call.
        return devReqDeleteComparisonFaceNative(mNativeContextPointer, deviceId, channelId, isCombine ? 1:0, indexArray, listType);
    }

    public int devReqDeleteFamilyFaceList(long deviceID, int channelID, int[] indexArray) {
        return devReqDeleteFamilyFaceListNative(mNativeContextPointer,deviceID,channelID,indexArray);
    }

    public int devReqDeleteGreeterFile(int fileType, long deviceId, int channel) {
        return devReqDeleteGreeterFileNative(mNativeContextPointer, fileType, deviceId,channel);
    }

    public int devReqDeletePtzTour(long deviceId, int chl, int tourNameIndex, int tourPathIndex) {
        return devReqDeletePtzTourNative(mNativeContextPointer, deviceId, chl, tourNameIndex, tourPathIndex);
    }

    public int devReqDeleteUserDefAudios(long deviceId, int chl, int[] audioList,int ccLevel) {
        // As with the picture deletion, the count sent to native code is the array length, and a
        // null array fails in Java.
        return devReqDeleteUserDefAudiosNative(mNativeContextPointer, deviceId, chl, audioList, audioList.length,ccLevel);
    }

    /**
     * Discovery needs a local IP address; without one the native request is never issued and -15
     * is returned instead.
     */
    public int devReqDiscover() {
        Logger.debug(TAG, "discover");
        String addr = getIpAddress();
        // -15 is the result callers see when there is no usable local address, as distinct from
        // any code the native discover call returns.
        if (addr == null) {
            // no usable local network address
            return -15;
        }

        return devReqDiscoverNative(mNativeContextPointer, addr);
    }

    public int devReqDiscoverDisplayDevs(long deviceId, int chl) {
        return devReqDiscoverDisplayDevsNative(mNativeContextPointer, deviceId, chl);
    }

    public int devReqDisplayAddProbeDevList(long deviceId, int chl, ArrayList<String> probeDevList, int listType, String wifiSSID, String wifiPsw, boolean joinDhcp) {
        return devReqDisplayAddProbeDevListNative(mNativeContextPointer, deviceId, chl, probeDevList, listType, wifiSSID, wifiPsw, joinDhcp);
    }

    public int devReqDisplayAddProbeDevs(long deviceId, int chl, String uuid, String type, String info, boolean copyall) {
        return devReqDisplayAddProbeDevsNative(mNativeContextPointer, deviceId, chl, uuid, type, info, copyall);
    }

    public int devReqDisplayDelChannel(long deviceId, int chl, int deviceListType) {
        return devReqDisplayDelChannelNative(mNativeContextPointer, deviceId, chl, deviceListType);
    }

    public int devReqEnablePtzTour(long deviceId, int chl, int tourNameIndex, int enable, int tourPathIndex) {
        return devReqEnablePtzTourNative(mNativeContextPointer, deviceId, chl, tourNameIndex, enable, tourPathIndex);
    }

    public int devReqExitWiFiDirectMode(long deviceId, int chl) {
        return devReqExitWiFiDirectModeNative(mNativeContextPointer, deviceId, chl);
    }

    public int devReqFactoryDefault(long deviceId, int listType, int channelId) {
        return devReqFactoryDefaultNative(mNativeContextPointer, deviceId, listType, channelId);
    }

    public int devReqForceIFrame(long deviceId, int chl, int listType, int channelNo) {
        return devReqForceIFrameNative(mNativeContextPointer, deviceId, chl, listType, channelNo);
    }

    public int devReqFormatExtraHD(long deviceID, int chnID, int listType) {
        return devReqFormatExtraHDNative(mNativeContextPointer, deviceID,chnID,listType);
    }

    public int devReqFormatSD(long deviceId, String reserveRatio, int listType) {
        // Formatting always passes true as the final native flag; this wrapper gives callers no
        // way to change it.
        return devReqFormatSDNative(mNativeContextPointer, deviceId,reserveRatio,listType,true);
    }

    public int devReqGetAlarmAudioTypeCapability(long deviceId, int listType) {
        return devReqGetAlarmAudioTypeCapabilityNative(mNativeContextPointer, deviceId,listType);
    }

    public int devReqGetAllFaceList(long deviceID, int channelID) {
        return devReqGetAllFaceListNative(mNativeContextPointer,deviceID,channelID);
    }

    public int devReqGetAllPreset(long deviceId, int chl, int multiSensorListIndex) {
        // The trailing 0 is a fixed extra argument; callers only choose the multi-sensor index.
        return devReqGetAllPresetNative(mNativeContextPointer, deviceId, chl, multiSensorListIndex,0);
    }

    public int devReqGetAudioConfigVolume(long deviceId, int chl, int listType) {
        return devReqGetAudioConfigVolumeNative(mNativeContextPointer, deviceId, chl, listType);
    }

    public int devReqGetCPEInfo(long deviceId, int chl) {
        return devReqGetCPEInfoNative(mNativeContextPointer, deviceId, chl);
    }

    public int devReqGetClientConnectionInfos(long deviceId, int chl) {
        return devReqGetClientConnectionInfosNative(mNativeContextPointer, deviceId, chl);
    }

    public int devReqGetClockStatus(long deviceId, int deviceType, int channelId) {
        return devReqGetClockStatusNative(mNativeContextPointer, deviceId, deviceType, channelId);
    }

    public int devReqGetCloudStorageUploadStrategy(long devId, int chl) {
        return devReqGetCloudStorageUploadStrategyNative(mNativeContextPointer, devId, chl);
    }

    public int devReqGetCondenseVideoInterval(long deviceId, int chl) {
        return devReqGetCondenseVideoIntervalNative(mNativeContextPointer, deviceId, chl);
    }

    public int devReqGetConnectInfo(long deviceId, int deviceType, int channelId) {
        // The native call takes the channel before the device type, the reverse of this method's
        // parameters.
        return devReqGetConnectInfoNative(mNativeContextPointer, deviceId, channelId, deviceType);
    }

    public int devReqGetDetectionInfos(int chl, long deviceId, int channel, int region) {
        // The chl value is passed before the device id, matching this method's parameter order
        // rather than the usual id-first pattern.
        return devReqGetDetectionInfosNative(mNativeContextPointer, chl, deviceId, channel, region);
    }

    public int devReqGetDstManualInfo(long deviceId, int chl, int channel) {
        return devReqGetDstManualInfoNative(mNativeContextPointer, deviceId, chl, channel);
    }

    public int devReqGetExternalHardDiskInfo(long deviceId, int cmdType) {
        return devReqGetExternalHardDiskInfoNative(mNativeContextPointer, deviceId,cmdType);
    }

    public int devReqGetFaceComparisonCurrentModeGroupInfo(long devID, int chnID, boolean isLibGroupList) {
        // The group-list choice is passed to native code as 1 for the library group list and 0
        // otherwise.
        return devReqGetFaceComparisonCurrentModeGroupInfoNative(mNativeContextPointer,devID,chnID,isLibGroupList?1:0);
    }

    public int devReqGetFaceComparisonStatus(long deviceID, int channelID) {
        return devReqGetFaceComparisonStatusNative(mNativeContextPointer,deviceID,channelID);
    }

    public int devReqGetFaceEvent(long deviceId, int chnId, int requestCount, boolean isDescending, int eventType, int photoType) {
        return devReqGetFaceEventNative(mNativeContextPointer,deviceId,chnId,  requestCount, isDescending, eventType, photoType);
    }

    public int devReqGetFaceEventCalenderDateList(long devId, int chnId, long startTime, long endTime) {
        return devReqGetFaceEventCalenderDateListNative(mNativeContextPointer,devId,chnId,startTime,endTime);
    }

    public int devReqGetFaceGalleryAnyFaceEvents(long deviceID, long startTime, long endTime, int channelID) {
        return devReqGetFaceGalleryAnyFaceEventsNative(mNativeContextPointer,deviceID,startTime,endTime,channelID);
    }

    public int devReqGetFaceGalleryStatus(long devId, int chnId) {
        return devReqGetFaceGalleryStatusNative(mNativeContextPointer,devId,chnId);
    }

    public int devReqGetFamilyFaceAtIndex(long deviceID, int channelID, int indexListSize, boolean isAscend, int indexList) {
        // The sort direction is sent as 1 for ascending and 0 for descending.
        return devReqGetFamilyFaceAtIndexNative(mNativeContextPointer,deviceID,channelID,indexListSize,isAscend?1:0,indexList);
    }

    public int devReqGetFamilyFaceList(long deviceID, int channelID) {
        return devReqGetFamilyFaceListNative(mNativeContextPointer,deviceID,channelID);
    }

    public int devReqGetHardDiskInfo(long deviceID, int type) {
        return devReqGetHardDiskInfoNative(mNativeContextPointer,deviceID,type);
    }

    public int devReqGetHeatMap(long deviceId, int listType, int chnId, long startTime, long endTime, String timezone, TPHeatMapGeneratorJNI heatMapGeneratorJNI) {
        // The heat map generator's native handle is handed over, so the generator must stay alive
        // until the request finishes; a null generator throws here. The list type and channel id
        // swap places in the native call.
        return devReqGetHeatMapNative(mNativeContextPointer, deviceId, chnId, listType, startTime, endTime, timezone, heatMapGeneratorJNI.getNativeHandle());
    }

    public int devReqGetIPCOsdCurFontSize(long deviceId, int deviceType, int channelId) {
        return devReqGetIPCOsdCurFontSizeNative(mNativeContextPointer, deviceId, deviceType, channelId);
    }

    public int devReqGetImageSwitchConfig(long deviceId, int chl, int channel) {
        return devReqGetImageSwitchConfigNative(mNativeContextPointer, deviceId, chl, channel);
    }

    public int devReqGetLEDStatus(long deviceId, int chl, int channel) {
        return devReqGetLEDStatusNative(mNativeContextPointer,deviceId, chl,channel);
    }

    public int devReqGetLTEDataUsage(long deviceId, int chl) {
        return devReqGetLTEDataUsageNative(mNativeContextPointer, deviceId, chl);
    }

    public int devReqGetLTEInternetInfo(long deviceId, int chl) {
        return devReqGetLTEInternetInfoNative(mNativeContextPointer, deviceId, chl);
    }

    public int devReqGetLTEStatusInfo(long deviceId, int chl) {
        return devReqGetLTEStatusInfoNative(mNativeContextPointer, deviceId, chl);
    }

    public int devReqGetLTETrafficLimit(long deviceId, int chl) {
        return devReqGetLTETrafficLimitNative(mNativeContextPointer, deviceId, chl);
    }

    public int devReqGetLoadPowerScheduleList(long deviceId, int chl) {
        // Request half of the load schedule pair; devOnGetLoadPowerScheduleList reads the list
        // afterwards.
        return devReqGetLoadPowerScheduleListNative(mNativeContextPointer, deviceId, chl);
    }

    public int devReqGetMarkerBoxSeparateStatus(long deviceId, int listType, int channelId) {
        return devReqGetMarkerBoxSeparateStatusNative(mNativeContextPointer, deviceId, listType, channelId);
    }

}
