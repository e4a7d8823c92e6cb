/*
 * Groups scatter series; the given list of data sets goes to the base class unchanged.
 */
package com.jaltatia.chart.data;

import com.jaltatia.chart.interfaces.datasets.IDataSet;

import java.util.List;

public class ScatterData extends BarLineScatterCandleBubbleData<IDataSet<? extends Entry>> {
    public ScatterData(List<IDataSet<? extends Entry>> dataSets) {
        super(dataSets);
    }
}
