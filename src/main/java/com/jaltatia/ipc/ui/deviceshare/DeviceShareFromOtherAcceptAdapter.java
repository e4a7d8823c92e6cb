/*
 * Rows come from the device list given to the constructor or to setDevices. TPRecyclerViewAdapter
 * reaches them through the content methods, and there is a single view type. The row layout is
 * shared with pending invitations and is cut down here to a name and one remove button. Taps pass
 * the bound DeviceBean to the AcceptItemListener if one is set.
 */
package com.jaltatia.ipc.ui.deviceshare;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.common.TPRecyclerViewAdapter;
import com.jaltatia.vigi.R;

import java.util.List;

/**
 * Devices shared by other users that were already accepted. A tap opens the device and the remove
 * button gives the share up.
 */
public class DeviceShareFromOtherAcceptAdapter extends TPRecyclerViewAdapter<DeviceShareFromOtherAcceptAdapter.DeviceViewHolder> {
    private List<DeviceBean> devices;
    private AcceptItemListener listener;

    public DeviceShareFromOtherAcceptAdapter(Context context, List<DeviceBean> devices) {
        this.devices = devices;
    }

    /**
     * Only the reference is swapped. The adapter is not notified here, so the caller has to
     * refresh it.
     */
    public void setDevices(List<DeviceBean> devices) {
        this.devices = devices;
    }

    public void setListener(AcceptItemListener listener) {
        this.listener = listener;
    }

    @Override
    public int getContentItemCount() {
        // A null list shows no rows.
        return devices == null ? 0 : devices.size();
    }

    @Override
    public int getContentItemViewType(int position) {
        return 0;
    }

    @Override
    public DeviceViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        return new DeviceViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listitem_device_share_from_other, parent, false));
    }

    @Override
    public void onBindContentViewHolder(DeviceViewHolder holder, int position) {
        final DeviceBean device = devices.get(position);
        holder.nameText.setText(device.getAlias());
        // Each bind installs new listeners that capture this row's device, replacing those of a
        // recycled holder. The listener field is read at click time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDeviceClick(device);
                }
            }
        });
        holder.removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDeviceRemoveClick(device);
                }
            }
        });
    }

    public interface AcceptItemListener {
        void onDeviceClick(DeviceBean deviceBean);

        void onDeviceRemoveClick(DeviceBean deviceBean);
    }

    class DeviceViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        Button removeButton;

        DeviceViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.device_share_from_other_name_tv);
            // The owner text and the accept button are hidden, and the secondary button becomes
            // the remove button.
            itemView.findViewById(R.id.device_share_from_other_owner_tv).setVisibility(View.GONE);
            itemView.findViewById(R.id.device_share_from_other_accept_btn).setVisibility(View.GONE);
            removeButton = itemView.findViewById(R.id.device_share_from_other_secondary_btn);
            removeButton.setText(R.string.common_remove);
        }
    }
}
