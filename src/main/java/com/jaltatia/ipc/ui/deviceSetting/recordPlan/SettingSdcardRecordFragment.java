/*
 * Shows and edits a device's recording storage settings: storage card status, the record-plan
 * switch and mode, the record stream type and the storage time. onCreateView reads the arguments
 * and the refreshed device bean, then builds every item; onActivityResult rebuilds them after a
 * sub-screen returns. Each device request returns an id that is stored in a field, and the handler
 * registered in onCreate routes main-thread events by matching event.id against those fields.
 * Clicking the storage item can start a chain of requests: SD info reload, then storage assistant
 * load, then the storage card info screen.
 */
package com.jaltatia.ipc.ui.deviceSetting.recordPlan;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaltatia.design.card.TPConstraintCardView;
import com.jaltatia.design.list.TPSingleLineItemView;
import com.jaltatia.design.list.TPTwoLineItemView;
import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.bean.DeviceStorageInfo;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.RecordPlanBean;
import com.jaltatia.ipc.ui.deviceSetting.base.BaseModifyDeviceSettingInfoFragment;
import com.jaltatia.ipc.ui.deviceSetting.base.DeviceSettingModifyActivity;
import com.jaltatia.ipc.util.IpcCommonUtils;
import com.jaltatia.vigi.R;

import java.util.ArrayList;

import app.devicesettings.DeviceSettingReporter;

public class SettingSdcardRecordFragment extends BaseModifyDeviceSettingInfoFragment implements View.OnClickListener {
    private View rootView;
    private TPTwoLineItemView storageItem;
    private TPTwoLineItemView recordPlanItem;
    private TPSingleLineItemView streamItem;
    private DeviceStorageInfo storageInfo;
    private TPSingleLineItemView storageTimeItem;
    private TPSingleLineItemView recordSwitchItem;
    private TPConstraintCardView recordSettingCard;
    private IPCAppEvent.AppEventHandler appEventHandler;
    /**
     * Enable flags from the fragment arguments; sdcard applies to the storage item, record to the
     * record switch and the plan item.
     */
    private boolean sdcardEnableStatus;
    private boolean recordEnableStatus;
    /**
     * Ids of the latest issued requests, which the event handler matches against event.id; a newer
     * request overwrites its field, so only the last response of each kind is routed.
     */
    private int requestStorageAssistantID;
    private int requestSDInfoRequestId;
    private int recordPlanRequestId;
    private int streamTypeRequestId;

    @Override
    protected void onViewInit() {
        setupToolbar(getString(R.string.setting_recording_storage));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for any returning sub-screen whatever the result code, reloading the bean and
        // re-running initView so edited values such as plan, stream type or storage time are
        // shown.
        deviceBean = activity.refreshDeviceBean();
        initView();
    }

    private void refreshStorageInfo() {
        // While the storage item is hidden, storageInfo keeps its previous value and the status
        // text is not touched.
        if (storageItem.getVisibility() == View.VISIBLE) {
            ArrayList<DeviceStorageInfo> storageInfos = appContext.devGetStorageInfos(deviceBean.getDeviceID(), listType, channelId);
            if (storageInfos != null && !storageInfos.isEmpty()) {
                // Only the first storage entry is used even if several are returned.
                storageInfo = storageInfos.get(0);
            } else {
                storageInfo = null;
            }
            // A null storageInfo still goes through updateStorageStatus, which then shows
            // "unidentified".
            updateStorageStatus();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.line2_record_plan) {
            DeviceSettingReporter.reportEvent("record_schedule", deviceBean.getCloudDeviceID(), channelId, deviceBean.getType());
            openRecordPlanSelect();
        } else if (v.getId() == R.id.line2_setting_sd_card) {
            onStorageItemClick();
        } else if (v.getId() == R.id.setting_sd_card_record_storage_time_line1) {
            openStorageTimeSetting();
        } else if (v.getId() == R.id.setting_sd_card_record_storage_stream_item) {
            openStreamTypeSetting();
        }
    }

    private void initStreamItem() {
        streamItem = rootView.findViewById(R.id.setting_sd_card_record_storage_stream_item);
        updateStreamItemVisibility();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler must exist before registering, and registration lasts until onDestroy,
        // outliving onDestroyView.
        initHandler();
        appContext.registerEventListener(appEventHandler);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_setting_sdcard_record, container, false);
        // initData must run first because initView reads deviceBean and both enable flags; the
        // stream-type request comes after the views exist, since its result updates streamItem.
        initData();
        initView();
        requestRecordStreamType();
        return rootView;
    }

    @Override
    public void onDestroy() {
        appContext.unregisterEventListener(appEventHandler);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void handleStorageAssistantEvent(IPCAppEvent.AppEvent event) {
        // A param0 of 0 is the success case; on failure param1 carries the error code shown in the
        // toast.
        if (event.param0 == 0) {
            refreshStorageIfVisible();
            // Second step of the chain: the new id makes the next event route to
            // handleSdcardModifyEvent, which dismisses the loading still shown from
            // requestSdInfos.
            requestStorageAssistantID = appContext.devReqLoadStorageAssistantInfo(deviceBean.getDeviceID(), listType, channelId);
            if (requestStorageAssistantID < 0) {
                dismissLoading();
                showToast(appContext.getErrorMessage(requestStorageAssistantID));
            }
        } else {
            dismissLoading();
            updateStorageStatus();
            showToast(appContext.getErrorMessage(event.param1));
        }
    }

    private void handleSdcardModifyEvent(IPCAppEvent.AppEvent event) {
        dismissLoading();
        if (event.param0 == 0) {
            // On success the storage card info screen opens; when it returns, onActivityResult
            // rebuilds the view.
            DeviceSettingModifyActivity.launchWithBundleFromFragment(activity, this, deviceBean.getDeviceID(), channelId,
                    listType, STORAGE_CARD_INFO, new Bundle());
        } else {
            showToast(appContext.getErrorMessage(event.param1));
        }
    }

    private void handleStreamTypeEvent(IPCAppEvent.AppEvent event) {
        dismissLoading();
        if (event.param0 == 0) {
            // On failure only the loading is dismissed and the stream item keeps its current
            // visibility.
            deviceBean = activity.refreshDeviceBean();
            updateStreamItemVisibility();
        }
    }

    private void initHandler() {
        appEventHandler = new IPCAppEvent.AppEventHandler() {
            @Override
            public void onEventMainThread(IPCAppEvent.AppEvent event) {
                Logger.debug(className, event.toString());
                // The first matching id wins; events whose id matches no field, such as those for
                // other screens, are ignored.
                if (requestSDInfoRequestId == event.id) {
                    handleStorageAssistantEvent(event);
                } else if (requestStorageAssistantID == event.id) {
                    handleSdcardModifyEvent(event);
                } else if (recordPlanRequestId == event.id) {
                    handleRecordPlanEvent(event);
                } else if (streamTypeRequestId == event.id) {
                    handleStreamTypeEvent(event);
                }
            }
        };
    }

    private void updateStreamItemVisibility() {
        // The stream item needs an IPC device supporting both record plan and record stream type;
        // when supported but offline it is hidden yet still gets the click listener.
        if (deviceBean.isIPC() && deviceBean.isSupportRecordPlan() && deviceBean.isSupportRecordStreamType()) {
            streamItem.setVisibility(deviceBean.isOnline() ? View.VISIBLE : View.GONE);
            streamItem.setOnClickListener(this);
        } else {
            streamItem.setVisibility(View.GONE);
        }
    }

    private void openStreamTypeSetting() {
        DeviceSettingModifyActivity.launchWithBundleFromFragment(getActivity(), this, deviceBean.getDeviceID(), channelId, listType, STORAGE_STREAM_TYPE, null);
    }

    private void requestRecordStreamType() {
        // A negative id means the request failed at once: a toast replaces the loading indicator.
        streamTypeRequestId = appContext.devReqGetRecordStreamType(deviceBean.getDeviceID(), listType);
        if (streamTypeRequestId < 0) {
            showToast(appContext.getErrorMessage(streamTypeRequestId));
        } else {
            showLoading("");
        }
    }

    private void initData() {
        // Missing keys read as false, leaving the storage item and record items disabled.
        sdcardEnableStatus = getArguments().getBoolean("setting_sdcard_enable_status");
        recordEnableStatus = getArguments().getBoolean("setting_sdcard_record_enable_status");
        deviceBean = activity.refreshDeviceBean();
    }

    private void initView() {
        initStorageItem();
        recordSettingCard = rootView.findViewById(R.id.record_setting_cv);
        // Initially needs support, online and an enabled plan; handleRecordPlanEvent later
        // switches it using the enabled flag alone.
        recordSettingCard.setVisibility(deviceBean.isSupportRecordPlan() && deviceBean.isOnline()
                && deviceBean.isRecordPlanEnable() ? View.VISIBLE : View.GONE);

        initRecordPlanItems();
        initStreamItem();
        initStorageTimeItem();
    }

    private void initRecordPlanItems() {
        recordSwitchItem = rootView.findViewById(R.id.line1_setting_sd_card_record_switch);
        if (deviceBean.isSupportRecordPlan() && deviceBean.isOnline()) {
            // The listener sits on the action switch itself, not the row, so tapping elsewhere on
            // the row does not toggle the plan.
            recordSwitchItem.getActionSwitch().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleRecordPlan();
                }
            });
            // The switch mirrors the device bean; toggleRecordPlan sends the negation of this
            // value, not the switch's own state.
            recordSwitchItem.setActionChecked(deviceBean.isRecordPlanEnable());
            recordSwitchItem.setEnabled(recordEnableStatus);
            recordSwitchItem.setVisibility(View.VISIBLE);
        } else {
            recordSwitchItem.setVisibility(View.GONE);
        }

        recordPlanItem = rootView.findViewById(R.id.line2_record_plan);
        recordPlanItem.setEnabled(recordEnableStatus);
        // The text is set even when the item ends up hidden, and updateRecordPlanText reports the
        // schedule status each time initView runs.
        updateRecordPlanText(deviceBean.getRecordPlan());
        if (deviceBean.isSupportRecordPlan()) {
            recordPlanItem.setVisibility(deviceBean.isOnline() ? View.VISIBLE : View.GONE);
            recordPlanItem.setOnClickListener(this);
        } else {
            recordPlanItem.setVisibility(View.GONE);
        }
    }

    private void initStorageTimeItem() {
        storageTimeItem = rootView.findViewById(R.id.setting_sd_card_record_storage_time_line1);
        if (deviceBean.isSupportRecordPlan()) {
            storageTimeItem.setVisibility(deviceBean.isOnline() ? View.VISIBLE : View.GONE);
            storageTimeItem.setOnClickListener(this);
        } else {
            storageTimeItem.setVisibility(View.GONE);
        }
    }

    // 初始化微型sd卡
    private void initStorageItem() {
        storageItem = rootView.findViewById(R.id.line2_setting_sd_card);
        if (deviceBean.isSupportLocalStorage() && deviceBean.isOnline()) {
            storageItem.setOnClickListener(this);
            storageItem.setEnabled(sdcardEnableStatus);
            storageItem.setVisibility(View.VISIBLE);
        } else {
            storageItem.setVisibility(View.GONE);
        }
        // Must follow the visibility setup, because refreshStorageInfo only loads info while the
        // item is visible.
        refreshStorageInfo();
    }

    // 部分卡状态下先加载存储助手信息，其余情况重新获取SD卡信息
    private void onStorageItemClick() {
        // Missing info counts as status 6, which takes the else branch and, with storageInfo null,
        // requests nothing. Example: status 3 loads the assistant directly, while status 1 first
        // reloads SD info and reaches the assistant through handleStorageAssistantEvent.
        int storageStatus = storageInfo == null ? 6 : storageInfo.getStatus();
        if (storageStatus == 2 ||
                storageStatus == 3 ||
                storageStatus == 4 ||
                storageStatus == 7) {
            requestStorageAssistantID = appContext.devReqLoadStorageAssistantInfo(deviceBean.getDeviceID(), listType,
                    channelId);
            // Only a positive id shows the loading indicator; a zero or negative id shows neither
            // loading nor a toast.
            if (requestStorageAssistantID > 0) {
                showLoading("");
            }
        } else {
            if (storageInfo != null) {
                requestSdInfos();
            }
        }
    }

    private void openRecordPlanSelect() {
        SettingRecordPlanSelectActivity.Companion.launch(activity, this, deviceBean.getDeviceID(), listType, channelId);
    }

    private void openStorageTimeSetting() {
        DeviceSettingModifyActivity.launchWithBundleFromFragment(getActivity(), this, deviceBean.getDeviceID(), channelId, listType, RECORD_TIME, null);
    }

    private void toggleRecordPlan() {
        // The current custom plan list is read and passed back with the negated enable flag, so
        // the request is meant to change only the enabled state.
        ArrayList<RecordPlanBean> recordPlanBeanArrayList = appContext.devGetRecordCustomPlanBeans(deviceBean.getDeviceID(), -1, listType);

        recordPlanRequestId = appContext.devReqSetRecordCustomPlanBeans(recordPlanBeanArrayList, !deviceBean.isRecordPlanEnable(), deviceBean.getDeviceID(), 0, listType);
        // Zero or a negative id is treated as failure and shown as a toast.
        if (recordPlanRequestId > 0) {
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(recordPlanRequestId));
        }
    }

    private void handleRecordPlanEvent(IPCAppEvent.AppEvent event) {
        dismissLoading();
        if (event.param0 == 0) {
            deviceBean = activity.refreshDeviceBean();
            // Both branches reset the switch from the device bean, so after a failure it returns
            // to the stored state rather than whatever the tap left.
            recordSwitchItem.setActionChecked(deviceBean.isRecordPlanEnable());
            // Unlike initView, this ignores support and online status and uses only the enabled
            // flag.
            recordSettingCard.setVisibility(deviceBean.isRecordPlanEnable() ? View.VISIBLE : View.GONE);
        } else {
            recordSwitchItem.setActionChecked(deviceBean.isRecordPlanEnable());
            showToast(appContext.getErrorMessage(event.param1));
        }
    }

    private void setStorageStatusText(String text, int id, boolean clickable) {
        storageItem.setContentText(text);
        storageItem.getContent().setTextColor(getResources().getColor(id));
        // Every caller passes true, so the storage item stays clickable in all states.
        storageItem.setClickable(clickable);
    }

    private void requestSdInfos() {
        requestSDInfoRequestId = appContext.devReqGetSDInfos(deviceBean.getDeviceID(), listType);
        if (requestSDInfoRequestId < 0) {
            updateStorageStatus();
            showToast(appContext.getErrorMessage(requestSDInfoRequestId));
        } else {
            showLoading("");
        }
    }

    private void updateRecordPlanText(int recordPlan) {
        // Codes 2 to 4 all display as custom; 5 shows "none" and reports nothing; any other value
        // leaves the previous text. Reported modes are 1 continuous, 2 event and 3 custom.
        switch (recordPlan) {
            case 0:
                recordPlanItem.setContentText(getString(R.string.setting_sdcard_record_continuous));
                DeviceSettingReporter.reportScheduleMode("record_schedule_status", deviceBean.getCloudDeviceID(), channelId, deviceBean.getType(), 1, false);
                break;
            case 1:
                recordPlanItem.setContentText(getString(R.string.setting_sdcard_record_event));
                DeviceSettingReporter.reportScheduleMode("record_schedule_status", deviceBean.getCloudDeviceID(), channelId, deviceBean.getType(), 2, false);
                break;
            case 2:
            case 3:
            case 4:
                recordPlanItem.setContentText(getString(R.string.setting_sdcard_record_custom));
                DeviceSettingReporter.reportScheduleMode("record_schedule_status", deviceBean.getCloudDeviceID(), channelId, deviceBean.getType(), 3, false);
                break;
            case 5:
                recordPlanItem.setContentText(getString(R.string.setting_record_plan_none));
                break;
        }
    }

    private void updateStorageStatus() {
        // Cleared first so no earlier text survives if a later step is skipped.
        storageItem.setContentText(null);
        if (storageInfo == null) {
            // 存储信息为空时显示未识别
            setStorageStatusText(getString(R.string.setting_sdcard_status_unidentified), R.color.tpds_color_error, true);
        } else {
            // The checks after this switch can overwrite its text, and the last matching one wins.
            // Example: status 2 with hard disk management, no loop recording and free space 0
            // first shows "normal", then ends as "full".
            switch (storageInfo.getStatus()) {
                case 0:
                case 5:
                case 8:
                    setStorageStatusText(getString(R.string.setting_sdcard_status_not_inserted), R.color.tpds_color_error, true);
                    break;
                case 1:
                    setStorageStatusText(getString(R.string.setting_sdcard_status_unformatted), R.color.tpds_color_error, true);
                    break;
                case 2:
                case 4:
                    setStorageStatusText(getString(R.string.setting_micro_sdcard_status_normal), R.color.tpds_color_text_color_secondary, true);
                    break;
                case 3:
                    setStorageStatusText(getString(R.string.setting_micro_sdcard_status_not_enough), R.color.tpds_color_error, true);
                    break;
                case 7:
                    setStorageStatusText(getString(R.string.setting_storage_card_status_full), R.color.tpds_color_error, true);
                    break;
                case 9:
                    setStorageStatusText(getString(R.string.setting_micro_sdcard_status_data_error), R.color.tpds_color_error, true);
                    break;
                default:
                    setStorageStatusText(getString(R.string.setting_sdcard_status_unidentified), R.color.tpds_color_error, true);
                    break;
            }
            // Status 1 is excluded so an unformatted card keeps its "unformatted" text instead of
            // "unidentified".
            if ((storageInfo.getStatus() != 1) && IpcCommonUtils.isStorageAbnormal(storageInfo)) {
                setStorageStatusText(getString(R.string.setting_sdcard_status_unidentified), R.color.tpds_color_error, true);
            }
            // A detect status of 3 overrides the earlier text with "abnormal", though the full
            // check below can still replace it.
            if (storageInfo.getDetectStatus() == 3) {
                setStorageStatusText(getString(R.string.setting_sdcard_status_abnormal), R.color.tpds_color_error, true);
            }
            if (storageInfo.isSupportHardDiskManager() && (storageInfo.getStatus() == 2 ||
                    storageInfo.getStatus() == 4 ||
                    storageInfo.getStatus() == 3)) {
                // Only when recording does not loop does zero free space mean the card is full;
                // looping cards keep their normal text.
                if (!storageInfo.isLoop() && storageInfo.getFreeSpace() == 0) {
                    setStorageStatusText(getString(R.string.setting_storage_card_status_full), R.color.tpds_color_error, true);
                }
            }
        }
    }

    private void refreshStorageIfVisible() {
        if (storageItem.getVisibility() == View.VISIBLE) {
            // The bean is refreshed before refreshStorageInfo so it reads storage infos for the
            // latest device state; nothing is done while the item is hidden.
            deviceBean = activity.refreshDeviceBean();
            refreshStorageInfo();
        }
    }
}
