/*
 * Hosts the two sharing tabs and swaps a new fragment into the container each time a tab is shown.
 * onCreate adds both tabs and shows tab 0, and selecting a tab calls showTab. Other screens return
 * here through startWithRefresh, which reuses the running instance so that onNewIntent reloads the
 * devices tab. Child screens started for a result trigger refreshLists through onActivityResult.
 */
package com.jaltatia.ipc.ui.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.vigi.R;

/**
 * Sharing home: the devices the user shares (tab 0) and the friends they share with (tab 1).
 * refreshLists reloads the tab shown after a share or a friend changed.
 */
public class ShareMainActivity extends BaseActivity {
    private static final String EXTRA_REFRESH = "extra_refresh";

    private TabLayout tabLayout;

    public static void startWithRefresh(Activity activity) {
        Intent intent = new Intent(activity, ShareMainActivity.class);
        intent.putExtra(EXTRA_REFRESH, true);
        // CLEAR_TOP together with SINGLE_TOP closes the screens above an existing instance and
        // delivers the intent to onNewIntent instead of creating a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ui2_tabs);
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setCenterTitle(getString(R.string.ui2_share_title));
        titleBar.setLeftBackThemed(v -> finish());
        tabLayout = findViewById(R.id.ui2_tabs);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.ui2_share_tab_mine));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.ui2_share_tab_friends));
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
        showTab(0);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getBooleanExtra(EXTRA_REFRESH, false)) {
            refreshLists(false);
        }
    }

    /** A friend or a share changed on the screen it opened: its list reloads. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A friend detail result moves to the friends tab (1); a device detail result moves to the
        // devices tab (0).
        if (resultCode == RESULT_OK && requestCode == ShareFriendDetailActivity.REQUEST_CODE_FRIEND_DETAIL) {
            refreshLists(true);
        } else if (resultCode == RESULT_OK && requestCode == ShareDeviceDetailActivity.REQUEST_CODE_SHARE_DEVICE_DETAIL) {
            refreshLists(false);
        }
    }

    /** Shows the friends tab again when friends changed, else the shared devices tab. */
    public void refreshLists(boolean friendsChanged) {
        int tab = friendsChanged ? 1 : 0;
        TabLayout.Tab selected = tabLayout.getTabAt(tab);
        // Selecting a tab that is not selected fires onTabSelected, which calls showTab itself. On
        // a tab that is already selected, reselection does nothing, so showTab is called directly
        // to rebuild the fragment. Example: on tab 0 with friendsChanged true, tab 1 is selected
        // and loaded once.
        if (selected != null && !selected.isSelected()) {
            selected.select();
        } else {
            showTab(tab);
        }
    }

    private void showTab(int position) {
        // Any position other than 1 gives the devices fragment, and a new instance each time
        // rebuilds the tab from scratch.
        Fragment fragment = position == 1 ? new ShareSelectFriendFragment() : new ShareMySharedDevicesFragment();
        // commitAllowingStateLoss lets this run from onNewIntent or onActivityResult even after
        // the state has been saved.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.ui2_tab_container, fragment)
                .commitAllowingStateLoss();
    }
}
