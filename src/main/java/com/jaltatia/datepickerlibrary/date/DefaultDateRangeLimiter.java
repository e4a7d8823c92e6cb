/*
 * Stores the picker's limits and answers the DateRangeLimiter queries from them. Every stored day
 * is a copy trimmed to midnight, so set lookups and before/after tests compare whole days. A
 * non-empty selectable list overrides the year and date bounds when the start, end and year range
 * are reported.
 */
package com.jaltatia.datepickerlibrary.date;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.TreeSet;

/**
 * The picker's limits: a year range, an optional first and last day, an optional list of the only
 * selectable days and a list of disabled days. A day is out of range when it is disabled, before
 * the first day or year, after the last day or year, or missing from a non-empty selectable list.
 */
public class DefaultDateRangeLimiter implements DateRangeLimiter {
    /**
     * Year bounds that apply until setYearRange is called.
     */
    private static final int DEFAULT_START_YEAR = 1900;
    private static final int DEFAULT_END_YEAR = 2100;

    /**
     * Transient and not parcelled; while it is null, days are built in the default time zone.
     */
    @Nullable
    private transient DatePickerController controller;
    private int minYear = DEFAULT_START_YEAR;
    private int maxYear = DEFAULT_END_YEAR;
    @Nullable
    private Calendar minDate;
    @Nullable
    private Calendar maxDate;
    /**
     * TreeSet compares Calendars by their instant, so a queried day matches a stored one only when
     * both were trimmed in the same time zone.
     */
    private TreeSet<Calendar> selectableDays = new TreeSet<>();
    private TreeSet<Calendar> disabledDays = new TreeSet<>();

    public DefaultDateRangeLimiter() {
    }

    @SuppressWarnings("unchecked")
    private DefaultDateRangeLimiter(Parcel in) {
        // Reads the fields in exactly the order writeToParcel writes them; the controller is not
        // restored.
        minYear = in.readInt();
        maxYear = in.readInt();
        minDate = (Calendar) in.readSerializable();
        maxDate = (Calendar) in.readSerializable();
        selectableDays = (TreeSet<Calendar>) in.readSerializable();
        disabledDays = (TreeSet<Calendar>) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The order must match the Parcel constructor; the Calendars and sets go through Java
        // serialization, and null dates come back as null.
        out.writeInt(minYear);
        out.writeInt(maxYear);
        out.writeSerializable(minDate);
        out.writeSerializable(maxDate);
        out.writeSerializable(selectableDays);
        out.writeSerializable(disabledDays);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<DefaultDateRangeLimiter> CREATOR = new Parcelable.Creator<DefaultDateRangeLimiter>() {
        public DefaultDateRangeLimiter createFromParcel(Parcel in) {
            return new DefaultDateRangeLimiter(in);
        }

        public DefaultDateRangeLimiter[] newArray(int size) {
            return new DefaultDateRangeLimiter[size];
        }
    };

    void setController(@NonNull DatePickerController controller) {
        this.controller = controller;
    }

    private TimeZone getTimeZone() {
        return controller == null ? TimeZone.getDefault() : controller.getTimeZone();
    }

    /**
     * clear drops the current moment that getInstance set, so set builds exactly this date. The
     * month is 0-based, and out-of-range values roll over: month 12 of 2023 becomes January 2024.
     */
    private Calendar newDay(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance(getTimeZone());
        calendar.clear();
        calendar.set(year, month, day);
        return DateUtils.trimToMidnight(calendar);
    }

    /**
     * Clones first because trimToMidnight changes its argument in place.
     */
    private static Calendar trimmedCopy(Calendar calendar) {
        return DateUtils.trimToMidnight((Calendar) calendar.clone());
    }

    public void setYearRange(int startYear, int endYear) {
        if (endYear < startYear) {
            throw new IllegalArgumentException("Year end must be larger than or equal to year start");
        }
        minYear = startYear;
        maxYear = endYear;
    }

    public void setMinDate(@NonNull Calendar calendar) {
        minDate = trimmedCopy(calendar);
    }

    @Nullable
    public Calendar getMinDate() {
        return minDate;
    }

    public void setMaxDate(@NonNull Calendar calendar) {
        maxDate = trimmedCopy(calendar);
    }

    @Nullable
    public Calendar getMaxDate() {
        return maxDate;
    }

    /**
     * Adds to the days already set instead of replacing them; duplicates collapse because the set
     * compares by instant.
     */
    public void setSelectableDays(@NonNull Calendar[] days) {
        for (Calendar day : days) {
            selectableDays.add(trimmedCopy(day));
        }
    }

    @Nullable
    public Calendar[] getSelectableDays() {
        return selectableDays.isEmpty() ? null : selectableDays.toArray(new Calendar[0]);
    }

    public void setDisabledDays(@NonNull Calendar[] days) {
        for (Calendar day : days) {
            disabledDays.add(trimmedCopy(day));
        }
    }

    @Nullable
    public Calendar[] getDisabledDays() {
        return disabledDays.isEmpty() ? null : disabledDays.toArray(new Calendar[0]);
    }

    @Override
    public int getMinYear() {
        // Selectable days take precedence: the first selectable day's year is returned even when
        // it lies outside minYear.
        if (!selectableDays.isEmpty()) {
            return selectableDays.first().get(Calendar.YEAR);
        }
        // Otherwise the later of minYear and minDate's year: minYear 1900 with a minDate in 2020
        // gives 2020.
        return minDate != null && minDate.get(Calendar.YEAR) > minYear ? minDate.get(Calendar.YEAR) : minYear;
    }

    @Override
    public int getMaxYear() {
        if (!selectableDays.isEmpty()) {
            return selectableDays.last().get(Calendar.YEAR);
        }
        return maxDate != null && maxDate.get(Calendar.YEAR) < maxYear ? maxDate.get(Calendar.YEAR) : maxYear;
    }

    @Override
    public Calendar getStartDate() {
        if (!selectableDays.isEmpty()) {
            // Returns a clone, because a change to an element inside the TreeSet would break its
            // ordering.
            return (Calendar) selectableDays.first().clone();
        }
        // minDate is used only when its year is not below minYear. A minDate in 1800 with minYear
        // 1900 falls back to January 1, 1900.
        if (minDate != null && minDate.get(Calendar.YEAR) >= minYear) {
            return (Calendar) minDate.clone();
        }
        return newDay(minYear, Calendar.JANUARY, 1);
    }

    @Override
    public Calendar getEndDate() {
        if (!selectableDays.isEmpty()) {
            return (Calendar) selectableDays.last().clone();
        }
        // Likewise, a maxDate past maxYear falls back to December 31 of maxYear.
        if (maxDate != null && maxDate.get(Calendar.YEAR) <= maxYear) {
            return (Calendar) maxDate.clone();
        }
        return newDay(maxYear, Calendar.DECEMBER, 31);
    }

    /** Today, moved onto the nearest selectable day. */
    @Override
    public Calendar getDefaultDate() {
        return setToNearestDate(DateUtils.trimToMidnight(Calendar.getInstance(getTimeZone())));
    }

    @Override
    public boolean isOutOfRange(int year, int month, int day) {
        // Builds a midnight Calendar in the limiter's time zone so that it can match the stored
        // trimmed days.
        return isOutOfRange(newDay(year, month, day));
    }

    private boolean isOutOfRange(Calendar day) {
        // A disabled day is always out of range. When the selectable list is non-empty, a day must
        // also be in it and still within the year and date bounds.
        return disabledDays.contains(day) || isBeforeMin(day) || isAfterMax(day)
                || (!selectableDays.isEmpty() && !selectableDays.contains(day));
    }

    private boolean isBeforeMin(Calendar day) {
        return day.get(Calendar.YEAR) < minYear || (minDate != null && day.before(minDate));
    }

    private boolean isAfterMax(Calendar day) {
        return day.get(Calendar.YEAR) > maxYear || (maxDate != null && day.after(maxDate));
    }

    @Override
    public Calendar setToNearestDate(@NonNull Calendar calendar) {
        // Searches on a trimmed copy so that the time of day does not matter; the caller's
        // calendar is written only at the end.
        Calendar day = trimmedCopy(calendar);
        if (!selectableDays.isEmpty()) {
            Calendar best = null;
            long bestDistance = Long.MAX_VALUE;
            // Keeps the enabled selectable day with the smallest absolute distance. On a tie the
            // earlier day stays, because the set iterates in ascending order and only a strictly
            // smaller distance replaces the best.
            for (Calendar candidate : selectableDays) {
                long distance = Math.abs(candidate.getTimeInMillis() - day.getTimeInMillis());
                if (!disabledDays.contains(candidate) && distance < bestDistance) {
                    best = candidate;
                    bestDistance = distance;
                }
            }
            // If every selectable day is disabled, the calendar is returned unchanged, time of day
            // included.
            if (best != null) {
                calendar.setTimeInMillis(best.getTimeInMillis());
            }
            return calendar;
        }
        Calendar first = getStartDate();
        Calendar last = getEndDate();
        // Clamps into the start..end span first, so a day after the end date becomes the end date.
        if (day.before(first)) {
            day = first;
        } else if (day.after(last)) {
            day = last;
        }
        // Out of the disabled days, the nearest free day wins; on a tie the later one.
        Calendar later = (Calendar) day.clone();
        Calendar earlier = (Calendar) day.clone();
        // Steps one day outward in both directions each round, until either side is in range or
        // both have left the span. With the 10th and 11th disabled and the 11th as input, one step
        // reaches the 12th and the 10th; the 12th is free, so the loop stops there.
        while (isOutOfRange(later) && isOutOfRange(earlier) && !(later.after(last) && earlier.before(first))) {
            later.add(Calendar.DAY_OF_MONTH, 1);
            earlier.add(Calendar.DAY_OF_MONTH, -1);
        }
        // If neither side found a free day, day keeps its clamped value.
        if (!isOutOfRange(later)) {
            day = later;
        } else if (!isOutOfRange(earlier)) {
            day = earlier;
        }
        // Copies the result into the caller's calendar, which also sets its time of day to
        // midnight.
        calendar.setTimeInMillis(day.getTimeInMillis());
        return calendar;
    }
}
