/*
 * Hosts MessageMonthFragment for the current month in a bare FragmentActivity and checks its day
 * grid. Cells before the 1st hold the previous month's last days, and only today's cell shows the
 * selected marker. The grid is laid out at 720 by 4000 so every cell exists as a child, and each
 * cell position is worked out from the same calendar the app uses.
 */
package com.jaltatia.ipc.ui.message;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.jaltatia.ipc.util.IpcCommonUtils;
import com.jaltatia.vigi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;

/**
 * The message month view (no starter in the app: hosted as MessageMonthFragment.newInstance gives
 * it): the month's days in a week grid after the previous month's last days, today marked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MessageMonthTest {

    @Test
    public void theMonthShowsItsDaysAfterThePreviousMonthsAndMarksTheSelectedDay() {
        Calendar today = IpcCommonUtils.getLocalCalendar();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The month argument is 1-based, hence the +1 on Calendar.MONTH; the listener does nothing
        // because no day is picked.
        MessageMonthFragment month = MessageMonthFragment.newInstance(0, (day, up, down) -> { },
                today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH), "8022A1B2C3D40001");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, month).commitNow();
        GridView grid = host.findViewById(R.id.message_date_picker_gridview);
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 720, 4000);

        Calendar first = (Calendar) today.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // The lead count is the weekday of the 1st minus one, with Sunday first. A month starting
        // on a Wednesday (4) has 3 cells before day 1, so "1" sits at index 3.
        int lead = first.get(Calendar.DAY_OF_WEEK) - 1;
        assertEquals("1", ((TextView) grid.getChildAt(lead).findViewById(R.id.message_month_day_tv)).getText().toString());
        if (lead > 0) {
            // One day back from the 1st is the previous month's last day, which must fill the cell
            // just before it.
            first.add(Calendar.DAY_OF_MONTH, -1);
            assertEquals(String.valueOf(first.get(Calendar.DAY_OF_MONTH)),
                    ((TextView) grid.getChildAt(lead - 1).findViewById(R.id.message_month_day_tv)).getText().toString());
        }
        // Today's cell is lead plus day minus one: a lead of 3 and the 15th give index 17.
        int todayCell = lead + today.get(Calendar.DAY_OF_MONTH) - 1;
        assertEquals(View.VISIBLE, grid.getChildAt(todayCell).findViewById(R.id.message_month_selected_iv).getVisibility());
        // When today is the 1st, the comparison cell moves to the 2nd so that it is never today's
        // cell.
        int otherCell = todayCell == lead ? lead + 1 : lead;
        assertEquals(View.GONE, grid.getChildAt(otherCell).findViewById(R.id.message_month_selected_iv).getVisibility());
    }
}
