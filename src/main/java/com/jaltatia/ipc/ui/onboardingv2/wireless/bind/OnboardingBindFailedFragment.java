/*
 * Shown when a local or remote bind attempt fails or times out. Its try-again button chooses which
 * bind screen to restart from wirelessViewModel.localBind, the flag OnboardingBindSelectFragment
 * sets when the user picks local or cloud binding.
 */
package com.jaltatia.ipc.ui.onboardingv2.wireless.bind;

import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.jaltatia.ipc.databinding.FragmentOnboardingBindFailedBinding;
import com.jaltatia.ipc.ui.onboardingv2.wireless.OnBoardingFragment;
import com.jaltatia.vigi.R;

public class OnboardingBindFailedFragment extends OnBoardingFragment<FragmentOnboardingBindFailedBinding, OnboardingBindFailedViewModel> {

    /**
     * @return The layout reference.
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_onboarding_bind_failed;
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
    public OnboardingBindFailedViewModel createViewModel() {
        return new ViewModelProvider(this).get(OnboardingBindFailedViewModel.class);
    }

    /**
     * Click the views.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.try_again) {
            // localBind is true only after the local option was chosen on the select page; in
            // every other case retry goes to the remote bind screen.
            if (wirelessViewModel.localBind){
                navigator.startFragment(OnboardingBindLocalFragment.class, null);
            }
            else
            {
                navigator.startFragment(OnboardingBindRemoteFragment.class, null);
            }
        }
    }
}
