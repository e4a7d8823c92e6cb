/*
 * Starts the batch add as soon as the screen opens and waits for the matching app event. It then
 * builds the result list from the app's selected devices. For each device it copies the name given
 * on the rename page, matched by MAC, asks the app to rename devices that were added, sorts the
 * rows into seven outcome groups and passes per-group counts to the adapter. Retry, offline and
 * old firmware rows re-add a single device by MAC, and each new request replaces addRequestId, so
 * only the newest result is handled. Done jumps to the main screen's first tab.
 */
package com.jaltatia.ipc.feature.onboarding.autoScan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.feature.onboarding.model.AddDeviceBean;
import com.jaltatia.ipc.feature.onboarding.model.OnboardingDeviceDataManager;
import com.jaltatia.ipc.ui.main.MainActivity;
import com.jaltatia.ipc.ui.onboardingv2.alreadyadd.DeviceAddAlreadyActivity;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Adds the devices selected and named in the batch flow (onboardBatchAddDevice; each added one then
 * takes its chosen name) and lists the outcome per device, grouped; a failed device is retried on its own, the button returns to the device list.
 */
public class OnboardingBatchAddingDeviceActivity extends BaseActivity implements OnboardingBatchAddResultAdapter.BatchAddResultListener {

    private OnboardingBatchAddResultAdapter adapter;
    private int addRequestId;

    private final IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            // Events for earlier or other requests are dropped. The outcome is rebuilt after
            // success and after failure, since one add can succeed for some devices and fail for
            // others.
            if (event.id == addRequestId) {
                dismissLoadingDialog();
                showOutcome();
                if (event.param0 != 0) {
                    showWarningToast(appContext.getErrorMessage(event.param1));
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui1_activity_onboarding_device_list);
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftBackThemed(v -> onBackPressed());
        titleBar.setCenterTitle(getString(R.string.words_batch_result));
        RecyclerView recyclerView = findViewById(R.id.common_recyclerView);
        adapter = new OnboardingBatchAddResultAdapter(this, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        android.widget.Button done = findViewById(R.id.ui1_onboarding_device_list_btn);
        done.setText(R.string.common_done);
        // Goes to MainActivity tab 0 without waiting for any pending rename requests.
        done.setOnClickListener(v -> MainActivity.startWithTab(this, 0));
        appContext.registerEventListener(appEventHandler);
        // An empty MAC adds every selected device.
        addDevices("");
    }

    /** The adapter groups rows by position: added, wrong password, bound by other, offline, old firmware, locked, other. */
    private void showOutcome() {
        // A copy, so sorting leaves the order of the list returned by onboardGetSelectDeviceList
        // alone. The beans themselves are shared, so setMAlias changes the originals.
        List<AddDeviceBean> devices = new ArrayList<>(appContext.onboardGetSelectDeviceList());
        for (AddDeviceBean device : devices) {
            for (AddDeviceBean named : OnboardingDeviceDataManager.INSTANCE.getInitDeviceList()) {
                // Matching is by MAC. If two entries share a MAC, the later one's name wins.
                if (named.getMac().equals(device.getMac())) {
                    device.setMAlias(named.getMAlias());
                }
            }
            if (device.getAddSuccessStatus() == 1) {
                giveChosenName(device);
            }
        }
        // Sorts ascending by group, so added devices come first and the "other" group comes last.
        Collections.sort(devices, (a, b) -> group(a) - group(b));
        int[] counts = new int[7];
        for (AddDeviceBean device : devices) {
            // Counts devices per group; group() always returns 0..6, so the index stays within the
            // array.
            counts[group(device)]++;
        }
        adapter.setDevices(devices);
        // The counts go to the adapter in the order of groups 0, 1, 2, 3, then 6, then 4 and 5.
        adapter.setFailureCounts(counts[0], counts[1], counts[2], counts[3], counts[6], counts[4], counts[5]);
        adapter.notifyDataSetChanged();
    }

    /** An added device takes the name chosen for it on the rename page. */
    private void giveChosenName(AddDeviceBean device) {
        for (DeviceBean added : appContext.devGetDeviceList(OnboardingDeviceDataManager.INSTANCE.getAddListType())) {
            // Skips an empty chosen name and a name the device already has. Because of this,
            // running showOutcome again sends no repeat rename once the device list reports the
            // new alias.
            if (device.getMac().equals(added.getMac()) && !device.getMAlias().isEmpty() && !device.getMAlias().equals(added.getAlias())) {
                appContext.devReqModifyDeviceAlias(added.getDeviceID(), device.getMAlias(), 0, 0, added.getType());
            }
        }
    }

    private static int group(AddDeviceBean device) {
        int status = device.getAddSuccessStatus();
        // Maps status 1..6 to groups 0..5 and every other status to 6. For example, 4 (offline)
        // gives 3, and 0 or 9 gives 6.
        return status >= 1 && status <= 6 ? status - 1 : 6;
    }

    /** mac: "" adds every device chosen, a device's MAC adds that one alone. */
    private void addDevices(String mac) {
        addRequestId = appContext.onboardBatchAddDevice(OnboardingDeviceDataManager.INSTANCE.getAddListType(), mac);
        if (addRequestId > 0) {
            // The dialog stays until the event with this id arrives; a failed request shows a
            // toast and no dialog.
            showLoadingDialog(null);
        } else {
            showWarningToast(appContext.getErrorMessage(addRequestId));
        }
    }

    @Override
    public void onRetryClick(int pos) {
        addDevices(adapter.addDevices.get(pos).getMac());
    }

    @Override
    public void onBoundByOtherClick(int pos) {
        // This row opens DeviceAddAlreadyActivity for the current list type rather than retrying.
        DeviceAddAlreadyActivity.startWithListType(this, OnboardingDeviceDataManager.INSTANCE.getAddListType());
    }

    @Override
    public void onOfflineClick(int pos) {
        addDevices(adapter.addDevices.get(pos).getMac());
    }

    @Override
    public void onOldFirmwareClick(int pos) {
        addDevices(adapter.addDevices.get(pos).getMac());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the listener is removed; a request still running is not stopped here.
        appContext.unregisterEventListener(appEventHandler);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, OnboardingBatchAddingDeviceActivity.class));
    }
}
