/*
 * Runs a screen where the user types an emailed verification code for a two-factor step, chosen by
 * an integer mode (0, 1, 2 or 4) read from the launching intent. Resend and submit each start an
 * asynchronous cloud request through the app context, store the returned id and show a loading
 * dialog. Results arrive later as app events, and onAppEvent matches each one against the stored
 * ids. After a successful verify, the mode decides the next step: finish with RESULT_OK, open the
 * new-email screen, or fetch the candidate terminal list, which may open the trusted-devices
 * screen. A main-thread handler runs a once-per-second countdown that keeps resend disabled for 60
 * seconds after each code is sent.
 */
package com.jaltatia.ipc.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;

import com.jaltatia.datepickerlibrary.date.DateFormatUtils;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.ui.about.AboutWebActivity;
import com.jaltatia.vigi.R;

public class MineAccountVerifyEmailActivity extends BaseActivity {

    private static final String HELP_URL = "https://www.vendor.example/en/support/contact-technical-support/";

    private String username;

    private CodeEditText codeInput;
    private TextView errorMsgTv;

    private Button submitButton;
    private View resendLayout;
    /**
     * Length of the cooldown, in seconds, that countdownRunnable enforces between code sends.
     */
    public static final int RESEND_INTERVAL_SECONDS = 60;
    private TextView resendText;
    private TextView hintTextView;
    private TextView helpLinkTextView;
    private ImageView refreshIcon;


    /**
     * Picks which cloud calls are used for resend and verify, and what follows a success. It is
     * read from the intent with -1 as the default, and -1 matches none of the switch cases.
     */
    private int verifyMode;
    private String newEmail;
    private String boundEmail;
    /**
     * When true, closing through the title bar first shows a confirmation dialog and finishes only
     * after its button is pressed.
     */
    private boolean afterLogin = false;


    /**
     * Ids returned by the appContext request calls, compared against each incoming event id. A
     * negative id means the call failed at once, so the caller shows the error message and skips
     * the loading dialog.
     */
    private int resendRequestId;
    private int verifyRequestId;
    private int terminalListRequestId;
    private int pendingRequestId;

    private String enteredCode;
    /**
     * Epoch time in seconds of the last code send, and zero means no cooldown applies.
     * readIntentData sets it when the screen opens, so resend starts disabled.
     */
    public long lastCodeSentTime;

    /**
     * Registered in onCreate and unregistered in onDestroy; it hands every event to onAppEvent.
     */
    private IPCAppEvent.AppEventHandler eventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            onAppEvent(event);
        }
    };

    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Each tick compares the current time with the last send time. Example: sent at 1000, now
     * 1015, so elapsed is 15, the label shows 45 remaining, and the tick is reposted one second
     * later. At 1060 elapsed reaches 60 and the countdown ends.
     */
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            long now = System.currentTimeMillis() / 1000;
            long elapsed = now - lastCodeSentTime;
            // A zero send time or a full interval ends the countdown: resend is re-enabled, the
            // refresh icon returns, and no further tick is posted.
            if (lastCodeSentTime == 0 || elapsed >= RESEND_INTERVAL_SECONDS ) {
                refreshIcon.setVisibility(View.VISIBLE);
                resendText.setText(getString(R.string.resend_code_nor));
                resendLayout.setEnabled(true);
                resendText.setEnabled(true);
                handler.removeCallbacks(this);
            } else {
                refreshIcon.setVisibility(View.GONE);
                resendLayout.setEnabled(false);
                resendText.setEnabled(false);
                long remaining = RESEND_INTERVAL_SECONDS - elapsed;
                resendText.setText(DateFormatUtils.format2(getString(R.string.resend_code), remaining));
                handler.postDelayed(this, 1000);
            }
        }
    };


    public void onSubmitClick(View view) {
        submitCode();
    }

    public void onResendClick(View view) {
        requestResendCode();
    }


    @Override
    @ColorRes
    protected int getStatusBarColor() {
        return R.color.common_menu_bg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_account_verify_email);
        // Registered before any request can be made, so no result event is missed.
        appContext.registerEventListener(eventHandler);
        readIntentData();
        initViews();
    }

    @Override
    protected void onDestroy() {
        if (eventHandler != null)
            appContext.unregisterEventListener(eventHandler);
        if (handler != null)
            handler.removeCallbacks(countdownRunnable);
        super.onDestroy();
    }

    private void readIntentData() {
        username = appContext.getUsername();
        boundEmail = appContext.cloud2GetMFAStatus().getMFAEmail();
        lastCodeSentTime = System.currentTimeMillis() / 1000;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            verifyMode = extras.getInt("account_safety_verify_2fa", -1);
            newEmail = extras.getString("account_safety_mfa_new_email", "");
            afterLogin = extras.getBoolean("account_mfa_after_login", false);
        }
    }

    private void initViews() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.code_input_title);
        // The back icon is hidden, so the close image on the right is the only title-bar exit.
        titleBar.getLeftIv().setVisibility(View.GONE);
        titleBar.setCenterTitle(getString(R.string.account_verify_code_title));
        titleBar
                .setBarBackgroundColor(getResources().getColor(R.color.common_menu_bg))
                .setDividerVisibility(View.GONE)
                .setRightImage(R.drawable.ic_close_black, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (afterLogin) {
                            TipsDialog
                                    .newInstance(getString(R.string.account_login_device_turn_on_mfa_dialog_content), null, false, true)
                                    .setButtonText(2, getString(R.string.common_confirm))
                                    .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                                        @Override
                                        public void onButtonClickListener(int btnType, TipsDialog fragment) {
                                            fragment.dismiss();
                                            finish();
                                        }
                                    })
                                    .show(getSupportFragmentManager(), "");
                        } else {
                            finish();
                        }

                    }
                });

        codeInput = (CodeEditText) findViewById(R.id.code_input_tv);

        codeInput.requestFocus();
        errorMsgTv = (TextView) findViewById(R.id.veri_code_error_msg);
        submitButton = (Button) findViewById(R.id.two_step_verify_email_close_btn);
        resendLayout = findViewById(R.id.verify_resend_countdown_layout);
        refreshIcon = (ImageView) findViewById(R.id.refresh_cir_iv);
        resendText = (TextView) findViewById(R.id.verify_resend_countdown_tv);
        resendLayout.setOnClickListener(v -> onResendClick(v));

        hintTextView = (TextView) findViewById(R.id.verify_account_hint);
        // With no bound email the hint names the username. Otherwise mode 4 shows the new address
        // being confirmed, and every other mode shows the bound one.
        if (TextUtils.isEmpty(boundEmail)) {
            hintTextView.setText(getString(R.string.account_verify_email_context, username));
        } else {
            hintTextView.setText(getString(R.string.account_verify_email_context,
                    verifyMode == 4 ? newEmail : boundEmail));
        }
        helpLinkTextView = (TextView) findViewById(R.id.super_link_text_for_help);
        // The space separates the existing help text from the appended link.
        helpLinkTextView.append(" ");
        SpannableString superLink = new SpannableString(getString(R.string.account_verify_email_button_hint_http));
        // The colour span and the clickable span both cover the whole link text. The
        // LinkMovementMethod set below is what lets the clickable span receive taps.
        superLink.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_dark)),
                0, superLink.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSupportWeb();
            }
        };
        ClickableLinkSpan clickableSpan = new ClickableLinkSpan(listener);
        superLink.setSpan(clickableSpan, 0, superLink.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        helpLinkTextView.append(superLink);
        helpLinkTextView.setMovementMethod(LinkMovementMethod.getInstance());
        setupSubmitButton();
        setupCodeInput();
    }

    private void openSupportWeb() {
        AboutWebActivity.launch(this, "", HELP_URL);
    }


    /**
     * Forwards span clicks to a plain OnClickListener. It draws the text in the paint's link
     * colour and removes the underline.
     */
    static class ClickableLinkSpan extends ClickableSpan implements View.OnClickListener {

        private final View.OnClickListener listener;

        public ClickableLinkSpan(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            listener.onClick(v);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
        }
    }

    /**
     * Any edit clears the error state and message. Submit is enabled only when the typed length
     * equals codeInput.getTextLength(), so a partial code cannot be sent.
     */
    private void setupCodeInput() {
        codeInput.setPwd(false);
        codeInput.setOnTextChangeListener(new CodeEditText.OnTextChangeListener() {
            @Override
            public void onTextChanged(String str) {
                codeInput.setErrorState(false);
                errorMsgTv.setVisibility(View.GONE);
                if (str.length() == codeInput.getTextLength()) {
                    submitButton.setEnabled(true);
                } else {
                    submitButton.setEnabled(false);
                }
            }
        });
    }

    private void setupSubmitButton() {
        submitButton.setEnabled(false);
        submitButton.setOnClickListener(v -> onSubmitClick(v));
    }


    /**
     * Maps the mode to a code-request call: disable MFA, enable MFA, the old MFA email, or the new
     * email. The loading dialog stays up until the event with this id is handled.
     */
    private void requestResendCode() {
        switch (verifyMode) {
            case 0:
                resendRequestId = appContext.cloud2ReqEmailVC4DisableMFA();
                break;
            case 1:
                resendRequestId = appContext.cloud2ReqEmailVC4EnableMFA();
                break;
            case 2:
                resendRequestId = appContext.cloud2GetOldMFAEmailVC();
                break;
            case 4:
                resendRequestId = appContext.cloud2GetNewMFAEmailVC(newEmail);
                break;
        }
        if (resendRequestId < 0) {
            showWarningToast(appContext.getErrorMessage(resendRequestId));
            return;
        }
        showLoadingDialog(null);
    }

    /**
     * Sends the typed code with the call that matches the mode. The result comes back through
     * onAppEvent under verifyRequestId.
     */
    private void submitCode() {
        enteredCode = String.valueOf(codeInput.getText());
        switch (verifyMode) {
            case 0:
                verifyRequestId = appContext.cloud2ReqSecureDisableMFA(enteredCode);
                break;
            case 1:
                verifyRequestId = appContext.cloud2ReqEnableMFA(enteredCode);
                break;
            case 2:
                verifyRequestId = appContext.cloud2CheckOldMFAEmailVC(enteredCode);
                break;
            case 4:
                verifyRequestId = appContext.cloud2ChangeMFAEmail(enteredCode);
                break;
        }
        if (verifyRequestId < 0) {
            showWarningToast(appContext.getErrorMessage(verifyRequestId));
            return;
        }
        showLoadingDialog(null);
    }

    /**
     * In each event, param0 equal to zero means success, and param1 carries the error code that
     * getErrorMessage turns into text.
     */
    private void onAppEvent(IPCAppEvent.AppEvent event) {
        if (event.id == verifyRequestId) {
            dismissLoadingDialog();
            if (event.param0 == 0) {
                proceedAfterVerify();
            } else {
                // A rejected code stays on screen: the message is shown and the input is marked as
                // an error until the next edit clears it.
                errorMsgTv.setVisibility(View.VISIBLE);
                errorMsgTv.setText(appContext.getErrorMessage(event.param1));
                codeInput.setErrorState(true);
            }
        } else if (event.id == terminalListRequestId) {
            // A failed terminal-list fetch still finishes with RESULT_OK, because the code itself
            // was already accepted.
            dismissLoadingDialog();
            if (event.param0 == 0) {
                goToTrustedDevicesOrFinish();
            } else {
                setResult(RESULT_OK, new Intent(this, MineAccountSafetyActivity.class));
                finish();
            }
        } else if (event.id == resendRequestId) {
            dismissLoadingDialog();
            if (event.param0 == 0) {
                // Restarts the 60-second cooldown from the moment the server confirmed the send.
                lastCodeSentTime = System.currentTimeMillis() / 1000;
                handler.post(countdownRunnable);
            } else if (event.param1 == -21001 || event.param1 == -20662) {
                TipsDialog
                        .newInstance(getString(R.string.receive_code_time_too_much_content, 24), "", true, true)
                        .setButtonText(2, getResources().getString(R.string.common_ok))
                        .setButtonClickListener((btnType, fragment) -> dismissOnConfirm(btnType, fragment))
                        .show(getSupportFragmentManager(), "");
            } else {
                showWarningToast(appContext.getErrorMessage(event.param1));
            }
        }
    }

    /**
     * Dismisses the dialog only for button type 2, the type given the OK text.
     */
    private static void dismissOnConfirm(int btnType, TipsDialog fragment) {
        if (btnType == 2) {
            fragment.dismiss();
        }
    }

    /**
     * Modes 0 and 4 finish with RESULT_OK. Mode 1 first fetches the candidate terminal list, which
     * onAppEvent handles. Mode 2 moves on to entering a new email and closes this screen.
     */
    private void proceedAfterVerify() {
        switch (verifyMode) {
            case 0:
                setResult(RESULT_OK, new Intent(this, MineAccountSafetyActivity.class));
                finish();
                break;
            case 1:
                terminalListRequestId = appContext.cloud2ReqGetCandidateTerminalInfoList();
                if (terminalListRequestId < 0) {
                    showWarningToast(appContext.getErrorMessage(terminalListRequestId));
                } else {
                    showLoadingDialog(null);
                }
                break;
            case 2:
                Intent changeIntent = new Intent(this, MineAccountNewEmailEnterActivity.class);
                startActivity(changeIntent);
                finish();
                break;
            case 4:
                setResult(RESULT_OK, new Intent(this, MineAccountSafetyActivity.class));
                finish();
                break;
        }
    }

    private void goToTrustedDevicesOrFinish() {
        // Reads the list filled by the request that just completed. An empty list finishes at
        // once; otherwise the trusted-devices screen opens under request code 205.
        boolean hasTrustedDevices = !appContext.cloud2GetCandidateTerminalInfoList().isEmpty();
        if (!hasTrustedDevices) {
            setResult(RESULT_OK, new Intent(this, MineAccountSafetyActivity.class));
            finish();
        } else {
            startActivityForResult(new Intent(this, MineAccountManageTrustedDevicesAfterOpen2FAActivity.class), 205);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops ticking while the screen is hidden; onResume restarts it from the stored send
        // time.
        handler.removeCallbacks(countdownRunnable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because the countdown is derived from lastCodeSentTime, it resumes with the correct
        // remaining seconds after a pause.
        if (lastCodeSentTime > 0) {
            handler.post(countdownRunnable);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from request 205 passes RESULT_OK up. Every other result finishes with
        // RESULT_CANCELED.
        if (requestCode == 205 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, new Intent(this, MineAccountSafetyActivity.class));
            finish();
        } else {
            setResult(RESULT_CANCELED, new Intent(this, MineAccountSafetyActivity.class));
            finish();
        }
    }

    private void finishWithCancel() {
        setResult(RESULT_CANCELED, new Intent(this, MineAccountSafetyActivity.class));
        finish();
    }

}
