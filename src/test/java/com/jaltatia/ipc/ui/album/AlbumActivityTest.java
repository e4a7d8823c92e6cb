/*
 * Tests the album screen against a reset app context stub, with snapshots made by the playback
 * window controller rather than through any UI. Setup logs in, configures one playback window and
 * takes two snapshots, so each test starts with an album of two photos. Tests open the album from
 * a bare activity through AlbumActivity.start, reach the photo grid by its position in the
 * fragment container and tap items after forcing a layout. They cover selecting, deleting and
 * exporting in the grid, and the detail screen's export, delete, fish-eye mode and clip playback.
 * They also cover bringing the album back on its downloading tab. Every step that posts work is
 * followed by a half-second drain of the main looper.
 */
package com.jaltatia.ipc.ui.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.app.IPCApplication;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;

/** The album (Me -> album): the snapshots taken in playback, selected, deleted and exported. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AlbumActivityTest {

    /**
     * The app context shared with the code under test, kept so that setup and the assertions reach
     * the same album and playback state.
     */
    private IPCAppContext appContext;

    /**
     * Runs the main looper for 500 ms of fake time so that posted work and short delays finish
     * before the next check.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Before
    public void twoSnapshotsFromPlayback() {
        // The stub is reset first so that snapshots or log-ins from another test do not leak into
        // this one.
        com.jaltatia.stubs.ShadowIPCAppContext.reset();
        appContext = IPCApplication.instance.getAppContext();
        appContext.cloud2ReqLogin("demo.user@example.com", "Demo#Pass2024", false);
        idle();
        WindowController window = appContext.getPlaybackWindowController();
        // The time is built in the system zone so the snapshot's timestamp matches the date the
        // detail title later shows.
        long time = LocalDateTime.parse("2026-12-10T08:00:00").atZone(ZoneId.systemDefault()).toEpochSecond();
        // One window on device 1001 is configured at that time, and each snapshotNormal(0) call
        // then captures window 0, giving two album items.
        window.updateSingleWindowConfig(1, 0, new long[]{1001L}, new int[]{0}, new int[]{1}, time, 0, 0, false);
        window.snapshotNormal(0);
        window.snapshotNormal(0);
        idle();
    }

    private AlbumActivity open() {
        // A plain activity serves as the caller so the intent that AlbumActivity.start builds can
        // be captured and used to build the album.
        Activity me = Robolectric.setupActivity(Activity.class);
        AlbumActivity.start(me);
        Intent intent = shadowOf(me).getNextStartedActivity();
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, intent).setup().get();
        idle();
        return album;
    }

    private static RecyclerView grid(AlbumActivity album) {
        // The grid is the first child of the first child of the fragment container, so a change to
        // that layout breaks this lookup.
        return (RecyclerView) ((android.view.ViewGroup) ((android.view.ViewGroup) album.findViewById(R.id.album_fragment_container)).getChildAt(0)).getChildAt(0);
    }

    private static void tapItem(RecyclerView grid, int position) {
        // Measuring with unspecified sizes and laying out at 1080 by 1920 creates the view
        // holders; without a layout, findViewHolderForAdapterPosition has none to return.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    @Test
    public void selectDeleteAndExport() {
        AlbumActivity album = open();
        RecyclerView grid = grid(album);
        assertEquals(2, grid.getAdapter().getItemCount());

        // The title bar's right button enters selection mode; the delete button shows but stays
        // disabled until an item is picked.
        album.findViewById(R.id.title_bar_right_tv).performClick();
        idle();
        View delete = album.findViewById(R.id.album_detail_delete_iv);
        assertTrue(delete.isShown());
        assertFalse(delete.isEnabled());
        tapItem(grid, 0);
        delete.performClick();
        idle();
        // Deleting one of two items leaves one and ends selection mode, which hides the delete
        // button again.
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals(album.getString(R.string.album_delete_success), ShadowToast.getTextOfLatestToast());
        assertFalse(delete.isShown());

        // Selection mode is entered again because the delete ended it.
        album.findViewById(R.id.title_bar_right_tv).performClick();
        idle();
        tapItem(grid, 0);
        album.findViewById(R.id.album_detail_download_iv).performClick();
        idle();
        assertEquals(album.getString(R.string.album_export_success), ShadowToast.getTextOfLatestToast());
        // The export lands in a folder named after the app under the public DCIM directory, and
        // exactly one file is expected there.
        File gallery = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), album.getString(R.string.app_name));
        assertEquals(1, gallery.list().length);
    }

    /**
     * The detail screen reports through a popup window rather than a toast, so its text is read
     * from the latest popup's view.
     */
    private static String popupText() {
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        return ((TextView) popup.findViewById(R.id.dialog_toast_tv)).getText().toString();
    }

    @Test
    public void detailShowsThePhotoExportsAndDeletesIt() {
        AlbumActivity album = open();
        tapItem(grid(album), 0);
        AlbumDetailActivity detail = Robolectric.buildActivity(AlbumDetailActivity.class, shadowOf(album).getNextStartedActivity()).setup().get();
        idle();
        // The title starts with the snapshot's date as set in setup; only that prefix is compared.
        assertTrue(((TextView) detail.findViewById(R.id.album_detail_title_tv)).getText().toString().startsWith("2026-12-10"));

        detail.findViewById(R.id.album_detail_download_iv).performClick();
        idle();
        assertEquals(detail.getString(R.string.album_export_success), popupText());
        File gallery = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), detail.getString(R.string.app_name));
        assertEquals(1, gallery.list().length);

        detail.findViewById(R.id.album_detail_delete_iv).performClick();
        idle();
        // The delete confirmation is a dialog fragment tagged "AlbumDetailActivity", and its
        // button is reached through getDialog().
        DialogFragment confirm = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("AlbumDetailActivity");
        confirm.getDialog().findViewById(R.id.dialog_select_confirm_tv).performClick();
        idle();
        assertEquals(detail.getString(R.string.album_delete_success), popupText());
        // One of the two snapshots from setup remains after the delete.
        assertEquals(1, appContext.localAlbumReqGetNumberOfItemInAllSections());
    }

    @Test
    public void aFisheyeSnapshotIsShownInThePanoramaPicked() {
        WindowController window = appContext.getPlaybackWindowController(); // the Lobby Greeter, a ceiling fish-eye camera
        long time = LocalDateTime.parse("2026-12-10T09:00:00").atZone(ZoneId.systemDefault()).toEpochSecond();
        // A third snapshot is taken from device 1101 an hour after the other two, and item 0 is
        // expected to be this fish-eye snapshot.
        window.updateSingleWindowConfig(1, 0, new long[]{1101L}, new int[]{0}, new int[]{1}, time, 0, 0, false);
        window.snapshotNormal(0);
        idle();
        AlbumActivity album = open();
        tapItem(grid(album), 0);
        AlbumDetailActivity detail = Robolectric.buildActivity(AlbumDetailActivity.class, shadowOf(album).getNextStartedActivity()).setup().get();
        idle();
        detail.findViewById(R.id.album_detail_fisheye_iv).performClick();
        idle();
        // The fish-eye button opens AlbumFishControlDialogFragment. The mode rows are found by
        // their text through PlaybackActivityTest's helper, and the clickable row is the text's
        // parent.
        View modes = detail.getSupportFragmentManager().findFragmentByTag(AlbumFishControlDialogFragment.TAG).getView();
        String panorama = detail.getString(R.string.preview_feature_panorama_360);
        ((View) com.jaltatia.ipc.ui.playback.PlaybackActivityTest.withText(modes, panorama).getParent()).performClick();
        idle();
        // The chosen mode's name is written back into the detail screen's label.
        assertEquals(panorama, ((TextView) detail.findViewById(R.id.album_detail_fisheye_tv)).getText().toString());
    }

    /** Cloud playback's download button, with the album open below it, brings the album back on that tab. */
    @Test
    public void theAlbumBroughtBackOnItsDownloadingTabShowsIt() {
        // The album is kept on a controller so it can later be stopped and sent a new intent, like
        // an activity already in the back stack.
        Activity me = Robolectric.setupActivity(Activity.class);
        AlbumActivity.start(me);
        org.robolectric.android.controller.ActivityController<AlbumActivity> album =
                Robolectric.buildActivity(AlbumActivity.class, shadowOf(me).getNextStartedActivity()).setup();
        idle();
        Activity playback = Robolectric.setupActivity(Activity.class);
        AlbumActivity.startWithTab(playback, AlbumActivity.TAB_DOWNLOADING);
        // The lifecycle is walked by hand: the album is paused and stopped as if covered, then
        // restarted with the new intent delivered before resume, and that is where it must switch
        // tabs.
        album.pause().stop().restart().start().newIntent(shadowOf(playback).getNextStartedActivity()).resume();
        idle();
        for (androidx.fragment.app.Fragment tab : album.get().getSupportFragmentManager().getFragments()) {
            // Every fragment is checked: only the downloading list may be visible, and all other
            // tabs must be hidden.
            assertEquals(tab instanceof com.jaltatia.ipc.ui.cloudStorage.CloudStorageDownloadingListFragment, tab.isVisible());
        }
    }

    @Test
    public void aRecordedClipPlaysThroughToItsEnd() {
        WindowController window = appContext.getPlaybackWindowController();
        // These two doOperation calls on window 0 are what put a clip in the album; it is expected
        // to be item 0 and to run for ten seconds.
        window.doOperation(new int[]{0}, 7, 0, 0, 0);
        window.doOperation(new int[]{0}, 7, 1, 0, 0);
        idle();
        AlbumActivity album = open();
        tapItem(grid(album), 0);
        AlbumDetailActivity detail = Robolectric.buildActivity(AlbumDetailActivity.class, shadowOf(album).getNextStartedActivity()).setup().get();
        idle();
        TextView playTime = detail.findViewById(R.id.album_playback_play_time_start_tv);
        View play = detail.findViewById(R.id.album_detail_play_pause_iv);

        play.performClick();
        // After 3.2 seconds of fake time the clock reads "00:03", and the play button carries a
        // tag while the clip plays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3200));
        assertEquals("00:03", playTime.getText().toString());
        assertTrue(play.getTag() != null);

        // Ten more seconds run past the clip's end: the clock stops at "00:10" and the button's
        // tag is cleared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("00:10", playTime.getText().toString());
        assertEquals(null, play.getTag());
    }
}
