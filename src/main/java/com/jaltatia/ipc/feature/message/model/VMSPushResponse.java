package com.jaltatia.ipc.feature.message.model;

import a1.c_2;

import com.jaltatia.ipc.bean.MessageBean;

import java.util.List;

/**
 * Push reply; the annotations map each field to its JSON key.
 */
public class VMSPushResponse {
    @c_2("errorCode")
    public int code;

    @c_2("message")
    public String message;

    @c_2("method")
    public String method;

    @c_2("data")
    public List<MessageBean> msgList;
}
