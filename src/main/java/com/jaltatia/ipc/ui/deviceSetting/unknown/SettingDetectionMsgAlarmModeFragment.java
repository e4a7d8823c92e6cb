/*
 * Lets the user pick one of four alarm modes (none, sound, light, or sound and light) for the
 * detection type passed in the fragment arguments. onCreateView must run initData before initView,
 * because initView and refreshItemStates read detectionType, linkageCapability and, for type 100,
 * faceComparisonGroupInfo. A click on an item sends a set request through appContext and keeps the
 * returned request id. The registered event handler matches later events against those ids,
 * re-reads the device state from appContext and moves the check icon, so the visible selection
 * changes only after the device reports success.
 */
package com.jaltatia.ipc.ui.deviceSetting.unknown;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jaltatia.ipc.bean.FaceComparisonGroupInfo;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.LinkageCapabilityBean;
import com.jaltatia.ipc.foundation.ViewUtils;
import com.jaltatia.ipc.ui.deviceSetting.base.BaseModifyDeviceSettingInfoFragment;
import com.jaltatia.ipc.ui.deviceSetting.base.DeviceSettingModifyActivity;
import com.jaltatia.ipc.ui.deviceSetting.view.SettingItemView;
import com.jaltatia.vigi.R;

public class SettingDetectionMsgAlarmModeFragment extends BaseModifyDeviceSettingInfoFragment implements SettingItemView.OnSettingItemClickListener {

    public static final String TAG = "SettingDetectionMsgAlarmModeFragment";

    /**
     * Exactly one of these four items shows its right check icon after each refreshItemStates
     * call; the noAlarmItem's visibility is never changed, while the other three can be hidden
     * when the device lacks support.
     */
    private SettingItemView noAlarmItem;
    private SettingItemView soundAlarmItem;
    private SettingItemView lightAlarmItem;
    private SettingItemView soundAndLightAlarmItem;

    /**
     * Hold the value returned by the most recent request of each kind; handleAppEvent compares
     * incoming event ids against them. The value is stored even when it is not positive, in which
     * case it is the error code that was shown in a toast.
     */
    private int setAlarmModeRequestId;
    private int faceComparisonRequestId;

    /**
     * Read from the "setting_detection_type" argument, defaulting to -1. No branch in this class
     * matches -1, so then all four items stay visible, the "none" item is checked and the hint
     * falls back to the md string.
     */
    private int detectionType;
    /**
     * Source of both the per-type support flags (which items are shown) and the per-type enabled
     * flags (which item is checked); replaced with a fresh copy from appContext after each
     * successful mode change.
     */
    private LinkageCapabilityBean linkageCapability;
    /**
     * Loaded only when detectionType is 100 and otherwise left null. It is read only on paths that
     * first check for type 100: refreshItemStates, and setFaceComparisonGroupConfig, which
     * setAlarmMode reaches only for that type.
     */
    private FaceComparisonGroupInfo faceComparisonGroupInfo;

    /**
     * Kept in a field so that the same instance passed to registerEventListener in onCreateView is
     * the one removed in onDestroyView.
     */
    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            handleAppEvent(event);
        }
    };

    /**
     * Puts the warning-mode title on the host activity's title bar and makes the back image finish
     * the whole activity rather than popping this fragment.
     */
    @Override
    protected void onViewInit() {
        titleBar = activity.getTitleBar();
        titleBar.setCenterTitle(getString(R.string.setting_ipc_warning_mode));
        titleBar.setLeftImage(R.drawable.titlebar_back_light, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    /**
     * Order matters here: initData fills the fields that initView reads, and the event listener is
     * registered only after the item views exist, since handleAppEvent calls refreshItemStates,
     * which touches them.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_setting_detection_msg_alarm_mode, container, false);
        initData();
        initView(view);
        appContext.registerEventListener(appEventHandler);
        return view;
    }

    /**
     * Removing the listener here stops request results that arrive after the view is gone from
     * reaching refreshItemStates and the destroyed item views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        appContext.unregisterEventListener(appEventHandler);
    }

    /**
     * Fills the shared fields from the host activity and the arguments. channelId is used as
     * already set, since it is not assigned here.
     */
    private void initData() {
        activity = (DeviceSettingModifyActivity) getActivity();
        deviceBean = activity.getDeviceBean();
        listType = activity.getListType();
        Bundle data = getArguments();
        detectionType = data.getInt("setting_detection_type", -1);
        linkageCapability = appContext.devGetLinkageCapabilityBean(deviceBean.getDeviceID(), listType, channelId);
        // For face comparison (type 100) the current mode's group info is fetched as well, using
        // the device's white-mode flag to choose which group is read; the linkage bean is still
        // loaded for its Fc support flags.
        if (detectionType == 100) {
            faceComparisonGroupInfo = appContext.devGetFaceComparisonCurrentModeGroupInfo(deviceBean.getDeviceID(), listType, deviceBean.isFaceComparisonWhiteMode());
        }
    }

    /**
     * Binds the hint and the four items, marks the current mode, then hides options the device
     * cannot perform for this detection type.
     */
    private void initView(View view) {
        TextView hintTv = view.findViewById(R.id.setting_detection_alarm_mode_hint_tv);
        setHintText(hintTv, detectionType);

        noAlarmItem = view.findViewById(R.id.setting_msg_alarm_mode_none_item);
        soundAlarmItem = view.findViewById(R.id.setting_msg_alarm_mode_sound_item);
        lightAlarmItem = view.findViewById(R.id.setting_msg_alarm_mode_light_item);
        soundAndLightAlarmItem = view.findViewById(R.id.setting_msg_alarm_mode_both_item);

        // Every item starts with its check icon visible; the refreshItemStates call below then
        // hides all but one, so it must run after these four set-up lines.
        noAlarmItem.setOnSettingItemClickListener(this).setLeftIconRes(R.drawable.warning_mode_none).setRightDynamicIconVisible(true).setRightDynamicIcon(R.drawable.devicelist_grouplist_check);
        soundAlarmItem.setOnSettingItemClickListener(this).setLeftIconRes(R.drawable.warning_mode_sound).setRightDynamicIconVisible(true).setRightDynamicIcon(R.drawable.devicelist_grouplist_check);
        lightAlarmItem.setOnSettingItemClickListener(this).setLeftIconRes(R.drawable.warning_mode_light).setRightDynamicIconVisible(true).setRightDynamicIcon(R.drawable.devicelist_grouplist_check);
        soundAndLightAlarmItem.setOnSettingItemClickListener(this).setLeftIconRes(R.drawable.warning_mode_sound_and_light)
                .setRightDynamicIconVisible(true).setRightDynamicIcon(R.drawable.devicelist_grouplist_check);

        // Marking the current mode does not depend on visibility, so it is safe to do before the
        // visibility branches below.
        refreshItemStates();
        // Each branch reads the sound and light support flags for its own detection type. The
        // combined item is shown only when both are supported: for example, type 3 with Ppd sound
        // supported and Ppd light not gives sound visible, light gone and sound-and-light gone.
        // Types with no branch leave all four items visible.
        if (detectionType == 0) {
            soundAlarmItem.setVisibility(linkageCapability.isSupportMdSoundAlarm() ? View.VISIBLE : View.GONE);
            lightAlarmItem.setVisibility(linkageCapability.isSupportMdLightAlarm() ? View.VISIBLE : View.GONE);
            soundAndLightAlarmItem.setVisibility(linkageCapability.isSupportMdSoundAlarm() && linkageCapability.isSupportMdLightAlarm()
                    ? View.VISIBLE : View.GONE);
        } else if (detectionType == 2) {
            soundAlarmItem.setVisibility(linkageCapability.isSupportIdSoundAlarm() ? View.VISIBLE : View.GONE);
            lightAlarmItem.setVisibility(linkageCapability.isSupportIdLightAlarm() ? View.VISIBLE : View.GONE);
            soundAndLightAlarmItem.setVisibility(linkageCapability.isSupportIdSoundAlarm() && linkageCapability.isSupportIdLightAlarm()
                    ? View.VISIBLE : View.GONE);
        } else if (detectionType == 3) {
            soundAlarmItem.setVisibility(linkageCapability.isSupportPpdSoundAlarm() ? View.VISIBLE : View.GONE);
            lightAlarmItem.setVisibility(linkageCapability.isSupportPpdLightAlarm() ? View.VISIBLE : View.GONE);
            soundAndLightAlarmItem.setVisibility(linkageCapability.isSupportPpdSoundAlarm() && linkageCapability.isSupportPpdLightAlarm()
                    ? View.VISIBLE : View.GONE);
        } else if (detectionType == 4) {
            soundAlarmItem.setVisibility(linkageCapability.isSupportLcdSoundAlarm() ? View.VISIBLE : View.GONE);
            lightAlarmItem.setVisibility(linkageCapability.isSupportLcdLightAlarm() ? View.VISIBLE : View.GONE);
            soundAndLightAlarmItem.setVisibility(linkageCapability.isSupportLcdSoundAlarm() && linkageCapability.isSupportLcdLightAlarm()
                    ? View.VISIBLE : View.GONE);
        } else if (detectionType == 17) {
            soundAlarmItem.setVisibility(linkageCapability.isSupportFdSoundAlarm() ? View.VISIBLE : View.GONE);
            lightAlarmItem.setVisibility(linkageCapability.isSupportFdLightAlarm() ? View.VISIBLE : View.GONE);
            soundAndLightAlarmItem.setVisibility(linkageCapability.isSupportFdSoundAlarm() && linkageCapability.isSupportFdLightAlarm()
                    ? View.VISIBLE : View.GONE);
        } else if (detectionType == 1) {
            soundAlarmItem.setVisibility(linkageCapability.isSupportOdSoundAlarm() ? View.VISIBLE : View.GONE);
            lightAlarmItem.setVisibility(linkageCapability.isSupportOdLightAlarm() ? View.VISIBLE : View.GONE);
            soundAndLightAlarmItem.setVisibility(linkageCapability.isSupportOdSoundAlarm() && linkageCapability.isSupportOdLightAlarm()
                    ? View.VISIBLE : View.GONE);
        } else if (detectionType == 5) {
            soundAlarmItem.setVisibility(linkageCapability.isSupportErSoundAlarm() ? View.VISIBLE : View.GONE);
            lightAlarmItem.setVisibility(linkageCapability.isSupportErLightAlarm() ? View.VISIBLE : View.GONE);
            soundAndLightAlarmItem.setVisibility(linkageCapability.isSupportErSoundAlarm() && linkageCapability.isSupportErLightAlarm()
                    ? View.VISIBLE : View.GONE);
        } else if (detectionType == 6) {
            soundAlarmItem.setVisibility(linkageCapability.isSupportLrSoundAlarm() ? View.VISIBLE : View.GONE);
            lightAlarmItem.setVisibility(linkageCapability.isSupportLrLightAlarm() ? View.VISIBLE : View.GONE);
            soundAndLightAlarmItem.setVisibility(linkageCapability.isSupportLrSoundAlarm() && linkageCapability.isSupportLrLightAlarm()
                    ? View.VISIBLE : View.GONE);
        } else if (detectionType == 7) {
            soundAlarmItem.setVisibility(linkageCapability.isSupportWdSoundAlarm() ? View.VISIBLE : View.GONE);
            lightAlarmItem.setVisibility(linkageCapability.isSupportWdLightAlarm() ? View.VISIBLE : View.GONE);
            soundAndLightAlarmItem.setVisibility(linkageCapability.isSupportWdSoundAlarm() && linkageCapability.isSupportWdLightAlarm()
                    ? View.VISIBLE : View.GONE);
        } else if (detectionType == 8) {
            soundAlarmItem.setVisibility(linkageCapability.isSupportPgSoundAlarm() ? View.VISIBLE : View.GONE);
            lightAlarmItem.setVisibility(linkageCapability.isSupportPgLightAlarm() ? View.VISIBLE : View.GONE);
            soundAndLightAlarmItem.setVisibility(linkageCapability.isSupportPgSoundAlarm() && linkageCapability.isSupportPgLightAlarm()
                    ? View.VISIBLE : View.GONE);
        } else if (detectionType == 9) {
            soundAlarmItem.setVisibility(linkageCapability.isSupportFmSoundAlarm() ? View.VISIBLE : View.GONE);
            lightAlarmItem.setVisibility(linkageCapability.isSupportFmLightAlarm() ? View.VISIBLE : View.GONE);
            soundAndLightAlarmItem.setVisibility(linkageCapability.isSupportFmSoundAlarm() && linkageCapability.isSupportFmLightAlarm()
                    ? View.VISIBLE : View.GONE);
        } else if (detectionType == 10) {
            soundAlarmItem.setVisibility(linkageCapability.isSupportPdSoundAlarm() ? View.VISIBLE : View.GONE);
            lightAlarmItem.setVisibility(linkageCapability.isSupportPdLightAlarm() ? View.VISIBLE : View.GONE);
            soundAndLightAlarmItem.setVisibility(linkageCapability.isSupportPdSoundAlarm() && linkageCapability.isSupportPdLightAlarm()
                    ? View.VISIBLE : View.GONE);
        } else if (detectionType == 18) {
            soundAlarmItem.setVisibility(linkageCapability.isSupportCdSoundAlarm() ? View.VISIBLE : View.GONE);
            lightAlarmItem.setVisibility(linkageCapability.isSupportCdLightAlarm() ? View.VISIBLE : View.GONE);
            soundAndLightAlarmItem.setVisibility(linkageCapability.isSupportCdSoundAlarm() && linkageCapability.isSupportCdLightAlarm()
                    ? View.VISIBLE : View.GONE);
        } else if (detectionType == 13) {
            soundAlarmItem.setVisibility(linkageCapability.isSupportTltSoundAlarm() ? View.VISIBLE : View.GONE);
            lightAlarmItem.setVisibility(linkageCapability.isSupportTltLightAlarm() ? View.VISIBLE : View.GONE);
            soundAndLightAlarmItem.setVisibility(linkageCapability.isSupportTltSoundAlarm() && linkageCapability.isSupportTltLightAlarm()
                    ? View.VISIBLE : View.GONE);
        } else if (detectionType == 11) {
            soundAlarmItem.setVisibility(linkageCapability.isSupportTlSoundAlarm() ? View.VISIBLE : View.GONE);
            lightAlarmItem.setVisibility(linkageCapability.isSupportTlLightAlarm() ? View.VISIBLE : View.GONE);
            soundAndLightAlarmItem.setVisibility(linkageCapability.isSupportTlSoundAlarm() && linkageCapability.isSupportTlLightAlarm()
                    ? View.VISIBLE : View.GONE);
        } else if (detectionType == 12) {
            soundAlarmItem.setVisibility(linkageCapability.isSupportTtSoundAlarm() ? View.VISIBLE : View.GONE);
            lightAlarmItem.setVisibility(linkageCapability.isSupportTtLightAlarm() ? View.VISIBLE : View.GONE);
            soundAndLightAlarmItem.setVisibility(linkageCapability.isSupportTtSoundAlarm() && linkageCapability.isSupportTtLightAlarm()
                    ? View.VISIBLE : View.GONE);
        } else if (detectionType == 16) {
            soundAlarmItem.setVisibility(linkageCapability.isSupportAeSoundAlarm() ? View.VISIBLE : View.GONE);
            lightAlarmItem.setVisibility(linkageCapability.isSupportAeLightAlarm() ? View.VISIBLE : View.GONE);
            soundAndLightAlarmItem.setVisibility(linkageCapability.isSupportAeSoundAlarm() && linkageCapability.isSupportAeLightAlarm()
                    ? View.VISIBLE : View.GONE);
        } else if (detectionType == 14) {
            soundAlarmItem.setVisibility(linkageCapability.isSupportWfdSoundAlarm() ? View.VISIBLE : View.GONE);
            lightAlarmItem.setVisibility(linkageCapability.isSupportWfdLightAlarm() ? View.VISIBLE : View.GONE);
            soundAndLightAlarmItem.setVisibility(linkageCapability.isSupportWfdSoundAlarm() && linkageCapability.isSupportWfdLightAlarm()
                    ? View.VISIBLE : View.GONE);
        } else if (detectionType == 15) {
            soundAlarmItem.setVisibility(linkageCapability.isSupportScSoundAlarm() ? View.VISIBLE : View.GONE);
            lightAlarmItem.setVisibility(linkageCapability.isSupportScLightAlarm() ? View.VISIBLE : View.GONE);
            soundAndLightAlarmItem.setVisibility(linkageCapability.isSupportScSoundAlarm() && linkageCapability.isSupportScLightAlarm()
                    ? View.VISIBLE : View.GONE);
        } else if (detectionType == 100) {
            soundAlarmItem.setVisibility(linkageCapability.isSupportFcSoundAlarm() ? View.VISIBLE : View.GONE);
            lightAlarmItem.setVisibility(linkageCapability.isSupportFcLightAlarm() ? View.VISIBLE : View.GONE);
            soundAndLightAlarmItem.setVisibility(linkageCapability.isSupportFcSoundAlarm() && linkageCapability.isSupportFcLightAlarm()
                    ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Handles results for the two request kinds and ignores events whose id matches neither. In
     * both cases the loading dialog is dismissed first; param0 of 0 means success, anything else
     * shows the message for the error code in param1.
     */
    private void handleAppEvent(IPCAppEvent.AppEvent event) {
        if (event.id == setAlarmModeRequestId) {
            dismissLoading();
            if (event.param0 == 0) {
                // The new state is re-read from appContext rather than taken from the clicked
                // values, so the check icon follows what appContext reports after the change.
                linkageCapability = appContext.devGetLinkageCapabilityBean(deviceBean.getDeviceID(), listType, channelId);
                refreshItemStates();
            } else {
                showToast(appContext.getErrorMessage(event.param1));
            }
        } else if (event.id == faceComparisonRequestId) {
            dismissLoading();
            if (event.param0 == 0) {
                // Same pattern as above for type 100: the group info is fetched again with the
                // white-mode flag, and the icons are redrawn from it.
                faceComparisonGroupInfo = appContext.devGetFaceComparisonCurrentModeGroupInfo(deviceBean.getDeviceID(), listType, deviceBean.isFaceComparisonWhiteMode());
                refreshItemStates();
            } else {
                showToast(appContext.getErrorMessage(event.param1));
            }
        }
    }

    /**
     * Sends the new sound and light flags for the current face comparison group, passing the
     * existing message-push flag so that setting stays as it is. A positive id means the request
     * was queued and a loading dialog is shown until handleAppEvent sees the matching event. Any
     * other value is treated as an error code and shown at once.
     */
    private void setFaceComparisonGroupConfig(boolean soundAlarm, boolean lightAlarm) {
        faceComparisonRequestId = appContext.devReqSetFaceComparisonGroupConfig(deviceBean.getDeviceID(), listType, deviceBean.isFaceComparisonWhiteMode(), false,
                faceComparisonGroupInfo.isMsgPushEnabled(), soundAlarm, lightAlarm);
        if (faceComparisonRequestId > 0) {
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(faceComparisonRequestId));
        }
    }

    /**
     * Routes a mode choice either to the face comparison group config (type 100) or to the generic
     * smart-event alarm mode request for the current detection type and channel. Both paths follow
     * the same rule: a positive id shows loading, anything else is shown as an error.
     */
    private void setAlarmMode(boolean soundAlarm, boolean lightAlarm) {
        if (detectionType == 100) {
            setFaceComparisonGroupConfig(soundAlarm, lightAlarm);
        } else {
            setAlarmModeRequestId = appContext.devReqSetSmartEventAlarmMode(this.deviceBean.getDeviceID(), detectionType, soundAlarm, lightAlarm, listType, channelId);
            if (setAlarmModeRequestId > 0) {
                showLoading("");
            } else {
                showToast(appContext.getErrorMessage(setAlarmModeRequestId));
            }
        }

    }

    @Override
    public void onSwitchClick(SettingItemView view) {

    }

    /**
     * Maps each item to its sound and light pair, for example the light item gives (false, true)
     * and the none item gives (false, false). The check icon is not moved here; it moves only when
     * handleAppEvent receives a success result.
     */
    @Override
    public void onItemClick(SettingItemView view) {
        int id = view.getId();
        if (id == R.id.setting_msg_alarm_mode_none_item) {
            setAlarmMode(false, false);
        } else if (id == R.id.setting_msg_alarm_mode_sound_item) {
            setAlarmMode(true, false);
        } else if (id == R.id.setting_msg_alarm_mode_light_item) {
            setAlarmMode(false, true);
        } else if (id == R.id.setting_msg_alarm_mode_both_item) {
            setAlarmMode(true, true);
        }
    }

    /**
     * Reads the enabled flags for the current detection type, from faceComparisonGroupInfo for
     * type 100 and from linkageCapability for the others, then checks exactly one item. Both flags
     * start false, so a type with no branch ends with the "none" item checked.
     */
    private void refreshItemStates() {
        boolean isSoundAlarmEnabled = false;
        boolean isLightAlarmEnabled = false;
        if (detectionType == 0) {
            isSoundAlarmEnabled = linkageCapability.isMdSoundAlarmEnable();
            isLightAlarmEnabled = linkageCapability.isMdLightAlarmEnable();
        } else if (detectionType == 2) {
            isSoundAlarmEnabled = linkageCapability.isIdSoundAlarmEnable();
            isLightAlarmEnabled = linkageCapability.isIdLightAlarmEnable();
        } else if (detectionType == 3) {
            isSoundAlarmEnabled = linkageCapability.isPpdSoundAlarmEnable();
            isLightAlarmEnabled = linkageCapability.isPpdLightAlarmEnable();
        } else if (detectionType == 4) {
            isSoundAlarmEnabled = linkageCapability.isLcdSoundAlarmEnable();
            isLightAlarmEnabled = linkageCapability.isLcdLightAlarmEnable();
        } else if (detectionType == 17) {
            isSoundAlarmEnabled = linkageCapability.isFdSoundAlarmEnable();
            isLightAlarmEnabled = linkageCapability.isFdLightAlarmEnable();
        } else if (detectionType == 1) {
            isSoundAlarmEnabled = linkageCapability.isOdSoundAlarmEnable();
            isLightAlarmEnabled = linkageCapability.isOdLightAlarmEnable();
        } else if (detectionType == 5) {
            isSoundAlarmEnabled = linkageCapability.isErSoundAlarmEnable();
            isLightAlarmEnabled = linkageCapability.isErLightAlarmEnable();
        } else if (detectionType == 6) {
            isSoundAlarmEnabled = linkageCapability.isLrSoundAlarmEnable();
            isLightAlarmEnabled = linkageCapability.isLrLightAlarmEnable();
        } else if (detectionType == 7) {
            isSoundAlarmEnabled = linkageCapability.isWdSoundAlarmEnable();
            isLightAlarmEnabled = linkageCapability.isWdLightAlarmEnable();
        } else if (detectionType == 8) {
            isSoundAlarmEnabled = linkageCapability.isPgSoundAlarmEnable();
            isLightAlarmEnabled = linkageCapability.isPgLightAlarmEnable();
        } else if (detectionType == 9) {
            isSoundAlarmEnabled = linkageCapability.isFmSoundAlarmEnable();
            isLightAlarmEnabled = linkageCapability.isFmLightAlarmEnable();
        } else if (detectionType == 10) {
            isSoundAlarmEnabled = linkageCapability.isPdSoundAlarmEnable();
            isLightAlarmEnabled = linkageCapability.isPdLightAlarmEnable();
        } else if (detectionType == 18) {
            isSoundAlarmEnabled = linkageCapability.isCdSoundAlarmEnable();
            isLightAlarmEnabled = linkageCapability.isCdLightAlarmEnable();
        } else if (detectionType == 13) {
            isSoundAlarmEnabled = linkageCapability.isTltSoundAlarmEnable();
            isLightAlarmEnabled = linkageCapability.isTltLightAlarmEnable();
        } else if (detectionType == 11) {
            isSoundAlarmEnabled = linkageCapability.isTlSoundAlarmEnable();
            isLightAlarmEnabled = linkageCapability.isTlLightAlarmEnable();
        } else if (detectionType == 12) {
            isSoundAlarmEnabled = linkageCapability.isTtSoundAlarmEnable();
            isLightAlarmEnabled = linkageCapability.isTtLightAlarmEnable();
        } else if (detectionType == 16) {
            isSoundAlarmEnabled = linkageCapability.isAeSoundAlarmEnable();
            isLightAlarmEnabled = linkageCapability.isAeLightAlarmEnable();
        } else if (detectionType == 14) {
            isSoundAlarmEnabled = linkageCapability.isWfdSoundAlarmEnable();
            isLightAlarmEnabled = linkageCapability.isWfdLightAlarmEnable();
        } else if (detectionType == 15) {
            isSoundAlarmEnabled = linkageCapability.isScSoundAlarmEnable();
            isLightAlarmEnabled = linkageCapability.isScLightAlarmEnable();
        } else if (detectionType == 100) {
            isSoundAlarmEnabled = faceComparisonGroupInfo.isSoundAlarmEnabled();
            isLightAlarmEnabled = faceComparisonGroupInfo.isLightAlarmEnabled();
        }

        // Both flags must be tested first: with the else-if order below, a sound-and-light state
        // would otherwise be caught by the sound-only branch. For example sound true and light
        // false checks only soundAlarmItem, while both false checks noAlarmItem.
        if (isSoundAlarmEnabled && isLightAlarmEnabled) {
            noAlarmItem.setRightDynamicIconVisible(false);
            soundAlarmItem.setRightDynamicIconVisible(false);
            lightAlarmItem.setRightDynamicIconVisible(false);
            soundAndLightAlarmItem.setRightDynamicIconVisible(true);
        } else if (isSoundAlarmEnabled) {
            noAlarmItem.setRightDynamicIconVisible(false);
            soundAlarmItem.setRightDynamicIconVisible(true);
            lightAlarmItem.setRightDynamicIconVisible(false);
            soundAndLightAlarmItem.setRightDynamicIconVisible(false);
        } else if (isLightAlarmEnabled) {
            noAlarmItem.setRightDynamicIconVisible(false);
            soundAlarmItem.setRightDynamicIconVisible(false);
            lightAlarmItem.setRightDynamicIconVisible(true);
            soundAndLightAlarmItem.setRightDynamicIconVisible(false);
        } else {
            noAlarmItem.setRightDynamicIconVisible(true);
            soundAlarmItem.setRightDynamicIconVisible(false);
            lightAlarmItem.setRightDynamicIconVisible(false);
            soundAndLightAlarmItem.setRightDynamicIconVisible(false);
        }
    }

    /**
     * Picks the hint string for the detection type. The parameter shadows the field of the same
     * name, and resId starts as the md hint, so a type with no branch such as -1 shows the md
     * text.
     */
    private void setHintText(TextView textView, int detectionType) {
        int resId = R.string.setting_ipc_warning_mode_hint_md;
        if (detectionType == 0) {
            resId = R.string.setting_ipc_warning_mode_hint_md;
        } else if (detectionType == 2) {
            resId = R.string.setting_ipc_warning_mode_hint_id;
        } else if (detectionType == 3) {
            resId = R.string.setting_ipc_warning_mode_hint_ppd;
        } else if (detectionType == 4) {
            resId = R.string.setting_ipc_warning_mode_hint_lcd;
        } else if (detectionType == 17) {
            resId = R.string.setting_ipc_warning_mode_hint_fd;
        } else if (detectionType == 1) {
            resId = R.string.setting_ipc_warning_mode_hint_od;
        } else if (detectionType == 5) {
            resId = R.string.setting_ipc_warning_mode_hint_er;
        } else if (detectionType == 6) {
            resId = R.string.setting_ipc_warning_mode_hint_lr;
        } else if (detectionType == 7) {
            resId = R.string.setting_ipc_warning_mode_hint_wd;
        } else if (detectionType == 8) {
            resId = R.string.setting_ipc_warning_mode_hint_pg;
        } else if (detectionType == 9) {
            resId = R.string.setting_ipc_warning_mode_hint_fm;
        } else if (detectionType == 10) {
            resId = R.string.setting_ipc_warning_mode_hint_pd;
        } else if (detectionType == 18) {
            resId = R.string.setting_ipc_warning_mode_hint_cd;
        } else if (detectionType == 13) {
            resId = R.string.setting_ipc_warning_mode_hint_tlt;
        } else if (detectionType == 11) {
            resId = R.string.setting_ipc_warning_mode_hint_tl;
        } else if (detectionType == 12) {
            resId = R.string.setting_ipc_warning_mode_hint_tt;
        } else if (detectionType == 16) {
            resId = R.string.setting_ipc_warning_mode_hint_ae;
        } else if (detectionType == 14) {
            resId = R.string.setting_ipc_warning_mode_hint_wfd;
        } else if (detectionType == 15) {
            resId = R.string.setting_ipc_warning_mode_hint_sc;
        } else if (detectionType == 100) {
            resId = R.string.setting_ipc_warning_mode_hint_fc;
        }

        // The string is resolved from the chosen resource id and handed to
        // ViewUtils.setTextIfPresent together with the hint TextView.
        ViewUtils.setTextIfPresent(textView, getString(resId));
    }
}
