/*
 * Shows the help page for when the camera cannot find the Wi-Fi network. Besides inflating its
 * layout and creating its view model, it only turns an accented phrase inside the second hint into
 * a tappable link that opens the manual network and password entry page; clicks on other views do
 * nothing here.
 */
package com.jaltatia.ipc.ui.onboardingv2.wireless.notfound;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.jaltatia.ipc.databinding.FragmentCameraV2CannotFindWifiBinding;
import com.jaltatia.ipc.ui.onboardingv2.wireless.OnBoardingFragment;
import com.jaltatia.ipc.ui.onboardingv2.wireless.inputwifi.CameraManualInputPwdFragment;
import com.jaltatia.ipc.util.SpanUtils;
import com.jaltatia.vigi.R;

public class CameraCannotFindFragment extends OnBoardingFragment<FragmentCameraV2CannotFindWifiBinding, CameraCannotWifiViewModel> {

    public static final String TAG = "CameraCannotFindFragment.TAG";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_camera_v2_cannot_find_wifi;
    }

    @Override
    public CameraCannotWifiViewModel createViewModel() {
        return new ViewModelProvider(this).get(CameraCannotWifiViewModel.class);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated so binding is already set; SpanUtils marks the accent
        // string inside the hint_2 text and calls onSpanClick when that part is tapped, which
        // starts CameraManualInputPwdFragment with no arguments.
        SpanUtils.applyLinkText(getActivity(),
                binding.hintTwoText, R.string.onboarding_wireless_wifi_not_found_hint_2,
                getString(R.string.onboarding_wireless_wifi_not_found_hint_2_accent),
                new SpanUtils.OnSpanClickListener() {
                    @Override
                    public void onSpanClick() {
                        navigator.startFragment(CameraManualInputPwdFragment.class, null);
                    }
                });
    }
}
