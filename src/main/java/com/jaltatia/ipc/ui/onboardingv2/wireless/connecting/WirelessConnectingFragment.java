/*
 * Runs the search for a camera during wireless onboarding and routes to the next screen based on
 * the result. onViewCreated starts a 36 s countdown that ticks every 2 s. Depending on the SoftAp
 * and Wi-Fi state, each tick either starts a TDP discovery or leaves for a help screen. If the
 * countdown runs out, the not-found screen opens. Discovery and authentication results arrive
 * through the view model's LiveData; they complete the progress animation and navigate after a 2 s
 * delay. handlingResult blocks new scans from the authentication request until its result arrives,
 * and that result then stops both timers.
 */
package com.jaltatia.ipc.ui.onboardingv2.wireless.connecting;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.bean.DeviceBeanFromOnvif;
import com.jaltatia.ipc.databinding.FragmentWirelessConnectingBinding;
import com.jaltatia.ipc.ui.onboardingv2.wireless.auth.DevicePwdAuthFragment;
import com.jaltatia.ipc.ui.onboardingv2.wireless.instruction.WirelessInstructionFragment;
import com.jaltatia.ipc.ui.onboardingv2.wireless.notfound.CameraNotFoundFragment;
import com.jaltatia.ipc.ui.onboardingv2.wireless.utils.AutoRefreshTimer;
import com.jaltatia.ipc.ui.onboardingv2.wireless.utils.ConnectedWifiUtils;
import com.jaltatia.ipc.ui.onboardingv2.wireless.utils.WifiConnectUtils;
import com.jaltatia.ipc.ui.onboardingv2.wireless.wifilist.WirelessGetDeviceWifiFragment;
import com.jaltatia.ipc.ui.pwd.LocalDevicePwdSetActivity;
import com.jaltatia.vigi.R;

import app.event.Event;

public class WirelessConnectingFragment
        extends WirelessConnectingAnimationFragment<FragmentWirelessConnectingBinding, WirelessConnectingViewModel>
        implements AutoRefreshTimer.TickListener {


    private static final String TAG = WirelessConnectingViewModel.class.getSimpleName();
    /**
     * 36 s, one second longer than the default 35 s progress animation.
     */
    private static final int SEARCH_TIMEOUT_MS = 36 * 1000;
    /**
     * At 2 s per tick the countdown gives about 18 ticks.
     */
    private static final int RETRY_DELAY_MS = 2000; // countdown tick interval

    private AutoRefreshTimer autoRefreshTimer;
    private CountDownTimer timeoutTimer;
    /**
     * True while an authentication request is pending. startTdpScan refuses to scan while it is
     * set, and the authResult observer clears it.
     */
    private boolean handlingResult;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_wireless_connecting;
    }

    @Override
    public WirelessConnectingViewModel createViewModel() {
        return new ViewModelProvider(this).get(WirelessConnectingViewModel.class);
    }

    @Override
    protected boolean isCloseNavigation() {
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.onboarding_wireless_connecting_error_try_again) {
            // Builds a fresh countdown, in place of the previous one, and restarts the progress
            // animation.
            startTimeoutTimer();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops both timers and cancels discovery and login, so no ticks or results arrive after
        // the view and its observers are gone.
        stopTimers();
        wirelessViewModel.cancelDiscover();
        wirelessViewModel.cancelLogin();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so a timer not made at an earlier resume, because the SoftAp
        // was not connected then, can be made now.
        startAutoRefresh();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        navigator.onPageShown();
        startTimeoutTimer();
        // The observers are bound to the view lifecycle, so they are dropped in onDestroyView and
        // added again with each new view.
        observeViewModel();
    }

    private void startAutoRefresh() {
        if (wirelessViewModel.isSoftApConnected() && autoRefreshTimer == null) {
            // Calls tick() every 3 s, starting immediately, but only while the SoftAp connection
            // is reported. Made once: the timer restarts itself on each later resume.
            autoRefreshTimer = new AutoRefreshTimer(0L, 3_000L, this);
            autoRefreshTimer.observeLifecycle(this);
        }
    }

    /**
     * Nulling each field after cancelling lets startAutoRefresh make a new auto-refresh timer on a
     * later resume.
     */
    private void stopTimers() {
        if (autoRefreshTimer != null) {
            autoRefreshTimer.cancel();
            autoRefreshTimer = null;
        }
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
    }

    private void openPwdSetPage() {
        Logger.debug(TAG, "\u8fdb\u5bc6\u7801\u8bbe\u7f6e\u9875\u7684\u4e8c\u7ef4\u7801" + wirelessViewModel.qrCode);
        Logger.debug(TAG, "\u8fdb\u5bc6\u7801\u8bbe\u7f6e\u9875\u7684databean\u7684\u4e8c\u7ef4\u7801" + wirelessViewModel.deviceBean.getQrCode());
        // Records the view model's state as the device's add way before the bean is handed to the
        // password-setting activity.
        wirelessViewModel.deviceBean.setAddWay(wirelessViewModel.state);
        // Launches the password page with the device bean and finishes the host activity; if the
        // fragment is detached, nothing happens.
        if (getActivity() != null) {
            LocalDevicePwdSetActivity.launch(getActivity(), true, wirelessViewModel.deviceBean, 2);
            getActivity().finish();
        }
    }

    private void navigateToWifiList() {
        // Runs 2 s after a result; the visibility check skips navigation if the fragment has left
        // the screen in the meantime.
        if (isVisible()) {
            navigator.startFragment(WirelessGetDeviceWifiFragment.class, null);
        }
    }

    private void onDeviceFound(Event<DeviceBeanFromOnvif> result) {
        // getContentIfNotHandled yields null for an event that was already consumed, so a
        // redelivered result is ignored.
        DeviceBeanFromOnvif deviceBeanFromONVIF = result.getContentIfNotHandled();
        if (deviceBeanFromONVIF == null) {
            return;
        }
        Logger.info(TAG, "\u627e\u5230\u8bbe\u5907ip\u4e3a" + deviceBeanFromONVIF.getIp());
        wirelessViewModel.loadSavedWifiList();
        // When isReady is set, the flow goes straight to the Wi-Fi list. Otherwise the found bean
        // is authenticated, and handlingResult stops further scans until authResult arrives.
        if (wirelessViewModel.isReady) {
            getProgressController().completeAnimation();
            new Handler().postDelayed(this::navigateToWifiList, 2000);
        } else {
            handlingResult = true;
            wirelessViewModel.authDevice(deviceBeanFromONVIF);
        }
    }

    private void navigateToWifiListAfterDelay() {
        if (isVisible()) {
            navigator.startFragment(WirelessGetDeviceWifiFragment.class, null);
        }
    }

    private void onFindDeviceResult(Event<Boolean> result) {
        Boolean isDeviceResult = result.getContentIfNotHandled();
        // A false result, such as the seeded value, is ignored; only true continues.
        if (isDeviceResult == null || !isDeviceResult) {
            return;
        }
        Logger.info(TAG, "IsFindDevice = " + isDeviceResult);
        wirelessViewModel.loadSavedWifiList();
        // Same split as in onDeviceFound, except that authentication takes the view model's
        // default path because no device bean is delivered.
        if (wirelessViewModel.isReady) {
            getProgressController().completeAnimation();
            new Handler().postDelayed(this::navigateToWifiListAfterDelay, 2000);
        } else {
            handlingResult = true;
            wirelessViewModel.authDeviceDefault();
        }
    }

    private void startTimeoutTimer() {
        // Cancels any earlier countdown first, so a retry never leaves two countdowns running.
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
        timeoutTimer = new CountDownTimer(SEARCH_TIMEOUT_MS, RETRY_DELAY_MS) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The SoftAp branch scans once the SoftAp is ready, and the Wi-Fi branch scans
                // whenever Wi-Fi is connected. Leaving for a help screen waits until less than 28
                // s remain, roughly 8 s after the start. isReady then picks the not-found screen;
                // otherwise the connection instructions open.
                if (wirelessViewModel.isSoftApConnected()) {
                    if (wirelessViewModel.isSoftApReady()) {
                        if (startTdpScan()) {
                            Logger.debug(TAG, "\u5df2\u8fde\u63a5SoftAp,\u8fdb\u884cTDP\u626b\u63cf");
                        }
                    } else if (millisUntilFinished < 28000L) {
                        Logger.debug(TAG, "\u68c0\u6d4b\u5230\u672a\u8fde\u63a5SoftAp,\u8df3\u8f6c\u5230\u8fde\u63a5\u6307\u5f15\u9875\u9762");
                        // Not connected
                        if (wirelessViewModel.isReady) {
                            Logger.debug(TAG, "come from wired");
                            navigator.startFragment(CameraNotFoundFragment.class, null);
                        } else {
                            navigator.startFragment(WirelessInstructionFragment.class, null);
                        }
                    }
                } else if (ConnectedWifiUtils.isWifiConnected(getContext())) {
                    // Connected without authorization
                    if (startTdpScan()) {
                        Logger.debug(TAG, "\u65e0\u4f4d\u7f6e\u6743\u9650,\u8fdb\u884cTDP\u626b\u63cf");
                    }
                } else if (millisUntilFinished < 28000L) {
                    Logger.debug(TAG, "\u68c0\u6d4b\u5230\u672a\u8fde\u63a5WIFI,\u8df3\u8f6c\u5230\u8fde\u63a5\u6307\u5f15\u9875\u9762");
                    // Not connected to Wi-Fi
                    if (wirelessViewModel.isReady) {
                        Logger.debug(TAG, "come from wired");
                        navigator.startFragment(CameraNotFoundFragment.class, null);
                    } else {
                        navigator.startFragment(WirelessInstructionFragment.class, null);
                    }
                }
            }

            @Override
            public void onFinish() {
                navigator.startFragment(CameraNotFoundFragment.class, null);
            }
        };
        // Start the animation and the countdown
        startCountdown();
    }

    private void startCountdown() {
        // Every build of the countdown also restarts the progress animation from zero.
        getProgressController().startSearchAnimation();
        if (timeoutTimer != null) {
            timeoutTimer.start();
        }
    }

    private boolean startTdpScan() {
        // Refuses while a discovery is running or an authentication result is pending, which keeps
        // the 2 s ticks from starting overlapping scans.
        if (wirelessViewModel.isDiscovering() || handlingResult) {
            return false;
        }
        // hasQrCode mirrors isReady for the discovery about to start.
        if (wirelessViewModel.isReady) {
            wirelessViewModel.hasQrCode = true;
        } else {
            wirelessViewModel.hasQrCode = false;
        }
        wirelessViewModel.discoverDevice();
        // true tells the tick that a scan was started, which is the only case it logs.
        return true;
    }

    private void observeViewModel() {
        // Seeds both LiveData with neutral values (false, 0) before observing, which replaces any
        // stale result left from an earlier pass. The seeds are marked handled, and each result is
        // taken only once, so the observers act on fresh results alone.
        wirelessViewModel.connectResult.postValue(new Event<>(Boolean.FALSE, true));
        wirelessViewModel.authResult.postValue(new Event<>(Integer.valueOf(0), true));
        wirelessViewModel.deviceFoundEvent.observe(getViewLifecycleOwner(), this::onDeviceFound);
        wirelessViewModel.connectResult.observe(getViewLifecycleOwner(), this::onFindDeviceResult);
        wirelessViewModel.authResult.observe(getViewLifecycleOwner(), new Observer<Event<Integer>>() {
            @Override
            public void onChanged(Event<Integer> result) {
                if (result == null) {
                    return;
                }
                Integer integer = result.getContentIfNotHandled();
                if (integer == null) {
                    return;
                }
                // Codes -1, -3 and -4 each pick a destination, and any other code opens password
                // authentication. For every code except -3, the progress completes first and
                // navigation follows 2 s later.
                if (integer == -1) {
                    getProgressController().completeAnimation();
                    new Handler().postDelayed(this::navigateToDeviceWifi, 2000);
                } else if (integer == -3) {
                    getProgressController().onSearchFailed();
                    navigator.startFragment(CameraNotFoundFragment.class, null);
                } else if (integer == -4) {
                    Logger.debug(TAG, "\u8bbe\u7f6e\u5bc6\u7801");
                    // 设置密码
                    getProgressController().completeAnimation();
                    new Handler().postDelayed(this::navigateToPwdSet, 2000);
                } else {
                    getProgressController().completeAnimation();
                    new Handler().postDelayed(this::navigateToPwdAuth, 2000);
                }
                // Runs for every code, so the 36 s countdown can no longer open the not-found
                // screen, and the pending-authentication flag is cleared.
                stopTimers();
                handlingResult = false;
            }

            private void navigateToDeviceWifi() {
                navigator.startFragment(WirelessGetDeviceWifiFragment.class, null);
            }

            private void navigateToPwdSet() {
                openPwdSetPage();
            }

            private void navigateToPwdAuth() {
                navigator.startFragment(DevicePwdAuthFragment.class, null);
            }
        });
    }

    @Override
    public void tick() {
        // Acts only while the SoftAp is reported connected but not yet ready; in that case it
        // asks, every 3 s, to reconnect to the SoftAp SSID.
        if (!wirelessViewModel.isSoftApConnected()) {
            return;
        }
        if (!wirelessViewModel.isSoftApReady()) {
            WifiConnectUtils.connectWifiIfNotOnboarding(wirelessViewModel.getSoftApSsid(), null, null);
        }
    }

}
