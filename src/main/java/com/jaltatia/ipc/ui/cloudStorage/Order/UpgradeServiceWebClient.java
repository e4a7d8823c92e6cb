package com.jaltatia.ipc.ui.cloudStorage.Order;

import android.annotation.TargetApi;
import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jaltatia.ipc.app.RouterConfigManager;
import com.jaltatia.ipc.bean.CloudStorageOrderBean;
import com.jaltatia.ipc.bean.CloudStorageServiceInfo;
import com.jaltatia.ipc.bean.RouterBean;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.util.IpcCommonUtils;

import java.util.Map;

public class UpgradeServiceWebClient extends WebViewClient {

    /**
     * Key looked up in both router maps for an override address of the upgrade page.
     */
    public static final String UPGRADE_PAID_SHARE_KEY = "upgrade_paid_share";
    private static final String BASE_URL_KEY = "base_url";
    private static final String UPGRADE_MENU_PATH = "/paidshare/upgrademenulist";

    private IPCAppContext appContext;

    private OrderCallbacks.PayCallback listener;

    private CloudStorageServiceInfo serviceInfo;

    private Activity activity;
    private OrderCallbacks.OrderResultCallback callback;

    /**
     * serviceInfo must be set before loadUrl because buildUrl reads its product ID and end time;
     * the constructor does not attach this client to the WebView.
     */
    public UpgradeServiceWebClient(WebView webView, IPCAppContext context, CloudStorageServiceInfo serviceInfo, Activity activity, OrderCallbacks.PayCallback listener, OrderCallbacks.OrderResultCallback callback) {
        appContext = context;
        this.serviceInfo = serviceInfo;
        this.activity = activity;
        this.listener = listener;
        this.callback = callback;

        webView.loadUrl(buildUrl());
    }

    private long getEndTimeStamp() {
        return serviceInfo.getEndTimeStamp();
    }

    /**
     * The query carries the product to upgrade, the service end time and a trailing current-time
     * segment with no name, e.g. product 7, end 5000 and time 1234 give
     * "?upgradeProductId=7&endTimestamp=5000&1234". A router base_url replaces the shop base and
     * upgrade path but keeps this query.
     */
    private String buildUrl() {
        String url = "";

        String param = "?upgradeProductId=" + serviceInfo.getProductID()
                + "&endTimestamp=" + getEndTimeStamp()
                + "&" + IpcCommonUtils.getLocalCalendar().getTimeInMillis();
        String s = appContext.cloudStorageGetShopUrl();
        url = s + UPGRADE_MENU_PATH + param;

        // The cloud router map wins; the general map is read only when the cloud map is null or
        // lacks the key, so a cloud entry without base_url keeps the default address.
        Map<String, RouterBean> cloudRouter = RouterConfigManager.getInstance().getCloudRouterBeans();
        if (cloudRouter != null
                && cloudRouter.containsKey(UpgradeServiceWebClient.UPGRADE_PAID_SHARE_KEY)) {
            RouterBean bean = cloudRouter.get(UpgradeServiceWebClient.UPGRADE_PAID_SHARE_KEY);
            if (bean.getParams() != null &&
                    bean.getParams().containsKey(UpgradeServiceWebClient.BASE_URL_KEY)) {
                url = bean.getParams().get(UpgradeServiceWebClient.BASE_URL_KEY) + param;
                // Tracking is recorded only when the override address is used.
                RouterConfigManager.getInstance().addTrackInfo(bean);
            }
        } else {
            Map<String, RouterBean> routers = RouterConfigManager.getInstance().getRouterBeans();
            if (routers != null && routers.containsKey(UpgradeServiceWebClient.UPGRADE_PAID_SHARE_KEY)) {
                RouterBean bean = routers.get(UpgradeServiceWebClient.UPGRADE_PAID_SHARE_KEY);
                if (bean.getParams() != null &&
                        bean.getParams().containsKey(UpgradeServiceWebClient.BASE_URL_KEY)) {
                    url = bean.getParams().get(UpgradeServiceWebClient.BASE_URL_KEY) + param;
                    RouterConfigManager.getInstance().addTrackInfo(bean);
                }
            }
        }

        return url;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Page calls are forwarded to shouldOverrideUrlLoading as js:// URLs
        view.loadUrl("javascript:var android = window.android = { pay : _pay, openAgreement : _openAgreement }; function _pay(message) { console.log(message);   window.location.href       = \"js://webview?arg1=\" + message.payType + \"&arg2=\" + message.itemId;} function _openAgreement()  {window.location.href       = \"js://agreement\"}");
        // Calls the result callback with code 0 and a null description after every finished load.
        callback.onFailure(0, null);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        ((MealSelectActivity) activity).showFailLayout();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            callback.onFailure(errorCode, description);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        Uri uri = Uri.parse(url);
        if (uri.getScheme().equals("js")) {
            if (uri.getAuthority().equals("webview")) {
                Object[] parameterNames = uri.getQueryParameterNames().toArray();

                int payType = Integer.valueOf(uri.getQueryParameter((String) parameterNames[0]));
                int itemId = Integer.valueOf(uri.getQueryParameter((String) parameterNames[1]));
                listener.onPayRequested(payType, itemId, 1);
                return true;
            } else if (uri.getAuthority().equals("agreement")) {
                CloudServiceAgreementActivity.launch(activity, 3);
                return true;

            }
        }

        return super.shouldOverrideUrlLoading(view, url);
    }

    /**
     * Upgrade orders go to paidShareReqUpgradeService with the current service's ID, and its int
     * result is returned as is.
     */
    public OrderCallbacks.OrderCreator createOrderCallback = new OrderCallbacks.OrderCreator() {
        @Override
        public int createOrder(CloudStorageOrderBean bean) {
            return appContext.paidShareReqUpgradeService(bean, serviceInfo.getServiceID());
        }
    };

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Only main-frame failures show the fail layout and are reported.
        if (request.isForMainFrame()) {
            ((MealSelectActivity) activity).showFailLayout();
            // On M and later only this overload reports to the callback, as the older one skips it
            // by its SDK check.
            callback.onFailure(error.getErrorCode(), error.getDescription().toString());
        }
    }
}
