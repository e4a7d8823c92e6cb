/*
 * Order-list tab for cancelled orders: sets the order type and query value 160, and registers
 * itself with the activity as tab callback index 2.
 */
package com.jaltatia.ipc.ui.cloudStorage.Order;

import android.os.Bundle;

import com.jaltatia.ipc.bean.CloudStorageOrderBean;

public class OrderCancelFragment extends OrderBaseFragment {

    public static OrderCancelFragment newInstance() {
        Bundle args = new Bundle();
        OrderCancelFragment fragment = new OrderCancelFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        super.initData();
        orderType = CloudStorageOrderBean.OrderType.OrderCancel;
        orderQueryType = 160;
        activity.setTabCallback(2, this);
    }
}
