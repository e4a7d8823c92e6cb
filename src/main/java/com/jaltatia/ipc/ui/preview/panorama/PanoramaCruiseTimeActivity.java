/*
 * Lets the user pick the daily time window for a panorama cruise and hands it back to the caller.
 * launch starts the screen for a result and passes an IPCScanTour whose startTime and endTime are
 * minutes of the day. initViews splits those minutes into a PlanBean, which then holds the working
 * selection. Clicking the day, night or custom row runs selectTimePlan, which ticks that row and
 * loads either fixed hours or the remembered custom times into planBean. The start and end rows
 * open wheel pickers that write into planBean, and saveAndFinish folds planBean back into minutes
 * and returns the tour under the same extra key.
 */
package com.jaltatia.ipc.ui.preview.panorama;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltatia.ipc.bean.IPCScanTour;
import com.jaltatia.ipc.bean.PlanBean;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TPWheelPickerDialog;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.foundation.ViewUtils;
import com.jaltatia.ipc.util.IpcCommonUtils;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;

/**
 * 全景巡航的时间选择
 */
public class PanoramaCruiseTimeActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = "PanoramaCruiseTimeActivity";

    /**
     * Hours used by the fixed plans, both on the hour: day runs from DAY_START_HOUR to
     * DAY_END_HOUR, and night runs the other way, from 18:00 to 8:00 the next morning.
     */
    private static int DAY_START_HOUR = 8;
    private static int DAY_END_HOUR = 18;

    /**
     * Tour received from the launching screen; saveAndFinish edits its times in place and returns
     * it.
     */
    private IPCScanTour scanTour;

    private PlanBean planBean;
    /**
     * Start and end last shown by refreshTimeTexts; selectTimePlan copies them back into planBean
     * when custom is chosen, so switching to day or night and then back to custom restores the
     * earlier custom window.
     */
    private int customStartHour, customStartMin, customEndHour, customEndMin;


    /**
     * Check-mark image of each plan row, filled in initViews; selectTimePlan looks up every enum
     * value here, so all three rows must be registered before any plan is selected.
     */
    EnumMap<TimePlanType, ImageView> planViewMap;

    private TextView startTimeView, endTimeView;


    /**
     * Upper-cased AM and PM labels for the 12-hour picker's first wheel; showTimePicker relies on
     * index 0 being AM and index 1 being PM.
     */
    private List<String> amPmList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_panoram_cruise_time);

        // initData must run before initViews, which reads scanTour and fills planViewMap.
        initData();
        initViews();
    }


    private void initData() {
        planViewMap = new EnumMap<>(TimePlanType.class);
        // launch stores the tour under this key, and initViews reads its fields directly.
        scanTour = (IPCScanTour) getIntent().getParcelableExtra("panorama_scantour_bean");
        amPmList.add(getString(R.string.system_time_am).toUpperCase());
        amPmList.add(getString(R.string.system_time_pm).toUpperCase());
    }

    private void initViews() {
        ((TitleBar) findViewById(R.id.panorama_cruise_time_titlebar)).setCenterTitle(getString(R.string.panorama_cruise_time))
                .setLeftBackThemed(this);

        TextView timePlanTV = findViewById(R.id.panorama_cruise_time_day_view).findViewById(R.id.view_time_selected_tip_tv);
        timePlanTV.setText(R.string.panorama_cruise_day);

        // 24-hour and 12-hour locales get different label strings for the day row; the night row
        // below is handled the same way.
        if (DateFormat.is24HourFormat(this)) {
            TextView daytime = findViewById(R.id.panorama_cruise_time_day_view).findViewById(R.id.view_time_selected_tv);
            daytime.setText(R.string.panorama_cruise_day_time);
        } else {
            TextView daytimeNew = findViewById(R.id.panorama_cruise_time_day_view).findViewById(R.id.view_time_selected_tv);
            daytimeNew.setText(R.string.panorama_cruise_day_time_new);
        }

        TextView timePlanTV2 = findViewById(R.id.panorama_cruise_time_night_view).findViewById(R.id.view_time_selected_tip_tv);
        timePlanTV2.setText(R.string.panorama_cruise_night);

        if (DateFormat.is24HourFormat(this)) {
            TextView nightTime = findViewById(R.id.panorama_cruise_time_night_view).findViewById(R.id.view_time_selected_tv);
            nightTime.setText(R.string.panorama_cruise_night_time);
        } else {
            TextView nightTimeNew = findViewById(R.id.panorama_cruise_time_night_view).findViewById(R.id.view_time_selected_tv);
            nightTimeNew.setText(R.string.panorama_cruise_night_time_new);
        }

        TextView timePlanTV3 = findViewById(R.id.panorama_cruise_time_custom_view).findViewById(R.id.view_time_selected_tip_tv);
        timePlanTV3.setText(R.string.chart_heatmap_cunstom_time);

        ImageView selectDayView = findViewById(R.id.panorama_cruise_time_day_view).findViewById(R.id.view_time_selected_iv);
        ImageView selectNightView = findViewById(R.id.panorama_cruise_time_night_view).findViewById(R.id.view_time_selected_iv);
        ImageView selectCustomView = findViewById(R.id.panorama_cruise_time_custom_view).findViewById(R.id.view_time_selected_iv);

        planViewMap.put(TimePlanType.DAY_TIME_PLAN, selectDayView);
        planViewMap.put(TimePlanType.NIGHT_TIME_PLAN, selectNightView);
        planViewMap.put(TimePlanType.CUSTOM_TIME_PLAN, selectCustomView);

        startTimeView = findViewById(R.id.startTime_show_tv);
        endTimeView = findViewById(R.id.endTime_show_tv);

        // Minutes of the day are split into hour and minute, e.g. startTime 570 gives 9:30 and
        // endTime 1020 gives 17:00.
        planBean = new PlanBean(scanTour.startTime / 60, scanTour.startTime % 60, scanTour.endTime / 60, scanTour.endTime % 60, 0, 0);
        // Shows the stored window and also copies it into the custom fields, so the custom plan
        // starts from the tour's own times.
        refreshTimeTexts();

        ViewUtils.setOnClickListeners(this, findViewById(R.id.panorama_cruise_time_day_view),
                findViewById(R.id.panorama_cruise_time_night_view),
                findViewById(R.id.panorama_cruise_time_custom_view),
                findViewById(R.id.start_time_setting_relativeLayout),
                findViewById(R.id.end_time_setting_relativeLayout));

        // performClick goes through onClick, so the matching row is ticked and planBean is loaded
        // exactly as if the user had tapped it; a window that neither IpcCommonUtils check accepts
        // opens as custom.
        if (IpcCommonUtils.isResolution480By1080(scanTour.startTime, scanTour.endTime))
            findViewById(R.id.panorama_cruise_time_day_view).performClick();
        else if (IpcCommonUtils.isResolution1080By480(scanTour.startTime, scanTour.endTime))
            findViewById(R.id.panorama_cruise_time_night_view).performClick();
        else {
            refreshTimeTexts();
            findViewById(R.id.panorama_cruise_time_custom_view).performClick();
        }

    }

    /**
     * Ticks only the chosen row and shows the start and end setting rows only for custom. Day
     * loads 8:00 to 18:00, night loads 18:00 to 8:00, and custom copies back the custom fields.
     * The time texts are not refreshed here: they stay hidden for the fixed plans and already show
     * the custom values.
     */
    private void selectTimePlan(TimePlanType timePlanType) {
        TimePlanType[] types = TimePlanType.values();
        for (TimePlanType type : types) {
            planViewMap.get(type).setImageResource(type == timePlanType ? R.drawable.checkbox_normal
                    : R.drawable.device_setting_checkbox_unchecked);
        }
        findViewById(R.id.custom_cruise_time_setting_linearLayout).setVisibility(
                timePlanType == TimePlanType.CUSTOM_TIME_PLAN ? View.VISIBLE : View.GONE);

        if (timePlanType != TimePlanType.CUSTOM_TIME_PLAN) {
            planBean.setStartHour(timePlanType == TimePlanType.DAY_TIME_PLAN ? DAY_START_HOUR : DAY_END_HOUR);
            planBean.setStartMin(0);
            planBean.setEndHour(timePlanType == TimePlanType.DAY_TIME_PLAN ? DAY_END_HOUR : DAY_START_HOUR);
            planBean.setEndMin(0);
        } else {
            planBean.setStartHour(customStartHour);
            planBean.setStartMin(customStartMin);
            planBean.setEndHour(customEndHour);
            planBean.setEndMin(customEndMin);
        }
    }

    private void saveAndFinish() {
        // Converts back to minutes of the day, e.g. 9:30 becomes 9 * 60 + 30 = 570.
        scanTour.startTime = planBean.getStartHour() * 60 + planBean.getStartMin();
        scanTour.endTime = planBean.getEndHour() * 60 + planBean.getEndMin();

        Intent intent = new Intent();
        intent.putExtra("panorama_scantour_bean", scanTour);
        // Returns result code 1 with the edited tour under the key launch used; the caller
        // receives it for request code 1501.
        setResult(1, intent);
        finish();
    }

    /**
     * Opens a four-wheel picker preset to the current start or end time. On confirm it parses the
     * chosen values into planBean and calls refreshTimeTexts, which also makes them the new custom
     * values. Cancel leaves planBean unchanged.
     */
    private void showTimePicker(TextView whichTimeView) {
        final boolean isStartTime = whichTimeView == startTimeView;
        if (DateFormat.is24HourFormat(this)) {
            // The first and last wheels each hold a single "0" and serve only as padding, so
            // data[1] is the hour string and data[2] the minute string.
            new TPWheelPickerDialog.Builder(this).addWheel(Collections.singletonList("0"), 0, false, false)
                    .addWheel(TPWheelPickerDialog.HOURS_24, isStartTime ? planBean.getStartHour() : planBean.getEndHour(), true, true)
                    .addWheel(TPWheelPickerDialog.MINUTES, isStartTime ? planBean.getStartMin() : planBean.getEndMin(), true, true)
                    .addWheel(Collections.singletonList("0"), 0, true, false)
                    .setConfirmListener(new TPWheelPickerDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm(String... data) {
                            if (isStartTime) {
                                planBean.setStartHour(Integer.parseInt(data[1]));
                                planBean.setStartMin(Integer.parseInt(data[2]));
                            } else {
                                planBean.setEndHour(Integer.parseInt(data[1]));
                                planBean.setEndMin(Integer.parseInt(data[2]));
                            }
                            refreshTimeTexts();
                        }

                        @Override
                        public void onCancel() {
                        }
                    }).build().showPicker();
        } else {
            int hour = isStartTime ? planBean.getStartHour() : planBean.getEndHour();
            int min = isStartTime ? planBean.getStartMin() : planBean.getEndMin();
            // Hours 12 to 23 preselect PM, and the hour is reduced to 0..11 before it is used as
            // the hour wheel's position, e.g. 15 becomes PM with 3.
            int amPmIndex = hour >= 12 ? 1 : 0;
            hour = hour % 12;
            new TPWheelPickerDialog.Builder(this).addWheel(amPmList, amPmIndex, false, true)
                    .addWheel(TPWheelPickerDialog.HOURS_12, hour, true, true)
                    .addWheel(TPWheelPickerDialog.MINUTES, min, true, true)
                    .addWheel(Collections.singletonList("0"), 0, true, false)
                    .setConfirmListener(new TPWheelPickerDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm(String... data) {
                            if (isStartTime) {
                                // The % 12 turns a picked 12 into 0, so AM 12 gives 0 and PM 12
                                // gives 12, while PM 3 gives 15. Any label other than the AM entry
                                // counts as PM.
                                int hourAtPm = Integer.parseInt(data[1]) % 12;
                                int startAMPMHour = data[0].equalsIgnoreCase(amPmList.get(0)) ? hourAtPm : hourAtPm + 12;
                                planBean.setStartHour(startAMPMHour);
                                planBean.setStartMin(Integer.parseInt(data[2]));
                            } else {
                                int hourAtPm = Integer.parseInt(data[1]) % 12;
                                int startAMPMHour = data[0].equalsIgnoreCase(amPmList.get(0)) ? hourAtPm : hourAtPm + 12;
                                planBean.setEndHour(startAMPMHour);
                                planBean.setEndMin(Integer.parseInt(data[2]));
                            }
                            refreshTimeTexts();
                        }

                        @Override
                        public void onCancel() {

                        }
                    }).build().showPicker();
        }
    }


    /**
     * The tour must carry startTime and endTime as minutes of the day; the result comes back for
     * request code 1501.
     */
    public static void launch(Activity activity, IPCScanTour tour) {
        Intent intent = new Intent(activity, PanoramaCruiseTimeActivity.class);
        intent.putExtra("panorama_scantour_bean", tour);
        activity.startActivityForResult(intent, 1501);
    }

    /**
     * Only place that writes the custom fields, and it always sets them together with the start
     * and end texts, so the texts always show the custom values.
     */
    private void refreshTimeTexts() {
        customStartHour = planBean.getStartHour();
        customStartMin = planBean.getStartMin();
        customEndHour = planBean.getEndHour();
        customEndMin = planBean.getEndMin();

        startTimeView.setText(planBean.getStartTimeString(this));
        endTimeView.setText(planBean.getEndTimeString(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Leaving through the title bar back icon is the path in this class that stores the
            // chosen window and returns it.
            case R.id.title_bar_left_back_iv:
                saveAndFinish();
                break;
            case R.id.panorama_cruise_time_day_view:
                selectTimePlan(TimePlanType.DAY_TIME_PLAN);
                break;
            case R.id.panorama_cruise_time_night_view:
                selectTimePlan(TimePlanType.NIGHT_TIME_PLAN);
                break;
            case R.id.panorama_cruise_time_custom_view:
                selectTimePlan(TimePlanType.CUSTOM_TIME_PLAN);
                break;
            case R.id.start_time_setting_relativeLayout:
                showTimePicker(startTimeView);
                break;
            case R.id.end_time_setting_relativeLayout:
                showTimePicker(endTimeView);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * selectTimePlan iterates values(), so any constant added here needs its own image in
     * planViewMap.
     */
    enum TimePlanType {
        DAY_TIME_PLAN, NIGHT_TIME_PLAN, CUSTOM_TIME_PLAN
    }
}
