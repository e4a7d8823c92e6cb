/*
 * Shows a card with face-album, cloud-recording, call-record and visit-history sections for the
 * device in the selected preview window. Each section is driven by asynchronous requests to the
 * shared app context. Each request stores its returned id in a field: a positive id marks a
 * pending reply and blocks a repeat request, while any other value means idle or failed. One event
 * handler matches reply ids against those fields and resets the matched field. It then redraws the
 * loading, failure or list views, and often chains the next request or opens a playback or list
 * screen. In compact mode the section views stay null and drawing is skipped.
 */
package com.jaltatia.ipc.ui.preview.listinfocard;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.datepickerlibrary.date.DateFormatUtils;
import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.CloudStorageEvent;
import com.jaltatia.ipc.bean.CloudStorageServiceInfo;
import com.jaltatia.ipc.bean.CloudThumbnailInfo;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.FollowedPersonBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.VideoConfigureBean;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.BaseRecyclerViewHolder;
import com.jaltatia.ipc.common.UniqueQueue;
import com.jaltatia.ipc.common.ViewProducer;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.core.WindowController;
import com.jaltatia.ipc.foundation.ViewUtils;
import com.jaltatia.ipc.ui.cloudStorage.CloudPlayItem;
import com.jaltatia.ipc.ui.cloudStorage.Order.CloudServiceActivity;
import com.jaltatia.ipc.ui.doorbell.CallRecordListActivity;
import com.jaltatia.ipc.ui.playback.PlaybackCloudStorageActivity;
import com.jaltatia.ipc.ui.preview.PreviewCloudRecordListAdapter;
import com.jaltatia.ipc.ui.preview.PreviewFaceAlbumAdapter;
import com.jaltatia.ipc.util.DataRecordUtils;
import com.jaltatia.ipc.util.IpcCommonUtils;
import com.jaltatia.vigi.R;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * Inflates layout_list_info_card into itself and acts as the click listener for its section views.
 * Each constructor registers appEventHandler with the app context, so the owner must call
 * unregisterListeners when the card is no longer used.
 */
public class PreviewInfoListCardLayout extends LinearLayout implements View.OnClickListener {
    /**
     * initFields must run first: it fills appContext and windowController, which initViews and the
     * event registration both read.
     */
    public PreviewInfoListCardLayout(Context context) {
        super(context);
        initFields();
        initViews();
        appContext.registerEventListener(appEventHandler);
    }

    /**
     * Same setup as the one-argument constructor; attrs only reach the LinearLayout superclass.
     */
    public PreviewInfoListCardLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initFields();
        initViews();
        appContext.registerEventListener(appEventHandler);
    }

    /**
     * The queue is handed to each PreviewCloudRecordListAdapter when initCloudStorageList builds
     * it. Set it before the cloud list is first built, because an adapter that already exists
     * keeps the reference it was given.
     */
    public void setGifDecodeQueue(UniqueQueue<CloudPlayItem> gifDecodeQueue) {
        this.gifDecodeQueue = gifDecodeQueue;
    }

    /**
     * listType is passed to the face-list, face-photo and face-gallery requests and to
     * getCurrentDeviceBean. shouldShowVisitHistory only shows visit history when it is 0, so set
     * it before requesting or refreshing.
     */
    public void setListType(int listType) {
        this.listType = listType;
    }

    /**
     * Switches the three sections between VISIBLE and GONE and records each choice in its flag.
     * The section views are looked up by id on each call rather than read from the cached fields.
     */
    public void setSectionVisibility(boolean showFaceAlbum, boolean showCloudStorage, boolean showCallRecord) {
        findViewById(R.id.face_layout).setVisibility(showFaceAlbum ? VISIBLE : GONE);
        findViewById(R.id.preview_cloud_storage_layout).setVisibility(showCloudStorage ? VISIBLE : GONE);
        findViewById(R.id.preview_call_record_layout).setVisibility(showCallRecord ? VISIBLE : GONE);
        faceLayoutVisible = showFaceAlbum;
        cloudStorageVisible = showCloudStorage;
        callRecordVisible = showCallRecord;
    }

    /**
     * Stores the firmware flag read by onCloudStorageClicked. The listener is offered to
     * setOnCloudStorageFirmwareListener, which ignores it when one is already set.
     */
    public void setCloudStorageFirmwareSupport(boolean cloudStorageFirmwareSupport,
                                               CloudStorageFirmwareListener cloudStorageFirmwareListener) {
        cloudStorageFirmwareSupported = cloudStorageFirmwareSupport;
        setOnCloudStorageFirmwareListener(cloudStorageFirmwareListener);
    }

    /**
     * Loads the full face list for the selected window's device. A positive faceListRequestId
     * means a reply is pending, so a second call returns at once. Example: the first call gets id
     * 42 and shows the spinner; a repeat call before the reply returns; once the reply resets the
     * id to Integer.MIN_VALUE, a new call proceeds.
     */
    public void requestFaceList() {
        if (faceListRequestId > 0) {
            return;
        }
        faceListRequestId = appContext.devReqGetAllFaceList(windowController.getDeviceId(getSelectedWindowIndex()),
                listType);
        // A non-positive id means the request could not be sent, so the failure layout with its
        // retry icon is shown instead of the spinner.
        if (faceListRequestId > 0) {
            showFaceAlbumLoading();
        } else {
            showFaceAlbumLoadFailed();
        }
    }

    /**
     * Returns the start time of element 0 of the list from
     * devGetAllFaceListOrderedByStartTimestamp, or the current local time when that list is null
     * or empty. The face-gallery request and face playback use it as their reference time.
     */
    public long getFaceAlbumLatestTimestamp() {
        ArrayList<FollowedPersonBean> faceList = appContext.devGetAllFaceListOrderedByStartTimestamp(windowController.getDeviceId(getSelectedWindowIndex()), listType);
        if (faceList == null || faceList.isEmpty()) {
            return IpcCommonUtils.getLocalCalendar().getTimeInMillis();
        }
        return faceList.get(0).getStartTimeStamp();
    }

    /**
     * Fetches all face events for the whole local day containing timeStamp; the division by 1000
     * turns the millisecond bounds into seconds. Example: a timestamp at 15:30 gives that day's
     * 00:00 as start and getEndOfDayMillis for the same year, month and day as end. On success the
     * reply opens face playback.
     */
    public void requestFaceGalleryEvents(long timeStamp) {
        if (faceAlbumRequestId > 0) {
            return;
        }
        Calendar calendar = DeviceUtils.getStartOfDayCalendar(timeStamp);
        int rst = appContext.devReqGetFaceGalleryAnyFaceEvents(windowController.getDeviceId(getSelectedWindowIndex()), calendar.getTimeInMillis() / 1000,
                DeviceUtils.getEndOfDayMillis(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)) / 1000, listType);
        faceAlbumRequestId = rst;
        if (faceAlbumRequestId > 0) {
            // The empty-message loading dialog stays up until the reply arrives; the
            // faceAlbumRequestId branch of appEventHandler dismisses it.
            showProgress("");
        } else {
            showToast(appContext.getErrorMessage(rst));
        }
    }

    /**
     * Second step of the visit-history chain. appEventHandler calls it after
     * requestAllVisitHistories succeeds, and it asks for today's visitors by the local date
     * formatted as yyyyMMdd. The dialog opened by the first step stays up until a failed send here
     * or the reply, which opens playback with category 3.
     */
    public void requestVisitorListForToday() {
        if (visitorListForDateRequestId > 0) {
            return;
        }
        // A negative channel id is sent as 0, the same clamping most requests in this class use.
        visitorListForDateRequestId = appContext.cloudReqGetVisitorListFromHistoryForDate(getCurrentDeviceBean().getCloudDeviceID(), windowController.getChannelId(getSelectedWindowIndex()) < 0 ?
                0 : windowController.getChannelId(getSelectedWindowIndex()), DateFormatUtils.createDateFormat("yyyyMMdd").format(IpcCommonUtils.getLocalCalendar().getTime()));
        if (visitorListForDateRequestId <= 0) {
            dismissProgress();
            showToast(appContext.getErrorMessage(visitorListForDateRequestId));
        }
    }

    /**
     * Loads the visitor list shown as the face grid of the visit-history section; the retry icon
     * of that section's loading view also calls it.
     */
    public void requestVisitorListFromHistory() {
        if (visitorListRequestId > 0) {
            return;
        }

        visitorListRequestId = appContext.cloudReqGetVisitorListFromHistory(getCurrentDeviceBean().getCloudDeviceID(), windowController.getChannelId(getSelectedWindowIndex()));
        if (visitorListRequestId > 0) {
            showVisitHistoryLoading();
        } else {
            // On a failed send the id is forced to Integer.MIN_VALUE and the failure flag is set,
            // so a later non-forced refreshVisitHistory keeps drawing the failure layout.
            visitorListRequestId = Integer.MIN_VALUE;
            visitorListLoadFailed = true;
            showVisitHistoryLoadFailed();
            showToast(appContext.getErrorMessage(visitorListRequestId));
        }
    }

    /**
     * First step of the visit-history chain, started by a click on the visit-history layout with
     * today's 00:00 and 00:00 plus ONE_DAY_MILLIS. On success appEventHandler calls
     * requestVisitorListForToday; on failure it dismisses the dialog shown here.
     */
    public void requestAllVisitHistories(long startTimeStamp, long endTimeStamp) {
        if (visitHistoryRequestId > 0) {
            return;
        }
        int rst = appContext.cloudReqGetAllVisitHistories(getCurrentDeviceBean().getCloudDeviceID(), windowController.getChannelId(getSelectedWindowIndex()) < 0 ? 0 :
                windowController.getChannelId(getSelectedWindowIndex()), startTimeStamp, endTimeStamp);
        visitHistoryRequestId = rst;
        if (visitHistoryRequestId > 0) {
            showProgress("");
        } else {
            showToast(appContext.getErrorMessage(rst));
        }
    }

    /**
     * Returns the start time of element 0 of cloudGetLatestVisitorList, or the current local time
     * when that list is null or empty. openFaceAlbumPlayback uses it for category 3.
     */
    public long getLatestVisitHistoryTimestamp() {
        ArrayList<FollowedPersonBean> visitorList = appContext.cloudGetLatestVisitorList();
        if (visitorList == null || visitorList.isEmpty()) {
            return IpcCommonUtils.getLocalCalendar().getTimeInMillis();
        }
        return visitorList.get(0).getStartTimeStamp();
    }

    /**
     * Loads today's visitor count; the reply stores event.lparam in visitorCountToday.
     */
    public void requestVisitorCountToday() {
        if (visitorCountRequestId > 0) {
            return;
        }
        // Setting the count to Integer.MIN_VALUE first makes updateVisitorCountText show the
        // unknown-count text until the reply arrives.
        visitorCountToday = Integer.MIN_VALUE;
        DateFormat sdf = DateFormatUtils.createDateFormat("yyyyMMdd");
        visitorCountRequestId = appContext.cloudReqGetVisitorCountAtDate(getCurrentDeviceBean().getCloudDeviceID(), windowController.getChannelId(getSelectedWindowIndex()), sdf.format(IpcCommonUtils.getLocalCalendar().getTime()));
        if (visitorCountRequestId <= 0) {
            visitorCountRequestId = Integer.MIN_VALUE;
            showToast(appContext.getErrorMessage(Integer.MIN_VALUE));
        }
    }

    /**
     * Requests today's cloud event count for shared devices, or for owned devices whose service
     * state is neither 0 nor 5. In states 0 and 5 on an owned device, nothing is sent: the list is
     * shown and the id is set idle. Example: an owned device in state 3 sends the request; one in
     * state 5 does not.
     */
    public void requestCloudEventCountOfDate() {
        if (eventCountRequestId > 0) {
            return;
        }
        CloudStorageServiceInfo curServiceInfo = getCurServiceInfo();
        if (windowController.isSharedDevice(getSelectedWindowIndex())
                || (curServiceInfo.getState() != 0 && curServiceInfo.getState() != 5)) {
            // The date pattern comes from a string resource, so the date text sent follows that
            // resource.
            DateFormat sdf = DateFormatUtils.createDateFormat(getContext()
                    .getString(R.string.cloud_storage_get_event_count_of_date_format));
            int rst = appContext.cloudStorageReqGetEventCountOfDate(getCurrentDeviceBean().getCloudDeviceID(), windowController.getChannelId(getSelectedWindowIndex()) < 0 ?
                            0 : windowController.getChannelId(getSelectedWindowIndex()),
                    sdf.format(IpcCommonUtils.getLocalCalendar().getTime()));
            eventCountRequestId = rst;
            if (eventCountRequestId <= 0) {
                showToast(appContext.getErrorMessage(rst));
            }
        } else {
            // No request is made in this branch, so the id is set idle and no reply will update
            // videoCountOfDay.
            showCloudStorageList();
            eventCountRequestId = Integer.MIN_VALUE;
        }
    }

    /**
     * Requests the latest cloud events under the same state rule as requestCloudEventCountOfDate;
     * the retry icon of the cloud loading layout also calls it. The reply shows the list, the
     * not-in-time case or the failure layout, then calls refreshCloudStorage(false) to rebuild the
     * section.
     */
    public void requestCloudEventList() {
        if (eventListRequestId > 0) {
            return;
        }
        CloudStorageServiceInfo curServiceInfo = getCurServiceInfo();
        if (windowController.isSharedDevice(getSelectedWindowIndex())
                || (curServiceInfo.getState() != 0 && curServiceInfo.getState() != 5)) {
            eventListRequestId = appContext.cloudStorageReqGetEventList(getCurrentDeviceBean().getCloudDeviceID(), windowController.getChannelId(getSelectedWindowIndex()) < 0 ?
                    0 : windowController.getChannelId(getSelectedWindowIndex()), true);
            // eventListFailed is cleared only once the request is really sent. A failed send sets
            // it instead, so refreshCloudStorage keeps drawing the failure layout.
            if (eventListRequestId > 0) {
                eventListFailed = false;
                showCloudStorageLoading();
            } else {
                eventListRequestId = Integer.MIN_VALUE;
                eventListFailed = true;
                showCloudStorageLoadFailed();
                showToast(appContext.getErrorMessage(eventListRequestId));
            }
        } else {
            // Without a request the flag is cleared and the id set idle, so refreshCloudStorage
            // treats the list as neither loading nor failed.
            showCloudStorageList();
            eventListRequestId = Integer.MIN_VALUE;
            eventListFailed = false;
        }
    }

    /**
     * Requests today's ring count using the same resource date pattern as the event count. The
     * reply stores event.lparam, narrowed to int, in callRecordCount and writes the info text. A
     * failed send only shows a toast.
     */
    public void requestCallRecordCountOfDate() {
        if (callRecordCountRequestId > 0) {
            return;
        }
        DateFormat sdf = DateFormatUtils.createDateFormat(getContext()
                .getString(R.string.cloud_storage_get_event_count_of_date_format));
        String date = sdf.format(IpcCommonUtils.getLocalCalendar().getTime());
        int rst = appContext.cloudReqGetRingHistoryCountOfDate(getCurrentDeviceBean().getCloudDeviceID(), windowController.getChannelId(getSelectedWindowIndex()) < 0 ?
                        0 : windowController.getChannelId(getSelectedWindowIndex()),
                date);
        callRecordCountRequestId = rst;
        if (callRecordCountRequestId <= 0) {
            showToast(appContext.getErrorMessage(rst));
        }
    }

    /**
     * Fetches the ring history, passing -1L for both time arguments, behind a loading dialog. On
     * success appEventHandler launches CallRecordListActivity for the current device and channel.
     */
    public void requestCallRecordList() {
        if (callRecordListRequestId > 0) {
            return;
        }
        int rst = appContext.cloudReqGetRingHistoryList(getCurrentDeviceBean().getCloudDeviceID(), windowController.getChannelId(getSelectedWindowIndex()) < 0 ?
                0 : windowController.getChannelId(getSelectedWindowIndex()), -1L, -1L);
        callRecordListRequestId = rst;
        if (callRecordListRequestId > 0) {
            showProgress("");
        } else {
            showToast(appContext.getErrorMessage(rst));
        }
    }

    /**
     * A forced call resets the failure flag and the request id so requestFaceList is not blocked,
     * starts a new load and records a page view. A non-forced call redraws a pending or failed
     * load as spinner or failure. Only a non-forced call with the loading layout GONE rebuilds the
     * grid; the reply handler uses that path to show fresh data.
     */
    public void refreshFaceAlbum(boolean forceRefresh) {
        if (forceRefresh) {
            faceAlbumLoadFailed = false;
            faceListRequestId = Integer.MIN_VALUE;
            requestFaceList();
            if (getBaseActivity(this) != null) {
                // The page view is tracked only when the context is a BaseActivity with a
                // non-empty page name; the entrance name is appended after a dot.
                String pageName = DataRecordUtils.getPageName(getBaseActivity(this));
                if (pageName != null && !pageName.isEmpty()) {
                    DataRecordUtils.trackPageView(pageName + "." + IPCApplication.instance.getString(R.string.operands_face_album_entrance),
                            getBaseActivity(this), appContext.getUsername(), new HashMap<>());
                }
            }
        } else if (faceListRequestId > 0 || faceAlbumLoadFailed) {
            // While loading or after a failure the grid is hidden and the loading layout shown,
            // and the helper then picks spinner or failure inside it.
            ViewUtils.setVisibilities(GONE, faceAlbumFaceList);
            ViewUtils.setVisibilities(VISIBLE, faceAlbumLoadingLayout);
            if (faceListRequestId > 0) {
                showFaceAlbumLoading();
            } else {
                showFaceAlbumLoadFailed();
            }
        }
        // faceAlbumCount stays at Integer.MIN_VALUE until a face-list reply has been counted, so
        // any negative value shows the default text instead of a number.
        if (faceAlbumCount < 0) {
            ViewUtils.setTextIfPresent(faceAlbumFaceInfo, getContext().getString(R.string.face_album_face_info_default));
        } else {
            ViewUtils.setTextIfPresent(faceAlbumFaceInfo, getContext().getString(R.string.face_album_face_info, faceAlbumCount));
        }
        // faceAlbumLoadingLayout is null in compact mode, so the grid is never built there. In
        // normal mode it becomes GONE once showFaceAlbumList has run.
        if (faceAlbumLoadingLayout != null && faceAlbumLoadingLayout.getVisibility() == GONE && !forceRefresh) {
            setupFaceAlbumList();
        }
    }

    /**
     * Optionally starts a new count request, then writes the currently known count; the text
     * changes again when the reply arrives. A negative callRecordCount, as set by initFields,
     * shows the default text.
     */
    public void refreshCallRecordInfo(boolean needRefreshCount) {
        if (needRefreshCount) {
            requestCallRecordCountOfDate();
        }
        if (callRecordCount < 0) {
            ViewUtils.setTextIfPresent(callRecordInfo, getContext()
                    .getString(R.string.door_bell_call_record_info_default));
        } else {
            ViewUtils.setTextIfPresent(callRecordInfo, getContext()
                    .getString(R.string.door_bell_call_record_info, callRecordCount));
        }
    }

    /**
     * Redraws the cloud-storage section. A forced call clears the failure flags, fetches the
     * service info first when an owned device has none (that reply calls back here with true), or
     * otherwise restarts the count and list requests. A non-forced call shows a pending or failed
     * service-info or event-list load and returns. Otherwise it draws the details and count and
     * rebuilds the list when the loading layout is GONE. Visit history is refreshed last when
     * allowed.
     */
    public void refreshCloudStorage(boolean forceRefresh) {
        CloudStorageServiceInfo curServiceInfo = getCurServiceInfo();
        boolean isSharedDevice = windowController.isSharedDevice(getSelectedWindowIndex());
        if (forceRefresh) {
            cloudServiceInfoFailed = false;
            eventListFailed = false;
            // Hiding every cloud view here leaves only the spinner or failure layout that
            // requestCloudServiceInfo turns on.
            if (!isSharedDevice && !curServiceInfo.hasGetInfo()) {
                ViewUtils.setVisibilities(GONE, cloudStorageVideoList, cloudStorageMoreLayout, cloudStorageInfoLayout, cloudStorageLoadingLayout);
                requestCloudServiceInfo();
                return;
            }
            // Both ids are reset before their requests so the >0 guards do not swallow a forced
            // refresh; a late reply carrying an old id then no longer matches these fields.
            eventCountRequestId = Integer.MIN_VALUE;
            requestCloudEventCountOfDate();
            eventListRequestId = Integer.MIN_VALUE;
            requestCloudEventList();
            if (getBaseActivity(this) != null) {
                String pageName = DataRecordUtils.getPageName(getBaseActivity(this));
                if (pageName != null && !pageName.isEmpty()) {
                    DataRecordUtils.trackPageView(pageName + "." + IPCApplication.instance.getString(R.string.operands_cloud_entrance),
                            getBaseActivity(this), appContext.getUsername(), new HashMap<>());
                }
            }
        } else {
            // Service info is checked before the event list, because the forced path fetches the
            // info before any event request. While the info is pending or failed, the list, more
            // and info layouts are all hidden.
            if (cloudServiceInfoRequestId > 0 || cloudServiceInfoFailed) {
                ViewUtils.setVisibilities(GONE, cloudStorageVideoList, cloudStorageMoreLayout, cloudStorageInfoLayout, cloudStorageLoadingLayout);
                if (cloudServiceInfoRequestId > 0) {
                    showCloudStorageLoading();
                } else {
                    showCloudStorageLoadFailed();
                }
                return;
            } else if (eventListRequestId > 0 || eventListFailed) {
                ViewUtils.setVisibilities(GONE, cloudStorageVideoList);
                ViewUtils.setVisibilities(VISIBLE, cloudStorageInfoLayout);
                if (eventListRequestId > 0) {
                    showCloudStorageLoading();
                } else {
                    showCloudStorageLoadFailed();
                }
                //显示默认视频计数
                if (videoCountOfDay < 0) {
                    ViewUtils.setTextIfPresent(cloudStorageVideoInfo, DateFormatUtils.format2(getContext()
                            .getString(R.string.preview_cloud_storage_video_info_default)));
                } else {
                    ViewUtils.setTextIfPresent(cloudStorageVideoInfo, DateFormatUtils.format2(getContext()
                            .getString(R.string.preview_cloud_storage_video_info), videoCountOfDay));
                }
                if (!isSharedDevice) {
                    updateCloudStorageInfo();
                } else {
                    ViewUtils.setVisibilities(GONE, cloudStorageMoreLayout);
                }
                return;
            }
        }
        // Shared devices hide the more layout and skip updateCloudStorageInfo, so no service
        // details are drawn for them.
        ViewUtils.setVisibilities(isSharedDevice ? GONE : VISIBLE, cloudStorageMoreLayout);
        if (!isSharedDevice) {
            updateCloudStorageInfo();
        }
        if (videoCountOfDay < 0) {
            ViewUtils.setTextIfPresent(cloudStorageVideoInfo, DateFormatUtils.format2(getContext()
                    .getString(R.string.preview_cloud_storage_video_info_default)));
        } else {
            ViewUtils.setTextIfPresent(cloudStorageVideoInfo, DateFormatUtils.format2(getContext()
                    .getString(R.string.preview_cloud_storage_video_info), videoCountOfDay));
        }
        // The list is rebuilt only on a non-forced call with nothing loading, which is the path
        // the event-list reply takes. While the loading layout is visible, only the info layout is
        // turned on.
        if (cloudStorageLoadingLayout != null && cloudStorageLoadingLayout.getVisibility() == View.GONE && !forceRefresh) {
            initCloudStorageList();
        } else if (cloudStorageLoadingLayout != null && cloudStorageLoadingLayout.getVisibility() == View.VISIBLE) {
            ViewUtils.setVisibilities(VISIBLE, cloudStorageInfoLayout);
        }
        // shouldShowVisitHistory also sets the visit-history layout visibility, so the section is
        // shown or hidden on every refresh even when no history refresh follows.
        if (shouldShowVisitHistory()) {
            refreshVisitHistory(forceRefresh);
        }
    }

    /**
     * Follows the same pattern as refreshFaceAlbum for the visitor grid. A forced call resets both
     * ids and starts the visitor list and today's count. A non-forced call redraws a pending or
     * failed load, refreshes the count text and rebuilds the grid once the loading view is GONE.
     */
    public void refreshVisitHistory(boolean forceRefresh) {
        if (forceRefresh) {
            visitorListLoadFailed = false;
            visitorListRequestId = Integer.MIN_VALUE;
            requestVisitorListFromHistory();
            visitorCountRequestId = Integer.MIN_VALUE;
            requestVisitorCountToday();
        } else if (visitorListRequestId > 0 || visitorListLoadFailed) {
            ViewUtils.setVisibilities(GONE, visitorFaceRecycler);
            ViewUtils.setVisibilities(VISIBLE, visitHistoryLoadingView);
            if (visitorListRequestId > 0) {
                showVisitHistoryLoading();
            } else {
                showVisitHistoryLoadFailed();
            }
        }
        updateVisitorCountText();

        if (visitHistoryLoadingView != null && visitHistoryLoadingView.getVisibility() == GONE && !forceRefresh) {
            setupVisitHistoryList();
        }
    }

    /**
     * The index is checked against the adapter's data count, so an out-of-range index is ignored
     * rather than passed to notifyItemChanged.
     */
    public void refreshCloudRecordItem(int index) {
        if (cloudRecordAdapter != null && index >= 0 && index < cloudRecordAdapter.getDataCount()) {
            cloudRecordAdapter.notifyItemChanged(index);
        }
    }

    /**
     * Keeps the first non-null listener: once set, later calls are ignored. Example: set A then B,
     * and callbacks still go to A. Passing null first leaves the slot open.
     */
    public void setOnCloudStorageFirmwareListener(CloudStorageFirmwareListener cloudStorageFirmwareListener) {
        if (this.cloudStorageFirmwareListener == null) {
            this.cloudStorageFirmwareListener = cloudStorageFirmwareListener;
        }
    }

    /**
     * Removes the cloud adapter's handler, if initCloudStorageList registered one, and this card's
     * own handler from the constructor. After this no replies reach the card.
     */
    public void unregisterListeners() {
        if (cloudRecordAdapter != null && cloudRecordAdapter.getAppEventHandler() != null) {
            appContext.unregisterEventListener(cloudRecordAdapter.getAppEventHandler());
        }
        appContext.unregisterEventListener(appEventHandler);
    }

    /**
     * Dispatches clicks from the section views and the empty-list banner. Most branches start a
     * request whose reply, handled in appEventHandler, opens the next screen. The more-setting
     * button either enables the service directly or opens the service screen.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.preview_call_record_layout:
                requestCallRecordList();
                break;
            case R.id.preview_cloud_storage_banner:
                onCloudStorageClicked();
                break;
            case R.id.preview_cloud_storage_goto_on_trial_text:
                onCloudStorageClicked();
                break;
            case R.id.preview_cloud_storage_more_layout:
                openCloudServiceActivity();
                break;
            case R.id.preview_cloud_storage_more_setting_with_bg:
                // The direct enable path matches the button that updateCloudStorageInfo builds for
                // state 2 with more than 7 days left, which is where that listener is attached.
                // Example: state 2 with 10 days left enables; 5 days left opens the service
                // screen.
                if (getCurServiceInfo() != null &&
                        getCurServiceInfo().getState() == 2
                        && getCurServiceInfo().getRemainDay() > 7) {
                    requestEnableCloudService();
                } else {
                    openCloudServiceActivity();
                }
                break;
            case R.id.preview_cloud_storage_video_info_layout:
                // The title holds the cloud_storage text only when updateCloudStorageInfo chose
                // that title, so comparing with the resource text tells the two title modes apart.
                if (TextUtils.equals(cloudStorageTitle.getText(), getResources().getString(R.string.cloud_storage))) {
                    onCloudStorageClicked();
                    break;
                }
                // otherwise falls through and opens the latest cloud records
            case R.id.preview_cloud_storage_video_list_rv: {
                // The newest event's start, at index 0 after sorting, or now when there are none,
                // becomes the day to load and the time later passed as openCloudPlayback's
                // endTime.
                ArrayList<CloudStorageEvent> eventList = getCloudStorageLatestEventList();
                if (eventList != null && !eventList.isEmpty()) {
                    selectedPlaybackTimestamp = eventList.get(0).getStartTimeStamp();
                } else {
                    selectedPlaybackTimestamp = IpcCommonUtils.getLocalCalendar().getTimeInMillis();
                }
                // false is forwarded to openCloudPlayback as playFromSpecifiedEvent; an event
                // click in the adapter sets true instead.
                playFromCloudEvent = false;
                requestCloudEventsOfDay(selectedPlaybackTimestamp);
                break;
            }
            case R.id.preview_face_album_face_list:
            case R.id.preview_face_album_info_layout:
                // Both the face grid and the info row load the gallery for the day of the newest
                // face.
                requestFaceGalleryEvents(getFaceAlbumLatestTimestamp());
                break;
            case R.id.preview_visit_history_layout: {
                // Today's 00:00 and the same instant plus 86,400,000 ms bound the history request.
                long todayZeroMillis = DeviceUtils.getStartOfDayCalendar(IpcCommonUtils.getLocalCalendar().getTimeInMillis()).getTimeInMillis();
                requestAllVisitHistories(todayZeroMillis, todayZeroMillis + ONE_DAY_MILLIS);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Loads the shared app objects and sets the listed ids, counts and flags to their idle values.
     * Fields not listed keep Java's default 0 or false, which the >0 guards also treat as idle.
     * Counts start at Integer.MIN_VALUE so the text methods show their default strings.
     */
    private void initFields() {
        appContext = IPCApplication.instance.getAppContext();
        windowController = IPCApplication.instance.getAppContext().getPreviewWindowController();

        cloudServiceEnableRequestId = Integer.MIN_VALUE;
        cloudServiceInfoRequestId = Integer.MIN_VALUE;
        eventListRequestId = Integer.MIN_VALUE;
        dayEventListRequestId = Integer.MIN_VALUE;
        cloudServiceInfoFailed = false;
        eventListFailed = false;
        videoCountOfDay = Integer.MIN_VALUE;
        faceAlbumCount = Integer.MIN_VALUE;
        callRecordCount = Integer.MIN_VALUE;
        cloudStorageVisible = false;
        visitHistoryRequestId = Integer.MIN_VALUE;
        visitorListForDateRequestId = Integer.MIN_VALUE;
        visitorListLoadFailed = false;
    }

    /**
     * The layout is inflated and attached to this view before the section initialisers call
     * findViewById.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_list_info_card, this, true);
        initFaceAlbumViews();
        initCloudStorageViews();
        initCallRecordViews();
        initVisitHistoryViews();
    }

    /**
     * In compact mode every face-album view field is null and the show helpers return early. In
     * normal mode the grid and info row send clicks to onClick, and the retry icon inside the
     * loading layout calls requestFaceList again.
     */
    private void initFaceAlbumViews() {
        if (isCompactMode()) {
            faceAlbumLoadingLayout = null;
            faceAlbumInfoLayout = null;
            faceAlbumFaceInfo = null;
            faceAlbumFaceList = null;
        } else {
            faceAlbumLoadingLayout = findViewById(R.id.preview_face_album_loading_layout);
            faceAlbumInfoLayout = findViewById(R.id.preview_face_album_info_layout);
            faceAlbumFaceInfo = findViewById(R.id.preview_face_album_face_info_tv);
            faceAlbumFaceList = findViewById(R.id.preview_face_album_face_list);
            ViewUtils.setOnClickListeners(this, faceAlbumFaceList, faceAlbumInfoLayout);
            ViewUtils.setOnClickListeners(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestFaceList();
                }
            }, faceAlbumLoadingLayout.findViewById(R.id.cloud_storage_list_loading_refresh_iv));
        }
    }

    /**
     * Rebuilds the face grid from at most MAX_FACE_PREVIEW_COUNT entries of the ordered face list.
     * Example: 14 faces keep the first 10, laid out in FACE_GRID_SPAN 5 columns as two rows; 6
     * faces are all kept. A new adapter is made each time.
     */
    private void setupFaceAlbumList() {
        final ArrayList<FollowedPersonBean> facePersonList = new ArrayList<>();
        ArrayList<FollowedPersonBean> personList = appContext.devGetAllFaceListOrderedByStartTimestamp(windowController.getDeviceId(getSelectedWindowIndex()), listType);
        if (personList != null && !personList.isEmpty()) {
            if (personList.size() <= MAX_FACE_PREVIEW_COUNT) {
                facePersonList.addAll(personList);
            } else {
                for (int i = 0; i < MAX_FACE_PREVIEW_COUNT; i++) {
                    facePersonList.add(personList.get(i));
                }
            }
        }
        faceAlbumFaceList.setLayoutManager(new GridLayoutManager(getContext(), FACE_GRID_SPAN));
        // The bind callback captures facePersonList, so the grid keeps the snapshot taken here
        // until the next rebuild.
        faceAlbumAdapter = new PreviewFaceAlbumAdapter(getContext(), R.layout.listitem_face_album_5_raw, new PreviewFaceAlbumAdapter.ItemBindListener() {
            @Override
            public void onBindItem(RecyclerView.ViewHolder viewHolder, int index) {
                if (facePersonList == null || facePersonList.isEmpty()) {
                    return;
                } else {
                    bindFacePhoto(viewHolder, index, facePersonList);
                }
            }
        }, false);
        // Any item click opens the gallery for the newest face's day; the clicked position is not
        // used.
        faceAlbumAdapter.setItemClickListener(new PreviewFaceAlbumAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                requestFaceGalleryEvents(getFaceAlbumLatestTimestamp());
            }
        });
        faceAlbumAdapter.setPageLimits(FACE_GRID_SPAN, FACE_ITEM_SPACING);
        faceAlbumAdapter.setItems(facePersonList);
        faceAlbumFaceList.setAdapter(faceAlbumAdapter);
    }

    /**
     * Same compact-mode rule as the face views. In normal mode the info, more and list views send
     * clicks to onClick, and the retry icon calls requestCloudEventList.
     */
    private void initCloudStorageViews() {
        if (isCompactMode()) {
            cloudStorageInfoLayout = null;
            cloudStorageMoreLayout = null;
            cloudStorageVideoList = null;
            cloudStorageLoadingLayout = null;
            cloudStorageVideoInfo = null;
            cloudStorageServiceInfo = null;
            cloudStorageServiceDateInfo = null;
            cloudStorageMoreSetting = null;
            cloudStorageMoreSettingWithBg = null;
            cloudStorageTitle = null;
        } else {
            cloudStorageInfoLayout = findViewById(R.id.preview_cloud_storage_video_info_layout);
            cloudStorageMoreLayout = findViewById(R.id.preview_cloud_storage_more_layout);
            cloudStorageVideoList = findViewById(R.id.preview_cloud_storage_video_list_rv);
            cloudStorageLoadingLayout = findViewById(R.id.preview_cloud_storage_loading_layout);
            cloudStorageVideoInfo = findViewById(R.id.preview_cloud_storage_video_info);
            cloudStorageServiceInfo = findViewById(R.id.preview_cloud_storage_service_info);
            cloudStorageServiceDateInfo = findViewById(R.id.preview_cloud_storage_service_date_info);
            cloudStorageMoreSetting = findViewById(R.id.preview_cloud_storage_more_setting);
            cloudStorageMoreSettingWithBg = findViewById(R.id.preview_cloud_storage_more_setting_with_bg);
            cloudStorageTitle = findViewById(R.id.preview_cloud_storage_tv);
            ViewUtils.setOnClickListeners(PreviewInfoListCardLayout.this, cloudStorageInfoLayout, cloudStorageMoreLayout, cloudStorageVideoList);
            ViewUtils.setOnClickListeners(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestCloudEventList();
                }
            }, cloudStorageLoadingLayout.findViewById(R.id.cloud_storage_list_loading_refresh_iv));
        }
    }

    /**
     * Rebuilds the cloud list: shows the info, list and count views, replaces the adapter and
     * moves event registration to it, and picks an empty view for the no-event case. It then
     * resets the grid decoration. The listener's onAppEvent forwards app events to
     * dispatchCloudImageEvent.
     */
    private void initCloudStorageList() {
        final ArrayList<CloudStorageEvent> eventList = getCloudStorageLatestEventList();
        ViewUtils.setVisibilities(VISIBLE, cloudStorageInfoLayout, cloudStorageVideoList);
        ViewUtils.setVisibilities(VISIBLE, cloudStorageVideoInfo, findViewById(R.id.preview_cloud_storage_divider_view));
        // CARD_PADDING_DP 12 converted to pixels pads the list left, right and bottom. The empty
        // views below also subtract four times this value from the screen width.
        int padding = DeviceUtils.dpToPx(CARD_PADDING_DP, getContext());
        cloudStorageVideoList.setPadding(padding, 0, padding, padding);

        // The old adapter's handler is removed before the replacement is built, so repeated
        // rebuilds do not leave several handlers registered.
        if (cloudRecordAdapter != null && cloudRecordAdapter.getAppEventHandler() != null) {
            appContext.unregisterEventListener(cloudRecordAdapter.getAppEventHandler());
        }
        cloudRecordAdapter = new PreviewCloudRecordListAdapter(getCurrentDeviceBean().getCloudDeviceID(),
                windowController.getChannelId(getSelectedWindowIndex()),
                eventList == null ? new ArrayList<CloudStorageEvent>() : eventList,
                new PreviewCloudRecordListAdapter.PreviewCloudRecordListener() {
                    @Override
                    public void onEventClick(CloudStorageEvent event) {
                        DataRecordUtils.trackViewEvent(getContext().getString(R.string.operands_play_cloud_video), getContext().getString(
                                R.string.action_click), appContext.getUsername(), getBaseActivity(PreviewInfoListCardLayout.this), new HashMap<>());
                        selectedPlaybackTimestamp = event.getStartTimeStamp();
                        playFromCloudEvent = true;
                        requestCloudEventsOfDay(event.getStartTimeStamp());
                    }

                    @Override
                    public void onAppEvent(IPCAppEvent.AppEvent appEvent) {
                        dispatchCloudImageEvent(appEvent);
                    }
                }, gifDecodeQueue);
        // For an owned device in state 0, 3 or 5 with no events, the empty view is a banner plus
        // link whose text and image follow the state, and the count and divider are hidden. Any
        // other empty case gets a plain image and message.
        if (isCloudStorageListEmpty()) {
            int state = getCurServiceInfo().getState();
            if ((state == 0 || state == 3 || state == 5) &&
                    !windowController.isSharedDevice(getSelectedWindowIndex())) {
                ViewUtils.setVisibilities(GONE, cloudStorageVideoInfo, findViewById(R.id.preview_cloud_storage_divider_view));
                final int selectedState = state;
                cloudRecordAdapter.setEmptyViewProducer(new ViewProducer() {
                    @Override
                    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
                        View view = LayoutInflater.from(viewGroup.getContext())
                                .inflate(R.layout.layout_cloud_storage_preview_empty_list_with_state, viewGroup, false);
                        view.setLayoutParams(new RecyclerView.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                        ));
                        return new ViewProducer.DefaultEmptyViewHolder(view);
                    }

                    @Override
                    public void onBindViewHolder(RecyclerView.ViewHolder holder) {
                        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
                        // Width is the screen width minus padding shifted left by 2, that is four
                        // paddings. Example: with 36 px padding on a 1080 px screen, 1080 - 144 =
                        // 936 px; the height wraps the banner.
                        params.width = DeviceUtils.getScreenSize(getBaseActivity(PreviewInfoListCardLayout.this))[0] - (padding << 2);
                        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        holder.itemView.setLayoutParams(params);
                        ImageView bannerImageView = holder.itemView.findViewById(R.id.preview_cloud_storage_banner);
                        TextView gotoText = holder.itemView.findViewById(R.id.preview_cloud_storage_goto_on_trial_text);
                        // States 0 and 5 share the same banner image but use different link text;
                        // state 3 has its own image and text.
                        switch (selectedState) {
                            case 0:
                                gotoText.setText(getContext().getString(R.string.cloud_storage_in_trial));
                                bannerImageView.setImageResource(R.drawable.preview_banner_unprobation);
                                break;
                            case 3:
                                gotoText.setText(getContext().getString(R.string.preview_cloud_storage_goto_renew));
                                bannerImageView.setImageResource(R.drawable.preview_banner_expired);
                                break;
                            case 5:
                                gotoText.setText(getContext().getString(R.string.preview_cloud_storage_to_pay));
                                bannerImageView.setImageResource(R.drawable.preview_banner_unprobation);
                                break;
                        }
                        // Banner and link clicks go to onClick, which routes both to
                        // onCloudStorageClicked.
                        ViewUtils.setOnClickListeners(PreviewInfoListCardLayout.this,
                                bannerImageView, gotoText);
                    }
                });
            } else {
                cloudRecordAdapter.setEmptyViewProducer(new ViewProducer() {
                    @Override
                    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
                        View view = LayoutInflater.from(viewGroup.getContext())
                                .inflate(R.layout.preview_cloud_list_empty_view, viewGroup, false);
                        view.setLayoutParams(new RecyclerView.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                        ));
                        return new ViewProducer.DefaultEmptyViewHolder(view);
                    }

                    @Override
                    public void onBindViewHolder(RecyclerView.ViewHolder holder) {
                        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
                        // Same width rule as the banner, with a fixed EMPTY_VIEW_HEIGHT_DP 129
                        // height converted to pixels.
                        params.width = DeviceUtils.getScreenSize(getBaseActivity(PreviewInfoListCardLayout.this))[0] - (padding << 2);
                        params.height = DeviceUtils.dpToPx(EMPTY_VIEW_HEIGHT_DP, getContext());
                        holder.itemView.setLayoutParams(params);
                        ImageView emptyView = holder.itemView.findViewById(R.id.preview_cloud_list_empty_view_iv);
                        TextView emptyTextView = holder.itemView.findViewById(R.id.preview_cloud_list_empty_view_tv);
                        // For shared devices the message depends on eventListNotInTime, which the
                        // event-list reply sets. In the not-in-time case the count and divider are
                        // also hidden.
                        if (windowController.isSharedDevice(getSelectedWindowIndex())) {
                            if (eventListNotInTime) {
                                emptyView.setVisibility(VISIBLE);
                                ViewUtils.setVisibilities(GONE, cloudStorageVideoInfo, findViewById(R.id.preview_cloud_storage_divider_view));
                                ViewUtils.setTextIfPresent(emptyTextView, getContext()
                                        .getString(R.string.preview_cloud_storage_not_in_time));
                            } else {
                                emptyView.setVisibility(VISIBLE);
                                ViewUtils.setTextIfPresent(emptyTextView, getContext()
                                        .getString(R.string.preview_cloud_storage_no_video_sharer));
                            }
                        } else {
                            emptyView.setVisibility(VISIBLE);
                            ViewUtils.setTextIfPresent(emptyTextView, getContext()
                                    .getString(R.string.empty_latest_cloud_list_hint));
                        }
                    }
                });
            }
        }
        // The span count comes from an integer resource, so the column count can differ between
        // resource configurations.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), getResources().getInteger(R.integer.preview_cloud_storage_list_grid_span_num));

        cloudStorageVideoList.setLayoutManager(layoutManager);
        final int gridPadding = getResources().getDimensionPixelOffset(R.dimen.album_grid_list_grid_padding);
        // Removing the previous decoration keeps item spacing from stacking up when the list is
        // rebuilt.
        if (cloudStorageVideoList.getItemDecorationCount() > 0) {
            cloudStorageVideoList.removeItemDecoration(cloudStorageVideoList.getItemDecorationAt(0));
        }
        cloudStorageVideoList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                       RecyclerView.State state) {
                // Each item gets half the grid padding on left and right, so neighbours are a full
                // padding apart, plus a full padding below. Example: 16 px gives 8 px sides and 16
                // px bottom; 15 px gives 7 px sides after integer division.
                outRect.set(gridPadding / 2, 0, gridPadding / 2, gridPadding);
            }
        });

        cloudStorageVideoList.setAdapter(cloudRecordAdapter);
        // The new adapter's handler is registered after setAdapter; unregisterListeners or the
        // next rebuild removes it.
        if (cloudRecordAdapter.getAppEventHandler() != null) {
            appContext.registerEventListener(cloudRecordAdapter.getAppEventHandler());
        }
    }

    /**
     * In normal mode the call-record row sends clicks to onClick, which starts
     * requestCallRecordList.
     */
    private void initCallRecordViews() {
        if (isCompactMode()) {
            callRecordLayout = null;
            callRecordInfo = null;
        } else {
            callRecordLayout = findViewById(R.id.preview_call_record_layout);
            callRecordInfo = findViewById(R.id.preview_call_record_info_tv);
            ViewUtils.setOnClickListeners(this, callRecordLayout);
        }
    }

    /**
     * Same compact-mode rule; the retry icon inside the visit-history loading view calls
     * requestVisitorListFromHistory.
     */
    private void initVisitHistoryViews() {
        if (isCompactMode()) {
            visitHistoryLayout = null;
            visitorCountText = null;
            visitorFaceRecycler = null;
            visitHistoryLoadingView = null;
            return;
        }
        visitHistoryLayout = findViewById(R.id.preview_visit_history_layout);
        visitHistoryLoadingView = findViewById(R.id.preview_visit_history_loading_layout);
        visitorCountText = findViewById(R.id.preview_visit_history_num_of_today_tv);
        visitorFaceRecycler = findViewById(R.id.preview_visit_history_visitor_face_rv);
        ViewUtils.setOnClickListeners(this, findViewById(R.id.preview_visit_history_layout));
        ViewUtils.setOnClickListeners(new OnClickListener() {
            @Override
            public void onClick(View v) {
                requestVisitorListFromHistory();
            }
        }, visitHistoryLoadingView.findViewById(R.id.cloud_storage_list_loading_refresh_iv));
    }

    /**
     * Rebuilds the visitor grid from at most 10 entries of cloudGetLatestVisitorList, using the
     * same trimming as the face grid. The grid is hidden when the list is empty, and the count
     * text is redrawn before the new adapter is attached.
     */
    private void setupVisitHistoryList() {
        final ArrayList<FollowedPersonBean> facePersonList = new ArrayList<>();
        ArrayList<FollowedPersonBean> personList = appContext.cloudGetLatestVisitorList();
        if (personList != null && !personList.isEmpty()) {
            if (personList.size() <= MAX_FACE_PREVIEW_COUNT) {
                facePersonList.addAll(personList);
            } else {
                for (int i = 0; i < MAX_FACE_PREVIEW_COUNT; i++) {
                    facePersonList.add(personList.get(i));
                }
            }
        }
        ViewUtils.setVisibilities(facePersonList.isEmpty() ? GONE : VISIBLE, visitorFaceRecycler);
        updateVisitorCountText();
        visitorFaceRecycler.setLayoutManager(new GridLayoutManager(getContext(), FACE_GRID_SPAN));
        visitorFaceAdapter = new PreviewFaceAlbumAdapter(getContext(), R.layout.listitem_face_album_5_raw, new PreviewFaceAlbumAdapter.ItemBindListener() {
            @Override
            public void onBindItem(RecyclerView.ViewHolder viewHolder, int index) {
                if (facePersonList == null || facePersonList.isEmpty()) {
                    return;
                } else {
                    bindFacePhoto(viewHolder, index, facePersonList);
                }
            }
        }, true);
        visitorFaceAdapter.setPageLimits(FACE_GRID_SPAN, FACE_ITEM_SPACING);
        visitorFaceAdapter.setItems(facePersonList);
        visitorFaceRecycler.setAdapter(visitorFaceAdapter);
    }

    /**
     * Starts a photo download for one face and stores the request id on the item view, which
     * dispatchFaceImageEvent matches against reply ids. Type 1 entries use the face-photo
     * downloader with device, channel and listType; any other type uses the call-log photo
     * downloader. A null entry or an index past the list end leaves the view untouched.
     */
    private void bindFacePhoto(RecyclerView.ViewHolder viewHolder, int index, List<FollowedPersonBean> facePersonList) {
        if (facePersonList != null && index < facePersonList.size() && facePersonList.get(index) != null) {
            int reqId;
            // The tag is cleared first so a recycled view never keeps the id of an item it showed
            // before.
            viewHolder.itemView.setTag(REQUEST_ID_TAG_KEY, null);
            if (facePersonList.get(index).getType() == 1) {
                reqId = appContext.downloaderReqFacePhoto(getCurrentDeviceBean().getDeviceID(), getCurrentDeviceBean().getChannelID(), facePersonList.get(index).getPath(),
                        listType);
            } else {
                reqId = appContext.downloaderReqGetCallLogPhoto(facePersonList.get(index).getPath(), -1L);
            }
            viewHolder.itemView.setTag(REQUEST_ID_TAG_KEY, reqId);
        }
    }

    /**
     * Sends the enable request for the current service id, with a negative channel sent as 0. On
     * success the reply re-fetches the service info, and that reply refreshes the section.
     */
    private void requestEnableCloudService() {
        int channelId = windowController.getChannelId(getSelectedWindowIndex());
        int requestId = appContext.cloudStorageReqEnableService(getCurrentDeviceBean().getCloudDeviceID(), channelId < 0 ? 0 : channelId,
                getCurServiceInfo().getServiceID(), true);
        cloudServiceEnableRequestId = requestId;
        if (requestId > 0) {
            showProgress("");
        } else {
            showToast(appContext.getErrorMessage(requestId));
        }
    }

    /**
     * Loads the events of the whole local day containing timestamp before playback. The bounds are
     * passed in milliseconds here, while requestFaceGalleryEvents sends seconds. A pending request
     * blocks repeats, and the reply dismisses the dialog.
     */
    private void requestCloudEventsOfDay(long timestamp) {
        if (dayEventListRequestId > 0) {
            return;
        }
        Calendar calendar = DeviceUtils.getStartOfDayCalendar(timestamp);
        int requestId = appContext.cloudStorageReqGetEventListOneDay(getCurrentDeviceBean().getCloudDeviceID(), windowController.getChannelId(getSelectedWindowIndex()) < 0 ? 0 : windowController.getChannelId(getSelectedWindowIndex()),
                calendar.getTimeInMillis(), DeviceUtils.getEndOfDayMillis(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)));
        dayEventListRequestId = requestId;
        if (dayEventListRequestId > 0) {
            showProgress("");
        } else {
            showToast(appContext.getErrorMessage(dayEventListRequestId));
        }
    }

    /**
     * Compact mode is whatever DeviceUtils.isLandscape reports. The init methods evaluate it once
     * at construction; the show helpers evaluate it on each call.
     */
    private boolean isCompactMode() {
        return DeviceUtils.isLandscape(getContext());
    }

    /**
     * Looks up the device with devGetDeviceBeanById(id, 0) rather than the listType and channel
     * overload used by getCurrentDeviceBean. It returns the service info for that device's cloud
     * id and channel, with a negative channel sent as 0.
     */
    private CloudStorageServiceInfo getCurServiceInfo() {
        int selectWindow = windowController.getSelectedWindow();
        int channelId = windowController.getChannelId(selectWindow);
        DeviceBean deviceBean = appContext.devGetDeviceBeanById(windowController.getDeviceId(selectWindow), 0);
        return appContext.cloudStorageGetCurServiceInfo(deviceBean.getCloudDeviceID(), channelId < 0 ? 0 : channelId);
    }

    /**
     * Returns the cached events between today's 00:00 and getEndOfDayMillis for today's year,
     * month and day.
     */
    private ArrayList<CloudStorageEvent> getCloudStorageEventListOfToday() {
        Calendar todayStar = DeviceUtils.getStartOfDayCalendar(IpcCommonUtils.getLocalCalendar().getTimeInMillis());
        ArrayList<CloudStorageEvent> eventList = appContext.cloudStorageGetEventListByTime(getCurrentDeviceBean().getCloudDeviceID(), windowController.getChannelId(getSelectedWindowIndex()) < 0 ? 0 : windowController.getChannelId(getSelectedWindowIndex()),
                DeviceUtils.getStartOfDayCalendar(todayStar.getTimeInMillis()).getTimeInMillis(), DeviceUtils.getEndOfDayMillis(todayStar.get(Calendar.YEAR), todayStar.get(Calendar.MONTH), todayStar.get(Calendar.DAY_OF_MONTH)));
        return eventList;
    }

    /**
     * Opens the cloud service screen for the selected window's device and channel; the channel is
     * passed without the 0 clamping used for requests.
     */
    private void openCloudServiceActivity() {
        long deviceId = windowController.getDeviceId(windowController.getSelectedWindow());
        int channelId = windowController.getChannelId(windowController.getSelectedWindow());
        getCurServiceInfo();
        CloudServiceActivity.launch(getBaseActivity(this), deviceId, channelId, false);
    }

    /**
     * Opens the service screen when the device supports cloud storage. Otherwise, with the
     * firmware flag set and a listener present, it calls onFirmwareRequired. Example: device
     * unsupported and flag true gives the callback; device unsupported and flag false does
     * nothing.
     */
    private void onCloudStorageClicked() {
        if (windowController.isDeviceSupportCloudStorage(getSelectedWindowIndex())
                || !cloudStorageFirmwareSupported) {
            if (windowController.isDeviceSupportCloudStorage(getSelectedWindowIndex())) {
                openCloudServiceActivity();
            }
        } else if (cloudStorageFirmwareListener != null) {
            cloudStorageFirmwareListener.onFirmwareRequired();
        }
    }

    /**
     * Shows visit history only when the user is logged in, the device is not shared, listType is
     * 0, the device subType is 4 and the service state is not 0, 3 or 5. The layout visibility is
     * set as a side effect, so this works both as a test and to hide the section.
     */
    private boolean shouldShowVisitHistory() {
        CloudStorageServiceInfo info = getCurServiceInfo();
        int state = info.getState();
        if (IPCApplication.instance.getAppContext().appIsLogin() && !windowController.isSharedDevice(getSelectedWindowIndex()) && listType == 0 &&
                getCurrentDeviceBean().getSubType() == 4 && state != 0
                && state != 3 && state != 5) {
            ViewUtils.setVisibilities(VISIBLE, visitHistoryLayout);
            return true;
        } else {
            ViewUtils.setVisibilities(GONE, visitHistoryLayout);
            return false;
        }
    }

    /**
     * Writes the expiry line and its resolved color.
     */
    private void setExpireInfoText(String text, @ColorRes int colorId) {
        ViewUtils.setTextIfPresent(cloudStorageServiceDateInfo, text);
        ViewUtils.setTextColorIfPresent(cloudStorageServiceDateInfo, getResources().getColor(colorId));
    }

    private void setServiceInfoText(String text, @ColorRes int colorId) {
        ViewUtils.setTextIfPresent(cloudStorageServiceInfo, text);
        ViewUtils.setTextColorIfPresent(cloudStorageServiceInfo, getResources().getColor(colorId));
    }

    /**
     * Two buttons share one slot. A null background shows the plain text button and hides the
     * backgrounded one; a non-null background does the reverse. updateCloudStorageInfo gives the
     * backgrounded button its onClick listener in state 2 with more than 7 days left.
     */
    private void setMoreSettingButton(String text, @ColorRes int colorId, GradientDrawable background) {
        if (background == null) {
            ViewUtils.setTextIfPresent(cloudStorageMoreSetting, text);
            ViewUtils.setTextColorIfPresent(cloudStorageMoreSetting, getResources().getColor(colorId));
            cloudStorageMoreSetting.setVisibility(VISIBLE);
            cloudStorageMoreSettingWithBg.setVisibility(GONE);
        } else {
            ViewUtils.setTextIfPresent(cloudStorageMoreSettingWithBg, text);
            ViewUtils.setTextColorIfPresent(cloudStorageMoreSettingWithBg, getResources().getColor(colorId));
            cloudStorageMoreSettingWithBg.setBackground(background);
            cloudStorageMoreSetting.setVisibility(GONE);
            cloudStorageMoreSettingWithBg.setVisibility(VISIBLE);
        }
    }

    /**
     * A null or empty suffix hides the view. updateCloudStorageInfo clears it first, so each state
     * starts without the suffix of the previous draw.
     */
    private void setCloudStorageSuffix(String suffixText) {
        TextView suffixTextView = findViewById(R.id.preview_cloud_storage_info_suffix_tv);
        if (suffixText != null && !suffixText.isEmpty()) {
            ViewUtils.setVisibilities(VISIBLE, suffixTextView);
            ViewUtils.setTextIfPresent(suffixTextView, suffixText);
        } else {
            ViewUtils.setVisibilities(GONE, suffixTextView);
        }
    }

    /**
     * The settings entry is looked up by id on each call.
     */
    private void setCloudSettingVisible(boolean isSetVisible) {
        ViewUtils.setVisibilities(isSetVisible ? VISIBLE : GONE, findViewById(R.id.preview_cloud_storage_to_setting));
    }

    /**
     * The dialog and toast helpers act only when the view's context is a BaseActivity and do
     * nothing otherwise.
     */
    private void showProgress(String message) {
        if (getBaseActivity(this) != null) {
            getBaseActivity(this).showLoadingDialog(message);
        }
    }

    private void dismissProgress() {
        if (getBaseActivity(this) != null) {
            getBaseActivity(this).dismissLoadingDialog();
        }
    }

    private void showToast(String message) {
        if (getBaseActivity(this) != null) {
            getBaseActivity(this).showWarningToast(message);
        }
    }

    /**
     * Each show helper switches one section between spinner, failure layout and list. The spinner
     * and failure layouts are looked up inside that section's loading layout. In compact mode the
     * helpers return at once because the views are null.
     */
    private void showCloudStorageLoading() {
        if (isCompactMode()) {
            return;
        }
        ViewUtils.setVisibilities(VISIBLE, cloudStorageLoadingLayout,
                cloudStorageLoadingLayout.findViewById(R.id.cloud_storage_list_loading_progress_bar));
        ViewUtils.setVisibilities(GONE, cloudStorageVideoList,
                cloudStorageLoadingLayout.findViewById(R.id.cloud_storage_list_loading_fail_layout));
    }

    private void showCloudStorageList() {
        if (isCompactMode()) {
            return;
        }
        ViewUtils.setVisibilities(GONE, cloudStorageLoadingLayout);
        ViewUtils.setVisibilities(VISIBLE, cloudStorageVideoList);
    }

    private void showCloudStorageLoadFailed() {
        if (isCompactMode()) {
            return;
        }
        ViewUtils.setVisibilities(VISIBLE, cloudStorageLoadingLayout, cloudStorageLoadingLayout.findViewById(R.id.cloud_storage_list_loading_fail_layout));
        ViewUtils.setVisibilities(GONE, cloudStorageVideoList,
                cloudStorageLoadingLayout.findViewById(R.id.cloud_storage_list_loading_progress_bar));
    }

    /**
     * Same three-way switch for the visit-history section.
     */
    private void showVisitHistoryLoading() {
        if (isCompactMode()) {
            return;
        }
        ViewUtils.setVisibilities(VISIBLE, visitHistoryLoadingView,
                visitHistoryLoadingView.findViewById(R.id.cloud_storage_list_loading_progress_bar));
        ViewUtils.setVisibilities(GONE, visitorFaceRecycler,
                visitHistoryLoadingView.findViewById(R.id.cloud_storage_list_loading_fail_layout));
    }

    private void showVisitHistoryList() {
        if (isCompactMode()) {
            return;
        }
        ViewUtils.setVisibilities(GONE, visitHistoryLoadingView);
        ViewUtils.setVisibilities(VISIBLE, visitorFaceRecycler);
    }

    private void showVisitHistoryLoadFailed() {
        if (isCompactMode()) {
            return;
        }
        ViewUtils.setVisibilities(VISIBLE, visitHistoryLoadingView, visitHistoryLoadingView.findViewById(R.id.cloud_storage_list_loading_fail_layout));
        ViewUtils.setVisibilities(GONE, visitorFaceRecycler,
                visitHistoryLoadingView.findViewById(R.id.cloud_storage_list_loading_progress_bar));
    }

    /**
     * Same three-way switch for the face-album section.
     */
    private void showFaceAlbumLoading() {
        if (isCompactMode()) {
            return;
        }
        ViewUtils.setVisibilities(VISIBLE, faceAlbumLoadingLayout,
                faceAlbumLoadingLayout.findViewById(R.id.cloud_storage_list_loading_progress_bar));
        ViewUtils.setVisibilities(GONE, faceAlbumFaceList,
                faceAlbumLoadingLayout.findViewById(R.id.cloud_storage_list_loading_fail_layout));
    }

    private void showFaceAlbumList() {
        if (isCompactMode()) {
            return;
        }
        ViewUtils.setVisibilities(GONE, faceAlbumLoadingLayout);
        ViewUtils.setVisibilities(VISIBLE, faceAlbumFaceList);
    }

    private void showFaceAlbumLoadFailed() {
        if (isCompactMode()) {
            return;
        }
        ViewUtils.setVisibilities(VISIBLE, faceAlbumLoadingLayout, faceAlbumLoadingLayout.findViewById(R.id.cloud_storage_list_loading_fail_layout));
        ViewUtils.setVisibilities(GONE, faceAlbumFaceList, faceAlbumLoadingLayout.findViewById(R.id.cloud_storage_list_loading_progress_bar));
    }

    /**
     * Swaps the RelativeLayout rules of the service-info block and the more layout. With true, the
     * more layout is pinned top-left and the info block sits below it; with false, the reverse.
     * Each branch removes the opposite rules so repeated calls do not leave conflicting rules. The
     * caller passes the events-present-and-state-3 test, not the landscape check.
     */
    private void adjustLayoutRules(boolean isCompactMode, boolean isFollowYear) {
        LinearLayout serviceInfoLayout = findViewById(R.id.preview_cloud_storage_list_info_layout);
        RelativeLayout.LayoutParams infoLayoutParam = (RelativeLayout.LayoutParams) serviceInfoLayout.getLayoutParams();
        RelativeLayout.LayoutParams listLayoutParam = (RelativeLayout.LayoutParams) cloudStorageMoreLayout.getLayoutParams();
        if (isCompactMode) {
            listLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            listLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            listLayoutParam.removeRule(RelativeLayout.BELOW);
            infoLayoutParam.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            infoLayoutParam.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            infoLayoutParam.addRule(RelativeLayout.BELOW, R.id.preview_cloud_storage_more_layout);
        } else {
            listLayoutParam.addRule(RelativeLayout.BELOW, R.id.preview_cloud_storage_list_info_layout);
            listLayoutParam.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            listLayoutParam.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            infoLayoutParam.removeRule(RelativeLayout.BELOW);
            infoLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            infoLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        }
        // The changed params are set back so the parent lays both views out again under the new
        // rules.
        cloudStorageMoreLayout.setLayoutParams(listLayoutParam);
        serviceInfoLayout.setLayoutParams(infoLayoutParam);
    }

    /**
     * Opens cloud playback locked to a single page, with window switching, settings and sharing
     * turned off. startTimeStamp is the newest cached event's start, or now when there are none,
     * and endTime comes from the click. Example: a clicked event at 10:05 and a newest event at
     * 11:40 pass 11:40 and then 10:05.
     */
    private void openCloudPlayback(long endTime, boolean playFromSpecifiedEvent) {
        VideoConfigureBean videoConfigureBean = new VideoConfigureBean();
        videoConfigureBean.setSupportSwitchWindowNum(false);
        videoConfigureBean.setSupportSetting(false);
        videoConfigureBean.setSupportShare(false);
        videoConfigureBean.setLockInSinglePage(true);
        int channelId = windowController.getChannelId(getSelectedWindowIndex());
        ArrayList<CloudStorageEvent> cloudList = getCloudStorageLatestEventList();
        long startTimeStamp;
        if (cloudList != null && !cloudList.isEmpty()) {
            startTimeStamp = cloudList.get(0).getStartTimeStamp();
        } else {
            startTimeStamp = IpcCommonUtils.getLocalCalendar().getTimeInMillis();
        }
        PlaybackCloudStorageActivity.launchWithLatestTime(getBaseActivity(this), new long[]{getCurrentDeviceBean().getDeviceID()},
                new int[]{channelId}, startTimeStamp, endTime, 0L, 0, playFromSpecifiedEvent, true, 0, videoConfigureBean);
    }

    /**
     * Uses the same single-page setup, passing listType and category on. Category 3 uses the
     * newest visitor's time and any other category the newest face's time.
     */
    private void openFaceAlbumPlayback(long endTime, boolean playFromSpecifiedEvent, int category) {
        VideoConfigureBean videoConfigureBean = new VideoConfigureBean();
        videoConfigureBean.setSupportSwitchWindowNum(false);
        videoConfigureBean.setSupportSetting(false);
        videoConfigureBean.setSupportShare(false);
        videoConfigureBean.setLockInSinglePage(true);
        int channelId = windowController.getChannelId(getSelectedWindowIndex());
        PlaybackCloudStorageActivity.launchWithLatestTime(getBaseActivity(this), new long[]{getCurrentDeviceBean().getDeviceID()},
                new int[]{channelId}, category == 3 ? getLatestVisitHistoryTimestamp() : getFaceAlbumLatestTimestamp(), endTime, 0L, listType, playFromSpecifiedEvent, true, category, videoConfigureBean);
    }

    /**
     * Counts entries whose start time falls from today's 00:00 (T) through T plus ONE_DAY_MILLIS
     * minus 1. Example: entries at T and T+86,399,999 count, T+86,400,000 does not. Null entries
     * are skipped, and a null or empty list gives 0.
     */
    private int countTodayFaces(ArrayList<FollowedPersonBean> faceList) {
        int count = 0;
        if (faceList == null || faceList.isEmpty()) return 0;
        long todayStartTimStamp = DeviceUtils.getStartOfDayCalendar(IpcCommonUtils.getLocalCalendar().getTimeInMillis()).getTimeInMillis();
        long todayEndTimStamp = todayStartTimStamp + ONE_DAY_MILLIS - 1;
        for (int i = 0; i < faceList.size(); i++) {
            FollowedPersonBean person = faceList.get(i);
            if (person != null && person.getStartTimeStamp() >= todayStartTimStamp && person.getStartTimeStamp() <= todayEndTimStamp) {
                count++;
            }
        }
        return count;
    }

    /**
     * Routes a download reply to the visible cloud item whose view tag holds the same id. With
     * param0 5 it binds the cached thumbnail of the event at that item's position; with 6 it sets
     * the cover state from param1. Children scanned are last minus first visible plus 1: first 2
     * and last 5 give child indexes 0 to 3. A missing child ends the scan.
     */
    private void dispatchCloudImageEvent(IPCAppEvent.AppEvent appEvent) {
        int requestId;
        GridLayoutManager layoutManager = (GridLayoutManager) cloudStorageVideoList.getLayoutManager();
        int itemCount = layoutManager.findLastVisibleItemPosition() - layoutManager.findFirstVisibleItemPosition() + 1;
        for (int i = 0; i < itemCount; i++) {
            View childAt = cloudStorageVideoList.getChildAt(i);
            if (childAt == null) {
                return;
            }
            // Untagged items count as id 0, so they match only a reply whose id is also 0.
            if (childAt.getTag(REQUEST_ID_TAG_KEY) != null) {
                requestId = (Integer) childAt.getTag(REQUEST_ID_TAG_KEY);
            } else {
                requestId = 0;
            }
            if (appEvent.id == requestId) {
                Logger.log(TAG, "onImageLoadComplete: requestId = " + requestId + "; event.param0 = " + appEvent.param0);
                PreviewCloudRecordListAdapter.CloudRecordVH holder = (PreviewCloudRecordListAdapter.CloudRecordVH) cloudStorageVideoList.getChildViewHolder(childAt);
                switch (appEvent.param0) {
                    case 5:
                        int position = layoutManager.getPosition(childAt);
                        // The event is looked up by adapter position in a freshly fetched
                        // newest-first list, so the thumbnail fits the item only while the cache
                        // has the order and length the adapter was built from.
                        CloudThumbnailInfo info = appContext.downloaderGetCachedCloudThumb(getCurrentDeviceBean().getCloudDeviceID(), windowController.getChannelId(getSelectedWindowIndex()), getCloudStorageLatestEventList().get(position).getStartTimeStamp());
                        cloudRecordAdapter.bindThumbnail(holder, info, appEvent.param1);
                        break;
                    case 6:
                        cloudRecordAdapter.setCoverState(holder, appEvent.param1);
                        break;
                }
            }
        }
    }

    /**
     * Matches replies to a face grid the same way, but handles only param0 5 and passes the reply
     * buffer as a String decoded with the platform default charset. visibleCount is last minus
     * first, and the inclusive loop scans the same number of children as dispatchCloudImageEvent.
     * With no children both positions are -1, so the loop runs once and returns on the null child.
     */
    private void dispatchFaceImageEvent(RecyclerView recyclerView, PreviewFaceAlbumAdapter adapter, IPCAppEvent.AppEvent appEvent) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
        int visibleCount = gridLayoutManager.findLastVisibleItemPosition() - gridLayoutManager.findFirstVisibleItemPosition();
        for (int i = 0; i <= visibleCount; i++) {
            View view = recyclerView.getChildAt(i);
            if (view == null) {
                return;
            }
            BaseRecyclerViewHolder holder = (BaseRecyclerViewHolder) recyclerView.getChildViewHolder(view);
            int requestId = 0;
            if (holder.itemView.getTag(REQUEST_ID_TAG_KEY) != null) {
                requestId = (Integer) holder.itemView.getTag(REQUEST_ID_TAG_KEY);
            }
            if (appEvent.id == requestId && appEvent.param0 == 5) {
                adapter.loadCachedImage(holder, new String(appEvent.buffer));
            }
        }
    }

    private ArrayList<CloudStorageEvent> getCloudStorageLatestEventList() {
        ArrayList<CloudStorageEvent> eventList = appContext.cloudStorageGetLatestEventList(getCurrentDeviceBean().getCloudDeviceID(), windowController.getChannelId(getSelectedWindowIndex()) < 0 ? 0 : windowController.getChannelId(getSelectedWindowIndex()));
        // The returned list is sorted in place, newest start time first, so index 0 is always the
        // most recent event; callers rely on this for their default playback start. A null list
        // is returned as null.
        if (eventList != null) {
            // Long.compare with swapped arguments sorts descending without the overflow that
            // subtracting two longs could cause. Example: starts 1000 and 3000 give
            // Long.compare(3000, 1000) = 1, so the 3000 event sorts first.
            Collections.sort(eventList, new Comparator<CloudStorageEvent>() {
                @Override
                public int compare(CloudStorageEvent o1, CloudStorageEvent o2) {
                    return Long.compare(o2.getStartTimeStamp(), o1.getStartTimeStamp());
                }
            });
        }
        return eventList;
    }

    /**
     * Draws the service details, returning when there is no service info. The first block sets
     * defaults for every state: title, more layout, layout rules, product name with file duration,
     * empty suffix and the expiry date line. The switch then overrides these for states 1, 2 and
     * 3, and other states keep them. Both callers skip it for shared devices.
     */
    private void updateCloudStorageInfo() {
        CloudStorageServiceInfo serviceInfo = getCurServiceInfo();
        if (serviceInfo == null) {
            return;
        }
        int state = serviceInfo.getState();
        // True for state 5, state 0, and state 3 with no cached events. Example: state 3 with two
        // events gives false, the cloud_records title and a visible more layout. State 3 with none
        // gives true, the cloud_storage title and a hidden more layout.
        boolean isFollowingYear = state == 5 ||
                (state == 3 && isCloudStorageListEmpty()) ||
                state == 0;
        cloudStorageTitle.setText(isFollowingYear ? R.string.cloud_storage : R.string.cloud_records);
        ViewUtils.setVisibilities(isFollowingYear ? GONE : VISIBLE, cloudStorageMoreLayout);
        adjustLayoutRules(!isCloudStorageListEmpty() && state == 3, true);

        ViewUtils.setVisibilities(VISIBLE, cloudStorageInfoLayout, cloudStorageServiceDateInfo);
        setCloudStorageSuffix("");
        ViewUtils.setTextIfPresent(cloudStorageServiceInfo, getContext()
                .getString(R.string.preview_cloud_storage_product_name, serviceInfo.getFileDuration()));

        // The expiry date is the service end timestamp formatted through the local date format,
        // with a pattern taken from a string resource.
        String expireDate = DeviceUtils.formatWithPattern(IpcCommonUtils.getLocalDateFormat(
                getContext().getString(R.string.preview_cloud_storage_expire_date_format)),
                serviceInfo.getServiceEndTimeStamp());
        setExpireInfoText(getContext().getString(R.string.preview_cloud_storage_expire_info_suffix,
                expireDate), R.color.black_40);
        // msgId is the button text state 2 uses when 7 or fewer days remain.
        int msgId = R.string.preview_cloud_storage_goto_renew;
        switch (state) {
            // State 1: with 7 or fewer days left it shows the service text, a remaining-days
            // suffix and a renew button on the warning color. Above 7 it shows the product name
            // and a plain button whose text depends on getOrigin() being 0. Example: 3 days hides
            // the settings entry; 30 days shows it.
            case 1:
                setCloudSettingVisible(serviceInfo.getRemainDay() > 7);

                if (serviceInfo.getRemainDay() <= 7) {
                    ViewUtils.setTextIfPresent(cloudStorageServiceInfo, getContext()
                            .getString(R.string.preview_cloud_storage_service));
                    setCloudStorageSuffix(DateFormatUtils.format2(
                            getContext().getString(R.string.preview_cloud_storage_remind_n_days),
                            serviceInfo.getRemainDay()));
                    setMoreSettingButton(getContext().getString(R.string.preview_cloud_storage_goto_renew), R.color.white,
                            DeviceUtils.createRoundedDrawable(DeviceUtils.dpToPx(14, getContext()),
                                    serviceInfo.getRemainDay() <= 7 ? getResources().getColor(R.color.preview_cloud_storage_warning)
                                            : getResources().getColor(R.color.theme_highlight_on_bright_bg)));
                } else {
                    setServiceInfoText(getContext().getString(R.string.preview_cloud_storage_product_name, serviceInfo.getFileDuration()),
                            R.color.black_80);
                    setMoreSettingButton(getContext().getString(serviceInfo.getOrigin() == 0
                            ? R.string.preview_cloud_storage_in_the_trial : R.string.preview_cloud_storage_in_normal_use), R.color.black_40, null);
                }
                break;
            // State 2: at 7 or fewer days the suffix gives the remaining days and the button reads
            // renew on the warning color. Above 7 the suffix is service_disable and the button
            // reads to_open on the highlight color. That button gets the listener that onClick
            // turns into requestEnableCloudService.
            case 2:
                ViewUtils.setTextIfPresent(cloudStorageServiceInfo, getContext()
                        .getString(R.string.preview_cloud_storage_service));
                setCloudStorageSuffix(serviceInfo.getRemainDay() <= 7
                        ? DateFormatUtils.format2(getContext().getString(R.string.preview_cloud_storage_remind_n_days),
                        serviceInfo.getRemainDay())
                        : getContext().getString(R.string.preview_cloud_storage_service_disable));
                setMoreSettingButton(getContext().getString(serviceInfo.getRemainDay() > 7 ? R.string.preview_cloud_storage_to_open : msgId),
                        R.color.white,
                        DeviceUtils.createRoundedDrawable(DeviceUtils.dpToPx(14, getContext()),
                                serviceInfo.getRemainDay() <= 7 ? getResources().getColor(R.color.preview_cloud_storage_warning)
                                        : getResources().getColor(R.color.theme_highlight_on_bright_bg)));
                setCloudSettingVisible(false);
                if (serviceInfo.getRemainDay() > 7) {
                    ViewUtils.setOnClickListeners(this, cloudStorageMoreSettingWithBg);
                }
                break;
            // State 3 shows the expired suffix and a renew button on the warning color, and
            // replaces the expiry date line set above with the will-not-upload text.
            case 3:
                setCloudSettingVisible(false);
                ViewUtils.setTextIfPresent(cloudStorageServiceInfo, getContext().getString(R.string.preview_cloud_storage_service));
                setCloudStorageSuffix(getContext().getString(R.string.preview_cloud_storage_service_expire));
                setMoreSettingButton(getContext().getString(R.string.preview_cloud_storage_goto_renew), R.color.white,
                        DeviceUtils.createRoundedDrawable(DeviceUtils.dpToPx(14, getContext()),
                                getResources().getColor(R.color.preview_cloud_storage_warning)));
                setExpireInfoText(getContext().getString(R.string.preview_cloud_storage_will_not_upload_any_more), R.color.black_40);
                break;
        }
    }

    /**
     * Fetches the service info behind the section spinner. On a failed send it stores
     * Integer.MIN_VALUE, shows the failure layout and sets cloudServiceInfoFailed, so a non-forced
     * refreshCloudStorage keeps the failure shown. A successful reply calls
     * refreshCloudStorage(true), which goes on to the event requests once hasGetInfo reports the
     * info.
     */
    private void requestCloudServiceInfo() {
        int channelId = windowController.getChannelId(getSelectedWindowIndex());
        int requestId = appContext.cloudStorageReqGetServiceInfo(getCurrentDeviceBean().getCloudDeviceID(), channelId < 0 ? 0 : channelId);
        cloudServiceInfoRequestId = requestId;
        if (cloudServiceInfoRequestId > 0) {
            showCloudStorageLoading();
            cloudServiceInfoFailed = false;
        } else {
            cloudServiceInfoRequestId = Integer.MIN_VALUE;
            showToast(appContext.getErrorMessage(Integer.MIN_VALUE));
            showCloudStorageLoadFailed();
            cloudServiceInfoFailed = true;
        }
    }

    private int getSelectedWindowIndex() {
        return windowController.getSelectedWindow();
    }

    /**
     * Returns the view's context cast to BaseActivity, or null for any other context type.
     */
    private BaseActivity getBaseActivity(View v) {
        Context context = v.getContext();
        if (context instanceof BaseActivity) {
            return ((BaseActivity) context);
        }
        return null;
    }

    /**
     * Resolves the device for the selected window with the listType and channel overload. Most
     * requests read its cloud device id, so the window selected at call time decides which device
     * is queried.
     */
    private DeviceBean getCurrentDeviceBean() {
        return appContext.devGetDeviceBeanById(windowController.getDeviceId(getSelectedWindowIndex()), listType, windowController.getChannelId(getSelectedWindowIndex()));
    }

    /**
     * Callback that onCloudStorageClicked uses when the device lacks cloud support but the
     * firmware flag is set.
     */
    public interface CloudStorageFirmwareListener {
        void onFirmwareRequired();
    }

    private static final String TAG = "PreviewInfoListCardLayout";

    /**
     * 86,400,000 fits within int's maximum of 2,147,483,647. It is added to long start times, so
     * the sums are computed as long.
     */
    private static final int ONE_DAY_MILLIS = 24 * 3600 * 1000;
    private static final int FACE_ITEM_SPACING = 2;
    private static final int FACE_GRID_SPAN = 5;
    private static final int CARD_PADDING_DP = 12;
    private static final int EMPTY_VIEW_HEIGHT_DP = 129;
    private static final int MAX_FACE_PREVIEW_COUNT = 10;
    /**
     * Key for the download request ids stored on item views. bindFacePhoto writes it and both
     * dispatch methods read it, so all three must use this same key.
     */
    private static final int REQUEST_ID_TAG_KEY = 0x03FFFFFF;

    /**
     * Section view fields are set by the init methods and stay null in compact mode.
     */
    private TextView cloudStorageVideoInfo;
    private TextView cloudStorageServiceInfo;
    private TextView cloudStorageServiceDateInfo;
    private TextView cloudStorageMoreSetting, cloudStorageMoreSettingWithBg;
    private ViewGroup cloudStorageInfoLayout;
    private ViewGroup cloudStorageMoreLayout;
    private TextView cloudStorageTitle;
    private RecyclerView cloudStorageVideoList;
    private View cloudStorageLoadingLayout;
    private View callRecordLayout;
    private TextView callRecordInfo;
    private View faceAlbumLoadingLayout;
    private TextView faceAlbumFaceInfo;
    private RecyclerView faceAlbumFaceList;
    private RelativeLayout faceAlbumInfoLayout;

    /**
     * Shared app context and preview window controller, set in initFields. Every request goes
     * through appContext, and each device or channel lookup reads the controller's selected
     * window.
     */
    private IPCAppContext appContext;
    private WindowController windowController;

    private View visitHistoryLayout;
    private RecyclerView visitorFaceRecycler;
    private View visitHistoryLoadingView;
    private TextView visitorCountText;

    /**
     * Passed to openCloudPlayback when the day-event reply arrives: true after an adapter event
     * click, false after a list or info click.
     */
    private boolean playFromCloudEvent = false;
    private boolean cloudStorageFirmwareSupported = false;
    private PreviewCloudRecordListAdapter cloudRecordAdapter;
    private CloudStorageFirmwareListener cloudStorageFirmwareListener;
    private PreviewFaceAlbumAdapter faceAlbumAdapter, visitorFaceAdapter;

    private UniqueQueue<CloudPlayItem> gifDecodeQueue;
    private int listType;
    /**
     * Request id fields: a positive value is a pending request that appEventHandler matches
     * against event.id and resets to Integer.MIN_VALUE when the reply arrives.
     */
    private int eventCountRequestId;
    private int eventListRequestId;
    private boolean eventListFailed;
    /**
     * Set by the event-list reply for the not-in-time case and read by the shared-device empty
     * view.
     */
    private boolean eventListNotInTime;
    private int cloudServiceInfoRequestId;
    private boolean cloudServiceInfoFailed;
    private int dayEventListRequestId;
    private int cloudServiceEnableRequestId;
    /**
     * Counts from replies, negative until known: videoCountOfDay comes from event.param1,
     * callRecordCount from event.lparam.
     */
    private int videoCountOfDay;
    private int faceAlbumCount;
    private int faceListRequestId;
    private int faceAlbumRequestId;
    private int callRecordListRequestId;
    private int callRecordCountRequestId;
    private int callRecordCount;
    private boolean faceAlbumLoadFailed;
    private boolean faceLayoutVisible;
    private boolean cloudStorageVisible;
    private boolean callRecordVisible;

    private int visitHistoryRequestId;

    private int visitorListForDateRequestId;

    private int visitorCountRequestId;
    /**
     * Today's visitor count from event.lparam; any negative value shows the unknown text.
     */
    private int visitorCountToday;
    private int visitorListRequestId;
    private boolean visitorListLoadFailed;
    private long selectedPlaybackTimestamp;

    /**
     * Receives app events on the main thread and tests the event id against the pending request
     * fields in a fixed order. Only the first match is handled, and its field is reset before any
     * follow-up request. Events that match no field are treated as image downloads and offered to
     * both face grids.
     */
    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            // Day events loaded: the dialog is dismissed, and when param0 is 0 playback opens with
            // the time and mode stored by the click.
            if (dayEventListRequestId == event.id) {
                getBaseActivity(PreviewInfoListCardLayout.this).dismissLoadingDialog();
                dayEventListRequestId = Integer.MIN_VALUE;
                if (event.param0 == 0) {
                    openCloudPlayback(selectedPlaybackTimestamp, playFromCloudEvent);
                } else {
                    showToast(appContext.getErrorMessage(event.param1));
                }
            } else if (eventListRequestId == event.id) {
                // The id is cleared first so the refreshCloudStorage(false) call below sees no
                // pending load and can rebuild the list.
                eventListRequestId = Integer.MIN_VALUE;
                if (event.param0 == 0) {
                    eventListFailed = false;
                    eventListNotInTime = false;
                    showCloudStorageList();
                } else if (event.lparam == -82423L) {
                    // records are outside the time the shared device may see
                    eventListFailed = false;
                    eventListNotInTime = true;
                    showCloudStorageList();
                } else {
                    eventListFailed = true;
                    eventListNotInTime = false;
                    showCloudStorageLoadFailed();
                    showToast(appContext.getErrorMessage(event.param1));
                }
                // The section is redrawn only in normal mode, where its views exist.
                if (!isCompactMode()) {
                    refreshCloudStorage(false);
                }
            } else if (cloudServiceInfoRequestId == event.id) {
                cloudServiceInfoRequestId = Integer.MIN_VALUE;
                // On success the section is refreshed with force, so it now takes the
                // event-request path; visit history is also forced when shouldShowVisitHistory
                // allows.
                if (event.param0 == 0) {
                    cloudServiceInfoFailed = false;
                    if (!isCompactMode()) {
                        refreshCloudStorage(true);
                        if (shouldShowVisitHistory()) {
                            refreshVisitHistory(true);
                        }
                    }
                } else {
                    cloudServiceInfoFailed = true;
                    showToast(appContext.getErrorMessage(event.param1));
                    showCloudStorageLoadFailed();
                }
            } else if (event.id == cloudServiceEnableRequestId) {
                cloudServiceEnableRequestId = Integer.MIN_VALUE;
                if (getBaseActivity(PreviewInfoListCardLayout.this) != null) {
                    getBaseActivity(PreviewInfoListCardLayout.this).dismissLoadingDialog();
                }
                if (event.param0 == 0) {
                    requestCloudServiceInfo();
                } else {
                    showToast(appContext.getErrorMessage(event.param1));
                }
            } else if (event.id == eventCountRequestId) {
                // Count reply: on success param1 holds the count. A failure shows the default text
                // but leaves videoCountOfDay unchanged.
                eventCountRequestId = Integer.MIN_VALUE;
                if (event.param0 == 0) {
                    videoCountOfDay = event.param1;
                    ViewUtils.setTextIfPresent(cloudStorageVideoInfo, getContext()
                            .getString(R.string.preview_cloud_storage_video_info, videoCountOfDay));
                } else {
                    showToast(appContext.getErrorMessage(event.param1));
                    ViewUtils.setTextIfPresent(cloudStorageVideoInfo, getContext()
                            .getString(R.string.preview_cloud_storage_video_info_default));
                }
            } else if (faceAlbumRequestId == event.id) {
                // Face gallery loaded: category 1 playback gets the newest face time both as
                // endTime and, through openFaceAlbumPlayback, as its first time value.
                getBaseActivity(PreviewInfoListCardLayout.this).dismissLoadingDialog();
                faceAlbumRequestId = Integer.MIN_VALUE;
                if (event.param0 == 0) {
                    openFaceAlbumPlayback(getFaceAlbumLatestTimestamp(), false, 1);
                } else {
                    showToast(appContext.getErrorMessage(event.param1));
                }
            } else if (faceListRequestId == event.id) {
                // Face-list reply: on success the grid is shown and faceAlbumCount becomes the
                // number of faces starting today. The non-forced refresh then writes the count and
                // rebuilds the grid.
                faceListRequestId = Integer.MIN_VALUE;
                if (event.param0 == 0) {
                    showFaceAlbumList();
                    faceAlbumLoadFailed = false;
                    ArrayList<FollowedPersonBean> personList = appContext.devGetAllFaceListOrderedByStartTimestamp(windowController.getDeviceId(getSelectedWindowIndex()), listType);
                    faceAlbumCount = countTodayFaces(personList);
                } else {
                    faceAlbumLoadFailed = true;
                    showFaceAlbumLoadFailed();
                }
                if (!isCompactMode()) {
                    refreshFaceAlbum(false);
                }
            } else if (event.id == callRecordCountRequestId) {
                callRecordCountRequestId = Integer.MIN_VALUE;
                if (event.param0 == 0) {
                    // The count is read from the long lparam and narrowed to int.
                    callRecordCount = (int) event.lparam;
                    ViewUtils.setTextIfPresent(callRecordInfo, getContext()
                            .getString(R.string.door_bell_call_record_info, callRecordCount));
                } else {
                    showToast(appContext.getErrorMessage(event.param1));
                    ViewUtils.setTextIfPresent(callRecordInfo, getContext()
                            .getString(R.string.door_bell_call_record_info_default));
                }
            } else if (callRecordListRequestId == event.id) {
                // Ring history loaded: the dialog is dismissed, and on success the call-record
                // screen opens for the current device and channel.
                getBaseActivity(PreviewInfoListCardLayout.this).dismissLoadingDialog();
                callRecordListRequestId = Integer.MIN_VALUE;
                if (event.param0 == 0) {
                    CallRecordListActivity.launch(getBaseActivity(PreviewInfoListCardLayout.this), getCurrentDeviceBean().getDeviceID(), windowController.getChannelId(getSelectedWindowIndex()));
                } else {
                    showToast(appContext.getErrorMessage(event.param1));
                }
            } else if (visitHistoryRequestId == event.id) {
                // First visit-history step done: on success the chain moves on to today's visitor
                // list with the loading dialog still open.
                visitHistoryRequestId = Integer.MIN_VALUE;
                if (event.param0 == 0) {
                    requestVisitorListForToday();
                } else {
                    dismissProgress();
                    showToast(appContext.getErrorMessage(event.param1));
                }
            } else if (event.id == visitorListForDateRequestId) {
                // Last visit-history step: the dialog is dismissed either way, and success opens
                // category 3 playback ending at the current time.
                dismissProgress();
                visitorListForDateRequestId = Integer.MIN_VALUE;
                if (event.param0 == 0) {
                    openFaceAlbumPlayback(IpcCommonUtils.getLocalCalendar().getTimeInMillis(), false, 3);
                } else {
                    showToast(appContext.getErrorMessage(event.param1));
                }
            } else if (visitorListRequestId == event.id) {
                // Visitor list reply: it updates the flag and layout, then a non-forced refresh
                // rebuilds the grid when the section is shown.
                visitorListRequestId = Integer.MIN_VALUE;
                if (event.param0 == 0) {
                    visitorListLoadFailed = false;
                    showVisitHistoryList();
                } else {
                    visitorListLoadFailed = true;
                    showVisitHistoryLoadFailed();
                    showToast(appContext.getErrorMessage(event.param1));
                }
                if (!isCompactMode() && shouldShowVisitHistory()) {
                    refreshVisitHistory(false);
                }
            } else if (event.id == visitorCountRequestId) {
                // Visitor count reply: on success it stores lparam and redraws. A failure writes
                // the unknown text directly and leaves visitorCountToday unchanged.
                visitorCountRequestId = Integer.MIN_VALUE;
                if (event.param0 == 0) {
                    visitorCountToday = (int) event.lparam;
                    updateVisitorCountText();
                } else {
                    showToast(appContext.getErrorMessage(event.param1));
                    ViewUtils.setTextIfPresent(visitorCountText, getContext().getString(R.string.visitor_num_of_today_unknow));
                }
            } else {
                // Each grid reacts only when one of its visible items carries this event's id in
                // its tag.
                if (faceAlbumFaceList != null && faceAlbumAdapter != null) {
                    dispatchFaceImageEvent(faceAlbumFaceList, faceAlbumAdapter, event);
                }
                if (visitorFaceRecycler != null && visitorFaceAdapter != null) {
                    dispatchFaceImageEvent(visitorFaceRecycler, visitorFaceAdapter, event);
                }
            }
        }
    };

    /**
     * Number of cached visitors; 0 for a null or empty list.
     */
    private int getVisitorNumOfHistory() {
        ArrayList<FollowedPersonBean> visitorList = appContext.cloudGetLatestVisitorList();
        if (visitorList == null || visitorList.isEmpty()) {
            return 0;
        }
        return visitorList.size();
    }

    /**
     * Fetches and sorts the cached latest list on every call, so the result reflects the cache at
     * that moment.
     */
    private boolean isCloudStorageListEmpty() {

        ArrayList<CloudStorageEvent> cloudList = getCloudStorageLatestEventList();
        return cloudList == null || cloudList.isEmpty();
    }

    /**
     * A negative count gives the unknown text. A count of 0 with no cached visitors gives the
     * empty text, and any other case formats today's count. Example: 0 today with 3 cached
     * visitors shows the formatted 0.
     */
    private void updateVisitorCountText() {
        if (visitorCountToday >= 0) {
            if (getVisitorNumOfHistory() <= 0 && visitorCountToday == 0) {
                ViewUtils.setTextIfPresent(visitorCountText, getContext().getString(R.string.preview_visitor_empty));
            } else {
                ViewUtils.setTextIfPresent(visitorCountText, getContext()
                        .getString(R.string.visitor_num_of_today_formatter, visitorCountToday));
            }
        } else {
            ViewUtils.setTextIfPresent(visitorCountText, getContext().getString(R.string.visitor_num_of_today_unknow));
        }
    }
}
