package com.jaltatia.ipc.ui.deviceSetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.design.list.TPListItemView;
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
 * A device's settings as the device list opens them (DeviceSettingActivity with the device id,
 * list type 0 and no channel), each page as its row opens it, with the stand-in's devices:
 * 1001 an online camera, 1002 an offline one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DeviceSettingsTest {

    private static final long CAMERA = 1001;
    private static final long OFFLINE_CAMERA = 1002;

    private Activity screen;

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Before
    public void logIn() {
        IPCApplication.instance.getAppContext().cloud2ReqLogin("demo.user@example.com", "Demo#Pass2024", false);
        idle();
    }

    private Activity openSettings(long deviceId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceSettingActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("extra_list_type", 0);
        intent.putExtra("extra_channel_id", -1);
        screen = Robolectric.buildActivity(DeviceSettingActivity.class, intent).setup().get();
        idle();
        return screen;
    }

    /** Taps a view and opens the page it started. */
    private Activity tapAndOpen(View view) {
        assertTrue("not shown: " + view, view.isShown());
        view.performClick();
        idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing opened", next);
        screen = Robolectric.buildActivity(DeviceSettingModifyActivity.class, next).setup().get();
        idle();
        return screen;
    }

    private static int page(Activity activity) {
        return activity.getIntent().getIntExtra("setting_device_modify_tag", -1);
    }

    /** The content line of the list row whose title is title. */
    private static String rowContent(View root, String title) {
        View row = findRow(root, title);
        assertNotNull("no row " + title, row);
        return ((TextView) row.findViewById(R.id.tpds_item_content)).getText().toString();
    }

    private static View findRow(View view, String title) {
        if (view instanceof TPListItemView) {
            TextView t = view.findViewById(R.id.tpds_item_title);
            if (t != null && title.contentEquals(t.getText())) {
                return view;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findRow(((ViewGroup) view).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    private String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void cameraSettingsShowTheDeviceAndOpenItsDetectionPage() {
        Activity settings = openSettings(CAMERA);
        assertEquals("Front Door", ((TextView) settings.findViewById(R.id.tv_device_name)).getText().toString());
        assertTrue(settings.findViewById(R.id.setting_msg_push_item).isShown());
        RecyclerView tiles = settings.findViewById(R.id.detection_list_rv);
        assertEquals(3, tiles.getAdapter().getItemCount());

        Activity detection = tapAndOpen(settings.findViewById(R.id.cv_setting_intelligent_detection));
        assertEquals(58, page(detection));
        View root = detection.getWindow().getDecorView();
        assertEquals(text(R.string.common_on), rowContent(root, text(R.string.setting_movement_detecting)));
        assertEquals(text(R.string.common_off), rowContent(root, text(R.string.setting_line_crossing_detection)));
    }

    @Test
    public void offlineCameraShowsOnlyItsReadOnlyRows() {
        Activity settings = openSettings(OFFLINE_CAMERA);
        assertEquals("Garage", ((TextView) settings.findViewById(R.id.tv_device_name)).getText().toString());
        assertFalse(settings.findViewById(R.id.cv_setting_intelligent_detection).isShown());
        assertFalse(settings.findViewById(R.id.setting_msg_push_item).isShown());
        assertFalse(settings.findViewById(R.id.line1_setting_reboot).isShown());
        assertTrue(settings.findViewById(R.id.delete_device_btn).isShown());
    }
}
