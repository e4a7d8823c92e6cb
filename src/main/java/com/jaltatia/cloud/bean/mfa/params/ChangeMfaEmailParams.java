/*
 * Request body for changing an MFA email, holding a change id, the new address, app type, code and
 * terminal UUID. Gson writes the first two under "MFAEmailChangeId" and "newMFAEmail", and the
 * rest under their field names. An instance is built either empty and filled through setters, or
 * all at once through the five-argument constructor.
 */
package com.jaltatia.cloud.bean.mfa.params;

import com.google.gson.annotations.SerializedName;

public class ChangeMfaEmailParams {

    /**
     * Uses the same JSON key as CheckOldMFAEmailResult and GetNewMfaEmailCodeParams.
     */
    @SerializedName(value = "MFAEmailChangeId")
    private String mfaEmailChangeID;

    @SerializedName(value = "newMFAEmail")
    private String newMfaEmail;

    private String appType;

    private String code;

    private String terminalUUID;

    /**
     * Leaves every field null; Gson leaves null fields out of the JSON by default.
     */
    public ChangeMfaEmailParams() {

    }

    public String getAppType() {
        return appType;
    }

    public String getCode() {
        return code;
    }

    public String getMfaEmailChangeID() {
        return mfaEmailChangeID;
    }

    public String getNewMfaEmail() {
        return newMfaEmail;
    }

    public String getTerminalUUID() {
        return terminalUUID;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMfaEmailChangeID(String mfaEmailChangeID) {
        this.mfaEmailChangeID = mfaEmailChangeID;
    }

    public void setNewMfaEmail(String newMfaEmail) {
        this.newMfaEmail = newMfaEmail;
    }

    public void setTerminalUUID(String terminalUUID) {
        this.terminalUUID = terminalUUID;
    }

    /**
     * Takes the change id before the new email, which is the reverse of GetNewMfaEmailCodeParams'
     * constructor, so the arguments must be reordered when moving between the two.
     */
    public ChangeMfaEmailParams(String mfaEmailChangeID, String newMfaEmail, String appType, String code, String terminalUUID) {
        this.mfaEmailChangeID = mfaEmailChangeID;
        this.newMfaEmail = newMfaEmail;
        this.appType = appType;
        this.code = code;
        this.terminalUUID = terminalUUID;
    }
}
