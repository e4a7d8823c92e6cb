/*
 * Keeps a pinned group header above a RecyclerView device list in step with scrolling. The
 * constructor inflates the group row into the container, wraps it in the adapter's group view
 * holder and makes a container tap collapse or expand the pinned group. updateForScroll maps the
 * first visible row to its group device, refreshes the header through updateStickyHeader, and
 * slides it up as the next group's row arrives. Group positions are indexes into devices, and
 * stickyDevice records which device is pinned.
 */
package com.jaltatia.ipc.ui.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.vigi.R;

import java.util.List;

public class StickyGroupHeader {

    private DeviceSelectBaseAdapter.DeviceListGroupVH groupHolder;
    private final ViewGroup container;
    private List<DeviceBean> devices;
    /**
     * Null when nothing is pinned; both click listeners read it at click time, so they act on
     * whichever device is pinned then.
     */
    private volatile DeviceBean stickyDevice;

    public StickyGroupHeader(final Context context, ViewGroup container, final DeviceSelectBaseAdapter adapter, List<DeviceBean> datas) {
        this.container = container;
        devices = datas;
        // Starts hidden and unpinned; the first update decides visibility.
        container.setVisibility(View.GONE);
        stickyDevice = null;
        container.removeAllViews();
        // 实例化headerview
        ViewGroup.LayoutParams lp = container.getLayoutParams();
        // Height matches a list-mode row so the header covers exactly one item.
        lp.height = context.getResources().getDimensionPixelOffset(R.dimen.devicelist_listmode_item_height);
        LayoutInflater.from(context).inflate(R.layout.view_device_select_group_item, container);
        container.setLayoutParams(lp);

        // Inner-class holder tied to this adapter instance, wrapping the row inflated into
        // container.
        groupHolder = adapter.new DeviceListGroupVH(container);
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding first lets a later update re-show the header only while the group stays
                // expanded; the group position is the device's index in devices.
                if (stickyDevice.isExpandable()) {
                    container.setVisibility(View.GONE);
                    int position = devices.indexOf(stickyDevice);
                    if (adapter.isGroupExpanded(position)) {
                        adapter.collapseGroup(position);
                    } else {
                        adapter.expandGroup(position);
                    }
                }
            }
        });
    }

    private void updateStickyHeader(final Context context, final DeviceSelectBaseAdapter adapter, final DeviceBean header) {
        if (header == null) {
            container.setVisibility(View.GONE);
            stickyDevice = null;
            return;
        }

        // Same device as before: only visibility and check state are refreshed, and the holder is
        // rebound only when the header reappears.
        if (header == stickyDevice) {
            if (!stickyDevice.isExpandable()) {
                return;
            }
            if (groupHolder != null) {
                // A visible header hides once its group collapses; a hidden one is rebound and
                // shown again once the group is expanded.
                if (container.getVisibility() == View.VISIBLE) {
                    if (!adapter.isGroupExpanded(devices.indexOf(stickyDevice))) {
                        container.setVisibility(View.GONE);
                    }
                } else {
                    if (adapter.isGroupExpanded(devices.indexOf(stickyDevice))) {
                        adapter.bindGroupViewHolder(groupHolder, stickyDevice, true);
                        groupHolder.getClickView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                boolean allChecked = groupHolder.isAllChecked();
                                // 0: all unchecked, 2: all checked
                                groupHolder.setCheckState(allChecked ? 0 : 2);
                                adapter.setChannelsSelected(stickyDevice, !allChecked);
                            }
                        });
                        container.setVisibility(View.VISIBLE);
                        // Raised elevation keeps the header drawn above list rows.
                        ViewCompat.setTranslationZ(container, context.getResources().getDimensionPixelSize(R.dimen.devicelist_nvr_sticky_view_z));
                    }
                }
                // The value returned here is applied as the check state on every update, so the
                // header checkbox follows selections made in the list.
                int state = adapter.getDevicePosition(stickyDevice);
                groupHolder.setCheckState(state);
            }

        } else {
            // New group reached: it is recorded even when not expandable, but the header is bound
            // and shown only for an expanded expandable group.
            stickyDevice = header;
            if (groupHolder != null) {
                if (stickyDevice.isExpandable()) {
                    adapter.bindGroupViewHolder(groupHolder, stickyDevice, true);
                    groupHolder.getClickView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            boolean allChecked = groupHolder.isAllChecked();
                            // 0: all unchecked, 2: all checked
                            groupHolder.setCheckState(allChecked ? 0 : 2);
                            adapter.setChannelsSelected(stickyDevice, !allChecked);
                        }
                    });
                    container.setVisibility(adapter.isGroupExpanded(devices.indexOf(header)) ? View.VISIBLE : View.GONE);
                    ViewCompat.setTranslationZ(container, context.getResources().getDimensionPixelSize(R.dimen.devicelist_nvr_sticky_view_z));
                    int state = adapter.getDevicePosition(stickyDevice);
                    groupHolder.setCheckState(state);
                } else {
                    container.setVisibility(View.GONE);
                }
            }

        }
    }

    public void updateForScroll(final Context context, final DeviceSelectBaseAdapter adapter, LinearLayoutManager layoutManager) {
        // Find first visible item
        final int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        // Group of the first visible row, used as an index into devices; a negative value means no
        // group.
        final int firstVisibleGroupType = adapter.getGroupPosition(firstVisibleItemPosition);

        if (devices.size() == 0 || firstVisibleGroupType < 0) {
            updateStickyHeader(context, adapter, null);
            return;
        }
        updateStickyHeader(context, adapter, devices.get(firstVisibleGroupType));
        // With a single visible row there is no following header to push against, so the offset
        // resets.
        if (layoutManager.findLastVisibleItemPosition() == firstVisibleItemPosition) {
            container.setTranslationY(0);
            return;
        }
        // A different group on the next row means its header is directly below the pinned one.
        int nextGroupType = adapter.getGroupPosition(firstVisibleItemPosition + 1);
        if (nextGroupType != firstVisibleGroupType) {
            View nextGroupHeader = layoutManager.findViewByPosition(firstVisibleItemPosition + 1);
            if (nextGroupHeader != null) {
                // Example: next header top 120, container height 100, decoration 8 gives 12,
                // clamped to 0; top 60 gives -48, lifting the header 48 px so it never overlaps
                // the incoming header.
                int maxTranslateY = nextGroupHeader.getTop() - container.getHeight() - context.getResources().getDimensionPixelSize(R.dimen.devicelist_listmode_item_decoration_height);
                container.setTranslationY(Math.min(0, maxTranslateY));
            }
        } else {
            container.setTranslationY(0);
        }


    }
}
