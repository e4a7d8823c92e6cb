package com.jaltatia.ipc.ui.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.VideoConfigureBean;
import com.jaltatia.vigi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The pan-and-tilt panel of live view on the stand-in's PTZ camera: the Shop Recorder's channel 1,
 * which turns three steps each way and holds the presets Door (centre) and Counter (two steps right).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PtzTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void logIn() {
        com.jaltatia.stubs.ShadowIPCAppContext.reset();
        com.jaltatia.ipc.common.CommonInitializer.initCommon(app); // as the boot screen does
        IPCApplication.instance.getAppContext().cloud2ReqLogin("demo.user@example.com", "Demo#Pass2024", false);
        idle(100);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private PreviewActivity openPtzCamera() {
        Intent intent = PreviewActivity.buildIntent(app, PreviewActivity.class, new long[]{1003L}, new int[]{1}, 0, 0,
                new VideoConfigureBean());
        PreviewActivity activity = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
        idle(1000);
        View feature = withText(activity.findViewById(R.id.preview_feature_controller), activity.getString(R.string.preview_feature_cloud));
        ((View) feature.getParent()).performClick();
        idle(50);
        return activity;
    }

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

    private static void click(PreviewActivity activity, int id) {
        activity.findViewById(id).performClick();
        idle(500);
    }

    private String latestToast() {
        android.widget.PopupWindow toast = shadowOf(app).getLatestPopupWindow(); // the app's toast
        return toast == null ? null : ((TextView) toast.getContentView().findViewById(R.id.dialog_toast_tv)).getText().toString();
    }

    private static List<String> presetNames(PreviewActivity activity) {
        GridView grid = activity.findViewById(R.id.preview_preset_gridview);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View row = grid.getAdapter().getView(i, null, grid);
            names.add(((TextView) row.findViewById(R.id.preview_preset_item_tv)).getText().toString());
        }
        return names;
    }

    private static PresetAddDialog addDialog(PreviewActivity activity) {
        click(activity, R.id.preview_motor_add_preset_iv);
        PresetAddDialog dialog = (PresetAddDialog) activity.getSupportFragmentManager().findFragmentByTag(PresetAddDialog.TAG);
        assertNotNull(dialog);
        return dialog;
    }

    private static void tapRight(View joystick) {
        long now = SystemClock.uptimeMillis();
        float x = joystick.getWidth() - 10f;
        float y = joystick.getHeight() / 2f;
        joystick.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        idle(100);
        joystick.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x, y, 0));
        idle(100);
    }

    @Test
    public void presetsAreAddedGoneToAndRemoved() {
        PreviewActivity activity = openPtzCamera();
        click(activity, R.id.preview_motor_tab_preset_tv);
        assertEquals(List.of("Door", "Counter"), presetNames(activity));

        PresetAddDialog dialog = addDialog(activity);
        assertEquals("Preset 3", dialog.getInputText());
        dialog.getDialog().findViewById(R.id.dialog_with_elements_confirm_btn).performClick();
        idle(500);
        assertFalse(dialog.isAdded());
        assertEquals(List.of("Door", "Counter", "Preset 3"), presetNames(activity));

        // go to Counter, two steps right of the centre: one more step right, then the camera's limit
        GridView grid = activity.findViewById(R.id.preview_preset_gridview);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        idle(500);
        assertEquals(activity.getString(R.string.preview_preset_add_preset_success), latestToast());
        assertTrue(activity.findViewById(R.id.preview_zoom_text_tv).isShown()); // where a zoom camera's figure shows (Till has none)
        click(activity, R.id.preview_motor_tab_cloud_tv);
        View joystick = activity.findViewById(R.id.preview_motor_joystick);
        tapRight(joystick);
        assertNotEquals(activity.getString(R.string.liveview_motor_refused), latestToast());
        tapRight(joystick);
        assertEquals(activity.getString(R.string.liveview_motor_refused), latestToast());

        click(activity, R.id.preview_motor_tab_preset_tv);
        grid = activity.findViewById(R.id.preview_preset_gridview);
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(2), 2, 2);
        assertTrue(activity.findViewById(R.id.preview_preset_delete).isShown());
        click(activity, R.id.preview_preset_delete);
        assertEquals(List.of("Door", "Counter"), presetNames(activity));
        assertTrue(activity.findViewById(R.id.preview_motor_add_preset_iv).isShown());
    }

    @Test
    public void aPresetNeedsANameTheCameraDoesNotHoldYet() {
        PreviewActivity activity = openPtzCamera();
        click(activity, R.id.preview_motor_tab_preset_tv);
        PresetAddDialog dialog = addDialog(activity);
        View confirm = dialog.getDialog().findViewById(R.id.dialog_with_elements_confirm_btn);
        dialog.getValueEdit().getClearEditText().setText("");
        assertFalse(confirm.isEnabled());

        dialog.getValueEdit().getClearEditText().setText("door");
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        idle(500);
        assertEquals(activity.getString(R.string.ptz_preset_name_used), latestToast());
        assertTrue(dialog.isAdded());
        assertEquals(List.of("Door", "Counter"), presetNames(activity));
    }

    private Intent nextStarted(Class<?> screen) {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    private static RecyclerView patrols(PreviewActivity activity) {
        click(activity, R.id.preview_ptz_tab_panorama_tv); // the Patrol tab, read afresh
        return laidOut(activity.findViewById(R.id.patrol_info_list_rv));
    }

    @Test
    public void aPatrolIsAddedFromPresetsThenRunAndDeleted() {
        PreviewActivity activity = openPtzCamera();
        assertEquals(List.of("Add patrol"), texts(patrols(activity)));
        withText(activity.findViewById(R.id.patrol_info_list_rv), "Add patrol").performClick();

        PreviewCruiseAddNameActivity name = Robolectric.buildActivity(PreviewCruiseAddNameActivity.class,
                nextStarted(PreviewCruiseAddNameActivity.class)).setup().get();
        ((TextView) name.findViewById(R.id.cruise_add_name_et)).setText("");
        assertFalse(name.findViewById(R.id.cruise_add_name_next_btn).isEnabled());
        ((TextView) name.findViewById(R.id.cruise_add_name_et)).setText("Opening round");
        name.findViewById(R.id.cruise_add_name_next_btn).performClick();

        PreviewCruiseAddPresetActivity presets = Robolectric.buildActivity(PreviewCruiseAddPresetActivity.class,
                nextStarted(PreviewCruiseAddPresetActivity.class)).setup().get();
        assertFalse(presets.findViewById(R.id.patrol_preset_next_btn).isEnabled()); // a tour needs a preset
        RecyclerView grid = laidOut(presets.findViewById(R.id.cruise_preset_select_rv));
        grid.findViewHolderForAdapterPosition(1).itemView.performClick(); // Counter first
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        presets.findViewById(R.id.patrol_preset_next_btn).performClick();

        PreviewCruiseAddPatrolSettingsActivity times = Robolectric.buildActivity(PreviewCruiseAddPatrolSettingsActivity.class,
                nextStarted(PreviewCruiseAddPatrolSettingsActivity.class)).setup().get();
        times.findViewById(R.id.patrol_complete_btn).performClick();
        idle(500);
        assertTrue(times.isFinishing());
        assertTrue(name.isFinishing());

        RecyclerView list = patrols(activity);
        assertEquals(List.of("Opening round", "2 presets", "Add patrol"), texts(list));
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        row.findViewById(R.id.preview_cruise_to_setting).performClick();
        idle(500);
        row = patrols(activity).findViewHolderForAdapterPosition(0).itemView;
        idle(500);
        assertTrue(row.findViewById(R.id.animation_switch_circle_iv).getTranslationX() > 0); // patrolling

        row.findViewById(R.id.preview_cruise_item_layout).performClick();
        PreviewCruiseSettingActivity setting = Robolectric.buildActivity(PreviewCruiseSettingActivity.class,
                nextStarted(PreviewCruiseSettingActivity.class)).setup().get();
        assertEquals("Counter · 5 min 0 s\nDoor · 5 min 0 s",
                ((TextView) setting.findViewById(R.id.cruise_setting_presets_tv)).getText().toString());

        row.findViewById(R.id.preview_cruise_item_layout).performLongClick();
        android.widget.PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.message_dialog_delete).performClick();
        idle(500);
        assertEquals(List.of("Add patrol"), texts(patrols(activity)));
    }

    /** The camera refusing every tour it is sent (its reply carries the general failure). */
    @org.robolectric.annotation.Implements(com.jaltatia.ipc.core.IPCAppContext.class)
    public static class ShadowTourRefused extends com.jaltatia.stubs.ShadowIPCAppContext {
        @org.robolectric.annotation.Implementation
        protected int devReqModifyPtzTourInfoNative(long ptr, long deviceId, int listType, int channelId, int count,
                                                   com.jaltatia.ipc.bean.IPCPathTourInfo info) {
            new android.os.Handler(Looper.getMainLooper()).post(() -> IPCApplication.instance.getAppContext().postAppEvent(9001, -1, -1, -1, null));
            return 9001;
        }
    }

    @Test
    @Config(shadows = ShadowTourRefused.class)
    public void aTourTheCameraRefusesKeepsTheFlowOpenAndSaysSo() {
        PreviewActivity activity = openPtzCamera();
        withText(patrols(activity), "Add patrol").performClick();
        PreviewCruiseAddNameActivity name = Robolectric.buildActivity(PreviewCruiseAddNameActivity.class,
                nextStarted(PreviewCruiseAddNameActivity.class)).setup().get();
        ((TextView) name.findViewById(R.id.cruise_add_name_et)).setText("Opening round");
        name.findViewById(R.id.cruise_add_name_next_btn).performClick();
        PreviewCruiseAddPresetActivity presets = Robolectric.buildActivity(PreviewCruiseAddPresetActivity.class,
                nextStarted(PreviewCruiseAddPresetActivity.class)).setup().get();
        laidOut(presets.findViewById(R.id.cruise_preset_select_rv)).findViewHolderForAdapterPosition(0).itemView.performClick();
        presets.findViewById(R.id.patrol_preset_next_btn).performClick();
        PreviewCruiseAddPatrolSettingsActivity times = Robolectric.buildActivity(PreviewCruiseAddPatrolSettingsActivity.class,
                nextStarted(PreviewCruiseAddPatrolSettingsActivity.class)).setup().get();
        times.findViewById(R.id.patrol_complete_btn).performClick();
        idle(500);
        assertEquals(IPCApplication.instance.getAppContext().getErrorMessage(-1), latestToast());
        assertFalse(times.isFinishing()); // the times stay, to be sent again
        assertFalse(name.isFinishing());
    }

    private static android.widget.CompoundButton shownButton(View view) {
        if (view instanceof android.widget.CompoundButton && view.getVisibility() == View.VISIBLE) {
            return (android.widget.CompoundButton) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            android.widget.CompoundButton found = shownButton(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String trackingRow(PreviewActivity activity, int row) {
        click(activity, R.id.preview_motor_tab_target_track_tv); // the Tracking tab, read afresh
        return ((com.jaltatia.design.list.TPTwoLineItemView) activity.findViewById(row)).getContent().getText().toString();
    }

    @Test
    public void trackingIsSwitchedOnAndTheCameraGoesBackToAPresetWhenIdle() {
        PreviewActivity activity = openPtzCamera();
        assertEquals("Off", trackingRow(activity, R.id.target_track_item_view));
        activity.findViewById(R.id.preview_target_track_layout).performClick();
        PreviewTargetTrackSettingActivity tracking = Robolectric.buildActivity(PreviewTargetTrackSettingActivity.class,
                nextStarted(PreviewTargetTrackSettingActivity.class)).setup().get();
        ((View) tracking.findViewById(R.id.ui2_switch_row_switch).getParent()).performClick();
        idle(500);
        assertTrue(((android.widget.Checkable) tracking.findViewById(R.id.ui2_switch_row_switch)).isChecked());
        assertEquals("", trackingRow(activity, R.id.target_track_item_view)); // the tracking icon instead of "Off"

        assertEquals("Off", trackingRow(activity, R.id.auto_recover_item_view));
        activity.findViewById(R.id.auto_recover_item_view).performClick();
        org.robolectric.android.controller.ActivityController<PreviewCruiseAutoRecoverActivity> controller =
                Robolectric.buildActivity(PreviewCruiseAutoRecoverActivity.class, nextStarted(PreviewCruiseAutoRecoverActivity.class)).setup();
        PreviewCruiseAutoRecoverActivity park = controller.get();
        View parkSwitch = shownButton(park.findViewById(R.id.preview_cruise_watch_switch_item)); // a touch, as a user turns it
        long now = SystemClock.uptimeMillis();
        parkSwitch.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        parkSwitch.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        idle(100);
        park.findViewById(R.id.auto_rec_preset).performClick();
        RecyclerView choices = laidOut(park.findViewById(R.id.recycler_view));
        assertEquals(List.of("Door", "Counter"), texts(choices));
        choices.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(shadowOf(park).clickMenuItem(R.id.common_save));
        idle(500);
        assertTrue(park.isFinishing());
        assertEquals("On", trackingRow(activity, R.id.auto_recover_item_view));
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theCameraCruisesThePartOfItsPanoramaAtTheTimePicked() {
        PreviewActivity activity = openPtzCamera();
        click(activity, R.id.preview_motor_tab_panorama_tv);
        View cruiseSwitch = activity.findViewById(R.id.preview_panorama_switch);
        cruiseSwitch.performClick();
        idle(500);
        assertTrue(cruiseSwitch.findViewById(R.id.animation_switch_circle_iv).getTranslationX() > 0); // cruising

        activity.findViewById(R.id.preview_panorama_scan_cruise_tv).performClick();
        com.jaltatia.ipc.ui.preview.panorama.PanoramaCruiseActivity scan = Robolectric.buildActivity(
                com.jaltatia.ipc.ui.preview.panorama.PanoramaCruiseActivity.class,
                nextStarted(com.jaltatia.ipc.ui.preview.panorama.PanoramaCruiseActivity.class)).setup().get();
        idle(500);
        assertEquals(scan.getString(R.string.panorama_drag_to_set_tip), text(scan, R.id.panorama_tip_tv)); // the panorama was made
        assertEquals("Daytime", text(scan, R.id.panoram_cruise_day_tv));
        scan.findViewById(R.id.panorama_set_time_layout).performClick();
        Intent timeIntent = nextStarted(com.jaltatia.ipc.ui.preview.panorama.PanoramaCruiseTimeActivity.class);
        android.app.Activity time = Robolectric.buildActivity(com.jaltatia.ipc.ui.preview.panorama.PanoramaCruiseTimeActivity.class,
                timeIntent).setup().get();
        time.findViewById(R.id.panorama_cruise_time_night_view).performClick();
        time.findViewById(R.id.title_bar_left_back_iv).performClick();
        shadowOf(scan).receiveResult(timeIntent, shadowOf(time).getResultCode(), shadowOf(time).getResultIntent());
        scan.findViewById(R.id.title_bar_right_tv).performClick();
        idle(500);
        assertTrue(scan.isFinishing());

        activity.findViewById(R.id.preview_panorama_scan_cruise_tv).performClick(); // the camera's scan, read back
        scan = Robolectric.buildActivity(com.jaltatia.ipc.ui.preview.panorama.PanoramaCruiseActivity.class,
                nextStarted(com.jaltatia.ipc.ui.preview.panorama.PanoramaCruiseActivity.class)).setup().get();
        assertEquals("Night", text(scan, R.id.panoram_cruise_day_tv));

        assertEquals(View.VISIBLE, activity.findViewById(R.id.preview_panorama_multi_cruise_unset_tv).getVisibility());
        activity.findViewById(R.id.preview_panorama_multi_cruise_choose_layout).performClick(); // no plan yet: plan it first
        nextStarted(com.jaltatia.ipc.ui.preview.panorama.PanoramaMultiPointActivity.class);
    }

    @Test
    public void aCustomCruiseTimeStartsFromTheTimeKept() {
        PreviewActivity activity = openPtzCamera();
        click(activity, R.id.preview_motor_tab_panorama_tv);
        activity.findViewById(R.id.preview_panorama_switch).performClick();
        idle(500);
        activity.findViewById(R.id.preview_panorama_scan_cruise_tv).performClick();
        android.app.Activity scan = Robolectric.buildActivity(com.jaltatia.ipc.ui.preview.panorama.PanoramaCruiseActivity.class,
                nextStarted(com.jaltatia.ipc.ui.preview.panorama.PanoramaCruiseActivity.class)).setup().get();
        idle(500);
        assertEquals("Daytime", text(scan, R.id.panoram_cruise_day_tv)); // 08:00 to 18:00
        scan.findViewById(R.id.panorama_set_time_layout).performClick();
        android.app.Activity time = Robolectric.buildActivity(com.jaltatia.ipc.ui.preview.panorama.PanoramaCruiseTimeActivity.class,
                nextStarted(com.jaltatia.ipc.ui.preview.panorama.PanoramaCruiseTimeActivity.class)).setup().get();
        time.findViewById(R.id.panorama_cruise_time_custom_view).performClick();
        assertEquals("8:00AM", text(time, R.id.startTime_show_tv));
        assertEquals("6:00PM", text(time, R.id.endTime_show_tv));
    }
}
