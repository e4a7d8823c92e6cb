/*
 * Mutable holder of one daylight-saving switch time, each part set and read separately as text.
 */
package com.jaltatia.ipc.bean;

/**
 * A daylight saving switch time as the device writes it: month, week of the month, weekday and
 * hour, each as text.
 */
public class DstTimeBean {
    /**
     * All four parts start null until their setter is called, and no setter checks its value.
     */
    private String mMonth;
    private String mWeek;
    private String mDay;
    private String mHour;

    public String getMonth() {
        return mMonth;
    }

    public void setMonth(String month) {
        mMonth = month;
    }

    public String getWeek() {
        return mWeek;
    }

    public void setWeek(String week) {
        mWeek = week;
    }

    public String getDay() {
        return mDay;
    }

    public void setDay(String day) {
        mDay = day;
    }

    public String getHour() {
        return mHour;
    }

    public void setHour(String hour) {
        mHour = hour;
    }
}
