package app.api;

import b8.w_2;
import b8.y_2;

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

import io.reactivex.b0_2;

import java.util.Map;

import okhttp3.g0_2;

/**
 * Methods with a bare url argument send to that exact address, so it must be complete. The others
 * append a fixed /api path to an encoded base url. uploadBasicData and uploadBasicDataV2 differ
 * only by the v2 path segment. Both declare gzip Content-Encoding, so the body must really be
 * gzip-compressed before it is sent, or the server cannot read it. Both pass the token in the
 * X-Authorization header by hand rather than leaving it to other code. getWebServiceStream hands
 * back the whole raw response as a stream, so the caller must close the body. It also sets
 * "token-required:false", so it works without login. getMultiVersionConfig and both
 * getAppServiceUrlBy lookups are signed but need no token, so they can run before login to find
 * addresses. getAppServiceUrl and getWebServiceInfo need both a signature and a token. The avatar
 * uploads send multipart parts; the device upload adds deviceId as a query value.
 */
public interface WebServiceApi {

    /**
     * 上传设备配置信息
     */
    @b8.o_2
    b0_2<CloudResult<Void>> uploadDeviceConfigInfo(@y_2 String url,
                                                   @b8.a_2 DeviceConfigInfoUploadParams params);

    /**
     * 上传App配置信息
     */
    @b8.o_2
    b0_2<CloudResult<Void>> uploadAppConfigInfo(@y_2 String url,
                                                @b8.a_2 AppConfigInfoUploadParams params);

    /**
     * 上传基础数据
     */
    @b8.k_2("Content-Encoding:gzip")
    @b8.o_2("{url}/api/data/app/uploadBasicData")
    b0_2<CloudResult> uploadBasicData(@b8.s_2(value = "url", encoded = true) String url,
                                      @b8.i_2("X-Authorization") String token,
                                      @b8.a_2 DataCollectRequestParams params);

    /**
     * 上传用户头像
     */
    @b8.l_2
    @b8.o_2
    b0_2<CloudResult<AccountAvatarResult>> uploadAccountAvatar(@y_2 String url, @b8.q_2 okhttp3.y_2.b_2 avatar);

    /**
     * 上传人像
     */
    @b8.l_2
    @b8.o_2
    b0_2<CloudResult<DeviceAvatarResult>> uploadDeviceAvatar(@y_2 String url, @b8.t_2("deviceId") String deviceId, @b8.q_2 okhttp3.y_2.b_2 avatar);

    /**
     * 以流方式获取指定地址的内容
     */
    @b8.f_2
    @b8.k_2({"token-required:false"})
    @w_2
    io.reactivex.l_2<retrofit2.y_2<g0_2>> getWebServiceStream(@y_2 String url, @b8.j_2 Map<String, String> params);

    /**
     * 上传基础数据
     */
    @b8.k_2("Content-Encoding:gzip")
    @b8.o_2("{url}/api/v2/data/app/uploadBasicData")
    b0_2<CloudResult> uploadBasicDataV2(@b8.s_2(value = "url", encoded = true) String url,
                                        @b8.i_2("X-Authorization") String token,
                                        @b8.a_2 DataCollectRequestParams params);

    /**
     * 上传服务测试结果信息
     */
    @b8.k_2("signature-required:true")
    @b8.o_2("{url}/api/v2/common/uploadServiceStatusInfo")
    b0_2<CloudResult<Void>> uploadServiceStatusInfo(@b8.s_2(value = "url", encoded = true) String url,
                                                    @b8.a_2 ServiceStatusInfoParams params);

    /**
     * 获取App所需服务地址
     */
    @b8.k_2("signature-required:true")
    @b8.o_2("{url}/api/v2/common/getAppServiceUrl")
    b0_2<CloudResult<AppServiceUrlResult>> getAppServiceUrl(@b8.s_2(value = "url", encoded = true) String url,
                                                            @b8.a_2 AppServiceUrlParams params);
    /**
     * 获取多版本相关信息
     */
    @b8.k_2({"signature-required:true", "token-required:false"})
    @b8.o_2("{url}/api/v2/common/getMultiVersionConfig")
    b0_2<CloudResult<MultiVersionConfigResult>> getMultiVersionConfig(@b8.s_2(value = "url", encoded = true) String url,
                                                                      @b8.a_2 MultiVersionConfigParams params);

    /**
     * 通过ID获取App相关接口地址
     */
    @b8.k_2({"signature-required:true", "token-required:false"})
    @b8.o_2("{url}/api/v2/common/getAppServiceUrlById")
    b0_2<CloudResult<AppServiceUrlListResult>> getAppServiceUrlById(@b8.s_2(value = "url", encoded = true) String url,
                                                                    @b8.a_2 AppServiceUrlParams params);
    /**
     * 通过云账号用户名获取App相关接口地址
     */
    @b8.k_2({"signature-required:true", "token-required:false"})
    @b8.o_2("{url}/api/v2/common/getAppServiceUrlByCloudUserName")
    b0_2<CloudResult<AppServiceUrlListResult>> getAppServiceUrlByCloudUserName(@b8.s_2(value = "url", encoded = true) String url,
                                                                               @b8.a_2 AppServiceUrlParams params);

    /**
     * 获取服务相关地址
     */
    @b8.k_2("signature-required:true")
    @b8.o_2("{url}/api/v2/common/getWebServiceInfo")
    b0_2<CloudResult<WebServiceInfoResult>> getWebServiceInfo(@b8.s_2(value = "url", encoded = true) String url,
                                                              @b8.a_2 WebServiceInfoParams params);
}
