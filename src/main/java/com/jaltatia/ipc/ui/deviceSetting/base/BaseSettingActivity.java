/*
 * Gives settings activities three id fields that stay at -1 until a subclass reads its extras, an
 * orientation check, a toolbar lookup done before the base class sets up the toolbar, and a click
 * listener whose default is the back action.
 */
package com.jaltatia.ipc.ui.deviceSetting.base;

import android.content.res.Configuration;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.material.appbar.MaterialToolbar;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.vigi.R;

/**
 * Base of the device settings activities. Holds the device the page works on, as read from the
 * intent extras by the subclasses: deviceId ("extra_device_id"), reservedParam, the list type
 * ("extra_list_type"), and reservedRequestId, the channel id ("extra_channel_id", -1 = the whole
 * device).
 */
public abstract class BaseSettingActivity extends BaseActivity implements View.OnClickListener {

    protected long deviceId = -1L;
    protected int reservedParam = -1;
    protected int reservedRequestId = -1;

    protected MaterialToolbar toolBar;
    protected TextView toolbarTitle;
    protected TitleBar titleBar;

    /** Pages with a landscape layout (region editors) switch layout and go full screen with it. */
    protected boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** Keeps the layout's toolbar and its title view for the pages that change them later. */
    @Override
    protected void initToolbar(@Nullable String title) {
        // Looked up before super.initToolbar so both fields are already set when the base setup
        // runs. Either stays null when the layout lacks that id.
        toolBar = findViewById(R.id.tool_bar);
        toolbarTitle = findViewById(R.id.toolbar_title);
        super.initToolbar(title);
    }

    /**
     * Views wired to this listener that a subclass does not handle close the page like the back
     * key.
     */
    @Override
    public void onClick(View v) {
        // Subclasses override this for their own views. Calling super for any other view keeps
        // this back behaviour.
        onBackPressed();
    }
}
