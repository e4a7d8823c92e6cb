/*
 * Feeds a RecyclerView a flat list of device beans followed by one reminder footer, and tracks
 * which devices the user has ticked. Each bean's selectLayoutType picks its row: category rows
 * show a title, while device and channel rows show a name, optional channel text and a checkbox.
 * Tapping a checkbox row toggles the bean in selectedDevices, sets its isSelected flag, redraws
 * that row and notifies the SelectionListener. setDevices replaces the rows but leaves the current
 * selection as it is.
 */
package com.jaltatia.ipc.ui.mine.feedback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.bean.FeedbackDeviceBean;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.List;

public class FeedbackSelectDeviceAdapter extends RecyclerView.Adapter {

    public static final int TYPE_DEVICE = 1;
    private final int footerViewType = 2;
    public static final int TYPE_CATEGORY = 3;
    public static final int TYPE_CHANNEL = 4;
    /**
     * Upper bound checked on each tap that would add a device; at or above it, further additions
     * are ignored.
     */
    public static final int MAX_SELECTION = 9999999;

    private Context context;
    private List<FeedbackDeviceBean> devices = new ArrayList<>();
    private List<FeedbackDeviceBean> selectedDevices = new ArrayList<>();
    private SelectionListener listener;

    public FeedbackSelectDeviceAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns the live list, not a copy, so callers see later taps, and any changes they make
     * affect the adapter.
     */
    public List<FeedbackDeviceBean> getSelectedDevices() {
        return selectedDevices;
    }

    @Override
    public int getItemCount() {
        // One extra row for the reminder footer
        return devices == null ? 0 : devices.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the footer, so an empty device list still gives a single
        // footer row at position 0.
        if (position == getItemCount() - 1) {
            return footerViewType;
        } else {
            return devices.get(position).selectLayoutType;
        }
    }

    /**
     * A null list is ignored and the current rows stay; an empty list clears them. Selection is
     * not reset, so beans chosen earlier stay selected even when they are no longer shown.
     */
    public void setDevices(List<FeedbackDeviceBean> list) {
        if (list == null)
            return;

        devices.clear();
        devices.addAll(list);
        notifyDataSetChanged();
    }

    public void setSelectionListener(SelectionListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                      int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // footerViewType is a final field with a constant initializer, so it is a compile-time
        // constant and can be a case label. Every other type, TYPE_DEVICE included, falls to the
        // plain device row.
        switch (viewType) {
            case footerViewType:
                // The footer reuses the header holder, so its layout must contain tv_remind, just
                // like the category layout; onBindViewHolder sets text on it with no null check.
                viewHolder = new HeaderViewHolder(LayoutInflater.from(context)
                        .inflate(R.layout.item_feedback_select_device_remind, parent, false));
                break;
            case TYPE_CATEGORY:
                viewHolder = new HeaderViewHolder(LayoutInflater.from(context)
                        .inflate(R.layout.item_feedback_select_device_category, parent, false));
                break;
            case TYPE_CHANNEL:
                viewHolder = new DeviceViewHolder(LayoutInflater.from(context).inflate(
                        R.layout.item_feedback_select_device_channel, parent, false));
                break;
            default:
                viewHolder = new DeviceViewHolder(LayoutInflater.from(context).inflate(
                        R.layout.item_feedback_select_device, parent, false));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position == getItemCount() - 1) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            headerViewHolder.titleText.setText(context.getResources().getString(R.string.feedback_choose_devices_remind));
        } else if (devices.get(position).selectLayoutType == TYPE_CATEGORY) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            headerViewHolder.titleText.setText(devices.get(position).deviceName);
        } else {
            final DeviceViewHolder deviceHolder = (DeviceViewHolder) holder;
            final FeedbackDeviceBean device = devices.get(position);
            // A null bean skips the text update but still gets a checkbox and can still be
            // toggled.
            if (device != null) {
                deviceHolder.deviceName.setText(devices.get(position).deviceName);
                deviceHolder.setChannelName(devices.get(position).channel);
            }
            // The check mark comes from membership in selectedDevices, tested with equals, not
            // from the bean's isSelected flag.
            int imageSrc = selectedDevices.contains(device) ? R.drawable.checkbox_radio_check_nor
                    : R.drawable.checkbox_uncheck_normal;
            deviceHolder.selectIcon.setImageResource(imageSrc);
            deviceHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the bean captured at bind time, not whatever sits at the row's
                    // position now.
                    if (selectedDevices.contains(device)) {
                        if (device != null) {
                            device.isSelected = false;
                        }
                        selectedDevices.remove(device);
                    } else {
                        // The limit blocks only additions; removals still work at or above it.
                        if (selectedDevices.size() >= MAX_SELECTION) return;
                        if (device != null) {
                            device.isSelected = true;
                        }
                        selectedDevices.add(device);
                    }
                    // getAdapterPosition gives the row's current place, which can differ from the
                    // position it was bound at.
                    notifyItemChanged(deviceHolder.getAdapterPosition());
                    if (listener != null) {
                        listener.onSelectionChanged();
                        // Both callbacks run after every toggle. The limit flag is recomputed each
                        // time, so it goes back to false once a removal brings the count below
                        // MAX_SELECTION.
                        listener.onSelectionLimitChanged(selectedDevices.size() >= MAX_SELECTION);
                    }
                }
            });
        }
    }

    /**
     * Used for both category rows and the reminder footer; it binds just one text view.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        TextView titleText;

        HeaderViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_remind);
        }
    }

    static class DeviceViewHolder extends RecyclerView.ViewHolder {
        TextView deviceName;
        private TextView channelText;
        ImageView selectIcon;

        DeviceViewHolder(View itemView) {
            super(itemView);
            deviceName = itemView.findViewById(R.id.tv_device_name);
            channelText = itemView.findViewById(R.id.tv_device_channel);
            selectIcon = itemView.findViewById(R.id.iv_device_select);
        }

        /**
         * The channel view is looked up in both device row layouts. If a layout lacks it, the
         * lookup returns null and no channel text is set.
         */
        private void setChannelName(String channelName) {
            if (channelText != null) {
                channelText.setText(channelName);
            }
        }
    }

    public interface SelectionListener {
        /**
         * select limitation changed, stop user select device
         *
         * @param isOver if max selection is over
         */
        void onSelectionLimitChanged(boolean isOver);

        /**
         * selected device changed, UI need refresh for user interaction
         */
        void onSelectionChanged();
    }
}
