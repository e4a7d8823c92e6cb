/*
 * Fills a line chart marker popup with a title and two readings in W·h, taken at the same index
 * from the first two data sets. updateLineContent reads each value through getEntryValue and turns
 * it into text through formatValue.
 */
package com.jaltatia.ipc.feature.solar.widget.chart

import android.view.View
import android.widget.TextView
import com.jaltatia.chart.charts.LineChart
import com.jaltatia.chart.data.Entry
import com.jaltatia.chart.data.LineData
import com.jaltatia.chart.data.LineDataSet
import com.jaltatia.vigi.R
import java.text.DecimalFormat

class LineChartMarkerView(chart: LineChart, markerView: View) : ChartMarkerPositioner(chart, markerView) {
    /**
     * Casts assume the data set is a LineDataSet holding Entry objects; an index outside the entry
     * list throws.
     */
    private fun getEntryValue(listIndex: Int, data: LineData, dataIndex: Int): Float {
        return ((data.dataSets[listIndex] as LineDataSet).entries[dataIndex] as Entry).y
    }

    // Keeps fewer decimals as the integer part grows
    private fun formatValue(value: Float, checkTimeValid : Boolean): String {
        if (!checkTimeValid) {
            return "--"
        }
        // For example, 1234.5 gives "1234", 123.44 gives "123.4", 12.34 gives "12.34" and 5 gives
        // "5"; negative values fall through to the last branch.
        return when {
            value == 0F -> "0"
            value >= 1000f -> value.toInt().toString()
            value >= 100f -> DecimalFormat("000.#").format(value)
            value >= 10f -> DecimalFormat("00.##").format(value)
            else -> DecimalFormat("0.###").format(value)
        }
    }

    fun updateLineContent(title: String, dataIndex: Int, data: LineData, isTimeValid: Boolean = true) {
        markerView.findViewById<TextView>(R.id.line_chart_mark_time)?.text = title
        // With fewer than two data sets only the title changes; when isTimeValid is false each
        // line reads "-- W·h".
        if (data.dataSets.size >= 2) {
            markerView.findViewById<TextView>(R.id.line_chart_mark_data1)?.text = String.format(
                "%s W·h", formatValue(getEntryValue(0, data, dataIndex), isTimeValid))
            markerView.findViewById<TextView>(R.id.line_chart_mark_data2)?.text = String.format(
            "%s W·h", formatValue(getEntryValue(1, data, dataIndex), isTimeValid))
        }
    }
}
