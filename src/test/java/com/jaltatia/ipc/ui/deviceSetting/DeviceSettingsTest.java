/*
 * Robolectric tests drive a device's settings screens as a user would. openSettings builds
 * DeviceSettingActivity from a hand-made intent. A tap on a row is followed by taking the intent
 * it started and building the next activity from it. Most tests then change a value and open the
 * page again from a fresh settings screen to check that the value is read back. The main looper
 * runs paused, so each step is followed by idle(), or by idleFor with a set number of milliseconds
 * where a test watches progress at a given moment. Rows are found by title with a depth-first
 * search and dialogs among the activity's fragments, and results between separately built
 * activities are handed back with receiveResult.
 */
package com.jaltatia.ipc.ui.deviceSetting;

import static com.jaltatia.ipc.ui.deviceSetting.AboutAndStorageSettingsTest.layOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.design.list.TPListItemView;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.ui.deviceSetting.base.DeviceSettingModifyActivity;
import com.jaltatia.ipc.ui.deviceSetting.entrance.DeviceSettingActivity;
import com.jaltatia.ipc.ui.deviceSetting.entrance.NVRDeviceSettingFragment;
import com.jaltatia.ipc.ui.deviceSetting.unknown.NVROverviewActivity;
import com.jaltatia.vigi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * A device's settings as the device list opens them (DeviceSettingActivity with the device id,
 * list type 0 and no channel), each page as its row opens it, with the stand-in's devices:
 * 1001 an online camera, 1002 an offline one, 1104 a dual-lens camera with no built-in alarm sounds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DeviceSettingsTest {

    /**
     * Ids sent as the "extra_device_id" extra; each test checks the name, rows and versions the
     * screens show for the id it opens.
     */
    private static final long CAMERA = 1001;
    private static final long OFFLINE_CAMERA = 1002;
    /**
     * RECORDER is opened through NVROverviewActivity, and its settings screen also offers the
     * reboot row.
     */
    private static final long RECORDER = 1003;
    private static final long DUAL_LENS = 1104;
    /**
     * LAN_CAMERA is only opened with list type 1, the case the delete test pairs with the
     * local-device message.
     */
    private static final long LAN_CAMERA = 3001;

    /**
     * The activity most recently built by openSettings, tapAndOpen or startNext; each of them
     * overwrites it.
     */
    private Activity screen;

    /**
     * Runs every main-looper task due within the next 500 ms of Robolectric's paused clock, so
     * work the screens post or delay has run before an assertion. Tests that watch progress move
     * the clock themselves with idleFor, or run only what is due now with idle().
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Before
    public void logIn() {
        // Runs first on every test, before the sign-in and before any screen is built.
        com.jaltatia.stubs.ShadowIPCAppContext.reset();
        // Signs in through the application's app context; the idle that follows lets whatever the
        // sign-in posts to the main looper run before a screen is opened.
        IPCApplication.instance.getAppContext().cloud2ReqLogin("demo.user@example.com", "Demo#Pass2024", false);
        idle();
    }

    /**
     * Opens the settings as the device list does, with list type 0.
     */
    private Activity openSettings(long deviceId) {
        return openSettings(deviceId, 0);
    }

    private Activity openSettings(long deviceId, int listType) {
        // The intent is built by hand with three extras; a channel id of -1 is what this class
        // passes when no channel is meant.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceSettingActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("extra_list_type", listType);
        intent.putExtra("extra_channel_id", -1);
        // setup() takes the activity through create, start, post-create, resume and becoming
        // visible, so its views are attached and isShown() can be true; the idle then lets posted
        // work finish.
        screen = Robolectric.buildActivity(DeviceSettingActivity.class, intent).setup().get();
        idle();
        return screen;
    }

    /** Taps a view and opens the page it started. */
    private Activity tapAndOpen(View view) {
        // The tap is refused unless the view and all its ancestors are visible, as a user could
        // only tap such a view.
        assertTrue("not shown: " + view, view.isShown());
        view.performClick();
        idle();
        // getNextStartedActivity removes the oldest intent from the application's queue of started
        // activities, so each intent is used once and the next call gets the following one, or
        // null.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing opened", next);
        // The activity built here is always DeviceSettingModifyActivity; pages started as another
        // class are opened with startNext instead.
        screen = Robolectric.buildActivity(DeviceSettingModifyActivity.class, next).setup().get();
        idle();
        return screen;
    }

    /**
     * Does the second half of tapAndOpen for a page whose activity class the caller names, after a
     * plain click or a launch helper started it.
     */
    private <T extends Activity> Activity startNext(Class<T> type) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing opened", next);
        screen = Robolectric.buildActivity(type, next).setup().get();
        idle();
        return screen;
    }

    /**
     * Settings pages are told apart by this int extra; -1 means the intent carried none. Tests
     * compare it with the value their row is expected to send.
     */
    private static int page(Activity activity) {
        return activity.getIntent().getIntExtra("setting_device_modify_tag", -1);
    }

    /** The content line of the list row whose title is title. */
    private static String rowContent(View root, String title) {
        // A missing row fails here with a message naming the title, before the cast below could
        // throw.
        View row = findRow(root, title);
        assertNotNull("no row " + title, row);
        return ((TextView) row.findViewById(R.id.tpds_item_content)).getText().toString();
    }

    /**
     * Depth-first, pre-order search. A TPListItemView whose title text equals title is returned
     * before its children or later siblings are looked at, and any ViewGroup that is not a match
     * has its children searched in index order. Returns null when no row matches.
     */
    private static View findRow(View view, String title) {
        if (view instanceof TPListItemView) {
            // t is null for a list item without a title view, which is then passed over;
            // contentEquals compares the characters of the title's CharSequence, so styled text
            // matches too.
            TextView t = view.findViewById(R.id.tpds_item_title);
            if (t != null && title.contentEquals(t.getText())) {
                return view;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findRow(((ViewGroup) view).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A finger's tap on the row's switch, as the app tells a user's change from its own. */
    private static void userTap(View row) {
        // The switch is looked up inside the row's action area, and the first shown CompoundButton
        // there receives the touches.
        View button = ((TPListItemView) row).findViewById(R.id.tpds_item_action);
        View target = findCompound(button);
        long now = android.os.SystemClock.uptimeMillis();
        // ACTION_DOWN, then ACTION_UP 50 ms later, at point (1, 1) with the same down time. They
        // run through the view's own touch handling, which on Android performs the click on
        // ACTION_UP when the view was pressed, a path that performClick skips.
        target.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        target.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        // Lets the change's listener and anything it posts finish before the caller checks the
        // switch.
        idle();
    }

    /**
     * Returns the first visible CompoundButton found depth-first, or null when the subtree has
     * none; a hidden CompoundButton is passed over.
     */
    private static View findCompound(View view) {
        if (view instanceof CompoundButton && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findCompound(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Reads the row's content line, not its title; tests use it for the value a row shows, such as
     * a mode or On/Off.
     */
    private static String rowTitleOrContent(View row) {
        return ((TextView) row.findViewById(R.id.tpds_item_content)).getText().toString();
    }

    /**
     * Asks the list item for the checked state of its action switch.
     */
    private static boolean checked(View row) {
        return ((TPListItemView) row).isActionChecked();
    }

    /** Opens a settings page as its row does, from the camera's settings screen. */
    private Activity openPage(long deviceId, int rowId) {
        // Each call builds a fresh settings screen, so a page reopened after a change shows what
        // was kept, not what the old views held.
        return tapAndOpen(openSettings(deviceId).findViewById(rowId));
    }

    /**
     * Resolves a string from the app's resources under the configured qualifiers, so assertions
     * follow the resource text instead of hard-coded words.
     */
    private String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Opens the image page's OSD page, then checks each fragment in the OSD activity's support
     * FragmentManager: after the idle in tapAndOpen, none may be a LoadingDialog.
     */
    @Test
    public void osdPageShowsNoSpinnerOnceItsRequestsAreAnswered() {
        Activity osd = tapAndOpen(openPage(CAMERA, R.id.line1_setting_video_display).findViewById(R.id.setting_osd_cv));
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) osd).getSupportFragmentManager().getFragments()) {
            assertFalse("a spinner is left", f instanceof com.jaltatia.ipc.foundation.dialog.LoadingDialog);
        }
    }

    @Test
    public void cameraSettingsShowTheDeviceAndOpenItsDetectionPage() {
        Activity settings = openSettings(CAMERA);
        assertEquals("Front Door", ((TextView) settings.findViewById(R.id.tv_device_name)).getText().toString());
        assertTrue(settings.findViewById(R.id.setting_msg_push_item).isShown());
        RecyclerView tiles = settings.findViewById(R.id.detection_list_rv);
        // The detection list on the settings screen itself holds three tiles.
        assertEquals(3, tiles.getAdapter().getItemCount());

        Activity detection = tapAndOpen(settings.findViewById(R.id.cv_setting_intelligent_detection));
        // The detection row's page carries the modify tag 58.
        assertEquals(58, page(detection));
        View root = detection.getWindow().getDecorView();
        // Rows are found by their resource titles; motion detection reads On and line crossing
        // reads Off for this camera.
        assertEquals(text(R.string.common_on), rowContent(root, text(R.string.setting_movement_detecting)));
        assertEquals(text(R.string.common_off), rowContent(root, text(R.string.setting_line_crossing_detection)));
    }

    @Test
    public void offlineCameraShowsOnlyItsReadOnlyRows() {
        Activity settings = openSettings(OFFLINE_CAMERA);
        assertEquals("Garage", ((TextView) settings.findViewById(R.id.tv_device_name)).getText().toString());
        // Detection, notifications and reboot are hidden for the offline camera, while Delete is
        // still shown.
        assertFalse(settings.findViewById(R.id.cv_setting_intelligent_detection).isShown());
        assertFalse(settings.findViewById(R.id.setting_msg_push_item).isShown());
        assertFalse(settings.findViewById(R.id.line1_setting_reboot).isShown());
        assertTrue(settings.findViewById(R.id.delete_device_btn).isShown());
    }

    /** Settings -> Delete device: the cloud camera leaves the account; the LAN camera (list type 1) is a local device. */
    @Test
    public void deleteConfirmationNamesWhereTheDeviceIsListed() {
        // Each expected string is the dialog title, " / ", then the confirm button text, the shape
        // deleteConfirmation builds; the LAN camera is opened with list type 1.
        assertEquals(text(R.string.setting_sure_to_delete_online_device) + " / " + text(R.string.common_remove),
                deleteConfirmation(openSettings(CAMERA)));
        assertEquals(text(R.string.setting_sure_to_delete_local_device) + " / " + text(R.string.common_confirm),
                deleteConfirmation(openSettings(LAN_CAMERA, 1)));
    }

    /** Taps Delete device and reads the confirmation's title and confirm button. */
    private static String deleteConfirmation(Activity settings) {
        View delete = settings.findViewById(R.id.delete_device_btn);
        // The button must be both visible and enabled for the click to stand for a user's tap.
        assertTrue(delete.isShown() && delete.isEnabled());
        delete.performClick();
        // idle() runs only the tasks due now, without moving the clock, before the dialog fragment
        // is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // shownDialog returns null when no TipsDialog is showing, and the chained getDialog then
        // throws, failing the test.
        android.app.Dialog dialog = shownDialog(settings, com.jaltatia.ipc.foundation.dialog.TipsDialog.class).getDialog();
        return ((TextView) dialog.findViewById(R.id.dialog_tips_title_tv)).getText() + " / "
                + ((TextView) dialog.findViewById(R.id.dialog_select_confirm_tv)).getText();
    }

    @Test
    public void aChangeTheCameraRefusesPutsTheSwitchBack() {
        Activity alarm = openPage(CAMERA, R.id.setting_ipc_alarm_item);
        View onOff = alarm.findViewById(R.id.switch_line2);
        // ReflectionHelpers calls the static settingsDevice(long) on ShadowIPCAppContext to reach
        // the object that holds this camera's data; its online field is then set to false before
        // the tap.
        Object camera = org.robolectric.util.ReflectionHelpers.callStaticMethod(com.jaltatia.stubs.ShadowIPCAppContext.class,
                "settingsDevice", org.robolectric.util.ReflectionHelpers.ClassParameter.from(long.class, CAMERA));
        org.robolectric.util.ReflectionHelpers.setField(camera, "online", false); // the camera drops off the network

        // The tap asks for the alarm to go on; the switch ends unchecked again and the smart
        // detection list stays hidden, as it is while the alarm is off.
        userTap(onOff);
        assertFalse(checked(onOff));
        assertFalse(alarm.findViewById(R.id.setting_smart_detection_rv).isShown());
        // getLatestPopupWindow returns the last PopupWindow the app showed; its text must equal
        // what getErrorMessage returns for -1.
        android.widget.PopupWindow toast = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(IPCApplication.instance.getAppContext().getErrorMessage(-1),
                ((TextView) toast.getContentView().findViewById(R.id.dialog_toast_tv)).getText().toString());
    }

    @Test
    public void detectionSwitchIsKeptAndReadBack() {
        Activity list = openPage(CAMERA, R.id.cv_setting_intelligent_detection);
        RecyclerView rows = list.findViewById(R.id.detection_list_rv);
        // findViewHolderForAdapterPosition returns null for positions that are not laid out, so
        // the RecyclerView goes through layOut before a row holder is taken.
        layOut(rows);
        Activity detection = tapAndOpen(rows.findViewHolderForAdapterPosition(0).itemView);
        // The first detection tile opens the page with tag 15, whose switch starts off.
        assertEquals(15, page(detection));
        View onOff = detection.findViewById(R.id.setting_detection_function_switch_item);
        assertFalse(checked(onOff));

        userTap(onOff);
        assertTrue(checked(onOff));
        // The check reads a newly opened detection list page, where the human shape row now reads
        // On.
        Activity again = openPage(CAMERA, R.id.cv_setting_intelligent_detection);
        assertEquals(text(R.string.common_on), rowContent(again.getWindow().getDecorView(), text(R.string.setting_human_shape_detection)));
    }

    @Test
    public void alarmSwitchIsKeptAndReadBack() {
        Activity alarm = openPage(CAMERA, R.id.setting_ipc_alarm_item);
        // The alarm page carries tag 4, and its switch starts off.
        assertEquals(4, page(alarm));
        View onOff = alarm.findViewById(R.id.switch_line2);
        assertFalse(checked(onOff));

        userTap(onOff);
        assertTrue(checked(onOff));
        Activity again = openPage(CAMERA, R.id.setting_ipc_alarm_item);
        // A second alarm page, built from a new settings screen, shows the switch still on.
        assertTrue(checked(again.findViewById(R.id.switch_line2)));
    }

    @Test
    public void nightVisionModeIsKeptAndShownOnTheImagePage() {
        Activity image = openPage(CAMERA, R.id.line1_setting_video_display);
        // Without support for a marker box, its row must stay hidden.
        assertFalse("marker box without support", image.findViewById(R.id.setting_marker_box_cv).isShown());
        assertEquals(8, page(image));
        View nightVision = image.findViewById(R.id.setting_night_vision_mode_item);
        assertEquals(text(R.string.setting_night_vision_auto_infrared), rowTitleOrContent(nightVision));

        Activity modes = tapAndOpen(nightVision);
        // The night vision row opens the page with tag 18.
        assertEquals(18, page(modes));
        RecyclerView list = modes.findViewById(R.id.night_vision_rv);
        layOut(list);
        // Taps the radio in the second row (position 1); the image page reopened afterwards reads
        // the auto color mode instead of auto infrared.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.radio_line).performClick();
        idle();
        Activity again = openPage(CAMERA, R.id.line1_setting_video_display);
        assertEquals(text(R.string.setting_night_vision_auto_color),
                rowTitleOrContent(again.findViewById(R.id.setting_night_vision_mode_item)));
    }

    @Test
    public void osdDateIsSavedAndReadBack() {
        Activity image = openPage(CAMERA, R.id.line1_setting_video_display);
        Activity osd = tapAndOpen(image.findViewById(R.id.setting_osd_cv));
        assertEquals(65, page(osd));
        View date = osd.findViewById(R.id.setting_osd_date_item);
        // The date switch starts unchecked.
        assertFalse(checked(date));

        userTap(date);
        ((com.jaltatia.design.text.TPTextField) osd.findViewById(R.id.setting_osd_alias_item)).getEditText().setText("Porch 7");
        // After the date switch and the alias are changed, Save must be enabled before it is
        // tapped.
        assertTrue(osd.findViewById(R.id.common_save).isEnabled());
        osd.findViewById(R.id.common_save).performClick();
        idle();
        // The OSD page opened again from a new settings screen shows the date checked and the
        // alias "Porch 7".
        Activity again = tapAndOpen(openPage(CAMERA, R.id.line1_setting_video_display).findViewById(R.id.setting_osd_cv));
        assertTrue(checked(again.findViewById(R.id.setting_osd_date_item)));
        assertEquals("Porch 7", ((com.jaltatia.design.text.TPTextField) again.findViewById(R.id.setting_osd_alias_item)).getText());
    }

    /** A camera offering sizes 16 and 48 only: the second row sets the 48 size, not code 1. */
    @Test
    public void osdFontSizePickedFromTheOfferedSizesIsShown() {
        Activity osd = tapAndOpen(openPage(CAMERA, R.id.line1_setting_video_display).findViewById(R.id.setting_osd_cv));
        View sizeRow = osd.findViewById(R.id.setting_osd_font_size_item);
        // The size row first reads the minimum size label.
        assertEquals(text(R.string.setting_osd_font_size_minimum), rowTitleOrContent(sizeRow));
        Activity sizes = tapAndOpen(sizeRow);
        RecyclerView list = sizes.findViewById(R.id.setting_osd_font_size_list_rv);
        layOut(list);
        // Position 1 is the second offered size.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(sizes.findViewById(R.id.common_save).isEnabled());
        sizes.findViewById(R.id.common_save).performClick();
        idle();
        // The font-size page was built apart from the OSD page, so its result is handed back by
        // hand: receiveResult finds the request code the OSD page used when it started this intent
        // and calls its onActivityResult with the saved result code and data.
        shadowOf(osd).receiveResult(sizes.getIntent(), shadowOf(sizes).getResultCode(), shadowOf(sizes).getResultIntent());
        idle();
        // sizeRow still belongs to the OSD page, which now shows the medium label.
        assertEquals(text(R.string.setting_osd_font_size_medium), rowTitleOrContent(sizeRow));
    }

    /** Settings header -> about the device -> its name row: the rename page. */
    private Activity openRename() {
        // The header layout opens the about page (tag 12), whose device name row opens the rename
        // page (tag 1).
        Activity about = tapAndOpen(openSettings(CAMERA).findViewById(R.id.layout_general_settings));
        assertEquals(12, page(about));
        Activity rename = tapAndOpen(about.findViewById(R.id.line2_setting_device_name));
        assertEquals(1, page(rename));
        return rename;
    }

    private static void typeName(Activity rename, String name) {
        // The EditText is found in two steps, the TPTextField's id and then its input's id;
        // setText fires its text watchers as typing would, and the idle lets their updates run.
        EditText field = rename.findViewById(R.id.tf_modify_device_name).findViewById(R.id.text_input_edit_text);
        field.setText(name);
        idle();
    }

    @Test
    public void renameIsKeptAndShownOnTheSettingsScreen() {
        Activity rename = openRename();
        typeName(rename, "Porch Cam");
        rename.findViewById(R.id.common_save).performClick();
        idle();
        // Saving finishes the rename page; a fresh settings screen then shows the new name in its
        // header.
        assertTrue(rename.isFinishing());
        assertEquals("Porch Cam", ((TextView) openSettings(CAMERA).findViewById(R.id.tv_device_name)).getText().toString());
    }

    /** The rename page turned (re-created): a name typed after it is saved as before. */
    @Test
    public void renamePageRecreatedStillSavesTheName() {
        // The name row is clicked without tapAndOpen so that its intent can be built into a
        // controller that is then recreated.
        tapAndOpen(openSettings(CAMERA).findViewById(R.id.layout_general_settings)).findViewById(R.id.line2_setting_device_name).performClick();
        idle();
        // recreate() saves the instance state, destroys the activity and builds a new one from
        // that state, as a rotation would; get() returns the new instance.
        Activity rename = Robolectric.buildActivity(DeviceSettingModifyActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().recreate().get();
        idle();
        typeName(rename, "Porch Cam");
        // Save must be enabled on the re-created page once a name is typed.
        assertTrue(rename.findViewById(R.id.common_save).isEnabled());
        rename.findViewById(R.id.common_save).performClick();
        idle();
        assertTrue(rename.isFinishing());
        assertEquals("Porch Cam", ((TextView) openSettings(CAMERA).findViewById(R.id.tv_device_name)).getText().toString());
    }

    @Test
    public void emptyOrLongNameIsRefusedWithItsMessage() {
        Activity rename = openRename();
        TextView limit = rename.findViewById(R.id.char_number_limit_tv);
        // An empty name disables Save and puts the alias error text in the counter line.
        typeName(rename, "");
        assertFalse(rename.findViewById(R.id.common_save).isEnabled());
        assertEquals(text(R.string.system_sys_dev_alias_error_7), limit.getText().toString());
        // The typed name is 39 ASCII characters; Save is disabled and the counter line shows the
        // length error instead.
        typeName(rename, "A name far longer than thirty-two bytes");
        assertFalse(rename.findViewById(R.id.common_save).isEnabled());
        assertEquals(text(R.string.setting_device_name_length_error), limit.getText().toString());
    }

    @Test
    public void notificationSwitchIsKeptAndReadBack() {
        Activity push = openPage(CAMERA, R.id.setting_msg_push_item);
        // The notification page carries tag 2.
        assertEquals(2, page(push));
        // The switch row sits inside the notification line, so it is found in two steps; it starts
        // checked.
        View onOff = push.findViewById(R.id.line1_switch_setting_msg_notification).findViewById(R.id.switch_line2);
        assertTrue(checked(onOff));

        userTap(onOff);
        assertFalse(checked(onOff));
        Activity again = openPage(CAMERA, R.id.setting_msg_push_item);
        assertFalse(checked(again.findViewById(R.id.line1_switch_setting_msg_notification).findViewById(R.id.switch_line2)));
    }

    /** The trigger-event page opened for alarms (its message-push argument false): a row's tap switches that alarm. */
    @Test
    public void triggerEventPageForAlarmsSwitchesTheMotionAlarm() {
        // The bundle sets setting_is_msg_push to false and goes to launchWithBundle with the
        // device id, 0, 205 and -1. The test calls this helper directly instead of tapping a row,
        // and startNext builds the activity it started.
        android.os.Bundle args = new android.os.Bundle();
        args.putBoolean("setting_is_msg_push", false);
        DeviceSettingModifyActivity.launchWithBundle(openSettings(CAMERA), CAMERA, 0, 205, -1, args);
        View motion = startNext(DeviceSettingModifyActivity.class).findViewById(R.id.setting_md_item_layout);
        assertTrue(motion.isShown());
        assertFalse(checked(motion));

        // A plain performClick on the motion row turns it checked.
        motion.performClick();
        idle();
        assertTrue(checked(motion));
    }

    @Test
    public void recorderAndItsChannelOpenTheirSettings() {
        // The recorder's overview is built directly with the device id and list type 0; its list
        // has three entries.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NVROverviewActivity.class);
        intent.putExtra("extra_device_id", RECORDER);
        intent.putExtra("extra_list_type", 0);
        Activity overview = Robolectric.buildActivity(NVROverviewActivity.class, intent).setup().get();
        idle();
        ListView items = overview.findViewById(R.id.ui1_nvr_overview_list);
        assertEquals(3, items.getAdapter().getCount());

        // performItemClick with a null view and position 0 runs the list's item click listener as
        // a tap on the first entry would, opening the recorder's own settings with
        // NVRDeviceSettingFragment.
        items.performItemClick(null, 0, 0);
        Activity recorder = startNext(DeviceSettingActivity.class);
        assertEquals("Shop Recorder", ((TextView) recorder.findViewById(R.id.tv_device_name)).getText().toString());
        assertTrue(((DeviceSettingActivity) recorder).getSettingFragment() instanceof NVRDeviceSettingFragment);
        assertTrue(recorder.findViewById(R.id.line1_setting_msg_push_item).isShown());

        // Position 1 opens a channel's settings, named "Till", with detection and the hide-channel
        // row shown; startNext takes the intents in the order they were started.
        items.performItemClick(null, 1, 1);
        Activity channel = startNext(DeviceSettingActivity.class);
        assertEquals("Till", ((TextView) channel.findViewById(R.id.tv_device_name)).getText().toString());
        assertTrue(channel.findViewById(R.id.cv_setting_intelligent_detection).isShown());
        assertTrue(channel.findViewById(R.id.line1_setting_hide_channel_item).isShown());
    }

    /** The dialog of the given type that the screen shows. */
    private static <T> T shownDialog(Activity activity, Class<T> type) {
        // Searches only the fragments added to this activity's support FragmentManager and returns
        // the first of the given type. Null means none is showing, which assertNull uses to check
        // a dismissal; the cast throws for an activity that is not a FragmentActivity.
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    @Test
    public void sdCardIsFormattedWithItsProgressAndReadBackEmpty() {
        Activity storage = openPage(CAMERA, R.id.line1_setting_recording_storage);
        // The storage page carries tag 26, and its card row opens the page with tag 7.
        assertEquals(26, page(storage));
        Activity card = tapAndOpen(storage.findViewById(R.id.line2_setting_sd_card));
        assertEquals(7, page(card));
        assertEquals(text(R.string.setting_micro_sdcard_status_normal), ((TextView) card.findViewById(R.id.sdcard_status_on_show_tv)).getText().toString());
        // The card's bar starts at 37.
        assertEquals(37, ((android.widget.ProgressBar) card.findViewById(R.id.seek_bar)).getProgress());

        card.findViewById(R.id.initiate_btn).performClick();
        // Runs what is due now so the format confirmation shows; its positive button starts the
        // format.
        shadowOf(Looper.getMainLooper()).idle();
        shownDialog(card, com.jaltatia.ipc.common.UniversalDialog.class).getDialog().findViewById(R.id.dialog_positive_btn).performClick();
        // After 400 ms of clock, the progress dialog reads 50%.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        com.jaltatia.ipc.common.FormatSDCardProgressDialog progress = shownDialog(card, com.jaltatia.ipc.common.FormatSDCardProgressDialog.class);
        assertEquals("50%", ((TextView) progress.getDialog().findViewById(R.id.progress_tv)).getText().toString());

        // After 2000 ms more, the progress dialog is gone and the bar reads 0 for the emptied
        // card.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertNull(shownDialog(card, com.jaltatia.ipc.common.FormatSDCardProgressDialog.class));
        assertEquals(0, ((android.widget.ProgressBar) card.findViewById(R.id.seek_bar)).getProgress());
    }
    @Test
    public void firmwareIsUpgradedWithItsProgressAndShownAsLatest() {
        Activity settings = openSettings(CAMERA);
        Activity firmware = tapAndOpen(settings.findViewById(R.id.rl_setting_firmware));
        // The firmware page carries tag 14 and shows the offered version with its release notes.
        assertEquals(14, page(firmware));
        assertEquals("1.1.0", ((TextView) firmware.findViewById(R.id.new_firmware_version)).getText().toString());
        assertEquals("Sharper night vision; faster start.", ((TextView) firmware.findViewById(R.id.new_firmware_release_log_version)).getText().toString());

        firmware.findViewById(R.id.upgrade_progress_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The upgrade button asks for confirmation in a TipsDialog, and its confirm view starts
        // the upgrade.
        shownDialog(firmware, com.jaltatia.ipc.foundation.dialog.TipsDialog.class).getDialog().findViewById(R.id.dialog_select_confirm_tv).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(450));
        // At 450 ms, the wave ball indicator stands at 50.
        assertEquals(50, ((com.jaltatia.design.indicator.TPWaveBallProgressIndicator) firmware.findViewById(R.id.progress_downloading_view)).getProgress());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // After 1500 ms more, the status says the firmware is current, and the current version
        // equals the one offered.
        assertEquals(text(R.string.new_firmware_current_up_to_update),
                ((TextView) firmware.findViewById(R.id.firmware_checking_status_tv)).getText().toString());
        assertEquals("1.1.0", ((TextView) firmware.findViewById(R.id.current_firmware_version)).getText().toString());
        // The firmware page's result is delivered to the settings screen by hand, as with the font
        // sizes, before its firmware row is read.
        shadowOf(settings).receiveResult(firmware.getIntent(), shadowOf(firmware).getResultCode(), shadowOf(firmware).getResultIntent());
        idle();
        View row = settings.findViewById(R.id.line2_setting_firmware);
        assertEquals(text(R.string.firmware_update_latest), rowTitleOrContent(row));
    }
    /** The data marks the dual-lens camera's upgrade to fail as it installs: the page says so and offers another try. */
    @Test
    public void failedUpgradeShowsItsFailureAndKeepsTheNewFirmwareOffered() {
        Activity firmware = openPage(DUAL_LENS, R.id.rl_setting_firmware);
        firmware.findViewById(R.id.upgrade_progress_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shownDialog(firmware, com.jaltatia.ipc.foundation.dialog.TipsDialog.class).getDialog().findViewById(R.id.dialog_select_confirm_tv).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // On the dual-lens camera, 2000 ms after confirming, the status line gives the
        // other-reason failure and the button reads try again.
        assertEquals(text(R.string.setting_ipc_upgrade_failed_for_other_reason),
                ((TextView) firmware.findViewById(R.id.firmware_checking_status_tv)).getText().toString());
        assertEquals(text(R.string.new_firmware_try_again), ((TextView) firmware.findViewById(R.id.upgrade_progress_button)).getText().toString());
        // A freshly opened firmware page still offers 1.2.0.
        assertEquals("1.2.0", ((TextView) openPage(DUAL_LENS, R.id.rl_setting_firmware).findViewById(R.id.new_firmware_version)).getText().toString());
    }

    @Test
    public void recordPlanIsKeptAndShownOnTheStoragePage() {
        Activity storage = openPage(CAMERA, R.id.line1_setting_recording_storage);
        View plan = storage.findViewById(R.id.line2_record_plan);
        // The plan starts at continuous recording.
        assertEquals(text(R.string.setting_sdcard_record_continuous), rowTitleOrContent(plan));

        plan.performClick();
        idle();
        // The plan row starts SettingRecordPlanSelectActivity, not the modify activity, so
        // startNext names that class.
        Activity select = startNext(com.jaltatia.ipc.ui.deviceSetting.recordPlan.SettingRecordPlanSelectActivity.class);
        // Neither the record switch nor the schedule row may show on this page.
        assertFalse("untitled row", select.findViewById(R.id.record_enable_sw).isShown() || select.findViewById(R.id.line1_record_plan_schedule).isShown());
        // Picking the second plan checks it at once; the storage page reopened later reads event
        // recording.
        select.findViewById(R.id.item_plan_two).performClick();
        idle();
        assertTrue(checked(select.findViewById(R.id.item_plan_two)));
        assertEquals(text(R.string.settings_row_record_plan), ((TextView) select.findViewById(R.id.toolbar_title)).getText().toString());
        androidx.appcompat.widget.Toolbar bar = select.findViewById(R.id.tool_bar);
        // The toolbar's navigation icon is an ImageButton child, so each shown ImageButton in the
        // bar is clicked to go back.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof android.widget.ImageButton && bar.getChildAt(i).isShown()) {
                bar.getChildAt(i).performClick();
            }
        }
        assertTrue("the back arrow closes the page", select.isFinishing());
        Activity again = openPage(CAMERA, R.id.line1_setting_recording_storage);
        assertEquals(text(R.string.setting_sdcard_record_event), rowTitleOrContent(again.findViewById(R.id.line2_record_plan)));
    }

    @Test
    public void rebootScheduleIsSavedAndReadBack() {
        // Reboot is reached from the recorder's settings screen; the page has tag 13, and auto
        // reboot starts off.
        Activity reboot = openPage(RECORDER, R.id.line1_setting_reboot_item);
        assertEquals(13, page(reboot));
        assertFalse(checked(reboot.findViewById(R.id.auto_reboot_item)));

        userTap(reboot.findViewById(R.id.auto_reboot_item));
        reboot.findViewById(R.id.common_save).performClick();
        idle();
        Activity again = openPage(RECORDER, R.id.line1_setting_reboot_item);
        // After the switch is turned on and saved, the reopened page shows it checked, with the
        // reboot time card shown.
        assertTrue(checked(again.findViewById(R.id.auto_reboot_item)));
        assertTrue(again.findViewById(R.id.reboot_time_cv).isShown());
    }

    @Test
    public void timeZoneIsSentAndShownOnTheAboutPage() {
        Activity about = tapAndOpen(openSettings(CAMERA).findViewById(R.id.layout_general_settings));
        View zone = about.findViewById(R.id.line2_setting_timezone_item);
        // The about page first shows the camera's zone as UTC+01:00.
        assertEquals("UTC+01:00", rowTitleOrContent(zone));

        zone.performClick();
        idle();
        Activity zones = startNext(com.jaltatia.ipc.ui.timezone.TimezoneActivity.class);
        assertEquals(text(R.string.settings2_about_timezone), ((TextView) zones.findViewById(R.id.title_bar_center_tv)).getText().toString());
        // The zone list is the first child of the tab container.
        RecyclerView list = (RecyclerView) ((ViewGroup) zones.findViewById(R.id.ui2_tab_container)).getChildAt(0);
        // The row is found by the index of "Asia/Tokyo" in the JVM's TimeZone.getAvailableIDs(),
        // so the test takes the list rows to be in that same order; scrollToPosition and layOut
        // then bring that row in.
        int tokyo = java.util.Arrays.asList(java.util.TimeZone.getAvailableIDs()).indexOf("Asia/Tokyo");
        list.scrollToPosition(tokyo);
        layOut(list);
        // Tapping its radio sends the zone and closes the page; Tokyo is UTC+09:00 with no
        // daylight saving, which is the offset the about row then shows.
        list.findViewHolderForAdapterPosition(tokyo).itemView.findViewById(R.id.radio_line2).performClick();
        idle();
        assertTrue(zones.isFinishing());
        Activity again = tapAndOpen(openSettings(CAMERA).findViewById(R.id.layout_general_settings));
        assertEquals("UTC+09:00", rowTitleOrContent(again.findViewById(R.id.line2_setting_timezone_item)));
    }
    @Test
    public void daylightSavingIsSavedAndShownOnTheAboutPage() {
        Activity about = tapAndOpen(openSettings(CAMERA).findViewById(R.id.layout_general_settings));
        View row = about.findViewById(R.id.line2_setting_daylight_saving_time_item);
        // Daylight saving starts Off on the about page.
        assertEquals(text(R.string.common_off), rowTitleOrContent(row));

        row.performClick();
        idle();
        Activity dst = startNext(com.jaltatia.ipc.ui.dst.DaylightSavingTimeActivity.class);
        // Switching daylight saving on shows the start and end card.
        userTap(dst.findViewById(R.id.system_time_dst_line1));
        assertTrue(dst.findViewById(R.id.dst_start_end_cv).isShown());
        // Save stands in the page's title bar
        assertTrue(((androidx.appcompat.widget.Toolbar) dst.findViewById(R.id.tool_bar)).getMenu().findItem(R.id.common_save).isVisible());
        // clickMenuItem runs the activity's menu handling for the save item; a UniversalDialog
        // then asks for confirmation, and its positive button saves and finishes the page.
        shadowOf(dst).clickMenuItem(R.id.common_save);
        idle();
        shownDialog(dst, com.jaltatia.ipc.common.UniversalDialog.class).getDialog().findViewById(R.id.dialog_positive_btn).performClick();
        idle();
        assertTrue(dst.isFinishing());
        Activity again = tapAndOpen(openSettings(CAMERA).findViewById(R.id.layout_general_settings));
        // The row must now read something other than Off; the exact text is not checked.
        assertFalse(text(R.string.common_off).equals(rowTitleOrContent(again.findViewById(R.id.line2_setting_daylight_saving_time_item))));
    }

    @Test
    public void detectionSensitivityIsKeptAndShownOnTheDetectionPage() {
        Activity list = openPage(CAMERA, R.id.cv_setting_intelligent_detection);
        RecyclerView rows = list.findViewById(R.id.detection_list_rv);
        layOut(rows);
        Activity people = tapAndOpen(rows.findViewHolderForAdapterPosition(0).itemView);
        // The human shape page first shows sensitivity 50.
        assertEquals("50", rowTitleOrContent(people.findViewById(R.id.setting_detection_sensibility_view)));

        Activity level = tapAndOpen(people.findViewById(R.id.setting_detection_sensibility_layout));
        // The sensitivity layout opens the page with tag 3.
        assertEquals(3, page(level));
        android.widget.SeekBar bar = level.findViewById(R.id.seek_bar);
        bar.setProgress(80);
        // setProgress from code calls neither onStartTrackingTouch nor onStopTrackingTouch, so the
        // listener's stop call is made by hand, as the end of a drag would.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        idle();
        // rows still belongs to the detection list page opened earlier; it is laid out again, and
        // its first tile opens a new detection page that reads 80.
        layOut(rows);
        Activity again = tapAndOpen(rows.findViewHolderForAdapterPosition(0).itemView);
        assertEquals("80", rowTitleOrContent(again.findViewById(R.id.setting_detection_sensibility_view)));
    }
    /**
     * A row counts as marked when its right-hand icon is VISIBLE; INVISIBLE and GONE both count as
     * unmarked.
     */
    private static boolean marked(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_right_next_iv).getVisibility() == View.VISIBLE;
    }

    @Test
    public void recordStreamTypeIsKeptAndReadBack() {
        Activity storage = openPage(CAMERA, R.id.line1_setting_recording_storage);
        Activity streams = tapAndOpen(storage.findViewById(R.id.setting_sd_card_record_storage_stream_item));
        // The stream page carries tag 62, and its first row starts marked.
        assertEquals(62, page(streams));
        RecyclerView list = streams.findViewById(R.id.common_recyclerView);
        layOut(list);
        assertTrue(marked(list, 0));

        // Tapping the second row's setting view closes the page; when reopened, only row 1 is
        // marked.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.setting_view).performClick();
        idle();
        assertTrue(streams.isFinishing());
        Activity again = tapAndOpen(openPage(CAMERA, R.id.line1_setting_recording_storage).findViewById(R.id.setting_sd_card_record_storage_stream_item));
        RecyclerView listAgain = again.findViewById(R.id.common_recyclerView);
        layOut(listAgain);
        assertTrue(marked(listAgain, 1));
        assertFalse(marked(listAgain, 0));
    }
    @Test
    public void resetReturnsTheCameraToItsStartingSettings() {
        Activity storage = openPage(CAMERA, R.id.line1_setting_recording_storage);
        // The record plan is first moved off continuous by picking the second plan, so the reset
        // has a change to undo.
        storage.findViewById(R.id.line2_record_plan).performClick();
        idle();
        startNext(com.jaltatia.ipc.ui.deviceSetting.recordPlan.SettingRecordPlanSelectActivity.class).findViewById(R.id.item_plan_two).performClick();
        idle();

        Activity reset = openPage(CAMERA, R.id.setting_reset_item);
        // The reset page carries tag 63; its button asks in a TipsDialog, and confirming closes
        // the page.
        assertEquals(63, page(reset));
        reset.findViewById(R.id.ui1_device_reset_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shownDialog(reset, com.jaltatia.ipc.foundation.dialog.TipsDialog.class).getDialog().findViewById(R.id.dialog_select_confirm_tv).performClick();
        idle();
        assertTrue(reset.isFinishing());
        Activity again = openPage(CAMERA, R.id.line1_setting_recording_storage);
        // After the reset, the plan reads continuous again.
        assertEquals(text(R.string.setting_sdcard_record_continuous), rowTitleOrContent(again.findViewById(R.id.line2_record_plan)));
    }
    @Test
    public void privacyMaskIsSwitchedOnAndShownOnTheImagePage() {
        Activity image = openPage(CAMERA, R.id.line1_setting_video_display);
        View row = image.findViewById(R.id.setting_privacy_mask_item);
        // The privacy mask row starts Off.
        assertEquals(text(R.string.common_off), rowTitleOrContent(row));

        Activity mask = tapAndOpen(row);
        // The mask page carries tag 39; a user tap on its switch turns it on, and the reopened
        // image page reads On.
        assertEquals(39, page(mask));
        userTap(mask.findViewById(R.id.privacy_mask_switch_item));
        assertTrue(checked(mask.findViewById(R.id.privacy_mask_switch_item)));
        Activity again = openPage(CAMERA, R.id.line1_setting_video_display);
        assertEquals(text(R.string.common_on), rowTitleOrContent(again.findViewById(R.id.setting_privacy_mask_item)));
    }

    /** Holds the record button for millis, as a finger does. */
    private static void hold(View button, long millis) {
        // Both events share one down time; idleFor between them runs what the button posts while
        // it is held, for millis of clock, and ACTION_UP carries the time now + millis.
        long now = android.os.SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        button.dispatchTouchEvent(MotionEvent.obtain(now, now + millis, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    @Test
    public void aRecordedAlarmSoundIsSavedAndListed() {
        // Grants RECORD_AUDIO to the application before any page opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        Activity alarm = openPage(CAMERA, R.id.setting_ipc_alarm_item);
        // The alarm is turned on first, because the smart detection list is hidden while it is
        // off.
        userTap(alarm.findViewById(R.id.switch_line2));
        RecyclerView detections = alarm.findViewById(R.id.setting_smart_detection_rv);
        layOut(detections);
        Activity motion = tapAndOpen(detections.findViewHolderForAdapterPosition(0).itemView);
        Activity sounds = tapAndOpen(motion.findViewById(R.id.line2_setting_sound_alarm_type_item));
        RecyclerView recorded = sounds.findViewById(R.id.setting_custom_audio_rv);
        // The recorded sounds list starts empty.
        assertEquals(0, recorded.getAdapter().getItemCount());

        sounds.findViewById(R.id.setting_custom_audio_add_layout).performClick();
        idle();
        android.app.Dialog dialog = shownDialog(sounds, com.jaltatia.ipc.ui.deviceSetting.view.SettingCustomRingtoneRecordDialog.class).getDialog();
        // The record button is held for 3000 ms.
        hold(dialog.findViewById(R.id.dialog_record_btn), 3000);
        // A click on the dialog's title view brings up the name dialog that is looked up next.
        dialog.findViewById(R.id.dialog_title_tv).performClick();
        idle();
        com.jaltatia.ipc.common.CommonWithPicEditTextDialog name = shownDialog(sounds, com.jaltatia.ipc.common.CommonWithPicEditTextDialog.class);
        // The name goes into the dialog's clear-edit text, and confirm keeps it; the record dialog
        // then shows its voice bubble.
        name.getValueEdit().getClearEditText().setText("Dog bark");
        name.getDialog().findViewById(R.id.dialog_with_elements_confirm_btn).performClick();
        idle();
        assertTrue(dialog.findViewById(R.id.dialog_custom_ringtone_voice_bubble).isShown());
        // Finish closes the record dialog, and the recorded list then holds one row named Dog
        // bark.
        dialog.findViewById(R.id.dialog_finish_tv).performClick();
        idle();
        assertNull(shownDialog(sounds, com.jaltatia.ipc.ui.deviceSetting.view.SettingCustomRingtoneRecordDialog.class));
        layOut(recorded);
        assertEquals(1, recorded.getAdapter().getItemCount());
        assertEquals("Dog bark", ((TextView) recorded.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.item_custom_edit_audio_name_tv)).getText().toString());
    }

    /** The dual-lens camera has no built-in alarm sounds, only its one recorded sound (all it keeps): that one is picked, then deleted. */
    @Test
    public void aRecordedAlarmSoundIsPickedAndDeletedWithoutBuiltInSounds() {
        Activity alarm = openPage(DUAL_LENS, R.id.setting_ipc_alarm_item);
        userTap(alarm.findViewById(R.id.switch_line2));
        // layOut returns the RecyclerView it is given, so the lookup and the layout fit on one
        // line.
        RecyclerView detections = layOut(alarm.findViewById(R.id.setting_smart_detection_rv));
        Activity motion = tapAndOpen(detections.findViewHolderForAdapterPosition(0).itemView);
        Activity sounds = tapAndOpen(motion.findViewById(R.id.line2_setting_sound_alarm_type_item));
        // Both the built-in sounds list and the add entry are hidden while the one recorded sound
        // is kept.
        assertFalse(sounds.findViewById(R.id.setting_system_audio_rv).isShown());
        assertFalse(sounds.findViewById(R.id.setting_custom_audio_add_layout).isShown());
        RecyclerView recorded = layOut(sounds.findViewById(R.id.setting_custom_audio_rv));
        recorded.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        // The list is laid out again after the click, so the holder read next is the rebound one
        // with the selected mark.
        layOut(recorded);
        assertTrue(recorded.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_custom_audio_selected_iv).isShown());

        // A long click opens a popup whose delete item removes the sound; with the list empty, the
        // add entry shows again.
        recorded.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.message_dialog_delete_item).performClick();
        idle();
        assertEquals(0, recorded.getAdapter().getItemCount());
        assertTrue(sounds.findViewById(R.id.setting_custom_audio_add_layout).isShown());
    }
}
