/*
 * Only a launcher: it packs the Wi-Fi name, password and add method into the intent and leaves the
 * waiting and the result handling to SmartConfigAddingActivity.
 */
package com.jaltatia.ipc.ui.onboarding.reonboard;

import android.app.Activity;
import android.content.Intent;

import com.jaltatia.ipc.ui.onboarding.base.SmartConfigAddingActivity;

/**
 * Adding page of a device that was already added and is brought back onto a (new) Wi-Fi network
 * by the voice configuration: it waits for the device like a first smart-config add does. The
 * network the device was sent to comes along in the extras.
 */
public class ReonboardAddingActivity extends SmartConfigAddingActivity {

    public static void launch(Activity activity, String wifiSsid, String wifiPassword, int addMethod) {
        Intent intent = new Intent(activity, ReonboardAddingActivity.class);
        // The add method travels under the list_type key rather than a key of its own.
        intent.putExtra("list_type", addMethod);
        intent.putExtra("extra_wifi_ssid", wifiSsid);
        intent.putExtra("extra_wifi_password", wifiPassword);
        activity.startActivity(intent);
    }
}
