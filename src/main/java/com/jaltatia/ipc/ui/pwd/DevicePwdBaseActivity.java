/*
 * Shared flow of the device password screens. onCreate runs onPreInit, sets the subclass layout,
 * runs initData and then initView, and only after that registers for app events, which arrive on
 * the main thread and go to onAppEvent. Each input field present in the layout copies its text
 * into devicePassword, deviceEmail or confirmPassword and reruns updateConfirmEnabled, so the
 * button always follows the latest input. Subclasses supply the layout and doConfirm, and may
 * override the validators or the event handling.
 */
package com.jaltatia.ipc.ui.pwd;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TPCommonEditTextCombine;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.util.InputValidator;
import com.jaltatia.vigi.R;

/**
 * Base of the device password screens: a password field, an optional confirm field, an optional
 * recovery email field and a confirm button that is enabled while the inputs are valid and match. Device replies arrive in onAppEvent.
 */
public abstract class DevicePwdBaseActivity extends BaseActivity {

    protected TitleBar titleBar;
    protected TPCommonEditTextCombine passwordEditText;
    protected TPCommonEditTextCombine emailEditText;
    protected TPCommonEditTextCombine confirmPasswordEditText;
    protected TextView confirmTextView;

    protected String devicePassword;
    protected String deviceEmail;
    protected String confirmPassword;

    /**
     * Kept in a field so the same instance is passed to register and to unregister.
     */
    private final IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            onAppEvent(event);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onPreInit();
        setContentView(getLayoutId());
        // initData runs before initView, so values a subclass reads from the intent (for example
        // deviceEmail) are already set when the inputs are filled in.
        initData();
        initView();
        appContext.registerEventListener(appEventHandler);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        appContext.unregisterEventListener(appEventHandler);
    }

    protected abstract int getLayoutId();

    /** Confirm button (or the keyboard action) was pressed with valid input. */
    protected abstract void doConfirm();

    /** Reads the intent before the layout is set. */
    protected void onPreInit() {
    }

    protected void initData() {
    }

    /**
     * A layout may leave out any of these views. findViewById then returns null and the matching
     * setup is skipped, and updateConfirmEnabled also drops that field's condition.
     */
    protected void initView() {
        titleBar = findViewById(R.id.title_bar);
        passwordEditText = findViewById(R.id.device_pwd_common_pwd_et);
        emailEditText = findViewById(R.id.device_pwd_common_email_et);
        confirmPasswordEditText = findViewById(R.id.device_pwd_common_confirm_pwd_et);
        confirmTextView = findViewById(R.id.device_pwd_common_confirm_tv);
        if (passwordEditText != null) {
            initPasswordEditText();
        }
        if (emailEditText != null) {
            initEmailEditText();
        }
        if (confirmPasswordEditText != null) {
            initConfirmPasswordEditText();
        }
        if (confirmTextView != null) {
            confirmTextView.setOnClickListener(v -> doConfirm());
            // Sets the button state before any text has changed.
            updateConfirmEnabled();
        }
    }

    protected void initPasswordEditText() {
        passwordEditText.setPasswordMode(devicePassword, R.string.account_hint_password);
        passwordEditText.setTextChanger(s -> {
            devicePassword = passwordEditText.getText();
            updateConfirmEnabled();
        });
    }

    /** The confirm field: its hint, and under it a note while it does not match the password. */
    protected void initConfirmPasswordEditText() {
        confirmPasswordEditText.setPasswordMode(null, R.string.register_hint_confirm_password);
        confirmPasswordEditText.setTextChanger(s -> {
            confirmPassword = confirmPasswordEditText.getText();
            // The note shows only when the confirm field holds text that differs from the
            // password; an empty confirm field hides it. This runs on confirm-field edits.
            // Password edits update the button through updateConfirmEnabled but leave the note as
            // it was.
            boolean mismatch = !TextUtils.isEmpty(confirmPassword) && !TextUtils.equals(devicePassword, confirmPassword);
            confirmPasswordEditText.getUnderHintTv().setVisibility(mismatch ? View.VISIBLE : View.GONE);
            confirmPasswordEditText.getUnderHintTv().setText(R.string.register_hint_password_not_match);
            updateConfirmEnabled();
        });
    }

    protected void initEmailEditText() {
        emailEditText.setTextAndHint(deviceEmail, R.string.account_hint_email);
        emailEditText.setTextChanger(s -> {
            deviceEmail = emailEditText.getText();
            updateConfirmEnabled();
        });
    }

    protected boolean isPasswordValid(String password) {
        return InputValidator.isNotEmpty(password);
    }

    protected boolean isEmailValid(String email) {
        return InputValidator.isValidEmail(email);
    }

    /**
     * All three checks must hold: the password is valid, the email is valid when the email field
     * exists, and the confirm text equals the password when that field exists. Example: on a
     * layout without an email field, password "abc" with confirm "abd" disables the button, and
     * changing confirm to "abc" enables it. TextUtils.equals counts two nulls as equal.
     */
    protected void updateConfirmEnabled() {
        if (confirmTextView != null) {
            confirmTextView.setEnabled(isPasswordValid(devicePassword)
                    && (emailEditText == null || isEmailValid(deviceEmail))
                    && (confirmPasswordEditText == null || TextUtils.equals(devicePassword, confirmPassword)));
        }
    }

    /**
     * Receives every app event, not only replies to this screen's requests. Subclasses must match
     * event.id against their own request ids.
     */
    protected void onAppEvent(IPCAppEvent.AppEvent event) {
    }
}
