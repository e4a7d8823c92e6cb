/*
 * Holds an axis's settings and computes its range and its label values. calculate takes the data
 * bounds, keeps any minimum or maximum fixed through setAxisMinimum or setAxisMaximum, and widens
 * a zero-width range. It then fills mEntries, the values where labels and grid lines go. With
 * forced labels the entries split the range evenly. Otherwise the step is rounded to 1, 2 or 5
 * times a power of ten, raised to the granularity if one is set, and the entries are the step's
 * multiples inside the range. The line, grid and label settings are only stored here for drawing
 * code to read.
 */
package com.jaltatia.chart.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.jaltatia.chart.formatter.IAxisValueFormatter;

/**
 * An axis: its range (from the data unless fixed), the values it puts labels and grid lines at,
 * and how it draws its line, grid and labels.
 */
public abstract class AxisBase extends ComponentBase {
    private IAxisValueFormatter valueFormatter;
    /**
     * Always at least 2 after setLabelCount, which keeps the divisions by labelCount - 1 in
     * computeEntries from dividing by zero.
     */
    private int labelCount = 6;
    private boolean forceLabels;
    private float granularity = 1f;
    private boolean granularityEnabled;
    private boolean drawGridLines = true;
    private int gridColor = Color.GRAY;
    private float gridLineWidth = 1f;
    private DashPathEffect gridDashPathEffect;
    private boolean drawAxisLine = true;
    private int axisLineColor = Color.GRAY;
    private float axisLineWidth = 1f;
    private DashPathEffect axisLineDashPathEffect;
    private boolean drawLabels = true;
    /**
     * Once set, these flags stay true, so calculate keeps using mAxisMinimum or mAxisMaximum
     * instead of the data bounds.
     */
    private boolean customMin;
    private boolean customMax;
    /**
     * Public and rewritten by every calculate call unless fixed through setAxisMinimum or
     * setAxisMaximum.
     */
    public float mAxisMinimum;
    public float mAxisMaximum;
    /**
     * Label and grid positions; empty until calculate runs.
     */
    public float[] mEntries = new float[0];

    public void setValueFormatter(IAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public String getFormattedLabel(float value) {
        if (valueFormatter != null) {
            return valueFormatter.getFormattedValue(value, this);
        }
        // Whole values print without a decimal part: 3.0 gives "3" and 2.5 gives "2.5".
        return value == (long) value ? String.valueOf((long) value) : String.valueOf(value);
    }

    /** With force, exactly count labels spread evenly over the range; else about count round values. */
    public void setLabelCount(int count, boolean force) {
        labelCount = Math.max(2, count);
        forceLabels = force;
    }

    public void setLabelCount(int count) {
        setLabelCount(count, false);
    }

    public int getLabelCount() {
        return labelCount;
    }

    /**
     * Also turns granularity on for good, so from then on the step in computeEntries is at least
     * this value.
     */
    public void setGranularity(float granularity) {
        this.granularity = granularity;
        granularityEnabled = true;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public int getGridColor() {
        return gridColor;
    }

    /** In dp. */
    public void setGridLineWidth(float width) {
        gridLineWidth = width;
    }

    public float getGridLineWidth() {
        return gridLineWidth;
    }

    /** Draws the grid lines dashed: lineLength on, spaceLength off (px), starting at phase. */
    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        gridDashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public DashPathEffect getGridDashPathEffect() {
        return gridDashPathEffect;
    }

    /** Draws the axis line dashed: lineLength on, spaceLength off (px), starting at phase. */
    public void enableAxisLineDashedLine(float lineLength, float spaceLength, float phase) {
        axisLineDashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public DashPathEffect getAxisLineDashPathEffect() {
        return axisLineDashPathEffect;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    /** In dp. */
    public void setAxisLineWidth(float width) {
        axisLineWidth = width;
    }

    public float getAxisLineWidth() {
        return axisLineWidth;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    public void setAxisMinimum(float min) {
        customMin = true;
        mAxisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        customMax = true;
        mAxisMaximum = max;
    }

    public float getAxisMinimum() {
        return mAxisMinimum;
    }

    public float getAxisMaximum() {
        return mAxisMaximum;
    }

    /** Sets the range from the data (where not fixed) and the values that get labels. */
    public void calculate(float dataMin, float dataMax) {
        // A fixed limit replaces only its own side of the data range.
        float min = customMin ? mAxisMinimum : dataMin;
        float max = customMax ? mAxisMaximum : dataMax;
        // A zero-width range would make every step zero, so it is widened upward by one. Example:
        // data all at 5 gives the range 5 to 6.
        if (min == max) {
            max = min + 1f;
        }
        mAxisMinimum = min;
        mAxisMaximum = max;
        computeEntries();
    }

    private void computeEntries() {
        float range = mAxisMaximum - mAxisMinimum;
        if (forceLabels) {
            // Forced labels give labelCount values from min to max inclusive. Example: min 0, max
            // 10 and 3 labels give 0, 5 and 10.
            mEntries = new float[labelCount];
            for (int i = 0; i < labelCount; i++) {
                mEntries[i] = mAxisMinimum + range * i / (labelCount - 1);
            }
            return;
        }
        // Example: range 0 to 100 with 6 labels gives a raw step of 20, kept as 20, and entries 0,
        // 20, 40, 60, 80 and 100.
        float step = niceStep(range / (labelCount - 1));
        // Granularity only raises the step. Example: range 0 to 2 with 6 labels gives raw 0.4 and
        // nice 0.5, and granularity 1 makes the step 1.
        if (granularityEnabled && step < granularity) {
            step = granularity;
        }
        // The first entry is the lowest multiple of step at or above the minimum. Example: min 3
        // with step 5 starts at 5.
        float first = (float) Math.ceil(mAxisMinimum / step) * step;
        int count = 0;
        // The small tolerance stops float rounding from dropping a maximum that lies on a
        // multiple. This loop only counts, so the array can be sized.
        for (float v = first; v <= mAxisMaximum + step * 1e-4f; v += step) {
            count++;
        }
        mEntries = new float[count];
        for (int i = 0; i < count; i++) {
            mEntries[i] = first + i * step;
        }
    }

    /** The step of 1, 2, 5 or 10 times a power of ten nearest above the raw step. */
    private static float niceStep(float raw) {
        // A zero or negative raw step falls back to 1.
        if (raw <= 0) {
            return 1f;
        }
        // magnitude is the power of ten at or below raw, so fraction lies in [1, 10). Example: raw
        // 23.4 gives magnitude 10, fraction 2.34 and a step of 50.
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double fraction = raw / magnitude;
        double nice = fraction <= 1 ? 1 : fraction <= 2 ? 2 : fraction <= 5 ? 5 : 10;
        return (float) (nice * magnitude);
    }
}
