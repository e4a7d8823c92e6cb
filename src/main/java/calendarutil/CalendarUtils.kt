/*
 * Both checks forward to DateUtils.isToday overloads; @JvmStatic lets Java callers use them as
 * plain static methods.
 */
package calendarutil

import date.util.DateUtils
import java.util.Calendar
import java.util.Date

/** Day checks of the solar charts, on the shared date helpers. */
object CalendarUtils {
    @JvmStatic
    fun isToday(calendar: Calendar): Boolean = DateUtils.isToday(calendar)

    @JvmStatic
    fun isDateToday(date: Date): Boolean = DateUtils.isToday(date)
}
