/*
 * Shows the video display settings for a device, or for one channel when the device is an NVR
 * managing channels: a cover snapshot, marker box, image conversion, video standard, privacy mask,
 * night vision, video stream and OSD entries. `onCreateView` runs `initData`, which copies the
 * device from the hosting `DeviceSettingModifyActivity`, registers the event handler and fills the
 * state fields through `updateData`; `initView` then binds the views and sets visibility from
 * those fields. `onViewCreated` sends a control-info load request, and its reply reaches the event
 * handler, which matches it by request id. A successful reply reruns `updateData` and `initView`.
 * Clicks open `DeviceSettingModifyActivity` with a type code, and `onActivityResult` re-reads and
 * redraws on return.
 */
package com.jaltatia.ipc.ui.deviceSetting.devicecontrol;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaltatia.design.card.TPConstraintCardView;
import com.jaltatia.design.extentions.OnActionCheckedChangeListener;
import com.jaltatia.design.list.TPSingleLineItemView;
import com.jaltatia.design.list.TPTwoLineItemView;
import com.jaltatia.foundation.Logger;
import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.ChannelBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.LampBean;
import com.jaltatia.ipc.feature.devicesetting.base.TPSingleLineDescriptionView;
import com.jaltatia.ipc.foundation.ViewUtils;
import com.jaltatia.ipc.ui.deviceSetting.base.BaseModifyDeviceSettingInfoFragment;
import com.jaltatia.ipc.ui.deviceSetting.base.DeviceSettingModifyActivity;
import com.jaltatia.ipc.util.IpcCommonUtils;
import com.jaltatia.vigi.R;

import app.image.rotation.RotationFiles;

/**
 * {@link SettingDeviceControlFragment} 设备控制参数：图像转换、红外灯
 */

public class SettingDeviceControlFragment extends BaseModifyDeviceSettingInfoFragment implements View.OnClickListener {

    private static final String TAG = "SettingDeviceControlFragment";

    /**
     * True only when the device is online and, for a managed NVR channel, that channel is online
     * too; most items are hidden while it is false.
     */
    private boolean online;
    /**
     * Snapshot URI taken from the activity and replaced after request 301 returns a non-empty URI.
     * When it is null or empty, the default image is shown and the OSD screen cannot be opened.
     */
    private String coverUri;

    /**
     * Only when this is true does `initView` call `initMarkerBoxItem`. `supportMarkerBoxSeparate`
     * then picks which of the two marker box rows is shown.
     */
    private boolean supportMarkerBox;
    private boolean markerBoxEnabled;
    private boolean supportMarkerBoxSeparate = false;

    private boolean privacyMaskSwitch;

    /**
     * With corridor support, the label input comes from both `flipType` and `rotateType` through
     * `IpcCommonUtils`; without it, only `flipType` is read.
     */
    private boolean supportCorridor;
    private int flipType;
    private int rotateType;

    /**
     * These four values decide whether the video standard item shows the PAL or NTSC text, and
     * whether the item is visible at all.
     */
    private boolean supportFlicker;
    private boolean supportFlickerAutoMode;
    private int videoSensorFrameRate;
    private int flickerMode;

    /**
     * Assigned only when the device is an NVR managing a channel; the load methods read it only in
     * that same case.
     */
    private ChannelBean channelBean;
    private LampBean lampBean;

    private int imageWidth;
    private int imageHeight;

    /**
     * Ids returned by the last control-info request and the last marker box toggle. The event
     * handler compares incoming event ids against them to route the reply.
     */
    private int controlInfoRequestId;
    private int markerBoxRequestId;

    private View rootView;
    private TPConstraintCardView markerBoxCard;
    private TPConstraintCardView nightVisionModeCard;
    private TPConstraintCardView imageConvertCard;
    private TPConstraintCardView videoStreamCard;
    private FrameLayout imageAreaContainer;
    private ImageView coverImageView;

    private TPTwoLineItemView markerBoxItem;
    TPSingleLineDescriptionView smartFrameItem;

    private TPTwoLineItemView nightVisionModeItem;

    private TPSingleLineItemView imageConvertItem;
    private TPTwoLineItemView videoStandardItem;
    private TPTwoLineItemView privacyMaskItem;
    TPSingleLineItemView videoStreamItem;
    private TPConstraintCardView osdCard;

    /**
     * Every event refreshes the device and lamp beans before dispatch, even events whose id
     * matches neither stored request id.
     */
    private IPCAppEvent.AppEventHandler eventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            Logger.debug(TAG, event.toString());
            refreshDeviceState();
            if (controlInfoRequestId == event.id) {
                handleControlInfoEvent(event);
            } else if (markerBoxRequestId == event.id) {
                handleMarkerBoxResult(event);
            }
        }
    };

    /**
     * Solar devices always hide the OSD card and NVRs always show it; any other device shows it
     * only when it reports OSD capability.
     */
    private void initOsdCard(@NonNull View rootView) {
        if (deviceBean.isSolar()) {
            osdCard.setVisibility(View.GONE);
        } else if (deviceBean.isNVR()) {
            osdCard.setVisibility(View.VISIBLE);
        } else {
            osdCard.setVisibility(deviceBean.isSupportOsdCapability() ? View.VISIBLE : View.GONE);
        }
        osdCard.setOnClickListener(this);
        Logger.i("OsdSetting", "mDevice.isSupportOsdCapability():" + deviceBean.isSupportOsdCapability());
        Logger.i("OsdSetting", "Device isNVR:" + deviceBean.isNVR());
    }

    private void initPrivacyMaskItem(@NonNull View rootView) {
        privacyMaskItem.setOnClickListener(this);
        // Content text is "on" or "off" from the `privacyMaskSwitch` field loaded in `updateData`;
        // the item's visibility is not changed here.
        privacyMaskItem.setContentText(getString(privacyMaskSwitch ? R.string.common_on : R.string.common_off));
    }

    private void initVideoStreamItem() {
        videoStreamItem.setOnClickListener(this);
        videoStreamItem.setVisibility(online ? View.VISIBLE : View.GONE);
    }

    /**
     * `param0` of zero means success: the fields are re-read and every view is rebuilt from them.
     * Otherwise `param1` holds the error code passed to `getErrorMessage`.
     */
    private void handleControlInfoEvent(IPCAppEvent.AppEvent event) {
        if (event.param0 == 0) {
            updateData();
            initView(rootView);
        } else {
            showToast(appContext.getErrorMessage(event.param1));
        }
    }

    private void openMarkerBoxSetting() {
        openModifyActivity(57, null);
    }

    private void toggleMarkerBox() {
        // Requests the opposite of the stored state. A positive return is a request id, and
        // loading stays shown until `handleMarkerBoxResult` runs. Zero or below is an error code:
        // `markerBoxItem` is set back to the stored state and the message is shown.
        if ((markerBoxRequestId = appContext.devReqSetMarkerBoxStatus(deviceBean.getDeviceID(), !markerBoxEnabled, listType, channelId)) > 0) {
            showLoading("");
        } else {
            markerBoxItem.setActionChecked(markerBoxEnabled);
            showToast(appContext.getErrorMessage(markerBoxRequestId));
        }
    }

    private void openNightVisionSetting() {
        openModifyActivity(18, null);
    }

    private void openOsdSetting() {
        // The OSD screen is opened only when a cover snapshot exists; otherwise the
        // snapshot-failed dialog is shown.
        if (coverUri != null && !coverUri.isEmpty()) {
            openModifyActivity(65, null);
        } else {
            showSnapshotFailedDialog();
        }
    }

    private void openPrivacyMaskSetting() {
        openModifyActivity(39, null);
    }

    private void openImageConvertSetting() {
        // 读取本地图片路径，以 Rotation_AAA 传入
        String path = RotationFiles.loadBitmap(deviceBean.getDeviceID(), channelId) != null ? RotationFiles.getRotationPath(deviceBean.getDeviceID(), channelId) : "";
        Bundle bundle = new Bundle();
        bundle.putString("Rotation_AAA", path);
        openModifyActivity(25, bundle);
    }

    /**
     * The stored flag flips only on success, because the request asked for the negated state. The
     * row's checked state is then synced to the flag in both outcomes.
     */
    private void handleMarkerBoxResult(IPCAppEvent event) {
        dismissLoading();
        if (event.param0 == 0) {
            markerBoxEnabled = !markerBoxEnabled;
        } else {
            showToast(appContext.getErrorMessage(event.param1));
        }
        markerBoxItem.setActionChecked(markerBoxEnabled);
    }

    private void openVideoStandardSetting() {
        openModifyActivity(36, null);
    }

    private void openVideoStreamSetting() {
        openModifyActivity(59, null);
    }

    private void loadControlInfo() {
        // No request is sent while offline, so `controlInfoRequestId` keeps its previous value. A
        // return of zero or below is an error code and is shown as a toast.
        if (online) {
            int ret = appContext.devReqLoadDeviceControlInfo(deviceBean.getDeviceID(), listType, deviceBean.getChannelID());
            controlInfoRequestId = ret;
            if (ret <= 0) {
                showToast(appContext.getErrorMessage(ret));
            }
        }
    }

    /**
     * `type` selects the screen the modify activity shows, and `bundle` may be null.
     */
    private void openModifyActivity(int type, Bundle bundle) {
        DeviceSettingModifyActivity.launchWithBundleFromFragment(getActivity(), this, deviceBean.getDeviceID(), channelId, listType, type, bundle);
    }

    private void refreshDeviceState() {
        // Replaces the device bean with the activity's refreshed copy, then reloads the lamp bean
        // and, for a managed NVR channel, the channel bean from it. The load methods therefore see
        // current data.
        deviceBean = activity.refreshDeviceBean();
        lampBean = appContext.devGetLampBean(deviceBean.getDeviceID(), listType, channelId);

        if (deviceBean.isNVRAndManagingChannel()) {
            channelBean = deviceBean.getChannelBeanByID(channelId);
        }
    }

    private void updateCoverImage() {
        if (coverUri != null && !coverUri.isEmpty()) {
            coverImageView.setImageURI(Uri.parse(coverUri));
        } else {
            coverImageView.setImageResource(R.drawable.rotation_default);
        }
    }

    /**
     * Must run before `initView`, which reads `lampBean` and the state fields set by `updateData`.
     * The handler registered here is removed in `onDestroy`.
     */
    private void initData() {
        activity = (DeviceSettingModifyActivity) getActivity();
        deviceBean = activity.getDeviceBean();
        listType = activity.getListType();
        coverUri = activity.getSnapshotUri();

        appContext.registerEventListener(this.eventHandler);
        updateData();
    }

    @Override
    protected void onViewInit() {
        setupToolbar(getString(R.string.setting_video_display));
    }

    /**
     * Runs at creation, after a successful control-info reply and after returning from a modify
     * screen, so each call re-binds the views and recomputes visibility. Each card takes the
     * visibility of its item or items.
     */
    private void initView(View rootView) {
        bindViews(rootView);

        if (supportMarkerBox) {
            initMarkerBoxItem(rootView);
        }
        markerBoxCard.setVisibility(markerBoxItem.getVisibility());

        initImageConvertItem(rootView);
        initVideoStandardItem(rootView);
        initPrivacyMaskItem(rootView);

        // ImageConvertCard should be visible when any of imageConvertItem/videoStandardItem/privacyMaskItem is visible
        boolean imageConvertCardVisible = (imageConvertItem.getVisibility() == View.VISIBLE || videoStandardItem.getVisibility() == View.VISIBLE ||
                privacyMaskItem.getVisibility() == View.VISIBLE);
        // The card is hidden only when all three of its items are gone.
        imageConvertCard.setVisibility(imageConvertCardVisible ? View.VISIBLE : View.GONE);
        // imageConvertCard has three items (imageConvertItem/privacyMaskItem/videoStandardItem), need update divider view visible state
        ViewUtils.updateDividers(imageConvertItem, privacyMaskItem, videoStandardItem);
        // Without white or infrared lamp support, `initNightVisionMode` is skipped and the item
        // keeps whatever visibility it had, which the card then copies.
        if (lampBean.isSupportWhiteLamp() || lampBean.isSupportInfraredLamp()) {
            initNightVisionMode(rootView);
        }
        nightVisionModeCard.setVisibility(nightVisionModeItem.getVisibility());

        initVideoStreamItem();
        videoStreamCard.setVisibility(videoStreamItem.getVisibility());
        initOsdCard(rootView);
    }

    /**
     * Re-resolves every view from `rootView`. It also sizes the cover area and sets its image, so
     * a new cover URI is drawn on each `initView`.
     */
    private void bindViews(View rootView) {
        imageAreaContainer = rootView.findViewById(R.id.setting_img_area_container);
        coverImageView = rootView.findViewById(R.id.setting_img_cover_iv);
        adjustImageAreaSize();
        coverImageView.setBackgroundResource(R.drawable.background_radius_tpds_4_layout);
        updateCoverImage();

        markerBoxCard = rootView.findViewById(R.id.setting_marker_box_cv);
        nightVisionModeCard = rootView.findViewById(R.id.setting_night_vision_mode_cv);
        imageConvertCard = rootView.findViewById(R.id.setting_image_convert_cv);
        videoStreamCard = rootView.findViewById(R.id.setting_video_stream_cv);

        markerBoxItem = rootView.findViewById(R.id.setting_marker_box_item);
        smartFrameItem = rootView.findViewById(R.id.setting_smart_frame_item);
        videoStreamItem = rootView.findViewById(R.id.setting_video_stream_item);
        nightVisionModeItem = rootView.findViewById(R.id.setting_night_vision_mode_item);
        imageConvertItem = rootView.findViewById(R.id.setting_image_convert_item);
        videoStandardItem = rootView.findViewById(R.id.setting_video_standard_item);
        privacyMaskItem = rootView.findViewById(R.id.setting_privacy_mask_item);

        osdCard = rootView.findViewById(R.id.setting_osd_cv);
    }

    /**
     * Width is the screen width minus twice the 32dp dimension, and height is width × 0.5625
     * (16:9), truncated. Example: a 1080 px screen where the dimension is 96 px gives 1080 − 192 =
     * 888 wide and 499 high (from 499.5).
     */
    private void adjustImageAreaSize() {
        ViewGroup.LayoutParams layoutParams = imageAreaContainer.getLayoutParams();
        int screenWidth = DeviceUtils.getScreenSize(getActivity())[0];
        imageWidth = IPCApplication.instance.getResources().getDimensionPixelSize(R.dimen.tpds_all_dp_32) * 2;
        imageWidth = screenWidth - imageWidth;
        imageHeight = (int) (imageWidth * 0.5625);
        layoutParams.width = imageWidth;
        layoutParams.height = imageHeight;
        imageAreaContainer.setLayoutParams(layoutParams);
    }

    private void initNightVisionMode(View rootView) {
        // Values outside 0–6 fall back to the same text as 0. Value 2 chooses between two texts
        // depending on vehicle-and-people full-colour support.
        int modelChoice = lampBean.getNightVisionModelChoice();
        String title;
        switch (modelChoice) {
            case 0:
                title = getString(R.string.setting_night_vision_auto_infrared);
                break;
            case 1:
                title = getString(R.string.setting_night_vision_auto_color);
                break;
            case 6:
                title = getString(R.string.setting_alarming_schedule_time);
                break;
            case 2:
                title = getString(lampBean.isSupportVehicleAndPeopleFullColor() ? R.string.setting_night_vision_vehicle_and_people_tri_title : R.string.setting_night_vision_motion_triggered);
                break;
            case 3:
                title = getString(R.string.setting_night_vision_infrared_always_on);
                break;
            case 4:
                title = getString(R.string.setting_night_vision_wtl_always_on);
                break;
            case 5:
                title = getString(R.string.setting_night_vision_always_off);
                break;
            default:
                title = getString(R.string.setting_night_vision_auto_infrared);
                break;
        }
        nightVisionModeItem.setOnClickListener(this);
        nightVisionModeItem.setContentText(title);
        // Click listener and text are set even while offline; only visibility depends on `online`.
        nightVisionModeItem.setVisibility(online ? View.VISIBLE : View.GONE);
    }

    /**
     * `refreshDeviceState` must come first so that the channel bean read below is current. The
     * four load methods each pick the channel or device bean the same way.
     */
    private void updateData() {
        // 更新当前通道状态
        refreshDeviceState();

        online = deviceBean.isOnline();
        if (deviceBean.isNVRAndManagingChannel()) {
            // For a managed NVR channel, the item counts as online only if both the device and
            // that channel are online.
            online = online && channelBean.isOnline();
        }
        loadMarkerBoxInfo();
        loadImageSwitchInfo();
        loadFlickerInfo();
        loadPrivacyMaskInfo();
    }

    private void initImageConvertItem(View rootView) {
        String imageConvertStatus;
        if (supportCorridor) {
            int convertType = IpcCommonUtils.convertDisplayType(flipType, rotateType);
            switch (convertType) {
                case 0:
                    imageConvertStatus = getString(R.string.setting_screen_convert_clockwise_90);
                    break;
                case 1:
                    imageConvertStatus = getString(R.string.setting_screen_convert_anticlockwise_90);
                    break;
                case 2:
                    imageConvertStatus = getString(R.string.setting_screen_convert_anticlockwise_180);
                    break;
                case 3:
                    imageConvertStatus = getString(R.string.setting_screen_convert_off);
                    break;
                default:
                    break;
            }
        } else {
            switch (flipType) {
                case 2:
                    imageConvertStatus = getString(R.string.setting_screen_convert_anticlockwise_180);
                    break;
                case 3:
                    imageConvertStatus = getString(R.string.setting_screen_convert_off);
                    break;
                default:
                    break;
            }
        }
        imageConvertItem.setOnClickListener(this);
        // Hidden while offline and on multi-sensor devices, regardless of the flip and rotate
        // values.
        imageConvertItem.setVisibility(online && !deviceBean.isSupportMultiSensor() ? View.VISIBLE : View.GONE);
    }

    private void initVideoStandardItem(View rootView) {
        // 50Hz 视频制式标准显示 PAL, 否则显示 NTSC
        boolean violate;
        // PAL is chosen in three cases: flicker is unsupported (the item is then hidden anyway),
        // auto mode is on with a sensor frame rate of 25, or manual flicker mode equals 2.
        // Example: auto mode at 30 gives NTSC.
        if (supportFlicker) {
            if (supportFlickerAutoMode) {
                violate = videoSensorFrameRate == 25;
            } else {
                violate = flickerMode == 2;
            }
        } else {
            violate = true;
        }
        videoStandardItem.setOnClickListener(this);
        videoStandardItem.setContentText(getString(violate ? R.string.ipc_light_frequency_setting_pal : R.string.ipc_light_frequency_setting_ntsc));
        videoStandardItem.setVisibility(online && supportFlicker ? View.VISIBLE : View.GONE);
    }

    /**
     * Exactly one of the two rows is left visible when online. The separate variant opens a modify
     * screen; the other toggles the marker box in place through a switch.
     */
    private void initMarkerBoxItem(@NonNull View rootView) {
        if (supportMarkerBoxSeparate) {
            markerBoxItem.setOnClickListener(this);
            markerBoxItem.setContentText(getString(markerBoxEnabled ? R.string.common_on : R.string.common_off));
            markerBoxItem.setVisibility(online ? View.VISIBLE : View.GONE);
            smartFrameItem.setVisibility(View.GONE);
        } else {
            smartFrameItem.setActionChecked(markerBoxEnabled);
            smartFrameItem.getSingleLineItemView().setActionCheckedChangeListener(new OnActionCheckedChangeListener() {
                @Override
                public void onActionCheckedChanged(@NonNull CompoundButton compoundButton, boolean isChecked, boolean fromUser) {
                    // The `fromUser` check keeps the `setActionChecked` call above from sending a
                    // toggle request when the row is set up.
                    if (fromUser) {
                        toggleMarkerBox();
                    }
                }
            });
            smartFrameItem.setVisibility(online ? View.VISIBLE : View.GONE);
            markerBoxItem.setVisibility(View.GONE);
        }
    }

    /**
     * Reads flicker support, auto-mode support, sensor frame rate and flicker mode from the
     * channel bean for a managed NVR channel, otherwise from the device bean.
     */
    void loadFlickerInfo() {
        if (deviceBean.isNVRAndManagingChannel()) {
            this.supportFlicker = channelBean.isSupportFlicker();
            this.supportFlickerAutoMode = channelBean.isSupportFlickerAutoMode();
            this.videoSensorFrameRate = channelBean.getVideoSensorFrameRate();
            this.flickerMode = channelBean.getFlickerMode();
        } else {
            this.supportFlicker = deviceBean.isSupportFlicker();
            this.supportFlickerAutoMode = deviceBean.isSupportFlickerAutoMode();
            this.videoSensorFrameRate = deviceBean.getVideoSensorFrameRate();
            this.flickerMode = deviceBean.getFlickerMode();
        }
    }

    /**
     * Reads corridor support and the flip and rotate types from the channel bean for a managed NVR
     * channel, otherwise from the device bean.
     */
    void loadImageSwitchInfo() {
        if (deviceBean.isNVRAndManagingChannel()) {
            this.supportCorridor = channelBean.isSupportCorridor();
            this.flipType = channelBean.getImageSwitchFlipType();
            this.rotateType = channelBean.getImageSwitchRotateType();
        } else {
            this.supportCorridor = deviceBean.isSupportCorridor();
            this.flipType = deviceBean.getImageSwitchFlipType();
            this.rotateType = deviceBean.getImageSwitchRotateType();
        }
    }

    /**
     * Reads marker box support, enabled state and the separate-row flag from the same source as
     * the other load methods. This overwrites any state flipped locally by
     * `handleMarkerBoxResult`.
     */
    void loadMarkerBoxInfo() {
        if (deviceBean.isNVRAndManagingChannel()) {
            this.supportMarkerBox = channelBean.isSupportMarkerBox();
            this.markerBoxEnabled = channelBean.getMarkerBoxEnabled();
            this.supportMarkerBoxSeparate = channelBean.isSupportMarkerBoxSeparate();
        } else {
            this.supportMarkerBox = deviceBean.isSupportMarkerBox();
            this.markerBoxEnabled = deviceBean.getMarkerBoxEnabled();
            this.supportMarkerBoxSeparate = deviceBean.isSupportMarkerBoxSeparate();
        }
    }

    /**
     * Reads the privacy mask switch from the channel bean for a managed NVR channel, otherwise
     * from the device bean.
     */
    void loadPrivacyMaskInfo() {
        if (deviceBean.isNVRAndManagingChannel()) {
            this.privacyMaskSwitch = channelBean.getprivacyMaskSwitch();
        } else {
            this.privacyMaskSwitch = deviceBean.getPrivacyMaskSwitch();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code, re-reads the state and rebuilds the views, so
        // changes saved on the modify screen appear here.
        updateData();
        initView(rootView);
        // 301: snapshot request
        if (requestCode == 301) {
            String snapshotUri;
            // A channel id of 0 or more reads the cover from that channel's bean; a negative id
            // reads the device's cover. An empty result keeps the current cover. A new one is also
            // stored back on the activity.
            if (channelId >= 0) {
                snapshotUri = deviceBean.getChannelBeanByID(channelId).getCoverUri();
            } else {
                snapshotUri = deviceBean.getCoverUri();
            }
            if (snapshotUri != null && !snapshotUri.isEmpty()) {
                coverUri = snapshotUri;
                activity.setSnapshotUri(coverUri);
                coverImageView.setImageURI(Uri.parse(coverUri));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Ids not listed are ignored; the OSD entry is matched by its card id, not by an item id.
        switch (v.getId()) {
            case R.id.setting_video_stream_item:
                openVideoStreamSetting();
                break;
            case R.id.setting_night_vision_mode_item:
                openNightVisionSetting();
                break;
            case R.id.setting_image_convert_item:
                openImageConvertSetting();
                break;
            case R.id.setting_video_standard_item:
                openVideoStandardSetting();
                break;
            case R.id.setting_privacy_mask_item:
                openPrivacyMaskSetting();
                break;
            case R.id.setting_marker_box_item:
                openMarkerBoxSetting();
                break;
            case R.id.setting_osd_cv:
                openOsdSetting();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to `container`. `rootView` is kept because `initView` is
        // called again later from the event handler and `onActivityResult`.
        rootView = inflater.inflate(R.layout.fragment_setting_device_control, container, false);
        initData();
        initView(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in `initData`, so events stop reaching a fragment that has
        // been destroyed.
        appContext.unregisterEventListener(this.eventHandler);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The load is sent only after the views exist, because a successful reply calls
        // `initView(rootView)`.
        loadControlInfo();
    }
}
