/*
 * Lets wired onboarding pages ask their host to push the next page with its arguments, or to treat
 * back as close while the current page is shown.
 */
package com.jaltatia.ipc.ui.onboardingv2.wired;

import android.os.Bundle;

import androidx.databinding.ViewDataBinding;

/**
 * Lets the wired onboarding pages move to the next step without depending on the host class.
 */
public interface OnboardingNavigator {
    void startFragment(Class<? extends WiredOnBoardingFragment<? extends ViewDataBinding, ? extends OnBoardingFragmentViewModel>> fragmentClass, Bundle bundle);

    /** The current page shows a close button instead of back. */
    void onCloseModeShown();
}
