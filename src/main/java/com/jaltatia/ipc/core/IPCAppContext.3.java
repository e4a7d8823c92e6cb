package com.jaltatia.ipc.core;

import androidx.annotation.NonNull;
import com.jaltatia.datepickerlibrary.date.DateFormatUtils;
import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.CameraDisplayProbeDeviceBean;
import com.jaltatia.ipc.bean.ChannelBean;
import com.jaltatia.ipc.bean.CloudStorageEvent;
import com.jaltatia.ipc.bean.CloudStorageRecordGroupInfo;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.DeviceBeanFromOnvif;
import com.jaltatia.ipc.bean.DeviceExternalHardDiskInfo;
import com.jaltatia.ipc.bean.DeviceMissingExternalHardDiskInfo;
import com.jaltatia.ipc.bean.DevicePtzConfig;
import com.jaltatia.ipc.bean.DeviceRAIDInfo;
import com.jaltatia.ipc.bean.DeviceStorageInfo;
import com.jaltatia.ipc.bean.DeviceWifiConnectionInfo;
import com.jaltatia.ipc.bean.DstManualInfoBean;
import com.jaltatia.ipc.bean.FaceComparisonGroupInfo;
import com.jaltatia.ipc.bean.FollowedPersonBean;
import com.jaltatia.ipc.bean.GreeterBean;
import com.jaltatia.ipc.bean.IPCDeviceForPreview;
import com.jaltatia.ipc.bean.IPCDisplayConfigInfo;
import com.jaltatia.ipc.bean.IPCMotorCapabilityBean;
import com.jaltatia.ipc.bean.IPCParkInfo;
import com.jaltatia.ipc.bean.IPCPathTourInfo;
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
import com.jaltatia.ipc.bean.OSDCapabilityBean;
import com.jaltatia.ipc.bean.OSDCurFontSize;
import com.jaltatia.ipc.bean.OSDInfoBean;
import com.jaltatia.ipc.bean.PanoramaMultiPointRecordBean;
import com.jaltatia.ipc.bean.ParamBean;
import com.jaltatia.ipc.bean.PassengerFlowSetting;
import com.jaltatia.ipc.bean.PlanBean;
import com.jaltatia.ipc.bean.PlaybackScaleBean;
import com.jaltatia.ipc.bean.PolygonRegionInfo;
import com.jaltatia.ipc.bean.RebootInfoBean;
import com.jaltatia.ipc.bean.RecordPlanBean;
import com.jaltatia.ipc.bean.RegionInfo;
import com.jaltatia.ipc.bean.ShareBlockBean;
import com.jaltatia.ipc.bean.TimezoneInfoBean;
import com.jaltatia.ipc.bean.UserDefineAudioBean;
import com.jaltatia.ipc.feature.message.FirebaseMessageManager;
import com.jaltatia.ipc.ui.album.LocalAlbumApi;
import com.jaltatia.ipc.ui.devicelist.DeviceListDataSource;
import com.jaltatia.ipc.util.file.FileStorageUtils;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public class IPCAppContext implements LocalAlbumApi, DeviceListDataSource {

    /**
     * The native context is created when the field is initialised, so it exists before any
     * constructor body runs. It takes the storage root, cache and log paths, the app version, the
     * phone model, the push token and the system language. Every method below passes this pointer
     * as the first native argument.
     */
    protected long mNativeContextPointer = appInitNative(FileStorageUtils.getRootPath(), FileStorageUtils.getCachePath(), FileStorageUtils.getLogPath(), DeviceUtils.getAppVersion(IPCApplication.instance), DeviceUtils.getPhoneModel(IPCApplication.instance), FirebaseMessageManager.getPushToken(), DeviceUtils.getSystemLanguage(IPCApplication.instance));









    public PlanBean devGetDeviceAlarmPlan(long devId, int channelId, int listType){
        return devGetDeviceAlarmPlanNative(this.mNativeContextPointer,devId,channelId,listType);
    }









    /**
     * Looks a device up by its cloud ID. The third argument of -1 is the value this class uses
     * whenever the caller gives no channel.
     */
    public DeviceBean devGetDeviceBeanByCloudId(String cloudDeviceId, int listType) {
        return devGetDeviceBeanByCloudId(cloudDeviceId, listType, -1);
    }

    @Override
    public DeviceBean devGetDeviceBeanById(long devId, int listType) {
        return devGetDeviceBeanById(devId, listType, -1);
    }









    @Override
    public ArrayList<DeviceBean> devGetDeviceList(int listType) {
        return devGetDeviceListNative(this.mNativeContextPointer, listType);
    }


    public ArrayList<DeviceBean> devGetDeviceListInListTypeOnly(int listType) {
        return devGetDeviceListInListTypeOnlyNative(this.mNativeContextPointer, listType);
    }









    /**
     * Shares one native call with devGetDeviceListOnDiskStatus. The last argument is 1 here and 0
     * there, and that flag is the only difference between the two.
     */
    public ArrayList<DeviceBean> devGetDeviceListOnDiskDetectStatus(int listType, int hdPart) {
        return devGetDeviceListOnDiskStatusNative(this.mNativeContextPointer, listType, hdPart, 1);
    }

    public ArrayList<DeviceBean> devGetDeviceListOnDiskStatus(int listType, int hdPart) {
        return devGetDeviceListOnDiskStatusNative(this.mNativeContextPointer, listType, hdPart, 0);
    }

    public ArrayList<DeviceBean> devGetDeviceListWithoutShare(int listType) {
        return devGetDeviceListWithoutShareNative(this.mNativeContextPointer, listType);
    }



    public boolean devGetDeviceOfflineSubscribe(@NonNull String deviceID) {
        return devGetDeviceOfflineSubscribeNative(mNativeContextPointer, deviceID);
    }

    public String devGetDeviceOfflineTime(long jid, int lstId) {
        return devGetDeviceOfflineTimeNative(this.mNativeContextPointer, jid, lstId);
    }









    public IPCDisplayConfigInfo devGetDisplayConfig(long devId, int channelId) {
        return devGetDisplayConfigNative(mNativeContextPointer, devId, channelId);
    }









    public ArrayList<CameraDisplayProbeDeviceBean> devGetDisplayDiscoverProbeDevices(long deviceId, int channelId) {
        return devGetDisplayDiscoverProbeDevicesNative(mNativeContextPointer, deviceId, channelId);
    }









    public ArrayList<DeviceExternalHardDiskInfo> devGetExternalHardDiskInfos(long deviceId, int channelId, int listType) {
        return devGetExternalHardDiskInfosNative(this.mNativeContextPointer, deviceId, channelId, listType);
    }









    public FaceComparisonGroupInfo devGetFaceComparisonCurrentModeGroupInfo(long devId, int channelId, boolean isLocal) {
        // The native side takes isLocal as an int, 1 for true and 0 for false. The other face
        // methods convert it the same way.
        return devGetFaceComparisonCurrentModeGroupInfoNative(mNativeContextPointer, devId, channelId, isLocal ? 1 : 0);
    }









    public ArrayList<CloudStorageEvent> devGetFaceEvents(long devId, int channelId, int dataStorageType, boolean isLocal) {
        return devGetFaceEventsNative(mNativeContextPointer, devId, channelId, dataStorageType, isLocal ? 1 : 0);
    }

    /**
     * Builds the face-event list shown in the UI, grouped by hour. isShowAll fetches every face
     * event and ignores dataStorageType and isLocal. If there are no events, the result is an
     * empty list, never null.
     */
    public ArrayList<CloudStorageRecordGroupInfo> devGetFaceEventsForUI(long timeStamp, long devId, int channelId, boolean isShowAll, boolean isLocal, int dataStorageType) {
        Calendar instance = DeviceUtils.getCalendarFromTimeStamp(timeStamp);
        ArrayList<CloudStorageEvent> devGetFaceEvents;
        ArrayList<CloudStorageRecordGroupInfo> arrayList = new ArrayList<>();
        if (isShowAll) {
            devGetFaceEvents = devGetAllFaceEvents(devId, channelId);
        } else {
            devGetFaceEvents = devGetFaceEvents(devId, channelId, dataStorageType, isLocal);
        }
        // The events are sorted before grouping, so the groups are created in the events' sorted
        // order.
        Collections.sort(devGetFaceEvents);
        if (!devGetFaceEvents.isEmpty()) {
            // Group the events by the hour offset from the reference time, keeping insertion order
            LinkedHashMap linkedHashMap = new LinkedHashMap();
            Iterator<CloudStorageEvent> it = devGetFaceEvents.iterator();
            while (it.hasNext()) {
                CloudStorageEvent next = it.next();
                // The group key is the whole number of hours between the event start and the
                // reference calendar time. For example, a start 2h30m after the reference gives
                // 9,000,000 ms / 1000 / 3600 = 2. Integer division truncates toward zero, so
                // starts 30 minutes before and 30 minutes after the reference both give 0 and
                // share a group.
                String groupKey = DateFormatUtils.format(IPCApplication.instance.getString(R.string.cloud_storage_list_group_formatter), ((next.getStartTimeStamp() - instance.getTimeInMillis()) / 1000) / 3600);
                if (linkedHashMap.containsKey(groupKey)) {
                    ((ArrayList) linkedHashMap.get(groupKey)).add(next);
                } else {
                    ArrayList arrayList2 = new ArrayList();
                    arrayList2.add(next);
                    linkedHashMap.put(groupKey, arrayList2);
                }
            }
            if (!linkedHashMap.isEmpty()) {
                for (String next2 : (Set<String>) linkedHashMap.keySet()) {
                    // Each group is sorted again before it is wrapped. This keeps the order within
                    // a group independent of how the events were inserted.
                    Collections.sort((List) linkedHashMap.get(next2));
                    arrayList.add(new CloudStorageRecordGroupInfo(next2, (ArrayList) linkedHashMap.get(next2)));
                }
            }
        }
        return arrayList;
    }









    public FollowedPersonBean devGetFaceInfoById(long devId, int channelId, int faceId, boolean isLocal) {
        return devGetFaceInfoByIdNative(mNativeContextPointer, devId, channelId, faceId, isLocal ? 1 : 0);
    }









    public ArrayList<FollowedPersonBean> devGetFaceList(long devId, int channelId, boolean isLocal) {
        return devGetFaceListNative(mNativeContextPointer, devId, channelId, isLocal ? 1 : 0);
    }

    /**
     * Returns the faces from the event list, newest start time first. A null or empty native
     * result becomes a new empty list.
     */
    public ArrayList<FollowedPersonBean> devGetFaceListByTime(long devId, int channelId, long timeStampFrom, long timeStampTo) {
        ArrayList<FollowedPersonBean> devGetFaceListInEventList = devGetFaceListInEventList(devId, channelId);
        if (devGetFaceListInEventList == null || devGetFaceListInEventList.isEmpty()) {
            return new ArrayList<>();
        }
        // Newest first
        Collections.sort(devGetFaceListInEventList, new Comparator<FollowedPersonBean>() {
            @Override
            public int compare(FollowedPersonBean lhs, FollowedPersonBean rhs) {
                return (int) (rhs.getStartTimeStamp() - lhs.getStartTimeStamp());
            }
        });
        return devGetFaceListInEventList;
    }

    public ArrayList<FollowedPersonBean> devGetFaceListInEventList(long devId, int channelId) {
        return devGetFaceListInEventListNative(mNativeContextPointer, devId, channelId);
    }









    public boolean devGetFirmwareUpdateSubscribe(@NonNull String deviceID) {
        return devGetFirmwareUpdateSubscribeNative(mNativeContextPointer, deviceID);
    }








    @Override
    public IPCDeviceForPreview devGetFirstDeviceForPreviewInCurrentGroupByListType(int listType) {
        return devGetFirstDeviceForPreviewInCurrentGroupByListTypeNative(mNativeContextPointer, listType);
    }








    public GreeterBean devGetGreeterConfig(long devId, int channelId) {
        return devGetGreeterConfigNative(mNativeContextPointer, devId, channelId);
    }

    @Override
    public DeviceBean devGetGroupDevice(String groupId, String deviceId, boolean withFilter) {
        return devGetGroupDeviceNative(IPCAppContext.this.mNativeContextPointer, groupId, deviceId);
    }



    @Override
    public ArrayList<DeviceBean> devGetGroupDeviceList(String groupId) {
        return devGetGroupDeviceListNative(IPCAppContext.this.mNativeContextPointer, groupId);
    }


    @Override
    public ArrayList<DeviceBean> devGetGroupDeviceListForMainActivity(String groupId) {
        // This is the main-screen variant and uses the filtered list. devGetGroupSelectCameraList
        // asks for the same list unfiltered.
        return devGetGroupDeviceListWithFilter(groupId, true);
    }


    public ArrayList<DeviceBean> devGetGroupSelectCameraList(String groupId) {
        return devGetGroupDeviceListWithFilter(groupId, false);
    }









    public boolean devGetHasDeviceById(long devId, int channelId, int listType) {
        return devGetHasDeviceByIdNavite(mNativeContextPointer, devId, channelId, listType);
    }

    public int devGetHasFWNewNotify(long devId, int listType) {
        return devGetHasFWNewNotifyNative(mNativeContextPointer, devId, listType);
    }





    public boolean devGetHasUnformattedSDDevice(int listType) {
        return devGetHasUnformattedSDDeviceNative(this.mNativeContextPointer, listType);
    }









    public String devGetIPCRecoveryInfo() {
        return devGetIPCRecoveryInfoNative(mNativeContextPointer);
    }









    public boolean devGetIfNeedUpgradePreset() {
        return devGetIfNeedUpgradePresetNative(this.mNativeContextPointer);
    }









    public boolean devGetIsPasswordInvalid(long devId) {
        return devGetIsPasswordInvalidNative(mNativeContextPointer, devId);
    }









    public LTEInfoBean devGetLTEInfo(long devId, int channelId) {
        return devGetLTEInfoNative(mNativeContextPointer, devId, channelId);
    }

    public LTETrafficAndLimitBean devGetLTETrafficLimit(long devId, int channelId) {
        return devGetLTETrafficLimitNative(mNativeContextPointer, devId, channelId);
    }









    public LampBean devGetLampBean(long devId, int channelId, int listType) {
        return devGetLampBeanNative(mNativeContextPointer, devId, channelId, listType);
    }









    public ArrayList<LineCrossingDetectPolylineRegionInfo> devGetLineCrossingDetectPolylineRegionInfos(long devId, int channelId, int listType) {
        return devGetLineCrossingDetectPolylineRegionInfosNative(mNativeContextPointer, devId, channelId, listType);
    }

    public ArrayList<LineCrossingDetectRegionInfo> devGetLineCrossingDetectRegionInfos(long devId, int channelId, int listType) {
        return devGetLineCrossingDetectRegionInfosNative(mNativeContextPointer, devId, channelId, listType);
    }







    public LinkageCapabilityBean devGetLinkageCapabilityBean(long devId, int channelId, int listType) {
        return devGetLinkageCapabilityBeanNative(mNativeContextPointer, devId, channelId, listType);
    }









    public int devGetLoadListTaskID(int listType) {
        return devGetLoadListTaskIDNative(mNativeContextPointer, listType);
    }



    public int devGetLoadRemoteAndLocalDeviceTaskID() {
        return devGetLoadRemoteAndLocalDeviceTaskIDNative(mNativeContextPointer);
    }



    @Override
    public ArrayList<DeviceBean> devGetLocalDeviceList() {
        // List type 1 is the local device list.
        ArrayList<DeviceBean> devGetDeviceList = devGetDeviceList(1);
        // NVR channels take the list type of their device
        for (DeviceBean deviceBean : devGetDeviceList) {
            if (deviceBean.isNVR()) {
                ArrayList<ChannelBean> channelList = deviceBean.getChannelList();
                // A null or empty channel list is skipped.
                if (channelList != null && channelList.size() != 0) {
                    Iterator<ChannelBean> it = channelList.iterator();
                    while (it.hasNext()) {
                        it.next().setListType(deviceBean.getListType());
                    }
                }
            }
        }
        return devGetDeviceList;
    }









    public DstManualInfoBean devGetManualDstInfo(long devId, int channelId, int listType) {
        return devGetDstManualInfoNative(mNativeContextPointer, devId, channelId, listType);
    }









    public DeviceMissingExternalHardDiskInfo devGetMissingExternalHardDiskInfo(long devId, int channelId, int listType) {
        return devGetMissingExternalHardDiskInfoNative(this.mNativeContextPointer, devId, channelId, listType);
    }

    public ArrayList<PolygonRegionInfo> devGetMotionDetPolygonRegionInfos(long devId, int channelId, int listType) {
        return devGetMotionDetPolygonRegionInfoNative(IPCAppContext.this.mNativeContextPointer, devId, channelId, listType);
    }

    public ArrayList<RegionInfo> devGetMotionDetRegionInfos(long devId, int channelId, int listType) {
        return devGetMotionDetRegionInfosNative(IPCAppContext.this.mNativeContextPointer, devId, channelId, listType);
    }









    public IPCMotorCapabilityBean devGetMotorCapability(long devId, int channelId, int listType) {
        return devGetMotorCapabilityNative(mNativeContextPointer, devId, channelId, listType);
    }









    public ArrayList<PanoramaMultiPointRecordBean> devGetMultiPointPlanList(long devId, int channelId) {
        // The native result may be null or empty. Both cases are replaced by a new empty list, so
        // callers can always iterate the result.
        ArrayList<PanoramaMultiPointRecordBean> devGetMultiPointPlanListNative = devGetMultiPointPlanListNative(mNativeContextPointer, devId, channelId);
        if (devGetMultiPointPlanListNative == null || devGetMultiPointPlanListNative.isEmpty()) {
            return new ArrayList<PanoramaMultiPointRecordBean>();
        }
        return devGetMultiPointPlanListNative;
    }









    public ArrayList<MultiSensorLinkageBean> devGetMultiSensorLinkageBeanList(long devId, int channelId, int maxTaskCount, int mode) {
        return devGetMultiSensorLinkageBeanListNative(mNativeContextPointer, devId, channelId, maxTaskCount, mode);
    }

    public NVRAudioCapabilityBean devGetNVRAudioCapability(long devId, int channelId) {
        return devGetNVRAudioCapabilityNative(mNativeContextPointer, devId, channelId);
    }

    public int[] devGetNVRSharedChannelIDs(long devId, int listType) {
        return devGetNVRSharedChannelIDsNative(mNativeContextPointer, devId, listType);
    }









    public int devGetNVRTalkbackMode(long devId, int channelId, int listType) {
        return devGetNVRTalkbackModeNative(mNativeContextPointer, devId, channelId, listType);
    }









    public int devGetNewFaceIDByOldFaceId(long devId, int channelId, int oldFaceId, boolean isLocal) {
        return devGetNewFaceIDByOldFaceIdNative(mNativeContextPointer, devId, channelId, oldFaceId, isLocal ? 1 : 0);
    }

    public String devGetNewFirmwareVersion(long devId, int listType) {
        return devGetNewFirmwareVersionNative(mNativeContextPointer, devId, listType);
    }









    public OSDCurFontSize devGetOSDCurFontSize(long devId, int channelId, int listType) {
        return devGetOSDCurFontSizeNative(mNativeContextPointer, devId, channelId, listType);
    }









    public OSDInfoBean devGetOSDInfo(long devId, int channelId, int listType) {
        return devGetOSDInfoNative(mNativeContextPointer, devId, channelId, listType);
    }

    public ArrayList<DeviceBeanFromOnvif> devGetOnboardScannedNewDevices(int what) {
        // With no filter argument, the filter is on. Use devGetOnboardScannedNewDevicesWithFilter
        // to turn it off.
        return devGetOnboardScannedNewDevicesNative(IPCAppContext.this.mNativeContextPointer, what, true);
    }

    public ArrayList<DeviceBeanFromOnvif> devGetOnboardScannedNewDevicesWithFilter(int what, boolean withFilter) {
        return devGetOnboardScannedNewDevicesNative(IPCAppContext.this.mNativeContextPointer, what, withFilter);
    }

    public OSDCapabilityBean devGetOsdCapability(long devId, int channelId, int listType) {
        return devGetOsdCapabilityNative(mNativeContextPointer, devId, channelId, listType);
    }









    public String devGetPanoramaUri(long devId, int channelId) {
        return devGetPanoramaUriNative(mNativeContextPointer, devId, channelId);
    }









    public IPCParkInfo devGetParkInfo(long devId, int channelId, int listType) {
        return devGetParkInfoNative(mNativeContextPointer, devId, channelId, listType);
    }









    public PassengerFlowSetting devGetPassengerFlowSetting(long devId, int channelId) {
        return devGetPassengerFlowSettingNative(mNativeContextPointer, devId, channelId);
    }









    public DevicePtzConfig devGetPathTourConfig(long devId, int channelId, int listType) {
        return devGetPathTourConfigNative(mNativeContextPointer, devId, channelId, listType);
    }

    public List<IPCPathTourInfo> devGetPathTourInfoList(long devId, int channelId, int listType) {
        return devGetPathTourInfoListNative(mNativeContextPointer, devId, channelId, listType);
    }

    public ArrayList<PlaybackScaleBean> devGetPlaybackScaleCapability(long devId, int channelId) {
        return devGetPlaybackScaleCapabilityNative(mNativeContextPointer, devId, channelId);
    }









    public String devGetPresetFileUrl(long devId, int channelId, int presetId, int listType) {
        return devGetPresetFileUrlNative(mNativeContextPointer, devId, channelId, presetId, listType);
    }









    public int devGetRAIDCount(long devId, int channelId, int listType) {
        return devGetRAIDCountNative(mNativeContextPointer, devId, channelId, listType);
    }

    public ArrayList<DeviceRAIDInfo> devGetRAIDInfos(long devId, int channelId, int listType) {
        return devGetRAIDInfosNative(mNativeContextPointer, devId, channelId, listType);
    }

    public int devGetRAIDStatus(long devId, int channelId, int listType) {
        return devGetRAIDStatusNative(this.mNativeContextPointer, devId, channelId, listType);
    }









    public ArrayList<RecordPlanBean> devGetRecordCustomPlanBeans(long devId, int channelId, int listType) {
        return devOnGetRecordCustomPlanBeansNative(mNativeContextPointer, devId, channelId, listType);
    }

    public int devGetRecordPlanType(long devId, int channelId) {
        return devGetRecordPlanTypeNative(mNativeContextPointer, devId, channelId);
    }

    public String devGetRecordableLength(long devId, int channelId, int listType) {
        // The native string goes through replaceErrorMsg before it is returned, so callers get the
        // text after replacement.
        return replaceErrorMsg(IPCAppContext.this.devGetRecordableLengthNative(mNativeContextPointer, devId, channelId, listType));
    }

    public ArrayList<DeviceBean> devGetRemoteDeviceListByBindTime(String groupId) {
        return devGetRemoteDeviceListByBindTimeNative(this.mNativeContextPointer, groupId);
    }









    public ArrayList<ParamBean> devGetRingToneLists(long devId, int channelId) {
        return devGetRingToneListsNative(mNativeContextPointer, devId, channelId);
    }









    /**
     * Progress is read through the same native entry point as the format request. The final false
     * is what selects a progress query instead of a new format.
     */
    public int devGetSDFormatProgress(long devId, String hdPart, int what) {
        return devReqFormatSDNative(mNativeContextPointer, devId, hdPart, what, false);
    }









    public ArrayList<ParamBean> devGetSaverPicInfo(long devId, int channelId) {
        return devGetSaverPicInfoNative(mNativeContextPointer, devId, channelId);
    }









    public IPCScanTour devGetScanTour(long devId, int channelId) {
        return devGetScanTourNative(mNativeContextPointer, devId, channelId);
    }

    public DeviceBeanFromOnvif devGetScannedDeviceByMac(String mac) {
        return devGetScannedDeviceByMacNative(this.mNativeContextPointer, mac);
    }

    public ArrayList<DeviceBeanFromOnvif> devGetScannedDeviceList() {
        return devGetScannedDeviceListNative(this.mNativeContextPointer);
    }

    public ArrayList<DeviceBeanFromOnvif> devGetScannedNewDevices(int what) {
        // With no filter argument, the filter is on, which matches devGetOnboardScannedNewDevices.
        return devGetScannedNewDevicesNative(IPCAppContext.this.mNativeContextPointer, what, true);
    }

    public ArrayList<DeviceBeanFromOnvif> devGetScannedNewDevicesWithFilter(int what, boolean withFilter) {
        return devGetScannedNewDevicesNative(IPCAppContext.this.mNativeContextPointer, what, withFilter);
    }









    public boolean devGetSetMarkerBoxSeparateStatusByCode(long devId, int channelId, int listType, int code) {
        return devGetSetMarkerBoxSeparateStatusByCodeNative(IPCAppContext.this.mNativeContextPointer, devId, channelId, listType, code);
    }

    public ArrayList<ShareBlockBean> devGetShareBlockList() {
        return devGetShareBlockListNative(this.mNativeContextPointer);
    }









    public ArrayList<DeviceStorageInfo> devGetStorageInfos(long devId, int channelId, int listType) {
        return devGetStorageInfosNative(mNativeContextPointer, devId, channelId, listType);
    }









    public TimezoneInfoBean devGetTimezoneInfo(long devId, int channelId, int listType){
       return devGetTimezoneInfoNative(this.mNativeContextPointer,devId,channelId,listType);
   }









   public RebootInfoBean devGetTimingRebootInfo(long devId, int channelId){
        return devGetTimingRebootInfoNative(this.mNativeContextPointer,devId,channelId);
   }









   /**
    * This public method and the native call share a name. The overloads are told apart only by the
    * pointer parameter.
    */
   public boolean devGetTopicSubscriptionNative(){
        return devGetTopicSubscriptionNative(this.mNativeContextPointer);
   }









   public IPCTourInfo devGetTourInfo(long devId, int channelId){
        return devGetTourInfoNative(this.mNativeContextPointer,devId,channelId);
   }





    public List<UserDefineAudioBean> devGetUserDefAudioAlarmList(long devId, int channelId, int listType) {
        return devGetUserDefAudioAlarmListNative(mNativeContextPointer, devId, channelId, listType);
    }









    public DeviceWifiConnectionInfo devGetWifiConnectionInfo(long jid, int lstId) {
        return devGetWifiConnectionInfoNative(mNativeContextPointer, jid, lstId);
    }







/**
 * The verification code is passed as a String here. devIPCForgetPasswordNew takes it as an int and
 * calls a different native entry point.
 */
public int devIPCForgetPassword(long jid, int lstId, String verifyCode) {
        return devIPCForgetPasswordNative(mNativeContextPointer, jid, lstId, verifyCode);
    }

    public int devIPCForgetPasswordNew(long jid, int lstId, int verifyCode) {
        return devIPCForgetPasswordNewNative(mNativeContextPointer, jid, lstId, verifyCode);
    }


}
