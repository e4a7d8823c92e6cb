/*
 * Request body holding cloud credentials, an app type, an MFA type code and a nested MfaParam with
 * a terminal UUID and a code. The MFA fields go out under the keys "MFAType" and "MFAParams". The
 * class declares no constructor, so it is built through its setters, and the nested object is
 * assigned with setMfaParams.
 */
package com.jaltatia.cloud.bean.mfa.params;

import com.google.gson.annotations.SerializedName;

public class MfaDisableParams {

    private String appType;

    private String cloudPassword;

    private String cloudUserName;

    /**
     * Stays null until set, in which case Gson's default settings leave "MFAParams" out of the
     * JSON entirely.
     */
    @SerializedName(value = "MFAParams")
    private MfaParam mfaParams;

    /**
     * A primitive int, so it is always written: if it is never set it goes out as 0, which matches
     * none of the MfaType codes 1 to 3.
     */
    @SerializedName(value = "MFAType")
    private int mfaType;

    public String getAppType() {
        return appType;
    }

    public String getCloudPassword() {
        return cloudPassword;
    }

    public String getCloudUserName() {
        return cloudUserName;
    }

    public MfaParam getMfaParams() {
        return mfaParams;
    }

    public int getMfaType() {
        return mfaType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setCloudPassword(String cloudPassword) {
        this.cloudPassword = cloudPassword;
    }

    public void setCloudUserName(String cloudUserName) {
        this.cloudUserName = cloudUserName;
    }

    public void setMfaParams(MfaParam mfaParams) {
        this.mfaParams = mfaParams;
    }

    public void setMfaType(int mfaType) {
        this.mfaType = mfaType;
    }

    /**
     * Static, so it can be created without an enclosing MfaDisableParams; it serializes as a
     * nested object with the keys "terminalUUID" and "code".
     */
    public static class MfaParam {

        private String terminalUUID;

        private String code;

        public MfaParam() {

        }

        public String getCode() {
            return code;
        }

        public String getTerminalUUID() {
            return terminalUUID;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setTerminalUUID(String terminalUUID) {
            this.terminalUUID = terminalUUID;
        }

        public MfaParam(String terminalUUID, String code) {
            this.terminalUUID = terminalUUID;
            this.code = code;
        }
    }

}
