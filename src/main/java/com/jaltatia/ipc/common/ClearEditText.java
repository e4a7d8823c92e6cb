/*
 * A text field that shows a clear button as its trailing compound drawable whenever it holds text,
 * and empties itself when a touch is released inside the button's area. A text watcher keeps the
 * drawable in step with the content. The button's hit area is worked out once, after the first
 * layout.
 */
package com.jaltatia.ipc.common;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.util.ChartUtils;
import com.jaltatia.vigi.R;

public class ClearEditText extends AppCompatEditText {

    private Drawable clearDrawable;
    private int clearBtnWidth;
    private boolean clearBtnVisible;
    private Rect clearBtnRect;


    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        clearDrawable = context.getResources().getDrawable(R.drawable.selector_edit_text_clear_button);
        // The hit strip is 36dp wide, e.g. 108px at density 3.
        clearBtnWidth = DeviceUtils.dpToPx(36, context);
        clearBtnRect = new Rect();

        setupEditText();

        // Deferred with post because width and height are still zero in the constructor; the rect
        // is not recomputed when the size changes later. Example: with width 1000px and a 108px
        // strip the rect spans 892 to 1000, or 0 to 108 for a right-to-left locale.
        post(new Runnable() {
            @Override
            public void run() {
                clearBtnRect.right = isRtl(getContext()) ? clearBtnWidth : getWidth();
                clearBtnRect.left = isRtl(getContext()) ? 0 : clearBtnRect.right - clearBtnWidth;
                clearBtnRect.top = 0;
                clearBtnRect.bottom = getHeight();
            }
        });
    }

    private void setupEditText() {
        setCursorVisible(true);
        // Puts the cursor after any initial text.
        setSelection(getText().length());
        setFocusable(true);
        setFocusableInTouchMode(true);

        updateClearButton();

        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearButton();
            }
        });
    }

    private boolean isRtl(Context context) {
        return TextUtils.getLayoutDirectionFromLocale(context.getResources().getConfiguration().locale) == View.LAYOUT_DIRECTION_RTL;
    }

    private void updateClearButton() {
        // The button shows for one or more characters.
        setClearBtnDrawableVisible(length() >= 1);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the release of a touch is checked, and only while the button is shown. Touch
        // coordinates are relative to the view, which matches the rect's origin at 0,0.
        if (clearBtnVisible && clearDrawable != null && event.getAction() == MotionEvent.ACTION_UP) {
            float x = event.getX();
            float y = event.getY();
            if (clearBtnRect.contains((int) x, (int) y)) {
                setText("");
                // Turning the event into a cancel before passing it on keeps the base class from
                // handling the release as an ordinary tap. Clearing the text also hides the
                // button, through the watcher.
                event.setAction(MotionEvent.ACTION_CANCEL);
            }
        }

        return super.onTouchEvent(event);
    }

    public void setClearBtnDrawableVisible(boolean visible) {
        clearBtnVisible = visible;

        if (visible) {
            // The clear drawable is always passed as the right drawable; the override below
            // decides which side it lands on.
            this.setCompoundDrawablesWithIntrinsicBounds(null, null, clearDrawable, null);
        } else {
            this.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    /**
     * Swaps the left and right drawables when the layout is right-to-left.
     */
    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(@Nullable Drawable left, @Nullable Drawable top, @Nullable Drawable right, @Nullable Drawable bottom) {
        // Layout direction here comes from a helper, whereas the hit rect follows the locale's
        // direction.
        if (ChartUtils.isRtlLayout(getContext())) {
            super.setCompoundDrawablesWithIntrinsicBounds(right, top, left, bottom);
        } else {
            super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        }
    }
}
