/*
 * A right-to-left-aware ViewPager that sizes itself from its width by a measure type and lets a
 * listener veto page swipes. When an InterceptTouchListener declines an event, the pager tracks
 * the gesture itself. It only passes the gesture to the base class once a single-finger move
 * passes the touch slop toward a side the listener reports as scrollable. The gesture fields are
 * reset on down events and read by later move events of the same gesture.
 */
package com.jaltatia.ipc.common;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.IntDef;

import com.duolingo.open.rtlviewpager.RtlViewPager;
import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.foundation.Logger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class VideoPager extends RtlViewPager {
    /* Constant, Embedded Types */

    public static final int MEASURE_TYPE_NONE = 0;
    public static final int MEASURE_TYPE_FULL = 1;
    public static final int MEASURE_TYPE_RATIO_16_9 = 2;
    public static final int MEASURE_TYPE_SQUARE = 3;

    private static final String TAG = "VideoPager";

    /* Members */

    private InterceptTouchListener interceptListener;

    /**
     * Defaults to 16:9, so a pager never given setMeasureType gets height = width × 9/16 in
     * portrait.
     */
    private @MeasureType
    int measureType = MEASURE_TYPE_RATIO_16_9;

    /**
     * Per-gesture state: touchSlopReached stops the distance check after the first crossing, and
     * isDragging records whether that crossing was accepted as a swipe.
     */
    private boolean isDragging;
    private boolean touchSlopReached;
    private int touchSlop;
    private PointF downPoint, currentPoint;

    /* Constructor */

    public VideoPager(Context context) {
        super(context);
        init(context);
    }

    public VideoPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        ViewConfiguration config = ViewConfiguration.get(context);
        // Pixels a finger must move before a gesture counts as a move; compared with the
        // straight-line distance from downPoint.
        touchSlop = config.getScaledTouchSlop();
        downPoint = new PointF();
        currentPoint = new PointF();
        this.isDragging = false;
        this.touchSlopReached = false;
    }

    /* Override */

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        //如果 view 的不需要接收触摸事件，则不需要处理，向下继续传递
        boolean shouldTransfer = interceptListener == null || interceptListener.shouldInterceptTouch(ev);

        //检测触摸移动距离
        if (!shouldTransfer) {
            // Reached only when a listener is set and declined the event, so interceptListener is
            // non-null here; up, cancel and other unlisted actions keep shouldTransfer false.
            switch (ev.getAction()) {
                case MotionEvent.ACTION_POINTER_DOWN:
                    isDragging = false;
                    touchSlopReached = false;
                    downPoint.set(ev.getX(), ev.getY());
                    shouldTransfer = true;
                    break;
                case MotionEvent.ACTION_DOWN:
                    isDragging = false;
                    touchSlopReached = false;
                    downPoint.set(ev.getX(), ev.getY());
                    shouldTransfer = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (ev.getPointerCount() == 1 && !touchSlopReached) {
                        currentPoint.set(ev.getX(), ev.getY());

                        // The direction is decided once, at the first move that reaches the slop.
                        // A rightward move needs canScrollPrevious and a leftward one needs
                        // canScrollNext. A purely vertical move meets neither and leaves
                        // isDragging false.
                        if (DeviceUtils.pointFDistance(currentPoint, downPoint) >= touchSlop) {
                            touchSlopReached = true;

                            if (currentPoint.x > downPoint.x && interceptListener.canScrollPrevious())
                                isDragging = true;
                            else if (currentPoint.x < downPoint.x && interceptListener.canScrollNext())
                                isDragging = true;
                        }
                    }

                    // Before the slop is reached, or with more than one pointer, isDragging stays
                    // false and the base pager never sees the move.
                    shouldTransfer = isDragging;
                    break;
            }
        }

        if (shouldTransfer) {
            // An IllegalArgumentException from the base pager is swallowed and treated as not
            // intercepting.
            try {
                return super.onInterceptTouchEvent(ev);
            } catch (IllegalArgumentException ignored) {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMeasureMode = MeasureSpec.getMode(widthMeasureSpec);
        // With an UNSPECIFIED width there is no size to derive from, so only a warning is logged
        // and the specs pass through unchanged.
        if (widthMeasureMode != MeasureSpec.AT_MOST && widthMeasureMode != MeasureSpec.EXACTLY) {
            Logger.warning(TAG, "UNSPECIFIED! Please check the VideoPager's width measure mode.");
        } else {
            int heightMeasureMode = MeasureSpec.getMode(heightMeasureSpec);
            if (heightMeasureMode == MeasureSpec.UNSPECIFIED) {
                Logger.warning(TAG, "UNSPECIFIED! Please check the VideoPager's height measure mode.");
            }

            // In landscape, and for NONE and FULL, the height stays the given spec size.
            int height = MeasureSpec.getSize(heightMeasureSpec);
            int width = MeasureSpec.getSize(widthMeasureSpec);
            if (!DeviceUtils.isLandscape(getContext())) {
                switch (measureType) {
                    case MEASURE_TYPE_NONE:
                        break;
                    case MEASURE_TYPE_FULL:
                        break;
                    case MEASURE_TYPE_RATIO_16_9:
                        // 0.5625 is 9/16; a 1080 px width gives 607.5, truncated to 607 px.
                        height = (int) (width * 0.5625f);
                        break;
                    case MEASURE_TYPE_SQUARE:
                        height = width;
                        break;
                }
            }

            // Both dimensions are forced EXACTLY so the base pager and its pages take exactly
            // these sizes.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /* Global Action */

    public void setIInterceptTouchListener(InterceptTouchListener interceptListener) {
        this.interceptListener = interceptListener;
    }

    public void setMeasureType(@MeasureType int measureType) {
        // A relayout is requested only on an actual change, since measureType is read only in
        // onMeasure.
        if (this.measureType != measureType) {
            this.measureType = measureType;

            requestLayout();
        }
    }

    /* Internal Types */

    public interface InterceptTouchListener {
        boolean shouldInterceptTouch(MotionEvent ev);

        boolean canScrollPrevious();

        boolean canScrollNext();
    }

    /**
     * 0: 不设置格式 <p>
     * 1: 全屏模式 <p>
     * 2: 高度为长宽比为 16:9 <p>
     * 3: 高度等于宽度 <p>
     */
    @IntDef({MEASURE_TYPE_NONE, MEASURE_TYPE_FULL, MEASURE_TYPE_RATIO_16_9, MEASURE_TYPE_SQUARE})
    @Retention(RetentionPolicy.SOURCE)
    private @interface MeasureType {
    }
}
