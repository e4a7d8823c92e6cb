/*
 * Sends a password-reset mail request to the cloud for the address in the text field, then waits
 * for the app event that answers it, matched by request id. onCreate registers the event handler,
 * fills the field from the account_id extra and wires the send button. sendResetEmail issues the
 * request and shows a loading dialog. The handler closes that dialog and either confirms and
 * finishes, or toasts the error. onDestroy unregisters the handler.
 */
package com.jaltatia.ipc.ui.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.vigi.R;

/**
 * Forgotten account password: asks the cloud to mail a reset link to the account's address,
 * prefilled from the "account_id" extra.
 */
public class PasswordResetActivity extends BaseActivity {

    private EditText emailEt;
    /**
     * Id of the pending reset request; it starts at Integer.MIN_VALUE so no event matches before
     * the first send.
     */
    private int resetReqId = Integer.MIN_VALUE;

    private final IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            // Events for other requests reach this same handler, so only the one whose id equals
            // the last request id is handled.
            if (event.id != resetReqId) {
                return;
            }
            dismissLoadingDialog();
            // A param0 of 0 means success; on failure param1 carries the error code, which is
            // turned into text.
            if (event.param0 == 0) {
                // The screen finishes only when the confirmation dialog is dismissed, not when it
                // appears.
                showCancelableDialog(getString(R.string.password_reset_sent), R.string.common_ok, 0, dialog -> finish(), null, false);
            } else {
                showWarningToast(appContext.getErrorMessage(event.param1));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_reset);
        appContext.registerEventListener(appEventHandler);
        TitleBar titleBar = findViewById(R.id.password_reset_title_bar);
        titleBar.setLeftBackThemed(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).setCenterTitle(getString(R.string.password_reset_title));
        emailEt = findViewById(R.id.password_reset_email_et);
        emailEt.setText(getIntent().getStringExtra("account_id"));
        findViewById(R.id.password_reset_send_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendResetEmail();
            }
        });
    }

    private void sendResetEmail() {
        String email = emailEt.getText().toString().trim();
        // A blank or all-space field sends nothing and shows no message.
        if (TextUtils.isEmpty(email)) {
            return;
        }
        DeviceUtils.hideKeyboard(this, emailEt);
        resetReqId = appContext.cloud2ReqGetResetPasswordEmail(email, DeviceUtils.getTerminalUuid(this));
        // A negative id means the request was not issued and is itself the error code, so no
        // loading dialog is left waiting for an event.
        if (resetReqId < 0) {
            showWarningToast(appContext.getErrorMessage(resetReqId));
        } else {
            showLoadingDialog(null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        appContext.unregisterEventListener(appEventHandler);
    }
}
