/*
 * Explains the blinking-LED state and moves on to `WirelessConnectingFragment`. When Wi-Fi info
 * exists, a lifecycle-bound timer polls the connected SSID. Once the phone is connected, it stores
 * that SSID in the shared wireless view model and navigates. The bottom tip does the same on
 * demand, first refreshing the SSID from the Wi-Fi manager. Without Wi-Fi info it navigates
 * straight away and leaves the stored SSID unchanged.
 */
package com.jaltatia.ipc.ui.onboardingv2.wireless.bind;

import android.content.Context;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.jaltatia.ipc.databinding.FragmentWirelessInstructionBinding;
import com.jaltatia.ipc.ui.onboardingv2.wireless.OnBoardingFragment;
import com.jaltatia.ipc.ui.onboardingv2.wireless.connecting.WirelessConnectingFragment;
import com.jaltatia.ipc.ui.onboardingv2.wireless.instruction.WirelessInstructionViewModel;
import com.jaltatia.ipc.ui.onboardingv2.wireless.utils.AutoRefreshTimer;
import com.jaltatia.libtpwifi.TPWifiManager;
import com.jaltatia.vigi.R;

/**
 * 灯闪烁说明页
 */
public class LedBinkingFragment extends OnBoardingFragment<FragmentWirelessInstructionBinding, WirelessInstructionViewModel> implements AutoRefreshTimer.TickListener {
    private TextView instructionTitleView;
    private AutoRefreshTimer refreshTimer;
    public LedBinkingFragment() {
        //empty needed
    }

    /**
     * Only polls when wifi info exists, starting at once and repeating every 2 s. The timer is
     * tied to this fragment's lifecycle and made once: each later resume restarts it.
     */
    private void startRefresh() {
        //仅针对有wifi信息的状态
        if (wirelessViewModel.hasWifiInfo() && refreshTimer == null) {
            refreshTimer = new AutoRefreshTimer(0, 2 * 1000, this);
            refreshTimer.observeLifecycle(this);
        }
    }

    @Override
    public void tick() {

        // The check is repeated on each tick because Wi-Fi info can change after the timer was
        // created.
        if (!wirelessViewModel.hasWifiInfo()) {
            return;
        }
        String ssid = viewModel.getConnectedSsid(); //引用自View层的ViewModel.
        // Both a non-empty SSID and a completed supplicant state are required, so a half-finished
        // association does not trigger navigation.
        if (!TextUtils.isEmpty(ssid) && isWifiConnected(getActivity())) {
            //更改选定Wifi.
             wirelessViewModel.ssidField.set(ssid);
            // Navigation is posted to the UI thread, so it runs there whichever thread calls
            // `tick`.
            getActivity().runOnUiThread(this::navigateToConnecting);
        }
    }

    /**
     * Wi-Fi must be enabled, connection info must be present, and the supplicant state must be
     * `COMPLETED`; any one failing returns false.
     */
    private boolean isWifiConnected(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        //确认wifi连接成功
        return wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED
                && wifiInfo != null
                && wifiInfo.getSupplicantState() == SupplicantState.COMPLETED;
    }

    private void navigateToConnecting() {
        navigator.startFragment(WirelessConnectingFragment.class,null);
    }

    /**
     * Without wifi info, navigateTo runs once here and returns at once.
     */
    private void onBottomTipClick() {
        if (!wirelessViewModel.hasWifiInfo()) {
            navigator.startFragment(WirelessConnectingFragment.class,null);
            return;
        }
        //防止状态修改不及时,在点击时做一次刷新.
        String ssid = TPWifiManager.getInstance().getSsid();
        //如果已经连接了Wifi.先改变VM中的WifiName.
        //在下一个动作切换到连接流程中.
        wirelessViewModel.ssidField.set(ssid);
        navigator.startFragment(WirelessConnectingFragment.class,null);
    }


    // 通过返回值，决定用哪个布局
    @Override
    public int getLayoutId() {
        return R.layout.fragment_wireless_instruction;
    }



    // 决定获取哪个ViewModel
    @Override
    public WirelessInstructionViewModel createViewModel() {
        return new ViewModelProvider(this).get(WirelessInstructionViewModel.class);
    }

    // 按钮的回调
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_bottom_tip:
                onBottomTipClick();
                break;
            default:
                break;
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }



    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, but the `null` check in `startRefresh` means the timer is created
        // only once.
        startRefresh();
    }

    // 在此初始化View
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        instructionTitleView = findViewOf(R.id.onboarding_wireless_instruction_title);
        // Reuses the wireless instruction layout and only replaces its title with the blinking-LED
        // text.
        instructionTitleView.setText(getString(R.string.led_status_binking));

    }

}
