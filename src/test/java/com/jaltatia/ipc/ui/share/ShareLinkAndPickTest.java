/*
 * Robolectric tests cover two share screens for a logged-in demo account. The first is a device's
 * share-link page: setting a link password, its time picker labels, ending the link at a chosen
 * time of day, and cancelling the link. The second is the device picker, where devices are
 * checked, permissions granted and the choice returned. Each test logs in afresh, opens screens
 * itself from the intents they would be started with or that a screen recorded, idles the main
 * looper so queued work runs, and checks both the visible labels and the app context's stored
 * share data.
 */
package com.jaltatia.ipc.ui.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.ShareDeviceBean;
import com.jaltatia.ipc.common.TPCommonEditTextCombine;
import com.jaltatia.ipc.core.IPCAppContext;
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

/**
 * Link sharing of "Front Door" (stubs/host/stand-in-data.json holds its link) and picking devices
 * to share. Neither screen has a starter in the code: each is opened as its own starter does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShareLinkAndPickTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private IPCAppContext appContext;

    /**
     * Resetting before login gives each test the same starting link and share data, whatever an
     * earlier test changed.
     */
    @Before
    public void logIn() {
        com.jaltatia.stubs.ShadowIPCAppContext.reset();
        appContext = IPCApplication.instance.getAppContext();
        appContext.cloud2ReqLogin("demo.user@example.com", "Demo#Pass2024", false);
        idle(500);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Unlike the controller-returning variant, this returns the activity itself, as these tests
     * never drive its lifecycle further.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(500);
        return activity;
    }

    private static void clickDialogButton(FragmentActivity activity, int id) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && fragment.getView() != null && fragment.getView().findViewById(id) != null) {
                fragment.getView().findViewById(id).performClick();
                idle(500);
                return;
            }
        }
        throw new AssertionError("no dialog with that button");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Front Door's share link page, as its share settings open it. */
    private ShareSettingSocialShareActivity openFrontDoorLink() {
        // Device ID 1001 is the one whose link info the test later reads back from the app
        // context; the remaining extras are passed as the link page expects them.
        Intent intent = new Intent(app, ShareSettingSocialShareActivity.class).putExtra("modify_or_construct", 1)
                .putExtra("extra_device_id", 1001L).putExtra("extra_channel_id", -1).putExtra("setting_deviceName", "Front Door")
                .putExtra("share_entry_type", ShareScenario.SHARE_DEVICE_DETAIL_SETTING_SHARE_INFO);
        ShareSettingSocialShareActivity link = open(ShareSettingSocialShareActivity.class, intent);
        return link;
    }

    @Test
    public void linkPasswordIsSetThenTheLinkIsCancelled() {
        ShareSettingSocialShareActivity link = openFrontDoorLink();
        // A link without a password shows the empty-password text, and the time row shows the
        // link's stored end.
        assertEquals(app.getString(R.string.share_social_password_empty), text(link, R.id.share_setting_social_item_password_tv));
        assertEquals("Until 2030/01/01 20:00", text(link, R.id.share_setting_social_item_time_tv));

        // set a password on the link
        link.findViewById(R.id.share_setting_social_item_password_layout).performClick();
        idle(100);
        // A confirmation dialog comes before the password page, which is only started once it is
        // confirmed.
        clickDialogButton(link, R.id.dialog_select_confirm_tv);
        Intent next = shadowOf(link).getNextStartedActivity();
        ShareSettingSocialPwdActivity password = open(ShareSettingSocialPwdActivity.class, next);
        TPCommonEditTextCombine field = password.findViewById(R.id.common_edit_text_combine);
        field.getClearEditText().setText("k7p2");
        // The save action is enabled as soon as the field has text, even text the check goes on to
        // refuse.
        assertTrue(password.findViewById(R.id.title_bar_right_tv).isEnabled());
        password.findViewById(R.id.title_bar_right_tv).performClick();
        idle(500);
        assertTrue(!password.isFinishing());
        // The refused first value keeps the page open, and the hint under the field must equal the
        // app context's own sanity-check message for that value, so the test follows the check
        // instead of a fixed string.
        assertEquals(appContext.cloudSanityCheck("k7p2", "password", "shareData", "shareDeviceSocial").errorMsg, field.getUnderHintTv().getText().toString());
        field.getClearEditText().setText("abc123");
        password.findViewById(R.id.title_bar_right_tv).performClick();
        idle(500);
        assertTrue(password.isFinishing());
        // The result is handed back with the same intent the link page recorded, so it is
        // delivered as the reply to that request.
        shadowOf(link).receiveResult(next, shadowOf(password).getResultCode(), shadowOf(password).getResultIntent());
        idle(500);
        assertEquals("******", text(link, R.id.share_setting_social_item_password_tv));
        // The stored password is read back from the app context to confirm that the page saved it
        // and did not only mask the label.
        assertEquals("abc123", appContext.shareGetSocialInfoByDeviceID(1001L, 0).getPassword());

        // the link's time picker says what it is and what its buttons do
        link.findViewById(R.id.share_setting_social_item_time_layout).performClick();
        // The picker is a plain Dialog rather than a dialog fragment, so clickDialogButton cannot
        // reach it and the latest shown dialog is taken instead.
        android.app.Dialog picker = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.words_pick_time), ((TextView) picker.findViewById(R.id.wheel_picker_title)).getText().toString());
        assertEquals(app.getString(R.string.common_cancel), ((TextView) picker.findViewById(R.id.wheel_picker_cancel)).getText().toString());
        assertEquals(app.getString(R.string.common_ok), ((TextView) picker.findViewById(R.id.wheel_picker_confirm)).getText().toString());
        picker.findViewById(R.id.wheel_picker_cancel).performClick();

        // cancel the link: the device's share page follows
        link.findViewById(R.id.share_setting_social_cancel_share).performClick();
        idle(100);
        clickDialogButton(link, R.id.dialog_select_confirm_tv);
        // Once cancellation is confirmed, the device has no link info left, and the device's share
        // page is started with a share bean for the same device.
        assertNull(appContext.shareGetSocialInfoByDeviceID(1001L, 0));
        Intent shares = shadowOf(link).getNextStartedActivity();
        assertEquals(ShareDeviceDetailActivity.class.getName(), shares.getComponent().getClassName());
        assertEquals(1001L, ((ShareDeviceBean) shares.getParcelableExtra("extra_share_device")).getDeviceID());
    }

    @Test
    public void linkEndsAtThePickedTimeOfDay() {
        ShareSettingSocialShareActivity link = openFrontDoorLink();
        link.findViewById(R.id.share_setting_social_item_time_layout).performClick();
        android.app.Dialog picker = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // the wheels start at this minute (so: tomorrow), each showing its label: AM/PM, hour, minute
        ArrayList<String> shown = new ArrayList<>();
        for (int id : new int[]{R.id.wheelpicker_hour, R.id.wheelpicker_min, R.id.wheelpicker_sec}) {
            com.jaltatia.ipc.common.WheelPicker wheel = picker.findViewById(id);
            // Each wheel's current item is read as text in the order AM/PM, hour, minute, matching
            // the ids looped over.
            shown.add(String.valueOf(wheel.getData().get(wheel.getCurrentItemPosition())));
        }
        picker.findViewById(R.id.wheel_picker_confirm).performClick();
        idle(500);
        // Expected label: the "to date" text, then "tomorrow", hour, colon, minute and AM/PM.
        // parseInt drops leading zeros, so wheels showing PM, 08 and 05 give a label ending in
        // 8:5PM.
        assertEquals(app.getString(R.string.share_setting_social_share_to_date) + app.getString(R.string.share_setting_social_share_tomorrow)
                        + Integer.parseInt(shown.get(1)) + ":" + Integer.parseInt(shown.get(2)) + shown.get(0),
                text(link, R.id.share_setting_social_item_time_tv));
    }

    @Test
    public void pickedDevicesAreConfirmedWithTheirPermissions() {
        ShareSelectDeviceActivity pick = open(ShareSelectDeviceActivity.class, new Intent(app, ShareSelectDeviceActivity.class));
        RecyclerView list = pick.findViewById(R.id.share_device_select_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        // Laid out by hand so the rows exist as children.
        list.layout(0, 0, 1080, 1920);
        assertEquals("Front Door", ((TextView) list.getChildAt(0).findViewById(R.id.share_device_name_tv)).getText().toString());
        // Front Door is shared with Alex, Garage with nobody (of the plan's 3 accounts)
        assertEquals(app.getString(R.string.share_sharer_count, 1, 3),
                ((TextView) list.getChildAt(0).findViewById(R.id.share_description_tv)).getText().toString());
        // Formatted with the shared count and the plan's limit: 1 of 3 for the first device and 0
        // of 3 for the second.
        assertEquals(app.getString(R.string.share_sharer_count, 0, 3),
                ((TextView) list.getChildAt(1).findViewById(R.id.share_description_tv)).getText().toString());
        pick.findViewById(R.id.title_bar_right_tv).performClick();
        // Confirming with no device checked leaves the picker open.
        assertTrue("nothing picked yet", !pick.isFinishing());

        list.getChildAt(0).findViewById(R.id.share_device_checkbox_iv).performClick();
        idle(100);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        // Laid out again because checking the row rebinds it with its permission row.
        list.layout(0, 0, 1080, 1920);
        // grant talk-back (the third permission) besides watching
        list.getChildAt(0).findViewById(R.id.share_device_select_listitem_permission_layout).performClick();
        idle(500);
        // The permission list opens inside the same activity, so it is found on the picker itself
        // and laid out before its third row is tapped.
        RecyclerView permissions = pick.findViewById(R.id.fragment_share_setting_permission_recyclerview);
        permissions.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        permissions.layout(0, 0, 1080, 1920);
        permissions.getChildAt(2).performClick();
        // This first press, made while the permission list is showing, applies the choice and
        // returns to the device list, whose row now shows the granted permissions joined by ", ".
        pick.findViewById(R.id.title_bar_right_tv).performClick();
        idle(500);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(app.getString(R.string.share_setting_permission_vidio_pre) + ", " + app.getString(R.string.share_setting_permission_voice_talk),
                ((TextView) list.getChildAt(0).findViewById(R.id.share_device_select_listitem_permission_tv)).getText().toString());
        pick.findViewById(R.id.title_bar_right_tv).performClick();
        assertTrue(pick.isFinishing());
        // The result carries the picked beans under EXTRA_SHARE_DEVICES, and only the checked
        // device is among them.
        ArrayList<ShareDeviceBean> picked = shadowOf(pick).getResultIntent().getParcelableArrayListExtra(ShareSelectDeviceActivity.EXTRA_SHARE_DEVICES);
        assertEquals(1, picked.size());
        assertEquals(1001L, picked.get(0).getDeviceID());
        // The permissions are expected as one value, the two flags 1 and 8 OR-ed together, which
        // is 9.
        assertEquals(1 | 8, picked.get(0).getPermissions());
    }
}
