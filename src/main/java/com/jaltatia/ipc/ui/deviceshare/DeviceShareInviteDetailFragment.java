/*
 * Shows a received device-share invitation in a full-screen bottom sheet and lets the user accept
 * or reject it. Creating the view binds the summary carried in the arguments right away, then asks
 * the app context for full invite details. Replies to that request, and to the accept and reject
 * requests, come back through the one event listener. That listener matches each event's id
 * against the stored request ids. When details arrive, the channel names are formatted and the
 * view is bound again with them, and the result of accepting or rejecting goes to the optional
 * callback.
 */
package com.jaltatia.ipc.ui.deviceshare;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.DeviceShareDeviceInfo;
import com.jaltatia.ipc.bean.DeviceShareInfo;
import com.jaltatia.ipc.bean.DeviceShareInviteDetailInfo;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.TPBottomSheetDialogFragment;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.foundation.dialog.TipsDialog;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.List;

public class DeviceShareInviteDetailFragment extends TPBottomSheetDialogFragment {
    private static final String TAG = "DeviceShareInviteDetailFragment";

    private View rootView;
    private TitleBar titleBar;
    private IPCAppContext appContext;

    public static final String CANCEL_DEVICE_SHARE_TAG = "cancel_device_share_tag";
    public static final String DEVICE_SHARE_INFO_KEY = "device_share_info";

    public static final int MODE_DEFAULT = 0;
    public static final int MODE_ALTERNATE = 1;

    //Share Detail Info
    private TextView sharedUserNameText;
    private TextView sharedTimeText;
    private TextView sharedTitleText;

    private TextView nicknameText;
    private TextView idText;

    private TextView refuseButton;
    private TextView acceptButton;

    private View permissionDivider;
    private LinearLayout nvrChannelsLayout;
    private LinearLayout permissionManageLayout;

    private RecyclerView recyclerView;
    private DeviceShareInviteInfoAdapter adapter;

    private ImageView coverImage;

    private DeviceShareInviteDetailInfo inviteDetailInfo;
    private List<String> channelNames = new ArrayList<>();

    /**
     * Optional receiver of expiry and accept/reject outcomes; every call site checks it for null,
     * so the fragment works without one.
     */
    private InviteDetailCallback inviteCallback;

    /**
     * Ids of outstanding requests: a value above 0 means the request was issued and its reply
     * event will carry this id; 0 or less is an error code passed to getErrorMessage.
     */
    private int inviteInfoRequestId;
    private int acceptRequestId;
    private int rejectRequestId;

    private void onCloseClick(View v) {
        dismiss();
    }

    private void onRejectClick(View v) {
        showRejectDialog(shareInfo);
    }

    /**
     * Issues the accept request with the invite id and the device type; the outcome arrives later
     * as an event whose id equals acceptRequestId.
     */
    private void onAcceptClick(View v) {
        if (shareInfo.getShareDevice() == null) {
            return;
        }
        acceptRequestId = appContext.shareReqHandleDeviceShare(shareInfo.getShareInfoID(), true, shareInfo.getShareDevice().getDeviceType());
        if (acceptRequestId <= 0) {
            showToast(appContext.getErrorMessage(acceptRequestId));
        } else {
            showLoading(null);
        }
    }

    private static void onMaxCountDialogOk(int which, TipsDialog dialog) {
        dialog.dismiss();
    }

    private static void onExpireDialogOk(int which, TipsDialog dialog) {
        dialog.dismiss();
    }

    /**
     * Button 2 is the one labelled reject in showRejectDialog; any other button, such as cancel
     * (1), only closes the dialog. The share id comes from the passed info, while the device type
     * comes from shareInfo, which is the same object when called from onRejectClick.
     */
    private void handleRejectChoice(DeviceShareInfo deviceInfo, int which, TipsDialog tipsDialog) {
        tipsDialog.dismiss();
        if (which == 2) {
            if (shareInfo.getShareDevice() == null) {
                return;
            }
            rejectRequestId = appContext.shareReqHandleDeviceShare(deviceInfo.getShareInfoID(), false, shareInfo.getShareDevice().getDeviceType());
            if (rejectRequestId <= 0) {
                showToast(appContext.getErrorMessage(rejectRequestId));
            } else {
                showLoading(null);
            }
        }
    }

    public static DeviceShareInviteDetailFragment newInstance(DeviceShareInfo share_info) {
        Bundle args = new Bundle();
        args.putParcelable(DEVICE_SHARE_INFO_KEY, share_info);

        DeviceShareInviteDetailFragment fragment = new DeviceShareInviteDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Replaces channelNames with the list held by inviteDetailInfo and rewrites it in place:
     * non-empty names go through replaceChannelFormatter, and empty ones become a numbered label
     * from the channel id plus one, so id 0 shows as channel 1. channelIds is read by the same
     * index as the names.
     */
    private void fillChannelNames() {
        channelNames = inviteDetailInfo.getChannelNameList();
        int[] channelIds = inviteDetailInfo.getChannelIdList();
        String formatter;
        for (int i = 0; i < channelNames.size(); i++) {
            String name = channelNames.get(i);
            if (!name.isEmpty()) {
                formatter = IPCAppContext.replaceChannelFormatter(name);
                channelNames.set(i, formatter);
            } else {
                formatter = getString(R.string.ipc_nvr_channel_name_formatter,
                        channelIds[i] + 1);
                channelNames.set(i, formatter);
            }
        }
    }

    /**
     * Fills the header from the summary passed in the arguments, so something shows before the
     * detail request returns. channelNames is still the initial empty list here, so the
     * shared-channel count reads 0 until bindInviteDetail runs. The permission section stays
     * hidden because this summary does not carry that permission.
     */
    private void bindShareDeviceInfo() {
        if (shareInfo == null || shareInfo.getShareDevice() == null) {
            return;
        }
        DeviceShareDeviceInfo deviceInfo = shareInfo.getShareDevice();
        if (deviceInfo.isIPC()) {
            nvrChannelsLayout.setVisibility(View.GONE);
            coverImage.setImageResource(R.drawable.device_share_ipc);
        } else {
            nvrChannelsLayout.setVisibility(View.VISIBLE);
            coverImage.setImageResource(R.drawable.device_share_nvr);

        }
        sharedUserNameText.setText(deviceInfo.getAlias());
        sharedTimeText.setText(getString(R.string.device_share_invited, shareInfo.getCreateTimeString()));
        sharedTitleText.setText(getString(R.string.device_share_channels_shared, channelNames.size()));
        // With no nickname, the part of the user name before "@" is shown: a name with "@" at
        // index 3 shows its first three characters, while an index of 0 or -1 shows the whole
        // name.
        if (shareInfo.getOwnerNickName() == null || shareInfo.getOwnerNickName().isEmpty()) {
            int index = shareInfo.getOwnerUserName().indexOf("@");
            nicknameText.setText(index <= 0 ? shareInfo.getOwnerUserName() :
                    shareInfo.getOwnerUserName().substring(0, index));
        } else {
            nicknameText.setText(shareInfo.getOwnerNickName());
        }
        idText.setText(shareInfo.getOwnerUserName());

        permissionManageLayout.setVisibility(View.GONE);
        permissionDivider.setVisibility(View.GONE);
    }

    /**
     * Rebinds the same views from the fetched detail, which replaces what bindShareDeviceInfo
     * showed, and fills the channel list.
     */
    private void bindInviteDetail() {
        if (inviteDetailInfo == null) {
            return;
        }

        if (inviteDetailInfo.isIPC()) {
            nvrChannelsLayout.setVisibility(View.GONE);
            coverImage.setImageResource(R.drawable.device_share_ipc);
        } else {
            nvrChannelsLayout.setVisibility(View.VISIBLE);
            coverImage.setImageResource(R.drawable.device_share_nvr);
        }

        sharedUserNameText.setText(inviteDetailInfo.getDeviceName());
        sharedTimeText.setText(getString(R.string.device_share_invite_shared, inviteDetailInfo.getCreateTimeString()));
        sharedTitleText.setText(getString(R.string.device_share_channels_shared, channelNames.size()));

        // The adapter was built with the initial list instance, which fillChannelNames replaced,
        // so it has to be handed the new list and then refreshed.
        adapter.setItems(channelNames);
        adapter.notifyDataSetChanged();

        if (inviteDetailInfo.getOwnerNickName() == null || inviteDetailInfo.getOwnerNickName().isEmpty()) {
            int index = inviteDetailInfo.getOwnerUserName().indexOf("@");
            nicknameText.setText(index <= 0 ? inviteDetailInfo.getOwnerUserName() : inviteDetailInfo.getOwnerUserName().substring(0, index));
        } else {
            nicknameText.setText(inviteDetailInfo.getOwnerNickName());
        }
        idText.setText(inviteDetailInfo.getOwnerUserName());

        // permission section is only shown when the setting write permission is granted (1)
        permissionDivider.setVisibility(inviteDetailInfo.getSettingWritePermission() == 1 ? View.VISIBLE : View.GONE);
        permissionManageLayout.setVisibility(inviteDetailInfo.getSettingWritePermission() == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows loading only when the request was issued; otherwise the non-positive id is turned into
     * an error toast.
     */
    private void requestInviteInfo() {
        if (shareInfo == null || shareInfo.getShareDevice() == null) {
            return;
        }
        inviteInfoRequestId = appContext.shareReqDeviceShareInviteInfo(shareInfo.getShareInfoID(), shareInfo.getShareDevice().getDeviceType());
        if (inviteInfoRequestId > 0) {
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(inviteInfoRequestId));
        }
    }

    private void showMaxCountDialog() {
        TipsDialog.newInstance(getString(R.string.device_share_invite_reach_max_count_dialog_tip), null,
                false, false)
                .setButtonText(2, getString(R.string.common_ok))
                .setButtonClickListener((which, tipsDialog) -> onMaxCountDialogOk(which, tipsDialog))
                .show(getParentFragmentManager(), TAG);
    }


    private void showExpireDialog() {
        TipsDialog.newInstance(getString(R.string.device_share_invite_expire_dialog_tip),
                null,
                false, false)
                .setButtonText(2, getString(R.string.common_ok))
                .setButtonClickListener((which, tipsDialog) -> onExpireDialogOk(which, tipsDialog))
                .show(getParentFragmentManager(), TAG);
    }

    /**
     * Button 1 cancels and button 2 rejects; the choice is passed to handleRejectChoice.
     */
    private void showRejectDialog(DeviceShareInfo deviceInfo) {
        TipsDialog.newInstance(getString(R.string.device_share_reject_invite_tip), null, false, false)
                .setButtonText(1, getString(R.string.common_cancel))
                .setButtonText(2, getString(R.string.device_share_reject))
                .setButtonClickListener((which, dialog) -> handleRejectChoice(deviceInfo, which, dialog))
                .show(getParentFragmentManager(), TAG);
    }
    /**
     * Registers the event listener before any request is sent, so no reply can arrive unheard;
     * onDestroyView removes it.
     */
    private void initData(){
        appContext = IPCApplication.instance.getAppContext();
        appContext.registerEventListener(appEventListener);
        Bundle bundle = getArguments();
        if (bundle != null) {
            shareInfo = bundle.getParcelable(DEVICE_SHARE_INFO_KEY);
        }
    }

    /**
     * Looks up every view the bind methods write to, so it must run before either bind method.
     */
    private void initView() {
        titleBar = rootView.findViewById(R.id.device_share_invite_detail_title);
        titleBar.setBarBackgroundColor(getResources().getColor(R.color.transparent));
        titleBar.setCenterTitle(getString(R.string.message_detail))
                .setLeftImage(0, null)
                .setRightImage(R.drawable.close, v -> onCloseClick(v));

        titleBar.setDividerVisibility(View.GONE);

        coverImage = rootView.findViewById(R.id.device_share_account_cover_iv);

        sharedUserNameText = rootView.findViewById(R.id.device_share_shared_user_name_tv);
        sharedTimeText = rootView.findViewById(R.id.device_share_shared_time_tv);
        sharedTitleText = rootView.findViewById(R.id.device_share_shared_title_tv);

        nicknameText = rootView.findViewById(R.id.device_share_nickname_tv);
        idText = rootView.findViewById(R.id.device_share_id_tv);

        refuseButton = rootView.findViewById(R.id.device_share_in_use_invite_refuse_button);
        acceptButton = rootView.findViewById(R.id.device_share_in_use_invite_accept_button);

        permissionDivider = rootView.findViewById(R.id.device_share_permission_divider);
        nvrChannelsLayout = rootView.findViewById(R.id.device_share_nvr_channels_ll);
        permissionManageLayout = rootView.findViewById(R.id.device_share_permission_manage_ll);

        adapter = new DeviceShareInviteInfoAdapter(getActivity(), channelNames);
        recyclerView = rootView.findViewById(R.id.device_share_shared_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        refuseButton.setOnClickListener(v -> onRejectClick(v));
        acceptButton.setOnClickListener(v -> onAcceptClick(v));
    }

    protected Handler handler = new Handler();

    @Override
    protected boolean isDimmed() {
        return true;
    }

    private DeviceShareInfo shareInfo;

    /**
     * Host hooks: onInviteExpired fires when accepting or rejecting fails with the expiry code,
     * and onInviteHandled fires after a successful accept (true) or reject (false) with the device
     * name.
     */
    public interface InviteDetailCallback {
        void onInviteExpired();
        void onInviteHandled(boolean isAccepted, String deviceName);
    }

    public void setInviteCallback(InviteDetailCallback callback) {
        this.inviteCallback = callback;
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_device_share_invite_detail, container, false);
        initData();
        initView();
        bindShareDeviceInfo();
        requestInviteInfo();
        return rootView;
    }

    /**
     * Removes the listener so no later reply touches views that are gone, and drops any pending
     * handler messages.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        appContext.unregisterEventListener(appEventListener);
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Dispatches each event to the matching request id; success is param0 == 0, the specific
     * failure code is in lparam, and param1 feeds the generic error text.
     */
    private IPCAppEvent.AppEventHandler appEventListener = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            if (event.id == acceptRequestId) {
                dismissLoading();
                if (event.param0 == 0) {
                    if (inviteCallback != null) {
                        inviteCallback.onInviteHandled(true, shareInfo.getShareDevice().getDeviceNameString());
                    }
                    dismiss();
                } else {
                    // -27001: invitation expired, -20508: share count limit reached
                    if (event.lparam == -27001L) {
                        showExpireDialog();
                        if (inviteCallback != null) {
                            inviteCallback.onInviteExpired();
                        }
                    } else if (event.lparam == -20508L) {
                        // Only accepting checks the share-limit code; the reject branch below has
                        // no such case.
                        showMaxCountDialog();
                    } else {
                        showToast(appContext.getErrorMessage(event.param1));
                    }
                }
            } else if (event.id == rejectRequestId) {
                dismissLoading();
                if (event.param0 == 0) {
                    if (inviteCallback != null) {
                        inviteCallback.onInviteHandled(false, shareInfo.getShareDevice().getDeviceNameString());
                    }
                    dismiss();
                } else {
                    if (event.lparam == -27001L) {
                        showExpireDialog();
                        if (inviteCallback != null) {
                            inviteCallback.onInviteExpired();
                        }
                    } else {
                        showToast(appContext.getErrorMessage(event.param1));
                    }
                }
            } else if (event.id == inviteInfoRequestId) {
                dismissLoading();
                if (event.param0 == 0) {
                    // The detail is read from the app context only after the success event, and a
                    // null result leaves the summary view in place.
                    inviteDetailInfo = appContext.shareGetDeviceShareInviteInfo();
                    if (inviteDetailInfo != null) {
                        fillChannelNames();
                        bindInviteDetail();
                    }
                } else {
                    if (event.lparam == -27001L) {
                        showExpireDialog();
                    } else {
                        showToast(appContext.getErrorMessage(event.param1));
                    }
                }
            }
        }
    };
}
