/*
 * Serves the view of one person's face events, reusing the face album calls but narrowing record
 * groups, events, the calendar and the event list to the current faceId and personal filter. Both
 * values are read at call time, so setFaceId and setPersonalFilter must be called before
 * requesting; faceId starts at -1. notifySelection keeps the base no-op.
 */
package com.jaltatia.ipc.ui.cloudStorage;

import com.jaltatia.ipc.bean.CloudStorageDownloadItem;
import com.jaltatia.ipc.bean.CloudStorageEvent;
import com.jaltatia.ipc.bean.CloudStorageRecordGroupInfo;
import com.jaltatia.ipc.bean.FollowedPersonBean;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.vigi.R;

import java.util.ArrayList;

public class PersonalFaceSource extends CloudStorageSource {

    public PersonalFaceSource(IPCAppContext context, int channelId, long devId, int sourceType) {
        super(context, channelId, devId, sourceType);
        faceId = -1;
    }

    @Override
    public ArrayList<FollowedPersonBean> getFollowedPersons(long start, long end) {
        return context.devGetFaceListByTime(devId, sourceType, start, end);
    }

    @Override
    public ArrayList<CloudStorageRecordGroupInfo> getRecordGroups(long focusDateTime) {
        // Passes false where the face album passes true, along with the person filter and face id
        // in place of false and 0.
        return context.devGetFaceEventsForUI(focusDateTime, devId, sourceType, false, personalFilter, faceId);
    }

    @Override
    public ArrayList<CloudStorageEvent> getEvents(long start, long end) {
        return context.devGetFaceEvents(devId, sourceType, faceId, personalFilter);
    }

    @Override
    public int getTitleResId() {
        return R.string.face_album_personal_face_title;
    }

    @Override
    public boolean hasItemOnDate(String dateStr) {
        return context.faceGalleryHasItemInfoOnDate(devId, sourceType, dateStr) > 0;
    }

    @Override
    public int[] requestCloudVideos(ArrayList<CloudStorageDownloadItem> downloadBeanList, long downloadTime) {
        return new int[]{
                context.albumReqInquireMediaList(devId, sourceType, downloadTime / 1000, (downloadTime + MILLIS_PER_DAY) / 1000, new int[]{channelId < 0 ? 0 : channelId}, new int[]{39, 1}, new int[]{0})
        };
    }

    @Override
    public int requestEventCalendar(String startDate, String endDate) {
        // Both yyyyMMdd dates pass through parseDateToMillis, so a bad date becomes the current
        // time.
        return context.devReqGetSpecificFaceEventCalenderDateList(devId, sourceType, personalFilter, faceId, parseDateToMillis(startDate), parseDateToMillis(endDate));
    }

    @Override
    public int requestEventList(long startTime) {
        // The end is one millisecond short of a full day before dividing, so a start of 0 gives
        // seconds 0 to 86,399 rather than 86,400. Both bounds are cast to int seconds.
        return context.devReqGetFaceEvent(devId, sourceType, faceId, personalFilter, (int) (startTime / 1000), (int) ((startTime + MILLIS_PER_DAY - 1) / 1000));
    }

    @Override
    public boolean isFaceSource() {
        return true;
    }
}
