/*
 * Tests the face album of camera 1101 and the visit history of camera 1105, both shown in cloud
 * playback, after a fresh login. openFaceAlbum() first requests the face events for the whole day
 * of the latest sighting, then launches playback with that sighting as the current and latest
 * time. Picking a face or a visitor starts a second playback screen with a personal business type,
 * whose event list is tapped to start a clip, and the player's state is read back from the shared
 * WindowController. laidOut() measures and lays out a list so that its view holders exist before
 * rows are read or clicked.
 */
package com.jaltatia.ipc.ui.cloudStorage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.VideoConfigureBean;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.core.WindowController;
import com.jaltatia.ipc.ui.playback.PlaybackCloudStorageActivity;
import com.jaltatia.ipc.ui.preview.PreviewActivity;
import com.jaltatia.vigi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The face album of Lobby Greeter (1101) and the visit history of Side Doorbell (1105) in cloud playback, opened as live view's card opens them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FaceAlbumPlaybackTest {

    /** The stranger's latest sighting; Anna was seen an hour before on the same day. */
    private static final long STRANGER_SEEN = 1765100000000L;

    /**
     * Set after the stub reset; used to request face events and to read the playback window
     * controller.
     */
    private IPCAppContext appContext;

    @Before
    public void logIn() {
        com.jaltatia.stubs.ShadowIPCAppContext.reset();
        appContext = IPCApplication.instance.getAppContext();
        CloudRecordsTest.logIn();
    }

    /** The card asks for the faces of the latest face's day, then opens that day's face album. */
    private PlaybackCloudStorageActivity openFaceAlbum() {
        // The day window runs from the start of the sighting's day to 86,399,999 ms later, the
        // last millisecond of that day; both ends are sent in whole seconds, so the end becomes
        // day/1000 + 86,399.
        long day = DeviceUtils.getStartOfDayCalendar(STRANGER_SEEN).getTimeInMillis();
        appContext.devReqGetFaceGalleryAnyFaceEvents(1101L, day / 1000, (day + 86399999L) / 1000, 0);
        CloudRecordsTest.idle();
        Activity card = Robolectric.setupActivity(Activity.class);
        // Apart from device, channel and times, this launch differs from CloudPlaybackTest's only
        // in passing 1 where that one passes 0 and in the 0L literal, and the screen then opens as
        // the face album.
        PlaybackCloudStorageActivity.launchWithLatestTime(card, new long[]{1101L}, new int[]{0}, STRANGER_SEEN, STRANGER_SEEN,
                0L, 0, false, true, 1, new VideoConfigureBean());
        return open(shadowOf(card).getNextStartedActivity());
    }

    /**
     * Builds a playback screen from an intent and idles so its lists have loaded.
     */
    private static PlaybackCloudStorageActivity open(Intent intent) {
        PlaybackCloudStorageActivity activity = Robolectric.buildActivity(PlaybackCloudStorageActivity.class, intent).setup().get();
        CloudRecordsTest.idle();
        return activity;
    }

    /**
     * Gives the same 1080x1920 layout as CloudPlaybackTest.events(), so the first rows have view
     * holders.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void theDaysFacesShowAndAPickedFaceOpensItsEventsToPlay() {
        PlaybackCloudStorageActivity album = openFaceAlbum();
        assertEquals(album.getString(R.string.face_album), ((TextView) album.findViewById(R.id.title_bar_center_tv)).getText().toString());
        RecyclerView faces = laidOut(album.findViewById(R.id.face_album_appeared_face_list));
        // The sighting's day has two faces, and the named person seen earlier is at position 1.
        assertEquals(2, faces.getAdapter().getItemCount());
        assertEquals("Anna", ((TextView) faces.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.face_album_item_name_tv)).getText().toString());

        faces.findViewHolderForAdapterPosition(1).itemView.performClick();
        CloudRecordsTest.idle();
        Intent next = shadowOf(album).getNextStartedActivity();
        // A picked face opens a new playback screen rather than changing this one; the business
        // type extra marks it as the personal face view.
        assertEquals(PlaybackCloudStorageActivity.BUSINESS_TYPE_FACE_PERSONAL, next.getIntExtra("extra_business_type", -1));
        PlaybackCloudStorageActivity anna = open(next);
        assertEquals("Anna", ((TextView) anna.findViewById(R.id.face_album_item_followed_person_name_tv)).getText().toString());
        RecyclerView events = laidOut(anna.findViewById(R.id.downloading_list_view));
        // The named person was seen one hour, 3,600,000 ms, before the latest sighting.
        long annaSeen = STRANGER_SEEN - 3600000L;
        // The row time is compared with HH:mm in the default zone; row 2 holds this person's
        // event.
        assertEquals(CloudPlaybackTest.eventTime(events, 2), new java.text.SimpleDateFormat("HH:mm").format(annaSeen)); // after the face and the hour

        events.findViewHolderForAdapterPosition(2).itemView.performClick();
        CloudRecordsTest.idle();
        WindowController window = appContext.getPlaybackWindowController();
        assertEquals(2, window.getPlayerStatus(0, false, false).channelStatus);
        // Tapping the event plays it from that sighting, in epoch seconds.
        assertEquals(annaSeen / 1000L, window.getPlayerStatus(0, false, false).playTime);
    }

    @Test
    public void aDayWithoutFacesShowsItFailedToLoad() {
        PlaybackCloudStorageActivity album = openFaceAlbum();
        // The day after the sighting has no faces, so the list shows the reload icon instead of
        // faces.
        album.findViewById(R.id.next_day_iv).performClick();
        CloudRecordsTest.idle();
        assertTrue(album.findViewById(R.id.cloud_storage_list_loading_refresh_iv).isShown());
    }

    @Test
    public void todaysVisitorsShowAndAPickedVisitorsVisitPlays() {
        // Midnight today, used below to build the visit time that the list and player must show.
        long today = DeviceUtils.getStartOfDayCalendar(System.currentTimeMillis()).getTimeInMillis();
        // Live view for camera 1105 is opened directly with its device, channel and list type
        // extras, and its visit card leads to the visit history.
        Intent live = new Intent(IPCApplication.instance, PreviewActivity.class).putExtra("extra_device_id", new long[]{1105L})
                .putExtra("extra_channel_id", new int[]{0}).putExtra("extra_list_type", 0);
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, live).setup().get();
        CloudRecordsTest.idle();
        assertEquals("Visitors today: 2", ((TextView) preview.findViewById(R.id.preview_visit_history_num_of_today_tv)).getText().toString());
        preview.findViewById(R.id.preview_visit_history_layout).performClick();
        CloudRecordsTest.idle();
        PlaybackCloudStorageActivity history = open(shadowOf(preview).getNextStartedActivity());
        assertEquals(history.getString(R.string.visit_history), ((TextView) history.findViewById(R.id.title_bar_center_tv)).getText().toString());
        RecyclerView visitors = laidOut(history.findViewById(R.id.face_album_appeared_face_list));
        assertEquals(2, visitors.getAdapter().getItemCount()); // Tom and a stranger came today

        visitors.findViewHolderForAdapterPosition(0).itemView.performClick();
        CloudRecordsTest.idle();
        Intent next = shadowOf(history).getNextStartedActivity();
        // A picked visitor opens a new playback screen with the personal visitor business type.
        assertEquals(PlaybackCloudStorageActivity.BUSINESS_TYPE_VISITOR_PERSONAL, next.getIntExtra("extra_business_type", -1));
        PlaybackCloudStorageActivity tom = open(next);
        assertEquals("Tom", ((TextView) tom.findViewById(R.id.face_album_item_followed_person_name_tv)).getText().toString());
        RecyclerView visits = laidOut(tom.findViewById(R.id.downloading_list_view));
        assertEquals("08:15", CloudPlaybackTest.eventTime(visits, 2));
        visits.findViewHolderForAdapterPosition(2).itemView.performClick();
        CloudRecordsTest.idle();
        WindowController window = appContext.getPlaybackWindowController();
        assertEquals(2, window.getPlayerStatus(0, false, false).channelStatus);
        // 08:15 today is midnight plus 8 × 3,600,000 + 15 × 60,000 = 29,700,000 ms, compared in
        // seconds as playTime.
        assertEquals((today + 8 * 3600000L + 15 * 60000L) / 1000L, window.getPlayerStatus(0, false, false).playTime);
    }
}
