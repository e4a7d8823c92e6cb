/*
 * Shows one cloud-storage order, looked up in the app context by the order id in the launching
 * intent. attachCurrentInstance loads the order and registers the event handler before
 * bindOrderDetail fills the views. The order type decides which fields and buttons appear. Cancel
 * and delete go through a confirm dialog, send a state-update request and, on a success event,
 * finish with a result code for the caller. Pay and receipt actions start the base pay dialog or
 * receipt screens, and receipt results come back through onActivityResult or onNewIntent.
 */
package com.jaltatia.ipc.ui.cloudStorage.Order;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.bean.CloudStorageOrderBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.util.IpcCommonUtils;
import com.jaltatia.vigi.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class OrderDetailActivity extends OrderBaseActivity {

    public static final String TAG = "com.jaltatia.ipc.ui.cloudStorage.Order.OrderDetailActivity";
    public static final String EXTRA_INTENT_ORDER = "intent_order";
    public static final String EXTRA_ORDER_LIST_SERVICE_TYPE = "order_list_service_type";

    /**
     * Maps product id to image resource. It is created empty in attachCurrentInstance, and the
     * lookup falls back to product_default_square when the product id has no entry.
     */
    private SparseIntArray productImageResIds;

    /**
     * Starts from the order's invoice flag (true when it equals 1) and becomes true after a
     * receipt result or onNewIntent. It picks the receipt button label and which receipt screen
     * opens.
     */
    private boolean isInvoiceRequested;

    private TextView receiptButton;

    /**
     * Request ids matched against incoming events; a negative id means the request was not sent.
     */
    private int cancelRequestId;
    private int deleteRequestId;

    private void requestCancelOrder() {
        ArrayList<CloudStorageOrderBean> orders = new ArrayList<>();
        orders.add(order);
        // Uses state value 160, the same value the cancelled-orders tab sends as its query type.
        this.cancelRequestId = appContext.cloudStorageReqUpdateOrdersState(orders, 160);
        if (cancelRequestId < 0) {
            showWarningToast(appContext.getErrorMessage(cancelRequestId));
        } else {
            showLoadingDialog(null);
        }
    }

    private void requestDeleteOrder() {
        ArrayList<CloudStorageOrderBean> orders = new ArrayList<>();
        orders.add(order);
        // Uses state value 140, the same value the list fragment's row action sends.
        this.deleteRequestId = appContext.cloudStorageReqUpdateOrdersState(orders, 140);
        if (deleteRequestId < 0) {
            showWarningToast(appContext.getErrorMessage(deleteRequestId));
        } else {
            showLoadingDialog(null);
        }
    }

    /**
     * The activity finishes only on success, so after a failure the order stays on screen and the
     * user can try again.
     */
    private void handleDeleteResult(IPCAppEvent.AppEvent event) {
        dismissLoadingDialog();
        if (event.param0 == 0) {
            // Result code 70101 goes back to the activity that started this one with
            // startForResult.
            setResult(70101);
            finish();
        } else {
            showWarningToast(appContext.getErrorMessage(event.param1));
        }
    }

    private void handleCancelResult(IPCAppEvent.AppEvent event) {
        dismissLoadingDialog();
        if (event.param0 == 0) {
            // Result code 70201 goes back to the caller, separate from the delete result.
            setResult(70201);
            finish();
        } else {
            showWarningToast(appContext.getErrorMessage(event.param1));
        }
    }

    private IPCAppEvent.AppEventHandler eventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            if (event.id == deleteRequestId) {
                handleDeleteResult(event);
            } else if (event.id == cancelRequestId) {
                handleCancelResult(event);
            } else if (event.id == payRequestId) {
                // payRequestId and handleOrderUpdate come from OrderBaseActivity.
                handleOrderUpdate(event);
            }
        }
    };

    /**
     * Needs order set by attachCurrentInstance. The pay amount block and the pay and cancel
     * buttons appear only for OrderPay. The total money text, pay way and receipt button appear
     * only for OrderFinish. The delete button appears for every type except OrderPay.
     */
    private void bindOrderDetail() {
        TitleBar titleBar = findViewById(R.id.order_detail_title);
        titleBar.setLeftImage(R.drawable.selector_titlebar_back_light, this);
        titleBar.setCenterTitle(getString(R.string.order_detail));
        TextView ipcNameTv = findViewById(R.id.order_detail_ipc_tv);
        ipcNameTv.setText(order.getDeviceAlias());
        ImageView orderIv = findViewById(R.id.order_meal_iv);
        orderIv.setImageResource(productImageResIds.get(order.getProductID(), R.drawable.product_default_square));
        TextView orderNameTv = findViewById(R.id.order_meal_name_tv);
        orderNameTv.setText(order.getProductName());
        TextView orderNumberTv = findViewById(R.id.order_meal_number_tv);
        orderNumberTv.setVisibility(View.GONE);
        LinearLayout orderMoneyLayout = findViewById(R.id.order_meal_money_layout);
        orderMoneyLayout.setVisibility(View.GONE);
        View orderDetailLayout = findViewById(R.id.order_detail_layout);
        orderDetailLayout.setVisibility(View.VISIBLE);
        TextView orderDetailNumberTv = findViewById(R.id.order_detail_item_number_tv);
        orderDetailNumberTv.setText(
            getString(R.string.order_number, order.getOrderID()));
        TextView orderDetailTimeTv = findViewById(R.id.order_detail_item_time_tv);
        // Always two decimals, so the text after the decimal separator gives the fractional part. For example, 12.5
        // formats as "12.50", giving int "12" and decimal "50".
        DecimalFormat df = new DecimalFormat("0.00");
        String totalMoneyStr = df.format(order.getTotalPrice());
        // The creation time is formatted with a locale-specific date pattern built from the
        // chart_heatmap_osd_format string.
        orderDetailTimeTv.setText(getString(R.string.order_pay_time,
            DeviceUtils.formatWithPattern(IpcCommonUtils.getLocalDateFormat(getString(R.string.chart_heatmap_osd_format)),
                order.getCreateTime())));
        TextView orderDetailMoneyTv = findViewById(R.id.order_detail_item_money_tv);
        orderDetailMoneyTv.setVisibility(order.getOrderType() == CloudStorageOrderBean.OrderType.OrderFinish ? View.VISIBLE : View.GONE);
        orderDetailMoneyTv.setText(getString(R.string.order_money, totalMoneyStr));
        TextView orderDetailTypeTv = findViewById(R.id.order_detail_item_pay_way_tv);
        orderDetailTypeTv.setVisibility(order.getOrderType() == CloudStorageOrderBean.OrderType.OrderFinish? View.VISIBLE : View.GONE);
        // A payType of 10 picks the first pay-type string; every other value picks the second.
        orderDetailTypeTv.setText(getString(R.string.order_pay_type, getString(order.getPayType() == 10? R.string.order_pay_type_wechat : R.string.order_pay_type_alipay)));
        LinearLayout orderMonyLayout = findViewById(R.id.order_money_layout);
        TextView orderMonyMountTv = findViewById(R.id.order_money_mount_tv);
        orderMonyMountTv.setTextColor(getResources().getColor(R.color.service_pay_normal));
        orderMonyLayout.setVisibility(order.getOrderType() == CloudStorageOrderBean.OrderType.OrderPay ? View.VISIBLE : View.GONE);
        orderMonyMountTv.setText(R.string.order_money_only);
        TextView orderMonyIntTv = findViewById(R.id.order_money_mount_int_tv);
        // The integer part comes from a cast of the price, not from the formatted string.
        orderMonyIntTv.setText(getString(R.string.order_money_int, String.valueOf(((int) order.getTotalPrice()))));
        TextView orderMonyDecTv = findViewById(R.id.order_money_mount_dec_tv);
        // Splits at df's own decimal separator, so a locale that formats "12,50" still yields
        // "50".
        orderMonyDecTv.setText(totalMoneyStr.substring(totalMoneyStr.indexOf(df.getDecimalFormatSymbols().getDecimalSeparator()) + 1));

        TextView cancelTimeTv = findViewById(R.id.cancel_time_tv);
        cancelTimeTv.setVisibility(View.GONE);

        TextView orderPayBtn = findViewById(R.id.order_pay_btn);
        orderPayBtn.setVisibility(order.getOrderType() == CloudStorageOrderBean.OrderType.OrderPay ?
                View.VISIBLE : View.GONE);
        orderPayBtn.setOnClickListener(this);
        // Corner radius is 45 * 2 = 90 dp converted to pixels. The two supplied drawables use the
        // normal and pressed pay colours.
        Drawable loginDrawable = DeviceUtils.createStateDrawable(
            DeviceUtils.createRoundedDrawable(DeviceUtils.dpToPx(45 * 2, this), getResources().getColor(R.color.service_pay_normal)),
            DeviceUtils.createRoundedDrawable(DeviceUtils.dpToPx(45 * 2, this), getResources().getColor(R.color.service_pay_press)),
            null, null);
        orderPayBtn.setBackground(loginDrawable);
        TextView orderCancelBtn = findViewById(R.id.order_cancel_btn);
        orderCancelBtn.setVisibility(order.getOrderType() == CloudStorageOrderBean.OrderType.OrderPay ?
                View.VISIBLE : View.GONE);
        orderCancelBtn.setOnClickListener(this);
        Drawable cancelDrawable = DeviceUtils.createStateDrawable(
            DeviceUtils.createStrokedDrawable(DeviceUtils.dpToPx(45 * 2, this), DeviceUtils.dpToPx(1, this), getResources().getColor(R.color.light_gray_3)),
            DeviceUtils.createStrokedDrawable(DeviceUtils.dpToPx(45 * 2, this), DeviceUtils.dpToPx(1, this), getResources().getColor(R.color.light_gray_3_60)),
            null, null);
        orderCancelBtn.setBackground(cancelDrawable);
        TextView orderDeleteBtn = findViewById(R.id.order_delete_btn);
        // The reverse of the pay and cancel buttons: delete is hidden only for OrderPay.
        orderDeleteBtn.setVisibility(order.getOrderType() == CloudStorageOrderBean.OrderType.OrderPay ?
                View.GONE : View.VISIBLE);
        orderDeleteBtn.setOnClickListener(this);
        Drawable deleteDrawable = DeviceUtils.createStateDrawable(
            DeviceUtils.createStrokedDrawable(DeviceUtils.dpToPx(45 * 2, this), DeviceUtils.dpToPx(1, this), getResources().getColor(R.color.light_gray_3)),
            DeviceUtils.createStrokedDrawable(DeviceUtils.dpToPx(45 * 2, this), DeviceUtils.dpToPx(1, this), getResources().getColor(R.color.light_gray_3_60)),
            null, null);
        orderDeleteBtn.setBackground(deleteDrawable);
        receiptButton = findViewById(R.id.order_receipt_btn);
        receiptButton.setVisibility(order.getOrderType() == CloudStorageOrderBean.OrderType.OrderFinish ?
                View.VISIBLE : View.GONE);
        receiptButton.setOnClickListener(this);
        Drawable receiptDrawable = DeviceUtils.createStateDrawable(
            DeviceUtils.createStrokedDrawable(DeviceUtils.dpToPx(45 * 2, this), DeviceUtils.dpToPx(1, this), getResources().getColor(R.color.light_gray_3)),
            DeviceUtils.createStrokedDrawable(DeviceUtils.dpToPx(45 * 2, this), DeviceUtils.dpToPx(1, this), getResources().getColor(R.color.light_gray_3_60)),
            null, null);
        receiptButton.setBackground(receiptDrawable);
        // The label follows the invoice flag at bind time; later changes update it in
        // onActivityResult and onNewIntent.
        receiptButton.setText(isInvoiceRequested ? R.string.receipt_info : R.string.receipt);
    }

    /**
     * Keys on the product type stored in orderType. Value 0 and any unlisted value both give
     * order_detail_page, while 1 gives the share page title.
     */
    public String getPageTitle() {
        switch (orderType) {
            case 0:
                return getString(R.string.order_detail_page);
            case 1:
                return getString(R.string.share_order_detail_page);
            default:
                return getString(R.string.order_detail_page);
        }

    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, OrderDetailActivity.class);
        // With CLEAR_TOP and SINGLE_TOP, a matching instance already in the task is reused and
        // gets onNewIntent instead of a new onCreate.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    /**
     * Starts with request code 1602. The caller's payResultCode travels under
     * EXTRA_ORDER_LIST_SERVICE_TYPE and is read back in attachCurrentInstance.
     */
    public static void startForResult(Activity activity, String orderId, int payResultCode) {
        Intent intent = new Intent(activity, OrderDetailActivity.class);
        intent.putExtra(EXTRA_INTENT_ORDER, orderId);
        intent.putExtra(EXTRA_ORDER_LIST_SERVICE_TYPE, payResultCode);
        activity.startActivityForResult(intent, 1602);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1604 with result code 70401 changes state; every other result is
        // ignored here.
        if (requestCode == 1604 && resultCode == 70401) {
            isInvoiceRequested = true;
            receiptButton.setText(R.string.receipt_info);
            showWarningToast(getString(R.string.receipt_already_exist));
        }
    }

    @Override
    public void onClick(View view) {
        // The superclass handler runs first, then this switch handles this screen's buttons.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.order_cancel_btn:
                TipsDialog.newInstance(getString(R.string.order_cancel_tip),
                        null, false, false)
                        .setButtonText(2, getString(R.string.common_confirm))
                        .setButtonText(1, getString(R.string.common_cancel))
                        .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                            @Override
                            public void onButtonClickListener(int which, TipsDialog dialog) {
                                dialog.dismiss();
                                // Button 2 is the one labelled confirm; any other button only
                                // closes the dialog.
                                if (which == 2) {
                                    requestCancelOrder();
                                }
                            }
                        })
                        .show(getSupportFragmentManager(), TAG);
                break;
            case R.id.order_delete_btn:
                TipsDialog.newInstance(getString(R.string.order_delete_tip),
                        null, false, false)
                        .setButtonTextColor(2, getString(R.string.common_delete), R.color.red)
                        .setButtonText(1, getString(R.string.common_cancel))
                        .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                            @Override
                            public void onButtonClickListener(int which, TipsDialog dialog) {
                                dialog.dismiss();
                                // Button 2 is the red delete button set above.
                                if (which == 2) {
                                    requestDeleteOrder();
                                }
                            }
                        })
                        .show(getSupportFragmentManager(), TAG);
                break;
            case R.id.order_pay_btn:
                OrderBaseActivity.showPayDialog(this, order, this);
                break;
            case R.id.order_receipt_btn:
                // Opens the receipt form when no invoice has been requested yet, and otherwise the
                // receipt detail screen.
                if (!isInvoiceRequested) {
                    OrderReceiptActivity.start(this, order.getOrderID());
                } else {
                    OrderReceiptDetailActivity.start(this, order.getOrderID());
                }
                break;
            case R.id.title_bar_left_back_iv:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before bindOrderDetail, which reads the order it loads.
        attachCurrentInstance();
        setContentView(R.layout.activity_order_detail);
        bindOrderDetail();
    }

    @Override
    protected void onDestroy() {
        appContext.unregisterEventListener(eventHandler);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reached when start() brings this activity back to the top; the receipt button then
        // switches to its info label.
        isInvoiceRequested = true;
        receiptButton.setText(R.string.receipt_info);
    }

    @Override
    protected void attachCurrentInstance() {
        super.attachCurrentInstance();
        // The order is fetched by the id from startForResult, and both orderType and
        // isInvoiceRequested are read from it, so it must be found.
        order = appContext.cloudStorageGetOrder(getIntent().getStringExtra(EXTRA_INTENT_ORDER));
        orderType = order.getProductType();
        productImageResIds = new SparseIntArray();
        appContext.registerEventListener(eventHandler);
        payResultSource = 1;
        isInvoiceRequested = order.getIsInvoiceRequested() == 1;
        // Defaults to 0 when the intent carries no such extra, as with start().
        payResultCode = getIntent().getIntExtra(EXTRA_ORDER_LIST_SERVICE_TYPE, 0);
    }
}
