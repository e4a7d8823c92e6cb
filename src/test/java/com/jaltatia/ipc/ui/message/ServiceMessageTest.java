/*
 * Checks the account's service message screen. After resetting the app-context shadow and logging
 * the demo account in, it builds MessageServiceListActivity directly and finds one unread notice.
 * Tapping it starts MessageServiceTextActivity with the notice's text and clears the row's unread
 * dot. A long press then deletes it through the popup's delete item and the confirmation dialog.
 * It shares idle and confirmDialog with MessageListTest.
 */
package com.jaltatia.ipc.ui.message;

import static com.jaltatia.ipc.ui.message.MessageListTest.confirmDialog;
import static com.jaltatia.ipc.ui.message.MessageListTest.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.stubs.ShadowIPCAppContext;
import com.jaltatia.vigi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The service messages of the account (no starter in the app: opened as MessageServiceListActivity.start
 * does): a tap marks the message read and opens its text; a read one is deleted from its menu.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ServiceMessageTest {

    /**
     * Used to read the activities and popups the shadow application recorded.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Measures and lays the list out at 1080 by 4000 so its rows exist as children, and returns
     * the list for chaining.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    @Test
    public void aTapReadsTheMessageAndARealOneIsDeletedFromItsMenu() {
        // The reset and an idled login come before the screen is built, so the list loads from the
        // logged-in account.
        ShadowIPCAppContext.reset();
        IPCApplication.instance.getAppContext().cloud2ReqLogin("demo.user@example.com", "Demo#Pass2024", false);
        idle();
        MessageServiceListActivity screen = Robolectric.buildActivity(MessageServiceListActivity.class,
                new Intent(app, MessageServiceListActivity.class)).setup().get();
        idle();
        RecyclerView list = laidOut(screen.findViewById(R.id.message_service_recycler_view));
        assertEquals(1, list.getChildCount());
        View row = list.getChildAt(0);
        assertEquals("Service notice", ((TextView) row.findViewById(R.id.tv_message_service_item_title)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_message_service_item_unread_dot).getVisibility());

        row.performClick();
        idle();
        // The intent of the started screen is taken from the application's shadow.
        Intent opened = shadowOf(app).getNextStartedActivity();
        MessageServiceTextActivity text = Robolectric.buildActivity(MessageServiceTextActivity.class, opened).setup().get();
        assertEquals("The cloud service will be updated on Sunday from 02:00 to 03:00.",
                ((TextView) text.findViewById(R.id.content_text_tv)).getText().toString());
        // The list is laid out again so the row is rebound from the marked-read data, whose unread
        // dot must now be gone.
        row = laidOut(list).getChildAt(0);
        assertEquals(View.GONE, row.findViewById(R.id.iv_message_service_item_unread_dot).getVisibility());

        row.performLongClick();
        // Delete in the popup asks for confirmation, and the list empties only after confirmDialog
        // presses it.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.dialog_delete_item).performClick();
        idle();
        confirmDialog(screen.getSupportFragmentManager());
        assertEquals(0, laidOut(list).getChildCount());
    }
}
