/*
 * Shows a page that asks for a fingerprint, with a tappable line that switches to password log-in.
 * Authentication starts anew in every onResume with a fresh CancellationSignal and is cancelled in
 * onPause, so it runs only while the screen is in front. A match returns result 1 to the caller
 * that used startForResult. A mismatch only shows a toast, so the user can try again. Any other
 * error, or a tap on the line, opens the log-in screen with the saved user name and closes this
 * screen.
 */
package com.jaltatia.ipc.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.core.os.CancellationSignal;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.AccountBean;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.foundation.TPFingerprintManager;
import com.jaltatia.vigi.R;

/**
 * Unlocks the saved account with a fingerprint at app start: result 1 when it matches. On a
 * hardware error or lockout, or when the user chooses, the login screen takes over with the
 * saved user name.
 */
public class AccountFingerprintVerifyActivity extends BaseActivity implements TPFingerprintManager.FingerprintCallback {
    /**
     * Callers match onActivityResult against this code, which startForResult uses.
     */
    public static final int REQUEST_CODE_FINGERPRINT = 104;
    private static final String EXTRA_ACCOUNT = "extra_account";

    private CancellationSignal cancellationSignal;
    private TextView hintView;
    private AccountBean account;

    public static void startForResult(Activity activity, AccountBean account) {
        Intent intent = new Intent(activity, AccountFingerprintVerifyActivity.class);
        intent.putExtra(EXTRA_ACCOUNT, account);
        activity.startActivityForResult(intent, REQUEST_CODE_FINGERPRINT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ui2_text_page);
        initTitleBarWithResId(R.string.ui2_fingerprint_title);
        // This is null when the screen is started without the extra; loginWithPassword then passes
        // an empty user name.
        account = getIntent().getParcelableExtra(EXTRA_ACCOUNT);
        hintView = findViewById(R.id.ui2_text_page_content_tv);
        hintView.setText(R.string.ui2_fingerprint_use_password);
        hintView.setOnClickListener(v -> loginWithPassword());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A CancellationSignal stays cancelled once cancel is called, so every resume needs a new
        // one.
        cancellationSignal = new CancellationSignal();
        TPFingerprintManager.create(this).startAuthentication(this, cancellationSignal);
    }

    @Override
    protected void onPause() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            // Setting the field to null makes a second onPause without a resume skip the cancel.
            cancellationSignal = null;
        }
        super.onPause();
    }

    @Override
    public void onSucceeded() {
        // The result is 1, not RESULT_OK (-1), so the caller must test for 1.
        setResult(1);
        finish();
    }

    @Override
    public void onFailed() {
        showToast(getString(R.string.mine_fingerprint_verify_fingerprint_retry));
    }

    @Override
    public void onError(int errCode, String errMsg) {
        // The cancel error is ignored, since the cancel in onPause can raise it; otherwise leaving
        // the screen would jump to the log-in screen.
        if (errCode == ERROR_HW_CANCELED) {
            return;
        }
        showToast(errMsg);
        loginWithPassword();
    }

    private void loginWithPassword() {
        IPCApplication.instance.goToLoginWithCredentials(account == null ? "" : account.getUsername(), "", 102);
        finish();
    }
}
