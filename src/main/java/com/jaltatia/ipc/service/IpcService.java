/*
 * Forwards push, alert and tap handling to one PushMsgDispatcher, which holds the registered
 * screens and any kept tap. A tapped push that no screen takes stays with the dispatcher. It stays
 * until addPushMsgHandler offers it to a newly added screen, or until onLogout drops it.
 */
package com.jaltatia.ipc.service;

import io.reactivex.Observable;

/**
 * The app's push service (IPCApplication.getIpcService()): stores incoming alerts, offers each
 * push and each tapped push to the screens in front (PushMsgDispatcher; a tap no screen took goes
 * to the next screen that comes to the front), and forgets a pending push on logout.
 */
public class IpcService {

    private final PushMsgDispatcher dispatcher = new PushMsgDispatcher();

    /** A screen coming to the front; it takes a tapped push that no screen took (the app was in the background). */
    public void addPushMsgHandler(PushMsgHandler handler) {
        // The screen is added before the kept tap is offered. The tap is cleared only when this
        // screen takes it, so a refused tap waits for the next screen.
        dispatcher.addHandler(handler);
        PushMsgBean kept = dispatcher.getPushMsg();
        if (kept != null && handler.handlePushClick(kept)) {
            dispatcher.clearPushMsg();
        }
    }

    public void removePushMsgHandler(PushMsgHandler handler) {
        dispatcher.removeHandler(handler);
    }

    /** Saves an alert into the message cache; emits whether it was stored. */
    public Observable<Boolean> insertMessage(AlertMessage message) {
        return dispatcher.cacheAlertMessageAsync(message);
    }

    /** Offers a received push to the screens in front; emits whether one of them showed it. */
    public Observable<Boolean> handlePushMessage(PushMsgEntry entry) {
        return dispatcher.dispatchPushMsgAsync(entry);
    }

    public boolean handlePushMsg(PushMsgBean pushMsg) {
        return dispatcher.dispatchPushMsg(pushMsg);
    }

    /** A tapped notification; kept for later when no screen takes it. */
    public boolean handleNotificationClick(PushMsgBean pushMsg) {
        // handleNotificationClick, handlePushMessageClick and onPushMsgClick all reach the same
        // dispatchPushClick.
        return dispatcher.dispatchPushClick(pushMsg);
    }

    public boolean handlePushMessageClick(PushMsgBean pushMsg) {
        return dispatcher.dispatchPushClick(pushMsg);
    }

    public boolean onPushMsgClick(PushMsgBean pushMsg) {
        return dispatcher.dispatchPushClick(pushMsg);
    }

    public void onLogout() {
        dispatcher.clearPushMsg();
    }
}
