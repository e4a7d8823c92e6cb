/*
 * Runs the Wi-Fi check flow in one container. onCreate reads whether 5 GHz is supported, sets up
 * the title bar and shows the begin fragment. The begin fragment calls showCheckingFragment, which
 * first requires the phone to be on Wi-Fi and, unless 5 GHz is allowed, not on a 5 GHz network. If
 * that check fails, a dialog offers the system Wi-Fi settings or leaves. Success and failure
 * fragments can be swapped in through the public show methods, and Back always finishes the
 * activity rather than stepping between fragments.
 */
package com.jaltatia.ipc.ui.onboarding.wifi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.ui.onboardingv2.base.DeviceAddBaseActivity;
import com.jaltatia.vigi.R;

public class DeviceAddWifiCheckActivity extends DeviceAddBaseActivity {
    public static final String TAG = DeviceAddWifiCheckActivity.class.getSimpleName();

    public static final String EXTRA_SUPPORT_5G = "support_5g";
    public static final String EXTRA_WIFI_CHECK_DELAY = "wifi_check_delay";
    public static final String EXTRA_WIFI_CHECK_SPEED = "wifi_check_speed";
    public static final String EXTRA_WIFI_CHECK_SSID = "wifi_check_ssid";
    public static final String EXTRA_WIFI_CHECK_FAILURE_REASON = "wifi_check_failure_reason";

    public static final int SPEED_THRESHOLD = 30;

    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_FAILURE = 0;

    private boolean supports5G;

    private void readIntent() {
        // Defaults to false, so a caller that omits the extra gets the stricter check that refuses
        // 5 GHz networks.
        supports5G = getIntent().getBooleanExtra(EXTRA_SUPPORT_5G, false);
    }

    private void initViews() {
        setTitleBar((TitleBar) findViewById(R.id.device_wifi_check_titlebar));
        getTitleBar().setDividerVisibility(View.INVISIBLE);

        setupTitleBar(getTitleBar());

        getTitleBar().setLeftImage(R.drawable.selector_titlebar_back_light, this);
        // Image id 0 is set on the right side with this listener. onClick reacts only to the back
        // icon.
        getTitleBar().setRightImage(0, this);
    }

    public static void start(Activity activity, boolean supports5G) {
        Intent intent = new Intent(activity, DeviceAddWifiCheckActivity.class);
        intent.putExtra(EXTRA_SUPPORT_5G, supports5G);
        activity.startActivity(intent);
    }

    /**
     * 检查当前的WiFi环境：
     * <br>
     * 1. 未连接WiFi, 弹出提示，可进入系统WiFi设置
     * <br>
     * 2. 不支持5G时，若当前WiFi为5G，弹出提示，可进入系统WiFi设置
     * <br>
     * 3. 支持5G或者当前WiFi不为5G, 直接进入下一步
     * @return 环境是否正常
     */
    public boolean checkWifiEnvironment() {
        // Example: with supports5G false on a 5 GHz network, the switch-Wi-Fi dialog is shown and
        // the method returns false. With supports5G true on the same network it returns true at
        // once.
        if (DeviceUtils.isWifiConnected(this)) {
            // 支持5G或当前WiFi不为5G
            if (supports5G || !DeviceUtils.is5GhzWifi(this)) {
                return true;
            }

            // Button type 2 opens the system Wi-Fi settings. Any other type goes through
            // onBackPressed, which finishes this activity.
            TipsDialog.newInstance(getString(R.string.device_add_smartcongi_wifi_error_guide_content),
                    "",
                    false,
                    false)
                    .setButtonText(2, getString(R.string.device_add_wifi_check_switch_wifi))
                    .setButtonText(1, getString(R.string.device_add_cancel))
                    .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                        @Override
                        public void onButtonClickListener(int btnType, TipsDialog dlg) {
                            dlg.dismiss();
                            if (btnType == 2) {
                                DeviceUtils.openWifiSettings(DeviceAddWifiCheckActivity.this);
                            } else {
                                onBackPressed();
                            }
                        }
                    })
                    .show(getSupportFragmentManager(), TAG);
        }  else {
            // 未连接WiFi
            TipsDialog.newInstance(getString(R.string.device_add_connect_wifi_tips),
                    "",
                    false,
                    false)
                    .setButtonText(2, getString(R.string.device_add_connect_wifi_confirm))
                    .setButtonText(1, getString(R.string.device_add_cancel))
                    .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                        @Override
                        public void onButtonClickListener(int btnType, TipsDialog dlg) {
                            dlg.dismiss();
                            if (btnType == 2) {
                                DeviceUtils.openWifiSettings(DeviceAddWifiCheckActivity.this);
                            } else {
                                onBackPressed();
                            }
                        }
                    })
                    .show(getSupportFragmentManager(), TAG);
        }

        // Reached only after a dialog was shown. showCheckingFragment then replaces nothing, so
        // after switching networks the user taps begin again to re-run the check.
        return false;
    }

    public void showBeginFragment() {
        DeviceAddWifiCheckBeginFragment beginFragment = DeviceAddWifiCheckBeginFragment.newInstance();
        // Plain commit suits onCreate, before state is saved. The result screens use
        // commitAllowingStateLoss so a replace after onSaveInstanceState does not throw.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.device_wifi_check_framelayout, beginFragment, DeviceAddWifiCheckBeginFragment.TAG)
                .commit();
    }

    public void showFailureFragment(int errorCode) {
        DeviceAddWifiCheckFailureFragment failureFragment = DeviceAddWifiCheckFailureFragment.newInstance(errorCode);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.device_wifi_check_framelayout, failureFragment, DeviceAddWifiCheckFailureFragment.TAG)
                .commitAllowingStateLoss();
    }

    /**
     * Latency and download speed go into the success fragment's arguments through newInstance.
     */
    public void showSuccessFragment(int latency, float downloadSpeed) {
        DeviceAddWifiCheckSuccessFragment successFragment = DeviceAddWifiCheckSuccessFragment.newInstance(latency, downloadSpeed);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.device_wifi_check_framelayout, successFragment, DeviceAddWifiCheckSuccessFragment.TAG)
                .commitAllowingStateLoss();
    }

    public void showCheckingFragment() {
        if (checkWifiEnvironment()) {
            // The checking fragment gets the SSID of the network the phone is on at this moment.
            DeviceAddWifiCheckingFragment checkingFragment = DeviceAddWifiCheckingFragment.newInstance(DeviceUtils.getWifiSsid(this));
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.device_wifi_check_framelayout, checkingFragment, DeviceAddWifiCheckingFragment.TAG)
                    .commit();
        }
    }

    @Override
    public void onBackPressed() {
        // None of the transactions here use the back stack, and Back ends the activity from any
        // step.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntent();
        setContentView(R.layout.activity_device_add_wifi_check);
        initViews();
        // Each creation, recreation included, replaces the container with a fresh begin fragment.
        showBeginFragment();
    }

    @Override
    public void onClick(View v) {
        // Only the title bar back icon is handled. Clicks on other views using this listener do
        // nothing.
        switch (v.getId()) {
            case R.id.title_bar_left_back_iv:
                onBackPressed();
                break;
        }
    }
}
