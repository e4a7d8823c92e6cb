/*
 * Mutable holder for the six values sent when checking a multi-factor code, filled through setters
 * and read back by getters or by Gson reflection. Two fields are pinned to fixed JSON keys with
 * @SerializedName, while the rest use their Java field names.
 */
package com.jaltatia.cloud.bean.account.params;

import com.google.gson.annotations.SerializedName;

public class CheckMFACodeParams {
    private String appType;

    private String cloudUserName;

    private String code;

    /**
     * The "MFAProcessId" key is the same one used by LoginV2Result.mfaProcessId, so a value read
     * from that result can be copied here and serialized under an identical name.
     */
    @SerializedName("MFAProcessId")
    private String mfaProcessId;

    /**
     * This is a primitive int, like terminalBindEnabled below a primitive boolean. Both are always
     * written by Gson, as 0 or false when never set, whereas unset String fields stay null.
     */
    @SerializedName("MFAType")
    private int mfaType;

    private boolean terminalBindEnabled;


    public String getAppType() {
        return appType;
    }

    public String getCloudUserName() {
        return cloudUserName;
    }

    public String getCode() {
        return code;
    }

    public String getMfaProcessId() {
        return mfaProcessId;
    }

    public int getMfaType() {
        return mfaType;
    }

    public boolean isTerminalBindEnabled() {
        return terminalBindEnabled;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setCloudUserName(String cloudUserName) {
        this.cloudUserName = cloudUserName;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMfaProcessId(String mfaProcessId) {
        this.mfaProcessId = mfaProcessId;
    }

    public void setMfaType(int mfaType) {
        this.mfaType = mfaType;
    }

    public void setTerminalBindEnabled(boolean terminalBindEnabled) {
        this.terminalBindEnabled = terminalBindEnabled;
    }
}
