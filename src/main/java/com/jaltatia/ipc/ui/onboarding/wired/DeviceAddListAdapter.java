/*
 * Binds discovered devices into rows and exposes their selection state. When the host is the
 * discovery or entrance activity, rows show alias or type name, optional IP and a checkbox. In the
 * entrance activity, devices outside the phone's Wi-Fi subnet get a config-IP icon instead of a
 * working checkbox. In any other context, rows show type name, IP and an add button. Selection is
 * kept on the beans themselves, so getSelectedDevices and selectAll read and write the same list,
 * and clicks are reported to the DeviceActionListener by position.
 */
package com.jaltatia.ipc.ui.onboarding.wired;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.bean.DeviceBeanFromOnvif;
import com.jaltatia.ipc.ui.onboarding.DisplayDevDiscoverActivity;
import com.jaltatia.ipc.ui.onboardingv2.selectmethod.deviceadd.DeviceAddEntranceActivity;
import com.jaltatia.ipc.ui.onboardingv2.selectmethod.deviceadd.DeviceConfigIpActivity;
import com.jaltatia.vigi.R;

import java.util.ArrayList;

/**
 * Lists discovered devices. Sub-type keys map to name and icon resources; sub-type 5 has an icon
 * but no name, so its name lookup returns 0 and the name is left blank.
 */
public class DeviceAddListAdapter extends RecyclerView.Adapter<DeviceAddListAdapter.DeviceViewHolder> {
    private Context context;
    private ArrayList<DeviceBeanFromOnvif> deviceList;
    private DeviceActionListener listener;
    private SparseIntArray typeNameResIds;
    private SparseIntArray typeIconResIds;

    /**
     * Keeps the caller's list itself, so selection flags set here are visible through the caller's
     * reference as well.
     */
    public DeviceAddListAdapter(Context context, ArrayList<DeviceBeanFromOnvif> deviceList, DeviceActionListener listener) {
        this.context = context;
        this.deviceList = deviceList;
        this.listener = listener;
        typeNameResIds = new SparseIntArray();
        typeNameResIds.append(0, R.string.device_add_type_ipc);
        typeNameResIds.append(1, R.string.device_add_type_nvr2);
        typeNameResIds.append(4, R.string.device_add_type_doorbell);
        typeNameResIds.append(3, R.string.device_add_type_camera_display);
        typeIconResIds = new SparseIntArray();
        typeIconResIds.append(0, R.drawable.nvr_add_device_ipc);
        typeIconResIds.append(1, R.drawable.device_add_nvr);
        typeIconResIds.append(4, R.drawable.door_ipc);
        typeIconResIds.append(3, R.drawable.device_add_camera_display);
        typeIconResIds.append(5, R.drawable.solar_small);
    }

    /**
     * Returns the selected beans in list order, or an empty list when none are selected.
     */
    public ArrayList<DeviceBeanFromOnvif> getSelectedDevices() {
        ArrayList<DeviceBeanFromOnvif> result = new ArrayList<>();
        for (DeviceBeanFromOnvif item : deviceList) {
            if (item.isSelect()) {
                result.add(item);
            }
        }
        return result;
    }

    @Override
    public int getItemCount() {
        return deviceList.size();
    }

    @Override
    public void onBindViewHolder(final DeviceViewHolder holder, final int position) {
        final DeviceBeanFromOnvif bean = deviceList.get(position);
        // SparseIntArray.get returns 0 for a sub-type with no entry, so an unknown sub-type passes
        // 0 as the icon resource.
        holder.typeImage.setImageResource(typeIconResIds.get(bean.getSubType()));
        // Discovery and entrance hosts use the checkbox layout and hide the add button, even
        // though its state is still set below.
        if (context instanceof DisplayDevDiscoverActivity || context instanceof DeviceAddEntranceActivity) {
            if (bean.getAlias() == null) {
                int nameResId = typeNameResIds.get(bean.getSubType());
                if (nameResId != 0) {
                    holder.typeText.setText(nameResId);
                } else {
                    holder.typeText.setText("");
                }
            } else {
                holder.typeText.setText(bean.getAlias());
            }

            if (bean.getIp() == null) {
                holder.ipText.setVisibility(View.GONE);
            } else {
                holder.ipText.setVisibility(View.VISIBLE);
                holder.ipText.setText(bean.getIp());
            }

            holder.addButton.setVisibility(View.GONE);

            if (context instanceof DeviceAddEntranceActivity) {
                // A device outside the phone's Wi-Fi subnet gets the config-IP icon, which also
                // forces an unchecked box and blocks selection clicks.
                if (DeviceUtils.isIpInSubnet(DeviceUtils.getSubnetMask(), bean.getIp(), DeviceUtils.getWifiIpAddress(context))) {
                    holder.configIpImage.setVisibility(View.GONE);
                } else {
                    holder.configIpImage.setVisibility(View.VISIBLE);
                }
            } else {
                holder.configIpImage.setVisibility(View.GONE);
            }

            holder.selectImage.setVisibility(View.VISIBLE);
            // The checkbox image depends on the config-IP icon's visibility, so it must be decided
            // after that branch.
            if (holder.configIpImage.getVisibility() == View.VISIBLE) {
                holder.selectImage.setImageResource(R.drawable.checkbox_uncheck_normal);
            } else {
                holder.selectImage.setImageResource(bean.isSelect() ? (R.drawable.checkbox_normal) : (R.drawable.checkbox_share_unselect_channel));
            }
        } else {
            int nameResId = typeNameResIds.get(bean.getSubType());
            if (nameResId != 0) {
                holder.typeText.setText(nameResId);
            } else {
                holder.typeText.setText("");
            }
            holder.ipText.setText(bean.getIp());
        }

        // The add button's text, background and enabled state follow isAdded in every mode, so a
        // recycled row never keeps a stale state.
        if (bean.isAdded()) {
            holder.addButton.setText(context.getString(R.string.device_add_already));
            holder.addButton.setBackground(context.getResources().getDrawable(R.drawable.shape_device_already_add_item_button));
            holder.addButton.setEnabled(false);
        } else {
            holder.addButton.setText(context.getString(R.string.device_add));
            holder.addButton.setBackground(context.getResources().getDrawable(R.drawable.selector_device_add_item_button));
            holder.addButton.setEnabled(true);
        }



        // The position is captured at bind time and passed unchanged to the listener.
        holder.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdd(position);
            }
        });

        holder.selectImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows that need IP configuration ignore checkbox taps, so such a device never
                // becomes selected from here.
                if (holder.configIpImage.getVisibility() == View.VISIBLE){
                    return;
                }
                // The bean flag and image are flipped in place without a notify, so the row
                // updates immediately and the listener learns of the change.
                if (bean.isSelect()) {
                    holder.selectImage.setImageResource(R.drawable.checkbox_share_unselect_channel);
                    bean.setSelect(false);
                    listener.onDeselect(position);
                } else {
                    holder.selectImage.setImageResource(R.drawable.checkbox_normal);
                    bean.setSelect(true);
                    listener.onSelect(position);
                }
            }
        });

        holder.configIpImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof DeviceAddEntranceActivity){
                    // Only the entrance activity can start IP configuration, and the result
                    // returns to it under request code 2106.
                    DeviceConfigIpActivity.Companion.launch((DeviceAddEntranceActivity)context,  bean, 2106);
                }
            }
        });

    }

    @Override
    public DeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DeviceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_device_add_list_item, parent, false));
    }

    /**
     * In the entrance activity, out-of-subnet devices are always deselected. For example,
     * selectAll(true) over one in-subnet and one out-of-subnet device selects only the first;
     * elsewhere every item takes the given value. All rows are then rebound.
     */
    public void selectAll(boolean select) {
        for (DeviceBeanFromOnvif item : deviceList) {
            if (context instanceof DeviceAddEntranceActivity) {
                if (DeviceUtils.isIpInSubnet(DeviceUtils.getSubnetMask(), item.getIp(), DeviceUtils.getWifiIpAddress(context))) {
                    item.setSelect(select);
                } else {
                    item.setSelect(false);
                }
            } else {
                item.setSelect(select);
            }
        }
        notifyDataSetChanged();
    }


    /**
     * Caches the row's views once so that binding does not look them up again.
     */
    static class DeviceViewHolder extends RecyclerView.ViewHolder {
        ImageView typeImage;
        TextView typeText;
        TextView ipText;
        Button addButton;
        ImageView selectImage;
        ImageView configIpImage;

        DeviceViewHolder(View itemView) {
            super(itemView);
            typeImage = (ImageView) itemView.findViewById(R.id.device_add_list_left_iv);
            typeText = (TextView) itemView.findViewById(R.id.device_add_list_type_tv);
            ipText = (TextView) itemView.findViewById(R.id.device_add_list_ip_tv);
            addButton = (Button) itemView.findViewById(R.id.device_add_list_btn);
            selectImage = itemView.findViewById(R.id.add_device_item_select);
            configIpImage = itemView.findViewById(R.id.iv_config_ip);
        }
    }

    /**
     * The positions given are the adapter positions captured when the row was bound.
     */
    public interface DeviceActionListener {
        void onSelect(int position);

        void onDeselect(int position);

        void onAdd(int position);
    }
}
