package com.jaltatia.ipc.ui.wifidirect;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.feature.device.DeviceLocalFragment;
import com.jaltatia.vigi.R;

/**
 * Cameras reached over Wi-Fi direct: with the phone joined to a camera's own network, the camera
 * is found as a local device and can be watched from this list.
 */
public class WiFiDirectDeviceListActivity extends BaseActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, WiFiDirectDeviceListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ui2_tabs);
        findViewById(R.id.ui2_tabs).setVisibility(View.GONE);
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setCenterTitle("Wi-Fi Direct");
        titleBar.setLeftBackThemed(v -> finish());
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.ui2_tab_container, new DeviceLocalFragment())
                .commitAllowingStateLoss();
    }
}
