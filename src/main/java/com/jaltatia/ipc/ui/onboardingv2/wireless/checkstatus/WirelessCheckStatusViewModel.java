/*
 * Filters Wi-Fi scan results down to camera hotspots, one per SSID, and publishes the kept count
 * in scanResultCount for the check-status page to branch on.
 */
package com.jaltatia.ipc.ui.onboardingv2.wireless.checkstatus;

import android.app.Application;
import android.net.wifi.ScanResult;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableInt;

import com.jaltatia.ipc.ui.onboardingv2.wireless.OnBoardingFragmentViewModel;
import com.jaltatia.ipc.ui.onboardingv2.wireless.utils.ConnectedWifiUtils;

import java.util.ArrayList;
import java.util.List;

public class WirelessCheckStatusViewModel extends OnBoardingFragmentViewModel {

    /**
     * Written only by filterDeviceScanResults and stays 0 until the first filter call. The
     * fragment reads it right after filtering.
     */
    public final ObservableInt scanResultCount = new ObservableInt(0);

    public WirelessCheckStatusViewModel(@NonNull Application application) {
        super(application);
    }

    // 过滤出设备热点并按ssid去重
    public List<ScanResult> filterDeviceScanResults(List<ScanResult> list) {
        List<ScanResult> deviceList = new ArrayList<>();
        int i = 0;
        // A null or empty list skips both loops, so the result is an empty list and the count is
        // set to 0.
        if (list != null && list.size() > 0) {
            for (int j = 0; j < list.size(); j++) {
                ScanResult scanResultItem = list.get(j);
                if (null == scanResultItem) continue;
                boolean isDeviceSsid = ConnectedWifiUtils.isVigiIpcSsid(scanResultItem.SSID);
                if (isDeviceSsid) deviceList.add(scanResultItem);
            }
        }
        List<ScanResult> temp = new ArrayList<>();
        List<String> ssidList = new ArrayList<>();
        if (deviceList.size() > 0) {
            for (; i < deviceList.size(); i++) {
                // Keeps the first result seen for each SSID. For example, hotspots A, B, A give
                // [A, B] and a count of 2.
                if (!ssidList.contains(deviceList.get(i).SSID)) {
                    ssidList.add(deviceList.get(i).SSID);
                    temp.add(deviceList.get(i));
                }
            }
        }
        scanResultCount.set(temp.size());
        return temp;
    }
}
