/*
 * View model for the camera-not-found page; it holds no state of its own and only passes the
 * Application to OnBoardingFragmentViewModel.
 */
package com.jaltatia.ipc.ui.onboardingv2.wireless.notfound;

import android.app.Application;

import androidx.annotation.NonNull;

import com.jaltatia.ipc.ui.onboardingv2.wireless.OnBoardingFragmentViewModel;

public class CameraNotFoundViewModel extends OnBoardingFragmentViewModel {
    public CameraNotFoundViewModel(@NonNull Application application) {
        super(application);
    }
}
