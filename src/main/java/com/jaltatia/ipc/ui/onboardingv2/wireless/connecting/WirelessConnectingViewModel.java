/*
 * Adds nothing to OnBoardingFragmentViewModel beyond passing the Application through; the
 * connecting fragment obtains it from a ViewModelProvider scoped to itself.
 */
package com.jaltatia.ipc.ui.onboardingv2.wireless.connecting;

import android.app.Application;

import androidx.annotation.NonNull;

import com.jaltatia.ipc.ui.onboardingv2.wireless.OnBoardingFragmentViewModel;

public class WirelessConnectingViewModel extends OnBoardingFragmentViewModel {

    public WirelessConnectingViewModel(@NonNull Application application) {
        super(application);
    }


}
