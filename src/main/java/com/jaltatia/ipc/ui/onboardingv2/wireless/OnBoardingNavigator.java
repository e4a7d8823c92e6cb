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

    /** A step tells the host it is on screen; the host refreshes its toolbar menu. */
    void onPageShown();

    /** Drops the steps of this class below the current one, so back skips them. */
    void removeFragment(Class<? extends OnBoardingFragment<? extends ViewDataBinding, ? extends OnBoardingFragmentViewModel>> fragmentClass);

    /** Goes back to the last step of this class. */
    void popTo(Class<? extends OnBoardingFragment<? extends ViewDataBinding, ? extends OnBoardingFragmentViewModel>> fragmentClass);

    /** Keeps only the current step, so back leaves the flow. */
    void clearBackStack();
}
