/*
 * Keeps one shared, lazily created list of message beans for the whole process. Callers read or
 * change the public list directly, or empty it and refill it from another list.
 */
package com.jaltatia.ipc.ui.message.model;

import androidx.annotation.NonNull;

import com.jaltatia.ipc.bean.MessageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表的单例缓存。
 */
public class MessageListCache {

    public List<MessageBean> messages = new ArrayList<>();

    private MessageListCache() {
    }

    public static MessageListCache getInstance() {
        return InstanceHolder.instance;
    }

    public void clear() {
        messages.clear();
    }

    /**
     * 用传入的列表替换缓存内容。
     */
    public void replaceAll(@NonNull List<MessageBean> list) {
        // Clearing first makes the cache equal to the given list instead of appending to it.
        messages.clear();
        messages.addAll(list);
    }

    private static class InstanceHolder {
        private static final MessageListCache instance = new MessageListCache();
    }
}
