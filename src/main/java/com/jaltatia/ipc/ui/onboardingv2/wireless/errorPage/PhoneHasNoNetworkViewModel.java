/*
 * A view model with no state of its own, which hands the application straight to the shared
 * onboarding base class.
 */
package com.jaltatia.ipc.ui.onboardingv2.wireless.errorPage;

import android.app.Application;

import androidx.annotation.NonNull;

import com.jaltatia.ipc.ui.onboardingv2.wireless.OnBoardingFragmentViewModel;

public class PhoneHasNoNetworkViewModel extends OnBoardingFragmentViewModel {
    public PhoneHasNoNetworkViewModel(@NonNull Application application) {
        super(application);
    }
}
