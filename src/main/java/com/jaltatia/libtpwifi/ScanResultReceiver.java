/*
 * Collects Wi-Fi scan results once the system signals they are ready. createScanResultsFilter
 * builds the filter to register this receiver with. Each matching broadcast empties the held list
 * and refills it from the WifiManager that the TPWifiManager singleton supplies. getScanResults
 * hands out that same list.
 */
package com.jaltatia.libtpwifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.List;

public class ScanResultReceiver extends BroadcastReceiver {
    private String TAG = ScanResultReceiver.class.getSimpleName();

    private List<ScanResult> scanResults = new ArrayList<>();

    public static IntentFilter createScanResultsFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        return intentFilter;
    }

    /**
     * Returns the live list, not a copy, so its contents change on the next broadcast.
     */
    public List<ScanResult> getScanResults() {
        return scanResults;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action != null && action.equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
            WifiManager wifiManager = TPWifiManager.getInstance().getWifiManager();
            // Clearing first means a failed or empty fetch leaves no stale results from an earlier
            // scan.
            scanResults.clear();
            try {
                // 扫描程序会把AP结果存储在WifiManager中，通过getScanResults即可获取结构，而不是广播内。
                List<ScanResult> scanResults = wifiManager.getScanResults();
                if (scanResults != null && scanResults.size() > 0) {
                    this.scanResults.addAll(scanResults);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
