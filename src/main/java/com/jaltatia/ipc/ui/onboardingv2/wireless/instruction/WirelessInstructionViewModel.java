/*
 * Reports the phone's current network name for the instruction page's polling, but only when the
 * camera-name check accepts it; otherwise it returns null.
 */
package com.jaltatia.ipc.ui.onboardingv2.wireless.instruction;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.jaltatia.ipc.ui.onboardingv2.wireless.OnBoardingFragmentViewModel;
import com.jaltatia.ipc.ui.onboardingv2.wireless.utils.ConnectedWifiUtils;
import com.jaltatia.libtpwifi.TPWifiManager;

public class WirelessInstructionViewModel extends OnBoardingFragmentViewModel {
    public WirelessInstructionViewModel(@NonNull Application application) {
        super(application);
    }

    public String getConnectedSsid() {
        String ssid = TPWifiManager.getInstance().getSsid();
        if (!TextUtils.isEmpty(ssid)) {
            // Strip the surrounding quotes
            int realSsidLength = ssid.length() - 2;
            // Takes everything between the first and last characters; for example, a
            // seven-character value ABCDE in quotes gives realSsidLength 5 and substring(1, 6)
            // returns ABCDE.
            String realSsid = ssid.substring(1, realSsidLength + 1);
            if (ConnectedWifiUtils.isVigiIpcSsid(realSsid)) {
                // The original quoted value is returned, not realSsid; null covers both the case
                // with no network and the case where the network is not a camera network.
                return ssid;
            }
        }

        return null;
    }
}
