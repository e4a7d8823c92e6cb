/*
 * A text view the user can drag, kept inside a container rectangle by changing its translation
 * rather than its layout position. setContainerSize sets the bounds, and setOffset sets the
 * position reapplied on every layout pass. During a drag, the finger's offset from the down point
 * moves the view, the result is clamped, and the clamped translation goes to the listener.
 */
package com.jaltatia.ipc.feature.devicesetting.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.jaltatia.foundation.Logger;

public class CustomMoveTextView extends AppCompatTextView {

    public interface OnMoveListener {
        void onMoveChanged(int translationX, int translationY);
    }

    private boolean moveEnabled;
    /**
     * A drag does not update offsetX or offsetY, so the next layout pass moves the view back to
     * the last setOffset values unless the caller stores the reported position.
     */
    private int offsetX;
    private int offsetY;
    /**
     * Stays 0 until setContainerSize is called, and clampBounds then pushes the view to a negative
     * translation.
     */
    private int containerWidth;
    private int containerHeight;
    private int touchHalfThreshold;
    private float downX;
    private float downY;
    private int lastTranslationX;
    private int lastTranslationY;
    private OnMoveListener moveListener;

    public CustomMoveTextView(Context context) {
        this(context, null);
    }

    public CustomMoveTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomMoveTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        moveEnabled = true;
        offsetX = 0;
        offsetY = 0;
        containerWidth = 0;
        containerHeight = 0;
        touchHalfThreshold = 16;
        downX = 0;
        downY = 0;
        lastTranslationX = 0;
        lastTranslationY = 0;
    }

    public void setContainerSize(int containerWidth, int containerHeight, int touchHalfThreshold) {
        this.containerWidth = containerWidth;
        this.containerHeight = containerHeight;
        this.touchHalfThreshold = touchHalfThreshold;
        Logger.log("OsdSetting", "mContainerWidth:" + this.containerWidth);
        Logger.log("OsdSetting", "mContainerHeight:" + this.containerHeight);
        Logger.log("OsdSetting", "mTouchHalfThreshold:" + this.touchHalfThreshold);
    }

    public boolean isMoveEnable() {
        return this.moveEnabled;
    }

    public void setOffset(int offsetX, int offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        moveTo(offsetX, offsetY);
    }

    /**
     * Example: width 100, containerWidth 300, left 250 gives right 350, which clamps to right 300
     * and left 200. Left and top are fixed first, so a view wider than its container ends with a
     * negative left: width 400 from left 0 clamps to left -100.
     */
    private int[] clampBounds(int left, int top, int right, int bottom) {
        if (left < 0) {
            left = 0;
            right = getWidth() + left;
        }

        if (top < 0) {
            top = 0;
            bottom = getHeight() + top;
        }

        int maxRight = containerWidth;
        if (right > maxRight) {
            right = maxRight;
            left = right - getWidth();
        }

        int maxBottom = containerHeight;
        if (bottom > maxBottom) {
            bottom = maxBottom;
            top = bottom - getHeight();
        }

        return new int[]{left, top, right, bottom};
    }

    /**
     * Applies only the clamped left and top as the translation and returns them; the right and
     * bottom values are used just for logging.
     */
    private int[] moveTo(int translationX, int translationY) {
        int[] bounds = clampBounds(
                translationX,
                translationY,
                translationX + getWidth(),
                translationY + getHeight()
        );

        translationX = bounds[0];
        translationY = bounds[1];

        Logger.log("OsdSetting", "moveLeft:" + bounds[0]);
        Logger.log("OsdSetting", "moveTop:" + bounds[1]);
        Logger.log("OsdSetting", "moveRight:" + bounds[2]);
        Logger.log("OsdSetting", "moveBottom:" + bounds[3]);

        setTranslationX(translationX);
        setTranslationY(translationY);

        return new int[]{translationX, translationY};
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = motionEvent.getX();
                downY = motionEvent.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = motionEvent.getX() - downX;
                float dy = motionEvent.getY() - downY;
                // The new position is the view's current x plus the finger's movement since
                // ACTION_DOWN.
                lastTranslationX = (int) (getX() + dx);
                lastTranslationY = (int) (getY() + dy);
                // 限制移动距离
                if (moveEnabled && dx != 0 && dy != 0) {
                    int[] bounds = moveTo(lastTranslationX, lastTranslationY);

                    if (moveListener != null) {
                        moveListener.onMoveChanged(bounds[0], bounds[1]);
                    }
                }
                break;
        }

        // Returning true for every action, ACTION_DOWN included, keeps the later ACTION_MOVE
        // events coming to this view.
        return true;
    }

    public void setCustomTextViewMoveListener(OnMoveListener listener) {
        // Only the first listener set is kept; later calls are ignored.
        if (moveListener == null) {
            moveListener = listener;
        }
    }

    public void setMoveEnable(boolean enable) {
        moveEnabled = enable;
    }
}
