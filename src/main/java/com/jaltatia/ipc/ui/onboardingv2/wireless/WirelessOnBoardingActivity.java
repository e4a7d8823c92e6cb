/*
 * Runs the wireless onboarding flow as a stack of FragmentRoute entries, each a page class with
 * its arguments, and shows a new instance of the top entry. onCreate copies the intent extras into
 * the shared WirelessOnBoardingViewModel: the reconfiguration flag, the device, the preselected
 * Wi-Fi, the QR code and the list type. It then subscribes to step events and pushes the page
 * named by the start-step extra, or getFirstStep if none is named. Pages drive the stack through
 * the OnBoardingNavigator methods; only the methods that change the top entry call showTop. Pages
 * also choose whether the toolbar menu is visible and how it handles clicks, which the
 * options-menu callbacks apply.
 */
package com.jaltatia.ipc.ui.onboardingv2.wireless;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.databinding.ActivityCameraV2OnboardingBinding;
import com.jaltatia.ipc.foundation.bean.TPWifiScanResult;
import com.jaltatia.ipc.ui.onboardingv2.wireless.checkstatus.WirelessCheckStatusFragment;
import com.jaltatia.ipc.ui.onboardingv2.wireless.inputwifi.CameraManualInputPwdFragment;
import com.jaltatia.ipc.ui.onboardingv2.wireless.pwd.CameraInputPwdFragment;
import com.jaltatia.ipc.ui.onboardingv2.wireless.utils.OnBoardingSetup;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Host of the wireless onboarding steps. The steps share WirelessOnBoardingViewModel and move
 * through OnBoardingNavigator; the host keeps the steps as a stack of FragmentRoute and shows the
 * top one in R.id.content. Step 20001 of the view model closes the flow, 20002 goes back.
 */
public class WirelessOnBoardingActivity extends BaseActivity implements OnBoardingNavigator {

    /**
     * Request code used by both reconfiguration starters; the calling fragment matches it when the
     * result comes back.
     */
    public static final int REQUEST_WIFI_CONFIG = 409;
    private static final String EXTRA_START_STEP = "extra_onboarding_start_step";
    private static final String EXTRA_RECONFIG = "extra_onboarding_reconfig";
    private static final String EXTRA_QR_CODE = "extra_onboarding_qr_code";
    private static final String EXTRA_WIFI = "extra_onboarding_wifi";
    private static final String EXTRA_HAS_QR_CODE = "extra_onboarding_has_qr_code";
    protected static final String EXTRA_DEVICE = "extra_onboarding_device";

    private final List<FragmentRoute> routes = new ArrayList<>();
    private WirelessOnBoardingViewModel wirelessViewModel;
    /**
     * Set through setToolbarMenu by the current page and applied in onCreateOptionsMenu.
     */
    private boolean toolbarMenuVisible;
    private Toolbar.OnMenuItemClickListener menuItemClickListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCameraV2OnboardingBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_camera_v2_onboarding);
        wirelessViewModel = new ViewModelProvider(this).get(WirelessOnBoardingViewModel.class);
        binding.setViewModel(wirelessViewModel);
        binding.setLifecycleOwner(this);

        Intent intent = getIntent();
        wirelessViewModel.reconfigMode = intent.getBooleanExtra(EXTRA_RECONFIG, false);
        wirelessViewModel.device = intent.getParcelableExtra(EXTRA_DEVICE);
        // Only startWifiConfigForResult puts this extra, so it is null for every other starter and
        // no network is preselected.
        wirelessViewModel.wifiScanResult = (TPWifiScanResult) intent.getSerializableExtra(EXTRA_WIFI);
        if (wirelessViewModel.wifiScanResult != null) {
            // the network picked in the device's settings, as the Wi-Fi list's pick would be
            wirelessViewModel.setSelectedWifi(wirelessViewModel.wifiScanResult);
            wirelessViewModel.selectWifi(wirelessViewModel.wifiScanResult);
        }
        wirelessViewModel.qrCode = intent.getStringExtra(EXTRA_QR_CODE);
        // True if a QR code string came in or the flag was set. For example,
        // startForWiredDeviceQrcode sets the code, and startForQrcodeWithListType with hasQrCode
        // true sets only the flag; either way the result is true.
        wirelessViewModel.hasQrCode = wirelessViewModel.qrCode != null || intent.getBooleanExtra(EXTRA_HAS_QR_CODE, false);
        // The key is written as a literal here and in startForQrcodeWithListType, and it must
        // match in both places.
        wirelessViewModel.addMode = intent.getIntExtra("extra_list_type", 0);

        wirelessViewModel.stepEvent.observe(this, event -> {
            Integer step = event.getContentIfNotHandled();
            if (step == null) {
                return;
            }
            if (step == 20001) {
                finish();
            } else if (step == 20002) {
                goBack();
            }
        });

        // The page class travels in the intent as a Serializable, so it has to be cast back
        // without a type check; it is null when no start step was put.
        @SuppressWarnings("unchecked")
        Class<? extends OnBoardingFragment<? extends ViewDataBinding, ? extends OnBoardingFragmentViewModel>> first =
                (Class<? extends OnBoardingFragment<? extends ViewDataBinding, ? extends OnBoardingFragmentViewModel>>)
                        intent.getSerializableExtra(EXTRA_START_STEP);
        // The reconfiguration starters begin at a password page; every other starter falls back to
        // getFirstStep.
        startFragment(first != null ? first : getFirstStep(), null);
    }

    /** Step shown when the intent names none; the error and binding pages start elsewhere. */
    protected Class<? extends OnBoardingFragment<? extends ViewDataBinding, ? extends OnBoardingFragmentViewModel>> getFirstStep() {
        return WirelessCheckStatusFragment.class;
    }

    private void showTop() {
        FragmentRoute route = routes.get(routes.size() - 1);
        Fragment fragment;
        try {
            // Needs a public no-argument constructor. A fresh instance is built on every showTop,
            // so a page returned to by going back or by popTo starts again from its stored
            // arguments.
            fragment = route.getFragmentClass().newInstance();
        } catch (IllegalAccessException | InstantiationException e) {
            throw new IllegalStateException("cannot create " + route.getFragmentClass(), e);
        }
        fragment.setArguments(route.getArguments());
        // commitAllowingStateLoss lets a change made after the state was saved go through instead
        // of throwing.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commitAllowingStateLoss();
    }

    @Override
    public void startFragment(Class<? extends OnBoardingFragment<? extends ViewDataBinding, ? extends OnBoardingFragmentViewModel>> fragmentClass, Bundle bundle) {
        FragmentRoute route = new FragmentRoute();
        route.setFragmentClass(fragmentClass);
        route.setArguments(bundle);
        routes.add(route);
        showTop();
    }

    @Override
    public void replaceFragment(Class<? extends OnBoardingFragment<? extends ViewDataBinding, ? extends OnBoardingFragmentViewModel>> mMainFragmentClass) {
        // Swaps the top entry: with the stack [A, B], replaceFragment(C) leaves [A, C], so back
        // from C skips B. The new entry gets no arguments.
        if (!routes.isEmpty()) {
            routes.remove(routes.size() - 1);
        }
        startFragment(mMainFragmentClass, null);
    }

    @Override
    public void setToolbarMenu(boolean isVisible, Toolbar.OnMenuItemClickListener onMenuItemClickListener) {
        toolbarMenuVisible = isVisible;
        menuItemClickListener = onMenuItemClickListener;
        invalidateOptionsMenu();
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
    }

    @Override
    public void goBack() {
        // Back on the only entry finishes the activity.
        if (routes.size() > 1) {
            routes.remove(routes.size() - 1);
            showTop();
        } else {
            finish();
        }
    }

    @Override
    public void onPageShown() {
        invalidateOptionsMenu();
    }

    @Override
    public void removeFragment(Class<? extends OnBoardingFragment<? extends ViewDataBinding, ? extends OnBoardingFragmentViewModel>> fragmentClass) {
        // Starts below the top, so the shown page is never removed and nothing needs to be
        // redrawn. Walking downward keeps the indices still to visit valid after a removal. For
        // example, [A, B, A, C] with A removed becomes [B, C].
        for (int i = routes.size() - 2; i >= 0; i--) {
            if (routes.get(i).getFragmentClass() == fragmentClass) {
                routes.remove(i);
            }
        }
    }

    @Override
    public void popTo(Class<? extends OnBoardingFragment<? extends ViewDataBinding, ? extends OnBoardingFragmentViewModel>> fragmentClass) {
        // Finds the nearest matching entry below the top and drops everything above it. For
        // example, [A, B, C, D] with popTo(B) becomes [A, B] and shows a new B. Without a match,
        // the stack and the screen stay unchanged.
        for (int i = routes.size() - 2; i >= 0; i--) {
            if (routes.get(i).getFragmentClass() == fragmentClass) {
                while (routes.size() > i + 1) {
                    routes.remove(routes.size() - 1);
                }
                showTop();
                return;
            }
        }
    }

    @Override
    public void clearBackStack() {
        // Keeps only the top entry, so the shown page stays and the next back finishes the
        // activity.
        while (routes.size() > 1) {
            routes.remove(0);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        boolean shown = super.onCreateOptionsMenu(menu);
        // While no listener has been set, the menu items keep the visibility they were created
        // with.
        if (menuItemClickListener != null) {
            for (int i = 0; i < menu.size(); i++) {
                menu.getItem(i).setVisible(toolbarMenuVisible);
            }
        }
        return shown;
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // The page's listener gets the item first, and the default handling runs only if it
        // returns false.
        if (menuItemClickListener != null && menuItemClickListener.onMenuItemClick(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back pops the stack directly, with the same effect as the view model's step 20002.
        goBack();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every destroy of the host, whichever way the flow ended.
        OnBoardingSetup.stop();
    }

    /** Sends new Wi-Fi settings to an added camera; the caller gets code 1 back for request 409. */
    public static void startWifiConfigForResult(Fragment fragment, Activity activity, TPWifiScanResult result, DeviceBean deviceBean) {
        Intent intent = new Intent(activity, WirelessOnBoardingActivity.class)
                .putExtra(EXTRA_RECONFIG, true)
                .putExtra(EXTRA_WIFI, result)
                .putExtra(EXTRA_DEVICE, deviceBean)
                .putExtra(EXTRA_START_STEP, CameraInputPwdFragment.class);
        fragment.startActivityForResult(intent, REQUEST_WIFI_CONFIG);
    }

    /** Like startWifiConfigForResult for a network the user types in. */
    public static void startManualPwdForResult(Fragment fragment, Activity activity, DeviceBean deviceBean) {
        // No network is preselected here, and the flow starts at the manual-entry page.
        Intent intent = new Intent(activity, WirelessOnBoardingActivity.class)
                .putExtra(EXTRA_RECONFIG, true)
                .putExtra(EXTRA_DEVICE, deviceBean)
                .putExtra(EXTRA_START_STEP, CameraManualInputPwdFragment.class);
        fragment.startActivityForResult(intent, REQUEST_WIFI_CONFIG);
    }

    /**
     * Puts no extras, so the flow starts at getFirstStep with addMode 0 and hasQrCode false.
     */
    public static void startForWiredDevice(Activity activity) {
        activity.startActivity(new Intent(activity, WirelessOnBoardingActivity.class));
    }

    public static void startForWiredDeviceQrcode(Activity activity, String qrCode) {
        activity.startActivity(new Intent(activity, WirelessOnBoardingActivity.class).putExtra(EXTRA_QR_CODE, qrCode));
    }

    /**
     * Puts only the flag, not a code string, so onCreate still leaves qrCode null.
     */
    public static void startForQrcodeWithListType(Activity activity, boolean hasQrCode, int listType, int addWay) {
        activity.startActivity(new Intent(activity, WirelessOnBoardingActivity.class)
                .putExtra(EXTRA_HAS_QR_CODE, hasQrCode)
                .putExtra("extra_list_type", listType)
                .putExtra("extra_add_way", addWay));
    }
}
