/*
 * Returns a provider's chart data by delegating straight to its getData method.
 */
package chart;

import com.jaltatia.chart.data.ChartData;

public final class ChartHelper {

    public static ChartData getChartData(ChartProvider provider) {
        return provider.getData();
    }

}
