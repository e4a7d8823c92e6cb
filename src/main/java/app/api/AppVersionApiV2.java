package app.api;

import com.jaltatia.cloud.bean.common.CloudResult;
import com.jaltatia.cloud.bean.update.params.AppVersionParams;
import com.jaltatia.cloud.bean.update.params.AppVersionsParams;
import com.jaltatia.cloud.bean.update.result.AppVersionResult;
import com.jaltatia.cloud.bean.update.result.AppVersionsResult;

import b8.Body;
import b8.Headers;
import b8.POST;
import b8.Path;

import io.reactivex.b0_2;

/**
 * Signed app-version queries that need no login token. The "{url}" prefix is inserted unescaped,
 * so callers pass a full scheme-and-host base that is reached without the default base URL.
 */
public interface AppVersionApiV2 {

    /**
     * 获取应用版本信息列表
     */
    @Headers({"signature-required:true", "token-required:false"})
    @POST("{url}/api/v2/common/getAppVersions")
    b0_2<CloudResult<AppVersionsResult>> getAppVersions(
            @Path(value = "url", encoded = true) String url,
            @Body AppVersionsParams body);

    /**
     * 获取应用最新版本信息
     */
    @Headers({"signature-required:true", "token-required:false"})
    @POST("{url}/api/v2/common/getNewestAppVersion")
    b0_2<CloudResult<AppVersionResult>> getNewestAppVersion(
            @Path(value = "url", encoded = true) String url,
            @Body AppVersionParams body);

}
