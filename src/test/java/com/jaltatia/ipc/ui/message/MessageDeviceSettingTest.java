/*
 * Logs in, clicks the switch inside the notification item on the message settings screen, and
 * opens the per-device push list from the settings item. Then it checks that a tap on the first
 * device row turns off both the row's switch and that device's push flag in the app context. After
 * each click, idle from MessageListTest runs the looper work the click posted before the next
 * check.
 */
package com.jaltatia.ipc.ui.message;

import static com.jaltatia.ipc.ui.message.MessageListTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.stubs.ShadowIPCAppContext;
import com.jaltatia.vigi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Message settings -> devices: each online device's push switch, turned off through the device. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MessageDeviceSettingTest {

    @Test
    public void aDevicesPushSwitchTurnsItsMessagesOff() {
        // Resetting before the login makes the device list start from known data, with Front Door
        // first and its push on.
        ShadowIPCAppContext.reset();
        IPCApplication.instance.getAppContext().cloud2ReqLogin("demo.user@example.com", "Demo#Pass2024", false);
        idle();
        MessageSettingActivity settings = Robolectric.buildActivity(MessageSettingActivity.class).setup().get();
        idle();
        // The switch inside the notification item is clicked, not the item itself.
        settings.findViewById(R.id.setting_msg_notification_item).findViewById(R.id.item_right_switch).performClick();
        idle();
        settings.findViewById(R.id.setting_msg_device_item).performClick();
        // The device screen is built from the intent the settings screen recorded, since
        // Robolectric does not launch it.
        MessageDeviceSettingActivity devices = Robolectric.buildActivity(MessageDeviceSettingActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        idle();

        RecyclerView list = devices.findViewById(R.id.devicelist_recyclerview);
        // Rows exist as child views only after measure and layout, so getChildAt(0) depends on
        // these two calls.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        View row = list.getChildAt(0);
        assertEquals("Front Door", ((TextView) row.findViewById(R.id.ui2_switch_row_title_tv)).getText().toString());
        assertTrue(((SwitchCompat) row.findViewById(R.id.ui2_switch_row_switch)).isChecked());

        // The whole row is clicked rather than its switch. The list is laid out again so the
        // rebound row's switch shows the new state.
        row.performClick();
        idle();
        list.layout(0, 0, 1080, 4000);
        assertFalse(((SwitchCompat) list.getChildAt(0).findViewById(R.id.ui2_switch_row_switch)).isChecked());
        // The device is read back from the app context, proving that its push flag changed and not
        // just the switch.
        assertFalse(IPCApplication.instance.getAppContext().devGetDeviceBeanById(1001, 0).isMessagePushOn());
    }
}
