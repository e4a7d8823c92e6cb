// Stand-in for haibin CalendarView (com.haibin:calendarview, not served): only the members the app calls.
package com.haibin.calendarview;

import android.content.Context;
import android.widget.LinearLayout;

/** The row of weekday names above the days; a subclass inflates its own labels. */
public class WeekBar extends LinearLayout {

    public WeekBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    /** Told the first day of the week (java.util.Calendar.SUNDAY ...). */
    protected void onWeekStartChange(int weekStart) {
    }

    /**
     * Empty here; the library colours its weekday labels.
     */
    protected void setTextColor(int color) {
    }
}
