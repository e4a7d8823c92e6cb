/*
 * Draws three slanted bars that fade in and out one after another in an endless loop, with text
 * placed below them; the paints, text fields and animator it fills in are inherited from
 * ProgressBar. initAttrs reads sizes and colours from styled attributes, and initPaints builds the
 * paints from those fields. startProgressAnimation runs a looping 0–40 animator whose updates
 * recompute each bar's alpha and call invalidate. drawPattern then paints the bars with those
 * alphas. initPaints reads highlightColor, textColor and textSize, so it relies on initAttrs
 * having set them first.
 */
package com.jaltatia.ipc.common;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.animation.LinearInterpolator;

import com.jaltatia.ipc.AppResources;
import com.jaltatia.ipc.foundation.dialog.ProgressBar;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 进度条
 */
public class LinearProgressBar extends ProgressBar {
    private static final String TAG = "LinearProgressBar";

    private static final int BAR_COUNT = 3;
    private static final int ANIMATION_CYCLE = 40;
    private static final int SEGMENT_COUNT = 5;
    /**
     * 40 / 5 gives 8 animation steps per segment; neighbouring bars are offset from each other by
     * one segment.
     */
    private static final int SEGMENT_STEPS = ANIMATION_CYCLE / SEGMENT_COUNT;
    private float patternHeight;

    private int highlightColor;

    /**
     * One alpha per bar, indexed left to right; written by the animator and read by drawBars.
     */
    private List<Integer> alphas;

    // 每个时间段的透明度
    private int[] startAlphas = new int[]{0, 255, 255, 0, 0};
    /**
     * Paired with startAlphas by segment: 0 fades 0 to 255, 1 holds 255, 2 fades back to 0, and 3
     * and 4 stay dark. Each bar is therefore lit for three of every five segments.
     */
    private int[] endAlphas = new int[]{255, 255, 0, 0, 0};

    private float patternOffset;

    private float patternSpace;

    private float textMarginTop;

    public LinearProgressBar(Context context) {
        this(context, null);
    }

    public LinearProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinearProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initPaints() {
        patternPaint = new Paint();
        patternPaint.setStyle(Paint.Style.FILL);
        patternPaint.setColor(highlightColor);
        patternPaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setStrokeWidth(0);
    }

    /**
     * 涂色
     * @param canvas
     */
    @Override
    protected void drawPattern(Canvas canvas) {
        drawBars(canvas);
    }

    /**
     * 计算文字的绘制位置
     * @param textWidth
     * @param textHeight
     * @return
     */
    @Override
    protected float[] getTextPosition(float textWidth, float textHeight) {
        // getWidth() / 2 is integer division, and x centres the text on the full view width. y
        // places the text textMarginTop below the bars' bottom edge.
        float x = getWidth() / 2 - textWidth / 2.0F;
        float y = getPaddingTop() + patternHeight + textMarginTop;
        return new float[] {x, y};
    }

    /**
     * 绘制图形
     * @param canvas
     */
    private synchronized void drawBars(Canvas canvas) {
        // The offset and two gaps are taken off the inner width before dividing by three. With
        // width 300, zero padding, offset 20 and space 10, each bar is (300 - 20 - 20) / 3, about
        // 86.67 px wide.
        float barWidth = (getWidth() - getPaddingStart() - getPaddingEnd() - patternOffset - patternSpace * 2) / 3;
        for (int i = 0; i < BAR_COUNT; i++) {
            patternPaint.setAlpha(alphas.get(i));

            // In that example the tops of the bars start at 20, 126.67 and 233.33. The last top
            // edge ends at 320, 20 px past the right edge, while each bottom edge begins 20 px
            // further left.
            float curStartX = getPaddingStart() + patternOffset + i * barWidth + i * patternSpace;
            Path path = new Path();
            path.moveTo(curStartX, getPaddingTop()); // 顶点
            // Shifting the bottom edge left by patternOffset gives each bar its right-leaning
            // slant.
            path.lineTo(curStartX - patternOffset, getPaddingTop() + patternHeight); // 左下
            path.lineTo(curStartX - patternOffset + barWidth, getPaddingTop() + patternHeight); // 右下
            path.lineTo(curStartX + barWidth, getPaddingTop()); // 右上
            path.close();

            canvas.drawPath(path, patternPaint);
        }
    }

    @Override
    protected void initAttrs(Context context, AttributeSet attrs) {
        alphas = new ArrayList<>(BAR_COUNT);
        Collections.addAll(alphas, 0, 0, 0);

        TypedArray ta = context.obtainStyledAttributes(attrs, AppResources.CoverStyleable.LinearProgressBar);

        final int n = ta.length();
        for (int i = 0; i < n; ++i) {
            int attr = ta.getIndex(i);
            // Cases are indexes into AppResources.CoverStyleable.LinearProgressBar; index 1 has no
            // case and is ignored.
            switch (attr) {
                case 0:
                    hasText = ta.getBoolean(attr, true);
                    break;
                case 2:
                    textColor = ta.getColor(attr, Color.parseColor("#FFFFFF"));
                    break;
                case 3:
                    textMarginTop = ta.getDimension(attr, this.getResources()
                            .getDimension(R.dimen.linear_progress_default_text_margin_top));
                    break;
                case 4:
                    textSize = (int) ta.getDimension(attr, TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_SP, 30, this.getResources().getDisplayMetrics()));
                    break;

                case 5:
                    highlightColor = ta.getColor(attr, this.getResources().getColor(R.color.theme_highlight_on_bright_bg));
                    break;
                case 6:
                    patternHeight = ta.getDimension(attr, this.getResources()
                            .getDimension(R.dimen.linear_progress_default_pattern_height));
                    break;
                case 7:
                    patternOffset = ta.getDimension(attr, this.getResources()
                            .getDimension(R.dimen.linear_progress_default_pattern_offset));
                    break;
                case 8:
                    patternSpace = ta.getDimension(attr, this.getResources()
                            .getDimension(R.dimen.linear_progress_default_pattern_space));
                    break;
                default:
                    break;
            }
        }

        // The TypedArray goes back to the system pool here and must not be read afterwards.
        ta.recycle();
    }

    @Override
    protected void startProgressAnimation() {
        // Keeps a single animator, so repeated calls never add a second update listener; an
        // existing one that is stopped is simply restarted.
        if (animator != null) {
            if (!animator.isRunning()) {
                animator.start();
            }
            return;
        }

        animator = ValueAnimator.ofFloat(0, ANIMATION_CYCLE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float newValue = (float) valueAnimator.getAnimatedValue();
                // Each bar lags the previous one by 8 steps. At value 10, bar 0 has index 10:
                // segment 1, alpha 255. Bar 1 has (10 + 40 - 8) % 40 = 2: segment 0, passed 0.25,
                // alpha 63. Bar 2 has 34: segment 4, alpha 0.
                for (int i = 0; i < BAR_COUNT; i++) {
                    // +ANIMATION_CYCLE避免进度出现负数
                    int index = (int) (newValue + ANIMATION_CYCLE - i * SEGMENT_STEPS) % ANIMATION_CYCLE;

                    // index runs from 0 to 39, so segment always lies between 0 and 4 and stays
                    // within the alpha arrays.
                    int segment = index / SEGMENT_STEPS;

                    // 取得当前时间段步骤进度
                    float passed = (index % SEGMENT_STEPS) / (float) SEGMENT_STEPS;

                    // 根据初始值和变化量，计算透明度
                    int newAlpha = (int) (startAlphas[segment] + passed
                            * (endAlphas[segment] - startAlphas[segment]));

                    alphas.set(i, newAlpha);
                }
                invalidate();
            }
        });

        // 2000 ms over 40 steps gives 50 ms per step and 400 ms per segment. The linear
        // interpolator keeps those steps evenly spaced.
        animator.setDuration(2000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);

        animator.start();
    }
}
