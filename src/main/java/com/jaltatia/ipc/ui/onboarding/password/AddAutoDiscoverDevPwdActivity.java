/*
 * Collects the password for a device found by ONVIF discovery and submits it through a
 * DeviceAddPresenter built from the parcelled device bean. The base activity reads the extras that
 * launch writes, and initArguments here then creates the presenter. The typed password and the
 * chosen port go into the add request, and the answer arrives in showSuccess. A zero result opens
 * general settings for the new device; other codes end in a failure dialog, a remaining-attempts
 * tip or a warning toast.
 */
package com.jaltatia.ipc.ui.onboarding.password;

import android.app.Activity;
import android.content.Intent;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.DeviceBeanFromOnvif;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.ui.onboardingv2.selectmethod.deviceadd.DeviceAddEntranceActivity;
import com.jaltatia.ipc.ui.onboardingv2.success.AddSuccessNavigator;
import com.jaltatia.ipc.util.IpcCommonUtils;
import com.jaltatia.vigi.R;

public class AddAutoDiscoverDevPwdActivity extends DeviceAddEnterPasswordActivity {

    private final static String TAG = AddAutoDiscoverDevPwdActivity.class.getSimpleName();

    /**
     * Starts the screen for a result with request code 502. The HTTPS version and port are copied
     * out of the bean so the base class can derive its default port without unpacking the bean.
     */
    public static void launch(Activity activity, DeviceBeanFromOnvif deviceBeanFromOnvif, int addMethod, int pwdErrRemainTime) {
        Intent intent = new Intent(activity, AddAutoDiscoverDevPwdActivity.class);
        intent.putExtra("extra_list_type", addMethod);
        intent.putExtra("bundle_onvif_device_bean", deviceBeanFromOnvif);
        intent.putExtra("extra_https_version", deviceBeanFromOnvif.getHttpsVersion());
        intent.putExtra("extra_https_port", deviceBeanFromOnvif.getPort());
        intent.putExtra("pwd_err_remain_time", pwdErrRemainTime);
        activity.startActivityForResult(intent, 502);
    }

    @Override
    public int getDeviceType() {
        // The base class uses this type to choose the forgot-password page, and type 1 picks a
        // different page from all other types.
        return onvifDevice.getType();
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        // This must follow super.initArguments, which unparcels onvifDevice from the intent; built
        // any earlier, the presenter would hold null.
        presenter = new DeviceAddPresenter(this, addMethod, onvifDevice);
    }

    @Override
    public void onPortSelected(int port) {
        super.onPortSelected(port);
        // Submits with the port that was just chosen, not the httpsPort the base class derived at
        // startup.
        presenter.submitPassword(passwordEdit.getText(), port);
    }

    @Override
    public void showSuccess(IPCAppEvent.AppEvent event) {
        super.showSuccess(event);
        switch (event.param0) {
            case 0:
                // On success, this flags any live entrance screen as having added a device and
                // records authentication as complete for this device id. It then opens general
                // settings with the fixed "admin" user and the typed password.
                DeviceAddEntranceActivity instance = DeviceAddEntranceActivity.instance;
                if (null != instance) {
                    instance.setDeviceAdded(true);
                    DeviceAddEntranceActivity.instance.prepared = true;
                }
                IPCApplication.instance.getAppContext().AppConfigUpdateIsAuthenticationCompleted(true, onvifDevice.getId());
                AddSuccessNavigator.openGeneralSetting(this, false, onvifDevice.getId(), onvifDevice.getIp(),
                        onvifDevice.getPort(), onvifDevice.getHttpsVersion(), "admin", passwordEdit.getText(), addMethod);
                break;
            // Codes -2 and -15 show the failure dialog only when addMethod is 1; with any other
            // method they fall through to the default handling.
            case -2:
            case -15:
                if (addMethod == 1) {
                    showAddFailureDialog(onvifDevice);
                    break;
                }
            default:
                if (IpcCommonUtils.isAccountErrorEvent(event)) {
                    // The first byte of the buffer holds a digit character, so subtracting '0'
                    // turns '3' into 3 remaining attempts.
                    showRemainTimeTip(event.buffer[0] - '0');
                } else if (event.param0 == -14) {
                    IPCAppContext appContext = IPCApplication.instance.getAppContext();
                    String errorMessage = appContext.getErrorMessage(event.param1);
                    // Code -14 takes its message from param1 and shows it in a dialog whose only
                    // button dismisses it.
                    TipsDialog.newInstance(getString(R.string.device_add_failure), errorMessage, false, false)
                            .setButtonText(2, getString(R.string.device_add_failure_not_care))
                            .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                                @Override
                                public void onButtonClickListener(int id, TipsDialog dialog) {
                                    dialog.dismiss();
                                }
                            }).show(getSupportFragmentManager(), TAG);
                } else if (event.lparam == -40404) {
                    // An lparam of -40404 shows the device-locked text instead of a looked-up
                    // message.
                    showWarningToast(getString(R.string.device_add_dev_lock));
                } else {
                    showWarningToast(IPCApplication.instance.getAppContext().getErrorMessage(event.param1));
                }
                break;
        }
    }

}
