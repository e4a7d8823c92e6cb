// Stand-in for haibin CalendarView (com.haibin:calendarview, not served): only the members the app calls.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A week bar over one month page. The page shows the month of the current position with the
 * leading and trailing days of its neighbours; scrollToPre/Next move by a month within the range,
 * and a tap on a day inside the range selects it. Months are 1-based.
 */
public class CalendarView extends LinearLayout {
    private final WeekBar weekBar;
    private BaseView monthView;
    private int minYear = 1971;
    private int minMonth = 1;
    private int minDay = 1;
    private int maxYear = 2055;
    private int maxMonth = 12;
    private int maxDay = 31;
    private int shownYear;
    private int shownMonth;
    private Calendar selected;
    private OnMonthChangeListener onMonthChangeListener;

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        java.util.Calendar today = java.util.Calendar.getInstance();
        selected = Calendar.of(today, today.get(java.util.Calendar.MONTH) + 1);
        shownYear = selected.getYear();
        shownMonth = selected.getMonth();
        weekBar = new WeekBar(context);
        addView(weekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setRange(int minYear, int minYearMonth, int minYearDay, int maxYear, int maxYearMonth, int maxYearDay) {
        this.minYear = minYear;
        this.minMonth = minYearMonth;
        this.minDay = minYearDay;
        this.maxYear = maxYear;
        this.maxMonth = maxYearMonth;
        this.maxDay = maxYearDay;
        showMonth(shownYear, shownMonth);
    }

    /** The page class is made through its (Context) constructor. */
    public void setMonthView(Class<? extends BaseView> monthViewClass) {
        try {
            BaseView view = monthViewClass.getConstructor(Context.class).newInstance(getContext());
            if (monthView != null) {
                removeView(monthView);
            }
            monthView = view;
            monthView.host = this;
            addView(monthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            showMonth(shownYear, shownMonth);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("month view needs a public (Context) constructor", e);
        }
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        onMonthChangeListener = listener;
    }

    public int getCurYear() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
    }

    public int getCurMonth() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) + 1;
    }

    public Calendar getSelectedCalendar() {
        return selected;
    }

    /** Selects the day (when in range) and shows its month. */
    public void scrollToCalendar(int year, int month, int day) {
        Calendar target = new Calendar(year, month, day);
        if (isInRange(target)) {
            selected = target;
        }
        showMonth(year, month);
    }

    /**
     * Both scroll methods ignore smoothScroll in this stub and replace the page at once, where the
     * library animates its month pager.
     */
    public void scrollToNext(boolean smoothScroll) {
        int index = shownYear * 12 + shownMonth - 1 + 1;
        if (index <= maxYear * 12 + maxMonth - 1) {
            showMonth(index / 12, index % 12 + 1);
        }
    }

    public void scrollToPre(boolean smoothScroll) {
        int index = shownYear * 12 + shownMonth - 1 - 1;
        if (index >= minYear * 12 + minMonth - 1) {
            showMonth(index / 12, index % 12 + 1);
        }
    }

    boolean isInRange(Calendar day) {
        long time = day.getTimeInMillis();
        return time >= new Calendar(minYear, minMonth, minDay).getTimeInMillis()
                && time <= new Calendar(maxYear, maxMonth, maxDay).getTimeInMillis();
    }

    /**
     * A tapped day of a neighbouring month is selected while the page stays put; in its default
     * all-month mode the library also turns to that month.
     */
    void select(Calendar day) {
        if (isInRange(day)) {
            selected = day;
            if (monthView != null) {
                monthView.invalidate();
            }
        }
    }

    private void showMonth(int year, int month) {
        boolean changed = year != shownYear || month != shownMonth;
        shownYear = year;
        shownMonth = month;
        if (monthView != null) {
            monthView.setItems(daysOf(year, month));
        }
        if (changed && onMonthChangeListener != null) {
            onMonthChangeListener.onMonthChange(year, month);
        }
    }

    /** Whole weeks, Sunday first, covering the month. */
    private static List<Calendar> daysOf(int year, int month) {
        // The week always starts on Sunday here, and the page has only the four to six rows the
        // month spans; the library can start weeks on another day and shows six rows by default.
        java.util.Calendar cursor = java.util.Calendar.getInstance();
        cursor.clear();
        cursor.set(year, month - 1, 1);
        cursor.add(java.util.Calendar.DAY_OF_MONTH, -(cursor.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY));
        List<Calendar> days = new ArrayList<>();
        do {
            for (int i = 0; i < 7; i++) {
                days.add(Calendar.of(cursor, month));
                cursor.add(java.util.Calendar.DAY_OF_MONTH, 1);
            }
        } while (cursor.get(java.util.Calendar.MONTH) == month - 1);
        return days;
    }
}
