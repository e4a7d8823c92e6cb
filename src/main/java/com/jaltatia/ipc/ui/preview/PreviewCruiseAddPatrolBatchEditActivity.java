/*
 * Lets the user tick several presets of a tour and pick one stay time for all of them, then hands
 * both back to the caller. start opens the screen for a result under request code 2108 and passes
 * the preset ids and names under the keys of PreviewCruiseAddPatrolSettingsActivity. onCreate
 * builds one checkbox per name, in the order given. Tapping the time text opens
 * PreviewCruisePickTimeDialog with the current time in seconds. The done button is enabled only
 * while some box is ticked; tapping it returns the time in milliseconds and a boolean array that
 * lines up with the names.
 */
package com.jaltatia.ipc.ui.preview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.DevicePtzConfig;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.util.DateUtils;
import com.jaltatia.vigi.R;

/**
 * Sets one stay time for several presets of a tour at once. The result (code 1) carries the stay
 * time in milliseconds and which of the presets, in the tour's order, take it.
 */
public class PreviewCruiseAddPatrolBatchEditActivity extends BaseActivity {

    /**
     * The caller must read the result with these same key strings.
     */
    private static final String EXTRA_STAY_TIME = "extra_ptz_cruise_batch_preset_stay_time";
    private static final String EXTRA_SELECTED = "extra_ptz_cruise_batch_selected_preset";
    /**
     * Five minutes: 5 × 60 × 1000 = 300000 ms. This is shown until the user picks another time.
     */
    private static final long DEFAULT_STAY_TIME = 5 * 60 * 1000L;

    /**
     * Held in milliseconds, while the dialog works in seconds.
     */
    private long stayTime = DEFAULT_STAY_TIME;
    private CheckBox[] presetChecks;
    private TextView stayTimeText;
    private Button doneButton;

    public static void start(Activity activity, long deviceId, int channelId, int listType, int[] presetIds, String[] presetNames) {
        Intent intent = new Intent(activity, PreviewCruiseAddPatrolBatchEditActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("extra_channel_id", channelId);
        intent.putExtra("extra_list_type", listType);
        intent.putExtra(PreviewCruiseAddPatrolSettingsActivity.EXTRA_PRESET_IDS, presetIds);
        intent.putExtra(PreviewCruiseAddPatrolSettingsActivity.EXTRA_PRESET_NAMES, presetNames);
        activity.startActivityForResult(intent, 2108);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_cruise_add_patrol_batch_edit);
        long deviceId = getIntent().getLongExtra("extra_device_id", -1L);
        int channelId = getIntent().getIntExtra("extra_channel_id", -1);
        int listType = getIntent().getIntExtra("extra_list_type", 1);
        String[] names = getIntent().getStringArrayExtra(PreviewCruiseAddPatrolSettingsActivity.EXTRA_PRESET_NAMES);
        DevicePtzConfig ptzConfig = IPCApplication.instance.getAppContext().devGetPathTourConfig(deviceId, listType, channelId);

        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setCenterTitle(getString(R.string.ptz_patrol_batch_title));
        titleBar.setLeftBackThemed(v -> finish());
        LinearLayout list = findViewById(R.id.cruise_batch_preset_list);
        // A missing names extra gives zero boxes. updateDone then leaves done disabled, and the
        // result array would be empty.
        presetChecks = new CheckBox[names == null ? 0 : names.length];
        for (int i = 0; i < presetChecks.length; i++) {
            presetChecks[i] = new CheckBox(this);
            presetChecks[i].setText(names[i]);
            // Every tick or untick checks the done button again.
            presetChecks[i].setOnCheckedChangeListener((button, checked) -> updateDone());
            list.addView(presetChecks[i]);
        }
        stayTimeText = findViewById(R.id.cruise_batch_stay_time_tv);
        stayTimeText.setOnClickListener(v -> {
            // The dialog is seeded in seconds, so the default 300000 ms becomes 300. The device's
            // PTZ config is passed along with it.
            PreviewCruisePickTimeDialog dialog = PreviewCruisePickTimeDialog.newInstance(true, (int) (stayTime / 1000), ptzConfig);
            dialog.setOnTimeSelectedListener((picker, isCruise, seconds) -> {
                // Picked seconds go back to milliseconds: 90 s is stored as 90000. Multiplying by
                // a long literal keeps the product in long range.
                stayTime = seconds * 1000L;
                showStayTime();
                picker.dismiss();
            });
            dialog.show(getSupportFragmentManager(), "pick_time");
        });
        showStayTime();
        doneButton = findViewById(R.id.cruise_batch_done_btn);
        doneButton.setOnClickListener(v -> {
            // selected[i] belongs to names[i], so the caller can map each flag back to the tour's
            // preset order.
            boolean[] selected = new boolean[presetChecks.length];
            for (int i = 0; i < selected.length; i++) {
                selected[i] = presetChecks[i].isChecked();
            }
            // The result code is 1 rather than RESULT_OK, so the caller has to test for 1.
            setResult(1, new Intent().putExtra(EXTRA_STAY_TIME, stayTime).putExtra(EXTRA_SELECTED, selected));
            finish();
        });
        // Sets the first state, because the checkbox listeners only run on a change. doneButton
        // must be assigned before this call.
        updateDone();
    }

    private void showStayTime() {
        stayTimeText.setText(getString(R.string.ptz_patrol_preset_stay, getString(R.string.preview_ptz_cruise_cruise_time),
                DateUtils.formatDuration(this, stayTime)));
    }

    /**
     * ORs the state of all boxes together. The result is false when no box is ticked or when there
     * are no boxes.
     */
    private void updateDone() {
        boolean any = false;
        for (CheckBox check : presetChecks) {
            any |= check.isChecked();
        }
        doneButton.setEnabled(any);
    }
}
