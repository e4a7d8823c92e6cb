/*
 * Lists the camera networks found by a Wi-Fi scan and connects to the one the user taps. A rescan,
 * from the title bar or the rescan menu, checks Wi-Fi and location readiness, shows a loading
 * dialog, sets waitingForScan and starts a scan. The receiver registered in onViewCreated then
 * calls onScanComplete, which refills the shared wirelessViewModel.scanResults with filtered,
 * de-duplicated results and refreshes the RecyclerView. Choosing a row requests the Wi-Fi
 * connection, stores the SSID in the shared view model and moves to the connecting screen.
 */
package com.jaltatia.ipc.ui.onboardingv2.wireless.ssid;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jaltatia.foundation.Logger;
import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.app.PreferenceUtils;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.databinding.FragmentWirelessSsidListBinding;
import com.jaltatia.ipc.ui.devicelist.DeviceListItemDecoration;
import com.jaltatia.ipc.ui.onboardingv2.wireless.OnBoardingFragment;
import com.jaltatia.ipc.ui.onboardingv2.wireless.connecting.WirelessConnectingFragment;
import com.jaltatia.ipc.ui.onboardingv2.wireless.instruction.WirelessInstructionFragment;
import com.jaltatia.ipc.ui.onboardingv2.wireless.permission.WirelessLocationPermissionFragment;
import com.jaltatia.ipc.ui.onboardingv2.wireless.utils.WifiConnectUtils;
import com.jaltatia.ipc.ui.onboardingv2.wireless.utils.WifiPermissionUtils;
import com.jaltatia.libtpwifi.TPWifiManager;
import com.jaltatia.vigi.R;

public class WirelessSSIDListFragment extends OnBoardingFragment<FragmentWirelessSsidListBinding, WirelessSSIDListViewModel> {

    /**
     * True only between a scan this fragment started and the first results broadcast after it.
     * This lets onScanComplete ignore other scan broadcasts.
     */
    private boolean waitingForScan;
    private BroadcastReceiver scanReceiver;

    private void hideLoading() {
        ((BaseActivity) getActivity()).dismissLoadingDialog();
    }

    private void initRecyclerView() {
        // Rows report taps to onSsidSelected. The adapter starts with an empty list until one is
        // assigned through setScanResults.
        SSIDAdapter adapter = new SSIDAdapter(this::onSsidSelected);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerView.setAdapter(adapter);
        // Divider between rows, built from the divider drawable, 16 dp converted to pixels, and
        // three zero values.
        DeviceListItemDecoration itemDecoration = new DeviceListItemDecoration(
                ContextCompat.getDrawable(binding.recyclerView.getContext(), R.drawable.divider_devicelist_list),
                DeviceUtils.dpToPx(16, binding.recyclerView.getContext()),
                0,
                0,
                0);
        binding.recyclerView.addItemDecoration(itemDecoration);
    }

    private void registerScanReceiver() {
        scanReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    String action = intent.getAction();
                    if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
                        onScanComplete();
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

    /**
     * Here the connect request goes out before the quoted SSID is stored: CAM is passed bare and
     * saved as "CAM", then the connecting screen opens.
     */
    private void onSsidSelected(String ssid) {
        WifiConnectUtils.connectWifiIfChanged(ssid, null, null);
        wirelessViewModel.setSoftApSsid("\"" + ssid + "\"");
        navigator.startFragment(WirelessConnectingFragment.class, null);
    }

    private void hideLoadingDelayed() {
        // Runs a second after the scan; the activity check covers the fragment being detached
        // during that delay.
        if (getActivity() != null) {
            hideLoading();
        }
    }

    private void checkLocationAndScan() {
        // Same decision as on the reset screen: readiness is checked first, a stored refusal sends
        // the user to the instructions, and otherwise the permission screen opens. Only the ready
        // branch shows loading.
        boolean refusedPermission = PreferenceUtils.getBoolean(getContext(), "onboarding_refused_location_permission", false);
        if (WifiPermissionUtils.isWifiAndLocationReady(getActivity())) {
            showLoading();
            // Set before starting the scan, so the flag is already true when that scan's results
            // broadcast arrives.
            waitingForScan = true;
            wirelessViewModel.setLocationPermitted(true);
            TPWifiManager.getInstance().startScan();
        } else if (refusedPermission) {
            wirelessViewModel.setLocationPermitted(false);
            navigator.startFragment(WirelessInstructionFragment.class, null);
        } else {
            navigator.startFragment(WirelessLocationPermissionFragment.class, null);
        }
    }

    private void onScanComplete() {
        // Consumes the flag so only the first broadcast after a requested scan updates the list;
        // later ones return at once.
        if (waitingForScan) {
            waitingForScan = false;
        } else {
            return;
        }

        // The loading dialog stays up for one more second while the list is rebuilt. The Handler
        // posts to the current thread's looper.
        new Handler().postDelayed(this::hideLoadingDelayed, 1000);
        wirelessViewModel.scanResults.clear();
        // Uses this screen's view model filter, which de-duplicates by SSID but does not keep a
        // count.
        wirelessViewModel.scanResults.addAll(viewModel.filterScanResults(TPWifiManager.getInstance().getWifiManager().getScanResults()));
        // The adapter is set in initRecyclerView before the receiver is registered, so it exists
        // whenever a broadcast reaches here.
        binding.recyclerView.getAdapter().notifyDataSetChanged();
    }

    private void showLoading() {
        ((BaseActivity) getActivity()).showLoadingDialog("");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_wireless_ssid_list;
    }

    @Override
    protected boolean hasRescanMenu() {
        // Asks the base fragment to show a rescan menu, whose clicks arrive in onRescanClick.
        return true;
    }

    @Override
    protected void onRescanClick() {
        checkLocationAndScan();
    }

    @Override
    public WirelessSSIDListViewModel createViewModel() {
        return new ViewModelProvider(this).get(WirelessSSIDListViewModel.class);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.identify_tv) {
            navigator.startFragment(SSIDIdentifyFragment.class, null);
        } else if (v.getId() == R.id.title_bar_right_tv) { // rescan click
            checkLocationAndScan();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onViewCreated, so the receiver does not outlive the
        // binding it updates.
        if (getActivity() != null && scanReceiver != null) {
            getActivity().unregisterReceiver(scanReceiver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter must exist before the receiver can deliver results, hence this order.
        initRecyclerView();
        registerScanReceiver();
    }
}
