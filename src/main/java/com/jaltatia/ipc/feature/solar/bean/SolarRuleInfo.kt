/*
 * Holds one solar power schedule rule as a parcelable value and formats its times for display.
 * Start and end are minutes after midnight, which the hour and minute getters split into the parts
 * that the three time-string methods format in 24-hour or 12-hour style, following the device
 * setting. The end-time methods add a next-day suffix when the end does not come after the start,
 * and the powered state is kept as the string "on" or "off".
 */
package com.jaltatia.ipc.feature.solar.bean

import android.content.Context
import android.os.Parcelable
import android.text.TextUtils
import android.text.format.DateFormat
import androidx.annotation.StringRes
import com.jaltatia.vigi.R
import kotlinx.parcelize.Parcelize

@Parcelize
data class SolarRuleInfo(var startTime: Int = 0, var endTime: Int = 0, var ruleEnable: Int = 0, var name: String, var poweredStatus: String): Parcelable {

    companion object {
        @StringRes
        private const val TIME_LABEL_AM = R.string.system_time_am
        @StringRes
        private const val TIME_LABEL_PM = R.string.system_time_pm
        @StringRes
        private const val TIME_NEXT_DAY_SUFFIX = R.string.share_setting_time_second_day_suffix

    }
    /**
     * Integer division and remainder split minutes after midnight, so startTime 615 gives hour 10
     * and minute 15.
     */
    val startHour: Int
        get() {
            return startTime / 60
        }

    val startMin: Int
        get() {
            return startTime % 60
        }

    val endHour: Int
        get() {
            return endTime/ 60
        }


    val endMin: Int
        get() {
            return endTime % 60
        }

    fun getStartTimeString(context: Context): String{
        var timeText = if (DateFormat.is24HourFormat(context)) {
            context.getString(R.string.share_detail_info_time_string_format, startHour, startMin)
        } else {
            val am: String = context.getString(TIME_LABEL_AM).uppercase()
            val pm: String = context.getString(TIME_LABEL_PM).uppercase()
            // Maps hours 0 to 23 onto 1 to 12, so 0 gives 12, 12 gives 12 and 13 gives 1, while AM
            // or PM is still chosen from the 24-hour value.
            val hour: Int = (startHour + 11) % 12 + 1
            if (startHour >= 12) {
                context.getString(R.string.share_detail_info_time_string_format, hour, startMin) + " " + pm
            } else {
                context.getString(R.string.share_detail_info_time_string_format, hour, startMin) + " " + am
            }
        }
        return timeText
    }

    fun getEndTimeString(context: Context): String{
        var timeText = if (DateFormat.is24HourFormat(context)) {
            context.getString(R.string.share_detail_info_time_string_format, endHour, endMin)
        } else {
            val am: String = context.getString(TIME_LABEL_AM).uppercase()
            val pm: String = context.getString(TIME_LABEL_PM).uppercase()
            val hour: Int = (endHour + 11) % 12 + 1
            if (endHour >= 12) {
                context.getString(R.string.share_detail_info_time_string_format, hour, endMin) + " " + pm
            } else {
                context.getString(R.string. share_detail_info_time_string_format, hour, endMin) + " " + am
            }
        }
        // An end not after the start lies on the next day
        if((startHour shl 6) + startMin >= (endHour shl 6) + endMin){
            timeText += " " + context.getString(R.string.share_setting_time_second_day_suffix)
        }
        return timeText
    }

    /**
     * Same output as getEndTimeString, except the next-day suffix comes from a different string
     * resource and is joined without a space.
     */
    fun getEndTimeStringWithBracket(context: Context): String{
        val timeText = if (DateFormat.is24HourFormat(context)) {
            context.getString(R.string.share_detail_info_time_string_format, endHour, endMin)
        } else {
            val am: String = context.getString(TIME_LABEL_AM).uppercase()
            val pm: String = context.getString(TIME_LABEL_PM).uppercase()
            val hour: Int = (endHour + 11) % 12 + 1
            if (endHour >= 12) {
                context.getString(R.string.share_detail_info_time_string_format, hour, endMin) + " " + pm
            } else {
                context.getString(R.string. share_detail_info_time_string_format, hour, endMin) + " " + am
            }
        }
        // Hour times 64 plus minute keeps the same order as minutes after midnight because minutes
        // stay below 64. For example, a 22:00 start gives 1408 against 384 for a 06:00 end, so the
        // suffix is added, and an end equal to the start also counts as the next day.
        return if((startHour shl 6) + startMin >= (endHour shl 6) + endMin){
            timeText + context.getString(R.string. cloud_service_nvr_time_next_day_suffix)
        } else{
            timeText
        }
    }

    /**
     * Equal start and end are exactly the case that the end-time methods also mark as next day.
     */
    fun isStartSameToEnd():Boolean{
        return startTime == endTime
    }

    /**
     * Only the value 1 counts as enabled, and any other number reads as disabled.
     */
    fun isRuleEnable():Boolean{
        return ruleEnable == 1
    }

    fun switchPoweredStatus(on:Boolean){
        poweredStatus = if (on) "on" else "off"
    }

    /**
     * The comparison is exact and case-sensitive, so "off", "ON" or an empty string all read as
     * unpowered.
     */
    fun isPowered(): Boolean{
        return TextUtils.equals(poweredStatus, "on")
    }

    /**
     * Uses only its arguments and not the rule: an empty time yields an empty string, an empty
     * timezone yields the time alone, and otherwise the timezone is appended in parentheses with
     * no space.
     */
    fun getTimeWithTimezone(time: String ,timezone: String):String{
        var timeWithTimezone = ""
        if(TextUtils.isEmpty(time)){
            return timeWithTimezone
        }
        if(TextUtils.isEmpty(timezone)){
            return time
        } else{
            return "$time($timezone)"
        }
    }
}
