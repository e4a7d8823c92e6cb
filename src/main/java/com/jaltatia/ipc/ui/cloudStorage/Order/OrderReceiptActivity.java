/*
 * Collects an invoice request for one order and submits it. The title and taxpayer fields come
 * from the form, and the delivery address is an id that the address screen sends back by
 * relaunching this activity. The submit result arrives as an app event matched on requestId. While
 * requestId is non-zero, a second submit is blocked; the event handler clears it, then either
 * opens the invoice detail for the same order and closes, or shows the error. The listener is
 * registered in onCreate and removed in onDestroy.
 */
package com.jaltatia.ipc.ui.cloudStorage.Order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.ReceiptBean;
import com.jaltatia.ipc.bean.ReceiptDeliveryBean;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.vigi.R;

/**
 * Requests the invoice of an order: invoice title, taxpayer id and the delivery address (picked
 * in OrderAddAddressActivity, which comes back through startWithDelivery).
 */
public class OrderReceiptActivity extends BaseActivity {
    private static final String EXTRA_ORDER_ID = "extra_order_id";
    private static final String EXTRA_DELIVERY_ID = "extra_delivery_id";

    private String orderId;
    private int deliveryId;
    /**
     * Id of the pending add-invoice request, 0 when none; submit refuses to send while it is above
     * 0.
     */
    private int requestId;
    private EditText titleEt;
    private EditText taxpayerEt;
    private TextView deliveryTv;

    private final IPCAppEvent.AppEventHandler eventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            // The listener receives events for every request, so only the reply carrying our own
            // request id is handled.
            if (event.id != requestId) {
                return;
            }
            requestId = 0;
            dismissLoadingDialog();
            if (event.param0 == 0) {
                // param0 of 0 is success: the detail page lists the order's invoices, then this
                // form closes so back does not return to it.
                OrderReceiptDetailActivity.start(OrderReceiptActivity.this, orderId);
                finish();
            } else {
                showToast(appContext.getErrorMessage(event.param1));
            }
        }
    };

    public static void start(Activity activity, String orderId) {
        Intent intent = new Intent(activity, OrderReceiptActivity.class);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        activity.startActivity(intent);
    }

    /** Back from the address screen with the delivery address to use. */
    public static void startWithDelivery(Activity activity, int deliveryId) {
        Intent intent = new Intent(activity, OrderReceiptActivity.class);
        intent.putExtra(EXTRA_DELIVERY_ID, deliveryId);
        // CLEAR_TOP with SINGLE_TOP brings back the running instance instead of creating a new
        // one. Its order id and typed fields are kept, and the new delivery id arrives through
        // onNewIntent; this intent carries no order id.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ui2_receipt);
        initTitleBarWithResId(R.string.ui2_receipt_page_title);
        orderId = getIntent().getStringExtra(EXTRA_ORDER_ID);
        titleEt = findViewById(R.id.ui2_receipt_title_et);
        taxpayerEt = findViewById(R.id.ui2_receipt_taxpayer_et);
        deliveryTv = findViewById(R.id.ui2_receipt_delivery_tv);
        // With no address chosen yet, the address screen gets DELIVERY_ID_NONE rather than 0.
        deliveryTv.setOnClickListener(v -> OrderAddAddressActivity.start(this, deliveryId > 0 ? deliveryId : OrderAddAddressActivity.DELIVERY_ID_NONE));
        findViewById(R.id.ui2_receipt_submit_btn).setOnClickListener(v -> submit());
        setDelivery(getIntent().getIntExtra(EXTRA_DELIVERY_ID, 0));
        appContext.registerEventListener(eventHandler);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The current deliveryId is the default, so an intent without the extra keeps the address
        // already chosen.
        setDelivery(intent.getIntExtra(EXTRA_DELIVERY_ID, deliveryId));
    }

    @Override
    protected void onDestroy() {
        appContext.unregisterEventListener(eventHandler);
        super.onDestroy();
    }

    private void setDelivery(int id) {
        deliveryId = id;
        // Only positive ids are looked up. deliveryId is stored even when no address is found, and
        // the label then keeps its previous text.
        ReceiptDeliveryBean delivery = id > 0 ? appContext.cloudStorageGetDelivery(id) : null;
        if (delivery != null) {
            deliveryTv.setText(delivery.getName() + "  " + delivery.getPhone() + "\n" + delivery.getRegion() + " " + delivery.getAddress());
        }
    }

    private void submit() {
        String title = titleEt.getText().toString().trim();
        // Nothing is sent when the trimmed title is empty, when no delivery id is set, or while a
        // request is pending.
        if (TextUtils.isEmpty(title) || deliveryId <= 0 || requestId > 0) {
            return;
        }
        ReceiptBean receipt = new ReceiptBean(0, 0, deliveryId, orderId, title, taxpayerEt.getText().toString().trim(),
                "", "", "", "", "");
        // A positive return is the id the reply event will carry. Zero or below is an error code,
        // which is shown and then cleared so the user can submit again.
        requestId = appContext.cloudStorageReqAddInvoice(receipt);
        if (requestId > 0) {
            showLoading(null);
        } else {
            showToast(appContext.getErrorMessage(requestId));
            requestId = 0;
        }
    }
}
