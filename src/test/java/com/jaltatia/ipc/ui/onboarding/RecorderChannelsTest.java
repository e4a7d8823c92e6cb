/*
 * Opens the recorder's camera discovery page for recorder 1003 with room for two cameras, and
 * walks through discovery, the password page, the adding page and the success or failure page.
 * Each step reads the intent the previous activity started, checks its target class and builds the
 * next activity from it, all through next. Which page ends the chain depends only on the password
 * typed: the tests show one password accepted and another refused. The success case also checks
 * the recorder's channel list in the app context.
 */
package com.jaltatia.ipc.ui.onboarding;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.common.TPCommonEditTextCombine;
import com.jaltatia.ipc.ui.onboarding.password.DeviceAddChannelEnterPwdActivity;
import com.jaltatia.ipc.ui.onboarding.success.DeviceAddChannelSuccessActivity;
import com.jaltatia.ipc.ui.onboarding.success.NVRAddDeviceResultActivity;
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
 * Cameras on a recorder's network become its channels (no built screen starts the search: it is
 * opened as its starter would, for the shop recorder with room for two cameras).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RecorderChannelsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The second test replaces this with a discovery page opened another way, and
     * addFirstCameraWith always reads whichever page is current.
     */
    private DisplayDevDiscoverActivity search;

    @Before
    public void openSearch() {
        ShadowIPCAppContext.reset();
        IPCApplication.instance.getAppContext().cloud2ReqLogin("demo.user@example.com", "Demo#Pass2024", false);
        idle();
        // The extras give the list type, the recorder's id and how many cameras it can still take.
        Intent intent = new Intent(app, DisplayDevDiscoverActivity.class).putExtra("extra_list_type", 0)
                .putExtra("extra_device_id", 1003L).putExtra("extra_device_add_num", 2);
        search = Robolectric.buildActivity(DisplayDevDiscoverActivity.class, intent).setup().get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Pops the intent that from started, asserts its target and builds that activity to resumed.
     * If nothing was started, the intent is null and the call fails with a NullPointerException
     * before the assertion.
     */
    private <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return screen;
    }

    /** Picks the first camera found and types the password it asks for; the adding page that follows. */
    private NVRAddingDeviceActivity addFirstCameraWith(String password) {
        RecyclerView found = search.findViewById(R.id.display_discover_dev_recyclerview);
        // Both cameras on the recorder's network must be listed before one is picked.
        assertEquals(2, found.getAdapter().getItemCount());
        // Without a visible window the list is not laid out, so it is measured and laid out at 720
        // by 1500 px by hand; that creates the row holders that are read next.
        found.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
        found.layout(0, 0, 720, 1500);
        View row = found.findViewHolderForAdapterPosition(0).itemView;
        // The first row is checked by the address it shows, so the camera picked is always the
        // same one.
        assertEquals("198.51.100.41", ((TextView) row.findViewById(R.id.device_add_list_ip_tv)).getText().toString());
        // Selecting the row comes before the add button, and the started intent is only read after
        // the idle has let the click's work run.
        row.findViewById(R.id.add_device_item_select).performClick();
        search.findViewById(R.id.add_device_btn).performClick();
        idle();
        // the camera has a password: the recorder asks for it
        DeviceAddChannelEnterPwdActivity ask = next(search, DeviceAddChannelEnterPwdActivity.class);
        ((TPCommonEditTextCombine) ask.findViewById(R.id.device_add_name_enter_edt)).getClearEditText().setText("admin");
        ((TPCommonEditTextCombine) ask.findViewById(R.id.device_add_password_enter_edt)).getClearEditText().setText(password);
        // Confirming the name and password leads on to the adding page whatever the password is;
        // the result only shows one step later.
        ask.findViewById(R.id.device_pwd_common_confirm_tv).performClick();
        return next(ask, NVRAddingDeviceActivity.class);
    }

    @Test
    public void cameraWithItsPasswordBecomesAChannel() {
        // With the accepted password the adding page goes on to the success page.
        NVRAddingDeviceActivity adding = addFirstCameraWith("Cam#Pass2024");
        DeviceAddChannelSuccessActivity done = next(adding, DeviceAddChannelSuccessActivity.class);
        assertEquals("Cameras added to the recorder: 1", ((TextView) done.findViewById(R.id.device_add_model_tv)).getText().toString());
        assertEquals("Success", ((TextView) done.findViewById(R.id.success_tip_tv)).getText().toString());
        // The camera added shows up in the recorder's channel list in the app context, which then
        // holds three entries.
        assertEquals(3, IPCApplication.instance.getAppContext().devGetDeviceBeanById(1003, 0).getChannelList().size());
    }

    /** Its other starter gives no camera count: the camera picked is still added, with no limit tip. */
    @Test
    public void searchOpenedWithoutACountAddsTheCamera() {
        // This starts a fresh discovery intent for the same recorder without the count extra, and
        // next builds it and makes it the page the helper works on.
        DisplayDevDiscoverActivity.start(search, 1003L, 0);
        search = next(search, DisplayDevDiscoverActivity.class);
        next(addFirstCameraWith("Cam#Pass2024"), DeviceAddChannelSuccessActivity.class);
    }

    @Test
    public void wrongPasswordEndsOnTheResultPage() {
        // With the refused password the adding page starts the result page, whose title counts the
        // one camera not added.
        NVRAddingDeviceActivity adding = addFirstCameraWith("Wrong#2024");
        NVRAddDeviceResultActivity result = next(adding, NVRAddDeviceResultActivity.class);
        assertEquals("Cameras not added: 1", ((TextView) result.findViewById(R.id.nvr_add_camera_fail_title)).getText().toString());
    }
}
