/*
 * Bar data sets plus one bar width shared by all of them. The default 0.85 is in x units, so bars
 * at neighbouring whole x values leave a small gap.
 */
package com.jaltatia.chart.data;

import com.jaltatia.chart.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarData extends BarLineScatterCandleBubbleData<IBarDataSet> {
    private float barWidth = 0.85f;

    public BarData(List<IBarDataSet> dataSets) {
        super(dataSets);
    }

    /** Width of a bar in x units; 1 fills the space between neighbouring x values. */
    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }

    public float getBarWidth() {
        return barWidth;
    }
}
