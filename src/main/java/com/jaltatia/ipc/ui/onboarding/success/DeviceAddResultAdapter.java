/*
 * Lists per-device results of adding channel devices, with one row per bean and no header row.
 * Each row shows the bean's name and IP, a check or error mark from isAdded, and the icon stored
 * under key 0 of the icon table, whatever the bean is.
 */
package com.jaltatia.ipc.ui.onboarding.success;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.bean.ChmAddingDeviceBean;
import com.jaltatia.vigi.R;

import java.util.ArrayList;

public class DeviceAddResultAdapter extends RecyclerView.Adapter<DeviceAddResultAdapter.ResultViewHolder> {

    /**
     * Held by reference; the row count equals its size, so an empty list shows no rows.
     */
    private ArrayList<ChmAddingDeviceBean> mDevices;
    private Context mContext;

    private SparseIntArray mTypeTextMap;
    private SparseIntArray mTypeIconMap;

    @Override
    public void onBindViewHolder(@NonNull ResultViewHolder holder, int position) {
        ChmAddingDeviceBean device = mDevices.get(position);

        // The fixed key 0 gives every row the same icon; nothing from the bean selects it.
        holder.mLeftIconIv.setImageResource(mTypeIconMap.get(0));
        holder.mTypeTv.setText(device.getDevName());
        holder.mIpTv.setText(device.getDevIP());
        // The state view is made visible on each bind, then isAdded picks the check mark or the
        // error mark.
        holder.mState.setVisibility(View.VISIBLE);
        if (device.isAdded()) {
            holder.mState.setImageResource(R.drawable.add_state_right);
        } else {
            holder.mState.setImageResource(R.drawable.add_state_eeor);
        }
    }

    @NonNull
    @Override
    public ResultViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // There is one view type, so every row inflates the same layout.
        return new ResultViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout
                .view_channel_device_add_result_item, parent, false));
    }

    @Override
    public int getItemCount() {
        return mDevices.size();
    }

    static class ResultViewHolder extends RecyclerView.ViewHolder {

        ImageView mLeftIconIv;
        TextView mTypeTv;
        TextView mIpTv;
        ImageView mSelect;
        ImageView mState;

        ResultViewHolder(View itemView) {
            super(itemView);
            mLeftIconIv = itemView.findViewById(R.id.device_add_list_left_iv);
            mTypeTv = itemView.findViewById(R.id.device_add_list_type_tv);
            mIpTv = itemView.findViewById(R.id.device_add_list_ip_tv);
            mSelect = itemView.findViewById(R.id.add_device_item_select);
            mState = itemView.findViewById(R.id.add_device_result_state);
        }
    }

    /**
     * Builds tables for keys 0, 1, 3 and 4; binding reads only the icon at key 0.
     */
    public DeviceAddResultAdapter(Context context, ArrayList<ChmAddingDeviceBean> devices) {
        mContext = context;
        mDevices = devices;

        mTypeTextMap = new SparseIntArray();
        mTypeTextMap.append(0, R.string.device_add_type_ipc);
        mTypeTextMap.append(1, R.string.device_add_type_nvr2);
        mTypeTextMap.append(4, R.string.device_add_type_doorbell);
        mTypeTextMap.append(3, R.string.device_add_type_camera_display);

        mTypeIconMap = new SparseIntArray();
        mTypeIconMap.append(0, R.drawable.nvr_add_device_ipc);
        mTypeIconMap.append(1, R.drawable.device_add_nvr);
        mTypeIconMap.append(4, R.drawable.door_ipc);
        mTypeIconMap.append(3, R.drawable.device_add_camera_display);
    }
}
