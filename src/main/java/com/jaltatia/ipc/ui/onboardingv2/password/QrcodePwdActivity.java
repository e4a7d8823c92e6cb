/*
 * Single launcher for the QR-code password page, started from a fragment so that the fragment
 * receives the result; the found ONVIF bean supplies the HTTPS version and port.
 */
package com.jaltatia.ipc.ui.onboardingv2.password;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.jaltatia.ipc.bean.DeviceBeanFromOnvif;
import com.jaltatia.ipc.ui.onboarding.password.AddQrcodeDevEnterPwdActivity;
import com.jaltatia.ipc.ui.onboarding.password.DeviceAddEnterPasswordActivity;

/**
 * Password page of a device added by QR code in the wired flow; the device found on the network
 * gives the HTTPS version and port. The result comes back under request code 502.
 */
public class QrcodePwdActivity extends AddQrcodeDevEnterPwdActivity {

    public static void launchFromFragment(Fragment fragment, int addType, int listType, DeviceBeanFromOnvif device, boolean needPwd) {
        Intent intent = new Intent(fragment.getContext(), QrcodePwdActivity.class);
        intent.putExtra("extra_list_type", listType);
        intent.putExtra("extra_add_type", addType);
        intent.putExtra("bundle_onvif_device_bean", device);
        intent.putExtra("extra_https_version", device.getHttpsVersion());
        intent.putExtra("extra_https_port", device.getPort());
        intent.putExtra("extra_need_pwd", needPwd);
        // The page starts with one attempt fewer than the shared limit, so a limit of 5 would give
        // 4.
        intent.putExtra("pwd_err_remain_time", DeviceAddEnterPasswordActivity.PASSWORD_ERROR_LIMIT - 1);
        // Because the fragment starts it, the result for request code 502 is delivered to that
        // fragment's onActivityResult.
        fragment.startActivityForResult(intent, 502);
    }
}
