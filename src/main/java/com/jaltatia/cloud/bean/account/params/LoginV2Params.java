/*
 * Mutable holder for ten login request values. It has only a no-argument constructor, so callers
 * build it one setter at a time before Gson serializes it. No field carries @SerializedName, so
 * each JSON key follows the Java field name unless the Gson instance uses a different naming
 * policy. The terminal fields sit here as separate top-level strings. RegisterV2Params instead
 * wraps the same three kinds of value in a nested object.
 */
package com.jaltatia.cloud.bean.account.params;

public class LoginV2Params {
    private String appType;

    private String appVersion;

    private String cloudPassword;

    private String cloudUserName;

    private String platform;

    /**
     * As a primitive boolean this defaults to false and is always serialized. The String fields
     * stay null until set.
     */
    private boolean refreshTokenNeeded;

    private String terminalBindCode;

    private String terminalMeta;

    private String terminalName;

    /**
     * terminalUUID, terminalName and terminalMeta match the three arguments
     * RegisterV2Params.setTerminalBindParams takes, but here they are stored flat rather than
     * nested.
     */
    private String terminalUUID;

    /**
     * A no-argument constructor lets Gson instantiate the class directly during deserialization.
     */
    public LoginV2Params() {
    }

    public String getAppType() {
        return appType;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getCloudPassword() {
        return cloudPassword;
    }

    public String getCloudUserName() {
        return cloudUserName;
    }

    public String getPlatform() {
        return platform;
    }

    public String getTerminalBindCode() {
        return terminalBindCode;
    }

    public String getTerminalMeta() {
        return terminalMeta;
    }

    public String getTerminalName() {
        return terminalName;
    }

    public String getTerminalUUID() {
        return terminalUUID;
    }

    public boolean isRefreshTokenNeeded() {
        return refreshTokenNeeded;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setCloudPassword(String cloudPassword) {
        this.cloudPassword = cloudPassword;
    }

    public void setCloudUserName(String cloudUserName) {
        this.cloudUserName = cloudUserName;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setRefreshTokenNeeded(boolean refreshTokenNeeded) {
        this.refreshTokenNeeded = refreshTokenNeeded;
    }

    public void setTerminalBindCode(String terminalBindCode) {
        this.terminalBindCode = terminalBindCode;
    }

    public void setTerminalMeta(String terminalMeta) {
        this.terminalMeta = terminalMeta;
    }

    public void setTerminalName(String terminalName) {
        this.terminalName = terminalName;
    }

    public void setTerminalUUID(String terminalUUID) {
        this.terminalUUID = terminalUUID;
    }
}
