/*
 * Hour picker wheel that fills its inherited wheel with the values 0 through 23 and turns hours
 * into wheel positions through its indexOf override. Selection and range calls take hours, convert
 * each through indexOf and pass the positions on to the inherited wheel methods.
 */
package com.jaltatia.ipc.feature.devicesetting.base.list

import android.content.Context
import android.util.AttributeSet
import com.jaltatia.design.picker.TPWheelView
import com.jaltatia.vigi.R
import com.zyyoona7.wheel.WheelView

open class TPVWheelHourView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TPWheelView(context, attrs, defStyleAttr) {

    companion object {
        const val MIN_HOUR = 0
        const val MAX_HOUR = 23
    }

    init {
        if (attrs != null) {
            val ta = context.obtainStyledAttributes(attrs, R.styleable.TPVWheelHourView)
            // Attribute indices within R.styleable.TPVWheelHourView
            val initSelectedHour = ta.getInt(2, 1)
            val maxSelectedHour = ta.getInt(1, -1)
            val minSelectedHour = ta.getInt(0, -1)
            ta.recycle()
            // Positions are passed in the order initial, maximum, then minimum.
            initSelectedPositionAndRange(indexOf(initSelectedHour), indexOf(maxSelectedHour), indexOf(minSelectedHour))
        }
        updateHourData()
    }

    private fun updateHourData() {
        val hourData: MutableList<Int> = ArrayList()
        // Builds 24 entries, one per hour, so each hour's list position equals the hour itself.
        for (index: Int in MIN_HOUR..MAX_HOUR) {
            hourData.add(index)
        }
        setData(hourData)
    }

    override fun indexOf(item: Any?, isCompareFormatText: Boolean): Int {
        // Because the list starts at 0, the position equals the value: 7 gives 7, while 24, a
        // negative hour or a non-Int gives -1.
        return if (item is Int && item in MIN_HOUR..MAX_HOUR) item else -1
    }

    @JvmOverloads
    fun setSelectedHour(hour: Int, isSmoothScroll: Boolean = false, smoothDuration: Int = 250) {
        val hourIndex = indexOf(hour)
        setSelectedPosition(hourIndex, isSmoothScroll, smoothDuration)
    }

    @JvmOverloads
    fun setSelectedHourRange(minHour: Int = MIN_HOUR, maxHour: Int) {
        val hourStartIndex = indexOf(minHour)
        val hourEndIndex = indexOf(maxHour)
        setSelectableRange(hourStartIndex, hourEndIndex)
    }

    @JvmOverloads
    fun setSelectedHourRange(minHour: Int = MIN_HOUR, maxHour: Int, overRangeMode: WheelView.OverRangeMode) {
        val hourStartIndex = indexOf(minHour)
        val hourEndIndex = indexOf(maxHour)
        setSelectableRange(hourStartIndex, hourEndIndex, overRangeMode)
    }
}
