/*
 * Declares two version-2 calls that read application version data, returned as RxJava Observables
 * of CloudResult.
 */
package app.api;

import com.jaltatia.cloud.bean.common.CloudResult;
import com.jaltatia.cloud.bean.update.params.AppVersionParams;
import com.jaltatia.cloud.bean.update.params.AppVersionsParams;
import com.jaltatia.cloud.bean.update.result.AppVersionResult;
import com.jaltatia.cloud.bean.update.result.AppVersionsResult;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

import io.reactivex.Observable;

/**
 * Both calls send signature-required:true and token-required:false, so they can be made before
 * login. Each one puts its unescaped url argument in front of a /api/v2/common path.
 */
public interface AppVersionApiV2 {

    /**
     * 获取应用版本信息列表
     */
    @Headers({"signature-required:true", "token-required:false"})
    @POST("{url}/api/v2/common/getAppVersions")
    Observable<CloudResult<AppVersionsResult>> getAppVersions(
            @Path(value = "url", encoded = true) String url,
            @Body AppVersionsParams body);

    /**
     * 获取应用最新版本信息
     */
    @Headers({"signature-required:true", "token-required:false"})
    @POST("{url}/api/v2/common/getNewestAppVersion")
    Observable<CloudResult<AppVersionResult>> getNewestAppVersion(
            @Path(value = "url", encoded = true) String url,
            @Body AppVersionParams body);

}
