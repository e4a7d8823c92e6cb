/*
 * A day wheel that follows the chosen year and month. setYearAndMonth resizes its starting 1..31
 * range to the month's real length and keeps the selected day inside it.
 */
package com.jaltatia.design.picker.internal

import android.content.Context
import android.util.AttributeSet
import com.zyyoona7.picker.ex.WheelDayView
import java.util.Calendar

/**
 * A wheel of the days of one month, 1 to 28..31 as setYearAndMonth finds, selected by day.
 */
open class TPWheelDayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TPWheelNumberView(context, attrs, defStyleAttr, 1, 31), WheelDayView {

    /** month runs 1 to 12. A selected day the month lacks becomes its last day. */
    fun setYearAndMonth(year: Int, month: Int) {
        val calendar = Calendar.getInstance()
        // Clearing first means only the year and month set next decide the month length, not
        // leftover fields from the current time.
        calendar.clear()
        calendar.set(year, month - 1, 1)
        val days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        // When the length is unchanged, the wheel and its selection are left alone.
        if (days == itemCount) return
        val day = getSelectedNumber()
        setNumberRange(1, days)
        // Example: with day 31 selected and month 4, there are 30 days, so setNumberRange cannot
        // keep 31 and 30 is selected here.
        if (day > days) setSelectedNumber(days)
    }

    override fun getSelectedDay(): Int = getSelectedNumber()

    fun setSelectedDay(day: Int) = setSelectedNumber(day)
}
