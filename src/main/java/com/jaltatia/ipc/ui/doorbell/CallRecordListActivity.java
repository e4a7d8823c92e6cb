/*
 * Shows call history records as day groups in a list with a sticky group header. Records come from
 * the app context's ring history list and are grouped by calendar day into one list that the
 * adapter and sticky header share. On reload they are regrouped in place, and the expand flags
 * carry over. One app event handler serves two flows: completion of the clear-all request, matched
 * by clearRequestId, and cover photo downloads, matched by the request id on each visible row
 * view. Scroll callbacks hold off photo requests while the list moves and afterwards bind only
 * rows that came on screen meanwhile.
 */
package com.jaltatia.ipc.ui.doorbell;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.datepickerlibrary.date.DateFormatUtils;
import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.CallRecordBean;
import com.jaltatia.ipc.bean.CallRecordGroupBean;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.common.ViewProducer;
import com.jaltatia.ipc.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.ui.message.MessageDetailActivity;
import com.jaltatia.ipc.util.IpcCommonUtils;
import com.jaltatia.vigi.R;

import java.text.Format;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CallRecordListActivity extends BaseActivity implements CallRecordAdapter.CallRecordListener {
    private static final String TAG = CallRecordListActivity.class.getSimpleName();

    private DeviceBean device;
    private int channelId;
    private TitleBar titleBar;
    private RecyclerView recyclerView;
    private View notifyTipLayout;
    private CallRecordAdapter adapter;
    private LinearLayoutManager layoutManager;

    private CallRecordStickyHeader stickyHeader;

    /**
     * Id of the pending clear-all request; 0 when none, which lets clearAllRecords issue a new
     * one.
     */
    private int clearRequestId;

    private List<CallRecordGroupBean> groups;
    private IPCAppEvent.AppEventHandler appEventHandler;
    /**
     * Adapter positions recorded as on screen; after a scroll it holds only rows that stayed
     * visible throughout, which bindNewlyVisibleItems leaves alone.
     */
    private ArrayList<Integer> visibleItemPositions = new ArrayList<>();

    /**
     * Raw record list the groups are built from; onItemClick looks records up in it.
     */
    private ArrayList<CallRecordBean> callRecords;

    /**
     * Empty-state view handed to the adapter, stretched to the full size of the list.
     */
    private ViewProducer emptyViewProducer = new ViewProducer() {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_call_record_list_empty_view, parent, false);

            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(params);

            return new ViewProducer.DefaultEmptyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder) {
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_record_list);
        // The handler must exist before it is registered, and readIntentExtras must build groups
        // before initViews creates the adapter with them.
        initEventHandler();
        appContext.registerEventListener(appEventHandler);
        readIntentExtras();
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the handler registered in onCreate so events stop reaching this activity.
        appContext.unregisterEventListener(appEventHandler);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so returning from the system notification settings updates the
        // tip.
        if (notifyTipLayout != null) {
            boolean areNotifyEnabled = NotificationManagerCompat.from(this).areNotificationsEnabled();
            notifyTipLayout.setVisibility(areNotifyEnabled ? View.GONE : View.VISIBLE);
        }
    }

    private void readIntentExtras() {
        // -1 when the extra is missing; the channel defaults to 0.
        long doorBellId = getIntent().getLongExtra("extra_device_id", -1L);
        channelId = getIntent().getIntExtra("extra_channel_id", 0);
        device = appContext.devGetDeviceBeanById(doorBellId, 0);

        callRecords = appContext.cloudGetRingHistoryList();
        loadGroups(true);
    }

    private void initEventHandler() {
        appEventHandler = new IPCAppEvent.AppEventHandler() {
            @Override
            public void onEventMainThread(IPCAppEvent.AppEvent event) {
                if (clearRequestId == event.id) {
                    dismissLoadingDialog();
                    // param0 0 means the clear succeeded, so the list is reloaded; any other value
                    // shows the error for the request id.
                    if (event.param0 == 0) {
                        reloadRecords();
                        showWarningToast(getString(R.string.door_bell_call_record_already_clear_tips));
                    } else {
                        showWarningToast(appContext.getErrorMessage(clearRequestId));
                    }
                    // Reset so clearAllRecords accepts the next request.
                    clearRequestId = 0;

                } else {
                    // Otherwise the event is treated as a photo download result, and the handler
                    // looks for the on-screen row whose stored request id matches; rows without an
                    // id compare as 0.
                    int visibleItemCount = layoutManager.findLastVisibleItemPosition() - layoutManager.findFirstVisibleItemPosition() + 1;
                    for (int i = 0; i < visibleItemCount; i++) {
                        View itemView = recyclerView.getChildAt(i);
                        int requestId = 0;
                        // This key equals CallRecordAdapter.REQUEST_ID_TAG.
                        if (itemView.getTag(67108863) != null) {
                            requestId = (int) itemView.getTag(67108863);
                        }

                        if (event.id == requestId) {
                            Logger.log(TAG, "onImageLoadComplete: requestId = " + requestId
                                    + "; event.param0 = " + event.param0
                                    + "; event.param1 = " + event.param1
                                    + ", lparam: " + event.lparam);
                            CallRecordAdapter.ItemViewHolder itemHolder = (CallRecordAdapter.ItemViewHolder) recyclerView.getChildViewHolder(itemView);
                            // param0 5 carries the downloaded file path in the buffer, decoded
                            // with the platform default charset; 6 carries the failure reason in
                            // param1; other values are ignored.
                            switch (event.param0) {
                                case 5:
                                    String filePath = new String(event.buffer);
                                    adapter.onLoadSuccess(itemHolder, filePath);
                                    break;

                                case 6:
                                    adapter.onLoadFail(itemHolder, event.param1);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
            }
        };
    }

    private void initViews() {
        titleBar = findViewById(R.id.call_record_title);
        titleBar.setCenterTitle(getString(R.string.door_bell_call_record))
                .setLeftBackThemed(this)
                .setRightText(getString(R.string.common_clear_all), this);
        // Clear-all is enabled only when records exist.
        titleBar.setRightTextEnable(!callRecords.isEmpty());

        notifyTipLayout = findViewById(R.id.call_record_notify_tip_layout);
        notifyTipLayout.setOnClickListener(this);

        recyclerView = findViewById(R.id.call_record_list_rv);
        initRecyclerView();
    }

    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter and sticky header receive the same groups list, which loadGroups refills in
        // place on reload.
        adapter = new CallRecordAdapter(groups, this);
        adapter.setEmptyViewProducer(emptyViewProducer);
        recyclerView.setAdapter(adapter);

        stickyHeader = new CallRecordStickyHeader(this, findViewById(R.id.sticky_header), adapter, layoutManager, groups);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // While dragging or settling, photos are not requested and the recorded set
                // shrinks to rows that remain visible. When the list goes idle, rows that appeared
                // meanwhile are bound with a real request.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        adapter.setScrolling(false);
                        bindNewlyVisibleItems();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        adapter.setScrolling(true);
                        recordVisibleItems();
                        break;

                    default: {
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Runs on every scroll step, so the header follows the group at the top and the
                // recorded set keeps shrinking to rows still visible.
                stickyHeader.updateStickyHeader();
                recordVisibleItems();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.call_record_notify_tip_layout:
                DeviceUtils.openNotificationSettings(this);
                break;

            case R.id.title_bar_left_back_iv:
                finish();
                break;

            case R.id.title_bar_right_tv:
                showClearConfirmDialog();
                break;

            default: {
                break;
            }
        }
    }

    private void clearAllRecords() {
        // Ignores further taps while a clear request is pending.
        if (clearRequestId > 0) {
            return;
        }

        // Negative channel ids are sent as 0. A positive id means the request is pending and its
        // result arrives in the event handler; otherwise the error for that id is shown.
        clearRequestId = appContext.cloudReqCleanAllRingHistoryList(device.getCloudDeviceID(), channelId < 0 ? 0 : channelId);
        if (clearRequestId > 0) {
            showLoadingDialog("");

        } else {
            showWarningToast(appContext.getErrorMessage(clearRequestId));
        }
    }


    private void showClearConfirmDialog() {
        TipsDialog.newInstance(getString(R.string.door_bell_call_record_clear_tips), null, false, false)
                .setButtonText(1, getString(R.string.common_cancel))
                .setButtonTextColor(2, getString(R.string.common_clear_all), R.color.cancel_share_confirm_text_color)
                .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClickListener(int buttonId, TipsDialog dialog) {
                        // Button 2 is the clear button; any button dismisses the dialog.
                        if (buttonId == 2) {
                            clearAllRecords();
                        }
                        dialog.dismiss();
                    }
                }).show(getSupportFragmentManager(), TAG);
    }

    /**
     * Re-reads records and regroups them into the same list while keeping expand flags, then
     * refreshes the adapter and the sticky header.
     */
    private void reloadRecords() {
        callRecords = appContext.cloudGetRingHistoryList();
        loadGroups(false);
        adapter.notifyDataSetChanged();
        stickyHeader.setGroups(groups);
        stickyHeader.updateStickyHeader();
        if (callRecords.isEmpty()) {
            titleBar.setRightTextEnable(false);
        }
    }


    /**
     * init true creates the groups list. Otherwise the expand flags are saved by date key and the
     * list is cleared in place, so the adapter and sticky header keep a valid reference.
     * LinkedHashMap keeps groups in the order each day first appears in callRecords. E.g. records
     * today, today, yesterday give two groups: the today label with two records, then the
     * formatted date with one. A group whose key existed before gets its old expand flag back.
     */
    private void loadGroups(boolean init) {
        Format format = DateFormatUtils.createDateFormat(IPCApplication.instance.getString(R.string.playback_date_formatter));
        Map<String, Boolean> expandStatus = new HashMap<>();
        if (init) {
            groups = new ArrayList<>();
        } else {
            for (CallRecordGroupBean bean : groups) {
                expandStatus.put(bean.getDate(), bean.isExpand());
            }
            groups.clear();
        }

        if (!callRecords.isEmpty()) {
            LinkedHashMap<String, ArrayList<CallRecordBean>> callRecordHashMap = new LinkedHashMap<>();
            for (CallRecordBean callRecord : callRecords) {
                String dateKey = null;
                // Records whose start of day equals that of the current local time share the today
                // label; other days use the formatted date.
                if (DeviceUtils.getStartOfDayCalendar(callRecord.getTimeStamp()).getTimeInMillis()
                        == DeviceUtils.getStartOfDayCalendar(IpcCommonUtils.getLocalCalendar().getTimeInMillis()).getTimeInMillis()) {
                    dateKey = getString(R.string.chart_date_text_today);
                } else {
                    dateKey = format.format((callRecord.getTimeStamp()));
                }

                if (callRecordHashMap.containsKey(dateKey)) {
                    callRecordHashMap.get(dateKey).add(callRecord);
                } else {
                    ArrayList<CallRecordBean> tempAlarmList = new ArrayList<>();
                    tempAlarmList.add(callRecord);
                    callRecordHashMap.put(dateKey, tempAlarmList);
                }
            }
            if (!callRecordHashMap.isEmpty()) {
                for (String dateStr : callRecordHashMap.keySet()) {
                    CallRecordGroupBean callRecordGroupBean = new CallRecordGroupBean(dateStr, callRecordHashMap.get(dateStr));
                    if (!init && expandStatus.containsKey(dateStr)) {
                        callRecordGroupBean.setExpand(expandStatus.get(dateStr));
                    }
                    groups.add(callRecordGroupBean);
                }
            }
        }
    }

    /**
     * Keeps only recorded positions that are still on screen. E.g. recorded 3..8 while now showing
     * 6..11 leaves {6,7,8}; an empty set stays empty.
     */
    private void recordVisibleItems() {
        ArrayList<Integer> temp = new ArrayList<>();
        int visibleItemCount = layoutManager.findLastVisibleItemPosition() - layoutManager.findFirstVisibleItemPosition() + 1;
        for (int i = 0; i < visibleItemCount; i++) {
            View itemView = recyclerView.getChildAt(i);
            int position = recyclerView.getChildAdapterPosition(itemView);
            if (visibleItemPositions.contains(position)) {
                temp.add(position);
            }
        }
        visibleItemPositions.clear();
        visibleItemPositions.addAll(temp);
    }

    /**
     * Rebinds item rows missing from the recorded set, since they were bound during the scroll and
     * show only the placeholder, then records every row now on screen. Continuing the example:
     * rows 9, 10 and 11 are rebound and the set becomes 6..11. The holder type check skips title
     * rows.
     */
    private void bindNewlyVisibleItems() {
        int visibleItemCount = layoutManager.findLastVisibleItemPosition() - layoutManager.findFirstVisibleItemPosition() + 1;
        for (int i = 0; i < visibleItemCount; i++) {
            View itemView = recyclerView.getChildAt(i);
            int position = recyclerView.getChildAdapterPosition(itemView);
            RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(itemView);
            if (!visibleItemPositions.contains(position) && viewHolder instanceof CallRecordAdapter.ItemViewHolder) {
                CallRecordAdapter.ItemViewHolder itemHolder = (CallRecordAdapter.ItemViewHolder) viewHolder;
                CallRecordBean bean = adapter.getItemAt(position);
                adapter.bindItem(itemHolder, bean);
            }
        }

        visibleItemPositions.clear();
        for (int i = 0; i < visibleItemCount; i++) {
            View itemView = recyclerView.getChildAt(i);
            int position = recyclerView.getChildAdapterPosition(itemView);
            visibleItemPositions.add(position);
        }
    }


    /**
     * Extras match the keys readIntentExtras reads; started with request code 1701.
     */
    public static void launch(Activity activity, long devId, int channelId) {
        Intent intent = new Intent(activity, CallRecordListActivity.class);
        intent.putExtra("extra_device_id", devId);
        intent.putExtra("extra_channel_id", channelId);
        activity.startActivityForResult(intent, 1701);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning activity result triggers a reload, whatever its codes.
        reloadRecords();
    }

    @Override
    public void onItemClick(CallRecordBean item) {
        // Stays -1 when no record has the same timestamp; the loop does not stop, so the last
        // match wins.
        int callRecordIndex = -1;
        for (CallRecordBean bean : callRecords) {
            if (item.getTimeStamp() == bean.getTimeStamp()) {
                callRecordIndex = callRecords.indexOf(bean);
            }
        }
        MessageDetailActivity.launchForCallRecord(this, device, channelId, item, callRecordIndex, 1);
    }

    @Override
    public void onExpandChanged() {
        // Rows changed after the expand toggle, so the sticky header is recomputed.
        stickyHeader.updateStickyHeader();
    }
}
