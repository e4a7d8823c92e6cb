/*
 * Runs two requests in order. doConfirm sends the set-password request to the device's address.
 * Only when that reply reports success does addDevice send the add request with the same address
 * and the new password. The add reply marks authentication complete for the returned device id,
 * opens that device's general settings and finishes with RESULT_OK. Both requests use the fixed
 * account admin, and a failure at either step dismisses the loading dialog and shows the error
 * text.
 */
package com.jaltatia.ipc.ui.pwd;

import android.app.Activity;
import android.content.Intent;

import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.DeviceBeanFromOnvif;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.ui.onboardingv2.success.AddSuccessNavigator;
import com.jaltatia.vigi.R;

/**
 * Sets the first password (and recovery email) of a device found on the local network, then adds
 * it with that password and opens the general settings of the added device. The device comes as
 * an ONVIF discovery bean, or as a local device id for an NVR.
 */
public class LocalDevicePwdSetActivity extends DevicePwdBaseActivity {

    private static final String EXTRA_ONVIF_DEVICE = "bundle_onvif_device_bean";
    private static final String EXTRA_DEVICE_ID = "extra_device_id";
    private static final String EXTRA_LIST_TYPE = "extra_list_type";
    private static final String EXTRA_EXIT_TIP = "extra_show_exit_tip";
    private static final String EXTRA_FROM_UNBIND = "extra_from_unbind";

    /**
     * The device's address, used by both requests. initData fills these once; deviceId is the only
     * one changed later, by the add reply.
     */
    private int deviceType;
    private String deviceIp;
    private int devicePort;
    private int httpsVersion;
    private long deviceId;
    private int listType;
    private boolean showExitTip;

    /**
     * Ids returned by the two requests. onAppEvent uses them to tell which reply an event belongs
     * to. A value of 0 or less means the request was not sent, and that value is passed to
     * getErrorMessage.
     */
    private int setPasswordRequestId;
    private int addDeviceRequestId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_password;
    }

    @Override
    protected void initData() {
        // Without the extra, the list type defaults to 1.
        listType = getIntent().getIntExtra(EXTRA_LIST_TYPE, 1);
        showExitTip = getIntent().getBooleanExtra(EXTRA_EXIT_TIP, false);
        // An ONVIF bean supplies the address directly. Without one, the address is read from the
        // stored device.
        DeviceBeanFromOnvif onvifDevice = getIntent().getParcelableExtra(EXTRA_ONVIF_DEVICE);
        if (onvifDevice != null) {
            deviceType = onvifDevice.getType();
            deviceIp = onvifDevice.getIp();
            devicePort = onvifDevice.getPort();
            httpsVersion = onvifDevice.getHttpsVersion();
            deviceId = onvifDevice.getId();
        } else {
            // This branch runs only when no ONVIF bean was passed, as with startNvrAdd. The id
            // must name a stored device of that list type, because the device's fields are read
            // directly.
            deviceId = getIntent().getLongExtra(EXTRA_DEVICE_ID, -1L);
            DeviceBean device = appContext.devGetDeviceBeanById(deviceId, listType);
            deviceType = device.getType();
            deviceIp = device.getIP();
            devicePort = device.getHttpPort();
            httpsVersion = device.getHttpsVersion();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // Points titleBar at the bar of this layout instead of the one the base class looked up.
        titleBar = findViewById(R.id.device_enter_password_bar);
        titleBar.setCenterTitle(getString(R.string.ui1_device_pwd_title_set));
        titleBar.setLeftBackThemed(v -> onBackPressed());
    }

    @Override
    protected void doConfirm() {
        setPasswordRequestId = appContext.devReqSetPassword(deviceType, deviceIp, devicePort, httpsVersion,
                "admin", "", "", devicePassword, deviceEmail);
        // A positive id means the request is under way and its reply will come through onAppEvent.
        // Otherwise nothing was sent and the id is itself the error code.
        if (setPasswordRequestId > 0) {
            showLoadingDialog(null);
        } else {
            showWarningToast(appContext.getErrorMessage(setPasswordRequestId));
        }
    }

    /**
     * Runs only after a successful set-password reply, while the loading dialog from doConfirm is
     * still showing. The dialog is dismissed here only when the add request could not be sent.
     */
    private void addDevice() {
        addDeviceRequestId = appContext.devReqAddDevice(deviceIp, devicePort, httpsVersion, "admin", devicePassword,
                deviceId, deviceType, listType, true, 0);
        if (addDeviceRequestId <= 0) {
            dismissLoadingDialog();
            showWarningToast(appContext.getErrorMessage(addDeviceRequestId));
        }
    }

    @Override
    protected void onAppEvent(IPCAppEvent.AppEvent event) {
        // Events that match neither request id are ignored. param0 0 means success; otherwise
        // param1 holds the error code shown to the user.
        if (event.id == setPasswordRequestId) {
            if (event.param0 == 0) {
                addDevice();
            } else {
                dismissLoadingDialog();
                showWarningToast(appContext.getErrorMessage(event.param1));
            }
        } else if (event.id == addDeviceRequestId) {
            dismissLoadingDialog();
            if (event.param0 == 0) {
                // The add reply carries the added device's id in lparam. That id, not the one from
                // the intent, is used for the authentication flag and for the settings screen.
                deviceId = event.lparam;
                appContext.AppConfigUpdateIsAuthenticationCompleted(true, deviceId);
                AddSuccessNavigator.openGeneralSetting(this, true, deviceId, deviceIp, devicePort, httpsVersion,
                        "admin", devicePassword, listType);
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                showWarningToast(appContext.getErrorMessage(event.param1));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Without the exit tip, back leaves at once. With it, a dialog asks first: only button 2,
        // Exit, closes the screen, and Cancel only dismisses the dialog.
        if (!showExitTip) {
            super.onBackPressed();
            return;
        }
        TipsDialog.newInstance(getString(R.string.ui1_device_pwd_exit_tip), "", false, false)
                .setButtonText(1, getString(R.string.common_cancel))
                .setButtonText(2, getString(R.string.common_exit))
                .setButtonClickListener((which, dialog) -> {
                    dialog.dismiss();
                    if (which == 2) {
                        finish();
                    }
                }).show(getSupportFragmentManager(), "LocalDevicePwdSet");
    }

    /**
     * Builds the intent for the ONVIF path. The launch helpers below all start it for a result
     * under request code 1901, so callers can check RESULT_OK.
     */
    private static Intent intent(Activity activity, boolean showExitTip, DeviceBeanFromOnvif device, int listType) {
        return new Intent(activity, LocalDevicePwdSetActivity.class)
                .putExtra(EXTRA_ONVIF_DEVICE, device)
                .putExtra(EXTRA_LIST_TYPE, listType)
                .putExtra(EXTRA_EXIT_TIP, showExitTip);
    }

    public static void launch(Activity activity, boolean showExitTip, DeviceBeanFromOnvif device, int listType) {
        activity.startActivityForResult(intent(activity, showExitTip, device, listType), 1901);
    }

    public static void startWithOnvifDevice(Activity activity, boolean showExitTip, DeviceBeanFromOnvif device, int listType) {
        activity.startActivityForResult(intent(activity, showExitTip, device, listType), 1901);
    }

    public static void startWithOnvifQrCode(Activity activity, boolean showExitTip, DeviceBeanFromOnvif device, int listType, boolean fromQrCode) {
        activity.startActivityForResult(intent(activity, showExitTip, device, listType)
                .putExtra("extra_device_pwd_local_qr_code", fromQrCode), 1901);
    }

    public static void startFromUnbind(Activity activity, boolean showExitTip, DeviceBeanFromOnvif device, int listType, boolean fromUnbind, boolean fromQrCode) {
        activity.startActivityForResult(intent(activity, showExitTip, device, listType)
                .putExtra(EXTRA_FROM_UNBIND, fromUnbind)
                .putExtra("extra_device_pwd_local_qr_code", fromQrCode), 1901);
    }

    /** A recorder found in the local list that still needs its password before it is added. */
    public static void startNvrAdd(Activity activity, long deviceId, int listType) {
        // Passes only the id and the list type, so initData takes the lookup branch and
        // showExitTip stays false.
        activity.startActivityForResult(new Intent(activity, LocalDevicePwdSetActivity.class)
                .putExtra(EXTRA_DEVICE_ID, deviceId)
                .putExtra(EXTRA_LIST_TYPE, listType), 1901);
    }
}
