/*
 * Screen that runs soft-AP device adding. It gets the home Wi-Fi to join and the device's own
 * Wi-Fi from the launch intent, and passes them to an ApOnboardingPresenter. Adding starts once
 * the views exist. The presenter's callbacks swap between the adding layout and an error layout
 * whose panel depends on the error code. lastErrorCode decides whether a retry restarts the whole
 * add or only reconnects to the device. A typed Wi-Fi password must pass a sanity check before it
 * is used for a new attempt.
 */
package com.jaltatia.ipc.ui.onboarding.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.common.TPCommonEditText;
import com.jaltatia.ipc.common.TPCommonEditTextCombine;
import com.jaltatia.ipc.common.TPEditTextValidator;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.foundation.ViewUtils;
import com.jaltatia.ipc.foundation.WifiConnectionManager;
import com.jaltatia.ipc.foundation.bean.TPWifiScanResult;
import com.jaltatia.ipc.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.producer.BaseAddDeviceProducer;
import com.jaltatia.ipc.ui.onboarding.OnBoardingActivity;
import com.jaltatia.ipc.ui.onboardingv2.success.AddSuccessCloudTipActivity;
import com.jaltatia.ipc.util.IpcCommonUtils;
import com.jaltatia.datepickerlibrary.date.DateFormatUtils;
import com.jaltatia.vigi.R;

public class SoftApAddingActivity extends AddDeviceAddingActivity {

    private static final String TAG = "com.jaltatia.ipc.ui.onboarding.base.SoftApAddingActivity";

    private static final String EXTRA_WIFI_TO_CONNECT = "wifi_to_connect";
    private static final String EXTRA_DEV_WIFI = "dev_wifi";

    private LinearLayout addingLayout;
    private LinearLayout errorLayout;
    private LinearLayout sendErrorLayout;
    private ConstraintLayout dhcpErrorLayout;
    private LinearLayout passwordErrorLayout;
    private LinearLayout passwordEnterLayout;
    private TPCommonEditTextCombine passwordEdit;
    private Button confirmBtn;
    private Button retryBtn;
    private RelativeLayout normalLayout;

    private RelativeLayout errorTipLayout;
    private TextView errorTip1Tv;
    private TextView errorTip2Tv;
    private TextView errorTip3Tv;

    private Button addFailBtn;

    private TPWifiScanResult wifiToConnect;
    private TPWifiScanResult devWifi;

    /**
     * Filled as a side effect of the password validator, and null until the validator has run.
     */
    private TPEditTextValidator.SanityCheckResult sanityCheckResult;

    /**
     * Code of the last failure. -5 makes a retry reconnect to the device; any other value restarts
     * the add. onAddFailed stores -6, and setup resets it to 0.
     */
    private int lastErrorCode = 0;
    /**
     * Created in loadStepThreeResource because initTipViews, which runs later, builds the
     * clickable tip texts from them.
     */
    private ClickableSpan retrySpan;
    private ClickableSpan helpSpan;

    @Override
    protected void loadStepThreeResource() {
        super.loadStepThreeResource();
        addMethod = getIntent().getIntExtra("extra_list_type", -1);

        wifiToConnect = (TPWifiScanResult) getIntent().getSerializableExtra(EXTRA_WIFI_TO_CONNECT);
        devWifi = (TPWifiScanResult) getIntent().getSerializableExtra(EXTRA_DEV_WIFI);
        lastErrorCode = 0;

        sanityCheckResult = null;

        presenter = new ApOnboardingPresenter(addMethod, this, wifiToConnect, devWifi);

        retrySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                onRetryClicked();
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                // Turns off the default link underline so the clickable part is marked only by
                // colour.
                ds.setUnderlineText(false);
            }
        };

        helpSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openHelp();
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };

    }

    @Override
    protected void initViews() {
        super.initViews();
        initAddingLayout();
        initErrorViews();

        // Adding starts only after every view is set up, because the first presenter callbacks
        // already change visibility.
        presenter.startAdd();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        loadStepThreeResource();
        setContentView(R.layout.activity_softap_adding);
        initViews();
    }

    private void initFailButton() {
        addFailBtn = (Button) findViewById(R.id.softap_add_fail_btn);
        addFailBtn.setVisibility(View.GONE);
        ViewUtils.setOnClickListeners(this, addFailBtn);
    }

    private void initDeviceImage() {
        int devType = BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().devType;
        int imageRes = R.drawable.device_add_tips_ipc;
        // Device type 3 uses the camera display image, type 4 the door image, and any other type
        // keeps the default image.
        switch (devType) {
            case 3: {
                imageRes = R.drawable.device_add_camera_display;
            } break;
            case 4: {
                imageRes = R.drawable.door_ipc;
            } break;
            default: break;
        }
        ImageView img = (ImageView) findViewById(R.id.onboard_add_device_three_iv);
        img.setImageResource(imageRes);
    }


    private void initErrorViews() {
        errorLayout = (LinearLayout) findViewById(R.id.error_layout);
        sendErrorLayout = (LinearLayout) findViewById(R.id.onboarding_device_add_wifi_message_send_error_layout);
        dhcpErrorLayout = (ConstraintLayout) findViewById(R.id.onboarding_device_add_three_error_dhcp_layout);
        passwordErrorLayout = (LinearLayout) findViewById(R.id.onboarding_device_add_three_error_password_layout);
        passwordEnterLayout = (LinearLayout) findViewById(R.id.onboarding_device_add_password_enter_layout);
        normalLayout = (RelativeLayout) findViewById(R.id.device_add_softap_normal_layout);
        passwordEdit = (TPCommonEditTextCombine) findViewById(R.id.onboard_add_password_input_edt);
        initPasswordInput();
        confirmBtn = (Button) findViewById(R.id.onboarding_device_add_confirm_btn);
        // Stays disabled until the password field holds text; the text watcher and
        // showPasswordEnter both manage this.
        confirmBtn.setEnabled(false);
        confirmBtn.setOnClickListener(this);
        retryBtn = (Button) findViewById(R.id.onboarding_device_add_retry_btn);
        retryBtn.setOnClickListener(this);

        initDeviceImage();
        initTipViews();
        initErrorTitleBar();
        initFailButton();
    }

    private void initErrorTitleBar() {
        TitleBar titleBar = (TitleBar) errorLayout.findViewById(R.id.softap_title_bar);
        titleBar.setLeftBackThemed(this);
        titleBar.setDividerVisibility(View.GONE);
    }

    private void initTipViews() {
        errorTipLayout = (RelativeLayout) findViewById(R.id.device_add_softap_error_tip_layout);
        errorTip1Tv = (TextView) findViewById(R.id.device_add_softap_tip1_tv);
        errorTip2Tv = (TextView) findViewById(R.id.device_add_softap_tip2_tv);
        errorTip3Tv = (TextView) findViewById(R.id.device_add_softap_tip3_tv);

        // Puts the device Wi-Fi's SSID into the first tip, so devWifi must be present in the
        // launch intent.
        errorTip1Tv.setText(DateFormatUtils.format2(getString(R.string.device_add_softap_error_tip_1),
                devWifi.getSsid()));
        errorTip2Tv.setText(DeviceUtils.getClickableColoredString(retrySpan,
                R.string.device_add_softap_error_tip_2, R.string.device_add_softap_error_tip_2_click,
                this, R.color.theme_highlight_on_dark_bg));
        errorTip2Tv.setMovementMethod(LinkMovementMethod.getInstance());
        errorTip3Tv.setText(DeviceUtils.getClickableColoredString(helpSpan,
                R.string.device_add_softap_error_tip_3, R.string.device_add_softap_error_tip_3_click,
                this, R.color.theme_highlight_on_dark_bg));
        errorTip3Tv.setMovementMethod(LinkMovementMethod.getInstance());

        EditText dhcpContentEt = (EditText) findViewById(R.id.onboarding_device_add_three_error_dhcp_et);
        dhcpContentEt.setText(BaseAddDeviceProducer.getInstance().getTextByResourceId(this,
                R.string.onboarding_device_add_three_error_dhcp));

        EditText tvGuideContent = findViewById(R.id.guide_content_tv);
        tvGuideContent.setText(BaseAddDeviceProducer.getInstance().getTextByResourceId(this, R.string.device_add_softap_error_tip_guide_content));
    }

    private void initAddingLayout() {
        addingLayout = (LinearLayout) findViewById(R.id.adding_layout);
        TextView guideTitleTv = (TextView) addingLayout.findViewById(R.id.device_adding_guide_title_tv);
        guideTitleTv.setText(R.string.onboarding_device_add_guide_title);
    }

    private void initPasswordInput() {
        passwordEdit.setIconStates(R.drawable.device_add_password_nor, R.drawable.common_pwd_act,
                R.drawable.common_pwd_err, R.drawable.device_add_password_show_on);
        passwordEdit.setPasswordVisible(null, R.string.common_enter_password);
        passwordEdit.setShowRealTimeErrorMsg(false);
        passwordEdit.setTextChanger(new TPCommonEditText.TextChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {
                // Enables confirm for any non-empty text, so an empty field keeps the button off.
                confirmBtn.setEnabled(!s.toString().equals(""));
            }
        });
        passwordEdit.setValidator(new TPEditTextValidator() {
            @Override
            public SanityCheckResult validate(TPCommonEditText editText, String input) {
                // The result is stored as well as returned, so isSanityPassed sees the most recent
                // check.
                return sanityCheckResult = IPCApplication.instance.getAppContext()
                        .devSanityCheck(input, "key",
                                "default_ap", "wlan");
            }
        });
        passwordEdit.setEditorActionListener(new TPCommonEditTextCombine.EditorActionCallback() {
            @Override
            public void onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard action works like confirm when confirm is enabled; otherwise it
                // only hides the keyboard.
                if (confirmBtn.isEnabled()) {
                    onConfirmClicked();
                } else {
                    DeviceUtils.hideSoftKeyboard(SoftApAddingActivity.this);
                }
            }
        });
    }

    private void onConfirmClicked() {
        DeviceUtils.requestFocusAndHideKeyboard(confirmBtn, SoftApAddingActivity.this);

        // The typed password is set on the target Wi-Fi only after the sanity check passes, and
        // then the add restarts; a failed check leaves the current state as it is.
        if (isSanityPassed()) {
            wifiToConnect.setPassword(passwordEdit.getText());
            presenter.startAdd();
        }
    }

    private void onRetryClicked() {
        // After -5 the code reconnects to the device on the stored port and type with an empty
        // password. After -3, for example, it runs startAdd again.
        if (lastErrorCode != -5) {
            presenter.startAdd();
        } else {
            presenter.connectDevice(BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().devPort, "",
                    BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().devType);
        }
    }

    private boolean isSanityPassed() {
        // Treats a check that never ran (null) as a failure; any errorCode of 0 or above passes.
        return sanityCheckResult != null && sanityCheckResult.errorCode >= 0;
    }

    private void openHelp() {
        OnBoardingActivity.startClearTop(this);
    }

    private void showConnectWifiDialog() {
        WifiConnectionManager manager = WifiConnectionManager.getInstance(getApplicationContext());
        // The dialog appears only while the phone is not on the target SSID. Button 2 opens Wi-Fi
        // settings, and button 1 only dismisses.
        if (!manager.isConnectedWifi(wifiToConnect.getSsid())) {
            String title = getString(R.string.device_add_connect_wifi_tips);
            String content = wifiToConnect.getSsid();
            TipsDialog dialog = TipsDialog.newInstance(title, content, false, false)
                    .setButtonText(2, getString(R.string.device_add_connect_wifi_confirm)).setButtonText(1,
                            getString(R.string.device_add_cancel)).setButtonClickListener(new TipsDialog.ButtonClickListener() {
                @Override
                public void onButtonClickListener(int button, TipsDialog dialog) {
                    dialog.dismiss();
                    if (button == 2) {
                        DeviceUtils.openWifiSettings(SoftApAddingActivity.this);
                    }
                }
            });
            // commitAllowingStateLoss lets the dialog be added even after the activity's state has
            // been saved, where a plain show would throw.
            getSupportFragmentManager().beginTransaction().add(dialog, TAG).commitAllowingStateLoss();
        }
    }

    private void showDhcpError() {
        dhcpErrorLayout.setVisibility(View.VISIBLE);
        retryBtn.setVisibility(View.VISIBLE);
    }

    private void showTipLayout() {
        normalLayout.setVisibility(View.GONE);
        errorTipLayout.setVisibility(View.VISIBLE);
    }

    private void showPasswordEnter() {
        passwordErrorLayout.setVisibility(View.VISIBLE);
        passwordEnterLayout.setVisibility(View.VISIBLE);
        passwordEdit.setVisibility(View.VISIBLE);
        passwordEdit.getClearEditText().setFocusable(true);
        passwordEdit.getClearEditText().requestFocusFromTouch();
        DeviceUtils.toggleSoftKeyboardIfAvailable(this);
        confirmBtn.setVisibility(View.VISIBLE);
        confirmBtn.setEnabled(false);
    }

    private void showWifiSendError() {
        sendErrorLayout.setVisibility(View.VISIBLE);
        retryBtn.setVisibility(View.VISIBLE);
        WifiConnectionManager manager = WifiConnectionManager.getInstance(getApplicationContext());
        // If the phone has left the device's Wi-Fi, a disconnect dialog is shown as well as the
        // send-error panel.
        if (!manager.isConnectedWifi(devWifi.getSsid())) {
            IpcCommonUtils.showDisconnectWifiDialog(this, TAG,
                    BaseAddDeviceProducer.getInstance().getDeviceType());
        }
    }

    @Override
    public void onAddFailed(String errorMsg) {
        // Stored before the base handling, so a later retry takes the startAdd path.
        lastErrorCode = -6;
        super.onAddFailed(errorMsg);
        addFailBtn.setVisibility(View.VISIBLE);
        showConnectWifiDialog();
    }

    @Override
    public void onConnectFailed(int errorCode) {
        // The error layout is made visible before the base handler runs, and the normal and tip
        // panels are reset before a panel is chosen by error code.
        addingLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);

        super.onConnectFailed(errorCode);

        lastErrorCode = errorCode;

        normalLayout.setVisibility(View.VISIBLE);
        errorTipLayout.setVisibility(View.GONE);

        // -5 shows the tips and the Wi-Fi dialog, -4 the send error, -3 the DHCP error, -2
        // password entry, and any other code only the tips.
        switch (errorCode) {
            case -5:
                showTipLayout();
                showConnectWifiDialog();
                break;
            case -4:
                showWifiSendError();
                break;
            case -3:
                showDhcpError();
                break;
            case -2:
                showPasswordEnter();
                break;
            default:
                showTipLayout();
                break;
        }
    }

    @Override
    public void showAddingLayout() {
        addingLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);

        // A running connect animation is ended, and the progress bar is animated from its current
        // value to 100 over 1000 ms before the reset. For example, 40 climbs to 100 in one second.
        // With no running animation the reset happens at once.
        if  (connectWifiAnimator != null && connectWifiAnimator.isRunning()) {
            connectWifiAnimator.end();

            ObjectAnimator objectAnimator = ObjectAnimator.ofInt(progressBar, "progress", progressBar.getProgress(), 100);
            objectAnimator.setDuration(1000);
            objectAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    resetAddingState();
                }
            });
            objectAnimator.start();
        } else {
            resetAddingState();
        }
    }

    @Override
    public void onDeviceAdded(long deviceId) {
        // The adding layout comes back into view before the base success handling and the move to
        // the cloud-tip screen.
        addingLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);

        super.onDeviceAdded(deviceId);

        showCloudTip(deviceId);
    }

    private void showCloudTip(long deviceId) {
        // Releases the presenter before the cloud-tip screen opens for the new device and add
        // method.
        presenter.release();
        AddSuccessCloudTipActivity.start(this, deviceId, addMethod);
    }

    public static void launchWithWifi(Activity activity, int addType, TPWifiScanResult wifiToConnect, TPWifiScanResult devWifi) {
        Intent intent = new Intent(activity, SoftApAddingActivity.class);
        intent.putExtra("extra_list_type", addType);
        intent.putExtra(EXTRA_WIFI_TO_CONNECT, wifiToConnect);
        intent.putExtra(EXTRA_DEV_WIFI, devWifi);
        activity.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.title_bar_left_back_iv:
                onBackPressed(); break;
            case R.id.onboarding_device_add_confirm_btn:
                onConfirmClicked(); break;
            case R.id.onboarding_device_add_retry_btn:
                onRetryClicked(); break;
            case R.id.softap_add_fail_btn:
                // The fail button reconnects with an empty password on the stored port and type,
                // then returns the screen to the adding state.
                presenter.connectDevice(BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().devPort, "",
                        BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().devType);
                resetAddingState();
                break;
            default: break;
        }
    }

    @Override
    public void resetAddingState() {
        // The adding duration is set to 60 before the base reset runs, and the adding layout and
        // hidden fail button are restored with it.
        addingDurationS = 60;

        addingLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);

        addFailBtn.setVisibility(View.GONE);

        super.resetAddingState();
    }

    @Override
    public void updateVoiceTip() {
        // The adding layout is shown again before the base updates the voice tip.
        addingLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        super.updateVoiceTip();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the add after the base teardown so no presenter work outlives the screen.
        presenter.cancelAdd();
    }
}
