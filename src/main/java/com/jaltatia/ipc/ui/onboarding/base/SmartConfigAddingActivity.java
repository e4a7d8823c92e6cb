/*
 * Screen that runs smart-config device adding and reacts to the presenter's results. Setup creates
 * the presenter and caches the shared add-device bean. Creation then either connects straight to a
 * known port or starts a full add. Connect and add failures switch to LED, voice or manual-add
 * recovery views, or send the user back to the smart-config screen. A password error opens
 * password entry, and a success opens the general-settings page.
 */
package com.jaltatia.ipc.ui.onboarding.base;

import app.tracking.TrackerRegistry;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.common.CommonWithPicEditTextDialog;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.foundation.ViewUtils;
import com.jaltatia.ipc.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.producer.BaseAddDeviceProducer;
import com.jaltatia.ipc.ui.onboarding.password.AddQrcodeDevEnterPwdActivity;
import com.jaltatia.ipc.ui.onboarding.wired.AddDeviceBySmartConfigActivity;
import com.jaltatia.ipc.ui.onboardingv2.success.AddSuccessNavigator;
import com.jaltatia.vigi.R;

public class SmartConfigAddingActivity extends AddDeviceAddingActivity {

    private static final String TAG = "SmartConfigAddingActivity";

    /**
     * List-type values read from the "list_type" extra into addMethod; they choose how failures
     * are handled.
     */
    public static final int LIST_TYPE_DEFAULT = 0;
    public static final int LIST_TYPE_RETRY = 1;

    private LinearLayout ledErrorLayout;
    private TextView ledFailTv, wifiFailTv, wifiOkTv;
    private TextView manualAddTv;
    private TextView voiceErrorTv;
    private TextView wifiAddErrorTv;

    /**
     * Shared add-device bean from the producer singleton; port, type, password and support flags
     * are read from it and the chosen port is written back.
     */
    protected BaseAddDeviceProducer.DeviceBeanForAddUI deviceBeanForAdd;
    /**
     * Set only when a device id comes back through an activity result; it is passed to the success
     * page so that page can tell the two add paths apart.
     */
    private boolean deviceIdReceived;

    @Override
    protected void loadStepThreeResource() {
        super.loadStepThreeResource();
        // A launch without the extra gives -1, which matches neither list type, so onAddFailed
        // takes the retry-style branch.
        addMethod = getIntent().getIntExtra("list_type", -1);
        // The first attempt gets 90 for connectWifiTime; onNewIntent lowers it to 30 for a retry.
        BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().connectWifiTime = 90;
        // The presenter must exist before initViews and before the start branch in onCreate, which
        // both use it.
        presenter = new AddDevicePresenter(this, addMethod);
        deviceBeanForAdd = BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd();
    }

    @Override
    protected void initViews() {
        super.initViews();

        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftImage(R.drawable.close, this);
        initLedErrorViews();
        initVoiceErrorView();
        initWifiSuccessErrorView();
        // Each init step finds its views, registers this activity as click handler and hides them,
        // so the screen opens with only the adding state visible.
        initManualAddView();
    }

    private void initManualAddView() {
        manualAddTv = (TextView) findViewById(R.id.device_add_manually);
        manualAddTv.setOnClickListener(this);
        manualAddTv.setVisibility(View.GONE);
    }

    private void initVoiceErrorView() {
        voiceErrorTv = (TextView) findViewById(R.id.device_add_voice_error_tv);
        ViewUtils.setOnClickListeners(this, voiceErrorTv);
        voiceErrorTv.setVisibility(View.GONE);
    }

    private void initWifiSuccessErrorView(){
        wifiAddErrorTv = (TextView) findViewById(R.id.device_add_wifi_success_add_error);
        ViewUtils.setOnClickListeners(this, wifiAddErrorTv);
        wifiAddErrorTv.setVisibility(View.GONE);
    }

    private void initLedErrorViews() {
        ledErrorLayout = (LinearLayout) findViewById(R.id.connect_wifi_error_led_layout);
        ledFailTv = (TextView) findViewById(R.id.connect_wifi_fail_for_led_tv);
        wifiFailTv = (TextView) findViewById(R.id.connect_wifi_fail_tv);
        wifiOkTv = (TextView) findViewById(R.id.connect_wifi_ok_tv);
        ViewUtils.setOnClickListeners(this, wifiFailTv, wifiOkTv);
        ledErrorLayout.setVisibility(View.GONE);
    }

    private void showAddFailureDialog() {
        String title = getString(R.string.device_add_failure);
        String content = getString(R.string.device_add_smartconfig_add_error);
        // Button 1 leads to the port dialog; button 2 only dismisses.
        TipsDialog.newInstance(title, content, false, false)
                .setButtonText(1, getString(R.string.device_add_smartconfig_enter_port))
                .setButtonText(2, getString(R.string.common_known)).setButtonClickListener(new TipsDialog.ButtonClickListener() {
            @Override
            public void onButtonClickListener(int button, TipsDialog dialog) {
                dialog.dismiss();
                if (button == 1) {
                    showModifyPortDialog();
                }
            }
        }).show(getSupportFragmentManager(), TAG);
    }

    private void showModifyPortDialog() {
        // Lets the user type a local port and reconnect with it. For example, "8080" sets devPort
        // to 8080 before connecting, and "abc" reconnects on the old port.
        CommonWithPicEditTextDialog.newTitleTypeInstance(getString(R.string.device_add_offline_modify_local_port), true, false, 1)
                .setConfirmListener(new CommonWithPicEditTextDialog.ConfirmListener() {
                    @Override
                    public void onConfirm(CommonWithPicEditTextDialog dialog) {
                        dialog.dismiss();
                        int devPort = deviceBeanForAdd.devPort;
                        String portStr = dialog.getValueEdit().getClearEditText().getText().toString();
                        // An empty field keeps the current port, as does input that is not a
                        // valid number.
                        if (!portStr.equals("")) {
                            try {
                                devPort = Integer.valueOf(portStr);
                            } catch (NumberFormatException e) {
                                Logger.log(TAG, "invalid port input");
                            }
                        }
                        // Writing the port back to the shared bean means later reconnects,
                        // password entry and retries use the same port.
                        deviceBeanForAdd.devPort = devPort;
                        presenter.connectDevice(devPort, "", deviceBeanForAdd.devType);
                    }
                }).show(getSupportFragmentManager(), TAG);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resources and the presenter are loaded before the layout is set and the views are
        // initialised; the direct/startAdd branch then needs both the bean and the presenter.
        loadStepThreeResource();
        setContentView(R.layout.activity_smartconfig_adding);
        initViews();
        // With directAdd the device is already known, so the code connects to its stored port with
        // an empty password and skips the discovery step.
        if (deviceBeanForAdd.directAdd) {
            presenter.connectDevice(deviceBeanForAdd.devPort, "", deviceBeanForAdd.devType);
        } else {
            presenter.startAdd();
        }
    }

    @Override
    protected void onNewIntent(Intent intent){
        super.onNewIntent(intent);
        setIntent(intent);

        BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().retry = true;
        BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().connectWifiTime = 30;
        presenter.startAdd();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the tracker step name is restored when returning from other
        // screens.
        TrackerRegistry.stepName = "DeviceAdd";
    }

    @Override
    public void showAddingLayout() {
        voiceErrorTv.setVisibility(View.GONE);
        super.showAddingLayout();
    }

    @Override
    public void onAddFailed(String errorMsg) {
        super.onAddFailed(errorMsg);
        // In default mode a failure closes this screen and reopens the smart-config screen with
        // the same list type. In any other mode it shows the error text, the manual-add link and
        // the failure dialog.
        if (addMethod == LIST_TYPE_DEFAULT) {
            finish();
            AddDeviceBySmartConfigActivity.startWithListType(this, addMethod);
        } else {
            wifiAddErrorTv.setVisibility(View.VISIBLE);
            manualAddTv.setVisibility(View.VISIBLE);
            showAddFailureDialog();
        }
    }

    @Override
    public void onConnectFailed(int errorCode) {
        voiceErrorTv.setVisibility(View.GONE);
        // In retry mode a connect failure only releases the presenter and shows no LED prompt.
        if (addMethod == LIST_TYPE_RETRY) {
           resetAdding(LIST_TYPE_DEFAULT);
        } else {
            super.onConnectFailed(errorCode);
            BaseAddDeviceProducer.getInstance().showDrawableRes(gifImageView, stepThreeResource.connectWifiFailDrawable);
            ledErrorLayout.setVisibility(View.VISIBLE);
            // With ledSupport 0 there is no LED state to ask about, so the presenter is released.
            // Otherwise the LED texts are filled from the step-three resources.
            if (deviceBeanForAdd.ledSupport == 0) {
                resetAdding(LIST_TYPE_DEFAULT);
            } else {
                ledFailTv.setText(this.stepThreeResource.connectWifiFailForLedTv);
                wifiFailTv.setText(this.stepThreeResource.ledWifiFailTv);
                wifiOkTv.setText(this.stepThreeResource.lefWifiSuccessTv);
            }
        }
    }

    @Override
    public void resetAddingState() {
        super.resetAddingState();

        wifiAddErrorTv.setVisibility(View.GONE);
        manualAddTv.setVisibility(View.GONE);
    }

    @Override
    public void updateVoiceTip() {
        super.updateVoiceTip();
        ledErrorLayout.setVisibility(View.GONE);
        // The voice-error link shows for voiceSupport -1 or 1 and hides for any other value, such
        // as 0.
        voiceErrorTv.setVisibility((deviceBeanForAdd.voiceSupport == -1 || deviceBeanForAdd.voiceSupport == 1) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPasswordError(int errorCode) {
        // Any running adding animation is stopped before password entry takes over.
        if (addingAnimator != null && addingAnimator.isRunning()) {
            addingAnimator.end();
        }

        // The toast appears only when isLoading was already set. The flag is then set, and after a
        // 1500 ms delay the presenter is released and password entry opens with the error code,
        // add method, HTTPS version and port.
        if (isLoading) {
            showToast(getString(R.string.device_add_password_error_tips));
        }
        isLoading = true;
        progressBar.postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.release();
                AddQrcodeDevEnterPwdActivity.launch(SmartConfigAddingActivity.this, errorCode, addMethod,
                        deviceBeanForAdd.devHttpsVersion,deviceBeanForAdd.devPort);
            }
        }, 1500);

    }

    private void resetAdding(int addMethod) {
        // Releases the presenter, ending the current attempt.
        presenter.release();
    }

    public static void launchWithListType(Activity activity, int listType) {
        Intent intent = new Intent(activity, SmartConfigAddingActivity.class);
        intent.putExtra("list_type", listType);
        activity.startActivity(intent);
    }

    /**
     * CLEAR_TOP with SINGLE_TOP reuses a running instance through onNewIntent instead of creating
     * a new one.
     */
    public static void launchClearTop(Activity activity) {
        Intent intent = new Intent(activity, SmartConfigAddingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The add is cancelled after the base teardown, so the presenter is stopped whenever the
        // screen is destroyed.
        presenter.cancelAdd();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.log(TAG, "ActivityResult");
        // A request-502 result with code 1 carries the typed password, and the code reconnects on
        // the stored port and type.
        if (requestCode == 502) {
            if (resultCode == 1) {
                String pwd = data.getStringExtra("extra_dev_password_input");
                presenter.connectDevice(deviceBeanForAdd.devPort, pwd,deviceBeanForAdd.devType);
            }
        } else if (requestCode == 1902) {
            // A cancelled result or one with no intent is ignored.
            if (resultCode == Activity.RESULT_CANCELED || data == null) {
                return;
            }
            long deviceId = data.getLongExtra("extra_device_id", -1L);
            deviceIdReceived = true;
            // Goes through the same success path as a presenter callback, with deviceIdReceived
            // now true.
            onDeviceAdded(deviceId);
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through the exit dialog instead of closing the screen directly.
        showExitDialog();
    }

    @Override
    public void onDeviceAdded(long deviceId) {
        super.onDeviceAdded(deviceId);
        showSuccessPage(deviceId);
    }

    private void showSuccessPage(long deviceId) {
        // The presenter is released before leaving, and the device's address, ports and
        // credentials are looked up by id for the success page.
        presenter.release();
        DeviceBean deviceBean = appContext.devGetDeviceBeanById(deviceId, addMethod, -1);
        AddSuccessNavigator.openGeneralSetting(this, deviceIdReceived, deviceId, deviceBean.getIP(),
                deviceBean.getHttpPort(), deviceBean.getHttpsVersion(), deviceBean.getUserName(), deviceBean.getPassword(), deviceBean.getListType());
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first for the ids it handles; the cases below add this screen's
        // own actions.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.device_add_voice_error_tv:
                openSmartConfigHelp(); break;
            case R.id.connect_wifi_fail_tv:
                // Both LED-choice buttons end in resetAdding, which releases the presenter.
                resetAdding(LIST_TYPE_RETRY - stepThreeResource.addFailReason);
                break;
            case R.id.connect_wifi_ok_tv:
                resetAdding(stepThreeResource.addFailReason);
                break;
            case R.id.device_add_manually:
                finish();
                break;
            case R.id.device_add_wifi_success_add_error:
                // Retries the connection with the port and password already stored on the bean.
                presenter.connectDevice(deviceBeanForAdd.devPort, deviceBeanForAdd.devPwd,deviceBeanForAdd.devType);
                break;
        }
    }


    private void openSmartConfigHelp() {
        // Releases the presenter and brings the smart-config screen back to the top of the stack.
        presenter.release();
        AddDeviceBySmartConfigActivity.startClearTop(this);
    }

}
