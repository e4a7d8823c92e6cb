/*
 * Uses the bind-failed binding and view model with its own layout. As soon as its view is created,
 * it drops AddingFailedFragment from the navigator. Its try-again button restarts the flow at
 * AddingFragment.
 */
package com.jaltatia.ipc.ui.onboardingv2.wireless.bind;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.jaltatia.ipc.databinding.FragmentOnboardingBindFailedBinding;
import com.jaltatia.ipc.ui.onboardingv2.wireless.OnBoardingFragment;
import com.jaltatia.vigi.R;

public class LongGreenFragment extends OnBoardingFragment<FragmentOnboardingBindFailedBinding, OnboardingBindFailedViewModel> {

    /**
     * @return The layout reference.
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_long_green;
    }

    /**
     * Creates the view model.
     * @return The ViewModel object.
     */
    @Override
    public OnboardingBindFailedViewModel createViewModel() {
        return new ViewModelProvider(this).get(OnboardingBindFailedViewModel.class);
    }

    @Override
    public void onClick(View view) {
        if (view.getId()==R.id.try_again){
            // No bundle is passed, so AddingFragment gets no location flag here, unlike the one
            // started from LocalAddingTipsFragment.
            navigator.startFragment(AddingFragment.class, null);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on each view creation, including a recreated view, so the removal must tolerate
        // AddingFailedFragment no longer being present.
        navigator.removeFragment(AddingFailedFragment.class);
    }
}
