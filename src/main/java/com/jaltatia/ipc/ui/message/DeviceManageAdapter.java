/*
 * Shows a push switch row for every device, plus one row per channel under each device that is an
 * NVR, all backed by a flat row list built from the device list. A row click goes to the
 * PushSwitchListener with the device and a channel index, -1 meaning the device itself; the tap
 * does not change the switch. Once the caller learns the request succeeded, it calls
 * togglePushStatus. That method updates the bean, rebuilds the rows and refreshes the whole list.
 */
package com.jaltatia.ipc.ui.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.bean.ChannelBean;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Message push switch of each device, and of each channel of a recorder. A tap asks the listener
 * to toggle; the row changes only when togglePushStatus reports the request done.
 */
public class DeviceManageAdapter extends RecyclerView.Adapter<DeviceManageAdapter.SwitchHolder> {

    /**
     * Receives the row's device together with -1, or together with the channel's index within that
     * device's children.
     */
    public interface PushSwitchListener {
        void onPushToggled(DeviceBean target, int channelIndex);
    }

    /** A device (channelIndex -1) or one of its channels. */
    private static class Row {
        final DeviceBean device;
        final int channelIndex;

        Row(DeviceBean device, int channelIndex) {
            this.device = device;
            this.channelIndex = channelIndex;
        }
    }

    private final Context context;
    /**
     * Held by reference, so changes the caller makes to this list appear only after buildRows runs
     * again, which happens only here and in togglePushStatus.
     */
    private final List<DeviceBean> devices;
    private final PushSwitchListener listener;
    /**
     * Flattened rows in display order; a RecyclerView position is an index into this list.
     */
    private final List<Row> rows = new ArrayList<>();

    public DeviceManageAdapter(Context context, List<DeviceBean> devices, PushSwitchListener listener) {
        this.context = context;
        this.devices = devices;
        this.listener = listener;
        buildRows();
    }

    /**
     * Example: device A (a camera) and device B (an NVR with 3 channels) give five rows: A, B, B
     * channel 0, B channel 1 and B channel 2.
     */
    private void buildRows() {
        rows.clear();
        for (DeviceBean device : devices) {
            rows.add(new Row(device, -1));
            if (device.isNVR()) {
                for (int i = 0; i < device.getChannelListSize(); i++) {
                    rows.add(new Row(device, i));
                }
            }
        }
    }

    /** The request for a device or channel succeeded: its switch takes the state the device now reports. */
    public void togglePushStatus(DeviceBean device, ArrayList<ChannelBean> refreshedChannels, int channelIndex) {
        // The channel index counts into getChildren(), the same list onBindViewHolder reads for
        // channel rows.
        if (channelIndex >= 0) {
            ChannelBean channel = device.getChildren().get(channelIndex);
            // Inverts the stored channel flag rather than reading a new value from elsewhere.
            channel.setChannelMessagePushStatus(!channel.getChannelMessagePushStatus());
        } else {
            device.setMessagePushOn(!device.isMessagePushOn());
            // A device-level change may bring a fresh channel list that replaces the old one; rows
            // are rebuilt below because its length may differ.
            if (refreshedChannels != null) {
                device.setChannelList(refreshedChannels);
            }
        }
        buildRows();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SwitchHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SwitchHolder(LayoutInflater.from(context).inflate(R.layout.listitem_ui2_switch_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SwitchHolder holder, int position) {
        Row row = rows.get(position);
        if (row.channelIndex < 0) {
            holder.titleTv.setText(row.device.getAlias());
            holder.pushSwitch.setChecked(row.device.isMessagePushOn());
        } else {
            ChannelBean channel = row.device.getChildren().get(row.channelIndex);
            holder.titleTv.setText(channel.getAlias());
            holder.pushSwitch.setChecked(channel.getChannelMessagePushStatus());
        }
        // The switch ignores touches, so the row's click handler receives them and the checked
        // state changes only through togglePushStatus.
        holder.pushSwitch.setClickable(false);
        holder.itemView.setOnClickListener(v -> listener.onPushToggled(row.device, row.channelIndex));
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    static class SwitchHolder extends RecyclerView.ViewHolder {
        final TextView titleTv;
        final SwitchCompat pushSwitch;

        SwitchHolder(View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.ui2_switch_row_title_tv);
            pushSwitch = itemView.findViewById(R.id.ui2_switch_row_switch);
        }
    }
}
