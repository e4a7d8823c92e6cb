/*
 * Builds the NVR device settings screen and handles its actions. onCreateView inflates the layout,
 * then runs initData and initView. initView clears three group flags and sets up each row; any row
 * that ends up visible sets the flag for its card group, and updateGroupVisibility then shows or
 * hides the three cards. Clicks go through onClick, which first blocks most actions for devices
 * that come from another account. Background requests return ids that onAppEvent matches against
 * incoming events. A device refresh or an activity result re-reads the device and rebuilds the
 * whole view.
 */
package com.jaltatia.ipc.ui.deviceSetting.entrance;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaltatia.design.extentions.OnActionCheckedChangeListener;
import com.jaltatia.design.list.TPSingleLineItemView;
import com.jaltatia.design.list.TPTwoLineItemView;
import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.bean.DeviceStorageInfo;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.producer.BaseAddDeviceProducer;
import com.jaltatia.ipc.ui.deviceSetting.base.BaseDeviceSettingCommonUIFragment;
import com.jaltatia.ipc.ui.deviceSetting.base.BaseModifyDeviceSettingInfoFragment;
import com.jaltatia.ipc.ui.deviceSetting.base.DeviceSettingModifyActivity;
import com.jaltatia.ipc.ui.deviceSetting.cameradisplayset.CameraDisplayModifyPwdActivity;
import com.jaltatia.ipc.ui.deviceSetting.view.SettingItemView;
import com.jaltatia.ipc.ui.deviceshare.DeviceShareDetailActivity;
import com.jaltatia.ipc.ui.deviceshare.DeviceShareNvrChannelsActivity;
import com.jaltatia.ipc.ui.onboardingv2.binding.RemoteBindingActivity;
import com.jaltatia.ipc.util.ChartUtils;
import com.jaltatia.vigi.R;

import java.util.ArrayList;

/**
 * @描述: NVR SettingFragment
 */
public class NVRDeviceSettingFragment extends BaseDeviceSettingCommonUIFragment implements View.OnClickListener {

    private static final String LOG_TAG = "NVRDeviceSettingFragment";
    private View rootView;
    /**
     * Id returned by shareReqGetDeviceUserInfo; onAppEvent compares incoming event ids against it
     * before any other id.
     */
    private int shareRequestId;
    /**
     * Holds the request id when the hide-channel request was sent (positive), otherwise the error
     * code passed to getErrorMessage.
     */
    private int hideChannelRequestId;
    /**
     * Set to 0 in initData; applyStorageStatus first stores the whole status mask here, then
     * overwrites it with a bit index.
     */
    private int storageState;
    /**
     * Among these, only STATE_SIX and STATE_ENABLED bound the bit loop in applyStorageStatus, and
     * STATE_FOUR is the mask used when no storage info exists.
     */
    private static final int STATE_SEVEN = 7;
    private static final int STATE_SIX = 6;
    private static final int STATE_FIVE = 5;
    private static final int STATE_FOUR = 4;
    private static final int STATE_THREE = 3;
    private static final int STATE_TWO = 2;
    private static final int STATE_ENABLED = 1;
    private static final int STATE_VISIBLE = 1;

    /**
     * After updateStorageStatus this holds the last entry of the storage list, or null when the
     * list was null or empty.
     */
    private DeviceStorageInfo storageInfo;
    /**
     * Card flags: group 1 covers message push and hide channels; group 2 covers recording storage,
     * password and sharing; group 3 covers firmware, reboot, reset and internet connection.
     */
    private boolean group1Visible;
    private boolean group2Visible;
    private boolean group3Visible = false;

    private TPSingleLineItemView msgPushItem;
    private TPSingleLineItemView recordingStorageItem;
    private TPSingleLineItemView hideChannelItem;
    private RelativeLayout shareLayout;
    private TPSingleLineItemView shareItem;
    private TextView shareCountText;
    private TPSingleLineItemView internetConnectionItem;

    private RelativeLayout firmwareLayout;
    private TPTwoLineItemView firmwareItem;
    private ImageView firmwareRedDot;

    private TPSingleLineItemView fixPwdItem;
    private TPSingleLineItemView rebootItem;
    private TPSingleLineItemView resetItem;

    private Button bindAccountButton;
    private Button deleteDeviceButton;

    /**
     * Confirms before binding; the dialog is dismissed whichever button is pressed.
     */
    private void showBindConfirmDialog() {
        TipsDialog tipsDialog = TipsDialog.newInstance(getString(R.string.device_setting_sure_to_bind),
                "", false, false)
                .setButtonText(1, getString(R.string.common_cancel))
                .setButtonText(2, getString(R.string.common_confirm))
                .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClickListener(int buttonIndex, TipsDialog dialog) {
                        // Index 2 is the button labelled confirm; index 1 (cancel) only dismisses.
                        if (buttonIndex == 2) {
                            bindDevice();
                        }

                        dialog.dismiss();
                    }
                });
        tipsDialog.show(requireFragmentManager(), LOG_TAG);
    }

    /**
     * Does nothing for a null view. Dims rows of devices from another account to half opacity and
     * applies readOnly through ChartUtils. Row visibility is left as the layout sets it.
     */
    private void setupItemView(TPSingleLineItemView view){
        if (view==null)
            return;
        view.setAlpha(deviceBean.isFromOther() ? 0.5F : 1.0F);
        ChartUtils.updateEnabledState(view,readOnly);
        view.setOnClickListener(this);
    }

    /**
     * The QR code is registered with the add-device producer before the remote binding screen
     * opens.
     */
    private void bindDevice() {
        BaseAddDeviceProducer.getInstance().setDeviceBeanForAdd(deviceBean.getQRCode(),
                false, 1);
        RemoteBindingActivity.start(getActivity(), deviceBean.getDeviceID(), deviceBean,1);
    }

    /**
     * For a device from another account, every id except the delete button and the hide-channel
     * row is blocked.
     */
    private boolean shouldBlockClick(int id) {
        return deviceBean.isFromOther() && id != R.id.delete_device_btn &&
                id != R.id.line1_setting_hide_channel_item ;
    }

    private void onBindClicked() {
        showBindConfirmDialog();
    }

    /**
     * With one or more share users, the channel list opens; with none, the share detail opens with
     * -1.
     */
    private void openDeviceShare() {
        if (deviceBean.getDeviceShareUserNum() > 0) {
            DeviceShareNvrChannelsActivity.startWithTitle((BaseActivity) getActivity(), deviceBean);
        } else {
            DeviceShareDetailActivity.startForNvr((BaseActivity) getActivity(), deviceBean, -1);
        }
    }

    /**
     * Both outcomes re-read the device and reset the switch from the stored flag, so a failed
     * request puts the switch back to its previous state. A failure also shows a toast for the
     * error code in param1.
     */
    private void handleHideChannelsResult(IPCAppEvent event) {
        dismissLoading();
        if (event.param0 == 0) {
            deviceBean = settingActivity.getDevice();
            refreshHideChannelState();
        } else {
            deviceBean = settingActivity.getDevice();
            refreshHideChannelState();
            showToast(appContext.getErrorMessage(event.param1));
        }
    }

    private void openRecordingSettings() {
        // Sub type 1 opens modify type 9; every other sub type opens 7.
        if (deviceBean.getSubType() == 1)
            startModifyActivity(9);
        else startModifyActivity(7);
    }

    /**
     * Asks for the opposite of the device's stored flag. A positive id means the request is
     * pending: a loading view is shown until onAppEvent delivers the result. Any other value is
     * treated as an error code, and the switch is reset at once.
     */
    private void toggleHideInactiveChannels() {
        hideChannelRequestId = appContext.devReqSetIsHideInactiveChannels(
                deviceBean.getDeviceID(), listType, !deviceBean.isHideInactiveChannels());

        if (hideChannelRequestId > 0) {
            showLoading("");
        } else {
            refreshHideChannelState();
            showToast(appContext.getErrorMessage(hideChannelRequestId));
        }
    }

    private void openInternetConnection() {
        startModifyActivity(47);
    }

    /**
     * The reset flag in the bundle, together with DEVICE_RESET_DETAIL, opens the modify screen on
     * its reset page.
     */
    private void openResetDevice() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("extra_device_setting_is_reset", true);
        DeviceSettingModifyActivity.launchWithBundleFromFragment(settingActivity, this,
                deviceBean.getDeviceID(), -1, listType, BaseModifyDeviceSettingInfoFragment.DEVICE_RESET_DETAIL,
                bundle);
    }

    private void enableRecordingStorageClick() {
        recordingStorageItem.setClickable(true);
    }

    /**
     * Runs from initView and again when the share-info event arrives. Because the second call
     * comes after initView has finished, it applies group visibility itself. The row shows the
     * share user count and is hidden for offline devices.
     */
    private void initDeviceShareItem(){
        shareLayout=rootView.findViewById(R.id.rl_setting_device_share);
        shareItem=rootView.findViewById(R.id.line1_setting_device_share);
        shareCountText=rootView.findViewById(R.id.setting_device_share_item_right_tv);

        shareLayout.setAlpha(deviceBean.isFromOther() ? 0.5F : 1.0F);
        shareLayout.setVisibility(deviceBean.isOnline() ? View.VISIBLE : View.GONE);

        shareLayout.setOnClickListener(this);
        shareCountText.setText(String.valueOf(deviceBean.getDeviceShareUserNum()));
        Logger.d(LOG_TAG,""+deviceBean.getDeviceShareUserNum());

        if (shareLayout.getVisibility() == View.VISIBLE) {
            group2Visible = true;
            updateGroupVisibility();
        }
    }

    /**
     * The row is hidden when the device does not support the module-spec protocol or when readOnly
     * is false. Otherwise the title depends on isCameraDisplay, and both the red dot and the
     * content text depend on needUpgrade.
     */
    private void initFirmwareItem(View view){
        firmwareLayout=view.findViewById(R.id.rl_setting_firmware);
        firmwareRedDot=view.findViewById(R.id.iv_setting_firmware_red);
        firmwareLayout.setAlpha(deviceBean.isFromOther() ? 0.5F : 1.0F);
        firmwareLayout.setOnClickListener(this);
        firmwareItem = view.findViewById(R.id.line2_setting_firmware);
        firmwareItem.setContentText(getString(R.string.firmware_update_latest));

        if (deviceBean.isNotSupportModuleSpecProtocol() || !readOnly) {
            firmwareLayout.setVisibility(View.GONE);
        } else {
            //对应的功能标题放在这里
            firmwareItem.setTitleText(getString(deviceBean.isCameraDisplay() ? R.string.camera_display_upgrade : R.string.setting_nvr_recorder_firmware_upgrade_main_title));
            firmwareRedDot.setVisibility(deviceBean.needUpgrade() ? View.VISIBLE : View.GONE);
            firmwareLayout.setVisibility(View.VISIBLE);
            firmwareItem.setContentText(
                    getString(deviceBean.needUpgrade() ? R.string.firmware_update_new: R.string.firmware_update_latest));
        }
        if (firmwareLayout.getVisibility() == View.VISIBLE) {
            group3Visible = true;
        }
    }

    private void initHideChannelItem(View view) {
        hideChannelItem = view.findViewById(R.id.line1_setting_hide_channel_item);
        hideChannelItem.setActionChecked(deviceBean.isHideInactiveChannels());
        hideChannelItem.setVisibility(View.VISIBLE);
        // Only changes with fromUser set send a request, so setting the switch from code here or
        // in refreshHideChannelState starts no request.
        hideChannelItem.setActionCheckedChangeListener(new OnActionCheckedChangeListener() {
            @Override
            public void onActionCheckedChanged(@NonNull CompoundButton buttonView, boolean isChecked, boolean fromUser) {
                if (fromUser) {
                    toggleHideInactiveChannels();
                }
            }
        });
        // The label copies the switch's visibility, which this method always sets to visible, so
        // group 1 is always shown.
        View textView = view.findViewById(R.id.hide_channels_tv);
        textView.setVisibility(hideChannelItem.getVisibility());
        if (hideChannelItem.getVisibility() == View.VISIBLE) {
            group1Visible = true;
        }
    }

    private void refreshHideChannelState() {
        hideChannelItem.setActionChecked(deviceBean.isHideInactiveChannels());
    }

    /**
     * Cleared at the start of every initView so a rebuild does not keep cards shown for rows that
     * are now hidden.
     */
    private void resetVisibilityFlags() {
        group1Visible = false;
        group2Visible = false;
        group3Visible = false;
    }

    private void initRecordingStorageItem(View view) {
        recordingStorageItem = view.findViewById(R.id.line1_setting_recording_storage);
        recordingStorageItem.setAlpha(deviceBean.isFromOther() ? 0.5F : 1.0F);
        recordingStorageItem.setOnClickListener(this);
        // Enabled only when the settings activity reports firmware flag 2.
        recordingStorageItem.setEnabled(settingActivity.isFirmwareFlagSet(2));
        recordingStorageItem.setVisibility(deviceBean.isSupportLocalStorage()
                && readOnly ? View.VISIBLE : View.GONE);
        // Must run after visibility is set, because updateStorageStatus skips all work while the
        // row is hidden.
        updateStorageStatus();
        if (recordingStorageItem.getVisibility() == View.VISIBLE) {
            group2Visible = true;
        }
    }

    /**
     * Turns each storage entry's status into a bit and ORs the bits together. Example: statuses 1
     * and 3 give 2 | 0x20 = 0x22. A null or empty list gives STATE_FOUR, which is bit 2. A
     * non-empty list whose statuses all fall to default gives 0.
     */
    private void updateStorageStatus() {
        if (recordingStorageItem.getVisibility() == View.VISIBLE) {
            ArrayList<DeviceStorageInfo> infos = appContext.devGetStorageInfos(deviceBean.getDeviceID(),
                    listType, deviceBean.getChannelID());
            int status = STATE_FOUR;
            if (infos != null && !infos.isEmpty()) {
                status = 0;
                for (int i = 0; i < infos.size(); i++) {
                    // Overwritten on every pass, so storageInfo ends up as the last entry.
                    storageInfo = infos.get(i);
                    // collect one flag bit per storage status
                    switch (storageInfo.getStatus()) {
                        case 0:
                        case 5:
                        case 8:
                            status |= 1;
                            break;
                        case 1:
                            status |= 2;
                            break;
                        case 2:
                        case 4:
                        case 10:
                            status |= 0x40;
                            break;
                        case 3:
                            status |= 0x20;
                            break;
                        case 6:
                            status |= 8;
                            break;
                        case 7:
                            status |= 0x10;
                            break;
                        case 9:
                            status |= 4;
                            break;
                        default:
                            break;
                    }
                }
            } else {
                storageInfo = null;
            }
            applyStorageStatus(status);
        }
    }

    /**
     * A mask of exactly 1 stores 1 and makes the row clickable. Otherwise each set bit from 6 down
     * to 1 overwrites storageState, so the lowest set bit wins, and each one makes the row
     * clickable. Example: 0x22 gives 5, then 1, and ends as 1. The STATE_FOUR default ends as 2. A
     * mask of 0 leaves storageState at 0 and does not change clickability.
     */
    private void applyStorageStatus(int checkedStorageStatus) {
        this.storageState = checkedStorageStatus;
        if (checkedStorageStatus == 1) {
            enableRecordingStorageClick();
            return;
        }
        // Bit 0 is not checked in this loop, so 0x41 ends as 6.
        for (int i = STATE_SIX; i >= STATE_ENABLED; i--) {
            if ((checkedStorageStatus >> i & STATE_ENABLED) == 0) {
                continue;
            }
            this.storageState = i;
            switch (i) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                    enableRecordingStorageClick();
                    break;
                default:
                    break;
            }
        }
    }

    private void initInternetConnectionItem(View view) {
        this.internetConnectionItem = view.findViewById(R.id.line1_setting_device_internet_connection_item);
        this.internetConnectionItem.setAlpha(deviceBean.isFromOther() ? 0.5F : 1.0F);
        this.internetConnectionItem.setOnClickListener(this);
        // Shown only for Wi-Fi NVRs when readOnly is true.
        this.internetConnectionItem.setVisibility(deviceBean.isSupportWifiNvr()
                && readOnly ? View.VISIBLE : View.GONE);
        if (this.internetConnectionItem.getVisibility() == View.VISIBLE) {
            group3Visible = true;
        }
    }

    private void initMsgPushItem(View view) {
        msgPushItem = view.findViewById(R.id.line1_setting_msg_push_item);
        msgPushItem.setAlpha(deviceBean.isFromOther() ? 0.5F : 1.0F);
        msgPushItem.setOnClickListener(this);
        // Enabled from firmware flag 5. The row is visible only when push is supported, readOnly
        // is true and listType is 0.
        msgPushItem.setEnabled(settingActivity.isFirmwareFlagSet(5));
        msgPushItem.setVisibility(deviceBean.isSupportMessagePush()
                && readOnly && listType == 0 ? View.VISIBLE : View.GONE);
        if (msgPushItem.getVisibility() == View.VISIBLE) {
            group1Visible = true;
        }
    }

    /**
     * Looks up the row in rootView rather than a passed view. Its visibility comes only from the
     * layout.
     */
    private void initFixPwdItem(){
        fixPwdItem = rootView.findViewById(R.id.line1_setting_fix_device_pwd_item);
        setupItemView(fixPwdItem);
        if (fixPwdItem.getVisibility() == View.VISIBLE) {
            group2Visible = true;
        }
    }

    private void initRebootItem(View view){
        rebootItem = view.findViewById(R.id.line1_setting_reboot_item);
        setupItemView(rebootItem);
        if (rebootItem.getVisibility() == View.VISIBLE) {
            group3Visible = true;
        }
    }

    private void initResetItem(View view){
        resetItem = view.findViewById(R.id.setting_reset_item);
        setupItemView(resetItem);
        if (resetItem.getVisibility() == View.VISIBLE) {
            group3Visible = true;
        }
    }

    private void initBindAccountButton(View view) {
        // Re-reads the device first. The button shows only for online devices that are not yet
        // bound.
        deviceBean =settingActivity.getDevice();
        bindAccountButton = view.findViewById(R.id.bind_device_to_account_btn);
        bindAccountButton.setAlpha(deviceBean.isFromOther() ? 0.5F : 1.0F);
        bindAccountButton.setVisibility((deviceBean.isOnline()
                && !deviceBean.isBind()) ? View.VISIBLE : View.GONE);
        bindAccountButton.setText(getString(R.string.device_setting_bind_to_account));
        bindAccountButton.setOnClickListener(this);
    }

    private void initDeleteDeviceButton(View view) {
        // With listType 2 the delete button is not looked up or set up, so it stays as the layout
        // defines it.
        if (listType != 2) {
            deleteDeviceButton = view.findViewById(R.id.delete_device_btn);
            deleteDeviceButton.setVisibility(View.VISIBLE);
            deleteDeviceButton.setText(getString(R.string.setting_delete_device));
            deleteDeviceButton.setOnClickListener(this);
        }
    }

    private void updateGroupVisibility() {
        rootView.findViewById(R.id.cv_group_1).setVisibility(group1Visible ? View.VISIBLE : View.GONE);
        rootView.findViewById(R.id.cv_group_2).setVisibility(group2Visible ? View.VISIBLE : View.GONE);
        rootView.findViewById(R.id.cv_group_3).setVisibility(group3Visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Order matters: flags are cleared, then rows set them, then updateGroupVisibility applies
     * them. The bind button is set up only for listType 1 with a logged-in app. Sharing needs user
     * role 0, video-share support, not local-only, and online; its user-info request is answered
     * later through onAppEvent.
     */
    private void initView() {
        resetVisibilityFlags();

        // Without an inflated root there is nothing to set up, so the host activity is closed.
        if (rootView==null){
            if (settingActivity!=null)
                settingActivity.finish();
            return;
        }

        initMsgPushItem(rootView);
        initHideChannelItem(rootView);
        initRecordingStorageItem(rootView);
        initFixPwdItem();
        initFirmwareItem(rootView);
        initRebootItem(rootView);
        initResetItem(rootView);
        initInternetConnectionItem(rootView);

        initDeleteDeviceButton(rootView);

        if (listType == 1
                && appContext.appIsLogin()) {
            initBindAccountButton(rootView);
        }

        if (deviceBean.getUserRole() == 0
            && deviceBean.isSupportVideoShare() && !deviceBean.isLocalOnly() && deviceBean.isOnline()) {
            initDeviceShareItem();
            shareRequestId = appContext.shareReqGetDeviceUserInfo(
                    deviceBean.getDeviceID(),deviceBean.getListType());
        }

        updateGroupVisibility();
    }

    @Override
    public void onSettingItemClick(SettingItemView settingItem) {

    }

    @Override
    public void onSettingItemTap(SettingItemView settingItem) {

    }

    @Override
    protected void onAppEvent(IPCAppEvent.AppEvent event) {
        super.onAppEvent(event);
        // Share results rebuild the share row. Hide-channel results sync the switch. Unbind
        // results go to handleUnbindResult.
        if (shareRequestId == event.id) {
            deviceBean = settingActivity.getDevice();
            initDeviceShareItem();
        } else if (hideChannelRequestId == event.id) {
            handleHideChannelsResult(event);
        }
        else if (event.id == unbindRequestId) {
            handleUnbindResult(event);
        }
    }

    @Override
    public void onDeviceRefreshed() {
        deviceBean =settingActivity.getDevice();
        // readOnly is recomputed from the online state before the full rebuild, since several rows
        // use it for visibility.
        readOnly =deviceBean.isOnline();
        initView();
    }

    @Override
    protected int getModifyType() {
        return 37;
    }

    /**
     * Uses the NVR's shared channel ids. With none, it returns without showing loading or a
     * message. A positive id shows loading until onAppEvent matches unbindRequestId; otherwise the
     * id is shown as an error.
     */
    @Override
    protected void removeSharedDevice() {
        String[] cloudDeviceID = {deviceBean.getCloudDeviceID()};
        int[] channels = appContext.devGetNVRSharedChannelIDs(
                deviceBean.getDeviceID(), deviceBean.getListType());
        // With no shared channels no request is sent, so nothing further is done.
        if (channels != null && channels.length > 0) {
            unbindRequestId = appContext.shareAbandonNVRDeviceUserRole(cloudDeviceID,
                    channels);
        } else {
            return;
        }
        if (unbindRequestId > 0) {
            showLoading(null);
        } else {
            showToast(appContext.getErrorMessage(unbindRequestId));
        }
    }

    @Override
    protected void initData() {
        super.initData();
        storageState = 0;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result code ends in onDeviceRefreshed, which re-reads the device and rebuilds the
        // view.
        if (resultCode == 1){
            deviceBean =settingActivity.getDevice();
            onDeviceRefreshed();
        }else
        {
            onDeviceRefreshed();
        }
    }

    @Override
    public void onClick(View v) {
        // The permission check runs before dispatch, so blocked ids never reach their handlers.
        if (shouldBlockClick(v.getId())) {
            showToast(getString(R.string.device_share_no_permission_tip));
            return;
        }
        switch (v.getId()) {
            // The firmware click target is the surrounding layout, not the inner two-line item.
            case R.id.rl_setting_firmware:refreshAndOpenOwnerModify();break;
            case R.id.bind_device_to_account_btn:
                onBindClicked();
                break;
            case R.id.rl_setting_device_share:openDeviceShare();break;
            case R.id.setting_reset_item:openResetDevice();break;
            case R.id.reboot_device_btn:showRebootConfirm();break;
            case R.id.line1_setting_reboot_item:openSettingModify();break;
            case R.id.line1_setting_fix_device_pwd_item:openPwdChange();break;
            case R.id.line1_setting_device_internet_connection_item:
                openInternetConnection();break;
            case R.id.line1_setting_recording_storage:openRecordingSettings();break;
            case R.id.line1_setting_msg_push_item:openModifyByType();break;
            case R.id.delete_device_btn:showDeleteConfirm();break;
            default:break;
        }
    }

    @Override
    protected void openPwdChange() {
        // Sub type 3 with a non-empty password opens the dedicated password screen with request
        // code 407; its result returns through onActivityResult. All other cases use the base
        // flow.
        if (!deviceBean.getPassword().isEmpty() && deviceBean.getSubType() == 3){
            Intent intent = new Intent(settingActivity, CameraDisplayModifyPwdActivity.class);
            intent.putExtra("extra_device_id", deviceBean.getDeviceID());
            intent.putExtra("extra_list_type", listType);
            startActivityForResult(intent, 407);
        }else {
            super.openPwdChange();
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_nvr_device_setting,
                container, false);
        // initData runs first and sets storageState to 0; initView then builds the rows on the
        // newly inflated root.
        initData();
        initView();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
