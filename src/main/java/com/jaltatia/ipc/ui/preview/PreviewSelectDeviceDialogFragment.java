/*
 * Lets the user pick device channels for preview and returns the choice as parallel arrays of
 * device ids and channel ids. newInstance stores the previous choice in the arguments.
 * onCreateView then runs initData, which loads the device list and resolves those ids into
 * initialSelectedItems, and then initView, which builds the adapter from that preselection and
 * wires the title bar, list, sticky header, pull-to-refresh and confirm button. Pull-to-refresh
 * stores its request id, and the handler registered in onCreate matches completion events by that
 * id before calling reloadList. Confirming more than 64 channels shows a toast and keeps the
 * dialog open.
 */
package com.jaltatia.ipc.ui.preview;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.app.AppLoginInfo;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.ChannelBean;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.CheckableExpandableRecyclerViewAdapter;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.feature.device.model.SiteDataManager;
import com.jaltatia.ipc.foundation.dialog.WarningToast;
import com.jaltatia.ipc.ui.common.DeviceSelectAdapterForPreview;
import com.jaltatia.ipc.ui.common.DeviceSelectBaseAdapter;
import com.jaltatia.ipc.ui.common.StickyGroupHeader;
import com.jaltatia.ipc.ui.devicelist.DeviceListItemDecoration;
import com.jaltatia.ipc.util.IpcCommonUtils;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class PreviewSelectDeviceDialogFragment extends DialogFragment {
    public static final String TAG = PreviewSelectDeviceDialogFragment.class.getSimpleName();

    public static final String KEY_LIST_TYPE = "bundle_list_type";
    /**
     * KEY_DEV_IDS and KEY_CHANNEL_IDS hold parallel arrays: entry i pairs a device id with a
     * channel id, and a channel id of -1 means the whole device with no channel.
     */
    public static final String KEY_DEV_IDS = "bundle_dev_ids";
    public static final String KEY_CHANNEL_IDS = "bundle_channel_ids";

    public interface DeviceSelectListener {
        /**
         * Both arrays have one entry per selected channel key from the adapter, in the adapter's
         * order, and there are never more than 64 entries.
         */
        void onDevicesSelected(long[] devIds, int[] channelIds);
    }

    private View rootView;

    private ImmersionBar immersionBar;

    private IPCAppContext appContext;

    private IPCAppEvent.AppEventHandler eventHandler;

    private TitleBar titleBar;

    private WarningToast toastDialog;

    private RecyclerView recyclerView;

    private SwipeRefreshLayout swipeRefreshLayout;

    private TextView confirmTextView;

    /**
     * Created once in initData and then cleared and refilled in place by loadDeviceList; this same
     * instance is passed to the adapter and to the sticky header.
     */
    private List<DeviceBean> devices;

    /**
     * Read from the arguments and used to filter the device list only when VMS is not logged in.
     */
    private int listType;

    private DeviceSelectAdapterForPreview adapter;

    private LinearLayoutManager layoutManager;

    private StickyGroupHeader stickyHeaderHelper;

    private List<CheckableExpandableRecyclerViewAdapter.SelectedItem<DeviceBean, ChannelBean>> selectedItems = new ArrayList<>();

    /**
     * Filled only on the first load, from the argument ids, and handed to the adapter constructor
     * in initView so that the previous choice appears checked.
     */
    private List<CheckableExpandableRecyclerViewAdapter.SelectedItem<DeviceBean, ChannelBean>> initialSelectedItems = new ArrayList<>();

    private View.OnClickListener selectAllListener;

    private DeviceSelectListener selectListener;

    /**
     * Id of the latest refresh request. A negative value means the request could not be issued,
     * and the event handler reacts only to events that carry this id.
     */
    private int requestId;

    public PreviewSelectDeviceDialogFragment() {

    }

    /**
     * Runs after a successful refresh event. It reloads devices while keeping the current
     * selection, redraws the list and sticky header, refreshes the labels and stops the spinner.
     * It depends on fields that initView sets.
     */
    private void reloadList() {
        loadDeviceList(true);
        adapter.notifyDataSetChanged();
        stickyHeaderHelper.updateForScroll(getContext(), adapter, layoutManager);
        updateConfirmState();
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * The two arrays are stored as given; loadDeviceList reads the channel array at each index of
     * the device array.
     */
    public static PreviewSelectDeviceDialogFragment newInstance(long[] selectedDevIds, int[] selectedChannelIds, int listType) {
        Logger.info(TAG, "###newInstance");
        PreviewSelectDeviceDialogFragment fragment = new PreviewSelectDeviceDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putLongArray(KEY_DEV_IDS, selectedDevIds);
        bundle.putIntArray(KEY_CHANNEL_IDS, selectedChannelIds);
        bundle.putInt(KEY_LIST_TYPE, listType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * With update false, the first load, it resolves the argument ids into initialSelectedItems.
     * With update true, it snapshots the adapter's selected and previewing items, clears both in
     * the adapter, reloads devices and then rebinds each snapshot entry to the fresh bean found by
     * device id and channel id.
     */
    private void loadDeviceList(boolean update) {
        Set<CheckableExpandableRecyclerViewAdapter.SelectedItem<DeviceBean, ChannelBean>> selectedSet = new LinkedHashSet<>();
        Set<CheckableExpandableRecyclerViewAdapter.SelectedItem<DeviceBean, ChannelBean>> offlineSelectedSet = new LinkedHashSet<>();
        // The snapshot has to be taken before the adapter is cleared; LinkedHashSet keeps the
        // original order of the entries.
        if (update) {
            selectedSet.addAll(adapter.getSelectedItems());
            adapter.updateSelection(null);
            offlineSelectedSet.addAll(adapter.getPreviewingItems());
            adapter.setPreviewingItems((List<CheckableExpandableRecyclerViewAdapter.SelectedItem<DeviceBean, ChannelBean>>)null);
        }
        devices.clear();
        // In VMS mode the site manager's current list is used and listType plays no part;
        // otherwise the app context filters the list by listType.
        if (AppLoginInfo.getInstance().isVmsLoggedIn()) {
            devices.addAll(SiteDataManager.INSTANCE.getCurDeviceList());
        } else {
            devices.addAll(appContext.devGetCanPreviewDeviceList(listType));
        }
        // 初始化预选中列表为之前选中的设备列表。及时拿到最新
        //  的 deviceBean 供显示（如：通道名）
        if (!update) {
            initialSelectedItems.clear();
            long[] ids = getArguments().getLongArray(KEY_DEV_IDS);
            int[] channelIds = getArguments().getIntArray(KEY_CHANNEL_IDS);
            // If either array is missing, initialSelectedItems stays empty and nothing is
            // preselected.
            if (ids == null || channelIds == null) {
                return;
            }
            for (int i = 0; i < ids.length; i++) {
                DeviceBean devBean = IpcCommonUtils.findDeviceById(devices, ids[i]);
                if (devBean != null) {
                    // Example: ids {5, 7} with channels {-1, 2} gives device 5 as a whole-device
                    // entry with a null child, and channel 2 of device 7. Any device id not found
                    // in the fresh list is skipped.
                    ChannelBean channelBean = channelIds[i] != -1 ? IpcCommonUtils.findChannelById(devBean.getChannelList(), channelIds[i]) : null;
                    initialSelectedItems.add(new CheckableExpandableRecyclerViewAdapter.SelectedItem<>(devBean, channelBean));
                }
            }
        } else {
            // Previewing items are rebuilt first. An NVR entry survives only if it has a channel
            // and that channel still exists under the new bean. Other devices are kept as
            // whole-device entries, and entries for devices no longer listed are dropped.
            ArrayList<CheckableExpandableRecyclerViewAdapter.SelectedItem<DeviceBean, ChannelBean>> refreshOfflineItemList = new ArrayList<>();
            for (CheckableExpandableRecyclerViewAdapter.SelectedItem<DeviceBean, ChannelBean> offlineSelectedItem : offlineSelectedSet) {
                DeviceBean deviceBean = IpcCommonUtils.findDeviceById(devices, offlineSelectedItem.getGroup().getDeviceID());
                if (deviceBean != null) {
                    if (deviceBean.isNVR()) {
                        ChannelBean channelBean = null;
                        if (offlineSelectedItem.getChild() != null) {
                            channelBean = IpcCommonUtils.findChannelById(deviceBean.getChannelList(), offlineSelectedItem.getChild().getChannelID());
                        }
                        if (channelBean != null) {
                            refreshOfflineItemList.add(new CheckableExpandableRecyclerViewAdapter.SelectedItem<DeviceBean, ChannelBean>(deviceBean, channelBean));
                        }
                    } else {
                        refreshOfflineItemList.add(new CheckableExpandableRecyclerViewAdapter.SelectedItem<DeviceBean, ChannelBean>(deviceBean, null));
                    }
                }
            }
            adapter.setPreviewingItems(refreshOfflineItemList);

            // Selected items follow the same rules, so a refresh can shrink the selection while
            // binding the surviving entries to the new beans.
            ArrayList<CheckableExpandableRecyclerViewAdapter.SelectedItem<DeviceBean, ChannelBean>> refreshSelectedItemList = new ArrayList<>();
            for (CheckableExpandableRecyclerViewAdapter.SelectedItem<DeviceBean, ChannelBean> selectedItem : selectedSet) {
                DeviceBean deviceBean = IpcCommonUtils.findDeviceById(devices, selectedItem.getGroup().getDeviceID());
                if (deviceBean != null) {
                    if (deviceBean.isNVR()) {
                        ChannelBean channelBean = null;
                        if (selectedItem.getChild() != null) {
                            channelBean = IpcCommonUtils.findChannelById(deviceBean.getChannelList(), selectedItem.getChild().getChannelID());
                        }
                        if (channelBean != null) {
                            refreshSelectedItemList.add(new CheckableExpandableRecyclerViewAdapter.SelectedItem<>(deviceBean, channelBean));
                        }
                    } else {
                        refreshSelectedItemList.add(new CheckableExpandableRecyclerViewAdapter.SelectedItem<DeviceBean, ChannelBean>(deviceBean, null));
                    }
                }
            }
            adapter.updateSelection(refreshSelectedItemList);
        }
    }

    /**
     * The left label becomes deselect-all only when at least one channel exists and all of them
     * are selected. Example: with 10 channels and 10 selected it shows deselect-all, while 9
     * selected or 0 channels in total shows select-all. In landscape the colour argument is 0.
     */
    private void updateConfirmState() {
        if (adapter == null) {
            Logger.error(TAG, "Null adapter.Cannot fetch deviceList info.");
            return;
        }
        int totalCnt = IpcCommonUtils.countChannels(devices);
        int selectedCnt = adapter.getSelectedChannels().size();

        int state = totalCnt == 0 || selectedCnt < totalCnt ? R.string.common_select_all : R.string.common_deselect_all;
        titleBar.setLeftText(getString(state),
                             DeviceUtils.isLandscape(getActivity()) ? 0 : getActivity().getResources().getColor(R.color.black_80),
                             selectAllListener);
        // The format string gets the current selected count and the fixed limit of 64 that the
        // confirm handler enforces.
        confirmTextView.setText(getString(R.string.devicelist_select_confirm, selectedCnt, 64));
    }

    /**
     * Must run before initView, because it creates devices and selectAllListener, which initView
     * reads, and fills initialSelectedItems for the adapter.
     */
    private void initData() {
        Logger.info(TAG, "###initData");

        listType = getArguments().getInt(PreviewSelectDeviceDialogFragment.KEY_LIST_TYPE);
        devices = new ArrayList<>();

        // Acts as a toggle: with no channels it does nothing, with fewer than all selected it
        // selects all, and otherwise it clears the selection, then redraws the list and refreshes
        // the labels and header.
        selectAllListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int totalCnt = IpcCommonUtils.countChannels(devices);
                if (totalCnt == 0) {
                    return;
                }
                if (adapter.getSelectedChannels().size() < totalCnt) {
                    adapter.selectAll();
                } else {
                    adapter.clearSelection();
                }
                adapter.notifyDataSetChanged();
                updateConfirmState();
                stickyHeaderHelper.updateForScroll(getActivity(), adapter, layoutManager);
            }
        };

        loadDeviceList(false);
    }

    private void initView(View rootView) {
        titleBar = (TitleBar) rootView.findViewById(R.id.preview_select_device_title);
        // This first label is derived from selectedItems; the updateConfirmState call at the end
        // of the method sets it again from the adapter's real selection count.
        int totalCnt = IpcCommonUtils.countChannels(devices);
        int state = totalCnt != 0 && (selectedItems.size() == 0
                || selectedItems.size() >= totalCnt) ? R.string.common_deselect_all : R.string.common_select_all;
        titleBar.setLeftImage(0, null)
                .setLeftText(getString(state),
                             DeviceUtils.isLandscape(getActivity()) ? 0 : getActivity().getResources().getColor(R.color.black_80),
                             selectAllListener)
                .setCenterTitle(getString(R.string.preview_select_device_title))
                .setRightText(getString(R.string.common_cancel),
                              DeviceUtils.isLandscape(getActivity()) ? 0 : getActivity().getResources().getColor(R.color.black_80),
                              new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });

        recyclerView = (RecyclerView) rootView.findViewById(R.id.preview_select_device_recycler_view);
        // Built on the shared devices list and seeded with initialSelectedItems. The limit of 64
        // is checked when confirming, not here.
        adapter = new DeviceSelectAdapterForPreview(devices, Integer.MAX_VALUE, new ArrayList<>(), initialSelectedItems);
        // Any change to the selection refreshes the title-bar label, the confirm text and the
        // sticky header.
        adapter.setSelectionListener(new DeviceSelectBaseAdapter.SelectionChangeListener() {
            @Override
            public void onSelectionChanged() {
                updateConfirmState();
                stickyHeaderHelper.updateForScroll(getActivity(), adapter, layoutManager);
            }
        });
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(
                new DeviceListItemDecoration(getResources().getDrawable(R.drawable.divider_devicelist_list)));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The sticky header is re-evaluated on every scroll step.
                stickyHeaderHelper.updateForScroll(getActivity(), adapter, layoutManager);
            }
        });

        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.preview_select_device_swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.theme_highlight_on_bright_bg);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // When the id is negative the request never started, so the spinner is stopped
                // here. Otherwise the spinner keeps running until the matching event reaches the
                // handler registered in onCreate.
                requestId = appContext.devReqLoadRemoteAndLocalList(true);
                if (requestId < 0) {
                    showToast(appContext.getErrorMessage(requestId));
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
        // In VMS mode the list comes from the site data manager, so pull-to-refresh is turned off.
        if (AppLoginInfo.getInstance().isVmsLoggedIn()) {
            swipeRefreshLayout.setEnabled(false);
        }
        stickyHeaderHelper = new StickyGroupHeader(getActivity(), (ViewGroup) rootView.findViewById(R.id.preview_select_device_recycler_view_stick_header), adapter, devices);

        confirmTextView = (TextView) rootView.findViewById(R.id.preview_select_device_comfirm_tv);
        confirmTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the click only dismisses the dialog.
                if (selectListener != null) {
                    List<DeviceSelectAdapterForPreview.DeviceChannelKey> selectedKeys = adapter.getSelectedChannels();
                    // Example: 65 selected keys shows the limit toast and keeps the dialog open,
                    // while 64 or fewer pass.
                    if (selectedKeys.size() > 64) {
                        showToast(getString(R.string.preview_select_device_exceed_toast, 64));
                        return;
                    }
                    // Builds parallel arrays in the adapter's key order, with the same layout as
                    // the arguments given to newInstance.
                    long[] selectedDeviceIds = new long[selectedKeys.size()];
                    int[] selectedChannelIds = new int[selectedKeys.size()];
                    for (int i = 0; i < selectedKeys.size(); i++) {
                        selectedDeviceIds[i] = selectedKeys.get(i).deviceId;
                        selectedChannelIds[i] = selectedKeys.get(i).channelId;
                    }
                    selectListener.onDevicesSelected(selectedDeviceIds, selectedChannelIds);
                }
                dismiss();
            }
        });

        updateConfirmState();
    }

    /**
     * The toast is created on first use, reused on later calls, and anchored to the title bar.
     */
    private void showToast(String text) {
        if (toastDialog == null) {
            toastDialog = new WarningToast(getActivity(), false);
        }
        toastDialog.show(text, 2000, titleBar);
    }

    /**
     * Does nothing until onViewCreated has created immersionBar. Otherwise it resets the bar and
     * hides the system bars for full screen; it is called in landscape on view creation and again
     * whenever the system UI becomes visible.
     */
    public void applyFullScreen() {
        if (immersionBar == null) {
            return;
        }
        immersionBar.reset()
                .fullScreen(true)
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .fitsSystemWindows(false)
                .init();
    }

    public void setSelectListener(DeviceSelectListener listener) {
        selectListener = listener;
    }

    /**
     * Sets the player flag on a PreviewActivity host, which onDestroy clears, and registers the
     * event handler that onDestroy unregisters.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getActivity() instanceof PreviewActivity) {
            ((PreviewActivity) getActivity()).setPlayerFlag(true);
        }

        // register listener
        appContext = IPCApplication.instance.getAppContext();
        eventHandler = new IPCAppEvent.AppEventHandler() {
            @Override
            public void onEventMainThread(IPCAppEvent.AppEvent event) {
                // A param0 of 0 triggers reloadList; any other value shows the error message for
                // param1 and stops the spinner.
                if (event.id == requestId) {
                    if (event.param0 == 0) {
                        reloadList();
                    } else {
                        showToast(appContext.getErrorMessage(event.param1));
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            }
        };
        appContext.registerEventListener(eventHandler);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The window animation style depends on orientation. The visibility listener reapplies
        // full screen in landscape whenever the system bars come back.
        Dialog dialog = new Dialog(getActivity());
        if (DeviceUtils.isLandscape(getActivity())) {
            dialog.getWindow().getAttributes().windowAnimations = R.style.preview_select_device_animation_land;
        } else {
            dialog.getWindow().getAttributes().windowAnimations = R.style.preview_select_device_animation_port;
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                Logger.debug(TAG, "onSystemUiVisibilityChange::visibility = " + visibility);
                if (visibility == View.SYSTEM_UI_FLAG_VISIBLE && DeviceUtils.isLandscape(getContext())) {
                    applyFullScreen();
                }
            }
        });

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_preview_select_device, container, false);

        initData();
        initView(rootView);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        appContext.unregisterEventListener(eventHandler);

        if (getActivity() instanceof PreviewActivity) {
            ((PreviewActivity) getActivity()).setPlayerFlag(false);
        }
    }

    /**
     * Removes the dim behind the dialog. Landscape anchors the window to the end edge at full
     * height and leaves the width unchanged, while portrait fills the whole screen; the
     * transparent background lets the layout draw its own.
     */
    @Override
    public void onStart() {
        super.onStart();

        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.0f;
        if (DeviceUtils.isLandscape(getActivity())) {
            params.gravity = Gravity.END;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
        } else {
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
        }
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must be created before applyFullScreen can take effect, since that method returns early
        // while immersionBar is null.
        immersionBar = ImmersionBar.with(this);
        if (DeviceUtils.isLandscape(getActivity())) {
            applyFullScreen();
        }
    }
}
