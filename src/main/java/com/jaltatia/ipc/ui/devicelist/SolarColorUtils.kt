package com.jaltatia.ipc.ui.devicelist

import androidx.annotation.ColorRes
import com.jaltatia.ipc.feature.solar.widget.SolarStatusExceptionView
import com.jaltatia.vigi.R

/**
 * Colours of a solar device's remaining charge in the device lists: a charge at or below the
 * low-battery level of [SolarStatusExceptionView] reads red, any other green.
 */
class SolarColorUtils {
    companion object {
        @ColorRes
        fun getPowerColorRes(eleNum: Int): Int =
            if (eleNum <= SolarStatusExceptionView.LOW_BATTERY_LEVEL) R.color.red else R.color.green
    }
}
