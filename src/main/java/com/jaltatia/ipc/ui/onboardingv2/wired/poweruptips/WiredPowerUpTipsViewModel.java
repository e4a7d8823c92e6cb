/*
 * Adds nothing to OnBoardingFragmentViewModel; it is the per-page ViewModel type the power-up tips
 * fragment asks ViewModelProvider for.
 */
package com.jaltatia.ipc.ui.onboardingv2.wired.poweruptips;

import android.app.Application;

import androidx.annotation.NonNull;

import com.jaltatia.ipc.ui.onboardingv2.wired.OnBoardingFragmentViewModel;

public class WiredPowerUpTipsViewModel extends OnBoardingFragmentViewModel {
    public WiredPowerUpTipsViewModel(@NonNull Application application) {
        super(application);
    }
}
