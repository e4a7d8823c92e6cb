package com.jaltatia.ipc.common;

import com.jaltatia.ipc.service.PushMsgBean;

/**
 * Shows one push message at a time and controls how it is hidden.
 */
public interface PushNotifier {
    boolean isShowing();
    void hideDelayed();
    void dismiss();
    void show(PushMsgBean pushMsg);
}
