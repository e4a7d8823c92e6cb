/*
 * display fills the banner with one message, while show, dismiss and isShowing control and report
 * whether it is on screen.
 */
package com.jaltatia.ipc.common;

import com.jaltatia.ipc.service.PushMsgBean;

/**
 * An in-app banner that shows incoming push messages.
 */
public interface PushPopupView {
    void show();

    void dismiss();

    void display(PushMsgBean msg);

    boolean isShowing();
}
