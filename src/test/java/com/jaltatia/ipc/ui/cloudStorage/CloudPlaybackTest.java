package com.jaltatia.ipc.ui.cloudStorage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.VideoConfigureBean;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.core.WindowController;
import com.jaltatia.ipc.ui.playback.PlaybackCloudStorageActivity;
import com.jaltatia.vigi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;

/** Cloud playback of the Front Door camera, opened as the album's cloud tab opens it (its latest recording). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CloudPlaybackTest {

    private IPCAppContext appContext;

    @Before
    public void logIn() {
        com.jaltatia.stubs.ShadowIPCAppContext.reset();
        appContext = IPCApplication.instance.getAppContext();
        CloudRecordsTest.logIn();
    }

    static long millis(int daysAgo, int hour, int minute) {
        return LocalDate.now().minusDays(daysAgo).atTime(LocalTime.of(hour, minute)).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    static org.robolectric.android.controller.ActivityController<PlaybackCloudStorageActivity> screen;

    static PlaybackCloudStorageActivity open() {
        Activity list = Robolectric.setupActivity(Activity.class);
        VideoConfigureBean configure = new VideoConfigureBean();
        long latest = millis(0, 0, 40);
        PlaybackCloudStorageActivity.launchWithLatestTime(list, new long[]{1001L}, new int[]{0}, latest, latest, 0, 0, false, true, 0, configure);
        screen = Robolectric.buildActivity(PlaybackCloudStorageActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        PlaybackCloudStorageActivity activity = screen.get();
        CloudRecordsTest.idle();
        return activity;
    }

    static RecyclerView events(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.downloading_list_view);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    static String eventTime(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.album_grid_list_item_timestamp_tv)).getText().toString();
    }

    @Test
    public void opensInLandscapeWithPlayTheEntranceAndTheSideBarOnTheScreen() {
        org.robolectric.RuntimeEnvironment.setQualifiers("+land");
        PlaybackCloudStorageActivity activity = open();
        View window = activity.getWindow().getDecorView();
        window.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 1280, 720);
        for (int control : new int[]{R.id.tab_bar_play_iv, R.id.record_list_entrance_tv, R.id.feature_controller_record_iv_land, R.id.feature_controller_delete_iv_land}) {
            View view = activity.findViewById(control);
            int[] at = new int[2];
            view.getLocationInWindow(at);
            assertTrue(view.isShown() && view.getHeight() > 0 && at[0] + view.getWidth() <= 1280 && at[1] + view.getHeight() <= 720);
        }
        // the speed list and the calendar wait to be opened, as in portrait
        assertTrue(!activity.findViewById(R.id.playback_cloud_storage_speed_recycle_view).isShown() && !activity.findViewById(R.id.playback_cloud_date_pick_container).isShown());
        // the speed button opens the list at the side, inside the window; a picked speed closes it
        activity.findViewById(R.id.tab_bar_speed_iv).performClick();
        CloudRecordsTest.idle();
        window.layout(0, 0, 1280, 720);
        View speeds = activity.findViewById(R.id.playback_cloud_storage_speed_recycle_view);
        int[] at = new int[2];
        speeds.getLocationInWindow(at);
        assertTrue(speeds.isShown() && speeds.getWidth() > 0 && at[0] >= 0 && at[1] >= 0 && at[0] + speeds.getWidth() <= 1280 && at[1] + speeds.getHeight() <= 720);
        speedRow(activity, "x2").performClick();
        CloudRecordsTest.idle();
        assertTrue(!speeds.isShown());
        assertEquals(R.drawable.selector_playback_speed_2x_dark, shadowOf(((android.widget.ImageView) activity.findViewById(R.id.tab_bar_speed_iv)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void turnedByItsButtonTheListPanelListsTheDayAndATappedClipPlays() {
        PlaybackCloudStorageActivity activity = open();
        events(activity).findViewHolderForAdapterPosition(1).itemView.performClick();
        CloudRecordsTest.idle();
        View turn = activity.findViewById(R.id.playback_cloud_storage_orientation_iv);
        assertTrue(turn.isShown() && turn.isEnabled());
        turn.performClick();
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        org.robolectric.RuntimeEnvironment.setQualifiers("+land");
        screen.configurationChange();
        CloudRecordsTest.idle();
        TextView entrance = activity.findViewById(R.id.record_list_entrance_tv);
        assertTrue(entrance.isShown() && entrance.isEnabled());
        assertEquals(activity.getString(R.string.cloud_records), entrance.getText().toString());
        // the day arrows, date and download / delete are the panel's and the side bar's here: no bare ones on the screen
        for (int bare : new int[]{R.id.former_day_iv, R.id.current_date_tv, R.id.next_day_iv, R.id.bottom_tab_download_iv, R.id.bottom_tab_delete_iv}) {
            assertTrue(!activity.findViewById(bare).isShown());
        }
        entrance.performClick();
        CloudRecordsTest.idle();
        CloudStorageRecordsListLandscapeDialog panel = (CloudStorageRecordsListLandscapeDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(CloudStorageRecordsListLandscapeDialog.TAG);
        // the panel's buttons show what they do, as in portrait
        for (int button : new int[]{R.id.download_iv, R.id.delete_iv, R.id.former_day_iv, R.id.next_day_iv}) {
            android.widget.ImageView icon = panel.getDialog().findViewById(button);
            assertTrue(icon.getDrawable() != null && icon.getContentDescription().length() > 0);
        }
        RecyclerView list = panel.getDialog().findViewById(R.id.downloading_list_view);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("00:20", eventTime(list, 1));
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        CloudRecordsTest.idle();
        assertEquals(millis(0, 0, 40) / 1000L, appContext.getPlaybackWindowController().getPlayerStatus(0, false, false).playTime);
    }

    static View speedRow(Activity activity, String speed) {
        RecyclerView speeds = activity.findViewById(R.id.playback_cloud_storage_speed_recycle_view);
        for (int i = 0; i < speeds.getChildCount(); i++) {
            TextView text = speeds.getChildAt(i).findViewById(R.id.playback_speed_item_tv);
            if (text != null && speed.contentEquals(text.getText())) {
                return text;
            }
        }
        throw new AssertionError("no " + speed + " in the speed list");
    }

    static int playedSeconds(Activity activity) {
        String[] time = ((TextView) activity.findViewById(R.id.playback_cloud_storage_start_time_tv)).getText().toString().split(":");
        return Integer.parseInt(time[0]) * 60 + Integer.parseInt(time[1]);
    }

    @Test
    public void speedButtonOpensTheSpeedListItsDimmedSideClosesItAndAPickedX2PlaysTwiceAsFast() {
        PlaybackCloudStorageActivity activity = open();
        events(activity).findViewHolderForAdapterPosition(2).itemView.performClick();
        CloudRecordsTest.idle();
        View speeds = activity.findViewById(R.id.playback_cloud_storage_speed_recycle_view);
        activity.findViewById(R.id.tab_bar_speed_iv).performClick();
        CloudRecordsTest.idle();
        assertTrue(speeds.isShown());
        activity.findViewById(R.id.playback_cloud_storage_speed_layout).performClick();
        CloudRecordsTest.idle();
        assertTrue(!speeds.isShown());
        activity.findViewById(R.id.tab_bar_speed_iv).performClick();
        CloudRecordsTest.idle();
        speedRow(activity, "x2").performClick();
        CloudRecordsTest.idle();
        assertTrue(!speeds.isShown());
        android.widget.ImageView icon = activity.findViewById(R.id.tab_bar_speed_iv);
        assertEquals(R.drawable.selector_playback_speed_2x_light, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // the played time, read two seconds apart as the screen shows it, runs twice as fast
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        int played = playedSeconds(activity);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(played + 4, playedSeconds(activity));
    }

    @Test
    public void tappedRecordingPlaysSnapshotsRecordsAndTheDayBeforeListsItsRecordings() {
        PlaybackCloudStorageActivity activity = open();
        RecyclerView list = events(activity);
        assertEquals("00:20", eventTime(list, 1)); // the day's list starts at midnight, not at the opened recording
        assertEquals("00:40", eventTime(list, 2));
        assertTrue(activity.findViewById(R.id.remind_bar_hint_tv).isShown());
        assertEquals(activity.getString(R.string.cloud_storage_service_has_expired),
                ((TextView) activity.findViewById(R.id.remind_bar_hint_tv)).getText().toString());

        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        CloudRecordsTest.idle();
        WindowController window = appContext.getPlaybackWindowController();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.playback_cloud_storage_video_pager).getVisibility());
        assertEquals(2, window.getPlayerStatus(0, false, false).channelStatus);
        assertEquals(millis(0, 0, 40) / 1000L, window.getPlayerStatus(0, false, false).playTime);
        // the position within the 30 s clip, and its length, as it plays on
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals("00:02", ((TextView) activity.findViewById(R.id.playback_cloud_storage_start_time_tv)).getText().toString());
        assertEquals("00:30", ((TextView) activity.findViewById(R.id.playback_cloud_storage_end_time_tv)).getText().toString());

        activity.findViewById(R.id.tab_bar_snapshot_iv).performClick();
        activity.findViewById(R.id.tab_bar_record_iv).performClick();
        CloudRecordsTest.idle();
        activity.findViewById(R.id.tab_bar_record_iv).performClick();
        CloudRecordsTest.idle();
        assertEquals(2, appContext.localAlbumReqGetNumberOfItemInAllSections());

        activity.findViewById(R.id.former_day_iv).performClick();
        CloudRecordsTest.idle();
        assertEquals("18:05", eventTime(events(activity), 1));
    }
}
