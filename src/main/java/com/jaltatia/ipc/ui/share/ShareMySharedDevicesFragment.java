/*
 * Shows the list of devices the user shares, with a full-screen loading/retry state and
 * pull-to-refresh. Loads are asynchronous: each request stores the id returned by the app context,
 * and appEventHandler matches incoming events against these ids to choose between list and cancel
 * results. A long press opens a popup at the touch point, then a confirmation dialog, then a
 * cancel-share request. On success, the hosting ShareMainActivity is asked to refresh its lists.
 * The handler is registered in onCreateView and removed in onDestroyView.
 */
package com.jaltatia.ipc.ui.share;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.ShareDeviceBean;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.BaseFragment;
import com.jaltatia.ipc.common.ViewProducer;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.foundation.ViewUtils;
import com.jaltatia.ipc.foundation.dialog.RoundProgressBar;
import com.jaltatia.ipc.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.ui.common.AnchoredPopupWindow;
import com.jaltatia.ipc.util.DataRecordUtils;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShareMySharedDevicesFragment extends BaseFragment
        implements ShareMySharedDeviceListAdapter.ItemActionListener,
                   SwipeRefreshLayout.OnRefreshListener {

    public static final String EMPTY_VIEW_TAG         = "empty_view";
    public static final String FOOTER_VIEW_TAG        = "footer_view";
    /**
     * Fragment-manager tag for the cancel-share confirmation dialog.
     */
    public static final String CANCEL_DEVICE_SHARE_TAG        = "cancel_device_share_tag";
    private        View                              rootView;
    private        RecyclerView                      recyclerView;
    private        SwipeRefreshLayout                refreshLayout;
    private        ConstraintLayout                  loadingLayout;
    private        RoundProgressBar                  loadingProgress;
    private        ImageView                         reloadIcon;
    private        TextView                          failReloadText;
    private        AnchoredPopupWindow               popupWindow;
    private        IPCAppContext                     appContext;
    private        List<ShareDeviceBean>             shareDevices;
    private        ShareMySharedDeviceListAdapter    adapter;
    /**
     * Makes sure the scroll-tracking event is sent once per scroll gesture; it is reset when
     * scrolling goes idle.
     */
    private        boolean                           hasReportedScroll;

    /**
     * Holds only the latest request's id, so a response to an older, superseded request matches
     * neither field and is ignored.
     */
    private int shareListRequestId;
    private int cancelShareRequestId;

    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {

        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            // param0 of 0 means success; otherwise param1 is an error code turned into a message.
            if (event.id == shareListRequestId) {
                if (event.param0 == 0) {
                    onShareListLoaded();
                } else {
                    showLoadFailed();
                    showToast(appContext.getErrorMessage(event.param1));
                }
            } else if (event.id == cancelShareRequestId) {
                // The loading dialog shown for the cancel request is closed whatever the outcome.
                dismissLoading();
                if (event.param0 == 0) {
                    // A successful cancel leads to a reload only when the host is
                    // ShareMainActivity.
                    if (getActivity() instanceof ShareMainActivity) {
                        ((ShareMainActivity) getActivity()).refreshLists(false);
                    }
                } else {
                    showToast(appContext.getErrorMessage(event.param1));
                }
            }

        }
    };

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my_share_devices, container, false);

        // initData must run first because initView configures the adapter it creates, and
        // loadShareList needs the views that initView finds.
        initData();
        initView();

        loadShareList(false);

        return rootView;
    }

    private void initData() {
        appContext = IPCApplication.INSTANCE.getAppContext();
        // Paired with the unregister in onDestroyView; events arriving between the two are
        // delivered to this fragment.
        appContext.registerEventListener(appEventHandler);
        // On first creation shareDevices has not been assigned yet; the real list arrives through
        // setDevices in onShareListLoaded.
        adapter = new ShareMySharedDeviceListAdapter(getActivity(), shareDevices);
        adapter.setListener(this);
    }

    private void initView() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.share_my_shared_devices_recycler_view);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // The empty view is sized to fill the list so the empty layout covers the whole area.
        adapter.setEmptyViewProducer(new ViewProducer() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
                View emptyView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_share_my_shared_device_empty_view, parent, false);
                emptyView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return new DefaultEmptyViewHolder(emptyView);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder vh) {

            }
        });
        
        recyclerView.setAdapter(adapter);

        // The divider is hidden after the last row.
        TPDividerItemDecoration divider = new TPDividerItemDecoration(getActivity(), 1, getResources().getDrawable(R.drawable.shape_divider));
        divider.setShowLastDivider(false);
        recyclerView.addItemDecoration(divider);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // One drag followed by a fling reports once: DRAGGING sends the event, SETTLING is
                // skipped, and IDLE re-arms the flag.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    hasReportedScroll = false;
                } else if (!hasReportedScroll){
                    DataRecordUtils.trackViewEvent(getActivity().getString(R.string.operands_share_device_scroll_list),
                            getActivity().getString(R.string.action_scroll_vertical), appContext.getUsername(), getActivity(), new HashMap<String, String>());
                    hasReportedScroll = true;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any scroll dismisses the cancel popup, since it was placed at a fixed touch
                // point.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.share_my_shared_devices_swipe_refresh_layout);
        refreshLayout.setOnRefreshListener(this);
        loadingLayout = (ConstraintLayout) rootView.findViewById(R.id.share_my_shared_devices_loading_layout);
        loadingProgress = (RoundProgressBar) loadingLayout.findViewById(R.id.loading_round_progress);
        reloadIcon = (ImageView) loadingLayout.findViewById(R.id.reload_iv);
        failReloadText = loadingLayout.findViewById(R.id.fail_click_reload_tv);
        // Retry performs a full, non-refresh load with the full-screen progress.
        reloadIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadShareList(false);
            }
        });

        showLoadingLayout();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        appContext.unregisterEventListener(appEventHandler);
    }

    /**
     * A refresh keeps the list on screen and shows the swipe spinner; otherwise the full-screen
     * loading layout replaces it.
     */
    public void loadShareList(boolean isRefresh) {
        if (!isRefresh) {
            showLoadingLayout();
        } else {
            refreshLayout.setRefreshing(true);
        }
        shareListRequestId = appContext.shareReqGetShareListAndFriendList(true);
    }

    /**
     * Like a refresh through loadShareList, but passes false to the request instead of true.
     */
    public void refreshShareList() {
        refreshLayout.setRefreshing(true);
        shareListRequestId = appContext.shareReqGetShareListAndFriendList(false);
    }

    public void onShareListLoaded() {
        shareDevices = appContext.shareGetShareListByDevice();
        // The cast requires the app context to return an ArrayList or null; any other List type
        // throws ClassCastException.
        adapter.setDevices((ArrayList<ShareDeviceBean>) shareDevices);

        // The 70dp blank footer is added only once the list has entries.
        if (shareDevices != null && shareDevices.size() > 0 ) {
            adapter.setFooterViewProducer(new ViewProducer() {
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
                    LinearLayout layout = new LinearLayout(parent.getContext());
                    layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.dpToPx(70, parent.getContext())));
                    return new DefaultFootViewHolder(layout);
                }

                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder vh) {

                }
            });
        }
        // Required because setDevices does not notify the adapter. The spinner and loading layout
        // are then cleared and the list is shown.
        adapter.notifyDataSetChanged();
        refreshLayout.setRefreshing(false);
        dismissLoading();
        ViewUtils.setVisibilities(View.GONE, loadingLayout);
        ViewUtils.setVisibilities(View.VISIBLE, refreshLayout);
    }

    /**
     * Swaps the progress indicator for the reload icon and message, and hides the list.
     */
    public void showLoadFailed() {
        refreshLayout.setRefreshing(false);
        ViewUtils.setVisibilities(View.VISIBLE, loadingLayout, reloadIcon, failReloadText);
        ViewUtils.setVisibilities(View.GONE, refreshLayout, loadingProgress);
    }

    /**
     * The reverse of showLoadFailed: progress is visible, and the list and retry views are hidden.
     */
    public void showLoadingLayout() {
        refreshLayout.setRefreshing(false);
        ViewUtils.setVisibilities(View.VISIBLE, loadingLayout, loadingProgress);
        ViewUtils.setVisibilities(View.GONE, refreshLayout, reloadIcon, failReloadText);
    }

    @Override
    public void onRefresh() {
        loadShareList(true);
    }

    @Override
    public void onItemClick(ShareDeviceBean device) {
        // The detail screen is opened only when the host is a BaseActivity; otherwise the click
        // does nothing.
        if (getActivity() instanceof BaseActivity) {
            ShareDeviceDetailActivity.startForResult((BaseActivity) getActivity(), device);
        }
    }

    @Override
    public void onItemLongClick(final ShareDeviceBean device, View clickedView, int touchRawX, int touchRawY) {
        // A new popup content view is built for each long press, and the popupWindow field is
        // replaced each time.
        View popupWindowContentView = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_cancel_share_item, null, false);
        popupWindowContentView.findViewById(R.id.popup_window_cancel_share).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The popup is closed and the click is tracked before the confirmation dialog
                // opens.
                popupWindow.dismiss();
                DataRecordUtils.trackViewEvent(getString(R.string.operands_share_device_item_cancel),
                        getString(R.string.action_click), appContext.getUsername(), getActivity(), new HashMap<String, String>());
                showCancelShareDialog(device);
            }
        });
        // The popup is positioned with the row view and the raw touch point the adapter recorded
        // on ACTION_DOWN.
        popupWindow = new AnchoredPopupWindow(getActivity(), popupWindowContentView, clickedView, touchRawX, touchRawY);
    }

    private void showCancelShareDialog(final ShareDeviceBean device) {
        // Button 1 is the cancel label; button 2 is the confirm action, shown in the delete color.
        TipsDialog tipsDialog = TipsDialog.newInstance(getString(R.string.share_detail_info_cancel),
                getString(R.string.share_detail_manage_delete_device_share_tips), false, false)
                .setButtonText(1, getString(R.string.common_cancel))
                .setButtonTextColor(2, getString(R.string.share_detail_info_cancel),R.color.share_delete_btn_enable);

        tipsDialog.setButtonClickListener(new TipsDialog.ButtonClickListener() {
            @Override
            public void onButtonClickListener(int btnID, TipsDialog dialog) {
                // Any button closes the dialog; only button 2 sends the cancel-share request for
                // the device and channel.
                dialog.dismiss();
                if (btnID == 2) {
                    cancelShareRequestId = appContext.shareReqCancelShareInfoByDevice(true, device.getDeviceID(), device.getChannelID());
                    // A non-positive id is treated as a request that was not sent, so no loading
                    // dialog appears and no response is expected.
                    if (cancelShareRequestId > 0) {
                        showLoading(null);
                    }
                }
            }
        }).show(requireFragmentManager(), CANCEL_DEVICE_SHARE_TAG);

    }
}
