/*
 * Shared chart contract: the lowest and highest visible x values, the chart data, and a
 * transformer and inversion flag looked up per y axis dependency.
 */
package chart;

import com.jaltatia.chart.components.YAxis;
import com.jaltatia.chart.utils.Transformer;

public interface ChartProvider extends ChartInterface {

    float getLowestVisibleX();

    float getHighestVisibleX();

    com.jaltatia.chart.data.BarLineScatterCandleBubbleData getData();

    Transformer getTransformer(YAxis.AxisDependency axis);

    boolean isInverted(YAxis.AxisDependency axis);

}
