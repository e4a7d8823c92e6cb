/*
 * Filters a Wi-Fi scan for networks that ConnectedWifiUtils.isVigiIpcSsid accepts and keeps one
 * result per SSID. It then publishes how many remain in an observable count, which the reset
 * fragment reads right after filtering to pick its next screen.
 */
package com.jaltatia.ipc.ui.onboardingv2.wireless.reset;

import android.app.Application;
import android.net.wifi.ScanResult;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableInt;

import com.jaltatia.ipc.ui.onboardingv2.wireless.OnBoardingFragmentViewModel;
import com.jaltatia.ipc.ui.onboardingv2.wireless.utils.ConnectedWifiUtils;

import java.util.ArrayList;
import java.util.List;

public class ResetCameraViewModel extends OnBoardingFragmentViewModel {

    /**
     * Number of distinct matching SSIDs from the last filterScanResults call. It starts at 0 and
     * is overwritten on each call, including with 0 for a null or empty list.
     */
    public final ObservableInt ssidCount = new ObservableInt(0);

    public ResetCameraViewModel(@NonNull Application application) {
        super(application);
    }

    public List<ScanResult> filterScanResults(List<ScanResult> list) {
        List<ScanResult> vigiCamera = new ArrayList<>();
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

        // Keeps the first result seen for each SSID: for SSIDs A, B, A the output is A, B and the
        // count is 2.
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
        ssidCount.set(filterValues.size());
        return filterValues;
    }
}
