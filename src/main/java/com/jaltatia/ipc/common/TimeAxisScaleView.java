/*
 * Draws a time ruler whose width is the day, or days, in pixels plus a blank on each side, and
 * converts between seconds and pixel offsets for the layout that scrolls it. The pixel rate comes
 * from the zoom ratio and the screen width, so measuring, drawing and the conversions all change
 * together with the zoom. Drawing fills the record area, paints record and motion segments in one
 * area or in lanes, greys invalid and skipped ranges, and marks the DST end. It then draws ticks
 * only for the seconds inside the clip. Touches feed a ScaleGestureDetector, whose pinch callbacks
 * go to the listener.
 */
package com.jaltatia.ipc.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.jaltatia.foundation.DeviceUtils;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Time scale of the playback time axis. Seconds of the day run from left to right after a blank of
 * blankWidth pixels, so that with scrollX = x the time under a line blankWidth from the left edge
 * is getTimeByPosition(x). At zoom 1 one day spans the screen width; the zoom ratio is the number
 * of screen widths the day is stretched to. It draws hour/minute ticks with labels and the
 * recorded segments (timing and motion records, one lane per window for several windows), and
 * reports pinch gestures to its listener.
 */
public class TimeAxisScaleView extends View {

    private static final int SECONDS_PER_HOUR = 3600;
    private static final int SECONDS_PER_DAY = 24 * SECONDS_PER_HOUR;

    private static final float MIN_ZOOM_RATIO = 1.0f;
    private static final float DEFAULT_MAX_ZOOM_RATIO = 64.0f;

    // Label steps and the tick step used with each one, in seconds.
    private static final int[] LABEL_STEPS = {60, 300, 600, 1800, 3600, 7200, 14400};
    /**
     * Both arrays are indexed together, so they must stay the same length; drawTicks picks one
     * index for both.
     */
    private static final int[] TICK_STEPS = {10, 60, 120, 300, 600, 1800, 3600};

    private static final int DEFAULT_HEIGHT_DP = 72;
    private static final int LABEL_SPACING_DP = 64;
    private static final int MAJOR_TICK_DP = 10;
    private static final int MINOR_TICK_DP = 5;
    private static final int RECORD_AREA_TOP_DP = 32;
    private static final int RECORD_AREA_BOTTOM_MARGIN_DP = 8;

    private static final int COLOR_TICK = 0xFF9B9B9B;
    private static final int COLOR_AREA = 0x14000000;
    private static final int COLOR_RECORD = 0xFF3D8BF2;
    private static final int COLOR_MOTION = 0xFFFF9F2D;
    private static final int COLOR_INVALID = 0x33000000;
    private static final int COLOR_MARKER = 0xFFE64A3B;

    private ScaleViewListener scaleViewListener;
    private final ScaleGestureDetector scaleDetector;

    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint();
    private final Rect clipRect = new Rect();

    /**
     * Always kept within [MIN_ZOOM_RATIO, maxZoomRatio] by setZoomRatio.
     */
    private float zoomRatio = MIN_ZOOM_RATIO;
    private float maxZoomRatio = DEFAULT_MAX_ZOOM_RATIO;
    private int blankWidth;
    /**
     * At least 1; multiplies the seconds the ruler spans.
     */
    private int recordDays = 1;
    private long referenceDayInSeconds;

    private ArrayList<int[]> recordTimes = new ArrayList<>();
    private ArrayList<int[]> motionDetectTimes = new ArrayList<>();
    private SparseArray<ArrayList<int[]>> multiRecordTimes;
    private SparseArray<ArrayList<int[]>> multiMotionDetectTimes;

    // 有效区间, 区间外置灰; validEnd <= validStart 表示不限制
    private int validStart, validEnd;
    // 夏令时开始当天被跳过的区间(秒)
    private boolean skipRangeEnabled;
    private int skipStart, skipEnd;
    // 夏令时结束当天: 时间轴多出一小时, 结束点之后的刻度回退一小时
    private boolean nightRangeEnabled;
    /**
     * Second of the day after which labels step back one hour, computed as (hour + 1) * 3600 +
     * minute * 60.
     */
    private int nightLimit;

    public TimeAxisScaleView(Context context) {
        this(context, null);
    }

    public TimeAxisScaleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeAxisScaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        tickPaint.setColor(COLOR_TICK);
        tickPaint.setStrokeWidth(DeviceUtils.dpFloatToPx(1f, context));
        textPaint.setColor(COLOR_TICK);
        textPaint.setTextSize(DeviceUtils.spToPx(10, context));
        textPaint.setTextAlign(Paint.Align.CENTER);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                if (scaleViewListener != null) {
                    scaleViewListener.onScaleBegin();
                }
                // Returning true lets the detector go on to report onScale and onScaleEnd for this
                // gesture.
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (scaleViewListener != null) {
                    // The factor is relative to the previous event, so setZoomScale multiplies the
                    // zoom step by step.
                    scaleViewListener.onScale(detector.getScaleFactor());
                }
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                if (scaleViewListener != null) {
                    scaleViewListener.onScaleEnd();
                }
            }
        });
    }

    /* conversions */

    private float pixelsPerSecond() {
        // 以屏幕宽度为基准, 测量前后换算一致
        return zoomRatio * getResources().getDisplayMetrics().widthPixels / SECONDS_PER_DAY;
    }

    private int getTotalSeconds() {
        // Example: with the night range a day has 90000 seconds, so two record days span 180000.
        return recordDays * (nightRangeEnabled ? SECONDS_PER_DAY + SECONDS_PER_HOUR : SECONDS_PER_DAY);
    }

    /**
     * Example: a 1080-pixel-wide screen at zoom 1 gives 1080 / 86400 = 0.0125 pixels a second, so
     * an hour is 45 pixels; at zoom 64 it is 0.8 pixels a second.
     */
    public int secondsToPixels(int seconds) {
        return Math.round(seconds * pixelsPerSecond());
    }

    public int pixelsToSeconds(int pixels) {
        // Rounded, so at zoom 1 on a 1080-pixel screen one pixel stands for 80 seconds, and times
        // round-trip only to that step.
        return Math.round(pixels / pixelsPerSecond());
    }

    public int getPositionByTime(int time) {
        return secondsToPixels(time);
    }

    public int getTimeByPosition(int position) {
        return pixelsToSeconds(position);
    }

    /** Length in pixels of the time part of the scale, 0 until the view is laid out. */
    public int getValidLength() {
        // TimeAxisLayout's scroll handling reads 0 here as not yet laid out.
        return getWidth() == 0 ? 0 : secondsToPixels(getTotalSeconds());
    }

    /* zoom */

    public void setZoomScale(float scaleFactor) {
        // Example: zoom 2 and factor 1.5 give 3; the result is then clamped, so it never passes
        // maxZoomRatio.
        setZoomRatio(zoomRatio * scaleFactor);
    }

    public void setZoomRatio(float ratio) {
        zoomRatio = Math.max(MIN_ZOOM_RATIO, Math.min(maxZoomRatio, ratio));
        // Re-measures because the width depends on the zoom; the size change then triggers
        // onScaleViewUpdated.
        requestLayout();
        invalidate();
    }

    public float getZoomRatio() {
        return zoomRatio;
    }

    public void setMaxZoomRatio(float maxZoomRatio) {
        this.maxZoomRatio = maxZoomRatio;
        // Re-applies the clamp, so a current zoom above the new maximum is brought down.
        setZoomRatio(zoomRatio);
    }

    /* data */

    public void setRecordTimes(ArrayList<int[]> recordTimes) {
        // A null list is replaced by an empty one. A non-null list is kept as given, so later
        // changes to it show on the next draw. Each entry is {start, end} in seconds.
        this.recordTimes = recordTimes == null ? new ArrayList<>() : recordTimes;
        invalidate();
    }

    public ArrayList<int[]> getRecordTimes() {
        return recordTimes;
    }

    public void setMotionDetectTimes(ArrayList<int[]> motionDetectTimes) {
        this.motionDetectTimes = motionDetectTimes == null ? new ArrayList<>() : motionDetectTimes;
        invalidate();
    }

    public ArrayList<int[]> getMotionDetectTimes() {
        return motionDetectTimes;
    }

    public void setMultiRecordTimes(SparseArray<ArrayList<int[]>> recordTimes) {
        // Null is allowed here; while either multi set is non-null, onDraw uses lanes and ignores
        // the single lists.
        multiRecordTimes = recordTimes;
        invalidate();
    }

    public void setMultiMotionDetectTime(SparseArray<ArrayList<int[]>> motionDetectTimes) {
        multiMotionDetectTimes = motionDetectTimes;
        invalidate();
    }

    public void setValidRange(int startTime, int endTime) {
        validStart = startTime;
        validEnd = endTime;
        invalidate();
    }

    /** Marks [start, end) seconds of the day as skipped (the hour lost when daylight saving starts). */
    public void setDisplayRange(boolean enable, int start, int end) {
        skipRangeEnabled = enable;
        skipStart = start;
        skipEnd = end;
        invalidate();
    }

    /**
     * Adds the hour repeated when daylight saving ends at hour:minute; times past (hour + 1):minute
     * are labelled one hour earlier.
     */
    public void setNightRange(boolean enable, int hour, int minute) {
        nightRangeEnabled = enable;
        nightLimit = (hour + 1) * SECONDS_PER_HOUR + minute * 60;
        // Needs layout as well as a redraw, because the extra hour widens the ruler.
        requestLayout();
        invalidate();
    }

    public void setRecordDays(int recordDays) {
        this.recordDays = Math.max(1, recordDays);
        requestLayout();
        invalidate();
    }

    public void setReferenceDayInSeconds(long referenceDayInSeconds) {
        this.referenceDayInSeconds = referenceDayInSeconds;
    }

    public long getReferenceDayInSeconds() {
        return referenceDayInSeconds;
    }

    public boolean isShowTimeAxis() {
        return getValidLength() > 0 && isShown();
    }

    /* geometry */

    public void setBlankWidth(int blankWidth) {
        // Only a change re-requests layout; TimeAxisLayout sets this on each measure pass, and an
        // unconditional request would keep asking for layout.
        if (this.blankWidth != blankWidth) {
            this.blankWidth = blankWidth;
            requestLayout();
        }
    }

    public int getBlankWidth() {
        return blankWidth;
    }

    public int getRecordAreaTop() {
        // Also the indicator's top margin in its record-area style.
        return DeviceUtils.dpToPx(RECORD_AREA_TOP_DP, getContext());
    }

    public int getRecordAreaBottom() {
        return getHeight() - DeviceUtils.dpToPx(RECORD_AREA_BOTTOM_MARGIN_DP, getContext());
    }

    public void setScaleViewListener(ScaleViewListener listener) {
        scaleViewListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the width spec. Example: blank 540 and zoom 1 on a 1080-pixel screen give 1080 +
        // 1080 = 2160 pixels.
        int width = blankWidth * 2 + secondsToPixels(getTotalSeconds());
        int height = resolveSize(DeviceUtils.dpToPx(DEFAULT_HEIGHT_DP, getContext()), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The scroll position of the current time changes with the width; the listener scrolls
        // back to it once the new layout is done.
        post(new Runnable() {
            @Override
            public void run() {
                if (scaleViewListener != null) {
                    scaleViewListener.onScaleViewUpdated();
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the detector first, so it sees the full pinch sequence.
        scaleDetector.onTouchEvent(event);
        if (event.getPointerCount() > 1 && getParent() != null) {
            // 双指缩放时不让滚动视图拦截
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Always true, so this view keeps getting the moves of a gesture that starts on it.
        return true;
    }

    /* drawing */

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int top = getRecordAreaTop();
        int bottom = getRecordAreaBottom();
        int total = getTotalSeconds();
        canvas.getClipBounds(clipRect);
        // Visible range in seconds, from the clip bounds minus the blank, so ticks are drawn only
        // where they can show; one second of slack is added on the right.
        int firstSecond = Math.max(0, pixelsToSeconds(clipRect.left - blankWidth));
        int lastSecond = Math.min(total, pixelsToSeconds(clipRect.right - blankWidth) + 1);

        fillPaint.setColor(COLOR_AREA);
        // Background of the record area, from time 0 to the end of the ruler.
        canvas.drawRect(xOf(0), top, xOf(total), bottom, fillPaint);

        if (multiRecordTimes != null || multiMotionDetectTimes != null) {
            // One lane per entry of the larger set, at least one. Lanes go by index in key order,
            // so the two sets pair up by index.
            int lanes = Math.max(1, Math.max(sizeOf(multiRecordTimes), sizeOf(multiMotionDetectTimes)));
            float laneHeight = (bottom - top) / (float) lanes;
            for (int i = 0; i < lanes; i++) {
                float laneTop = top + laneHeight * i;
                drawSegments(canvas, laneAt(multiRecordTimes, i), COLOR_RECORD, laneTop, laneTop + laneHeight);
                drawSegments(canvas, laneAt(multiMotionDetectTimes, i), COLOR_MOTION, laneTop, laneTop + laneHeight);
            }
        } else {
            drawSegments(canvas, recordTimes, COLOR_RECORD, top, bottom);
            drawSegments(canvas, motionDetectTimes, COLOR_MOTION, top, bottom);
        }

        fillPaint.setColor(COLOR_INVALID);
        if (validEnd > validStart) {
            canvas.drawRect(xOf(0), top, xOf(validStart), bottom, fillPaint);
            canvas.drawRect(xOf(validEnd), top, xOf(total), bottom, fillPaint);
        }
        if (skipRangeEnabled) {
            canvas.drawRect(xOf(skipStart), top, xOf(skipEnd), bottom, fillPaint);
        }
        if (nightRangeEnabled) {
            fillPaint.setColor(COLOR_MARKER);
            // A marker one tick-stroke wide at the DST end point, running from the top of the
            // view.
            canvas.drawRect(xOf(nightLimit), 0, xOf(nightLimit) + tickPaint.getStrokeWidth(), bottom, fillPaint);
        }

        drawTicks(canvas, firstSecond, lastSecond);
    }

    private void drawTicks(Canvas canvas, int firstSecond, int lastSecond) {
        int labelSpacing = DeviceUtils.dpToPx(LABEL_SPACING_DP, getContext());
        // Falls back to the widest step when none reaches the spacing.
        int step = LABEL_STEPS.length - 1;
        for (int i = 0; i < LABEL_STEPS.length; i++) {
            // Picks the first label step at least 64 dp wide. Example at 3 pixels a dp (192
            // pixels) and 0.8 pixels a second: 60 s is 48 pixels and 300 s is 240. That gives
            // labels every 5 minutes, with ticks every minute.
            if (secondsToPixels(LABEL_STEPS[i]) >= labelSpacing) {
                step = i;
                break;
            }
        }
        int labelStep = LABEL_STEPS[step];
        int tickStep = TICK_STEPS[step];
        float majorTick = DeviceUtils.dpToPx(MAJOR_TICK_DP, getContext());
        float minorTick = DeviceUtils.dpToPx(MINOR_TICK_DP, getContext());
        // Labels sit just below the major ticks, at tick length plus text size plus 2 dp.
        float labelY = majorTick + textPaint.getTextSize() + DeviceUtils.dpToPx(2, getContext());
        // Starts at firstSecond rounded down to a tick multiple, so ticks stay on the grid while
        // scrolling; for example, first second 125 with step 60 starts at 120.
        for (int t = firstSecond / tickStep * tickStep; t <= lastSecond; t += tickStep) {
            float x = xOf(t);
            boolean major = t % labelStep == 0;
            canvas.drawLine(x, 0, x, major ? majorTick : minorTick, tickPaint);
            if (major) {
                canvas.drawText(formatLabel(t), x, labelY, textPaint);
            }
        }
    }

    private String formatLabel(int time) {
        // Example with nightLimit 10800: 12600 is past it and is shown as 9000, or 02:30. Without
        // the night range, day 2 at 86400 + 28800 shows 08:00 after the modulo by a day.
        int shown = nightRangeEnabled && time % (SECONDS_PER_DAY + SECONDS_PER_HOUR) > nightLimit ? time - SECONDS_PER_HOUR : time;
        shown %= SECONDS_PER_DAY;
        return String.format(Locale.US, "%02d:%02d", shown / SECONDS_PER_HOUR, shown % SECONDS_PER_HOUR / 60);
    }

    private void drawSegments(Canvas canvas, ArrayList<int[]> segments, int color, float top, float bottom) {
        if (segments == null) {
            return;
        }
        fillPaint.setColor(color);
        for (int[] segment : segments) {
            // 至少画一个像素宽, 短录像也可见
            float left = xOf(segment[0]);
            canvas.drawRect(left, top, Math.max(left + 1, xOf(segment[1])), bottom, fillPaint);
        }
    }

    private float xOf(int time) {
        // Drawing position including the blank, in unrounded pixels, unlike getPositionByTime.
        return blankWidth + time * pixelsPerSecond();
    }

    private static int sizeOf(SparseArray<ArrayList<int[]>> array) {
        return array == null ? 0 : array.size();
    }

    private static ArrayList<int[]> laneAt(SparseArray<ArrayList<int[]>> array, int index) {
        // Lanes past the end of one set get null, which drawSegments skips.
        return array == null || index >= array.size() ? null : array.valueAt(index);
    }

    /**
     * Pinch and layout events of the scale.
     */
    public interface ScaleViewListener {
        // 双指缩放开始
        void onScaleBegin();

        // 缩放中, scaleFactor 为相对上一次的缩放因子
        void onScale(float scaleFactor);

        // 双指缩放结束
        void onScaleEnd();

        // 刻度尺尺寸变化后, 需要重新同步滚动位置
        void onScaleViewUpdated();
    }
}
