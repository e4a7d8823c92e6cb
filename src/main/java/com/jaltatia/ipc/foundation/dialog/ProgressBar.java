/*
 * Provides the shared drawing and animation lifecycle for progress views. The constructor lets the
 * subclass read its sizes and build its paints. onDraw draws the subclass's pattern and then the
 * percentage, and attach, detach and visibility changes start and stop the subclass's looping
 * animator. The percentage moves through a separate animator started by
 * setProgressWithTextAnimation.
 */
package com.jaltatia.ipc.foundation.dialog;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Base of the animated progress views: a looping pattern drawn by the subclass and, when hasText
 * is set, the progress in percent at the position the subclass gives. The pattern animation runs
 * while the view is attached and visible.
 */
public abstract class ProgressBar extends View {
    private static final long TEXT_ANIMATION_DURATION = 500L;

    protected Paint patternPaint;
    protected Paint textPaint;
    protected int textColor;
    protected int textSize;
    protected boolean hasText;
    protected ValueAnimator animator;
    private int progress;
    private ValueAnimator textAnimator;

    public ProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both calls run inside this constructor, before the subclass's own field initializers. A
        // subclass field that has an initializer is assigned again after they return, so values
        // set here belong in fields without one.
        initAttrs(context, attrs);
        initPaints();
    }

    protected abstract void initAttrs(Context context, AttributeSet attrs);

    protected abstract void initPaints();

    protected abstract void drawPattern(Canvas canvas);

    /** Left and baseline of the progress text of the given size. */
    protected abstract float[] getTextPosition(float textWidth, float textHeight);

    protected abstract void startProgressAnimation();

    /** How long setProgressWithTextAnimation takes to reach its value, in ms. */
    public long getAnimationDuration() {
        return TEXT_ANIMATION_DURATION;
    }

    /** Counts the shown percentage up (or down) to progress. */
    public void setProgressWithTextAnimation(int progress) {
        if (textAnimator != null) {
            textAnimator.cancel();
        }
        // The count starts from the value shown now, and the target is clamped to 0-100. For
        // example, showing 40 and asked for 150, it counts from 40 to 100 over 500 ms. The
        // previous animator is cancelled first, so only one animator writes progress.
        textAnimator = ValueAnimator.ofInt(this.progress, Math.max(0, Math.min(100, progress)));
        textAnimator.setDuration(getAnimationDuration());
        textAnimator.addUpdateListener(animation -> {
            this.progress = (int) animation.getAnimatedValue();
            invalidate();
        });
        textAnimator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getVisibility() == VISIBLE) {
            startProgressAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Both animators stop, so none of them keeps redrawing the detached view.
        stopAnimations();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Before attachment nothing is started, because onAttachedToWindow checks visibility then.
        // Only the pattern animation stops on hide; a running count goes on.
        if (!isAttachedToWindow()) {
            return;
        }
        if (visibility == VISIBLE) {
            startProgressAnimation();
        } else if (animator != null) {
            animator.cancel();
        }
    }

    private void stopAnimations() {
        if (animator != null) {
            animator.cancel();
        }
        if (textAnimator != null) {
            textAnimator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawPattern(canvas);
        if (hasText && textPaint != null) {
            String text = progress + "%";
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            float[] position = getTextPosition(textPaint.measureText(text), metrics.descent - metrics.ascent);
            // The second value is used as the top of the text box, and subtracting the negative
            // ascent moves it down to the baseline. For example, with an ascent of -30, a descent
            // of 8 and a top of 31, the baseline is at 61.
            canvas.drawText(text, position[0], position[1] - metrics.ascent, textPaint);
        }
    }
}
