/*
 * Hosts DeviceAddByQRCodeFragment for one add method read from the launching intent, and ties the
 * add tracker to that method. The tracker is started in onCreate, then reported and finished with
 * result code 1 on back. A static currentInstance, set in onCreate and cleared in onDestroy, lets
 * other code reach the live activity. Unhandled states from the base class surface as the
 * fragment's scan error dialog.
 */
package com.jaltatia.ipc.ui.onboardingv2.querystatus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.tracking.TrackerRegistry;

import com.jaltatia.ipc.feature.onboarding.model.OnboardingDeviceDataManager;
import com.jaltatia.ipc.ui.onboardingv2.base.DeviceAddBaseActivity;
import com.jaltatia.vigi.R;

public class DeviceAddByQrcodeActivity extends DeviceAddBaseActivity {

    public DeviceAddByQRCodeFragment addFragment;
    public static DeviceAddByQrcodeActivity currentInstance;
    public int addDevType = 0;
    /**
     * Must run before the fragment is added, since the fragment's initData reads getAddMethod. A
     * missing extra gives add method 1.
     */
    private void initParams() {
        keepAlive = true;
        addMethod = getIntent().getIntExtra("extra_list_type", 1);
        TrackerRegistry.getAddTracker(addMethod).start();
        addDevType = OnboardingDeviceDataManager.INSTANCE.getAddDevType();
    }



    private void initFragment() {
        addFragment = DeviceAddByQRCodeFragment.newInstance();
        // The commit is asynchronous, so the fragment's onCreate runs after initParams has set
        // addMethod.
        getSupportFragmentManager().beginTransaction().replace(R.id.device_add_qrcode_frameLayout, addFragment, DeviceAddByQRCodeFragment.TAG).commit();
    }

    public static void launchFromActivity(Activity activity, int type) {
        Intent intent = new Intent(activity, DeviceAddByQrcodeActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings an existing instance in the task to the front and
        // closes activities above it instead of stacking a second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("extra_list_type", type);
        activity.startActivity(intent);
    }

    public static void launchFromContext(Context context, int type) {
        Intent intent = new Intent(context, DeviceAddByQrcodeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("extra_list_type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onUnhandledState() {
        super.onUnhandledState();
        // addFragment is null until initFragment has run, hence the check.
        if (addFragment != null) {
            addFragment.showScanErrorDialog();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Leaving by back always records result code 1 with an empty message before the tracker is
        // finished.
        TrackerRegistry.resultCode = 1;
        TrackerRegistry.resultMessage = "";
        TrackerRegistry.getAddTracker(addMethod).report();
        TrackerRegistry.getAddTracker(addMethod).finish(1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentInstance = this;
        initParams();
        setContentView(R.layout.activity_device_add_by_qrcode);
        initFragment();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared so the static field does not keep a destroyed activity reachable.
        if (currentInstance != null) {
            currentInstance = null;
        }
    }
}
