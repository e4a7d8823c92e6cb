/*
 * Groups the view holders used by the share detail adapters. Both row types extend
 * ShareCheckableViewHolder, which carries the check box and the last raw touch coordinates written
 * by ShareDetailCheckableAdapter.bindItem. Each subclass looks up its own views from its row
 * layout and gives the check box the same three state drawables.
 */
package com.jaltatia.ipc.ui.share;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.common.TPSettingCheckBox;
import com.jaltatia.vigi.R;

public class ShareDetailCheckableViewHolders {

    /**
     * The base constructor leaves checkBox unset. Each subclass constructor must assign it,
     * because the adapter's bindItem uses it on every bind.
     */
    public static class ShareCheckableViewHolder extends RecyclerView.ViewHolder {
        TPSettingCheckBox checkBox;
        /**
         * Raw screen coordinates of the latest touch on the row; they are cast to int when a long
         * press is reported.
         */
        public float touchX;
        public float touchY;

        public ShareCheckableViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds the views of rows inflated from listitem_share_device_detail by
     * ShareDetailDeviceListAdapter.
     */
    static class DeviceViewHolder extends ShareCheckableViewHolder {
        ImageView coverImage;
        TextView nameText;
        ImageView sharedIcon;
        TextView periodText;
        TextView permissionText;

        public DeviceViewHolder(View itemView) {
            super(itemView);
            checkBox = (TPSettingCheckBox) itemView.findViewById(R.id.share_device_detail_check_box);
            checkBox.setStateDrawables(R.drawable.share_common_checkbox_uncheck, R.drawable.checkbox_normal, R.drawable.share_common_checkbox_dis);
            coverImage = (ImageView) itemView.findViewById(R.id.share_device_detail_cover_iv);
            sharedIcon = (ImageView) itemView.findViewById(R.id.share_device_detail_shared_icon_iv);
            nameText = (TextView) itemView.findViewById(R.id.share_device_detail_name_tv);
            periodText = (TextView) itemView.findViewById(R.id.share_device_detail_period_tv);
            permissionText = (TextView) itemView.findViewById(R.id.share_device_detail_permission_tv);
        }
    }

    /**
     * Holds the name, id, time and permission views of a row, looked up through the
     * share_detail_info ids.
     */
    static class FriendViewHolder extends ShareCheckableViewHolder {
        TextView nameText;
        TextView idText;
        TextView timeText;
        TextView permissionText;

        public FriendViewHolder(View itemView) {
            super(itemView);
            checkBox = (TPSettingCheckBox) itemView.findViewById(R.id.share_detail_info_check_box);
            checkBox.setStateDrawables(R.drawable.share_common_checkbox_uncheck, R.drawable.checkbox_normal, R.drawable.share_common_checkbox_dis);
            nameText = (TextView) itemView.findViewById(R.id.share_detail_info_friend_name_tv);
            idText = (TextView) itemView.findViewById(R.id.share_detail_info_friend_id_tv);
            timeText = (TextView) itemView.findViewById(R.id.share_detail_info_time_tv);
            permissionText = (TextView) itemView.findViewById(R.id.share_detail_info_permission_tv);
        }
    }

}
