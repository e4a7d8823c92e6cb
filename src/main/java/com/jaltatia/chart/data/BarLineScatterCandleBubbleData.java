/*
 * Common base of chart data drawn against axes; it only hands the data sets to ChartData, which
 * computes their combined bounds.
 */
package com.jaltatia.chart.data;

import com.jaltatia.chart.interfaces.datasets.IDataSet;

import java.util.List;

/** Data of the charts drawn against an x and a y axis. */
public abstract class BarLineScatterCandleBubbleData<T extends IDataSet<? extends Entry>> extends ChartData<T> {
    public BarLineScatterCandleBubbleData(List<T> dataSets) {
        super(dataSets);
    }
}
