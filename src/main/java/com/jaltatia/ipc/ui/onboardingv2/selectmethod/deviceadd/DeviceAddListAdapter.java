/*
 * Binds a list of DeviceBeanFromOnvif entries to rows, each holding an icon, a name line, a detail
 * line and an add button. Icons and type names come from two sparse maps keyed by device subtype,
 * both filled in the constructor. What a row shows depends on the context: inside
 * DisplayDevDiscoverActivity it shows the alias and MAC, elsewhere the type name and IP. A click
 * on the add button reports the row position to the OnAddClickListener. The device list is stored
 * as given, so the caller changes it and notifies the adapter.
 */
package com.jaltatia.ipc.ui.onboardingv2.selectmethod.deviceadd;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.bean.DeviceBeanFromOnvif;
import com.jaltatia.ipc.ui.onboarding.DisplayDevDiscoverActivity;
import com.jaltatia.vigi.R;

import java.util.ArrayList;

public class DeviceAddListAdapter extends RecyclerView.Adapter<DeviceAddListAdapter.DeviceViewHolder> {

    private Context context;
    private ArrayList<DeviceBeanFromOnvif> devices;
    private SparseIntArray typeNames;
    private SparseIntArray typeIcons;
    private OnAddClickListener listener;

    public DeviceAddListAdapter(Context context, ArrayList<DeviceBeanFromOnvif> devices, OnAddClickListener listener) {
        this.context = context;
        this.devices = devices;
        this.listener = listener;
        // Names exist for subtypes 0, 1, 3 and 4, and icons for those plus 5; any other key reads
        // back as 0. append with key 3 after key 4 still works, because SparseIntArray.append
        // falls back to put when a key is not larger than the last one.
        typeNames = new SparseIntArray();
        typeNames.append(0, R.string.device_add_type_ipc);
        typeNames.append(1, R.string.device_add_type_nvr2);
        typeNames.append(4, R.string.device_add_type_doorbell);
        typeNames.append(3, R.string.device_add_type_camera_display);
        typeIcons = new SparseIntArray();
        typeIcons.append(0, R.drawable.device_add_ipc);
        typeIcons.append(1, R.drawable.device_add_nvr);
        typeIcons.append(4, R.drawable.door_ipc);
        typeIcons.append(3, R.drawable.device_add_camera_display);
        typeIcons.append(5, R.drawable.solar_small);
    }

    @Override
    public DeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_device_add_list_item, parent, false);
        return new DeviceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DeviceViewHolder holder, final int position) {
        DeviceBeanFromOnvif device = devices.get(position);
        // A subtype without an icon entry gives 0, and setImageResource(0) leaves the view without
        // an image.
        holder.iconView.setImageResource(typeIcons.get(device.getSubType()));
        if (context instanceof DisplayDevDiscoverActivity) {
            holder.typeView.setText(device.getAlias());
            // Rows are recycled, so the line is hidden when the MAC is null and explicitly made
            // visible again otherwise.
            if (device.getMac() == null) {
                holder.ipView.setVisibility(View.GONE);
            } else {
                holder.ipView.setVisibility(View.VISIBLE);
                holder.ipView.setText(context.getString(R.string.camera_display_add_channel_mac, device.getMac()));
            }
        } else {
            // Subtype 5 maps to 0 here, and setText with resource id 0 throws
            // Resources.NotFoundException, so the name is left blank then.
            int typeName = typeNames.get(device.getSubType());
            if (typeName != 0) {
                holder.typeView.setText(typeName);
            } else {
                holder.typeView.setText("");
            }
            holder.ipView.setText(device.getIp());
        }
        // Both branches set the text, background and enabled state, because a recycled holder
        // still carries the values of the row it showed before.
        if (device.isAdded()) {
            holder.addButton.setText(context.getString(R.string.device_add_already));
            holder.addButton.setBackground(context.getResources().getDrawable(R.drawable.shape_device_already_add_item_button));
            holder.addButton.setEnabled(false);
        } else {
            holder.addButton.setText(context.getString(R.string.device_add));
            holder.addButton.setBackground(context.getResources().getDrawable(R.drawable.selector_device_add_item_button));
            holder.addButton.setEnabled(true);
        }
        // The click reports the position that was passed in when the row was bound, so the index
        // refers to the list as it stood at that moment.
        holder.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdd(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }


    public interface OnAddClickListener {
        void onAdd(int position);
    }

    /**
     * Looks up the four child views once per inflated row so binding does not search the layout
     * again.
     */
    static class DeviceViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView typeView;
        TextView ipView;
        Button addButton;

        DeviceViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.device_add_list_left_iv);
            typeView = itemView.findViewById(R.id.device_add_list_type_tv);
            ipView = itemView.findViewById(R.id.device_add_list_ip_tv);
            addButton = itemView.findViewById(R.id.device_add_list_btn);
        }
    }
}
