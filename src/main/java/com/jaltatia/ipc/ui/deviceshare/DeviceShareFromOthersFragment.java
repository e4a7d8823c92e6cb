/*
 * Shows two lists of shared devices: pending invitations that others have sent to the user, and
 * devices already shared to the user. Each list is rebuilt synchronously from data that the app
 * context holds, filtered into a list the fragment owns, and handed to its adapter. Actions such
 * as accept, reject, remove and reload go out as asynchronous requests that return an id. Their
 * results come back through appEventHandler, which matches each event to the stored id and then
 * rebuilds the affected list. The isBusy flag blocks item actions while a pull-to-refresh is
 * running.
 */
package com.jaltatia.ipc.ui.deviceshare;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.DeviceShareInfo;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.VideoConfigureBean;
import com.jaltatia.ipc.common.BaseFragment;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.ui.deviceSetting.unknown.NVROverviewActivity;
import com.jaltatia.ipc.ui.devicelist.DeviceListRefreshHeader;
import com.jaltatia.ipc.ui.preview.PreviewActivity;
import com.jaltatia.ipc.ui.share.TPDividerItemDecoration;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * Implements OnRefreshListener so that the refresh layout calls onRefresh when the user pulls
 * down, as wired in initView.
 */
public class DeviceShareFromOthersFragment extends BaseFragment implements OnRefreshListener {
    /**
     * Compared against event.param0 in appEventHandler; any other value is handled as a failure.
     */
    public static final int RESULT_SUCCESS = 0;
    public static final String CANCEL_DEVICE_SHARE_TAG = "cancel_device_share_tag";


    /**
     * The user-role value that filterAcceptDevices keeps; devices with any other role are left out
     * of the accepted list.
     */
    public static final int TYPE_ACCEPT_MODE = 1;

    private IPCAppContext appContext;
    private View rootView;

    private TextView readyTitleView;
    private TextView acceptTitleView;

    private RecyclerView readyRecyclerView;
    private RecyclerView acceptRecyclerView;
    private LinearLayout readyLayout;
    private LinearLayout acceptLayout;
    private LinearLayout emptyDevicesLayout;

    private DeviceShareFromOtherReadyAdapter readyAdapter;
    private DeviceShareFromOtherAcceptAdapter acceptAdapter;
    /**
     * Both lists are owned here and passed to the adapters in initView; the filter methods clear
     * and refill them in place, so the adapters' references stay valid.
     */
    private List<DeviceShareInfo> readyShareInfoList = new ArrayList<>();
    private List<DeviceBean> acceptDeviceList = new ArrayList<>();

    private SmartRefreshLayout refreshLayout;

    /**
     * Set true in onRefresh and cleared by every incoming event, whatever its id; while it is
     * true, the item clicks, accept, reject, remove and invite-detail actions are ignored.
     */
    private boolean isBusy = false;


    /**
     * Each field holds the id of the most recent request of its kind, and events are matched
     * against these ids; issuing a new request overwrites the old id, so a late event for the
     * earlier request no longer matches any branch.
     */
    private int shareInfoListRequestId;
    private int shareHandleRequestId;
    private int acceptRequestId;
    private int abandonRequestId;
    private int remoteListRequestId;
    private int ownerInfoRequestId;


    /**
     * Used only to post refreshRunnable with a delay; onDestroyView removes every pending callback
     * so the runnable cannot run after the view is gone.
     */
    protected Handler handler = new Handler();

    /**
     * Runs 2000 ms after an invite is accepted and reloads the remote and local device list so
     * that the newly accepted device can appear; when the user is not logged in it only hides the
     * loading indicator.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (!appContext.appIsLogin()) {
                dismissLoading();
                return;
            }
            requestRemoteAndLocalDeviceList();
            // A negative id means the request was not started, and the id itself is passed as the
            // error code for the message.
            if (remoteListRequestId < 0) {
                dismissLoading();
                showToast(appContext.getErrorMessage(remoteListRequestId));
                refreshLayout.finishRefresh();
                isBusy = false;
            } else {
                // The indicator stays up until the remoteListRequestId event arrives and calls
                // dismissLoading.
                showLoading(null);
            }
        }
    };

    /**
     * Registered in initData and unregistered in onDestroyView. Every event, matched or not, first
     * ends the refresh animation and clears isBusy; branches are then tested in order, and only
     * the first matching id is handled. param0 carries the result, param1 the error code for the
     * message, and lparam the specific codes checked below.
     */
    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            refreshLayout.finishRefresh();
            isBusy = false;
            // No loading indicator is shown for this request, so none is dismissed; a failed reply
            // leaves the list unchanged.
            if (event.id == shareInfoListRequestId) {
                if (event.param0 == RESULT_SUCCESS) {
                    refreshReadyList();
                }
            } else if (event.id == shareHandleRequestId) {
                dismissLoading();
                if (event.param0 == RESULT_SUCCESS) {
                    refreshReadyList();
                } else {
                    // invite has expired
                    if (event.lparam == -27001L) {
                        showInviteExpiredDialog();
                    } else {
                        showToast(appContext.getErrorMessage(event.param1));
                    }
                }
            } else if (event.id == acceptRequestId) {
                if (event.param0 == RESULT_SUCCESS) {
                    refreshReadyList();
                    handler.removeCallbacks(refreshRunnable);
                    handler.postDelayed(refreshRunnable, 2000);
                } else {
                    // invite has expired
                    if (event.lparam == -27001L) {
                        dismissLoading();
                        showInviteExpiredDialog();
                    // share count has reached its maximum
                    } else if (event.lparam == -20508L) {
                        dismissLoading();
                        showInviteMaxCountDialog();
                    } else {
                        dismissLoading();
                        showToast(appContext.getErrorMessage(event.param1));
                    }
                }
            } else if (event.id == abandonRequestId) {
                dismissLoading();
                if (event.param0 == RESULT_SUCCESS) {
                    refreshAcceptList();
                } else {
                    dismissLoading();
                    showToast(appContext.getErrorMessage(event.param1));
                }
            } else if (event.id == remoteListRequestId) {
                dismissLoading();
                if (event.param0 == RESULT_SUCCESS) {
                    refreshAcceptList();
                    requestDeviceOwnerInfo();
                } else {
                    showToast(appContext.getErrorMessage(event.param1));
                }
            } else if (event.id == ownerInfoRequestId) {
                if (event.param0 == RESULT_SUCCESS) {
                    refreshAcceptList();
                }
            }
        }
    };

    /**
     * Keeps only devices whose role equals TYPE_ACCEPT_MODE; for example, roles [1, 0, 1] keep the
     * first and third device. An empty input leaves the list empty.
     */
    private void filterAcceptDevices(List<DeviceBean> devices){
        acceptDeviceList.clear();
        for (DeviceBean device : devices) {
            if (device.getUserRole() == TYPE_ACCEPT_MODE) {
                acceptDeviceList.add(device);
            }
        }
    }


    /**
     * Keeps invitations whose share status is 0 and that are not expired; for example, statuses
     * [0, 0, 1] where the second is expired keep only the first.
     */
    private void filterReadyShareInfos(List<DeviceShareInfo> shareInfos){
        readyShareInfoList.clear();
        for (DeviceShareInfo shareInfo : shareInfos) {
            if(shareInfo.getShareStatus() == 0 && !shareInfo.isExpired()) {
                readyShareInfoList.add(shareInfo);
            }
        }
    }

    /**
     * Click handler for the max-count dialog; every button only closes it.
     */
    private static void dismissOnCancel(int buttonWhich, TipsDialog dialog) {
        dialog.dismiss();
    }

    /**
     * Click handler for the expired-invite dialog; after closing, it filters the invitations
     * again, and isExpired drops entries at that point.
     */
    private void dismissAndReload(int buttonWhich, TipsDialog dialog) {
        dialog.dismiss();
        refreshReadyList();
    }

    /**
     * The dialog is closed on every click, but only button 2, labelled reject in
     * showRejectInviteDialog, sends a request. The request passes false where onAcceptClick passes
     * true, and nothing is sent when the invitation has no share device. An id of zero or less is
     * treated as failure.
     */
    private void rejectShareInvite(DeviceShareInfo deviceShareInfo, int buttonWhich, TipsDialog dialog) {
        dialog.dismiss();
        if (buttonWhich == 2) {
            if (deviceShareInfo.getShareDevice() != null) {
                shareHandleRequestId = appContext.shareReqHandleDeviceShare(deviceShareInfo.getShareInfoID(), false, deviceShareInfo.getShareDevice().getDeviceType());
                if (shareHandleRequestId <= 0) {
                    showToast(appContext.getErrorMessage(shareHandleRequestId));
                } else {
                    showLoading(null);
                }
            }
        }
    }

    /**
     * Only button 2, labelled delete in showRemoveDeviceDialog, sends a request. NVR devices go
     * through the channel-ID call and are sent only when shared channel IDs exist; other devices
     * use the IPC call.
     */
    private void removeSharedDevice(DeviceBean deviceBean, int buttonWhich, TipsDialog dialog) {
        dialog.dismiss();
        if (buttonWhich == 1) {
            dialog.dismiss();
        } else if (buttonWhich == 2) {
            // Both abandon calls take an array of cloud device IDs, so the single ID is wrapped in
            // a one-element array.
            String[] cloudDeviceIDParams = new String[]{deviceBean.getCloudDeviceID()};
            if (deviceBean.isNVR()) {
                int[] childIDList = appContext.devGetNVRSharedChannelIDs(deviceBean.getDeviceID(), deviceBean.getListType());
                if (childIDList != null && childIDList.length > 0) {
                    abandonRequestId = appContext.shareAbandonNVRDeviceUserRole(cloudDeviceIDParams, childIDList);
                }
            } else {
                abandonRequestId = appContext.shareAbandonIPCDeviceUserRole(cloudDeviceIDParams);
            }
            if (abandonRequestId > 0) {
                showLoading(null);
            } else {
                showToast(appContext.getErrorMessage(abandonRequestId));
            }
        }
    }


    /**
     * Saves the device's list type in shared preferences before launching the preview; apply()
     * writes in the background and does not block the click. The preview opens with a single
     * device and channel and a default video configuration.
     */
    private void openPreview(DeviceBean deviceBean) {
        VideoConfigureBean videoConfigureBean = new VideoConfigureBean();
        SharedPreferences prefs = getActivity().getSharedPreferences("last_list_type_sp", Context.MODE_PRIVATE);
        SharedPreferences.Editor lastListTypeEditor = prefs.edit();
        lastListTypeEditor.putInt("last_preview_list_type", deviceBean.getListType());
        lastListTypeEditor.apply();
        PreviewActivity.startPreview(this, new long[]{deviceBean.getDeviceID()}, new int[]{deviceBean.getChannelID()}, deviceBean.getListType(), 0, videoConfigureBean);
    }


    /**
     * The returned id is checked by the callers, refreshRunnable or onRefresh, and matched by
     * appEventHandler.
     */
    private void requestRemoteAndLocalDeviceList() {
        remoteListRequestId = appContext.devReqLoadRemoteAndLocalList(true);
    }

    /**
     * An empty accepted list sends no request and leaves ownerInfoRequestId unchanged; two
     * accepted devices send an array of their two device IDs.
     */
    private void requestDeviceOwnerInfo() {
        if (acceptDeviceList != null) {
            long[] deviceIDList = getDeviceIds(acceptDeviceList);
            if(deviceIDList.length == 0) return;
            ownerInfoRequestId = appContext.shareReqBatchGetDeviceOwnerInfo(deviceIDList);
        }
    }

    /**
     * The false argument matches the one refreshReadyList passes when reading the cached list.
     * Only a negative id counts as failure here; in that case the refresh is ended straight away
     * because no event will follow.
     */
    private void requestShareInfoList() {
        shareInfoListRequestId = appContext.shareReqGetShareInfoList(false);
        if (shareInfoListRequestId < 0) {
            showToast(appContext.getErrorMessage(shareInfoListRequestId));
            refreshLayout.finishRefresh();
            isBusy = false;
        }
    }

    /**
     * Reads the remote device list synchronously, filters it, rebinds the adapter, updates the
     * title with the count and toggles the empty views. It is also called from onStart, so the
     * list is rebuilt each time the fragment becomes visible.
     */
    private void refreshAcceptList() {
        List<DeviceBean> deviceBeans = appContext.devGetRemoteDeviceListByBindTime(String.valueOf(-1));
        filterAcceptDevices(deviceBeans);
        acceptAdapter.setDevices(acceptDeviceList);
        acceptAdapter.notifyDataSetChanged();
        acceptTitleView.setText(getString(R.string.device_share_accept_device_title, acceptAdapter.getDataCount()));
        updateEmptyViews();
    }

    private void showInviteMaxCountDialog() {
        TipsDialog.newInstance(getString(R.string.device_share_invite_reach_max_count_dialog_tip),
                null, false, false)
                .setButtonText(2, getString(R.string.common_ok))
                .setButtonClickListener((which, dialog) -> dismissOnCancel(which, dialog))
                .show(getParentFragmentManager(), TAG);
    }

    private void showInviteExpiredDialog() {
        TipsDialog.newInstance(getString(R.string.device_share_invite_expire_dialog_tip),
                        null, false, false)
                .setButtonText(2, getString(R.string.common_ok))
                .setButtonClickListener((which, dialog) -> dismissAndReload(which, dialog))
                .show(getParentFragmentManager(), TAG);
    }

    /**
     * The selected invitation is captured in the lambda so that rejectShareInvite knows which one
     * to reject.
     */
    private void showRejectInviteDialog(DeviceShareInfo shareInfo) {
        TipsDialog.newInstance(getString(R.string.device_share_reject_invite_tip),
                        null, false, false)
                .setButtonText(1, getString(R.string.common_cancel))
                .setButtonText(2, getString(R.string.device_share_reject))
                .setButtonClickListener((which, dialog) -> rejectShareInvite(shareInfo, which, dialog))
                .show(getParentFragmentManager(), TAG);
    }

    private void showRemoveDeviceDialog(DeviceBean deviceBean) {
        TipsDialog.newInstance(getString(R.string.device_share_detail_user_remove_device_tips),
                        null, false, false)
                .setButtonText(1, getString(R.string.common_cancel))
                .setButtonText(2, getString(R.string.common_delete))
                .setButtonClickListener((which, dialog) -> removeSharedDevice(deviceBean, which, dialog))
                .show(getParentFragmentManager(), TAG);
    }

    /**
     * Mirrors refreshAcceptList for invitations: it reads from the cache, filters, rebinds,
     * retitles and updates the empty views.
     */
    private void refreshReadyList() {
        List<DeviceShareInfo> deviceShareInfos = appContext.shareGetDeviceShareInfoList(false);
        filterReadyShareInfos(deviceShareInfos);
        readyAdapter.setShareInfos(readyShareInfoList);
        readyAdapter.notifyDataSetChanged();
        readyTitleView.setText(getString(R.string.device_share_available_device_title, readyAdapter.getDataCount()));
        updateEmptyViews();
    }

    /**
     * Must run before initView and the first list loads, because every later step uses appContext;
     * the registration here is paired with the unregister in onDestroyView.
     */
    private void initData() {
        appContext = IPCApplication.instance.getAppContext();
        appContext.registerEventListener(appEventHandler);
        isBusy = false;
    }

    /**
     * Requires rootView to be inflated already, as onCreateView does first.
     */
    private void initView() {
        readyTitleView = rootView.findViewById(R.id.device_share_ready_title_tv);
        acceptTitleView = rootView.findViewById(R.id.device_share_accept_title_tv);

        refreshLayout = rootView.findViewById(R.id.device_share_from_others_smart_refresh_layout);
        // finishRefresh(), called on this layout elsewhere in the class, ends the refresh
        // animation. The header is set here, and this fragment is the refresh listener, so that
        // onRefresh handles pull-to-refresh.
        refreshLayout.setRefreshHeader(new DeviceListRefreshHeader(getContext()));
        refreshLayout.setOnRefreshListener(this);

        emptyDevicesLayout = rootView.findViewById(R.id.device_share_empty_devices_layout);
        readyLayout = rootView.findViewById(R.id.device_share_ready_ll);
        acceptLayout = rootView.findViewById(R.id.device_share_accept_ll);

        // Each adapter receives the same list object that its filter method later refills.
        readyAdapter = new DeviceShareFromOtherReadyAdapter(getActivity(), readyShareInfoList);
        acceptAdapter = new DeviceShareFromOtherAcceptAdapter(getActivity(), acceptDeviceList);

        acceptAdapter.setListener(new DeviceShareFromOtherAcceptAdapter.AcceptItemListener() {

            @Override
            public void onDeviceClick(DeviceBean deviceBean) {
                // Opens NVR devices in the NVR overview screen and any other device in the live
                // preview.
                if (!isBusy) {
                    if (deviceBean.isNVR()) {
                        NVROverviewActivity.startFromShare(getActivity(), deviceBean.getDeviceID(), deviceBean.getListType());
                    } else {
                        openPreview(deviceBean);
                    }
                }
            }

            @Override
            public void onDeviceRemoveClick(DeviceBean deviceBean) {
                if (!isBusy){
                    showRemoveDeviceDialog(deviceBean);
                }
            }
        });

        // Handles the invitation rows: accept sends a request directly, reject asks for
        // confirmation first, and a row tap opens the detail sheet.
        readyAdapter.setListener(new DeviceShareFromOtherReadyAdapter.ReadyInviteListener() {
            @Override
            public void onAcceptClick(DeviceShareInfo deviceShareInfo) {
                // An invitation without a share device cannot be accepted, because the request
                // needs that device's type.
                if (deviceShareInfo.getShareDevice() != null) {
                    if (!isBusy) {
                        acceptRequestId = appContext.shareReqHandleDeviceShare(deviceShareInfo.getShareInfoID(), true, deviceShareInfo.getShareDevice().getDeviceType());
                        if (acceptRequestId <= 0) {
                            showToast(appContext.getErrorMessage(acceptRequestId));
                        } else {
                            showLoading(null);
                        }
                    }
                }
            }


            @Override
            public void onItemClick(DeviceShareInfo deviceShareInfo) {
                // The detail sheet reports back through this callback. An accept there triggers
                // the same delayed reload as onAcceptClick and shows a Snackbar for 3000 ms; a
                // reject only rebuilds the list and shows a Snackbar.
                DeviceShareInviteDetailFragment detailFragment = DeviceShareInviteDetailFragment.newInstance(deviceShareInfo);
                detailFragment.setInviteCallback(new DeviceShareInviteDetailFragment.InviteDetailCallback() {
                    @Override
                    public void onInviteExpired() {
                        refreshReadyList();
                    }

                    @Override
                    public void onInviteHandled(boolean accept, String deviceName) {
                        refreshReadyList();
                        if (accept) {
                            handler.removeCallbacks(refreshRunnable);
                            handler.postDelayed(refreshRunnable, 2000);
                            Snackbar.make(rootView, getString(R.string.device_share_device_has_accepted_tip, deviceName), 3000).show();
                        } else {
                            Snackbar.make(rootView, getString(R.string.device_share_device_has_rejected_tip, deviceName), 3000).show();
                        }
                    }

                });
                // The sheet is shown only when no refresh is running.
                if (!isBusy && !detailFragment.isAdded()) {
                    detailFragment.show(getChildFragmentManager(), DeviceShareInviteDetailFragment.class.getName());
                }
            }

            @Override
            public void onRejectClick(DeviceShareInfo deviceShareInfo) {
                if (!isBusy){
                    showRejectInviteDialog(deviceShareInfo);
                }
            }
        });
        readyRecyclerView = rootView.findViewById(R.id.device_share_ready_recycler_view);
        readyRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        readyRecyclerView.setAdapter(readyAdapter);
        acceptRecyclerView = rootView.findViewById(R.id.device_share_accept_recycler_view);
        acceptRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        acceptRecyclerView.setAdapter(acceptAdapter);
        readyTitleView.setText(getString(R.string.device_share_available_device_title, readyAdapter.getDataCount()));
        acceptTitleView.setText(getString(R.string.device_share_accept_device_title, readyAdapter.getDataCount()));

        // Only the invitation list gets a divider, and the divider after its last item is hidden.
        TPDividerItemDecoration readyDecoration = new TPDividerItemDecoration(getActivity(), 1, getResources().getDrawable(R.drawable.shape_share_divider_10dp));
        readyDecoration.setShowLastDivider(false);
        readyRecyclerView.addItemDecoration(readyDecoration);

        acceptRecyclerView.setNestedScrollingEnabled(false);
        readyRecyclerView.setNestedScrollingEnabled(false);
    }


    /**
     * Copies getDeviceID of each device into an array in the same order; an empty list gives an
     * empty array.
     */
    private long[] getDeviceIds(List<DeviceBean> deviceList) {
        long[] cloudDeviceIDArray = new long[deviceList.size()];
        for (int i = 0; i < deviceList.size(); i++) {
            cloudDeviceIDArray[i] = deviceList.get(i).getDeviceID();
        }
        return cloudDeviceIDArray;
    }

    /**
     * Shows the empty layout only when both lists are empty and hides each section that has no
     * items; for example, zero invitations and two devices hide the invitation section and the
     * empty layout.
     */
    private void updateEmptyViews() {
        if (emptyDevicesLayout != null) {
            emptyDevicesLayout.setVisibility(readyShareInfoList.isEmpty() && acceptDeviceList.isEmpty() ? View.VISIBLE : View.GONE);
        }
        if (readyLayout != null) {
            readyLayout.setVisibility(readyShareInfoList.isEmpty() ? View.GONE : View.VISIBLE);
        }
        if (acceptLayout != null) {
            acceptLayout.setVisibility(acceptDeviceList.isEmpty() ? View.GONE : View.VISIBLE);
        }

    }

    /**
     * Inflates the view, initialises data and views, fills both lists from the cache, then
     * requests owner info and a fresh invitation list, whose replies rebuild the lists later.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_device_share_from_others, container, false);
        initData();
        initView();
        refreshReadyList();
        refreshAcceptList();
        requestDeviceOwnerInfo();
        requestShareInfoList();
        return rootView;
    }

    /**
     * Unregistering stops events from reaching views that no longer exist;
     * removeCallbacksAndMessages(null) drops a pending refreshRunnable.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        appContext.unregisterEventListener(appEventHandler);
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Rebuilds the accepted list each time the fragment starts, for example after returning from
     * the preview screen.
     */
    @Override
    public void onStart() {
        super.onStart();
        refreshAcceptList();
    }

    // pull-to-refresh callback
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // Both requests are always sent. If only the invitation request fails, it finishes the
        // refresh and clears isBusy before the flag is set to true below, so isBusy then stays
        // true until the remote-list event arrives.
        requestShareInfoList();
        requestRemoteAndLocalDeviceList();
        // isBusy is set after both requests are sent. If both fail at once, no event will arrive,
        // so the flag is cleared again here.
        isBusy = true;
        if (shareInfoListRequestId < 0 && remoteListRequestId < 0) {
            refreshLayout.finishRefresh();
            isBusy = false;
        }
    }

}
