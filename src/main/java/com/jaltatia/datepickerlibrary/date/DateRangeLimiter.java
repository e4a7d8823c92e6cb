/*
 * The contract the picker queries for its limits, and keeps with its saved state because it is
 * Parcelable. isOutOfRange takes year, month and day as separate values, while setToNearestDate
 * works on a Calendar that it modifies.
 */
package com.jaltatia.datepickerlibrary.date;

import android.os.Parcelable;

import java.util.Calendar;

/**
 * Decides which days the picker lets the user choose. Months passed in are 0-based, as in
 * java.util.Calendar.
 */
public interface DateRangeLimiter extends Parcelable {
    int getMinYear();

    int getMaxYear();

    Calendar getStartDate();

    Calendar getEndDate();

    /** The day the picker shows when nothing is chosen yet. */
    Calendar getDefaultDate();

    boolean isOutOfRange(int year, int month, int day);

    /** Moves the calendar onto the nearest selectable day and returns it. */
    Calendar setToNearestDate(Calendar day);
}
