package com.jaltatia.ipc.feature.solar.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Power of one day of a solar device, filled by the native layer (devOnGetSolarDailyPowerInfo):
 * per hour the panel's supply, the load's use and the battery level, with the day's sums and the
 * battery's average.
 */
@Parcelize
class SolarDayData(
    var usagePlane: ArrayList<Int> = ArrayList(),
    var usageLoad: ArrayList<Int> = ArrayList(),
    var usageBattery: ArrayList<Int> = ArrayList(),
    var planeSum: Int = 0,
    var loadSum: Int = 0,
    var batteryAverage: Int = 0
) : Parcelable
