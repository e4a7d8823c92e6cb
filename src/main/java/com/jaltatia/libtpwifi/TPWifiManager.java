/*
 * Lazily created singleton around the system WifiManager, taken from the application context.
 * connect saves the network id the phone is currently on before adding and enabling the new
 * configuration. restoreWifi re-enables that saved id once and then forgets it, so the calls go
 * connect first, then restoreWifi. Every method tolerates a missing WifiManager by returning
 * false, null or "".
 */
package com.jaltatia.libtpwifi;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.jaltatia.ipc.app.IPCApplication;

/**
 * The phone's Wi-Fi for onboarding: the connected network, scans, joining a device's network and
 * going back to the network the phone was on before.
 */
public class TPWifiManager {
    private static volatile TPWifiManager sInstance;

    private final WifiManager wifiManager;
    /** The network the phone was on before connect() moved it; -1 when there was none. */
    private int previousNetworkId = -1;

    private TPWifiManager(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static TPWifiManager getInstance() {
        if (sInstance == null) {
            synchronized (TPWifiManager.class) {
                // The second null check under the lock keeps two threads from both creating an
                // instance; sInstance is volatile, so the unlocked first check sees the finished
                // object.
                if (sInstance == null) {
                    sInstance = new TPWifiManager(IPCApplication.instance);
                }
            }
        }
        return sInstance;
    }

    public WifiManager getWifiManager() {
        return wifiManager;
    }

    public boolean startScan() {
        return wifiManager != null && wifiManager.startScan();
    }

    /** The SSID as the system reports it, in double quotes; null when not connected. */
    public String getConnectedSsid() {
        if (wifiManager == null) {
            return null;
        }
        WifiInfo info = wifiManager.getConnectionInfo();
        // The WifiConstants.UNKNOWN_SSID placeholder is treated the same as no connection.
        if (info == null || info.getSSID() == null || WifiConstants.UNKNOWN_SSID.equals(info.getSSID())) {
            return null;
        }
        return info.getSSID();
    }

    /** The SSID of the connected network without quotes; "" when not connected. */
    public String getCurrentSsid() {
        String ssid = getConnectedSsid();
        if (ssid == null) {
            return "";
        }
        // Only a pair of surrounding quotes is removed, so "\"Home\"" gives Home. An SSID reported
        // without quotes is returned unchanged, and the length check keeps a lone quote character
        // from being cut.
        if (ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    public String getSsid() {
        return getCurrentSsid();
    }

    /**
     * Joins the network: no password (or key type "NONE") joins an open network, "WEP" a WEP one,
     * anything else WPA/WPA2-PSK. The network the phone was on is kept for restoreWifi().
     */
    public boolean connect(String ssid, String password, String keyType) {
        if (wifiManager == null || TextUtils.isEmpty(ssid)) {
            return false;
        }
        WifiInfo current = wifiManager.getConnectionInfo();
        // The current network is saved only when there is one and it isn't already the target;
        // connecting to the network the phone is already on keeps any id saved earlier.
        if (current != null && current.getNetworkId() != -1 && !("\"" + ssid + "\"").equals(current.getSSID())) {
            previousNetworkId = current.getNetworkId();
        }
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"" + ssid + "\"";
        // An empty password takes precedence over the key type, so ("Cam", "", "WPA2") still
        // builds an open configuration; a null key type with a password falls through to WPA.
        if (TextUtils.isEmpty(password) || "NONE".equalsIgnoreCase(keyType)) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else if (keyType != null && keyType.toUpperCase().contains("WEP")) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
            // WEP and PSK keys are wrapped in quotes, which the system reads as text passwords
            // rather than hex.
            config.wepKeys[0] = "\"" + password + "\"";
            config.wepTxKeyIndex = 0;
        } else {
            config.preSharedKey = "\"" + password + "\"";
        }
        int networkId = wifiManager.addNetwork(config);
        // addNetwork returns -1 when the system refuses the configuration; the previous network id
        // saved above is kept for restoreWifi.
        if (networkId == -1) {
            return false;
        }
        // Disconnecting first and enabling with disableOthers true makes the phone switch to the
        // new network. The returned value says only whether enabling was accepted, not whether the
        // connection came up.
        wifiManager.disconnect();
        boolean enabled = wifiManager.enableNetwork(networkId, true);
        wifiManager.reconnect();
        return enabled;
    }

    /** Goes back to the network the phone was on before connect(); false when there was none. */
    public boolean restoreWifi() {
        if (wifiManager == null || previousNetworkId == -1) {
            return false;
        }
        boolean enabled = wifiManager.enableNetwork(previousNetworkId, true);
        wifiManager.reconnect();
        // Cleared so that a second restoreWifi returns false instead of enabling the same network
        // again.
        previousNetworkId = -1;
        return enabled;
    }
}
