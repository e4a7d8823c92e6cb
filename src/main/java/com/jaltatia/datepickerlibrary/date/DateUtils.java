/*
 * Calendar and size helpers for the picker. trimToMidnight mutates its argument, which is why
 * DefaultDateRangeLimiter clones a calendar before trimming it. dpToPx rounds to the nearest whole
 * pixel, so 1.5 dp at density 2 gives 3 px.
 */
package com.jaltatia.datepickerlibrary.date;

import android.content.res.Resources;
import android.util.TypedValue;

import java.util.Calendar;

public class DateUtils {

    /** Sets the time of day to 00:00:00.000 in place and returns the same calendar. */
    public static Calendar trimToMidnight(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    public static int dpToPx(float dp, Resources resources) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics()));
    }
}
