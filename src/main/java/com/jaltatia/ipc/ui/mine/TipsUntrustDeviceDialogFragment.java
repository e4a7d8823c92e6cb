/*
 * Shows only the shared login-device line and hands the untrust confirmation to the login-activity
 * host, so the removal itself is decided there.
 */
package com.jaltatia.ipc.ui.mine;

import com.jaltatia.vigi.R;

/**
 * A trusted device in the login activity list: when it was last used, and removing it from the
 * trusted devices (confirmed on the host screen).
 */
public class TipsUntrustDeviceDialogFragment extends TipsSheetFragment {

    @Override
    protected String getTitle() {
        return getString(R.string.account_login_device_act_title);
    }

    @Override
    protected String getContent() {
        return getLoginDeviceText();
    }

    @Override
    protected String getActionText() {
        return getString(R.string.ui2_untrust_device_action);
    }

    @Override
    protected void onAction() {
        // Other hosts get no confirmation; the base click handler has already dismissed the sheet.
        if (getActivity() instanceof MineAccountSafetyLoginActActivity) {
            ((MineAccountSafetyLoginActActivity) getActivity()).showUntrustConfirmDialog();
        }
    }
}
