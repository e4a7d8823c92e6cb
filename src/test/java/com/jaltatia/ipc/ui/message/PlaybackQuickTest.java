/*
 * Robolectric tests of quick playback of an alert reached from the Messages tab. openAlertPlayback
 * walks the screens as a user would: it taps the Front Door device row, builds each next activity
 * from the intent the previous one started, taps the first alert, and then the detail's playback
 * button. MessageListTest.idle drains pending work between steps. The static controllers
 * listScreen, detailScreen and started keep the covered screens reachable, so tests can later
 * drive their lifecycles by hand. The tests check the shared playback WindowController, the
 * thumbnail loader thread, the move on to event playback, and deleting alerts.
 */
package com.jaltatia.ipc.ui.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.core.WindowController;
import com.jaltatia.ipc.ui.main.MainActivity;
import com.jaltatia.ipc.ui.playback.PlaybackQuickActivity;
import com.jaltatia.vigi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * Quick playback of an alert: Messages tab -> Front Door -> the 12:00 alert -> playback. The clip
 * is the recording holding the alert's time (stand-in data: parts.playback), and each control-bar
 * button does its own job.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PlaybackQuickTest {

    /** The screen start opened last. */
    private static ActivityController<? extends Activity> started;

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws Exception {
        // The class comes from the intent's component name, so any screen an earlier step started
        // can be built. The cast is unchecked.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // Kept in started so a test can later pause, stop and destroy that same screen.
        started = Robolectric.buildActivity(type, intent).setup();
        MessageListTest.idle();
        return started.get();
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // Forces binding at a fixed 1080 by 4000 size so the visible rows have child views. It
        // returns the same list so calls can be chained.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** The alert list and the alert's detail screen under quick playback. */
    private static ActivityController<MessageEventListActivity> listScreen;
    /**
     * Kept so deletingTheAlertGoesOnToTheNextOne can bring the covered detail back to the front.
     */
    private static ActivityController<MessageDetailActivity> detailScreen;

    private static PlaybackQuickActivity openAlertPlayback() throws Exception {
        MainActivity home = MessageListTest.openMessagesTab();
        RecyclerView devices = laidOut(home.findViewById(R.id.message_device_lv));
        // Clicks every laid-out row whose group name is Front Door.
        for (int i = 0; i < devices.getChildCount(); i++) {
            View row = devices.getChildAt(i);
            if ("Front Door".equals(((TextView) row.findViewById(R.id.ui2_message_group_name_tv)).getText().toString())) {
                row.performClick();
            }
        }
        listScreen = Robolectric.buildActivity(MessageEventListActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        MessageListTest.idle();
        Activity events = listScreen.get();
        // Opens the alert in the list's first row.
        laidOut(events.findViewById(R.id.messages_event_list_lv)).getChildAt(0).performClick();
        ActivityController<MessageDetailActivity> detail = Robolectric.buildActivity(MessageDetailActivity.class,
                shadowOf(events).getNextStartedActivity()).setup();
        MessageListTest.idle();
        detail.get().findViewById(R.id.message_detail_goto_playback).performClick();
        MessageListTest.idle();
        Intent playback = shadowOf(detail.get()).getNextStartedActivity();
        // the playback screen covers the detail: the system stops it and its window lays out no more
        detail.pause().stop();
        detailScreen = detail;
        // setWindowStopped on ViewRootImpl is not public API, so it is called through
        // ReflectionHelpers. The delete test later passes false before restarting the detail.
        ReflectionHelpers.callInstanceMethod(detail.get().getWindow().getDecorView().getViewRootImpl(), "setWindowStopped",
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
        return (PlaybackQuickActivity) start(playback);
    }

    @Test
    public void playsTheAlertsClipAndEachButtonDoesItsJob() throws Exception {
        PlaybackQuickActivity quick = openAlertPlayback();
        // The playback controller is shared app-context state driven by the quick screen, and
        // window 0 is the one it plays in.
        WindowController window = IPCApplication.instance.getAppContext().getPlaybackWindowController();
        assertTrue(window.getIfMatchEvent(0));
        assertEquals(2, window.getPlayerStatus(0, false, false).channelStatus);

        quick.findViewById(R.id.playback_quick_record_iv).performClick();
        // Advancing the main looper clock by 3 seconds lets the record timer reach the label
        // checked next.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertTrue(com.jaltatia.ipc.ui.playback.PlaybackActivityTest.withText(quick.getWindow().getDecorView(), "\u25CF 00:02") != null);
        assertEquals(1, window.getPlayerStatus(0, false, false).recordStatus);
        assertEquals(100, window.getPlayerStatus(0, false, false).playVolume);
        // The second click stops the recording before the snapshot is taken. The album check
        // expects two items after both actions.
        quick.findViewById(R.id.playback_quick_record_iv).performClick();
        quick.findViewById(R.id.playback_quick_snapshot_iv).performClick();
        MessageListTest.idle();
        assertEquals(2, IPCApplication.instance.getAppContext().localAlbumReqGetNumberOfItemInAllSections());

        // After the play button the channel status must move from the 2 it had on opening to 3.
        quick.findViewById(R.id.playback_quick_play_iv).performClick();
        MessageListTest.idle();
        assertEquals(3, window.getPlayerStatus(0, false, false).channelStatus);
    }

    @Test
    public void leavingStopsTheThumbnailLoader() throws Exception {
        PlaybackQuickActivity quick = openAlertPlayback();
        // The loader thread is a private field, so it is read by reflection.
        Thread loader = ReflectionHelpers.getField(quick, "thumbnailLoader");
        assertTrue(loader.isAlive());
        quick.onBackPressed();
        // Back press alone does not end the activity here, so its controller is driven through to
        // destroy.
        started.pause().stop().destroy();
        // Waits at most two seconds for the loader to end, and a thread still running fails the
        // next check.
        loader.join(2000);
        assertFalse(loader.isAlive());
    }

    @Test
    public void goesOnToEventPlaybackOfTheDevicesDays() throws Exception {
        PlaybackQuickActivity quick = openAlertPlayback();
        // The quick screen reuses the detail's playback button id.
        quick.findViewById(R.id.message_detail_goto_playback).performClick();
        Activity events = start(shadowOf(quick).getNextStartedActivity());
        assertTrue(events instanceof com.jaltatia.ipc.ui.playback.PlaybackEventActivity);
        // the screen opens on today, which has no recordings
        RecyclerView list = events.findViewById(R.id.playback_event_list);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, events.findViewById(R.id.no_result_tv).getVisibility());
        // the day of the alerts, picked from the calendar
        ((com.jaltatia.ipc.ui.playback.PlaybackEventActivity) events).onDateSet(null, 2026, java.util.Calendar.DECEMBER, 13);
        MessageListTest.idle();
        assertEquals("2026-12-13", ((TextView) events.findViewById(R.id.playback_date_pick_tv)).getText().toString());
        assertTrue(list.getAdapter().getItemCount() > 0);
        assertTrue(list.isShown());
        // one event played: the window goes to its start
        laidOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView time = list.getChildAt(i).findViewById(R.id.pe_linear_item_time);
            // Rows without the time view are skipped by the null check.
            if (time != null && "11:00:00".equals(time.getText().toString())) {
                list.getChildAt(i).performClick();
            }
        }
        MessageListTest.idle();
        assertEquals("11:00:00", ((TextView) events.findViewById(R.id.playback_timestamp_tv)).getText().toString());
    }

    @Test
    public void deletingTheAlertGoesOnToTheNextOne() throws Exception {
        PlaybackQuickActivity quick = openAlertPlayback();
        RecyclerView alerts = quick.findViewById(R.id.message_device_message_lv);
        assertEquals(3, alerts.getAdapter().getItemCount());
        quick.findViewById(R.id.message_detail_delete_iv).performClick();
        MessageListTest.idle();
        androidx.fragment.app.DialogFragment confirm = null;
        // Takes the TipsDialog from the fragment manager; if there are several, the last one found
        // is used.
        for (androidx.fragment.app.Fragment fragment : quick.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof com.jaltatia.ipc.foundation.dialog.TipsDialog) {
                confirm = (androidx.fragment.app.DialogFragment) fragment;
            }
        }
        confirm.getDialog().findViewById(R.id.dialog_select_confirm_tv).performClick();
        // the list is rebuilt off the main thread, then shown on it
        for (int i = 0; i < 50 && alerts.getAdapter().getItemCount() == 3; i++) {
            Thread.sleep(20);
            MessageListTest.idle();
        }
        assertEquals(2, alerts.getAdapter().getItemCount());
        // The detail moves on to the 11:00 alert.
        assertEquals("2026-12-13 11:00", ((TextView) quick.findViewById(R.id.message_detail_msg_date_tv)).getText().toString());
        // back on the detail, its pager lays out the alerts left (it threw on a stale count)
        quick.finish();
        // Undoes the stopped flag set in openAlertPlayback so the detail's window lays out again.
        ReflectionHelpers.callInstanceMethod(detailScreen.get().getWindow().getDecorView().getViewRootImpl(), "setWindowStopped",
                ReflectionHelpers.ClassParameter.from(boolean.class, false));
        detailScreen.restart().start().resume();
        // Forces a layout so the detail's pager measures itself against the smaller alert count.
        detailScreen.get().getWindow().getDecorView().requestLayout();
        MessageListTest.idle();
        assertTrue(!detailScreen.get().isFinishing());
        // and back on the alert list (the detail closes: a picture it still loads lands on no window), the deleted alert is gone
        detailScreen.get().finish();
        detailScreen.pause().stop().destroy();
        // Restarting the list screen makes it reload, so the count reflects the deletion.
        listScreen.pause().stop().restart().start().resume();
        assertEquals(2, ((RecyclerView) listScreen.get().findViewById(R.id.messages_event_list_lv)).getAdapter().getItemCount());
    }

    @Test
    public void aRowTappedAfterADeletePlaysItsOwnAlert() throws Exception {
        PlaybackQuickActivity quick = openAlertPlayback();
        RecyclerView alerts = quick.findViewById(R.id.message_device_message_lv);
        // Scrolling first gives the row views a scroll state from before the delete.
        alerts.scrollToPosition(2); // the 10:00 alert in view
        laidOut(alerts);
        quick.findViewById(R.id.message_detail_delete_iv).performClick();
        MessageListTest.idle();
        MessageListTest.confirmDialog(quick.getSupportFragmentManager());
        for (int i = 0; i < 50 && alerts.getAdapter().getItemCount() == 3; i++) {
            Thread.sleep(20);
            MessageListTest.idle();
        }
        // the 12:00 alert is gone, so the 10:00 one is now the second row
        laidOut(alerts).getChildAt(0).performClick();
        MessageListTest.idle();
        // The detail must show the 10:00 alert, the one in the tapped row.
        assertEquals("2026-12-13 10:00", ((TextView) quick.findViewById(R.id.message_detail_msg_date_tv)).getText().toString());
    }
}
