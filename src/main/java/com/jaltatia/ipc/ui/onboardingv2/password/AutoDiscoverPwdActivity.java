/*
 * The starters share one intent builder that packs the ONVIF bean, its HTTPS version and port, the
 * list type and the remaining password attempts. Each public starter then adds its own flags and
 * opens the page for a result. The two list starters only forward the first device to the
 * forget-flag starter, so they behave identically.
 */
package com.jaltatia.ipc.ui.onboardingv2.password;

import android.app.Activity;
import android.content.Intent;

import com.jaltatia.ipc.bean.DeviceBeanFromOnvif;
import com.jaltatia.ipc.ui.onboarding.password.AddAutoDiscoverDevPwdActivity;

import java.util.ArrayList;

/**
 * Password page of a device found by the automatic discovery. Every starter opens the page for one
 * device (the list starters for the first one); the flags ask the page to refresh the discovered
 * list afterwards, to offer unbinding, or tell that the phone and device share the same WAN.
 * The result comes back under request code 502.
 */
public class AutoDiscoverPwdActivity extends AddAutoDiscoverDevPwdActivity {

    private static Intent intent(Activity activity, DeviceBeanFromOnvif device, int listType, int pwdErrRemainTime) {
        // The HTTPS version and port are copied from the bean into their own extras, so device
        // must not be null.
        return new Intent(activity, AutoDiscoverPwdActivity.class)
                .putExtra("extra_list_type", listType)
                .putExtra("bundle_onvif_device_bean", device)
                .putExtra("extra_https_version", device.getHttpsVersion())
                .putExtra("extra_https_port", device.getPort())
                .putExtra("pwd_err_remain_time", pwdErrRemainTime);
    }

    public static void startForDevice(Activity activity, DeviceBeanFromOnvif device, int listType, int pwdErrRemainTime) {
        // The plain variant: no refresh, unbind or same-WAN flag, so those extras are simply
        // absent.
        activity.startActivityForResult(intent(activity, device, listType, pwdErrRemainTime), 502);
    }

    public static void startForDeviceWithForget(Activity activity, DeviceBeanFromOnvif device, int listType, int pwdErrRemainTime, boolean needsRefresh) {
        activity.startActivityForResult(intent(activity, device, listType, pwdErrRemainTime)
                .putExtra("extra_needs_refresh", needsRefresh), 502);
    }

    public static void startForDeviceWithUnbind(Activity activity, DeviceBeanFromOnvif device, int listType, int pwdErrRemainTime, boolean needsRefresh, boolean canUnbind) {
        // Adds both needsRefresh and canUnbind; every other starter adds at most one flag.
        activity.startActivityForResult(intent(activity, device, listType, pwdErrRemainTime)
                .putExtra("extra_needs_refresh", needsRefresh).putExtra("extra_can_unbind", canUnbind), 502);
    }

    public static void startForDeviceSameWan(Activity activity, DeviceBeanFromOnvif device, int listType, int pwdErrRemainTime, boolean sameWan) {
        activity.startActivityForResult(intent(activity, device, listType, pwdErrRemainTime)
                .putExtra("extra_same_wan", sameWan), 502);
    }

    public static void startForDeviceList(Activity activity, ArrayList<DeviceBeanFromOnvif> devices, int listType, int pwdErrRemainTime, boolean needsRefresh) {
        // The list must hold at least one device, since get(0) throws on an empty list; later
        // devices are not passed on.
        startForDeviceWithForget(activity, devices.get(0), listType, pwdErrRemainTime, needsRefresh);
    }

    public static void startForDeviceListWithForget(Activity activity, ArrayList<DeviceBeanFromOnvif> devices, int listType, int pwdErrRemainTime, boolean needsRefresh) {
        startForDeviceWithForget(activity, devices.get(0), listType, pwdErrRemainTime, needsRefresh);
    }
}
