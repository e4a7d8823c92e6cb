/*
 * Draws a faint full ring with a quarter-circle arc that a looping animator turns once per second.
 * The percentage text comes from the base class and is placed at the view's centre. The ring size
 * comes from the padded content area, and the colour set here applies to the ring, the arc and the
 * text.
 */
package com.jaltatia.ipc.foundation.dialog;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.animation.LinearInterpolator;

/**
 * The round loading indicator: an arc turning around a faint ring, with the progress in percent
 * in the middle when text is shown.
 */
public class RoundProgressBar extends ProgressBar {
    private static final int RING_ALPHA = 0x33;
    private static final float SWEEP_ANGLE = 90f;
    private static final long TURN_DURATION = 1000L;

    private float strokeWidth;
    /**
     * initAttrs runs inside the base constructor, before this initializer, which then assigns
     * white again. strokeWidth has no initializer, so its value from initAttrs stays.
     */
    private int progressColor = Color.WHITE;
    private float startAngle;
    private final RectF arcBounds = new RectF();

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initAttrs(Context context, AttributeSet attrs) {
        // This gives a 3 dp stroke and 12 sp text, converted to pixels for the current display.
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, context.getResources().getDisplayMetrics());
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, context.getResources().getDisplayMetrics());
        progressColor = Color.WHITE;
        textColor = progressColor;
    }

    @Override
    protected void initPaints() {
        patternPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        patternPaint.setStyle(Paint.Style.STROKE);
        patternPaint.setStrokeCap(Paint.Cap.ROUND);
        patternPaint.setStrokeWidth(strokeWidth);
        patternPaint.setColor(progressColor);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
    }

    /** Color of the ring, the arc and the text. */
    public void setProgressColor(int color) {
        progressColor = color;
        patternPaint.setColor(color);
        textPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void drawPattern(Canvas canvas) {
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) - strokeWidth;
        if (size <= 0) {
            return;
        }
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        arcBounds.set(left, top, left + size, top + size);
        // setAlpha replaces the alpha of the paint colour. Even a translucent colour from
        // setProgressColor therefore draws the ring at RING_ALPHA and the arc fully opaque.
        patternPaint.setAlpha(RING_ALPHA);
        canvas.drawArc(arcBounds, 0, 360, false, patternPaint);
        patternPaint.setAlpha(0xFF);
        // Angles count clockwise from the 3 o'clock position.
        canvas.drawArc(arcBounds, startAngle, SWEEP_ANGLE, false, patternPaint);
    }

    @Override
    protected float[] getTextPosition(float textWidth, float textHeight) {
        return new float[]{(getWidth() - textWidth) / 2f, (getHeight() - textHeight) / 2f};
    }

    @Override
    protected void startProgressAnimation() {
        // The animator is built once and reused. The isRunning check keeps repeated attach and
        // visibility calls from restarting a turn that is already under way.
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0f, 360f);
            animator.setDuration(TURN_DURATION);
            animator.setInterpolator(new LinearInterpolator());
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.addUpdateListener(animation -> {
                startAngle = (float) animation.getAnimatedValue();
                invalidate();
            });
        }
        if (!animator.isRunning()) {
            animator.start();
        }
    }
}
