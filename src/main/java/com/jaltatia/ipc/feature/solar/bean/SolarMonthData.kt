package com.jaltatia.ipc.feature.solar.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Power of one month of a solar device, filled by the native layer (devOnGetSolarMonthPowerInfo).
 */
@Parcelize
class SolarMonthData() : Parcelable
