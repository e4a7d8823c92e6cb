/*
 * Gives OnboardingBindLocalFragment its own view model type for ViewModelProvider; the fragment
 * works through wirelessViewModel, not this class.
 */
package com.jaltatia.ipc.ui.onboardingv2.wireless.bind;

import android.app.Application;

import androidx.annotation.NonNull;

import com.jaltatia.ipc.ui.onboardingv2.wireless.OnBoardingFragmentViewModel;

public class OnboardingbindLocalViewModel extends OnBoardingFragmentViewModel {
    public OnboardingbindLocalViewModel(@NonNull Application application) {
        super(application);
    }
}
