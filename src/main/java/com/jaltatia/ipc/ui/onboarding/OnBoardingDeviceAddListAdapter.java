/*
 * Adapts a list of Wi-Fi scan results into RecyclerView rows with an icon, a device type label,
 * the network SSID and an action button. The icon and label come from the devType of the device
 * bean that BaseAddDeviceProducer is currently adding, not from the row's item, so every row shows
 * the same type. The two lookup tables built in the constructor map devType codes to resources.
 * Tapping a row's button reports that row's position to the supplied OnItemClickListener.
 */
package com.jaltatia.ipc.ui.onboarding;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.foundation.bean.TPWifiScanResult;
import com.jaltatia.ipc.producer.BaseAddDeviceProducer;
import com.jaltatia.vigi.R;

import java.util.ArrayList;

public class OnBoardingDeviceAddListAdapter extends RecyclerView.Adapter<OnBoardingDeviceAddListAdapter.ViewHolder> {

    private ArrayList<TPWifiScanResult> items;
    private OnItemClickListener itemClickListener;
    private Context context;

    /**
     * Only devType codes 0, 1, 3, 4 and 5 have entries, and SparseIntArray.get returns 0 for any
     * other key.
     */
    private SparseIntArray typeNames;
    private SparseIntArray typeIcons;

    public OnBoardingDeviceAddListAdapter(Context context, ArrayList<TPWifiScanResult> items,
                                          OnItemClickListener itemClickListener) {
        this.context = context;
        this.items = items;
        this.itemClickListener = itemClickListener;

        typeNames = new SparseIntArray();
        // SparseIntArray.append falls back to put when a key is smaller than the last one, so
        // adding 3 after 4 still leaves the keys sorted.
        typeNames.append(0, R.string.device_add_type_ipc);
        typeNames.append(1, R.string.device_add_type_nvr2);
        typeNames.append(4, R.string.device_add_type_doorbell);
        typeNames.append(3, R.string.device_add_type_camera_display);
        typeNames.append(5, R.string.device_add_type_solar);

        typeIcons = new SparseIntArray();
        typeIcons.append(0, R.drawable.device_add_ipc_wire);
        typeIcons.append(1, R.drawable.device_add_nvr);
        typeIcons.append(4, R.drawable.door_ipc);
        typeIcons.append(3, R.drawable.device_add_camera_display);
        typeIcons.append(5, R.drawable.solar_small);

    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_device_add_list_item, viewGroup, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        TPWifiScanResult tpWifiScanResult = items.get(position);

        // Both lookups use the producer's current devType, so they change with the device being
        // added and not with the scan result at this position.
        holder.iconView.setImageResource(typeIcons.get(BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().devType));
        holder.typeView.setText(typeNames.get(BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().devType));
        // The SSID of the scan result is shown in the view named for an IP.
        holder.ipView.setText(tpWifiScanResult.getSsid());

        holder.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured at bind time; if items changes without the rows being
                // rebound, the listener can receive an outdated position.
                itemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iconView;
        TextView typeView;
        TextView ipView;
        Button actionButton;

        ViewHolder(View view) {
            super(view);
            iconView = (ImageView) view.findViewById(R.id.device_add_list_left_iv);
            typeView = (TextView) view.findViewById(R.id.device_add_list_type_tv);
            ipView = (TextView) view.findViewById(R.id.device_add_list_ip_tv);
            actionButton = (Button) view.findViewById(R.id.device_add_list_btn);
        }
    }
}
