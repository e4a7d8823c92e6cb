/*
 * Gson result describing an account's MFA state: the MFA email, whether the feature is enabled, a
 * list of supported type codes and whether a terminal is bound.
 */
package com.jaltatia.cloud.bean.mfa.result;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MfaResult {

    private String mfaEmail;

    /**
     * Boxed, so a missing "MFAFeatureEnabled" key stays null, distinct from false; unboxing it
     * directly would then throw.
     */
    @SerializedName(value = "MFAFeatureEnabled")
    private Boolean mfaFeatureEnabled;

    /**
     * Has no initializer, so it is null rather than empty when the key is absent.
     */
    private List<Integer> supportedMFATypes;

    /**
     * Boxed for the same reason as mfaFeatureEnabled: absent means null, not false.
     */
    private Boolean terminalBound;

    public String getMfaEmail() {
        return mfaEmail;
    }

    public Boolean getMfaFeatureEnabled() {
        return mfaFeatureEnabled;
    }

    public List<Integer> getSupportedMFATypes() {
        return supportedMFATypes;
    }

    public Boolean getTerminalBound() {
        return terminalBound;
    }

    public void setMfaEmail(String mfaEmail) {
        this.mfaEmail = mfaEmail;
    }

    public void setMfaFeatureEnabled(Boolean mfaFeatureEnabled) {
        this.mfaFeatureEnabled = mfaFeatureEnabled;
    }

    public void setSupportedMFATypes(List<Integer> supportedMFATypes) {
        this.supportedMFATypes = supportedMFATypes;
    }

    public void setTerminalBound(Boolean terminalBound) {
        this.terminalBound = terminalBound;
    }
}
