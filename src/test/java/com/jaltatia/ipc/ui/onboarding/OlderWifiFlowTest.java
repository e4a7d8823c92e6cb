/*
 * Drives the older soft-AP onboarding page and the offline help page under Robolectric, after a
 * fresh login. The two soft-AP tests clear the process-wide WifiConnectionManager singleton so
 * that it is rebuilt with this test's Application. They give the shadow WifiManager a single scan
 * result and keep broadcasting that scan results are ready until the page has used them. The after
 * hook then drains and stops the manager's HandlerThread, because a search can still be pending
 * when the assertions end. The main looper is always moved on by a fixed 500 ms of fake time
 * through idle, never run to completion.
 */
package com.jaltatia.ipc.ui.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.HandlerThread;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.common.TPCommonEditTextCombine;
import com.jaltatia.ipc.foundation.WifiConnectionManager;
import com.jaltatia.ipc.ui.onboarding.base.DeviceAddOfflineHelpActivity;
import com.jaltatia.stubs.ShadowIPCAppContext;
import com.jaltatia.vigi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Collections;

/** The older soft-AP flow and the offline help page (no built screen starts them: opened from their screen). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OlderWifiFlowTest {

    /**
     * Robolectric gives each test its own Application, and the after hook compares the Wi-Fi
     * singleton's context with this field to tell whether the manager was built by this test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void logIn() {
        // The reset clears state an earlier test left in the app context, and location permission
        // is granted up front for the pages that read Wi-Fi scan results.
        ShadowIPCAppContext.reset();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The idle that follows lets the work the login posted to the main looper run before any
        // screen is built.
        IPCApplication.instance.getAppContext().cloud2ReqLogin("demo.user@example.com", "Demo#Pass2024", false);
        idle();
    }

    /**
     * Runs the main-looper tasks that fall due within 500 ms of fake time; later delayed tasks
     * stay queued, so loops that wait on other threads call this again on each pass.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * The page asks twice, so a search may still run on the app's Wi-Fi thread when the test ends:
     * it is let end here, on this test's receiver, and the thread is stopped, so that it does not
     * touch this test's app during a later test.
     */
    @After
    public void stopTheWifiThread() throws InterruptedException {
        // The private singleton is read by reflection; null means no test in this process has
        // built a manager yet.
        WifiConnectionManager wifi = ReflectionHelpers.getStaticField(WifiConnectionManager.class, "sInstance");
        // A manager built with another test's Application belongs to that test, so nothing is
        // stopped here.
        if (wifi == null || ReflectionHelpers.getField(wifi, "context") != app) {
            return;
        }
        // The thread is taken before destroyInstance so that it can still be joined and checked
        // afterwards.
        HandlerThread thread = ReflectionHelpers.getField(wifi, "handlerThread");
        WifiConnectionManager.destroyInstance();
        // Each pass broadcasts scan results so that a search waiting for them can finish, idles so
        // the receivers on the main looper run, and then joins for 20 ms. The 200 passes cap the
        // joins at about 4 s, after which the assertion fails instead of the test hanging.
        for (int i = 0; i < 200 && thread.isAlive(); i++) {
            app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
            idle();
            thread.join(20);
        }
        assertFalse(thread.isAlive());
    }

    /** The access point of the camera beside the phone. */
    private static ScanResult cameraAccessPoint() {
        // The fields are set directly: "[ESS]" with no security flags makes an open network, -40
        // dBm is a strong signal, and 2437 MHz is 2.4 GHz channel 6.
        ScanResult camera = new ScanResult();
        camera.SSID = "VIGI_IPC_4011";
        camera.BSSID = "50:91:e3:00:10:11";
        camera.capabilities = "[ESS]";
        camera.level = -40;
        camera.frequency = 2437;
        return camera;
    }

    @Test
    public void softApFlowListsTheCamerasAccessPoint() throws Exception {
        ScanResult camera = cameraAccessPoint();
        // the app keeps one Wi-Fi worker for the process, made with the first test's app: this test's app gets its own
        org.robolectric.util.ReflectionHelpers.setStaticField(com.jaltatia.ipc.foundation.WifiConnectionManager.class, "sInstance", null);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // The shadow returns this one-element list to every getScanResults call, so the page can
        // find exactly one access point.
        shadowOf(wifi).setScanResults(Collections.singletonList(camera));
        // the camera to add, as a scan of its code leaves it
        com.jaltatia.ipc.producer.BaseAddDeviceProducer.getInstance().setDeviceBeanForAdd("QR13022A1B2C3D40011", false, 0);
        // setup runs create, start and resume, so the first page is already attached when the
        // fragment is looked up.
        OnBoardingActivity flow = Robolectric.buildActivity(OnBoardingActivity.class,
                new Intent(app, OnBoardingActivity.class).putExtra("list_type", 0)).setup().get();
        idle();
        // Finding the auto-scan fragment under its tag shows that the flow opened on its scanning
        // page.
        assertTrue(flow.getSupportFragmentManager().findFragmentByTag("OnboardingAutoScanFragment") instanceof OnboardingAutoScanFragment);
        // the app's Wi-Fi thread searches until the phone reports scan results; both of the page's searches end here
        RecyclerView list = flow.findViewById(R.id.fragment_onboarding_auto_scan_recyclerview);
        // There are up to 100 passes of broadcast, idle and a 20 ms real sleep. The sleep gives
        // the Wi-Fi thread, which runs in real time, the chance to read the results and post them
        // back, and the loop stops as soon as the adapter holds a row.
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() == 0; i++) {
            app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
            idle();
            Thread.sleep(20);
        }
        assertEquals(1, list.getAdapter().getItemCount());
        // the user sees the camera's access point, not "No device found"
        idle();
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // idle above runs the pending layout before position 0 is read.
        assertEquals("VIGI_IPC_4011", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.device_add_list_ip_tv)).getText().toString());
        // isShown is false if the view or any of its ancestors is hidden, so this checks that the
        // empty message is not visible at all.
        assertFalse(flow.findViewById(R.id.scan_empty_device_not_found_tv).isShown());
    }

    @Test
    public void aHiddenNetworksNameTypedAfterPickingItsSecurityStays() {
        // the phone is beside the camera, whose access point it sees
        ScanResult camera = cameraAccessPoint();
        // This is the same singleton reset and single scan result as in the first test, so the
        // flow can reach its Wi-Fi list.
        ReflectionHelpers.setStaticField(WifiConnectionManager.class, "sInstance", null);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(Collections.singletonList(camera));
        com.jaltatia.ipc.producer.BaseAddDeviceProducer.getInstance().setDeviceBeanForAdd("QR13022A1B2C3D40011", false, 0);
        ActivityController<OnBoardingActivity> controller = Robolectric.buildActivity(OnBoardingActivity.class,
                new Intent(app, OnBoardingActivity.class).putExtra("list_type", 0)).setup();
        OnBoardingActivity flow = controller.get();
        idle();
        // the Wi-Fi list's last row, "Other network", opens the form for a hidden network
        flow.showWifiSecurityChooseFragment();
        idle();
        TPCommonEditTextCombine ssid = flow.findViewById(R.id.security_choose_ssid_edt);
        // Text goes into the combined widget's inner EditText, and the widget's getText reads it
        // back later.
        ssid.getClearEditText().setText("Attic-2G");
        // The tap leaves the form for the security choice and the back arrow returns to it. The
        // field is then looked up again because the form's views may have been rebuilt.
        flow.findViewById(R.id.security_choose_tips_layout).performClick();
        idle();
        flow.findViewById(R.id.title_bar_left_back_iv).performClick();
        idle();
        ssid = flow.findViewById(R.id.security_choose_ssid_edt);
        assertEquals("Attic-2G", ssid.getText());
        ssid.getClearEditText().setText("Attic-5G");
        // the phone is put aside and taken up again
        controller.pause().stop().restart().resume();
        idle();
        // After the lifecycle round trip the second name, not the first, must be the one shown.
        assertEquals("Attic-5G", ((TPCommonEditTextCombine) flow.findViewById(R.id.security_choose_ssid_edt)).getText());
    }

    @Test
    public void offlineHelpOpensForTheOfflineCamera() {
        // The help page is given the camera through the device id extra, and setup runs it to
        // resumed.
        DeviceAddOfflineHelpActivity help = Robolectric.buildActivity(DeviceAddOfflineHelpActivity.class,
                new Intent(app, DeviceAddOfflineHelpActivity.class).putExtra("list_type", 0).putExtra("device_add_device_id", 1002L)).setup().get();
        idle();
        // The title is compared with the resource string so the check follows the configured
        // locale's text, while the bar title is compared with its English literal.
        assertEquals(help.getString(R.string.device_add_offline_help_ipc_title_1),
                ((TextView) help.findViewById(R.id.tip_title_1_tv)).getText().toString());
        assertEquals("Device offline", ((TextView) help.findViewById(R.id.title_bar_center_tv)).getText().toString());
        // a cloud camera's help: neither the Wi-Fi Direct rows nor the local port tip
        assertFalse(help.findViewById(R.id.number_index_tv).isShown());
        assertFalse(help.findViewById(R.id.local_tip_content_3).isShown());
    }
}
