/*
 * Adapts the shared picker for choosing what to preview. It marks rows that are already being
 * previewed and reports the picks as device-ID/channel-ID pairs. The previewing list starts as the
 * initial selection and is replaced through setPreviewingItems, which rebinds every row. Both bind
 * overrides hide the subtitle views and show the previewing marker only when a matching
 * SelectedItem is in that list.
 */
package com.jaltatia.ipc.ui.common;

import android.view.View;
import android.view.ViewGroup;

import com.jaltatia.ipc.bean.ChannelBean;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.common.CheckableExpandableRecyclerViewAdapter;
import com.jaltatia.ipc.foundation.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Picker for preview. previewingItems holds the items currently being previewed, and those rows get
 * a previewing marker.
 */
public class DeviceSelectAdapterForPreview extends DeviceSelectBaseAdapter {

    /**
     * When this is null, no row shows the previewing marker.
     */
    private List<CheckableExpandableRecyclerViewAdapter.SelectedItem<DeviceBean, ChannelBean>> previewingItems;

    public DeviceSelectAdapterForPreview(List<DeviceBean> deviceBeanList,
                                         int single, List<CheckableExpandableRecyclerViewAdapter.SelectedItem<DeviceBean, ChannelBean>> selectedList,
                                         List<CheckableExpandableRecyclerViewAdapter.SelectedItem<DeviceBean, ChannelBean>> initialSelectedItems) {
        super(deviceBeanList, single, selectedList, initialSelectedItems);
        // Adds each NVR to the inherited nvrGroups collection while the adapter is built.
        for (DeviceBean bean : deviceBeanList) {
            if (bean.isNVR()) {
                nvrGroups.add(bean);
            }
        }
        // Keeps initialSelectedItems, which was also passed to the base constructor, as the previewing
        // set.
        this.previewingItems = initialSelectedItems;
    }

    /**
     * A whole-device pick has no child, so its channel ID becomes -1; a channel pick carries its
     * own channel ID. For example, picking device 7 whole and channel 3 of device 9 gives the keys
     * (7, -1) and (9, 3).
     */
    public List<DeviceChannelKey> getSelectedChannels() {
        Set<CheckableExpandableRecyclerViewAdapter.SelectedItem<DeviceBean, ChannelBean>> sourceSet = getSelectedItems();

        List<DeviceChannelKey> sourceList = new ArrayList<>();
        for (CheckableExpandableRecyclerViewAdapter.SelectedItem<DeviceBean, ChannelBean> deviceItem : sourceSet) {
            ChannelBean activeChannel = deviceItem.getChild();
            DeviceChannelKey key = new DeviceChannelKey(deviceItem.getGroup().getDeviceID(), activeChannel == null ? -1 : deviceItem.getChild().getChannelID());
            sourceList.add(key);
        }
        return sourceList;
    }

    @Override
    public void bindGroupSummary(DeviceListGroupVH vh, DeviceBean item, boolean isEdit) {
        // don't bind group summary
    }

    @Override
    public DeviceListGroupVH onCreateEmptyViewHolder(ViewGroup parent) {
        return null;
    }

    /**
     * Replaces the list and calls notifyDataSetChanged, so every visible row re-checks its marker.
     */
    public void setPreviewingItems(List<CheckableExpandableRecyclerViewAdapter.SelectedItem<DeviceBean, ChannelBean>> selectedItems) {
        this.previewingItems = selectedItems;
        notifyDataSetChanged();
    }

    @Override
    public void onBindChildViewHolder(DeviceListChildVH vh, DeviceBean group, int groupPosition) {
        super.onBindChildViewHolder(vh, group, groupPosition);
        ViewUtils.setVisibilities(View.GONE, vh.subLayout, vh.subTv, vh.subIv);
        if (previewingItems == null) {
            ViewUtils.setVisibilities(View.GONE, vh.previewingView);
        } else {
            ChannelBean channel = group.getChannelItem(groupPosition);
            // A channel row is marked when the list contains the pair of this device and the
            // channel that getChannelItem returns.
            if (previewingItems.contains(new CheckableExpandableRecyclerViewAdapter.SelectedItem<DeviceBean, ChannelBean>(group, channel))) {
                ViewUtils.setVisibilities(View.VISIBLE, vh.previewingView);
            } else {
                ViewUtils.setVisibilities(View.GONE, vh.previewingView);
            }
        }
    }

    @Override
    public void onBindGroupViewHolder(DeviceListGroupVH vh, final DeviceBean item, final boolean isEdit) {
        super.onBindGroupViewHolder(vh, item, isEdit);
        if (previewingItems == null) {
            ViewUtils.setVisibilities(View.GONE, vh.previewingView);
        } else {
            // A device row is matched against a pair with a null channel, the same form that
            // whole-device picks take.
            if (previewingItems.contains(new CheckableExpandableRecyclerViewAdapter.SelectedItem<DeviceBean, ChannelBean>(item, null))) {
                ViewUtils.setVisibilities(View.VISIBLE, vh.previewingView);
            } else {
                ViewUtils.setVisibilities(View.GONE, vh.previewingView);
            }
        }
        ViewUtils.setVisibilities(View.GONE, vh.secondarySubTv, vh.subTv, vh.subIv);
    }

    /**
     * Holds a device ID and a channel ID. It defines no equals or hashCode, so two instances
     * compare by identity.
     */
    public static class DeviceChannelKey {
        public long deviceId;
        public int channelId;

        public DeviceChannelKey(long deviceId, int channelId) {
            this.deviceId = deviceId;
            this.channelId = channelId;
        }
    }

    public List<CheckableExpandableRecyclerViewAdapter.SelectedItem<DeviceBean, ChannelBean>> getPreviewingItems() {
        return this.previewingItems;
    }
}
