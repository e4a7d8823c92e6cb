package com.jaltatia.ipc.ui.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.ui.cloudStorage.Order.MealSelectActivity;
import com.jaltatia.vigi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The paid share service of a camera, opened as the friend search opens it: not bought, so it offers the upgrade. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShareServiceTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void anUnpaidShareServiceShowsTheCameraAndOffersTheUpgrade() {
        com.jaltatia.stubs.ShadowIPCAppContext.reset();
        IPCApplication.instance.getAppContext().cloud2ReqLogin("demo.user@example.com", "Demo#Pass2024", false);
        idle();
        Activity search = Robolectric.setupActivity(Activity.class);
        ShareServiceActivity.startWithDevice(search, 1001L, -1, false);
        ShareServiceActivity page = Robolectric.buildActivity(ShareServiceActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        idle();
        assertEquals("Front Door", ((TextView) page.findViewById(R.id.share_device_name_tv)).getText().toString());
        TextView operate = page.findViewById(R.id.service_operate_tv);
        assertEquals(page.getString(R.string.paid_share_upgrade), operate.getText().toString());

        operate.performClick();
        idle();
        Intent shop = shadowOf(page).getNextStartedActivity();
        assertEquals(MealSelectActivity.class.getName(), shop.getComponent().getClassName());
    }
}
