/*
 * Second step of a login that needs multi-factor verification: the user types a code sent by app
 * push or by email, the screen checks it and then fetches the account's VMS cloud list. Each
 * request goes through the app context, which returns a request ID that is negative on an
 * immediate failure. The ID is kept in one of four fields, and results arrive later in
 * handleAppEvent, which routes them by matching event.id against those fields. A countdown
 * runnable reposts itself every second on the main looper and keeps resend disabled until 60
 * seconds after lastSendTime; onResume starts it and onPause stops it. A correct code leads to
 * requestVmsCloudList, whose result opens either the main screen or the VMS cloud login.
 */
package com.jaltatia.ipc.ui.mine;

import com.jaltatia.ipc.app.IPCApplication;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;

import com.jaltatia.datepickerlibrary.date.DateFormatUtils;
import com.jaltatia.ipc.app.PreferenceUtils;
import com.jaltatia.ipc.bean.AccountChangeEvent;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.UserBean;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.core.rx.RxBus;
import com.jaltatia.ipc.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.ui.login.VMSCloudLoginActivity;
import com.jaltatia.ipc.ui.main.MainActivity;
import com.jaltatia.vigi.R;

public class VerifyCodeAfterLoginActivity extends BaseActivity {
    private CodeEditText codeInput;
    private TextView hintView;
    private TextView resendCountdownView;
    private View resendLayout;
    private ImageView refreshIcon;
    private TextView errorMessageView;
    private TextView changeMethodView;
    private Button verifyBtn;

    /**
     * Epoch seconds of the last successful send. It is also set at creation, so the first resend
     * waits a full countdown.
     */
    public long lastSendTime;
    /**
     * IDs of pending requests; handleAppEvent compares each incoming event.id with these to choose
     * the branch.
     */
    private int resendCodeReqId;
    private int sendCodeReqId;
    private int vmsCloudListReqId;

    private String verifyCode;
    private int checkCodeReqId;
    /**
     * Registered in onCreate and unregistered in onDestroy; results are delivered on the main
     * thread.
     */
    private IPCAppEvent.AppEventHandler eventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            handleAppEvent(event);
        }
    };

    private Handler countdownHandler = new Handler(Looper.getMainLooper());

    /**
     * Remaining time comes from the clock at each tick rather than a counter, so a pause does not
     * skew it. For example, with lastSendTime 1000 and now 1015, count is 15, the label shows 45,
     * and the task reposts in 1000 ms; at now 1060, count is 60, resend is enabled and the loop
     * stops.
     */
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            long now = System.currentTimeMillis() / 1000;
            long count = now - lastSendTime;
            // A lastSendTime of 0 allows resend at once.
            if (lastSendTime == 0 || count >= RESEND_COUNTDOWN_SECONDS) {
                refreshIcon.setVisibility(View.VISIBLE);
                resendCountdownView.setText(getString(R.string.resend_code_nor));
                resendLayout.setEnabled(true);
                resendCountdownView.setEnabled(true);
                countdownHandler.removeCallbacks(this);
            } else {
                refreshIcon.setVisibility(View.GONE);

                resendLayout.setEnabled(false);
                resendCountdownView.setEnabled(false);
                resendCountdownView.setText(DateFormatUtils.format2(getString(R.string.resend_code), RESEND_COUNTDOWN_SECONDS - count));
                countdownHandler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Method the current code came from, VERIFY_TYPE_APP or VERIFY_TYPE_EMAIL. It is read from the
     * intent, with -1 when the extra is missing, and flipped by switchVerifyMethod.
     */
    private int verifyType;

    public static final int VERIFY_TYPE_APP = 1;
    public static final int VERIFY_TYPE_EMAIL = 2;
    private String mfaEmail;
    public static final int RESEND_COUNTDOWN_SECONDS = 60;

    private int startFromActivity;
    private int tabIndex;

    /**
     * event.param0 of 0 means success; otherwise param1 holds the error code that getErrorMessage
     * turns into text. Each branch first dismisses the loading dialog shown when the request was
     * made.
     */
    private void handleAppEvent(IPCAppEvent.AppEvent event) {
        if (event.id == checkCodeReqId) {
            dismissLoadingDialog();
            // A correct code moves straight on to the VMS cloud list. A wrong one shows the error
            // and marks the input, and the next keystroke clears both in setupCodeInput.
            if (event.param0 == 0) {
                requestVmsCloudList();
            } else {
                errorMessageView.setVisibility(View.VISIBLE);
                errorMessageView.setText(IPCApplication.instance.getAppContext().getErrorMessage(event.param1));
                codeInput.setErrorState(true);
            }
        } else if (event.id == resendCodeReqId) {
            dismissLoadingDialog();
            if (event.param0 == 0) {
                // Restarts the countdown from now after a successful resend.
                lastSendTime = System.currentTimeMillis() / 1000;
                countdownHandler.post(countdownTask);
            } else {
                // too many verification code requests
                if (event.param1 == -21001 || event.param1 == -20662) {
                    TipsDialog.newInstance(getString(R.string.receive_code_time_too_much_content, 24), "",
                            true, true)
                            .setButtonText(2, getResources().getString(R.string.common_ok))
                            .setButtonClickListener(((which, dialog) -> closeLimitDialogOnResend(which, dialog)))
                            .show(getSupportFragmentManager(), "");
                } else {
                    showWarningToast(IPCApplication.instance.getAppContext().getErrorMessage(event.param1));
                }
            }
        } else if (event.id == sendCodeReqId) {
            dismissLoadingDialog();
            if (event.param0 == 0) {
                lastSendTime = System.currentTimeMillis() / 1000;
                countdownHandler.post(countdownTask);
                // The code just sent came through the other method, so the screen flips to it and
                // the hint and link match what the user received.
                switchVerifyMethod();
            } else {
                // too many verification code requests
                if (event.param1 == -21001 || event.param1 == -20662) {
                    TipsDialog.newInstance(getString(R.string.receive_code_time_too_much_content, 24), "",
                            true, true)
                            .setButtonText(2, getResources().getString(R.string.common_ok))
                            .setButtonClickListener(((which, dialog) -> closeLimitDialogOnSend(which, dialog)))
                            .show(getSupportFragmentManager(), "");
                } else {
                    showWarningToast(IPCApplication.instance.getAppContext().getErrorMessage(event.param1));
                }
            }
        } else if (vmsCloudListReqId == event.id) {
            dismissLoadingDialog();
            if (event.param0 == 0) {
                showWarningToast("success");
                // A null or empty list clears the stored VMS login info, posts an account change
                // and opens the main screen. A non-empty list opens the VMS cloud login on the tab
                // index this screen was started with.
                if (IPCApplication.instance.getAppContext().getVMSCloudList() == null || IPCApplication.instance.getAppContext().getVMSCloudList().size() == 0) {
                    PreferenceUtils.putBoolean(this, "account_has_vms_cloud_list", false);
                    IPCApplication.instance.getAppContext().setVMSCloudLoginInfo(-1, "");
                    RxBus.get().post(new AccountChangeEvent(true));
                    MainActivity.start(this);
                } else {
                    PreferenceUtils.putBoolean(this, "account_has_vms_cloud_list", true);
                    Intent intent = new Intent(this, VMSCloudLoginActivity.class);
                    intent.putExtra("tab_index", tabIndex);
                    startActivity(intent);
                }
            } else {
                showWarningToast(IPCApplication.instance.getAppContext().getErrorMessage(event.param1));
                // On failure, the cloud session is logged out and this screen closes.
                IPCApplication.instance.getAppContext().cloud2ReqLogout();
                finish();
            }
        }
    }

    /**
     * Uses the latest stored login account. Only an ID above zero shows the loading dialog;
     * otherwise the ID is shown as an error message.
     */
    private void requestVmsCloudList() {
        UserBean user = IPCApplication.instance.getAppContext().AppConfigGetLatestLoginAccount();
        vmsCloudListReqId = IPCApplication.instance.getAppContext().reqVMSCloudList(user.getUsername(), user.getPassword());
        if (vmsCloudListReqId > 0) {
            showLoadingDialog(null);
        } else {
            showWarningToast(IPCApplication.instance.getAppContext().getErrorMessage(vmsCloudListReqId));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_code_after_login);
        // Registered before any request can be made, so no result event comes in before a handler
        // exists.
        IPCApplication.instance.getAppContext().registerEventListener(eventHandler);
        readIntentExtras();
        initViews();
    }

    private void setupCodeInput() {
        codeInput.setPwd(false);
        codeInput.setOnTextChangeListener(new CodeEditText.OnTextChangeListener() {
            @Override
            public void onTextChanged(String text) {
                codeInput.setErrorState(false);
                errorMessageView.setVisibility(View.GONE);

                // The button is enabled only when the input is exactly full; for example, if
                // getTextLength() returns 6, five characters keep it disabled.
                if (text.length() == codeInput.getTextLength()) {
                    verifyBtn.setEnabled(true);
                } else {
                    verifyBtn.setEnabled(false);
                }
            }
        });
    }

    private void readIntentExtras() {
        // The email comes from the current MFA status and is used for the email hint and the
        // change-method dialog.
        mfaEmail = IPCApplication.instance.getAppContext().cloud2GetMFAStatus().getMFAEmail();
        lastSendTime = System.currentTimeMillis() / 1000;
        startFromActivity = getIntent().getIntExtra("account_start_from_activity", 0);
        tabIndex = getIntent().getIntExtra("tab_index", 0);
        verifyType = getIntent().getIntExtra("account_safety_mfa_log_in", -1);
    }

    private void setupVerifyButton() {
        verifyBtn.setEnabled(false);
        verifyBtn.setOnClickListener(v -> onVerifyButtonClick(v));
    }

    private void initViews() {
        TitleBar codeTitleBar = findViewById(R.id.code_verify_titlebar);
        codeTitleBar.setCenterTitle(getString(R.string.account_verify_code_title));
        codeTitleBar.setBarBackgroundColor(getResources().getColor(R.color.common_menu_bg))
                .setDividerVisibility(View.GONE)
                .setLeftBackThemed(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackClick();
                    }
                });

        codeInput = findViewById(R.id.code_input_tv);
        codeInput.requestFocus();

        errorMessageView = findViewById(R.id.veri_code_error_msg);

        verifyBtn = findViewById(R.id.code_verify_btn);

        resendLayout = findViewById(R.id.verify_resend_countdown_layout);
        refreshIcon = findViewById(R.id.refresh_cir_iv);
        resendCountdownView = findViewById(R.id.verify_resend_countdown_tv);
        resendLayout.setOnClickListener(v -> onResendClick(v));

        hintView = findViewById(R.id.code_verify_hint);

        changeMethodView = findViewById(R.id.change_veri_method);
        changeMethodView.setOnClickListener(v -> onChangeMethodClick(v));

        setupVerifyButton();

        setupCodeInput();

    }

    /**
     * Closes only on index 2, the OK button set when the dialog was built; any other index leaves
     * it open.
     */
    private static void closeLimitDialogOnResend(int which, TipsDialog dialog) {
        if (which == 2) {
            dialog.dismiss();
        }
    }

    private static void closeLimitDialogOnSend(int which, TipsDialog dialog) {
        if (which == 2) {
            dialog.dismiss();
        }
    }

    @Override
    @ColorRes
    protected int getStatusBarColor() {
        return R.color.common_menu_bg;
    }

    private void onVerifyButtonClick(View view) {
        checkVerifyCode();
    }

    private void onResendClick(View view) {
        requestVerifyCode();
    }

    private void onChangeMethodClick(View view) {
        TipsChangeVeriMethodFragment fragment = new TipsChangeVeriMethodFragment();
        Bundle args = new Bundle();
        args.putString("id_key", mfaEmail);
        args.putInt("type_key", verifyType);
        fragment.setArguments(args);
        fragment.show(getSupportFragmentManager(), TipsChangeVeriMethodFragment.class.getName());
    }

    private void onBackClick() {
        finish();
    }


    /**
     * Asks again through the same method the user is verifying with; the result arrives in the
     * resend branch of handleAppEvent. With a verifyType that is neither value, no request is
     * made.
     */
    private void requestVerifyCode() {
        switch (verifyType) {
            case VERIFY_TYPE_APP:
                resendCodeReqId = IPCApplication.instance.getAppContext().cloud2ReqPushVC4TerminalMFA();
                break;
            case VERIFY_TYPE_EMAIL:
                resendCodeReqId = IPCApplication.instance.getAppContext().cloud2ReqEmailVC4TerminalMFA();
                break;
            default:
                break;
        }

        if (resendCodeReqId < 0) {
            showWarningToast(IPCApplication.instance.getAppContext().getErrorMessage(resendCodeReqId));
            return;
        }

        showLoadingDialog(null);
    }

    @Override
    protected void onDestroy() {
        if (eventHandler != null) {
            IPCApplication.instance.getAppContext().unregisterEventListener(eventHandler);
        }
        if (countdownHandler != null) {
            IPCApplication.instance.getAppContext().unregisterEventListener(countdownHandler);
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the ticks while paused; onResume posts the task again, and since the time is read
        // from the clock, the count stays correct.
        countdownHandler.removeCallbacks(countdownTask);
    }

    private void checkVerifyCode() {
        // The verify button is enabled only at full length, so this normally reads a complete
        // code.
        verifyCode = String.valueOf(codeInput.getText());
        checkCodeReqId = IPCApplication.instance.getAppContext().cloud2CheckMFACodeAndLogin(verifyCode, verifyType, true);
        if (checkCodeReqId < 0) {
            showWarningToast(IPCApplication.instance.getAppContext().getErrorMessage(checkCodeReqId));
            return;
        }
        showLoadingDialog(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // lastSendTime is set in readIntentExtras, so the countdown resumes on every return to the
        // screen.
        if (lastSendTime > 0) {
            countdownHandler.post(countdownTask);
        }
    }

    private void switchVerifyMethod() {
        // Toggles between the two types; any other value, such as -1, becomes VERIFY_TYPE_APP.
        verifyType = verifyType == VERIFY_TYPE_APP ? VERIFY_TYPE_EMAIL : VERIFY_TYPE_APP;
        hintView.setText(verifyType == VERIFY_TYPE_APP ? getString(R.string.account_verify_app_context)
                : getString(R.string.account_verify_email_context, mfaEmail));
        changeMethodView.setText(getString(verifyType == VERIFY_TYPE_APP ?
                R.string.account_verify_app_question_hint_via_email : R.string.account_verify_app_question_hint_via_app));
    }

    /**
     * Requests a code through the method other than the current one: email when on app, push when
     * on email. Success is handled in the send branch of handleAppEvent, which then calls
     * switchVerifyMethod.
     */
    protected void resendVerifyCode() {
        switch (verifyType) {
            case VERIFY_TYPE_APP:
                sendCodeReqId = IPCApplication.instance.getAppContext().cloud2ReqEmailVC4TerminalMFA();
                if (sendCodeReqId < 0) {
                    showWarningToast(IPCApplication.instance.getAppContext().getErrorMessage(sendCodeReqId));
                    return;
                }
                showLoadingDialog(null);
                break;
            case VERIFY_TYPE_EMAIL:
                sendCodeReqId = IPCApplication.instance.getAppContext().cloud2ReqPushVC4TerminalMFA();
                if (sendCodeReqId < 0) {
                    showWarningToast(IPCApplication.instance.getAppContext().getErrorMessage(sendCodeReqId));
                    return;
                }
                showLoadingDialog(null);
                break;
            default:
                break;
        }

    }
}
