/*
 * Waits for the camera to join the home network after its Wi-Fi details are sent. onViewCreated
 * clears the back stack, creates the connect timer and attaches observers, then sends the Wi-Fi
 * info. A stable send result starts a 30 s timer whose finish counts as success; an unstable one
 * returns to the password page. A connect-status code of 0 means success, a negative code goes
 * back to the password page, and a positive code triggers another query. While the soft AP is
 * connected, a refresh timer also checks every 5 s whether the phone has left the camera hotspot,
 * and rejoins it once.
 */
package com.jaltatia.ipc.ui.onboardingv2.wireless.connectap;

import android.content.Intent;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.databinding.FragmentCameraV2ConnectApBinding;
import com.jaltatia.ipc.ui.onboardingv2.success.WIFIConfigSuccessTipActivity;
import com.jaltatia.ipc.ui.onboardingv2.wireless.bind.AddingFragment;
import com.jaltatia.ipc.ui.onboardingv2.wireless.pwd.CameraInputPwdFragment;
import com.jaltatia.ipc.ui.onboardingv2.wireless.utils.AutoRefreshTimer;
import com.jaltatia.ipc.ui.onboardingv2.wireless.utils.WifiConnectUtils;
import com.jaltatia.ipc.ui.onboardingv2.wireless.utils.WifiSessionUtils;
import com.jaltatia.libtpwifi.TPWifiManager;
import com.jaltatia.vigi.R;

import java.util.List;

import app.event.Event;

public class CameraConnectApFragment extends CameraConnectApAnimationFragment<FragmentCameraV2ConnectApBinding, CameraConnectApViewModel> implements AutoRefreshTimer.TickListener {
    public static final String TAG = "CameraConnectApFragment.TAG";
    private CountDownTimer connectTimer;
    private AutoRefreshTimer refreshTimer;
    /**
     * Set once the hotspot shows up in scan results. After that, tick never tries to rejoin again
     * on this instance.
     */
    private boolean apJoined = false;

    private void startRefreshTimer() {
        if (wirelessViewModel.isSoftApConnected()) {
            if (!WifiSessionUtils.isSessionActive() && refreshTimer == null) {
                // Polls every 5 s starting immediately, and only while the soft AP is connected
                // and no Wi-Fi session is active; bound to the fragment lifecycle, which restarts
                // it on each later resume.
                refreshTimer = new AutoRefreshTimer(0L, 5000L, this);
                refreshTimer.observeLifecycle(this);
            }
        }
    }

    private void initConnectTimer() {
        // Runs 30 s in total, with ticks every 10 s that do nothing; only onFinish matters, and it
        // treats the timeout as a successful connect. The timer is built here but started only
        // from onNetworkStable.
        connectTimer = new CountDownTimer(30000, 10000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                onConnectSuccess();
            }
        };
    }

    private void onConnectResult(Event<Integer> result) {
        // peekContent reads the value even if the event was already handled elsewhere.
        Integer code = result.peekContent();
        if (code == null) return;
        if (code == 0) {
            Logger.log(TAG, "连接AP成功");
            onConnectSuccess();
        } else {
            if (code < 0) {
                if (connectTimer != null) {
                    connectTimer.cancel();
                }
                // A code of -2 means a wrong password; any other negative code is reported as an
                // unstable network.
                String message = getString(code == -2 ? R.string.onboarding_network_password_error : R.string.onboarding_network_unstable);
                wirelessViewModel.errorMessage.postValue(new Event<>(message));
                navigator.startFragment(CameraInputPwdFragment.class, null);
            } else {
                // A positive code means the connect is not finished yet, so status is queried
                // again and this method runs on the next result.
                viewModel.queryConnectStatus();
            }
        }
    }

    private void onNetworkStable(Event<Boolean> result) {
        Boolean isStable = result.peekContent();
        if (isStable == null) return;
        if (isStable) {
            // Relies on initConnectTimer running before observeViewModel in onViewCreated;
            // otherwise connectTimer would still be null here.
            connectTimer.start();
        } else {
            wirelessViewModel.errorMessage.postValue(new Event<>(getString(R.string.onboarding_network_unstable)));
            navigator.startFragment(CameraInputPwdFragment.class, null);
        }
    }

    private void onConnectSuccess() {
        // Both timers are stopped first, so neither fires another success or rejoin after
        // navigation.
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        if (connectTimer != null) {
            connectTimer.cancel();
        }
        // isReady on the shared model chooses between finishing onboarding with the success screen
        // and going on to the adding page.
        if (wirelessViewModel.isReady) {
            startActivity(new Intent(getContext(), WIFIConfigSuccessTipActivity.class));
            getActivity().finish();
        } else {
            navigator.startFragment(AddingFragment.class, null);
        }
    }

    private void observeViewModel() {
        viewModel.getConnectStatusResult().observe(getViewLifecycleOwner(), this::onConnectResult);
        viewModel.getSendWifiInfoResult().observe(getViewLifecycleOwner(), this::onNetworkStable);
    }

    private void detachViewModel() {
        // The send result comes back through getSendWifiInfoResult to onNetworkStable.
        viewModel.sendWifiInfo();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_camera_v2_connect_ap;
    }

    @Override
    protected boolean isCloseNavigation() {
        return true;
    }

    @ColorRes
    @Override
    protected int getStatusBarColor() {
        return R.color.white;
    }

    @Override
    public CameraConnectApViewModel createViewModel() {
        return new ViewModelProvider(this).get(CameraConnectApViewModel.class);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (refreshTimer != null) refreshTimer.cancel();
        // Stops the view model's task along with both timers when the view goes away.
        viewModel.cancelTask();
        if (connectTimer!=null) connectTimer.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();
        startRefreshTimer();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        navigator.clearBackStack();
        viewModel.setWirelessViewModel(wirelessViewModel);
        // Runs after super.onViewCreated, where the base class has already looked up the progress
        // views.
        getProgressCallback().startSearchAnimation();
        initConnectTimer();
        observeViewModel();
        detachViewModel();
    }

    @Override
    public void tick() {
        if (!apJoined && wirelessViewModel.isSoftApConnected()) {
            // Acts only when the phone is not currently on the soft AP.
            if (!wirelessViewModel.isCurrentSsid(wirelessViewModel.getSoftApSsid())) {
                // Strips the quotes added when the SSID was stored, so "abc" becomes abc and can
                // be compared with ScanResult.SSID.
                String targetSsid = wirelessViewModel.getSoftApSsid().substring(1, wirelessViewModel.getSoftApSsid().length() - 1);
                // Uses the last cached scan results; no new scan is started here.
                List<ScanResult> list = TPWifiManager.getInstance().getWifiManager().getScanResults();
                boolean found = false;
                for (ScanResult item : list) {
                    if (TextUtils.equals(item.SSID, targetSsid)) {
                        apJoined = true;
                        found = true;
                        break;
                    }
                }
                if (found) {
                    // Forgets the quoted network entry, then connects again using the bare name.
                    WifiConnectUtils.forgetNetwork(wirelessViewModel.getSoftApSsid(), null, null);
                    WifiConnectUtils.connect(targetSsid, null, null);
                }
            }
        }
    }
}
