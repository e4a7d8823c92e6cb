/*
 * Combines four wheel views (month, week of month, weekday and hour) into one picker that is
 * driven as a single unit. The init block registers the picker itself as item-selected and scroll
 * listener on each wheel it was given. A selection on any wheel is answered by reading all four
 * wheels through the getters and handing the four numbers to one WeekTimeSelectedListener, while
 * scroll callbacks are passed on unchanged to one OnScrollChangedListener. Nearly every setter
 * fans the same value out to each non-null wheel, so the wheels share one look. loadAttributes
 * reads a styled attribute set once, applies an initial selection only if it is complete, and then
 * sets the appearance through those same setters.
 */
package app.weektime

import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.RawRes
import com.zyyoona7.picker.interfaces.WheelPicker
import com.zyyoona7.wheel.listener.OnItemSelectedListener
import com.zyyoona7.wheel.listener.OnScrollChangedListener
import com.jaltatia.design.picker.internal.TPWheelMonthView
import com.jaltatia.ipc.AppResources
import com.jaltatia.ipc.bean.DstTimeBean
import com.jaltatia.ipc.feature.devicesetting.base.list.TPVWheelHourView
import com.jaltatia.ipc.feature.devicesetting.base.list.TPWheelMonthWeekView
import com.jaltatia.ipc.feature.devicesetting.base.list.TPWheelWeekDayView
import com.jaltatia.ipc.feature.devicesetting.base.picker.TPVWeekTimePickerView
import com.zyyoona7.wheel.WheelView

/**
 * Each wheel parameter may be null. Setters skip a null wheel through safe calls, but the four
 * getters and the four view accessors apply !! and so throw NullPointerException when the matching
 * wheel was passed as null.
 */
class WeekTimePicker(
    private val weekTimePickerView: TPVWeekTimePickerView,
    private var mVWheelMonthView: TPWheelMonthView?,
    private var mVWheelMonthWeekView: TPWheelMonthWeekView?,
    private var mVWheelWeekDayView: TPWheelWeekDayView?,
    private var mVWheelHourView: TPVWheelHourView?
): OnItemSelectedListener, OnScrollChangedListener, WeekTimePickerApi, WheelPicker {
    /**
     * These are the fallback values the getters return when a wheel's getSelectedItem yields null,
     * so callers get a number rather than null; for example, a month wheel with no selected item
     * reports 1.
     */
    companion object DEFAULTS {
        private const val DEFAULT_MONTH = 1
        private const val DEFAULT_WEEK = 1
        private const val DEFAULT_DAY = 1
        private const val DEFAULT_HOUR = 1
    }

    /**
     * Holds the single receiver for combined selections. setOnWeekTimeSelectedListener replaces it
     * rather than adding to it, and null means selection changes are not reported.
     */
    private var mWeekTimeSelectedListener: WeekTimeSelectedListener? = null
    /**
     * Holds the single receiver for forwarded scroll callbacks, set through
     * setScrollChangedListener; null stops forwarding.
     */
    private var mScrollChangedListener: OnScrollChangedListener? = null

    private var minMonth = -1
    private var maxMonth = -1

    private var minMonthWeek = -1
    private var maxMonthWeek = -1

    private var minWeekDay = -1
    private var maxWeekDay = -1

    private var minHour = -1
    private var maxHour = -1

    private var mOverRangeMode: WheelView.OverRangeMode = WheelView.OverRangeMode.NORMAL


    /**
     * Registration covers only the wheels that were non-null at construction. A null wheel gets no
     * listeners, so it can neither trigger onItemSelected nor forward scroll events.
     */
    init {
        mVWheelMonthView?.setOnItemSelectedListener(this)
        mVWheelMonthWeekView?.setOnItemSelectedListener(this)
        mVWheelWeekDayView?.setOnItemSelectedListener(this)
        mVWheelHourView?.setOnItemSelectedListener(this)
        mVWheelMonthView?.setOnScrollChangedListener(this)
        mVWheelMonthWeekView?.setOnScrollChangedListener(this)
        mVWheelWeekDayView?.setOnScrollChangedListener(this)
        mVWheelHourView?.setOnScrollChangedListener(this)
    }

    /**
     * Pushes one value into each wheel through that wheel's own typed selector, and a null wheel
     * is skipped so the remaining wheels are still updated. No range check happens here, so
     * callers own validation.
     */
    private fun setSelectedTime(month: Int, week: Int, day: Int, hour: Int) {

        mVWheelMonthView?.setSelectedMonth(month)
        mVWheelMonthWeekView?.setSelectedMonthWeek(week)
        mVWheelWeekDayView?.setSelectedWeekDay(day)
        mVWheelHourView?.setSelectedHour(hour)
    }

    /**
     * Resolves the WeekTimePickerView styleable against the host view's context, then applies an
     * optional initial selection followed by the appearance values. Only some appearance values
     * come from the attributes; the rest are fixed literals or library defaults.
     */
    fun loadAttributes(attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        val typedArray = weekTimePickerView.context.obtainStyledAttributes(attrs, AppResources.CoverStyleable.WeekTimePickerView, defStyleAttr, defStyleRes)
        weekTimePickerView.widthWeightMode = true

        // attribute indexes within the styleable array
        val month = typedArray.getInt(14, -1)
        // Each of the four selection reads defaults to -1 when its attribute is absent, and the
        // positivity check below treats that as not set.
        val week = typedArray.getInt(16, -1)
        val day = typedArray.getInt(12, -1)
        val hour = typedArray.getInt(13, -1)

        // The initial selection is all or nothing. With month 3, week 2, day 5 and hour 8, all
        // four wheels are set; if any value is -1 or 0 (for example day 0), none is set and each
        // wheel keeps whatever it had.
        if (month > 0 && week > 0 && day > 0 && hour > 0) {
            setSelectedTime(month, week, day, hour)
        }

        // The visible row count falls back to 5 when the attribute is absent.
        setVisibleItems(typedArray.getInt(21, 5))

        // getDimensionPixelSize returns an Int, so this and the other pixel reads below go to the
        // Int overloads rather than the Float ones.
        setLineSpacing(typedArray.getDimensionPixelSize(9, WheelView.Companion.getDefaultLineSpacing()))

        // Cyclic scrolling is forced off whatever the attributes say.
        setCyclic(false)


        val textSize = typedArray.getDimensionPixelSize(20, WheelView.Companion.getDefaultTextSize())
        setTextSize(textSize)

        // alignment
        setTextAlign(WheelView.Companion.convertTextAlign(1))

        // text padding
        val textPadding = typedArray.getDimensionPixelSize(19, WheelView.Companion.getDefaultTextPadding())
        // An Int padding goes through setTextPadding(Int), which sets left and right padding
        // separately instead of calling setTextPadding on each wheel.
        setTextPadding(textPadding)

        // left and right text
        setLeftTextSize(WheelView.Companion.getDefaultTextSize())
        setRightTextSize(WheelView.Companion.getDefaultTextSize())
        setLeftTextMarginRight(WheelView.Companion.getDefaultTextPadding())
        setRightTextMarginLeft(WheelView.Companion.getDefaultTextPadding())
        // Left and right side text is styled black with default size and gravity, but no left or
        // right text itself is set here; callers supply it through setLeftText and setRightText.
        setLeftTextColor(Color.BLACK)
        setRightTextColor(Color.BLACK)
        setLeftTextGravity(WheelView.Companion.convertGravity(0))
        setRightTextGravity(WheelView.Companion.convertGravity(0))

        // color
        setNormalTextColor(typedArray.getColor(10, Color.DKGRAY))
        // When the colour attributes are absent, unselected rows fall back to dark gray and the
        // selected row to black.
        setSelectedTextColor(typedArray.getColor(15, Color.BLACK))


        // divider line
        setShowDivider(true)
        // The divider is shown with colour and height taken from the attributes (black and the
        // library default height when they are absent), default padding and zero vertical offset.
        // The 0 literal below goes to the Int overload of setDividerOffsetY.
        setDividerType(WheelView.Companion.convertDividerType(0))
        setDividerColor(typedArray.getColor(4, Color.BLACK))
        val dividerHeight = typedArray.getDimensionPixelSize(5, WheelView.Companion.getDefaultDividerHeight())
        setDividerHeight(dividerHeight)
        setWheelDividerPadding(WheelView.Companion.getDefaultTextPadding())
        setDividerOffsetY(0)

        // curved
        setCurved(true)
        setCurvedArcDirection(WheelView.Companion.convertCurvedArcDirection(1))

        // The arc factor comes from the attributes, with 0.75 as the fallback.
        setCurvedArcDirectionFactor(typedArray.getFloat(3, 0.75f))

        // curtain
        setShowCurtain(false)
        setCurtainColor(Color.TRANSPARENT)

        // This returns the TypedArray to the system pool, so no attribute may be read from it
        // after this call.
        typedArray.recycle()
    }

    /**
     * Only one scroll receiver is held, so a second call replaces the first.
     */
    fun setScrollChangedListener(changedListener: OnScrollChangedListener?) {
        mScrollChangedListener = changedListener
    }

    /**
     * Forwards the callback unchanged and passes the originating wheel, so the receiver can tell
     * the four wheels apart, for example by comparing it against getTPWheelMonthView().
     */
    override fun onScrollOffsetChanged(wheelView: WheelView, scrollOffsetY: Int) {
        mScrollChangedListener?.onScrollOffsetChanged(wheelView, scrollOffsetY)
    }

    /**
     * Reads the weekday wheel's current item as an Int and falls back to DEFAULT_DAY when it is
     * null. It throws NullPointerException if no weekday wheel was supplied, and the other three
     * getters follow the same pattern.
     */
    override fun getSelectedDay(): Int {
        return mVWheelWeekDayView!!.getSelectedItem<Int>() ?: DEFAULT_DAY
    }

    /**
     * The hour has its own default, DEFAULT_HOUR. It is read by onItemSelected but not by
     * getSelectedWeekTimeStr.
     */
    override fun getSelectedHour(): Int {
        return mVWheelHourView!!.getSelectedItem<Int>() ?: DEFAULT_HOUR
    }

    override fun getSelectedMonth(): Int {
        return mVWheelMonthView!!.getSelectedItem<Int>() ?: DEFAULT_MONTH
    }

    override fun getSelectedWeek(): Int {
        return mVWheelMonthWeekView!!.getSelectedItem<Int>() ?: DEFAULT_WEEK
    }

    /**
     * Builds a dash-separated string from the current getter values. For example, month 3, week 2
     * and day 5 give "3-2-5".
     */
    override fun getSelectedWeekTimeStr(): String {
        // Each part passes through the getters, so the three wheels must be present. A null
        // selected day item yields the default, giving for example "3-2-1".
        return "${getSelectedMonth()}-${getSelectedWeek()}-${getSelectedDay()}"
    }

    /**
     * Exposes the wheel itself for direct configuration. Like the getters, it throws when the
     * wheel was passed as null.
     */
    override fun getTPVWheelHourView(): TPVWheelHourView {
        return mVWheelHourView!!
    }

    override fun getTPWheelMonthView(): TPWheelMonthView {
        return mVWheelMonthView!!
    }

    override fun getTPWheelMonthWeekView(): TPWheelMonthWeekView {
        return mVWheelMonthWeekView!!
    }

    override fun getTPWheelWeekDayView(): TPWheelWeekDayView {
        return mVWheelWeekDayView!!
    }

    /**
     * Every selection on any registered wheel reports the full set of four values, not just the
     * changed one; for example, turning the hour wheel to 9 while the others show 3, 2 and 5
     * reports (3, 2, 5, 9).
     */
    override fun onItemSelected(wheelView: WheelView, wheelAdapter: com.zyyoona7.wheel.adapter.ArrayWheelAdapter<*>, position: Int) {
        val viewId: Int = mVWheelMonthView?.id ?: -1
        if (wheelView.id == viewId) {
        } else {
        }
        // The safe call skips evaluating its arguments when no listener is set, so the four
        // getters and their !! checks run only when someone is listening.
        mWeekTimeSelectedListener?.onWeekTimeSelected(getSelectedMonth(), getSelectedWeek(), getSelectedDay(), getSelectedHour())
    }

    /**
     * setTypeface always passes false, whereas this method lets the caller choose the second flag
     * that each wheel receives.
     */
    fun applyTypeface(typeface: Typeface, hasSelectedTypeface: Boolean) {
        mVWheelMonthView?.setTypeface(typeface, hasSelectedTypeface)
        mVWheelMonthWeekView?.setTypeface(typeface, hasSelectedTypeface)
        mVWheelWeekDayView?.setTypeface(typeface, hasSelectedTypeface)
        mVWheelHourView?.setTypeface(typeface, hasSelectedTypeface)
    }

    /**
     * Scroll state changes are forwarded the same way as offset changes, with the originating
     * wheel attached.
     */
    override fun onScrollStateChanged(wheelView: WheelView, state: Int) {
        mScrollChangedListener?.onScrollStateChanged(wheelView, state)
    }

    /**
     * From here on, the setters apply one value to every wheel that was supplied and skip null
     * ones. None of them records the value in this class, so a wheel configured directly through
     * its accessor can differ from the others.
     */
    override fun setAutoFitTextSize(autoFitTextSize: Boolean) {
        mVWheelMonthView?.setAutoFitTextSize(autoFitTextSize)
        mVWheelMonthWeekView?.setAutoFitTextSize(autoFitTextSize)
        mVWheelWeekDayView?.setAutoFitTextSize(autoFitTextSize)
        mVWheelHourView?.setAutoFitTextSize(autoFitTextSize)
    }

    override fun setCurtainColor(curtainColor: Int) {
        mVWheelMonthView?.setCurtainColor(curtainColor)
        mVWheelMonthWeekView?.setCurtainColor(curtainColor)
        mVWheelWeekDayView?.setCurtainColor(curtainColor)
        mVWheelHourView?.setCurtainColor(curtainColor)
    }

    override fun setCurtainColorRes(curtainColorId: Int) {
        mVWheelMonthView?.setCurtainColorRes(curtainColorId)
        mVWheelMonthWeekView?.setCurtainColorRes(curtainColorId)
        mVWheelWeekDayView?.setCurtainColorRes(curtainColorId)
        mVWheelHourView?.setCurtainColorRes(curtainColorId)
    }

    /**
     * This sets the wheels' isCurved property rather than calling a setter; loadAttributes turns
     * curving on.
     */
    override fun setCurved(curved: Boolean) {
        mVWheelMonthView?.isCurved = curved
        mVWheelMonthWeekView?.isCurved = curved
        mVWheelWeekDayView?.isCurved = curved
        mVWheelHourView?.isCurved = curved
    }

    override fun setCurvedArcDirection(curvedArcDirection: WheelView.CurvedArcDirection) {
        mVWheelMonthView?.setCurvedArcDirection(curvedArcDirection)
        mVWheelMonthWeekView?.setCurvedArcDirection(curvedArcDirection)
        mVWheelWeekDayView?.setCurvedArcDirection(curvedArcDirection)
        mVWheelHourView?.setCurvedArcDirection(curvedArcDirection)
    }

    override fun setCurvedArcDirectionFactor(curvedArcDirectionFactor: Float) {
        mVWheelMonthView?.setCurvedArcDirectionFactor(curvedArcDirectionFactor)
        mVWheelMonthWeekView?.setCurvedArcDirectionFactor(curvedArcDirectionFactor)
        mVWheelWeekDayView?.setCurvedArcDirectionFactor(curvedArcDirectionFactor)
        mVWheelHourView?.setCurvedArcDirectionFactor(curvedArcDirectionFactor)
    }

    /**
     * loadAttributes passes false here, so cyclic scrolling appears only if a caller enables it
     * afterwards.
     */
    override fun setCyclic(cyclic: Boolean) {
        mVWheelMonthView?.setCyclic(cyclic)
        mVWheelMonthWeekView?.setCyclic(cyclic)
        mVWheelWeekDayView?.setCyclic(cyclic)
        mVWheelHourView?.setCyclic(cyclic)
    }

    override fun setDividerCap(dividerCap: Paint.Cap) {
        mVWheelMonthView?.setDividerCap(dividerCap)
        mVWheelMonthWeekView?.setDividerCap(dividerCap)
        mVWheelWeekDayView?.setDividerCap(dividerCap)
        mVWheelHourView?.setDividerCap(dividerCap)
    }

    override fun setDividerColor(@ColorInt dividerColor: Int) {
        mVWheelMonthView?.setDividerColor(dividerColor)
        mVWheelMonthWeekView?.setDividerColor(dividerColor)
        mVWheelWeekDayView?.setDividerColor(dividerColor)
        mVWheelHourView?.setDividerColor(dividerColor)
    }

    /**
     * The Res variants take a resource id, not a packed colour. Both are plain Int, so passing one
     * where the other is expected compiles but gives the wrong colour.
     */
    override fun setDividerColorRes(@ColorRes dividerColor: Int) {
        mVWheelMonthView?.setDividerColorRes(dividerColor)
        mVWheelMonthWeekView?.setDividerColorRes(dividerColor)
        mVWheelWeekDayView?.setDividerColorRes(dividerColor)
        mVWheelHourView?.setDividerColorRes(dividerColor)
    }

    /**
     * Most sizing setters have Float and Int overloads. A float argument selects this one, which
     * forwards to the wheels' Float overload, while pixel values read from resources go to the Int
     * overloads further down.
     */
    override fun setDividerHeight(dividerHeight: Float) {
        mVWheelMonthView?.setDividerHeight(dividerHeight)
        mVWheelMonthWeekView?.setDividerHeight(dividerHeight)
        mVWheelWeekDayView?.setDividerHeight(dividerHeight)
        mVWheelHourView?.setDividerHeight(dividerHeight)
    }

    override fun setDividerOffsetY(dividerOffsetY: Float) {
        mVWheelMonthView?.setDividerOffsetY(dividerOffsetY)
        mVWheelMonthWeekView?.setDividerOffsetY(dividerOffsetY)
        mVWheelWeekDayView?.setDividerOffsetY(dividerOffsetY)
        mVWheelHourView?.setDividerOffsetY(dividerOffsetY)
    }

    override fun setDividerType(dividerType: WheelView.DividerType) {
        mVWheelMonthView?.setDividerType(dividerType)
        mVWheelMonthWeekView?.setDividerType(dividerType)
        mVWheelWeekDayView?.setDividerType(dividerType)
        mVWheelHourView?.setDividerType(dividerType)
    }

    /**
     * The same text is placed on the left of all four wheels; this class has no per-wheel variant.
     */
    override fun setLeftText(leftText: CharSequence) {
        mVWheelMonthView?.setLeftText(leftText)
        mVWheelMonthWeekView?.setLeftText(leftText)
        mVWheelWeekDayView?.setLeftText(leftText)
        mVWheelHourView?.setLeftText(leftText)
    }

    override fun setLeftTextColor(@ColorInt leftTextColor: Int) {
        mVWheelMonthView?.setLeftTextColor(leftTextColor)
        mVWheelMonthWeekView?.setLeftTextColor(leftTextColor)
        mVWheelWeekDayView?.setLeftTextColor(leftTextColor)
        mVWheelHourView?.setLeftTextColor(leftTextColor)
    }

    override fun setLeftTextColorRes(@ColorRes leftTextColor: Int) {
        mVWheelMonthView?.setLeftTextColorRes(leftTextColor)
        mVWheelMonthWeekView?.setLeftTextColorRes(leftTextColor)
        mVWheelWeekDayView?.setLeftTextColorRes(leftTextColor)
        mVWheelHourView?.setLeftTextColorRes(leftTextColor)
    }

    override fun setLeftTextGravity(leftTextGravity: Int) {
        mVWheelMonthView?.setLeftTextGravity(leftTextGravity)
        mVWheelMonthWeekView?.setLeftTextGravity(leftTextGravity)
        mVWheelWeekDayView?.setLeftTextGravity(leftTextGravity)
        mVWheelHourView?.setLeftTextGravity(leftTextGravity)
    }

    override fun setLeftTextMarginRight(leftTextMarginRight: Float) {
        mVWheelMonthView?.setLeftTextMarginRight(leftTextMarginRight)
        mVWheelMonthWeekView?.setLeftTextMarginRight(leftTextMarginRight)
        mVWheelWeekDayView?.setLeftTextMarginRight(leftTextMarginRight)
        mVWheelHourView?.setLeftTextMarginRight(leftTextMarginRight)
    }

    override fun setLeftTextSize(leftTextSize: Float) {
        mVWheelMonthView?.setLeftTextSize(leftTextSize)
        mVWheelMonthWeekView?.setLeftTextSize(leftTextSize)
        mVWheelWeekDayView?.setLeftTextSize(leftTextSize)
        mVWheelHourView?.setLeftTextSize(leftTextSize)
    }

    override fun setLineSpacing(lineSpacing: Float) {
        mVWheelMonthView?.setLineSpacing(lineSpacing)
        mVWheelMonthWeekView?.setLineSpacing(lineSpacing)
        mVWheelWeekDayView?.setLineSpacing(lineSpacing)
        mVWheelHourView?.setLineSpacing(lineSpacing)
    }

    override fun setMinTextSize(mMinTextSize: Float) {
        mVWheelMonthView?.setMinTextSize(mMinTextSize)
        mVWheelMonthWeekView?.setMinTextSize(mMinTextSize)
        mVWheelWeekDayView?.setMinTextSize(mMinTextSize)
        mVWheelHourView?.setMinTextSize(mMinTextSize)
    }

    override fun setNormalTextColor(@ColorInt normalTextColor: Int) {
        mVWheelMonthView?.setNormalTextColor(normalTextColor)
        mVWheelMonthWeekView?.setNormalTextColor(normalTextColor)
        mVWheelWeekDayView?.setNormalTextColor(normalTextColor)
        mVWheelHourView?.setNormalTextColor(normalTextColor)
    }

    override fun setNormalTextColorRes(@ColorRes normalTextColor: Int) {
        mVWheelMonthView?.setNormalTextColorRes(normalTextColor)
        mVWheelMonthWeekView?.setNormalTextColorRes(normalTextColor)
        mVWheelWeekDayView?.setNormalTextColorRes(normalTextColor)
        mVWheelHourView?.setNormalTextColorRes(normalTextColor)
    }

    /**
     * Replaces any earlier listener; pass null to stop selection reports.
     */
    override fun setOnWeekTimeSelectedListener(listener: WeekTimeSelectedListener?) {
        mWeekTimeSelectedListener = listener
    }

    override fun setRefractRatio(refractRatio: Float) {
        mVWheelMonthView?.setRefractRatio(refractRatio)
        mVWheelMonthWeekView?.setRefractRatio(refractRatio)
        mVWheelWeekDayView?.setRefractRatio(refractRatio)
        mVWheelHourView?.setRefractRatio(refractRatio)
    }

    override fun setResetSelectedPosition(resetSelectedPosition: Boolean) {
        mVWheelMonthView?.setResetSelectedPosition(resetSelectedPosition)
        mVWheelMonthWeekView?.setResetSelectedPosition(resetSelectedPosition)
        mVWheelWeekDayView?.setResetSelectedPosition(resetSelectedPosition)
        mVWheelHourView?.setResetSelectedPosition(resetSelectedPosition)
    }

    override fun setRightText(rightText: CharSequence) {
        mVWheelMonthView?.setRightText(rightText)
        mVWheelMonthWeekView?.setRightText(rightText)
        mVWheelWeekDayView?.setRightText(rightText)
        mVWheelHourView?.setRightText(rightText)
    }

    override fun setRightTextColor(@ColorInt rightTextColor: Int) {
        mVWheelMonthView?.setRightTextColor(rightTextColor)
        mVWheelMonthWeekView?.setRightTextColor(rightTextColor)
        mVWheelWeekDayView?.setRightTextColor(rightTextColor)
        mVWheelHourView?.setRightTextColor(rightTextColor)
    }

    override fun setRightTextColorRes(rightTextColor: Int) {
        mVWheelMonthView?.setRightTextColorRes(rightTextColor)
        mVWheelMonthWeekView?.setRightTextColorRes(rightTextColor)
        mVWheelWeekDayView?.setRightTextColorRes(rightTextColor)
        mVWheelHourView?.setRightTextColorRes(rightTextColor)
    }

    override fun setRightTextGravity(rightTextGravity: Int) {
        mVWheelMonthView?.setRightTextGravity(rightTextGravity)
        mVWheelMonthWeekView?.setRightTextGravity(rightTextGravity)
        mVWheelWeekDayView?.setRightTextGravity(rightTextGravity)
        mVWheelHourView?.setRightTextGravity(rightTextGravity)
    }

    override fun setRightTextMarginLeft(rightTextMarginLeft: Float) {
        mVWheelMonthView?.setRightTextMarginLeft(rightTextMarginLeft)
        mVWheelMonthWeekView?.setRightTextMarginLeft(rightTextMarginLeft)
        mVWheelWeekDayView?.setRightTextMarginLeft(rightTextMarginLeft)
        mVWheelHourView?.setRightTextMarginLeft(rightTextMarginLeft)
    }

    override fun setRightTextSize(rightTextSize: Float) {
        mVWheelMonthView?.setRightTextSize(rightTextSize)
        mVWheelMonthWeekView?.setRightTextSize(rightTextSize)
        mVWheelWeekDayView?.setRightTextSize(rightTextSize)
        mVWheelHourView?.setRightTextSize(rightTextSize)
    }

    override fun setSelectedTextColor(@ColorInt selectedTextColor: Int) {
        mVWheelMonthView?.setSelectedTextColor(selectedTextColor)
        mVWheelMonthWeekView?.setSelectedTextColor(selectedTextColor)
        mVWheelWeekDayView?.setSelectedTextColor(selectedTextColor)
        mVWheelHourView?.setSelectedTextColor(selectedTextColor)
    }

    override fun setSelectedTextColorRes(@ColorRes selectedTextColor: Int) {
        mVWheelMonthView?.setSelectedTextColorRes(selectedTextColor)
        mVWheelMonthWeekView?.setSelectedTextColorRes(selectedTextColor)
        mVWheelWeekDayView?.setSelectedTextColorRes(selectedTextColor)
        mVWheelHourView?.setSelectedTextColorRes(selectedTextColor)
    }

    /**
     * Assigns through the isShowCurtain property, as setCurved does; loadAttributes starts with
     * the curtain off and transparent.
     */
    override fun setShowCurtain(showCurtain: Boolean) {
        mVWheelMonthView?.isShowCurtain = showCurtain
        mVWheelMonthWeekView?.isShowCurtain = showCurtain
        mVWheelWeekDayView?.isShowCurtain = showCurtain
        mVWheelHourView?.isShowCurtain = showCurtain
    }

    override fun setShowDivider(showDivider: Boolean) {
        mVWheelMonthView?.setShowDivider(showDivider)
        mVWheelMonthWeekView?.setShowDivider(showDivider)
        mVWheelWeekDayView?.setShowDivider(showDivider)
        mVWheelHourView?.setShowDivider(showDivider)
    }

    override fun setSoundEffect(soundEffect: Boolean) {
        mVWheelMonthView?.setSoundEffect(soundEffect)
        mVWheelMonthWeekView?.setSoundEffect(soundEffect)
        mVWheelWeekDayView?.setSoundEffect(soundEffect)
        mVWheelHourView?.setSoundEffect(soundEffect)
    }

    override fun setSoundResource(@RawRes resId: Int) {
        mVWheelMonthView?.setSoundResource(resId)
        mVWheelMonthWeekView?.setSoundResource(resId)
        mVWheelWeekDayView?.setSoundResource(resId)
        mVWheelHourView?.setSoundResource(resId)
    }

    override fun setSoundVolume(soundVolume: Float) {
        mVWheelMonthView?.setSoundVolume(soundVolume)
        mVWheelMonthWeekView?.setSoundVolume(soundVolume)
        mVWheelWeekDayView?.setSoundVolume(soundVolume)
        mVWheelHourView?.setSoundVolume(soundVolume)
    }

    override fun setTextAlign(textAlign: Paint.Align) {
        mVWheelMonthView?.setTextAlign(textAlign)
        mVWheelMonthWeekView?.setTextAlign(textAlign)
        mVWheelWeekDayView?.setTextAlign(textAlign)
        mVWheelHourView?.setTextAlign(textAlign)
    }

    override fun setTextPadding(textPadding: Float) {
        mVWheelMonthView?.setTextPadding(textPadding)
        mVWheelMonthWeekView?.setTextPadding(textPadding)
        mVWheelWeekDayView?.setTextPadding(textPadding)
        mVWheelHourView?.setTextPadding(textPadding)
    }

    override fun setTextPaddingLeft(textPaddingLeft: Float) {
        mVWheelMonthView?.setTextPaddingLeft(textPaddingLeft)
        mVWheelMonthWeekView?.setTextPaddingLeft(textPaddingLeft)
        mVWheelWeekDayView?.setTextPaddingLeft(textPaddingLeft)
        mVWheelHourView?.setTextPaddingLeft(textPaddingLeft)
    }

    override fun setTextPaddingRight(textPaddingRight: Float) {
        mVWheelMonthView?.setTextPaddingRight(textPaddingRight)
        mVWheelMonthWeekView?.setTextPaddingRight(textPaddingRight)
        mVWheelWeekDayView?.setTextPaddingRight(textPaddingRight)
        mVWheelHourView?.setTextPaddingRight(textPaddingRight)
    }

    override fun setTextSize(textSize: Float) {
        mVWheelMonthView?.setTextSize(textSize)
        mVWheelMonthWeekView?.setTextSize(textSize)
        mVWheelWeekDayView?.setTextSize(textSize)
        mVWheelHourView?.setTextSize(textSize)
    }

    /**
     * Each bean field is narrowed with toInt and applied without the positivity check that
     * loadAttributes uses, so zero or negative values reach the wheels unchanged. The hour is set
     * here even though getSelectedWeekTimeStr leaves it out.
     */
    override fun setTime(startTime: DstTimeBean) {
        setSelectedTime(startTime.month.toInt(), startTime.week.toInt(), startTime.day.toInt(), startTime.hour.toInt())
    }

    /**
     * Passes false as the second flag to each wheel; use applyTypeface to pass true.
     */
    override fun setTypeface(typeface: Typeface) {
        mVWheelMonthView?.setTypeface(typeface, false)
        mVWheelMonthWeekView?.setTypeface(typeface, false)
        mVWheelWeekDayView?.setTypeface(typeface, false)
        mVWheelHourView?.setTypeface(typeface, false)
    }

    override fun setVisibleItems(visibleItemCount: Int) {
        mVWheelMonthView?.setVisibleItems(visibleItemCount)
        mVWheelMonthWeekView?.setVisibleItems(visibleItemCount)
        mVWheelWeekDayView?.setVisibleItems(visibleItemCount)
        mVWheelHourView?.setVisibleItems(visibleItemCount)
    }

    /**
     * The picker-level name maps to each wheel's setDividerPadding.
     */
    override fun setWheelDividerPadding(wheelDividerPadding: Float) {
        mVWheelMonthView?.setDividerPadding(wheelDividerPadding)
        mVWheelMonthWeekView?.setDividerPadding(wheelDividerPadding)
        mVWheelWeekDayView?.setDividerPadding(wheelDividerPadding)
        mVWheelHourView?.setDividerPadding(wheelDividerPadding)
    }

    /**
     * This is the pixel counterpart of setDividerHeight(Float), and loadAttributes calls it with
     * the value from getDimensionPixelSize.
     */
    override fun setDividerHeight(dividerHeightPx: Int) {
        mVWheelMonthView?.setDividerHeight(dividerHeightPx)
        mVWheelMonthWeekView?.setDividerHeight(dividerHeightPx)
        mVWheelWeekDayView?.setDividerHeight(dividerHeightPx)
        mVWheelHourView?.setDividerHeight(dividerHeightPx)
    }

    /**
     * This is the Int counterpart of setDividerOffsetY(Float); loadAttributes passes 0 here.
     */
    override fun setDividerOffsetY(dividerOffsetYPx: Int) {
        mVWheelMonthView?.setDividerOffsetY(dividerOffsetYPx)
        mVWheelMonthWeekView?.setDividerOffsetY(dividerOffsetYPx)
        mVWheelWeekDayView?.setDividerOffsetY(dividerOffsetYPx)
        mVWheelHourView?.setDividerOffsetY(dividerOffsetYPx)
    }

    override fun setLeftTextMarginRight(leftTextMarginRightPx: Int) {
        mVWheelMonthView?.setLeftTextMarginRight(leftTextMarginRightPx)
        mVWheelMonthWeekView?.setLeftTextMarginRight(leftTextMarginRightPx)
        mVWheelWeekDayView?.setLeftTextMarginRight(leftTextMarginRightPx)
        mVWheelHourView?.setLeftTextMarginRight(leftTextMarginRightPx)
    }

    override fun setLeftTextSize(leftTextSizePx: Int) {
        mVWheelMonthView?.setLeftTextSize(leftTextSizePx)
        mVWheelMonthWeekView?.setLeftTextSize(leftTextSizePx)
        mVWheelWeekDayView?.setLeftTextSize(leftTextSizePx)
        mVWheelHourView?.setLeftTextSize(leftTextSizePx)
    }

    /**
     * Receives the line spacing from loadAttributes, which falls back to the library default when
     * the attribute is absent.
     */
    override fun setLineSpacing(lineSpacingPx: Int) {
        mVWheelMonthView?.setLineSpacing(lineSpacingPx)
        mVWheelMonthWeekView?.setLineSpacing(lineSpacingPx)
        mVWheelWeekDayView?.setLineSpacing(lineSpacingPx)
        mVWheelHourView?.setLineSpacing(lineSpacingPx)
    }

    override fun setMinTextSize(minTextSizePx: Int) {
        mVWheelMonthView?.setMinTextSize(minTextSizePx)
        mVWheelMonthWeekView?.setMinTextSize(minTextSizePx)
        mVWheelWeekDayView?.setMinTextSize(minTextSizePx)
        mVWheelHourView?.setMinTextSize(minTextSizePx)
    }

    override fun setRightTextMarginLeft(rightTextMarginLeftPx: Int) {
        mVWheelMonthView?.setRightTextMarginLeft(rightTextMarginLeftPx)
        mVWheelMonthWeekView?.setRightTextMarginLeft(rightTextMarginLeftPx)
        mVWheelWeekDayView?.setRightTextMarginLeft(rightTextMarginLeftPx)
        mVWheelHourView?.setRightTextMarginLeft(rightTextMarginLeftPx)
    }

    override fun setRightTextSize(rightTextSizePx: Int) {
        mVWheelMonthView?.setRightTextSize(rightTextSizePx)
        mVWheelMonthWeekView?.setRightTextSize(rightTextSizePx)
        mVWheelWeekDayView?.setRightTextSize(rightTextSizePx)
        mVWheelHourView?.setRightTextSize(rightTextSizePx)
    }

    /**
     * Unlike the Float overload, this splits into the left and right setters, so each wheel
     * receives two calls; for example, 12 px sets 12 on the left and 12 on the right.
     */
    override fun setTextPadding(textPaddingPx: Int) {
        setTextPaddingLeft(textPaddingPx)
        setTextPaddingRight(textPaddingPx)
    }

    override fun setTextPaddingLeft(textPaddingLeftPx: Int) {
        mVWheelMonthView?.setTextPaddingLeft(textPaddingLeftPx)
        mVWheelMonthWeekView?.setTextPaddingLeft(textPaddingLeftPx)
        mVWheelWeekDayView?.setTextPaddingLeft(textPaddingLeftPx)
        mVWheelHourView?.setTextPaddingLeft(textPaddingLeftPx)
    }

    override fun setTextPaddingRight(textPaddingRightPx: Int) {
        mVWheelMonthView?.setTextPaddingRight(textPaddingRightPx)
        mVWheelMonthWeekView?.setTextPaddingRight(textPaddingRightPx)
        mVWheelWeekDayView?.setTextPaddingRight(textPaddingRightPx)
        mVWheelHourView?.setTextPaddingRight(textPaddingRightPx)
    }

    /**
     * loadAttributes uses this for the attribute text size, which falls back to the library
     * default size.
     */
    override fun setTextSize(textSizePx: Int) {
        mVWheelMonthView?.setTextSize(textSizePx)
        mVWheelMonthWeekView?.setTextSize(textSizePx)
        mVWheelWeekDayView?.setTextSize(textSizePx)
        mVWheelHourView?.setTextSize(textSizePx)
    }

    /**
     * This is the Int counterpart of the Float divider padding setter; both map onto each wheel's
     * setDividerPadding.
     */
    override fun setWheelDividerPadding(wheelDividerPadding: Int) {
        mVWheelMonthView?.setDividerPadding(wheelDividerPadding)
        mVWheelMonthWeekView?.setDividerPadding(wheelDividerPadding)
        mVWheelWeekDayView?.setDividerPadding(wheelDividerPadding)
        mVWheelHourView?.setDividerPadding(wheelDividerPadding)
    }
}
