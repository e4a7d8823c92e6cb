/*
 * A NestedScrollView that watches every touch event passing through it to learn the last vertical
 * drag direction and whether the finger moved past the touch slop. When the gesture ends with up
 * or cancel, it reports that direction to an ActionUpListener. Separately, it runs a ValueAnimator
 * between two floats and hands each frame's value to a ValueUpdateListener; the view never moves
 * itself, so the listener decides what the values mean. The VelocityTracker is created lazily on
 * the first event and released on detach.
 */
package com.jaltatia.ipc.ui.preview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.jaltatia.ipc.foundation.ViewUtils;

public class AutoScrollView extends NestedScrollView {

    private VelocityTracker velocityTracker;
    /**
     * Last non-zero drag direction, true when the finger moves up the screen; it keeps its old
     * value while velocity reads zero.
     */
    private boolean scrollDown;
    private ActionUpListener actionUpListener;

    private boolean isMoving;
    /**
     * Raw screen Y of the last ACTION_DOWN, so the slop test is not affected by the view's own
     * scroll offset.
     */
    private float touchDownY = 0;

    private ValueAnimator autoScrollAnimator;

    public AutoScrollView(@NonNull Context context) {
        super(context, null);
    }

    public AutoScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public AutoScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface ActionUpListener {

        void onActionUp(boolean scrollDown);
    }

    public interface ValueUpdateListener {
        void onValueUpdate(float value);
    }

    public void setActionUpListener(ActionUpListener actionUpListener) {
        this.actionUpListener = actionUpListener;
    }

    private ValueUpdateListener valueUpdateListener;

    public void setValueUpdateListener(ValueUpdateListener valueUpdateListener) {
        this.valueUpdateListener = valueUpdateListener;
    }

    /**
     * Replaces the field with a new animator on every call; the update listener reads
     * valueUpdateListener on each frame, so swapping the listener mid-run takes effect at once.
     */
    private void createAnimator(int duration, float from, float to) {
        autoScrollAnimator = ValueAnimator.ofFloat(from, to);
        autoScrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                if (valueUpdateListener != null) {
                    valueUpdateListener.onValueUpdate((Float) animation.getAnimatedValue());
                }
            }
        });
        autoScrollAnimator.setDuration(duration);
    }

    public void startAutoScroll(int duration, float from, float to) {
        // A running animator is cancelled before the field is overwritten, otherwise two animators
        // could feed the listener competing values.
        if (autoScrollAnimator != null && autoScrollAnimator.isRunning()) {
            ViewUtils.cancelAnimators(autoScrollAnimator);
        }
        createAnimator(duration, from, to);
        ViewUtils.startAnimators(autoScrollAnimator);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        // A unit of 1000 gives pixels per second; Y velocity is negative when the finger moves
        // upward, which sets scrollDown to true.
        velocityTracker.computeCurrentVelocity(1000);
        int velocityY = (int) velocityTracker.getYVelocity();
        if (velocityY != 0) {
            if (velocityY < 0) {
                scrollDown = true;
            } else {
                scrollDown = false;
            }
        }
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                touchDownY = ev.getRawY();
                isMoving = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: with a slop of 24 px, a finger that went down at 500 and is now at 520
                // is not moving; at 530 it is.
                int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                isMoving = Math.abs(ev.getRawY() - touchDownY) > touchSlop;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Only a drag beyond slop reports, and cancel is treated like up; a tap that
                // stayed inside slop reports nothing.
                if (actionUpListener != null && isMoving) {
                    actionUpListener.onActionUp(scrollDown);
                }
                break;
            default:
                break;

        }
        // Tracking never consumes the event, so scrolling still happens in the superclass.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After recycling, the field is nulled so the next dispatch obtains a fresh tracker if the
        // view is attached again.
        if (velocityTracker != null) {
            velocityTracker.clear();
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}
