package app.api;

import com.jaltatia.cloud.bean.common.CloudParams;
import com.jaltatia.cloud.bean.common.CloudResult;
import com.jaltatia.cloud.bean.protocol.params.HelloCloudParams;
import com.jaltatia.cloud.bean.protocol.result.HelloCloudResult;

import io.reactivex.b0_2;

/**
 * 云服务握手接口
 */
@Deprecated
public interface HelloCloudLegacyApi {

    /**
     * 云服务握手
     */
    @b8.o_2("/")
    @b8.k_2("token-required:false")
    b0_2<CloudResult<HelloCloudResult>> helloCloud(@b8.a_2 CloudParams<HelloCloudParams>
                                                           params);
}
