/*
 * Turns an axis value into its label text; the axis is passed alongside.
 */
package com.jaltatia.chart.formatter;

import com.jaltatia.chart.components.AxisBase;

/** Writes an axis label for a value. */
public interface IAxisValueFormatter {
    String getFormattedValue(float value, AxisBase axis);
}
