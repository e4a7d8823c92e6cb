/*
 * Cancels every notification of the app that is still on screen, whatever its id or tag.
 */
package com.jaltatia.ipc.service;

import android.app.NotificationManager;
import android.content.Context;
import android.service.notification.StatusBarNotification;

/**
 * Removes the app's notifications that are still shown, including tagged ones, after the
 * notification ids tracked by NotificationUtils have been cancelled.
 */
public class NotificationCleaner {
    private NotificationCleaner() {
    }

    public static void clear(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        // getActiveNotifications lists only this app's own notifications. Cancelling by id alone
        // matches only notifications posted without a tag, so the tag is passed as well.
        for (StatusBarNotification notification : manager.getActiveNotifications()) {
            manager.cancel(notification.getTag(), notification.getId());
        }
    }
}
