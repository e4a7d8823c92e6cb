package com.jaltatia.ipc.ui.onboardingv2.wired;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

/**
 * Base for the per-page view models; each wired onboarding page supplies its own through
 * createViewModel.
 */
public class OnBoardingFragmentViewModel extends AndroidViewModel {

    public OnBoardingFragmentViewModel(@NonNull Application application) {
        super(application);
    }
}
