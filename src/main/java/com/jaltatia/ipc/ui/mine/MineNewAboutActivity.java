/*
 * Shows the app's name and version on the shared plain-text page under the about title; start
 * opens it with no extras and asks for no result.
 */
package com.jaltatia.ipc.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.vigi.R;

/**
 * About the app: its name and version.
 */
public class MineNewAboutActivity extends BaseActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MineNewAboutActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ui2_text_page);
        // The title is set first, then the body: the app name, a line break, and the version
        // string with the installed version name filled into its placeholder.
        initTitleBarWithResId(R.string.ui2_about_title);
        ((TextView) findViewById(R.id.ui2_text_page_content_tv)).setText(getString(R.string.app_name) + "\n"
                + getString(R.string.ui2_about_version, DeviceUtils.getAppVersionName(this)));
    }
}
