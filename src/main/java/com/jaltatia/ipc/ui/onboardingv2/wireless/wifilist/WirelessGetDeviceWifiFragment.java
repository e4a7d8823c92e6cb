/*
 * Runs a Wi-Fi scan through the shared wireless view model while an eased progress bar fills, then
 * opens the network list when the scan answers. A true answer also starts the password page after
 * the list. While the view model reports a soft-AP connection, a timer ticks and asks
 * WifiConnectUtils to connect to the device SSID when no onboarding is under way. The timer starts
 * on resume and stops once this visit's scan result arrives.
 */
package com.jaltatia.ipc.ui.onboardingv2.wireless.wifilist;

import android.animation.ValueAnimator;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.jaltatia.ipc.databinding.FragmentWirelessGetDeviceWifiBinding;
import com.jaltatia.ipc.foundation.dialog.RoundProgressBar;
import com.jaltatia.ipc.ui.onboardingv2.wireless.OnBoardingFragment;
import com.jaltatia.ipc.ui.onboardingv2.wireless.pwd.CameraInputPwdFragment;
import com.jaltatia.ipc.ui.onboardingv2.wireless.utils.AutoRefreshTimer;
import com.jaltatia.ipc.ui.onboardingv2.wireless.utils.LastPasswordHelper;
import com.jaltatia.ipc.ui.onboardingv2.wireless.utils.WifiConnectUtils;
import com.jaltatia.vigi.R;

import app.event.Event;

public class WirelessGetDeviceWifiFragment extends
        OnBoardingFragment<FragmentWirelessGetDeviceWifiBinding, WirelessGetDeviceWifiViewModel>
        implements AutoRefreshTimer.TickListener {

    /**
     * Scale of the progress bar; the eased value in the 0..1 range is multiplied by this.
     */
    protected static final int MAX_PROGRESS = 100;

    protected static final int DEFAULT_DURATION_SECONDS = 15;

    /**
     * Divides the animated value inside the exponent, so a larger divisor makes the bar rise more
     * slowly.
     */
    protected static final int PROGRESS_CURVE_DIVISOR = 3;

    /**
     * Sets both the animation length in seconds and the animator's end value, so it also decides
     * the final percentage: 15 ends at 99, and 30 ends at 100.
     */
    protected int durationSeconds = DEFAULT_DURATION_SECONDS;

    private ProgressBar progressBar;
    private LinearLayout loadingLayout;

    private RoundProgressBar roundProgressBar;

    private ImageView connectWifiIcon;
    private TextView connectWifiText;

    private AutoRefreshTimer refreshTimer;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_wireless_get_device_wifi;
    }

    @Override
    protected boolean isCloseNavigation() {
        return true;
    }

    @Override
    public WirelessGetDeviceWifiViewModel createViewModel() {
        return new ViewModelProvider(this).get(WirelessGetDeviceWifiViewModel.class);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, but the guard in startAutoRefresh keeps at most one timer.
        startAutoRefresh();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        navigator.onPageShown();
        initView();
        observeScanResult();
        startWifiScan();
    }

    private void initView(){
        progressBar = findViewOf(R.id.progressbar);
        loadingLayout = findViewOf(R.id.loading_layout);
        roundProgressBar = loadingLayout.findViewById(R.id.device_adding_loading_progress_bar);
        connectWifiIcon = loadingLayout.findViewById(R.id.device_adding_connect_wifi_iv);
        connectWifiText = loadingLayout.findViewById(R.id.device_adding_connect_wifi_tv);

        setupToolbar(null);
    }

    private void startAutoRefresh() {
        // No timer starts without a soft-AP connection, and an existing timer is kept rather than
        // doubled.
        if (!wirelessViewModel.isSoftApConnected() || refreshTimer != null) {
            return;
        }
        // Ticks start right away and repeat every 3000 ms, tied to this fragment's lifecycle,
        // which restarts them on each later resume.
        refreshTimer = new AutoRefreshTimer(0L, 3000L, this);
        refreshTimer.observeLifecycle(this);
    }

    private void stopAutoRefresh() {
        // Clearing the field lets a later resume build a new timer if the connection still holds.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    @Override
    public void tick() {
        // Checked again on each tick, since the connection can drop after the timer starts.
        if (!wirelessViewModel.isSoftApConnected()) {
            return;
        }
        if (!LastPasswordHelper.isOnboarding()) {
            WifiConnectUtils.connectWifiIfNotOnboarding(wirelessViewModel.getDeviceSsid(), null,
                    null);
        }
    }

    private void startWifiScan() {
        startProgressAnimation();
        wirelessViewModel.scanWifi();
    }

    private void observeScanResult() {
        wirelessViewModel.scanResult.observe(getViewLifecycleOwner(), this::onWifiScanResult);
    }

    private void onWifiScanResult(Event result) {
        Boolean status = (Boolean) result.getContentIfNotHandled();

        // A null content means the result was already acted on (a scan of an earlier visit), so
        // the timer keeps running until this visit's scan answers.
        if (status == null) {
            return;
        }

        // The list page is started first, and the password page is started after it only when the
        // status is true.
        stopAutoRefresh();
        navigator.startFragment(DeviceWifiListFragment.class, null);

        if (status) {
            navigator.startFragment(CameraInputPwdFragment.class, null);
        }
    }

    /**
     * The animator runs from 0 to durationSeconds over durationSeconds seconds, so its value is
     * the elapsed seconds. The views switch to the loading state right after it starts.
     */
    public void startProgressAnimation() {
        float zoom = durationSeconds;

        ValueAnimator progressAnimator = ValueAnimator.ofFloat(0, zoom);
        progressAnimator.setDuration(durationSeconds * 1000);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.addUpdateListener(this::onProgressAnimationUpdate);
        progressAnimator.start();

        progressBar.setProgressDrawable(getDrawableCompat(R.drawable.progress_onboard_background));
        loadingLayout.setVisibility(View.VISIBLE);
        roundProgressBar.setVisibility(View.VISIBLE);
        connectWifiIcon.setVisibility(View.GONE);
        connectWifiText.setText(R.string.onboarding_wireless_scan_device_wifi);
    }

    private void onProgressAnimationUpdate(ValueAnimator animation) {
        // Worked values: at 0 s the bar shows 0. At 3 s, e is about 2.72, and 1.72 / 3.72 is about
        // 0.46, giving 46. At 6 s it shows 76. At 15 s, e^5 is about 148.4, giving 99, so the
        // default run never reaches 100.
        float v = (float) animation.getAnimatedValue();
        // y = (e^(x/3) - 1) / (e^(x/3) + 1)
        float p = (float) Math.pow(Math.E, v / PROGRESS_CURVE_DIVISOR);
        float curved = (p - 1) / (p + 1);
        setProgress(Math.round(curved * MAX_PROGRESS));
    }

    public void setProgress(int progress) {
        // The two-argument setProgress, which animates the change, exists only from API 24.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            progressBar.setProgress(progress, true);
        } else {
            progressBar.setProgress(progress);
        }
    }
}
