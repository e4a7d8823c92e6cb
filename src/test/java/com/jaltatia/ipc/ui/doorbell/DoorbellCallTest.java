/*
 * Drives the doorbell call flow under Robolectric on a fixed 360x640dp xhdpi screen, moving time
 * forward only by hand through idle. Every test starts from a fresh login made in the @Before
 * step. ring builds a push bean and launches the home screen with it. It then drains Robolectric's
 * queue of started intents to find the call screen's intent and builds that screen itself, because
 * Robolectric only records started intents. The tests press buttons and check view visibility, the
 * preview window controller's call mode and voice flag for window 0, and a call-record list read
 * by walking the laid-out view tree with texts.
 */
package com.jaltatia.ipc.ui.doorbell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.service.PushMsgBean;
import com.jaltatia.ipc.ui.main.MainActivity;
import com.jaltatia.ipc.ui.preview.PreviewActivity;
import com.jaltatia.vigi.R;

import androidx.recyclerview.widget.RecyclerView;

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
 * A doorbell push (type 5) of Front Door (the stand-in's doorbell) opens the call from the home
 * screen, as a tapped notification does: it rings, is answered with talk, and hung up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DoorbellCallTest {

    /**
     * Robolectric's application for this run, used to build intents and to read the started
     * activities, popup windows and strings it records.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void logIn() {
        // Reset runs before the login, so the login and every check after it start from the reset
        // app-context state instead of what an earlier test left.
        com.jaltatia.stubs.ShadowIPCAppContext.reset();
        IPCApplication.instance.getAppContext().cloud2ReqLogin("demo.user@example.com", "Demo#Pass2024", false);
        // Runs whatever the login posted to the paused main looper within 100 ms, so the logged-in
        // state exists before a test body starts.
        idle(100);
    }

    /**
     * Advances Robolectric's paused main looper by ms milliseconds, running every task and delayed
     * message that falls due in that span; the tests use it in place of real waiting.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private DoorbellCallActivity ring(String cloudDeviceId) {
        PushMsgBean push = new PushMsgBean();
        push.mPushType = 5;
        push.mDeviceID = cloudDeviceId;
        push.mLeftRingTime = 15000;
        push.mIsShowAnimation = false;
        push.mPushTime = 1765700000000L;
        push.mSnapshotUrl = "https://cloud.example.com/call/1.jpg";
        // setup() takes the home screen through create, start and resume, which is where the
        // push_bean extra is read and the call screen is requested.
        Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("push_bean", push)).setup();
        Intent call = shadowOf(app).getNextStartedActivity();
        // The home screen may start other activities first, so intents are taken from the queue
        // until one names the call screen; if none does, call ends as null and the assertion below
        // fails.
        while (call != null && !DoorbellCallActivity.class.getName().equals(call.getComponent().getClassName())) {
            call = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("no call screen", call);
        // The recorded intent is turned into a real call screen here, and the following 1 s idle
        // lets its ringing set-up run.
        DoorbellCallActivity activity = Robolectric.buildActivity(DoorbellCallActivity.class, call).setup().get();
        idle(1000);
        return activity;
    }

    @Test
    public void aRingIsAnsweredWithTalkAndHungUp() throws Exception {
        DoorbellCallActivity activity = ring("8022A1B2C3D40001");
        // The caller name shown depends on which cloud id was rung; the second test rings another
        // id and sees a different name.
        assertEquals("Front Door", ((TextView) activity.findViewById(R.id.call_caller_name_tv)).getText().toString());
        activity.findViewById(R.id.call_answer_btn).performClick();
        idle(1000);
        com.jaltatia.ipc.ui.preview.LiveViewTest.answerPermission(true); // the microphone is asked for
        assertEquals(View.VISIBLE, activity.findViewById(R.id.call_calling_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.call_answer_layout).getVisibility());
        // the device took the call mode and the microphone is open
        assertEquals(1, IPCApplication.instance.getAppContext().getPreviewWindowController().getDeviceVoiceCallMode(0));
        // Together with the call mode of 1 just above, this is the state after a talked answer;
        // the refused case below expects 0 and false for the same calls.
        assertTrue(IPCApplication.instance.getAppContext().getPreviewWindowController().getPlayerStatus(0, false, true).isVoiceActive);

        activity.findViewById(R.id.call_calling_end_btn).performClick();
        // 1.5 s lets the hang-up work posted by the end button run, which finishes the call
        // screen.
        idle(1500);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aDoorbellThatRefusesTheCallModeIsAnsweredWithoutTalk() {
        // The microphone permission is granted in advance, so answering goes straight to the
        // call-mode request and no permission prompt has to be answered.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        DoorbellCallActivity activity = ring("8022A1B2C3D41105");
        assertEquals("Side Doorbell", ((TextView) activity.findViewById(R.id.call_caller_name_tv)).getText().toString());
        activity.findViewById(R.id.call_answer_btn).performClick();
        idle(1000);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.call_calling_layout).getVisibility());
        // The refusal appears as a popup window with a dialog_toast_tv text view rather than a
        // platform Toast, so it is read from the latest popup window.
        View toast = shadowOf(app).getLatestPopupWindow().getContentView();
        assertEquals(app.getString(R.string.ipc_em_max), ((TextView) toast.findViewById(R.id.dialog_toast_tv)).getText().toString());
        // The calling layout is still shown, but window 0's call mode stays 0 and its voice stays
        // off.
        assertEquals(0, IPCApplication.instance.getAppContext().getPreviewWindowController().getDeviceVoiceCallMode(0));
        assertFalse(IPCApplication.instance.getAppContext().getPreviewWindowController().getPlayerStatus(0, false, true).isVoiceActive);
    }

    /**
     * Collects, depth first and in child order, the text of every visible view under view (view
     * included) whose id matches. A match that is not a TextView throws ClassCastException.
     * Visibility is checked only on the matching view itself, so a visible match inside a hidden
     * parent is still counted.
     */
    private static List<String> texts(View view, int id) {
        List<String> out = new ArrayList<>();
        if (view.getId() == id && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i), id));
            }
        }
        return out;
    }

    @Test
    public void theCallRecordsListTheDoorbellsRingsByDayAndAreCleared() {
        // the live view of the Side Doorbell, as the device list opens it, shows its call record card
        Intent live = new Intent(app, PreviewActivity.class).putExtra("extra_device_id", new long[]{1105L})
                .putExtra("extra_channel_id", new int[]{0}).putExtra("extra_list_type", 0);
        // The live view is built straight from the intent above, with one device id and one
        // channel id in matching arrays.
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, live).setup().get();
        idle(500);
        // The card shows zero calls for today, although the list opened below holds three rings.
        assertEquals("Calls today: 0", ((TextView) preview.findViewById(R.id.preview_call_record_info_tv)).getText().toString());
        preview.findViewById(R.id.preview_call_record_layout).performClick();
        idle(500);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(CallRecordListActivity.class.getName(), intent.getComponent().getClassName());
        CallRecordListActivity activity = Robolectric.buildActivity(CallRecordListActivity.class, intent).setup().get();
        RecyclerView rows = activity.findViewById(R.id.call_record_list_rv);
        // RecyclerView creates and binds rows only during measure and layout; the 1080x4000 px box
        // is tall enough for every row to be in the view tree for texts to find.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 4000);
        // Day headers come newest first with that day's ring count in brackets, so three rings
        // give two headers and three time rows.
        assertEquals(List.of("2026-12-12 (2)", "2026-12-10 (1)"), texts(rows, R.id.call_record_title_date_tv));
        assertEquals(3, texts(rows, R.id.call_record_item_time_tv).size());

        activity.findViewById(R.id.title_bar_right_tv).performClick(); // clear all
        idle(100);
        ((androidx.fragment.app.DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("CallRecordListActivity")).getDialog()
                .findViewById(R.id.dialog_select_confirm_tv).performClick();
        // The confirm dialog is reached through its fragment tag. After confirming, the list must
        // be measured and laid out again before its rows can be counted.
        idle(500);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 4000);
        assertEquals(0, texts(rows, R.id.call_record_item_time_tv).size());
        // With nothing left to clear, the clear-all button is disabled.
        assertFalse(activity.findViewById(R.id.title_bar_right_tv).isEnabled());
    }
}
