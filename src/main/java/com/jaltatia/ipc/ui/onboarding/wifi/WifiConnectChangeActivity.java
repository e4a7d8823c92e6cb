/*
 * Add-device screen that shows a fixed layout under a themed title bar with a back button. launch
 * starts it with no extras. onClick handles the back icon's id by calling onBackPressed.
 */
package com.jaltatia.ipc.ui.onboarding.wifi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.ui.onboardingv2.base.DeviceAddBaseActivity;
import com.jaltatia.vigi.R;

public class WifiConnectChangeActivity extends DeviceAddBaseActivity {

    /**
     * Runs before setContentView and currently does nothing.
     */
    private void initState() {
    }

    private void initTitleBar() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        // Passes the activity as the back button's handler, and onClick matches that icon's id.
        titleBar.setLeftBackThemed(this);
        titleBar.setDividerVisibility(View.GONE);
        titleBar.setCenterTitle(getString(R.string.add_device));
    }

    private void initViews() {
        initTitleBar();
    }

    public static void launch(Activity activity) {
        Intent maskIntent = new Intent(activity, WifiConnectChangeActivity.class);
        activity.startActivity(maskIntent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_bar_left_back_iv:
                this.onBackPressed();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initState();
        setContentView(R.layout.activity_wifi_connect_chnage);
        initViews();
    }
}
