/*
 * Shows a dialog with one input field for either a port number or a new password, with all
 * settings kept in the fragment's argument Bundle. newInstance stores title, hint, input type and
 * cancel flags; setButtonText must add button labels before the view is created, because
 * createContentView reads them once. While the user types, the field's validator calls checkPort
 * or checkPassword and the state listener shows any error message, and any edit enables the greyed
 * confirm button. Both buttons and the keyboard action go through notifyResult, which hides the
 * keyboard and hands the dialog and field to the OnResultListener, or dismisses if none is set.
 */
package com.jaltatia.ipc.common;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.foundation.dialog.BaseDialog;
import com.jaltatia.ipc.foundation.dialog.TipsDialog;
import com.jaltatia.vigi.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.math.BigDecimal;

/**
 * Handles its own clicks: setupButton registers this as the listener for both buttons, and onClick
 * routes by view id.
 */
public class ModifyPasswordAndPortDialog extends BaseDialog implements View.OnClickListener {

    public static final String TAG = TipsDialog.class.getSimpleName();

    /**********************************
     * 参数部分
     ********************************************/
    private static final String KEY_TITLE = "bundle_key_title";
    private static final String KEY_INPUT_HINT_TEXT = "bundle_key_input_hint_text";
    private static final String KEY_CANCEL_TEXT = "bundle_key_cancle_text";
    private static final String KEY_CONFIRM_TEXT = "bundle_key_confirm_text";
    private static final String KEY_CANCELABLE = "bundle_key_cancelable";
    private static final String KEY_CANCELABLE_ON_TOUCH_OUTSIDE = "bundle_key_cancelable_on_touch_outside";
    private static final String KEY_INPUT_TYPE = "bundle_key_input_type";

    /**
     * Values stored under KEY_INPUT_TYPE; 0 is also what getInt returns when the key is absent, so
     * a missing type behaves as port input.
     */
    public static final int INPUT_TYPE_PORT = 0;
    public static final int INPUT_TYPE_PASSWORD = 1;
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({INPUT_TYPE_PORT, INPUT_TYPE_PASSWORD})
    public @interface InputTypeDef {
    }



    /************************************** 常量定义部分 *********************************************************/
    public static final int BUTTON_CANCEL = 0;
    /**
     * Button indices passed to OnResultListener.onResult and accepted by setButtonText, which
     * ignores any other value.
     */
    public static final int BUTTON_CONFIRM = 1;

    private TextView cancelView;
    private TextView confirmView;

    private TPCommonEditTextCombine editText;
    /**
     * Holds the last result of checkPort or checkPassword, which assign it as they return it.
     */
    private TPEditTextValidator.SanityCheckResult sanityCheckResult;

    /************************************** 回调定义部分 *********************************************************/
    private OnResultListener resultListener;

    /**
     * Receives the pressed button, with the keyboard action reported as BUTTON_CONFIRM; when a
     * listener is set it must dismiss the dialog itself, because notifyResult only dismisses when
     * there is no listener.
     */
    public interface OnResultListener {
        void onResult(int buttonIndex, ModifyPasswordAndPortDialog dialog, TPCommonEditTextCombine editTextCombine);
    }

    /********************************************** newInstance部分 ***********************************************/
    public static ModifyPasswordAndPortDialog newInstance(String title, String inputHintText, @InputTypeDef int inputType, boolean cancelable, boolean cancelableOnTouchOutside) {
        // Button labels are not stored here, so both buttons stay hidden unless setButtonText adds
        // them.
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TITLE, title);
        bundle.putString(KEY_INPUT_HINT_TEXT, inputHintText);
        bundle.putInt(KEY_INPUT_TYPE, inputType);
        bundle.putBoolean(KEY_CANCELABLE, cancelable);
        bundle.putBoolean(KEY_CANCELABLE_ON_TOUCH_OUTSIDE, cancelableOnTouchOutside);
        ModifyPasswordAndPortDialog modifyPasswordAndPortDialog = new ModifyPasswordAndPortDialog();
        modifyPasswordAndPortDialog.setArguments(bundle);
        return modifyPasswordAndPortDialog;
    }

    /*****************  如果点击确定之后，需要先隐藏软件盘之后在dismiss对话框  *****************/
    private void notifyResult(int which, ModifyPasswordAndPortDialog dialog, TPCommonEditTextCombine editTextCombine) {
        // Moving focus onto the confirm button takes it away from the input field before the
        // keyboard is hidden.
        confirmView.setFocusable(true);
        confirmView.requestFocusFromTouch();
        DeviceUtils.hideKeyboard(IPCApplication.instance, editTextCombine);
        // With a listener, the dialog stays open until the listener dismisses it, so a caller can
        // keep it up after rejecting the input.
        if (null != resultListener) {
            resultListener.onResult(which, dialog,editTextCombine);
        } else {
            dismiss();
        }
    }

    private void setupButton(TextView button, @Nullable String stringResId) {
        // A null or empty label hides the button; the button still receives the text and this
        // click listener.
        if (TextUtils.isEmpty(stringResId)) {
            button.setVisibility(View.GONE);
        }
        button.setText(stringResId);
        button.setOnClickListener(this);
    }

    private void setTextOrHide(TextView textView, @Nullable String text) {
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(text);
        }
    }

    /**********************************
     * 基本创建部分
     ********************************************/
    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = inflater.inflate(R.layout.dialog_modify_password_and_port, container, false);

        Bundle arguments = getArguments();

        // getArguments must be non-null here, which holds when the dialog is built through
        // newInstance.
        final @InputTypeDef int inputType = arguments.getInt(KEY_INPUT_TYPE);

        //对话框的标题部分
        TextView tv_title = view.findViewById(R.id.dialog_modify_title_tv);
        setTextOrHide(tv_title, arguments.getString(KEY_TITLE, null));

        //对话框的输入部分
        editText = (TPCommonEditTextCombine) view.findViewById(R.id.dialog_modify_edit_text);
        editText.getUnderHintTv().setBackgroundColor(getResources().getColor(R.color.white));
        // Port mode switches to numeric input and takes focus at once; password mode does neither
        // and uses the new-password hint.
        if (inputType == INPUT_TYPE_PORT) {
            editText.setPortInput("", R.string.device_add_enter_port);
           editText.setNumericInput();
            editText.requestFocus();
        } else {
            editText.setPasswordMode(null,R.string.setting_input_new_password);
        }

        //对话框的按钮部分
        cancelView = (TextView) view.findViewById(R.id.dialog_select_cancel_tv);
        confirmView = (TextView) view.findViewById(R.id.dialog_select_confirm_tv);
        setupButton(cancelView, arguments.getString(KEY_CANCEL_TEXT, null));
        setupButton(confirmView, arguments.getString(KEY_CONFIRM_TEXT, null));

        // Confirm starts disabled and greyed; only the text-change listener below re-enables it,
        // so until the first edit the keyboard action just hides the keyboard.
        confirmView.setClickable(false);
        confirmView.setTextColor(getResources().getColor(R.color.black_28));
        // The third argument is a drawable resource: 0 in port mode, so no icon, and the password
        // show-off drawable in password mode.
        editText.setUnderHintWithStates(true,arguments.getString(KEY_INPUT_HINT_TEXT, ""),inputType == INPUT_TYPE_PORT ? 0 : R.drawable.device_add_password_show_off);
        editText.addState(new TPCommonEditTextCombine.StateListener() {
            @Override
            public void onStateChanged(TPEditTextValidator.SanityCheckResult state) {
                String alertMsg = state.errorMsg;
                // An empty errorMsg shows nothing; any other message is displayed as an alert on
                // the field.
                if (!alertMsg.equals("")) {
                    editText.showAlert(alertMsg,R.color.white);
                }
            }
        },2);

        editText.setValidator(new TPEditTextValidator(){
            @Override
            public SanityCheckResult validate(TPCommonEditText editText,String text) {
                SanityCheckResult sanityCheckResult = null;
                // The inputType captured at creation picks the check, and the text is read from
                // the dialog's own editText rather than from the callback's argument.
                if (inputType == INPUT_TYPE_PORT ) {
                    sanityCheckResult = checkPort(ModifyPasswordAndPortDialog.this.editText);
                } else {
                    sanityCheckResult = checkPassword(ModifyPasswordAndPortDialog.this.editText);
                }
                return sanityCheckResult;
            }
        });

        editText.setTextChanger(new TPCommonEditText.TextChangeListener() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Any change, including deleting all text, turns confirm on; validation results do
                // not turn it back off.
                confirmView.setTextColor(getResources().getColor(R.color.theme_highlight_on_bright_bg));
                confirmView.setClickable(true);
            if (inputType== INPUT_TYPE_PORT) {
                // Clamps port input to 65535, the largest TCP/UDP port. The isNumeric check comes
                // first so the value is only parsed for digit text; after rewriting the
                // text the cursor is moved to the end so typing continues after the clamped value.
                if ( DeviceUtils.isNumeric(editable.toString()) && new BigDecimal(editable.toString()).compareTo(BigDecimal.valueOf(65535))>0){
                    // Example: typing 70000 replaces the text with 65535. If setText fires this
                    // listener again, 65535 is not above the limit, so the rewrite does not
                    // repeat.
                    editText.setText(String.valueOf(65535));
                    editText
                            .getClearEditText()
                            .setSelection(editText.getText().length());
                }
            }
            }
        });

        editText.setEditorActionListener(new TPCommonEditTextCombine.EditorActionCallback() {
            @Override
            public void onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Confirms only after an edit has enabled the confirm button; before that it just
                // closes the keyboard.
                if (confirmView.isClickable()) {
                    notifyResult(BUTTON_CONFIRM, ModifyPasswordAndPortDialog.this,editText);
                } else {
                    DeviceUtils.hideKeyboard(IPCApplication.instance, editText);
                }
            }
        });

        //delay一段时间之后，弹出软键盘
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                //如果软件盘还没有弹出来，则点击会把其弹出来；否则其继续隐藏
                DeviceUtils.toggleSoftKeyboardIfAvailable(getActivity());
            }
        }, 300);

        return view;
    }

    @Override
    protected boolean isDialogCancelable() {
        Bundle arguments = getArguments();
        // Both cancel flags default to false when the arguments lack them.
        return arguments.getBoolean(KEY_CANCELABLE, false);
    }

    @Override
    protected boolean isCancelableOnTouchOutside() {
        Bundle arguments = getArguments();
        return arguments.getBoolean(KEY_CANCELABLE_ON_TOUCH_OUTSIDE, false);
    }

    /**********************************
     * 功能部分
     ********************************************/
    public ModifyPasswordAndPortDialog setButtonText(int which, String strId) {
        // Requires arguments from newInstance and must run before the view is created; returns
        // this for chaining. Example: setButtonText(BUTTON_CONFIRM, "OK") stores "OK" under
        // KEY_CONFIRM_TEXT.
        Bundle arguments = getArguments();
        String key = null;
        switch (which) {
            case BUTTON_CANCEL:
                key = KEY_CANCEL_TEXT;
                break;

            case BUTTON_CONFIRM:
                key = KEY_CONFIRM_TEXT;
                break;
        }
        if (key != null) {
            arguments.putString(key, strId);
            setArguments(arguments);
        }
        return this;
    }



    public TPEditTextValidator.SanityCheckResult checkPassword(TPCommonEditTextCombine editText){
        // Sends the field's current text with fixed extra arguments to the app context's
        // devSanityCheck and caches the result.
        return sanityCheckResult = IPCApplication.instance.getAppContext().devSanityCheck(editText.getClearEditText().getText().toString(),"password", "null", "login");
    }

    public TPEditTextValidator.SanityCheckResult checkPort(TPCommonEditTextCombine editText){
        // The port text goes to sanityCheckPort as a string, so format and range rules are applied
        // there; afterTextChanged only caps values above 65535.
        return  sanityCheckResult = IPCApplication.instance.getAppContext().sanityCheckPort(editText.getClearEditText().getText().toString());
    }

    public ModifyPasswordAndPortDialog setResultListener(OnResultListener resultListener) {
        this.resultListener = resultListener;
        return this;
    }


    @Override
    public void onClick(View view) {
        // Both buttons pass through notifyResult, so the keyboard is hidden before the listener
        // sees either choice; any other view id is only logged.
        switch (view.getId()) {
            case R.id.dialog_select_confirm_tv:
                notifyResult(BUTTON_CONFIRM, this,editText);
                break;

            case R.id.dialog_select_cancel_tv:
                notifyResult(BUTTON_CANCEL, this,editText);
                break;

            default:
                Logger.log(TAG, "uncaught onclick event from View : " + view.getId());
                break;
        }
    }
}
