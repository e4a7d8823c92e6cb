/*
 * Declares the older device endpoints as a deprecated Retrofit interface. Requests go either to
 * the root path "/" or to a full URL passed through @Url, and every payload is wrapped in
 * CloudParams. Each method returns an RxJava Observable of CloudResult, whose call is made on
 * subscription. Several operations come in two forms that take the same body: one goes to an
 * explicit URL and the other goes to the base URL's root.
 */
package app.api;

import retrofit2.http.Url;

import com.jaltatia.cloud.bean.common.CloudParams;
import com.jaltatia.cloud.bean.common.CloudResult;
import com.jaltatia.cloud.bean.device.params.DeviceAliasParams;
import com.jaltatia.cloud.bean.device.params.DeviceConfigInfoParams;
import com.jaltatia.cloud.bean.device.params.DeviceFeatureParams;
import com.jaltatia.cloud.bean.device.params.DeviceInfoParams;
import com.jaltatia.cloud.bean.device.params.DeviceListPageParams;
import com.jaltatia.cloud.bean.device.params.DeviceListParams;
import com.jaltatia.cloud.bean.device.params.DeviceOwnershipParams;
import com.jaltatia.cloud.bean.device.params.DeviceOwnershipTransferParams;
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
import com.jaltatia.cloud.bean.device.result.DeviceTokenResult;
import com.jaltatia.cloud.bean.device.result.DeviceUnbindFeatureResult;
import com.jaltatia.cloud.bean.device.result.DeviceUserListResult;
import com.jaltatia.cloud.bean.device.result.DeviceUserNumberLimitListResult;
import com.jaltatia.cloud.bean.device.result.DeviceWebTokenResult;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import io.reactivex.Observable;

/**
 * setDeviceAlias, unbindDevice and getDeviceInfo each have a ByUrl twin that sends the same body
 * to a caller-given URL. queryDeviceFeature and getDeviceFeatureGzip exist only in URL form. The
 * gzip variants differ from their plain counterparts only by the custom X-CloudDef-Accept-Encoding
 * header, and they return the same result type. getDeviceToken is the only call marked
 * token-required:false. setDeviceUsers and removeDeviceUsers post the same DeviceUsersParams type
 * to "/", so their requests differ only in the body's contents. The same holds for unbindDevice
 * and removeDevice, and for getDeviceInfo, getDeviceOwnerInfo and getDeviceUserList.
 */
@Deprecated
public interface LegacyDeviceApi {

    /**
     * 设置设备别名
     */
    @POST
    Observable<CloudResult<Void>> setDeviceAliasByUrl(@Url String url, @Body CloudParams<DeviceAliasParams> body);

    /**
     * 设置设备别名
     */
    @POST("/")
    Observable<CloudResult<Void>> setDeviceAlias(@Body CloudParams<DeviceAliasParams> body);

    /**
     * 从账号中删除设备
     */
    @POST
    Observable<CloudResult<Void>> unbindDeviceByUrl(@Url String url, @Body CloudParams<DeviceUnbindParams> body);

    /**
     * 从账号中删除设备
     */
    @POST("/")
    Observable<CloudResult<Void>> unbindDevice(@Body CloudParams<DeviceUnbindParams> body);

    /**
     * 获取设备列表
     */
    @POST("/")
    Observable<CloudResult<DeviceListResult>> getDeviceList(@Body CloudParams<DeviceListParams> body);

    /**
     * 分页获取设备列表
     */
    @POST("/")
    Observable<CloudResult<DeviceListPageResult>> getDeviceListPage(@Body CloudParams<DeviceListPageParams> body);

    /**
     * 分页获取设备列表（gzip）
     */
    @Headers("X-CloudDef-Accept-Encoding:gzip")
    @POST("/")
    Observable<CloudResult<DeviceListPageResult>> getDeviceListPageGzip(@Body CloudParams<DeviceListPageParams> body);

    /**
     * 查询设备特性（gzip）
     */
    @Headers("X-CloudDef-Accept-Encoding:gzip")
    @POST
    Observable<CloudResult<DeviceFeatureResult>> getDeviceFeatureGzip(@Url String url, @Body CloudParams<DeviceFeatureParams> body);

    /**
     * 查询设备特性
     */
    @POST
    Observable<CloudResult<DeviceFeatureResult>> queryDeviceFeature(@Url String url, @Body CloudParams<DeviceFeatureParams> body);

    /**
     * 获取设备基本信息
     */
    @POST
    Observable<CloudResult<DeviceInfoResult>> getDeviceInfoByUrl(@Url String url, @Body CloudParams<DeviceInfoParams> body);

    /**
     * 获取设备信息
     */
    @POST("/")
    Observable<CloudResult<DeviceInfoResult>> getDeviceInfo(@Body CloudParams<DeviceInfoParams> body);

    /**
     * 获取设备当前owner id
     */
    @POST("/")
    Observable<CloudResult<DeviceOwnerInfoResult>> getDeviceOwnerInfo(@Body CloudParams<DeviceInfoParams> body);

    /**
     * 修改设备当前owner id
     */
    @POST("/")
    Observable<CloudResult<Void>> setDeviceOwnership(@Body CloudParams<DeviceOwnershipParams> body);

    /**
     * 设备支持的配置信息
     */
    @POST("/")
    Observable<CloudResult<DeviceConfigInfoListResult>> getDeviceConfigInfoList(@Body CloudParams<DeviceConfigInfoParams> body);

    /**
     * 获取设备是否支持解绑
     */
    @POST("/")
    Observable<CloudResult<DeviceUnbindFeatureResult>> getDeviceUnbindFeature(@Body CloudParams<DeviceFeatureParams> body);

    /**
     * 转移设备
     */
    @POST("/")
    Observable<CloudResult<Void>> transferDeviceOwnership(@Body CloudParams<DeviceOwnershipTransferParams> body);

    /**
     * 设置用户角色
     */
    @POST("/")
    Observable<CloudResult<Void>> updateDeviceUserRole(@Body CloudParams<DeviceUserRoleParams> body);

    /**
     * 移除设备
     */
    @POST("/")
    Observable<CloudResult<Void>> removeDevice(@Body CloudParams<DeviceUnbindParams> body);

    /**
     * 批量删除设备用户
     */
    @POST("/")
    Observable<CloudResult<Void>> batchDeleteDeviceUsers(@Body CloudParams<DeviceUserBatchParams> body);

    /**
     * 获取设备用户上限
     */
    @POST("/")
    Observable<CloudResult<DeviceUserNumberLimitListResult>> getDeviceUserNumberLimit(@Body CloudParams<DeviceUserNumberLimitParams> body);

    /**
     * 获取设备token
     */
    @Headers("token-required:false")
    @POST("/")
    Observable<CloudResult<DeviceTokenResult>> getDeviceToken(@Body CloudParams<DeviceTokenParams> body);

    /**
     * 获取设备web token
     */
    @POST("/")
    Observable<CloudResult<DeviceWebTokenResult>> getDeviceWebToken(@Body CloudParams<DeviceWebTokenParams> body);

    /**
     * 获取设备关联的所有用户
     */
    @POST("/")
    Observable<CloudResult<DeviceUserListResult>> getDeviceUserList(@Body CloudParams<DeviceInfoParams> body);

    /**
     * 添加设备关联用户
     */
    @POST("/")
    Observable<CloudResult<Void>> addDeviceUser(@Body CloudParams<DeviceUserParams> body);

    /**
     * 修改设备关联用户
     */
    @POST("/")
    Observable<CloudResult<Void>> setDeviceUsers(@Body CloudParams<DeviceUsersParams> body);

    /**
     * 删除设备关联用户
     */
    @POST("/")
    Observable<CloudResult<Void>> removeDeviceUsers(@Body CloudParams<DeviceUsersParams> body);

    /**
     * 删除设备用户
     */
    @POST("/")
    Observable<CloudResult<Void>> deleteDeviceUser(@Body CloudParams<DeviceUserParams> body);

    /**
     * 批量添加设备关联用户
     */
    @POST("/")
    Observable<CloudResult<Void>> batchAddDeviceUsers(@Body CloudParams<DeviceUserBatchParams> body);

}
