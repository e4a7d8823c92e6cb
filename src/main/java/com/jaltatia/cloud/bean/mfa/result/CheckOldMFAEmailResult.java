/*
 * Gson result holding one MFA email change id, read from "MFAEmailChangeId", the same key that the
 * two MFA email params classes send.
 */
package com.jaltatia.cloud.bean.mfa.result;

import com.google.gson.annotations.SerializedName;

public class CheckOldMFAEmailResult {
    @SerializedName(value = "MFAEmailChangeId")
    private String mfaEmailChangeID;

    public String getMfaEmailChangeID() {
        return mfaEmailChangeID;
    }

    public void setMfaEmailChangeID(String mfaEmailChangeID) {
        this.mfaEmailChangeID = mfaEmailChangeID;
    }
}
