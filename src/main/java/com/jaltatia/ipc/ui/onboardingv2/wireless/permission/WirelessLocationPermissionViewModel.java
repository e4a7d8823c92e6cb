/*
 * Holds the flag saying the user was sent to the system location settings. It sits in the view
 * model so it is still set when the fragment resumes, also after a configuration change.
 */
package com.jaltatia.ipc.ui.onboardingv2.wireless.permission;

import android.app.Application;

import androidx.annotation.NonNull;

import com.jaltatia.ipc.ui.onboardingv2.wireless.OnBoardingFragmentViewModel;

public class WirelessLocationPermissionViewModel extends OnBoardingFragmentViewModel {
    private boolean locationPromptShown = false;

    public WirelessLocationPermissionViewModel(@NonNull Application application) {
        super(application);
    }

    public boolean getLocationPromptShown() {
        return locationPromptShown;
    }

    public void setLocationPromptShown(boolean show) {
        this.locationPromptShown = show;
    }
}
