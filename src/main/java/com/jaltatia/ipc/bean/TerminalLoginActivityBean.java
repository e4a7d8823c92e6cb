/*
 * Read-only record of one terminal's login activity: its UUID, name, metadata, app type, whether
 * it is bound, bind and last-login timestamps, and last login IP and region.
 */
package com.jaltatia.ipc.bean;

public class TerminalLoginActivityBean {
    private String terminalUUID;
    private String terminalName;
    private String terminalMeta;
    private String appType;
    private boolean terminalBound;
    private long llBindTimeStamp;
    private long llLastLoginTimeStamp;
    private String lastLoginIP;
    private String lastLoginRegion;

    /**
     * All nine values are set only here and there are no setters, so a changed terminal needs a
     * new instance. The values are stored without checks.
     */
    public TerminalLoginActivityBean(String terminalUUID, String terminalName, String terminalMeta, String appType, boolean terminalBound, long llBindTimeStamp, long llLastLoginTimeStamp, String lastLoginIP, String lastLoginRegion) {
        this.terminalUUID = terminalUUID;
        this.terminalName = terminalName;
        this.terminalMeta = terminalMeta;
        this.appType = appType;
        this.terminalBound = terminalBound;
        this.llBindTimeStamp = llBindTimeStamp;
        this.llLastLoginTimeStamp = llLastLoginTimeStamp;
        this.lastLoginIP = lastLoginIP;
        this.lastLoginRegion = lastLoginRegion;
    }

    public String getAppType() {
        return appType;
    }

    public String getLastLoginIP() {
        return lastLoginIP;
    }

    public String getLastLoginRegion() {
        return lastLoginRegion;
    }

    /**
     * Both timestamps are returned as the raw long values passed to the constructor, with no
     * conversion.
     */
    public long getLlBindTimeStamp() {
        return llBindTimeStamp;
    }

    public long getLlLastLoginTimeStamp() {
        return llLastLoginTimeStamp;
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

    public boolean isTerminalBound() {
        return terminalBound;
    }
}
