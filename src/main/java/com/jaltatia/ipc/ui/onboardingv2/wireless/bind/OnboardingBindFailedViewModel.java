/*
 * Used as the view model of both OnboardingBindFailedFragment and LongGreenFragment; it only
 * passes the Application to OnBoardingFragmentViewModel.
 */
package com.jaltatia.ipc.ui.onboardingv2.wireless.bind;

import android.app.Application;

import androidx.annotation.NonNull;

import com.jaltatia.ipc.ui.onboardingv2.wireless.OnBoardingFragmentViewModel;

public class OnboardingBindFailedViewModel extends OnBoardingFragmentViewModel {
    public OnboardingBindFailedViewModel(@NonNull Application application) {
        super(application);
    }
}
