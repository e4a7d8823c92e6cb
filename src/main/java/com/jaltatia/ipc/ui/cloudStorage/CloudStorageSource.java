/*
 * Defines the data source contract behind the cloud storage screens, plus a factory that picks a
 * subclass by selected source. Screens read data through the get methods, start fetches through
 * the request methods, and push selections out through notifySelection to one of two listeners.
 * The base class answers queries with empty lists, false or -1, and requests with -1 or a
 * one-element array holding 0. Face id, visitor id and the personal filter are plain state that
 * subclasses read at request time, so their setters must run before the request they affect.
 */
package com.jaltatia.ipc.ui.cloudStorage;

import com.jaltatia.datepickerlibrary.date.DateFormatUtils;
import com.jaltatia.ipc.bean.CloudStorageDownloadItem;
import com.jaltatia.ipc.bean.CloudStorageEvent;
import com.jaltatia.ipc.bean.CloudStorageRecordGroupInfo;
import com.jaltatia.ipc.bean.FollowedPersonBean;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.vigi.R;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;

public class CloudStorageSource {

    /**
     * 86,400,000 ms; subclasses add it to a start time to form one-day windows.
     */
    public static final long MILLIS_PER_DAY = 24 * 3600 * 1000L;

    protected OnActionListener actionListener;
    protected OnTypeSelectListener selectionListener;
    protected IPCAppContext context;
    protected int channelId;
    protected String cloudDeviceId;
    protected long devId;
    protected int sourceType;
    protected String visitorId;
    protected int faceId;
    protected boolean personalFilter;

    public CloudStorageSource(IPCAppContext context, int channelId, long devId, int sourceType) {
        this.context = context;
        this.channelId = channelId;
        this.devId = devId;
        this.sourceType = sourceType;
        selectionListener = null;
        // cloudDeviceId is looked up only for source types 0 and 4; for any other type it stays
        // null and the cloud-keyed subclasses pass null along.
        if (sourceType == 0 || sourceType == 4) {
            cloudDeviceId = context.devGetDeviceBeanById(devId, sourceType).getCloudDeviceID();
        }
    }

    /**
     * Maps selectedSource 0 to 4 onto the concrete sources; any other value returns the base class
     * with its empty defaults. Every variant gets the same context, channel, device and source
     * type.
     */
    public static CloudStorageSource create(int selectedSource, IPCAppContext context, int channelId, long devId, int sourceType) {
        switch (selectedSource) {
            case 0:
                return new CloudRecordsSource(context, channelId, devId, sourceType);
            case 1:
                return new FaceAlbumSource(context, channelId, devId, sourceType);
            case 2:
                return new PersonalFaceSource(context, channelId, devId, sourceType);
            case 3:
                return new CloudVisitHistoryDataSource(context, channelId, devId, sourceType);
            case 4:
                return new VisitorHistorySource(context, channelId, devId, sourceType);
            default:
                return new CloudStorageSource(context, channelId, devId, sourceType);

        }
    }

    public ArrayList<FollowedPersonBean> getFollowedPersons(long start, long end) {
        return new ArrayList<>();
    }

    public ArrayList<CloudStorageRecordGroupInfo> getRecordGroups(long focusDateTime) {
        return new ArrayList<>();
    }

    public ArrayList<CloudStorageDownloadItem> getDownloadList() {
        return new ArrayList<>();
    }

    public ArrayList<CloudStorageEvent> getEvents(long start, long end) {
        return new ArrayList<>();
    }

    public boolean canDownloadOnMobile() {
        return false;
    }

    public int getTitleResId() {
        return R.string.cloud_records;
    }

    public int getIconResId() {
        return -1;
    }

    public boolean hasItemOnDate(String dateStr) {
        return false;
    }

    /**
     * Returns a one-element array holding 0 without contacting the context.
     */
    public int[] requestCloudVideos(ArrayList<CloudStorageDownloadItem> downloadBeanList, long downloadTime) {
        int[] res = new int[1];
        return res;
    }

    public int requestEventCalendar(String startDate, String endDate) {
        return -1;
    }

    public int requestEventList(long startTime) {
        return -1;
    }

    public int requestFamilyFaces() {
        return -1;
    }

    public int requestStrangeFaces() {
        return -1;
    }

    public void setActionListener(OnActionListener listener) {
        this.actionListener = listener;
    }

    public void setSelectionListener(OnTypeSelectListener listener) {
        this.selectionListener = listener;
    }

    public void setFaceId(int faceId) {
        this.faceId = faceId;
    }

    public int setDownloadOnMobile(boolean canDownload) {
        return -1;
    }

    public void setPersonalFilter(boolean isPersonal) {
        this.personalFilter = isPersonal;
    }

    public boolean isFaceGallery() {
        return false;
    }

    public void setVisitorId(String id) {
        this.visitorId = id;
    }

    /**
     * No-op here; each subclass decides which listener, if any, receives the selection.
     */
    public void notifySelection(int selectId) {
    }

    /**
     * Parses an eight-digit yyyyMMdd string. If parsing fails the exception is only printed and
     * the calendar keeps the value it got from getInstance, so the method returns the current time
     * instead of failing.
     */
    protected long parseDateToMillis(String dateStr) {
        Calendar startCalendar = Calendar.getInstance();
        try {
            startCalendar.setTime(DateFormatUtils.createDateFormat("yyyyMMdd").parse(dateStr));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return startCalendar.getTimeInMillis();
    }

    public boolean isCloudRecords() {
        return false;
    }

    public boolean isFaceSource() {
        return false;
    }

    public boolean isVisitorHistory() {
        return false;
    }

    /**
     * Receives selections from the face album source through notifySelection.
     */
    public interface OnTypeSelectListener {
        void onRefresh();

        void onSelect(int type);
    }

    /**
     * Receives selections from the cloud records and visitor history sources through
     * notifySelection.
     */
    public interface OnActionListener {
        void onReset();

        void onItemSelected(int type);
    }
}
