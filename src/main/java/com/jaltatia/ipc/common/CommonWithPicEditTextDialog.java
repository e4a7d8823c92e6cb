/*
 * Builds a dialog with an optional title, image and help text above a value field, an optional
 * username field and cancel/confirm buttons, configured entirely from a Bundle that the static
 * factory methods fill. onCreateContentView reads those arguments, finds the views, and then calls
 * setupValueEdit and setupNameEdit. The value field's mode comes from the dialog type, and its
 * validator stores each check result in sanityResult. Text listeners keep confirm enabled only
 * while the length and username rules hold. onConfirmClick refuses while the last result carries a
 * negative error code, and otherwise passes the dialog to the ConfirmListener. setNameEditVisible
 * and setTipEnabled are read only during view creation, so they must be called before the dialog
 * is shown.
 */
package com.jaltatia.ipc.common;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.foundation.ViewUtils;
import com.jaltatia.ipc.foundation.dialog.BaseDialog;
import com.jaltatia.ipc.util.ErrorMessageUtils;
import com.jaltatia.ipc.util.InputCheckUtils;
import com.jaltatia.vigi.R;

import java.math.BigInteger;

public class CommonWithPicEditTextDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Log tag used when onClick receives an unexpected view id.
     */
    public static final String TAG = "CommonWithPicEditTextDialog";

    /**
     * Bundle keys shared by the factories and by onCreateContentView and setupValueEdit; each
     * factory sets only some of them, and absent keys fall back to 0, false, null or "".
     */
    protected static final String KEY_IMAGE = "bundle_key_image";
    protected static final String KEY_CANCELABLE = "bundle_key_cancelable";
    protected static final String KEY_CANCELABLE_ON_TOUCH_OUTSIDE = "bundle_key_cancelable_on_touch_outside";
    protected static final String KEY_TITLE = "bundle_key_title";
    protected static final String KEY_DIALOG_TYPE = "bundle_key_dailog_type";
    protected static final String KEY_EDIT_TEXT_CONTENT = "bundle_key_edit_text_content";
    protected static final String KEY_HELP_TEXT = "bundle_key_help_text";
    protected static final String KEY_SHOW_FORGOT_PWD = "bundle_key_show_forgot_pwd";

    protected TextView cancelText;
    protected TextView confirmText;
    protected TextView titleText;
    private TextView helpText;
    private TextView forgotPwdText;
    protected ImageView picImage;
    protected TPCommonEditTextCombine valueEdit;
    protected TPCommonEditTextCombine usernameEdit;
    /**
     * Minimum value length that enables confirm for every type except TYPE_PORT; the default 1
     * means any non-empty text.
     */
    private int minLength = 1;
    /**
     * Read only in setupNameEdit, so changing it after the view exists has no effect.
     */
    private boolean nameEditVisible = false;
    /**
     * Selects how setupValueEdit configures the value field and which sanity check the validator
     * runs; any other number gets the plain field and no check.
     */
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_PORT = 1;
    public static final int TYPE_PASSWORD = 2;
    public static final int TYPE_PRESET_NAME = 3;
    public static final int TYPE_CLOUD_PASSWORD = 4;

    private int dialogType;

    protected Button pwdButton;
    private boolean showForgotPwd;

    /**
     * Last validator result, reset to null on each view creation; onConfirmClick blocks while its
     * errorCode is negative.
     */
    private TPEditTextValidator.SanityCheckResult sanityResult;
    protected ConfirmListener confirmListener;
    private ForgotPwdListener forgotPwdListener;
    /**
     * Created in setupValueEdit, bound to valueEdit there and, after layout passes while focused,
     * to pwdButton as well.
     */
    private FocusScrollHelper inputTipPopup;
    /**
     * Added to the view tree only when tipEnabled is set; removed again in onDestroy.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private boolean tipEnabled = false;
    /**
     * Mirrors the value field's focus and starts true because setupValueEdit requests focus for
     * that field; gates pwdButton visibility and the delayed bind.
     */
    private boolean editFocused = true;

    /**
     * Shows or hides the username field from nameEditVisible and prefills it with "admin" under
     * the person-name hint.
     */
    private void setupNameEdit(){
        usernameEdit.setVisibility(nameEditVisible ? View.VISIBLE: View.GONE);
        usernameEdit.setTitleStates(getString(R.string.face_album_person_name), true, 0);
        usernameEdit.setTextAndHint("admin", R.string.face_album_person_name);
        usernameEdit.setEditorActionListener(new TPCommonEditTextCombine.EditorActionCallback() {
            @Override
            public void onEditorAction(TextView view, int actionId, KeyEvent event) {
                // The keyboard action confirms only when the button is currently enabled;
                // otherwise it just closes the keyboard.
                if (confirmText.isEnabled()) {
                    onConfirmClick();
                } else {
                    DeviceUtils.hideKeyboard(IPCApplication.instance, usernameEdit);
                }
            }
        });
        usernameEdit.setTextChanger(
            new TPCommonEditText.TextChangeListener() {
                @Override
                public void afterTextChanged(Editable editable) {
                    // Recomputed on every username edit: the username must pass
                    // InputCheckUtils.isValid and the value field must be non-empty, with
                    // minLength not consulted here.
                    confirmText.setEnabled(
                            InputCheckUtils.isValid(usernameEdit.getText())
                            && !valueEdit.getText().equals(""));
                }
            });
        usernameEdit.setFocusChanger(new TPCommonEditText.FocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // The alert underline is set only when focus leaves an empty field; nothing in
                // this listener restores the normal color.
                if (!hasFocus && usernameEdit.getText().equals(""))
                    usernameEdit.setUnderLineColor(R.color.underline_edittext_underline_alert);
            }
        });
        usernameEdit.setEnabled(true);
        usernameEdit.getClearEditText().setFocusable(true);
    }

    /**
     * Image-only dialog: no title key, so the title is hidden, and the type defaults to
     * TYPE_DEFAULT.
     */
    public static CommonWithPicEditTextDialog newImageInstance(@DrawableRes int res, boolean cancelable, boolean cancelableOnTouchOutside) {
        Bundle args = new Bundle();
        args.putInt(KEY_IMAGE, res);
        args.putBoolean(KEY_CANCELABLE, cancelable);
        args.putBoolean(KEY_CANCELABLE_ON_TOUCH_OUTSIDE, cancelableOnTouchOutside);

        CommonWithPicEditTextDialog dialog = new CommonWithPicEditTextDialog();
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * @param title                 dialog title, if null then hide title.
     * @param res                   top image of dialog
     * @param cancelable            if true dialog can be canceled
     * @param cancelableOnTouchOutside if true dialog can be canceled on touch outside
     */
    public static CommonWithPicEditTextDialog newTitleImageInstance(@Nullable String title, @DrawableRes int res,
                                                            boolean cancelable, boolean cancelableOnTouchOutside){
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putInt(KEY_IMAGE, res);
        args.putBoolean(KEY_CANCELABLE, cancelable);
        args.putBoolean(KEY_CANCELABLE_ON_TOUCH_OUTSIDE, cancelableOnTouchOutside);

        CommonWithPicEditTextDialog dialog = new CommonWithPicEditTextDialog();
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * No image key is stored, so setImage receives 0 and hides the picture.
     */
    public static CommonWithPicEditTextDialog newTitleInstance(@Nullable String title, boolean cancelable,
                                                           boolean cancelableOnTouchOutside){
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putBoolean(KEY_CANCELABLE, cancelable);
        args.putBoolean(KEY_CANCELABLE_ON_TOUCH_OUTSIDE, cancelableOnTouchOutside);
        CommonWithPicEditTextDialog dialog = new CommonWithPicEditTextDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public static CommonWithPicEditTextDialog newTitleTypeInstance(@Nullable String title, boolean cancelable,
                                                   boolean cancelableOnTouchOutside, int dialogType){
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putBoolean(KEY_CANCELABLE, cancelable);
        args.putBoolean(KEY_CANCELABLE_ON_TOUCH_OUTSIDE, cancelableOnTouchOutside);
        args.putInt(KEY_DIALOG_TYPE, dialogType);
        CommonWithPicEditTextDialog dialog = new CommonWithPicEditTextDialog();
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Initial text is stored here, but setupValueEdit applies KEY_EDIT_TEXT_CONTENT only for
     * TYPE_PRESET_NAME.
     */
    public static CommonWithPicEditTextDialog newEditInstance(@Nullable String title, boolean cancelable,
                                                   boolean cancelableOnTouchOutside, int dialogType, String edittext){
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putBoolean(KEY_CANCELABLE, cancelable);
        args.putBoolean(KEY_CANCELABLE_ON_TOUCH_OUTSIDE, cancelableOnTouchOutside);
        args.putInt(KEY_DIALOG_TYPE, dialogType);
        args.putString(KEY_EDIT_TEXT_CONTENT, edittext);
        CommonWithPicEditTextDialog dialog = new CommonWithPicEditTextDialog();
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * The forgot-password link appears only when forgot_pwd is true and type is
     * TYPE_CLOUD_PASSWORD; help text appears only when non-empty.
     */
    public static CommonWithPicEditTextDialog newFullInstance(@Nullable String title, boolean cancelable,
                                                              boolean cancelableOnTouchOutside, int type, String edittext,
                                                              String helpText, boolean forgot_pwd){
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putBoolean(KEY_CANCELABLE, cancelable);
        args.putBoolean(KEY_CANCELABLE_ON_TOUCH_OUTSIDE, cancelableOnTouchOutside);
        args.putInt(KEY_DIALOG_TYPE, type);
        args.putString(KEY_EDIT_TEXT_CONTENT, edittext);
        args.putString(KEY_HELP_TEXT, helpText);
        args.putBoolean(KEY_SHOW_FORGOT_PWD, forgot_pwd);
        CommonWithPicEditTextDialog dialog = new CommonWithPicEditTextDialog();
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * No title, image, type or text keys, so the dialog shows a plain value field without a title.
     */
    public static CommonWithPicEditTextDialog newCancelableInstance(boolean cancelable,
                                                                    boolean cancelableOnTouchOutside){
        Bundle args = new Bundle();
        args.putBoolean(KEY_CANCELABLE, cancelable);
        args.putBoolean(KEY_CANCELABLE_ON_TOUCH_OUTSIDE, cancelableOnTouchOutside);
        CommonWithPicEditTextDialog dialog = new CommonWithPicEditTextDialog();
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Setters return this for chaining, for example newTitleInstance(t, true,
     * false).setConfirmListener(l).setMinLength(6).
     */
    public CommonWithPicEditTextDialog setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }

    public CommonWithPicEditTextDialog setForgotPwdListener(ForgotPwdListener forgotPwdListener){
        this.forgotPwdListener = forgotPwdListener;
        return this;
    }

    /**
     * Read on every value text change, so it can be changed at any time; it has no effect for
     * TYPE_PORT.
     */
    public CommonWithPicEditTextDialog setMinLength(int minLength) {
        this.minLength = minLength;
        return this;
    }

    /**
     * Moves focus onto the confirm button and hides the keyboard before checking the last
     * validation result.
     */
    private void onConfirmClick(){
        confirmText.setFocusable(true);
        confirmText.requestFocusFromTouch();
        DeviceUtils.hideKeyboard(IPCApplication.instance, valueEdit);
        // A null result, from no validation yet or from a type without a check, passes, as does
        // any errorCode of zero or above; a negative code shows its message under the field and
        // keeps the dialog open.
        if (sanityResult != null && sanityResult.errorCode < 0){
            valueEdit.showAlert(sanityResult.errorMsg, R.color.white);
            return;
        }
        // The dialog is not dismissed here; the listener receives it to read the fields and close
        // it.
        if (confirmListener != null) {
            confirmListener.onConfirm(this);
        }
    }

    private void onForgotPwdClick(){
        if(forgotPwdListener != null) {
            forgotPwdListener.onForgotPwd(this);
        }
    }

    /**
     * Returns false when the key was never stored.
     */
    @Override
    protected boolean isDialogCancelable() {
        return getArguments().getBoolean(KEY_CANCELABLE, false);
    }

    @Override
    protected boolean isCancelableOnTouchOutside() {
        return getArguments().getBoolean(KEY_CANCELABLE_ON_TOUCH_OUTSIDE, false);
    }

    public void setTipEnabled(boolean enabled){
        tipEnabled = enabled;
    }

    public TPCommonEditTextCombine getValueEdit(){
        return valueEdit;
    }

    public TPCommonEditTextCombine getUsernameEdit(){return  usernameEdit; }

    public Button getPwdButton(){return pwdButton; }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View root = inflater.inflate(R.layout.dialog_with_title_pic_edittext, container, false);
        Window window = getDialog().getWindow();
        if (window != null) {
            // Window features must be requested before content is attached, so this happens while
            // the view is inflated.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCancelable(false);

        Bundle args = getArguments();
        titleText = (TextView) root.findViewById(R.id.dialog_with_elements_title_tv);
        helpText = (TextView) root.findViewById(R.id.dialog_with_elements_help_tv);
        usernameEdit = (TPCommonEditTextCombine) root.findViewById(R.id.dialog_with_elements_edittext_iv_1) ;
        valueEdit = (TPCommonEditTextCombine) root.findViewById(R.id.dialog_with_elements_edittext_iv);
        picImage = (ImageView) root.findViewById(R.id.dialog_with_elements_pic_iv);
        forgotPwdText = (TextView) root.findViewById(R.id.dialog_with_elements_forgot_password_btn);
        cancelText = (TextView) root.findViewById(R.id.dialog_with_elements_cancel_btn);
        confirmText = (TextView) root.findViewById(R.id.dialog_with_elements_confirm_btn);
        // Read before setupValueEdit, which branches on it.
        dialogType = args.getInt(KEY_DIALOG_TYPE, TYPE_DEFAULT);
        pwdButton = root.findViewById(R.id.pwdbutton);
        showForgotPwd = args.getBoolean(KEY_SHOW_FORGOT_PWD,false);

        // Only a missing or null title hides the view; an empty string still leaves it visible
        // with no text.
        if (args.getString(KEY_TITLE) == null) {
            titleText.setVisibility(View.GONE);
        } else {
            titleText.setText(args.getString(KEY_TITLE));
        }

        String helpTextString = args.getString(KEY_HELP_TEXT);
        // When there is no help text, the view keeps whatever visibility the layout gives it.
        if (!TextUtils.isEmpty(helpTextString) && helpText != null) {
            helpText.setVisibility(View.VISIBLE);
            helpText.setText(helpTextString);
        }

        // Clears any result left over from an earlier view creation so the first confirm is not
        // blocked by stale input.
        sanityResult = null;
        setupValueEdit();

        // Runs after setupValueEdit, so the username visibility that the value text listener
        // checks is set here.
        setupNameEdit();



        // An absent image key gives 0, which hides the picture.
        setImage(args.getInt(KEY_IMAGE, 0));
        // With the default type, the forgot-password link stays hidden even when the flag is set.
        ViewUtils.setVisibilities(showForgotPwd && dialogType == TYPE_CLOUD_PASSWORD ? View.VISIBLE : View.GONE, forgotPwdText);
        ViewUtils.setOnClickListeners(this, forgotPwdText);
        cancelText.setOnClickListener(this);
        confirmText.setOnClickListener(this);

        // The keyboard toggle runs 200 ms later, after this method has returned the view.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                // 自动弹出键盘
                DeviceUtils.toggleSoftKeyboardIfAvailable(getActivity());
            }
        }, 200);

        return root;
    }

    /**
     * Uses confirmText, valueEdit, usernameEdit and pwdButton, so it works only after
     * onCreateContentView has found those views.
     */
    public void setupValueEdit() {
        Bundle args = getArguments();
        String editText = args.getString(KEY_EDIT_TEXT_CONTENT, "");
        valueEdit.setFocusStates();

        // Password mode starts with confirm disabled while the field is empty and shows the
        // password-visibility icon.
        if (dialogType == TYPE_PASSWORD) {
            confirmText.setEnabled(valueEdit.getText().length() != 0);
            valueEdit.setUnderHintWithStates(true, null, R.drawable.device_add_password_show_off);
            valueEdit.setPasswordMode(null, R.string.onboarding_network_password);
        } else if (dialogType == TYPE_CLOUD_PASSWORD){
            confirmText.setEnabled(valueEdit.getText().length() != 0);
            valueEdit.setUnderHintWithStates(true, null, R.drawable.device_add_password_show_off);
            valueEdit.setPasswordMode(null, R.string.onboarding_network_password);
            // In cloud mode the hint under the field is hidden while the field has focus and shown
            // again when focus leaves.
            valueEdit.setFocusChanger(new TPCommonEditText.FocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    ViewUtils.setVisibilities(hasFocus ? View.GONE : View.VISIBLE, valueEdit.getUnderHintTv());
                }
            });
        } else if (dialogType == TYPE_PORT) {
            // The port field starts at "80" and is refilled with "80" whenever focus leaves it
            // empty.
            valueEdit.setPortInput(null, R.string.device_add_enter_port);
            valueEdit.getClearEditText().setText("80");
            valueEdit.setFocusChanger(new TPCommonEditText.FocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (!hasFocus && valueEdit.getText().isEmpty()) {
                        valueEdit.setText("80");
                    }
                }
            });
        } else if (dialogType == TYPE_PRESET_NAME) {
            // Prefills the field with KEY_EDIT_TEXT_CONTENT, which defaults to "".
            confirmText.setEnabled(valueEdit.getText().length() != 0);
            valueEdit.setTextAndHint(editText, 0);
        }else{
            // Every other type starts with an empty field and no hint resource.
            valueEdit.setTextAndHint(null, 0);
        }

        valueEdit.setDialogStyle(null);
        // Chooses the check by type, and for types without a check it returns the previous
        // sanityResult unchanged.
        valueEdit.getClearEditText().setValidator(new TPEditTextValidator() {
            @Override
            public SanityCheckResult validate(TPCommonEditText editText, String value) {
                IPCAppContext appContext = IPCApplication.instance.getAppContext();
                if (dialogType == TYPE_PORT) {
                    // Empty port text is checked as "80", matching the focus-loss refill.
                    value = value.equals("") ? "80" : value;
                    sanityResult = appContext.sanityCheckPort(value);
                } else if (dialogType == TYPE_PASSWORD){
                    sanityResult = appContext.devSanityCheck(value, "key", "default_ap", "wlan");
                } else if (dialogType == TYPE_CLOUD_PASSWORD){
                    sanityResult = appContext.cloudSanityCheck(value, "cloudPassword", "register");
                    // Replaces the check's message with the login error message for the same code
                    // before it is stored.
                    sanityResult.errorMsg = ErrorMessageUtils.getLoginErrorMessage(getContext(), sanityResult.errorCode, sanityResult.errorMsg);
                } else if (dialogType == TYPE_PRESET_NAME) {
                    sanityResult = appContext.devSanityCheck(value, "name", "set_preset", "preset");
                }

                return sanityResult;
            }
        });
        valueEdit.setTextChanger(new TPCommonEditText.TextChangeListener() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (dialogType == TYPE_PORT) {
                    // Numeric input above 65535 is clamped, for example "70000" becomes "65535",
                    // and the cursor moves to the end.
                    if (DeviceUtils.isNumeric(editable.toString()) && new BigInteger(editable.toString()).compareTo(BigInteger.valueOf(65535)) > 0) {
                        valueEdit.setText(String.valueOf(65535));
                        valueEdit.getClearEditText().setSelection(valueEdit.getText() == null ? 0 : valueEdit.getText().length());
                    }
                } else {
                    // Example with minLength 6 and a visible, non-empty username: "abc12" keeps
                    // confirm disabled and "abc123" enables it.
                    if (usernameEdit.getVisibility() == View.VISIBLE) {
                        confirmText.setEnabled((editable.length() >= minLength) && !usernameEdit.getText().equals(""));
                    } else {
                        confirmText.setEnabled(editable.length() >= minLength);
                    }
                }
            }
        });
        // The keyboard action behaves like the username field's: it confirms when enabled and
        // otherwise hides the keyboard.
        valueEdit.setEditorActionListener(new TPCommonEditTextCombine.EditorActionCallback() {
            @Override
            public void onEditorAction(TextView view, int actionId, KeyEvent event) {
                if (confirmText.isEnabled()) {
                    onConfirmClick();
                } else {
                    DeviceUtils.hideKeyboard(IPCApplication.instance, valueEdit);
                }
            }
        });
        ((LinearLayout.LayoutParams)valueEdit.getUnderHintTv().getLayoutParams()).height = LinearLayout.LayoutParams.WRAP_CONTENT;
        // Gives the value field initial focus, which editFocused assumes by starting as true.
        valueEdit.setFocusable(true);
        valueEdit.requestFocusFromTouch();
        inputTipPopup = new FocusScrollHelper(getActivity());
        // The password button is shown only while the value field has focus.
        valueEdit.setFocusChanger(new TPCommonEditText.FocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                editFocused = hasFocus;
                pwdButton.setVisibility(editFocused ? View.VISIBLE : View.GONE);
            }
        });
        // Every layout pass posts a new 100 ms delayed task that binds pwdButton to valueEdit only
        // if the field still has focus at that moment.
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener(){
            public void onGlobalLayout() {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        if (editFocused) {
                            inputTipPopup.bindButton(getPwdButton(), valueEdit);
                        }
                    }
                }, 100);
            }
        };
        // The field is always bound to the helper; the layout listener is added only when
        // tipEnabled was set before this call.
        inputTipPopup.bindCombine(valueEdit);
        if (tipEnabled){
            valueEdit.getClearEditText().getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }

    protected void setImage(@DrawableRes int res) {
        // Hides the image when res is 0; otherwise shows the given resource on the view.
        if (res == 0) picImage.setVisibility(View.GONE);
        else picImage.setImageResource(res);
    }

    /**
     * Forgot-password clicks arrive only when the link was made visible; cancel just dismisses the
     * dialog.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_with_elements_confirm_btn:
                onConfirmClick();
                break;
            case R.id.dialog_with_elements_forgot_password_btn:
                onForgotPwdClick();
                break;
            case R.id.dialog_with_elements_cancel_btn:
                dismiss();
                break;
            default:
                // Any other id is only logged.
                Logger.d(TAG, "uncaught onclick event from View : " + view.getId());
                break;
        }
    }

    /**
     * layoutListener is set whenever setupValueEdit ran, so removal is attempted even when
     * tipEnabled kept it from being added.
     */
    @Override
    public void onDestroy(){
        DeviceUtils.hideSoftKeyboard(getActivity());
        if (layoutListener != null){
            valueEdit.getClearEditText().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        super.onDestroy();
    }

    /**
     * Stretches the window to the full screen on every resume; the transparent background set at
     * creation lets the layout draw its own backdrop.
     */
    @Override
    public void onResume() {
        super.onResume();
        Window win = getDialog().getWindow();
        if (win != null) {
            WindowManager.LayoutParams params = win.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            win.setAttributes(params);
        }
    }

    /**
     * Takes pixel sizes or layout constants; the change applies on the next layout pass.
     */
    protected void setImageSize(int w, int h) {
        ViewGroup.LayoutParams lp = picImage.getLayoutParams();
        lp.width = w;
        lp.height = h;
        picImage.requestLayout();
    }

    /**
     * Must be called before the view is created, because setupNameEdit reads it only once.
     */
    public void setNameEditVisible(boolean visible){
        nameEditVisible = visible;
    }

    /**
     * Called only after validation passes, with the dialog still open.
     */
    public interface ConfirmListener {
        void onConfirm(CommonWithPicEditTextDialog dialog);
    }

    /**
     * Called when the forgot-password link is clicked, with the dialog still open.
     */
    public interface ForgotPwdListener {
        void onForgotPwd(CommonWithPicEditTextDialog dialog);
    }

}
