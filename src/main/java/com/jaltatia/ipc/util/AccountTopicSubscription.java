/*
 * Decides, per account, when to ask the cloud whether the account subscribes to a topic and
 * whether to show a subscription dialog, keeping one long per account in preferences. That long is
 * a query timestamp, 0 when absent, or a negative marker. checkSubscription reads it, and
 * saveCheckResult, called next on the same instance, acts on the value that was read.
 */
package com.jaltatia.ipc.util;

import android.content.Context;

import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.app.PreferenceUtils;
import com.jaltatia.ipc.core.IPCAppContext;

import java.util.HashMap;

public class AccountTopicSubscription {
    public static final String TAG = "m0";

    /**
     * 2 * 24 * 3600 * 1000 = 172,800,000 ms.
     */
    private long twoDaysMillis = 2 * 24 * 3600 * 1000l;
    private long queriedTimestampMillis;
    private final String account;
    private final String timestampKey;

    /**
     * Stored after a subscribed result or a shown dialog; checkSubscription then returns 0 without
     * querying.
     */
    private long dialogShownMarker = -1l;
    /**
     * Stored by saveAgreeInRegister but not treated as finished: now minus -2 exceeds two days, so
     * the cloud is still queried.
     */
    private long subscribedMarker = -2l;

    private static final HashMap<String, AccountTopicSubscription> instances
            = new HashMap<>();
    private static final IPCAppContext appContext = IPCApplication.instance.getAppContext();

    private AccountTopicSubscription(String account) {
        super();
        this.account = account;
        this.timestampKey = "spk_account_topic_subscription_enquiry_timestamp_" + account;
    }

    /**
     * One shared instance per account string, so an account's check and its later save see the
     * same queried value.
     */
    public static AccountTopicSubscription getInstance(String account) {
        if (instances.get(account) == null) {
            synchronized (AccountTopicSubscription.class) {
                if (instances.get(account) == null) {
                    instances.put(account, new AccountTopicSubscription(account));
                }
            }
        }
        return instances.get(account);
    }

    private void log(String msg) {
        Logger.log(TAG, account + " " + msg);
    }

    /**
     * app login后需要检查订阅服务时调用
     *
     * @return 返回0表示不需要显示订阅dialog，返回-1表示账号未登陆，其他为接口调用返回值
     */
    public int checkSubscription(Context context) {
        if (!appContext.appIsLogin()) {
            return -1;
        } else {
            // 0 when nothing is stored yet.
            queriedTimestampMillis = PreferenceUtils.get(context, timestampKey, 0l);
            log("mQueriedUserTimestampMills:" + queriedTimestampMillis);
            if (queriedTimestampMillis == dialogShownMarker) {
                log("has shown dialog or subscribed");
                return 0;
            }

            long currentTimeMills = System.currentTimeMillis();
            // Example: a stored 1,000 and a current 172,801,001 differ by 172,800,001, which is
            // above the limit, so the cloud is queried; a difference of exactly two days is
            // skipped.
            if (currentTimeMills - queriedTimestampMillis > twoDaysMillis) {
                log("cloud2ReqGetTopicSubscription");
                return appContext.cloud2ReqGetTopicSubscription(account);
            } else {
                log("currentTimeMills - mQueriedUserTimestampMills <= TWO_DAYS, check ignored");
                return 0;
            }
        }
    }

    public void saveAgreeInRegister(Context context) {
        log("agree subscribe in register.");
        PreferenceUtils.save(context, timestampKey, subscribedMarker);
    }

    public boolean isAgreedInRegister(Context context) {
        boolean isAgreeSubscribe = PreferenceUtils.get(context, timestampKey, 0L) == subscribedMarker;
        log("is agree in register:" + isAgreeSubscribe);
        return isAgreeSubscribe;
    }

    /**
     * 对checkSubscription()结果调用此方法
     *
     * @param isSubscribed true表示账号订阅服务，false表示账号未订阅服务
     * @return true表示需要唤起订阅dialog, false表示不需要唤起
     */
    public boolean saveCheckResult(Context context, boolean isSubscribed) {
        log("save check result, isAgree:" + isSubscribed);
        long saveTimestampMills = System.currentTimeMillis();
        // An unsubscribed account with an earlier record (a past timestamp or the -2 marker) gets
        // -1 stored and the dialog shown once. With no record it only gets the current time, so
        // the dialog waits for a check more than two days later.
        if (!isSubscribed && queriedTimestampMillis != 0) {
            log("show dialog");
            saveTimestampMills = dialogShownMarker;
            PreferenceUtils.save(context, timestampKey, saveTimestampMills);
            return true;
        }
        PreferenceUtils.save(context, timestampKey, isSubscribed ? dialogShownMarker : saveTimestampMills);
        if (!isSubscribed) log("don't show dialog");

        return false;
    }

    /**
     * 账号订阅服务
     *
     * @return 接口调用返回值
     */
    public int subscribeTopic() {
        log("subscribe topic");
        return appContext.cloud2ReqUpdateTopicSubscription(account, true);
    }
}
