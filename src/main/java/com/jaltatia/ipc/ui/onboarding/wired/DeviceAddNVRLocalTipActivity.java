/*
 * Shows a static tip screen whose only control is a back icon in a title bar with no title or
 * divider, and that icon's click goes through onClick to onBackPressed. onCreate must set the
 * content view before initViews, because the title bar is looked up in that layout.
 */
package com.jaltatia.ipc.ui.onboarding.wired;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.ui.onboardingv2.base.DeviceAddBaseActivity;
import com.jaltatia.vigi.R;

public class DeviceAddNVRLocalTipActivity extends DeviceAddBaseActivity {

    private void prepareData() {

    }

    private void initTitleBar() {
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftImage(R.drawable.selector_titlebar_back_light, this);
        titleBar.setCenterTitle("");
        titleBar.setDividerVisibility(View.GONE);
    }

    private void initViews() {
        initTitleBar();
    }

    /**
     * Starts the screen as a plain activity with no extras, so the caller passes nothing in.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, DeviceAddNVRLocalTipActivity.class);
        activity.startActivity(intent);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_bar_left_back_iv) {
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prepareData();
        setContentView(R.layout.activity_device_add_nvrlocal_tip);
        initViews();
    }
}
