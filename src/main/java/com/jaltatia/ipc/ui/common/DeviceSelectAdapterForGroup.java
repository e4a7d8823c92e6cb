/*
 * Adapts the shared device/channel picker for building a device group. Rows show no subtitle or
 * summary, and checkbox images follow the selection state. The selection is converted into
 * DeviceBean records that carry the group ID. Devices and channels reported by isDeviceSelected or
 * isChannelSelected are drawn with disabled checkbox images, and the two intercept methods return
 * those same tests. setGroupId has to be called before getSelectedDevices, because every returned
 * bean copies that field.
 */
package com.jaltatia.ipc.ui.common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaltatia.ipc.bean.ChannelBean;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.common.CheckableExpandableRecyclerViewAdapter;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class DeviceSelectAdapterForGroup extends DeviceSelectBaseAdapter {
    /**
     * The group ID stamped on each bean returned by getSelectedDevices. It is null until
     * setGroupId is called.
     */
    private String groupId;

    public DeviceSelectAdapterForGroup(List<DeviceBean> deviceList, int selectionMode,
                                       List<CheckableExpandableRecyclerViewAdapter.SelectedItem<DeviceBean, ChannelBean>> selectedList,
                                       List<CheckableExpandableRecyclerViewAdapter.SelectedItem<DeviceBean, ChannelBean>> initialSelectedItems) {
        super(deviceList, selectionMode, selectedList, initialSelectedItems);
    }

    /**
     * Builds one DeviceBean per cloud device ID for channel picks, plus one per whole-device pick.
     * Channel picks are merged: choosing channels 2 and 5 of one NVR gives a single bean whose
     * channel list holds 2 and 5. The bean is created when channel 2 is met and extended when
     * channel 5 is met. Whole-device picks are never merged with these. The output order follows
     * the iteration order of the selected-item set.
     */
    public ArrayList<DeviceBean> getSelectedDevices() {
        Set<CheckableExpandableRecyclerViewAdapter.SelectedItem<DeviceBean, ChannelBean>> sourceSet = getSelectedItems();
        ArrayList<DeviceBean> deviceList = new ArrayList<>();
        for (CheckableExpandableRecyclerViewAdapter.SelectedItem<DeviceBean, ChannelBean> selectedItem : sourceSet) {
            if (selectedItem.getChild() != null) {
                String cloudDeviceId = selectedItem.getGroup().getCloudDeviceID();
                boolean isFound = false;
                // A linear scan over the beans built so far, so the cost grows with the square of
                // the number of selected channels.
                for (DeviceBean device : deviceList) {
                    if (device.getCloudDeviceID().equals(cloudDeviceId)) {
                        device.getChannelList().add(new ChannelBean(selectedItem.getChild().getChannelID()));
                        isFound = true;
                        break;
                    }
                }

                if (!isFound) {
                    DeviceBean device = new DeviceBean();
                    // Creates a new bean for the first channel seen from this cloud device. The
                    // camera info is given channel 1, while the picked channel goes into the
                    // channel list.
                    int channelId = 1;
                    device.setGroupCameraInfo(selectedItem.getGroup().getCloudDeviceID(), channelId);
                    ArrayList<ChannelBean> channelList = new ArrayList<>();
                    channelList.add(new ChannelBean(selectedItem.getChild().getChannelID()));
                    device.setChannelList(channelList);
                    device.setBelongGroupId(groupId);
                    deviceList.add(device);
                }
            } else {
                DeviceBean deviceBean = new DeviceBean();
                // A picked device of type 0 with channel ID -1 gets channel 0 and no channel list.
                // Any other device gets channel 1 and a one-entry list holding its own channel ID.
                if (selectedItem.getGroup().getType() == 0 && selectedItem.getGroup().getChannelID() == -1) {
                    deviceBean.setGroupCameraInfo(selectedItem.getGroup().getCloudDeviceID(), 0);
                } else {
                    int channelId = 1;
                    deviceBean.setGroupCameraInfo(selectedItem.getGroup().getCloudDeviceID(), channelId);
                    ArrayList<ChannelBean> channelList = new ArrayList<>();
                    channelList.add(new ChannelBean(selectedItem.getGroup().getChannelID()));
                    deviceBean.setChannelList(channelList);
                }
                deviceBean.setBelongGroupId(groupId);
                deviceList.add(deviceBean);
            }
        }
        return deviceList;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public void bindGroupSummary(DeviceListGroupVH vh, DeviceBean item, boolean isEdit) {
        // don't bind group summary
    }

    @Override
    public void onBindGroupViewHolder(DeviceListGroupVH vh, final DeviceBean item, final boolean isEdit) {
        super.onBindGroupViewHolder(vh, item, isEdit);
        // Hides both subtitle views and the sub icon after the base binding has filled them.
        vh.secondarySubTv.setVisibility(View.GONE);
        vh.subTv.setVisibility(View.GONE);
        vh.subIv.setVisibility(View.GONE);
    }

    @Override
    public DeviceListChildVH onCreateChildViewHolder(ViewGroup parent) {
        return new GroupDeviceListChildVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_device_select_child_item, parent, false));
    }

    @Override
    public DeviceListGroupVH onCreateGroupViewHolder(ViewGroup parent) {
        return new GroupDeviceListGroupVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_device_select_group_item, parent, false));
    }

    @Override
    public DeviceListGroupVH onCreateEmptyViewHolder(ViewGroup parent) {
        return null;
    }

    public String getGroupId() {
        return groupId;
    }

    public class GroupDeviceListGroupVH extends DeviceListGroupVH {

        GroupDeviceListGroupVH(View itemView) {
            super(itemView);
        }

        // state: 0 unchecked, 1 partially checked, 2 checked
        @Override
        public void setCheckState(int state) {
            // A fully checked device reported by isDeviceSelected shows the disabled image;
            // otherwise it shows the normal checked image. The partial and unchecked states always
            // use the normal images.
            switch (state) {
                case 2:
                    statusIv.setImageResource(isDeviceSelected(device) ? R.drawable.checkbox_disable : R.drawable.checkbox_normal);
                    break;
                case 1:
                    statusIv.setImageResource(R.drawable.checkbox_partial_normal);
                    break;
                case 0:
                    statusIv.setImageResource(R.drawable.checkbox_uncheck_normal);
                    break;
            }
        }
    }

    public class GroupDeviceListChildVH extends DeviceListChildVH {

        GroupDeviceListChildVH(View itemView) {
            super(itemView);
        }

        // state: 0 unchecked, 1 partially checked, 2 checked
        @Override
        public void setCheckState(int state) {
            // Unlike the device row, every state here switches to its disabled image when
            // isChannelSelected reports the channel. Such channels therefore look locked whether
            // they are checked or not.
            switch (state) {
                case 2:
                    statusIv.setImageResource(isChannelSelected(channel) ? R.drawable.checkbox_disable : R.drawable.checkbox_normal);
                    break;
                case 1:
                    statusIv.setImageResource(isChannelSelected(channel) ? R.drawable.checkbox_partial_disable : R.drawable.checkbox_partial_normal);
                    break;
                case 0:
                    statusIv.setImageResource(isChannelSelected(channel) ? R.drawable.checkbox_uncheck_disable : R.drawable.checkbox_uncheck_normal);
                    break;
            }
        }
    }

    @Override
    public boolean interceptChildChange(DeviceBean group, int groupPosition, int childPosition, boolean checked) {
        // Looks up the channel at childPosition among the group's children and returns
        // isChannelSelected for it. This is the same test that picks the disabled images in
        // GroupDeviceListChildVH.
        return isChannelSelected(group.getChildren().get(childPosition));
    }

    @Override
    public boolean interceptGroupChange(DeviceBean group, int groupPosition, boolean checked) {
        // Returns isDeviceSelected for the device, the same test that draws its checked box as
        // disabled.
        return isDeviceSelected(group);
    }

}
