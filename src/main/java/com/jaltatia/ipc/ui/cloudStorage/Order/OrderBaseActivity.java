/*
 * Shared base for order screens that holds the current order and runs the payment flow.
 * showPayDialog opens the payment picker; its WeChat and Alipay callbacks record a tracking click,
 * then call requestPayOrder with step 10 or 20, which saves the request id and step and shows a
 * loading dialog. handleOrderUpdate takes the result event, reloads the order and opens
 * MealPayResultActivity with payScene, payResultSource and payResultCode. payHandler takes a
 * message carrying a result map and, 300 ms later, opens the succeeded or failed result screen.
 * attachCurrentInstance publishes the activity through the static currentInstance, and onDestroy
 * clears it.
 */
package com.jaltatia.ipc.ui.cloudStorage.Order;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.app.PreferenceUtils;
import com.jaltatia.ipc.bean.CloudStorageOrderBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.util.DataRecordUtils;
import com.jaltatia.ipc.util.IpcCommonUtils;
import com.jaltatia.vigi.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class OrderBaseActivity extends BaseActivity implements OrderPayDialog.PayWayListener {

    private static final String TAG = OrderBaseActivity.class.getName();
    public CloudStorageOrderBean order;
    /**
     * Static handle to the attached activity, set by attachCurrentInstance and set to null in
     * onDestroy.
     */
    public static OrderBaseActivity currentInstance;
    public int payResultSource;

    public int orderType;

    public int payRequestId;

    public int payStep;
    private boolean waitingForPayResult = false;

    @Override
    protected void onResume() {
        super.onResume();
        // Only the step-10 (WeChat) path resumes into the result screen, and only once, because
        // the flag is cleared right after.
        if (waitingForPayResult && payStep == 10) {
            navigateToPayResult();
            waitingForPayResult = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        currentInstance = null;
    }

    protected void attachCurrentInstance() {
        currentInstance = this;
        // Attaching also resets payScene to 3.
        payScene = 3;
    }

    //=============ordering and paying================

    @Override
    public void onAgreementClick() {//click pay agreement
        // orderType 0 opens the agreement with 1; any other type opens it with 3.
        CloudServiceAgreementActivity.launch(this, orderType == 0 ? 1 : 3);
    }

    public static void showPayDialog(BaseActivity activity, CloudStorageOrderBean order, OrderPayDialog.PayWayListener listener) {
        OrderPayDialog dialog = new OrderPayDialog();
        dialog.setOrder(order);
        dialog.setPayWayListener(listener);
        dialog.setDimAmount(0.3f)
                .setShowBottom(true)
                .showDialog(activity.getSupportFragmentManager());
    }

    @Override
    public void onWechatPay() {
        //track event of click wechat pay
        recordPayEntrance(10);
        // The click is recorded first, even when the WeChat check then shows its dialog and stops
        // the payment.
        if (!checkWechatInstalled()) {
            return;
        }
        requestPayOrder(10);
    }

    @Override
    public void onAlipayPay() {
        //track event of click ali pay
        recordPayEntrance(20);
        requestPayOrder(20);
    }

    public boolean checkWechatInstalled() {
        // When this check fails, a dialog with a single acknowledge button is shown and false is
        // returned.
        if (!IpcCommonUtils.isNotSupported()) {
            TipsDialog.newInstance(getString(R.string.wechat_not_install), null,
                    false, false)
                    .setButtonText(2, getString(R.string.common_known))
                    .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                        @Override
                        public void onButtonClickListener(int id, TipsDialog dialog) {
                            dialog.dismiss();
                        }
                    }).show(getSupportFragmentManager(), TAG);
            return false;
        }
        return true;
    }

    public void navigateToPayResult() {
        MealPayResultActivity.start(this, order,
                payScene, payResultSource, payResultCode);
    }

    private int payScene;
    /**
     * Stays -1 unless a subclass sets it; passed to every result screen.
     */
    public int payResultCode = -1;

    public void setPayScene(int scene) {
        payScene = scene;
    }

    public void navigateToPaySucceeded() {
        // Uses fixed scene 3 here and 1 in navigateToPayFailed, rather than payScene.
        MealPayResultActivity.start(this, order, 3,
                payResultSource, payResultCode);
    }

    public void navigateToPayFailed() {
        MealPayResultActivity.start(this, order, 1,
                payResultSource, payResultCode);
    }

    public void requestPayOrder(int step) {
        payRequestId = appContext.cloudStorageReqPayOrder(order.getOrderID(), step);
        // The step is saved even when the request fails; onResume reads it.
        payStep = step;
        // A negative id means the request was not sent, so show its error message; otherwise show
        // loading until the result arrives.
        if (payRequestId < 0) {
            showWarningToast(appContext.getErrorMessage(payRequestId));
        } else {
            showLoadingDialog(null);
        }
    }

    public void handleOrderUpdate(IPCAppEvent.AppEvent event) {
        dismissLoadingDialog();
        if (event.param0 == 0) {
            // Reloads the order by id so the result screen gets its updated state.
            order = appContext.cloudStorageGetOrder(order.getOrderID());
            navigateToPayResult();
        } else {
            showWarningToast(appContext.getErrorMessage(event.param1));
        }
    }

    //=============tracking actions================
    public void recordPayEntrance(int payType) {
        // Tracking runs only for a logged-in user.
        if (IPCApplication.instance.getAppContext().appIsLogin()) {
            String spm;
            String pageTitle;

            // Product type 0 uses the cloud storage entrance preference and the service selection
            // title; any other type uses the share-pay preference and title.
            if (order.getProductType() == 0) {
                spm = PreferenceUtils.getString(this, "cloud_storage_entrance_event", "");
                pageTitle = getString(R.string.service_selection);
            } else {
                spm = PreferenceUtils.getString(this, "share_pay_entrance_event", "");
                pageTitle = getString(R.string.share_meal_select_page);
            }
            String dety;
            // The device is looked up by the order's device id; type 0 is reported as "ipc" and
            // any other type as "nvr".
            if (IPCApplication.instance.getAppContext().devGetDeviceBeanByCloudId(order.getDeviceID(), 0).getType() == 0) {
                dety = "ipc";
            } else {
                dety = "nvr";
            }
            HashMap<String, String> custom = new HashMap<>();
            custom.put("dety", dety);
            custom.put("enid", spm);
            DataRecordUtils.trackPayClick(this, pageTitle, IPCApplication.instance.getAppContext().getUsername(), payType, custom);
        }
    }

    public static class PayResult {
        public String resultStatus;
        public String result;
        public String memo;

        public PayResult(Map<String, String> rawResult) {
            // A null map leaves all three fields null; keys other than the three listed are
            // ignored.
            if (rawResult == null) {
                return;
            }

            for (String key : rawResult.keySet()) {
                if (TextUtils.equals(key, "resultStatus")) {
                    resultStatus = rawResult.get(key);
                } else if (TextUtils.equals(key, "result")) {
                    result = rawResult.get(key);
                } else if (TextUtils.equals(key, "memo")) {
                    memo = rawResult.get(key);
                }
            }
        }
    }

    private static String encodeUrl(String value, String charset) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException ignored) {
            return value;
        }
    }

    public Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Message 1 carries the raw payment result map in msg.obj.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    final String resultStatus = payResult.resultStatus;
                    payHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Any of the three listed status strings opens the succeeded screen;
                            // anything else, including null, opens the failed screen.
                            if (TextUtils.equals(resultStatus, "9000")
                                    || TextUtils.equals(resultStatus, "8000")
                                    || TextUtils.equals(resultStatus, "6004")) {
                                navigateToPaySucceeded();
                            } else {
                                navigateToPayFailed();
                            }
                        }
                    }, 300);
                    break;
                default:
                    break;
            }
        }
    };
}
