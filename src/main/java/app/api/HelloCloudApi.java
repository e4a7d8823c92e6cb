package app.api;

import com.jaltatia.cloud.bean.common.CloudResult;
import com.jaltatia.cloud.bean.protocol.params.HelloCloudParams;
import com.jaltatia.cloud.bean.protocol.result.HelloCloudResult;

import io.reactivex.b0_2;

/**
 * 云服务握手接口
 */
public interface HelloCloudApi {

    /**
     * 云服务握手
     */
    @b8.o_2("/api/v2/common/helloCloud")
    @b8.k_2({"signature-required:true", "token-required:false"})
    b0_2<CloudResult<HelloCloudResult>> helloCloud(@b8.a_2 HelloCloudParams params);
}
