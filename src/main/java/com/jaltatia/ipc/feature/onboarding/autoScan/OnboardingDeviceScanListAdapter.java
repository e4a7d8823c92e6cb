/*
 * Shows devices found by the auto scan as a selectable list, with same-subnet devices first and
 * devices on another subnet in a second group under a header. The caller sets the list and the two
 * group sizes. Binding uses those sizes for the header and the corner backgrounds. A separate live
 * check of each IP against the phone's Wi-Fi subnet decides whether the checkbox is enabled, which
 * end icon is shown and whether a click may change the selection. Selection is stored on each
 * DeviceBeanFromOnvif and reported to ScanListListener; getSelectedDevices reads it back and
 * selectAll changes it in bulk.
 */
package com.jaltatia.ipc.feature.onboarding.autoScan;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.design.checkbox.TPCheckbox;
import com.jaltatia.design.list.TPTwoLineItemView;
import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.bean.DeviceBeanFromOnvif;
import com.jaltatia.ipc.ui.onboardingv2.selectmethod.deviceadd.DeviceConfigIpActivity;
import com.jaltatia.vigi.R;

import java.util.ArrayList;

public class OnboardingDeviceScanListAdapter extends RecyclerView.Adapter<OnboardingDeviceScanListAdapter.ScanListViewHolder> {
    private Context context;

    private ScanListListener listener;

    /**
     * Keyed by device sub-type code; an unmapped code makes get return 0, which the title code
     * treats as having no type name.
     */
    private SparseIntArray typeNameResIds;
    private SparseIntArray iconResIds;

    /**
     * Group sizes set by the caller: positions below sameNetworkCount form the first group and the
     * rest form the second.
     */
    private int sameNetworkCount = 0;
    private int notSameNetworkCount = 0;

    /**
     * Adapter-owned list whose beans also hold the selection flags.
     */
    private ArrayList<DeviceBeanFromOnvif> devices = new ArrayList<>();

    public OnboardingDeviceScanListAdapter(Context context, ScanListListener listener) {
        this.context = context;
        this.listener = listener;

        typeNameResIds = new SparseIntArray();
        typeNameResIds.append(0, R.string.device_add_type_ipc);
        typeNameResIds.append(1, R.string.device_add_type_nvr2);
        typeNameResIds.append(4, R.string.device_add_type_doorbell);
        typeNameResIds.append(3, R.string.device_add_type_camera_display);
        typeNameResIds.append(5, R.string.device_add_type_solar);

        iconResIds = new SparseIntArray();
        iconResIds.append(0, R.drawable.nvr_add_device_ipc);
        iconResIds.append(1, R.drawable.device_add_nvr);
        iconResIds.append(4, R.drawable.door_ipc);
        iconResIds.append(3, R.drawable.device_add_camera_display);
        iconResIds.append(5, R.drawable.solar_small);
    }

    public int getNotSameNetworkCount() {
        return notSameNetworkCount;
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    public int getSameNetworkCount() {
        return sameNetworkCount;
    }

    /**
     * Builds a new list of the beans whose flag is set, in display order; the beans are the
     * adapter's own instances, not copies.
     */
    public ArrayList<DeviceBeanFromOnvif> getSelectedDevices() {
        ArrayList<DeviceBeanFromOnvif> selectedDevices = new ArrayList<>();
        for (DeviceBeanFromOnvif device : devices) {
            if (device.isSelect()) {
                selectedDevices.add(device);
            }
        }
        return selectedDevices;
    }

    @Override
    public void onBindViewHolder(ScanListViewHolder holder, final int position) {
        DeviceBeanFromOnvif device = devices.get(position);

        holder.icon.setImageResource(iconResIds.get(device.getSubType()));
        holder.icon.setVisibility(View.VISIBLE);

        // A lone same-network row hides the header and goes back to the layout's own background. A
        // lone other-network row gets no background reset here, so a recycled view keeps whatever
        // background it had before.
        if (position < sameNetworkCount) {
            // In a same-network group of several rows the first row gets the top corner, the last
            // the bottom corner and the rest the plain selector; the header is hidden throughout
            // this group.
            if (sameNetworkCount > 1) {
                if (position == 0) {
                    holder.headerText.setVisibility(View.GONE);
                    holder.background.setBackgroundResource(R.drawable.tp_design_item_selector_top_corner);
                } else if (position == sameNetworkCount - 1) {
                    holder.headerText.setVisibility(View.GONE);
                    holder.background.setBackgroundResource(R.drawable.tp_design_item_selector_bottom_corner);
                } else {
                    holder.headerText.setVisibility(View.GONE);
                    holder.background.setBackgroundResource(R.drawable.tp_design_item_selector);
                }
            } else {
                holder.headerText.setVisibility(View.GONE);
                holder.background.setBackground(holder.defaultBackground);
            }
        } else {
            // The header appears only on the first other-network row. Example: same=2 and
            // not-same=3 over five devices gives position 2 the header and top corner, 3 the plain
            // selector, and 4 the bottom corner with the header hidden.
            if (notSameNetworkCount > 0 && position == sameNetworkCount) {
                holder.headerText.setVisibility(View.VISIBLE);
                holder.headerText.setText(context.getString(R.string.onboarding_auto_scan_list_not_same_network_title));
            }

            if (notSameNetworkCount > 1) {
                if (position == sameNetworkCount) {
                    holder.background.setBackgroundResource(R.drawable.tp_design_item_selector_top_corner);
                } else if (position == devices.size() - 1) {
                    holder.headerText.setVisibility(View.GONE);
                    holder.background.setBackgroundResource(R.drawable.tp_design_item_selector_bottom_corner);
                } else {
                    holder.headerText.setVisibility(View.GONE);
                    holder.background.setBackgroundResource(R.drawable.tp_design_item_selector);
                }
            }
        }

        // The check state is reset from the bean on every bind so a recycled row does not keep the
        // previous device's state.
        holder.checkbox.setChecked(device.isSelect());

        // Only a null alias falls back to the type name, so an empty alias is shown as empty text;
        // an unknown sub-type clears the title instead of passing resource id 0.
        if (device.getAlias() == null) {
            int typeNameResId = typeNameResIds.get(device.getSubType());
            if (typeNameResId != 0) {
                holder.title.setText(typeNameResId);
            } else {
                holder.title.setText("");
            }
        } else {
            holder.title.setText(device.getAlias());
        }

        if (device.getIp() == null) {
            holder.content.setVisibility(View.GONE);
        } else {
            holder.content.setVisibility(View.VISIBLE);
            holder.content.setText(device.getIp());
        }

        holder.checkbox.setVisibility(View.VISIBLE);
        holder.endIcon.setVisibility(View.VISIBLE);
        // Subnet membership is worked out from the current Wi-Fi address and mask on each bind,
        // independent of the group counts. Off-subnet rows get the edit icon and a disabled
        // checkbox.
        boolean isSameNetwork = DeviceUtils.isIpInSubnet(DeviceUtils.getSubnetMask(), device.getIp(), DeviceUtils.getWifiIpAddress(context));
        if (!isSameNetwork) {
            holder.endIcon.setImageResource(R.drawable.ic_edit);
            holder.checkbox.setEnabled(false);
        } else {
            holder.checkbox.setEnabled(true);
            holder.endIcon.setImageResource(R.drawable.ic_wired_dev);
        }
        // The edit icon acts only when the context is the scan activity and the device is still
        // off the subnet at click time; it opens the IP configuration screen for a result with
        // request code 2106.
        holder.endIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof OnboardingDeviceScanActivity) {
                    boolean isSameNetwork = DeviceUtils.isIpInSubnet(DeviceUtils.getSubnetMask(), device.getIp(), DeviceUtils.getWifiIpAddress(context));
                    if (isSameNetwork) {
                        return;
                    }
                    DeviceConfigIpActivity.Companion.startForResult((OnboardingDeviceScanActivity) context, device, 2106);
                }
            }
        });
        // The subnet is checked again at click time, so a device that left the subnet since bind
        // cannot be toggled; otherwise the bean flag is flipped and the listener is told which
        // way.
        holder.checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isSameNetwork = DeviceUtils.isIpInSubnet(DeviceUtils.getSubnetMask(), device.getIp(), DeviceUtils.getWifiIpAddress(context));
                if (!isSameNetwork) {
                    return;
                }
                if (device.isSelect()) {
                    device.setSelect(false);
                    listener.onDeviceDeselected(device);
                } else {
                    device.setSelect(true);
                    listener.onDeviceSelected(device);
                }
            }
        });
    }

    @Override
    public ScanListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_device_auto_discover_list_item, parent, false);
        return new ScanListViewHolder(v);
    }

    /**
     * Copies the element references only and does not notify; the group sizes must be set
     * separately to match.
     */
    public void setDevices(ArrayList<DeviceBeanFromOnvif> devices) {
        this.devices.clear();
        this.devices.addAll(devices);
    }

    public void setNotSameNetworkCount(int notSameNetworkCount) {
        this.notSameNetworkCount = notSameNetworkCount;
    }

    public void setSameNetworkCount(int sameNetworkCount) {
        this.sameNetworkCount = sameNetworkCount;
    }

    /**
     * Off-subnet devices are always cleared, so select all never includes them; the full refresh
     * then redraws every checkbox from the flags.
     */
    public void selectAll(boolean isSelectAll) {
        for (DeviceBeanFromOnvif deviceBean : devices) {
            boolean isSameNetwork = DeviceUtils.isIpInSubnet(DeviceUtils.getSubnetMask(), deviceBean.getIp(), DeviceUtils.getWifiIpAddress(context));
            if (!isSameNetwork) {
                deviceBean.setSelect(false);
            } else {
                deviceBean.setSelect(isSelectAll);
            }
        }
        notifyDataSetChanged();
    }

    public interface ScanListListener {
        void onDeviceSelected(DeviceBeanFromOnvif deviceBean);
        void onDeviceDeselected(DeviceBeanFromOnvif deviceBean);
        void onDeviceAction(DeviceBeanFromOnvif deviceBean);
    }

    static class ScanListViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title;
        TextView content;
        TPCheckbox checkbox;
        View background;
        /**
         * Captured once when the holder is built, before any bind replaces the background, so the
         * lone same-network case can restore the layout's original drawable.
         */
        Drawable defaultBackground;
        ImageView endIcon;
        TextView headerText;
        View divider;
        TPTwoLineItemView lineItem;

        ScanListViewHolder(View itemView) {
            super(itemView);
            lineItem = itemView.findViewById(R.id.add_device_checkbox);
            icon = lineItem.getStartIcon();
            title = lineItem.getTitle();
            content = lineItem.getContent();
            checkbox = lineItem.getActionCheckbox();
            checkbox.setClickable(false);
            background = itemView.findViewById(R.id.background);
            defaultBackground = background.getBackground();
            endIcon = lineItem.getEndIcon();
            headerText = itemView.findViewById(R.id.add_device_item_header_tv);
            divider = lineItem.getDivider();
        }
    }
}
