package com.jaltatia.ipc.util;

import android.content.Context;

import com.jaltatia.vigi.R;

import java.util.Locale;

/**
 * Dates and durations as the message, sharing and cruise screens show them. Date and time texts
 * use the shared patterns of date.util.DateUtils; times are epoch milliseconds.
 */
public class DateUtils {
    private static final long MILLIS_PER_SECOND = 1000L;

    private DateUtils() {
    }

    /** e.g. 2024-03-05 */
    public static String formatDate(long millis) {
        return date.util.DateUtils.formatDate(millis);
    }

    /** The date in the phone's medium date style, e.g. "Mar 5, 2024". */
    public static String formatDate(Context context, long millis) {
        return android.text.format.DateFormat.getMediumDateFormat(context).format(millis);
    }

    /** e.g. 14:05 */
    public static String formatTime(long millis) {
        return date.util.DateUtils.formatTime(millis);
    }

    /** e.g. 14:05:09 */
    public static String formatTimeOfDay(long millis) {
        return date.util.DateUtils.format("HH:mm:ss", millis);
    }

    /** e.g. 2024-03-05 14:05:09 */
    public static String formatTimestamp(long millis) {
        return date.util.DateUtils.formatDateTime(millis);
    }

    /** Seconds as mm:ss, or h:mm:ss from an hour on; negative values count as 0. */
    public static String formatDuration(long seconds) {
        long s = Math.max(0, seconds);
        if (s >= 3600) {
            return String.format(Locale.getDefault(), "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", s / 60, s % 60);
    }

    /** Milliseconds as "2min 30s"; the minutes are left out under a minute. */
    public static String formatDuration(Context context, long millis) {
        long[] parts = split(millis);
        String seconds = parts[1] + context.getString(R.string.setting_time_sec);
        if (parts[0] == 0) {
            return seconds;
        }
        return parts[0] + context.getString(R.string.setting_time_unit_min) + " " + seconds;
    }

    /** Milliseconds as {minutes, seconds}. */
    public static int[] splitMinuteSecond(long millis) {
        long[] parts = split(millis);
        return new int[]{(int) parts[0], (int) parts[1]};
    }

    public static long toDurationMillis(int minutes, int seconds) {
        return (minutes * 60L + seconds) * MILLIS_PER_SECOND;
    }

    private static long[] split(long millis) {
        long totalSeconds = Math.max(0, millis) / MILLIS_PER_SECOND;
        return new long[]{totalSeconds / 60, totalSeconds % 60};
    }
}
