package com.jaltatia.ipc.ui.mine;

import com.jaltatia.vigi.R;

/**
 * Explains two-step verification; the action opens the account security page where it is turned
 * on or off (after logging in, when it is off, the sheet offers to turn it on).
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
        return getString(R.string.ui2_two_step_action);
    }

    @Override
    protected void onAction() {
        if (!(getActivity() instanceof MineAccountSafetyActivity) && getActivity() != null) {
            MineAccountSafetyActivity.start(getActivity());
        }
    }
}
