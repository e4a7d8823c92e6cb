/*
 * Declares the Retrofit contract for device calls: each method turns into one POST under
 * /api/v2/common on a host the caller supplies, sends its params object as the request body, and
 * returns an RxJava Single of CloudResult. The methods share no state and need no call order; each
 * call stands alone. The request goes out only when the returned Single is subscribed, and one
 * value or an error comes back. Every method marks its request with a signature-required header,
 * and a few add one more header.
 */
package app.api;

import com.jaltatia.cloud.bean.common.CloudResult;
import com.jaltatia.cloud.bean.device.params.DeviceAliasParams;
import com.jaltatia.cloud.bean.device.params.DeviceConfigInfoParams;
import com.jaltatia.cloud.bean.device.params.DeviceFeatureParams;
import com.jaltatia.cloud.bean.device.params.DeviceInfoParams;
import com.jaltatia.cloud.bean.device.params.DeviceListPageParams;
import com.jaltatia.cloud.bean.device.params.DeviceListParams;
import com.jaltatia.cloud.bean.device.params.DeviceOwnershipParams;
import com.jaltatia.cloud.bean.device.params.DeviceProvisioneeNotifyParams;
import com.jaltatia.cloud.bean.device.params.DeviceTokenParams;
import com.jaltatia.cloud.bean.device.params.DeviceUnbindParams;
import com.jaltatia.cloud.bean.device.params.DeviceUserBatchParams;
import com.jaltatia.cloud.bean.device.params.DeviceUserNumberLimitParams;
import com.jaltatia.cloud.bean.device.params.DeviceUserParams;
import com.jaltatia.cloud.bean.device.params.DeviceUserRoleParams;
import com.jaltatia.cloud.bean.device.params.DeviceUsersParams;
import com.jaltatia.cloud.bean.device.params.DeviceWebTokenParams;
import com.jaltatia.cloud.bean.device.result.DeviceConfigInfoListResult;
import com.jaltatia.cloud.bean.device.result.DeviceFeatureResult;
import com.jaltatia.cloud.bean.device.result.DeviceInfoResult;
import com.jaltatia.cloud.bean.device.result.DeviceListPageResult;
import com.jaltatia.cloud.bean.device.result.DeviceListResult;
import com.jaltatia.cloud.bean.device.result.DeviceOwnerInfoResult;
import com.jaltatia.cloud.bean.device.result.DeviceProvisioneeListResult;
import com.jaltatia.cloud.bean.device.result.DeviceTokenResult;
import com.jaltatia.cloud.bean.device.result.DeviceUnbindFeatureResult;
import com.jaltatia.cloud.bean.device.result.DeviceUserListResult;
import com.jaltatia.cloud.bean.device.result.DeviceUserNumberLimitListResult;
import com.jaltatia.cloud.bean.device.result.DeviceWebTokenResult;

import io.reactivex.Single;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Retrofit generates the implementation. Every method takes the server prefix as its first
 * argument, so one instance can reach a different host on each call.
 */
public interface DeviceService {

    @Headers({"signature-required:true"})
    @POST("{url}/api/v2/common/setAlias")
    Single<CloudResult<Void>> setAlias(@Path(value = "url", encoded = true) String url, @Body DeviceAliasParams params);

    /**
     * This takes DeviceFeatureParams, the same body type as getDeviceFeatureInfo, and returns a
     * DeviceUnbindFeatureResult. The single-device unbindDeviceWithFeatureInfo below takes
     * DeviceUnbindParams instead and returns nothing typed.
     */
    @Headers({"signature-required:true"})
    @POST("{url}/api/v2/common/unbindDeviceListWithFeatureInfo")
    Single<CloudResult<DeviceUnbindFeatureResult>> unbindDeviceListWithFeatureInfo(@Path(value = "url", encoded = true) String url, @Body DeviceFeatureParams params);

    @Headers({"signature-required:true"})
    @POST("{url}/api/v2/common/unbindDeviceWithFeatureInfo")
    Single<CloudResult<Void>> unbindDeviceWithFeatureInfo(@Path(value = "url", encoded = true) String url, @Body DeviceUnbindParams params);

    /**
     * Same path, body and result as getDeviceListByPageGzip further down. The only difference is
     * that this one does not send the X-CloudDef-Accept-Encoding header.
     */
    @Headers({"signature-required:true"})
    @POST("{url}/api/v2/common/getDeviceListByPage")
    Single<CloudResult<DeviceListPageResult>> getDeviceListByPage(@Path(value = "url", encoded = true) String url, @Body DeviceListPageParams params);

    /**
     * Same path, body and result type as getDeviceFeatureInfo just below. Only the extra
     * X-CloudDef-Accept-Encoding:gzip header differs, so the caller chooses by whether that header
     * should be sent.
     */
    @Headers({"signature-required:true", "X-CloudDef-Accept-Encoding:gzip"})
    @POST("{url}/api/v2/common/getDeviceFeatureInfo")
    Single<CloudResult<DeviceFeatureResult>> getDeviceFeatureInfoGzip(@Path(value = "url", encoded = true) String url, @Body DeviceFeatureParams params);

    @Headers({"signature-required:true"})
    @POST("{url}/api/v2/common/getDeviceFeatureInfo")
    Single<CloudResult<DeviceFeatureResult>> getDeviceFeatureInfo(@Path(value = "url", encoded = true) String url, @Body DeviceFeatureParams params);

    /**
     * getDeviceOwnerInfo, getDeviceInfo and getDeviceUserInfo all send DeviceInfoParams. They
     * differ only in path and in the result class the body is converted into.
     */
    @Headers({"signature-required:true"})
    @POST("{url}/api/v2/common/getDeviceOwnerInfo")
    Single<CloudResult<DeviceOwnerInfoResult>> getDeviceOwnerInfo(@Path(value = "url", encoded = true) String url, @Body DeviceInfoParams params);

    @Headers({"signature-required:true"})
    @POST("{url}/api/v2/common/getDeviceInfo")
    Single<CloudResult<DeviceInfoResult>> getDeviceInfo(@Path(value = "url", encoded = true) String url, @Body DeviceInfoParams params);

    /**
     * Sends the same DeviceUnbindParams body as unbindDeviceWithFeatureInfo, but to a different
     * path.
     */
    @Headers({"signature-required:true"})
    @POST("{url}/api/v2/common/unbindDevice")
    Single<CloudResult<Void>> unbindDevice(@Path(value = "url", encoded = true) String url, @Body DeviceUnbindParams params);

    @Headers({"signature-required:true"})
    @POST("{url}/api/v2/common/getDeviceList")
    Single<CloudResult<DeviceListResult>> getDeviceList(@Path(value = "url", encoded = true) String url, @Body DeviceListParams params);

    @Headers({"signature-required:true", "X-CloudDef-Accept-Encoding:gzip"})
    @POST("{url}/api/v2/common/getDeviceListByPage")
    Single<CloudResult<DeviceListPageResult>> getDeviceListByPageGzip(@Path(value = "url", encoded = true) String url, @Body DeviceListPageParams params);

    @Headers({"signature-required:true"})
    @POST("{url}/api/v2/common/getWebToken")
    Single<CloudResult<DeviceWebTokenResult>> getWebToken(@Path(value = "url", encoded = true) String url, @Body DeviceWebTokenParams params);

    /**
     * This is the only method in this interface that also sends token-required:false, alongside
     * the signature header.
     */
    @Headers({"signature-required:true", "token-required:false"})
    @POST("{url}/api/v2/common/checkDeviceToken")
    Single<CloudResult<DeviceTokenResult>> checkDeviceToken(@Path(value = "url", encoded = true) String url, @Body DeviceTokenParams params);

    /**
     * addDeviceUser and removeDeviceUser share DeviceUserParams. The batch pair shares
     * DeviceUserBatchParams, and the plural pair shares DeviceUsersParams. Because these are three
     * separate endpoint pairs, a caller must use the add and remove calls of the same pair.
     */
    @Headers({"signature-required:true"})
    @POST("{url}/api/v2/common/addDeviceUser")
    Single<CloudResult<Void>> addDeviceUser(@Path(value = "url", encoded = true) String url, @Body DeviceUserParams params);

    @Headers({"signature-required:true"})
    @POST("{url}/api/v2/common/removeDeviceUser")
    Single<CloudResult<Void>> removeDeviceUser(@Path(value = "url", encoded = true) String url, @Body DeviceUserParams params);

    @Headers({"signature-required:true"})
    @POST("{url}/api/v2/common/batchAddDeviceUser")
    Single<CloudResult<Void>> batchAddDeviceUser(@Path(value = "url", encoded = true) String url, @Body DeviceUserBatchParams params);

    @Headers({"signature-required:true"})
    @POST("{url}/api/v2/common/batchRemoveDeviceUser")
    Single<CloudResult<Void>> batchRemoveDeviceUser(@Path(value = "url", encoded = true) String url, @Body DeviceUserBatchParams params);

    /**
     * Returns a DeviceUserNumberLimitListResult that the caller can check before the add calls
     * above.
     */
    @Headers({"signature-required:true"})
    @POST("{url}/api/v2/common/batchGetDeviceUserNumberLimit")
    Single<CloudResult<DeviceUserNumberLimitListResult>> batchGetDeviceUserNumberLimit(@Path(value = "url", encoded = true) String url, @Body DeviceUserNumberLimitParams params);

    @Headers({"signature-required:true"})
    @POST("{url}/api/v2/common/addDeviceUsers")
    Single<CloudResult<Void>> addDeviceUsers(@Path(value = "url", encoded = true) String url , @Body DeviceUsersParams params);

    @Headers({"signature-required:true"})
    @POST("{url}/api/v2/common/removeDeviceUsers")
    Single<CloudResult<Void>> removeDeviceUsers(@Path(value = "url", encoded = true) String url , @Body DeviceUsersParams params);

    /**
     * Takes DeviceOwnershipParams and returns no typed payload, so success is known only from the
     * CloudResult outcome.
     */
    @Headers({"signature-required:true"})
    @POST("{url}/api/v2/common/transferDeviceOwnership")
    Single<CloudResult<Void>> transferDeviceOwnership(@Path(value = "url", encoded = true) String url , @Body DeviceOwnershipParams params);

    @Headers({"signature-required:true"})
    @POST("{url}/api/v2/common/abandonDeviceUserRole")
    Single<CloudResult<Void>> abandonDeviceUserRole(@Path(value = "url", encoded = true) String url , @Body DeviceUserRoleParams params);

    @Headers({"signature-required:true"})
    @POST("{url}/api/v2/common/getDeviceUserInfo")
    Single<CloudResult<DeviceUserListResult>> getDeviceUserInfo(@Path(value = "url", encoded = true) String url , @Body DeviceInfoParams params);

    @Headers({"signature-required:true"})
    @POST("{url}/api/v2/common/getProvisioneesForTSS")
    Single<CloudResult<DeviceProvisioneeListResult>> getProvisioneesForTSS(@Path(value = "url", encoded = true) String url);

    @Headers({"signature-required:true"})
    @POST("{url}/api/v2/common/notifyDeviceForTSS")
    Single<CloudResult<Void>> notifyDeviceForTSS(@Path(value = "url", encoded = true) String url, @Body DeviceProvisioneeNotifyParams params);


    /**
     * Returns a list result of device config info built from a DeviceConfigInfoParams body.
     */
    @Headers({"signature-required:true"})
    @POST("{url}/api/v2/common/getDeviceConfigInfo")
    Single<CloudResult<DeviceConfigInfoListResult>> getDeviceConfigInfo(@Path(value = "url", encoded = true) String url, @Body DeviceConfigInfoParams params);
}
