/*
 * Walks the onboarding screens for cabled and solar cameras under Robolectric, building each
 * screen from the intent the previous one recorded. joinHomeWifi resets the app context, logs in
 * and gives the shadow connectivity and Wi-Fi managers a connected Wi-Fi network with an SSID and
 * an IPv4 address; each test calls it first. The next helper checks the target of the recorded
 * intent and builds that screen. The row helper lays out a RecyclerView and returns a bound row,
 * and header reads a row's group header only when it is visible. The first test covers scan,
 * rename, batch add and retry; the second covers the solar route to the same scan.
 */
package com.jaltatia.ipc.feature.onboarding.autoScan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.design.list.TPTwoLineItemView;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.feature.onboarding.generalSetting.OnboardingBatchRenameDevActivity;
import com.jaltatia.ipc.feature.onboarding.manualAdd.OnboardingManualConnectSolarDevActivity;
import com.jaltatia.ipc.feature.onboarding.manualAdd.OnboardingManualPowerUpSolarDevActivity;
import com.jaltatia.ipc.feature.onboarding.manualAdd.OnboardingManualPowerUpWiredDevActivity;
import com.jaltatia.ipc.feature.onboarding.manualAdd.OnboardingManuallyAddActivity;
import com.jaltatia.ipc.feature.onboarding.manualAdd.OnboardingManulConnectWiredDevActivity;
import com.jaltatia.stubs.ShadowIPCAppContext;
import com.jaltatia.vigi.R;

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

/** Cabled cameras found on the phone's network are named and added together; each failed one is retried on its own. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BatchAddTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs every main-looper task due within the next 500 ms of looper time, so screens built or
     * clicked above finish their posted work.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the oldest intent recorded by the from screen and removes it from the queue, so
        // the next call on the same screen reads a different start. The class-name check fails the
        // test if a different screen was started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return screen;
    }

    private static View row(RecyclerView list, int position) {
        // Lays the list out at 720 by 3000 pixels first, because findViewHolderForAdapterPosition
        // finds only holders that are laid out; 3000 pixels leaves room for every row these tests
        // touch.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 3000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String header(View row) {
        // Gives null when the header is hidden. A visible header is read as text such as "Added:
        // 1", one label and count per result group.
        TextView header = row.findViewById(R.id.add_device_item_header_tv);
        return header.isShown() ? header.getText().toString() : null;
    }

    private void joinHomeWifi() throws Exception {
        // Same start for both tests: reset, log-in, then the Wi-Fi network, with an idle at the
        // end so broadcasts or callbacks about the network change can run.
        ShadowIPCAppContext.reset();
        IPCApplication.instance.getAppContext().cloud2ReqLogin("demo.user@example.com", "Demo#Pass2024", false);
        // The active network is reported as Wi-Fi, connected and available.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo info = ShadowWifiInfo.newInstance();
        // The SSID is set with surrounding quotes, the form WifiInfo.getSSID uses for a UTF-8
        // network name.
        shadowOf(info).setSSID("\"Home-WiFi\"");
        // The address is built from four bytes; 198 needs a cast to byte because it is above
        // Byte.MAX_VALUE, while 51, 100 and 5 fit as they are.
        shadowOf(info).setInetAddress(InetAddress.getByAddress(new byte[]{(byte) 198, 51, 100, 5}));
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        idle();
    }

    @Test
    public void camerasAreAddedTogetherAndAFailedOneIsRetriedAlone() throws Exception {
        joinHomeWifi();
        // Enters the cabled route at its power-up page; each page's btn starts the next one.
        OnboardingManualPowerUpWiredDevActivity powerUp = Robolectric.buildActivity(OnboardingManualPowerUpWiredDevActivity.class).setup().get();
        powerUp.findViewById(R.id.btn).performClick();
        OnboardingManulConnectWiredDevActivity guide = next(powerUp, OnboardingManulConnectWiredDevActivity.class);
        guide.findViewById(R.id.btn).performClick();
        OnboardingDeviceScanActivity scan = next(guide, OnboardingDeviceScanActivity.class);
        RecyclerView found = scan.findViewById(R.id.common_recyclerView);
        // The scan screen finds three cameras on this network, and this count fixes the rows the
        // loop below selects.
        assertEquals(3, found.getAdapter().getItemCount());
        // Clicks the checkbox inside each TPTwoLineItemView rather than the row itself, so all
        // three cameras are selected for the batch.
        for (int i = 0; i < 3; i++) {
            ((TPTwoLineItemView) row(found, i).findViewById(R.id.add_device_checkbox)).getActionCheckbox().performClick();
        }
        scan.findViewById(R.id.ui1_onboarding_device_list_btn).performClick();
        OnboardingBatchRenameDevActivity rename = next(scan, OnboardingBatchRenameDevActivity.class);
        // the first camera (Hallway, the one added) is named on the rename page
        row(rename.findViewById(R.id.dev_name_rv), 0).findViewById(R.id.tpds_item_end_icon).performClick();
        idle();
        // getLatestDialog returns the dialog shown most recently, the rename dialog. Its custom
        // area's first child is the text field, which gets the new name before the positive button
        // saves it.
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((TextView) ((android.view.ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setText("Stairwell Cam");
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Confirming the names starts OnboardingBatchAddingDeviceActivity, which adds all three
        // cameras at once.
        rename.findViewById(R.id.confirm_btn).performClick();
        OnboardingBatchAddingDeviceActivity adding = next(rename, OnboardingBatchAddingDeviceActivity.class);

        // one camera is added, one refuses the batch without its password, one is offline
        RecyclerView result = adding.findViewById(R.id.common_recyclerView);
        // The result list has one group per outcome, and each group's first row carries the label
        // with its count: one added, one refused for its password, one offline.
        assertEquals("Added: 1", header(row(result, 0)));
        assertEquals("Wrong password: 1", header(row(result, 1)));
        assertEquals("Offline: 1", header(row(result, 2)));
        assertEquals("Stairwell Cam", ((TextView) row(result, 0).findViewById(R.id.tpds_item_title)).getText().toString());
        // The name typed in the dialog reached the stored device 1012, and device 1015 is not held
        // by the account after the batch.
        assertEquals("Stairwell Cam", IPCApplication.instance.getAppContext().devGetDeviceBeanById(1012, 0).getAlias());
        assertNull(IPCApplication.instance.getAppContext().devGetDeviceBeanById(1015, 0));

        // Retrying the password-refused row retries that camera alone. It stays in its group, and
        // the list still has three rows, so no row was added or dropped.
        row(result, 1).findViewById(R.id.retry_btn).performClick();
        idle();
        assertEquals("Wrong password: 1", header(row(result, 1)));
        assertEquals(3, result.getAdapter().getItemCount());
        // done leads back to the device list
        adding.findViewById(R.id.ui1_onboarding_device_list_btn).performClick();
        // The done button's start is recorded on the adding screen, and it targets MainActivity.
        assertEquals(com.jaltatia.ipc.ui.main.MainActivity.class.getName(), shadowOf(adding).getNextStartedActivity().getComponent().getClassName());
    }

    /** The manual-add list's solar entry leads through its power-up and cable pages to the same search. */
    @Test
    public void solarCamerasAreSearchedFromTheManualAddList() throws Exception {
        joinHomeWifi();
        OnboardingManuallyAddActivity list = Robolectric.buildActivity(OnboardingManuallyAddActivity.class).setup().get();
        // The solar entry of the manual-add list starts the solar power-up page.
        list.findViewById(R.id.solar_device_view).performClick();
        OnboardingManualPowerUpSolarDevActivity powerUp = next(list, OnboardingManualPowerUpSolarDevActivity.class);
        powerUp.findViewById(R.id.btn).performClick();
        OnboardingManualConnectSolarDevActivity guide = next(powerUp, OnboardingManualConnectSolarDevActivity.class);
        // Compared with the literal English text, so this line holds only while the guide's string
        // reads this way.
        assertEquals("Step 1: plug one end of a network cable into the camera.", ((TextView) guide.findViewById(R.id.guide_content_1)).getText().toString());
        guide.findViewById(R.id.btn).performClick();
        OnboardingDeviceScanActivity scan = next(guide, OnboardingDeviceScanActivity.class);
        assertEquals(3, ((RecyclerView) scan.findViewById(R.id.common_recyclerView)).getAdapter().getItemCount());
        // the guides close behind the search
        assertTrue(guide.isFinishing() && powerUp.isFinishing());
    }
}
