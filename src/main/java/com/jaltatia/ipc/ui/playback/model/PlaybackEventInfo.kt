package com.jaltatia.ipc.ui.playback.model

/** Name and icon of an event type. */
data class PlaybackEventInfo(val nameRes: Int, val iconRes: Int)
