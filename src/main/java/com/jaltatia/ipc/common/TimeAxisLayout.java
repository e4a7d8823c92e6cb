/*
 * Combines the scrolling time scale with a fixed centre line, so the second of the day under the
 * line is the current time, and turns scroll and pinch events into time callbacks. setCurrentTime
 * scrolls to a time unless the user is scrolling or pinching. Scrolls it causes report the set
 * time, and scrolls after a size change report nothing. User scrolls report each time, then an end
 * time through the main-thread handler once the position holds still for a delay. During a pinch,
 * scroll changes are ignored, and the position is re-synced to currentTime when the pinch ends.
 */
package com.jaltatia.ipc.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.jaltatia.foundation.DeviceUtils;

import java.util.ArrayList;

///////////////////////////////////////////////////////////////////////////
// 类名: TimeAxisLayout
// 功能: 回放时间轴, 可滚动/缩放的刻度尺加中间的时间指示线
///////////////////////////////////////////////////////////////////////////
public class TimeAxisLayout extends FrameLayout
    implements TimeAxisHorizontalScrollView.ScrollViewListener, TimeAxisScaleView.ScaleViewListener {

    private static final int NOON_SECONDS = 43200;
    private static final int SECONDS_PER_HOUR = 3600;
    // 一天的最后一秒 24*60*60-1
    private static final int MAX_DAY_SECONDS = 24 * SECONDS_PER_HOUR - 1;
    // 夏令时结束当天多出一小时
    private static final int MAX_DST_END_DAY_SECONDS = MAX_DAY_SECONDS + SECONDS_PER_HOUR;

    /**
     * Wait before a user scroll counts as ended: longer while a finger is still down, shorter for
     * scrolling that continues after release.
     */
    private static final long SETTLE_DELAY_TOUCHING_MS = 1500;
    private static final long SETTLE_DELAY_MS = 200;

    public static final int INDICATOR_STYLE_FULL = 1;
    public static final int INDICATOR_STYLE_RECORD_AREA = 2;

    private static final int INDICATOR_COLOR = 0xFFFF6B00;

    public enum State {
        INIT, DATA
    }

    private TimeAxisHorizontalScrollView scrollView;
    private TimeAxisScaleView scaleView;
    private View indicatorView;
    private int indicatorStyle = INDICATOR_STYLE_FULL;

    private Handler handler;
    private TimeChangeListener timeChangeListener;

    // 当前时刻
    private int currentTime;
    // 滚动位置对应的时刻
    private int scrollTime;
    // setCurrentTime 设置的时刻, scrollTo 完成后原样回调
    private int targetTime;
    /**
     * isScrolling means a user scroll is under way. scrollingToTarget means the next scroll change
     * came from setCurrentTime, and skipNextScroll means it came from onScaleViewUpdated.
     * pendingSync means a pinch is in progress.
     */
    private boolean isScrolling = false;
    private boolean scrollingToTarget = false;
    private boolean skipNextScroll = false;
    private boolean pendingSync = false;
    private boolean isTouching = false;

    // 夏令时结束标记: 超过该秒数的时刻处于重复的一小时之后
    private boolean dstEndEnabled = false;
    /**
     * Seconds past which isInDstHour flags a time; set by setDstEndMarker.
     */
    private int dstEndLimit;

    public TimeAxisLayout(Context context) {
        super(context);
        init(context);
    }

    public TimeAxisLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TimeAxisLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        handler = new TimeHandler();
        // RTL 布局整体镜像, 时间仍从左到右
        if (getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            setRotationY(180);
        }
        scrollView = new TimeAxisHorizontalScrollView(context);
        scaleView = new TimeAxisScaleView(context);
        scrollView.addView(scaleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        indicatorView = new View(context);
        indicatorView.setBackgroundColor(INDICATOR_COLOR);
        // The indicator is 1 dp wide, full height and horizontally centred, where the blank of
        // half the width brings the current time.
        addView(indicatorView, new LayoutParams(DeviceUtils.dpToPx(1, context), LayoutParams.MATCH_PARENT, Gravity.CENTER_HORIZONTAL));

        scrollView.setScrollViewListener(this);
        scaleView.setScaleViewListener(this);

        // No listener is set yet here, so the noon scroll reports nothing.
        setState(State.INIT);
    }

    /* public interface */

    public void setIOnTimeChangedListener(TimeChangeListener listener) {
        timeChangeListener = listener;
    }

    public void setState(State state) {
        switch (state) {
            case INIT:
                clearRecords();
                // 重置后时间轴居中于中午
                setCurrentTime(NOON_SECONDS);
                break;
            case DATA:
                indicatorView.setVisibility(VISIBLE);
                break;
        }
    }

    public void clearRecords() {
        scaleView.setRecordTimes(null);
        scaleView.setMotionDetectTimes(null);
        scaleView.setMultiRecordTimes(null);
        scaleView.setMultiMotionDetectTime(null);
    }

    public void setRecordTimes(ArrayList<int[]> recordTimes) {
        scaleView.setRecordTimes(recordTimes);
    }

    public void setMotionDetectTimes(ArrayList<int[]> motionDetectTimes) {
        scaleView.setMotionDetectTimes(motionDetectTimes);
    }

    public void setMultiRecordTimes(SparseArray<ArrayList<int[]>> recordTimes) {
        scaleView.setMultiRecordTimes(recordTimes);
    }

    public void setMultiMotionDetectTimes(SparseArray<ArrayList<int[]>> motionDetectTimes) {
        scaleView.setMultiMotionDetectTime(motionDetectTimes);
    }

    public void setZoomRatio(float zoomRatio) {
        scaleView.setZoomRatio(zoomRatio);
    }

    public float getZoomRation() {
        return scaleView.getZoomRatio();
    }

    /** Daylight saving ends at hour:minute of this day: the axis gets the repeated hour. */
    public void setDstEndMarker(boolean enable, int hour, int minute) {
        dstEndEnabled = enable;
        // Example: hour 1, minute 30 gives 2 * 3600 + 1800 = 9000, so times above 9000 count as in
        // the DST hour.
        dstEndLimit = (hour + 1) * SECONDS_PER_HOUR + minute * 60;
        scaleView.setNightRange(enable, hour, minute);
    }

    /** Daylight saving starts this day: [start, end) seconds do not exist. */
    public void setDstRange(boolean enable, int start, int end) {
        // Only the scale's greying changes; scrolling and clamping here do not use this range.
        scaleView.setDisplayRange(enable, start, end);
    }

    /**
     * Style of the centre time indicator: INDICATOR_STYLE_FULL spans the whole axis height,
     * INDICATOR_STYLE_RECORD_AREA only the record lanes; width in pixels.
     */
    public void setIndicatorStyle(int style, int width) {
        indicatorStyle = style;
        LayoutParams params = (LayoutParams) indicatorView.getLayoutParams();
        params.width = width;
        indicatorView.setLayoutParams(params);
        // Re-layout so onMeasure applies the top margin for the new style.
        requestLayout();
    }

    public int getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(int time) {
        currentTime = time;
        targetTime = time;
        // Only scrollTime is clamped; currentTime keeps the value as given, and that value is what
        // the callbacks report.
        scrollTime = clampTime(time);
        // 用户滚动或缩放中只记录时间, 结束后再同步位置
        if (isScrolling || pendingSync) {
            return;
        }
        // Pixel offset of the time, which equals the scrollX that puts it under the centre line.
        int x = scaleView.getPositionByTime(scrollTime);
        int scrollX = scrollView.getScrollX();
        if (x != scrollX) {
            // Set before scrollTo, because scrollTo calls onScrollViewChanged synchronously; that
            // callback clears the flag and reports targetTime.
            scrollingToTarget = true;
            scrollView.scrollTo(x, 0);
        }
        // 位置未变(已在目标处, 或尚未布局被限制)时不会触发滚动回调, 直接回调
        if (scrollView.getScrollX() == scrollX) {
            scrollingToTarget = false;
            if (timeChangeListener != null) {
                timeChangeListener.onScrollTime(currentTime, false, isInDstHour(scrollTime));
            }
        }
    }

    /* internal */

    private int clampTime(int time) {
        // Example: 90000 becomes 89999 with the DST end marker and 86399 without it; negative
        // times become 0.
        return Math.max(0, Math.min(dstEndEnabled ? MAX_DST_END_DAY_SECONDS : MAX_DAY_SECONDS, time));
    }

    private boolean isInDstHour(int time) {
        return dstEndEnabled && time > dstEndLimit;
    }

    @Override
    public void onScrollViewChanged(TimeAxisHorizontalScrollView view, int x, int y, int oldx, int oldy) {
        // Scrolls during a pinch come from zoom changes, not from the user, and onScaleEnd
        // re-syncs afterwards.
        if (pendingSync) {
            return;
        }
        isScrolling = true;
        // Before layout, or for a negative offset, the time is taken as 0.
        scrollTime = x < 0 || scaleView.getValidLength() == 0 ? 0 : clampTime(scaleView.getTimeByPosition(x));
        if (scrollingToTarget) {
            // setCurrentTime 引起的滚动, 回调设置的时刻而不是像素换算的时刻
            scrollingToTarget = false;
            isScrolling = false;
            currentTime = targetTime;
            if (timeChangeListener != null) {
                timeChangeListener.onScrollTime(currentTime, false, isInDstHour(scrollTime));
            }
        } else if (skipNextScroll) {
            skipNextScroll = false;
            isScrolling = false;
        } else {
            // Reports the pixel-derived time at once, then posts a settle message with the offset
            // in arg1 and the time in arg2. Each scroll posts one, and handleMessage drops those
            // whose offset no longer matches.
            currentTime = scrollTime;
            if (timeChangeListener != null) {
                timeChangeListener.onScrollTime(currentTime, true, isInDstHour(currentTime));
            }
            // 位置不再变化时才回调滚动结束的时刻
            handler.sendMessageDelayed(handler.obtainMessage(TimeHandler.MSG_SCROLL_SETTLE, x, scrollTime),
                isTouching ? SETTLE_DELAY_TOUCHING_MS : SETTLE_DELAY_MS);
        }
    }

    @Override
    public void onScrollStarted() {
    }

    @Override
    public void onScrollStopped() {
    }

    @Override
    public void onScaleBegin() {
        pendingSync = true;
        // Drops any pending settle message so no end time arrives mid-pinch; an ongoing user
        // scroll is ended here with the current time instead.
        handler.removeCallbacksAndMessages(null);
        if (isScrolling) {
            isScrolling = false;
            if (timeChangeListener != null) {
                timeChangeListener.onScrollEndTime(currentTime, isInDstHour(currentTime));
            }
        }
    }

    @Override
    public void onScale(float scaleFactor) {
        scaleView.setZoomScale(scaleFactor);
    }

    @Override
    public void onScaleEnd() {
        if (pendingSync) {
            pendingSync = false;
            if (timeChangeListener != null) {
                timeChangeListener.onScaleChanged();
            }
        }
        // Always scrolls back to currentTime, whose pixel offset changed with the zoom; with
        // pendingSync cleared, this is no longer deferred.
        setCurrentTime(currentTime);
    }

    @Override
    public void onScaleViewUpdated() {
        // 刻度尺宽度变化后回到当前时刻, 不回调
        int x = scaleView.getPositionByTime(scrollTime);
        int scrollX = scrollView.getScrollX();
        if (x == scrollX) {
            return;
        }
        // 缩放中的滚动本就被忽略; 待完成的 setCurrentTime 滚动由其自己回调
        skipNextScroll = !pendingSync && !scrollingToTarget;
        scrollView.scrollTo(x, 0);
        // If the scroll did not move (offset out of range or not yet laid out), no callback will
        // clear the flag. It is cleared here so the next user scroll is not swallowed.
        if (scrollView.getScrollX() == scrollX) {
            skipNextScroll = false;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Touch state only sets the settle delay; the event is always dispatched normally.
                isTouching = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isTouching = false;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            // 两端各留半个宽度, 0 点和最后一秒都能滚到中线
            scaleView.setBlankWidth(MeasureSpec.getSize(widthMeasureSpec) / 2);
        }
        LayoutParams params = (LayoutParams) indicatorView.getLayoutParams();
        // Set before super.onMeasure so the indicator is laid out with the margin of the current
        // style.
        params.topMargin = indicatorStyle == INDICATOR_STYLE_RECORD_AREA ? scaleView.getRecordAreaTop() : 0;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private class TimeHandler extends Handler {
        static final int MSG_SCROLL_SETTLE = 0;

        TimeHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            // 只有位置仍未变化的最后一条消息有效
            if (msg.what != MSG_SCROLL_SETTLE || msg.arg1 != scrollView.getScrollX()) {
                return;
            }
            // The first matching message ends the scroll and clears the remaining queued messages.
            removeCallbacksAndMessages(null);
            // currentTime takes the time recorded when the scroll last moved, not a new
            // conversion.
            currentTime = msg.arg2;
            isScrolling = false;
            if (timeChangeListener != null) {
                timeChangeListener.onScrollEndTime(currentTime, isInDstHour(currentTime));
            }
        }
    }

    public interface TimeChangeListener {
        // 滚动中的时刻, fromUser 为用户拖动
        void onScrollTime(int time, boolean fromUser, boolean inDstHour);

        // 滚动停止后的时刻
        void onScrollEndTime(int time, boolean inDstHour);

        // 双指缩放后
        void onScaleChanged();
    }
}
