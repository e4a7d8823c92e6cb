/*
 * Provides playback display helpers: an event label, a checked background colour resource, and
 * clock-style text for a count of seconds.
 */
package com.jaltatia.ipc.ui.playback.model

import com.jaltatia.vigi.R

object PlaybackTimeFormatter {

    fun getLabel(eventType: Int): String {
        return "测试-监测"
    }

    fun getCheckedBgColor(eventType: Int): Int {
        return R.color.record_plan_custom_timing_checked_bg
    }

    // mm:ss, or HH:mm:ss once the hour part (wrapped at 24) is non-zero
    fun formatDuration(second: Long): String {
        val s = second % 60
        val m = (second / 60) % 60
        val h = (second / 3600) % 24
        // For 3725 seconds, h=1, m=2 and s=5 give "01:02:05". For 86465 seconds, h wraps to 0, so
        // the result is "01:05".
        return if (h == 0L) {
            String.format("%02d:%02d", m, s)
        } else {
            String.format("%02d:%02d:%02d", h, m, s)
        }
    }
}
