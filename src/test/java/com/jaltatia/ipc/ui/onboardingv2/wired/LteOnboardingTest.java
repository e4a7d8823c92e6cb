/*
 * Walks the 4G camera's add flow as a chain of Robolectric activities. Each click only records an
 * intent, which the test reads with getNextStartedActivity and builds into the next activity. page
 * finds the visible fragment of a type inside WiredOnboardingActivity, words flattens a page's
 * text for matching, and idle moves the main looper between steps. The order is fixed: login, the
 * manual-add list, the scanner fed a code by reflection, and the wired host's pages. After the
 * host finishes, the scanner starts a second host that leads to the password page, general
 * settings and the success page.
 */
package com.jaltatia.ipc.ui.onboardingv2.wired;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.jaltatia.ipc.common.TPCommonEditTextCombine;
import com.jaltatia.ipc.feature.onboarding.manualAdd.OnboardingManuallyAddActivity;
import com.jaltatia.ipc.ui.language.NVRGeneralSettingActivity;
import com.jaltatia.ipc.ui.onboardingv2.success.AddSuccessCloudTipActivity;
import com.jaltatia.ipc.ui.pwd.RemoteDevicePwdSetActivity;
import com.jaltatia.ipc.ui.onboardingv2.querystatus.DeviceAddByQrcodeActivity;
import com.jaltatia.ipc.ui.onboardingv2.wired.WiredLTERecommend.WiredLTELongRecommendFragment;
import com.jaltatia.ipc.ui.onboardingv2.wired.WiredLTERecommend.WiredLTERecommendFragment;
import com.jaltatia.ipc.ui.onboardingv2.wired.checkstatus.LTECheckStatusFragment;
import com.jaltatia.ipc.ui.onboardingv2.wired.routerconnect.LTERouterConnectFragment;
import com.jaltatia.vigi.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The 4G camera's pages (from the add list's 4G entry, which has no starter, and a scan of the camera): power it on,
 * insert the SIM card, the help on powering it on, and the help when its light does not turn green; once it is
 * green, the scanner under the pages adds the camera.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LteOnboardingTest {

    /**
     * Posted and delayed work runs only when the main looper's clock is moved; 500 ms is the step
     * used after every click here.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Returns the first fragment of the type that is visible, or null, which callers turn into
     * assertNotNull failures. Pages of the same type that are held but hidden are skipped by the
     * isVisible check.
     */
    private static <T> T page(WiredOnboardingActivity host, Class<T> type) {
        for (androidx.fragment.app.Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isVisible()) {
                return type.cast(f);
            }
        }
        return null;
    }

    /**
     * Both values are static and outlive a test, so they go back to add type 0 and no current
     * scanner before the next test runs.
     */
    @After
    public void leaveTheAddListsEntry() {
        com.jaltatia.ipc.feature.onboarding.model.OnboardingDeviceDataManager.INSTANCE.setAddDevType(0);
        DeviceAddByQrcodeActivity.currentInstance = null;
    }

    /** The words the view shows, its children's included. */
    private static String words(android.view.View view) {
        // A TextView ends the recursion with its text and a newline, and a ViewGroup joins its
        // children's words depth first. Any other view gives an empty string because the loop test
        // fails at once. A layout holding two labels yields "first\nsecond\n".
        if (view instanceof android.widget.TextView) {
            return ((android.widget.TextView) view).getText() + "\n";
        }
        StringBuilder words = new StringBuilder();
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            words.append(words(((android.view.ViewGroup) view).getChildAt(i)));
        }
        return words.toString();
    }

    @Test
    public void theCameraIsAddedOnceItsLightIsGreen() throws Exception {
        com.jaltatia.stubs.ShadowIPCAppContext.reset();
        com.jaltatia.ipc.app.IPCApplication.instance.getAppContext().cloud2ReqLogin("demo.user@example.com", "Demo#Pass2024", false);
        idle();
        // the add list's 4G entry opens the scanner, which reads the 4G camera's code
        android.app.Activity list = Robolectric.buildActivity(OnboardingManuallyAddActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OnboardingManuallyAddActivity.class).putExtra("extra_list_type", 0)).setup().get();
        list.findViewById(R.id.lte_devices_view).performClick();
        // The list's 4G entry only records the scanner's intent, so the scanner is built here from
        // that intent.
        DeviceAddByQrcodeActivity scanner = Robolectric.buildActivity(DeviceAddByQrcodeActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        idle();
        // the decoder hands its text to the scan page
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(scanner.addFragment, "onQrCodeResult", org.robolectric.util.ReflectionHelpers.ClassParameter.from(String.class, "QR02022A1B2C3D40017"));
        idle();
        WiredOnboardingActivity host = Robolectric.buildActivity(WiredOnboardingActivity.class, shadowOf(scanner).getNextStartedActivity()).setup().get();
        idle();
        // The first page the wired host shows must be the power-on check.
        assertNotNull("no 4G power-on page", page(host, LTECheckStatusFragment.class));
        // the power-on help names its link in the hint
        host.findViewById(R.id.device_add_wired_step_one_powner_tip).performClick();
        idle();
        assertNotNull("no power-on help", page(host, WiredLTERecommendFragment.class));
        // Back pops the help page, so the power-on page's OK button is in the layout again.
        host.onBackPressed();
        idle();
        host.findViewById(R.id.device_add_wired_step_one_ok_btn).performClick();
        idle();
        assertNotNull("no SIM card page", page(host, LTERouterConnectFragment.class));
        // The "not green" link on the SIM page opens the longer help.
        host.findViewById(R.id.device_add_wired_lte_is_not_green).performClick();
        idle();
        WiredLTELongRecommendFragment help = page(host, WiredLTELongRecommendFragment.class);
        assertNotNull("no help page", help);
        // The help's text is compared through the string resource, so the check holds in any
        // locale.
        assertTrue("the help's steps", words(help.getView()).contains(host.getString(R.string.onboarding_lte_not_green_step_1)));
        // back on the SIM card page; the light turns green about 30 s after the camera is on
        host.onBackPressed();
        // Thirty seconds on the looper clock let any work posted with that delay run before OK is
        // tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        host.findViewById(R.id.device_add_wired_step_two_ok_btn).performClick();
        idle();
        // Tapping OK once the light is green must leave the wired host finishing.
        assertTrue("the 4G pages stay open", host.isFinishing());
        // the scanner under them asks again: the camera is on the cloud now, and is added
        Intent next = shadowOf(scanner).getNextStartedActivity();
        assertNotNull("nothing follows the green light", next);
        WiredOnboardingActivity adding = Robolectric.buildActivity(WiredOnboardingActivity.class, next).setup().get();
        // Five seconds of looper time pass before the second host's next started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // its first password, then the added page (the general settings, none for a camera, go on at once)
        Intent request = shadowOf(adding).getNextStartedActivity();
        assertEquals(RemoteDevicePwdSetActivity.class.getName(), request.getComponent().getClassName());
        // The same text goes into both fields before confirm is tapped, as a user setting the
        // first password would do.
        RemoteDevicePwdSetActivity password = Robolectric.buildActivity(RemoteDevicePwdSetActivity.class, request).setup().get();
        ((TPCommonEditTextCombine) password.findViewById(R.id.device_pwd_common_pwd_et)).getClearEditText().setText("Gate#Pass2025");
        ((TPCommonEditTextCombine) password.findViewById(R.id.device_pwd_common_confirm_pwd_et)).getClearEditText().setText("Gate#Pass2025");
        password.findViewById(R.id.device_pwd_common_confirm_tv).performClick();
        idle();
        // Robolectric does not deliver results between built activities. The password page's
        // result code and data are therefore handed to the second host as the answer to its
        // request.
        shadowOf(adding).receiveResult(request, shadowOf(password).getResultCode(), shadowOf(password).getResultIntent());
        idle();
        android.app.Activity general = Robolectric.buildActivity(NVRGeneralSettingActivity.class, shadowOf(adding).getNextStartedActivity()).setup().get();
        // Because a camera has no general settings, that page must finish at once and start the
        // success page.
        assertTrue("the empty general settings page shows", general.isFinishing());
        assertEquals(AddSuccessCloudTipActivity.class.getName(), shadowOf(general).getNextStartedActivity().getComponent().getClassName());
        // Device 1017 on list 0 must now be found in the app context's device list.
        assertNotNull("not on the account", com.jaltatia.ipc.app.IPCApplication.instance.getAppContext().devGetDeviceBeanById(1017, 0));
    }
}
