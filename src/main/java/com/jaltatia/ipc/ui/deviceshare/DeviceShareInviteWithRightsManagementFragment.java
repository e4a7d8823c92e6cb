/*
 * Sends a device-share invitation to one user for a device, with a toggle that grants the
 * rights-management flag. Arguments give the device, the target user id and, for NVR devices, the
 * channels to share. On the share click, an NVR channel request or an IPC request is issued. The
 * reply event is matched by request id, and its failure code is mapped to an error dialog. On
 * success, the callback hears of it and the sheet closes.
 */
package com.jaltatia.ipc.ui.deviceshare;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.TPBottomSheetDialogFragment;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.foundation.dialog.TipsDialog;
import com.jaltatia.vigi.R;

public class DeviceShareInviteWithRightsManagementFragment extends TPBottomSheetDialogFragment {
    private static final String TAG = "DeviceShareInviteWithRightsManagementFragment";
    private View rootView;
    private TitleBar titleBar;

    private IPCAppContext appContext;

    private DeviceBean deviceBean;
    private String shareUserId = "";

    private LinearLayout rightsControl;
    private ImageView rightsCheckbox;
    private Button shareButton;

    /**
     * Failure code in the reply's lparam that maps to the same-account message in onShareResult.
     */
    public static final long ERROR_SAME_ACCOUNT = -27007L;

    /**
     * Space in dp left free above the dialog when it takes the screen height.
     */
    private static final int SCREEN_MARGIN_DP = 20;

    /**
     * Channels to share for an NVR; it stays null for non-NVR devices, and it is also null when no
     * channel list was passed and the device has no single channel.
     */
    private int[] channelIds;
    /**
     * Rights flag sent with the request; it starts false on every view creation and is flipped by
     * the rights control.
     */
    private boolean checked;

    private RightsManagementCallback callback;

    private int requestId;

    /**
     * Success reports to the callback and closes the sheet. Each known lparam code has its own
     * message, -20508 and -10012 share one, and any other code gets the generic text derived from
     * param1.
     */
    private void onShareResult(IPCAppEvent.AppEvent event) {
        dismissLoading();
        if (event.param0 == 0) {
            if (callback != null) {
                callback.onShareFinished(true);
            }
            dismiss();
        } else {
            if (event.lparam == -20600L) {
                showErrorDialog(getString(R.string.device_share_block_list_unable_not_exist_tip));
            } else if (event.lparam == -20200L) {
                showErrorDialog(getString(R.string.account_hint_invalid_email));
            } else if (event.lparam == ERROR_SAME_ACCOUNT) {
                showErrorDialog(getString(R.string.device_share_input_email_tip_same_account));
            } else if (event.lparam == -27008L) {
                showErrorDialog(getString(R.string.device_share_input_email_tip_shared));
            } else if (event.lparam == -20508L ||
                    event.lparam == -10012L) {
                showErrorDialog(getString(R.string.device_share_detail_not_share_dialog_tips));
            } else if (event.lparam == -10024L) {
                showErrorDialog(getString(R.string.tpwcommcloud2msg4ipc_errorcode_10024));
            } else {
                showErrorDialog(appContext.getErrorMessage(event.param1));
            }
        }
    }

    /**
     * Nothing is sent without a cloud device id. An NVR is shared by channel list and any other
     * device as a plain share, both carrying the checked flag. If no branch issues a request,
     * requestId keeps its earlier value, which is 0 on the first click, so the error toast runs
     * instead of loading.
     */
    private void requestShare() {
        if (deviceBean == null || deviceBean.getCloudDeviceID() == null) {
            return;
        }

        if (!TextUtils.isEmpty(shareUserId)) {
            if (deviceBean.isNVR() && channelIds != null) {
                requestId = appContext.shareReqLaunchDeviceShareForChannels(deviceBean.getDeviceID(), deviceBean.getListType(), shareUserId, checked, channelIds, channelIds.length);
            } else if (!deviceBean.isNVR()) {
                requestId = appContext.shareReqLaunchDeviceShareForIPC(deviceBean.getDeviceID(), deviceBean.getListType(), shareUserId, checked);
            }
        }

        if (requestId <= 0) {
            showToast(appContext.getErrorMessage(requestId));
        } else {
            showLoading("");
        }
    }

    private void showErrorDialog(String errString) {
        TipsDialog.newInstance(getString(R.string.device_share_invite_error_dialog_title), errString, false, false)
                .setButtonText(2, getString(R.string.common_known))
                .setButtonClickListener((which, tipsDialog) -> onErrorDialogOk(which, tipsDialog))
                .show(getParentFragmentManager(), TAG);
    }

    /**
     * An NVR whose bean names one channel (any id other than -1) is shared for just that channel.
     * Otherwise the array from the arguments is used, which Bundle.getIntArray returns as null
     * when newInstance, not newInstanceWithChannels, built the fragment.
     */
    private void initData() {
        appContext = IPCApplication.instance.getAppContext();
        appContext.registerEventListener(appEventListener);

        Bundle bundle = getArguments();
        if (bundle != null) {
            deviceBean = bundle.getParcelable("share_common_device_bean");
            shareUserId = bundle.getString("share_user_id");
            if (deviceBean.isNVR()) {
                if (deviceBean.getChannelID() != -1) {
                    channelIds = new int[1];
                    channelIds[0] = deviceBean.getChannelID();
                } else {
                    channelIds = bundle.getIntArray("share_channel_id_List");
                }
            }
        }
        checked = false;
    }

    private void initView() {
        initTitleBar();
        initRightsControl();
        initShareButton();
    }

    /**
     * The checkbox drawable mirrors checked; onRightsControlClick keeps the two in step.
     */
    private void initRightsControl() {
        rightsControl = rootView.findViewById(R.id.share_user_rights_management_control);
        rightsControl.setOnClickListener(v -> onRightsControlClick(v));

        rightsCheckbox = rootView.findViewById(R.id.share_user_rights_management_checkbox_control);
        rightsCheckbox.setBackground(getResources().getDrawable(checked ?
                R.drawable.checkbox_normal : R.drawable.checkbox_share_unselect_channel)
        );
    }

    private void initShareButton() {
        shareButton = rootView.findViewById(R.id.device_id_share_btn);
        shareButton.setText(R.string.share_common_share);
        shareButton.setOnClickListener(v -> onShareClick(v));
    }

    private void initTitleBar() {
        titleBar = rootView.findViewById(R.id.device_share_rights_management_title);
        titleBar.setBarBackgroundColor(getResources().getColor(R.color.transparent));
        titleBar.setCenterTitle(getString(R.string.device_share_rights_management_item_title))
                .setLeftImage(R.drawable.titlebar_back_light, v -> onBackClick(v));

        titleBar.setDividerVisibility(View.GONE);
    }

    private void onRightsControlClick(View v) {
        checked = !checked;
        rightsCheckbox.setBackground(getResources().getDrawable(checked ?
                R.drawable.checkbox_normal : R.drawable.checkbox_share_unselect_channel)
        );
    }

    private void onShareClick(View v) {
        requestShare();
    }

    private void onBackClick(View v) {
        dismiss();
    }

    /**
     * Only button 2, the one labelled in showErrorDialog, closes the dialog.
     */
    private static void onErrorDialogOk(int which, TipsDialog dialog) {
        if (which == 2) {
            dialog.dismiss();
        }
    }

    /**
     * Ignores every event except the reply to the latest share request.
     */
    private IPCAppEvent.AppEventHandler appEventListener = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            if (requestId == event.id) {
                onShareResult(event);
            }
        }
    };

    public static DeviceShareInviteWithRightsManagementFragment newInstance(
            DeviceBean deviceBean,
            String shareUserId) {
        Bundle args = new Bundle();
        args.putParcelable("share_common_device_bean", deviceBean);
        args.putString("share_user_id", shareUserId);

        DeviceShareInviteWithRightsManagementFragment shareInviteWithRightsManagementFragment = new DeviceShareInviteWithRightsManagementFragment();
        shareInviteWithRightsManagementFragment.setArguments(args);
        return shareInviteWithRightsManagementFragment;
    }

    /**
     * Same as newInstance but also stores the channel ids, which initData uses only for NVR
     * devices without a single bean channel.
     */
    public static DeviceShareInviteWithRightsManagementFragment newInstanceWithChannels(
            DeviceBean deviceBean,
            String shareUserId,
            int[] channelIds
    ) {
        Bundle args = new Bundle();
        args.putParcelable("share_common_device_bean", deviceBean);
        args.putString("share_user_id", shareUserId);
        args.putIntArray("share_channel_id_List", channelIds);

        DeviceShareInviteWithRightsManagementFragment shareInviteWithRightsManagementFragment = new DeviceShareInviteWithRightsManagementFragment();
        shareInviteWithRightsManagementFragment.setArguments(args);
        return shareInviteWithRightsManagementFragment;

    }

    public interface RightsManagementCallback {
        void onShareFinished(boolean isSucceed);
    }

    public void setCallback(RightsManagementCallback callback) {
        this.callback = callback;
    }

    /**
     * Fills the display height less a 20 dp margin; if that margin converts to 60 px on a 2000 px
     * display, the sheet is 1940 px tall. With no activity it falls back to the parent's height.
     */
    @Override
    public int getFixedHeight() {
        if (getActivity() != null) {
            int margin = DeviceUtils.dpToPx(SCREEN_MARGIN_DP, getActivity());
            return getActivity().getWindowManager().getDefaultDisplay().getHeight() - margin;
        }
        return super.getFixedHeight();
    }

    @Override
    protected boolean isDimmed() {
        return true;
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_device_invite_with_rights_management, container, false);
        initData();
        initView();
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        appContext.unregisterEventListener(appEventListener);
    }
}
