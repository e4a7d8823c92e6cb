/*
 * Follows the re-add of an offline Wi-Fi camera from the home screen's device list. The phone is
 * first made to report a connected Wi-Fi network with a known name. After a fresh login, the menu
 * of the "Garage" row starts the smart-config page, which shows that network, takes its password
 * and then sends the user to the page that changes to the camera's own hotspot, which in turn
 * starts the onboarding flow. DeviceListFragmentTest's helpers find the list and its rows and move
 * the main looper on.
 */
package com.jaltatia.ipc.ui.onboarding.wired;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jaltatia.ipc.ui.devicelist.DeviceListFragment;
import com.jaltatia.ipc.ui.devicelist.DeviceListFragmentTest;
import com.jaltatia.ipc.ui.main.MainActivity;
import com.jaltatia.vigi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

/** An offline Wi-Fi camera is brought back from its row's menu: the older flow asks for the network to send it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ReonboardTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void offlineCameraIsReaddedOnThePhonesWifi() {
        // The permission and network state are set before the login and the home screen, so pages
        // that read them while being created see a connected Wi-Fi network.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The WifiInfo is made through the shadow, given its SSID and served as the phone's
        // current connection.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Home-WiFi");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        com.jaltatia.stubs.ShadowIPCAppContext.reset();
        com.jaltatia.ipc.app.IPCApplication.instance.getAppContext().cloud2ReqLogin("demo.user@example.com", "Demo#Pass2024", false);
        // The login's results are applied before the home screen builds its list.
        DeviceListFragmentTest.idle();
        org.robolectric.android.controller.ActivityController<MainActivity> homeScreen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = homeScreen.get();
        DeviceListFragmentTest.idle();
        DeviceListFragment list = DeviceListFragmentTest.deviceList(home);
        // The row's settings area opens a popup menu, which the shadow Application keeps as its
        // latest popup.
        DeviceListFragmentTest.row(DeviceListFragmentTest.page(list), "Garage").findViewById(R.id.devicelist_list_item_setting_layout).performClick();
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.devicelist_listitem_more_popup_window_reonboard_layout).performClick();
        DeviceListFragmentTest.idle();

        // The re-add is started from the home activity, so its intent is popped from there.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(AddDeviceBySmartConfigActivity.class.getName(), next.getComponent().getClassName());
        AddDeviceBySmartConfigActivity readd = Robolectric.buildActivity(AddDeviceBySmartConfigActivity.class, next).setup().get();
        DeviceListFragmentTest.idle();
        assertEquals("Make sure the camera is powered on. Wait about a minute until its light is on.",
                ((TextView) readd.findViewById(R.id.device_add_smartconfig_one_guide_content)).getText().toString());
        // The first guide step's OK leads to the second step, whose network name comes from the
        // connection info set above.
        readd.findViewById(R.id.device_add_smartconfig_one_ok_btn).performClick();
        DeviceListFragmentTest.idle();
        // The network name shown is the SSID served by the shadow WifiManager.
        assertEquals("Home-WiFi", ((TextView) readd.findViewById(R.id.device_add_smartconfig_two_network_tv)).getText().toString());
        ((com.jaltatia.ipc.common.TPCommonEditTextCombine) readd.findViewById(R.id.smartconfig_two_choose_pwd_edt)).getClearEditText().setText("Home#Wifi2024");
        readd.findViewById(R.id.smartconfig_two_next_step_btn).performClick();
        DeviceListFragmentTest.idle();
        // the camera cannot take the network by sound: the page asks to reset it and use its own hotspot
        next = shadowOf(readd).getNextStartedActivity();
        assertEquals(com.jaltatia.ipc.ui.onboarding.wifi.WifiConnectChangeActivity.class.getName(), next.getComponent().getClassName());
        android.app.Activity change = Robolectric.buildActivity(com.jaltatia.ipc.ui.onboarding.wifi.WifiConnectChangeActivity.class, next).setup().get();
        // The OK on the hotspot page starts the onboarding flow, which is checked by its class
        // only and not built.
        change.findViewById(R.id.device_add_wifi_connection_change_ok_btn).performClick();
        next = shadowOf(change).getNextStartedActivity();
        assertEquals(com.jaltatia.ipc.ui.onboarding.OnBoardingActivity.class.getName(), next.getComponent().getClassName());
        // leaving the home screen stops its periodic search of the network
        homeScreen.pause().stop().destroy();
    }
}
