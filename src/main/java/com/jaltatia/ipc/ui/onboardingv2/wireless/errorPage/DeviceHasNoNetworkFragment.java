/*
 * Shows an error page in wireless onboarding with two ways out: the rescan view reopens the adding
 * step through the shared navigator, and the confirm button opens the home screen and closes the
 * hosting activity. Rescan clicks reach this fragment's onClick through a listener registered once
 * the view exists, while the confirm button gets its own inline listener as the view is built.
 */
package com.jaltatia.ipc.ui.onboardingv2.wireless.errorPage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaltatia.ipc.databinding.FragmentDeviceHasNoNetworkBinding;
import com.jaltatia.ipc.foundation.ViewUtils;
import com.jaltatia.ipc.ui.main.MainActivity;
import com.jaltatia.ipc.ui.onboardingv2.wireless.OnBoardingFragment;
import com.jaltatia.ipc.ui.onboardingv2.wireless.bind.AddingFragment;
import com.jaltatia.vigi.R;

public class DeviceHasNoNetworkFragment extends OnBoardingFragment<FragmentDeviceHasNoNetworkBinding, DeviceHasNoNetworkViewModel> {
    private Button confirmButton;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device_has_no_network;
    }

    @Override
    public DeviceHasNoNetworkViewModel createViewModel() {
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
        // The lookup follows super.onCreateView so that the layout it searches has already been
        // inflated; the button is kept in a field only to hold the listener.
        confirmButton = findViewOf(R.id.device_add_fail_common_confirm_tv);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.startHome(getActivity());
                // Home is started first, while the activity is still alive to start it from;
                // finishing afterwards also removes this page and the onboarding screens in the
                // same activity.
                getActivity().finish();
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Makes this fragment the rescan view's click listener, which is the only way clicks reach
        // onClick above.
        ViewUtils.setOnClickListeners(this, findViewOf(R.id.rescan));
    }

}
