/*
 * Each menu action either launches a modify page or the password or timezone page, or sends a
 * delete or reboot request after a TipsDialog confirmation. Request ids are kept in
 * unbindRequestId and rebootRequestId. onAppEvent answers only the reboot reply;
 * handleUnbindResult handles the delete reply when it is called with it. Subclasses supply the
 * modify type and the shared-device removal, attach rows with bindSettingItem, and receive taps
 * through onSettingItemClick and onSettingItemTap. deviceBean, listType, settingActivity and
 * appContext are inherited from BaseDeviceSettingFragment.
 */
package com.jaltatia.ipc.ui.deviceSetting.base;

import android.content.Intent;

import com.jaltatia.ipc.bean.DeleteDeviceEvent;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.TimezoneInfoBean;
import com.jaltatia.ipc.core.rx.RxBus;
import com.jaltatia.ipc.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.ui.deviceSetting.view.SettingItemView;
import com.jaltatia.ipc.ui.pwd.RemoteDevicePwdSetActivity;
import com.jaltatia.ipc.ui.timezone.TimezoneActivity;
import com.jaltatia.vigi.R;

/**
 * Shared behaviour of the IPC and NVR device pages: opening the modify pages, the delete and
 * reboot confirmations, the timezone item and the replies to those requests.
 */
public abstract class BaseDeviceSettingCommonUIFragment extends BaseDeviceSettingFragment
        implements SettingItemView.OnSettingItemClickListener {

    private static final String DIALOG_TAG = "BaseDeviceSettingCommonUI";

    /**
     * Ids of the pending delete and reboot requests; a value of 0 or below never matches a reboot
     * reply in onAppEvent.
     */
    protected int unbindRequestId;
    protected int rebootRequestId;
    /**
     * refreshTimezone does nothing while this is null.
     */
    protected SettingItemView timezoneItem;

    /** Modify page opened by openModifyByType (the message notification page of the device type). */
    protected abstract int getModifyType();

    /** Gives up the share role of a device shared from another account. */
    protected abstract void removeSharedDevice();

    @Override
    public void onItemClick(SettingItemView itemView) {
        // Row clicks go to onSettingItemClick and switch taps to onSettingItemTap; both do nothing
        // here.
        onSettingItemClick(itemView);
    }

    @Override
    public void onSwitchClick(SettingItemView itemView) {
        onSettingItemTap(itemView);
    }

    public void onSettingItemClick(SettingItemView item) {
    }

    public void onSettingItemTap(SettingItemView item) {
    }

    protected void bindSettingItem(SettingItemView item) {
        // Only items bound through this method report their clicks to this fragment.
        item.setOnSettingItemClickListener(this);
    }

    protected void startModifyActivity(int modifyTag) {
        // Launched for a result on behalf of this fragment, with the device id, list type,
        // requested page tag and the settings activity's channel id.
        DeviceSettingModifyActivity.launchForResultFromFragment(getActivity(), this,
                deviceBean.getDeviceID(), listType, modifyTag, settingActivity.getChannelId());
    }

    protected void openSetting(int modifyTag) {
        startModifyActivity(modifyTag);
    }

    protected void openModifyByType() {
        startModifyActivity(getModifyType());
    }

    protected void openSettingModify() {
        // Opens the REBOOT page of the modify activity.
        startModifyActivity(BaseModifyDeviceSettingInfoFragment.REBOOT);
    }

    protected void openDeviceModify() {
        startModifyActivity(BaseModifyDeviceSettingInfoFragment.ABOUT_DEVICE);
    }

    /** Firmware page; the device is read again first so the page sees the latest version state. */
    protected void refreshAndOpenOwnerModify() {
        deviceBean = settingActivity.reloadDevice();
        startModifyActivity(BaseModifyDeviceSettingInfoFragment.NEW_FIRMWARE_UPGRADE);
    }

    protected void openPwdChange() {
        RemoteDevicePwdSetActivity.launch(getActivity(), deviceBean.getDeviceID(), deviceBean.getType(), listType);
    }

    protected void openTimezoneSetting() {
        // The zone is read again each time so the page opens on the current value. When the lookup
        // returns null, the two timezone extras are left out.
        TimezoneInfoBean info = appContext.devGetTimezoneInfo(deviceBean.getDeviceID(), deviceBean.getChannelID(), listType);
        Intent intent = new Intent(getActivity(), TimezoneActivity.class);
        if (info != null) {
            intent.putExtra("setting_timezone", info.getTimeZone());
            intent.putExtra("setting_timezone_id", info.getZoneId());
        }
        // The device bean and list type are passed whether or not the zone was found.
        intent.putExtra("setting_device_entity", deviceBean);
        intent.putExtra("extra_list_type", listType);
        startActivity(intent);
    }

    protected void refreshTimezone() {
        if (timezoneItem == null) {
            return;
        }
        TimezoneInfoBean info = appContext.devGetTimezoneInfo(deviceBean.getDeviceID(), deviceBean.getChannelID(), listType);
        // With no timezone info, the row's right text is set to null.
        timezoneItem.setRightText(info != null ? info.getTimeZone() : null);
    }

    protected void onDeleteDeviceClick() {
        showDeleteConfirm();
    }

    /**
     * A device shared from another account only gives up its role; an own device is removed. As the
     * device list's own confirmation, only list type 1 is a local device; others leave the account.
     */
    protected void showDeleteConfirm() {
        boolean shared = deviceBean.isFromOther();
        // Example: an own device with listType 1 gets the local message and a Confirm button. The
        // same device with listType 2, or any shared device, gets the online message and a Remove
        // button.
        boolean online = shared || listType != 1;
        TipsDialog.newInstance(getString(online ? R.string.setting_sure_to_delete_online_device
                        : R.string.setting_sure_to_delete_local_device), "", false, false)
                .setButtonText(1, getString(R.string.common_cancel))
                .setButtonText(2, getString(online ? R.string.common_remove : R.string.common_confirm))
                .setButtonClickListener((which, dialog) -> {
                    dialog.dismiss();
                    // Button 2 confirms; button 1 only closes the dialog.
                    if (which == 2) {
                        if (shared) {
                            removeSharedDevice();
                        } else {
                            requestDeleteDevice();
                        }
                    }
                }).show(requireFragmentManager(), DIALOG_TAG);
    }

    private void requestDeleteDevice() {
        unbindRequestId = appContext.devReqRemoveDevice(deviceBean.getDeviceID(), listType);
        // A positive id means the request was sent and its reply will carry that id. Anything else
        // is an error code, shown at once.
        if (unbindRequestId > 0) {
            showLoading(null);
        } else {
            showToast(appContext.getErrorMessage(unbindRequestId));
        }
    }

    protected void onRebootClick() {
        showRebootConfirm();
    }

    protected void showRebootConfirm() {
        TipsDialog.newInstance(getString(R.string.device_setting_reboot_confirm), "", false, false)
                .setButtonText(1, getString(R.string.common_cancel))
                .setButtonText(2, getString(R.string.common_confirm))
                .setButtonClickListener((which, dialog) -> {
                    dialog.dismiss();
                    if (which == 2) {
                        requestReboot();
                    }
                }).show(requireFragmentManager(), DIALOG_TAG);
    }

    protected void requestReboot() {
        rebootRequestId = appContext.devReqReboot(deviceBean.getDeviceID(), listType, settingActivity.getChannelId());
        if (rebootRequestId > 0) {
            showLoading(null);
        } else {
            showToast(appContext.getErrorMessage(rebootRequestId));
        }
    }

    @Override
    protected void onAppEvent(IPCAppEvent.AppEvent event) {
        // Requiring a positive id means events whose id is 0 or below are never taken as the
        // reboot reply, even before any reboot was requested.
        if (rebootRequestId > 0 && event.id == rebootRequestId) {
            // 141 reports that the device is rebooting; its end (0 or 143, as the reboot page reads it) follows.
            if (event.param0 == 141) {
                return;
            }
            dismissLoading();
            // 0 or 143 closes the whole settings activity. Other codes show the error from param1
            // and leave the page open.
            if (event.param0 == 0 || event.param0 == 143) {
                settingActivity.finish();
            } else {
                showToast(appContext.getErrorMessage(event.param1));
            }
        }
    }

    /** On success the device list is told and the settings close with "setting_delete_success". */
    protected void handleUnbindResult(IPCAppEvent.AppEvent event) {
        // onAppEvent does not call this; the caller has to pass the event whose id matches
        // unbindRequestId. The settings activity finishes with result code 1.
        dismissLoading();
        if (event.param0 == 0) {
            RxBus.get().post(new DeleteDeviceEvent());
            Intent intent = new Intent();
            intent.putExtra("setting_delete_success", true);
            settingActivity.setResult(1, intent);
            settingActivity.finish();
        } else {
            showToast(appContext.getErrorMessage(event.param1));
        }
    }

    protected void setRefreshResult() {
        settingActivity.setRefreshResult();
    }

    protected void showBindSuccessDialog() {
        // Both result dialogs offer only button 2, which just dismisses. Every dialog shown here
        // uses the same DIALOG_TAG.
        TipsDialog.newInstance(getString(R.string.local_device_bind_success),
                        getString(R.string.local_device_bind_success_info), false, false)
                .setButtonText(2, getString(R.string.common_confirm))
                .setButtonClickListener((which, dialog) -> dialog.dismiss())
                .show(requireFragmentManager(), DIALOG_TAG);
    }

    protected void showBoundByOtherDialog() {
        TipsDialog.newInstance(getString(R.string.local_device_binded_by_other),
                        getString(R.string.local_device_binded_by_other_info), false, false)
                .setButtonText(2, getString(R.string.common_confirm))
                .setButtonClickListener((which, dialog) -> dialog.dismiss())
                .show(requireFragmentManager(), DIALOG_TAG);
    }
}
