/*
 * Stateless helpers in a companion object: a colour resource for a charge level, a text for a
 * power figure, and the upper bound of the chart axis.
 */
package com.jaltatia.ipc.ui.devicelist

import androidx.annotation.ColorRes
import com.jaltatia.ipc.feature.solar.widget.SolarStatusExceptionView
import com.jaltatia.vigi.R

/**
 * Colours of a solar device's remaining charge in the device lists: a charge at or below the
 * low-battery level of [SolarStatusExceptionView] reads red, any other green. Also the power
 * figures of the solar charts.
 */
class SolarColorUtils {
    companion object {
        @ColorRes
        fun getPowerColorRes(eleNum: Int): Int =
            if (eleNum <= SolarStatusExceptionView.LOW_BATTERY_LEVEL) R.color.red else R.color.green

        /** A power figure with up to two decimals, and its unit when asked. */
        fun formatPowerValue(value: Float, withUnit: Boolean): String {
            // DecimalFormat drops trailing zeros, rounds half-even and uses the default locale's
            // separator: 3.456f gives "3.46" and 2f gives "2".
            val number = java.text.DecimalFormat("0.##").format(value)
            return if (withUnit) "$number W·h" else number
        }

        /** The charts' top: the highest value of both series (plotted per thousand), up to the next step. */
        fun getAxisMaximum(first: List<Int>, second: List<Int>, step: Float): Float {
            val highest = (first + second).maxOrNull()?.div(1000f) ?: 0f
            // E.g. series [1500, 3200] and [800] with step 2: the highest value is 3.2, ceil(1.6)
            // is 2, so the top is 4.0. Empty series still give one step.
            return maxOf(1, kotlin.math.ceil(highest / step).toInt()) * step
        }
    }
}
