/*
 * Selection callbacks: either the chosen entry with its highlight, or a cleared selection.
 */
package com.jaltatia.chart.listener;

import com.jaltatia.chart.data.Entry;
import com.jaltatia.chart.highlight.Highlight;

public interface OnChartValueSelectedListener {
    void onValueSelected(Entry e, Highlight h);

    void onNothingSelected();
}
