/*
 * Exposes a chart's candle data on top of the common provider contract.
 */
package chart;

public interface CandleChartProvider extends ChartProvider {

    com.jaltatia.chart.data.CandleData getCandleData();

}
