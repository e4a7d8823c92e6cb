/*
 * Image view that reports the press and the release of a touch to a single listener and shows the
 * pressed state while a finger is down. MOVE and other actions are consumed without a report.
 */
package com.jaltatia.ipc.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Press-and-hold button: tells its listener when a finger goes down on it and when it is lifted
 * (or the touch is cancelled). A disabled button reports nothing.
 */
public class TouchButton extends AppCompatImageView {

    public interface TouchButtonListener {
        void onTouchButton(android.view.View touchButton);

        void onReleaseButton(android.view.View touchButton);
    }

    /**
     * setCallback replaces this listener. A null listener stops the reports, but touches are still
     * consumed and the pressed state still changes.
     */
    private TouchButtonListener callback;

    public TouchButton(Context context) {
        super(context);
    }

    public TouchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallback(TouchButtonListener callback) {
        this.callback = callback;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled button returns false, so the touch is not consumed and neither the pressed
        // state nor the listener changes.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                if (callback != null) {
                    callback.onTouchButton(this);
                }
                // Returning true for DOWN is what lets the view receive the later UP or CANCEL of
                // the same gesture.
                return true;
            case MotionEvent.ACTION_UP:
            // CANCEL is handled like UP, so a release report and the cleared pressed state follow
            // each press even when a parent takes over the gesture.
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                if (callback != null) {
                    callback.onReleaseButton(this);
                }
                return true;
            default:
                return true;
        }
    }
}
