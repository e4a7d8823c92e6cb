/*
 * Filters a Wi-Fi scan for networks accepted by ConnectedWifiUtils.isVigiIpcSsid and removes
 * repeated SSIDs. Unlike the reset screen's filter, it keeps no observable count.
 */
package com.jaltatia.ipc.ui.onboardingv2.wireless.ssid;

import android.app.Application;
import android.net.wifi.ScanResult;

import androidx.annotation.NonNull;

import com.jaltatia.ipc.ui.onboardingv2.wireless.OnBoardingFragmentViewModel;
import com.jaltatia.ipc.ui.onboardingv2.wireless.utils.ConnectedWifiUtils;

import java.util.ArrayList;
import java.util.List;

public class WirelessSSIDListViewModel extends OnBoardingFragmentViewModel {

    public WirelessSSIDListViewModel(@NonNull Application application) {
        super(application);
    }

    public List<ScanResult> filterScanResults(List<ScanResult> list) {
        List<ScanResult> vigiCamera = new ArrayList<>();
        // A null or empty list, or null entries, simply yield fewer results. The method always
        // returns a new list, never null.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                ScanResult result = list.get(i);
                if (result != null) {
                    if (ConnectedWifiUtils.isVigiIpcSsid(result.SSID)) {
                        vigiCamera.add(result);
                    }
                }
            }
        }

        // The first occurrence of each SSID is kept, in scan order: results for B, A, B give B, A.
        List<ScanResult> filterValues = new ArrayList<>();
        List<String> mRepeatList = new ArrayList<>();
        if (vigiCamera.size() > 0) {
            for (int i = 0; i < vigiCamera.size(); i++) {
                if (!mRepeatList.contains(vigiCamera.get(i).SSID)) {
                    mRepeatList.add(vigiCamera.get(i).SSID);
                    filterValues.add(vigiCamera.get(i));
                }
            }
        }
        return filterValues;
    }
}
