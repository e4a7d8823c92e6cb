package com.jaltatia.ipc.ui.deviceshare;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.ChannelBean;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.ShareDeviceBean;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.ui.share.ShareDeviceDetailActivity;

/**
 * Who a device, or one channel of a recorder (channelIndex, -1 for the device itself), is shared
 * with, opened from the device settings.
 */
public class DeviceShareDetailActivity extends ShareDeviceDetailActivity {

    public static void start(BaseActivity activity, DeviceBean device, int channelIndex) {
        open(activity, DeviceShareDetailActivity.class, shareBean(device, channelIndex), "setting");
    }

    public static void startForNvr(BaseActivity activity, DeviceBean device, int channelIndex) {
        start(activity, device, channelIndex);
    }

    private static ShareDeviceBean shareBean(DeviceBean device, int channelIndex) {
        int channelId = device.getChannelID();
        if (channelIndex >= 0 && channelIndex < device.getChannelListSize()) {
            channelId = ((ChannelBean) device.getChildren().get(channelIndex)).getChannelID();
        }
        return IPCApplication.instance.getAppContext().shareGetShareDeviceBean(device.getDeviceID(), channelId);
    }
}
