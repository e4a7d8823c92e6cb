/*
 * Starts a network scan when the screen opens and lists the new devices that
 * devGetOnboardScannedNewDevicesWithFilter returns once the matching app event arrives. Selection
 * state lives in the adapter and enables the next button. Next passes the chosen device ids to
 * onboardSetSelectedDevices and moves to the batch rename page. A device action, or an OK result
 * from request 2106, scans again. The list type from the intent is stored in
 * OnboardingDeviceDataManager, where the later onboarding screens read it.
 */
package com.jaltatia.ipc.feature.onboarding.autoScan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.bean.DeviceBeanFromOnvif;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.feature.onboarding.generalSetting.OnboardingBatchRenameDevActivity;
import com.jaltatia.ipc.feature.onboarding.model.OnboardingDeviceDataManager;
import com.jaltatia.vigi.R;

import java.util.ArrayList;

/**
 * Searches the local network for new cameras (onboardReqStartAutoScan) and lists them; the
 * selected ones are handed to the native onboarding (onboardSetSelectedDevices) and named in the
 * batch rename step. A camera on another subnet first gets an address (DeviceConfigIpActivity,
 * request 2106), after which the search runs again.
 */
public class OnboardingDeviceScanActivity extends BaseActivity implements OnboardingDeviceScanListAdapter.ScanListListener {

    private static final String EXTRA_LIST_TYPE = "extra_list_type";

    private OnboardingDeviceScanListAdapter adapter;
    /**
     * Each startScan overwrites this id, so a result from an older scan is ignored.
     */
    private int scanRequestId;

    private final IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            if (event.id == scanRequestId) {
                dismissLoadingDialog();
                showScannedDevices();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui1_activity_onboarding_device_list);
        // Written before anything else so the whole session uses this list type; a missing extra
        // gives 0.
        OnboardingDeviceDataManager.INSTANCE.setAddListType(getIntent().getIntExtra(EXTRA_LIST_TYPE, 0));
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftBackThemed(v -> onBackPressed());
        titleBar.setCenterTitle(getString(R.string.words_scan_title));
        RecyclerView recyclerView = findViewById(R.id.common_recyclerView);
        adapter = new OnboardingDeviceScanListAdapter(this, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        findViewById(R.id.ui1_onboarding_device_list_btn).setOnClickListener(v -> onNextClick());
        appContext.registerEventListener(appEventHandler);
        startScan();
    }

    private void startScan() {
        scanRequestId = appContext.onboardReqStartAutoScan();
        if (scanRequestId > 0) {
            showLoadingDialog(null);
        } else {
            showWarningToast(appContext.getErrorMessage(scanRequestId));
        }
    }

    private void showScannedDevices() {
        // The device list is read from appContext when the event arrives rather than taken from
        // the event; a null list is shown as empty.
        ArrayList<DeviceBeanFromOnvif> devices = appContext.devGetOnboardScannedNewDevicesWithFilter(-1, false);
        adapter.setDevices(devices != null ? devices : new ArrayList<>());
        adapter.notifyDataSetChanged();
    }

    private void onNextClick() {
        ArrayList<DeviceBeanFromOnvif> selected = adapter.getSelectedDevices();
        // With nothing selected, next does nothing.
        if (selected.isEmpty()) {
            return;
        }
        long[] ids = new long[selected.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = selected.get(i).getId();
        }
        // The ids go in the order the adapter returns the selected devices.
        appContext.onboardSetSelectedDevices(ids, ids.length);
        // Clears names left from an earlier session before the rename step.
        OnboardingDeviceDataManager.INSTANCE.getInitDeviceList().clear();
        OnboardingBatchRenameDevActivity.Companion.start(this);
    }

    @Override
    public void onDeviceSelected(DeviceBeanFromOnvif deviceBean) {
        // Any selection enables next.
        findViewById(R.id.ui1_onboarding_device_list_btn).setEnabled(true);
    }

    @Override
    public void onDeviceDeselected(DeviceBeanFromOnvif deviceBean) {
        // Next stays enabled while at least one device is still selected.
        findViewById(R.id.ui1_onboarding_device_list_btn).setEnabled(!adapter.getSelectedDevices().isEmpty());
    }

    @Override
    public void onDeviceAction(DeviceBeanFromOnvif deviceBean) {
        startScan();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2106 && resultCode == RESULT_OK) {
            startScan();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        appContext.unregisterEventListener(appEventHandler);
        // The scan is stopped when the screen is destroyed, including when it moves on to the
        // rename step and this activity is later finished.
        appContext.onboardReqStopScan();
    }

    public static void start(Activity activity, int listType) {
        activity.startActivity(new Intent(activity, OnboardingDeviceScanActivity.class).putExtra(EXTRA_LIST_TYPE, listType));
    }
}
