/*
 * Chooses the screen that follows a device add. With bindCloud set it opens the NVR
 * general-setting screen, and otherwise the success page picked by list type. Both entry points
 * share that decision and differ only in which NVRGeneralSettingActivity starter they call and the
 * extra arguments they pass through.
 */
package com.jaltatia.ipc.ui.onboardingv2.success;

import android.app.Activity;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.DeviceBeanFromOnvif;
import com.jaltatia.ipc.ui.language.NVRGeneralSettingActivity;

public class AddSuccessNavigator {

    public static void openGeneralSetting(Activity activity, boolean bindCloud, long deviceId, String deviceIp,
                                          int port, int deviceType, String username, String password, int listType) {
        IPCApplication.instance.getAppContext().devGetDeviceBeanById(deviceId, listType);
        if (shouldOpenGeneralSetting(bindCloud)) {
            NVRGeneralSettingActivity.startForOnvifAdd(activity, deviceId, deviceIp, port, deviceType, username, password,
                    listType);
        } else {
            openSuccessPage(activity, deviceId, listType);
        }
    }

    public static void openGeneralSettingWithOnvif(Activity activity, boolean bindCloud, long deviceId,
                                                   String deviceIp, int port, int deviceType, String username, String password,
                                                   int listType, boolean hasActualDevice, DeviceBeanFromOnvif beanFromOnvif) {
        IPCApplication.instance.getAppContext().devGetDeviceBeanById(deviceId, listType);
        if (shouldOpenGeneralSetting(bindCloud)) {
            NVRGeneralSettingActivity.startForUnbindAdd(activity, deviceId, deviceIp, port, deviceType, username, password,
                    listType, hasActualDevice, beanFromOnvif);
        } else {
            openSuccessPage(activity, deviceId, listType);
        }
    }

    /**
     * The single place holding the routing rule; it returns bindCloud unchanged.
     */
    private static boolean shouldOpenGeneralSetting(boolean bindCloud) {
        return bindCloud;
    }

    /**
     * List type 0 leads to AddSuccessCloudTipActivity; any other value, including negative ones,
     * leads to RemoteBindTipActivity.
     */
    public static void openSuccessPage(Activity activity, long deviceId, int listType) {
        if (listType == 0) {
            AddSuccessCloudTipActivity.start(activity, deviceId, listType);
        } else {
            RemoteBindTipActivity.start(activity, deviceId, listType);
        }
    }
}
