/*
 * Extends the base time picker with switches that hide single wheels. Hour visibility is kept in
 * showHour and applied by updateHourVisibility. That method runs again on every change to showHour
 * or to the 24-hour mode, because the am/pm wheel depends on both. Minute and second visibility go
 * straight to their wheels.
 */
package com.jaltatia.design.picker

import android.content.Context
import android.util.AttributeSet
import com.jaltatia.design.picker.internal.TPWheelMinuteView
import com.jaltatia.design.picker.internal.TPWheelSecondView
import com.jaltatia.design.picker.internal.TimePicker
import com.zyyoona7.wheel.WheelView

/**
 * The design library's time picker: a TimePicker whose wheels can each be hidden and reached.
 */
open class TPTimePickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TimePicker(context, attrs, defStyleAttr) {

    /**
     * Stays true unless setShowHour clears it. It is read each time the hour wheels are updated.
     */
    private var showHour = true

    init {
        // The base constructor set the mode before showHour had its value.
        updateHourVisibility()
    }

    /** The hour is read in the current mode: 0..23, or 1..12. */
    fun setTime(hour: Int, minute: Int, second: Int) {
        hourView.setSelectedNumber(hour)
        minuteView.setSelectedNumber(minute)
        secondView.setSelectedNumber(second)
    }

    override fun set24Hour(is24Hour: Boolean) {
        // The base class changes the mode first, so is24Hour already holds the new value when
        // visibility is worked out again.
        super.set24Hour(is24Hour)
        updateHourVisibility()
    }

    fun setShowHour(show: Boolean) {
        showHour = show
        updateHourVisibility()
    }

    private fun updateHourVisibility() {
        hourView.visibility = if (showHour) VISIBLE else GONE
        // Am/pm shows only alongside the hour in 12-hour mode, so hiding the hour hides it too.
        amPmView.visibility = if (showHour && !is24Hour) VISIBLE else GONE
    }

    fun setShowMinute(show: Boolean) {
        minuteView.visibility = if (show) VISIBLE else GONE
    }

    fun setShowSecond(show: Boolean) {
        secondView.visibility = if (show) VISIBLE else GONE
    }

    fun setMinuteMaxTextWidthMeasureType(measureType: WheelView.MeasureType) {
        minuteView.setMaxTextWidthMeasureType(measureType)
    }

    fun setSecondMaxTextWidthMeasureType(measureType: WheelView.MeasureType) {
        secondView.setMaxTextWidthMeasureType(measureType)
    }

    fun getTPWheelMinuteView(): TPWheelMinuteView = minuteView

    fun getTPWheelSecondView(): TPWheelSecondView = secondView
}
