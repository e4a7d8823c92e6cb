/*
 * Opens device settings pages through openSettings and idle, both shared with
 * SpecialDeviceSettingsTest, and steps through their rows with tapAndOpen. tapAndOpen clicks a
 * view and builds the activity the click started. Row texts are read from list item views by title
 * and content ids, or from RecyclerViews. Each RecyclerView is measured at a fixed size before its
 * view holders are asked for. The tests cover the about page and daylight saving time, reboot,
 * record time against the stream, disk and card formats, re-created pages and the alarm sound,
 * each after a reset and a fresh login.
 */
package com.jaltatia.ipc.ui.deviceSetting;

import static com.jaltatia.ipc.ui.deviceSetting.SpecialDeviceSettingsTest.idle;
import static com.jaltatia.ipc.ui.deviceSetting.SpecialDeviceSettingsTest.openSettings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.design.list.TPListItemView;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.common.FormatSDCardProgressDialog;
import com.jaltatia.ipc.common.UniversalDialog;
import com.jaltatia.ipc.feature.devicesetting.base.picker.TPVWeekTimePickerView;
import com.jaltatia.ipc.ui.deviceSetting.base.DeviceSettingModifyActivity;
import com.jaltatia.ipc.ui.dst.DaylightSavingTimeActivity;
import com.jaltatia.vigi.R;
import com.zyyoona7.wheel.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;

/**
 * The about, storage and alarm settings pages as a user reaches them from a device's settings screen, with the
 * stand-in's devices: 1001 an online camera, 1003 a recorder with two external hard disks (an
 * unformatted one and a damaged one).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AboutAndStorageSettingsTest {

    private static final long CAMERA = 1001;
    private static final long RECORDER = 1003;

    @Before
    public void logIn() {
        // Resets the app context and logs in before each test; idle lets the login's answer arrive
        // before any settings page opens.
        com.jaltatia.stubs.ShadowIPCAppContext.reset();
        IPCApplication.instance.getAppContext().cloud2ReqLogin("demo.user@example.com", "Demo#Pass2024", false);
        idle();
    }

    /** Taps a view and opens the screen it started. */
    static <T extends Activity> Activity tapAndOpen(View view, Class<T> type) {
        // performClick runs a listener even on a hidden view, so the isShown check keeps a test
        // from passing through a row that a user could not reach.
        assertTrue("not shown: " + view, view.isShown());
        view.performClick();
        idle();
        // Takes the next intent started anywhere in the app and fails when the click started none.
        // The screen is built with setup and idled before it is returned.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing opened", next);
        Activity screen = Robolectric.buildActivity(type, next).setup().get();
        idle();
        return screen;
    }

    /**
     * Reads the title text inside the list item view found under the row id.
     */
    private static String title(Activity screen, int rowId) {
        return ((TextView) screen.findViewById(rowId).findViewById(R.id.tpds_item_title)).getText().toString();
    }

    private static String content(Activity screen, int rowId) {
        return content(screen.getWindow().getDecorView(), rowId);
    }

    /**
     * Searching from a view lets rows inside a RecyclerView item be read, as well as rows on a
     * whole window.
     */
    private static String content(View screen, int rowId) {
        return ((TextView) screen.findViewById(rowId).findViewById(R.id.tpds_item_content)).getText().toString();
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** A finger's tap on the row's switch, as the app tells a user's change from its own. */
    private static void userTap(View row) {
        // Sends a down and an up touch 50 ms apart to the first shown CompoundButton in the row's
        // action area, so the change goes through the touch path rather than a direct set.
        View target = findCompound(row.findViewById(R.id.tpds_item_action));
        long now = android.os.SystemClock.uptimeMillis();
        target.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        target.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    /**
     * Depth-first search that returns the first shown CompoundButton; it returns null when there
     * is none, and userTap then throws NullPointerException.
     */
    private static View findCompound(View view) {
        if (view instanceof CompoundButton && view.isShown()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findCompound(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Returns the first top-level fragment of the given type, or null; child fragment managers are
     * not searched.
     */
    private static <T> T shownDialog(Activity activity, Class<T> type) {
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** Turns a picker's wheel to the item at position, as a finger's scroll ends on it. */
    private static void turn(View picker, int wheelId, int position) {
        ((WheelView) picker.findViewById(wheelId)).setSelectedPosition(position);
        // idle lets the picker's listener rewrite the row text before the caller reads it.
        idle();
    }

    /**
     * The daylight saving page is reached from the camera's general settings, through a row on the
     * about page.
     */
    private Activity openDaylightSaving() {
        Activity about = tapAndOpen(openSettings(CAMERA).findViewById(R.id.layout_general_settings), DeviceSettingModifyActivity.class);
        return tapAndOpen(about.findViewById(R.id.line2_setting_daylight_saving_time_item), DaylightSavingTimeActivity.class);
    }

    @Test
    public void aboutPageRowsAreTitled() {
        Activity about = tapAndOpen(openSettings(CAMERA).findViewById(R.id.layout_general_settings), DeviceSettingModifyActivity.class);
        assertEquals(text(R.string.settings2_about_model), title(about, R.id.line2_device_model));
        assertEquals("C340 1.0", content(about, R.id.line2_device_model));
        assertEquals(text(R.string.settings2_about_timezone), title(about, R.id.line2_setting_timezone_item));
    }

    @Test
    public void daylightSavingStartAndEndArePickedSavedAndReadBack() {
        Activity dst = openDaylightSaving();
        // Turning daylight saving on by touch fills in the default start and end rules checked
        // below.
        userTap(dst.findViewById(R.id.system_time_dst_line1));
        assertEquals("Mar Last Sun 02:00", content(dst, R.id.dst_start_line2));
        assertEquals("Oct Last Sun 03:00", content(dst, R.id.dst_end_line2));

        dst.findViewById(R.id.dst_start_line2).performClick();
        View start = dst.findViewById(R.id.tp_time_picker_start);
        assertTrue(start.isShown());
        assertFalse(dst.findViewById(R.id.tp_time_picker_end).isShown());
        // Wheel positions count from zero, so month 3 is April and week 1 the second week. The
        // start reads Apr 2nd Sun 02:00, and the picker string 4-2-0 counts month and week from
        // one, with 0 in the day field for the unchanged Sunday.
        turn(start, R.id.wheel_month, 3);
        turn(start, R.id.wheel_week, 1);
        assertEquals("Apr 2nd Sun 02:00", content(dst, R.id.dst_start_line2));
        assertEquals("4-2-0", ((TPVWeekTimePickerView) start).getSelectedWeekTimeStr());

        // Opening the end picker hides the start picker, so only one shows at a time; hour
        // position 4 gives 04:00.
        dst.findViewById(R.id.dst_end_line2).performClick();
        View end = dst.findViewById(R.id.tp_time_picker_end);
        assertTrue(end.isShown());
        assertFalse(start.isShown());
        turn(end, R.id.wheel_hour, 4);
        assertEquals("Oct Last Sun 04:00", content(dst, R.id.dst_end_line2));

        // Saving asks for confirmation in a UniversalDialog. Confirming closes the page, and a
        // reopened page reads back the saved start and end.
        shadowOf(dst).clickMenuItem(R.id.common_save);
        idle();
        shownDialog(dst, UniversalDialog.class).getDialog().findViewById(R.id.dialog_positive_btn).performClick();
        idle();
        assertTrue(dst.isFinishing());
        Activity again = openDaylightSaving();
        assertEquals("Apr 2nd Sun 02:00", content(again, R.id.dst_start_line2));
        assertEquals("Oct Last Sun 04:00", content(again, R.id.dst_end_line2));
    }

    @Test
    public void daylightSavingIsNotSentWithoutANetwork() {
        Activity dst = openDaylightSaving();
        userTap(dst.findViewById(R.id.system_time_dst_line1));
        android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager) dst.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // With no active network, the save is confirmed but the page stays open, and a reopened
        // page still shows daylight saving off.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        shadowOf(dst).clickMenuItem(R.id.common_save);
        idle();
        shownDialog(dst, UniversalDialog.class).getDialog().findViewById(R.id.dialog_positive_btn).performClick();
        idle();
        assertFalse(dst.isFinishing());
        Activity again = openDaylightSaving();
        assertFalse(((TPListItemView) again.findViewById(R.id.system_time_dst_line1)).isActionChecked());
    }

    /** The recorder's external hard disk at position, as its row on the recording storage page opens it. */
    private static Activity openExternalDisk(int position) {
        // The recording storage page lists the recorder's external disks; the list is laid out so
        // the holder at position exists before its item is tapped.
        Activity storage = tapAndOpen(openSettings(RECORDER).findViewById(R.id.line1_setting_recording_storage), DeviceSettingModifyActivity.class);
        RecyclerView disks = storage.findViewById(R.id.rv_external_hard_disk);
        layOut(disks);
        return tapAndOpen(disks.findViewHolderForAdapterPosition(position).itemView, DeviceSettingModifyActivity.class);
    }

    /**
     * Measures and lays out at exactly 1080 by 1920 px, so RecyclerView creates view holders for
     * the rows that fit without a window. Returns the list so calls can be chained.
     */
    static RecyclerView layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** The texts of a settings list page's rows. */
    private static java.util.List<String> rows(Activity page) {
        // findViewHolderForAdapterPosition returns null for a row beyond the laid-out height, so
        // the list must fit in 1920 px.
        RecyclerView list = page.findViewById(R.id.common_recyclerView);
        layOut(list);
        java.util.List<String> texts = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.item_left_top_tv)).getText().toString());
        }
        return texts;
    }

    /** Reboot from the camera's settings: no error while it reports rebooting, the settings close once it is back. */
    @Test
    public void cameraRebootEndsWhenTheCameraIsBack() {
        Activity settings = openSettings(CAMERA);
        // Reboot asks for confirmation in a TipsDialog. For the first second after confirming, no
        // error toast may appear and the settings stay open; after another 2.5 s the screen has
        // closed.
        settings.findViewById(R.id.line1_setting_reboot).performClick();
        idle();
        shownDialog(settings, com.jaltatia.ipc.foundation.dialog.TipsDialog.class).getDialog().findViewById(R.id.dialog_select_confirm_tv).performClick();
        // idleFor advances the main looper's clock, so delayed work runs without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("no error toast", popup == null || popup.getContentView().findViewById(R.id.dialog_toast_tv) == null);
        assertFalse(settings.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertTrue(settings.isFinishing());
    }

    /** The camera's recording storage page, then the page its row opens. */
    private static Activity openFromStorage(int rowId) {
        Activity storage = tapAndOpen(openSettings(CAMERA).findViewById(R.id.line1_setting_recording_storage), DeviceSettingModifyActivity.class);
        return tapAndOpen(storage.findViewById(rowId), DeviceSettingModifyActivity.class);
    }

    /** The card holds longer at the sub stream's lower bit rate: the record time follows the stream picked. */
    @Test
    public void recordTimeFollowsTheRecordingStream() {
        assertEquals(Arrays.asList("About 37 hours"), rows(openFromStorage(R.id.setting_sd_card_record_storage_time_line1)));
        Activity streams = openFromStorage(R.id.setting_sd_card_record_storage_stream_item);
        // Called only for its layout, so the holder at position 1 exists before it is clicked; the
        // record time is then read again for the newly picked stream.
        rows(streams);
        ((RecyclerView) streams.findViewById(R.id.common_recyclerView)).findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.setting_view).performClick();
        idle();
        assertEquals(Arrays.asList("About 6 days"), rows(openFromStorage(R.id.setting_sd_card_record_storage_time_line1)));
    }

    /** Taps Format (the last row) and confirms it. */
    private static void format(Activity page) {
        RecyclerView list = page.findViewById(R.id.common_recyclerView);
        layOut(list);
        // Position 3 is the last of the four rows. idle shows the confirmation, and after
        // confirming, 400 ms of looper time lets the caller still see the progress dialog.
        list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.setting_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shownDialog(page, UniversalDialog.class).getDialog().findViewById(R.id.dialog_positive_btn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    @Test
    public void externalHardDiskIsFormattedWithItsProgressAndReadBackNormal() {
        Activity disk = openExternalDisk(0);
        // The disk at position 0 starts unformatted and full. After the format, its progress shows
        // 50% before idle finishes it; then the status reads normal and usage 0.0 GB.
        assertEquals(Arrays.asList("Disk usb1", "Status: " + text(R.string.setting_sdcard_status_unformatted), "1863.0 GB used of 1863.0 GB",
                text(R.string.common_format)), rows(disk));

        format(disk);
        FormatSDCardProgressDialog progress = shownDialog(disk, FormatSDCardProgressDialog.class);
        assertEquals("50%", ((TextView) progress.getDialog().findViewById(R.id.progress_tv)).getText().toString());
        idle();
        assertEquals("Status: " + text(R.string.setting_micro_sdcard_status_normal), rows(disk).get(1));
        assertEquals("0.0 GB used of 1863.0 GB", rows(disk).get(2));

        // Reopening the storage page shows that the new state is kept for the device and not only
        // on the disk page.
        Activity storage = tapAndOpen(openSettings(RECORDER).findViewById(R.id.line1_setting_recording_storage), DeviceSettingModifyActivity.class);
        RecyclerView disks = storage.findViewById(R.id.rv_external_hard_disk);
        layOut(disks);
        assertEquals(text(R.string.setting_micro_sdcard_status_normal),
                ((TextView) disks.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tpds_item_tag)).getText().toString());
    }

    /** The camera's card page turned (re-created) before a format: it still stays open after it and asks for a refresh. */
    @Test
    public void sdCardPageRecreatedStaysOpenAfterTheFormat() {
        IPCApplication.instance.getAppContext().appReqStart(true); // as the app's boot screen does
        Activity storage = tapAndOpen(openSettings(CAMERA).findViewById(R.id.line1_setting_recording_storage), DeviceSettingModifyActivity.class);
        storage.findViewById(R.id.line2_setting_sd_card).performClick();
        idle();
        // The card page is re-created before the format, as turning the phone does. 6000 ms of
        // looper time lets the format finish, after which the page is still open and has set
        // result code 1.
        Activity card = Robolectric.buildActivity(DeviceSettingModifyActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().recreate().get();
        idle();
        card.findViewById(R.id.initiate_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shownDialog(card, UniversalDialog.class).getDialog().findViewById(R.id.dialog_positive_btn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));
        assertFalse(card.isFinishing());
        assertEquals(1, shadowOf(card).getResultCode());
    }

    /** A recorder's external hard disk page turned (re-created): it shows its disk again. */
    @Test
    public void externalHardDiskPageRecreatedShowsItsDisk() {
        Activity storage = tapAndOpen(openSettings(RECORDER).findViewById(R.id.line1_setting_recording_storage), DeviceSettingModifyActivity.class);
        RecyclerView disks = layOut(storage.findViewById(R.id.rv_external_hard_disk));
        disks.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        // The disk page is re-created right after setup; its first row must still name usb1.
        Activity disk = Robolectric.buildActivity(DeviceSettingModifyActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().recreate().get();
        idle();
        assertEquals("Disk usb1", rows(disk).get(0));
    }

    @Test
    public void damagedExternalHardDiskRefusesTheFormatAndKeepsItsState() {
        // The second disk is the damaged one. Its format fails with a dialog that fills the
        // format-failed string with the hard disk word, and its status still reads data error.
        Activity disk = openExternalDisk(1);
        format(disk);
        idle();
        assertEquals(text(R.string.sdcard_dialog_format_Failed).replace("%1$s", text(R.string.setting_hard_disk)),
                ((TextView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString());
        assertEquals("Status: " + text(R.string.setting_micro_sdcard_status_data_error), rows(disk).get(1));
    }

    @Test
    public void motionDetectionAlarmSoundIsPickedAndReadBackOnItsAlarmPage() {
        // Motion detection alarms are switched on by touch, so the detection list appears; its
        // first row's alarm mode reads sound.
        Activity alarm = tapAndOpen(openSettings(CAMERA).findViewById(R.id.setting_ipc_alarm_item), DeviceSettingModifyActivity.class);
        userTap(alarm.findViewById(R.id.switch_line2));
        RecyclerView detections = alarm.findViewById(R.id.setting_smart_detection_rv);
        layOut(detections);
        assertEquals(text(R.string.setting_ipc_warning_mode_sound), content(detections.findViewHolderForAdapterPosition(0).itemView, R.id.line2_smart_detection_alarm_mode));
        Activity motion = tapAndOpen(detections.findViewHolderForAdapterPosition(0).itemView, DeviceSettingModifyActivity.class);
        assertEquals(text(R.string.setting_personalized_audio_alarm), content(motion, R.id.line2_setting_sound_alarm_type_item));

        // The sound list's fourth row is the welcome audio. After it is clicked and the list is
        // laid out again, that row shows the selected mark and the first row does not.
        Activity sounds = tapAndOpen(motion.findViewById(R.id.line2_setting_sound_alarm_type_item), DeviceSettingModifyActivity.class);
        RecyclerView list = sounds.findViewById(R.id.setting_system_audio_rv);
        layOut(list);
        assertEquals(text(R.string.setting_personalized_audio_welcome),
                ((TextView) list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.item_display_data_tv)).getText().toString());
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        idle();
        layOut(list);
        assertTrue(list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.item_selected_iv).isShown());
        assertFalse(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_selected_iv).isShown());

        // Opens the motion page again from the same detection row, so the picked sound is read
        // back from the device's settings.
        Activity again = tapAndOpen(detections.findViewHolderForAdapterPosition(0).itemView, DeviceSettingModifyActivity.class);
        assertEquals(text(R.string.setting_personalized_audio_welcome), content(again, R.id.line2_setting_sound_alarm_type_item));
    }
}
