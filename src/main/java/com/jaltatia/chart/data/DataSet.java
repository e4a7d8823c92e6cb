/*
 * Base for a series of entries: it keeps the entries list, the label, the colours and flags the
 * charts read, and the series' x and y bounds. calcMinMax caches the bounds, and the constructor
 * runs it once. The getters return the cached values, and ChartData combines these per-set bounds.
 * Entries are looked up by list index or by nearest x.
 */
package com.jaltatia.chart.data;

import android.graphics.Color;

import com.jaltatia.chart.components.YAxis;
import com.jaltatia.chart.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

/** A labelled series of entries, sorted by x, with its colours and its value bounds. */
public abstract class DataSet<T extends Entry> implements IDataSet<T> {
    /**
     * The caller's list is kept as it is, and null becomes a new empty list, so the other methods
     * never see null.
     */
    protected final List<T> entries;
    private final String label;
    private int color = Color.rgb(140, 234, 255);
    private int highLightColor = Color.rgb(255, 187, 115);
    private boolean visible = true;
    private boolean drawValues = true;
    private boolean highlightEnabled = true;
    /**
     * The y axis the set is drawn against; LineChart passes it to getTransformer.
     */
    private YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;
    private float xMin;
    private float xMax;
    private float yMin;
    private float yMax;

    public DataSet(List<T> entries, String label) {
        this.entries = entries == null ? new ArrayList<>() : entries;
        this.label = label;
        calcMinMax();
    }

    /**
     * Must run again after entries are added, removed or moved, because the getters below return
     * only these stored values. An empty list leaves min at Float.MAX_VALUE and max at
     * -Float.MAX_VALUE.
     */
    public void calcMinMax() {
        xMin = Float.MAX_VALUE;
        xMax = -Float.MAX_VALUE;
        yMin = Float.MAX_VALUE;
        yMax = -Float.MAX_VALUE;
        for (T entry : entries) {
            xMin = Math.min(xMin, entry.getX());
            xMax = Math.max(xMax, entry.getX());
            yMin = Math.min(yMin, entry.getY());
            yMax = Math.max(yMax, entry.getY());
        }
    }

    public List<T> getEntries() {
        return entries;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public int getEntryCount() {
        return entries.size();
    }

    @Override
    public T getEntryForIndex(int index) {
        // Throws for an index outside 0 to size - 1, as List.get does.
        return entries.get(index);
    }

    @Override
    public T getEntryForXValue(float x) {
        // A linear scan for the smallest distance to x, so no sort order is needed. Ties keep the
        // earlier entry, and an empty list gives null. Example: entries at 1, 3 and 5 with x 4
        // give the entry at 3.
        T nearest = null;
        for (T entry : entries) {
            if (nearest == null || Math.abs(entry.getX() - x) < Math.abs(nearest.getX() - x)) {
                nearest = entry;
            }
        }
        return nearest;
    }

    @Override
    public int getEntryIndex(T entry) {
        // Entry and BarEntry do not override equals, so for them this finds the same object rather
        // than an equal pair; it returns -1 when the entry is absent.
        return entries.indexOf(entry);
    }

    @Override
    public float getXMin() {
        return xMin;
    }

    @Override
    public float getXMax() {
        return xMax;
    }

    @Override
    public float getYMin() {
        return yMin;
    }

    @Override
    public float getYMax() {
        return yMax;
    }

    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public int getColor() {
        return color;
    }

    public void setHighLightColor(int color) {
        highLightColor = color;
    }

    @Override
    public int getHighLightColor() {
        return highLightColor;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    @Override
    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    public void setHighlightEnabled(boolean enabled) {
        highlightEnabled = enabled;
    }

    @Override
    public boolean isHighlightEnabled() {
        return highlightEnabled;
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
        axisDependency = dependency;
    }

    @Override
    public YAxis.AxisDependency getAxisDependency() {
        return axisDependency;
    }
}
