/*
 * Declares one signed Retrofit POST that forwards PassThroughParams to
 * {url}/api/v2/common/passthrough and returns an Observable of the CloudResult envelope.
 */
package app.api;

import com.jaltatia.cloud.bean.common.CloudResult;
import com.jaltatia.cloud.bean.passthrough.params.PassThroughParams;
import com.jaltatia.cloud.bean.passthrough.result.PassThroughResult;

import io.reactivex.Observable;

/**
 * Unlike PassThroughLegacyApi, the body is sent bare, not wrapped in CloudParams.
 */
public interface PassThroughApi {

    /**
     * 请求数据透传
     */
    @retrofit2.http.Headers("signature-required:true")
    @retrofit2.http.POST("{url}/api/v2/common/passthrough")
    Observable<CloudResult<PassThroughResult>> passThrough(@retrofit2.http.Path(value = "url", encoded = true) String url,
                                                     @retrofit2.http.Body PassThroughParams params);
}
