/*
 * Static helpers that ask TPWifiManager to join a network. They connect always, only outside
 * onboarding, or unless onboarding is active and the phone is already on that SSID. One more
 * helper removes saved system network entries by SSID.
 */
package com.jaltatia.ipc.ui.onboardingv2.wireless.utils;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.jaltatia.libtpwifi.TPWifiManager;

public class WifiConnectUtils {
    public static  void connectWifiIfChanged(String ssid, String password, String keyType) {
        String ssidWithQuote = "\"" + ssid + "\"";
        // The SSID is wrapped in double quotes before the compare, so isWifiChanged is true when
        // the connected SSID equals this network.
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

    public static void connect(String ssid, String password, String keyType) {
        TPWifiManager.getInstance().connect(ssid, password, keyType);
    }

    /**
     * Removes the saved network whose SSID (in the system's quoted form) matches, so the next
     * connect joins it afresh.
     */
    public static void forgetNetwork(String ssid, String password, String keyType) {
        WifiManager wifiManager = TPWifiManager.getInstance().getWifiManager();
        if (wifiManager == null || wifiManager.getConfiguredNetworks() == null) {
            return;
        }
        for (WifiConfiguration config : wifiManager.getConfiguredNetworks()) {
            // The argument is compared as given, so callers must pass the SSID already quoted. The
            // password and keyType arguments are not used.
            if (TextUtils.equals(config.SSID, ssid)) {
                wifiManager.removeNetwork(config.networkId);
            }
        }
    }
}
