/*
 * Reuses the web-page activity for a device FAQ by rewriting the URL and title extras before the
 * base onCreate runs. It then adds a title-bar action that forwards every extra to the
 * device-selection step.
 */
package com.jaltatia.ipc.ui.mine.feedback;

import android.content.Intent;
import android.os.Bundle;

import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.ui.about.AboutWebActivity;
import com.jaltatia.vigi.R;

/**
 * Help (FAQ) page of the device type the user picked for feedback: extra_feedback_device_faq_url
 * under the device name; "Feedback" goes on to pick the devices it is about
 * (FeedbackSelectDeviceActivity, with the type and model of the pick).
 */
public class HelpAndFeedbackActivity extends AboutWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra(EXTRA_URL, getIntent().getStringExtra("extra_feedback_device_faq_url"));
        getIntent().putExtra(EXTRA_TITLE, getIntent().getStringExtra("extra_feedback_device_name"));
        super.onCreate(savedInstanceState);
        // Looked up only after super.onCreate, because this class sets no layout of its own.
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setRightText(getString(R.string.feedback_send_title), 0xFF1565C0, v -> {
            Intent intent = new Intent(this, FeedbackSelectDeviceActivity.class);
            // Copies every extra of this intent, including the URL and title written above.
            intent.putExtras(getIntent());
            startActivity(intent);
        });
    }
}
