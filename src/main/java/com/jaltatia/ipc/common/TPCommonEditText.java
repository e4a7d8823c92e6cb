/*
 * EditText that checks its text through an optional TPEditTextValidator after every edit and on
 * every focus change. It stores the result in sanityResult and passes an integer status with it to
 * a ResultCallback. A ChangeInterceptor can reject an edit, and the watcher then restores the last
 * accepted text. The view registers itself as its own focus listener in init, so outside code
 * handles focus through setFocusChanger and text through setTextChanger, and both run after the
 * internal work.
 */
package com.jaltatia.ipc.common;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaltatia.foundation.Logger;

public class TPCommonEditText extends TPAbstractCommonEditText implements View.OnFocusChangeListener {

    private static final String TAG = "TPCommonEditText";
    @Nullable
    private ChangeInterceptor changeInterceptor;
    protected TPEditTextValidator.SanityCheckResult sanityResult;
    @Nullable
    private FocusChangeListener focusChangeListener;
    @Nullable
    private ResultCallback resultCallback;
    /**
     * Last text the interceptor accepted. It starts empty, so rejecting the very first edit clears
     * the field.
     */
    @Nullable
    private String lastText;
    @Nullable
    private ValidityChecker validityChecker;
    @Nullable
    private TextChangeListener textChangeListener;
    protected TPEditTextValidator validator;

    public interface FocusChangeListener {
        void onFocusChange(View v, boolean hasFocus);
    }

    public interface ChangeInterceptor {
        boolean shouldIntercept(TPEditTextValidator.SanityCheckResult result);
    }

    public interface ResultCallback {
        void onResult(int status, @Nullable TPEditTextValidator.SanityCheckResult result);
    }

    public interface ValidityChecker {
        boolean check(TPEditTextValidator.SanityCheckResult result);
    }

    private class ValidatingWatcher implements TextWatcher {

        /**
         * True while the watcher is rewriting the text itself, so the afterTextChanged call that
         * the rewrite triggers skips validation.
         */
        private boolean replacing = false;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            Logger.log(TAG, "afterTextChanged s=" + s);
            if (textChangeListener != null) {
                textChangeListener.afterTextChanged(s);
            }
            // The listener and the clear button also see the restored text, because they run
            // before the replacing check.
            refreshClearButton();
            if (replacing) {
                return;
            }
            sanityResult = validateInput();

            // An intercepted change is undone by restoring the last accepted text
            if (!changeInterceptor.shouldIntercept(sanityResult)) {
                lastText = s.toString();
            } else {
                replacing = true;
                // replace fires afterTextChanged again synchronously, and the flag makes that
                // nested call return early instead of validating again.
                s.replace(0, s.length(), lastText);
                replacing = false;
            }

            // An edit reports only when a validator produced a result and both values from
            // setValidationCallbacks are set.
            if (sanityResult != null && validityChecker != null && resultCallback != null) {
                // Error codes -13 and -4 report status 2 and any other code reports status 1, and
                // status 3 follows in both cases. For example, code -4 gives onResult(2) then
                // onResult(3), and code 0 gives onResult(1) then onResult(3).
                if (sanityResult.errorCode != -13 && sanityResult.errorCode != -4) {
                    resultCallback.onResult(1, sanityResult);
                } else {
                    resultCallback.onResult(2, sanityResult);
                }
                resultCallback.onResult(3, sanityResult);
            }
        }
    }

    public interface TextChangeListener {
        void afterTextChanged(Editable s);
    }

    public TPCommonEditText(Context context) {
        this(context, null);
    }

    public TPCommonEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet atts) {
        lastText = "";

        setOnFocusChangeListener(this);
        addTextChangedListener(new ValidatingWatcher());
        changeInterceptor = new ChangeInterceptor() {
            @Override
            public boolean shouldIntercept(TPEditTextValidator.SanityCheckResult result) {
                return false;
            }
        };
    }

    public TPEditTextValidator.SanityCheckResult getSanityResult() {
        return sanityResult;
    }

    /**
     * Returns null when no validator is set, which suppresses the edit callbacks.
     */
    public TPEditTextValidator.SanityCheckResult validateInput() {
        if (validator != null) {
            return validator.validate(this, this.getText().toString());
        } else {
            return null;
        }
    }

    /**
     * Edit-time results need both values, while focus-time results need only the ResultCallback.
     */
    public void setValidationCallbacks(@NonNull ValidityChecker validityChecker, @NonNull ResultCallback successCallback){

        this.validityChecker = validityChecker;
        this.resultCallback = successCallback;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        Logger.log(TAG, "onFocusChange" + hasFocus + " " + this.toString());
        refreshClearButton();
        // On losing focus, a negative error code reports status 2 and anything else, including a
        // null result, reports status 0: code -13 gives 2, code 0 gives 0. Without a validator,
        // status 0 is sent with the previously stored sanityResult.
        if (!hasFocus) {
            if (validator != null) {
                sanityResult = validator.validate(this, this.getText().toString());
                if (sanityResult != null && sanityResult.errorCode < 0) {
                    if (resultCallback != null) {
                        resultCallback.onResult(2, sanityResult);
                    }
                } else {
                    if (resultCallback != null) {
                        resultCallback.onResult(0, sanityResult);
                    }
                }
            } else {
                if (resultCallback != null) {
                    resultCallback.onResult(0, sanityResult);
                }
            }
        } else {
            // On gaining focus only code -13 reports status 2, so code -4 reports 1 here although
            // it reports 2 on losing focus.
            if (validator != null) {
                sanityResult = validator.validate(this, this.getText().toString());
                if (resultCallback != null) {
                    if (sanityResult != null && sanityResult.errorCode == -13) {
                        resultCallback.onResult(2, sanityResult);
                    } else {
                        resultCallback.onResult(1, sanityResult);
                    }
                }
            } else {
                if (resultCallback != null) {
                    resultCallback.onResult(1, sanityResult);
                }
            }
        }
        // The outside listener runs after validation and after the callback for the same focus
        // event.
        if (focusChangeListener != null) {
            focusChangeListener.onFocusChange(v, hasFocus);
        }
    }

    public void setFocusChanger(@NonNull FocusChangeListener listener) {
        this.focusChangeListener = listener;
    }

    public void setInterceptRules(@NonNull ChangeInterceptor rules) {
        this.changeInterceptor = rules;
    }

    /**
     * Passing another listener here would replace this view's own onFocusChange, which stops focus
     * validation and the listener from setFocusChanger.
     */
    @Deprecated
    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        super.setOnFocusChangeListener(l);
    }

    public void setTextChanger(@NonNull TextChangeListener changeListener) {
        this.textChangeListener = changeListener;
    }

    /**
     * The new validator does not run at once; it is first applied at the next edit or focus
     * change.
     */
    public void setValidator(@NonNull TPEditTextValidator validator) {
        this.validator = validator;
    }
}
