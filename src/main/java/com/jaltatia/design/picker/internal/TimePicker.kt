/*
 * A horizontal row of wheels for a time of day, with a two-item AM/PM wheel that is hidden in the
 * 24-hour mode. Any wheel's selection change calls one method, which reads all the wheels and
 * reports the full time. setTime switches the mode first, so the hour wheel has the right range
 * before the hour, AM/PM, minute and second are selected.
 */
package com.jaltatia.design.picker.internal

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.jaltatia.design.picker.TPWheelView
import com.jaltatia.design.picker.listener.OnTimeSelectedListener
import java.text.DateFormatSymbols
import java.util.Calendar

/**
 * Wheels for hour, minute and second side by side, and in the 12-hour mode one more for AM/PM
 * before them. A change on any wheel reports the whole time to the listener.
 */
open class TimePicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    protected val hourView = TPWheelHourView(context)
    protected val minuteView = TPWheelMinuteView(context)
    protected val secondView = TPWheelSecondView(context)
    protected val amPmView = TPWheelView(context)
    protected var is24Hour = true
        private set
    private var listener: OnTimeSelectedListener? = null

    init {
        orientation = HORIZONTAL
        val amPm = DateFormatSymbols.getInstance().amPmStrings
        // Position 0 is AM and position 1 is PM. This matches the Calendar.AM_PM values that
        // setTime selects by and the position test in notifyTimeSelected.
        amPmView.setData(listOf(amPm[Calendar.AM], amPm[Calendar.PM]))
        for (wheel in listOf(amPmView, hourView, minuteView, secondView)) {
            // A zero width with weight 1 shares the row equally, and a hidden AM/PM wheel gives
            // its share to the others.
            addView(wheel, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            wheel.setOnItemSelectedListener { _, _, _ -> notifyTimeSelected() }
        }
        set24Hour(true)
    }

    private fun notifyTimeSelected() {
        // In the 24-hour mode, isAm still comes from the hidden wheel's position.
        val isAm = amPmView.selectedPosition == 0
        listener?.onTimeSelected(is24Hour, hourView.getSelectedNumber(), minuteView.getSelectedNumber(),
            secondView.getSelectedNumber(), isAm)
    }

    /** Hours run 0..23, or 1..12 with the AM/PM wheel shown. */
    open fun set24Hour(is24Hour: Boolean) {
        this.is24Hour = is24Hour
        // Switching the mode keeps the selected hour only if it fits the new range, so an hour of
        // 15 is not carried into 1..12.
        if (is24Hour) hourView.setNumberRange(0, 23) else hourView.setNumberRange(1, 12)
        amPmView.visibility = if (is24Hour) GONE else VISIBLE
    }

    fun setTime(time: Calendar, is24Hour: Boolean) {
        set24Hour(is24Hour)
        if (is24Hour) {
            hourView.setSelectedNumber(time.get(Calendar.HOUR_OF_DAY))
        } else {
            // Calendar.HOUR gives 0 for 12 o'clock.
            val hour = time.get(Calendar.HOUR)
            // Example: 00:30 in the 12-hour mode gives HOUR 0, which is shown as 12 with AM
            // selected.
            hourView.setSelectedNumber(if (hour == 0) 12 else hour)
            amPmView.setSelectedPosition(time.get(Calendar.AM_PM))
        }
        minuteView.setSelectedNumber(time.get(Calendar.MINUTE))
        secondView.setSelectedNumber(time.get(Calendar.SECOND))
    }

    fun setOnTimeSelectedListener(listener: OnTimeSelectedListener?) {
        this.listener = listener
    }
}
