/*
 * Wraps PhoneHasNoNetworkFragment in the wireless onboarding host as its first step; it takes no
 * extras.
 */
package com.jaltatia.ipc.ui.onboardingv2.errorPage;

import android.app.Activity;
import android.content.Intent;

import androidx.databinding.ViewDataBinding;

import com.jaltatia.ipc.ui.onboardingv2.wireless.OnBoardingFragment;
import com.jaltatia.ipc.ui.onboardingv2.wireless.OnBoardingFragmentViewModel;
import com.jaltatia.ipc.ui.onboardingv2.wireless.WirelessOnBoardingActivity;
import com.jaltatia.ipc.ui.onboardingv2.wireless.errorPage.PhoneHasNoNetworkFragment;

/**
 * Shows the "phone has no network" help page inside the onboarding host.
 */
public class PhoneHasNoNetworkActivity extends WirelessOnBoardingActivity {

    @Override
    protected Class<? extends OnBoardingFragment<? extends ViewDataBinding, ? extends OnBoardingFragmentViewModel>> getFirstStep() {
        return PhoneHasNoNetworkFragment.class;
    }

    public static void start(Activity activity) {
        // A plain start with no extras and no result, unlike the device-side page, which carries a
        // wireless flag.
        activity.startActivity(new Intent(activity, PhoneHasNoNetworkActivity.class));
    }
}
