/*
 * Shows a bottom-sheet date picker with a month calendar for picking a day between 1 January of
 * MIN_YEAR and today, plus a second mode that swaps the calendar for month and year wheels to jump
 * quickly. The start time comes from the fragment arguments. onCreateView reads it in initData and
 * then builds and wires the views in initView, so that order must hold. Every click goes through
 * one onClick, which toggles modes, pages the calendar, or reports the picked day's milliseconds
 * to the listener and dismisses. Month changes from the calendar update the header text and
 * whether the back and next arrows are enabled.
 */
package com.jaltatia.ipc.feature.solar.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.haibin.calendarview.CalendarView;
import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.common.CustomMonthView;
import com.jaltatia.ipc.common.TPBottomSheetDialogFragment;
import com.jaltatia.ipc.common.WheelPicker;
import com.jaltatia.ipc.util.ChartUtils;
import com.jaltatia.ipc.util.DateUtils;
import com.jaltatia.ipc.util.IpcCommonUtils;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class SolarSettingDataPickerFragment extends TPBottomSheetDialogFragment implements View.OnClickListener {

    public static final String SELECT_TIME_KEY = "select_time";

    /**
     * Earliest year offered: the calendar range starts on 1 January of this year, and the year
     * wheel's position is the year minus this value.
     */
    public static final int MIN_YEAR = 2000;

    private View rootView;

    private CalendarView calendarView;

    private ImageView closeIcon;

    private ImageView expandIcon;

    private TextView dateText;

    private ImageView nextIcon;

    private ImageView backIcon;

    private View monthChangeLayout;

    private WheelPicker monthPicker;

    private WheelPicker yearPicker;

    private Button doneButton;

    /**
     * True while the month and year wheels are shown instead of the calendar; initData resets it
     * to false.
     */
    private boolean expanded;

    /**
     * Backing lists for the wheels, filled in initView: months in calendar order so a wheel
     * position equals the zero-based Calendar month, and years ascending from MIN_YEAR.
     */
    private ArrayList<Integer> years;

    private ArrayList<String> months;

    /**
     * May stay null; the done button then only dismisses.
     */
    private OnTimeSelectedListener listener;

    /**
     * Epoch milliseconds of the initially selected day; stays 0 when the fragment has no
     * arguments.
     */
    private long selectedTime;

    public static SolarSettingDataPickerFragment newInstance(long selectedTime) {
        Bundle args = new Bundle();
        args.putLong(SELECT_TIME_KEY, selectedTime);
        SolarSettingDataPickerFragment fragment = new SolarSettingDataPickerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initData() {
        expanded = false;
        years = new ArrayList<>();
        months = new ArrayList<>();

        Calendar calendar = IpcCommonUtils.getLocalCalendar();
        // 获取选中的时间
        Bundle bundle = getArguments();
        if (null != bundle) {
            // When the key is absent, falls back to the current time from the local calendar.
            selectedTime = bundle.getLong(SELECT_TIME_KEY, calendar.getTimeInMillis());
        }

    }

    private void initView() {
        closeIcon = rootView.findViewById(R.id.iv_close);
        expandIcon = rootView.findViewById(R.id.iv_expand);
        dateText = rootView.findViewById(R.id.tv_date);
        backIcon = rootView.findViewById(R.id.iv_back);
        nextIcon = rootView.findViewById(R.id.iv_next);
        calendarView = rootView.findViewById(R.id.layout_month_calendar);
        monthChangeLayout = rootView.findViewById(R.id.layout_month_change);
        monthPicker = rootView.findViewById(R.id.wheel_picker_month);
        yearPicker = rootView.findViewById(R.id.wheel_picker_year);
        doneButton = rootView.findViewById(R.id.btn_done);

        closeIcon.setOnClickListener(this);
        expandIcon.setOnClickListener(this);
        dateText.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        nextIcon.setOnClickListener(this);
        doneButton.setOnClickListener(this);

        Calendar calendar = IpcCommonUtils.getLocalCalendar();
        // Calendar.MONTH is zero-based while the calendar view takes 1-based months, hence the +1
        // here and on the scroll below.
        calendarView.setRange(MIN_YEAR, 1, 1, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE));
        CustomMonthView.setShowMonthForFirstDayOfMonth(false);
        calendarView.setMonthView(CustomMonthView.class);
        calendarView.setOnMonthChangeListener((year, month) -> onMonthChanged(year, month));

        dateText.setText(DateUtils.formatDate(selectedTime));

        int curYear = IpcCommonUtils.getLocalCalendar().get(Calendar.YEAR);

        Calendar selectedCalendar = Calendar.getInstance();
        selectedCalendar.setTime(new Date(selectedTime));
        int curDay = selectedCalendar.get(Calendar.DATE);
        int curMonth = selectedCalendar.get(Calendar.MONTH);
        int selectedYear = selectedCalendar.get(Calendar.YEAR);
        // Scrolls to the selected day and also sets the arrow states directly for that starting
        // month.
        calendarView.scrollToCalendar(selectedYear, curMonth + 1, curDay);
        updateNavigationState(selectedYear, curMonth + 1);

        for (int i = 0; i < 12; i ++) {
            // Month names come from a string array with dots removed; index i is month i of the
            // zero-based Calendar.
            String month = getResources().getStringArray(R.array.mdtp_month_array)[i].replace(".", "");
            months.add(month);
        }
        monthPicker.setData(months);
        monthPicker.setSelectedItemPosition(curMonth);

        for (int i = MIN_YEAR; i <= curYear; i ++) {
            years.add(i);
        }
        yearPicker.setData(years);
        // Example: a selected year of 2021 gives wheel position 21, which is the index of 2021 in
        // the years list.
        yearPicker.setSelectedItemPosition(selectedYear- MIN_YEAR);
    }

    /**
     * Each call flips between the two modes: expanded shows the wheel layout and hides the
     * calendar and both arrows, and the done button's label and the expand icon change to match.
     */
    private void toggleExpanded() {
        this.expanded = !expanded;
        ChartUtils.setVisible(calendarView, !expanded);
        ChartUtils.setVisible(nextIcon, !expanded);
        ChartUtils.setVisible(backIcon, !expanded);
        ChartUtils.setVisible(monthChangeLayout, expanded);

        expandIcon.setImageResource(expanded ? R.drawable.ic_expand_nor_24 : R.drawable.ic_next_nor_24);
        doneButton.setText(getString(expanded ? R.string.common_done : R.string.common_confirm_new));
    }

    /**
     * Receives a 1-based month from the calendar, converts it to the zero-based Calendar month,
     * and shows the first day of that month in the header; a month of 4 formats the first of
     * April.
     */
    private void onMonthChanged(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, 1);
        dateText.setText(DateUtils.formatDate(calendar.getTime().getTime()));
        updateNavigationState(year, month);
    }

    /**
     * The cast needs the sheet content's parent to carry CoordinatorLayout params. The peek height
     * is set to the content's measured height so the collapsed sheet shows all of it.
     */
    private static void adjustPeekHeight(View view) {
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) ((View) view.getParent()).getLayoutParams();
        BottomSheetBehavior behavior = (BottomSheetBehavior) params.getBehavior();
        if (behavior != null) {
            behavior.setPeekHeight(view.getMeasuredHeight());
        }
    }

    @Override
    protected boolean isDimmed() {
        return true;
    }

    /**
     * Next is enabled when the year is before calendarView.getCurYear() or the month is before
     * getCurMonth(). Back stays enabled until January of MIN_YEAR, e.g. year 2000 with month 1
     * disables back.
     */
    private void updateNavigationState(int year, int month) {
        Logger.log("test", "month = " + month);
        nextIcon.setEnabled(year < calendarView.getCurYear() || month < calendarView.getCurMonth());
        backIcon.setEnabled(year > MIN_YEAR || month > 1);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.iv_expand:
            case R.id.tv_date:
                toggleExpanded();
                break;
            case R.id.iv_back:
                calendarView.scrollToPre(true);
                break;
            case R.id.iv_next:
                calendarView.scrollToNext(true);
                break;
            case R.id.btn_done:
                // In wheel mode the button confirms the wheels: it returns to calendar mode and
                // scrolls to day 1 of the chosen month. The year is read back from the wheel's
                // data as an Integer, so it is the year itself and not its position.
                if (expanded) {
                    toggleExpanded();
                    int selectedYear = (Integer) yearPicker.getData().get(yearPicker.getCurrentItemPosition());
                    int selectedMonth = monthPicker.getCurrentItemPosition() + 1;
                    calendarView.scrollToCalendar(selectedYear, selectedMonth, 1);
                } else {
                    if (null != listener) {
                        // In calendar mode the day highlighted in the calendar is reported in
                        // epoch milliseconds, then the sheet closes whether or not a listener is
                        // set.
                        listener.onTimeSelected(calendarView.getSelectedCalendar().getTimeInMillis());

                    }
                    dismiss();
                }
                break;
            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState
    ) {
        // initData must run before initView, which reads selectedTime and fills the lists initData
        // creates.
        rootView = inflater.inflate(R.layout.fragment_timer_picker, container, false);
        initData();
        initView();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only in full-screen mode: applies the window animation and the outside-touch setting,
        // and makes the bottom sheet wrap its content (-2 is ViewGroup.LayoutParams.WRAP_CONTENT).
        if (isFullScreen()) {
            Dialog dialog = getDialog();
            if (dialog != null) {
                Window window = dialog.getWindow();
                window.setWindowAnimations(this.getDialogTheme());
                dialog.setCanceledOnTouchOutside(this.isCanceledOnTouchOutside());
                View bottomSheetView = dialog.findViewById(R.id.design_bottom_sheet);
                ViewGroup.LayoutParams layoutParams = bottomSheetView.getLayoutParams();
                layoutParams.height = -2;
            }

            View view = this.getView();
            if (view != null) {
                // Posted so the view has been measured before its height becomes the peek height.
                view.post(() -> adjustPeekHeight(view));
            }
        }
    }

    public void setOnTimeSelectedListener(OnTimeSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnTimeSelectedListener {

        /**
         * utcTime is the epoch milliseconds of the calendar's selected day.
         */
        void onTimeSelected(long utcTime);
    }
}
