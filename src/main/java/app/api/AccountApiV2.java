/*
 * Declares the version-2 account endpoints of the cloud service as a Retrofit interface. Each
 * method returns an RxJava Observable of a CloudResult, and the HTTP request is made when that
 * Observable is subscribed. Apart from getAccountStatusAndUrl and listAccountClients, every call
 * takes a caller-supplied url that is placed raw in front of a fixed /api/v2/account path. The
 * @Headers entries are sent as literal request headers. In them, signature-required:true appears
 * on every call except listAccountClients, and token-required:false marks the calls made before
 * the user holds a token.
 */
package app.api;

import retrofit2.http.Url;

import com.jaltatia.cloud.bean.account.params.AccountStatusAndUrlParams;
import com.jaltatia.cloud.bean.account.params.AccountTokenParams;
import com.jaltatia.cloud.bean.account.params.CheckMFACodeParams;
import com.jaltatia.cloud.bean.account.params.CheckPasswordParams;
import com.jaltatia.cloud.bean.account.params.CloudUserEmailParams;
import com.jaltatia.cloud.bean.account.params.CloudUserParams;
import com.jaltatia.cloud.bean.account.params.LoginV2Params;
import com.jaltatia.cloud.bean.account.params.ModifyCloudPasswordParams;
import com.jaltatia.cloud.bean.account.params.RegisterV2Params;
import com.jaltatia.cloud.bean.account.params.TopicSubscriptionParams;
import com.jaltatia.cloud.bean.account.params.UpdateAccountInfoParams;
import com.jaltatia.cloud.bean.account.params.UpdateTopicSubscriptionParams;
import com.jaltatia.cloud.bean.account.result.AccountClientListResult;
import com.jaltatia.cloud.bean.account.result.AccountStatusAndUrlResult;
import com.jaltatia.cloud.bean.account.result.CheckPasswordV2Result;
import com.jaltatia.cloud.bean.account.result.CloudUserResult;
import com.jaltatia.cloud.bean.account.result.LoginV2Result;
import com.jaltatia.cloud.bean.account.result.RegisterV2Result;
import com.jaltatia.cloud.bean.account.result.TopicSubscriptionResult;
import com.jaltatia.cloud.bean.common.CloudResult;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

import io.reactivex.Observable;

public interface AccountApiV2 {

    /**
     * 获取账户登陆设备列表
     */
    @Headers({"query-params-required:false", "Accept:text/plain"})
    @POST
    Observable<CloudResult<AccountClientListResult>> listAccountClients(@Url String url, @Body AccountTokenParams body);

    /**
     * 登录获取token 需要签名的接口
     */
    @Headers({"signature-required:true", "token-required:false"})
    @POST("{url}/api/v2/account/login")
    Observable<CloudResult<LoginV2Result>> loginV2(
            @Path(value = "url", encoded = true) String url,
            @Body LoginV2Params body
    );

    /**
     * 登出 需要签名的接口
     */
    @Headers({"signature-required:true"})
    @POST("{url}/api/v2/account/logout")
    Observable<CloudResult<Void>> logoutV2(@Path(value = "url", encoded = true) String url,
                                       @Body CloudUserParams body);

    /**
     * 注册
     */
    @Headers({"signature-required:true", "token-required:false"})
    @POST("{url}/api/v2/account/register")
    Observable<CloudResult<RegisterV2Result>> registerV2(
            @Path(value = "url", encoded = true) String url,
            @Body RegisterV2Params body);

    /**
     * 获取账户信息需要签名的接口
     */
    @Headers({"signature-required:true"})
    @POST("{url}/api/v2/account/getAccountInfo")
    Observable<CloudResult<CloudUserResult>> getAccountInfo(@Path(value = "url", encoded = true) String url,
                                                        @Body CloudUserParams body);

    /**
     * 获取账户状态及地址
     */
    @Headers({"signature-required:true", "token-required:false"})
    @POST("/api/v2/account/getAccountStatusAndUrl")
    Observable<CloudResult<AccountStatusAndUrlResult>> getAccountStatusAndUrl(@Body AccountStatusAndUrlParams body);

    /**
     * token 校验 需要签名的接口
     */
    @Headers("signature-required:true")
    @POST("{url}/api/v2/account/login")
    Observable<CloudResult<Void>> loginCloudUser(@Path(value = "url", encoded = true) String url,
                                             @Body CloudUserParams body);

    /**
     * 修改云端用户的密码 需要签名的接口
     */
    @Headers("signature-required:true")
    @POST("{url}/api/v2/account/modifyCloudPassword")
    Observable<CloudResult<Void>> modifyCloudPasswordV2(@Path(value = "url", encoded = true) String url,
                                                    @Body ModifyCloudPasswordParams body);

    /**
     * 更新用户信息
     */
    @Headers("signature-required:true")
    @POST("{url}/api/v2/account/updateAccountInfo")
    Observable<CloudResult<Void>> updateAccountInfoV2(@Path(value = "url", encoded = true) String url,
                                                  @Body UpdateAccountInfoParams body);

    /**
     * 重发注册邮件
     */
    @Headers({"signature-required:true", "token-required:false"})
    @POST("{url}/api/v2/account/resendRegEmail")
    Observable<CloudResult<Void>> resendRegisterEmailV2(@Path(value = "url", encoded = true) String url,
                                                    @Body CloudUserEmailParams body);

    /**
     * 发送重置密码邮件
     */
    @Headers({"signature-required:true", "token-required:false"})
    @POST("{url}/api/v2/account/getResetPasswordEmail")
    Observable<CloudResult<Void>> sendResetPasswordEmail(
            @Path(value = "url", encoded = true) String url,
            @Body CloudUserEmailParams body);

    /**
     * 检测密码和安全问题是否正确(signature-required:true)
     */
    @Headers({"signature-required:true", "token-required:false"})
    @POST("{url}/api/v2/account/checkPassword")
    Observable<CloudResult<CheckPasswordV2Result>> checkPasswordV2(
            @Path(value = "url", encoded = true) String url,
            @Body CheckPasswordParams body);

    /**
     * 获取用户主题订阅信息
     */
    @Headers("signature-required:true")
    @POST("{url}/api/v2/account/getTopicSubscription")
    Observable<CloudResult<TopicSubscriptionResult>> getTopicSubscriptionV2(
            @Path(value = "url", encoded = true) String url,
            @Body TopicSubscriptionParams body);

    /**
     * 更新用户主题订阅信息
     */
    @Headers("signature-required:true")
    @POST("{url}/api/v2/account/updateTopicSubscription")
    Observable<CloudResult<Void>> updateTopicSubscriptionV2(
            @Path(value = "url", encoded = true) String url,
            @Body UpdateTopicSubscriptionParams body);

    /**
     * 校验MFA验证码并登录
     */
    @Headers("signature-required:true")
    @POST("{url}/api/v2/account/checkMFACodeAndLogin")
    Observable<CloudResult<LoginV2Result>> checkMfaCodeAndLogin(
            @Path(value = "url", encoded = true) String url,
            @Body CheckMFACodeParams body);

    /**
     * 验证码登录
     */
    @Headers({"signature-required:true", "token-required:false"})
    @POST("{url}/api/v2/account/captchaLogin")
    Observable<CloudResult<LoginV2Result>> captchaLogin(
            @Path(value = "url", encoded = true) String url,
            @Body LoginV2Params body);
}
