/*
 * Shows a dialog with an optional title, two input fields and cancel and confirm buttons; the
 * first field is hinted for a network name and the second for a password. Each field's validator
 * calls devSanityCheck and keeps the result in a field, and isInputValid later reads those stored
 * results rather than validating again. Confirming, through the button or a field's editor action,
 * hides the keyboard and hands the dialog to the OnConfirmListener, which can then read the texts
 * and their validity. Cancelling just dismisses. Create the dialog through newInstance, and set
 * the listener before the user can confirm.
 */
package com.jaltatia.ipc.common;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.foundation.dialog.BaseDialog;
import com.jaltatia.vigi.R;

/**
 * Double EditText Dialog
 */

public class DoubleEditTextDialog extends BaseDialog implements View.OnClickListener {
    public final static String TAG = DoubleEditTextDialog.class.getSimpleName();
    protected final static String KEY_TITLE = "bundle_key_title";
    protected final static String KEY_IMAGE = "bundle_key_image";
    protected final static String KEY_CANCELABLE = "bundle_key_cancelable";
    protected final static String KEY_CANCELABLE_ON_TOUCH_OUTSIDE = "bundle_key_cancelable_on_touch_outside";
    protected final static String KEY_DIALOG_TYPE = "bundle_key_dailog_type";

    private TextView titleTextView, cancelButton, confirmButton;
    private TPCommonEditTextCombine firstEdit, secondEdit;
    /**
     * Latest results from the field validators; both are null until a validator has run, and the
     * password result stays null for empty text.
     */
    private TPEditTextValidator.SanityCheckResult ssidCheckResult, passwordCheckResult;
    private OnConfirmListener confirmListener;

    public interface OnConfirmListener {
        void onConfirm(DoubleEditTextDialog doubleEditTextDialog);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View v = inflater.inflate(R.layout.dialog_with_double_edittext, container, false);

        titleTextView = (TextView) v.findViewById(R.id.dialog_with_double_edt_title_tv);
        cancelButton = (TextView) v.findViewById(R.id.dialog_cancel_btn);
        confirmButton = (TextView) v.findViewById(R.id.dialog_confirm_btn);
        firstEdit = (TPCommonEditTextCombine) v.findViewById(R.id.dialog_first_edt);
        secondEdit = (TPCommonEditTextCombine) v.findViewById(R.id.dialog_second_edt);

        Bundle bundle = getArguments();
        // The arguments bundle comes from newInstance; a null title hides the title view.
        if (bundle.getString(KEY_TITLE) == null) {
            titleTextView.setVisibility(View.GONE);
        } else {
            titleTextView.setText(bundle.getString(KEY_TITLE));
        }

        setupFirstEdit();
        setupSecondEdit();

        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        return v;
    }

    private void setupFirstEdit() {
        firstEdit.setTextAndHint(null, R.string.device_add_wifi_security_choose_ssid);
        firstEdit.setEditorActionListener(new TPCommonEditTextCombine.EditorActionCallback() {
            @Override
            public void onEditorAction(TextView v, int actionId, KeyEvent event) {
                confirmInput();
            }
        });
        firstEdit.setValidator(new TPEditTextValidator() {
            @Override
            public SanityCheckResult validate(TPCommonEditText editText, String text) {
                // Clearing first means a devSanityCheck call that throws leaves the result null
                // rather than holding the previous check.
                ssidCheckResult = null;
                ssidCheckResult = IPCApplication.instance.getAppContext().devSanityCheck(text, "ssid", "connect", "onboarding");
                return ssidCheckResult;
            }
        });
        firstEdit.setDialogStyle(null);
    }

    private void setupSecondEdit() {
        secondEdit.setTextAndHint(null, R.string.cpe_set_wifi_password);
        secondEdit.setEditorActionListener(new TPCommonEditTextCombine.EditorActionCallback() {
            @Override
            public void onEditorAction(TextView v, int actionId, KeyEvent event) {
                confirmInput();
            }
        });
        // The right-hand icon is made visible with the show-password image; what tapping it does
        // is up to TPCommonEditTextCombine.
        secondEdit.getRightHintIv().setImageResource(R.drawable.device_add_password_show_on);
        secondEdit.getRightHintIv().setVisibility(View.VISIBLE);
        secondEdit.setValidator(new TPEditTextValidator() {
            @Override
            public SanityCheckResult validate(TPCommonEditText editText, String text) {
                passwordCheckResult = null;
                // An empty password is not checked and leaves the result null, which isInputValid
                // accepts, so the password is optional.
                if (!text.equals("")) {
                    passwordCheckResult = IPCApplication.instance.getAppContext().devSanityCheck(text, "key", "default_ap", "wlan");
                }
                return passwordCheckResult;
            }
        });
        secondEdit.setDialogStyle(null);
    }

    public static DoubleEditTextDialog newInstance(@Nullable String title) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TITLE, title);
        DoubleEditTextDialog fragment = new DoubleEditTextDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void confirmInput() {
        // Focus moves to the confirm button and the keyboard is hidden before the listener runs;
        // confirmListener must already be set at this point.
        DeviceUtils.requestFocusAndHideKeyboard(confirmButton, getActivity());
        confirmListener.onConfirm(this);
    }

    public String getFirstText() {
        return firstEdit.getText();
    }

    public String getSecondText() {
        return secondEdit.getText();
    }

    public boolean isInputValid() {
        // Input counts as valid only when the SSID check has run with a positive errorCode and the
        // password is either unchecked or has a non-negative errorCode. Example: an SSID code of 0
        // fails, while a password code of 0 passes.
        return ssidCheckResult != null &&
                ssidCheckResult.errorCode > 0 &&
                (passwordCheckResult == null || passwordCheckResult.errorCode >= 0);
    }

    /**
     * Returns this so the call can be chained after newInstance.
     */
    public DoubleEditTextDialog setConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_cancel_btn:
                dismiss();
                break;
            case R.id.dialog_confirm_btn:
                confirmInput();
                break;
            default:
                // Clicks from any other view registered with this listener are only logged.
                Logger.log(TAG, "uncaught onclick event from View : " + v.getId());
                break;
        }
    }
}
