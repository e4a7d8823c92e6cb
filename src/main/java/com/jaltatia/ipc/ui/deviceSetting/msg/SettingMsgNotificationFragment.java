/*
 * Backs the message-notification settings screen for a device or one of its channels. It shows
 * whether alert pushes are on, the push schedule, the trigger-event count, and device-offline and
 * firmware-update subscriptions. Device state comes from the hosting activity's deviceBean and
 * from appContext. Push changes and push-info loads are asynchronous: each request returns an id,
 * and appEventHandler matches the returned event to that id before updating the views. The handler
 * is registered in onCreateView via initData and unregistered in onDestroy, so events reach it
 * only between those two calls.
 */
package com.jaltatia.ipc.ui.deviceSetting.msg;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaltatia.datepickerlibrary.date.DateFormatUtils;
import com.jaltatia.design.card.TPConstraintCardView;
import com.jaltatia.design.extentions.OnActionCheckedChangeListener;
import com.jaltatia.design.list.TPTwoLineItemView;
import com.jaltatia.ipc.bean.DetectionInfoBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.LinkageCapabilityBean;
import com.jaltatia.ipc.bean.PlanBean;
import com.jaltatia.ipc.feature.devicesetting.base.TPSingleLineDescriptionView;
import com.jaltatia.ipc.foundation.ViewUtils;
import com.jaltatia.ipc.ui.deviceSetting.base.BaseModifyDeviceSettingInfoFragment;
import com.jaltatia.ipc.ui.deviceSetting.base.DeviceSettingModifyActivity;
import com.jaltatia.ipc.ui.deviceSetting.unknown.SettingAlarmTimePlanFragment;
import com.jaltatia.vigi.R;
import app.devicesettings.DeviceSettingReporter;

public class SettingMsgNotificationFragment extends BaseModifyDeviceSettingInfoFragment implements View.OnClickListener {
    // View, Bin and Data
    private static final String TAG = "SettingMsgNotificationFragment";

    private TPSingleLineDescriptionView msgPushSwitch;
    private TPTwoLineItemView scheduleItem;
    private TPTwoLineItemView triggerEventItem;
    private TPSingleLineDescriptionView deviceOfflineSwitch;
    private TPSingleLineDescriptionView firmwareUpdateSwitch;
    private TPConstraintCardView eventSettingsCard;

    /**
     * Cached push state: the channel's status when channelId >= 0, otherwise the device-wide
     * status; it is re-read from deviceBean before each toggle and after each refresh.
     */
    private boolean msgPushOn;
    /**
     * Both subscription flags are loaded only when listType is 0, and are otherwise left at false.
     */
    private boolean deviceOfflineSubscribed;
    private boolean firmwareUpdateSubscribed;

    // Value Data
    private PlanBean alarmPlan;
    private DetectionInfoBean detectionInfo;

    // Request Value Data
    private int pendingSwitchRequestId;
    private int pushInfoRequestId;

    // Event
    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            // Only events whose id matches one of this screen's pending requests are handled; all
            // others are ignored.
            if (pendingSwitchRequestId == event.id) {
                dismissLoading();
                // param0 of 0 means success; otherwise param1 carries the error code passed to
                // getErrorMessage.
                if (event.param0 == 0) {
                    deviceBean = activity.refreshDeviceBean();
                    // The state is re-read from the refreshed bean rather than flipped locally, so
                    // the view reflects what the device actually reports.
                    msgPushOn = channelId >= 0 ? deviceBean.getChannelBeanByID(channelId).getChannelMessagePushStatus() : deviceBean.isMessagePushOn();
                    DeviceSettingReporter.reportSwitchByAction("notification_event_switch",
                            deviceBean.getCloudDeviceID(), channelId, deviceBean.getType(), msgPushOn, true);
                    refreshPushViews();
                } else {
                    // On failure the switch, which the user already flipped, is set back to the
                    // state held before the request.
                    setMsgPushChecked(msgPushOn);
                    showToast(appContext.getErrorMessage(event.param1));
                }
            } else if (pushInfoRequestId == event.id) {
                onPushInfoEvent(event);
            }
        }
    };

    /**
     * Completes requestPushInfos: on success it reloads the plan and detection data and redraws
     * every section. It passes isInit true, so the schedule-mode report for non-NVR devices is
     * sent here once the data has arrived.
     */
    private void onPushInfoEvent(IPCAppEvent.AppEvent event) {
        if (event.param0 == 0) {
            deviceBean = activity.refreshDeviceBean();
            updateData();
            refreshPushViews();
            updateDescriptions(true);
        } else {
            showToast(appContext.getErrorMessage(event.param1));
        }
    }

    private void openTriggerEventSetting() {
        Bundle args = new Bundle();
        // Both pages open with the message-push page type; this one also sets setting_is_msg_push
        // so the event-selection page treats its choices as push triggers.
        args.putInt("setting_page_type", SettingAlarmTimePlanFragment.TYPE_MESSAGE_PUSH);
        args.putBoolean("setting_is_msg_push", true);
        // Launched for a result, so onActivityResult reloads the descriptions when the user
        // returns.
        DeviceSettingModifyActivity.launchWithBundleFromFragment(getActivity(), this, deviceBean.getDeviceID(), channelId, listType, MSG_PUSH_EVENT_TYPE_SELECTION, args);
    }

    private void openSchedulePage() {
        Bundle args = new Bundle();
        args.putInt("setting_page_type", SettingAlarmTimePlanFragment.TYPE_MESSAGE_PUSH);
        DeviceSettingModifyActivity.launchWithBundleFromFragment(getActivity(), this, deviceBean.getDeviceID(), channelId, listType, ALARM_TIME_PLAN, args);
    }

    /**
     * Asks for the push settings; a returned id of 0 or below is itself the error code, and no
     * event is then expected.
     */
    private void requestPushInfos() {
        pushInfoRequestId = appContext.devReqGetMsgPushInfos(deviceBean.getDeviceID(), listType, channelId);
        if (pushInfoRequestId <= 0) {
            showToast(appContext.getErrorMessage(pushInfoRequestId));
        }
    }

    // Requests the opposite of the current push state
    private void toggleMsgPush() {
        msgPushOn = channelId >= 0 ? deviceBean.getChannelBeanByID(channelId).getChannelMessagePushStatus() : deviceBean.isMessagePushOn();
        // Sends the opposite of the freshly read state, for example on → request off. A positive
        // id starts a wait that ends in appEventHandler, which dismisses the loading indicator.
        pendingSwitchRequestId = appContext.devReqSetMessagePush(deviceBean.getDeviceID(), !msgPushOn, listType, channelId);
        if (pendingSwitchRequestId > 0) {
            showLoading("");
        } else {
            // The request was not sent, so the switch is reverted right away and the non-positive
            // id is shown as an error.
            setMsgPushChecked(msgPushOn);
            showToast(appContext.getErrorMessage(pendingSwitchRequestId));
        }
    }

    /**
     * Re-syncs the switch and the visibility of dependent rows from deviceBean; it must run after
     * deviceBean is refreshed.
     */
    private void refreshPushViews() {
        msgPushOn = channelId >= 0 ? deviceBean.getChannelBeanByID(channelId).getChannelMessagePushStatus() : deviceBean.isMessagePushOn();
        setMsgPushChecked(msgPushOn);
        eventSettingsCard.setVisibility(msgPushOn ? View.VISIBLE : View.GONE);
        LinkageCapabilityBean linkageCapabilityBean = appContext.devGetLinkageCapabilityBean(deviceBean.getDeviceID(), listType, channelId);
        // The trigger-event row needs all of these: push on, listType 0, channelId -1, smart or
        // linkage push capability, and not an NVR managing a channel. With push off the row is
        // hidden even if capability exists.
        triggerEventItem.setVisibility(msgPushOn && listType == 0 && channelId == -1 && (deviceBean.isSupportSmartMsgPushCapability() || linkageCapabilityBean.isSupportMsgPushCapability())
                && !deviceBean.isNVRAndManagingChannel() ? View.VISIBLE : View.GONE);
    }

    private void setMsgPushChecked(boolean checked) {
        msgPushSwitch.getSingleLineItemView().setActionChecked(checked);
    }

    /**
     * Must run before initView, because the views read deviceBean, listType, alarmPlan and the
     * subscription flags set here.
     */
    private void initData() {
        activity = (DeviceSettingModifyActivity) getActivity();
        deviceBean = activity.getDeviceBean();
        listType = activity.getListType();

        appContext.registerEventListener(appEventHandler);
        updateData();
    }

    private void initView(View rootView) {
        msgPushSwitch = (TPSingleLineDescriptionView) rootView.findViewById(R.id.line1_switch_setting_msg_notification);
        msgPushSwitch.getSingleLineItemView().setActionCheckedChangeListener(new OnActionCheckedChangeListener() {
            @Override
            public void onActionCheckedChanged(@NonNull CompoundButton actionView, boolean checked, boolean isFromUser) {
                // Only user-originated changes send a request, so setting the switch from code in
                // setMsgPushChecked does not trigger another toggle.
                if (isFromUser) {
                    toggleMsgPush();
                }
            }
        });
        eventSettingsCard = (TPConstraintCardView) rootView.findViewById(R.id.cv_event_setting_items);
        scheduleItem = (TPTwoLineItemView) rootView.findViewById(R.id.line2_msg_notification_alert_schedule);
        triggerEventItem = (TPTwoLineItemView) rootView.findViewById(R.id.line2_setting_alarm_trigger_event);
        ViewUtils.setOnClickListeners(this, triggerEventItem, scheduleItem);
        refreshPushViews();
        // NVRs report the schedule mode now, since onViewCreated requests no push info for them;
        // other devices report it from onPushInfoEvent.
        if (deviceBean.isNVR()) {
            updateDescriptions(true);
        } else {
            updateDescriptions(false);
        }

        deviceOfflineSwitch = (TPSingleLineDescriptionView) rootView.findViewById(R.id.line1_switch_msg_push_device_offline);
        deviceOfflineSwitch.getSingleLineItemView().setActionChecked(deviceOfflineSubscribed);
        deviceOfflineSwitch.getSingleLineItemView().setActionCheckedChangeListener(new OnActionCheckedChangeListener() {
            @Override
            public void onActionCheckedChanged(@NonNull CompoundButton actionView, boolean checked, boolean isFromUser) {
                if (isFromUser) {
                    // The stored flag is negated rather than taken from checked, then written back
                    // to the switch so view and field agree. The change is sent without waiting
                    // for a reply, and no failure path is handled here.
                    deviceOfflineSubscribed = !deviceOfflineSubscribed;
                    deviceOfflineSwitch.getSingleLineItemView().setActionChecked(deviceOfflineSubscribed);
                    DeviceSettingReporter.reportSwitchByAction("notification_device_offline_switch",
                            deviceBean.getCloudDeviceID(), channelId, deviceBean.getType(), deviceOfflineSubscribed, true);
                    appContext.devSetDeviceOfflineSubscribe(deviceBean.getCloudDeviceID(), deviceOfflineSubscribed);
                }
            }
        });

        firmwareUpdateSwitch = (TPSingleLineDescriptionView) rootView.findViewById(R.id.line1_switch_msg_push_firmware_update);
        firmwareUpdateSwitch.getSingleLineItemView().setActionChecked(firmwareUpdateSubscribed);
        firmwareUpdateSwitch.getSingleLineItemView().setActionCheckedChangeListener(new OnActionCheckedChangeListener() {
            @Override
            public void onActionCheckedChanged(@NonNull CompoundButton actionView, boolean checked, boolean isFromUser) {
                if (isFromUser) {
                    firmwareUpdateSubscribed = !firmwareUpdateSubscribed;
                    firmwareUpdateSwitch.getSingleLineItemView().setActionChecked(firmwareUpdateSubscribed);
                    DeviceSettingReporter.reportSwitchByAction("notification_firmware_update_switch",
                            deviceBean.getCloudDeviceID(), channelId, deviceBean.getType(), firmwareUpdateSubscribed, true);
                    appContext.devSetFirmwareUpdateSubscribe(deviceBean.getCloudDeviceID(), firmwareUpdateSubscribed);
                }
            }
        });

        // Offline, firmware and trigger-event rows apply only to the device-level entry with
        // listType 0 and channelId -1; any other list or channel hides them.
        if (listType != 0 || channelId != -1) {
            ViewUtils.setVisibilities(View.GONE, deviceOfflineSwitch, firmwareUpdateSwitch, triggerEventItem);
        }
    }

    /**
     * isInit controls only whether the schedule mode is reported: 2 for an enabled plan and 1 for
     * always-on.
     */
    private void updateDescriptions(boolean isInit) {
        if (alarmPlan.isPlanEnable()) {
            // An enabled plan is shown as its start time, end time and weekdays; a disabled plan
            // reads as always.
            scheduleItem.setContentText(getString(R.string.device_motion_detect_active_time_period,
                    alarmPlan.getStartTimeString(getActivity()), alarmPlan.getEndTimeString(getActivity()), alarmPlan.getWeekdaysString(getActivity())));
            if (isInit)
                DeviceSettingReporter.reportScheduleMode("notification_detection_schedule_status",
                        deviceBean.getCloudDeviceID(), channelId, deviceBean.getType(), 2, false);
        } else {
            scheduleItem.setContentText(getResources().getString(R.string.setting_schedule_always));
            if (isInit) {
                DeviceSettingReporter.reportScheduleMode("notification_detection_schedule_status",
                        deviceBean.getCloudDeviceID(), channelId, deviceBean.getType(), 1, false);
            }
        }
        // NVRs managing a channel get no trigger-event text, matching refreshPushViews, which also
        // hides that row for them.
        if (!deviceBean.isNVRAndManagingChannel()) {
            LinkageCapabilityBean linkageCapabilityBean = appContext.devGetLinkageCapabilityBean(deviceBean.getDeviceID(), listType, channelId);
            if (linkageCapabilityBean.isSupportMsgPushCapability()) {
                // With linkage capability the text shows selected out of supported, for example 3
                // selected of 5 supported push types. Without it only the detection info's own
                // count is shown. A count of 0 shows the none-selected text in both cases.
                int selectedEventCount = linkageCapabilityBean.getSelectedEventCount(detectionInfo);
                int supportedEventCount = DeviceMsgPushTypesKt.getSupportedPushTypes(appContext, deviceBean, channelId).size();
                if (selectedEventCount > 0) {
                    triggerEventItem.setContentText(getString(R.string.setting_trigger_event_selected, selectedEventCount, supportedEventCount));
                } else {
                    triggerEventItem.setContentText(getString(R.string.setting_alarm_event_selected_none));
                }
            } else {
                int selectedEvent = detectionInfo.getSelectedEventCount();
                if (selectedEvent > 0) {
                    triggerEventItem.setContentText(DateFormatUtils.format2(getString(R.string.setting_alarm_event_selected_num), selectedEvent));
                } else {
                    triggerEventItem.setContentText(getString(R.string.setting_alarm_event_selected_none));
                }
            }
        }
    }

    private void updateData() {
        // An NVR with an existing channel takes its plan from the channel bean and leaves
        // detectionInfo unchanged; every other case queries appContext for both.
        if (deviceBean.isNVR() && channelId != -1 && deviceBean.getChannelBeanByID(channelId) != null) {
            alarmPlan = deviceBean.getChannelBeanByID(channelId).getChannelMsgPushPlan();
        } else {
            alarmPlan = appContext.devReqGetMessagePushPlan(deviceBean.getDeviceID(), listType, channelId);
            detectionInfo = appContext.devGetDetectionInfo(deviceBean.getDeviceID(), listType, channelId);
        }

        if (listType == 0) {
            deviceOfflineSubscribed = appContext.devGetDeviceOfflineSubscribe(deviceBean.getCloudDeviceID());
            firmwareUpdateSubscribed = appContext.devGetFirmwareUpdateSubscribe(deviceBean.getCloudDeviceID());
        }
    }


    // Logic
    @Override
    protected void onViewInit() {
        setupToolbar(getString(R.string.setting_msg_notification));
    }

    /**
     * Runs for any request code, so returning from either the schedule page or the trigger-event
     * page reloads deviceBean and the descriptions. It does not call refreshPushViews, so switch
     * and row visibility are not refreshed here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        deviceBean = activity.refreshDeviceBean();
        updateData();
        updateDescriptions(false);
    }

    @Override
    public void onClick(View v) {
        // Each row click is reported first and then opens its page; unknown ids are ignored.
        switch (v.getId()) {
            case R.id.line2_msg_notification_alert_schedule:
                DeviceSettingReporter.reportEvent("notification_schedule",
                        deviceBean.getCloudDeviceID(), channelId, deviceBean.getType());
                openSchedulePage();
                break;
            case R.id.line2_setting_alarm_trigger_event:
                DeviceSettingReporter.reportEvent("notification_trigger_event",
                        deviceBean.getCloudDeviceID(), channelId, deviceBean.getType());
                openTriggerEventSetting();
                break;
            default:
                break;
        }
    }



    /**
     * --------------------------------------------------------------------------------------------
     * Override functions
     * --------------------------------------------------------------------------------------------
     */

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_msg_notification, container, false);
        initData();
        initView(v);
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Matches the registration in initData; without it the handler would keep receiving events
        // after the fragment is destroyed.
        appContext.unregisterEventListener(appEventHandler);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only non-NVR devices fetch push info; for NVRs the data already in deviceBean is used as
        // is.
        if (!deviceBean.isNVR()) {
            requestPushInfos();
        }
    }
}
