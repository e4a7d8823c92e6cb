/*
 * Hosts the screen for entering a device ID by hand. start() puts the list type into the
 * "extra_list_type" extra. onCreate reads that extra into addMethod before it inflates the layout
 * and sets up the title bar. Leaving by the title bar back icon or the system back button reports
 * a cancel, with result code 1, to the add tracker chosen by addMethod.
 */
package com.jaltatia.ipc.ui.onboarding.querystatus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.tracking.TrackerRegistry;

import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.ui.onboardingv2.base.DeviceAddBaseActivity;
import com.jaltatia.vigi.R;

public class DeviceAddByIDInputActivity extends DeviceAddBaseActivity {
    private void readIntentExtras() {
        Intent intent = getIntent();
        // If the extra is missing, the list type falls back to 1.
        addMethod = intent.getIntExtra("extra_list_type", 1);
    }

    private void initTitleBar() {
        //topbar set up
        TitleBar topBar = (TitleBar)findViewById(R.id.title_bar);
        topBar.setLeftImage(R.drawable.selector_titlebar_back_light, this);
        topBar.setDividerVisibility(View.GONE);
        topBar.setCenterTitle(getString(R.string.add_device));
    }

    private void initViews() {
        initTitleBar();
    }

    public static void start(Activity activity, int listType) {
        Intent intent = new Intent(activity, DeviceAddByIDInputActivity.class);
        intent.putExtra("extra_list_type", listType);
        activity.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // The tracker report runs after the default back handling has started finishing the
        // activity, so a cancel is reported on every back press.
        super.onBackPressed();
        // Track cancel
        TrackerRegistry.resultCode = 1;
        TrackerRegistry.resultMessage = "";
        TrackerRegistry.getAddTracker(addMethod).report();
    }

    @Override
    public void onClick(View v) {
        // Only the title bar back icon is handled, and it goes through the same path as the system
        // back button so the cancel is still tracked.
        if (v.getId() == R.id.title_bar_left_back_iv) {
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        readIntentExtras();
        setContentView(R.layout.activity_device_add_by_idinput);
        initViews();
    }
}
