/*
 * View model for the wired connecting screen; it adds nothing to OnBoardingFragmentViewModel and
 * only hands the Application upward.
 */
package com.jaltatia.ipc.ui.onboardingv2.wired.connecting;

import android.app.Application;

import androidx.annotation.NonNull;

import com.jaltatia.ipc.ui.onboardingv2.wired.OnBoardingFragmentViewModel;

public class WiredConnectingViewModel extends OnBoardingFragmentViewModel {

    public WiredConnectingViewModel(@NonNull Application application) {
        super(application);
    }

}
