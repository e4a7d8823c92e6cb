/*
 * Shows the device-type picker screen. start opens it from any activity, and onCreate sets the
 * layout and status bar color, then puts a DeviceTypeListFragment into the container view.
 */
package com.jaltatia.ipc.ui.mine.feedback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.vigi.R;

public class DeviceTypeListActivity extends BaseActivity {

    /**
     * The intent carries no extras, so the caller passes no input to this screen.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, DeviceTypeListActivity.class));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_type_list);
        DeviceUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.web_activity_status_bar));
        if (savedInstanceState != null) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // A new fragment is added only on first creation; after recreation the restored one is
        // kept in the container.
        DeviceTypeListFragment fragment = (DeviceTypeListFragment) Fragment.instantiate(this, DeviceTypeListFragment.class.getName());
        ft.add(R.id.container, fragment);
        // commitAllowingStateLoss lets the commit run even after the activity's state has been
        // saved; if the activity is later restored from that saved state, this add can be lost.
        ft.commitAllowingStateLoss();
    }
}
