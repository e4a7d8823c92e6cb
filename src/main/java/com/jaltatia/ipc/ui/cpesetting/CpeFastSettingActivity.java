/*
 * Runs the bridge setup as three requests in sequence, each answered by an app event matched on
 * its saved id. A Wi-Fi scan started in onCreate fills the list, a tap on a row sends a connect
 * request, and a connect event reporting 100 starts the add request. One loading dialog spans the
 * connect and add steps; it is dismissed on a failure or when the add reply arrives. The listener
 * is registered before the scan is requested and removed in onDestroy.
 */
package com.jaltatia.ipc.ui.cpesetting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.bean.CPEWifiScanResult;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.CommonWithPicEditTextDialog;
import com.jaltatia.ipc.common.DoubleEditTextDialog;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.vigi.R;

import java.util.ArrayList;

/**
 * Fast setting of the bridge at the given IP: scans the access points it sees, connects it to the
 * one picked (a hidden one is entered by hand as "others"), then adds it and opens its status.
 */
public class CpeFastSettingActivity extends BaseActivity implements CpeWifiListAdapter.ConnectListener {
    public static final String TAG = CpeFastSettingActivity.class.getSimpleName();

    private String cpeIp;
    private final ArrayList<CPEWifiScanResult> wifiList = new ArrayList<>();
    private CpeWifiListAdapter adapter;
    /**
     * Request ids returned by the app context; the event handler compares each event's id with all
     * three.
     */
    private int scanRequestId;
    private int connectRequestId;
    private int addRequestId;

    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            // The three checks are separate ifs, so an event is handled by every step whose saved
            // id matches it.
            if (event.id == scanRequestId) {
                dismissLoadingDialog();
                handleScanResult(event);
            }
            if (event.id == connectRequestId) {
                handleConnectResult(event);
            }
            if (event.id == addRequestId) {
                dismissLoadingDialog();
                CpeOnboardingHelper.handleLoginEvent(event, appContext, CpeFastSettingActivity.this);
            }
        }
    };

    public static void start(Activity activity, String ip) {
        Intent intent = new Intent(activity, CpeFastSettingActivity.class);
        intent.putExtra("cpe_ip", ip);
        activity.startActivity(intent);
    }

    private void initView() {
        TitleBar titleBar = findViewById(R.id.cpe_fast_setting_title);
        titleBar.setLeftBackThemed(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        }).setCenterTitle(getString(R.string.cpe_fast_setting_title));
        RecyclerView listView = findViewById(R.id.cpe_fast_setting_wifi_list);
        listView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CpeWifiListAdapter(this, wifiList, this);
        listView.setAdapter(adapter);
    }

    private void requestScan() {
        scanRequestId = appContext.onboardReqScanWifi();
        // A negative id is an error code and is shown. Zero or above counts as sent, and the
        // loading dialog stays until the scan event arrives.
        if (scanRequestId < 0) {
            showWarningToast(appContext.getErrorMessage(scanRequestId));
        } else {
            showLoadingDialog(null);
        }
    }

    private void handleScanResult(IPCAppEvent.AppEvent event) {
        // A failed scan leaves the previous list as it was.
        if (event.param0 != 0) {
            showWarningToast(appContext.getErrorMessage(event.param1));
            return;
        }
        // The list is rebuilt from the scanned results; a null result leaves only the manual row.
        wifiList.clear();
        ArrayList<CPEWifiScanResult> scanned = appContext.onboardGetScannedWifiList();
        if (scanned != null) {
            wifiList.addAll(scanned);
        }
        // The last row lets the user enter a network that was not found.
        wifiList.add(new CPEWifiScanResult(getString(R.string.device_add_others), "", 0, 0, 0, ""));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onConnectClick(int position) {
        final CPEWifiScanResult wifi = wifiList.get(position);
        // The last row is always the manual entry appended after each scan. It therefore asks for
        // both the network name and the password instead of using its own empty SSID.
        if (position == wifiList.size() - 1) {
            DoubleEditTextDialog.newInstance(getString(R.string.device_add_others))
                    .setConfirmListener(new DoubleEditTextDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm(DoubleEditTextDialog dialog) {
                            // The dialog stays open while its input is invalid.
                            if (dialog.isInputValid()) {
                                dialog.dismiss();
                                connectWifi(dialog.getFirstText(), dialog.getSecondText());
                            }
                        }
                    }).show(getSupportFragmentManager(), TAG);
        } else if (wifi.getEncryption() != 0) {
            // A non-zero encryption value asks for the password, with the scanned SSID as the
            // dialog title.
            CommonWithPicEditTextDialog.newTitleTypeInstance(wifi.getSsid(), true, false,
                    CommonWithPicEditTextDialog.TYPE_PASSWORD)
                    .setConfirmListener(new CommonWithPicEditTextDialog.ConfirmListener() {
                        @Override
                        public void onConfirm(CommonWithPicEditTextDialog dialog) {
                            dialog.dismiss();
                            connectWifi(wifi.getSsid(), dialog.getValueEdit().getText());
                        }
                    }).show(getSupportFragmentManager(), TAG);
        } else {
            // Encryption 0 connects with an empty password.
            connectWifi(wifi.getSsid(), "");
        }
    }

    private void connectWifi(String ssid, String pwd) {
        // The same rule as the scan applies: a negative id is an error code.
        connectRequestId = appContext.OnboardReqConnectWifi(ssid, pwd);
        if (connectRequestId < 0) {
            showWarningToast(appContext.getErrorMessage(connectRequestId));
        } else {
            showLoadingDialog(null);
        }
    }

    /**
     * Success events report progress; 100 means connected, and the bridge is then added.
     */
    private void handleConnectResult(IPCAppEvent.AppEvent event) {
        // A failure at any stage of the connect ends the flow and removes the loading dialog.
        if (event.param0 != 0) {
            dismissLoadingDialog();
            showWarningToast(appContext.getErrorMessage(event.param1));
        } else if (event.lparam == 100) {
            // The bridge IP from the launching intent's cpe_ip extra is handed to the helper
            // before the add request is made.
            CpeOnboardingHelper.setIp(cpeIp);
            addRequestId = CpeOnboardingHelper.addOnboardDevice(appContext, this);
            // On a negative add id, only the loading dialog is removed here.
            if (addRequestId < 0) {
                dismissLoadingDialog();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cpe_fast_setting);
        cpeIp = getIntent().getStringExtra("cpe_ip");
        appContext.registerEventListener(appEventHandler);
        initView();
        // Scanning starts as soon as the page opens, after the listener has been registered.
        requestScan();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        appContext.unregisterEventListener(appEventHandler);
    }
}
