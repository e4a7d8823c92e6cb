/*
 * Joins all five chart provider contracts into one and adds access to the combined data.
 */
package chart;

import com.jaltatia.chart.data.CombinedData;

public interface CombinedChartProvider extends LineChartProvider, BarChartProvider, BubbleChartProvider, CandleChartProvider, ScatterChartProvider {

    CombinedData getCombinedData();

}
