/*
 * Builds a TimezoneEntry for the phone's default zone. The entry holds the zone id, the zone's
 * display name in the default locale as the title, and the current offset formatted by
 * formatOffset as the code. getContent joins the code and the id.
 */
package com.jaltatia.ipc.util;

import android.content.Context;

import java.util.Locale;
import java.util.TimeZone;

/**
 * Time zones as the lists show them: a title (the zone's name) and a content text with the
 * offset, e.g. "UTC+08:00".
 */
public class TimezoneUtil {
    private TimezoneUtil() {
    }

    /** The phone's current time zone. */
    public static TimezoneEntry getTimezoneEntry(Context context) {
        // The context isn't used; the zone is always the process's default TimeZone.
        TimeZone zone = TimeZone.getDefault();
        // getOffset at the current time includes daylight saving when it is in effect, so the same
        // zone can give different texts during the year.
        return new TimezoneEntry(zone.getID(), zone.getDisplayName(Locale.getDefault()),
                formatOffset(zone.getOffset(System.currentTimeMillis())));
    }

    /** e.g. 28800000 -> "UTC+08:00", -12600000 -> "UTC-03:30". */
    public static String formatOffset(int offsetMillis) {
        // The sign is taken separately and the absolute value is split into hours and minutes. For
        // example, 19800000 ms is 330 minutes, giving "UTC+05:30"; zero gives "UTC+00:00".
        int minutes = Math.abs(offsetMillis) / 60000;
        return String.format(Locale.ROOT, "UTC%s%02d:%02d", offsetMillis < 0 ? "-" : "+", minutes / 60, minutes % 60);
    }

    public static class TimezoneEntry {
        private final String mTimezoneName;
        private final String mTitle;
        /**
         * Holds the formatted offset text from formatOffset, not a zone id.
         */
        private final String mTimezoneCode;

        public TimezoneEntry(String timezoneName, String title, String timezoneCode) {
            mTimezoneName = timezoneName;
            mTitle = title;
            mTimezoneCode = timezoneCode;
        }

        /** The zone id, e.g. "Asia/Shanghai". */
        public String getTimezoneName() {
            return mTimezoneName;
        }

        public String getTimezoneCode() {
            return mTimezoneCode;
        }

        public String getTitle() {
            return mTitle;
        }

        /** The offset and zone id shown under the title, e.g. "UTC+08:00 Asia/Shanghai". */
        public String getContent() {
            return mTimezoneCode + " " + mTimezoneName;
        }
    }
}
