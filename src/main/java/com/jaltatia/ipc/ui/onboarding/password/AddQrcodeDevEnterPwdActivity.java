/*
 * Collects the password for a device added by QR code without contacting the device, because
 * DummyDeviceAddPresenter answers every submit with showSuccess at once. showSuccess marks the add
 * tracker, returns the typed password to the caller under result code 1 and finishes. The caller
 * launched this screen with request code 502, from an activity or a fragment, and performs the
 * actual add itself.
 */
package com.jaltatia.ipc.ui.onboarding.password;

import com.jaltatia.ipc.app.IPCApplication;
import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.jaltatia.ipc.bean.IPCAppEvent;

import app.tracking.TrackerRegistry;

public class AddQrcodeDevEnterPwdActivity extends DeviceAddEnterPasswordActivity {

    public static void launch(Activity activity, int pwdErrRemainTime, int addMethod, int httpsVersion, int httpsPort) {
        Intent intent = new Intent(activity, AddQrcodeDevEnterPwdActivity.class);
        intent.putExtra("extra_list_type", addMethod);
        intent.putExtra("extra_https_version", httpsVersion);
        intent.putExtra("extra_https_port", httpsPort);
        intent.putExtra("pwd_err_remain_time", pwdErrRemainTime);
        activity.startActivityForResult(intent, 502);
    }

    public static void launchFromFragment(Fragment fragment, int pwdErrRemainTime, int addMethod, int httpsVersion, int httpsPort) {
        Intent intent = new Intent(fragment.getContext(), AddQrcodeDevEnterPwdActivity.class);
        intent.putExtra("extra_list_type", addMethod);
        intent.putExtra("extra_https_version", httpsVersion);
        intent.putExtra("extra_https_port", httpsPort);
        intent.putExtra("pwd_err_remain_time", pwdErrRemainTime);
        fragment.startActivityForResult(intent, 502);
    }

    @Override
    public int getDeviceType() {
        // No device bean is passed in, so the type is read from the application's current
        // onboarding state.
        return IPCApplication.instance.getAppContext().onBoardGetDeviceType();
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        presenter = new DummyDeviceAddPresenter(this);
    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation through the exit dialog instead of closing the screen.
        showExitDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is set on every resume, so returning from another screen restores this step name
        // for tracking.
        TrackerRegistry.stepName = "EnterPassword";
    }

    @Override
    public void showSuccess(IPCAppEvent.AppEvent event) {
        // The event is null when it comes from the dummy presenter, and it is not read here.
        TrackerRegistry.getAddTracker(addMethod).markDeviceAdded();
        Intent intent = new Intent();
        intent.putExtra("extra_dev_password_input", passwordEdit.getText());
        setResult(1, intent);
        finish();
    }
}
