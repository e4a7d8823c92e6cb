/*
 * Shows ShareSelectFriendFragment on its own in the shared tab layout, with the tab strip hidden
 * and back closing the screen.
 */
package com.jaltatia.ipc.ui.share;

import android.os.Bundle;
import android.view.View;

import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.vigi.R;

/**
 * The friends a device can be shared with (ShareSelectFriendFragment).
 */
public class ShareToFriendsActivity extends BaseActivity {

    /** Page name of this screen for the analytics records. */
    public String getEntryTypeLabel() {
        return getString(R.string.ui2_share_tab_friends);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ui2_tabs);
        findViewById(R.id.ui2_tabs).setVisibility(View.GONE);
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setCenterTitle(getEntryTypeLabel());
        titleBar.setLeftBackThemed(v -> finish());
        // The fragment goes into the same container that ShareMainActivity uses for its tabs;
        // replace means a recreated activity ends up with a single fragment there.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.ui2_tab_container, new ShareSelectFriendFragment())
                .commitAllowingStateLoss();
    }
}
