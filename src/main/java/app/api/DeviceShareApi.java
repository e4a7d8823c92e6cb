/*
 * Declares the signed device-sharing calls as Retrofit POST endpoints under /api/v2/common/. They
 * cover starting a share, handling share requests, paging shared devices, and adding, removing and
 * paging blacklist entries. Each method takes a caller-supplied url prefix plus a typed body and
 * returns an RxJava Observable of a CloudResult envelope. With the RxJava adapter nothing is sent
 * until subscription, and each subscription issues a fresh request. The add and remove blacklist
 * calls share one params type and one result type, so only their paths differ. No method depends
 * on another, and the interface keeps no state.
 */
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

import io.reactivex.Observable;

public interface DeviceShareApi {
    /**
     * 处理分享设备请求
     */
    @retrofit2.http.POST("{url}/api/v2/common/handleDeviceShare")
    @retrofit2.http.Headers("signature-required:true")
    Observable<CloudResult<DeviceShareActionListResult>> handleDeviceShare(@retrofit2.http.Path(value = "url", encoded = true) String url, @retrofit2.http.Body DeviceShareActionListParams params);

    /**
     * 获取分享设备列表
     */
    @retrofit2.http.POST("{url}/api/v2/common/getShareDeviceListByPage")
    @retrofit2.http.Headers("signature-required:true")
    Observable<CloudResult<ShareDeviceListResult>> getShareDeviceListByPage(@retrofit2.http.Path(value = "url", encoded = true) String url, @retrofit2.http.Body ShareDeviceParams params);

    /**
     * 添加黑名单
     */
    @retrofit2.http.POST("{url}/api/v2/common/addShareBlackList")
    @retrofit2.http.Headers("signature-required:true")
    Observable<CloudResult<ShareBlacklistUpdateResult>> addShareBlackList(@retrofit2.http.Path(value = "url", encoded = true) String url, @retrofit2.http.Body ShareBlacklistUpdateParams params);

    /**
     * 发起分享设备请求
     */
    @retrofit2.http.POST("{url}/api/v2/common/launchDeviceShare")
    @retrofit2.http.Headers("signature-required:true")
    Observable<CloudResult<DeviceShareListResult>> launchDeviceShare(@retrofit2.http.Path(value = "url", encoded = true) String url, @retrofit2.http.Body DeviceShareListParams params);

    /**
     * 移除黑名单
     */
    @retrofit2.http.POST("{url}/api/v2/common/removeShareBlackList")
    @retrofit2.http.Headers("signature-required:true")
    Observable<CloudResult<ShareBlacklistUpdateResult>> removeShareBlackList(@retrofit2.http.Path(value = "url", encoded = true) String url, @retrofit2.http.Body ShareBlacklistUpdateParams params);

    /**
     * 获取黑名单列表
     */
    @retrofit2.http.POST("{url}/api/v2/common/getShareBlackListByPage")
    @retrofit2.http.Headers("signature-required:true")
    Observable<CloudResult<ShareBlacklistResult>> getShareBlackListByPage(@retrofit2.http.Path(value = "url", encoded = true) String url, @retrofit2.http.Body ShareBlacklistParams params);
}
