/*
 * Robolectric tests drive the network settings pages for a camera, the same camera acting as a 4G
 * device, and a recorder. Each test taps rows, fills fields or confirms dialogs, then reopens the
 * settings to check what the device reports back. Every page is a DeviceSettingModifyActivity, and
 * the tests tell them apart by the "setting_device_modify_tag" extra. A page started for result is
 * built by hand from the next started intent, and its result is returned to the opener either with
 * receiveResult or, for the advanced wireless page, through the activity result registry. Timed
 * main-looper idling lets delayed toasts and finishes run before the asserts.
 */
package com.jaltatia.ipc.ui.deviceSetting;

import static com.jaltatia.ipc.ui.deviceSetting.AboutAndStorageSettingsTest.layOut;
import static com.jaltatia.ipc.ui.deviceSetting.AboutAndStorageSettingsTest.tapAndOpen;
import static com.jaltatia.ipc.ui.deviceSetting.SpecialDeviceSettingsTest.idle;
import static com.jaltatia.ipc.ui.deviceSetting.SpecialDeviceSettingsTest.openSettings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.ComponentActivity;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.foundation.WifiConnectionManager;
import com.jaltatia.ipc.ui.deviceSetting.base.DeviceSettingModifyActivity;
import com.jaltatia.ipc.ui.onboardingv2.wireless.WirelessOnBoardingActivity;
import com.jaltatia.vigi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/**
 * The network side of a device's settings, each page opened from the settings screen as its row
 * does: the camera's Wi-Fi (page 45) with the networks its radio sees; a 4G camera's network
 * (page 44) and its data limit (page 46); a Wi-Fi recorder's internet settings (pages 47, 48, 56)
 * and its wireless setting (pages 49-53).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NetworkSettingsTest {

    /**
     * Device ids the settings screens are opened for. LTE_CAMERA is the same id as CAMERA, so the
     * 4G pages and the Wi-Fi page read one device.
     */
    private static final long CAMERA = 1001;
    private static final long LTE_CAMERA = CAMERA;
    private static final long RECORDER = 1003;

    /**
     * Runs before each test. The shadowed app context is reset before logging in, and idle then
     * runs the login's posted main-looper work before any page opens.
     */
    @Before
    public void logIn() {
        com.jaltatia.stubs.ShadowIPCAppContext.reset();
        IPCApplication.instance.getAppContext().cloud2ReqLogin("demo.user@example.com", "Demo#Pass2024", false);
        idle();
    }

    /**
     * The Wi-Fi page's phone Wi-Fi helper is a singleton bound to this test's application: the
     * next test makes its own, so that no scan of a later test runs on this one's receivers.
     */
    @After
    public void dropWifiHelper() {
        // Nulling the private static field by reflection lets the next test's Wi-Fi page create
        // its own helper instead of reusing this one.
        ReflectionHelpers.setStaticField(WifiConnectionManager.class, "sInstance", null);
    }

    /**
     * The Wi-Fi row's content text on the settings screen is where a joined network's name shows
     * after the settings are reopened.
     */
    private static String wifiRow(Activity settings) {
        return ((TextView) settings.findViewById(R.id.setting_wifi_item).findViewById(R.id.tpds_item_content)).getText().toString();
    }

    /** The camera's Wi-Fi page, its scanned networks laid out. */
    private static Activity openWifi() {
        // Every settings page is the same activity class, so the tag extra 45 is what proves the
        // Wi-Fi page opened.
        Activity wifi = tapAndOpen(openSettings(CAMERA).findViewById(R.id.setting_wifi_item), DeviceSettingModifyActivity.class);
        assertEquals(45, wifi.getIntent().getIntExtra("setting_device_modify_tag", -1));
        // The list must be laid out before findViewHolderForAdapterPosition returns holders for
        // its rows.
        layOut(wifi.findViewById(R.id.fragment_setting_wifi_config_select_wifi_recyclerview));
        return wifi;
    }

    private static View network(Activity wifi, int position) {
        RecyclerView list = wifi.findViewById(R.id.fragment_setting_wifi_config_select_wifi_recyclerview);
        // findViewHolderForAdapterPosition returns null for a row that isn't laid out, so this
        // line throws unless the list was laid out first, as openWifi does.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The app's own toast, a popup over the window. */
    private static String toast() {
        // The shadow application keeps the most recent PopupWindow, so this reads the newest toast
        // whichever page showed it.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        return ((TextView) popup.findViewById(R.id.dialog_toast_tv)).getText().toString();
    }

    private static String text(int id) {
        // Expected texts are resolved from string resources, so the asserts follow the app's
        // resources rather than literal wording.
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void cameraJoinsAnOpenNetworkAndTheSettingsShowIt() {
        Activity wifi = openWifi();
        // The first config_wifi_ssid_tv found in the window shows the camera's current network.
        // The open network is the row at adapter position 1.
        assertEquals("Home-WiFi", ((TextView) wifi.findViewById(R.id.config_wifi_ssid_tv)).getText().toString());
        View open = network(wifi, 1);
        assertEquals("Cafe-Guest", ((TextView) open.findViewById(R.id.config_wifi_ssid_tv)).getText().toString());

        // Tapping an open network leads straight to a confirm dialog with no password page, and
        // the dialog's positive button starts the join.
        open.performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_btn).performClick();
        idle();
        assertEquals(text(R.string.setting_wifi_config_complete), toast());
        // The page finishes only after a delay following the toast, so idling for three seconds is
        // needed before isFinishing turns true.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(wifi.isFinishing());
        // Reopening the settings shows the join was kept for the device, not just displayed on the
        // Wi-Fi page.
        assertEquals("Cafe-Guest", wifiRow(openSettings(CAMERA)));
    }

    /**
     * Depth-first search that returns the first EditText under a view, or null if there is none.
     * The loop condition re-checks instanceof, so a plain view ends the search at once, and a
     * nested group is searched child by child until one child yields a field.
     */
    private static EditText findEdit(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = findEdit(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A secured network: its password is asked for; a wrong one is refused, the right one joins. */
    @Test
    public void securedNetworkJoinsOnlyWithItsPassword() {
        // Position 0 is a secured network, so tapping it opens the onboarding password page rather
        // than a dialog, and the toolbar carries the network's name.
        Activity password = tapAndOpen(network(openWifi(), 0), WirelessOnBoardingActivity.class);
        assertEquals("Garden-Ext", ((TextView) password.findViewById(R.id.toolbar_title)).getText().toString());
        EditText field = findEdit(password.findViewById(R.id.device_pwd_common_pwd_cv));
        // The five-character "short" leaves the bottom button disabled, while the ten-character
        // "wrong-pass" enables it. The page therefore gates the button on the typed text before
        // any join is tried.
        field.setText("short");
        idle();
        assertFalse(password.findViewById(R.id.btn_bottom).isEnabled());
        field.setText("wrong-pass");
        idle();
        assertTrue(password.findViewById(R.id.btn_bottom).isEnabled());
        password.findViewById(R.id.btn_bottom).performClick();
        idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dialog_positive_btn).performClick();
        idle();
        // A refused password ends with the ipc_em_max toast. The page stays open for another try,
        // and the settings row still shows Home-WiFi.
        assertEquals(text(R.string.ipc_em_max), toast());
        assertFalse(password.isFinishing());
        assertEquals("Home-WiFi", wifiRow(openSettings(CAMERA)));

        // The password page was never closed, so the same field takes the corrected password.
        field.setText("Garden#Wifi24");
        idle();
        assertTrue(password.findViewById(R.id.btn_bottom).isEnabled());
        password.findViewById(R.id.btn_bottom).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_btn).performClick();
        // idleFor runs the queued click work and the delayed finish together, so no separate idle
        // call is needed here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(password.isFinishing());
        assertEquals("Garden-Ext", wifiRow(openSettings(CAMERA)));
    }

    private static String content(Activity page, int rowId) {
        return ((TextView) page.findViewById(rowId).findViewById(R.id.tpds_item_content)).getText().toString();
    }

    @Test
    public void lteCameraShowsItsSimAndMobileNetwork() {
        // Tag 44 is the 4G network page, reached from a settings row of the same device id as the
        // Wi-Fi tests.
        Activity lte = tapAndOpen(openSettings(LTE_CAMERA).findViewById(R.id.line1_setting_about_4g_network), DeviceSettingModifyActivity.class);
        assertEquals(44, lte.getIntent().getIntExtra("setting_device_modify_tag", -1));
        // isShown is true only if the view and all its ancestors are visible. The LTE info showing
        // and the no-SIM layout hidden means the device reports an inserted SIM.
        assertTrue(lte.findViewById(R.id.lte_info_layout).isShown());
        assertFalse(lte.findViewById(R.id.not_insert_layout).isShown());
        assertEquals(text(R.string.setting_about_network_sim_status_ready), content(lte, R.id.sim_status_line2));
        assertEquals("Example Mobile", content(lte, R.id.network_isp_line2));
        // The traffic row shows the amount with two decimals followed by the MB unit string, for
        // example "3.00" then the unit.
        assertEquals("3.00" + text(R.string.lte_usage_unit_MB), content(lte, R.id.network_receive_date_traffic_line2));
        assertEquals(text(R.string.setting_about_network_Internet_status_lte_connected), content(lte, R.id.network_connection_status_line2));
    }

    /** The data limit page: rows On and Off, the device's choice ticked. */
    private static Activity openDataLimit() {
        Activity limit = tapAndOpen(openSettings(LTE_CAMERA).findViewById(R.id.line1_setting_about_4g_traffic), DeviceSettingModifyActivity.class);
        assertEquals(46, limit.getIntent().getIntExtra("setting_device_modify_tag", -1));
        // Laying out the list makes the On and Off rows available to limitRow.
        layOut(limit.findViewById(R.id.common_recyclerView));
        return limit;
    }

    private static View limitRow(Activity limit, int position) {
        RecyclerView rows = limit.findViewById(R.id.common_recyclerView);
        // Used on every page built on common_recyclerView (46, 47, 50, 51, 52, 56). It returns the
        // row's setting_view, which is the part that takes the tap.
        return rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.setting_view);
    }

    private static boolean ticked(View row) {
        // A row counts as ticked when its right-hand icon is visible.
        return row.findViewById(R.id.item_right_next_iv).getVisibility() == View.VISIBLE;
    }

    @Test
    public void dataLimitIsSwitchedOnAndReadBack() {
        Activity limit = openDataLimit();
        // Position 0 is On and position 1 is Off. At first the device reports Off.
        assertTrue(ticked(limitRow(limit, 1)));
        assertFalse(ticked(limitRow(limit, 0)));

        // Tapping a row sends the choice and closes the page with no confirm dialog. Reopening
        // then shows the new tick.
        limitRow(limit, 0).performClick();
        idle();
        assertTrue(limit.isFinishing());
        Activity again = openDataLimit();
        assertTrue(ticked(limitRow(again, 0)));
        assertFalse(ticked(limitRow(again, 1)));
    }

    /** Recorder settings -> internet connection (47) -> its first row: the internet settings (48). */
    private static Activity openInternetSettings() {
        Activity choice = tapAndOpen(openSettings(RECORDER).findViewById(R.id.line1_setting_device_internet_connection_item),
                DeviceSettingModifyActivity.class);
        assertEquals(47, choice.getIntent().getIntExtra("setting_device_modify_tag", -1));
        // Row 0 of the connection page (47) opens the internet settings page (48).
        Activity wan = tapAndOpen(limitRow(laidOut(choice), 0), DeviceSettingModifyActivity.class);
        assertEquals(48, wan.getIntent().getIntExtra("setting_device_modify_tag", -1));
        return wan;
    }

    private static Activity laidOut(Activity page) {
        // Returns the same activity after layout, so calls can chain.
        layOut(page.findViewById(R.id.common_recyclerView));
        return page;
    }

    private static String right(Activity page, int itemId) {
        return ((TextView) page.findViewById(itemId).findViewById(R.id.item_right_tv)).getText().toString();
    }

    /** Picks a connection type on its page (56) and hands the choice back to the internet settings. */
    private static void pickConnectionType(Activity wan, int position) {
        wan.findViewById(R.id.setting_connection_type_item).performClick();
        idle();
        // The page asked for is not created automatically. getNextStartedActivity takes its intent
        // from the application's queue, and the page is built and set up from that intent.
        Intent asked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity types = laidOut(Robolectric.buildActivity(DeviceSettingModifyActivity.class, asked).setup().get());
        assertEquals(56, types.getIntent().getIntExtra("setting_device_modify_tag", -1));
        limitRow(types, position).performClick();
        idle();
        // receiveResult hands the types page's result code and data to the internet settings page
        // for the matching request. Without this step, the internet settings never learn which
        // type was picked.
        shadowOf(wan).receiveResult(asked, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        idle();
    }

    /**
     * TPSettingEditText wraps a clearable edit text, and the text is set on that inner field.
     */
    private static void type(Activity page, int fieldId, String text) {
        ((com.jaltatia.ipc.common.TPSettingEditText) page.findViewById(fieldId)).getClearEditText().setText(text);
    }

    @Test
    public void recorderGetsAStaticAddressThatIsReadBack() {
        Activity wan = openInternetSettings();
        assertEquals(text(R.string.setting_device_operating_mode_router), right(wan, R.id.setting_operation_mode_item));
        assertEquals(text(R.string.setting_device_connection_type_dynamic_ip), right(wan, R.id.setting_connection_type_item));
        assertEquals("203.0.113.40", right(wan, R.id.setting_ip_address_item));

        // Position 1 on the type page is static IP, which reveals the static address fields.
        pickConnectionType(wan, 1);
        assertTrue(wan.findViewById(R.id.layout_static).isShown());
        type(wan, R.id.setting_ip_address_edittext, "192.168.1.50");
        type(wan, R.id.setting_subnet_mask_edittext, "255.255.255.0");
        type(wan, R.id.setting_default_gateway_edittext, "192.168.1.1");
        type(wan, R.id.setting_primary_dns_server_edittext, "192.168.1.1");
        // The window's global layout callbacks are run by hand after all four fields are filled
        // and before the save button is checked.
        wan.getWindow().getDecorView().getViewTreeObserver().dispatchOnGlobalLayout();
        View save = wan.findViewById(R.id.title_bar_right_tv);
        assertTrue(save.isEnabled());
        save.performClick();
        // Two seconds of idling lets the save finish and close the page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(wan.isFinishing());

        Activity again = openInternetSettings();
        assertEquals(text(R.string.setting_device_connection_type_static_ip), right(again, R.id.setting_connection_type_item));
        // After reopening, the connection type reads static IP and the edit field holds the saved
        // address.
        assertEquals("192.168.1.50", ((com.jaltatia.ipc.common.TPSettingEditText) again.findViewById(R.id.setting_ip_address_edittext)).getText());
    }

    /** The recorder's internet settings turned (re-created): the page shows its address again. */
    @Test
    public void internetSettingsRecreatedShowTheAddressAgain() {
        Activity choice = tapAndOpen(openSettings(RECORDER).findViewById(R.id.line1_setting_device_internet_connection_item),
                DeviceSettingModifyActivity.class);
        limitRow(laidOut(choice), 0).performClick();
        idle();
        // recreate destroys and rebuilds the page as a configuration change would. The address
        // must still show afterwards.
        Activity wan = Robolectric.buildActivity(DeviceSettingModifyActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().recreate().get();
        idle();
        assertEquals("203.0.113.40", right(wan, R.id.setting_ip_address_item));
    }

    /** A PPPoE account the provider doesn't know is kept, and the page marks its password. */
    @Test
    public void unknownPppoeAccountIsShownAsAWrongPassword() {
        Activity wan = openInternetSettings();
        // Position 2 on the type page is PPPoE, which shows the username and password fields.
        pickConnectionType(wan, 2);
        type(wan, R.id.setting_username_edittext, "shop@isp.example");
        type(wan, R.id.setting_password_edittext, "not-the-one");
        wan.getWindow().getDecorView().getViewTreeObserver().dispatchOnGlobalLayout();
        wan.findViewById(R.id.title_bar_right_tv).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        Activity again = openInternetSettings();
        assertEquals(text(R.string.setting_device_connection_type_pppoe), right(again, R.id.setting_connection_type_item));
        com.jaltatia.ipc.common.TPSettingEditText password = again.findViewById(R.id.setting_password_edittext);
        // The reopened page keeps PPPoE as the type but shows the format-error hint under the
        // password field.
        assertTrue(password.getUnderHintTv().isShown());
        assertEquals(text(R.string.password_format_error_tip), password.getUnderHintTv().getText().toString());
    }

    /** Opens the page a list row starts for result, picks a row there and hands its result back. */
    private static Activity pickOnPage(Activity from, View row, int position) {
        // Works like pickConnectionType for any row that starts a page for result. It returns the
        // picked page so the caller can check that page's tag.
        row.performClick();
        idle();
        Intent asked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity page = laidOut(Robolectric.buildActivity(DeviceSettingModifyActivity.class, asked).setup().get());
        limitRow(page, position).performClick();
        idle();
        shadowOf(from).receiveResult(asked, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        idle();
        return page;
    }

    /** The request code the wireless page opened the advanced page with (Robolectric keys results by intent, and all pages share one). */
    private static int advancedCode;

    /** Recorder settings -> internet connection (47) -> wireless (49). */
    private static Activity openWireless() {
        Activity choice = laidOut(tapAndOpen(openSettings(RECORDER).findViewById(R.id.line1_setting_device_internet_connection_item),
                DeviceSettingModifyActivity.class));
        Activity wireless = laidOut(tapAndOpen(limitRow(choice, 1), DeviceSettingModifyActivity.class));
        assertEquals(49, wireless.getIntent().getIntExtra("setting_device_modify_tag", -1));
        return laidOut(wireless);
    }

    /**
     * Lays the page out again on every read, because a pick hands back a result and the rows are
     * bound anew.
     */
    private static String rowValue(Activity page, int position) {
        return ((TextView) limitRow(laidOut(page), position).findViewById(R.id.item_right_tv)).getText().toString();
    }

    /** The wireless page shows the recorder's operating and security modes; each pick is sent and read back. */
    @Test
    public void recorderOperatingAndSecurityModesAreSentAndReadBack() {
        Activity wireless = openWireless();
        assertEquals(text(R.string.setting_device_operating_mode_router), rowValue(wireless, 0));
        assertEquals(text(R.string.setting_device_security_mode_wpa), rowValue(wireless, 1));

        // Position 1 on the operating mode page (50) and position 0 on the security page (51) are
        // picked in turn. The wireless page is laid out again between the two picks so that its
        // row 1 holder is current.
        assertEquals(50, pickOnPage(wireless, limitRow(wireless, 0), 1).getIntent().getIntExtra("setting_device_modify_tag", -1));
        assertEquals(51, pickOnPage(wireless, limitRow(laidOut(wireless), 1), 0).getIntent().getIntExtra("setting_device_modify_tag", -1));
        assertEquals(text(R.string.setting_device_no_security), rowValue(wireless, 1));

        Activity again = openWireless();
        // Reopening reads AP mode and no security back from the recorder.
        assertEquals(text(R.string.setting_device_operating_mode_ap), rowValue(again, 0));
        assertEquals(text(R.string.setting_device_no_security), rowValue(again, 1));
    }

    /** Recorder settings -> internet connection (47) -> wireless (49) -> advanced (52). */
    private static Activity[] openAdvancedWireless() {
        Activity wireless = openWireless();
        // Row 2 of the wireless page opens the advanced page.
        limitRow(wireless, 2).performClick();
        idle();
        Intent asked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The request code comes from the wireless page's shadow. The advanced page's result is
        // later dispatched through the result registry under this code, not with receiveResult.
        advancedCode = shadowOf(wireless).getNextStartedActivityForResult().requestCode;
        Activity advanced = laidOut(Robolectric.buildActivity(DeviceSettingModifyActivity.class, asked).setup().get());
        assertEquals(52, advanced.getIntent().getIntExtra("setting_device_modify_tag", -1));
        // Both pages are returned: the wireless page receives the result and the advanced page is
        // the one under test.
        return new Activity[] {wireless, advanced};
    }

    @Test
    public void recorderChannelWidthIsSavedAndReadBack() {
        Activity[] pages = openAdvancedWireless();
        Activity advanced = pages[1];
        // Row 0 is the channel width, which reads auto at first.
        assertEquals(text(R.string.setting_wide_dynamic_mode_auto), ((TextView) limitRow(advanced, 0).findViewById(R.id.item_right_tv)).getText().toString());

        // Position 1 on the width list is 20 MHz, which shows on row 0 once the advanced page is
        // laid out again.
        pickOnPage(advanced, limitRow(advanced, 0), 1);
        laidOut(advanced);
        assertEquals(text(R.string.setting_device_advanced_channel_width_20), ((TextView) limitRow(advanced, 0).findViewById(R.id.item_right_tv)).getText().toString());
        // Pressing back sets the advanced page's result and finishes it. dispatchResult then
        // delivers that result to the wireless page's launcher registered under advancedCode.
        advanced.onBackPressed();
        idle();
        ((ComponentActivity) pages[0]).getActivityResultRegistry().dispatchResult(advancedCode, shadowOf(advanced).getResultCode(), shadowOf(advanced).getResultIntent());
        idle();

        // A fresh path to the advanced page reads the saved 20 MHz width back.
        Activity again = openAdvancedWireless()[1];
        assertEquals(text(R.string.setting_device_advanced_channel_width_20), ((TextView) limitRow(again, 0).findViewById(R.id.item_right_tv)).getText().toString());
    }

    /** A recorder that reports no channel (shown as auto) still opens the channel list and takes a pick. */
    @Test
    public void recorderWithNoChannelPicksOne() {
        Activity advanced = openAdvancedWireless()[1];
        // Row 1 is the channel, which reads auto when the recorder reports none.
        assertEquals(text(R.string.setting_wide_dynamic_mode_auto), ((TextView) limitRow(advanced, 1).findViewById(R.id.item_right_tv)).getText().toString());
        // The pick at position 2 of the channel list reads back as channel "2" on row 1.
        pickOnPage(advanced, limitRow(advanced, 1), 2);
        laidOut(advanced);
        assertEquals("2", ((TextView) limitRow(advanced, 1).findViewById(R.id.item_right_tv)).getText().toString());
    }
}
