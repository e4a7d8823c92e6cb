/*
 * Builds a one-line "start - end" summary of a DstManualInfoBean without a screen, using the same
 * rules as the DST settings activity. Each int field is turned into a string and looked up in the
 * shared DstOptions lists, and labels are resolved through the application instance.
 * DstOptions.init must have filled those lists first, otherwise the month, week and day parts come
 * out empty and only the hours appear.
 */
package com.jaltatia.ipc.ui.dst;

import android.text.TextUtils;

import com.jaltatia.datepickerlibrary.date.DateFormatUtils;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.DstManualInfoBean;
import com.jaltatia.ipc.bean.DstTimeBean;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;

public class DstTextFormatter {
    /**
     * Linear search by value string; an empty or unknown value yields an empty string.
     */
    private static String getDayText(String value) {
        ArrayList<DstOption> dstDayOptions = DstOptions.getInstance().getDayOptions();

        if (TextUtils.isEmpty(value))
            return "";
        for (int i = 0; i < dstDayOptions.size(); i++) {
            if (dstDayOptions.get(i).getValue().equals(value)) {
                return IPCApplication.instance.getString(dstDayOptions.get(i).getStringRes());
            }
        }
        return "";
    }
    /**
     * Takes a 24-hour number or an am/pm value. For example "11pm" gives 23, "12pm" stays 12 and
     * "12am" gives 0. The result is two digits followed by ":00", such as "23:00".
     */
    private static String formatHour(String value) {
        NumberFormat counterNumberFormat = new DecimalFormat("00", DecimalFormatSymbols.getInstance(DateFormatUtils.getLocale()));
        int hour;
        int min = 0;
        int sec = 0;
        if (value.contains("am")) {
            hour = Integer.parseInt(value.substring(0, value.indexOf("am")));
            if (hour == 12) {
                hour = 0;
            }
        } else if (value.contains("pm")) {
            hour = Integer.parseInt(value.substring(0, value.indexOf("pm")));
            if (hour != 12) {
                hour += 12;
            }
        } else {
            hour = Integer.parseInt(value);
        }


        return new StringBuilder().append(counterNumberFormat.format(hour)).append(String.format(DateFormatUtils.getLocale(), ":%d%d", min, sec)).toString();
    }

    private static String getMonthText(String value) {
        ArrayList<DstOption> dstMonthOptions = DstOptions.getInstance().getMonthOptions();

        if (TextUtils.isEmpty(value))
            return "";
        for (int i = 0; i < dstMonthOptions.size(); i++) {
            if (dstMonthOptions.get(i).getValue().equals(value)) {
                return IPCApplication.instance.getString(dstMonthOptions.get(i).getStringRes());
            }
        }
        return "";
    }

    private static String getWeekText(String value) {
        ArrayList<DstOption> dstWeekOptions = DstOptions.getInstance().getWeekOptions();

        if (TextUtils.isEmpty(value))
            return "";
        for (int i = 0; i < dstWeekOptions.size(); i++) {
            if (dstWeekOptions.get(i).getValue().equals(value)) {
                return IPCApplication.instance.getString(dstWeekOptions.get(i).getStringRes());
            }
        }
        return "";
    }


    /**
     * Month, week, day and hour parts are joined with single spaces, so a missing label leaves two
     * spaces in a row.
     */
    private static String formatTime(DstTimeBean startTime) {
        StringBuilder sb = new StringBuilder();
        sb.append(getMonthText(startTime.getMonth()));
        sb.append(" ");
        sb.append(getWeekText(startTime.getWeek()));
        sb.append(" ");
        sb.append(getDayText(startTime.getDay()));
        sb.append(" ");
        sb.append(formatHour(startTime.getHour()));
        return sb.toString();
    }


    /**
     * Each int field is copied with String.valueOf into a DstTimeBean, matching the string values
     * in the option lists. For example start month 3 and end month 11 look up values "3" and "11",
     * and the two formatted points are joined with " - ".
     */
    public static String formatDstRange(DstManualInfoBean dstManualInfoBean){
        DstTimeBean mStartTime;
        DstTimeBean mEndTime;

        mStartTime = new DstTimeBean();
        mStartTime.setMonth(String.valueOf(dstManualInfoBean.getStartMonth()));
        mStartTime.setWeek(String.valueOf(dstManualInfoBean.getStartWeek()));
        mStartTime.setDay(String.valueOf(dstManualInfoBean.getStartDay()));
        mStartTime.setHour(String.valueOf(dstManualInfoBean.getStartHour()));
        mEndTime = new DstTimeBean();
        mEndTime.setMonth(String.valueOf(dstManualInfoBean.getEndMonth()));
        mEndTime.setWeek(String.valueOf(dstManualInfoBean.getEndWeek()));
        mEndTime.setDay(String.valueOf(dstManualInfoBean.getEndDay()));
        mEndTime.setHour(String.valueOf(dstManualInfoBean.getEndHour()));

        StringBuilder sb = new StringBuilder();
        sb.append(formatTime(mStartTime)).append(" - ").append(formatTime(mEndTime));

        return sb.toString();
    }

}
