package com.jaltatia.ipc.util;

import com.jaltatia.ipc.ui.onboardingv2.wireless.utils.ConnectedWifiUtils;

/**
 * SSID checks for the wireless onboarding flow.
 */
public class SsidUtils {

    /**
     * A camera's own soft-AP (VIGI_IPC_xxxx) is an open network, so joining it needs no password.
     */
    public static boolean isPasswordFree(String ssid) {
        return ConnectedWifiUtils.isVigiIpcSsid(ssid);
    }
}
