/*
 * Holds a chart's data sets and the combined x and y bounds across them. The bounds are built from
 * each set's own bounds when the list is given or a set is added. They are built again when
 * calcMinMax or notifyDataChanged runs after other changes. Chart reads the entry count through
 * this class and looks up sets by index here.
 */
package com.jaltatia.chart.data;

import com.jaltatia.chart.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

/** The data sets a chart shows and the bounds of all their values. */
public class ChartData<T extends IDataSet<? extends Entry>> {
    /**
     * The list passed in is kept, not copied, so changes made through it do not reach the bounds
     * until calcMinMax runs.
     */
    protected final List<T> dataSets;
    private float xMin;
    private float xMax;
    private float yMin;
    private float yMax;
    private boolean drawValues = true;

    public ChartData() {
        this(new ArrayList<>());
    }

    public ChartData(List<T> dataSets) {
        this.dataSets = dataSets;
        calcMinMax();
    }

    public void calcMinMax() {
        // The bounds start at the extremes so the first non-empty set sets every one of them; with
        // no entries at all, min stays above max.
        xMin = Float.MAX_VALUE;
        xMax = -Float.MAX_VALUE;
        yMin = Float.MAX_VALUE;
        yMax = -Float.MAX_VALUE;
        for (T set : dataSets) {
            // Empty sets are skipped because their own bounds are left at the same extremes.
            if (set.getEntryCount() == 0) {
                continue;
            }
            xMin = Math.min(xMin, set.getXMin());
            xMax = Math.max(xMax, set.getXMax());
            yMin = Math.min(yMin, set.getYMin());
            yMax = Math.max(yMax, set.getYMax());
        }
    }

    public void notifyDataChanged() {
        calcMinMax();
    }

    public List<T> getDataSets() {
        return dataSets;
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    /**
     * An index out of range gives null instead of throwing; Chart and LineChart both check for it.
     */
    public T getDataSetByIndex(int index) {
        return index >= 0 && index < dataSets.size() ? dataSets.get(index) : null;
    }

    public void addDataSet(T set) {
        dataSets.add(set);
        calcMinMax();
    }

    /**
     * Chart.onDraw treats a total of 0 as no data.
     */
    public int getEntryCount() {
        int count = 0;
        for (T set : dataSets) {
            count += set.getEntryCount();
        }
        return count;
    }

    public float getXMin() {
        return xMin;
    }

    public float getXMax() {
        return xMax;
    }

    public float getYMin() {
        return yMin;
    }

    public float getYMax() {
        return yMax;
    }

    /** Whether the values are written next to their points or bars. */
    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }
}
