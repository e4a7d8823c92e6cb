/*
 * Shows a tip page that names the device being added, taking the name from
 * wirelessViewModel.deviceName. Tapping the bottom tip opens AddingFragment and passes along
 * whether location is unavailable. isCloseNavigation returns true here, as it does on the bind
 * select, bind failed and bind progress pages.
 */
package com.jaltatia.ipc.ui.onboardingv2.wireless.bind;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.jaltatia.ipc.databinding.FragmentLocalAddingTipsBinding;
import com.jaltatia.ipc.ui.onboardingv2.wireless.OnBoardingFragment;
import com.jaltatia.vigi.R;

public class LocalAddingTipsFragment extends OnBoardingFragment<FragmentLocalAddingTipsBinding, LocalAddingTipsViewModel> {

    /**
     * @return The layout reference.
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_local_adding_tips;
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
    public LocalAddingTipsViewModel createViewModel() {
        return new ViewModelProvider(this).get(LocalAddingTipsViewModel.class);
    }

    /**
     * Click the views.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_bottom_tip){
            Bundle bundle = new Bundle();
            // The extra is true when location is not available, so AddingFragment learns about the
            // missing location through this flag rather than checking it itself.
            bundle.putBoolean("extra_onboarding_wireless_for_no_location", !wirelessViewModel.isLocationAvailable());
            navigator.startFragment(AddingFragment.class, bundle);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView instructionTip = findViewOf(R.id.onboarding_wireless_instruction_tip);
        // The device name is read once when the view is created; a later change to deviceName does
        // not update this text.
        instructionTip.setText(getString(R.string.local_adding_tips, wirelessViewModel.deviceName.get()));
    }
}
