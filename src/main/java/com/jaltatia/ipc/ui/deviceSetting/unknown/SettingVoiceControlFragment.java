/*
 * Shows one on/off item for the device's voice control feature with a tip GIF, and toggles it
 * through a device request. initData reads the device id and list type and registers the event
 * handler. initView builds the item from the display config, loads the GIF and applies the switch
 * state. A toggle asks for the opposite of the current config value. A matching result dismisses
 * loading and, on success, re-reads the config and toasts the new state; otherwise it shows the
 * error from param1. The handler is unregistered in onDestroy.
 */
package com.jaltatia.ipc.ui.deviceSetting.unknown;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.IPCDisplayConfigInfo;
import com.jaltatia.ipc.ui.deviceSetting.base.BaseModifyDeviceSettingInfoFragment;
import com.jaltatia.ipc.ui.deviceSetting.base.DeviceSettingModifyActivity;
import com.jaltatia.ipc.ui.deviceSetting.view.SettingItemView;
import com.jaltatia.vigi.R;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class SettingVoiceControlFragment extends BaseModifyDeviceSettingInfoFragment implements SettingItemView.OnSettingItemClickListener {
    private SettingItemView voiceControlItem;

    private IPCDisplayConfigInfo displayConfig;

    /**
     * Id of the latest set request; the event handler acts only on events with this id.
     */
    private int requestId;

    private long deviceId;
    private int deviceListType;

    private void initData() {
        DeviceSettingModifyActivity settingActivity = (DeviceSettingModifyActivity) getActivity();
        deviceId = settingActivity.getDeviceBean().getDeviceID();
        deviceListType = settingActivity.getListType();

        // Registered before the views exist and paired with the unregister in onDestroy.
        appContext.registerEventListener(eventHandler);
    }

    private void initView(View rootView) {
        initVoiceControlItem(rootView);
        loadTipGif(rootView);
        // Runs last because it needs voiceControlItem, which initVoiceControlItem creates.
        refreshVoiceControlState();
    }

    private IPCAppEvent.AppEventHandler eventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            if (event.id == requestId ) {
                onControlResult(event);
            }
        }
    };

    private void onControlResult(IPCAppEvent.AppEvent event) {
        dismissLoading();
        // Success re-reads the config instead of assuming the requested value, so the switch and
        // toast show what the config now reports.
        if (event.param0 == 0) {
            refreshVoiceControlState();
            // Only a value of 1 counts as enabled; any other value gives the "disabled" message.
            showToast(getString(displayConfig.getVoiceControlSwitch() == 1
                    ? R.string.setting_display_voice_control_enable
                    : R.string.setting_display_voice_control_disable));
        } else {
            showToast(appContext.getErrorMessage(event.param1));
        }
    }

    private void loadTipGif(View rootView) {
        GifImageView tipImageView = (GifImageView) rootView.findViewById(R.id.voice_control_tip_iv);
        try {
            tipImageView.setImageDrawable(new GifDrawable(getResources(), R.drawable.videoscreen));
        } catch (IOException e) {
            // A failed load is only logged, and the screen stays without the tip image.
            Logger.d(className, getString(R.string.device_add_find_gif_error));
        }
    }

    private void initVoiceControlItem(View rootView) {
        // Read here so the item can be built with the current state; refreshVoiceControlState
        // reads it again straight after.
        displayConfig = appContext.devGetDisplayConfig(deviceId, deviceListType);
        voiceControlItem = (SettingItemView) rootView.findViewById(R.id.voice_control_set_item);
        voiceControlItem
                .setTitleAndSwitch(getString(R.string.setting_display_voice_control), displayConfig.getVoiceControlSwitch() == 1)
                .setOnSettingItemClickListener(this);

        // dpToPx converts 32 dp to pixels, and COMPLEX_UNIT_PX keeps the size from being scaled a
        // second time.
        voiceControlItem.getTitleTv().setTextSize(TypedValue.COMPLEX_UNIT_PX, DeviceUtils.dpToPx(32, getActivity()));
        voiceControlItem.getTitleTv().setTextColor(getResources().getColor(R.color.black_80));
        voiceControlItem.getTitleTv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_device_setting_voice_control_fragment, container, false);
        initData();
        initView(rootView);
        return rootView;
    }

    @Override
    protected void onViewInit() {
        titleBar.setCenterTitle("");
        titleBar.setLeftImage(R.drawable.titlebar_back_light, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        appContext.unregisterEventListener(eventHandler);
    }

    /**
     * Tapping the item and tapping its switch both toggle the same way.
     */
    @Override
    public void onItemClick(SettingItemView v) {
        if (v.getId() == R.id.voice_control_set_item) {
            toggleVoiceControl();
        }
    }

    @Override
    public void onSwitchClick(SettingItemView v) {
        if (v.getId() == R.id.voice_control_set_item) {
            toggleVoiceControl();
        }
    }

    private void toggleVoiceControl() {

        // 1 - value flips the flag: 1 sends 0 and 0 sends 1; the switch is set from config only
        // after a successful result.
        this.requestId = appContext.devReqSetVoiceControl(deviceBean.getDeviceID(), deviceListType, 1 - displayConfig.getVoiceControlSwitch());

        // Only negative ids are treated as errors here, so an id of 0 shows loading.
        if (requestId < 0) showToast(appContext.getErrorMessage(requestId));

        else {
            showLoading(null);
        }
    }

    private void refreshVoiceControlState() {
        displayConfig = appContext.devGetDisplayConfig(deviceId, deviceListType);
        // Checked only when the freshly read value equals 1.
        voiceControlItem.setRightSwitchChecked(displayConfig.getVoiceControlSwitch() == 1);
    }
}
