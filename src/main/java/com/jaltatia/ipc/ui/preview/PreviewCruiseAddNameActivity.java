/*
 * Collects the name of a new patrol tour and passes it on to PreviewCruiseAddPresetActivity,
 * together with the device id, channel id, list type and tour id that start put into the intent.
 * onCreate reads those extras back and fills the name field with a default built from the tour id.
 * A text watcher keeps the next button enabled only while the trimmed name is not empty.
 */
package com.jaltatia.ipc.ui.preview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.vigi.R;

/**
 * First step of adding a patrol tour: its name. The next step picks its presets
 * (PreviewCruiseAddPresetActivity); the last one closes this screen when the tour is saved.
 */
public class PreviewCruiseAddNameActivity extends BaseActivity {

    private long deviceId;
    private int channelId;
    private int listType;
    private int tourId;
    private EditText nameEdit;

    public static void start(Activity activity, long deviceId, int channelId, int listType, int[] presetIds, int tourId) {
        Intent intent = new Intent(activity, PreviewCruiseAddNameActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("extra_channel_id", channelId);
        intent.putExtra("extra_list_type", listType);
        intent.putExtra("extra_preset_ids", presetIds);
        intent.putExtra("extra_tour_id", tourId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_cruise_add_name);
        deviceId = getIntent().getLongExtra("extra_device_id", -1L);
        channelId = getIntent().getIntExtra("extra_channel_id", -1);
        listType = getIntent().getIntExtra("extra_list_type", 1);
        // With no tour id extra the tour is taken as 1. That value also feeds the default name
        // below.
        tourId = getIntent().getIntExtra("extra_tour_id", 1);

        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setCenterTitle(getString(R.string.ptz_patrol_name_title));
        titleBar.setLeftBackThemed(v -> finish());
        nameEdit = findViewById(R.id.cruise_add_name_et);
        Button next = findViewById(R.id.cruise_add_name_next_btn);
        // The default text is the name resource formatted with the tour id, so tour 3 puts 3 into
        // it. It is set before the watcher is added, so the watcher does not run for it and the
        // button keeps the enabled state its layout gives it.
        nameEdit.setText(getString(R.string.ptz_patrol_default_name, tourId));
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A name made only of spaces counts as empty: "   " trims to length 0 and disables
                // next.
                next.setEnabled(s.toString().trim().length() > 0);
            }
        });
        // The name is read and trimmed at click time, so the next step never gets leading or
        // trailing spaces.
        next.setOnClickListener(v -> PreviewCruiseAddPresetActivity.start(this, deviceId, channelId, listType, tourId,
                nameEdit.getText().toString().trim()));
    }
}
