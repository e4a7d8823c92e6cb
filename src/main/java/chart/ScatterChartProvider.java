/*
 * Exposes a chart's scatter data on top of the common provider contract.
 */
package chart;

import com.jaltatia.chart.data.ScatterData;

public interface ScatterChartProvider extends ChartProvider {

    ScatterData getScatterData();

}
