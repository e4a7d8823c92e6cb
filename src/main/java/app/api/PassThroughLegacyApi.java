package app.api;

import b8.y_2;

import com.jaltatia.cloud.bean.common.CloudParams;
import com.jaltatia.cloud.bean.common.CloudResult;
import com.jaltatia.cloud.bean.passthrough.params.PassThroughParams;
import com.jaltatia.cloud.bean.passthrough.result.PassThroughResult;

import io.reactivex.b0_2;

/**
 * The whole address comes from url, with no fixed path, and the params are wrapped in CloudParams.
 * This differs from PassThroughApi, which sends bare PassThroughParams to a fixed path.
 */
@Deprecated
public interface PassThroughLegacyApi {

    /**
     * 请求数据透传
     */
    @b8.o_2
    b0_2<CloudResult<PassThroughResult>> passThrough(@y_2 String url,
                                                     @b8.a_2 CloudParams<PassThroughParams> params);
}
