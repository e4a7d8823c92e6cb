/*
 * Each method returns true to claim a push or a tap, which stops the dispatch at that handler.
 */
package com.jaltatia.ipc.service;

public interface PushMsgHandler {
    boolean handlePushMsg(PushMsgBean entry);

    boolean handlePushClick(PushMsgBean entry);
}
