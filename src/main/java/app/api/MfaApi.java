/*
 * Declares eighteen signed account calls under /api/v2/account/ for the multi-factor feature. They
 * request verification codes by email or push; enable, disable and securely disable the feature;
 * change its email; read its status and the current terminal; and list, trust or remove terminals
 * and login sessions. Each is a Retrofit POST on a caller-given url prefix, returning an
 * Observable of a CloudResult envelope that sends its request on subscription. The interface holds
 * no state and enforces no call order, and most calls return CloudResult<Void>, so the envelope is
 * their only outcome.
 */
package app.api;

import com.jaltatia.cloud.bean.common.CloudResult;
import com.jaltatia.cloud.bean.mfa.params.ChangeMfaEmailParams;
import com.jaltatia.cloud.bean.mfa.params.CheckOldMfaEmailParams;
import com.jaltatia.cloud.bean.mfa.params.GetNewMfaEmailCodeParams;
import com.jaltatia.cloud.bean.mfa.params.MfaDisableParams;
import com.jaltatia.cloud.bean.mfa.params.MfaEnableParams;
import com.jaltatia.cloud.bean.mfa.params.TerminalInfoListByPageParams;
import com.jaltatia.cloud.bean.mfa.params.TerminalListParams;
import com.jaltatia.cloud.bean.mfa.params.TerminalParams;
import com.jaltatia.cloud.bean.mfa.params.TrustCandidateListParams;
import com.jaltatia.cloud.bean.mfa.params.TrustedTerminalRemoveParams;
import com.jaltatia.cloud.bean.mfa.result.CandidateTerminalInfoResult;
import com.jaltatia.cloud.bean.mfa.result.CheckOldMFAEmailResult;
import com.jaltatia.cloud.bean.mfa.result.MfaResult;
import com.jaltatia.cloud.bean.mfa.result.TerminalInfo;
import com.jaltatia.cloud.bean.mfa.result.TerminalInfoListByPageResult;

import io.reactivex.Observable;

public interface MfaApi {

    /**
     * 获取开启双因子使用的邮箱验证码
     */
    @retrofit2.http.Headers("signature-required:true")
    @retrofit2.http.POST("{url}/api/v2/account/getEmailVC4EnableMFA")
    Observable<CloudResult<Void>> getEmailVc4EnableMfa(@retrofit2.http.Path(value = "url",
            encoded = true) String url, @retrofit2.http.Body TerminalParams params);

    /**
     * 移除终端会话信息
     */
    @retrofit2.http.Headers("signature-required:true")
    @retrofit2.http.POST("{url}/api/v2/account/removeTerminalLoginActivity")
    Observable<CloudResult<Void>> removeTerminalLoginActivity(@retrofit2.http.Path(value = "url",
            encoded = true) String url, @retrofit2.http.Body TerminalListParams params);

    /**
     * Takes the same MfaDisableParams and returns the same CloudResult<Void> as disableMfa further
     * down. The two differ only in the path they post to, so the choice between them picks the
     * server endpoint, not the payload shape.
     */
    @retrofit2.http.Headers("signature-required:true")
    @retrofit2.http.POST("{url}/api/v2/account/secureDisableMFA")
    Observable<CloudResult<Void>> secureDisableMfa(@retrofit2.http.Path(value = "url",
            encoded = true) String url, @retrofit2.http.Body MfaDisableParams params);

    /**
     * 获取终端双因子绑定验证码
     */
    @retrofit2.http.Headers("signature-required:true")
    @retrofit2.http.POST("{url}/api/v2/account/getPushVC4TerminalMFA")
    Observable<CloudResult<Void>> getPushVc4TerminalMfa(@retrofit2.http.Path(value = "url",
            encoded = true) String url, @retrofit2.http.Body TerminalParams params);

    /**
     * 获取原邮箱验证码
     */
    @retrofit2.http.Headers("signature-required:true")
    @retrofit2.http.POST("{url}/api/v2/account/getOldMFAEmailVC")
    Observable<CloudResult<Void>> getOldMfaEmailVc(@retrofit2.http.Path(value = "url",
            encoded = true) String url, @retrofit2.http.Body TerminalParams params);

    /**
     * 获取邮箱验证码
     */
    @retrofit2.http.Headers("signature-required:true")
    @retrofit2.http.POST("{url}/api/v2/account/getEmailVC4TerminalMFA")
    Observable<CloudResult<Void>> getEmailVc4TerminalMfa(@retrofit2.http.Path(value = "url",
            encoded = true) String url, @retrofit2.http.Body TerminalParams params);

    /**
     * 获取双因子状态
     */

    @retrofit2.http.Headers("signature-required:true")
    @retrofit2.http.POST("{url}/api/v2/account/getMFAFeatureStatus")
    Observable<CloudResult<MfaResult>> getMfaFeatureStatus(@retrofit2.http.Path(value = "url",
            encoded = true) String url);

    /**
     * 获取关闭双因子使用的邮箱验证码
     */
    @retrofit2.http.Headers("signature-required:true")
    @retrofit2.http.POST("{url}/api/v2/account/getEmailVC4DisableMFA")
    Observable<CloudResult<Void>> getEmailVc4DisableMfa(@retrofit2.http.Path(value = "url",
            encoded = true) String url, @retrofit2.http.Body TerminalParams params);

    /**
     * 移除信任设备列表
     */
    @retrofit2.http.Headers("signature-required:true")
    @retrofit2.http.POST("{url}/api/v2/account/removeTrustedTerminalList")
    Observable<CloudResult<Void>> removeTrustedTerminalList(@retrofit2.http.Path(value = "url",
            encoded = true) String url, @retrofit2.http.Body TrustedTerminalRemoveParams params);

    /**
     * 获取终端信息列表信息
     */
    @retrofit2.http.Headers("signature-required:true")
    @retrofit2.http.POST("{url}/api/v2/account/getTerminalInfoListByPage")
    Observable<CloudResult<TerminalInfoListByPageResult>> getTerminalInfoListByPage(@retrofit2.http.Path(value = "url",
            encoded = true) String url, @retrofit2.http.Body TerminalInfoListByPageParams params);

    /**
     * 开启双因子
     */
    @retrofit2.http.Headers("signature-required:true")
    @retrofit2.http.POST("{url}/api/v2/account/enableMFA")
    Observable<CloudResult<Void>> enableMfa(@retrofit2.http.Path(value = "url",
            encoded = true) String url, @retrofit2.http.Body MfaEnableParams params);

    /**
     * 获取待添加设备列表
     */
    @retrofit2.http.Headers("signature-required:true")
    @retrofit2.http.POST("{url}/api/v2/account/getCandidateTerminalInfoList")
    Observable<CloudResult<CandidateTerminalInfoResult>> getCandidateTerminalInfoList(@retrofit2.http.Path(value = "url",
            encoded = true) String url, @retrofit2.http.Body TerminalParams params);

    /**
     * 获取新邮箱的验证码
     */
    @retrofit2.http.Headers("signature-required:true")
    @retrofit2.http.POST("{url}/api/v2/account/getNewMFAEmailVC")
    Observable<CloudResult<Void>> getNewMfaEmailVc(@retrofit2.http.Path(value = "url",
            encoded = true) String url, @retrofit2.http.Body GetNewMfaEmailCodeParams params);

    /**
     * 校验老邮箱验证码
     */
    @retrofit2.http.Headers("signature-required:true")
    @retrofit2.http.POST("{url}/api/v2/account/checkOldMFAEmailVC")
    Observable<CloudResult<CheckOldMFAEmailResult>> checkOldMfaEmailVc(@retrofit2.http.Path(value = "url",
            encoded = true) String url, @retrofit2.http.Body CheckOldMfaEmailParams params);

    /**
     * 添加信任会话到信任设备列表
     */
    @retrofit2.http.Headers("signature-required:true")
    @retrofit2.http.POST("{url}/api/v2/account/trustCandidateTerminalList")
    Observable<CloudResult<Void>> trustCandidateTerminalList(@retrofit2.http.Path(value = "url",
            encoded = true) String url, @retrofit2.http.Body TrustCandidateListParams params);

    /**
     * 关闭双因子
     */
    @retrofit2.http.Headers("signature-required:true")
    @retrofit2.http.POST("{url}/api/v2/account/disableMFA")
    Observable<CloudResult<Void>> disableMfa(@retrofit2.http.Path(value = "url",
            encoded = true) String url, @retrofit2.http.Body MfaDisableParams params);

    /**
     * 修改双因子邮箱
     */
    @retrofit2.http.Headers("signature-required:true")
    @retrofit2.http.POST("{url}/api/v2/account/changeMFAEmail")
    Observable<CloudResult<Void>> changeMfaEmail(@retrofit2.http.Path(value = "url",
            encoded = true) String url, @retrofit2.http.Body ChangeMfaEmailParams params);

    @retrofit2.http.Headers("signature-required:true")
    @retrofit2.http.POST("{url}/api/v2/account/getCurrentTerminalInfo")
    Observable<CloudResult<TerminalInfo>> getCurrentTerminalInfo(@retrofit2.http.Path(value = "url",
            encoded = true) String url);
}
