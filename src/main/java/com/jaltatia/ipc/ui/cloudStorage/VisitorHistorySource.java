/*
 * Serves one visitor's visit history, reading visitor lists and history from the app context and
 * sending calendar and history requests keyed by cloud device id, channel and the current
 * visitorId. visitorId is read at call time, so setVisitorId must run before requestEventCalendar
 * or requestEventList. Downloads and the mobile network setting use the same context calls as
 * cloud records, with 1 as the download request argument, and selections go to the action
 * listener.
 */
package com.jaltatia.ipc.ui.cloudStorage;

import com.jaltatia.ipc.bean.CloudStorageDownloadItem;
import com.jaltatia.ipc.bean.CloudStorageEvent;
import com.jaltatia.ipc.bean.CloudStorageRecordGroupInfo;
import com.jaltatia.ipc.bean.FollowedPersonBean;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.vigi.R;

import java.util.ArrayList;

public class VisitorHistorySource extends CloudStorageSource {

    public VisitorHistorySource(IPCAppContext context, int channelId, long devId, int sourceType) {
        super(context, channelId, devId, sourceType);
        visitorId = "";
    }

    @Override
    public ArrayList<FollowedPersonBean> getFollowedPersons(long start, long end) {
        return context.cloudGetVisitorList();
    }

    @Override
    public ArrayList<CloudStorageRecordGroupInfo> getRecordGroups(long focusDateTime) {
        return context.cloudGetVisitHistoryListForUI(focusDateTime);
    }

    @Override
    public ArrayList<CloudStorageDownloadItem> getDownloadList() {
        return context.downloaderGetCloudDownloadList();
    }

    @Override
    public ArrayList<CloudStorageEvent> getEvents(long start, long end) {
        return context.cloudGetVisitHistoryList();
    }

    @Override
    public boolean canDownloadOnMobile() {
        return context.cloudStorageGetIfCanDownloadInMobileNetwork();
    }

    @Override
    public int getTitleResId() {
        return R.string.single_visitor_visit_history;
    }

    @Override
    public boolean hasItemOnDate(String dateStr) {
        return context.cloudHasVisitEventOnDate(dateStr);
    }

    @Override
    public int[] requestCloudVideos(ArrayList<CloudStorageDownloadItem> downloadBeanList, long downloadTime) {
        // The second argument is 1 here, while the cloud records source passes 0 to the same call.
        return context.downloaderReqCloudVideos(downloadBeanList, 1);
    }

    @Override
    public int requestEventCalendar(String startDate, String endDate) {
        // Start and end dates go through as strings, unlike the face sources, which convert them
        // to milliseconds; the channel is passed without clamping.
        return context.cloudReqGetHistoryCalenderForSingle(cloudDeviceId, channelId, visitorId, startDate, endDate);
    }

    @Override
    public int requestEventList(long startTime) {
        // A one-day millisecond window from startTime, so a start of 0 gives 0 to 86,400,000.
        return context.cloudReqGetVisitHistoriesForSingle(cloudDeviceId, channelId, visitorId, startTime, startTime + MILLIS_PER_DAY);
    }

    @Override
    public int setDownloadOnMobile(boolean canDownload) {
        return context.cloudStorageSetIfCanDownloadInMobileNetwork(canDownload);
    }

    @Override
    public void notifySelection(int selectId) {
        OnActionListener listener = actionListener;
        if (listener != null) {
            listener.onItemSelected(selectId);
        }
    }

    @Override
    public boolean isVisitorHistory() {
        return true;
    }
}
