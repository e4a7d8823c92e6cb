/*
 * Opens AddingFailedFragment as the first step of the wireless onboarding host, started with no
 * extras and no request code, so the caller gets no result.
 */
package com.jaltatia.ipc.ui.onboardingv2.fali;

import android.app.Activity;
import android.content.Intent;

import androidx.databinding.ViewDataBinding;

import com.jaltatia.ipc.ui.onboardingv2.wireless.OnBoardingFragment;
import com.jaltatia.ipc.ui.onboardingv2.wireless.OnBoardingFragmentViewModel;
import com.jaltatia.ipc.ui.onboardingv2.wireless.WirelessOnBoardingActivity;
import com.jaltatia.ipc.ui.onboardingv2.wireless.bind.AddingFailedFragment;

/**
 * Shows the "adding failed" page, from which the user checks the camera LED and retries.
 */
public class AddFailErrorPageActivity extends WirelessOnBoardingActivity {

    @Override
    protected Class<? extends OnBoardingFragment<? extends ViewDataBinding, ? extends OnBoardingFragmentViewModel>> getFirstStep() {
        // Returning a different fragment class here is all it takes to change the page shown.
        return AddingFailedFragment.class;
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, AddFailErrorPageActivity.class));
    }
}
