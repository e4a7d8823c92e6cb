/*
 * Hosts the two device-sharing tabs in one container: a tab bar sits above a fragment slot, and
 * each tab selection replaces the fragment with a fresh instance. The start helpers put the wanted
 * tab in the intent. onCreate reads it, turns anything but 1 into 0, and shows that tab.
 * onActivityResult passes a successful share-detail result on to the mine list, so it reloads
 * while it is showing.
 */
package com.jaltatia.ipc.ui.deviceshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.ui.share.ShareDeviceDetailActivity;
import com.jaltatia.ipc.ui.share.ShareMySharedDevicesFragment;
import com.jaltatia.vigi.R;

/**
 * Device sharing of the account: the devices shared by the user (tab 0) and the devices others
 * share with the user (tab 1, opened from the sharing messages).
 */
public class DeviceShareMainActivity extends BaseActivity {
    private static final String EXTRA_TAB = "extra_tab";

    private static Intent buildIntent(Context context, int tab) {
        Intent intent = new Intent(context, DeviceShareMainActivity.class);
        intent.putExtra(EXTRA_TAB, tab);
        return intent;
    }

    /**
     * Uses requireContext, so the fragment must be attached when this is called.
     */
    public static void startFromFragment(Fragment fragment, int tab) {
        fragment.startActivity(buildIntent(fragment.requireContext(), tab));
    }

    /**
     * A null activity is ignored and nothing starts.
     */
    public static void startFromActivity(Activity activity, int tab) {
        if (activity != null) {
            activity.startActivity(buildIntent(activity, tab));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ui2_tabs);
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setCenterTitle(getString(R.string.ui2_share_title));
        titleBar.setLeftBackThemed(v -> finish());
        TabLayout tabLayout = findViewById(R.id.ui2_tabs);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.ui2_share_tab_mine));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.ui2_share_tab_others));
        // Only selection builds a fragment; reselecting the current tab keeps the one already
        // shown.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Any value other than 1, including a missing extra, gives tab 0. Example: an extra of 5
        // shows the mine tab.
        int tab = getIntent().getIntExtra(EXTRA_TAB, 0) == 1 ? 1 : 0;
        TabLayout.Tab selected = tabLayout.getTabAt(tab);
        // The first added tab is already selected, so select() on it would not reach
        // onTabSelected. Tab 0 is therefore shown by calling showTab directly, and only tab 1 goes
        // through select().
        if (selected != null && tab != 0) {
            selected.select();
        } else {
            showTab(0);
        }
    }

    /** A share added, changed or removed on a device's share page shows in the list at once. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The fragment now in the container; only the mine tab has a list to reload.
        Fragment tab = getSupportFragmentManager().findFragmentById(R.id.ui2_tab_container);
        if (requestCode == ShareDeviceDetailActivity.REQUEST_CODE_SHARE_DEVICE_DETAIL && resultCode == RESULT_OK
                && tab instanceof ShareMySharedDevicesFragment) {
            ((ShareMySharedDevicesFragment) tab).loadShareList(false);
        }
    }

    /**
     * Every call builds a new fragment, so switching tabs reloads its list.
     * commitAllowingStateLoss lets the switch go through even after the activity's state was
     * saved.
     */
    private void showTab(int position) {
        Fragment fragment = position == 1 ? new DeviceShareFromOthersFragment() : new ShareMySharedDevicesFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.ui2_tab_container, fragment)
                .commitAllowingStateLoss();
    }
}
