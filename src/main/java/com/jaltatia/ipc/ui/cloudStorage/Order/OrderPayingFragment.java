/*
 * Lists unpaid orders and drives their payment. A handler loop rebinds the list once a second,
 * which refreshes each row's countdown and lets the adapter report orders past their deadline,
 * which are then removed through the base class's selected-position removal. Pay taps store the
 * order on the activity, log a click event and open the payment dialog. App events whose id
 * matches the activity's pay request are handed to the activity. Listeners and the loop are set up
 * in initData and torn down in onDestroy.
 */
package com.jaltatia.ipc.ui.cloudStorage.Order;

import android.os.Bundle;
import android.os.Handler;

import com.jaltatia.ipc.bean.CloudStorageOrderBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.util.DataRecordUtils;
import com.jaltatia.vigi.R;

import java.util.HashMap;

public class OrderPayingFragment extends OrderBaseFragment implements OrderListAdapter.OnPayClickListener, OrderListAdapter.OrderExpiredListener {

    private static final int POLL_INTERVAL_MILLIS = 1000;
    private Handler handler;
    private Runnable refreshRunnable;
    /**
     * Ignores every event whose id differs from the activity's current payRequestId.
     */
    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            if (event.id == activity.payRequestId) {
                activity.handleOrderUpdate(event);
            }
        }
    };

    public static OrderPayingFragment newInstance() {
        Bundle args = new Bundle();
        OrderPayingFragment fragment = new OrderPayingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onOrderExpired(CloudStorageOrderBean orderBean) {
        // When the expired order is not found, selectedPosition is left unchanged and
        // nothing is removed.
        int index = orders.indexOf(orderBean);
        if (index != -1) {
            selectedPosition = index;
            removeSelectedOrder();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // The adapter is used here, so it must already exist once super.initData returns.
        adapter.setOnPayClickListener(this);
        adapter.setOrderExpiredListener(this);
        orderType = CloudStorageOrderBean.OrderType.OrderPay;
        orderQueryType = 60;
        appContext.registerEventListener(appEventHandler);
        activity.setTabCallback(1, this);
        handler = new Handler();
        // Rebind the list every second so the remaining pay time stays current
        refreshRunnable = new Runnable() {
            @Override
            public void run() {
                // An empty list skips the rebind, but the loop keeps running.
                if (orders.size() != 0) {
                    adapter.notifyDataSetChanged();
                }
                // Reschedules itself until the callback is removed in onDestroy.
                handler.postDelayed(refreshRunnable, POLL_INTERVAL_MILLIS);
            }
        };
        // The first run happens right away, and the loop then repeats every POLL_INTERVAL_MILLIS.
        handler.post(refreshRunnable);
    }

    @Override
    public void onDestroy() {
        // The handler is null if initData never ran, and removing the callbacks ends the
        // self-rescheduling loop.
        if (handler != null) {
            handler.removeCallbacks(refreshRunnable);
        }
        appContext.unregisterEventListener(appEventHandler);
        super.onDestroy();
    }

    @Override
    public void onPayClick(int position) {
        // The chosen order and its product type are kept on the activity, which is also what
        // receives the dialog's choice.
        activity.order = orders.get(position);
        activity.orderType = activity.order.getProductType();
        // Types 0 and 1 log events named page.operand.action from their own page string, while any
        // other type logs nothing but still opens the dialog.
        switch (activity.orderType) {
            case 0:
                DataRecordUtils.trackClickEvent(getString(R.string.unpay_orders_page)
                                                                         .concat(".")
                                                                         .concat(getString(R.string.operands_pay))
                                                                         .concat(".")
                                                                         .concat(getString(R.string.action_click)),
                                                appContext.getUsername(), getActivity(), new HashMap<>());
                break;
            case 1:
                DataRecordUtils.trackClickEvent(getString(R.string.share_unpay_orders_page)
                                                                         .concat(".")
                                                                         .concat(getString(R.string.operands_pay))
                                                                         .concat(".")
                                                                         .concat(getString(R.string.action_click)),
                                                appContext.getUsername(), getActivity(), new HashMap<>());
                break;
        }
        OrderBaseActivity.showPayDialog(activity, activity.order, activity);
    }
}
