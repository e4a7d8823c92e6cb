/*
 * The common shape of a row in the event playback list, shared by single events and merged runs so
 * that the adapters can bind either one the same way.
 */
package com.jaltatia.ipc.ui.playback.model

/**
 * A row of the event playback list: one recorded event (PlaybackEventItem) or a run of
 * overlapping events shown as one (PlaybackEventCom). Times are in seconds.
 */
abstract class PlaybackEvent {
    /** Start time of day as text. */
    abstract val startTime: String
    /**
     * Raw seconds of the event. A mediaTime of 0 or less makes timeStamp fall back to
     * oriStartTime, so mediaTime 0 with a start of 36000 asks for the cover at 36000.
     */
    abstract val oriStartTime: Long
    abstract val oriEndTime: Long
    abstract val isStartTimeInDST: Boolean
    abstract val itemNum: Int
    abstract val startHour: String
    abstract val fileId: String
    abstract val mediaTime: Long
    abstract val msgType: Int
    abstract val resourceType: Int
    abstract val duration: String
    abstract val types: ArrayList<Int>

    /** Time the cover image is asked for: the media time when the device gave one, else the start. */
    val timeStamp: Long
        get() = if (mediaTime > 0) mediaTime else oriStartTime
}
