/*
 * Declares the contract for a picker made of month, week, weekday and hour wheel views. It exposes
 * each wheel, the four selected values, a setter that takes a DstTimeBean, a string of the current
 * selection and a listener.
 */
package app.weektime

import com.jaltatia.design.picker.internal.TPWheelMonthView
import com.jaltatia.ipc.bean.DstTimeBean
import com.jaltatia.ipc.feature.devicesetting.base.list.TPVWheelHourView
import com.jaltatia.ipc.feature.devicesetting.base.list.TPWheelMonthWeekView
import com.jaltatia.ipc.feature.devicesetting.base.list.TPWheelWeekDayView

interface WeekTimePickerApi {
    fun getSelectedHour(): Int
    fun getSelectedDay(): Int
    fun getSelectedWeek(): Int
    fun getSelectedMonth(): Int

    fun getTPWheelMonthWeekView(): TPWheelMonthWeekView

    fun getTPWheelWeekDayView(): TPWheelWeekDayView

    fun getTPVWheelHourView(): TPVWheelHourView

    fun getTPWheelMonthView(): TPWheelMonthView
    fun setTime(time: DstTimeBean)

    fun getSelectedWeekTimeStr(): String
    /**
     * The listener parameter is nullable, so every implementation must accept null.
     */
    fun setOnWeekTimeSelectedListener(listener: WeekTimeSelectedListener?)
}
