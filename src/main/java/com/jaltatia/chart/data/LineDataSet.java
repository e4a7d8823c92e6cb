/*
 * A DataSet of plain entries with the settings LineChart reads to draw it: how consecutive points
 * are joined, the line width, circles with optional holes, a fill under the line and the look of
 * the highlight lines. Widths and radii are stored in dp and converted to pixels when drawn.
 */
package com.jaltatia.chart.data;

import android.graphics.Color;

import com.jaltatia.chart.interfaces.datasets.ILineDataSet;

import java.util.List;

/** A series drawn as a straight, stepped or smoothed line, with optional circles and fill. */
public class LineDataSet extends DataSet<Entry> implements ILineDataSet {
    /**
     * How LineChart joins consecutive points: straight, as steps at the previous y, as a cubic
     * curve shaped by the neighbours, or as a curve with horizontal tangents at each point.
     */
    public enum Mode { LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER }

    private Mode mode = Mode.LINEAR;
    private float lineWidth = 1f;
    private boolean drawCircles = true;
    /**
     * 4 dp by default; the hole radius must stay below it for a hole to show.
     */
    private float circleRadius = 4f;
    private int circleColor = Color.rgb(140, 234, 255);
    /**
     * Off by default; when it is on, the fill appears only when at least two entries are drawn.
     */
    private boolean drawFilled;
    private int fillColor = Color.rgb(140, 234, 255);
    /**
     * 0.5 dp, the same width LineChart uses for line sets of other types.
     */
    private float highlightLineWidth = 0.5f;
    /**
     * 0 by default, which means no hole, because LineChart draws a hole only when its radius is
     * above zero.
     */
    private float circleHoleRadius;
    private int circleHoleColor = Color.WHITE;
    /**
     * On by default, so a selection shows both a vertical and a horizontal line.
     */
    private boolean drawHorizontalHighlightIndicator = true;

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    @Override
    public Mode getMode() {
        return mode;
    }

    /** In dp. */
    public void setLineWidth(float width) {
        lineWidth = width;
    }

    @Override
    public float getLineWidth() {
        return lineWidth;
    }

    public void setDrawCircles(boolean enabled) {
        drawCircles = enabled;
    }

    @Override
    public boolean isDrawCirclesEnabled() {
        return drawCircles;
    }

    /** In dp. */
    public void setCircleRadius(float radius) {
        circleRadius = radius;
    }

    @Override
    public float getCircleRadius() {
        return circleRadius;
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    @Override
    public int getCircleColor() {
        return circleColor;
    }

    public void setDrawFilled(boolean filled) {
        drawFilled = filled;
    }

    @Override
    public boolean isDrawFilledEnabled() {
        return drawFilled;
    }

    public void setFillColor(int color) {
        fillColor = color;
    }

    @Override
    public int getFillColor() {
        return fillColor;
    }

    /** Width in dp of the line marking the highlighted value. */
    public void setHighlightLineWidth(float width) {
        highlightLineWidth = width;
    }

    public float getHighlightLineWidth() {
        return highlightLineWidth;
    }

    /** In dp; a hole of circleHoleColor is punched in each circle when smaller than the radius. */
    public void setCircleHoleRadius(float radius) {
        circleHoleRadius = radius;
    }

    public float getCircleHoleRadius() {
        return circleHoleRadius;
    }

    public void setCircleHoleColor(int color) {
        circleHoleColor = color;
    }

    public int getCircleHoleColor() {
        return circleHoleColor;
    }

    /** Whether the highlight also draws a horizontal line through the selected value. */
    public void setDrawHorizontalHighlightIndicator(boolean enabled) {
        drawHorizontalHighlightIndicator = enabled;
    }

    public boolean isHorizontalHighlightIndicatorEnabled() {
        return drawHorizontalHighlightIndicator;
    }
}
