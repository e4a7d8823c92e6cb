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

import io.reactivex.b0_2;

/**
 * 分享设备接口
 */
@Deprecated
public interface DeviceShareLegacyApi {

    /**
     * 设备分享查询
     *
     */
    @b8.o_2("/")
    b0_2<CloudResult<DeviceShareListResult>> getDeviceShareList(@b8.a_2 CloudParams<DeviceShareListParams> params);

    /**
     * 添加黑名单
     *
     */
    @b8.o_2("/")
    b0_2<CloudResult<ShareBlacklistUpdateResult>> addShareBlacklist(@b8.a_2 CloudParams<ShareBlacklistUpdateParams> params);

    /**
     * 分享设备查询
     *
     */
    @b8.o_2("/")
    b0_2<CloudResult<ShareDeviceListResult>> getShareDeviceList(@b8.a_2 CloudParams<ShareDeviceParams> params);

    /**
     * 移除黑名单
     *
     */
    @b8.o_2("/")
    b0_2<CloudResult<ShareBlacklistUpdateResult>> removeShareBlacklist(@b8.a_2 CloudParams<ShareBlacklistUpdateParams> params);

    /**
     * 处理分享设备请求
     *
     */
    @b8.o_2("/")
    b0_2<CloudResult<DeviceShareActionListResult>> getDeviceShareActionList(@b8.a_2 CloudParams<DeviceShareActionListParams> params);

    /**
     * 获取黑名单列表
     *
     */
    @b8.o_2("/")
    b0_2<CloudResult<ShareBlacklistResult>> getShareBlacklist(@b8.a_2 CloudParams<ShareBlacklistParams> params);

}
