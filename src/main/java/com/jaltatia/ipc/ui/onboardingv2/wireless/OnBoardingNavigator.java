package com.jaltatia.ipc.ui.onboardingv2.wireless;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

/**
 * Lets onboarding fragments move between steps and set the host's toolbar without depending on the
 * host class.
 */
public interface OnBoardingNavigator {
    void startFragment(Class<? extends OnBoardingFragment<? extends ViewDataBinding, ? extends OnBoardingFragmentViewModel>> fragmentClass, Bundle bundle);

    void replaceFragment(Class<? extends OnBoardingFragment<? extends ViewDataBinding, ? extends OnBoardingFragmentViewModel>> mMainFragmentClass);

    void setToolbarMenu(boolean isVisible, Toolbar.OnMenuItemClickListener onMenuItemClickListener);

    void setTitle(String title);

    void goBack();
}
