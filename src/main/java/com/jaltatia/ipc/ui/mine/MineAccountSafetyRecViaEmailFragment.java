/*
 * Shows a dimmed bottom-sheet dialog built from its own layout. It has a title bar with a question
 * icon on the left, a close icon on the right, and a confirm button. The close icon and the
 * confirm button both just dismiss the sheet, and a touch outside it cancels it too.
 */
package com.jaltatia.ipc.ui.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.jaltatia.ipc.common.TPBottomSheetDialogFragment;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.vigi.R;

public class MineAccountSafetyRecViaEmailFragment extends TPBottomSheetDialogFragment {

    private View contentView;
    private TitleBar titleBar;
    private Button confirmButton;

    private void initView() {
        titleBar = contentView.findViewById(R.id.account_safety_via_email_tip_title);
        titleBar.setBarBackgroundColor(getResources().getColor(R.color.transparent));
        titleBar.setLeftImage(R.drawable.ic_question, null).setRightImage(R.drawable.ic_close_24,v -> onCloseClick(v));
        titleBar.setDividerVisibility(View.GONE);
        confirmButton = contentView.findViewById(R.id.account_safety_via_email_btn);
        confirmButton.setOnClickListener(v -> onConfirmClick(v));
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    private void onConfirmClick(View v) {
        dismiss();
    }

    @Override
    protected boolean isDimmed() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView reads from contentView, so the layout must be inflated first. getDialog() can
        // return null, and then outside-touch cancel is simply not set.
        contentView = inflater.inflate(R.layout.fragment_mine_account_safety_rec_via_email, container, false);
        initView();
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(true);
        }
        return contentView;
    }
}
