/*
 * Wheels of consecutive integers. The base class keeps first and last beside the wheel's data, so
 * a number converts to its position by subtraction. The minute, second and hour wheels are this
 * class with fixed ranges. Selections and selectable limits are given as numbers and turned into
 * positions before they reach the wheel.
 */
package com.jaltatia.design.picker.internal

import android.content.Context
import android.util.AttributeSet
import com.jaltatia.design.picker.TPWheelView
import com.zyyoona7.wheel.WheelView

/**
 * A wheel of the whole numbers first..last, selected and limited by number rather than position.
 */
open class TPWheelNumberView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
    private var first: Int,
    private var last: Int
) : TPWheelView(context, attrs, defStyleAttr) {

    init {
        setData((first..last).toList())
    }

    /** Changes the numbers shown; the selection keeps its number when it is still there. */
    fun setNumberRange(first: Int, last: Int) {
        // Read before setData replaces the items, so the selection can be put back by number. With
        // 2000 selected and the range changed to 1990..2010, it lands at index 10; a number
        // outside the new range is not restored.
        val selected: Int? = getSelectedItem<Int>()
        this.first = first
        this.last = last
        setData((first..last).toList())
        if (selected != null && selected in first..last) {
            setSelectedPosition(indexOf(selected))
        }
    }

    override fun indexOf(item: Any?, isCompareFormatText: Boolean): Int {
        // Example: with first at 1900, the number 2000 maps to position 100; the format-text flag
        // plays no part here.
        return if (item is Int && item in first..last) item - first else -1
    }

    /**
     * Falls back to first when nothing is selected.
     */
    fun getSelectedNumber(): Int = getSelectedItem<Int>() ?: first

    fun setSelectedNumber(number: Int) {
        setSelectedPosition(indexOf(number))
    }

    fun setSelectedNumberRange(min: Int, max: Int, overRangeMode: WheelView.OverRangeMode) {
        // A min or max outside first..last reaches setSelectableRange as -1.
        setSelectableRange(indexOf(min), indexOf(max), overRangeMode)
    }
}

open class TPWheelMinuteView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : TPWheelNumberView(context, attrs, defStyleAttr, 0, 59) {
    fun setSelectedMinuteRange(minMinute: Int, maxMinute: Int, overRangeMode: WheelView.OverRangeMode) =
        setSelectedNumberRange(minMinute, maxMinute, overRangeMode)
}

open class TPWheelSecondView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : TPWheelNumberView(context, attrs, defStyleAttr, 0, 59)

/** Hours 0..23, or 1..12 in the 12-hour mode. */
open class TPWheelHourView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : TPWheelNumberView(context, attrs, defStyleAttr, 0, 23)
