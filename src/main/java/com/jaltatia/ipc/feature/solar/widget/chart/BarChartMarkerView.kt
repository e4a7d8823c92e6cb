/*
 * Fills a bar chart marker popup with a title and the bar value at a given index of the first data
 * set, shown as a whole-number percentage.
 */
package com.jaltatia.ipc.feature.solar.widget.chart

import android.view.View
import android.widget.TextView
import com.jaltatia.chart.charts.BarChart
import com.jaltatia.chart.data.BarData
import com.jaltatia.chart.data.BarDataSet
import com.jaltatia.chart.data.BarEntry
import com.jaltatia.vigi.R

class BarChartMarkerView(chart: BarChart, markerView: View) : ChartMarkerPositioner(chart, markerView) {
    fun updateBarContent(title: String, dataIndex: Int, data: BarData, isTimeValid: Boolean = true) {
        markerView.findViewById<TextView>(R.id.bar_chart_mark_time)?.text = title
        if (data.dataSets.isNotEmpty()) {
            // The y value is cut to an integer, so 42.9 shows as "42 %", and "%%" gives the
            // literal percent sign; when isTimeValid is false the text is "--", and with no data
            // sets the value text keeps its previous content.
            markerView.findViewById<TextView>(R.id.line_chart_mark_data)?.text =
                if (isTimeValid) String.format(
                        "%d %%",
                        ((data.dataSets[0] as BarDataSet).entries[dataIndex] as BarEntry).y.toInt())
                else "--"
        }
    }
}
