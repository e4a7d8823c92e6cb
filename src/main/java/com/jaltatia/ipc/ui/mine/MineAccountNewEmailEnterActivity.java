/*
 * Collects a new email address for multi-factor verification, asks the cloud to send a code to it,
 * and on success opens the email verification screen with that address. Every edit stores the text
 * in newEmail, hides the under hint and re-evaluates the submit button. The event handler is
 * registered in onCreate and removed in onDestroy. It matches replies by the stored request id,
 * and a failure shows either a too-many-codes dialog or an error toast.
 */
package com.jaltatia.ipc.ui.mine;

import com.jaltatia.ipc.app.IPCApplication;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Button;

import androidx.annotation.ColorRes;

import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TPCommonEditText;
import com.jaltatia.ipc.common.TPCommonEditTextCombine;
import com.jaltatia.ipc.common.TPEditTextValidator;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.foundation.dialog.TipsDialog;
import com.jaltatia.vigi.R;

public class MineAccountNewEmailEnterActivity extends BaseActivity {

    private TPCommonEditTextCombine emailInput;
    private Button closeButton;
    private TPEditTextValidator.SanityCheckResult emailCheckResult = null;
    /**
     * Id of the last code request; events with any other id are ignored.
     */
    private int verifyRequestId;

    /**
     * Null until the first text change; because the submit button starts disabled,
     * requestEmailCode only runs after this has been set.
     */
    private String newEmail;

    private IPCAppEvent.AppEventHandler eventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent appEvent) {
            onAppEvent(appEvent);
        }
    };


    @Override
    @ColorRes
    protected int getStatusBarColor() {
        return R.color.common_menu_bg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_account_new_email_enter);
        IPCApplication.instance.getAppContext().registerEventListener(eventHandler);
        initData();
        initViews();
    }

    @Override
    protected void onDestroy() {
        if (eventHandler != null) {
            IPCApplication.instance.getAppContext().unregisterEventListener(eventHandler);
        }
        super.onDestroy();
    }

    private void initData() {

    }

    private void initViews() {
        TitleBar  titleBar = (TitleBar) findViewById(R.id.enter_new_email_titlebar);
        titleBar.getLeftIv().setVisibility(View.GONE);
        titleBar.setCenterTitle(getString(R.string.account_verify_code_title));
        titleBar.setBarBackgroundColor(getResources().getColor(R.color.common_menu_bg))
                .setDividerVisibility(View.GONE).setRightImage(R.drawable.ic_close_black, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close icon finishes without setting a result, unlike the success path.
                finish();
            }
        });

        closeButton = (Button) findViewById(R.id.two_step_verify_account_close_btn);
        // The button stays disabled until afterTextChanged reports non-empty text.
        closeButton.setEnabled(false);
        closeButton.setOnClickListener(this::onSubmitClicked);
        emailInput = (TPCommonEditTextCombine) findViewById(R.id.verify_account_email_tv);
        emailInput.setUnderHintWithStates(true, null, Color.TRANSPARENT);
        emailInput.getClearEditText().setHint(R.string.account_hint_email);
        emailInput.setTextChanger(new TPCommonEditText.TextChangeListener() {
            @Override
            public void afterTextChanged(Editable editable) {
                newEmail = emailInput.getText();
                emailInput.hideUnderHint();
                updateSubmitState();
            }
        });
        emailInput.requestFocus();
    }

    private static void onTipDialogResult(int which, TipsDialog dialog) {
        if (which == 2) {
            dialog.dismiss();
        }
    }

    private void onSubmitClicked(View view) {
        requestEmailCode();
    }

    private void requestEmailCode() {
        verifyRequestId = IPCApplication.instance.getAppContext().cloud2GetNewMFAEmailVC(newEmail);
        // Only a positive id counts as sent. Zero or a negative value shows the error message for
        // that value and opens no loading dialog.
        if (verifyRequestId > 0) {
            showLoadingDialog(null);
        } else {
            showWarningToast(IPCApplication.instance.getAppContext().getErrorMessage(verifyRequestId));
        }
    }

    private void updateSubmitState() {
        closeButton.setEnabled(!newEmail.isEmpty());
    }

    private void onAppEvent(IPCAppEvent appEvent) {
        if (appEvent.id == verifyRequestId) {
            dismissLoadingDialog();
            if (appEvent.param0 == 0) {
                navigateToVerify();
            } else {
                // On failure, param1 carries the error code that selects the dialog or the toast
                // text.
                switch (appEvent.param1) {
                    // 验证码发送次数过多
                    case -21001:
                    case -20662:
                        // Both codes lead to the same dialog, whose text is formatted with the
                        // value 24; its OK button is index 2, which onTipDialogResult dismisses.
                        TipsDialog.newInstance(getString(R.string.receive_code_time_too_much_content, 24), "",
                                true, true).setButtonText(2, getResources().getString(R.string.common_ok))
                                .setButtonClickListener((which, dialog) -> onTipDialogResult(which, dialog))
                                .show(getSupportFragmentManager(), "");
                        break;
                    default:
                        // Any other code is turned into a message by the app context and shown as
                        // a toast, and the user stays on this screen to retry.
                        showWarningToast(IPCApplication.instance.getAppContext().getErrorMessage(appEvent.param1));
                        break;
                }
            }
        }
    }

    private void navigateToVerify() {
        Intent intent = new Intent(this, MineAccountVerifyEmailActivity.class);
        // The verification screen receives mode 4 and the address. Calling finish right after
        // startActivity removes this screen, so going back from verification does not return here.
        intent.putExtra("account_safety_verify_2fa", 4);
        intent.putExtra("account_safety_mfa_new_email", newEmail);
        startActivity(intent);
        finish();
    }
}
