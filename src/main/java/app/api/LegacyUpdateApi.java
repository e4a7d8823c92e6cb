package app.api;

import com.jaltatia.cloud.bean.common.CloudParams;
import com.jaltatia.cloud.bean.common.CloudResult;
import com.jaltatia.cloud.bean.update.params.AppVersionParams;
import com.jaltatia.cloud.bean.update.params.AppVersionsParams;
import com.jaltatia.cloud.bean.update.result.AppVersionResult;
import com.jaltatia.cloud.bean.update.result.AppVersionsResult;
import com.jaltatia.cloud.bean.update.result.NoticeResult;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import io.reactivex.Observable;

/**
 * 获取信息版本相关
 */
@Deprecated
public interface LegacyUpdateApi {

    /**
     * 获取公告
     */
    @Headers("token-required:false")
    @POST("/")
    Observable<CloudResult<NoticeResult>> getNotice(@Body CloudParams<Void> body);

    /**
     * 获取应用最新版本信息
     */
    @Headers("token-required:false")
    @POST("/")
    Observable<CloudResult<AppVersionResult>> getAppVersion(@Body CloudParams<AppVersionParams> body);

    /**
     * 获取应用版本信息列表
     */
    @Headers("token-required:false")
    @POST("/")
    Observable<CloudResult<AppVersionsResult>> getAppVersions(@Body CloudParams<AppVersionsParams> body);

}
