/*
 * Drives the live-view screens with Robolectric, opening them through the same intent builder the
 * device list uses and advancing the paused main looper by set amounts of virtual time so each
 * connection, click and fetch finishes before its assertion. Each test logs in first, opens
 * screens through open, which records their controllers in opened so close can destroy them
 * afterwards. The helpers texts and withText walk view trees by displayed text, and clickFeature
 * presses feature-bar items by their label. Where work runs on other threads, such as the
 * permission bridge, GIF making or garbage collection, tests mix real sleeps with looper idling.
 */
package com.jaltatia.ipc.ui.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.VideoConfigureBean;
import com.jaltatia.ipc.common.VideoCellView;
import com.jaltatia.ipc.common.VideoPager;
import com.jaltatia.ipc.common.VideoPagerAdapter;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.ui.devicelist.DeviceListFragmentTest;
import com.jaltatia.ipc.ui.playback.PlaybackActivity;
import com.jaltatia.vigi.R;
import com.yanzhenjie.permission.bridge.BridgeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Live view as the device list opens it (PreviewActivity.startPreviewFromFragment's intent), with
 * the stand-in's cameras: Front Door (1001, online, talks), Garage (1002, offline), the Shop
 * Recorder's channel 1 (1003, refuses talk).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LiveViewTest {

    /**
     * Robolectric's application, used to build intents and to read the activities and popup
     * windows the app started.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Every controller open created, in opening order; close destroys them, and turn and the
     * rotation checks use get(0), so the screen under test must be the first one opened.
     */
    private final List<org.robolectric.android.controller.ActivityController<PreviewActivity>> opened = new ArrayList<>();

    @Before
    public void logIn() {
        // Clears the shadowed app context before each login so no earlier test's state carries
        // over.
        com.jaltatia.stubs.ShadowIPCAppContext.reset();
        IPCAppContext appContext = IPCApplication.instance.getAppContext();
        appContext.cloud2ReqLogin("demo.user@example.com", "Demo#Pass2024", false);
        // The login answers through posted tasks, so 100 ms of looper time passes before any
        // screen opens.
        idle(100);
    }

    /**
     * idleFor moves the main looper's virtual clock forward and runs every task due in that span
     * without sleeping the real thread, so results from other threads also need Thread.sleep.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private PreviewActivity open(long... deviceIds) {
        // new int[n] is all zeros, so open(1001L, 1002L) asks for channel 0 of both cameras.
        return open(deviceIds, new int[deviceIds.length]);
    }

    private PreviewActivity open(long[] deviceIds, int[] channelIds) {
        Intent intent = PreviewActivity.buildIntent(app, PreviewActivity.class, deviceIds, channelIds, 0, 0,
                new VideoConfigureBean());
        // setup() takes the activity through create, start, resume and visible; the controller is
        // recorded before any idling so close still destroys it if a later assertion fails.
        org.robolectric.android.controller.ActivityController<PreviewActivity> controller = Robolectric.buildActivity(PreviewActivity.class, intent).setup();
        opened.add(controller);
        // Only 50 ms passes, so the connection is still under way when open returns; the first
        // test relies on this to see the play button disabled.
        idle(50);
        return controller.get();
    }

    /** Closes the screens a test opened, which stops their preview threads. */
    @org.junit.After
    public void close() {
        for (org.robolectric.android.controller.ActivityController<PreviewActivity> controller : opened) {
            // Skips screens a test already destroyed so their lifecycle is not driven a second
            // time.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
    }

    /**
     * Depth-first, parents before children. A view that is INVISIBLE or GONE returns before its
     * children are read, so a hidden subtree adds nothing. The order matters where a caller
     * compares the whole list.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        // Blank TextViews are left out, so empty labels never show up as "".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /**
     * Returns the first exact match in the same depth-first order. Unlike texts it ignores
     * visibility, and it returns null when nothing matches, which callers dereference at once, so
     * a missing label fails with a NullPointerException.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static VideoPagerAdapter adapter(PreviewActivity activity) {
        return (VideoPagerAdapter) ((VideoPager) activity.findViewById(R.id.preview_video_pager)).getAdapter();
    }

    /**
     * The index counts windows across pages: with four windows a page, index 4 is the first window
     * of the second page.
     */
    private static VideoCellView cell(PreviewActivity activity, int index) {
        return adapter(activity).getCell(index);
    }

    private static String title(PreviewActivity activity) {
        // The list's toString, for example "[Front Door]", lets callers use contains on the title
        // bar's texts, or compare the whole bar with equals.
        return texts(activity.findViewById(R.id.preview_title_bar)).toString();
    }

    private void clickFeature(PreviewActivity activity, int label) {
        // The label is matched against the localized string so the lookup follows the active
        // resources.
        View item = withText(activity.findViewById(R.id.preview_feature_controller), activity.getString(label));
        assertNotNull(item);
        ((View) item.getParent()).performClick();
        idle(50);
    }

    @Test
    public void watchesACameraLiveWithItsNameDataRateAndPause() {
        PreviewActivity activity = open(1001L);
        assertTrue(title(activity).contains("Front Door"));
        // Right after opening, the camera is still connecting and the play button is disabled;
        // 2000 ms later it plays.
        assertFalse(activity.findViewById(R.id.tab_bar_play_iv).isEnabled()); // connecting
        idle(2000);
        assertTrue(activity.findViewById(R.id.tab_bar_play_iv).isEnabled()); // playing
        String rate = ((TextView) activity.findViewById(R.id.preview_flow_tv)).getText().toString();
        // The data rate must hold a nonzero digit, so "0KB/s" fails and "12KB/s" passes; the text
        // itself is the failure message.
        assertTrue(rate, rate.matches(".*[1-9].*"));

        // While playing, the tab bar's label reads "Pause"; one click pauses and the label becomes
        // "Play", and a second click with a second of looper time resumes.
        activity.findViewById(R.id.tab_bar_play_iv).performClick();
        idle(50);
        assertTrue(texts(activity.findViewById(R.id.concealable_tab_bar_layout)).contains("Play"));
        activity.findViewById(R.id.tab_bar_play_iv).performClick();
        idle(1000);
        assertTrue(texts(activity.findViewById(R.id.concealable_tab_bar_layout)).contains("Pause"));
    }

    @Test
    public void anOfflineCameraFailsAndItsRetryConnectsAgain() {
        // Camera 1002 is offline, so after a second the window shows the reason and play stays
        // disabled.
        PreviewActivity activity = open(1002L);
        idle(1000);
        VideoCellView cell = cell(activity, 0);
        assertTrue(texts(cell).contains("The camera is offline"));
        assertFalse(activity.findViewById(R.id.tab_bar_play_iv).isEnabled());
        // the retry button under the reason
        ViewGroup status = (ViewGroup) withText(cell, "The camera is offline").getParent();
        status.getChildAt(status.getChildCount() - 1).performClick();
        idle(50);
        // Just after retry the reason is gone while the window reconnects; one second later the
        // attempt fails and it returns.
        assertFalse(texts(cell).contains("The camera is offline"));
        idle(1000);
        assertTrue(texts(cell).contains("The camera is offline"));
    }

    @Test
    public void twoCamerasShowOneWindowAPageOrFourWindows() {
        PreviewActivity activity = open(1001L, 1002L);
        idle(1000);
        // With one window a page, two cameras make two pages, so the indicator reads "1/2".
        assertEquals(1, adapter(activity).getCellsPerPage());
        assertEquals(2, adapter(activity).getCount());
        assertEquals("1/2", ((TextView) activity.findViewById(R.id.video_indicator_tv)).getText().toString());
        activity.findViewById(R.id.tab_bar_switch_window_iv).performClick(); // the switch-screen sheet
        idle(500);
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The switch-screen sheet needs both the four-window choice and confirm; after that both
        // cameras sit on the first page as cells 0 and 1.
        sheet.findViewById(R.id.four_screen_selected).performClick();
        sheet.findViewById(R.id.confirm_btn).performClick();
        idle(1000);
        assertEquals(4, adapter(activity).getCellsPerPage());
        assertTrue(texts(cell(activity, 0)).contains("Front Door"));
        assertTrue(texts(cell(activity, 1)).contains("The camera is offline"));

        activity.findViewById(R.id.tab_bar_switch_orientation_iv).performClick();
        // Robolectric does not turn the device when an orientation is requested, so the test sets
        // the landscape qualifier and sends the configuration change itself.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+land"); // the phone turns: the screen keeps its windows
        opened.get(0).configurationChange();
        idle(1000);
        // The same instance shows the controller did not recreate the activity for the change; the
        // four-window layout must survive it.
        assertTrue(opened.get(0).get() == activity && activity.isLandscape());
        assertEquals(4, adapter(activity).getCellsPerPage());
    }

    @Test
    public void snapshotAndRecordGoIntoTheAlbum() {
        PreviewActivity activity = open(1001L);
        idle(1000);
        clickFeature(activity, R.string.preview_feature_snapshot);
        // The tip is read straight after the click, so the snapshot is saved within clickFeature's
        // 50 ms of idling.
        assertEquals(activity.getString(R.string.liveview_snapshot_saved),
                ((TextView) activity.findViewById(R.id.snapshot_tips_tv)).getText().toString());
        clickFeature(activity, R.string.preview_feature_record);
        // Three seconds of looper time pass between starting and stopping the recording.
        idle(3000);
        clickFeature(activity, R.string.preview_feature_record);
        assertEquals(activity.getString(R.string.liveview_record_saved),
                ((TextView) activity.findViewById(R.id.snapshot_tips_tv)).getText().toString());

        IPCAppContext album = IPCApplication.instance.getAppContext();
        // Exactly two album items are expected: the snapshot and the clip. Section 0 lists them
        // newest first, so index 0 is the clip and index 1 the photo.
        assertEquals(2, album.localAlbumReqGetNumberOfItemInAllSections());
        assertFalse(album.localAlbumReqIsPhoto(0, 0)); // newest first: the clip
        assertTrue(album.localAlbumReqIsPhoto(0, 1));
    }

    private static void press(View button, int action) {
        // A single-pointer event at (1, 1) whose down time and event time are both now.
        button.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 1, 1, 0));
        // A second of looper time lets the talk state the touch started or ended settle before the
        // caller reads it.
        idle(1000);
    }

    /** The system's question that the permission library's own screen asks, answered as a user would. */
    public static void answerPermission(boolean allow) throws InterruptedException {
        // Public and static, so it needs no test instance and reads the application itself.
        Application app = RuntimeEnvironment.getApplication();
        Intent ask = null;
        // Polls at most 100 rounds of 20 ms real sleep plus 20 ms looper time, about two seconds,
        // because the library starts its bridge activity from another thread.
        // getNextStartedActivity consumes the intent it returns; if none arrives, ask stays null
        // and the next line fails.
        for (int i = 0; i < 100 && ask == null; i++) { // the library binds its bridge from its own thread
            Thread.sleep(20);
            idle(20);
            ask = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(BridgeActivity.class.getName(), ask.getComponent().getClassName());
        BridgeActivity bridge = Robolectric.buildActivity(BridgeActivity.class, ask).setup().get();
        ShadowActivity.PermissionsRequest question = shadowOf(bridge).getLastRequestedPermission();
        // The first permission the bridge asked for must be the microphone.
        assertEquals(Manifest.permission.RECORD_AUDIO, question.requestedPermissions[0]);
        if (allow) {
            // Granting in the shadowed application only when allowing keeps later permission
            // checks in line with the answer.
            shadowOf(app).grantPermissions(question.requestedPermissions);
        }
        int[] answers = new int[question.requestedPermissions.length];
        // Every requested permission gets the same answer, granted or denied.
        Arrays.fill(answers, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        bridge.onRequestPermissionsResult(question.requestCode, question.requestedPermissions, answers);
        // Always runs all 50 rounds, about a second of real time, since the test has nothing to
        // poll while the library reads the answer.
        for (int i = 0; i < 50; i++) { // the library checks the answer on its own thread
            Thread.sleep(20);
            idle(20);
        }
    }

    @Test
    public void talkAsksForTheMicrophoneAndARefusalPointsToTheSettings() throws Exception {
        PreviewActivity activity = open(1001L);
        idle(1000);
        clickFeature(activity, R.string.preview_feature_audio_half_duplex);
        answerPermission(false);
        // A refusal keeps the talk panel hidden and shows the dialog tagged "TipsDialog" with the
        // microphone settings text.
        assertEquals(View.GONE, activity.findViewById(R.id.preview_audio_layout).getVisibility());
        androidx.fragment.app.DialogFragment tips = (androidx.fragment.app.DialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag("TipsDialog");
        assertTrue(texts(tips.requireView()).contains(activity.getString(R.string.permission_go_setting_content_microphone)));
    }

    @Test
    public void holdToTalkAfterTheMicrophonePermission() throws Exception {
        PreviewActivity activity = open(1001L);
        idle(1000);
        clickFeature(activity, R.string.preview_feature_audio_half_duplex);
        answerPermission(true);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.preview_audio_layout).getVisibility());
        View talk = activity.findViewById(R.id.preview_half_duplex_iv);
        // Holding the talk button switches the notice to the talking text, and releasing it
        // restores the hold-to-talk prompt.
        press(talk, MotionEvent.ACTION_DOWN);
        assertEquals(activity.getString(R.string.liveview_talking),
                ((TextView) activity.findViewById(R.id.preview_audio_notice_tv)).getText().toString());
        press(talk, MotionEvent.ACTION_UP);
        assertEquals(activity.getString(R.string.liveview_hold_to_talk),
                ((TextView) activity.findViewById(R.id.preview_audio_notice_tv)).getText().toString());
    }

    @Test
    public void aTalkTheCameraRefusesSaysSo() throws Exception {
        // Channel 1 of recorder 1003, whose talk requests are refused.
        PreviewActivity activity = open(new long[]{1003L}, new int[]{1});
        idle(1000);
        clickFeature(activity, R.string.preview_feature_audio_half_duplex);
        answerPermission(true);
        press(activity.findViewById(R.id.preview_half_duplex_iv), MotionEvent.ACTION_DOWN);
        // The app's toast is a popup window, so the latest one the application shows holds the
        // refusal message; the notice returns to the hold-to-talk prompt.
        android.widget.PopupWindow toast = shadowOf(app).getLatestPopupWindow(); // the app's toast
        assertEquals(activity.getString(R.string.liveview_talk_refused),
                ((TextView) toast.getContentView().findViewById(R.id.dialog_toast_tv)).getText().toString());
        assertEquals(activity.getString(R.string.liveview_hold_to_talk),
                ((TextView) activity.findViewById(R.id.preview_audio_notice_tv)).getText().toString());
    }

    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Both events share one down time, as one gesture needs; the up event is stamped 100 ms
        // later, and each is followed by 100 ms of looper time.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        idle(100);
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x, y, 0));
        idle(100);
    }

    private String latestToast() {
        android.widget.PopupWindow toast = shadowOf(app).getLatestPopupWindow(); // the app's toast
        // Null when the application has shown no popup window yet; otherwise the text of the
        // newest one.
        return toast == null ? null : ((TextView) toast.getContentView().findViewById(R.id.dialog_toast_tv)).getText().toString();
    }

    @Test
    public void theJoystickTurnsAPtzCameraUpToItsLimit() {
        PreviewActivity activity = open(new long[]{1003L}, new int[]{1});
        idle(1000);
        clickFeature(activity, R.string.preview_feature_cloud);
        View joystick = activity.findViewById(R.id.preview_motor_joystick);
        assertTrue(joystick.isShown());
        // Taps land 10 px inside the right edge, halfway down the joystick.
        float right = joystick.getWidth() - 10f;
        float middle = joystick.getHeight() / 2f;
        // Three steps right stay within the camera's range and raise no toast; the fourth is
        // refused with the motor message.
        for (int step = 0; step < 3; step++) { // the camera turns three steps each way
            tap(joystick, right, middle);
        }
        assertEquals(null, latestToast());
        tap(joystick, right, middle);
        assertEquals(activity.getString(R.string.liveview_motor_refused), latestToast());
        // A tap 10 px from the left edge turns back the other way, after which the pack-up button
        // hides the joystick.
        tap(joystick, 10f, middle); // back left is fine
        activity.findViewById(R.id.preview_motor_pack_up_iv).performClick();
        assertFalse(joystick.isShown());
    }

    private static int icon(View item) {
        // Robolectric's shadow drawable gives the resource id the item's icon was created from, so
        // a selected item shows the _check variant of its selector.
        return shadowOf(((android.widget.ImageView) item.findViewById(R.id.preview_feature_controller_item_iv)).getDrawable())
                .getCreatedFromResId();
    }

    @Test
    public void aFisheyeCameraShowsThePictureInTheModePicked() {
        // A non-fisheye camera hides the mode picker; this screen is opened first, so it becomes
        // opened.get(0).
        assertFalse(open(1001L).findViewById(R.id.fish_fragment_container).isShown());
        PreviewActivity activity = open(1101L); // the Lobby Greeter, a ceiling fish-eye camera
        idle(1000);
        View modes = activity.findViewById(R.id.fish_fragment_container);
        assertTrue(modes.isShown());
        View origin = (View) withText(modes, activity.getString(R.string.preview_feature_origin_image)).getParent();
        View panorama = (View) withText(modes, activity.getString(R.string.preview_feature_panorama_360)).getParent();
        // At first the original-image mode shows as selected; after a click on panorama the two
        // icons swap.
        assertEquals(R.drawable.selector_fish_originally_64_light_check, icon(origin));
        panorama.performClick();
        idle(50);
        assertEquals(R.drawable.selector_fish_360_64_light_check, icon(panorama));
        assertEquals(R.drawable.selector_fish_originally_64_light, icon(origin));
    }

    @Test
    public void aMultiSensorCameraPlaysItsLensesInStep() {
        // The dual-lens screen is reached through the device list's sync-preview button, so the
        // started intent is read instead of building one.
        RecyclerView rows = DeviceListFragmentTest.page(DeviceListFragmentTest.deviceList(DeviceListFragmentTest.openHome()));
        DeviceListFragmentTest.row(rows, "Yard Dual Lens").findViewById(R.id.devicelist_list_item_sync_preview_iv).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PreviewSyncActivity.class.getName(), intent.getComponent().getClassName());
        // This activity is not added to opened, so close does not destroy it.
        PreviewSyncActivity activity = Robolectric.buildActivity(PreviewSyncActivity.class, intent).setup().get();
        idle(1000);
        assertTrue(texts(activity.findViewById(R.id.sync_preview_title_bar)).contains("Yard Dual Lens"));
        VideoPagerAdapter pager = (VideoPagerAdapter) ((VideoPager) activity.findViewById(R.id.sync_preview_video_pager)).getAdapter();
        // Two windows on one page, one per lens; a single play button pauses and resumes both.
        assertEquals(2, pager.getCellsPerPage());
        View play = activity.findViewById(R.id.tab_bar_play_iv);
        assertTrue(play.isEnabled()); // both lenses play
        play.performClick();
        idle(50);
        assertTrue(texts(activity.findViewById(R.id.concealable_tab_bar_layout)).contains("Play")); // both paused
        play.performClick();
        idle(1000);
        assertTrue(texts(activity.findViewById(R.id.concealable_tab_bar_layout)).contains("Pause"));
        assertTrue(play.isEnabled());
    }

    @Test
    public void theCloudClipsCardCountsTodaysClipsAndOpensTheirPlayback() {
        PreviewActivity activity = open(1001L); // Front Door keeps cloud recordings, two of them today
        idle(1000);
        assertTrue(activity.findViewById(R.id.preview_cloud_storage_layout).isShown());
        assertEquals(activity.getString(R.string.cloud_records),
                ((TextView) activity.findViewById(R.id.preview_cloud_storage_tv)).getText().toString());
        // The info line is formatted with a count of 2, the clips recorded today, while the list
        // holds three of the latest clips.
        assertEquals(activity.getString(R.string.preview_cloud_storage_video_info, 2),
                ((TextView) activity.findViewById(R.id.preview_cloud_storage_video_info)).getText().toString());
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.preview_cloud_storage_video_list_rv)).getAdapter().getItemCount()); // its latest clips
        activity.findViewById(R.id.preview_cloud_storage_video_info_layout).performClick();
        idle(500);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(com.jaltatia.ipc.ui.playback.PlaybackCloudStorageActivity.class.getName(), next.getComponent().getClassName());
        // The playback screen receives the camera through the first entry of its device-id long
        // array.
        assertEquals(1001L, next.getLongArrayExtra("extra_device_id")[0]);
    }

    @Test
    public void anExpiredCloudServiceShowsItsRenewBarAboveTheServiceText() {
        PreviewActivity activity = open(1001L); // Front Door's service has expired; it keeps clips
        idle(1000);
        assertTrue(activity.findViewById(R.id.preview_cloud_storage_more_setting_with_bg).isShown());
        // The renew bar must sit below the service text: the info layout's top is at or under the
        // bar's bottom.
        assertTrue(activity.findViewById(R.id.preview_cloud_storage_list_info_layout).getTop()
                >= activity.findViewById(R.id.preview_cloud_storage_more_layout).getBottom());
    }

    @Test
    public void aCloudClipInTheCardShowsItsGifPreview() throws Exception {
        PreviewActivity activity = open(1001L);
        android.widget.ImageView cover = null;
        // Polls up to 300 rounds of 50 ms real sleep plus 200 ms looper time until the first cover
        // in the clip list holds a Glide GifDrawable, since the GIF is made off the main thread.
        for (int i = 0; i < 300 && (cover == null || !(cover.getDrawable() instanceof com.bumptech.glide.load.resource.gif.GifDrawable)); i++) {
            Thread.sleep(50); // the preview is made on its own thread
            idle(200);
            cover = activity.findViewById(R.id.preview_cloud_storage_video_list_rv).findViewById(R.id.album_grid_list_item_cover_iv);
        }
        assertTrue(cover.getDrawable() instanceof com.bumptech.glide.load.resource.gif.GifDrawable);
        assertTrue(cover.isShown());
        // The cache's GIF folder must hold at least one file starting with the ASCII bytes "GIF8",
        // the signature shared by GIF87a and GIF89a files.
        java.io.File[] gifs = new java.io.File(com.jaltatia.ipc.util.file.FileStorageUtils.getCacheDir(), "GIF").listFiles();
        assertTrue(gifs.length > 0);
        assertEquals("GIF8", new String(java.nio.file.Files.readAllBytes(gifs[0].toPath()), 0, 4, "US-ASCII"));
    }

    @Test
    public void theFaceCardShowsTheFacesTheCameraSawAndOpensThatDaysPlayback() {
        PreviewActivity activity = open(1101L); // Lobby Greeter keeps a face album: Anna and a stranger
        idle(1000);
        assertTrue(activity.findViewById(R.id.face_layout).isShown());
        assertEquals(activity.getString(R.string.face_album_face_info, 0),
                ((TextView) activity.findViewById(R.id.preview_face_album_face_info_tv)).getText().toString());
        // Camera 1101 keeps two faces in its album, so the face list has two rows.
        assertEquals(2, ((androidx.recyclerview.widget.RecyclerView) activity.findViewById(R.id.preview_face_album_face_list))
                .getAdapter().getItemCount());
        // Tapping the face info opens cloud playback for the same camera, 1101.
        activity.findViewById(R.id.preview_face_album_info_layout).performClick();
        idle(500);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(com.jaltatia.ipc.ui.playback.PlaybackCloudStorageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1101L, next.getLongArrayExtra("extra_device_id")[0]);
    }

    @Test
    public void aDoorbellsCardShowsItsCloudPlanAndItsVisitorsByName() {
        PreviewActivity activity = open(1105L); // Side Doorbell: 30 days of history, 20 days left; visitors Tom and one unnamed
        idle(1500);
        // The plan name is formatted with 30, the days of history the doorbell keeps.
        assertEquals(activity.getString(R.string.preview_cloud_storage_product_name, 30),
                ((TextView) activity.findViewById(R.id.preview_cloud_storage_service_info)).getText().toString());
        // The expiry is 20 days of milliseconds after now, formatted yyyy-MM-dd in the default
        // time zone, the same way the suffix string is expected to show it.
        String end = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() + 20 * 86400000L));
        assertEquals(activity.getString(R.string.preview_cloud_storage_expire_info_suffix, end),
                ((TextView) activity.findViewById(R.id.preview_cloud_storage_service_date_info)).getText().toString());
        RecyclerView visitors = activity.findViewById(R.id.preview_visit_history_visitor_face_rv);
        // The list is measured and laid out at 1080 by 400 by hand so the RecyclerView creates its
        // rows; texts only sees rows that exist.
        visitors.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        visitors.layout(0, 0, 1080, 400);
        // Exact order: the unnamed visitor's label first, then the named one, and no other text.
        assertEquals(List.of("Visitor", "Tom"), texts(visitors));
    }

    @Test
    public void theSoftModeScreenPlaysAsLiveViewDoes() { // nothing in the app starts it: opened as its starters would
        // The intent targets PreviewSoftModeActivity, which is a PreviewActivity, so the same
        // helpers apply; it is not in opened.
        Intent intent = PreviewActivity.buildIntent(app, PreviewSoftModeActivity.class, new long[]{1001L}, new int[]{0}, 0, 0,
                new VideoConfigureBean());
        PreviewActivity activity = Robolectric.buildActivity(PreviewSoftModeActivity.class, intent).setup().get();
        idle(1000);
        assertTrue(title(activity).contains("Front Door"));
        assertTrue(activity.findViewById(R.id.tab_bar_play_iv).isEnabled()); // playing
    }

    @Test
    public void goToPlaybackOpensThePlaybackOfTheCamera() {
        PreviewActivity activity = open(1001L);
        idle(1000);
        activity.findViewById(R.id.preview_goto_playback_layout).performClick();
        // The click starts the activity at once, so no idling is needed before the intent is read.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(PlaybackActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1001L, next.getLongArrayExtra("extra_device_id")[0]);
    }

    /** Four windows a page, then the second (empty) window's add button: the device picker, its list laid out. */
    private View openPickerOfTheSecondOfFourWindows(PreviewActivity activity) {
        idle(1000);
        activity.findViewById(R.id.tab_bar_switch_window_iv).performClick();
        idle(500);
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.four_screen_selected).performClick();
        sheet.findViewById(R.id.confirm_btn).performClick();
        idle(1000);
        // With one camera in cell 0, cell 1 is the first empty window and shows the add button.
        withText(cell(activity, 1), "+ Add a device").performClick();
        idle(500);
        View root = ((PreviewSelectDeviceDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(PreviewSelectDeviceDialogFragment.TAG)).requireView();
        View list = root.findViewById(R.id.preview_select_device_recycler_view);
        // The picker's list is measured and laid out at 1080 by 1920 by hand so its rows exist for
        // withText.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return root;
    }

    @Test
    public void anEmptyWindowTakesTheDevicesPickedForIt() {
        PreviewActivity activity = open(1001L);
        View root = openPickerOfTheSecondOfFourWindows(activity);
        // The play label is the second child of the play button's parent; opening the picker
        // pauses the live view.
        TextView playLabel = (TextView) ((ViewGroup) activity.findViewById(R.id.tab_bar_play_iv).getParent()).getChildAt(1);
        assertEquals(activity.getString(R.string.liveview_play), playLabel.getText().toString()); // paused under the picker
        androidx.recyclerview.widget.RecyclerView list = root.findViewById(R.id.preview_select_device_recycler_view);
        // The counter already counts the camera on screen, so it reads 1 before any pick and 2
        // after one.
        assertEquals("Confirm (1/64)", ((TextView) root.findViewById(R.id.preview_select_device_comfirm_tv)).getText().toString());
        list.findContainingItemView(withText(list, "Lobby Greeter")).performClick();
        assertEquals("Confirm (2/64)", ((TextView) root.findViewById(R.id.preview_select_device_comfirm_tv)).getText().toString());
        // Picking the recorder unfolds its channels, so the list is measured and laid out again
        // before the new rows can be found.
        list.findContainingItemView(withText(list, "Shop Recorder")).performClick(); // its channels unfold
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findContainingItemView(withText(list, "Back Room")).performClick(); // an offline channel
        root.findViewById(R.id.preview_select_device_comfirm_tv).performClick();
        idle(1000);
        // Picks fill windows in order: cell 0 keeps the first camera, cells 1 and 2 take the two
        // picks, cell 3 stays empty.
        assertTrue(texts(cell(activity, 0)).contains("Front Door"));
        assertTrue(texts(cell(activity, 1)).contains("Lobby Greeter"));
        assertFalse(texts(cell(activity, 1)).contains("+ Add a device"));
        assertTrue(texts(cell(activity, 2)).contains("The camera is offline"));
        assertTrue(texts(cell(activity, 3)).contains("+ Add a device"));
        // A tap at (10, 10) inside cell 1 selects that window, and the title follows the
        // selection.
        tap(cell(activity, 1), 10, 10); // the Lobby Greeter's window selected: the title shows it
        idle(500);
        assertTrue(title(activity), title(activity).contains("Lobby Greeter"));
    }

    /** The phone turned as a user turns it: the screen takes its landscape bars and keeps the windows, page and selected window. */
    private void turn(String orientation) {
        // The "+" prefix changes only the orientation qualifier and keeps the rest of the
        // configuration.
        RuntimeEnvironment.setQualifiers("+" + orientation);
        opened.get(0).configurationChange();
        idle(1000);
    }

    @Test
    public void turningThePhoneGivesTheLandscapeBarsWithTheWindowsPicked() {
        PreviewActivity activity = open(1001L);
        View root = openPickerOfTheSecondOfFourWindows(activity);
        RecyclerView list = root.findViewById(R.id.preview_select_device_recycler_view);
        for (String camera : new String[]{"Lobby Greeter", "Field Solar", "New Camera", "Side Doorbell"}) {
            list.findContainingItemView(withText(list, camera)).performClick();
        }
        // Four picks plus the camera already shown make five, so with four windows a page there
        // are two pages and the fifth camera is window 4, alone on page 2.
        root.findViewById(R.id.preview_select_device_comfirm_tv).performClick(); // five cameras: two pages of four
        idle(1000);
        VideoPager pager = activity.findViewById(R.id.preview_video_pager);
        // Moving to the second page selects its window, so the title names that camera.
        pager.setCurrentItem(1); // swiped to the second page, its window selected
        idle(1000);
        String selected = title(activity);
        assertTrue(selected, selected.contains("Side Doorbell"));
        TextView page = activity.findViewById(R.id.video_indicator_tv);
        assertEquals("2/2", page.getText().toString());

        activity.findViewById(R.id.tab_bar_switch_orientation_iv).performClick(); // Full screen
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        turn("land");
        assertTrue(opened.get(0).get() == activity);
        // Landscape swaps in the landscape feature bar and drops the info card, so its id no
        // longer resolves.
        assertTrue(activity.findViewById(R.id.preview_feature_bar_land).isShown());
        assertEquals(null, activity.findViewById(R.id.preview_info_list_card));
        assertTrue(((com.jaltatia.ipc.common.TPSettingCheckBox) activity.findViewById(R.id.tab_bar_switch_orientation_iv)).isChecked());
        assertEquals(selected, title(activity));
        // The indicator and pager are looked up again because the turn can replace the views that
        // held them.
        page = activity.findViewById(R.id.video_indicator_tv);
        assertEquals("2/2", page.getText().toString());
        pager = activity.findViewById(R.id.preview_video_pager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(4, adapter(activity).getCellsPerPage());
        // Window 4's first text must appear in the title kept from before the turn.
        assertTrue(selected.contains(texts(cell(activity, 4)).get(0)));

        turn("port"); // upright again: the portrait screen, its card, the same windows
        // Back in portrait, the info card returns and the full-screen box clears, with the same
        // title and page.
        assertTrue(activity.findViewById(R.id.preview_info_list_card).isShown());
        assertFalse(((com.jaltatia.ipc.common.TPSettingCheckBox) activity.findViewById(R.id.tab_bar_switch_orientation_iv)).isChecked());
        assertEquals(selected, title(activity));
        assertEquals("2/2", ((TextView) activity.findViewById(R.id.video_indicator_tv)).getText().toString());
    }

    /** A live view that showed its switch-screen sheet, then was left: the screen, no longer held by the test. */
    private java.lang.ref.WeakReference<PreviewActivity> leftAfterTheSwitchScreenSheet() {
        // The controller here is local and never added to opened, so once this method returns only
        // the weak reference points at the activity.
        Intent intent = PreviewActivity.buildIntent(app, PreviewActivity.class, new long[]{1001L}, new int[1], 0, 0, new VideoConfigureBean());
        org.robolectric.android.controller.ActivityController<PreviewActivity> controller = Robolectric.buildActivity(PreviewActivity.class, intent).setup();
        idle(1000);
        controller.get().findViewById(R.id.tab_bar_switch_window_iv).performClick();
        idle(500);
        // Confirm without a new choice closes the sheet with the layout unchanged.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        idle(500);
        controller.pause().stop().destroy();
        idle(1000);
        // ShadowDialog keeps the latest dialog, which would otherwise keep the destroyed activity
        // reachable.
        org.robolectric.shadows.ShadowDialog.reset(); // Robolectric's own hold on the last dialog
        return new java.lang.ref.WeakReference<>(controller.get());
    }

    @Test
    public void aLiveViewLeftIsNotKeptByItsSwitchScreenSheet() throws Exception {
        java.lang.ref.WeakReference<PreviewActivity> left = leftAfterTheSwitchScreenSheet();
        // System.gc is only a request, so it is repeated up to 100 times with 50 ms sleeps, about
        // five seconds, until the reference clears.
        for (int i = 0; i < 100 && left.get() != null; i++) {
            System.gc();
            Thread.sleep(50);
        }
        assertEquals(null, left.get());
    }
}
