/*
 * Shows one month as a 42-cell calendar grid and reports the day the user picks. newInstance
 * stores in the arguments the month offset from the current month, the selected year, month and
 * day, and a device id. onCreate reads them back and builds a calendar set to the 1st of the shown
 * month, whose weekday gives how many leading cells belong to the previous month. The adapter
 * labels each cell with a day of the previous, shown or next month and marks the selected day.
 * onItemClick passes a chosen day to the DateSelectListener, with flags saying whether it lies in
 * the previous or the next month.
 */
package com.jaltatia.ipc.ui.message;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.util.IpcCommonUtils;
import com.jaltatia.vigi.R;

import java.util.Calendar;

public class MessageMonthFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Six rows of seven days hold any month: at most 6 leading cells plus 31 days is 37.
     */
    private static final int DAYS_IN_GRID = 42;

    private Context activity;

    /**
     * Months relative to the current local month: 0 is this month, -1 the month before.
     */
    private int monthOffset;

    private int selectedYear;
    /**
     * 1-based, since showSelectedMarker compares it with Calendar.MONTH + 1.
     */
    private int selectedMonth;
    private int selectedDay;

    private Calendar calendar;

    private GridView gridView;
    private MonthAdapter adapter;

    private DateSelectListener dateSelectListener;

    private int cellSize;
    /**
     * Number of grid cells before day 1; 0 when the month starts on Sunday.
     */
    private int firstWeekdayOffset;

    private IPCAppContext appContext;

    private String deviceId;

    /**
     * Example: if the shown month's 1st is a Wednesday, DAY_OF_WEEK is 4 and firstWeekdayOffset is
     * 3, so day 1 sits in cell 3.
     */
    private void initCalendar() {
        calendar = IpcCommonUtils.getLocalCalendar();
        calendar.add(Calendar.MONTH, monthOffset);
        calendar.set(Calendar.DAY_OF_MONTH, 1); // set to the 1st day of a month
        firstWeekdayOffset = calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }

    /**
     * The listener is held on the instance, not in the arguments, so a fragment recreated by the
     * framework has none until setDateSelectListener is called again.
     */
    public static MessageMonthFragment newInstance(int offset, DateSelectListener dateSelectListener,
                                                   int selectedYear, int selectedMonth, int selectedDay,String deviceId) {
        Bundle args = new Bundle();

        args.putInt("message_month_offset", offset);
        args.putInt("message_selected_year", selectedYear);
        args.putInt("message_selected_month", selectedMonth);
        args.putInt("message_selected_day", selectedDay);
        args.putString("message_device_id",deviceId);

        MessageMonthFragment monthFragment = new MessageMonthFragment();
        monthFragment.setArguments(args);
        monthFragment.setDateSelectListener(dateSelectListener);

        return monthFragment;
    }

    /**
     * Must run before initCalendar, which uses monthOffset.
     */
    private void initData() {
        activity = getActivity();

        monthOffset = getArguments().getInt("message_month_offset");
        selectedYear = getArguments().getInt("message_selected_year");
        selectedMonth = getArguments().getInt("message_selected_month");
        selectedDay = getArguments().getInt("message_selected_day");

        // one cell per weekday across the display width
        cellSize = DeviceUtils.getDisplaySize(activity)[0] / 7;
        deviceId = getArguments().getString("message_device_id");

    }

    public void setDateSelectListener(DateSelectListener dateSelectListener) {
        this.dateSelectListener = dateSelectListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Arguments and calendar are ready before super.onCreate, and so before onCreateView
        // builds the adapter.
        initData();
        initCalendar();
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.fragment_message_month_layout, container, false);
        gridView = (GridView) view.findViewById(R.id.message_date_picker_gridview);
        adapter = new MonthAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The holder was attached as the tag in getView.
        MonthAdapter.DayViewHolder dayViewHolder = (MonthAdapter.DayViewHolder) view.getTag();
        int day = Integer.valueOf(dayViewHolder.dayText.getText().toString());

        // can't select the date after current one
        Calendar currentCalendar = IpcCommonUtils.getLocalCalendar();
        if (currentCalendar.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
                && currentCalendar.get(Calendar.MONTH) == calendar.get(Calendar.MONTH)
                && position > currentCalendar.get(Calendar.DAY_OF_MONTH) + firstWeekdayOffset)
            return;

        // only a day showing a marker can be selected
        if (dayViewHolder.dotFirst.getVisibility() != View.VISIBLE && dayViewHolder.dotSecond.getVisibility() != View.VISIBLE)
            return;

        // Stores the cell's label, which is a day of the neighboring month for leading or trailing
        // cells.
        selectedDay = day;

        // Example with offset 3 in a 30-day month: position 2 gives 0, so the previous month;
        // position 33 gives 31 > 30, so the next month. selectedMonth moves with the choice.
        if (position - firstWeekdayOffset + 1 >= 1 && position - firstWeekdayOffset + 1 <= calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) { // selected day is in current month

            dateSelectListener.onDateSelected(selectedDay, false, false);

        } else if (position - firstWeekdayOffset + 1 < 1){ // selected day is in the pre-month

            --selectedMonth;
            dateSelectListener.onDateSelected(selectedDay, true, false);

        } else if (position - firstWeekdayOffset + 1 > calendar.getActualMaximum(Calendar.DAY_OF_MONTH)){ // selected day is in the next-month

            ++selectedMonth;
            dateSelectListener.onDateSelected(selectedDay, false, true);

        }

        // Redraws the grid so the selected marker follows selectedDay.
        adapter.notifyDataSetChanged();
    }

    class MonthAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return DAYS_IN_GRID;
        }

        @Override
        public Object getItem(int position) {
            // The calendar sits on day 1, so this is position - offset + 1, which is 0 or less for
            // leading cells and above the month length for trailing ones.
            return calendar.get(Calendar.DAY_OF_MONTH) + position - firstWeekdayOffset;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DayViewHolder dayViewHolder;
            if (null == convertView) {
                dayViewHolder = new DayViewHolder();
                convertView = LayoutInflater.from(activity).inflate(R.layout.listitem_message_month_day, parent, false);
                dayViewHolder.dayText = convertView.findViewById(R.id.message_month_day_tv);
                dayViewHolder.dotFirst = convertView.findViewById(R.id.message_month_dot_first_iv);
                dayViewHolder.dotSecond = convertView.findViewById(R.id.message_month_dot_second_iv);
                dayViewHolder.selectedMark = convertView.findViewById(R.id.message_month_selected_iv);
                convertView.setTag(dayViewHolder);
            } else {
                dayViewHolder = (DayViewHolder) convertView.getTag();
            }
            // Square cells, seven across the display width.
            convertView.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));

            // Example with offset 3, a 31-day previous month and a 30-day shown month: cells 0 to
            // 2 read 29, 30 and 31, cell 3 reads 1, and cell 33 reads 33 - 30 - 3 + 1 = 1 of the
            // next month.
            if (position >= firstWeekdayOffset && position < (calendar.getActualMaximum(Calendar.DAY_OF_MONTH) + firstWeekdayOffset)) {
                dayViewHolder.dayText.setText("" + (position - firstWeekdayOffset + 1));
            } else if (position < firstWeekdayOffset) {
                // The current local month shifted by monthOffset - 1 is the month before the shown
                // one; only its length is used.
                Calendar preMonthCalendar = IpcCommonUtils.getLocalCalendar();
                preMonthCalendar.add(Calendar.MONTH, monthOffset - 1);
                int preMonthDays = preMonthCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                dayViewHolder.dayText.setText("" + (preMonthDays - firstWeekdayOffset + position + 1));
            } else {
                dayViewHolder.dayText.setText("" + (position - calendar.getActualMaximum(Calendar.DAY_OF_MONTH) - firstWeekdayOffset + 1));
            }

            showSelectedMarker(dayViewHolder, position);
            hideMarkers(dayViewHolder, position);

            return convertView;
        }

        /**
         * The marker goes on the cell whose in-month index equals selectedDay when the year and
         * 1-based month match the shown month.
         */
        private void showSelectedMarker(DayViewHolder dayViewHolder, int position) {
            // selected mark
            if (selectedYear == calendar.get(Calendar.YEAR) && selectedMonth == calendar.get((Calendar.MONTH)) + 1 && selectedDay == position - firstWeekdayOffset + 1) {
                dayViewHolder.selectedMark.setVisibility(View.VISIBLE);
            } else {
                dayViewHolder.selectedMark.setVisibility(View.GONE);
            }
        }

        private void hideMarkers(DayViewHolder dayViewHolder, int position) {
            dayViewHolder.dotSecond.setVisibility(View.GONE);
            dayViewHolder.dotFirst.setVisibility(View.GONE);
        }

        class DayViewHolder {
            TextView dayText;
            ImageView dotFirst;
            ImageView dotSecond;
            ImageView selectedMark;
        }

    }

    /**
     * up is true for a day in the previous month and down for a day in the next month; both are
     * false for the shown month.
     */
    interface DateSelectListener {
        void onDateSelected(int day, boolean up, boolean down);
    }
}
