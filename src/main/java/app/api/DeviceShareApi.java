package app.api;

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
 * Each path is appended to the encoded url base, and every call carries "signature-required:true".
 * No call here sets "token-required:false", so each one expects a signed-in session.
 * addShareBlackList and removeShareBlackList share one params and result type, so a single built
 * object can undo the other's change. Listing calls page through results; handleDeviceShare
 * answers a request, while launchDeviceShare starts a new share. The same DeviceShareListParams
 * also backs the legacy share query.
 */
public interface DeviceShareApi {
    /**
     * 处理分享设备请求
     */
    @b8.o_2("{url}/api/v2/common/handleDeviceShare")
    @b8.k_2("signature-required:true")
    b0_2<CloudResult<DeviceShareActionListResult>> handleDeviceShare(@b8.s_2(value = "url", encoded = true) String url, @b8.a_2 DeviceShareActionListParams params);

    /**
     * 获取分享设备列表
     */
    @b8.o_2("{url}/api/v2/common/getShareDeviceListByPage")
    @b8.k_2("signature-required:true")
    b0_2<CloudResult<ShareDeviceListResult>> getShareDeviceListByPage(@b8.s_2(value = "url", encoded = true) String url, @b8.a_2 ShareDeviceParams params);

    /**
     * 添加黑名单
     */
    @b8.o_2("{url}/api/v2/common/addShareBlackList")
    @b8.k_2("signature-required:true")
    b0_2<CloudResult<ShareBlacklistUpdateResult>> addShareBlackList(@b8.s_2(value = "url", encoded = true) String url, @b8.a_2 ShareBlacklistUpdateParams params);

    /**
     * 发起分享设备请求
     */
    @b8.o_2("{url}/api/v2/common/launchDeviceShare")
    @b8.k_2("signature-required:true")
    b0_2<CloudResult<DeviceShareListResult>> launchDeviceShare(@b8.s_2(value = "url", encoded = true) String url, @b8.a_2 DeviceShareListParams params);

    /**
     * 移除黑名单
     */
    @b8.o_2("{url}/api/v2/common/removeShareBlackList")
    @b8.k_2("signature-required:true")
    b0_2<CloudResult<ShareBlacklistUpdateResult>> removeShareBlackList(@b8.s_2(value = "url", encoded = true) String url, @b8.a_2 ShareBlacklistUpdateParams params);

    /**
     * 获取黑名单列表
     */
    @b8.o_2("{url}/api/v2/common/getShareBlackListByPage")
    @b8.k_2("signature-required:true")
    b0_2<CloudResult<ShareBlacklistResult>> getShareBlackListByPage(@b8.s_2(value = "url", encoded = true) String url, @b8.a_2 ShareBlacklistParams params);
}
