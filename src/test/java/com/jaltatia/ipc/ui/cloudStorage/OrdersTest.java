/*
 * Tests the orders page. It is launched from a plain activity, its unpaid tab is selected, and
 * each tab's list is read from the view pager's child 0 or child 1. Paying runs through order row,
 * pay dialog and result page. The result page's final state depends on whether
 * ShadowIPCAppContext.payOrder marks the order paid before the main looper's clock is advanced.
 * Cancelling runs through order row, detail page and confirm dialog, then reopens the orders page.
 * Every click is followed by CloudRecordsTest.idle, so queued main-thread work runs before the
 * next assertion.
 */
package com.jaltatia.ipc.ui.cloudStorage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.CloudStorageOrderBean;
import com.jaltatia.ipc.ui.cloudStorage.Order.MealPayResultActivity;
import com.jaltatia.ipc.ui.cloudStorage.Order.OrderActivity;
import com.jaltatia.ipc.ui.cloudStorage.Order.OrderDetailActivity;
import com.jaltatia.stubs.ShadowIPCAppContext;
import com.jaltatia.vigi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The orders page (cloud service page -> Order): the paid and the unpaid order, and paying the unpaid one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OrdersTest {

    @Before
    public void logIn() {
        // Reset comes before login so paying or cancelling in one test leaves the next test's
        // orders as they started.
        ShadowIPCAppContext.reset();
        CloudRecordsTest.logIn();
    }

    /**
     * Lays the tab's list out before reading it, because findViewHolderForAdapterPosition only
     * finds holders that layout has bound. measure(0, 0) passes an unspecified spec of size 0,
     * then layout fixes the list at 1080 by 1920. The assertion requires exactly one order on that
     * tab.
     */
    private static View orderRow(ViewGroup pager, int page) {
        RecyclerView list = pager.getChildAt(page).findViewById(R.id.order_complete_recyclerview);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(1, list.getAdapter().getItemCount());
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Opens the orders as the cloud service page does and switches to the unpaid tab. */
    private static OrderActivity openUnpaidTab() {
        Activity service = Robolectric.setupActivity(Activity.class);
        OrderActivity.launch(service, 0, 0);
        // launch only records a start intent on the plain activity. The orders page is built from
        // that intent, then idled so its first order request is answered.
        OrderActivity orders = Robolectric.buildActivity(OrderActivity.class, shadowOf(service).getNextStartedActivity()).setup().get();
        CloudRecordsTest.idle();
        // The unpaid tab must be selected before child 1's list is read, both here and in the
        // callers.
        orders.findViewById(R.id.order_paying_layout).performClick();
        CloudRecordsTest.idle();
        return orders;
    }

    /** Opens the orders, checks both tabs, pays the unpaid order and lets the result page ask the order's state until it ends. */
    private static MealPayResultActivity payTheUnpaidOrder(boolean paidMeanwhile) {
        OrderActivity orders = openUnpaidTab();
        ViewGroup pager = orders.findViewById(R.id.order_viewPager);
        // Child 0 holds order O-1001-01. Child 1 holds the order that gets paid, which is
        // O-1001-02 as later lines use it.
        assertEquals("Order number: O-1001-01", ((TextView) orderRow(pager, 0).findViewById(R.id.order_meal_number_tv)).getText());
        orderRow(pager, 1).findViewById(R.id.order_pay_btn).performClick();
        CloudRecordsTest.idle();
        // The latest dialog is the payment method picker the pay button opened. Its button starts
        // the result page as the orders page's next activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.alipay_btn).performClick();
        CloudRecordsTest.idle();
        MealPayResultActivity result = Robolectric.buildActivity(MealPayResultActivity.class,
                shadowOf(orders).getNextStartedActivity()).setup().get();
        // Right after it starts, the result page shows its paying layout, before any state answer
        // has been handled.
        assertEquals(View.VISIBLE, result.findViewById(R.id.paying_layout).getVisibility());
        // When paidMeanwhile is true, O-1001-02 is marked paid before any time passes, so the
        // result page's later state checks find it paid.
        if (paidMeanwhile) {
            ShadowIPCAppContext.payOrder("O-1001-02");
        }
        // Advances the main looper's clock by twelve seconds, so every delayed check the result
        // page schedules runs before the caller asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        return result;
    }

    @Test
    public void aPaymentThatStaysUnpaidShowsItIsNotCompleted() {
        MealPayResultActivity result = payTheUnpaidOrder(false);
        assertEquals(View.VISIBLE, result.findViewById(R.id.pay_no_result_layout).getVisibility());
        assertEquals("Go to my orders", text(result, R.id.pay_result_operate_btn));
        // The order is still of type OrderPay afterwards, so reaching the result page alone does
        // not mark an order paid.
        assertEquals(CloudStorageOrderBean.OrderType.OrderPay,
                IPCApplication.instance.getAppContext().cloudStorageGetOrder("O-1001-02").getOrderType());
    }

    @Test
    public void aCancelledOrderLeavesTheUnpaidTabForGood() {
        OrderActivity orders = openUnpaidTab();
        // Tapping the whole unpaid row, not its pay button, opens the order's detail page.
        orderRow(orders.findViewById(R.id.order_viewPager), 1).performClick();
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, shadowOf(orders).getNextStartedActivity()).setup().get();
        detail.findViewById(R.id.order_cancel_btn).performClick();
        CloudRecordsTest.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_select_confirm_tv).performClick();
        CloudRecordsTest.idle();
        // The detail page finishes once the cancel is confirmed in the select dialog.
        assertTrue(detail.isFinishing());
        // the orders opened again: the cancelled order is no longer waiting to be paid
        OrderActivity again = openUnpaidTab();
        // A fresh OrderActivity is opened here, so the empty unpaid list comes from the order data
        // and not from the old page's adapter.
        assertEquals(0, ((RecyclerView) ((ViewGroup) again.findViewById(R.id.order_viewPager)).getChildAt(1)
                .findViewById(R.id.order_complete_recyclerview)).getAdapter().getItemCount());
    }

    @Test
    @Config(qualifiers = "+de-rDE")
    public void anOrdersCentsShowApartWhereTheDecimalMarkIsAComma() {
        OrderActivity orders = openUnpaidTab();
        orderRow(orders.findViewById(R.id.order_viewPager), 1).performClick();
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, shadowOf(orders).getNextStartedActivity()).setup().get();
        assertEquals("99", text(detail, R.id.order_money_mount_dec_tv));
    }

    @Test
    public void aPaymentThatGoesThroughShowsPaid() {
        MealPayResultActivity result = payTheUnpaidOrder(true);
        // Because payOrder ran before the twelve seconds passed, the result text reads complete
        // and the not-completed layout is gone.
        assertEquals("Payment complete", text(result, R.id.pay_result_tv));
        assertEquals(View.GONE, result.findViewById(R.id.pay_no_result_layout).getVisibility());
    }
}
