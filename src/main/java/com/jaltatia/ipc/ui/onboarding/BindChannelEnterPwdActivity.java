/*
 * Reuses the add-device password page for channel binding. The device type comes from the
 * onboarding state, a dummy presenter takes the place of the usual one, and a success simply hands
 * the typed password back to the caller.
 */
package com.jaltatia.ipc.ui.onboarding;

import android.app.Activity;
import android.content.Intent;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.ui.onboarding.password.DeviceAddEnterPasswordActivity;
import com.jaltatia.ipc.ui.onboarding.password.DummyDeviceAddPresenter;

/**
 * Asks for the password of the camera a display channel is being bound to. The password is not
 * checked here: it goes back to the caller (request code 510, "extra_dev_password_input"), which
 * binds the channel with it.
 */
public class BindChannelEnterPwdActivity extends DeviceAddEnterPasswordActivity {

    public static void start(Activity activity, int httpsVersion) {
        Intent intent = new Intent(activity, BindChannelEnterPwdActivity.class);
        intent.putExtra("extra_https_version", httpsVersion);
        activity.startActivityForResult(intent, 510);
    }

    @Override
    public int getDeviceType() {
        return IPCApplication.instance.getAppContext().onBoardGetDeviceType();
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        // Set after super.initArguments, so this presenter, and not any set earlier, is the one in
        // place afterwards.
        presenter = new DummyDeviceAddPresenter(this);
    }

    @Override
    public void showSuccess(IPCAppEvent.AppEvent event) {
        Intent intent = new Intent();
        intent.putExtra("extra_dev_password_input", passwordEdit.getText());
        // Returns result code 1 with the typed password; the caller reads it under request code
        // 510.
        setResult(1, intent);
        finish();
    }
}
