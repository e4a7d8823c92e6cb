/*
 * Tests sync playback of the dual-lens camera 1104 under Robolectric. The screen is reached as a
 * user reaches it: the live view is started from a plain activity, its sync-playback entry is
 * tapped, and the intent that tap records is built into the sync screen. Each test logs in afresh
 * in logIn, which also keeps the app context in a field. Tests then read per-lens search results
 * and player status from the playback window controller, alongside the screen's own views. idle
 * advances the paused main looper by half a second of simulated time after each action.
 */
package com.jaltatia.ipc.ui.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.VideoConfigureBean;
import com.jaltatia.ipc.common.VideoPager;
import com.jaltatia.ipc.common.VideoPagerAdapter;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.core.WindowController;
import com.jaltatia.ipc.ui.preview.PreviewActivity;
import com.jaltatia.vigi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Calendar;

/**
 * Sync playback of a dual-lens camera (the stand-in's Yard Dual Lens, 1104, lenses 0 and 1), opened
 * from its live view: both lenses play the day's recordings (stand-in-data.json, parts.playback).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PlaybackSyncTest {

    /**
     * Set in logIn before every test; the tests use it to reach the playback window controller and
     * the local album count.
     */
    private IPCAppContext appContext;

    /**
     * Runs every main-looper task due within the next 500 ms of simulated time; tasks scheduled
     * later stay pending until the next call.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Before
    public void logIn() {
        // The reset has to come before login so the fresh session starts without players or album
        // items left by an earlier test.
        com.jaltatia.stubs.ShadowIPCAppContext.reset();
        appContext = IPCApplication.instance.getAppContext();
        appContext.cloud2ReqLogin("demo.user@example.com", "Demo#Pass2024", false);
        idle();
    }

    /**
     * Each hop builds its activity from the intent the previous one recorded. The sync entry must
     * be visible for the dual-lens camera; otherwise the assertion fails before the click is
     * tried.
     */
    private PlaybackSyncActivity openFromLiveView() {
        android.app.Activity list = Robolectric.setupActivity(android.app.Activity.class);
        PreviewActivity.startPreview(list, new long[]{1104L}, new int[]{0}, 0, 0, new VideoConfigureBean());
        Intent live = shadowOf(list).getNextStartedActivity();
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, live).setup().get();
        idle();
        View sync = preview.findViewById(R.id.preview_go_to_sync_playback_tv);
        assertTrue(sync.isShown());
        sync.performClick();
        PlaybackSyncActivity activity = Robolectric.buildActivity(PlaybackSyncActivity.class,
                shadowOf(preview).getNextStartedActivity()).setup().get();
        idle();
        return activity;
    }

    @Test
    public void bothLensesPlayTheDaysRecordings() {
        PlaybackSyncActivity activity = openFromLiveView();
        // Calls the activity's date-set callback directly, in the form the date picker uses, with
        // no dialog view; it picks day 13 of the December that Calendar.DECEMBER (11) selects.
        activity.onDateSet(null, 2026, Calendar.DECEMBER, 13);
        idle();
        WindowController window = appContext.getPlaybackWindowController();
        // Index 0 and index 1 are the two lenses, and each search returned exactly one recording
        // for the day.
        assertEquals(1, window.getSearchVideoResult(0).size());
        assertEquals(1, window.getSearchVideoResult(1).size());
        assertEquals("08:15:00", ((TextView) activity.findViewById(R.id.playback_timestamp_tv)).getText().toString());
        // Both lenses must report the same channelStatus (2), showing they are in the same state.
        // The false, false arguments are passed to getPlayerStatus unchanged.
        assertEquals(2, window.getPlayerStatus(0, false, false).channelStatus);
        assertEquals(2, window.getPlayerStatus(1, false, false).channelStatus);
        // the search set the axis's event types: the day's continuous recordings
        assertEquals(R.drawable.playback_type_timing_checked, shadowOf(((ImageView) activity.findViewById(R.id.playback_type_timing_iv))
                .getDrawable()).getCreatedFromResId());
        assertTrue(activity.findViewById(R.id.tab_bar_snapshot_iv).isEnabled());
        assertTrue(activity.findViewById(R.id.tab_bar_record_iv).isEnabled());

        activity.findViewById(R.id.tab_bar_snapshot_iv).performClick(); // one picture of each lens
        idle();
        // A single tap saves two album items, one per lens.
        assertEquals(2, appContext.localAlbumReqGetNumberOfItemInAllSections());
    }

    @Test
    public void aDayOnlyOneLensRecordedPlaysItButNeitherSnapshotsNorRecords() {
        PlaybackSyncActivity activity = openFromLiveView();
        assertFalse(activity.findViewById(R.id.playback_date_pick_container).isShown()); // the calendar opens from the date
        activity.findViewById(R.id.playback_date_pick_tv).performClick();
        idle();
        PlaybackActivityTest.tapDay(activity.findViewById(R.id.playback_date_pick_container), java.time.LocalDate.of(2026, 12, 12));
        // Picking a day closes the calendar and writes that day in year-month-day form into the
        // date label.
        assertEquals("2026-12-12", ((TextView) activity.findViewById(R.id.playback_date_pick_tv)).getText().toString());
        assertFalse(activity.findViewById(R.id.playback_date_pick_container).isShown());
        WindowController window = appContext.getPlaybackWindowController();
        assertEquals(2, window.getPlayerStatus(0, false, false).channelStatus);
        // Lens 1 reports a different status (5) from lens 0 (2), because only lens 0 recorded that
        // day.
        assertEquals(5, window.getPlayerStatus(1, false, false).channelStatus);
        assertTrue(activity.findViewById(R.id.tab_bar_play_iv).isEnabled());
        // With only one lens playing, play stays enabled but snapshot and record are disabled.
        assertFalse(activity.findViewById(R.id.tab_bar_snapshot_iv).isEnabled());
        assertFalse(activity.findViewById(R.id.tab_bar_record_iv).isEnabled());
        // the lens without a recording says so in its window
        VideoPagerAdapter lenses = (VideoPagerAdapter) ((VideoPager) activity.findViewById(R.id.sync_playback_video_pager)).getAdapter();
        // lenses.getCell takes the window index: cell 1 is the lens without a recording and must
        // show the no-record text, while cell 0 must not.
        assertTrue(shows(lenses.getCell(1), activity.getString(R.string.playback_no_record)));
        assertFalse(shows(lenses.getCell(0), activity.getString(R.string.playback_no_record)));
    }

    @Test
    public void theNextDayArrowStopsAtToday() {
        PlaybackSyncActivity activity = openFromLiveView(); // it opens on today
        TextView date = activity.findViewById(R.id.playback_date_pick_tv);
        // The screen opens on the device's current date, so this check follows the real clock of
        // the machine running the test.
        assertEquals(java.time.LocalDate.now().toString(), date.getText().toString());
        View nextDay = activity.findViewById(R.id.playback_date_pick_next_day_iv);
        assertTrue(nextDay.isEnabled());
        nextDay.performClick();
        idle();
        // After tapping next day the label still shows today, so the arrow cannot move past the
        // current date.
        assertEquals(java.time.LocalDate.now().toString(), date.getText().toString());
    }

    /**
     * Unlike withText in the other tests, a match must also be shown, so a hidden label with the
     * same text does not count. The loop condition stops at the first match, and a leaf view that
     * is not a ViewGroup ends the search immediately.
     */
    private static boolean shows(View view, String text) {
        boolean found = view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText());
        for (int i = 0; !found && view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            found = shows(((android.view.ViewGroup) view).getChildAt(i), text);
        }
        return found;
    }
}
