/*
 * Shows and changes a camera's night vision settings on one screen: a radio list of night vision
 * modes built from what the lamp data says is supported, plus optional rows for white lamp level,
 * preview full color, high light compensation and wide dynamic range. onCreateView runs initData,
 * which reads the device, lamp and channel state, then initView, which builds the mode list and
 * rows and sets their visibility, and only then registers the event handler. Each change sends an
 * asynchronous device request whose returned id is stored; onAppEvent matches incoming events to
 * those ids, hides the loading indicator and resyncs the rows from device data. Tapping the white
 * lamp or wide dynamic row opens another settings page, and on return onActivityResult reloads the
 * data and rebuilds the view.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.design.card.TPConstraintCardView;
import com.jaltatia.design.extentions.OnActionCheckedChangeListener;
import com.jaltatia.design.list.TPSingleLineItemView;
import com.jaltatia.design.list.TPTwoLineItemView;
import com.jaltatia.ipc.bean.ChannelBean;
import com.jaltatia.ipc.bean.DetectionInfoBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.LampBean;
import com.jaltatia.ipc.feature.devicesetting.adapter.TPTowLineLongRadioAdapter;
import com.jaltatia.ipc.foundation.ViewUtils;
import com.jaltatia.ipc.ui.deviceSetting.base.BaseModifyDeviceSettingInfoFragment;
import com.jaltatia.ipc.ui.deviceSetting.base.DeviceSettingModifyActivity;
import com.jaltatia.ipc.ui.deviceSetting.view.SettingItemView;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.List;

import com.jaltatia.ipc.feature.devicesetting.adapter.CommonItemModels.NightVisionModeItem;

public class SettingNightVisionModeFragment extends BaseModifyDeviceSettingInfoFragment implements View.OnClickListener, SettingItemView.OnSettingItemClickListener {

    public static final String TAG = "SettingNightVisionModeFragment";

    private LampBean lampBean;
    private ChannelBean channelBean;
    private DetectionInfoBean detectionInfo;
    /**
     * Current mode value: 0 to 5 for the selectable modes and 6 for the schedule mode, which hides
     * the image rows and changes the title.
     */
    private int nightVisionMode;
    /**
     * True only if the device is online and, for an NVR managing a channel, that channel is online
     * too; when false, the white lamp, high light and wide dynamic rows are hidden at setup.
     */
    private boolean deviceOnline;
    private View rootView;

    private RecyclerView modeRecyclerView;
    private TPTowLineLongRadioAdapter modeAdapter;
    /**
     * Rebuilt by each initView call, which clears it first.
     */
    private List<NightVisionModeItem> modeItems = new ArrayList<>();

    private TPTwoLineItemView whiteLampItem;

    private TPSingleLineItemView highLightItem;
    private boolean supportHighLightCompensation;
    private boolean highLightCompensationOn;

    private TPTwoLineItemView wideDynamicItem;
    private boolean wideDynamicOn;
    private int wideDynamicGain;

    private TPSingleLineItemView fullColorItem;
    /**
     * Stays false unless the device supports preview full color and is not an NVR managing a
     * channel.
     */
    private boolean fullColorOn = false;

    private IPCAppEvent.AppEventHandler appEventHandler;

    /**
     * Ids returned by the latest request of each kind; onAppEvent compares event ids against them
     * to route replies, and a newer request overwrites the older id.
     */
    private int nightVisionRequestId;
    private int highLightRequestId;
    private int fullColorRequestId;

    private void setupHighLightItem(View root) {
        highLightItem = root.findViewById(R.id.setting_hlc_item);
        highLightItem.setActionCheckedChangeListener(new OnActionCheckedChangeListener() {
            // Only a change made by the user (the third argument) sends a request, which asks for
            // the opposite of highLightCompensationOn.
            @Override
            public void onActionCheckedChanged(@NonNull CompoundButton compoundButton, boolean isAction, boolean isChecked) {
                // A request goes out only when the listener reports the switch as checked; the
                // stored state flips only when the reply succeeds in handleHighLightResult.
                if (isChecked) {
                    requestHighLightCompensation();
                }
            }
        });
        highLightItem.setActionChecked(highLightCompensationOn);
        highLightItem.setVisibility(deviceOnline ? View.VISIBLE : View.GONE);
        // The tip text follows the switch row, so both hide together when the device is offline.
        root.findViewById(R.id.setting_hlc_tv).setVisibility(highLightItem.getVisibility());
    }

    private void setupFullColorItem(View root) {
        fullColorItem = root.findViewById(R.id.setting_preview_full_color_item);
        fullColorItem.setActionCheckedChangeListener(new OnActionCheckedChangeListener() {
            // Only a change made by the user (the third argument) sends a request, and the value
            // sent is the opposite of the last known state. The switch is then set from the device
            // reply in onAppEvent.
            @Override
            public void onActionCheckedChanged(@NonNull CompoundButton compoundButton, boolean isAction, boolean isChecked) {
                if (isChecked) {
                    requestFullColorSwitch(!fullColorOn);
                }
            }
        });
        fullColorItem.setActionChecked(fullColorOn);
        // Unlike the other rows, this one is shown whatever the online state is.
        fullColorItem.setVisibility(View.VISIBLE);
        root.findViewById(R.id.setting_preview_full_color_tips_tv).setVisibility(View.VISIBLE);
    }

    /**
     * Null entries are skipped because rows for unsupported features are never looked up; with no
     * arguments the result is false.
     */
    private boolean isAnyVisible(View... views) {
        for (View view : views) {
            if (view != null && view.getVisibility() == View.VISIBLE) {
                return true;
            }
        }
        return false;
    }

    private void requestFullColorSwitch(boolean switchState) {
        // The fixed arguments are passed through as they are, and the switch state is sent as 1
        // for on and 0 for off. A positive id means the request was queued; otherwise the id
        // itself is the error code used for the message.
        fullColorRequestId = appContext.devReqSetImageSwitchConfig(
                deviceBean.getDeviceID(),
                listType,
                4,
                0,
                0,
                deviceBean.getChannelID(),
                switchState ? 1 : 0
        );
        if (fullColorRequestId > 0) {
            refreshModeAdapter();
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(fullColorRequestId));
        }
    }

    private void requestHighLightCompensation() {
        // Same id rule as the other requests: a positive id means queued, with the reply arriving
        // in onAppEvent; zero or negative is an error code.
        highLightRequestId = appContext.devReqSetHighLightCompensationStatus(deviceBean.getDeviceID(), !highLightCompensationOn, listType, channelId);
        if (highLightRequestId > 0) {
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(highLightRequestId));
        }
    }

    private void openIlluminationSettings() {
        openSettingPage(19, null);
    }

    private void handleHighLightResult(IPCAppEvent.AppEvent event) {
        dismissLoading();
        // A param0 of zero means success; the local state is flipped rather than reread, matching
        // the negation that was requested. On failure, param1 carries the error code.
        if (event.param0 == 0) {
            highLightCompensationOn = !highLightCompensationOn;
            highLightItem.setActionChecked(highLightCompensationOn);
        } else {
            showToast(appContext.getErrorMessage(event.param1));
        }
    }

    private void openWideDynamicSettings() {
        openSettingPage(6, null);
    }

    private void refreshModeAdapter() {
        // setupModeAdapter calls lockSelection, so the highlighted item is set here from
        // nightVisionMode, both right after a request and again from the device reply.
        modeAdapter.selectByValue(nightVisionMode);
    }

    /**
     * Schedule mode 6 uses the plain night vision title; any other mode uses the image and night
     * vision title.
     */
    private void refreshViewVisibility() {
        if (titleView != null) {
            titleView.setText(getString(nightVisionMode == 6
                    ? R.string.setting_night_vision : R.string.setting_image_and_night_vision));
        }

        // highLightItem is looked up only when the feature is supported, so this check keeps a
        // null row from being touched.
        if (supportHighLightCompensation) {
            View highLightTipsView = rootView.findViewById(R.id.setting_hlc_tv);
            ViewUtils.setVisibilities(nightVisionMode == 6
                    ? View.GONE : View.VISIBLE, highLightItem, highLightTipsView);
        }

        wideDynamicItem.setVisibility(nightVisionMode == 6 ? View.GONE : View.VISIBLE);
        // whiteLampItem exists only when the lamp supports a white lamp.
        if (lampBean.isSupportWhiteLamp()) {
            whiteLampItem.setVisibility(nightVisionMode == 6 ? View.GONE : View.VISIBLE);
        }

        TPConstraintCardView whiteLampView = rootView.findViewById(R.id.white_led_cv);
        View tipTextView = rootView.findViewById(R.id.setting_illumination_intensity_group);
        // The white lamp card and its header show when either of its rows is visible; for example,
        // in schedule mode on a device without preview full color both rows are null or hidden, so
        // the card is gone.
        ViewUtils.setVisibilities(isAnyVisible(whiteLampItem, fullColorItem) ? View.VISIBLE : View.GONE, whiteLampView, tipTextView);

        // The advanced settings header follows the high light and wide dynamic rows in the same
        // way.
        rootView.findViewById(R.id.setting_advanced_settings_tv).setVisibility(isAnyVisible(highLightItem, wideDynamicItem) ? View.VISIBLE : View.GONE);
    }

    private void openSettingPage(int fragmentIndex, Bundle bundle) {
        DeviceSettingModifyActivity.launchWithBundleFromFragment(getActivity(), this, deviceBean.getDeviceID(), this.channelId, listType, fragmentIndex, bundle);
    }

    /**
     * deviceBean is refreshed from the activity before the lamp bean is read, so later reads see
     * current device data. channelBean is set only for an NVR managing a channel, and the channel
     * branches of loadHighLightCompensation and loadWideDynamicState rely on it being set here
     * first.
     */
    private void loadLampData() {
        deviceBean = activity.refreshDeviceBean();
        lampBean = appContext.devGetLampBean(deviceBean.getDeviceID(), listType, channelId);
        nightVisionMode = lampBean.getNightVisionModelChoice();
        if (deviceBean.isNVRAndManagingChannel()) {
            channelBean = deviceBean.getChannelBeanByID(channelId);
        }
    }

    private void initData() {
        // This must come first, because the device, the list type and the channel data all come
        // through the activity.
        activity = (DeviceSettingModifyActivity) getActivity();

        deviceBean = activity.getDeviceBean();
        listType = activity.getListType();
        deviceOnline = deviceBean.isOnline();
        if (deviceBean.isNVRAndManagingChannel()) {
            // For an NVR channel, both the recorder and the channel must be online.
            deviceOnline = deviceOnline && deviceBean.getChannelBeanByID(channelId).isOnline();
        }

        lampBean = appContext.devGetLampBean(deviceBean.getDeviceID(), listType, channelId);
        detectionInfo = appContext.devGetDetectionInfo(deviceBean.getDeviceID(), listType, channelId);
        nightVisionMode = lampBean.getNightVisionModelChoice();

        // Created here but registered only in onCreateView after initView, so no event reaches the
        // rows before they exist.
        appEventHandler = new IPCAppEvent.AppEventHandler() {
            @Override
            public void onEventMainThread(IPCAppEvent.AppEvent event) {
                onAppEvent(event);
            }
        };

        if (!deviceBean.isNVRAndManagingChannel() && deviceBean.isSupportPreviewFullColor()) {
            fullColorOn = deviceBean.isPreviewFullColorEnable();
        }

        // Reloads the lamp data and recomputes the online flag, then loads the high light and wide
        // dynamic state that initView reads.
        updateData();
    }

    private void initView(View root) {
        // Cleared so that a second call from onActivityResult does not duplicate entries.
        modeItems.clear();
        // Items are added in value order 0 to 5, each only if the lamp supports it; for example, a
        // lamp with infrared support only gets values 0, 3 and 5.
        if (lampBean.isSupportInfNightVision()) {
            modeItems.add(
                    new NightVisionModeItem(
                            0,
                            getString(R.string.setting_night_vision_auto_infrared),
                            getString(R.string.setting_night_vision_auto_infrared_description),
                            getContext().getDrawable(R.drawable.night_vision_ir)
                    )
            );
        }
        if (lampBean.isSupportWtlNightVision()) {
            modeItems.add(
                    new NightVisionModeItem(
                            1,
                            getString(R.string.setting_night_vision_auto_color),
                            getString(R.string.setting_night_vision_auto_color_description),
                            getContext().getDrawable(R.drawable.night_vision_full_colors)
                    )
            );
        }
        if (lampBean.isSupportMdNightVision()) {
            String title = getString(R.string.setting_night_vision_motion_triggered);
            String content = getString(R.string.setting_night_vision_vehicle_and_people_tri_content);
            if (lampBean.isSupportVehicleAndPeopleFullColor()) {
                title = getString(R.string.setting_night_vision_vehicle_and_people_tri_title);
                content = getString(R.string.setting_night_vision_vehicle_and_people_tri_content);
            }
            modeItems.add(
                    new NightVisionModeItem(
                            2,
                            title,
                            content,
                            getContext().getDrawable(R.drawable.night_vision_motion_detection)
                    )
            );
        }
        if (lampBean.isSupportInfNightVision()) {
            modeItems.add(
                    new NightVisionModeItem(
                            3,
                            getString(R.string.setting_night_vision_infrared_always_on),
                            getString(R.string.setting_night_vision_infrared_always_on_description),
                            getContext().getDrawable(R.drawable.night_vision_inf_always_on)
                    )
            );
        }
        if (lampBean.isSupportWtlNightVision()) {
            modeItems.add(
                    new NightVisionModeItem(
                            4,
                            getString(R.string.setting_night_vision_wtl_always_on),
                            getString(R.string.setting_night_vision_wtl_always_on_description),
                            getContext().getDrawable(R.drawable.night_vision_wtl_always_on)
                    )
            );
        }
        // Always off is offered if either kind of night vision lamp is supported.
        if (lampBean.isSupportInfNightVision() || lampBean.isSupportWtlNightVision()) {
            modeItems.add(
                    new NightVisionModeItem(
                            5,
                            getString(R.string.setting_night_vision_always_off),
                            getString(R.string.setting_night_vision_always_off_description),
                            getContext().getDrawable(R.drawable.night_vision_always_off)
                    )
            );
        }
        // The schedule mode is only listed while it is active and cannot be picked here
        if (nightVisionMode == 6) {
            modeItems.add(
                    new NightVisionModeItem(
                            6,
                            getString(R.string.setting_alarming_schedule_time),
                            getString(R.string.setting_night_vision_schedule),
                            getContext().getDrawable(R.drawable.night_vision_schedule),
                            false
                    )
            );
        }
        // The adapter is built only after modeItems is complete.
        setupModeRecyclerView(root);

        if (lampBean.isSupportWhiteLamp()) {
            setupWhiteLampItem(root);
        }
        // Same condition as in initData, which decides whether fullColorOn was read.
        if (!deviceBean.isNVRAndManagingChannel() && deviceBean.isSupportPreviewFullColor()) {
            setupFullColorItem(root);
        }
        if (supportHighLightCompensation) {
            setupHighLightItem(root);
        }
        setupWideDynamicItem(root);
        // Runs last because it reads the rows set up above.
        refreshViewVisibility();
    }

    private void requestNightVisionMode() {
        // On success, the list is reselected to the requested mode before the device confirms it,
        // and the loading indicator stays until the reply arrives.
        nightVisionRequestId = appContext.devReqSetNightVisionType(deviceBean.getDeviceID(), nightVisionMode, listType, this.channelId);
        if (nightVisionRequestId > 0) {
            refreshModeAdapter();
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(nightVisionRequestId));
        }
    }

    private String getWhiteLampModeText(int mode) {
        // Values 1 and 2 have their own labels; any other value, including 0, shows the standard
        // label.
        switch (mode) {
            case 1:
                return getString(R.string.setting_light_brightness_soft);
            case 2:
                return getString(R.string.setting_light_brightness_manually);
            default:
                return getString(R.string.setting_light_brightness_standard);
        }
    }

    private void onAppEvent(IPCAppEvent.AppEvent event) {
        // The reply rereads the lamp bean instead of keeping the requested value, so a failed
        // request puts the selection back to the device's mode.
        if (nightVisionRequestId == event.id) {
            dismissLoading();
            lampBean = appContext.devGetLampBean(deviceBean.getDeviceID(), listType, channelId);
            nightVisionMode = lampBean.getNightVisionModelChoice();
            refreshModeAdapter();
            refreshViewVisibility();
            if (event.param0 != 0) {
                showToast(appContext.getErrorMessage(event.param1));
            }
        } else if (fullColorRequestId == event.id) {
            dismissLoading();
            // updateData refreshes deviceBean, and the full color state is then read from it.
            updateData();
            fullColorOn = deviceBean.isPreviewFullColorEnable();
            fullColorItem.setActionChecked(fullColorOn);
            if (event.param0 != 0) {
                showToast(appContext.getErrorMessage(event.param1));
            }
        } else if (highLightRequestId == event.id) {
            handleHighLightResult(event);
        }
    }

    private void setupModeAdapter() {
        modeAdapter = new TPTowLineLongRadioAdapter();
        modeAdapter.lockSelection();
        modeAdapter.setItems(modeItems, new TPTowLineLongRadioAdapter.OnRadioSelectListener() {
            @Override
            public void onItemSelected(int position) {
                // The list position is used as the mode value; positions 6 and above, such as the
                // schedule item, send nothing.
                switch (position) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5: {
                        nightVisionMode = position;
                        requestNightVisionMode();
                        break;
                    }
                    default: break;
                }
            }
        });
    }

    private void updateData() {
        loadLampData();
        // Recomputed after loadLampData so that it uses the refreshed deviceBean and channelBean.
        deviceOnline = deviceBean.isOnline();
        if (deviceBean.isNVRAndManagingChannel()) {
            deviceOnline = deviceOnline && channelBean.isOnline();
        }
        // Both of these read channelBean for an NVR channel, so they must follow loadLampData.
        loadHighLightCompensation();
        loadWideDynamicState();
    }

    private void setupModeRecyclerView(View root) {
        this.setupModeAdapter();
        modeRecyclerView = root.findViewById(R.id.night_vision_rv);
        modeRecyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        modeRecyclerView.setAdapter(modeAdapter);
        refreshModeAdapter();
    }

    private void setupWhiteLampItem(View root) {
        String whiteLampContentText;
        // A smart white lamp in any mode other than 2 shows the mode name; otherwise the numeric
        // level is shown, so a level of 50 shows "50".
        if (lampBean.isSupportSmartWhiteLamp() && lampBean.getWhiteLampMode() != 2) {
            whiteLampContentText = getWhiteLampModeText(lampBean.getWhiteLampMode());
        } else {
            whiteLampContentText = String.valueOf(lampBean.getWhiteLampLevel());
        }
        whiteLampItem = root.findViewById(R.id.setting_illumination_intensity_item);
        whiteLampItem.setOnClickListener(this);
        whiteLampItem.setContentText(whiteLampContentText);
        whiteLampItem.setVisibility(deviceOnline ? View.VISIBLE : View.GONE);
    }

    private void setupWideDynamicItem(View root) {
        wideDynamicItem = root.findViewById(R.id.setting_wide_dynamic_item);
        wideDynamicItem.setOnClickListener(this);
        // Shows the gain as a number when wide dynamic is on, and the off label otherwise.
        wideDynamicItem.setContentText(wideDynamicOn ? Integer.toString(wideDynamicGain) : getString(R.string.common_off));
        wideDynamicItem.setVisibility(deviceOnline ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(SettingItemView view) {
        switch (view.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onSwitchClick(SettingItemView view) {
        switch (view.getId()) {
            default:
                break;
        }
    }

    @Override
    protected void onViewInit() {
        // Same title rule as refreshViewVisibility: schedule mode 6 gets the plain night vision
        // title.
        setupToolbar(getString(nightVisionMode == 6
                ? R.string.setting_night_vision : R.string.setting_image_and_night_vision));
    }

    void loadHighLightCompensation() {
        // NVR channels take the values from channelBean; anything else takes them from deviceBean.
        if (deviceBean.isNVRAndManagingChannel()) {
            supportHighLightCompensation = channelBean.isSupportHighLightCompensation();
            highLightCompensationOn = channelBean.getHighLightCompensationStatus();
        } else {
            supportHighLightCompensation = deviceBean.isSupportHighLightCompensation();
            highLightCompensationOn = deviceBean.getHighLightCompensationStatus();
        }
    }

    void loadWideDynamicState() {
        if (deviceBean.isNVRAndManagingChannel()) {
            wideDynamicGain = channelBean.getWDGainForUI();
            wideDynamicOn = channelBean.isWideDynamicOn();
        } else {
            wideDynamicGain = deviceBean.getWDGainForUI();
            wideDynamicOn = deviceBean.isWideDynamicOn();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 参数配置数据更新
        updateData();
        // initView clears and rebuilds the mode list and reattaches the adapter and listeners on
        // the existing rootView.
        initView(rootView);
    }

    @Override
    public void onClick(View view) {
        // Only the white lamp and wide dynamic rows register this listener.
        switch (view.getId()) {
            case R.id.setting_illumination_intensity_item:
                openIlluminationSettings();
                break;
            case R.id.setting_wide_dynamic_item:
                openWideDynamicSettings();
                break;
            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_night_vision_mode_select, container, false);

        initData();
        initView(rootView);

        // Registered after initData has created the handler; onDestroyView removes it again.
        appContext.registerEventListener(appEventHandler);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering stops replies from reaching the rows of a destroyed view.
        appContext.unregisterEventListener(appEventHandler);
    }

}
