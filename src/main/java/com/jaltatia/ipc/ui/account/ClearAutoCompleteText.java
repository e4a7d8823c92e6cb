/*
 * An autocomplete text field that shows a clear icon at its trailing edge while it holds text, and
 * empties itself when that icon is tapped. The trailing edge is the right side, or the left side
 * under a right-to-left locale. A TextWatcher refreshes the icon after each edit while the view is
 * focused, and owners call refreshClearButton on focus changes, which also hides the icon when
 * focus is gone. onTouchEvent treats a release as a hit on the icon when the drawable slot on that
 * side is set and the touch falls inside a CLEAR_ICON_WIDTH dp strip at that edge. It then clears
 * the text and cancels the event.
 */
package com.jaltatia.ipc.ui.account;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.foundation.Logger;
import com.jaltatia.vigi.R;

public class ClearAutoCompleteText extends AppCompatAutoCompleteTextView {
    private static final String TAG = ClearAutoCompleteText.class.getSimpleName();

    /**
     * CLEAR_ICON_WIDTH is also converted from dp in onTouchEvent to size the touch strip, e.g. 40
     * dp at density 2 gives an 80 px strip.
     */
    private static final int CLEAR_ICON_WIDTH = 40;
    private static final int CLEAR_ICON_HEIGHT = 44;

    private Drawable clearDrawable;
    /**
     * When false the icon is never drawn and taps at the edge are not intercepted.
     */
    private boolean clearButtonEnabled = true;

    private class ClearTextWatcher implements TextWatcher {

        private boolean pending = false;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            Logger.log(TAG, "afterTextChanged s=" + s);
            // Only a focused field updates the icon, so text set on an unfocused field leaves the
            // icon as it was.
            if (hasFocus()) {
                updateClearButton();
            }
            s.length();
        }
    }

    public ClearAutoCompleteText(Context context) {
        super(context);
        // The drawable has to be loaded before init runs, because init sets its bounds; the same
        // applies in both constructors.
        clearDrawable = context.getResources().getDrawable(R.drawable.selector_edit_text_clear_button);
        init(context, null);
    }

    public ClearAutoCompleteText(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearDrawable = context.getResources().getDrawable(R.drawable.selector_edit_text_clear_button);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        Logger.log(TAG, "init");
        clearDrawable.setBounds(0, 0, CLEAR_ICON_WIDTH, CLEAR_ICON_HEIGHT);
        setCursorVisible(true);
        // Places the cursor after any initial text.
        setSelection(getText().length());
        setFocusable(true);
        setFocusableInTouchMode(true);

        addTextChangedListener(new ClearTextWatcher());
    }

    /**
     * Direction is taken from the configuration locale, not from the view's own layout direction.
     */
    private boolean isRtlLayout(Context context) {
        Configuration config = context.getResources().getConfiguration();
        return TextUtils.getLayoutDirectionFromLocale(config.locale) == View.LAYOUT_DIRECTION_RTL;
    }

    private void updateClearButton() {
        // Empty text or a disabled button clears all four compound drawable slots, not just the
        // icon's.
        if (length() < 1 || !clearButtonEnabled) {
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            boolean isRtl = isRtlLayout(getContext());

            // The icon goes in the left slot for RTL and the right slot otherwise; onTouchEvent
            // reads the same slot to decide whether the icon is showing.
            setCompoundDrawablesWithIntrinsicBounds(isRtl ? clearDrawable : null, null, isRtl ? null : clearDrawable, null);
        }
    }

    /**
     * The guard skips redrawing when the value is unchanged.
     */
    public void setClearButtonEnabled(boolean enabled) {
        if (clearButtonEnabled != enabled) {
            clearButtonEnabled = enabled;
            updateClearButton();
        }
    }

    /**
     * Unlike updateClearButton, this also hides the icon when the field lacks focus.
     */
    public void refreshClearButton() {
        boolean isRtl = isRtlLayout(getContext());

        if (length() < 1 || !clearButtonEnabled) {
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else if (hasFocus()) {
            setCompoundDrawablesWithIntrinsicBounds(isRtl ? clearDrawable : null, null, isRtl ? null : clearDrawable, null);
        } else {
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    /** The clear button shows while the field has focus and text. */
    public void updateFocusState(boolean hasFocus) {
        refreshClearButton();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean isRtl = isRtlLayout(getContext());

        // In getCompoundDrawables index 0 is the left drawable and 2 the right; if that slot is
        // empty the icon is hidden and taps pass through untouched.
        int drawableId = isRtl ? 0 : 2;
        boolean notNullDrawable = getCompoundDrawables()[drawableId] != null;

        if (clearButtonEnabled && clearDrawable != null && event.getAction() == MotionEvent.ACTION_UP
                && notNullDrawable) {

            int eventX = (int) event.getX();
            int eventY = (int) event.getY();


            // getLocalVisibleRect supplies the vertical extent; only the horizontal edges are then
            // replaced with the icon strip.
            Rect rect = new Rect();
            getLocalVisibleRect(rect);

            if (isRtl) {
                rect.left = 0;
                rect.right = DeviceUtils.dpToPx(CLEAR_ICON_WIDTH, getContext());
            } else {
                rect.right = getWidth();
                rect.left = rect.right - DeviceUtils.dpToPx(CLEAR_ICON_WIDTH, getContext());
            }

            // Example: width 600 px at density 2 gives a strip from 520 to 600, so an ACTION_UP at
            // x=550 clears the text.
            if (rect.contains(eventX, eventY)) {
                setText("");
                this.requestFocus();
                // The event is changed to ACTION_CANCEL before it reaches the superclass, so the
                // superclass does not handle the release as a normal click.
                event.setAction(MotionEvent.ACTION_CANCEL);
            }
        }
        return super.onTouchEvent(event);
    }
}
