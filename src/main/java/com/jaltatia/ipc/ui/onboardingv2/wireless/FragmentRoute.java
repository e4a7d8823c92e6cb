/*
 * Holds one onboarding step to open: the fragment class to show and the Bundle of arguments for
 * it, set and read through plain accessors. Both fields stay null until their setters run.
 */
package com.jaltatia.ipc.ui.onboardingv2.wireless;

import android.os.Bundle;

import androidx.databinding.ViewDataBinding;

public class FragmentRoute {
    private Bundle arguments;

    private Class<? extends OnBoardingFragment<? extends ViewDataBinding, ? extends OnBoardingFragmentViewModel>> fragmentClass;

    public Bundle getArguments() {
        return arguments;
    }

    public Class<? extends OnBoardingFragment<? extends ViewDataBinding, ? extends OnBoardingFragmentViewModel>> getFragmentClass() {
        return fragmentClass;
    }

    public void setArguments(Bundle arguments) {
        this.arguments = arguments;
    }

    public void setFragmentClass(Class<? extends OnBoardingFragment<? extends ViewDataBinding, ? extends OnBoardingFragmentViewModel>> fragmentClass) {
        this.fragmentClass = fragmentClass;
    }
}
