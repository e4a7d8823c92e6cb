/*
 * Gathers the web-service calls: uploading device and app configuration and collected basic data,
 * uploading account and device avatars as multipart parts, and streaming arbitrary content. It
 * also fetches service addresses, multi-version settings and service info, and reports service
 * test results. Three URL styles coexist: @Url methods take the full address per call, template
 * methods prefix /api/... with a caller-given url, and uploadBasicData and uploadBasicDataV2
 * differ only by the /api versus /api/v2 segment. Observable results fire their request on
 * subscription. The streaming call instead yields a Flowable of the raw Response, so HTTP error
 * statuses arrive as items rather than errors.
 */
package app.api;

import retrofit2.http.Streaming;
import retrofit2.http.Url;

import com.jaltatia.cloud.bean.account.params.AppConfigInfoUploadParams;
import com.jaltatia.cloud.bean.common.CloudResult;
import com.jaltatia.cloud.bean.device.params.DeviceConfigInfoUploadParams;
import com.jaltatia.cloud.bean.webservice.params.AppServiceUrlParams;
import com.jaltatia.cloud.bean.webservice.params.DataCollectRequestParams;
import com.jaltatia.cloud.bean.webservice.params.MultiVersionConfigParams;
import com.jaltatia.cloud.bean.webservice.params.ServiceStatusInfoParams;
import com.jaltatia.cloud.bean.webservice.params.WebServiceInfoParams;
import com.jaltatia.cloud.bean.webservice.result.AccountAvatarResult;
import com.jaltatia.cloud.bean.webservice.result.AppServiceUrlListResult;
import com.jaltatia.cloud.bean.webservice.result.AppServiceUrlResult;
import com.jaltatia.cloud.bean.webservice.result.DeviceAvatarResult;
import com.jaltatia.cloud.bean.webservice.result.MultiVersionConfigResult;
import com.jaltatia.cloud.bean.webservice.result.WebServiceInfoResult;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

public interface WebServiceApi {

    /**
     * 上传设备配置信息
     */
    @retrofit2.http.POST
    Observable<CloudResult<Void>> uploadDeviceConfigInfo(@Url String url,
                                                   @retrofit2.http.Body DeviceConfigInfoUploadParams params);

    /**
     * 上传App配置信息
     */
    @retrofit2.http.POST
    Observable<CloudResult<Void>> uploadAppConfigInfo(@Url String url,
                                                @retrofit2.http.Body AppConfigInfoUploadParams params);

    /**
     * 上传基础数据
     */
    @retrofit2.http.Headers("Content-Encoding:gzip")
    @retrofit2.http.POST("{url}/api/data/app/uploadBasicData")
    Observable<CloudResult> uploadBasicData(@retrofit2.http.Path(value = "url", encoded = true) String url,
                                      @retrofit2.http.Header("X-Authorization") String token,
                                      @retrofit2.http.Body DataCollectRequestParams params);

    /**
     * 上传用户头像
     */
    @retrofit2.http.Multipart
    @retrofit2.http.POST
    Observable<CloudResult<AccountAvatarResult>> uploadAccountAvatar(@Url String url, @retrofit2.http.Part okhttp3.MultipartBody.Part avatar);

    /**
     * 上传人像
     */
    @retrofit2.http.Multipart
    @retrofit2.http.POST
    Observable<CloudResult<DeviceAvatarResult>> uploadDeviceAvatar(@Url String url, @retrofit2.http.Query("deviceId") String deviceId, @retrofit2.http.Part okhttp3.MultipartBody.Part avatar);

    /**
     * 以流方式获取指定地址的内容
     */
    @retrofit2.http.GET
    @retrofit2.http.Headers({"token-required:false"})
    @Streaming
    io.reactivex.Flowable<retrofit2.Response<ResponseBody>> getWebServiceStream(@Url String url, @retrofit2.http.QueryMap Map<String, String> params);

    /**
     * 上传基础数据
     */
    @retrofit2.http.Headers("Content-Encoding:gzip")
    @retrofit2.http.POST("{url}/api/v2/data/app/uploadBasicData")
    Observable<CloudResult> uploadBasicDataV2(@retrofit2.http.Path(value = "url", encoded = true) String url,
                                        @retrofit2.http.Header("X-Authorization") String token,
                                        @retrofit2.http.Body DataCollectRequestParams params);

    /**
     * 上传服务测试结果信息
     */
    @retrofit2.http.Headers("signature-required:true")
    @retrofit2.http.POST("{url}/api/v2/common/uploadServiceStatusInfo")
    Observable<CloudResult<Void>> uploadServiceStatusInfo(@retrofit2.http.Path(value = "url", encoded = true) String url,
                                                    @retrofit2.http.Body ServiceStatusInfoParams params);

    /**
     * 获取App所需服务地址
     */
    @retrofit2.http.Headers("signature-required:true")
    @retrofit2.http.POST("{url}/api/v2/common/getAppServiceUrl")
    Observable<CloudResult<AppServiceUrlResult>> getAppServiceUrl(@retrofit2.http.Path(value = "url", encoded = true) String url,
                                                            @retrofit2.http.Body AppServiceUrlParams params);
    /**
     * 获取多版本相关信息
     */
    @retrofit2.http.Headers({"signature-required:true", "token-required:false"})
    @retrofit2.http.POST("{url}/api/v2/common/getMultiVersionConfig")
    Observable<CloudResult<MultiVersionConfigResult>> getMultiVersionConfig(@retrofit2.http.Path(value = "url", encoded = true) String url,
                                                                      @retrofit2.http.Body MultiVersionConfigParams params);

    /**
     * 通过ID获取App相关接口地址
     */
    @retrofit2.http.Headers({"signature-required:true", "token-required:false"})
    @retrofit2.http.POST("{url}/api/v2/common/getAppServiceUrlById")
    Observable<CloudResult<AppServiceUrlListResult>> getAppServiceUrlById(@retrofit2.http.Path(value = "url", encoded = true) String url,
                                                                    @retrofit2.http.Body AppServiceUrlParams params);
    /**
     * 通过云账号用户名获取App相关接口地址
     */
    @retrofit2.http.Headers({"signature-required:true", "token-required:false"})
    @retrofit2.http.POST("{url}/api/v2/common/getAppServiceUrlByCloudUserName")
    Observable<CloudResult<AppServiceUrlListResult>> getAppServiceUrlByCloudUserName(@retrofit2.http.Path(value = "url", encoded = true) String url,
                                                                               @retrofit2.http.Body AppServiceUrlParams params);

    /**
     * 获取服务相关地址
     */
    @retrofit2.http.Headers("signature-required:true")
    @retrofit2.http.POST("{url}/api/v2/common/getWebServiceInfo")
    Observable<CloudResult<WebServiceInfoResult>> getWebServiceInfo(@retrofit2.http.Path(value = "url", encoded = true) String url,
                                                              @retrofit2.http.Body WebServiceInfoParams params);
}
