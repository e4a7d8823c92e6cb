/*
 * Supplies text formatters for the time wheels. Three of them look the item up by its string form
 * in a DstOptions list and show that option's string resource. The fourth writes hours as
 * two-digit times.
 */
package com.jaltatia.ipc.feature.devicesetting.base.picker

import android.content.Context
import com.jaltatia.ipc.ui.dst.DstOption
import com.jaltatia.ipc.ui.dst.DstOptions
import com.zyyoona7.wheel.formatter.TextFormatter
import java.util.Locale

/**
 * Labels of the week time wheels: the Int item is looked up by value in the DstOptions list and
 * shown as its string; an item with no option is shown as the number.
 */
open class DstOptionTextFormatter(private val context: Context, private val options: () -> List<DstOption>) : TextFormatter {
    override fun formatText(item: Any?): String {
        val value = item.toString()
        // The options lambda runs on every call, so the current DstOptions list is used. Matching
        // is by string, so the item 3 matches an option whose value is "3".
        val option = options().firstOrNull { it.value == value } ?: return value
        return context.getString(option.stringRes)
    }
}

class MonthTextFormatter(context: Context) : DstOptionTextFormatter(context, { DstOptions.getInstance().monthOptions })

class WeekTextFormatter(context: Context) : DstOptionTextFormatter(context, { DstOptions.getInstance().weekOptions })

class DayTextFormatter(context: Context) : DstOptionTextFormatter(context, { DstOptions.getInstance().dayOptions })

/** Hours are shown as on the saved rule line, e.g. 7 as "07:00". */
class HourTextFormatter(context: Context) : TextFormatter {
    override fun formatText(item: Any?): String {
        // Example: 7 gives "07:00" and 13 gives "13:00". A non-Int item falls back to its
        // toString, and null gives "null".
        return if (item is Int) String.format(Locale.getDefault(), "%02d:00", item) else item.toString()
    }
}
