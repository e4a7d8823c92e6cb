/*
 * Holds the fixed choice lists for DST month, week-of-month, weekday and hour, each pairing a
 * value string with a label resource. A single instance is created lazily on the first getInstance
 * call, and the class-loading rules of the holder make that creation thread-safe. init refills the
 * lists, and the getters return the same list objects, so every caller shares them, and callers
 * that kept a reference see the new contents after a later init.
 */
package com.jaltatia.ipc.ui.dst;

import android.content.Context;

import com.jaltatia.vigi.R;

import java.util.ArrayList;

public class DstOptions {
    /**
     * The nested holder class is loaded only when getInstance first reads it, which delays
     * creating the instance until then.
     */
    static private class InstanceHolder {
        static private final DstOptions instance = new DstOptions();
    }

    static public DstOptions getInstance() {
        return DstOptions.InstanceHolder.instance;
    }

    private ArrayList<DstOption> months = new ArrayList<>();
    private ArrayList<DstOption> weeks = new ArrayList<>();
    private ArrayList<DstOption> dayOptions = new ArrayList<>();
    private ArrayList<DstOption> hourOptions = new ArrayList<>();

    /**
     * Lists are cleared in place before refilling, so calling init more than once neither
     * duplicates entries nor replaces the list objects other code already holds.
     */
    private void initOptions() {
        months.clear();
        weeks.clear();
        dayOptions.clear();
        hourOptions.clear();

        // Month values run "1" to "12" in calendar order, so a month's index is its value minus
        // one.
        months.add(new DstOption("1", R.string.month_jan));
        months.add(new DstOption("2", R.string.month_feb));
        months.add(new DstOption("3", R.string.month_mar));
        months.add(new DstOption("4", R.string.month_apr));
        months.add(new DstOption("5", R.string.month_may));
        months.add(new DstOption("6", R.string.month_jun));
        months.add(new DstOption("7", R.string.month_jul));
        months.add(new DstOption("8", R.string.month_aug));
        months.add(new DstOption("9", R.string.month_sept));
        months.add(new DstOption("10", R.string.month_oct));
        months.add(new DstOption("11", R.string.month_nov));
        months.add(new DstOption("12", R.string.month_dec));

        weeks.add(new DstOption("1", R.string.system_time_week_1st));
        weeks.add(new DstOption("2", R.string.system_time_week_2nd));
        weeks.add(new DstOption("3", R.string.system_time_week_3rd));
        weeks.add(new DstOption("4", R.string.system_time_week_4th));
        // Value "5" is the last week entry and has its own label resource rather than a numbered
        // one.
        weeks.add(new DstOption("5", R.string.common_dst_last));

        // Weekday values run "0" to "6".
        dayOptions.add(new DstOption("0", R.string.weekdays_short_0));
        dayOptions.add(new DstOption("1", R.string.weekdays_short_1));
        dayOptions.add(new DstOption("2", R.string.weekdays_short_2));
        dayOptions.add(new DstOption("3", R.string.weekdays_short_3));
        dayOptions.add(new DstOption("4", R.string.weekdays_short_4));
        dayOptions.add(new DstOption("5", R.string.weekdays_short_5));
        dayOptions.add(new DstOption("6", R.string.weekdays_short_6));

        // Hours "0" to "9" share one label resource and hours "10" to "23" share another.
        hourOptions.add(new DstOption("0", R.string.setting_dst_hour_small));
        hourOptions.add(new DstOption("1", R.string.setting_dst_hour_small));
        hourOptions.add(new DstOption("2", R.string.setting_dst_hour_small));
        hourOptions.add(new DstOption("3", R.string.setting_dst_hour_small));
        hourOptions.add(new DstOption("4", R.string.setting_dst_hour_small));
        hourOptions.add(new DstOption("5", R.string.setting_dst_hour_small));
        hourOptions.add(new DstOption("6", R.string.setting_dst_hour_small));
        hourOptions.add(new DstOption("7", R.string.setting_dst_hour_small));
        hourOptions.add(new DstOption("8", R.string.setting_dst_hour_small));
        hourOptions.add(new DstOption("9", R.string.setting_dst_hour_small));
        hourOptions.add(new DstOption("10", R.string.setting_dst_hour_large));
        hourOptions.add(new DstOption("11", R.string.setting_dst_hour_large));
        hourOptions.add(new DstOption("12", R.string.setting_dst_hour_large));
        hourOptions.add(new DstOption("13", R.string.setting_dst_hour_large));
        hourOptions.add(new DstOption("14", R.string.setting_dst_hour_large));
        hourOptions.add(new DstOption("15", R.string.setting_dst_hour_large));
        hourOptions.add(new DstOption("16", R.string.setting_dst_hour_large));
        hourOptions.add(new DstOption("17", R.string.setting_dst_hour_large));
        hourOptions.add(new DstOption("18", R.string.setting_dst_hour_large));
        hourOptions.add(new DstOption("19", R.string.setting_dst_hour_large));
        hourOptions.add(new DstOption("20", R.string.setting_dst_hour_large));
        hourOptions.add(new DstOption("21", R.string.setting_dst_hour_large));
        hourOptions.add(new DstOption("22", R.string.setting_dst_hour_large));
        hourOptions.add(new DstOption("23", R.string.setting_dst_hour_large));
    }

    /**
     * Each getter returns the live shared list rather than a copy, so changes made by a caller
     * affect every other user.
     */
    public ArrayList<DstOption> getDayOptions() {
        return dayOptions;
    }

    public ArrayList<DstOption> getHourOptions() {
        return hourOptions;
    }

    public ArrayList<DstOption> getMonthOptions() {
        return months;
    }

    public ArrayList<DstOption> getWeekOptions() {
        return weeks;
    }

    /**
     * Rebuilds all four lists; the context argument is not used.
     */
    public void init(Context context) {
        initOptions();
    }

}
