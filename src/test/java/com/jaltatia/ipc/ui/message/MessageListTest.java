/*
 * Drives the Messages tab end to end under Robolectric. openMessagesTab resets the app-context
 * shadow, runs common init, logs the demo account in and builds MainActivity on its second tab,
 * and setUp calls it so every test starts from the same data. The helpers lay the device list out
 * at a fixed 1080 by 4000, then read each row's name and unread count, find the tab badge beside
 * the message icon and drive a row's long-press popup. idle advances the main looper by half a
 * second after each step, so posted UI work lands before the asserts. The static idle,
 * openMessagesTab and confirmDialog are shared with the other message tests.
 */
package com.jaltatia.ipc.ui.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.common.BadgeView;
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The Messages tab of a cloud account (the stand-in's demo account and its data file's messages):
 * the devices with alerts and the share group with their unread counts, the tab's badge, and
 * marking / deleting from a row's long-press menu.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MessageListTest {

    /**
     * Used to reach the shadow application, whose latest popup window is the row menu.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Rebuilt before every test, so marking or deleting in one test never carries over to the
     * next.
     */
    private MainActivity home;

    /**
     * Runs the main-looper tasks due within the next 500 ms of fake clock. Callers waiting on
     * background work loop over it with real sleeps in between.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Logs the demo account in and opens the home screen on the Messages tab. */
    static MainActivity openMessagesTab() {
        // Reset comes first so each test sees the same account data and unread counts, not what an
        // earlier test marked or deleted.
        ShadowIPCAppContext.reset();
        // what the app's boot screen sets up before any list shows
        com.jaltatia.ipc.common.CommonInitializer.initCommon(RuntimeEnvironment.getApplication());
        // The login is idled through before the activity is built, because the tab loads its list
        // from the logged-in state.
        IPCApplication.instance.getAppContext().cloud2ReqLogin("demo.user@example.com", "Demo#Pass2024", false);
        idle();
        // The tab index extra makes MainActivity open straight on the Messages tab.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.TAB_INDEX_KEY, MainActivity.TAB_INDEX_SECOND);
        // setup runs create, start and resume; the idle that follows lets the tab's list load
        // finish.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        return home;
    }

    @Before
    public void setUp() {
        home = openMessagesTab();
    }

    /** "name:unread" of each row that has a name, top to bottom. */
    private List<String> rows() {
        RecyclerView list = home.findViewById(R.id.message_device_lv);
        // A RecyclerView creates child views only once it is measured and laid out. An exact 1080
        // by 4000 spec is tall enough for every row to be bound, so getChildAt reaches all of
        // them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            String name = ((TextView) row.findViewById(R.id.ui2_message_group_name_tv)).getText().toString();
            // Rows with an empty name are skipped. A count shown as empty text leaves a trailing
            // colon, e.g. "Front Door:" after marking it read.
            if (!name.isEmpty()) {
                rows.add(name + ":" + ((TextView) row.findViewById(R.id.ui2_message_group_unread_tv)).getText());
            }
        }
        return rows;
    }

    /**
     * Searches only the children already laid out, so callers run rows() first, as menu does. When
     * nothing matches, the error lists the rows that are present.
     */
    private View row(String name) {
        RecyclerView list = home.findViewById(R.id.message_device_lv);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.ui2_message_group_name_tv)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + name + " in " + rows());
    }

    private String badge() {
        // The badge is a BadgeView sibling of the message tab icon inside the icon's parent. A
        // hidden badge and a missing one both read as an empty string.
        ViewGroup tab = (ViewGroup) home.findViewById(R.id.main_activity_tab_message_iv).getParent();
        for (int i = 0; i < tab.getChildCount(); i++) {
            if (tab.getChildAt(i) instanceof BadgeView) {
                BadgeView badge = (BadgeView) tab.getChildAt(i);
                return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
            }
        }
        return "";
    }

    /** Long-presses a row and picks an item of the menu that opens. */
    private void menu(String rowName, int itemId) {
        // Called for its layout side effect only, so that row() can find the child.
        rows();
        row(rowName).performLongClick();
        // The long press opens a PopupWindow; the latest one shown is taken as the row's menu, and
        // the item is clicked inside its content view.
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        menu.getContentView().findViewById(itemId).performClick();
        idle();
    }

    /** Presses the confirm button of the dialog the screen shows. */
    static void confirmDialog(androidx.fragment.app.FragmentManager manager) {
        // Walks the fragment tree depth first. A DialogFragment with a view gets its confirm
        // button clicked; any other fragment, or a dialog without a view, has its child manager
        // searched the same way. The looper is idled after each level.
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof DialogFragment && fragment.getView() != null) {
                fragment.getView().findViewById(R.id.dialog_select_confirm_tv).performClick();
            } else {
                confirmDialog(fragment.getChildFragmentManager());
            }
        }
        idle();
    }

    @Test
    public void showsTheDevicesWithAlertsTheShareGroupAndTheirUnreadCounts() {
        // Three named rows in list order with unread counts 1, 2 and 1; the badge shows their sum,
        // 4.
        assertEquals(List.of("Alex:1", "Front Door:2", "Garage:1"), rows());
        assertEquals("4", badge());
    }

    @Test
    public void markReadAndDeleteFromARowsMenuChangeTheCountsAndTheBadge() {
        // Marking Front Door read clears its count, and the badge drops by its 2 unread, from 4 to
        // 2.
        menu("Front Door", R.id.message_dialog_mark_item);
        assertEquals(List.of("Alex:1", "Front Door:", "Garage:1"), rows());
        assertEquals("2", badge());

        // Delete opens a confirmation dialog, and the list changes only after confirmDialog
        // presses it.
        menu("Garage", R.id.message_dialog_delete_item);
        confirmDialog(home.getSupportFragmentManager());
        // the fragment reads the list again on its worker thread: give a loaded machine its time
        for (int i = 0; i < 50 && rows().size() > 2; i++) {
            try { Thread.sleep(100); } catch (InterruptedException e) { throw new AssertionError(e); }
            idle();
        }
        assertEquals(List.of("Alex:1", "Front Door:"), rows());
        // Garage's 1 unread leaves with its row: 2 minus 1 gives a badge of 1.
        assertEquals("1", badge());
    }

    @Test
    public void theShareGroupListsTheInvitationsATapMarksOneReadAndOpensThemSelectedOnesAreDeleted() {
        rows();
        // Alex is the share group row. Its click starts MessageShareListActivity, which is built
        // here from the intent the home screen recorded.
        row("Alex").performClick();
        MessageShareListActivity shares = Robolectric.buildActivity(MessageShareListActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        idle();
        RecyclerView list = shares.findViewById(R.id.messages_event_list_lv);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        View invite = list.getChildAt(0);
        assertEquals("Alex shared a device with you", ((TextView) invite.findViewById(R.id.message_device_item_type_tv)).getText().toString());
        assertEquals(View.VISIBLE, invite.findViewById(R.id.message_device_item_unread_dot_iv).getVisibility());

        // Tapping the unread invitation opens the device share screen and marks it read, so the
        // badge count falls from 4 to 3.
        invite.performClick();
        idle();
        assertEquals(com.jaltatia.ipc.ui.deviceshare.DeviceShareMainActivity.class.getName(),
                shadowOf(shares).getNextStartedActivity().getComponent().getClassName());
        assertEquals(3, IPCApplication.instance.getAppContext().getBadgeCount());

        // The long press enters selection, the following click selects that row, and the delete
        // button removes it. The empty view then shows and the share list holds nothing.
        list.getChildAt(0).performLongClick();
        idle();
        list.getChildAt(0).performClick();
        idle();
        shares.findViewById(R.id.messages_event_delete_btn).performClick();
        idle();
        assertEquals(View.VISIBLE, shares.findViewById(R.id.messages_event_empty_tv).getVisibility());
        assertTrue(IPCApplication.instance.getAppContext().msgGetShareList().isEmpty());
    }

    @Test
    public void theSettingsIconOpensMessageSettingsWhosePushSwitchShowsTheDeviceAndDoNotDisturbRows() {
        // While push is off, the device and do-not-disturb rows stay hidden. Clicking the
        // notification switch shows them and stores push as enabled.
        home.findViewById(R.id.message_setting_iv).performClick();
        MessageSettingActivity settings = Robolectric.buildActivity(MessageSettingActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        idle();
        assertEquals(View.GONE, settings.findViewById(R.id.setting_msg_device_item).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.setting_msg_do_not_disturb_item).getVisibility());

        settings.findViewById(R.id.setting_msg_notification_item).findViewById(R.id.item_right_switch).performClick();
        idle();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.setting_msg_device_item).getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.setting_msg_do_not_disturb_item).getVisibility());
        assertTrue(IPCApplication.instance.getAppContext().getMessagePushEnable());
    }

    @Test
    public void doNotDisturbListsThePeriodsItsSwitchTurnsThemOffAndAPeriodIsDeleted() {
        home.findViewById(R.id.message_setting_iv).performClick();
        MessageSettingActivity settings = Robolectric.buildActivity(MessageSettingActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // Push is switched on first, because the do-not-disturb row stays hidden while it is off.
        settings.findViewById(R.id.setting_msg_notification_item).findViewById(R.id.item_right_switch).performClick();
        idle();
        settings.findViewById(R.id.setting_msg_do_not_disturb_item).performClick();
        MessageDisturbActivity disturb = Robolectric.buildActivity(MessageDisturbActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        idle();
        RecyclerView periods = disturb.findViewById(R.id.rv_time_list);
        periods.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        periods.layout(0, 0, 1080, 4000);
        assertEquals("Weekdays", ((TextView) periods.getChildAt(0).findViewById(R.id.ui2_rule_row_sub_tv)).getText().toString());

        // Switching do-not-disturb off hides the period list and stores status -1 on the first
        // rule.
        disturb.findViewById(R.id.setting_msg_disturb_item).performClick();
        idle();
        assertEquals(View.GONE, periods.getVisibility());
        assertEquals(-1, IPCApplication.instance.getAppContext().cloud2GetSilentModRuleList().get(0).getStatus());

        // The second click turns it back on. The list is laid out again because it had been gone,
        // and the first period's remove control then empties the rule list.
        disturb.findViewById(R.id.setting_msg_disturb_item).performClick();
        idle();
        periods.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        periods.layout(0, 0, 1080, 4000);
        periods.getChildAt(0).findViewById(R.id.ui2_rule_row_remove_tv).performClick();
        idle();
        assertTrue(IPCApplication.instance.getAppContext().cloud2GetSilentModRuleList().isEmpty());
    }

    @Test
    public void doNotDisturbAddsAPeriodThatTheListShows() {
        home.findViewById(R.id.message_setting_iv).performClick();
        MessageSettingActivity settings = Robolectric.buildActivity(MessageSettingActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        settings.findViewById(R.id.setting_msg_notification_item).findViewById(R.id.item_right_switch).performClick();
        idle();
        settings.findViewById(R.id.setting_msg_do_not_disturb_item).performClick();
        MessageDisturbActivity disturb = Robolectric.buildActivity(MessageDisturbActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        idle();
        RecyclerView periods = disturb.findViewById(R.id.rv_time_list);
        periods.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        periods.layout(0, 0, 1080, 4000);
        // Row 1 follows the one existing period and starts DisturbDetailActivity; saving there
        // with its defaults finishes it.
        periods.getChildAt(1).performClick();
        DisturbDetailActivity detail = Robolectric.buildActivity(DisturbDetailActivity.class,
                shadowOf(disturb).getNextStartedActivity()).setup().get();
        detail.findViewById(R.id.ui2_disturb_save_btn).performClick();
        idle();
        assertTrue(detail.isFinishing());
        // Robolectric does not hand the finished detail's result back on its own, so receiveResult
        // delivers request code 1 and the list rebuilds. The new period sits second, reads "Every
        // day" and carries rule id 2.
        shadowOf(disturb).receiveResult(new Intent(disturb, DisturbDetailActivity.class), 1, null);
        periods.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        periods.layout(0, 0, 1080, 4000);
        assertEquals("Every day", ((TextView) periods.getChildAt(1).findViewById(R.id.ui2_rule_row_sub_tv)).getText().toString());
        assertEquals(2, IPCApplication.instance.getAppContext().cloud2GetSilentModRuleList().get(1).getRuleId());
    }
}
