/*
 * Builds a dropdown menu for one device from the same layout ChannelPopupMenu uses. Every row's
 * visibility is decided once from the device's flags. A tapped row emits the device on its
 * DeviceContext subject and dismisses the popup.
 */
package com.jaltatia.ipc.feature.device.popupwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.feature.device.model.DeviceContext;
import com.jaltatia.vigi.R;

import io.reactivex.subjects.Subject;

/**
 * The setting menu of one device row: alarm, upgrade, settings, re-onboarding and unbinding, each
 * shown under the same conditions as the cloud device list's menu. A tap publishes the device on
 * the matching subject of the DeviceContext and closes the menu.
 */
public class DeviceSettingPopup extends PopupWindow {
    private final DeviceBean device;

    public DeviceSettingPopup(Context context, DeviceBean device, DeviceContext deviceContext) {
        super(LayoutInflater.from(context).inflate(R.layout.devicelist_listitem_more_popup_window, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.device = device;
        // A background is needed for outside touches to close the popup.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        // Alarm needs a device that is not from others, is online, is not local-only, is not an
        // NVR or doorbell, and supports push. Upgrade needs a pending upgrade plus the same
        // conditions, leaving out the push and doorbell checks.
        boolean showAlarm = !device.isOthers() && device.isOnline() && !device.isLocalOnly() && !device.isNVR()
                && device.isSupportMessagePush() && !device.isDoorBell();
        boolean showUpgrade = device.needUpgrade() && !device.isOthers() && !device.isLocalOnly() && device.isOnline() && !device.isNVR();
        item(R.id.devicelist_listitem_more_popup_window_alarm_layout, showAlarm, deviceContext.getDeviceAlarmClickSubject());
        item(R.id.devicelist_listitem_more_popup_window_upgrade_layout, showUpgrade, deviceContext.getDeviceUpgradeClickSubject());
        item(R.id.devicelist_listitem_more_popup_window_setting_layout, true, deviceContext.getDeviceSettingClickSubject());
        // Re-onboarding is offered only for an offline non-NVR device that supports it.
        item(R.id.devicelist_listitem_more_popup_window_reonboard_layout,
                device.isSupportReonboarding() && !device.isOnline() && !device.isNVR(), deviceContext.getDeviceReOnboardClickSubject());
        // Unbind appears for a device that still needs a password or initialisation, whether it is
        // online or not.
        item(R.id.devicelist_listitem_more_popup_window_unbind_layout,
                device.needSetPassword() || device.needInitialize(), deviceContext.getDeviceUnbindClickSubject());
    }

    /**
     * Hidden rows still get a listener, but GONE keeps them from being tapped.
     */
    private void item(int id, boolean visible, Subject<DeviceBean> subject) {
        View item = getContentView().findViewById(id);
        item.setVisibility(visible ? View.VISIBLE : View.GONE);
        item.setOnClickListener(v -> {
            subject.onNext(device);
            dismiss();
        });
    }

    public void show(View anchor) {
        showAsDropDown(anchor);
    }
}
