/*
 * Robolectric tests for the device-list groups, driven from a fresh MainActivity and its
 * DeviceListFragment through the group tabs, the group menu popup, the name and setting screens,
 * and the move and batch popups. When a click starts a screen, the test takes the queued Intent,
 * builds that activity from it, and then passes the activity's result back to its caller with
 * receiveResult so the caller refreshes. The fixture groups and devices, idle() and the list
 * helpers come from DeviceListFragmentTest. Each test begins with the same fixture because setUp
 * opens the home screen again.
 */
package com.jaltatia.ipc.ui.devicegroup;

import static com.jaltatia.ipc.ui.devicelist.DeviceListFragmentTest.deviceList;
import static com.jaltatia.ipc.ui.devicelist.DeviceListFragmentTest.idle;
import static com.jaltatia.ipc.ui.devicelist.DeviceListFragmentTest.names;
import static com.jaltatia.ipc.ui.devicelist.DeviceListFragmentTest.openHome;
import static com.jaltatia.ipc.ui.devicelist.DeviceListFragmentTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.bean.GroupCameraBean;
import com.jaltatia.ipc.ui.devicelist.DeviceListFragment;
import com.jaltatia.ipc.ui.main.MainActivity;
import com.jaltatia.stubs.ShadowIPCAppContext;
import com.jaltatia.vigi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Groups of the device list: the group menu, GroupNameActivity and GroupSettingActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DeviceGroupTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity home;
    private DeviceListFragment list;

    @Before
    public void setUp() {
        home = openHome();
        list = deviceList(home);
    }

    private static void layout(View view) {
        // RecyclerView binds rows only during measure and layout, so a fixed 1080x4000 box is
        // forced. The rows that fit in that height then become children that getChildCount and
        // getChildAt can read.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
    }

    private List<String> groupTabs() {
        RecyclerView tabs = home.findViewById(R.id.fragment_devicelist_group_recyclerview);
        layout(tabs);
        List<String> names = new ArrayList<>();
        // Reads each tab's name label in child order, which is the order the tab strip shows.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            names.add(((TextView) tabs.getChildAt(i).findViewById(R.id.device_list_group_name_tv)).getText().toString());
        }
        return names;
    }

    /** Opens the group menu and returns the row of the group named so. */
    private View groupMenuRow(String name) {
        home.findViewById(R.id.devicelist_group_name_more_iv).performClick();
        // The popup opened by the click above is the latest PopupWindow the shadow application has
        // seen.
        View menu = shadowOf(app).getLatestPopupWindow().getContentView();
        RecyclerView rows = menu.findViewById(R.id.group_more_popup_window_setting_list);
        layout(rows);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView nameTv = rows.getChildAt(i).findViewById(R.id.group_more_group_name);
            if (nameTv.getText().toString().equals(name)) {
                return rows.getChildAt(i);
            }
        }
        // String.equals(null) is false, so a null name never matches a row and the whole menu
        // comes back, which is how tests reach the add-group button. A name that matches no row
        // returns null, and the caller's findViewById then throws.
        return name == null ? menu : null;
    }

    private <T extends Activity> T open(Class<T> type) {
        // getNextStartedActivity removes the Intent from the shadow's queue, so each call uses up
        // one started screen, and the assert fails when the click started nothing.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("no screen opened", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, and idle() then runs
        // whatever the screen posted to the main looper.
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return screen;
    }

    private static void save(GroupNameActivity screen, String name) {
        ((EditText) screen.findViewById(R.id.group_name_et)).setText(name);
        screen.findViewById(R.id.group_name_save_btn).performClick();
        idle();
    }

    private void returnResult(Activity from, Activity to) {
        // The screen's own launch Intent is passed as the request so the shadow can match it to
        // the earlier startActivityForResult call. The result code and data that `from` set are
        // then delivered to `to`'s onActivityResult.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        idle();
    }

    @Test
    public void createAGroupRefusingAnEmptyOrTakenName() {
        assertEquals(List.of("All devices", "Home", "Shop"), groupTabs());
        groupMenuRow(null).findViewById(R.id.group_more_popup_window_add_group_tv).performClick();
        GroupNameActivity name = open(GroupNameActivity.class);

        // A name of only spaces keeps the screen open and shows no toast. Lower-case "shop" is
        // refused even though the tab reads "Shop", so the taken-name check here does not depend
        // on letter case.
        save(name, "  ");
        assertFalse("empty name", name.isFinishing());
        assertEquals("empty name: nothing asked", 0, ShadowToast.shownToastCount());
        save(name, "shop");
        assertFalse("taken name", name.isFinishing());
        assertEquals("taken name: the cloud's error", 1, ShadowToast.shownToastCount());

        save(name, "Office");
        assertTrue(name.isFinishing());
        // The new group shows in the tabs only after the result reaches home, and it is added
        // after the existing ones.
        returnResult(name, home);
        assertEquals(List.of("All devices", "Home", "Shop", "Office"), groupTabs());
    }

    @Test
    public void renameThenDeleteAGroup() {
        groupMenuRow("Home").findViewById(R.id.group_more_edit_iv).performClick();
        GroupSettingActivity setting = open(GroupSettingActivity.class);
        TextView nameTv = setting.findViewById(R.id.group_setting_name_tv);
        assertEquals("Home", nameTv.getText().toString());

        nameTv.performClick();
        GroupNameActivity rename = open(GroupNameActivity.class);
        // "Shop" already belongs to another group, so the rename screen stays open.
        save(rename, "Shop");
        assertFalse("taken name", rename.isFinishing());
        save(rename, "House");
        assertTrue(rename.isFinishing());
        returnResult(rename, setting);
        // The setting screen updates its label from the returned result, not by reloading.
        assertEquals("House", nameTv.getText().toString());

        setting.findViewById(R.id.group_setting_delete_tv).performClick();
        idle();
        assertTrue(setting.isFinishing());
        returnResult(setting, home);
        // The deleted group is gone from the tabs, and the remaining ones keep their order.
        assertEquals(List.of("All devices", "Shop"), groupTabs());
    }

    @Test
    public void protectModeOfTheGroupSwitchesOnWifi() {
        ConnectivityManager network = app.getSystemService(ConnectivityManager.class);
        // The shadow connectivity manager reports a connected Wi-Fi network before the menu opens.
        // One click on the protect-mode row moves the label from the outdoors string to the
        // at-home string.
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        home.findViewById(R.id.devicelist_title_bar_left_more_tool_iv).performClick();
        View menu = shadowOf(app).getLatestPopupWindow().getContentView();
        TextView mode = menu.findViewById(R.id.protect_mode_tv);
        assertEquals(app.getString(R.string.devicelist_protect_mode_outdoors), mode.getText().toString());
        menu.findViewById(R.id.protect_mode_layout).performClick();
        idle();

        home.findViewById(R.id.devicelist_title_bar_left_more_tool_iv).performClick();
        mode = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.protect_mode_tv);
        assertEquals(app.getString(R.string.devicelist_protect_mode_at_home), mode.getText().toString());
    }

    @Test
    public void switchingGroupShowsItsDevices() {
        groupMenuRow("Shop").performClick();
        idle();
        // Picking a row in the group menu selects that group, and the visible page then lists only
        // its devices.
        assertEquals(List.of("Shop Recorder"), names(page(list)));
    }

    @Test
    public void moveCamerasOffersTheOtherGroupsAndReportsThePickedOne() {
        // A one-element array lets the callback lambda write the picked name back, since a lambda
        // can capture only effectively final locals.
        String[] picked = {"none"};
        MoveCameraPopup popup = new MoveCameraPopup(home, false, "0", name -> picked[0] = name);
        popup.showAtLocation(home.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        RecyclerView rows = popup.getContentView().findViewById(R.id.device_group_move_other_group_rv);
        layout(rows);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Each row of this popup is itself a TextView.
            names.add(((TextView) rows.getChildAt(i)).getText().toString());
        }
        // Home is not among the offered groups, while "All devices" and Shop are.
        assertEquals(List.of("All devices", "Shop"), names);
        rows.getChildAt(names.indexOf("Shop")).performClick();
        assertEquals("Shop", picked[0]);
    }

    @Test
    public void batchSwitchSetsTheAlarmOfEachCameraAndChannel() {
        com.jaltatia.ipc.common.CommonInitializer.initCommon(app); // as the boot screen does
        // The first camera uses channel -1 and the second uses channel 1, so the checks below are
        // made per device id and channel.
        List<GroupCameraBean> cameras = List.of(
                new GroupCameraBean("8022A1B2C3D40001", -1, "Front Door", null, true, true, false, true, false, true, false, false),
                new GroupCameraBean("8022A1B2C3D40003", 1, "Till", null, true, true, false, true, false, true, false, false));
        BatchSettingPopup popup = new BatchSettingPopup(home, cameras, true, 1, "Home");
        // One click on the switch in the batch alarm item applies to every camera passed to the
        // popup.
        popup.getContentView().findViewById(R.id.batch_alarm_item).findViewById(R.id.item_right_switch).performClick();
        idle();
        assertTrue(ShadowIPCAppContext.groupAlarm("8022A1B2C3D40001", -1, 1, 2));
        assertTrue(ShadowIPCAppContext.groupAlarm("8022A1B2C3D40003", 1, 1, 2));
        // The same camera with a different last argument stays false, so the alarm switch leaves
        // that other setting alone.
        assertFalse("notification untouched", ShadowIPCAppContext.groupAlarm("8022A1B2C3D40001", -1, 1, 1));
    }
}
