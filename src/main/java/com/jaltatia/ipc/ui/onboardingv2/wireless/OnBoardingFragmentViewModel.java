/*
 * A plain AndroidViewModel with access to the Application; OnBoardingFragment requires every
 * page's ViewModel to be of this type.
 */
package com.jaltatia.ipc.ui.onboardingv2.wireless;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

public class OnBoardingFragmentViewModel extends AndroidViewModel {
    public OnBoardingFragmentViewModel(@NonNull Application application) {
        super(application);
    }
}
