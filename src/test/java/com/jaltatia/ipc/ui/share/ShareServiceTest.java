package com.jaltatia.ipc.ui.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.ui.cloudStorage.Order.MealSelectActivity;
import com.jaltatia.vigi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The paid share service of a camera, opened as the friend search opens it: not bought, so it
 * offers the upgrade; the business share (bought only by a test) takes the account's camera and
 * lets it go, and refuses a camera while not bought.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShareServiceTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Signed in, a screen asks for Front Door's share service; returns that screen. */
    private static Activity startForFrontDoor() {
        com.jaltatia.stubs.ShadowIPCAppContext.reset();
        IPCApplication.instance.getAppContext().cloud2ReqLogin("demo.user@example.com", "Demo#Pass2024", false);
        idle();
        Activity search = Robolectric.setupActivity(Activity.class);
        ShareServiceActivity.startWithDevice(search, 1001L, -1, false);
        return search;
    }

    @Test
    public void anUnpaidShareServiceShowsTheCameraAndOffersTheUpgrade() {
        Activity search = startForFrontDoor();
        ShareServiceActivity page = Robolectric.buildActivity(ShareServiceActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        idle();
        assertEquals("Front Door", ((TextView) page.findViewById(R.id.share_device_name_tv)).getText().toString());
        TextView operate = page.findViewById(R.id.service_operate_tv);
        assertEquals(page.getString(R.string.paid_share_upgrade), operate.getText().toString());

        operate.performClick();
        idle();
        Intent shop = shadowOf(page).getNextStartedActivity();
        assertEquals(MealSelectActivity.class.getName(), shop.getComponent().getClassName());
    }

    @Test
    public void theOrderListBackToTheBusinessShareShowsIt() {
        Activity search = startForFrontDoor();
        ActivityController<ShareServiceActivity> page = Robolectric.buildActivity(ShareServiceActivity.class,
                shadowOf(search).getNextStartedActivity()).setup();
        idle();
        // the business share's order list goes back to the page open under it
        Activity orders = Robolectric.setupActivity(Activity.class);
        ShareServiceActivity.launchWithType(orders, 3);
        page.newIntent(shadowOf(orders).getNextStartedActivity());
        idle();
        assertEquals(page.get().getString(R.string.business_share_privilege),
                ((TextView) page.get().findViewById(R.id.cloud_service_privilege_tv)).getText().toString());
    }

    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2000);
        return list;
    }

    private static ShareServiceActivity openForFrontDoor() {
        Activity search = Robolectric.setupActivity(Activity.class);
        ShareServiceActivity.startWithDevice(search, 1001L, -1, false);
        ShareServiceActivity page = Robolectric.buildActivity(ShareServiceActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        idle();
        // swiped to the business share's card
        ((androidx.viewpager.widget.ViewPager) page.findViewById(R.id.cloud_service_meal_vp)).setCurrentItem(1);
        idle();
        return page;
    }

    private static ShareBusinessDeviceAddActivity openAdd(ShareServiceActivity page) {
        assertEquals(View.VISIBLE, page.findViewById(R.id.share_service_device_list_layout).getVisibility());
        page.findViewById(R.id.share_device_info_add_btn).performClick();
        Intent add = shadowOf(page).getNextStartedActivityForResult().intent;
        ShareBusinessDeviceAddActivity screen = Robolectric.buildActivity(ShareBusinessDeviceAddActivity.class, add).setup().get();
        idle();
        laidOut(screen.findViewById(R.id.share_business_device_add_rv)).getChildAt(0).performClick();
        return screen;
    }

    @Test
    public void aBoughtBusinessShareTakesTheChosenCameraAndLetsItGo() {
        com.jaltatia.stubs.ShadowIPCAppContext.reset();
        IPCApplication.instance.getAppContext().cloud2ReqLogin("demo.user@example.com", "Demo#Pass2024", false);
        idle();
        com.jaltatia.stubs.ShadowIPCAppContext.buyBusinessShare(2);
        ShareServiceActivity page = openForFrontDoor();
        assertEquals(page.getString(R.string.share_service_device_info, 0),
                ((TextView) page.findViewById(R.id.share_service_device_info_title_tv)).getText().toString());

        ShareBusinessDeviceAddActivity add = openAdd(page);
        assertEquals(page.getString(R.string.business_share_device_add_count_middle, 1),
                ((TextView) add.findViewById(R.id.share_business_device_add_count_tv)).getText().toString());
        add.findViewById(R.id.share_business_device_add_btn).performClick();
        idle();
        assertEquals(1, shadowOf(add).getResultCode());
        shadowOf(page).receiveResult(add.getIntent(), 1, null);
        idle();
        assertEquals(page.getString(R.string.share_service_device_info, 1),
                ((TextView) page.findViewById(R.id.share_service_device_info_title_tv)).getText().toString());
        page.findViewById(R.id.share_service_device_list_layout).performClick();
        ShareBusinessDeviceActivity list = Robolectric.buildActivity(ShareBusinessDeviceActivity.class,
                shadowOf(page).getNextStartedActivityForResult().intent).setup().get();
        RecyclerView devices = laidOut(list.findViewById(R.id.share_business_device_rv));
        assertEquals("Front Door", ((TextView) devices.getChildAt(0).findViewById(R.id.share_device_name_tv)).getText().toString());

        list.findViewById(R.id.title_bar_right_tv).performClick();
        list.findViewById(R.id.title_bar_left_tv).performClick();
        list.findViewById(R.id.share_business_device_remove_btn).performClick();
        idle();
        DialogFragment confirm = (DialogFragment) list.getSupportFragmentManager().findFragmentByTag(ShareBusinessDeviceActivity.class.getName());
        confirm.getDialog().findViewById(R.id.dialog_select_confirm_tv).performClick();
        idle();
        assertEquals(View.VISIBLE, list.findViewById(R.id.share_business_device_no_device_layout).getVisibility());
    }

    @Test
    public void anUnpaidBusinessShareTakesNoCamera() {
        com.jaltatia.stubs.ShadowIPCAppContext.reset();
        IPCApplication.instance.getAppContext().cloud2ReqLogin("demo.user@example.com", "Demo#Pass2024", false);
        idle();
        ShareBusinessDeviceAddActivity add = openAdd(openForFrontDoor());
        idle();
        // no device number bought: the choice stops at the limit
        assertEquals(View.GONE, add.findViewById(R.id.share_business_device_add_count_layout).getVisibility());
        DialogFragment limit = (DialogFragment) add.getSupportFragmentManager().findFragmentByTag(ShareBusinessDeviceAddActivity.class.getName());
        assertEquals(add.getString(R.string.business_share_device_max_count),
                ((TextView) limit.getDialog().findViewById(R.id.dialog_tips_title_tv)).getText().toString());
    }
}
