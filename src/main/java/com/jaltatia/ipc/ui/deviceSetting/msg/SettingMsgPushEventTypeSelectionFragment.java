/*
 * Lets the user switch, for each of 19 event types, either message push or the sound and light
 * alarm, with the mode picked once from the fragment arguments. onCreateView registers an event
 * handler, loads two setting beans from appContext and then binds the rows, so the beans exist
 * before any row reads them. A row click becomes one asynchronous set request whose id is kept in
 * requestId. The matching reply in onAppEvent reloads both beans and redraws checked states and
 * icons. Rows whose detection is off get a faded icon and a click listener that only shows a
 * warning dialog.
 */
package com.jaltatia.ipc.ui.deviceSetting.msg;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import app.devicesettings.DeviceSettingReporter;

import com.jaltatia.ipc.bean.DetectionInfoBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.LinkageCapabilityBean;
import com.jaltatia.ipc.common.UniversalDialog;
import com.jaltatia.ipc.feature.devicesetting.base.SettingEventChooseItemView;
import com.jaltatia.ipc.foundation.ViewUtils;
import com.jaltatia.ipc.ui.deviceSetting.base.BaseModifyDeviceSettingInfoFragment;
import com.jaltatia.ipc.ui.deviceSetting.base.DeviceSettingModifyActivity;
import com.jaltatia.vigi.R;

/**
 * Acts as the click listener for every enabled row. onClick maps each row id to the numeric event
 * type code and asks for the opposite of the current state.
 */
public class SettingMsgPushEventTypeSelectionFragment extends BaseModifyDeviceSettingInfoFragment implements View.OnClickListener {

    public static final String TAG = "SettingMsgPushEventTypeSelectionFragment";

    /**
     * One row view per event type, 19 in all, found in initView. onClick gives each its type code,
     * for example this row sends 3 and faceDetItemView sends 17.
     */
    private SettingEventChooseItemView peopleDetItemView;
    private SettingEventChooseItemView faceDetItemView;
    private SettingEventChooseItemView motionDetItemView;
    private SettingEventChooseItemView shelterItemView;
    private SettingEventChooseItemView lineCrossingItemView;
    private SettingEventChooseItemView regionalInvasionItemView;
    private SettingEventChooseItemView regionEnterItemView;
    private SettingEventChooseItemView regionExitItemView;
    private SettingEventChooseItemView hoveringItemView;
    private SettingEventChooseItemView crowdItemView;
    private SettingEventChooseItemView moveQuickItemView;
    private SettingEventChooseItemView carParkItemView;
    private SettingEventChooseItemView carDetectItemView;
    private SettingEventChooseItemView thingLeftTakeItemView;
    private SettingEventChooseItemView thingLeftItemView;
    private SettingEventChooseItemView thingTakeItemView;
    private SettingEventChooseItemView soundErrorItemView;
    private SettingEventChooseItemView lensBlurItemView;
    private SettingEventChooseItemView sceneChangeItemView;

    /**
     * Read once in initData from the "setting_is_msg_push" argument. It picks the branch in
     * updateItemVisibility, refreshItemCheckedStates, sendSetRequest and onAppEvent: true means
     * message push, false means sound or light alarm.
     */
    private boolean isMsgPush;
    /**
     * Replaced as a whole by loadDetectionInfo. The refresh methods call it without null checks,
     * so it has to be loaded before initView and before any reply is handled.
     */
    private DetectionInfoBean detectionInfo;
    /**
     * Replaced as a whole by loadLinkageCapability. It supplies push support and enable flags in
     * push mode and all alarm flags in alarm mode.
     */
    private LinkageCapabilityBean linkageCapability;
    /**
     * Id returned by the latest set request. A positive value means the request went out, and
     * onAppEvent acts only on an event with this id. Each new request overwrites it, so a reply to
     * an earlier request no longer matches and is only used to dismiss the loading view.
     */
    private int requestId;
    /**
     * The event type of the latest message-push request, which its result reports. 0 (md) until
     * one is sent.
     */
    private int pendingType = 0;

    /**
     * Kept in a field so that onDestroy can unregister the same instance that onCreateView
     * registered.
     */
    private IPCAppEvent.AppEventHandler eventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            onAppEvent(event);
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_setting_msg_push_event_type_selection, container, false);
        // Registered before any request can be sent, so the reply to the first click reaches
        // onAppEvent.
        appContext.registerEventListener(eventHandler);
        // Must run before initView: updateItemVisibility, refreshItemCheckedStates and
        // updateItemIcons all read detectionInfo and linkageCapability.
        initData();
        initView(v);
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        appContext.unregisterEventListener(eventHandler);
    }

    private void initData() {
        // getActivity must return a DeviceSettingModifyActivity, or this cast throws
        // ClassCastException. The device bean and list type come from that activity, not from the
        // arguments.
        activity = (DeviceSettingModifyActivity) getActivity();
        deviceBean = activity.getDeviceBean();
        listType = activity.getListType();
        // getArguments must be non-null here. A bundle without the key gives true, so the default
        // is message-push mode.
        isMsgPush = getArguments().getBoolean("setting_is_msg_push", true);

        loadSettingData();
    }

    private void initView(View v) {
        peopleDetItemView = v.findViewById(R.id.setting_ppd_item_layout);
        faceDetItemView = v.findViewById(R.id.setting_fd_item_layout);
        motionDetItemView = v.findViewById(R.id.setting_md_item_layout);
        shelterItemView = v.findViewById(R.id.setting_od_item_layout);
        lineCrossingItemView = v.findViewById(R.id.setting_lcd_item_layout);
        regionalInvasionItemView = v.findViewById(R.id.setting_id_item_layout);
        regionEnterItemView = v.findViewById(R.id.setting_er_item_layout);
        regionExitItemView = v.findViewById(R.id.setting_lr_item_layout);
        hoveringItemView = v.findViewById(R.id.setting_wd_item_layout);
        crowdItemView = v.findViewById(R.id.setting_pg_item_layout);
        moveQuickItemView = v.findViewById(R.id.setting_fm_item_layout);
        carParkItemView = v.findViewById(R.id.setting_pd_item_layout);
        carDetectItemView = v.findViewById(R.id.setting_cd_item_layout);
        thingLeftTakeItemView = v.findViewById(R.id.setting_tlt_item_layout);
        thingLeftItemView = v.findViewById(R.id.setting_tl_item_layout);
        thingTakeItemView = v.findViewById(R.id.setting_tt_item_layout);
        soundErrorItemView = v.findViewById(R.id.setting_ae_item_layout);
        lensBlurItemView = v.findViewById(R.id.setting_wfd_item_layout);
        sceneChangeItemView = v.findViewById(R.id.setting_sc_item_layout);
        // Every row starts with this fragment as its listener. updateItemIcons runs later and
        // swaps in an InvalidItemClickListener for rows whose detection is off.
        ViewUtils.setOnClickListeners(this, peopleDetItemView, faceDetItemView, motionDetItemView, shelterItemView, lineCrossingItemView, regionalInvasionItemView, regionEnterItemView,
                regionExitItemView, hoveringItemView, crowdItemView, moveQuickItemView, carParkItemView, carDetectItemView,
                thingLeftTakeItemView, thingLeftItemView, thingTakeItemView, soundErrorItemView, lensBlurItemView, sceneChangeItemView);

        updateItemVisibility();
        refreshItemCheckedStates();
        updateItemIcons();
    }

    /**
     * In push mode a row shows when either bean reports push support. In alarm mode it shows when
     * linkageCapability supports a sound alarm or a light alarm for that type. It is only called
     * from initView, so the support check and the report below run once per created view.
     */
    private void updateItemVisibility() {
        if (isMsgPush) {
            // For example, if detectionInfo says people-detection push is unsupported but
            // linkageCapability supports its message push, the row still shows, because the two
            // flags are ORed.
            peopleDetItemView.setItemVisibility(detectionInfo.isSupportPeopleDetPush() || linkageCapability.isSupportPpdMsgPush());
            faceDetItemView.setItemVisibility(detectionInfo.isSupportFdPush() || linkageCapability.isSupportFdMsgPush());
            motionDetItemView.setItemVisibility(detectionInfo.isSupportMdPush() || linkageCapability.isSupportMdMsgPush());
            shelterItemView.setItemVisibility(detectionInfo.isSupportOdPush() || linkageCapability.isSupportOdMsgPush());
            lineCrossingItemView.setItemVisibility(detectionInfo.isSupportLcdPush() || linkageCapability.isSupportLcdMsgPush());
            regionalInvasionItemView.setItemVisibility(detectionInfo.isSupportIdPush() || linkageCapability.isSupportIdMsgPush());
            regionEnterItemView.setItemVisibility(detectionInfo.isSupportErPush() || linkageCapability.isSupportErMsgPush());
            regionExitItemView.setItemVisibility(detectionInfo.isSupportLrPush() || linkageCapability.isSupportLrMsgPush());
            hoveringItemView.setItemVisibility(detectionInfo.isSupportWdPush() || linkageCapability.isSupportWdMsgPush());
            crowdItemView.setItemVisibility(detectionInfo.isSupportPgPush() || linkageCapability.isSupportPgMsgPush());
            moveQuickItemView.setItemVisibility(detectionInfo.isSupportFmPush() || linkageCapability.isSupportFmMsgPush());
            carParkItemView.setItemVisibility(detectionInfo.isSupportPdPush() || linkageCapability.isSupportPdMsgPush());
            carDetectItemView.setItemVisibility(detectionInfo.isSupportCdPush() || linkageCapability.isSupportCdMsgPush());
            thingLeftTakeItemView.setItemVisibility(detectionInfo.isSupportTltPush() || linkageCapability.isSupportTltMsgPush());
            thingLeftItemView.setItemVisibility(detectionInfo.isSupportTlPush() || linkageCapability.isSupportTlMsgPush());
            thingTakeItemView.setItemVisibility(detectionInfo.isSupportTtPush() || linkageCapability.isSupportTtMsgPush());
            soundErrorItemView.setItemVisibility(detectionInfo.isSupportAePush() || linkageCapability.isSupportAeMsgPush());
            lensBlurItemView.setItemVisibility(detectionInfo.isSupportWfdPush() || linkageCapability.isSupportWfdMsgPush());
            sceneChangeItemView.setItemVisibility(detectionInfo.isSupportScPush() || linkageCapability.isSupportScMsgPush());
            // Report the current push state of every supported event type
            for (int type = 0; type <= 18; type++) {
                // Uses the same OR test as the row visibility above, so a type is reported only
                // when its row is visible. With both beans reporting no support for type 9, that
                // type is skipped.
                if (isDetectionSupported(type)) {
                    boolean isOn = isDetectionEnabled(type);
                    // The state comes from isDetectionEnabled, the same formula as the push-mode
                    // checked state. The last argument is false here and true in onAppEvent, after
                    // a change the device confirmed.
                    DeviceSettingReporter.reportNotificationSwitch(type, deviceBean.getCloudDeviceID(), channelId, deviceBean.getType(), isOn, false);
                }
            }
        } else {
            // Alarm mode reads only linkageCapability; detectionInfo plays no part in visibility
            // here.
            peopleDetItemView.setItemVisibility(linkageCapability.isSupportPpdSoundAlarm() || linkageCapability.isSupportPpdLightAlarm());
            faceDetItemView.setItemVisibility(linkageCapability.isSupportFdSoundAlarm() || linkageCapability.isSupportFdLightAlarm());
            motionDetItemView.setItemVisibility(linkageCapability.isSupportMdSoundAlarm() || linkageCapability.isSupportMdLightAlarm());
            shelterItemView.setItemVisibility(linkageCapability.isSupportOdSoundAlarm() || linkageCapability.isSupportOdLightAlarm());
            lineCrossingItemView.setItemVisibility(linkageCapability.isSupportLcdSoundAlarm() || linkageCapability.isSupportLcdLightAlarm());
            regionalInvasionItemView.setItemVisibility(linkageCapability.isSupportIdSoundAlarm() || linkageCapability.isSupportIdLightAlarm());
            regionEnterItemView.setItemVisibility(linkageCapability.isSupportErSoundAlarm() || linkageCapability.isSupportErLightAlarm());
            regionExitItemView.setItemVisibility(linkageCapability.isSupportLrSoundAlarm() || linkageCapability.isSupportLrLightAlarm());
            hoveringItemView.setItemVisibility(linkageCapability.isSupportWdSoundAlarm() || linkageCapability.isSupportWdLightAlarm());
            crowdItemView.setItemVisibility(linkageCapability.isSupportPgSoundAlarm() || linkageCapability.isSupportPgLightAlarm());
            moveQuickItemView.setItemVisibility(linkageCapability.isSupportFmSoundAlarm() || linkageCapability.isSupportFmLightAlarm());
            carParkItemView.setItemVisibility(linkageCapability.isSupportPdSoundAlarm() || linkageCapability.isSupportPdLightAlarm());
            carDetectItemView.setItemVisibility(linkageCapability.isSupportCdSoundAlarm() || linkageCapability.isSupportCdLightAlarm());
            thingLeftTakeItemView.setItemVisibility(linkageCapability.isSupportTltSoundAlarm() || linkageCapability.isSupportTltLightAlarm());
            thingLeftItemView.setItemVisibility(linkageCapability.isSupportTlSoundAlarm() || linkageCapability.isSupportTlLightAlarm());
            thingTakeItemView.setItemVisibility(linkageCapability.isSupportTtSoundAlarm() || linkageCapability.isSupportTtLightAlarm());
            soundErrorItemView.setItemVisibility(linkageCapability.isSupportAeSoundAlarm() || linkageCapability.isSupportAeLightAlarm());
            lensBlurItemView.setItemVisibility(linkageCapability.isSupportWfdSoundAlarm() || linkageCapability.isSupportWfdLightAlarm());
            sceneChangeItemView.setItemVisibility(linkageCapability.isSupportScSoundAlarm() || linkageCapability.isSupportScLightAlarm());
        }
    }

    /**
     * Push-mode check = (linkageCapability push enabled OR detectionInfo push on) AND detection
     * on. Alarm mode uses only linkageCapability's alarm-on flag. These values are derived, not
     * the request's own value, and they are refreshed only from reloaded beans.
     */
    private void refreshItemCheckedStates() {
        if (isMsgPush) {
            // Example: push enabled in linkageCapability but people detection off in detectionInfo
            // gives (true || x) && false = false, so the row shows unchecked.
            peopleDetItemView.setItemChecked((linkageCapability.isPpdMsgPushEnable() || detectionInfo.isPeopleDetPushOn()) && detectionInfo.isPeopleDetOn());
            faceDetItemView.setItemChecked((linkageCapability.isFdMsgPushEnable() || detectionInfo.isFdPushOn()) && detectionInfo.isFdOn());
            motionDetItemView.setItemChecked((linkageCapability.isMdMsgPushEnable() || detectionInfo.isMdPushOn()) && detectionInfo.isMdOn());
            shelterItemView.setItemChecked((linkageCapability.isOdMsgPushEnable() || detectionInfo.isOdPushOn()) && detectionInfo.isOdOn());
            lineCrossingItemView.setItemChecked((linkageCapability.isLcdMsgPushEnable() || detectionInfo.isLcdPushOn()) && detectionInfo.isLcdOn());
            regionalInvasionItemView.setItemChecked((linkageCapability.isIdMsgPushEnable() || detectionInfo.isIdPushOn()) && detectionInfo.isIdOn());
            regionEnterItemView.setItemChecked((linkageCapability.isErMsgPushEnable() || detectionInfo.isErPushOn()) && detectionInfo.isErOn());
            regionExitItemView.setItemChecked((linkageCapability.isLrMsgPushEnable() || detectionInfo.isLrPushOn()) && detectionInfo.isLrOn());
            hoveringItemView.setItemChecked((linkageCapability.isWdMsgPushEnable() || detectionInfo.isWdPushOn()) && detectionInfo.isWdOn());
            crowdItemView.setItemChecked((linkageCapability.isPgMsgPushEnable() || detectionInfo.isPgPushOn()) && detectionInfo.isPgOn());
            moveQuickItemView.setItemChecked((linkageCapability.isFmMsgPushEnable() || detectionInfo.isFmPushOn()) && detectionInfo.isFmOn());
            carParkItemView.setItemChecked((linkageCapability.isPdMsgPushEnable() || detectionInfo.isPdPushOn()) && detectionInfo.isPdOn());
            carDetectItemView.setItemChecked((linkageCapability.isCdMsgPushEnable() || detectionInfo.isCdPushOn()) && detectionInfo.isCdOn());
            thingLeftTakeItemView.setItemChecked((linkageCapability.isTltMsgPushEnable() || detectionInfo.isTltPushOn()) && detectionInfo.isTltOn());
            thingLeftItemView.setItemChecked((linkageCapability.isTlMsgPushEnable() || detectionInfo.isTlPushOn()) && detectionInfo.isTlOn());
            thingTakeItemView.setItemChecked((linkageCapability.isTtMsgPushEnable() || detectionInfo.isTtPushOn()) && detectionInfo.isTtOn());
            soundErrorItemView.setItemChecked((linkageCapability.isAeMsgPushEnable() || detectionInfo.isAePushOn()) && detectionInfo.isAeOn());
            lensBlurItemView.setItemChecked((linkageCapability.isWfdMsgPushEnable() || detectionInfo.isWfdPushOn()) && detectionInfo.isWfdOn());
            sceneChangeItemView.setItemChecked((linkageCapability.isScMsgPushEnable() || detectionInfo.isScPushOn()) && detectionInfo.isScOn());
        } else {
            // In alarm mode the detection-on flag does not gate the check mark. A row can show
            // checked while updateItemIcons greys it out.
            peopleDetItemView.setItemChecked(linkageCapability.isPpdAlarmOn());
            faceDetItemView.setItemChecked(linkageCapability.isFdAlarmOn());
            motionDetItemView.setItemChecked(linkageCapability.isMdAlarmOn());
            shelterItemView.setItemChecked(linkageCapability.isOdAlarmOn());
            lineCrossingItemView.setItemChecked(linkageCapability.isLcdAlarmOn());
            regionalInvasionItemView.setItemChecked(linkageCapability.isIdAlarmOn());
            regionEnterItemView.setItemChecked(linkageCapability.isErAlarmOn());
            regionExitItemView.setItemChecked(linkageCapability.isLrAlarmOn());
            hoveringItemView.setItemChecked(linkageCapability.isWdAlarmOn());
            crowdItemView.setItemChecked(linkageCapability.isPgAlarmOn());
            moveQuickItemView.setItemChecked(linkageCapability.isFmAlarmOn());
            carParkItemView.setItemChecked(linkageCapability.isPdAlarmOn());
            carDetectItemView.setItemChecked(linkageCapability.isCdAlarmOn());
            thingLeftTakeItemView.setItemChecked(linkageCapability.isTltAlarmOn());
            thingLeftItemView.setItemChecked(linkageCapability.isTlAlarmOn());
            thingTakeItemView.setItemChecked(linkageCapability.isTtAlarmOn());
            soundErrorItemView.setItemChecked(linkageCapability.isAeAlarmOn());
            lensBlurItemView.setItemChecked(linkageCapability.isWfdAlarmOn());
            sceneChangeItemView.setItemChecked(linkageCapability.isScAlarmOn());
        }
    }

    /**
     * type is one of the codes 0 to 18 listed above isDetectionSupported; enabled is the requested
     * new state. Only one request is tracked at a time, through requestId.
     */
    private void sendSetRequest(int type, boolean enabled) {
        if (isMsgPush) {
            // The returned id is stored so onAppEvent can match the reply. pendingType is set only
            // in this branch, because only push mode reports a notification switch after the
            // reply.
            requestId = appContext.devReqSetMsgPushEventTypeSwitch(deviceBean.getDeviceID(), enabled, type, listType, channelId);
            pendingType = type;
        } else {
            // The same enabled value fills both boolean parameters, so one tap sets both together.
            requestId = appContext.devReqSetSmartEventAlarmMode(deviceBean.getDeviceID(), type, enabled, enabled, listType, channelId);
        }
        // A positive id means the request is pending, and the loading view stays until an event
        // arrives. Zero or a negative value is passed straight to getErrorMessage as an error code
        // and shown as a toast, with no loading view.
        if (requestId > 0) {
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(requestId));
        }
    }

    /**
     * The loading view is dismissed before the id check, so any event delivered to this handler
     * clears it, matching or not.
     */
    private void onAppEvent(IPCAppEvent.AppEvent appEvent) {
        dismissLoading();
        if (appEvent.id == requestId) {
            // param0 is the result status, and any non-zero value counts as failure. The message
            // is looked up from param1, and the beans and rows are left as they were.
            if (appEvent.param0 != 0) {
                showToast(appContext.getErrorMessage(appEvent.param1));
            } else {
                // Both beans are fetched again so the redraw shows what the device now holds. The
                // value the click asked for is never written into the views directly.
                loadSettingData();
                refreshItemCheckedStates();
                // The state is read back from the reloaded beans rather than assumed from the
                // request, so the report reflects what the device now holds. An alarm toggle
                // switches no notification, so only message-push mode reports one.
                if (isMsgPush) {
                    boolean isOn = isDetectionEnabled(pendingType);
                    DeviceSettingReporter.reportNotificationSwitch(pendingType, deviceBean.getCloudDeviceID(), channelId, deviceBean.getType(), isOn, true);
                }
                // Runs after the reload because icons and click listeners follow detectionInfo's
                // detection-on flags, which the reload may have changed.
                updateItemIcons();
            }
        }
    }

    // Event type codes: 0 md, 1 od, 2 id, 3 ppd, 4 lcd, 5 er, 6 lr, 7 wd, 8 pg, 9 fm,
    // 10 pd, 11 tl, 12 tt, 13 tlt, 14 wfd, 15 sc, 16 ae, 17 fd, 18 cd
    private boolean isDetectionSupported(int type) {
        // Gives the same result, type by type, as the push-mode visibility test in
        // updateItemVisibility: true when either bean reports push support. Any code outside 0 to
        // 18 falls to default and returns false, so the report loop skips it.
        switch (type) {
            case 0:
                return detectionInfo.isSupportMdPush() || linkageCapability.isSupportMdMsgPush();
            case 1:
                return detectionInfo.isSupportOdPush() || linkageCapability.isSupportOdMsgPush();
            case 2:
                return detectionInfo.isSupportIdPush() || linkageCapability.isSupportIdMsgPush();
            case 3:
                return detectionInfo.isSupportPeopleDetPush() || linkageCapability.isSupportPpdMsgPush();
            case 4:
                return detectionInfo.isSupportLcdPush() || linkageCapability.isSupportLcdMsgPush();
            case 5:
                return detectionInfo.isSupportErPush() || linkageCapability.isSupportErMsgPush();
            case 6:
                return detectionInfo.isSupportLrPush() || linkageCapability.isSupportLrMsgPush();
            case 7:
                return detectionInfo.isSupportWdPush() || linkageCapability.isSupportWdMsgPush();
            case 8:
                return detectionInfo.isSupportPgPush() || linkageCapability.isSupportPgMsgPush();
            case 9:
                return detectionInfo.isSupportFmPush() || linkageCapability.isSupportFmMsgPush();
            case 10:
                return detectionInfo.isSupportPdPush() || linkageCapability.isSupportPdMsgPush();
            case 11:
                return detectionInfo.isSupportTlPush() || linkageCapability.isSupportTlMsgPush();
            case 12:
                return detectionInfo.isSupportTtPush() || linkageCapability.isSupportTtMsgPush();
            case 13:
                return detectionInfo.isSupportTltPush() || linkageCapability.isSupportTltMsgPush();
            case 14:
                return detectionInfo.isSupportWfdPush() || linkageCapability.isSupportWfdMsgPush();
            case 15:
                return detectionInfo.isSupportScPush() || linkageCapability.isSupportScMsgPush();
            case 16:
                return detectionInfo.isSupportAePush() || linkageCapability.isSupportAeMsgPush();
            case 17:
                return detectionInfo.isSupportFdPush() || linkageCapability.isSupportFdMsgPush();
            case 18:
                return detectionInfo.isSupportCdPush() || linkageCapability.isSupportCdMsgPush();
            default:
                return false;
        }
    }

    private boolean isDetectionEnabled(int type) {
        // Gives the same formula as refreshItemCheckedStates uses in push mode. Example: type 17
        // with isFdMsgPushEnable false, isFdPushOn true and isFdOn true gives (false || true) &&
        // true = true. It covers push state only; alarm flags are never read here.
        switch (type) {
            case 0:
                return (linkageCapability.isMdMsgPushEnable() || detectionInfo.isMdPushOn()) && detectionInfo.isMdOn();
            case 1:
                return (linkageCapability.isOdMsgPushEnable() || detectionInfo.isOdPushOn()) && detectionInfo.isOdOn();
            case 2:
                return (linkageCapability.isIdMsgPushEnable() || detectionInfo.isIdPushOn()) && detectionInfo.isIdOn();
            case 3:
                return (linkageCapability.isPpdMsgPushEnable() || detectionInfo.isPeopleDetPushOn()) && detectionInfo.isPeopleDetOn();
            case 4:
                return (linkageCapability.isLcdMsgPushEnable() || detectionInfo.isLcdPushOn()) && detectionInfo.isLcdOn();
            case 5:
                return (linkageCapability.isErMsgPushEnable() || detectionInfo.isErPushOn()) && detectionInfo.isErOn();
            case 6:
                return (linkageCapability.isLrMsgPushEnable() || detectionInfo.isLrPushOn()) && detectionInfo.isLrOn();
            case 7:
                return (linkageCapability.isWdMsgPushEnable() || detectionInfo.isWdPushOn()) && detectionInfo.isWdOn();
            case 8:
                return (linkageCapability.isPgMsgPushEnable() || detectionInfo.isPgPushOn()) && detectionInfo.isPgOn();
            case 9:
                return (linkageCapability.isFmMsgPushEnable() || detectionInfo.isFmPushOn()) && detectionInfo.isFmOn();
            case 10:
                return (linkageCapability.isPdMsgPushEnable() || detectionInfo.isPdPushOn()) && detectionInfo.isPdOn();
            case 11:
                return (linkageCapability.isTlMsgPushEnable() || detectionInfo.isTlPushOn()) && detectionInfo.isTlOn();
            case 12:
                return (linkageCapability.isTtMsgPushEnable() || detectionInfo.isTtPushOn()) && detectionInfo.isTtOn();
            case 13:
                return (linkageCapability.isTltMsgPushEnable() || detectionInfo.isTltPushOn()) && detectionInfo.isTltOn();
            case 14:
                return (linkageCapability.isWfdMsgPushEnable() || detectionInfo.isWfdPushOn()) && detectionInfo.isWfdOn();
            case 15:
                return (linkageCapability.isScMsgPushEnable() || detectionInfo.isScPushOn()) && detectionInfo.isScOn();
            case 16:
                return (linkageCapability.isAeMsgPushEnable() || detectionInfo.isAePushOn()) && detectionInfo.isAeOn();
            case 17:
                return (linkageCapability.isFdMsgPushEnable() || detectionInfo.isFdPushOn()) && detectionInfo.isFdOn();
            case 18:
                return (linkageCapability.isCdMsgPushEnable() || detectionInfo.isCdPushOn()) && detectionInfo.isCdOn();
            default:
                return false;
        }
    }

    /**
     * Both beans are fetched in both modes: the row icons read detectionInfo in alarm mode too.
     */
    private void loadSettingData() {
        // Each loader overwrites its field with a fresh result from appContext. Both run on
        // creation and after every successful reply.
        loadDetectionInfo();
        loadLinkageCapability();
    }

    private void loadDetectionInfo() {
        // The device id, listType and channelId select which settings are fetched; channelId comes
        // from the base class.
        detectionInfo = appContext.devGetDetectionInfo(deviceBean.getDeviceID(), listType, channelId);
    }

    private void loadLinkageCapability() {
        linkageCapability = appContext.devGetLinkageCapabilityBean(deviceBean.getDeviceID(), listType, channelId);
    }

    /**
     * Depends only on detectionInfo's detection-on flags, in both modes. An on row gets the normal
     * icon, darker text and this fragment as listener. An off row gets the "_off" icon, a lighter
     * colour and a warning listener. The listener is rebound on each call, so a row whose
     * detection turns on after a reload can send requests again.
     */
    private void updateItemIcons() {
        // Example: with people detection off, a click on this row opens the invalid-function
        // dialog and no request is sent, even in alarm mode.
        if (detectionInfo.isPeopleDetOn()) {
            bindEnabledItem(peopleDetItemView, R.drawable.ic_small_detection_type_people);
        } else {
            bindDisabledItem(peopleDetItemView, R.drawable.ic_small_detection_type_people_off);
        }
        if (detectionInfo.isFdOn()) {
            bindEnabledItem(faceDetItemView, R.drawable.face_detect);
        } else {
            bindDisabledItem(faceDetItemView, R.drawable.face_detect_off);
        }
        if (detectionInfo.isMdOn()) {
            bindEnabledItem(motionDetItemView, R.drawable.ic_small_detection_type_motion_quick);
        } else {
            bindDisabledItem(motionDetItemView, R.drawable.ic_small_detection_type_motion_quick_off);
        }
        if (detectionInfo.isOdOn()) {
            bindEnabledItem(shelterItemView, R.drawable.ic_small_detection_type_shelter);
        } else {
            bindDisabledItem(shelterItemView, R.drawable.ic_small_detection_type_shelter_off);
        }
        if (detectionInfo.isLcdOn()) {
            bindEnabledItem(lineCrossingItemView, R.drawable.ic_small_detection_type_line_crossing);
        } else {
            bindDisabledItem(lineCrossingItemView, R.drawable.ic_small_detection_type_line_crossing_off);
        }
        if (detectionInfo.isIdOn()) {
            bindEnabledItem(regionalInvasionItemView, R.drawable.ic_small_detection_type_regional_invasion);
        } else {
            bindDisabledItem(regionalInvasionItemView, R.drawable.ic_small_detection_type_regional_invasion_off);
        }
        if (detectionInfo.isErOn()) {
            bindEnabledItem(regionEnterItemView, R.drawable.ic_small_detection_type_region_enter);
        } else {
            bindDisabledItem(regionEnterItemView, R.drawable.ic_small_detection_type_region_enter_off);
        }
        if (detectionInfo.isLrOn()) {
            bindEnabledItem(regionExitItemView, R.drawable.ic_small_detection_type_region_exit);
        } else {
            bindDisabledItem(regionExitItemView, R.drawable.ic_small_detection_type_region_exit_off);
        }
        if (detectionInfo.isWdOn()) {
            bindEnabledItem(hoveringItemView, R.drawable.ic_small_detection_type_human_hovering);
        } else {
            bindDisabledItem(hoveringItemView, R.drawable.ic_small_detection_type_human_hovering_off);
        }
        if (detectionInfo.isPgOn()) {
            bindEnabledItem(crowdItemView, R.drawable.human_crowd);
        } else {
            bindDisabledItem(crowdItemView, R.drawable.human_crowd_off);
        }
        if (detectionInfo.isFmOn()) {
            bindEnabledItem(moveQuickItemView, R.drawable.move_quick);
        } else {
            bindDisabledItem(moveQuickItemView, R.drawable.move_quick_off);
        }
        if (detectionInfo.isPdOn()) {
            bindEnabledItem(carParkItemView, R.drawable.car_park);
        } else {
            bindDisabledItem(carParkItemView, R.drawable.car_park_off);
        }
        if (detectionInfo.isCdOn()) {
            bindEnabledItem(carDetectItemView, R.drawable.ic_small_detection_type_car_detect);
        } else {
            bindDisabledItem(carDetectItemView, R.drawable.ic_small_detection_type_car_detect_off);
        }
        if (detectionInfo.isTltOn()) {
            bindEnabledItem(thingLeftTakeItemView, R.drawable.ic_small_detection_type_thing_lefttake);
        } else {
            bindDisabledItem(thingLeftTakeItemView, R.drawable.ic_small_detection_type_thing_lefttake_off);
        }
        if (detectionInfo.isTlOn()) {
            bindEnabledItem(thingLeftItemView, R.drawable.ic_small_detection_type_thing_left);
        } else {
            bindDisabledItem(thingLeftItemView, R.drawable.ic_small_detection_type_thing_left_off);
        }
        if (detectionInfo.isTtOn()) {
            bindEnabledItem(thingTakeItemView, R.drawable.ic_small_detection_type_thing_take);
        } else {
            bindDisabledItem(thingTakeItemView, R.drawable.ic_small_detection_type_thing_take_off);
        }
        if (detectionInfo.isAeOn()) {
            bindEnabledItem(soundErrorItemView, R.drawable.ic_small_detection_type_sounderror);
        } else {
            bindDisabledItem(soundErrorItemView, R.drawable.ic_small_detection_type_sounderror_off);
        }
        if (detectionInfo.isWfdOn()) {
            bindEnabledItem(lensBlurItemView, R.drawable.lens_blur);
        } else {
            bindDisabledItem(lensBlurItemView, R.drawable.lens_blur_off);
        }
        if (detectionInfo.isScOn()) {
            bindEnabledItem(sceneChangeItemView, R.drawable.ic_small_detection_type_scene_change);
        } else {
            bindDisabledItem(sceneChangeItemView, R.drawable.ic_small_detection_type_scene_change_off);
        }
    }

    /**
     * Uses the black_40 colour and passes false as the third flag. The row text is read now and
     * stored in the listener, so the dialog uses the label as it stood when the row was bound.
     */
    private void bindDisabledItem(SettingEventChooseItemView itemView, int iconRes) {
        itemView.setStartIconAndColor(iconRes, ContextCompat.getColor(getContext(), R.color.black_40), false);
        itemView.setOnClickListener(new InvalidItemClickListener(itemView.getItemTextValue()));
    }

    /**
     * Uses the black_80 colour and passes true as the third flag. It puts this fragment back as
     * the listener, undoing any earlier bindDisabledItem.
     */
    private void bindEnabledItem(SettingEventChooseItemView itemView, int iconRes) {
        itemView.setStartIconAndColor(iconRes, ContextCompat.getColor(getContext(), R.color.black_80), true);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onViewInit() {
        // The toolbar title is set through the base class's setupToolbar in its onViewInit hook.
        setupToolbar(getString(R.string.setting_alarm_trigger_event));
    }

    @Override
    public void onClick(View view) {
        // Each case sends its type code and the negation of one stored flag. In push mode that
        // flag is linkageCapability's push-enable flag when the device supports linkage
        // capability, otherwise detectionInfo's push-on flag; alarm mode uses linkageCapability's
        // alarm-on flag. The flag can differ from the displayed check, which ORs both sources and
        // ANDs detection-on.
        switch (view.getId()) {
            case R.id.setting_ppd_item_layout:
                sendSetRequest(3, !(isMsgPush ? (deviceBean.isSupportLinkageCapability() ? linkageCapability.isPpdMsgPushEnable() : detectionInfo.isPeopleDetPushOn()) : linkageCapability.isPpdAlarmOn()));
                break;
            case R.id.setting_fd_item_layout:
                sendSetRequest(17, !(isMsgPush ? (deviceBean.isSupportLinkageCapability() ? linkageCapability.isFdMsgPushEnable() : detectionInfo.isFdPushOn()) : linkageCapability.isFdAlarmOn()));
                break;
            case R.id.setting_md_item_layout:
                // Example: a linkage-capable device with isMdMsgPushEnable false sends type 0 with
                // enabled true, whatever detectionInfo.isMdPushOn holds.
                sendSetRequest(0, !(isMsgPush ? (deviceBean.isSupportLinkageCapability() ? linkageCapability.isMdMsgPushEnable() : detectionInfo.isMdPushOn()) : linkageCapability.isMdAlarmOn()));
                break;
            case R.id.setting_od_item_layout:
                sendSetRequest(1, !(isMsgPush ? (deviceBean.isSupportLinkageCapability() ? linkageCapability.isOdMsgPushEnable() : detectionInfo.isOdPushOn()) : linkageCapability.isOdAlarmOn()));
                break;
            case R.id.setting_lcd_item_layout:
                sendSetRequest(4, !(isMsgPush ? (deviceBean.isSupportLinkageCapability() ? linkageCapability.isLcdMsgPushEnable() : detectionInfo.isLcdPushOn()) : linkageCapability.isLcdAlarmOn()));
                break;
            case R.id.setting_id_item_layout:
                sendSetRequest(2, !(isMsgPush ? (deviceBean.isSupportLinkageCapability() ? linkageCapability.isIdMsgPushEnable() : detectionInfo.isIdPushOn()) : linkageCapability.isIdAlarmOn()));
                break;
            case R.id.setting_er_item_layout:
                sendSetRequest(5, !(isMsgPush ? (deviceBean.isSupportLinkageCapability() ? linkageCapability.isErMsgPushEnable() : detectionInfo.isErPushOn()) : linkageCapability.isErAlarmOn()));
                break;
            case R.id.setting_lr_item_layout:
                sendSetRequest(6, !(isMsgPush ? (deviceBean.isSupportLinkageCapability() ? linkageCapability.isLrMsgPushEnable() : detectionInfo.isLrPushOn()) : linkageCapability.isLrAlarmOn()));
                break;
            case R.id.setting_wd_item_layout:
                sendSetRequest(7, !(isMsgPush ? (deviceBean.isSupportLinkageCapability() ? linkageCapability.isWdMsgPushEnable() : detectionInfo.isWdPushOn()) : linkageCapability.isWdAlarmOn()));
                break;
            case R.id.setting_pg_item_layout:
                sendSetRequest(8, !(isMsgPush ? (deviceBean.isSupportLinkageCapability() ? linkageCapability.isPgMsgPushEnable() : detectionInfo.isPgPushOn()) : linkageCapability.isPgAlarmOn()));
                break;
            case R.id.setting_fm_item_layout:
                sendSetRequest(9, !(isMsgPush ? (deviceBean.isSupportLinkageCapability() ? linkageCapability.isFmMsgPushEnable() : detectionInfo.isFmPushOn()) : linkageCapability.isFmAlarmOn()));
                break;
            case R.id.setting_pd_item_layout:
                sendSetRequest(10, !(isMsgPush ? (deviceBean.isSupportLinkageCapability() ? linkageCapability.isPdMsgPushEnable() : detectionInfo.isPdPushOn()) : linkageCapability.isPdAlarmOn()));
                break;
            case R.id.setting_cd_item_layout:
                sendSetRequest(18, !(isMsgPush ? (deviceBean.isSupportLinkageCapability() ? linkageCapability.isCdMsgPushEnable() : detectionInfo.isCdPushOn()) : linkageCapability.isCdAlarmOn()));
                break;
            case R.id.setting_tlt_item_layout:
                sendSetRequest(13, !(isMsgPush ? (deviceBean.isSupportLinkageCapability() ? linkageCapability.isTltMsgPushEnable() : detectionInfo.isTltPushOn()) : linkageCapability.isTltAlarmOn()));
                break;
            case R.id.setting_tl_item_layout:
                sendSetRequest(11, !(isMsgPush ? (deviceBean.isSupportLinkageCapability() ? linkageCapability.isTlMsgPushEnable() : detectionInfo.isTlPushOn()) : linkageCapability.isTlAlarmOn()));
                break;
            case R.id.setting_tt_item_layout:
                sendSetRequest(12, !(isMsgPush ? (deviceBean.isSupportLinkageCapability() ? linkageCapability.isTtMsgPushEnable() : detectionInfo.isTtPushOn()) : linkageCapability.isTtAlarmOn()));
                break;
            case R.id.setting_ae_item_layout:
                sendSetRequest(16, !(isMsgPush ? (deviceBean.isSupportLinkageCapability() ? linkageCapability.isAeMsgPushEnable() : detectionInfo.isAePushOn()) : linkageCapability.isAeAlarmOn()));
                break;
            case R.id.setting_wfd_item_layout:
                sendSetRequest(14, !(isMsgPush ? (deviceBean.isSupportLinkageCapability() ? linkageCapability.isWfdMsgPushEnable() : detectionInfo.isWfdPushOn()) : linkageCapability.isWfdAlarmOn()));
                break;
            case R.id.setting_sc_item_layout:
                sendSetRequest(15, !(isMsgPush ? (deviceBean.isSupportLinkageCapability() ? linkageCapability.isScMsgPushEnable() : detectionInfo.isScPushOn()) : linkageCapability.isScAlarmOn()));
                break;
            // Any other view id sends nothing.
            default:
                break;
        }
    }

    /**
     * The value behind messageResId becomes the positive button text and btnTextResId the negative
     * button text. A 0 id gives null text for that button. The tag is the current time in
     * milliseconds as a string. The dialog is returned so a caller can dismiss it.
     */
    public DialogFragment showUniversalDialog(String titleText, @StringRes int messageResId, @StringRes int btnTextResId, UniversalDialog.PositiveClickListener positiveClickListener, UniversalDialog.NegativeClickListener negativeClickListener, boolean cancelable) {
        DialogFragment universalDialog = UniversalDialog.newBuilder().setTitle(titleText).setPositiveText(messageResId == 0 ? null : getString(messageResId))
                .setPositiveListener(positiveClickListener)
                .setNegativeText(btnTextResId == 0 ? null : getString(btnTextResId))
                .setNegativeListener(negativeClickListener).build();
        // With cancelable false, DialogFragment ignores back presses and outside touches, so only
        // a button can close it.
        universalDialog.setCancelable(cancelable);
        universalDialog.show(getFragmentManager(), String.valueOf(System.currentTimeMillis()));
        return universalDialog;
    }


    /**
     * Bound to rows whose detection is off. It carries the row's label for the warning text.
     */
    private class InvalidItemClickListener implements View.OnClickListener {
        private final CharSequence text;

        public InvalidItemClickListener(CharSequence text) {
            // A null label becomes an empty string, so the format argument below is never null.
            if (text == null) {
                text = "";
            }
            this.text = text;
        }

        @Override
        public void onClick(View v) {
            // The label is formatted into the warning string, which becomes the dialog title.
            // R.string.common_confirm is the positive text, 0 gives no negative button, there are
            // no listeners and the dialog is not cancelable.
            String warnStr = getString(R.string.setting_alarm_function_invalid, text);
            showUniversalDialog(warnStr, R.string.common_confirm, 0, null, null, false);
        }
    }
}
