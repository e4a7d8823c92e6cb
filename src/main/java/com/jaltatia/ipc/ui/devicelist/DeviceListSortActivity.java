/*
 * Lets the user reorder the devices of one group by dragging them, then saves the new order.
 * onCreate reads the list mode, picks a layout and loads the group's devices. initViews then
 * builds either the grid adapter, with stacked and tilted cards, or the list adapter, each with
 * its own decoration and drag callback. The drag callbacks swap entries in the shared deviceList
 * and set orderChanged. The confirm button writes that list back and, on success, returns a result
 * and posts DeviceOrderChangedEvent.
 */
package com.jaltatia.ipc.ui.devicelist;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.core.rx.RxBus;
import com.jaltatia.ipc.feature.device.model.ListMode;
import com.jaltatia.ipc.feature.solar.bean.SolarSystemStatus;
import com.jaltatia.ipc.ui.devicelist.DeviceListViewHolders.GroupItemHolder;
import com.jaltatia.ipc.ui.devicelist.DeviceListViewHolders.ListItemHolder;
import com.jaltatia.ipc.ui.devicelist.DeviceListViewHolders.NvrGroupHolder;
import com.jaltatia.ipc.util.AppComponentProvider;
import com.jaltatia.ipc.util.ChartUtils;
import com.jaltatia.ipc.util.IpcCommonUtils;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import events.DeviceOrderChangedEvent;

import com.jaltatia.ipc.ui.devicelist.SolarColorUtils;

public class DeviceListSortActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "DeviceListSortActivity";

    private static final String LIST_MODE_KEY = "listmode";
    private static final String LIST_TYPE_KEY = "listtype";
    private static final String GROUP_ID_KEY = "groupID";


    /**
     * The group's devices in display order. Both adapters read this list directly and DragCallback
     * swaps its entries, so after dragging it is exactly what saveOrder writes back.
     */
    private ArrayList<DeviceBean> deviceList;
    /**
     * 2 selects the grid layout and 1 the list layout; 0 is logged and treated as 1.
     * isStatusBarDarkFont and getStatusBarColor also read it.
     */
    private int listMode;
    private String groupId;
    private ItemTouchHelper itemTouchHelper;
    private RecyclerView.Adapter adapter;
    private RecyclerView recyclerView;

    /**
     * Set by DragCallback.onMove on the first real swap. While it is false, confirming just
     * finishes without writing anything.
     */
    private boolean orderChanged = false;

    private DeviceListDataSource deviceManager;

    /**
     * Must run after setContentView and before initViews, because the adapters are built around
     * deviceList.
     */
    private void initData() {
        deviceManager = AppComponentProvider.getDeviceListAppContext();
        getIntent().getIntExtra(LIST_TYPE_KEY, 0);
        groupId = getIntent().getStringExtra(GROUP_ID_KEY);
        deviceList = deviceManager.devGetGroupDeviceList(groupId);
    }

    /**
     * Wires the confirm and back buttons, then picks the adapter, decoration and drag callback by
     * listMode. A mode outside 0, 1 and 2 leaves itemTouchHelper null, and the check at the end
     * turns that into finish().
     */
    private void initViews() {
        findViewById(R.id.devicelist_sort_confirm_tv).setOnClickListener(this);
        findViewById(R.id.back_iv).setOnClickListener(this);
        recyclerView = findViewById(R.id.devicelist_sort_recyclerview);

        RecyclerView.ItemDecoration itemDecoration = null;
        // Grid mode: ListItemDecoration makes the cards overlap, and ZOrderDragCallback keeps
        // their per-position elevation consistent while dragging.
        switch (listMode) {
            case 2:
                adapter = new GridDeviceAdapter(deviceList);
                itemDecoration = new ListItemDecoration(this);
                itemTouchHelper = new ItemTouchHelper(new ZOrderDragCallback(this));
                break;
            // Mode 0 only adds a log line and then runs the mode 1 setup.
            case 0:
                Logger.d(TAG, "Warning:invalid mode " + ", use default list mode");
                // falls through to list mode
            case 1:
                adapter = new ListGroupAdapter(deviceList);
                // Every row except the last gets device_cover_grid_margin below it, and the last
                // gets devicelist_sort_padding_bottom_list. With 4 rows, positions 0 to 2 get the
                // margin and position 3 gets the padding.
                itemDecoration = new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                        super.getItemOffsets(outRect, view, parent, state);
                        if (parent.getChildAdapterPosition(view) != parent.getAdapter().getItemCount() - 1) {
                            outRect.bottom = getResources().getDimensionPixelOffset(R.dimen.device_cover_grid_margin);
                        } else {
                            outRect.bottom = getResources().getDimensionPixelOffset(R.dimen.devicelist_sort_padding_bottom_list);
                        }
                    }
                };
                // List rows are lifted only while they are held.
                itemTouchHelper = new ItemTouchHelper(new ElevateOnSelectCallback(this));
                break;
        }

        recyclerView.setAdapter(adapter);
        // Both modes use a vertical LinearLayoutManager. The stacked grid-mode look comes from the
        // decoration's negative offsets and the per-item translationZ, not from a grid layout
        // manager.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(itemDecoration);

        // Null only when listMode matched no case above.
        if (itemTouchHelper == null) {
            Logger.d(TAG, "error invalid mode");
            finish();
        } else {
            itemTouchHelper.attachToRecyclerView(recyclerView);
        }

    }

    /**
     * Writes the list only if a drag actually changed it. A return of 0 counts as success: the
     * activity sets result code 1 with setting_need_refresh, finishes and posts
     * DeviceOrderChangedEvent. Any other value keeps the screen open with a failure toast, so the
     * user can confirm again.
     */
    private void saveOrder() {
        if (orderChanged) {
            int ret = appContext.devUpdateGroupDeviceListOrder(deviceList, groupId);
            if (ret == 0) {
                Intent intent = new Intent();
                intent.putExtra("setting_need_refresh", true);
                setResult(1, intent);
                finish();
                RxBus.get().post(new DeviceOrderChangedEvent());
            } else {
                showWarningToast(getString(R.string.devicelist_sort_fail));
            }
        } else {
            finish();
        }
    }

    /**
     * Starts the sort screen without a result. listMode picks grid (2) or list (1, or 0), and
     * groupId decides which devices are loaded.
     */
    public static void launch(Context context, @ListMode int listMode, int listType, String groupId) {
        Intent intent = new Intent(context, DeviceListSortActivity.class);
        intent.putExtra(LIST_MODE_KEY, listMode);
        intent.putExtra(LIST_TYPE_KEY, listType);
        intent.putExtra(GROUP_ID_KEY, groupId);
        context.startActivity(intent);
    }

    /**
     * Puts the same extras as launch but starts from a fragment with request code 701. The
     * fragment's onActivityResult then receives result code 1 and setting_need_refresh when
     * saveOrder succeeds.
     */
    @Deprecated
    public static void launchForResult(Fragment fragment, int listMode, int listType, String groupId) {
        Intent intent = new Intent(fragment.getActivity(), DeviceListSortActivity.class);
        intent.putExtra(LIST_MODE_KEY, listMode);
        intent.putExtra(LIST_TYPE_KEY, listType);
        intent.putExtra(GROUP_ID_KEY, groupId);
        fragment.startActivityForResult(intent, 701);
    }

    /**
     * Dark status-bar text is requested only outside grid mode. Grid mode instead gets its own
     * background colour in getStatusBarColor.
     */
    @Override
    protected boolean isStatusBarDarkFont() {
        return listMode != 2;
    }

    @Override
    protected int getStatusBarColor() {
        if (listMode == 2) {
            return R.color.devicelist_sort_background_grid_mode;
        } else {
            return super.getStatusBarColor();
        }
    }

    /**
     * Back leaves through finish() without saving, so any reorder in deviceList is not written.
     * Confirm may keep the screen open if saving fails.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.devicelist_sort_confirm_tv:
                saveOrder();
                break;
            case R.id.back_iv:
                finish();
                break;
        }
    }

    /**
     * listMode is read before super.onCreate, so the status-bar overrides already see the intended
     * mode during base setup. The default of 2 makes a missing extra open the grid layout.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        listMode = getIntent().getIntExtra(LIST_MODE_KEY, 2);
        super.onCreate(savedInstanceState);

        int contentViewId = listMode == 2
                ? R.layout.activity_devicelist_sort_grid_mode
                : R.layout.activity_devicelist_sort_list_mode;
        setContentView(contentViewId);
        // initData has to come before initViews, which hands deviceList to the adapter.
        initData();
        initViews();
    }


    /**
     * List-mode adapter over the group item layout. It shows each device's name, cover and Wi-Fi
     * signal and hides the setting, badge, SD card, loading, bind and sub-label views.
     */
    private class ListGroupAdapter extends RecyclerView.Adapter<GroupItemHolder> {
        private List<DeviceBean> items;

        ListGroupAdapter(List<DeviceBean> items) {
            this.items = items;
        }

        @Override
        public void onBindViewHolder(GroupItemHolder groupHolder, int i) {
            DeviceBean bean = items.get(i);
            groupHolder.nameTv.setText(bean.getAlias());
            groupHolder.coverView.bindDevice(bean);
            IpcCommonUtils.updateWifiSignal(groupHolder.coverView, bean, 0);
            groupHolder.settingLayout.setVisibility(View.GONE);
            // expendIv can be null for this layout, hence the check.
            if (groupHolder.expendIv != null) {
                groupHolder.expendIv.setVisibility(View.GONE);
            }
            groupHolder.redDotIv.setVisibility(View.GONE);
            groupHolder.sdcardIv.setVisibility(View.GONE);
            groupHolder.loadingBar.setVisibility(View.GONE);
            groupHolder.bindIv.setVisibility(View.GONE);
            groupHolder.subLocalTv.setVisibility(View.GONE);
            groupHolder.subTv.setVisibility(View.GONE);
            groupHolder.subIv.setVisibility(View.GONE);
            groupHolder.subLayout.setVisibility(View.GONE);
        }

        @Override
        public GroupItemHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new GroupItemHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_devicelist_list_group_item, viewGroup, false));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * Grid-mode adapter with two view types. Type 5 uses the solar item layout with
     * ListItemHolder, and any other type uses the grid item layout with NvrGroupHolder. Every card
     * is tilted and gets a translationZ that grows with position, so later cards draw above
     * earlier ones where the decoration overlaps them.
     */
    private class GridDeviceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<DeviceBean> items;
        private RecyclerView.ItemDecoration decoration;

        GridDeviceAdapter(List<DeviceBean> items) {
            this.items = items;
            // Shared by every nested cover grid. In a two-row horizontal grid, adapter position /
            // 2 is the column, so the first column gets left padding and the last gets right
            // padding. With 5 children, positions 0 and 1 form column 0 and column (5 - 1) / 2 = 2
            // holds only position 4.
            decoration = new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    int index = parent.getChildAdapterPosition(view) / 2;
                    if (index == 0) {
                        outRect.left = view.getContext().getResources().getDimensionPixelOffset(R.dimen.devicelist_grid_cover_padding_horizontal);
                    }
                    if (index == (parent.getAdapter().getItemCount() - 1) / 2) {
                        outRect.right = view.getContext().getResources().getDimensionPixelOffset(R.dimen.devicelist_grid_cover_padding_horizontal);
                    }
                }
            };
        }

        /**
         * Tilts the card back by 3 degrees around the middle of its top edge once its width is
         * known. Setting TAG as the view tag marks the view as done, so later pre-draw passes skip
         * the work. The listener stays registered and always lets drawing go ahead. On HUAWEI or
         * HONOR devices at API 24 to 27 the tilt is skipped, but the tag is still set.
         */
        private void applyPreDrawRotation(View itemView) {
            itemView.getViewTreeObserver().addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            if (itemView.getTag() != TAG) {
                                itemView.setTag(TAG);
                                String brand = android.os.Build.BRAND;
                                if (brand.equalsIgnoreCase("huawei") || brand.equalsIgnoreCase("HONOR")) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                                        Logger.d(TAG, "Unable to setRotationX , skip the step" + brand);
                                        return true;
                                    }
                                }
                                itemView.setPivotX(itemView.getWidth() / 2);
                                itemView.setPivotY(0f);
                                itemView.setRotationX(-3.0f);
                            }
                            return true;
                        }
                    });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * The device's own type, so onCreateViewHolder picks the solar layout for type 5.
         */
        @Override
        public int getItemViewType(int pos) {
            return items.get(pos).getType();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder rvHolder, int position) {
            // translationZ is common_popup_window_z times the position, so position 3 sits three
            // units up and above position 2. ZOrderDragCallback uses the same formula while
            // dragging.
            ViewCompat.setTranslationZ(rvHolder.itemView, getResources().getDimensionPixelOffset(R.dimen.common_popup_window_z) * position);

            DeviceBean bean = items.get(position);

            // Solar card. The detail row shows only while the device is online. Battery level and
            // the charging icon come from the solar status when it has data; otherwise the card
            // shows "--" in grey with no charging icon and a cleared status view.
            if (rvHolder.getItemViewType() == 5) {
                ListItemHolder holder = (ListItemHolder) rvHolder;
                holder.nameTv.setText(bean.getAlias());
                holder.redDotIv.setVisibility(View.GONE);
                holder.statusDotIv.setImageResource(bean.isOnline() ? R.drawable.device_online_green : R.drawable.device_offline_gray);
                holder.onlineTv.setText(bean.isOnline() ? getResources().getString(R.string.devicelist_nvr_channel_online) : getResources().getString(R.string.devicelist_nvr_channel_offline));

                SolarSystemStatus solarSystemStatus = bean.getSolarSystemStatus();
                holder.detailLayout.setVisibility(bean.isOnline() ? View.VISIBLE : View.GONE);
                if (solarSystemStatus != null && solarSystemStatus.isNotEmpty()) {
                    holder.remainingPowerTv.setText(String.format("%d%%", solarSystemStatus.getEleNum()));
                    // The text colour is chosen from the battery level by SolarColorUtils.
                    holder.remainingPowerTv.setTextColor(ContextCompat.getColor(DeviceListSortActivity.this, SolarColorUtils.Companion.getPowerColorRes(solarSystemStatus.getEleNum())));
                    ChartUtils.setVisible(holder.chargingIv, solarSystemStatus.isCharging());
                    holder.statusExceptionView.showStatus(solarSystemStatus);
                    holder.statusExceptionView.setVisibility(View.VISIBLE);
                } else {
                    holder.remainingPowerTv.setText("--");
                    holder.remainingPowerTv.setTextColor(ContextCompat.getColor(DeviceListSortActivity.this, R.color.black_353535_80));
                    ChartUtils.setVisible(holder.chargingIv, false);
                    holder.statusExceptionView.clearStatus();
                }

                holder.bindIv.setVisibility(View.GONE);
                holder.loadingBar.setVisibility(View.GONE);
                holder.settingIv.setVisibility(View.GONE);

            } else {
                // Group card. An NVR with at least one channel, or a multi-sensor device, shows a
                // two-row grid of child covers when it is online with more than one child. In
                // every other case the single cover view is shown instead.
                NvrGroupHolder holder = (NvrGroupHolder) rvHolder;

                holder.nameTv.setText(bean.getAlias());

                holder.settingIv.setVisibility(View.INVISIBLE);
                holder.redDotIv.setVisibility(View.GONE);

                holder.gridCoverView.bindDevice(bean);
                IpcCommonUtils.updateWifiSignal(holder.gridCoverView, bean, 0);
                if ((bean.isNVR() && bean.getChildCount() != 0) || bean.isSupportMultiSensor()) {
                    holder.expendIv.setVisibility(View.GONE);
                    holder.expendIv.setImageResource(R.drawable.list_pack_down);
                    holder.nvrCoverList.setVisibility(View.GONE);
                    holder.gridCoverView.setVisibility(View.GONE);

                    if (bean.getChildCount() > 1 && bean.isOnline()) {
                        holder.nvrCoverList.setVisibility(View.VISIBLE);
                        holder.nvrCoverList.setLayoutManager(new GridLayoutManager(holder.nvrCoverList.getContext(), 2, RecyclerView.HORIZONTAL, false));
                        holder.nvrCoverList.setAdapter(new NVRCoverAdapter.CoverAdapter(bean, null));
                        // Removing before adding stops a recycled holder from stacking the shared
                        // decoration more than once.
                        holder.nvrCoverList.removeItemDecoration(decoration);
                        holder.nvrCoverList.addItemDecoration(decoration);
                        // Replaces the layout manager set above with one that refuses horizontal
                        // scrolling, so the cover grid stays fixed in place.
                        holder.nvrCoverList.setLayoutManager(new GridLayoutManager(holder.nvrCoverList.getContext(), 2, RecyclerView.HORIZONTAL, false) {
                            @Override
                            public boolean canScrollHorizontally() {
                                return false;
                            }
                        });
                        holder.nvrCoverList.setEnabled(false);
                    } else {
                        holder.gridCoverView.setVisibility(View.VISIBLE);
                    }

                } else {
                    holder.nvrCoverList.setVisibility(View.GONE);
                    holder.expendIv.setVisibility(View.GONE);
                    holder.gridCoverView.setVisibility(View.VISIBLE);
                }


                holder.sdcardIv.setVisibility(View.GONE);
                holder.loadingBar.setVisibility(View.GONE);
                holder.bindIv.setVisibility(View.GONE);

                holder.subLayout.setVisibility(View.GONE);
                holder.subTv.setVisibility(View.GONE);
                holder.subIv.setVisibility(View.GONE);
                holder.subLocalTv.setVisibility(View.GONE);
            }
        }

        /**
         * Inflates by view type and attaches the one-time tilt listener to each new item view.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            if (i == 5) {
                ListItemHolder itemHolder = new ListItemHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_devicelist_solar_item, viewGroup, false));
                applyPreDrawRotation(itemHolder.itemView);
                return itemHolder;
            }
            NvrGroupHolder groupHolder = new NvrGroupHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_devicelist_grid_item, viewGroup, false));
            applyPreDrawRotation(groupHolder.itemView);
            return groupHolder;
        }
    }

    /**
     * Shared drag rules: vertical drag only and no swipe. As an inner class it edits the
     * activity's deviceList and orderChanged directly. Subclasses add elevation handling on top.
     */
    class DragCallback extends ItemTouchHelper.Callback {
        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            int dragFlag = ItemTouchHelper.DOWN | ItemTouchHelper.UP;
            return makeMovementFlags(dragFlag, 0);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // Swaps the dragged entry with the target in deviceList, tells the adapter about the
            // move and marks the order as changed. Dragging B onto C in [A, B, C] gives [A, C, B].
            // Equal positions return false and change nothing.
            int fromPosition = viewHolder.getAdapterPosition();
            int targetPosition = target.getAdapterPosition();
            if (fromPosition != targetPosition) {
                orderChanged = true;
                Collections.swap(deviceList, fromPosition, targetPosition);
                adapter.notifyItemMoved(fromPosition, targetPosition);
                return true;
            }

            return false;
        }

        /**
         * The dragged item must cover 65% of the target before onMove is called, more than
         * ItemTouchHelper's default of half.
         */
        @Override
        public float getMoveThreshold(RecyclerView.ViewHolder viewHolder) {
            return 0.65f;
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
        }
    }



}
