/*
 * Robolectric tests drive the wired-device add screens, starting from the entrance activity. Each
 * test starts from a reset and logged-in app context and sets the phone's connectivity and Wi-Fi
 * shadows. It then clicks views by id and builds each next activity from the intent the current
 * one started. The main looper stays paused between steps and only runs when idle() advances it,
 * so every click whose effect is posted must be followed by idle() before anything is asserted.
 * Results are read from started intents, shown text, the fragment in the entrance's frame and
 * devices looked up by id in the app context.
 */
package com.jaltatia.ipc.ui.onboardingv2.selectmethod.deviceadd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.DeviceBeanFromOnvif;
import com.jaltatia.ipc.common.TPCommonEditTextCombine;
import com.jaltatia.ipc.ui.onboarding.success.DeviceAddInBulkResultActivity;
import com.jaltatia.ipc.ui.onboardingv2.binding.RemoteBindingActivity;
import com.jaltatia.ipc.ui.onboardingv2.success.RemoteBindTipActivity;
import com.jaltatia.ipc.ui.pwd.LocalDevicePwdSetActivity;
import com.jaltatia.ipc.ui.pwd.WiredDevicePwdSetInBulkActivity;
import com.jaltatia.stubs.ShadowIPCAppContext;
import com.jaltatia.vigi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;

/** Finding the cabled devices on the phone's network and adding the one chosen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LanDiscoveryTest {

    /**
     * The Robolectric application whose connectivity and Wi-Fi system services the helpers
     * configure through their shadows.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Rebuilt in openEntrance before every test, so no test sees another's screen state. The
     * helpers look up views on it by id.
     */
    private DeviceAddEntranceActivity entrance;

    @Before
    public void openEntrance() throws Exception {
        // The shared app context is reset before logging in so that devices, bindings and login
        // state from an earlier test do not carry over. The idle() after login lets any work the
        // login posts run before the entrance is built.
        ShadowIPCAppContext.reset();
        IPCApplication.instance.getAppContext().cloud2ReqLogin("demo.user@example.com", "Demo#Pass2024", false);
        idle();
        // setup() takes the activity through create, start and resume, so its views exist and can
        // be clicked as soon as it returns.
        Intent intent = new Intent(app, DeviceAddEntranceActivity.class).putExtra("extra_list_type", 0);
        entrance = Robolectric.buildActivity(DeviceAddEntranceActivity.class, intent).setup().get();
        idle();
    }

    /** The phone joins the home router's Wi-Fi, on the cabled devices' subnet. */
    private void joinHomeWifi() throws Exception {
        joinHomeWifi(new byte[]{(byte) 198, 51, 100, 5});
    }

    private void joinHomeWifi(byte[] phoneAddress) throws Exception {
        // Both the connectivity manager's active network and the Wi-Fi manager's connection info
        // are set, so code that checks either one sees a connected Wi-Fi network.
        // withoutWifiTheSearchAsksToTurnItOn skips this helper, so neither is set there.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo info = ShadowWifiInfo.newInstance();
        // The SSID is wrapped in double quotes, which is the form WifiInfo.getSSID() returns for a
        // named network.
        shadowOf(info).setSSID("\"Home-WiFi\"");
        shadowOf(info).setInetAddress(InetAddress.getByAddress(phoneAddress));
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    private static void idle() {
        // Runs every main-looper task due within the next 500 ms of virtual time. A step whose
        // posted work lands later than that needs another call, as in
        // theAddressOfAFoundNewCameraAddsItOnThisPhone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Search, "Device not found?", then "Add by IP address". */
    private void openAddByIpForm() {
        // Each click is followed by idle() so that the screen it opens exists before the next view
        // id is looked up. Without it, findViewById would find nothing and return null.
        entrance.findViewById(R.id.prepareBtn).performClick();
        idle();
        entrance.findViewById(R.id.device_add_auto_discover_error_tv).performClick();
        idle();
        entrance.findViewById(R.id.device_add_by_enter_manual_tv).performClick();
        idle();
    }

    /** The first row of the three cabled devices found, as the screen's window lays it out. */
    private View firstRow() {
        // getChildCount counts only the rows laid out in the window at the configured
        // w360dp-h640dp size, so the value 3 also means all three rows fit on screen. The count is
        // asserted first so that a wrong number of rows fails here and not as a null row later.
        RecyclerView list = entrance.findViewById(R.id.display_discover_dev_recyclerview);
        assertEquals(3, list.getChildCount());
        return list.getChildAt(0);
    }

    @Test
    public void cabledCameraIsFoundAndAdded() throws Exception {
        joinHomeWifi();
        // With the phone on the devices' subnet, Search lists what was found in the discover
        // recycler view.
        entrance.findViewById(R.id.prepareBtn).performClick();
        idle();
        View row = firstRow();
        assertEquals("C340 2.0", ((TextView) row.findViewById(R.id.device_add_list_type_tv)).getText().toString());
        // Selecting the first row, which is the camera with id 1012 checked below, and then the
        // second row puts two devices in the batch that the add button sends on.
        row.findViewById(R.id.add_device_item_select).performClick();
        // and the second, which has a password of its own that the phone doesn't know
        ((RecyclerView) entrance.findViewById(R.id.display_discover_dev_recyclerview)).getChildAt(1).findViewById(R.id.add_device_item_select).performClick();
        entrance.findViewById(R.id.add_device_btn).performClick();
        idle();
        // Only the next started activity is checked, so any activity started earlier in this flow
        // would be read first.
        Intent next = shadowOf(entrance).getNextStartedActivity();
        // the camera is still in its factory state: it is bound, then asks for its first password
        assertEquals(WiredDevicePwdSetInBulkActivity.class.getName(), next.getComponent().getClassName());
        // The device is already on the account when the password page opens, so binding happens
        // before the password is set, not after.
        assertNotNull("not on the account", IPCApplication.instance.getAppContext().devGetDeviceBeanById(1012, 0));

        // one password for the cameras that have none, then the batch's result
        WiredDevicePwdSetInBulkActivity pwd = Robolectric.buildActivity(WiredDevicePwdSetInBulkActivity.class, next).setup().get();
        assertEquals("Set Device Password", ((TextView) pwd.findViewById(R.id.title_bar_center_tv)).getText().toString());
        ((TPCommonEditTextCombine) pwd.findViewById(R.id.device_pwd_common_pwd_et)).getClearEditText().setText("Cam#Pass2026");
        ((TPCommonEditTextCombine) pwd.findViewById(R.id.device_pwd_common_confirm_pwd_et)).getClearEditText().setText("Cam#Pass2026");
        ((TPCommonEditTextCombine) pwd.findViewById(R.id.device_pwd_common_email_et)).getClearEditText().setText("demo.user@example.com");
        // Confirm is only checked as enabled after the password, its confirmation and the email
        // are all filled in.
        assertTrue(pwd.findViewById(R.id.device_pwd_common_confirm_tv).isEnabled());
        pwd.findViewById(R.id.device_pwd_common_confirm_tv).performClick();
        idle();
        Intent result = shadowOf(pwd).getNextStartedActivity();
        assertEquals(DeviceAddInBulkResultActivity.class.getName(), result.getComponent().getClassName());
        // The password page finishes itself as it hands over to the results page.
        assertTrue(pwd.isFinishing());
        DeviceAddInBulkResultActivity page = Robolectric.buildActivity(DeviceAddInBulkResultActivity.class, result).setup().get();
        idle();
        // Of the two selected devices, the second keeps its own password that the phone does not
        // know, so the title counts it as the 1 of 2 not added.
        assertEquals("1 of 2 devices not added", ((TextView) page.findViewById(R.id.nvr_add_camera_fail_title)).getText().toString());
        assertEquals("Adding results", ((TextView) page.findViewById(R.id.title_bar_center_tv)).getText().toString());
        assertEquals("Done", ((TextView) page.findViewById(R.id.tv_complete)).getText().toString());
        // the screen's list, laid out in its window: the tip, then the camera not added
        RecyclerView list = page.findViewById(R.id.nvr_add_camera_result_recyclerview);
        // A non-zero height shows the list was really laid out in the window, so its child count
        // below reflects rows that were drawn.
        assertTrue(list.getHeight() > 0);
        assertEquals(3, list.getChildCount());
        TextView tip = list.getChildAt(0).findViewById(R.id.add_camera_fail_tip);
        assertTrue(tip.isShown());
        assertEquals("The others could not be added. Tap one to see why.", tip.getText().toString());
        View failed = list.getChildAt(1);
        assertEquals("198.51.100.15", ((TextView) failed.findViewById(R.id.device_add_list_ip_tv)).getText().toString());
        // The state icon is matched by the resource id it was created from, which the shadow
        // drawable records, since drawables cannot be compared by content.
        assertEquals(R.drawable.add_state_eeor, shadowOf(((android.widget.ImageView) failed.findViewById(R.id.add_device_result_state)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aBatchConfirmedAgainAfterALaterCameraFailedGoesOnFromThatCamera() throws Exception {
        joinHomeWifi();
        // the two new cameras found on the phone's network, both waiting for their first password
        ArrayList<DeviceBeanFromOnvif> batch = new ArrayList<>();
        // The batch is built straight from the scanned devices instead of through the list screen.
        // Only ids 1012 and 1016 are kept, and each is given bound status 4097 before the password
        // page is launched with it.
        for (DeviceBeanFromOnvif found : IPCApplication.instance.getAppContext().devGetScannedNewDevicesWithFilter(-1, false)) {
            if (found.getId() == 1012 || found.getId() == 1016) {
                found.setBoundStatus(4097);
                batch.add(found);
            }
        }
        assertEquals(2, batch.size());
        // The launch starts the password page from the entrance, and the next line builds it from
        // that started intent.
        WiredDevicePwdSetInBulkActivity.launch(entrance, true, batch, 0, false);
        WiredDevicePwdSetInBulkActivity pwd = Robolectric.buildActivity(WiredDevicePwdSetInBulkActivity.class,
                shadowOf(entrance).getNextStartedActivity()).setup().get();
        ((TPCommonEditTextCombine) pwd.findViewById(R.id.device_pwd_common_pwd_et)).getClearEditText().setText("Cam#Pass2026");
        ((TPCommonEditTextCombine) pwd.findViewById(R.id.device_pwd_common_confirm_pwd_et)).getClearEditText().setText("Cam#Pass2026");
        ((TPCommonEditTextCombine) pwd.findViewById(R.id.device_pwd_common_email_et)).getClearEditText().setText("demo.user@example.com");
        // The confirm click's work is only queued until idle() runs. Replacing the connection info
        // with an empty WifiInfo before idle() means the phone has no SSID or address when the
        // queued steps reach the second camera.
        pwd.findViewById(R.id.device_pwd_common_confirm_tv).performClick();
        // the first camera takes it; then the phone drops off the Wi-Fi and the second is not reached
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(ShadowWifiInfo.newInstance());
        idle();
        // A null next activity means the batch did not go on to the results page while the second
        // camera could not be reached.
        assertNull(shadowOf(pwd).getNextStartedActivity());
        // back on the Wi-Fi, the user confirms again: the second camera takes it, then the batch's result
        joinHomeWifi();
        // The same confirm view is clicked again on the same activity instance, so the page keeps
        // what it did in the first round. The results page must then start without the first
        // camera being needed again.
        pwd.findViewById(R.id.device_pwd_common_confirm_tv).performClick();
        idle();
        Intent result = shadowOf(pwd).getNextStartedActivity();
        assertNotNull("the batch did not complete", result);
        assertEquals(DeviceAddInBulkResultActivity.class.getName(), result.getComponent().getClassName());
    }

    @Test
    public void cameraOnAnotherSubnetIsGivenAnAddressOfThePhonesNetwork() throws Exception {
        // The phone is put on 203.0.113.x, so the cameras found on 198.51.100.x are on another
        // subnet. This is what makes their rows show the config-IP icon clicked below.
        joinHomeWifi(new byte[]{(byte) 203, 0, 113, 5});
        entrance.findViewById(R.id.prepareBtn).performClick();
        idle();
        firstRow().findViewById(R.id.iv_config_ip).performClick();
        Intent request = shadowOf(entrance).getNextStartedActivity();
        DeviceConfigIpActivity config = Robolectric.buildActivity(DeviceConfigIpActivity.class, request).setup().get();
        ((EditText) config.findViewById(R.id.ui1_config_ip_edt)).setText("203.0.113.12");
        ((EditText) config.findViewById(R.id.ui1_config_mask_edt)).setText("255.255.255.0");
        config.findViewById(R.id.ui1_config_ip_confirm_btn).performClick();
        idle();
        // Robolectric does not pass a result between activities built separately, so the config
        // page's result code and intent are handed to the entrance by hand, as onActivityResult
        // would receive them.
        shadowOf(entrance).receiveResult(request, shadowOf(config).getResultCode(), shadowOf(config).getResultIntent());
        idle();
        View row = firstRow();
        assertEquals("203.0.113.12", ((TextView) row.findViewById(R.id.device_add_list_ip_tv)).getText().toString());
        // Once the camera has an address on the phone's subnet, its row no longer offers to change
        // it.
        assertEquals(View.GONE, row.findViewById(R.id.iv_config_ip).getVisibility());
    }

    @Test
    public void anAddressWithNoDeviceTypedByHandShowsWhyItWasNotAdded() throws Exception {
        joinHomeWifi();
        openAddByIpForm();
        ((TPCommonEditTextCombine) entrance.findViewById(R.id.device_add_detail_input_ip_edt)).getClearEditText().setText("198.51.100.99");
        ((TPCommonEditTextCombine) entrance.findViewById(R.id.device_add_detail_input_pwd_edt)).getClearEditText().setText("Shed#Pass11");
        View add = entrance.findViewById(R.id.device_add_by_detail_confirm_btn);
        assertTrue(add.isEnabled());
        add.performClick();
        idle();
        assertTrue(entrance.getSupportFragmentManager().findFragmentById(R.id.device_add_entrance_framelayout) instanceof DeviceAddManuallyErrorFragment);
    }

    @Test
    public void theAddressOfAFoundNewCameraAddsItOnThisPhone() throws Exception {
        joinHomeWifi();
        openAddByIpForm();
        // Shed, found on the phone's network, still has no password
        ((TPCommonEditTextCombine) entrance.findViewById(R.id.device_add_detail_input_ip_edt)).getClearEditText().setText("198.51.100.16");
        // No password is typed for this address, and the confirm button is clicked without first
        // checking that it is enabled.
        entrance.findViewById(R.id.device_add_by_detail_confirm_btn).performClick();
        // it is searched for, then asked whether it still has its factory settings
        idle();
        // A second 500 ms idle is needed because the factory-state step runs later than one idle()
        // window after the search.
        idle();
        Intent next = shadowOf(entrance).getNextStartedActivity();
        assertEquals(LocalDevicePwdSetActivity.class.getName(), next.getComponent().getClassName());
        LocalDevicePwdSetActivity pwd = Robolectric.buildActivity(LocalDevicePwdSetActivity.class, next).setup().get();
        assertEquals("Set Device Password", ((TextView) pwd.findViewById(R.id.title_bar_center_tv)).getText().toString());
        ((TPCommonEditTextCombine) pwd.findViewById(R.id.device_pwd_common_pwd_et)).getClearEditText().setText("Shed#Pass2026");
        ((TPCommonEditTextCombine) pwd.findViewById(R.id.device_pwd_common_confirm_pwd_et)).getClearEditText().setText("Shed#Pass2026");
        ((TPCommonEditTextCombine) pwd.findViewById(R.id.device_pwd_common_email_et)).getClearEditText().setText("demo.user@example.com");
        pwd.findViewById(R.id.device_pwd_common_confirm_tv).performClick();
        idle();
        assertTrue(pwd.isFinishing());
        // After the local password is set, the device with id 1016 can be looked up with a second
        // argument of 1, and its alias is the name it was found with.
        assertEquals("Shed", IPCApplication.instance.getAppContext().devGetDeviceBeanById(1016, 1).getAlias());
    }

    @Test
    public void theAddressOfACameraAlreadyOnThisPhoneOffersToBindItToTheCloud() throws Exception {
        joinHomeWifi(new byte[]{(byte) 192, 0, 2, 5});
        openAddByIpForm();
        ((TPCommonEditTextCombine) entrance.findViewById(R.id.device_add_detail_input_ip_edt)).getClearEditText().setText("192.0.2.60");
        View add = entrance.findViewById(R.id.device_add_by_detail_confirm_btn);
        assertTrue(add.isEnabled());
        add.performClick();
        idle();
        // Lobby is in the phone's local list: the tip page offers to bind it to the account
        Intent next = shadowOf(entrance).getNextStartedActivity();
        assertEquals(RemoteBindTipActivity.class.getName(), next.getComponent().getClassName());
        RemoteBindTipActivity tip = Robolectric.buildActivity(RemoteBindTipActivity.class, next).setup().get();
        assertEquals("Lobby", ((TextView) tip.findViewById(R.id.device_add_model_tv)).getText().toString());
        View bind = tip.findViewById(R.id.device_bind_to_cloud);
        assertTrue(bind.isShown() && bind.isEnabled());
        bind.performClick();
        // Only the class of the started activity is checked. The binding page itself is never
        // built.
        assertEquals(RemoteBindingActivity.class.getName(), shadowOf(tip).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPortLongerThanAnyIsTakenAsTheHighestPort() throws Exception {
        joinHomeWifi();
        openAddByIpForm();
        EditText port = ((TPCommonEditTextCombine) entrance.findViewById(R.id.device_add_detail_input_port_edt)).getClearEditText();
        // The 11-digit value is far above 65535, the largest TCP or UDP port. idle() lets any
        // change the field posts run before the text is read back.
        port.setText("80800000000");
        idle();
        assertEquals("65535", port.getText().toString());
    }

    @Test
    public void withoutWifiTheSearchAsksToTurnItOn() {
        // joinHomeWifi is not called here, so neither connectivity nor Wi-Fi reports a connection
        // when Search is clicked.
        entrance.findViewById(R.id.prepareBtn).performClick();
        idle();
        // A null list means the search screen was never shown, and the dialog checked below is
        // what appears instead.
        assertNull("searched without Wi-Fi", entrance.findViewById(R.id.display_discover_dev_recyclerview));
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Turn on Wi-Fi", ((android.widget.TextView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_btn)).getText().toString());
    }
}
