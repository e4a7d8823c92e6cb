/*
 * Groups the order flow's callbacks: creating an order from a bean, reporting success or an error
 * code with a message, and receiving a pay request.
 */
package com.jaltatia.ipc.ui.cloudStorage.Order;

import com.jaltatia.ipc.bean.CloudStorageOrderBean;

public class OrderCallbacks {
    public interface OrderCreator {
        int createOrder(CloudStorageOrderBean orderBean);
    }

    public interface OrderResultCallback {
        void onSuccess();
        void onFailure(int errorCode, String msg);
    }

    public interface PayCallback {
        void onPayRequested(int result, int itemId, int itemCount);
    }

}
