/*
 * Immutable parameter object: its three values are fixed at construction and the class exposes no
 * getters.
 */
package com.jaltatia.cloud.bean.account.params;

/**
 * The terminal (this phone) to bind to the account at registration.
 */
public class TerminalBindParam {
    private final String terminalUUID;
    private final String terminalName;
    private final String terminalMeta;

    public TerminalBindParam(String terminalUUID, String terminalName, String terminalMeta) {
        this.terminalUUID = terminalUUID;
        this.terminalName = terminalName;
        this.terminalMeta = terminalMeta;
    }
}
