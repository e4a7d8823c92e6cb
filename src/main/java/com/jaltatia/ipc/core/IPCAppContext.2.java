package com.jaltatia.ipc.core;

import com.jaltatia.datepickerlibrary.date.DateFormatUtils;
import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.AlarmAudioTypeCapabilityBean;
import com.jaltatia.ipc.bean.BusinessShareDeviceBean;
import com.jaltatia.ipc.bean.CPEInfo;
import com.jaltatia.ipc.bean.ChannelBean;
import com.jaltatia.ipc.bean.ChmAddingDeviceBean;
import com.jaltatia.ipc.bean.CloudStorageEvent;
import com.jaltatia.ipc.bean.CloudStorageOrderBean;
import com.jaltatia.ipc.bean.CloudStorageRecordBean;
import com.jaltatia.ipc.bean.CloudStorageRecordGroupInfo;
import com.jaltatia.ipc.bean.CloudStorageServiceInfo;
import com.jaltatia.ipc.bean.DetectionInfoBean;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.DeviceClientConnectionBean;
import com.jaltatia.ipc.bean.DstInfoBean;
import com.jaltatia.ipc.bean.FollowedPersonBean;
import com.jaltatia.ipc.bean.IPCPresetParam;
import com.jaltatia.ipc.bean.PlanBean;
import com.jaltatia.ipc.bean.ReceiptAddressProvinceBean;
import com.jaltatia.ipc.bean.ReceiptBean;
import com.jaltatia.ipc.bean.ReceiptDeliveryBean;
import com.jaltatia.ipc.bean.RecordPlanBean;
import com.jaltatia.ipc.bean.RegionInfo;
import com.jaltatia.ipc.bean.ServeTransBean;
import com.jaltatia.ipc.common.TPEditTextValidator;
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
import java.util.Set;

public class IPCAppContext implements LocalAlbumApi, DeviceListDataSource {

    /**
     * The native context is created when the instance is constructed, from the storage paths, app
     * and device info, and the push token. Every native call below passes mNativeContextPointer,
     * so they all depend on this initializer having run.
     */
    protected long mNativeContextPointer = appInitNative(FileStorageUtils.getFileHead(),
            FileStorageUtils.getDownloadFileHead(), FileStorageUtils.getBeautyFileHead(),
            DeviceUtils.getAppVersion(IPCApplication.instance),
            DeviceUtils.getDeviceModel(IPCApplication.instance),
            FirebaseMessageManager.getToken(),
            DeviceUtils.getProjectId(IPCApplication.instance));

    private WindowController mWindowControllerPreview;
    private WindowController mWindowControllerPlayback;

    public int cloudReqUploadFeedback(String userName, String questionType, String mailAddress, String feedBack, String phoneNum, String address) {
        return cloudReqUploadFeedbackNative(userName, questionType, mailAddress, feedBack, phoneNum, address, mNativeContextPointer);
    }

    public TPEditTextValidator.SanityCheckResult cloudSanityCheck(String value, String type, String maxLimit) {
        TPEditTextValidator.SanityCheckResult result = cloudSanityCheckNative(value, type, maxLimit, mNativeContextPointer);
        // Rebuilds the result with the same error code but with the message passed through
        // replaceErrorMsg. The object returned by the native check is not passed out directly.
        return new TPEditTextValidator.SanityCheckResult(result.errorCode, replaceErrorMsg(result.errorMsg));
    }

    /**
     * Builds the hour-grouped cloud storage event list for one day, for display. Returns an empty
     * list when there are no events in the range.
     */
    public ArrayList<CloudStorageRecordGroupInfo> cloudStorageCreateDataListForUI(long startTimeInMillis, String deviceID, int channelID) {

        Calendar startTime = DeviceUtils.toCalendar(startTimeInMillis);

        ArrayList<CloudStorageRecordGroupInfo> dataList = new ArrayList<>();

        // Only events from the start time up to the end of the same calendar day are fetched,
        // using the day end of the start time's year, month and day. The start time is not rounded
        // down to midnight first.
        ArrayList<CloudStorageEvent> eventList
                = cloudStorageGetEventListByTime(deviceID, channelID, startTime.getTimeInMillis(), DeviceUtils.getDayEndTimeInMillis(startTime.get(Calendar.YEAR), startTime.get(Calendar.MONTH), startTime.get(Calendar.DAY_OF_MONTH)));

        // The sort happens before grouping, so groups are created in time order, and LinkedHashMap
        // keeps that insertion order for the result list. Each group is sorted again at line 102,
        // but since the whole list was already sorted, the order inside each group does not
        // change.
        Collections.sort(eventList);

        if (eventList.isEmpty()) {
            return dataList;
        }

        // events grouped by the hour they start in, counted from the start time
        LinkedHashMap<String, ArrayList<CloudStorageEvent>> linkedHashMap = new LinkedHashMap<>();

        for (CloudStorageEvent item : eventList) {
            long timestamp = item.getStartTimeStamp();
            // Each event is keyed by the number of whole hours between the day's start time and
            // the event's start, rendered through the group format string. For example, with a
            // 00:00 start, an event at 02:45 gives (9900000 / 1000 / 3600) = 2, so it joins the
            // same group as an event at 02:05. Integer division truncates toward zero, so an event
            // starting before the start time by less than an hour also lands in hour 0.
            String time = DateFormatUtils.format(IPCApplication.instance.getString(R.string.cloud_storage_list_group_formatter), (timestamp - startTime.getTimeInMillis()) / 1000L / 3600L);

            if (linkedHashMap.containsKey(time)) {
                linkedHashMap.get(time).add(item);
            } else {
                ArrayList<CloudStorageEvent> itemGroupList = new ArrayList<>();
                itemGroupList.add(item);
                linkedHashMap.put(time, itemGroupList);
            }
        }

        // This branch is unreachable when the event list is non-empty, because every event creates
        // or joins a group. It returns an empty list as a fallback.
        if (linkedHashMap.isEmpty()) {
            return dataList;
        } else {
            Set<String> keys = linkedHashMap.keySet();
            for (String curGroupTime : keys) {
                Collections.sort(linkedHashMap.get(curGroupTime));
                dataList.add(new CloudStorageRecordGroupInfo(curGroupTime, linkedHashMap.get(curGroupTime)));
            }

            return dataList;
        }
    }

    public String cloudStorageGetAliNotifyUrl() {
        return cloudStorageGetAliNotifyUrlNative(mNativeContextPointer);
    }

    public ArrayList<CloudStorageServiceInfo> cloudStorageGetCompanyServiceList() {
        return cloudStorageGetCompanyServiceListNative(mNativeContextPointer);
    }

    public CloudStorageServiceInfo cloudStorageGetCurServiceInfo(String deviceID, int channelID) {

        // The returned object is dereferenced without a null check, so a null result from native
        // throws NullPointerException here.
        CloudStorageServiceInfo serviceInfo = cloudStorageGetCurServiceInfoNative(mNativeContextPointer, deviceID, channelID, 0);
        // Service type is forced to 0 to match the last argument passed to the native query.
        serviceInfo.setServiceType(0);

        return serviceInfo;
    }

    public CloudStorageServiceInfo cloudStorageGetCurrentCompanyShareService() {
        return cloudStorageGetCurrentCompanyShareServiceNative(mNativeContextPointer);
    }

    public ReceiptDeliveryBean cloudStorageGetDelivery(int id) {
        return cloudStorageGetDeliveryNative(mNativeContextPointer, id);
    }

    public ArrayList<ReceiptDeliveryBean> cloudStorageGetDeliveryList() {
        return cloudStorageGetDeliveryListNative(mNativeContextPointer);
    }

    public boolean cloudStorageGetDeviceProbation(String deviceID) {
        return cloudStorageGetDeviceProbationNative(mNativeContextPointer, deviceID);
    }

    public ArrayList<CloudStorageRecordBean> cloudStorageGetDevsWithEventRecord() {
        return cloudStorageGetDevsWithEventRecordNative(mNativeContextPointer);
    }

    public ArrayList<CloudStorageEvent> cloudStorageGetEventList(String deviceID, int channelID) {
        // The final argument 0 requests the full event list. The latest-event variant passes 1
        // instead.
        return cloudStorageGetEventListNative(mNativeContextPointer, deviceID, channelID, 0);
    }

    public ArrayList<CloudStorageEvent> cloudStorageGetEventListByTime(String deviceID, int channelID, long startTimeInMillis, long endTimeInMillis) {
        return cloudStorageGetEventListByTimeNative(mNativeContextPointer, deviceID, channelID, startTimeInMillis, endTimeInMillis);
    }

    public boolean cloudStorageGetHasDevsWithEventRecord() {
        return cloudStorageGetHasDevsWithEventRecordNative(mNativeContextPointer);
    }

    public boolean cloudStorageGetIfCanDownloadInMobileNetwork() {
        return cloudStorageGetIfCanDownloadInMobileNetworkNative(mNativeContextPointer);
    }

    public ArrayList<ReceiptBean> cloudStorageGetInvoices(ArrayList<String> invoiceIds) {
        // The list size is passed alongside the list. A null invoiceIds throws
        // NullPointerException here.
        return cloudStorageGetInvoiceNative(mNativeContextPointer, invoiceIds, invoiceIds.size());
    }

    public ArrayList<CloudStorageEvent> cloudStorageGetLatestEventList(String deviceID, int channelID) {
        // The same native query as cloudStorageGetEventList, but with mode 1 for the latest
        // events.
        return cloudStorageGetEventListNative(mNativeContextPointer, deviceID, channelID, 1);
    }

    public ReceiptBean cloudStorageGetLatestInvoice() {
        return cloudStorageGetLatestInvoiceNative(mNativeContextPointer);
    }

    public CloudStorageOrderBean cloudStorageGetLatestOrder() {
        return cloudStorageGetLatestOrderNative(mNativeContextPointer);
    }

    public CloudStorageOrderBean cloudStorageGetOrder(String id) {
        return cloudStorageGetOrderNative(mNativeContextPointer, id);
    }

    public ArrayList<CloudStorageOrderBean> cloudStorageGetOrderList() {
        return cloudStorageGetOrderListNative(mNativeContextPointer);
    }

    public ArrayList<CloudStorageServiceInfo> cloudStorageGetServiceInfos(String deviceID, int channelID) {
        return cloudStorageGetServiceInfosNative(mNativeContextPointer, deviceID, channelID, 0);
    }

    public String cloudStorageGetShopUrl() {
        return cloudStorageGetShopUrlNative(mNativeContextPointer);
    }

    public ArrayList<ServeTransBean> cloudStorageGetTransferDevices() {
        return cloudStorageGetTransferDevicesNative(mNativeContextPointer);
    }

    public boolean cloudStorageHasItemInfoOnDate(String devID, int channelID, String time) {
        return cloudStorageHasItemInfoOnDateNative(mNativeContextPointer, devID, channelID, time);
    }

    public boolean cloudStorageInquireDeviceInCompanyShare(String deviceId, int channelId) {
        return cloudStorageInquireDeviceInCompanyShareNative(mNativeContextPointer, deviceId, channelId);
    }

    public ArrayList<ReceiptAddressProvinceBean> cloudStorageReceiptGetAddress(String provinceCode) {
        return cloudStorageReceiptGetAddressNative(mNativeContextPointer, provinceCode);
    }

    public int cloudStorageReqAddDelivery(ReceiptDeliveryBean bean) {
        return cloudStorageReqAddDeliveryNative(mNativeContextPointer, bean);
    }

    public int cloudStorageReqAddInvoice(ReceiptBean bean) {
        return cloudStorageReqAddInvoiceNative(mNativeContextPointer, bean);
    }

    public int cloudStorageReqAddValidDevicesInCompanyShare(ArrayList<BusinessShareDeviceBean> devices, int operation) {
        return cloudStorageReqAddValidDevicesInCompanyShareNative(mNativeContextPointer, devices, operation);
    }

    public int cloudStorageReqAutoStartService(String deviceID, int channelID, int availableDays) {
        return cloudStorageReqAutoStartServiceNative(mNativeContextPointer, deviceID, channelID, availableDays);
    }

    public int cloudStorageReqCheckProbation(final String deviceID) {
        return cloudStorageReqCheckProbationNative(mNativeContextPointer, deviceID);
    }

    public int cloudStorageReqCreateOrder(CloudStorageOrderBean orderBean) {
        return cloudStorageReqCreateOrderNative(mNativeContextPointer, orderBean, 0);
    }

    public int cloudStorageReqDeleteDelivery(int id) {
        return cloudStorageReqDeleteDeliveryNative(mNativeContextPointer, id);
    }

    public int cloudStorageReqDeleteEventList(String deviceID, int channelID, long[] eventIDs) {
        return cloudStorageReqDeleteEventListNative(mNativeContextPointer, deviceID, channelID, eventIDs);
    }

    public int cloudStorageReqDeleteValidDevicesInCompanyShare(ArrayList<BusinessShareDeviceBean> devices, int operation) {
        return cloudStorageReqDeleteValidDevicesInCompanyShareNative(mNativeContextPointer, devices, operation);
    }

    public int cloudStorageReqEditDelivery(ReceiptDeliveryBean bean) {
        return cloudStorageReqEditDeliveryNative(mNativeContextPointer, bean);
    }

    public int cloudStorageReqEnableService(String deviceId, int channelId, String serviceId, boolean enable) {
        return cloudStorageReqEnableServiceNative(mNativeContextPointer, deviceId, channelId, serviceId, enable);
    }

    public int cloudStorageReqGetAllDevsEventRecordNumForDate(String date) {
        return cloudStorageReqGetAllDevsEventRecordNumNative(mNativeContextPointer, date);
    }

    public int cloudStorageReqGetCompanyServiceList(boolean local) {
        return cloudStorageReqGetCompanyServiceListNative(mNativeContextPointer, local);
    }

    public int cloudStorageReqGetCurrentCompanyShareService() {
        return cloudStorageReqGetCurrentCompanyShareServiceNative(mNativeContextPointer);
    }

    public int cloudStorageReqGetDeliveries() {
        return cloudStorageReqGetDeliveriesNative(mNativeContextPointer);
    }

    public int cloudStorageReqGetDevsWithEventRecord() {
        return cloudStorageReqGetDevsWithEventRecordNative(mNativeContextPointer);
    }

    public int cloudStorageReqGetEventCalendar(String deviceID, int channelID, String startTime, String endTime) {
        return cloudStorageReqGetEventCalendarNative(mNativeContextPointer, deviceID, channelID, startTime, endTime);
    }

    public int cloudStorageReqGetEventCountOfDate(String deviceID, int channelID, String time) {
        return cloudStorageReqGetEventCountOfDateNative(mNativeContextPointer, deviceID, channelID, time);
    }

    public int cloudStorageReqGetEventList(String deviceID, int channelID, boolean hasMorePage) {
        return cloudStorageReqGetEventListNative(mNativeContextPointer, deviceID, channelID, hasMorePage);
    }

    public int cloudStorageReqGetEventListOneDay(String deviceID, int channelID, long startTimeInMillisecond, long endTImeInMillisecond) {
        return cloudStorageReqGetEventListOneDayNative(mNativeContextPointer, deviceID, channelID, startTimeInMillisecond, endTImeInMillisecond);
    }

    public int cloudStorageReqGetInvoices(ArrayList<String> invoiceIds) {
        // The size is passed along with the list, so the list must not be null.
        return cloudStorageReqGetInvoicesNative(mNativeContextPointer, invoiceIds, invoiceIds.size());
    }

    public int cloudStorageReqGetLatestServiceInfo(String deviceId, int channelId) {
        return cloudStorageReqGetLatestServiceInfoNative(mNativeContextPointer, deviceId, channelId);
    }

    public int cloudStorageReqGetOrders(int num, boolean local) {
        return cloudStorageReqGetOrdersNative(mNativeContextPointer, num, local);
    }

    public int cloudStorageReqGetPredictServiceEndTime(String devID, int channelID, String startTime) {
        return cloudStorageReqGetPredictServiceEndTimeNative(mNativeContextPointer, devID, channelID, startTime);
    }

    public int cloudStorageReqGetServiceInfo(String deviceID, int channelID) {
        return cloudStorageReqGetServiceInfoNative(mNativeContextPointer, deviceID, channelID, 0);
    }

    public int cloudStorageReqGetServiceList(String deviceID, int channelID, boolean hasMorePage) {
        return cloudStorageReqGetServiceListByPageNative(mNativeContextPointer, deviceID, channelID, hasMorePage, 0);
    }

    public int cloudStorageReqGetTransferedDevicesByPage(boolean more) {
        return cloudStorageReqGetTransferedDevicesByPageNative(mNativeContextPointer, more, 0);
    }

    public int cloudStorageReqGetValidDevicesOfCompanyShare() {
        return cloudStorageReqGetValidDevicesOfCompanyShareNative(mNativeContextPointer);
    }

    public int cloudStorageReqInquireDeviceInCompanyShare(String deviceId, int channelId) {
        return cloudStorageReqInquireDeviceInCompanyShareNative(mNativeContextPointer, deviceId, channelId);
    }

    public int cloudStorageReqInquireOrderById(String id) {
        return cloudStorageReqInquireOrderByIdNative(mNativeContextPointer, id);
    }

    public int cloudStorageReqOpenProbationService(String deviceID, int channelID, int type) {
        return cloudStorageReqOpenProbationServiceNative(mNativeContextPointer, deviceID, channelID, type, 0);
    }

    public int cloudStorageReqPayOrder(String orderId, int amount) {
        return cloudStorageReqPayOrderNative(mNativeContextPointer, orderId, amount);
    }

    public int cloudStorageReqStartService(String deviceId, int channelId, String orderId) {
        return cloudStorageReqStartServiceNative(mNativeContextPointer, deviceId, channelId, orderId);
    }

    public int cloudStorageReqTransferServices(String deviceID, int channelID, String name, int timesUsed) {
        return cloudReqTransferServicesNative(mNativeContextPointer, deviceID, channelID, name, timesUsed, 0);
    }

    public int cloudStorageReqUpdateOrdersState(ArrayList<CloudStorageOrderBean> curOrderBeans, int state) {
        // The order count is passed as curOrderBeans.size(), so the list must not be null.
        return cloudStorageReqUpdateOrdersStateNative(mNativeContextPointer, curOrderBeans, curOrderBeans.size(), state);
    }

    public TPEditTextValidator.SanityCheckResult cloudStorageSanityCheck(String value, String type, String maxLimit) {
        TPEditTextValidator.SanityCheckResult result = cloudStorageSanityCheckNative(value, type, maxLimit, mNativeContextPointer);
        // Like cloudSanityCheck, but uses the cloud-storage native check. The message is rewritten
        // through replaceErrorMsg, and the code is kept.
        return new TPEditTextValidator.SanityCheckResult(result.errorCode, replaceErrorMsg(result.errorMsg));
    }

    public int cloudStorageSetIfCanDownloadInMobileNetwork(boolean set) {
        return cloudStorageSetIfCanDownloadInMobileNetworkNative(mNativeContextPointer, set);
    }

    /**
     * Each window controller is deinitialized and its field set to null. Calling this more than
     * once is harmless, because a field that is already null is skipped.
     */
    public void deInitWindowController() {
        if (mWindowControllerPreview != null) {
            mWindowControllerPreview.deInit();
            mWindowControllerPreview = null;
        }

        if (mWindowControllerPlayback != null) {
            mWindowControllerPlayback.deInit();
            mWindowControllerPlayback = null;
        }

    }

    public int devDeleteSnapshotIfNeed(String snapshotFullPathName) {
        return devDeleteSnapshotIfNeedNative(mNativeContextPointer, snapshotFullPathName);
    }

    public AlarmAudioTypeCapabilityBean devGetAlarmAudioTypeCapabilityBean(long devID, int channelID, int capabilityMode) {
        return devGetAlarmAudioTypeCapabilityBeanNative(mNativeContextPointer, devID, channelID, capabilityMode);
    }

    public ArrayList<RecordPlanBean> devGetAlarmingScheduleBeans(long devID, int channelID, boolean isPushAlarm, int alarmMsgTypeCapability, int linkageMode) {
        // The boolean is passed to native as 1 for true and 0 for false.
        return devGetAlarmingScheduleBeansNative(mNativeContextPointer, devID, channelID, isPushAlarm ? 1 : 0, alarmMsgTypeCapability, linkageMode);
    }

    public void devGetAlbumResetPlaybackUserID(long devID, int channelID) {
        devGetAlbumResetPlaybackUserIDNative(mNativeContextPointer, devID, channelID);
    }

    public String devGetAlbumSaveUri(long devID, int channelID, int channelType) {
        // The native call takes channelType before channelID, which is the opposite of this
        // method's parameter order.
        return devGetAlbumSaveUriNative(mNativeContextPointer, devID, channelType, channelID);
    }

    public ArrayList<IPCPresetParam> devGetAllDBPreset() {
        return devGetAllDBPresetNative(mNativeContextPointer);
    }

    @Override
    public ArrayList<DeviceBean> devGetAllDeviceList() {
        // Merges the device lists for types 0 and 1 into one list. Entries of type 0 come first,
        // followed by the type 1 entries that are not duplicates.
        ArrayList<DeviceBean> allDevList = devGetDeviceList(0);
        ArrayList<DeviceBean> groupedDevList = devGetDeviceList(1);

        // Uses an explicit iterator so matching entries can be removed during the loop. Removing
        // from the list inside a for-each would throw ConcurrentModificationException.
        Iterator<DeviceBean> iter = groupedDevList.iterator();
        while (iter.hasNext()) {
            DeviceBean item = iter.next();
            // Every grouped device is marked as list type 1 before the duplicate check, including
            // those that are then removed. The first list's entries keep whatever list type they
            // already had.
            item.setListType(1);
            for (DeviceBean allDev: allDevList) {
                // Device IDs are compared with ==, so getDeviceID must return a primitive for this
                // to match by value. A grouped device that also appears in the first list is
                // dropped from the grouped list, so each device appears once in the result and
                // keeps the first list's entry.
                if (item.getDeviceID() == allDev.getDeviceID()) {
                    // already contained in the first list
                    iter.remove();
                    break;
                }
            }
        }

        allDevList.addAll(groupedDevList);

        // NVR channels take their parent device's list type. This pass must come after the merge,
        // so channels of grouped devices get type 1. Non-NVR devices, and NVRs whose channel list
        // is null or empty, are left untouched.
        for (DeviceBean device : allDevList) {
            if (!device.isNVR()) {
                continue;
            }

            ArrayList<ChannelBean> channelList = device.getChannelList();
            if (channelList == null || channelList.size() == 0) {
                continue;
            }
            for (ChannelBean channel : channelList) {
                channel.setListType(device.getListType());
            }
        }

        return allDevList;
    }

    public ArrayList<CloudStorageEvent> devGetAllFaceEvents(long mac, int channelID) {
        return devGetAllFaceEventsNative(mNativeContextPointer, mac, channelID);
    }

    public ArrayList<FollowedPersonBean> devGetAllFaceListOrderedByStartTimestamp(long mac, int channelID) {
        ArrayList<FollowedPersonBean> array = new ArrayList<>();
        ArrayList<FollowedPersonBean> knownPersonArray = devGetFaceList(mac, channelID, false);
        // The list fetched with true is added before the list fetched with false. Because the sort
        // is stable, entries that tie on the second keep this order, with the true list ahead.
        array.addAll(devGetFaceList(mac, channelID, true));
        array.addAll(knownPersonArray);
        // newest start time first
        Collections.sort(array, new Comparator<FollowedPersonBean>() {
            @Override
            public int compare(FollowedPersonBean firstPerson, FollowedPersonBean secondPerson) {
                // Sorts newest first by comparing start timestamps in whole seconds. Two faces
                // less than a second apart compare as equal and keep their relative order from the
                // merge below, since Collections.sort is stable. A gap of more than about 68 years
                // in seconds would overflow the int cast and flip the order.
                return (int) ((secondPerson.getStartTimeStamp() - firstPerson.getStartTimeStamp()) / 1000L);
            }
        });
        return array;
    }

    public ArrayList<BusinessShareDeviceBean> devGetBusinessCandidateDeviceList() {
        return devGetBusinessCandidateDeviceListNative(mNativeContextPointer);
    }

    public ArrayList<BusinessShareDeviceBean> devGetBusinessDisabledDeviceList() {
        return devGetBusinessDisabledDeviceListNative(mNativeContextPointer);
    }

    public ArrayList<BusinessShareDeviceBean> devGetBusinessValidDeviceList() {
        return devGetBusinessValidDeviceListNative(mNativeContextPointer);
    }

    public CPEInfo devGetCPEInfo(long deviceId, int channelId) {
        return devGetCPEInfoNative(mNativeContextPointer, deviceId, channelId);
    }

    @Override
    public ArrayList<DeviceBean> devGetCanPreviewDeviceList(int type) {
        return devGetCanPreviewDeviceListNative(mNativeContextPointer, type);
    }

    public int devGetChannelsInfo(long devID, int channelID) {
        return devGetChannelsInfoNative(mNativeContextPointer, devID, channelID);
    }

    public ArrayList<ChmAddingDeviceBean> devGetChmAddingDevices(long mac, int channelID) {
        return devGetChmAddingDevicesNative(mNativeContextPointer, mac, channelID);
    }

    public ArrayList<DeviceClientConnectionBean> devGetClientConnectionInfos(long devID, int channelID) {
        ArrayList<DeviceClientConnectionBean> bean = devGetClientConnectionInfosNative(mNativeContextPointer, devID, channelID);
        // A null result from native is turned into an empty list, so callers never get null. An
        // empty result is also replaced with a fresh empty list.
        return bean == null || bean.isEmpty() ? new ArrayList<DeviceClientConnectionBean>() : bean;
    }

    public String devGetClockLocalTime(long devID, int channelID, int feature) {
        return devGetClockLocalTimeNative(mNativeContextPointer, devID, channelID, feature);
    }

    public int devGetCloudServerCheck(String certificateID, int certificateType) {
        return devGetCloudServerCheckNative(certificateID, certificateType, mNativeContextPointer);
    }

    public ArrayList<PlanBean> devGetCloudStorageUploadPlan(long mDevID, int mChannelID, int mCloudStorageEventType) {
        return devGetCloudStorageUploadPlanNative(mNativeContextPointer, mDevID, mChannelID, mCloudStorageEventType);
    }

    public int devGetCloudStorageUploadStrategy(long mDevID, int mChannelID, int mCloudStorageEventType) {
        return devGetCloudStorageUploadStrategyNative(mNativeContextPointer, mDevID, mChannelID, mCloudStorageEventType);
    }

    public int[] devGetCondenseVideoInterval(long devID, int channelID) {
        return devGetCondenseVideoIntervalNative(mNativeContextPointer, devID, channelID);
    }

    public String devGetCoverUri(long devID, int channelID) {
        return devGetCoverUriNative(mNativeContextPointer, devID, channelID);
    }

    public ArrayList<RegionInfo> devGetCovertRegionInfos(long devID, int channelID, int privacyMaskChannelTypeIPC) {
        return devGetCovertRegionInfosNative(mNativeContextPointer, devID, channelID, privacyMaskChannelTypeIPC);
    }

    public ArrayList<RecordPlanBean> devGetCustomAlarmingScheduleBeans(long devID, int channelID) {
        return devGetCustomAlarmingScheduleBeansNative(mNativeContextPointer, devID, channelID);
    }

    public DstInfoBean devGetDSTInfo(long devId, int channelId) {
        DstInfoBean bean = devGetDSTInfoNative(mNativeContextPointer, devId, channelId);
        // When native returns null, a DstInfoBean built from (0, 0L, 0L) is returned instead, so
        // callers never receive null.
        return bean == null ? new DstInfoBean(0, 0L, 0L) : bean;
    }

    public DetectionInfoBean devGetDetectionInfo(long devId, int channelId, int detectionType) {
        return devGetDetectionInfoNative(mNativeContextPointer, devId, channelId, detectionType);
    }

    public ArrayList<RegionInfo> devGetDetectionRegionInfo(long devID, int channelID, int channelType) {
        return devGetDetectionRegionInfoNative(mNativeContextPointer, devID, channelID, channelType);
    }

}
