/*
 * Copies a given schedule to other channels of the same device that the user checks. The plan and
 * the current channel id come from the arguments. The device's channel list, minus the current
 * channel, becomes the rows, and a parallel list of check flags tracks each one. Saving builds
 * equal-length arrays, one entry per checked channel, and sends them in a single request. The
 * event handler matches that request's id and closes the screen on success.
 */
package com.jaltatia.ipc.ui.deviceSetting.unknown;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.design.list.TPSingleLineItemView;
import com.jaltatia.ipc.bean.ChannelBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.PlanBean;
import com.jaltatia.ipc.ui.deviceSetting.base.BaseModifyDeviceSettingInfoFragment;
import com.jaltatia.ipc.ui.deviceSetting.base.DeviceSettingModifyActivity;
import com.jaltatia.vigi.R;

import java.util.ArrayList;

public class SettingApplyToOtherChannelsFragment extends BaseModifyDeviceSettingInfoFragment {
    public static final String TAG = "SettingApplyToOtherChannelsFragment";
    private ChannelsAdapter adapter;

    private RecyclerView channelRecyclerView;

    /**
     * checkedStates runs parallel to channels by index, one flag per listed channel.
     */
    private ArrayList<ChannelBean> channels;
    private ArrayList<Boolean> checkedStates;
    private ChannelBean currentChannel;
    private PlanBean plan;

    private int selectedChannelId;
    private int requestId;

    private IPCAppEvent.AppEventHandler eventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            onAppEvent(event);
        }
    };

    private void initData() {
        activity = (DeviceSettingModifyActivity) getActivity();
        plan = getArguments().getParcelable("setting_channel_msg_push_plan_parcelable");
        selectedChannelId = getArguments().getInt("setting_channel_msg_push_selected_channel");
        channels = activity.refreshDeviceBean().getChannelList();
        currentChannel = activity.getDeviceBean().getChannelBeanByID(selectedChannelId);
        // Removes the current channel so it is not offered as a target, then starts one false flag
        // per remaining channel.
        channels.remove(channels.indexOf(currentChannel));
        checkedStates = new ArrayList<>(channels.size());

        for (int i = 0; i < channels.size(); i ++) {
            checkedStates.add(i, false);
        }

        adapter = new ChannelsAdapter();
    }

    private void initView(View view) {
        channelRecyclerView = view.findViewById(R.id.channel_msg_notification_recyclerView);
        channelRecyclerView.setAdapter(adapter);
        channelRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
    }

    /**
     * Counts the checked flags; sendApplyRequest and the save-button state both depend on this
     * number.
     */
    private int countChecked() {
        int count = 0;
        for (int i = 0; i < channels.size(); i ++) {
            if (checkedStates.get(i)) {
                count ++;
            }
        }
        return count;
    }

    private void onAppEvent(IPCAppEvent.AppEvent event) {
        if (event.id != requestId) return;

        dismissLoading();

        // On success the screen simply closes, with no result code set.
        if (event.param0 == 0) {
            activity.finish();
        } else {
            showToast(appContext.getErrorMessage(event.param1));
        }
    }

    private void sendApplyRequest() {
        // Every array has one slot per checked channel; for example, 2 checked out of 4 listed
        // gives length-2 arrays, filled in list order.
        int [] startHours = new int[countChecked()];
        int [] startMins = new int[countChecked()];
        int [] endHours = new int[countChecked()];
        int [] endMins = new int[countChecked()];
        int [] dayMasks = new int[countChecked()];
        int [] enables = new int [countChecked()];
        int [] changedChannels = new int[countChecked()];
        int [] tagArray = new int[countChecked()];

        int index = 0;
        for (int i = 0; i < channels.size(); i ++) {
            if (checkedStates.get(i)) {
                // Each checked channel gets the same times and weekdays from the passed plan, with
                // enable and tag both set to 1.
                enables[index] = 1;
                startHours[index] = plan.getStartHour();
                startMins[index] = plan.getStartMin();
                endHours[index] = plan.getEndHour();
                endMins[index] = plan.getEndMin();
                dayMasks[index] = plan.getWeekdays();
                changedChannels[index] = channels.get(i).getChannelID();
                tagArray[index] = 1;
                index ++;
            }
        }

        // The count passed last equals the length of every array.
        requestId = appContext.devReqSetMessagePushPlanForChannels(deviceBean.getDeviceID(), startHours, startMins, endHours, endMins,
                dayMasks, enables, listType, tagArray, changedChannels, countChecked());

        // A positive id means the request is pending and its reply arrives in onAppEvent; any
        // other value is shown as an error.
        if (requestId > 0) {
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(requestId));
        }
    }

    @Override
    protected void onViewInit() {
        setupToolbar(getString(R.string.setting_msg_notification_time_period_apply_to_other_channel_title));
    }

    @Override
    protected boolean hasSaveMenu() {
        return true;
    }

    @Override
    protected void onSaveClicked() {
        sendApplyRequest();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Data and the listener are set up in onCreate and the listener is removed in onDestroy,
        // so they cover the fragment's lifetime rather than its view's.
        initData();
        appContext.registerEventListener(eventHandler);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting_channel_msg_notification, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        appContext.unregisterEventListener(eventHandler);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    class ChannelViewHolder extends RecyclerView.ViewHolder {
        TPSingleLineItemView lineView;

        public ChannelViewHolder(View view) {
            super(view);
            lineView = view.findViewById(R.id.radio_line);
        }
    }

    public class ChannelsAdapter extends RecyclerView.Adapter<ChannelViewHolder> {

        @Override
        public ChannelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ChannelViewHolder(LayoutInflater.from(activity).inflate(R.layout.layout_common_single_line_checkbox_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ChannelViewHolder holder, final int position) {
            // The checkbox itself is not clickable, so taps go to the row listener below.
            holder.lineView.getItemViewHelper().getActionView().setClickable(false);
            holder.lineView.setActionChecked(checkedStates.get(position));
            holder.lineView.setTitleText(channels.get(position).getAlias());
            // The action view is shown on every row.
            holder.lineView.setActionShown(true);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the flag and rebinds the row, which also runs the save-button update
                    // at the end of this method.
                    checkedStates.set(position, !checkedStates.get(position));
                    ChannelsAdapter.this.notifyItemChanged(position);

                }
            });

            if (saveMenuItem != null) {
                // Save is enabled only while at least one channel is checked.
                saveMenuItem.setEnabled(countChecked() > 0);
            }
        }

        @Override
        public int getItemCount() {
            // Matches channels.size(), since initData adds one flag per channel.
            return checkedStates.size();
        }
    }
}
