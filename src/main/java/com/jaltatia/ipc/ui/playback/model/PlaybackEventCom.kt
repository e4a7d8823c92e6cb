/*
 * Merges a list of playback event items into one event, taking its identity and start fields from
 * the first item and its end time and types from all items. The init block fills the backing
 * fields returned by duration, oriEndTime and types; an empty list leaves every field at its
 * empty, zero or -1 default.
 */
package com.jaltatia.ipc.ui.playback.model

class PlaybackEventCom(val items: ArrayList<PlaybackEventItem>) : PlaybackEvent() {
    private var mDuration: String = ""
    private var mTypes: ArrayList<Int> = ArrayList()
    private var mEndTime: Long = 0L

    // Spans the combined time range of all items and collects their distinct event types
    init {
        if (items.isNotEmpty()) {
            // The start comes from the first item rather than the earliest one, while the end is
            // the largest endTime seen, e.g. items 10–20 and 15–40 give 10 to 40.
            val startTime = items[0].range.startTime
            var endTime = startTime
            val typeList = HashSet<Int>()
            items.forEach {
                if (it.range.endTime > endTime) {
                    endTime = it.range.endTime
                }
                typeList.addAll(it.types)
            }
            // Copying from the HashSet drops duplicate types and gives no fixed order.
            mTypes = ArrayList(typeList)
            mEndTime = endTime
            mDuration = PlaybackTimeFormatter.formatDuration(mEndTime - startTime)
        }
    }

    override val startTime: String = if (items.isNotEmpty()) items[0].startTime else ""
    override val oriStartTime: Long = if (items.isNotEmpty()) items[0].oriStartTime else 0L
    override val isStartTimeInDST: Boolean = if (items.isNotEmpty()) items[0].isStartTimeInDST else false
    override val itemNum: Int = items.size
    override val startHour: String = if (items.isNotEmpty()) items[0].startHour else ""
    override val fileId: String = if (items.isNotEmpty()) items[0].fileId else ""
    override val mediaTime: Long = if (items.isNotEmpty()) items[0].mediaTime else -1L
    override val msgType: Int = if (items.isNotEmpty()) items[0].msgType else -1
    override val resourceType: Int = if (items.isNotEmpty()) items[0].resourceType else -1

    override val duration: String
        get() = mDuration
    override val oriEndTime: Long
        get() = mEndTime
    override val types: ArrayList<Int>
        get() = mTypes

}
