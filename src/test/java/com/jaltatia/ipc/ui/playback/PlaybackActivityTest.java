/*
 * Tests the playback screen by opening it as live view does. open starts PlaybackActivity from a
 * plain activity and builds it from the recorded intent. It keeps the ActivityController in screen
 * so tests can turn the phone with configurationChange. The static helpers idle, seconds, tap,
 * tapDay and withText are also used by LANVideoListTest. tapDay and monthView find the date
 * picker's month view by its year and month fields and tap a day by probing getDayFromLocation.
 * Results are read from the views and from the app context's playback WindowController, which
 * gives the player's status and the day's search result.
 */
package com.jaltatia.ipc.ui.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.VideoConfigureBean;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.core.WindowController;
import com.jaltatia.vigi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;

/**
 * Time-axis playback of a camera's SD card, opened as live view's go-to-playback button opens it:
 * the day's recordings from the stand-in (stubs/host/stand-in-data.json, parts.playback) are on
 * the axis, and the control bar pauses, snapshots and records into the album.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PlaybackActivityTest {

    /**
     * The device opened by default; the fish-eye test passes its own id.
     */
    private static final long FRONT_DOOR = 1001L;

    /**
     * Set in logIn after the reset, and reused for the window controller and the album counts.
     */
    private IPCAppContext appContext;

    /**
     * Each call moves the main looper clock by 500 ms and runs whatever became due; the playback
     * time on screen moves with it.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Parses an ISO local date-time in the JVM's default zone and returns epoch seconds, the unit
     * the start and export calls take. A string without a time part throws DateTimeParseException,
     * which is why open appends "T00:00:00" to give the day's local midnight.
     */
    static long seconds(String localTime) {
        return LocalDateTime.parse(localTime).atZone(ZoneId.systemDefault()).toEpochSecond();
    }

    @Before
    public void logIn() {
        com.jaltatia.stubs.ShadowIPCAppContext.reset();
        appContext = IPCApplication.instance.getAppContext();
        appContext.cloud2ReqLogin("demo.user@example.com", "Demo#Pass2024", false);
        idle();
    }

    private PlaybackActivity open(String day) {
        return open(FRONT_DOOR, day);
    }

    private PlaybackActivity open(long deviceId, String day) {
        VideoConfigureBean config = new VideoConfigureBean(); // as live view gives it for a camera playing back at other speeds
        // Speed support is what leaves the speed button enabled in
        // playingMovesTheTimeOnAtTheSpeedPickedAndCountsItsData.
        config.setSupportSpeed(true);
        // One device on channel 0, starting at the day's midnight.
        PlaybackActivity.start(Robolectric.setupActivity(android.app.Activity.class), new long[]{deviceId}, new int[]{0},
                seconds(day + "T00:00:00"), 0, true, config, new VideoConfigureBean(), false, false);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The controller is kept so a test can change the configuration of the same activity.
        screen = Robolectric.buildActivity(PlaybackActivity.class, intent).setup();
        idle();
        return screen.get();
    }

    /**
     * Null until open runs, so tests that turn the phone must call open first.
     */
    private org.robolectric.android.controller.ActivityController<PlaybackActivity> screen;

    @Test
    public void turningThePhoneGivesTheLandscapeBarsAndPlaysOn() {
        PlaybackActivity activity = open("2026-12-10");
        activity.findViewById(R.id.tab_bar_switch_orientation_iv).performClick(); // Full screen
        // Full screen only asks for sensor landscape; Robolectric does not rotate by itself, so
        // the qualifiers change and the configuration change is delivered by hand.
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+land"); // the phone turns
        screen.configurationChange();
        idle();
        assertTrue(activity.findViewById(R.id.playback_feature_bar_land).isShown());
        View video = ((ViewGroup) activity.findViewById(R.id.playback_video_pager)).getChildAt(0);
        assertTrue(video.isShown());
        assertTrue(!activity.findViewById(R.id.playback_tab_bar_land).isShown()); // the bars hide over the video ...
        long now = android.os.SystemClock.uptimeMillis(); // ... until the video is tapped
        video.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 50, 50, 0));
        video.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 100, android.view.MotionEvent.ACTION_UP, 50, 50, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(activity.findViewById(R.id.playback_tab_bar_land).isShown());
        // Three seconds of looper time have passed since the screen opened (500 ms in open, 500
        // after turning, 2 s here), so playback from 08:00:00 shows 08:00:03.
        assertEquals("08:00:03", ((TextView) activity.findViewById(R.id.playback_timestamp_tv)).getText().toString());

        RuntimeEnvironment.setQualifiers("+port"); // upright again
        screen.configurationChange();
        // After turning upright, the date and the video show again, and the channel status stays
        // 2.
        idle();
        assertTrue(activity.findViewById(R.id.playback_date_pick_tv).isShown());
        assertTrue(((ViewGroup) activity.findViewById(R.id.playback_video_pager)).getChildAt(0).isShown());
        assertEquals(2, appContext.getPlaybackWindowController().getPlayerStatus(0, false, false).channelStatus); // playing on
    }

    @Test
    public void turnedTheDateOpensTheCalendarAndAPickedDayClosesItWhileATapOnTheVideoOnlyShowsOrHidesTheBars() {
        PlaybackActivity activity = open("2026-12-10");
        RuntimeEnvironment.setQualifiers("+land"); // the phone turns
        screen.configurationChange();
        idle();
        View video = ((ViewGroup) activity.findViewById(R.id.playback_video_pager)).getChildAt(0);
        View bars = activity.findViewById(R.id.playback_tab_bar_land);
        tap(video); // the bars come back with the date
        assertTrue(bars.isShown() && !activity.findViewById(R.id.playback_date_pick_container).isShown());
        TextView date = activity.findViewById(R.id.playback_date_pick_tv);
        date.performClick();
        idle();
        tapDay(activity.findViewById(R.id.playback_date_pick_container), LocalDate.of(2026, 12, 13));
        assertEquals("2026-12-13", date.getText().toString());
        assertTrue(!activity.findViewById(R.id.playback_date_pick_container).isShown());
        // The bars' state after the pick is the baseline. If they are shown, tap 1 must hide them
        // and tap 2 must show them again.
        boolean barsShown = bars.isShown();
        for (int tap = 1; tap <= 2; tap++) { // each tap on the video shows or hides the bars, never the calendar
            tap(video);
            assertEquals(tap == 1 ? !barsShown : barsShown, bars.isShown());
            assertTrue(!activity.findViewById(R.id.playback_date_pick_container).isShown());
        }
    }

    /** A finger's tap on the video (the single tap is told after the double-tap wait). */
    static void tap(View video) {
        // Down and up at (50, 50) 100 ms apart, then a 500 ms idle so the delayed single-tap
        // callback runs before the caller checks.
        long now = android.os.SystemClock.uptimeMillis();
        video.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 50, 50, 0));
        video.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 100, android.view.MotionEvent.ACTION_UP, 50, 50, 0));
        idle();
    }

    /**
     * Taps the day on the open calendar (inside the window, its month whole), on its month's page
     * (swiped back to when the month before shows), as a finger does.
     */
    public static void tapDay(View calendar, LocalDate day) {
        // The calendar must be shown, have a height and lie wholly inside the root view, where a
        // finger could reach it.
        int[] at = new int[2];
        calendar.getLocationInWindow(at);
        View window = calendar.getRootView();
        assertTrue(calendar.isShown() && calendar.getHeight() > 0 && at[0] >= 0 && at[1] >= 0
                && at[0] + calendar.getWidth() <= window.getWidth() && at[1] + calendar.getHeight() <= window.getHeight());
        // With no shown page for the day's month, the parent of any shown month view is scrolled
        // one page width to the left, and the search is repeated once.
        View month = monthView(calendar, day);
        if (month == null) {
            View pages = (View) monthView(calendar, null).getParent();
            pages.scrollBy(-pages.getWidth(), 0);
            idle();
            month = monthView(calendar, day);
        }
        android.graphics.Rect shown = new android.graphics.Rect();
        // The month must be wholly on screen, so every probed point lies on a visible part.
        assertTrue(month.getGlobalVisibleRect(shown) && shown.width() == month.getWidth() && shown.height() == month.getHeight()); // the whole month
        // The month is probed on an 8-pixel grid. The first point whose getDayFromLocation gives
        // the day's number is tapped 4 pixels further in, near the middle of that cell: for the
        // 13th, the first probe (x, y) that maps to 13 is tapped at (x + 4, y + 4).
        for (int y = 0; y < month.getHeight(); y += 8) {
            for (int x = 0; x < month.getWidth(); x += 8) {
                if ((int) ReflectionHelpers.callInstanceMethod(month, "getDayFromLocation",
                        ReflectionHelpers.ClassParameter.from(float.class, (float) x), ReflectionHelpers.ClassParameter.from(float.class, (float) y)) == day.getDayOfMonth()) {
                    long now = android.os.SystemClock.uptimeMillis();
                    month.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x + 4, y + 4, 0));
                    month.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x + 4, y + 4, 0));
                    idle();
                    return;
                }
            }
        }
        // No probe hit the day, so the failure names it.
        throw new AssertionError("no " + day + " on the calendar");
    }

    /** The shown month page of the day's month (any shown page for no day). */
    private static View monthView(View view, LocalDate day) {
        // A month view counts when it is on screen and, if a day is given, its year field equals
        // the day's year and its zero-based month field equals getMonthValue() - 1, so December
        // must read 11. Children are searched depth first, and the first match wins.
        if (view instanceof com.jaltatia.datepickerlibrary.date.MonthView && view.getGlobalVisibleRect(new android.graphics.Rect())
                && (day == null || (int) ReflectionHelpers.getField(view, "year") == day.getYear()
                && (int) ReflectionHelpers.getField(view, "month") == day.getMonthValue() - 1)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = monthView(((ViewGroup) view).getChildAt(i), day);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void dayWithRecordingsPlaysFromTheFirstOnePausesSnapshotsAndRecords() {
        PlaybackActivity activity = open("2026-12-10");
        WindowController window = appContext.getPlaybackWindowController();
        // The day has two recordings; playback must start at the first one's 08:00:00 with status
        // 2.
        assertEquals(2, window.getSearchVideoResult(0).size());
        assertEquals("08:00:00", ((TextView) activity.findViewById(R.id.playback_timestamp_tv)).getText().toString());
        assertEquals(2, window.getPlayerStatus(0, false, false).channelStatus);

        // The seek takes seconds from the day's start: 14 × 3600 + 6 × 60 = 50760 s, which is
        // 14:06:00 and must become the player's play time in epoch seconds.
        activity.onScrollEndTime(14 * 3600 + 6 * 60, false);
        idle();
        assertEquals(seconds("2026-12-10T14:06:00"), window.getPlayerStatus(0, false, false).playTime);

        // A snapshot, then record on and off: record status is 1 while recording, and the snapshot
        // plus the clip give two album items.
        activity.findViewById(R.id.tab_bar_snapshot_iv).performClick();
        activity.findViewById(R.id.tab_bar_record_iv).performClick();
        idle();
        assertEquals(1, window.getPlayerStatus(0, false, false).recordStatus);
        activity.findViewById(R.id.tab_bar_record_iv).performClick();
        idle();
        assertEquals(2, appContext.localAlbumReqGetNumberOfItemInAllSections());

        // The play button must change the channel status from 2 to 3.
        activity.findViewById(R.id.tab_bar_play_iv).performClick();
        idle();
        assertEquals(3, window.getPlayerStatus(0, false, false).channelStatus);
    }

    @Test
    public void playingMovesTheTimeOnAtTheSpeedPickedAndCountsItsData() {
        PlaybackActivity activity = open("2026-12-10");
        TextView time = activity.findViewById(R.id.playback_timestamp_tv);
        assertEquals("08:00:00", time.getText().toString());
        TextView flow = activity.findViewById(R.id.playback_flow_size_tv);
        String flowAtStart = flow.getText().toString();
        // Two seconds move the label from 08:00:00 to 08:00:02, one second per second at normal
        // speed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("08:00:02", time.getText().toString());
        // the data rate label moves on as the data comes in, each second
        assertTrue(flow.getText().toString().startsWith("48.00KB/s"));
        assertTrue(!flowAtStart.equals(flow.getText().toString()));
        // The button is enabled because open sets speed support, and the "x2" entry is found by
        // its text anywhere under the decor view.
        assertTrue(activity.findViewById(R.id.playback_speed_iv).isEnabled());
        activity.findViewById(R.id.playback_speed_iv).performClick();
        idle();
        withText(activity.getWindow().getDecorView(), "x2").performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The label gains 4 s between the two checks, across the popup's 500 ms idle and the 2 s
        // at x2.
        assertEquals("08:00:06", time.getText().toString());
    }

    /**
     * Depth-first search for the first TextView whose text equals the string. contentEquals
     * compares by characters, so styled text matches too; returns null when nothing matches.
     */
    public static TextView withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aFisheyeCameraPlaysBackInTheDisplayModePicked() {
        PlaybackActivity activity = open(1101L, "2026-12-10"); // the Lobby Greeter, a ceiling fish-eye camera
        // The fish-eye button opens the display-mode panel.
        activity.findViewById(R.id.playback_fish_button).performClick();
        idle();
        View modes = activity.findViewById(R.id.fish_fragment_container);
        assertTrue(modes.isShown());
        ((View) withText(modes, activity.getString(R.string.preview_feature_panorama_360)).getParent()).performClick();
        idle();
        assertEquals(activity.getString(R.string.preview_feature_panorama_360),
                ((TextView) activity.findViewById(R.id.playback_fish_tv)).getText().toString());
    }

    @Test
    public void dayWithoutRecordingsShowsAnEmptyAxisAndNoStream() {
        PlaybackActivity activity = open("2026-12-10");
        WindowController window = appContext.getPlaybackWindowController();
        assertTrue(!activity.findViewById(R.id.playback_date_pick_container).isShown()); // the calendar opens from the date
        activity.findViewById(R.id.playback_date_pick_tv).performClick();
        idle();
        tapDay(activity.findViewById(R.id.playback_date_pick_container), LocalDate.of(2026, 12, 11));
        assertEquals("2026-12-11", ((TextView) activity.findViewById(R.id.playback_date_pick_tv)).getText().toString());
        // The picked day has no recordings: an empty search result, channel status 5, and the axis
        // label at 12:00:00.
        assertTrue(window.getSearchVideoResult(0).isEmpty());
        assertEquals(5, window.getPlayerStatus(0, false, false).channelStatus);
        assertEquals("12:00:00", ((TextView) activity.findViewById(R.id.playback_timestamp_tv)).getText().toString());
        // picking the day closes the calendar; in portrait the title and the control bar stay
        assertTrue(!activity.findViewById(R.id.playback_date_pick_container).isShown());
        assertTrue(activity.findViewById(R.id.playback_title_bar).isShown());
        assertTrue(activity.findViewById(R.id.tab_bar_play_iv).isShown());
    }

    @Test
    public void exportSavesThePlayedPieceIntoTheAlbum() {
        android.app.Activity events = Robolectric.setupActivity(android.app.Activity.class);
        // Export is launched for the front door, channel 0, at 08:10:00 of the day.
        RecordDownloadActivity.launch(events, FRONT_DOOR, 0, 0, seconds("2026-12-10T08:10:00"), 0, 0,
                new VideoConfigureBean(), new VideoConfigureBean());
        RecordDownloadActivity export = Robolectric.buildActivity(RecordDownloadActivity.class,
                shadowOf(events).getNextStartedActivity()).setup().get();
        idle();
        export.findViewById(R.id.record_download_export_btn).performClick();
        // After three seconds the exporting hint must read pb_exporting filled with "00:03".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        TextView progress = export.findViewById(R.id.record_download_exporting_hint_tv);
        assertTrue(progress.isShown());
        assertEquals(export.getString(R.string.pb_exporting, "00:03"), progress.getText().toString());
        // A second tap on the export button must lead to the finished hint, the album link and one
        // album item.
        export.findViewById(R.id.record_download_export_btn).performClick();
        idle();
        assertTrue(export.findViewById(R.id.record_download_exporting_finish_hint_iv).isShown());
        assertTrue(export.findViewById(R.id.record_download_check_album_tv).isShown());
        assertEquals(1, appContext.localAlbumReqGetNumberOfItemInAllSections());
    }
}
