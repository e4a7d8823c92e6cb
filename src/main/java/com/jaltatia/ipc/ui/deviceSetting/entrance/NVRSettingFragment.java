/*
 * Builds and drives the settings screen for a recorder device and, when its sub type is 3, for a
 * display device. initView looks up each row in the inflated layout and sets its visibility,
 * dimming and labels from the device bean, the firmware flags held by the setting activity, and
 * the readOnly flag, which onDeviceRefreshed sets from isOnline. Taps on rows, switches and
 * buttons first pass a permission check for shared devices. They then either open another screen
 * or send an asynchronous request through appContext and keep the returned id in a field.
 * onAppEvent matches each incoming event id against those fields and calls a handler, which
 * usually hides the loading view, reloads deviceBean from the activity and refreshes the affected
 * rows.
 */
package com.jaltatia.ipc.ui.deviceSetting.entrance;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.app.AppLoginInfo;
import com.jaltatia.ipc.bean.DeviceStorageInfo;
import com.jaltatia.ipc.bean.DstManualInfoBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.IPCDisplayConfigInfo;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.CommonWithPicEditTextDialog;
import com.jaltatia.ipc.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.producer.BaseAddDeviceProducer;
import com.jaltatia.ipc.ui.deviceSetting.base.BaseDeviceSettingCommonUIFragment;
import com.jaltatia.ipc.ui.deviceSetting.cameradisplayset.CameraDisplayAlbumActivity;
import com.jaltatia.ipc.ui.deviceSetting.cameradisplayset.CameraDisplayModifyPwdActivity;
import com.jaltatia.ipc.ui.deviceSetting.view.SettingItemView;
import com.jaltatia.ipc.ui.deviceshare.DeviceShareDetailActivity;
import com.jaltatia.ipc.ui.deviceshare.DeviceShareNvrChannelsActivity;
import com.jaltatia.ipc.ui.dst.DaylightSavingTimeActivity;
import com.jaltatia.ipc.ui.dst.DstOptions;
import com.jaltatia.ipc.ui.dst.DstTextFormatter;
import com.jaltatia.ipc.ui.onboardingv2.binding.RemoteBindingActivity;
import com.jaltatia.ipc.ui.pwd.RemoteDevicePwdSetActivity;
import com.jaltatia.vigi.R;

import java.util.ArrayList;

/**
 * All three listener interfaces (switch toggles, row clicks and plain button clicks) are routed
 * into this one fragment, and each entry point applies the same shared-device gate before it
 * dispatches on the view id.
 */
public class NVRSettingFragment extends BaseDeviceSettingCommonUIFragment implements View.OnClickListener, SettingItemView.OnSettingItemClickListener {

    /**
     * Layout inflated in onCreateView; every init method finds its views inside it, and initView
     * bails out when it is null.
     */
    private View rootView;

    private SettingItemView hardDiskItem;
    private SettingItemView hideChannelItem;
    private SettingItemView msgPushItem;
    private SettingItemView aboutRecorderItem;
    private SettingItemView firmwareItem;
    private Button deleteDeviceBtn;
    private Button rebootDeviceBtn;
    private Button bindAccountBtn;
    private SettingItemView deviceShareItem;

    private SettingItemView daylightSavingItem;
    private SettingItemView fixDevicePwdItem;
    private SettingItemView rebootItem;

    // display
    private SettingItemView smartAwakeItem;
    private SettingItemView screenPollingItem;
    private SettingItemView screenBrightnessItem;
    private SettingItemView stretchModeItem;
    private SettingItemView ringToneItem;
    private SettingItemView voiceControlItem;
    private SettingItemView displayVolumeItem;
    private SettingItemView displayAlbumItem;
    private SettingItemView devicePwdItem;
    private SettingItemView internetConnectionItem;


    /**
     * Holds the last entry of the storage list read in refreshStorageStatus, or null when that
     * list is null or empty.
     */
    private DeviceStorageInfo selectedStorageInfo;
    /**
     * Ids returned by appContext requests; onAppEvent compares each event id against these in a
     * fixed order, so the first matching field decides which handler runs.
     */
    private int shareUserInfoReqId;
    private int hideChannelReqId;
    private int displayConfigReqId;
    private int storageReqId;
    private int pwdReqId;
    private int settingReqId;
    private int storageAssistantReqId;
    private int smartAwakeReqId;
    private int mediaEncryptReqId;
    private int authReqId;
    /**
     * Display settings snapshot read from appContext; replaced on every refreshDisplayConfig and
     * read by toggleSmartAwake to compute the flipped value.
     */
    private IPCDisplayConfigInfo displayConfigInfo;
    /**
     * Either the raw storage bit mask or, after showStorageStatus runs its loop, the lowest set
     * bit index from 1 to 6; initDisplayAlbumItem compares it against 6.
     */
    private int storageStatus;
    /**
     * Manual daylight saving info fetched in initDaylightSavingItem; may be null, in which case
     * the row is hidden.
     */
    private DstManualInfoBean dstManualInfo;

    private static final int SETTING_CODE_SLOT_1 = 7;
    private static final int SETTING_CODE_SLOT_2 = 1;
    private static final int SETTING_CODE_SLOT_3 = 1;
    private static final int SETTING_CODE_SLOT_4 = 2;
    private static final int SETTING_CODE_SLOT_5 = 3;
    private static final int SETTING_CODE_SLOT_6 = 4;
    private static final int SETTING_CODE_SLOT_7 = 5;
    private static final int SETTING_CODE_SLOT_8 = 6;
    /**
     * Tag passed to the fragment manager when each dialog of this fragment is shown.
     */
    private static final String FRAGMENT_TAG = "NVRSettingFragment";


    /**
     * Volume row is shown only for sub type 3 devices when readOnly is true, and is dimmed to half
     * alpha for shared devices; firmware flag 39 controls its dynamic icon.
     */
    private void initDisplayVolumeItem(View rootView) {
        displayVolumeItem = (SettingItemView) rootView.findViewById(R.id.display_volume_item);
        displayVolumeItem.setAlpha(deviceBean.isFromOther() ? 0.5f : 1);
        displayVolumeItem.setOnSettingItemClickListener(this).setRightDynamicIconVisible(settingActivity.isFirmwareFlagSet(39))
                .setVisibility(deviceBean.getSubType() == 3 && readOnly ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns true for a device shared from another account unless the id is one of the three
     * exempt controls. Example: a shared device tapping setting_firmware_item returns true and the
     * callers show a no-permission toast, while delete_device_btn returns false and proceeds.
     */
    private boolean isItemBlockedByShare(int id) {
        return deviceBean.isFromOther() && id != R.id.delete_device_btn
                && id != R.id.setting_about_recorder_item
                && id != R.id.setting_hide_channel_item;
    }

    /**
     * A negative id means the request was not sent; the loading view left open by
     * handleStorageResult is then closed here and the error text is shown. A non-negative id keeps
     * loading visible until onAppEvent routes the response to handleStorageFormatResult.
     */
    private void reloadStorageAssistantInfo() {
        storageAssistantReqId = appContext.devReqLoadStorageAssistantInfo(deviceBean.getDeviceID(), listType, deviceBean.getChannelID());
        if (storageAssistantReqId < 0) {
            dismissLoading();
            showToast(appContext.getErrorMessage(storageAssistantReqId));
        }
    }

    /**
     * Handles the password check from showAuthDialog. When param0 is 0 the password was accepted,
     * so the switch-off request is sent and loading stays up until its response; an id of 0 or
     * less closes loading at once. Any other param0 closes loading and offers a retry dialog.
     */
    private void handleMediaEncryptSwitchResult(IPCAppEvent.AppEvent event) {
        if (event.param0 == 0) {
            mediaEncryptReqId = appContext.devReqSetMediaEncryptSwitch(deviceBean.getDeviceID(), listType, false);
            if (mediaEncryptReqId <= 0) {
                dismissLoading();
            }
        } else {
            dismissLoading();
            showPwdErrorDialog();
        }
    }

    private void onBindAccountClick() {
        showBindConfirmDialog();
    }

    /**
     * Passes the device and list type to the daylight saving screen; its result comes back through
     * onActivityResult, which rebuilds the whole view.
     */
    private void openDaylightSavingTime() {
        Intent intent = new Intent(getActivity(), DaylightSavingTimeActivity.class);
        intent.putExtra("setting_device_entity", deviceBean);
        intent.putExtra("extra_list_type", listType);
        startActivityForResult(intent, 0);
    }

    /**
     * Dialog text and confirm label both follow the current encryption state. Confirming while
     * encryption is on does not send a request directly but asks for the device password first
     * through showAuthDialog; confirming while it is off sends the enable request and shows
     * loading only if a positive id came back.
     */
    private void showMediaEncryptDialog() {
        String content = deviceBean.getMediaEncryptStatus() ? getString(R.string.setting_device_pwd_close_content) : getString(R.string.setting_device_pwd_open_content) ;
        String cancel = getString(R.string.common_cancel);
        String confirm = deviceBean.getMediaEncryptStatus() ? getString(R.string.common_close) : getString(R.string.common_open) ;
        TipsDialog tipsDialog = TipsDialog.newInstance(content, null,true, false);
        tipsDialog.setButtonText(1, cancel)
                .setButtonText(2, confirm)
                .setButtonClickListener(new TipsDialog.ButtonClickListener() {
            @Override
            public void onButtonClickListener(int type, TipsDialog dialog) {
                tipsDialog.dismiss();
                if (type == 2) {
                    if (deviceBean.getMediaEncryptStatus()) {
                        showAuthDialog();
                    } else {
                        mediaEncryptReqId = appContext.devReqSetMediaEncryptSwitch(deviceBean.getDeviceID(), listType, true);
                        if (mediaEncryptReqId > 0) {
                            showLoading(null);
                        }
                    }
                }
            }
        }).show(requireFragmentManager(), FRAGMENT_TAG);
    }

    /**
     * With at least one existing share user the channel list screen opens; with none the detail
     * screen opens with -1 as its extra argument.
     */
    private void openDeviceShare() {
        if (deviceBean.getDeviceShareUserNum() > 0) {
            DeviceShareNvrChannelsActivity.start((BaseActivity) getActivity(), deviceBean);
        } else {
            DeviceShareDetailActivity.start((BaseActivity) getActivity(), deviceBean, -1);
        }
    }

    /**
     * Only the right button (type 2) starts binding; either button dismisses the dialog after the
     * choice is handled.
     */
    private void showBindConfirmDialog() {
        String content = getString(R.string.device_setting_sure_to_bind);
        String title = "";
        String leftText = getString(R.string.common_cancel);
        String rightText = getString(R.string.common_confirm);
        TipsDialog.newInstance(content, title, false, false)
                .setButtonText(1, leftText)
                .setButtonText(2, rightText)
                .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClickListener(int type, TipsDialog dialog) {
                        if (type == 2) {
                            startDeviceBinding();
                        }
                        dialog.dismiss();
                    }
                }).show(requireFragmentManager(), FRAGMENT_TAG);
    }

    /**
     * The QR code is handed to the add-device producer singleton before the binding activity
     * starts, and both calls receive the same bind type 1 so they agree on the binding mode.
     */
    private void startDeviceBinding() {
        int remoteDeviceBindType = 1;
        BaseAddDeviceProducer.getInstance().setDeviceBeanForAdd(deviceBean.getQRCode(), false, remoteDeviceBindType);
        RemoteBindingActivity.start(getActivity(), deviceBean.getDeviceID(), deviceBean, remoteDeviceBindType);
    }

    private void openDisplayAlbum() {
        CameraDisplayAlbumActivity.startFromFragment(this, deviceBean.getDeviceID(), listType);
    }

    /**
     * Loading is closed first in both branches. On success refreshDisplayConfig runs before the
     * toast so the toast text reflects the freshly read smart awake switch rather than the old
     * snapshot.
     */
    private void handleSmartAwakeResult(IPCAppEvent.AppEvent event) {
        dismissLoading();
        if (event.param0 == 0) {
            refreshDisplayConfig();
            showToast(getString(displayConfigInfo.getSmartAwakeSwitch() == 1 ?
                    R.string.setting_display_smartawake_enable_on_tip : R.string.setting_display_smartawake_enable_off_tip));
        } else {
            showToast(appContext.getErrorMessage(event.param1));
        }
    }

    /**
     * On success the bind button is hidden and a result is recorded for the activity. An lparam of
     * -20506 selects the bound-by-other dialog instead of a generic error toast. The device is
     * reloaded afterwards in every case.
     */
    private void handleDeviceRefreshResult(IPCAppEvent event) {
        dismissLoading();
        if (event.param0 == 0) {
            showBindSuccessDialog();
            setRefreshResult();
            bindAccountBtn.setVisibility(View.GONE);
        } else {
            // The specific code is checked on lparam, while the generic error text is looked up
            // from param1.
            if (event.lparam == -20506) {
                showBoundByOtherDialog();
            } else {
                showToast(appContext.getErrorMessage(event.param1));
            }
        }
        // Reload happens after the UI branch so later reads of deviceBean see the state that
        // follows the bind attempt.
        deviceBean = settingActivity.reloadDevice();
    }

    /**
     * Always visible; the title switches to the display-device wording when isCameraDisplay is
     * true, and the empty right text with 0 leaves the right side blank.
     */
    private void initAboutRecorderItem(View rootView) {
        aboutRecorderItem = (SettingItemView) rootView.findViewById(R.id.setting_about_recorder_item);
        aboutRecorderItem.setOnSettingItemClickListener(this).setTitleAndRightText(getString(!deviceBean.isCameraDisplay() ? R.string.setting_about_nvr_recorder : R.string.camera_display_about),
                        "", 0)
                .setVisibility(View.VISIBLE);
    }

    /**
     * Relies on storageStatus already being computed, which initView ensures by running
     * initHardDiskItem earlier. The dynamic icon needs firmware flag 41 and a storageStatus of
     * exactly 6.
     */
    private void initDisplayAlbumItem() {
        displayAlbumItem = (SettingItemView) rootView.findViewById(R.id.setting_display_album_item);
        displayAlbumItem.setAlpha(deviceBean.isFromOther() ? 0.5f : 1);
        displayAlbumItem.setThreeTexts(getString(R.string.setting_display_album)
                        , getString(R.string.setting_display_album_detail), "", getResources().getColor(R.color.text_black_54))
                .setOnSettingItemClickListener(this)
                .setRightDynamicIconVisible(settingActivity.isFirmwareFlagSet(41) && storageStatus == 6);
        displayAlbumItem.setVisibility(deviceBean.getSubType() == 3 && readOnly ? View.VISIBLE : View.GONE);
    }

    /**
     * The switch is set from the reloaded device rather than from the requested value, so it
     * always shows what the device reports after the change.
     */
    private void handleHideChannelResult(IPCAppEvent event) {
        dismissLoading();
        if (event.param0 == 0) {
            deviceBean = settingActivity.reloadDevice();
            hideChannelItem.setRightSwitchChecked(deviceBean.isHideInactiveChannels());

        } else {
            showToast(appContext.getErrorMessage(event.param1));
        }

    }

    /**
     * The section container copies the item's visibility so the header never shows without its
     * row; here both end up visible.
     */
    private void initHideChannelItem(View rootView) {
        hideChannelItem = (SettingItemView) rootView.findViewById(R.id.setting_hide_channel_item);
        hideChannelItem.setOnSettingItemClickListener(this).setSwitchKeepTitle(deviceBean.isHideInactiveChannels()).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.strategy_setting_hide_channel_linearLayout)
                .setVisibility(hideChannelItem.getVisibility());
    }

    /**
     * A successful setting request reloads the device and then opens the modify screen with type
     * 14.
     */
    private void handleSettingResult(IPCAppEvent event) {
        dismissLoading();
        if (event.param0 == 0) {
            deviceBean = settingActivity.reloadDevice();
            startModifyActivity(14);
        } else {
            showToast(appContext.getErrorMessage(event.param1));
        }
    }

    /**
     * Runs for both enable and disable responses. The switch is synced to the reloaded encryption
     * status before the outcome branches, and readOnly is recomputed from isOnline.
     */
    private void handleMediaEncryptResult(IPCAppEvent event) {
        dismissLoading();
        deviceBean = settingActivity.reloadDevice();
        readOnly = deviceBean.isOnline();
        boolean enable = deviceBean.getMediaEncryptStatus();
        devicePwdItem.setRightSwitchChecked(enable);
        // This lparam takes priority over param0 and opens the remote password setup screen
        // instead of showing a toast.
        if (event.lparam == -66802) {
            RemoteDevicePwdSetActivity.launch(settingActivity, deviceBean.getDeviceID(), deviceBean.getType(), listType);
        }
        else if (event.param0 == 0) {
            if(enable) showToast(getString(R.string.setting_opened));
            else showToast(getString(R.string.setting_closed));
        }else{
            showToast(appContext.getErrorMessage(event.param1));
        }
    }

    /**
     * The row is shown only when DST info exists, is configurable, and readOnly is true. When
     * enabled, DstOptions is initialized with the context before the range text is formatted; when
     * disabled the right text reads off and the bottom text stays cleared.
     */
    private void initDaylightSavingItem(View rootView) {
        daylightSavingItem = (SettingItemView) rootView.findViewById(R.id.setting_daylight_saving_time_item);
        daylightSavingItem.setAlpha(deviceBean.isFromOther() ? 0.5f : 1);
        daylightSavingItem.setOnSettingItemClickListener(this);
        dstManualInfo = appContext.devGetManualDstInfo(deviceBean.getDeviceID(), listType, deviceBean.getChannelID());
        if (dstManualInfo != null) {
            if (dstManualInfo.isDstConfigurable() && readOnly) {
                daylightSavingItem.setVisibility(View.VISIBLE);
                daylightSavingItem.setLeftBottomText(null);
                if (!dstManualInfo.isEnable()) {
                    daylightSavingItem.setRightText(getString(R.string.common_off));
                } else {
                    DstOptions.getInstance().init(getContext());
                    daylightSavingItem.setRightText(null).setRightNextIconVisible(true).setLeftBottomText(DstTextFormatter.formatDstRange(dstManualInfo));
                }
            } else {
                daylightSavingItem.setVisibility(View.GONE);
            }
        } else {
            daylightSavingItem.setVisibility(View.GONE);
        }
    }

    /**
     * Success keeps loading open and chains into reloadStorageAssistantInfo, so the spinner spans
     * both requests; only failure closes it here.
     */
    private void handleStorageResult(IPCAppEvent event) {
        if (event.param0 == 0) {
            deviceBean = settingActivity.reloadDevice();
            refreshStorageStatus();
            reloadStorageAssistantInfo();
        } else {
            dismissLoading();
            showToast(appContext.getErrorMessage(event.param1));
        }
    }

    /**
     * The password row and its whole section are hidden at initialization regardless of device
     * state, so they stay hidden unless other code sets them visible.
     */
    private void initDevicePwdItem(View rootView) {
        devicePwdItem = (SettingItemView) rootView.findViewById(R.id.setting_device_pwd_item);
        devicePwdItem.setAlpha(deviceBean.isFromOther() ? 0.5f : 1);
        rootView.findViewById(R.id.device_safety_linearLayout).setVisibility(View.GONE);
        devicePwdItem.setVisibility(View.GONE);
    }

    /**
     * A successful password request opens the modify screen with type 13; failure shows the mapped
     * error text.
     */
    private void handlePwdSetResult(IPCAppEvent event) {
        dismissLoading();
        if (event.param0 == 0) {
            startModifyActivity(13);
        } else {
            showToast(appContext.getErrorMessage(event.param1));
        }
    }

    /**
     * Called only from onAppEvent once the share user info response arrives, so the share row and
     * its section appear only after that request succeeds.
     */
    private void initDeviceShareItem() {
        deviceShareItem = (SettingItemView) rootView.findViewById(R.id.setting_nvr_device_share_item);
        bindSettingItem(deviceShareItem);
        rootView.findViewById(R.id.setting_nvr_device_share_linearLayout)
                .setVisibility(View.VISIBLE);
    }

    /**
     * Sub type 1 opens modify type 9, every other sub type opens type 7; handleStorageFormatResult
     * uses the same choice.
     */
    private void openHardDiskSetting() {
        startModifyActivity(deviceBean.getSubType() == 1 ? 9 : 7);
    }

    /**
     * Must run after every display row is initialized, since it writes into all of them.
     * Brightness is shown as getBrightness divided by 20 with integer division, so 100 shows 5 and
     * 55 shows 2; volume 80 shows 80%.
     */
    private void refreshDisplayConfig() {
        displayConfigInfo = appContext.devGetDisplayConfig(deviceBean.getDeviceID(), listType);
        rootView.findViewById(R.id.strategy_display_set_linearLayout)
                .setVisibility(deviceBean.getSubType() == 3 && readOnly ? View.VISIBLE : View.GONE);

        rootView.findViewById(R.id.strategy_display_volume_linearLayout)
                .setVisibility(deviceBean.getSubType() == 3 && readOnly ? View.VISIBLE : View.GONE);

        smartAwakeItem.setRightSwitchChecked(displayConfigInfo.getSmartAwakeSwitch() == 1);
        stretchModeItem.setRightTextWithColor(getString(displayConfigInfo.getStretchMode() == 1 ? R.string.setting_display_stretch_mode_horizon : R.string.setting_display_stretch_mode_vertical),
                getResources().getColor(R.color.black_60));
        ringToneItem.setRightTextWithColor(displayConfigInfo.getSelectedName(), getResources().getColor(R.color.black_60));
        voiceControlItem.setRightTextWithColor(getString(displayConfigInfo.getVoiceControlSwitch() == 1 ? R.string.setting_opened : R.string.setting_closed),
                getResources().getColor(R.color.black_60));
        displayVolumeItem.setRightTextWithColor(String.valueOf(displayConfigInfo.getVolume()).concat("%"),
                getResources().getColor(R.color.black_60));
        screenBrightnessItem.setRightTextWithColor(String.valueOf(displayConfigInfo.getBrightness() / 20),
                getResources().getColor(R.color.black_60));
        screenPollingItem.setRightTextWithColor(getString(displayConfigInfo.getPollingEnable() == 1 ? R.string.setting_display_polling_on : R.string.setting_display_polling_off),
                getResources().getColor(R.color.black_60));

        // The album row reads opened only when both saver mode and saver enabled equal 1; any
        // other combination reads closed.
        displayAlbumItem.setRightTextWithColor(getString(displayConfigInfo.getSaverMode() == 1 && displayConfigInfo.getSaverEnabled() == 1 ? R.string.setting_opened : R.string.setting_closed),
                getResources().getColor(R.color.black_60));

    }

    /**
     * Requests the opposite of the current hide flag. A positive id shows loading until
     * handleHideChannelResult runs; 0 or a negative id shows the mapped error text.
     */
    private void toggleHideInactiveChannels() {
        hideChannelReqId = appContext.devReqSetIsHideInactiveChannels(deviceBean.getDeviceID(), listType,
                !deviceBean.isHideInactiveChannels());

        if (hideChannelReqId > 0) {
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(hideChannelReqId));
        }
    }

    /**
     * The bottom text is set to the latest-version wording before the visibility check so a hidden
     * row still carries a default. The row shows only when the device supports the module spec
     * protocol and readOnly is true, and then the badge and bottom text follow needUpgrade.
     */
    private void initFirmwareItem(View rootView) {
        firmwareItem = (SettingItemView) rootView.findViewById(R.id.setting_firmware_item);
        firmwareItem.setAlpha(deviceBean.isFromOther() ? 0.5f : 1);
        firmwareItem.setOnSettingItemClickListener(this);
        firmwareItem.setLeftBottomText(getString(R.string.firmware_update_latest));

        if (deviceBean.isNotSupportModuleSpecProtocol() || !readOnly) {
            firmwareItem.setVisibility(View.GONE);
        } else {
            firmwareItem.setLeftTopText(getString(!deviceBean.isCameraDisplay() ? R.string.setting_nvr_recorder_firmware_upgrade_main_title : R.string.camera_display_upgrade))
                    .setBadgeVisible(deviceBean.needUpgrade()).setBadgeResource(R.drawable.device_setting_badge_view)
                    .setVisibility(View.VISIBLE);
            firmwareItem.setLeftBottomText(getString(deviceBean.needUpgrade() ? R.string.firmware_update_new : R.string.firmware_update_latest));
        }
    }

    /**
     * Reached through storageAssistantReqId; success opens the hard disk screen with the same 9 or
     * 7 choice as openHardDiskSetting.
     */
    private void handleStorageFormatResult(IPCAppEvent event) {
        dismissLoading();
        if (event.param0 == 0) {
            startModifyActivity(deviceBean.getSubType() == 1 ? 9 : 7);
        } else {
            showToast(appContext.getErrorMessage(event.param1));
        }
    }

    /**
     * For sub type 3 the row switches to a three-line layout and its height is set to 60 dp
     * converted to pixels; requestLayout is needed because the layout params are changed in place.
     */
    private void initHardDiskItem(View rootView) {
        hardDiskItem = (SettingItemView) rootView.findViewById(R.id.setting_hard_disk_item);
        hardDiskItem.setAlpha(deviceBean.isFromOther() ? 0.5f : 1);
        if (deviceBean.getSubType() == 3) {
            hardDiskItem.setThreeTexts(getString(R.string.setting_micro_sdcard)
                    , getString(R.string.camera_display_record_motion), "", getResources().getColor(R.color.text_black_54));
            ViewGroup.LayoutParams layoutParams = hardDiskItem.getLayoutParams();
            layoutParams.height = DeviceUtils.dpToPx(60,getActivity());
            hardDiskItem.requestLayout();
        }
        hardDiskItem.setOnSettingItemClickListener(this).setRightDynamicIconVisible(settingActivity.isFirmwareFlagSet(2))
                .setVisibility(deviceBean.isSupportLocalStorage() && readOnly ? View.VISIBLE : View.GONE);

        // This section visibility depends only on storage support; initView later overrides it
        // from the row's own visibility, which also requires readOnly.
        rootView.findViewById(R.id.strategy_storage_linearLayout)
                .setVisibility(deviceBean.isSupportLocalStorage() ? View.VISIBLE : View.GONE);

        // Runs last so the row's visibility is already decided; refreshStorageStatus does nothing
        // when the row is hidden.
        refreshStorageStatus();
    }

    private void openInternetConnection() {
        startModifyActivity(47);
    }

    /**
     * Folds every storage entry's status into one bit mask, one bit per group of raw codes, and
     * passes it to showStorageStatus. Example: entries with codes 1 and 6 give 0x02 | 0x08 = 10.
     * An empty or null list gives 4, and codes not listed add no bit.
     */
    private void refreshStorageStatus() {
        if (hardDiskItem.getVisibility() == View.VISIBLE) {
            ArrayList<DeviceStorageInfo> storageInfos = appContext.devGetStorageInfos(deviceBean.getDeviceID(), listType, deviceBean.getChannelID());
            int status = 0;
            if (storageInfos != null && !storageInfos.isEmpty()) {
                for (int i = 0; i < storageInfos.size(); i++) {
                    selectedStorageInfo = storageInfos.get(i);
                    switch (selectedStorageInfo.getStatus()) {
                        case 0:
                        case 5:
                        case 8:
                            status |= 0x01;
                            break;
                        case 1:
                            status |= 0x02;
                            break;
                        case 3:
                            status |= 0x20;
                            break;
                        case 2:
                        case 4:
                        case 10:
                            status |= 0x40;
                            break;
                        case 9:
                            status |= 0x04;
                            break;
                        case 6:
                            status |= 0x08;
                            break;
                        case 7:
                            status |= 0x10;
                            break;
                        default:
                            break;
                    }
                }
            } else {
                selectedStorageInfo = null;
                status |= 4;
            }
            showStorageStatus(status);
        }
    }

    private void openRingTone() {
        startModifyActivity(30);
    }

    private void openScreenBrightness() {
        startModifyActivity(29);
    }

    /**
     * Shown only for devices supporting the Wi-Fi recorder mode while readOnly is true.
     */
    private void initInternetConnectionItem(View rootView) {
        internetConnectionItem = (SettingItemView) rootView.findViewById(R.id.setting_device_internet_connection_item);
        internetConnectionItem.setAlpha(deviceBean.isFromOther() ? 0.5f : 1);
        internetConnectionItem.setOnSettingItemClickListener(this).setVisibility(deviceBean.isSupportWifiNvr() && readOnly ? View.VISIBLE : View.GONE);
    }

    private void openScreenPolling() {
        startModifyActivity(35);
    }

    private void openStretchMode() {
        startModifyActivity(31);
    }

    /**
     * The right text is always empty here. The row needs push support, readOnly, and list type 0,
     * and its section header mirrors the row's visibility.
     */
    private void initMsgPushItem(View rootView) {
        msgPushItem = (SettingItemView) rootView.findViewById(R.id.setting_msg_push_item);
        msgPushItem.setAlpha(deviceBean.isFromOther() ? 0.5f : 1);
        deviceBean.isMessagePushOn();
        String msgSwitchValue = "";
        msgPushItem.setOnSettingItemClickListener(this).setRightText(msgSwitchValue).setRightDynamicIconVisible(settingActivity.isFirmwareFlagSet(5)).setVisibility(deviceBean.isSupportMessagePush() && readOnly && listType == 0 ? View.VISIBLE : View.GONE);

        rootView.findViewById(R.id.strategy_nvr_msg_push_linearLayout)
                .setVisibility(msgPushItem.getVisibility());
    }

    private void openDisplayVolume() {
        startModifyActivity(32);
    }

    /**
     * A null rootView finishes the host activity instead of building anything. Order matters: hard
     * disk runs before the album row because the album icon reads storageStatus, and every display
     * row runs before refreshDisplayConfig writes into them.
     */
    private void initView() {
        if (rootView == null) {
            if (settingActivity != null) {
                settingActivity.finish();
            }
            return;
        }
        initHideChannelItem(rootView);
        initMsgPushItem(rootView);
        initHardDiskItem(rootView);
        initAboutRecorderItem(rootView);
        initFirmwareItem(rootView);
        initRebootItem(rootView);
        initTimezoneItem(rootView);
        initDaylightSavingItem(rootView);
        initDeleteDeviceButton(rootView);
        initSmartAwakeItem(rootView);
        initBrightnessItem(rootView);
        initScreenPollingItem(rootView);
        initStretchModeItem(rootView);
        initRingToneItem(rootView);
        initVoiceControlItem(rootView);
        initDisplayVolumeItem(rootView);
        initDevicePwdItem(rootView);
        initFixPwdItem();
        initDisplayAlbumItem();
        refreshDisplayConfig();
        initInternetConnectionItem(rootView);

        // Share user info is requested only for role 0 on an online, non-local device that
        // supports sharing; its response builds the share row.
        if (deviceBean.getUserRole() == 0 &&
                deviceBean.isSupportVideoShare() && !deviceBean.isLocalOnly() && deviceBean.isOnline()) {
            shareUserInfoReqId = appContext.shareReqGetDeviceUserInfo(deviceBean.getDeviceID(), deviceBean.getListType());
        }

        // The bind button is initialized only for list type 1 with a logged-in app, so
        // bindAccountBtn stays unset in other cases.
        if (listType == 1 && appContext.appIsLogin()) {
            initBindAccountButton(rootView);
        }

        // Show or hide STORAGE item based on visibility
        if (hardDiskItem.getVisibility() == View.VISIBLE) {
            rootView.findViewById(R.id.strategy_storage_linearLayout)
                    .setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.strategy_storage_linearLayout)
                    .setVisibility(View.GONE);
        }
        //Show or hide 'General' title based on visibility
        if (aboutRecorderItem.getVisibility() != View.VISIBLE && fixDevicePwdItem.getVisibility() != View.VISIBLE &&
                firmwareItem.getVisibility() != View.VISIBLE && rebootItem.getVisibility() != View.VISIBLE &&
                timezoneItem.getVisibility() != View.VISIBLE && daylightSavingItem.getVisibility() != View.VISIBLE
            ) {
            rootView.findViewById(R.id.strategy_general).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.strategy_general).setVisibility(View.VISIBLE);
        }
    }

    private void initScreenPollingItem(View rootView) {
        screenPollingItem = (SettingItemView) rootView.findViewById(R.id.screen_polling_config_item);
        screenPollingItem.setAlpha(deviceBean.isFromOther() ? 0.5f : 1);
        screenPollingItem.setOnSettingItemClickListener(this).setRightDynamicIconVisible(settingActivity.isFirmwareFlagSet(42))
                .setVisibility(deviceBean.getSubType() == 3 && readOnly ? View.VISIBLE : View.GONE);
    }

    /**
     * Sends 1 minus the current switch, flipping 1 to 0 and 0 to 1. Only a negative id is treated
     * as a send failure; 0 or more shows loading.
     */
    private void toggleSmartAwake() {
        smartAwakeReqId = appContext.devReqSetSmartAwake(deviceBean.getDeviceID(), listType,
                1 - displayConfigInfo.getSmartAwakeSwitch());
        if (smartAwakeReqId < 0) {
            showToast(appContext.getErrorMessage(smartAwakeReqId));
        } else {
            showLoading(null);
        }
    }

    private void initRebootItem(View rootView) {
        rebootItem = (SettingItemView) rootView.findViewById(R.id.setting_reboot_item);
        bindSettingItem(rebootItem);
    }

    private void openVoiceControl() {
        startModifyActivity(33);
    }

    /**
     * Ring tone row is always hidden here after its texts and listener are set.
     */
    private void initRingToneItem(View rootView) {
        ringToneItem = (SettingItemView) rootView.findViewById(R.id.ring_tone_set_item);
        ringToneItem.setAlpha(deviceBean.isFromOther() ? 0.5f : 1);
        ringToneItem.setThreeTexts(getString(R.string.setting_display_ringtone_set)
                        , getString(R.string.setting_display_ringtone_set_detail), "", getResources().getColor(R.color.text_black_54))
                .setOnSettingItemClickListener(this).setRightDynamicIconVisible(settingActivity.isFirmwareFlagSet(39)).setVisibility(View.GONE);
    }

    private void setStorageStatusText(String status, int color) {
        hardDiskItem.setClickable(true);
    }

    /**
     * Sends the typed text for the user admin. Loading shows and the dialog closes only for a
     * positive id, so on failure the dialog stays open for another try. Tips are enabled after
     * show.
     */
    private void showAuthDialog() {
        CommonWithPicEditTextDialog commonWithEditTextDialog = CommonWithPicEditTextDialog.newEditInstance(getString(R.string.setting_device_pwd_close),
                true, false, 4, null);
        commonWithEditTextDialog.setConfirmListener(new CommonWithPicEditTextDialog.ConfirmListener() {
            @Override
            public void onConfirm(CommonWithPicEditTextDialog dialog) {
                authReqId = appContext.devReqAuthenticate(deviceBean.getDeviceID(),
                        listType, "admin", dialog.getValueEdit().getText());
                if (authReqId > 0) {
                    showLoading(null);
                    dialog.dismiss();
                }
            }
        }).show(requireFragmentManager(), FRAGMENT_TAG);
        commonWithEditTextDialog.setTipEnabled(true);
    }

    private void initBrightnessItem(View rootView) {
        screenBrightnessItem = (SettingItemView) rootView.findViewById(R.id.screen_brightness_item);
        screenBrightnessItem.setAlpha(deviceBean.isFromOther() ? 0.5f : 1);
        screenBrightnessItem.setOnSettingItemClickListener(this).setRightDynamicIconVisible(settingActivity.isFirmwareFlagSet(37))
                .setVisibility(deviceBean.getSubType() == 3 && readOnly ? View.VISIBLE : View.GONE);
    }

    /**
     * Retry reopens the password dialog; cancel just closes.
     */
    private void showPwdErrorDialog() {
        String content = getString(R.string.setting_device_pwd_error);
        String leftText = getString(R.string.common_cancel);
        String rightText = getString(R.string.common_retry);
        TipsDialog.newInstance(content, null, true, false)
                .setButtonText(1, leftText)
                .setButtonText(2, rightText)
                .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClickListener(int type, TipsDialog dialog) {
                        dialog.dismiss();
                        if (type == 2) {
                            showAuthDialog();
                        }
                    }
                }).show(requireFragmentManager(), FRAGMENT_TAG);
    }

    /**
     * Bottom text is cleared before the shared item binding.
     */
    private void initFixPwdItem() {
        fixDevicePwdItem = (SettingItemView) rootView.findViewById(R.id.setting_fix_device_pwd_item);
        fixDevicePwdItem.setLeftBottomText("");
        bindSettingItem(fixDevicePwdItem);
    }

    /**
     * A mask equal to exactly 1 gets the no-storage text. Otherwise the loop walks bits 6 down to
     * 1 and overwrites storageStatus at each set bit, so the lowest set bit wins. Example: mask 10
     * sets 3 then 1, leaving 1. Bit 0 is never examined by the loop, and a mask of 0 leaves
     * storageStatus at 0.
     */
    private void showStorageStatus(int status) {
        storageStatus = status;
        if (status == 1) {
            setStorageStatusText(getString(deviceBean.getSubType() == 1 ?
                            R.string.setting_hard_disk_status_none : R.string.setting_micro_sdcard_status_none),
                    R.color.red);
        } else {
            int i = 6;
            while (i >= 1) {
                if (((status >> i) & 1) != 0) {
                    storageStatus = i;
                    switch (i) {
                        case 1:
                            setStorageStatusText(getString(R.string.setting_sdcard_status_unformatted), R.color.red);
                            break;
                        case 2:
                            setStorageStatusText(getString(R.string.setting_micro_sdcard_status_data_error), R.color.red);
                            break;
                        case 3:
                            setStorageStatusText(getString(R.string.setting_sdcard_status_unidentified), R.color.red);
                            break;
                        case 4:
                            setStorageStatusText(getString(R.string.setting_storage_card_status_full), R.color.red);
                            break;
                        case 5:
                            setStorageStatusText(getString(R.string.setting_micro_sdcard_status_not_enough), R.color.red);
                            break;
                        case 6:
                            setStorageStatusText("", R.color.text_black_54);
                            break;
                        default:
                            break;
                    }
                }
                i--;
            }
        }
    }

    /**
     * Reads the display config itself because the switch state is needed before
     * refreshDisplayConfig runs later in initView.
     */
    private void initSmartAwakeItem(View rootView) {
        displayConfigInfo = appContext.devGetDisplayConfig(deviceBean.getDeviceID(), listType);
        smartAwakeItem = (SettingItemView) rootView.findViewById(R.id.smart_awake_item);
        smartAwakeItem.setAlpha(deviceBean.isFromOther() ? 0.5f : 1);
        smartAwakeItem.setTitleBottomAndSwitch(getString(R.string.setting_display_smartawake)
                        , getString(R.string.setting_display_smartawake_detail), displayConfigInfo.getSmartAwakeSwitch() == 1)
                .setOnSettingItemClickListener(this).setRightDynamicIconVisible(settingActivity.isFirmwareFlagSet(38))
                .setVisibility(deviceBean.getSubType() == 3 && readOnly ? View.VISIBLE : View.GONE);
    }

    /**
     * Uses firmware flag 37 for its dynamic icon, the same flag as the brightness row.
     */
    private void initStretchModeItem(View rootView) {
        stretchModeItem = (SettingItemView) rootView.findViewById(R.id.screen_strectch_mode_item);
        stretchModeItem.setAlpha(deviceBean.isFromOther() ? 0.5f : 1);
        stretchModeItem.setThreeTexts(getString(R.string.setting_display_stretch_mode)
                        , getString(R.string.setting_display_stretch_mode_detail), "", getResources().getColor(R.color.text_black_54))
                .setOnSettingItemClickListener(this).setRightDynamicIconVisible(settingActivity.isFirmwareFlagSet(37))
                .setVisibility(deviceBean.getSubType() == 3 && readOnly ? View.VISIBLE : View.GONE);
    }

    /**
     * The timezone row comes from the base fragment; it is bound and refreshed there.
     */
    private void initTimezoneItem(View rootView) {
        timezoneItem = (SettingItemView) rootView.findViewById(R.id.setting_timezone_item);
        bindSettingItem(timezoneItem);
        refreshTimezone();
    }

    /**
     * Reloads the device before deciding visibility. The button shows for an online, unbound
     * device, but isVmsLoggedIn hides it regardless.
     */
    private void initBindAccountButton(View rootView) {
        deviceBean = settingActivity.reloadDevice();
        bindAccountBtn = (Button) rootView.findViewById(R.id.bind_device_to_account_btn);
        bindAccountBtn.setAlpha(deviceBean.isFromOther() ? 0.5f : 1);
        bindAccountBtn.setVisibility(deviceBean.isOnline() && !deviceBean.isBind() ? View.VISIBLE : View.GONE);
        if (AppLoginInfo.getInstance().isVmsLoggedIn()) {
            bindAccountBtn.setVisibility(View.GONE);
        }
        bindAccountBtn.setText(getString(R.string.device_setting_bind_to_account));
        bindAccountBtn.setOnClickListener(this);
    }

    /**
     * List type 2 returns before the lookup, so deleteDeviceBtn stays null in that case, which
     * initRebootButton checks.
     */
    private void initDeleteDeviceButton(View rootView) {
        if (listType == 2) {
            return;
        }
        deleteDeviceBtn = (Button) rootView.findViewById(R.id.delete_device_btn);
        deleteDeviceBtn.setVisibility(View.VISIBLE);
        deleteDeviceBtn.setText(getString(R.string.setting_delete_device));
        deleteDeviceBtn.setOnClickListener(this);
    }

    /**
     * When the delete button is visible its top margin is set to 2 pixels; the null check covers
     * list type 2, where no delete button was looked up.
     */
    private void initRebootButton(View rootView) {
        rebootDeviceBtn = (Button) rootView.findViewById(R.id.reboot_device_btn);
        rebootDeviceBtn.setVisibility(View.VISIBLE);
        rebootDeviceBtn.setOnClickListener(this);
        if (deleteDeviceBtn != null && deleteDeviceBtn.getVisibility() == View.VISIBLE) {
            ((ViewGroup.MarginLayoutParams) deleteDeviceBtn.getLayoutParams()).topMargin = 2;
        }
    }

    private void initVoiceControlItem(View rootView) {
        voiceControlItem = (SettingItemView) rootView.findViewById(R.id.voice_control_item);
        voiceControlItem.setAlpha(deviceBean.isFromOther() ? 0.5f : 1);
        voiceControlItem.setOnSettingItemClickListener(this).setRightDynamicIconVisible(settingActivity.isFirmwareFlagSet(40))
                .setVisibility(deviceBean.getSubType() == 3 && readOnly ? View.VISIBLE : View.GONE);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initData runs before initView so storageStatus is reset to 0 before any row reads it.
        rootView = inflater.inflate(R.layout.fragment_nvr_setting, container, false);
        initData();
        initView();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Only three switches act; the smart awake switch and row click both lead to the same toggle.
     */
    @Override
    public void onSwitchClick(SettingItemView itemView) {
        if (isItemBlockedByShare(itemView.getId())) {
            showToast(getString(R.string.device_share_no_permission_tip));
            return;
        }
        switch (itemView.getId()) {
            case R.id.setting_hide_channel_item:
                toggleHideInactiveChannels();
                break;
            case R.id.smart_awake_item:
                toggleSmartAwake();
                break;
            case R.id.setting_device_pwd_item:
                showMediaEncryptDialog();
                break;
            default:
                break;
        }
    }

    /**
     * The base handler runs first, then the matching branch handles the event. Each field is
     * checked in turn and only the first match runs, so two fields holding the same id would route
     * to the earlier handler.
     */
    @Override
    protected void onAppEvent(IPCAppEvent.AppEvent event) {
        super.onAppEvent(event);
        if (shareUserInfoReqId == event.id) {
            deviceBean = settingActivity.reloadDevice();
            initDeviceShareItem();
        } else if (hideChannelReqId == event.id) {
            handleHideChannelResult(event);
        } else if (displayConfigReqId == event.id) {
            handleDeviceRefreshResult(event);
        } else if (storageReqId == event.id) {
            handleStorageResult(event);
        } else if (pwdReqId == event.id) {
            handlePwdSetResult(event);
        } else if (settingReqId == event.id) {
            handleSettingResult(event);
        } else if (storageAssistantReqId == event.id) {
            handleStorageFormatResult(event);
        } else if (smartAwakeReqId == event.id) {
            handleSmartAwakeResult(event);
        } else if (mediaEncryptReqId == event.id) {
            handleMediaEncryptResult(event);
        } else if (authReqId == event.id) {
            handleMediaEncryptSwitchResult(event);
        } else if (event.id == unbindRequestId) {
            handleUnbindResult(event);
        }
    }

    /**
     * Re-reads the device, recomputes readOnly from isOnline, then rebuilds every row through
     * initView.
     */
    @Override
    public void onDeviceRefreshed() {
        deviceBean = settingActivity.reloadDevice();
        readOnly = deviceBean.isOnline();
        initView();
    }

    /**
     * The unbind request is sent only when at least one shared channel id is returned for the
     * device. A positive unbindRequestId shows loading until onAppEvent passes the response to
     * handleUnbindResult.
     */
    @Override
    protected void removeSharedDevice() {
        String[] deviceIds = new String[]{deviceBean.getCloudDeviceID()};
        int[] channels = appContext.devGetNVRSharedChannelIDs(deviceBean.getDeviceID(), deviceBean.getListType());
        if (channels != null && channels.length > 0){
            unbindRequestId = appContext.shareAbandonNVRDeviceUserRole(deviceIds, channels);
        }
        if (unbindRequestId > 0) {
            showLoading(null);
        } else {
            showToast(appContext.getErrorMessage(unbindRequestId));
        }
    }

    /**
     * Maps each row id to its action; several targets come from the base fragment and open other
     * screens or start requests there.
     */
    @Override
    public void onSettingItemClick(SettingItemView itemView) {
        if (isItemBlockedByShare(itemView.getId())) {
            showToast(getString(R.string.device_share_no_permission_tip));
            return;
        }
        switch (itemView.getId()) {
            case R.id.setting_about_recorder_item:
                openDeviceModify();
                break;
            case R.id.setting_msg_push_item:
                openModifyByType();
                break;
            case R.id.setting_firmware_item:
                refreshAndOpenOwnerModify();
                break;
            case R.id.setting_nvr_device_share_item:
                openDeviceShare();
                break;
            case R.id.setting_fix_device_pwd_item:
                openPwdChange();
                break;
            case R.id.setting_hard_disk_item:
                openHardDiskSetting();
                break;
            case R.id.smart_awake_item:
                toggleSmartAwake();
                break;
            case R.id.screen_strectch_mode_item:
                openStretchMode();
                break;
            case R.id.screen_brightness_item:
                openScreenBrightness();
                break;
            case R.id.ring_tone_set_item:
                openRingTone();
                break;
            case R.id.voice_control_item:
                openVoiceControl();
                break;
            case R.id.display_volume_item:
                openDisplayVolume();
                break;
            case R.id.screen_polling_config_item:
                openScreenPolling();
                break;
            case R.id.setting_reboot_item:
                openSettingModify();
                break;
            case R.id.setting_daylight_saving_time_item:
                openDaylightSavingTime();
                break;
            case R.id.setting_timezone_item:
                openTimezoneSetting();
                break;
            case R.id.setting_device_internet_connection_item:
                openInternetConnection();
                break;
            case R.id.setting_display_album_item:
                openDisplayAlbum();
                break;
            default:
                break;
        }
    }

    /**
     * Type code the base fragment uses for this screen.
     */
    @Override
    protected int getModifyType() {
        return 37;
    }

    @Override
    protected void initData() {
        super.initData();
        storageStatus = 0;
    }

    /**
     * Result code 1 triggers an extra reload, and every result then goes through
     * onDeviceRefreshed, which reloads again and rebuilds the view.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 1) {
            deviceBean = settingActivity.reloadDevice();
        }
        onDeviceRefreshed();
    }

    /**
     * Handles the three plain buttons after the share gate; unknown ids fall through without
     * action.
     */
    @Override
    public void onClick(View view) {
        if (isItemBlockedByShare(view.getId())) {
            showToast(getString(R.string.device_share_no_permission_tip));
            return;
        }
        switch (view.getId()) {
            case R.id.bind_device_to_account_btn:
                onBindAccountClick();
                break;
            case R.id.delete_device_btn:
                showDeleteConfirm();
                break;
            case R.id.reboot_device_btn:
                showRebootConfirm();
                break;
        }
    }

    /**
     * A sub type 3 device with a non-empty stored password opens the display password screen with
     * request code 407; every other case uses the base behaviour.
     */
    @Override
    protected void openPwdChange() {
        if (!deviceBean.getPassword().isEmpty() &&
                deviceBean.getSubType() == 3) {
            Intent intent = new Intent(settingActivity, CameraDisplayModifyPwdActivity.class);
            intent.putExtra("extra_device_id", deviceBean.getDeviceID());
            intent.putExtra("extra_list_type", listType);
            startActivityForResult(intent, 407);
        } else {
            super.openPwdChange();
        }
    }
}
