/*
 * Adapts the shared picker for sharing. Group rows show no summary or subtitle, and the intercept
 * methods report whether a device or channel is already selected. getShareDevices turns each
 * selected item into exactly one ShareDeviceBean.
 */
package com.jaltatia.ipc.ui.common;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.jaltatia.ipc.bean.ChannelBean;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.ShareDeviceBean;
import com.jaltatia.ipc.common.CheckableExpandableRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class DeviceSelectAdapterForShare extends DeviceSelectBaseAdapter {
    public DeviceSelectAdapterForShare(List<DeviceBean> deviceList, int selectionMode, List<CheckableExpandableRecyclerViewAdapter.SelectedItem<DeviceBean, ChannelBean>> selectedList, List<CheckableExpandableRecyclerViewAdapter.SelectedItem<DeviceBean, ChannelBean>> initialSelectedItems) {
        super(deviceList, selectionMode, selectedList, initialSelectedItems);
    }

    @Override
    public void bindGroupSummary(DeviceListGroupVH vh, DeviceBean item, boolean isEdit) {
        // don't bind group summary
    }

    @Override
    public DeviceListGroupVH onCreateEmptyViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindGroupViewHolder(DeviceListGroupVH vh, final DeviceBean item, final boolean isEdit) {
        // After the base binding, the subtitle text, the secondary text and the sub icon end up
        // hidden.
        super.onBindGroupViewHolder(vh, item, isEdit);
        if (TextUtils.isEmpty(null)) {
            vh.secondarySubTv.setVisibility(View.GONE);
            vh.subTv.setVisibility(View.GONE);
            vh.subIv.setVisibility(View.GONE);
        } else {
            vh.secondarySubTv.setVisibility(View.VISIBLE);
            vh.subTv.setVisibility(View.VISIBLE);
            vh.subIv.setVisibility(View.GONE);
            vh.subTv.setText(null);
        }
    }

    @Override
    public boolean interceptChildChange(DeviceBean group, int groupPosition, int childPosition, boolean checked) {
        // Returns whether the channel at childPosition among the group's children is already
        // selected, using isChannelSelected.
        ChannelBean child = group.getChildren().get(childPosition);
        return isChannelSelected(child);
    }

    @Override
    public boolean interceptGroupChange(DeviceBean group, int groupPosition, boolean checked) {
        return isDeviceSelected(group);
    }

    /**
     * A device-level pick (no child) is built from its DeviceBean, and a channel-level pick from
     * its ChannelBean. One device can therefore give several entries when several of its channels
     * are picked. The list is presized to the set's size because each item adds exactly one entry.
     */
    public List<ShareDeviceBean> getShareDevices() {
        Set<CheckableExpandableRecyclerViewAdapter.SelectedItem<DeviceBean, ChannelBean>> sourceSet = getSelectedItems();

        List<ShareDeviceBean> sourceList = new ArrayList<>(sourceSet.size());
        for (CheckableExpandableRecyclerViewAdapter.SelectedItem<DeviceBean, ChannelBean> deviceItem :
                sourceSet) {
            if (deviceItem.getChild() == null) {
                sourceList.add(ShareDeviceBean.buildFrom(deviceItem.getGroup()));
            } else {
                sourceList.add(ShareDeviceBean.buildFrom(deviceItem.getChild()));
            }
        }
        return sourceList;
    }
}
