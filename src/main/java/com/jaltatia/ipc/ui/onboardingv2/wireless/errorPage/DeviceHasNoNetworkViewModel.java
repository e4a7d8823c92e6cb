/*
 * An empty view model for the page above: it adds nothing to its base and only passes the
 * application through.
 */
package com.jaltatia.ipc.ui.onboardingv2.wireless.errorPage;

import android.app.Application;

import androidx.annotation.NonNull;

import com.jaltatia.ipc.ui.onboardingv2.wireless.OnBoardingFragmentViewModel;

public class DeviceHasNoNetworkViewModel extends OnBoardingFragmentViewModel {
    public DeviceHasNoNetworkViewModel(@NonNull Application application) {
        super(application);
    }
}
