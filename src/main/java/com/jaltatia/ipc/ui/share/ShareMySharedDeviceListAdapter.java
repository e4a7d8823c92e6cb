/*
 * Renders each device the user has shared as a list row, with a cover image, a status badge, a
 * private-sharer count and up to three social-share icons. The adapter gets a device list at
 * construction or from setDevices and binds row i from it; setDevices does not redraw, so the
 * owner must notify afterwards. A touch listener stores the raw ACTION_DOWN point in the row's
 * holder so that a later long press can pass screen coordinates to the ItemActionListener. Clicks
 * and long presses go to the listener, which may be null.
 */
package com.jaltatia.ipc.ui.share;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.bean.ShareDeviceBean;
import com.jaltatia.ipc.common.TPRecyclerViewAdapter;
import com.jaltatia.vigi.R;

import java.util.List;

public class ShareMySharedDeviceListAdapter extends TPRecyclerViewAdapter<ShareMySharedDeviceListAdapter.ItemViewHolder> {

    private Context context;
    private List<ShareDeviceBean> devices;
    /**
     * May stay null; clicks are then ignored and long presses are left to the view.
     */
    private ItemActionListener listener;

    public ShareMySharedDeviceListAdapter(Context context, List<ShareDeviceBean> list) {
        this.context = context;
        this.devices = list;
    }

    public List<ShareDeviceBean> getDevices() {
        return devices;
    }

    @Override
    public ItemViewHolder onCreateContentViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listitem_my_shared_device_list, viewGroup, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindContentViewHolder(final ItemViewHolder viewHolder, int i) {
        final ShareDeviceBean device = devices.get(i);
        viewHolder.itemView.setTag(context.getString(R.string.operands_share_device_item));
        // Returning false leaves the event unconsumed, so the click and long-click listeners below
        // still fire; only the latest ACTION_DOWN point is kept.
        viewHolder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        viewHolder.touchRawX = event.getRawX();
                        viewHolder.touchRawY = event.getRawY();
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(device);
                }
            }
        });

        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    // The coordinates are raw screen positions truncated to int, taken from the
                    // press that started this long click.
                    listener.onItemLongClick(device, v, (int) viewHolder.touchRawX, (int) viewHolder.touchRawY);
                    return true;
                }
                // With no listener the long press is left unconsumed, so the view's default
                // long-click handling still runs.
                return false;
            }
        });

        // A non-empty cover URI is drawn over a rounded background. Fisheye covers keep their
        // aspect inside a black frame (FIT_CENTER), and other covers are stretched to fill
        // (FIT_XY).
        if (!TextUtils.isEmpty(device.getCoverUri())) {
            if (device.isSupportFishEye()) {
                viewHolder.coverImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                viewHolder.coverImage.setBackgroundResource(R.drawable.shape_device_cover_black_with_corner);
            } else {
                viewHolder.coverImage.setScaleType(ImageView.ScaleType.FIT_XY);
                viewHolder.coverImage.setBackgroundResource(R.drawable.shape_device_cover_with_corner);
            }
            viewHolder.coverImage.setImageURI(Uri.parse(device.getCoverUri()));
        } else {
            // Used when the cover URI is null or empty.
            viewHolder.coverImage.setImageResource(R.drawable.device_cover_m_light);
        }
        // 企业VIP 设备图标显示逻辑
        if (device.getShareState() == 1) {
            viewHolder.sharedIcon.setImageResource(device.getServiceType() == 3 ?
                    R.drawable.share_company_normal :R.drawable.share_vip);
        } else if (device.getServiceType() == 1 && device.getShareState() == 3
                && ShareHintUtils.shouldShowInvalidHint(device.getCloudDeviceID(), device.isIPC() ? -1 : device.getChannelID())) {
            viewHolder.sharedIcon.setImageResource(R.drawable.share_vip_expired);
        } else if (device.getServiceType() == 3 && device.getShareState() == 3
                && ShareHintUtils.shouldShowBusinessInvalidHint()) {
            viewHolder.sharedIcon.setImageResource(R.drawable.share_company_expired);
        } else {
            // Resource 0 clears the badge, so a recycled holder does not keep the previous row's
            // icon.
            viewHolder.sharedIcon.setImageResource(0);
        }
        viewHolder.nameText.setText(device.getName());
        // A count of 3 is formatted into the private-share string; 0 or fewer hides the label.
        if (device.getSharerCount() > 0) {
            viewHolder.privateShareText.setText(context.getString(R.string.share_my_share_device_private_count, device.getSharerCount()));
            viewHolder.privateShareText.setVisibility(View.VISIBLE);
        } else {
            viewHolder.privateShareText.setVisibility(View.GONE);
        }

        // The platform value is read as a bitmask: bits 1, 2 and 4 show wechatIcon, circleIcon and
        // qqIcon. For example, 5 (1|4) shows the first and third icons and hides circleIcon.
        int platform = devices.get(i).getPlatform();
        // With no bits set, the social-share label and every icon are hidden.
        if (platform == 0) {
            viewHolder.socialShareText.setVisibility(View.GONE);
            viewHolder.wechatIcon.setVisibility(View.GONE);
            viewHolder.circleIcon.setVisibility(View.GONE);
            viewHolder.qqIcon.setVisibility(View.GONE);
        } else {
            viewHolder.socialShareText.setVisibility(View.VISIBLE);
            boolean wechatShared = (platform & 1) != 0;
            boolean circleShared = (platform & 2) != 0;
            boolean qqShared = (platform & 4) != 0;

            if (!wechatShared) {
                viewHolder.wechatIcon.setVisibility(View.GONE);
            } else {
                viewHolder.wechatIcon.setVisibility(View.VISIBLE);
            }

            if (!circleShared) {
                viewHolder.circleIcon.setVisibility(View.GONE);
            } else {
                viewHolder.circleIcon.setVisibility(View.VISIBLE);
            }

            if (!qqShared) {
                viewHolder.qqIcon.setVisibility(View.GONE);
            } else {
                viewHolder.qqIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getContentItemViewType(int position) {
        // Every content row uses a single view type.
        return 0;
    }

    @Override
    public int getContentItemCount() {
        return devices.size();
    }

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Only swaps the reference; call notifyDataSetChanged afterwards, as the owning fragment does.
     */
    public void setDevices(List<ShareDeviceBean> devices) {
        this.devices = devices;
    }

    /**
     * Caches the row's child views and the last touch-down point, which is per holder and
     * overwritten on each press.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        ImageView coverImage;
        TextView nameText;
        ImageView sharedIcon;
        TextView privateShareText;
        TextView socialShareText;
        ImageView wechatIcon;
        ImageView circleIcon;
        ImageView qqIcon;

        float touchRawX;
        float touchRawY;

        public ItemViewHolder(View itemView) {
            super(itemView);
            coverImage = (ImageView) itemView.findViewById(R.id.share_my_shared_device_cover_iv);
            sharedIcon = (ImageView) itemView.findViewById(R.id.share_my_shared_device_is_shared_icon_iv);
            nameText = (TextView) itemView.findViewById(R.id.share_my_shared_device_name_tv);
            privateShareText = (TextView) itemView.findViewById(R.id.share_my_shared_device_private_share_tv);
            socialShareText = (TextView) itemView.findViewById(R.id.share_my_shared_device_social_share_tv);
            wechatIcon = (ImageView) itemView.findViewById(R.id.share_my_shared_device_social_share_wechat_iv);
            circleIcon = (ImageView) itemView.findViewById(R.id.share_my_shared_device_social_share_circle_iv);
            qqIcon = (ImageView) itemView.findViewById(R.id.share_my_shared_device_social_share_qq_iv);
        }
    }

    /**
     * The listener receives the bound device, and for long presses also the row view and its raw
     * touch point.
     */
    interface ItemActionListener {
        void onItemClick(ShareDeviceBean device);
        void onItemLongClick(ShareDeviceBean device, View view, int x, int y);
    }
}
