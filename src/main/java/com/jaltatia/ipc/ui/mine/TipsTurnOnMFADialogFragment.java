/*
 * Same sheet as the change-password tip but advising two-step verification; its action asks the
 * login-activity host to show the two-step explanation.
 */
package com.jaltatia.ipc.ui.mine;

import com.jaltatia.vigi.R;

/**
 * A login of the account while two-step verification is off: when it happened, and the advice to
 * turn two-step verification on.
 */
public class TipsTurnOnMFADialogFragment extends TipsSheetFragment {

    @Override
    protected String getTitle() {
        return getString(R.string.account_login_device_act_title);
    }

    @Override
    protected String getContent() {
        return getLoginDeviceText() + "\n" + getString(R.string.ui2_turn_on_mfa_content);
    }

    @Override
    protected String getActionText() {
        return getString(R.string.ui2_two_step_action);
    }

    @Override
    protected void onAction() {
        // Only MineAccountSafetyLoginActActivity can show the hint; on any other host the click
        // just closes the sheet.
        if (getActivity() instanceof MineAccountSafetyLoginActActivity) {
            ((MineAccountSafetyLoginActActivity) getActivity()).showTwoStepHint();
        }
    }
}
