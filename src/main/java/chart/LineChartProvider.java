/*
 * Exposes line data, the y axis for a dependency, and whether the data set under an integer key is
 * visible.
 */
package chart;

import com.jaltatia.chart.components.YAxis;
import com.jaltatia.chart.data.LineData;

public interface LineChartProvider extends ChartProvider {

    LineData getLineData();

    YAxis getAxis(YAxis.AxisDependency from);

    boolean isDataSetVisible(int key);
}
