/*
 * Bridges app-side analytics to native reporting methods and builds the event ids and context
 * values those calls carry. Page and view events get an id of the form page name, view tag and
 * action joined by dots, a label, and an activity-stack path as the value. Shared extra info is
 * merged into each event's map before it is sent. Entrance events are remembered in preferences
 * and read back as an "enid" extra for the click ids listed in three static lists, which stay
 * empty until startWithParams loads them from resources. The nested TrackEventRecord times one
 * begin/end native event, keyed by the id that beginTrackEvent returns.
 */
package com.jaltatia.ipc.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.app.PreferenceUtils;
import com.jaltatia.ipc.app.TrackExtraInfoManager;
import com.jaltatia.ipc.bean.TPSourceInfo;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.feature.device.DeviceHostFragment;
import com.jaltatia.ipc.ui.cloudStorage.Order.CloudServiceActivity;
import com.jaltatia.ipc.ui.cloudStorage.Order.MealSelectActivity;
import com.jaltatia.ipc.ui.cloudStorage.Order.OrderDetailActivity;
import com.jaltatia.ipc.ui.cloudStorage.Order.VideoUploadTimeSetActivity;
import com.jaltatia.ipc.ui.deviceSetting.base.BaseModifyDeviceSettingInfoFragment;
import com.jaltatia.ipc.ui.deviceSetting.base.DeviceSettingModifyActivity;
import com.jaltatia.ipc.ui.deviceSetting.detection.SettingDetectionFragment;
import com.jaltatia.ipc.ui.deviceSetting.devicecontrol.SettingDeviceControlFragment;
import com.jaltatia.ipc.ui.deviceSetting.entrance.DeviceSettingActivity;
import com.jaltatia.ipc.ui.deviceSetting.firmware.SettingFirmwareUpgradeFragment;
import com.jaltatia.ipc.ui.deviceSetting.greeter.SettingGreeterFragment;
import com.jaltatia.ipc.ui.deviceSetting.harddisk.SettingStorageCardInfoFragment;
import com.jaltatia.ipc.ui.deviceSetting.ipcwarning.SettingIPCWarningFragment;
import com.jaltatia.ipc.ui.deviceSetting.ipcwarning.SettingIPCWarningModeFragment;
import com.jaltatia.ipc.ui.deviceSetting.ipcwarning.SettingIPCWarningVoiceTypeFragment;
import com.jaltatia.ipc.ui.deviceSetting.msg.SettingMsgNotificationFragment;
import com.jaltatia.ipc.ui.deviceSetting.msg.SettingMsgPushEventTypeSelectionFragment;
import com.jaltatia.ipc.ui.deviceSetting.msg.SettingNVRMsgNotificationFragment;
import com.jaltatia.ipc.ui.deviceSetting.msg.SettingSolarMsgPushFragment;
import com.jaltatia.ipc.ui.deviceSetting.reboot.SettingRebootFragment;
import com.jaltatia.ipc.ui.deviceSetting.unknown.SettingBindWeChatAccountOperationFragment;
import com.jaltatia.ipc.ui.deviceSetting.unknown.SettingFishEyeInstallationStyleFragment;
import com.jaltatia.ipc.ui.deviceSetting.unknown.SettingIlluminationIntensityFragment;
import com.jaltatia.ipc.ui.deviceSetting.unknown.SettingNightVisionModeFragment;
import com.jaltatia.ipc.ui.deviceSetting.unknown.SettingSubscribeWeChatPublicAccountFragment;
import com.jaltatia.ipc.ui.deviceSetting.unknown.SettingVideoMsgFragment;
import com.jaltatia.ipc.ui.deviceSetting.unknown.SettingVoiceCallModeFragment;
import com.jaltatia.ipc.ui.main.MainActivity;
import com.jaltatia.ipc.ui.message.MessageDetailActivity;
import com.jaltatia.ipc.ui.message.MessageEventListActivity;
import com.jaltatia.ipc.ui.message.MessageFragment;
import com.jaltatia.ipc.ui.message.MessageServiceListActivity;
import com.jaltatia.ipc.ui.mine.MineFragment;
import com.jaltatia.ipc.ui.onboardingv2.selectmethod.deviceadd.DeviceAddEntranceActivity;
import com.jaltatia.ipc.ui.playback.PlaybackActivity;
import com.jaltatia.ipc.ui.playback.PlaybackCloudStorageActivity;
import com.jaltatia.ipc.ui.playback.PlaybackEventActivity;
import com.jaltatia.ipc.ui.preview.PreviewActivity;
import com.jaltatia.ipc.ui.share.ShareDeviceDetailActivity;
import com.jaltatia.ipc.ui.share.ShareMainActivity;
import com.jaltatia.ipc.ui.share.ShareSelectDeviceActivity;
import com.jaltatia.ipc.ui.share.ShareServiceActivity;
import com.jaltatia.ipc.ui.share.ShareToFriendsActivity;
import com.jaltatia.vigi.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * All members are static and the class is never instantiated here, so every caller shares the
 * three id lists and the native engine state.
 */
public class DataRecordUtils {
    private static final String logTag = "DataRecordUtils";
    /**
     * Urgency codes passed as the last int to commonTrackEventNative and as the type to
     * trackEventPhaseNative: trackCommonEvent sends 0, trackCommonEventUrgent sends 1.
     */
    private static final int typeNormal = 0;
    private static final int typeUrgent = 1;

    /**
     * Click ids that receive an "enid" extra read from the cloud_storage_entrance_event preference
     * in trackTouchEvent. The list starts empty, so no such extra is added until loadEventLists
     * replaces it with a fixed-size list from resources.
     */
    private static List<String> cloudStorageEnids = new ArrayList<>();
    /**
     * Click ids that receive an "enid" extra from the share_pay_entrance_event preference. If an
     * id is also in cloudStorageEnids, this value is written second and replaces the cloud storage
     * one.
     */
    private static List<String> shareEnids = new ArrayList<>();
    /**
     * Click ids whose event carries the dety argument of trackTouchEvent as the "dety" extra.
     */
    private static List<String> detyEvents = new ArrayList<>();

    public static void setSendPeriodMinutes(int minutes) {
        setSendPeriodMinutesNative(minutes);
    }

    private static native void setSendPeriodMinutesNative(int minutes);

    /**
     * The resolved string becomes the view tag, and trackTouchEvent uses tag.toString() as the
     * middle segment of the event id. Views without a tag are skipped there. A null view is
     * ignored.
     */
    public static void setViewTag(Context context, @StringRes int stringRes, View view) {
        if (view != null) {
            view.setTag(context.getString(stringRes));
        }
    }

    public static void setTimeZone(int time) {
        setTimeZoneNative(time);
    }

    private static native void setTimeZoneNative(int time);

    public static void start(){
        startNative();
    }

    private static native void startNative();

    /**
     * The event directory is created before the native start so the path exists when it is handed
     * over. The id lists are loaded only after the start, through IPCApplication.instance, which
     * must already be set.
     */
    public static void startWithParams(TPSourceInfo sourceInfo, String sdkLibraryPath, String
            eventDirectoryPath, int queueCapacity, final boolean enableDebug, String routerServerHost,
                                       String standbyServerHost, Set<String> sdkVersion) {
        File file = new File(eventDirectoryPath);
        // mkdirs also creates missing parent directories; its boolean result is not checked.
        if (!file.exists()) {
            file.mkdirs();
        }
        startWithParamsNative(sourceInfo, sdkLibraryPath, eventDirectoryPath, queueCapacity, enableDebug, routerServerHost, standbyServerHost, sdkVersion);
        loadEventLists(IPCApplication.instance);
    }

    private static native void startWithParamsNative(TPSourceInfo sourceInfo, String sdkLibraryPath, String
            eventDirectoryPath, int queueCapacity, final boolean enableDebug, String routerServerHost,
                                                     String standbyServerHost, Set<String> sdkVersion);

    public static void stop() {
        stopNative();
    }

    private static native void stopNative();

    public static void switchNetStatus(boolean netAvailable) {
        switchNetStatusNative(netAvailable);
    }

    private static native void switchNetStatusNative(boolean netAvailable);

    /**
     * The map is filled in place by appendSharedInfo before native code gets it, so it must be
     * non-null and writable, and the caller's map still holds the shared keys afterwards.
     */
    public static void trackCommonEvent(final String eventID, final String label,
                                        final String value, final Map<String, String> map) {
        appendSharedInfo(eventID, map);
        commonTrackEventNative(eventID, label, value, map, typeNormal);
    }

    /**
     * Unlike the other track methods, this one does not merge shared extra info; the boolean only
     * selects typeUrgent or typeNormal.
     */
    public static void trackEventPhase(int event, boolean urgent, String id, long count, int unit, String collectID,
                                       Map<String, String> map) {
        trackEventPhaseNative(event, urgent ? typeUrgent : typeNormal, id, count, unit, collectID, map);
    }

    /**
     * Same merge-then-send path as trackCommonEvent, but it passes typeUrgent.
     */
    public static void trackCommonEventUrgent(final String eventID, final String label,
                                              final String value, final Map<String, String> map) {
        appendSharedInfo(eventID, map);
        commonTrackEventNative(eventID, label, value, map, typeUrgent);
    }

    /**
     * Shared info is matched against pageID here, so an event-id list in TrackExtraInfoManager
     * must contain the page id for the merge to apply.
     */
    public static void trackPageShow(final String pageID, final String label,
                                     final String value, final Map<String, String> map) {
        appendSharedInfo(pageID, map);
        trackPageShowNative(pageID, label, value, map);
    }

    public static void updatePVI() {
        updatePVINative();
    }

    /**
     * The constructor has already begun the native event and reset() has set parentRecord to null,
     * so model and parent are filled in afterwards. The parent later receives updateState calls
     * whose state equals this record's current state.
     */
    public static TrackEventRecord createEventRecord(String model, TrackEventRecord parent) {
        TrackEventRecord record = new TrackEventRecord();
        record.deviceModel = model;
        record.parentRecord = parent;
        return record;
    }

    /**
     * The returned id is what TrackEventRecord stores; only ids above 0 count as valid there.
     */
    public static int beginTrackEvent(final String pageID, final String label) {
        return beginTrackEventNative(pageID, label);
    }

    public static void cancelTrackEvents(final int recordId) {
        cancelTrackEventsNative(recordId);
    }

    /**
     * Only BaseActivity subclasses can opt in. A null or any other Activity yields false, which
     * makes every activity-based track method return before sending anything.
     */
    public static boolean isTrackableActivity(Activity context) {
        boolean isTrackable = false;
        if (context != null && (context instanceof BaseActivity)) {
            isTrackable = ((BaseActivity) context).isTrackable();
        }
        return isTrackable;
    }

    public static void endTrackEvent(final int recordId,
                                     final int successCode, final Map<String, String> map) {
        endTrackEventNative(recordId, successCode, map);
    }

    public static void endTrackEventWithDuration(final int recordId, final int successCode,
                                                 final Map<String, String> map, final long duration) {
        endTrackEventWithDurationNative(recordId, successCode, map, duration);
    }

    public static void flushCache() {
        flushCacheNative();
    }

    /**
     * Starts from the fully qualified class name and replaces it with a string resource or an
     * activity-supplied label for known screens. For MainActivity and DeviceSettingModifyActivity
     * the hosted fragment decides, and a fragment not listed keeps the class name. Example: a
     * landscape PreviewActivity yields "L" followed by the preview_activity string.
     */
    public static String getPageName(@NonNull Activity activity) {
        // Orientation is checked first so the prefix applies to every branch, including the
        // class-name fallback.
        String prefix = DeviceUtils.isLandscape(activity) ? "L" : "";
        String pageName = activity.getClass().getName();

        if (activity instanceof MainActivity) {
            // Any fragment other than the three checked here leaves the MainActivity class name as
            // the page name.
            Fragment fragment = ((MainActivity) activity).getCurrentFragment();
            if (fragment instanceof DeviceHostFragment) {
                pageName = activity.getString(R.string.online_device_list_fragment);
            } else if (fragment instanceof MessageFragment) {
                pageName = activity.getString(R.string.message_fragment);
            } else if (fragment instanceof MineFragment) {
                pageName = activity.getString(R.string.mine_fragment);
            }
        } else if (activity instanceof ShareMainActivity) {
            pageName = activity.getString(R.string.my_share_page);
        } else if (activity instanceof ShareDeviceDetailActivity) {
            pageName = activity.getString(R.string.share_detail_page);
        } else if (activity instanceof ShareServiceActivity) {
            pageName = activity.getString(R.string.share_service_page);
        } else if (activity instanceof ShareToFriendsActivity) {
            // These two screens supply their own name, so the result depends on that activity's
            // state at call time.
            pageName = ((ShareToFriendsActivity) activity).getEntryTypeLabel();
        } else if (activity instanceof ShareSelectDeviceActivity) {
            pageName = ((ShareSelectDeviceActivity) activity).getPageName();
        } else if (activity instanceof DeviceSettingActivity) {
            pageName = activity.getString(R.string.setting_page);
        } else if (activity instanceof PlaybackCloudStorageActivity) {
            pageName = activity.getString(R.string.cloud_video_list_page);
        } else if (activity instanceof PreviewActivity) {
            pageName = activity.getString(R.string.preview_activity);
        } else if (activity instanceof PlaybackActivity || activity instanceof PlaybackEventActivity) {
            pageName = activity.getString(R.string.playback_activity);
        } else if (activity instanceof CloudServiceActivity) {
            pageName = activity.getString(R.string.service_state);
        } else if (activity instanceof OrderDetailActivity) {
            pageName = ((OrderDetailActivity) activity).getPageTitle();
        } else if (activity instanceof MealSelectActivity) {
            // A service type of 0 picks service_selection; any other value picks
            // share_meal_select_page.
            pageName = ((MealSelectActivity) activity).getServiceType() == 0 ? activity.getString(R.string.service_selection) : activity.getString(R.string.share_meal_select_page);
        } else if (activity instanceof MessageServiceListActivity) {
            pageName = activity.getString(R.string.message_service_page);
        } else if (activity instanceof MessageEventListActivity) {
            pageName = activity.getString(R.string.message_device_msg_list_page);
        } else if (activity instanceof MessageDetailActivity) {
            pageName = activity.getString(R.string.message_device_msg_detail_page);
        } else if (activity instanceof VideoUploadTimeSetActivity) {
            pageName = activity.getString(R.string.video_upload_setting_page);
        } else if (activity instanceof DeviceAddEntranceActivity) {
            pageName = activity.getString(R.string.add_device);
        } else if (activity instanceof DeviceSettingModifyActivity) {
            DeviceSettingModifyActivity modifyActivity = (DeviceSettingModifyActivity) activity;
            // The page is named after the modify fragment currently shown, so one activity yields
            // many page names.
            BaseModifyDeviceSettingInfoFragment fragment = modifyActivity.getModifyFragment();
            if (fragment instanceof SettingMsgNotificationFragment
                    || fragment instanceof SettingSolarMsgPushFragment
                    || fragment instanceof SettingNVRMsgNotificationFragment) {
                pageName = activity.getString(R.string.notification_page);
            } else if (fragment instanceof SettingMsgPushEventTypeSelectionFragment) {
                pageName = activity.getString(R.string.notification_type_page);
            } else if (fragment instanceof SettingBindWeChatAccountOperationFragment) {
                pageName = activity.getString(R.string.notification_wechat_page);
            } else if (fragment instanceof SettingSubscribeWeChatPublicAccountFragment) {
                pageName = activity.getString(R.string.notification_wechat_subscription_page);
            } else if (fragment instanceof SettingIPCWarningFragment) {
                pageName = activity.getString(R.string.ipc_alarm_page);
            } else if (fragment instanceof SettingIPCWarningModeFragment) {
                pageName = activity.getString(R.string.ipc_alarm_mode_page);
            } else if (fragment instanceof SettingIPCWarningVoiceTypeFragment) {
                pageName = activity.getString(R.string.ipc_alarm_sound_page);
            } else if (fragment instanceof SettingDetectionFragment) {
                // Each detection type code selects its own page string; codes 0 to 18 and 100 are
                // mapped, and any other code leaves the class name in place.
                switch (((SettingDetectionFragment) fragment).getDetectionType()) {
                    case 1:
                        pageName = activity.getString(R.string.occlusion_detection_page);
                        break;
                    case 0:
                        pageName = activity.getString(R.string.motion_detection_page);
                        break;
                    case 2:
                        pageName = activity.getString(R.string.region_intrusion_page);
                        break;
                    case 3:
                        pageName = activity.getString(R.string.human_recognition_page);
                        break;
                    case 4:
                        pageName = activity.getString(R.string.line_crossing_detection_page);
                        break;
                    case 5:
                        pageName = activity.getString(R.string.enter_region_page);
                        break;
                    case 6:
                        pageName = activity.getString(R.string.leave_region_page);
                        break;
                    case 7:
                        pageName = activity.getString(R.string.wander_detection_page);
                        break;
                    case 8:
                        pageName = activity.getString(R.string.people_gathering_page);
                        break;
                    case 9:
                        pageName = activity.getString(R.string.fast_moving_page);
                        break;
                    case 10:
                        pageName = activity.getString(R.string.park_detection_page);
                        break;
                    case 11:
                        pageName = activity.getString(R.string.things_leave_page);
                        break;
                    case 12:
                        pageName = activity.getString(R.string.things_take_page);
                        break;
                    case 13:
                        pageName = activity.getString(R.string.things_leave_take_page);
                        break;
                    case 14:
                        pageName = activity.getString(R.string.weak_focus_detection_page);
                        break;
                    case 15:
                        pageName = activity.getString(R.string.scene_change_page);
                        break;
                    case 16:
                        pageName = activity.getString(R.string.audio_exception_page);
                        break;
                    case 17:
                        pageName = activity.getString(R.string.face_detection_page);
                        break;
                    case 100:
                        pageName = activity.getString(R.string.face_comparison_page);
                        break;
                    case 18:
                        pageName = activity.getString(R.string.car_detection_page);
                        break;
                }
            } else if (fragment instanceof SettingDeviceControlFragment) {
                pageName = activity.getString(R.string.device_control_page);
            } else if (fragment instanceof SettingVoiceCallModeFragment) {
                pageName = activity.getString(R.string.talk_mode_page);
            } else if (fragment instanceof SettingFishEyeInstallationStyleFragment) {
                pageName = activity.getString(R.string.installation_page);
            } else if (fragment instanceof SettingNightVisionModeFragment) {
                pageName = activity.getString(R.string.lighting_mode_page);
            } else if (fragment instanceof SettingIlluminationIntensityFragment) {
                pageName = activity.getString(R.string.light_intensity_page);
            } else if (fragment instanceof SettingStorageCardInfoFragment) {
                pageName = activity.getString(R.string.local_storage_page);
            } else if (fragment instanceof SettingVideoMsgFragment) {
                pageName = activity.getString(R.string.video_msg_page);
            } else if (fragment instanceof SettingGreeterFragment) {
                pageName = activity.getString(R.string.greeter_page);
            } else if (fragment instanceof SettingFirmwareUpgradeFragment) {
                pageName = activity.getString(R.string.firmware_update_page);
            } else if (fragment instanceof SettingRebootFragment) {
                pageName = activity.getString(R.string.device_reboot_page);
            }
        }

        // In portrait the prefix is empty, so the name is returned as is.
        return prefix.concat(pageName);
    }

    /**
     * Walks the app's activity stack from index 0 upward and writes one "/"-prefixed segment per
     * entry: the simple class name of the current fragment for MainActivity, DeviceSettingActivity
     * and DeviceSettingModifyActivity, or the activity's own simple name otherwise. A null or
     * empty stack yields an empty builder.
     */
    public static StringBuilder getActivityPath(@NonNull Activity activity) {
        StringBuilder stringBuilder = new StringBuilder();
        List<Activity> stack = IPCApplication.instance.getActivityStack();
        if (stack != null && stack.size() > 0) {
            for (int i = 0; i <= stack.size() - 1; i++) {
                stringBuilder.append("/");
                if (stack.get(i) instanceof MainActivity) {
                    // The slash is appended before this check, so a host whose fragment is null
                    // leaves an empty segment, as in "//PreviewActivity".
                    if (((MainActivity) stack.get(i)).getCurrentFragment() != null) {
                        stringBuilder.append(((MainActivity) stack.get(i)).getCurrentFragment().getClass().getSimpleName());
                    }
                } else if (stack.get(i) instanceof DeviceSettingActivity) {
                    if (((DeviceSettingActivity) stack.get(i)).getSettingFragment() != null) {
                        stringBuilder.append(((DeviceSettingActivity) stack.get(i)).getSettingFragment().getClass().getSimpleName());
                    }
                } else if (stack.get(i) instanceof DeviceSettingModifyActivity) {
                    if (((DeviceSettingModifyActivity) stack.get(i)).getModifyFragment() != null) {
                        stringBuilder.append(((DeviceSettingModifyActivity) stack.get(i)).getModifyFragment().getClass().getSimpleName());
                    }
                } else {
                    stringBuilder.append(stack.get(i).getClass().getSimpleName());
                }

                // Stops one entry early when the given activity sits second from the top. Example:
                // stack [MainActivity with DeviceHostFragment, PreviewActivity, X] and activity is
                // the PreviewActivity gives "/DeviceHostFragment/PreviewActivity", leaving out X.
                if (i == stack.size() - 2 && stack.get(i) == activity) {
                    break;
                }
            }

            Logger.log(logTag, stringBuilder.toString());
            return stringBuilder;
        }
        return stringBuilder;
    }

    // 将共享的附加信息加入事件参数, 未指定事件列表时对所有事件生效
    private static void appendSharedInfo(String eventID, Map<String, String> map) {
        Map<String, String> sharedInfo = TrackExtraInfoManager.getInstance().getExtraInfoMap();
        if (sharedInfo != null && sharedInfo.size() != 0) {
            List<String> eventIds = TrackExtraInfoManager.getInstance().getExtraInfoEventIds();
            if (eventIds != null && eventIds.size() != 0) {
                for (String id : eventIds) {
                    // An id listed twice repeats the same putAll, which leaves the map unchanged.
                    if (TextUtils.equals(eventID, id)) {
                        map.putAll(sharedInfo);
                    }
                }
            } else {
                map.putAll(sharedInfo);
            }
        }
    }

    private native static void flushCacheNative();

    private native static void endTrackEventNative(final int recordId,
                                                   final int successCode,
                                                   final Map<String, String> map);

    private native static void endTrackEventWithDurationNative(final int recordId,
                                                               final int successCode,
                                                               final Map<String, String> map,
                                                               final long duration);

    private native static void cancelTrackEventsNative(final int recordId);

    private native static int beginTrackEventNative(final String pageID, final String label);

    private native static void updatePVINative();

    private native static void trackPageShowNative(final String pageID, final String label, final String value, final Map<String, String> map);

    private native static void trackEventPhaseNative(int event, int type, String id, long count, int unit, String collectID, Map<String, String> map);

    private native static void commonTrackEventNative(final String eventID, final String label,
                                               final String value, final Map<String, String> map, int urgency);

    private native static void setMaxStorableEventCountNative(int maxBufferSize);

    private native static void setMaxBatchReportCountNative(int maxReportRequestOnceTime);

    private native static void putExtraInfoNative(String key, String value);


    private native static void setLanguageNative(String value);

    private native static void setMaxSendRetryCountNative(int maxCount);

    /**
     * Forwards a single key/value pair to the native side; this is separate from the
     * TrackExtraInfoManager map that appendSharedInfo merges into each event.
     */
    public static void addExtraInfo(String key, String value) {
        putExtraInfoNative(key, value);
    }

    /**
     * Takes a Context rather than an Activity, so it is not gated by isTrackableActivity. The
     * event id is the application string and the action_open string joined by a dot; the page name
     * becomes the label and "/" the value.
     */
    public static void trackAppOpen(@NonNull Context context, String pageName) {
        if (pageName == null || pageName.isEmpty()) {
            return;
        }

        final String event = context.getString(R.string.application).concat(".").concat(context.getString(R.string.action_open));
        Logger.log(logTag, event);
        trackPageShow(event, pageName, "/", new HashMap<>());
    }

    /**
     * Remembers the latest entrance event per flow: ids equal to a cloud storage entrance string
     * go under cloud_storage_entrance_event, share ids under share_pay_entrance_event, and a newer
     * entry overwrites the older one. event must be non-null because equals is called on it.
     */
    public static void trackEntranceEvent(String event, @NonNull Activity activity) {
        if (!isTrackableActivity(activity)) {
            return;
        }

        if (event.equals(activity.getString(R.string.cloud_storage_enid_device_list))
                || event.equals(activity.getString(R.string.cloud_storage_enid_setting))
                || event.equals(activity.getString(R.string.cloud_storage_enid_preview_1))
                || event.equals(activity.getString(R.string.cloud_storage_enid_preview_2))
                || event.equals(activity.getString(R.string.cloud_storage_enid_event_list))
                || event.equals(activity.getString(R.string.cloud_storage_enid_service_msg))
                || event.equals(activity.getString(R.string.cloud_storage_enid_device_msg_list))
                || event.equals(activity.getString(R.string.cloud_storage_enid_device_msg_detail))
        ) {
            PreferenceUtils.putString(activity, "cloud_storage_entrance_event", event);
        }

        if (event.equals(activity.getString(R.string.share_detail))
                || event.equals(activity.getString(R.string.online_share_friends_upgrade))
                || event.equals(activity.getString(R.string.preview_share_friends_upgrade))
                || event.equals(activity.getString(R.string.create_share_devices_upgrade))
                || event.equals(activity.getString(R.string.detail_share_friends_upgrade))
                || event.equals(activity.getString(R.string.friend_share_devices_upgrade))
                || event.equals(activity.getString(R.string.share_enid_service_msg))
        ) {
            PreferenceUtils.putString(activity, "share_pay_entrance_event", event);
        }

    }

    /**
     * payType 10 selects the operands_wechat_pay string and 20 selects operands_alipay; any other
     * value leaves payChannel empty and nothing is sent. The id becomes pageIdNoAction, channel
     * and the click action joined by dots.
     */
    public static void trackPayClick(@NonNull Activity activity,
                                     String pageIdNoAction, String label, int payType,
                                     HashMap<String, String> extra) {
        if (!isTrackableActivity(activity)) {
            return;
        }

        if (pageIdNoAction == null
                || pageIdNoAction.isEmpty()
                || label == null
                || label.isEmpty()) {
            return;
        }

        String payChannel = "";
        if (payType == 10) {
            payChannel = activity.getString(R.string.operands_wechat_pay);
        } else if (payType == 20) {
            payChannel = activity.getString(R.string.operands_alipay);
        }

        if (!payChannel.isEmpty()) {
            final String pageID = pageIdNoAction.concat(".").concat(payChannel).concat(".").concat(activity.getString(R.string.action_click));
            Logger.log(logTag, pageID);
            trackCommonEvent(pageID, label, getActivityPath(activity).toString(), extra);
        }
    }


    /**
     * Appends the action_show string to the given id and sends it as a page show, with the
     * activity path as the value.
     */
    public static void trackPageView(String pageIdNoAction, @NonNull Activity activity, String label,
                                     HashMap<String, String> extra) {
        if (!isTrackableActivity(activity)) {
            return;
        }

        if (pageIdNoAction == null
                || pageIdNoAction.isEmpty()
                || label == null
                || label.isEmpty()) {
            return;
        }

        final String pageID = pageIdNoAction.concat(".").concat(activity.getString(R.string.action_show));
        Logger.log(logTag, pageID);
        trackPageShow(pageID, label, getActivityPath(activity).toString(), extra);
    }

    /**
     * The id is sent as given, with no action appended. It is also offered to trackEntranceEvent
     * first, so a matching entrance id is stored before the event goes out.
     */
    public static void trackClickEvent(String pageIdNoAction, String label, @NonNull Activity activity, HashMap<String, String> extra) {
        if (!isTrackableActivity(activity)) {
            return;
        }

        if (pageIdNoAction == null
                || pageIdNoAction.isEmpty()
                || label == null
                || label.isEmpty()) {
            return;
        }

        Logger.log(logTag, pageIdNoAction);
        trackEntranceEvent(pageIdNoAction, activity);
        trackCommonEvent(pageIdNoAction, label, getActivityPath(activity).toString(), extra);
    }

    /**
     * Builds the id from the resolved page name, the view tag and the action, e.g. page "P", tag
     * "btn", action "click" gives "P.btn.click". Any empty or null part drops the event.
     */
    public static void trackViewEvent(String viewTag, String action, String label, @NonNull Activity activity, HashMap<String, String> extra) {
        if (!isTrackableActivity(activity)) {
            return;
        }

        String pageName = getPageName(activity);

        if (pageName == null || pageName.isEmpty()
                || viewTag == null || viewTag.isEmpty()
                || action == null || action.isEmpty()
                || label == null || label.isEmpty()) {
            return;
        }

        final String pageID = pageName.concat(".").concat(viewTag).concat(".").concat(action);
        Logger.log(logTag, pageName.concat(".").concat(viewTag).concat(".").concat(action));
        trackEntranceEvent(pageID, activity);
        trackCommonEvent(pageID, label, getActivityPath(activity).toString(), extra);
    }

    /**
     * Resolves the view under the touch point, checks that the touch was a press with no drag,
     * picks click or long click from press time and the view's listeners, then sends the event.
     * currentX and currentY are compared with getLocationOnScreen, so they must be screen
     * coordinates.
     */
    public static void trackTouchEvent(@NonNull Activity activity, View rootView, String label,
                                       long timePressed, float movedX, float movedY, int currentX,
                                       int currentY, String dety) {
        if (!isTrackableActivity(activity)) {
            return;
        }

        final View targetView = findTouchedView(rootView, currentX, currentY);

        // Only enabled, tagged views that accept a click or long click are reported.
        if (targetView == null
                || targetView.getTag() == null
                || !targetView.isEnabled()
                || (!targetView.isClickable() && !targetView.isLongClickable())) {
            return;
        }

        String pageName = getPageName(activity);

        if (pageName == null || pageName.isEmpty()
                || targetView.getTag().toString().isEmpty()) {
            return;
        }

        String pageIDNoAction = pageName.concat(".").concat(targetView.getTag().toString());
        String actionString = "";

        // Movement beyond the system touch slop on either axis counts as a drag, so actionString
        // stays empty and nothing is sent.
        int touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        if (Math.abs(movedX) <= touchSlop && Math.abs(movedY) <= touchSlop) {
            // The two conditions exclude each other, so at most one action is chosen. Example:
            // with a 500 ms long-press timeout, a 600 ms press on a long-clickable view gives a
            // long click; a 200 ms press on a view with a click listener gives a click.
            if (targetView.isLongClickable() && timePressed >= ViewConfiguration.getLongPressTimeout()) {
                actionString = pageIDNoAction.concat(".").concat(activity.getString(R.string.action_long_click));
            }

            if (targetView.hasOnClickListeners() && (!targetView.isLongClickable() || timePressed < ViewConfiguration.getLongPressTimeout())) {
                actionString = pageIDNoAction.concat(".").concat(activity.getString(R.string.action_click));
            }
        }

        // A short press on a view without click listeners, or any drag, ends here.
        if (actionString.isEmpty()) {
            return;
        }

        Logger.log(logTag, actionString);

        // The entrance preference is written before the extras below read it, so an id that is
        // both an entrance and in an enid list reports itself as the enid.
        trackEntranceEvent(actionString, activity);

        HashMap<String, String> extra = new HashMap<>();

        // Read from preferences, the stored value falls back to an empty string when nothing has
        // been saved.
        if (!cloudStorageEnids.isEmpty() && cloudStorageEnids.contains(actionString)) {
            extra.put("enid", PreferenceUtils.getString(activity, "cloud_storage_entrance_event", ""));
        }

        if (!shareEnids.isEmpty() && shareEnids.contains(actionString)) {
            extra.put("enid", PreferenceUtils.getString(activity, "share_pay_entrance_event", ""));
        }

        if (!detyEvents.isEmpty() && detyEvents.contains(actionString)) {
            extra.put("dety", dety);
        }

        trackCommonEvent(actionString, label, getActivityPath(activity).toString(), extra);
    }

    /**
     * 查找被点击的控件
     *
     * @param rootView
     * @param currentX
     * @param currentY
     * @return 被点击的控件
     */
    public static View findTouchedView(View rootView, int currentX, int currentY) {
        // Depth-first search for the deepest view under the point. A null, invisible or missed
        // root returns null.
        View consumer = rootView;
        if (!isPointInView(consumer, currentX, currentY) || consumer.getVisibility() != View.VISIBLE) {
            return null;
        } // 点不在控件内, 或该控件被隐藏, 该view没有资格处理, 直接返回null

        if (consumer instanceof ViewGroup) {
            // 如果控件是ViewGroup,判断子view是否有人能处理该事件
            ViewGroup viewGroup = (ViewGroup) consumer;
            // Children are visited from last to first, so a later child, which is drawn above
            // earlier ones, wins where views overlap.
            for (int i = viewGroup.getChildCount() - 1; i >= 0; i--) {
                View child = viewGroup.getChildAt(i);

                View result = findTouchedView(child, currentX, currentY);
                if (result != null) {
                    // A child's result is accepted only if it is enabled and tagged or clickable;
                    // otherwise the search moves on to the earlier siblings.
                    if (result.isEnabled() && (result.getTag() != null || result.isClickable() || result.isLongClickable())) {
                        return result;
                    }
                }
            }
        }
        // With no qualifying child, the group itself is returned even when it is not clickable, so
        // callers still have to check it, as trackTouchEvent does.
        return consumer;
    }

    //API定义点接触View的方式
    public static boolean isPointInView(View view, int screenX, int screenY) {
        // INVISIBLE views pass this check; only GONE views are excluded here, and findTouchedView
        // checks for VISIBLE separately.
        if (view == null) return false;
        if (view.getVisibility() == View.GONE) return false;
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int viewX = location[0];
        int viewY = location[1];

        // Bounds are strict on every side: a view at x=100 with width 50 accepts 101 to 149, so
        // touches on its edge pixels miss.
        return ((screenX > viewX && screenX < (viewX + view.getWidth())) &&
                (screenY > viewY && screenY < (viewY + view.getHeight())));
    }


    /**
     * Each list is swapped for a fixed-size Arrays.asList view of its resource array; the lists
     * are only read with isEmpty and contains afterwards.
     */
    public static void loadEventLists(Context context) {
        cloudStorageEnids = Arrays.asList(context.getResources().getStringArray(R.array.events_need_cloud_storage_enid));
        shareEnids = Arrays.asList(context.getResources().getStringArray(R.array.events_need_share_enid));
        detyEvents = Arrays.asList(context.getResources().getStringArray(R.array.events_need_dety));
    }


    public static void setLanguage(String language) {
        setLanguageNative(language);
    }

    public static void setMaxBatchReportCount(int maxReportRequestOnceTime) {
        setMaxBatchReportCountNative(maxReportRequestOnceTime);
    }

    public static void setMaxSendRetryCount(int maxCount) {
        setMaxSendRetryCountNative(maxCount);
    }

    public static void setMaxStorableEventCount(int maxBufferSize) {
        setMaxStorableEventCountNative(maxBufferSize);
    }


    /**
     * Times one interaction begun under the id "Kernel.Motor". startTime is set at creation; state
     * 4 stamps rotation start; markActionUp stamps action-up and schedules a commit in 3 s; state
     * 5 stamps release and commits at once. The first commit ends or cancels the native event, and
     * reset() then makes the record invalid, so any later commit does nothing.
     */
    public static class TrackEventRecord {
        /**
         * Holds -1 after reset and the id returned by beginTrackEvent after construction; only
         * values above 0 allow a commit.
         */
        private int recordId;
        private String cloudIp;
        private Date startTime;
        private Date actionUpTime;
        private Date releaseTime;
        private String rotateMode;
        private String deviceModel;
        private Map<String, String> extraParams;
        private TrackEventRecord parentRecord;
        /**
         * Starts at 5, so an initial updateState(5) takes the equal-state branch and does not
         * commit.
         */
        private int state;
        private Date rotateStartTime;
        /**
         * Not cleared by reset. 0 selects the timed path in commit; any other value is passed as
         * the success code to endTrackEvent.
         */
        private int actionType;
        /**
         * Set only by delayed commits and cancelled only in markActionUp; each delayed commit
         * makes a new Timer and keeps only the newest.
         */
        private Timer timer;

        public static final String
                VALUE_TAP = "tap",
                VALUE_LONG_PRESSED = "longPressed",
                VALUE_UNKNOWN = "unknown";

        /// 请不要手动调用
        public TrackEventRecord() {
            reset();
            // The label is the current username. If the native call returns 0 or less, the record
            // stays invalid and every commit returns at once.
            this.recordId = beginTrackEvent("Kernel.Motor", IPCApplication.instance.getAppContext().getUsername());
        }

        /**
         * Leaves deviceModel, actionType and timer as they are.
         */
        private void reset() {
            recordId = -1;
            cloudIp = "";
            rotateMode = VALUE_UNKNOWN;    //  "tap" 短按; "longPressed" 长按; "unknown" 未知,可以为空
            state = 5;
            parentRecord = null;
            rotateStartTime = null;
            releaseTime = null;
            startTime = new Date();
            actionUpTime = null;
            extraParams = new HashMap<>();
        }

        public void commit() {
            if (!isValid()) return;

            // The map is rebuilt from scratch on each commit, so no keys carry over from a
            // previous one.
            extraParams.clear();
            if (!cloudIp.isEmpty()) {
                extraParams.put("cloudIP", cloudIp);
            }

            if (actionType == 0) {
                // All four timestamps must be set. Example: rotation at +200 ms, action up at +900
                // ms, release at +1500 ms gives startRotateTime "200", actionUpTime "900" and a
                // duration of 1500.
                if (rotateStartTime != null && releaseTime != null && startTime != null && actionUpTime != null) {
                    extraParams.put("deviceModel", deviceModel);
                    extraParams.put("rotateMode", rotateMode);
                    extraParams.put("startRotateTime", String.valueOf(rotateStartTime.getTime() - startTime.getTime()));
                    extraParams.put("actionUpTime", String.valueOf(actionUpTime.getTime() - startTime.getTime()));
                    endTrackEventWithDuration(recordId,
                            actionType,
                            extraParams,
                            releaseTime.getTime() - startTime.getTime());

                } else {
                    // If any timestamp is missing, the native event is cancelled instead of ended.
                    cancelTrackEvents(recordId);
                }
            } else {
                endTrackEvent(recordId, actionType, extraParams);
            }

            // recordId returns to -1, so a second commit, such as the 3 s timer firing after state
            // 5 has already committed, fails isValid and returns.
            reset();
        }

        /**
         * 延时提交
         *
         * @param delay 延时秒数
         */
        public void scheduleCommit(int delay) {
            // delay is in seconds and is multiplied to milliseconds, so 3 waits 3000 ms. The Timer
            // runs commit on its own background thread, while a delay of 0 or less commits on the
            // caller's thread.
            if (delay > 0) {
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        commit();
                    }
                }, delay * 1000);
            } else {
                commit();
            }

        }

        public boolean isValid() {
            return recordId > 0;
        }

        /**
         * A new state updates the record and is stored. An unchanged state is passed on to the
         * parent record instead and not stored again.
         */
        public void updateState(int state) {
            if (state == this.state) {
                if (parentRecord != null) {
                    parentRecord.updateState(state);
                }
                return;
            }

            switch (state) {
                case 4:
                    // Each move into state 4 overwrites the rotation start time.
                    rotateStartTime = new Date();
                    break;
                case 5:
                    releaseTime = new Date();
                    // Committing here while the 3 s timer from markActionUp is still pending does
                    // not cancel that timer; its later commit finds the record invalid.
                    scheduleCommit(0);
                    break;

                default:
                    break;
            }

            this.state = state;
        }

        public void markActionUp(@RotateMode String mode) {
            // Only a repeated action-up cancels the earlier timer, so the commit is pushed back to
            // 3 s after the latest one.
            if (actionUpTime != null) {
                if (timer != null) timer.cancel();
            }
            actionUpTime = new Date();
            rotateMode = mode;
            scheduleCommit(3);
        }

        public void setCloudIp(String cloudIp) {
            this.cloudIp = cloudIp;
        }

        public void setActionType(int actionType) {
            this.actionType = actionType;
        }

        public void setRotateMode(@RotateMode String rotateMode) {
            this.rotateMode = rotateMode;
        }

        /**
         * Marks the String parameters meant to hold VALUE_TAP, VALUE_LONG_PRESSED or
         * VALUE_UNKNOWN; the annotation declares no elements.
         */
        @interface RotateMode {
        }
    }
}
