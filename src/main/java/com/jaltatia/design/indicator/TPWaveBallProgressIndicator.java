/*
 * Draws a round progress gauge: a pale disc, a darker fill that rises from the bottom in
 * proportion to progress with a wavy top edge, and the value as a percent in the middle.
 * setProgress clamps the value and invalidates the view. onDraw works out all geometry from the
 * current size on every frame and reuses the two Path fields, so no layout step has to come first.
 */
package com.jaltatia.design.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * A round progress ball filled with water up to the progress (0 to 100), the water's surface
 * drawn as a wave, with the percentage written in the middle.
 */
public class TPWaveBallProgressIndicator extends View {
    private static final int MAX = 100;
    private final Paint ballPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path ballPath = new Path();
    private final Path wavePath = new Path();
    private int progress;

    public TPWaveBallProgressIndicator(Context context) {
        this(context, null);
    }

    public TPWaveBallProgressIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        ballPaint.setColor(0x1F1976D2);
        wavePaint.setColor(0xFF1976D2);
        textPaint.setColor(0xFF000000);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // 20 is in sp: scaledDensity follows the user's font scale as well as the screen density.
        textPaint.setTextSize(20 * getResources().getDisplayMetrics().scaledDensity);
    }

    public int getProgress() {
        return progress;
    }

    /** Clamped to 0..100. */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // The ball fits the shorter side and sits in the center, so a 300x200 view gets radius 100
        // at (150, 100).
        float radius = Math.min(w, h) / 2f;
        float cx = w / 2f;
        float cy = h / 2f;
        ballPath.reset();
        ballPath.addCircle(cx, cy, radius, Path.Direction.CW);
        canvas.drawPath(ballPath, ballPaint);

        // The water level in pixels: with radius 100 and cy 100, progress 25 gives 200 - 50 = 150,
        // a quarter of the way up. Progress 0 gives the bottom edge and 100 gives the top.
        float level = cy + radius - 2 * radius * progress / MAX;
        // An empty or full ball gets a flat surface instead of a wave.
        float amplitude = progress == 0 || progress == MAX ? 0 : radius / 12f;
        wavePath.reset();
        wavePath.moveTo(cx - radius, level);
        float step = radius / 2f;
        // Four quadratic segments, each step wide, span exactly 2 * radius from the ball's left
        // edge to its right, alternating crest and trough. Each curve peaks amplitude / 2 from the
        // level line.
        for (int i = 0; i < 4; i++) {
            wavePath.rQuadTo(step / 2f, (i % 2 == 0 ? -amplitude : amplitude), step, 0);
        }
        // The bottom corners make the region square below, and clipping to the ball trims it to
        // the circle.
        wavePath.lineTo(cx + radius, cy + radius);
        wavePath.lineTo(cx - radius, cy + radius);
        wavePath.close();
        // save and restore keep the clip off the text that is drawn afterwards.
        canvas.save();
        canvas.clipPath(ballPath);
        canvas.drawPath(wavePath, wavePaint);
        canvas.restore();

        // ascent is negative, so this moves the baseline until the text's vertical middle sits on
        // cy.
        float textY = cy - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(progress + "%", cx, textY, textPaint);
    }
}
