/*
 * Checks the discovery tip on the device list. After logging in it builds the home screen, then
 * waits until search results from background threads make the tip visible. It then taps the tip's
 * add link and checks that the entrance page it starts shows the three devices found. The home
 * screen's controller is kept so the screen can be torn down at the end.
 */
package com.jaltatia.ipc.ui.onboardingv2.selectmethod.deviceadd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.ui.devicelist.DeviceListFragmentTest;
import com.jaltatia.ipc.ui.main.MainActivity;
import com.jaltatia.vigi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The device list tells of new devices on the phone's network; "Add now" lists them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DiscoverTipTest {

    @Test
    public void addNowListsTheDevicesFound() throws InterruptedException {
        // Reset precedes the login so the home screen loads from the stub's reset state.
        com.jaltatia.stubs.ShadowIPCAppContext.reset();
        com.jaltatia.ipc.app.IPCApplication.instance.getAppContext().cloud2ReqLogin("demo.user@example.com", "Demo#Pass2024", false);
        DeviceListFragmentTest.idle();
        org.robolectric.android.controller.ActivityController<MainActivity> homeScreen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = homeScreen.get();
        DeviceListFragmentTest.idle();
        // the network state and the periodic search arrive from the fragment's io threads: idle until both are in
        View tip = home.findViewById(R.id.fragment_devicelist_discover_tip);
        // Bounded by ten seconds of wall-clock time. Each pass advances the looper 200 ms to run
        // posted UI work, and the real 20 ms sleep gives the io threads time to post. If the tip
        // never shows, the assertion below fails instead of the loop running forever.
        for (long end = System.currentTimeMillis() + 10_000; tip.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
        assertEquals(View.VISIBLE, tip.getVisibility());
        home.findViewById(R.id.discover_tip_add_tv).performClick();
        // The add link's click starts the entrance page at once; its intent is read without
        // idling.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(DeviceAddEntranceActivity.class.getName(), next.getComponent().getClassName());
        DeviceAddEntranceActivity entrance = Robolectric.buildActivity(DeviceAddEntranceActivity.class, next).setup().get();
        // Half a second of idling lets the entrance page fill its list before the count is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        RecyclerView list = entrance.findViewById(R.id.display_discover_dev_recyclerview);
        assertEquals(3, list.getAdapter().getItemCount());
        assertTrue("the devices found are shown", list.isShown());
        // leaving the home screen stops its periodic search of the network
        homeScreen.pause().stop().destroy();
    }
}
