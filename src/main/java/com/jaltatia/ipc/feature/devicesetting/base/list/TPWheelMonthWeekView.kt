/*
 * Week-of-month picker wheel that fills its inherited wheel with the values 1 through 5 and turns
 * week numbers into wheel positions by subtracting the first value. Attribute defaults, direct
 * selection and range calls all pass their week numbers through the indexOf override before they
 * reach the inherited position-based methods.
 */
package com.jaltatia.ipc.feature.devicesetting.base.list

import android.content.Context
import android.util.AttributeSet
import com.jaltatia.design.picker.TPWheelView
import com.jaltatia.vigi.R
import com.zyyoona7.wheel.WheelView

open class TPWheelMonthWeekView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TPWheelView(context, attrs, defStyleAttr) {

    companion object {
        const val MIN_MONTH_WEEK: Int = 1
        const val MAX_MONTH_WEEK: Int = 5
    }

    init {
        if (attrs != null) {
            val ta = context.obtainStyledAttributes(attrs, R.styleable.TPWheelMonthWeekView)
            // Attribute indices within R.styleable.TPWheelMonthWeekView
            val initSelectedMonthWeek =
                ta.getInt(2, 1)
            val maxSelectedMonthWeek =
                ta.getInt(1, -1)
            val minSelectedMonthWeek =
                ta.getInt(0, -1)
            ta.recycle()
            // The defaults are week 1 for the initial value, which is position 0, and -1 for both
            // bounds, which indexOf maps to position -1. Positions go in as initial, maximum, then
            // minimum.
            initSelectedPositionAndRange(
                indexOf(initSelectedMonthWeek),
                indexOf(maxSelectedMonthWeek),
                indexOf(minSelectedMonthWeek)
            )
        }
        updateMonthWeekData()
    }

    private fun updateMonthWeekData() {
        val monthWeekData: MutableList<Int> = ArrayList()
        // Five entries, weeks 1 to 5, sit at positions 0 to 4.
        for (index: Int in MIN_MONTH_WEEK..MAX_MONTH_WEEK) {
            monthWeekData.add(index)
        }
        setData(monthWeekData)
    }

    override fun indexOf(item: Any?, isCompareFormatText: Boolean): Int {
        return if (item is Int && item in MIN_MONTH_WEEK..MAX_MONTH_WEEK)
            // Shifts by the first week so that positions start at 0: week 3 gives 2, while 0, 6 or
            // a non-Int gives -1.
            item - MIN_MONTH_WEEK
        else
            -1
    }

    @JvmOverloads
    fun setSelectedMonthWeek(
        monthWeek: Int,
        isSmoothScroll: Boolean = false,
        smoothDuration: Int = 250
    ) {
        val hourIndex = indexOf(monthWeek)
        setSelectedPosition(hourIndex, isSmoothScroll, smoothDuration)
    }

    /**
     * The minimum defaults to week 1, and any bound outside 1..5 reaches setSelectableRange as -1.
     */
    @JvmOverloads
    fun setSelectedMonthWeekRange(minMonthWeek: Int = MIN_MONTH_WEEK, maxMonthWeek: Int) {
        val hourStartIndex = indexOf(minMonthWeek)
        val hourEndIndex = indexOf(maxMonthWeek)
        setSelectableRange(hourStartIndex, hourEndIndex)
    }

    @JvmOverloads
    fun setSelectedMonthWeekRange(
        minMonthWeek: Int = MIN_MONTH_WEEK,
        maxMonthWeek: Int,
        overRangeMode: WheelView.OverRangeMode
    ) {
        val hourStartIndex = indexOf(minMonthWeek)
        val hourEndIndex = indexOf(maxMonthWeek)
        setSelectableRange(hourStartIndex, hourEndIndex, overRangeMode)
    }
}
