/*
 * Drives the cable-camera add through separately built Robolectric activities. Each test scans a
 * code into the scanner that openScanner builds, then builds the wired flow from the intent the
 * scanner started. Each later page is built from the intent its predecessor started, and its
 * answer is fed back with receiveResult. The main looper only moves when told, so every step is
 * followed by idle() before the next started intent is read. Success or failure is judged by
 * whether the logged-in account holds the device bean afterwards.
 */
package com.jaltatia.ipc.ui.onboardingv2.querystatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.common.TPCommonEditTextCombine;
import com.jaltatia.ipc.ui.language.NVRGeneralSettingActivity;
import com.jaltatia.ipc.ui.onboardingv2.selectmethod.deviceadd.DeviceAddEntranceActivity;
import com.jaltatia.ipc.ui.onboardingv2.password.QrcodePwdActivity;
import com.jaltatia.ipc.ui.onboardingv2.wired.WiredOnboardingActivity;
import com.jaltatia.ipc.ui.pwd.RemoteDevicePwdSetActivity;
import com.jaltatia.stubs.ShadowIPCAppContext;
import com.jaltatia.vigi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * Adding a cable camera from its scanned code (in the scanner's package, to hand it the code): the scanner opens the wired flow, the camera (online,
 * factory state) is added, gets its first password through the cloud, and the add ends on the
 * device's general settings with the camera on the account.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WiredOnboardingTest {

    private DeviceAddByQrcodeActivity scanner;

    @Before
    public void openScanner() {
        // Reset comes before the login and the scanner's start, so both run on the stub's reset
        // state.
        ShadowIPCAppContext.reset();
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        IPCApplication.instance.getAppContext().cloud2ReqLogin("demo.user@example.com", "Demo#Pass2024", false);
        // Lets the login's queued main-thread work run before the scanner is built.
        idle();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceAddByQrcodeActivity.class).putExtra("extra_list_type", 0);
        scanner = Robolectric.buildActivity(DeviceAddByQrcodeActivity.class, intent).setup().get();
        idle();
    }

    /** Scans a cable camera's code and opens the wired flow the scanner starts. */
    private Activity scanCableCamera(String code) {
        // Hands the code straight to the scanner's add fragment, as if the camera had read it;
        // reaching that field needs this test to sit in the scanner's package.
        scanner.addFragment.onQrCodeResult(code);
        idle();
        // getNextStartedActivity removes the intent it returns, so each call sees the next start.
        // If nothing was started, this fails with a NullPointerException at getComponent rather
        // than with an assertion message.
        Intent next = shadowOf(scanner).getNextStartedActivity();
        assertEquals(WiredOnboardingActivity.class.getName(), next.getComponent().getClassName());
        // The flow is built from the very intent the scanner made, so it gets whatever extras the
        // scan produced.
        Activity wired = Robolectric.buildActivity(WiredOnboardingActivity.class, next).setup().get();
        idle();
        return wired;
    }

    private static void idle() {
        // Advances the paused main looper's clock by half a second and runs every task due in that
        // span; work posted for later stays queued until a later idle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private RemoteDevicePwdSetActivity passwordPage(Intent request) {
        // Any page other than the password page fails here, before it is built.
        assertEquals(RemoteDevicePwdSetActivity.class.getName(), request.getComponent().getClassName());
        RemoteDevicePwdSetActivity page = Robolectric.buildActivity(RemoteDevicePwdSetActivity.class, request).setup().get();
        ((TPCommonEditTextCombine) page.findViewById(R.id.device_pwd_common_pwd_et)).getClearEditText().setText("Cam#Pass2025");
        ((TPCommonEditTextCombine) page.findViewById(R.id.device_pwd_common_confirm_pwd_et)).getClearEditText().setText("Cam#Pass2025");
        // Both fields hold the same text, and the button must be enabled before the click, so a
        // refused password fails this assertion rather than producing a click that does nothing.
        assertTrue(page.findViewById(R.id.device_pwd_common_confirm_tv).isEnabled());
        page.findViewById(R.id.device_pwd_common_confirm_tv).performClick();
        idle();
        return page;
    }

    @Test
    public void cableCameraIsAddedAndEndsOnItsSettings() {
        Activity wired = scanCableCamera("QR02022A1B2C3D40012");
        // The wired flow's first start is taken as the password request; passwordPage fails if it
        // is any other page.
        Intent request = shadowOf(wired).getNextStartedActivity();
        RemoteDevicePwdSetActivity page = passwordPage(request);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // Separately built activities don't pass results to each other, so the page's code and
        // intent are delivered to the wired flow by hand as its activity result.
        shadowOf(wired).receiveResult(request, Activity.RESULT_OK, shadowOf(page).getResultIntent());
        idle();

        // Only after that result does the flow start its final page.
        Intent done = shadowOf(wired).getNextStartedActivity();
        assertEquals(NVRGeneralSettingActivity.class.getName(), done.getComponent().getClassName());
        assertNotNull("not on the account", IPCApplication.instance.getAppContext().devGetDeviceBeanById(1012, 0));
    }

    /** Types a password on the camera password page the wired flow opened and hands its answer back. */
    private void answerPasswordPage(Activity wired, String password) {
        // Idles two seconds, four times longer than idle(), before reading the next start, which
        // must be the password page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Intent request = shadowOf(wired).getNextStartedActivity();
        assertEquals(QrcodePwdActivity.class.getName(), request.getComponent().getClassName());
        QrcodePwdActivity page = Robolectric.buildActivity(QrcodePwdActivity.class, request).setup().get();
        ((TPCommonEditTextCombine) page.findViewById(R.id.device_add_password_enter_edt)).getClearEditText().setText(password);
        page.findViewById(R.id.device_pwd_common_confirm_tv).performClick();
        // The page's answer is passed back as is, whether it accepted the password or not, so the
        // wired flow alone decides what follows.
        shadowOf(wired).receiveResult(request, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        idle();
    }

    @Test
    public void cableCameraWithAPasswordIsAddedOnceItIsTyped() {
        Activity wired = scanCableCamera("QR02022A1B2C3D40014");
        // A wrong password must leave the account without the device. The second call then
        // requires the flow to have started the password page again.
        answerPasswordPage(wired, "wrong-pass");
        assertNull("added with a wrong password", IPCApplication.instance.getAppContext().devGetDeviceBeanById(1014, 0));
        // the page comes back for another try
        answerPasswordPage(wired, "Cam#Pass2024");
        assertNotNull("not on the account", IPCApplication.instance.getAppContext().devGetDeviceBeanById(1014, 0));
    }

    @Test
    public void cableCameraThatStaysOfflineEndsOnTheCableHelp() {
        Activity wired = scanCableCamera("QR02022A1B2C3D40013");
        // Each click is followed by idle() so the next step's views are in place before its button
        // is looked up and clicked.
        wired.findViewById(R.id.device_add_wired_step_one_ok_btn).performClick();
        idle();
        wired.findViewById(R.id.device_add_wired_step_two_ok_btn).performClick();
        idle();
        // After both steps, a camera that stays offline must lead back to the entrance page and
        // must not reach the account.
        Intent next = shadowOf(wired).getNextStartedActivity();
        assertEquals(DeviceAddEntranceActivity.class.getName(), next.getComponent().getClassName());
        assertNull("added though offline", IPCApplication.instance.getAppContext().devGetDeviceBeanById(1013, 0));
    }
}
