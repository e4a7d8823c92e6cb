/*
 * Drives the home screen's device list under Robolectric against scripted account data. Each test
 * logs in through the app context, builds MainActivity, finds the DeviceListFragment nested in a
 * host fragment, and forces the ViewPager page on screen and its RecyclerView through a fixed
 * measure and layout so that rows exist to query. Rows are found by their name text. The static
 * helpers idle, openHome, deviceList, page, row and names are reused by the sort, search, language
 * and sharing tests. After every click or data change a test idles the main looper and lays the
 * page out again, because rows are only rebound on layout.
 */
package com.jaltatia.ipc.ui.devicelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.ui.preview.PreviewActivity;
import com.jaltatia.ipc.ui.deviceSetting.unknown.NVROverviewActivity;
import com.jaltatia.ipc.ui.main.MainActivity;
import com.jaltatia.ipc.ui.onboardingv2.base.DeviceOfflineHelpV2Activity;
import com.jaltatia.ipc.ui.onboardingv2.binding.RemoteBindingActivity;
import com.jaltatia.ipc.ui.pwd.DevicePwdAuthActivity;
import com.jaltatia.ipc.ui.pwd.RemoteDevicePwdSetActivity;
import com.jaltatia.vigi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Tab 0 of a cloud account: the account's devices of stubs/host/stand-in-data.json (two cameras,
 * one offline, and a recorder with two channels) as DeviceListFragment shows them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DeviceListFragmentTest {

    /**
     * The Robolectric application, whose shadow queues every activity started from it;
     * getNextStartedActivity removes and returns the oldest queued intent, or null when none is
     * queued.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity home;
    private DeviceListFragment list;

    /**
     * Runs every main looper task that falls due within the next 500 ms of virtual time, which
     * covers the scripted replies and view posts that follow a click; tests that wait on a refresh
     * or a bind idle longer themselves.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Logs the demo account in through the app's context and opens the home screen's tab 0. */
    public static MainActivity openHome() {
        // Clears the scripted account state first, so binds, sorts and shares made by an earlier
        // test do not carry into this one.
        com.jaltatia.stubs.ShadowIPCAppContext.reset();
        IPCApplication.instance.getAppContext().cloud2ReqLogin("demo.user@example.com", "Demo#Pass2024", false);
        // The login reply arrives on the main looper, so idling before MainActivity is built means
        // the home screen starts logged in and loads this account's devices.
        idle();
        // setup() takes the activity through create, start, resume and first layout; the idle
        // after it lets the device list load that was requested finish.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return home;
    }

    public static DeviceListFragment deviceList(MainActivity home) {
        // The list sits two levels deep, as a child of one of the activity's fragments, so each
        // host's child manager is searched and the first DeviceListFragment found is returned.
        for (Fragment host : home.getSupportFragmentManager().getFragments()) {
            // getChildFragmentManager throws on a fragment that is not attached, so a host that is
            // not added contributes an empty list instead.
            for (Fragment child : host.isAdded() ? host.getChildFragmentManager().getFragments() : new ArrayList<Fragment>()) {
                if (child instanceof DeviceListFragment) {
                    return (DeviceListFragment) child;
                }
            }
        }
        throw new AssertionError("no device list on tab 0");
    }

    /** The device rows of the page on screen, laid out tall enough to hold them all. */
    public static RecyclerView page(DeviceListFragment list) {
        // ViewPager places page n at a left edge of n times its width, so after an exact 1080 px
        // wide layout the page on screen is the child whose left equals currentItem times 1080;
        // with current item 1 that is the child at left 1080.
        ViewPager pager = list.getView().findViewById(R.id.fragment_devicelist_viewpager);
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 1920);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child.getLeft() == pager.getCurrentItem() * 1080) {
                RecyclerView rows = child.findViewById(R.id.fragment_devicelist_recyclerview);
                // A RecyclerView only creates rows for the space it has; at 8000 px tall every row
                // of these accounts is bound, so names and row see the whole list and not just the
                // first screenful.
                rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
                rows.layout(0, 0, 1080, 8000);
                return rows;
            }
        }
        // Reached when no child lies at the current item's offset, for example when the pager has
        // no pages yet.
        throw new AssertionError("no page on screen");
    }

    /** The row whose name is the given text. */
    public static View row(RecyclerView rows, String name) {
        // Scans only the children laid out by the last call to page, so page must run again after
        // any data change; returns the first match, or null when no row has that name, which tests
        // use to show that a row is absent.
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView nameTv = rows.getChildAt(i).findViewById(R.id.devicelist_item_name_tv);
            // contentEquals compares the characters of any CharSequence, so a styled name still
            // matches a plain String; children without a name view are skipped.
            if (nameTv != null && name.contentEquals(nameTv.getText())) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Returns the names of all bound rows from top to bottom, skipping children without a name
     * view, so comparing with a List.of checks both which devices are listed and their order.
     */
    public static List<String> names(RecyclerView rows) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView nameTv = rows.getChildAt(i).findViewById(R.id.devicelist_item_name_tv);
            if (nameTv != null) {
                names.add(nameTv.getText().toString());
            }
        }
        return names;
    }

    /**
     * Checks only the view's own visibility and not its parents'; a view missing from the row's
     * layout counts as not shown, so list rows and grid rows can be checked with the same id.
     */
    private static boolean shown(View row, int id) {
        View view = row.findViewById(id);
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    /**
     * Every test starts from a freshly logged-in home screen on tab 0 with the list loaded.
     */
    @Before
    public void setUp() {
        home = openHome();
        list = deviceList(home);
    }

    @Test
    public void listShowsTheAccountsDevicesWithStateAndBadges() {
        // The expected order is the account's list order; the offline Garage shows its exception
        // cover and no SD badge, while Front Door shows one.
        RecyclerView rows = page(list);
        assertEquals(List.of("Front Door", "Garage", "Shop Recorder", "Lobby Greeter", "Field Solar", "New Camera", "Yard Dual Lens", "Side Doorbell", "Hall Display", "Lobby"), names(rows));
        View garage = row(rows, "Garage");
        assertTrue("offline cover", shown(garage, R.id.media_cover_exception_tv));
        assertTrue("SD badge", shown(row(rows, "Front Door"), R.id.devicelist_list_item_sdcard_iv));
        assertTrue("no SD badge", !shown(garage, R.id.devicelist_list_item_sdcard_iv));

        // pull to refresh: the load that follows brings the firmware check, an online device with
        // a newer firmware gets its badge, the offline one none
        SmartRefreshLayout refresh = (SmartRefreshLayout) rows.getParent();
        // Starts a refresh at once, with no delay or animation time and with animationOnly false
        // so the refresh listener fires as on a pull; the 3 s idle covers the reload and the
        // firmware check that follows it.
        refresh.autoRefresh(0, 0, 1f, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The reload rebinds the rows, so the page is laid out again before the badges are read.
        rows = page(list);
        assertTrue("firmware badge", shown(row(rows, "Front Door"), R.id.devicelist_list_item_red_dot_iv));
        assertTrue("offline: no firmware badge", !shown(row(rows, "Garage"), R.id.devicelist_list_item_red_dot_iv));

        // the row's more menu names the new firmware and opens the settings
        row(rows, "Front Door").findViewById(R.id.devicelist_list_item_setting_layout).performClick();
        // The row's more button opens a PopupWindow, and the shadow application keeps the latest
        // one, so its content can be read and clicked directly.
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("1.1.0", ((TextView) menu.findViewById(R.id.devicelist_listitem_more_popup_window_upgrade_tv)).getText().toString());
        menu.findViewById(R.id.devicelist_listitem_more_popup_window_setting_layout).performClick();
        // The regex strips everything up to the last dot, so only the simple class name is
        // compared.
        assertEquals("DeviceSettingActivity", shadowOf(home).getNextStartedActivity().getComponent().getShortClassName().replaceAll(".*\\.", ""));
    }

    @Test
    public void aLocalCamerasBindIconBindsItToTheAccount() {
        // Lobby is the account's local camera, listed last; its bind icon must be both visible and
        // enabled.
        View bind = row(page(list), "Lobby").findViewById(R.id.devicelist_list_item_bind_iv);
        assertTrue(bind.isShown() && bind.isEnabled());
        // it shows the bind picture, not the LAN badge of the address row below it
        assertEquals(R.drawable.selector_local_device_bind_icon, shadowOf(((android.widget.ImageView) bind).getDrawable()).getCreatedFromResId());
        // Tapping bind starts the binding screen, and building it from the queued intent lets the
        // scripted bind complete during the 2 s idle.
        bind.performClick();
        RemoteBindingActivity binding = Robolectric.buildActivity(RemoteBindingActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // bound; the app knows no password for it yet, so the camera's password page follows
        Intent password = shadowOf(app).getNextStartedActivity();
        assertEquals(RemoteDevicePwdSetActivity.class.getName(), password.getComponent().getClassName());
        // The password page must receive the bound camera's id, 3001, as extra_device_id.
        assertEquals(3001L, password.getLongExtra("extra_device_id", 0));
        RemoteDevicePwdSetActivity pwd = Robolectric.buildActivity(RemoteDevicePwdSetActivity.class, password).setup().get();
        assertEquals("Set Password to Bind Device", ((TextView) pwd.findViewById(R.id.title_bar_center_tv)).getText().toString());
        ((com.jaltatia.ipc.common.TPCommonEditTextCombine) pwd.findViewById(R.id.device_pwd_common_pwd_et)).getClearEditText().setText("Lobby#Pass2024");
        ((com.jaltatia.ipc.common.TPCommonEditTextCombine) pwd.findViewById(R.id.device_pwd_common_confirm_pwd_et)).getClearEditText().setText("Lobby#Pass2024");
        // The check box is tapped and then confirm; the page's result code and intent are read
        // back after the idle.
        pwd.findViewById(R.id.device_pwd_email_use_id_check_box).performClick();
        pwd.findViewById(R.id.device_pwd_common_confirm_tv).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Robolectric does not pass results between activities that were built separately, so the
        // password page's result is handed to the binding screen by hand, and the binding screen
        // then starts the result page.
        shadowOf(binding).receiveResult(password, shadowOf(pwd).getResultCode(), shadowOf(pwd).getResultIntent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // a camera has no general settings (a recorder's language): the result page follows
        assertEquals(com.jaltatia.ipc.ui.onboardingv2.success.AddSuccessCloudTipActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // A new MainActivity reads the list again from the account, where Lobby is now a cloud row
        // with no bind icon.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertFalse("now a cloud row", shown(row(page(deviceList(again)), "Lobby"), R.id.devicelist_list_item_bind_iv));
    }

    @Test
    public void recorderChannelsAskForTheRecordersPasswordThenOpenLiveViewAndOverview() {
        RecyclerView rows = page(list);
        // Channel rows are hidden until the recorder row is tapped, so no Till row exists yet.
        assertNull(row(rows, "Till"));
        row(rows, "Shop Recorder").performClick();
        idle();
        // Tapping the recorder adds its channels as rows below it, so the page is laid out again
        // to bind them.
        rows = page(list);
        assertNotNull("channel row", row(rows, "Till"));
        assertNotNull("channel row", row(rows, "Back Room"));

        // the recorder's saved password no longer works: the list asks for it first
        row(rows, "Till").performClick();
        idle();
        // The scripted recorder refuses its stored password, so the list starts the password page
        // instead of live view.
        Intent ask = shadowOf(app).getNextStartedActivity();
        assertEquals(DevicePwdAuthActivity.class.getName(), ask.getComponent().getClassName());
        DevicePwdAuthActivity auth = Robolectric.buildActivity(DevicePwdAuthActivity.class, ask).setup().get();
        // The password field is a compound view; the EditText inside it has the id
        // common_edit_text_commonedit.
        EditText password = auth.findViewById(R.id.device_pwd_common_pwd_et).findViewById(R.id.common_edit_text_commonedit);
        password.setText("wrong");
        auth.findViewById(R.id.device_pwd_common_confirm_tv).performClick();
        idle();
        // A wrong password keeps the page open and shows a toast popup with the attempts left,
        // here 2, formatted into device_add_remain_time_tip.
        assertFalse(auth.isFinishing());
        TextView warning = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.dialog_toast_tv);
        assertEquals(app.getString(R.string.device_add_remain_time_tip, "2"), warning.getText().toString());
        password.setText("Rec#Pass2024");
        auth.findViewById(R.id.device_pwd_common_confirm_tv).performClick();
        idle();
        assertTrue(auth.isFinishing());
        // The accepted result is handed to the home screen by hand, and the home screen then opens
        // live view for the channel.
        shadowOf(home).receiveResult(ask, shadowOf(auth).getResultCode(), shadowOf(auth).getResultIntent());
        idle();
        Intent live = shadowOf(app).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), live.getComponent().getClassName());

        // the recorder's menu opens its overview
        row(page(list), "Shop Recorder").findViewById(R.id.devicelist_list_item_setting_layout).performClick();
        idle();
        Intent overview = shadowOf(app).getNextStartedActivity();
        assertEquals(NVROverviewActivity.class.getName(), overview.getComponent().getClassName());
    }

    @Test
    public void gridShowsTheOfflineHelpAndAnOnlineCameraOpensLiveView() {
        // The title bar's tool button opens a popup whose picture mode entry switches the list to
        // grid cells, which are recognised by their cover view.
        home.findViewById(R.id.devicelist_title_bar_left_more_tool_iv).performClick();
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.picture_mode_layout).performClick();
        idle();
        RecyclerView rows = page(list);
        View garage = row(rows, "Garage");
        assertNotNull("grid row", garage.findViewById(R.id.devicelist_item_cover_view));

        // an offline camera opens nothing but shows its help link
        garage.performClick();
        idle();
        // Tapping an offline cell starts nothing, so the queue is empty and getNextStartedActivity
        // returns null.
        assertNull(shadowOf(app).getNextStartedActivity());
        garage.findViewById(R.id.media_cover_help_tv).performClick();
        idle();
        Intent help = shadowOf(app).getNextStartedActivity();
        assertEquals(DeviceOfflineHelpV2Activity.class.getName(), help.getComponent().getClassName());
        // a cloud camera's help has no step for the local network
        assertFalse(Robolectric.buildActivity(DeviceOfflineHelpV2Activity.class, help).setup().get().findViewById(R.id.local_tip_title_3).isShown());

        // In grid mode an online camera still opens live view.
        row(rows, "Front Door").performClick();
        idle();
        assertEquals(PreviewActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void gridChosenOnTheSecondGroupAlsoShowsOnTheFirst() {
        // The group tabs are a RecyclerView as well; laying them out creates the tab views, so
        // child 1, the second group, can be clicked.
        RecyclerView tabs = home.findViewById(R.id.fragment_devicelist_group_recyclerview);
        tabs.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        tabs.layout(0, 0, 1080, 200);
        tabs.getChildAt(1).findViewById(R.id.device_list_group_name_tv).performClick();
        idle();
        home.findViewById(R.id.devicelist_title_bar_left_more_tool_iv).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.picture_mode_layout).performClick();
        idle();
        // Back on the first group, the grid choice made on the second group still applies, so
        // Front Door's row is a grid cell.
        tabs.getChildAt(0).findViewById(R.id.device_list_group_name_tv).performClick();
        idle();
        assertNotNull("grid row", row(page(list), "Front Door").findViewById(R.id.devicelist_item_cover_view));
    }
}
