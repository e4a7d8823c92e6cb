/*
 * An OnBoardingFragmentViewModel subclass with no state of its own; both router-connect fragments
 * request this type from ViewModelProvider.
 */
package com.jaltatia.ipc.ui.onboardingv2.wired.routerconnect;

import android.app.Application;

import androidx.annotation.NonNull;

import com.jaltatia.ipc.ui.onboardingv2.wired.OnBoardingFragmentViewModel;

public class WiredRouterConnectViewModel extends OnBoardingFragmentViewModel {
    public WiredRouterConnectViewModel(@NonNull Application application) {
        super(application);
    }
}
