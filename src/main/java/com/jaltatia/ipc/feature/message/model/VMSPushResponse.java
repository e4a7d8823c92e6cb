/*
 * Gson mapping for a push payload: the error code, message text, method name, and the data array
 * read as a list of messages.
 */
package com.jaltatia.ipc.feature.message.model;

import com.google.gson.annotations.SerializedName;

import com.jaltatia.ipc.bean.MessageBean;

import java.util.List;

public class VMSPushResponse {
    @SerializedName("errorCode")
    public int code;

    @SerializedName("message")
    public String message;

    @SerializedName("method")
    public String method;

    @SerializedName("data")
    public List<MessageBean> msgList;
}
