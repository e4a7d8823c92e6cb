/*
 * Extends the series view with line drawing settings: the line's mode and width, circle markers
 * with radius and colour, and an optional fill with its colour.
 */
package com.jaltatia.chart.interfaces.datasets;

import com.jaltatia.chart.data.Entry;
import com.jaltatia.chart.data.LineDataSet;

/** A series drawn as a line. */
public interface ILineDataSet extends IDataSet<Entry> {
    LineDataSet.Mode getMode();

    float getLineWidth();

    boolean isDrawCirclesEnabled();

    float getCircleRadius();

    int getCircleColor();

    boolean isDrawFilledEnabled();

    int getFillColor();
}
