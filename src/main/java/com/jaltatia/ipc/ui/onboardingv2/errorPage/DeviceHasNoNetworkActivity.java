/*
 * Wraps DeviceHasNoNetworkFragment in the wireless onboarding host as its first step; start adds
 * only the extra_is_wireless flag.
 */
package com.jaltatia.ipc.ui.onboardingv2.errorPage;

import android.app.Activity;
import android.content.Intent;

import androidx.databinding.ViewDataBinding;

import com.jaltatia.ipc.ui.onboardingv2.wireless.OnBoardingFragment;
import com.jaltatia.ipc.ui.onboardingv2.wireless.OnBoardingFragmentViewModel;
import com.jaltatia.ipc.ui.onboardingv2.wireless.WirelessOnBoardingActivity;
import com.jaltatia.ipc.ui.onboardingv2.wireless.errorPage.DeviceHasNoNetworkFragment;

/**
 * Shows the "device has no network" help page inside the onboarding host.
 */
public class DeviceHasNoNetworkActivity extends WirelessOnBoardingActivity {

    @Override
    protected Class<? extends OnBoardingFragment<? extends ViewDataBinding, ? extends OnBoardingFragmentViewModel>> getFirstStep() {
        return DeviceHasNoNetworkFragment.class;
    }

    public static void start(Activity activity, boolean wireless) {
        // Started without a request code, so the caller gets no result back.
        activity.startActivity(new Intent(activity, DeviceHasNoNetworkActivity.class).putExtra("extra_is_wireless", wireless));
    }
}
