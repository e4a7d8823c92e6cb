/*
 * Host screen for adding a device by QR code. It reads the add method from the launch intent,
 * starts the add tracker for that method and places DeviceAddByQRCodeFragment in its frame. The
 * fragment reads the add method back through getAddMethod. Back presses are reported to the
 * tracker with result code 1.
 */
package com.jaltatia.ipc.ui.onboarding.querystatus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.tracking.TrackerRegistry;
import com.jaltatia.ipc.ui.onboardingv2.base.DeviceAddBaseActivity;
import com.jaltatia.vigi.R;

public class DeviceAddByQrcodeActivity extends DeviceAddBaseActivity {

    private void loadListType() {
        // Defaults to 1 when the extra is missing. It must run before the fragment is added, since
        // the fragment reads addMethod in its own onCreate.
        addMethod = getIntent().getIntExtra("extra_list_type", 1);
        TrackerRegistry.getAddTracker(addMethod).start();
    }

    private void addQrcodeFragment() {
        getSupportFragmentManager().beginTransaction().replace(R.id.device_add_qrcode_frameLayout, DeviceAddByQRCodeFragment.newInstance(), DeviceAddByQRCodeFragment.TAG).commit();
    }

    public static void launch(Activity activity, int addMethod) {
        Intent intent = new Intent(activity, DeviceAddByQrcodeActivity.class);
        // With CLEAR_TOP and SINGLE_TOP an existing instance can be reused; onCreate then does not
        // run, so the new extra is not read by loadListType.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("extra_list_type", addMethod);
        activity.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed: result 1 with an empty message is reported, then the
        // tracker is finished.
        TrackerRegistry.resultCode = 1;
        TrackerRegistry.resultMessage = "";
        TrackerRegistry.getAddTracker(addMethod).report();
        TrackerRegistry.getAddTracker(addMethod).finish(1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadListType();
        setContentView(R.layout.activity_device_add_by_qrcode);
        addQrcodeFragment();
    }
}
