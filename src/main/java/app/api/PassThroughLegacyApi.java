/*
 * Deprecated pass-through call: the caller supplies the complete target URL via @Url, and the
 * params travel inside a CloudParams envelope.
 */
package app.api;

import retrofit2.http.Url;

import com.jaltatia.cloud.bean.common.CloudParams;
import com.jaltatia.cloud.bean.common.CloudResult;
import com.jaltatia.cloud.bean.passthrough.params.PassThroughParams;
import com.jaltatia.cloud.bean.passthrough.result.PassThroughResult;

import io.reactivex.Observable;

/**
 * No signature-required header is declared here, unlike PassThroughApi.
 */
@Deprecated
public interface PassThroughLegacyApi {

    /**
     * 请求数据透传
     */
    @retrofit2.http.POST
    Observable<CloudResult<PassThroughResult>> passThrough(@Url String url,
                                                     @retrofit2.http.Body CloudParams<PassThroughParams> params);
}
