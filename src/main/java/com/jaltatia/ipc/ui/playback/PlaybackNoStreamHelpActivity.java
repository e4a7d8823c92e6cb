/*
 * A static help page that explains, from string resources only, why a chosen day may have no
 * recordings; start opens it with a plain intent and onCreate fills a shared text-page layout and
 * its title.
 */
package com.jaltatia.ipc.ui.playback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.vigi.R;

/**
 * Help shown from an empty playback window: why a day may have no recordings.
 */
public class PlaybackNoStreamHelpActivity extends BaseActivity {

    /**
     * The intent carries no extras, so every instance shows the same text.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, PlaybackNoStreamHelpActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ui2_text_page);
        initTitleBarWithResId(R.string.ui2_playback_no_stream_title);
        ((TextView) findViewById(R.id.ui2_text_page_content_tv)).setText(R.string.ui2_playback_no_stream_help);
    }
}
