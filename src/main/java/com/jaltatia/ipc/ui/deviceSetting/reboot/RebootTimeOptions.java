/*
 * Builds the text choices for a recorder reboot setting: a list of range options, and a day split
 * into slots of a fixed number of minutes. Each slot can be written three ways: an HH:mm:ss range
 * key, a 24-hour display string, or a 12-hour display string with upper-cased AM/PM resource
 * labels. The system 12/24-hour setting picks which display form is used. getTimeSlotLabelMap and
 * getTimeSlotDisplayMap map in opposite directions over the same slots, so a string from
 * getTimeSlotList can be turned into its HH:mm:ss key and back, provided the same interval is
 * passed to each. All formatting goes through three private helpers that wrap minutes at 24 hours.
 */
package com.jaltatia.ipc.ui.deviceSetting.reboot;

import android.content.Context;
import android.text.format.DateFormat;

import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class RebootTimeOptions {

    /**
     * 构建重启时间范围选项（默认 + 1-30 min）
     */
    static List<String> buildRebootRangeOptions(Context context) {
        // The default entry sits at index 0, so index i for i from 1 to 30 means i minutes.
        List<String> options = new ArrayList<>();
        options.add(context.getString(R.string.setting_reboot_recorder_reboot_range_default));
        for (int i = 1; i <= 30; i++) {
            // The unit string is appended directly after the number, with no space added here.
            options.add(i + context.getString(R.string.setting_time_unit_min));
        }
        return options;
    }

    /**
     * 按系统 12/24 小时制构建时间区间列表
     */
    public static List<String> getTimeSlotList(Context context, int intervalMinutes) {
        // Both branches yield the same number of entries in the same slot order, so an index
        // chosen from the list can be matched to the maps built with the same interval.
        if (DateFormat.is24HourFormat(context)) {
            return getTimeRangeList24Hour(intervalMinutes);
        } else {
            return getTimeRangeList12Hour(context, intervalMinutes);
        }
    }

    /**
     * 构建时间区间到显示文本的映射
     * key: 时间区间（HH:mm:ss 格式）
     * value: 本地化显示文本（12/24 小时制）
     *
     * @param context         上下文
     * @param intervalMinutes 时间间隔（分钟）
     * @return 时间区间到显示文本的映射
     */
    public static Map<String, String> getTimeSlotLabelMap(Context context, int intervalMinutes) {
        final int MINUTES_PER_DAY = 24 * 60;
        // Integer division drops any remainder. With 30 this gives 48 slots, but with 50 it gives
        // 28 slots covering 1400 minutes, so the last 40 minutes get no slot. Zero throws
        // ArithmeticException, and an interval above 1440 or below zero gives an empty result.
        int intervalCount = MINUTES_PER_DAY / intervalMinutes;
        Map<String, String> timeLabelMap = new HashMap<>();

        boolean is24Hour = DateFormat.is24HourFormat(context);
        // toUpperCase() with no argument uses the device default locale.
        String amLabel = context.getString(R.string.system_time_am).toUpperCase();
        String pmLabel = context.getString(R.string.system_time_pm).toUpperCase();

        for (int i = 0; i < intervalCount; i++) {
            int startMinutes = i * intervalMinutes;
            // For the last slot endMinutes is 1440, which the helpers wrap to midnight. With 30,
            // the last key is "23:30:00 - 00:00:00".
            int endMinutes = (i + 1) * intervalMinutes;
            String startTimeLabel = formatTimeWithSeconds(startMinutes);
            String endTimeLabel = formatTimeWithSeconds(endMinutes);
            String timeLabel = String.format(Locale.US, "%s - %s", startTimeLabel, endTimeLabel);
            // Only the value depends on the clock setting. Keys are always the HH:mm:ss range, so
            // a stored key stays valid when the user switches between 12-hour and 24-hour time.
            if (is24Hour) {
                String displayText = String.format(Locale.US, "%s - %s",
                        formatTime24Hour(startMinutes),
                        formatTime24Hour(endMinutes));
                timeLabelMap.put(timeLabel, displayText);
            } else {
                String displayText = String.format(Locale.US, "%s - %s",
                        formatTime12Hour(startMinutes, amLabel, pmLabel),
                        formatTime12Hour(endMinutes, amLabel, pmLabel));
                timeLabelMap.put(timeLabel, displayText);
            }
        }

        return timeLabelMap;
    }

    /**
     * 构建时间区间到每行开始时间的映射（不含 AM/PM 依赖）
     * key: 时间区间（HH:mm:ss 格式）
     * value: 每行开始时间（HH:mm:ss）
     */
    public static Map<String, String> buildTimeSlotMap(int intervalMinutes) {
        final int MINUTES_PER_DAY = 24 * 60;
        int intervalCount = MINUTES_PER_DAY / intervalMinutes;
        Map<String, String> timeSlotMap = new HashMap<>();

        for (int i = 0; i < intervalCount; i++) {
            int startMinutes = i * intervalMinutes;
            int endMinutes = (i + 1) * intervalMinutes;

            String startWithSeconds = formatTimeWithSeconds(startMinutes);
            String endWithSeconds = formatTimeWithSeconds(endMinutes);

            String key = String.format(Locale.US, "%s - %s", startWithSeconds, endWithSeconds);
            // The value repeats the start half of the key, e.g. "01:00:00 - 01:30:00" maps to
            // "01:00:00". No Context is needed because nothing here is localized.
            timeSlotMap.put(key, formatTimeWithSeconds(startMinutes));
        }

        return timeSlotMap;
    }

    /**
     * 构建显示文本到时间区间的映射
     * key: 本地化显示文本（12/24 小时制）
     * value: 时间区间（HH:mm:ss 格式）
     *
     * @param context         上下文
     * @param intervalMinutes 时间间隔（分钟）
     * @return 显示文本到时间区间的映射
     */
    public static Map<String, String> getTimeSlotDisplayMap(Context context, int intervalMinutes) {
        final int MINUTES_PER_DAY = 24 * 60;
        int intervalCount = MINUTES_PER_DAY / intervalMinutes;
        Map<String, String> timeSlotMap = new HashMap<>();

        boolean is24Hour = DateFormat.is24HourFormat(context);
        String amLabel = context.getString(R.string.system_time_am).toUpperCase();
        String pmLabel = context.getString(R.string.system_time_pm).toUpperCase();

        for (int i = 0; i < intervalCount; i++) {
            int startMinutes = i * intervalMinutes;
            int endMinutes = (i + 1) * intervalMinutes;

            // Get time with seconds format (HH:mm:ss) as value
            String startWithSeconds = formatTimeWithSeconds(startMinutes);
            String endWithSeconds = formatTimeWithSeconds(endMinutes);

            // Value: time range with seconds (e.g., "00:00:00 - 00:30:00")
            String keyWithSeconds = String.format(Locale.US, "%s - %s", startWithSeconds, endWithSeconds);

            // The check must match the one in getTimeSlotList; otherwise a string picked from that
            // list would not be found as a key here.
            if (is24Hour) {
                // 24 小时制显示
                String startStr = formatTime24Hour(startMinutes);
                String endStr = formatTime24Hour(endMinutes);
                String displayText = String.format(Locale.US, "%s - %s", startStr, endStr);
                // Display strings are used as keys. Start times differ between slots, and 12-hour
                // strings carry the period, so one slot cannot overwrite another.
                timeSlotMap.put(displayText, keyWithSeconds);
            } else {
                // 12 小时制显示
                String startStr = formatTime12Hour(startMinutes, amLabel, pmLabel);
                String endStr = formatTime12Hour(endMinutes, amLabel, pmLabel);
                String displayText = String.format(Locale.US, "%s - %s", startStr, endStr);
                timeSlotMap.put(displayText, keyWithSeconds);
            }
        }

        return timeSlotMap;
    }

    /**
     * 构建 12 小时制时间区间列表
     */
    public static List<String> getTimeRangeList12Hour(Context context, int intervalMinutes) {
        final int MINUTES_PER_DAY = 24 * 60;
        int intervalCount = MINUTES_PER_DAY / intervalMinutes;
        List<String> timeList = new ArrayList<>();

        String amLabel = context.getString(R.string.system_time_am).toUpperCase();
        String pmLabel = context.getString(R.string.system_time_pm).toUpperCase();

        for (int i = 0; i < intervalCount; i++) {
            int startMinutes = i * intervalMinutes;
            int endMinutes = (i + 1) * intervalMinutes;
            // Slot i is added at index i, so list order runs from midnight onward.
            String startStr = formatTime12Hour(startMinutes, amLabel, pmLabel);
            String endStr = formatTime12Hour(endMinutes, amLabel, pmLabel);

            String timeRange = String.format(Locale.US, "%s - %s", startStr, endStr);
            timeList.add(timeRange);
        }

        return timeList;
    }

    /**
     * 构建 24 小时制时间区间列表
     */
    public static List<String> getTimeRangeList24Hour(int intervalMinutes) {
        final int MINUTES_PER_DAY = 24 * 60;
        int intervalCount = MINUTES_PER_DAY / intervalMinutes;
        List<String> timeList = new ArrayList<>();

        for (int i = 0; i < intervalCount; i++) {
            int startMinutes = i * intervalMinutes;
            int endMinutes = (i + 1) * intervalMinutes;
            String startStr = formatTime24Hour(startMinutes);
            String endStr = formatTime24Hour(endMinutes);

            String timeRange = String.format(Locale.US, "%s - %s", startStr, endStr);
            timeList.add(timeRange);
        }

        return timeList;
    }

    /**
     * 格式化时间为 12 小时制
     *
     * @param totalMinutes 从 00:00 开始的总分钟数
     * @param amLabel      上午标签
     * @param pmLabel      下午标签
     * @return 格式化后的时间字符串
     */
    private static String formatTime12Hour(int totalMinutes, String amLabel, String pmLabel) {
        // The % 24 wraps 1440 minutes back to hour 0, so the final slot ends at a midnight label
        // rather than hour 24.
        int hour = (totalMinutes / 60) % 24;
        int minute = totalMinutes % 60;
        // The period is chosen from the 0–23 hour before it is turned into 1–12: hour 0 becomes 12
        // AM, 12 becomes 12 PM, and 13 becomes 1 PM.
        String period = hour < 12 ? amLabel : pmLabel;

        // 转换为 12 小时制
        hour = (hour + 11) % 12 + 1;

        String hourStr = hour < 10 ? "0" + hour : String.valueOf(hour);
        String minuteStr = minute < 10 ? "0" + minute : String.valueOf(minute);

        // The period label follows the minutes with no space. For example, 810 minutes gives
        // "01:30" plus the PM label.
        return hourStr + ":" + minuteStr + period;
    }

    /**
     * 格式化时间为 24 小时制
     *
     * @param totalMinutes 从 00:00 开始的总分钟数
     * @return 格式化后的时间字符串
     */
    private static String formatTime24Hour(int totalMinutes) {
        int hour = (totalMinutes / 60) % 24;
        int minute = totalMinutes % 60;

        // Hours and minutes are zero-padded by hand to two digits, e.g. 65 minutes gives "01:05",
        // and 1440 gives "00:00".
        String hourStr = hour < 10 ? "0" + hour : String.valueOf(hour);
        String minuteStr = minute < 10 ? "0" + minute : String.valueOf(minute);

        return hourStr + ":" + minuteStr;
    }

    /**
     * 将分钟数格式化为 HH:mm:ss 格式
     *
     * @param totalMinutes 从 00:00 开始的总分钟数
     * @return 格式化后的时间字符串（HH:mm:ss）
     */
    private static String formatTimeWithSeconds(int totalMinutes) {
        int hour = (totalMinutes / 60) % 24;
        int minute = totalMinutes % 60;
        String hourStr = hour < 10 ? "0" + hour : String.valueOf(hour);
        String minuteStr = minute < 10 ? "0" + minute : String.valueOf(minute);
        // Inputs are whole minutes, so the seconds part is always ":00". This keeps keys such as
        // "00:30:00" in a fixed HH:mm:ss form.
        return hourStr + ":" + minuteStr + ":00";
    }
}
