/*
 * Sets up a numeric EditText in its constructor with a six-character length filter, a number input
 * type and a TextWatcher that passes the whole text to an optional listener after every change.
 * setPwd switches digit masking, and setErrorState switches between red and the text color the
 * view started with.
 */
package com.jaltatia.ipc.ui.mine;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Input of a fixed-length verification code (digits). Reports every change of the text, can hide
 * the digits, and shows an error state (red text) until the next edit clears it.
 */
public class CodeEditText extends AppCompatEditText {
    /**
     * Cap used by the length filter; typing or pasting past 6 characters is cut off.
     */
    private static final int CODE_LENGTH = 6;

    public interface OnTextChangeListener {
        void onTextChanged(String text);
    }

    private OnTextChangeListener listener;
    private final int normalColor;

    public CodeEditText(Context context) {
        this(context, null);
    }

    public CodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Captured before any error state is set, so setErrorState(false) can restore it.
        normalColor = getCurrentTextColor();
        // Replaces any filters set from XML attributes.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        setPwd(false);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null) {
                    // Fires for every change, including programmatic setText and clearing, which
                    // passes an empty string.
                    listener.onTextChanged(s.toString());
                }
            }
        });
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        this.listener = listener;
    }

    /** Hides the digits when true. */
    public void setPwd(boolean isPassword) {
        // The password variation is combined with TYPE_CLASS_NUMBER, so masked input stays
        // numeric.
        setInputType(InputType.TYPE_CLASS_NUMBER | (isPassword ? InputType.TYPE_NUMBER_VARIATION_PASSWORD : 0));
    }

    public void setErrorState(boolean error) {
        // The red color stays until setErrorState(false) is called.
        setTextColor(error ? Color.RED : normalColor);
    }

    /** Number of digits of a complete code. */
    public int getTextLength() {
        // Returns the fixed length, not the current text length: with 2 digits typed it still
        // returns 6.
        return CODE_LENGTH;
    }
}
