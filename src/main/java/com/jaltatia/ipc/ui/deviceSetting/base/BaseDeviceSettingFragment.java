/*
 * Shared base for the device pages hosted by the settings activity. onAttach keeps the host,
 * onCreate registers one event handler that passes every app event to onAppEvent, and onDestroy
 * removes that same handler. Subclasses call initData after attach to copy the device, the list
 * type and the online flag. refreshDeviceBean and reloadDevice later replace that copy from the
 * host, and reloadDevice calls onDeviceRefreshed only when the host returns a device.
 */
package com.jaltatia.ipc.ui.deviceSetting.base;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.BaseFragment;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.ui.deviceSetting.entrance.DeviceSettingActivity;

/**
 * Base of the device pages shown inside DeviceSettingActivity (IPC, NVR, solar). The host
 * activity owns the device bean; the page keeps a copy and receives the app events in onAppEvent.
 */
public abstract class BaseDeviceSettingFragment extends BaseFragment {

    protected DeviceSettingActivity settingActivity;
    protected IPCAppContext appContext;
    protected DeviceBean deviceBean;
    protected int listType;
    /** true while the device is online; items that need the device are shown only then. */
    protected boolean readOnly;

    /**
     * One handler object lives as long as the page, so the same instance is passed to both
     * register and unregister.
     */
    private final IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            onAppEvent(event);
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException when the page is attached to any other activity.
        settingActivity = (DeviceSettingActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = IPCApplication.instance.getAppContext();
        appContext.registerEventListener(appEventHandler);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        appContext.unregisterEventListener(appEventHandler);
    }

    protected void initData() {
        appContext = IPCApplication.instance.getAppContext();
        deviceBean = settingActivity.getDevice();
        listType = settingActivity.getListType();
        // Taken once here and changed only when a subclass sets it again, as the solar page does
        // on refresh.
        readOnly = deviceBean.isOnline();
    }

    /**
     * Empty by default. Every app event reaches it, so an override must filter events by its own
     * request ids.
     */
    protected void onAppEvent(IPCAppEvent.AppEvent event) {
    }

    /** Takes the host's current copy of the device. */
    public void refreshDeviceBean() {
        deviceBean = settingActivity.getDevice();
    }

    /** Called by the host after the settings were loaded again: re-reads the device and redraws. */
    public void reloadDevice() {
        // The host may return null. The old bean is then replaced by null and onDeviceRefreshed is
        // skipped.
        deviceBean = settingActivity.reloadDevice();
        if (deviceBean != null) {
            onDeviceRefreshed();
        }
    }

    public abstract void onDeviceRefreshed();
}
