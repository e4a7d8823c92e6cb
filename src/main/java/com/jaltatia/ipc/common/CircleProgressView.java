/*
 * Draws a ring-shaped progress indicator: a full background circle, with a progress arc over it
 * that starts at the top. The ring is fitted to the largest square inside the padded area. Colors,
 * stroke widths and the min, max and current values come from styled attributes or from setters.
 * animateProgress tweens the value with an overshoot and redraws on each frame.
 */
package com.jaltatia.ipc.common;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.jaltatia.ipc.AppResources;
import com.jaltatia.vigi.R;

public class CircleProgressView extends View {
    //进度条背景
    private Paint backPaint;
    private Paint progressPaint;
    private RectF bounds;

    private int progress;
    private int minProgress;
    private int maxProgress;
    private ValueAnimator progressAnimator;


    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Values are read by index from the style array, and the array is recycled once they are
        // all copied into fields.
        TypedArray a = context.obtainStyledAttributes(attrs, AppResources.CoverStyleable.CircleProgressView);

        backPaint = new Paint();
        backPaint.setStyle(Paint.Style.STROKE);
        backPaint.setAntiAlias(true);
        backPaint.setDither(true);
        backPaint.setStrokeWidth(a.getDimension(1, 5.0f));
        backPaint.setColor(a.getColor(0, context.getResources().getColor(R.color.divide_line_color)));

        progressPaint = new Paint();
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setAntiAlias(true);
        progressPaint.setDither(true);
        progressPaint.setStrokeWidth(a.getDimension(6, 10.0f));
        progressPaint.setColor(a.getColor(5, context.getResources().getColor(R.color.blue_dark)));

        minProgress = a.getInteger(4, 0);
        maxProgress = a.getInteger(3, 100);
        // Progress falls back to the minimum when its attribute is absent.
        progress = a.getInteger(2, minProgress);

        a.recycle();
    }

    public void animateProgress(int targetProgress, long duration) {
        // Cancels any running tween first, so two animators never write progress at once. A
        // duration of zero or less jumps straight to the target. A new tween starts from the
        // current value, which may itself be a mid-tween value.
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        if (duration <= 0) {
            setProgress(targetProgress);
        } else {
            ValueAnimator animator = ValueAnimator.ofInt(progress, targetProgress);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    CircleProgressView.this.progress = (int) animation.getAnimatedValue();
                    invalidate();
                }
            });
            // The overshoot interpolator carries values briefly past the target before settling on
            // it.
            animator.setInterpolator(new OvershootInterpolator());
            animator.setDuration(duration);
            progressAnimator = animator;
            animator.start();
        }
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawArc(bounds, 0, 360, false, backPaint);

        // The sweep is worked out in integer arithmetic, clockwise from 270 degrees (the top).
        // With range 0 to 100 and progress 25 it is 9000 / 100 = 90 degrees; progress 33 gives
        // 118, with the fraction dropped.
        canvas.drawArc(bounds, 270, 360 * (progress - minProgress) / (maxProgress - minProgress), false, progressPaint);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Bounds are rebuilt only here, so a stroke-width setter alone does not resize the circle
        // until the next measure.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int paddingHorizontal = getPaddingLeft() + getPaddingRight();
        final int paddingVertical = getPaddingTop() + getPaddingBottom();
        final int width = getMeasuredWidth() - paddingHorizontal;
        final int height = getMeasuredHeight() - paddingVertical;
        final float strokeWidth = Math.max(backPaint.getStrokeWidth(), progressPaint.getStrokeWidth());
        // Strokes are centred on the path, so taking off the wider stroke leaves half of it inside
        // each side. E.g. 200x120 with no padding and stroke 10 gives size 110, placed at x 45, y
        // 5.
        int size = (int) (Math.min(width, height) - strokeWidth); // 圆在控件尺寸内的方形，然后在其中做横向和纵向偏移

        int x = getPaddingLeft() + (width - size) / 2;
        int y = getPaddingTop() + (height - size) / 2;
        bounds = new RectF(x, y, x + size, y + size);
    }

    public void setBackColor(@ColorRes int colorRes) {
        backPaint.setColor(ContextCompat.getColor(getContext(), colorRes));
        invalidate();
    }

    public void setBackWidth(int backStrokeWidth) {
        backPaint.setStrokeWidth(backStrokeWidth);
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setProgressColor(@ColorRes int color) {
        progressPaint.setColor(ContextCompat.getColor(getContext(), color));
        // The shader is cleared so that the solid color is what gets painted.
        progressPaint.setShader(null);
        invalidate();
    }
    
    public void setProgressWidth(int progressStrokeWidth) {
        progressPaint.setStrokeWidth(progressStrokeWidth);
        invalidate();
    }
}
