package com.jaltatia.ipc.ui.mine.feedback;

import android.os.Bundle;

import com.jaltatia.ipc.ui.about.AboutWebActivity;

/**
 * Help (FAQ) page of the device type the user picked for feedback: extra_feedback_device_faq_url
 * under the device name.
 */
public class HelpAndFeedbackActivity extends AboutWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra(EXTRA_URL, getIntent().getStringExtra("extra_feedback_device_faq_url"));
        getIntent().putExtra(EXTRA_TITLE, getIntent().getStringExtra("extra_feedback_device_name"));
        super.onCreate(savedInstanceState);
    }
}
