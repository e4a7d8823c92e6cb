/*
 * Shows a device's display brightness as a five-step seek bar and writes the chosen step back to
 * the device. onCreateView loads the device id and list type from the hosting activity, registers
 * an event handler and builds the level labels. It then reads the current display config to place
 * the slider. Moving the slider sends an asynchronous set request whose id is kept in requestId,
 * and the matching event either re-reads the config or shows an error toast.
 */
package com.jaltatia.ipc.ui.deviceSetting.unknown;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.IPCDisplayConfigInfo;
import com.jaltatia.ipc.common.CustomSeekBar;
import com.jaltatia.ipc.ui.deviceSetting.base.BaseModifyDeviceSettingInfoFragment;
import com.jaltatia.ipc.ui.deviceSetting.base.DeviceSettingModifyActivity;
import com.jaltatia.vigi.R;

import java.util.ArrayList;

public class SettingBrightnessDeviceFragment extends BaseModifyDeviceSettingInfoFragment {
    private final static String TAG = "SettingBrightnessDeviceFragment";
    private long deviceId;
    private int deviceListType;
    private int requestId;
    private CustomSeekBar brightnessSeekBar;
    private IPCDisplayConfigInfo displayConfigInfo;
    /**
     * Static, so it is shared by all instances and rebuilt with the same five labels each time
     * initData runs.
     */
    private static ArrayList<String> brightnessLevels;

    /**
     * Only events whose id equals the last request id are handled; before any request is sent,
     * requestId is 0.
     */
    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            if (event.id == requestId) {
                handleAppEvent(event);
            }
        }
    };

    private void initData() {
        DeviceSettingModifyActivity activity = (DeviceSettingModifyActivity) getActivity();
        deviceId = activity.getDeviceBean().getDeviceID();
        deviceListType = activity.getListType();

        appContext.registerEventListener(appEventHandler);
        brightnessLevels = new ArrayList<>();
        brightnessLevels.add("1");
        brightnessLevels.add("2");
        brightnessLevels.add("3");
        brightnessLevels.add("4");
        brightnessLevels.add("5");
    }

    private void initView(View root) {
        initSeekBar(root);
        // Must follow initSeekBar, because it sets the checked item on brightnessSeekBar; it also
        // loads displayConfigInfo, which setBrightness later reads.
        refreshBrightness();
    }

    private void handleAppEvent(IPCAppEvent.AppEvent event) {
        dismissLoading();
        // A param0 of 0 means success; the value is then read back from the device config rather
        // than taken from the slider.
        if (event.param0 == 0) {

            refreshBrightness();
        } else {
            showToast(appContext.getErrorMessage(event.param1));
        }
    }

    private void initSeekBar(View root) {
        brightnessSeekBar = root.findViewById(R.id.brightness_seekbar);
        brightnessSeekBar.setItems(brightnessLevels);
        brightnessSeekBar.setResponseOnTouch(new CustomSeekBar.OnItemCheckedListener() {
            @Override
            public void onItemChecked(int checked, String text) {
                // seek bar levels 1-5 map to brightness in steps of 20
                setBrightness(Integer.parseInt(text) * 20);
            }
        });
    }

    private void setBrightness(int brightness) {
        // The current stretch mode is resent unchanged so that only brightness changes. A negative
        // id is itself the error code shown in the toast; otherwise loading stays up until the
        // matching event dismisses it.
        requestId = appContext.devReqSetDisplayScreenParam(deviceId, deviceListType, brightness, displayConfigInfo.getStretchMode());
        if (requestId < 0) {
            showToast(appContext.getErrorMessage(requestId));
        } else {
            showLoading(null);
        }
    }

    private void refreshBrightness() {
        displayConfigInfo = appContext.devGetDisplayConfig(deviceId, deviceListType);
        // Integer division maps the stored value to a label: 60 gives "3" at index 2, and 50 gives
        // "2" at index 1. A value below 20, or 120 and above, gives a label not in the list, so -1
        // is passed to setChecked.
        brightnessSeekBar.setChecked(brightnessLevels.indexOf(displayConfigInfo.getBrightness() / 20 + ""));
    }

    @Override
    protected void onViewInit() {
        titleBar.setCenterTitle(getString(R.string.setting_display_brightness));
        titleBar.setLeftImage(R.drawable.titlebar_back_light, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow finishes the whole hosting activity, not just this fragment.
                activity.finish();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_device_setting_brightness_fragment, container, false);
        // initData must come before initView because the seek bar needs brightnessLevels, deviceId
        // and deviceListType.
        initData();
        initView(root);
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in initData, so the handler stops receiving events once the
        // fragment is destroyed.
        appContext.unregisterEventListener(appEventHandler);
    }
}
