/*
 * Maps push subscription, badge, notification list and silent-mode rule operations to signed POSTs
 * under /api/v2/common on a host passed with each call. Each method returns a Single of
 * CloudResult, typed Void where the call yields no payload. Some reads and writes share a bean:
 * getSubscribeMsgType returns the SubscribeMsgBean that subscribeMsg sends, and
 * getAccountSubscription returns the AccountSubscribeMsgParams that setAccountSubscription sends.
 * The request goes out only when the Single is subscribed.
 */
package app.api;

import com.jaltatia.cloud.bean.common.CloudResult;
import com.jaltatia.cloud.bean.push.SilentModeRule;
import com.jaltatia.cloud.bean.push.SubscribeMsgBean;
import com.jaltatia.cloud.bean.push.params.AccountSubscribeMsgParams;
import com.jaltatia.cloud.bean.push.params.BadgeParams;
import com.jaltatia.cloud.bean.push.params.NotificationMsgIdListParams;
import com.jaltatia.cloud.bean.push.params.NotificationMsgParam;
import com.jaltatia.cloud.bean.push.params.NotificationMsgTypeListParams;
import com.jaltatia.cloud.bean.push.params.NotificationParams;
import com.jaltatia.cloud.bean.push.params.PushInfoParams;
import com.jaltatia.cloud.bean.push.params.SilentModeDeleteParams;
import com.jaltatia.cloud.bean.push.params.SilentModeGetParams;
import com.jaltatia.cloud.bean.push.params.SubscribeMsgTypeParams;
import com.jaltatia.cloud.bean.push.params.UnsubscribeMsgParams;
import com.jaltatia.cloud.bean.push.result.NotificationMsgListResult;
import com.jaltatia.cloud.bean.push.result.SilentModeRuleListResult;

import io.reactivex.Single;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Retrofit builds the implementation. The url argument is inserted unencoded ahead of each path,
 * so a full scheme-and-host prefix produces an absolute URL that replaces the base URL.
 */
public interface PushService {

    @Headers({"signature-required:true"})
    @POST("{url}/api/v2/common/getSubscribeMsgType")
    Single<CloudResult<SubscribeMsgBean>> getSubscribeMsgType(@Path(value = "url", encoded = true) String url, @Body SubscribeMsgTypeParams params);

    @Headers({"signature-required:true"})
    @POST("{url}/api/v2/common/subscribeMsg")
    Single<CloudResult<Void>> subscribeMsg(@Path(value = "url", encoded = true) String url, @Body SubscribeMsgBean params);

    @Headers({"signature-required:true"})
    @POST("{url}/api/v2/common/unsubscribeNotification")
    Single<CloudResult<Void>> unsubscribeNotification(@Path(value = "url", encoded = true) String url, @Body UnsubscribeMsgParams params);

    @Headers({"signature-required:true"})
    @POST("{url}/api/v2/common/postPushInfo")
    Single<CloudResult<Void>> postPushInfo(@Path(value = "url", encoded = true) String url, @Body PushInfoParams params);

    @Headers({"signature-required:true"})
    @POST("{url}/api/v2/common/setAccountSubscription")
    Single<CloudResult<Void>> setAccountSubscription(@Path(value = "url", encoded = true) String url, @Body AccountSubscribeMsgParams params);

    @Headers({"signature-required:true"})
    @POST("{url}/api/v2/common/getAccountSubscription")
    Single<CloudResult<AccountSubscribeMsgParams>> getAccountSubscription(@Path(value = "url", encoded = true) String url, @Body AccountSubscribeMsgParams params);

    @Headers({"signature-required:true"})
    @POST("{url}/api/v2/common/setBadge")
    Single<CloudResult<Void>> setBadge(@Path(value = "url", encoded = true) String url, @Body BadgeParams params);

    /**
     * Both getAppNotificationByPage and getDeviceMsgsByPage convert their response into
     * NotificationMsgListResult. Their request bodies differ: NotificationParams here,
     * NotificationMsgParam there.
     */
    @Headers({"signature-required:true"})
    @POST("{url}/api/v2/common/getAppNotificationByPage")
    Single<CloudResult<NotificationMsgListResult>> getAppNotificationByPage(@Path(value = "url", encoded = true) String url, @Body NotificationParams params);

    /**
     * Takes NotificationMsgTypeListParams, while delAppNotificationById takes
     * NotificationMsgIdListParams. The two are separate endpoints and are not interchangeable.
     */
    @Headers({"signature-required:true"})
    @POST("{url}/api/v2/common/delAppNotification")
    Single<CloudResult<Void>> delAppNotification(@Path(value = "url", encoded = true) String url, @Body NotificationMsgTypeListParams params);

    @Headers({"signature-required:true"})
    @POST("{url}/api/v2/common/getDeviceMsgsByPage")
    Single<CloudResult<NotificationMsgListResult>> getDeviceMsgsByPage(@Path(value = "url", encoded = true) String url, @Body NotificationMsgParam params);

    @Headers({"signature-required:true"})
    @POST("{url}/api/v2/common/delAppNotificationById")
    Single<CloudResult<Void>> delAppNotificationById(@Path(value = "url", encoded = true) String url, @Body NotificationMsgIdListParams params);

    /**
     * The route segment is spelled setSilentModRule, unlike the SilentModeRule bean. Editing the
     * string changes the path that is requested, and the same holds for the get and delete routes
     * below. The body is the rule bean itself, not a wrapper.
     */
    @Headers({"signature-required:true"})
    @POST("{url}/api/v2/common/setSilentModRule")
    Single<CloudResult<Void>> setSilentModRule(@Path(value = "url", encoded = true) String url, @Body SilentModeRule params);

    /**
     * Reads rules with a SilentModeGetParams body and returns them as a SilentModeRuleListResult.
     */
    @Headers({"signature-required:true"})
    @POST("{url}/api/v2/common/getSilentModRule")
    Single<CloudResult<SilentModeRuleListResult>> getSilentModRule(@Path(value = "url", encoded = true) String url, @Body SilentModeGetParams params);

    /**
     * Removes rules with a SilentModeDeleteParams body and returns no typed payload.
     */
    @Headers({"signature-required:true"})
    @POST("{url}/api/v2/common/deleteSilentModRule")
    Single<CloudResult<Void>> deleteSilentModRule(@Path(value = "url", encoded = true) String url, @Body SilentModeDeleteParams params);
}
