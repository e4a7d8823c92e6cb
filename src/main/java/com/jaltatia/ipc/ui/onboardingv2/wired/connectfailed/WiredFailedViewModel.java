/*
 * View model for the wired failure screen; it adds nothing to OnBoardingFragmentViewModel.
 */
package com.jaltatia.ipc.ui.onboardingv2.wired.connectfailed;

import android.app.Application;

import androidx.annotation.NonNull;

import com.jaltatia.ipc.ui.onboardingv2.wired.OnBoardingFragmentViewModel;

public class WiredFailedViewModel extends OnBoardingFragmentViewModel {

    public WiredFailedViewModel(@NonNull Application application) {
        super(application);
    }
}
