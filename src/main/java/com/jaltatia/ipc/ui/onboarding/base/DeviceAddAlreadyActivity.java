/*
 * Shows the add-success page. It reads the add method from its launch intent, and both the close
 * button and the back key report to that method's add tracker and return to the home screen.
 * launch is the entry point and stores the method under the same extra key that readIntentExtras
 * reads.
 */
package com.jaltatia.ipc.ui.onboarding.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.tracking.TrackerRegistry;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.ui.main.MainActivity;
import com.jaltatia.ipc.ui.onboardingv2.base.DeviceAddBaseActivity;
import com.jaltatia.vigi.R;

/**
 * 配置添加成功页面
 */
public class DeviceAddAlreadyActivity extends DeviceAddBaseActivity {

    private void readIntentExtras() {
        Intent intent = getIntent();
        // Defaults to -1 when the extra is absent, and that value is then passed to the tracker
        // lookup.
        addMethod = intent.getIntExtra("extra_list_type", -1);
    }

    private void initTitleBar() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setLeftImage(R.drawable.close, this);
        titleBar.setCenterTitle("");
        titleBar.setDividerVisibility(View.GONE);
    }


    private void initViews() {
        initTitleBar();
    }

    public static void launch(Activity activity, int addMethod) {
        Intent intent = new Intent(activity, DeviceAddAlreadyActivity.class);
        intent.putExtra("extra_list_type", addMethod);
        activity.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // super handles the back key as usual; the tracker report and home navigation still run
        // afterwards.
        super.onBackPressed();
        TrackerRegistry.getAddTracker(addMethod).report();
        MainActivity.startHome(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_bar_left_back_iv) {
            TrackerRegistry.getAddTracker(addMethod).report();
            MainActivity.startHome(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentExtras();
        setContentView(R.layout.activity_device_add_already);
        initViews();
    }

}
