/*
 * Scroll container of the time axis. It forwards every scroll position change, and the start and
 * end of each touch, to a ScrollViewListener, and tracks how far a drag goes past either end.
 * Touches are watched in dispatchTouchEvent and always passed on to the normal scroll handling.
 * While a drag continues past an end where loading more is enabled, pullDistance accumulates the
 * movement. It is reported during the drag and once more on release, then reset.
 */
package com.jaltatia.ipc.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * Horizontal scroll view of the time axis. It reports every scroll position and the start and end
 * of a touch scroll to its ScrollViewListener, and, when loading more is allowed on a side, a drag
 * pulled past that end to its TimeScrollListener (the pull distance while dragging, and once more
 * on release).
 */
public class TimeAxisHorizontalScrollView extends HorizontalScrollView {

    private ScrollViewListener scrollViewListener;
    private TimeScrollListener loadingMoreListener;

    private boolean canLoadLeftMore;
    private boolean canLoadRightMore;

    /**
     * Finger x of the previous touch event; each move reports only the change since then.
     */
    private float lastX;
    // 越过左端(正值)或右端(负值)后继续拖动的距离
    private float pullDistance;

    public TimeAxisHorizontalScrollView(Context context) {
        this(context, null);
    }

    public TimeAxisHorizontalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeAxisHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        // No over-scroll effect, so dragging past an end shows only through the pull callbacks.
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public void setScrollViewListener(ScrollViewListener listener) {
        scrollViewListener = listener;
    }

    public void setOnLoadingMoreListener(TimeScrollListener listener) {
        loadingMoreListener = listener;
    }

    public void setCanLoadLeftMore(boolean canLoadLeftMore) {
        this.canLoadLeftMore = canLoadLeftMore;
    }

    public void setCanLoadRightMore(boolean canLoadRightMore) {
        this.canLoadRightMore = canLoadRightMore;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollViewListener != null) {
            // Called for programmatic scrollTo as well as for touch scrolls.
            scrollViewListener.onScrollViewChanged(this, l, t, oldl, oldt);
        }
    }

    // Tracked at dispatch: the scale view inside takes the down event (for pinch), so this view's
    // onTouchEvent only sees a drag once it has intercepted it.
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                pullDistance = 0;
                if (scrollViewListener != null) {
                    scrollViewListener.onScrollStarted();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                trackPull(ev.getX() - lastX);
                lastX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The sign picks the side; a release or cancel with no pull past either end calls
                // no loading trigger.
                if (loadingMoreListener != null && pullDistance > 0) {
                    loadingMoreListener.onLeftLoadingTrigger(pullDistance);
                } else if (loadingMoreListener != null && pullDistance < 0) {
                    loadingMoreListener.onRightLoadingTrigger(pullDistance);
                }
                pullDistance = 0;
                if (scrollViewListener != null) {
                    scrollViewListener.onScrollStopped();
                }
                break;
            default:
                break;
        }
        // Tracking never consumes the event; the normal scroll handling always runs.
        return super.dispatchTouchEvent(ev);
    }

    private void trackPull(float dx) {
        if (loadingMoreListener == null) {
            return;
        }
        // Largest scrollX: child width minus own width, or 0 with no child or with a child
        // narrower than the view.
        int maxScrollX = getChildCount() == 0 ? 0 : Math.max(0, getChildAt(0).getWidth() - getWidth());
        // The left end is checked first. Example at scrollX 0: drags of +30 then -10 give pulls of
        // 30 and 20. A further -40 clamps the pull to 0, and after that a leftward drag no longer
        // counts until the user pulls right again.
        if (canLoadLeftMore && getScrollX() <= 0 && (pullDistance > 0 || dx > 0)) {
            pullDistance = Math.max(0, pullDistance + dx);
            loadingMoreListener.onLeftLoadingPull(pullDistance);
        } else if (canLoadRightMore && getScrollX() >= maxScrollX && (pullDistance < 0 || dx < 0)) {
            pullDistance = Math.min(0, pullDistance + dx);
            loadingMoreListener.onRightLoadingPull(pullDistance);
        }
    }

    /**
     * Scroll position and touch scroll events.
     */
    public interface ScrollViewListener {
        void onScrollViewChanged(TimeAxisHorizontalScrollView view, int x, int y, int oldx, int oldy);

        // 手指按下开始滚动
        void onScrollStarted();

        // 手指抬起
        void onScrollStopped();
    }

    /**
     * Drag past either end of the axis to load more records.
     */
    public interface TimeScrollListener {
        void onLeftLoadingPull(float distX);

        void onLeftLoadingTrigger(float distX);

        void onRightLoadingPull(float distX);

        void onRightLoadingTrigger(float distX);
    }
}
