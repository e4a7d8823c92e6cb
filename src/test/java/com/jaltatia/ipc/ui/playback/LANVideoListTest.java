/*
 * Tests the SD-card clip list and its download screens by chaining activities. openList starts
 * playback, reads the recorded intent to build PlaybackActivity, and taps save to reach
 * LANVideoListActivity. The download and error screens are built the same way from each screen's
 * next started intent. The other tests start LANVideoDownloadActivity directly with a hand-made
 * clip list. Every test logs in on a reset app context and reuses PlaybackActivityTest's idle and
 * seconds helpers, and downloads are checked through the progress label and the album's item
 * count.
 */
package com.jaltatia.ipc.ui.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.PlaybackSearchVideoItemInfo;
import com.jaltatia.ipc.bean.VideoConfigureBean;
import com.jaltatia.vigi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/** The clips of a day on the SD card, listed and downloaded into the album (the list screen the playback screens open). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LANVideoListTest {

    @Before
    public void logIn() {
        com.jaltatia.stubs.ShadowIPCAppContext.reset();
        IPCApplication.instance.getAppContext().cloud2ReqLogin("demo.user@example.com", "Demo#Pass2024", false);
        PlaybackActivityTest.idle();
    }

    /** The list as the Lobby's playback (a camera on the phone's network, list type 1) opens it from its save button, on the 13th. */
    private static LANVideoListActivity openList() {
        // A plain activity serves as the launcher; start only records its intent on the
        // application. Device 3001, channel 0, from midnight of the day.
        PlaybackActivity.start(Robolectric.setupActivity(Activity.class), new long[]{3001L}, new int[]{0},
                PlaybackActivityTest.seconds("2026-12-13T00:00:00"), 1, true, new VideoConfigureBean(), new VideoConfigureBean(), false, false);
        PlaybackActivity playback = Robolectric.buildActivity(PlaybackActivity.class,
                shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        PlaybackActivityTest.idle();
        // Save must be enabled once playback has loaded.
        assertTrue(playback.findViewById(R.id.playback_save_iv).isEnabled());
        playback.findViewById(R.id.playback_save_iv).performClick();
        Intent intent = shadowOf(playback).getNextStartedActivity();
        LANVideoListActivity list = Robolectric.buildActivity(LANVideoListActivity.class, intent).setup().get();
        PlaybackActivityTest.idle();
        return list;
    }

    @Test
    public void theDaysClipsAreListedAndDownloadedIntoTheAlbumButOneTheCardCantRead() {
        LANVideoListActivity list = openList();
        // After loading, the success layout must be the one shown.
        assertTrue(list.findViewById(R.id.load_success_layout).isShown());

        RecyclerView clips = list.findViewById(R.id.lan_video_recyclerView);
        // The day holds two clips.
        assertEquals(2, clips.getAdapter().getItemCount());

        // The title bar's right icon and then the download entry lead to the download screen.
        list.findViewById(R.id.title_bar_right_iv).performClick();
        list.findViewById(R.id.download_tv).performClick();
        LANVideoDownloadActivity download = Robolectric.buildActivity(LANVideoDownloadActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        TextView progress = download.findViewById(R.id.download_progress_tv);
        // Right after setup the label shows the first of two clips.
        assertEquals(download.getString(R.string.LAN_video_download_progress, 1, 2), progress.getText().toString());
        // Two seconds let both attempts end. One succeeds, leaving the some-success text, the
        // error-reason entry and one album item.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(download.getString(R.string.LAN_video_download_some_success), progress.getText().toString());
        assertTrue(download.findViewById(R.id.download_err_reason_tv).isShown());
        assertEquals(1, IPCApplication.instance.getAppContext().localAlbumReqGetNumberOfItemInAllSections());
    }

    @Test
    public void aClipNoLongerOnTheCardFailsAndTheReasonIsListed() {
        ArrayList<PlaybackSearchVideoItemInfo> clips = new ArrayList<>();
        long onCard = PlaybackActivityTest.seconds("2026-12-10T08:00:00");
        // onCard is 08:00:00 local time. Clip "a" runs 1800 s to 08:30:00, and clip "b" runs 100 s
        // from 10:00:00 to 10:01:40.
        clips.add(new PlaybackSearchVideoItemInfo(1, onCard, onCard + 1800, 1024, "a", 1));
        clips.add(new PlaybackSearchVideoItemInfo(2, onCard + 7200, onCard + 7300, 1024, "b", 1));
        Activity list = Robolectric.setupActivity(Activity.class);
        // The plain activity records the download screen's intent for the build below.
        LANVideoDownloadActivity.startWithOptions(list, 1001L, 0, clips, LANVideoDownloadActivity.ENTRANCE_DEFAULT, 0, 0, 4);
        LANVideoDownloadActivity download = Robolectric.buildActivity(LANVideoDownloadActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(download.getString(R.string.LAN_video_download_some_success),
                ((TextView) download.findViewById(R.id.download_progress_tv)).getText().toString());
        // Only one of the two clips reaches the album.
        assertEquals(1, IPCApplication.instance.getAppContext().localAlbumReqGetNumberOfItemInAllSections());

        // The reason entry opens the error list, whose title counts one failure and whose list
        // holds that one clip.
        download.findViewById(R.id.download_err_reason_tv).performClick();
        LANVideoDownloadErrActivity errors = Robolectric.buildActivity(LANVideoDownloadErrActivity.class,
                shadowOf(download).getNextStartedActivity()).setup().get();
        assertEquals(errors.getString(R.string.LAN_video_download_fail_title, 1),
                ((TextView) errors.findViewById(R.id.title_bar_center_tv)).getText().toString());
        assertEquals(1, ((RecyclerView) errors.findViewById(R.id.download_error_recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void aDownloadEndingWhileTheAppIsAwayClosesTheCancelQuestion() {
        ArrayList<PlaybackSearchVideoItemInfo> clips = new ArrayList<>();
        long onCard = PlaybackActivityTest.seconds("2026-12-10T08:00:00");
        clips.add(new PlaybackSearchVideoItemInfo(1, onCard, onCard + 1800, 1024, "a", 1));
        Activity list = Robolectric.setupActivity(Activity.class);
        LANVideoDownloadActivity.startWithOptions(list, 1001L, 0, clips, LANVideoDownloadActivity.ENTRANCE_DEFAULT, 0, 0, 4);
        org.robolectric.android.controller.ActivityController<LANVideoDownloadActivity> screen = Robolectric.buildActivity(
                LANVideoDownloadActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        screen.get().onBackPressed(); // asks whether to cancel the download
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The cancel question is a fragment found under the activity's TAG.
        assertTrue(screen.get().getSupportFragmentManager().findFragmentByTag(LANVideoDownloadActivity.TAG) != null);
        screen.pause().saveInstanceState(new android.os.Bundle()).stop(); // the user leaves the app
        // The two seconds pass while the screen is stopped, so the download ends with the question
        // still open.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        // Back in front, the label must read success and the tagged question must be gone.
        screen.start().resume();
        assertEquals(screen.get().getString(R.string.LAN_video_download_success),
                ((TextView) screen.get().findViewById(R.id.download_progress_tv)).getText().toString());
        assertTrue(screen.get().getSupportFragmentManager().findFragmentByTag(LANVideoDownloadActivity.TAG) == null);
    }
}
