/*
 * Exercises the event playback screen under Robolectric. Every test starts through open, which
 * clears the app context, logs in, builds the screen from the intent that launchPlayback records
 * on a plain activity, and then picks a day in the screen's date picker dialog. After each step
 * the tests idle the main looper with the playback test's helper and read the resulting views. The
 * static screen field keeps the controller of the latest screen, so a test can rotate the activity
 * that open returned. withText and toggleMovementFilter find and drive views by their visible
 * labels, and the device id and day passed to open decide what the event list holds.
 */
package com.jaltatia.ipc.ui.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaltatia.datepickerlibrary.date.TPDatePickerDialog;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.VideoConfigureBean;
import com.jaltatia.ipc.ui.playback.page.PlaybackEventDatePickerFragment;
import com.jaltatia.vigi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;

/**
 * Event playback, opened as quick playback's go-to-playback opens it, on a day picked from its
 * date picker: a fish-eye camera's display modes, and the help page of a day without recordings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PlaybackEventTest {

    /**
     * Set by each call to open and replaced by the next one, so configurationChange always reaches
     * the screen the current test opened; it is null until open has run.
     */
    private static org.robolectric.android.controller.ActivityController<PlaybackEventActivity> screen;

    /**
     * The order of steps matters. The context is reset before login so no account or player state
     * carries over from an earlier test. The screen is built only after launchPlayback has
     * recorded its intent. The picker fragment can be looked up by tag only once the date click
     * has shown it and the looper has run. day is a day of the month in the December that
     * notifyOnDateSet receives (Calendar.DECEMBER is 11, because months count from zero).
     */
    private static PlaybackEventActivity open(long deviceId, int day) {
        com.jaltatia.stubs.ShadowIPCAppContext.reset();
        IPCApplication.instance.getAppContext().cloud2ReqLogin("demo.user@example.com", "Demo#Pass2024", false);
        PlaybackActivityTest.idle();
        // The activity exists only to give launchPlayback something to start from; its shadow
        // keeps the started intent for getNextStartedActivity below.
        Activity quick = Robolectric.setupActivity(Activity.class);
        PlaybackEventActivity.launchPlayback(quick, new long[]{deviceId}, new int[]{0}, PlaybackActivityTest.seconds("2026-12-10T09:30:00"),
                0, true, new VideoConfigureBean(), new VideoConfigureBean(), false, false);
        // setup runs the whole create, start and resume sequence, so the screen is live before the
        // date is picked.
        screen = Robolectric.buildActivity(PlaybackEventActivity.class, shadowOf(quick).getNextStartedActivity()).setup();
        PlaybackEventActivity events = screen.get();
        PlaybackActivityTest.idle();
        // the tap guard keeps the last tap's time across tests, whose clocks all start alike
        org.robolectric.util.ReflectionHelpers.setField(com.jaltatia.ipc.util.ClickUtils.INSTANCE, "lastClickTime", 0L);
        // The tap guard was cleared just above, so this first click counts even though earlier
        // tests tapped at the same simulated time.
        events.findViewById(R.id.playback_date_pick_tv).performClick();
        PlaybackActivityTest.idle();
        ((TPDatePickerDialog) events.getSupportFragmentManager().findFragmentByTag(PlaybackEventDatePickerFragment.class.getSimpleName()))
                .notifyOnDateSet(2026, Calendar.DECEMBER, day);
        // Lets the search for the picked day finish, so callers see that day's list and player
        // state straight away.
        PlaybackActivityTest.idle();
        return events;
    }

    /**
     * Depth-first search that returns the first TextView whose characters equal text, or null if
     * none does. contentEquals compares the characters, so styled text also matches. Hidden views
     * are searched too. The loop condition re-checks instanceof, so a leaf view ends the search at
     * once.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aFisheyeCameraShowsItsDisplayModes() {
        // Device 1101 is the fish-eye camera, so its playback screen has a fish button.
        PlaybackEventActivity events = open(1101L, 10); // the Lobby Greeter, a ceiling fish-eye camera
        // The fish button opens the panel that lists the display modes.
        events.findViewById(R.id.playback_fish_button).performClick();
        PlaybackActivityTest.idle();
        assertTrue(events.findViewById(R.id.playback_fish_layout).isShown());
        View modes = events.findViewById(R.id.fish_fragment_container);
        ((View) withText(modes, events.getString(R.string.preview_feature_panorama_360)).getParent()).performClick();
        PlaybackActivityTest.idle();
        // Picking a mode copies its label into playback_fish_tv, so the label shows which mode is
        // current.
        assertEquals(events.getString(R.string.preview_feature_panorama_360),
                ((TextView) events.findViewById(R.id.playback_fish_tv)).getText().toString());

        // The pack-up arrow removes the panel entirely (GONE), not just from view, so it stops
        // taking layout space.
        events.findViewById(R.id.playback_fish_pack_up_iv).performClick();
        assertEquals(View.GONE, events.findViewById(R.id.playback_fish_layout).getVisibility());
    }

    @Test
    public void eventRowsShowTheirCovers() throws InterruptedException {
        // Day 13 of device 1001 has recordings, so the event list has rows for the cover check.
        PlaybackEventActivity events = open(1001L, 13);
        androidx.recyclerview.widget.RecyclerView list = events.findViewById(R.id.playback_event_list);
        // measure(0, 0) passes UNSPECIFIED specs and the fixed 1080 by 1920 layout then lets the
        // RecyclerView create and bind holders. Without them, findViewHolderForAdapterPosition
        // returns null and the next line throws.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        com.jaltatia.ipc.ui.message.MessageCoverLayout cover = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.pe_linear_item_pic);
        // the picture is decoded on the image loader's worker thread, then set on the main looper
        for (int wait = 0; wait < 300 && cover.getCoverIv().getDrawable() == null; wait++) {
            Thread.sleep(50);
            PlaybackActivityTest.idle();
        }
        // Once the cover is set, the loading placeholder is removed from layout (GONE).
        assertEquals(View.GONE, cover.getLoadingIv().getVisibility());
        assertTrue(cover.getCoverIv().getDrawable() != null);
    }

    /** Opens the type filter, ticks or unticks movement and taps Done. */
    private static void toggleMovementFilter(PlaybackEventActivity events) {
        assertTrue(((android.widget.ImageView) events.findViewById(R.id.playback_date_screening)).getDrawable() != null); // seen before its first tap
        events.findViewById(R.id.playback_date_screening).performClick();
        PlaybackActivityTest.idle();
        // The decor view is the root of the dialog's whole window, so withText and findViewById
        // below search every control the dialog holds.
        View filter = ((androidx.fragment.app.DialogFragment) events.getSupportFragmentManager()
                .findFragmentByTag("PlaybackEventFilterFragment")).getDialog().getWindow().getDecorView();
        withText(filter, events.getString(R.string.setting_movement_detecting)).performClick();
        // Done is enabled only while the dialog's state allows confirming; the assertion makes the
        // test fail here rather than on a click that silently does nothing.
        assertTrue(filter.findViewById(R.id.pe_filter_complete).isEnabled());
        filter.findViewById(R.id.pe_filter_complete).performClick();
        PlaybackActivityTest.idle();
    }

    @Test
    public void untickingTheEventTypeSearchesTheDayAgainWithoutItAndTickedAgainPlaysOn() {
        // count is captured before any filtering, so the second toggle can be checked against the
        // unfiltered list.
        PlaybackEventActivity events = open(1001L, 13);
        androidx.recyclerview.widget.RecyclerView list = events.findViewById(R.id.playback_event_list);
        int count = list.getAdapter().getItemCount();
        assertTrue(count > 0);
        toggleMovementFilter(events);
        assertEquals(0, list.getAdapter().getItemCount()); // the day has motion recordings only
        TextView time = events.findViewById(R.id.playback_timestamp_tv);
        // The timestamp is read while the filtered day shows no events, so the last assertion
        // proves that playback moved it after the filter was restored.
        String stoppedAt = time.getText().toString();

        toggleMovementFilter(events);
        assertEquals(count, list.getAdapter().getItemCount());
        // Two simulated seconds let the player's periodic updates run, so the play button and the
        // timestamp reflect active playback.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertTrue(events.findViewById(R.id.tab_bar_play_iv).isEnabled());
        assertTrue(!stoppedAt.equals(time.getText().toString()));
    }

    @Test
    public void turnedTheDateOpensTheCalendarAndAPickedDayClosesIt() {
        PlaybackEventActivity events = open(1001L, 10);
        // "+land" adds landscape to the current qualifiers, and configurationChange delivers the
        // change. The test keeps using the same events object afterwards, so it relies on the
        // screen handling the change without being recreated.
        org.robolectric.RuntimeEnvironment.setQualifiers("+land");
        screen.configurationChange();
        PlaybackActivityTest.idle();
        PlaybackActivityTest.tap(((ViewGroup) events.findViewById(R.id.playback_video_pager)).getChildAt(0)); // the bars come back with the date
        TextView date = events.findViewById(R.id.playback_date_pick_tv);
        assertTrue(date.isShown());
        date.performClick();
        PlaybackActivityTest.idle();
        // tapDay picks the given day inside the calendar container, which the date click above
        // opened.
        PlaybackActivityTest.tapDay(events.findViewById(R.id.playback_date_pick_container), java.time.LocalDate.of(2026, 12, 13));
        // The date label uses the year-month-day form that LocalDate.toString also produces.
        assertEquals("2026-12-13", date.getText().toString());
        assertTrue(!events.findViewById(R.id.playback_date_pick_container).isShown());
    }

    @Test
    public void aDayWithoutRecordingsOffersItsHelpPage() {
        PlaybackEventActivity events = open(1001L, 11);
        // Day 11 has no recordings, so the player window shows a help link instead of video;
        // withText finds it inside the pager cell.
        withText(events.findViewById(R.id.playback_video_pager), events.getString(R.string.video_cell_view_help)).performClick();
        // The help link starts the no-stream help screen, which is the next intent recorded on the
        // playback activity.
        assertEquals(PlaybackNoStreamHelpActivity.class.getName(), shadowOf(events).getNextStartedActivity().getComponent().getClassName());
    }
}
