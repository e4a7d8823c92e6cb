/*
 * Lets the user choose local or cloud binding and records the choice in
 * wirelessViewModel.localBind before opening the matching bind screen.
 * OnboardingBindFailedFragment reads that flag to decide where try again leads. When the view is
 * created with location available and the soft AP connected, TPWifiManager's restoreWifi is
 * called.
 */
package com.jaltatia.ipc.ui.onboardingv2.wireless.bind;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.jaltatia.ipc.databinding.FragmentOnboardingBindSelectBinding;
import com.jaltatia.ipc.ui.onboardingv2.wireless.OnBoardingFragment;
import com.jaltatia.libtpwifi.TPWifiManager;
import com.jaltatia.vigi.R;

public class OnboardingBindSelectFragment extends OnBoardingFragment<FragmentOnboardingBindSelectBinding, OnboardingBindSelectViewModel> {

    /**
     * @return The layout reference.
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_onboarding_bind_select;
    }

    @Override
    protected boolean isCloseNavigation(){
        return true;
    }

    /**
     * Creates the view model.
     * @return The ViewModel object.
     */
    @Override
    public OnboardingBindSelectViewModel createViewModel() {
        return new ViewModelProvider(this).get(OnboardingBindSelectViewModel.class);
    }

    /**
     * Click the views.
     */
    @Override
    public void onClick(View view) {
        // Both branches set localBind, so a retry from the failed page always follows the most
        // recent choice made here.
        if (view.getId() == R.id.onboarding_bind_select_local_layout) {
            navigator.startFragment(OnboardingBindLocalFragment.class, null);
            wirelessViewModel.localBind = true;
        }
        else if (view.getId() == R.id.onboarding_bind_select_cloud_layout) {
            wirelessViewModel.localBind = false;
            navigator.startFragment(OnboardingBindRemoteFragment.class, null);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        navigator.onPageShown();
        // restoreWifi is called only when both checks pass; if location is unavailable, the
        // soft-AP state is not consulted at all.
        if (wirelessViewModel.isLocationAvailable() && wirelessViewModel.isSoftApConnected()) {
            TPWifiManager.getInstance().restoreWifi();
        }

    }
}
