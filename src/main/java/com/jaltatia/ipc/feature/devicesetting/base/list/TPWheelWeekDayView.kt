/*
 * A wheel picker for days of the week in which each item is an integer from 0 to 6, so an item's
 * position equals its value. The init block reads the optional XML selected day and bounds, turns
 * them into positions through indexOf and hands them to the base wheel, then fills the data. The
 * public setters convert days to positions the same way before delegating.
 */
package com.jaltatia.ipc.feature.devicesetting.base.list

import android.content.Context
import android.util.AttributeSet
import com.jaltatia.design.picker.TPWheelView
import com.jaltatia.vigi.R
import com.zyyoona7.wheel.WheelView
import kotlin.jvm.JvmOverloads

open class TPWheelWeekDayView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    TPWheelView(context, attrs, defStyleAttr) {

    companion object {
        const val MIN_WEEK_DAY = 0
        const val MAX_WEEK_DAY = 6
    }

    init {
        attrs?.let {
            context.obtainStyledAttributes(
                attrs,
                R.styleable.TPWheelWeekDayView
            ).let {
                // If the attribute is absent, the selected day defaults to 1. Absent bounds
                // default to -1, which indexOf also returns for them.
                val selectedWeekDay = it.getInt(2, MIN_WEEK_DAY + 1)
                val minWeekDay = it.getInt(1, -1)
                val maxWeekDay = it.getInt(0, -1)
                it.recycle()
                //预设的选中位置
                val defaultSelectedPosition = indexOf(selectedWeekDay)
                //限定的最小位置
                val minPosition = indexOf(minWeekDay)
                //限定的最大位置
                val maxPosition = indexOf(maxWeekDay)
                initSelectedPositionAndRange(defaultSelectedPosition, minPosition, maxPosition)
            }
        }
        // Runs whether or not attrs is null, filling 0 through 6 in order.
        updateWeekDayData()
    }

    private fun updateWeekDayData() {
        val weekDayList = mutableListOf<Int>()
        var weekDay = MIN_WEEK_DAY
        while (weekDay < 7) {
            weekDayList.add(weekDay)
            weekDay++
        }
        setData(weekDayList)
    }

    // Position mapping is identity because the data is 0..6 in order; 7, -1 or a non-Int gives -1.
    // isCompareFormatText is ignored.
    override fun indexOf(item: Any?, isCompareFormatText: Boolean): Int {
        return if (item is Int && item >= MIN_WEEK_DAY && item <= MAX_WEEK_DAY)
            item
        else
            -1
    }


    @JvmOverloads
    fun setSelectedWeekDay(weekDay: Int, isSmoothScroll: Boolean = false, smoothDuration: Int = 250) {
        setSelectedPosition(indexOf(weekDay), isSmoothScroll, smoothDuration)
    }

    // With only maxWeekDay = 4, the selectable positions run from 0 to 4.
    @JvmOverloads
    fun setSelectedWeekDayRange(minWeekDay: Int = MIN_WEEK_DAY, maxWeekDay: Int) {
        setSelectableRange(indexOf(minWeekDay), indexOf(maxWeekDay))
    }

    @JvmOverloads
    fun setSelectedWeekDayRange(minWeekDay: Int = MIN_WEEK_DAY, maxWeekDay: Int, overRangeMode: WheelView.OverRangeMode) {
        setSelectableRange(indexOf(minWeekDay), indexOf(maxWeekDay), overRangeMode)
    }
}
