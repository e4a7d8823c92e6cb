/*
 * Static helpers that build formatters, date formats and resource-based strings, all with one
 * fixed Locale.US, so digits and month names do not follow the device language. Each call returns
 * a new Formatter or SimpleDateFormat, so callers never share a mutable formatter through this
 * class.
 */
package com.jaltatia.datepickerlibrary.date;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.StringRes;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;
import java.util.TimeZone;

public class DateFormatUtils {

    /**
     * Used by every helper here; nothing in this class changes it, so getLocale always returns
     * Locale.US.
     */
    private static Locale locale = Locale.US;
    public static final boolean IS_ENABLED = true;

    public static String format2(String format,
                                 Object... args) {
        // A new Formatter per call avoids sharing its buffer; format simply delegates here with
        // the same arguments.
        return new Formatter(locale).format(format, args).toString();
    }

    public static String format(String format, Object... args) {
        return format2(format, args);
    }

    public static String formatIsoDate(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", locale).format(new Date(time));
    }

    public static Formatter newFormatter() {
        return new Formatter(locale);
    }

    public static SimpleDateFormat createDateFormat(String pattern) {
        return new SimpleDateFormat(pattern, locale);
    }

    public static String formatContextString(Context context,
                                             @StringRes int resId,
                                             Object... args){
        String pattern = context.getResources().getString(resId);
        // The resource text is used as a printf-style pattern and filled with the fixed locale,
        // not the resource configuration's locale.
        return String.format(locale, pattern, args);
    }

    public static String formatResourcesString(Resources resources,
                                               @StringRes int resId,
                                               Object... args){
        String pattern = resources.getString(resId);
        return String.format(locale, pattern, args);
    }

    public static Locale getLocale() {
        return locale;
    }

    public static SimpleDateFormat createUtcDateFormat(String formatString) {
        SimpleDateFormat f = new SimpleDateFormat(formatString, locale);
        // Only the zone changes, so the pattern fields are read and written in UTC rather than the
        // device default zone.
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f;
    }

}
