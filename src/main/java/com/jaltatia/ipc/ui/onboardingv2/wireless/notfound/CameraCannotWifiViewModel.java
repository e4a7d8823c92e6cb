/*
 * View model for the Wi-Fi-not-found help page; it adds nothing to OnBoardingFragmentViewModel and
 * only passes the Application up.
 */
package com.jaltatia.ipc.ui.onboardingv2.wireless.notfound;

import android.app.Application;

import androidx.annotation.NonNull;

import com.jaltatia.ipc.ui.onboardingv2.wireless.OnBoardingFragmentViewModel;

public class CameraCannotWifiViewModel extends OnBoardingFragmentViewModel {
    public CameraCannotWifiViewModel(@NonNull Application application) {
        super(application);
    }
}
