/*
 * Each test opens the Messages tab through MessageListTest.openMessagesTab, taps the row titled
 * Front Door and builds that device's event list from the recorded intent. Every test therefore
 * starts on the same three alerts, the two newest unread. rows reads the list as strings and lays
 * it out again on each call, because RecyclerView children exist only after layout. start turns
 * any recorded intent into a set-up activity and idles the looper, which lets taps be followed
 * into the detail and album screens. A long press enters selection mode, and after that a plain
 * tap toggles a row.
 */
package com.jaltatia.ipc.ui.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.ui.album.AlbumActivity;
import com.jaltatia.ipc.ui.main.MainActivity;
import com.jaltatia.vigi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * A device's messages from the Messages tab: the list of its alerts, long-press selection with
 * mark read / delete (and a refused request), and a tap opening the message's detail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MessageEventListTest {

    private MessageEventListActivity events;

    @Before
    public void openFrontDoorMessages() {
        MainActivity home = MessageListTest.openMessagesTab();
        RecyclerView list = home.findViewById(R.id.message_device_lv);
        layout(list);
        // Every row is checked. If none is titled Front Door, nothing is started, the next started
        // intent is null, and start fails on getComponent with a NullPointerException.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if ("Front Door".equals(((TextView) row.findViewById(R.id.ui2_message_group_name_tv)).getText().toString())) {
                row.performClick();
            }
        }
        events = (MessageEventListActivity) start(shadowOf(home).getNextStartedActivity());
    }

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            MessageListTest.idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Measures and lays out on every call, so rows rebound after a mark or delete are the ones
     * read.
     */
    private RecyclerView list() {
        RecyclerView list = events.findViewById(R.id.messages_event_list_lv);
        layout(list);
        return list;
    }

    /** "type time" of each row, "*" marking an unread one. */
    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        RecyclerView list = list();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.message_device_item_type_tv)).getText() + " "
                    + ((TextView) row.findViewById(R.id.message_device_item_abstime_tv)).getText()
                    + (row.findViewById(R.id.message_device_item_unread_dot_iv).getVisibility() == View.VISIBLE ? "*" : ""));
        }
        return rows;
    }

    @Test
    public void listsTheDevicesAlertsAndATapOpensTheMessage() {
        assertEquals("Front Door", ((TextView) events.findViewById(R.id.messages_event_title_tv)).getText().toString());
        // Alerts are newest first. The tap below on index 1 opens the line crossing alert.
        assertEquals(List.of("Motion detection 12:00*", "Line crossing detection 11:00*", "Motion detection 10:00"), rows());

        list().getChildAt(1).performClick();
        Activity detail = start(shadowOf(events).getNextStartedActivity());
        assertTrue(detail instanceof MessageDetailActivity);
        assertEquals("Line crossing detection", ((TextView) detail.findViewById(R.id.message_detail_msg_type_tv)).getText().toString());
    }

    @Test
    public void saveOnTheDetailPutsTheAlertsPictureInTheAlbum() {
        list().getChildAt(0).performClick();
        Activity detail = start(shadowOf(events).getNextStartedActivity());
        View save = detail.findViewById(R.id.message_detail_save_iv);
        assertTrue(save.isEnabled());
        save.performClick();
        MessageListTest.idle();
        // The confirmation is the app's popup-window toast, read from the latest popup rather than
        // from ShadowToast.
        View toast = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("Saved to the album.", ((TextView) toast.findViewById(R.id.dialog_toast_tv)).getText().toString());

        // A plain Activity is set up only as a context for AlbumActivity.start; the intent it
        // records is then built by start.
        Activity me = Robolectric.setupActivity(Activity.class);
        AlbumActivity.start(me);
        AlbumActivity album = (AlbumActivity) start(shadowOf(me).getNextStartedActivity());
        ViewGroup pages = album.findViewById(R.id.album_fragment_container);
        // The album's first page holds a RecyclerView as its first child; one item there is the
        // picture saved above.
        assertEquals(1, ((RecyclerView) ((ViewGroup) pages.getChildAt(0)).getChildAt(0)).getAdapter().getItemCount());
    }

    @Test
    public void selectedMessagesAreMarkedReadAndDeleted() {
        // The long press selects row 0 and the tap adds row 1, so the selected count reads 2.
        list().getChildAt(0).performLongClick();
        list().getChildAt(1).performClick();
        assertEquals(events.getString(R.string.message_event_list_selected, 2),
                ((TextView) events.findViewById(R.id.messages_event_selected_tv)).getText().toString());
        events.findViewById(R.id.messages_event_mark_btn).performClick();
        MessageListTest.idle();
        // Marking removes the unread marker from both selected rows; the row that was already read
        // is unchanged.
        assertEquals(List.of("Motion detection 12:00", "Line crossing detection 11:00", "Motion detection 10:00"), rows());

        // A long press on the last row starts a new selection holding only that row. Delete
        // removes it and leaves selection mode, which hides the select bar.
        list().getChildAt(2).performLongClick();
        events.findViewById(R.id.messages_event_delete_btn).performClick();
        MessageListTest.idle();
        assertEquals(List.of("Motion detection 12:00", "Line crossing detection 11:00"), rows());
        assertEquals(View.GONE, events.findViewById(R.id.messages_event_select_bar).getVisibility());
    }

    @Test
    public void aMarkWithNothingSelectedIsRefusedWithTheLibrarysMessage() {
        list().getChildAt(0).performLongClick();
        // Tapping the row that the long press selected unselects it again, so mark is pressed with
        // nothing selected.
        list().getChildAt(0).performClick();
        events.findViewById(R.id.messages_event_mark_btn).performClick();
        MessageListTest.idle();
        // The refusal is a platform Toast whose text is the app context's message for error -1,
        // and the rows keep their unread markers.
        assertEquals(com.jaltatia.ipc.app.IPCApplication.instance.getAppContext().getErrorMessage(-1), ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("Motion detection 12:00*", "Line crossing detection 11:00*", "Motion detection 10:00"), rows());
    }
}
