/*
 * Request body carrying a new MFA email address together with its change id, app type, terminal
 * UUID and locale. Gson writes the new email under "newMFAEmail" and the id under
 * "MFAEmailChangeId", matching ChangeMfaEmailParams, and writes the other fields under their own
 * names. An instance is built either through the empty constructor and setters or through the
 * five-argument constructor.
 */
package com.jaltatia.cloud.bean.mfa.params;

import com.google.gson.annotations.SerializedName;

public class GetNewMfaEmailCodeParams {
    @SerializedName(value = "newMFAEmail")
    private String newMfaEmail;

    private String appType;

    @SerializedName(value = "MFAEmailChangeId")
    private String mfaEmailChangeID;

    private String terminalUUID;

    /**
     * Sent under the key "locale"; when left null it is dropped from the JSON under Gson's default
     * settings.
     */
    private String locale;

    public GetNewMfaEmailCodeParams() {

    }

    public String getAppType() {
        return appType;
    }

    public String getLocale() {
        return locale;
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

    public void setLocale(String locale) {
        this.locale = locale;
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
     * Takes the new email first and the change id third, unlike ChangeMfaEmailParams, whose
     * constructor takes the change id first.
     */
    public GetNewMfaEmailCodeParams(String newMfaEmail, String appType, String mfaEmailChangeID, String terminalUUID, String locale) {
        this.newMfaEmail = newMfaEmail;
        this.appType = appType;
        this.mfaEmailChangeID = mfaEmailChangeID;
        this.terminalUUID = terminalUUID;
        this.locale = locale;
    }
}
