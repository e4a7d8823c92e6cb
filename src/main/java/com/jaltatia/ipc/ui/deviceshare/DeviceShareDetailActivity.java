/*
 * Both starters get the ShareDeviceBean from the application's app context and pass it to the
 * inherited open with ENTRY_SETTING. startForNvr behaves exactly like start.
 */
package com.jaltatia.ipc.ui.deviceshare;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.ShareDeviceBean;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.ui.share.ShareDeviceDetailActivity;

/**
 * Who a device, or one channel of a recorder (channelId, -1 for the device itself), is shared
 * with, opened from the device settings.
 */
public class DeviceShareDetailActivity extends ShareDeviceDetailActivity {

    public static void start(BaseActivity activity, DeviceBean device, int channelId) {
        open(activity, DeviceShareDetailActivity.class, shareBean(device, channelId), ENTRY_SETTING);
    }

    public static void startForNvr(BaseActivity activity, DeviceBean device, int channelId) {
        start(activity, device, channelId);
    }

    private static ShareDeviceBean shareBean(DeviceBean device, int channelId) {
        // A negative channelId falls back to the device's own channel, so -1 looks up
        // device.getChannelID().
        return IPCApplication.instance.getAppContext().shareGetShareDeviceBean(device.getDeviceID(), channelId >= 0 ? channelId : device.getChannelID());
    }
}
