package com.jaltatia.datepickerlibrary.date;

import java.util.Calendar;
import java.util.TimeZone;

/**
 *
 * A controller to communicate to TPDatePickerDialog
 */
public interface DatePickerController {

    /**
     * 获取月历中开始显示的下标
     *
     * @return 如果是周日，则值为Calendar.SUNDAY
     */
    int getWeekStart();

    /**
     * 获取最早可选日期的年份
     */
    int getMinYear();

    /**
     * 获取最晚可选日期的年份
     */
    int getMaxYear();

    /**
     * 获取默认日期
     */
    Calendar getDefaultDate();

    /**
     * 获取可选的起始日期
     */
    Calendar getStartDate();

    /**
     * 获取选中的天
     */
    MonthAdapter.CalendarDay getSelectedDay();
    /**
     * 当给定天的年、月、日是超过边界的时候，返回true
     */
    boolean isOutOfRange(int year, int month, int day);
    /**
     * Returns true if this is a highlighted date.
     */
    boolean isHighlightedDay(int year, int month, int day);
    /**
     * Returns the {@link AbstractDayMessageHandler}, or null if none is set.
     */
    AbstractDayMessageHandler getDayMessageHandler();
    /**
     * Through this method, it needs to call {@link TPDatePickerDialog#onDaySelected(int, int, int)}
     * and pass the year, month and day of day.
     */
    void onDaySelected(int year, int month, int day);

    /**
     * Register/remove this state with TPDatePickerDialog so that each MonthView is viewing the same
     * thing.
     */
    void removeOnDateChangedListener(TPDatePickerDialog.DateChangedListener listener);

    /**
     * Listeners are held in a HashSet, so adding the same listener twice registers it once.
     */
    void addOnDateChangedListener(TPDatePickerDialog.DateChangedListener listener);


    boolean isRowDecorationEnabled();

    /**
     * One of TPDatePickerDialog.VIEW_TYPE_DAY or VIEW_TYPE_MONTH.
     */
    int getViewType();

    /**
     * TPDatePickerDialog returns the default zone when none is set.
     */
    TimeZone getTimeZone();

    /**
     * Returns a color resource id, as set through the Builder, not a resolved color value.
     */
    int getChooseColor();
}
