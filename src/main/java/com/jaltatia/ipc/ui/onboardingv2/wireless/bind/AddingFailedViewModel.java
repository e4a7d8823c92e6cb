/*
 * Holds no state of its own beyond what `OnBoardingFragmentViewModel` provides; it exists only as
 * the view model type for `AddingFailedFragment`.
 */
package com.jaltatia.ipc.ui.onboardingv2.wireless.bind;

import android.app.Application;

import androidx.annotation.NonNull;

import com.jaltatia.ipc.ui.onboardingv2.wireless.OnBoardingFragmentViewModel;

public class AddingFailedViewModel extends OnBoardingFragmentViewModel {
    /**
     * @param application app上下文
     */
    public AddingFailedViewModel(@NonNull Application application) {
        super(application);
    }
}
