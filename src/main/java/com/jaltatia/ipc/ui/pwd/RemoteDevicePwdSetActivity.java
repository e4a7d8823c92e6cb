/*
 * A single request does the work. doConfirm sends the new password for the device id and list
 * type, and onAppEvent waits for the event carrying that request id. On success, the device id
 * goes back in the result and the screen closes. On failure, the error text is shown and the user
 * can try again. The email check is switched off, so the button depends only on a valid password
 * and, when the layout has a confirm field, a matching confirm entry.
 */
package com.jaltatia.ipc.ui.pwd;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.foundation.dialog.TipsDialog;
import com.jaltatia.vigi.R;

/**
 * Sets the first password of a device that is still in its factory state, or a new one for a
 * reset, through the cloud (devReqModifyDevicePassword). Returns RESULT_OK once the device accepted it; with the
 * exit tip on, leaving without a password asks first.
 */
public class RemoteDevicePwdSetActivity extends DevicePwdBaseActivity {

    private static final String EXTRA_DEVICE_ID = "extra_device_id";
    private static final String EXTRA_DEVICE_TYPE = "extra_device_type";
    private static final String EXTRA_LIST_TYPE = "extra_list_type";
    private static final String EXTRA_EXIT_TIP = "extra_show_exit_tip";

    private long deviceId;
    private int listType;
    private boolean showExitTip;
    private int setPasswordRequestId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_password;
    }

    @Override
    protected void initData() {
        deviceId = getIntent().getLongExtra(EXTRA_DEVICE_ID, -1L);
        // The list type defaults to 0. It selects which device list deviceId refers to, both for
        // the title lookup and for the request.
        listType = getIntent().getIntExtra(EXTRA_LIST_TYPE, 0);
        showExitTip = getIntent().getBooleanExtra(EXTRA_EXIT_TIP, false);
    }

    @Override
    protected void initView() {
        super.initView();
        titleBar = findViewById(R.id.device_enter_password_bar);
        titleBar.setCenterTitle(getString(getTitleRes()));
        titleBar.setLeftBackThemed(v -> onBackPressed());
    }

    /**
     * The title fits the use: the adding and remote-bind pages open it with the exit tip for a
     * camera being bound to the account; the list and settings open it for a factory camera's
     * first password, and the settings' device password row for a reset.
     */
    private int getTitleRes() {
        if (showExitTip) {
            return R.string.ui1_device_pwd_title_bind;
        }
        DeviceBean device = appContext.devGetDeviceBeanById(deviceId, listType);
        // A device that is not in the list falls back to the reset title.
        return device != null && device.needSetPassword() ? R.string.ui1_device_pwd_title_set : R.string.device_pwd_title_reset_pwd;
    }

    @Override
    protected boolean isEmailValid(String email) {
        return true;
    }

    @Override
    protected void doConfirm() {
        // A positive id means a reply will follow through onAppEvent. Otherwise the id is the
        // error code, and the user can press confirm again.
        setPasswordRequestId = appContext.devReqModifyDevicePassword(deviceId, devicePassword, listType);
        if (setPasswordRequestId > 0) {
            showLoadingDialog(null);
        } else {
            showWarningToast(appContext.getErrorMessage(setPasswordRequestId));
        }
    }

    @Override
    protected void onAppEvent(IPCAppEvent.AppEvent event) {
        // Ignores events for other ids. Each doConfirm overwrites the stored id, so only the reply
        // to the latest request is handled.
        if (event.id != setPasswordRequestId) {
            return;
        }
        dismissLoadingDialog();
        if (event.param0 == 0) {
            // Callers that started this screen for a result read the device id from the returned
            // intent under extra_device_id.
            setResult(Activity.RESULT_OK, new Intent().putExtra(EXTRA_DEVICE_ID, deviceId));
            finish();
        } else {
            showWarningToast(appContext.getErrorMessage(event.param1));
        }
    }

    @Override
    public void onBackPressed() {
        // The same exit dialog as in the local flow: only button 2 finishes, and Cancel just
        // closes the dialog.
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
                }).show(getSupportFragmentManager(), "RemoteDevicePwdSet");
    }

    private static Intent intent(android.content.Context context, boolean showExitTip, long deviceId, int deviceType, int listType) {
        return new Intent(context, RemoteDevicePwdSetActivity.class)
                .putExtra(EXTRA_DEVICE_ID, deviceId)
                .putExtra(EXTRA_DEVICE_TYPE, deviceType)
                .putExtra(EXTRA_LIST_TYPE, listType)
                .putExtra(EXTRA_EXIT_TIP, showExitTip);
    }

    /**
     * A plain start returns no result to the caller. Only launchForRequestCode and
     * launchFromFragmentWithExitTip use startActivityForResult.
     */
    public static void launch(Activity activity, long deviceId, int deviceType, int listType) {
        activity.startActivity(intent(activity, false, deviceId, deviceType, listType));
    }

    public static void launchWithExitTip(Activity activity, boolean showExitTip, long deviceId, int deviceType, int listType) {
        activity.startActivity(intent(activity, showExitTip, deviceId, deviceType, listType));
    }

    public static void launchForRequestCode(Activity activity, boolean showExitTip, long deviceId, int deviceType, int listType, int requestCode) {
        activity.startActivityForResult(intent(activity, showExitTip, deviceId, deviceType, listType), requestCode);
    }

    public static void launchFromFragment(Fragment fragment, long deviceId, int deviceType, int listType) {
        fragment.startActivity(intent(fragment.requireContext(), false, deviceId, deviceType, listType));
    }

    public static void launchFromFragmentWithExitTip(Fragment fragment, boolean showExitTip, long deviceId, int deviceType, int listType) {
        // the onboarding pages read the outcome under request code 1902
        fragment.startActivityForResult(intent(fragment.requireContext(), showExitTip, deviceId, deviceType, listType), 1902);
    }
}
