/*
 * Chart data for bubble charts, holding data sets of any entry type and nothing more.
 */
package com.jaltatia.chart.data;

import com.jaltatia.chart.interfaces.datasets.IDataSet;

import java.util.List;

public class BubbleData extends BarLineScatterCandleBubbleData<IDataSet<? extends Entry>> {
    public BubbleData(List<IDataSet<? extends Entry>> dataSets) {
        super(dataSets);
    }
}
