/*
 * Declares deprecated firmware calls that POST to the root of the Retrofit base URL, with no
 * per-call host and no signature header. Both methods have identical annotations, so their
 * requests differ only in the CloudParams body.
 */
package app.api;

import com.jaltatia.cloud.bean.common.CloudParams;
import com.jaltatia.cloud.bean.common.CloudResult;
import com.jaltatia.cloud.bean.firmware.params.FirmwareInfoParams;
import com.jaltatia.cloud.bean.firmware.result.FirmwareListResult;

import io.reactivex.Single;
import retrofit2.http.Body;
import retrofit2.http.POST;

@Deprecated
public interface LegacyFirmwareService {

    @POST("/")
    Single<CloudResult<FirmwareListResult>> getFirmwareList(@Body CloudParams<FirmwareInfoParams> params);

    @POST("/")
    Single<CloudResult<FirmwareListResult>> getFirmwareListAlternate(@Body CloudParams<FirmwareInfoParams> params);
}
