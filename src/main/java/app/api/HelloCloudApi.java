package app.api;

import com.jaltatia.cloud.bean.common.CloudResult;
import com.jaltatia.cloud.bean.protocol.params.HelloCloudParams;
import com.jaltatia.cloud.bean.protocol.result.HelloCloudResult;

import io.reactivex.Observable;

/**
 * 云服务握手接口
 */
public interface HelloCloudApi {

    /**
     * 云服务握手
     */
    @retrofit2.http.POST("/api/v2/common/helloCloud")
    @retrofit2.http.Headers({"signature-required:true", "token-required:false"})
    Observable<CloudResult<HelloCloudResult>> helloCloud(@retrofit2.http.Body HelloCloudParams params);
}
