/*
 * Shows a small centered dialog with a title, a message, and confirm and cancel buttons whose
 * texts are passed to newInstance. newInstance stores the four strings as arguments, and
 * onCreateContentView later reads them into the inflated views. onConfigWindow sizes the window to
 * its content and lifts it above center. Button clicks go to the ButtonListener set through
 * setListener; without one, either button simply dismisses the dialog.
 */
package com.jaltatia.ipc.common;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.foundation.ViewUtils;
import com.jaltatia.ipc.foundation.dialog.BaseDialog;
import com.jaltatia.vigi.R;

public class FirmwareUpgradeTipsDialog extends BaseDialog implements View.OnClickListener {

    public static final String TAG = "FirmwareUpgradeTipsDialog";

    public static final String KEY_TITLE_TEXT = "bundle_key_title_text";
    public static final String KEY_CONTENT_TEXT = "bundle_key_content_text";
    public static final String KEY_CONFIRM_BTN_TEXT = "bundle_key_confirm_btn_text";
    public static final String KEY_CANCEL_BTN_TEXT = "bundle_key_cancel_btn_text";

    /**
     * Upward shift, in dp, applied to the centered window.
     */
    public static final int OFFSET_DP = 35;

    private ButtonListener listener;

    public interface ButtonListener {
        void onConfirm(FirmwareUpgradeTipsDialog dialog);
        void onCancel(FirmwareUpgradeTipsDialog dialog);
    }

    /**
     * The texts travel in the arguments Bundle rather than in fields, so the view can be built
     * from them whenever onCreateContentView runs.
     */
    public static FirmwareUpgradeTipsDialog newInstance(String title, String content, String confirm, String cancel) {
        final Bundle bundle = new Bundle();
        bundle.putString(KEY_TITLE_TEXT, title);
        bundle.putString(KEY_CONTENT_TEXT, content);
        bundle.putString(KEY_CONFIRM_BTN_TEXT, confirm);
        bundle.putString(KEY_CANCEL_BTN_TEXT, cancel);
        final FirmwareUpgradeTipsDialog dialog = new FirmwareUpgradeTipsDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected boolean isWindowFullScreen() {
        return false;
    }

    @Override
    protected void onConfigWindow(Dialog dialog) {
        final Window window = dialog.getWindow();
        if (window != null) {
            final WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Clearing dimAmount turns off the backdrop shade when BaseDialog reports dimming as
            // disabled.
            if (!isDimBackground()) {
                wlp.dimAmount = 0.0f;
            }
            wlp.gravity = Gravity.CENTER;
            // A negative y moves a centered window up. E.g. 35 dp at density 3 is 105 px; with a
            // 72 px status bar the offset is -105 - 36 = -141.
            wlp.y = -DeviceUtils.dpToPx(OFFSET_DP, getActivity()) - DeviceUtils.getStatusBarHeightFromActivity(getActivity()) / 2;
            window.setAttributes(wlp);
        }
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container) {
        final View content = inflater.inflate(R.layout.dialog_firmware_upgrade_tips, container, false);
        final TextView tvTitle = (TextView) content.findViewById(R.id.dialog_title_tv);
        final TextView tvContent = (TextView) content.findViewById(R.id.dialog_content_tv);
        final TextView btnConfirm = (TextView) content.findViewById(R.id.dialog_confirm_btn);
        final TextView btnCancel = (TextView) content.findViewById(R.id.dialog_cancel_btn);

        final Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing key yields an empty string rather than null.
            final String title = arguments.getString(KEY_TITLE_TEXT, "");
            final String text = arguments.getString(KEY_CONTENT_TEXT, "");
            final String confirm = arguments.getString(KEY_CONFIRM_BTN_TEXT, "");
            final String cancel = arguments.getString(KEY_CANCEL_BTN_TEXT, "");

            ViewUtils.setTextIfPresent(tvTitle, title);
            ViewUtils.setTextIfPresent(tvContent, text);
            ViewUtils.setTextIfPresent(btnConfirm, confirm);
            ViewUtils.setTextIfPresent(btnCancel, cancel);
        }

        ViewUtils.setOnClickListeners(this, btnConfirm, btnCancel);

        if (getDialog().getWindow() != null) {
            // A transparent window background means only the inflated layout draws the dialog's
            // visible shape.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        return content;
    }

    @Override
    public void onClick(View view) {
        final int id = view.getId();
        // The listener is not restored after re-creation; without it either button just closes
        // the dialog.
        if (listener == null) {
            // When a listener is present, this method does not dismiss; closing the dialog is left
            // to onConfirm or onCancel.
            dismiss();
        } else if (id == R.id.dialog_confirm_btn) {
            listener.onConfirm(this);
        } else if (id == R.id.dialog_cancel_btn) {
            listener.onCancel(this);
        }
    }

    /**
     * Returns this so it can be chained right after newInstance.
     */
    public FirmwareUpgradeTipsDialog setListener(ButtonListener listener) {
        this.listener = listener;
        return this;
    }
}
