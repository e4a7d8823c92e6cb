/*
 * Chart data for candle charts, holding data sets of any entry type and nothing more.
 */
package com.jaltatia.chart.data;

import com.jaltatia.chart.interfaces.datasets.IDataSet;

import java.util.List;

public class CandleData extends BarLineScatterCandleBubbleData<IDataSet<? extends Entry>> {
    public CandleData(List<IDataSet<? extends Entry>> dataSets) {
        super(dataSets);
    }
}
