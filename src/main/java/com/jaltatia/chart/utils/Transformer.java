/*
 * Converts between chart values and content-area pixels by linear interpolation. prepare must run
 * first, and again whenever the bounds or the content area change. It copies the rectangle, so
 * later edits to the caller's RectF have no effect.
 */
package com.jaltatia.chart.utils;

import android.graphics.RectF;

/**
 * Maps chart values to pixels of the content area and back: x from xMin..xMax onto left..right,
 * y from yMin..yMax onto bottom..top (top..bottom when the axis is inverted).
 */
public class Transformer {
    private final RectF content = new RectF();
    private float xMin;
    private float xRange = 1f;
    private float yMin;
    private float yRange = 1f;
    private boolean inverted;

    public void prepare(RectF content, float xMin, float xMax, float yMin, float yMax, boolean inverted) {
        this.content.set(content);
        this.xMin = xMin;
        // A zero range is replaced by 1 to avoid dividing by zero, so a flat series maps to the
        // edge: with yMin = yMax = 5, y = 5 lands on content.bottom.
        this.xRange = xMax - xMin == 0 ? 1f : xMax - xMin;
        this.yMin = yMin;
        this.yRange = yMax - yMin == 0 ? 1f : yMax - yMin;
        this.inverted = inverted;
    }

    public float xToPixel(float x) {
        return content.left + (x - xMin) / xRange * content.width();
    }

    public float yToPixel(float y) {
        float fraction = (y - yMin) / yRange;
        // Not inverted, larger y moves up. With yMin 0, yRange 10 and content from top 0 to bottom
        // 100, y = 2 gives 100 - 0.2 * 100 = 80.
        return inverted ? content.top + fraction * content.height() : content.bottom - fraction * content.height();
    }

    /** Maps x,y pairs in place. */
    public void pointValuesToPixel(float[] points) {
        // Pairs are read as x then y; an odd trailing value is left unchanged.
        for (int i = 0; i + 1 < points.length; i += 2) {
            points[i] = xToPixel(points[i]);
            points[i + 1] = yToPixel(points[i + 1]);
        }
    }

    public float pixelToX(float px) {
        // Inverse of xToPixel; a zero-width area is treated as width 1.
        return xMin + (px - content.left) / (content.width() == 0 ? 1f : content.width()) * xRange;
    }
}
