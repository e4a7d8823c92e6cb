package com.jaltatia.ipc.ui.playback.model

import com.jaltatia.ipc.bean.PlaybackSearchVideoItemInfo
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * One recorded event of the device's search result. NVR recordings and devices with an image
 * download version keep the media type of the recording as the resource type of its cover.
 */
class PlaybackEventItem(
    val info: PlaybackSearchVideoItemInfo,
    val isNvr: Boolean,
    val imageDownloadVersion: String
) : PlaybackEvent() {
    data class TimeRange(val startTime: Long, val endTime: Long)

    val range = TimeRange(info.startTime, info.endTime)

    override val startTime: String =
        SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(Date(info.startTime * 1000L))
    override val oriStartTime: Long = info.startTime
    override val oriEndTime: Long = info.endTime
    override val isStartTimeInDST: Boolean = info.isStartTimeInDST
    override val itemNum: Int = 1
    override val startHour: String = info.startHour ?: ""
    override val fileId: String = info.fileId ?: ""
    override val mediaTime: Long = info.mediaTime
    override val msgType: Int = info.msgType
    override val resourceType: Int = if (isNvr || imageDownloadVersion.isNotEmpty()) info.mediaType else 2
    override val duration: String = PlaybackTimeFormatter.formatDuration(info.endTime - info.startTime)
    override val types: ArrayList<Int> = arrayListOf(PlaybackEventType.getComForOri(info.type))
}
