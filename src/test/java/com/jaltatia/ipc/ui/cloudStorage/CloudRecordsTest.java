/*
 * Tests the album's cloud tab and holds the helpers that the other cloud test classes share.
 * idle() moves the main looper's clock forward 500 ms and runs whatever is due, and every click
 * and launch in these tests is followed by it. logIn() signs in through the app context and then
 * idles, so screens opened after it see a logged-in account. With a login the tab lists two
 * cameras and a row launches cloud playback; without one it shows only a reload prompt.
 */
package com.jaltatia.ipc.ui.cloudStorage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.ui.album.AlbumActivity;
import com.jaltatia.ipc.ui.playback.PlaybackCloudStorageActivity;
import com.jaltatia.vigi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;

/** The album's cloud tab: the cameras with cloud recordings (stand-in data, parts.cloud), and a row opening cloud playback. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CloudRecordsTest {

    /**
     * Runs tasks due within the next 500 ms of looper time; work delayed longer needs an explicit
     * idleFor, as the playback timing tests do.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Before
    public void reset() {
        // The reset is the only common setup here; login is left to each test, so the no-account
        // test stays logged out.
        com.jaltatia.stubs.ShadowIPCAppContext.reset();
    }

    static void logIn() {
        // Signs in with fixed account details; the idle lets the login finish before the caller
        // goes on.
        IPCApplication.instance.getAppContext().cloud2ReqLogin("demo.user@example.com", "Demo#Pass2024", false);
        idle();
    }

    /**
     * startWithTab only records the intent on a plain activity; the album is then built from that
     * intent and idled so the tab's list has loaded.
     */
    private static AlbumActivity openCloudTab() {
        Activity me = Robolectric.setupActivity(Activity.class);
        AlbumActivity.startWithTab(me, AlbumActivity.TAB_CLOUD_RECORDS);
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, shadowOf(me).getNextStartedActivity()).setup().get();
        idle();
        return album;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void cloudTabListsTheCamerasWithTodaysCountsAndARowOpensItsLatestRecording() {
        logIn();
        AlbumActivity album = openCloudTab();
        RecyclerView list = album.findViewById(R.id.records_list_rv);
        // The list is measured and laid out so view holders exist for positions 0 and 1.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getAdapter().getItemCount());
        View frontDoor = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Front Door", text(frontDoor, R.id.cloud_record_item_device_name_tv));
        // The first row shows the camera name and a count of today's recordings, which is two for
        // this camera.
        assertEquals("2 recordings today", text(frontDoor, R.id.cloud_record_item_record_count_tv));
        assertEquals("Till", text(list.findViewHolderForAdapterPosition(1).itemView, R.id.cloud_record_item_device_name_tv));

        frontDoor.performClick();
        idle();
        Intent playback = shadowOf(album).getNextStartedActivity();
        assertEquals(PlaybackCloudStorageActivity.class.getName(), playback.getComponent().getClassName());
        // The expected extra is 00:40 today in the system zone, the same value as
        // CloudPlaybackTest.millis(0, 0, 40).
        long latest = LocalDate.now().atTime(LocalTime.of(0, 40)).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        assertEquals(latest, playback.getLongExtra("extra_current_time", 0));
        assertEquals(1001L, playback.getLongArrayExtra("extra_device_id")[0]);
    }

    @Test
    public void withoutAnAccountTheTabOffersAReload() {
        AlbumActivity album = openCloudTab();
        // No logIn() was called, so the tab shows the reload prompt and hides the list completely
        // with GONE.
        assertTrue(album.findViewById(R.id.fail_click_reload_tv).isShown());
        assertEquals(View.GONE, album.findViewById(R.id.records_list_rv).getVisibility());
    }
}
