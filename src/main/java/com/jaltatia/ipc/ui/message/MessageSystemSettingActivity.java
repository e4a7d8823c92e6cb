/*
 * Shows the system-message settings screen with a single device-share switch, whose state is kept
 * in the "message_device_share_status" preference and defaults to enabled. Tapping the switch
 * sends a cloud notification-unsubscribe request and stores its id. When the event handler sees an
 * event with that id, it inverts and saves the flag on success. In either case it then resets the
 * switch to the flag, so a failed request puts the toggle back.
 */
package com.jaltatia.ipc.ui.message;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.ColorRes;

import com.jaltatia.ipc.app.PreferenceUtils;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.ui.deviceSetting.view.SettingItemView;
import com.jaltatia.vigi.R;

public class MessageSystemSettingActivity extends BaseActivity implements SettingItemView.OnSettingItemClickListener {

    private SettingItemView deviceShareItem;
    private boolean deviceShareEnabled;
    /**
     * Notification types sent when sharing is switched off; switching it on sends an empty array
     * instead.
     */
    private final static String[] notificationTypes = new String[]{"5", "6"};

    private int pendingRequestId = 0;

    @Override
    protected @ColorRes
    int getStatusBarColor() {
        return R.color.common_menu_bg;
    }

    private void loadDeviceShareStatus() {
        deviceShareEnabled = PreferenceUtils.getBoolean(this, "message_device_share_status", true);
    }

    private void initViews() {
        com.jaltatia.ipc.common.TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setBarBackgroundColor(getResources().getColor(R.color.common_menu_bg))
                .setCenterTitle(getString(R.string.message_system_type_item))
                .setLeftBackThemed(this)
                .setDividerVisibility(View.GONE);

        deviceShareItem = findViewById(R.id.device_share_item);
        deviceShareItem.setSwitchKeepTitle(deviceShareEnabled).setOnSettingItemClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_system_setting);
        appContext.registerEventListener(appEventHandler);

        loadDeviceShareStatus();
        initViews();
    }

    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {

        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            // An event with the pending id flips the switch and saves the new state only when
            // param0 reports success.
            if (event.id == pendingRequestId) {
                dismissLoadingDialog();
                if (event.param0 == 0) {
                    deviceShareEnabled = !deviceShareEnabled;
                    PreferenceUtils.putBoolean(getApplicationContext(), "message_device_share_status", deviceShareEnabled);
                }
                // Also runs when the request fails, returning the switch to the last confirmed
                // state.
                deviceShareItem.setRightSwitchChecked(deviceShareEnabled);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        appContext.unregisterEventListener(appEventHandler);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.title_bar_left_back_iv) {
            onBackPressed();
        }
    }

    /**
     * No item-click action; this screen reacts only to the switch.
     */
    @Override
    public void onItemClick(SettingItemView view) {

    }

    @Override
    public void onSwitchClick(SettingItemView view) {
        // Ignores switches other than the device-share item.
        if (view.getId() != R.id.device_share_item) {
            return;
        }
        // While enabled, the call lists types "5" and "6". While disabled, it passes an empty
        // array. The flag itself is changed only by the success event.
        if (deviceShareEnabled) {
            pendingRequestId = appContext.cloud2UnsubscribeNotification(notificationTypes);
        } else {
            pendingRequestId = appContext.cloud2UnsubscribeNotification(new String[0]);
        }

        // A positive id means the request was sent, and the loading dialog waits for the matching
        // event. Any other value is shown as an error message.
        if (pendingRequestId > 0) {
            showLoadingDialog("");
        } else {
            showWarningToast(appContext.getErrorMessage(pendingRequestId));
        }
    }
}
