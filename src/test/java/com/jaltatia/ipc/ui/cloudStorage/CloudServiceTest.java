/*
 * Opens a device's cloud service page the way other screens do, through
 * CloudServiceActivity.launch or launchToPay called from a plain activity. Each intent the page
 * starts is followed into the next Robolectric-built screen. Every test starts from a reset app
 * context and a logged-in account. The tests check plan states, the free trial, upload times on a
 * twelve-hour clock, a plan bought ahead, moving a plan between devices and placing an unpaid
 * order. Results are read back from the views and from the context held by
 * IPCApplication.instance.
 */
package com.jaltatia.ipc.ui.cloudStorage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.CloudStorageOrderBean;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.ui.cloudStorage.Order.CloudServiceActivity;
import com.jaltatia.ipc.ui.cloudStorage.Order.MealSelectActivity;
import com.jaltatia.vigi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A camera's cloud service page, opened as cloud playback's renew bar opens it: its plan state and the free trial. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CloudServiceTest {

    @Before
    public void logIn() {
        // The reset runs before login, so each test sees the same devices, plans and orders;
        // counts asserted below, such as three orders after one purchase, depend on that.
        com.jaltatia.stubs.ShadowIPCAppContext.reset();
        CloudRecordsTest.logIn();
    }

    /**
     * launch only starts an intent from the plain activity. The page is built from that intent and
     * idled, so its requests have answered before the caller reads the views.
     */
    private static CloudServiceActivity open(long deviceId) {
        Activity from = Robolectric.setupActivity(Activity.class);
        CloudServiceActivity.launch(from, deviceId, -1, false);
        CloudServiceActivity page = Robolectric.buildActivity(CloudServiceActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        CloudRecordsTest.idle();
        return page;
    }

    /**
     * Assumes the id names a TextView; any other view type throws ClassCastException.
     */
    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void aCameraWithoutAPlanOpensItsFreeTrialOnceAnExpiredPlanOffersRenewal() {
        // On a device without a plan, the trial button opens the trial; this is confirmed by a
        // toast, the trying state and a time number of 7.
        CloudServiceActivity garage = open(1002L);
        assertEquals(garage.getString(R.string.cloud_service_not_open), text(garage, R.id.cloud_service_meal_state));
        assertEquals(garage.getString(R.string.cloud_service_try), text(garage, R.id.service_operate_tv));
        garage.findViewById(R.id.service_operate_tv).performClick();
        CloudRecordsTest.idle();
        assertEquals(garage.getString(R.string.cloud_storage_open_success), ShadowToast.getTextOfLatestToast());
        assertEquals(garage.getString(R.string.service_meal_state_trying), text(garage, R.id.cloud_service_meal_state));
        assertEquals("7", text(garage, R.id.cloud_meal_time_number));

        // Device 1001 has a plan that ran out, so its state reads timeout and its button offers to
        // continue.
        CloudServiceActivity frontDoor = open(1001L);
        assertEquals(frontDoor.getString(R.string.cloud_service_timeout), text(frontDoor, R.id.cloud_service_meal_state));
        assertEquals(frontDoor.getString(R.string.service_meal_operate_continue), text(frontDoor, R.id.service_operate_tv));
    }

    @Test
    public void onATwelveHourPhoneTheUploadTimesEachShowTheirHalfOfTheDay() {
        // The twelve-hour format is set before the page opens, so the time screen prints am and
        // pm; the expected idle range runs across midnight into the next day.
        org.robolectric.shadows.ShadowSettings.set24HourTimeFormat(false);
        CloudServiceActivity doorbell = open(1105L);
        doorbell.findViewById(R.id.title_bar_right_iv).performClick();
        Activity times = Robolectric.buildActivity(com.jaltatia.ipc.ui.cloudStorage.Order.VideoUploadTimeSetActivity.class,
                shadowOf(doorbell).getNextStartedActivity()).setup().get();
        times.findViewById(R.id.upload_time_idle_layout).performClick();
        assertEquals("08:00pm - 08:00am (next day)", text(times, R.id.time_set_tv));
    }

    @Test
    public void aPlanBoughtAheadIsListedAmongThePlansReadyToUse() {
        CloudServiceActivity doorbell = open(1105L);
        // One plan not yet in use shows as a count of 1. Its list holds a single entry whose
        // expiry text must not contain 1970, the year that a zero epoch time would print.
        assertTrue(doorbell.findViewById(R.id.cloud_meal_unuse_number).isShown());
        assertEquals("1", text(doorbell, R.id.cloud_meal_unuse_number));
        doorbell.findViewById(R.id.cloud_meal_unuse_number).performClick();
        com.jaltatia.ipc.ui.cloudStorage.Order.CloudMealListActivity plans = Robolectric.buildActivity(
                com.jaltatia.ipc.ui.cloudStorage.Order.CloudMealListActivity.class, shadowOf(doorbell).getNextStartedActivity()).setup().get();
        CloudRecordsTest.idle();
        androidx.recyclerview.widget.RecyclerView list = plans.findViewById(R.id.meal_list_recyclerview);
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(!text(plans, R.id.meal_time_out_tv).contains("1970"));
    }

    @Test
    public void theShopPagesMovePlanBringsAPlanBoughtAheadFromAnotherCameraToTheExpiredOne() {
        // On the timed-out device, the operate button opens the shop page, and the shop's
        // title-bar button opens the plan move screen.
        CloudServiceActivity frontDoor = open(1001L);
        frontDoor.findViewById(R.id.service_operate_tv).performClick();
        MealSelectActivity shop = Robolectric.buildActivity(MealSelectActivity.class, shadowOf(frontDoor).getNextStartedActivity()).setup().get();
        CloudRecordsTest.idle();
        assertEquals(shop.getString(R.string.serve_transfer_name), text(shop, R.id.title_bar_right_tv));
        shop.findViewById(R.id.title_bar_right_tv).performClick();
        Activity move = Robolectric.buildActivity(com.jaltatia.ipc.ui.servetransfer.ServeTransferActivity.class,
                shadowOf(shop).getNextStartedActivity()).setup().get();
        CloudRecordsTest.idle();
        // The move list is the first child of the tab container. Picking its first entry moves
        // that device's unused plan and closes the move screen.
        android.widget.ListView doorbells = (android.widget.ListView) ((android.view.ViewGroup) move.findViewById(R.id.ui2_tab_container)).getChildAt(0);
        assertTrue(doorbells.getAdapter().getItem(0).toString().startsWith("Side Doorbell"));
        doorbells.performItemClick(null, 0, 0);
        CloudRecordsTest.idle();
        assertTrue(move.isFinishing());

        // After the move, device 1105 shows no unused plan, and S-1105-02 is the second service
        // listed for the device looked up by that id string.
        assertTrue(!open(1105L).findViewById(R.id.cloud_meal_unuse_number).isShown());
        IPCAppContext context = IPCApplication.instance.getAppContext();
        assertEquals("S-1105-02", context.cloudStorageGetServiceInfos("8022A1B2C3D40001", 0).get(1).getServiceID());
    }

    @Test
    public void theRenewButtonOpensTheShopPageWhoseBuyButtonPlacesAnUnpaidOrder() {
        Activity player = Robolectric.setupActivity(Activity.class);
        // With launchToPay the service page starts the shop page by itself, so the shop is built
        // from the service page's next intent without a tap.
        CloudServiceActivity.launchToPay(player, 1001L, 0);
        CloudServiceActivity service = Robolectric.buildActivity(CloudServiceActivity.class, shadowOf(player).getNextStartedActivity()).setup().get();
        CloudRecordsTest.idle();
        MealSelectActivity shop = Robolectric.buildActivity(MealSelectActivity.class, shadowOf(service).getNextStartedActivity()).setup().get();
        CloudRecordsTest.idle();
        android.webkit.WebView page = shop.findViewById(R.id.meal_select_webview);
        String url = shadowOf(page).getLastLoadedUrl();
        // The shop loads a local file: the part of the URL before the query must name an existing
        // file.
        assertTrue(url, new java.io.File(java.net.URI.create(url.substring(0, url.indexOf('?')))).isFile());

        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "js://webview?arg1=20&arg2=11");
        CloudRecordsTest.idle();
        IPCAppContext context = IPCApplication.instance.getAppContext();
        assertEquals("O-1001-03", shop.order.getOrderID());
        assertEquals(CloudStorageOrderBean.OrderType.OrderPay, context.cloudStorageGetOrder("O-1001-03").getOrderType());
        assertEquals(3, context.cloudStorageGetOrderList().size());
    }
}
