/*
 * Shows the invoices recorded for one order as plain text. They are read once in onCreate from the
 * app context, using the order id from the launching intent. Each invoice becomes four lines
 * (title, taxpayer id, delivery name, address) followed by a blank line.
 */
package com.jaltatia.ipc.ui.cloudStorage.Order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.jaltatia.ipc.bean.ReceiptBean;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The invoice requested for an order: title, taxpayer id and where it is delivered.
 */
public class OrderReceiptDetailActivity extends BaseActivity {
    private static final String EXTRA_ORDER_ID = "extra_order_id";

    public static void start(Activity activity, String orderId) {
        Intent intent = new Intent(activity, OrderReceiptDetailActivity.class);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ui2_text_page);
        initTitleBarWithResId(R.string.ui2_receipt_page_title);
        String orderId = getIntent().getStringExtra(EXTRA_ORDER_ID);
        // The lookup takes a list of order ids; this page passes a one-element list holding only
        // its own id.
        ArrayList<ReceiptBean> receipts = appContext.cloudStorageGetInvoices(new ArrayList<>(Collections.singletonList(orderId)));
        StringBuilder text = new StringBuilder();
        // A null result leaves the page empty instead of failing.
        if (receipts != null) {
            for (ReceiptBean receipt : receipts) {
                // A null delivery name prints as an empty line, so every entry keeps its four
                // lines. The final trim drops the blank lines after the last invoice.
                text.append(receipt.getTitle()).append('\n')
                        .append(receipt.getTaxpayerId()).append('\n')
                        .append(receipt.getDeliveryName() == null ? "" : receipt.getDeliveryName()).append('\n')
                        .append(receipt.getAddress()).append("\n\n");
            }
        }
        ((TextView) findViewById(R.id.ui2_text_page_content_tv)).setText(text.toString().trim());
    }
}
