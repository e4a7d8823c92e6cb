/*
 * Shows a chooser with two buttons that send the user on to either the wired or the wireless
 * onboarding flow, and closes itself once a choice is made. onCreate reads the add method and the
 * QR-code flag from the launching intent and forwards them to the chosen flow: the wired flow gets
 * the add method as its list type, and the wireless flow gets it as both list type and add way,
 * along with the flag. The static starters differ only in which extras they put on the intent. The
 * static instance field points at the live chooser, and onDestroy clears it.
 */
package com.jaltatia.ipc.ui.onboardingv2.selectmethod;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.ui.onboardingv2.wired.WiredOnboardingActivity;
import com.jaltatia.ipc.ui.onboardingv2.wireless.WirelessOnBoardingActivity;
import com.jaltatia.vigi.R;

/**
 * Lets the user say how the camera being added gets its network: by cable (wired onboarding) or
 * by Wi-Fi (wireless onboarding). The add method (list type) is passed on to the chosen flow.
 */
public class SelectAddingMethodActivity extends BaseActivity {

    private static final String EXTRA_ADD_METHOD = "extra_list_type";
    private static final String EXTRA_FROM_QR_CODE = "extra_from_qr_code";
    private static final String EXTRA_CURRENT_STEP = "extra_from_current_step";

    /** The open method-selection screen, if any; a later add flow finishes it before opening a new one. */
    public static SelectAddingMethodActivity instance;

    private int addMethod;
    private boolean fromQrCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before anything else in onCreate, so the static field always points at the newest
        // chooser.
        instance = this;
        setContentView(R.layout.activity_select_adding_method);
        // Defaults to 0 when the extra is absent.
        addMethod = getIntent().getIntExtra(EXTRA_ADD_METHOD, 0);
        // start never puts this extra, so it reads false there, while startForQrCode always passes
        // true.
        fromQrCode = getIntent().getBooleanExtra(EXTRA_FROM_QR_CODE, false);

        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftBackThemed(v -> onBackPressed());
        titleBar.setDividerVisibility(android.view.View.GONE);
        titleBar.setCenterTitle(getString(R.string.add_device));
        findViewById(R.id.select_adding_method_wired_btn).setOnClickListener(v -> {
            WiredOnboardingActivity.startWithListType(this, addMethod);
            // Finishing here means that backing out of the chosen flow does not return to this
            // chooser.
            finish();
        });
        findViewById(R.id.select_adding_method_wireless_btn).setOnClickListener(v -> {
            // The same addMethod fills both the list-type and the add-way parameter.
            WirelessOnBoardingActivity.startForQrcodeWithListType(this, fromQrCode, addMethod, addMethod);
            finish();
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only clears the field if it still points at this screen, so a newer chooser created
        // before this one is destroyed keeps its reference.
        if (instance == this) {
            instance = null;
        }
    }

    public static void start(Activity activity, int addMethod) {
        activity.startActivity(new Intent(activity, SelectAddingMethodActivity.class).putExtra(EXTRA_ADD_METHOD, addMethod));
    }

    /**
     * Same as start, but also passes the QR-code flag.
     */
    public static void launch(Activity activity, int listType, boolean fromQrCode) {
        activity.startActivity(new Intent(activity, SelectAddingMethodActivity.class)
                .putExtra(EXTRA_ADD_METHOD, listType).putExtra(EXTRA_FROM_QR_CODE, fromQrCode));
    }

    public static void startForQrCode(Activity activity, int addMethod, boolean fromCurrentStep) {
        activity.startActivity(new Intent(activity, SelectAddingMethodActivity.class)
                .putExtra(EXTRA_ADD_METHOD, addMethod).putExtra(EXTRA_FROM_QR_CODE, true)
                .putExtra(EXTRA_CURRENT_STEP, fromCurrentStep));
    }

    /** Reopened for a device whose onboarding stopped before the network was chosen. */
    public static void startFromCurrentStep(Activity activity, int addMethod, boolean fromCurrentStep) {
        activity.startActivity(new Intent(activity, SelectAddingMethodActivity.class)
                .putExtra(EXTRA_ADD_METHOD, addMethod).putExtra(EXTRA_CURRENT_STEP, fromCurrentStep));
    }
}
