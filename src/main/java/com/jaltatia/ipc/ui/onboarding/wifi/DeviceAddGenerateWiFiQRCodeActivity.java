/*
 * Hosts the Wi-Fi QR code step. startForResult packs the network details into intent extras,
 * onCreate reads them back, and the fragments fetch them through the public getters. Two fragments
 * share one container: the config fragment showing the code, and the tip fragment, which replaces
 * it on the back stack. On first creation both are shown in that order, so the tips appear first
 * and popping the stack returns to the code. Back while the code is visible finishes the activity
 * instead of popping.
 */
package com.jaltatia.ipc.ui.onboarding.wifi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.ui.onboardingv2.base.DeviceAddBaseActivity;
import com.jaltatia.vigi.R;

public class DeviceAddGenerateWiFiQRCodeActivity extends DeviceAddBaseActivity {
    public static final String TAG = DeviceAddGenerateWiFiQRCodeActivity.class.getSimpleName();

    private String wifiSsid;
    private String wifiPassword;
    private String wifiBssid;
    private int wifiAuth;

    private void initParams() {
        // Default 1 applies when the caller gave no list_type. addMethod is declared in the base
        // activity, not here.
        addMethod = getIntent().getIntExtra("list_type", 1);
        wifiSsid = getIntent().getStringExtra("wifi_ssid");
        wifiPassword = getIntent().getStringExtra("wifi_password");
        wifiBssid = getIntent().getStringExtra("wifi_bssid");
        wifiAuth = getIntent().getIntExtra("wifi_auth", 0);
    }

    private void initViews() {
        setTitleBar((TitleBar) findViewById(R.id.device_add_wifi_qrcode_config_titlebar));
        getTitleBar().setDividerVisibility(View.INVISIBLE);

        // The fragment manager restores fragments when the activity is recreated, so they are only
        // created when no config fragment exists yet; otherwise each recreation would add another
        // pair.
        if (getSupportFragmentManager().findFragmentByTag(DeviceAddWiFiQRCodeConfigFragment.TAG) == null) {
            showConfigFragment();
            showTipFragment();
        }
    }

    @Override
    public int getAddMethod() {
        return addMethod;
    }

    public String getWifiSsid() {
        return wifiSsid;
    }

    public String getWifiPassword() {
        return wifiPassword;
    }

    public String getWifiBssid() {
        return wifiBssid;
    }

    public int getWifiAuth() {
        return wifiAuth;
    }

    public static void startForResult(Activity activity, int addMethod, String wifiSsid, String wifiPassword, String wifiBssid, int wifiAuth) {
        Intent intent = new Intent(activity, DeviceAddGenerateWiFiQRCodeActivity.class);
        intent.putExtra("list_type", addMethod);
        intent.putExtra("wifi_ssid", wifiSsid);
        intent.putExtra("wifi_password", wifiPassword);
        intent.putExtra("wifi_bssid", wifiBssid);
        intent.putExtra("wifi_auth", wifiAuth);
        // The caller receives request code 505 in onActivityResult. The config fragment sets
        // result 50502 when its SmartConfig request succeeds.
        activity.startActivityForResult(intent, 505);
    }

    public void showConfigFragment() {
        FragmentManager fm = getSupportFragmentManager();
        // Reuses the existing instance so the same config fragment is put back. A new one would
        // run initData again and send another SmartConfig request.
        DeviceAddWiFiQRCodeConfigFragment fragment = (DeviceAddWiFiQRCodeConfigFragment) fm.findFragmentByTag(DeviceAddWiFiQRCodeConfigFragment.TAG);
        if (fragment == null) {
            fragment = DeviceAddWiFiQRCodeConfigFragment.newInstance();
        }

        getSupportFragmentManager().beginTransaction().
                replace(R.id.device_add_wifi_qrcode_config_framelayout, fragment, DeviceAddWiFiQRCodeConfigFragment.TAG)
                .commit();
    }

    public void showTipFragment() {
        FragmentManager fm = getSupportFragmentManager();
        DeviceAddWiFiQRCodeTipFragment fragment = (DeviceAddWiFiQRCodeTipFragment) fm.findFragmentByTag(DeviceAddWiFiQRCodeTipFragment.TAG);
        if (fragment == null) {
            fragment = DeviceAddWiFiQRCodeTipFragment.newInstance();
        }

        // The back-stack entry lets Back undo this replace and bring the config fragment back.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.device_add_wifi_qrcode_config_framelayout, fragment, DeviceAddWiFiQRCodeTipFragment.TAG)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        DeviceAddWiFiQRCodeConfigFragment configFragment = (DeviceAddWiFiQRCodeConfigFragment) fm.findFragmentByTag(DeviceAddWiFiQRCodeConfigFragment.TAG);
        // When the code is on screen, Back closes the activity. Otherwise the default handling
        // pops the tip fragment's back-stack entry.
        if (configFragment != null && configFragment.isVisible()) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_device_add_generate_wifi_qrcode);

        // Parameters are read before initViews creates the fragments that read them through the
        // getters.
        initParams();

        initViews();
    }
}
