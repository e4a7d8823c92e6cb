/*
 * Opens the device list's sort and search screens from the title bar's tool popup and checks what
 * they list. openFromToolMenu taps a popup entry, asserts which activity was started, and builds
 * that activity from the captured intent. texts lays out a screen's RecyclerView and reads one
 * text per row. The sort test hands the sort screen's result to the home screen by hand, then
 * reads the list through the DeviceListFragmentTest helpers.
 */
package com.jaltatia.ipc.ui.devicelist;

import static com.jaltatia.ipc.ui.devicelist.DeviceListFragmentTest.deviceList;
import static com.jaltatia.ipc.ui.devicelist.DeviceListFragmentTest.idle;
import static com.jaltatia.ipc.ui.devicelist.DeviceListFragmentTest.names;
import static com.jaltatia.ipc.ui.devicelist.DeviceListFragmentTest.openHome;
import static com.jaltatia.ipc.ui.devicelist.DeviceListFragmentTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.ui.main.MainActivity;
import com.jaltatia.vigi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Sort (DeviceListSortActivity) and search (DeviceListSearchActivity) from the device list's tool menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DeviceListSortSearchTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity home;
    private DeviceListFragment list;

    @Before
    public void setUp() {
        home = openHome();
        list = deviceList(home);
    }

    /**
     * Each call takes the next started intent off the queue, so a missing start or a different
     * screen fails here.
     */
    private <T extends Activity> T openFromToolMenu(int itemId, Class<T> type) {
        home.findViewById(R.id.devicelist_title_bar_left_more_tool_iv).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(itemId).performClick();
        idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("no screen opened", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return screen;
    }

    /**
     * Lays the rows out 4000 px tall so that all of them are bound, then collects the given text
     * view from each row where that view is visible; rows where it is missing or hidden add
     * nothing.
     */
    private static List<String> texts(RecyclerView rows, int id) {
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 4000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView text = rows.getChildAt(i).findViewById(id);
            if (text != null && text.getVisibility() == View.VISIBLE) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    @Test
    public void sortedOrderIsKeptAndShownInTheList() {
        DeviceListSortActivity sort = openFromToolMenu(R.id.sort_rank_tv, DeviceListSortActivity.class);
        RecyclerView rows = sort.findViewById(R.id.devicelist_sort_recyclerview);
        // The sort screen lists nine devices: the device list's order without the local Lobby row.
        assertEquals(List.of("Front Door", "Garage", "Shop Recorder", "Lobby Greeter", "Field Solar", "New Camera", "Yard Dual Lens", "Side Doorbell", "Hall Display"), texts(rows, R.id.devicelist_item_name_tv));

        // drag the recorder up over the garage
        new ElevateOnSelectCallback(sort).onMove(rows, rows.findViewHolderForAdapterPosition(2), rows.findViewHolderForAdapterPosition(1));
        // onMove moves the item at adapter position 2 to position 1, as a drag would; confirming
        // finishes the screen with the new order as its result.
        sort.findViewById(R.id.devicelist_sort_confirm_tv).performClick();
        idle();
        assertTrue(sort.isFinishing());
        // The result is handed to the home screen by hand, and the list then shows the recorder
        // second and Garage third, with Lobby still last after the sorted devices.
        shadowOf(home).receiveResult(sort.getIntent(), shadowOf(sort).getResultCode(), shadowOf(sort).getResultIntent());
        idle();
        assertEquals(List.of("Front Door", "Shop Recorder", "Garage", "Lobby Greeter", "Field Solar", "New Camera", "Yard Dual Lens", "Side Doorbell", "Hall Display", "Lobby"), names(page(list)));
    }

    @Test
    public void searchFindsDevicesAndChannelsOrSaysNothingMatches() {
        DeviceListSearchActivity search = openFromToolMenu(R.id.search_tv, DeviceListSearchActivity.class);
        EditText field = search.findViewById(R.id.search_et).findViewById(R.id.common_edit_text_commonedit);
        RecyclerView rows = search.findViewById(R.id.search_rv);

        // Search runs as the text changes; "ga" matches only Garage, and lowercase "till" finds
        // the recorder's channel Till, so matching ignores case and includes channels.
        field.setText("ga");
        idle();
        assertEquals(List.of("Garage"), texts(rows, R.id.devicelist_item_name_tv));
        field.setText("till");
        idle();
        assertEquals(List.of("Till"), texts(rows, R.id.devicelist_item_name_tv));

        // When nothing matches, no device names are listed and one visible row shows the
        // tp_search_view_empty text.
        field.setText("porch");
        idle();
        assertEquals(List.of(), texts(rows, R.id.devicelist_item_name_tv));
        assertEquals(List.of(app.getString(R.string.tp_search_view_empty)), texts(rows, R.id.search_empty_tv));
    }
}
