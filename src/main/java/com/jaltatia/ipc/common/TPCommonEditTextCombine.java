/*
 * Wraps a single-line TPCommonEditText in a LinearLayout with a left title or icon, a right icon,
 * an underline, a three-step password strength meter and a hint line beneath it, and restyles
 * these as validation state changes. The inner edit text is given a StateChangeCallback, which
 * calls dispatchState with a state index and a SanityCheckResult. dispatchState looks up the
 * StateListener registered under that index and runs it. The style setters such as
 * setUnderHintWithStates, setTitleStates, setIconStates, setDialogStyle and setFocusStates
 * register listeners for the normal, focus and alert indexes, and applyPasswordStates adds one for
 * the password index that drives the strength meter. init must run first, because it inflates the
 * layout and finds every child view those setters touch.
 */
package com.jaltatia.ipc.common;

import android.content.Context;
import android.graphics.Typeface;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.jaltatia.datepickerlibrary.date.DateFormatUtils;
import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.foundation.Logger;
import com.jaltatia.vigi.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.math.BigInteger;

public class TPCommonEditTextCombine extends LinearLayout {
    private static final String TAG = TPCommonEditTextCombine.class.getSimpleName();
    /**
     * Indexes into stateListeners that dispatchState looks up; an index with no registered
     * listener is logged and ignored.
     */
    public static final int STATE_NORMAL = 0;
    public static final int STATE_FOCUS = 1;
    public static final int STATE_ALERT = 2;
    public static final int STATE_PASSWORD=3;
    /**
     * Result error code that setPasswordSecurityView maps to the weak meter level; codes 4 and 3
     * map to medium and strong.
     */
    public static final int PWD_LEVEL_WEAK = 5;

    /**
     * 状态
     * 1.默认
     * 2.编辑
     * 3.错误
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Marker {
    }

    /**
     * Upper bound used by the validator that setPortInput installs; larger numeric entries are
     * replaced with this value.
     */
    public static final int MAX_PORT = 65535;

    /**
     * Context passed to init, used for colour and dp lookups in the style setters.
     */
    private Context context;

    /**
     * itemView
     */
    private View editTextLayout;
    /**
     * Found by id in init; a subclass that overrides getInflateID must keep these ids, or the
     * fields stay null and the setters that use them fail.
     */
    private TextView leftHintTv;
    private ImageView leftHintIv;
    private TPCommonEditText clearEditText;
    private ImageView rightHintIv;
    private View underLine;
    /**
     * Strength meter container: the three labels name the level, and the three pads are bars that
     * updatePwdStrength colours.
     */
    private ViewGroup pwdProgressLayout;
    private TextView pwdWeakTv;
    private TextView pwdMiddleTv;
    private TextView pwdStrongTv;
    private View pwdWeakPad;
    private View pwdMiddlePad;
    private View pwdStrongPad;
    private TextView underHintTv;

    /**
     * 状态
     * 1.默认
     * 2.编辑
     * 3.错误
     */
    private SparseArray<StateListener> stateListeners;

    /**
     * Listener most recently run by dispatchState.
     */
    private StateListener currentState;

    /**
     * Optional receiver for the Done or Enter action; while it is null the action is still
     * consumed, but no one is notified.
     */
    private EditorActionCallback editorActionCallback;

    /**
     * Drawable that showAlert puts on the left icon; 0 means the current icon is kept, and only
     * setIconStates changes it from the 0 set in init.
     */
    private int errorIconRes;

    /**
     * Whether the password currently shows in clear; the right icon's click handler flips it and
     * setPasswordVisible sets it.
     */
    private boolean passwordVisible = false;

    public TPCommonEditTextCombine(Context context) {
        super(context);
        init(context, null);
    }

    public TPCommonEditTextCombine(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Shows the meter and takes one View visibility value per level label. Each level passed
     * VISIBLE recolours all three pads: weak gives red, dim, dim; medium gives orange, orange,
     * dim; strong gives green for all three. setPasswordSecurityView always passes exactly one
     * VISIBLE.
     */
    private void updatePwdStrength(int levelWeak, int levelMedium, int levelStrong) {
        pwdProgressLayout.setVisibility(View.VISIBLE);
        pwdWeakTv.setVisibility(levelWeak);
        if (levelWeak == View.VISIBLE) {
            pwdWeakPad.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.red));
            pwdMiddlePad.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.common_text_pwd_progress_light_dark));
            pwdStrongPad.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.common_text_pwd_progress_light_dark));
        }
        pwdMiddleTv.setVisibility(levelMedium);
        if (levelMedium == View.VISIBLE) {
            pwdWeakPad.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.light_orange));
            pwdMiddlePad.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.light_orange));
            pwdStrongPad.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.common_text_pwd_progress_light_dark));
        }
        pwdStrongTv.setVisibility(levelStrong);
        if (levelStrong == View.VISIBLE) {
            pwdWeakPad.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.green));
            pwdMiddlePad.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.green));
            pwdStrongPad.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.green));
        }
    }

    /**
     * Installs an interceptor that answers true only for error codes -2 and -4, the same two codes
     * that setPasswordSecurityView returns on without changes; a null result is never intercepted.
     */
    public void setDefaultInterceptRules() {
        setInterceptRules(new TPCommonEditText.ChangeInterceptor() {
            @Override
            public boolean shouldIntercept(TPEditTextValidator.SanityCheckResult result) {
                if (result == null) {
                    return false;
                }
                switch (result.errorCode) {
                    case -2:
                    case -4:
                        return true;
                }
                return false;
            }
        });
    }

    /**
     * 根据错误码分发状态
     * @param state <p>根据错误条件决定的状态</p>
     * @param result 包含错误码和错误消息
     * @return <p>true - 更新了状态</p>
     * <p>false - 未注册的状态码</p>
     */
    public boolean dispatchState(int state, TPEditTextValidator.SanityCheckResult result) {
        // A SparseArray lookup returns null for an index never passed to addState, so an
        // unregistered state is logged and reported as false, and currentState is left unchanged.
        StateListener stateListener = stateListeners.get(state);
        if (stateListener == null) {
            Logger.d(TAG, DateFormatUtils.format2("State with index : %d does not exists", state));
            return false;
        }

        currentState = stateListener;
        currentState.onStateChanged(result);
        return true;
    }

    /**
     * Replaces the text and puts the cursor at its end; a hint of 0 leaves the existing hint and
     * hint colour as they are.
     */
    public void setTextAndHint(@Nullable String text, @StringRes int hint) {
        clearEditText.setText(text);
        // A null text is still passed to setText, but the selection step is skipped because there
        // is no length to read.
        if (null != text) {
            clearEditText.setSelection(text.length());
        }

        if (0 != hint) {
            getClearEditText().setHint(hint);
            getClearEditText().setHintTextColor(ContextCompat.getColor(context, R.color.text_black_28));
        }
    }

    public TPCommonEditText getClearEditText() {
        return clearEditText;
    }

    /**
     * Layout resource that init inflates; a subclass may return another layout if it contains
     * every id that init looks up.
     */
    protected int getInflateID() {
        return R.layout.view_common_edit_text;
    }

    public ImageView getLeftHintIv() {
        return leftHintIv;
    }

    public TextView getLeftHintTv() {
        return leftHintTv;
    }

    public ViewGroup getPwdHintLayout() {
        return pwdProgressLayout;
    }

    public ImageView getRightHintIv() {
        return rightHintIv;
    }

    @Nullable
    public String getText() {
        // Returns null when the edit text has no content object, otherwise its characters as a
        // String.
        CharSequence editText = clearEditText.getText();
        return editText == null ? null : editText.toString();
    }

    public TextView getUnderHintTv() {
        return underHintTv;
    }

    public View getUnderLine() {
        return underLine;
    }

    public void hideUnderHint() {
        underHintTv.setVisibility(GONE);
    }

    public TPEditTextValidator.SanityCheckResult getSanityResult() {
        return clearEditText.validateInput();
    }

    public void hidePwdProgress() {
        pwdProgressLayout.setVisibility(GONE);
    }

    /**
     * Inflates getInflateID with attachToRoot true, so the children become this view's own, and
     * then resolves each child by id. The listeners and setShowRealTimeErrorMsg below read those
     * fields, so this order matters.
     */
    protected void init(Context context, AttributeSet attrs) {
        LayoutInflater from = LayoutInflater.from(context);
        from.inflate(getInflateID(), this, true);
        this.context = context;
        errorIconRes = 0;
        // stateListeners starts empty, so every dispatch is ignored until a style setter or
        // addState registers listeners.
        stateListeners = new SparseArray<>();

        editTextLayout = findViewById(R.id.common_edit_text_layout);
        leftHintTv = findViewById(R.id.common_edit_text_left_hint_tv);
        leftHintIv = findViewById(R.id.common_edit_text_left_hint_iv);
        clearEditText = findViewById(R.id.common_edit_text_commonedit);
        rightHintIv = findViewById(R.id.common_edit_text_right_hint_iv);
        underLine = findViewById(R.id.common_edit_text_underline);
        pwdProgressLayout = findViewById(R.id.common_edit_text_pwd_progress);
        pwdWeakTv = findViewById(R.id.common_edit_text_pwd_weak);
        pwdMiddleTv = findViewById(R.id.common_edit_text_pwd_middle);
        pwdStrongTv = findViewById(R.id.common_edit_text_pwd_strong);
        pwdWeakPad = findViewById(R.id.common_edit_text_pwd_weak_pad);
        pwdMiddlePad = findViewById(R.id.common_edit_text_pwd_middle_pad);
        pwdStrongPad = findViewById(R.id.common_edit_text_pwd_strong_pad);
        underHintTv = findViewById(R.id.common_edit_text_bottom_tv);

        // Done is the default IME action, so the keyboard shows a Done key that the listener below
        // handles.
        clearEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        clearEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Consumes the action when it is Done, with or without an event, or when a
                // key-down event arrives with IME_NULL, as a hardware Enter does; the callback, if
                // set, is told in both cases. Any other action returns false and the system
                // handles it.
                if ((event != null && event.getAction() == KeyEvent.ACTION_DOWN && (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_DONE)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    if (editorActionCallback != null)
                        editorActionCallback.onEditorAction(v, actionId, event);
                    return true;
                } else
                    return false;
            }
        });
        // Each tap of the right icon toggles between plain and masked text, swaps the eye drawable
        // to match and puts the cursor back at the end so typing continues there.
        rightHintIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!passwordVisible) {
                    clearEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    clearEditText.setSelection(clearEditText.getText().length());
                    rightHintIv.setImageResource(R.drawable.device_add_password_show_on);
                    passwordVisible = true;
                } else {
                    clearEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    clearEditText.setSelection(clearEditText.getText().length());
                    rightHintIv.setImageResource(R.drawable.device_add_password_show_off);
                    passwordVisible = false;
                }
            }
        });
        // Single-line mode stops Enter from inserting a newline, so the editor action above
        // receives it; real-time error messages start enabled.
        clearEditText.setSingleLine();
        setShowRealTimeErrorMsg(true);
    }

    /**
     * Registers STATE_PASSWORD so that a dispatched password result moves the strength meter
     * through setPasswordSecurityView; the listener reads result.errorCode directly, so a dispatch
     * to this index needs a non-null result.
     */
    public void applyPasswordStates() {
        addState(new StateListener() {
            @Override
            public void onStateChanged(TPEditTextValidator.SanityCheckResult result) {
                setPasswordSecurityView(result.errorCode);
            }
        }, STATE_PASSWORD);
    }

    /**
     * Always returns true; a second registration under the same index replaces the earlier
     * listener after logging, so for each index the most recent style setter wins.
     */
    public boolean addState(StateListener stateListener, int index) {
        if (stateListeners.get(index) != null) {
            Logger.a(TAG, DateFormatUtils.format2("State with index : %d already exists , default replace it", index));
        }
        stateListeners.put(index, stateListener);
        return true;
    }

    /**
     * Sets the underline and an optional under-hint text and right icon, then registers three
     * listeners. Normal and focus restore the fixed hint text, each with its own colour. Alert
     * replaces the hint with result.errorMsg in alert colours, or with an empty string when result
     * is null.
     */
    public void setUnderHintWithStates(boolean hasUnderline, final String underlineTv, @DrawableRes int rightRes) {
        underLine.setBackgroundColor(ContextCompat.getColor(context, R.color.underline_edittext_underline_normal));
        underLine.setVisibility(hasUnderline ? VISIBLE : GONE);
        // A null text leaves the under hint as it is here; the normal and focus listeners later
        // hide it.
        if (null != underlineTv) {
            underHintTv.setVisibility(VISIBLE);
            underHintTv.setText(underlineTv);
        }
        if (0 != rightRes) {
            rightHintIv.setVisibility(VISIBLE);
            rightHintIv.setImageResource(rightRes);
        }
        addState(new StateListener() {
            @Override
            public void onStateChanged(TPEditTextValidator.SanityCheckResult result) {
                underHintTv.setVisibility(underlineTv == null ? GONE : VISIBLE);
                underHintTv.setText(underlineTv);
                underHintTv.setTextColor(getResources().getColor(R.color.edittext_under_hint_tv_normal));
                underLine.setBackgroundColor(ContextCompat.getColor(context, R.color.underline_edittext_underline_normal));
            }
        }, STATE_NORMAL);
        addState(new StateListener() {
            @Override
            public void onStateChanged(TPEditTextValidator.SanityCheckResult result) {
                underHintTv.setVisibility(underlineTv == null ? GONE : VISIBLE);
                underHintTv.setText(underlineTv);
                underHintTv.setTextColor(getResources().getColor(R.color.edittext_under_hint_tv_focus));
                // The underline takes the focus colour only while the edit text is both enabled
                // and focused, so a disabled field keeps its current underline colour.
                if (clearEditText.isEnabled() && clearEditText.isFocused()) {
                    underLine.setBackgroundColor(ContextCompat.getColor(context, R.color.underline_edittext_underline_focus));
                }
            }
        }, STATE_FOCUS);
        addState(new StateListener() {
            @Override
            public void onStateChanged(TPEditTextValidator.SanityCheckResult result) {
                // Alert hides the strength meter before it shows the error on the hint line.
                hidePwdProgress();
                underHintTv.setVisibility(View.VISIBLE);
                underHintTv.setText(result == null ? "" : result.errorMsg);
                underHintTv.setTextColor(getResources().getColor(R.color.edittext_under_hint_tv_alert));
                underLine.setBackgroundColor(ContextCompat.getColor(context, R.color.underline_edittext_underline_alert));
            }
        }, STATE_ALERT);
    }

    /**
     * Lays the field out as a title row: the title sits on the left at 16sp, the input aligns to
     * the end and the under hint is hidden. This method registers no listeners, so dispatched
     * states change nothing here unless another setter adds them.
     */
    public void setTitleStyle(String title, String hint) {
        underLine.setVisibility(VISIBLE);
        underLine.setBackgroundColor(ContextCompat.getColor(context, R.color.underline_edittext_underline_normal));
        clearEditText.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        clearEditText.setHintTextColor(ContextCompat.getColor(context, R.color.text_black_28));
        clearEditText.setHint(hint);
        leftHintTv.setText(title);
        leftHintTv.setTextColor(ContextCompat.getColor(context, R.color.black_80));
        leftHintTv.setTextSize(16f);
        underHintTv.setVisibility(GONE);
    }

    /**
     * Title variant with listeners: the title is fixed at 96dp wide and changes colour for normal,
     * focus and alert. When topVisible is false the underline is INVISIBLE rather than GONE, so it
     * still takes up its space.
     */
    public void setTitleStates(final String title, boolean topVisible, @DrawableRes int rightRes){
        underLine.setVisibility(topVisible ? VISIBLE : INVISIBLE);
        underLine.setBackgroundColor(ContextCompat.getColor(context, R.color.underline_edittext_underline_normal));
        leftHintTv.setText(title);
        leftHintTv.setTextColor(ContextCompat.getColor(context, R.color.black));
        leftHintTv.getLayoutParams().width = DeviceUtils.dpToPx(96, context);
        if (0 != rightRes) {
            rightHintIv.setVisibility(VISIBLE);
            rightHintIv.setImageResource(rightRes);
        }
        addState(new StateListener() {
            @Override
            public void onStateChanged(TPEditTextValidator.SanityCheckResult result) {
                underHintTv.setVisibility(GONE);
                leftHintTv.setTextColor(ContextCompat.getColor(context, R.color.edittext_title_normal));
                underLine.setBackgroundColor(ContextCompat.getColor(context, R.color.underline_edittext_underline_normal));
            }
        }, STATE_NORMAL);
        addState(new StateListener() {
            @Override
            public void onStateChanged(TPEditTextValidator.SanityCheckResult result) {
                underHintTv.setVisibility(GONE);
                leftHintTv.setTextColor(ContextCompat.getColor(context, R.color.edittext_title_focus));
                underLine.setBackgroundColor(ContextCompat.getColor(context, R.color.underline_edittext_underline_focus));
            }
        },STATE_FOCUS);

        addState(new StateListener() {
            @Override
            public void onStateChanged(TPEditTextValidator.SanityCheckResult result) {
                // The alert listener ignores the passed result and asks the edit text for its
                // sanity result, then shows that message on a white background; a null answer
                // leaves the view unchanged.
                if (null == clearEditText.getSanityResult()) {
                    return;
                }
                hidePwdProgress();
                showAlert(clearEditText.getSanityResult().errorMsg, R.color.white);
            }
        }, STATE_ALERT);
        applyPasswordStates();
    }

    /**
     * Icon variant: the left icon switches between the normal and focus drawables, and storing
     * alert in errorIconRes lets showAlert switch it to the alert drawable. A right drawable of 0
     * leaves the right icon as it is.
     */
    public void setIconStates(@DrawableRes final int normal, @DrawableRes final int focus, @DrawableRes int alert, @DrawableRes int right) {
        underLine.setVisibility(VISIBLE);
        underLine.setBackgroundColor(ContextCompat.getColor(context, R.color.underline_edittext_underline_normal));
        errorIconRes = alert;
        leftHintIv.setImageResource(normal);
        leftHintIv.setVisibility(VISIBLE);
        if (0 != right) {
            rightHintIv.setVisibility(VISIBLE);
            rightHintIv.setImageResource(right);
        }
        addState(new StateListener() {
            @Override
            public void onStateChanged(TPEditTextValidator.SanityCheckResult result) {
                hideUnderHint();
                getUnderLine().setBackgroundColor(ContextCompat.getColor(context, R.color.underline_edittext_underline_normal));
                getLeftHintIv().setImageResource(normal);
            }
        }, STATE_NORMAL);
        addState(new StateListener() {
            @Override
            public void onStateChanged(TPEditTextValidator.SanityCheckResult result) {
                hideUnderHint();
                getUnderLine().setBackgroundColor(ContextCompat.getColor(context, R.color.underline_edittext_underline_focus));
                getLeftHintIv().setImageResource(focus);
            }
        }, STATE_FOCUS);

        addState(new StateListener() {
            @Override
            public void onStateChanged(TPEditTextValidator.SanityCheckResult result) {
                if (null == clearEditText.getSanityResult()) {
                    return;
                }
                hidePwdProgress();
                showAlert(clearEditText.getSanityResult().errorMsg, R.color.white);
            }
        }, STATE_ALERT);
        applyPasswordStates();
    }

    /**
     * Dialog variant: removes the real-time error checker but still passes a state callback, keeps
     * the under hint visible on white and shows the given text in the normal and focus states.
     */
    public void setDialogStyle(final String text) {
        setShowRealTimeErrorMsg(false);
        underHintTv.setVisibility(VISIBLE);
        underLine.setVisibility(View.VISIBLE);
        underLine.setBackgroundColor(ContextCompat.getColor(context, R.color.underline_edittext_underline_normal));
        underHintTv.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        addState(new StateListener() {
            @Override
            public void onStateChanged(TPEditTextValidator.SanityCheckResult result) {
                underHintTv.setText(text == null ? "" : text);
                underHintTv.setTextColor(ContextCompat.getColor(context, R.color.text_black_54));
                underLine.setBackgroundColor(ContextCompat.getColor(context, R.color.underline_edittext_underline_normal));
            }
        }, STATE_NORMAL);
        addState(new StateListener() {
            @Override
            public void onStateChanged(TPEditTextValidator.SanityCheckResult result) {
                underHintTv.setText(text == null ? "" : text);
                // Focus also moves the cursor to the end of the text.
                clearEditText.setSelection(clearEditText.getText().length());
                underHintTv.setTextColor(ContextCompat.getColor(context, R.color.text_black_54));
                underLine.setBackgroundColor(ContextCompat.getColor(context, R.color.underline_edittext_underline_focus));
            }
        }, STATE_FOCUS);
        addState(new StateListener() {
            @Override
            public void onStateChanged(TPEditTextValidator.SanityCheckResult result) {
                // Unlike the title and icon variants, this alert colours only the hint and the
                // underline, with the account alert colour, and does not call showAlert, so the
                // left title and icon keep their colours.
                if (null == clearEditText.getSanityResult()) {
                    return;
                }

                hidePwdProgress();
                underHintTv.setTextColor(ContextCompat.getColor(context, R.color.account_edittext_alert));
                underLine.setBackgroundColor(ContextCompat.getColor(context, R.color.account_edittext_alert));
                underHintTv.setText(clearEditText.getSanityResult().errorMsg);
            }
        }, STATE_ALERT);
    }

    public void setEditorActionListener(EditorActionCallback callback) {
        editorActionCallback = callback;
    }

    /**
     * Mirrors enabled into the edit text and its focusability, so a disabled field cannot take
     * focus; the clear button follows the same flag.
     */
    @Override
    public void setEnabled(boolean enable) {
        super.setEnabled(enable);
        clearEditText.setEnabled(enable);
        clearEditText.setFocusable(enable);
        clearEditText.setFocusableInTouchMode(enable);
        if (enable) {
            // A null text gives position 0; otherwise the cursor goes to the end.
            clearEditText.setSelection(clearEditText.getText() == null ? 0 : clearEditText.getText().length());
        }
        int colorId = R.color.underline_edittext_underline_normal;
        // The underline shows the focus colour only when enabled and already focused; every other
        // case uses the normal colour.
        if (enable && clearEditText.hasFocus()) {
            colorId = R.color.underline_edittext_underline_focus;
        }
        underLine.setBackgroundColor(ContextCompat.getColor(context, colorId));
        clearEditText.setShowClearButton(enable);
    }

    public void setFocusChanger(@NonNull TPCommonEditText.FocusChangeListener focusChanger) {
        clearEditText.setFocusChanger(focusChanger);
    }

    public void setHintText(@StringRes int hint) {
        clearEditText.setHint(hint);
    }

    public void setImeOptions(int ime) {
        clearEditText.setImeOptions(ime);
    }

    public void setInputType(int type) {
        clearEditText.setInputType(type);
    }

    public void setInterceptRules(@NonNull TPCommonEditText.ChangeInterceptor interceptor) {
        clearEditText.setInterceptRules(interceptor);
    }

    public void setLeftHintIv(@DrawableRes int iconRes) {
        leftHintIv.setImageResource(iconRes);
        leftHintIv.setVisibility(VISIBLE);
    }

    /**
     * Maps a result code to the meter: 5 is weak, 4 is medium and 3 is strong. Codes -4 and -2
     * return at once and change nothing, and any other code hides the meter. After that, any code
     * of 0 or more also hides the under hint: for example, 4 shows the medium meter and hides the
     * hint, while -1 hides the meter and keeps the hint.
     */
    public void setPasswordSecurityView(int level) {
        if (level == PWD_LEVEL_WEAK) {
            updatePwdStrength(View.VISIBLE, GONE, GONE);
        } else if (level == 4) {
            updatePwdStrength(GONE, View.VISIBLE, GONE);
        } else if (level == 3) {
            updatePwdStrength(GONE, GONE, View.VISIBLE);
        } else if (level == -4 || level == -2) {
            return;
        } else {
            pwdProgressLayout.setVisibility(GONE);
        }

        if(level >= 0){
            hideUnderHint();
        }
    }

    public void setShowRealTimeErrorMsg(boolean show) {
        // Passes ErrorInterceptor as the validity checker only when show is true and null
        // otherwise; a new StateChangeCallback is passed in both cases.
        clearEditText.setValidationCallbacks(show ? new ErrorInterceptor() : null, new StateChangeCallback());
    }

    /**
     * Moves the cursor to the end only when the resulting text is non-empty; reading the text back
     * from the edit text also covers a null argument.
     */
    public void setText(String text) {
        clearEditText.setText(text);
        if (clearEditText.getText() != null) {
            String editText = clearEditText.getText().toString();
            if (!TextUtils.isEmpty(editText)) {
                clearEditText.setSelection(editText.length());
            }
        }
    }

    public void setTextChanger(@NonNull TPCommonEditText.TextChangeListener textChanger) {
        clearEditText.setTextChanger(textChanger);
    }

    public void setUnderLineColor(int colorId) {
        underLine.setBackgroundColor(ContextCompat.getColor(context, colorId));
    }

    public void setValidator(@NonNull TPEditTextValidator validator) {
        clearEditText.setValidator(validator);
    }

    /**
     * setUnderHintWithStates plus the password listener; the two use different indexes, so neither
     * replaces the other.
     */
    public void setUnderHintWithPasswordStates(boolean hasUnderline, String underlineTv, @DrawableRes int rightRes) {
        setUnderHintWithStates(hasUnderline, underlineTv, rightRes);
        applyPasswordStates();
    }

    /**
     * Focus-only variant: focus recolours the underline, hides the under hint and puts the cursor
     * at the end, and normal restores the underline colour. It registers no alert listener, so an
     * alert dispatched later is logged and dropped unless an earlier setter registered one.
     */
    public void setFocusStates() {
        underLine.setVisibility(VISIBLE);
        underLine.setBackgroundColor(ContextCompat.getColor(context, R.color.underline_edittext_underline_normal));
        addState(new StateListener() {
            @Override
            public void onStateChanged(TPEditTextValidator.SanityCheckResult result) {
                clearEditText.setSelection(clearEditText.getText().toString().length());
                underLine.setBackgroundColor(ContextCompat.getColor(context, R.color.underline_edittext_underline_focus));
                underHintTv.setVisibility(GONE);
            }
        }, STATE_FOCUS);

        addState(new StateListener() {
            @Override
            public void onStateChanged(TPEditTextValidator.SanityCheckResult result) {
                underLine.setBackgroundColor(ContextCompat.getColor(context, R.color.underline_edittext_underline_normal));
            }
        }, STATE_NORMAL);
        applyPasswordStates();
    }


    /**
     * Applies password mode first, then overrides its masking so the text starts visible, and
     * shows the right icon with the "shown" drawable so that passwordVisible and the toggle stay
     * in step.
     */
    public void setPasswordVisible(@Nullable String text, @StringRes int hint){
        setPasswordMode(text, hint);
        clearEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        rightHintIv.setVisibility(View.VISIBLE);
        rightHintIv.setImageResource(R.drawable.device_add_password_show_on);
        passwordVisible = true;
    }

    public void setNumericInput(){
        clearEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    /**
     * Masks the text and sets a password input type; the sans-serif typeface is set after
     * setInputType because a password input type can switch the font to monospace.
     */
    public void setPasswordMode(@Nullable String text, @StringRes int hint){
        if (null != text) {
            clearEditText.setText(text);
            clearEditText.setSelection(text.length());
        }

        if (0 != hint) {
            clearEditText.setHintTextColor(ContextCompat.getColor(context, R.color.text_black_28));
            clearEditText.setHint(hint);
        }
        clearEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        clearEditText.setInputType((InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT));
        clearEditText.setTypeface(Typeface.SANS_SERIF);
    }

    /**
     * Fills the text and hint like setPasswordMode but installs a validator that only corrects the
     * text and always returns null as its result.
     */
    public void setPortInput(@Nullable String text, @StringRes int hint){
        if (null != text) {
            clearEditText.setText(text);
            clearEditText.setSelection(text.length());
        }

        if (0 != hint) {
            clearEditText.setHint(hint);
        }
        clearEditText.setHintTextColor(ContextCompat.getColor(context, R.color.text_black_28));
        // clamps the entered port to the maximum value
        clearEditText.setValidator(new TPEditTextValidator() {
            @Override
            public SanityCheckResult validate(TPCommonEditText s, String updatedContent) {
                // The numeric check comes first, so non-digit input never reaches the parse.
                if (DeviceUtils.isNumeric(updatedContent) && new BigInteger(updatedContent).compareTo(BigInteger.valueOf(MAX_PORT)) > 0) {
                    clearEditText.setText("65535");
                    clearEditText.setSelection(5);
                }
                return null;
            }
        });
    }

    /**
     * Hides the meter and shows the alert on the under hint with bgRes as a colour resource for
     * its background, then recolours the title and the underline; the left icon changes only when
     * errorIconRes is non-zero.
     */
    public void showAlert(String alert, int bgRes) {
        pwdProgressLayout.setVisibility(GONE);
        underHintTv.setVisibility(VISIBLE);
        underHintTv.setBackgroundColor(ContextCompat.getColor(context, bgRes));
        underHintTv.setTextColor(ContextCompat.getColor(context, R.color.edittext_under_hint_tv_alert));
        underHintTv.setText(alert);
        leftHintTv.setTextColor(ContextCompat.getColor(context, R.color.edittext_title_alert));
        underLine.setBackgroundColor(ContextCompat.getColor(context, R.color.underline_edittext_underline_alert));
        if (0 != errorIconRes) {
            leftHintIv.setImageResource(errorIconRes);
        }
    }

    /**
     * Receives the editor action that init's listener consumed, with the raw action id and a key
     * event that may be null.
     */
    public interface EditorActionCallback {
        void onEditorAction(TextView view, int actionId, KeyEvent keyEvent);
    }

    /**
     * Run by dispatchState with the result it was given; some listeners here ignore it and query
     * the edit text instead.
     */
    public interface StateListener {
        void onStateChanged(TPEditTextValidator.SanityCheckResult result);
    }

    /**
     * Validity checker that accepts only the three strength codes 5, 4 and 3, and rejects null or
     * any other code.
     */
    private class ErrorInterceptor implements TPCommonEditText.ValidityChecker {
        @Override
        public boolean check(TPEditTextValidator.SanityCheckResult result) {
            if (null == result) {
                return false;
            }

            switch (result.errorCode) {
                case TPCommonEditTextCombine.PWD_LEVEL_WEAK:
                case 4:
                case 3:
                    return true;
            }

            return false;
        }
    }

    /**
     * Passes each result the edit text reports on to dispatchState and discards its boolean.
     */
    private class StateChangeCallback implements TPCommonEditText.ResultCallback {
        @Override
        public void onResult(int state, TPEditTextValidator.SanityCheckResult result) {
            dispatchState(state, result);
        }
    }
}
