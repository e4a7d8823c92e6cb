/*
 * Base for the account-security bottom sheets. Subclasses supply the title, body, action label and
 * action through four hooks, which onCreateView calls once to fill a single inflated layout. A
 * shared helper reads the login-device arguments, so every sheet words the device line the same
 * way. All sheets are dimmed behind.
 */
package com.jaltatia.ipc.ui.mine;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.jaltatia.ipc.common.TPBottomSheetDialogFragment;
import com.jaltatia.vigi.R;

/**
 * Bottom sheet of the account-security tips: a title, a text, one action and a close button.
 * The login-device tips take the device name (name_key) and its last login time (time_key).
 */
abstract class TipsSheetFragment extends TPBottomSheetDialogFragment {

    protected abstract String getTitle();

    protected abstract String getContent();

    protected abstract String getActionText();

    protected abstract void onAction();

    /** "name last logged in at time" from the arguments. */
    protected String getLoginDeviceText() {
        // Missing arguments give an empty name and a time of 0, and that 0 is still formatted as a
        // date rather than skipped.
        Bundle args = getArguments();
        String name = args == null ? "" : args.getString("name_key", "");
        long time = args == null ? 0L : args.getLong("time_key");
        // Date and time use the phone's locale formats and are joined by one space; requireContext
        // means this must run while the fragment is attached.
        String timeText = DateFormat.getDateFormat(requireContext()).format(time) + " "
                + DateFormat.getTimeFormat(requireContext()).format(time);
        return getString(R.string.ui2_login_device_content, name, timeText);
    }

    @Override
    protected boolean isDimmed() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ui2_tips_sheet, container, false);
        ((TextView) view.findViewById(R.id.ui2_tips_title_tv)).setText(getTitle());
        ((TextView) view.findViewById(R.id.ui2_tips_content_tv)).setText(getContent());
        Button action = view.findViewById(R.id.ui2_tips_action_btn);
        action.setText(getActionText());
        // The sheet is dismissed first, then the subclass action runs; the close button below only
        // dismisses.
        action.setOnClickListener(v -> {
            dismiss();
            onAction();
        });
        view.findViewById(R.id.ui2_tips_close_btn).setOnClickListener(v -> dismiss());
        return view;
    }
}
