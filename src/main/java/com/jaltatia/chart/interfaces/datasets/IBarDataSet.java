/*
 * Adds the bar-only settings, a rounding style and a highlight alpha, to a series of BarEntry
 * values.
 */
package com.jaltatia.chart.interfaces.datasets;

import com.jaltatia.chart.data.BarDataSet;
import com.jaltatia.chart.data.BarEntry;

/** A series drawn as bars. */
public interface IBarDataSet extends IDataSet<BarEntry> {
    BarDataSet.RoundType getRoundType();

    int getHighLightAlpha();
}
