/*
 * Three tappable mounting rows share one selection: selectStyle stores the chosen number and shows
 * only that row's check icon. The next button saves the style for the device, then continues the
 * add flow with the bean looked up by device and channel id. Ceiling is preselected, so pressing
 * next without a tap saves 0.
 */
package com.jaltatia.ipc.ui.onboarding;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.ui.onboardingv2.base.DeviceAddBaseActivity;
import com.jaltatia.vigi.R;

/**
 * After a fish-eye camera was added, asks how it is mounted (0 ceiling, 1 wall, 2 desktop); the
 * style is saved with AppConfigUpdateFishEyeIPCInstallStyle and the add flow goes on.
 */
public class DeviceAddFishSetInstallActivity extends DeviceAddBaseActivity {

    private static final String EXTRA_CHANNEL_ID = "extra_channel_id";
    private static final String EXTRA_DEVICE_ID = "extra_device_id";

    private long deviceId;
    private int channelId;
    private int installStyle;
    private View[] selectedIcons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui1_activity_fish_set_install);
        // Missing extras leave -1 for both the device and the channel, and those values are passed
        // on to the save and the lookup unchanged.
        deviceId = getIntent().getLongExtra(EXTRA_DEVICE_ID, -1L);
        channelId = getIntent().getIntExtra(EXTRA_CHANNEL_ID, -1);
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftBackThemed(v -> onBackPressed());
        // The array index equals the style number (0 ceiling, 1 wall, 2 desktop), and selectStyle
        // relies on this order.
        selectedIcons = new View[]{findViewById(R.id.ceiling_style_selected_iv),
                findViewById(R.id.wall_style_selected_iv), findViewById(R.id.desktop_style_selected_iv)};
        findViewById(R.id.ceiling_style_layout).setOnClickListener(v -> selectStyle(0));
        findViewById(R.id.wall_style_layout).setOnClickListener(v -> selectStyle(1));
        findViewById(R.id.desktop_style_layout).setOnClickListener(v -> selectStyle(2));
        findViewById(R.id.ui1_fish_install_next_btn).setOnClickListener(v -> {
            IPCApplication.instance.getAppContext().AppConfigUpdateFishEyeIPCInstallStyle(installStyle, deviceId);
            navigateToNextPage(IPCApplication.instance.getAppContext().devGetDeviceBeanById(deviceId, channelId));
        });
        selectStyle(0);
    }

    private void selectStyle(int style) {
        installStyle = style;
        for (int i = 0; i < selectedIcons.length; i++) {
            // Example: selectStyle(2) hides the ceiling and wall icons and shows the desktop one.
            selectedIcons[i].setVisibility(i == style ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * fromAdd travels only as the extra_from_add extra; this class never reads it.
     */
    public static void start(Activity activity, int channelId, long deviceId, boolean fromAdd) {
        activity.startActivity(new Intent(activity, DeviceAddFishSetInstallActivity.class)
                .putExtra(EXTRA_CHANNEL_ID, channelId)
                .putExtra(EXTRA_DEVICE_ID, deviceId)
                .putExtra("extra_from_add", fromAdd));
    }
}
