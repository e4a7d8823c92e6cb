/*
 * Displays a help screen about identifying the camera's SSID. Its only behaviour is coloring the
 * SSID label inside the network hint text black once the view exists.
 */
package com.jaltatia.ipc.ui.onboardingv2.wireless.ssid;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.jaltatia.ipc.databinding.FragmentSsidIdentifyBinding;
import com.jaltatia.ipc.ui.onboardingv2.wireless.OnBoardingFragment;
import com.jaltatia.ipc.util.SpanUtils;
import com.jaltatia.vigi.R;

public class SSIDIdentifyFragment extends OnBoardingFragment<FragmentSsidIdentifyBinding, SSIDIdentifyViewModel> {


    @Override
    public int getLayoutId() {
        return R.layout.fragment_ssid_identify;
    }

    @Override
    public SSIDIdentifyViewModel createViewModel() {
        return new ViewModelProvider(this).get(SSIDIdentifyViewModel.class);
    }

    /**
     * Clicks routed here by the base fragment are ignored on this screen.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Colors the onboarding_ssid string where it occurs inside the network hint. Both the hint
        // and the span target come from string resources.
        SpanUtils.applyColorSpan(binding.networkHintText,
                getString(R.string.onboarding_ssid_identify_network_hint),
                getString(R.string.onboarding_ssid),
                Color.BLACK);
    }
}
