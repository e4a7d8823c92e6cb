/*
 * Order-list tab for finished orders: sets the order type and query value 120, and registers
 * itself with the activity as tab callback index 0.
 */
package com.jaltatia.ipc.ui.cloudStorage.Order;

import android.os.Bundle;

import com.jaltatia.ipc.bean.CloudStorageOrderBean;

public class OrderFinishFragment extends OrderBaseFragment {

    public static OrderFinishFragment newInstance() {
        Bundle args = new Bundle();
        OrderFinishFragment fragment = new OrderFinishFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        super.initData();
        orderType = CloudStorageOrderBean.OrderType.OrderFinish;
        orderQueryType = 120;
        activity.setTabCallback(0, this);
    }
}
