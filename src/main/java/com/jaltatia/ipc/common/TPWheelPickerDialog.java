/*
 * Bottom-anchored Android dialog that shows up to four scroll wheels and, optionally, a start/end
 * time pair with a next-day marker. Builder collects WheelItem entries and flags. The private
 * constructor copies them and calls initView, which binds each item to one of four layout pickers
 * by slot. Each wheel selection is stored back into the WheelItem list and, in time-range mode,
 * written into the current tab's start or end text. switchTab and setTimeValue push that text back
 * onto the wheels through syncWheelSelection. Confirm reads either the time texts or the selected
 * items, applies the optional limits and passes the strings to OnConfirmListener.
 */
package com.jaltatia.ipc.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.foundation.ViewUtils;
import com.jaltatia.ipc.foundation.dialog.WarningToast;
import com.jaltatia.vigi.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class TPWheelPickerDialog extends Dialog {

    /**
     * Tab ids kept in currentTab; TAB_START makes wheel changes edit the start time text and
     * TAB_END the end time text.
     */
    public static final int TAB_START = 1;
    public static final int TAB_END = 2;

    private static final String TIME_SEPARATOR = ":";
    private static final String DEFAULT_TIME = "00:00";

    /**
     * Minimum span, 480 minutes, that confirm requires between start and end when limitRange is
     * set.
     */
    private static final int MIN_GAP_MINUTES = 8 * 60;// 8 hour
    /**
     * Added to the end's minute count when the next-day marker is visible, so an end past midnight
     * compares as later than the start.
     */
    private static final int MINUTES_PER_DAY = 24 * 60;

    /**
     * MODE_NONE keeps a plain title; either other mode turns the title into a toggle between
     * timing and moving that also recolours the highlighted tab.
     */
    public static final int MODE_TIMING = 1;
    public static final int MODE_MOVING = 2;
    public static final int MODE_NONE = 0;


    private Context context;
    private TextView titleView;

    private WarningToast tipToast;

    /**
     * One entry per wheel slot, holding its item list and the live selected index that the
     * listeners update and confirm reads.
     */
    private ArrayList<WheelItem> wheelItems;
    public interface OnConfirmListener {
        /**
         * With time range enabled, keys are start hour, start minute, end hour and end minute;
         * otherwise they are the selected item of each wheel in slot order.
         */
        void onConfirm(String... keys);

        void onCancel();
    }

    public interface OnValueSelectedListener {
        /**
         * wheelIndex is the picker slot from 0 to 3, index the row chosen and value that row's
         * text.
         */
        void onValueSelected(int wheelIndex, int index, String value);
    }

    /**
     * Holds the four layout pickers, added by initView in a fixed order; picker i is configured
     * from wheelItems entry i.
     */
    private ArrayList<WheelPicker> wheelPickers;

    private OnConfirmListener confirmListener;
    private OnModeChangeListener selectedModeListener;

    private String title;
    /**
     * When true, confirm rejects a range shorter than MIN_GAP_MINUTES and reads nextDayView, so it
     * needs time range enabled.
     */
    private boolean limitRange;

    private TextView startLabel;
    private TextView startValue;
    private TextView startAmPm;

    private TextView endLabel;
    private TextView endValue;
    private TextView endAmPm;

    /**
     * Visible when the start is not before the end, meaning the range runs into the next day;
     * confirm reads its visibility again.
     */
    private TextView nextDayView;

    private boolean timeRangeEnabled;
    private boolean showTimeText;
    private boolean startTabEnabled;
    private int mode;

    /**
     * When true, confirm keeps the dialog open with a tip unless start is strictly before end.
     */
    private boolean closeOnConfirm;

    private OnValueSelectedListener modeListener;
    /**
     * Stays 0 until switchTab runs, which initView does only with time range enabled.
     */
    private int currentTab;

    /**
     * "00" to "23"; a row's index equals its hour.
     */
    public static ArrayList<String> HOURS_24 = new ArrayList<>(24);

    /**
     * Row 0 holds "12", then "01" to "11", so hour % 12 gives the row for any hour.
     */
    public static ArrayList<String> HOURS_12;

    static {
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                HOURS_24.add("0" + i);
            } else {
                HOURS_24.add("" + i);
            }
        }

        HOURS_12 = new ArrayList<>(12);
        for (int i = 0; i < 12; i++) {
            // Maps 0 to 12 and keeps 1 to 11: i=0 gives (11 % 12) + 1 = 12, i=5 gives (16 % 12) +
            // 1 = 5.
            int tmpHour = ((i + 11) % 12) + 1;
            if (tmpHour < 10) {
                HOURS_12.add("0" + tmpHour);
            } else {
                HOURS_12.add("" + tmpHour);
            }
        }
    }

    /**
     * "00" to "59"; a row's index equals its minute.
     */
    public static ArrayList<String> MINUTES = new ArrayList<>(60);

    static {
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                MINUTES.add("0" + i);
            } else {
                MINUTES.add("" + i);
            }
        }
    }

    public static ArrayList<String> SECONDS = new ArrayList<>(60);

    static {
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                SECONDS.add("0" + i);
            } else {
                SECONDS.add("" + i);
            }
        }
    }

    /**
     * Builds the whole view before returning, so every option must be set on the builder before
     * build().
     */
    private TPWheelPickerDialog(Builder builder) {
        super(builder.context, builder.theme);
        this.context = builder.context;
        this.wheelItems = builder.wheelItems;
        this.title = builder.title;
        this.closeOnConfirm = builder.limitRange;
        this.limitRange = builder.startTabEnabled;
        this.wheelPickers = new ArrayList<>(wheelItems.size());
        this.confirmListener = builder.confirmListener;
        this.timeRangeEnabled = builder.timeRangeEnabled;
        this.showTimeText = builder.showTimeText;
        this.startTabEnabled = builder.selectable;
        this.mode = builder.mode;
        this.selectedModeListener = builder.modeListener;
        initView();
    }


    /**
     * Applies the shared look to a wheel: seven rows visible, black selected text, dimmed other
     * rows and a 1dp indicator line.
     */
    private void setupWheel(WheelPicker wheelPicker, List<String> list, boolean isCyclic) {
        wheelPicker.setData(list);
        wheelPicker.setCyclic(isCyclic);
        wheelPicker.setVisibleItemCount(7);
        wheelPicker.setSelectedItemTextColor(IPCApplication.instance.getResources().getColor(R.color.black));
        wheelPicker.setItemTextColor(IPCApplication.instance.getResources().getColor(R.color.black_54));
        wheelPicker.setIndicator(true);
        wheelPicker.setIndicatorColor(IPCApplication.instance.getResources().getColor(R.color.black_28));
        wheelPicker.setIndicatorSize(DeviceUtils.dpToPx(1,IPCApplication.instance));
    }

    /**
     * Stretches the window to full width, sizes it to its content and pins it to the bottom; it
     * changes the layout only when run before show().
     */
    private void adjustWindow() {
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            dialogWindow.setAttributes(lp);
        }
    }


    /**
     * Converts both time texts to minutes since midnight and shows the next-day marker when start
     * >= end. In 24-hour form, 22:00 to 06:00 gives 1320 >= 360, so it shows; 08:00 to 24:00 gives
     * 480 < 1440, so it hides. In 12-hour form the hour is taken mod 12 and 12 is added for PM, so
     * 12:30 PM gives (0 + 12) * 60 + 30 = 750.
     */
    private void updateTimeLimit() {
        if (DateFormat.is24HourFormat(context)) {
            String startVal = startValue.getText().toString();
            int startProduce = Integer.parseInt(startVal.split(TIME_SEPARATOR)[0]) * 60
                    + Integer.parseInt(startVal.split(TIME_SEPARATOR)[1]);
            String endVal = endValue.getText().toString();
            int endProduce = Integer.parseInt(endVal.split(TIME_SEPARATOR)[0]) * 60
                    + Integer.parseInt(endVal.split(TIME_SEPARATOR)[1]);
            ViewUtils.setVisibilities(startProduce >= endProduce ? View.VISIBLE : View.GONE, nextDayView);
        } else {
            String startVal = startValue.getText().toString();
            int startHour = Integer.parseInt(startVal.split(TIME_SEPARATOR)[0]) % 12;
            int startProduce = (context.getString(R.string.system_time_pm).equalsIgnoreCase(startAmPm.getText().toString())
                    ? startHour + 12 : startHour) * 60
                    + Integer.parseInt(startVal.split(TIME_SEPARATOR)[1]);

            String endVal = endValue.getText().toString();
            int endHour = Integer.parseInt(endVal.split(TIME_SEPARATOR)[0]) % 12;
            int endProduce = (context.getString(R.string.system_time_pm).equalsIgnoreCase(endAmPm.getText().toString())
                    ? endHour + 12 : endHour) * 60
                    + Integer.parseInt(endVal.split(TIME_SEPARATOR)[1]);
            ViewUtils.setVisibilities(startProduce >= endProduce ? View.VISIBLE : View.GONE, nextDayView);
        }
    }

    /**
     * Sets the title's icon, background and text for the current mode; any mode other than
     * MODE_TIMING gets the moving assets.
     */
    private void updateModeView() {
        if (mode == MODE_NONE) {
            return;
        }

        boolean isModeTiming = mode == MODE_TIMING;
        Drawable leftDrawable = isModeTiming ?
                getContext().getResources().getDrawable(R.drawable.setting_record_plan_timing_on) :
                getContext().getResources().getDrawable(R.drawable.setting_record_plan_move_on);

        int backgroundResId = isModeTiming ?
                R.drawable.shape_playback_type_timing_checked_bg : R.drawable.shape_playback_type_move_checked_bg;

        titleView.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null);
        titleView.setBackgroundResource(backgroundResId);
        titleView.setText(isModeTiming ? R.string.setting_record_type_continuous : R.string.playback_type_move);
    }

    /**
     * Moves the wheels to the current tab's time text. Slot 1 takes the hour row and slot 2 the
     * minute row, and in 12-hour form slot 0 takes the am/pm row.
     */
    private void syncWheelSelection() {
        if (DateFormat.is24HourFormat(context)) {
            String value = this.currentTab == TAB_START ? startValue.getText().toString() : endValue.getText().toString();
            // An end of 24:00 has no row in a 24-entry hour list, so the hour wheel goes to row 0,
            // "00".
            if (this.currentTab == TAB_END && Integer.parseInt(value.split(TIME_SEPARATOR)[0]) == 24) {
                wheelPickers.get(1).setSelectedItemPosition(0);
            } else {
                wheelPickers.get(1).setSelectedItemPosition(
                        Integer.parseInt(value.split(TIME_SEPARATOR)[0]));
            }

            wheelPickers.get(2).setSelectedItemPosition(
                    Integer.parseInt(value.split(TIME_SEPARATOR)[1]));
        } else {
            String value = this.currentTab == TAB_START ? startValue.getText().toString() :
                    endValue.getText().toString();
            String ampm = this.currentTab == TAB_START ? startAmPm.getText().toString() :
                    endAmPm.getText().toString();
            // PM maps to row 1 and anything else to row 0, so the am/pm wheel must list AM first.
            int tmpAmpmIndex = context.getString(R.string.system_time_pm).equalsIgnoreCase(ampm) ? 1 : 0;
            // "12" gives row 0, which matches HOURS_12, where row 0 is "12"; "07" gives row 7,
            // which is "07".
            int tmpHourIndex = Integer.parseInt(value.split(TIME_SEPARATOR)[0]) % 12;

            wheelPickers.get(0).setSelectedItemPosition(tmpAmpmIndex);
            wheelPickers.get(1).setSelectedItemPosition(tmpHourIndex);
            wheelPickers.get(2).setSelectedItemPosition(Integer.parseInt(value.split(TIME_SEPARATOR)[1]));
        }
    }

    /**
     * Highlights the chosen tab's label, value and am/pm in the mode colour and greys the other
     * tab, then syncs the wheels. Without isForce, a call for the tab already shown does nothing.
     */
    private void switchTab(int tab, boolean isForce) {
        if (tab == currentTab && !isForce) {
            return;
        }

        currentTab = tab;
        int theme_color;
        // Every mode except MODE_MOVING, MODE_NONE included, uses the timing colour.
        if (mode != MODE_MOVING) {
            theme_color = getContext().getResources().getColor(R.color.record_plan_custom_timing);
        } else {
            theme_color = getContext().getResources().getColor(R.color.record_plan_custom_moving);
        }

        switch (currentTab) {
            case TAB_START:
                ViewUtils.setTextColorIfPresent(startLabel, theme_color);
                ViewUtils.setTextColorIfPresent(startValue, theme_color);
                ViewUtils.setTextColorIfPresent(startAmPm, theme_color);
                ViewUtils.setTextColorIfPresent(endLabel, getContext().getResources().getColor(R.color.text_black_87));
                ViewUtils.setTextColorIfPresent(endValue, getContext().getResources().getColor(R.color.text_black_87));
                ViewUtils.setTextColorIfPresent(endAmPm, getContext().getResources().getColor(R.color.text_black_87));
                break;
            case TAB_END:
                ViewUtils.setTextColorIfPresent(startLabel, getContext().getResources().getColor(R.color.text_black_87));
                ViewUtils.setTextColorIfPresent(startValue, getContext().getResources().getColor(R.color.text_black_87));
                ViewUtils.setTextColorIfPresent(startAmPm, getContext().getResources().getColor(R.color.text_black_87));
                ViewUtils.setTextColorIfPresent(endLabel, theme_color);
                ViewUtils.setTextColorIfPresent(endValue, theme_color);
                ViewUtils.setTextColorIfPresent(endAmPm, theme_color);
                break;
            default:
                break;
        }
        // Puts the wheels on the newly chosen tab's value so scrolling edits it from where it
        // stands.
        syncWheelSelection();
    }

    /**
     * Writes a changed wheel value into the current tab's text; a null argument keeps that part of
     * the existing "HH:mm" text. The 24-hour branch ignores ampmValue.
     */
    private void updateTimeText(String ampmValue, String hourValue, String minuteValue) {
        if (DateFormat.is24HourFormat(context)) {
            TextView timeTextView = this.currentTab == TAB_START ? startValue : endValue;
            String currentTime = timeTextView.getText().toString();
            String selectedHour = hourValue == null ? currentTime.split(TIME_SEPARATOR)[0] : hourValue;
            String selectedMinute = minuteValue == null ? currentTime.split(TIME_SEPARATOR)[1] : minuteValue;

            // the end time shows midnight as 24:00
            if (this.currentTab == TAB_END && selectedHour.equals("00") && selectedMinute.equals("00")) {
                selectedHour = "24";
            } else if (this.currentTab == TAB_END && selectedHour.equals("24") && !selectedMinute.equals("00")) {
                selectedHour = "00";
            }
            ViewUtils.setTextIfPresent(timeTextView, selectedHour + TIME_SEPARATOR + selectedMinute);
        } else {
            TextView timeView = this.currentTab == TAB_START ? startValue : endValue;
            TextView amPmView = this.currentTab == TAB_START ? startAmPm : endAmPm;
            // In 12-hour form, a non-null ampmValue replaces the tab's am/pm label as is, with no
            // upper-casing.
            if (ampmValue != null) {
                amPmView.setText(ampmValue);
            }

            String currentTime = timeView.getText().toString();
            String selectedHour = hourValue == null ? currentTime.split(TIME_SEPARATOR)[0] : hourValue;
            String selectedMinute = minuteValue == null ? currentTime.split(TIME_SEPARATOR)[1] : minuteValue;
            ViewUtils.setTextIfPresent(timeView, selectedHour + TIME_SEPARATOR + selectedMinute);
        }
    }

    /**
     * Inflates the layout, sets up the title for the mode and binds the pickers to the items. With
     * time range it also wires the start and end views and picks the first tab. Finally it
     * attaches the wheel, cancel and confirm listeners.
     */
    private void initView() {
        View wheelView = LayoutInflater.from(context).inflate(R.layout.dialog_wheel_picker_dialog, null);
        setContentView(wheelView);

        // The dialog closes only through cancel or confirm, not by a tap outside it.
        setCanceledOnTouchOutside(false);

        LinearLayout linearLayout = (LinearLayout) wheelView.findViewById(R.id.wheel_picker_wheelview_layout);
        TextView cancel = (TextView) wheelView.findViewById(R.id.wheel_picker_cancel);
        TextView confirm = (TextView) wheelView.findViewById(R.id.wheel_picker_confirm);
        titleView = (TextView) wheelView.findViewById(R.id.wheel_picker_title);
        if (mode == MODE_NONE) {
            // Without a caller's title the layout's own title stays.
            if (title != null) titleView.setText(title);
        } else {
            // The padding values are raw pixels, not dp.
            titleView.setPadding(4, 4, 24, 4);
            titleView.setTextColor(getContext().getResources().getColor(R.color.white));
            updateModeView();
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips between the two modes, so MODE_NONE never comes back once a mode is
                    // set.
                    mode = mode == MODE_TIMING ? MODE_MOVING : MODE_TIMING;
                    updateModeView();
                    if (selectedModeListener != null) {
                        selectedModeListener.onModeChanged(mode);
                    }
                    // The tab is unchanged, so isForce is needed; without it switchTab returns
                    // early and the old colour stays.
                    switchTab(currentTab, true);
                }
            });
        }


        WheelPicker wheelPicker1 = (WheelPicker) wheelView.findViewById(R.id.wheelpicker_hour);
        wheelPickers.add(wheelPicker1);
        WheelPicker wheelPicker2 = (WheelPicker) wheelView.findViewById(R.id.wheelpicker_min);
        wheelPickers.add(wheelPicker2);
        WheelPicker wheelPicker3 = (WheelPicker) wheelView.findViewById(R.id.wheelpicker_sec);
        wheelPickers.add(wheelPicker3);
        WheelPicker wheelPicker4 = (WheelPicker) wheelView.findViewById(R.id.wheelpicker_ampm);
        wheelPickers.add(wheelPicker4);


        // Only the first wheelItems.size() pickers are set up, so at most four items fit. Any
        // picker past the item count keeps the layout's own state.
        for (int i = 0; i < wheelItems.size(); ++i) {
            wheelPickers.get(i).setVisibility(wheelItems.get(i).isVisible() ? View.VISIBLE : View.GONE);
            setupWheel(wheelPickers.get(i), wheelItems.get(i).getItems(), wheelItems.get(i).isCyclic());
            wheelPickers.get(i).setSelectedItemPosition(wheelItems.get(i).getSelectedIndex());
        }

        LinearLayout selectedDayTimeContainer = (LinearLayout) wheelView.findViewById(R.id.time_picker_dialog_selected_time_container);
        ViewUtils.setVisibilities(timeRangeEnabled ? View.VISIBLE : View.GONE, selectedDayTimeContainer);
        // These views are looked up only here; when time range is off the fields stay null, so
        // every time-text method needs timeRangeEnabled.
        if (timeRangeEnabled) {
            startLabel = (TextView) wheelView.findViewById(R.id.time_picker_dialog_start_time_text);
            startValue = (TextView) wheelView.findViewById(R.id.time_picker_dialog_start_time_value);
            startAmPm = (TextView) wheelView.findViewById(R.id.time_picker_dialog_start_time_ampm);
            startAmPm.setVisibility(DateFormat.is24HourFormat(context) ? View.GONE : View.VISIBLE);

            endLabel = (TextView) wheelView.findViewById(R.id.time_picker_dialog_end_time_text);
            endValue = (TextView) wheelView.findViewById(R.id.time_picker_dialog_end_time_value);
            endAmPm = (TextView) wheelView.findViewById(R.id.time_picker_dialog_end_time_ampm);
            endAmPm.setVisibility(DateFormat.is24HourFormat(context) ? View.GONE : View.VISIBLE);

            nextDayView = (TextView) wheelView.findViewById(R.id.time_next_day_tv);

            // Picks the starting tab. When the start tab is off, the end tab is forced and the
            // start row ignores taps.
            if (startTabEnabled) {
                switchTab(TAB_START, true);
                wheelView.findViewById(R.id.time_picker_dialog_start_time_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switchTab(TAB_START, false);
                    }
                });
            } else {
                switchTab(TAB_END, true);
                wheelView.findViewById(R.id.time_picker_dialog_start_time_layout).setEnabled(false);
            }

            wheelView.findViewById(R.id.time_picker_dialog_end_time_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switchTab(TAB_END, false);
                }
            });

            // Sets the next-day marker from the initial texts, which must already parse as
            // "HH:mm".
            if (showTimeText) {
                updateTimeLimit();
            }
        }

        // Slot 0 records its row and, with time range on, passes its text as the am/pm label.
        wheelPicker1.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                if (modeListener != null) {
                    modeListener.onValueSelected(0, position, String.valueOf(data));
                }
                wheelItems.get(0).setSelectedIndex(position);

                if (timeRangeEnabled) {
                    updateTimeText(wheelItems.get(0).getSelectedItem(), null, null);
                    if (showTimeText) {
                        updateTimeLimit();
                    }
                }
            }
        });

        // Slot 1 is the hour wheel: its text replaces the hour of the current tab's time.
        wheelPicker2.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                if (modeListener != null) {
                    modeListener.onValueSelected(1, position, String.valueOf(data));
                }
                wheelItems.get(1).setSelectedIndex(position);

                if (timeRangeEnabled) {
                    updateTimeText(null, wheelItems.get(1).getSelectedItem(), null);
                    if (showTimeText) {
                        updateTimeLimit();
                    }
                }
            }
        });

        // Slot 2 is the minute wheel: its text replaces the minute of the current tab's time.
        wheelPicker3.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                if (modeListener != null) {
                    modeListener.onValueSelected(2, position, String.valueOf(data));
                }
                wheelItems.get(2).setSelectedIndex(position);

                if (timeRangeEnabled) {
                    updateTimeText(null, null, wheelItems.get(2).getSelectedItem());
                    if (showTimeText) {
                        updateTimeLimit();
                    }
                }
            }
        });

        // Slot 3 only records its row and notifies; it never touches the time texts.
        wheelPicker4.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                if (modeListener != null) {
                    modeListener.onValueSelected(3, position, String.valueOf(data));
                }
                wheelItems.get(3).setSelectedIndex(position);
            }
        });

        // Notifies the listener before dismissing.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onCancel();
                }
                dismiss();
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both stay 0 when time range is off, since only the time branches fill them.
                int startProduce = 0;
                int endProduce = 0;
                String[] values;
                if (timeRangeEnabled) {
                    if (DateFormat.is24HourFormat(context)) {
                        values = new String[4];
                        String[] startValues = startValue.getText().toString().split(TIME_SEPARATOR);
                        String[] endValues = endValue.getText().toString().split(TIME_SEPARATOR);
                        values[0] = startValues[0];
                        values[1] = startValues[1];
                        values[2] = endValues[0];
                        values[3] = endValues[1];
                        // Example: 08:00 to 24:00 yields keys 08, 00, 24, 00 with 480 and 1440
                        // minutes.
                        startProduce = Integer.parseInt(values[0]) * 60 + Integer.parseInt(values[1]);
                        endProduce = Integer.parseInt(values[2]) * 60 + Integer.parseInt(values[3]);
                    } else {
                        boolean startPm = context.getString(R.string.system_time_pm).equalsIgnoreCase(startAmPm.getText().toString());
                        boolean endPm = context.getString(R.string.system_time_pm).equalsIgnoreCase(endAmPm.getText().toString());
                        values = new String[4];
                        String[] startValues = startValue.getText().toString().split(TIME_SEPARATOR);
                        String[] endValues = endValue.getText().toString().split(TIME_SEPARATOR);
                        // Example: 09:30 PM becomes 9 + 12 = 21, so the keys get "21", "30" and
                        // the count is 1290. AM hours come out unpadded, such as "9".
                        int startHour = Integer.parseInt(startValues[0]) % 12;
                        startValues[0] = String.valueOf(startPm ? startHour + 12 : startHour);
                        int endHour = Integer.parseInt(endValues[0]) % 12;
                        endValues[0] = String.valueOf(endPm ? endHour + 12 : endHour);
                        values[0] = startValues[0];
                        values[1] = startValues[1];
                        values[2] = endValues[0];
                        values[3] = endValues[1];
                        // A 12:00 AM end means midnight at the end of the day, so 08:00 AM to
                        // 12:00 AM reports 24:00 (1440) instead of 0.
                        if (!endPm && "12:00".equalsIgnoreCase(endValue.getText().toString())) {
                            values[2] = "24";
                            values[3] = "00";
                        }
                        startProduce = Integer.parseInt(values[0]) * 60 + Integer.parseInt(values[1]);
                        endProduce = Integer.parseInt(values[2]) * 60 + Integer.parseInt(values[3]);

                    }
                } else {
                    values = new String[wheelItems.size()];
                    for (int i = 0; i < wheelItems.size(); ++i) {
                        values[i] = wheelItems.get(i).getSelectedItem();
                    }
                }

                // Example with the next-day marker on: 22:00 to 06:00 checks 1320 + 480 = 1800
                // against 360 + 1440 = 1800, which passes. A 23:00 start gives 1860 > 1800, which
                // shows the tip and stops before the listener runs.
                if (limitRange) {
                    boolean isNextDayTV = nextDayView.getVisibility() == View.VISIBLE;
                    int startTime = isNextDayTV ? startProduce + MIN_GAP_MINUTES : startProduce + MIN_GAP_MINUTES;
                    if (startTime > endProduce + (isNextDayTV ? MINUTES_PER_DAY : 0)) {
                        showTip(getContext().getString(R.string.cloud_service_nvr_time_set_limit_tip));
                        return;
                    } else {
                        dismiss();
                    }
                }

                // Runs before the closeOnConfirm check, so the listener is notified even when the
                // tip then keeps the dialog open.
                if (confirmListener != null) {
                    confirmListener.onConfirm(values);
                }
                // Example: 22:00 to 06:00 gives 1320 < 360, which is false, so the tip shows and
                // the dialog stays.
                if (closeOnConfirm) {
                    if (startProduce < endProduce) {
                        dismiss();
                    } else {
                        showTip(getContext().getString(R.string.record_plan_custom_time_picker_limit));
                    }
                } else {
                    dismiss();
                }
            }
        });
    }

    /**
     * Called on every wheel change, for all four slots, after initView has wired the pickers.
     */
    public void setOnValueSelectedListener(OnValueSelectedListener listener) {
        this.modeListener = listener;
    }

    /**
     * Use this rather than show() so the window gets its bottom, full-width layout first.
     */
    public void showPicker() {
        adjustWindow();
        show();
    }

    /**
     * Creates the toast on first use, bound to the top activity, and anchors each message to this
     * dialog's decor view.
     */
    public void showTip(String msg) {
        if (tipToast == null) {
            tipToast = new WarningToast(IPCApplication.instance.getTopActivity(), false);
        }

        tipToast.show(msg, 2000, this.getWindow().getDecorView());
    }

    /**
     * Sets one tab's text from a 24-hour hour and minute, both numeric strings. It updates the
     * wheels only if that tab is current, then refreshes the next-day marker. It does nothing when
     * time range is off.
     */
    public void setTimeValue(int tab, String hour, String minute) {
        if (!timeRangeEnabled) {
            return;
        }
        switch (tab) {
            case TAB_START:
                if (DateFormat.is24HourFormat(context)) {
                    ViewUtils.setTextIfPresent(startValue, hour + TIME_SEPARATOR + minute);
                } else {
                    // Converts to 12-hour form: 0 gives 12, 13 gives 1, 24 gives 12. The hour is
                    // left unpadded, so 9 gives "9:30".
                    int tmpHour = ((Integer.parseInt(hour) + 11) % 12) + 1;
                    ViewUtils.setTextIfPresent(startValue, tmpHour + TIME_SEPARATOR + minute);
                    String tmpAmPm = Integer.parseInt(hour) >= 12 ? context.getString(R.string.system_time_pm).toUpperCase() :
                            context.getString(R.string.system_time_am).toUpperCase();
                    ViewUtils.setTextIfPresent(startAmPm, tmpAmPm);
                }
                break;
            case TAB_END:
                if (DateFormat.is24HourFormat(context)) {
                    ViewUtils.setTextIfPresent(endValue, hour + TIME_SEPARATOR + minute);
                } else {
                    int tmpHour = ((Integer.parseInt(hour) + 11) % 12) + 1;
                    String tmpTime = tmpHour + TIME_SEPARATOR + minute;
                    ViewUtils.setTextIfPresent(endValue, tmpTime);

                    String tmpAmPm = Integer.parseInt(hour) >= 12 ? context.getString(R.string.system_time_pm).toUpperCase() :
                            context.getString(R.string.system_time_am).toUpperCase();
                    // 24:00 shows as 12:00 AM rather than PM, which is the text confirm turns back
                    // into 24:00.
                    tmpAmPm = "24".equalsIgnoreCase(hour) && "00".equalsIgnoreCase(minute)
                            ? context.getString(R.string.system_time_am).toUpperCase() : tmpAmPm;
                    ViewUtils.setTextIfPresent(endAmPm, tmpAmPm);
                }
                break;
        }

        if (tab == currentTab) {
            syncWheelSelection();
        }
        if (showTimeText) {
            updateTimeLimit();
        }
    }

    /**
     * Dismisses any tip on screen so it goes away along with the dialog.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (tipToast != null) {
            tipToast.dismiss();
        }
    }

    /**
     * Inserts an item at index and sets up the picker at that index from it. Later items shift up
     * one slot while the pickers keep their places, so each later picker is now paired with the
     * next item in the list.
     */
    public void insertWheel(int index, List<String> items, boolean isCyclic, int selectedIndex) {
        WheelItem wheelItem = new WheelItem(items, selectedIndex, isCyclic, true);
        wheelItems.add(index, wheelItem);
        wheelPickers.get(index).setSelectedItemTextColor(R.color.theme_highlight_on_dark_bg);
        WheelPicker wheelPicker = wheelPickers.get(index);
        setupWheel(wheelPicker, items, isCyclic);
        wheelPicker.setSelectedItemPosition(selectedIndex);
    }

    /**
     * Collects options before build(). Several setters feed differently named dialog flags, as
     * noted on each.
     */
    public static class Builder {
        private Context context;
        private int theme;
        private OnConfirmListener confirmListener;
        private String title;

        private ArrayList<WheelItem> wheelItems;

        private boolean timeRangeEnabled;
        private boolean showTimeText;

        private boolean limitRange;
        private boolean startTabEnabled;
        private boolean selectable;
        private int mode;

        private OnModeChangeListener modeListener;

        public Builder(Context context) {
            this(context, R.style.ShareTimePickerDialog);
        }

        /**
         * Defaults are no time range, no time text, no range limit, selectable on and MODE_NONE;
         * startTabEnabled stays false unless set.
         */
        public Builder(Context context, int theme) {
            this.context = context;
            this.theme = theme;
            this.wheelItems = new ArrayList<>(4);
            this.timeRangeEnabled = false;
            this.showTimeText = false;

            this.limitRange = false;
            this.selectable = true;
            this.mode = 0;
        }

        public Builder addWheel(List<String> items, int selectedIndex, boolean cyclic, boolean visible) {
            wheelItems.add(new WheelItem(items, selectedIndex, cyclic, visible));
            return this;
        }

        public Builder addLabeledWheel(List<String> items, int selectedIndex, boolean cyclic, boolean visible, String label) {
            wheelItems.add(new WheelItem(items, selectedIndex, cyclic, visible, label));
            return this;
        }

        public TPWheelPickerDialog build() {
            return new TPWheelPickerDialog(this);
        }
        /**
         * A mode always turns time range on as well.
         */
        public Builder setMode(int mode, OnModeChangeListener listener){
            this.mode = mode;
            this.modeListener = listener;
            this.timeRangeEnabled = true;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Becomes the dialog's startTabEnabled, which picks the first tab and whether the start
         * row takes taps.
         */
        public Builder setSelectable(boolean selectable) {
            this.selectable = selectable;
            return this;
        }

        public Builder setShowTimeText(boolean showTimeText) {
            this.showTimeText = showTimeText;
            return this;
        }

        /**
         * Becomes the dialog's limitRange, the MIN_GAP_MINUTES check on confirm.
         */
        public Builder setStartTabEnabled(boolean startTabEnabled) {
            this.startTabEnabled = startTabEnabled;
            return this;
        }

        public Builder setConfirmListener(OnConfirmListener listener) {
            this.confirmListener = listener;
            return this;
        }

        public Builder setTimeRangeEnabled(boolean enabled) {
            this.timeRangeEnabled = enabled;
            return this;
        }

        /**
         * Becomes the dialog's closeOnConfirm, which requires start before end before the dialog
         * closes.
         */
        public Builder setLimitRange(boolean limitRange) {
            this.limitRange = limitRange;
            return this;
        }
    }

    public interface OnModeChangeListener {
        void onModeChanged(int mode);
    }

    /**
     * Settings and live selection for one wheel slot; the dialog writes the selected index on
     * every scroll.
     */
    public static class WheelItem {
        private List<String> items;

        private boolean cyclic;
        private int selectedIndex;

        private boolean visible;

        private String label;

        public WheelItem(List<String> items, int selectedIndex, boolean cyclic, boolean visible) {
            this.items = items;
            this.cyclic = cyclic;
            this.selectedIndex = selectedIndex;
            this.visible = visible;
        }

        public WheelItem(List<String> items, int selectedIndex, boolean cyclic, boolean visible, String label) {
            this.items = items;
            this.cyclic = cyclic;
            this.selectedIndex = selectedIndex;
            this.visible = visible;
            this.label = label;
        }

        public List<String> getItems() {
            return items;
        }

        /**
         * Throws if the selected index is outside the item list.
         */
        public String getSelectedItem() {
            return items.get(selectedIndex);
        }

        public int getSelectedIndex() {
            return selectedIndex;
        }

        public boolean isCyclic() {
            return cyclic;
        }

        public boolean isVisible() {
            return visible;
        }

        /**
         * Same effect as setSelectedIndex.
         */
        public void setIndex(int currentIndex) {
            this.selectedIndex = currentIndex;
        }

        public void setSelectedIndex(int currentIndex) {
            this.selectedIndex = currentIndex;
        }

        public void setVisible(boolean visible) {
            this.visible = visible;
        }
    }

    /**
     * Source-only annotation with no members; it is dropped at compile time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface PickerAlignHint {
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface PickerStyleHint {
    }
}
