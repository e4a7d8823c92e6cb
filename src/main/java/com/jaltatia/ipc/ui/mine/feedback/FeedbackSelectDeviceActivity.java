/*
 * Shows FeedbackSelectDeviceFragment in the container view and passes the launching intent's
 * extras to it as arguments. It also sets the status bar color.
 */
package com.jaltatia.ipc.ui.mine.feedback;

import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.vigi.R;

public class FeedbackSelectDeviceActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_select_device);
        DeviceUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.web_activity_status_bar));
        if (savedInstanceState != null) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment fragment = (FeedbackSelectDeviceFragment) Fragment.instantiate(this, FeedbackSelectDeviceFragment.class.getName());
        Bundle extras = getIntent().getExtras();
        // With no extras the fragment gets no arguments at all, not an empty bundle.
        if (extras != null) {
            fragment.setArguments(extras);
        }
        ft.add(R.id.container, fragment);
        // A fresh fragment is added only on first creation; after recreation the system restores
        // the existing one.
        ft.commitAllowingStateLoss();
    }
}
