/*
 * Sets one password and recovery email on each factory-state camera in a list, one request at a
 * time, then opens the batch result page. The camera list and list type come from the launch
 * intent. doConfirm starts at the first camera, and setNextPassword sends the request for the next
 * camera that needs one. onAppEvent matches the reply by request id, marks that camera added and
 * calls setNextPassword again. Because currentIndex and setPasswordRequestId are shared by those
 * two methods, only one request is outstanding at a time. A failure stops the run with a toast and
 * leaves the page open; cameras that already succeeded stay marked.
 */
package com.jaltatia.ipc.ui.pwd;

import android.app.Activity;
import android.content.Intent;

import com.jaltatia.ipc.bean.DeviceBeanFromOnvif;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.ui.onboarding.success.DeviceAddInBulkResultActivity;
import com.jaltatia.vigi.R;

import java.util.ArrayList;

/**
 * Sets one password (and recovery email) on several factory-state cameras found on the local
 * network, one after the other (each is then added), then shows the batch result page.
 */
public class WiredDevicePwdSetInBulkActivity extends DevicePwdBaseActivity {

    private static final String EXTRA_DEVICES = "extra_device_list_in_bulk";
    private static final String EXTRA_LIST_TYPE = "extra_list_type";

    /**
     * This is the list parcelled into the intent. setAdded records progress on it, and this same
     * list goes to the result page.
     */
    private ArrayList<DeviceBeanFromOnvif> devices;
    private int listType;
    private int currentIndex;
    private int setPasswordRequestId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_password;
    }

    @Override
    protected void initData() {
        devices = getIntent().getParcelableArrayListExtra(EXTRA_DEVICES);
        if (devices == null) {
            devices = new ArrayList<>();
        }
        listType = getIntent().getIntExtra(EXTRA_LIST_TYPE, 0);
    }

    @Override
    protected void initView() {
        super.initView();
        titleBar = findViewById(R.id.device_enter_password_bar);
        titleBar.setCenterTitle(getString(R.string.ui1_device_pwd_title_set));
        titleBar.setLeftBackThemed(v -> onBackPressed());
    }

    @Override
    protected void doConfirm() {
        // A new confirm starts again at index 0. Cameras marked added by an earlier run that
        // failed part-way are skipped in setNextPassword rather than asked again.
        currentIndex = 0;
        showLoadingDialog(null);
        setNextPassword();
    }

    private void setNextPassword() {
        // Once the index passes the end, the run is over. For example, with three cameras, after
        // index 2 succeeds currentIndex is 3 and the result page opens.
        if (currentIndex >= devices.size()) {
            dismissLoadingDialog();
            DeviceAddInBulkResultActivity.startResultPage(this, devices);
            setResult(Activity.RESULT_OK);
            finish();
            return;
        }
        DeviceBeanFromOnvif device = devices.get(currentIndex);
        if (device.isAdded() || (device.getBoundStatus() != 4097 && device.getBoundStatus() != 4098)) {
            // only the cameras bound without a password yet take this one (4097, 4098: the statuses that lead here;
            // one set before a later camera failed is not asked again)
            currentIndex++;
            setNextPassword();
            return;
        }
        // The request addresses the camera on the local network by its type, IP, port and https
        // version. devicePassword and deviceEmail are inherited fields, and the reply comes later
        // through onAppEvent.
        setPasswordRequestId = appContext.devReqSetPassword(device.getType(), device.getIp(), device.getPort(),
                device.getHttpsVersion(), "admin", "", "", devicePassword, deviceEmail);
        // A non-positive id means nothing was sent, so the run stops here. The id itself is handed
        // to getErrorMessage.
        if (setPasswordRequestId <= 0) {
            dismissLoadingDialog();
            showWarningToast(appContext.getErrorMessage(setPasswordRequestId));
        }
    }

    @Override
    protected void onAppEvent(IPCAppEvent.AppEvent event) {
        // Replies to any other request are ignored.
        if (event.id != setPasswordRequestId) {
            return;
        }
        // param0 of zero means success. On failure, param1 is the value turned into the warning
        // text, and the index does not advance.
        if (event.param0 == 0) {
            devices.get(currentIndex).setAdded(true);
            currentIndex++;
            setNextPassword();
        } else {
            dismissLoadingDialog();
            showWarningToast(appContext.getErrorMessage(event.param1));
        }
    }

    public static void launch(Activity activity, boolean showExitTip, ArrayList<DeviceBeanFromOnvif> devices, int listType, boolean boundByRemote) {
        // This class sets RESULT_OK only after setNextPassword has passed the last camera.
        activity.startActivityForResult(new Intent(activity, WiredDevicePwdSetInBulkActivity.class)
                .putParcelableArrayListExtra(EXTRA_DEVICES, devices)
                .putExtra(EXTRA_LIST_TYPE, listType)
                .putExtra("extra_show_exit_tip", showExitTip)
                .putExtra("extra_bound_by_remote", boundByRemote), 1901);
    }
}
