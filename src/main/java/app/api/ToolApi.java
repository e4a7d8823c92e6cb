/*
 * Declares three lookup calls under /api/v2/tool/: a MAC vendor lookup, an IP location lookup and
 * the current connection's IP info. Each is a Retrofit POST on a caller-supplied url prefix,
 * returning an Observable of a CloudResult envelope.
 */
package app.api;

import com.jaltatia.cloud.bean.common.CloudResult;
import com.jaltatia.cloud.bean.tool.params.IpLocationParams;
import com.jaltatia.cloud.bean.tool.params.LookupMacVendorParams;
import com.jaltatia.cloud.bean.tool.result.ConnectionIpInfoResult;
import com.jaltatia.cloud.bean.tool.result.IpLocationResult;
import com.jaltatia.cloud.bean.tool.result.LookupMacVendorResult;

import io.reactivex.Observable;

/**
 * All three send token-required:false together with signature-required:true.
 * getCurrentConnectionIpInfo has no body parameter, so Retrofit posts an empty body.
 */
public interface ToolApi {

    /**
     * 获取Mac地址品牌
     */
    @retrofit2.http.Headers({"token-required:false", "signature-required:true"})
    @retrofit2.http.POST("{url}/api/v2/tool/lookupMacVendor")
    Observable<CloudResult<LookupMacVendorResult>> lookupMacVendor(@retrofit2.http.Path(value = "url",
            encoded = true) String url, @retrofit2.http.Body LookupMacVendorParams params);

    /**
     * 根据IP查地址
     */
    @retrofit2.http.Headers({"token-required:false", "signature-required:true"})
    @retrofit2.http.POST("{url}/api/v2/tool/getIpLocation")
    Observable<CloudResult<IpLocationResult>> getIpLocation(@retrofit2.http.Path(value = "url",
            encoded = true) String url, @retrofit2.http.Body IpLocationParams params);

    /**
     * 获取连接IP
     */
    @retrofit2.http.Headers({"token-required:false", "signature-required:true"})
    @retrofit2.http.POST("{url}/api/v2/tool/getCurrentConnectionIpInfo")
    Observable<CloudResult<ConnectionIpInfoResult>> getCurrentConnectionIpInfo(@retrofit2.http.Path(value = "url", encoded = true) String url);
}
