/*
 * Robolectric tests of the message type filter, both as the activity started through
 * MessageTypePickerActivity.launch and as the VMS fragment sheet. Each activity test launches from
 * a bare host Activity, takes the intent the host queued and builds the picker from it, then
 * forces a measure and layout of the type list so ListView creates row views to inspect. The
 * filter travels as two parallel int arrays, with type and subtype at the same index forming one
 * pair, plus a two-long date range. Confirm puts all three back into the result intent. Short list
 * heights make scrolling reuse row views, which the recycling tests depend on.
 */
package com.jaltatia.ipc.ui.message;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltatia.vigi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The message type filter of a camera (no starter in the app: opened as MessageTypePickerActivity.launch
 * does): the filter passed in shows ticked, a tapped type joins it and the filter goes back on confirm.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MessageTypePickerTest {

    /**
     * Set by openEmptyFilter, so tests using that helper click confirm on this instance and read
     * its result intent.
     */
    private MessageTypePickerActivity picker;

    /** Opens the filter of a camera with nothing ticked, its list laid out this many pixels high. */
    private ListView openEmptyFilter(int height) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Empty type and subtype arrays mean no row starts ticked, and the date range matches the
        // first test's.
        MessageTypePickerActivity.launch(host, 7, "8022A1B2C3D40002", -1, 0, new int[0], new int[0], new long[]{-1, -1}, 0L);
        // Robolectric only records the intent launch started on the host, so the picker activity
        // is built from it here.
        picker = Robolectric.buildActivity(MessageTypePickerActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ListView list = picker.findViewById(R.id.message_filter_type_list);
        // Without a measure and layout pass the ListView has no children and getChildAt returns
        // null. The height decides how many rows get views: 6000 fits the whole event group, while
        // 600 fits only a few, so scrolling has to recycle views.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, height);
        return list;
    }

    @Test
    public void aTappedTypeJoinsTheFilterThatGoesBackOnConfirm() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The incoming filter holds the single pair of type 1 and subtype 22.
        MessageTypePickerActivity.launch(host, 7, "8022A1B2C3D40001", -1, 0, new int[]{1}, new int[]{22}, new long[]{-1, -1},
                System.currentTimeMillis());
        Intent intent = shadowOf(host).getNextStartedActivity();
        MessageTypePickerActivity picker = Robolectric.buildActivity(MessageTypePickerActivity.class, intent).setup().get();
        ListView list = picker.findViewById(R.id.message_filter_type_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // Position 0 is the event group's header, recognised by its group text view.
        assertEquals(picker.getString(R.string.message_type_event),
                ((TextView) list.getChildAt(0).findViewById(R.id.message_type_picker_item_group_tv)).getText().toString());
        // Position 2 starts ticked because it shows subtype 22, the one passed in.
        assertEquals(true, ((android.widget.Checkable) list.getChildAt(2).findViewById(R.id.message_type_picker_item_check_iv)).isChecked());

        // Tapping position 1 adds its pair, type 1 and subtype 21, next to the existing pair,
        // giving the two-pair result checked below.
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        picker.findViewById(R.id.message_filter_confirm).performClick();
        Intent result = shadowOf(picker).getResultIntent();
        assertArrayEquals(new int[]{1, 1}, result.getIntArrayExtra("message_filter_type"));
        assertArrayEquals(new int[]{21, 22}, result.getIntArrayExtra("message_filter_subtype"));
        // The date range passed in comes back unchanged.
        assertArrayEquals(new long[]{-1, -1}, result.getLongArrayExtra("message_filter_date_range"));
    }

    @Test
    public void eachEventRowReadsWordsOfItsOwn() {
        ListView list = openEmptyFilter(6000);
        java.util.List<String> rows = new java.util.ArrayList<>();
        // The loop starts after the header at position 0. Type rows have no group text view, so
        // the loop stops at the next group's header.
        for (int i = 1; list.getChildAt(i).findViewById(R.id.message_type_picker_item_group_tv) == null; i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.message_type_picker_item_child_tv)).getText().toString());
        }
        assertEquals(12, rows.size());
        // The sizes match only if no two labels repeat, and the failure message lists the labels.
        assertEquals(rows.toString(), rows.size(), new java.util.HashSet<>(rows).size());
        // The fifth to tenth types of the group are checked by their labels.
        assertEquals(java.util.Arrays.asList("Camera tampering", "Region entrance detection", "Region exiting detection",
                "Scene change", "Object left behind", "Object taken"), rows.subList(4, 10));
    }

    @Test
    public void aRecycledRowsCheckboxTicksTheTypeItShows() {
        ListView list = openEmptyFilter(600);
        // scrolled down, the rows shown are views first made for the rows above
        list.scrollListBy(800);
        // Scrolling 800 px in a 600 px list leaves the seventh type at child index 1, inside a
        // view that was built for an earlier row.
        View row = list.getChildAt(1);
        assertEquals("Region exiting detection", ((TextView) row.findViewById(R.id.message_type_picker_item_child_tv)).getText().toString());
        // Only the checkbox is clicked, not the row, so the checkbox's own handler must use the
        // row it shows now.
        row.findViewById(R.id.message_type_picker_item_check_iv).performClick();
        picker.findViewById(R.id.message_filter_confirm).performClick();
        Intent result = shadowOf(picker).getResultIntent();
        assertArrayEquals(new int[]{1}, result.getIntArrayExtra("message_filter_type"));
        // Subtype 5 belongs to the shown row, not to the row the recycled view was first made for.
        assertArrayEquals(new int[]{5}, result.getIntArrayExtra("message_filter_subtype"));
    }

    @Test
    public void aRecycledRowShowsTheDividerOfTheRowItShows() {
        ListView list = openEmptyFilter(600);
        // down to the end and back up: the views of the groups' last rows, which hide their divider, come back for rows inside the event group
        for (int step : new int[]{300, 300, 300, 300, -300, -300}) {
            list.scrollListBy(step);
        }
        // The steps add up to 600 px net, which leaves position 4 first.
        assertEquals(4, list.getFirstVisiblePosition());
        for (int i = 0; i < list.getChildCount(); i++) {
            // Every visible row is inside the event group, so each must show its divider.
            assertEquals("row " + (4 + i), View.VISIBLE, list.getChildAt(i).findViewById(R.id.message_type_item_divider_view).getVisibility());
        }
    }

    /** The library listing a VMS's alert devices: none yet. */
    @org.robolectric.annotation.Implements(com.jaltatia.ipc.core.IPCAppContext.class)
    public static class ShadowNoAlertDevices extends com.jaltatia.stubs.ShadowIPCAppContext {
        /**
         * Replaces the native device listing with an empty list whatever pointer is passed.
         */
        @org.robolectric.annotation.Implementation
        protected java.util.List<com.jaltatia.ipc.feature.message.model.VMSDeviceBasicBean> getVMSDeviceAlertGetDevicesNative(long pointer) {
            return new java.util.ArrayList<>();
        }
    }

    @Test
    @Config(shadows = ShadowNoAlertDevices.class)
    public void cancellingASearchInAVmsShowsEveryTypeAgain() {
        // The common setup must run on the test application before the app context is read from
        // IPCApplication.
        com.jaltatia.ipc.common.CommonInitializer.initCommon(org.robolectric.RuntimeEnvironment.getApplication());
        com.jaltatia.ipc.core.IPCAppContext appContext = com.jaltatia.ipc.app.IPCApplication.instance.getAppContext();
        appContext.cloud2ReqLogin("vms.admin@example.com", "Vms#Pass2024", false);
        // Runs the main-thread tasks the login posted before the VMS login info is set.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        appContext.setVMSCloudLoginInfo(0, "VMS-7C1E0001");
        androidx.fragment.app.FragmentActivity host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        // Empty type and subtype arrays, so the sheet opens with nothing ticked.
        MessageTypePickerFragment fragment = MessageTypePickerFragment.newVmsInstance(1L, 0, new int[0], new int[0]);
        fragment.show(host.getSupportFragmentManager(), "type");
        // Idling commits the show transaction so getView returns the sheet.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View sheet = fragment.getView();
        ListView list = sheet.findViewById(R.id.message_filter_type_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 600); // the rows further down not drawn yet
        // The adapter count covers all rows, laid out or not, and it is the value that cancelling
        // must restore.
        int all = list.getAdapter().getCount();

        TextView search = ((com.jaltatia.ipc.common.TPCommonEditTextCombine) sheet.findViewById(R.id.search_et)).getClearEditText();
        search.requestFocus();
        // Searches for the exact label of the first type in the event group.
        search.setText(((TextView) list.getChildAt(1).findViewById(R.id.message_type_picker_item_child_tv)).getText());
        assertEquals(2, list.getAdapter().getCount()); // the event group and the one type
        // Cancel must both clear the text and restore the full adapter count.
        sheet.findViewById(R.id.search_cancel_tv).performClick();
        assertEquals("", search.getText().toString());
        assertEquals(all, list.getAdapter().getCount());
    }
}
