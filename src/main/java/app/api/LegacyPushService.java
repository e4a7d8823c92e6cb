/*
 * Declares deprecated push and notification calls that each POST to "/" on the Retrofit base URL,
 * with the parameters wrapped in CloudParams. All ten methods share the same path and send no
 * extra headers, so their requests differ only in their bodies. Unlike PushService, these methods
 * take no host argument and carry no signature-required header.
 */
package app.api;

import com.jaltatia.cloud.bean.common.CloudParams;
import com.jaltatia.cloud.bean.common.CloudResult;
import com.jaltatia.cloud.bean.push.SubscribeMsgBean;
import com.jaltatia.cloud.bean.push.params.AccountSubscribeMsgParams;
import com.jaltatia.cloud.bean.push.params.BadgeParams;
import com.jaltatia.cloud.bean.push.params.NotificationMsgIdListParams;
import com.jaltatia.cloud.bean.push.params.NotificationMsgTypeListParams;
import com.jaltatia.cloud.bean.push.params.NotificationParams;
import com.jaltatia.cloud.bean.push.params.PushInfoParams;
import com.jaltatia.cloud.bean.push.params.SubscribeMsgTypeParams;
import com.jaltatia.cloud.bean.push.params.UnsubscribeMsgParams;
import com.jaltatia.cloud.bean.push.result.NotificationMsgListResult;

import io.reactivex.Single;
import retrofit2.http.Body;
import retrofit2.http.POST;

@Deprecated
public interface LegacyPushService {

    @POST("/")
    Single<CloudResult<SubscribeMsgBean>> getSubscribeMsgType(@Body CloudParams<SubscribeMsgTypeParams> params);

    /**
     * Sends a wrapped SubscribeMsgBean, the same type that getSubscribeMsgType returns. A caller
     * can therefore read the object, change it and post it back.
     */
    @POST("/")
    Single<CloudResult<Void>> subscribeMsg(@Body CloudParams<SubscribeMsgBean> params);

    @POST("/")
    Single<CloudResult<Void>> unsubscribeNotification(@Body CloudParams<UnsubscribeMsgParams> params);

    @POST("/")
    Single<CloudResult<Void>> postPushInfo(@Body CloudParams<PushInfoParams> params);

    @POST("/")
    Single<CloudResult<Void>> setAccountSubscription(@Body CloudParams<AccountSubscribeMsgParams> params);

    /**
     * AccountSubscribeMsgParams is both the wrapped request type and the result type here.
     * setAccountSubscription sends the same type.
     */
    @POST("/")
    Single<CloudResult<AccountSubscribeMsgParams>> getAccountSubscription(@Body CloudParams<AccountSubscribeMsgParams> params);

    @POST("/")
    Single<CloudResult<Void>> setBadge(@Body CloudParams<BadgeParams> params);

    /**
     * Has no counterpart for device messages here, while PushService also offers
     * getDeviceMsgsByPage.
     */
    @POST("/")
    Single<CloudResult<NotificationMsgListResult>> getAppNotificationByPage(@Body CloudParams<NotificationParams> params);

    @POST("/")
    Single<CloudResult<Void>> delAppNotification(@Body CloudParams<NotificationMsgTypeListParams> params);

    @POST("/")
    Single<CloudResult<Void>> delAppNotificationById(@Body CloudParams<NotificationMsgIdListParams> params);
}
