/*
 * Holds the Next-button state for the manual-entry page and turns the typed network into the
 * selection on the shared wireless model. saveWifiInfo reads and writes the shared fields, so
 * setWirelessViewModel must be called before it.
 */
package com.jaltatia.ipc.ui.onboardingv2.wireless.inputwifi;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;

import com.jaltatia.ipc.util.BytesUtils;

import com.jaltatia.ipc.foundation.bean.TPWifiScanResult;
import com.jaltatia.ipc.ui.onboardingv2.wireless.OnBoardingFragmentViewModel;
import com.jaltatia.ipc.ui.onboardingv2.wireless.WirelessOnBoardingViewModel;

public class CameraManualInputPwdViewModel extends OnBoardingFragmentViewModel {


    /**
     * Starts false, so Next stays disabled until one of the fragment's watchers recomputes it.
     */
    public final ObservableBoolean nextEnabled = new ObservableBoolean(false);
    private WirelessOnBoardingViewModel wirelessViewModel;

    public CameraManualInputPwdViewModel(@NonNull Application application) {
        super(application);
    }


    public void saveWifiInfo() {
        String ssid = wirelessViewModel.ssidField.get();
        // Null and empty both become an empty string, so the fields written back below never hold
        // null.
        if (TextUtils.isEmpty(ssid)) {
            ssid = "";
        }
        String password = wirelessViewModel.savedPasswordField.get();
        if (TextUtils.isEmpty(password)) {
            password = "";
        }

        TPWifiScanResult result = new TPWifiScanResult(ssid, "",
                0, 4, 3);

        // An empty password means an open network
        if(TextUtils.isEmpty(password)){
            result =  new TPWifiScanResult(ssid, "",
                    0,0, 0);
        }

        wirelessViewModel.setSelectedWifi(result);
        wirelessViewModel.ssidField.set(ssid);
        wirelessViewModel.savedPasswordField.set(password);
        // Only in reconfigure mode is the result also stored as wifiScanResult, alongside the
        // selection set above.
        if (wirelessViewModel.reconfigMode) {
            wirelessViewModel.wifiScanResult = result;
        }
    }

    public boolean isInvalidPassword(String password) {
        // Empty counts as valid so that an open network never disables Next; for example, an empty
        // string returns false without reaching BytesUtils.
        if (TextUtils.isEmpty(password)) {
            return false;
        }
        return !BytesUtils.isValidPassword(password);
    }

    public void setWirelessViewModel(WirelessOnBoardingViewModel wirelessViewModel) {
        this.wirelessViewModel = wirelessViewModel;
    }
}
