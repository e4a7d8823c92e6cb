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
import com.jaltatia.ipc.app.PreferenceUtils;
import com.jaltatia.ipc.bean.CloudStorageOrderBean;
import com.jaltatia.ipc.bean.RouterBean;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.util.DataRecordUtils;
import com.jaltatia.ipc.util.IpcCommonUtils;
import com.jaltatia.vigi.R;

import java.util.HashMap;
import java.util.Map;

public class PaidShareMealWebClient extends WebViewClient {

    /**
     * Key looked up in both router maps to find an override page address for this screen.
     */
    public static final String PURCHASE_PAID_SHARE_KEY = "purchase_paid_share";

    private static final String BASE_URL_KEY = "base_url";
    private static final String MENU_LIST_PATH = "/paidshare/menulist";
    private static final String TIMESPAN_PARAM = "timespan=";
    private static final String PRODUCT_ID_PARAM = "&productId=";

    private IPCAppContext appContext;

    private OrderCallbacks.PayCallback listener;

    private Activity activity;

    private OrderCallbacks.OrderResultCallback callback;

    /**
     * appContext is stored before loadUrl because buildUrl reads it; the constructor does not
     * attach this client to the WebView, so that is left to the caller.
     */
    public PaidShareMealWebClient(WebView webView, IPCAppContext context, Activity activity, OrderCallbacks.PayCallback listener, OrderCallbacks.OrderResultCallback callback,int deviceType) {
        appContext = context;
        this.listener = listener;
        this.activity = activity;
        this.callback = callback;
        webView.loadUrl(buildUrl(deviceType));
    }

    /**
     * Builds the default address from the shop base, the menu-list path and a query of the current
     * local time in milliseconds plus the device type, e.g. time 1234 and deviceType 1 give base +
     * "/paidshare/menulist?timespan=1234&productId=1". A router entry's base_url, when present,
     * replaces both base and path but keeps the same query.
     */
    private String buildUrl(int deviceType) {
        String url = "";
        String urlParams = "?" + TIMESPAN_PARAM + IpcCommonUtils.getLocalCalendar().getTimeInMillis()
                + PRODUCT_ID_PARAM + deviceType;
        String baseUrl = appContext.cloudStorageGetShopUrl();
        url = baseUrl + MENU_LIST_PATH + urlParams;

        // The cloud router map takes priority; the general map is read only when the cloud map is
        // null or lacks the key, so a cloud entry without base_url keeps the default address
        // instead of falling back.
        Map<String, RouterBean> cloudRouter = RouterConfigManager.getInstance().getCloudRouterBeans();
        if (cloudRouter != null
                && cloudRouter.containsKey(PaidShareMealWebClient.PURCHASE_PAID_SHARE_KEY)) {
            RouterBean bean = cloudRouter.get(PaidShareMealWebClient.PURCHASE_PAID_SHARE_KEY);
            if (bean.getParams() != null && bean.getParams().containsKey(PaidShareMealWebClient.BASE_URL_KEY)) {
                url = bean.getParams().get(PaidShareMealWebClient.BASE_URL_KEY) + urlParams;
                // Tracking is recorded only when an override address is actually used.
                RouterConfigManager.getInstance().addTrackInfo(bean);
            }
        } else {
            Map<String, RouterBean> routers = RouterConfigManager.getInstance().getRouterBeans();
            if (routers != null && routers.containsKey(PaidShareMealWebClient.PURCHASE_PAID_SHARE_KEY)) {
                RouterBean bean = routers.get(PaidShareMealWebClient.PURCHASE_PAID_SHARE_KEY);
                if (bean.getParams() != null && bean.getParams().containsKey(PaidShareMealWebClient.BASE_URL_KEY)) {
                    url = bean.getParams().get(PaidShareMealWebClient.BASE_URL_KEY) + urlParams;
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
        view.loadUrl("javascript:var android = window.android = { pay : _pay, openAgreement : _openAgreement, toast : _toast }; function _pay(message) { console.log(message);   window.location.href       = \"js://webview?arg1=\" + message.payType + \"&arg2=\" + message.itemId + \"&arg3=\" + message.amount;} function _openAgreement()  {window.location.href       = \"js://agreement\"} function _toast(message)  {window.location.href       = \"js://toast?arg1=\" + message.toastName + \"&arg2=\" + message.toastText;}");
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

                // The pay click is tracked only for a logged-in user; dety is ipc when the service
                // device's type is 0 and nvr otherwise, and enid is the stored entrance event or
                // an empty string.
                if (appContext.appIsLogin()) {
                    HashMap<String, String> extras = new HashMap<>();
                    if (activity instanceof MealSelectActivity) {
                        extras.put("dety", appContext.devGetDeviceBeanById(((MealSelectActivity) activity).getServiceDeviceId(),0).getType() == 0 ? "ipc" : "nvr");
                    }
                    extras.put("enid", PreferenceUtils.getString(activity, "share_pay_entrance_event", ""));
                    DataRecordUtils.trackPayClick(activity, activity.getString(R.string.share_meal_select_page), appContext.getUsername(), payType, extras);
                }
                int itemId = Integer.valueOf(uri.getQueryParameter((String) parameterNames[1]));
                int userChooseDays = Integer.valueOf(uri.getQueryParameter((String) parameterNames[2]));
                listener.onPayRequested(payType, itemId, userChooseDays);
                return true;
            } else if (uri.getAuthority().equals("agreement")) {
                CloudServiceAgreementActivity.launch(activity, 3);
                return true;
            } else if (uri.getAuthority().equals("toast")) {
                // Only the second parameter, arg2 (toastText), is shown; arg1 is not used.
                Object[] parameterNames = uri.getQueryParameterNames().toArray();
                ((BaseActivity) activity).showToastCancelable(uri.getQueryParameter((String) parameterNames[1]), true);
                return true;
            }
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    /**
     * Order creation for this screen goes to paidShareReqCreateOrder, and its int result is
     * returned unchanged.
     */
    public OrderCallbacks.OrderCreator createOrderCallback = new OrderCallbacks.OrderCreator() {
        @Override
        public int createOrder(CloudStorageOrderBean bean) {
            return appContext.paidShareReqCreateOrder(bean);
        }
    };

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Only a main-frame error shows the fail layout and reaches the callback.
        if (request.isForMainFrame()) {
            ((MealSelectActivity) activity).showFailLayout();
            // On these versions this is the only place the failure reaches the callback, since the
            // older overload skips it by its SDK check.
            callback.onFailure(error.getErrorCode(), error.getDescription().toString());
        }
    }
}
