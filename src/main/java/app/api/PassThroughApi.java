package app.api;

import com.jaltatia.cloud.bean.common.CloudResult;
import com.jaltatia.cloud.bean.passthrough.params.PassThroughParams;
import com.jaltatia.cloud.bean.passthrough.result.PassThroughResult;

import io.reactivex.b0_2;

/**
 * The url gives only the host part; /api/v2/common/passthrough is appended after it. The body is
 * bare PassThroughParams, not wrapped in CloudParams as in the legacy interface.
 */
public interface PassThroughApi {

    /**
     * 请求数据透传
     */
    @b8.k_2("signature-required:true")
    @b8.o_2("{url}/api/v2/common/passthrough")
    b0_2<CloudResult<PassThroughResult>> passThrough(@b8.s_2(value = "url", encoded = true) String url,
                                                     @b8.a_2 PassThroughParams params);
}
