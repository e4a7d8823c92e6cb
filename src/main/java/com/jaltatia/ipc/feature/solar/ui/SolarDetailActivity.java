/*
 * Shows a solar device's battery and charging state as list rows above a day power chart, with a
 * last row that opens the device settings. onCreate reads the device from the launch intent, fills
 * the list at once from the cached status, then asks the device for a fresh one. The reply only
 * triggers showStatus again, which re-reads the cache and rebuilds every row. The settings row is
 * always added last, which is what the click listener relies on.
 */
package com.jaltatia.ipc.feature.solar.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.feature.solar.bean.SolarSystemStatus;
import com.jaltatia.ipc.feature.solar.viewmodel.SolarPowerCountModel;
import com.jaltatia.ipc.ui.deviceSetting.entrance.DeviceSettingActivity;
import com.jaltatia.vigi.R;

import java.util.ArrayList;

/**
 * Detail page of a solar device opened from the device list: the battery level and charging state
 * (devReqGetSolarSystemStatus / devOnGetSolarSystemStatus), an entry to its settings and the day's power charts
 * (SolarDeviceDayItemFragment).
 */
public class SolarDetailActivity extends BaseActivity {

    /**
     * These keys are shared by start, which writes them, and onCreate, which reads them back with
     * defaults of -1 for the ids and 0 for the list type.
     */
    private static final String EXTRA_DEVICE_ID = "extra_device_id";
    private static final String EXTRA_CHANNEL_ID = "extra_channel_id";
    private static final String EXTRA_LIST_TYPE = "extra_list_type";
    private static final String EXTRA_ALIAS = "extra_device_alias";

    private long deviceId;
    private int channelId;
    private int listType;
    private int statusRequestId;
    private ArrayAdapter<String> adapter;

    private final IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            // Any reply to the status request, whether it succeeded or not, rebuilds the rows from
            // whatever the cache then holds.
            if (event.id == statusRequestId) {
                showStatus();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s3_activity_solar_detail);
        deviceId = getIntent().getLongExtra(EXTRA_DEVICE_ID, -1L);
        channelId = getIntent().getIntExtra(EXTRA_CHANNEL_ID, -1);
        listType = getIntent().getIntExtra(EXTRA_LIST_TYPE, 0);
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setCenterTitle(getIntent().getStringExtra(EXTRA_ALIAS));
        titleBar.setLeftBackThemed(v -> onBackPressed());
        ListView listView = findViewById(R.id.ui1_nvr_overview_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The settings row is always last. With a status of 80 percent and charging there are
            // three rows, and position 2 opens settings; with no status there is one row, and
            // position 0 does.
            if (position == adapter.getCount() - 1) {
                DeviceSettingActivity.start(this, deviceId, listType, channelId);
            }
        });
        // The listener is registered before the request is sent, so the reply has a handler. The
        // adapter already exists when showStatus fills it.
        appContext.registerEventListener(appEventHandler);
        showStatus();
        statusRequestId = appContext.devReqGetSolarSystemStatus(deviceId, channelId);
        // On recreation the fragment manager restores the chart fragment itself, so adding another
        // here would put a second one in the container.
        if (savedInstanceState == null) {
            Bundle arguments = new Bundle();
            arguments.putLong(SolarPowerCountModel.EXTRA_DEVICE_ID, deviceId);
            arguments.putInt(SolarPowerCountModel.EXTRA_CHANNEL_ID, channelId);
            SolarDeviceDayItemFragment day = new SolarDeviceDayItemFragment();
            day.setArguments(arguments);
            getSupportFragmentManager().beginTransaction().replace(R.id.s3_solar_day_container, day).commit();
        }
    }

    private void showStatus() {
        SolarSystemStatus status = appContext.devOnGetSolarSystemStatus(deviceId, channelId);
        adapter.clear();
        // A missing or empty status drops both status rows, leaving only the settings row.
        if (status != null && status.isNotEmpty()) {
            adapter.add(getString(R.string.ui1_solar_battery_level, status.getEleNum()));
            adapter.add(getString(status.isCharging() ? R.string.ui1_solar_charging : R.string.ui1_solar_not_charging));
        }
        adapter.add(getString(R.string.ui1_solar_settings));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        appContext.unregisterEventListener(appEventHandler);
    }

    public static void start(Activity activity, long deviceId, int channelId, int listType, String alias) {
        activity.startActivity(new Intent(activity, SolarDetailActivity.class)
                .putExtra(EXTRA_DEVICE_ID, deviceId)
                .putExtra(EXTRA_CHANNEL_ID, channelId)
                .putExtra(EXTRA_LIST_TYPE, listType)
                .putExtra(EXTRA_ALIAS, alias));
    }
}
