/*
 * Lists each channel of the device with a message-push switch and, while push is on, a schedule
 * row. onCreate fetches the channel list from the hosting activity, creates the adapter and
 * registers an event handler, and onCreateView then attaches the adapter to the RecyclerView.
 * Flipping a switch sends an asynchronous request and remembers both its id and the row position.
 * The matching event reloads the channel list and rebinds that row. Tapping a schedule row opens
 * the alarm time plan page, and onActivityResult reloads and rebinds every row when control
 * returns.
 */
package com.jaltatia.ipc.ui.deviceSetting.unknown;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.design.extentions.OnActionCheckedChangeListener;
import com.jaltatia.design.list.TPSingleLineItemView;
import com.jaltatia.design.list.TPTwoLineItemView;
import com.jaltatia.ipc.bean.ChannelBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.ui.deviceSetting.base.BaseModifyDeviceSettingInfoFragment;
import com.jaltatia.ipc.ui.deviceSetting.base.DeviceSettingModifyActivity;
import com.jaltatia.vigi.R;

import java.util.ArrayList;

public class SettingChannelMsgPushFragment extends BaseModifyDeviceSettingInfoFragment {

    public static final String TAG = "SettingChannelMsgPushFragment";

    /**
     * Replaced with a fresh list from refreshDeviceBean after each successful change and after
     * returning from the schedule page; the adapter always reads this field, so reassigning it
     * before notifying is enough.
     */
    private ArrayList<ChannelBean> channelList;

    public final static int PAGE_REQUEST_CODE = 22;

    private RecyclerView channelRecyclerView;

    private ChannelMsgPushAdapter adapter;

    /**
     * Row position of the last push request, used to rebind only that row when its event arrives.
     */
    private int selectedChannel;

    private int requestId;

    class ChannelMsgPushViewHolder extends RecyclerView.ViewHolder {
        TPSingleLineItemView actionItem;
        TPTwoLineItemView timeItem;

        public ChannelMsgPushViewHolder(View itemView) {
            super(itemView);
            actionItem = itemView.findViewById(R.id.setting_channel_msg_notification_item);
            timeItem = itemView.findViewById(R.id.channel_msg_notification_time_item);
        }

    }

    public class ChannelMsgPushAdapter extends RecyclerView.Adapter<ChannelMsgPushViewHolder> {


        @Override
        public void onBindViewHolder(ChannelMsgPushViewHolder holder, final int position) {
            holder.actionItem.setTitleText(channelList.get(position).getAlias());
            holder.actionItem.setActionChecked(channelList.get(position).getChannelMessagePushStatus());
            holder.timeItem.setVisibility(channelList.get(position).getChannelMessagePushStatus() ? View.VISIBLE : View.GONE);
            // The schedule row says custom when the channel's plan is enabled, otherwise always.
            if (channelList.get(position).getChannelMsgPushPlan().isPlanEnable())
                holder.timeItem.setContentText(getString(R.string.common_custom));
            else
                holder.timeItem.setContentText(getResources().getString(R.string.setting_schedule_always));
            holder.timeItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The listeners capture the position at bind time and use it to index
                    // channelList when they fire; the schedule page receives it as the selected
                    // channel together with the message-push page type.
                    bundle.putInt("setting_channel_msg_push_selected_channel", position);
                    bundle.putInt("setting_page_type", SettingAlarmTimePlanFragment.TYPE_MESSAGE_PUSH);
                    DeviceSettingModifyActivity.launchWithBundleFromFragment(activity, SettingChannelMsgPushFragment.this,
                            deviceBean.getDeviceID(), channelId, listType, ALARM_TIME_PLAN, bundle);
                }
            });
            holder.actionItem.setActionCheckedChangeListener(new OnActionCheckedChangeListener() {
                @Override
                public void onActionCheckedChanged(@NonNull CompoundButton compoundButton, boolean checked, boolean fromUser) {
                    // Only changes flagged fromUser send a request. The stored status is negated
                    // instead of using checked, so the request asks for the opposite of what the
                    // device list last reported.
                    if (fromUser) {
                        requestId = appContext.devReqSetMessagePush(deviceBean.getDeviceID(), !channelList.get(position).getChannelMessagePushStatus(), listType, channelList.get(position).getChannelID());
                        // Only a positive id counts as sent; zero or a negative value is passed to
                        // getErrorMessage for the toast.
                        if (requestId > 0) {
                            selectedChannel = position;
                            showLoading("");
                        } else showToast(appContext.getErrorMessage(requestId));
                    }
                }
            });

        }

        @Override
        public ChannelMsgPushViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ChannelMsgPushViewHolder(LayoutInflater.from(activity).inflate(R.layout.listitem_setting_channel_msg_notification, parent, false));
        }

        @Override
        public int getItemCount() {
            return channelList.size();
        }
    }


    private void initData() {
        activity = (DeviceSettingModifyActivity) getActivity();
        titleBar = activity.getTitleBar();
        // Sets activity and titleBar here; this runs from onCreate, before onCreateView, so the
        // adapter exists before initView attaches it.
        channelList = activity.refreshDeviceBean().getChannelList();
        adapter = new ChannelMsgPushAdapter();

    }

    private void handleAppEvent(IPCAppEvent.AppEvent event) {
        // Events for other requests are ignored, and loading is dismissed only for the matching
        // one.
        if (event.id == requestId) {
            dismissLoading();
            if (event.param0 == 0) {

                // The list is re-fetched so that the rebound row shows the device's new status and
                // the matching schedule-row visibility.
                channelList = activity.refreshDeviceBean().getChannelList();
                adapter.notifyItemChanged(selectedChannel);
            } else
                showToast(appContext.getErrorMessage(event.param1));
        }
    }

    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            handleAppEvent(event);
        }
    };

    private void initView(View root) {
        channelRecyclerView = root.findViewById(R.id.channel_msg_notification_recyclerView);
        channelRecyclerView.setAdapter(adapter);
        channelRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    protected void onViewInit() {
        setupToolbar(getString(R.string.setting_msg_warning_notification));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for any request or result code, reloading the list and rebinding all rows so that
        // schedule changes made on the launched page appear.
        channelList = activity.refreshDeviceBean().getChannelList();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        // Registered in onCreate and removed in onDestroy, so the registration spans the
        // fragment's whole lifetime rather than only its view.
        appContext.registerEventListener(appEventHandler);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_setting_channel_msg_notification, container, false);
        initView(root);
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        appContext.unregisterEventListener(appEventHandler);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
