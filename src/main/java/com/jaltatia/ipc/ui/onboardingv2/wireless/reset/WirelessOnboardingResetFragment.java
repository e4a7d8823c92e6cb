/*
 * Drives the reset step of wireless onboarding: a tap on the next button checks Wi-Fi and location
 * readiness and starts a scan, and the scan-results broadcast then decides where to go. A receiver
 * registered in onCreateView and unregistered in onDestroyView delivers
 * SCAN_RESULTS_AVAILABLE_ACTION to handleScanResults. That method filters the results through the
 * view model, stores them in the shared wirelessViewModel.scanResults, and routes by count to the
 * instruction, connecting or SSID list screen. A link in the subtitle opens the wired power-up
 * guide.
 */
package com.jaltatia.ipc.ui.onboardingv2.wireless.reset;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.app.PreferenceUtils;
import com.jaltatia.ipc.databinding.FragmentCameraV2ResetBinding;
import com.jaltatia.ipc.feature.onboarding.manualAdd.OnboardingManualPowerUpWiredDevActivity;
import com.jaltatia.ipc.ui.onboardingv2.wireless.OnBoardingFragment;
import com.jaltatia.ipc.ui.onboardingv2.wireless.checkstatus.WirelessCheckStatusFragment;
import com.jaltatia.ipc.ui.onboardingv2.wireless.connecting.WirelessConnectingFragment;
import com.jaltatia.ipc.ui.onboardingv2.wireless.instruction.WirelessInstructionFragment;
import com.jaltatia.ipc.ui.onboardingv2.wireless.permission.WirelessLocationPermissionFragment;
import com.jaltatia.ipc.ui.onboardingv2.wireless.ssid.WirelessSSIDListFragment;
import com.jaltatia.ipc.ui.onboardingv2.wireless.utils.WifiConnectUtils;
import com.jaltatia.ipc.ui.onboardingv2.wireless.utils.WifiPermissionUtils;
import com.jaltatia.ipc.util.SpanUtils;
import com.jaltatia.libtpwifi.TPWifiManager;
import com.jaltatia.vigi.R;

public class WirelessOnboardingResetFragment extends OnBoardingFragment<FragmentCameraV2ResetBinding, ResetCameraViewModel> {

    /**
     * Created on each registration and kept so onDestroyView can unregister the same instance.
     */
    private BroadcastReceiver scanReceiver;

    private void registerScanReceiver() {
        scanReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Any exception while handling the broadcast is logged and swallowed, so it does
                // not propagate out of onReceive.
                try {
                    String action = intent.getAction();
                    if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
                        handleScanResults();
                    }
                } catch (Exception e) {
                    Logger.d("OnBoardingActivity", "Exception: " + e.toString());
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        if (getActivity() != null) {
            getActivity().registerReceiver(scanReceiver, filter);
        }
    }

    private void openPowerUpGuide() {
        OnboardingManualPowerUpWiredDevActivity.startWithFlag(getContext(), false);
    }

    private void handleScanResults() {
        // Only acts while the reset button is loading, so a scan broadcast that arrives when no
        // tap is pending is ignored. Stopping the loading right after makes later broadcasts
        // no-ops until the next tap.
        if (!binding.resetButton.isLoading()) return;
        binding.resetButton.stopLoading();
        // The shared list is replaced, not appended to, so screens that read it later see only
        // this scan's matches.
        wirelessViewModel.scanResults.clear();
        wirelessViewModel.scanResults.addAll(viewModel.filterScanResults(TPWifiManager.getInstance().getWifiManager().getScanResults()));
        // filterScanResults has just set ssidCount, so the branch follows this scan. With 0
        // matches it goes to the instructions, with 1 it connects straight to that camera's
        // network, and with 2 or more it opens the list for the user to choose.
        if (viewModel.ssidCount.get() <= 0) {
            navigator.startFragment(WirelessInstructionFragment.class, null);
        } else if (viewModel.ssidCount.get() == 1) {
            String ssid = wirelessViewModel.scanResults.get(0).SSID;
            // The SSID is stored wrapped in double quotes, so CAM becomes "CAM", while the connect
            // call below gets the bare name.
            wirelessViewModel.setSoftApSsid("\"" + ssid + "\"");
            WifiConnectUtils.connectWifiIfChanged(ssid, null, null);
            navigator.startFragment(WirelessConnectingFragment.class, null);
        } else {
            navigator.startFragment(WirelessSSIDListFragment.class, null);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_camera_v2_reset;
    }

    @Override
    public ResetCameraViewModel createViewModel() {
        return new ViewModelProvider(this).get(ResetCameraViewModel.class);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.onboarding_check_status_btn_next) {
            // Readiness wins over a stored refusal: when Wi-Fi and location are ready the scan
            // starts even if onboarding_refused_location_permission is true. Navigation then waits
            // for the results broadcast.
            boolean refusedPermission = PreferenceUtils.getBoolean(getContext(), "onboarding_refused_location_permission", false);
            if (WifiPermissionUtils.isWifiAndLocationReady(getActivity())) {
                wirelessViewModel.setLocationPermitted(true);
                TPWifiManager.getInstance().startScan();
            } else if (refusedPermission) {
                wirelessViewModel.setLocationPermitted(false);
                navigator.startFragment(WirelessInstructionFragment.class, null);
            } else {
                // Stops the button's loading before leaving for the permission screen, since no
                // scan was started here to stop it.
                binding.resetButton.stopLoading();
                navigator.startFragment(WirelessLocationPermissionFragment.class, null);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Registered here and paired with the unregister in onDestroyView, so the receiver follows
        // the lifetime of the view and binding it touches.
        registerScanReceiver();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getActivity() != null && scanReceiver != null) {
            getActivity().unregisterReceiver(scanReceiver);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Turns the link part of the reset hint into a clickable span that opens the wired
        // power-up guide with flag false.
        SpanUtils.applyLinkText(getContext(), binding.subtitleText, R.string.wireless_reset_hint, getString(R.string.wireless_reset_hint_link), this::openPowerUpGuide);
        // Asks the navigator to remove the check-status fragment once this screen's view exists.
        navigator.removeFragment(WirelessCheckStatusFragment.class);
    }
}
