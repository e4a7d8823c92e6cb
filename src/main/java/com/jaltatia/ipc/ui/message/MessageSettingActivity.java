/*
 * Shows the message settings screen: a push-notification switch plus entries that open the device,
 * system and do-not-disturb screens. Flipping the switch asks appContext to change the push
 * setting and keeps the returned request id. The registered event handler waits for an event
 * carrying that id. Only on success does it invert the local flag, show or hide the dependent
 * items and dividers, and store the value under a per-user preference key. On each resume the
 * do-not-disturb label is reloaded from preferences, and if system notifications are off a dialog
 * offers to open the notification settings.
 */
package com.jaltatia.ipc.ui.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.ColorRes;

import com.jaltatia.ipc.app.PreferenceUtils;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.UniversalDialog;
import com.jaltatia.ipc.service.NotificationUtils;
import com.jaltatia.ipc.ui.deviceSetting.view.SettingItemView;
import com.jaltatia.ipc.util.AccountTopicSubscription;
import com.jaltatia.vigi.R;

public class MessageSettingActivity extends BaseActivity implements View.OnClickListener, SettingItemView.OnSettingItemClickListener {
    /**
     * Fragment tag under which the notification-permission dialog is shown in onResume.
     */
    final public static String DIALOG_TAG = AccountTopicSubscription.class.getSimpleName();

    private SettingItemView doNotDisturbItem;
    private SettingItemView notificationItem;
    private SettingItemView systemItem;
    private SettingItemView deviceItem;
    private View dividerView1, dividerView2;

    /**
     * Id of the push-enable request still awaiting its event; 0 means none is outstanding. When
     * the request call returns a non-positive value, that value stays here and is used as an error
     * code.
     */
    private int pendingRequestId;

    /**
     * Local copy of the push setting, read once in onCreate. After that it changes only through a
     * successful event, so the switch and the visible items follow the confirmed state rather than
     * the user's tap.
     */
    private boolean messagePushEnabled;

    @Override
    protected @ColorRes
    int getStatusBarColor() {
        return R.color.common_menu_bg;
    }

    private void openDeviceSetting() {
        startActivity(new Intent(this, MessageDeviceSettingActivity.class));
    }

    private void openSystemSetting() {
        startActivity(new Intent(this, MessageSystemSettingActivity.class));
    }

    private void openDoNotDisturb() {
        startActivity(new Intent(this, MessageDisturbActivity.class));
    }

    /**
     * Must run before initViews, because the switch state and item visibility are built from this
     * flag.
     */
    private void loadPushEnabled() {
        messagePushEnabled = appContext.getMessagePushEnable();
    }

    private void initViews() {
        com.jaltatia.ipc.common.TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setBarBackgroundColor(getResources().getColor(R.color.common_menu_bg))
                .setCenterTitle(getString(R.string.main_tab_message))
                .setLeftBackThemed(this)
                .setDividerVisibility(View.GONE);

        notificationItem = findViewById(R.id.setting_msg_notification_item);
        deviceItem = findViewById(R.id.setting_msg_device_item);
        systemItem = findViewById(R.id.setting_msg_system_item);
        doNotDisturbItem = findViewById(R.id.setting_msg_do_not_disturb_item);
        dividerView1 = findViewById(R.id.divider_view1);
        dividerView2 = findViewById(R.id.divider_view2);
        // The switch starts from the stored push flag. The device and do-not-disturb items and
        // both dividers are shown only while push is enabled.
        notificationItem.setSwitchKeepTitle(messagePushEnabled).setOnSettingItemClickListener(this);
        deviceItem.setOnSettingItemClickListener(this);
        systemItem.setOnSettingItemClickListener(this);
        deviceItem.setVisibility(messagePushEnabled ? View.VISIBLE : View.GONE);
        doNotDisturbItem.setVisibility(messagePushEnabled ? View.VISIBLE : View.GONE);
        dividerView1.setVisibility(messagePushEnabled ? View.VISIBLE : View.GONE);
        dividerView2.setVisibility(messagePushEnabled ? View.VISIBLE : View.GONE);

        // Reads the silent-mode preference, treating a value that was never stored as off.
        // onResume repeats this so the label is current after returning from the do-not-disturb
        // screen.
        boolean isSlientMode = PreferenceUtils.getBoolean(this, "message_silent_mode_status", false);
        doNotDisturbItem.setRightText(getString(isSlientMode ? R.string.common_on : R.string.common_off));
        doNotDisturbItem.setOnSettingItemClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_setting);
        // Registered before any request can be sent and removed in onDestroy, so request results
        // are delivered only while this screen exists.
        appContext.registerEventListener(appEventHandler);

        loadPushEnabled();
        initViews();
    }

    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            // Events for other requests are ignored. Clearing the id makes a repeated event with
            // the same id a no-op.
            if (pendingRequestId == event.id) {
                pendingRequestId = 0;
                dismissLoadingDialog();
                // param0 equal to 0 means the change succeeded; any other value leaves the flag
                // and views untouched and shows the message for the error code in param1.
                if (event.param0 == 0) {
                    messagePushEnabled = !messagePushEnabled;
                    deviceItem.setVisibility(messagePushEnabled ? View.VISIBLE : View.GONE);
                    doNotDisturbItem.setVisibility(messagePushEnabled ? View.VISIBLE : View.GONE);
                    dividerView1.setVisibility(messagePushEnabled ? View.VISIBLE : View.GONE);
                    dividerView2.setVisibility(messagePushEnabled ? View.VISIBLE : View.GONE);
                    notificationItem.setRightSwitchChecked(messagePushEnabled);
                    // The setting is stored per account: for username u the key is
                    // "notification_user_u".
                    String key = "notification_user_" + appContext.getUsername();
                    PreferenceUtils.putBoolean(getApplicationContext(), key, messagePushEnabled);
                } else {
                    showWarningToast(appContext.getErrorMessage(event.param1));
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        appContext.unregisterEventListener(appEventHandler);
    }

    @Override
    protected void onResume() {
        super.onResume();
        boolean isSlientMode = PreferenceUtils.getBoolean(this, "message_silent_mode_status", false);
        doNotDisturbItem.setRightText(getString(isSlientMode ? R.string.common_on : R.string.common_off));
        // Runs on every resume, so the dialog appears again if the user comes back from system
        // settings with notifications still disabled.
        if (!NotificationUtils.areNotificationsEnabled(MessageSettingActivity.this)) {
            UniversalDialog.newBuilder()
                    .setLayoutId(R.layout.dialog_notification_ask)
                    .setPositiveText(getString(R.string.message_notification_ask_positive))
                    .setNegativeText(getString(R.string.common_cancel))
                    .setPositiveListener(new UniversalDialog.PositiveClickListener() {
                        @Override
                        public void onClick(UniversalDialog dialog) {
                            NotificationUtils.openNotificationSettings(getApplicationContext());
                        }
                    })
                    .build()
                    .show(getSupportFragmentManager(), DIALOG_TAG);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // Only the title-bar back icon is handled here; everything else is left to the base class.
        if (id == R.id.title_bar_left_back_iv) {
            onBackPressed();
        }
    }

    @Override
    public void onItemClick(SettingItemView view) {
        // Maps item ids to their screens. The notification item has no item action here; its
        // switch is handled in onSwitchClick.
        switch (view.getId()) {
            case R.id.setting_msg_device_item:
                openDeviceSetting();
                break;
            case R.id.setting_msg_system_item:
                openSystemSetting();
                break;
            case R.id.setting_msg_do_not_disturb_item:
                openDoNotDisturb();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSwitchClick(SettingItemView view) {

        if(view.getId() == R.id.setting_msg_notification_item){
            // Requests the inverse of the current flag without changing the flag yet. A positive
            // id means the request was sent, and the loading dialog stays until the matching event
            // arrives. Any other return value is passed to getErrorMessage as an error code.
            pendingRequestId = appContext.setMessagePushEnable(!messagePushEnabled);
            if (pendingRequestId > 0) {
                showLoadingDialog("");
            } else {
                showWarningToast(appContext.getErrorMessage(pendingRequestId));
            }
        }
    }
}
