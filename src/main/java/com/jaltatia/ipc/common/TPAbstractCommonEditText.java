/*
 * Base EditText with a clear button on the end side, right in left-to-right locales and left in
 * right-to-left ones, shown while the field has text and focus and the button is enabled.
 * refreshClearButton sets or removes the compound drawable from that state and is protected so
 * subclasses can call it; onTouchEvent clears the text when a release lands on the button's strip.
 */
package com.jaltatia.ipc.common;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.foundation.Logger;
import com.jaltatia.vigi.R;

/**
 * 常用输入框控件(带清除按钮的输入框)
 */
public abstract class TPAbstractCommonEditText extends AppCompatEditText implements View.OnFocusChangeListener {

    private static final String TAG = "TPAbstractCommonEditText";

    private static final int CLEAR_BUTTON_HEIGHT = 44; // dp
    private static final int CLEAR_BUTTON_WIDTH = 40; // dp

    protected boolean mShowClearButton = true;
    protected Drawable mClearDrawable;

    public TPAbstractCommonEditText(Context context) {
        this(context, null);
    }


    public TPAbstractCommonEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Loaded before init, which sets its bounds.
        mClearDrawable = context.getResources().getDrawable(R.drawable.selector_edit_text_clear_button);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        Logger.log(TAG, "init");
        mClearDrawable.setBounds(0, 0, DeviceUtils.dpToPx(CLEAR_BUTTON_WIDTH, context), DeviceUtils.dpToPx(CLEAR_BUTTON_HEIGHT, context));
        setCursorVisible(true);
        // Places the cursor after any text set from XML.
        setSelection(getText().length());

        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    private boolean isLayoutRtl(Context context) {
        // Uses the configuration locale's direction, not this view's resolved layout direction.
        final int dir = TextUtils.getLayoutDirectionFromLocale(context.getResources().getConfiguration().locale);
        return dir == LAYOUT_DIRECTION_RTL;
    }

    public void setShowClearButton(boolean showClearButton) {
        if (mShowClearButton != showClearButton) {
            mShowClearButton = showClearButton;
            refreshClearButton();
        }
    }

    protected void refreshClearButton() {
        // Needs a character, the flag and focus; otherwise all four compound drawables are
        // cleared, including any others set on this view.
        if (length() >= 1 && mShowClearButton) {
            if (hasFocus()) {
                boolean isLayoutRtl = isLayoutRtl(getContext());
                setCompoundDrawablesWithIntrinsicBounds(isLayoutRtl ? mClearDrawable : null, null, isLayoutRtl ? null : mClearDrawable, null);
            } else {
                setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        } else {
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean isLayoutRtl = isLayoutRtl(getContext());
        // getCompoundDrawables orders left, top, right, bottom, so index 0 or 2 is the side the
        // button is placed on.
        boolean isClearVisible = getCompoundDrawables()[isLayoutRtl ? 0 : 2] != null;
        if (mShowClearButton && mClearDrawable != null && event.getAction() == MotionEvent.ACTION_UP && isClearVisible) {
            int eventX = (int) event.getX();
            int eventY = (int) event.getY();
            Rect rect = new Rect();
            getLocalVisibleRect(rect);

            // The hit strip is the button width at that edge, over the visible height: in a 300 px
            // view at density 3 it spans 180 to 300 in left-to-right.
            if (isLayoutRtl) {
                rect.left = 0;
                rect.right = DeviceUtils.dpToPx(CLEAR_BUTTON_WIDTH, getContext());
            } else {
                rect.right = getWidth();
                rect.left = rect.right - DeviceUtils.dpToPx(CLEAR_BUTTON_WIDTH, getContext());
            }

            Logger.log(TAG, "!!! onTouchEvent # eventX = " + eventX + "; eventY = " + eventY + "; rect(left, right, top, bottom) = (" + rect.left + ", " + rect.right + ", " +
                    rect.top + ", " + rect.bottom + ")" + "; width = " + getWidth());

            if (rect.contains(eventX, eventY)) {
                setText("");
                requestFocus();
                // The release becomes a cancel, so the superclass does not treat it as a normal
                // tap once the text is cleared.
                event.setAction(MotionEvent.ACTION_CANCEL);
            }
        }
        return super.onTouchEvent(event);
    }

}
