/*
 * A fixed wheel of the twelve month numbers, where each month maps straight to its position, so
 * selecting by month needs no search of the data.
 */
package com.jaltatia.design.picker.internal

import android.content.Context
import android.util.AttributeSet
import com.jaltatia.design.picker.TPWheelView
import com.zyyoona7.picker.ex.WheelMonthView

/**
 * A wheel of the months 1 to 12 of a year, selected by month number.
 */
open class TPWheelMonthView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TPWheelView(context, attrs, defStyleAttr), WheelMonthView {

    companion object {
        const val MIN_MONTH: Int = 1
        const val MAX_MONTH: Int = 12
    }

    init {
        // The data never changes after this, which the subtraction in indexOf relies on.
        setData((MIN_MONTH..MAX_MONTH).toList())
    }

    override fun indexOf(item: Any?, isCompareFormatText: Boolean): Int {
        // Month 1 is at index 0; anything outside 1..12 gives -1.
        return if (item is Int && item in MIN_MONTH..MAX_MONTH) item - MIN_MONTH else -1
    }

    /**
     * Reports 1 when getSelectedItem gives null.
     */
    override fun getSelectedMonth(): Int = getSelectedItem<Int>() ?: MIN_MONTH

    @JvmOverloads
    fun setSelectedMonth(month: Int, isSmoothScroll: Boolean = false, smoothDuration: Int = 250) {
        // A month outside 1..12 is passed on as position -1.
        setSelectedPosition(indexOf(month), isSmoothScroll, smoothDuration)
    }
}
