/*
 * Provides the shared base for single-page device setting screens that run inside a
 * DeviceSettingModifyActivity, plus a static factory that turns an int page code into a new page
 * instance with optional arguments. The lifecycle fixes the order of setup: onAttach caches the
 * host activity, onCreate loads the device (from saved state or from the host), copies its list
 * type and channel, and turns on the options menu when the subclass wants a save item, and
 * onViewCreated rebinds the toolbar views before calling the onViewInit hook. While the save item
 * is enabled, back and toolbar navigation show a confirm dialog instead of finishing the host.
 * Helper methods open further setting pages, the live preview screen, dialogs and a reusable
 * toast, all keyed by the same device id, channel and list type.
 */
package com.jaltatia.ipc.ui.deviceSetting.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.material.appbar.MaterialToolbar;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.VideoConfigureBean;
import com.jaltatia.ipc.common.BaseFragment;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.feature.devicesetting.reset.SettingDeviceResetDetailFragment;
import com.jaltatia.ipc.feature.devicesetting.reset.SettingDeviceResetFragment;
import com.jaltatia.ipc.feature.devicesetting.storage.SettingRecordTimeFragment;
import com.jaltatia.ipc.feature.devicesetting.storage.SettingStorageStreamTypeFragment;
import com.jaltatia.ipc.feature.devicesetting.video.SettingVideoStreamFragment;
import com.jaltatia.ipc.feature.devicesetting.video.SettingVideoStreamInfoSelectListFragment;
import com.jaltatia.ipc.feature.solar.ui.LoadPowerSetPlanFragment;
import com.jaltatia.ipc.feature.solar.ui.RebootLoadFragment;
import com.jaltatia.ipc.feature.solar.ui.SolarLoadPowerSupplyPlanListFragment;
import com.jaltatia.ipc.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.foundation.dialog.WarningToast;
import com.jaltatia.ipc.ui.deviceSetting.SettingDisplayPollingFragment;
import com.jaltatia.ipc.ui.deviceSetting.SettingDisplayRingToneFragment;
import com.jaltatia.ipc.ui.deviceSetting.SettingDisplayStretchModeFragment;
import com.jaltatia.ipc.ui.deviceSetting.SettingDisplayVolumeFragment;
import com.jaltatia.ipc.ui.deviceSetting.about.SettingAboutDeviceFragment;
import com.jaltatia.ipc.ui.deviceSetting.detection.SettingAdvancedAreaFragment;
import com.jaltatia.ipc.ui.deviceSetting.detection.SettingDetectionFragment;
import com.jaltatia.ipc.ui.deviceSetting.detection.SettingDetectionListFragment;
import com.jaltatia.ipc.ui.deviceSetting.detection.SettingDetectionPercentageFragment;
import com.jaltatia.ipc.ui.deviceSetting.detection.SettingDetectionThresholdFragment;
import com.jaltatia.ipc.ui.deviceSetting.detection.SettingDetectionTimeFragment;
import com.jaltatia.ipc.ui.deviceSetting.detection.SettingMovementDetectingSensibilityFragment;
import com.jaltatia.ipc.ui.deviceSetting.devicecontrol.SettingDeviceAudioFragment;
import com.jaltatia.ipc.ui.deviceSetting.devicecontrol.SettingDeviceControlFragment;
import com.jaltatia.ipc.ui.deviceSetting.devicecontrol.SettingDeviceScreenControlFragment;
import com.jaltatia.ipc.ui.deviceSetting.devicecontrol.SettingPrivacyMaskFragment;
import com.jaltatia.ipc.ui.deviceSetting.devicecontrol.SettingVideoStandardFragment;
import com.jaltatia.ipc.ui.deviceSetting.devicecontrol.SettingWideDynamicFragment;
import com.jaltatia.ipc.ui.deviceSetting.devicename.SettingDeviceNameFragment;
import com.jaltatia.ipc.ui.deviceSetting.face.SettingFaceCompareFragment;
import com.jaltatia.ipc.ui.deviceSetting.face.SettingFaceInfoFragment;
import com.jaltatia.ipc.ui.deviceSetting.firmware.SettingFirmwareUpgradeFragment;
import com.jaltatia.ipc.ui.deviceSetting.firmware.SettingFirmwareUpgradeTimeFragment;
import com.jaltatia.ipc.ui.deviceSetting.firmware.SettingNewFirmwareUpgradeFragment;
import com.jaltatia.ipc.ui.deviceSetting.greeter.SettingGreeterFragment;
import com.jaltatia.ipc.ui.deviceSetting.greeter.SettingGreeterIntelligentMuteFragment;
import com.jaltatia.ipc.ui.deviceSetting.harddisk.SettingExternalHardDiskFragment;
import com.jaltatia.ipc.ui.deviceSetting.harddisk.SettingHardDiskListFragment;
import com.jaltatia.ipc.ui.deviceSetting.harddisk.SettingStorageCardInfoFragment;
import com.jaltatia.ipc.ui.deviceSetting.ipc4G.LTETrafficLimitFragment;
import com.jaltatia.ipc.ui.deviceSetting.ipc4G.Setting4GIPCFragment;
import com.jaltatia.ipc.ui.deviceSetting.ipcwarning.SettingIPCWarningFragment;
import com.jaltatia.ipc.ui.deviceSetting.ipcwarning.SettingIPCWarningModeFragment;
import com.jaltatia.ipc.ui.deviceSetting.ipcwarning.SettingIPCWarningVoiceTypeFragment;
import com.jaltatia.ipc.ui.deviceSetting.msg.SettingMsgNotificationFragment;
import com.jaltatia.ipc.ui.deviceSetting.msg.SettingMsgPushEventTypeSelectionFragment;
import com.jaltatia.ipc.ui.deviceSetting.msg.SettingNVRMsgNotificationFragment;
import com.jaltatia.ipc.ui.deviceSetting.msg.SettingSolarMsgPushFragment;
import com.jaltatia.ipc.ui.deviceSetting.netconnection.SettingChooseConnectTypeFragment;
import com.jaltatia.ipc.ui.deviceSetting.netconnection.SettingChooseRouterOrApFragment;
import com.jaltatia.ipc.ui.deviceSetting.netconnection.SettingChooseSecurityModeFragment;
import com.jaltatia.ipc.ui.deviceSetting.netconnection.SettingWanModeFragment;
import com.jaltatia.ipc.ui.deviceSetting.netconnection.SettingWanOrWirelessFragment;
import com.jaltatia.ipc.ui.deviceSetting.netconnection.SettingWirelessModeFragment;
import com.jaltatia.ipc.ui.deviceSetting.netconnection.adavanced.SettingAdvancedChannelFragment;
import com.jaltatia.ipc.ui.deviceSetting.netconnection.adavanced.SettingAdvancedChannelWidthFragment;
import com.jaltatia.ipc.ui.deviceSetting.netconnection.adavanced.SettingAdvancedFragment;
import com.jaltatia.ipc.ui.deviceSetting.netconnection.adavanced.SettingAdvancedModeFragment;
import com.jaltatia.ipc.ui.deviceSetting.osd.SettingOsdFontColorFragment;
import com.jaltatia.ipc.ui.deviceSetting.osd.SettingOsdFontSizeFragment;
import com.jaltatia.ipc.ui.deviceSetting.osd.SettingOsdFragment;
import com.jaltatia.ipc.ui.deviceSetting.reboot.SettingRebootDateFragment;
import com.jaltatia.ipc.ui.deviceSetting.reboot.SettingRebootFragment;
import com.jaltatia.ipc.ui.deviceSetting.recordPlan.SettingSdcardRecordFragment;
import com.jaltatia.ipc.ui.deviceSetting.unknown.SettingAlarmTimePlanFragment;
import com.jaltatia.ipc.ui.deviceSetting.unknown.SettingApplyToOtherChannelsFragment;
import com.jaltatia.ipc.ui.deviceSetting.unknown.SettingBrightnessDeviceFragment;
import com.jaltatia.ipc.ui.deviceSetting.unknown.SettingChannelMsgPushFragment;
import com.jaltatia.ipc.ui.deviceSetting.unknown.SettingConnectingClientInfoFragment;
import com.jaltatia.ipc.ui.deviceSetting.unknown.SettingDetectionAdvancedFragment;
import com.jaltatia.ipc.ui.deviceSetting.unknown.SettingDetectionMsgAlarmModeFragment;
import com.jaltatia.ipc.ui.deviceSetting.unknown.SettingDetectionObjectClassificationFragment;
import com.jaltatia.ipc.ui.deviceSetting.unknown.SettingDeviceWifiFragment;
import com.jaltatia.ipc.ui.deviceSetting.unknown.SettingFishEyeInstallationStyleFragment;
import com.jaltatia.ipc.ui.deviceSetting.unknown.SettingIlluminationIntensityFragment;
import com.jaltatia.ipc.ui.deviceSetting.unknown.SettingMarkerBoxSeparateFragment;
import com.jaltatia.ipc.ui.deviceSetting.unknown.SettingMultiSensorInteractFragment;
import com.jaltatia.ipc.ui.deviceSetting.unknown.SettingNightVisionModeFragment;
import com.jaltatia.ipc.ui.deviceSetting.unknown.SettingPassengerFlowSwitchsFragment;
import com.jaltatia.ipc.ui.deviceSetting.unknown.SettingPersonalizedAudioListFragment;
import com.jaltatia.ipc.ui.deviceSetting.unknown.SettingRepeatDateFragment;
import com.jaltatia.ipc.ui.deviceSetting.unknown.SettingRingtoneListFragment;
import com.jaltatia.ipc.ui.deviceSetting.unknown.SettingSoundAndLightAlarmConfigFragment;
import com.jaltatia.ipc.ui.deviceSetting.unknown.SettingTakenOrLeftDetectionTypeFragment;
import com.jaltatia.ipc.ui.deviceSetting.unknown.SettingVideoMsgFragment;
import com.jaltatia.ipc.ui.deviceSetting.unknown.SettingVoiceCallModeFragment;
import com.jaltatia.ipc.ui.deviceSetting.unknown.SettingVoiceControlFragment;
import com.jaltatia.ipc.ui.deviceSetting.wifiConfig.SettingWifiConfigFragment;
import com.jaltatia.ipc.ui.preview.PreviewActivity;
import com.jaltatia.vigi.R;

/**
 * Subclasses customise the page by overriding hasSaveMenu, onSaveClicked and onViewInit.
 * Everything else assumes the host is a DeviceSettingModifyActivity, because onAttach casts to
 * that class.
 */
public abstract class BaseModifyDeviceSettingInfoFragment extends BaseFragment {

    /**
     * Page codes are passed to createFragment and to the openDeviceSetting helpers. Java rejects
     * duplicate case labels, so every code used in the switch must differ from every other one.
     * Only NONE, RESERVED_22, RESERVED_2101 and RESERVED_2102 have no case there, so
     * createFragment returns null for them.
     */
    public static final int NONE = 0;
    public static final int DEVICE_NAME = 1;
    public static final int MSG_NOTIFICATION = 2;
    public static final int MOVEMENT_DETECTING_SENSIBILITY = 3;
    public static final int IPC_WARNING = 4;
    public static final int VOICE_CALL_MODE = 5;
    public static final int WIDE_DYNAMIC = 6;
    public static final int STORAGE_CARD_INFO = 7;
    public static final int DEVICE_CONTROL = 8;
    public static final int HARD_DISK_LIST = 9;
    /**
     * Code 901 and STORAGE_CARD_INFO (7) both build a SettingStorageCardInfoFragment, so either
     * value opens the same page.
     */
    public static final int STORAGE_CARD_INFO_ID = 901;             // SD卡信息页面
    public static final int EXTERNAL_HARD_DISK = 902;                 // 外置硬盘页面

    public static final int DEVICE_WIFI = 11;
    public static final int ABOUT_DEVICE = 12;
    public static final int REBOOT = 13;
    public static final int NEW_FIRMWARE_UPGRADE = 14;
    public static final int DETECTION = 15;
    public static final int PASSENGER_FLOW_SWITCHS = 16;
    public static final int FISH_EYE_INSTALLATION_STYLE = 17;
    public static final int NIGHT_VISION_MODE = 18;
    public static final int ILLUMINATION_INTENSITY = 19;
    public static final int CONNECTING_CLIENT_INFO = 20;
    public static final int RESERVED_22 = 22;
    public static final int VIDEO_MSG = 23;
    public static final int GREETER = 24;
    public static final int DEVICE_SCREEN_CONTROL = 25;
    public static final int SDCARD_RECORD = 26;
    public static final int FACE_COMPARE = 27;
    public static final int FACE_INFO = 28;
    public static final int BRIGHTNESS_DEVICE = 29;
    public static final int DISPLAY_RING_TONE = 30;
    public static final int DISPLAY_STRETCH_MODE = 31;
    public static final int DISPLAY_VOLUME = 32;
    public static final int VOICE_CONTROL = 33;
    public static final int MULTI_SENSOR_INTERACT = 34;
    public static final int DISPLAY_POLLING = 35;
    public static final int VIDEO_STANDARD = 36;
    public static final int NVR_MSG_NOTIFICATION = 37;
    public static final int TAKEN_OR_LEFT_DETECTION_TYPE = 38;
    public static final int PRIVACY_MASK = 39;
    public static final int SOLAR_MSG_PUSH = 40;
    public static final int SOLAR_LOAD_POWER_SUPPLY_PLAN_LIST = 41;     // 太阳能负载供电计划列表页
    public static final int REBOOT_LOAD = 42;    // 重启供电页
    public static final int LOAD_POWER_SET_PLAN = 43;    // 供电设定页
    public static final int IPC_4G = 44;
    public static final int WIFI_CONFIG = 45;
    public static final int LTE_TRAFFIC_LIMIT = 46;
    public static final int WAN_OR_WIRELESS = 47;
    public static final int WAN_MODE = 48;
    public static final int WIRELESS_MODE = 49;
    public static final int CHOOSE_ROUTER_OR_AP = 50;
    public static final int CHOOSE_SECURITY_MODE = 51;
    public static final int ADVANCED = 52;
    public static final int ADVANCED_CHANNEL_WIDTH = 53;
    public static final int ADVANCED_CHANNEL = 54;
    public static final int ADVANCED_MODE = 55;
    public static final int CHOOSE_CONNECT_TYPE = 56;
    public static final int MARKER_BOX_SEPARATE = 57;
    public static final int VIDEO_STREAM = 59;
    public static final int VIDEO_STREAM_INFO_SELECT_LIST = 60;
    public static final int RECORD_TIME = 61;
    public static final int STORAGE_STREAM_TYPE = 62;
    public static final int DEVICE_RESET = 63;
    public static final int DEVICE_RESET_DETAIL = 64;
    public static final int OSD = 65;
    public static final int OSD_FONT_SIZE = 66;
    public static final int OSD_FONT_COLOR = 67;
    public static final int DEVICE_AUDIO = 81;

    /**
     * Codes 201 to 205 form their own three-digit group, separate from the one- and two-digit
     * top-level codes.
     */
    public static final int ALARM_TIME_PLAN = 201;                     // 报警时间段
    public static final int REPEAT_DATE = 202;                         // 重复日期
    public static final int APPLY_TO_OTHER_CHANNELS = 203;             // 应用到其他通道
    public static final int CHANNEL_MSG_PUSH = 204;                    // 通道消息推送
    public static final int MSG_PUSH_EVENT_TYPE_SELECTION = 205;       // 消息推送事件类型选择

    /**
     * Both values share the leading digit of IPC_WARNING (4).
     */
    public static final int IPC_WARNING_VOICE_TYPE = 401;     // 语音类型选择
    public static final int IPC_WARNING_MODE = 402;           // 告警模式选择

    /**
     * REBOOT_DATE shares the leading digits of REBOOT (13), and the firmware codes share those of
     * NEW_FIRMWARE_UPGRADE (14).
     */
    public static final int REBOOT_DATE = 1301;
    public static final int FIRMWARE_UPGRADE_TIME = 1401;
    public static final int FIRMWARE_UPGRADE = 1402;

    /**
     * RESERVED_2101 and RESERVED_2102 have no case in createFragment, so asking for them yields
     * null.
     */
    public static final int GREETER_INTELLIGENT_MUTE = 2401;
    public static final int RINGTONE_LIST = 2402;
    public static final int RESERVED_2101 = 2101;
    public static final int RESERVED_2102 = 2102;

    /**
     * Most detection sub-pages use 15xx codes, but DETECTION_LIST is 58. RESERVED_1505 is mapped
     * in createFragment to SettingAdvancedAreaFragment, so it is a working page code despite its
     * name.
     */
    public static final int DETECTION_MSG_ALARM_MODE = 1501;
    public static final int SOUND_AND_LIGHT_ALARM = 1502;               // 声光报警设置页
    public static final int PERSONALIZED_AUDIO = 1503;                  // 自定义音频列表页
    public static final int DETECTION_OBJECT_CLASSIFICATION = 1504;
    public static final int DETECTION_LIST = 58;                        // 检测设置列表页
    public static final int RESERVED_1505 = 1505;
    public static final int DETECTION_PERCENTAGE = 1506;                // 检测设置百分比
    public static final int DETECTION_TIME = 1507;                      // 检测设置时间
    public static final int DETECTION_ADVANCED = 1508;                  // 检测设置高级
    public static final int DETECTION_THRESHOLD = 1509;                 // 检测设置阈值

    /**
     * Scale factors 1.0 and 0.5 offered to subclasses.
     */
    protected static final float FULL_SCALE = 1.0f;
    protected static final float HALF_SCALE = 0.5f;

    /**
     * Holds the simple name of the runtime subclass, not of this base class, and is used as the
     * fragment-manager tag for the dialogs shown here.
     */
    protected final String className;

    /**
     * These host views are read in initFields and again in onViewCreated. Any of them may be null,
     * which is why setupToolbar checks each one before use.
     */
    protected TitleBar titleBar;
    protected MaterialToolbar toolbar;
    protected TextView titleView;
    protected MenuItem saveMenuItem;
    /**
     * Set in onAttach. Every method that touches the host relies on this field being non-null, so
     * none of them may run before the fragment is attached.
     */
    protected DeviceSettingModifyActivity activity;

    /**
     * The device this page edits. It is written to saved state in onSaveInstanceState and can be
     * replaced by refreshDevice.
     */
    protected DeviceBean deviceBean;
    /**
     * listType and channelId are copied from deviceBean once in initFields, and they are passed
     * along whenever another setting page is opened.
     */
    protected int listType;
    protected int channelId;
    protected IPCAppContext appContext;

    /**
     * Created on the first showToast call and reused by later calls.
     */
    protected WarningToast tipsToast;

    public BaseModifyDeviceSettingInfoFragment() {
        super();
        className = this.getClass().getSimpleName();
    }

    /**
     * Empty hook that onViewCreated calls last, after the toolbar references have been rebound, so
     * overrides can use toolbar, titleView and deviceBean.
     */
    protected void onViewInit() {
    }

    /**
     * Runs from onCreate, so activity must already be set by onAttach. A restored device takes
     * priority over the host's one.
     */
    private void initFields(Bundle savedInstanceState) {

        titleBar = activity.getTitleBar();
        toolbar = activity.getToolbar();
        titleView = activity.getTitleTextView();

        // The assignment sits inside the condition, so the branch body is empty. If the saved
        // bundle holds a device under "setting_key_device", that device stays in deviceBean; if
        // there is no bundle or no entry, the host's device is used instead.
        if (savedInstanceState != null && (deviceBean = savedInstanceState.getParcelable("setting_key_device")) != null) {
            // recreate时从bundle中恢复
        } else {
            deviceBean = activity.getDeviceBean();
        }

        // These are snapshots. A later refreshDevice replaces deviceBean but leaves both values
        // unchanged.
        listType = deviceBean.getListType();
        channelId = deviceBean.getChannelID();

        // Reads the application-wide context from the IPCApplication singleton.
        appContext = IPCApplication.INSTANCE.getAppContext();
    }

    /**
     * Shows the toolbar and routes its navigation icon to finishOrConfirm. A null title keeps the
     * current text. The title bar is hidden even when there is no toolbar.
     */
    protected void setupToolbar(@Nullable String title) {
        if (toolbar != null) {
            toolbar.setVisibility(View.VISIBLE);
            toolbar.setNavigationOnClickListener(this::onNavigationClick);
            if (title != null && titleView != null) {
                titleView.setText(title);
            }
        }
        if (titleBar != null) {
            titleBar.setVisibility(View.GONE);
        }
    }

    /**
     * Read in onCreate, onCreateOptionsMenu and both back paths. onCreate uses it once to decide
     * on setHasOptionsMenu, so an override should return the same value for the whole life of the
     * page.
     */
    protected boolean hasSaveMenu() {
        return false;
    }

    /**
     * 返回值供设置页面内部使用, 不代表是否可响应返回事件
     *
     * @return true: 由设置页面拦截并处理了返回事件  false: 设置页面未拦截返回事件
     */
    public boolean handleBackPressed() {
        // The dialog is shown only when the save item exists and is enabled. In the false case
        // nothing is finished here; closing the page is left to the caller.
        if (hasSaveMenu() && saveMenuItem != null && saveMenuItem.isEnabled()) {
            showExitConfirmDialog();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Method-reference target for the toolbar navigation listener set in setupToolbar.
     */
    private void onNavigationClick(View view) {
        finishOrConfirm();
    }

    /**
     * Called from onOptionsItemSelected when the save item is tapped. The base version does
     * nothing and leaves the save item enabled.
     */
    protected void onSaveClicked() {

    }

    /**
     * Uses the same test as handleBackPressed. When the test passes, the host is finished only
     * after the user picks exit in the dialog; otherwise it is finished at once.
     */
    protected void finishOrConfirm() {
        if (hasSaveMenu() && saveMenuItem != null && saveMenuItem.isEnabled()) {
            showExitConfirmDialog();
        } else {
            activity.finish();
        }
    }

    /**
     * Maps a page constant to a new page instance. Unknown codes return null, so
     * callers must null-check. Both STORAGE_CARD_INFO and STORAGE_CARD_INFO_ID open the same
     * storage card page.
     */
    public static BaseModifyDeviceSettingInfoFragment createFragment(int detail, Bundle params) {
        // Every case assigns f and the default returns early, so f is always set when the code
        // after the switch runs.
        BaseModifyDeviceSettingInfoFragment f;
        // Example: createFragment(DETECTION_TIME, b), with DETECTION_TIME equal to 1507, returns a
        // new SettingDetectionTimeFragment whose arguments are b. createFragment(22, b) returns
        // null and b is not attached to anything.
        switch (detail) {
            case DETECTION_LIST:
                f = new SettingDetectionListFragment();
                break;

            case DETECTION_PERCENTAGE:
                f = new SettingDetectionPercentageFragment();
                break;

            case DETECTION_TIME:
                f = new SettingDetectionTimeFragment();
                break;

            case DETECTION_ADVANCED:
                f = new SettingDetectionAdvancedFragment();
                break;
            case DETECTION_THRESHOLD:
                f = new SettingDetectionThresholdFragment();
                break;
            case SOUND_AND_LIGHT_ALARM:
                f = new SettingSoundAndLightAlarmConfigFragment();
                break;
            case PERSONALIZED_AUDIO:
                f = new SettingPersonalizedAudioListFragment();
                break;
            case DETECTION_OBJECT_CLASSIFICATION:
                f = new SettingDetectionObjectClassificationFragment();
                break;
            case DETECTION_MSG_ALARM_MODE:
                f = new SettingDetectionMsgAlarmModeFragment();
                break;
            case RINGTONE_LIST:
                f = new SettingRingtoneListFragment();
                break;
            case VIDEO_MSG:
                f = new SettingVideoMsgFragment();
                break;
            case GREETER_INTELLIGENT_MUTE:
                f = new SettingGreeterIntelligentMuteFragment();
                break;
            case PASSENGER_FLOW_SWITCHS:
                f = new SettingPassengerFlowSwitchsFragment();
                break;
            case FISH_EYE_INSTALLATION_STYLE:
                f = new SettingFishEyeInstallationStyleFragment();
                break;
            case NIGHT_VISION_MODE:
                f = new SettingNightVisionModeFragment();
                break;
            case ILLUMINATION_INTENSITY:
                f = new SettingIlluminationIntensityFragment();
                break;
            case CONNECTING_CLIENT_INFO:
                f = new SettingConnectingClientInfoFragment();
                break;
            case MOVEMENT_DETECTING_SENSIBILITY:
                f = new SettingMovementDetectingSensibilityFragment();
                break;
            case IPC_WARNING:
                f = new SettingIPCWarningFragment();
                break;
            case VOICE_CALL_MODE:
                f = new SettingVoiceCallModeFragment();
                break;

            case DEVICE_NAME:
                f = new SettingDeviceNameFragment();
                break;

            case DEVICE_WIFI:
                f = new SettingDeviceWifiFragment();
                break;

            case WIFI_CONFIG:
                f = new SettingWifiConfigFragment();
                break;

            case MSG_NOTIFICATION:
                f = new SettingMsgNotificationFragment();
                break;

            case DEVICE_CONTROL:
                f = new SettingDeviceControlFragment();
                break;

            case PRIVACY_MASK:
                f = new SettingPrivacyMaskFragment();
                break;

            case VIDEO_STANDARD:
                f = new SettingVideoStandardFragment();
                break;
            case DEVICE_AUDIO:
                f = new SettingDeviceAudioFragment();
                break;
            case DEVICE_SCREEN_CONTROL:
                f = new SettingDeviceScreenControlFragment();
                break;

            case VOICE_CONTROL:
                f = new SettingVoiceControlFragment();
                break;
            case MULTI_SENSOR_INTERACT:
                f = new SettingMultiSensorInteractFragment();
                break;
            case WIDE_DYNAMIC:
                f = new SettingWideDynamicFragment();
                break;

            case STORAGE_CARD_INFO:
                f = new SettingStorageCardInfoFragment();
                break;

            case HARD_DISK_LIST:
                f = new SettingHardDiskListFragment();
                break;

            case ALARM_TIME_PLAN:
                f = new SettingAlarmTimePlanFragment();
                break;

            case REPEAT_DATE:
                f = new SettingRepeatDateFragment();
                break;

            case REBOOT_DATE:
                f = new SettingRebootDateFragment();
                break;

            case APPLY_TO_OTHER_CHANNELS:
                f = new SettingApplyToOtherChannelsFragment();
                break;

            case ABOUT_DEVICE:
                f = new SettingAboutDeviceFragment();
                break;
            case CHANNEL_MSG_PUSH:
                f = new SettingChannelMsgPushFragment();
                break;

            case MSG_PUSH_EVENT_TYPE_SELECTION:
                f = new SettingMsgPushEventTypeSelectionFragment();
                break;

            case REBOOT:
                f = new SettingRebootFragment();
                break;

            case NEW_FIRMWARE_UPGRADE:
                f = new SettingNewFirmwareUpgradeFragment();
                break;
            // Although its name says reserved, this code builds the advanced area detection page.
            case RESERVED_1505:
                f = new SettingAdvancedAreaFragment();
                break;
            case IPC_WARNING_VOICE_TYPE:
                f = new SettingIPCWarningVoiceTypeFragment();
                break;

            case IPC_WARNING_MODE:
                f = new SettingIPCWarningModeFragment();
                break;
            case NVR_MSG_NOTIFICATION:
                f = new SettingNVRMsgNotificationFragment();
                break;

            case TAKEN_OR_LEFT_DETECTION_TYPE:
                f = new SettingTakenOrLeftDetectionTypeFragment();
                break;

            case FIRMWARE_UPGRADE:
                f = new SettingFirmwareUpgradeFragment();
                break;

            case FIRMWARE_UPGRADE_TIME:
                f = new SettingFirmwareUpgradeTimeFragment();
                break;

            case REBOOT_LOAD:
                f = new RebootLoadFragment();
                break;

            case SOLAR_LOAD_POWER_SUPPLY_PLAN_LIST:
                f = new SolarLoadPowerSupplyPlanListFragment();
                break;

            case LOAD_POWER_SET_PLAN:
                f = new LoadPowerSetPlanFragment();
                break;

            case DETECTION:
                f = new SettingDetectionFragment();
                break;


            case SOLAR_MSG_PUSH:
                f = new SettingSolarMsgPushFragment();
                break;
            case IPC_4G:
                f = new Setting4GIPCFragment();
                break;

            case LTE_TRAFFIC_LIMIT:
                f = new LTETrafficLimitFragment();
                break;
            case GREETER:
                f = new SettingGreeterFragment();
                break;
            case FACE_COMPARE:
                f = new SettingFaceCompareFragment();
                break;
            case FACE_INFO:
                f = new SettingFaceInfoFragment();
                break;
            case DISPLAY_RING_TONE:
                f = new SettingDisplayRingToneFragment();
                break;
            case DISPLAY_STRETCH_MODE:
                f = new SettingDisplayStretchModeFragment();
                break;
            case DISPLAY_VOLUME:
                f = new SettingDisplayVolumeFragment();
                break;
            case DISPLAY_POLLING:
                f = new SettingDisplayPollingFragment();
                break;
            case BRIGHTNESS_DEVICE:
                f = new SettingBrightnessDeviceFragment();
                break;
            case SDCARD_RECORD:
                f = new SettingSdcardRecordFragment();
                break;
            case WAN_OR_WIRELESS:
                f = new SettingWanOrWirelessFragment();
                break;
            case WAN_MODE:
                f = new SettingWanModeFragment();
                break;
            case WIRELESS_MODE:
                f = new SettingWirelessModeFragment();
                break;
            case CHOOSE_ROUTER_OR_AP:
                f = new SettingChooseRouterOrApFragment();
                break;
            case CHOOSE_SECURITY_MODE:
                f = new SettingChooseSecurityModeFragment();
                break;
            case ADVANCED:
                f = new SettingAdvancedFragment();
                break;
            case ADVANCED_CHANNEL_WIDTH:
                f = new SettingAdvancedChannelWidthFragment();
                break;
            case ADVANCED_CHANNEL:
                f = new SettingAdvancedChannelFragment();
                break;
            case ADVANCED_MODE:
                f = new SettingAdvancedModeFragment();
                break;
            case CHOOSE_CONNECT_TYPE:
                f = new SettingChooseConnectTypeFragment();
                break;
            case MARKER_BOX_SEPARATE:
                f = new SettingMarkerBoxSeparateFragment();
                break;
            case VIDEO_STREAM_INFO_SELECT_LIST:
                f = new SettingVideoStreamInfoSelectListFragment();
                break;
            case RECORD_TIME:
                f = new SettingRecordTimeFragment();
                break;
            case DEVICE_RESET:
                f = new SettingDeviceResetFragment();
                break;
            case VIDEO_STREAM:
                f = new SettingVideoStreamFragment();
                break;
            // This is the second code for the storage card page; it shares the page with
            // STORAGE_CARD_INFO.
            case STORAGE_CARD_INFO_ID:// SD卡片信息
                f = new SettingStorageCardInfoFragment();
                break;
            case EXTERNAL_HARD_DISK: // 外置硬盘
                f = new SettingExternalHardDiskFragment();
                break;
            case STORAGE_STREAM_TYPE:
                f = new SettingStorageStreamTypeFragment();
                break;
            case DEVICE_RESET_DETAIL:
                f = new SettingDeviceResetDetailFragment();
                break;

            case OSD:
                f = new SettingOsdFragment();
                break;
            case OSD_FONT_SIZE:
                f = new SettingOsdFontSizeFragment();
                break;
            case OSD_FONT_COLOR:
                f = new SettingOsdFontColorFragment();
                break;
            // Unmapped codes return null before setArguments is reached, so callers must check the
            // result for null.
            default:
                return null;
        }

        // With null params no arguments are set, so getArguments() in the new page returns null.
        if (params != null) {
            f.setArguments(params);
        }

        return f;
    }


    /**
     * Button 1 is cancel and button 2 is exit. The dialog is tagged with className and needs the
     * fragment to be attached to a fragment manager.
     */
    private void showExitConfirmDialog() {
        TipsDialog.newInstance(getString(R.string.setting_set_areas_no_change_tips), "", false, false)
                .setButtonTextColor(1, getString(R.string.common_cancel), R.color.black_80)
                .setButtonTextColor(2, getString(R.string.common_exit), R.color.setting_sdcard_full_progress_color)
                .setButtonClickListener((buttonRes, dialog) -> {
                    // Only exit finishes the host. Both buttons then dismiss the dialog.
                    if (buttonRes == 2) {
                        activity.finish();
                    }
                    dialog.dismiss();
                })
                .show(requireFragmentManager(), className);
    }

    /**
     * Maps 0 to low and 1 to middle. Every other value, negatives included, maps to high: for
     * example 2 or -1 both give the high text.
     */
    public String getMovementSensibilityText(int sensibility) {
        if (sensibility == 0) {
            return getContext().getString(R.string.setting_movement_detecting_sensibility_low);
        } else if (sensibility == 1) {
            return getContext().getString(R.string.setting_movement_detecting_sensibility_middle);
        } else {
            return getContext().getString(R.string.setting_movement_detecting_sensibility_high);
        }
    }

    /**
     * Does nothing until onCreateOptionsMenu has built the save item, and always does nothing on
     * pages where hasSaveMenu is false.
     */
    protected void setSaveEnabled(boolean enable) {
        if (saveMenuItem == null) {
            return;
        }
        saveMenuItem.setEnabled(enable);
    }

    /**
     * Replaces the device with the host's refreshed copy. Later saves to instance state store this
     * new copy, but listType and channelId keep their earlier values.
     */
    protected final void refreshDevice() {
        this.deviceBean = activity.refreshDeviceBean();
    }

    // 返回到上级页面后刷新状态
    public void finishWithRefresh() {
        // Sets result code 1 with "setting_need_refresh" set to true on the host activity. It does
        // not finish the activity itself.
        Intent intent = new Intent();
        intent.putExtra("setting_need_refresh", true);
        getActivity().setResult(1, intent);
    }

    /**
     * Button 1 only dismisses the dialog. Button 2 dismisses it and then opens the live preview
     * for this device.
     */
    public void showSnapshotFailedDialog() {
        TipsDialog.newInstance(getString(R.string.setting_regional_invasion_failed_to_get_snapshot_uri), "", false, false)
                .setButtonTextColor(1, getString(R.string.common_cancel), R.color.black_87)
                .setButtonText(2, getString(R.string.setting_regional_invasion_go_to_preview_activity))
                .setButtonClickListener((buttonRes, tipsDialog) -> {
                    tipsDialog.dismiss();
                    if (buttonRes == 2) {
                        // Opens a single device and channel. The channel comes from the host's
                        // getChannelId, not from the channelId field, with position 0, a new
                        // VideoConfigureBean and landscape off.
                        openPreview(getActivity(), new long[]{deviceBean.getDeviceID()}, new int[]{activity.getChannelId()}, listType, 0, new VideoConfigureBean(), false);
                    }
                })
                .show(requireFragmentManager(), className);
    }

    /**
     * The first call creates the toast with the activity given at that time. Later calls only
     * change its icon and text, and use their own activity's decor view for showAnchored, with
     * 2000 passed as the second argument.
     */
    protected void showToast(Activity activity, String tips, Drawable drawable) {
        if (tipsToast == null) {
            tipsToast = new WarningToast(activity, true, false, WarningToast.Orientation.HORIZONTAL, true, true);
        }
        tipsToast.setIcon(drawable);
        tipsToast.showAnchored(tips, 2000, activity.getWindow().getDecorView(), false);
    }

    protected void openDeviceSetting(int settingContext) {
        // Opens another page of DeviceSettingModifyActivity for the same device. Note the order of
        // arguments here: listType comes before settingContext and channelId, while the bundle
        // variants pass channelId before listType.
        DeviceSettingModifyActivity.launchForResultFromFragment(activity, this, deviceBean.getDeviceID(), listType, settingContext, channelId);
    }

    protected void openDeviceSettingWithIndex(int settingContext, int index) {
        // The target page receives the index under the "select_index" key of its bundle.
        Bundle bundle = new Bundle();
        bundle.putInt("select_index", index);
        DeviceSettingModifyActivity.launchWithBundleFromFragment(activity, this, deviceBean.getDeviceID(), channelId, listType, settingContext, bundle);
    }

    protected void openDeviceSettingWithBundle(int settingContext, Bundle value) {
        // The caller's bundle is passed straight to the host launcher as the extra data for the
        // new page.
        DeviceSettingModifyActivity.launchWithBundleFromFragment(activity, this, deviceBean.getDeviceID(), channelId, listType, settingContext, value);
    }

    /**
     * Packs the device ids, channel ids, list type, position, video configuration and orientation
     * flag as PreviewActivity extras. Because this is the fragment's own startActivityForResult,
     * the result for request code 301 comes back to this fragment.
     */
    public void openPreview(Activity activity, long[] deviceId, int[] channel, int deviceType, int itemPosition, VideoConfigureBean configurations, boolean landScape) {
        Intent intent = new Intent(activity, PreviewActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("extra_channel_id", channel);
        intent.putExtra("extra_list_type", deviceType);
        intent.putExtra("extra_share_info_id", itemPosition);
        intent.putExtra("extra_video_config", configurations);
        intent.putExtra("extra_is_landscape", landScape);
        startActivityForResult(intent, 301);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Caching the host here ensures initFields, which runs in onCreate, can use it. A host of
        // any other class makes this cast throw ClassCastException.
        activity = (DeviceSettingModifyActivity) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu is not invoked, the save item never exists, and
        // setSaveEnabled and the exit confirmation have no effect.
        if (hasSaveMenu()) {
            setHasOptionsMenu(true);
        }
        // This call must come after super.onCreate so that the field set in onAttach is in place.
        initFields(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (hasSaveMenu()) {
            // Clears any items already in the menu so that this page shows only its own save item.
            menu.clear();
            inflater.inflate(R.menu.common_save, menu);

            saveMenuItem = menu.findItem(R.id.common_save);
            // The item starts disabled. Only a subclass calling setSaveEnabled(true) turns on the
            // exit confirmation and makes the save action reachable.
            saveMenuItem.setEnabled(false);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Consumes the save tap. Other items go to the superclass.
        if (item.getItemId() == R.id.common_save) {
            onSaveClicked();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the current device, including any copy set by refreshDevice, so initFields can
        // take it back after the fragment is recreated instead of reading the host's device.
        outState.putParcelable("setting_key_device", deviceBean);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The toolbar references are fetched again here because a fragment whose view is rebuilt,
        // for example when returning from the back stack, does not run onCreate again.
        titleBar = activity.getTitleBar();
        toolbar = activity.getToolbar();
        titleView = activity.getTitleTextView();
        // The hook runs last, so overrides see the freshly bound toolbar and title views.
        onViewInit();
    }

}
