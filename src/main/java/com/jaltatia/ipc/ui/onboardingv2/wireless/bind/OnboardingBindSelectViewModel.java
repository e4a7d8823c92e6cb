/*
 * Gives OnboardingBindSelectFragment its own view model type for ViewModelProvider and only passes
 * the Application up to OnBoardingFragmentViewModel.
 */
package com.jaltatia.ipc.ui.onboardingv2.wireless.bind;

import android.app.Application;

import androidx.annotation.NonNull;

import com.jaltatia.ipc.ui.onboardingv2.wireless.OnBoardingFragmentViewModel;

public class OnboardingBindSelectViewModel extends OnBoardingFragmentViewModel {
    public OnboardingBindSelectViewModel(@NonNull Application application) {
        super(application);
    }
}
