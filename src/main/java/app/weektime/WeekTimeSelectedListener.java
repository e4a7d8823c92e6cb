/*
 * A single-method interface, so a lambda can serve as the listener.
 */
package app.weektime;

/**
 * Told the complete selection of a week time picker each time one of its wheels settles: month,
 * week of the month, weekday and hour.
 */
public interface WeekTimeSelectedListener {
    void onWeekTimeSelected(int month, int week, int day, int hour);
}
