/*
 * Rows come from the DeviceShareInfo list given to the constructor or to setShareInfos.
 * TPRecyclerViewAdapter asks for them through the content methods, and there is a single view
 * type. Each row shows the device name and the owner. Its three click targets pass the bound
 * invitation to the ReadyInviteListener, which is read at click time, so it may be set after
 * binding.
 */
package com.jaltatia.ipc.ui.deviceshare;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.bean.DeviceShareInfo;
import com.jaltatia.ipc.common.TPRecyclerViewAdapter;
import com.jaltatia.vigi.R;

import java.util.List;

/**
 * Invitations from other users that wait for an answer. Each row offers accept and reject, and a
 * tap on the row opens the invitation's detail.
 */
public class DeviceShareFromOtherReadyAdapter extends TPRecyclerViewAdapter<DeviceShareFromOtherReadyAdapter.InviteViewHolder> {
    private List<DeviceShareInfo> shareInfos;
    private ReadyInviteListener listener;

    public DeviceShareFromOtherReadyAdapter(Context context, List<DeviceShareInfo> shareInfos) {
        this.shareInfos = shareInfos;
    }

    /**
     * Only the reference is swapped, without notifying, so the caller has to refresh the adapter.
     */
    public void setShareInfos(List<DeviceShareInfo> shareInfos) {
        this.shareInfos = shareInfos;
    }

    public void setListener(ReadyInviteListener listener) {
        this.listener = listener;
    }

    @Override
    public int getContentItemCount() {
        // A null list shows no rows.
        return shareInfos == null ? 0 : shareInfos.size();
    }

    @Override
    public int getContentItemViewType(int position) {
        return 0;
    }

    @Override
    public InviteViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        return new InviteViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listitem_device_share_from_other, parent, false));
    }

    @Override
    public void onBindContentViewHolder(InviteViewHolder holder, int position) {
        final DeviceShareInfo info = shareInfos.get(position);
        // Without a share device the name is set blank, so no text is left over from a recycled
        // row.
        holder.nameText.setText(info.getShareDevice() != null ? info.getShareDevice().getDeviceNameString() : "");
        // The owner's nickname is preferred. A null or empty nickname falls back to the owner's
        // user name.
        holder.ownerText.setText(info.getOwnerNickName() != null && !info.getOwnerNickName().isEmpty()
                ? info.getOwnerNickName() : info.getOwnerUserName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(info);
                }
            }
        });
        // Accept and reject both pass the same captured invitation, so the listener tells them
        // apart only by which method is called.
        holder.acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAcceptClick(info);
                }
            }
        });
        holder.rejectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRejectClick(info);
                }
            }
        });
    }

    public interface ReadyInviteListener {
        void onAcceptClick(DeviceShareInfo deviceShareInfo);

        void onItemClick(DeviceShareInfo deviceShareInfo);

        void onRejectClick(DeviceShareInfo deviceShareInfo);
    }

    class InviteViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView ownerText;
        Button acceptButton;
        Button rejectButton;

        /**
         * Same layout as the accepted list, but every part stays visible, and the secondary button
         * is relabelled as reject.
         */
        InviteViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.device_share_from_other_name_tv);
            ownerText = itemView.findViewById(R.id.device_share_from_other_owner_tv);
            acceptButton = itemView.findViewById(R.id.device_share_from_other_accept_btn);
            acceptButton.setText(R.string.common_accept);
            rejectButton = itemView.findViewById(R.id.device_share_from_other_secondary_btn);
            rejectButton.setText(R.string.device_share_reject);
        }
    }
}
