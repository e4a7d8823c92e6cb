/*
 * Passes the text operations of a DrawableEditText (set, read and watch for changes) to the data
 * binding library's TextViewBindingAdapter, applied to its inner EditText. This way its text can
 * be bound like that of a plain text field, while the composite view itself holds no text.
 */
package com.jaltatia.ipc.ui.onboardingv2.wireless.pwd;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Data binding of the text of DrawableEditText, done on its inner EditText.
 */
public class DrawableEditTextAdapter {

    public static void setText(DrawableEditText view, CharSequence text) {
        TextViewBindingAdapter.setText(view.getEditText(), text);
    }

    public static String getText(DrawableEditText view) {
        return TextViewBindingAdapter.getTextString(view.getEditText());
    }

    /**
     * Same result as getText.
     */
    public static String getTextString(DrawableEditText view) {
        return getText(view);
    }

    public static void setTextWatcher(DrawableEditText view, TextViewBindingAdapter.BeforeTextChanged before,
                                      TextViewBindingAdapter.OnTextChanged on, TextViewBindingAdapter.AfterTextChanged after,
                                      InverseBindingListener textAttrChanged) {
        // textAttrChanged is notified on each text change, which lets two-way binding read the new
        // value back.
        TextViewBindingAdapter.setTextWatcher(view.getEditText(), before, on, after, textAttrChanged);
    }
}
