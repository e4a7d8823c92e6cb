/*
 * Hosts the onboarding steps as fragments that take turns in one frame layout. onCreate reads the
 * list type and offline reason, sets up the title bar and checks location permission; with
 * permission granted the auto-scan fragment becomes the root step, and otherwise the permission
 * request's callbacks decide between showing it, showing a settings dialog, or finishing. Later
 * steps are pushed onto the back stack by their show methods, which the fragments call.
 * wifiScanResult is held here so one step can set it and a later step can read it. onBackPressed
 * finishes from the root step and lets the security step apply its choice before going back.
 */
package com.jaltatia.ipc.ui.onboarding;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.foundation.bean.TPWifiScanResult;
import com.jaltatia.ipc.ui.onboarding.wifi.OnBoardingWifiSecurityChooseFragment;
import com.jaltatia.ipc.ui.onboarding.wifi.OnBoardingWifiSecurityFragment;
import com.jaltatia.ipc.ui.onboardingv2.base.DeviceAddBaseActivity;
import com.jaltatia.ipc.util.PermissionUtils;
import com.jaltatia.vigi.R;

import java.util.List;

public class OnBoardingActivity extends DeviceAddBaseActivity implements PermissionUtils.PermissionCallback {
    public static final String TAG = "OnBoardingActivity";

    /**
     * Zero unless launched through startWithOfflineReason; fragments read it through
     * getOfflineReason.
     */
    private int offlineReason;

    private boolean hasPendingPermission;
    /**
     * Holds the network one step has picked so a later step can fetch it through
     * getWifiScanResult.
     */
    private TPWifiScanResult wifiScanResult;

    // 断线原因
    private static final String EXTRA_OFFLINE_REASON = "offline_reason";

    private OnboardingAutoScanFragment autoScanFragment;
    private OnboardingResetDeviceFragment resetDeviceFragment;
    private OnboardingConnectWiredDeviceFragment wiredDeviceFragment;
    private OnBoardingWifiSecurityChooseFragment wifiSecurityChooseFragment;
    private OnBoardingWifiSecurityFragment wifiSecurityFragment;
    private OnBoardingSelectWifiFragment selectWifiFragment;


    /**
     * Both starters use request code 504, so the caller gets this screen's result under that code.
     */
    public static void startForListType(Activity activity, int listType) {
        Intent intent = new Intent(activity, OnBoardingActivity.class);
        intent.putExtra("list_type", listType);
        activity.startActivityForResult(intent, 504);
    }

    public static void startWithOfflineReason(Activity activity, int listType, int offlineReason) {
        Intent intent = new Intent(activity, OnBoardingActivity.class);
        intent.putExtra("list_type", listType);
        intent.putExtra(EXTRA_OFFLINE_REASON, offlineReason);
        activity.startActivityForResult(intent, 504);
    }

    /**
     * With CLEAR_TOP and SINGLE_TOP an existing instance is brought back, activities above it are
     * closed, and onNewIntent runs instead of onCreate. No list_type extra is added.
     */
    public static void startClearTop(Activity activity) {
        Intent intent = new Intent(activity, OnBoardingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    public TPWifiScanResult getWifiScanResult() {
        return wifiScanResult;
    }

    @Override
    protected void onPermissionCancelled() {
        super.onPermissionCancelled();
        finish();
    }

    public int getOfflineReason() {
        return offlineReason;
    }

    @Override
    protected void openAppSettings() {
        // The activity is finished first and the base then opens the settings screen, so returning
        // from settings does not land back on this screen.
        finish();
        super.openAppSettings();
    }

    protected void readIntentExtras() {
        // Defaults to 1 when the intent has no list_type, as after startClearTop. addMethod is
        // read only here, and onNewIntent does not call this, so a reused instance keeps its first
        // value.
        addMethod = getIntent().getIntExtra("list_type", 1);
        offlineReason = getIntent().getIntExtra(EXTRA_OFFLINE_REASON, 0);
    }

    @Override
    public int getAddMethod() {
        return addMethod;
    }

    public void initTitleBar() {
        setTitleBar((TitleBar) findViewById(R.id.device_add_onbording_titlebar));
        getTitleBar().setDividerVisibility(View.INVISIBLE);
    }

    public void setWifiScanResult(TPWifiScanResult bean) {
        wifiScanResult = bean;
    }


    public void setPermissionPending(boolean pending) {
        hasPendingPermission = pending;
    }

    public void showAutoScanFragment() {
        // Reuses the fragment already registered under its tag so that a second call does not
        // create a duplicate. It is added without a back stack entry, which makes it the root that
        // back finishes from.
        autoScanFragment = (OnboardingAutoScanFragment) getSupportFragmentManager().findFragmentByTag(OnboardingAutoScanFragment.LOG_TAG);
        if(autoScanFragment == null) {
            autoScanFragment = OnboardingAutoScanFragment.newInstance();
        }
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.device_add_onboarding_framelayout, autoScanFragment,OnboardingAutoScanFragment.LOG_TAG)
                .commit();
    }

    /**
     * Both coarse and fine location must be held; otherwise the request goes out and
     * onPermissionGranted or onPermissionDenied continues the flow.
     */
    public void checkLocationPermission() {

        if (PermissionUtils.hasPermissions(this, "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")) {
            showAutoScanFragment();
        } else {
            PermissionUtils.requestActivityPermissions(this, this, "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
        }
    }

    /**
     * This and the following show methods push a fresh fragment onto the back stack each time, so
     * back returns to the previous step.
     */
    public void showResetDeviceFragment() {
        resetDeviceFragment = OnboardingResetDeviceFragment.newInstance();
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.device_add_onboarding_framelayout, resetDeviceFragment,OnboardingResetDeviceFragment.TAG)
                .addToBackStack(null)
                .commit();
    }

    public void showWiredDeviceFragment() {
        wiredDeviceFragment = OnboardingConnectWiredDeviceFragment.newInstance();
        // Added without a tag, so this step cannot be found with findFragmentByTag.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.device_add_onboarding_framelayout, wiredDeviceFragment)
                .addToBackStack(null)
                .commit();
    }

    public void showWifiSecurityChooseFragment() {
        wifiSecurityChooseFragment = OnBoardingWifiSecurityChooseFragment.newInstance();
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.device_add_onboarding_framelayout, wifiSecurityChooseFragment, OnBoardingWifiSecurityChooseFragment.TAG)
                .addToBackStack(null)
                .commit();
    }

    public void showWifiSecurityFragment() {
        wifiSecurityFragment = OnBoardingWifiSecurityFragment.newInstance();
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.device_add_onboarding_framelayout, wifiSecurityFragment, OnBoardingWifiSecurityFragment.TAG)
                .addToBackStack(null)
                .commit();
    }

    public void showSelectWifiFragment() {
        selectWifiFragment = OnBoardingSelectWifiFragment.newInstance();
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.device_add_onboarding_framelayout, selectWifiFragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // Both lookups rely on the tags given when the fragments were added; the auto-scan one is
        // typed as a plain Fragment because only isVisible is needed.
        Fragment visibleAutoScanFragment = (OnboardingAutoScanFragment) getSupportFragmentManager().findFragmentByTag(OnboardingAutoScanFragment.LOG_TAG);
        OnBoardingWifiSecurityFragment visibleSecurityFragment = (OnBoardingWifiSecurityFragment) getSupportFragmentManager().findFragmentByTag(OnBoardingWifiSecurityFragment.TAG);
        if(visibleAutoScanFragment != null && visibleAutoScanFragment.isVisible()) {
            finish();
        } else if(visibleSecurityFragment != null && visibleSecurityFragment.isVisible()) {
            // The security step applies its choice itself instead of the default back handling.
            visibleSecurityFragment.applySecurityAndBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_on_boarding);
        readIntentExtras();
        initTitleBar();
        //add auto scan
        checkLocationPermission();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A relaunch through startClearTop repeats the permission check, which shows the auto-scan
        // step again.
        checkLocationPermission();
    }

    @Override
    public void onPermissionDenied(List<String> deniedPermissions, boolean alwaysDenied) {
        showPermissionDialog(getString(R.string.permission_go_setting_content_location));
    }

    @Override
    public void onPermissionGranted(List<String> grantedPermissions) {
        // The callback may report only part of the request, so both permissions are checked again;
        // if either is still missing the screen closes.
        if (PermissionUtils.hasPermissions(this, "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")) {
            showAutoScanFragment();
        } else {
            finish();
        }
    }
}
