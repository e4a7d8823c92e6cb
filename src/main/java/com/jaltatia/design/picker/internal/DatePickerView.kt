/*
 * Declares what a three-wheel date picker offers: selecting and reading a year, month and day,
 * limiting them with a year range or a min/max date, styling each wheel, and reporting changes
 * through OnDateSelectedListener or a scroll listener. Range setters come in Date and Calendar
 * forms taking the same arguments. The wheels are exposed both as the TP wheel classes and as the
 * wheel library's WheelYearView, WheelMonthView and WheelDayView types.
 */
package com.jaltatia.design.picker.internal

import android.graphics.Typeface
import com.jaltatia.design.picker.listener.OnDateSelectedListener
import com.zyyoona7.picker.ex.WheelDayView
import com.zyyoona7.picker.ex.WheelMonthView
import com.zyyoona7.picker.ex.WheelYearView
import com.zyyoona7.wheel.WheelView
import com.zyyoona7.wheel.formatter.TextFormatter
import com.zyyoona7.wheel.listener.OnScrollChangedListener
import java.util.Calendar
import java.util.Date

/**
 * A date picker of year, month and day wheels. Months run 1 to 12. A min/max date limits what can
 * be selected; overRangeMode tells how the dates outside behave.
 */
interface DatePickerView {
    /**
     * The year-month-day, Date and Calendar setters all choose one day, and getSelectedDate gives
     * that day back as a Date.
     */
    fun setSelectedYmd(year: Int, month: Int, day: Int)
    fun setSelectedDate(date: Date)
    fun setSelectedDate(calendar: Calendar)
    fun getSelectedYear(): Int
    fun getSelectedMonth(): Int
    fun getSelectedDay(): Int
    fun getSelectedDate(): Date

    /** The selected date as yyyy-MM-dd. */
    fun getSelectedDateStr(): String

    fun setYearRange(startYear: Int, endYear: Int)
    /**
     * Each Date setter here has a Calendar twin below; the forms without overRangeMode take only
     * the limits.
     */
    fun setDateRange(minDate: Date, maxDate: Date, overRangeMode: WheelView.OverRangeMode)
    fun setMinMaxDate(minDate: Date, maxDate: Date)
    fun setMaxDate(maxDate: Date, overRangeMode: WheelView.OverRangeMode)
    fun setMaxSelectedDate(maxDate: Date)
    fun setCalendarRange(minCalendar: Calendar, maxCalendar: Calendar, overRangeMode: WheelView.OverRangeMode)
    fun setMinMaxCalendar(minCalendar: Calendar, maxCalendar: Calendar)
    fun setMaxCalendar(maxCalendar: Calendar, overRangeMode: WheelView.OverRangeMode)
    fun setMaxSelectedDate(maxCalendar: Calendar)

    fun setShowYear(isShow: Boolean)
    fun setShowMonth(isShow: Boolean)
    fun setShowDay(isShow: Boolean)
    fun setLeftDateText(yearLeft: CharSequence, monthLeft: CharSequence, dayLeft: CharSequence)
    fun setRightDateText(yearRight: CharSequence, monthRight: CharSequence, dayRight: CharSequence)
    fun setYearTextFormatter(textFormatter: TextFormatter)
    fun setMonthTextFormatter(textFormatter: TextFormatter)
    fun setDayTextFormatter(textFormatter: TextFormatter)
    /**
     * Sets one measure type for all three wheels; the calls after it set the types wheel by wheel.
     */
    fun setMaxTextWidthMeasureType(measureType: WheelView.MeasureType)
    fun setMaxTextWidthMeasureTypes(
        yearType: WheelView.MeasureType,
        monthType: WheelView.MeasureType,
        dayType: WheelView.MeasureType
    )
    fun setYearMaxTextWidthMeasureType(measureType: WheelView.MeasureType)
    fun setMonthMaxTextWidthMeasureType(measureType: WheelView.MeasureType)
    fun setDayMaxTextWidthMeasureType(measureType: WheelView.MeasureType)

    /** With isBoldForSelectedItem the selected items are drawn bold. */
    fun setTypeface(typeface: Typeface, isBoldForSelectedItem: Boolean)

    /**
     * Both listeners accept null.
     */
    fun setOnDateSelectedListener(listener: OnDateSelectedListener?)
    fun setOnScrollChangedListener(listener: OnScrollChangedListener?)

    /**
     * TPWheelYearView, TPWheelMonthView and TPWheelDayView implement WheelYearView, WheelMonthView
     * and WheelDayView, so one wheel object can answer both getters of its kind.
     */
    fun getTPWheelYearView(): TPWheelYearView
    fun getTPWheelMonthView(): TPWheelMonthView
    fun getTPWheelDayView(): TPWheelDayView
    fun getWheelYearView(): WheelYearView
    fun getWheelMonthView(): WheelMonthView
    fun getWheelDayView(): WheelDayView
}
