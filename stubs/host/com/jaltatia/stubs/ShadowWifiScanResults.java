/*
 * Replaces only a null result from Robolectric's getScanResults with a new empty list.
 */
package com.jaltatia.stubs;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWifiManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Host glue, not the app's code: Android's WifiManager answers an empty list of scan results
 * before any scan, where Robolectric's shadow answers null. The app's Wi-Fi worker thread reads the
 * list after each scan wait, so this keeps Robolectric's shadow and answers as Android does.
 */
@Implements(WifiManager.class)
public class ShadowWifiScanResults extends ShadowWifiManager {

    @Implementation
    @Override
    protected List<ScanResult> getScanResults() {
        List<ScanResult> results = super.getScanResults();
        return results == null ? new ArrayList<>() : results;
    }
}
