/*
 * Keeps three date wheels consistent and presents them as one picker. The helper listens to every
 * wheel. A user change runs onDateChanged, which applies the min/max limits to year, then month,
 * then day, refits the day wheel to the selected month, and reports year, month, day and Date to
 * the listener. Programmatic setters raise isAdjusting while they move wheels, so the wheels' own
 * selection reports are ignored and the date is handled once at the end. Months are 1-based here
 * and are converted to and from Calendar's 0-based months.
 */
package com.jaltatia.design.picker.internal

import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.RawRes
import com.jaltatia.design.picker.TPDatePickerView
import com.jaltatia.design.picker.listener.OnDateSelectedListener
import com.jaltatia.vigi.R
import com.zyyoona7.picker.ex.WheelDayView
import com.zyyoona7.picker.ex.WheelMonthView
import com.zyyoona7.picker.ex.WheelYearView
import com.zyyoona7.picker.interfaces.WheelPicker
import com.zyyoona7.wheel.WheelView
import com.zyyoona7.wheel.adapter.ArrayWheelAdapter
import com.zyyoona7.wheel.formatter.TextFormatter
import com.zyyoona7.wheel.listener.OnItemSelectedListener
import com.zyyoona7.wheel.listener.OnScrollChangedListener
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Drives the year, month and day wheels of a date picker as one. Styling setters go to all three
 * wheels. A change on any wheel refits the day wheel to the selected month, re-applies the min/max
 * date to the month and day wheels, and then reports the whole date.
 */
class DatePickerHelper(
    private val datePickerView: TPDatePickerView,
    private val wheelYearView: TPWheelYearView,
    private val wheelMonthView: TPWheelMonthView,
    private val wheelDayView: TPWheelDayView
) : OnItemSelectedListener, OnScrollChangedListener, DatePickerView, WheelPicker {

    /**
     * Year, month and day, in that order. Every shared setter forwards through this list.
     */
    private val wheels = listOf(wheelYearView, wheelMonthView, wheelDayView)
    /**
     * Null leaves that end open. Both fields hold clones, so a caller who changes its Calendar
     * later does not move the limit.
     */
    private var minCalendar: Calendar? = null
    private var maxCalendar: Calendar? = null
    /**
     * Reused by the overloads that take no mode and by the range resets in setSelectedYmd.
     */
    private var overRangeMode = WheelView.OverRangeMode.NORMAL
    private var onDateSelectedListener: OnDateSelectedListener? = null
    private var onScrollChangedListener: OnScrollChangedListener? = null

    /** True while the helper moves wheels itself, so their reports are not handled one by one. */
    private var isAdjusting = false

    init {
        // The helper itself hears every wheel, so all selections and scroll events pass through
        // the overrides below.
        wheels.forEach {
            it.setOnItemSelectedListener(this)
            it.setOnScrollChangedListener(this)
        }
        // The wheels start on today rather than on their first items.
        setSelectedDate(Calendar.getInstance())
    }

    /** The wheel settings shared by all three wheels; unset colors keep the wheels' own. */
    fun applyAttributes(attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        // Inline attributes win over defStyleAttr, which wins over defStyleRes. The defaults are 5
        // visible items and the wheel library's own text size and padding.
        val ta = datePickerView.context.obtainStyledAttributes(
            attrs, R.styleable.DatePickerView, defStyleAttr, defStyleRes
        )
        setVisibleItems(ta.getInt(R.styleable.DatePickerView_twvVisibleItems, 5))
        setTextSize(
            ta.getDimensionPixelSize(R.styleable.DatePickerView_twvTextSize, WheelView.Companion.getDefaultTextSize())
        )
        setTextAlign(WheelView.Companion.convertTextAlign(ta.getInt(R.styleable.DatePickerView_twvTextAlign, 1)))
        setTextPaddingLeft(
            ta.getDimensionPixelSize(
                R.styleable.DatePickerView_twvTextPaddingLeft, WheelView.Companion.getDefaultTextPadding()
            )
        )
        setTextPaddingRight(
            ta.getDimensionPixelSize(
                R.styleable.DatePickerView_twvTextPaddingRight, WheelView.Companion.getDefaultTextPadding()
            )
        )
        if (ta.hasValue(R.styleable.DatePickerView_twvNormalTextColor)) {
            setNormalTextColor(ta.getColor(R.styleable.DatePickerView_twvNormalTextColor, 0))
        }
        if (ta.hasValue(R.styleable.DatePickerView_twvSelectedTextColor)) {
            setSelectedTextColor(ta.getColor(R.styleable.DatePickerView_twvSelectedTextColor, 0))
        }
        setAutoFitTextSize(ta.getBoolean(R.styleable.DatePickerView_twvAutoFitTextSize, false))
        setShowCurtain(ta.getBoolean(R.styleable.DatePickerView_twvShowCurtain, false))
        if (ta.hasValue(R.styleable.DatePickerView_twvCurtainColor)) {
            setCurtainColor(ta.getColor(R.styleable.DatePickerView_twvCurtainColor, 0))
        }
        ta.recycle()
    }

    override fun onItemSelected(wheelView: WheelView, adapter: ArrayWheelAdapter<*>, position: Int) {
        // Wheel moves caused by the helper's own setters are skipped; those setters report once
        // when they finish.
        if (isAdjusting) return
        onDateChanged()
    }

    override fun onScrollStateChanged(wheelView: WheelView, state: Int) {
        // Scroll events are only forwarded, with no date work. With no listener they are dropped.
        onScrollChangedListener?.onScrollStateChanged(wheelView, state)
    }

    override fun onScrollOffsetChanged(wheelView: WheelView, scrollOffsetY: Int) {
        onScrollChangedListener?.onScrollOffsetChanged(wheelView, scrollOffsetY)
    }

    private fun onDateChanged() {
        // The limits run before the report, so the listener sees the date after any clamping and
        // day refit.
        applyDateLimits()
        // The month passed on is 1-based, as getSelectedMonth returns it.
        onDateSelectedListener?.onDateSelected(
            datePickerView, getSelectedYear(), getSelectedMonth(), getSelectedDay(), getSelectedDate()
        )
    }

    /**
     * The year wheel is limited to the min..max years. The month wheel is limited only in the min
     * or max year, and the day wheel only in the min or max month; -1 leaves an end open.
     */
    private fun applyDateLimits() {
        // Set so that selection changes caused by the range and refit calls below do not re-enter
        // onDateChanged.
        isAdjusting = true
        val min = minCalendar
        val max = maxCalendar
        // The year limits are wheel indexes looked up from the year values. Without a bound, that
        // end is -1.
        wheelYearView.setSelectableRange(
            min?.let { wheelYearView.indexOf(it.get(Calendar.YEAR)) } ?: -1,
            max?.let { wheelYearView.indexOf(it.get(Calendar.YEAR)) } ?: -1,
            overRangeMode
        )
        // Read after the year limit, so the month and day checks use the year as it now stands.
        val year = getSelectedYear()
        val inMinYear = min != null && min.get(Calendar.YEAR) == year
        val inMaxYear = max != null && max.get(Calendar.YEAR) == year
        // Calendar.MONTH is 0-based and serves directly as the month wheel index. A min whose
        // MONTH is 2 gives start index 2 only while the min's year is selected, and no start limit
        // in any later year.
        wheelMonthView.setSelectableRange(
            if (inMinYear) min!!.get(Calendar.MONTH) else -1,
            if (inMaxYear) max!!.get(Calendar.MONTH) else -1,
            overRangeMode
        )
        val month = getSelectedMonth()
        // The day wheel is refit to the selected year and month before its limit is applied, so
        // its item count matches that month, such as 29 for a leap-year February.
        wheelDayView.setYearAndMonth(year, month)
        // The day limit applies only in the bound month. With a min of MONTH 2 and DAY_OF_MONTH
        // 15, and month 3 selected in that year, 2 + 1 == 3 holds and the start index is 15 - 1 =
        // 14.
        wheelDayView.setSelectableRange(
            if (inMinYear && min!!.get(Calendar.MONTH) + 1 == month) min.get(Calendar.DAY_OF_MONTH) - 1 else -1,
            if (inMaxYear && max!!.get(Calendar.MONTH) + 1 == month) max.get(Calendar.DAY_OF_MONTH) - 1 else -1,
            overRangeMode
        )
        isAdjusting = false
    }

    private fun calendarOf(date: Date): Calendar = Calendar.getInstance().apply { time = date }

    override fun setSelectedYmd(year: Int, month: Int, day: Int) {
        // Month is 1-based here. Raising the guard keeps each wheel move below from running
        // onDateChanged on a half-set date.
        isAdjusting = true
        // The month and day limits of the previous year and month must not clamp the new date;
        // applyDateLimits sets those of the new one.
        wheelMonthView.setSelectableRange(-1, -1, overRangeMode)
        wheelDayView.setSelectableRange(-1, -1, overRangeMode)
        // Year first, then month, so that the day is chosen last within the right month.
        wheelYearView.setSelectedYear(year)
        wheelMonthView.setSelectedMonth(month)
        // The day wheel must hold that month's days before the day is looked up in it.
        wheelDayView.setYearAndMonth(year, month)
        wheelDayView.setSelectedDay(day)
        isAdjusting = false
        // One report for the whole new date, made after the guard is cleared. It also applies the
        // limits of the new year and month.
        onDateChanged()
    }

    override fun setSelectedDate(date: Date) = setSelectedDate(calendarOf(date))

    /**
     * Converts Calendar's 0-based month, so a Calendar set in January passes month 1.
     */
    override fun setSelectedDate(calendar: Calendar) = setSelectedYmd(
        calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)
    )

    override fun getSelectedYear(): Int = wheelYearView.getSelectedYear()

    override fun getSelectedMonth(): Int = wheelMonthView.getSelectedMonth()

    override fun getSelectedDay(): Int = wheelDayView.getSelectedDay()

    /**
     * clear() zeroes the time fields, so the Date is local midnight of the selected day. The month
     * goes back to 0-based: year y, month 2, day 29 becomes set(y, 1, 29).
     */
    override fun getSelectedDate(): Date {
        val calendar = Calendar.getInstance()
        calendar.clear()
        calendar.set(getSelectedYear(), getSelectedMonth() - 1, getSelectedDay())
        return calendar.time
    }

    /**
     * Locale.ROOT keeps ASCII digits whatever the default locale is. Year 7, month 3, day 5 gives
     * 0007-03-05.
     */
    override fun getSelectedDateStr(): String =
        String.format(Locale.ROOT, "%04d-%02d-%02d", getSelectedYear(), getSelectedMonth(), getSelectedDay())

    override fun setYearRange(startYear: Int, endYear: Int) {
        // Changing the year list may move the selected year. The guard holds that back until the
        // single report afterwards.
        isAdjusting = true
        wheelYearView.setYearRange(startYear, endYear)
        isAdjusting = false
        onDateChanged()
    }

    override fun setCalendarRange(minCalendar: Calendar, maxCalendar: Calendar, overRangeMode: WheelView.OverRangeMode) {
        // The new mode replaces the old one for all later calls, including the overloads that take
        // no mode.
        this.minCalendar = minCalendar.clone() as Calendar
        this.maxCalendar = maxCalendar.clone() as Calendar
        this.overRangeMode = overRangeMode
        // Applies the limits to the current selection at once and reports the date, which may have
        // been clamped.
        onDateChanged()
    }

    override fun setMinMaxCalendar(minCalendar: Calendar, maxCalendar: Calendar) =
        setCalendarRange(minCalendar, maxCalendar, overRangeMode)

    /** Only the max changes; a min set before stays. */
    override fun setMaxCalendar(maxCalendar: Calendar, overRangeMode: WheelView.OverRangeMode) {
        this.maxCalendar = maxCalendar.clone() as Calendar
        this.overRangeMode = overRangeMode
        onDateChanged()
    }

    override fun setMaxSelectedDate(maxCalendar: Calendar) = setMaxCalendar(maxCalendar, overRangeMode)

    override fun setDateRange(minDate: Date, maxDate: Date, overRangeMode: WheelView.OverRangeMode) =
        setCalendarRange(calendarOf(minDate), calendarOf(maxDate), overRangeMode)

    override fun setMinMaxDate(minDate: Date, maxDate: Date) = setDateRange(minDate, maxDate, overRangeMode)

    override fun setMaxDate(maxDate: Date, overRangeMode: WheelView.OverRangeMode) =
        setMaxCalendar(calendarOf(maxDate), overRangeMode)

    override fun setMaxSelectedDate(maxDate: Date) = setMaxDate(maxDate, overRangeMode)

    override fun setShowYear(isShow: Boolean) {
        // This changes visibility only. A hidden wheel keeps its value, and the reported date
        // still includes it.
        wheelYearView.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    override fun setShowMonth(isShow: Boolean) {
        wheelMonthView.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    override fun setShowDay(isShow: Boolean) {
        wheelDayView.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    override fun setLeftDateText(yearLeft: CharSequence, monthLeft: CharSequence, dayLeft: CharSequence) {
        // Sets a separate text on each wheel, unlike setLeftText, which puts one text on all
        // three.
        wheelYearView.setLeftText(yearLeft)
        wheelMonthView.setLeftText(monthLeft)
        wheelDayView.setLeftText(dayLeft)
    }

    override fun setRightDateText(yearRight: CharSequence, monthRight: CharSequence, dayRight: CharSequence) {
        wheelYearView.setRightText(yearRight)
        wheelMonthView.setRightText(monthRight)
        wheelDayView.setRightText(dayRight)
    }

    /**
     * Formatters are set per wheel, since each wheel shows different values.
     */
    override fun setYearTextFormatter(textFormatter: TextFormatter) = wheelYearView.setTextFormatter(textFormatter)

    override fun setMonthTextFormatter(textFormatter: TextFormatter) = wheelMonthView.setTextFormatter(textFormatter)

    override fun setDayTextFormatter(textFormatter: TextFormatter) = wheelDayView.setTextFormatter(textFormatter)

    override fun setMaxTextWidthMeasureType(measureType: WheelView.MeasureType) =
        setMaxTextWidthMeasureTypes(measureType, measureType, measureType)

    override fun setMaxTextWidthMeasureTypes(
        yearType: WheelView.MeasureType,
        monthType: WheelView.MeasureType,
        dayType: WheelView.MeasureType
    ) {
        wheelYearView.setMaxTextWidthMeasureType(yearType)
        wheelMonthView.setMaxTextWidthMeasureType(monthType)
        wheelDayView.setMaxTextWidthMeasureType(dayType)
    }

    override fun setYearMaxTextWidthMeasureType(measureType: WheelView.MeasureType) =
        wheelYearView.setMaxTextWidthMeasureType(measureType)

    override fun setMonthMaxTextWidthMeasureType(measureType: WheelView.MeasureType) =
        wheelMonthView.setMaxTextWidthMeasureType(measureType)

    override fun setDayMaxTextWidthMeasureType(measureType: WheelView.MeasureType) =
        wheelDayView.setMaxTextWidthMeasureType(measureType)

    override fun setTypeface(typeface: Typeface, isBoldForSelectedItem: Boolean) =
        wheels.forEach { it.setTypeface(typeface, isBoldForSelectedItem) }

    override fun setOnDateSelectedListener(listener: OnDateSelectedListener?) {
        // Replaces the previous listener, and null stops date reports. It is set only after
        // construction, so the report from the init block never reaches it.
        onDateSelectedListener = listener
    }

    override fun setOnScrollChangedListener(listener: OnScrollChangedListener?) {
        onScrollChangedListener = listener
    }

    /**
     * Each wheel has two getters: these return it as the design subclass and the three below
     * return it as the library's base type. Both give the same object.
     */
    override fun getTPWheelYearView(): TPWheelYearView = wheelYearView

    override fun getTPWheelMonthView(): TPWheelMonthView = wheelMonthView

    override fun getTPWheelDayView(): TPWheelDayView = wheelDayView

    override fun getWheelYearView(): WheelYearView = wheelYearView

    override fun getWheelMonthView(): WheelMonthView = wheelMonthView

    override fun getWheelDayView(): WheelDayView = wheelDayView

    // The wheel settings below go to all three wheels alike.

    override fun setVisibleItems(visibleItems: Int) = wheels.forEach { it.setVisibleItems(visibleItems) }

    override fun setResetSelectedPosition(resetSelectedPosition: Boolean) =
        wheels.forEach { it.setResetSelectedPosition(resetSelectedPosition) }

    override fun setCyclic(cyclic: Boolean) = wheels.forEach { it.setCyclic(cyclic) }

    override fun setAutoFitTextSize(autoFitTextSize: Boolean) = wheels.forEach { it.setAutoFitTextSize(autoFitTextSize) }

    /**
     * Int overloads take pixels and Float overloads take sp or dp, as the parameter names say: a
     * call with 14 picks the pixel version and 14f picks the sp version.
     */
    override fun setTextSize(textSizePx: Int) = wheels.forEach { it.setTextSize(textSizePx) }

    override fun setTextSize(textSizeSp: Float) = wheels.forEach { it.setTextSize(textSizeSp) }

    override fun setMinTextSize(minTextSizePx: Int) = wheels.forEach { it.setMinTextSize(minTextSizePx) }

    override fun setMinTextSize(minTextSizeSp: Float) = wheels.forEach { it.setMinTextSize(minTextSizeSp) }

    /**
     * applyAttributes also sets this from twvTextAlign, and a later call replaces that value.
     */
    override fun setTextAlign(textAlign: Paint.Align) = wheels.forEach { it.setTextAlign(textAlign) }

    override fun setTextPadding(textPaddingPx: Int) = wheels.forEach { it.setTextPadding(textPaddingPx) }

    override fun setTextPadding(textPaddingDp: Float) = wheels.forEach { it.setTextPadding(textPaddingDp) }

    override fun setTextPaddingLeft(textPaddingLeftPx: Int) = wheels.forEach { it.setTextPaddingLeft(textPaddingLeftPx) }

    override fun setTextPaddingLeft(textPaddingLeftDp: Float) =
        wheels.forEach { it.setTextPaddingLeft(textPaddingLeftDp) }

    override fun setTextPaddingRight(textPaddingRightPx: Int) =
        wheels.forEach { it.setTextPaddingRight(textPaddingRightPx) }

    override fun setTextPaddingRight(textPaddingRightDp: Float) =
        wheels.forEach { it.setTextPaddingRight(textPaddingRightDp) }

    override fun setLineSpacing(lineSpacingPx: Int) = wheels.forEach { it.setLineSpacing(lineSpacingPx) }

    override fun setLineSpacing(lineSpacingDp: Float) = wheels.forEach { it.setLineSpacing(lineSpacingDp) }

    override fun setNormalTextColor(@ColorInt color: Int) = wheels.forEach { it.setNormalTextColor(color) }

    override fun setNormalTextColorRes(@ColorRes colorRes: Int) = wheels.forEach { it.setNormalTextColorRes(colorRes) }

    override fun setSelectedTextColor(@ColorInt color: Int) = wheels.forEach { it.setSelectedTextColor(color) }

    override fun setSelectedTextColorRes(@ColorRes colorRes: Int) =
        wheels.forEach { it.setSelectedTextColorRes(colorRes) }

    override fun setTypeface(typeface: Typeface) = wheels.forEach { it.setTypeface(typeface) }

    override fun setLeftText(text: CharSequence) = wheels.forEach { it.setLeftText(text) }

    override fun setLeftTextSize(textSizePx: Int) = wheels.forEach { it.setLeftTextSize(textSizePx) }

    override fun setLeftTextSize(textSizeSp: Float) = wheels.forEach { it.setLeftTextSize(textSizeSp) }

    override fun setLeftTextColor(@ColorInt color: Int) = wheels.forEach { it.setLeftTextColor(color) }

    override fun setLeftTextColorRes(@ColorRes colorRes: Int) = wheels.forEach { it.setLeftTextColorRes(colorRes) }

    override fun setLeftTextMarginRight(marginRightPx: Int) = wheels.forEach { it.setLeftTextMarginRight(marginRightPx) }

    override fun setLeftTextMarginRight(marginRightDp: Float) =
        wheels.forEach { it.setLeftTextMarginRight(marginRightDp) }

    override fun setLeftTextGravity(gravity: Int) = wheels.forEach { it.setLeftTextGravity(gravity) }

    override fun setRightText(text: CharSequence) = wheels.forEach { it.setRightText(text) }

    override fun setRightTextSize(textSizePx: Int) = wheels.forEach { it.setRightTextSize(textSizePx) }

    override fun setRightTextSize(textSizeSp: Float) = wheels.forEach { it.setRightTextSize(textSizeSp) }

    override fun setRightTextColor(@ColorInt color: Int) = wheels.forEach { it.setRightTextColor(color) }

    override fun setRightTextColorRes(@ColorRes colorRes: Int) = wheels.forEach { it.setRightTextColorRes(colorRes) }

    override fun setRightTextMarginLeft(marginLeftPx: Int) = wheels.forEach { it.setRightTextMarginLeft(marginLeftPx) }

    override fun setRightTextMarginLeft(marginLeftDp: Float) = wheels.forEach { it.setRightTextMarginLeft(marginLeftDp) }

    override fun setRightTextGravity(gravity: Int) = wheels.forEach { it.setRightTextGravity(gravity) }

    override fun setShowDivider(showDivider: Boolean) = wheels.forEach { it.setShowDivider(showDivider) }

    override fun setDividerType(dividerType: WheelView.DividerType) = wheels.forEach { it.setDividerType(dividerType) }

    override fun setDividerColor(@ColorInt color: Int) = wheels.forEach { it.setDividerColor(color) }

    override fun setDividerColorRes(@ColorRes colorRes: Int) = wheels.forEach { it.setDividerColorRes(colorRes) }

    override fun setDividerHeight(dividerHeightPx: Int) = wheels.forEach { it.setDividerHeight(dividerHeightPx) }

    override fun setDividerHeight(dividerHeightDp: Float) = wheels.forEach { it.setDividerHeight(dividerHeightDp) }

    override fun setDividerCap(cap: Paint.Cap) = wheels.forEach { it.setDividerCap(cap) }

    override fun setDividerOffsetY(offsetYPx: Int) = wheels.forEach { it.setDividerOffsetY(offsetYPx) }

    override fun setDividerOffsetY(offsetYDp: Float) = wheels.forEach { it.setDividerOffsetY(offsetYDp) }

    override fun setWheelDividerPadding(paddingPx: Int) = wheels.forEach { it.setWheelDividerPadding(paddingPx) }

    override fun setWheelDividerPadding(paddingDp: Float) = wheels.forEach { it.setWheelDividerPadding(paddingDp) }

    /**
     * applyAttributes also calls this and setCurtainColor, so a later call here overrides the XML
     * values.
     */
    override fun setShowCurtain(showCurtain: Boolean) = wheels.forEach { it.setShowCurtain(showCurtain) }

    override fun setCurtainColor(@ColorInt color: Int) = wheels.forEach { it.setCurtainColor(color) }

    override fun setCurtainColorRes(@ColorRes colorRes: Int) = wheels.forEach { it.setCurtainColorRes(colorRes) }

    override fun setCurved(curved: Boolean) = wheels.forEach { it.setCurved(curved) }

    override fun setCurvedArcDirection(direction: WheelView.CurvedArcDirection) =
        wheels.forEach { it.setCurvedArcDirection(direction) }

    override fun setCurvedArcDirectionFactor(factor: Float) = wheels.forEach { it.setCurvedArcDirectionFactor(factor) }

    override fun setRefractRatio(ratio: Float) = wheels.forEach { it.setRefractRatio(ratio) }

    override fun setSoundEffect(soundEffect: Boolean) = wheels.forEach { it.setSoundEffect(soundEffect) }

    /**
     * applyAttributes sets no sound values, so the wheels keep their own until the sound setters
     * are called.
     */
    override fun setSoundResource(@RawRes soundResource: Int) = wheels.forEach { it.setSoundResource(soundResource) }

    override fun setSoundVolume(soundVolume: Float) = wheels.forEach { it.setSoundVolume(soundVolume) }
}
