/*
 * Lets the user turn display polling on or off for one device and pick its interval from 5 to 60
 * seconds. Each change goes to appContext as an asynchronous request whose id is kept. The
 * registered event handler matches the reply by that id and hides the loading indicator; on
 * success it rereads the configuration from appContext and refreshes the views. onCreateView runs
 * initData before initView because loading the configuration needs deviceId and listType, and the
 * handler registered there is unregistered in onDestroy.
 */
package com.jaltatia.ipc.ui.deviceSetting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.IPCDisplayConfigInfo;
import com.jaltatia.ipc.common.TPSingleWheelDialog;
import com.jaltatia.ipc.ui.deviceSetting.base.BaseModifyDeviceSettingInfoFragment;
import com.jaltatia.ipc.ui.deviceSetting.base.DeviceSettingModifyActivity;
import com.jaltatia.vigi.R;

import java.util.ArrayList;

public class SettingDisplayPollingFragment extends BaseModifyDeviceSettingInfoFragment implements View.OnClickListener {

    /**
     * Inclusive bounds, in seconds, of the interval offered by the wheel dialog.
     */
    private static final int MIN_POLLING_INTERVAL = 5;
    private static final int MAX_POLLING_INTERVAL = 60;

    private ImageView offSelectImage;
    private ImageView onSelectImage;
    private ConstraintLayout intervalLayout;
    private TextView intervalText;

    private long deviceId;
    private int listType;
    /**
     * Id of the latest set request; replies with any other id are ignored, so only the newest
     * request's result is shown.
     */
    private int requestId;

    private boolean pollingEnabled;
    private int pollingInterval;

    IPCDisplayConfigInfo displayConfig;

    private void initData() {
        // The host must be a DeviceSettingModifyActivity, otherwise this cast throws
        // ClassCastException.
        DeviceSettingModifyActivity activity = (DeviceSettingModifyActivity) getActivity();
        deviceId = activity.getDeviceBean().getDeviceID();
        listType = activity.getListType();
        appContext.registerEventListener(appEventHandler);
    }

    private void initView(View root) {
        offSelectImage = root.findViewById(R.id.polling_off_select_iv);
        root.findViewById(R.id.polling_off_layout).setOnClickListener(this);
        onSelectImage = root.findViewById(R.id.polling_on_select_iv);
        root.findViewById(R.id.polling_on_layout).setOnClickListener(this);
        intervalLayout = root.findViewById(R.id.interval_set_layout);
        intervalLayout.setOnClickListener(this);
        intervalText = root.findViewById(R.id.interval_tv);
        loadPollingConfig();
    }

    private void loadPollingConfig() {
        displayConfig = appContext.devGetDisplayConfig(deviceId, listType);
        // Polling counts as enabled only when the stored flag is exactly 1.
        pollingEnabled = displayConfig.getPollingEnable() == 1;
        // An interval outside 5..60 falls back to 5: 0 or 90 gives 5, while 30 is kept. So the
        // dialog always finds the current value among its items.
        pollingInterval = displayConfig.getPollingInterval() < MIN_POLLING_INTERVAL || displayConfig.getPollingInterval() > MAX_POLLING_INTERVAL ? MIN_POLLING_INTERVAL : displayConfig.getPollingInterval();
        refreshViews();
    }

    private void onSetConfigResult(IPCAppEvent.AppEvent event) {
        // param0 of 0 means success, and the views then show what appContext now reports rather
        // than the requested values; otherwise param1 holds the error code for the message.
        if (event.param0 == 0) {
            loadPollingConfig();
        } else {
            showToast(appContext.getErrorMessage(event.param1));
        }
    }

    private void requestSetPolling(boolean enabled, int interval) {
        requestId = appContext.devReqSetDisplayPollingConfig(deviceId, listType, enabled, interval);
        // A negative id is itself an error code and no reply will follow, so no loading indicator
        // is shown.
        if (requestId < 0) {
            showToast(appContext.getErrorMessage(requestId));
        } else {
            showLoading(null);
        }
    }

    private void showIntervalDialog() {
        ArrayList<String> allItems = new ArrayList<>();
        // The items are the strings 5 to 60, 56 in all, and the wheel opens on the current
        // interval.
        for (int i = MIN_POLLING_INTERVAL; i <= MAX_POLLING_INTERVAL; i++) {
            allItems.add(String.valueOf(i));
        }

        TPSingleWheelDialog dialog = new TPSingleWheelDialog.Builder(getActivity())
                .setItems(allItems, false, allItems.indexOf(String.valueOf(pollingInterval)))
                .setTitle(getString(R.string.setting_display_polling_interval))
                .setUnit(getString(R.string.setting_time_sec))
                .setCallback(new TPSingleWheelDialog.WheelSelectListener() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onConfirm(String s) {
                        try {
                            // Confirming always sends polling as enabled, since the interval row
                            // is visible only while polling is on; a value that fails to parse is
                            // logged and nothing is sent.
                            requestSetPolling(true, Integer.valueOf(s));
                        } catch (Exception e) {
                            Logger.d(className, "Polling Interval Is Not Right Int Number Format");
                        }
                    }
                }).build();
        dialog.showDialog();
    }

    private void refreshViews() {
        // The two check marks are mutually exclusive, and the interval row shows only while
        // polling is on.
        offSelectImage.setVisibility(pollingEnabled ? View.GONE : View.VISIBLE);
        onSelectImage.setVisibility(pollingEnabled ? View.VISIBLE : View.GONE);
        intervalLayout.setVisibility(pollingEnabled ? View.VISIBLE : View.GONE);
        intervalText.setText(getString(R.string.setting_display_polling_interval_time, pollingInterval));
    }

    @Override
    protected void onViewInit() {
        titleBar.setCenterTitle(getString(R.string.setting_display_polling_config));
        titleBar.setLeftImage(R.drawable.titlebar_back_light, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.polling_off_layout:
                // Tapping the option already in effect sends nothing.
                if (pollingEnabled) {
                    requestSetPolling(false, pollingInterval);
                }
                break;
            case R.id.polling_on_layout:
                if (!pollingEnabled) {
                    requestSetPolling(true, pollingInterval);
                }
                break;
            case R.id.interval_set_layout:
                showIntervalDialog();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        initData();
        View root = inflater.inflate(R.layout.fragment_device_setting_display_polling_fragment, container, false);
        initView(root);
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        appContext.unregisterEventListener(appEventHandler);
    }

    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            // Loading is dismissed before the result is handled, so the reload or error toast
            // appears without the indicator.
            if (event.id == requestId) {
                dismissLoading();
                onSetConfigResult(event);
            }
        }
    };

}
