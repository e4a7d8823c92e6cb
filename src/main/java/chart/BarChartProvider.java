/*
 * Exposes a bar chart's data and three flags that control how its bars draw.
 */
package chart;

public interface BarChartProvider extends ChartProvider {

    boolean isDrawBarShadowEnabled();

    boolean isDrawValueAboveBarEnabled();

    boolean isHighlightFullBarEnabled();

    com.jaltatia.chart.data.BarData getBarData();

}
