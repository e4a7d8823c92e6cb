/*
 * Shows the page for when the camera itself was not found, with a try-again button that sends the
 * user back to the connecting step. Once its view exists it tells the navigator the page is shown,
 * and it returns true from the base class's close-navigation hook.
 */
package com.jaltatia.ipc.ui.onboardingv2.wireless.notfound;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.jaltatia.ipc.databinding.FragmentCameraV2NotFoundBinding;
import com.jaltatia.ipc.ui.onboardingv2.wireless.OnBoardingFragment;
import com.jaltatia.ipc.ui.onboardingv2.wireless.connecting.WirelessConnectingFragment;
import com.jaltatia.vigi.R;

public class CameraNotFoundFragment extends OnBoardingFragment<FragmentCameraV2NotFoundBinding, CameraNotFoundViewModel> {

    public static final String TAG = "CameraNotFoundFragment.TAG";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_camera_v2_not_found;
    }

    @Override
    protected boolean isCloseNavigation() {
        return true;
    }

    @Override
    public CameraNotFoundViewModel createViewModel() {
        return new ViewModelProvider(this).get(CameraNotFoundViewModel.class);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the try-again button reacts; it starts WirelessConnectingFragment again with no
        // arguments, and other clicks are ignored.
        if (id == R.id.onboarding_wireless_connecting_error_try_again) {
            navigator.startFragment(WirelessConnectingFragment.class, null);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reported only after super.onViewCreated has finished its own setup.
        navigator.onPageShown();
    }
}
