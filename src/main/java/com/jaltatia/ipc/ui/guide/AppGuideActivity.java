/*
 * Shows the welcome page with a single start button whose effect depends on how the page was
 * opened. Opened for a result, it reports done to the caller. Opened with startActivity, it has no
 * calling activity and opens the login screen instead.
 */
package com.jaltatia.ipc.ui.guide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.ui.login.LoginActivity;
import com.jaltatia.vigi.R;

/**
 * The welcome screen shown on the first start of a new app version. Opened for a result by the
 * boot screen (a saved account: result 1 lets the boot go on with it) or on its own for a new
 * user, who goes on to the login screen.
 */
public class AppGuideActivity extends BaseActivity {

    private static final int REQUEST_GUIDE = 103;
    private static final int RESULT_GUIDE_DONE = 1;
    private static final String EXTRA_ACCOUNT = "account_id";
    private static final String EXTRA_PASSWORD = "account_pwd";

    /**
     * Request code 103 lets the caller's onActivityResult tell this page's result apart.
     */
    public static void startForResult(Activity activity, String account, String password) {
        Intent intent = new Intent(activity, AppGuideActivity.class);
        intent.putExtra(EXTRA_ACCOUNT, account);
        intent.putExtra(EXTRA_PASSWORD, password);
        activity.startActivityForResult(intent, REQUEST_GUIDE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_guide);
        findViewById(R.id.app_guide_start_btn).setOnClickListener(v -> onStartClick());
    }

    private void onStartClick() {
        // getCallingActivity is set only for a start for result, which tells the two ways in
        // apart.
        if (getCallingActivity() != null) {
            setResult(RESULT_GUIDE_DONE);
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
        finish();
    }
}
