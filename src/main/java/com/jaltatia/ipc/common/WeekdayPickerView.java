/*
 * Shows seven equal-width day labels and keeps the picked days in the int weekDay, with bit i
 * standing for label i. A tap flips that day's bit, restyles every label and sends the new mask to
 * the listener. setWeekDay replaces the mask and restyles without telling the listener.
 */
package com.jaltatia.ipc.common;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jaltatia.vigi.R;

/**
 * A row of the seven weekdays, each toggled by a tap. The selection is a mask with bit N set for
 * weekday N (0 is Sunday), as in the plans' weekdays field: 127 is every day, 62 Monday to Friday.
 */
public class WeekdayPickerView extends LinearLayout {
    private static final int[] DAY_NAMES = {R.string.weekdays_short_0, R.string.weekdays_short_1,
            R.string.weekdays_short_2, R.string.weekdays_short_3, R.string.weekdays_short_4,
            R.string.weekdays_short_5, R.string.weekdays_short_6};

    public interface WeekPickListener {
        void onWeekdayClicked(int dayMask);
    }

    private final TextView[] dayViews = new TextView[DAY_NAMES.length];
    private int weekDay;
    /**
     * Only taps notify it; setWeekDay never does.
     */
    private WeekPickListener listener;

    public WeekdayPickerView(Context context) {
        this(context, null);
    }

    public WeekdayPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < DAY_NAMES.length; i++) {
            final int day = i;
            TextView dayView = new TextView(context);
            dayView.setText(DAY_NAMES[i]);
            dayView.setGravity(Gravity.CENTER);
            dayView.setOnClickListener(v -> {
                // XOR flips only this day. For example, mask 62 with a tap on day 1 becomes 60,
                // and a second tap makes it 62 again.
                weekDay ^= 1 << day;
                refresh();
                if (listener != null) {
                    listener.onWeekdayClicked(weekDay);
                }
            });
            // Zero width with weight 1 gives each of the seven days an equal share of the row.
            addView(dayView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            dayViews[i] = dayView;
        }
        refresh();
    }

    public int getWeekDay() {
        return weekDay;
    }

    public void setWeekDay(int weekDay) {
        // Bits above 6 are kept and returned by getWeekDay, but no label shows them.
        this.weekDay = weekDay;
        refresh();
    }

    public void setOnWeekPickClick(WeekPickListener listener) {
        this.listener = listener;
    }

    private void refresh() {
        for (int i = 0; i < dayViews.length; i++) {
            // Restyles all seven days on every change, so a label can never show a stale state.
            boolean picked = (weekDay & (1 << i)) != 0;
            dayViews[i].setSelected(picked);
            dayViews[i].setTypeface(null, picked ? Typeface.BOLD : Typeface.NORMAL);
            dayViews[i].setTextColor(ContextCompat.getColor(getContext(), picked ? R.color.black : R.color.text_gray));
        }
    }
}
