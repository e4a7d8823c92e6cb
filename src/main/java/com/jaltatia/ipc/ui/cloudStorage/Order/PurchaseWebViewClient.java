package com.jaltatia.ipc.ui.cloudStorage.Order;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;

import com.jaltatia.ipc.app.PreferenceUtils;
import com.jaltatia.ipc.app.RouterConfigManager;
import com.jaltatia.ipc.bean.CloudStorageOrderBean;
import com.jaltatia.ipc.bean.CloudStorageServiceInfo;
import com.jaltatia.ipc.bean.RouterBean;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.util.DataRecordUtils;
import com.jaltatia.ipc.util.IpcCommonUtils;
import com.jaltatia.vigi.R;

import java.util.HashMap;
import java.util.Map;

public class PurchaseWebViewClient extends WebViewClient {
    /**
     * Used as the fragment tag of the buy confirm dialog.
     */
    private static final String TAG = "com.jaltatia.ipc.ui.cloudStorage.Order.c";
    private WebView webView;

    /**
     * Remaining-day limit: with more days left than this, a purchase goes through showBuyTipDialog
     * first.
     */
    private static final int ONE_YEAR_DAYS = 365;

    private OrderCallbacks.PayCallback payCallback;
    private OrderCallbacks.OrderResultCallback resultCallback;
    private CloudStorageServiceInfo serviceInfo;

    private IPCAppContext appContext;
    private FragmentActivity activity;

    private static final String ORDER_PAGE_PATH = "/pages/order.html";
    public static final String PURCHASE_ROUTER_KEY = "purchase_cloud_storage";
    private static final String BASE_URL_PARAM = "base_url";

    public PurchaseWebViewClient(WebView webView, IPCAppContext appContext, FragmentActivity activity,
                                 OrderCallbacks.PayCallback payCallback, OrderCallbacks.OrderResultCallback resultCallback,
                                 CloudStorageServiceInfo serviceInfo) {
        this.webView = webView;
        this.appContext = appContext;
        // appContext must already be set here, since buildOrderUrl reads the default shop URL from
        // it.
        this.webView.loadUrl(buildOrderUrl());
        this.activity = activity;
        this.payCallback = payCallback;
        this.resultCallback = resultCallback;
        this.serviceInfo = serviceInfo;
    }

    /**
     * The cloud router map wins over the general router map, which is read only when the cloud map
     * is null or lacks the purchase key; a cloud entry without base_url keeps the default URL.
     * Example: with query ?12345 the default is shopUrl + /pages/order.html?12345, while a
     * base_url override gives base_url + ?12345 without the order path, and only an override
     * records track info.
     */
    private String buildOrderUrl() {
        // Using the current time in milliseconds as the query gives each load a different URL.
        String params = "?" + IpcCommonUtils.getLocalCalendar().getTimeInMillis();
        String orderUrl = appContext.cloudStorageGetShopUrl() + ORDER_PAGE_PATH + params;
        Map<String, RouterBean> beanMap = RouterConfigManager.getInstance().getCloudRouterBeans();
        if (beanMap != null && beanMap.containsKey(PURCHASE_ROUTER_KEY)) {
            RouterBean bean = beanMap.get(PURCHASE_ROUTER_KEY);
            if (bean.getParams() != null && bean.getParams().containsKey(BASE_URL_PARAM)) {
                orderUrl = bean.getParams().get(BASE_URL_PARAM) + params;
                RouterConfigManager.getInstance().addTrackInfo(bean);
            }
        } else {
            Map<String, RouterBean> routerBeanHashMap = RouterConfigManager.getInstance().getRouterBeans();
            if (routerBeanHashMap != null && routerBeanHashMap.containsKey(PURCHASE_ROUTER_KEY)
                    && routerBeanHashMap.get(PURCHASE_ROUTER_KEY).getParams() != null
                    && routerBeanHashMap.get(PURCHASE_ROUTER_KEY).getParams().containsKey(BASE_URL_PARAM)) {
                orderUrl = routerBeanHashMap.get(PURCHASE_ROUTER_KEY).getParams().get(BASE_URL_PARAM) + params;
                RouterConfigManager.getInstance().addTrackInfo(routerBeanHashMap.get(PURCHASE_ROUTER_KEY));
            }
        }
        return orderUrl;
    }

    /**
     * Asks before buying more service; button 2 buys and button 1 declines. The dialog closes on
     * any button, and only the buy button asks payCallback to pay, with count 1.
     */
    private void showBuyTipDialog(final int payType, final int itemId) {
        TipsDialog tipsDialog = TipsDialog.newInstance(activity.getString(R.string.cloud_order_meal_buy_tip), null, false, false)
                .setButtonText(2, activity.getString(R.string.cloud_order_buy))
                .setButtonText(1, activity.getString(R.string.cloud_order_not_buy));
        tipsDialog.setButtonClickListener(new TipsDialog.ButtonClickListener() {
            @Override
            public void onButtonClickListener(int which, TipsDialog tipsDialog) {
                tipsDialog.dismiss();
                if (2 == which) {
                    payCallback.onPayRequested(payType, itemId, 1);
                }
            }
        });
        tipsDialog.show(activity.getSupportFragmentManager(), TAG);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Expose a js bridge whose pay and agreement calls are routed through js:// urls
        String javascript = "javascript:var android = window.android = { pay : _pay, openAgreement : _openAgreement }; function _pay(message) { console.log(message);" +
                "   window.location.href       = \"js://webview?arg1=\" + message.payType + \"&arg2=\" + message.itemId;} function _openAgreement()  " +
                "{window.location.href       = \"js://agreement\"}";
        view.loadUrl(javascript);
        // Each finished load is reported as onFailure with code 0 and a null message, apart from
        // the error paths that pass the WebView's own code.
        resultCallback.onFailure(0, null);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // The activity must be a MealSelectActivity, or the cast below throws ClassCastException.
        // From API M on, this overload does not call resultCallback; the request-based overload
        // below does.
        super.onReceivedError(view, errorCode, description, failingUrl);
        ((MealSelectActivity) activity).showFailLayout();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            resultCallback.onFailure(errorCode, description);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        if (uri.getScheme().equals("js")) {
            if (uri.getAuthority().equals("webview")) {
                Object[] arr = uri.getQueryParameterNames().toArray();
                int payType = Integer.valueOf(uri.getQueryParameter((String) arr[0]));
                // The pay click is tracked only for a logged-in user. A device of type 0 is tagged
                // ipc and any other type nvr, and the entrance event defaults to an empty string.
                if (appContext.appIsLogin()) {
                    HashMap<String, String> attribute = new HashMap<>();
                    if (activity instanceof MealSelectActivity) {
                        attribute.put("dety", (appContext.devGetDeviceBeanById((((MealSelectActivity) activity).getServiceDeviceId()), 0).getType() == 0 ? "ipc" : "nvr"));
                    }
                    attribute.put("enid", PreferenceUtils.getString(activity, "cloud_storage_entrance_event", ""));
                    DataRecordUtils.trackPayClick(activity, activity.getString(R.string.service_selection), appContext.getUsername(), payType, attribute);
                }
                int itemId = Integer.valueOf(uri.getQueryParameter((String) arr[1]));
                // Pays at once when the state is 3 or at most 365 days remain, otherwise confirms
                // first. Example: 365 days pays directly, while 400 days shows the dialog unless
                // the state is 3.
                if (serviceInfo.getState() == 3 || serviceInfo.getRemainDay() <= ONE_YEAR_DAYS) {
                    payCallback.onPayRequested(payType, itemId, 1);
                } else {
                    showBuyTipDialog(payType, itemId);
                }
                return true;
            } else if (uri.getAuthority().equals("agreement")) {
                CloudServiceAgreementActivity.launch(activity, 1);
                return true;
            }
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Subresource errors neither show the fail layout nor reach resultCallback.
        if (request.isForMainFrame()) {
            ((MealSelectActivity) activity).showFailLayout();
            resultCallback.onFailure(error.getErrorCode(), error.getDescription().toString());
        }
    }

    /**
     * Each call passes the bean to the app context and returns its int result unchanged.
     */
    public OrderCallbacks.OrderCreator orderCreator = new OrderCallbacks.OrderCreator() {
        @Override
        public int createOrder(CloudStorageOrderBean orderBean) {
            return appContext.cloudStorageReqCreateOrder(orderBean);
        }
    };
}
