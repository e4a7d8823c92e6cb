/*
 * Builds a horizontal date picker from three wheel views inflated from a layout and rearranged as
 * month, day and year. Almost every public setter and getter is forwarded to one DatePickerHelper
 * that is built with this view and the same three wheel instances. Construction runs in a fixed
 * order: inflate, look up the wheels, create the helper, read style attributes (the helper's pass
 * first, then this class's per-wheel overrides), lay the wheels out, then push visibility,
 * formatters, arc directions and width measure types. Text align, outer padding, curtain corners,
 * curtain primary color, formatters and arc direction are written straight onto individual wheels;
 * the remaining settings go through the helper.
 */
package com.jaltatia.design.picker

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.RawRes
import com.google.android.material.theme.overlay.MaterialThemeOverlay
import com.jaltatia.design.picker.internal.DatePickerHelper
import com.jaltatia.design.picker.internal.DatePickerView
import com.jaltatia.design.picker.internal.TPWheelDayView
import com.jaltatia.design.picker.internal.TPWheelMonthView
import com.jaltatia.design.picker.internal.TPWheelYearView
import com.zyyoona7.picker.ex.WheelDayView
import com.zyyoona7.picker.ex.WheelMonthView
import com.zyyoona7.picker.ex.WheelYearView
import com.zyyoona7.wheel.WheelView
import com.zyyoona7.wheel.formatter.SimpleTextFormatter
import com.zyyoona7.wheel.formatter.TextFormatter
import com.jaltatia.vigi.R
import com.zyyoona7.picker.interfaces.WheelPicker
import com.jaltatia.design.picker.listener.OnDateSelectedListener
import com.zyyoona7.wheel.listener.OnScrollChangedListener
import java.util.Calendar
import java.util.Date
import java.util.Locale

open class TPDatePickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.tpDatePickerStyle,
    defStyleRes: Int = R.style.Widget_TPDesign_Picker_DatePicker
) : LinearLayout(
    MaterialThemeOverlay.wrap(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ), attrs, defStyleAttr, defStyleRes
), DatePickerView, WheelPicker {

    /**
     * Found by id in the inflated layout and passed to the helper, so changes made here and
     * changes made through the helper land on the same wheel objects.
     */
    private val wheelYearView: TPWheelYearView
    private val wheelMonthView: TPWheelMonthView
    private val wheelDayView: TPWheelDayView
    /**
     * Must exist before applyAttributes runs, because that method begins by calling into the
     * helper.
     */
    private val datePickerHelper: DatePickerHelper

    /**
     * In this class these flags are read only by init, which passes their values once to
     * setShowYear, setShowMonth and setShowDay; to change visibility later, call those setters
     * instead.
     */
    internal var isShowYear = true
    internal var isShowMonth = true
    internal var isSHowDay = true

    /**
     * In this class it is read only by layoutWheelViews, which init runs once. When true, each
     * wheel gets width 0 plus its weight and LinearLayout splits the free width by weight: with
     * month 2, day 1, year 1 and 400 px free, month gets 200 px and day and year 100 px each. When
     * false, widths wrap content and the weights are ignored.
     */
    internal var widthWeightMode = false
    internal var yearWeight = 1f
    internal var monthWeight = 1f
    internal var dayWeight = 1f

    init {
        // The children are attached to this layout, so the returned view is this layout itself and
        // the lookups below search its children.
        val rootView = View.inflate(getContext(), R.layout.layout_tp_date_picker, this)
        wheelYearView = rootView.findViewById(R.id.wheel_year)
        wheelMonthView = rootView.findViewById(R.id.wheel_month)
        wheelDayView = rootView.findViewById(R.id.wheel_day)
        // Created after the wheels are found, because the helper needs all three, and before
        // applyAttributes, which uses it.
        datePickerHelper = DatePickerHelper(this, wheelYearView, wheelMonthView, wheelDayView)
        // Runs before layout, visibility and formatters, so everything after it starts from
        // attribute-derived values.
        applyAttributes(getContext(), attrs, defStyleAttr, defStyleRes)
        layoutWheelViews(wheelYearView, wheelMonthView, wheelDayView)

        setShowYear(isShowYear)
        setShowMonth(isShowMonth)
        setShowDay(isSHowDay)

        // Assigned after the attribute passes, so these formatters replace any set during
        // applyAttributes. For example, year 987 shows as 0987 and day 5 as 05.
        wheelYearView.textFormatter = SimpleTextFormatter<Int>("%04d")
        wheelMonthView.textFormatter = MonthNameFormatter()
        wheelDayView.textFormatter = SimpleTextFormatter<Int>("%02d")

        // Only the two outer wheels get an arc direction here: month, the first child, bends left
        // and year, the last child, bends right. The day wheel keeps whatever it already had.
        wheelMonthView.setCurvedArcDirection(WheelView.CurvedArcDirection.LEFT)
        wheelYearView.setCurvedArcDirection(WheelView.CurvedArcDirection.RIGHT)
        // Arguments are in year, month, day order, so year and day share one measure type and
        // month gets another.
        setMaxTextWidthMeasureTypes(
            WheelView.MeasureType.SAME_WIDTH_WITH_NUM,
            WheelView.MeasureType.MAX_LENGTH_WITH_NUM,
            WheelView.MeasureType.SAME_WIDTH_WITH_NUM
        )
    }

    /**
     * Sets horizontal orientation and re-adds the three wheels in month, day, year order, whatever
     * order the layout file used.
     */
    private fun layoutWheelViews(
        wheelYearView: TPWheelYearView,
        wheelMonthView: TPWheelMonthView,
        wheelDayView: TPWheelDayView
    ) {
        orientation = HORIZONTAL
        // A zero width is what lets LinearLayout size children by weight; with WRAP_CONTENT the
        // weights below would not control width.
        val weightWidth = if (widthWeightMode) 0 else ViewGroup.LayoutParams.WRAP_CONTENT
        val llp1 = LinearLayout.LayoutParams(weightWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        val llp2 = LinearLayout.LayoutParams(weightWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        val llp3 = LinearLayout.LayoutParams(weightWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Centers wheels of different heights on the same horizontal line.
        llp1.gravity = Gravity.CENTER_VERTICAL
        llp2.gravity = Gravity.CENTER_VERTICAL
        llp3.gravity = Gravity.CENTER_VERTICAL
        if (widthWeightMode) {
            llp1.weight = yearWeight
            llp2.weight = monthWeight
            llp3.weight = dayWeight
        }
        // Detaches the inflated children first, because addView throws for a view that still has a
        // parent.
        removeAllViews()
        // llp2 holds the month params, llp3 the day params and llp1 the year params; the names
        // follow year-month-day order, not the order of adding.
        addView(wheelMonthView, llp2)
        addView(wheelDayView, llp3)
        addView(wheelYearView, llp1)
    }

    /**
     * Makes two passes over the same attributes: the helper applies its shared settings first,
     * then this method sets per-wheel values. Where both passes touch the same wheel property, the
     * value set here is the one that remains.
     */
    private fun applyAttributes(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int,
    ) {
        datePickerHelper.applyAttributes(attrs, defStyleAttr, defStyleRes)
        // Standard resolution: values in the XML tag win over the style from defStyleAttr, which
        // wins over defStyleRes.
        val ta = context.obtainStyledAttributes(
            attrs,
            R.styleable.TPDatePickerView,
            defStyleAttr,
            defStyleRes
        )
        // Each align is set only when its attribute is present, so a missing attribute keeps what
        // the helper pass or the wheel default left; the fallback 1 passed to getInt is never used
        // because of the hasValue check.
        if (ta.hasValue(R.styleable.TPDatePickerView_twvYearTextAlign)) {
            wheelYearView.textAlign = WheelView.Companion.convertTextAlign(
                ta.getInt(R.styleable.TPDatePickerView_twvYearTextAlign, 1)
            )
        }
        if (ta.hasValue(R.styleable.TPDatePickerView_twvMonthTextAlign)) {
            wheelMonthView.textAlign = WheelView.Companion.convertTextAlign(
                ta.getInt(R.styleable.TPDatePickerView_twvMonthTextAlign, 1)
            )
        }
        if (ta.hasValue(R.styleable.TPDatePickerView_twvDayTextAlign)) {
            wheelDayView.textAlign = WheelView.Companion.convertTextAlign(
                ta.getInt(R.styleable.TPDatePickerView_twvDayTextAlign, 1)
            )
        }

        // Padding is applied only to the outer edges, left of month and right of year; the inner
        // sides keep their values.
        if (ta.hasValue(R.styleable.TPDatePickerView_twvMonthTextPaddingLeft)) {
            wheelMonthView.textPaddingLeft = ta.getDimensionPixelSize(
                R.styleable.TPDatePickerView_twvMonthTextPaddingLeft,
                WheelView.Companion.getDefaultTextPadding()
            )
        }
        if (ta.hasValue(R.styleable.TPDatePickerView_twvYearTextPaddingRight)) {
            wheelYearView.textPaddingRight = ta.getDimensionPixelSize(
                R.styleable.TPDatePickerView_twvYearTextPaddingRight,
                WheelView.Companion.getDefaultTextPadding()
            )
        }

        // Only the outer curtain corners are rounded: the month wheel comes first, the year wheel last.
        val isRtl =
            TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL
        // Defaults to 0 when unset and is written in either case. In a left-to-right locale, month
        // rounds top-left and bottom-left while year rounds top-right and bottom-right; in RTL the
        // sides swap. Direction comes from Locale.getDefault() at construction time, not from this
        // view's layoutDirection. The day wheel gets no corner settings.
        val cornerSize = ta.getDimensionPixelSize(R.styleable.TPDatePickerView_tpCurtainCornerSize, 0)
        wheelMonthView.curtainCornerSize = cornerSize
        wheelMonthView.curtainCornerTopLeft = !isRtl
        wheelMonthView.curtainCornerTopRight = isRtl
        wheelMonthView.curtainCornerBottomLeft = !isRtl
        wheelMonthView.curtainCornerBottomRight = isRtl

        wheelYearView.curtainCornerSize = cornerSize
        wheelYearView.curtainCornerTopLeft = isRtl
        wheelYearView.curtainCornerTopRight = !isRtl
        wheelYearView.curtainCornerBottomLeft = isRtl
        wheelYearView.curtainCornerBottomRight = !isRtl

        // Set on month and year only, and only when present; the fallback 0 is never used because
        // of the hasValue check.
        if (ta.hasValue(R.styleable.TPDatePickerView_tpCurtainColor)) {
            val color = ta.getColor(R.styleable.TPDatePickerView_tpCurtainColor, 0)
            wheelMonthView.curtainPrimaryColor = color
            wheelYearView.curtainPrimaryColor = color
        }

        // Must follow the last read from ta, because a TypedArray must not be used after recycle.
        ta.recycle()
        // Runs unconditionally after both attribute passes.
        setAutoFitTextSize(true)
    }

    /**
     * Takes a separate text for each wheel, unlike setRightText, which forwards a single text.
     */
    override fun setRightDateText(
        yearRight: CharSequence,
        monthRight: CharSequence,
        dayRight: CharSequence,
    ) {
        datePickerHelper.setRightDateText(yearRight, monthRight, dayRight)
    }

    override fun setLeftDateText(
        yearLeft: CharSequence,
        monthLeft: CharSequence,
        dayLeft: CharSequence,
    ) {
        datePickerHelper.setLeftDateText(yearLeft, monthLeft, dayLeft)
    }

    /**
     * init calls this with one measure type per wheel; the single-type setMaxTextWidthMeasureType
     * forwards one type instead.
     */
    override fun setMaxTextWidthMeasureTypes(
        yearType: WheelView.MeasureType,
        monthType: WheelView.MeasureType,
        dayType: WheelView.MeasureType,
    ) {
        datePickerHelper.setMaxTextWidthMeasureTypes(yearType, monthType, dayType)
    }

    /**
     * Takes an explicit overRangeMode; setMinMaxCalendar forwards the same bounds without one.
     */
    override fun setCalendarRange(
        minCalendar: Calendar,
        maxCalendar: Calendar,
        overRangeMode: WheelView.OverRangeMode,
    ) {
        datePickerHelper.setCalendarRange(minCalendar, maxCalendar, overRangeMode)
    }

    override fun setSelectedYmd(year: Int, month: Int, day: Int) {
        datePickerHelper.setSelectedYmd(year, month, day)
    }

    override fun setMinMaxDate(minDate: Date, maxDate: Date) {
        datePickerHelper.setMinMaxDate(minDate, maxDate)
    }

    /**
     * Selection is read from the helper, not from any state held in this view.
     */
    override fun getSelectedDate(): Date {
        return datePickerHelper.getSelectedDate()
    }

    override fun getSelectedDateStr(): String {
        return datePickerHelper.getSelectedDateStr()
    }

    override fun getSelectedDay(): Int {
        return datePickerHelper.getSelectedDay()
    }

    override fun getSelectedMonth(): Int {
        return datePickerHelper.getSelectedMonth()
    }

    override fun getSelectedYear(): Int {
        return datePickerHelper.getSelectedYear()
    }

    /**
     * The TP getters and the getWheel getters below both ask the helper, which was given the three
     * wheels found in init.
     */
    override fun getTPWheelDayView(): TPWheelDayView {
        return datePickerHelper.getTPWheelDayView()
    }

    override fun getTPWheelMonthView(): TPWheelMonthView {
        return datePickerHelper.getTPWheelMonthView()
    }

    override fun getTPWheelYearView(): TPWheelYearView {
        return datePickerHelper.getTPWheelYearView()
    }

    override fun getWheelDayView(): WheelDayView {
        return datePickerHelper.getWheelDayView()
    }

    override fun getWheelMonthView(): WheelMonthView {
        return datePickerHelper.getWheelMonthView()
    }

    override fun getWheelYearView(): WheelYearView {
        return datePickerHelper.getWheelYearView()
    }

    /**
     * Date overload; a Calendar overload of the same name appears further down.
     */
    override fun setMaxSelectedDate(maxDate: Date) {
        datePickerHelper.setMaxSelectedDate(maxDate)
    }

    override fun setMaxDate(maxDate: Date, overRangeMode: WheelView.OverRangeMode) {
        datePickerHelper.setMaxDate(maxDate, overRangeMode)
    }

    override fun setMinMaxCalendar(minCalendar: Calendar, maxCalendar: Calendar) {
        datePickerHelper.setMinMaxCalendar(minCalendar, maxCalendar)
    }

    override fun setMaxCalendar(maxCalendar: Calendar, overRangeMode: WheelView.OverRangeMode) {
        datePickerHelper.setMaxCalendar(maxCalendar, overRangeMode)
    }

    /**
     * Two-argument overload; the single-argument setTypeface further down forwards only the
     * typeface.
     */
    override fun setTypeface(typeface: Typeface, isBoldForSelectedItem: Boolean) {
        datePickerHelper.setTypeface(typeface, isBoldForSelectedItem)
    }

    override fun setDateRange(
        minDate: Date,
        maxDate: Date,
        overRangeMode: WheelView.OverRangeMode,
    ) {
        datePickerHelper.setDateRange(minDate, maxDate, overRangeMode)
    }

    override fun setYearRange(startYear: Int, endYear: Int) {
        datePickerHelper.setYearRange(startYear, endYear)
    }

    override fun setAutoFitTextSize(autoFit: Boolean) {
        datePickerHelper.setAutoFitTextSize(autoFit)
    }

    /**
     * Goes through the helper, unlike setCurtainPrimaryColor, which sets the wheels directly.
     */
    override fun setCurtainColor(@ColorInt curtainColor: Int) {
        datePickerHelper.setCurtainColor(curtainColor)
    }

    override fun setCurtainColorRes(@ColorRes curtainColorRes: Int) {
        datePickerHelper.setCurtainColorRes(curtainColorRes)
    }

    /**
     * The only public method here that does not call the helper. It writes the same color to month
     * and year, as applyAttributes does for tpCurtainColor, and leaves the day wheel unchanged.
     */
    fun setCurtainPrimaryColor(@ColorInt curtainPrimaryColor: Int) {
        wheelMonthView.curtainPrimaryColor = curtainPrimaryColor
        wheelYearView.curtainPrimaryColor = curtainPrimaryColor
    }

    override fun setCurved(curved: Boolean) {
        datePickerHelper.setCurved(curved)
    }

    /**
     * init sets arc directions on the month and year wheels directly, not through this method.
     */
    override fun setCurvedArcDirection(direction: WheelView.CurvedArcDirection) {
        datePickerHelper.setCurvedArcDirection(direction)
    }

    override fun setCurvedArcDirectionFactor(factor: Float) {
        datePickerHelper.setCurvedArcDirectionFactor(factor)
    }

    override fun setCyclic(isCyclic: Boolean) {
        datePickerHelper.setCyclic(isCyclic)
    }

    override fun setDayMaxTextWidthMeasureType(measureType: WheelView.MeasureType) {
        datePickerHelper.setDayMaxTextWidthMeasureType(measureType)
    }

    override fun setDayTextFormatter(textFormatter: TextFormatter) {
        datePickerHelper.setDayTextFormatter(textFormatter)
    }

    override fun setDividerCap(cap: Paint.Cap) {
        datePickerHelper.setDividerCap(cap)
    }

    override fun setDividerColor(@ColorInt dividerColor: Int) {
        datePickerHelper.setDividerColor(dividerColor)
    }

    override fun setDividerColorRes(@ColorRes dividerColorRes: Int) {
        datePickerHelper.setDividerColorRes(dividerColorRes)
    }

    /**
     * Int overloads like this one take pixels; the Float overloads near the end of the class take
     * dp or sp.
     */
    override fun setDividerHeight(dividerHeightPx: Int) {
        datePickerHelper.setDividerHeight(dividerHeightPx)
    }

    override fun setDividerOffsetY(offsetYPx: Int) {
        datePickerHelper.setDividerOffsetY(offsetYPx)
    }

    override fun setDividerType(dividerType: WheelView.DividerType) {
        datePickerHelper.setDividerType(dividerType)
    }

    override fun setLeftText(text: CharSequence) {
        datePickerHelper.setLeftText(text)
    }

    override fun setLeftTextColor(@ColorInt color: Int) {
        datePickerHelper.setLeftTextColor(color)
    }

    override fun setLeftTextColorRes(@ColorRes colorRes: Int) {
        datePickerHelper.setLeftTextColorRes(colorRes)
    }

    override fun setLeftTextGravity(gravity: Int) {
        datePickerHelper.setLeftTextGravity(gravity)
    }

    override fun setLeftTextMarginRight(marginRightPx: Int) {
        datePickerHelper.setLeftTextMarginRight(marginRightPx)
    }

    override fun setLeftTextSize(textSizePx: Int) {
        datePickerHelper.setLeftTextSize(textSizePx)
    }

    override fun setLineSpacing(lineSpacingPx: Int) {
        datePickerHelper.setLineSpacing(lineSpacingPx)
    }

    /**
     * Calendar counterpart of the Date overload of setMaxSelectedDate.
     */
    override fun setMaxSelectedDate(maxCalendar: Calendar) {
        datePickerHelper.setMaxSelectedDate(maxCalendar)
    }

    override fun setMaxTextWidthMeasureType(measureType: WheelView.MeasureType) {
        datePickerHelper.setMaxTextWidthMeasureType(measureType)
    }

    override fun setMinTextSize(minTextSizePx: Int) {
        datePickerHelper.setMinTextSize(minTextSizePx)
    }

    override fun setMonthMaxTextWidthMeasureType(measureType: WheelView.MeasureType) {
        datePickerHelper.setMonthMaxTextWidthMeasureType(measureType)
    }

    override fun setMonthTextFormatter(textFormatter: TextFormatter) {
        datePickerHelper.setMonthTextFormatter(textFormatter)
    }

    override fun setNormalTextColor(@ColorInt textColor: Int) {
        datePickerHelper.setNormalTextColor(textColor)
    }

    override fun setNormalTextColorRes(@ColorRes textColorRes: Int) {
        datePickerHelper.setNormalTextColorRes(textColorRes)
    }

    /**
     * Passing null is forwarded to the helper as is.
     */
    override fun setOnDateSelectedListener(listener: OnDateSelectedListener?) {
        datePickerHelper.setOnDateSelectedListener(listener)
    }

    override fun setOnScrollChangedListener(listener: OnScrollChangedListener?) {
        datePickerHelper.setOnScrollChangedListener(listener)
    }

    override fun setRefractRatio(ratio: Float) {
        datePickerHelper.setRefractRatio(ratio)
    }

    override fun setResetSelectedPosition(reset: Boolean) {
        datePickerHelper.setResetSelectedPosition(reset)
    }

    override fun setRightText(text: CharSequence) {
        datePickerHelper.setRightText(text)
    }

    override fun setRightTextColor(@ColorInt color: Int) {
        datePickerHelper.setRightTextColor(color)
    }

    override fun setRightTextColorRes(@ColorRes colorRes: Int) {
        datePickerHelper.setRightTextColorRes(colorRes)
    }

    override fun setRightTextGravity(gravity: Int) {
        datePickerHelper.setRightTextGravity(gravity)
    }

    override fun setRightTextMarginLeft(marginLeftPx: Int) {
        datePickerHelper.setRightTextMarginLeft(marginLeftPx)
    }

    override fun setRightTextSize(textSizePx: Int) {
        datePickerHelper.setRightTextSize(textSizePx)
    }

    override fun setSelectedDate(date: Date) {
        datePickerHelper.setSelectedDate(date)
    }

    override fun setSelectedTextColor(@ColorInt textColor: Int) {
        datePickerHelper.setSelectedTextColor(textColor)
    }

    override fun setSelectedTextColorRes(@ColorRes textColorRes: Int) {
        datePickerHelper.setSelectedTextColorRes(textColorRes)
    }

    override fun setShowCurtain(showCurtain: Boolean) {
        datePickerHelper.setShowCurtain(showCurtain)
    }

    /**
     * init calls this and its year and month siblings once with the flag fields.
     */
    override fun setShowDay(isShow: Boolean) {
        datePickerHelper.setShowDay(isShow)
    }

    override fun setShowDivider(showDivider: Boolean) {
        datePickerHelper.setShowDivider(showDivider)
    }

    override fun setShowMonth(isShow: Boolean) {
        datePickerHelper.setShowMonth(isShow)
    }

    override fun setShowYear(isShow: Boolean) {
        datePickerHelper.setShowYear(isShow)
    }

    override fun setSoundEffect(soundEffect: Boolean) {
        datePickerHelper.setSoundEffect(soundEffect)
    }

    override fun setSoundResource(@RawRes soundRes: Int) {
        datePickerHelper.setSoundResource(soundRes)
    }

    override fun setSoundVolume(playVolume: Float) {
        datePickerHelper.setSoundVolume(playVolume)
    }

    override fun setTextAlign(textAlign: Paint.Align) {
        datePickerHelper.setTextAlign(textAlign)
    }

    /**
     * Forwards a single padding value; setTextPaddingLeft and setTextPaddingRight forward one side
     * each.
     */
    override fun setTextPadding(paddingPx: Int) {
        datePickerHelper.setTextPadding(paddingPx)
    }

    override fun setTextPaddingLeft(textPaddingLeftPx: Int) {
        datePickerHelper.setTextPaddingLeft(textPaddingLeftPx)
    }

    override fun setTextPaddingRight(textPaddingRightPx: Int) {
        datePickerHelper.setTextPaddingRight(textPaddingRightPx)
    }

    override fun setTextSize(textSizePx: Int) {
        datePickerHelper.setTextSize(textSizePx)
    }

    override fun setTypeface(typeface: Typeface) {
        datePickerHelper.setTypeface(typeface)
    }

    override fun setVisibleItems(visibleItems: Int) {
        datePickerHelper.setVisibleItems(visibleItems)
    }

    override fun setWheelDividerPadding(paddingPx: Int) {
        datePickerHelper.setWheelDividerPadding(paddingPx)
    }

    override fun setYearMaxTextWidthMeasureType(measureType: WheelView.MeasureType) {
        datePickerHelper.setYearMaxTextWidthMeasureType(measureType)
    }

    override fun setYearTextFormatter(textFormatter: TextFormatter) {
        datePickerHelper.setYearTextFormatter(textFormatter)
    }

    /**
     * Kotlin picks the overload from the argument type. setDividerHeight(2) reaches the Int
     * overload as 2 pixels, while setDividerHeight(2f) reaches this one as 2 dp, so a stray f
     * suffix changes the unit.
     */
    override fun setDividerHeight(dividerHeightDp: Float) {
        datePickerHelper.setDividerHeight(dividerHeightDp)
    }

    override fun setDividerOffsetY(offsetYDp: Float) {
        datePickerHelper.setDividerOffsetY(offsetYDp)
    }

    override fun setLeftTextMarginRight(marginRightDp: Float) {
        datePickerHelper.setLeftTextMarginRight(marginRightDp)
    }

    /**
     * Float text sizes are in sp, while the Int overload takes pixels.
     */
    override fun setLeftTextSize(textSizeSp: Float) {
        datePickerHelper.setLeftTextSize(textSizeSp)
    }

    override fun setLineSpacing(lineSpacingDp: Float) {
        datePickerHelper.setLineSpacing(lineSpacingDp)
    }

    override fun setMinTextSize(minTextSizeSp: Float) {
        datePickerHelper.setMinTextSize(minTextSizeSp)
    }

    override fun setRightTextMarginLeft(marginLeftDp: Float) {
        datePickerHelper.setRightTextMarginLeft(marginLeftDp)
    }

    override fun setRightTextSize(textSizeSp: Float) {
        datePickerHelper.setRightTextSize(textSizeSp)
    }

    /**
     * Calendar counterpart of setSelectedDate(Date).
     */
    override fun setSelectedDate(calendar: Calendar) {
        datePickerHelper.setSelectedDate(calendar)
    }

    override fun setTextPadding(paddingDp: Float) {
        datePickerHelper.setTextPadding(paddingDp)
    }

    override fun setTextPaddingLeft(textPaddingLeftDp: Float) {
        datePickerHelper.setTextPaddingLeft(textPaddingLeftDp)
    }

    override fun setTextPaddingRight(textPaddingRightDp: Float) {
        datePickerHelper.setTextPaddingRight(textPaddingRightDp)
    }

    override fun setTextSize(textSizeSp: Float) {
        datePickerHelper.setTextSize(textSizeSp)
    }

    /**
     * Float dp counterpart of the Int pixel setWheelDividerPadding.
     */
    override fun setWheelDividerPadding(paddingDp: Float) {
        datePickerHelper.setWheelDividerPadding(paddingDp)
    }
}
