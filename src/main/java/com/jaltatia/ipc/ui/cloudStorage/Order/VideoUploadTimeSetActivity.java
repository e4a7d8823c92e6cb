/*
 * Lets the user pick how a device channel uploads video to cloud storage: in real time (mode 0) or
 * within an idle time window (mode 1). onCreate reads the device and channel from the intent,
 * loads the current mode and plan from the app context, and then builds the views from them.
 * Clicks change the mode and plan only locally. Finish sends one strategy request whose id is kept
 * in pendingRequestId, and the matching app event either closes the screen with result 1 or shows
 * the error.
 */
package com.jaltatia.ipc.ui.cloudStorage.Order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.PlanBean;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TPWheelPickerDialog;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.foundation.ViewUtils;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VideoUploadTimeSetActivity extends BaseActivity {

    /**
     * Selects which tick and time layout switchPlanType shows; uploadMode holds the matching 0 or
     * 1 that is sent to the device.
     */
    enum UploadPlanType {
        REAL_TIME_PLAN,
        IDLE_TIME_PLAN
    }

    private long deviceId;
    private int channelId;
    private ImageView realTimeSelectIv;
    private ImageView idleTimeSelectIv;
    private TextView timeSetTv;
    private ConstraintLayout timeSetLayout;

    private PlanBean plan;
    private int uploadMode;
    /**
     * Id returned by the last strategy request; events with any other id are ignored.
     */
    private int pendingRequestId;

    private List<String> amPmOptions = new ArrayList<>();

    private IPCAppEvent.AppEventHandler eventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            if (event.id == pendingRequestId) {
                onSetStrategyResult(event);
            }
        }
    };

    /**
     * Builds the window text from plan in the user's 12 or 24 hour format and puts it in
     * timeSetTv.
     */
    private void refreshTimeText() {
        String timeSet;
        // An end time not later than the start time falls on the next day
        if (DateFormat.is24HourFormat(this)) {
            timeSet = getString(R.string.panorama_scan_tour_time, plan.getStartHour(), plan.getStartMin(), plan.getEndHour(), plan.getEndMin());
            // Example: 20:00 to 08:00 compares 1200 with 480 and gets the suffix; equal start and
            // end times also get it.
            if (plan.getStartHour() * 60 + plan.getStartMin() >= plan.getEndHour() * 60 + plan.getEndMin()) {
                timeSet += getString(R.string.cloud_service_nvr_time_next_day_suffix);
            }
        } else {
            // In 12 hour mode both hours are mapped to 1..12, for example 0 becomes 12 and
            // 13 becomes 1, and each time carries its own am or pm marker.
            timeSet = formatTime12(plan.getStartHour(), plan.getStartMin()) + " - "
                    + formatTime12(plan.getEndHour(), plan.getEndMin());
            if (plan.getStartHour() * 60 + plan.getStartMin() >= plan.getEndHour() * 60 + plan.getEndMin()) {
                timeSet += " ";
                timeSet += getString(R.string.cloud_service_nvr_time_next_day_suffix);
            }
        }
        timeSetTv.setText(timeSet);
    }

    private String formatTime12(int hour, int min) {
        // (hour + 11) % 12 + 1 maps 0 to 12, 12 to 12 and 13 to 1. Hours from 12 on are marked pm
        // and the rest am, in lower case.
        return String.format("%02d:%02d", (hour + 11) % 12 + 1, min)
                + getString(hour >= 12 ? R.string.system_time_pm : R.string.system_time_am).toLowerCase();
    }

    /**
     * Runs only for the event of the pending request. A param0 of 0 means success: result 1 is set
     * and the screen closes. Otherwise param1 is turned into an error message and the screen stays
     * open.
     */
    private void onSetStrategyResult(IPCAppEvent.AppEvent event) {
        dismissLoadingDialog();
        if (event.param0 == 0) {
            setResult(1);
            finish();
        } else {
            showWarningToast(appContext.getErrorMessage(event.param1));
        }
    }

    private void initData() {
        deviceId = getIntent().getLongExtra("extra_device_id", -1);
        channelId = getIntent().getIntExtra("extra_channel_id", -1);
        appContext.registerEventListener(eventHandler);
        // Upper-case am and pm labels feed the first wheel of the 12 hour picker.
        amPmOptions.add(getString(R.string.system_time_am).toUpperCase());
        amPmOptions.add(getString(R.string.system_time_pm).toUpperCase());
        uploadMode = appContext.devGetCloudStorageUploadStrategy(deviceId, 0, channelId);
        if (uploadMode == 1) {
            // In idle mode the first plan of the device's list is edited, so the device must
            // report at least one plan.
            plan = appContext.devGetCloudStorageUploadPlan(deviceId, 0, channelId).get(0);
        } else {
            // Any other mode starts from a default plan, so the picker and the text still have a
            // window to show.
            plan = new PlanBean(20,0,8, 0,0,0);
        }
    }

    /**
     * Sets the initial view state once from uploadMode. It only makes views visible and leaves the
     * rest at the layout's starting visibility; later changes go through switchPlanType.
     */
    private void refreshModeViews() {
        if (uploadMode == 0) {
            realTimeSelectIv.setVisibility(View.VISIBLE);
            timeSetLayout.setVisibility(View.GONE);
        } else {
            idleTimeSelectIv.setVisibility(View.VISIBLE);
            timeSetLayout.setVisibility(View.VISIBLE);
        }
    }

    private void initTitleBar() {
        TitleBar titleBar = findViewById(R.id.video_upload_time_set_titlebar);
        titleBar.setCenterTitle(getString(R.string.cloud_service_nvr_upload_time));
        // Cancel on the left and Finish on the right both report to onClick through this activity.
        titleBar.setLeftImage(0, this);
        titleBar.setLeftText(getString(R.string.common_cancel), this);
        TextView textView = findViewById(R.id.title_bar_right_tv);
        textView.setText(getString(R.string.common_finish));
        textView.setTextColor(getResources().getColor(R.color.selector_blue_press_text_color));
        textView.setVisibility(View.VISIBLE);
        textView.setOnClickListener(this);
    }

    private void initViews() {
        initTitleBar();
        realTimeSelectIv = findViewById(R.id.real_time_selector_iv);
        idleTimeSelectIv = findViewById(R.id.idle_time_select_iv);
        timeSetTv = findViewById(R.id.time_set_tv);
        timeSetLayout = findViewById(R.id.time_set_layout);
        ViewUtils.setOnClickListeners(this, findViewById(R.id.upload_time_real_layout),
                findViewById(R.id.upload_time_idle_layout), timeSetLayout);
        refreshModeViews();
        refreshTimeText();
    }

    private void saveStrategy() {
        // The request covers only this activity's channel.
        int [] channelList = new int[]{channelId};
        ArrayList<PlanBean> planList = new ArrayList<>();
        // The same plan is applied to every day of the week
        for (int i = 0; i < 7; i++) {
            // Adds seven references to the one plan object, not copies.
            planList.add(plan);
        }
        // The plan list is sent even in real-time mode. A negative return is an error code shown
        // at once; otherwise a loading dialog stays up until onSetStrategyResult dismisses it.
        pendingRequestId = appContext.devReqSetCloudStorageUploadStrategy(deviceId, 0,
                channelList, 1, uploadMode, planList);
        if (pendingRequestId < 0) {
            showWarningToast(appContext.getErrorMessage(pendingRequestId));
        } else {
            showLoadingDialog(null);
        }
    }

    private void showTimePicker() {
        TPWheelPickerDialog.Builder builder;
        // The 24 hour picker has a fixed single-value first wheel where the 12 hour picker has the
        // am/pm wheel.
        if (DateFormat.is24HourFormat(this)) {
            builder = new TPWheelPickerDialog.Builder(this).addWheel(Collections.singletonList("0"), 0, true, false)
                            .addWheel(TPWheelPickerDialog.HOURS_24, 0, true, true)
                            .addWheel(TPWheelPickerDialog.MINUTES, 0, true, true)
                            .addWheel(TPWheelPickerDialog.SECONDS, 0, true, false);
        } else {
            builder = new TPWheelPickerDialog.Builder(this).addWheel(amPmOptions, 0, false, true)
                .addWheel(TPWheelPickerDialog.HOURS_12, 0, true, true)
                .addWheel(TPWheelPickerDialog.MINUTES, 0, true, true)
                .addWheel(TPWheelPickerDialog.SECONDS, 0, true, false);
        }
        builder.setTimeRangeEnabled(true).setShowTimeText(true).setStartTabEnabled(true);
        TPWheelPickerDialog picker = builder.setConfirmListener(new TPWheelPickerDialog.OnConfirmListener() {
            @Override
            public void onConfirm(String... selectResult) {
                // Results are read as start hour, start minute, end hour and end minute, in that
                // order. They update plan and the text but reach the device only on Finish.
                plan.setStartHour(Integer.parseInt(selectResult[0]));
                plan.setStartMin(Integer.parseInt(selectResult[1]));
                plan.setEndHour(Integer.parseInt(selectResult[2]));
                plan.setEndMin(Integer.parseInt(selectResult[3]));
                refreshTimeText();
            }

            @Override
            public void onCancel() {
            }
        }).build();
        // Preloads the picker with the plan's current start (1) and end (2) times.
        picker.setTimeValue(1, getString(R.string.record_plan_custom_time_format, plan.getStartHour()),
                getString(R.string.record_plan_custom_time_format, plan.getStartMin()));
        picker.setTimeValue(2, getString(R.string.record_plan_custom_time_format, plan.getEndHour()),
                getString(R.string.record_plan_custom_time_format, plan.getEndMin()));
        picker.showPicker();
    }

    public static void start(Activity activity, long deviceId, int channelId) {
        Intent intent = new Intent(activity, VideoUploadTimeSetActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("extra_channel_id", channelId);
        // The caller receives request code 1607, with result 1 once the strategy is saved.
        activity.startActivityForResult(intent, 1607);
    }

    private void switchPlanType(UploadPlanType planType) {
        // Hides everything first so that the previous mode's views do not stay visible.
        realTimeSelectIv.setVisibility(View.GONE);
        idleTimeSelectIv.setVisibility(View.GONE);
        timeSetLayout.setVisibility(View.GONE);
        switch (planType) {
            case REAL_TIME_PLAN:
                realTimeSelectIv.setVisibility(View.VISIBLE);
                break;
            case IDLE_TIME_PLAN:
                idleTimeSelectIv.setVisibility(View.VISIBLE);
                timeSetLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onClick(View clickedView) {
        switch (clickedView.getId()) {
            case R.id.title_bar_left_tv:
                this.onBackPressed();
                break;
            case R.id.title_bar_right_tv:
                saveStrategy();
                break;
            case R.id.upload_time_real_layout:
                // Mode clicks change only local state; nothing reaches the device until Finish.
                uploadMode = 0;
                switchPlanType(UploadPlanType.REAL_TIME_PLAN);
                break;
            case R.id.upload_time_idle_layout:
                uploadMode = 1;
                switchPlanType(UploadPlanType.IDLE_TIME_PLAN);
                break;
            case R.id.time_set_layout:
                showTimePicker();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run before initViews, since the views read plan and uploadMode.
        initData();
        setContentView(R.layout.activity_video_upload_time_set);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData.
        appContext.unregisterEventListener(eventHandler);
    }
}
