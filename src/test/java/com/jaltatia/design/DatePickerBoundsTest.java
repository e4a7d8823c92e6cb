/*
 * Checks the picker's date range under Robolectric. The dialog reports days before its min date or
 * after its max date as out of range, and takes its year bounds from those dates. The range
 * limiter moves a requested date to the nearest allowed day, skipping disabled days and dropping
 * the time of day.
 */
package com.jaltatia.design;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jaltatia.datepickerlibrary.date.DefaultDateRangeLimiter;
import com.jaltatia.datepickerlibrary.date.TPDatePickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/** The playback date picker only lets the user pick days between its first and last day. */
@RunWith(RobolectricTestRunner.class)
public class DatePickerBoundsTest {

    /**
     * Clears every field first so only this date and 15:30 are set; the nonzero time shows that
     * the bounds compare whole days, not instants.
     */
    private static Calendar day(int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, dayOfMonth, 15, 30);
        return calendar;
    }

    @Test
    public void daysOutsideMinAndMaxDateAreOutOfRange() {
        TPDatePickerDialog dialog = new TPDatePickerDialog.Builder()
                .setYear(2024).setMonth(Calendar.MARCH).setDay(10).build();
        dialog.setMinDate(day(2024, Calendar.MARCH, 1));
        dialog.setMaxDate(day(2024, Calendar.MARCH, 20));

        assertTrue(dialog.isOutOfRange(2024, Calendar.FEBRUARY, 29));
        assertFalse(dialog.isOutOfRange(2024, Calendar.MARCH, 1));
        assertFalse(dialog.isOutOfRange(2024, Calendar.MARCH, 20));
        assertTrue(dialog.isOutOfRange(2024, Calendar.MARCH, 21));
        assertEquals(2024, dialog.getMinYear());
        assertEquals(2024, dialog.getMaxYear());
    }

    @Test
    public void nearestDateMovesIntoRangeAndOffDisabledDays() {
        DefaultDateRangeLimiter limiter = new DefaultDateRangeLimiter();
        limiter.setMinDate(day(2024, Calendar.MARCH, 1));
        limiter.setMaxDate(day(2024, Calendar.MARCH, 20));
        limiter.setDisabledDays(new Calendar[]{day(2024, Calendar.MARCH, 20)});

        // April 5 is past the March 20 max, and March 20 is disabled, so the nearest allowed day
        // is March 19, returned at midnight.
        Calendar late = limiter.setToNearestDate(day(2024, Calendar.APRIL, 5));
        assertEquals(Calendar.MARCH, late.get(Calendar.MONTH));
        assertEquals(19, late.get(Calendar.DAY_OF_MONTH));
        assertEquals(0, late.get(Calendar.HOUR_OF_DAY));

        Calendar early = limiter.setToNearestDate(day(2023, Calendar.DECEMBER, 31));
        assertEquals(1, early.get(Calendar.DAY_OF_MONTH));
        assertEquals(Calendar.MARCH, early.get(Calendar.MONTH));
        // The disabled max date itself still counts as out of range.
        assertTrue(limiter.isOutOfRange(2024, Calendar.MARCH, 20));
    }
}
