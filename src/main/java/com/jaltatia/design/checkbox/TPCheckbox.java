/*
 * Wraps MaterialCheckBox so that LoadingCompoundHelper sees every touch, checked change, draw and
 * attach of the box. Touches reach the helper first, so when the resulting click calls setChecked
 * the helper can report the change as made by the user, together with the old and new state. All
 * loading setters and getters do nothing, or report false, until the helper exists.
 */
package com.jaltatia.design.checkbox;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaltatia.design.extentions.LoadingCompoundHelper;
import com.jaltatia.design.extentions.OnActionCheckedChangeListener;

/**
 * The design library's check box: like TPRadioButton it tells whether a change came from the user and
 * can show a loading spinner over itself after a user change, through LoadingCompoundHelper.
 */
public class TPCheckbox extends com.google.android.material.checkbox.MaterialCheckBox {
    @Nullable
    protected LoadingCompoundHelper designCompoundButtonHelper;

    public TPCheckbox(@NonNull Context context) {
        this(context, null);
    }

    public TPCheckbox(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Defaults to the AppCompat check box style attribute, so themed styles apply.
        this(context, attrs, androidx.appcompat.R.attr.checkboxStyle);
    }

    public TPCheckbox(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The super constructor may call setChecked before this runs, hence the null checks.
        designCompoundButtonHelper = new LoadingCompoundHelper(this);
        designCompoundButtonHelper.loadAttributes(attrs, defStyleAttr);
    }

    public boolean isStateLoading() {
        // False until the helper exists.
        return designCompoundButtonHelper != null && designCompoundButtonHelper.isLoading();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (designCompoundButtonHelper != null) {
            // Reattaching restarts a loading state left from before the detach.
            designCompoundButtonHelper.restartLoading();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (designCompoundButtonHelper != null) {
            // Stopped before super so the helper ends its loading while the view is still
            // attached.
            designCompoundButtonHelper.disableLoading();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (isEnabled() && designCompoundButtonHelper != null) {
            // The button drawable is refreshed before super paints it, and the loading drawable is
            // drawn after, over the box; a disabled box skips both.
            designCompoundButtonHelper.updateButtonDrawable();
            super.onDraw(canvas);
            designCompoundButtonHelper.drawLoading(canvas);
        } else {
            super.onDraw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (designCompoundButtonHelper != null) {
            // Seen before super, whose click handling toggles the box through setChecked, so
            // fromUser can already reflect this touch.
            designCompoundButtonHelper.handleTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setChecked(boolean checked) {
        // Both values are taken before super changes the state, so the helper receives the old
        // state and the origin together with the new one.
        boolean oldState = isChecked();
        boolean fromUser = designCompoundButtonHelper != null && designCompoundButtonHelper.getFromUser();
        super.setChecked(checked);
        if (designCompoundButtonHelper != null) {
            designCompoundButtonHelper.updateCheckedState(oldState, fromUser, checked);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Disabling ends loading; enabling does not restart it.
        if (!enabled && designCompoundButtonHelper != null) {
            designCompoundButtonHelper.setLoading(false);
        }
    }

    public void setLoadingDrawable(@Nullable Drawable loadingDrawable) {
        if (designCompoundButtonHelper != null) {
            designCompoundButtonHelper.setLoadingDrawable(loadingDrawable);
        }
    }

    public void setLoadingEnable(boolean loadingEnable) {
        if (designCompoundButtonHelper != null) {
            designCompoundButtonHelper.setLoadingEnable(loadingEnable);
        }
    }

    /** Set the listener of checked changes, which also tells whether the user made the change. */
    public void setOnUserCheckedChangeListener(@Nullable OnActionCheckedChangeListener listener) {
        if (designCompoundButtonHelper != null) {
            designCompoundButtonHelper.setCheckedChangeListener(listener);
        }
    }

    public void setStateLoading(boolean loading) {
        if (designCompoundButtonHelper != null) {
            designCompoundButtonHelper.setLoading(loading);
        }
    }
}
