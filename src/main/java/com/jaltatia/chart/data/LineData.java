/*
 * Chart data whose sets are all line data sets, as LineChart draws them.
 */
package com.jaltatia.chart.data;

import com.jaltatia.chart.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineData extends BarLineScatterCandleBubbleData<ILineDataSet> {
    public LineData(List<ILineDataSet> dataSets) {
        super(dataSets);
    }
}
