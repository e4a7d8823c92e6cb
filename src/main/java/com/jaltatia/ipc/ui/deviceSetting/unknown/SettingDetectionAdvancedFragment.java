/*
 * Shows and edits the advanced settings of one detection region on a device or NVR channel, with
 * the detection type and region number read from the fragment arguments. onCreateView registers an
 * event handler, then initData loads the matching region record from appContext and derives
 * visibility flags from the detection type and device capabilities, and initView binds those flags
 * and values to the layout. Tapping a row opens DeviceSettingModifyActivity for one sub-setting,
 * passing the same type and region in a bundle; onActivityResult reloads the record and refreshes
 * that row when the child reports a change. The people and vehicle enhance switches send
 * asynchronous requests whose ids are kept, and handleAppEvent matches replies by those ids before
 * flipping the stored state.
 */
package com.jaltatia.ipc.ui.deviceSetting.unknown;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.devicesettings.DeviceSettingReporter;

import com.jaltatia.design.card.TPConstraintCardView;
import com.jaltatia.design.list.TPSingleLineItemView;
import com.jaltatia.design.list.TPTwoLineItemView;
import com.jaltatia.ipc.bean.ChannelBean;
import com.jaltatia.ipc.bean.DetectRegionInfo;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.LineCrossingDetectPolylineRegionInfo;
import com.jaltatia.ipc.bean.LineCrossingDetectRegionInfo;
import com.jaltatia.ipc.foundation.ViewUtils;
import com.jaltatia.ipc.ui.deviceSetting.base.BaseModifyDeviceSettingInfoFragment;
import com.jaltatia.ipc.ui.deviceSetting.base.DeviceSettingModifyActivity;
import com.jaltatia.ipc.ui.deviceSetting.view.SettingItemView;
import com.jaltatia.vigi.R;

import java.util.List;

public class SettingDetectionAdvancedFragment extends BaseModifyDeviceSettingInfoFragment implements View.OnClickListener, SettingItemView.OnSettingItemClickListener {

    private static final String TAG = SettingDetectionAdvancedFragment.class.getSimpleName();
    private LinearLayout classificationLayout;
    private TextView listMoreText;


    private TPConstraintCardView detectionTypeCard, timeThresholdGroupCard;
    private TPTwoLineItemView delayTimeItem, sensibilityItem, intrusionTimeItem, percentageItem;
    /**
     * Both default to 1 when no arguments are present; regionNumber is later matched against getId
     * of each region record in the device's lists.
     */
    private int detectionType = 1;
    private int regionNumber = 1;
    /**
     * These flags are computed once in initData and read by initView and onActivityResult; nothing
     * recomputes them after a refresh.
     */
    private boolean showClassification, showSensibility, showIntrusionTime, showPercentage, isTypeSelectable, showDelayTime;
    private View rootView;
    /**
     * For type 4 only polylineRegionInfo or lineRegionInfo is filled, chosen by
     * isSupportPolylineRegion; every other type fills detectRegionInfo. A field stays null when no
     * record id matches regionNumber.
     */
    private DetectRegionInfo detectRegionInfo;

    private LineCrossingDetectPolylineRegionInfo polylineRegionInfo;
    private LineCrossingDetectRegionInfo lineRegionInfo;
    private ChannelBean channelBean;
    private TPSingleLineItemView personSwitchItem;
    private TPSingleLineItemView vehicleSwitchItem;
    private boolean supportPeopleEnhance;
    private boolean supportVehicleEnhance;
    /**
     * Initialised by loadRegionState and flipped only in handleAppEvent after a request succeeds,
     * so they always hold the last state the device confirmed.
     */
    private boolean peopleEnhanceEnabled;
    private boolean vehicleEnhanceEnabled;
    /**
     * Ids returned by the most recent enhance requests; handleAppEvent compares each incoming
     * event id with them to tell the two replies apart.
     */
    private int peopleRequestId;
    private int vehicleRequestId;


    /**
     * Registered in onCreateView and unregistered in onDestroy; every event goes to
     * handleAppEvent, which ignores events whose id matches neither request.
     */
    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            handleAppEvent(event);
        }
    };

    /**
     * The order matters: listType and channelId must be known before loadRegionInfo queries
     * appContext, and loadRegionState must run before initView so the switches show the loaded
     * enhance states.
     */
    private void initData() {
        if (getArguments() != null) {
            regionNumber = getArguments().getInt("setting_region_number", 1);
            detectionType = getArguments().getInt("setting_detection_type", 1);
        }
        // The cast requires the host activity to be a DeviceSettingModifyActivity; any other host
        // throws ClassCastException here.
        activity = (DeviceSettingModifyActivity) getActivity();
        deviceBean = activity.getDeviceBean();
        if (deviceBean.isNVR()) {
            // channelBean is set only for an NVR and stays null otherwise, which is why the
            // sensitivity check below tests the device kind first.
            channelBean = deviceBean.getChannelBeanByID(channelId);
        }
        listType = activity.getListType();
        loadRegionInfo();
        supportPeopleEnhance = appContext.isDetectionSupportPeopleEnhance(deviceBean.getDeviceID(), listType, channelId, detectionType);
        supportVehicleEnhance = appContext.isDetectionSupportVehicleEnhance(deviceBean.getDeviceID(), listType, channelId, detectionType);
        // The classification card shows when either feature is supported; initClassificationViews
        // then hides whichever single switch is unsupported.
        showClassification = supportPeopleEnhance || supportVehicleEnhance;
        // Type 13 is the only type that gets both the selectable detection type card and the delay
        // time row.
        isTypeSelectable = detectionType == 13;
        showDelayTime = detectionType == 13;

        // A standalone device answers from its own capability, an NVR from the selected channel;
        // an NVR whose channel was not found hides sensitivity.
        showSensibility = (!deviceBean.isNVR() && deviceBean.isSupportVideoDetDigitalSensibility()) || (deviceBean.isNVR() && channelBean != null && channelBean.isSupportVideoDetDigitalSensibility());
        // Example: type 2 shows both the intrusion time and percentage rows, type 7 shows only the
        // time row, and every other type shows neither.
        showIntrusionTime = detectionType == 2 || detectionType == 7;
        showPercentage = detectionType == 2;
        loadRegionState();
    }

    private void initView(View view) {
        // The title string is picked by type and formatted with regionNumber; for example type 4
        // with region 2 uses setting_advanced_settings_line with 2, while types 2, 7 and 13 share
        // the area string.
        setToolbarTitle(getString(
                (detectionType == 2 || detectionType == 13) ? R.string.setting_advanced_settings_area
                        : detectionType == 4 ? R.string.setting_advanced_settings_line
                        : (detectionType == 0 || detectionType == 5 || detectionType == 6) ? R.string.setting_advanced_settings_region : detectionType == 7 ? R.string.setting_advanced_settings_area : 0, regionNumber));
        initClassificationViews(view);
        detectionTypeCard = view.findViewById(R.id.setting_detection_type);
        detectionTypeCard.setVisibility(isTypeSelectable ? View.VISIBLE : View.GONE);
        timeThresholdGroupCard = view.findViewById(R.id.time_threshold_group);
        timeThresholdGroupCard.setVisibility(showDelayTime ? View.VISIBLE : View.GONE);
        delayTimeItem = view.findViewById(R.id.setting_delay_time);
        if (showDelayTime) {
            // Delay time and intrusion time both display detectRegionInfo.getThreshold formatted
            // as seconds, so they read the same stored value.
            delayTimeItem.setContentText(getString(R.string.setting_time_seconds, detectRegionInfo.getThreshold()));
        }
        TPConstraintCardView sensibilityGroup = view.findViewById(R.id.sensibility_group);
        sensibilityGroup.setVisibility(showSensibility ? View.VISIBLE : View.GONE);
        sensibilityItem = view.findViewById(R.id.setting_sensibility);
        if (showSensibility) {
            if (detectionType == 4) {
                // Type 4 reads sensitivity from the polyline or plain line record, using the same
                // capability test loadRegionInfo used to fill them.
                sensibilityItem.setContentText(String.valueOf(deviceBean.isSupportPolylineRegion() ? polylineRegionInfo.getSensitivity() : lineRegionInfo.getSensitivity()));
            } else {
                sensibilityItem.setContentText(String.valueOf(detectRegionInfo.getSensitivity()));
            }

        }
        intrusionTimeItem = view.findViewById(R.id.setting_intrusion_time_item);
        intrusionTimeItem.setContentText(getString(detectionType == 7 ? R.string.setting_time_threshold_item : R.string.setting_intrusion_time_item));
        intrusionTimeItem.setVisibility(showIntrusionTime ? View.VISIBLE : View.GONE);
        if (showIntrusionTime) {
            intrusionTimeItem.setContentText(getString(R.string.setting_time_seconds, detectRegionInfo.getThreshold()));
        }
        percentageItem = view.findViewById(R.id.setting_percentage_item);
        percentageItem.setVisibility(showPercentage ? View.VISIBLE : View.GONE);
        if (showPercentage) {
            percentageItem.setContentText(getString(R.string.sdcard_format_progress, detectRegionInfo.getPercentage()));
        }
        TPConstraintCardView intrusionTimeAndPercentageGroup = view.findViewById(R.id.intrusion_time_and_percentage_group);
        // The shared card is visible whenever at least one of its two inner rows is visible.
        intrusionTimeAndPercentageGroup.setVisibility(showIntrusionTime || showPercentage ? View.VISIBLE : View.GONE);
        // Clicks on these views arrive in onClick, which dispatches by view id.
        ViewUtils.setOnClickListeners(this, classificationLayout, detectionTypeCard, delayTimeItem, sensibilityItem, intrusionTimeItem, percentageItem);
    }

    /**
     * A positive return is taken as a request id, so loading shows until the matching event
     * arrives; zero or a negative value is treated as an error code and turned into a toast.
     */
    private void handleRequestResult(int ret) {
        if (ret > 0) {
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(ret));
        }
    }

    @Override
    public void onClick(View v) {
        // The child screen receives the same type and region so it edits this exact region record.
        Bundle bundle = new Bundle();
        bundle.putInt("setting_detection_type", detectionType);
        bundle.putInt("setting_region_number", regionNumber);
        switch (v.getId()) {

            case R.id.setting_detection_type:
                // onActivityResult compares requestCode with these same constants to decide which
                // row to refresh.
                DeviceSettingModifyActivity.launchWithBundleFromFragment(getActivity(), this, deviceBean.getDeviceID(), channelId, listType, TAKEN_OR_LEFT_DETECTION_TYPE, bundle);
                break;
            case R.id.setting_sensibility:
                DeviceSettingModifyActivity.launchWithBundleFromFragment(getActivity(), this, deviceBean.getDeviceID(), channelId, listType, MOVEMENT_DETECTING_SENSIBILITY, bundle);
                break;
            // Both rows edit the region's single threshold value, so they open the same
            // DETECTION_TIME screen.
            case R.id.setting_delay_time:
            case R.id.setting_intrusion_time_item:
                DeviceSettingModifyActivity.launchWithBundleFromFragment(getActivity(), this, deviceBean.getDeviceID(), channelId, listType, DETECTION_TIME, bundle);
                break;
            case R.id.setting_percentage_item:
                DeviceSettingModifyActivity.launchWithBundleFromFragment(getActivity(), this, deviceBean.getDeviceID(), channelId, listType, DETECTION_PERCENTAGE, bundle);
                break;

        }
    }


    @Override
    public void onSwitchClick(SettingItemView item) {

    }


    @Override
    public void onItemClick(SettingItemView item) {
        int i = item.getId();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_intelligent_detection_setting, container, false);
        // Registration here must be paired with the unregister in onDestroy, or the handler keeps
        // receiving events after the fragment is gone.
        appContext.registerEventListener(appEventHandler);
        // initData must run before initView because the view setup reads the flags and region
        // records it fills.
        initData();
        initView(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        appContext.unregisterEventListener(appEventHandler);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Nothing refreshes unless the child returns resultCode 1 with setting_need_refresh set to
        // true.
        if (resultCode == 1 && data != null && data.getBooleanExtra("setting_need_refresh", false)) {
            // An NVR re-fetches the device and channel beans so a changed channel sensitivity is
            // read from current data.
            if (deviceBean.isNVR()) {
                deviceBean = appContext.devGetDeviceBeanById(deviceBean.getDeviceID(), listType, channelId);
                channelBean = deviceBean.getChannelBeanByID(channelId);
            }
            if (requestCode == MOVEMENT_DETECTING_SENSIBILITY) {
                // An NVR with type 0 shows the channel's digital sensitivity instead of a region
                // record value.
                if (deviceBean.isNVR() && detectionType == 0) {
                    if (detectionType == 0) {
                        sensibilityItem.setContentText(String.valueOf(channelBean.getDigitalSensitivity()));
                    }
                } else {
                    loadRegionInfo();
                    if (detectionType == 4) {
                        sensibilityItem.setContentText(String.valueOf(deviceBean.isSupportPolylineRegion() ? polylineRegionInfo.getSensitivity() : lineRegionInfo.getSensitivity()));
                    } else {
                        sensibilityItem.setContentText(String.valueOf(detectRegionInfo.getSensitivity()));
                    }

                }
            }
            if (requestCode == DETECTION_TIME) {
                // The record is reloaded first, then each visible threshold row is updated from
                // it.
                loadRegionInfo();
                if (showDelayTime) {
                    delayTimeItem.setContentText(getString(R.string.setting_time_seconds, detectRegionInfo.getThreshold()));
                }
                if (showIntrusionTime) {
                    intrusionTimeItem.setContentText(getString(R.string.setting_time_seconds, detectRegionInfo.getThreshold()));
                }
            }
            // The percentage is reloaded only when its row is shown, which means only for type 2.
            if (requestCode == DETECTION_PERCENTAGE && showPercentage) {
                loadRegionInfo();
                percentageItem.setContentText(getString(R.string.sdcard_format_progress, detectRegionInfo.getPercentage()));
            }
        }
    }

    /**
     * Picks the list by type and capability, then keeps the first record whose getId equals
     * regionNumber; with regionNumber 2 and ids 1, 2, 3 the second record is kept. If none match,
     * the field keeps its previous value.
     */
    private void loadRegionInfo() {
        if (detectionType == 4) {
            if (deviceBean.isSupportPolylineRegion()) {
                List<LineCrossingDetectPolylineRegionInfo> regionInfos = appContext.devGetLineCrossingDetectPolylineRegionInfos(deviceBean.getDeviceID(), listType, channelId);
                for (LineCrossingDetectPolylineRegionInfo regionInfo : regionInfos) {
                    if (regionInfo.getId() == regionNumber) {
                        polylineRegionInfo = regionInfo;
                        break;
                    }
                }
            } else {
                List<LineCrossingDetectRegionInfo> regionInfos = appContext.devGetLineCrossingDetectRegionInfos(deviceBean.getDeviceID(), listType, channelId);
                for (LineCrossingDetectRegionInfo info : regionInfos) {
                    if (info.getId() == regionNumber) {
                        lineRegionInfo = info;
                        break;
                    }
                }
            }
        } else {
            List<DetectRegionInfo> regionInfos = appContext.devNewGetDetectionRegionInfo(deviceBean.getDeviceID(),
                    detectionType, listType, channelId);
            for (DetectRegionInfo info : regionInfos) {
                if (info.getId() == regionNumber) {
                    detectRegionInfo = info;
                    break;
                }
            }
        }
    }

    // Flag sent with the people/vehicle enhance requests; 0 means the type has none.
    private int mapDetectionTypeToFlag(int detectType) {
        // Each supported type maps to a distinct bit value: 1, 2, 4, 8, 16 or 64. Type 13 and any
        // other type map to 0, so the enhance requests are skipped for them.
        switch (detectType) {
            case 0:
                return 1;
            case 2:
                return 4;
            case 4:
                return 2;
            case 5:
                return 8;
            case 6:
                return 16;
            case 7:
                return 64;
            default:
                return 0;
        }
    }

    /**
     * Same region lookup as loadRegionInfo for type 4, followed by reading both enhance states
     * from the matched record; this requires a record whose id equals regionNumber, otherwise the
     * field is still null when dereferenced.
     */
    private void loadLineCrossingRegion() {
        if (deviceBean.isSupportPolylineRegion()) {
            List<LineCrossingDetectPolylineRegionInfo> regionInfos = appContext.devGetLineCrossingDetectPolylineRegionInfos(deviceBean.getDeviceID(), listType, channelId);
            for (LineCrossingDetectPolylineRegionInfo info : regionInfos) {
                if (info.getId() == regionNumber) {
                    polylineRegionInfo = info;
                    break;
                }
            }
            peopleEnhanceEnabled = polylineRegionInfo.isPeopleEnhanceEnabled();
            vehicleEnhanceEnabled = polylineRegionInfo.isVehicleEnhanceEnabled();
        } else {
            List<LineCrossingDetectRegionInfo> regionInfos = appContext.devGetLineCrossingDetectRegionInfos(deviceBean.getDeviceID(), listType, channelId);
            for (LineCrossingDetectRegionInfo info : regionInfos) {
                if (info.getId() == regionNumber) {
                    lineRegionInfo = info;
                    break;
                }
            }
            peopleEnhanceEnabled = lineRegionInfo.isPeopleEnhanceEnabled();
            vehicleEnhanceEnabled = lineRegionInfo.isVehicleEnhanceEnabled();
        }
    }

    private void handleAppEvent(IPCAppEvent.AppEvent event) {
        // In a reply, param0 of 0 means success and param1 carries the error code otherwise.
        if (event.id == peopleRequestId) {
            dismissLoading();
            if (event.param0 == 0) {
                // The request asked for the opposite of the stored state, so success is applied by
                // toggling locally instead of re-reading the device.
                peopleEnhanceEnabled = !peopleEnhanceEnabled;
                personSwitchItem.setActionChecked(peopleEnhanceEnabled);
                // The second argument is false for the people switch and true for the vehicle
                // switch below.
                DeviceSettingReporter.reportRegionSwitch(regionNumber, false, detectionType, deviceBean.getCloudDeviceID(), channelId, deviceBean.getType(), peopleEnhanceEnabled, false);
            } else {
                showToast(appContext.getErrorMessage(event.param1));
            }
        } else if (event.id == vehicleRequestId) {
            dismissLoading();
            if (event.param0 == 0) {
                vehicleEnhanceEnabled = !vehicleEnhanceEnabled;
                vehicleSwitchItem.setActionChecked(vehicleEnhanceEnabled);
                // Reported with the new vehicle state after the toggle, mirroring the people
                // branch.
                DeviceSettingReporter.reportRegionSwitch(regionNumber, true, detectionType, deviceBean.getCloudDeviceID(), channelId, deviceBean.getType(), vehicleEnhanceEnabled, false);
            } else {
                showToast(appContext.getErrorMessage(event.param1));
            }
        }
    }

    private void initClassificationViews(View view) {
        classificationLayout = view.findViewById(R.id.setting_objection_classification);
        classificationLayout.setVisibility(showClassification ? View.VISIBLE : View.GONE);
        personSwitchItem = view.findViewById(R.id.setting_object_classification_person_switch_item);
        // The initial checked state comes from loadRegionState, which initData ran before
        // initView.
        personSwitchItem.setActionChecked(peopleEnhanceEnabled);
        personSwitchItem.setStartIcon(R.drawable.enhance_people_icon);
        // Only changes flagged isFromUser send a request; the displayed state is set again in
        // handleAppEvent once the device answers.
        personSwitchItem.setActionCheckedChangeListener((v, isChecked, isFromUser) -> {
            if (isFromUser) {
                requestPeopleEnhanceSwitch();
            }
        });
        personSwitchItem.setVisibility(supportPeopleEnhance ? View.VISIBLE : View.GONE);
        vehicleSwitchItem = view.findViewById(R.id.setting_object_classification_vehicle_switch_item);
        vehicleSwitchItem.setActionChecked(vehicleEnhanceEnabled);
        vehicleSwitchItem.setActionCheckedChangeListener((v, isChecked, isFromUser) -> {
            if (isFromUser) {
                requestVehicleEnhanceSwitch();
            }
        });
        vehicleSwitchItem.setStartIcon(R.drawable.enhance_car_icon);
        vehicleSwitchItem.setVisibility(supportVehicleEnhance ? View.VISIBLE : View.GONE);
        listMoreText = view.findViewById(R.id.detection_list_more_tv);
        // Each type with a flag gets its own tip text; other types, such as 13, keep the layout's
        // default text.
        switch (detectionType) {
            case 0:
                listMoreText.setText(R.string.setting_md_objection_classification_item_switch_tip);
                break;
            case 4:
                listMoreText.setText(R.string.setting_lcd_objection_classification_item_switch_tip);
                break;
            case 5:
                listMoreText.setText(R.string.setting_enter_objection_classification_item_switch_tip);
                break;
            case 6:
                listMoreText.setText(R.string.setting_exit_objection_classification_item_switch_tip);
                break;
            case 7:
                listMoreText.setText(R.string.setting_loitering_objection_classification_item_switch_tip);
                break;
            case 2:
                listMoreText.setText(R.string.setting_ai_objection_classification_item_switch_tip);
                break;
            default:
                break;
        }
    }

    private void setToolbarTitle(String title) {
        setupToolbar(title);
    }

    /**
     * Types whose flag is 0 send nothing and show no loading. The request carries the opposite of
     * the current state, and the stored state changes only when the success event arrives.
     */
    private void requestPeopleEnhanceSwitch() {
        int flag = mapDetectionTypeToFlag(detectionType);
        if (flag <= 0) {
            return;
        }
        // The returned id is stored even when it is an error code, and handleRequestResult then
        // decides between loading and a toast.
        peopleRequestId = appContext.devReqSetAIPeopleEnhanceV2(deviceBean.getDeviceID(), listType, channelId, !peopleEnhanceEnabled, flag, regionNumber);
        handleRequestResult(peopleRequestId);
    }

    private void requestVehicleEnhanceSwitch() {
        int flag = mapDetectionTypeToFlag(detectionType);
        if (flag <= 0) {
            return;
        }
        // Same flow as the people request, but the id goes to vehicleRequestId so handleAppEvent
        // routes the reply to the vehicle switch.
        vehicleRequestId = appContext.devReqSetAIVehicleEnhanceV2(deviceBean.getDeviceID(), listType, channelId, !vehicleEnhanceEnabled, flag, regionNumber);
        handleRequestResult(vehicleRequestId);
    }

    // Reads the current people/vehicle enhance states; type 0 keeps the defaults.
    private void loadRegionState() {
        switch (detectionType) {
            case 0:
                break;
            case 4:
                loadLineCrossingRegion();
                break;
            // Types other than 0 and 4 re-read the region list with the same id match as
            // loadRegionInfo and then read both states. A missing match leaves detectRegionInfo as
            // loaded earlier, which is null if no match was ever found.
            default:
                List<DetectRegionInfo> regionInfos = appContext.devNewGetDetectionRegionInfo(deviceBean.getDeviceID(), detectionType, listType, channelId);
                for (DetectRegionInfo info : regionInfos) {
                    if (info.getId() == regionNumber) {
                        detectRegionInfo = info;
                        break;
                    }
                }
                peopleEnhanceEnabled = detectRegionInfo.isPeopleEnabled();
                vehicleEnhanceEnabled = detectRegionInfo.isVehicleEnabled();
                break;
        }
    }
}
