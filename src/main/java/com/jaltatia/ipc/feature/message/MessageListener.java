/*
 * Callback that receives each batch of messages the push manager dispatches on the main thread.
 */
package com.jaltatia.ipc.feature.message;

import androidx.annotation.NonNull;

import com.jaltatia.ipc.bean.MessageBean;

import java.util.List;

public interface MessageListener {
    void onMessagesReceived(@NonNull List<MessageBean> messages);
}
