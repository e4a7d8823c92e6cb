/*
 * Formats a 1-based wheel month number as the full month name in the default locale.
 */
package com.jaltatia.design.picker

import com.zyyoona7.wheel.formatter.SimpleTextFormatter
import java.util.Calendar
import java.util.Locale

class MonthNameFormatter : SimpleTextFormatter<Int>("%s") {
    override fun text(monthOfYear: Int): Any {
        // month is indexed from 0 so subtract 1
        val cal = Calendar.getInstance()
        cal[Calendar.MONTH] = monthOfYear - 1
        // Day 1 stops a current day such as 31 from rolling a shorter month forward.
        cal[Calendar.DAY_OF_MONTH] = 1
        return cal.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault())
    }
}
