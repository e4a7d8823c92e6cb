/*
 * Lets the user pick devices and their channels from an expandable, checkable list, with devices
 * as groups and channels as children. Some items arrive locked: they are merged into every
 * selection that is set, drawn with the disabled checkbox images, and any attempt to toggle them
 * is turned down by the intercept methods. Selection lists flow through updateSelection, which
 * puts the locked items first and then hands the merged list to the base adapter. Every change is
 * passed on to one optional SelectionChangeListener. The view holders read the adapter's
 * locked-item checks to pick their checkbox images.
 */
package com.jaltatia.ipc.ui.common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.bean.ChannelBean;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.common.CheckableExpandableRecyclerViewAdapter;
import com.jaltatia.ipc.common.ExpandableRecyclerViewAdapter;
import com.jaltatia.ipc.common.ViewProducer;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Adapter for picking devices (groups) and their channels (children). Items already in
 * lockedItems stay checked but are shown disabled and cannot be toggled, because the intercept
 * methods veto changes to them.
 */
public abstract class DeviceSelectBaseAdapter
        extends CheckableExpandableRecyclerViewAdapter<DeviceBean, ChannelBean, DeviceSelectBaseAdapter.DeviceListGroupVH, DeviceSelectBaseAdapter.DeviceListChildVH>
        implements CheckableExpandableRecyclerViewAdapter.SelectionListener<DeviceBean, ChannelBean> {

    /**
     * Optional outside listener; it may be null, so each notification checks it first.
     */
    private SelectionChangeListener selectionListener;

    /**
     * Row for one channel under an expanded device; the whole row is the click target.
     */
    public class DeviceListChildVH extends CheckableExpandableRecyclerViewAdapter.CheckableChildVH {

        private static final int HINT_SIZE = 11;
        private static final int PADDING_SIZE = 6;

        ChannelBean channel;
        DeviceBean device;
        ImageView statusIv;
        ImageView expandIv;
        TextView nameTv;
        TextView subTv;
        ImageView subIv;
        View previewingView;
        View subLayout;
        /**
         * Channel thumbnail, set up to hide the play, alarm and cloud marks and to use a small
         * hint text.
         */
        ChannelCover cover;

        DeviceListChildVH(View view) {
            super(view);
            statusIv = (ImageView) view.findViewById(R.id.devicelist_select_status_iv);
            expandIv = (ImageView) view.findViewById(R.id.devicelist_nvr_expend_iv);
            nameTv = (TextView) view.findViewById(R.id.devicelist_item_name_tv);
            subTv = (TextView) view.findViewById(R.id.devicelist_item_sub_tv);
            subIv = (ImageView) view.findViewById(R.id.devicelist_item_sub_iv);
            previewingView = view.findViewById(R.id.devicelist_select_previewing_tv);
            subLayout = view.findViewById(R.id.devicelist_item_sub_layout);
            cover = (ChannelCover) view.findViewById(R.id.devicelist_cover_view);
            cover.setHintSize(HINT_SIZE);
            cover.setShowPlayIcon(false);
            cover.setShowAlarm(false);
            cover.setShowCloud(false);
        }

        @Override
        public void setCheckState(int state) {
            switch (state) {
                case 0:
                    statusIv.setImageResource(isChannelEnabled(channel) ?
                            R.drawable.checkbox_uncheck_normal : R.drawable.checkbox_uncheck_disable);
                    break;
                case 1:
                    statusIv.setImageResource(isChannelEnabled(channel) ?
                            R.drawable.checkbox_partial_normal : R.drawable.checkbox_partial_disable);
                    break;
                case 2:
                    statusIv.setImageResource(isChannelEnabled(channel) ?
                            R.drawable.checkbox_normal : R.drawable.checkbox_disable);
                    break;
            }
        }

        @Override
        public View getClickView() {
            return itemView;
        }
    }

    /**
     * Row for one device; only the checkbox image takes clicks, which leaves the rest of the row
     * free to expand it.
     */
    public class DeviceListGroupVH extends CheckableExpandableRecyclerViewAdapter.CheckableGroupVH {

        DeviceBean device;
        /**
         * Last state passed to setCheckState, kept so that isAllChecked can answer without asking
         * the adapter.
         */
        int checkState;
        ImageView expandIv;
        ImageView statusIv;
        TextView nameTv;
        TextView subTv;
        ImageView subIv;
        View previewingView;
        DeviceCover cover;
        View secondarySubTv;

        public DeviceListGroupVH(View view) {
            super(view);
            expandIv = (ImageView) view.findViewById(R.id.devicelist_nvr_expend_iv);
            statusIv = (ImageView) view.findViewById(R.id.devicelist_select_status_iv);
            nameTv = (TextView) view.findViewById(R.id.devicelist_item_name_tv);
            subTv = (TextView) view.findViewById(R.id.devicelist_item_sub_tv);
            subIv = (ImageView) view.findViewById(R.id.devicelist_item_sub_iv);
            previewingView = view.findViewById(R.id.devicelist_select_previewing_tv);
            secondarySubTv = view.findViewById(R.id.devicelist_item_sub_tv);
            cover = (DeviceCover) view.findViewById(R.id.devicelist_cover_view);
            cover.setShowPlayIcon(false);
            cover.setShowAlarm(false);
            cover.setShowCloud(false);
        }

        @Override
        public void setCheckState(int state) {
            switch (state) {
                case 0:
                    statusIv.setImageResource(isDeviceEnabled(device) ?
                            R.drawable.checkbox_uncheck_normal : R.drawable.checkbox_uncheck_disable);
                    break;
                case 1:
                    statusIv.setImageResource(isDeviceEnabled(device) ?
                            R.drawable.checkbox_partial_normal : R.drawable.checkbox_partial_disable);
                    break;
                case 2:
                    statusIv.setImageResource(isDeviceEnabled(device) ?
                            R.drawable.checkbox_normal : R.drawable.checkbox_disable);
                    break;
            }
            this.checkState = state;
        }

        @Override
        public View getClickView() {
            return statusIv;
        }

        @Override
        protected void onExpandStateChanged(boolean expanded,
                         RecyclerView.Adapter adapter,
                         ExpandableRecyclerViewAdapter.ExpandableItem item) {
            if (expandIv != null) {
                expandIv.setVisibility(View.VISIBLE);
                expandIv.setImageResource(expanded ? R.drawable.list_pack_up : R.drawable.list_pack_down);
            }
        }

        /**
         * 判断是否为选中状态
         */
        public boolean isAllChecked() {
            return checkState == 2;
        }
    }

    /**
     * lockedItems holds the items that arrive preselected and locked. fullSet is merged on top
     * of them, so locked items always start checked. The empty view fills the whole list and is
     * shown when there are no devices.
     */
    public DeviceSelectBaseAdapter(List<DeviceBean> devices,
                                   int expandMode,
                                   List<SelectedItem<DeviceBean, ChannelBean>> selectedItems,
                                   List<SelectedItem<DeviceBean, ChannelBean>> fullSet) {
        // devices and lockedItems must be assigned before updateSelection runs, since it merges
        // lockedItems into the selection. Locked items then start checked even when fullSet is
        // null.
        super(expandMode);
        this.devices = devices;
        this.lockedItems = selectedItems;
        updateSelection(fullSet);
        setEmptyViewProducer(new ViewProducer() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
                View emptyView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_devicelist_empty_view_online_default, parent, false);
                RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                emptyView.setLayoutParams(params);
                return new ViewProducer.DefaultEmptyViewHolder(emptyView);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder) {
                TextView hintTV = (TextView) holder.itemView.findViewById(R.id.devicelist_empty_view_online_hint_tv);
                hintTV.setText(R.string.devicelist_empty_hint);
            }
        });
    }


    /**
     * Called by the base adapter once the adapter has registered itself in updateSelection, and
     * also called directly after each updateSelection.
     */
    @Override
    public void onSelectionChanged() {
        if (selectionListener != null) {
            selectionListener.onSelectionChanged();
        }
    }

    /**
     * 获取设备在列表中的索引
     *
     * @param device 待对比的设备
     * @return 设备索引
     */
    public int getDevicePosition(DeviceBean device) {
        return getGroupCheckState(device);
    }

    /**
     * Stored as given and not copied. Group count and group lookup read it directly, so it must
     * not be null.
     */
    protected final List<DeviceBean> devices;

    /** The NVRs among the devices, for subclasses that treat them apart. */
    protected final List<DeviceBean> nvrGroups = new ArrayList<>();

    /**
     * May be null, which means nothing is locked; every lookup below checks for null first.
     */
    protected final List<SelectedItem<DeviceBean, ChannelBean>> lockedItems;

    @Override
    public DeviceBean getGroupItem(int i) {
        return devices.get(i);
    }

    protected final boolean isChannelSelected(ChannelBean channel) {
        // Builds a key from the channel's related device and the channel, then relies on contains
        // and therefore on how SelectedItem compares its entries.
        return lockedItems != null
                && lockedItems.contains(new SelectedItem<>(channel.getRelatedDevice(), channel));
    }

    @Override
    public int getGroupCount() {
        return devices.size();
    }

    protected final boolean isDeviceSelected(DeviceBean device) {
        // A device counts as locked only when an entry with that device and a null channel is
        // present. A device that has only some locked channels is not locked itself.
        return lockedItems != null
                && lockedItems.contains(new SelectedItem<>(device, null));
    }

    /**
     * Overridable. A false result makes the row use the disabled checkbox images.
     */
    protected boolean isChannelEnabled(ChannelBean channel) {
        return !isChannelSelected(channel);
    }

    protected boolean isDeviceEnabled(DeviceBean device) {
        return !isDeviceSelected(device);
    }

    @Override
    public void onBindChildViewHolder(DeviceListChildVH holder, DeviceBean device, int position) {
        // device and channel are put on the holder before the base bind, because setCheckState
        // reads holder.channel when it picks an image.
        ChannelBean channel = device.getChildren().get(position);
        holder.device = device;
        holder.channel = (ChannelBean) device.getChildren().get(position);
        super.onBindChildViewHolder(holder, device, position);
        holder.nameTv.setText(channel.getAlias());
        // Channel rows never expand and show no sub-line, so the arrow and the sub layout are
        // hidden.
        holder.expandIv.setVisibility(View.GONE);
        holder.subLayout.setVisibility(View.GONE);
        holder.cover.bindChannel(channel);
    }

    @Override
    public void onBindGroupViewHolder(DeviceListGroupVH holder, final DeviceBean device, boolean expanded) {
        // Set before the base bind for the same reason as in the child bind: setCheckState calls
        // isDeviceEnabled(device).
        holder.device = device;
        super.onBindGroupViewHolder(holder, device, expanded);
        holder.nameTv.setText(device.getAlias());
        holder.statusIv.setVisibility(View.VISIBLE);
        holder.cover.setShowCloud(false);
        holder.cover.bindDevice(device);
        // Only NVRs and multi-sensor devices get an expand arrow. For all other devices it is
        // hidden, so they look like leaf rows.
        if (device.isNVR() || device.isSupportMultiSensor()) {
            if (holder.expandIv != null) {
                holder.expandIv.setVisibility(View.VISIBLE);
                holder.expandIv.setImageResource(expanded ? R.drawable.list_pack_up : R.drawable.list_pack_down);
            }
        } else {
            if (holder.expandIv != null) {
                holder.expandIv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public DeviceListChildVH onCreateChildViewHolder(ViewGroup parent) {
        return new DeviceListChildVH(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_device_select_child_item, parent, false));
    }

    @Override
    public DeviceListGroupVH onCreateGroupViewHolder(ViewGroup parent) {
        return new DeviceListGroupVH(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_device_select_group_item, parent, false));
    }

    @Override
    public boolean interceptChildChange(DeviceBean device, int groupPosition, int childPosition, boolean check) {
        return isChannelSelected((ChannelBean) device.getChildren().get(childPosition));
    }

    @Override
    public boolean interceptGroupChange(DeviceBean device, int groupPosition, boolean check) {
        return isDeviceSelected(device);
    }

    /**
     * 所有设备都是选择状态
     */
    public void selectAll() {
        // NVRs add one item per channel, and every other device adds a single item with a null
        // channel. Multi-sensor devices take the non-NVR path here. The list then goes through
        // updateSelection, so locked items stay in it.
        List<SelectedItem<DeviceBean, ChannelBean>> itemList = new ArrayList<>();
        for (DeviceBean device : devices) {
            if (device.isNVR()) {
                for (ChannelBean channelBean : device.getChannelList()) {
                    itemList.add(new SelectedItem<>(device, channelBean));
                }
            } else {
                itemList.add(new SelectedItem<>(device, null));
            }
        }
        updateSelection(itemList);
    }

    /**
     * 清除所有选择
     */
    public void clearSelection() {
        // Passing an empty list still keeps the locked items checked, because updateSelection
        // merges lockedItems back in first.
        updateSelection(new ArrayList<SelectedItem<DeviceBean, ChannelBean>>());
    }

    public void setSelectionListener(SelectionChangeListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public interface SelectionChangeListener {

        void onSelectionChanged();
    }

    public void updateSelection(List<SelectedItem<DeviceBean, ChannelBean>> list) {
        // A null list is treated as empty. Example: locked [A] and list [A, B] give [A, B], since
        // the duplicate A is skipped by contains.
        int channelSize = lockedItems == null ? 0 : lockedItems.size();
        int fullSize = list == null ? 0 : list.size();
        final List<SelectedItem> channelOfDevices = new ArrayList<>(channelSize + fullSize);
        if (channelSize != 0) {
            channelOfDevices.addAll(lockedItems);
        }
        if (fullSize != 0) {
            for (SelectedItem<DeviceBean, ChannelBean> channelOfDevice : list) {
                if (!channelOfDevices.contains(channelOfDevice)) {
                    channelOfDevices.add(channelOfDevice);
                }
            }
        }

        // Listeners are told after the base adapter holds the new items.
        setSelectedItems(channelOfDevices);
        onSelectionChanged();

        // Registers this adapter as the base adapter's selection listener, so later toggles reach
        // onSelectionChanged.
        super.setSelectionListener(this);
    }

    public void setChannelsSelected(DeviceBean deviceBean, boolean isSelected) {
        // Only NVRs are handled; calls for other devices return without a change or a
        // notification.
        if (!deviceBean.isNVR()) {
            return;
        }
        // Edits the set that getSelectedItems returns, adding or removing one item per channel of
        // the device. Locked channels are skipped, so they stay checked.
        Set<SelectedItem<DeviceBean, ChannelBean>> prevSet = getSelectedItems();
        for (ChannelBean channelBean : deviceBean.getChannelList()) {
            SelectedItem<DeviceBean, ChannelBean> item = new SelectedItem<>(deviceBean, channelBean);
            if (!(lockedItems != null && lockedItems.contains(item))) {
                if (isSelected) {
                    prevSet.add(item);
                } else {
                    prevSet.remove(item);
                }
            }
        }
        // Every row is rebound so the group and child checkboxes show the new state, and then the
        // outside listener is told.
        notifyDataSetChanged();
        if (selectionListener != null) {
            selectionListener.onSelectionChanged();
        }
    }
}
