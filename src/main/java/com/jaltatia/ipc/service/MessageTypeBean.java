/*
 * Gson target for the attachments JSON; toFullPushBean checks msgType and the subtype list before
 * using them.
 */
package com.jaltatia.ipc.service;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MessageTypeBean {
    /**
     * The default empty list stays when the key is absent, but an explicit JSON null replaces it
     * with null.
     */
    @SerializedName("msgSubType")
    private List<Integer> msgSubTypes = new ArrayList<>();

    @SerializedName("msgType")
    private int msgType;

    public List<Integer> getMsgSubTypes() {
        return msgSubTypes;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgSubTypes(List<Integer> msgSubTypes) {
        this.msgSubTypes = msgSubTypes;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }
}
