package date.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Helper for applying SimpleDateFormat methods to common cases and
 * performing comparisons. 
 * 
 */
public class DateUtils {    

    /** date-time format pattern to convert to String */
    public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    /** date-time-millis format pattern to convert to String */
    public static final String DATE_TIME_MILLIS_PATTERN =
            "yyyy-MM-dd HH:mm:ss:SSS";
    /** date format pattern to convert to String */
    public static final String DATE_PATTERN = "yyyy-MM-dd";

    // private ctor
    private DateUtils() {
    }

    /**
     * Is the given date yesterday?
     */
    public static boolean isYesterday(Calendar cal) {
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        return isSameDay(cal, yesterday);
    }

    /**
     * Is the given date yesterday?
     */
    public static boolean isYesterday(Date date) {
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        Calendar given = Calendar.getInstance();
        given.setTime(date);
        return isSameDay(given, yesterday);
    }

    /**
     * Parse a date-time String and return a Calendar instance with the
     * Date set from the String.  Utilizes the default DATE_TIME_PATTERN
     * @param dateTimeString String to translate to Calendar
     * @return Calendar with date set to pass in String value
     */
    public static Calendar parseDateTime(String dateTimeString) {
        return parseDateTime(DATE_TIME_PATTERN, dateTimeString);
    }

    /**
     * Parse a date-time String and return a Calendar instance with the
     * Date set from the String.  Accepts the pattern to utilize for parsing.
     * If the String cannot be parsed, the current time is returned.
     * @param pattern pattern used for parsing
     * @param dateTimeString String to translate to Calendar
     * @return Calendar with date set to pass in String value
     */
    public static Calendar parseDateTime(String pattern, String dateTimeString) {
        // The cast assumes the locale's default DateFormat is a SimpleDateFormat; any other
        // subclass throws ClassCastException here.
        SimpleDateFormat sdf =
                (SimpleDateFormat) DateFormat.getInstance();
        // Only the given pattern governs parsing; SimpleDateFormat is lenient by default, so
        // out-of-range fields roll over instead of failing.
        sdf.applyPattern(pattern);
        // Starts at the current time and is returned unchanged when parsing fails, so an
        // unparsable or empty string cannot be told apart from now.
        Calendar c = Calendar.getInstance();
        try {
            Date d = sdf.parse(dateTimeString);
            if (d != null) {
                c.setTime(d);
            }
        } catch (ParseException pe) {
        }
        return c;
    }

    /**
     * Add the number of days to a Date.
     *
     * @param date Date to which you want to add days.
     * @param days Integer days number (positive or negative)
     * @return date The newly calculated date
     */
    public static Date addDays(Date date, int days) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Adds calendar days in the default time zone, keeping the wall-clock time and rolling
        // months and years, e.g. the 31st of January plus 1 is the 1st of February.
        cal.add(Calendar.DATE, days);
        return cal.getTime();
    }

    /**
     * Return the number of days between two dates.
     *
     * @param start Start of the time range.
     * @param end   End of the time range
     * @return The number of full days between the start and the end dates.
     */
    public static long daysBetween(Date start, Date end) {
        Calendar aCal = Calendar.getInstance();
        aCal.setTime(start);
        long startMillis = aCal.getTimeInMillis();
        aCal.setTime(end);
        long endMillis = aCal.getTimeInMillis();

        long diff = endMillis - startMillis;

        // Integer division truncates toward zero: 36 hours gives 1, minus 36 hours gives -1. A
        // span crossing a daylight-saving change can be an hour short of whole days. 1000*60*60*24
        // = 86,400,000 fits in an int.
        return diff / (1000 * 60 * 60 * 24);
    }

    /**
     * Assumes 12 digits representing yyMMddHHmmss, returning a human-readable
     * String.  Any other length is returned unchanged.
     */
    public static String toDateTimeString(String at) {
        // Length is the only check; characters are not verified to be digits, e.g. "abcdefghijkl"
        // becomes "ab-cd-ef gh:ij:kl". A null argument throws NullPointerException.
        StringBuilder ret = new StringBuilder(at);
        if (ret.length() != 12) {
            //Something wrong
            return at;
        }
        // Inserts run from the right end first so earlier positions stay valid: colons at 10 then
        // 8, the space at 6, then dashes at 4 then 2.
        for (int i = 1; i < 3; i++) {
            int index = 12 - i * 2;
            ret.insert(index, ":");
        }
        ret.insert(6, " ");
        for (int i = 1; i < 3; i++) {
            int index = 6 - i * 2;
            ret.insert(index, "-");
        }
        return ret.toString();
    }

    /**
     * Format today's date via the default pattern, see
     * {@see #DATE_PATTERN}.
     */
    public static String today() {
        return formatNow(DATE_PATTERN);
    }

    /**
     * Format now via the default pattern, see
     * {@see #DATE_TIME_PATTERN}.
     */
    public static String now() {
        return formatNow(DATE_TIME_PATTERN);
    }

    /**
     * Format now using the pattern specified.
     */
    public static String formatNow(String pattern) {
        Calendar c = Calendar.getInstance();
        return format(pattern, c);
    }

    /**
     * Format the date supplied by the long millis value using
     * the default pattern {@see #DATE_TIME_PATTERN}.
     */
    public static String formatDateTime(long date) {
        return format(DATE_TIME_PATTERN, date);
    }

    /**
     * Format the Date using java.text.DateFormat's getDateInstance(), using
     * the MEDIUM style.
     */
    public static String formatDate(Date date) {
        SimpleDateFormat sdf = (SimpleDateFormat)
                java.text.DateFormat.getDateInstance(DateFormat.MEDIUM);
        // The long is boxed and formatted as epoch millis; output follows the locale's MEDIUM
        // style, unlike formatDate(long) which uses DATE_PATTERN.
        return sdf.format(date.getTime());
    }

    /**
     * Format the date represented by the long millis value using
     * java.text.DateFormat's getInstance() method.
     */
    public static String formatShortDateTime(long time) {
        SimpleDateFormat sdf =
                (SimpleDateFormat) DateFormat.getInstance();
        return sdf.format(time);
    }

    /**
     * Format the date represented by the long millis value using the
     * pattern provided.
     */
    public static String format(String pattern, long time) {
        SimpleDateFormat sdf =
                (SimpleDateFormat) DateFormat.getDateTimeInstance();
        // The pattern replaces the locale style, but month and day names still come from the
        // default locale; the time zone is the default one.
        sdf.applyPattern(pattern);
        return sdf.format(time);
    }

    /**
     * Format the Date represented by the given Calendar using the pattern
     * provided.
     */
    public static String format(String pattern, Calendar c) {
        SimpleDateFormat sdf =
                (SimpleDateFormat) DateFormat.getDateTimeInstance();
        sdf.applyPattern(pattern);
        return sdf.format(c.getTime());
    }

    /**
     * Format the given date using the pattern provided.
     */
    public static String format(String pattern, Date d) {
        SimpleDateFormat sdf =
                (SimpleDateFormat) DateFormat.getDateTimeInstance();
        sdf.applyPattern(pattern);
        return sdf.format(d.getTime());
    }

    /**
     * Format the Calendar instance provided utilizing java.text's
     * DateFormat.getInstance().
     *
     * @see #formatShortDateTime(long)
     */
    public static String formatShortDateTime(Calendar c) {
        SimpleDateFormat sdf =
                (SimpleDateFormat) DateFormat.getInstance();
        return sdf.format(c.getTime());
    }

    /**
     * Format a Date using java.text's
     * java.text.DateFormat.getInstance().
     */
    public static String formatShortDateTime(Date d) {
        SimpleDateFormat sdf =
                (SimpleDateFormat) DateFormat.getInstance();
        return sdf.format(d.getTime());
    }

    /**
     * Format the date-time represented by the long millis value
     * provided according to the DATE_PATTERN.
     *
     * @see #DATE_PATTERN
     */
    public static String formatDate(long date) {
        // Fixed pattern, so output differs from the locale-styled formatDate(Date).
        return format(DATE_PATTERN, date);
    }

    /**
     * Format the month and day, followed by the time, using the pattern
     * <code>MM-dd HH:mm</code>.
     */
    public static String formatMonthDayTime(long date) {
        return format("MM-dd HH:mm", date);
    }

    /**
     * Format including the millisecond value
     */
    public static String formatDateTimeMillis(long date) {
        return format(DATE_TIME_MILLIS_PATTERN, date);
    }

    /**
     * Format the time represented according to the pattern HH:mm
     */
    public static String formatTime(long time) {
        return format("HH:mm", time);
    }

    /**
     * Get a String representation of time represented by this Date.
     * @param d Date from which to construct the time String.
     * @return Time String representing time specified by this Date.
     */
    public static String formatTime(Date d) {
        SimpleDateFormat sdf = (SimpleDateFormat)
                DateFormat.getTimeInstance(DateFormat.MEDIUM);
        return sdf.format(d.getTime());
    }

    /**
     * Get a String representation of time represented by this Date.
     * @param d Date from which to construct the time String.
     * @return Time String representing time specified by this Date in a short format
     */
    public static String formatShortTime(Date d) {
        SimpleDateFormat sdf = (SimpleDateFormat)
                DateFormat.getTimeInstance(DateFormat.SHORT);
        return sdf.format(d.getTime());
    }

    public static boolean isFirstDayOfMonth() {
        Calendar c = Calendar.getInstance();
        // Uses the current date in the default time zone.
        return c.get(Calendar.DAY_OF_MONTH) == 1;
    }

    /**
     * Check whether two Calendar objects are the same day.
     *
     * @param calendar1 <code>Calendar</code> the first Calendar to compare
     * @param calendar2 <code>Calendar</code> the second Calendar to compare
     * @return <code>true</code> if they represent the same day,
     *          <code>false</code> if they are a different day
     */
    public static boolean isSameDay(
                                Calendar calendar1,
                                Calendar calendar2) {
        // Each calendar is read in its own time zone, so two calendars for the same instant in
        // different zones can compare as different days.
        return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR) &&
                calendar1.get(Calendar.DAY_OF_YEAR) ==
                calendar2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Checks whether two dates are the same day.
     *
     * @param  date1  <code>Date</code> the first calendar for compare
     * @param  date2  <code>Date</code> the second calendar for compare
     * @return <code>boolean</code> true if the days match
     */
    public static boolean isSameDay(Date date1, Date date2) {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        // Both dates are read in the default time zone; time of day is ignored.
        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH) &&
                cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Check whether two Dates are the same month.
     *
     * @param date1 <code>Date</code> the first Date to compare
     * @param date2 <code>Date</code> the second Date to compare
     * @return <code>true</code> if they represent the same month,
     *          <code>false</code> if they are a different month
     */
    public static boolean isSameMonth(
            Date date1,
            Date date2) {
        // One calendar is reused, so year1 and month1 must be read before the second setTime.
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);
        int year1 = cal1.get(Calendar.YEAR);
        int month1 = cal1.get(Calendar.MONTH);
        cal1.setTime(date2);
        int year2 = cal1.get(Calendar.YEAR);
        int month2 = cal1.get(Calendar.MONTH);
        return year1 == year2 && month1 == month2;
    }


    public static boolean isToday(Calendar dt) {

        // The argument keeps its own time zone while the current time uses the default one.
        return isSameDay(dt, Calendar.getInstance());
    }

    /**
     * Does the date match today's date?
     * @param date Date to check
     * @return True if they match, else false
     */
    public static boolean isToday(Date date) {
        return isSameDay(date, new Date());
    }
}
