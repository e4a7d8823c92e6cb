/*
 * Shows and edits the sound alarm and the light alarm tied to one detection type on a device or
 * NVR channel. onCreateView reads the arguments and the cached capability data into the support
 * flags, the enabled flags and alarmAudioType. It builds the two switches and the audio-type row
 * from those fields, then registers appEventHandler. Toggling a switch sends a request for the
 * opposite of the current flag and stores the returned id. The handler matches the reply by that
 * id, updates the flag by flipping it locally or reloading it from the cache, and resyncs the
 * switch. The audio-type row opens a sub-screen; when it returns, the state and the shown audio
 * name are reloaded.
 */
package com.jaltatia.ipc.ui.deviceSetting.unknown;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaltatia.design.extentions.OnActionCheckedChangeListener;
import com.jaltatia.design.list.TPSingleLineItemView;
import com.jaltatia.design.list.TPTwoLineItemView;
import com.jaltatia.ipc.bean.ChannelBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.LinkageCapabilityBean;
import com.jaltatia.ipc.bean.NotifyInfoBean;
import com.jaltatia.ipc.bean.NotifyListBean;
import com.jaltatia.ipc.bean.UserDefineAudioBean;
import com.jaltatia.ipc.ui.deviceSetting.base.BaseModifyDeviceSettingInfoFragment;
import com.jaltatia.ipc.ui.deviceSetting.base.DeviceSettingModifyActivity;
import com.jaltatia.vigi.R;

import java.util.List;

/**
 * 声光报警配置
 */
public class SettingSoundAndLightAlarmConfigFragment extends BaseModifyDeviceSettingInfoFragment implements View.OnClickListener {

    public static final String TAG = "SettingSoundAndLightAlarmConfigFragment";

    /**
     * Detection kind read from the arguments. Values 0 to 18 each select a branch in
     * loadDetectionAlarmState. The default -1, used when the argument is missing, matches no
     * branch, so the title stays empty and the flags keep their values.
     */
    private int detectionType;
    private String detectionTitle;
    /**
     * When true the toolbar shows the detection title; otherwise it shows the generic alarm title.
     */
    private boolean entranceIsAlarm;

    private TPSingleLineItemView soundAlarmSwitch;
    private TPTwoLineItemView alarmTypeItem;
    private TPSingleLineItemView lightAlarmSwitch;

    /**
     * Last known device state. The tap handlers never change these flags; only a successful reply
     * does. That lets a failed request put the switch back from them.
     */
    private boolean soundAlarmEnabled;
    private boolean lightAlarmEnabled;
    /**
     * Decide whether each switch row is shown at all.
     */
    private boolean supportSoundAlarm;
    private boolean supportLightAlarm;
    /**
     * Audio ID of the sound alarm. It is matched against user-defined audio IDs and passed to
     * getAlarmAudioName to build the shown name.
     */
    private int alarmAudioType;

    /**
     * Ids returned by the request calls; the event handler compares incoming event ids with them
     * to tell the three replies apart. A value of zero or below means the request was not queued
     * and is treated as an error code.
     */
    private int soundSwitchRequestId;
    private int lightSwitchRequestId;
    private int audioSettingRequestId;

    /**
     * Together with personalized-audio support, sound-alarm support and the sound flag, this gates
     * whether the audio-type row is visible.
     */
    private boolean supportSeparateAudioAlarm;

    /**
     * Set only for NVR devices in initData; the non-TP motion-detection paths read its support
     * flags and notify list.
     */
    private ChannelBean channelBean;
    /**
     * Clamps a notify flag before it is sent back: 0 and 1 pass through unchanged, and any other
     * value, such as 2 or -1, becomes 1.
     */
    private int toBinaryValue(int value) {
        return value == 0 || value == 1 ? value : 1;
    }

    /**
     * Must run before initView, because the view setup reads the flags loaded here. For an NVR the
     * device bean is replaced by the per-channel bean and the channel is looked up, so later calls
     * address that channel.
     */
    private void initData() {
        detectionType = getArguments().getInt("setting_detection_type", -1);
        entranceIsAlarm = getArguments().getBoolean("setting_entrance_is_alarm", false);
        activity = (DeviceSettingModifyActivity) getActivity();
        deviceBean = activity.getDeviceBean();
        // 如果是NVR，获取对应的通道信息
        if (deviceBean.isNVR()) {
            deviceBean = appContext.devGetDeviceBeanById(deviceBean.getDeviceID(), listType, channelId);
            channelBean = deviceBean.getChannelBeanByID(channelId);
        }
        listType = activity.getListType();
        // Depends on deviceBean, channelBean and listType having been set just above.
        loadDetectionAlarmState();
        supportSeparateAudioAlarm = appContext.devGetAlarmAudioTypeCapabilityBean(deviceBean.getDeviceID(), listType, channelId).IsSupportEventSeparateAudioAlarm();
    }

    /**
     * Fills the title, support flags, enabled flags and audio type for detectionType from the
     * cached linkage capability. It runs again after each successful toggle outside the non-TP NVR
     * path and after the audio screen returns, so the fields follow the cache. Each case reads the
     * same five values through a differently prefixed set of getters.
     */
    private void loadDetectionAlarmState() {
        detectionTitle = "";
        // Non-TP NVR channels doing motion detection read from channelBean instead, so the bean is
        // null only on that path and is not used there.
        LinkageCapabilityBean linkageCapabilityBean = (deviceBean.isNVR()
                && detectionType == 0 && !deviceBean.isTpProduct(channelId))
                ? null : appContext.devGetLinkageCapabilityBean(deviceBean.getDeviceID(), listType, channelId);
        switch (detectionType) {
            case 0:
                detectionTitle = getString(R.string.setting_motion_detection);
                // On this path the support flags come from the channel, and the enabled flags come
                // from its notify list, where 1 means on. When the list is null the enabled flags
                // keep their old values, and alarmAudioType is not set here.
                if (deviceBean.isNVR() && !deviceBean.isTpProduct(channelId)) {
                    supportSoundAlarm = channelBean.getIsSupportSoundAlarm();
                    supportLightAlarm = channelBean.getIsSupportLightAlarm();
                    NotifyListBean bean = channelBean.getNotifyListBean();
                    if (bean != null){
                        lightAlarmEnabled = bean.getLightAlarmEnable() == 1;
                        soundAlarmEnabled = bean.getSoundAlarmEnable() == 1;
                    }
                } else {
                    // TP channels and non-NVR devices take the motion-detection values from the
                    // capability bean.
                    soundAlarmEnabled = linkageCapabilityBean.isMdSoundAlarmEnable();
                    lightAlarmEnabled = linkageCapabilityBean.isMdLightAlarmEnable();
                    supportSoundAlarm = linkageCapabilityBean.isSupportMdSoundAlarm();
                    supportLightAlarm = linkageCapabilityBean.isSupportMdLightAlarm();
                    alarmAudioType = linkageCapabilityBean.getMdSoundAlarmType();
                }
                break;
            case 1:
                detectionTitle = getString(R.string.message_type_tamper);

                soundAlarmEnabled = linkageCapabilityBean.isOdSoundAlarmEnable();
                lightAlarmEnabled = linkageCapabilityBean.isOdLightAlarmEnable();
                supportSoundAlarm = linkageCapabilityBean.isSupportOdSoundAlarm();
                supportLightAlarm = linkageCapabilityBean.isSupportOdLightAlarm();
                alarmAudioType = linkageCapabilityBean.getOdSoundAlarmType();
                break;
            case 2:
                detectionTitle = getString(R.string.setting_regional_invasion_detection);

                soundAlarmEnabled = linkageCapabilityBean.isIdSoundAlarmEnable();
                lightAlarmEnabled = linkageCapabilityBean.isIdLightAlarmEnable();
                supportSoundAlarm = linkageCapabilityBean.isSupportIdSoundAlarm();
                supportLightAlarm = linkageCapabilityBean.isSupportIdLightAlarm();
                alarmAudioType = linkageCapabilityBean.getIdSoundAlarmType();
                break;
            case 3:
                detectionTitle = getString(R.string.setting_human_shape_detection);

                soundAlarmEnabled = linkageCapabilityBean.isPpdSoundAlarmEnable();
                lightAlarmEnabled = linkageCapabilityBean.isPpdLightAlarmEnable();
                supportSoundAlarm = linkageCapabilityBean.isSupportPpdSoundAlarm();
                supportLightAlarm = linkageCapabilityBean.isSupportPpdLightAlarm();
                alarmAudioType = linkageCapabilityBean.getPpdSoundAlarmType();
                break;
            case 4:
                detectionTitle = getString(R.string.setting_line_crossing_detection);

                soundAlarmEnabled = linkageCapabilityBean.isLcdSoundAlarmEnable();
                lightAlarmEnabled = linkageCapabilityBean.isLcdLightAlarmEnable();
                supportSoundAlarm = linkageCapabilityBean.isSupportLcdSoundAlarm();
                supportLightAlarm = linkageCapabilityBean.isSupportLcdLightAlarm();
                alarmAudioType = linkageCapabilityBean.getLcdSoundAlarmType();
                break;
            case 5:
                detectionTitle = getString(R.string.setting_region_entrance_detection);

                soundAlarmEnabled = linkageCapabilityBean.isErSoundAlarmEnable();
                lightAlarmEnabled = linkageCapabilityBean.isErLightAlarmEnable();
                supportSoundAlarm = linkageCapabilityBean.isSupportErSoundAlarm();
                supportLightAlarm = linkageCapabilityBean.isSupportErLightAlarm();
                alarmAudioType = linkageCapabilityBean.getErSoundAlarmType();
                break;
            case 6:
                detectionTitle = getString(R.string.setting_region_exiting_detection);

                soundAlarmEnabled = linkageCapabilityBean.isLrSoundAlarmEnable();
                lightAlarmEnabled = linkageCapabilityBean.isLrLightAlarmEnable();
                supportSoundAlarm = linkageCapabilityBean.isSupportLrSoundAlarm();
                supportLightAlarm = linkageCapabilityBean.isSupportLrLightAlarm();
                alarmAudioType = linkageCapabilityBean.getLrSoundAlarmType();
                break;
            case 7:
                detectionTitle = getString(R.string.setting_wander_detect);

                soundAlarmEnabled = linkageCapabilityBean.isWdSoundAlarmEnable();
                lightAlarmEnabled = linkageCapabilityBean.isWdLightAlarmEnable();
                supportSoundAlarm = linkageCapabilityBean.isSupportWdSoundAlarm();
                supportLightAlarm = linkageCapabilityBean.isSupportWdLightAlarm();
                alarmAudioType = linkageCapabilityBean.getWdSoundAlarmType();
                break;
            case 8:
                detectionTitle = getString(R.string.setting_people_gather);

                soundAlarmEnabled = linkageCapabilityBean.isPgSoundAlarmEnable();
                lightAlarmEnabled = linkageCapabilityBean.isPgLightAlarmEnable();
                supportSoundAlarm = linkageCapabilityBean.isSupportPgSoundAlarm();
                supportLightAlarm = linkageCapabilityBean.isSupportPgLightAlarm();
                alarmAudioType = linkageCapabilityBean.getPgSoundAlarmType();
                break;
            case 9:
                detectionTitle = getString(R.string.setting_fast_move);

                soundAlarmEnabled = linkageCapabilityBean.isFmSoundAlarmEnable();
                lightAlarmEnabled = linkageCapabilityBean.isFmLightAlarmEnable();
                supportSoundAlarm = linkageCapabilityBean.isSupportFmSoundAlarm();
                supportLightAlarm = linkageCapabilityBean.isSupportFmLightAlarm();
                alarmAudioType = linkageCapabilityBean.getFmSoundAlarmType();
                break;
            case 10:
                detectionTitle = getString(R.string.setting_park_detect);

                soundAlarmEnabled = linkageCapabilityBean.isPdSoundAlarmEnable();
                lightAlarmEnabled = linkageCapabilityBean.isPdLightAlarmEnable();
                supportSoundAlarm = linkageCapabilityBean.isSupportPdSoundAlarm();
                supportLightAlarm = linkageCapabilityBean.isSupportPdLightAlarm();
                alarmAudioType = linkageCapabilityBean.getPdSoundAlarmType();
                break;
            case 11:
                detectionTitle = getString(R.string.setting_things_leave);

                soundAlarmEnabled = linkageCapabilityBean.isTlSoundAlarmEnable();
                lightAlarmEnabled = linkageCapabilityBean.isTlLightAlarmEnable();
                supportSoundAlarm = linkageCapabilityBean.isSupportTlSoundAlarm();
                supportLightAlarm = linkageCapabilityBean.isSupportTlLightAlarm();
                alarmAudioType = linkageCapabilityBean.getTlSoundAlarmType();
                break;
            case 12:
                detectionTitle = getString(R.string.setting_things_take);

                soundAlarmEnabled = linkageCapabilityBean.isTtSoundAlarmEnable();
                lightAlarmEnabled = linkageCapabilityBean.isTtLightAlarmEnable();
                supportSoundAlarm = linkageCapabilityBean.isSupportTtSoundAlarm();
                supportLightAlarm = linkageCapabilityBean.isSupportTtLightAlarm();
                alarmAudioType = linkageCapabilityBean.getTtSoundAlarmType();
                break;
            case 13:
                detectionTitle = getString(R.string.setting_object_left_and_removal_detection);

                soundAlarmEnabled = linkageCapabilityBean.isTltSoundAlarmEnable();
                lightAlarmEnabled = linkageCapabilityBean.isTltLightAlarmEnable();
                supportSoundAlarm = linkageCapabilityBean.isSupportTltSoundAlarm();
                supportLightAlarm = linkageCapabilityBean.isSupportTltLightAlarm();
                alarmAudioType = linkageCapabilityBean.getTltSoundAlarmType();
                break;
            case 14:
                detectionTitle = getString(R.string.setting_weak_focus_detect);

                soundAlarmEnabled = linkageCapabilityBean.isWfdSoundAlarmEnable();
                lightAlarmEnabled = linkageCapabilityBean.isWfdLightAlarmEnable();
                supportSoundAlarm = linkageCapabilityBean.isSupportWfdSoundAlarm();
                supportLightAlarm = linkageCapabilityBean.isSupportWfdLightAlarm();
                alarmAudioType = linkageCapabilityBean.getWfdSoundAlarmType();
                break;
            case 15:
                detectionTitle = getString(R.string.setting_scene_change);

                soundAlarmEnabled = linkageCapabilityBean.isScSoundAlarmEnable();
                lightAlarmEnabled = linkageCapabilityBean.isScLightAlarmEnable();
                supportSoundAlarm = linkageCapabilityBean.isSupportScSoundAlarm();
                supportLightAlarm = linkageCapabilityBean.isSupportScLightAlarm();
                alarmAudioType = linkageCapabilityBean.getScSoundAlarmType();
                break;
            case 16:
                detectionTitle = getString(R.string.setting_audio_exception);

                soundAlarmEnabled = linkageCapabilityBean.isAeSoundAlarmEnable();
                lightAlarmEnabled = linkageCapabilityBean.isAeLightAlarmEnable();
                supportSoundAlarm = linkageCapabilityBean.isSupportAeSoundAlarm();
                supportLightAlarm = linkageCapabilityBean.isSupportAeLightAlarm();
                alarmAudioType = linkageCapabilityBean.getAeSoundAlarmType();
                break;
            case 17:
                detectionTitle = getString(R.string.setting_face_detect);

                soundAlarmEnabled = linkageCapabilityBean.isFdSoundAlarmEnable();
                lightAlarmEnabled = linkageCapabilityBean.isFdLightAlarmEnable();
                supportSoundAlarm = linkageCapabilityBean.isSupportFdSoundAlarm();
                supportLightAlarm = linkageCapabilityBean.isSupportFdLightAlarm();
                alarmAudioType = linkageCapabilityBean.getFdSoundAlarmType();
                break;
            case 18:
                detectionTitle = getString(R.string.setting_car_detect);

                soundAlarmEnabled = linkageCapabilityBean.isCdSoundAlarmEnable();
                lightAlarmEnabled = linkageCapabilityBean.isCdLightAlarmEnable();
                supportSoundAlarm = linkageCapabilityBean.isSupportCdSoundAlarm();
                supportLightAlarm = linkageCapabilityBean.isSupportCdLightAlarm();
                alarmAudioType = linkageCapabilityBean.getCdSoundAlarmType();
                break;
        }
    }

    /**
     * Runs on the main thread; events whose id matches none of the three request ids are ignored.
     */
    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            if (event.id == soundSwitchRequestId) {
                dismissLoading();
                // param0 of 0 means success; otherwise param1 carries the error code whose message
                // is shown.
                if (event.param0 == 0) {
                    //非TP协议的NVR通道移动侦测：直接翻转本地状态
                    if (deviceBean.isNVR() && detectionType == 0 && !deviceBean.isTpProduct(channelId)) {
                        // The channel notify list is not reread here, so the flag is flipped to
                        // match the inverted value sendSoundAlarmSetting requested.
                        soundAlarmEnabled = !soundAlarmEnabled;
                    } else {
                        // Other paths reread everything from the cache, so the switch follows the
                        // device-reported state.
                        loadDetectionAlarmState();
                    }
                    // The audio-type row follows the new sound state. It is shown only when
                    // personalized audio, separate audio alarms and sound alarms are all supported
                    // and the sound alarm is on.
                    alarmTypeItem.setVisibility((deviceBean.isSupportPersonalizedAudio() && supportSeparateAudioAlarm && supportSoundAlarm && soundAlarmEnabled) ? View.VISIBLE : View.GONE);
                } else {
                    showToast(appContext.getErrorMessage(event.param1));
                }
                // Runs on success and on failure. On failure the flag is unchanged, so the switch
                // snaps back to its previous position.
                soundAlarmSwitch.setActionChecked(soundAlarmEnabled);
            } else if (event.id == lightSwitchRequestId) {
                dismissLoading();
                if (event.param0 == 0) {
                    //非TP协议的NVR通道移动侦测：直接翻转本地状态
                    if (deviceBean.isNVR() && detectionType == 0 && !deviceBean.isTpProduct(channelId)) {
                        lightAlarmEnabled = !lightAlarmEnabled;
                    } else {
                        loadDetectionAlarmState();
                    }
                } else {
                    showToast(appContext.getErrorMessage(event.param1));
                }
                // Same resync for the light switch; the light alarm has no dependent row to
                // refresh.
                lightAlarmSwitch.setActionChecked(lightAlarmEnabled);
            } else if (event.id == audioSettingRequestId) {
                dismissLoading();
                if (event.param0 == 0) {
                    // A successful audio-setting reply opens the audio selection screen.
                    gotoAlarmAudioSelect();
                } else {
                    showToast(appContext.getErrorMessage(event.param1));
                }
            }
        }
    };

    /**
     * Binds the three rows and sets their initial checked state and visibility from the fields
     * loaded by initData.
     */
    private void initView(View root) {
        soundAlarmSwitch = root.findViewById(R.id.line1_setting_sound_alarm_switch_item);
        alarmTypeItem = root.findViewById(R.id.line2_setting_sound_alarm_type_item);
        lightAlarmSwitch = root.findViewById(R.id.line1_setting_light_alarm_switch_item);

        //声音报警模块
        soundAlarmSwitch.setActionChecked(soundAlarmEnabled);
        // Hidden entirely when the device or channel does not support a sound alarm.
        soundAlarmSwitch.setVisibility(supportSoundAlarm ? View.VISIBLE : View.GONE);
        soundAlarmSwitch.setActionCheckedChangeListener(new OnActionCheckedChangeListener() {
            @Override
            public void onActionCheckedChanged(@NonNull CompoundButton compoundButton, boolean isChecked, boolean isNeedJudge) {
                // Only changes reported with isNeedJudge set send a request; all other changes do
                // nothing here.
                if (isNeedJudge) {
                    sendSoundAlarmSetting();
                }
            }
        });

        // NVR 或关闭声音警报时，alarmTypeItem 不显示
        if(deviceBean.isNVR()){
            alarmTypeItem.setVisibility(View.GONE);
        }else {
            // For devices that are not NVRs, the row shows the current audio name and opens the
            // audio screen when tapped.
            alarmTypeItem.setContentText(getAlarmAudioDisplayName());
            alarmTypeItem.setOnClickListener(this);
            alarmTypeItem.setVisibility(deviceBean.isSupportPersonalizedAudio() && supportSeparateAudioAlarm && supportSoundAlarm && soundAlarmEnabled ? View.VISIBLE : View.GONE);
        }

        //警告灯报警模块
        lightAlarmSwitch.setActionChecked(lightAlarmEnabled);
        // Hidden entirely when the device or channel does not support a light alarm.
        lightAlarmSwitch.setVisibility(supportLightAlarm ? View.VISIBLE : View.GONE);
        lightAlarmSwitch.setActionCheckedChangeListener(new OnActionCheckedChangeListener() {
            @Override
            public void onActionCheckedChanged(@NonNull CompoundButton compoundButton, boolean isChecked, boolean isNeedJudge) {
                if (isNeedJudge) {
                    sendLightAlarmSetting();
                }
            }
        });
    }

    @Override
    protected void onViewInit() {
        // Uses detectionTitle, so it relies on initData having run in onCreateView.
        setupToolbar(entranceIsAlarm ? detectionTitle : getString(R.string.setting_alarm));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is ignored. Returning with request code 1503 rereads the cached state
        // and refreshes the audio name, because the sub-screen may have changed the audio type.
        switch (requestCode) {
            case 1503:
                loadDetectionAlarmState();
                alarmTypeItem.setContentText(getAlarmAudioDisplayName());
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.line2_setting_sound_alarm_type_item) {
            gotoAlarmAudioSelect();
        }
    }

    /**
     * Resolves the shown name in this order: a user-defined audio whose ID equals alarmAudioType,
     * then the capability bean's name for that type, and if that name is empty, the
     * custom-ringtone string. Example: if type 5 appears in the user-defined list, that entry's
     * name is shown even when the bean also has a name for 5.
     */
    private String getAlarmAudioDisplayName() {
        String alarmAudioName = appContext.devGetLinkageCapabilityBean(deviceBean.getDeviceID(), listType, channelId)
                .getAlarmAudioName(alarmAudioType);
        if (findUserDefineAudio(alarmAudioType) != null) {
            alarmAudioName = findUserDefineAudio(alarmAudioType).getAudioName();
        } else if (alarmAudioName.isEmpty()) {
            alarmAudioName = getString(R.string.setting_ringtone_custom);
        }
        return alarmAudioName;
    }

    /**
     * Linear scan of the device's user-defined audio list. It returns the first entry whose audio
     * ID equals the given type, or null when nothing matches or the list is empty.
     */
    private UserDefineAudioBean findUserDefineAudio(int alarmAudioType) {
        List<UserDefineAudioBean> userDefineAudioAlarmTypeList = appContext.devGetUserDefAudioAlarmList(deviceBean.getDeviceID(), channelId, listType);
        for (int i = 0; i < userDefineAudioAlarmTypeList.size(); i++) {
            if (userDefineAudioAlarmTypeList.get(i).getAudioID() == alarmAudioType) {
                return userDefineAudioAlarmTypeList.get(i);
            }
        }
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_sound_and_light_alarm_setting, container, false);
        // initData has to come before initView, because initView reads the flags it loads. The
        // handler is registered here and removed in onDestroyView, which ties it to the view's
        // lifetime.
        initData();
        initView(root);
        appContext.registerEventListener(appEventHandler);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the registration in onCreateView, so replies stop arriving once the views
        // are gone.
        appContext.unregisterEventListener(appEventHandler);
    }

    private void gotoAlarmAudioSelect() {
        Bundle bundle = new Bundle();
        // Passes the detection type under the same key that initData reads.
        bundle.putInt("setting_detection_type", detectionType);
        DeviceSettingModifyActivity.launchWithBundleFromFragment(
                activity, SettingSoundAndLightAlarmConfigFragment.this, deviceBean.getDeviceID(),
                channelId, listType, PERSONALIZED_AUDIO, bundle);
    }

    /**
     * Asks the device to flip the light alarm while keeping the sound alarm as it is. The local
     * flag changes only in the reply handler.
     */
    private void sendLightAlarmSetting() {
        //非TP协议的NVR通道移动侦测：通过通道通知配置设置联动报警
        if (deviceBean.isNVR() && detectionType == 0 && !deviceBean.isTpProduct(channelId)) {
            // Rebuilds the channel's full notify info from its notify list, copying the other
            // flags clamped to 0 or 1, so that only the light value changes.
            NotifyListBean notifyListBean = channelBean.getNotifyListBean();
            if (notifyListBean != null) {
                // Light is sent inverted and sound as is: with the light on and the sound off,
                // both are sent as 0, which asks for light off and sound off.
                NotifyInfoBean notifyInfoBean = new NotifyInfoBean(channelId, toBinaryValue(notifyListBean.getClientEnable()), toBinaryValue(notifyListBean.getAppEnable()),
                        toBinaryValue(notifyListBean.getScreenWarnEnable()),toBinaryValue(notifyListBean.getBuzzerEnabled()), toBinaryValue(notifyListBean.getUnionEnable()),
                        lightAlarmEnabled ? 0 : 1, soundAlarmEnabled ? 1 : 0, notifyListBean.getRecordUnion(), 0, toBinaryValue(notifyListBean.getScreenShotEnable()));
                lightSwitchRequestId = appContext.devReqSetChnMdNotify(deviceBean.getDeviceID(), notifyInfoBean, listType, channelId);
            }
        } else {
            // The generic path sends the sound flag unchanged and the negated light flag for this
            // detection type.
            lightSwitchRequestId = appContext.devReqSetSmartEventAlarmMode(
                    deviceBean.getDeviceID(), detectionType, soundAlarmEnabled, !lightAlarmEnabled, listType, channelId);
        }
        // A positive id means the request was queued and a reply event will follow. Otherwise the
        // id is an error code, so the switch is reset to the unchanged flag and the error is
        // shown.
        if (lightSwitchRequestId > 0) {
            showLoading("");
        } else {
            lightAlarmSwitch.setActionChecked(lightAlarmEnabled);
            showToast(appContext.getErrorMessage(lightSwitchRequestId));
        }
    }

    /**
     * Mirrors sendLightAlarmSetting with the roles swapped: sound is sent inverted, light as is,
     * and the id goes to soundSwitchRequestId.
     */
    private void sendSoundAlarmSetting() {
        //非TP协议的NVR通道移动侦测：通过通道通知配置设置联动报警
        if (deviceBean.isNVR() && detectionType == 0 && !deviceBean.isTpProduct(channelId)) {
            NotifyListBean notifyListBean = channelBean.getNotifyListBean();
            if (notifyListBean != null) {
                // With the sound on and the light off, both are sent as 0, which asks for sound
                // off and light off.
                NotifyInfoBean notifyInfoBean = new NotifyInfoBean(channelId, toBinaryValue(notifyListBean.getClientEnable()), toBinaryValue(notifyListBean.getAppEnable()),
                        toBinaryValue(notifyListBean.getScreenWarnEnable()),toBinaryValue(notifyListBean.getBuzzerEnabled()), toBinaryValue(notifyListBean.getUnionEnable()),
                        lightAlarmEnabled ? 1 : 0, soundAlarmEnabled ? 0 : 1, notifyListBean.getRecordUnion(), 0, toBinaryValue(notifyListBean.getScreenShotEnable()));
                soundSwitchRequestId = appContext.devReqSetChnMdNotify(deviceBean.getDeviceID(), notifyInfoBean, listType, channelId);
            }
        } else {
            // Sends the negated sound flag and the unchanged light flag for this detection type.
            soundSwitchRequestId = appContext.devReqSetSmartEventAlarmMode(
                    deviceBean.getDeviceID(), detectionType, !soundAlarmEnabled, lightAlarmEnabled, listType, channelId);
        }
        // Same id check as the light path: a positive id means wait for the reply; otherwise reset
        // the switch and show the error.
        if (soundSwitchRequestId > 0) {
            showLoading("");
        } else {
            soundAlarmSwitch.setActionChecked(soundAlarmEnabled);
            showToast(appContext.getErrorMessage(soundSwitchRequestId));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle ousState) {
        // Only the base state is saved; after recreation, onCreateView rebuilds every field from
        // the arguments and the cache.
        super.onSaveInstanceState(ousState);
        //no saveInstance
    }
}
