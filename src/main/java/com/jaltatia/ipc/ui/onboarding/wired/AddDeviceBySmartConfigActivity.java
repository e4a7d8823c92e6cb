/*
 * Runs the smart-config device-add flow by swapping onboarding fragments into one frame layout and
 * picking the first page from an onboarding state. On create it reads the add method and an
 * optional device id from the intent, starts the add tracker for that method, and writes the state
 * into the shared BaseAddDeviceProducer singleton, which the fragments also read. Fragments drive
 * navigation through the show*Page methods and read device type, device id and state through the
 * getters. They reach the live activity through the static instance field, which is set in
 * onCreate and cleared in onDestroy.
 */
package com.jaltatia.ipc.ui.onboarding.wired;

import com.jaltatia.ipc.app.IPCApplication;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.tracking.TrackerRegistry;

import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.producer.BaseAddDeviceProducer;
import com.jaltatia.ipc.ui.onboardingv2.base.DeviceAddBaseActivity;
import com.jaltatia.ipc.ui.onboardingv2.wired.WiredOnboardingActivity;
import com.jaltatia.ipc.ui.onboardingv2.wireless.WirelessOnBoardingActivity;
import com.jaltatia.vigi.R;

public class AddDeviceBySmartConfigActivity extends DeviceAddBaseActivity {
    public static final String TAG = "AddDeviceBySmartConfigActivity";
    /**
     * Device id from the launching intent, or -1 when none was passed; -1 selects the branch of
     * initOnboarding that reads the state from the producer's pending device bean.
     */
    private long deviceId;
    private int deviceType;
    /**
     * Chosen in initOnboarding and also read by showStepOnePage and showWiredStepOnePage to decide
     * whether those pages get a back-stack entry.
     */
    private int onboardingState;
    /**
     * onPause stops and releases any player held here and clears the reference, so a second pause
     * skips it.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Static handle to the running activity, set in onCreate and nulled in onDestroy.
     */
    public static AddDeviceBySmartConfigActivity instance;

    /**
     * With CLEAR_TOP and SINGLE_TOP an existing instance in the task gets this intent and the
     * activities above it are finished. No list_type extra is passed, so a fresh instance falls
     * back to add method 1.
     */
    public static void startClearTop(Activity activity) {
        Intent intent = new Intent(activity, AddDeviceBySmartConfigActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    public static void startWithListType(Activity activity, int listType) {
        Intent intent = new Intent(activity, AddDeviceBySmartConfigActivity.class);
        intent.putExtra("list_type", listType);
        activity.startActivity(intent);
    }

    /**
     * Passing a device id makes initOnboarding take the device-id branch with state 1000; the
     * result comes back with request code 509.
     */
    public static void startForResult(Activity activity, int listType, long deviceId) {
        Intent intent = new Intent(activity, AddDeviceBySmartConfigActivity.class);
        intent.putExtra("list_type", listType);
        intent.putExtra("device_add_device_id", deviceId);
        activity.startActivityForResult(intent, 509);
    }

    /**
     * Same extras as startForResult, but the result goes to the fragment's onActivityResult.
     */
    public static void startForResultFromFragment(Fragment fragment, int listType, long deviceId) {
        Intent intent = new Intent(fragment.getActivity(), AddDeviceBySmartConfigActivity.class);
        intent.putExtra("list_type", listType);
        intent.putExtra("device_add_device_id", deviceId);
        fragment.startActivityForResult(intent, 509);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_device_by_smart_config);
        instance = this;
        initOnboarding();
        initTitleBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the tracker for the same add method that initOnboarding started.
        TrackerRegistry.getAddTracker(addMethod).cancel();
        if (instance != null) {
            instance = null;
        }
    }

    protected void initOnboarding() {
        // Defaults to 1 when the extra is absent, as after startClearTop.
        addMethod = getIntent().getIntExtra("list_type", 1);
        deviceId = getIntent().getLongExtra("device_add_device_id", -1L);
        mediaPlayer = null;
        TrackerRegistry.getAddTracker(addMethod).start();
        // With a device id, the stored bean's QR code is loaded into the producer as the device to
        // add. The state is then forced to 1000, which is one of the states for which
        // showStepOnePage adds no back-stack entry, so back leaves the activity.
        if (deviceId != -1L) {
            BaseAddDeviceProducer.getInstance().setDeviceBeanForAdd(IPCApplication.instance.getAppContext().devGetDeviceBeanById(deviceId, addMethod).getQRCode(), false, addMethod);

            onboardingState = 1000;
            // Read after setDeviceBeanForAdd so the type comes from the bean just loaded.
            deviceType = BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().devType;
            BaseAddDeviceProducer.getInstance().setOnboardingState(onboardingState);
            showStepOnePage();
        } else {
            // Without an id, the state comes from the bean already in the producer and is written
            // back unchanged. For example, 2 or 6 opens the wired step one as the root page, while
            // 0, 3, 5 and any unlisted value open the network chooser.
            onboardingState = BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().onboardingState;
            deviceType = BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().devType;
            switch (onboardingState) {
                case 0:
                case 3:
                case 5:
                    Logger.debug(TAG, "mListType" + addMethod);
                    showChooseNetworkPage();
                    BaseAddDeviceProducer.getInstance().setOnboardingState(onboardingState);
                    break;
                case 2:
                case 6:
                    showWiredStepOnePage();
                    BaseAddDeviceProducer.getInstance().setOnboardingState(onboardingState);
                    break;
                default:
                    showChooseNetworkPage();
                    BaseAddDeviceProducer.getInstance().setOnboardingState(onboardingState);
                    break;
            }
        }

    }

    public void initTitleBar() {
        setTitleBar((TitleBar) findViewById(R.id.device_add_smartconfig_titlebar));
        getTitleBar().setDividerVisibility(View.INVISIBLE);
    }

    /**
     * Root page: it is replaced without a back-stack entry, so back from here leaves the activity.
     */
    public void showChooseNetworkPage() {
        DeviceAddChooseNetworkFragment deviceAddChooseNetworkFragment = DeviceAddChooseNetworkFragment.newInstance();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.device_add_smartconfig_framelayout, deviceAddChooseNetworkFragment)
                .commit();
    }

    public void showTipPage() {
        DeviceAddTipFragment deviceAddTipFragment = DeviceAddTipFragment.newInstance();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.device_add_smartconfig_framelayout, deviceAddTipFragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * DeviceResetFragment.TAG is both the fragment tag and the back-stack name, so the page can be
     * found or popped by that name.
     */
    public void showResetPage() {
        DeviceResetFragment deviceResetFragment = DeviceResetFragment.newInstance();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.device_add_smartconfig_framelayout, deviceResetFragment, DeviceResetFragment.TAG)
                .addToBackStack(DeviceResetFragment.TAG)
                .commit();
    }

    public void showStepOnePage() {
        AddDeviceBySmartConfigStepOneFragment addDeviceBySmartConfigStepOneFragment = AddDeviceBySmartConfigStepOneFragment.newInstance();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.device_add_smartconfig_framelayout, addDeviceBySmartConfigStepOneFragment, AddDeviceBySmartConfigStepOneFragment.TAG);

        // For states 1, 4, 7, 8 and 1000 no back-stack entry is added, so back does not return to
        // the page this one replaced. For state 1000 it is the first page, so back leaves the
        // activity.
        if (onboardingState != 1
                && onboardingState != 4
                && onboardingState != 1000
                && onboardingState != 8
                && onboardingState != 7) {
            fragmentTransaction.addToBackStack(null);
        }
        fragmentTransaction.commit();
    }

    public void showStepTwoPage() {
        // An existing step-two fragment found by tag is reused rather than recreated, keeping its
        // state across repeated visits.
        AddDeviceBySmartConfigStepTwoFragment dataFragment = (AddDeviceBySmartConfigStepTwoFragment) getSupportFragmentManager().findFragmentByTag(AddDeviceBySmartConfigStepTwoFragment.TAG);
        if (dataFragment == null) {
            dataFragment = AddDeviceBySmartConfigStepTwoFragment.newInstance();
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.device_add_smartconfig_framelayout, dataFragment, AddDeviceBySmartConfigStepTwoFragment.TAG)
                .addToBackStack(AddDeviceBySmartConfigStepTwoFragment.TAG)
                .commit();
    }

    public void showWiredNetFailurePage() {
        DeviceAddWiredNetFailureFragment netFailureFragment = DeviceAddWiredNetFailureFragment.newInstance();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.device_add_smartconfig_framelayout, netFailureFragment)
                .addToBackStack(null)
                .commit();
    }

    public void showWiredStepOnePage() {
        DeviceAddWiredStepOneFragment addWiredStepOneFragment = DeviceAddWiredStepOneFragment.newInstance();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.device_add_smartconfig_framelayout, addWiredStepOneFragment);

        // States 2 and 6 show this as the root page from initOnboarding, so no back-stack entry is
        // added.
        if (onboardingState != 2
                && onboardingState != 6) {
            fragmentTransaction.addToBackStack(null);
        }
        fragmentTransaction.commit();
    }

    public void openWiredOnboarding() {
        // Passes the same add method to WiredOnboardingActivity; this activity stays in the task
        // underneath.
        WiredOnboardingActivity.startWithListType(this,addMethod);
    }

    @Override
    public int getAddMethod(){
        return addMethod;
    }

    public void showWiredStepTwoPage() {
        DeviceAddWiredStepTwoFragment addWiredStepTwoFragment = DeviceAddWiredStepTwoFragment.newInstance();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.device_add_smartconfig_framelayout, addWiredStepTwoFragment)
                .addToBackStack(null)
                .commit();
    }

    public void openWirelessOnboarding() {
        // Unlike openWiredOnboarding, no add method is passed.
        startActivity(new Intent(this, WirelessOnBoardingActivity.class));
    }

    @Override
    public void onBackPressed() {
        // Result code 1 and an empty message go into TrackerRegistry's shared static fields before
        // the report. This runs on every back press, including presses that only pop a fragment.
        TrackerRegistry.resultCode = 1;
        TrackerRegistry.resultMessage = "";
        TrackerRegistry.getAddTracker(addMethod).report();
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public int getDeviceType() {
        return deviceType;
    }

    public long getOnboardDeviceId() {
        return deviceId;
    }

    public int getOnboardingState() {
        return onboardingState;
    }

    public void closePage() {
        finish();
    }

    public void doNothing() {
    }

}
