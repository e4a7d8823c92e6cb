/*
 * Lists the account's devices whose cloud storage or other paid service can be moved, and moves
 * the chosen device's plan to the device the page was opened for. The transfer type selects the
 * cloud-storage or the paid-share request, both for fetching the list and for the transfer itself.
 * Replies arrive through eventHandler, which matches them against listRequestId and
 * transferRequestId and zeroes each id once its reply is handled. Whichever type was requested,
 * the rows are always read from cloudStorageGetTransferDevices. A successful transfer closes the
 * page with RESULT_OK.
 */
package com.jaltatia.ipc.ui.servetransfer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.ServeTransBean;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Moves a cloud service (transfer type 0 cloud storage, 1 the other services) from another device
 * of the account to the device it was opened for: lists the devices whose plans can be moved, a tap
 * moves one here.
 */
public class ServeTransferActivity extends BaseActivity {
    private static final String EXTRA_TRANSFER_TYPE = "extra_transfer_type";

    /**
     * The adapter rows are built from this list in the same order, so a clicked row's position
     * indexes it directly.
     */
    private final List<ServeTransBean> devices = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private int listRequestId;
    private int transferRequestId;
    private int transferType;
    private String cloudDeviceId;
    private int channelId;

    /**
     * Registered in onCreate before any request is sent and removed in onDestroy, so no reply to
     * this page's requests is missed while it exists.
     */
    private final IPCAppEvent.AppEventHandler eventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            if (event.id == listRequestId) {
                listRequestId = 0;
                dismissLoadingDialog();
                // When loading the list fails, the rows stay as they were (empty on first load)
                // and only a toast appears.
                if (event.param0 == 0) {
                    showDevices();
                } else {
                    showToast(appContext.getErrorMessage(event.param1));
                }
            } else if (event.id == transferRequestId) {
                transferRequestId = 0;
                dismissLoadingDialog();
                // On transfer failure the page stays open, and because the id was zeroed above,
                // another row can be tapped.
                if (event.param0 == 0) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    showToast(appContext.getErrorMessage(event.param1));
                }
            }
        }
    };

    public static void launch(Activity activity, int transferType, long deviceId, int channelId) {
        Intent intent = new Intent(activity, ServeTransferActivity.class);
        intent.putExtra(EXTRA_TRANSFER_TYPE, transferType);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("extra_channel_id", channelId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ui2_tabs);
        // The tabbed layout is reused: its tab strip is hidden, and a plain ListView is added to
        // its container.
        findViewById(R.id.ui2_tabs).setVisibility(View.GONE);
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setCenterTitle(getString(R.string.serve_transfer_name));
        titleBar.setLeftBackThemed(v -> finish());
        ListView listView = new ListView(this);
        // Only text1 of the two-line row is filled, so each row shows one string: the alias and
        // the service end time joined by two spaces.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_2, android.R.id.text1, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> transferTo(devices.get(position)));
        ((ViewGroup) findViewById(R.id.ui2_tab_container)).addView(listView);
        appContext.registerEventListener(eventHandler);
        transferType = getIntent().getIntExtra(EXTRA_TRANSFER_TYPE, 0);
        // The device is looked up in list type 0 by the id extra, and its cloud device id is the
        // transfer target.
        cloudDeviceId = appContext.devGetDeviceBeanById(getIntent().getLongExtra("extra_device_id", 0), 0).getCloudDeviceID();
        // A missing or negative channel becomes 0. For example, the default -1 gives 0, while 3
        // stays 3.
        channelId = Math.max(getIntent().getIntExtra("extra_channel_id", -1), 0);
        listRequestId = transferType == 0 ? appContext.cloudStorageReqGetTransferedDevicesByPage(false)
                : appContext.paidShareReqGetTransferedDevicesByPage(false);
        // A non-positive id means no request went out, so the list already held is shown at once
        // instead of waiting for a reply.
        if (listRequestId > 0) {
            showLoading(null);
        } else {
            showDevices();
        }
    }

    @Override
    protected void onDestroy() {
        appContext.unregisterEventListener(eventHandler);
        super.onDestroy();
    }

    private void showDevices() {
        devices.clear();
        List<ServeTransBean> list = appContext.cloudStorageGetTransferDevices();
        if (list != null) {
            devices.addAll(list);
        }
        adapter.clear();
        for (ServeTransBean device : devices) {
            adapter.add(device.getAlias() + "  " + device.getServiceEndTimestampStr());
        }
    }

    private void transferTo(ServeTransBean device) {
        // Taps while a transfer is pending do nothing, so at most one transfer is in flight.
        if (transferRequestId > 0) {
            return;
        }
        transferRequestId = transferType == 0
                ? appContext.cloudStorageReqTransferServices(device.getDeviceID(), device.getChannelID(), cloudDeviceId, channelId)
                : appContext.paidShareReqTransferServices(device.getDeviceID(), device.getChannelID(), cloudDeviceId, channelId);
        if (transferRequestId > 0) {
            showLoading(null);
        } else {
            showToast(appContext.getErrorMessage(transferRequestId));
            transferRequestId = 0;
        }
    }
}
