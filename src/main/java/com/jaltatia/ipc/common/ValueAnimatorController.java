/*
 * Base class wrapping a float ValueAnimator between startValue and endValue and reporting its
 * progress to an optional Callback. The constructor builds the animator once; each frame goes
 * through dispatchUpdate, which subclasses may override, and start and end events go straight to
 * the callback. setRange changes the range on the same animator, and start and cancel act only
 * when the running state allows.
 */
package com.jaltatia.ipc.common;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import com.jaltatia.ipc.foundation.ViewUtils;

public abstract class ValueAnimatorController {

    protected static final String TAG = "o";

    /**
     * Created once in setup and reused for the controller's lifetime.
     */
    protected ValueAnimator animator;
    protected Callback callback;
    protected Context context;
    protected View view;
    protected float startValue;
    protected float endValue;

    protected ValueAnimatorController(Context context, View view, float startValue, float endValue,
                                      @Nullable Callback callback, int duration) {
        this.context = context;
        this.view = view;

        this.callback = callback;
        this.startValue = startValue;
        this.endValue = endValue;

        setup(duration, startValue, endValue);
    }

    private void setup(int duration, float start, float end) {
        animator = ValueAnimator.ofFloat(start, end);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                dispatchUpdate(animation);
            }
        });

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                if (callback != null) {
                    callback.end();
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);

                if (callback != null) {
                    callback.start();
                }
            }
        });

        // Duration is in milliseconds.
        animator.setDuration(duration);
    }

    /**
     * Returns 0, not endValue, whenever the animator is not running, including after it finishes.
     */
    public float getCurrentValue() {
        if (animator.isRunning()) {
            return (float) animator.getAnimatedValue();
        } else {
            return 0;
        }
    }

    /**
     * Updates both the fields read by dispatchUpdate and the animator itself, so later frames
     * report the new range.
     */
    public void setRange(float start, float end) {
        startValue = start;
        endValue = end;
        animator.setFloatValues(start, end);
    }

    public void setView(View view) {
        this.view = view;
    }

    /**
     * Does nothing while the animator is running, so repeated calls don't restart the animation.
     */
    public void start() {
        if (!animator.isRunning()) {
            ViewUtils.startAnimators(animator);
        }
    }

    public void cancel() {
        if (animator.isRunning()) {
            ViewUtils.cancelAnimators(animator);
        }
    }

    protected void dispatchUpdate(ValueAnimator animation) {
        if (callback != null) {
            // Passes the current range with the value so callers can compute progress; for
            // example, value 25 in 0..100 is a quarter of the way through.
            callback.onUpdate((float) animation.getAnimatedValue(), startValue, endValue);
        }
    }

    public interface Callback {
        void onUpdate(float value, float start, float end);

        void end();

        void start();
    }
}
