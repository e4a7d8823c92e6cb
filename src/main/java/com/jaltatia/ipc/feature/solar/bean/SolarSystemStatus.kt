/*
 * Holds a solar battery report, with eleNum set to -1 until the device has reported.
 */
package com.jaltatia.ipc.feature.solar.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Battery state of a solar device as the device reports it: eleNum is the remaining charge in
 * percent, -1 while no report has arrived.
 */
@Parcelize
data class SolarSystemStatus(var eleNum: Int = -1, var isCharging: Boolean = false) : Parcelable {
    /**
     * 0 counts as reported, so an empty battery at 0 percent gives true.
     */
    fun isNotEmpty(): Boolean = eleNum >= 0
}
