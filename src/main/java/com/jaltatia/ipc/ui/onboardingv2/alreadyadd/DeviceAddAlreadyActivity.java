/*
 * Shows the screen for a device that has already been added. The four static start helpers put the
 * add method into the intent, and optionally a QR code, an unbind error code or an ONVIF device
 * bean. onCreate reads these extras into fields before inflating the layout. A static handle
 * points at the running screen until onDestroy clears it. A click on the title bar's back view
 * closes the screen, reports through the tracker for the add method and goes home.
 */
package com.jaltatia.ipc.ui.onboardingv2.alreadyadd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.tracking.TrackerRegistry;

import com.jaltatia.ipc.bean.DeviceBeanFromOnvif;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.ui.main.MainActivity;
import com.jaltatia.ipc.ui.onboardingv2.base.DeviceAddBaseActivity;
import com.jaltatia.vigi.R;

public class DeviceAddAlreadyActivity extends DeviceAddBaseActivity {
    /**
     * Set to the newest screen in onCreate and set back to null in onDestroy.
     */
    public static DeviceAddAlreadyActivity instance = null;

    public String deviceQrcode;
    public int unbindErrorCode;
    public DeviceBeanFromOnvif onvifDeviceBean;

    /**
     * Reads the extras passed in by the starting activity.
     */
    private void readIntentExtras() {
        // A missing extra leaves the integer fields at -1 and the QR code and bean at null. That
        // is what startWithListType produces for everything except the add method.
        addMethod = getIntent().getIntExtra("extra_list_type", -1);
        deviceQrcode = getIntent().getStringExtra("extra_device_qrcode");
        unbindErrorCode = getIntent().getIntExtra("unbind_error_code", -1);
        onvifDeviceBean = getIntent().getParcelableExtra("bundle_onvif_device_bean");
    }

    private void initTitleBar() {
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftImage(-1, null);
        titleBar.setCenterTitle("");
        titleBar.setDividerVisibility(View.GONE);
    }

    private void initViews() {
        initTitleBar();
    }

    /**
     * Each helper writes the same extra keys that readIntentExtras reads. A key left out here
     * arrives as -1 or null on the other side.
     */
    public static void startWithListType(Activity activity, int listType) {
        Intent intent = new Intent(activity, DeviceAddAlreadyActivity.class);
        intent.putExtra("extra_list_type", listType);
        activity.startActivity(intent);
    }

    public static void startWithOnvifBean(Activity activity, int listType, DeviceBeanFromOnvif onvifDeviceBean) {
        Intent intent = new Intent(activity, DeviceAddAlreadyActivity.class);
        intent.putExtra("bundle_onvif_device_bean", onvifDeviceBean);
        intent.putExtra("extra_list_type", listType);
        activity.startActivity(intent);
    }

    public static void startWithQrcode(Activity activity, int listType, String qrcode) {
        Intent intent = new Intent(activity, DeviceAddAlreadyActivity.class);
        intent.putExtra("extra_list_type", listType);
        intent.putExtra("extra_device_qrcode", qrcode);
        activity.startActivity(intent);
    }

    public static void startWithQrcodeAndError(Activity activity, int listType, String qrcode, int unbindError) {
        Intent intent = new Intent(activity, DeviceAddAlreadyActivity.class);
        intent.putExtra("extra_list_type", listType);
        intent.putExtra("extra_device_qrcode", qrcode);
        intent.putExtra("unbind_error_code", unbindError);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_bar_left_back_iv) {
            finish();
            // finish() runs first, so the report and the trip home happen while this screen is
            // already finishing. addMethod selects which tracker reports.
            TrackerRegistry.getAddTracker(addMethod).report();
            MainActivity.startHome(this);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handle is published before setContentView, so code reading it during onCreate sees a
        // screen with no views yet.
        instance = this;
        // Extras are read before the views are built, so addMethod is set before any click can
        // reach onClick.
        readIntentExtras();
        setContentView(R.layout.activity_device_add_already);
        initViews();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }

}
