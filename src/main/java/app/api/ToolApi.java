package app.api;

import com.jaltatia.cloud.bean.common.CloudResult;
import com.jaltatia.cloud.bean.tool.params.IpLocationParams;
import com.jaltatia.cloud.bean.tool.params.LookupMacVendorParams;
import com.jaltatia.cloud.bean.tool.result.ConnectionIpInfoResult;
import com.jaltatia.cloud.bean.tool.result.IpLocationResult;
import com.jaltatia.cloud.bean.tool.result.LookupMacVendorResult;

import io.reactivex.b0_2;

/**
 * All three lookups send "token-required:false" with "signature-required:true", so they work
 * before login but still need a signature. Keep both markers when adding a tool call, or requests
 * made while logged out change how they are sent. getCurrentConnectionIpInfo sends no body; the
 * server answers from the connection itself.
 */
public interface ToolApi {

    /**
     * 获取Mac地址品牌
     */
    @b8.k_2({"token-required:false", "signature-required:true"})
    @b8.o_2("{url}/api/v2/tool/lookupMacVendor")
    b0_2<CloudResult<LookupMacVendorResult>> lookupMacVendor(@b8.s_2(value = "url",
            encoded = true) String url, @b8.a_2 LookupMacVendorParams params);

    /**
     * 根据IP查地址
     */
    @b8.k_2({"token-required:false", "signature-required:true"})
    @b8.o_2("{url}/api/v2/tool/getIpLocation")
    b0_2<CloudResult<IpLocationResult>> getIpLocation(@b8.s_2(value = "url",
            encoded = true) String url, @b8.a_2 IpLocationParams params);

    /**
     * 获取连接IP
     */
    @b8.k_2({"token-required:false", "signature-required:true"})
    @b8.o_2("{url}/api/v2/tool/getCurrentConnectionIpInfo")
    b0_2<CloudResult<ConnectionIpInfoResult>> getCurrentConnectionIpInfo(@b8.s_2(value = "url", encoded = true) String url);
}
