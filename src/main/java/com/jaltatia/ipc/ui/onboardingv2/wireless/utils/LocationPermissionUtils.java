/*
 * Requests fine and coarse location together under one request code, then filters permission
 * results by that code and reports the outcome to the callback; results carrying any other code
 * are ignored.
 */
package com.jaltatia.ipc.ui.onboardingv2.wireless.utils;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.fragment.app.Fragment;

/**
 * Asks for the location permission that reading the Wi-Fi name needs, and turns the answer into
 * WifiActionCallback.onConfirm (granted) or onCancel (refused).
 */
public class LocationPermissionUtils {
    public static final int REQUEST_LOCATION = 0x301;

    public static void requestPermission(Fragment fragment) {
        fragment.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION);
    }

    public static void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults, WifiActionCallback callback) {
        if (requestCode != REQUEST_LOCATION) {
            return;
        }
        // Only the first entry, fine location, decides; an empty array, as when the request is
        // interrupted, counts as refused.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callback.onConfirm();
        } else {
            callback.onCancel();
        }
    }
}
