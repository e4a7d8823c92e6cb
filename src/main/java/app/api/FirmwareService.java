/*
 * Maps two firmware queries to signed POSTs under /api/v2/common on a host passed with each call.
 * Both send a FirmwareInfoParams body and return a Single of CloudResult holding a
 * FirmwareListResult, so one result type serves both the list and the version query.
 */
package app.api;

import com.jaltatia.cloud.bean.common.CloudResult;
import com.jaltatia.cloud.bean.firmware.params.FirmwareInfoParams;
import com.jaltatia.cloud.bean.firmware.result.FirmwareListResult;

import io.reactivex.Single;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface FirmwareService {

    @Headers({"signature-required:true"})
    @POST("{url}/api/v2/common/getIntlFwList")
    Single<CloudResult<FirmwareListResult>> getIntlFwList(@Path(value = "url", encoded = true) String url, @Body FirmwareInfoParams params);

    @Headers({"signature-required:true"})
    @POST("{url}/api/v2/common/getIntlFwVersions")
    Single<CloudResult<FirmwareListResult>> getIntlFwVersions(@Path(value = "url", encoded = true) String url, @Body FirmwareInfoParams params);

}
