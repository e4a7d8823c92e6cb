/*
 * Robolectric UI tests that drive device settings screens by tapping views, taking each started
 * Intent off the application's queue and building the next Activity from it. They then reopen the
 * screens to check that changes were kept. Each test starts from a reset app context and a fresh
 * login, and idle() advances the main looper's clock after every step so that posted work runs.
 * Helpers chain into one another: openSettings, openFaceList and the album and bridge builders
 * create entry screens; tapAndOpen, open and bridgeStatus follow a tap to its page; allText, text
 * and toast read what is shown. Tests that depend on background threads poll with short real
 * sleeps, and some destroy the screen before idling to check that a late answer shows nothing.
 */
package com.jaltatia.ipc.ui.deviceSetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.feature.solar.bean.SolarRuleInfo;
import com.jaltatia.ipc.feature.solar.ui.LoadPowerSetPlanFragment;
import com.jaltatia.ipc.feature.solar.ui.PlanTimePickListener;
import com.jaltatia.ipc.feature.solar.ui.SolarDetailActivity;
import com.jaltatia.ipc.ui.cpesetting.CpeMainStatusActivity;
import com.jaltatia.ipc.ui.cpesetting.CpeNoWifiActivity;
import com.jaltatia.ipc.ui.cpesetting.CpePwdSettingLoginActivity;
import com.jaltatia.ipc.ui.deviceSetting.base.DeviceSettingModifyActivity;
import com.jaltatia.ipc.ui.deviceSetting.cameradisplayset.CameraDisplayAlbumActivity;
import com.jaltatia.ipc.ui.deviceSetting.unknown.SettingOperateFaceActivity;
import com.jaltatia.ipc.ui.devicelist.DeviceListFragmentTest;
import com.jaltatia.ipc.ui.face.FaceListActivity;
import com.jaltatia.ipc.ui.face.ImageClipActivity;
import com.jaltatia.ipc.ui.main.MainActivity;
import com.jaltatia.ipc.ui.pwd.RemoteDevicePwdSetActivity;
import com.jaltatia.ipc.common.TPCommonEditTextCombine;
import com.jaltatia.ipc.ui.deviceSetting.entrance.DeviceSettingActivity;
import com.jaltatia.vigi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.FileOutputStream;

import java.time.Duration;

/**
 * The settings of special devices as a user reaches them, with the stand-in's devices: 1101 a greeter camera,
 * 1102 a solar device, 1103 a camera in its factory state; the outdoor bridge from the Me tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SpecialDeviceSettingsTest {

    /**
     * Device ids are held as long so that putExtra stores a long extra. Where an id is put
     * directly into an Intent, it is written as 1191L for the same reason. openSettings(1191)
     * still works because the int literal widens to the long parameter.
     */
    private static final long GREETER_CAMERA = 1101;
    private static final long SOLAR = 1102;

    /**
     * Advances the paused main looper's clock by 500 ms and runs every task due in that window.
     * Tasks posted with a longer delay stay queued; the reboot test idles for 6000 ms for that
     * reason.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Before
    public void logIn() {
        // The app context's static state is reset before each test, so changes saved by one test,
        // such as a renamed face or a new password, do not leak into the next.
        com.jaltatia.stubs.ShadowIPCAppContext.reset();
        // Every screen below reads devices through the logged-in app context. The idle afterwards
        // lets the login's posted callbacks finish before any screen is built.
        IPCApplication.instance.getAppContext().cloud2ReqLogin("demo.user@example.com", "Demo#Pass2024", false);
        idle();
    }

    static Activity openSettings(long deviceId) {
        // These three extras are the ones the settings entry screen is opened with throughout. The
        // list type is 0 and the channel is -1, while the face list uses channel 0.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceSettingActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("extra_list_type", 0);
        intent.putExtra("extra_channel_id", -1);
        // setup() runs create, start, resume and makes the window visible, so the views can be
        // found and clicked. The idle after it lets data posted during resume arrive.
        Activity screen = Robolectric.buildActivity(DeviceSettingActivity.class, intent).setup().get();
        idle();
        return screen;
    }

    /** Taps a view and opens the page it started. */
    private static Activity tapAndOpen(View view) {
        // performClick would also fire on a hidden view, so the tap is refused unless the view is
        // actually shown on screen.
        assertTrue("not shown: " + view, view.isShown());
        view.performClick();
        idle();
        // getNextStartedActivity removes the Intent it returns. A second call sees only later
        // starts, and this is why each tap is followed by exactly one read.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing opened", next);
        // The pages reached this way are all built as DeviceSettingModifyActivity. Tests then
        // check its setting_device_modify_tag extra to tell which page opened.
        Activity screen = Robolectric.buildActivity(DeviceSettingModifyActivity.class, next).setup().get();
        idle();
        return screen;
    }

    /** Every text the view shows, joined. */
    private static String allText(View view) {
        // Walks the tree depth first, appending each TextView's text followed by '|'. For example,
        // a row with "Anna" and "Today" gives "Anna|Today|". A view with no text gives "", and the
        // result serves both for contains checks and as the failure message.
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                out.append(allText(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    private static RecyclerView laidOut(Activity screen) {
        // Finds the common recycler view and hands it to AboutAndStorageSettingsTest.layOut. The
        // result is used with getChildAt, which only returns rows that have been laid out.
        return AboutAndStorageSettingsTest.layOut(screen.findViewById(R.id.common_recyclerView));
    }

    private static String text(Activity screen, int id) {
        // Casts without checking, so an id that is missing or not a TextView fails with an
        // exception rather than an assertion.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void greeterIsSwitchedOnAndReadBack() {
        // On the greeter camera, the alarm row of the settings screen leads to the greeter page,
        // and the test checks that this page carries tag 24.
        Activity greeter = tapAndOpen(openSettings(GREETER_CAMERA).findViewById(R.id.setting_ipc_alarm_item));
        assertEquals(24, greeter.getIntent().getIntExtra("setting_device_modify_tag", -1));
        assertEquals("Lobby Greeter", text(greeter, R.id.setting_greeter_device_name_tv));
        assertEquals("Welcome", text(greeter, R.id.setting_greeter_enter_ringtone_selected_tv));
        assertEquals("50%", text(greeter, R.id.setting_greeter_volume_tv));

        greeter.findViewById(R.id.setting_greeter_switch).performClick();
        idle();
        // The animated switch reports its state only through where its knob sits. A positive X
        // translation is read as on.
        View knob = greeter.findViewById(R.id.animation_switch_circle_iv);
        assertTrue("switch not on", knob.getTranslationX() > 0);

        // The intelligent mute page opens from inside the greeter page with tag 2401. Its switch
        // is tapped once.
        Activity mute = tapAndOpen(greeter.findViewById(R.id.setting_greeter_intelligent_mute_entrance_layout));
        assertEquals(2401, mute.getIntent().getIntExtra("setting_device_modify_tag", -1));
        mute.findViewById(R.id.setting_greeter_intelligent_mute_switch).performClick();
        idle();

        // Reopening from a new settings screen reads the state back from the app context, so both
        // the greeter switch and the mute status must have been saved, not just drawn.
        Activity again = tapAndOpen(openSettings(GREETER_CAMERA).findViewById(R.id.setting_ipc_alarm_item));
        idle();
        assertTrue("greeter not kept on", again.findViewById(R.id.animation_switch_circle_iv).getTranslationX() > 0);
        assertEquals(greeter.getString(R.string.setting_opened), text(again, R.id.setting_greeter_intelligent_mute_status_tv));
    }

    @Test
    public void greeterTimePlanKeepsTheDaysPickedAndNeedsOne() {
        Activity greeter = tapAndOpen(openSettings(GREETER_CAMERA).findViewById(R.id.setting_ipc_alarm_item));
        Activity plan = tapAndOpen(greeter.findViewById(R.id.setting_greeter_time_plan_entrance_layout));
        assertEquals(201, plan.getIntent().getIntExtra("setting_device_modify_tag", -1));
        // Choosing custom times shows a start time, and 8:00AM is checked as its first value.
        plan.findViewById(R.id.line1_custom_time_selected).performClick();
        assertEquals("8:00AM", ((TextView) plan.findViewById(R.id.line2_start_time_setting).findViewById(R.id.tpds_item_content)).getText().toString());
        android.view.ViewGroup days = plan.findViewById(R.id.week_picker_repeat_time);
        // Tapping every day unpicks them all here. The error text and the disabled save button
        // then prove that a plan with no day is refused.
        for (int i = 0; i < days.getChildCount(); i++) {
            days.getChildAt(i).performClick();
        }
        assertTrue(plan.findViewById(R.id.tv_repeat_time_error).isShown());
        assertTrue(!plan.findViewById(R.id.common_save).isEnabled());
        // Child 1 is the one read back as "Mon" in the status line below. Picking that single day
        // re-enables save.
        days.getChildAt(1).performClick();
        plan.findViewById(R.id.common_save).performClick();
        idle();
        assertTrue("plan not saved", plan.isFinishing());

        Activity again = tapAndOpen(openSettings(GREETER_CAMERA).findViewById(R.id.setting_ipc_alarm_item));
        assertEquals("8:00AM – 6:00PM, Mon", text(again, R.id.setting_greeter_time_plan_status_tv));
    }

    /** The counting line editor the greeter page opened, its line laid out on 1000 x 500 px. */
    private static com.jaltatia.ipc.ui.deviceSetting.PassengerFlowRangeBelt countingLine(Activity greeter) {
        // No idle follows the click because the start is recorded at once. The Intent is built
        // into the range belt editor rather than DeviceSettingModifyActivity.
        greeter.findViewById(R.id.setting_greeter_line_entrance_layout).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity editor = Robolectric.buildActivity(com.jaltatia.ipc.ui.deviceSetting.unknown.SettingRangeBeltActivity.class, next).setup().get();
        idle();
        com.jaltatia.ipc.ui.deviceSetting.PassengerFlowRangeBelt belt = editor.findViewById(R.id.ui1_range_belt_view);
        // The belt is measured and laid out at a fixed 1000 × 500 px. The touch coordinates in the
        // test are given in those pixels and do not depend on the screen qualifiers.
        belt.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        belt.layout(0, 0, 1000, 500);
        return belt;
    }

    @Test
    public void countingLineIsDraggedAndKept() {
        Activity greeter = tapAndOpen(openSettings(GREETER_CAMERA).findViewById(R.id.setting_ipc_alarm_item));
        com.jaltatia.ipc.ui.deviceSetting.PassengerFlowRangeBelt belt = countingLine(greeter);
        // The line's end starts at X 900, within 1 px.
        assertEquals(900f, belt.getEndX(), 1f);
        // The down event lands on the end point (900, 250), and the move and up events carry it to
        // (700, 400). Events are (downTime, eventTime, action, x, y, metaState).
        belt.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 900, 250, 0));
        belt.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_MOVE, 700, 400, 0));
        belt.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 20, android.view.MotionEvent.ACTION_UP, 700, 400, 0));
        assertEquals(700f, belt.getEndX(), 1f);
        // The belt was inflated in the editor activity, so its context is the editor whose title
        // bar save is tapped.
        Activity editor = (Activity) belt.getContext();
        editor.findViewById(R.id.title_bar_right_tv).performClick();
        idle();
        assertTrue("line not saved", editor.isFinishing());

        // A new editor reads the saved line: X comes back as 700 as dragged, and Y is checked as
        // 800.
        belt = countingLine(greeter);
        assertEquals(700f, belt.getEndX(), 1f);
        assertEquals(800f, belt.getEndY(), 1f);
    }

    @Test
    public void solarPlanIsChangedAndAnOverlappingOneRefused() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SolarDetailActivity.class)
                .putExtra("extra_device_id", SOLAR).putExtra("extra_channel_id", -1)
                .putExtra("extra_list_type", 0).putExtra("extra_device_alias", "Field Solar");
        // The solar detail screen is opened on its own with an alias extra. The settings screen it
        // leads to is reached by tapping its third row.
        Activity detail = Robolectric.buildActivity(SolarDetailActivity.class, intent).setup().get();
        idle();
        ListView rows = detail.findViewById(R.id.ui1_nvr_overview_list);
        assertEquals(3, rows.getCount());
        // The row text doubles as the failure message. Only the presence of "76" in the first row
        // is checked.
        assertTrue(String.valueOf(rows.getItemAtPosition(0)), String.valueOf(rows.getItemAtPosition(0)).contains("76"));
        shadowOf(rows).performItemClick(2);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity settings = Robolectric.buildActivity(DeviceSettingActivity.class, next).setup().get();
        idle();
        ListView solarRows = settings.findViewById(R.id.ui1_solar_setting_list);
        // Four child views means the solar settings rows were laid out. Row 1's item must be the
        // load power plan string.
        assertEquals("rows laid out", 4, solarRows.getChildCount());
        assertEquals(settings.getString(R.string.ui1_setting_load_power_plan), solarRows.getItemAtPosition(1));
        shadowOf(solarRows).performItemClick(1);
        idle();
        next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity plans = Robolectric.buildActivity(DeviceSettingModifyActivity.class, next).setup().get();
        idle();
        RecyclerView list = laidOut(plans);
        // The plan list holds two plans, and the first is opened for editing.
        assertEquals(2, list.getAdapter().getItemCount());

        Activity plan = tapAndOpen(list.getChildAt(0).findViewById(R.id.setting_view));
        // The editing fragment is taken from the page so that a time can be confirmed directly
        // through PlanTimePickListener, without scrolling the wheels.
        LoadPowerSetPlanFragment edit = (LoadPowerSetPlanFragment) ((DeviceSettingModifyActivity) plan).getModifyFragment();
        // Confirming 19:00 is expected to overlap the other plan. The page staying open is the
        // refusal.
        new PlanTimePickListener(false, edit).onConfirm("", "19", "00");
        idle();
        assertTrue("overlap not refused", !plan.isFinishing());

        // Confirming 10:30 instead does not overlap, so the plan is saved and the page closes.
        new PlanTimePickListener(false, edit).onConfirm("", "10", "30");
        idle();
        assertTrue("plan not saved", plan.isFinishing());
        // The plan list is rebuilt from its original Intent and so reloads the saved plans.
        Activity again = Robolectric.buildActivity(DeviceSettingModifyActivity.class, plans.getIntent()).setup().get();
        idle();
        // 630 is 10 × 60 + 30, the 10:30 just confirmed. The expected text is formatted by
        // SolarRuleInfo itself, so the bracketed end-time format is not written into the test.
        String saved = new SolarRuleInfo(360, 630, 1, "", "").getEndTimeStringWithBracket(again);
        assertTrue(allText(laidOut(again)), allText(laidOut(again)).contains(saved));
    }

    @Test
    public void solarPlanTimeIsConfirmedOnItsWheels() {
        ListView solarRows = openSettings(SOLAR).findViewById(R.id.ui1_solar_setting_list);
        shadowOf(solarRows).performItemClick(1);
        idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity plans = Robolectric.buildActivity(DeviceSettingModifyActivity.class, next).setup().get();
        idle();
        Activity plan = tapAndOpen(laidOut(plans).getChildAt(0).findViewById(R.id.setting_view));
        // Per its comment, row 1 of the plan page is the end time. Tapping it opens a wheel picker
        // dialog.
        laidOut(plan).getChildAt(1).findViewById(R.id.setting_view).performClick(); // the end time
        idle();
        // Confirming without turning the wheels keeps the shown time and still saves the plan.
        ShadowDialog.getLatestDialog().findViewById(R.id.wheel_picker_confirm).performClick();
        idle();
        assertTrue("plan not saved", plan.isFinishing());
    }

    @Test
    public void solarDetailChartsTheDayBeforeWhenAsked() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SolarDetailActivity.class)
                .putExtra("extra_device_id", SOLAR).putExtra("extra_channel_id", -1)
                .putExtra("extra_list_type", 0).putExtra("extra_device_alias", "Field Solar");
        Activity detail = Robolectric.buildActivity(SolarDetailActivity.class, intent).setup().get();
        idle();
        // On the first day shown, the next-day arrow is disabled. Going back one day enables it
        // and shows that day's totals and ratio.
        assertTrue(!detail.findViewById(R.id.day_next_icon).isEnabled());
        detail.findViewById(R.id.day_back_icon).performClick();
        idle();
        assertEquals("36.1 W·h", text(detail, R.id.legend_left_data));
        assertEquals("35.1 W·h", text(detail, R.id.legend_right_data));
        assertEquals("72%", text(detail, R.id.legend_bar_data));
        assertTrue(detail.findViewById(R.id.day_next_icon).isEnabled());
    }

    @Test
    public void outdoorBridgeRowAsksToJoinTheBridgesWifi() {
        // No Wi-Fi connection info is set in this test, so the Me tab's bridge row leads to the
        // no-Wi-Fi page.
        MainActivity home = DeviceListFragmentTest.openHome();
        home.findViewById(R.id.main_activity_tab_mine_layout).performClick();
        idle();
        home.findViewById(R.id.mine_menu_lan_layout).performClick();
        idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CpeNoWifiActivity.class.getName(), next.getComponent().getClassName());
        Activity noWifi = Robolectric.buildActivity(CpeNoWifiActivity.class, next).setup().get();
        assertEquals(noWifi.getString(R.string.cpe_no_wifi_tip_title), text(noWifi, R.id.cpe_no_wifi_tip_title));
        // Tapping the bottom tip opens the help layout. Its second help line is read from an
        // included view that shares the offline help id.
        noWifi.findViewById(R.id.cpe_no_wifi_tip_bottom_tv).performClick();
        assertTrue(noWifi.findViewById(R.id.cpe_no_wifi_tip_layout).isShown());
        assertEquals(noWifi.getString(R.string.cpe_no_wifi_tip_help2),
                ((TextView) noWifi.findViewById(R.id.cpe_no_wifi_help_tip2).findViewById(R.id.device_add_offline_help_tv)).getText().toString());
    }

    private static Activity openFaceList() {
        // Uses channel 0, unlike the -1 given to the settings screens. It opens on the greeter
        // camera.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), FaceListActivity.class)
                .putExtra("extra_device_id", GREETER_CAMERA).putExtra("extra_channel_id", 0).putExtra("extra_list_type", 0);
        Activity list = Robolectric.buildActivity(FaceListActivity.class, open).setup().get();
        idle();
        return list;
    }

    @Test
    public void aFollowedFaceIsRenamedFromItsPage() {
        Activity list = openFaceList();
        RecyclerView followed = list.findViewById(R.id.face_list_followed_person_list);
        assertTrue(allText(followed), allText(followed).contains("Anna"));
        // Tapping the first followed face starts its info page with tag 28. The Intent is read
        // from the list activity's shadow.
        followed.getChildAt(0).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(28, next.getIntExtra("setting_device_modify_tag", -1));
        Activity info = Robolectric.buildActivity(DeviceSettingModifyActivity.class, next).setup().get();
        idle();

        Activity rename = tapAndOpen(info.findViewById(R.id.face_info_comment_item));
        // The name field's EditText sits inside the combined field, under its own id.
        android.widget.EditText field = rename.findViewById(R.id.tf_modify_device_name).findViewById(R.id.text_input_edit_text);
        field.setText("Anna Lee");
        idle();
        rename.findViewById(R.id.common_save).performClick();
        idle();
        assertTrue("name not taken", rename.isFinishing());
        // openFaceList is called twice, once for the failure message and once for the check. Each
        // call builds a new list that rereads the saved name.
        assertTrue(allText(openFaceList().findViewById(R.id.face_list_followed_person_list)),
                allText(openFaceList().findViewById(R.id.face_list_followed_person_list)).contains("Anna Lee"));
    }

    private static Activity openFaceCompare() {
        Activity list = openFaceList();
        ((RecyclerView) list.findViewById(R.id.face_list_followed_person_list)).getChildAt(0).performClick();
        Activity info = Robolectric.buildActivity(DeviceSettingModifyActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        idle();
        Activity compare = tapAndOpen(info.findViewById(R.id.face_info_comparison_item));
        RecyclerView faces = compare.findViewById(R.id.face_list_rv);
        // The comparison list is laid out at 1080 px wide and at most 1920 px high. This lets
        // findViewHolderForAdapterPosition return holders for the visible rows.
        faces.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        faces.layout(0, 0, 1080, 1920);
        return compare;
    }

    @Test
    public void aNewFaceIsAddedToTheComparisonList() {
        Activity compare = openFaceCompare();
        RecyclerView faces = compare.findViewById(R.id.face_list_rv);
        // The count before adding is kept so that growth by exactly one can be checked after
        // reopening.
        int shown = faces.getAdapter().getItemCount();
        // The operator icon in the holder at position 1 opens the add page.
        faces.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.face_album_item_operator_iv).performClick();
        idle();
        Activity add = Robolectric.buildActivity(SettingOperateFaceActivity.class, shadowOf(compare).getNextStartedActivity()).setup().get();
        idle();
        RecyclerView choices = add.findViewById(R.id.setting_operate_face_list_rv);
        // The choice list is laid out the same way as the comparison list, so its first row can be
        // tapped.
        choices.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        choices.layout(0, 0, 1080, 1920);
        assertEquals("Anna is in the list already", 1, choices.getAdapter().getItemCount());
        choices.getChildAt(0).performClick();
        add.findViewById(R.id.title_bar_right_tv).performClick();
        idle();
        assertTrue("not added", add.isFinishing());
        // Result code 1 is what the add page returns when it closes after adding.
        assertEquals(1, shadowOf(add).getResultCode());
        assertEquals(shown + 1, ((RecyclerView) openFaceCompare().findViewById(R.id.face_list_rv)).getAdapter().getItemCount());
    }

    @Test
    public void faceComparisonIsSwitchedOnFromAFacesPage() {
        Activity compare = openFaceCompare();
        assertEquals(27, compare.getIntent().getIntExtra("setting_device_modify_tag", -1));
        RecyclerView faces = compare.findViewById(R.id.face_list_rv);
        assertTrue(allText(faces), allText(faces).contains("Anna"));
        // The detail settings are hidden while comparison is off. They are shown once the row's
        // switch is turned on.
        assertTrue("shown on", !compare.findViewById(R.id.setting_face_compare_detail_config_layout).isShown());

        compare.findViewById(R.id.setting_face_compare_switch_item).findViewById(R.id.item_right_switch).performClick();
        idle();
        assertTrue("not switched on", compare.findViewById(R.id.setting_face_compare_detail_config_layout).isShown());
        // A new page from the same Intent must still show the details, proving the switch was
        // saved.
        Activity again = Robolectric.buildActivity(DeviceSettingModifyActivity.class, compare.getIntent()).setup().get();
        idle();
        assertTrue("not kept on", again.findViewById(R.id.setting_face_compare_detail_config_layout).isShown());
    }

    @Test
    public void aFaceNoLongerFollowedMovesToTheNewFaces() {
        Activity list = openFaceList();
        ((RecyclerView) list.findViewById(R.id.face_list_followed_person_list)).getChildAt(0).performClick();
        Activity info = Robolectric.buildActivity(DeviceSettingModifyActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        idle();
        // Turning off the follow switch sets result code 90001 on the info page.
        info.findViewById(R.id.face_info_follow_item).findViewById(R.id.item_right_switch).performClick();
        idle();
        assertEquals(90001, shadowOf(info).getResultCode());
        Activity again = openFaceList();
        // With its only followed face removed, the list shows its empty hint, and the new face
        // list grows to two entries.
        assertTrue("still followed", again.findViewById(R.id.followed_person_list_empty_hint_tv).isShown());
        RecyclerView newFaces = again.findViewById(R.id.face_list_new_face_list);
        assertEquals(2, newFaces.getAdapter().getItemCount());
    }

    private static TextView tips() {
        // Returns null when no dialog has been shown yet, so the polling loops can wait on it.
        // Otherwise it returns the latest dialog's tips title, which is null if that dialog lacks
        // the id.
        return ShadowDialog.getLatestDialog() == null ? null : ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tips_title_tv);
    }

    /** A plain picture (one colour, no face) saved in the app's cache as NAME. */
    private static File plainPicture(String name) throws Exception {
        // A 320 × 240 bitmap filled with a single colour is saved as PNG. PNG is lossless and
        // ignores the quality argument of 100.
        Bitmap bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF203060);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // try-with-resources closes the stream even if compress throws. Calling again with the
        // same name overwrites the file.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The face list's "add from the phone's album", answered with a picture holding no face: the crop screen it opens. */
    private static org.robolectric.android.controller.ActivityController<ImageClipActivity> clipOfAPictureWithNoFace() throws Exception {
        File file = plainPicture("no-face.png");
        Activity list = openFaceList();
        list.findViewById(R.id.face_list_add_more).performClick();
        idle();
        // The add button opens a dialog, and its phone album entry starts a GET_CONTENT pick for a
        // result.
        ShadowDialog.getLatestDialog().findViewById(R.id.face_gallery_upload_from_phone_album).performClick();
        idle();
        Intent pick = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The pick is answered with RESULT_OK and the picture's file Uri, as if it had been
        // chosen. The list then starts the crop screen for a result.
        shadowOf(list).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Intent crop = shadowOf(list).getNextStartedActivityForResult().intent;
        // The controller is returned, not just the activity, so callers can drive its lifecycle.
        org.robolectric.android.controller.ActivityController<ImageClipActivity> clip = Robolectric.buildActivity(ImageClipActivity.class, crop).setup();
        idle();
        return clip;
    }

    @Test
    public void aPictureWithNoFaceIsNotAdded() throws Exception {
        Activity clip = clipOfAPictureWithNoFace().get();
        clip.findViewById(R.id.image_clip_btn_confirm).performClick();
        // The face check runs off the main thread. The loop sleeps in real time and idles between
        // rounds until a tips dialog appears, for at most 100 × 20 ms.
        for (int i = 0; i < 100 && tips() == null; i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(clip.getString(R.string.face_detect_none), tips().getText().toString());
        // With no face found, the crop screen stays open and nothing is taken.
        assertTrue("picture taken", !clip.isFinishing());
    }

    @Test
    public void aPictureLeftWhileItIsCheckedShowsNothingAfterwards() throws Exception {
        org.robolectric.android.controller.ActivityController<ImageClipActivity> clip = clipOfAPictureWithNoFace();
        // Reaches Robolectric's paused message queue so the test can tell when the background
        // check has posted its answer without running that answer.
        org.robolectric.shadows.ShadowPausedMessageQueue queue = (org.robolectric.shadows.ShadowPausedMessageQueue) shadowOf(Looper.getMainLooper().getQueue());
        clip.get().findViewById(R.id.image_clip_btn_confirm).performClick();
        // The size just after the tap is the baseline. Growth beyond it means the answer has been
        // posted to the main thread.
        int queued = queue.internalGetSize();
        // the check ends on its own thread and posts its answer; the user has left by then
        for (int i = 0; i < 100 && queue.internalGetSize() == queued; i++) {
            // Only sleeps, with no idling, so the posted answer waits in the queue. After 100
            // rounds the test goes on, whether or not anything arrived.
            Thread.sleep(20);
        }
        // The crop screen is destroyed first. The idle then runs the late answer against a
        // destroyed screen, which must show no dialog.
        clip.pause().stop().destroy();
        idle();
        assertNull(tips());
    }

    @Test
    public void displayPictureFitIsChangedFromItsSettings() {
        // Device 1191 is the one whose settings show the display rows used in the tests below.
        Activity settings = openSettings(1191);
        View fit = settings.findViewById(R.id.screen_strectch_mode_item);
        // Several rows share the item_right_tv id. The three-argument text looks only inside the
        // given row.
        assertEquals(settings.getString(R.string.setting_display_stretch_mode_vertical), text(settings, R.id.item_right_tv, fit));
        Activity page = tapAndOpen(fit);
        page.findViewById(R.id.stretch_horizon_item).performClick();
        idle();
        // The page is closed as the user would before the settings are reopened and read back.
        page.finish();
        Activity again = openSettings(1191);
        View kept = again.findViewById(R.id.screen_strectch_mode_item);
        assertEquals(again.getString(R.string.setting_display_stretch_mode_horizon), text(again, R.id.item_right_tv, kept));
    }

    /** The display holds no reboot schedule: its reboot page still opens, and shows its settings again after a reboot. */
    @Test
    public void displayRebootPageRebootsWithNoSchedule() {
        Activity reboot = tapAndOpen(openSettings(1191).findViewById(R.id.setting_reboot_item));
        reboot.findViewById(R.id.reboot_now_btn).performClick();
        idle();
        // The positive button of the confirm dialog starts the reboot.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_btn).performClick();
        // Six seconds of simulated time let delayed tasks posted during the reboot run. The page's
        // settings layout must then be shown again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));
        assertTrue("settings not back", reboot.findViewById(R.id.reboot_setting_layout).isShown());
    }

    @Test
    public void displayPollingAndVolumeAreChangedAndReadBack() {
        Activity settings = openSettings(1191);
        assertEquals(settings.getString(R.string.setting_display_polling_off), text(settings, R.id.item_right_tv, settings.findViewById(R.id.screen_polling_config_item)));
        Activity polling = tapAndOpen(settings.findViewById(R.id.screen_polling_config_item));
        // The interval layout stays hidden while polling is off. Turning polling on shows its
        // check mark and a 10 s interval.
        assertTrue(!polling.findViewById(R.id.interval_set_layout).isShown());
        polling.findViewById(R.id.polling_on_layout).performClick();
        idle();
        assertTrue("polling not on", polling.findViewById(R.id.polling_on_select_iv).isShown());
        assertEquals("10 s", text(polling, R.id.interval_tv));

        Activity volume = tapAndOpen(settings.findViewById(R.id.display_volume_item));
        assertEquals("40%", text(volume, R.id.display_volume_progress_tv));
        View bar = volume.findViewById(R.id.volume_seekbar);
        // The seek bar is laid out 1000 px wide. Its height is at most 100 px, and the measured
        // value is then used in layout.
        bar.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.AT_MOST));
        bar.layout(0, 0, 1000, bar.getMeasuredHeight());
        // Touching at X 2000, past the bar's right end, is expected to move it to its maximum: 40%
        // goes to 100%.
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 2000, 10, 0));
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_UP, 2000, 10, 0));
        idle();
        assertEquals("100%", text(volume, R.id.display_volume_progress_tv));

        // Both changes must show on a new settings screen, so polling and volume must both have
        // been saved.
        Activity again = openSettings(1191);
        assertEquals(again.getString(R.string.setting_display_polling_on), text(again, R.id.item_right_tv, again.findViewById(R.id.screen_polling_config_item)));
        assertEquals("100%", text(again, R.id.item_right_tv, again.findViewById(R.id.display_volume_item)));
    }

    @Test
    public void displayRingtoneTappedTakesTheCheckmark() {
        // The ringtone page is opened directly as a modify page with tag 30, without going through
        // the settings screen.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DeviceSettingModifyActivity.class)
                .putExtra("extra_device_id", 1191L).putExtra("extra_list_type", 0)
                .putExtra("setting_device_modify_tag", 30).putExtra("extra_channel_id", -1);
        Activity page = Robolectric.buildActivity(DeviceSettingModifyActivity.class, open).setup().get();
        idle();
        RecyclerView tones = AboutAndStorageSettingsTest.layOut(page.findViewById(R.id.ringtone_items_recyclerview));
        tones.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ring_tone_item).performClick();
        idle();
        // The list is laid out again after the tap, so the holders are rebound before their icons
        // are read.
        AboutAndStorageSettingsTest.layOut(tones);
        // Only the tapped ringtone, at position 1, carries the check icon. Position 0 has none.
        assertNull(((android.widget.ImageView) tones.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_right_dynamic_iv)).getDrawable());
        assertNotNull(((android.widget.ImageView) tones.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_right_dynamic_iv)).getDrawable());
    }

    @Test
    public void displayPasswordTakesTheOldOneAndAStrongNewOne() {
        Activity settings = openSettings(1191);
        // The bind button stays hidden here, and per its message it appears only for list type 1.
        assertTrue("bind button outside list type 1", !settings.findViewById(R.id.bind_device_to_account_btn).isShown());
        settings.findViewById(R.id.setting_fix_device_pwd_item).performClick();
        idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(com.jaltatia.ipc.ui.deviceSetting.cameradisplayset.CameraDisplayModifyPwdActivity.class.getName(), next.getComponent().getClassName());
        Activity pwd = Robolectric.buildActivity(com.jaltatia.ipc.ui.deviceSetting.cameradisplayset.CameraDisplayModifyPwdActivity.class, next).setup().get();
        // First attempt: a wrong old password with a strong new one. The page stays open.
        enter(pwd, R.id.old_pwd_edt, "Display2023");
        enter(pwd, R.id.new_pwd_edt, "Display2025");
        pwd.findViewById(R.id.bottom_confirm_btn).performClick();
        idle();
        assertTrue("a wrong old password taken", !pwd.isFinishing());
        // Second attempt: the right old password with a weak new one, which is also refused.
        enter(pwd, R.id.old_pwd_edt, "Display2024");
        enter(pwd, R.id.new_pwd_edt, "display");
        pwd.findViewById(R.id.bottom_confirm_btn).performClick();
        idle();
        assertTrue("a weak password taken", !pwd.isFinishing());
        // The old field still holds the right password from the previous step, so only the new one
        // is changed. The saved password is then read from the app context's device bean.
        enter(pwd, R.id.new_pwd_edt, "Display2025");
        pwd.findViewById(R.id.bottom_confirm_btn).performClick();
        idle();
        assertTrue("password not changed", pwd.isFinishing());
        assertEquals("Display2025", IPCApplication.instance.getAppContext().devGetDeviceBeanById(1191, 0).getPassword());
    }

    private static String text(Activity screen, int id, View row) {
        // The screen argument is not used. The lookup is limited to the row, so equal ids in other
        // rows are not matched.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aPictureIsDeletedFromTheDisplaysAlbum() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CameraDisplayAlbumActivity.class)
                .putExtra("extra_device_id", 1191L).putExtra("extra_list_type", 0);
        Activity album = Robolectric.buildActivity(CameraDisplayAlbumActivity.class, open).setup().get();
        idle();
        RecyclerView pictures = album.findViewById(R.id.recycle_view);
        assertEquals(2, pictures.getAdapter().getItemCount());
        // The count text is the plural format string filled with 2, the same number as the adapter
        // items.
        assertEquals(album.getString(R.string.setting_display_album_photo_num, 2), text(album, R.id.album_num_tv));

        // The edit icon switches the album to selection mode. The list is then laid out again so
        // its first photo can be tapped.
        album.findViewById(R.id.album_edit_iv).performClick();
        idle();
        RecyclerView select = album.findViewById(R.id.recycle_view);
        AboutAndStorageSettingsTest.layOut(select);
        select.getChildAt(0).findViewById(R.id.display_photo_iv).performClick();
        album.findViewById(R.id.bottom_del_iv).performClick();
        idle();
        // The delete button asks for confirmation, and the dialog's del_tv performs the delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.del_tv).performClick();
        idle();
        assertEquals(1, ((RecyclerView) album.findViewById(R.id.recycle_view)).getAdapter().getItemCount());
        // A new album from the same Intent reads the count back, so the delete must have reached
        // the app context.
        Activity again = Robolectric.buildActivity(CameraDisplayAlbumActivity.class, open).setup().get();
        idle();
        assertEquals(album.getString(R.string.setting_display_album_photo_num, 1), text(again, R.id.album_num_tv));
    }

    /** The display's album with a picture picked from the phone's album: its upload starts and its progress dialog shows. */
    private static org.robolectric.android.controller.ActivityController<CameraDisplayAlbumActivity> albumUploadingAPicture() throws Exception {
        File file = plainPicture("saver.png");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CameraDisplayAlbumActivity.class)
                .putExtra("extra_device_id", 1191L).putExtra("extra_list_type", 0);
        org.robolectric.android.controller.ActivityController<CameraDisplayAlbumActivity> album = Robolectric.buildActivity(CameraDisplayAlbumActivity.class, open).setup();
        idle();
        album.get().findViewById(R.id.album_add_pic_tv).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.face_gallery_upload_from_phone_album).performClick();
        idle();
        Intent pick = shadowOf(album.get()).getNextStartedActivityForResult().intent;
        // The picker's answer carries a list with one Media item for the saved file, passed under
        // extra_select_media_list with result code 1.
        java.util.ArrayList<com.jaltatia.ipc.common.ImagePicker.Media> picked = new java.util.ArrayList<>();
        picked.add(new com.jaltatia.ipc.common.ImagePicker.Media(file.getPath(), file.getName(), 0L, 0, file.length(), 1));
        shadowOf(album.get()).receiveResult(pick, 1, new Intent().putParcelableArrayListExtra("extra_select_media_list", picked));
        // Pending fragment transactions are run before returning, so the upload's progress dialog
        // fragment is attached for the callers.
        album.get().getSupportFragmentManager().executePendingTransactions();
        return album;
    }

    /** Waits for the picture being uploaded to reach the album. */
    private static void uploaded(CameraDisplayAlbumActivity album) throws InterruptedException {
        RecyclerView pictures = album.findViewById(R.id.recycle_view);
        // Polls while the album still holds its two starting pictures, sleeping in real time and
        // idling each round. It gives up after 100 rounds and then asserts three.
        for (int i = 0; i < 100 && pictures.getAdapter().getItemCount() == 2; i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals("not uploaded", 3, pictures.getAdapter().getItemCount());
    }

    @Test
    public void aPictureIsUploadedToTheDisplaysAlbum() throws Exception {
        CameraDisplayAlbumActivity album = albumUploadingAPicture().get();
        uploaded(album);
        // The success message comes through the app's popup toast, filled with a count of 1.
        assertEquals(album.getString(R.string.camera_display_upload_image_success, 1), toast());
        assertEquals(album.getString(R.string.setting_display_album_photo_num, 3), text(album, R.id.album_num_tv));
    }

    @Test
    public void anUploadEndingWhileItsCancelIsAskedShowsItsResultOnContinue() throws Exception {
        CameraDisplayAlbumActivity album = albumUploadingAPicture().get();
        // Cancel is tapped while the upload runs. The upload is then let finish while the cancel
        // question is still open.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_tv).performClick();
        uploaded(album);
        // Choosing to continue must show the upload's result and leave no progress dialog fragment
        // behind.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_select_confirm_tv).performClick();
        idle();
        assertEquals(album.getString(R.string.camera_display_upload_image_success, 1), toast());
        for (androidx.fragment.app.Fragment shown : album.getSupportFragmentManager().getFragments()) {
            assertFalse("progress left open", shown instanceof com.jaltatia.ipc.common.ImagePicker.PicWithProgressDialog);
        }
    }

    @Test
    public void anAlbumLeftWhileItsPictureIsPreparedShowsNothingAfterwards() throws Exception {
        org.robolectric.android.controller.ActivityController<CameraDisplayAlbumActivity> album = albumUploadingAPicture();
        org.robolectric.shadows.ShadowPausedMessageQueue queue = (org.robolectric.shadows.ShadowPausedMessageQueue) shadowOf(Looper.getMainLooper().getQueue());
        // The baseline is taken after the picture was handed over. Growth means the preparing
        // thread has posted its upload.
        int queued = queue.internalGetSize();
        // the picture is prepared on its own thread, which posts its upload; the user has left by then
        for (int i = 0; i < 100 && queue.internalGetSize() == queued; i++) {
            Thread.sleep(20);
        }
        // The album is destroyed before the posted upload runs. The app context must still hold
        // exactly the two starting pictures.
        album.pause().stop().destroy();
        idle();
        assertEquals(2, IPCApplication.instance.getAppContext().devGetSaverPicInfo(1191, 0).size());
    }

    /** Puts the phone on the bridge's Wi-Fi and taps the Me tab's outdoor bridge row: the bridge's login page. */
    private static Activity bridgeLogin() {
        // The SSID set here is the bridge's own. Connected to it, the Me tab's row opens the
        // bridge's login page.
        tapBridgeRowOn("TP-LINK_IPC_CPE_1A2B");
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CpePwdSettingLoginActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(CpePwdSettingLoginActivity.class, next).setup().get();
    }

    private static void tapBridgeRowOn(String ssid) {
        // Android gives out the connected SSID only to holders of location permission, so it is
        // granted before the Wi-Fi info is set.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        // A new home screen is opened each time, so the row's tap reads the Wi-Fi info just set.
        MainActivity home = DeviceListFragmentTest.openHome();
        home.findViewById(R.id.main_activity_tab_mine_layout).performClick();
        idle();
        home.findViewById(R.id.mine_menu_lan_layout).performClick();
        idle();
    }

    private static String toast() {
        // Reads the app's own toast, shown as a popup window with a dialog_toast_tv text.
        // Elsewhere, ShadowToast reads system toasts. It throws if no popup has been shown.
        return ((TextView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.dialog_toast_tv)).getText().toString();
    }

    @Test
    public void anotherBridgesWifiSaysTheBridgeIsNotReached() {
        // On a different bridge's SSID, no page opens and the popup toast shows the ipc_em_max
        // string.
        tapBridgeRowOn("TP-LINK_IPC_CPE_77C1");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.ipc_em_max), toast());
    }

    /** Logs in to the bridge with its password: its status page (as opened). */
    private static org.robolectric.android.controller.ActivityController<CpeMainStatusActivity> bridgeStatus(Activity login, String password) {
        ((TPCommonEditTextCombine) login.findViewById(R.id.cpe_pwd_setting_pwd_edt)).getClearEditText().setText(password);
        // Tapping confirm with the password starts the status page when it is accepted. A wrong
        // password starts nothing.
        login.findViewById(R.id.cpe_pwd_setting_confirm_btn).performClick();
        idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CpeMainStatusActivity.class.getName(), next.getComponent().getClassName());
        // The controller is returned so that tests can pause and resume the status page, as when
        // returning from a page it opened.
        org.robolectric.android.controller.ActivityController<CpeMainStatusActivity> shown = Robolectric.buildActivity(CpeMainStatusActivity.class, next).setup();
        idle();
        return shown;
    }

    /** Opens the page the view starts. */
    private static <T extends Activity> T open(View view, Class<T> type) {
        view.performClick();
        idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Unlike tapAndOpen, this checks which Activity the Intent names before building it as
        // that type.
        assertEquals(type.getName(), next.getComponent().getClassName());
        T page = Robolectric.buildActivity(type, next).setup().get();
        idle();
        return page;
    }

    private static void enter(Activity page, int field, String text) {
        ((TPCommonEditTextCombine) page.findViewById(field)).getClearEditText().setText(text);
    }

    @Test
    public void theOutdoorBridgeAsksForItsPasswordThenShowsItsStatus() {
        Activity login = bridgeLogin();
        TPCommonEditTextCombine field = login.findViewById(R.id.cpe_pwd_setting_pwd_edt);
        field.getClearEditText().setText("Wrong2024");
        login.findViewById(R.id.cpe_pwd_setting_confirm_btn).performClick();
        idle();
        // A refused login starts nothing, so the queue is empty and the popup toast gives the
        // reason.
        assertNull("a wrong password let in", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("The password is incorrect.", toast());

        org.robolectric.android.controller.ActivityController<CpeMainStatusActivity> shown = bridgeStatus(login, "Bridge2024");
        Activity status = shown.get();
        Intent next;
        assertEquals("Roof Bridge", text(status, R.id.cpe_name_tv));
        assertEquals("192.168.0.254", text(status, R.id.cpe_ip_tv));

        status.findViewById(R.id.cpe_safety_distance_next_layout).performClick();
        next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity distance = Robolectric.buildActivity(com.jaltatia.ipc.ui.cpesetting.CpeModifyInstallDistanceActivity.class, next).setup().get();
        // Manual entry is chosen, and 3 is saved through the title bar's right text.
        distance.findViewById(R.id.cpe_install_manual_set_layout).performClick();
        ((TPCommonEditTextCombine) distance.findViewById(R.id.cpe_modify_manual_set_edt)).getClearEditText().setText("3");
        ((com.jaltatia.ipc.common.TitleBar) distance.findViewById(R.id.cpe_safe_distance_title)).getRightText().performClick();
        idle();
        assertTrue("distance not saved", distance.isFinishing());
        // The status page is paused and resumed, as when returning from the distance page, before
        // its distance is read.
        shown.pause().resume();
        idle();
        assertEquals("3", text(status, R.id.cpe_safety_distance_tv));
    }

    /** Renaming the bridge once the phone has left its Wi-Fi: the refusal is shown on the page, which stays for another try. */
    @Test
    public void aRefusedBridgeRenameIsShownAndThePageStays() {
        CpeMainStatusActivity status = bridgeStatus(bridgeLogin(), "Bridge2024").get();
        // The rename page is opened while still on the bridge's Wi-Fi. The Wi-Fi is then switched
        // to another SSID before saving.
        Activity rename = open(status.findViewById(R.id.cpe_name_layout), com.jaltatia.ipc.ui.cpesetting.CpeModifyDeviceNameActivity.class);
        ((TPCommonEditTextCombine) rename.findViewById(R.id.cpe_modify_name_tv)).setText("Roof Link 2");
        WifiInfo other = ShadowWifiInfo.newInstance();
        shadowOf(other).setSSID("TP-LINK_IPC_CPE_77C1");
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(other);
        View save = ((com.jaltatia.ipc.common.TitleBar) rename.findViewById(R.id.cpe_modify_device_name_title)).getRightText();
        save.performClick();
        idle();
        // The failure comes back as a system toast with the app context's message for code -1, and
        // the page stays for another try.
        assertFalse("closed before the reply", rename.isFinishing());
        assertEquals(IPCApplication.instance.getAppContext().getErrorMessage(-1), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** Enters the network's password in the dialog the quick setup opened, and confirms. */
    private static void joinNetwork(androidx.fragment.app.FragmentActivity fast, String password) {
        // The password dialog is a fragment found by CpeFastSettingActivity's TAG. Its confirm
        // button is reached through the field's root view because it lives in the dialog's window.
        TPCommonEditTextCombine field = ((com.jaltatia.ipc.common.CommonWithPicEditTextDialog) fast.getSupportFragmentManager()
                .findFragmentByTag(com.jaltatia.ipc.ui.cpesetting.CpeFastSettingActivity.TAG)).getValueEdit();
        field.getClearEditText().setText(password);
        field.getRootView().findViewById(R.id.dialog_with_elements_confirm_btn).performClick();
    }

    @Test
    public void theOutdoorBridgesAddressPasswordAndNetworkAreChanged() {
        org.robolectric.android.controller.ActivityController<CpeMainStatusActivity> shown = bridgeStatus(bridgeLogin(), "Bridge2024");
        CpeMainStatusActivity status = shown.get();
        com.jaltatia.ipc.ui.cpesetting.CpeModifyIPActivity ip = open(status.findViewById(R.id.cpe_distance_ip_next_layout),
                com.jaltatia.ipc.ui.cpesetting.CpeModifyIPActivity.class);
        // Only the address is changed, leaving the mask as loaded. Saving closes the page, and the
        // status shows it after a pause and resume.
        enter(ip, R.id.cpe_modify_ip_tv, "192.168.0.250");
        ((com.jaltatia.ipc.common.TitleBar) ip.findViewById(R.id.cpe_modify_ip_title)).getRightText().performClick();
        idle();
        assertTrue("address not saved", ip.isFinishing());
        shown.pause().resume();
        idle();
        assertEquals("192.168.0.250", text(status, R.id.cpe_ip_tv));

        // The password page opens from the status title bar's right text.
        Activity pwd = open(((com.jaltatia.ipc.common.TitleBar) status.findViewById(R.id.cpe_main_status_title)).getRightText(),
                com.jaltatia.ipc.ui.cpesetting.CpeModifyPwdActivity.class);
        enter(pwd, R.id.cpe_original_pwd_edt, "Bridge2024");
        enter(pwd, R.id.cpe_new_pwd_edt, "Bridge2025");
        pwd.findViewById(R.id.cpe_modify_pwd_confirm_btn).performClick();
        idle();
        assertTrue("password not changed", pwd.isFinishing());

        com.jaltatia.ipc.ui.cpesetting.CpeFastSettingActivity fast = open(status.findViewById(R.id.cpe_main_status_to_fast_set_btn),
                com.jaltatia.ipc.ui.cpesetting.CpeFastSettingActivity.class);
        RecyclerView networks = fast.findViewById(R.id.cpe_fast_setting_wifi_list);
        AboutAndStorageSettingsTest.layOut(networks);
        // Three networks are listed and include "Yard AP". The row at index 1 is tapped and
        // joined.
        assertEquals(3, networks.getAdapter().getItemCount());
        assertTrue(allText(networks), allText(networks).contains("Yard AP"));
        networks.getChildAt(1).findViewById(R.id.cpe_wifi_item_layout).performClick();
        idle();
        joinNetwork(fast, "YardPass77");
        idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CpeMainStatusActivity.class.getName(), next.getComponent().getClassName());
        // Joining starts a new status page, which shows the new network together with the address
        // changed earlier in the same test.
        Activity joined = Robolectric.buildActivity(CpeMainStatusActivity.class, next).setup().get();
        idle();
        assertEquals("Yard AP", text(joined, R.id.cpe_router_ssid_tv));
        assertEquals("192.168.0.250", text(joined, R.id.cpe_ip_tv));
    }

    @Test
    public void theOutdoorBridgeRefusesABadAddressAWrongOrWeakPasswordAndAWrongNetworkPassword() {
        CpeMainStatusActivity status = bridgeStatus(bridgeLogin(), "Bridge2024").get();
        com.jaltatia.ipc.ui.cpesetting.CpeModifyIPActivity ip = open(status.findViewById(R.id.cpe_distance_ip_next_layout),
                com.jaltatia.ipc.ui.cpesetting.CpeModifyIPActivity.class);
        enter(ip, R.id.cpe_modify_ip_mask_tv, "255.0.255.0");
        ((com.jaltatia.ipc.common.TitleBar) ip.findViewById(R.id.cpe_modify_ip_title)).getRightText().performClick();
        idle();
        assertTrue("a bad mask taken", !ip.isFinishing());
        enter(ip, R.id.cpe_modify_ip_mask_tv, "255.255.255.0");
        enter(ip, R.id.cpe_modify_ip_tv, "192.168.0.300");
        ((com.jaltatia.ipc.common.TitleBar) ip.findViewById(R.id.cpe_modify_ip_title)).getRightText().performClick();
        idle();
        assertTrue("a bad address taken", !ip.isFinishing());

        Activity pwd = open(((com.jaltatia.ipc.common.TitleBar) status.findViewById(R.id.cpe_main_status_title)).getRightText(),
                com.jaltatia.ipc.ui.cpesetting.CpeModifyPwdActivity.class);
        enter(pwd, R.id.cpe_original_pwd_edt, "Bridge2023");
        enter(pwd, R.id.cpe_new_pwd_edt, "Bridge2025");
        pwd.findViewById(R.id.cpe_modify_pwd_confirm_btn).performClick();
        idle();
        // A wrong old password gives the incorrect-password system toast. A weak new one gives the
        // 40210 error string, and the page stays.
        assertEquals(pwd.getString(R.string.account_pwd_incorrect), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        enter(pwd, R.id.cpe_original_pwd_edt, "Bridge2024");
        enter(pwd, R.id.cpe_new_pwd_edt, "bridge");
        pwd.findViewById(R.id.cpe_modify_pwd_confirm_btn).performClick();
        idle();
        assertEquals(pwd.getString(R.string.tpwcommcloud2msg4ipc_errorcode_40210), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue("password changed", !pwd.isFinishing());

        com.jaltatia.ipc.ui.cpesetting.CpeFastSettingActivity fast = open(status.findViewById(R.id.cpe_main_status_to_fast_set_btn),
                com.jaltatia.ipc.ui.cpesetting.CpeFastSettingActivity.class);
        RecyclerView networks = fast.findViewById(R.id.cpe_fast_setting_wifi_list);
        AboutAndStorageSettingsTest.layOut(networks);
        networks.getChildAt(1).findViewById(R.id.cpe_wifi_item_layout).performClick();
        idle();
        // A wrong network password starts no status page. A status page rebuilt from its own
        // Intent still shows the network it had.
        joinNetwork(fast, "YardPass00");
        idle();
        assertNull("joined with a wrong password", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("Site Link", text(Robolectric.buildActivity(CpeMainStatusActivity.class, status.getIntent()).setup().get(), R.id.cpe_router_ssid_tv));
    }

    @Test
    public void factoryCameraTakesAStrongPasswordBeforeItsSettings() {
        // This device has no password yet, so opening its settings at once starts the password
        // page instead.
        openSettings(1103);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RemoteDevicePwdSetActivity.class.getName(), next.getComponent().getClassName());
        Activity pwd = Robolectric.buildActivity(RemoteDevicePwdSetActivity.class, next).setup().get();
        assertEquals("Set Device Password", text(pwd, R.id.title_bar_center_tv));
        TPCommonEditTextCombine field = pwd.findViewById(R.id.device_pwd_common_pwd_et);
        TPCommonEditTextCombine again = pwd.findViewById(R.id.device_pwd_common_confirm_pwd_et);
        // The second field's hint comes from the confirm-password string.
        assertEquals(pwd.getString(R.string.register_hint_confirm_password), again.getClearEditText().getHint().toString());
        field.getClearEditText().setText("abc");
        again.getClearEditText().setText("xyz");
        // With different entries, the hint under the second field shows and confirm is disabled.
        // Matching entries enable it, even for a weak password.
        assertTrue("mismatch not told", again.getUnderHintTv().isShown() && !pwd.findViewById(R.id.device_pwd_common_confirm_tv).isEnabled());
        again.getClearEditText().setText("abc");
        assertTrue(pwd.findViewById(R.id.device_pwd_common_confirm_tv).isEnabled());
        pwd.findViewById(R.id.device_pwd_common_confirm_tv).performClick();
        idle();
        // A weak but matching password is still refused on confirm, with the 40210 error toast.
        assertTrue("weak password taken", !pwd.isFinishing());
        assertEquals(pwd.getString(R.string.tpwcommcloud2msg4ipc_errorcode_40210), toast());

        field.getClearEditText().setText("Secure2026");
        again.getClearEditText().setText("Secure2026");
        assertTrue(pwd.findViewById(R.id.device_pwd_common_confirm_tv).isEnabled());
        pwd.findViewById(R.id.device_pwd_common_confirm_tv).performClick();
        idle();
        assertTrue("password not taken", pwd.isFinishing());
        // With a password set, reopening the settings must not start the password page again.
        // Either nothing starts or some other page does.
        Activity settings = openSettings(1103);
        Intent after = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("asked again", after == null || !RemoteDevicePwdSetActivity.class.getName().equals(after.getComponent().getClassName()));
        // now it has a password: its settings' device password row resets it
        View row = settings.findViewById(R.id.line1_setting_fix_device_pwd_item);
        // Per the comment, the device password row resets the password. It must be shown and
        // enabled, and it opens the same password Activity titled for a reset.
        assertTrue(row.isShown() && row.isEnabled());
        row.performClick();
        Activity reset = Robolectric.buildActivity(RemoteDevicePwdSetActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        assertEquals("Reset Device Password", text(reset, R.id.title_bar_center_tv));
    }
}
