/*
 * Fragment-scoped ViewModel for the wired check-status step; it holds no state of its own and
 * passes the Application to its base.
 */
package com.jaltatia.ipc.ui.onboardingv2.wired.checkstatus;

import android.app.Application;

import androidx.annotation.NonNull;

import com.jaltatia.ipc.ui.onboardingv2.wired.OnBoardingFragmentViewModel;

public class WiredCheckStatusViewModel extends OnBoardingFragmentViewModel {

    public WiredCheckStatusViewModel(@NonNull Application application) {
        super(application);
    }
}
