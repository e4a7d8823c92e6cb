/*
 * Keeps seven RecordPlanBean spans in plans, indexed 0 to 6, each drawn in its own TextView in
 * dayViews. onCreate reads the current schedule, pads it to seven days, registers the event
 * handler and builds the rows. Every edit goes through updateDay, which replaces the entry in
 * plans and redraws its row together, so the two stay in step. save sends the whole list at once,
 * and the handler closes the page only when the answer to that request succeeds.
 */
package com.jaltatia.ipc.ui.deviceSetting.recordPlan;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.RecordPlanBean;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.vigi.R;

import java.text.DateFormatSymbols;
import java.util.ArrayList;

/**
 * Weekly schedule of a detection (or of the alarm when started as an alarm plan): one span in
 * minutes of the day per weekday, Sunday first. Tapping a day picks its start and end (an end of
 * 00:00 means the end of the day); a long press clears it. Save sends the seven spans and returns
 * result 1 with "setting_need_refresh".
 */
public class SettingRecordPlanCustomActivity extends BaseActivity {
    /**
     * This is the request code that the caller's fragment sees in onActivityResult for this page.
     */
    private static final int REQUEST_CODE = 407;
    /**
     * 1440 is the end value of a span that runs to midnight.
     */
    private static final int DAY_MINUTES = 24 * 60;

    private long deviceId;
    private int listType;
    private int channelId;
    private int detectionType;
    private final ArrayList<RecordPlanBean> plans = new ArrayList<>();
    private final TextView[] dayViews = new TextView[7];
    private int saveRequestId;

    private final IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            // Only the answer to the latest save counts; events of other requests pass by.
            if (event.id != saveRequestId) {
                return;
            }
            dismissLoadingDialog();
            if (event.param0 == 0) {
                setResult(1, new Intent().putExtra("setting_need_refresh", true));
                finish();
            } else {
                showWarningToast(appContext.getErrorMessage(event.param1));
            }
        }
    };

    public static void startForDetection(Activity activity, Fragment fragment, int detectionType, boolean isAlarmPlan,
                                         long deviceId, int listType, int channelId) {
        Intent intent = new Intent(activity, SettingRecordPlanCustomActivity.class);
        intent.putExtra("setting_detection_type", detectionType);
        intent.putExtra("setting_entrance_is_alarm", isAlarmPlan);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("extra_list_type", listType);
        intent.putExtra("extra_channel_id", channelId);
        fragment.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_record_plan_custom);
        detectionType = getIntent().getIntExtra("setting_detection_type", -1);
        deviceId = getIntent().getLongExtra("extra_device_id", -1L);
        listType = getIntent().getIntExtra("extra_list_type", 0);
        channelId = getIntent().getIntExtra("extra_channel_id", -1);
        boolean isAlarmPlan = getIntent().getBooleanExtra("setting_entrance_is_alarm", false);
        // The result may be null or shorter than seven entries.
        ArrayList<RecordPlanBean> current = appContext.devGetAlarmingScheduleBeans(deviceId, detectionType, isAlarmPlan, listType, channelId);
        for (int i = 0; i < 7; i++) {
            // Days without an entry default to 0 to 1440, the whole day. For example, a list of
            // five gives Friday and Saturday whole-day spans.
            plans.add(current != null && i < current.size() ? current.get(i) : new RecordPlanBean(0, DAY_MINUTES));
        }
        appContext.registerEventListener(appEventHandler);
        initViews();
    }

    private void initViews() {
        TitleBar titleBar = findViewById(R.id.record_plan_custom_title_bar);
        titleBar.setLeftBackThemed(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).setCenterTitle(getString(R.string.setting_alarming_schedule_time))
                .setRightText(getString(R.string.common_save), ContextCompat.getColor(this, R.color.theme_highlight_on_bright_bg),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                save();
                            }
                        });
        LinearLayout daysLayout = findViewById(R.id.record_plan_custom_days_layout);
        int padding = DeviceUtils.dpToPx(16, this);
        for (int i = 0; i < 7; i++) {
            // The day is copied into a final local so that each listener keeps its own day index.
            final int day = i;
            TextView dayView = new TextView(this);
            dayView.setPadding(padding, padding, padding, padding);
            dayView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pickSpan(day);
                }
            });
            dayView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // A span of 0 to 0 is drawn as off by updateDay.
                    updateDay(day, new RecordPlanBean(0, 0));
                    // Returning true consumes the press, so no click and no picker follow it.
                    return true;
                }
            });
            daysLayout.addView(dayView);
            dayViews[i] = dayView;
            updateDay(i, plans.get(i));
        }
    }

    private void updateDay(int day, RecordPlanBean plan) {
        plans.set(day, plan);
        // getWeekdays puts Sunday at index 1 and leaves index 0 empty, hence day + 1.
        String dayName = DateFormatSymbols.getInstance().getWeekdays()[day + 1];
        // Any span whose end is not after its start reads as off; 22:00 to 06:00 (1320 to 360)
        // does too, though it is stored as picked. Otherwise minutes are split into hours and
        // minutes, so 510 gives 8 and 30.
        String span = plan.getEndTime() <= plan.getStartTime() ? getString(R.string.common_off)
                : getString(R.string.record_plan_custom_span, plan.getStartTime() / 60, plan.getStartTime() % 60,
                plan.getEndTime() / 60, plan.getEndTime() % 60);
        dayViews[day].setText(getString(R.string.record_plan_custom_day, dayName, span));
    }

    private void pickSpan(final int day) {
        final RecordPlanBean plan = plans.get(day);
        // Two dialogs run in a row: the first picks the start, its callback opens the second for
        // the end, and only the second writes the day, so cancelling either one leaves the day
        // unchanged.
        new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hour, int minute) {
                final int start = hour * 60 + minute;
                new TimePickerDialog(SettingRecordPlanCustomActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int endHour, int endMinute) {
                        int end = endHour * 60 + endMinute;
                        // An end of 00:00 is stored as 1440, so a start of 08:00 and an end of
                        // 00:00 give 480 to 1440.
                        updateDay(day, new RecordPlanBean(start, end == 0 ? DAY_MINUTES : end));
                    }
                }, (plan.getEndTime() % DAY_MINUTES) / 60, plan.getEndTime() % 60, true).show();
            }
        }, plan.getStartTime() / 60, plan.getStartTime() % 60, true).show();
    }

    private void save() {
        // Sends all seven spans, whether edited or not.
        saveRequestId = appContext.devReqSetAlarmingScheduleBeans(plans, true, detectionType, deviceId, channelId, listType);
        // Only a negative id is treated as an error here; 0 and above show the loading dialog.
        if (saveRequestId < 0) {
            showWarningToast(appContext.getErrorMessage(saveRequestId));
        } else {
            showLoadingDialog(null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        appContext.unregisterEventListener(appEventHandler);
    }
}
