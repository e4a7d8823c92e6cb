/*
 * One explanatory sheet reused on two hosts: the class of the host picks both the action label and
 * what the action does.
 */
package com.jaltatia.ipc.ui.mine;

import com.jaltatia.vigi.R;

/**
 * Explains two-step verification; the action opens the account security page where it is turned
 * on (after logging in, when it is off), or on that page turns it off.
 */
public class TwoStepHintFragment extends TipsSheetFragment {

    @Override
    protected String getTitle() {
        return getString(R.string.ui2_two_step_title);
    }

    @Override
    protected String getContent() {
        return getString(R.string.ui2_two_step_content);
    }

    @Override
    protected String getActionText() {
        // On MineAccountSafetyActivity the label offers turning two-step off; on every other host
        // it is the generic two-step action label.
        return getString(getActivity() instanceof MineAccountSafetyActivity ? R.string.account_safety_turn_off_two_step
                : R.string.ui2_two_step_action);
    }

    /** On the security page (two-step is on) the action turns it off after the password check. */
    @Override
    protected void onAction() {
        if (getActivity() instanceof MineAccountSafetyActivity) {
            ((MineAccountSafetyActivity) getActivity()).openVerifyAccountForEmail();
        } else if (getActivity() != null) {
            MineAccountSafetyActivity.start(getActivity());
        }
    }
}
