/*
 * Hosts a horizontally scrolling time scale with a selection rectangle and pull-to-load panels at
 * both ends, and turns scroll and drag positions into seconds. Each scroll callback from the
 * scroll view maps scroll X to baseTime through the scale view. A user scroll then notifies
 * TimeChangeListener at once and posts a delayed settle message; when the position has stopped
 * changing, that message fires the delayed callback and recomputes the selection boundary times.
 * The flags pendingSetScroll, ignoreNextScroll and scrollSuppressed tell programmatic,
 * scale-driven and zoom-gesture scrolls apart from user scrolls. Selection edges are measured in
 * pixels from a captured initial left X, converted to seconds on top of baseTime, and shown an
 * hour earlier past the extended-day limit.
 */
package com.jaltatia.ipc.common;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltatia.datepickerlibrary.date.DateFormatUtils;
import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.foundation.dialog.RoundProgressBar;
import com.jaltatia.vigi.R;

import java.util.ArrayList;

///////////////////////////////////////////////////////////////////////////
// 类名: RecordDelayTimeAxisLayout
// 功能: 带选框以及左右拉动加载更多的自定义时间轴
///////////////////////////////////////////////////////////////////////////
public class RecordDelayTimeAxisLayout extends FrameLayout
    implements TimeAxisHorizontalScrollView.ScrollViewListener, TimeAxisHorizontalScrollView.TimeScrollListener, TimeAxisScaleView.ScaleViewListener, SelectionRect.OnTouchActionListener {

    /**
     * Log tag used by updatePlayTime.
     */
    private static final String TAG = "RecordDelayTimeAxisLayout";

    private static final int                            TIME_AXIS_HEIGHT_DP = 134;
    private static final int                            MINUTE_SECONDS = 60;               // second per minute

    /**
     * Evaluates to 24 + 1 = 25.
     */
    protected static final int                          MAX_HOUR_INDEX = RecordDelayTimeAxisLayout.HOURS_PER_DAY + 1;

    protected static final int                          SECONDS_PER_MINUTE = 60;
    protected static final int                          HOURS_PER_DAY = 24;
    /**
     * 60 * 60 * 24 = 86400 seconds.
     */
    protected static final int                          SECONDS_PER_DAY = SECONDS_PER_MINUTE * MINUTE_SECONDS * HOURS_PER_DAY;
    /**
     * One day plus one extra hour: 86400 + 3600 = 90000 seconds, the per-day length used in the
     * baseTime clamps when the extended day is on.
     */
    protected static final int                          SECONDS_PER_EXTENDED_DAY = SECONDS_PER_DAY + SECONDS_PER_MINUTE * MINUTE_SECONDS;
    protected static final int                          MAX_DAY_COUNT = 3;

    protected static final float                        DEFAULT_ZOOM_RATIO = 1.0f;
    /**
     * Used only in onScale. A zoom ratio below this value is dropped when the scroll view already
     * shows the end of its content.
     */
    protected static final double                       MIN_ZOOM_RATIO = 1.0f;
    /**
     * 24 * 12 = 288, handed to the scale view in initView as its zoom ceiling.
     */
    protected static final float                        MAX_ZOOM_RATIO = 24 * 12;
    protected static final int                          MIN_ZOOM_STEP = 1;
    protected static final int MAX_LOADING_ITEMS = 14;
    protected static final int                          BLANK_WIDTH_DP = 56;
    protected static final int                          SCALE_MARGIN_DP = 16;

    protected static final int                          MAX_SCROLL_HOURS = 6;

    protected static final int                          MAX_SCROLL_STEP = 3;

    /**
     * 36 * 60 * 60 = 129600 seconds. It is applied by the INIT loading state and lies inside the
     * three-day clamp range.
     */
    private static final int                            INIT_TIME_SECONDS = 36 * 60 * MINUTE_SECONDS;

    public static final int                             HALF_HOUR_SECONDS = 1800;
    public static final int                             DEFAULT_SELECT_TIME_INTERVAL = 120;

    /**
     * The three values are read by getCursorTime. Mode 1 treats rangeStart..rangeEnd as an
     * inclusive span. Any other non-zero mode treats the span as wrapping past midnight.
     */
    public static final int                             CURSOR_RANGE_MODE_NONE = 0;
    public static final int                             CURSOR_RANGE_MODE_SAME_DAY = 1;
    public static final int                             CURSOR_RANGE_MODE_CROSS_DAY = 2;

    protected static final int                          SCROLL_PADDING_DP = 9;
    /**
     * Display width minus 48dp, evaluated once when the class loads, from the application
     * instance. The selection helpers add half or a sixth of it to half the screen width.
     */
    protected static final int                          HALF_SCREEN_OFFSET = DeviceUtils.getDisplaySize(IPCApplication.instance)[0] - DeviceUtils.dpToPx(48, IPCApplication.instance);
    /**
     * 48dp pull threshold. A pull shorter than this slides the loading panel in and shows the pull
     * hint. A pull at or beyond it shows the release hint and, on release, triggers loading.
     */
    protected static final int LOADING_DRAG_DISTANCE = DeviceUtils.dpToPx(48, IPCApplication.instance);

    // 为 true 时忽略滚动回调, 不同步时间
    private boolean scrollSuppressed = false;

    // 选中区间时间间隔 (秒数)
    private int defaultSelectInterval = 2 * 60; // 默认为2分钟

    // 左右进度点布局
    private RelativeLayout leftLoadingLayout;
    private RelativeLayout rightLoadingLayout;

    private LinearLayout loadingContainer;

    // 左右加载提示文字和进度条
    private TextView leftLoadingText;
    private TextView rightLoadingText;
    private RoundProgressBar leftLoadingProgress;
    private RoundProgressBar rightLoadingProgress;

    // 自定义时间轴时间轴滚动监听器
    private TimeChangeListener timeChangeListener;

    /**
     * Receives load triggers and selection drag events. It may be null; every call site checks it
     * first.
     */
    private LoadingListener loadingListener;

    // 自定义时间轴滚动视图
    private TimeAxisHorizontalScrollView scrollView;

    // 自定义时间轴刻度视图
    private TimeAxisScaleView scaleView;

    // 自定义时间蒙版选取框
    private SelectionRect selectionRect;

    private SelectionRect.OnTouchActionListener touchActionListener;

    // handler
    private Handler handler;

    // 是否正在滚动
    private boolean isScrolling = false;

    // 是否忽略下次滚动(onScaleViewUpdated 需要置 true)
    private boolean ignoreNextScroll = false;

    // 是否为 setCurrentTimeInternal() 通过 scrollTo() 触发的滚动
    private boolean pendingSetScroll = false;
    /**
     * The exact time passed to setCurrentTimeInternal. onScrollViewChanged copies it back into
     * currentTime when the resulting programmatic scroll arrives, instead of keeping the value
     * derived from pixels.
     */
    private int savedTime;
    // 滚动位置对应的时间
    private int baseTime;
    // 当前时间
    private int currentTime;
    // 选框左右边界的初始像素坐标
    private int initLeftBoundaryX = 0;
    /**
     * Captured in updateBoundaryTimes as a copy of initLeftBoundaryX, so both edge offsets are
     * measured from the same origin. Zero means not yet captured.
     */
    private int initRightBoundaryX = 0;
    // 左右边界时间
    private long leftBoundaryTime, rightBoundaryTime;
    // 用户是否正在触屏滑动
    private boolean isTouching = false;
    // 是否已滑动到最右端
    private boolean reachedEnd = false;

    /**
     * The extended-day settings feed the limit (extendedHour + 1) * 3600 + extendedMinute * 60.
     * For example, hour 1 and minute 30 give 9000 seconds. Times above the limit are labelled one
     * hour earlier.
     */
    private boolean isExtendedDay = false;
    private int extendedHour = 0;
    private int extendedMinute = 0;

    // 游标区间模式: 0 - 不处理；1 - 区间在同一天内；其他 - 区间跨过零点
    private int rangeMode = 0;
    // 游标区间的起止时间
    private int rangeStart, rangeEnd;

    /**
     * 定时处理 handler
     */
    private class TimeHandler extends Handler {
        /**
         * The settle message carries the scroll X in arg1 and the baseTime at that X in arg2.
         */
        public static final int MSG_SCROLL_SETTLE = 0;
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_SCROLL_SETTLE:
                    // The scroll has moved since this message was posted, so it is stale. A later
                    // message describes the newer position.
                    if (msg.arg1 != scrollView.getScrollX()) {
                        return;
                    }
                    // Drops every other pending settle message, so the delayed callback fires once
                    // per stop.
                    this.removeCallbacksAndMessages(null);

                    int time = msg.arg2;
                    currentTime = time;
                    if (timeChangeListener != null) {
                        timeChangeListener.onDelayedTimeChanged(time, isPastExtendedLimit(time));
                    }

                    // Clearing isScrolling lets setCurrentTimeInternal move the scroll view again.
                    isScrolling = false;

                    // The edges are corrected against the scale's ends first, so the boundary
                    // times that follow come from the corrected rectangle.
                    adjustSelectionBounds();
                    notifyBoundaryChanged();
                    break;
            }
        }
    }

    /**
     * Only INIT has an effect in setLoadingState; the other states fall through to no action.
     */
    public enum LoadingState {
        INIT,
        LOADING,
        TIPS,
        DATA
    }

    public void setLoadingState(LoadingState state) {
        switch (state) {
            case INIT:
                // Clears both mark lists, then scrolls to 129600 seconds.
                clearTimeMarks();
                setCurrentTime(INIT_TIME_SECONDS);
                break;
            default:
                break;
        }
    }

    /**
     * Public variant; like clearTimeMarks, it passes null for both record and motion-detect times.
     */
    public void resetTimeMarks() {
        if (scaleView != null) {
            scaleView.setRecordTimes(null);
            scaleView.setMotionDetectTimes(null);
        }
    }

    private void clearTimeMarks() {
        if (scaleView != null) {
            scaleView.setRecordTimes(null);
            scaleView.setMotionDetectTimes(null);
        }
    }


    /*
     * @Decription: 设置当前时间并滚动到对应位置
     * @Params: currentTime 当前时间
     * @Returns: void
     */
    public void setCurrentTime(int currentTime) {
        setCurrentTimeInternal(currentTime);
    }

    /**
     * currentTime and savedTime keep the unclamped value, and only baseTime is clamped. For
     * example, 300000 with the extended day off yields baseTime 259200, while currentTime stays
     * 300000.
     */
    private void setCurrentTimeInternal(int currentTime) {
        this.currentTime = currentTime;
        this.savedTime = currentTime;
        // 初始化根据传入的当前时间构造 baseTime
        baseTime = this.currentTime;
        baseTime = Math.max(0, baseTime);
        // Clamped to MAX_DAY_COUNT days: [0, 259200], or [0, 270000] when the extended day is on.
        // The extended day adds one hour per day: 86400 + 3600.
        baseTime = Math.min(MAX_DAY_COUNT * (isExtendedDay ? SECONDS_PER_EXTENDED_DAY : SECONDS_PER_DAY), baseTime);

        // The clamped baseTime is always stored, but the scroll is not moved during a user scroll
        // or a suppressed scroll. This keeps the view from fighting the gesture. onScaleEnd
        // calls back in here afterwards.
        if (isScrolling || scrollSuppressed) {
            return;
        }
        // 根据 baseTime 计算出刻度尺像素坐标
        int totalWidth = scaleView.secondsToPixels(baseTime);
        if (totalWidth == scrollView.getScrollX()) {
            // if the total width is equal to current scroll, won't trigger the onScrollChanged method
            // so just manually call when time changed
            if (timeChangeListener != null) {
                timeChangeListener.onTimeChanged(this.currentTime, false, isPastExtendedLimit(baseTime));
            }
        } else {
            // Set before scrollTo so that the callback it produces is recognised in
            // onScrollViewChanged as programmatic and restores savedTime.
            pendingSetScroll = true;
            scrollView.scrollTo(totalWidth, 0);
        }
    }

    /*
     * @Decription: 获得当前时间
     * @Params:
     * @Returns: 当前时间
     */
    public int getCurrentTime() {
        return currentTime;
    }

    /*
     * @Decription: 通过时间戳获得时间轴上相应的像素坐标
     * @Params: time 时间戳
     * @Returns: 像素坐标
     */
    public int timeToPosition(int time) {
        // Converts at the scale view's current zoom, so the result changes after any zoom.
        return scaleView.secondsToPixels(time);
    }

    public void setTimeRangeLimit(boolean timeRangeLimit, int limitHour, int limitMinute) {
        // Shows a one-hour window that starts at the given hour and minute. For example, 2 and 30
        // give 9000 to 12600 seconds.
        scaleView.setDisplayRange(timeRangeLimit, limitHour * 3600 + limitMinute * 60, (limitHour + 1) * 3600 + limitMinute * 60);
    }

    public void setExtendedDayLimit(boolean isExtendedDay, int hour, int minute) {
        // The flag is read at call time by both baseTime clamps, isPastExtendedLimit and the
        // boundary labels. Setting it changes later conversions only, not values already computed.
        this.isExtendedDay = isExtendedDay;
        extendedHour = hour;
        extendedMinute = minute;
        scaleView.setNightRange(isExtendedDay, hour, minute);
    }

    public void setCursorRange(int mode, int start, int end) {
        // Only stores the values; getCursorTime reads them on each call.
        rangeMode = mode;
        rangeStart = start;
        rangeEnd = end;
    }

    public void setCanLoadLeftMore(boolean canLoadLeftMore) {
        scrollView.setCanLoadLeftMore(canLoadLeftMore);
    }

    public void setCanLoadRightMore(boolean canLoadRightMore) {
        scrollView.setCanLoadRightMore(canLoadRightMore);
    }

    /*
     * @Decription: 将选框重置为默认时间间隔
     * @Params:
     * @Returns: void
     */
    public void scrollSelectionToDefault() {
        // Posted so the sizes are read later from the message queue. The right edge sits at half
        // the display width plus half of HALF_SCREEN_OFFSET, and the left edge sits
        // defaultSelectInterval seconds' worth of pixels before it. For example, width 1080 and
        // offset 936 put the right edge at 1008; if 120 s is 60 px, the left edge is at 948.
        scaleView.post(new Runnable() {
            @Override
            public void run() {
                int leftBoundary = DeviceUtils.getDisplaySize(getContext())[0] / 2 + (HALF_SCREEN_OFFSET / 2) - scaleView.secondsToPixels(defaultSelectInterval);
                int rightBoundary = DeviceUtils.getDisplaySize(getContext())[0] / 2 + (HALF_SCREEN_OFFSET / 2);

                selectionRect.setValidBoundaryX(leftBoundary, rightBoundary);
            }
        });
    }

    public void selectRange(final long startTime, final long endTime) {
        scaleView.post(new Runnable() {
            @Override
            public void run() {
                // Only the difference endTime - startTime is used, cast to int, not the absolute
                // times. The left edge is half the width, minus a sixth of HALF_SCREEN_OFFSET,
                // plus that duration in pixels. The right edge adds defaultSelectInterval.
                int leftBoundary = DeviceUtils.getDisplaySize(getContext())[0] / 2 - (HALF_SCREEN_OFFSET / 6) + scaleView.secondsToPixels((int) (endTime - startTime));
                int rightBoundary = leftBoundary + scaleView.secondsToPixels(defaultSelectInterval);

                selectionRect.setValidBoundaryX(leftBoundary, rightBoundary);
            }
        });
    }

    public void centerSelection() {
        scaleView.post(new Runnable() {
            @Override
            public void run() {
                // Centres the rectangle on half the display width. Each side spans half the
                // interval, using integer division, so 120 s gives 60 s per side.
                int leftBoundary = DeviceUtils.getDisplaySize(getContext())[0] / 2 - scaleView.secondsToPixels(defaultSelectInterval / 2);
                int rightBoundary = DeviceUtils.getDisplaySize(getContext())[0] / 2 + scaleView.secondsToPixels(defaultSelectInterval / 2);
                selectionRect.setValidBoundaryX(leftBoundary, rightBoundary);
            }
        });
    }

    // 按刻度尺的录像区域设置选框上下边界, 并将左右加载视图移出可见区域
    public void layoutSelectionArea() {
        // Runs after the current message so the scale view's record area is known. Each loading
        // panel is parked off screen by a negative 48dp margin on its outer side.
        // layoutLoadingView's second argument sets leftMargin and its third sets rightMargin.
        selectionRect.post(new Runnable() {
            @Override
            public void run() {
                selectionRect.setRectVerticalBounds(scaleView.getRecordAreaTop(), scaleView.getRecordAreaBottom());
                int dragDistance = DeviceUtils.dpToPx(48, getContext());
                layoutLoadingView(leftLoadingLayout, -dragDistance, 0);
                layoutLoadingView(rightLoadingLayout, 0, -dragDistance);
            }
        });
    }

    /*
     * @Decription: 获得默认选取时间间隔
     * @Params:
     * @Returns: 时间间隔(秒)
     */
    public int getDefaultSelectTimeInterval() {
        return defaultSelectInterval;
    }

    /**
     * The cursor's pixel distance from the captured left origin becomes seconds added to baseTime;
     * the offset is 0 until that origin is captured. For example, with mode 1, start 7200, end
     * 10800 and the extended day on: cursor 9000 is in range and becomes 5400, while cursor 12000
     * is only above end and becomes 8400.
     */
    public long getCursorTime() {
        int cursorPosition = selectionRect.getCursorPosition();
        int timeOffset = initLeftBoundaryX == 0 ? 0 : scaleView.pixelsToSeconds(cursorPosition - initLeftBoundaryX);
        // 游标对应的时间
        long cursorTime = baseTime + timeOffset;
        // 落在设定区间内时回退一小时
        if (rangeMode != 0) {
            if (rangeMode == 1) {
                if (cursorTime >= rangeStart && cursorTime <= rangeEnd) {
                    cursorTime = cursorTime - SECONDS_PER_MINUTE * MINUTE_SECONDS;
                }
            } else {
                if (cursorTime >= rangeStart || cursorTime <= rangeEnd) {
                    cursorTime = cursorTime - SECONDS_PER_MINUTE * MINUTE_SECONDS;
                }
            }
            if (isExtendedDay) {
                if (cursorTime > rangeEnd) {
                    cursorTime = cursorTime - SECONDS_PER_MINUTE * MINUTE_SECONDS;
                }
            }
        }
        return cursorTime;
    }

    /*
     * @Decription: 获得时间轴左边界时间
     * @Params: void
     * @Returns: 左边界时间
     */
    public long getLeftBoundaryTime() {
        return leftBoundaryTime;
    }

    /*
     * @Decription: 获得时间轴右边界时间
     * @Params: void
     * @Returns: 右边界时间
     */
    public long getRightBoundaryTime() {
        return rightBoundaryTime;
    }

    public long getReferenceDayInSeconds() {
        return scaleView.getReferenceDayInSeconds();
    }

    /*
     * @Decription: 初始化
     * @Params: 上下文对象
     * @Returns: void
     */
    private void initView(Context context) {

        // Created before any listener is attached, because the user-scroll path of
        // onScrollViewChanged posts settle messages to it.
        handler = new TimeHandler(); // 初始化 handler

        // In right-to-left layouts the whole view is mirrored around the vertical axis, so the
        // scroll-to-time mapping below stays the same.
        if (isRtl()) {
            setRotationY(180);
        }

        // Inflated with attachToRoot true, so the returned root is this layout and the lookups
        // search its children.
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_record_delay_axis_xml, this, true);

        scrollView = rootView.findViewById(R.id.record_delay_time_axis_scrollview);
        scaleView = rootView.findViewById(R.id.record_delay_time_axis_scaleview);
        selectionRect = rootView.findViewById(R.id.selection_rect_view);

        leftLoadingLayout = rootView.findViewById(R.id.left_loading_layout);
        rightLoadingLayout = rootView.findViewById(R.id.right_loading_layout);
        leftLoadingText = rootView.findViewById(R.id.left_loading_tv);
        rightLoadingText = rootView.findViewById(R.id.right_loading_tv);
        leftLoadingProgress = rootView.findViewById(R.id.left_loading_progress_bar);
        rightLoadingProgress = rootView.findViewById(R.id.right_loading_progress_bar);

        loadingContainer = rootView.findViewById(R.id.loading_view_container);

        // This layout serves as the scroll, load-more and selection-touch listener, so every
        // gesture comes back through its callbacks.
        scrollView.setScrollViewListener(this);
        scrollView.setOnLoadingMoreListener(this);
        selectionRect.setOnTouchActionListener(this);

        scaleView.setScaleViewListener(this);
        scaleView.setMaxZoomRatio(MAX_ZOOM_RATIO);

        // Runs last because INIT clears marks on scaleView and scrolls scrollView, which must
        // already be found.
        setLoadingState(LoadingState.INIT);
    }

    /**
     * Corrects at most one edge per call. If the left edge lies left of where the scale starts on
     * screen, it is pushed right by that gap. Only when it does not is the right edge checked
     * against the scale's end. For example, blank 300, scroll 100 and left edge 150 give a gap of
     * 50, so the left edge moves to 200.
     */
    private void adjustSelectionBounds() {
        int scrollingBoundaryFixedToLeft = getAdjustedLeftBoundary(selectionRect.getValidLeftBoundaryX());
        int scrollingBoundaryFixedToRight = 0;
        if (scrollingBoundaryFixedToLeft != 0) {
            selectionRect.setValidRectLeft(selectionRect.getValidLeftBoundaryX() + scrollingBoundaryFixedToLeft);
        } else {
            scrollingBoundaryFixedToRight = getAdjustedRightBoundary(selectionRect.getValidRightBoundaryX());
            if (scrollingBoundaryFixedToRight != 0) {
                selectionRect.setValidRectRight(selectionRect.getValidRightBoundaryX() - scrollingBoundaryFixedToRight);
            }
        }
    }

    /**
     * The vertical margins match the scale's record area so the panel covers the same band as the
     * selection. The cast requires the panel's parent to be a LinearLayout.
     */
    private void layoutLoadingView(RelativeLayout loadingView, int marginEnd, int marginStart) {
        LinearLayout.LayoutParams leftLayoutParams = (LinearLayout.LayoutParams) loadingView.getLayoutParams();
        leftLayoutParams.topMargin = scaleView.getRecordAreaTop();
        leftLayoutParams.bottomMargin = scaleView.getRecordAreaBottom();
        leftLayoutParams.leftMargin = marginEnd;
        leftLayoutParams.rightMargin = marginStart;
        loadingView.setLayoutParams(leftLayoutParams);
    }

    public int getCurrentDragerDirection() {
        return selectionRect.getCurrentDragerDirection();
    }

    /**
     * Deferred through the message queue, so the selection rectangle is read after the calls
     * already queued.
     */
    public void postUpdateBoundaries() {
        post(()->updateBoundaryTimes());
    }

    /**
     * The pixel offsets of both edges from their captured origins become times and labels, and
     * only then is the listener told.
     */
    public void notifyBoundaryChanged() {
        updateLeftBoundaryTime(selectionRect.getValidLeftBoundaryX() - initLeftBoundaryX);
        updateRightBoundaryTime(selectionRect.getValidRightBoundaryX() - initRightBoundaryX);
        if (this.timeChangeListener != null) {
            this.timeChangeListener.onBoundaryUpdated();
        }
    }

    /**
     * 初始化查询边界的时间间距值
     */
    private void updateBoundaryTimes() {
        // Zero doubles as the not-captured marker, so the first call after the rectangle has a
        // left edge fixes the origin for later offsets.
        if (initLeftBoundaryX == 0) {
            initLeftBoundaryX = selectionRect.getValidLeftBoundaryX();
            selectionRect.setInitLeftBoundaryX(initLeftBoundaryX);
        }
        if (initRightBoundaryX == 0) {
            // The right origin equals the left origin, so the right edge's time is baseTime plus
            // its pixel distance from the initial left edge.
            initRightBoundaryX = initLeftBoundaryX;
            selectionRect.setInitRightBoundaryX(initRightBoundaryX);
        }

        updateLeftBoundaryTime(selectionRect.getValidLeftBoundaryX() - initLeftBoundaryX);
        updateRightBoundaryTime(selectionRect.getValidRightBoundaryX() - initRightBoundaryX);
    }

    /**
     * leftBoundaryTime keeps the raw time. Only the label is shifted back an hour past the
     * extended limit and floored at zero. For example, with limit 9000, raw 10000 is labelled as
     * 6400, shown as 01:46:40.
     */
    private void updateLeftBoundaryTime(int leftBoundaryX) {
        int leftTimeOffset = scaleView.pixelsToSeconds(leftBoundaryX);
        long currentLeftBoundaryTime = baseTime + leftTimeOffset;

        leftBoundaryTime = currentLeftBoundaryTime;
        // displayed time after the extended hour is shifted back by one hour
        if (isExtendedDay) {
            int maxRangeTime = (extendedHour + 1) * 3600 + extendedMinute * 60;
            if (currentLeftBoundaryTime > maxRangeTime) {
                currentLeftBoundaryTime = currentLeftBoundaryTime - SECONDS_PER_MINUTE * MINUTE_SECONDS;
            }
        }
        // left boundary should no earlier than 00:00:00
        if (currentLeftBoundaryTime < 0) {
            currentLeftBoundaryTime = 0;
        }

        selectionRect.setLeftBoundaryValue(formatTime(currentLeftBoundaryTime));
    }

    /**
     * The hours are reduced modulo 24, so a time in a later day wraps. For example, 90061 gives 25
     * h, 1 min and 1 s, shown as 01:01:01.
     */
    private String formatTime(long timeInSeconds) {
        int hours = (int) (timeInSeconds / (SECONDS_PER_MINUTE * MINUTE_SECONDS));
        int minutes = (int) (timeInSeconds % (SECONDS_PER_MINUTE * MINUTE_SECONDS) / SECONDS_PER_MINUTE);
        int seconds = (int) (timeInSeconds - hours * (SECONDS_PER_MINUTE * MINUTE_SECONDS) - minutes * SECONDS_PER_MINUTE);
        return DateFormatUtils.format2("%02d:%02d:%02d", hours % 24, minutes, seconds);
    }

    /**
     * Same split as formatTime, but an hour value of exactly 24 is kept, so the capped end of day
     * reads 24:00:00 instead of 00:00:00.
     */
    private String formatEndTime(long timeInSeconds) {
        int hours = (int) (timeInSeconds / (SECONDS_PER_MINUTE * MINUTE_SECONDS));
        int minutes = (int) (timeInSeconds % (SECONDS_PER_MINUTE * MINUTE_SECONDS) / SECONDS_PER_MINUTE);
        int seconds = (int) (timeInSeconds - hours * (SECONDS_PER_MINUTE * MINUTE_SECONDS) - minutes * SECONDS_PER_MINUTE);
        return DateFormatUtils.format2("%02d:%02d:%02d", hours == 24 ? hours : hours % 24, minutes, seconds);
    }

    /**
     * rightBoundaryTime keeps the raw time. The label is shifted back an hour past the extended
     * limit and then capped at 86400, which formatEndTime shows as 24:00:00.
     */
    private void updateRightBoundaryTime(int rightBoundaryX) {
        int rightTimeOffset = scaleView.pixelsToSeconds(rightBoundaryX);
        long currentRightBoundaryTime = baseTime + rightTimeOffset;

        rightBoundaryTime = currentRightBoundaryTime;
        if (isExtendedDay) {
            int maxRangeTime = (extendedHour + 1) * 3600 + extendedMinute * 60;
            if (currentRightBoundaryTime > maxRangeTime) {
                currentRightBoundaryTime = currentRightBoundaryTime - SECONDS_PER_MINUTE * MINUTE_SECONDS;
            }
        }

        if (currentRightBoundaryTime >= SECONDS_PER_DAY) {
            currentRightBoundaryTime = SECONDS_PER_DAY;
        }

        selectionRect.setRightBoundaryValue(formatEndTime(currentRightBoundaryTime));
    }

    /**
     * The comparison is strict, and the result is false whenever the extended day is off. With
     * limit 9000, 9000 returns false and 9001 returns true.
     */
    private boolean isPastExtendedLimit(int currentTime) {
        if (isExtendedDay) {
            int maxRangeTime = (extendedHour + 1) * 3600 + extendedMinute * 60;
            if (currentTime > maxRangeTime) {
                return true;
            }
        }
        return false;
    }

    public void setOnLoadingListener(LoadingListener listener) {
        this.loadingListener = listener;
    }
    /*
     * @Decription: 设置时间轴滚动监听器
     * @Params: 监听器接口对象
     * @Returns: void
     */
    public void setIOnTimeChangedListener(TimeChangeListener timeChangeListener) {
        this.timeChangeListener = timeChangeListener;
    }

    /*
     * @Decription: 设置时间轴缩放比例
     * @Params: 缩放比例
     * @Returns: void
     */
    public void setZoomRatio(float ratio) {
        scaleView.setZoomRatio(ratio);
    }

    /**
     * A null or empty list is ignored, so existing marks stay; clearing goes through
     * resetTimeMarks. onSaveInstanceState persists the first two elements of each entry.
     */
    public void setMotionDetectTimes(ArrayList<int[]> motionDetectPairs) {
        if (motionDetectPairs == null || motionDetectPairs.size() == 0) {
            return;
        }
        if (scaleView != null) {
            scaleView.setMotionDetectTimes(motionDetectPairs);
        }
    }

    public void setRecordDays(int recordDays) {
        scaleView.setRecordDays(recordDays);
    }

    /**
     * Same rule as setMotionDetectTimes: null or empty input leaves the current record marks in
     * place.
     */
    public void setRecordTimes(ArrayList<int[]> recordPairs) {
        if (recordPairs == null || recordPairs.size() == 0) {
            return;
        }
        if (scaleView != null) {
            scaleView.setRecordTimes(recordPairs);
        }
    }

    public void setReferenceDayInSeconds(long referenceDayInSeconds) {
        scaleView.setReferenceDayInSeconds(referenceDayInSeconds);
    }


    public void setCursorToLeft(boolean smoothScroll) {

    }

    public void setCursorToRight(boolean smoothScroll) {
    }

    /**
     * Places the cursor at the captured left origin plus the pixel length of time - baseTime. For
     * example, baseTime 3600 and time 3720 put it 120 seconds' worth of pixels right of the
     * origin. Times before baseTime leave the cursor where it is.
     */
    public void updatePlayTime(final int time, boolean isAnimate) {
        Logger.log(TAG, "playTime:" + time + ", mCursorTime:" + baseTime);
        if (time >= baseTime) {
            int cursorX = scaleView.secondsToPixels(time - baseTime);
            selectionRect.setCursorPosition(initLeftBoundaryX + cursorX, isAnimate);
        }
    }

    /**
     * Ignored while a load is showing its progress bar. A pull from 0 up to the threshold slides
     * the panel in by raising its leftMargin from -D toward 0; with D = 144 px and a 60 px pull,
     * the margin is -84. A pull at or past D shows it fully, and a negative pull parks it.
     */
    @Override
    public void onLeftLoadingPull(float distX) {
        if (leftLoadingProgress.getVisibility() == View.VISIBLE) {
            return;
        }

        leftLoadingText.setVisibility(View.VISIBLE);
        if (distX >= 0 && distX < LOADING_DRAG_DISTANCE) {
            leftLoadingText.setText(getContext().getString(R.string.record_download_pull_right_loading));
            layoutLoadingView(leftLoadingLayout, (int) (-LOADING_DRAG_DISTANCE + distX), 0);
            leftLoadingLayout.setVisibility(View.VISIBLE);
        } else if (distX >= LOADING_DRAG_DISTANCE) {
            leftLoadingText.setText(getContext().getString(R.string.record_download_release_loading));
            leftLoadingLayout.setVisibility(View.VISIBLE);
            layoutLoadingView(leftLoadingLayout, 0, 0);
        } else {
            leftLoadingLayout.setVisibility(View.INVISIBLE);
            leftLoadingProgress.setVisibility(View.GONE);
            layoutLoadingView(leftLoadingLayout, -LOADING_DRAG_DISTANCE, 0);
        }
    }

    /**
     * A release at or beyond the threshold swaps the text for the progress bar and notifies the
     * listener. The progress bar stays until hideLeftLoading is called. A shorter release parks
     * the panel.
     */
    @Override
    public void onLeftLoadingTrigger(float distX) {
        if (distX >= LOADING_DRAG_DISTANCE) {
            leftLoadingProgress.setVisibility(View.VISIBLE);
            leftLoadingText.setVisibility(View.GONE);
            if (loadingListener != null) {
                loadingListener.onLeftLoadingTriggered();
            }
        } else {
            leftLoadingProgress.setVisibility(View.GONE);
            leftLoadingLayout.setVisibility(View.INVISIBLE);
            layoutLoadingView(leftLoadingLayout, -LOADING_DRAG_DISTANCE, 0);
        }
    }

    /**
     * Returns the panel to its parked state. Hiding the progress bar also lets onLeftLoadingPull
     * respond again.
     */
    public void hideLeftLoading() {
        leftLoadingProgress.setVisibility(View.GONE);
        leftLoadingLayout.setVisibility(View.INVISIBLE);
        layoutLoadingView(leftLoadingLayout, -LOADING_DRAG_DISTANCE, 0);
    }

    // 左侧边界拖动事件
    @Override
    public void onLeftBoundaryChanged(int leftBoundaryValue) {
        updateLeftBoundaryTime(leftBoundaryValue);
        if (loadingListener != null) {
            loadingListener.onLeftSelectionDragged();
        }
    }

    @Override
    public void onLeftBoundaryFinished(int leftBoundaryValue) {
        // Recomputes the raw time without the extended-day shift or zero floor, and leaves the
        // label untouched.
        int leftBoundaryTimeOffset = scaleView.pixelsToSeconds(leftBoundaryValue);
        leftBoundaryTime = baseTime + leftBoundaryTimeOffset; // 此处有可能是负数

        if (loadingListener != null) {
            loadingListener.onLeftBoundaryChanged();
        }
    }

    /**
     * The right pull arrives as a negative distance and is negated. Unlike the left side, a zero
     * pull falls to the parking branch. For example, distX -60 with D = 144 gives rightMargin -84.
     */
    @Override
    public void onRightLoadingPull(float distX) {
        if (rightLoadingProgress.getVisibility() == View.VISIBLE) {
            return;
        }

        rightLoadingText.setVisibility(View.VISIBLE);
        if (-distX > 0 && -distX < LOADING_DRAG_DISTANCE) {
            rightLoadingText.setText(getContext().getString(R.string.record_download_pull_left_loading));
            layoutLoadingView(rightLoadingLayout, 0, (int) (-LOADING_DRAG_DISTANCE + (-distX)));
            rightLoadingLayout.setVisibility(View.VISIBLE);
        } else if (-distX >= LOADING_DRAG_DISTANCE) {
            rightLoadingText.setText(getContext().getString(R.string.record_download_release_loading));
            rightLoadingLayout.setVisibility(View.VISIBLE);
            layoutLoadingView(rightLoadingLayout, 0, 0);
        } else {
            rightLoadingLayout.setVisibility(View.INVISIBLE);
            rightLoadingProgress.setVisibility(View.GONE);
            layoutLoadingView(rightLoadingLayout, 0, -LOADING_DRAG_DISTANCE);
        }
    }

    /**
     * Mirror of onLeftLoadingTrigger for the right panel, using the negated distance.
     */
    @Override
    public void onRightLoadingTrigger(float distX) {
        if (-distX >= LOADING_DRAG_DISTANCE) {
            rightLoadingProgress.setVisibility(View.VISIBLE);
            rightLoadingText.setVisibility(View.GONE);
            if (loadingListener != null) {
                loadingListener.onRightLoadingTriggered();
            }
        } else {
            rightLoadingProgress.setVisibility(View.GONE);
            rightLoadingLayout.setVisibility(View.INVISIBLE);
            layoutLoadingView(rightLoadingLayout, 0, -LOADING_DRAG_DISTANCE);
        }
    }

    /**
     * Parks the right panel and re-enables onRightLoadingPull by hiding its progress bar.
     */
    public void hideRightLoading() {
        rightLoadingProgress.setVisibility(View.GONE);
        rightLoadingLayout.setVisibility(View.INVISIBLE);
        layoutLoadingView(rightLoadingLayout, 0, -LOADING_DRAG_DISTANCE);
    }

    // 右侧边界拖动事件
    @Override
    public void onRightBoundaryChanged(int rightBoundaryValue) {
        // Updates rightBoundaryTime and the capped end label during the drag, before notifying the
        // listener.
        updateRightBoundaryTime(rightBoundaryValue);

        if (loadingListener != null) {
            loadingListener.onRightSelectionDragged();
        }
    }

    @Override
    public void onRightBoundaryFinished(int rightBoundaryValue) {
        int rightBoundaryTimeOffset = scaleView.pixelsToSeconds(rightBoundaryValue);
        // Raw time from the pixel offset, with no extended-day shift or end-of-day cap.
        rightBoundaryTime = baseTime + rightBoundaryTimeOffset;
        if (loadingListener != null) {
            loadingListener.onRightBoundaryChanged();
        }
    }

    @Override
    public void onRectMoved(int distX) {
        // distX is used directly as the cursor's new X, with animation, before the snap is
        // reported.
        selectionRect.setCursorPosition(distX, true);

        if (loadingListener != null) {
            loadingListener.onSelectionSnapped();
        }
    }

    @Override
    public void onScaleBegin() {
        // While this flag is set, both onScrollViewChanged and setCurrentTimeInternal return
        // early.
        if (!scrollSuppressed) {
            // The flag stays set until onScaleEnd, blocking time updates from onScrollViewChanged
            // and setCurrentTimeInternal.
            scrollSuppressed = true;
        }
    }

    @Override
    public void onScrollStarted() {
    }

    @Override
    public void onScaleEnd() {
        // The flag is cleared first because setCurrentTimeInternal does nothing while it is set.
        // The scroll is then moved back to currentTime at the new zoom, and the edges are
        // corrected before the boundaries are reported.
        if (scrollSuppressed) {
            scrollSuppressed = false;
        }
        setCurrentTimeInternal(currentTime);
        adjustSelectionBounds();
        notifyBoundaryChanged();
    }

    @Override
    public void onScrollStopped() {
    }

    @Override
    public void onScrollViewChanged(TimeAxisHorizontalScrollView scrollView, int x, int y, int oldX, int oldY) {
        if (scaleView == null) return;
        // While a drag-to-load gesture is in progress, scroll callbacks neither move the time nor
        // post settle messages. onScaleEnd clears the flag and resyncs.
        if (scrollSuppressed) {
            return;
        }

        // Marked as scrolling on every accepted callback. The programmatic branches and the settle
        // message clear it.
        isScrolling = true;

        // Over-scroll past the start, or a scale with no length yet, maps to time 0.
        if (x < 0 || scaleView.getValidLength() == 0) {
            baseTime = 0;
        } else {
            baseTime = scaleView.getTimeByPosition(x);

        }
        // The three branches are exclusive and checked in this order. A scroll started by
        // setCurrentTimeInternal restores the requested time instead of the pixel-derived one,
        // which avoids rounding drift. A scroll from onScaleViewUpdated is silent. Anything else is
        // treated as a user scroll.
        if (pendingSetScroll) {
            // 通过 scrollTo() 滚动完成
            pendingSetScroll = false;
            isScrolling = false;
            currentTime = savedTime;
            if (timeChangeListener != null) {
                timeChangeListener.onTimeChanged(currentTime, false, isPastExtendedLimit(baseTime));
            }
        } else if (ignoreNextScroll) {
            // onScaleViewUpdated() 导致的滚动
            ignoreNextScroll = false;
            isScrolling = false;
        } else {
            // 用户滚动, 延时发送消息
            currentTime = baseTime;
            if (timeChangeListener != null) {
                timeChangeListener.onTimeChanged(currentTime, true, isPastExtendedLimit(baseTime));
            }
            // While a finger is down, the settle waits 1500 ms, so dragging does not settle
            // mid-gesture; otherwise it waits 200 ms. The message records this X so a later move
            // invalidates it.
            long duration = isTouching ? 1500 : 200;
            handler.sendMessageDelayed(handler.obtainMessage(TimeHandler.MSG_SCROLL_SETTLE, x, baseTime), duration);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Tracks whether a finger is down to choose the settle delay. The event is passed on
        // unchanged in every case.
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            isTouching = true;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            isTouching = false;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onScale(float zoomRatio) {
        // The content length is the right edge of the scroll view's last child. It is
        // Integer.MAX_VALUE when there is no child, which keeps reachedEnd false.
        int totalScrollLength = scrollView.getChildCount() < 1
            ? Integer.MAX_VALUE : scrollView.getChildAt(scrollView.getChildCount() - 1) != null ? scrollView.getChildAt(scrollView.getChildCount() - 1).getRight() : Integer.MAX_VALUE;
        // Zooming is blocked only when the end of the content is already in view and the ratio is
        // below the minimum, that is, a zoom out.
        reachedEnd = totalScrollLength <= (scrollView.getScrollX() + scrollView.getWidth()) && zoomRatio < MIN_ZOOM_RATIO;

        if (reachedEnd) {
            // do nothing
        } else {

            scaleView.setZoomScale(zoomRatio);

            // 强制更新，重新同步滚动位置
            setCurrentTimeInternal(currentTime);

            timeChangeListener.onZoomApplied();
        }

    }

    public int getSecondsOfHalfScreenWidth() {
        // Seconds covered from the selection's minimum valid left edge to mid-screen, converted
        // with the same getTimeByPosition used for scroll positions.
        return scaleView.getTimeByPosition(DeviceUtils.getDisplaySize(getContext())[0] / 2 - selectionRect.getMinimumValidLeftBoundaryX());
    }

    @Override
    public int getAdjustedLeftBoundary(int leftBoundary) {
        // Blank width minus scroll X is the screen X where the scale begins. The result is how far
        // the given left edge lies before it, or 0.
        return Math.max(scaleView.getBlankWidth() - scrollView.getScrollX() - leftBoundary, 0);
    }

    @Override
    public int getAdjustedRightBoundary(int rightBoundaryValue) {
        // The last child's right edge minus blank width and scroll X is the screen X where the
        // scale ends. The result is how far the given right edge passes it, or 0.
        return Math.max(rightBoundaryValue - (scrollView.getChildAt(scrollView.getChildCount() - 1).getRight() - scaleView.getBlankWidth() - scrollView.getScrollX()), 0);
    }

    // 重置选框
    public void resetSelection() {
        // updateBoundaryTimes makes the right origin equal to the left one, so both edges return
        // to the same X.
        selectionRect.setValidBoundaryX(initLeftBoundaryX, initRightBoundaryX);
    }

    private boolean isRtl() {
        return getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    // 按当前 baseTime 重新同步滚动位置
    @Override
    public void onScaleViewUpdated() {
        // Keeps the time and moves the scroll to match the scale view's new pixel mapping, using
        // the same clamp as setCurrentTimeInternal.
        baseTime = Math.max(0, baseTime);
        // The upper bound spans MAX_DAY_COUNT days, e.g. 3 * 86400 = 259200 s, or 3 * 90000 =
        // 270000 s with the extended day. This matches the clamp in
        // setCurrentTimeInternal.
        baseTime = Math.min(MAX_DAY_COUNT * (isExtendedDay ? SECONDS_PER_EXTENDED_DAY : SECONDS_PER_DAY), baseTime);
        int scrollX = scaleView.secondsToPixels(baseTime);
        // Must be set before scrollTo so the resulting onScrollViewChanged is consumed without
        // notifying listeners.
        ignoreNextScroll = true;
        scrollView.scrollTo(scrollX, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        View.MeasureSpec.getSize(widthMeasureSpec);

        // An UNSPECIFIED width is skipped. Otherwise the blank width is the captured left origin,
        // or the live left edge before capture, so scroll X 0 lines up with that edge.
        if (scaleView != null && widthMode != View.MeasureSpec.UNSPECIFIED) {
            // 以选框初始左边界(未初始化时取当前左边界)作为刻度尺的空白宽度
            scaleView.setBlankWidth(initLeftBoundaryX == 0 ? selectionRect.getValidLeftBoundaryX() : initLeftBoundaryX);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {

        // The cast requires the state to come from onSaveInstanceState below.
        SavedState ss = (SavedState) state;

        setCurrentTimeInternal(ss.time);
        scaleView.setZoomRatio(ss.zoomRatio);

        int[] times1 = ss.recordTimes;
        // Rebuilds pairs from the flat array, two elements per pair. For example, [10, 20, 30, 40]
        // becomes {10, 20} and {30, 40}; an odd trailing element is dropped.
        ArrayList<int[]> recordTimes = new ArrayList<>(times1.length / 2 + 1);
        for (int i = 0; i < times1.length / 2; i++) {
            recordTimes.add(new int[]{times1[i * 2], times1[i * 2 + 1]});
        }
        scaleView.setRecordTimes(recordTimes);

        int[] times2 = ss.motionDetectTimes;
        ArrayList<int[]> motionDetectTimes = new ArrayList<>(times2.length / 2 + 1);
        for (int i = 0; i < times2.length / 2; i++) {
            motionDetectTimes.add(new int[]{times2[i * 2], times2[i * 2 + 1]});
        }
        scaleView.setMotionDetectTimes(motionDetectTimes);

        super.onRestoreInstanceState(ss.getSuperState());
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable parcelable = super.onSaveInstanceState();

        RecordDelayTimeAxisLayout.SavedState ss = new RecordDelayTimeAxisLayout.SavedState(parcelable);

        ss.time = currentTime;
        ss.zoomRatio = scaleView.getZoomRatio();

        ArrayList<int[]> records = scaleView.getRecordTimes();
        // Flattens each pair's first two elements into one array that a Parcel can carry.
        int[] times1 = new int[records.size() * 2];
        for (int i = 0; i < records.size(); i++) {
            times1[i * 2] = records.get(i)[0];
            times1[i * 2 + 1] = records.get(i)[1];
        }
        ss.recordTimes = times1;

        ArrayList<int[]> motionDetectRecords = scaleView.getMotionDetectTimes();
        int[] times2 = new int[motionDetectRecords.size() * 2];
        for (int i = 0; i < motionDetectRecords.size(); i++) {
            times2[i * 2] = motionDetectRecords.get(i)[0];
            times2[i * 2 + 1] = motionDetectRecords.get(i)[1];
        }
        ss.motionDetectTimes = times2;

        return ss;
    }

    /**
     * Holds the current time, zoom and both mark lists across view recreation. The write and read
     * order in the Parcel methods must stay identical.
     */
    public static class SavedState extends BaseSavedState {

        int time;
        float zoomRatio;
        int[] recordTimes;
        int[] motionDetectTimes;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        public static final Creator<RecordDelayTimeAxisLayout.SavedState> CREATOR
            = new Creator<RecordDelayTimeAxisLayout.SavedState>() {

            @Override
            public RecordDelayTimeAxisLayout.SavedState createFromParcel(Parcel in) {
                return new RecordDelayTimeAxisLayout.SavedState(in);
            }

            @Override
            public RecordDelayTimeAxisLayout.SavedState[] newArray(int size) {
                return new RecordDelayTimeAxisLayout.SavedState[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            // Written in the same order the Parcel constructor reads: time, zoom, record array,
            // motion array.
            dest.writeInt(time);
            dest.writeFloat(zoomRatio);
            dest.writeIntArray(recordTimes);
            dest.writeIntArray(motionDetectTimes);
        }

        public SavedState(Parcel in) {
            super(in);

            time = in.readInt();
            zoomRatio = in.readFloat();
            recordTimes = in.createIntArray();
            motionDetectTimes = in.createIntArray();
        }
    }

    // 加载及选框事件监听器
    public interface LoadingListener {
        void onLeftLoadingTriggered();

        void onRightLoadingTriggered();

        void onLeftSelectionDragged();

        void onRightSelectionDragged();

        void onSelectionSnapped();

        void onLeftBoundaryChanged();

        void onRightBoundaryChanged();
    }

    /**
     * onTimeChanged is reported with timeFromUser true only from the user-scroll path. Its
     * isPastLimit is tested against baseTime. The delayed, zoom and boundary callbacks come from
     * the settle message, onScale and notifyBoundaryChanged respectively.
     */
    public interface TimeChangeListener {
        // 滚动时间轴时调用
        void onTimeChanged(int time, boolean timeFromUser, boolean isPastLimit);

        // 滚动后定时调用
        void onDelayedTimeChanged(int time, boolean isPastLimit);

        void onZoomApplied();

        void onBoundaryUpdated();
    }

    /**
     * Each of the three constructors calls initView after the superclass constructor, so inflation
     * and wiring happen for code and XML creation alike.
     */
    public RecordDelayTimeAxisLayout(Context context) {
        super(context);
        initView(context);
    }

    public RecordDelayTimeAxisLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RecordDelayTimeAxisLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }
}
