/*
 * Keeps a time of day in seconds in step with the horizontal scroll position of an inflated scroll
 * view drawn over a scale view, with a cursor line on top. Setting a time scrolls to the matching
 * pixel position, and scrolling turns the position back into a time that is reported through
 * OnTimeChangedListener. A delayed handler message reports the end of a scroll once the position
 * has stopped changing. The shared flags isScrolling, pendingSync, skipNextScroll and
 * scrollingToTarget decide what each scroll event reports: scrolls started by code report the
 * requested time, re-layout scrolls report nothing, and a pinch delays syncing until the scale
 * ends. The current time, zoom and the record and motion intervals survive a state save as
 * flattened int pairs.
 */
package com.jaltatia.ipc.ui.playback.model;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jaltatia.ipc.common.TimeAxisHorizontalScrollView;
import com.jaltatia.ipc.common.TimeAxisScaleView;
import com.jaltatia.ipc.foundation.ViewUtils;
import com.jaltatia.vigi.R;

import java.util.ArrayList;

public class PlaybackTimeAxisLayout extends FrameLayout implements TimeAxisHorizontalScrollView.ScrollViewListener, TimeAxisScaleView.ScaleViewListener {
    protected static final int SCALE_SPEED = 3;
    protected static final int MAX_ANGLE = 360;
    protected static final double MIN_ZOOM = 1d;

    protected static final float MIN_SCALE = 4.0f;
    protected static final float MAX_SCALE = 64.0f;

    /**
     * Time the axis is reset to when the load state goes back to INIT.
     */
    private static final int NOON_SECONDS = 43200;  // 12h

    private static final int MINUTE_SECONDS = 60;
    protected static final int VALUE_56 = 56;
    protected static final int VALUE_1 = 1;
    protected static final int VALUE_16 = 16;
    protected static final int VALUE_9 = 9;
    protected static final int VALUE_6 = 6;
    private static final int MAX_VALUE_SIX = 134;
    protected static final int VALUE_60 = MINUTE_SECONDS;
    protected static final int HOURS_PER_DAY = 24;
    protected static final int VALUE_25 = HOURS_PER_DAY + 1;
    /**
     * Last second of a day: 24 * 60 * 60 - 1 = 86399; the extended bound below adds one hour,
     * giving 89999.
     */
    protected static final int MAX_DAY_SECONDS = HOURS_PER_DAY * VALUE_60 * VALUE_60 - 1;

    //跨天录像支持
    protected static final int MAX_EXTENDED_SECONDS = MAX_DAY_SECONDS + 3600;

    private TimeAxisHorizontalScrollView scrollView;
    private TimeAxisScaleView scaleView;
    private ImageView cursorLineView;
    /**
     * Set from onScaleBegin until onScaleEnd; while set, new times are only stored and scroll
     * events are ignored.
     */
    private boolean pendingSync = false;

    /**
     * Delivers WHAT_SCROLL_DONE messages that confirm a scroll has come to rest.
     */
    private Handler handler;
    private OnTimeChangedListener timeChangedListener;

    // scrollview 对应的当前时刻
    private int scrollTime;
    // 当前的时刻
    private int currentTime;
    /**
     * Requested time kept so that the scroll started by code reports it exactly, not the time read
     * back from the pixel position.
     */
    private int lastTime;
    // 播放时间滑动时是否正在滚动
    private boolean isScrolling = false;
    // 跳过滚动时间的监听
    private boolean skipNextScroll = false;
    // 是否由scrollTo引起的滚动
    private boolean scrollingToTarget = false;
    // 最近一次的touch事件（dispatchTouchEvent）是否是抬手事件 true表示按下手指未移开，false表示释放了手指
    private boolean isTouching = false;

    public PlaybackTimeAxisLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor finishes with init, so the child views and listeners exist before any
        // public method runs.
        init(context);
    }

    public PlaybackTimeAxisLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PlaybackTimeAxisLayout(Context context) {
        super(context);
        init(context);
    }

    /**
     * 清除刻度上的录像和移动侦测数据
     */
    private void clearTimeData() {
        if (scaleView != null) {
            scaleView.setRecordTimes(null);
            scaleView.setMotionDetectTimes(null);
        }
    }

    /**
     * Listeners are registered before setLoadState(INIT), so the first scroll to noon goes through
     * onScrollViewChanged.
     */
    private void init(Context context) {
        handler = new TimeHandler();

        if (isRtlLayout()) {
            // Under a right-to-left layout direction, the whole view is mirrored around its
            // vertical axis.
            setRotationY(180);
        }
        // With attachToRoot true, the inflated children are added to this layout, and the lookups
        // below search them.
        View inflateLayout = LayoutInflater.from(context).inflate(R.layout.view_time_axis_playback, this, true);
        scrollView = inflateLayout.findViewById(R.id.time_axis_scrollview);
        scaleView = inflateLayout.findViewById(R.id.time_axis_scaleview);
        cursorLineView = inflateLayout.findViewById(R.id.time_axis_cursor_line_iv);
        // 设置滚动监听
        scrollView.setScrollViewListener(this);
        // 设置刻度盘监听
        scaleView.setScaleViewListener(this);

        setLoadState(LoadState.INIT);
    }

    private boolean isRtlLayout() {
        return getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * 设置当前时间，并滚动到对应位置；
     * 若已在目标位置，直接回调当前时刻
     */
    private void setCurrentTimeInternal(int time) {
        // currentTime keeps the value as given, while scrollTime is clamped: -5 gives scrollTime
        // 0, and 88000 gives 86399 unless extended range is on.
        currentTime = time;
        scrollTime = lastTime = time;

        scrollTime = Math.max(0, scrollTime);
        scrollTime = Math.min(isExtendedRange ? MAX_EXTENDED_SECONDS : MAX_DAY_SECONDS, scrollTime);

        // During a user scroll or a pinch, only the time is stored; onScaleEnd or the end of the
        // scroll later brings the position back in line.
        if (isScrolling || pendingSync) {
            return;
        }

        int x = scaleView.getPositionByTime(scrollTime);
        int scrollX = scrollView.getScrollX();
        // When the view already sits at the target, no scroll event will come, so the time is
        // reported directly.
        if (x == scrollX) {
            if (timeChangedListener != null) {
                timeChangedListener.onTimeChanged(currentTime, false, isTimeBeyondLimit(scrollTime));
            }
            return;
        }

        // Tells the next onScrollViewChanged to report lastTime as a non-scrolling change instead
        // of treating it as a user drag.
        scrollingToTarget = true;
        scrollView.scrollTo(x, 0);
    }

    private boolean isTimeBeyondLimit(int timeToCheck) {
        // With baseHour 22 and baseMinute 30, the limit is 79200 + 1800 + 3600 = 84600 seconds;
        // later times count as beyond the limit only when extended range is on.
        return isExtendedRange && timeToCheck > baseHour * 3600 + baseMinute * 60 + 3600;
    }

    @Override
    public void onScale(float zoomRatio) {
        // While pendingSync is set, the setCurrentTimeInternal call below only stores the time, so
        // repositioning waits for onScaleEnd.
        scaleView.setZoomScale(zoomRatio);
        // 重置time的x坐标
        setCurrentTimeInternal(currentTime);
        timeChangedListener.onZoomChanged();
    }

    /**
     * 滚动时换算出对应时刻；手动滚动结束后延迟回调最终时刻
     */
    @Override
    public void onScrollViewChanged(TimeAxisHorizontalScrollView view, int x, int y, int oldx, int oldy) {
        if (scaleView == null) {
            return;
        }
        if (pendingSync) {
            return;
        }

        isScrolling = true; // 标识当前正在滚动

        // An overscroll to a negative x, or a scale with no valid length, maps to time 0.
        if (x < 0 || scaleView.getValidLength() == 0) {
            scrollTime = 0;
        } else {
            scrollTime = scaleView.getTimeByPosition(x);
            scrollTime = Math.max(0, scrollTime);
            scrollTime = Math.min(isExtendedRange ? MAX_EXTENDED_SECONDS : MAX_DAY_SECONDS, scrollTime);
        }
        // One of three cases applies: a scroll started by code reports the requested time, a
        // re-layout scroll is silent, and anything else counts as a user drag.
        if (scrollingToTarget) {
            scrollingToTarget = false;
            isScrolling = false;
            currentTime = lastTime;
            if (timeChangedListener != null) {
                timeChangedListener.onTimeChanged(currentTime, false, isTimeBeyondLimit(scrollTime));
            }
        } else if (skipNextScroll) {
            skipNextScroll = false;
            isScrolling = false;
        } else {
            // A user drag reports each intermediate time with isScrolling true and queues a check
            // for whether the scroll has finished.
            currentTime = scrollTime;
            if (timeChangedListener != null) {
                timeChangedListener.onTimeChanged(currentTime, true, isTimeBeyondLimit(currentTime));
            }
            // While a finger is still down, the end-of-scroll check waits 1500 ms, otherwise 200
            // ms; the message carries the x position and the time for the handler to compare.
            long delayMillis = isTouching ? 1500 : 200;
            handler.sendMessageDelayed(handler.obtainMessage(TimeHandler.WHAT_SCROLL_DONE, x, scrollTime), delayMillis);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 如果是按下手指，isTouching=true，松手或取消事件时，isTouching=false
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isTouching = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isTouching = false;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public int getCurrentTime() {
        return currentTime;
    }

    public boolean getShowTimeAxis() {
        return scaleView.isShowTimeAxis();
    }

    public float getZoomRation() {
        return scaleView.getZoomRatio();
    }

    @Override
    public void onScaleEnd() {
        // onZoomFinished fires only if a scale begin was recorded; clearing pendingSync first lets
        // the call below actually scroll to the stored time.
        if (pendingSync) {
            pendingSync = false;
            timeChangedListener.onZoomFinished();
        }
        // 重置time的x坐标
        setCurrentTimeInternal(currentTime);
    }

    @Override
    public void onScrollStarted() {

    }

    @Override
    public void onScrollStopped() {

    }

    @Override
    public void onScaleViewUpdated() {
        // Re-clamps the stored time and scrolls back to it after the scale view changes, so the
        // same time stays under the cursor.
        scrollTime = Math.max(0, scrollTime);
        scrollTime = Math.min(isExtendedRange ? MAX_EXTENDED_SECONDS : MAX_DAY_SECONDS, scrollTime);
        int x = scaleView.getPositionByTime(scrollTime);
        skipNextScroll = true; // 此次滚动不回调时刻
        scrollView.scrollTo(x, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        if (scaleView != null) {
            // Half the width is given to the scale view as blank width; an UNSPECIFIED spec
            // carries no usable size, so it is skipped.
            if (widthMode != MeasureSpec.UNSPECIFIED) {
                scaleView.setBlankWidth(widthSize / 2);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The time is set before the zoom ratio is restored, then each flattened array is split
        // back into [start, end] pairs.
        SavedState ss = (SavedState) state;
        setCurrentTimeInternal(ss.currentTime);
        scaleView.setZoomRatio(ss.zoomRatio);

        // For example, {10, 20, 30, 40} becomes [[10, 20], [30, 40]]; an odd trailing element
        // would be dropped by the halving.
        ArrayList<int[]> recordTimes = new ArrayList<>(ss.recordTimes.length / 2 + 1);
        for (int i = 0; i < ss.recordTimes.length / 2; i++) {
            int[] time = new int[2];
            time[0] = ss.recordTimes[i * 2];
            time[1] = ss.recordTimes[i * 2 + 1];
            recordTimes.add(time);
        }
        scaleView.setRecordTimes(recordTimes);
        ArrayList<int[]> motionDetectTimes = new ArrayList<>(ss.motionDetectTimes.length / 2 + 1);
        for (int i = 0; i < ss.motionDetectTimes.length / 2; i++) {
            int[] time = new int[2];
            time[0] = ss.motionDetectTimes[i * 2];
            time[1] = ss.motionDetectTimes[i * 2 + 1];
            motionDetectTimes.add(time);
        }
        scaleView.setMotionDetectTimes(motionDetectTimes);

        super.onRestoreInstanceState(ss.getSuperState());
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // Each interval list is flattened into start and end values side by side, because the
        // parcel stores plain int arrays.
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        ss.currentTime = currentTime;
        ss.zoomRatio = scaleView.getZoomRatio();

        ArrayList<int[]> recordTimes = scaleView.getRecordTimes();
        int[] recordTimesData = new int[recordTimes.size() * 2];
        for (int i = 0; i < recordTimes.size(); i++) {
            recordTimesData[i * 2] = recordTimes.get(i)[0];
            recordTimesData[i * 2 + 1] = recordTimes.get(i)[1];
        }
        ss.recordTimes = recordTimesData;
        ArrayList<int[]> motionDetectTimes = scaleView.getMotionDetectTimes();
        int[] motionDetectTimesData = new int[motionDetectTimes.size() * 2];
        for (int i = 0; i < motionDetectTimes.size(); i++) {
            motionDetectTimesData[i * 2] = motionDetectTimes.get(i)[0];
            motionDetectTimesData[i * 2 + 1] = motionDetectTimes.get(i)[1];
        }
        ss.motionDetectTimes = motionDetectTimesData;
        return ss;
    }

    //region 对外接口
    /**
     * 设置有效区间
     */
    public void setValidRange(int startTime, int endTime) {
        if (scaleView != null) {
            scaleView.setValidRange(startTime, endTime);
        }
    }

    @Override
    public void onScaleBegin() {
        // Repeated begin callbacks during one pinch are ignored, so pendingSync is set only once
        // until onScaleEnd clears it.
        if (pendingSync) {
            return;
        }
        pendingSync = true;
    }

    public void setCurrentTime(int time) {
        setCurrentTimeInternal(time);
    }

    public void setIOnTimeChangedListener(OnTimeChangedListener listener) {
        this.timeChangedListener = listener;
    }

    public void setMotionDetectTimes(ArrayList<int[]> motionDetectTimes) {
        // A null or empty list is ignored rather than clearing the data; clearTimes is the way to
        // remove it.
        if (motionDetectTimes == null || motionDetectTimes.size() == 0) {
            return;
        }
        if (scaleView != null) {
            scaleView.setMotionDetectTimes(motionDetectTimes);
        }
    }

    public void setMultiMotionDetectTimes(SparseArray<ArrayList<int[]>> motionDetectTimes) {
        if (scaleView != null) {
            scaleView.setMultiMotionDetectTime(motionDetectTimes);
        }
    }

    public void setMultiRecordTimes(SparseArray<ArrayList<int[]>> recordTimes) {
        if (scaleView != null) {
            scaleView.setMultiRecordTimes(recordTimes);
        }
    }

    public void setRecordTimes(ArrayList<int[]> recordTimes) {
        // As with motion times, null or empty input leaves the existing intervals on the scale.
        if (recordTimes == null || recordTimes.size() == 0) {
            return;
        }
        if (scaleView != null) {
            scaleView.setRecordTimes(recordTimes);
        }
    }

    public void setZoomRatio(float zoomRatio) {
        scaleView.setZoomRatio(zoomRatio);
    }

    public void clearTimes() {
        // Does the same as clearTimeData, exposed for callers.
        if (scaleView != null) {
            scaleView.setRecordTimes(null);
            scaleView.setMotionDetectTimes(null);
        }
    }

    public void clearMultiTimes() {
        if (scaleView != null) {
            scaleView.setMultiRecordTimes(null);
            scaleView.setMultiMotionDetectTime(null);
        }
    }
    //endregion

    public boolean isScrolling() {
        return isScrolling;
    }

    public void setDisplayRange(boolean isHalfDayPlayback, int baseHour, int baseMinute) {
        scaleView.setDisplayRange(isHalfDayPlayback, baseHour, baseMinute);
    }

    /**
     * Raises the clamp bound from MAX_DAY_SECONDS to MAX_EXTENDED_SECONDS and turns on the
     * beyond-limit check.
     */
    private boolean isExtendedRange = false;
    //跨天录像支持
    private int baseHour = 0;
    private int baseMinute = 0;

    public void setNightRange(boolean enable, int startHour, int startMinute) {
        isExtendedRange = enable;

        // baseHour and baseMinute feed isTimeBeyondLimit here and are also passed on to the scale
        // view.
        baseHour = startHour;
        baseMinute = startMinute;
        scaleView.setNightRange(enable, baseHour, baseMinute);
    }

    /**
     * Only INIT and DATA change anything in setLoadState; LOADING and TIPS fall through with no
     * effect.
     */
    public enum LoadState {
        INIT, LOADING, TIPS, DATA
    }

    public void setLoadState(LoadState state) {
        switch (state) {
            case INIT:
                ViewUtils.setVisibilities(VISIBLE, cursorLineView);
                clearTimeData();
                // INIT clears all intervals and returns the axis to noon.
                setCurrentTime(NOON_SECONDS);
                break;
            case DATA:
                ViewUtils.setVisibilities(VISIBLE, cursorLineView);
                break;
        }
    }

    /**
     * Created in init with no Looper argument, so it runs on the thread that built the view.
     */
    private class TimeHandler extends Handler {
        public static final int WHAT_SCROLL_DONE = 0;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WHAT_SCROLL_DONE:
                    int x = msg.arg1;
                    int scrollX = scrollView.getScrollX();
                    // If the view has moved since this message was queued, it is stale and
                    // ignored; the message from a later scroll event makes the check again.
                    if (x == scrollX) {
                        // Drops every other pending check so the finish is reported only once for
                        // this resting position.
                        removeCallbacksAndMessages(null);

                        int time = msg.arg2;
                        currentTime = time;
                        if (timeChangedListener != null) {
                            timeChangedListener.onScrollFinished(time, isTimeBeyondLimit(time));
                        }
                        // Clearing isScrolling lets setCurrentTime scroll the view again.
                        isScrolling = false;
                    }
                    break;
            }
        }
    }

    /**
     * writeToParcel and the Parcel constructor must read and write the fields in the same order:
     * time, zoom, record array, then motion array.
     */
    public static class SavedState extends BaseSavedState {
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel source) {
                return new SavedState(source);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        int currentTime;
        float zoomRatio;
        int[] recordTimes;
        int[] motionDetectTimes;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(currentTime);
            out.writeFloat(zoomRatio);
            out.writeIntArray(recordTimes);
            out.writeIntArray(motionDetectTimes);
        }

        public SavedState(Parcel source) {
            super(source);
            currentTime = source.readInt();
            zoomRatio = source.readFloat();
            recordTimes = source.createIntArray();
            motionDetectTimes = source.createIntArray();
        }
    }

    /**
     * onTimeChanged passes isScrolling as true only for times read during a user drag;
     * onScrollFinished follows once that drag has come to rest.
     */
    public interface OnTimeChangedListener {
        /**
         * 回调当前时刻
         *
         * @param time        时刻的秒数
         * @param isScrolling 滚动状态
         */
        void onTimeChanged(int time, boolean isScrolling, boolean isTimeBeyondLimit);

        /**
         * 回调滑动过程结束的时间
         *
         * @param time
         */
        void onScrollFinished(int time, boolean isTimeBeyondLimit);

        /**
         * 缩放比例变化
         */
        void onZoomChanged();

        /**
         * 缩放结束
         */
        void onZoomFinished();
    }
}
