/*
 * Shows a bottom sheet about receiving verification codes through app push. When the view is
 * created, it checks whether notifications are enabled and wires the button to match. With
 * notifications on, the button only closes the sheet. With them off, the button text changes, and
 * a tap opens notification settings through the host activity before closing.
 */
package com.jaltatia.ipc.ui.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.jaltatia.ipc.common.TPBottomSheetDialogFragment;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.service.NotificationUtils;
import com.jaltatia.vigi.R;

public class MineAccountSafetyRecViaAPPFragment extends TPBottomSheetDialogFragment {

    private View rootView;
    private TitleBar titleBar;
    private Button confirmButton;

    @Override
    protected boolean isDimmed() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_mine_account_safety_rec_via_app, container, false);
        // getDialog returns null when the fragment is not shown as a dialog, so the outside-touch
        // setting is guarded.
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(true);
        }
        initView();
        return rootView;
    }

    private void initView() {
        titleBar = (TitleBar) rootView.findViewById(R.id.account_safety_via_app_tip_title);
        titleBar.setBarBackgroundColor(getResources().getColor(R.color.transparent));
        titleBar.setLeftImage(R.drawable.ic_question,null)
                .setRightImage(R.drawable.ic_close_24, this::onCloseClick);
        titleBar.setDividerVisibility(View.GONE);
        titleBar.setCenterTitle(getString(R.string.account_safety_via_app));

        confirmButton = (Button) rootView.findViewById(R.id.account_safety_via_app_btn);
        // Notification state is read once, when the view is created; turning notifications on
        // later does not rewire an open sheet.
        if (NotificationUtils.areNotificationsEnabled(getContext())){
            confirmButton.setOnClickListener(this::onConfirmClick);
        }else {
            confirmButton.setText(getString(R.string.account_receive_code_via_app_push_noti_off_hint));
            confirmButton.setOnClickListener(this::onNoPushConfirmClick);
        }
    }

    private void openNotificationSettings(){
        // Settings only open when the host is MineAccountSafetyActivity; with any other host the
        // tap just closes the sheet.
        if (getActivity() != null && getActivity() instanceof MineAccountSafetyActivity){
            ((MineAccountSafetyActivity) getActivity()).openNotificationSettings();
        }
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private void onConfirmClick(View view) {
        dismiss();
    }

    private void onNoPushConfirmClick(View view) {
        openNotificationSettings();
        dismiss();
    }

}
