/*
 * Pages a RecyclerView through months by turning each position into a month index, year times 12
 * plus the 0-based month, counted from the controller's start date. getItemCount, getYear,
 * getMonth and getPosition all rebuild that first index from the controller on each call, so they
 * follow a changed start date without state of their own. Each bound page is a MonthView from the
 * subclass's createMonthView, handed its year and month.
 */
package com.jaltatia.datepickerlibrary.date;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * One page per month, from the month of the controller's start date to December of its last year.
 */
public abstract class MonthAdapter extends RecyclerView.Adapter<MonthAdapter.MonthViewHolder> {
    protected final DatePickerController controller;

    public MonthAdapter(DatePickerController controller) {
        this.controller = controller;
    }

    public abstract MonthView createMonthView(ViewGroup parent);

    /**
     * Example: a start in year 10, month 2 gives 10 * 12 + 2 = 122.
     */
    private int firstMonthIndex() {
        Calendar start = controller.getStartDate();
        return start.get(Calendar.YEAR) * 12 + start.get(Calendar.MONTH);
    }

    @Override
    public int getItemCount() {
        int last = controller.getMaxYear() * 12 + Calendar.DECEMBER;
        // With a max year of 11 the last index is 11 * 12 + 11 = 143, so 143 - 122 + 1 = 22 pages;
        // a start after the max year gives 0 pages instead of a negative count.
        return Math.max(0, last - firstMonthIndex() + 1);
    }

    public int getYear(int position) {
        // Position 10 from first index 122 is index 132, so year 11, month 0.
        return (firstMonthIndex() + position) / 12;
    }

    /** 0-based, as in java.util.Calendar. */
    public int getMonth(int position) {
        return (firstMonthIndex() + position) % 12;
    }

    /** The page of the given month, clamped to the pages there are. */
    public int getPosition(int year, int month) {
        int position = year * 12 + month - firstMonthIndex();
        // A month before the start clamps to 0 and one past the end to the last page; with no
        // pages the result is still 0.
        return Math.max(0, Math.min(position, getItemCount() - 1));
    }

    @NonNull
    @Override
    public MonthViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MonthView view = createMonthView(parent);
        // Full width and wrapped height, so each page is as tall as MonthView measures itself.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new MonthViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MonthViewHolder holder, int position) {
        ((MonthView) holder.itemView).setMonth(getYear(position), getMonth(position));
    }

    public static class MonthViewHolder extends RecyclerView.ViewHolder {
        MonthViewHolder(MonthView view) {
            super(view);
        }
    }

    /** A day: year, 0-based month and day of month. */
    public static class CalendarDay {
        private final int year;
        private final int month;
        private final int day;

        public CalendarDay(Calendar calendar, TimeZone timeZone) {
            // The fields are read in timeZone, so an instant near midnight can land on a different
            // day than in the calendar's own zone.
            Calendar inZone = Calendar.getInstance(timeZone);
            inZone.setTimeInMillis(calendar.getTimeInMillis());
            year = inZone.get(Calendar.YEAR);
            month = inZone.get(Calendar.MONTH);
            day = inZone.get(Calendar.DAY_OF_MONTH);
        }

        public CalendarDay(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }

        public int getYear() {
            return year;
        }

        public int getMonth() {
            return month;
        }

        public int getDay() {
            return day;
        }
    }
}
