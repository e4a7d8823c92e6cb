/*
 * Checks nearby Wi-Fi for camera hotspots and routes onboarding by what it finds. A tap on the
 * next button first checks location permission. Without it, the user goes to the permission page,
 * or to the instruction page if the stored refusal flag is set. With it, a scan is started. Scan
 * results arrive through a broadcast receiver that is registered in onCreateView and unregistered
 * in onDestroyView, and they are handled only while the refresh button shows loading. The filtered
 * hotspot count then picks the instruction page, a direct connect to the single hotspot, or the
 * hotspot list, and the results and chosen SSID are stored on the shared wireless view model for
 * later pages.
 */
package com.jaltatia.ipc.ui.onboardingv2.wireless.checkstatus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.app.PreferenceUtils;
import com.jaltatia.ipc.databinding.FragmentWirelessCheckStatusBinding;
import com.jaltatia.ipc.ui.onboardingv2.wireless.OnBoardingFragment;
import com.jaltatia.ipc.ui.onboardingv2.wireless.connecting.WirelessConnectingFragment;
import com.jaltatia.ipc.ui.onboardingv2.wireless.instruction.WirelessInstructionFragment;
import com.jaltatia.ipc.ui.onboardingv2.wireless.permission.WirelessLocationPermissionFragment;
import com.jaltatia.ipc.ui.onboardingv2.wireless.reset.WirelessOnboardingResetFragment;
import com.jaltatia.ipc.ui.onboardingv2.wireless.ssid.WirelessSSIDListFragment;
import com.jaltatia.ipc.ui.onboardingv2.wireless.utils.WifiConnectUtils;
import com.jaltatia.ipc.ui.onboardingv2.wireless.utils.WifiPermissionUtils;
import com.jaltatia.ipc.util.SpanUtils;
import com.jaltatia.libtpwifi.TPWifiManager;
import com.jaltatia.vigi.R;

import java.util.List;

public class WirelessCheckStatusFragment extends OnBoardingFragment<FragmentWirelessCheckStatusBinding, WirelessCheckStatusViewModel> {

    /**
     * Held so onDestroyView can unregister the same instance that onCreateView registered.
     */
    private BroadcastReceiver scanReceiver;

    // 注册观察扫描结果变化的BroadcastReceiver
    private void registerScanReceiver() {
        scanReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    String action = intent.getAction();
                    // Other actions are ignored. Any exception from handling results is logged and
                    // not rethrown, so it does not escape the receiver callback.
                    if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
                        handleScanResults();
                    }
                } catch (Exception e) {
                    Logger.d("OnBoardingActivity", "Exception: " + e.toString());
                }
            }
        };

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        if (getActivity() != null) {
            getActivity().registerReceiver(scanReceiver, intentFilter);
        }
    }

    private void openResetPage() {
        navigator.startFragment(WirelessOnboardingResetFragment.class, null);
    }

    private void handleScanResults() {
        // Results are handled only while the button is loading. Stopping the loading right away
        // means later scan broadcasts, including ones this page did not start, are ignored until
        // loading starts again.
        if (!binding.refreshButton.isLoading()) return;
        binding.refreshButton.stopLoading();
        List<ScanResult> originResults = TPWifiManager.getInstance().getWifiManager().getScanResults();
        wirelessViewModel.scanResults.clear();
        // filterDeviceScanResults also updates scanResultCount, so the count read below is only
        // current after this call.
        wirelessViewModel.scanResults.addAll(viewModel.filterDeviceScanResults(originResults));
        // Example: a scan with two entries for one camera hotspot plus a home network filters down
        // to one result, so the app connects to that hotspot directly.
        if(viewModel.scanResultCount.get() <= 0) {
            // 跳转到教程页
            navigator.startFragment(WirelessInstructionFragment.class, null);
        } else if(viewModel.scanResultCount.get() == 1) {
            // 使用此wifi配网
            String ssid = wirelessViewModel.scanResults.get(0).SSID;
            // Stored wrapped in double quotes, so abc becomes "abc". CameraConnectApFragment.tick
            // strips the first and last character to get the bare SSID back.
            wirelessViewModel.setSoftApSsid("\"" + ssid + "\"");
            WifiConnectUtils.connect(ssid, null, null);
            navigator.startFragment(WirelessConnectingFragment.class, null);
        } else {
            // 跳转到扫描到的wifi列表页
            navigator.startFragment(WirelessSSIDListFragment.class, null);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_wireless_check_status;
    }

    @Override
    public WirelessCheckStatusViewModel createViewModel() {
        return new ViewModelProvider(this).get(WirelessCheckStatusViewModel.class);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.onboarding_check_status_btn_next) {
            // Read before the permission check, but the flag only matters when permission is
            // missing.
            boolean noLongerAsked = PreferenceUtils.getBoolean(getContext(), "onboarding_refused_location_permission", false);
            if (!WifiPermissionUtils.hasLocationPermission(getActivity())) {
                // 没有权限，如勾选过不再询问
                if (noLongerAsked) {
                    // 调到教程页
                    wirelessViewModel.setLocationPermitted(false);
                    navigator.startFragment(WirelessInstructionFragment.class, null);
                } else { // 去申请位置权限Fragment
                    binding.refreshButton.stopLoading();
                    navigator.startFragment(WirelessLocationPermissionFragment.class, null);
                }
            } else { // 有位置权限则去扫描list
                wirelessViewModel.setLocationPermitted(true);
                // Results come back later as SCAN_RESULTS_AVAILABLE_ACTION and are processed by
                // handleScanResults.
                TPWifiManager.getInstance().startScan();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        setupToolbar(null);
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
        // Makes the help text clickable so that tapping it opens the reset page.
        SpanUtils.applyClickableHighlight(binding.statusTextView, getString(R.string.onboarding_check_status_help),
                ContextCompat.getColor(requireActivity(), R.color.blue_dark), this::openResetPage);
        // Clears the shared onboarding state each time this view is created, then records the
        // phone's current SSID.
        wirelessViewModel.resetState();
        wirelessViewModel.refreshCurrentSsid();
    }
}
