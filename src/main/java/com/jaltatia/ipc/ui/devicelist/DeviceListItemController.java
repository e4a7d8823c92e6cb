/*
 * Shows one expandable device row, in list or grid style, inside a container supplied by the
 * caller, and keeps that row's visibility in step with the adapter's expand state. configure must
 * run first: it picks the mode, inflates the matching layout, keeps only the adapter and holder
 * for that mode, and hides the container. bindDevice then draws a device through the adapter's
 * binding code and decides visibility. onClick toggles expansion through the same adapter and
 * reports to the ItemActionListener. The devices list is shared with the adapter, and its indexes
 * serve as list-mode group positions.
 */
package com.jaltatia.ipc.ui.devicelist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.vigi.R;

import java.util.List;

public class DeviceListItemController implements View.OnClickListener {

    private final ViewGroup container;

    /**
     * Set by configure. Any value other than 1 or 2 leaves both holders null, so bindDevice draws
     * nothing and onClick does nothing.
     */
    private int mode;
    private List<DeviceBean> devices;
    /**
     * Null after configure or bindDevice(null, ...). onClick reads it without a null check, so a
     * click is only expected after a non-null device has been bound.
     */
    private volatile DeviceBean selectedDevice;
    /**
     * At most one holder is non-null, matching the mode, and bindDevice branches on the holders
     * rather than on mode.
     */
    private DeviceListViewHolders.GroupItemHolder groupHolder;
    private DeviceListViewHolders.NvrGroupHolder nvrHolder;

    private DeviceListAdapter2 listAdapter;
    private DeviceListAdapter gridAdapter;

    private DeviceListAdapter2.DeviceItemListener listListener;
    private DeviceListAdapter.DeviceItemListener gridListener;

    private ItemActionListener clickListener;

    public DeviceListItemController(ViewGroup container) {
        this.container = container;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public List<DeviceBean> getDevices() {
        return devices;
    }

    /**
     * A null bean hides the container with GONE. A new bean, or needUpdate, redraws through the
     * adapter's bind method. The same bean object without needUpdate only re-syncs visibility. In
     * list mode the group position is devices.indexOf(bean), so the third entry in devices maps to
     * group 2.
     */
    public void bindDevice(DeviceBean bean, boolean needUpdate) {
        // if bind null to this item, hide this item
        if (bean == null) {
            container.setVisibility(View.GONE);
            selectedDevice = null;
            return;
        }

        // if last operate is bind same bean, there is no need to bind again but may need to change visibility
        if (needUpdate || bean != selectedDevice) {
            selectedDevice = bean;
            if (groupHolder != null) {
                if (selectedDevice.isExpandable()) {
                    if (listAdapter != null) {
                        listAdapter.bindGroupItem(groupHolder, selectedDevice, true, listListener);
                    }
                    int group = devices.indexOf(bean);
                    // A collapsed group keeps its space here with INVISIBLE, while the re-sync
                    // branch below hides it with GONE.
                    container.setVisibility(listAdapter.isGroupExpanded(group) ? View.VISIBLE : View.INVISIBLE);
                } else {
                    container.setVisibility(View.GONE);
                }
            }
            if (nvrHolder != null) {
                if (selectedDevice.isExpandable()) {
                    DeviceListAdapter.bindGridItem(nvrHolder, selectedDevice, true, gridListener);
                    // Grid expansion is looked up by the device itself rather than by index.
                    container.setVisibility(gridAdapter.isExpanded(selectedDevice) ? View.VISIBLE : View.GONE);
                } else {
                    container.setVisibility(View.GONE);
                }
            }
        } else {
            // A non-expandable device was already set to GONE by the full bind, so there is
            // nothing to re-sync.
            if (!selectedDevice.isExpandable()) {
                return;
            }
            if (groupHolder != null) {
                if (container.getVisibility() == View.VISIBLE) {
                    if (!listAdapter.isGroupExpanded(devices.indexOf(selectedDevice))) {
                        container.setVisibility(View.GONE);
                    }
                } else {
                    if (listAdapter.isGroupExpanded(devices.indexOf(selectedDevice))) {
                        container.setVisibility(View.VISIBLE);
                        // Posting defers the relayout until the current pass of the UI message
                        // queue has finished, after the visibility change.
                        container.post(new Runnable() {
                            @Override
                            public void run() {
                                container.requestLayout();
                            }
                        });
                    }
                }
            }
            if (nvrHolder != null) {
                if (container.getVisibility() == View.VISIBLE) {
                    if (!gridAdapter.isExpanded(selectedDevice)) {
                        container.setVisibility(View.GONE);
                    }
                } else {
                    if (gridAdapter.isExpanded(selectedDevice)) {
                        container.setVisibility(View.VISIBLE);
                        container.post(new Runnable() {
                            @Override
                            public void run() {
                                container.requestLayout();
                            }
                        });
                    }
                }
            }
        }
    }

    public void setClickListener(ItemActionListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * The adapter is cast to DeviceListAdapter2 for mode 1 and to DeviceListAdapter for mode 2, so
     * a mismatched type throws ClassCastException. Calling it again removes the old views and
     * holder, which is also how the mode is switched.
     */
    public void configure(int mode, List<DeviceBean> devices,
                          RecyclerView.Adapter adapter,
                          DeviceListAdapter2.DeviceItemListener listListener,
                          DeviceListAdapter.DeviceItemListener gridListener) {
        this.mode = mode;
        this.devices = devices;
        this.listListener = listListener;
        this.gridListener = gridListener;

        // reset
        container.removeAllViews();
        nvrHolder = null;
        groupHolder = null;
        gridAdapter = null;
        listAdapter = null;

        // The container must already have layout parameters, since only their height is changed
        // before they are written back.
        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
        container.setOnClickListener(this);

        switch (mode) {
            case 1: // list mode
                listAdapter = (DeviceListAdapter2) adapter;
                layoutParams.height = container.getResources().getDimensionPixelOffset(R.dimen.devicelist_listmode_item_height);
                LayoutInflater.from(container.getContext()).inflate(R.layout.layout_devicelist_list_group_item, container);
                container.setLayoutParams(layoutParams);
                groupHolder = new DeviceListViewHolders.GroupItemHolder(container);
                break;
            case 2: // grid mode
                gridAdapter = (DeviceListAdapter) adapter;
                layoutParams.height = container.getResources().getDimensionPixelOffset(R.dimen.devicelist_gridmode_item_header_height);
                LayoutInflater.from(container.getContext()).inflate(R.layout.layout_devicelist_grid_item, container);
                container.setLayoutParams(layoutParams);
                nvrHolder = new DeviceListViewHolders.NvrGroupHolder(container);
                break;
        }

        // bind device to null means hide current item
        bindDevice(null, true);
    }

    /**
     * In list mode the container is hidden at once and the group is toggled, leaving the next
     * bindDevice to show it again. A non-expandable device goes to onItemClicked instead. In grid
     * mode only expandable devices are toggled, and each toggle is followed by onGridItemToggled.
     */
    @Override
    public void onClick(View v) {
        switch (mode) {
            case 1: // list mode
                if (selectedDevice.isExpandable()) {
                    container.setVisibility(View.GONE);
                    int group = devices.indexOf(selectedDevice);
                    if (listAdapter.isGroupExpanded(group)) {
                        listAdapter.collapseGroup(group);
                    } else {
                        listAdapter.expandGroup(group);
                    }
                } else {
                    if (clickListener != null) {
                        clickListener.onItemClicked(selectedDevice);
                    }
                }
                break;
            case 2: // grid mode
                if (selectedDevice.isExpandable()) {
                    if (gridAdapter.isExpanded(selectedDevice)) {
                        gridAdapter.collapseItem(selectedDevice);
                    } else {
                        gridAdapter.expandItem(selectedDevice);
                    }
                    if (clickListener != null) {
                        clickListener.onGridItemToggled();
                    }
                }
                break;
        }

    }

    /**
     * onItemClicked fires only in list mode and onGridItemToggled only in grid mode.
     */
    public interface ItemActionListener {

        void onGridItemToggled();

        void onItemClicked(DeviceBean bean);
    }
}
