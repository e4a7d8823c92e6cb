/*
 * Reads type_key and id_key from the fragment arguments to word a sheet that offers the other
 * verification channel. Its action hands control back to the host login-verification screen, which
 * does the resend.
 */
package com.jaltatia.ipc.ui.mine;

import com.jaltatia.vigi.R;

/**
 * Two-step code at log-in not received: offers the other way (e-mail to id_key, or app push, as
 * type_key is the app or the e-mail); its action asks VerifyCodeAfterLoginActivity to send it.
 */
public class TipsChangeVeriMethodFragment extends TipsSheetFragment {

    private boolean byApp() {
        // True only when arguments exist and type_key equals VERIFY_TYPE_APP; missing arguments
        // count as the e-mail case.
        return getArguments() != null
                && getArguments().getInt("type_key") == VerifyCodeAfterLoginActivity.VERIFY_TYPE_APP;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.account_verify_change_method_title);
    }

    @Override
    protected String getContent() {
        String email = getArguments() == null ? "" : getArguments().getString("id_key", "");
        // Example: when type_key is the app type, the text names the e-mail taken from id_key; any
        // other type offers the app instead.
        return byApp() ? getString(R.string.account_verify_change_method_email, email)
                : getString(R.string.account_verify_change_method_app);
    }

    @Override
    protected String getActionText() {
        return getString(byApp() ? R.string.account_verify_app_question_hint_via_email
                : R.string.account_verify_app_question_hint_via_app);
    }

    @Override
    protected void onAction() {
        // Any other host, or none, leaves the click with no effect beyond closing the sheet.
        if (getActivity() instanceof VerifyCodeAfterLoginActivity) {
            ((VerifyCodeAfterLoginActivity) getActivity()).resendVerifyCode();
        }
    }
}
