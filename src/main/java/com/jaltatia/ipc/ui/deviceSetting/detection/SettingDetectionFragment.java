/*
 * Shows and edits the settings of one detection type for a camera or for one NVR channel. These
 * cover the on/off switch, sensitivity, arming schedule, message push, sound and light alarms,
 * people and vehicle enhancement, and a snapshot preview with the configured regions or lines
 * drawn over it. onCreateView registers an event handler, initData reads the state cached in
 * appContext, and initView binds the views to that state; onViewCreated then asks the device for
 * fresh detection info, and the reply reruns initData and initView with reporting turned on. Each
 * user toggle sends a devReq call and stores the returned id in a field; onAppEvent matches
 * incoming event ids against those fields to clear the loading state and update the switches. An
 * NVR motion channel that fails the isTpProduct check reads and writes its state through
 * ChannelBean, ChnMotionDet and NotifyInfoBean, while every other case goes through
 * DetectionInfoBean and LinkageCapabilityBean.
 */
package com.jaltatia.ipc.ui.deviceSetting.detection;

import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jaltatia.design.card.TPConstraintCardView;
import com.jaltatia.design.extentions.OnActionCheckedChangeListener;
import com.jaltatia.design.list.TPSingleLineItemView;
import com.jaltatia.design.list.TPTwoLineItemView;
import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.ChannelBean;
import com.jaltatia.ipc.bean.ChnMotionDet;
import com.jaltatia.ipc.bean.DetectRegionInfo;
import com.jaltatia.ipc.bean.DetectionInfoBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.LineCrossingDetectPolylineRegionInfo;
import com.jaltatia.ipc.bean.LineCrossingDetectRegionInfo;
import com.jaltatia.ipc.bean.LinkageCapabilityBean;
import com.jaltatia.ipc.bean.NotifyInfoBean;
import com.jaltatia.ipc.bean.NotifyListBean;
import com.jaltatia.ipc.bean.PolygonRegionInfo;
import com.jaltatia.ipc.bean.RecordPlanBean;
import com.jaltatia.ipc.bean.RegionInfo;
import com.jaltatia.ipc.common.ChangeableAreaView;
import com.jaltatia.ipc.common.FlexibleLine;
import com.jaltatia.ipc.common.PolygonAreaView;
import com.jaltatia.ipc.foundation.ViewUtils;
import com.jaltatia.ipc.ui.deviceSetting.base.BaseModifyDeviceSettingInfoFragment;
import com.jaltatia.ipc.ui.deviceSetting.base.DeviceSettingModifyActivity;
import com.jaltatia.ipc.ui.deviceSetting.recordPlan.SettingRecordPlanCustomActivity;
import com.jaltatia.ipc.ui.deviceSetting.view.SettingItemView;
import com.jaltatia.media.TPGLRenderView;
import com.jaltatia.media.jni.TPAVFrame;
import com.jaltatia.media.jni.TPDisplayInfoFishEye;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.List;

import app.devicesettings.DeviceSettingReporter;

/**
 * Listens for clicks on the cards and advanced region items through View.OnClickListener, and for
 * the alarm entrance item through SettingItemView's listener. Switch toggles are handled by
 * separate OnActionCheckedChangeListener instances created in initView, bindAlarmSwitches and
 * initObjectClassificationItems.
 */
public class SettingDetectionFragment extends BaseModifyDeviceSettingInfoFragment implements View.OnClickListener, SettingItemView.OnSettingItemClickListener {
    public static final String TAG = "SettingDetectionFragment";

    /**
     * getAudioExceptionThresholdText shows a low, middle or high label only when the device
     * threshold equals one of these three values exactly. Any other value is shown as its number.
     */
    private static final int AUDIO_THRESHOLD_LOW = 20;
    private static final int AUDIO_THRESHOLD_MIDDLE = 50;
    private static final int AUDIO_THRESHOLD_HIGH = 100;
    /**
     * Total horizontal space taken from the screen width by the preview area, converted to pixels
     * once when the class is initialized. For example, 64 dp at a density of 3 gives 192 px.
     */
    public static final int SIDE_MARGIN = DeviceUtils.dpToPx(64, IPCApplication.instance);
    public static final int SMALL_MARGIN  = DeviceUtils.dpToPx(16, IPCApplication.instance);
    /**
     * Used by loadDetectionRegions when the device reports a maximum motion region count of zero
     * or less. The NVR value is used for NVR devices and the IPC value for all others.
     */
    public static final int DEFAULT_NVR_REGION_COUNT = 4;
    public static final int DEFAULT_IPC_REGION_COUNT = 14;

    /**
     * Read from the fragment argument "setting_detection_type" in initData and compared with the
     * MESSAGE_TYPE_ constants in almost every method. It selects the title, the switches, the data
     * getters and the kind of region overlay.
     */
    private int detectionType;

    /**
     * Set to true only around handleDeviceRefresh when the detection-infos reply arrives. This
     * makes the reporter calls that pass false as their last argument fire once per device refresh
     * instead of on every local reload.
     */
    private boolean reportingEnabled = false;

    /**
     * Filled by loadLinkageCapability. initData skips that call on the NVR third-party motion
     * path, so the field stays unset there until another code path loads it. loadSwitchStates and
     * getWarningModeText both read it.
     */
    private LinkageCapabilityBean linkageCapability;

    /**
     * Both flags come from linkageCapability when it reports push support for the current type,
     * and from detectionInfo otherwise. They drive the notification card and the message push
     * switch.
     */
    private boolean supportPush;
    private boolean pushOn;

    /**
     * supportAlarm is true when the type supports a sound or a light alarm, and it controls
     * whether the whole alarm layout is shown. The other four flags are set per type by
     * loadAlarmSwitchStates and are flipped locally after successful NVR third-party requests.
     */
    private boolean supportAlarm;
    private boolean supportSoundAlarm;
    private boolean soundAlarmEnabled;
    private boolean supportLightAlarm;
    private boolean lightAlarmEnabled;

    /**
     * Cached detection state from appContext, replaced by loadDetectionInfo. Sensitivity text, the
     * audio threshold and the switch states are read from it.
     */
    private DetectionInfoBean detectionInfo;

    /**
     * Current on/off state of the detection. Its value controls the function layout's visibility
     * and is inverted when the user toggles the switch.
     */
    private boolean detectionOn;

    /**
     * Returns preview height divided by width. Non-fisheye devices use 9/16 (0.5625). Fisheye
     * devices use the decoded cover frame, for example 1024×1024 gives 1.0, and fall back to a
     * square when no frame with a positive width exists.
     */
    private double getAspectRatio() {
        double aspectRatio = 9.0 / 16.0;
        if (deviceBean.isSupportFishEye()) {
            if (avFrame != null && avFrame.width > 0) {
                aspectRatio = (avFrame.height * 1.0) / avFrame.width;
            } else {
                aspectRatio = 1.0;
            }
        }
        return aspectRatio;
    }

    /**
     * View and preview state bound in initView. Several fields below are found only for the
     * detection types that show a region preview.
     */
    private TPConstraintCardView scheduleCard;
    private FrameLayout areaContainer;
    private View regionEntranceLayout;
    private LinearLayout advancedSettingsArea;
    /**
     * Frame decoded from the cover snapshot for fisheye rendering. initAvFrame replaces it with a
     * new object each time.
     */
    private TPAVFrame avFrame;
    /**
     * Created at most once per view setup, in initData or when a fresh snapshot arrives. It is
     * attached at child index 0 of areaContainer so that region overlays draw on top of it.
     */
    private TPGLRenderView renderView;
    
    private View rootView;
    /**
     * Pixel size of the preview area computed in layoutPreviewArea. Region coordinates from the
     * device are scaled against these values, so layoutPreviewArea must run before any region view
     * is added.
     */
    private int viewWidth, viewHeight;
    /**
     * Path of the latest snapshot. A null or empty value means no preview image, and the region
     * entrance then shows the snapshot-failed dialog instead of opening the editor.
     */
    private String coverUri;
    /**
     * Assigned only for NVR devices, in initData and onActivityResult. The NVR third-party paths
     * read sensitivity, notify flags and people enhancement from it.
     */
    private ChannelBean channelBean;
    /**
     * Enable states for people and vehicle enhancement. For motion detection they are derived from
     * the regions by loadEnhanceStates, and they are flipped locally after successful toggle
     * requests.
     */
    private boolean peopleEnhanceEnabled;
    private boolean vehicleEnhanceEnabled;

    /**
     * Caption above the preview, set by refreshRegionArea to either the area title or the line
     * title.
     */
    private TextView editTitleText;

    /**
     * Holds the polygon and detect-region overlays. Its height is kept equal to the preview height
     * plus the preview's top margin so the overlays line up with the image.
     */
    private FrameLayout polygonAreaContainer;
    /**
     * Content line for the audio exception threshold, filled from getAudioExceptionThresholdText.
     */
    private TPTwoLineItemView thresholdItem;
    /**
     * Static cover image for non-fisheye devices. On fisheye devices it is removed from
     * areaContainer and the render view takes its place.
     */
    private ImageView coverImage;
    /**
     * Whether the device supports people or vehicle enhancement for this detection type. These
     * flags decide whether the classification switches and the region reports appear.
     */
    private boolean peopleEnhanceSupported;
    private boolean vehicleEnhanceSupported;

    /**
     * Reloads the motion-detection regions and the maximum region count. Both lists are cleared
     * first and then one of them is replaced by the list appContext returns, so the list for the
     * unsupported region shape stays empty.
     */
    private void loadDetectionRegions() {
        polygonRegions.clear();
        motionRegions.clear();

        // Fall back to a default region count when the device reports none
        DetectionInfoBean detInfo = appContext.devGetDetectionInfo(deviceBean.getDeviceID(), listType, channelId);
        maxRegionCount = detInfo.getMdMaxRegionNum();
        if (deviceBean.isNVR()) {
            maxRegionCount = maxRegionCount <= 0 ? DEFAULT_NVR_REGION_COUNT : maxRegionCount;
        } else {
            maxRegionCount = maxRegionCount <= 0 ? DEFAULT_IPC_REGION_COUNT : maxRegionCount;
        }

        // Polygon-capable devices keep their regions in polygonRegions and are drawn by
        // addPolygonRegions. Other devices use rectangular RegionInfo entries drawn by
        // addChangeableAreas.
        if (deviceBean.isSupportPolygonRegion()) {
            polygonRegions = appContext.devGetMotionDetPolygonRegionInfos(deviceBean.getDeviceID(), listType, channelId);
        } else {
            motionRegions = appContext.devGetMotionDetRegionInfos(deviceBean.getDeviceID(), listType, channelId);
        }
    }

    /**
     * Builds a fresh frame and loads the cover snapshot into it from the local path when a path is
     * set.
     */
    private void initAvFrame() {
        avFrame = new TPAVFrame();
        if (coverUri != null && !coverUri.isEmpty()) {
            // A return value of 0 means success. syncFromNative runs only then, so after a failed
            // load getAspectRatio may fall back to the square ratio.
            if (appContext.localAlbumGetAVFrameAtPath(coverUri, avFrame) == 0) {
                avFrame.syncFromNative();
            }
        }
    }

    /**
     * Layout params that fill the parent with the same margin on all four sides. Callers pass 0
     * when they attach the render view at index 0 of areaContainer.
     */
    private RelativeLayout.LayoutParams createMarginParams(int margin) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(margin, margin, margin, margin);
        return params;
    }


    /**
     * Redraw path used by handleDeviceRefresh on the NVR third-party motion path, where initData
     * and initView are not rerun. The regions are reloaded first so that refreshRegionArea draws
     * the new data.
     */
    private void reloadRegions() {
        loadDetectionRegions();
        refreshRegionArea();
    }

    /**
     * Opens the advanced settings page for one region or line. regionNumber is the 1-based
     * position of the clicked item, and the detection type is passed so the page knows which
     * detection it edits.
     */
    private void openRegionSettings(int regionNumber) {
        Bundle bundle = new Bundle();
        bundle.putInt("setting_region_number", regionNumber);
        bundle.putInt("setting_detection_type", detectionType);
        DeviceSettingModifyActivity.launchWithBundleFromFragment(getActivity(), this, deviceBean.getDeviceID(), channelId, listType, DETECTION_ADVANCED, bundle);
    }

    /**
     * Dispatches device replies by comparing event.id with the stored request ids. A nonzero
     * param0 means failure, and param1 is then turned into a toast message. Unknown ids are
     * ignored.
     */
    private void onAppEvent(IPCAppEvent event) {
        if (event.id == detectionSwitchRequestId) {
            dismissLoading();
            // For the switch reply, any failure only dismisses loading and shows a toast, so the
            // switch keeps the state it had before the request.
            if (event.param0 != 0) {
                showToast(appContext.getErrorMessage(event.param1));
            } else {
                // On the NVR path where the channel manufacturer, upper-cased, lacks the literal
                // checked here, detectionOn is flipped locally because initData took that flag
                // from the channel bean. Every other device reloads detection info and linkage
                // capability from appContext.
                if (deviceBean.isNVR() && detectionType == MESSAGE_TYPE_MOTION && !deviceBean.getChannelBeanByID(channelId).getManufacturers().toUpperCase().contains("TP-LINK")) {
                    detectionOn = !detectionOn;
                } else {
                    loadDetectionInfo();
                    loadLinkageCapability();
                }
                // Recomputes the push and alarm support flags so the UI matches the reloaded data
                // before the switch and the function layout are updated.
                loadSwitchStates();
                DeviceSettingReporter.reportDetectSwitch(detectionType, deviceBean.getCloudDeviceID(), channelId, deviceBean.getType(), detectionOn, true);
                // Turning detection off hides the whole function layout. Turning it on shows the
                // layout again.
                functionSwitchItem.setActionChecked(detectionOn);
                functionLayout.setVisibility(detectionOn ? View.VISIBLE : View.GONE);
                // On this NVR path the people enhance card depends on both the detection state and
                // people enhance support, so it is refreshed together with the switch.
                if (deviceBean.isNVR() && detectionType == MESSAGE_TYPE_MOTION && !deviceBean.getChannelBeanByID(channelId).getManufacturers().toUpperCase().contains("TP-LINK")) {
                    peopleEnhanceItem.setActionChecked(peopleEnhanceEnabled);
                    peopleEnhanceCard.setVisibility(detectionOn && peopleEnhanceSupported ? View.VISIBLE : View.GONE);
                }
            }
        } else if (event.id == msgPushRequestId) {
            dismissLoading();
            if (event.param0 == 0) {
                loadDetectionInfo();
                loadLinkageCapability();
                loadSwitchStates();
                msgPushItem.setActionChecked(pushOn);
                DeviceSettingReporter.reportNotificationSwitch(detectionType, deviceBean.getCloudDeviceID(), channelId, deviceBean.getType(), pushOn, true);
            } else {
                showToast(appContext.getErrorMessage(event.param1));
            }
        } else if (audioAlarmListRequestId == event.id) {
            dismissLoading();
            if (event.param0 == 0) {
                openAlarmSettings();
            } else {
                showToast(appContext.getErrorMessage(event.param1));
            }
        } else if (peopleEnhanceRequestId == event.id) {
            dismissLoading();
            if (event.param0 == 0) {
                peopleEnhanceEnabled = !peopleEnhanceEnabled;
                peopleEnhanceItem.setActionChecked(peopleEnhanceEnabled);
                DeviceSettingReporter.reportVehicleOrPeopleSwitch(false, detectionType, deviceBean.getCloudDeviceID(), channelId, deviceBean.getType(), peopleEnhanceEnabled, true);
            } else {
                showToast(appContext.getErrorMessage(event.param1));
            }
        } else if (detectionInfosRequestId == event.id) {
            // Refresh all data
            reportingEnabled = true;
            // handleDeviceRefresh reruns the loaders and view setup. With the flag set, those
            // loaders send their state reports exactly once for this refresh, and the flag is
            // cleared right after.
            handleDeviceRefresh(event);
            reportingEnabled = false;
        } else if (event.id == peopleEnhanceV2RequestId) {
            dismissLoading();
            if (event.param0 == 0) {
                peopleEnhanceEnabled = !peopleEnhanceEnabled;
                personSwitchItem.setActionChecked(peopleEnhanceEnabled);
                DeviceSettingReporter.reportVehicleOrPeopleSwitch(false, detectionType, deviceBean.getCloudDeviceID(), channelId, deviceBean.getType(), peopleEnhanceEnabled, true);
            } else {
                showToast(appContext.getErrorMessage(event.param1));
            }

        } else if (event.id == vehicleEnhanceV2RequestId) {
            dismissLoading();
            if (event.param0 == 0) {
                vehicleEnhanceEnabled = !vehicleEnhanceEnabled;
                vehicleSwitchItem.setActionChecked(vehicleEnhanceEnabled);
                DeviceSettingReporter.reportVehicleOrPeopleSwitch(true, detectionType, deviceBean.getCloudDeviceID(), channelId, deviceBean.getType(), vehicleEnhanceEnabled, true);
            } else {
                showToast(appContext.getErrorMessage(event.param1));
            }

        } else if (event.id == mdNotifyRequestId) {
            dismissLoading();
            if (event.param0 == 0) {
                if (deviceBean.isNVR() && detectionType == MESSAGE_TYPE_MOTION && !deviceBean.isTpProduct(channelId)) {
                    soundAlarmEnabled = !soundAlarmEnabled;
                } else {
                    loadAlarmSwitchStates();
                }

                soundAlarmItem.setActionChecked(soundAlarmEnabled);
                DeviceSettingReporter.reportAlarmSwitch(DeviceSettingReporter.AlarmType.SoundAlarm, detectionType, deviceBean.getCloudDeviceID(), channelId, deviceBean.getType(), soundAlarmEnabled, true);
            } else {
                showToast(appContext.getErrorMessage(event.param1));
            }
        } else if (event.id == alarmModeRequestId) {
            dismissLoading();
            if (event.param0 == 0) {
                if (deviceBean.isNVR() && detectionType == MESSAGE_TYPE_MOTION && !deviceBean.isTpProduct(channelId)) {
                    lightAlarmEnabled = !lightAlarmEnabled;
                } else {
                    loadAlarmSwitchStates();
                }
                lightAlarmItem.setActionChecked(lightAlarmEnabled);
                DeviceSettingReporter.reportAlarmSwitch(DeviceSettingReporter.AlarmType.LightAlarm, detectionType, deviceBean.getCloudDeviceID(), channelId, deviceBean.getType(), lightAlarmEnabled, true);
            } else {
                showToast(appContext.getErrorMessage(event.param1));
            }
        }
    }

    /**
     * Sizes the preview to the screen width minus SIDE_MARGIN and derives the height from
     * getAspectRatio. For example, a 1080 px screen at density 3 gives a width of 888 and a height
     * of (int)(888 × 0.5625) = 499.
     */
    private void layoutPreviewArea() {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) areaContainer.getLayoutParams();
        int[] screenSize = DeviceUtils.getScreenSize(getActivity());
        viewWidth = screenSize[0] - SIDE_MARGIN;
        viewHeight = (int) (viewWidth * getAspectRatio());
        lp.width = viewWidth;
        lp.height = viewHeight;
        areaContainer.setLayoutParams(lp);

        // The polygon container also covers the preview's top margin, so polygon points scaled
        // from viewHeight land over the image and not above it.
        ConstraintLayout.LayoutParams polygonLp = (ConstraintLayout.LayoutParams) polygonAreaContainer.getLayoutParams();
        polygonLp.height = viewHeight + lp.topMargin;
        polygonAreaContainer.setLayoutParams(polygonLp);
    }


    /**
     * Builds the warning mode label from the sound and light alarm enable pair of the current
     * type. Both enabled gives the combined label, one enabled gives that single label, and
     * neither gives the "none" label. Types outside the switch return an empty string.
     */
    private String getWarningModeText() {
        switch (detectionType) {
            case MESSAGE_TYPE_MOTION:
                // The NVR third-party motion path reads the enable flags from the channel notify
                // list, where 1 means enabled. It does not check the list for null.
                if (deviceBean.isNVR() && !deviceBean.isTpProduct(channelId)) {
                    if (channelBean.getNotifyListBean().getSoundAlarmEnable() == 1 && channelBean.getNotifyListBean().getLightAlarmEnable() == 1) {
                        return getString(R.string.setting_ipc_warning_mode_separate_sound_and_light);
                    } else if (channelBean.getNotifyListBean().getSoundAlarmEnable() == 1) {
                        return getString(R.string.setting_ipc_warning_mode_sound);
                    } else if (channelBean.getNotifyListBean().getLightAlarmEnable() == 1) {
                        return getString(R.string.setting_ipc_warning_mode_light);
                    } else {
                        return getString(R.string.setting_ipc_warning_mode_none);
                    }
                } else {
                    // Every other case uses the linkage capability getters with the current type's
                    // prefix, in the same order of checks: both, sound only, light only, none.
                    if (linkageCapability.isMdSoundAlarmEnable() && linkageCapability.isMdLightAlarmEnable()) {
                        return getString(R.string.setting_ipc_warning_mode_separate_sound_and_light);
                    } else if (linkageCapability.isMdSoundAlarmEnable()) {
                        return getString(R.string.setting_ipc_warning_mode_sound);
                    } else if (linkageCapability.isMdLightAlarmEnable()) {
                        return getString(R.string.setting_ipc_warning_mode_light);
                    } else {
                        return getString(R.string.setting_ipc_warning_mode_none);
                    }
                }
            // The remaining cases repeat the same four-way choice, each with its own pair of
            // getters from linkageCapability.
            case MESSAGE_TYPE_LEFT:
                if (linkageCapability.isIdSoundAlarmEnable() && linkageCapability.isIdLightAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_separate_sound_and_light);
                } else if (linkageCapability.isIdSoundAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_sound);
                } else if (linkageCapability.isIdLightAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_light);
                } else {
                    return getString(R.string.setting_ipc_warning_mode_none);
                }
            case MESSAGE_TYPE_THING_LEFT:
                if (linkageCapability.isTlSoundAlarmEnable() && linkageCapability.isTlLightAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_separate_sound_and_light);
                } else if (linkageCapability.isTlSoundAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_sound);
                } else if (linkageCapability.isTlLightAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_light);
                } else {
                    return getString(R.string.setting_ipc_warning_mode_none);
                }
            case MESSAGE_TYPE_THING_TAKEN:
                if (linkageCapability.isTtSoundAlarmEnable() && linkageCapability.isTtLightAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_separate_sound_and_light);
                } else if (linkageCapability.isTtSoundAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_sound);
                } else if (linkageCapability.isTtLightAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_light);
                } else {
                    return getString(R.string.setting_ipc_warning_mode_none);
                }
            case MESSAGE_TYPE_SHELTER:
                if (linkageCapability.isOdSoundAlarmEnable() && linkageCapability.isOdLightAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_separate_sound_and_light);
                } else if (linkageCapability.isOdSoundAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_sound);
                } else if (linkageCapability.isOdLightAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_light);
                } else {
                    return getString(R.string.setting_ipc_warning_mode_none);
                }
            case MESSAGE_TYPE_SHELTER_LEFT_THINGS_TAKEN:
                if (linkageCapability.isTltSoundAlarmEnable() && linkageCapability.isTltLightAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_separate_sound_and_light);
                } else if (linkageCapability.isTltSoundAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_sound);
                } else if (linkageCapability.isTltLightAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_light);
                } else {
                    return getString(R.string.setting_ipc_warning_mode_none);
                }
            case MESSAGE_TYPE_PEOPLE_GATHER:
                if (linkageCapability.isPgSoundAlarmEnable() && linkageCapability.isPgLightAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_separate_sound_and_light);
                } else if (linkageCapability.isPgSoundAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_sound);
                } else if (linkageCapability.isPgLightAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_light);
                } else {
                    return getString(R.string.setting_ipc_warning_mode_none);
                }
            case MESSAGE_TYPE_HUMAN_INPIC_DETECTION:
                if (linkageCapability.isPpdSoundAlarmEnable() && linkageCapability.isPpdLightAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_separate_sound_and_light);
                } else if (linkageCapability.isPpdSoundAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_sound);
                } else if (linkageCapability.isPpdLightAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_light);
                } else {
                    return getString(R.string.setting_ipc_warning_mode_none);
                }
            case MESSAGE_TYPE_FAST_MOVE:
                if (linkageCapability.isFmSoundAlarmEnable() && linkageCapability.isFmLightAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_separate_sound_and_light);
                } else if (linkageCapability.isFmSoundAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_sound);
                } else if (linkageCapability.isFmLightAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_light);
                } else {
                    return getString(R.string.setting_ipc_warning_mode_none);
                }
            case MESSAGE_TYPE_LETHER_CHANGE:
                if (linkageCapability.isScSoundAlarmEnable() && linkageCapability.isScLightAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_separate_sound_and_light);
                } else if (linkageCapability.isScSoundAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_sound);
                } else if (linkageCapability.isScLightAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_light);
                } else {
                    return getString(R.string.setting_ipc_warning_mode_none);
                }
            case MESSAGE_TYPE_SOUND_EXCEPTION:
                if (linkageCapability.isAeSoundAlarmEnable() && linkageCapability.isAeLightAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_separate_sound_and_light);
                } else if (linkageCapability.isAeSoundAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_sound);
                } else if (linkageCapability.isAeLightAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_light);
                } else {
                    return getString(R.string.setting_ipc_warning_mode_none);
                }
            case MESSAGE_TYPE_PARKING_DETECTION:
                if (linkageCapability.isPdSoundAlarmEnable() && linkageCapability.isPdLightAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_separate_sound_and_light);
                } else if (linkageCapability.isPdSoundAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_sound);
                } else if (linkageCapability.isPdLightAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_light);
                } else {
                    return getString(R.string.setting_ipc_warning_mode_none);
                }
            case MESSAGE_TYPE_WANDER:
                if (linkageCapability.isWdSoundAlarmEnable() && linkageCapability.isWdLightAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_separate_sound_and_light);
                } else if (linkageCapability.isWdSoundAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_sound);
                } else if (linkageCapability.isWdLightAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_light);
                } else {
                    return getString(R.string.setting_ipc_warning_mode_none);
                }
            case MESSAGE_TYPE_CROSS:
                if (linkageCapability.isLcdSoundAlarmEnable() && linkageCapability.isLcdLightAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_separate_sound_and_light);
                } else if (linkageCapability.isLcdSoundAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_sound);
                } else if (linkageCapability.isLcdLightAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_light);
                } else {
                    return getString(R.string.setting_ipc_warning_mode_none);
                }
            case MESSAGE_TYPE_ENTER:
                if (linkageCapability.isErSoundAlarmEnable() && linkageCapability.isErLightAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_separate_sound_and_light);
                } else if (linkageCapability.isErSoundAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_sound);
                } else if (linkageCapability.isErLightAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_light);
                } else {
                    return getString(R.string.setting_ipc_warning_mode_none);
                }
            case MESSAGE_TYPE_EXITING:
                if (linkageCapability.isLrSoundAlarmEnable() && linkageCapability.isLrLightAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_separate_sound_and_light);
                } else if (linkageCapability.isLrSoundAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_sound);
                } else if (linkageCapability.isLrLightAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_light);
                } else {
                    return getString(R.string.setting_ipc_warning_mode_none);
                }
            case MESSAGE_TYPE_CAR_DETECTION:
                if (linkageCapability.isCdSoundAlarmEnable() && linkageCapability.isCdLightAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_separate_sound_and_light);
                } else if (linkageCapability.isCdSoundAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_sound);
                } else if (linkageCapability.isCdLightAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_light);
                } else {
                    return getString(R.string.setting_ipc_warning_mode_none);
                }
            case MESSAGE_TYPE_FACE_DETECTION:
                if (linkageCapability.isFdSoundAlarmEnable() && linkageCapability.isFdLightAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_separate_sound_and_light);
                } else if (linkageCapability.isFdSoundAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_sound);
                } else if (linkageCapability.isFdLightAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_light);
                } else {
                    return getString(R.string.setting_ipc_warning_mode_none);
                }
            case MESSAGE_TYPE_WEAK_FOCUS:
                if (linkageCapability.isWfdSoundAlarmEnable() && linkageCapability.isWfdLightAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_separate_sound_and_light);
                } else if (linkageCapability.isWfdSoundAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_sound);
                } else if (linkageCapability.isWfdLightAlarmEnable()) {
                    return getString(R.string.setting_ipc_warning_mode_light);
                } else {
                    return getString(R.string.setting_ipc_warning_mode_none);
                }
            // Types that have no alarm mode label give an empty string.
            default:
                return "";
        }
    }

    /**
     * Places a rectangular region over the preview. Device coordinates use a 0–10000 scale, and
     * each one is turned into a fraction and multiplied by the preview size.
     */
    private void layoutRegionView(ChangeableAreaView item, RegionInfo regionInfo) {

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // Example with viewWidth 888: an x coordinate of 2500 gives (2500 / 10000) × 888 = 222 px,
        // and a width of 5000 gives 444 px. The results are truncated toward zero.
        int leftMargin = (int) ((regionInfo.getXCoor() * 1.0 / 10000) * viewWidth);
        int topMargin = (int) ((regionInfo.getYCoor() * 1.0 / 10000) * viewHeight);
        int regionViewWidth = (int) ((regionInfo.getWidth() * 1.0 / 10000) * viewWidth);
        int regionViewHeight = (int) ((regionInfo.getHeight() * 1.0 / 10000) * viewHeight);

        lp.leftMargin = leftMargin;
        lp.topMargin = topMargin;
        lp.width = regionViewWidth;
        lp.height = regionViewHeight;
        item.setLayoutParams(lp);
    }

    /**
     * Sets the support and enable flags for the sound and light alarms of the current type. It
     * fetches its own linkage capability copy instead of using the linkageCapability field.
     */
    private void loadAlarmSwitchStates() {
        LinkageCapabilityBean linkageCapabilityBean = null;
        // The bean is fetched for every case except the NVR third-party motion path, which is the
        // only case below that does not read it.
        if (!deviceBean.isNVR() || detectionType != MESSAGE_TYPE_MOTION || deviceBean.isTpProduct(channelId)) {
            linkageCapabilityBean = appContext.devGetLinkageCapabilityBean(deviceBean.getDeviceID(), listType, channelId);
        }

        switch (detectionType) {
            case MESSAGE_TYPE_MOTION:
                // On that NVR path, support comes from the channel bean and the enable states come
                // from its notify list, where 1 means on. If the list is null, the enable flags
                // keep their previous values.
                if (deviceBean.isNVR() && !deviceBean.isTpProduct(channelId)) {
                    supportSoundAlarm = channelBean.getIsSupportSoundAlarm();
                    supportLightAlarm = channelBean.getIsSupportLightAlarm();
                    NotifyListBean notifyListBean = channelBean.getNotifyListBean();
                    if (notifyListBean != null) {
                        lightAlarmEnabled = notifyListBean.getLightAlarmEnable() == 1;
                        soundAlarmEnabled = notifyListBean.getSoundAlarmEnable() == 1;
                    }
                } else {
                    soundAlarmEnabled = linkageCapabilityBean.isMdSoundAlarmEnable();
                    lightAlarmEnabled = linkageCapabilityBean.isMdLightAlarmEnable();
                    supportSoundAlarm = linkageCapabilityBean.isSupportMdSoundAlarm();
                    supportLightAlarm = linkageCapabilityBean.isSupportMdLightAlarm();
                }
                break;
            // The cases below all copy four values: sound enabled, light enabled, sound supported
            // and light supported, each from the getters for that type. A type outside the switch
            // leaves all four flags unchanged.
            case MESSAGE_TYPE_LEFT:
                soundAlarmEnabled = linkageCapabilityBean.isIdSoundAlarmEnable();
                lightAlarmEnabled = linkageCapabilityBean.isIdLightAlarmEnable();
                supportSoundAlarm = linkageCapabilityBean.isSupportIdSoundAlarm();
                supportLightAlarm = linkageCapabilityBean.isSupportIdLightAlarm();
                break;
            case MESSAGE_TYPE_THING_LEFT:
                soundAlarmEnabled = linkageCapabilityBean.isTlSoundAlarmEnable();
                lightAlarmEnabled = linkageCapabilityBean.isTlLightAlarmEnable();
                supportSoundAlarm = linkageCapabilityBean.isSupportTlSoundAlarm();
                supportLightAlarm = linkageCapabilityBean.isSupportTlLightAlarm();
                break;
            case MESSAGE_TYPE_THING_TAKEN:
                soundAlarmEnabled = linkageCapabilityBean.isTtSoundAlarmEnable();
                lightAlarmEnabled = linkageCapabilityBean.isTtLightAlarmEnable();
                supportSoundAlarm = linkageCapabilityBean.isSupportTtSoundAlarm();
                supportLightAlarm = linkageCapabilityBean.isSupportTtLightAlarm();
                break;
            case MESSAGE_TYPE_SHELTER:
                soundAlarmEnabled = linkageCapabilityBean.isOdSoundAlarmEnable();
                lightAlarmEnabled = linkageCapabilityBean.isOdLightAlarmEnable();
                supportSoundAlarm = linkageCapabilityBean.isSupportOdSoundAlarm();
                supportLightAlarm = linkageCapabilityBean.isSupportOdLightAlarm();
                break;
            case MESSAGE_TYPE_SHELTER_LEFT_THINGS_TAKEN:
                soundAlarmEnabled = linkageCapabilityBean.isTltSoundAlarmEnable();
                lightAlarmEnabled = linkageCapabilityBean.isTltLightAlarmEnable();
                supportSoundAlarm = linkageCapabilityBean.isSupportTltSoundAlarm();
                supportLightAlarm = linkageCapabilityBean.isSupportTltLightAlarm();
                break;
            case MESSAGE_TYPE_PEOPLE_GATHER:
                soundAlarmEnabled = linkageCapabilityBean.isPgSoundAlarmEnable();
                lightAlarmEnabled = linkageCapabilityBean.isPgLightAlarmEnable();
                supportSoundAlarm = linkageCapabilityBean.isSupportPgSoundAlarm();
                supportLightAlarm = linkageCapabilityBean.isSupportPgLightAlarm();
                break;
            case MESSAGE_TYPE_HUMAN_INPIC_DETECTION:
                soundAlarmEnabled = linkageCapabilityBean.isPpdSoundAlarmEnable();
                lightAlarmEnabled = linkageCapabilityBean.isPpdLightAlarmEnable();
                supportSoundAlarm = linkageCapabilityBean.isSupportPpdSoundAlarm();
                supportLightAlarm = linkageCapabilityBean.isSupportPpdLightAlarm();
                break;
            case MESSAGE_TYPE_FAST_MOVE:
                soundAlarmEnabled = linkageCapabilityBean.isFmSoundAlarmEnable();
                lightAlarmEnabled = linkageCapabilityBean.isFmLightAlarmEnable();
                supportSoundAlarm = linkageCapabilityBean.isSupportFmSoundAlarm();
                supportLightAlarm = linkageCapabilityBean.isSupportFmLightAlarm();
                break;
            case MESSAGE_TYPE_LETHER_CHANGE:
                soundAlarmEnabled = linkageCapabilityBean.isScSoundAlarmEnable();
                lightAlarmEnabled = linkageCapabilityBean.isScLightAlarmEnable();
                supportSoundAlarm = linkageCapabilityBean.isSupportScSoundAlarm();
                supportLightAlarm = linkageCapabilityBean.isSupportScLightAlarm();
                break;
            case MESSAGE_TYPE_SOUND_EXCEPTION:
                soundAlarmEnabled = linkageCapabilityBean.isAeSoundAlarmEnable();
                lightAlarmEnabled = linkageCapabilityBean.isAeLightAlarmEnable();
                supportSoundAlarm = linkageCapabilityBean.isSupportAeSoundAlarm();
                supportLightAlarm = linkageCapabilityBean.isSupportAeLightAlarm();
                break;
            case MESSAGE_TYPE_PARKING_DETECTION:
                soundAlarmEnabled = linkageCapabilityBean.isPdSoundAlarmEnable();
                lightAlarmEnabled = linkageCapabilityBean.isPdLightAlarmEnable();
                supportSoundAlarm = linkageCapabilityBean.isSupportPdSoundAlarm();
                supportLightAlarm = linkageCapabilityBean.isSupportPdLightAlarm();
                break;
            case MESSAGE_TYPE_WANDER:
                soundAlarmEnabled = linkageCapabilityBean.isWdSoundAlarmEnable();
                lightAlarmEnabled = linkageCapabilityBean.isWdLightAlarmEnable();
                supportSoundAlarm = linkageCapabilityBean.isSupportWdSoundAlarm();
                supportLightAlarm = linkageCapabilityBean.isSupportWdLightAlarm();
                break;
            case MESSAGE_TYPE_CROSS:
                soundAlarmEnabled = linkageCapabilityBean.isLcdSoundAlarmEnable();
                lightAlarmEnabled = linkageCapabilityBean.isLcdLightAlarmEnable();
                supportSoundAlarm = linkageCapabilityBean.isSupportLcdSoundAlarm();
                supportLightAlarm = linkageCapabilityBean.isSupportLcdLightAlarm();
                break;
            case MESSAGE_TYPE_ENTER:
                soundAlarmEnabled = linkageCapabilityBean.isErSoundAlarmEnable();
                lightAlarmEnabled = linkageCapabilityBean.isErLightAlarmEnable();
                supportSoundAlarm = linkageCapabilityBean.isSupportErSoundAlarm();
                supportLightAlarm = linkageCapabilityBean.isSupportErLightAlarm();
                break;
            case MESSAGE_TYPE_EXITING:
                soundAlarmEnabled = linkageCapabilityBean.isLrSoundAlarmEnable();
                lightAlarmEnabled = linkageCapabilityBean.isLrLightAlarmEnable();
                supportSoundAlarm = linkageCapabilityBean.isSupportLrSoundAlarm();
                supportLightAlarm = linkageCapabilityBean.isSupportLrLightAlarm();
                break;
            case MESSAGE_TYPE_CAR_DETECTION:
                soundAlarmEnabled = linkageCapabilityBean.isCdSoundAlarmEnable();
                lightAlarmEnabled = linkageCapabilityBean.isCdLightAlarmEnable();
                supportSoundAlarm = linkageCapabilityBean.isSupportCdSoundAlarm();
                supportLightAlarm = linkageCapabilityBean.isSupportCdLightAlarm();
                break;
            case MESSAGE_TYPE_FACE_DETECTION:
                soundAlarmEnabled = linkageCapabilityBean.isFdSoundAlarmEnable();
                lightAlarmEnabled = linkageCapabilityBean.isFdLightAlarmEnable();
                supportSoundAlarm = linkageCapabilityBean.isSupportFdSoundAlarm();
                supportLightAlarm = linkageCapabilityBean.isSupportFdLightAlarm();
                break;
            case MESSAGE_TYPE_WEAK_FOCUS:
                soundAlarmEnabled = linkageCapabilityBean.isWfdSoundAlarmEnable();
                lightAlarmEnabled = linkageCapabilityBean.isWfdLightAlarmEnable();
                supportSoundAlarm = linkageCapabilityBean.isSupportWfdSoundAlarm();
                supportLightAlarm = linkageCapabilityBean.isSupportWfdLightAlarm();
                break;
        }
    }

    /**
     * Redraws the overlay that matches the detection type after recomputing the preview size. Each
     * branch removes the old views before adding new ones, because the add methods clear their
     * tracking list and would lose track of views still attached.
     */
    private void refreshRegionArea() {
        layoutPreviewArea();
        // Motion on a polygon-capable device and human shape detection both use polygon views in
        // polygonAreaContainer. Motion on other devices uses rectangles in areaContainer.
        if (detectionType == MESSAGE_TYPE_MOTION || detectionType == MESSAGE_TYPE_HUMAN_INPIC_DETECTION) {
            if (detectionType == MESSAGE_TYPE_MOTION) {
                if (deviceBean.isSupportPolygonRegion()) {
                    removePolygonViews();
                    addPolygonRegions();
                } else {
                    removeChangeableViews();
                    addChangeableAreas();
                }
            } else {
                removePolygonViews();
                addDetectRegions();
            }
            editTitleText.setText(getString(R.string.setting_motion_detection_area_title_new));
        } else if (detectionType == MESSAGE_TYPE_CROSS) {
            removeLineViews();
            addLineCrossingLines();
            editTitleText.setText(getString(R.string.setting_line_crossing_line));
        } else {
            removePolygonViews();
            addDetectRegions();
            editTitleText.setText(getString(R.string.setting_motion_detection_area_title_new));
        }
    }

    /**
     * Binds the sound and light alarm switches to the current flags and shows each one only when
     * it is supported. The alarm layout is shown when either alarm is supported.
     */
    private void bindAlarmSwitches() {
        msgAlarmLayout.setVisibility(supportAlarm ? View.VISIBLE : View.GONE);

        soundAlarmItem.setActionChecked(soundAlarmEnabled);
        // Listeners send a request only for user actions, so the programmatic setActionChecked
        // calls here and in onAppEvent do not trigger requests.
        soundAlarmItem.setActionCheckedChangeListener(new OnActionCheckedChangeListener() {
            @Override
            public void onActionCheckedChanged(@NonNull CompoundButton buttonView, boolean isChecked, boolean isUserAction) {
                if (isUserAction) {
                    requestSoundAlarm();
                }
            }
        });

        soundAlarmItem.setVisibility(supportSoundAlarm ? View.VISIBLE : View.GONE);

        lightAlarmItem.setActionChecked(lightAlarmEnabled);
        lightAlarmItem.setActionCheckedChangeListener(new OnActionCheckedChangeListener() {
            @Override
            public void onActionCheckedChanged(@NonNull CompoundButton buttonView, boolean isChecked, boolean isUserAction) {
                if (isUserAction) {
                    requestLightAlarm();
                }
            }
        });
        lightAlarmItem.setVisibility(supportLightAlarm ? View.VISIBLE : View.GONE);

        // State reports are sent only during a device refresh, and only for alarms the device
        // supports.
        if (reportingEnabled) {
            // report alarm switch
            if (supportAlarm) {
                if (supportSoundAlarm) {
                    DeviceSettingReporter.reportAlarmSwitch(DeviceSettingReporter.AlarmType.SoundAlarm, detectionType, deviceBean.getCloudDeviceID(), channelId, deviceBean.getType(), soundAlarmEnabled, false);
                }
                if (supportLightAlarm) {
                    DeviceSettingReporter.reportAlarmSwitch(DeviceSettingReporter.AlarmType.LightAlarm, detectionType, deviceBean.getCloudDeviceID(), channelId, deviceBean.getType(), lightAlarmEnabled, false);
                }
            }
        }
    }

    /**
     * Adds one read-only rectangle per motion region, without a border, to areaContainer, then
     * reports how many there are. Callers run removeChangeableViews first.
     */
    private void addChangeableAreas() {
        // Clearing drops references to the previous views, so they must already be detached from
        // areaContainer before this runs.
        changeableAreaViews.clear();
        for (int i = 0; i < motionRegions.size(); i++) {
            ChangeableAreaView changeableAreaView = new ChangeableAreaView(getActivity());
            layoutRegionView(changeableAreaView, motionRegions.get(i));
            changeableAreaView.setBorderVisible(false);
            changeableAreaView.setCanBeEdit(false);
            changeableAreaViews.add(changeableAreaView);
            areaContainer.addView(changeableAreaView);
        }

        // reportRegionCount sends the count only while reportingEnabled is true. A device with no
        // regions reports 0.
        reportRegionCount(motionRegions.size());
    }

    /**
     * Sets detectionOn, pushOn, supportPush and supportAlarm for the current type. It needs
     * detectionInfo and linkageCapability loaded first, as initData does.
     */
    private void loadSwitchStates() {
        switch (detectionType) {
            case MESSAGE_TYPE_MOTION:
                detectionOn = detectionInfo.isMdOn();
                // If the linkage capability supports push for this type, both push values come
                // from it and supportPush ends up true. Otherwise both come from detectionInfo.
                // Every case below follows the same rule.
                if (linkageCapability.isSupportMdMsgPush()) {
                    pushOn = linkageCapability.isMdMsgPushEnable();
                    supportPush = linkageCapability.isSupportMdMsgPush();
                } else {
                    pushOn = detectionInfo.isMdPushOn();
                    supportPush = detectionInfo.isSupportMdPush();
                }
                // The alarm section counts as supported when either alarm kind is supported.
                supportAlarm = linkageCapability.isSupportMdSoundAlarm() || linkageCapability.isSupportMdLightAlarm();
                break;
            case MESSAGE_TYPE_SHELTER:
                detectionOn = detectionInfo.isOdOn();
                if (linkageCapability.isSupportOdMsgPush()) {
                    pushOn = linkageCapability.isOdMsgPushEnable();
                    supportPush = linkageCapability.isSupportOdMsgPush();
                } else {
                    pushOn = detectionInfo.isOdPushOn();
                    supportPush = detectionInfo.isSupportOdPush();
                }
                supportAlarm = linkageCapability.isSupportOdSoundAlarm() || linkageCapability.isSupportOdLightAlarm();
                break;
            case MESSAGE_TYPE_LEFT:
                detectionOn = detectionInfo.isIdOn();
                if (linkageCapability.isSupportIdMsgPush()) {
                    pushOn = linkageCapability.isIdMsgPushEnable();
                    supportPush = linkageCapability.isSupportIdMsgPush();
                } else {
                    pushOn = detectionInfo.isIdPushOn();
                    supportPush = detectionInfo.isSupportIdPush();
                }
                supportAlarm = linkageCapability.isSupportIdSoundAlarm() || linkageCapability.isSupportIdLightAlarm();
                break;
            case MESSAGE_TYPE_HUMAN_INPIC_DETECTION:
                detectionOn = detectionInfo.isPeopleDetOn();
                if (linkageCapability.isSupportPpdMsgPush()) {
                    pushOn = linkageCapability.isPpdMsgPushEnable();
                    supportPush = linkageCapability.isSupportPpdMsgPush();
                } else {
                    pushOn = detectionInfo.isPeopleDetPushOn();
                    supportPush = detectionInfo.isSupportPeopleDetPush();
                }
                supportAlarm = linkageCapability.isSupportPpdSoundAlarm() || linkageCapability.isSupportPpdLightAlarm();
                break;
            case MESSAGE_TYPE_CROSS:
                detectionOn = detectionInfo.isLcdOn();
                if (linkageCapability.isSupportLcdMsgPush()) {
                    pushOn = linkageCapability.isLcdMsgPushEnable();
                    supportPush = linkageCapability.isSupportLcdMsgPush();
                } else {
                    pushOn = detectionInfo.isLcdPushOn();
                    supportPush = detectionInfo.isSupportLcdPush();
                }
                supportAlarm = linkageCapability.isSupportLcdSoundAlarm() || linkageCapability.isSupportLcdLightAlarm();
                break;
            case MESSAGE_TYPE_ENTER:
                detectionOn = detectionInfo.isErOn();
                if (linkageCapability.isSupportErMsgPush()) {
                    pushOn = linkageCapability.isErMsgPushEnable();
                    supportPush = linkageCapability.isSupportErMsgPush();
                } else {
                    pushOn = detectionInfo.isErPushOn();
                    supportPush = detectionInfo.isSupportErPush();
                }
                supportAlarm = linkageCapability.isSupportErSoundAlarm() || linkageCapability.isSupportErLightAlarm();
                break;
            case MESSAGE_TYPE_EXITING:
                detectionOn = detectionInfo.isLrOn();
                if (linkageCapability.isSupportLrMsgPush()) {
                    pushOn = linkageCapability.isLrMsgPushEnable();
                    supportPush = linkageCapability.isSupportLrMsgPush();
                } else {
                    pushOn = detectionInfo.isLrPushOn();
                    supportPush = detectionInfo.isSupportLrPush();
                }
                supportAlarm = linkageCapability.isSupportLrSoundAlarm() || linkageCapability.isSupportLrLightAlarm();
                break;
            case MESSAGE_TYPE_WANDER:
                detectionOn = detectionInfo.isWdOn();
                if (linkageCapability.isSupportWdMsgPush()) {
                    pushOn = linkageCapability.isWdMsgPushEnable();
                    supportPush = linkageCapability.isSupportWdMsgPush();
                } else {
                    pushOn = detectionInfo.isWdPushOn();
                    supportPush = detectionInfo.isSupportWdPush();
                }
                supportAlarm = linkageCapability.isSupportWdSoundAlarm() || linkageCapability.isSupportWdLightAlarm();
                break;
            case MESSAGE_TYPE_PEOPLE_GATHER:
                detectionOn = detectionInfo.isPgOn();
                if (linkageCapability.isSupportPgMsgPush()) {
                    pushOn = linkageCapability.isPgMsgPushEnable();
                    supportPush = linkageCapability.isSupportPgMsgPush();
                } else {
                    pushOn = detectionInfo.isPgPushOn();
                    supportPush = detectionInfo.isSupportPgPush();
                }
                supportAlarm = linkageCapability.isSupportPgSoundAlarm() || linkageCapability.isSupportPgLightAlarm();
                break;
            case MESSAGE_TYPE_FAST_MOVE:
                detectionOn = detectionInfo.isFmOn();
                if (linkageCapability.isSupportFmMsgPush()) {
                    pushOn = linkageCapability.isFmMsgPushEnable();
                    supportPush = linkageCapability.isSupportFmMsgPush();
                } else {
                    pushOn = detectionInfo.isFmPushOn();
                    supportPush = detectionInfo.isSupportFmPush();
                }
                supportAlarm = linkageCapability.isSupportFmSoundAlarm() || linkageCapability.isSupportFmLightAlarm();
                break;
            case MESSAGE_TYPE_PARKING_DETECTION:
                detectionOn = detectionInfo.isPdOn();
                if (linkageCapability.isSupportPdMsgPush()) {
                    pushOn = linkageCapability.isPdMsgPushEnable();
                    supportPush = linkageCapability.isSupportPdMsgPush();
                } else {
                    pushOn = detectionInfo.isPdPushOn();
                    supportPush = detectionInfo.isSupportPdPush();
                }
                supportAlarm = linkageCapability.isSupportPdSoundAlarm() || linkageCapability.isSupportPdLightAlarm();
                break;
            case MESSAGE_TYPE_SHELTER_LEFT_THINGS_TAKEN:
                detectionOn = detectionInfo.isTltOn();
                if (linkageCapability.isSupportTltMsgPush()) {
                    pushOn = linkageCapability.isTltMsgPushEnable();
                    supportPush = linkageCapability.isSupportTltMsgPush();
                } else {
                    pushOn = detectionInfo.isTltPushOn();
                    supportPush = detectionInfo.isSupportTltPush();
                }
                supportAlarm = linkageCapability.isSupportTltSoundAlarm() || linkageCapability.isSupportTltLightAlarm();
                break;
            case MESSAGE_TYPE_THING_LEFT:
                detectionOn = detectionInfo.isTlOn();
                if (linkageCapability.isSupportTlMsgPush()) {
                    pushOn = linkageCapability.isTlMsgPushEnable();
                    supportPush = linkageCapability.isSupportTlMsgPush();
                } else {
                    pushOn = detectionInfo.isTlPushOn();
                    supportPush = detectionInfo.isSupportTlPush();
                }
                supportAlarm = linkageCapability.isSupportTlSoundAlarm() || linkageCapability.isSupportTlLightAlarm();
                break;
            case MESSAGE_TYPE_THING_TAKEN:
                detectionOn = detectionInfo.isTtOn();
                if (linkageCapability.isSupportTtMsgPush()) {
                    pushOn = linkageCapability.isTtMsgPushEnable();
                    supportPush = linkageCapability.isSupportTtMsgPush();
                } else {
                    pushOn = detectionInfo.isTtPushOn();
                    supportPush = detectionInfo.isSupportTtPush();
                }
                supportAlarm = linkageCapability.isSupportTtSoundAlarm() || linkageCapability.isSupportTtLightAlarm();
                break;
            case MESSAGE_TYPE_SOUND_EXCEPTION:
                detectionOn = detectionInfo.isAeOn();
                if (linkageCapability.isSupportAeMsgPush()) {
                    pushOn = linkageCapability.isAeMsgPushEnable();
                    supportPush = linkageCapability.isSupportAeMsgPush();
                } else {
                    pushOn = detectionInfo.isAePushOn();
                    supportPush = detectionInfo.isSupportAePush();
                }
                supportAlarm = linkageCapability.isSupportAeSoundAlarm() || linkageCapability.isSupportAeLightAlarm();
                break;
            case MESSAGE_TYPE_LETHER_CHANGE:
                detectionOn = detectionInfo.isScOn();
                if (linkageCapability.isSupportScMsgPush()) {
                    pushOn = linkageCapability.isScMsgPushEnable();
                    supportPush = linkageCapability.isSupportScMsgPush();
                } else {
                    pushOn = detectionInfo.isScPushOn();
                    supportPush = detectionInfo.isSupportScPush();
                }
                supportAlarm = linkageCapability.isSupportScSoundAlarm() || linkageCapability.isSupportScLightAlarm();
                break;
            case MESSAGE_TYPE_CAR_DETECTION:
                detectionOn = detectionInfo.isCdOn();
                if (linkageCapability.isSupportCdMsgPush()) {
                    pushOn = linkageCapability.isCdMsgPushEnable();
                    supportPush = linkageCapability.isSupportCdMsgPush();
                } else {
                    pushOn = detectionInfo.isCdPushOn();
                    supportPush = detectionInfo.isSupportCdPush();
                }
                supportAlarm = linkageCapability.isSupportCdSoundAlarm() || linkageCapability.isSupportCdLightAlarm();
                break;
            case MESSAGE_TYPE_FACE_DETECTION:
                detectionOn = detectionInfo.isFdOn();
                if (linkageCapability.isSupportFdMsgPush()) {
                    pushOn = linkageCapability.isFdMsgPushEnable();
                    supportPush = linkageCapability.isSupportFdMsgPush();
                } else {
                    pushOn = detectionInfo.isFdPushOn();
                    supportPush = detectionInfo.isSupportFdPush();
                }
                supportAlarm = linkageCapability.isSupportFdSoundAlarm() || linkageCapability.isSupportFdLightAlarm();
                break;
            case MESSAGE_TYPE_WEAK_FOCUS:
                detectionOn = detectionInfo.isWfdOn();
                if (linkageCapability.isSupportWfdMsgPush()) {
                    pushOn = linkageCapability.isWfdMsgPushEnable();
                    supportPush = linkageCapability.isSupportWfdMsgPush();
                } else {
                    pushOn = detectionInfo.isWfdPushOn();
                    supportPush = detectionInfo.isSupportWfdPush();
                }
                supportAlarm = linkageCapability.isSupportWfdSoundAlarm() || linkageCapability.isSupportWfdLightAlarm();
                break;
            // Values outside the constants leave all four flags unchanged.
            default:
                break;
        }
    }

    /**
     * Creates the fisheye renderer from the device's circle and calibration parameters and shows
     * the current avFrame. initAvFrame must run first, because the frame is passed in here.
     */
    private void initRenderView() {
        renderView = new TPGLRenderView(getActivity());
        // The fisheye geometry is taken unchanged from deviceBean so that the frame is unwarped
        // the same way the device describes it.
        TPDisplayInfoFishEye displayInfoFishEye = new TPDisplayInfoFishEye(deviceBean.isFishEyeCircle(), deviceBean.isFishEyeCenterCalibration(),
                deviceBean.getFishEyeInvalidPixelRatio(), deviceBean.getFishEyeCirlceCenterX(), deviceBean.getFishEyeCircleCenterY(),
                deviceBean.getFishEyeRadius());
        renderView.setDisplayInfo(displayInfoFishEye);
        // Scale and display modes are set as fixed numbers before start().
        renderView.setScaleMode(1);
        renderView.updateFrame(avFrame);
        renderView.setDisplayMode(0);
        renderView.start();
    }

    /**
     * Adds one read-only line per line-crossing region, with its direction arrow, to
     * areaContainer, then reports the line count.
     */
    private void addLineCrossingLines() {
        flexibleLines.clear();
        for (int i = 0; i < lineCrossingRegions.size(); i++) {
            LineCrossingDetectRegionInfo regionInfo = lineCrossingRegions.get(i);
            FlexibleLine flexibleLine = new FlexibleLine(getActivity());
            // The raw device endpoints are passed together with the preview size, and FlexibleLine
            // places them from that information.
            flexibleLine.setPoints(regionInfo.getPt1X(), regionInfo.getPt1Y(), regionInfo.getPt2X(), regionInfo.getPt2Y(), viewWidth, viewHeight);
            flexibleLine.setEditable(false);
            flexibleLine.setArrowDirection(lineCrossingRegions.get(i).getDirection());
            flexibleLines.add(flexibleLine);
            // Lines are inserted from index 1 so that child 0, the cover image or render view,
            // stays underneath them.
            areaContainer.addView(flexibleLine, i+1);
            // indexOf returns the first equal entry, which is i for a list with no duplicate
            // regions, and that index becomes the line's label.
            flexibleLine.setTypeAndIndex(detectionType, lineCrossingRegions.indexOf(regionInfo));
        }

        reportRegionCount(lineCrossingRegions.size());
    }

    /**
     * Binds the person and vehicle classification switches used for motion detection. Each switch
     * is made visible only when its enhancement is supported, and user toggles send the V2
     * enhancement requests.
     */
    private void initObjectClassificationItems(View rootView) {
        personSwitchItem = rootView.findViewById(R.id.setting_object_classification_person_switch_item);
        personSwitchItem.setActionChecked(peopleEnhanceEnabled);
        personSwitchItem.setActionCheckedChangeListener(new OnActionCheckedChangeListener() {
            @Override
            public void onActionCheckedChanged(@NonNull CompoundButton buttonView, boolean isChecked, boolean isUserAction) {
                if (isUserAction) {
                    requestPeopleEnhance();
                }
            }
        });
        personSwitchItem.setStartIcon(R.drawable.enhance_people_icon);
        // An unsupported switch is not touched here, so it keeps whatever visibility the layout
        // gives it.
        if (peopleEnhanceSupported) {
            personSwitchItem.setVisibility(View.VISIBLE);
        }

        vehicleSwitchItem = rootView.findViewById(R.id.setting_object_classification_vehicle_switch_item);
        vehicleSwitchItem.setActionChecked(vehicleEnhanceEnabled);
        vehicleSwitchItem.setActionCheckedChangeListener(new OnActionCheckedChangeListener() {
            @Override
            public void onActionCheckedChanged(@NonNull CompoundButton buttonView, boolean isChecked, boolean isUserAction) {
                if (isUserAction) {
                    requestVehicleEnhance();
                }
            }
        });
        vehicleSwitchItem.setStartIcon(R.drawable.enhance_car_icon);
        if (vehicleEnhanceSupported) {
            vehicleSwitchItem.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Turns a four-point polygon region into pixel points and adds its view to
     * polygonAreaContainer. The coordinate arrays must hold at least four entries.
     */
    private void addPolygonRegion(PolygonAreaView polygonAreaView, PolygonRegionInfo regionInfo) {
        List<Point> points = new ArrayList<>();
        // Each corner is scaled from the 0–10000 scale. For example, x = 10000 maps to viewWidth
        // and y = 5000 maps to half of viewHeight.
        points.add(new Point((int) ((regionInfo.getXCoors()[0] * 1.0 / 10000) * viewWidth), (int) ((regionInfo.getYCoor()[0] * 1.0 / 10000) * viewHeight)));
        points.add(new Point((int) ((regionInfo.getXCoors()[1] * 1.0 / 10000) * viewWidth), (int) ((regionInfo.getYCoor()[1] * 1.0 / 10000) * viewHeight)));
        points.add(new Point((int) ((regionInfo.getXCoors()[2] * 1.0 / 10000) * viewWidth), (int) ((regionInfo.getYCoor()[2] * 1.0 / 10000) * viewHeight)));
        points.add(new Point((int) ((regionInfo.getXCoors()[3] * 1.0 / 10000) * viewWidth), (int) ((regionInfo.getYCoor()[3] * 1.0 / 10000) * viewHeight)));
        polygonAreaView.setPoints(points);
        // The label index comes from polygonAreaViews, but the caller adds the view to that list
        // only after this call. The current list size is therefore the index the view will take.
        polygonAreaView.updateRegionLabel(detectionType, polygonAreaViews.size());
        polygonAreaContainer.addView(polygonAreaView);
    }

    /**
     * Turns a detect region into four pixel points in the order left-bottom, left-top, right-top,
     * right-bottom, which traces the outline of the shape, and adds the view. The caller sets the
     * label afterwards.
     */
    private void addDetectRegion(PolygonAreaView polygonAreaView, DetectRegionInfo regionInfo) {
        List<Point> points = new ArrayList<>();
        // The same 0–10000 scaling as the other region types, applied to each named corner.
        points.add(new Point((int) ((regionInfo.getLeftBottomX() * 1.0 / 10000) * viewWidth), (int) ((regionInfo.getLeftBottomY() * 1.0 / 10000) * viewHeight)));
        points.add(new Point((int) ((regionInfo.getLeftTopX() * 1.0 / 10000) * viewWidth), (int) ((regionInfo.getLeftTopY() * 1.0 / 10000) * viewHeight)));
        points.add(new Point((int) ((regionInfo.getRightTopX() * 1.0 / 10000) * viewWidth), (int) ((regionInfo.getRightTopY() * 1.0 / 10000) * viewHeight)));
        points.add(new Point((int) ((regionInfo.getRightBottomX() * 1.0 / 10000) * viewWidth), (int) ((regionInfo.getRightBottomY() * 1.0 / 10000) * viewHeight)));
        polygonAreaView.setPoints(points);
        polygonAreaContainer.addView(polygonAreaView);
    }

    /**
     * Rebuilds the polygon views for motion regions in the order of polygonRegions and reports the
     * count. Callers remove the old views first.
     */
    private void addPolygonRegions() {
        polygonAreaViews.clear();

        for (int i = 0; i < polygonRegions.size(); i++) {
            PolygonAreaView polygonAreaView = new PolygonAreaView(getActivity());
            // The overlays are for display only; editing happens in
            // SettingDetectionRegionActivity, which is opened from the region entrance.
            polygonAreaView.setShouldConsumeEvent(false);
            addPolygonRegion(polygonAreaView, polygonRegions.get(i));
            polygonAreaViews.add(polygonAreaView);
        }

        reportRegionCount(polygonRegions.size());
    }

    /**
     * Rebuilds the detect-region views, labels each one with its position in polygonAreaViews, and
     * reports the count.
     */
    private void addDetectRegions() {
        polygonAreaViews.clear();

        for (int i = 0; i < detectRegions.size(); i++) {
            PolygonAreaView polygonAreaView = new PolygonAreaView(getActivity());
            polygonAreaView.setShouldConsumeEvent(false);
            addDetectRegion(polygonAreaView, detectRegions.get(i));
            polygonAreaViews.add(polygonAreaView);
            // The view has just been appended, so indexOf gives its 0-based position, for example
            // 2 for the third region.
            polygonAreaView.updateRegionLabel(detectionType, polygonAreaViews.indexOf(polygonAreaView));
        }

        reportRegionCount(detectRegions.size());
    }

    /**
     * Tells whether the arming schedule covers all day on every day, for the schedule report. A
     * null list counts as always scheduled.
     */
    private Boolean isAlwaysScheduled() {
        ArrayList<RecordPlanBean> planList = appContext.devGetAlarmingScheduleBeans(deviceBean.getDeviceID(), detectionType, false, listType, channelId);
        if (planList != null) {
            // Anything other than seven entries counts as not always scheduled, for example six
            // entries returns false.
            if (planList.size() != 7) {
                return false;
            } else {
                // Each entry must run from minute 0 to minute 1440 (24 × 60). An entry from 0 to
                // 1200 makes the result false.
                for (RecordPlanBean recordPlanBean : planList) {
                    if (recordPlanBean.getStartTime() != 0) {
                        return false;
                    }
                    if (recordPlanBean.getEndTime() != 24 * 60) {
                        return false;
                    }
                }
                return true;
            }
        }
        // Reached only when appContext returned no list.
        return true;
    }

    /**
     * Opens the sound and light alarm page for this detection type, with the alarm-entrance flag
     * set to false.
     */
    private void openAlarmSettings() {
        Bundle bundle = new Bundle();
        bundle.putInt("setting_detection_type", detectionType);
        bundle.putBoolean("setting_entrance_is_alarm", false);
        DeviceSettingModifyActivity.launchWithBundleFromFragment(activity, this, deviceBean.getDeviceID(),
                channelId, listType, SOUND_AND_LIGHT_ALARM, bundle);
    }

    /**
     * Sets the toolbar title for the detection type; types without a title string get an empty
     * title.
     */
    @Override
    protected void onViewInit() {
        String title;
        switch (detectionType) {
            case MESSAGE_TYPE_MOTION:
                title = getString(R.string.setting_motion_detection);
                break;
            case MESSAGE_TYPE_SHELTER:
                title = getString(R.string.message_type_tamper);
                break;
            case MESSAGE_TYPE_LEFT:
                title = getString(R.string.setting_regional_invasion_detection);
                break;
            case MESSAGE_TYPE_HUMAN_INPIC_DETECTION:
                title = getString(R.string.setting_human_shape_detection);
                break;
            case MESSAGE_TYPE_CROSS:
                title = getString(R.string.setting_line_crossing_detection);
                break;
            case MESSAGE_TYPE_ENTER:
                title = getString(R.string.setting_region_entrance_detection);
                break;
            case MESSAGE_TYPE_EXITING:
                title = getString(R.string.setting_region_exiting_detection);
                break;
            case MESSAGE_TYPE_WANDER:
                title = getString(R.string.setting_wander_detect);
                break;
            case MESSAGE_TYPE_PEOPLE_GATHER:
                title = getString(R.string.setting_people_gather);
                break;
            case MESSAGE_TYPE_FAST_MOVE:
                title = getString(R.string.setting_fast_move);
                break;
            case MESSAGE_TYPE_PARKING_DETECTION:
                title = getString(R.string.setting_park_detect);
                break;
            case MESSAGE_TYPE_THING_LEFT:
                title = getString(R.string.setting_things_leave);
                break;
            case MESSAGE_TYPE_THING_TAKEN:
                title = getString(R.string.setting_things_take);
                break;
            case MESSAGE_TYPE_SHELTER_LEFT_THINGS_TAKEN:
                title = getString(R.string.setting_object_left_and_removal_detection);
                break;
            case MESSAGE_TYPE_WEAK_FOCUS:
                title = getString(R.string.setting_weak_focus_detect);
                break;
            case MESSAGE_TYPE_LETHER_CHANGE:
                title = getString(R.string.setting_scene_change);
                break;
            case MESSAGE_TYPE_SOUND_EXCEPTION:
                title = getString(R.string.setting_audio_exception);
                break;
            case MESSAGE_TYPE_FACE_DETECTION:
                title = getString(R.string.setting_face_detect);
                break;
            case MESSAGE_TYPE_CAR_DETECTION:
                title = getString(R.string.setting_car_detect);
                break;
            // Any other value produces an empty title.
            default:
                title = "";
                break;
        }
        setupToolbar(title);
    }

    @Override
    public void onSwitchClick(SettingItemView item) {
        switch (item.getId()) {

        }
    }

    /**
     * Handles the alarm entrance. If the device supports user-defined alarm audio, the audio list
     * is fetched first and the page opens from the reply in onAppEvent; otherwise it opens at
     * once.
     */
    @Override
    public void onItemClick(SettingItemView item) {
        switch (item.getId()) {
            case R.id.setting_detection_msg_alarm_item: {
                // With user-defined alarm audio support, fetch the audio list before opening the alarm page
                if (appContext.devGetAlarmAudioTypeCapabilityBean(deviceBean.getDeviceID(), listType, channelId).IsSupportUserDefAudioAlarm()) {
                    requestUserDefAudioAlarmList();
                } else {
                    openAlarmSettings();
                }
                break;
            }
        }
    }

    /**
     * Applies the results of the sub-pages opened from this fragment. Most refreshes require
     * result code 1 and a true "setting_need_refresh" extra, while the snapshot request code 301
     * is handled regardless of the result code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The device, and on NVRs the channel, are reread first so that all the reloads below and
        // the base class handling see what the sub-page may have changed.
        deviceBean = activity.getDeviceBean();
        if (deviceBean.isNVR()) {
            deviceBean = appContext.devGetDeviceBeanById(deviceBean.getDeviceID(), listType, channelId);
            channelBean = deviceBean.getChannelBeanByID(channelId);
        }

        super.onActivityResult(requestCode, resultCode, data);

        // Without the refresh flag, or with a missing Intent, none of the reloads below run.
        if (resultCode == 1 && data != null && data.getBooleanExtra("setting_need_refresh", false)) {
            // 404 is the code onClick uses to open the region editor for every type except line
            // crossing.
            if (requestCode == 404) {
                // The preview is resized before the overlays are rebuilt so that the new
                // coordinates scale against the current size.
                layoutPreviewArea();
                if (detectionType == MESSAGE_TYPE_MOTION) {
                    // Reload regions
                    loadDetectionRegions();
                    // Modify UI
                    if (deviceBean.isSupportPolygonRegion()) {
                        removePolygonViews();
                        addPolygonRegions();
                    } else {
                        removeChangeableViews();
                        addChangeableAreas();
                    }
                } else {
                    // Non-motion types reload their detect regions and refresh the advanced area
                    // items before redrawing, so that both reflect the same list.
                    loadDetectRegions();
                    updateAdvancedAreaItems();
                    removePolygonViews();
                    addDetectRegions();
                }
            } else if (requestCode == MOVEMENT_DETECTING_SENSIBILITY) {
                // The NVR third-party motion path shows the channel's digital sensitivity. Every
                // other case rereads detection info and shows the getter for the current type, and
                // types without one get empty text.
                if (deviceBean.isNVR() && detectionType == MESSAGE_TYPE_MOTION && !deviceBean.isTpProduct(channelId)) {
                    sensibilityItem.setContentText(String.valueOf(channelBean.getDigitalSensitivity()));
                } else {
                    loadDetectionInfo();
                    if (detectionType == MESSAGE_TYPE_MOTION) {
                        sensibilityItem.setContentText(String.valueOf(detectionInfo.getMotionDetDigitalSensibility()));
                    } else if (detectionType == MESSAGE_TYPE_HUMAN_INPIC_DETECTION) {
                        sensibilityItem.setContentText(String.valueOf(detectionInfo.getPeopleDetDigitalSensibility()));
                    } else if (detectionType == MESSAGE_TYPE_SHELTER) {
                        sensibilityItem.setContentText(String.valueOf(detectionInfo.getTamperDetDigitalSensibility()));
                    } else if (detectionType == MESSAGE_TYPE_CAR_DETECTION) {
                        sensibilityItem.setContentText(String.valueOf(detectionInfo.getCarDetDigitalSensibility()));
                    } else if (detectionType == MESSAGE_TYPE_LETHER_CHANGE) {
                        sensibilityItem.setContentText(String.valueOf(detectionInfo.getSceneChangeDetDigitalSensibility()));
                    } else if (detectionType == MESSAGE_TYPE_SOUND_EXCEPTION) {
                        sensibilityItem.setContentText(String.valueOf(detectionInfo.getAudioExceptionDigitalSensibility()));
                    } else {
                        sensibilityItem.setContentText("");
                    }
                }
            } else if (requestCode == 406) {
                // 406 is the line-crossing editor code. The lines are reloaded and the advanced
                // items updated, then the old lines are removed and the new ones drawn at the
                // current preview size.
                loadLineCrossingRegions();
                updateLineCrossingItems();
                removeLineViews();
                layoutPreviewArea();
                addLineCrossingLines();
            } else if (requestCode == 38) {
                // Only the stored type changes here, falling back to MESSAGE_TYPE_THING_TAKEN when
                // the extra is missing. No view is redrawn.
                detectionType = data.getIntExtra("setting_detection_type", MESSAGE_TYPE_THING_TAKEN);
            } else if (requestCode == 1504) {
                // Both extras default to true when missing.
                peopleEnhanceEnabled = data.getBooleanExtra("people_enhanced_enable", true);
                vehicleEnhanceEnabled = data.getBooleanExtra("vehicle_enhanced_enable", true);
            } else if (requestCode == DETECTION_THRESHOLD) {
                // The threshold page writes to the device, so detection info is reread before the
                // label is rebuilt.
                loadDetectionInfo();
                thresholdItem.setContentText(getAudioExceptionThresholdText());
            }
        }

        // Takes the snapshot from the channel when channelId is 0 or more, and from the device
        // otherwise. An empty or missing URI leaves the current preview as it is.
        if (requestCode == 301) {
            String uri = null;
            if (channelId >= 0) {
                uri = deviceBean.getChannelBeanByID(channelId).getCoverUri();
            } else {
                uri = deviceBean.getCoverUri();
            }
            if (uri != null && !uri.isEmpty()) {
                coverUri = uri;
                activity.setSnapshotUri(coverUri);
                // Fisheye devices swap the cover image for the render view: the frame is rebuilt,
                // and an existing renderer is reused with the new frame.
                if (deviceBean.isSupportFishEye()) {
                    areaContainer.removeView(coverImage);
                    initAvFrame();
                    if (renderView == null) {
                        initRenderView();
                    } else {
                        renderView.updateFrame(avFrame);
                    }
                    // The render view is attached only if it has no parent, which avoids adding
                    // the same view twice.
                    if (renderView.getParent() == null) {
                        areaContainer.addView(renderView, 0, createMarginParams(0));
                    }
                } else {
                    // Non-fisheye devices only reload the cover image from the new URI.
                    coverImage.setImageURI(Uri.parse(coverUri));
                }
            }
        }
    }

    /**
     * Routes clicks on the region entrance, the threshold, sensitivity and schedule cards, and the
     * four advanced region items.
     */
    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.setting_md_region_setting_entrance_layout: {
                // The region editor needs a snapshot to draw on; without one, the snapshot-failed
                // dialog is shown instead.
                if (coverUri != null && !coverUri.isEmpty()) {
                    // The request code chosen here decides which branch of onActivityResult
                    // reloads the data: 406 for lines, 404 for areas.
                    if (detectionType == MESSAGE_TYPE_CROSS) {
                        SettingDetectionRegionActivity.launchWithPeopleEnhance(SettingDetectionFragment.this, deviceBean.getDeviceID(), listType, channelId, coverUri, detectionType, peopleEnhanceEnabled, 406);
                    } else {
                        SettingDetectionRegionActivity.launchWithPeopleEnhance(SettingDetectionFragment.this, deviceBean.getDeviceID(), listType, channelId, coverUri, detectionType, peopleEnhanceEnabled, 404);
                    }
                } else {
                    showSnapshotFailedDialog();
                }
                break;
            }
            // Opens the threshold page with the type; its result comes back under
            // DETECTION_THRESHOLD.
            case R.id.setting_detection_threshold_layout: {
                bundle = new Bundle();
                bundle.putInt("setting_detection_type", detectionType);
                DeviceSettingModifyActivity.launchWithBundleFromFragment(getActivity(), this, deviceBean.getDeviceID(), channelId, listType, DETECTION_THRESHOLD, bundle);
                break;
            }
            // The sensitivity card opens the sensitivity page for the six types that have a
            // digital sensitivity value. For any other type the same click opens the custom
            // schedule page.
            case R.id.setting_detection_sensibility_layout: {
                if (detectionType == MESSAGE_TYPE_MOTION || detectionType == MESSAGE_TYPE_SHELTER || detectionType == MESSAGE_TYPE_HUMAN_INPIC_DETECTION
                        || detectionType == MESSAGE_TYPE_CAR_DETECTION || detectionType == MESSAGE_TYPE_LETHER_CHANGE || detectionType == MESSAGE_TYPE_SOUND_EXCEPTION) {
                    bundle.putInt("setting_detection_type", detectionType);
                    DeviceSettingModifyActivity.launchWithBundleFromFragment(getActivity(), this, deviceBean.getDeviceID(), channelId, listType, MOVEMENT_DETECTING_SENSIBILITY, bundle);
                } else {
                    SettingRecordPlanCustomActivity.startForDetection(getActivity(), SettingDetectionFragment.this, detectionType, false, deviceBean.getDeviceID(), listType, channelId);
                }
                break;
            }
            // Opens the custom schedule page for this detection type.
            case R.id.setting_detection_schedule_layout: {
                SettingRecordPlanCustomActivity.startForDetection(getActivity(), SettingDetectionFragment.this, detectionType, false, deviceBean.getDeviceID(), listType, channelId);
                break;
            }
            // The four advanced items map to region numbers 1 to 4, the same 1-based ids that
            // updateAdvancedAreaItems uses.
            case R.id.setting_detection_advanced_settings_area_1_layout: {
                openRegionSettings(1);
                break;
            }
            case R.id.setting_detection_advanced_settings_area_2_layout: {
                openRegionSettings(2);
                break;
            }
            case R.id.setting_detection_advanced_settings_area_3_layout: {
                openRegionSettings(3);
                break;
            }
            case R.id.setting_detection_advanced_settings_area_4_layout: {
                openRegionSettings(4);
                break;
            }
        }
    }

    /**
     * Registers for device events before loading cached data and binding views, so that a reply to
     * a request made later has a listener to reach.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_intelligent_detection, container, false);
        appContext.registerEventListener(appEventHandler);
        initData();
        initView(rootView);
        return rootView;
    }

    /**
     * Unregisters the handler that onCreateView registered, so replies stop reaching this fragment
     * once it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        appContext.unregisterEventListener(appEventHandler);
    }

    /**
     * Fresh data is requested only after the view exists, because the reply path calls
     * initView(rootView).
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Load data
        requestDetectionInfos();
    }

    public int getDetectionType() { return detectionType; }

    /**
     * Asks the device for the detection infos of this type. The reply is matched in onAppEvent. A
     * result of 0 or less is an immediate failure, and that value itself is used as the error
     * code. No loading indicator is shown.
     */
    private void requestDetectionInfos() {
        detectionInfosRequestId = appContext.devReqGetDetectionInfos(detectionType, deviceBean.getDeviceID(), listType, channelId);
        if (detectionInfosRequestId <= 0) {
            showToast(appContext.getErrorMessage(detectionInfosRequestId));
        }
    }

    /**
     * Turns the detection on or off. On success it shows loading until onAppEvent handles the
     * reply; on failure it dismisses loading and shows a toast.
     */
    private void requestDetectionSwitch(int detectionType, boolean enabled) {
        // The path check uses the field this.detectionType, while the request below uses the
        // parameter; callers pass the field, so both hold the same value.
        if (deviceBean.isNVR() && this.detectionType == MESSAGE_TYPE_MOTION && !deviceBean.isTpProduct(channelId)) {
            // The first field carries the inverse of detectionOn, and the other four are filled
            // with -1, the same filler requestPeopleEnhanceSwitch uses for the fields it does not
            // set.
            ChnMotionDet chnMotionDet = new ChnMotionDet(detectionOn ? 0 : 1, -1, -1, -1, -1);
            detectionSwitchRequestId = appContext.devReqSetChnMotionDet(deviceBean.getDeviceID(), chnMotionDet, listType, channelId);
        } else {
            detectionSwitchRequestId = appContext.devReqSetDetectionSwitch(deviceBean.getDeviceID(), detectionType, enabled, listType, channelId);
        }
        if (detectionSwitchRequestId > 0) {
            showLoading("");
        } else {
            dismissLoading();
            showToast(appContext.getErrorMessage(detectionSwitchRequestId));
        }
    }

    
    /**
     * Toggles the light alarm. The request carries the inverted light flag and the current sound
     * flag so that only the light setting changes.
     */
    private void requestLightAlarm() {
        // The NVR third-party motion path rebuilds the channel notify settings from the current
        // notify list. Each flag is normalized to 0 or 1, and only the light field is inverted. If
        // the list is null, no request is built.
        if (deviceBean.isNVR() && detectionType == MESSAGE_TYPE_MOTION && !deviceBean.isTpProduct(channelId)) {
            NotifyListBean notifyListBean = channelBean.getNotifyListBean();
            if (notifyListBean != null) {
                NotifyInfoBean notifyInfoBean = new NotifyInfoBean(channelId,
                        normalizeFlag(notifyListBean.getClientEnable()),
                        normalizeFlag(notifyListBean.getAppEnable()),
                        normalizeFlag(notifyListBean.getScreenWarnEnable()),
                        normalizeFlag(notifyListBean.getBuzzerEnabled()),
                        normalizeFlag(notifyListBean.getUnionEnable()),
                        lightAlarmEnabled ? 0 : 1,
                        soundAlarmEnabled ? 1 : 0,
                        notifyListBean.getRecordUnion(),
                        0,
                        normalizeFlag(notifyListBean.getScreenShotEnable())
                );
                alarmModeRequestId = appContext.devReqSetChnMdNotify(deviceBean.getDeviceID(), notifyInfoBean, listType, channelId);
            }
        } else {
            // Other devices send the current sound flag together with the inverted light flag for
            // this type.
            alarmModeRequestId = appContext.devReqSetSmartEventAlarmMode(deviceBean.getDeviceID(), detectionType, soundAlarmEnabled, !lightAlarmEnabled, listType, channelId);
        }
        // A positive id means the request is pending and its reply will arrive at onAppEvent.
        // Otherwise the id is shown as an error.
        if (alarmModeRequestId > 0) {
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(alarmModeRequestId));
        }
    }

    /**
     * Toggles the sound alarm, mirroring requestLightAlarm: the sound flag is inverted and the
     * light flag is kept.
     */
    private void requestSoundAlarm() {
        if (deviceBean.isNVR() && detectionType == MESSAGE_TYPE_MOTION && !deviceBean.isTpProduct(channelId)) {
            NotifyListBean notifyListBean = channelBean.getNotifyListBean();
            if (notifyListBean != null) {
                // Same notify rebuild as in requestLightAlarm, except that here the sound field is
                // inverted and the light field keeps its current value.
                NotifyInfoBean notifyInfoBean = new NotifyInfoBean(channelId,
                        normalizeFlag(notifyListBean.getClientEnable()),
                        normalizeFlag(notifyListBean.getAppEnable()),
                        normalizeFlag(notifyListBean.getScreenWarnEnable()),
                        normalizeFlag(notifyListBean.getBuzzerEnabled()),
                        normalizeFlag(notifyListBean.getUnionEnable()),
                        lightAlarmEnabled ? 1 : 0,
                        soundAlarmEnabled ? 0 : 1,
                        notifyListBean.getRecordUnion(),
                        0,
                        normalizeFlag(notifyListBean.getScreenShotEnable())
                );
                mdNotifyRequestId = appContext.devReqSetChnMdNotify(deviceBean.getDeviceID(), notifyInfoBean, listType, channelId);
            }
        } else {
            // Other devices send the inverted sound flag and the current light flag.
            mdNotifyRequestId = appContext.devReqSetSmartEventAlarmMode(deviceBean.getDeviceID(), detectionType, !soundAlarmEnabled, lightAlarmEnabled, listType, channelId);
        }
        if (mdNotifyRequestId > 0) {
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(mdNotifyRequestId));
        }
    }

    /**
     * Sends the V2 people enhancement toggle for the types that have a mask bit. For other types
     * the method returns without any request or feedback.
     */
    private void requestPeopleEnhance() {
        int detectionTypeMask = getDetectionTypeMask(detectionType);
        if (detectionTypeMask <= 0) {
            return;
        }
        // The requested state is the inverse of the current flag; onAppEvent flips the flag on
        // success. The final argument is passed as -1.
        peopleEnhanceV2RequestId = appContext.devReqSetAIPeopleEnhanceV2(deviceBean.getDeviceID(), listType, channelId, !peopleEnhanceEnabled, detectionTypeMask, -1);
        handleRequestResult(peopleEnhanceV2RequestId);
    }

    /**
     * Vehicle counterpart of requestPeopleEnhance, with the same mask rule and the same flip on
     * success.
     */
    private void requestVehicleEnhance() {
        int detectionTypeMask = getDetectionTypeMask(detectionType);
        if (detectionTypeMask <= 0) {
            return;
        }
        vehicleEnhanceV2RequestId = appContext.devReqSetAIVehicleEnhanceV2(deviceBean.getDeviceID(), listType, channelId, !vehicleEnhanceEnabled, detectionTypeMask, -1);
        handleRequestResult(vehicleEnhanceV2RequestId);
    }

    /**
     * Requests the inverse of pushOn. pushOn itself changes only after a successful reply, when
     * detection info and linkage capability are reloaded.
     */
    private void requestMsgPushSwitch() {
        int requestId = appContext.devReqSetMsgPushEventTypeSwitch(deviceBean.getDeviceID(), !pushOn, detectionType, listType, channelId);
        msgPushRequestId = requestId;
        if (msgPushRequestId > 0) {
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(msgPushRequestId));
        }
    }

    /**
     * Older people enhancement toggle used by the NVR motion card. It also requires a mask bit for
     * the current type.
     */
    private void requestPeopleEnhanceSwitch() {

        int detectionTypeMask = getDetectionTypeMask(detectionType);
        if (detectionTypeMask <= 0) {
            return;
        }

        // NVRs set only the fourth ChnMotionDet field to the inverse of the current flag and fill
        // the rest with -1. Other devices use the mask-based request.
        if (deviceBean.isNVR()) {
            ChnMotionDet chnMotionDet = new ChnMotionDet(-1, -1, -1, peopleEnhanceEnabled ? 0 : 1, -1);
            peopleEnhanceRequestId = appContext.devReqSetChnMotionDet(deviceBean.getDeviceID(), chnMotionDet, listType, channelId);
        } else {
            peopleEnhanceRequestId = appContext.devReqSetAIPeopleEnhance(deviceBean.getDeviceID(), listType, channelId, !peopleEnhanceEnabled, detectionTypeMask);
        }

        if (peopleEnhanceRequestId > 0) {
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(peopleEnhanceRequestId));
        }
    }

    /**
     * Maps a detection type to its bit in the enhancement mask: motion 1, cross 2, left 4, enter
     * 8, exiting 16, wander 64. No type maps to 1 << 5, and every other type gives 0, which the
     * callers treat as not applicable.
     */
    private int getDetectionTypeMask(int detectionType) {
        int detectionTypeMask = 0;
        switch (detectionType) {
            case MESSAGE_TYPE_MOTION:
                detectionTypeMask = 1;
                break;
            case MESSAGE_TYPE_CROSS:
                detectionTypeMask = 1 << 1;
                break;
            case MESSAGE_TYPE_LEFT:
                detectionTypeMask = 1 << 2;
                break;
            case MESSAGE_TYPE_ENTER:
                detectionTypeMask = 1 << 3;
                break;
            case MESSAGE_TYPE_EXITING:
                detectionTypeMask = 1 << 4;
                break;
            case MESSAGE_TYPE_WANDER:
                detectionTypeMask = 1 << 6;
                break;
        }
        // A result of 0 makes the callers return without sending a request.
        return detectionTypeMask;
    }

    /**
     * Detaches the polygon views tracked from the last draw. The list itself is cleared by the add
     * methods that follow.
     */
    private void removePolygonViews() {
        for (PolygonAreaView polygonAreaView : polygonAreaViews) {
            if (polygonAreaView != null)
                polygonAreaContainer.removeView(polygonAreaView);
        }
    }

    /**
     * Detaches the rectangular motion views from the last draw; addChangeableAreas clears the list
     * afterwards.
     */
    private void removeChangeableViews() {
        for (ChangeableAreaView changeableAreaView : changeableAreaViews) {
            if (changeableAreaView != null) {
                areaContainer.removeView(changeableAreaView);
            }
        }
    }

    /**
     * Detaches the line views from the last draw; addLineCrossingLines clears the list afterwards.
     */
    private void removeLineViews() {
        for (FlexibleLine flexibleLine : flexibleLines) {
            if (flexibleLine != null) {
                areaContainer.removeView(flexibleLine);
            }
        }
    }

    /**
     * Fetches the custom alarm audio list, passing false as the last argument. openAlarmSettings
     * runs from the reply in onAppEvent.
     */
    private void requestUserDefAudioAlarmList() {
        int requestID = appContext.devReqGetUserDefAudioAlarmList(deviceBean.getDeviceID(), listType, channelId, false);
        audioAlarmListRequestId = requestID;
        if (audioAlarmListRequestId > 0) {
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(audioAlarmListRequestId));
        }
    }

    /**
     * Detection type codes, compared with the "setting_detection_type" argument and passed
     * unchanged to the appContext requests and the reporter, so their values must match what those
     * expect.
     */
    private static final int MESSAGE_TYPE_MOTION = 0;
    private static final int MESSAGE_TYPE_SHELTER = 1;
    private static final int MESSAGE_TYPE_LEFT = 2;
    private static final int MESSAGE_TYPE_HUMAN_INPIC_DETECTION = 3;
    private static final int MESSAGE_TYPE_CROSS = 4;
    private static final int MESSAGE_TYPE_ENTER = 5;
    private static final int MESSAGE_TYPE_EXITING = 6;
    private static final int MESSAGE_TYPE_WANDER = 7;
    private static final int MESSAGE_TYPE_PEOPLE_GATHER = 8;
    private static final int MESSAGE_TYPE_FAST_MOVE = 9;
    private static final int MESSAGE_TYPE_PARKING_DETECTION = 10;
    private static final int MESSAGE_TYPE_THING_LEFT = 11;
    private static final int MESSAGE_TYPE_THING_TAKEN = 12;
    private static final int MESSAGE_TYPE_SHELTER_LEFT_THINGS_TAKEN = 13;
    private static final int MESSAGE_TYPE_WEAK_FOCUS = 14;
    private static final int MESSAGE_TYPE_LETHER_CHANGE = 15;
    private static final int MESSAGE_TYPE_SOUND_EXCEPTION = 16;
    private static final int MESSAGE_TYPE_FACE_DETECTION = 17;
    private static final int MESSAGE_TYPE_CAR_DETECTION = 18;

    /**
     * Switch and card views bound in initView. A device refresh reruns initView, which finds them
     * again and attaches new listeners.
     */
    private TPSingleLineItemView functionSwitchItem;
    private View functionLayout;

    /**
     * Shows the digital sensitivity value; its click is routed through sensibilityCard.
     */
    private TPTwoLineItemView sensibilityItem;

    private TPConstraintCardView sensibilityCard;

    private TPConstraintCardView notificationCard;

    /**
     * msgAlarmLayout wraps both alarm switches and is shown when either alarm is supported.
     */
    private LinearLayout msgAlarmLayout;
    private TPSingleLineItemView msgPushItem;
    private LinearLayout objectClassificationLayout;
    private TPSingleLineItemView personSwitchItem;
    private TPSingleLineItemView vehicleSwitchItem;
    private TPSingleLineItemView soundAlarmItem;
    private TPSingleLineItemView lightAlarmItem;
    private TextView descText;
    private TPSingleLineItemView peopleEnhanceItem;

    /**
     * Card used for the people enhance switch on the NVR third-party motion path.
     */
    private TPConstraintCardView peopleEnhanceCard;

    // Data
    private ArrayList<LineCrossingDetectRegionInfo> lineCrossingRegions = new ArrayList<>();
    /**
     * Polyline regions as the device returns them. loadLineCrossingRegions converts them into
     * two-point lineCrossingRegions, which is the list that gets drawn.
     */
    private ArrayList<LineCrossingDetectPolylineRegionInfo> polylineRegions = new ArrayList<>();
    /**
     * Region data lists paired with the view lists that show them. Each add method clears its view
     * list and refills it from the matching data list.
     */
    private ArrayList<RegionInfo> motionRegions = new ArrayList<>();
    private ArrayList<ChangeableAreaView> changeableAreaViews = new ArrayList<>();
    private ArrayList<PolygonRegionInfo> polygonRegions = new ArrayList<>();
    private ArrayList<PolygonAreaView> polygonAreaViews = new ArrayList<>();
    private ArrayList<DetectRegionInfo> detectRegions = new ArrayList<>();
    private ArrayList<FlexibleLine> flexibleLines = new ArrayList<>();
    /**
     * Set to the device's motion region limit, or to its default, in loadDetectionRegions, and to
     * 4 (1 << 2) in loadDetectRegions.
     */
    private int maxRegionCount;

    /**
     * The four advanced region items in order, so a region with id n is shown through index n − 1.
     */
    private ArrayList<TPSingleLineItemView> advancedItems = new ArrayList<>();

    /**
     * Forwards every device event to onAppEvent, which keeps only the ids this fragment requested.
     */
    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(final IPCAppEvent.AppEvent event) {
            SettingDetectionFragment.this.onAppEvent(event);
        }
    };

    /**
     * Each field holds the id of the latest request of its kind, or 0 before the first request.
     * onAppEvent compares incoming event ids against them.
     */
    private int detectionSwitchRequestId;
    private int msgPushRequestId;
    private int audioAlarmListRequestId;
    private int peopleEnhanceRequestId;
    private int peopleEnhanceV2RequestId;
    private int vehicleEnhanceV2RequestId;
    private int mdNotifyRequestId;
    private int alarmModeRequestId;

    /**
     * Keeps 0 and 1 and turns any other value into 1. For example, -1 becomes 1 and 2 becomes 1,
     * so the notify fields rebuilt for the NVR requests are always 0 or 1.
     */
    private int normalizeFlag(int b) {
        if (b == 0 || b == 1) return b;
        return 1;
    }


    /**
     * Id of the full refresh request. Its reply sets reportingEnabled around handleDeviceRefresh.
     */
    private int detectionInfosRequestId;

    /**
     * The four advanced region items, also stored in advancedItems in order.
     */
    private TPSingleLineItemView advancedArea1_item;
    private TPSingleLineItemView advancedArea2_item;
    private TPSingleLineItemView advancedArea3_item;
    private TPSingleLineItemView advancedArea4_item;

    /**
     * Loads all cached state this fragment needs. It runs from onCreateView and again on every
     * successful device refresh, and initView depends on everything it sets.
     */
    private void initData() {
        // Reset at the start of each load; for motion detection loadEnhanceStates later recomputes
        // it from the regions.
        vehicleEnhanceEnabled = false;
        activity = (DeviceSettingModifyActivity) getActivity();
        deviceBean = activity.getDeviceBean();
        // The channel bean is read only for NVRs, which is why the non-NVR paths do not use it.
        if (deviceBean.isNVR()) {
            channelBean = deviceBean.getChannelBeanByID(channelId);
        }
        listType = activity.getListType();
        // The type comes from the arguments on every run, including refreshes.
        detectionType = getArguments().getInt("setting_detection_type");

        coverUri = activity.getSnapshotUri();

        // Load detection info and linkage type
        if (deviceBean.isNVR() && detectionType == MESSAGE_TYPE_MOTION && !deviceBean.isTpProduct(channelId)) {
            // On this path detectionInfo and linkageCapability are not loaded here, and the on/off
            // state comes from the channel.
            detectionOn = deviceBean.getChannelBeanByID(channelId).getMotionDetectEnabled();
        } else {
            // The linkage capability and detection info must be loaded before loadSwitchStates,
            // because it reads both.
            loadLinkageCapability();
            loadDetectionInfo();
            loadSwitchStates();
        }
        // Runs for every path; it picks between the channel bean and its own linkage capability
        // fetch.
        loadAlarmSwitchStates();

        // Support flags are set before loadEnhanceStates, whose state reports depend on them. The
        // NVR path sets only the people flag.
        if (deviceBean.isNVR() && detectionType == MESSAGE_TYPE_MOTION && !deviceBean.isTpProduct(channelId)) {
            peopleEnhanceSupported = channelBean.getPeopleEnhanceSupport();
        } else {
            peopleEnhanceSupported = appContext.isDetectionSupportPeopleEnhance(deviceBean.getDeviceID(), listType, channelId, detectionType);
            vehicleEnhanceSupported = appContext.isDetectionSupportVehicleEnhance(deviceBean.getDeviceID(), listType, channelId, detectionType);
        }

        // For motion detection, the enhancement states are derived from the stored regions or from
        // the channel.
        if (detectionType == MESSAGE_TYPE_MOTION) {
            loadEnhanceStates();
        }

        // The fisheye renderer is created once, when a snapshot exists, and later runs reuse it.
        if (deviceBean.isSupportFishEye() && coverUri != null && !coverUri.isEmpty() && renderView == null) {
            initAvFrame();
            initRenderView();
        }

        // Loads the region data for the overlay type that initView will draw. Types outside these
        // lists, such as tamper or audio exception, have no region preview.
        if (detectionType == MESSAGE_TYPE_MOTION) {
            loadDetectionRegions();
        } else if (detectionType == MESSAGE_TYPE_CROSS) {
            loadLineCrossingRegions();
        } else if (detectionType == MESSAGE_TYPE_HUMAN_INPIC_DETECTION || detectionType == MESSAGE_TYPE_LEFT
                || detectionType == MESSAGE_TYPE_ENTER || detectionType == MESSAGE_TYPE_EXITING
                || detectionType == MESSAGE_TYPE_WANDER || detectionType == MESSAGE_TYPE_PEOPLE_GATHER
                || detectionType == MESSAGE_TYPE_FAST_MOVE
                || detectionType == MESSAGE_TYPE_PARKING_DETECTION
                || detectionType == MESSAGE_TYPE_SHELTER_LEFT_THINGS_TAKEN
                || detectionType == MESSAGE_TYPE_THING_LEFT
                || detectionType == MESSAGE_TYPE_THING_TAKEN
                || detectionType == MESSAGE_TYPE_CAR_DETECTION) {
            // These types share the generic detect-region data, which addDetectRegions draws as
            // polygons.
            loadDetectRegions();
        }
    }

    /**
     * Binds every card to the state from initData, shows or hides each section for the detection
     * type and device capabilities, and draws the region preview for the types that have one.
     */
    private void initView(View rootView) {
        // A title id of 0 means no title, and an icon id of -1 fails the positive check below, so
        // types without an entry in the switch get neither. An empty description leaves the
        // description text hidden.
        int detectionTypeTitleStringId = 0;
        int typeIconId = -1;
        String detectDesc = "";
        switch (detectionType) {
            case MESSAGE_TYPE_MOTION: {
                detectionTypeTitleStringId = R.string.setting_motion_detection;
                typeIconId = R.drawable.ic_small_detection_type_motion_quick;
                detectDesc = getString(R.string.setting_md_switch_sub_title);
                break;
            }
            case MESSAGE_TYPE_SHELTER: {
                detectionTypeTitleStringId = R.string.message_type_tamper;
                typeIconId = R.drawable.ic_small_detection_type_shelter;
                break;
            }
            case MESSAGE_TYPE_LEFT: {
                detectionTypeTitleStringId = R.string.setting_regional_invasion_detection;
                typeIconId = R.drawable.ic_small_detection_type_regional_invasion;
                detectDesc = getString(R.string.setting_id_switch_sub_title);
                break;
            }
            case MESSAGE_TYPE_THING_LEFT: {
                detectionTypeTitleStringId = R.string.setting_things_leave;
                typeIconId = R.drawable.ic_small_detection_type_thing_left;
                break;
            }
            case MESSAGE_TYPE_THING_TAKEN: {
                detectionTypeTitleStringId = R.string.setting_things_take;
                typeIconId = R.drawable.ic_small_detection_type_thing_take;
                break;
            }
            case MESSAGE_TYPE_SHELTER_LEFT_THINGS_TAKEN: {
                detectionTypeTitleStringId = R.string.setting_object_left_and_removal_detection;
                typeIconId = R.drawable.ic_small_detection_type_thing_lefttake;
                detectDesc = getString(R.string.setting_tlt_switch_sub_title);
                break;
            }
            case MESSAGE_TYPE_HUMAN_INPIC_DETECTION: {
                detectionTypeTitleStringId = R.string.setting_human_shape_detection;
                typeIconId = R.drawable.ic_small_detection_type_people;
                detectDesc = getString(R.string.setting_ppd_switch_sub_title);
                break;
            }
            case MESSAGE_TYPE_CROSS: {
                detectionTypeTitleStringId = R.string.setting_line_crossing_detection;
                typeIconId = R.drawable.ic_small_detection_type_line_crossing;
                detectDesc = getString(R.string.setting_lcd_switch_sub_title);
                break;
            }
            case MESSAGE_TYPE_FACE_DETECTION: {
                detectionTypeTitleStringId = R.string.setting_face_detect;
                typeIconId = R.drawable.face_detect;
                break;
            }
            case MESSAGE_TYPE_ENTER: {
                detectionTypeTitleStringId = R.string.setting_region_entrance_detection;
                typeIconId = R.drawable.ic_small_detection_type_region_enter;
                detectDesc = getString(R.string.setting_er_switch_sub_title);
                break;
            }
            case MESSAGE_TYPE_EXITING: {
                detectionTypeTitleStringId = R.string.setting_region_exiting_detection;
                typeIconId = R.drawable.ic_small_detection_type_region_exit;
                detectDesc = getString(R.string.setting_lr_switch_sub_title);
                break;
            }
            case MESSAGE_TYPE_WANDER: {
                detectionTypeTitleStringId = R.string.setting_wander_detect;
                typeIconId = R.drawable.ic_small_detection_type_human_hovering;
                detectDesc = getString(R.string.setting_wd_switch_sub_title);
                break;
            }
            case MESSAGE_TYPE_PEOPLE_GATHER: {
                detectionTypeTitleStringId = R.string.setting_people_gather;
                typeIconId = R.drawable.human_crowd;
                break;
            }
            case MESSAGE_TYPE_FAST_MOVE: {
                detectionTypeTitleStringId = R.string.setting_fast_move;
                typeIconId = R.drawable.ic_small_detection_type_motion_quick;
                break;
            }
            case MESSAGE_TYPE_PARKING_DETECTION: {
                detectionTypeTitleStringId = R.string.setting_park_detect;
                typeIconId = R.drawable.car_park;
                break;
            }
            case MESSAGE_TYPE_SOUND_EXCEPTION: {
                detectionTypeTitleStringId = R.string.setting_audio_exception;
                typeIconId = R.drawable.ic_small_detection_type_sounderror;
                detectDesc = getString(R.string.setting_ae_switch_sub_title);
                break;
            }
            case MESSAGE_TYPE_LETHER_CHANGE: {
                detectionTypeTitleStringId = R.string.setting_scene_change;
                typeIconId = R.drawable.ic_small_detection_type_scene_change;
                detectDesc = getString(R.string.setting_sc_switch_sub_title);
                break;
            }
            case MESSAGE_TYPE_CAR_DETECTION: {
                detectionTypeTitleStringId = R.string.setting_car_detect;
                typeIconId = R.drawable.ic_small_detection_type_car_detect;
                detectDesc = getString(R.string.setting_cd_switch_sub_title);
                break;
            }
            case MESSAGE_TYPE_WEAK_FOCUS: {
                detectionTypeTitleStringId = R.string.setting_weak_focus_detect;
                typeIconId = R.drawable.lens_blur;
                break;
            }
        }

        // User toggles send the inverse of detectionOn; the switch is then set from detectionOn
        // after the reply instead of trusting the toggle.
        functionSwitchItem = rootView.findViewById(R.id.setting_detection_function_switch_item);
        functionSwitchItem.setActionCheckedChangeListener(new OnActionCheckedChangeListener() {
            @Override
            public void onActionCheckedChanged(@NonNull CompoundButton buttonView, boolean isChecked, boolean isUserAction) {
                if (isUserAction) {
                    requestDetectionSwitch(detectionType, !detectionOn);
                }
            }
        });
        functionSwitchItem.setActionChecked(detectionOn);
        functionSwitchItem.setTitleText(detectionTypeTitleStringId != 0 ? getString(detectionTypeTitleStringId) : "");

        // The description view is looked up and shown only for types that have a description
        // string.
        if (!detectDesc.isEmpty()) {
            descText = rootView.findViewById(R.id.tv_detection_type_desc);
            descText.setVisibility(View.VISIBLE);
            descText.setText(detectDesc);
        }
        if (typeIconId > 0) {
            functionSwitchItem.setStartIcon(typeIconId);
        }

        // Everything below the main switch is in this layout, and it is hidden while detection is
        // off.
        functionLayout = rootView.findViewById(R.id.setting_detection_function_layout);
        functionLayout.setVisibility(detectionOn ? View.VISIBLE : View.GONE);

        peopleEnhanceCard = rootView.findViewById(R.id.cv_group_people_enhance);
        peopleEnhanceItem = rootView.findViewById(R.id.setting_detection_people_enhance_switch_item);
        // On the NVR third-party motion path, people enhancement is a single channel-level switch,
        // read from the channel only when supported. The card stays hidden until the visibility
        // check further down.
        if (deviceBean.isNVR() && detectionType == MESSAGE_TYPE_MOTION && !deviceBean.isTpProduct(channelId)) {
            if (peopleEnhanceSupported) {
                peopleEnhanceEnabled = channelBean.getPeopleEnabled();
            }
            peopleEnhanceItem.setActionCheckedChangeListener(new OnActionCheckedChangeListener() {
                @Override
                public void onActionCheckedChanged(@NonNull CompoundButton buttonView, boolean isChecked, boolean isUserAction) {
                    if (isUserAction) {
                        requestPeopleEnhanceSwitch();
                    }
                }
            });
            peopleEnhanceItem.setActionChecked(peopleEnhanceEnabled);
            peopleEnhanceCard.setVisibility(View.GONE);
        }

        // Sensitivity is shown for six types. It needs device support, or channel support, or the
        // NVR third-party motion path.
        sensibilityCard = rootView.findViewById(R.id.setting_detection_sensibility_layout);
        sensibilityItem = rootView.findViewById(R.id.setting_detection_sensibility_view);

        switch (detectionType) {
            case MESSAGE_TYPE_MOTION:
            case MESSAGE_TYPE_SHELTER:
            case MESSAGE_TYPE_HUMAN_INPIC_DETECTION:
            case MESSAGE_TYPE_CAR_DETECTION:
            case MESSAGE_TYPE_LETHER_CHANGE:
            case MESSAGE_TYPE_SOUND_EXCEPTION: {
                // The value shown comes from the detectionInfo getter for the type; tamper falls
                // to the last branch.
                if (deviceBean.isSupportVideoDetDigitalSensibility() || (deviceBean.isNVR() && detectionType == MESSAGE_TYPE_MOTION && !deviceBean.isTpProduct(channelId)) || channelBean != null && channelBean.isSupportVideoDetDigitalSensibility()) {
                    sensibilityCard.setVisibility(View.VISIBLE);
                    int sensibility = 0;
                    if (detectionType == MESSAGE_TYPE_MOTION) {
                        sensibility = detectionInfo.getMotionDetDigitalSensibility();
                    } else if (detectionType == MESSAGE_TYPE_HUMAN_INPIC_DETECTION) {
                        sensibility = detectionInfo.getPeopleDetDigitalSensibility();
                    } else if (detectionType == MESSAGE_TYPE_CAR_DETECTION) {
                        sensibility = detectionInfo.getCarDetDigitalSensibility();
                    } else if (detectionType == MESSAGE_TYPE_LETHER_CHANGE) {
                        sensibility = detectionInfo.getSceneChangeDetDigitalSensibility();
                    } else if (detectionType == MESSAGE_TYPE_SOUND_EXCEPTION) {
                        sensibility = detectionInfo.getAudioExceptionDigitalSensibility();
                    } else {
                        sensibility = detectionInfo.getTamperDetDigitalSensibility();
                    }
                    sensibilityItem.setContentText(String.valueOf(sensibility));
                    // During a refresh, the shown sensitivity is reported as well.
                    if (reportingEnabled) {
                        DeviceSettingReporter.reportSensitivity(detectionType, deviceBean.getCloudDeviceID(), channelId, deviceBean.getType(), sensibility, false);
                    }
                } else {
                    sensibilityCard.setVisibility(View.GONE);
                }
                break;
            }
            // Weak focus always hides the card; other types not listed keep the layout's default
            // visibility.
            case MESSAGE_TYPE_WEAK_FOCUS:
                sensibilityCard.setVisibility(View.GONE);
                break;
        }

        // Types with an arming schedule show the schedule card; motion shows it only when the
        // device supports a motion arming schedule.
        scheduleCard = rootView.findViewById(R.id.setting_detection_schedule_layout);

        // Update schedule card visibility
        if (detectionType == MESSAGE_TYPE_HUMAN_INPIC_DETECTION
                || detectionType == MESSAGE_TYPE_CROSS
                || (detectionType == MESSAGE_TYPE_MOTION && deviceBean.isSupportMDArmingSchedule())
                || detectionType == MESSAGE_TYPE_LEFT
                || detectionType == MESSAGE_TYPE_SOUND_EXCEPTION
                || detectionType == MESSAGE_TYPE_ENTER
                || detectionType == MESSAGE_TYPE_THING_LEFT
                || detectionType == MESSAGE_TYPE_SHELTER_LEFT_THINGS_TAKEN
                || detectionType == MESSAGE_TYPE_THING_TAKEN
                || detectionType == MESSAGE_TYPE_CAR_DETECTION
                || detectionType == MESSAGE_TYPE_EXITING
                || detectionType == MESSAGE_TYPE_WANDER) {
            scheduleCard.setVisibility(View.VISIBLE);
            // During a refresh, whether the schedule covers all day is reported.
            if (reportingEnabled) {
                DeviceSettingReporter.reportArmingSchedule(detectionType, deviceBean.getCloudDeviceID(), channelId, deviceBean.getType(), isAlwaysScheduled(), false);
            }
        }

        // On the NVR third-party motion path only the people enhance card can appear. Other motion
        // devices get the person and vehicle classification switches when at least one is
        // supported.
        objectClassificationLayout = rootView.findViewById(R.id.setting_detection_object_classification_item);
        if (deviceBean.isNVR() && detectionType == MESSAGE_TYPE_MOTION && !deviceBean.isTpProduct(channelId)) {
            peopleEnhanceCard.setVisibility(detectionOn && peopleEnhanceSupported ? View.VISIBLE : View.GONE);
        } else {
            if (detectionType == MESSAGE_TYPE_MOTION) {
                if (vehicleEnhanceSupported || peopleEnhanceSupported) {
                    objectClassificationLayout.setVisibility(View.VISIBLE);
                    initObjectClassificationItems(rootView);
                }
            }
        }

        // All four items get an "area n" title first. The update methods below hide the unused
        // ones and retitle the items for enter, exit and line crossing.
        advancedSettingsArea = rootView.findViewById(R.id.setting_detection_advanced_settings_area);
        advancedArea1_item = rootView.findViewById(R.id.setting_detection_advanced_settings_area_1_layout);
        advancedArea2_item = rootView.findViewById(R.id.setting_detection_advanced_settings_area_2_layout);
        advancedArea3_item = rootView.findViewById(R.id.setting_detection_advanced_settings_area_3_layout);
        advancedArea4_item = rootView.findViewById(R.id.setting_detection_advanced_settings_area_4_layout);


        advancedItems.clear();
        advancedItems.add(advancedArea1_item);
        advancedItems.add(advancedArea2_item);
        advancedItems.add(advancedArea3_item);
        advancedItems.add(advancedArea4_item);

        for (int i=0; i<advancedItems.size(); i++) {
            TPSingleLineItemView item = advancedItems.get(i);
            item.setTitleText(getString(R.string.setting_advanced_settings_area, i+1));
        }

        // Each update method returns early unless its types match, so at most one of them changes
        // the items.
        updateAdvancedAreaItems();
        updateLineCrossingItems();

        // The push card needs four conditions: push support, a logged-in app, a bound device, and
        // not an NVR that is managing a channel.
        notificationCard = rootView.findViewById(R.id.cv_group_notification);
        msgPushItem = rootView.findViewById(R.id.setting_detection_msg_push_item);
        msgPushItem.setActionCheckedChangeListener(new OnActionCheckedChangeListener() {
            @Override
            public void onActionCheckedChanged(@NonNull CompoundButton buttonView, boolean isChecked, boolean isUserAction) {
                if (isUserAction) {
                    requestMsgPushSwitch();
                }
            }
        });
        msgPushItem.setActionChecked(pushOn);
        notificationCard.setVisibility(supportPush && appContext.appIsLogin() && deviceBean.isBind() && !deviceBean.isNVRAndManagingChannel() ? View.VISIBLE : View.GONE);
        // During a refresh, the push state is reported under the same four conditions.
        if (reportingEnabled) {
            if (supportPush && appContext.appIsLogin() && deviceBean.isBind() && !deviceBean.isNVRAndManagingChannel()) {
                DeviceSettingReporter.reportNotificationSwitch(detectionType, deviceBean.getCloudDeviceID(), channelId, deviceBean.getType(), pushOn, false);
            }
        }

        msgAlarmLayout = rootView.findViewById(R.id.setting_detection_msg_alarm_layout);
        soundAlarmItem = rootView.findViewById(R.id.setting_sound_alarm_switch_item);
        lightAlarmItem = rootView.findViewById(R.id.setting_light_alarm_switch_item);

        // The alarm views must be found before bindAlarmSwitches, which sets and reports their
        // state.
        bindAlarmSwitches();

        // Clicks from these views arrive at onClick. The region entrance and threshold card get
        // their listeners separately.
        ViewUtils.setOnClickListeners(SettingDetectionFragment.this, sensibilityCard, scheduleCard, objectClassificationLayout,
                advancedArea1_item, advancedArea2_item, advancedArea3_item, advancedArea4_item);

        // These types have a region or line preview; the list matches the region loading done in
        // initData.
        if (detectionType == MESSAGE_TYPE_MOTION
                || detectionType == MESSAGE_TYPE_CROSS
                || detectionType == MESSAGE_TYPE_HUMAN_INPIC_DETECTION
                || detectionType == MESSAGE_TYPE_LEFT
                || detectionType == MESSAGE_TYPE_ENTER
                || detectionType == MESSAGE_TYPE_EXITING
                || detectionType == MESSAGE_TYPE_WANDER
                || detectionType == MESSAGE_TYPE_PEOPLE_GATHER
                || detectionType == MESSAGE_TYPE_FAST_MOVE
                || detectionType == MESSAGE_TYPE_PARKING_DETECTION
                || detectionType == MESSAGE_TYPE_SHELTER_LEFT_THINGS_TAKEN
                || detectionType == MESSAGE_TYPE_THING_LEFT
                || detectionType == MESSAGE_TYPE_THING_TAKEN
                || detectionType == MESSAGE_TYPE_CAR_DETECTION) {
            regionEntranceLayout = rootView.findViewById(R.id.setting_md_region_setting_entrance_layout);
            regionEntranceLayout.setVisibility(View.VISIBLE);
            regionEntranceLayout.setOnClickListener(this);
            editTitleText = rootView.findViewById(R.id.setting_detection_edit_title_tv);
            areaContainer = rootView.findViewById(R.id.setting_area_container);
            polygonAreaContainer = rootView.findViewById(R.id.setting_polygon_area_container);
            coverImage = rootView.findViewById(R.id.setting_cover_iv);
            // With a snapshot, fisheye devices replace the cover image with the render view at
            // index 0, and other devices load the image URI. Without one, the container gets a
            // gray background.
            if (coverUri != null && !coverUri.isEmpty()) {
                if (deviceBean.isSupportFishEye()) {
                    areaContainer.removeView(coverImage);
                    if (renderView.getParent() == null) {
                        areaContainer.addView(renderView, 0, createMarginParams(0));
                    }
                } else {
                    if (coverUri != null && !coverUri.isEmpty()) {
                        coverImage.setImageURI(Uri.parse(coverUri));
                    } else {
                        coverImage.setBackgroundColor(getResources().getColor(R.color.black_40));
                    }
                }
            } else {
                areaContainer.setBackgroundColor(getResources().getColor(R.color.mid_gray));
            }

            // The preview and overlays are drawn only after all the container views above are
            // bound, because refreshRegionArea uses them.
            refreshRegionArea();
        }

        // The threshold card is shown only for audio exception, but its click listener is attached
        // for every type.
        TPConstraintCardView audioThresholdLayout = rootView.findViewById(R.id.setting_detection_threshold_layout);
        thresholdItem = rootView.findViewById(R.id.setting_detection_threshold_item);
        if (detectionType == MESSAGE_TYPE_SOUND_EXCEPTION) {
            audioThresholdLayout.setVisibility(View.VISIBLE);
            thresholdItem.setContentText(getAudioExceptionThresholdText());
        }
        audioThresholdLayout.setOnClickListener(this);
    }

    /**
     * Shows one advanced item per detect region for enter, left, left-and-taken, exiting and
     * wander. Other types return at once, and an empty or null region list hides the whole area.
     */
    private void updateAdvancedAreaItems() {
        if (detectionType != MESSAGE_TYPE_ENTER
                && detectionType != MESSAGE_TYPE_LEFT
                && detectionType != MESSAGE_TYPE_SHELTER_LEFT_THINGS_TAKEN
                && detectionType != MESSAGE_TYPE_EXITING
                && detectionType != MESSAGE_TYPE_WANDER) {
            return;
        }
        if (detectRegions == null || detectRegions.isEmpty()) {
            advancedSettingsArea.setVisibility(View.GONE);
            return;
        }
        advancedSettingsArea.setVisibility(View.VISIBLE);
        // All four items are hidden first, so items for deleted regions do not stay visible.
        for (int i=0; i<4; i++) {
            advancedItems.get(i).setVisibility(View.GONE);
        }
        // Region ids are 1-based and select advancedItems[id − 1], so ids must fall between 1 and
        // 4. For example, id 3 shows the third item.
        for (int i=0; i<detectRegions.size(); i++) {
            DetectRegionInfo region = detectRegions.get(i);
            advancedItems.get(region.getId()-1).setVisibility(View.VISIBLE);
            // Enter and exit items are retitled with the region id; the other types keep the "area
            // n" title from initView.
            if (detectionType == MESSAGE_TYPE_ENTER || detectionType == MESSAGE_TYPE_EXITING) {
                advancedItems.get(region.getId()-1).setTitleText(getString(R.string.setting_advanced_settings_region, region.getId()));
            }
        }

    }

    /**
     * Line-crossing counterpart: one advanced item per line, found by its 1-based id and titled
     * with the line label.
     */
    private void updateLineCrossingItems() {
        if (detectionType != MESSAGE_TYPE_CROSS) {
            return;
        }
        // No lines hides the whole advanced area.
        if (lineCrossingRegions == null || lineCrossingRegions.isEmpty()) {
            advancedSettingsArea.setVisibility(View.GONE);
            return;
        }
        advancedSettingsArea.setVisibility(View.VISIBLE);
        for (int i=0; i<4; i++) {
            advancedItems.get(i).setVisibility(View.GONE);
        }

        for (int i=0; i<lineCrossingRegions.size(); i++) {
            LineCrossingDetectRegionInfo region = lineCrossingRegions.get(i);
            advancedItems.get(region.getId()-1).setVisibility(View.VISIBLE);
            advancedItems.get(region.getId()-1).setTitleText(getString(R.string.setting_advanced_settings_line, region.getId()));
        }
    }

    /**
     * Replaces the generic detect-region list for the current type and, during a refresh, reports
     * the settings of each region.
     */
    private void loadDetectRegions() {
        detectRegions.clear();
        maxRegionCount = 1 << 2;
        // The list cleared above is replaced by the one appContext returns, so later code works
        // with the new list.
        detectRegions = appContext.devNewGetDetectionRegionInfo(deviceBean.getDeviceID(), detectionType, listType, channelId);

        // Per region, the vehicle and people switches are reported when supported, and the region
        // sensitivity is reported for the five types that also have advanced items.
        if (reportingEnabled) {
            for (DetectRegionInfo region : detectRegions) {
                if (vehicleEnhanceSupported) {
                    DeviceSettingReporter.reportRegionSwitch(region.getId(), true, detectionType, deviceBean.getCloudDeviceID(), channelId, deviceBean.getType(), region.isVehicleEnabled(), false);
                }
                if (peopleEnhanceSupported) {
                    DeviceSettingReporter.reportRegionSwitch(region.getId(), false, detectionType, deviceBean.getCloudDeviceID(), channelId, deviceBean.getType(), region.isPeopleEnabled(), false);
                }
                if (detectionType == MESSAGE_TYPE_ENTER || detectionType == MESSAGE_TYPE_LEFT || detectionType == MESSAGE_TYPE_SHELTER_LEFT_THINGS_TAKEN || detectionType == MESSAGE_TYPE_EXITING || detectionType == MESSAGE_TYPE_WANDER) {
                    DeviceSettingReporter.reportRegionSensitivity(region.getId(), detectionType, deviceBean.getCloudDeviceID(), channelId, deviceBean.getType(), region.getSensitivity(), false);
                }
            }
        }
    }

    /**
     * Replaces the cached detection info. Callers reread the values they show after calling this.
     */
    private void loadDetectionInfo() {
        detectionInfo = appContext.devGetDetectionInfo(deviceBean.getDeviceID(), listType, channelId);
    }

    /**
     * Sends the number of drawn regions or lines, but only during a device refresh.
     */
    private void reportRegionCount(int count) {
        if (reportingEnabled) {
            DeviceSettingReporter.reportRegionInfo(detectionType, deviceBean.getCloudDeviceID(), channelId, deviceBean.getType(), count, false);
        }
    }

    /**
     * Shared pending-or-error handling for the V2 enhancement requests: a positive id shows
     * loading until onAppEvent clears it.
     */
    private void handleRequestResult(int requestId) {
        if (requestId > 0) {
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(requestId));
        }
    }

    /**
     * Applies a successful detection-infos reply. A failure only shows the device error.
     */
    private void handleDeviceRefresh(IPCAppEvent event) {
        if (event.param0 == 0) {
            // The NVR third-party motion path redraws only the regions; every other case reruns
            // the full data load and view binding.
            if (deviceBean.isNVR() && detectionType == MESSAGE_TYPE_MOTION && !deviceBean.isTpProduct(channelId)) {
                reloadRegions();
            } else {
                initData();
                initView(rootView);
            }
        } else {
            showToast(appContext.getErrorMessage(event.param1));
        }
    }

    /**
     * Fills lineCrossingRegions for drawing and, during a refresh, reports each line's enhancement
     * switches and sensitivity.
     */
    private void loadLineCrossingRegions() {
        lineCrossingRegions.clear();
        // Polyline devices are converted into two-point lines: only the first two points are kept,
        // and the other fields are copied. A polyline with three points is drawn as its first
        // segment.
        if (deviceBean.isSupportPolylineRegion()) {
            polylineRegions = appContext.devGetLineCrossingDetectPolylineRegionInfos(deviceBean.getDeviceID(), listType, channelId);
            for (LineCrossingDetectPolylineRegionInfo info : polylineRegions) {
                LineCrossingDetectRegionInfo regionInfo = new LineCrossingDetectRegionInfo(info.getId(), info.getPointsX()[0], info.getPointsY()[0],
                        info.getPointsX()[1], info.getPointsY()[1], info.getSensitivity(), info.getDirection(),
                        info.getPositionPan(), info.getPositionTilt(), info.getPositionZoom(), info.isPeopleEnhanceEnabled(),
                        info.isVehicleEnhanceEnabled(), info.isNonVehicleEnhanceEnabled(), info.getTargetValidity(),
                        info.getMinTargetWidth(), info.getMaxTargetWidth(), info.getMinTargetHeight(), info.getMaxTargetHeight());
                lineCrossingRegions.add(regionInfo);
                // The reports use the polyline's own id and flags, which are the same values
                // copied into the converted line.
                if (reportingEnabled) {
                    if (vehicleEnhanceSupported) {
                        DeviceSettingReporter.reportRegionSwitch(info.getId(), true, detectionType, deviceBean.getCloudDeviceID(), channelId, deviceBean.getType(), info.isVehicleEnhanceEnabled(), false);
                    }
                    if (peopleEnhanceSupported) {
                        DeviceSettingReporter.reportRegionSwitch(info.getId(), false, detectionType, deviceBean.getCloudDeviceID(), channelId, deviceBean.getType(), info.isPeopleEnhanceEnabled(), false);
                    }
                    DeviceSettingReporter.reportRegionSensitivity(info.getId(), detectionType, deviceBean.getCloudDeviceID(), channelId, deviceBean.getType(), info.getSensitivity(), false);
                }
            }
        } else {
            // Devices without polyline support return two-point lines directly, and the list is
            // replaced as it is.
            lineCrossingRegions = appContext.devGetLineCrossingDetectRegionInfos(deviceBean.getDeviceID(), listType, channelId);
            for (LineCrossingDetectRegionInfo info : lineCrossingRegions) {
                if (reportingEnabled) {
                    if (vehicleEnhanceSupported) {
                        DeviceSettingReporter.reportRegionSwitch(info.getId(), true, detectionType, deviceBean.getCloudDeviceID(), channelId, deviceBean.getType(), info.isVehicleEnhanceEnabled(), false);
                    }
                    if (peopleEnhanceSupported) {
                        DeviceSettingReporter.reportRegionSwitch(info.getId(), false, detectionType, deviceBean.getCloudDeviceID(), channelId, deviceBean.getType(), info.isPeopleEnhanceEnabled(), false);
                    }
                    DeviceSettingReporter.reportRegionSensitivity(info.getId(), detectionType, deviceBean.getCloudDeviceID(), channelId, deviceBean.getType(), info.getSensitivity(), false);
                }
            }
        }
    }

    /**
     * Replaces the cached linkage capability, which holds the push and alarm support and enable
     * states for every type.
     */
    private void loadLinkageCapability() {
        linkageCapability = appContext.devGetLinkageCapabilityBean(deviceBean.getDeviceID(), listType, channelId);
    }

    /**
     * Derives the motion enhancement switch states. On most devices each flag is true if any
     * region has that enhancement on; on the NVR third-party path the people flag comes from the
     * channel.
     */
    private void loadEnhanceStates() {
        // Both flags start false, so a device with no regions ends with both off.
        if (!deviceBean.isNVR() || deviceBean.isTpProduct(channelId)) {
            peopleEnhanceEnabled = false;
            vehicleEnhanceEnabled = false;
            // The regions are fetched directly here instead of using the fragment's lists. For
            // example, regions with people enhancement [off, on, off] give true.
            if (deviceBean.isSupportPolygonRegion()) {
                ArrayList<PolygonRegionInfo> polygonRegions = appContext.devGetMotionDetPolygonRegionInfos(deviceBean.getDeviceID(), listType, channelId);
                for (PolygonRegionInfo polygonRegionInfo : polygonRegions) {
                    if (polygonRegionInfo.isPeopleEnhanceOn()) {
                        peopleEnhanceEnabled = true;
                        break;
                    }
                }
                for (PolygonRegionInfo polygonRegionInfo : polygonRegions) {
                    if (polygonRegionInfo.isVehicleEnabled()) {
                        vehicleEnhanceEnabled = true;
                        break;
                    }
                }
            } else {
                ArrayList<RegionInfo> regionInfos = appContext.devGetMotionDetRegionInfos(deviceBean.getDeviceID(), listType, channelId);
                for (RegionInfo regionInfo : regionInfos) {
                    if (regionInfo.isPeopleEnhanceEnabled()) {
                        peopleEnhanceEnabled = true;
                        break;
                    }
                }
                for (RegionInfo regionInfo : regionInfos) {
                    if (regionInfo.isVehicleEnhanceEnabled()) {
                        vehicleEnhanceEnabled = true;
                        break;
                    }
                }
            }
            // During a refresh, each supported enhancement state is reported.
            if (reportingEnabled) {
                if (vehicleEnhanceSupported) {
                    DeviceSettingReporter.reportVehicleOrPeopleSwitch(true, detectionType, deviceBean.getCloudDeviceID(), channelId, deviceBean.getType(), vehicleEnhanceEnabled, false);
                }
                if (peopleEnhanceSupported) {
                    DeviceSettingReporter.reportVehicleOrPeopleSwitch(false, detectionType, deviceBean.getCloudDeviceID(), channelId, deviceBean.getType(), peopleEnhanceEnabled, false);
                }
            }
        } else {
            // On this path only people enhancement is read, and only when the channel supports it.
            if (peopleEnhanceSupported) {
                peopleEnhanceEnabled = channelBean.getPeopleEnabled();
                if (reportingEnabled) {
                    DeviceSettingReporter.reportVehicleOrPeopleSwitch(false, detectionType, deviceBean.getCloudDeviceID(), channelId, deviceBean.getType(), peopleEnhanceEnabled, false);
                }
            }
        }
    }

    /**
     * Maps the audio exception threshold to a label: 20, 50 and 100 get the low, middle and high
     * labels.
     */
    private String getAudioExceptionThresholdText() {
        int threshold = detectionInfo.getAudioExceptionThreshold();
        switch (threshold) {
            case AUDIO_THRESHOLD_LOW:
                return getString(R.string.setting_movement_detecting_sensibility_low);
            case AUDIO_THRESHOLD_MIDDLE:
                return getString(R.string.setting_movement_detecting_sensibility_middle);
            case AUDIO_THRESHOLD_HIGH:
                return getString(R.string.setting_movement_detecting_sensibility_high);
            // Any other threshold is shown as its number, for example 35 is shown as "35".
            default:
                return String.valueOf(detectionInfo.getAudioExceptionThreshold());
        }
    }

}
