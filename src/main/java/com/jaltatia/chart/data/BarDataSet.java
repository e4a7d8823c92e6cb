/*
 * A DataSet of BarEntry values that adds a rounding style for bar tops, NONE by default, and the
 * alpha of the highlight drawn over a selected bar, 120 by default.
 */
package com.jaltatia.chart.data;

import com.jaltatia.chart.interfaces.datasets.IBarDataSet;

import java.util.List;

/** A series drawn as bars; bars may have rounded tops. */
public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {
    public enum RoundType { NONE, TOP_ROUND }

    private RoundType roundType = RoundType.NONE;
    /**
     * Stored as given; nothing here keeps it within 0 to 255.
     */
    private int highLightAlpha = 120;

    public BarDataSet(List<BarEntry> entries, String label) {
        super(entries, label);
    }

    public void setRoundType(RoundType roundType) {
        this.roundType = roundType;
    }

    @Override
    public RoundType getRoundType() {
        return roundType;
    }

    /** 0..255: how opaque the highlight colour is over a selected bar. */
    public void setHighLightAlpha(int alpha) {
        highLightAlpha = alpha;
    }

    @Override
    public int getHighLightAlpha() {
        return highLightAlpha;
    }
}
