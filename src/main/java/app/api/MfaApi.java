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

import io.reactivex.b0_2;

/**
 * Every method here carries the "signature-required:true" marker, and none sets
 * "token-required:false". Every path sits under /api/v2/account and is joined to the url argument,
 * so that argument must not end with a slash or the path gets a double slash. The url is passed as
 * already encoded, so a caller that escapes it again corrupts the base address. Each call returns
 * a reactive source and sends nothing until it is subscribed. Results typed Void carry only the
 * status in CloudResult. The verification code getters each take TerminalParams, so one params
 * type serves enabling, disabling, old mail and terminal flows. The flow order matters: verify the
 * old mail's code before asking for one on the new mail, then change the mail.
 */
public interface MfaApi {

    /**
     * 获取开启双因子使用的邮箱验证码
     */
    @b8.k_2("signature-required:true")
    @b8.o_2("{url}/api/v2/account/getEmailVC4EnableMFA")
    b0_2<CloudResult<Void>> getEmailVc4EnableMfa(@b8.s_2(value = "url",
            encoded = true) String url, @b8.a_2 TerminalParams params);

    /**
     * 移除终端会话信息
     */
    @b8.k_2("signature-required:true")
    @b8.o_2("{url}/api/v2/account/removeTerminalLoginActivity")
    b0_2<CloudResult<Void>> removeTerminalLoginActivity(@b8.s_2(value = "url",
            encoded = true) String url, @b8.a_2 TerminalListParams params);

    /**
     * Takes the same MfaDisableParams as disableMfa below, so both can be called with one built
     * object. The two differ only in the server path they hit.
     */
    @b8.k_2("signature-required:true")
    @b8.o_2("{url}/api/v2/account/secureDisableMFA")
    b0_2<CloudResult<Void>> secureDisableMfa(@b8.s_2(value = "url",
            encoded = true) String url, @b8.a_2 MfaDisableParams params);

    /**
     * 获取终端双因子绑定验证码
     */
    @b8.k_2("signature-required:true")
    @b8.o_2("{url}/api/v2/account/getPushVC4TerminalMFA")
    b0_2<CloudResult<Void>> getPushVc4TerminalMfa(@b8.s_2(value = "url",
            encoded = true) String url, @b8.a_2 TerminalParams params);

    /**
     * 获取原邮箱验证码
     */
    @b8.k_2("signature-required:true")
    @b8.o_2("{url}/api/v2/account/getOldMFAEmailVC")
    b0_2<CloudResult<Void>> getOldMfaEmailVc(@b8.s_2(value = "url",
            encoded = true) String url, @b8.a_2 TerminalParams params);

    /**
     * 获取邮箱验证码
     */
    @b8.k_2("signature-required:true")
    @b8.o_2("{url}/api/v2/account/getEmailVC4TerminalMFA")
    b0_2<CloudResult<Void>> getEmailVc4TerminalMfa(@b8.s_2(value = "url",
            encoded = true) String url, @b8.a_2 TerminalParams params);

    /**
     * 获取双因子状态
     */

    @b8.k_2("signature-required:true")
    @b8.o_2("{url}/api/v2/account/getMFAFeatureStatus")
    b0_2<CloudResult<MfaResult>> getMfaFeatureStatus(@b8.s_2(value = "url",
            encoded = true) String url);

    /**
     * 获取关闭双因子使用的邮箱验证码
     */
    @b8.k_2("signature-required:true")
    @b8.o_2("{url}/api/v2/account/getEmailVC4DisableMFA")
    b0_2<CloudResult<Void>> getEmailVc4DisableMfa(@b8.s_2(value = "url",
            encoded = true) String url, @b8.a_2 TerminalParams params);

    /**
     * 移除信任设备列表
     */
    @b8.k_2("signature-required:true")
    @b8.o_2("{url}/api/v2/account/removeTrustedTerminalList")
    b0_2<CloudResult<Void>> removeTrustedTerminalList(@b8.s_2(value = "url",
            encoded = true) String url, @b8.a_2 TrustedTerminalRemoveParams params);

    /**
     * 获取终端信息列表信息
     */
    @b8.k_2("signature-required:true")
    @b8.o_2("{url}/api/v2/account/getTerminalInfoListByPage")
    b0_2<CloudResult<TerminalInfoListByPageResult>> getTerminalInfoListByPage(@b8.s_2(value = "url",
            encoded = true) String url, @b8.a_2 TerminalInfoListByPageParams params);

    /**
     * 开启双因子
     */
    @b8.k_2("signature-required:true")
    @b8.o_2("{url}/api/v2/account/enableMFA")
    b0_2<CloudResult<Void>> enableMfa(@b8.s_2(value = "url",
            encoded = true) String url, @b8.a_2 MfaEnableParams params);

    /**
     * 获取待添加设备列表
     */
    @b8.k_2("signature-required:true")
    @b8.o_2("{url}/api/v2/account/getCandidateTerminalInfoList")
    b0_2<CloudResult<CandidateTerminalInfoResult>> getCandidateTerminalInfoList(@b8.s_2(value = "url",
            encoded = true) String url, @b8.a_2 TerminalParams params);

    /**
     * 获取新邮箱的验证码
     */
    @b8.k_2("signature-required:true")
    @b8.o_2("{url}/api/v2/account/getNewMFAEmailVC")
    b0_2<CloudResult<Void>> getNewMfaEmailVc(@b8.s_2(value = "url",
            encoded = true) String url, @b8.a_2 GetNewMfaEmailCodeParams params);

    /**
     * 校验老邮箱验证码
     */
    @b8.k_2("signature-required:true")
    @b8.o_2("{url}/api/v2/account/checkOldMFAEmailVC")
    b0_2<CloudResult<CheckOldMFAEmailResult>> checkOldMfaEmailVc(@b8.s_2(value = "url",
            encoded = true) String url, @b8.a_2 CheckOldMfaEmailParams params);

    /**
     * 添加信任会话到信任设备列表
     */
    @b8.k_2("signature-required:true")
    @b8.o_2("{url}/api/v2/account/trustCandidateTerminalList")
    b0_2<CloudResult<Void>> trustCandidateTerminalList(@b8.s_2(value = "url",
            encoded = true) String url, @b8.a_2 TrustCandidateListParams params);

    /**
     * 关闭双因子
     */
    @b8.k_2("signature-required:true")
    @b8.o_2("{url}/api/v2/account/disableMFA")
    b0_2<CloudResult<Void>> disableMfa(@b8.s_2(value = "url",
            encoded = true) String url, @b8.a_2 MfaDisableParams params);

    /**
     * 修改双因子邮箱
     */
    @b8.k_2("signature-required:true")
    @b8.o_2("{url}/api/v2/account/changeMFAEmail")
    b0_2<CloudResult<Void>> changeMfaEmail(@b8.s_2(value = "url",
            encoded = true) String url, @b8.a_2 ChangeMfaEmailParams params);

    /**
     * Like getMfaFeatureStatus, this sends no body at all, only the signed request to the url. Any
     * terminal identity must therefore come from headers added elsewhere, not from params here.
     */
    @b8.k_2("signature-required:true")
    @b8.o_2("{url}/api/v2/account/getCurrentTerminalInfo")
    b0_2<CloudResult<TerminalInfo>> getCurrentTerminalInfo(@b8.s_2(value = "url",
            encoded = true) String url);
}
