/*
 * Shows the result of paying for a cloud-storage or share order. While payment is in progress
 * (value 3), it polls the order's status. attachCurrentInstance reads the order and settings from
 * the intent, registers the event handler and builds pollTask; refreshView picks layouts by
 * payResult; startPolling posts pollTask only in state 3. Each status request id is saved, and a
 * matching event with param0 0 for a paid order switches to success and stops polling. After five
 * requests with no such event, the result becomes unknown. Buttons return to the order list,
 * leave, or retry payment through WeChat or Alipay.
 */
package com.jaltatia.ipc.ui.cloudStorage.Order;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.app.PreferenceUtils;
import com.jaltatia.ipc.bean.CloudStorageOrderBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.foundation.ViewUtils;
import com.jaltatia.ipc.ui.share.ShareServiceActivity;
import com.jaltatia.ipc.util.DataRecordUtils;
import com.jaltatia.vigi.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class MealPayResultActivity extends OrderBaseActivity {
    /**
     * Result codes used in payResult; the plain value 3 is used throughout for "payment in
     * progress".
     */
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_FAIL = 1;
    public static final int RESULT_UNKNOWN = 2;
    /**
     * Entry codes that decide where closePage goes: the first two go to the order list, the rest
     * go to a service page chosen by product type.
     */
    public static final int ENTRY_ORDER_LIST = 0;
    public static final int ENTRY_CLOUD_SERVICE = 1;
    public static final int ENTRY_SHARE = 2;
    public static final int ENTRY_OTHER = 3;
    public static final String EXTRA_ENTRY = "entry";
    public static final String EXTRA_SERVICE_TYPE = "order_list_service_type";
    private static final String EXTRA_ORDER_INFO = "order_info";
    private static final String EXTRA_PAY_RESULT = "pay_result";
    /**
     * Only requests that return a non-negative id count toward this limit. With QUERY_INTERVAL_MS,
     * five counted requests take about 10 seconds before the result turns unknown.
     */
    private static final int MAX_QUERY_COUNT = 5;
    private final static int QUERY_INTERVAL_MS = 2000;

    /**
     * Set in attachCurrentInstance and cleared in onDestroy.
     */
    public static MealPayResultActivity instance;
    private int payResult;

    private ImageView closeButton;

    private Handler handler;

    /**
     * Number of counted status requests in the current polling run; reset to 0 whenever polling
     * stops.
     */
    private int queryCount;

    private Runnable pollTask;

    private int entry;
    private int productType;
    private int serviceListType;
    /**
     * Ids returned by status requests; an event with one of these ids is treated as a reply to a
     * status request.
     */
    private ArrayList<Integer> queryResultCodes;

    /**
     * Set when the page opens with a failed result, so the failure page view is tracked once, on
     * the first onResume.
     */
    private boolean resumeRecordPending;

    /**
     * Status-reply ids are checked first; payRequestId is only handled if the event is not a
     * status reply.
     */
    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            if (queryResultCodes.contains(event.id)) {
                onPayEvent(event);
            } else if (event.id == payRequestId) {
                handleOrderUpdate(event);
            }
        }
    };

    private HashMap<String, String> buildRecordParams() {
        HashMap<String, String> recordParams = new HashMap<>();
        recordParams.put("productID", "" + order.getProductID());
        return recordParams;
    }

    /**
     * Product type 0 reads the cloud-storage entrance key and any other type reads the share key;
     * both return empty if nothing is stored.
     */
    private String getEntranceEvent() {
        if (productType == 0) {
            return PreferenceUtils.getString(this, "cloud_storage_entrance_event", "");
        } else {
            return PreferenceUtils.getString(this, "share_pay_entrance_event", "");
        }
    }

    /**
     * Any result other than success or failure, including 3, maps to the unknown page name for its
     * product type.
     */
    private String getRecordPageName(int result) {
        String pageName = "";
        if (productType == 0) {
            switch (result) {
                case RESULT_SUCCESS:
                    pageName = getString(R.string.service_pay_success);
                    break;
                case RESULT_FAIL:
                    pageName = getString(R.string.service_pay_fail_page);
                    break;
                default:
                    pageName = getString(R.string.service_pay_unknown_page);
                    break;
            }

        } else {
            switch (result) {
                case RESULT_SUCCESS:
                    pageName = getString(R.string.share_pay_success);
                    break;
                case RESULT_FAIL:
                    pageName = getString(R.string.share_pay_fail_page);
                    break;
                default:
                    pageName = getString(R.string.share_pay_unknown_page);
                    break;
            }
        }

        return pageName;
    }

    /**
     * The order is fetched again and success is set only if it reports paid; otherwise nothing
     * changes and the next poll still runs. Clearing the saved ids makes later replies to this
     * polling run fall through to the payRequestId check.
     */
    private void onPayEvent(IPCAppEvent.AppEvent event) {
        if (event.param0 == 0) {
            CloudStorageOrderBean orderDetail = appContext.cloudStorageGetOrder(order.getOrderID());
            if (orderDetail.getIsPaid() == 1) {
                HashMap<String, String> recordParams = new HashMap<>();
                recordParams.put("dety", getPageName());
                recordParams.put("enid", getEntranceEvent());
                recordParams.put("productID", "" + order.getProductID());
                DataRecordUtils.trackPageView(getRecordPageName(RESULT_SUCCESS), this, appContext.getUsername(), recordParams);
                payResult = RESULT_SUCCESS;
                this.queryCount = 0;
                handler.removeCallbacks(pollTask);
                refreshView();
                queryResultCodes.clear();
            }
        }
    }

    private void initViews() {
        TextView operateBtn = findViewById(R.id.pay_result_operate_btn);
        //noinspection deprecation
        operateBtn.setBackground(DeviceUtils.createStateDrawable(
                DeviceUtils.createRoundedDrawable(DeviceUtils.dpToPx(60, this),
                        getResources().getColor(R.color.theme_highlight_on_bright_bg)),
                DeviceUtils.createRoundedDrawable(DeviceUtils.dpToPx(60, this),
                        getResources().getColor(R.color.blue_dark_prs)), null, null));
        operateBtn.setOnClickListener(this);

        TextView todoTv = findViewById(R.id.pay_result_tv);
        todoTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        TextView delay1Tv = findViewById(R.id.pay_delay1_tv);
        TextView delay2Tv = findViewById(R.id.pay_delay2_tv);
        delay1Tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        delay2Tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        closeButton = findViewById(R.id.close_page_iv);
        closeButton.setOnClickListener(this);

    }

    /**
     * Nothing is posted unless the state is 3. The handler is created on first use and the first
     * poll runs right away, with later polls rescheduled by pollTask itself.
     */
    private void startPolling() {
        // 3: payment still in progress
        if (payResult == 3) {
            if (handler == null)
                handler = new Handler();
            handler.post(pollTask);
        }
    }

    /**
     * Swaps the result layout for the failure layout, which has its own order details and buttons
     * to retry with WeChat or Alipay.
     */
    private void showPayFailure() {
        findViewById(R.id.pay_fail_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.pay_no_fail_result_layout).setVisibility(View.GONE);
        TextView failTv = findViewById(R.id.pay_fail_tv);
        failTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        TextView typeTv = findViewById(R.id.pay_fail_order_name_tv);
        typeTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        typeTv.setText(order.getProductName());

        TextView numberTv = findViewById(R.id.pay_fail_meal_number_tv);
        numberTv.setText(getString(R.string.order_number, order.getOrderID()));
        TextView moneyTv = findViewById(R.id.pay_fail_meal_money_tv);
        // The "0.00" pattern always shows two decimals: a price of 9.5 shows as "9.50".
        moneyTv.setText(getString(R.string.order_money, new DecimalFormat("0.00").format(order.getTotalPrice())));

        //noinspection deprecation
        findViewById(R.id.pay_fail_operate_btn).setBackground(DeviceUtils.createStateDrawable(
                DeviceUtils.createStrokedDrawable(DeviceUtils.dpToPx(90, this),
                        DeviceUtils.dpToPx(1, this),
                        getResources().getColor(R.color.light_gray_3)),
                DeviceUtils.createStrokedDrawable(DeviceUtils.dpToPx(90, this),
                        DeviceUtils.dpToPx(1, this),
                        getResources().getColor(R.color.light_gray_3_60)), null, null));

        ViewUtils.setOnClickListeners(this, findViewById(R.id.wechat_pay_btn), findViewById(R.id.alipay_btn), findViewById(R.id.pay_fail_operate_btn));
    }

    /**
     * Packs the order, initial result, entry and list mode into the intent; attachCurrentInstance
     * reads them back with its own defaults.
     */
    public static void start(Activity context, CloudStorageOrderBean order, int result, int entry, int listMode) {
        Intent intent = new Intent(context, MealPayResultActivity.class);
        intent.putExtra(EXTRA_ORDER_INFO, order);
        intent.putExtra(EXTRA_PAY_RESULT, result);
        intent.putExtra(EXTRA_ENTRY, entry);
        intent.putExtra(EXTRA_SERVICE_TYPE, listMode);
        context.startActivity(intent);
    }

    private void returnToOrderList() {
        // The list mode wins when it was passed. If the extra was missing (-1), the product type
        // is used: for example, product type 1 with no mode opens list 1.
        int listType = serviceListType == -1 ? productType : serviceListType;
        OrderActivity.launch(this, 1, listType);
    }

    /**
     * Outside the two list entries, only product types 0 and 1 lead anywhere; for any other type
     * the page stays open.
     */
    private void closePage() {
        if (entry == ENTRY_ORDER_LIST || entry == ENTRY_CLOUD_SERVICE) {
            returnToOrderList();
        } else {
            if (productType == 0) {
                CloudServiceActivity.launchRefresh(this, true);
            } else if (productType == 1) {
                ShareServiceActivity.launchWithType(this, 1);
            }
        }
    }

    /**
     * Resets the shared parts to visible and the failure layout to hidden first, so each case
     * below only needs to hide what it does not use.
     */
    private void refreshView() {
        ImageView iconIv = findViewById(R.id.pay_result_iv);
        TextView resultTv = findViewById(R.id.pay_result_tv);
        TextView typeTv = findViewById(R.id.pay_meal_type_tv);
        TextView numberTv = findViewById(R.id.pay_meal_number_tv);
        TextView moneyTv = findViewById(R.id.pay_meal_money_tv);
        TextView operateBtn = findViewById(R.id.pay_result_operate_btn);
        LinearLayout resultLayout = findViewById(R.id.pay_result_layout);
        LinearLayout noResultLayout = findViewById(R.id.pay_no_result_layout);
        LinearLayout payingLayout = findViewById(R.id.paying_layout);

        typeTv.setText(getString(R.string.order_type, order.getProductName()));
        typeTv.setVisibility(View.VISIBLE);

        numberTv.setText(getString(R.string.order_number, order.getOrderID()));
        numberTv.setVisibility(View.VISIBLE);

        moneyTv.setText(getString(R.string.order_money, new DecimalFormat("0.00").format(order.getTotalPrice())));
        moneyTv.setVisibility(View.VISIBLE);

        operateBtn.setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.VISIBLE);
        //noinspection deprecation
        operateBtn.setBackground(DeviceUtils.createStateDrawable(
                DeviceUtils.createRoundedDrawable(DeviceUtils.dpToPx(60, this),
                        getResources().getColor(R.color.theme_highlight_on_bright_bg)),
                DeviceUtils.createRoundedDrawable(DeviceUtils.dpToPx(60, this),
                        getResources().getColor(R.color.blue_dark_prs)), null, null));
        operateBtn.setTextColor(getResources().getColor(R.color.white));

        findViewById(R.id.pay_fail_layout).setVisibility(View.GONE);
        findViewById(R.id.pay_no_fail_result_layout).setVisibility(View.VISIBLE);
        switch (payResult) {
            case RESULT_SUCCESS:
                resultLayout.setVisibility(View.VISIBLE);
                noResultLayout.setVisibility(View.GONE);
                iconIv.setImageResource(R.drawable.pay_result_suc);
                resultTv.setText(R.string.pay_success);
                operateBtn.setText(R.string.common_finish);
                payingLayout.setVisibility(View.GONE);
                closeButton.setVisibility(View.GONE);
                break;
            case RESULT_FAIL:
                showPayFailure();
                break;
            case RESULT_UNKNOWN:
                resultLayout.setVisibility(View.GONE);
                noResultLayout.setVisibility(View.VISIBLE);
                payingLayout.setVisibility(View.GONE);
                operateBtn.setText(R.string.pay_to_order);
                break;
            // In progress: every order detail and the action button are hidden, leaving only the
            // paying layout with no way to close the page.
            case 3:
                resultLayout.setVisibility(View.GONE);
                noResultLayout.setVisibility(View.GONE);
                typeTv.setVisibility(View.GONE);
                numberTv.setVisibility(View.GONE);
                moneyTv.setVisibility(View.GONE);
                operateBtn.setVisibility(View.GONE);
                payingLayout.setVisibility(View.VISIBLE);
                closeButton.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * Tracks the failure page view only if the current result is already a failure, then redraws
     * and polls if the state is 3.
     */
    @Override
    public void navigateToPayResult() {

        if (payResult == RESULT_FAIL) {
            recordPageView(RESULT_FAIL);
        }
        refreshView();
        startPolling();
    }

    @Override
    public void navigateToPayFailed() {

        // The page view is recorded before the state changes; startPolling does nothing afterwards
        // because the state is no longer 3.
        recordPageView(RESULT_FAIL);
        payResult = RESULT_FAIL;
        refreshView();
        startPolling();
    }

    @Override
    public void navigateToPaySucceeded() {
        // Puts the page into the in-progress state so polling confirms the paid status through
        // order status requests.
        payResult = 3;
        refreshView();
        startPolling();
    }

    private void recordPageView(int result) {
        HashMap<String, String> recordParams = buildRecordParams();
        DataRecordUtils.trackPageView(getRecordPageName(result), this, appContext.getUsername(), recordParams);
    }

    /**
     * Stores the value as given, with no check against the known result codes.
     */
    @Override
    public void setPayScene(int payScene) {
        payResult = payScene;
    }

    /**
     * Back presses are ignored; the page can only be left through its buttons.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onClick(View v) {
        // While in progress the action button is hidden and no case handles it, so a tap on it in
        // that state does nothing.
        switch (v.getId()) {
            case R.id.pay_result_operate_btn:
                switch (payResult) {
                    case RESULT_SUCCESS:
                        closePage();
                        break;
                    case RESULT_FAIL:
                    case RESULT_UNKNOWN:
                        returnToOrderList();
                        break;
                }
                break;
            case R.id.wechat_pay_btn:
                recordPayEntrance(10);
                // The entrance is recorded before the check, so a tap without WeChat installed is
                // still tracked but no request is sent.
                if (!checkWechatInstalled()) {
                    return;
                }
                requestPayOrder(10);
                // Only the state changes here; the redraw and polling come from the base class
                // callbacks or the next onResume.
                payResult = 3;
                break;
            case R.id.alipay_btn:
                recordPayEntrance(20);
                requestPayOrder(20);
                payResult = 3;
                break;
            case R.id.close_page_iv:
                closePage();
                break;
            case R.id.pay_fail_operate_btn:
                returnToOrderList();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initViews and any refresh, because the order, handler state and pollTask
        // are set there.
        attachCurrentInstance();
        setContentView(R.layout.activity_meal_pay_result);
        initViews();
    }

    @Override
    protected void onDestroy() {
        // The listener is removed before teardown so no more events reach handlers for this page.
        appContext.unregisterEventListener(appEventHandler);
        super.onDestroy();
        instance = null;
    }

    @Override
    protected void onResume() {
        // Redraws on every resume and posts pollTask again if the state is 3.
        super.onResume();
        if (resumeRecordPending) {
            recordPageView(RESULT_FAIL);
            resumeRecordPending = false;
        }
        refreshView();
        startPolling();
    }

    @Override
    protected void attachCurrentInstance() {
        super.attachCurrentInstance();
        // The order extra is required: its product type is read a few lines below.
        order = getIntent().getParcelableExtra(EXTRA_ORDER_INFO);
        // With no result extra, the page opens in the in-progress state and starts polling on
        // resume.
        payResult = getIntent().getIntExtra(EXTRA_PAY_RESULT, 3);
        this.handler = null;
        this.queryCount = 0;
        this.entry = getIntent().getIntExtra(EXTRA_ENTRY, ENTRY_SHARE);
        appContext.registerEventListener(appEventHandler);
        instance = this;
        this.queryResultCodes = new ArrayList<>();
        productType = order.getProductType();
        serviceListType = getIntent().getIntExtra(EXTRA_SERVICE_TYPE, -1);
        if (payResult == RESULT_FAIL) {
            this.resumeRecordPending = true;
        }

        // Each run ends in one of three ways: stop on failure, stop as unknown once the counter
        // reaches MAX_QUERY_COUNT, or send a status request and run again after QUERY_INTERVAL_MS.
        pollTask = new Runnable() {
            @Override
            public void run() {
                if (payResult == RESULT_FAIL) {
                    DataRecordUtils.trackPageView(getRecordPageName(RESULT_FAIL), MealPayResultActivity.this, appContext.getUsername(), buildRecordParams());
                    refreshView();
                    MealPayResultActivity.this.queryCount = 0;
                    handler.removeCallbacks(this);
                    queryResultCodes.clear();
                } else if (MealPayResultActivity.this.queryCount == MAX_QUERY_COUNT) {
                    DataRecordUtils.trackPageView(getRecordPageName(RESULT_UNKNOWN), MealPayResultActivity.this, appContext.getUsername(), buildRecordParams());
                    payResult = RESULT_UNKNOWN;
                    refreshView();
                    MealPayResultActivity.this.queryCount = 0;
                    handler.removeCallbacks(this);
                    queryResultCodes.clear();
                } else {
                    int errorcode = appContext.cloudStorageReqInquireOrderById(order.getOrderID());
                    // A negative code shows a toast and is retried without counting, so repeated
                    // errors never reach the unknown limit.
                    if (errorcode < 0) {
                        showWarningToast(appContext.getErrorMessage(errorcode));
                    } else {
                        MealPayResultActivity.this.queryCount++;
                        queryResultCodes.add(errorcode);
                    }
                    handler.postDelayed(this, QUERY_INTERVAL_MS);
                }
            }
        };
    }

    @Override
    public String getPageName() {

        // Reports "ipc" for device type 0 and "nvr" for any other type; this value is sent as the
        // "dety" tracking parameter.
        return appContext.devGetDeviceBeanByCloudId(order.getDeviceID(), 0).getType() == 0 ? "ipc" : "nvr";
    }
}
