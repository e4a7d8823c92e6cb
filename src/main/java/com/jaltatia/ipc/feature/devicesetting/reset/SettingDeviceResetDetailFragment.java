/*
 * Reuses the reset page and replaces only the tip list with the channel tips.
 */
package com.jaltatia.ipc.feature.devicesetting.reset;

/**
 * Reset page of one NVR channel: lists the channel settings that a reset restores.
 */
public class SettingDeviceResetDetailFragment extends SettingDeviceResetFragment {

    @Override
    protected void loadTips() {
        tipsAdapter.loadChannelTips(deviceBean.isNVR());
    }
}
