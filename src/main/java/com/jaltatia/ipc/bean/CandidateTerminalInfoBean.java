/*
 * Holds one candidate terminal: a UUID, a name, a mete string (passed in as terminalMeta), an app
 * type and a last login timestamp. Only the five-argument constructor fills these fields, and
 * getters read them.
 */
package com.jaltatia.ipc.bean;

public class CandidateTerminalInfoBean {

    //候选终端信息
    private String mTerminalUUID;
    private String mTerminalName;
    private String mTerminalMete;
    private String mAppType;
    /**
     * Package-private, unlike the other fields, so classes in this package can read or set it
     * directly.
     */
    long mLastLoginTimeStamp;

    /**
     * Leaves every field null or zero, and no setters exist to fill them later.
     */
    public CandidateTerminalInfoBean() {

    }

    public String getmAppType() {
        return mAppType;
    }

    public long getmLastLoginTimeStamp() {
        return mLastLoginTimeStamp;
    }

    public String getmTerminalMete() {
        return mTerminalMete;
    }

    public String getmTerminalName() {
        return mTerminalName;
    }

    public String getmTerminalUUID() {
        return mTerminalUUID;
    }

    public CandidateTerminalInfoBean(String terminalUUID, String terminalName, String terminalMeta, String appType, long lastLoginTimeStamp) {
        this.mTerminalUUID = terminalUUID;
        this.mTerminalName = terminalName;
        this.mTerminalMete = terminalMeta;
        this.mAppType = appType;
        this.mLastLoginTimeStamp = lastLoginTimeStamp;
    }
}
