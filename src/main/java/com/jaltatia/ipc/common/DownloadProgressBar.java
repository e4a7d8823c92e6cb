/*
 * Draws a circular download indicator centred in the view: a thin ring, a coloured arc that starts
 * at the top and sweeps with progress, and an icon bitmap in the middle. setProgress clamps the
 * value to 0–100 and setBitmap swaps the icon, and both request a redraw. The ring radius is fixed
 * at 12 dp and does not follow the view's size.
 */
package com.jaltatia.ipc.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.vigi.R;

public class DownloadProgressBar extends View {

    // UI Members
    // External
    private static final int radiusDp = 12;
    private static final int ringColor = 0xFF888888;
    /**
     * These stroke widths are passed straight to Paint, so they are in pixels, unlike radiusDp.
     */
    private static final int ringStrokeWidth = 2;
    private static final int progressColorRes = R.color.theme_highlight_on_bright_bg;
    private static final int progressStrokeWidth = 4;

    // Internal
    private Paint ringPaint;
    private Paint progressPaint;

    // Res
    private Bitmap iconBitmap;

    // Data
    private int progress;

    public DownloadProgressBar(Context context) {
        this(context, null);
    }

    public DownloadProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownloadProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        loadDefaults(context, attrs);
        initPaints();
    }

    protected void loadDefaults(Context context, AttributeSet attrs) {
        progress = 0;
        // The drawable must be a BitmapDrawable for this cast to succeed.
        iconBitmap = ((BitmapDrawable) getContext().getResources().getDrawable(R.drawable.download_start)).getBitmap();
    }

    protected void initPaints() {
        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(ringStrokeWidth);
        ringPaint.setColor(ringColor);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setColor(getResources().getColor(progressColorRes));
        progressPaint.setStrokeWidth(progressStrokeWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int posX = getWidth() / 2;
        int posY = getHeight() / 2;
        int radiusPx = DeviceUtils.dpToPx(radiusDp, getContext());

        // Draw Ring
        canvas.drawCircle(posX, posY, radiusPx, ringPaint);
        // Draw Progress
        drawProgressArc(canvas, posX, posY);
        // Draw Icon
        canvas.drawBitmap(
                iconBitmap,
                getWidth() / 2 - iconBitmap.getWidth() / 2,
                getHeight() / 2 - iconBitmap.getHeight() / 2,
                null);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void drawProgressArc(Canvas canvas, int posX, int posY) {
        int radiusPx = DeviceUtils.dpToPx(radiusDp, getContext());
        RectF drawArea = new RectF(posX - radiusPx, posY - radiusPx, posX + radiusPx, posY + radiusPx);
        // progress * 360 is integer-divided by 100 before it becomes a float: 33 gives 11880 / 100
        // = 118 degrees.
        float sweepDegree = progress * 360 / 100;
        // A start angle of 270 is the top of the circle, and a positive sweep runs clockwise.
        canvas.drawArc(drawArea, 270, sweepDegree, false, progressPaint);
    }

    /**
     * Replaces the icon drawn at the centre and requests a redraw.
     */
    public synchronized void setBitmap(Bitmap bitmap) {
        iconBitmap = bitmap;
        invalidate();
    }

    public synchronized void setProgress(int value) {
        // Clamps the value to 0..100, so -5 becomes 0 and 150 becomes 100, keeping the sweep
        // within one full circle.
        progress = Math.max(0, Math.min(value, 100));
        invalidate();
    }


}
