/*
 * Shows a pinned copy of the current expandable device's group row above a device list and keeps
 * it in step with scrolling. The constructor inflates a single row into the container once and
 * wraps it in the adapter's group view holder. Each updateStickyHeader call maps the first visible
 * adapter position to a device, passes it to bindGroup to decide whether the header shows, and
 * then shifts the header up when the next group's row reaches it. The header shares expandedDevice
 * and groupViewHolder between binding and both click handlers, and clicking the header toggles
 * that device's group in the adapter.
 */
package com.jaltatia.ipc.ui.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.vigi.R;

import java.util.List;

/**
 * 设备列表的粘性分组头部
 */
public class StickyDeviceHeader {
    /**
     * Hosts the one inflated row; its visibility and translationY are the header's whole on-screen
     * state.
     */
    private final ViewGroup container;
    /**
     * Indices into this list are passed to the adapter as group positions, so its order must match
     * the adapter's groups.
     */
    private List<DeviceBean> deviceList;

    /**
     * Device currently bound to the header, or null when nothing is bound; bindGroup compares it
     * by reference.
     */
    private volatile DeviceBean expandedDevice;
    private ShareSelectDeviceAdapter.CheckableDeviceListGroupVH groupViewHolder;

    public StickyDeviceHeader(Context context, ViewGroup container, final ShareSelectDeviceAdapter adapter,
                              List<DeviceBean> deviceList) {
        this.container = container;
        this.deviceList = deviceList;
        // Starts hidden; it only appears once bindGroup finds an expanded, expandable group.
        container.setVisibility(View.GONE);
        expandedDevice = null;

        container.removeAllViews();

        // Sets the header height to the list-mode row height; updateStickyHeader subtracts this
        // height when working out the push-up offset.
        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
        layoutParams.height = context.getResources()
                .getDimensionPixelOffset(R.dimen.devicelist_listmode_item_height);
        container.setLayoutParams(layoutParams);

        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.listitem_share_device_for_select, null);

        itemView.measure(View.MeasureSpec.makeMeasureSpec(container.getMeasuredWidth(), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(container.getMeasuredHeight(), View.MeasureSpec.AT_MOST));
        container.addView(itemView);

        // Built as the adapter's inner class, so the header row can be filled by the same adapter
        // binding used for list rows.
        groupViewHolder = adapter.new CheckableDeviceListGroupVH(itemView);
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Devices that cannot expand ignore clicks. The header is hidden before the
                // toggle, and the next bindGroup call for the same device shows it again only if
                // the group is then expanded.
                if (expandedDevice != null && expandedDevice.isExpandable()) {
                    StickyDeviceHeader.this.container.setVisibility(View.GONE);
                    int pos = StickyDeviceHeader.this.deviceList.indexOf(expandedDevice);
                    if (adapter.isGroupExpanded(pos)) {
                        adapter.collapseGroup(pos);
                    } else {
                        adapter.expandGroup(pos);
                    }
                }
            }
        });
    }

    /**
     * Handles three cases: null hides the header and clears the bound device, the already bound
     * device only refreshes visibility and check state, and any other device is fully rebound.
     */
    private void bindGroup(Context context, final ShareSelectDeviceAdapter adapter, final DeviceBean device) {
        if (device == null) {
            container.setVisibility(View.GONE);
            expandedDevice = null;
            return;
        }

        // Compared by reference, so an equal but different DeviceBean object goes through the full
        // rebind path.
        if (device == expandedDevice) {
            if (!expandedDevice.isExpandable()) {
                return;
            }
            if (null != groupViewHolder) {
                // A visible header is hidden once its group collapses; a hidden header is rebound
                // and shown once its group is expanded.
                if (container.getVisibility() == View.VISIBLE) {
                    if (!adapter.isGroupExpanded(deviceList.indexOf(expandedDevice))) {
                        container.setVisibility(View.GONE);
                    }
                } else {
                    if (adapter.isGroupExpanded(deviceList.indexOf(expandedDevice))) {
                        adapter.bindGroupViewHolder(groupViewHolder, expandedDevice, true);
                        groupViewHolder.device = expandedDevice;
                        // Limits the name width to as many ems as the alias has characters.
                        groupViewHolder.nameText.setMaxEms(expandedDevice.getAlias().length());

                        groupViewHolder.nameText.setText(expandedDevice.getAlias());
                        groupViewHolder.nvrLogo.setVisibility(View.VISIBLE);
                        groupViewHolder.nvrLogo.setText(R.string.nvp_expand);
                        groupViewHolder.nvrLogo.setSelected(true);
                        groupViewHolder.nvrLogo.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                R.drawable.ic_triangle_white_up, 0, 0, 0);
                        groupViewHolder.sharedText.setVisibility(View.GONE);
                        // Toggles all channels: if every channel is selected, the check state
                        // becomes 0 and all are unchecked; otherwise it becomes 2 and all are
                        // checked.
                        groupViewHolder.getClickView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                boolean allSelected = groupViewHolder.isAllSelected();
                                groupViewHolder.setCheckState(allSelected ? 0 : 2);
                                adapter.setNvrChannelsChecked(expandedDevice, !allSelected);
                            }
                        });
                        container.setVisibility(View.VISIBLE);
                        // Raises the header's Z so it draws above the list rows beneath it.
                        ViewCompat.setTranslationZ(container, context.getResources()
                                .getDimensionPixelSize(R.dimen.devicelist_nvr_sticky_view_z));
                    }
                }
                // Runs on both visibility branches, so the checkbox always reflects the adapter's
                // current group state.
                groupViewHolder.setCheckState(adapter.getGroupViewType(expandedDevice));
            }
            return;
        }
        // Stored even when the device is not expandable, so later calls with the same device
        // return early in the branch above.
        expandedDevice = device;
        if (null != groupViewHolder) {
            if (expandedDevice.isExpandable()) {
                adapter.bindGroupViewHolder(groupViewHolder, expandedDevice, true);
                groupViewHolder.device = expandedDevice;

                groupViewHolder.nameText.setText(expandedDevice.getAlias());
                groupViewHolder.nvrLogo.setVisibility(View.VISIBLE);
                groupViewHolder.nvrLogo.setText(R.string.nvp_expand);
                groupViewHolder.nvrLogo.setSelected(true);
                groupViewHolder.nvrLogo.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.drawable.ic_triangle_white_up, 0, 0, 0);

                groupViewHolder.getClickView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean allSelected = groupViewHolder.isAllSelected();
                        groupViewHolder.setCheckState(allSelected ? 0 : 2);
                        adapter.setNvrChannelsChecked(expandedDevice, !allSelected);
                    }
                });

                int widthSpec = View.MeasureSpec.makeMeasureSpec(container.getMeasuredWidth(),
                        View.MeasureSpec.AT_MOST);
                int heightSpec = View.MeasureSpec.makeMeasureSpec(container.getMeasuredHeight(),
                        View.MeasureSpec.AT_MOST);
                groupViewHolder.itemView.measure(widthSpec, heightSpec);

                // Shown only while this device's group is expanded in the adapter.
                container.setVisibility(adapter.isGroupExpanded(deviceList.indexOf(device)) ? View.VISIBLE : View.GONE);

                ViewCompat.setTranslationZ(container, context.getResources()
                        .getDimensionPixelSize(R.dimen.devicelist_nvr_sticky_view_z));
                groupViewHolder.setCheckState(adapter.getGroupViewType(expandedDevice));
            } else {
                container.setVisibility(View.GONE);
            }
        }
    }

    public void updateStickyHeader(Context context, ShareSelectDeviceAdapter adapter,
                                   LinearLayoutManager layoutManager) {
        int first = layoutManager.findFirstVisibleItemPosition();

        // A negative group index or an empty device list hides the header and clears the bound
        // device.
        int dataIndex = adapter.getGroupIndex(first);
        if (deviceList.size() == 0 || dataIndex < 0) {
            bindGroup(context, adapter, null);
            return;
        }
        DeviceBean item = deviceList.get(dataIndex);
        bindGroup(context, adapter, item);
        // When more than one row is visible and row first+1 belongs to another group, the header
        // is pushed up by the overlap. E.g. row top 150, height 120, decoration 10 gives offset
        // 20, clamped to 0; row top 100 gives -30, moving the header up 30px.
        if (layoutManager.findLastVisibleItemPosition() != first
                && adapter.getGroupIndex(first + 1) != dataIndex) {
            View stickyInfoView = layoutManager.findViewByPosition(first + 1);
            if (stickyInfoView != null) {
                int offset = stickyInfoView.getTop() - container.getHeight() - context.getResources()
                        .getDimensionPixelSize(R.dimen.devicelist_listmode_item_decoration_height);
                container.setTranslationY(Math.min(0, offset));
            }
        } else {
            // Otherwise the header goes back to its resting position, undoing any earlier push-up.
            container.setTranslationY(0);
        }
    }
}
