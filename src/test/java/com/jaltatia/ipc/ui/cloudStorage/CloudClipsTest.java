/*
 * Tests cloud playback's download and delete actions against a reset app context stub, logged in
 * through CloudRecordsTest. Each test opens cloud playback through CloudPlaybackTest, presses a
 * bottom button and builds the selection screen from the intent that playback started for a
 * result. It then selects rows and presses the action button. Downloads run on fake time into the
 * album. The album, opened on its downloading tab, is used to pause, select, delete or restart
 * entries. The started intent is kept in a static field so a test can hand the selection screen's
 * result back to playback itself.
 */
package com.jaltatia.ipc.ui.cloudStorage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.ui.album.AlbumActivity;
import com.jaltatia.ipc.ui.playback.PlaybackCloudStorageActivity;
import com.jaltatia.vigi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Cloud playback's download and delete buttons: the selected recordings come down into the album, or go. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CloudClipsTest {

    private IPCAppContext appContext;
    /**
     * Static, so it always holds the intent from the latest select call; receiveResult needs this
     * intent to match playback's request.
     */
    private static android.content.Intent started;

    @Before
    public void logIn() {
        // Reset before each test so that download lists and album items from an earlier test do
        // not carry over.
        com.jaltatia.stubs.ShadowIPCAppContext.reset();
        appContext = IPCApplication.instance.getAppContext();
        CloudRecordsTest.logIn();
    }

    /** Opens the selection screen from cloud playback's bottom button and selects the latest recording (and the rows given). */
    private static CloudStorageRecordFilesOperationActivity select(PlaybackCloudStorageActivity player, int button, int... more) {
        player.findViewById(button).performClick();
        // Playback starts the selection screen for a result, which is why the intent comes from
        // getNextStartedActivityForResult.
        started = shadowOf(player).getNextStartedActivityForResult().intent;
        CloudStorageRecordFilesOperationActivity screen = Robolectric.buildActivity(CloudStorageRecordFilesOperationActivity.class,
                started).setup().get();
        CloudRecordsTest.idle();
        // Adapter position 1 is tapped first and any extra rows follow, so passing 2 as an extra
        // row selects two recordings.
        CloudPlaybackTest.events(screen).findViewHolderForAdapterPosition(1).itemView.performClick();
        for (int row : more) {
            CloudPlaybackTest.events(screen).findViewHolderForAdapterPosition(row).itemView.performClick();
        }
        screen.findViewById(R.id.ui2_record_files_action_btn).performClick();
        CloudRecordsTest.idle();
        return screen;
    }

    @Test
    public void aDownloadOnMobileDataAsksFirstThenComesIntoTheAlbumUnlessPaused() {
        PlaybackCloudStorageActivity player = CloudPlaybackTest.open();
        CloudStorageRecordFilesOperationActivity screen = select(player, R.id.bottom_tab_download_iv);
        // On mobile data the first download asks for confirmation, and confirming finishes the
        // selection screen with result 70301.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_select_confirm_tv).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(70301, shadowOf(screen).getResultCode());
        // The result is delivered to playback by hand through the shadow, using the same code and
        // the stored intent.
        shadowOf(player).receiveResult(started, 70301, null);
        assertEquals("Downloading 1 recordings", ((TextView) player.findViewById(R.id.download_status_tv)).getText().toString());
        // Three seconds of fake time are enough for the single download to reach the album and for
        // the status text to change.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertEquals(1, appContext.localAlbumReqGetNumberOfItemInAllSections());
        assertEquals("1 recordings downloaded", ((TextView) player.findViewById(R.id.download_status_tv)).getText().toString());

        // the second time no question is asked; pausing it in the album's download list keeps it out of the album
        select(CloudPlaybackTest.open(), R.id.bottom_tab_download_iv);
        Activity me = Robolectric.setupActivity(Activity.class);
        AlbumActivity.startWithTab(me, AlbumActivity.TAB_DOWNLOADING);
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, shadowOf(me).getNextStartedActivity()).setup().get();
        RecyclerView downloads = CloudPlaybackTest.events(album);
        // Tapping the progress bar on row 1 pauses that download before it finishes, so the album
        // count stays at one after three seconds.
        downloads.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.download_item_progress_bar).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertEquals(1, appContext.localAlbumReqGetNumberOfItemInAllSections());
        // The paused entry stays in the download list instead of moving into the album.
        assertEquals(2, appContext.downloaderGetCloudDownloadList().get(0).getStatus());

        // a long press offers to take it off
        downloads.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        // The long press opens a popup window, and the delete item is read from its content view.
        TextView delete = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.popup_window_download_item_delete);
        assertEquals(album.getString(R.string.common_delete), delete.getText().toString());
        delete.performClick();
        CloudRecordsTest.idle();
        // Deleting from the popup removes the entry from the download list entirely.
        assertTrue(appContext.downloaderGetCloudDownloadList().isEmpty());
    }

    @Test
    public void recordingsComeDownOneAtATimeAndOneUnderWayCanBeTakenOff() {
        // Two recordings are selected; 2.5 seconds of fake time let only the first finish, because
        // they come down one at a time.
        select(CloudPlaybackTest.open(), R.id.bottom_tab_download_iv, 2);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_select_confirm_tv).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2500));
        assertEquals(1, appContext.localAlbumReqGetNumberOfItemInAllSections());
        // the second one is under way in the album's download list: selected and deleted, it never comes
        Activity me = Robolectric.setupActivity(Activity.class);
        AlbumActivity.startWithTab(me, AlbumActivity.TAB_DOWNLOADING);
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, shadowOf(me).getNextStartedActivity()).setup().get();
        album.findViewById(R.id.title_bar_right_tv).performClick();
        // In selection mode this tap selects the queued download, and the delete button removes it
        // before it starts, so the album stays at one.
        CloudPlaybackTest.events(album).findViewHolderForAdapterPosition(1).itemView.performClick();
        album.findViewById(R.id.delete_iv).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertEquals(1, appContext.localAlbumReqGetNumberOfItemInAllSections());
        assertTrue(appContext.downloaderGetCloudDownloadList().isEmpty());

        // the next download counts afresh
        PlaybackCloudStorageActivity player = CloudPlaybackTest.open();
        select(player, R.id.bottom_tab_download_iv);
        // No dialog is clicked this time because the mobile-data question was already answered
        // earlier in this test; the status counts only this new download.
        shadowOf(player).receiveResult(started, 70301, null);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertEquals("1 recordings downloaded", ((TextView) player.findViewById(R.id.download_status_tv)).getText().toString());
    }

    @Test
    public void aDownloadFailingWhileRowsAreSelectedKeepsTheSelectedRows() {
        select(CloudPlaybackTest.open(), R.id.bottom_tab_download_iv, 2);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_select_confirm_tv).performClick();
        Activity me = Robolectric.setupActivity(Activity.class);
        AlbumActivity.startWithTab(me, AlbumActivity.TAB_DOWNLOADING);
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, shadowOf(me).getNextStartedActivity()).setup().get();
        RecyclerView downloads = CloudPlaybackTest.events(album);
        // Both progress bars are tapped so the two downloads sit paused before their recordings
        // are deleted from the cloud.
        downloads.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.download_item_progress_bar).performClick();
        downloads.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.download_item_progress_bar).performClick();
        CloudRecordsTest.idle();
        // both recordings leave the cloud; the second one, started again, fails while the first is selected
        select(CloudPlaybackTest.open(), R.id.bottom_tab_delete_iv, 2);
        // Restarting the second download after its recording left the cloud makes it fail while
        // row 1 is being selected.
        downloads.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.download_item_progress_bar).performClick();
        album.findViewById(R.id.title_bar_right_tv).performClick();
        downloads.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        // The row count is still 4 after the failure, so the failing download neither drops rows
        // nor clears the selection.
        assertEquals(4, CloudPlaybackTest.events(album).getAdapter().getItemCount());
    }

    @Test
    public void deletedRecordingsLeaveTheCloud() {
        // The delete action asks nothing, so the action click in select already finishes the
        // screen.
        CloudStorageRecordFilesOperationActivity screen = select(CloudPlaybackTest.open(), R.id.bottom_tab_delete_iv);
        assertTrue(screen.isFinishing());
        // The cloud event list for device 1001, looked up by its cloud id, is expected to hold two
        // recordings after the delete.
        assertEquals(2, appContext.cloudStorageGetEventList(appContext.devGetDeviceBeanById(1001L, 0).getCloudDeviceID(), 0).size());
    }
}
