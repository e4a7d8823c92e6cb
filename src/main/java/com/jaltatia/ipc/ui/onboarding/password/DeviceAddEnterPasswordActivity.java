/*
 * Base screen for entering a device password during onboarding. onCreate calls initArguments,
 * where subclasses also assign presenter, and then initViews, which wires the title bar, the
 * confirm view, and the name and password fields. Submitting uses the last sanity-check result as
 * a gate and hands the password and port to presenter.submitPassword. The presenter reports back
 * through onCancel, hideLoading, showSuccess and showError. onDestroy releases the presenter, so
 * every subclass must assign one.
 */
package com.jaltatia.ipc.ui.onboarding.password;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.app.PreferenceUtils;
import com.jaltatia.ipc.bean.DeviceBeanFromOnvif;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.FocusScrollHelper;
import com.jaltatia.ipc.common.TPCommonEditText;
import com.jaltatia.ipc.common.TPCommonEditTextCombine;
import com.jaltatia.ipc.common.TPEditTextValidator;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.common.UniversalDialog;
import com.jaltatia.ipc.ui.about.AboutWebActivity;
import com.jaltatia.ipc.ui.onboardingv2.base.DeviceAddBaseActivity;
import com.jaltatia.ipc.ui.onboardingv2.selectmethod.deviceadd.DeviceAddEntranceActivity;
import com.jaltatia.ipc.util.InputValidator;
import com.jaltatia.ipc.util.IpcCommonUtils;
import com.jaltatia.vigi.R;

public abstract class DeviceAddEnterPasswordActivity extends DeviceAddBaseActivity implements PasswordContract.PasswordView {
    private static final String TAG = DeviceAddEnterPasswordActivity.class.getSimpleName();

    protected final static String EXTRA_PWD_ERR_REMAIN_TIME = "pwd_err_remain_time";
    /**
     * A remaining count of 9 (10 - 1) makes showRemainTimeTip stay silent.
     */
    public static final int PASSWORD_ERROR_LIMIT = 10;
    /**
     * Remaining counts from 1 up to this value get a countdown tip; other counts get the generic
     * error text.
     */
    protected static final int REMAIN_TIME_TIP_LIMIT = 3;

    protected TPCommonEditTextCombine nameEdit;
    protected TPCommonEditTextCombine passwordEdit;
    protected TitleBar titleBar;
    protected TextView confirmView;

    protected PasswordContract.PasswordPresenter presenter;
    protected int httpsVersion;
    protected int httpsPort;
    protected DeviceBeanFromOnvif onvifDevice;

    // 监听控件初始化完毕的时间，用于输入框滚动到可视区域
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private FocusScrollHelper keyboardHelper;
    private int pwdErrRemainTime;
    /**
     * Holds the result of the most recent validator run on the password field. submitPassword
     * refuses to send while its error code is negative.
     */
    private TPEditTextValidator.SanityCheckResult sanityCheckResult;

    private boolean hasRequestedFocus = false;
    /**
     * Tracks password focus so the global layout listener rescrolls only while the password field
     * is focused.
     */
    private boolean passwordFocused = true;

    @Override
    protected boolean shouldFitSystemWindows() {
        return true;
    }

    /**
     * Reads the launch extras; subclasses call this first and then assign presenter.
     */
    protected void initArguments() {
        addMethod = getIntent().getIntExtra("extra_list_type", -1);
        httpsVersion = getIntent().getIntExtra("extra_https_version", 0);
        httpsPort = getIntent().getIntExtra("extra_https_port", 0);
        onvifDevice = getIntent().getParcelableExtra("bundle_onvif_device_bean");
        pwdErrRemainTime = getIntent().getIntExtra("pwd_err_remain_time", 0);
        sanityCheckResult = null;
        // A missing or non-positive port is derived from the HTTPS version: version 1 gives 443
        // and anything else gives 80. Launching with version 1 and port 0 therefore yields 443.
        if (httpsPort <= 0) {
            httpsPort = (httpsVersion == 1 ? 443 : 80);
        }
        DeviceAddEntranceActivity instance = DeviceAddEntranceActivity.instance;
        if(null != instance){
            instance.setStatusBarHeight(httpsPort);
        }
    }

    private void initPasswordInput() {
        passwordEdit.setTitleStates(getString(R.string.account_hint_password), true, R.drawable.device_add_password_show_off);
        passwordEdit.setPasswordMode(null, 0);

        // Validation errors are not shown while the user types.
        passwordEdit.setShowRealTimeErrorMsg(false);
        passwordEdit.setValidator(new TPEditTextValidator() {
            @Override
            public SanityCheckResult validate(TPCommonEditText editText, String inputText) {
                // The app context checks the text as a login password, and the result is cached
                // for submitPassword.
                SanityCheckResult result = IPCApplication.instance.getAppContext().devSanityCheck(inputText,
                        "password", "null", "login");
                sanityCheckResult = result;
                return result;
            }
        });

        passwordEdit.setEditorActionListener(new TPCommonEditTextCombine.EditorActionCallback() {
            @Override
            public void onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // The keyboard action submits when either submit control is enabled and otherwise
                // only hides the keyboard.
                if (titleBar.getRightText().isEnabled() || confirmView.isEnabled()) {
                    submitPassword();
                } else {
                    DeviceUtils.hideSoftKeyboard(DeviceAddEnterPasswordActivity.this);
                }
            }
        });


        passwordEdit.setTextChanger(new TPCommonEditText.TextChangeListener() {
            @Override
            public void afterTextChanged(Editable editable) {
                // The done text needs both fields non-empty, while the confirm view also needs the
                // password to pass isValidPassword. Each listener checks the other field as well,
                // so editing either field updates both controls.
                titleBar.getRightText().setEnabled(!editable.toString().equals("") && !nameEdit.getText().equals(""));
                confirmView.setEnabled(InputValidator.isValidPassword(passwordEdit.getText()) && !nameEdit.getText().equals(""));
            }
        });
        passwordEdit.setFocusChanger(new TPCommonEditText.FocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                passwordFocused = hasFocus;
                keyboardHelper.setPanelVisible(hasFocus);
            }
        });
        passwordEdit.getClearEditText().setFocusable(true);
        passwordEdit.getClearEditText().requestFocusFromTouch();
        // layoutListener must already exist here; initViews creates it before calling this method.
        passwordEdit.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    protected void initNameInput() {
        nameEdit.setTitleStates(getString(R.string.face_album_person_name), true, 0);
        // The name defaults to "admin" and is disabled, so only the password is entered on the
        // base screen.
        nameEdit.setTextAndHint("admin", 0);
        nameEdit.setEnabled(false);

        nameEdit.setEditorActionListener(new TPCommonEditTextCombine.EditorActionCallback() {
            @Override
            public void onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (titleBar.getRightText().isEnabled() || confirmView.isEnabled()) {
                    submitPassword();

                } else {
                    DeviceUtils.hideSoftKeyboard(DeviceAddEnterPasswordActivity.this);
                }
            }
        });
        nameEdit.setTextChanger(new TPCommonEditText.TextChangeListener() {
            @Override
            public void afterTextChanged(Editable editable) {
                titleBar.getRightText().setEnabled(!editable.toString().equals("") && !passwordEdit.getText().equals(""));
                // Mirrors the password listener, except that the confirm view requires a valid
                // name length.
                confirmView.setEnabled(InputValidator.isValidNameLength(nameEdit.getText()) && !passwordEdit.getText().equals(""));
            }
        });
    }

    protected void initViews() {
        // title bar
        titleBar = findViewById(R.id.device_enter_password_bar);
        titleBar.setRightText(getString(R.string.common_done), this)
                .setLeftImage(R.drawable.close, this)
                .setDividerVisibility(View.INVISIBLE);

        TextView rightTextView = (TextView) titleBar.getRightText();
        rightTextView.setTextColor(getResources().getColorStateList(R.color.selector_common_titlebar_text_color));
        // Both submit controls start disabled until a text listener enables them.
        titleBar.getRightText().setEnabled(false);

        confirmView = findViewById(R.id.device_pwd_common_confirm_tv);
        confirmView.setEnabled(false);
        confirmView.setOnClickListener(this);

        nameEdit = findViewById(R.id.device_add_name_enter_edt);
        passwordEdit = findViewById(R.id.device_add_password_enter_edt);

        // The helper and the listener are created before initPasswordInput, which registers the
        // listener and uses the helper from its focus callback.
        keyboardHelper = new FocusScrollHelper(this);
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (passwordFocused) {
                    keyboardHelper.refresh();
                }
            }
        };
        keyboardHelper.bindCombine(passwordEdit);

        initPasswordInput();
        initNameInput();

        // With no recorded failed attempts, both the remaining-attempts tip and the
        // forgot-password listener are skipped.
        if (pwdErrRemainTime <= 0) {
            return;
        }

        // A count of 2 shows a tip at once and wires the link; a count of 5 only wires the link.
        if (pwdErrRemainTime <= REMAIN_TIME_TIP_LIMIT) {
            showRemainTimeTip(pwdErrRemainTime);
        }

        TextView forgetPasswordTv = this.findViewById(R.id.device_add_password_forget_tv);
        forgetPasswordTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogWithCallbacks(R.string.device_pwd_tip_forgot_pwd,
                        R.string.common_learn_more, R.string.common_cancel,
                        new UniversalDialog.PositiveClickListener() {
                            @Override
                            public void onClick(UniversalDialog dialog) {
                                int type = getDeviceType();
                                // Device type 1 selects a different help page from all other
                                // types.
                                String url = type == 1
                                        ? "https://www.tp-link.com/support/faq/2871/?app=vigi"
                                        : "https://www.tp-link.com/support/faq/2870/?app=vigi";
                                openForgotPwdPage(url);
                            }
                        }, null);
            }
        });
    }

    private void openForgotPwdPage(String url) {
        // The web screen receives its title and URL through intent extras.
        Intent intent = new Intent(this, AboutWebActivity.class);
        intent.putExtra("extra_toolbar_title",
                getString(R.string.common_forgot_password));
        intent.putExtra("extra_web_url", url);
        startActivity(intent);
    }

    public void submitPassword() {
        //Close keyboard
        DeviceUtils.requestFocusAndHideKeyboard(titleBar, this);

        // The typed password is stored under "last_pwd_record" before the sanity gate runs.
        PreferenceUtils.putString(getApplicationContext(), "last_pwd_record",
                passwordEdit.getText());

        // The validator fills this field while the user types, and a negative error code ends the
        // submit without reaching the presenter.
        if (sanityCheckResult.errorCode < 0) {
            return;
        }

        // Sends the port derived in initArguments.
        presenter.submitPassword(passwordEdit.getText(), httpsPort);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_add_enter_password);
        // initArguments must run first, because initViews reads pwdErrRemainTime.
        initArguments();
        initViews();
    }

    protected void showRemainTimeTip(int remainTime) {
        if (remainTime == PASSWORD_ERROR_LIMIT - 1) {
            return;
        }
        String tip;
        // 若剩余次数在提示范围内，则提示剩余时间，否则输入密码错误提示
        if (remainTime > 0 && remainTime <= REMAIN_TIME_TIP_LIMIT) {
            // A count of 2 gives the countdown tip with "2"; a count of 0 or 5 gives the generic
            // password error.
            tip = getString(R.string.device_add_remain_time_tip, String.valueOf(remainTime));
        } else {
            tip = getString(R.string.device_add_password_error_tips);
        }

        showWarningToast(tip);
    }

    @Override
    public void showSuccess(IPCAppEvent.AppEvent event) {

    }

    @Override
    public void showError(int errorCode, IPCAppEvent.AppEvent event) {
        if (event != null) {
            // With an event, account errors carry the remaining count as a digit character in
            // buffer[0], and other errors are looked up by param1. Without an event, as when no
            // request could be issued, errorCode itself is looked up.
            if (IpcCommonUtils.isAccountErrorEvent(event)) {
                int remainTime = event.buffer[0] - '0';
                showRemainTimeTip(remainTime);
            } else {
                showWarningToast(IPCApplication.instance.getAppContext().getErrorMessage(event.param1));
            }
        } else {
            showWarningToast(IPCApplication.instance.getAppContext().getErrorMessage(errorCode));
        }
    }

    @Override
    public void onCancel() {
        // The presenter calls this once a request has been issued, and the loading dialog stays up
        // until hideLoading.
        showLoadingDialog(null);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.title_bar_left_back_iv) {
            onBackPressed();
        } else if (id == R.id.title_bar_right_tv || id == R.id.device_pwd_common_confirm_tv) {
            submitPassword();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        passwordEdit.getClearEditText().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        // Releasing the presenter ends its event handling; presenter must have been set in
        // initArguments.
        presenter.release();
    }

    /**
     * Chooses the forgot-password page; each subclass takes the type from its own source.
     */
    public abstract int getDeviceType();
}
