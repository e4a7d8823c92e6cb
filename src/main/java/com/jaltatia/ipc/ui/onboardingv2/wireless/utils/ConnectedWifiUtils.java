/*
 * Keeps a most-recent-first list of joined Wi-Fi networks for each signed-in account, stored as a
 * JSON array in preferences, and adds a few Wi-Fi checks. Each read parses the whole string
 * through GsonUtils.listFromJson. Each write serializes and stores the full list, so save and
 * remove are unlocked read-modify-write steps. Lookups, saves and removals all match networks by
 * exact SSID.
 */
package com.jaltatia.ipc.ui.onboardingv2.wireless.utils;

import android.content.Context;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.jaltatia.ipc.app.CloudEnvironmentManager;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.app.PreferenceUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ConnectedWifiUtils {

    private static final String KEY_ONBOARDING_CONNECTED_WIFI_LIST = "onboarding_connected_wifi_list";

    //仅限VIGI设备
    private static final String KEY_ISVIGI_IPC_SSID = "VIGI_IPC_[A-Fa-f0-9]{4}";

    /**
     * The preference name is the fixed prefix plus the current user's email, so each account has
     * its own list.
     */
    private static String connectedWifiKey() {
        return KEY_ONBOARDING_CONNECTED_WIFI_LIST
                + CloudEnvironmentManager.getDefaultEnvironment().getUserInfo().getEmail();
    }

    public static String getPasswordBySsid(String ssid) {
        // An empty or null SSID returns null without reading preferences. Otherwise the first
        // equal SSID wins, which is the newest entry because saves insert at the front.
        if (TextUtils.isEmpty(ssid)) return null;
        String jstr = PreferenceUtils.getString(IPCApplication.instance,
                connectedWifiKey(), "");

        List<ConnectedWifi> savedList;
        try {
            savedList = GsonUtils.listFromJson(jstr, ConnectedWifi.class);
        } catch (Exception e) {
            savedList = new ArrayList<>();
        }

        if (savedList != null && !savedList.isEmpty()) {
            for (ConnectedWifi w : savedList) {
                if (TextUtils.equals(w.getSsid(), ssid)) {
                    return w.getPassword();
                }
            }
        }
        return null;
    }

    public static List<ConnectedWifi> getConnectedWifiList() {
        String jstr = PreferenceUtils.getString(IPCApplication.instance,
                connectedWifiKey(), "");

        List<ConnectedWifi> wifiList;

        // Any parse failure reads as an empty list, so the next save overwrites a corrupt store.
        try {
            wifiList = GsonUtils.listFromJson(jstr, ConnectedWifi.class);
        } catch (Exception e) {
            wifiList = new ArrayList<>();
        }

        if (wifiList == null) {
            wifiList = new ArrayList<>();
        }

        return wifiList;
    }

    public static void saveConnectedWifi(ConnectedWifi wifi) {
        List<ConnectedWifi> savedList = getConnectedWifiList();

        if (!savedList.isEmpty()) {
            Iterator<ConnectedWifi> iterator = savedList.iterator();
            while (iterator.hasNext()) {
                String ssid = iterator.next().getSsid();
                if (TextUtils.equals(ssid, wifi.getSsid())) {
                    iterator.remove();
                }
            }
        }

        // Every entry with the same SSID is removed first and the new entry goes to index 0. For
        // example, saving B into [A, B, C] gives [B, A, C] with B's new fields.
        savedList.add(0, wifi);
        PreferenceUtils.putString(IPCApplication.instance,
                connectedWifiKey(), GsonUtils.toJson(savedList));
    }

    public static void removeConnectedWifi(ConnectedWifi wifi) {
        List<ConnectedWifi> savedList = getConnectedWifiList();
        if (!savedList.isEmpty()) {
            Iterator<ConnectedWifi> iterator = savedList.iterator();
            while (iterator.hasNext()) {
                ConnectedWifi w = iterator.next();
                if (TextUtils.equals(w.getSsid(), wifi.getSsid())) {
                    iterator.remove();
                    // Stops at the first match, whereas saveConnectedWifi removes every match. The
                    // list is rewritten even when nothing was removed.
                    break;
                }
            }
        }
        PreferenceUtils.putString(IPCApplication.instance,
                connectedWifiKey(), GsonUtils.toJson(savedList));
    }

    public static boolean isVigiIpcSsid(String ssid) {
        if (!TextUtils.isEmpty(ssid)) {
            // String.matches needs the whole SSID to fit, so VIGI_IPC_1a2B matches and
            // VIGI_IPC_1a2B5 does not.
            return ssid.matches(KEY_ISVIGI_IPC_SSID);
        }
        return false;
    }

    public static boolean isWifiConnected(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);

        WifiInfo mWifiInfo = wifiManager.getConnectionInfo();

        // Requires Wi-Fi to be on and the supplicant to have reached COMPLETED.
        return (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED)
                && (mWifiInfo != null)
                && (mWifiInfo.getSupplicantState() ==
                SupplicantState.COMPLETED);
    }
}
