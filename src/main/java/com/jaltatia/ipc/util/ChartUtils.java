package com.jaltatia.ipc.util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

/**
 * View helpers of the chart and list screens: visibility and right-to-left layout.
 */
public class ChartUtils {
    private ChartUtils() {
    }

    /** A chart as the solar screens use it: a tap picks a value, no zoom. */
    public static void initChart(com.jaltatia.chart.charts.BarLineChartBase<?> chart) {
        chart.setTouchEnabled(true);
        chart.setScaleEnabled(false);
    }

    public static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** The charging icon shows only while the battery is charging. */
    public static void setChargingVisibility(View chargingIcon, boolean charging) {
        setVisible(chargingIcon, charging);
    }

    public static void setChargingState(View chargingIcon, boolean charging) {
        setChargingVisibility(chargingIcon, charging);
    }

    /** A row is usable only while the flag allows it; a disabled row ignores taps. */
    public static void updateEnabledState(View view, boolean enabled) {
        if (view != null) {
            view.setEnabled(enabled);
        }
    }

    public static boolean isRtlLayout(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /** Gravity that follows the layout direction of a view. */
    public static class GravityHelper {
        private GravityHelper() {
        }

        /** The gravity of the view's start side: LEFT, or RIGHT in a right-to-left layout. */
        public static int getHorizontalGravity(View view) {
            return view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL ? Gravity.RIGHT : Gravity.LEFT;
        }
    }
}
