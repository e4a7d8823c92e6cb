/*
 * Hosts a web page for choosing a service package for one device channel, using one of three web
 * clients chosen by the service type (0, 1 or 2) from the launch intent. attachCurrentInstance
 * reads the intent extras, loads the device and its current service info, registers the event
 * handler and opens a tracking record, all before initViews builds the page. initViews then
 * requests the transferred-device list, starts a thread that resolves the shop host's IP into
 * recordParams, and installs the web client whose order creator becomes orderSubmitter. A pay
 * request from the page leads to submitOrder, and app events are routed by the stored request ids.
 */
package com.jaltatia.ipc.ui.cloudStorage.Order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.app.RouterConfigManager;
import com.jaltatia.ipc.bean.CloudStorageOrderBean;
import com.jaltatia.ipc.bean.CloudStorageServiceInfo;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.ui.servetransfer.ServeTransferActivity;
import com.jaltatia.ipc.util.DataRecordUtils;
import com.jaltatia.ipc.util.IpcCommonUtils;
import com.jaltatia.vigi.R;

import java.util.HashMap;
import java.util.Map;

public class MealSelectActivity extends OrderBaseActivity {

    /**
     * Monitor that keeps the IP thread's write to recordParams from overlapping the endTrackEvent
     * call that reads it.
     */
    public static final String sLock = MealSelectActivity.class.getCanonicalName();

    /**
     * Sets no product id extra, so attachCurrentInstance falls back to its default product id.
     */
    public static void launch(Activity activity, long deviceID, int channelID, int serviceType) {
        Intent intent = new Intent(activity, MealSelectActivity.class);
        intent.putExtra("extra_device_id", deviceID);
        intent.putExtra("extra_channel_id", channelID);
        intent.putExtra("extra_service_type", serviceType);
        activity.startActivity(intent);
    }

    /**
     * The product id is only passed on to the web client when the service type is 1.
     */
    public static void launchWithProduct(Activity activity, long deviceID, int channelID, int serviceType, int productID) {
        Intent intent = new Intent(activity, MealSelectActivity.class);
        intent.putExtra("extra_device_id", deviceID);
        intent.putExtra("extra_channel_id", channelID);
        intent.putExtra("extra_service_type", serviceType);
        intent.putExtra("extra_product_id", productID);
        activity.startActivity(intent);
    }

    private TitleBar titleBar;
    private WebView webView;
    private LinearLayout failLayout;

    public long getServiceDeviceId() {
        return deviceId;
    }

    public int getServiceType() {
        return serviceType;
    }

    /**
     * Reads as 0 when the launch intent carries no device id.
     */
    private long deviceId;
    private DeviceBean device;
    /**
     * Reads as -1 when absent; every call that needs a channel passes 0 in place of a negative
     * value.
     */
    private int channelId;

    /**
     * 0 takes the cloud-storage path; 1 and 2 take the paid-share path, with 2 using the upgrade
     * client.
     */
    private int serviceType;

    // PaidShare
    private int productId;

    private CloudStorageServiceInfo serviceInfo;

    /**
     * Set by createWebViewClient from the client it builds, and replaced each time the page is
     * rebuilt after a refresh.
     */
    private OrderCallbacks.OrderCreator orderSubmitter = null;
    /**
     * Both request ids are matched against event.id in appEventHandler to route results.
     */
    private int orderRequestId;
    private int transferRequestId;
    /**
     * Positive while a tracking record is open; reset to 0 once the record is ended, so onDestroy
     * cancels only records that are still open.
     */
    private int dataRecordId;

    /**
     * Extra fields attached when the tracking record ends; cloudIP is seeded empty and later
     * overwritten by the IP thread.
     */
    private Map<String, String> recordParams = new HashMap<>();

    /**
     * Keeps only the text after the last '/' of the shop URL; with no '/', lastIndexOf returns -1
     * and the whole string is resolved. A Thread can be started only once, so initViews must run
     * once per instance.
     */
    private Thread cloudIpThread = new Thread() {
        @Override
        public void run() {
            String host = MealSelectActivity.this.appContext.cloudStorageGetShopUrl();
            host = host.substring(host.lastIndexOf("/") + 1);

            String ipAddress = DeviceUtils.resolveHostAddress(host);

            synchronized (sLock) {
                recordParams.put("cloudIP", ipAddress);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before initViews, which relies on serviceType, serviceInfo and productId being
        // set here.
        attachCurrentInstance();

        setContentView(R.layout.activity_meal_select);

        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Service type 1 and 2 have their own track sources; 0 and any other value use the
        // cloud-storage source.
        String trackSource = "purchase_cloud_storage";
        switch (serviceType) {
            case 1:
                trackSource = "purchase_paid_share";
                break;
            case 2:
                trackSource = "upgrade_paid_share";
                break;
        }
        RouterConfigManager.getInstance().removeTrackInfo(trackSource);

        // Stops events from reaching this destroyed activity.
        appContext.unregisterEventListener(appEventHandler);

        if (dataRecordId > 0) {
            DataRecordUtils.cancelTrackEvents(dataRecordId);
        }
    }

    @Override
    protected void attachCurrentInstance() {
        super.attachCurrentInstance();

        // Seeded so the record still carries the key if the background lookup has not finished
        // when tracking ends.
        recordParams.put("cloudIP", "");

        appContext.registerEventListener(appEventHandler);

        deviceId = getIntent().getLongExtra("extra_device_id", 0);
        channelId = getIntent().getIntExtra("extra_channel_id", -1);

        device = appContext.devGetDeviceBeanById(deviceId, 0);

        productId = getIntent().getIntExtra("extra_product_id", 68);

        // Inherited field, set here before any payment result can arrive.
        payResultSource = 2;

        String eventName;

        serviceType = getIntent().getIntExtra("extra_service_type", 0);

        // Type 0 reads cloud-storage service info; any other type reads paid-share info, and type
        // 2 gets the upgrade event name.
        if (serviceType == 0) {
            serviceInfo = appContext.cloudStorageGetCurServiceInfo(device.getCloudDeviceID(), channelId >= 0 ? channelId : 0);
            eventName = "Kernel.CloudStorageProduct";
        } else {
            serviceInfo = appContext.paidShareGetCurServiceInfo(device.getCloudDeviceID(), channelId >= 0 ? channelId : 0);
            if (serviceType == 1) {
                eventName = "Kernel.ShareServiceProduct";
            } else {
                eventName = "Kernel.ShareUpgradeProduct";
            }
        }

        dataRecordId = DataRecordUtils.beginTrackEvent(eventName, appContext.getUsername());
    }

    @Override
    public String getPageName() {
        // Device type 0 maps to "ipc"; every other type maps to "nvr".
        return device.getType() == 0 ? "ipc" : "nvr";
    }

    private void initViews() {
        titleBar = findViewById(R.id.meal_select_titbar);
        titleBar.setLeftImage(R.drawable.selector_titlebar_back_light, this);
        titleBar.getLeftIv().setTag(this.getString(R.string.operands_back));
        titleBar.setCenterTitle(getString(R.string.meal_select));

        // Sent before the web client is built; its result arrives later through appEventHandler
        // and may add the transfer button to the title bar.
        loadTransferredDevices();

        webView = findViewById(R.id.meal_select_webview);
        webView.setVisibility(View.VISIBLE);

        WebSettings webSettings = webView.getSettings();
        // A text zoom of 100 keeps the page at its own text size whatever the system font scale
        // is.
        webSettings.setTextZoom(100);
        webSettings.setJavaScriptEnabled(true);

        // Resolve the shop host's IP for event tracking
        cloudIpThread.start();

        webView.setWebViewClient(createWebViewClient(webView));

        failLayout = findViewById(R.id.fail_layout);
        // Hidden until showFailLayout is called; its refresh icon builds a new web client.
        failLayout.setVisibility(View.GONE);
        failLayout.findViewById(R.id.refresh_iv).setOnClickListener(this);
    }

    /**
     * For a service type outside 0–2 this returns null and leaves orderSubmitter unchanged.
     */
    private WebViewClient createWebViewClient(WebView webView) {
        WebViewClient webViewClient = null;
        switch (serviceType) {
            case 0:
                PurchaseWebViewClient purchaseWebViewClient = new PurchaseWebViewClient(webView, appContext, this, statusCallback, resultCallback, serviceInfo);
                webViewClient = purchaseWebViewClient;

                orderSubmitter = purchaseWebViewClient.orderCreator;
                break;
            case 1:
                PaidShareMealWebClient paidShareMealWebClient = new PaidShareMealWebClient(webView, appContext, this, statusCallback, resultCallback, productId);
                webViewClient = paidShareMealWebClient;

                orderSubmitter = paidShareMealWebClient.createOrderCallback;
                break;
            case 2:
                UpgradeServiceWebClient upgradeServiceWebClient = new UpgradeServiceWebClient(webView, appContext, serviceInfo, this, statusCallback, resultCallback);
                webViewClient = upgradeServiceWebClient;

                orderSubmitter = upgradeServiceWebClient.createOrderCallback;
                break;
        }

        return webViewClient;
    }

    /**
     * Loads the blank-page string resource first, clearing the failed content before the view is
     * hidden.
     */
    public void showFailLayout() {
        webView.loadUrl(getString(R.string.webview_blank));
        webView.setVisibility(View.GONE);
        failLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_back_iv: {
                onBackPressed();
                break;
            }
            // Builds a fresh client instead of reloading, which also replaces orderSubmitter with
            // the new client's order creator.
            case R.id.refresh_iv: {
                failLayout.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);

                webView.setWebViewClient(createWebViewClient(webView));
                break;
            }
        }
    }

    /**
     * Stores payStep on the inherited field before the check so submitOrder puts it in the order
     * bean; when the pay step is 10 and the installed-app check returns false, no order is sent.
     */
    private OrderCallbacks.PayCallback statusCallback = new OrderCallbacks.PayCallback() {
        @Override
        public void onPayRequested(int payStep, int time, int channelNumber) {
            MealSelectActivity.this.payStep = payStep;
            if (payStep == 10 && !checkWechatInstalled()) {
                return;
            }
            submitOrder(time, channelNumber);
        }
    };

    private OrderCallbacks.OrderResultCallback resultCallback = new OrderCallbacks.OrderResultCallback() {
        @Override
        public void onSuccess() {
        }

        // A fail reason is recorded only when retryTimes is non-zero and the reason is non-null;
        // the record is ended at most once, because dataRecordId is reset afterwards.
        @Override
        public void onFailure(int retryTimes, String failReason) {
            if (retryTimes != 0) {
                if (failReason != null) {
                    recordParams.put("failedReason", failReason);
                }
            }

            if (dataRecordId > 0) {
                synchronized (sLock) {
                    DataRecordUtils.endTrackEvent(dataRecordId, retryTimes, recordParams);
                }
                dataRecordId = 0;
            }
        }
    };

    /**
     * The device name is the channel's display name for an NVR and the alias otherwise; the
     * channel is again clamped to 0 when negative.
     */
    private void submitOrder(int time, int channelNumber) {

        String deviceName;
        if (device.isNVR()) {
            deviceName = IpcCommonUtils.getChannelDisplayName(device, channelId);
        } else {
            deviceName = device.getAlias();
        }

        CloudStorageOrderBean orderBean = new CloudStorageOrderBean(0, payStep, 0, 0,
                "", device.getCloudDeviceID(), channelId >= 0 ? channelId : 0, deviceName, time, "",
                0, 0, channelNumber, "", "",
                "", "", "", "",
                "", "", "", "", 0);

        orderRequestId = orderSubmitter.createOrder(orderBean);

        // A positive return is a request id whose result arrives as an app event; zero or a
        // negative value is an error code turned into a message.
        if (orderRequestId > 0) {
            showLoadingDialog(null);
        } else {
            showWarningToast(appContext.getErrorMessage(orderRequestId));
        }
    }

    /**
     * Any non-zero param0 means failure; only the combination of param0 -10 with that lparam shows
     * a message looked up from param1, and every other failure shows the generic commit-failure
     * text.
     */
    private void onOrderEvent(IPCAppEvent.AppEvent event) {
        dismissLoadingDialog();
        if (event.param0 != 0) {
            if (event.param0 == -10 && event.lparam == -82118L) {
                showWarningToast(appContext.getErrorMessage(event.param1));
            } else {
                showWarningToast(getString(R.string.order_commit_fail));
            }
            return;
        }

        // On success the inherited order field is refreshed from the latest order held by the app
        // context.
        order = appContext.cloudStorageGetLatestOrder();
    }

    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {

        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            // The order id is checked first, so an event matching both ids is handled as an order
            // result.
            if (event.id == orderRequestId) {
                MealSelectActivity.this.onOrderEvent(event);
            } else if (event.id == transferRequestId) {
                MealSelectActivity.this.onTransferDevicesEvent(event);
            }
        }
    };

    /**
     * Types other than 0–2 send no request and leave transferRequestId at 0.
     */
    private void loadTransferredDevices() {
        switch (serviceType) {
            case 0:
                transferRequestId = appContext.cloudStorageReqGetTransferedDevicesByPage(false);
                break;
            case 1:
            case 2:
                transferRequestId = appContext.paidShareReqGetTransferedDevicesByPage(false);
                break;
        }
    }

    /**
     * A failed request clears the title bar's right text; the transfer button appears only when
     * service info has loaded, its state is 3 or 5, and the transfer-device list read here is
     * non-empty.
     */
    private void onTransferDevicesEvent(IPCAppEvent.AppEvent event) {
        if (event.param0 != 0) {
            titleBar.setRightText("");
            return;
        }

        if (serviceInfo != null && serviceInfo.hasGetInfo() && (serviceInfo.getState() == 3 || serviceInfo.getState() == 5)) {
            if (appContext.cloudStorageGetTransferDevices().size() > 0) {
                titleBar.setRightText(getString(R.string.serve_transfer_name),
                        getResources().getColor(R.color.black_80), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Passes 0 for cloud storage and 1 for both paid-share types.
                                ServeTransferActivity.launch(MealSelectActivity.this, serviceType == 0 ? 0 : 1, MealSelectActivity.this.deviceId, MealSelectActivity.this.channelId);
                            }
                        });
            }
        }
    }
}
