/*
 * Edits a device's timed-reboot schedule and can reboot the device at once. onCreateView loads the
 * schedule from the app context into rebootInfo, records it as the saved baseline, binds and fills
 * the views and registers the event handler; onViewCreated then asks the device for fresh schedule
 * info. The time, interval, random-range and repeat-day pickers (the last through
 * SettingRebootDateFragment) edit rebootInfo in place, and refreshSaveState enables Save only
 * while it differs from the baseline. Each request returns an id, and onAppEvent matches replies
 * against the stored ids to update the views, the baseline or the reboot progress screen.
 */
package com.jaltatia.ipc.ui.deviceSetting.reboot;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jaltatia.design.card.TPConstraintCardView;
import com.jaltatia.design.indicator.TPWaveBallProgressIndicator;
import com.jaltatia.design.list.TPSingleLineItemView;
import com.jaltatia.design.list.TPTwoLineItemView;
import com.jaltatia.design.picker.TPTimePickerView;
import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.RebootInfoBean;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.UniversalDialog;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.feature.devicesetting.base.list.TPOptionWheelView;
import com.jaltatia.ipc.feature.devicesetting.base.list.TPTwoLineWithStatusItemView;
import com.jaltatia.ipc.ui.deviceSetting.base.BaseModifyDeviceSettingInfoFragment;
import com.jaltatia.ipc.ui.deviceSetting.base.DeviceSettingModifyActivity;
import com.jaltatia.vigi.R;
import com.zyyoona7.wheel.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.jaltatia.design.picker.listener.OnTimeSelectedListener;

import com.jaltatia.ipc.feature.devicesetting.base.list.WheelPositionListener;

public class SettingRebootFragment extends BaseModifyDeviceSettingInfoFragment implements View.OnClickListener {

    protected static final int PROGRESS_MAX = 100;      // Represent 100%
    /**
     * End value of the progress animator and the threshold updateProgress tests; with the 90000 ms
     * duration the animated value rises by one per second.
     */
    protected static final int PROGRESS_ANGLE_LIMIT = 90;

    private ViewGroup settingLayout;
    private TPConstraintCardView autoRebootCard;
    private TPSingleLineItemView autoRebootItem;
    private ConstraintLayout rebootTimeLayout;
    private TPTwoLineWithStatusItemView rebootTimeItem;
    private TPTimePickerView timePicker;
    private TPOptionWheelView intervalWheel;
    private TPTwoLineWithStatusItemView rebootRangeItem;
    private TPOptionWheelView rangeWheel;
    private TPTwoLineItemView repeatDayItem;
    private Button rebootNowBtn;

    private ViewGroup successLayout;
    private ViewGroup rebootingLayout;
    private TPWaveBallProgressIndicator progressView;
    private ValueAnimator progressAnimator;

    /**
     * Wheel labels for interval mode; the wheel's data are indexes into this list. With the three
     * maps below it is rebuilt by updateData only when interval mode is supported and the random
     * range is non-zero; otherwise they keep their earlier contents, empty at first.
     */
    private List<String> intervalOptions = new ArrayList<>();
    /**
     * Option key to reboot time string, used when an interval is picked.
     */
    private Map<String, String> timeByKey = new HashMap<>();
    /**
     * Time range to display label, used to show and preselect the current interval.
     */
    private Map<String, String> rangeTextMap = new HashMap<>();
    /**
     * Display label to option key; a picked label passes through this map and then timeByKey.
     */
    private Map<String, String> optionKeyMap = new HashMap<>();

    private IPCAppContext ipcAppContext;
    private RebootInfoBean rebootInfo;
    private boolean supportsInterval;
    private boolean supportsRandom;

    /**
     * True from the 141 reply until the reboot ends; while set, onClick ignores every click.
     */
    private boolean rebooting;
    /**
     * Ids of the last sent requests, -1 until sent, compared with event ids in onAppEvent.
     */
    private int rebootReqId = -1;
    private int timingRebootReqId = -1;
    private int timingInfoReqId = -1;

    /**
     * Baseline of the four fields refreshSaveState compares.
     */
    private boolean originalEnabled;
    private String originalTime;
    private int originalRandomRange;
    private int originalDay;

    private IPCAppEvent.AppEventHandler appEventHandler;

    /**
     * Sends the whole edited rebootInfo. A negative id means the request was not sent: the
     * schedule is read back from the app context, dropping local edits, the switch is reset to
     * match and the error text is shown. Otherwise the loading view stays until onAppEvent gets
     * the reply.
     */
    private void requestTimingReboot() {
        timingRebootReqId = ipcAppContext.devReqTimingReboot(deviceBean.getDeviceID(), channelId, rebootInfo, listType);
        if (timingRebootReqId < 0) {
            rebootInfo = ipcAppContext.devGetTimingRebootInfo(deviceBean.getDeviceID(), listType);
            autoRebootItem.setActionChecked(rebootInfo.isEnabled());
            showToast(ipcAppContext.getErrorMessage(timingRebootReqId));
        } else {
            showLoading("");
        }
    }

    private void bindViews(View rootView) {
        settingLayout = rootView.findViewById(R.id.reboot_setting_layout);
        autoRebootCard = rootView.findViewById(R.id.auto_reboot_cv);
        autoRebootItem = rootView.findViewById(R.id.auto_reboot_item);
        rebootTimeLayout = rootView.findViewById(R.id.reboot_time_cv);
        rebootTimeItem = rootView.findViewById(R.id.reboot_time_item);
        timePicker = rootView.findViewById(R.id.reboot_time_wheel_picker);
        // toggleTimePicker reads and onTimeSelected writes a three-part time, so the picker shows
        // seconds too.
        timePicker.setShowSecond(true);


        intervalWheel = rootView.findViewById(R.id.reboot_time_in_Interval_wheel_picker);

        rebootRangeItem = rootView.findViewById(R.id.reboot_range_item);
        rangeWheel = rootView.findViewById(R.id.reboot_range_wheel_picker);
        // Wheel data are minutes; RandomRangeFormatter turns them into labels.
        rangeWheel.setTextFormatter(new RandomRangeFormatter());
        repeatDayItem = rootView.findViewById(R.id.reboot_repeat_day_item);
        rebootNowBtn = rootView.findViewById(R.id.reboot_now_btn);
        rebootNowBtn.setOnClickListener(this);

        successLayout = rootView.findViewById(R.id.reboot_success_layout);
        rebootingLayout = rootView.findViewById(R.id.layout_rebooting);
        progressView = rootView.findViewById(R.id.progress_rebooting_view);
    }

    /**
     * Sets the given 24-hour time on today's calendar. In 12-hour mode the hour is split into HOUR
     * and AM_PM, e.g. 15 gives HOUR 3 with PM and 0 gives HOUR 0 with AM. The date fields and
     * milliseconds keep their current values.
     */
    private Calendar buildCalendar(boolean is24Hour, int hourOfDay, int minute, int second) {
        Calendar calendar = Calendar.getInstance();
        if (is24Hour) {
            calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        } else {
            calendar.set(Calendar.HOUR, hourOfDay % 12);
            calendar.set(Calendar.AM_PM, hourOfDay >= 12 ? Calendar.PM : Calendar.AM);
        }
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        return calendar;
    }

    private void onAppEvent(IPCAppEvent.AppEvent event) {
        // Events from requests this fragment did not start are ignored. The ids start at -1, so an
        // event with id 0 cannot match a request that was never sent.
        if (rebootReqId != event.id && timingRebootReqId != event.id && timingInfoReqId != event.id) {
            return;
        }

        // Any matching reply ends the loading view shown when the request was sent, including the
        // 141 progress reply.
        dismissLoading();
        if (rebootReqId == event.id) {
            // Codes 0 and 143 both take the finished branch: progress ends, the success view shows
            // for 2 seconds and then the schedule is reloaded from the app context.
            if (event.param0 == 0 || event.param0 == 143) {
                rebooting = false;
                // progressAnimator is only created when code 141 arrives, so it may still be null
                // here.
                if (progressAnimator != null) {
                    progressAnimator.end();
                }
                rebootingLayout.setVisibility(View.GONE);
                successLayout.setVisibility(View.VISIBLE);
                successLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        successLayout.setVisibility(View.GONE);
                        settingLayout.setVisibility(View.VISIBLE);
                        // updateData also resets the baseline, so edits not saved before the
                        // reboot are dropped.
                        updateData();
                        refreshItems();
                    }
                }, 2000L);
            } else if (event.param0 == 141) {
                // Device reports that it is rebooting
                rebooting = true;
                rebootingLayout.setVisibility(View.VISIBLE);
                settingLayout.setVisibility(View.GONE);
                startProgressAnimation();
            } else {
                // Any other code counts as a failed reboot; the message comes from param1, and the
                // settings return after 2 seconds.
                rebooting = false;
                showToast(ipcAppContext.getErrorMessage(event.param1));
                Logger.log(className, ipcAppContext.getErrorMessage(event.param1));
                if (progressAnimator != null) {
                    progressAnimator.end();
                }
                rebootingLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rebootingLayout.setVisibility(View.GONE);
                        settingLayout.setVisibility(View.VISIBLE);
                        updateData();
                        refreshItems();
                    }
                }, 2000L);
            }
        } else if (timingRebootReqId == event.id) {
            // Read back whether the save worked or not, so the switch and items show what the app
            // context now holds.
            rebootInfo = ipcAppContext.devGetTimingRebootInfo(deviceBean.getDeviceID(), listType);
            autoRebootItem.setActionChecked(rebootInfo.isEnabled());
            refreshItems();
            if (event.param0 != 0) {
                showToast(ipcAppContext.getErrorMessage(event.param1));
            } else {
                // Only a successful save moves the baseline, which makes refreshSaveState turn
                // Save off again.
                saveOriginal();
                refreshSaveState();
            }
        } else if (timingInfoReqId == event.id) {
            handleRebootInfoEvent(event);
        }
    }

    private void initRangeItem() {
        rebootRangeItem.setOnClickListener(this);
    }

    private void initRepeatDayItem() {
        repeatDayItem.setOnClickListener(this);
    }

    private void setupAutoReboot() {
        // Without timed-reboot support the card is hidden and no listener is attached.
        if (!deviceBean.isSupportTimingReboot()) {
            autoRebootCard.setVisibility(View.GONE);
        } else {
            autoRebootCard.setVisibility(View.VISIBLE);
            autoRebootItem.setActionCheckedChangeListener(new com.jaltatia.design.extentions.OnActionCheckedChangeListener() {
                @Override
                public void onActionCheckedChanged(@NonNull CompoundButton buttonView, boolean interceptChecked, boolean isChecked) {
                    if (isChecked) {
                        // The third argument is the by-user flag, so only the user's taps, on or
                        // off, toggle the info; setActionChecked from code does not.
                        rebootInfo.setEnabled(!rebootInfo.isEnabled());
                        // Save state is rechecked first, then refreshItems shows or hides the time
                        // card for the new flag.
                        refreshSaveState();
                        refreshItems();
                    }
                }
            });
            // Set after the listener is attached, matching the switch to the loaded schedule.
            autoRebootItem.setActionChecked(rebootInfo.isEnabled());
        }
    }

    private void setupTimeItem() {
        // The time card shows only while auto reboot is enabled; refreshItems repeats this after
        // every change.
        rebootTimeLayout.setVisibility(rebootInfo.isEnabled() ? View.VISIBLE : View.GONE);
        rebootTimeItem.setOnClickListener(this);
    }

    /**
     * Maps the animated value (0 to 90) to a percentage. Below 89.9 it uses the eased curve; e.g.
     * 45 gives e^0.5 ≈ 1.649 and round(0.649 / 2.649 × 100) = 24, and values just under 89.9 give
     * about 46. From 89.9 it shows 99, and ending the animator sets the value to 90, which shows
     * 100.
     */
    private void updateProgress(ValueAnimator animator) {
        if ((float) animator.getAnimatedValue() >= PROGRESS_ANGLE_LIMIT) {
            setProgress(PROGRESS_MAX);
        } else if ((float) animator.getAnimatedValue() >= PROGRESS_ANGLE_LIMIT - 0.1) {
            setProgress(PROGRESS_MAX - 1);
            // Pausing stops further updates, so the bar holds at 99 until onAppEvent ends the
            // animator.
            animator.pause();
        } else {
            // Eased progress curve (e^x - 1) / (e^x + 1) over the animation range
            float temp = (float) Math.pow(Math.E, (float) animator.getAnimatedValue() / PROGRESS_ANGLE_LIMIT);
            int tempProgress = Math.round((temp - 1) / (temp + 1) * PROGRESS_MAX);
            setProgress(tempProgress);
        }
    }

    /**
     * On failure only the error text is shown and the current rebootInfo and views stay. On
     * success the schedule is reloaded, which also resets the baseline, and the switch is set to
     * match.
     */
    private void handleRebootInfoEvent(IPCAppEvent.AppEvent event) {
        if (event.param0 != 0) {
            showToast(ipcAppContext.getErrorMessage(event.param1));
            return;
        } else {
            updateData();
            refreshItems();
            autoRebootItem.setActionChecked(rebootInfo.isEnabled());
        }
    }

    /**
     * Does nothing for devices without timed-reboot support. Here an id of 0 is also treated as
     * not sent and shows the error text.
     */
    private void requestTimingRebootInfo() {
        if (deviceBean.isSupportTimingReboot()) {
            timingInfoReqId = ipcAppContext.devReqGetTimingRebootInfo(deviceBean.getDeviceID(), deviceBean.getChannelID(), listType);
            if (timingInfoReqId <= 0) {
                showToast(ipcAppContext.getErrorMessage(timingInfoReqId));
            }
        }
    }

    /**
     * Save is enabled when the enabled flag, time, random range or day differs from the baseline.
     * Ranges above 60 count as 0 on both sides; e.g. a stored 120 against a baseline of 0 is no
     * change.
     */
    private void refreshSaveState() {
        boolean changed = true;
        if (originalEnabled == rebootInfo.isEnabled()
                && TextUtils.equals(originalTime, rebootInfo.getTime())
                && originalRandomRange == (rebootInfo.getRandomRange() > 60 ? 0 : rebootInfo.getRandomRange())
                && originalDay == rebootInfo.getDay()) {
            changed = false;
        }

        if (!changed) {
            setSaveMenuItemEnabled(false);
        } else {
            setSaveMenuItemEnabled(true);
        }
    }

    /**
     * Shows the range wheel and hides the time picker, so only one picker is open; a second tap
     * closes it. The wheel starts at the stored range, or at 0 when that is above 60.
     */
    private void toggleRangeWheel() {
        if (rangeWheel.getVisibility() == View.VISIBLE) {
            rangeWheel.setVisibility(View.GONE);
            return;
        }
        rangeWheel.setVisibility(View.VISIBLE);
        timePicker.setVisibility(View.GONE);

        rangeWheel.setSelectedOptionData(rebootInfo.getRandomRange() <= 60 ? rebootInfo.getRandomRange() : 0);
        rangeWheel.setOnItemPositionChangedListener(new WheelPositionListener() {

            @Override
            public void onPositionChanged(@NonNull WheelView wheelView, int position, int data) {
                // The wheel's data value, in minutes, becomes the range directly; 0 shows the
                // default label and e.g. 15 shows 15 followed by the minute unit.
                rebootInfo.setRandomRange(data);
                rebootRangeItem.setStatusText(rebootInfo.getRandomRange() == 0
                        ? getString(R.string.setting_reboot_recorder_reboot_range_default)
                        : rebootInfo.getRandomRange() + getString(R.string.setting_time_unit_min));
                refreshSaveState();
            }
        });
    }

    /**
     * Only the positive button sends the reboot; cancel does nothing.
     */
    private void showRebootConfirm() {
        BaseActivity baseActivity = (BaseActivity) getActivity();
        baseActivity.showCancelableDialog(
                getString(R.string.device_setting_reboot_warning_dialog_text),
                R.string.device_setting_reboot_confirm,
                R.string.common_cancel,
                new UniversalDialog.PositiveClickListener() {
                    @Override
                    public void onClick(UniversalDialog dialog) {
                        sendReboot();
                    }
                },
                new UniversalDialog.NegativeClickListener() {
                    @Override
                    public void onClick(UniversalDialog dialog) {
                    }
                }, false);
    }

    /**
     * Opens the time picker and closes the range wheel, or closes the picker when it is already
     * shown.
     */
    private void toggleTimePicker() {
        if (timePicker.getVisibility() == View.VISIBLE) {
            timePicker.setVisibility(View.GONE);
            return;
        }
        timePicker.setVisibility(View.VISIBLE);
        rangeWheel.setVisibility(View.GONE);

        // Missing or empty parts count as 0, e.g. "03:30" gives 3, 30 and 0; a non-numeric part
        // makes parseInt throw NumberFormatException.
        String[] timeStrings = rebootInfo.getTime().split(":");
        int[] time = new int[3];
        for (int i = 0; i < 3; i++) {
            if (timeStrings.length > i &&
                    !TextUtils.isEmpty(timeStrings[i])) {
                time[i] = Integer.parseInt(timeStrings[i]);
            } else {
                time[i] = 0;
            }
        }

        boolean is24Hour = DateFormat.is24HourFormat(getContext());
        Calendar calendar = buildCalendar(is24Hour, time[0], time[1], time[2]);
        timePicker.setTime(calendar, is24Hour);
        timePicker.setOnTimeSelectedListener(new OnTimeSelectedListener() {
            @Override
            public void onTimeSelected(boolean is24Hour, int hour, int minute, int second, boolean isAm) {
                // Turns the 12-hour choice back into 0 to 23 before storing, e.g. 3 PM gives 15,
                // 12 AM gives 0 and 12 PM gives 12.
                if (!is24Hour) {
                    hour = hour % 12;
                    if (!isAm) {
                        hour += 12;
                    }
                }
                String timeString = getContext().getString(R.string.reboot_time_string_format, hour, minute, second);
                rebootInfo.setTime(timeString);

                // The same string is shown in the item and compared by refreshSaveState.
                rebootTimeItem.setStatusText(rebootInfo.getTime());
                refreshSaveState();
            }
        });
    }

    /**
     * Fills the wheel with indexes 0 to size minus 1, labelled through IntervalOptionFormatter;
     * with no options the wheel stays closed. The current time range is looked up as a label and
     * its index preselected; indexOf gives -1 when the label is absent.
     */
    private void toggleIntervalWheel() {
        if (intervalWheel.getVisibility() == View.VISIBLE) {
            intervalWheel.setVisibility(View.GONE);
            return;
        }
        if (intervalOptions == null) {
            return;
        }
        if (intervalOptions.size() < 1) {
            return;
        }
        intervalWheel.updateOptionData(0, intervalOptions.size() - 1);
        intervalWheel.setTextFormatter(new IntervalOptionFormatter());

        intervalWheel.setVisibility(View.VISIBLE);
        String interval = rangeTextMap.get(rebootInfo.getTimeRange());
        intervalWheel.setSelectedOptionData(intervalOptions.indexOf(interval));
        intervalWheel.setOnItemPositionChangedListener(new WheelPositionListener() {

            @Override
            public void onPositionChanged(@NonNull WheelView wheelView, int position, int data) {
                if (intervalOptions == null) {
                    return;
                }
                // A picked index goes to its label, then to an option key through optionKeyMap,
                // then to a time string through timeByKey.
                String optionKey = intervalOptions.get(data);
                optionKey = optionKeyMap.get(optionKey);
                String time = timeByKey.get(optionKey);

                rebootInfo.setTime(time);
                // The status shows the label for the new time range rather than the raw time.
                String range = rangeTextMap.get(rebootInfo.getTimeRange());
                rebootTimeItem.setStatusText(range);
                refreshSaveState();
            }
        });
    }

    /**
     * Labels each wheel index with its interval option; an index outside the list prints as the
     * bare number.
     */
    class IntervalOptionFormatter extends com.zyyoona7.wheel.formatter.SimpleTextFormatter<Integer> {

        @Override
        public String text(Integer data) {
            if (data >= 0 && data < intervalOptions.size()) {
                return intervalOptions.get(data);
            }
            return data.toString();
        }
    }

    /**
     * 0 shows the default range label and any other value shows minutes, e.g. 20 becomes 20
     * followed by the minute unit.
     */
    class RandomRangeFormatter extends com.zyyoona7.wheel.formatter.SimpleTextFormatter<Integer> {

        @Override
        public String text(Integer data) {
            if (data == 0) {
                return getString(R.string.setting_reboot_recorder_reboot_range_default);
            } else {
                return data + getString(R.string.setting_time_unit_min);
            }
        }

    }

    /**
     * Records the baseline that refreshSaveState compares against. It runs on every load and after
     * every successful save.
     */
    private void saveOriginal() {
        originalEnabled = rebootInfo.isEnabled();
        originalTime = rebootInfo.getTime();
        // Ranges above 60 are stored as 0, matching how refreshSaveState and the range wheel read
        // them.
        originalRandomRange = rebootInfo.getRandomRange() > 60 ? 0 : rebootInfo.getRandomRange();
        originalDay = rebootInfo.getDay();
    }

    private void setSaveMenuItemEnabled(boolean enabled) {
        // saveMenuItem may be null, in which case the call does nothing.
        MenuItem menuItem = saveMenuItem;
        if (menuItem != null) {
            menuItem.setEnabled(enabled);
        }
    }

    /**
     * Updates the reboot card from rebootInfo; when disabled only the card is hidden and the texts
     * keep their old values. Random-range devices show the time and the range, interval devices
     * the range label and the others the plain time.
     */
    private void refreshItems() {
        rebootTimeLayout.setVisibility(rebootInfo.isEnabled() ? View.VISIBLE : View.GONE);
        if (rebootInfo.isEnabled()) {
            if (supportsRandom) {
                rebootTimeItem.setStatusText(rebootInfo.getTime());
                rebootRangeItem.setVisibility(View.VISIBLE);
                rebootRangeItem.setStatusText(rebootInfo.getRandomRange() == 0
                        ? getString(R.string.setting_reboot_recorder_reboot_range_default)
                        : rebootInfo.getRandomRange() + getString(R.string.setting_time_unit_min));
            } else {
                if (supportsInterval) {
                    String interval = rangeTextMap.get(rebootInfo.getTimeRange());
                    rebootTimeItem.setStatusText(interval);
                } else {
                    rebootTimeItem.setStatusText(rebootInfo.getTime());
                }
            }
            repeatDayItem.setContentText(rebootInfo.getDayString());
        }
    }

    /**
     * Must run before initView, since the views read rebootInfo and the support flags set here.
     */
    private void initData() {
        ipcAppContext = IPCApplication.instance.getAppContext();
        activity = (DeviceSettingModifyActivity) getActivity();
        deviceBean = activity.getDeviceBean();
        listType = activity.getListType();
        supportsInterval = deviceBean.isIsSupportIntervalTimingReboot();
        supportsRandom = deviceBean.isSupportRandomTimeReboot();
        // updateData leaves a disabled default schedule when the device holds none, so the log
        // line below and the views always have an info to read.
        updateData();
        Logger.log(className, rebootInfo.toString());

        // Forwards events to onAppEvent; onCreateView registers it and onDestroyView removes it.
        appEventHandler = new IPCAppEvent.AppEventHandler() {
            @Override
            public void onEventMainThread(IPCAppEvent.AppEvent event) {
                onAppEvent(event);
            }
        };
    }

    private void initView(View root) {
        // Has to come first, since every later step uses the fields it binds.
        bindViews(root);
        setupAutoReboot();
        setupTimeItem();
        initRangeItem();
        initRepeatDayItem();
        refreshItems();
    }

    private void startProgressAnimation() {
        // Runs from 0 to 90 linearly over 90 s, so each second adds one to the value
        // updateProgress maps.
        progressAnimator = ValueAnimator.ofFloat(0, PROGRESS_ANGLE_LIMIT);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.setDuration(90000);
        progressAnimator.addUpdateListener(animation -> updateProgress(animation));
        progressAnimator.start();
    }

    /**
     * Replaces rebootInfo with the app context's copy, or with a disabled default when none
     * exists, and resets the baseline to it, so any unsaved edit is dropped.
     */
    private void updateData() {
        rebootInfo = ipcAppContext.devGetTimingRebootInfo(deviceBean.getDeviceID(), listType);
        if (rebootInfo == null) {
            rebootInfo = new RebootInfoBean(0, RebootInfoBean.DEFAULT_DAY, RebootInfoBean.DEFAULT_TIME, 0, 0);
        }
        saveOriginal();

        // The interval tables are built from the random-range field, so with a range of 0 they are
        // not rebuilt.
        if (supportsInterval && rebootInfo.getRandomRange() != 0) {
            intervalOptions = RebootTimeOptions.getTimeSlotList(getContext(), rebootInfo.getRandomRange());
            timeByKey = RebootTimeOptions.buildTimeSlotMap(rebootInfo.getRandomRange());
            rangeTextMap = RebootTimeOptions.getTimeSlotLabelMap(getContext(), rebootInfo.getRandomRange());
            optionKeyMap = RebootTimeOptions.getTimeSlotDisplayMap(getContext(), rebootInfo.getRandomRange());
        }
    }

    @Override
    protected void onViewInit() {
        // Chooses the toolbar title from the device subtype; any subtype other than 3 or 4 gets
        // the generic reboot title.
        int stringId;
        switch (deviceBean.getSubType()) {
            case 3:
                stringId = R.string.camera_display_reboot;
                break;
            case 4:
                stringId = R.string.setting_reboot_doorbell_recorder_main_title;
                break;
            default:
                stringId = R.string.device_setting_reboot_confirm;
                break;
        }
        setupToolbar(getString(stringId));
    }

    @Override
    protected boolean hasSaveMenu() {
        return true;
    }

    @Override
    protected void onSaveClicked() {
        // Sends the edited schedule; the baseline and Save state change only when the reply
        // arrives.
        requestTimingReboot();
    }

    protected void sendReboot() {
        // A negative id means nothing was sent and only the error is shown; otherwise the loading
        // view stays until the first reply reaches onAppEvent.
        rebootReqId = ipcAppContext.devReqReboot(deviceBean.getDeviceID(), listType, channelId);
        if (rebootReqId < 0) {
            showToast(ipcAppContext.getErrorMessage(rebootReqId));
        } else {
            showLoading("");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 comes from SettingRebootDateFragment; the extra defaults to the current
        // day, so a missing value changes nothing.
        if (resultCode == 1 && data != null) {
            int repeatDay = data.getIntExtra("setting_device_setting_repeat_mode", rebootInfo.getDay());
            // Days outside 0 to 7, the range of that list, and an unchanged day are ignored.
            if (repeatDay < 0 || repeatDay > 7 || repeatDay == rebootInfo.getDay()) {
                return;
            }
            rebootInfo.setDay(repeatDay);
            refreshItems();
            refreshSaveState();
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks are blocked while the progress screen is shown.
        if (rebooting) {
            Logger.log(className, "cannot perform click when rebooting");
            return;
        }

        switch (view.getId()) {
            case R.id.reboot_time_item:
                // With random-range support the time item opens the time picker, with interval
                // support only the interval wheel, and otherwise the time picker.
                if (supportsRandom) {
                    toggleTimePicker();
                } else if (supportsInterval) {
                    toggleIntervalWheel();
                } else {
                    toggleTimePicker();
                }
                break;
            case R.id.reboot_range_item:
                toggleRangeWheel();
                break;
            case R.id.reboot_repeat_day_item:
                Bundle bundle = new Bundle();
                // Passes the current day so the date list can preselect it; the choice comes back
                // through onActivityResult.
                bundle.putInt("setting_device_setting_repeat_mode", rebootInfo.getDay());
                DeviceSettingModifyActivity.launchWithBundleFromFragment(activity, this, deviceBean.getDeviceID(), channelId, listType, REBOOT_DATE, bundle);
                break;
            case R.id.reboot_now_btn:
                showRebootConfirm();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_device_setting_reboot, container, false);
        initData();
        initView(rootView);
        // Registered only after initData and initView, so no event arrives before the views are
        // bound.
        ipcAppContext.registerEventListener(appEventHandler);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removed together with the view, since onAppEvent works on the views.
        ipcAppContext.unregisterEventListener(appEventHandler);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sent after onCreateView has registered the handler, so the reply reaches onAppEvent.
        requestTimingRebootInfo();
    }

    /**
     * Receives percentages from 0 to 100 from updateProgress for the wave indicator.
     */
    public void setProgress(int progress) {
        progressView.setProgress(progress);
    }
}
