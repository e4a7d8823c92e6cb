/*
 * Reuses the web-page activity by writing its URL and title extras into the launching intent
 * before the base onCreate runs.
 */
package com.jaltatia.ipc.ui.mine.feedback;

import android.os.Bundle;

import com.jaltatia.ipc.ui.about.AboutWebActivity;
import com.jaltatia.vigi.R;

/**
 * The feedback form (a web page) for the devices picked on FeedbackSelectDeviceFragment: their
 * encoded details (extra_feedback_faq_params) go to the page as its "params".
 */
public class FeedbackWebActivity extends AboutWebActivity {
    public static final String FEEDBACK_URL = "https://www.vendor.example/app/feedback/?params=";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The params text is appended unchanged; if the extra is absent, string concatenation
        // appends the text "null".
        getIntent().putExtra(EXTRA_URL, FEEDBACK_URL + getIntent().getStringExtra("extra_feedback_faq_params"));
        getIntent().putExtra(EXTRA_TITLE, getString(R.string.mine_menu_feedback));
        super.onCreate(savedInstanceState);
    }
}
