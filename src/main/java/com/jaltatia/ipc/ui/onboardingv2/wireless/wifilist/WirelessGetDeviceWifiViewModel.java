/*
 * View model for the scanning page. It only passes the Application on to
 * OnBoardingFragmentViewModel and adds no state of its own.
 */
package com.jaltatia.ipc.ui.onboardingv2.wireless.wifilist;

import android.app.Application;

import androidx.annotation.NonNull;

import com.jaltatia.ipc.ui.onboardingv2.wireless.OnBoardingFragmentViewModel;

public class WirelessGetDeviceWifiViewModel extends OnBoardingFragmentViewModel {
    public WirelessGetDeviceWifiViewModel(@NonNull Application application) {
        super(application);
    }
}
