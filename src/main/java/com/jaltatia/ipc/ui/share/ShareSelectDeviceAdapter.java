/*
 * Runs a two-level RecyclerView list for choosing what to share: device groups, each optionally
 * expandable into channel children, with checkboxes only when selectable is true. Every row is
 * keyed by a SelectedItem of device plus channel (channel null for a device row), and that key is
 * checked against three collections: sharedItems (rows marked as already shared), checkedItems
 * (rows shown in red with an upgrade/share action) and the superclass's selected set. Binding
 * lazily fills shareBeans, a per-key cache of ShareDeviceBean that updatePeriods and
 * updatePermissions edit and that getShareDeviceBeans reads to return beans for selected, not yet
 * shared items. Row clicks go to ShareItemSelectListener only in non-selectable mode, while share,
 * period, permission and selection events go to ShareItemActionListener.
 */
package com.jaltatia.ipc.ui.share;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.ChannelBean;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.ShareDeviceBean;
import com.jaltatia.ipc.bean.SharePeriodBean;
import com.jaltatia.ipc.common.CheckableExpandableRecyclerViewAdapter;
import com.jaltatia.ipc.common.ExpandableRecyclerViewAdapter;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class ShareSelectDeviceAdapter extends
        CheckableExpandableRecyclerViewAdapter<DeviceBean, ChannelBean,
                ShareSelectDeviceAdapter.CheckableDeviceListGroupVH,
                ShareSelectDeviceAdapter.CheckableDeviceListChildVH> implements CheckableExpandableRecyclerViewAdapter.SelectionListener<DeviceBean, ChannelBean> {

    /**
     * Backing list for groups; getGroupCount and getGroupItem read it directly, and reloadDevices
     * walks it to build a full selection.
     */
    private final List<DeviceBean> devices;
    private ShareItemSelectListener selectListener;
    private ShareItemActionListener actionListener;
    /**
     * Keys already shared; addItems always puts them at the front of the selection, and rows
     * matching them are marked shared and cannot be toggled in selectable mode.
     */
    private final List<SelectedItem<DeviceBean, ChannelBean>> sharedItems;
    /**
     * Keys drawn with red description text and a visible upgrade action; like sharedItems they
     * make a row non-selectable, and getGroupCheckState counts them towards a full group check.
     */
    private List<SelectedItem<DeviceBean, ChannelBean>> checkedItems;
    private boolean selectable;
    private boolean showSettingLayout;

    /**
     * Cache of editable share settings per row key, filled on first bind or by
     * getShareDeviceBeans, so edits made through updatePeriods or updatePermissions survive
     * rebinding until removeShareBean drops the entry.
     */
    private HashMap<SelectedItem<DeviceBean, ChannelBean>, ShareDeviceBean> shareBeans = new HashMap<>();

    public ShareSelectDeviceAdapter(boolean selectable, boolean showSettingLayout, List<DeviceBean> devices,
                                    List<SelectedItem<DeviceBean, ChannelBean>> shareItems, List<SelectedItem<DeviceBean, ChannelBean>> addItems,
                                    List<SelectedItem<DeviceBean, ChannelBean>> checkedItems) {
        // Null lists for shared and checked items become empty lists, so later contains() checks
        // never see null.
        super(Integer.MAX_VALUE);
        this.selectable = selectable;
        this.showSettingLayout = showSettingLayout;
        this.devices = devices;
        this.sharedItems = shareItems == null ? new ArrayList<>() : shareItems;
        this.checkedItems = checkedItems == null ? new ArrayList<>() : checkedItems;
        // Seeds the selection with the shared items followed by addItems; actionListener is still
        // null here, so the selection callback inside addItems fires nothing yet.
        addItems(addItems);
        setItemListener(new ExpandableRecyclerViewAdapter.ExpandableItemListener<DeviceBean>() {
            @Override
            public boolean onGroupLongClick(DeviceBean data) {
                return false;
            }

            @Override
            public void onGroupClick(DeviceBean data) {
                // In selectable mode group and child taps do nothing here; selection then happens
                // through the views returned by getClickView.
                if (selectListener != null && !ShareSelectDeviceAdapter.this.selectable) {
                    selectListener.onItemClick(data, null);
                }
            }

            @Override
            public void onChildClick(DeviceBean data, int childIndex) {
                if (selectListener != null && !ShareSelectDeviceAdapter.this.selectable) {
                    // The channel is looked up by index, so childIndex must be a valid index into
                    // this device's channels.
                    selectListener.onItemClick(data, data.getChannelItem(childIndex));
                }
            }

            @Override
            public void onGroupExpandChanged(DeviceBean data, boolean expand) {

            }

            @Override
            public boolean onInterceptGroupExpand(DeviceBean data, boolean expand) {
                return false;
            }
        });
    }

    private final boolean isChannelChecked(ChannelBean channel) {
        // The key is built from the channel's related device, so a match depends on SelectedItem
        // equality treating that device and the bound group as the same.
        return checkedItems != null && checkedItems.contains(new SelectedItem<>(channel.getRelatedDevice(), channel));
    }

    private final boolean isDeviceChecked(DeviceBean device) {
        return checkedItems != null && checkedItems.contains(new SelectedItem<>(device, null));
    }

    protected final boolean isChannelInShared(ChannelBean channel) {
        return sharedItems != null && sharedItems.contains(new SelectedItem<>(channel.getRelatedDevice(), channel));
    }

    protected final boolean isDeviceInShared(DeviceBean device) {
        return sharedItems != null && sharedItems.contains(new SelectedItem<>(device, null));
    }

    protected boolean isChannelSelectable(ChannelBean channel) {
        // A channel can be toggled only if it is neither already shared nor in checkedItems; both
        // the interceptors and the checkbox drawing use this rule.
        return !isChannelInShared(channel) && !isChannelChecked(channel);
    }

    protected boolean isDeviceSelectable(DeviceBean device) {
        return !isDeviceInShared(device) && !isDeviceChecked(device);
    }

    @Override
    public void onBindGroupViewHolder(CheckableDeviceListGroupVH holder, DeviceBean group, boolean expand) {
        // setCheckState reads device, so the holder is pointed at this group before any superclass
        // binding runs.
        holder.device = group;
        super.onBindGroupViewHolder(holder, group, expand);
        holder.nameText.setText(group.getAlias());
        if (isDeviceInShared(group)) {
            holder.sharedText.setVisibility(View.VISIBLE);
        } else {
            holder.sharedText.setVisibility(View.GONE);
        }
        holder.deviceCover.bindDevice(group);
        // Expandable groups (devices with channels) show only the expand toggle; the sharer count,
        // upgrade action and settings belong to the channel rows instead.
        if (group.isExpandable()) {
            holder.descriptionText.setVisibility(View.GONE);
            holder.nvrLogo.setVisibility(View.VISIBLE);
            holder.nvrLogo.setSelected(expand);
            holder.nvrLogo.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, expand ? R.drawable.ic_triangle_white_up : R.drawable.ic_triangle_white_down, 0);
            holder.nvrLogo.setText(R.string.nvp_expand);
            holder.upgradeText.setVisibility(View.GONE);
            holder.settingLayout.setVisibility(View.GONE);
        } else {
            holder.descriptionText.setVisibility(View.VISIBLE);
            holder.nvrLogo.setVisibility(View.GONE);
            // Device rows use a key with a null channel, the same shape reloadDevices and
            // isDeviceChecked build, so cache lookups and selection checks line up.
            SelectedItem selectedItem = new SelectedItem<>(group, null);
            ShareDeviceBean bean = shareBeans.get(selectedItem);
            if (bean == null) {
                bean = ShareDeviceBean.buildFrom(group);
                shareBeans.put(selectedItem, bean);
            }
            // A service type of 3 picks the business-share label, any other value the upgrade
            // label; the bean comes from the cache so edited values show after rebinding.
            holder.upgradeText.setText(bean.getServiceType() == 3 ?
                    R.string.business_share_go : R.string.share_upgrade_share_content);
            // Shows the current sharer count against the maximum, both read from the cached bean.
            holder.descriptionText.setText(IPCApplication.instance.getString(R.string.share_sharer_count, bean.getSharerCount(), bean.getMaxSharerCount()));
            holder.descriptionText.setVisibility(View.VISIBLE);
            if (!selectable) {
                // Listeners are reassigned on every bind, which replaces any listener left on a
                // recycled view.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (selectListener != null) {
                            selectListener.onItemClick(group, null);
                        }
                    }
                });
            } else {
                // A device in checkedItems is drawn red with its upgrade action shown; otherwise
                // the grey colour is restored and the action hidden, so recycled views do not keep
                // the red state.
                if (isDeviceChecked(group)) {
                    holder.descriptionText.setTextColor(IPCApplication.instance.getResources().getColor(R.color.red));
                    holder.upgradeText.setVisibility(View.VISIBLE);
                } else {
                    holder.descriptionText.setTextColor(IPCApplication.instance.getResources().getColor(R.color.text_black_54));
                    holder.upgradeText.setVisibility(View.GONE);
                }
                holder.upgradeText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (actionListener != null) {
                            // Each action passes the same cached key, so the host can hand it back
                            // to updatePeriods or updatePermissions to edit this row's bean.
                            actionListener.onShareClick(selectedItem);
                        }
                    }
                });
                holder.timeText.setText(bean.getShareTimePeriodString());
                holder.timeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (actionListener != null) {
                            actionListener.onPeriodClick(selectedItem);
                        }
                    }
                });
                holder.permissionText.setText(bean.getPermissionsString());
                holder.permissionLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (actionListener != null) {
                            actionListener.onPermissionClick(selectedItem);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onBindHeaderViewHolder(CheckableDeviceListGroupVH viewHolder, DeviceBean group, boolean expand) {

    }

    @Override
    public CheckableDeviceListChildVH onCreateChildViewHolder(ViewGroup parent) {
        // Child and group rows inflate the same layout; each view holder constructor hides the
        // cover that does not apply.
        return new CheckableDeviceListChildVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_share_device_for_select, parent, false));
    }

    @Override
    public CheckableDeviceListGroupVH onCreateGroupViewHolder(ViewGroup parent) {
        return new CheckableDeviceListGroupVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_share_device_for_select, parent, false));
    }

    @Override
    public CheckableDeviceListGroupVH onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindChildViewHolder(CheckableDeviceListChildVH viewHolder, final DeviceBean group, int childPosition) {
        // The channel is looked up once from getChildren; childPosition must be a valid index into
        // that list.
        final ChannelBean bean = group.getChildren().get(childPosition);
        viewHolder.channel = group.getChildren().get(childPosition);
        viewHolder.device = group;
        super.onBindChildViewHolder(viewHolder, group, childPosition);
        viewHolder.nameText.setText(bean.getAlias());
        viewHolder.nvrLogo.setVisibility(View.GONE);
        if (isChannelInShared(bean)) {
            viewHolder.sharedText.setVisibility(View.VISIBLE);
        } else {
            viewHolder.sharedText.setVisibility(View.GONE);
        }
        viewHolder.channelCover.bindChannel(bean);
        // Channel rows are keyed by (group, channel); getShareDeviceBeans builds its beans under
        // the same key so both paths share one cache entry.
        final SelectedItem selectedItem = new SelectedItem<>(group, bean);
        ShareDeviceBean shareBean = shareBeans.get(selectedItem);
        if (shareBean == null) {
            shareBean = ShareDeviceBean.buildFrom(bean);
            shareBeans.put(selectedItem, shareBean);
        }
        viewHolder.upgradeText.setText(shareBean.getServiceType() == 3 ?
                R.string.business_share_go : R.string.share_upgrade_share_content);
        viewHolder.descriptionText.setText(IPCApplication.instance.getString(R.string.share_sharer_count, shareBean.getSharerCount(), shareBean.getMaxSharerCount()));
        viewHolder.descriptionText.setVisibility(View.VISIBLE);
        if (!selectable) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectListener != null) {
                        selectListener.onItemClick(group, bean);
                    }
                }
            });
        } else {
            // Same red/grey switch as for device rows, driven by the channel's presence in
            // checkedItems.
            if (isChannelChecked(bean)) {
                viewHolder.descriptionText.setTextColor(IPCApplication.instance.getResources().getColor(R.color.red));
                viewHolder.upgradeText.setVisibility(View.VISIBLE);
            } else {
                viewHolder.descriptionText.setTextColor(IPCApplication.instance.getResources().getColor(R.color.text_black_54));
                viewHolder.upgradeText.setVisibility(View.GONE);
            }
            viewHolder.upgradeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null) {
                        actionListener.onShareClick(selectedItem);
                    }
                }
            });
            viewHolder.timeText.setText(shareBean.getShareTimePeriodString());
            viewHolder.timeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null) {
                        actionListener.onPeriodClick(selectedItem);
                    }
                }
            });
            viewHolder.permissionText.setText(shareBean.getPermissionsString());
            viewHolder.permissionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null) {
                        actionListener.onPermissionClick(selectedItem);
                    }
                }
            });
        }
    }

    @Override
    public int getGroupCount() {
        return devices.size();
    }

    public int getGroupViewType(DeviceBean group) {
        // The view type is the group's 0/1/2 check state, so groups in different check states get
        // different view types.
        return getGroupCheckState(group);
    }

    @Override
    public DeviceBean getGroupItem(int groupPosition) {
        return devices.get(groupPosition);
    }

    @Override
    public boolean interceptChildChange(DeviceBean group, int groupPosition, int childPosition, boolean check) {
        DeviceBean device = group;
        ChannelBean channel = device.getChildren().get(childPosition);
        // Returns true, blocking the toggle, only in selectable mode for a channel that is already
        // shared or in checkedItems; for example a shared channel tapped in selectable mode stays
        // as it is.
        return !isChannelSelectable(channel) && selectable;
    }

    @Override
    public boolean interceptGroupChange(DeviceBean group, int position, boolean check) {
        // Same rule as interceptChildChange, applied to the device-level key.
        return !isDeviceSelectable(group) && selectable;
    }

    public void removeShareBean(SelectedItem<DeviceBean, ChannelBean> item) {
        // Dropping the entry discards any edited periods or permissions; the next bind or
        // getShareDeviceBeans call rebuilds a fresh bean from the device or channel.
        if (shareBeans.get(item) != null) {
            shareBeans.remove(item);
        }
    }

    /**
     * Selects everything: an NVR adds one key per entry in getChannelList, any other device adds
     * one device key with a null channel; addItems then puts the shared items in front and skips
     * duplicates.
     */
    public void reloadDevices() {
        List<SelectedItem<DeviceBean, ChannelBean>> list = new ArrayList<>();
        for (DeviceBean device : devices) {
            if (device.isNVR()) {
                for (ChannelBean channel : device.getChannelList()) {
                    SelectedItem<DeviceBean, ChannelBean> item = new SelectedItem<>(device, channel);
                    list.add(item);
                }
            } else {
                SelectedItem<DeviceBean, ChannelBean> item = new SelectedItem<>(device, null);
                list.add(item);
            }
        }
        addItems(list);
    }

    public void clearDevices() {
        // Passing an empty list leaves only the shared items selected, not an empty selection.
        addItems(new ArrayList<SelectedItem<DeviceBean, ChannelBean>>());
    }

    public void setCheckedItems(List<SelectedItem<DeviceBean, ChannelBean>> items) {
        // Only replaces the list; nothing is redrawn here, so rows change their red marking and
        // selectability only when the adapter is next notified.
        checkedItems = items == null ? new ArrayList<>() : items;

    }

    public void setSelectListener(ShareItemSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setActionListener(ShareItemActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void addItems(List<SelectedItem<DeviceBean, ChannelBean>> items) {
        // Merges shared items first and then new items, skipping any already present by
        // SelectedItem equality; for example shared [A] and items [A, B] give [A, B].
        int localSize = sharedItems == null ? 0 : sharedItems.size();
        int afterSize = items == null ? 0 : items.size();
        List<SelectedItem<DeviceBean, ChannelBean>> itemList = new ArrayList<>(localSize + afterSize);
        if (localSize != 0) {
            itemList.addAll(sharedItems);
        }
        if (afterSize != 0) {
            for (SelectedItem<DeviceBean, ChannelBean> item : items) {
                if (!itemList.contains(item)) {
                    itemList.add(item);
                }
            }
        }
        // After the new selection is set, the action listener is told about the change and this
        // adapter registers itself as the selection listener so later toggles also reach
        // onSelectionChanged.
        setSelectedItems(itemList);
        onSelectionChanged();
        super.setSelectionListener(this);
    }

    public void setNvrChannelsChecked(DeviceBean group, boolean check) {
        // Non-NVR devices have no channels to toggle, so the call is ignored for them.
        if (!group.isNVR()) {
            return;
        }
        // Adds or removes keys directly on the set returned by getSelectedItems, skipping channels
        // that are shared or in checkedItems so their state is left alone.
        Set<SelectedItem<DeviceBean, ChannelBean>> items = getSelectedItems();
        for (ChannelBean channel : group.getChannelList()) {
            SelectedItem<DeviceBean, ChannelBean> item = new SelectedItem<>(group, channel);
            if (isChannelSelectable(channel)) {
                if (check) {
                    items.add(item);
                } else {
                    items.remove(item);
                }
            }
        }
        // All rows are redrawn and the action listener is told directly, since the changes were
        // made on the set rather than through a selection setter.
        notifyDataSetChanged();
        if (actionListener != null) {
            actionListener.onSelectionChanged();
        }
    }

    public void updatePeriods(SelectedItem<DeviceBean, ChannelBean> item, ArrayList<SharePeriodBean> periodList, int day) {
        // Null input is ignored; so is a key with no cached bean, which happens when the row was
        // never bound and getShareDeviceBeans has not built one.
        if (item == null || periodList == null) {
            return;
        }
        ShareDeviceBean bean = shareBeans.get(item);
        if (bean == null) {
            return;
        } else {
            bean.setPeriods(periodList);
            // The day value goes to the bean's weekdays unchanged.
            bean.setWeekdays(day);
            notifyDataSetChanged();
        }
    }

    public void updatePermissions(SelectedItem<DeviceBean, ChannelBean> item, int permission) {
        if (item == null) {
            return;
        }
        ShareDeviceBean bean = shareBeans.get(item);
        // An unchanged permission value returns early, so no redraw happens.
        if (bean == null || bean.getPermissions() == permission) {
            return;
        } else {
            bean.setPermissions(permission);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onSelectionChanged() {
        if (actionListener != null) {
            actionListener.onSelectionChanged();
        }
    }

    public List<SelectedItem<DeviceBean, ChannelBean>> getCheckedItems() {
        return checkedItems;
    }

    /**
     * Counts selected keys that are not in sharedItems; for example selected {A, B, C} with shared
     * {A} gives 2. Keys in checkedItems still count when selected.
     */
    public int getUnsharedSelectedCount() {
        Set<SelectedItem<DeviceBean, ChannelBean>> items = getSelectedItems();
        int count = 0;
        if (items == null) {
            return count;
        }
        for (SelectedItem<DeviceBean, ChannelBean> item : items) {
            if (sharedItems != null && sharedItems.contains(item)) {
                continue;
            } else {
                count++;
            }
        }
        return count;
    }

    /**
     * Returns one bean per selected key not in sharedItems, in the order the selected set
     * iterates.
     */
    public ArrayList<ShareDeviceBean> getShareDeviceBeans() {
        Set<SelectedItem<DeviceBean, ChannelBean>> items = getSelectedItems();
        ArrayList<ShareDeviceBean> result = new ArrayList<>();
        if (items == null) {
            return result;
        }
        for (SelectedItem<DeviceBean, ChannelBean> item : items) {
            if (sharedItems != null && sharedItems.contains(item)) {
                continue;
            } else {
                ShareDeviceBean bean = shareBeans.get(item);
                // Keys never bound, such as channels inside a collapsed group, get a bean built
                // here from the channel, or from the device when the channel is null; caching it
                // means later edits and rebinding use the same object.
                if (bean == null) {
                    if (item.getChild() == null) {
                        bean = ShareDeviceBean.buildFrom(item.getGroup());
                    } else {
                        bean = ShareDeviceBean.buildFrom(item.getChild());
                    }
                    shareBeans.put(item, bean);
                }
                result.add(bean);
            }
        }
        return result;
    }

    /**
     * Returns null for a key whose bean has not yet been built by binding or getShareDeviceBeans.
     */
    public ShareDeviceBean getShareDeviceBean(SelectedItem<DeviceBean, ChannelBean> item) {
        return shareBeans.get(item);
    }

    interface ShareItemSelectListener {
        /**
         * Used only in non-selectable mode; the channel argument is null when a device row was
         * tapped.
         */
        void onItemClick(DeviceBean deviceBean, ChannelBean channelBean);
    }

    interface ShareItemActionListener {
        /**
         * Fired by addItems, setNvrChannelsChecked and the superclass selection callback.
         */
        void onSelectionChanged();

        void onShareClick(SelectedItem<DeviceBean, ChannelBean> item);

        void onPeriodClick(SelectedItem<DeviceBean, ChannelBean> item);

        void onPermissionClick(SelectedItem<DeviceBean, ChannelBean> item);
    }

    // 0: nothing checked, 1: partly checked, 2: all checked
    @Override
    protected int getGroupCheckState(DeviceBean group) {
        // A non-expandable device has no children, so it is either fully checked (2) or not (0).
        if (!group.isExpandable()) {
            return isGroupSelected(group) ? 2 : 0;
        }
        int selectedCount = 0;
        int sharedCount = 0;
        for (ChannelBean child : group.getChildren()) {
            // Selected channels and channels in checkedItems are counted separately; a channel in
            // both counts twice.
            if (isChildSelected(child)) {
                selectedCount++;
            }
            if (isChannelChecked(child)) {
                sharedCount++;
            }
        }
        // Any selection with selected plus checked equal to the child count gives 2, otherwise 1;
        // for example 4 children with 2 selected and 2 in checkedItems give 2, 1 selected and none
        // checked give 1, and no selected children give 0 whatever is checked.
        return selectedCount == 0 ? 0 :
                (selectedCount + sharedCount == group.getChildCount() ? 2 :
                        1);
    }

    /**
     * Group rows show the device cover and hold the bound device and the last drawn check state.
     */
    public class CheckableDeviceListGroupVH extends CheckableGroupVH {
        RelativeLayout selectLayout;
        ImageView checkbox;
        ShareDeviceCover deviceCover;
        ShareChannelCover channelCover;
        TextView nameText;
        TextView nvrLogo;
        TextView descriptionText;
        TextView upgradeText;
        TextView sharedText;
        LinearLayout settingLayout;
        LinearLayout timeLayout;
        LinearLayout permissionLayout;
        TextView timeText;
        TextView permissionText;

        DeviceBean device;
        int checkState;

        public CheckableDeviceListGroupVH(View itemView) {
            super(itemView);
            deviceCover = (ShareDeviceCover) itemView.findViewById(R.id.share_device_cover);
            channelCover = (ShareChannelCover) itemView.findViewById(R.id.share_channel_cover);
            selectLayout = (RelativeLayout) itemView.findViewById(R.id.share_device_select_layout);
            checkbox = (ImageView) itemView.findViewById(R.id.share_device_checkbox_iv);
            nameText = (TextView) itemView.findViewById(R.id.share_device_name_tv);
            nvrLogo = (TextView) itemView.findViewById(R.id.devicelist_nvr_logo_tv);
            descriptionText = (TextView) itemView.findViewById(R.id.share_description_tv);
            upgradeText = (TextView) itemView.findViewById(R.id.share_upgrade_content_tv);
            sharedText = (TextView) itemView.findViewById(R.id.share_select_device_shared_tv);
            settingLayout = (LinearLayout) itemView.findViewById(R.id.share_select_device_setting_layout);
            timeLayout = (LinearLayout) itemView.findViewById(R.id.share_device_select_listitem_time_layout);
            timeText = (TextView) timeLayout.findViewById(R.id.share_device_select_listitem_time_tv);
            permissionLayout = (LinearLayout) itemView.findViewById(R.id.share_device_select_listitem_permission_layout);
            permissionText = (TextView) permissionLayout.findViewById(R.id.share_device_select_listitem_permission_tv);
            settingLayout.setVisibility(View.GONE);
            channelCover.setVisibility(View.GONE);
            // Checkboxes are hidden entirely in non-selectable mode.
            checkbox.setVisibility(selectable ? View.VISIBLE : View.GONE);
        }

        @Override
        public void setCheckState(int state) {
            // In non-selectable mode nothing is drawn and checkState keeps its last value, so
            // isAllSelected then reports that older state.
            if (!selectable) {
                return;
            }
            switch (state) {
                case 0:
                    // Disabled drawables are used when the device is shared or in checkedItems, so
                    // the user sees it cannot be toggled.
                    checkbox.setImageResource(isDeviceSelectable(device) ? R.drawable.checkbox_uncheck_normal : R.drawable.checkbox_uncheck_disable);
                    settingLayout.setVisibility(View.GONE);
                    break;

                case 2:
                    checkbox.setImageResource(isDeviceSelectable(device) ? R.drawable.checkbox_normal : R.drawable.checkbox_disable);
                    // Time and permission settings appear only for a fully checked, toggleable,
                    // non-expandable device and only when showSettingLayout is on.
                    if (isDeviceSelectable(device) && !device.isExpandable() && showSettingLayout) {
                        settingLayout.setVisibility(View.VISIBLE);
                    } else {
                        settingLayout.setVisibility(View.GONE);
                    }
                    break;

                case 1:
                    // A partial check leaves settingLayout as it was; partial state comes from
                    // expandable groups, whose settings are already hidden on bind.
                    checkbox.setImageResource(isDeviceSelectable(device) ? R.drawable.checkbox_partial_normal : R.drawable.checkbox_partial_disable);
                    break;

            }
            checkState = state;
        }

        @Override
        public View getClickView() {
            // The checkbox, not the whole row, is the click target for group rows.
            return checkbox;
        }

        @Override
        protected void onExpandStateChanged(boolean expand, RecyclerView.Adapter adapter, ExpandableRecyclerViewAdapter.ExpandableItem item) {
            nvrLogo.setSelected(expand);
            nvrLogo.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, expand ? R.drawable.ic_triangle_white_up : R.drawable.ic_triangle_white_down, 0);
            // The superclass receives the holder's bound device rather than the item argument.
            super.onExpandStateChanged(expand, adapter, device);
            if (item instanceof DeviceBean) {
                DeviceBean deviceBean = (DeviceBean) item;
                // A sub-type of 3 gets the video-screen label and multi-sensor devices the
                // double-lens label; others, and non-device items, fall back to the NVR expand
                // label that binding also sets.
                if (deviceBean.getSubType() == 3) {
                    nvrLogo.setText(R.string.video_screen_expand);
                } else if (deviceBean.isSupportMultiSensor()) {
                    nvrLogo.setText(R.string.double_lens_expand);
                } else {
                    nvrLogo.setText(R.string.nvp_expand);
                }
            } else {
                nvrLogo.setText(R.string.nvp_expand);
            }
        }

        public boolean isAllSelected() {
            // True only when the last state drawn in selectable mode was 2.
            return checkState == 2;
        }
    }

    /**
     * Child rows show the channel cover, use a pressed-state background and hold both the channel
     * and its device.
     */
    public class CheckableDeviceListChildVH extends CheckableChildVH {
        DeviceBean device;
        ChannelBean channel;
        RelativeLayout selectLayout;
        ImageView checkbox;
        ShareDeviceCover deviceCover;
        ShareChannelCover channelCover;
        TextView nameText;
        TextView nvrLogo;
        TextView descriptionText;
        TextView upgradeText;
        TextView sharedText;
        LinearLayout settingLayout;
        LinearLayout timeLayout;
        LinearLayout permissionLayout;
        TextView timeText;
        TextView permissionText;

        public CheckableDeviceListChildVH(View itemView) {
            super(itemView);
            deviceCover = (ShareDeviceCover) itemView.findViewById(R.id.share_device_cover);
            channelCover = (ShareChannelCover) itemView.findViewById(R.id.share_channel_cover);
            selectLayout = (RelativeLayout) itemView.findViewById(R.id.share_device_select_layout);
            checkbox = (ImageView) itemView.findViewById(R.id.share_device_checkbox_iv);
            nameText = (TextView) itemView.findViewById(R.id.share_device_name_tv);
            nvrLogo = (TextView) itemView.findViewById(R.id.devicelist_nvr_logo_tv);
            descriptionText = (TextView) itemView.findViewById(R.id.share_description_tv);
            upgradeText = (TextView) itemView.findViewById(R.id.share_upgrade_content_tv);
            sharedText = (TextView) itemView.findViewById(R.id.share_select_device_shared_tv);
            settingLayout = (LinearLayout) itemView.findViewById(R.id.share_select_device_setting_layout);
            timeLayout = (LinearLayout) itemView.findViewById(R.id.share_device_select_listitem_time_layout);
            timeText = (TextView) timeLayout.findViewById(R.id.share_device_select_listitem_time_tv);
            permissionLayout = (LinearLayout) itemView.findViewById(R.id.share_device_select_listitem_permission_layout);
            permissionText = (TextView) permissionLayout.findViewById(R.id.share_device_select_listitem_permission_tv);
            selectLayout.setBackgroundResource(R.drawable.selector_device_list_child_item);
            timeLayout.setBackgroundResource(R.drawable.selector_device_list_child_item);
            permissionLayout.setBackgroundResource(R.drawable.selector_device_list_child_item);
            settingLayout.setVisibility(View.GONE);
            deviceCover.setVisibility(View.GONE);
            checkbox.setVisibility(selectable ? View.VISIBLE : View.GONE);
        }

        @Override
        public void setCheckState(int state) {
            if (!selectable) {
                return;
            }
            switch (state) {
                case 0:
                    // Channel toggleability decides between the normal and disabled drawables, as
                    // for group rows.
                    checkbox.setImageResource(isChannelSelectable(channel) ? R.drawable.checkbox_uncheck_normal : R.drawable.checkbox_uncheck_disable);
                    settingLayout.setVisibility(View.GONE);
                    break;

                case 2:
                    checkbox.setImageResource(isChannelSelectable(channel) ? R.drawable.checkbox_normal : R.drawable.checkbox_disable);
                    // Channels show the settings layout whenever fully checked, toggleable and
                    // showSettingLayout is on; channels never have children, so there is no
                    // expandable check.
                    if (isChannelSelectable(channel) && showSettingLayout) {
                        settingLayout.setVisibility(View.VISIBLE);
                    } else {
                        settingLayout.setVisibility(View.GONE);
                    }
                    break;

                case 1:
                    checkbox.setImageResource(isChannelSelectable(channel) ? R.drawable.checkbox_partial_normal : R.drawable.checkbox_partial_disable);
                    break;

            }
        }

        @Override
        public View getClickView() {
            // In selectable mode the whole child row toggles the check; otherwise null is returned
            // and the row click listener set during binding handles taps.
            return selectable ? itemView : null;
        }
    }
}
