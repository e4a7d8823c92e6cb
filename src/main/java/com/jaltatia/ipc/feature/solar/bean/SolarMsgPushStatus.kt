package com.jaltatia.ipc.feature.solar.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Whether a solar device pushes its alarm messages to the app.
 */
@Parcelize
data class SolarMsgPushStatus(var isMsgPushOn: Boolean = false) : Parcelable
