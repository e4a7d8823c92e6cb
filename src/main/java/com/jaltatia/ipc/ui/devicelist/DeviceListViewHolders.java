/*
 * Holds the view holders for the device list's list and grid styles, each built around an inflated
 * row or cell view. Every constructor looks up its child views by id once and keeps them in
 * package-private fields. Binding code can then set text, images and visibility through those
 * fields without searching the view tree again. DeviceListItemController builds GroupItemHolder
 * and NvrGroupHolder directly around its own container, so the layouts it inflates must supply
 * these ids. Beyond the look-ups, GroupItemHolder swaps its arrow on expand changes,
 * NvrChannelHolder sets a hint size on its cover, and GridChannelHolder sets its own width from
 * the screen width.
 */
package com.jaltatia.ipc.ui.devicelist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.common.ExpandableRecyclerViewAdapter;
import com.jaltatia.ipc.feature.solar.widget.SolarStatusExceptionView;
import com.jaltatia.ipc.ui.common.ChannelCover;
import com.jaltatia.ipc.ui.common.DeviceCover;
import com.jaltatia.ipc.ui.common.DeviceGridCover;
import com.jaltatia.vigi.R;

/**
 * Being abstract and having no members of its own, the outer class cannot be instantiated and only
 * groups the nested holders.
 */
abstract class DeviceListViewHolders {
    /**
     * Holder for an expandable group row in list style. It extends the expandable adapter's group
     * template so that it receives expand-state changes.
     */
    static class GroupItemHolder extends ExpandableRecyclerViewAdapter.GroupViewHolderTemplate {
        ImageView redDotIv;
        ImageView bindIv;
        TextView nameTv;
        TextView subTv;
        TextView subLocalTv;
        View subLayout;
        ImageView subIv;
        ImageView expendIv;
        ImageView sdcardIv;
        TextView syncPreviewIv;
        DeviceCover coverView;
        View settingLayout;
        ProgressBar loadingBar;

        GroupItemHolder(View rootView) {
            super(rootView);

            // findViewById returns null for an id missing from the inflated layout, so any of
            // these fields can be null when a layout lacks that view.
            expendIv = rootView.findViewById(R.id.devicelist_nvr_expend_iv);
            settingLayout = rootView.findViewById(R.id.devicelist_list_item_setting_layout);
            bindIv = rootView.findViewById(R.id.devicelist_list_item_bind_iv);
            nameTv = rootView.findViewById(R.id.devicelist_item_name_tv);
            subTv = rootView.findViewById(R.id.devicelist_item_sub_tv);
            subIv = rootView.findViewById(R.id.devicelist_item_sub_iv);
            subLocalTv = rootView.findViewById(R.id.devicelist_item_sub_local_tv);
            subLayout = rootView.findViewById(R.id.devicelist_item_sub_layout);
            sdcardIv = rootView.findViewById(R.id.devicelist_list_item_sdcard_iv);
            syncPreviewIv = rootView.findViewById(R.id.devicelist_list_item_sync_preview_iv);
            redDotIv = rootView.findViewById(R.id.devicelist_list_item_red_dot_iv);
            coverView = rootView.findViewById(R.id.devicelist_cover_view);
            loadingBar = rootView.findViewById(R.id.device_loading_iv);
        }

        /**
         * super runs first, then the arrow shows pack-up when the group is expanded and pack-down
         * when it is collapsed.
         */
        @Override
        protected void onExpandStateChanged(boolean expanded, RecyclerView.Adapter parent, ExpandableRecyclerViewAdapter.ExpandableItem item) {
            super.onExpandStateChanged(expanded, parent, item);

            // display expend/pack-up triangle in item
            expendIv.setImageResource(expanded ? R.drawable.list_pack_up : R.drawable.list_pack_down);
        }
    }

    /**
     * Holder for a plain device row in list style, with online status, power, charging and solar
     * status views but no expand arrow.
     */
    static class ListItemHolder extends RecyclerView.ViewHolder {
        TextView nameTv;
        TextView onlineTv;
        TextView remainingPowerTv;
        ImageView statusDotIv;
        ImageView bindIv;
        ImageView settingIv;
        ImageView redDotIv;
        ImageView chargingIv;
        ProgressBar loadingBar;
        View detailLayout;
        SolarStatusExceptionView statusExceptionView;

        ListItemHolder(View rootView) {
            super(rootView);
            settingIv = rootView.findViewById(R.id.devicelist_list_item_setting_iv);
            redDotIv = rootView.findViewById(R.id.devicelist_list_item_red_dot_iv);
            bindIv = rootView.findViewById(R.id.devicelist_list_item_bind_iv);
            nameTv = rootView.findViewById(R.id.devicelist_item_name_tv);
            onlineTv = rootView.findViewById(R.id.tv_device_online);
            statusDotIv = rootView.findViewById(R.id.iv_status_dot);
            detailLayout = rootView.findViewById(R.id.layout_device_detail);
            remainingPowerTv = rootView.findViewById(R.id.tv_remaining_power);
            statusExceptionView = rootView.findViewById(R.id.layout_device_status);
            loadingBar = rootView.findViewById(R.id.device_loading_iv);
            chargingIv = rootView.findViewById(R.id.iv_charging);
        }
    }

    /**
     * Grid-style counterpart of GroupItemHolder: the same header views plus a nested RecyclerView
     * for channel covers and a single grid cover.
     */
    static class NvrGroupHolder extends RecyclerView.ViewHolder {
        ImageView settingIv;
        ImageView redDotIv;
        ImageView bindIv;
        ImageView expendIv;
        TextView nameTv;
        TextView subTv;
        TextView subLocalTv;
        View subLayout;
        ImageView subIv;
        ImageView sdcardIv;
        TextView syncPreviewIv;
        RecyclerView nvrCoverList;
        DeviceGridCover gridCoverView;
        ProgressBar loadingBar;

        NvrGroupHolder(View rootView) {
            super(rootView);

            expendIv = rootView.findViewById(R.id.devicelist_nvr_expend_iv);
            bindIv = rootView.findViewById(R.id.devicelist_list_item_bind_iv);
            settingIv = rootView.findViewById(R.id.devicelist_list_item_setting_iv);
            subIv = rootView.findViewById(R.id.devicelist_item_sub_iv);
            subLocalTv = rootView.findViewById(R.id.devicelist_item_sub_local_tv);
            subLayout = rootView.findViewById(R.id.devicelist_item_sub_layout);
            nameTv = rootView.findViewById(R.id.devicelist_item_name_tv);
            subTv = rootView.findViewById(R.id.devicelist_item_sub_tv);
            sdcardIv = rootView.findViewById(R.id.devicelist_list_item_sdcard_iv);
            redDotIv = rootView.findViewById(R.id.devicelist_list_item_red_dot_iv);
            nvrCoverList = rootView.findViewById(R.id.devicelist_item_nvr_cover_list);
            gridCoverView = rootView.findViewById(R.id.devicelist_item_cover_view);
            syncPreviewIv = rootView.findViewById(R.id.devicelist_list_item_sync_preview_iv);
            loadingBar = rootView.findViewById(R.id.device_loading_iv);
        }
    }

    /**
     * Holder for a single channel row.
     */
    static class NvrChannelHolder extends RecyclerView.ViewHolder {
        /**
         * Passed to ChannelCover.setHintSize when the holder is built.
         */
        private final static int COVER_HINT_SIZE = 11;

        TextView nameTv;
        TextView subTv;
        ImageView subIv;
        ImageView expendIv;
        View subLayout;
        ChannelCover channelCover;
        ImageView redDotIv;
        View settingLayout;
        View bottomDivider;

        NvrChannelHolder(View rootView) {
            super(rootView);

            expendIv = rootView.findViewById(R.id.devicelist_nvr_expend_iv);
            nameTv = rootView.findViewById(R.id.devicelist_item_name_tv);
            subTv = rootView.findViewById(R.id.devicelist_item_sub_tv);
            subIv = rootView.findViewById(R.id.devicelist_item_sub_iv);
            subLayout = rootView.findViewById(R.id.devicelist_item_sub_layout);
            channelCover = rootView.findViewById(R.id.devicelist_cover_view);
            // The cover is configured as soon as it is found, so the layout must contain this id
            // or construction throws a NullPointerException.
            channelCover.setHintSize(COVER_HINT_SIZE);
            settingLayout = rootView.findViewById(R.id.devicelist_list_item_setting_layout);
            redDotIv = rootView.findViewById(R.id.devicelist_list_item_red_dot_iv);
            bottomDivider = rootView.findViewById(R.id.bottom_divider);
        }
    }

    /**
     * Shared base for grid cells. Both subclasses read the name label and the cover from the same
     * ids and differ only in the cover's view type.
     */
    abstract static class GridBaseHolder extends RecyclerView.ViewHolder {
        TextView nameTv;

        public GridBaseHolder(View rootView) {
            super(rootView);

            nameTv = rootView.findViewById(R.id.devicelist_grid_mode_nvr_cover_item_tv);
        }
    }

    static class GridCoverHolder extends GridBaseHolder {
        DeviceGridCover gridCoverView;

        public GridCoverHolder(View rootView) {
            super(rootView);

            gridCoverView = rootView.findViewById(R.id.devicelist_grid_mode_nvr_cover_item_channel_cover);
        }
    }

    /**
     * Grid cell for a channel, sized so that two cells fit across the screen.
     */
    static class GridChannelHolder extends GridBaseHolder {
        private final static int GRID_SPAN = 1;
        private final static int GRID_PADDING_DP = 16;
        ChannelCover channelCover;

        public GridChannelHolder(View rootView) {
            super(rootView);

            channelCover = rootView.findViewById(R.id.devicelist_grid_mode_nvr_cover_item_channel_cover);
            // rootView must already carry layout parameters, as it does when inflated with a
            // parent; otherwise params is null here.
            ViewGroup.LayoutParams params = rootView.getLayoutParams();
            // half of the screen width left after the 33dp margins
            params.width = (DeviceUtils.getScreenSize(rootView.getContext())[0] - DeviceUtils.dpToPx(33, rootView.getContext())) / 2;
            rootView.setLayoutParams(params);
        }
    }

}
