/*
 * Drives the add-success screen under Robolectric. It logs in on a reset app context and builds
 * AddSuccessCloudTipActivity for device 1001 with list type 0. It then checks the tip and
 * device-name labels, taps finish and expects MainActivity to be the next activity started.
 */
package com.jaltatia.ipc.ui.onboardingv2.success;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.ui.main.MainActivity;
import com.jaltatia.stubs.ShadowIPCAppContext;
import com.jaltatia.vigi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The page an add ends on names the new device and leads back to the device list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AddSuccessPageTest {

    @Test
    public void successPageNamesTheDeviceAndDoneLeadsOn() {
        ShadowIPCAppContext.reset();
        IPCApplication.instance.getAppContext().cloud2ReqLogin("demo.user@example.com", "Demo#Pass2024", false);
        // Half a second of main-looper time lets the login's posted work run before the page is
        // built.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddSuccessCloudTipActivity.class)
                .putExtra("device_id", 1001L).putExtra("list_type", 0);
        // setup() takes the activity through create, start and resume, so the labels are filled
        // when they are read.
        Activity activity = Robolectric.buildActivity(AddSuccessCloudTipActivity.class, intent).setup().get();
        assertEquals("Device added", ((TextView) activity.findViewById(R.id.success_tip_tv)).getText().toString());
        assertEquals("Front Door", ((TextView) activity.findViewById(R.id.device_add_model_tv)).getText().toString());
        activity.findViewById(R.id.device_add_finish_btn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Robolectric starts nothing by itself; the click's intent is only recorded and is read
        // back here.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
