/*
 * Checks and requests three conditions: Wi-Fi switched on, a location provider enabled, and both
 * location permissions granted. isWifiAndLocationReady combines all three. Each check returns
 * false for a null activity. The enable methods only start the change, either directly on older
 * Android or through the system Wi-Fi panel from Android 10, so callers must check again
 * afterwards.
 */
package com.jaltatia.ipc.ui.onboardingv2.wireless.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

public class WifiPermissionUtils {

    public static boolean isWifiAndLocationReady(Activity activity) {
        // Checks run left to right and stop at the first false, so nothing about location is
        // checked while Wi-Fi is off.
        return isWifiEnabled(activity) && isLocationReady(activity) && hasLocationPermission(activity);
    }

    public static boolean hasLocationPermission(Activity activity) {
        if (activity == null) return false;
        // Before Android 6, location permissions are granted at install, so they count as held.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int check1 = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION);
            int check2 = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);
            // Coarse and fine must both be granted, so coarse alone returns false.
            return check1 == PackageManager.PERMISSION_GRANTED && check2 == PackageManager.PERMISSION_GRANTED;
        } else {
            return true;
        }
    }

    public static boolean isLocationReady(Activity activity) {
        if (activity == null) return false;
        // Below Android 6 the location switch is not checked and counts as on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return isLocationEnabled(activity);
        } else {
            return true;
        }
    }

    public static boolean isWifiEnabled(@Nullable Activity activity) {
        if (activity == null) return false;
        WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return false;
        }
        return wifiManager.isWifiEnabled();
    }

    public static void enableWifi(@Nullable Activity activity, int requestCode) {
        if (activity == null) return;
        WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return;
        }

        // From Android 10 apps can no longer switch Wi-Fi on themselves, so the settings panel
        // opens. Its result comes back to the activity's onActivityResult with requestCode.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            Intent intent = new Intent(Settings.Panel.ACTION_WIFI);
            activity.startActivityForResult(intent, requestCode);
        } else {
            wifiManager.setWifiEnabled(true);
        }
    }

    public static void enableWifiIfOff(@Nullable Activity activity) {
        if (activity == null) return;
        WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return;
        }
        // Acts only when Wi-Fi is off, and uses request code 0 for the panel result.
        if (!wifiManager.isWifiEnabled()) {
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                Intent intent = new Intent(Settings.Panel.ACTION_WIFI);
                activity.startActivityForResult(intent, 0);
            } else {
                wifiManager.setWifiEnabled(true);
            }
        }
    }

    private static boolean isLocationEnabled(Activity activity) {
        if (activity == null ) {
            return false;
        }
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return false;
        }

        boolean state;
        boolean gpsProvider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkProvider = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        // Either the GPS provider or the network provider being enabled is enough.
        state = gpsProvider || networkProvider;

        return state;
    }

}
