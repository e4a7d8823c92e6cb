/*
 * Drives a RecyclerView of devices with two row layouts: view type 5 binds a solar row through
 * ListItemHolder, and every other type binds a grid row through NvrGroupHolder, whose nested cover
 * list shows channel previews. Expansion state lives in expandedDevices. Row clicks toggle it and
 * rebuild the nested list in place. expandItem and collapseItem instead send the adapter itself as
 * a payload, which bindWithPayloads turns into the same rebuild. Signal and status payloads
 * refresh only the indicators. Settings taps build a MoreMenuPopupWindow stored in a static field,
 * so dismissMorePopup and updateMorePopupAlarm act on the last one opened. Adapter positions run
 * one ahead of deviceList indices while a header view is set.
 */
package com.jaltatia.ipc.ui.devicelist;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.app.IPCAppBaseConstants;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.common.TPRecyclerViewAdapter;
import com.jaltatia.ipc.feature.solar.bean.SolarSystemStatus;
import com.jaltatia.ipc.util.ChartUtils;
import com.jaltatia.ipc.util.IpcCommonUtils;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.List;

import com.jaltatia.ipc.ui.devicelist.SolarColorUtils;

/**
 * The data hooks receive positions that index deviceList directly; headerView and emptyViewShowing
 * come from the base adapter and shift adapter positions, as expandItem and getAdjustedPosition
 * show.
 */
class DeviceListAdapter extends TPRecyclerViewAdapter<RecyclerView.ViewHolder> {
    /**
     * Span counts for the collapsed cover grid, which scrolls horizontally, so the count is the
     * number of rows: an NVR with more than two children gets SPAN_COUNT_NVR (2 rows), anything
     * else SPAN_COUNT_SINGLE.
     */
    private static final int SPAN_COUNT_SINGLE = 1;
    private static final int SPAN_COUNT_NVR = 2;
    /**
     * The caller's list is kept, not copied, so its later changes show on the next bind.
     */
    private List<DeviceBean> deviceList;
    /**
     * Membership is tested with List.contains and remove, so DeviceBean equality decides which
     * entry matches; each path that adds checks isExpanded first, so one device is listed at most
     * once.
     */
    private List<DeviceBean> expandedDevices; // devices whose child list is expanded
    private Context context;
    private DeviceItemListener listener;
    /**
     * Three distinct decoration instances, each deferring to the default offsets;
     * getItemDecoration picks one by device kind, and keeping them as fields means a rebind hands
     * the same instance back to replaceItemDecoration.
     */
    private RecyclerView.ItemDecoration subDecoration;
    private RecyclerView.ItemDecoration nvrDecoration;
    private RecyclerView.ItemDecoration defaultDecoration;
    /**
     * Alpha applied to menu rows that a share user limited to video playback cannot use; those
     * rows stay visible but dimmed.
     */
    private static final float ALPHA_DISABLED = 0.5f;
    private static final float ALPHA_ENABLED = 1f;

    /**
     * Static, so it is shared by every adapter instance and holds only the most recently created
     * menu; opening another menu overwrites the reference without dismissing the previous one.
     */
    private static MoreMenuPopupWindow sPopupWindow;
    /**
     * Starts at a 360 dp default and is overwritten with the parent's width each time a view
     * holder is created.
     */
    private static int sListWidth;

    DeviceListAdapter(List<DeviceBean> deviceList, Context context, DeviceItemListener listener) {
        super();
        this.deviceList = deviceList;
        this.context = context;
        this.listener = listener;
        // Starts empty, so every device begins collapsed; the capacity is only a sizing hint.
        expandedDevices = new ArrayList<>(this.deviceList.size());
        subDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
            }
        };
        nvrDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
            }
        };
        defaultDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
            }
        };
        sListWidth = DeviceUtils.dpToPx(360, IPCApplication.instance);
    }

    @Override
    public int getDataItemCount() {
        return deviceList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        // View.getWidth returns 0 if the parent has not been laid out yet, and that 0 is what gets
        // stored.
        sListWidth = parent.getWidth();
        // Must agree with getDataItemViewType and the check in onBindDataViewHolder; any type
        // other than 5 falls to the grid layout.
        if (viewType == 5) {
            return new DeviceListViewHolders.ListItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_devicelist_solar_item, parent, false));
        } else {
            return new DeviceListViewHolders.NvrGroupHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_devicelist_grid_item, parent, false));
        }
    }

    @Override
    public int getDataItemViewType(int position) {
        // The device's own type is the view type, so a device whose type changes needs a full
        // rebind to get the matching holder class.
        return deviceList.get(position).getType();
    }

    /**
     * Partial rebind for grid rows. A null or empty payload list falls back to the base class. The
     * adapter itself as payload, sent by expandItem and collapseItem, rebuilds the nested cover
     * list. The signal and status constants refresh only indicators. Other payloads change nothing
     * here.
     */
    protected void bindWithPayloads(DeviceListViewHolders.NvrGroupHolder nvrHolder, int position, List<Object> payloads) {
        if (payloads == null || payloads.size() == 0) {
            super.onBindPayloadViewHolder(nvrHolder, position, payloads);
            return;
        }
        for (final Object payload : payloads) {
            final DeviceBean deviceBean = deviceList.get(position);
            // Identity payload from expandItem and collapseItem: the layout manager, adapter and
            // decoration of the nested list are replaced to match the new expansion state.
            if (payload.equals(this)) {
                // Existing decorations are removed first; the one chosen below is added back
                // through replaceItemDecoration after the new layout manager and adapter are in
                // place.
                for (int i = 0; i < nvrHolder.nvrCoverList.getItemDecorationCount(); i++) {
                    nvrHolder.nvrCoverList.removeItemDecorationAt(i);
                }
                LinearLayout.LayoutParams recyclerViewLp = (LinearLayout.LayoutParams) nvrHolder.nvrCoverList.getLayoutParams();
                // Expanded shows every child in a vertical list. Collapsed shows a horizontal
                // preview grid only when there is more than one child and the device is online,
                // otherwise the single cover view. For example, an online NVR with 3 children gets
                // 2 rows, an online camera with 2 children gets 1 row, and an offline NVR falls
                // back to gridCoverView.
                if (isExpanded(deviceBean)) {
                    nvrHolder.nvrCoverList.setVisibility(View.VISIBLE);
                    nvrHolder.gridCoverView.setVisibility(View.GONE);
                    nvrHolder.expendIv.setImageResource(R.drawable.list_pack_up);
                    nvrHolder.nvrCoverList.setLayoutManager(new LinearLayoutManager(nvrHolder.nvrCoverList.getContext(), LinearLayoutManager.VERTICAL, false));
                    nvrHolder.nvrCoverList.setAdapter(new NVRCoverAdapter.GridCoverAdapter(deviceBean, listener));
                    replaceItemDecoration(nvrHolder.nvrCoverList, subDecoration);
                } else {
                    nvrHolder.expendIv.setImageResource(R.drawable.list_pack_down);
                    if (deviceBean.getChildCount() > 1 && deviceBean.isOnline()) {
                        nvrHolder.nvrCoverList.setVisibility(View.VISIBLE);
                        nvrHolder.gridCoverView.setVisibility(View.GONE);
                        nvrHolder.nvrCoverList.setLayoutManager(
                                new GridLayoutManager(nvrHolder.nvrCoverList.getContext(),
                                        deviceBean.getChildCount() > 2 && deviceBean.isNVR() ? SPAN_COUNT_NVR : SPAN_COUNT_SINGLE,
                                        LinearLayoutManager.HORIZONTAL, false));
                        nvrHolder.nvrCoverList.setAdapter(new NVRCoverAdapter.CoverAdapter(deviceBean, listener));
                        replaceItemDecoration(nvrHolder.nvrCoverList, getItemDecoration(deviceBean));
                    } else {
                        nvrHolder.gridCoverView.setVisibility(View.VISIBLE);
                        nvrHolder.nvrCoverList.setVisibility(View.GONE);
                    }
                }
                // The margin is reset on the existing params object and reapplied, since only
                // setLayoutParams makes the view take the change.
                recyclerViewLp.bottomMargin = 0;
                nvrHolder.nvrCoverList.setLayoutParams(recyclerViewLp);
            } else if (payload.equals(IPCAppBaseConstants.PAYLOAD_SIGNAL_CHANGED)
                    || payload.equals(IPCAppBaseConstants.PAYLOAD_STATUS_CHANGED)) {
                // For a non-NVR, only the signal payload touches the cover view's Wi-Fi state; a
                // status payload there only refreshes the red dot below. For an NVR the same
                // payload is forwarded to every nested item so each child does its own partial
                // bind.
                if (!deviceBean.isNVR()) {
                    if (payload.equals(IPCAppBaseConstants.PAYLOAD_SIGNAL_CHANGED)) {
                        nvrHolder.gridCoverView.updateWifiStatus(deviceBean.isOnline(), IpcCommonUtils.getSignalLevel(deviceBean));
                    }
                } else {
                    if (nvrHolder.nvrCoverList.getAdapter() != null) {
                        nvrHolder.nvrCoverList.getAdapter().notifyItemRangeChanged(0, nvrHolder.nvrCoverList.getAdapter().getItemCount(), payload);
                    }
                }
                // A negative channel ID is clamped to 0 before the legacy check. The red dot is
                // always hidden for isOthers devices, and otherwise shown when an upgrade reminder
                // is due or the legacy check passes.
                boolean isLegacyDevice = IpcCommonUtils.isLegacyDeviceSupported(deviceBean.getCloudDeviceID(), Math.max(deviceBean.getChannelID(), 0));
                nvrHolder.redDotIv.setVisibility(deviceBean.isOthers() ? View.GONE : (IpcCommonUtils.shouldRemindDeviceUpgrade(deviceBean) || isLegacyDevice) ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        DeviceBean deviceBean = deviceList.get(position);
        // The holder's view type came from this device's type, so this cast matches the holder
        // built in onCreateDataViewHolder.
        if (holder.getItemViewType() == 5) {
            DeviceListViewHolders.ListItemHolder holderLocal = (DeviceListViewHolders.ListItemHolder) holder;
            holderLocal.nameTv.setText(deviceBean.getAlias());
            // On solar rows the settings icon goes through showMoreMenu: loading devices report a
            // loading click, ready NVRs open settings directly, and everything else opens the
            // popup menu.
            holderLocal.settingIv.setOnClickListener(view -> showMoreMenu(deviceBean, view));

            // Same clamp to 0 for a negative channel ID as in bindWithPayloads, written as a
            // conditional.
            boolean isLegacyDevice = IpcCommonUtils.isLegacyDeviceSupported(deviceBean.getCloudDeviceID(), deviceBean.getChannelID() < 0 ? 0 : deviceBean.getChannelID());
            holderLocal.redDotIv.setVisibility(deviceBean.isOthers() ? View.GONE : (IpcCommonUtils.shouldRemindDeviceUpgrade(deviceBean) || isLegacyDevice) ? View.VISIBLE : View.GONE);

            // The info icon appears only for local-only devices, but its listener is set either
            // way.
            holderLocal.bindIv.setVisibility(deviceBean.isLocalOnly() ? View.VISIBLE : View.GONE);
            holderLocal.bindIv.setOnClickListener(view -> onInfoIconClick(deviceBean, view));

            holderLocal.statusDotIv.setImageResource(deviceBean.isOnline()
                    ? R.drawable.device_online_green
                    : R.drawable.device_offline_gray);
            holderLocal.onlineTv.setText(deviceBean.isOnline()
                    ? context.getResources().getString(R.string.devicelist_nvr_channel_online)
                    : context.getResources().getString(R.string.devicelist_nvr_channel_offline));

            SolarSystemStatus solarSystemStatus = deviceBean.getSolarSystemStatus();

            // Power, charging and exception details are shown only while the device is online,
            // though their values are still bound so they are current when it comes back.
            holderLocal.detailLayout.setVisibility(deviceBean.isOnline() ? View.VISIBLE : View.GONE);
            // Remaining power is printed as a percentage, for example 85 becomes "85%", and its
            // color comes from SolarColorUtils for that same level.
            if (solarSystemStatus != null && solarSystemStatus.isNotEmpty()) {
                holderLocal.remainingPowerTv.setText(String.format("%d%%", solarSystemStatus.getEleNum()));
                holderLocal.remainingPowerTv.setTextColor(ContextCompat.getColor(context, SolarColorUtils.Companion.getPowerColorRes(solarSystemStatus.getEleNum())));
                ChartUtils.setChargingState(holderLocal.chargingIv, solarSystemStatus.isCharging());
                holderLocal.statusExceptionView.showStatus(solarSystemStatus);
            } else {
                // With no solar status, a placeholder is shown, and the charging icon and stale
                // exception markers are cleared.
                holderLocal.remainingPowerTv.setText("--");
                holderLocal.remainingPowerTv.setTextColor(ContextCompat.getColor(context, R.color.black_353535_80));
                ChartUtils.setChargingState(holderLocal.chargingIv, false);
                holderLocal.statusExceptionView.clearStatus();
            }

            //pg for Loading
            if (deviceBean.isLoading()) {
                holderLocal.loadingBar.setVisibility(View.VISIBLE);
            } else {
                holderLocal.loadingBar.setVisibility(View.GONE);
            }
            // Solar rows get no holder for expansion, so tapping an expandable solar device
            // changes expandedDevices but rebuilds no nested list.
            bindItemClick(holderLocal.itemView, deviceBean, listener);
        } else {
            DeviceListViewHolders.NvrGroupHolder nvrHolder = (DeviceListViewHolders.NvrGroupHolder) holder;
            // The help view on the cover reports onHelpClick for this row's device; the listener
            // is replaced on every bind so a recycled holder never keeps an old device.
            nvrHolder.gridCoverView.setHelpViewOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onHelpClick(deviceBean);
                }
            });

            // Passing the holder lets an expand or collapse tap rebuild this row's nested list in
            // place, without notifying the adapter.
            bindClickListeners(nvrHolder.itemView, deviceBean, listener, nvrHolder);
            bindGridItem(nvrHolder, deviceBean, isExpanded(deviceBean), listener);
            nvrHolder.gridCoverView.bindDevice(deviceBean);
            IpcCommonUtils.updateWifiSignal(nvrHolder.gridCoverView, deviceBean, deviceBean.getListType());
            // A device that cannot expand, or has no children, shows only the cover view;
            // otherwise bindNestedList decides between the vertical list, the preview grid and the
            // cover.
            if (!deviceBean.isExpandable() || (deviceBean.getChildCount() == 0)) {
                nvrHolder.nvrCoverList.setVisibility(View.GONE);
                nvrHolder.gridCoverView.setVisibility(View.VISIBLE);
            } else {
                bindNestedList(nvrHolder, deviceBean);
            }
            // This repeats the multi-sensor binding done in bindGridItem, and its listener
            // replaces that one, so on this path a tap reports onMultiSensorClick even while the
            // device is loading.
            if (deviceBean.isSupportMultiSensor() && !deviceBean.isOthers()) {
                nvrHolder.syncPreviewIv.setVisibility(View.VISIBLE);
                nvrHolder.syncPreviewIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onMultiSensorClick(deviceBean);
                        }
                    }
                });
            } else {
                nvrHolder.syncPreviewIv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shared by the solar row's settings icon. Loading devices only report onLoadingClick. An NVR
     * that needs neither a password nor initialization goes straight to onSettingsClick. Every
     * other case opens the popup menu.
     */
    private void showMoreMenu(DeviceBean device, View v) {
        if (device.isLoading()) {
            if (null != listener) {
                listener.onLoadingClick(device);
            }
        } else {
            if (device.isNVR() && !device.needSetPassword()
                    && !device.needInitialize()) {
                listener.onSettingsClick(device);
            } else {
                // A new popup is built on every tap and stored statically, so dismissMorePopup and
                // updateMorePopupAlarm reach this one.
                sPopupWindow =
                        new MoreMenuPopupWindow(v.getContext(), device, listener);
                sPopupWindow.showAsDropDown(v);
            }
        }
    }

    private void onInfoIconClick(DeviceBean device, View v) {
        if (null != listener) {
            listener.onInfoClick(device);
        }
    }

    /**
     * Picks nvrDecoration when there are more than two children and the device is either an NVR or
     * not multi-sensor; otherwise defaultDecoration. For example, an NVR with 4 children or a
     * plain camera with 3 gets nvrDecoration, while a multi-sensor camera with 3 or any device
     * with 2 gets defaultDecoration.
     */
    private RecyclerView.ItemDecoration getItemDecoration(DeviceBean deviceBean) {
        if (deviceBean.isNVR() && deviceBean.getChildCount() > 2) {
            return nvrDecoration;
        } else if (!deviceBean.isSupportMultiSensor() && deviceBean.getChildCount() > 2) {
            return nvrDecoration;
        } else {
            return defaultDecoration;
        }
    }

    /**
     * Removes decorations by index and then adds the given one; synchronized on the adapter
     * instance. Both nested-list rebuild paths call it after the layout manager and adapter are
     * set.
     */
    private synchronized void replaceItemDecoration(RecyclerView recyclerView, RecyclerView.ItemDecoration decoration) {
        for (int i = 0; i < recyclerView.getItemDecorationCount(); i++) {
            recyclerView.removeItemDecorationAt(i);
        }
        recyclerView.addItemDecoration(decoration);
    }

    /**
     * Binds the header part of a grid row: name, red dot, settings, expand arrow, storage,
     * local-only details, multi-sensor icon and the loading bar. Static, so it reaches the popup
     * only through sPopupWindow and gets the listener as a parameter.
     */
    protected static void bindGridItem(final DeviceListViewHolders.NvrGroupHolder holder, final DeviceBean device, boolean isExpand, final DeviceItemListener listener) {
        holder.nameTv.setText(device.getAlias());
        holder.settingIv.setVisibility(View.VISIBLE);
        boolean isLegacyDevice = IpcCommonUtils.isLegacyDeviceSupported(device.getCloudDeviceID(), Math.max(device.getChannelID(), 0));
        holder.redDotIv.setVisibility(device.isOthers() ? View.GONE : (IpcCommonUtils.shouldRemindDeviceUpgrade(device) || isLegacyDevice) ? View.VISIBLE : View.GONE);

        // Same decision as showMoreMenu: a loading click, direct settings for a ready NVR, or the
        // popup menu.
        holder.settingIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (device.isLoading()) {
                    if (null != listener) {
                        listener.onLoadingClick(device);
                    }
                } else {
                    if (device.isNVR() && !device.needSetPassword()
                            && !device.needInitialize()) {
                        listener.onSettingsClick(device);
                    } else {
                        sPopupWindow =
                                new MoreMenuPopupWindow(v.getContext(), device, listener);
                        sPopupWindow.showAsDropDown(v);
                    }
                }
            }
        });

        // The arrow is hidden while loading, when not expandable, or for subtype 3 with no
        // children. Since && binds tighter than ||, the last test is (subType == 3 && childCount
        // == 0), so an expandable subtype 3 device with 2 children still shows it.
        if (device.isLoading()
                || !device.isExpandable()
                || device.getSubType() == 3 && device.getChildCount() == 0) {
            holder.expendIv.setVisibility(View.GONE);
        } else {
            holder.expendIv.setVisibility(View.VISIBLE);
            holder.expendIv.setImageResource(isExpand ? R.drawable.list_pack_up : R.drawable.list_pack_down);
        }

        // The storage icon and its listener are set only when storage is available; when hidden,
        // an earlier listener may remain on the recycled view, but the view is gone.
        boolean isSupportSDStorage = IpcCommonUtils.hasAvailableStorage(device, device.getListType());
        holder.sdcardIv.setVisibility(isSupportSDStorage ? View.VISIBLE : View.GONE);
        if (isSupportSDStorage) {
            holder.sdcardIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (device.isLoading()) {
                        if (null != listener) {
                            listener.onLoadingClick(device);
                        }
                    } else {
                        if (null != listener) {
                            listener.onListActionClick(device);
                        }
                    }

                }
            });
        }

        // Local-only devices show their IP plus a type icon: type 0 picks item_type_ipc and every
        // other type item_type_nvr. Every sub view is toggled explicitly so a recycled row never
        // keeps another device's state.
        if (device.isLocalOnly()) {
            holder.subLayout.setVisibility(View.VISIBLE);
            holder.subTv.setVisibility(View.VISIBLE);
            holder.subIv.setVisibility(View.VISIBLE);
            holder.subLocalTv.setVisibility(View.VISIBLE);
            holder.subIv.setImageResource(device.getType() == 0 ? R.drawable.item_type_ipc : R.drawable.item_type_nvr);
            holder.subTv.setText(device.getIP());
        } else {
            holder.subLayout.setVisibility(View.GONE);
            holder.subTv.setVisibility(View.GONE);
            holder.subIv.setVisibility(View.GONE);
            holder.subLocalTv.setVisibility(View.GONE);
        }

        holder.bindIv.setVisibility(device.isLocalOnly() ? View.VISIBLE : View.GONE);
        holder.bindIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onInfoClick(device);
                }
            }
        });

        // This listener checks loading first; onBindDataViewHolder installs its own afterwards for
        // grid rows.
        if (device.isSupportMultiSensor() && !device.isOthers()) {
            holder.syncPreviewIv.setVisibility(View.VISIBLE);
            holder.syncPreviewIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (device.isLoading()) {
                        if (null != listener) {
                            listener.onLoadingClick(device);
                        }
                    } else {
                        if (listener != null) {
                            listener.onMultiSensorClick(device);
                        }
                    }
                }
            });
        } else {
            holder.syncPreviewIv.setVisibility(View.GONE);
        }

        //pg for Loading
        if (device.isLoading()) {
            holder.loadingBar.setVisibility(View.VISIBLE);
        } else {
            holder.loadingBar.setVisibility(View.GONE);
        }
    }

    /**
     * Row click binding for solar rows, with no holder to rebuild.
     */
    private void bindItemClick(View itemView, DeviceBean device, DeviceItemListener listener) {
        bindClickListeners(itemView, device, listener, null);
    }

    /**
     * Tap handling: loading devices report onLoadingClick. An offline device that is not
     * local-only ignores the tap. A non-expandable device reports onItemClick. An expandable one
     * toggles its entry in expandedDevices and rebuilds the nested list when a holder is given. A
     * long click returns the listener's answer, or false with no listener so the event is not
     * consumed.
     */
    private void bindClickListeners(View itemView, final DeviceBean device, final DeviceItemListener listener, final DeviceListViewHolders.NvrGroupHolder holderForExpand) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (device.isLoading()) {
                    if (null != listener) {
                        listener.onLoadingClick(device);
                    }
                } else {
                    if (!device.isOnline() && !device.isLocalOnly()) {
                        return;
                    } else {
                        if (!device.isExpandable()) {//Unexpandable DeviceBean item
                            if (listener != null) {
                                listener.onItemClick(device);
                            }
                        } else {
                            // The toggle sends no notifyItemChanged; bindNestedList is the only
                            // visual update, and it also flips the arrow icon.
                            if (isExpanded(device)) {
                                expandedDevices.remove(device);
                            } else {
                                expandedDevices.add(device);
                            }
                            if (holderForExpand != null) {
                                bindNestedList(holderForExpand, device);
                            }
                        }
                    }
                }
            }
        });

        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    return listener.onItemLongClick(device);
                }
                return false;
            }
        });
    }

    /**
     * Both the cover view and the nested list are hidden first, and then exactly one is shown.
     * Expanded with no children shows the cover. Expanded with children shows a vertical
     * GridCoverAdapter list. Collapsed follows the same preview-grid rule as bindWithPayloads.
     */
    private void bindNestedList(final DeviceListViewHolders.NvrGroupHolder holder, final DeviceBean deviceBean) {
        holder.nvrCoverList.setVisibility(View.GONE);
        holder.gridCoverView.setVisibility(View.GONE);
        LinearLayout.LayoutParams recyclerViewLp = (LinearLayout.LayoutParams) holder.nvrCoverList.getLayoutParams();
        holder.expendIv.setImageResource(isExpanded(deviceBean) ? R.drawable.list_pack_up : R.drawable.list_pack_down);
        if (isExpanded(deviceBean)) {
            if (deviceBean.getChildCount() == 0) {
                holder.gridCoverView.setVisibility(View.VISIBLE);
            } else {
                holder.nvrCoverList.setVisibility(View.VISIBLE);
                // Nested scrolling is turned off so the inner vertical list does not take part in
                // the outer list's scrolling.
                holder.nvrCoverList.setNestedScrollingEnabled(false);
                holder.nvrCoverList.setLayoutManager(new LinearLayoutManager(holder.nvrCoverList.getContext(), RecyclerView.VERTICAL, false));
                holder.nvrCoverList.setAdapter(new NVRCoverAdapter.GridCoverAdapter(deviceBean, listener));
                replaceItemDecoration(holder.nvrCoverList, subDecoration);
            }
        } else {
            if (deviceBean.getChildCount() > 1 && deviceBean.isOnline()) {
                holder.nvrCoverList.setVisibility(View.VISIBLE);
                holder.nvrCoverList.setLayoutManager(
                        new GridLayoutManager(holder.nvrCoverList.getContext(),
                                deviceBean.getChildCount() > 2 && deviceBean.isNVR() ? SPAN_COUNT_NVR : SPAN_COUNT_SINGLE,
                                LinearLayoutManager.HORIZONTAL, false));
                holder.nvrCoverList.setAdapter(new NVRCoverAdapter.CoverAdapter(deviceBean, listener));
                replaceItemDecoration(holder.nvrCoverList, getItemDecoration(deviceBean));
            } else {
                holder.gridCoverView.setVisibility(View.VISIBLE);
            }
        }
        recyclerViewLp.bottomMargin = 0;
        holder.nvrCoverList.setLayoutParams(recyclerViewLp);
    }

    /**
     * Linear search through expandedDevices using DeviceBean equality.
     */
    boolean isExpanded(DeviceBean bean) {
        return expandedDevices.contains(bean);
    }

    /**
     * The short-circuit adds only when the bean is not already present, so it never adds a
     * duplicate and returns true only on a real change. The adapter itself is sent as the payload
     * so bindWithPayloads rebuilds the nested list instead of the whole row. For example, with a
     * header and the bean at index 2, item 3 is notified.
     */
    boolean expandItem(DeviceBean bean) {
        boolean changed = !isExpanded(bean) && expandedDevices.add(bean);
        if (changed) {
            int pos = deviceList.indexOf(bean);
            int adaptedPos = headerView != null ? pos + 1 : pos;
            notifyItemChanged(adaptedPos, this);
        }
        return changed;
    }

    /**
     * List.remove reports whether the bean was found, so collapsing an already collapsed device
     * notifies nothing and returns false.
     */
    boolean collapseItem(DeviceBean bean) {
        boolean changed = expandedDevices.remove(bean);
        if (changed) {
            int pos = deviceList.indexOf(bean);
            int adaptedPos = headerView != null ? pos + 1 : pos;
            notifyItemChanged(adaptedPos, this);
        }
        return changed;
    }

    /**
     * Inverse of the mapping in expandItem: turns an adapter position into a deviceList index. It
     * gives -1 while the empty view is shown, and with a header, position 3 becomes index 2.
     */
    final int getAdjustedPosition(int position) {
        if (emptyViewShowing) {
            return -1;
        }
        return headerView != null ? position - 1 : position;
    }

    /**
     * Per-device action menu. Each row is shown or hidden from the device's state when the menu is
     * built, and menuItemCount counts the counted rows so showAsDropDown can estimate the popup's
     * height.
     */
    public static class MoreMenuPopupWindow extends PopupWindow {
        private DeviceItemListener listener;
        private DeviceBean device;
        private int menuItemCount;

        public MoreMenuPopupWindow(Context context, DeviceBean device, DeviceItemListener listener) {
            // Inflated without a parent, sized to wrap its content, and created focusable by the
            // last constructor argument.
            super(LayoutInflater.from(context).inflate(R.layout.devicelist_listitem_more_popup_window, null)
                    , ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            this.listener = listener;
            this.device = device;
            // Reset before setupMenuItems, which adds one per counted row.
            menuItemCount = 0;
            setupMenuItems();
        }

        /**
         * Network state is read once, when the menu is built. The alarm and upgrade rows stay
         * visible offline but get no click listener, so they are inert until a new menu is built.
         */
        private void setupMenuItems() {
            boolean isNetworkConnected = (DeviceUtils.isNetworkConnected(getContentView().getContext()));
            View v = getContentView();
            setTouchable(true);
            setOutsideTouchable(true);
            setBackgroundDrawable(new BitmapDrawable());
            // The alarm row needs an online, cloud-bound, non-NVR, non-doorbell device that
            // supports message push and is not in the isOthers group.
            boolean showAlarmOnMenu = !device.isOthers() && device.isOnline() && !device.isLocalOnly() && !device.isNVR() && device.isSupportMessagePush() && !device.isDoorBell();
            boolean isAlarmOn = device.isMessagePushOn();

            // alarm status
            View moreMenuAlarmOnLayout = v.findViewById(R.id.devicelist_listitem_more_popup_window_alarm_layout);
            if (showAlarmOnMenu) {
                menuItemCount++;
                // Restricted share users see the row dimmed, and a tap reports
                // onAlarmDisabledClick instead of toggling. The alarm row does not dismiss the
                // menu; updateMorePopupAlarm refreshes it in place.
                moreMenuAlarmOnLayout.setAlpha(device.isShareUserAndOnlySupportVideoPlay() ? ALPHA_DISABLED : ALPHA_ENABLED);
                moreMenuAlarmOnLayout.setVisibility(View.VISIBLE);
                updateAlarmItem(isAlarmOn, isNetworkConnected && !device.isLocalOnly());
                if (isNetworkConnected) {
                    moreMenuAlarmOnLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                if (device.isShareUserAndOnlySupportVideoPlay()) {
                                    listener.onAlarmDisabledClick();
                                } else {
                                    listener.onAlarmToggleClick(device);
                                }
                            }
                        }
                    });
                }
            } else {
                moreMenuAlarmOnLayout.setVisibility(View.GONE);
            }

            // update status
            String version = IPCApplication.instance.getAppContext().devGetNewFirmwareVersion(
                    device.getDeviceID(), device.getListType());
            // The upgrade row needs an online, cloud-bound, non-NVR device that needs an upgrade
            // and is not in the isOthers group.
            boolean showUpgradeMenuItem = device.needUpgrade() && !device.isOthers() && !device.isLocalOnly() && device.isOnline() && !device.isNVR();
            View moreMenuUpgradeLayout = v.findViewById(R.id.devicelist_listitem_more_popup_window_upgrade_layout);
            if (showUpgradeMenuItem) {
                menuItemCount++;
                TextView newVersionTextView = moreMenuUpgradeLayout.findViewById(R.id.devicelist_listitem_more_popup_window_upgrade_tv);
                ImageView redDotImageView = moreMenuUpgradeLayout.findViewById(R.id.devicelist_listitem_more_popup_window_upgrade_iv);
                TextView upgradeTextView = v.findViewById(R.id.devicelist_listitem_more_popup_window_upgrade_item_tv);
                upgradeTextView.setTextColor(getContentView().getResources().getColor(isNetworkConnected ? R.color.devicelist_group_popup_menu_tv : R.color.black_28));
                //truncate version string
                String shortVersionText;
                // The version is shortened to the text before its first capital "B", with spaces
                // removed and "V" prepended, so "1.0.5 Build 7" shows as "V1.0.5". A version with
                // no "B" is shown unchanged.
                int idx = version.indexOf("B");
                if (idx < 0 || idx > version.length()) {
                    shortVersionText = version;
                } else {
                    shortVersionText = "V" + version.substring(0, idx).replace(" ", "");
                }
                newVersionTextView.setTextColor(IPCApplication.instance.getResources().getColor(R.color.red));
                newVersionTextView.setBackground(DeviceUtils.createRoundedDrawable(DeviceUtils.dpToPx(12, IPCApplication.instance), IPCApplication.instance.getResources().getColor(R.color.red_10)));
                newVersionTextView.setText(shortVersionText);
                // The icon with a red dot is used while the upgrade reminder is still set for this
                // device, channel and firmware; each icon has a dimmed variant for when there is
                // no network.
                if (IPCApplication.instance.getAppContext().AppConfigGetDevUpgradeRemind(device.getDeviceID(), device.getChannelID(), device.getFirmwareVersion())) {
                    redDotImageView.setImageResource(isNetworkConnected ? R.drawable.device_upgrade_with_red_nor : R.drawable.device_upgrade_with_red_dis);
                } else {
                    redDotImageView.setImageResource(isNetworkConnected ? R.drawable.device_upgrade : R.drawable.device_upgrade_dis);
                }
                // A restricted share user's tap reports onAlarmDisabledClick and leaves the menu
                // open; any other tap reports onUpgradeClick and then dismisses.
                moreMenuUpgradeLayout.setAlpha(device.isShareUserAndOnlySupportVideoPlay() ? ALPHA_DISABLED : ALPHA_ENABLED);
                if (isNetworkConnected) {
                    moreMenuUpgradeLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (device.isShareUserAndOnlySupportVideoPlay()) {
                                if (listener != null) {
                                    listener.onAlarmDisabledClick();
                                }
                            } else {
                                if (listener != null) {
                                    listener.onUpgradeClick(device);
                                }
                                dismiss();
                            }
                        }
                    });
                }
            } else {
                moreMenuUpgradeLayout.setVisibility(View.GONE);
            }

            // device setting
            View moreMenuSettingLayout = v.findViewById(R.id.devicelist_listitem_more_popup_window_setting_layout);
            final ImageView moreMenuIconSettingIv = moreMenuSettingLayout.findViewById(R.id.devicelist_listitem_more_popup_window_setting_iv);
            final TextView moreMenuTextSettingTv = moreMenuSettingLayout.findViewById(R.id.devicelist_listitem_more_popup_window_setting_tv);
            moreMenuSettingLayout.setVisibility(View.VISIBLE);
            menuItemCount++;
            moreMenuSettingLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onSettingsClick(device);
                    }
                    MoreMenuPopupWindow.this.dismiss();
                }
            });

            // Reonboarding
            boolean showReonboardingMenuItem = device.isSupportReonboarding() && !device.isOnline() && !device.isNVR();
            // The reonboard row is hidden first and shown only for an offline, non-NVR device that
            // supports reonboarding.
            View moreMenuReonboardLayout = v.findViewById(R.id.devicelist_listitem_more_popup_window_reonboard_layout);
            moreMenuReonboardLayout.setVisibility(View.GONE);
            if (showReonboardingMenuItem) {
                menuItemCount++;
                moreMenuReonboardLayout.setVisibility(View.VISIBLE);
                moreMenuReonboardLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onReonboardClick(device);
                        }
                        MoreMenuPopupWindow.this.dismiss();
                    }
                });
            }

            // unbind
            View moreMenuUnbindLayout = v.findViewById(R.id.devicelist_listitem_more_popup_window_unbind_layout);
            // The unbind row appears only while the device still needs a password or
            // initialization; its listener is attached either way.
            if (device.needSetPassword() || device.needInitialize()) {
                moreMenuUnbindLayout.setVisibility(View.VISIBLE);
            } else {
                moreMenuUnbindLayout.setVisibility(View.GONE);
            }
            moreMenuUnbindLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (listener != null) {
                        listener.onUnbindClick(device);
                    }
                    MoreMenuPopupWindow.this.dismiss();
                }
            });
        }

        /**
         * Public so updateMorePopupAlarm can refresh an open menu after a toggle. With no network,
         * the text turns gray and the icon uses its disabled variant; the on or off state picks
         * the icon and the label.
         */
        public void updateAlarmItem(boolean alarmOn, boolean networkConnected) {
            View v = getContentView();
            View moreMenuAlarmOnLayout = v.findViewById(R.id.devicelist_listitem_more_popup_window_alarm_layout);
            ImageView moreMenuAlarmIcon = moreMenuAlarmOnLayout.findViewById(R.id.devicelist_listitem_more_popup_window_alarm_iv);
            TextView moreMenuAlarmTextTv = moreMenuAlarmOnLayout.findViewById(R.id.devicelist_listitem_more_popup_window_alarm_tv);
            moreMenuAlarmTextTv.setTextColor(v.getResources().getColor(networkConnected ? R.color.black_80 : R.color.black_28));
            if (alarmOn) {
                moreMenuAlarmIcon.setImageResource(networkConnected ? R.drawable.device_alarm_on : R.drawable.device_alarm_on_dis);
                moreMenuAlarmTextTv.setText(v.getContext().getString(R.string.devicelist_listitem_message_open));
            } else {
                moreMenuAlarmIcon.setImageResource(networkConnected ? R.drawable.device_alarm_off_nor : R.drawable.device_alarm_off_dis);
                moreMenuAlarmTextTv.setText(v.getContext().getString(R.string.devicelist_listitem_message_closed));
            }
        }

        /**
         * Overrides the drop-down placement with showAtLocation. Height is estimated as
         * menuItemCount row heights plus a top margin, and x is the screen width minus the menu
         * width. If the space below the anchor is negative, the menu is placed bottom-aligned; for
         * example a 2000 px screen, 60 px status bar, anchor at 1700, 400 px menu and distance 100
         * give -260, so y = 2000 - 400 - 60 = 1540. Otherwise y is the anchor's top plus
         * distanceToAnchor.
         */
        @Override
        public void showAsDropDown(final View anchor) {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            int popupWindowHeight = menuItemCount * anchor.getResources().getDimensionPixelOffset(R.dimen.devicelist_gridmode_popupwindow_column_height) +
                    anchor.getResources().getDimensionPixelOffset(R.dimen.devicelist_gridmode_popupwindow_top_margin);
            int anchorWidth = anchor.getResources().getDimensionPixelOffset(R.dimen.devicelist_more_popup_window_width);
            int statusBarHeight = DeviceUtils.getStatusBarHeight(anchor.getContext());
            int[] screenSize = DeviceUtils.getDisplaySize(anchor.getContext());
            // The anchor's height minus a dimension offset, so the menu's top lands that many
            // pixels above the anchor's bottom edge.
            int distanceToAnchor = anchor.getHeight()
                    - anchor.getResources().getDimensionPixelOffset(R.dimen.devicelist_gridmode_popupwindow_distance_to_anchor_top);
            if (screenSize[1] - statusBarHeight - location[1] - popupWindowHeight - distanceToAnchor < 0) { //屏幕高度 - 状态栏高度 - 触摸点当前的位置 - PopupWindow的高度
                // The bottom-anchored animation goes with the bottom-aligned position, and the
                // top-anchored one with the position below the anchor.
                setAnimationStyle(R.style.popup_anim_end_bottom_anchor);
                int gravityX = ChartUtils.GravityHelper.getHorizontalGravity(anchor);
                showAtLocation(anchor, Gravity.TOP | gravityX, screenSize[0] - anchorWidth, screenSize[1] - popupWindowHeight - statusBarHeight);
            } else {
                setAnimationStyle(R.style.popup_anim_end_top_anchor);
                int gravityX = ChartUtils.GravityHelper.getHorizontalGravity(anchor);
                showAtLocation(anchor, Gravity.TOP | gravityX, screenSize[0] - anchorWidth, location[1] + distanceToAnchor);
            }
        }
    }

    /**
     * Acts on the last menu created by any adapter instance, since the reference is static and
     * never cleared here.
     */
    public void dismissMorePopup() {
        if (sPopupWindow != null) {
            sPopupWindow.dismiss();
        }
    }

    /**
     * Always passes true for the network flag, so the alarm row is drawn in its enabled colors
     * whatever the network state was when the menu was built.
     */
    public void updateMorePopupAlarm(boolean alarmOn) {
        if (sPopupWindow != null) {
            sPopupWindow.updateAlarmItem(alarmOn, true);
        }
    }

    /**
     * Extends the cover click contract so the same listener can be handed to NVRCoverAdapter's
     * cover adapters; the adapter and its popup menu report every row, icon and menu-row action
     * through it.
     */
    interface DeviceItemListener extends NVRCoverAdapter.CoverClickListener {
        void onItemClick( DeviceBean device);

        void onDetailClick(DeviceBean device);

        void onSettingsClick(DeviceBean device);

        void onMultiSensorClick(DeviceBean device);

        void onInfoClick(DeviceBean device);

        void onUnbindClick(DeviceBean device);

        void onReonboardClick(DeviceBean device);

        void onUpgradeClick(DeviceBean device);

        void onAlarmToggleClick(DeviceBean device);

        /**
         * Called when a share user who may only play video taps a restricted menu item.
         */
        void onAlarmDisabledClick();

        /**
         * @param device the long clicked device
         * @return false do not consume the long click
         */
        boolean onItemLongClick(DeviceBean device);

        /**
         * Reported when the help view on a grid row's cover is tapped.
         */
        void onHelpClick(DeviceBean device);

        void onChannelChanged(DeviceBean nvrBean, int channelIndex);

        /**
         * Reported by the storage icon when the device is not loading.
         */
        void onListActionClick(DeviceBean device);
    }
}
