/*
 * Draws a frame overlay: black-to-transparent gradient bars along the left and right edges and a
 * corner bitmap in each corner. Its size comes only from setSize, which onMeasure reports
 * regardless of the parent's constraints, so it measures 0 by 0 until setSize is called.
 */
package com.jaltatia.ipc.ui.preview.panorama;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.vigi.R;

public class PanoramaSettingRectView extends View {
    private Paint leftPaint;
    private Paint rightPaint;
    private int viewWidth;
    private int viewHeight;

    private LinearGradient leftGradient;
    private LinearGradient rightGradient;

    private Bitmap leftTopBitmap;
    private Bitmap leftBottomBitmap;
    private Bitmap rightTopBitmap;
    private Bitmap rightBottomBitmap;

    /**
     * Values in dp; init converts them to pixels. The edge size sets the corners' vertical inset,
     * the corner size sets the horizontal inset and the bar width sets each gradient's width.
     */
    public static final int DEFAULT_EDGE_SIZE = 8;
    public static final int DEFAULT_CORNER_SIZE = 16;
    private static final int DEFAULT_BAR_WIDTH = 64;

    private int cornerOffsetY = 0;
    private int cornerOffsetX = 0;
    private int gradientWidth;
    private int[] gradientColors = new int[2];
    /**
     * Gradient runs from opaque black at its start to the black_00 color at its end.
     */
    private float[] gradientPositions = new float[2];

    private void init(Context context){
        cornerOffsetY = DeviceUtils.dpToPx(DEFAULT_EDGE_SIZE, context);
        cornerOffsetX = DeviceUtils.dpToPx(DEFAULT_CORNER_SIZE, context);
        gradientWidth = DeviceUtils.dpToPx(DEFAULT_BAR_WIDTH, context);
        leftPaint = new Paint();
        rightPaint = new Paint();
        gradientColors[0] = getResources().getColor(R.color.black);
        gradientPositions[0] = 0.0f;
        gradientColors[1] = getResources().getColor(R.color.black_00);
        gradientPositions[1] = 1.0f;

        leftBottomBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.panorama_rect_left_botom);
        leftTopBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.panorama_rect_left_top);
        rightTopBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.panorama_rect_right_top);
        rightBottomBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.panorama_rect_right_bottom);
    }

    public PanoramaSettingRectView(Context context) {
        super(context);
        init(context);
    }

    public PanoramaSettingRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Requests a new layout so onMeasure picks up the new size, and a redraw so the bars follow
     * it.
     */
    public void setSize(int width, int height){
        viewWidth = width;
        viewHeight = height;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Gradients are rebuilt on each draw because the right one depends on the current width.
        // The right gradient starts at the right edge, so both bars are black at the outer edge
        // and fade toward the center.
        leftGradient = new LinearGradient(0, 0, gradientWidth, 0, gradientColors, gradientPositions, Shader.TileMode.CLAMP);
        leftPaint.setShader(leftGradient);
        rightGradient =  new LinearGradient(getWidth(), 0, getWidth() - gradientWidth, 0, gradientColors, gradientPositions, Shader.TileMode.CLAMP);
        rightPaint.setShader(rightGradient);
        // With a 2x density the bars are 128px wide; for a width of 1000 the right bar spans x 872
        // to 1000.
        canvas.drawRect(0, 0, gradientWidth, viewHeight, leftPaint);
        canvas.drawRect(getWidth() - gradientWidth, 0, getWidth(), viewHeight, rightPaint);
        // Corners sit 16dp in from the sides and half the 8dp edge size (4dp) in from the top and
        // bottom. The bottom ones start 16dp plus 4dp above the bottom, and the right ones start
        // 32dp from the right edge.
        canvas.drawBitmap(leftTopBitmap, cornerOffsetX, cornerOffsetY / 2, null);
        canvas.drawBitmap(leftBottomBitmap, cornerOffsetX, getHeight() - cornerOffsetX - cornerOffsetY / 2, null);
        canvas.drawBitmap(rightTopBitmap, getWidth() - cornerOffsetX * 2, cornerOffsetY / 2, null);
        canvas.drawBitmap(rightBottomBitmap, getWidth() - cornerOffsetX * 2,
                getHeight() - cornerOffsetX - cornerOffsetY / 2, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the measure specs and uses the size given to setSize.
        setMeasuredDimension(viewWidth, viewHeight);
    }
}
