/*
 * Serves visitor-history data to the cloud-storage browsing screens by overriding the base source
 * and sending every query to the shared app context. The list getters return what the context
 * already holds. The request methods start work in the context and return its integer result. The
 * two flag methods both return true, so shared UI code treats this source as both a face gallery
 * and a visitor history.
 */
package com.jaltatia.ipc.ui.cloudStorage;

import com.jaltatia.ipc.bean.CloudStorageDownloadItem;
import com.jaltatia.ipc.bean.CloudStorageEvent;
import com.jaltatia.ipc.bean.CloudStorageRecordGroupInfo;
import com.jaltatia.ipc.bean.FollowedPersonBean;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.vigi.R;

import java.util.ArrayList;

/**
 * 客流记录数据源。
 */
public class CloudVisitHistoryDataSource extends CloudStorageSource {

    public CloudVisitHistoryDataSource(IPCAppContext appContext, int sourcePage, long cloudDeviceId, int channelID) {
        super(appContext, sourcePage, cloudDeviceId, channelID);
        // Resets the inherited visitorId only after the superclass constructor has run, so the
        // base constructor cannot overwrite it.
        visitorId = "";
    }

    @Override
    public ArrayList<FollowedPersonBean> getFollowedPersons(long startTime, long endTime) {
        // The time range is not passed on, so the result is whatever visitor list the context
        // currently holds.
        return context.cloudGetVisitorList();
    }

    @Override
    public ArrayList<CloudStorageRecordGroupInfo> getRecordGroups(long startTime) {
        return context.cloudGetVisitHistoryListForUI(startTime);
    }

    @Override
    public ArrayList<CloudStorageDownloadItem> getDownloadList() {
        return context.downloaderGetCloudDownloadList();
    }

    @Override
    public ArrayList<CloudStorageEvent> getEvents(long startTime, long endTime) {
        // As with the followed persons, startTime and endTime are ignored and the context's whole
        // visit-history list is returned.
        return context.cloudGetVisitHistoryList();
    }

    @Override
    public boolean canDownloadOnMobile() {
        return context.cloudStorageGetIfCanDownloadInMobileNetwork();
    }

    @Override
    public int getTitleResId() {
        return R.string.visit_history;
    }

    @Override
    public int getIconResId() {
        return R.drawable.devicelist_more;
    }

    @Override
    public boolean hasItemOnDate(String date) {
        return context.cloudHasVisitEventOnDate(date);
    }

    @Override
    public int[] requestCloudVideos(final ArrayList<CloudStorageDownloadItem> itemList, final long currentDate) {
        return context.downloaderReqCloudVideos(itemList, 1);
    }

    @Override
    public int requestEventCalendar(String beginDate, String endDate) {
        // The calendar request is scoped to the device and channel kept by the base class, with
        // the date strings passed through unchanged.
        return context.cloudReqGetVisitorHistoryCalendar(cloudDeviceId, channelId, beginDate, endDate);
    }

    @Override
    public int requestEventList(long calendarId) {
        // 请求当天（24小时）内的全部记录
        return context.cloudReqGetAllVisitHistories(cloudDeviceId, channelId, calendarId, calendarId + 86400000L);
    }

    @Override
    public int setDownloadOnMobile(boolean canDownload) {
        return context.cloudStorageSetIfCanDownloadInMobileNetwork(canDownload);
    }

    @Override
    public boolean isFaceGallery() {
        return true;
    }

    @Override
    public void notifySelection(int count) {
        // A listener may not be attached, so the check lets selection counts arrive without
        // failing.
        if (this.actionListener != null) {
            actionListener.onItemSelected(count);
        }
    }

    @Override
    public boolean isVisitorHistory() {
        return true;
    }
}
