package app.api;

import com.jaltatia.cloud.bean.common.CloudParams;
import com.jaltatia.cloud.bean.common.CloudResult;
import com.jaltatia.cloud.bean.share.params.DeviceShareActionListParams;
import com.jaltatia.cloud.bean.share.params.DeviceShareListParams;
import com.jaltatia.cloud.bean.share.params.ShareBlacklistParams;
import com.jaltatia.cloud.bean.share.params.ShareBlacklistUpdateParams;
import com.jaltatia.cloud.bean.share.params.ShareDeviceParams;
import com.jaltatia.cloud.bean.share.result.DeviceShareActionListResult;
import com.jaltatia.cloud.bean.share.result.DeviceShareListResult;
import com.jaltatia.cloud.bean.share.result.ShareBlacklistResult;
import com.jaltatia.cloud.bean.share.result.ShareBlacklistUpdateResult;
import com.jaltatia.cloud.bean.share.result.ShareDeviceListResult;

import io.reactivex.Observable;

/**
 * 分享设备接口
 */
@Deprecated
public interface DeviceShareLegacyApi {

    /**
     * 设备分享查询
     *
     */
    @retrofit2.http.POST("/")
    Observable<CloudResult<DeviceShareListResult>> getDeviceShareList(@retrofit2.http.Body CloudParams<DeviceShareListParams> params);

    /**
     * 添加黑名单
     *
     */
    @retrofit2.http.POST("/")
    Observable<CloudResult<ShareBlacklistUpdateResult>> addShareBlacklist(@retrofit2.http.Body CloudParams<ShareBlacklistUpdateParams> params);

    /**
     * 分享设备查询
     *
     */
    @retrofit2.http.POST("/")
    Observable<CloudResult<ShareDeviceListResult>> getShareDeviceList(@retrofit2.http.Body CloudParams<ShareDeviceParams> params);

    /**
     * 移除黑名单
     *
     */
    @retrofit2.http.POST("/")
    Observable<CloudResult<ShareBlacklistUpdateResult>> removeShareBlacklist(@retrofit2.http.Body CloudParams<ShareBlacklistUpdateParams> params);

    /**
     * 处理分享设备请求
     *
     */
    @retrofit2.http.POST("/")
    Observable<CloudResult<DeviceShareActionListResult>> getDeviceShareActionList(@retrofit2.http.Body CloudParams<DeviceShareActionListParams> params);

    /**
     * 获取黑名单列表
     *
     */
    @retrofit2.http.POST("/")
    Observable<CloudResult<ShareBlacklistResult>> getShareBlacklist(@retrofit2.http.Body CloudParams<ShareBlacklistParams> params);

}
