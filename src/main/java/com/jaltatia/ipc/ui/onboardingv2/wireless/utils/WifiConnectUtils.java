package com.jaltatia.ipc.ui.onboardingv2.wireless.utils;

import android.text.TextUtils;

import com.jaltatia.libtpwifi.TPWifiManager;

public class WifiConnectUtils {
    public static  void connectWifiIfChanged(String ssid, String password, String keyType) {
        // The connected SSID is compared in quoted form, e.g. MyNet becomes "\"MyNet\"".
        String ssidWithQuote = "\"" + ssid + "\"";
        boolean isWifiChanged =  TextUtils.equals(ssidWithQuote, TPWifiManager.getInstance().getConnectedSsid());
        if (!(LastPasswordHelper.isOnboarding() && isWifiChanged)) {
            // skip only when onboarding and already connected to this SSID
            TPWifiManager.getInstance().connect(ssid, password, keyType);
        }
    }

    public static void connectWifiIfNotOnboarding(String ssid, String password, String keyType) {
        if (!LastPasswordHelper.isOnboarding()) {
            TPWifiManager.getInstance().connect(ssid, password, keyType);
        }
    }
}
