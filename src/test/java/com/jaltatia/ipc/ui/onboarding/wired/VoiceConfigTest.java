/*
 * Opens the page that plays the Wi-Fi network to a camera as sound, with the network's name and
 * password, the device id and an onboarding state, after the camera has been set in the producer.
 * It checks that the countdown text is shown, confirms, and builds the re-onboard adding page from
 * the intent the confirmation starts. On that page the LED error layout must be visible.
 */
package com.jaltatia.ipc.ui.onboarding.wired;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.ui.onboarding.reonboard.ReonboardAddingActivity;
import com.jaltatia.stubs.ShadowIPCAppContext;
import com.jaltatia.vigi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * Re-adding an offline camera by sound (no built screen opens the page: it is opened as the
 * network step's starter would): the phone plays the network to the camera, then the adding page
 * waits for it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VoiceConfigTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void soundIsPlayedThenTheAddingPageWaitsForTheCamera() {
        ShadowIPCAppContext.reset();
        IPCApplication.instance.getAppContext().cloud2ReqLogin("demo.user@example.com", "Demo#Pass2024", false);
        idle();
        // the camera being re-added, as the device list's re-add leaves it
        com.jaltatia.ipc.producer.BaseAddDeviceProducer.getInstance().setDeviceBeanForAdd("QR08022A1B2C3D40002", false, 1);
        Intent intent = new Intent(app, DeviceAddVoiceConfigActivity.class).putExtra("wifi_ssid", "Home-WiFi")
                .putExtra("wifi_password", "Home#Wifi2024").putExtra("extra_list_type", 0)
                .putExtra("device_add_device_id", 1002L).putExtra("onboarding_state", 1);
        DeviceAddVoiceConfigActivity voice = Robolectric.buildActivity(DeviceAddVoiceConfigActivity.class, intent).setup().get();
        idle();
        // Only the start of the text is compared because the countdown part changes as time
        // passes, and the text is passed as the message so that a failure shows it.
        String countdown = ((TextView) voice.findViewById(R.id.send_voice_time_tv)).getText().toString();
        assertTrue(countdown, countdown.startsWith("Playing the sound to the camera: "));
        voice.findViewById(R.id.device_add_voice_config_confirm_btn).performClick();
        // The confirm button starts the re-onboard adding page, not the ordinary adding page.
        Intent next = shadowOf(voice).getNextStartedActivity();
        assertEquals(ReonboardAddingActivity.class.getName(), next.getComponent().getClassName());
        ReonboardAddingActivity adding = Robolectric.buildActivity(ReonboardAddingActivity.class, next).setup().get();
        idle();
        // getVisibility checks only the view's own flag, not its ancestors as isShown would.
        assertEquals(View.VISIBLE, adding.findViewById(R.id.connect_wifi_error_led_layout).getVisibility());
    }
}
