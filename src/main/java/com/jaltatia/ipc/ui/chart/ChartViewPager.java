/*
 * A pager that, on each touch event it handles, tells a listener whether an outer refresh gesture
 * may run. Refresh is disabled while the pager consumes a drag and enabled again otherwise. The
 * touch result itself is returned unchanged.
 */
package com.jaltatia.ipc.ui.chart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.duolingo.open.rtlviewpager.RtlViewPager;

public class ChartViewPager extends RtlViewPager {
    private TouchRefreshListener touchRefreshListener;

    public ChartViewPager(Context context) {
        super(context);
    }

    public ChartViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // true when the pager consumed this event for paging.
        boolean isScroll = super.onTouchEvent(ev);
        if (touchRefreshListener != null) {
            // Refresh is allowed again when the touch was not used for paging, the finger lifts or the gesture is cancelled.
            if (!isScroll || ev.getAction() == MotionEvent.ACTION_UP
                    || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                touchRefreshListener.setRefreshEnable(true);
            } else {
                touchRefreshListener.setRefreshEnable(false);
            }
        }
        return isScroll;
    }

    public void setRefreshEnableListener(TouchRefreshListener listener) {
        this.touchRefreshListener = listener;
    }

    interface TouchRefreshListener {
        void setRefreshEnable(boolean enable);
    }
}
