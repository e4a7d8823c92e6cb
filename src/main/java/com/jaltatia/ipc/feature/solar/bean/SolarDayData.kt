package com.jaltatia.ipc.feature.solar.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Power of one day of a solar device, filled by the native layer (devOnGetSolarDailyPowerInfo).
 */
@Parcelize
class SolarDayData() : Parcelable
