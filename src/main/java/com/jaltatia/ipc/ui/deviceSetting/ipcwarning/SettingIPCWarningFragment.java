/*
 * Shows and edits a camera's active-defense alarm settings: a master alarm switch, a card with
 * alarm mode, voice type and schedule rows, and a list of detection types with their sound and
 * light linkage state. onCreateView loads device state through initData, builds the views in
 * initView and registers an event handler with appContext. Each request sent to appContext returns
 * an id that is kept in a field, and handleAlarmEvent later matches the asynchronous reply to that
 * id to pick the follow-up step. After a reply the device bean is refreshed, alarmEnabled is
 * recomputed, and the card and detection list are rebuilt. Sub-settings open in
 * DeviceSettingModifyActivity or a plan activity, and onActivityResult refreshes the screen when
 * they return.
 */
package com.jaltatia.ipc.ui.deviceSetting.ipcwarning;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.design.card.TPConstraintCardView;
import com.jaltatia.design.extentions.OnActionCheckedChangeListener;
import com.jaltatia.design.list.TPTwoLineItemView;
import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.bean.DetectionInfoBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.LinkageCapabilityBean;
import com.jaltatia.ipc.bean.PlanBean;
import com.jaltatia.ipc.common.BaseRecyclerAdapter;
import com.jaltatia.ipc.common.BaseRecyclerViewHolder;
import com.jaltatia.ipc.feature.devicesetting.base.TPSingleLineDescriptionView;
import com.jaltatia.ipc.foundation.ViewUtils;
import com.jaltatia.ipc.ui.deviceSetting.base.BaseModifyDeviceSettingInfoFragment;
import com.jaltatia.ipc.ui.deviceSetting.base.DeviceSettingModifyActivity;
import com.jaltatia.ipc.ui.deviceSetting.recordPlan.SettingRecordPlanCustomActivity;
import com.jaltatia.ipc.ui.deviceSetting.unknown.SettingAlarmTimePlanFragment;
import com.jaltatia.vigi.R;

import java.util.List;

/**
 * Handles clicks for the three card rows through onClick; deviceBean, appContext, activity,
 * listType and channelId are not declared here and come from BaseModifyDeviceSettingInfoFragment.
 */
public class SettingIPCWarningFragment extends BaseModifyDeviceSettingInfoFragment implements View.OnClickListener{
    private View rootView;
    private IPCAppEvent.AppEventHandler appEventHandler;
    /**
     * Cached switch state, recomputed only in updateAlarmEnabledState; the switch, the card
     * visibility and the detection list all follow it.
     */
    private boolean alarmEnabled;
    private PlanBean alarmPlan;
    private LinkageCapabilityBean linkageCapability;
    private DetectionInfoBean detectionInfo;
    private TPConstraintCardView alarmCardView;
    private TPTwoLineItemView voiceTypeItem;
    private TPTwoLineItemView modeItem;
    private TPTwoLineItemView timeItem;
    private TPSingleLineDescriptionView alarmSwitchItem;
    /**
     * These request ids hold the value returned by the last request of each kind, and
     * handleAlarmEvent compares incoming event ids against them; a value of zero or less means the
     * request was not sent and is passed to getErrorMessage as an error code.
     */
    private int alarmSwitchRequestId;
    private int alarmPlanRequestId;
    /**
     * Set when a list row is tapped and kept across the audio-list request, so
     * openDetectionSetting can still pass it after that reply arrives.
     */
    private int detectionType;
    private int audioAlarmListRequestId;
    private RecyclerView smartDetectionRecyclerView;
    private SmartDetectionListAdapter smartDetectionAdapter;

    /**
     * Asks the device for the inverse of alarmEnabled; alarmEnabled itself is not changed here,
     * only after the reply through updateAlarmEnabledState. Devices with separate sound or light
     * alarms get both flags set to the same new value in one request.
     */
    private void toggleAlarm() {
        if (deviceBean.isSupportSeparateSoundAlarm() || deviceBean.isSupportSeparateLightAlarm()) {
            alarmSwitchRequestId = appContext.devReqSetMsgAlarmSeparateMode(deviceBean.getDeviceID(), !alarmEnabled, !alarmEnabled, listType, channelId);
        } else {
            alarmSwitchRequestId = appContext.devReqSetDeviceAlarmEnabled(deviceBean.getDeviceID(), !alarmEnabled, listType, channelId);
        }
        // On a failed send the switch, which the user has already flipped, is set back to
        // alarmEnabled so it matches the device state again.
        if (alarmSwitchRequestId > 0) {
            showLoading("");
        } else {
            alarmSwitchItem.getSingleLineItemView().setActionChecked(alarmEnabled);
            showToast(appContext.getErrorMessage(alarmSwitchRequestId));
        }

    }

    /**
     * Routes an event to the request that produced it by comparing event ids with the stored
     * request ids; events with any other id are ignored. The switch id is checked first, then the
     * audio-list id, then the plan id.
     */
    private void handleAlarmEvent(IPCAppEvent.AppEvent appEvent) {
        if (alarmSwitchRequestId == appEvent.id) {
            dismissLoading();
            // A nonzero param0 marks failure and param1 carries the error code. The state is
            // re-read and the switch reset on failure as well, so the UI shows the device's real
            // state instead of the user's flip.
            if (appEvent.param0 != 0) {
                showToast(appContext.getErrorMessage(appEvent.param1));
            }
            updateAlarmEnabledState();
            alarmSwitchItem.getSingleLineItemView().setActionChecked(alarmEnabled);
            refreshView(alarmEnabled);
            setupSmartDetectionList(rootView);
        } else if (audioAlarmListRequestId == appEvent.id) {
            dismissLoading();
            if (appEvent.param0 != 0) {
                showToast(appContext.getErrorMessage(appEvent.param1));
            } else {
                // Only a successful audio-list reply moves on to the detection settings page for
                // the type saved in detectionType.
                openDetectionSetting();
            }
        } else if (alarmPlanRequestId == appEvent.id) {
            handleAlarmSwitchEvent(appEvent);
        }
    }

    /**
     * Rebuilds the detection list on every call with a fresh adapter; it runs from initView, after
     * switch and plan replies, and on return from the sound-and-light page. The list is visible
     * only when the alarm is enabled and at least one alarm type is supported; with an empty type
     * list it is hidden and no adapter is set.
     */
    private void setupSmartDetectionList(View rootView) {
        List<Integer> supportedAlarmTypes = AlarmCapabilityKt.getSupportedAlarmTypes(appContext, deviceBean, channelId);

        smartDetectionRecyclerView = rootView.findViewById(R.id.setting_smart_detection_rv);
        smartDetectionRecyclerView.setNestedScrollingEnabled(false);
        smartDetectionRecyclerView.setHasFixedSize(true);

        if (!supportedAlarmTypes.isEmpty()) {
            // With a non-empty type list, alarmEnabled alone decides visibility, so turning the
            // alarm off hides the list but still fills the adapter.
            ViewUtils.setVisibilities(alarmEnabled?View.VISIBLE:View.GONE, smartDetectionRecyclerView);

            smartDetectionAdapter = new SmartDetectionListAdapter(getActivity(), R.layout.listitem_setting_smart_detection_event_alarm);
            smartDetectionRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            smartDetectionRecyclerView.setAdapter(smartDetectionAdapter);
            smartDetectionAdapter.setItems(supportedAlarmTypes);
        } else {
            ViewUtils.setVisibilities(View.GONE, smartDetectionRecyclerView);
        }
    }

    /**
     * Passes the selected type and a flag marking entry from the alarm page; the same
     * SOUND_AND_LIGHT_ALARM constant is checked as requestCode in onActivityResult to rebuild the
     * list on return.
     */
    private void openDetectionSetting() {
        Bundle args = new Bundle();
        args.putInt("setting_detection_type", detectionType);
        args.putBoolean("setting_entrance_is_alarm", true);
        DeviceSettingModifyActivity.launchWithBundleFromFragment(activity, this, deviceBean.getDeviceID(), channelId, listType, SOUND_AND_LIGHT_ALARM, args);
    }

    /**
     * Handles the plan-and-event reply. Unlike the switch reply, a failure here only shows a toast
     * and leaves the switch, card and list as they were.
     */
    private void handleAlarmSwitchEvent(IPCAppEvent appEvent){
        dismissLoading();
        if (appEvent.param0 == 0) {
            updateAlarmEnabledState();
            alarmSwitchItem.getSingleLineItemView().setActionChecked(alarmEnabled);
            refreshView(alarmEnabled);
            setupSmartDetectionList(rootView);
        } else {
            showToast(appContext.getErrorMessage(appEvent.param1));
        }
    }

    /**
     * Each item is an integer detection type code from 0 to 18; every row shows the detection
     * name, an on or off icon, and a summary of which alarms that detection triggers.
     */
    public class SmartDetectionListAdapter extends BaseRecyclerAdapter<Integer> {

        public SmartDetectionListAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void bindItem(final BaseRecyclerViewHolder holder, int position) {
            final int type = items.get(position);

            // Both beans are fetched again for every bound row and stored in the outer fields, so
            // each row reads appContext's current data and linkageCapability is overwritten as a
            // side effect.
            linkageCapability = appContext.devGetLinkageCapabilityBean(deviceBean.getDeviceID(), listType, channelId);
            detectionInfo = appContext.devGetDetectionInfo(deviceBean.getDeviceID(), listType, deviceBean.getChannelID());

            final TPTwoLineItemView item = holder.findViewCached(R.id.line2_smart_detection_alarm_mode);
            // The divider is hidden only on the last row.
            item.showDivider(position != items.size() - 1);

            // Defaults apply to any type code outside 0 to 18: the default branch leaves icon and
            // name id at 0, detection on, and both linkages false, so the summary reads as no
            // alarm.
            int icon = 0;
            int detectorNameID = 0;
            boolean isDetectionOn = true;
            boolean isSoundAlarmEnable = false;
            boolean isLightAlarmEnable = false;
            // Each case reads the detection-on flag and the sound and light linkage flags for its
            // type from the two beans, picks the on or off icon variant, and sets the name string.
            switch (type) {
                case 0:
                    isDetectionOn = detectionInfo.isMdOn();
                    icon = isDetectionOn?R.drawable.ic_small_detection_type_motion_quick:R.drawable.ic_small_detection_type_motion_quick_off;
                    isSoundAlarmEnable = linkageCapability.isMdSoundAlarmEnable();
                    isLightAlarmEnable = linkageCapability.isMdLightAlarmEnable();
                    detectorNameID = R.string.setting_movement_detecting;
                    break;
                case 1:
                    isDetectionOn = detectionInfo.isOdOn();
                    icon = isDetectionOn?R.drawable.ic_small_detection_type_shelter:R.drawable.ic_small_detection_type_shelter_off;
                    isSoundAlarmEnable = linkageCapability.isOdSoundAlarmEnable();
                    isLightAlarmEnable = linkageCapability.isOdLightAlarmEnable();
                    detectorNameID = R.string.message_type_tamper;
                    break;
                case 2:
                    isDetectionOn = detectionInfo.isIdOn();
                    icon = isDetectionOn?R.drawable.ic_small_detection_type_regional_invasion:R.drawable.ic_small_detection_type_regional_invasion_off;
                    isSoundAlarmEnable = linkageCapability.isIdSoundAlarmEnable();
                    isLightAlarmEnable = linkageCapability.isIdLightAlarmEnable();
                    detectorNameID = R.string.setting_regional_invasion_detection;
                    break;
                case 3:
                    isDetectionOn = detectionInfo.isPeopleDetOn();
                    icon = isDetectionOn?R.drawable.ic_small_detection_type_people:R.drawable.ic_small_detection_type_people_off;
                    isSoundAlarmEnable = linkageCapability.isPpdSoundAlarmEnable();
                    isLightAlarmEnable = linkageCapability.isPpdLightAlarmEnable();
                    detectorNameID = R.string.setting_human_shape_detection;
                    break;
                case 4:
                    isDetectionOn = detectionInfo.isLcdOn();
                    icon = isDetectionOn?R.drawable.ic_small_detection_type_line_crossing:R.drawable.ic_small_detection_type_line_crossing_off;
                    isSoundAlarmEnable = linkageCapability.isLcdSoundAlarmEnable();
                    isLightAlarmEnable = linkageCapability.isLcdLightAlarmEnable();
                    detectorNameID = R.string.setting_line_crossing_detection;
                    break;
                case 5:
                    isDetectionOn = detectionInfo.isErOn();
                    icon = isDetectionOn?R.drawable.ic_small_detection_type_region_enter:R.drawable.ic_small_detection_type_region_enter_off;
                    isSoundAlarmEnable = linkageCapability.isErSoundAlarmEnable();
                    isLightAlarmEnable = linkageCapability.isErLightAlarmEnable();
                    detectorNameID = R.string.setting_region_entrance_detection;
                    break;
                case 6:
                    isDetectionOn = detectionInfo.isLrOn();
                    icon = isDetectionOn?R.drawable.ic_small_detection_type_region_exit:R.drawable.ic_small_detection_type_region_exit_off;
                    isSoundAlarmEnable = linkageCapability.isLrSoundAlarmEnable();
                    isLightAlarmEnable = linkageCapability.isLrLightAlarmEnable();
                    detectorNameID = R.string.setting_region_exiting_detection;
                    break;
                case 7:
                    isDetectionOn = detectionInfo.isWdOn();
                    icon = isDetectionOn ? R.drawable.ic_small_detection_type_human_hovering : R.drawable.ic_small_detection_type_human_hovering_off;
                    isSoundAlarmEnable = linkageCapability.isWdSoundAlarmEnable();
                    isLightAlarmEnable = linkageCapability.isWdLightAlarmEnable();
                    detectorNameID = R.string.setting_wander_detect;
                    break;
                case 8:
                    isDetectionOn = detectionInfo.isPgOn();
                    icon = isDetectionOn?R.drawable.human_crowd:R.drawable.human_crowd_off;
                    isSoundAlarmEnable = linkageCapability.isPgSoundAlarmEnable();
                    isLightAlarmEnable = linkageCapability.isPgLightAlarmEnable();
                    detectorNameID = R.string.setting_people_gather;
                    break;
                case 9:
                    isDetectionOn = detectionInfo.isFmOn();
                    icon = isDetectionOn ? R.drawable.move_quick : R.drawable.move_quick_off;
                    isSoundAlarmEnable = linkageCapability.isFmSoundAlarmEnable();
                    isLightAlarmEnable = linkageCapability.isFmLightAlarmEnable();
                    detectorNameID = R.string.setting_fast_move;
                    break;
                case 10:
                    isDetectionOn = detectionInfo.isPdOn();
                    icon = isDetectionOn ? R.drawable.car_park : R.drawable.car_park_off;
                    isSoundAlarmEnable = linkageCapability.isPdSoundAlarmEnable();
                    isLightAlarmEnable = linkageCapability.isPdLightAlarmEnable();
                    detectorNameID = R.string.setting_park_detect;
                    break;
                case 11:
                    isDetectionOn = detectionInfo.isTlOn();
                    icon = isDetectionOn ? R.drawable.ic_small_detection_type_thing_left : R.drawable.ic_small_detection_type_thing_left_off;
                    isSoundAlarmEnable = linkageCapability.isTlSoundAlarmEnable();
                    isLightAlarmEnable = linkageCapability.isTlLightAlarmEnable();
                    detectorNameID = R.string.setting_things_leave;
                    break;
                case 12:
                    isDetectionOn = detectionInfo.isTtOn();
                    icon = isDetectionOn ? R.drawable.ic_small_detection_type_thing_take : R.drawable.ic_small_detection_type_thing_take_off;
                    isSoundAlarmEnable = linkageCapability.isTtSoundAlarmEnable();
                    isLightAlarmEnable = linkageCapability.isTtLightAlarmEnable();
                    detectorNameID = R.string.setting_things_take;
                    break;
                case 13:
                    isDetectionOn = detectionInfo.isTltOn();
                    icon = isDetectionOn ? R.drawable.ic_small_detection_type_thing_lefttake : R.drawable.ic_small_detection_type_thing_lefttake_off;
                    isSoundAlarmEnable = linkageCapability.isTltSoundAlarmEnable();
                    isLightAlarmEnable = linkageCapability.isTltLightAlarmEnable();
                    detectorNameID = R.string.setting_object_left_and_removal_detection;
                    break;
                case 14:
                    isDetectionOn = detectionInfo.isWfdOn();
                    icon = isDetectionOn ? R.drawable.lens_blur : R.drawable.lens_blur_off;
                    isSoundAlarmEnable = linkageCapability.isWfdSoundAlarmEnable();
                    isLightAlarmEnable = linkageCapability.isWfdLightAlarmEnable();
                    detectorNameID = R.string.setting_weak_focus_detect;
                    break;
                case 15:
                    isDetectionOn = detectionInfo.isScOn();
                    icon = isDetectionOn ? R.drawable.ic_small_detection_type_scene_change : R.drawable.ic_small_detection_type_scene_change_off;
                    isSoundAlarmEnable = linkageCapability.isScSoundAlarmEnable();
                    isLightAlarmEnable = linkageCapability.isScLightAlarmEnable();
                    detectorNameID = R.string.setting_scene_change;
                    break;
                case 16:
                    isDetectionOn = detectionInfo.isAeOn();
                    icon = isDetectionOn ? R.drawable.ic_small_detection_type_sounderror : R.drawable.ic_small_detection_type_sounderror_off;
                    isSoundAlarmEnable = linkageCapability.isAeSoundAlarmEnable();
                    isLightAlarmEnable = linkageCapability.isAeLightAlarmEnable();
                    detectorNameID = R.string.setting_audio_exception;
                    break;
                case 17:
                    isDetectionOn = detectionInfo.isFdOn();
                    icon = isDetectionOn ? R.drawable.face_detect : R.drawable.face_detect_off;
                    isSoundAlarmEnable = linkageCapability.isFdSoundAlarmEnable();
                    isLightAlarmEnable = linkageCapability.isFdLightAlarmEnable();
                    detectorNameID = R.string.setting_face_detect;
                    break;
                case 18:
                    isDetectionOn = detectionInfo.isCdOn();
                    icon = isDetectionOn?R.drawable.ic_small_detection_type_car_detect:R.drawable.ic_small_detection_type_car_detect_off;
                    isSoundAlarmEnable = linkageCapability.isCdSoundAlarmEnable();
                    isLightAlarmEnable = linkageCapability.isCdLightAlarmEnable();
                    detectorNameID = R.string.setting_car_detect;
                    break;
                default:
                    break;
            }

            item.setTitleText(detectorNameID);
            item.setStartIcon(icon);
            // Summary precedence: a detection that is off always shows none; otherwise both
            // linkages give the separate sound-and-light text, then sound alone, then light alone,
            // then none. For example type 3 with people detection on, sound on and light off shows
            // the sound text.
            if(!isDetectionOn){
                ViewUtils.setTextIfPresent(item.getContent(), getString(R.string.setting_ipc_warning_mode_none));
            } else if (isSoundAlarmEnable && isLightAlarmEnable){
                ViewUtils.setTextIfPresent(item.getContent(), getString(R.string.setting_ipc_warning_mode_separate_sound_and_light));
            } else if (isSoundAlarmEnable){
                ViewUtils.setTextIfPresent(item.getContent(), getString(R.string.setting_ipc_warning_mode_sound));
            } else if (isLightAlarmEnable) {
                ViewUtils.setTextIfPresent(item.getContent(), getString(R.string.setting_ipc_warning_mode_light));
            } else {
                ViewUtils.setTextIfPresent(item.getContent(), getString(R.string.setting_ipc_warning_mode_none));
            }
            // Rows whose detection is off get both title and content in the dimmed color.
            item.getTitle().setTextColor(getResources().getColor(isDetectionOn?R.color.tpds_color_text_color_primary:R.color.tpds_color_text_color_primary_alpha_24));
            item.getContent().setTextColor(getResources().getColor(isDetectionOn?R.color.tpds_color_text_color_secondary:R.color.tpds_color_text_color_primary_alpha_24));

            // isDetectionOn is reassigned in the switch, so the anonymous listener needs this
            // final copy to capture it.
            final boolean finalIsDetectionOn = isDetectionOn;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An enabled row opens its settings; a disabled row only shows a dialog that
                    // names the detection from the row's title text.
                    if (finalIsDetectionOn){
                        selectDetectionType(type);
                    } else {
                        String message = getString(R.string.setting_alarm_function_invalid, item.getTitle().getText());
                        activity.showDialogWithMessage(message, R.string.common_confirm);
                    }
                }
            });
        }
    }

    /**
     * Stores the type first, then either loads the user-defined audio list, whose successful reply
     * opens the settings through handleAlarmEvent, or opens the settings at once when the device
     * lacks that capability.
     */
    private void selectDetectionType(int type) {
        detectionType = type;
        if (appContext.devGetAlarmAudioTypeCapabilityBean(deviceBean.getDeviceID(), listType, channelId).IsSupportUserDefAudioAlarm()) {
            requestUserDefAudioAlarmList();
        } else {
            openDetectionSetting();
        }
    }

    /**
     * Sends an empty bundle; the page to open is chosen by IPC_WARNING_MODE alone.
     */
    private void openModeSetting(){
        Bundle args = new Bundle();
        DeviceSettingModifyActivity.launchWithBundleFromFragment(activity, this, deviceBean.getDeviceID(), channelId, listType, IPC_WARNING_MODE, args);
    }

    /**
     * Devices with separate sound or light alarms use the per-detection plan activity; all others
     * open the general alarm time plan page with TYPE_ALARM_PLAN as the page type.
     */
    private void openTimePlanSetting() {
        if (deviceBean.isSupportSeparateLightAlarm() || deviceBean.isSupportSeparateSoundAlarm()) {
            SettingRecordPlanCustomActivity.startForDetection(getActivity(), this, -1, true, deviceBean.getDeviceID(), listType, channelId);
        } else {
            Bundle args = new Bundle();
            args.putInt("setting_page_type", SettingAlarmTimePlanFragment.TYPE_ALARM_PLAN);
            DeviceSettingModifyActivity.launchWithBundleFromFragment(activity, this, deviceBean.getDeviceID(), channelId, listType, ALARM_TIME_PLAN, args);
        }
    }

    private void openVoiceTypeSetting(){
        Bundle args = new Bundle();
        DeviceSettingModifyActivity.launchWithBundleFromFragment(activity, this, deviceBean.getDeviceID(), channelId, listType, IPC_WARNING_VOICE_TYPE, args);
    }

    /**
     * The reply arrives in handleAlarmEvent under audioAlarmListRequestId; a failed send shows the
     * error and opens nothing.
     */
    private void requestUserDefAudioAlarmList() {
        audioAlarmListRequestId = appContext.devReqGetUserDefAudioAlarmList(deviceBean.getDeviceID(), listType, channelId, false);
        if (audioAlarmListRequestId > 0) {
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(audioAlarmListRequestId));
        }
    }

    /**
     * Takes the channel from activity.getChannelId() rather than the channelId field. Loading is
     * not shown here but dismissed on a failed send, which ends the spinner that onViewCreated
     * started. Each call overwrites alarmPlanRequestId, so only the reply to the latest request is
     * handled.
     */
    private void requestAlarmPlanAndEvents(){
        alarmPlanRequestId = appContext.devReqGetMsgAlarmPlanAndEventEnables(deviceBean.getDeviceID(), listType, activity.getChannelId());
        if (alarmPlanRequestId <= 0) {
            dismissLoading();
            showToast(appContext.getErrorMessage(alarmPlanRequestId));
        }
    }

    /**
     * Replaces deviceBean with the activity's refreshed copy before computing. The alarm counts as
     * enabled if any source is on: for example a device that supports separate sound with sound
     * alarm enabled gives true even when getDeviceAlarmStatus is false.
     */
    private void updateAlarmEnabledState() {
        deviceBean = activity.refreshDeviceBean();
        alarmEnabled = (deviceBean.isSupportSeparateSoundAlarm() && deviceBean.isSoundAlarmEnable()) ||
                (deviceBean.isSupportSeparateLightAlarm() && deviceBean.isLightAlarmEnable()) ||
                deviceBean.getDeviceAlarmStatus();
    }

    /**
     * Must run before initView, which reads alarmEnabled, deviceBean and the handler's state. The
     * handler is only created here; onCreateView registers it after the views exist.
     */
    private void initData() {
        activity = (DeviceSettingModifyActivity) getActivity();
        deviceBean = activity.getDeviceBean();
        listType = activity.getListType();
        updateAlarmEnabledState();
        appEventHandler = new IPCAppEvent.AppEventHandler() {
            @Override
            public void onEventMainThread(IPCAppEvent.AppEvent event) {
                handleAlarmEvent(event);
            }
        };
        linkageCapability = appContext.devGetLinkageCapabilityBean(deviceBean.getDeviceID(), listType, channelId);
    }

    private void initView(View view) {
        alarmCardView = view.findViewById(R.id.cv_alarm_select);
        voiceTypeItem = view.findViewById(R.id.line2_warning_voice_type_select);
        voiceTypeItem.setOnClickListener(this);
        modeItem = view.findViewById(R.id.line2_warning_mode_select);
        modeItem.setOnClickListener(this);
        timeItem = view.findViewById(R.id.line2_warning_time_select);
        timeItem.setOnClickListener(this);
        alarmSwitchItem = view.findViewById(R.id.ipc_alarm_switch_item);
        alarmSwitchItem.getSingleLineItemView().setActionCheckedChangeListener(new OnActionCheckedChangeListener() {
            @Override
            public void onActionCheckedChanged(@NonNull CompoundButton compoundButton, boolean isChecked, boolean byUser) {
                // Only toggles made by the user send a request
                if (byUser) {
                    toggleAlarm();
                }
            }
        });
        // The initial state is set after the listener is attached, and the byUser check keeps this
        // programmatic change from sending a request.
        alarmSwitchItem.getSingleLineItemView().setActionChecked(alarmEnabled);

        setupSmartDetectionList(view);
        refreshView(alarmEnabled);
    }

    /**
     * With isAlarm false only the card is hidden and the rows keep their last content. With
     * isAlarm true the voice type label maps 0 to warning, 1 to remind and any other value to
     * custom.
     */
    private void refreshView(boolean isAlarm) {
        if (isAlarm) {
            ViewUtils.setVisibilities(View.VISIBLE, alarmCardView);
            voiceTypeItem.setVisibility(View.VISIBLE);
            Logger.i("CustomAlarm", "onActivityResult getDeviceAlarmVoiceType:" + deviceBean.getDeviceAlarmVoiceType());
            switch (deviceBean.getDeviceAlarmVoiceType()) {
                case 0 : voiceTypeItem.setContentText(getString(R.string.setting_ipc_warning_voice_type_warning));
                         break;
                case 1 : voiceTypeItem.setContentText(getString(R.string.setting_ipc_warning_voice_type_remind));
                         break;
                default: voiceTypeItem.setContentText(getString(R.string.setting_ipc_warning_voice_type_custom));
                         break;
            }

            // For separate-alarm devices the mode row is hidden, and the voice type row stays only
            // when the device supports separate sound and the audio capability lacks per-event
            // audio alarms.
            if (deviceBean.isSupportSeparateSoundAlarm() || deviceBean.isSupportSeparateLightAlarm()) {
                boolean isSupportEventSeparateAudio = appContext.devGetAlarmAudioTypeCapabilityBean(deviceBean.getDeviceID(), listType, channelId).IsSupportEventSeparateAudioAlarm();
                modeItem.setVisibility(View.GONE);
                voiceTypeItem.setVisibility(!isSupportEventSeparateAudio && deviceBean.isSupportSeparateSoundAlarm() ? View.VISIBLE : View.GONE);
            } else {
                modeItem.setVisibility(View.VISIBLE);
                // Otherwise the mode label comes from the support flags: sound-only shows sound,
                // light-only shows light and hides voice type, and devices with both use
                // getDeviceAlarmMode, where 1 is sound, 2 is light with voice type hidden and 3 is
                // both; any other mode leaves the label as it was.
                if ((deviceBean.isSupportDeviceAlarm() && !deviceBean.isSupportLightAlarm())){
                    modeItem.setContentText(getString(R.string.setting_ipc_warning_mode_sound));
                } else if((!deviceBean.isSupportSoundAlarm() && deviceBean.isSupportLightAlarm())) {
                    voiceTypeItem.setVisibility(View.GONE);
                    modeItem.setContentText(getString(R.string.setting_ipc_warning_mode_light));
                } else if(deviceBean.isSupportLightAlarm() && deviceBean.isSupportSoundAlarm()) {
                    if(deviceBean.getDeviceAlarmMode() == 1){
                        modeItem.setContentText(getString(R.string.setting_ipc_warning_mode_sound));
                    } else if (deviceBean.getDeviceAlarmMode() == 2){
                        voiceTypeItem.setVisibility(View.GONE);
                        modeItem.setContentText(getString(R.string.setting_ipc_warning_mode_light));
                    } else if (deviceBean.getDeviceAlarmMode() == 3){
                        modeItem.setContentText(getString(R.string.setting_ipc_warning_mode_sound_and_light));
                    }
                }

                // For sound-only and light-only devices the mode row loses its end icon and stops
                // responding to clicks, overriding the clickable state set by setOnClickListener
                // in initView.
                if((deviceBean.isSupportDeviceAlarm() && !deviceBean.isSupportLightAlarm()) || (!deviceBean.isSupportSoundAlarm() && deviceBean.isSupportLightAlarm())) {
                    modeItem.setEndIcon(null);
                    modeItem.setClickable(false);
                }
            }



            timeItem.setVisibility(View.VISIBLE);
            // Separate-alarm devices show an empty schedule label; others read the cached alarm
            // plan and show its start time, end time and weekdays when enabled, or the always text
            // when not.
            if (deviceBean.isSupportSeparateLightAlarm() || deviceBean.isSupportSeparateSoundAlarm()) {
                timeItem.setContentText("");
            } else {
                alarmPlan = appContext.devGetDeviceAlarmPlan(deviceBean.getDeviceID(), listType, channelId);
                if (alarmPlan.isPlanEnable()) {
                    timeItem.setContentText(getString(R.string.device_motion_detect_active_time_period, alarmPlan.getStartTimeString(activity), alarmPlan.getEndTimeString(activity), alarmPlan.getWeekdaysString(activity)));
                } else {
                    timeItem.setContentText(getResources().getString(R.string.setting_schedule_always));
                }
            }
        } else {
            ViewUtils.setVisibilities(View.GONE, alarmCardView);
        }
        // Dividers are updated last, after every row's visibility has been set for this pass.
        ViewUtils.updateDividers(modeItem, voiceTypeItem, timeItem);
    }

    @Override
    protected void onViewInit() {
        setupToolbar(getString(R.string.setting_active_defense));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1){
            deviceBean = activity.refreshDeviceBean();
            linkageCapability = appContext.devGetLinkageCapabilityBean(deviceBean.getDeviceID(), listType, channelId);
            refreshView(alarmEnabled);
        }

        if (requestCode == SOUND_AND_LIGHT_ALARM) {
            setupSmartDetectionList(rootView);
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id to the three card rows registered in initView; other ids do
        // nothing.
        switch (view.getId()){
            case R.id.line2_warning_mode_select :
                openModeSetting();
                break;
            case R.id.line2_warning_time_select :
                openTimePlanSetting();
                break;
            case R.id.line2_warning_voice_type_select :
                openVoiceTypeSetting();
                break;
            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: initData sets the fields that initView reads, and the handler is
        // registered only once it exists; onDestroyView unregisters the same handler.
        rootView = inflater.inflate(R.layout.fragment_device_setting_ipc_warning, container, false);
        initData();
        initView(rootView);
        appContext.registerEventListener(appEventHandler);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        appContext.unregisterEventListener(appEventHandler);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from a sub-page re-reads plan and event state from
        // the device.
        requestAlarmPlanAndEvents();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The spinner shown here is dismissed by the plan reply in handleAlarmSwitchEvent or by a
        // failed send in requestAlarmPlanAndEvents.
        showLoading("");
        requestAlarmPlanAndEvents();
    }
}
