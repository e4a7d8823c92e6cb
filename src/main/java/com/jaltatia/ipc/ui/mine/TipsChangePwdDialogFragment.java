/*
 * Fills the shared tips sheet with the login-device line followed by the change-password advice,
 * and its action opens the account security page.
 */
package com.jaltatia.ipc.ui.mine;

import com.jaltatia.vigi.R;

/**
 * A login of the account on a device that is not trusted while two-step verification is on: when
 * it happened, and the advice to change the password, done from the account security page.
 */
public class TipsChangePwdDialogFragment extends TipsSheetFragment {

    @Override
    protected String getTitle() {
        return getString(R.string.account_login_device_act_title);
    }

    @Override
    protected String getContent() {
        return getLoginDeviceText() + "\n" + getString(R.string.ui2_change_pwd_content);
    }

    @Override
    protected String getActionText() {
        return getString(R.string.ui2_two_step_action);
    }

    @Override
    protected void onAction() {
        // With no host activity the action does nothing, so start is never handed a null caller.
        if (getActivity() != null) {
            MineAccountSafetyActivity.start(getActivity());
        }
    }
}
