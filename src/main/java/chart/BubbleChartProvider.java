/*
 * Exposes a chart's bubble data on top of the common provider contract.
 */
package chart;

public interface BubbleChartProvider extends ChartProvider {

    com.jaltatia.chart.data.BubbleData getBubbleData();

}
