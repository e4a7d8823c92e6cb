/*
 * Opens the device ID input page after a fresh login and fills its four boxes, then checks either
 * the screen that was started or the toast that was shown. The app's toasts are popup windows, so
 * shownToast reads the text of the latest popup. A refused ID must start no screen at all.
 */
package com.jaltatia.ipc.ui.onboarding.querystatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.ui.onboardingv2.selectmethod.SelectAddingMethodActivity;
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

/** The scanner's "Enter device ID": the ID typed in four boxes is checked and looked up. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TypeDeviceIdTest {

    /**
     * The page is rebuilt before each test, so typed text never carries from one test into
     * another.
     */
    private Activity screen;

    @Before
    public void openIdInput() {
        ShadowIPCAppContext.reset();
        IPCApplication.instance.getAppContext().cloud2ReqLogin("demo.user@example.com", "Demo#Pass2024", false);
        idle();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceAddByIDInputActivity.class).putExtra("extra_list_type", 0);
        screen = Robolectric.buildActivity(DeviceAddByIDInputActivity.class, intent).setup().get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The app's toast is a popup window with one text. */
    private static String shownToast() {
        // Robolectric keeps the latest popup the app opened, which is null if none has been shown.
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup == null ? null : ((TextView) popup.getContentView().findViewById(R.id.dialog_toast_tv)).getText().toString();
    }

    /**
     * The boxes are filled in order from the first one, and at most four strings are accepted
     * because only four ids exist; boxes that are not given keep their current text.
     */
    private void typeAndConfirm(String... boxes) {
        int[] ids = {R.id.device_add_id_input_1st_edt, R.id.device_add_id_input_2nd_edt,
                R.id.device_add_id_input_3rd_edt, R.id.device_add_id_input_4th_edt};
        for (int i = 0; i < boxes.length; i++) {
            ((EditText) screen.findViewById(ids[i])).setText(boxes[i]);
        }
        screen.findViewById(R.id.device_id_input_confirm_btn).performClick();
        idle();
    }

    @Test
    public void typedIdOfAWifiCameraAsksHowToConnect() {
        // A full ID in all four boxes is accepted, and the page moves on to choosing how to
        // connect.
        typeAndConfirm("13022", "A1B2", "C3D4", "0011");
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SelectAddingMethodActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void shortOrMalformedIdIsRefused() {
        // The last box is one character short, so the length check refuses the ID.
        typeAndConfirm("13022", "A1B2", "C3D4", "001");
        assertEquals(screen.getString(R.string.device_add_id_length_error_tips), shownToast());
        ((EditText) screen.findViewById(R.id.device_add_id_input_4th_edt)).setText("");
        // Every box has its full length, but the first box's content is refused as malformed,
        // which brings up the other message.
        typeAndConfirm("ABCDE", "A1B2", "C3D4", "0011");
        assertEquals(screen.getString(R.string.device_add_id_error), shownToast());
        // Neither attempt started a screen, so both refusals stopped on this page.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
