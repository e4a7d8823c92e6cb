/*
 * Extends the month adapter so a calendar grid can refresh the selected look of just the day cells
 * whose selection changed, reaching the parent's hidden field and method through reflection.
 * updateSelectedStates is the entry point: it reads the previously selected dates, refreshes each
 * of them, then each currently selected day, and finally stores the current selection back into
 * that field so the next call knows which cells to clear. Each refresh goes through
 * updateSelectedStateForDate, which skips dates outside this adapter's month and maps the day to a
 * visible child view.
 */
package com.google.android.material.datepicker;

import android.annotation.SuppressLint;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;

@SuppressLint("RestrictedApi")
public class TPMonthAdapter extends MonthAdapter {
    TPMonthAdapter(Month month, DateSelector<?> dateSelector, CalendarConstraints calendarConstraints) {
        super(month, dateSelector, calendarConstraints);
    }

    private void updateSelectedStateForDate(TPMaterialCalendarGridView tpMaterialCalendarGridView, long it) {
        // Dates in other months are ignored, since this grid shows only cells of its own month.
        if (Month.create(it).equals(month)) {
            int dayOfMonth = month.getDayOfMonth(it);
            try {
                // Walk up to MonthAdapter, which declares the private updateSelectedState method
                Class<?> myCurrentClass = getClass();
                while (myCurrentClass != null && !myCurrentClass.isAssignableFrom(MonthAdapter.class)) {
                    myCurrentClass = myCurrentClass.getSuperclass();
                }
                if (myCurrentClass == null) {
                    return;
                }
                Method method = myCurrentClass.getDeclaredMethod("updateSelectedState", TextView.class, long.class);
                method.setAccessible(true);
                // getChildAt indexes only the views on screen, so the adapter position is shifted
                // by the first visible position; for example, position 12 with first visible
                // position 7 gives child 5.
                method.invoke(this, (TextView) tpMaterialCalendarGridView.getChildAt(tpMaterialCalendarGridView.getAdapter().dayToPosition(dayOfMonth) - tpMaterialCalendarGridView.getFirstVisiblePosition()), it);
            } catch (IllegalAccessException | NoSuchMethodException | InvocationTargetException ignored) {
                ignored.printStackTrace();
            }
        }
    }

    @SuppressWarnings("unchecked")
    public void updateSelectedStates(TPMaterialCalendarGridView tpMaterialCalendarGridView) {
        Field field1;
        try {
            Class<?> supClass = getClass();
            while (supClass != null && !supClass.isAssignableFrom(MonthAdapter.class)) {
                supClass = supClass.getSuperclass();
            }
            if (supClass == null) {
                return;
            }

            field1 = supClass.getDeclaredField("previouslySelectedDates");
            field1.setAccessible(true);
            Collection<Long> previouslySelectedDates = (Collection<Long>) field1.get(this);
            // A null field leaves every cell untouched, including the current selection.
            if (previouslySelectedDates != null) {
                for (Long prev : previouslySelectedDates) {
                    this.updateSelectedStateForDate(tpMaterialCalendarGridView, prev);
                }
                // Old dates are refreshed before new ones, so a day dropped from the selection
                // loses its highlight and a newly chosen day gains it.
                if (dateSelector != null) {
                    for (Long selected : dateSelector.getSelectedDays()) {
                        this.updateSelectedStateForDate(tpMaterialCalendarGridView, selected);
                    }
                    // Saving the current selection here makes it the set that the next call
                    // clears.
                    field1.set(this, (Collection<Long>) dateSelector.getSelectedDays());
                }
            }
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
