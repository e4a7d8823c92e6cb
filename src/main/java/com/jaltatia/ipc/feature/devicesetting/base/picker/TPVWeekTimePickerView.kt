/*
 * Builds a horizontal picker of four wheels for month, week of month, weekday and hour, and reads
 * and writes a DstTimeBean through it. Construction inflates the layout, takes the four wheels,
 * wraps them in a WeekTimePicker helper, applies styled attributes, then re-adds the wheels with
 * new layout params and sets their formatters, arc directions and width measuring. After
 * construction the helper holds selection, time and listener handling, and nearly every public
 * method forwards to it unchanged. The view itself keeps only the wheel references and the layout
 * weights.
 */
package com.jaltatia.ipc.feature.devicesetting.base.picker

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.RawRes
import com.google.android.material.theme.overlay.MaterialThemeOverlay
import com.jaltatia.design.picker.internal.TPWheelMonthView
import com.jaltatia.ipc.AppResources
import com.jaltatia.ipc.bean.DstTimeBean
import com.jaltatia.ipc.feature.devicesetting.base.list.TPVWheelHourView
import com.jaltatia.ipc.feature.devicesetting.base.list.TPWheelMonthWeekView
import com.jaltatia.ipc.feature.devicesetting.base.list.TPWheelWeekDayView
import com.jaltatia.ipc.ui.dst.DstOptions
import com.jaltatia.vigi.R
import com.zyyoona7.wheel.WheelView
import app.weektime.WeekTimePicker
import app.weektime.WeekTimePickerApi
import app.weektime.WeekTimeSelectedListener
import kotlin.jvm.JvmOverloads
import com.zyyoona7.picker.interfaces.WheelPicker
import com.zyyoona7.wheel.listener.OnScrollChangedListener
import java.util.Locale

open class TPVWeekTimePickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.weekTimePickerViewStyle,
    defStyleRes: Int = R.style.Widget_Picker_WeekTime
): LinearLayout(MaterialThemeOverlay.wrap(context, attrs, defStyleAttr, defStyleRes), attrs, defStyleAttr, defStyleRes),
    WheelPicker, WeekTimePickerApi {

    /**
     * Read only by layoutWheelViews, which runs once from init. Property initializers run before
     * init, so this is false at that point, and assigning it later does not rebuild the layout.
     */
    internal var widthWeightMode: Boolean = false
    /**
     * Used as LinearLayout weights only in weight mode. For example, 2, 1, 1, 1 gives the month
     * wheel 2/5 of the width and each other wheel 1/5.
     */
    internal var monthWeight: Float = 1.0f
    internal var weekWeight: Float = 1.0f
    internal var dayWeight: Float = 1.0f
    internal var hourWeight: Float = 1.0f

    /**
     * Assigned in init from the inflated layout. The same instances are passed to
     * weekTimePickerHelper, so direct changes here and changes made through the helper act on the
     * same wheels.
     */
    private val wheelMonthView: TPWheelMonthView
    private var wheelMonthWeekView: TPWheelMonthWeekView
    private var wheelWeekDayView: TPWheelWeekDayView
    private var wheelHourView: TPVWheelHourView
    /**
     * Coordinates the four wheels. Most public methods delegate to it, and it must exist before
     * initAttributes runs.
     */
    private val weekTimePickerHelper: WeekTimePicker

    init {
        // With this as the root, View.inflate attaches the layout's children to this view and
        // returns this view. The findViewById calls below therefore search this view's own
        // children.
        val rootView = View.inflate(getContext(), R.layout.tpds_picker_week_time_view, this)
        wheelMonthView = rootView.findViewById(R.id.wheel_month)
        wheelMonthWeekView = rootView.findViewById(R.id.wheel_week)
        wheelWeekDayView = rootView.findViewById(R.id.wheel_day)
        wheelHourView = rootView.findViewById(R.id.wheel_hour)
        // Created before initAttributes because that method calls loadAttributes and
        // setAutoFitTextSize on the helper.
        weekTimePickerHelper = WeekTimePicker(this, wheelMonthView, wheelMonthWeekView, wheelWeekDayView, wheelHourView)
        initAttributes(getContext(), attrs, defStyleAttr, defStyleRes)
        // Runs after the attributes are read, so the weight fields hold their initial values when
        // the params are built.
        layoutWheelViews(wheelMonthView, wheelMonthWeekView, wheelWeekDayView, wheelHourView)

        // DstOptions is initialised with this view's context on every construction, before the
        // formatters are attached.
        DstOptions.getInstance().init(getContext())

        // Each wheel gets its own formatter, built from the same context, which turns its item
        // values into display text.
        wheelMonthView.setTextFormatter(MonthTextFormatter(getContext()))
        wheelMonthWeekView.setTextFormatter(WeekTextFormatter(getContext()))
        wheelWeekDayView.setTextFormatter(DayTextFormatter(getContext()))
        wheelHourView.setTextFormatter(HourTextFormatter(getContext()))

        // Only the outer wheels get an arc direction: month curves to the left and hour to the
        // right. The week and day wheels keep the direction they already had.
        wheelMonthView.curvedArcDirection = WheelView.CurvedArcDirection.LEFT
        wheelHourView.curvedArcDirection = WheelView.CurvedArcDirection.RIGHT
        // Month, weekday and hour all use SAME_WIDTH_WITH_NUM; the week-of-month wheel, second in
        // argument order, uses MAX_LENGTH_WITH_NUM.
        val measureType = WheelView.MeasureType.SAME_WIDTH_WITH_NUM
        this.setMaxTextWidthMeasureTypes(
            measureType,
            WheelView.MeasureType.MAX_LENGTH_WITH_NUM,
            measureType,
            measureType
        )
    }

    private fun layoutWheelViews(wheelMonthView: TPWheelMonthView, wheelMonthWeekView: TPWheelMonthWeekView, wheelWeekDayView: TPWheelWeekDayView, wheelHourView: TPVWheelHourView) {

        orientation = HORIZONTAL
        // In weight mode the width is 0 so that the weights share the space
        val size = if (widthWeightMode) 0 else LayoutParams.WRAP_CONTENT
        // Each wheel needs its own params object. Sharing one object would give all four wheels
        // the same weight.
        val paramsOne = LayoutParams(size, LayoutParams.WRAP_CONTENT)
        val paramsTwo = LayoutParams(size, LayoutParams.WRAP_CONTENT)
        val paramsThree = LayoutParams(size, LayoutParams.WRAP_CONTENT)
        val paramsFour = LayoutParams(size, LayoutParams.WRAP_CONTENT)
        paramsOne.gravity = Gravity.CENTER_VERTICAL
        paramsTwo.gravity = Gravity.CENTER_VERTICAL
        paramsThree.gravity = Gravity.CENTER_VERTICAL
        paramsFour.gravity = Gravity.CENTER_VERTICAL
        // Outside weight mode the weight stays 0, so each wheel keeps its WRAP_CONTENT width.
        if (widthWeightMode) {
            paramsOne.weight = monthWeight
            paramsTwo.weight = weekWeight
            paramsThree.weight = dayWeight
            paramsFour.weight = hourWeight
        }
        // Clears every child, including anything else the layout inflated, so that the new params
        // take effect. The wheels are then re-added in the order month, week, day, hour, which
        // sets their left-to-right order.
        removeAllViews()
        addView(wheelMonthView, paramsOne)
        addView(wheelMonthWeekView, paramsTwo)
        addView(wheelWeekDayView, paramsThree)
        addView(wheelHourView, paramsFour)
    }

    private fun initAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        // The helper reads its own attributes first. The four values below are then applied to
        // individual wheels directly.
        weekTimePickerHelper.loadAttributes(attrs, defStyleAttr, defStyleRes)
        // defStyleAttr and defStyleRes supply defaults from the theme or style when the XML gives
        // no value. Values are read by index 0 to 3 of this styleable.
        val typedArray = context.obtainStyledAttributes(attrs, AppResources.CoverStyleable.TPVWeekTimePickerView, defStyleAttr, defStyleRes)
        // index 2: text padding left of the month wheel
        if (typedArray.hasValue(2)) {
            // Only the month wheel gets a left text padding, and only when the attribute is
            // present; otherwise the wheel keeps its own padding.
            wheelMonthView.setTextPaddingLeft(typedArray.getDimensionPixelSize(2, WheelView.Companion.getDefaultTextPadding()))
        }
        // index 3: text padding right of the hour wheel
        if (typedArray.hasValue(3)) {
            // Only the hour wheel, the rightmost one, gets a right text padding from the
            // attributes.
            wheelHourView.setTextPaddingRight(typedArray.getDimensionPixelSize(3, WheelView.Companion.getDefaultTextPadding()))
        }

        // Direction comes from the default locale, not from this view's resolved layoutDirection.
        val isAppCompatRTL = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL
        // index 1: curtain corner size
        val curtainCornerSize = typedArray.getDimensionPixelSize(1, 0)
        wheelMonthView.curtainCornerSize = curtainCornerSize
        // The same pattern is applied to all four wheels. In a left-to-right locale the top-left
        // and bottom-left curtain corners are set and the right ones cleared; in a right-to-left
        // locale it is the reverse.
        wheelMonthView.curtainCornerTopLeft = !isAppCompatRTL
        wheelMonthView.curtainCornerTopRight = isAppCompatRTL
        wheelMonthView.curtainCornerBottomLeft = !isAppCompatRTL
        wheelMonthView.curtainCornerBottomRight = isAppCompatRTL
        wheelMonthWeekView.curtainCornerSize = curtainCornerSize
        wheelMonthWeekView.curtainCornerTopLeft = !isAppCompatRTL
        wheelMonthWeekView.curtainCornerTopRight = isAppCompatRTL
        wheelMonthWeekView.curtainCornerBottomLeft = !isAppCompatRTL
        wheelMonthWeekView.curtainCornerBottomRight = isAppCompatRTL
        wheelWeekDayView.curtainCornerSize = curtainCornerSize
        wheelWeekDayView.curtainCornerTopLeft = !isAppCompatRTL
        wheelWeekDayView.curtainCornerTopRight = isAppCompatRTL
        wheelWeekDayView.curtainCornerBottomLeft = !isAppCompatRTL
        wheelWeekDayView.curtainCornerBottomRight = isAppCompatRTL
        wheelHourView.curtainCornerSize = curtainCornerSize
        wheelHourView.curtainCornerTopLeft = !isAppCompatRTL
        wheelHourView.curtainCornerTopRight = isAppCompatRTL
        wheelHourView.curtainCornerBottomLeft = !isAppCompatRTL
        wheelHourView.curtainCornerBottomRight = isAppCompatRTL
        // index 0: curtain color
        if (typedArray.hasValue(0)) {
            @ColorInt val curtainColor = typedArray.getColor(0, Color.TRANSPARENT)
            wheelMonthView.curtainPrimaryColor = curtainColor
            wheelMonthWeekView.curtainPrimaryColor = curtainColor
            wheelWeekDayView.curtainPrimaryColor = curtainColor
            wheelHourView.curtainPrimaryColor = curtainColor
        }

        // The array is recycled once all four indices have been read, so no read may be added
        // after this call.
        typedArray.recycle()
        // Auto-fit text size is turned on regardless of the attributes and after the helper has
        // loaded its own.
        setAutoFitTextSize(true)
    }

    /**
     * Writes to the wheels directly rather than through the helper. Arguments go in wheel order:
     * month, week of month, weekday, hour.
     */
    fun setMaxTextWidthMeasureTypes(monthType: WheelView.MeasureType, monthWeekType: WheelView.MeasureType, weekDayType: WheelView.MeasureType, hourType: WheelView.MeasureType) {
        wheelMonthView?.setMaxTextWidthMeasureType(monthType)
        wheelMonthWeekView?.setMaxTextWidthMeasureType(monthWeekType)
        wheelWeekDayView?.setMaxTextWidthMeasureType(weekDayType)
        wheelHourView?.setMaxTextWidthMeasureType(hourType)
    }

    /**
     * All selection getters return what the helper reports from its current wheel positions.
     */
    override fun getSelectedWeekTimeStr(): String {
        return weekTimePickerHelper.getSelectedWeekTimeStr()
    }

    override fun getSelectedMonth(): Int {
        return weekTimePickerHelper.getSelectedMonth()
    }

    override fun getSelectedWeek(): Int {
        return weekTimePickerHelper.getSelectedWeek()
    }

    override fun getSelectedHour(): Int {
        return weekTimePickerHelper.getSelectedHour()
    }

    override fun getSelectedDay(): Int {
        return weekTimePickerHelper.getSelectedDay()
    }

    /**
     * The helper receives the DstTimeBean and positions the wheels from it.
     */
    override fun setTime(time: DstTimeBean) {
        weekTimePickerHelper.setTime(time)
    }

    /**
     * Null is passed through to the helper unchanged.
     */
    override fun setOnWeekTimeSelectedListener(listener: WeekTimeSelectedListener?) {
        weekTimePickerHelper.setOnWeekTimeSelectedListener(listener)
    }

    /**
     * This is not an override, and it forwards to the helper method named
     * setScrollChangedListener.
     */
    fun setOnScrollChangedListener(listener: OnScrollChangedListener?) {
        weekTimePickerHelper.setScrollChangedListener(listener)
    }

    /**
     * Returns the helper's reference, which is the same month wheel instance this view holds.
     */
    override fun getTPWheelMonthView(): TPWheelMonthView {
        return weekTimePickerHelper.getTPWheelMonthView()
    }

    override fun getTPWheelMonthWeekView(): TPWheelMonthWeekView {
        return weekTimePickerHelper.getTPWheelMonthWeekView()
    }

    override fun getTPWheelWeekDayView(): TPWheelWeekDayView {
        return weekTimePickerHelper.getTPWheelWeekDayView()
    }

    override fun getTPVWheelHourView(): TPVWheelHourView {
        return weekTimePickerHelper.getTPVWheelHourView()
    }

    /**
     * Also called once from initAttributes with true. The styling setters from here to the end
     * forward their arguments to the helper unchanged.
     */
    override fun setAutoFitTextSize(autoFit: Boolean) {
        weekTimePickerHelper.setAutoFitTextSize(autoFit)
    }

    override fun setCurtainColor(@ColorInt curtainColor: Int) {
        weekTimePickerHelper.setCurtainColor(curtainColor)
    }

    override fun setCurtainColorRes(@ColorRes curtainColorRes: Int) {
        weekTimePickerHelper.setCurtainColorRes(curtainColorRes)
    }

    override fun setCurvedArcDirection(direction: WheelView.CurvedArcDirection) {
        weekTimePickerHelper.setCurvedArcDirection(direction)
    }

    override fun setCurvedArcDirectionFactor(factor: Float) {
        weekTimePickerHelper.setCurvedArcDirectionFactor(factor)
    }

    override fun setCurved(curved: Boolean) {
        weekTimePickerHelper.setCurved(curved)
    }

    override fun setCyclic(isCyclic: Boolean) {
        weekTimePickerHelper.setCyclic(isCyclic)
    }

    override fun setDividerCap(cap: Paint.Cap) {
        weekTimePickerHelper.setDividerCap(cap)
    }

    override fun setDividerColor(@ColorInt dividerColor: Int) {
        weekTimePickerHelper.setDividerColor(dividerColor)
    }

    override fun setDividerColorRes(@ColorRes dividerColorRes: Int) {
        weekTimePickerHelper.setDividerColorRes(dividerColorRes)
    }

    override fun setDividerType(dividerType: WheelView.DividerType) {
        weekTimePickerHelper.setDividerType(dividerType)
    }

    override fun setLeftText(text: CharSequence) {
        weekTimePickerHelper.setLeftText(text)
    }

    override fun setLeftTextColor(@ColorInt color: Int) {
        weekTimePickerHelper.setLeftTextColor(color)
    }

    override fun setLeftTextColorRes(@ColorRes colorRes: Int) {
        weekTimePickerHelper.setLeftTextColorRes(colorRes)
    }

    override fun setLeftTextGravity(gravity: Int) {
        weekTimePickerHelper.setLeftTextGravity(gravity)
    }

    override fun setNormalTextColor(@ColorInt textColor: Int) {
        weekTimePickerHelper.setNormalTextColor(textColor)
    }

    override fun setNormalTextColorRes(@ColorRes textColorRes: Int) {
        weekTimePickerHelper.setNormalTextColorRes(textColorRes)
    }

    override fun setRightText(text: CharSequence) {
        weekTimePickerHelper.setRightText(text)
    }

    override fun setRightTextColor(@ColorInt color: Int) {
        weekTimePickerHelper.setRightTextColor(color)
    }

    override fun setRightTextColorRes(@ColorRes colorRes: Int) {
        weekTimePickerHelper.setRightTextColorRes(colorRes)
    }

    override fun setRightTextGravity(gravity: Int) {
        weekTimePickerHelper.setRightTextGravity(gravity)
    }

    override fun setTextAlign(textAlign: Paint.Align) {
        weekTimePickerHelper.setTextAlign(textAlign)
    }

    override fun setSelectedTextColor(@ColorInt textColor: Int) {
        weekTimePickerHelper.setSelectedTextColor(textColor)
    }

    override fun setSelectedTextColorRes(@ColorRes textColorRes: Int) {
        weekTimePickerHelper.setSelectedTextColorRes(textColorRes)
    }

    /**
     * This is not an override. The bold flag is passed to the helper's applyTypeface together with
     * the typeface.
     */
    fun setSelectedTypeface(typeface: Typeface, isBoldForSelectedItem: Boolean) {
        weekTimePickerHelper.applyTypeface(typeface, isBoldForSelectedItem)
    }

    override fun setShowCurtain(showCurtain: Boolean) {
        weekTimePickerHelper.setShowCurtain(showCurtain)
    }

    override fun setShowDivider(showDivider: Boolean) {
        weekTimePickerHelper.setShowDivider(showDivider)
    }

    override fun setSoundEffect(soundEffect: Boolean) {
        weekTimePickerHelper.setSoundEffect(soundEffect)
    }

    override fun setSoundResource(@RawRes soundRes: Int) {
        weekTimePickerHelper.setSoundResource(soundRes)
    }

    override fun setSoundVolume(playVolume: Float) {
        weekTimePickerHelper.setSoundVolume(playVolume)
    }

    override fun setRefractRatio(ratio: Float) {
        weekTimePickerHelper.setRefractRatio(ratio)
    }

    override fun setResetSelectedPosition(reset: Boolean) {
        weekTimePickerHelper.setResetSelectedPosition(reset)
    }

    override fun setVisibleItems(visibleItems: Int) {
        weekTimePickerHelper.setVisibleItems(visibleItems)
    }

    /**
     * This differs from setSelectedTypeface, which goes through applyTypeface with a bold flag.
     */
    override fun setTypeface(typeface: Typeface) {
        weekTimePickerHelper.setTypeface(typeface)
    }

    /**
     * The Int overload takes pixels and the Float overload takes dp. Kotlin chooses by argument
     * type, so setDividerHeight(2) takes the Int path and setDividerHeight(2f) takes the Float
     * path.
     */
    override fun setDividerHeight(dividerHeightPx: Int) {
        weekTimePickerHelper.setDividerHeight(dividerHeightPx)
    }

    override fun setDividerHeight(dividerHeightDp: Float) {
        weekTimePickerHelper.setDividerHeight(dividerHeightDp)
    }

    override fun setDividerOffsetY(offsetYPx: Int) {
        weekTimePickerHelper.setDividerOffsetY(offsetYPx)
    }

    override fun setDividerOffsetY(offsetYDp: Float) {
        weekTimePickerHelper.setDividerOffsetY(offsetYDp)
    }

    override fun setLeftTextMarginRight(marginRightPx: Int) {
        weekTimePickerHelper.setLeftTextMarginRight(marginRightPx)
    }

    override fun setLeftTextMarginRight(marginRightDp: Float) {
        weekTimePickerHelper.setLeftTextMarginRight(marginRightDp)
    }

    /**
     * Int means pixels and Float means sp. Calling with 14 instead of 14f therefore asks for a
     * 14-pixel size.
     */
    override fun setLeftTextSize(textSizePx: Int) {
        weekTimePickerHelper.setLeftTextSize(textSizePx)
    }

    override fun setLeftTextSize(textSizeSp: Float) {
        weekTimePickerHelper.setLeftTextSize(textSizeSp)
    }

    override fun setLineSpacing(lineSpacingPx: Int) {
        weekTimePickerHelper.setLineSpacing(lineSpacingPx)
    }

    override fun setLineSpacing(lineSpacingDp: Float) {
        weekTimePickerHelper.setLineSpacing(lineSpacingDp)
    }

    /**
     * The same Int-pixel and Float-sp split applies here, through the helper.
     */
    override fun setMinTextSize(minTextSizePx: Int) {
        weekTimePickerHelper.setMinTextSize(minTextSizePx)
    }

    override fun setMinTextSize(minTextSizeSp: Float) {
        weekTimePickerHelper.setMinTextSize(minTextSizeSp)
    }

    override fun setRightTextMarginLeft(marginLeftPx: Int) {
        weekTimePickerHelper.setRightTextMarginLeft(marginLeftPx)
    }

    override fun setRightTextMarginLeft(marginLeftDp: Float) {
        weekTimePickerHelper.setRightTextMarginLeft(marginLeftDp)
    }

    override fun setRightTextSize(textSizePx: Int) {
        weekTimePickerHelper.setRightTextSize(textSizePx)
    }

    override fun setRightTextSize(textSizeSp: Float) {
        weekTimePickerHelper.setRightTextSize(textSizeSp)
    }

    /**
     * This padding goes to the helper, while the attribute paddings in initAttributes were set
     * directly on the month and hour wheels.
     */
    override fun setTextPadding(paddingPx: Int) {
        weekTimePickerHelper.setTextPadding(paddingPx)
    }

    override fun setTextPadding(paddingDp: Float) {
        weekTimePickerHelper.setTextPadding(paddingDp)
    }

    /**
     * A value set here replaces, for whichever wheels the helper applies it to, the month wheel's
     * left padding read from attributes.
     */
    override fun setTextPaddingLeft(textPaddingLeftPx: Int) {
        weekTimePickerHelper.setTextPaddingLeft(textPaddingLeftPx)
    }

    override fun setTextPaddingLeft(textPaddingLeftDp: Float) {
        weekTimePickerHelper.setTextPaddingLeft(textPaddingLeftDp)
    }

    override fun setTextPaddingRight(textPaddingRightPx: Int) {
        weekTimePickerHelper.setTextPaddingRight(textPaddingRightPx)
    }

    override fun setTextPaddingRight(textPaddingRightDp: Float) {
        weekTimePickerHelper.setTextPaddingRight(textPaddingRightDp)
    }

    /**
     * Int means pixels and Float means sp, so setTextSize(16) and setTextSize(16f) produce
     * different sizes on most screens.
     */
    override fun setTextSize(textSizePx: Int) {
        weekTimePickerHelper.setTextSize(textSizePx)
    }

    override fun setTextSize(textSizeSp: Float) {
        weekTimePickerHelper.setTextSize(textSizeSp)
    }

    /**
     * The last pixel and dp overload pair. Like the others, it forwards to the helper with no
     * conversion done in this view.
     */
    override fun setWheelDividerPadding(paddingPx: Int) {
        weekTimePickerHelper.setWheelDividerPadding(paddingPx)
    }

    override fun setWheelDividerPadding(paddingDp: Float) {
        weekTimePickerHelper.setWheelDividerPadding(paddingDp)
    }
}
