/*
 * Serves the cloud recording view by forwarding each query and request to the shared app context,
 * keyed by the cloud device id and channel. The get methods return data the context already holds,
 * while the request methods return the int result of the matching context call. Downloads and the
 * mobile network setting share their context calls with the visitor history source, and selections
 * go to the action listener.
 */
package com.jaltatia.ipc.ui.cloudStorage;

import com.jaltatia.ipc.bean.CloudStorageDownloadItem;
import com.jaltatia.ipc.bean.CloudStorageEvent;
import com.jaltatia.ipc.bean.CloudStorageRecordGroupInfo;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.vigi.R;

import java.util.ArrayList;

public class CloudRecordsSource extends CloudStorageSource {

    public CloudRecordsSource(IPCAppContext context, int channelId, long devId, int sourceType) {
        super(context, channelId, devId, sourceType);
    }

    @Override
    public ArrayList<CloudStorageRecordGroupInfo> getRecordGroups(long focusDateTime) {
        // A negative channel id is clamped to 0 here and in the other channel-keyed calls, so -1
        // queries channel 0.
        return context.cloudStorageCreateDataListForUI(focusDateTime, cloudDeviceId, channelId < 0 ? 0 : channelId);
    }

    @Override
    public ArrayList<CloudStorageDownloadItem> getDownloadList() {
        return context.downloaderGetCloudDownloadList();
    }

    @Override
    public ArrayList<CloudStorageEvent> getEvents(long start, long end) {
        return context.cloudStorageGetEventListByTime(cloudDeviceId, channelId < 0 ? 0 : channelId, start, end);
    }

    @Override
    public boolean canDownloadOnMobile() {
        return context.cloudStorageGetIfCanDownloadInMobileNetwork();
    }

    @Override
    public int getTitleResId() {
        return R.string.cloud_records;
    }

    @Override
    public boolean hasItemOnDate(String dateStr) {
        return context.cloudStorageHasItemInfoOnDate(cloudDeviceId, channelId < 0 ? 0 : channelId, dateStr);
    }

    @Override
    public int[] requestCloudVideos(ArrayList<CloudStorageDownloadItem> downloadBeanList, long downloadTime) {
        // The second argument is 0 here, while the visitor history source passes 1 to the same
        // call.
        return context.downloaderReqCloudVideos(downloadBeanList, 0);
    }

    @Override
    public int requestEventCalendar(String startDate, String endDate) {
        return context.cloudStorageReqGetEventCalendar(cloudDeviceId, channelId < 0 ? 0 : channelId, startDate, endDate);
    }

    @Override
    public int requestEventList(long startTime) {
        // The window is in milliseconds and spans one day: a start of 1,000 gives an end of
        // 86,401,000.
        return context.cloudStorageReqGetEventListOneDay(cloudDeviceId, channelId < 0 ? 0 : channelId, startTime, startTime + MILLIS_PER_DAY);
    }

    @Override
    public int setDownloadOnMobile(boolean canDownload) {
        return context.cloudStorageSetIfCanDownloadInMobileNetwork(canDownload);
    }

    @Override
    public void notifySelection(int selectId) {
        // Copying the field to a local means the null check and the call use the same listener
        // even if the field is reassigned in between.
        OnActionListener listener = actionListener;
        if (listener != null) {
            listener.onItemSelected(selectId);
        }
    }

    @Override
    public boolean isCloudRecords() {
        return true;
    }
}
