/*
 * Holds no state or logic of its own; it only passes the Application to
 * OnBoardingFragmentViewModel.
 */
package com.jaltatia.ipc.ui.onboardingv2.wireless.ssid;

import android.app.Application;

import androidx.annotation.NonNull;

import com.jaltatia.ipc.ui.onboardingv2.wireless.OnBoardingFragmentViewModel;

public class SSIDIdentifyViewModel extends OnBoardingFragmentViewModel {
    public SSIDIdentifyViewModel(@NonNull Application application) {
        super(application);
    }
}
