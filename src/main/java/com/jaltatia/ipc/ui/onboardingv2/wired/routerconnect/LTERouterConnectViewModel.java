/*
 * A bare OnBoardingFragmentViewModel subclass with no state or behaviour of its own, kept as a
 * distinct ViewModel type for the LTE page.
 */
package com.jaltatia.ipc.ui.onboardingv2.wired.routerconnect;

import android.app.Application;

import androidx.annotation.NonNull;

import com.jaltatia.ipc.ui.onboardingv2.wired.OnBoardingFragmentViewModel;

public class LTERouterConnectViewModel extends OnBoardingFragmentViewModel {
    public LTERouterConnectViewModel(@NonNull Application application) {
        super(application);
    }
}
