/*
 * Shows another onboarding error page with a retry and a give-up choice. Tapping rescan restarts
 * the adding step through the navigator shared by the onboarding fragments, and the confirm button
 * opens the home screen and ends the activity. The confirm listener is attached while the view is
 * created, and the rescan listener is attached once the view exists.
 */
package com.jaltatia.ipc.ui.onboardingv2.wireless.errorPage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaltatia.ipc.databinding.FragmentPhoneHasNoNetworkBinding;
import com.jaltatia.ipc.foundation.ViewUtils;
import com.jaltatia.ipc.ui.main.MainActivity;
import com.jaltatia.ipc.ui.onboardingv2.wireless.OnBoardingFragment;
import com.jaltatia.ipc.ui.onboardingv2.wireless.bind.AddingFragment;
import com.jaltatia.vigi.R;

public class PhoneHasNoNetworkFragment  extends OnBoardingFragment<FragmentPhoneHasNoNetworkBinding, PhoneHasNoNetworkViewModel> {

    private Button confirmButton;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_phone_has_no_network;
    }

    @Override
    public PhoneHasNoNetworkViewModel createViewModel() {
        return null;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rescan) {
            navigator.startFragment(AddingFragment.class, null);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Found only after the base class has returned the inflated view; before that point there
        // would be nothing to search.
        confirmButton = findViewOf(R.id.device_add_fail_common_confirm_tv);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.startHome(getActivity());
                // Finishing after startHome leaves home as the next screen and drops this
                // onboarding activity from the back stack, so Back cannot return here.
                getActivity().finish();
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registers this fragment for rescan clicks, which onClick above then matches by id.
        ViewUtils.setOnClickListeners(this, findViewOf(R.id.rescan));
    }

}
