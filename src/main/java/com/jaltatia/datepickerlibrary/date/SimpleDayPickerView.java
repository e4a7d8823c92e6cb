/*
 * Plugs SimpleMonthView into DayPickerView by supplying an adapter whose pages are
 * SimpleMonthViews.
 */
package com.jaltatia.datepickerlibrary.date;

import android.content.Context;
import android.view.ViewGroup;

/** The day picker whose months are SimpleMonthViews. */
public class SimpleDayPickerView extends DayPickerView {

    public SimpleDayPickerView(Context context, DatePickerController controller) {
        super(context, controller);
    }

    @Override
    protected MonthAdapter createMonthAdapter(DatePickerController controller) {
        // A new anonymous adapter per call; each page gets the parent's context, no attributes and
        // the same controller.
        return new MonthAdapter(controller) {
            @Override
            public MonthView createMonthView(ViewGroup parent) {
                return new SimpleMonthView(parent.getContext(), null, controller);
            }
        };
    }
}
