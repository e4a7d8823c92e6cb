/*
 * Edits one do-not-disturb rule and sends it to the cloud. The rule arrives either as a parcelable
 * extra, whose values seed the fields, or only as an id, in which case defaults apply: 22:00 to
 * 07:00, the device time zone, no excluded devices and every day. Times are held as minutes since
 * midnight and displayed by showTimes, and the weekday check boxes map to bits of the rule's
 * weekday mask. save issues the request; the registered event handler matches its id, then sets
 * result 1 and finishes on success or shows the error.
 */
package com.jaltatia.ipc.ui.message;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.SilentModeRule;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.vigi.R;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Edits one do-not-disturb period: start and end time of day and the weekdays it applies to.
 * Saving sends the rule to the cloud and returns result 1, which makes the list reload.
 */
public class DisturbDetailActivity extends BaseActivity {
    private static final String EXTRA_RULE = "extra_silent_mode_rule";
    private static final String EXTRA_RULE_ID = "extra_silent_mode_rule_id";
    /**
     * Minutes since midnight: 22 * 60 = 1320 is 22:00, and 7 * 60 = 420 is 07:00.
     */
    private static final int DEFAULT_START_MIN = 22 * 60;
    private static final int DEFAULT_END_MIN = 7 * 60;

    private int ruleId;
    /**
     * Stays 0 when no rule is passed in; otherwise it is copied from the rule and sent back
     * unchanged.
     */
    private int status;
    private int startMin;
    private int endMin;
    private String zoneId;
    private String[] excludeDevices;
    private TextView startTv;
    private TextView endTv;
    private final List<CheckBox> dayBoxes = new ArrayList<>();
    /**
     * Id of the save request in flight, or 0 when none is pending; save refuses to start another
     * while it is positive.
     */
    private int saveRequestId;

    private final IPCAppEvent.AppEventHandler eventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            if (event.id != saveRequestId) {
                return;
            }
            // Cleared before the result is handled, so a failed save can be retried.
            saveRequestId = 0;
            dismissLoadingDialog();
            if (event.param0 == 0) {
                // Result 1 is set only on success; leaving the screen any other way keeps the
                // default result.
                setResult(1);
                finish();
            } else {
                showToast(appContext.getErrorMessage(event.param1));
            }
        }
    };

    /**
     * Opens the editor for a new rule under the given id with request code 0, so the outcome
     * reaches the caller's onActivityResult.
     */
    public static void startForRuleId(Activity activity, int ruleId) {
        Intent intent = new Intent(activity, DisturbDetailActivity.class);
        intent.putExtra(EXTRA_RULE_ID, ruleId);
        activity.startActivityForResult(intent, 0);
    }

    /**
     * Opens the editor on an existing rule, whose fields onCreate reads back.
     */
    public static void startForRule(Activity activity, SilentModeRule rule) {
        Intent intent = new Intent(activity, DisturbDetailActivity.class);
        intent.putExtra(EXTRA_RULE, rule);
        activity.startActivityForResult(intent, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ui2_disturb_detail);
        initTitleBarWithResId(R.string.ui2_disturb_detail_title);
        SilentModeRule rule = getIntent().getParcelableExtra(EXTRA_RULE);
        int weekdays;
        if (rule != null) {
            ruleId = rule.getRuleId();
            status = rule.getStatus();
            // Hours and minutes fold into one minute count; for example, 23:30 becomes 23 * 60 +
            // 30 = 1410.
            startMin = rule.getStartHour() * 60 + rule.getStartMin();
            endMin = rule.getEndHour() * 60 + rule.getEndMin();
            zoneId = rule.getZoneId();
            excludeDevices = rule.getExcludeDevices();
            weekdays = rule.getWeekdays();
        } else {
            // With neither extra present, the id falls back to 1.
            ruleId = getIntent().getIntExtra(EXTRA_RULE_ID, 1);
            startMin = DEFAULT_START_MIN;
            endMin = DEFAULT_END_MIN;
            zoneId = java.util.TimeZone.getDefault().getID();
            excludeDevices = new String[0];
            // 0x7F sets the seven low bits, so every weekday starts checked.
            weekdays = 0x7F;
        }
        startTv = findViewById(R.id.ui2_disturb_start_tv);
        endTv = findViewById(R.id.ui2_disturb_end_tv);
        startTv.setOnClickListener(v -> pickTime(true));
        endTv.setOnClickListener(v -> pickTime(false));
        LinearLayout daysLayout = findViewById(R.id.ui2_disturb_days_layout);
        // getShortWeekdays is indexed from 1 (Sunday) to 7 (Saturday), hence day + 1 below; bit 0
        // of the mask is therefore Sunday.
        String[] dayNames = new DateFormatSymbols(Locale.getDefault()).getShortWeekdays();
        for (int day = 0; day < 7; day++) {
            CheckBox box = new CheckBox(this);
            box.setText(dayNames[day + 1]);
            // Example: mask 0x41 has bits 0 and 6 set, so Sunday and Saturday start checked.
            box.setChecked((weekdays & (1 << day)) != 0);
            // Zero width with weight 1 spreads the seven boxes evenly across the row.
            daysLayout.addView(box, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            dayBoxes.add(box);
        }
        findViewById(R.id.ui2_disturb_save_btn).setOnClickListener(v -> save());
        showTimes();
        appContext.registerEventListener(eventHandler);
    }

    @Override
    protected void onDestroy() {
        appContext.unregisterEventListener(eventHandler);
        super.onDestroy();
    }

    private void pickTime(boolean start) {
        // The dialog opens on the current value, split back into hour (minutes / 60) and minute
        // (minutes % 60); for example, 1320 opens at 22:00.
        int minutes = start ? startMin : endMin;
        new TimePickerDialog(this, (view, hour, minute) -> {
            if (start) {
                startMin = hour * 60 + minute;
            } else {
                endMin = hour * 60 + minute;
            }
            showTimes();
        }, minutes / 60, minutes % 60, DateFormat.is24HourFormat(this)).show();
    }

    private void showTimes() {
        // Example: startMin 1320 prints as the start label followed by 22:00.
        startTv.setText(getString(R.string.ui2_disturb_start) + "  " + String.format(Locale.getDefault(), "%02d:%02d", startMin / 60, startMin % 60));
        endTv.setText(getString(R.string.ui2_disturb_end) + "  " + String.format(Locale.getDefault(), "%02d:%02d", endMin / 60, endMin % 60));
    }

    private void save() {
        // Collects the indices (0 to 6) of the checked days rather than the bit mask; for example,
        // Sunday and Saturday give [0, 6].
        List<Integer> days = new ArrayList<>();
        for (int day = 0; day < 7; day++) {
            if (dayBoxes.get(day).isChecked()) {
                days.add(day);
            }
        }
        // With no day checked, or a save already pending, the tap is silently ignored.
        if (days.isEmpty() || saveRequestId > 0) {
            return;
        }
        int[] dayArray = new int[days.size()];
        for (int i = 0; i < dayArray.length; i++) {
            dayArray[i] = days.get(i);
        }
        saveRequestId = appContext.cloud2ReqSetSilentModRule(zoneId, ruleId, dayArray, startMin, endMin, status, excludeDevices);
        // A positive id waits for the event; otherwise the id is the error code, and it is cleared
        // so the user can try again.
        if (saveRequestId > 0) {
            showLoading(null);
        } else {
            showToast(appContext.getErrorMessage(saveRequestId));
            saveRequestId = 0;
        }
    }
}
