/*
 * Mutable holder for the values sent when registering an account. It mixes plain strings, a list
 * of MFA type numbers, a topic map and one nested TerminalBindParam. Gson serializes the fields by
 * reflection, and only mfaEnabled has a pinned JSON key. The nested terminal object can only be
 * built through the three-string setter. Callers therefore never handle a TerminalBindParam
 * directly when filling this object, though the getter hands it back.
 */
package com.jaltatia.cloud.bean.account.params;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class RegisterV2Params {
    private String appType;

    private String cloudPassword;

    private String email;

    /**
     * The setter stores the caller's list as given with no copy, and the getter returns that same
     * list. Changes made to the list after setting therefore show up when the object is
     * serialized.
     */
    private List<Integer> enabledMFATypes;

    private String locale;

    /**
     * The JSON key is pinned to "MFAEnabled", while the Java getter is isMfaEnabled.
     */
    @SerializedName("MFAEnabled")
    private boolean mfaEnabled;

    private String nickname;

    private String productLine;

    private String regionCode;

    private boolean terminalBindEnabled;

    /**
     * This stays null until setTerminalBindParams is called, since no other code here assigns it.
     */
    private TerminalBindParam terminalBindParams;

    /**
     * Stored by reference like enabledMFATypes. Values are boxed Boolean, so an entry may hold
     * null as well as true or false.
     */
    private Map<String, Boolean> topicSubscription;

    public String getAppType() {
        return appType;
    }

    public String getCloudPassword() {
        return cloudPassword;
    }

    public String getEmail() {
        return email;
    }

    public List<Integer> getEnabledMFATypes() {
        return enabledMFATypes;
    }

    public String getLocale() {
        return locale;
    }

    public String getNickname() {
        return nickname;
    }

    public String getProductLine() {
        return productLine;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public TerminalBindParam getTerminalBindParams() {
        return terminalBindParams;
    }

    public Map<String, Boolean> getTopicSubscription() {
        return topicSubscription;
    }

    public boolean isMfaEnabled() {
        return mfaEnabled;
    }

    public boolean isTerminalBindEnabled() {
        return terminalBindEnabled;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setCloudPassword(String cloudPassword) {
        this.cloudPassword = cloudPassword;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEnabledMFATypes(List<Integer> enabledMFATypes) {
        this.enabledMFATypes = enabledMFATypes;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setMfaEnabled(boolean mfaEnabled) {
        this.mfaEnabled = mfaEnabled;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setProductLine(String productLine) {
        this.productLine = productLine;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public void setTerminalBindEnabled(boolean terminalBindEnabled) {
        this.terminalBindEnabled = terminalBindEnabled;
    }

    /**
     * Each call builds a fresh TerminalBindParam and replaces any earlier one. All three arguments
     * are Strings, so the compiler cannot catch a swapped order. Callers must pass UUID, then
     * name, then meta.
     */
    public void setTerminalBindParams(String terminalUUID, String terminalName, String terminalMeta) {
        this.terminalBindParams = new TerminalBindParam(terminalUUID, terminalName, terminalMeta);
    }

    public void setTopicSubscription(Map<String, Boolean> topicSubscription) {
        this.topicSubscription = topicSubscription;
    }
}
