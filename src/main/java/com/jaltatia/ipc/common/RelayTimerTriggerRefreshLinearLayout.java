/*
 * A LinearLayout that starts the shared RelayTimer when a touch gesture begins anywhere inside it
 * and stops it when the gesture ends or is cancelled. Normal dispatch runs first, so children
 * receive and may consume each event before the timer is touched, and the result is passed through
 * unchanged.
 */
package com.jaltatia.ipc.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.jaltatia.ipc.util.RelayTimer;

public class RelayTimerTriggerRefreshLinearLayout extends LinearLayout {

    public RelayTimerTriggerRefreshLinearLayout(Context context) {
        super(context);
    }

    public RelayTimerTriggerRefreshLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RelayTimerTriggerRefreshLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean result = super.dispatchTouchEvent(ev);
        // Only the first down and the final up or cancel reach the timer; moves and
        // secondary-pointer events fall through the switch.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                RelayTimer.INSTANCE.startTimer();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                RelayTimer.INSTANCE.stopTimer();
        }
        return result;
    }
}
