/*
 * A year wheel over 1900..2100 by default, built on the number wheel so a year converts to its
 * position by subtracting the first year.
 */
package com.jaltatia.design.picker.internal

import android.content.Context
import android.util.AttributeSet
import com.zyyoona7.picker.ex.WheelYearView

/**
 * A wheel of the years MIN_YEAR to MAX_YEAR until setYearRange changes them, selected by year.
 */
open class TPWheelYearView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TPWheelNumberView(context, attrs, defStyleAttr, MIN_YEAR, MAX_YEAR), WheelYearView {

    companion object {
        const val MIN_YEAR: Int = 1900
        const val MAX_YEAR: Int = 2100
    }

    /**
     * A selected year inside the new range stays selected.
     */
    fun setYearRange(startYear: Int, endYear: Int) = setNumberRange(startYear, endYear)

    override fun getSelectedYear(): Int = getSelectedNumber()

    fun setSelectedYear(year: Int) = setSelectedNumber(year)
}
