/*
 * Serves the face album view, forwarding queries and requests to the app context keyed by the
 * numeric device id and source type rather than the cloud device id. Family and stranger faces
 * have their own request calls, and media lookups cover a one-day window converted to seconds.
 * Selections go to the type-select listener instead of the action listener.
 */
package com.jaltatia.ipc.ui.cloudStorage;

import com.jaltatia.ipc.bean.CloudStorageDownloadItem;
import com.jaltatia.ipc.bean.CloudStorageEvent;
import com.jaltatia.ipc.bean.CloudStorageRecordGroupInfo;
import com.jaltatia.ipc.bean.FollowedPersonBean;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.vigi.R;

import java.util.ArrayList;

public class FaceAlbumSource extends CloudStorageSource {

    public FaceAlbumSource(IPCAppContext context, int channelId, long devId, int sourceType) {
        super(context, channelId, devId, sourceType);
        faceId = -1;
    }

    @Override
    public ArrayList<FollowedPersonBean> getFollowedPersons(long start, long end) {
        return context.devGetFaceListByTime(devId, sourceType, start, end);
    }

    @Override
    public ArrayList<CloudStorageRecordGroupInfo> getRecordGroups(long focusDateTime) {
        return context.devGetFaceEventsForUI(focusDateTime, devId, sourceType, true, false, 0);
    }

    @Override
    public ArrayList<CloudStorageEvent> getEvents(long start, long end) {
        return context.devGetAllFaceEvents(devId, sourceType);
    }

    @Override
    public int getTitleResId() {
        return R.string.face_album;
    }

    @Override
    public int getIconResId() {
        return R.drawable.devicelist_more;
    }

    @Override
    public boolean hasItemOnDate(String dateStr) {
        // The context returns a count; any positive value means the date has items.
        return context.faceGalleryHasItemInfoOnDate(devId, sourceType, dateStr) > 0;
    }

    @Override
    public int[] requestCloudVideos(ArrayList<CloudStorageDownloadItem> downloadBeanList, long downloadTime) {
        // Times are converted from milliseconds to seconds: a downloadTime of 86,400,000 asks for
        // 86,400 to 172,800. The channel is clamped to 0 when negative and the single result is
        // wrapped in a one-element array.
        return new int[]{
                context.albumReqInquireMediaList(devId, sourceType, downloadTime / 1000, (downloadTime + MILLIS_PER_DAY) / 1000, new int[]{channelId < 0 ? 0 : channelId}, new int[]{39, 1}, new int[]{0})
        };
    }

    @Override
    public int requestEventCalendar(String startDate, String endDate) {
        // The yyyyMMdd strings become millisecond times through parseDateToMillis, so an
        // unparseable date turns into the current time.
        return context.devReqGetFaceEventCalenderDateList(devId, sourceType, parseDateToMillis(startDate), parseDateToMillis(endDate));
    }

    @Override
    public int requestEventList(long startTime) {
        // The same one-day window as requestCloudVideos, expressed in seconds.
        return context.devReqGetFaceGalleryAnyFaceEvents(devId, startTime / 1000, (startTime + MILLIS_PER_DAY) / 1000, sourceType);
    }

    @Override
    public int requestFamilyFaces() {
        return context.devReqGetFamilyFaceList(devId, sourceType);
    }

    @Override
    public int requestStrangeFaces() {
        return context.devReqGetStrangeFaceList(devId, sourceType, 0, 0);
    }

    @Override
    public boolean isFaceGallery() {
        return true;
    }

    @Override
    public void notifySelection(int selectId) {
        // The local copy keeps the null check and the call on the same listener even if the field
        // changes.
        OnTypeSelectListener listener = selectionListener;
        if (listener != null) {
            listener.onSelect(selectId);
        }
    }

    @Override
    public boolean isFaceSource() {
        return true;
    }
}
