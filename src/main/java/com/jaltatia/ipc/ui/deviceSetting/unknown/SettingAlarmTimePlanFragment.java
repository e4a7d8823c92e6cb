/*
 * Lets the user edit one schedule (start and end time, weekday mask, always or custom mode) for
 * one of three page kinds: message push, alarm plan or greeter. initData reads the device, the
 * page kind and the channel, and loads the plan along with a separate copy of its loaded values.
 * initView wires the controls. Every control edits the shared plan and then calls refreshViews,
 * which redraws the labels, the mode and the save button. Saving sends the matching request and
 * keeps its id. The event handler waits for that id, then closes the screen on success or shows an
 * error.
 */
package com.jaltatia.ipc.ui.deviceSetting.unknown;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaltatia.design.card.TPConstraintCardView;
import com.jaltatia.design.extentions.OnActionCheckedChangeListener;
import com.jaltatia.design.list.TPSingleLineItemView;
import com.jaltatia.design.list.TPTwoLineItemView;
import com.jaltatia.design.picker.internal.TimePicker;
import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.PlanBean;
import com.jaltatia.ipc.common.WeekdayPickerView;
import com.jaltatia.ipc.ui.deviceSetting.base.BaseModifyDeviceSettingInfoFragment;
import com.jaltatia.ipc.ui.deviceSetting.base.DeviceSettingModifyActivity;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.devicesettings.DeviceSettingReporter;

import com.jaltatia.design.picker.listener.OnTimeSelectedListener;

public class SettingAlarmTimePlanFragment extends BaseModifyDeviceSettingInfoFragment implements WeekdayPickerView.WeekPickListener, View.OnClickListener {
    /**
     * This constant has no initializer, so it is 0, and the three page types are 0, 1 and 2;
     * onCreateView compares pageType, read from the arguments, against them.
     */
    public static int TYPE_MESSAGE_PUSH;
    public static int TYPE_ALARM_PLAN = 1;
    public static int TYPE_GREETER = 2;

    private TPSingleLineItemView alwaysTimeItem;
    private TPSingleLineItemView customTimeItem;
    private LinearLayout customTimeLayout;
    private TPTwoLineItemView startTimeItem;
    private TimePicker startTimePicker;
    private TPTwoLineItemView endTimeItem;
    private TimePicker endTimePicker;
    private WeekdayPickerView weekdayPicker;
    private TextView repeatErrorText;
    /**
     * plan is edited in place by every control, while originalPlan is a separate instance filled
     * with plan's loaded values so that isPlanChanged can compare the two.
     */
    private PlanBean plan;
    private PlanBean originalPlan = new PlanBean();
    /**
     * Holds the id returned by the last save request; onAppEvent ignores any event whose id
     * differs.
     */
    private int requestId;
    private IPCAppEvent.AppEventHandler eventHandler;
    private int pageType;
    private TPConstraintCardView applyOtherChannelCard;
    private TPSingleLineItemView applyOtherChannelItem;

    /**
     * Set only for a type 1 device opened with channelId -1; loadPlan uses it as a position in the
     * channel list, and it is also passed on when saving and when applying to other channels.
     */
    private int selectedChannel;
    private List<String> amPmList = new ArrayList<>();

    @Override
    protected void onViewInit() {
        String title = "";
        // Message push and alarm plan share one title; a page type outside the three leaves the
        // title empty.
        if (pageType == TYPE_MESSAGE_PUSH || pageType == TYPE_ALARM_PLAN) {
            title = getString(R.string.setting_msg_notification_time);
        } else if (pageType == TYPE_GREETER) {
            title = getString(R.string.setting_effective_time);
        }
        setupToolbar(title);
    }

    @Override
    protected boolean hasSaveMenu() {
        return true;
    }

    @Override
    protected void onSaveClicked() {
        // For message push, a type 0 device sends channel -1, a type 1 device with no channel
        // sends selectedChannel, and every other case sends channelId; the alarm plan always sends
        // channelId, and the greeter sends no channel.
        if (pageType == TYPE_MESSAGE_PUSH) {
            if (deviceBean.getType() == 0) {
                requestId = appContext.devReqSetMessagePushPlan(plan, deviceBean.getDeviceID(), listType, -1);
            } else if (deviceBean.getType() == 1 && channelId == -1) {
                requestId = appContext.devReqSetMessagePushPlan(plan, deviceBean.getDeviceID(), listType, selectedChannel);
            } else {
                requestId = appContext.devReqSetMessagePushPlan(plan, deviceBean.getDeviceID(), listType, channelId);
            }
        } else if (pageType == TYPE_ALARM_PLAN) {
            requestId = appContext.devReqSetDeviceAlarmPlan(plan, deviceBean.getDeviceID(), listType, channelId);
        } else if (pageType == TYPE_GREETER) {
            requestId = appContext.devReqSetGreeterPlan(plan, deviceBean.getDeviceID(), listType);
        }
        // A positive id means the request is pending and its result comes later through
        // onAppEvent; otherwise the returned value is treated as the error code for the toast.
        if (requestId > 0) {
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(requestId));
        }
    }

    @Override
    public void onWeekdayClicked(int dayMask) {
        // Reads the whole mask from the picker rather than the dayMask argument, then refreshViews
        // updates the error text and the save button for it.
        plan.setWeekdays(weekdayPicker.getWeekDay());
        refreshViews();
    }

    public void showCustomTime() {
        // Plan enable 1 means custom time, and showAlwaysTime sets 0; both methods set the check
        // state of both items themselves, so exactly one of them ends up checked.
        plan.setPlanEnable(1);
        alwaysTimeItem.setActionChecked(false);
        customTimeItem.setActionChecked(true);
        customTimeLayout.setVisibility(View.VISIBLE);
        // The apply-to-other-channels card is shown only for type 1 devices.
        applyOtherChannelCard.setVisibility(deviceBean.getType() == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 is handled; if the extra is absent, the weekdays fall back to their
        // current value, which leaves the plan unchanged.
        if (resultCode == 1) {
            plan.setWeekdays(data.getIntExtra("setting_device_setting_repeat_mode", plan.getWeekdays()));
            updateRepeatView();
            updateSaveButton();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A row click only checks its action; the checked-change listeners set in initView
            // then switch the mode and update the save button.
            case R.id.line1_always_time_selected :
                alwaysTimeItem.setActionChecked(true);
                break;
            case R.id.line1_custom_time_selected :
                customTimeItem.setActionChecked(true);
                break;
            case R.id.line2_start_time_setting :
                onTimePickerClick(startTimeItem);
                break;
            case R.id.line2_end_time_setting :
                onTimePickerClick(endTimeItem);
                break;
            case R.id.line1_next_apply_to_other_channel :
                openApplyToOtherChannels();
                break;
            default:
            	break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting_notification_time_choose, container, false);
        // initData must run before initView, because the refreshViews call at the end of initView
        // reads plan and deviceBean. The listener is removed in onDestroyView, so events are
        // handled only while the view exists.
        initData();
        initView(view);
        appContext.registerEventListener(eventHandler);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        appContext.unregisterEventListener(eventHandler);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    public void showAlwaysTime() {
        plan.setPlanEnable(0);
        alwaysTimeItem.setActionChecked(true);
        customTimeItem.setActionChecked(false);
        customTimeLayout.setVisibility(View.GONE);
    }

    private void updateRepeatView() {
        weekdayPicker.setWeekDay(plan.getWeekdays());
        // A mask of zero or less, meaning no day chosen, shows the repeat error text.
        repeatErrorText.setVisibility(plan.getWeekdays() <= 0 ? View.VISIBLE : View.GONE);
    }

    private void updateTimeModeView() {
        if (plan.isPlanEnable()) {
            showCustomTime();
        } else {
            showAlwaysTime();
        }
    }

    private void updateSaveButton() {
        // The save item may not exist yet when refreshViews first runs from onCreateView; in that
        // case the update is skipped.
        if (saveMenuItem == null) return;

        if (isPlanChanged()) {
            saveMenuItem.setEnabled(true);
        } else {
            saveMenuItem.setEnabled(false);
        }
    }

    private void refreshViews() {
        // Time labels, repeat view, mode and save button are redrawn in this order after every
        // edit, so the save state always reflects the latest plan.
        startTimeItem.setContentText(plan.getStartTimeString(activity));
        endTimeItem.setContentText(plan.getEndTimeString(activity));
        updateRepeatView();
        updateTimeModeView();
        updateSaveButton();
    }

    private void initData() {
        activity = (DeviceSettingModifyActivity) getActivity();
        deviceBean = activity.getDeviceBean();
        listType = activity.getListType();
        pageType = getArguments().getInt("setting_page_type");
        // The selected-channel argument is read only in the same case that onSaveClicked and
        // loadPlan treat specially.
        if (deviceBean.getType() == 1 && channelId == -1) {
            selectedChannel = getArguments().getInt("setting_channel_msg_push_selected_channel");
        }
        loadPlan();
        eventHandler = new IPCAppEvent.AppEventHandler() {
            @Override
            public void onEventMainThread(IPCAppEvent.AppEvent event) {
                onAppEvent(event);
            }
        };
        amPmList.add(getString(R.string.system_time_am).toUpperCase());
        amPmList.add(getString(R.string.system_time_pm).toUpperCase());
    }

    private void initView(View view) {
        alwaysTimeItem = view.findViewById(R.id.line1_always_time_selected);
        alwaysTimeItem.setOnClickListener(this);
        alwaysTimeItem.setActionCheckedChangeListener(new OnActionCheckedChangeListener() {
            @Override
            public void onActionCheckedChanged(@NonNull CompoundButton actionView, boolean actionChecked, boolean byUser) {
                // Only the change to checked acts, so the uncheck caused by the other item's show
                // method does nothing here.
                if (actionChecked) {
                    showAlwaysTime();
                    updateSaveButton();
                }
            }
        });

        customTimeItem = view.findViewById(R.id.line1_custom_time_selected);
        customTimeItem.setOnClickListener(this);
        customTimeItem.setActionCheckedChangeListener(new OnActionCheckedChangeListener() {
            @Override
            public void onActionCheckedChanged(@NonNull CompoundButton actionView, boolean actionChecked, boolean byUser) {
                if (actionChecked) {
                    showCustomTime();
                    updateSaveButton();
                }
            }
        });

        customTimeLayout = view.findViewById(R.id.custom_notification_time_setting_linearLayout);

        startTimeItem = view.findViewById(R.id.line2_start_time_setting);
        startTimeItem.setOnClickListener(this);

        startTimePicker = (TimePicker) view.findViewById(R.id.tp_time_picker_start);

        endTimeItem = view.findViewById(R.id.line2_end_time_setting);
        endTimeItem.setOnClickListener(this);
        endTimePicker = (TimePicker) view.findViewById(R.id.tp_time_picker_end);

        weekdayPicker = view.findViewById(R.id.week_picker_repeat_time);
        weekdayPicker.setOnWeekPickClick(this);
        repeatErrorText = view.findViewById(R.id.tv_repeat_time_error);
        applyOtherChannelItem = view.findViewById(R.id.line1_next_apply_to_other_channel);
        applyOtherChannelItem.setOnClickListener(this);
        applyOtherChannelCard = view.findViewById(R.id.next_apply_to_other_channel_cv);
        refreshViews();
    }

    /**
     * Sets only the time fields on today's calendar and zeroes the seconds. For example, hour 15
     * in 12-hour mode gives HOUR 3 with PM, and hour 0 gives HOUR 0 with AM.
     */
    private Calendar createCalendar(boolean isIs24HourFormat, int Hour, int Min) {
        Calendar mCalendar = Calendar.getInstance();
        if (isIs24HourFormat) {
            mCalendar.set(Calendar.HOUR_OF_DAY, Hour);
        } else {
            mCalendar.set(Calendar.HOUR, Hour % 12);
            mCalendar.set(Calendar.AM_PM, Hour < 12 ? Calendar.AM : Calendar.PM);
        }
        mCalendar.set(Calendar.MINUTE, Min);
        mCalendar.set(Calendar.SECOND, 0);
        return mCalendar;
    }

    private void onAppEvent(IPCAppEvent.AppEvent event) {
        // Events from other requests are dropped before the loading dialog is dismissed.
        if (requestId != event.id) return;
        Logger.log(className, event.toString());
        dismissLoading();

        if (event.param0 == 0) {
            if (pageType == TYPE_MESSAGE_PUSH) {
                // The report records status 2 for a custom schedule and 1 for always-on.
                int planStatus = plan.isPlanEnable() ? 2 : 1;
                DeviceSettingReporter.reportScheduleMode("notification_detection_schedule_status", deviceBean.getCloudDeviceID(), channelId, deviceBean.getType(), planStatus, true);
            }
            // Passes result code 1 back to the caller before closing.
            activity.setResult(1);
            activity.finish();
        } else {
            showToast(appContext.getErrorMessage(event.param1));
        }
    }

    private boolean isPlanChanged() {
        // A custom schedule with no weekdays never counts as changed, so save stays disabled even
        // if the times differ; always mode is compared as normal.
        if (plan.isPlanEnable() && plan.getWeekdays() <= 0)
            return false;
        return !plan.equals(originalPlan);
    }

    private void loadPlan() {
        // Message push plans come from the app for type 0 devices, and from the channel bean
        // otherwise. An unknown channelId gets a new default PlanBean. Alarm and greeter plans
        // come from the app.
        if (pageType == TYPE_MESSAGE_PUSH) {
            if (deviceBean.getType() == 0){
                plan = appContext.devReqGetMessagePushPlan(deviceBean.getDeviceID(), listType, channelId);
            } else {
                if (deviceBean.getType() == 1 && channelId == -1){
                    // A type 1 device without a channel uses the passed index; an unknown
                    // channelId falls back to a default plan.
                    plan = deviceBean.getChannelList().get(selectedChannel).getChannelMsgPushPlan();
                } else if (deviceBean.getChannelBeanByID(channelId) != null) {
                    plan = deviceBean.getChannelBeanByID(channelId).getChannelMsgPushPlan();
                } else {
                    plan = new PlanBean();
                }
            }
        } else if (pageType == TYPE_ALARM_PLAN){
            plan = appContext.devGetDeviceAlarmPlan(deviceBean.getDeviceID(), listType, channelId);
        } else if (pageType == TYPE_GREETER){
            plan = appContext.devGetGreeterConfig(deviceBean.getDeviceID(), listType).getGreeterPlan();
        }
        // These values are copied into originalPlan, so the later edits made on plan do not change
        // what isPlanChanged compares against.
        originalPlan.init(
                plan.getStartHour(),
                plan.getStartMin(),
                plan.getEndHour(),
                plan.getEndMin(),
                plan.getWeekdays(),
                plan.isPlanEnable() ? 1 : 0
        );
    }

    private void onTimePickerClick(TPTwoLineItemView tpTwoLineItemView) {
        // Only the picker for the tapped item is shown; both pickers are reset from the current
        // plan on every tap and get fresh listeners.
        final boolean isStartSelected = tpTwoLineItemView == startTimeItem;

        ((View) startTimePicker).setVisibility(isStartSelected ? View.VISIBLE : View.GONE);
        ((View) endTimePicker).setVisibility(isStartSelected ? View.GONE : View.VISIBLE);
        // The picker mode follows the system 24-hour setting at the time of the tap.
        boolean is24HFormat = DateFormat.is24HourFormat(getContext());

        Calendar startTimeCalendar = createCalendar(is24HFormat, plan.getStartHour(), plan.getStartMin());
        startTimePicker.setTime(startTimeCalendar, is24HFormat);

        Calendar endTimeCalendar = createCalendar(is24HFormat, plan.getEndHour(), plan.getEndMin());
        endTimePicker.setTime(endTimeCalendar, is24HFormat);

        // initialize start picker
        startTimePicker.set24Hour(is24HFormat);
        startTimePicker.setOnTimeSelectedListener(new OnTimeSelectedListener() {
            @Override
            public void onTimeSelected(boolean is24HFormat, int hour, int minute, int second, boolean isAM) {
                if (is24HFormat) {
                    plan.setStartHour(hour);
                    plan.setStartMin(minute);

                    refreshViews();
                } else {
                    // Converts the 12-hour choice to 0 to 23. For example, 12 AM gives 0, 12 PM
                    // gives 12, and 3 PM gives 15.
                    hour %= 12;
                    int hourInDay = isAM ? hour : hour + 12;

                    plan.setStartHour(hourInDay);
                    plan.setStartMin(minute);

                    refreshViews();
                }
            }
        });

        // initialize end picker
        endTimePicker.set24Hour(is24HFormat);
        endTimePicker.setOnTimeSelectedListener(new OnTimeSelectedListener() {
            @Override
            public void onTimeSelected(boolean is24HFormat, int hour, int minute, int second, boolean isAM) {
                if (is24HFormat) {
                    plan.setEndHour(hour);
                    plan.setEndMin(minute);

                    refreshViews();
                } else {
                    // Uses the same 12-hour conversion as the start picker, for example 11 PM
                    // gives 23.
                    hour %= 12;
                    int hourInDay = isAM ? hour : hour + 12;

                    plan.setEndHour(hourInDay);
                    plan.setEndMin(minute);

                    refreshViews();
                }
            }
        });
    }

    private void openApplyToOtherChannels() {
        Bundle bundle = new Bundle();
        // The other-channels screen reads these two keys. When this page has no channel,
        // selectedChannel is sent in place of channelId.
        bundle.putParcelable("setting_channel_msg_push_plan_parcelable", plan);
        if (channelId == -1) {
            bundle.putInt("setting_channel_msg_push_selected_channel", selectedChannel);
        } else {
            bundle.putInt("setting_channel_msg_push_selected_channel", channelId);
        }
        DeviceSettingModifyActivity.launchWithBundleFromFragment(
                activity, SettingAlarmTimePlanFragment.this, deviceBean.getDeviceID(),
                channelId, listType, APPLY_TO_OTHER_CHANNELS, bundle);
    }

    private void openRepeatSettings() {
        Bundle bundle = new Bundle();
        // Sent under the same key that onActivityResult reads back.
        bundle.putInt("setting_device_setting_repeat_mode", plan.getWeekdays());
        DeviceSettingModifyActivity.launchWithBundleFromFragment(
                activity, SettingAlarmTimePlanFragment.this,
                deviceBean.getDeviceID(), channelId, listType, REPEAT_DATE, bundle);
    }
}
