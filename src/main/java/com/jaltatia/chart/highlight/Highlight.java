/*
 * Immutable record of a selected point that keeps its data values and its drawn pixel position
 * together, so a receiver can use either without converting again.
 */
package com.jaltatia.chart.highlight;

/** A selected value: its x and y, where it is drawn in px, and which data set it belongs to. */
public class Highlight {
    private final float x;
    private final float y;
    private final float xPx;
    private final float yPx;
    /**
     * An index into the chart data's list of data sets, not into the entries of one set.
     */
    private final int dataSetIndex;

    public Highlight(float x, float y, float xPx, float yPx, int dataSetIndex) {
        this.x = x;
        this.y = y;
        this.xPx = xPx;
        this.yPx = yPx;
        this.dataSetIndex = dataSetIndex;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getXPx() {
        return xPx;
    }

    public float getYPx() {
        return yPx;
    }

    public int getDataSetIndex() {
        return dataSetIndex;
    }
}
