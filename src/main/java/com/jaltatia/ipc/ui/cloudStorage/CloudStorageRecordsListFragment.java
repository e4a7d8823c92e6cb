/*
 * Lists cloud-storage records, one row per device channel, and opens cloud playback when a row is
 * tapped. The view asks the app context for the records as soon as it is created. A single event
 * handler routes each asynchronous answer by its request id. A successful record answer refreshes
 * the list and then asks for today's event counts, whose answer refreshes the list again. A row
 * tap stores `selectedRecord` and `selectedTime` and asks for that day's events, and their answer
 * is what launches playback.
 */
package com.jaltatia.ipc.ui.cloudStorage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.datepickerlibrary.date.DateFormatUtils;
import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.CloudStorageEvent;
import com.jaltatia.ipc.bean.CloudStorageRecordBean;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.VideoConfigureBean;
import com.jaltatia.ipc.common.BaseFragment;
import com.jaltatia.ipc.common.BaseRecyclerAdapter;
import com.jaltatia.ipc.common.BaseRecyclerViewHolder;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.foundation.ViewUtils;
import com.jaltatia.ipc.foundation.dialog.RoundProgressBar;
import com.jaltatia.ipc.ui.playback.PlaybackCloudStorageActivity;
import com.jaltatia.ipc.util.BitmapUtils;
import com.jaltatia.ipc.util.IpcCommonUtils;
import com.jaltatia.vigi.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class CloudStorageRecordsListFragment extends BaseFragment {
    public static final String TAG = "CloudStorageRecordsListFragment";
    private View rootView;
    private TextView noRecordText;
    private RecyclerView recordsList;
    private RecordsAdapter adapter;
    private ConstraintLayout loadingLayout;
    private RoundProgressBar loadingProgress;
    private ImageView reloadIv;
    private TextView failReloadText;

    private IPCAppContext appContext;

    private int devsRecordRequestId;
    private int allDevsEventNumRequestId;
    private List<CloudStorageRecordBean> records;

    private int eventListRequestId;
    private CloudStorageRecordBean selectedRecord;
    private long selectedTime;


    /**
     * Matches `event.id` against the pending request ids, and events with any other id are
     * ignored. A `param0` of 0 means success; otherwise `param1` is passed to `getErrorMessage`
     * for the toast. Each matched id is reset to `Integer.MIN_VALUE` so that a later event cannot
     * match it again.
     */
    private IPCAppEvent.AppEventHandler eventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            if (event.id == eventListRequestId) {
                dismissLoading();
                // Resetting below zero also lets `requestEventListOneDay` run again, since it
                // returns early while this id is positive.
                eventListRequestId = Integer.MIN_VALUE;
                if (event.param0 == 0) {
                    // Uses the `selectedRecord` and `selectedTime` stored by the row tap that
                    // issued this request.
                    startPlayback(selectedTime);
                } else {
                    showToast(appContext.getErrorMessage(event.param1));
                }
            } else if (event.id == devsRecordRequestId) {
                devsRecordRequestId = Integer.MIN_VALUE;
                if (event.param0 == 0) {
                    refreshRecordList();
                    // Counts are requested only after the record list succeeds. The refresh above
                    // shows the rows at once, and the count answer refreshes them again from the
                    // cache.
                    requestAllDevsEventCount();
                } else {
                    // Leaves the reload icon on screen, and tapping it retries
                    // `requestDevsWithEventRecord`.
                    showReloadView();
                    showToast(appContext.getErrorMessage(event.param1));
                }
            } else if (event.id == allDevsEventNumRequestId) {
                allDevsEventNumRequestId = Integer.MIN_VALUE;
                // A failed count request changes nothing and shows no toast, so the rows keep the
                // text from the first refresh.
                if (event.param0 == 0) {
                    refreshRecordList();
                }
            }
        }
    };

    /**
     * Sorts the cached list in place, newest first. Callers take element 0 as the latest
     * event. A null list is returned unsorted as null.
     */
    private ArrayList<CloudStorageEvent> getLatestEventList(CloudStorageRecordBean recordBean) {
        ArrayList<CloudStorageEvent> latestEventList = appContext.cloudStorageGetLatestEventList(recordBean.getDeviceId(), recordBean.getChannelId());
        if (latestEventList != null) {
            Collections.sort(latestEventList, Collections.reverseOrder());
        }
        return latestEventList;
    }


    /**
     * Expects `selectedRecord` to be set by a row tap. The device is looked up with type 4 for
     * unbound records and 0 otherwise, the same rule the adapter uses. The configuration locks
     * playback to a single page with window switching, settings and sharing turned off.
     */
    private void startPlayback(long startTimestamp) {
        DeviceBean deviceBean = appContext.devGetDeviceBeanByCloudId(selectedRecord.getDeviceId(),
                selectedRecord.isUnbindDevs() ? 4 : 0);
        VideoConfigureBean configure = new VideoConfigureBean();
        configure.setSupportSwitchWindowNum(false);
        configure.setSupportSetting(false);
        configure.setSupportShare(false);
        configure.setLockInSinglePage(true);
        int startChannelId = selectedRecord.getChannelId();
        ArrayList<CloudStorageEvent> latestEvents = getLatestEventList(selectedRecord);
        // The list is sorted newest first, so element 0 is the latest event. With a null or empty
        // list, the current local time is used instead.
        long latestEventStartTimestamp = latestEvents != null && !latestEvents.isEmpty()
                ? latestEvents.get(0).getStartTimeStamp()
                : IpcCommonUtils.getLocalCalendar().getTimeInMillis();
        // Playback gets one-element device and channel arrays, the latest event time as its upper
        // reference and `startTimestamp` as the position to start from.
        PlaybackCloudStorageActivity.launchWithLatestTime(getActivity(), new long[]{deviceBean.getDeviceID()}, new int[]{startChannelId}, latestEventStartTimestamp,
                startTimestamp, 0, selectedRecord.isUnbindDevs() ? 4 : 0, false, true, 0, configure);
    }


    /**
     * Allows only one day request at a time, returning early while a positive id is pending. The
     * range runs from the start of the day that holds `timestamp` to the end-of-day millis for the
     * same year, month and date. For example, a tap whose latest event is at 15:30 asks for that
     * whole calendar day.
     */
    private void requestEventListOneDay(CloudStorageRecordBean record, long timestamp) {
        if (eventListRequestId > 0) {
            return;
        }
        Calendar calendar = DeviceUtils.getStartOfDayCalendar(timestamp);
        eventListRequestId = appContext.cloudStorageReqGetEventListOneDay(record.getDeviceId(), record.getChannelId(),
                calendar.getTimeInMillis(),
                DeviceUtils.getEndOfDayMillis(calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE)));
        // A non-positive id is an error code. It is kept in the field, so the next tap is not
        // blocked and can retry.
        if (eventListRequestId > 0) {
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(eventListRequestId));
        }
    }

    /**
     * Must run before `initView`, which attaches this adapter to the RecyclerView. The listener
     * registered here is removed in `onDestroy`.
     */
    private void initData() {
        appContext = IPCApplication.instance.getAppContext();
        appContext.registerEventListener(eventHandler);
        adapter = new RecordsAdapter(getActivity(), R.layout.listitem_cloud_storage_records_item);
    }

    private void initView() {
        noRecordText = rootView.findViewById(R.id.records_no_record_tv);
        recordsList = rootView.findViewById(R.id.records_list_rv);
        recordsList.setLayoutManager(new LinearLayoutManager(getActivity()));
        recordsList.setAdapter(adapter);

        loadingLayout = rootView.findViewById(R.id.records_loading_layout);
        loadingProgress = loadingLayout.findViewById(R.id.loading_round_progress);
        reloadIv = loadingLayout.findViewById(R.id.reload_iv);
        reloadIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestDevsWithEventRecord();
            }
        });
        failReloadText = loadingLayout.findViewById(R.id.fail_click_reload_tv);
    }

    /**
     * Formats today's local date with the localized pattern from resources. The returned id is not
     * checked, so a failed call simply leaves no event to match.
     */
    public void requestAllDevsEventCount() {
        SimpleDateFormat mSimpleDateFormat = DateFormatUtils.createDateFormat(getString(R.string.cloud_storage_get_event_count_of_date_format));
        String date = mSimpleDateFormat.format(IpcCommonUtils.getLocalCalendar().getTime());
        allDevsEventNumRequestId = appContext.cloudStorageReqGetAllDevsEventRecordNumForDate(date);
    }

    public void requestDevsWithEventRecord() {
        // A positive id means the request is in flight; any other value is an error code for
        // `getErrorMessage`.
        devsRecordRequestId = appContext.cloudStorageReqGetDevsWithEventRecord();
        if (devsRecordRequestId > 0) {
            showLoadingView();
        } else {
            showReloadView();
            showToast(appContext.getErrorMessage(devsRecordRequestId));
        }
    }

    /**
     * Reads the cached records again rather than taking them from the event. An empty or null
     * result shows the no-record text in place of the list. The cast expects the cache to hand
     * back an `ArrayList`.
     */
    public void refreshRecordList() {
        records = appContext.cloudStorageGetDevsWithEventRecord();
        adapter.setItems((ArrayList<CloudStorageRecordBean>) records);
        if (records == null || records.size() == 0) {
            ViewUtils.setVisibilities(View.GONE, loadingLayout, recordsList);
            ViewUtils.setVisibilities(View.VISIBLE, noRecordText);
        } else {
            ViewUtils.setVisibilities(View.GONE, loadingLayout, noRecordText);
            ViewUtils.setVisibilities(View.VISIBLE, recordsList);
        }
    }


    /**
     * The reload and loading views are two states of the same `loadingLayout`. Each one hides the
     * other's controls along with the list and the empty text.
     */
    public void showReloadView() {
        ViewUtils.setVisibilities(View.VISIBLE, loadingLayout, reloadIv, failReloadText);
        ViewUtils.setVisibilities(View.GONE, recordsList, noRecordText, loadingProgress);
    }

    public void showLoadingView() {
        ViewUtils.setVisibilities(View.VISIBLE, loadingLayout, loadingProgress);
        ViewUtils.setVisibilities(View.GONE, recordsList, noRecordText, reloadIv, failReloadText);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order matters: data first, so the adapter and listener exist, then the views, and
        // only then the request whose answer touches both.
        rootView = inflater.inflate(R.layout.fragment_cloud_storage_records_list, container, false);
        initData();
        initView();
        requestDevsWithEventRecord();

        return rootView;
    }

    @Override
    public void onDestroy() {
        // Unregisters before cancelling, so no late answer reaches the handler once the fragment
        // is going away.
        appContext.unregisterEventListener(eventHandler);
        appContext.appCancelTask(devsRecordRequestId);
        super.onDestroy();
    }


    /**
     * Binds one row per record and resolves each record's device through the app context, using
     * the same unbound type rule as `startPlayback`.
     */
    class RecordsAdapter extends BaseRecyclerAdapter<CloudStorageRecordBean> {
        public RecordsAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void bindItem(BaseRecyclerViewHolder baseHolder, int position) {
            CloudStorageRecordBean record = items.get(position);
            DeviceBean deviceBean = appContext.devGetDeviceBeanByCloudId(record.getDeviceId(),
                    record.isUnbindDevs() ? 4 : 0);
            int channelId = record.getChannelId();
            TextView deviceName = (TextView) baseHolder.findViewCached(R.id.cloud_record_item_device_name_tv);
            TextView recordCount = (TextView) baseHolder.findViewCached(R.id.cloud_record_item_record_count_tv);

            TextView deviceShare = (TextView) baseHolder.findViewCached(R.id.cloud_record_item_device_share_tv);
            ImageView previewIv = (ImageView) baseHolder.findViewCached(R.id.cloud_record_item_preview_iv);
            // NVR devices show the channel's display name; other devices show their alias.
            deviceName.setText(deviceBean.isNVR() ? IpcCommonUtils.getChannelDisplayName(deviceBean, channelId) : deviceBean.getAlias());
            // Row text priority: an unbound record shows the unbind text, a negative count shows
            // the default text, and otherwise the count is formatted into the localized string.
            if (record.isUnbindDevs()) {
                recordCount.setText(R.string.cloud_store_record_device_unbind);
            } else if (record.getRecordNums() < 0) {
                recordCount.setText(R.string.preview_cloud_storage_video_info_default);
            } else {
                recordCount.setText(DateFormatUtils.format2(getString(R.string.preview_cloud_storage_video_info), record.getRecordNums()));
            }
            String shareStatus = deviceBean.getShareStatusString();
            // The share badge appears only for a non-empty status that is not the "sharing"
            // string, so that status and an empty one both hide it.
            if (!TextUtils.isEmpty(shareStatus) && !TextUtils.equals(shareStatus, getString(R.string.devicelist_device_status_sharing))) {
                deviceShare.setVisibility(View.VISIBLE);
                deviceShare.setText(shareStatus);
            } else {
                deviceShare.setVisibility(View.GONE);
            }

            BitmapUtils.displayDeviceCover(getActivity(), deviceBean, channelId, previewIv);
            baseHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped record and the start of its latest event, or the current time if
                    // it has none, are stored for the handler. The day request then fetches that
                    // day's events before playback starts.
                    selectedRecord = record;
                    ArrayList<CloudStorageEvent> latestEventList = getLatestEventList(record);
                    if (latestEventList == null || latestEventList.isEmpty()) {
                        selectedTime = IpcCommonUtils.getLocalCalendar().getTimeInMillis();
                    } else {
                        selectedTime = latestEventList.get(0).getStartTimeStamp();
                    }
                    requestEventListOneDay(record, selectedTime);

                }
            });

        }
    }

}
