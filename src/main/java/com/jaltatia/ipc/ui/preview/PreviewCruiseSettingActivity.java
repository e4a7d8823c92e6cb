/*
 * Shows one tour's presets with the stay time of each, plus the total, and saves changed stay
 * times to the device. onResume calls refresh, which finds the tour with tourId in the app context
 * and resolves each preset id to a name. The stay-times row opens
 * PreviewCruiseAddPatrolSettingsActivity with the current ids, names and times. A result with code
 * 1 under request 2107 becomes a modify request. The registered event handler matches the reply by
 * its request id, then refreshes on success or shows the error.
 */
package com.jaltatia.ipc.ui.preview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.IPCPathTourInfo;
import com.jaltatia.ipc.bean.PresetBean;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.util.DateUtils;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One patrol tour of a camera: its presets in order with how long the camera stays at each. The
 * stay times are changed on PreviewCruiseAddPatrolSettingsActivity, which hands them back here to
 * be saved; the presets are chosen again through PreviewCruiseAddPresetActivity.
 */
public class PreviewCruiseSettingActivity extends BaseActivity {

    /**
     * Results under any other request code are ignored by onActivityResult.
     */
    private static final int REQUEST_STAY_TIMES = 2107;

    private IPCAppContext appContext;
    private long deviceId;
    private int channelId;
    private int listType;
    private int tourId;
    private IPCPathTourInfo tour;
    /**
     * Starts as an empty array, so the stay-times click never passes null names.
     */
    private String[] presetNames = new String[0];
    /**
     * Id of the pending modify request; events with any other id are ignored.
     */
    private int saveRequestId = -1;

    private final IPCAppEvent.AppEventHandler eventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            if (event.id != saveRequestId) {
                return;
            }
            dismissLoadingDialog();
            // A param0 of 0 is treated as success; otherwise param1 is turned into the error text.
            if (event.param0 == 0) {
                // Reads the tour again from the app context, so the list shows the saved times.
                refresh();
            } else {
                showWarningToast(appContext.getErrorMessage(event.param1));
            }
        }
    };

    public static void start(Activity activity, long deviceId, int channelId, int listType, int[] presetIds, int tourId) {
        Intent intent = new Intent(activity, PreviewCruiseSettingActivity.class);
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
        setContentView(R.layout.activity_preview_cruise_setting);
        appContext = IPCApplication.instance.getAppContext();
        appContext.registerEventListener(eventHandler);
        deviceId = getIntent().getLongExtra("extra_device_id", -1L);
        channelId = getIntent().getIntExtra("extra_channel_id", -1);
        listType = getIntent().getIntExtra("extra_list_type", 1);
        // Here a missing tour id defaults to 0.
        tourId = getIntent().getIntExtra("extra_tour_id", 0);
        ((TitleBar) findViewById(R.id.title_bar)).setLeftBackThemed(v -> finish());
        // tour is read at click time. It is set by refresh in onResume, and refresh closes the
        // screen when no tour is found.
        findViewById(R.id.cruise_setting_stay_times_tv).setOnClickListener(v -> PreviewCruiseAddPatrolSettingsActivity.start(this,
                deviceId, channelId, listType, tour.getPresetIDs(), presetNames, tour.getPresetStayTime(), tourId,
                tour.getTourName(), false));
        findViewById(R.id.cruise_setting_change_presets_tv).setOnClickListener(v ->
                PreviewCruiseAddPresetActivity.start(this, deviceId, channelId, listType, tourId, tour.getTourName()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen comes back, so changes made on the preset screen show up.
        refresh();
    }

    /** Reads the tour back from the camera; a tour that is gone closes the screen. */
    private void refresh() {
        // Cleared first, so a tour that no longer exists is seen as missing. If several tours
        // share the id, the last match wins.
        tour = null;
        for (IPCPathTourInfo info : appContext.devGetPathTourInfoList(deviceId, listType, channelId)) {
            if (info.getTourID() == tourId) {
                tour = info;
            }
        }
        if (tour == null) {
            finish();
            return;
        }
        List<PresetBean> presets = appContext.devOnGetAllPreset(deviceId, channelId, listType);
        List<String> names = new ArrayList<>();
        StringBuilder rows = new StringBuilder();
        long total = 0;
        for (int i = 0; i < tour.getPresetIDs().length; i++) {
            // An id with no matching preset shows the number itself: preset 7 becomes "7".
            String name = String.valueOf(tour.getPresetIDs()[i]);
            for (PresetBean preset : presets) {
                if (preset.getPresetID() == tour.getPresetIDs()[i]) {
                    name = preset.getName();
                }
            }
            names.add(name);
            // Indexes the stay times by the same i, so the stay-time array must be at least as
            // long as the id array.
            total += tour.getPresetStayTime()[i];
            // Rows are joined by newlines, with none before the first row.
            rows.append(rows.length() == 0 ? "" : "\n").append(getString(R.string.ptz_patrol_preset_stay, name,
                    DateUtils.formatDuration(this, tour.getPresetStayTime()[i])));
        }
        // The names are kept in tour order, matching the ids handed to the stay-times screen.
        presetNames = names.toArray(new String[0]);
        ((TitleBar) findViewById(R.id.title_bar)).setCenterTitle(tour.getTourName());
        ((TextView) findViewById(R.id.cruise_setting_presets_tv)).setText(rows);
        ((TextView) findViewById(R.id.cruise_setting_total_tv)).setText(getString(R.string.ptz_patrol_preset_stay,
                getString(R.string.ptz_patrol_total_time), DateUtils.formatDuration(this, total)));
        // With no presets there are no stay times to edit, so the row is disabled.
        findViewById(R.id.cruise_setting_stay_times_tv).setEnabled(presetNames.length > 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Skips results that are not ours, not code 1, or missing data, and skips them when no
        // tour is loaded.
        if (requestCode != REQUEST_STAY_TIMES || resultCode != 1 || data == null || tour == null) {
            return;
        }
        // The change is built on a new IPCPathTourInfo made from tour. The tour field itself is
        // replaced only when refresh runs after a successful reply.
        IPCPathTourInfo changed = new IPCPathTourInfo(tour);
        changed.setPresetStayTime(data.getIntArrayExtra(PreviewCruiseAddPatrolSettingsActivity.EXTRA_PRESET_STAY_TIME));
        saveRequestId = appContext.devReqModifyPtzTourInfo(deviceId, listType, channelId, changed.getPresetIDs().length, changed);
        // A negative id is an error code and is passed straight to getErrorMessage.
        if (saveRequestId < 0) {
            showWarningToast(appContext.getErrorMessage(saveRequestId));
        } else {
            showLoadingDialog(null);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops replies from reaching a destroyed screen.
        appContext.unregisterEventListener(eventHandler);
        super.onDestroy();
    }
}
