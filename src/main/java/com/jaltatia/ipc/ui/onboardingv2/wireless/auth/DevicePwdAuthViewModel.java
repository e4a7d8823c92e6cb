/*
 * Per-screen view model for the password screen, adding nothing to OnBoardingFragmentViewModel.
 */
package com.jaltatia.ipc.ui.onboardingv2.wireless.auth;

import android.app.Application;

import androidx.annotation.NonNull;

import com.jaltatia.ipc.ui.onboardingv2.wireless.OnBoardingFragmentViewModel;

public class DevicePwdAuthViewModel extends OnBoardingFragmentViewModel {
    public DevicePwdAuthViewModel(@NonNull Application application) {
        super(application);
    }
}
