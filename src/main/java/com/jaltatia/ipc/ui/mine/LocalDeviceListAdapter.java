/*
 * Shows devices as expandable rows whose children are each device's channels, built on
 * ExpandableRecyclerViewAdapter. The constructor keeps the list and routes the base adapter's
 * group tap, long press, child tap and expand changes to a LocalDeviceListListener. Each group row
 * is filled by the static bindDeviceView, which picks every button's visibility from the device's
 * type, online state, storage and bind state, and sets each button's click handler. Child rows
 * show one channel's alias and cover. The list is held by reference, so the group count is read
 * from it at each call.
 */
package com.jaltatia.ipc.ui.mine;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.bean.ChannelBean;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.common.ExpandableRecyclerViewAdapter;
import com.jaltatia.ipc.ui.common.ChannelCover;
import com.jaltatia.ipc.ui.common.DeviceCover;
import com.jaltatia.ipc.util.IpcCommonUtils;
import com.jaltatia.vigi.R;

import java.util.List;

class LocalDeviceListAdapter
    extends ExpandableRecyclerViewAdapter<DeviceBean, LocalDeviceListAdapter.DeviceGroupViewHolder, LocalDeviceListAdapter.ChannelViewHolder> {
    /**
     * Backs getGroupCount and getGroupItem; group position i is deviceList.get(i).
     */
    private List<DeviceBean> deviceList;
    private LocalDeviceListListener listener;
    /**
     * Passed to bindDeviceView on every group bind; when false, the bind button stays hidden even
     * for online devices.
     */
    private boolean showBindButton;

    /**
     * Callbacks into the host screen; some get only the device ID, others the whole DeviceBean.
     */
    public interface LocalDeviceListListener {
        void onDeviceClick(long deviceID);

        void onMoreClick(long deviceID);

        void onChannelClick(DeviceBean deviceBean, int channelId);

        void onBindClick(DeviceBean deviceBean);

        void onSdcardClick(long deviceID);

        void onGroupLongClick(DeviceBean deviceBean);

        void onReonboardClick(long deviceID);

        void onExpandStateChanged(DeviceBean deviceBean, boolean isExpand);

        void onSyncPreviewClick(DeviceBean deviceBean);
    }

    LocalDeviceListAdapter(List<DeviceBean> list, LocalDeviceListListener listener, boolean showBindButton) {
        this.deviceList = list;
        this.listener = listener;
        this.showBindButton = showBindButton;
        // Inside this anonymous class, listener is the constructor parameter, not the field, which
        // it shadows, so these callbacks always go to the object passed in here.
        setExpandableItemListener(new ExpandableItemListener<DeviceBean>() {
            @Override
            public void onGroupClick(DeviceBean item) {
                listener.onDeviceClick(item.getDeviceID());
            }

            @Override
            public boolean onInterceptExpandChange(DeviceBean item, boolean willExpand) {
                return false;
            }

            @Override
            public void onChildClick(DeviceBean item, int childPosition) {
                // The child position is passed on as the channel ID; it is the same index
                // bindChildView uses into getChannelList().
                listener.onChannelClick(item, childPosition);
            }

            @Override
            public boolean onGroupLongClick(DeviceBean item) {
                listener.onGroupLongClick(item);
                return true;
            }

            @Override
            public void onExpandStateChanged(DeviceBean item, boolean isExpand) {
                listener.onExpandStateChanged(item, isExpand);
            }
        });
    }

    @Override
    public int getGroupCount() {
        return deviceList.size();
    }

    @Override
    public DeviceBean getGroupItem(int position) {
        return deviceList.get(position);
    }

    /**
     * Looks up the row's views once per inflated row, so a bind only sets them.
     */
    static class DeviceGroupViewHolder extends ExpandableRecyclerViewAdapter.GroupViewHolderTemplate {
        TextView nameView;
        DeviceCover deviceCover;
        TextView ipView;
        TextView bindView, reonboardView;
        ImageView moreView, expandView;
        ImageView sdcardView;
        ImageView syncPreviewView;

        DeviceGroupViewHolder(View itemView) {
            super(itemView);
            deviceCover = itemView.findViewById(R.id.local_device_cover_view);
            nameView = itemView.findViewById(R.id.local_device_list_item_name_tv);
            ipView = itemView.findViewById(R.id.local_device_list_sub_item_ip_tv);
            bindView = itemView.findViewById(R.id.local_device_list_item_bind_iv);
            moreView = itemView.findViewById(R.id.local_device_list_item_more_iv);
            expandView = itemView.findViewById(R.id.local_device_list_nvr_expend_iv);
            sdcardView = itemView.findViewById(R.id.local_device_sdcard_iv);
            reonboardView = itemView.findViewById(R.id.local_device_list_item_reonboarding_iv);
            syncPreviewView = itemView.findViewById(R.id.local_device_list_item_sync_preview_iv);
        }

        /**
         * The base template calls this when the group's expand state changes; the icons are the
         * same ones bindDeviceView sets, so a toggle and a rebind show the same arrow.
         */
        @Override
        protected void updateExpandIcon(boolean isExpand, RecyclerView.Adapter adapter, ExpandableItem expandableItem) {
            expandView.setImageResource(isExpand ? R.drawable.list_pack_up : R.drawable.list_pack_down);
        }
    }

    @Override
    public void bindGroupView(DeviceGroupViewHolder groupViewHolder, DeviceBean item, boolean isExpand) {
        // Uses the static binder, which takes the listener and bind flag as arguments.
        bindDeviceView(groupViewHolder, item, isExpand, showBindButton, listener);
    }

    @Override
    public void bindChildView(ChannelViewHolder childViewHolder, DeviceBean itemGroup, int childPosition) {
        // childPosition must be a valid index into this device's channel list, or get throws.
        ChannelBean channelBean = itemGroup.getChannelList().get(childPosition);
        childViewHolder.channelNameView.setText(channelBean.getAlias());

        childViewHolder.channelCover.bindChannel(channelBean);
    }

    @Override
    public ChannelViewHolder createChildViewHolder(ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is still given so
        // the row's layout params are built for it.
        View holder = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_local_devicelist_sub_item, parent, false);
        return new ChannelViewHolder(holder);
    }

    @Override
    public DeviceGroupViewHolder createGroupViewHolder(ViewGroup parent) {
        View holder = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_local_devicelist_item, parent, false);
        return new DeviceGroupViewHolder(holder);
    }

    @Override
    public DeviceGroupViewHolder createHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onGroupStateChanged(DeviceGroupViewHolder groupViewHolder, DeviceBean item, boolean isExpand) {

    }

    static class ChannelViewHolder extends RecyclerView.ViewHolder {
        /**
         * Hint text size for every channel cover; alarm and cloud markers are turned off once per
         * holder here, not at each bind.
         */
        private static final int HINT_TEXT_SIZE = 11;
        TextView channelNameView;
        ChannelCover channelCover;

        ChannelViewHolder(final View itemView) {
            super(itemView);

            channelNameView = itemView.findViewById(R.id.local_device_list_sub_item_name_tv);
            channelCover = itemView.findViewById(R.id.local_device_list_sub_item_cover);
            channelCover.setHintSize(HINT_TEXT_SIZE);
            channelCover.setShowAlarm(false);
            channelCover.setShowCloud(false);
        }
    }

    /**
     * Sets every view of a group row on each call, and each shown-or-hidden view gets its
     * visibility set on every path, so a reused row does not keep that state from the device it
     * showed before. listener may be null; each click handler checks it before calling.
     */
    public static void bindDeviceView(DeviceGroupViewHolder groupViewHolder, DeviceBean deviceBean,
                                       boolean expand, boolean showBlindButon, LocalDeviceListListener listener) {
        groupViewHolder.nameView.setText(deviceBean.getAlias());
        groupViewHolder.ipView.setText(deviceBean.getIP());
        groupViewHolder.deviceCover.bindDevice(deviceBean);

        // Up arrow when expanded, down arrow when collapsed.
        groupViewHolder.expandView.setImageResource(expand ? R.drawable.list_pack_up : R.drawable.list_pack_down);
        IpcCommonUtils.updateWifiSignal(groupViewHolder.deviceCover, deviceBean, 1);


        // Only NVRs get the more button.
        if (!deviceBean.isNVR()) {
            groupViewHolder.moreView.setVisibility(View.GONE);
        } else {
            groupViewHolder.moreView.setVisibility(View.VISIBLE);
            groupViewHolder.moreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onMoreClick(deviceBean.getDeviceID());
                }
            });
        }

        // The arrow shows only for an NVR or multi-sensor device that has children; for example,
        // an NVR whose getChildCount() is 0 hides it.
        if ((deviceBean.isNVR() || deviceBean.isSupportMultiSensor()) && deviceBean.getChildCount() > 0) {
            groupViewHolder.expandView.setVisibility(View.VISIBLE);
        } else {
            groupViewHolder.expandView.setVisibility(View.GONE);
        }

        // Multi-sensor devices swap the IP line for the sync-preview button; all others show the
        // IP and hide that button.
        if (deviceBean.isSupportMultiSensor()) {
            groupViewHolder.ipView.setVisibility(View.GONE);
            groupViewHolder.syncPreviewView.setVisibility(View.VISIBLE);
            groupViewHolder.syncPreviewView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onSyncPreviewClick(deviceBean);
                }
            });
        } else {
            groupViewHolder.ipView.setVisibility(View.VISIBLE);
            groupViewHolder.syncPreviewView.setVisibility(View.GONE);
        }

        boolean hasStorage = IpcCommonUtils.hasAvailableStorage(deviceBean, 1);
        groupViewHolder.sdcardView.setVisibility(hasStorage ? View.VISIBLE : View.GONE);
        // The click handler is set only when the icon is shown, so both follow the same storage
        // check.
        if (hasStorage) {
            groupViewHolder.sdcardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onSdcardClick(deviceBean.getDeviceID());
                    }
                }
            });
        }

        // Hidden first; only the offline branch with re-onboarding support shows it again.
        groupViewHolder.reonboardView.setVisibility(View.GONE);
        if (!deviceBean.isOnline()) {
            // Offline devices never show the bind button, whatever showBlindButon says.
            groupViewHolder.bindView.setVisibility(View.GONE);

            if (deviceBean.isSupportReonboarding()) {
                groupViewHolder.reonboardView.setVisibility(View.VISIBLE);
                groupViewHolder.reonboardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null)
                            listener.onReonboardClick(deviceBean.getDeviceID());
                    }
                });
            }
        } else {
            if (!showBlindButon) {
                groupViewHolder.bindView.setVisibility(View.GONE);
            } else {
                groupViewHolder.bindView.setVisibility(View.VISIBLE);
                // A bound device gets a disabled button with the bound label and icon, and no
                // click handler is set on that path.
                if (deviceBean.isBind()) {
                    groupViewHolder.bindView.setEnabled(false);
                    groupViewHolder.bindView.setText(R.string.local_device_list_item_binded);
                    groupViewHolder.bindView.setCompoundDrawablesWithIntrinsicBounds(null, groupViewHolder.itemView.getResources()
                            .getDrawable(R.drawable.local_device_binded), null, null);
                } else {
                    groupViewHolder.bindView.setEnabled(true);
                    groupViewHolder.bindView.setText(R.string.local_device_list_item_to_bind);
                    groupViewHolder.bindView.setCompoundDrawablesWithIntrinsicBounds(null, groupViewHolder.itemView.getResources()
                            .getDrawable(R.drawable.selector_local_device_bind_icon), null, null);
                    groupViewHolder.bindView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null)
                                listener.onBindClick(deviceBean);
                        }
                    });
                }
            }
        }
    }
}
