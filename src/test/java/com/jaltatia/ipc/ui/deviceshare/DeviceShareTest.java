/*
 * Exercises device sharing under Robolectric from both sides: the sharer's screens for a device's
 * shares and the receiver's invitations, each checked against scripted account data. Every test
 * starts logged in as the demo account. Tests switch accounts part way through by calling
 * cloud2ReqLogin on the same app context, which is where the shares live, to act as the other
 * party. Helpers open activities and idle, read the visible texts of a view tree, force a fixed
 * layout so recycler rows exist, and find sheets and dialogs among fragments by tag or by the
 * button they hold. The receiver's Devices tab is read through the DeviceListFragmentTest helpers,
 * after the home screen is stopped and resumed so that it reloads.
 */
package com.jaltatia.ipc.ui.deviceshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.ui.account.AccountAutoCompleteView;
import com.jaltatia.ipc.ui.deviceSetting.entrance.DeviceSettingActivity;
import com.jaltatia.ipc.ui.devicelist.DeviceListFragmentTest;
import com.jaltatia.ipc.ui.main.MainActivity;
import com.jaltatia.ipc.ui.preview.PreviewActivity;
import com.jaltatia.ipc.ui.share.ShareDeviceDetailActivity;
import com.jaltatia.vigi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Device sharing as the demo account (stubs/host/stand-in-data.json): it shares "Front Door" with
 * Alex, and Alex invited it to "Porch".
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DeviceShareTest {

    /**
     * Activities started from any screen are queued on this application's shadow, where tests pick
     * them up with getNextStartedActivity.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void logIn() {
        // Resetting before the login means shares made, accepted or withdrawn by an earlier test
        // do not carry over.
        com.jaltatia.stubs.ShadowIPCAppContext.reset();
        IPCApplication.instance.getAppContext().cloud2ReqLogin("demo.user@example.com", "Demo#Pass2024", false);
        idle(500);
    }

    /**
     * Runs the main looper tasks due within millis of virtual time; callers pass 100 ms after a
     * click that only opens a dialog, and 500 ms or more where a scripted reply must arrive.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Builds the activity from the intent, takes it through setup, and idles so its first requests
     * are answered before the test reads it.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(500);
        return activity;
    }

    private FragmentActivity openSharing(int tab) {
        // extra_tab picks the opening tab; tests pass 1 for the shared-with-me tab, the same page
        // openSharedWithMe reaches by tapping the second tab.
        return open(DeviceShareMainActivity.class, new Intent(app, DeviceShareMainActivity.class).putExtra("extra_tab", tab));
    }

    /** The texts a view shows, depth first. */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A view that is not VISIBLE ends the walk for its whole subtree, so hidden sections add
        // no text, and a hidden root gives an empty list.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        // Children are visited in index order, so get(0) on a share list is the first row's first
        // visible text.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /**
     * An exact 1080 by 1920 layout makes a RecyclerView create its rows; tests call it again after
     * each change, because rows are only rebound on layout.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    private static View sheet(FragmentManager manager, Class<? extends DialogFragment> type) {
        // Sheets are looked up by their class name used as the tag, the tag
        // blockedAccountRefusesAShare also shows its sheet with; the assert fails if the sheet is
        // missing or not added.
        Fragment fragment = manager.findFragmentByTag(type.getName());
        assertTrue(type.getSimpleName() + " shown", type.isInstance(fragment) && fragment.isAdded());
        return fragment.getView();
    }

    private static void clickDialogButton(FragmentActivity activity, int id) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // The click goes to the first DialogFragment in the activity's own manager whose view
            // holds the id; dialogs in child managers are not searched, and the method fails when
            // none matches.
            if (fragment instanceof DialogFragment && fragment.getView() != null && fragment.getView().findViewById(id) != null) {
                fragment.getView().findViewById(id).performClick();
                idle(500);
                return;
            }
        }
        throw new AssertionError("no dialog with that button");
    }

    /**
     * Types the account into the sheet's autocomplete field and taps share; after the idle, either
     * a toast popup or the next sheet follows, depending on the scripted reply.
     */
    private static void typeAccount(View sheet, String account) {
        ((AccountAutoCompleteView) sheet.findViewById(R.id.device_share_account_email_et)).getAutocompleteView().setText(account);
        sheet.findViewById(R.id.device_id_share_btn).performClick();
        idle(500);
    }

    /** Me tab -> Device sharing, as a user of a cloud account goes. */
    private FragmentActivity openSharingFromMeTab() {
        // Goes from the home screen to its Me tab and taps Device sharing, asserting that
        // DeviceShareMainActivity was started before building it from that intent.
        Activity home = open(MainActivity.class, new Intent(app, MainActivity.class));
        home.findViewById(R.id.main_activity_tab_mine_layout).performClick();
        idle(500);
        home.findViewById(R.id.mine_menu_device_share_layout).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(DeviceShareMainActivity.class.getName(), next.getComponent().getClassName());
        return open(DeviceShareMainActivity.class, next);
    }

    @Test
    public void mySharedDeviceShareIsRemovedAddedWithRightsAndChanged() {
        FragmentActivity sharing = openSharingFromMeTab();
        View list = sharing.findViewById(R.id.share_my_shared_devices_recycler_view);
        layout(list);
        assertTrue(texts(list).contains("Front Door"));
        // The row counts one private share, formatted through share_my_share_device_private_count.
        assertTrue(texts(list).contains(app.getString(R.string.share_my_share_device_private_count, 1)));

        ((ViewGroup) list).getChildAt(0).performClick();
        Intent next = shadowOf(sharing).getNextStartedActivity();
        ShareDeviceDetailActivity detail = open(ShareDeviceDetailActivity.class, next);
        // The detail screen's first tab page is the first child of ui2_tab_container, and its rows
        // list the accounts the device is shared with.
        View shares = ((ViewGroup) detail.findViewById(R.id.ui2_tab_container)).getChildAt(0);
        layout(shares);
        assertEquals("alex.friend@example.com", texts(shares).get(0));

        // remove Alex's share
        ((ViewGroup) shares).getChildAt(0).performClick();
        // Tapping the share row opens a dialog; confirming it removes the share and leaves the
        // list with no visible text.
        idle(100);
        clickDialogButton(detail, R.id.dialog_select_confirm_tv);
        layout(shares);
        assertTrue(texts(shares).isEmpty());

        // an unknown account is refused, Alex is invited with settings rights
        detail.findViewById(R.id.title_bar_right_tv).performClick();
        idle(500);
        View input = sheet(detail.getSupportFragmentManager(), DeviceShareInputUserFragment.class);
        typeAccount(input, "nobody@example.com");
        // An account unknown to the scripted cloud is refused with a toast popup and the input
        // sheet stays open, so the same sheet is used for the next account.
        assertTrue(texts(shadowOf(app).getLatestPopupWindow().getContentView())
                .contains(app.getString(R.string.device_share_block_list_unable_not_exist_tip)));
        typeAccount(input, "alex.friend@example.com");
        // A known account moves on to the rights sheet, where the control grants settings rights
        // before sharing; the new row then shows the account and the rights label.
        View rights = sheet(detail.getSupportFragmentManager(), DeviceShareInviteWithRightsManagementFragment.class);
        rights.findViewById(R.id.share_user_rights_management_control).performClick();
        rights.findViewById(R.id.device_id_share_btn).performClick();
        idle(500);
        layout(shares);
        assertEquals(List.of("alex.friend@example.com", app.getString(R.string.device_share_rights_management_item_title)), texts(shares));

        // take the rights back
        ((ViewGroup) shares).getChildAt(0).performClick();
        // This time the row's dialog is answered with its cancel button, after which the rights
        // label is no longer shown.
        idle(100);
        clickDialogButton(detail, R.id.dialog_select_cancel_tv);
        layout(shares);
        assertTrue(!texts(shares).contains(app.getString(R.string.device_share_rights_management_item_title)));
        // After these changes the detail screen's result code is RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
    }

    /** Me tab -> Device sharing -> Shared with me, the home screen stopped under it. */
    private FragmentActivity openSharedWithMe(ActivityController<MainActivity> home) {
        home.get().findViewById(R.id.main_activity_tab_mine_layout).performClick();
        idle(500);
        home.get().findViewById(R.id.mine_menu_device_share_layout).performClick();
        Intent next = shadowOf(home.get()).getNextStartedActivity();
        // The home screen is paused and stopped as it would be under another activity, so
        // backToDevices can bring it back through restart and reload the list.
        home.pause().stop();
        FragmentActivity sharing = open(DeviceShareMainActivity.class, next);
        ((TabLayout) sharing.findViewById(R.id.ui2_tabs)).getTabAt(1).view.performClick();
        // Tapping tab 1 switches to the shared-with-me page.
        idle(500);
        return sharing;
    }

    /** Back from sharing to the home screen and its Devices tab: the names the tab lists. */
    private static List<String> backToDevices(ActivityController<MainActivity> home, FragmentActivity sharing) {
        // Finishing the sharing screen and taking home through restart, start and resume stands
        // for pressing back; the Devices tab is then tapped and given 1000 ms to reload.
        sharing.finish();
        home.restart().start().resume();
        home.get().findViewById(R.id.main_activity_tab_device_list_layout).performClick();
        idle(1000);
        return DeviceListFragmentTest.names(DeviceListFragmentTest.page(DeviceListFragmentTest.deviceList(home.get())));
    }

    /** Porch accepted shows in the Devices tab when the user comes back to it, and goes once given up. */
    @Test
    public void invitationIsAcceptedFromItsDetailThenGivenUp() {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        idle(500);
        FragmentActivity sharing = openSharedWithMe(home);
        // The tab page fragment is kept because the invitation detail sheet is shown on its child
        // fragment manager and not on the activity's.
        Fragment others = sharing.getSupportFragmentManager().findFragmentById(R.id.ui2_tab_container);
        View ready = sharing.findViewById(R.id.device_share_ready_recycler_view);
        layout(ready);
        assertTrue(texts(ready).contains("Porch"));
        assertTrue(texts(ready).contains("Alex"));

        ((ViewGroup) ready).getChildAt(0).performClick();
        idle(500);
        // Tapping the invitation row opens the detail sheet, which shows the device name, the
        // sharer's account and the share date.
        View detail = sheet(others.getChildFragmentManager(), DeviceShareInviteDetailFragment.class);
        assertEquals("Porch", ((TextView) detail.findViewById(R.id.device_share_shared_user_name_tv)).getText().toString());
        assertEquals("alex.friend@example.com", ((TextView) detail.findViewById(R.id.device_share_id_tv)).getText().toString());
        // the stand-in's share S2 was made at 1797148800 s: its day shows as the share rows show theirs
        assertEquals(app.getString(R.string.device_share_invite_shared, com.jaltatia.ipc.util.IpcCommonUtils.formatDateWithYear(1797148800L)),
                ((TextView) detail.findViewById(R.id.device_share_shared_time_tv)).getText().toString());
        // While the invitation is pending, the sheet offers both reject and accept.
        assertTrue(texts(detail).contains(app.getString(R.string.device_share_reject)));
        assertTrue(texts(detail).contains(app.getString(R.string.common_accept)));
        // After accepting and a 3 s idle, the pending section is hidden and the device moves to
        // the accepted list.
        detail.findViewById(R.id.device_share_in_use_invite_accept_button).performClick();
        idle(3000);
        assertEquals(View.GONE, sharing.findViewById(R.id.device_share_ready_ll).getVisibility());
        View accepted = sharing.findViewById(R.id.device_share_accept_recycler_view);
        layout(accepted);
        assertTrue(texts(accepted).contains("Porch"));
        // backToDevices finishes the sharing screen, so a new one is opened for the give-up step.
        assertTrue(backToDevices(home, sharing).contains("Porch"));

        // give the shared camera up
        sharing = openSharedWithMe(home);
        // The accepted row's secondary button gives the device up once its dialog is confirmed.
        accepted = sharing.findViewById(R.id.device_share_accept_recycler_view);
        layout(accepted);
        ((ViewGroup) accepted).getChildAt(0).findViewById(R.id.device_share_from_other_secondary_btn).performClick();
        idle(100);
        clickDialogButton(sharing, R.id.dialog_select_confirm_tv);
        idle(500);
        // With nothing left shared with this account the empty layout shows, and the Devices tab
        // no longer lists Porch.
        assertEquals(View.VISIBLE, sharing.findViewById(R.id.device_share_empty_devices_layout).getVisibility());
        assertTrue(!backToDevices(home, sharing).contains("Porch"));
    }

    /** Device settings as the device list opens them -> the share row (IPCSettingFragment) -> the device's shares. */
    @Test
    public void aDevicesSharesOpenFromItsSettingsRow() {
        // The extras are those the device list passes: device 1001, which the share screen titles
        // Front Door, list type 0, and channel -1 for the device as a whole.
        Intent settings = new Intent(app, DeviceSettingActivity.class).putExtra("extra_device_id", 1001L)
                .putExtra("extra_list_type", 0).putExtra("extra_channel_id", -1);
        FragmentActivity setting = open(DeviceSettingActivity.class, settings);
        View row = setting.findViewById(R.id.rl_setting_device_share);
        assertTrue(row.isShown());
        // The share row's count reads 1, the one existing share of this camera.
        assertEquals("1", ((TextView) setting.findViewById(R.id.setting_device_share_item_right_tv)).getText().toString());
        row.performClick();
        // The intent is built into a DeviceShareDetailActivity, which is used as a
        // ShareDeviceDetailActivity.
        ShareDeviceDetailActivity shares = open(DeviceShareDetailActivity.class, shadowOf(setting).getNextStartedActivity());
        assertEquals("Front Door", ((TextView) shares.findViewById(R.id.title_bar_center_tv)).getText().toString());
        View list = ((ViewGroup) shares.findViewById(R.id.ui2_tab_container)).getChildAt(0);
        layout(list);
        assertEquals("alex.friend@example.com", texts(list).get(0));
    }

    /**
     * A recorder channel's settings (as the recorder's overview opens them) -> its share row -> that
     * channel's shares; back on the settings, the row counts the new share.
     */
    @Test
    public void aRecorderChannelsSharesAreItsOwn() {
        // Same extras but for device 1003 and channel 2, which the share screen titles Back Room;
        // that channel has no shares yet, so the count reads 0.
        Intent settings = new Intent(app, DeviceSettingActivity.class).putExtra("extra_device_id", 1003L)
                .putExtra("extra_list_type", 0).putExtra("extra_channel_id", 2);
        FragmentActivity setting = open(DeviceSettingActivity.class, settings);
        assertEquals("0", ((TextView) setting.findViewById(R.id.setting_device_share_item_right_tv)).getText().toString());
        setting.findViewById(R.id.rl_setting_device_share).performClick();
        Intent opened = shadowOf(setting).getNextStartedActivity();
        ShareDeviceDetailActivity shares = open(DeviceShareDetailActivity.class, opened);
        assertEquals("Back Room", ((TextView) shares.findViewById(R.id.title_bar_center_tv)).getText().toString());
        shares.findViewById(R.id.title_bar_right_tv).performClick();
        idle(500);
        typeAccount(sheet(shares.getSupportFragmentManager(), DeviceShareInputUserFragment.class), "sam.lee@example.com");
        View share = sheet(shares.getSupportFragmentManager(), DeviceShareInviteWithRightsManagementFragment.class).findViewById(R.id.device_id_share_btn);
        assertTrue(share.isEnabled());
        share.performClick();
        idle(500);
        View list = ((ViewGroup) shares.findViewById(R.id.ui2_tab_container)).getChildAt(0);
        layout(list);
        assertEquals("sam.lee@example.com", texts(list).get(0));

        // The back press finishes the share screen with its result, which is handed to the
        // settings screen by hand; settings then count the channel's one new share.
        shares.onBackPressed();
        shadowOf(setting).receiveResult(opened, shadowOf(shares).getResultCode(), shadowOf(shares).getResultIntent());
        idle(500);
        assertEquals("1", ((TextView) setting.findViewById(R.id.setting_device_share_item_right_tv)).getText().toString());
    }

    /** Messages' share invitations come from the shares: none for an account that has none, then Demo's invitation to it. */
    @Test
    public void anInvitationReachesTheInvitedAccountsMessages() {
        // Logging in again on the same context switches accounts without a reset; this account
        // starts with no share messages.
        com.jaltatia.ipc.core.IPCAppContext context = IPCApplication.instance.getAppContext();
        context.cloud2ReqLogin("nvr.owner@example.com", "Nvr#Pass2024", false);
        idle(500);
        assertTrue(context.msgGetShareList().isEmpty());

        context.cloud2ReqLogin("demo.user@example.com", "Demo#Pass2024", false);
        idle(500);
        // As the demo account, Front Door is shared with that account through settings, the
        // account input sheet and the rights sheet.
        Intent settings = new Intent(app, DeviceSettingActivity.class).putExtra("extra_device_id", 1001L)
                .putExtra("extra_list_type", 0).putExtra("extra_channel_id", -1);
        FragmentActivity setting = open(DeviceSettingActivity.class, settings);
        setting.findViewById(R.id.rl_setting_device_share).performClick();
        ShareDeviceDetailActivity shares = open(DeviceShareDetailActivity.class, shadowOf(setting).getNextStartedActivity());
        shares.findViewById(R.id.title_bar_right_tv).performClick();
        idle(500);
        typeAccount(sheet(shares.getSupportFragmentManager(), DeviceShareInputUserFragment.class), "nvr.owner@example.com");
        View share = sheet(shares.getSupportFragmentManager(), DeviceShareInviteWithRightsManagementFragment.class).findViewById(R.id.device_id_share_btn);
        assertTrue(share.isEnabled());
        share.performClick();
        idle(500);

        // Back as the invited account, the home screen opens on its second tab, the message list,
        // which now names the sharer Demo.
        context.cloud2ReqLogin("nvr.owner@example.com", "Nvr#Pass2024", false);
        idle(500);
        Activity home = open(MainActivity.class, new Intent(app, MainActivity.class).putExtra(MainActivity.TAB_INDEX_KEY, MainActivity.TAB_INDEX_SECOND));
        View list = home.findViewById(R.id.message_device_lv);
        layout(list);
        assertTrue(texts(list).contains("Demo"));
    }

    /** Sam blocks the demo account (the block list sheet); the demo account's share with Sam is refused. */
    @Test
    public void blockedAccountRefusesAShare() {
        IPCApplication.instance.getAppContext().cloud2ReqLogin("sam.lee@example.com", "Sam#Pass2024", false);
        idle(500);
        FragmentActivity host = openSharing(1);
        // The block list sheet is shown by hand, with an empty starting list and the class name as
        // its tag so that sheet can find it; confirming from its title bar dismisses the sheet.
        DeviceShareInputUserFragment.newBlockListInstance(DeviceShareInputUserFragment.TYPE_BLOCK, new ArrayList<>())
                .show(host.getSupportFragmentManager(), DeviceShareInputUserFragment.class.getName());
        idle(500);
        View block = sheet(host.getSupportFragmentManager(), DeviceShareInputUserFragment.class);
        ((AccountAutoCompleteView) block.findViewById(R.id.device_share_account_email_et)).getAutocompleteView().setText("demo.user@example.com");
        block.findViewById(R.id.title_bar_right_tv).performClick();
        idle(500);
        assertTrue(host.getSupportFragmentManager().findFragmentByTag(DeviceShareInputUserFragment.class.getName()) == null);

        IPCApplication.instance.getAppContext().cloud2ReqLogin("demo.user@example.com", "Demo#Pass2024", false);
        idle(500);
        // With extra_share_entry set to add, the detail screen opens its account input sheet at
        // once, as the sheet check that follows with no title bar tap shows.
        ShareDeviceDetailActivity detail = open(ShareDeviceDetailActivity.class, new Intent(app, ShareDeviceDetailActivity.class)
                .putExtra("extra_share_device", IPCApplication.instance.getAppContext().shareGetShareDeviceBean(1001L, -1))
                .putExtra("extra_share_entry", "add"));
        View input = sheet(detail.getSupportFragmentManager(), DeviceShareInputUserFragment.class);
        typeAccount(input, "sam.lee@example.com");
        View rights = sheet(detail.getSupportFragmentManager(), DeviceShareInviteWithRightsManagementFragment.class);
        rights.findViewById(R.id.device_id_share_btn).performClick();
        idle(500);
        // The refusal text is searched for in every dialog of the detail screen, because the
        // dialog is not found by any id.
        boolean refused = false;
        for (Fragment fragment : detail.getSupportFragmentManager().getFragments()) {
            refused |= fragment instanceof DialogFragment && fragment.getView() != null
                    && texts(fragment.getView()).contains(app.getString(R.string.device_share_detail_not_share_dialog_tips));
        }
        assertTrue("refusal shown", refused);
        // The list is unchanged: the existing share still comes first and the list shows two texts
        // in all, so no row was added for the account that blocked the sharer.
        View shares = ((ViewGroup) detail.findViewById(R.id.ui2_tab_container)).getChildAt(0);
        layout(shares);
        assertEquals(List.of("alex.friend@example.com"), texts(shares).subList(0, 1));
        assertEquals(2, texts(shares).size());
    }

    /**
     * Switches account on the shared context without resetting it, so changes made as one account
     * are seen when acting as the other.
     */
    private static void logInAs(String account, String password) {
        IPCApplication.instance.getAppContext().cloud2ReqLogin(account, password, false);
        idle(500);
    }

    /**
     * Alex accepted Demo's Front Door (share S1, play only): its Devices tab lists it after Alex's own
     * camera, it opens to live view with no password asked and plays, and its menu dims alarm and upgrade.
     */
    @Test
    public void anAcceptedSharedCameraIsInTheReceiversListAndPlays() {
        // The receiving account has accepted Front Door with play-only rights; its Devices tab
        // lists Porch, the shared camera, then Lobby in that order.
        logInAs("alex.friend@example.com", "Alex#Pass2024");
        MainActivity home = open(MainActivity.class, new Intent(app, MainActivity.class));
        RecyclerView rows = DeviceListFragmentTest.page(DeviceListFragmentTest.deviceList(home));
        assertEquals(List.of("Porch", "Front Door", "Lobby"), DeviceListFragmentTest.names(rows));

        DeviceListFragmentTest.row(rows, "Front Door").performClick();
        idle(500);
        Intent live = shadowOf(app).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), live.getComponent().getClassName());
        // Live view opens with no password screen; the 2 s idle lets playback start, which enables
        // the play button.
        ActivityController<PreviewActivity> preview = Robolectric.buildActivity(PreviewActivity.class, live).setup();
        idle(2000);
        assertTrue(texts(preview.get().findViewById(R.id.preview_title_bar)).contains("Front Door"));
        assertTrue(preview.get().findViewById(R.id.tab_bar_play_iv).isEnabled()); // playing
        // The preview is taken through pause, stop and destroy before the list is used again.
        preview.pause().stop().destroy();

        DeviceListFragmentTest.row(rows, "Front Door").findViewById(R.id.devicelist_list_item_setting_layout).performClick();
        View menu = shadowOf(app).getLatestPopupWindow().getContentView();
        // On a play-only share, alarm and upgrade stay visible but at half alpha, and tapping
        // alarm shows the no-permission toast instead of opening anything.
        for (int item : new int[]{R.id.devicelist_listitem_more_popup_window_alarm_layout, R.id.devicelist_listitem_more_popup_window_upgrade_layout}) {
            assertTrue(menu.findViewById(item).isShown());
            assertEquals(0.5f, menu.findViewById(item).getAlpha(), 0.01f);
        }
        menu.findViewById(R.id.devicelist_listitem_more_popup_window_alarm_layout).performClick();
        idle(100);
        assertTrue(texts(shadowOf(app).getLatestPopupWindow().getContentView()).contains(app.getString(R.string.device_share_no_permission_tip)));
    }

    /** Declining removes the invitation; accepting one its owner withdrew meanwhile tells it expired. */
    @Test
    public void invitationIsDeclinedAndAWithdrawnOneHasExpired() {
        // The test starts on the shared-with-me tab; the first pending invitation's secondary
        // button declines it once the dialog is confirmed, which hides the pending section.
        FragmentActivity sharing = openSharing(1);
        View ready = sharing.findViewById(R.id.device_share_ready_recycler_view);
        layout(ready);
        ((ViewGroup) ready).getChildAt(0).findViewById(R.id.device_share_from_other_secondary_btn).performClick();
        idle(100);
        clickDialogButton(sharing, R.id.dialog_select_confirm_tv);
        assertEquals(View.GONE, sharing.findViewById(R.id.device_share_ready_ll).getVisibility());

        // Alex invites again, the list is pulled, then Alex withdraws the invitation
        logInAs("alex.friend@example.com", "Alex#Pass2024");
        // Acting as the sharer, device 2001 is shared with the demo account again; the pending
        // list is then refreshed by calling the tab's onRefresh with its refresh layout.
        IPCApplication.instance.getAppContext().shareReqLaunchDeviceShareForIPC(2001L, 0, "demo.user@example.com", false);
        logInAs("demo.user@example.com", "Demo#Pass2024");
        ((DeviceShareFromOthersFragment) sharing.getSupportFragmentManager().findFragmentById(R.id.ui2_tab_container))
                .onRefresh(sharing.findViewById(R.id.device_share_from_others_smart_refresh_layout));
        idle(500);
        layout(ready);
        assertTrue(texts(ready).contains("Porch"));
        // The sharer withdraws the share by device, but the demo account's screen is not
        // refreshed, so the invitation row is still there to accept.
        logInAs("alex.friend@example.com", "Alex#Pass2024");
        IPCApplication.instance.getAppContext().shareReqCancelShareInfoByDevice(true, 2001L, -1);
        logInAs("demo.user@example.com", "Demo#Pass2024");

        ((ViewGroup) ready).getChildAt(0).findViewById(R.id.device_share_from_other_accept_btn).performClick();
        // Accepting the withdrawn invitation shows a dialog; the expired text is searched for
        // among the fragments of the manager that holds the tab page.
        idle(500);
        boolean expired = false;
        for (Fragment fragment : sharing.getSupportFragmentManager().findFragmentById(R.id.ui2_tab_container)
                .getParentFragmentManager().getFragments()) {
            expired |= fragment instanceof DialogFragment && fragment.getView() != null
                    && texts(fragment.getView()).contains(app.getString(R.string.device_share_invite_expire_dialog_tip));
        }
        assertTrue("expired dialog", expired);
        // Confirming the dialog removes the invitation and hides the pending section again.
        clickDialogButton(sharing, R.id.dialog_select_confirm_tv);
        assertEquals(View.GONE, sharing.findViewById(R.id.device_share_ready_ll).getVisibility());
    }
}
