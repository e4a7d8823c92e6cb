/*
 * Supplies the rows for the invite's channel list, one row per name string, all using a single
 * view type. Each row gets a rounded background chosen from its position and count, always shows
 * the IPC cover image, and has the row's user label and arrow hidden. The list instance is
 * supplied by the owner, and after setItems the owner must trigger the refresh itself.
 */
package com.jaltatia.ipc.ui.deviceshare;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.common.TPRecyclerViewAdapter;
import com.jaltatia.vigi.R;

import java.util.List;

public class DeviceShareInviteInfoAdapter extends TPRecyclerViewAdapter<DeviceShareInviteInfoAdapter.ShareDeviceViewHolder> {
    private Context context;
    private List<String> items;

    public List<String> getItems() {
        return items;
    }

    /**
     * Background depends on position: a single row gets all corners rounded, the first row gets
     * top corners and the last row gets bottom corners with its divider hidden. With three rows,
     * row 0 is top, row 2 is bottom, and row 1 keeps the background it already has.
     */
    @Override
    public void onBindContentViewHolder(ShareDeviceViewHolder holder, int position) {
        if (getContentItemCount() == 1) {
            holder.itemView.setBackground(context.getResources().getDrawable(R.drawable.shape_share_white_bg_with_10dp_corner));
        } else if (position == 0) {
            holder.itemView.setBackground(context.getResources().getDrawable(R.drawable.shape_share_white_bg_with_10dp_top_corner));
        } else if (position == getContentItemCount() - 1) {
            holder.itemView.setBackground(context.getResources().getDrawable(R.drawable.shape_share_white_bg_with_10dp_bottom_corner));
            holder.divider.setVisibility(View.GONE);
        }

        holder.coverImage.setImageResource(R.drawable.device_share_ipc);

        holder.nameText.setText(items.get(position));
    }

    @Override
    public ShareDeviceViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        return new ShareDeviceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_device_share_list, parent, false));
    }

    public DeviceShareInviteInfoAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getContentItemCount() {
        return items.size();
    }

    @Override
    public int getContentItemViewType(int i) {
        return 0;
    }

    /**
     * Reuses the shared device-list row layout and hides its user label and next arrow, since
     * these rows only show a name.
     */
    class ShareDeviceViewHolder extends RecyclerView.ViewHolder {
        ImageView coverImage;
        TextView nameText;
        View divider;
        public ShareDeviceViewHolder(View itemView) {
            super(itemView);

            coverImage = itemView.findViewById(R.id.device_share_my_device_cover_iv);
            nameText = itemView.findViewById(R.id.share_my_shared_device_name_tv);
            divider = itemView.findViewById(R.id.share_my_shared_device_divider);

            View userText = itemView.findViewById(R.id.share_my_shared_device_user_tv);
            userText.setVisibility(View.GONE);
            View nextImage = itemView.findViewById(R.id.share_my_shared_device_next_iv);
            nextImage.setVisibility(View.GONE);
        }
    }

    /**
     * Only swaps the reference; the caller must notify the adapter afterwards, as bindInviteDetail
     * does.
     */
    public void setItems(List<String> items) {
        this.items = items;
    }
}
