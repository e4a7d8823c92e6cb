package com.jaltatia.ipc.ui.cloudStorage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.CloudStorageOrderBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.ui.cloudStorage.Order.OrderActivity;
import com.jaltatia.vigi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The orders page (cloud service page -> Order): the paid and the unpaid order, and a payment that stays unpaid. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OrdersTest {

    @Before
    public void logIn() {
        com.jaltatia.stubs.ShadowIPCAppContext.reset();
        CloudRecordsTest.logIn();
    }

    private static String orderNumber(ViewGroup pager, int page) {
        RecyclerView list = pager.getChildAt(page).findViewById(R.id.order_complete_recyclerview);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        return ((TextView) row.findViewById(R.id.order_meal_number_tv)).getText().toString();
    }

    @Test
    public void ordersArePaidOrUnpaidAndAPaymentLeavesTheOrderUnpaid() {
        Activity service = Robolectric.setupActivity(Activity.class);
        OrderActivity.launch(service, 0, 0);
        OrderActivity orders = Robolectric.buildActivity(OrderActivity.class, shadowOf(service).getNextStartedActivity()).setup().get();
        CloudRecordsTest.idle();
        orders.findViewById(R.id.order_paying_layout).performClick();
        CloudRecordsTest.idle();
        ViewGroup pager = orders.findViewById(R.id.order_viewPager);
        assertEquals(true, orderNumber(pager, 0).endsWith("O-1001-01"));
        assertEquals(true, orderNumber(pager, 1).endsWith("O-1001-02"));

        int[] payReply = {Integer.MIN_VALUE};
        IPCApplication.instance.getAppContext().registerEventListener(new IPCAppEvent.AppEventHandler() {
            @Override
            public void onEventMainThread(IPCAppEvent.AppEvent event) {
                if (event.id == orders.payRequestId) {
                    payReply[0] = event.param0;
                }
            }
        });
        orders.order = IPCApplication.instance.getAppContext().cloudStorageGetOrder("O-1001-02");
        orders.requestPayOrder(1);
        CloudRecordsTest.idle();
        assertEquals(-1, payReply[0]);
        assertEquals(CloudStorageOrderBean.OrderType.OrderPay,
                IPCApplication.instance.getAppContext().cloudStorageGetOrder("O-1001-02").getOrderType());
    }
}
