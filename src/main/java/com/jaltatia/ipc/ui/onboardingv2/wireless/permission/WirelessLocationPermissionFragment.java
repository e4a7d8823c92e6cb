/*
 * Gates wireless onboarding on location permission, the location service and Wi-Fi before moving
 * on to the status check. checkPermissionsAndProceed tests these three in that order and stops at
 * the first one missing; once all pass it marks the soft AP path as usable and starts
 * WirelessCheckStatusFragment. A refusal from either dialog, a location service still off after
 * settings, or a permanent denial ends in onPermissionRefused, which falls back to
 * WirelessInstructionFragment. A Wi-Fi state receiver lives from onCreateView to onDestroyView,
 * and a view model flag carries the trip to the location settings over to onResume.
 */
package com.jaltatia.ipc.ui.onboardingv2.wireless.permission;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.app.PreferenceUtils;
import com.jaltatia.ipc.common.UniversalDialog;
import com.jaltatia.ipc.databinding.FragmentWirelessLocationPermissionBinding;
import com.jaltatia.ipc.ui.onboardingv2.wireless.OnBoardingFragment;
import com.jaltatia.ipc.ui.onboardingv2.wireless.checkstatus.WirelessCheckStatusFragment;
import com.jaltatia.ipc.ui.onboardingv2.wireless.instruction.WirelessInstructionFragment;
import com.jaltatia.ipc.ui.onboardingv2.wireless.utils.LocationPermissionUtils;
import com.jaltatia.ipc.ui.onboardingv2.wireless.utils.WifiActionCallback;
import com.jaltatia.ipc.ui.onboardingv2.wireless.utils.WifiPermissionUtils;
import com.jaltatia.vigi.R;

public class WirelessLocationPermissionFragment extends OnBoardingFragment<FragmentWirelessLocationPermissionBinding, WirelessLocationPermissionViewModel> {

    private UniversalDialog locationDialog;
    private UniversalDialog wifiEnableDialog;
    /**
     * Set in onAttach by casting the context, so the host must be an Activity; every permission
     * and state check uses it.
     */
    private Activity activity;

    /**
     * Re-run after each step that may change the state (permission result, return from settings,
     * Wi-Fi turning on), so each pass starts from where the user now stands. Example: permission
     * granted but location off shows the location dialog; after location is turned on, the next
     * pass shows the Wi-Fi dialog if Wi-Fi is still off.
     */
    private void checkPermissionsAndProceed() {
        if (!WifiPermissionUtils.hasLocationPermission(activity)) {
            LocationPermissionUtils.requestPermission(this);
        } else if (!WifiPermissionUtils.isLocationReady(activity)) {
            showLocationDialog();
        } else if (!WifiPermissionUtils.isWifiEnabled(activity)) {
            showWifiEnableDialog();
        } else {
            wirelessViewModel.setSoftApConnected(true);
            navigator.startFragment(WirelessCheckStatusFragment.class, null);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_wireless_location_permission;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Override
    public void onClick(View v) {
        // The enable button runs the whole check chain; skip goes to the instructions without
        // calling onPermissionRefused, so neither the soft AP mark nor the refusal preference
        // changes.
        if (v.getId() == R.id.onboarding_location_enable_btn) {
            checkPermissionsAndProceed();
        } else if (v.getId() == R.id.onboarding_location_skip_btn) {
            navigator.startFragment(WirelessInstructionFragment.class, null);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        registerWifiReceiver();
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (getActivity() != null && wifiStateReceiver != null) {
            getActivity().unregisterReceiver(wifiStateReceiver);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // LocationPermissionUtils decides whether the result counts as granted; granted re-runs
        // the chain, which then reaches the location and Wi-Fi checks.
        LocationPermissionUtils.handlePermissionResult(requestCode, permissions, grantResults, new WifiActionCallback() {
            @Override
            public void onConfirm() {
                checkPermissionsAndProceed();
            }

            @Override
            public void onCancel() {
                // A denial counts as a refusal only when the system would not show a rationale for
                // the first permission, as after a permanent denial; otherwise the user stays here
                // and can tap enable again.
                if (!shouldShowRequestPermissionRationale(permissions[0])) {
                    onPermissionRefused();
                }
            }

        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // The flag is set just before opening the location settings, so this branch runs once on
        // coming back; it is cleared first so later resumes take the normal path, and the return
        // keeps the auto-advance check below from also running.
        if (viewModel.getLocationPromptShown()) {
            viewModel.setLocationPromptShown(false);
            if (!WifiPermissionUtils.isLocationReady(activity)) {
                onPermissionRefused();
            } else {
                checkPermissionsAndProceed();
            }
            return;
        }

        // On an ordinary resume with Wi-Fi and location already on, the page skips straight to the
        // status check without waiting for a tap.
        if (WifiPermissionUtils.isWifiAndLocationReady(activity)) {
            wirelessViewModel.setSoftApConnected(true);
            navigator.startFragment(WirelessCheckStatusFragment.class, null);
        }
    }

    @Override
    public WirelessLocationPermissionViewModel createViewModel() {
        return new ViewModelProvider(this).get(WirelessLocationPermissionViewModel.class);
    }

    private BroadcastReceiver wifiStateReceiver;

    private void registerWifiReceiver() {
        wifiStateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    // Continue once Wi-Fi gets switched on while the enable dialog is showing
                    if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                        int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
                        if (wifiState == WifiManager.WIFI_STATE_ENABLED) {
                            // Acts only while the Wi-Fi dialog is up, so Wi-Fi turning on at other
                            // times does not move the flow; dismissAllowingStateLoss lets the
                            // dialog close even if the broadcast arrives after the fragment's
                            // state is saved, and the chain is then re-run.
                            if (wifiEnableDialog != null && wifiEnableDialog.isVisible()) {
                                wifiEnableDialog.dismissAllowingStateLoss();
                                checkPermissionsAndProceed();
                            }
                        }
                    }
                } catch (Exception e) {
                    Logger.d("OnBoardingActivity", "Exception: " + e.toString());
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        if (getActivity() != null) {
            getActivity().registerReceiver(wifiStateReceiver, intentFilter);
        }
    }

    private void onLocationDialogConfirm(UniversalDialog dialog) {
        // Must be set before leaving for settings, since onResume reads it on return to choose
        // between refusal and a new check.
        viewModel.setLocationPromptShown(true);
        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    private void onLocationDialogCancel(UniversalDialog dialog) {
        onPermissionRefused();
    }

    private void onWifiDialogConfirm(UniversalDialog dialog) {
        // Moves on right after asking for Wi-Fi to be enabled, without waiting for the state
        // broadcast.
        WifiPermissionUtils.enableWifiIfOff(activity);
        wirelessViewModel.setSoftApConnected(true);
        navigator.startFragment(WirelessCheckStatusFragment.class, null);
    }

    private void onWifiDialogCancel(UniversalDialog dialog) {
        onPermissionRefused();
    }

    private void onPermissionRefused() {
        // Clears the soft AP mark and saves true under onboarding_refused_location_permission in
        // preferences before falling back to the instructions.
        wirelessViewModel.setSoftApConnected(false);
        PreferenceUtils.putBoolean(getContext(), "onboarding_refused_location_permission", true);
        navigator.startFragment(WirelessInstructionFragment.class, null);
    }

    void showLocationDialog() {
        if (locationDialog != null && locationDialog.isVisible()) return;
        locationDialog = UniversalDialog.newBuilder()
                .setLayoutId(R.layout.dialog_onboarding_location_access)
                .setPositiveListener(this::onLocationDialogConfirm)
                .setNegativeListener(this::onLocationDialogCancel)
                .build();
        // Not cancelable, so only its buttons close it and each close leads either to settings or
        // to a refusal.
        locationDialog.setCancelable(false);
        locationDialog.show(getChildFragmentManager(), "Location Access");
    }

    void showWifiEnableDialog() {
        if (wifiEnableDialog != null && wifiEnableDialog.isVisible()) return;
        wifiEnableDialog = UniversalDialog.newBuilder()
                .setLayoutId(R.layout.dialog_onboarding_enable_wifi)
                .setPositiveListener(this::onWifiDialogConfirm)
                .setNegativeListener(this::onWifiDialogCancel)
                .build();
        wifiEnableDialog.setCancelable(false);
        wifiEnableDialog.show(getChildFragmentManager(), "Wifi enable");
    }
}
