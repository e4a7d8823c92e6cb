/*
 * Lists every time zone the Java runtime knows, marks the device's current one and sends the
 * picked zone to the device. onCreate builds one entry per ID with its localized display name and
 * current offset. It passes the entries to TimezoneListAdapter with onZonePicked as the listener
 * and registers the event handler. onZonePicked sends devReqSetTimezoneInfo and keeps the request
 * ID. The handler matches that ID, clears it, and either finishes on success or shows the error.
 */
package com.jaltatia.ipc.ui.timezone;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.feature.devicesetting.adapter.TimezoneListAdapter;
import com.jaltatia.ipc.util.TimezoneUtil;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Picks the time zone of a device (extra setting_device_entity), starting from its current zone
 * (setting_timezone_id); a tap sends the zone to the device and closes on success.
 */
public class TimezoneActivity extends BaseActivity {
    private DeviceBean device;
    private TimezoneListAdapter adapter;
    /**
     * ID of the request in flight, or 0 when there is none; a positive value also blocks further
     * picks until the reply arrives.
     */
    private int requestId;

    private final IPCAppEvent.AppEventHandler eventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            if (event.id != requestId) {
                return;
            }
            // Cleared first, so that after a failed request the user can pick again.
            requestId = 0;
            dismissLoadingDialog();
            if (event.param0 == 0) {
                finish();
            } else {
                showToast(appContext.getErrorMessage(event.param1));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ui2_tabs);
        findViewById(R.id.ui2_tabs).setVisibility(View.GONE);
        device = (DeviceBean) getIntent().getParcelableExtra("setting_device_entity");
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftBackThemed(v -> finish());
        titleBar.setCenterTitle(getString(R.string.settings2_about_timezone));
        String currentId = getIntent().getStringExtra("setting_timezone_id");
        List<TimezoneUtil.TimezoneEntry> zones = new ArrayList<>();
        TimezoneUtil.TimezoneEntry selected = null;
        // One instant is used for all zones, so every offset is measured at the same moment,
        // including any daylight saving in force then.
        long now = System.currentTimeMillis();
        for (String id : TimeZone.getAvailableIDs()) {
            TimeZone zone = TimeZone.getTimeZone(id);
            TimezoneUtil.TimezoneEntry entry = new TimezoneUtil.TimezoneEntry(id, zone.getDisplayName(Locale.getDefault()),
                    TimezoneUtil.formatOffset(zone.getOffset(now)));
            zones.add(entry);
            // When no ID matches, or the extra is absent, selected stays null.
            if (id.equals(currentId)) {
                selected = entry;
            }
        }
        RecyclerView listView = new RecyclerView(this);
        listView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TimezoneListAdapter();
        adapter.replaceItemsSelectAndListen(zones, selected, this::onZonePicked);
        listView.setAdapter(adapter);
        ((ViewGroup) findViewById(R.id.ui2_tab_container)).addView(listView);
        appContext.registerEventListener(eventHandler);
    }

    @Override
    protected void onDestroy() {
        appContext.unregisterEventListener(eventHandler);
        super.onDestroy();
    }

    private void onZonePicked() {
        TimezoneUtil.TimezoneEntry entry = adapter.getSelectedItem();
        // A pick is ignored when nothing is selected, the device is missing, or a request is
        // already pending.
        if (entry == null || device == null || requestId > 0) {
            return;
        }
        requestId = appContext.devReqSetTimezoneInfo(device.getDeviceID(), device.getChannelID(),
                getIntent().getIntExtra("extra_list_type", device.getListType()), entry.getTimezoneCode(), entry.getTimezoneName());
        if (requestId > 0) {
            showLoading(null);
        } else {
            // A non-positive return is an error code, and requestId goes back to 0 so the next
            // pick is accepted.
            showToast(appContext.getErrorMessage(requestId));
            requestId = 0;
        }
    }
}
