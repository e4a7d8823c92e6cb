package com.jaltatia.ipc.ui.deviceSetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.ui.deviceSetting.base.DeviceSettingModifyActivity;
import com.jaltatia.ipc.ui.deviceSetting.entrance.DeviceSettingActivity;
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
 * Device settings part 3 as a user reaches them, with the stand-in's devices: 1101 a greeter camera.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingsPart3Test {

    private static final long GREETER_CAMERA = 1101;

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Before
    public void logIn() {
        IPCApplication.instance.getAppContext().cloud2ReqLogin("demo.user@example.com", "Demo#Pass2024", false);
        idle();
    }

    private static Activity openSettings(long deviceId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceSettingActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("extra_list_type", 0);
        intent.putExtra("extra_channel_id", -1);
        Activity screen = Robolectric.buildActivity(DeviceSettingActivity.class, intent).setup().get();
        idle();
        return screen;
    }

    /** Taps a view and opens the page it started. */
    private static Activity tapAndOpen(View view) {
        assertTrue("not shown: " + view, view.isShown());
        view.performClick();
        idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing opened", next);
        Activity screen = Robolectric.buildActivity(DeviceSettingModifyActivity.class, next).setup().get();
        idle();
        return screen;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void greeterIsSwitchedOnAndReadBack() {
        Activity greeter = tapAndOpen(openSettings(GREETER_CAMERA).findViewById(R.id.setting_ipc_alarm_item));
        assertEquals(24, greeter.getIntent().getIntExtra("setting_device_modify_tag", -1));
        assertEquals("Lobby Greeter", text(greeter, R.id.setting_greeter_device_name_tv));
        assertEquals("Welcome", text(greeter, R.id.setting_greeter_enter_ringtone_selected_tv));
        assertEquals("50%", text(greeter, R.id.setting_greeter_volume_tv));

        greeter.findViewById(R.id.setting_greeter_switch).performClick();
        idle();
        View knob = greeter.findViewById(R.id.animation_switch_circle_iv);
        assertTrue("switch not on", knob.getTranslationX() > 0);

        Activity mute = tapAndOpen(greeter.findViewById(R.id.setting_greeter_intelligent_mute_entrance_layout));
        assertEquals(2401, mute.getIntent().getIntExtra("setting_device_modify_tag", -1));
        mute.findViewById(R.id.setting_greeter_intelligent_mute_switch).performClick();
        idle();

        Activity again = tapAndOpen(openSettings(GREETER_CAMERA).findViewById(R.id.setting_ipc_alarm_item));
        idle();
        assertTrue("greeter not kept on", again.findViewById(R.id.animation_switch_circle_iv).getTranslationX() > 0);
        assertEquals(greeter.getString(R.string.setting_opened), text(again, R.id.setting_greeter_intelligent_mute_status_tv));
    }
}
