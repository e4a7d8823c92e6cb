/*
 * Builds a vertical account input from plain views: a hint label, a row holding the
 * ClearAutoCompleteText input and an arrow that opens its suggestion list, a one-pixel divider,
 * and an error line that starts hidden. Most methods forward to the input. The input's text colour
 * is read once at construction so that resetTextColor can restore it after a caller recolours the
 * text. setEnabled and setOnFocusChangeListener are redirected to the input, so enabling and focus
 * act on the field rather than on the outer layout.
 */
package com.jaltatia.ipc.ui.account;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * An account (email) input: a hint line above, the input with its clear button and an arrow that
 * opens the account suggestions, and an underline.
 */
public class AccountAutoCompleteView extends LinearLayout {
    private final TextView leftHintView;
    private final ClearAutoCompleteText autoCompleteView;
    private final ImageView packUpView;
    private final View underLine;
    private final TextView underHintView;
    /**
     * Read at the end of the constructor, before any caller can change the input's colour.
     * resetTextColor and setNormalMode both go back to this value.
     */
    private final int normalTextColor;

    public AccountAutoCompleteView(Context context) {
        this(context, null);
    }

    public AccountAutoCompleteView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        leftHintView = new TextView(context);
        addView(leftHintView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        autoCompleteView = new ClearAutoCompleteText(context);
        // A width of 0 with weight 1 gives the input all of the row's width that the arrow leaves.
        row.addView(autoCompleteView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        packUpView = new ImageView(context);
        packUpView.setOnClickListener(v -> autoCompleteView.showDropDown());
        row.addView(packUpView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        underLine = new View(context);
        underLine.setBackgroundColor(0x1F000000);
        // A fixed height of 1 pixel makes the divider a hairline whatever its content.
        addView(underLine, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        underHintView = new TextView(context);
        // Stays hidden until setUnderHintText is given non-null text.
        underHintView.setVisibility(GONE);
        addView(underHintView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        normalTextColor = autoCompleteView.getCurrentTextColor();
    }

    public ClearAutoCompleteText getAutocompleteView() {
        return autoCompleteView;
    }

    /** The hint above the input; null hides it. */
    public void setLeftHintText(@Nullable String hint, int color) {
        leftHintView.setText(hint);
        leftHintView.setTextColor(color);
        // Only null hides the label; an empty string keeps it visible as a blank line.
        leftHintView.setVisibility(hint == null ? GONE : VISIBLE);
    }

    /** Plain look: no error state, the clear button follows the text. */
    public void setNormalMode(Context context) {
        resetTextColor();
        // Turns the clear button back on, since setEnabled(false) may have switched it off.
        autoCompleteView.setClearButtonEnabled(true);
    }

    public void setPackUpIvVisibility(int visibility) {
        packUpView.setVisibility(visibility);
    }

    public void setUnderLineVisibility(int visibility) {
        underLine.setVisibility(visibility);
    }

    public void resetTextColor() {
        autoCompleteView.setTextColor(normalTextColor);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        autoCompleteView.setEnabled(enabled);
        // The clear button is switched together with the field, so it is off whenever the field is
        // disabled.
        autoCompleteView.setClearButtonEnabled(enabled);
    }

    public void setText(String text) {
        autoCompleteView.setText(text);
    }

    public String getText() {
        return autoCompleteView.getText().toString();
    }

    public void setSelection(int index) {
        autoCompleteView.setSelection(index);
    }

    public void setAutoCompleteHeight(int height) {
        // Sets only a minimum, so the input can still grow taller than the given height.
        autoCompleteView.setMinHeight(height);
    }

    /** The line under the input that tells what is wrong with it; null hides it. */
    public void setUnderHintText(@Nullable String text) {
        underHintView.setText(text);
        underHintView.setVisibility(text == null ? GONE : VISIBLE);
    }

    public void setUnderHintTvColor(int color) {
        underHintView.setTextColor(color);
    }

    public void setUnderHintTvHeightWrapContent(int height) {
        // The view was added with layout params in the constructor, so getLayoutParams is not null
        // here. The value is a height in pixels, not a wrap-content flag.
        underHintView.getLayoutParams().height = height;
    }

    public void setHintWithColor(int hintRes, int color) {
        autoCompleteView.setHint(hintRes);
        autoCompleteView.setHintTextColor(color);
    }

    public void applyCustomBackground(Context context, Drawable background) {
        autoCompleteView.setBackground(background);
    }

    public void setTextChangeLister(TextWatcher watcher) {
        // Adds a watcher rather than replacing one, so each call registers one more.
        autoCompleteView.addTextChangedListener(watcher);
    }

    /** Focus is the input's own. */
    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        autoCompleteView.setOnFocusChangeListener(listener);
    }

    public void clearFocusAndRefresh() {
        autoCompleteView.clearFocus();
        // Clearing focus comes first, so the clear button is refreshed for the unfocused state.
        autoCompleteView.refreshClearButton();
    }
}
