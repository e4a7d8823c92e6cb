/*
 * Guides the user to join the camera's own Wi-Fi and moves on to the connecting step once that is
 * done. When the shared model reports soft AP mode, each resume starts polling. Each tick checks
 * the phone's current network, and when it is a camera network and Wi-Fi has fully connected,
 * stores its name and navigates on the UI thread. The bottom tip runs a similar check by hand and
 * asks in a dialog before continuing from a network that is not a camera network. Every path
 * forward ends in WirelessConnectingFragment, with the soft AP name stored first when in soft AP
 * mode.
 */
package com.jaltatia.ipc.ui.onboardingv2.wireless.instruction;

import android.content.Context;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.common.UniversalDialog;
import com.jaltatia.ipc.databinding.FragmentWirelessInstructionBinding;
import com.jaltatia.ipc.ui.onboardingv2.wireless.OnBoardingFragment;
import com.jaltatia.ipc.ui.onboardingv2.wireless.checkstatus.WirelessCheckStatusFragment;
import com.jaltatia.ipc.ui.onboardingv2.wireless.connecting.WirelessConnectingFragment;
import com.jaltatia.ipc.ui.onboardingv2.wireless.utils.AutoRefreshTimer;
import com.jaltatia.ipc.ui.onboardingv2.wireless.utils.ConnectedWifiUtils;
import com.jaltatia.libtpwifi.TPWifiManager;
import com.jaltatia.vigi.R;

public class WirelessInstructionFragment extends OnBoardingFragment<FragmentWirelessInstructionBinding, WirelessInstructionViewModel>
        implements AutoRefreshTimer.TickListener {


    private AutoRefreshTimer refreshTimer;


    /**
     * Polling runs only while a soft AP connection is expected; the timer is bound to this
     * fragment's lifecycle so it stops with it, and is made once: each later resume restarts it.
     */
    private void startAutoRefresh() {
        if (wirelessViewModel.isSoftApConnected() && refreshTimer == null) {
            refreshTimer = new AutoRefreshTimer(0, 2000, this);
            refreshTimer.observeLifecycle(this);
        }
    }


    private boolean isWifiConnected(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager.getConnectionInfo();
        // All three conditions must hold: Wi-Fi enabled, connection info present, and supplicant
        // state COMPLETED, meaning association and authentication have finished. A phone still
        // joining the camera's network therefore returns false.
        return wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED && info != null && info.getSupplicantState() == SupplicantState.COMPLETED;
    }


    private void onConnectDialogContinue(UniversalDialog dialog) {
        proceedToConnecting();
    }

    private void goToConnecting() {
        navigator.startFragment(WirelessConnectingFragment.class, null);
    }

    private void proceedToConnecting() {
        if (!wirelessViewModel.isSoftApConnected()) {
            navigator.startFragment(WirelessConnectingFragment.class, null);
        } else {
            // Stores the name the phone reports at the moment of leaving, so the connecting step
            // sees the network the phone is on at that moment.
            String ssid = TPWifiManager.getInstance().getSsid();
            wirelessViewModel.setSoftApSsid(ssid);
            navigator.startFragment(WirelessConnectingFragment.class, null);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_wireless_instruction;
    }

    @Override
    public void tick() {
        if (!wirelessViewModel.isSoftApConnected()) {
            return;
        }
        String ssid = viewModel.getConnectedSsid();
        // A camera network name alone is not enough; the tick waits until the connection has also
        // completed, and it retries on the next tick until both are true.
        if (!TextUtils.isEmpty(ssid) && isWifiConnected(getActivity())) {
            wirelessViewModel.setSoftApSsid(ssid);
            // Navigation is posted to the UI thread because fragment transactions must run there,
            // and the thread this callback runs on is decided by the timer.
            getActivity().runOnUiThread(() -> {
                goToConnecting();
            });
        }
    }

    @Override
    public WirelessInstructionViewModel createViewModel() {
        return new ViewModelProvider(this).get(WirelessInstructionViewModel.class);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_bottom_tip) {
            checkWifiAndProceed();
        } else if (id == R.id.tv_wifi_settings) {
            DeviceUtils.openWifiSettings(getActivity());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including a return from the Wi-Fi settings opened in onClick, so
        // polling picks up as soon as the user comes back.
        startAutoRefresh();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    public void checkWifiAndProceed() {
        String ssid = TPWifiManager.getInstance().getSsid();
        // Outside soft AP mode, or with no current network name, there is nothing to compare, so
        // this goes straight on without the dialog.
        if (!wirelessViewModel.isSoftApConnected() || TextUtils.isEmpty(ssid)) {
            proceedToConnecting();
        } else {

            String possibleSSID = ssid;
            // A name read as Home wrapped in double quotes is checked as Home; a name quoted on
            // one side only is checked whole.
            if (possibleSSID.startsWith("\"") && possibleSSID.endsWith("\"")) {
                possibleSSID = possibleSSID.substring(1, possibleSSID.length() - 1);
            }

            if (ConnectedWifiUtils.isVigiIpcSsid(possibleSSID)) {
                proceedToConnecting();
            } else {
                // Only Continue gets a listener here; it leads to the same proceedToConnecting
                // that a camera network would reach without the dialog.
                new UniversalDialog
                        .Builder()
                        .setMessage(getString(R.string.wireless_connect_to_vigi_wifi_tip))
                        .setPositiveText(getString(R.string.common_continue))
                        .setNegativeText(getString(R.string.common_cancel))
                        .setPositiveListener(dialog -> onConnectDialogContinue(dialog))
                        .build().show(getChildFragmentManager(), "");
            }
        }
    }
}
