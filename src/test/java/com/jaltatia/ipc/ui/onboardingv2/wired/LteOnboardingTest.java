package com.jaltatia.ipc.ui.onboardingv2.wired;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.jaltatia.ipc.ui.onboardingv2.wired.WiredLTERecommend.WiredLTELongRecommendFragment;
import com.jaltatia.ipc.ui.onboardingv2.wired.WiredLTERecommend.WiredLTERecommendFragment;
import com.jaltatia.ipc.ui.onboardingv2.wired.checkstatus.LTECheckStatusFragment;
import com.jaltatia.ipc.ui.onboardingv2.wired.routerconnect.LTERouterConnectFragment;
import com.jaltatia.vigi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The 4G camera's pages (no code starts them; opened here in the cable flow's host): power it on,
 * insert the SIM card, the help on powering it on, and the help when its light does not turn green.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LteOnboardingTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static <T> T page(WiredOnboardingActivity host, Class<T> type) {
        for (androidx.fragment.app.Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isVisible()) {
                return type.cast(f);
            }
        }
        return null;
    }

    @Test
    public void lightThatDoesNotTurnGreenLeadsToTheHelp() {
        // the device the flow adds, as a scan of its code leaves it
        com.jaltatia.ipc.producer.BaseAddDeviceProducer.getInstance().setDeviceBeanForAdd("QR02022A1B2C3D40013", false, 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WiredOnboardingActivity.class).putExtra("extra_list_type", 0);
        WiredOnboardingActivity host = Robolectric.buildActivity(WiredOnboardingActivity.class, intent).setup().get();
        host.startFragment(LTECheckStatusFragment.class, null);
        idle();
        // the power-on help names its link in the hint
        host.findViewById(R.id.device_add_wired_step_one_powner_tip).performClick();
        idle();
        assertNotNull("no power-on help", page(host, WiredLTERecommendFragment.class));
        host.onBackPressed();
        idle();
        host.findViewById(R.id.device_add_wired_step_one_ok_btn).performClick();
        idle();
        assertNotNull("no SIM card page", page(host, LTERouterConnectFragment.class));
        host.findViewById(R.id.device_add_wired_lte_is_not_green).performClick();
        idle();
        assertNotNull("no help page", page(host, WiredLTELongRecommendFragment.class));
        // back on the SIM card page, a green light ends the flow
        host.onBackPressed();
        idle();
        host.findViewById(R.id.device_add_wired_step_two_ok_btn).performClick();
        idle();
        assertTrue("a green light did not end the flow", host.isFinishing());
    }
}
