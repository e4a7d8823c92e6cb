/*
 * Robolectric tests walk the wireless add flow: scanning the camera's code, finding its access
 * point, sending its password, choosing the network it should join, and binding it or showing why
 * it failed. The tests share the Wi-Fi manager's shadowed scan results and connection info, the
 * granted location permissions and the logged-in app context, all set up again before each test.
 * Most flow pages are fragments in R.id.content of their host activity, and next() builds
 * whichever activity was started last. Long idle spans advance the paused main looper far enough
 * for the flow's timed steps to run.
 */
package com.jaltatia.ipc.ui.onboardingv2.wireless;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import androidx.lifecycle.ViewModelProvider;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.common.TPCommonEditTextCombine;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.ui.onboardingv2.success.AddSuccessCloudTipActivity;
import com.jaltatia.ipc.ui.onboardingv2.fali.AddFailErrorPageActivity;
import com.jaltatia.ipc.ui.onboardingv2.wireless.auth.DevicePwdAuthFragment;
import com.jaltatia.ipc.ui.onboardingv2.wireless.bind.LedBinkingFragment;
import com.jaltatia.ipc.ui.onboardingv2.wireless.connecting.WirelessConnectingFragment;
import com.jaltatia.ipc.ui.onboardingv2.wireless.instruction.WirelessInstructionFragment;
import com.jaltatia.ipc.ui.onboardingv2.wireless.notfound.CameraNotFoundFragment;
import com.jaltatia.ipc.ui.onboardingv2.wireless.permission.WirelessLocationPermissionFragment;
import com.jaltatia.ipc.ui.onboardingv2.wireless.pwd.CameraInputPwdFragment;
import com.jaltatia.ipc.ui.onboardingv2.wireless.wifilist.DeviceWifiListFragment;
import com.jaltatia.ipc.ui.onboardingv2.wireless.wifilist.WifiScanResult;
import com.jaltatia.ipc.common.TPCommonEditTextCombine;
import com.jaltatia.ipc.ui.onboardingv2.querystatus.DeviceAddByQrcodeActivity;
import com.jaltatia.libtpwifi.TPWifiManager;
import com.jaltatia.stubs.ShadowIPCAppContext;
import com.jaltatia.vigi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Adding a Wi-Fi camera from its scanned code: the phone's Wi-Fi (Robolectric's shadows) sees the
 * camera's access point, the phone joins it, and the camera (the stand-in) is found there, asks for
 * its password, lists the networks it sees and joins the one chosen; then it is bound to the
 * account and shows in its device list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WifiOnboardingTest {

    /**
     * The Robolectric application. Its Wi-Fi service and permissions are shadowed, and next()
     * reads started activities from it.
     */
    private final android.app.Application app = RuntimeEnvironment.getApplication();
    /**
     * The Wi-Fi manager whose shadow holds the scan results and connection info the flow reads.
     * join() and some tests change it mid-flow.
     */
    private WifiManager wifi;

    @Before
    public void setUp() {
        // Resets the shared app context before the ringer, permissions and Wi-Fi are set, so no
        // devices or login carry over from another test.
        ShadowIPCAppContext.reset();
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        // Both location permissions are granted because Android needs one of them for Wi-Fi scan
        // results. withoutLocationPermissionTheFlowAsksForIt denies them again.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // By default the phone sees its home network and the camera's access point, and it starts
        // out joined to the home network.
        shadowOf(wifi).setScanResults(Arrays.asList(network("Home-WiFi"), network("VIGI_IPC_0011")));
        join("Home-WiFi");
        // The idle() after login lets any work the login posts finish before a test begins.
        IPCApplication.instance.getAppContext().cloud2ReqLogin("demo.user@example.com", "Demo#Pass2024", false);
        idle(500);
    }

    /** The phone's Wi-Fi helper is a singleton bound to this test's application: the next test makes its own. */
    @After
    public void dropWifiHelper() {
        // Clearing the static field by reflection makes the next test's helper get created again,
        // against that test's new application.
        ReflectionHelpers.setStaticField(TPWifiManager.class, "sInstance", null);
    }

    private static ScanResult network(String ssid) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        // The BSSID's last part is the SSID's length plus 10, so Home-WiFi (9 characters) gets
        // 02:00:00:00:00:19. Networks whose names differ in length get different BSSIDs.
        result.BSSID = "02:00:00:00:00:" + (ssid.length() + 10);
        // Every scanned network is WPA2-PSK with a strong -50 dBm signal, so it looks both secured
        // and in range.
        result.capabilities = "[WPA2-PSK-CCMP][ESS]";
        result.level = -50;
        return result;
    }

    private void join(String ssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("\"" + ssid + "\"");
        // The COMPLETED supplicant state makes the connection read as fully associated, not just
        // selected.
        shadowOf(info).setSupplicantState(android.net.wifi.SupplicantState.COMPLETED);
        try {
            // Every network joined gives the phone the same address, 10.0.0.5.
            shadowOf(info).setInetAddress(java.net.InetAddress.getByAddress(new byte[]{10, 0, 0, 5}));
        } catch (java.net.UnknownHostException e) {
            // getByAddress only throws for an address of the wrong length, and four bytes never
            // is. The checked exception is wrapped so join() can be called without a throws
            // clause.
            throw new IllegalStateException(e);
        }
        shadowOf(wifi).setConnectionInfo(info);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private Activity next(Activity from) throws ClassNotFoundException {
        // Reads from the application's shadow, which records starts made by any activity. If
        // nothing was started, the intent is null and getComponent throws.
        Intent intent = shadowOf(app).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(500);
        return activity;
    }

    private static Fragment page(Activity host) {
        // The page on screen is the fragment currently in R.id.content. The host must be a
        // FragmentActivity or the cast throws.
        return ((FragmentActivity) host).getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /** From tab 0's "+": scan the camera's code, choose Wi-Fi and find its access point. */
    private Activity searchForCamera() throws Exception {
        Intent start = new Intent(app, DeviceAddByQrcodeActivity.class).putExtra("extra_list_type", 0);
        DeviceAddByQrcodeActivity scanner = Robolectric.buildActivity(DeviceAddByQrcodeActivity.class, start).setup().get();
        idle(500);
        // the decoder hands its text to the scan page
        ReflectionHelpers.callInstanceMethod(scanner.addFragment, "onQrCodeResult", ReflectionHelpers.ClassParameter.from(String.class, "QR13022A1B2C3D40011"));
        idle(500);
        Activity method = next(scanner);
        method.findViewById(R.id.select_adding_method_wireless_btn).performClick();
        Activity flow = next(method);
        flow.findViewById(R.id.onboarding_check_status_btn_next).performClick();
        // The broadcast tells the flow that scan results are ready, so it reads the shadowed list
        // and looks for the camera's access point.
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        idle(500);
        return flow;
    }

    /** The search, and the phone joins the camera's access point. */
    private Activity openCameraPasswordPage() throws Exception {
        Activity flow = searchForCamera();
        // The phone joins the camera's access point only after the search has started. The 6000 ms
        // idle then lets the flow find the camera there and move on to the password page.
        join("VIGI_IPC_0011");
        idle(6000);
        assertTrue(page(flow) instanceof DevicePwdAuthFragment);
        return flow;
    }

    private void enterCameraPassword(Activity flow, String password) {
        ((TPCommonEditTextCombine) flow.findViewById(R.id.device_pwd_common_pwd_et)).getClearEditText().setText(password);
        flow.findViewById(R.id.device_pwd_common_confirm_tv).performClick();
        // 3000 ms lets the password check and the page change that follows it finish.
        idle(3000);
    }

    /** The camera's password, then in its list "Home-WiFi", its password typed, Next, and confirmed. */
    private void joinHomeWifi(Activity flow, String password) {
        // The camera's password is always the right one here. The password parameter is only for
        // the home network.
        enterCameraPassword(flow, "Cam#Pass2024");
        // A ViewModelProvider scoped to the activity returns the same instance its fragments
        // share, so wifiList holds the networks the camera reported. Its first entry is Home-WiFi,
        // as rightCameraPasswordShowsTheNetworksTheCameraSees checks.
        WirelessOnBoardingViewModel shared = new ViewModelProvider((FragmentActivity) flow).get(WirelessOnBoardingViewModel.class);
        // onWifiItemSelected is called by reflection with that entry, as if its row had been
        // tapped.
        ReflectionHelpers.callInstanceMethod(page(flow), "onWifiItemSelected",
                ReflectionHelpers.ClassParameter.from(WifiScanResult.class, shared.wifiList.get(0)));
        idle(500);
        CameraInputPwdFragment pwdPage = (CameraInputPwdFragment) page(flow);
        assertEquals("Home-WiFi", pwdPage.getBinding().subtitleTextView.getText().toString());
        pwdPage.getBinding().passwordEditText.getEditText().setText(password);
        idle(100);
        // Next is only checked as enabled after a password has been typed and 100 ms has passed.
        assertTrue(flow.findViewById(R.id.btn_bottom).isEnabled());
        flow.findViewById(R.id.btn_bottom).performClick();
        idle(500);
        // The confirmation dialog lives in the password page's child fragment manager under the
        // tag namePasswordDialog. Its positive button sends the network and password to the
        // camera.
        androidx.fragment.app.DialogFragment dialog = (androidx.fragment.app.DialogFragment) pwdPage.getChildFragmentManager().findFragmentByTag("namePasswordDialog");
        dialog.getDialog().findViewById(R.id.dialog_positive_btn).performClick();
    }

    @Test
    public void rightCameraPasswordShowsTheNetworksTheCameraSees() throws Exception {
        Activity flow = openCameraPasswordPage();
        enterCameraPassword(flow, "Cam#Pass2024");
        assertTrue(page(flow) instanceof DeviceWifiListFragment);
        WirelessOnBoardingViewModel shared = new ViewModelProvider((FragmentActivity) flow).get(WirelessOnBoardingViewModel.class);
        List<String> ssids = new ArrayList<>();
        for (Object wifi : shared.wifiList) {
            ssids.add(((WifiScanResult) wifi).getSsid());
        }
        // The camera reports exactly these two networks, in this order.
        assertEquals(Arrays.asList("Home-WiFi", "Neighbour-5G"), ssids);
        // "can't find your network?" opens its help page, with the link to type the network
        ReflectionHelpers.callInstanceMethod(page(flow), "navigateToCannotFind");
        idle(500);
        assertEquals("If your network is hidden or not listed, enter its name and password by hand.",
                ((android.widget.TextView) flow.findViewById(R.id.onboarding_wireless_wifi_not_found_hint_2_tv)).getText().toString());
    }

    @Test
    public void cameraJoinsHomeWifiAndIsAddedToTheAccount() throws Exception {
        Activity flow = openCameraPasswordPage();
        joinHomeWifi(flow, "Home#Wifi2024");
        // 18000 ms gives the camera time to join the home network and be bound to the account
        // before the success page is started.
        idle(18000);
        Intent success = shadowOf(app).getNextStartedActivity();
        assertEquals(AddSuccessCloudTipActivity.class.getName(), success.getComponent().getClassName());
        // the success page names the camera just added
        Activity page = Robolectric.buildActivity(AddSuccessCloudTipActivity.class, success).setup().get();
        assertEquals("Patio", ((android.widget.TextView) page.findViewById(R.id.device_add_model_tv)).getText().toString());
        List<String> names = new ArrayList<>();
        // The device list for 0 is read straight from the app context, so this checks the account
        // data itself, not just the success screen.
        for (Object device : IPCApplication.instance.getAppContext().devGetDeviceList(0)) {
            names.add(((DeviceBean) device).getAlias());
        }
        assertTrue(names.toString(), names.contains("Patio"));
    }

    @Test
    public void wrongWifiPasswordSaysSoOnThePasswordPage() throws Exception {
        Activity flow = openCameraPasswordPage();
        joinHomeWifi(flow, "wrong-home-pass");
        // With a wrong home password, 1000 ms is enough for the flow to come back to the password
        // page with its error shown.
        idle(1000);
        // back on the password page, which says why
        assertTrue(page(flow) instanceof CameraInputPwdFragment);
        android.widget.TextView error = flow.findViewById(R.id.error_msg_tv);
        assertTrue(error.isShown());
        assertEquals("Wrong Wi-Fi password. Try again.", error.getText().toString());
    }

    @Test
    public void withoutLocationPermissionTheFlowAsksForIt() throws Exception {
        // The flow is built directly, without the code scan, so the permission check is the first
        // thing Next runs into.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity flow = Robolectric.buildActivity(WirelessOnBoardingActivity.class, new Intent(app, WirelessOnBoardingActivity.class)).setup().get();
        idle(500);
        flow.findViewById(R.id.onboarding_check_status_btn_next).performClick();
        idle(500);
        assertTrue(page(flow) instanceof WirelessLocationPermissionFragment);
    }

    @Test
    public void withNoCameraNetworkInSightTheStepsToSetUpTheCameraShow() throws Exception {
        // The scan list now holds only the home network, so no camera access point is found once
        // the scan results arrive.
        shadowOf(wifi).setScanResults(Arrays.asList(network("Home-WiFi")));
        Activity flow = Robolectric.buildActivity(WirelessOnBoardingActivity.class, new Intent(app, WirelessOnBoardingActivity.class)).setup().get();
        idle(500);
        flow.findViewById(R.id.onboarding_check_status_btn_next).performClick();
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        idle(500);
        assertTrue(page(flow) instanceof WirelessInstructionFragment);
    }

    /** After a failed add: the first light is chosen; "blinking" opens its steps. */
    @Test
    public void addFailedPageLeadsToTheBlinkingLightSteps() throws Exception {
        Activity failed = Robolectric.buildActivity(AddFailErrorPageActivity.class, new Intent(app, AddFailErrorPageActivity.class)).setup().get();
        idle(500);
        // A failed-add page with no extras starts with the steady green light chosen and Next
        // already enabled.
        assertTrue(((RadioButton) failed.findViewById(R.id.led_status_radio_long_green)).isChecked());
        assertTrue(failed.findViewById(R.id.wireless_adding_failed_next).isEnabled());
        failed.findViewById(R.id.led_status_radio_binking).performClick();
        failed.findViewById(R.id.wireless_adding_failed_next).performClick();
        idle(500);
        // The blinking-light steps open as a fragment in the failed page's own R.id.content.
        assertTrue(page(failed) instanceof LedBinkingFragment);
    }

    /** Another camera's access point: no camera of this code answers there; try again searches again. */
    @Test
    public void whereTheCameraDoesNotAnswerTheSearchEndsNotFound() throws Exception {
        // The only camera access point has a different name from the scanned code's camera, and
        // the phone never joins it.
        shadowOf(wifi).setScanResults(Arrays.asList(network("Home-WiFi"), network("VIGI_IPC_0099")));
        Activity flow = searchForCamera();
        // 40000 ms lets the search run until it gives up and the not-found page is shown.
        idle(40000);
        assertTrue(page(flow) instanceof CameraNotFoundFragment);
        ((CameraNotFoundFragment) page(flow)).getBinding().actionText.performClick();
        idle(500);
        // Tapping the page's action text goes back to the connecting page, which starts the search
        // again.
        assertTrue(page(flow) instanceof WirelessConnectingFragment);
    }

    @Test
    public void wrongCameraPasswordStaysOnThePasswordPage() throws Exception {
        Activity flow = openCameraPasswordPage();
        enterCameraPassword(flow, "not-the-password");
        // A wrong camera password leaves the flow on the same password page, without moving on to
        // the network list.
        assertTrue(page(flow) instanceof DevicePwdAuthFragment);
    }
}
