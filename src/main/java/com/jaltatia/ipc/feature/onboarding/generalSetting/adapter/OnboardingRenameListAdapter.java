/*
 * Shows devices found during onboarding as a rounded card list, each row with a type icon, alias,
 * model, IP address and an edit button. setDevices copies entries into the adapter's list, and
 * getDevices hands back that same list. Binding draws one device per row and reports edit taps to
 * the OnEditClickListener by row position. Backgrounds and dividers are chosen from the row's
 * place in the list.
 */
package com.jaltatia.ipc.feature.onboarding.generalSetting.adapter;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.design.list.TPThreeLineItemView;
import com.jaltatia.ipc.feature.onboarding.model.AddDeviceBean;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.List;

public class OnboardingRenameListAdapter extends RecyclerView.Adapter<OnboardingRenameListAdapter.DeviceViewHolder> {

    private Context context;
    private OnEditClickListener listener;
    private SparseIntArray typeNames;
    private SparseIntArray typeIcons;

    /**
     * Package-visible list backing the rows; getDevices returns this object itself, so changes
     * made through it show on the next bind.
     */
    List<AddDeviceBean> devices = new ArrayList<>();

    public OnboardingRenameListAdapter(Context context, OnEditClickListener l) {
        this.context = context;

        this.listener = l;

        // keys are device types
        typeNames = new SparseIntArray();
        typeNames.append(0, R.string.device_add_type_ipc);
        typeNames.append(1, R.string.device_add_type_nvr2);
        typeNames.append(4, R.string.device_add_type_doorbell);
        typeNames.append(3, R.string.device_add_type_camera_display);

        // Icon resources keyed by device type; types 0, 1, 3, 4 and 5 have an icon.
        typeIcons = new SparseIntArray();
        typeIcons.append(0, R.drawable.nvr_add_device_ipc);
        typeIcons.append(1, R.drawable.device_add_nvr);
        typeIcons.append(4, R.drawable.door_ipc);
        typeIcons.append(3, R.drawable.device_add_camera_display);
        typeIcons.append(5, R.drawable.solar_small);
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceViewHolder holder, int position) {
        final AddDeviceBean device = devices.get(position);

        // For a type with no key, SparseIntArray.get returns 0 as the resource id.
        holder.icon.setImageResource(typeIcons.get(device.getDevType()));
        holder.icon.setVisibility(View.VISIBLE);
        holder.titleView.setText(device.getMAlias());
        holder.contentView.setText(device.getDeviceModel());
        holder.detailView.setText(device.getMIP());
        holder.detailView.setVisibility(View.VISIBLE);

        holder.editIcon.setVisibility(View.VISIBLE);
        holder.editIcon.setImageResource(R.drawable.ic_edit);
        // A new listener is set on every bind, so a recycled holder always reports its current
        // row.
        holder.editIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the position captured at bind time, which lines up with an index into
                // getDevices().
                listener.onEditClick(position);
            }
        });

        // set background and divider
        if (getItemCount() > 1) {
            // With several rows, the first gets top corners, the last gets bottom corners and the
            // rest are plain. Every row except the last shows a divider, so three rows give top,
            // plain, bottom with dividers under the first two.
            if (position == 0) {
                holder.background.setBackgroundResource(R.drawable.tp_design_item_selector_top_corner);
                holder.divider.setVisibility(View.VISIBLE);
            } else if (position == getItemCount()-1) {
                holder.background.setBackgroundResource(R.drawable.tp_design_item_selector_bottom_corner);
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.background.setBackgroundResource(R.drawable.tp_design_item_selector);
                holder.divider.setVisibility(View.VISIBLE);
            }
        } else {
            // A single row only hides its divider.
            holder.divider.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    @NonNull
    @Override
    public DeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_device_rename_list_item, parent, false);

        return new DeviceViewHolder(view);
    }

    static class DeviceViewHolder extends RecyclerView.ViewHolder {
        TPThreeLineItemView lineItem;
        ImageView icon;
        TextView titleView;
        TextView contentView;
        TextView detailView;
        View divider;

        ImageView editIcon;

        View background;

        /**
         * Most child views come from the TPThreeLineItemView's own getters; only the item view and
         * the background are looked up by id.
         */
        DeviceViewHolder(View view) {
            super(view);

            lineItem = view.findViewById(R.id.add_device_checkbox);
            this.icon = lineItem.getStartIcon();
            this.titleView = lineItem.getTitle();
            this.contentView = lineItem.getContent();
            this.detailView = lineItem.getDetail();
            background = view.findViewById(R.id.background);

            editIcon = lineItem.getEndIcon();

            divider = lineItem.getDivider();
        }
    }

    public interface OnEditClickListener {
        void onEditClick(int pos);
    }

    public List<AddDeviceBean> getDevices() {
        return devices;
    }

    /**
     * Replaces the contents with the given entries. The adapter keeps its own list, so later adds
     * or removes on the caller's list do not change it.
     */
    public void setDevices(List<AddDeviceBean> devices) {
        this.devices.clear();
        this.devices.addAll(devices);
    }
}
