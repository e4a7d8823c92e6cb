/*
 * Asks the signed-in user to re-enter the account password. Once the cloud accepts it, it requests
 * an email verification code and opens MineAccountVerifyEmailActivity to finish the step. The
 * integer extra account_safety_verify_2fa chooses the hint text and which code request is sent,
 * and it is passed on to the next screen. The work is asynchronous: verifyPassword and
 * requestEmailVerifyCode each store a request id, and onAppEvent matches incoming events against
 * those ids to move to the next stage. Whatever the email screen returns, this activity passes OK
 * or CANCELED back to its caller and closes.
 */
package com.jaltatia.ipc.ui.mine;

import com.jaltatia.ipc.app.IPCApplication;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.bean.AccountBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TPCommonEditText;
import com.jaltatia.ipc.common.TPCommonEditTextCombine;
import com.jaltatia.ipc.common.TPEditTextValidator;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.common.UniversalDialog;
import com.jaltatia.ipc.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.ui.account.AccountAutoCompleteView;
import com.jaltatia.ipc.ui.login.PasswordResetActivity;
import com.jaltatia.ipc.util.EmailValidator;
import com.jaltatia.ipc.util.IpcCommonUtils;
import com.jaltatia.vigi.R;

public class MineAccountSafetyVerifyAccountActivity extends BaseActivity {

    /**
     * Set from the account_mfa_after_login extra. When true, closing through the title bar asks
     * for confirmation first, and the flag is forwarded to the email screen only for verify type
     * 1.
     */
    private boolean mfaAfterLogin = false;

    /**
     * Ids of the outstanding cloud requests. onAppEvent compares event.id against them to tell a
     * password-check reply from a code-request reply; both are 0 until a request is made.
     */
    private int checkPasswordReqId;
    private int emailVcReqId;

    /**
     * Chooses the flow: 0, 1 and 2 each pick their own hint and code request, and any other value
     * gets an empty hint and no request. It stays 0 when the intent has no extras at all.
     */
    private int verifyType;

    /**
     * Read from the app context, not the intent. Used for the password check and the reset screen,
     * and shown in the account field when it is a valid email.
     */
    private String username;

    private AccountAutoCompleteView emailView;
    private TPCommonEditTextCombine passwordEditCombine;

    /**
     * Copy of the password field's text, refreshed on every edit; verifyPassword reads this copy.
     */
    private String password;

    private Button closeButton;
    private TextView forgetPwdTextView;
    private TextView hintTextView;

    /**
     * Routes app-wide events to onAppEvent. It is registered in onCreate and unregistered in
     * onDestroy, so replies stop arriving once the activity is gone.
     */
    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            onAppEvent(event);
        }
    };

    /**
     * A null account shows nothing. The message includes the account's locked minutes, and the
     * negative button opens the password reset screen.
     */
    private void showAccountLockedDialog(AccountBean accountBean) {
        if (accountBean == null) {
            return;
        }
        showCancelableDialog(getString(R.string.account_hint_locked_new, accountBean.getLockedMinutes()), R.string.common_known,
                R.string.account_forget_pwd, null, new UniversalDialog.NegativeClickListener() {
                    @Override
                    public void onClick(UniversalDialog dlg) {
                        goToPasswordReset();
                    }
                }, true);
    }

    private void startVerifyEmailActivity() {
        // Copies verifyType into the extra and sends any value outside 0 to 2 as -1; for example,
        // verifyType 7 goes out as -1. Started for result with code 205 so onActivityResult can
        // recognise the reply.
        Intent intent = new Intent(this, MineAccountVerifyEmailActivity.class);
        switch (verifyType) {
            case 0:
                intent.putExtra("account_safety_verify_2fa", 0);
                break;
            case 1:
                intent.putExtra("account_safety_verify_2fa", 1);
                if (mfaAfterLogin) {
                    intent.putExtra("account_mfa_after_login", true);
                }
                break;
            case 2:
                intent.putExtra("account_safety_verify_2fa", 2);
                break;
            default:
                intent.putExtra("account_safety_verify_2fa", -1);
                break;
        }
        startActivityForResult(intent, 205);
    }

    private void initInputViews() {
        this.emailView = (AccountAutoCompleteView) findViewById(R.id.verify_account_email_tv);
        this.emailView.setUnderLineVisibility(View.GONE);
        this.emailView.setLeftHintText(null, ContextCompat.getColor(this, R.color.text_black_87));
        this.emailView.setNormalMode(this);
        this.emailView.setPackUpIvVisibility(View.GONE);
        this.emailView.getAutocompleteView().setInputType(0x0020);
        // The account field only displays the current username; it is disabled, so the password is
        // the only input.
        this.emailView.setEnabled(false);
        this.emailView.resetTextColor();

        this.passwordEditCombine = (TPCommonEditTextCombine) findViewById(R.id.verify_account_email_password_tv);
        this.passwordEditCombine.setUnderHintWithStates(true, null, R.drawable.device_add_password_show_off);
        this.passwordEditCombine.getClearEditText().setHint(R.string.account_hint_password);
        this.passwordEditCombine.setEnabled(true);
        this.passwordEditCombine.requestFocus();
        this.passwordEditCombine.setEditorActionListener((v, actionId, event) -> onPasswordEditorAction(v, actionId, event));
        this.passwordEditCombine.setTextChanger(new TPCommonEditText.TextChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {
                // Each edit clears an earlier error hint and enables the confirm button only while
                // the password is non-empty, so the button never sends an empty password.
                password = passwordEditCombine.getText();
                passwordEditCombine.hideUnderHint();
                closeButton.setEnabled(!TextUtils.isEmpty(password));
            }
        });
    }

    private void loadIntentData() {
        username = IPCApplication.instance.getAppContext().getUsername();
        // With no extras, verifyType keeps its field default of 0. With extras but no
        // account_safety_verify_2fa key it becomes -1, which getVerifyHintText maps to an empty
        // hint.
        if (getIntent().getExtras() != null) {
            verifyType = getIntent().getExtras().getInt("account_safety_verify_2fa", -1);
            mfaAfterLogin = getIntent().getExtras().getBoolean("account_mfa_after_login", false);
        }
    }

    private void initViews() {
        TitleBar titleBar = findViewById(R.id.verify_account_password_title);
        titleBar.getLeftIv().setVisibility(View.GONE);
        titleBar.setCenterTitle(getString(R.string.account_verify_code_title));
        titleBar.setBarBackgroundColor(getResources().getColor(R.color.common_menu_bg))
                .setDividerVisibility(View.GONE)
                .setRightImage(R.drawable.ic_close_black, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // After a login-time MFA prompt, leaving needs an extra confirmation. The
                        // dialog's handler dismisses it and finishes whatever tag it gets.
                        if (mfaAfterLogin) {
                            TipsDialog.newInstance(getString(R.string.account_login_device_turn_on_mfa_dialog_content),
                                    null, false, true)
                                    .setButtonText(2, MineAccountSafetyVerifyAccountActivity.this.getString(R.string.common_confirm))
                                    .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                                        @Override
                                        public void onButtonClickListener(int tag, TipsDialog tipsDialog) {
                                            tipsDialog.dismiss();
                                            finish();
                                        }
                                    })
                                    .show(getSupportFragmentManager(), "");
                        } else {
                            finish();
                        }
                    }
                });

        closeButton = findViewById(R.id.two_step_verify_account_close_btn);
        // Stays disabled until the text watcher sees a non-empty password.
        closeButton.setEnabled(false);
        closeButton.setOnClickListener(v -> onCloseButtonClick(v));

        initInputViews();
        // The username is shown only if it passes email validation; otherwise the field stays
        // empty.
        if (EmailValidator.isValid(this.username)) {
            emailView.setText(this.username);
            emailView.setSelection(username.length());
        }
        forgetPwdTextView = findViewById(R.id.account_mfa_close_forget_pwd_tv);
        forgetPwdTextView.setOnClickListener(v -> onForgetPwdClick(v));

        hintTextView = findViewById(R.id.verify_account_hint);
        hintTextView.setText(getVerifyHintText());
    }

    private static void onTipsDialogConfirm(int tag, TipsDialog tipsDialog) {
        // Only tag 2 dismisses the dialog; it falls through to the shared break, and other tags
        // leave the dialog open.
        switch (tag) {
            case 2:
                tipsDialog.dismiss();
            default:
                break;
        }
    }

    private void onPasswordEditorAction(TextView v, int actionId, KeyEvent event) {
        // The keyboard action verifies only when the button is enabled, which means a password was
        // typed; otherwise it just hides the keyboard.
        this.closeButton.requestFocusFromTouch();
        if (this.closeButton.isEnabled()) {
            verifyPassword();
        } else {
            DeviceUtils.hideKeyboard(this, v);
        }
    }

    private void onCloseButtonClick(View v) {
        verifyPassword();
    }

    private void onForgetPwdClick(View v) {
        goToPasswordReset();
    }

    private void verifyPassword() {
        closeButton.setFocusable(true);
        closeButton.requestFocusFromTouch();
        TPEditTextValidator.SanityCheckResult sanityCheckResult;
        int reqId;
        DeviceUtils.hideKeyboard(this, passwordEditCombine.getClearEditText());
        // A local check runs before any network call. A negative errorCode becomes a login error
        // message under the password field, and nothing is sent.
        sanityCheckResult = IPCApplication.instance.getAppContext().cloudSanityCheck(password, "cloudPassword", "login");
        if (sanityCheckResult.errorCode < 0) {
            String promptMsg = IpcCommonUtils.getLoginErrorMessage(this, sanityCheckResult.errorCode, sanityCheckResult.errorMsg);
            passwordEditCombine.showAlert(promptMsg, R.color.white);
            return;
        }
        if (DeviceUtils.isNetworkConnected(this)) {
            // The id is stored before its sign is checked. A negative id means no request was
            // issued and is shown as a toast; otherwise the loading dialog stays up until
            // onAppEvent gets the matching reply.
            reqId = IPCApplication.instance.getAppContext().cloud2ReqCheckPassword(username, password);
            checkPasswordReqId = reqId;
            if (reqId < 0) {
                showWarningToast(IPCApplication.instance.getAppContext().getErrorMessage(reqId));
                return;
            }
            showLoadingDialog(null);
        } else {
            showWarningToast(getString(R.string.common_network_disconnected));
        }
    }

    private void goToPasswordReset() {
        Intent intent = new Intent(this, PasswordResetActivity.class);
        // Passes the current username so the reset screen works on the same account.
        intent.putExtra("account_id", username);
        startActivity(intent);
    }

    private String getVerifyHintText() {
        switch (verifyType) {
            case 0:
                return getString(R.string.account_verify_account_content_close_2fa);
            case 1:
                return getString(R.string.account_verify_account_content_open_2fa);
            case 2:
                return getString(R.string.account_verify_account_content_change_email);
            default:
                return "";
        }
    }

    private void requestEmailVerifyCode() {
        // Each verify type calls its own cloud request. A negative id is shown as an error toast;
        // otherwise the loading dialog waits for the reply event.
        switch (verifyType) {
            case 0:
                emailVcReqId = IPCApplication.instance.getAppContext().cloud2ReqEmailVC4DisableMFA();
                break;
            case 1:
                emailVcReqId = IPCApplication.instance.getAppContext().cloud2ReqEmailVC4EnableMFA();
                break;
            case 2:
                emailVcReqId = IPCApplication.instance.getAppContext().cloud2GetOldMFAEmailVC();
                break;
            default:
                break;
        }
        if (emailVcReqId < 0) {
            showWarningToast(IPCApplication.instance.getAppContext().getErrorMessage(emailVcReqId));
            return;
        }
        showLoadingDialog(null);
    }

    private void onAppEvent(IPCAppEvent.AppEvent event) {
        // Password-check replies report success as param0 == 0 and put the failure code in lparam.
        // -20661 opens the locked dialog and -20601 the incorrect-password handling; any other
        // code only closes the loading dialog.
        if (checkPasswordReqId == event.id) {
            dismissLoadingDialog();
            if (event.param0 == 0) {
                requestEmailVerifyCode();
            } else {
                if (event.lparam == -20661) {
                    showAccountLockedDialog(IPCApplication.instance.getAppContext().AppConfigGetLatestLoginAccount());
                } else if (event.lparam == -20601) {
                    onPasswordIncorrect(true);
                }
            }
        } else if (emailVcReqId == event.id) {
            // Code-request replies put the failure code in param1. -21001 and -20662 get a dialog
            // with the too-many-codes string formatted with 24; other codes get a toast with the
            // app context's message for that code.
            dismissLoadingDialog();
            if (event.param0 == 0) {
                startVerifyEmailActivity();
            } else {
                if (event.param1 == -21001 || event.param1 == -20662) {
                    TipsDialog.newInstance(getString(R.string.receive_code_time_too_much_content, 24), "", true, true)
                            .setButtonText(2, getResources().getString(R.string.common_ok))
                            .setButtonClickListener((tag, tipsDialog) -> onTipsDialogConfirm(tag, tipsDialog))
                            .show(getSupportFragmentManager(), "");
                } else {
                    showWarningToast(IPCApplication.instance.getAppContext().getErrorMessage(event.param1));
                }
            }
        }
    }

    /**
     * Always marks the field as wrong and resets its underline color. With 0 attempts left the
     * account is shown as locked. At 1 or fewer, a warning gives the remaining and total attempts:
     * 1 remaining and 4 failed gives 1 and 5, plus the lock time. Above 1, only the inline alert
     * appears.
     */
    private void onPasswordIncorrect(Boolean showRemainAttempts) {
        passwordEditCombine.showAlert(getString(R.string.account_pwd_incorrect), R.color.white);
        passwordEditCombine.getUnderLine().setBackgroundColor(getResources().getColor(R.color.underline_edittext_underline_normal));
        if (showRemainAttempts) {
            AccountBean accountBean = IPCApplication.instance.getAppContext().AppConfigGetLatestLoginAccount();
            if (accountBean != null) {
                int remainAttempts = accountBean.getRemainAttempts();
                if (remainAttempts == 0) {
                    showAccountLockedDialog(accountBean);
                } else if (remainAttempts <= 1) {
                    showCancelableDialog(getString(R.string.login_hint_remain_attempts, remainAttempts, remainAttempts + accountBean.getFailedAttempts(),
                            accountBean.getLockedMinutes()), R.string.common_known, 0, null, null, false);
                }
            }
        }
    }

    @Override
    @ColorRes
    protected int getStatusBarColor() {
        return R.color.common_menu_bg;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any reply to code 205 other than RESULT_OK, and any other request code, is passed up as
        // RESULT_CANCELED; either way this activity closes.
        if (requestCode == 205
                && resultCode == RESULT_OK) {
            setResult(RESULT_OK, new Intent(this, MineAccountSafetyActivity.class));
            finish();
        } else {
            setResult(RESULT_CANCELED, new Intent(this, MineAccountSafetyActivity.class));
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_account_safety_verify_account);

        // Registered before the views are built, so the handler is in place before user input can
        // send any request.
        IPCApplication.instance.getAppContext().registerEventListener(appEventHandler);

        loadIntentData();
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Paired with the registration in onCreate.
        if (appEventHandler != null) {
            IPCApplication.instance.getAppContext().unregisterEventListener(appEventHandler);
        }
        super.onDestroy();
    }
}
