/*
 * Declares the older account endpoints as a deprecated Retrofit interface, so any use triggers a
 * compiler deprecation warning. Most calls post to the root path "/" with the payload wrapped in
 * CloudParams. Because of that, the request target does not tell these operations apart; only the
 * wrapped body type and its contents do. Each method returns an RxJava Observable of CloudResult.
 */
package app.api;

import retrofit2.http.Url;

import com.jaltatia.cloud.bean.account.params.AccountTokenParams;
import com.jaltatia.cloud.bean.account.params.AppConfigInfoParams;
import com.jaltatia.cloud.bean.account.params.ChangeEmailParams;
import com.jaltatia.cloud.bean.account.params.CheckPasswordParams;
import com.jaltatia.cloud.bean.account.params.CloudUserEmailParams;
import com.jaltatia.cloud.bean.account.params.CloudUserParams;
import com.jaltatia.cloud.bean.account.params.LoginParams;
import com.jaltatia.cloud.bean.account.params.ModifyCloudPasswordParams;
import com.jaltatia.cloud.bean.account.params.RefreshTokenParams;
import com.jaltatia.cloud.bean.account.params.RegisterParams;
import com.jaltatia.cloud.bean.account.params.TopicSubscriptionParams;
import com.jaltatia.cloud.bean.account.params.UpdateAccountInfoParams;
import com.jaltatia.cloud.bean.account.params.UpdateTopicSubscriptionParams;
import com.jaltatia.cloud.bean.account.result.AccountClientListResult;
import com.jaltatia.cloud.bean.account.result.AccountStatusResult;
import com.jaltatia.cloud.bean.account.result.AppConfigInfoResult;
import com.jaltatia.cloud.bean.account.result.CheckPasswordResult;
import com.jaltatia.cloud.bean.account.result.CheckPasswordV1Result;
import com.jaltatia.cloud.bean.account.result.CloudUserResult;
import com.jaltatia.cloud.bean.account.result.LoginResult;
import com.jaltatia.cloud.bean.account.result.LoginV1Result;
import com.jaltatia.cloud.bean.account.result.RefreshTokenResult;
import com.jaltatia.cloud.bean.account.result.TopicSubscriptionResult;
import com.jaltatia.cloud.bean.common.CloudParams;
import com.jaltatia.cloud.bean.common.CloudResult;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import io.reactivex.Observable;

@Deprecated
public interface LegacyAccountApi {

    /**
     * 用户登录（将废弃，请使用另外的登录）
     */
    @Headers("token-required:false")
    @POST("/")
    @Deprecated
    Observable<CloudResult<LoginResult>> login(@Body CloudParams<LoginParams> body);

    /**
     * 用户登录V1
     */
    @Headers("token-required:false")
    @POST("/api/v1/account")
    Observable<CloudResult<LoginV1Result>> loginV1(@Body CloudParams<LoginParams> body);

    /**
     * 描述：检查密码V1接口
     */
    @Headers("token-required:false")
    @POST("/api/v1/account")
    Observable<CloudResult<CheckPasswordV1Result>> checkPasswordV1(@Body CloudParams<CheckPasswordParams> body);


    /**
     * 获取AppConfig中的配置
     */
    @POST("/")
    Observable<CloudResult<AppConfigInfoResult>> getAppConfigInfo(@Body CloudParams<AppConfigInfoParams> body);


    /**
     * 注销云端用户
     */
    @POST("/")
    Observable<CloudResult<Void>> logoutCloudUser(@Body CloudParams<CloudUserParams> body);

    /**
     * 修改云端用户的密码
     */
    @POST("/")
    Observable<CloudResult<Void>> modifyCloudPassword(@Body CloudParams<ModifyCloudPasswordParams> body);

    /**
     * 删除云端用户
     */
    @POST("/")
    Observable<CloudResult<Void>> deleteCloudUser(@Body CloudParams<CloudUserParams> body);

    /**
     * 修改账户信息
     */
    @POST("/")
    Observable<CloudResult<Void>> updateAccountInfo(@Body CloudParams<UpdateAccountInfoParams> body);

    /**
     * 获取云账号信息（token校验）
     */
    @POST("/")
    Observable<CloudResult<CloudUserResult>> getCloudUser(@Body CloudParams<CloudUserParams> body);

    /**
     * 更改邮箱
     */
    @POST("/")
    Observable<CloudResult<Void>> changeEmail(@Body CloudParams<ChangeEmailParams> body);

    /**
     * 更新token过期时间
     */
    @POST("/")
    Observable<CloudResult<RefreshTokenResult>> refreshToken(@Body CloudParams<RefreshTokenParams> body);

    /**
     * 根据email得到账户状态
     */
    @Headers("token-required:false")
    @POST("/")
    Observable<CloudResult<AccountStatusResult>> getAccountStatus(@Body CloudParams<CloudUserParams> body);

    /**
     * 发送用户邮件
     */
    @Headers("token-required:false")
    @POST("/")
    Observable<CloudResult<Void>> sendUserEmail(@Body CloudParams<CloudUserEmailParams> body);

    /**
     * 检测密码和安全问题是否正确
     */
    @Deprecated
    @Headers("token-required:false")
    @POST("/")
    Observable<CloudResult<CheckPasswordResult>> checkPassword(@Body CloudParams<CheckPasswordParams> body);

    /**
     * 重新发送注册邮件
     */
    @Headers("token-required:false")
    @POST("/")
    Observable<CloudResult<Void>> resendRegisterEmail(@Body CloudParams<CloudUserEmailParams> body);

    /**
     * 用户注册
     */
    @Headers("token-required:false")
    @POST("/")
    Observable<CloudResult<Void>> registerCloudUser(@Body CloudParams<RegisterParams> body);

    /**
     * 获取账户登陆设备列表
     */
    @Headers({"query-params-required:false", "Accept:text/plain"})
    @POST
    Observable<CloudResult<AccountClientListResult>> listAccountClients(@Url String url, @Body AccountTokenParams body);

    /**
     * 获取用户主题订阅信息
     */
    @POST("/")
    Observable<CloudResult<TopicSubscriptionResult>> getTopicSubscription(@Body CloudParams<TopicSubscriptionParams> body);

    /**
     * 更新用户主题订阅信息
     */
    @POST("/")
    Observable<CloudResult<Void>> updateTopicSubscription(@Body CloudParams<UpdateTopicSubscriptionParams> body);

}
