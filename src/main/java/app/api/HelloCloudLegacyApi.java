package app.api;

import com.jaltatia.cloud.bean.common.CloudParams;
import com.jaltatia.cloud.bean.common.CloudResult;
import com.jaltatia.cloud.bean.protocol.params.HelloCloudParams;
import com.jaltatia.cloud.bean.protocol.result.HelloCloudResult;

import io.reactivex.Observable;

/**
 * 云服务握手接口
 */
@Deprecated
public interface HelloCloudLegacyApi {

    /**
     * 云服务握手
     */
    @retrofit2.http.POST("/")
    @retrofit2.http.Headers("token-required:false")
    Observable<CloudResult<HelloCloudResult>> helloCloud(@retrofit2.http.Body CloudParams<HelloCloudParams>
                                                           params);
}
