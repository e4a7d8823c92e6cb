/*
 * Read-only view of one series: entries by position or by nearest x, the x and y bounds, colours,
 * visibility and drawing flags, and the y axis it is scaled against.
 */
package com.jaltatia.chart.interfaces.datasets;

import com.jaltatia.chart.components.YAxis;
import com.jaltatia.chart.data.Entry;

/** What a chart reads from one series of values. */
public interface IDataSet<T extends Entry> {
    String getLabel();

    int getEntryCount();

    T getEntryForIndex(int index);

    /** The entry whose x is nearest to the given x, or null when there is none. */
    T getEntryForXValue(float x);

    int getEntryIndex(T entry);

    float getXMin();

    float getXMax();

    float getYMin();

    float getYMax();

    int getColor();

    int getHighLightColor();

    boolean isVisible();

    boolean isDrawValuesEnabled();

    boolean isHighlightEnabled();

    YAxis.AxisDependency getAxisDependency();
}
