/*
 * Reuses DeviceListFragmentTest's openHome and idle, then opens the Mine tab's local devices
 * entry. It builds DeviceListActivity from the intent that entry started. It checks the single
 * listed device's name and address, then taps the row to reach live view.
 */
package com.jaltatia.ipc.feature.device;

import static com.jaltatia.ipc.ui.devicelist.DeviceListFragmentTest.idle;
import static com.jaltatia.ipc.ui.devicelist.DeviceListFragmentTest.openHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.ui.main.MainActivity;
import com.jaltatia.ipc.ui.preview.PreviewActivity;
import com.jaltatia.vigi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Me -> local devices: the devices the stand-in finds on the local network (list type 1). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DeviceLocalTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void localDevicesListsTheLanDevicesAndATapOpensLiveView() {
        MainActivity home = openHome();
        home.findViewById(R.id.main_activity_tab_mine_layout).performClick();
        idle();
        home.findViewById(R.id.mine_menu_local_layout).performClick();
        idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("no screen opened", intent);
        DeviceListActivity local = Robolectric.buildActivity(DeviceListActivity.class, intent).setup().get();
        idle();

        // The fragment's root view is the RecyclerView itself; with no window attached, the test
        // measures and lays it out by hand so it creates its child rows.
        RecyclerView rows = (RecyclerView) local.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView();
        // An exact 1080 by 1920 size gives the list room to bind its rows, so getChildCount counts
        // them.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        assertEquals(1, rows.getChildCount());
        View row = rows.getChildAt(0);
        // Rows use the platform's two-line ids, text1 for the name and text2 for the address.
        assertEquals("Lobby", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        assertEquals("192.0.2.60", ((TextView) row.findViewById(android.R.id.text2)).getText().toString());

        row.performClick();
        idle();
        // Tapping the row must start PreviewActivity, read back from the application's
        // started-intent queue.
        Intent live = shadowOf(app).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), live.getComponent().getClassName());
    }
}
