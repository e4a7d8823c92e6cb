/*
 * Turns a PushMsgEntry into a system notification, picking one of three builders by SDK level, and
 * posts it under an ID stamped on the entry. showPushNotification is the entry point: it makes an
 * ID from the clock, records it in a shared static FIFO of at most twenty IDs (cancelling the
 * oldest shown notification when full), writes the ID into the entry and only then builds and
 * posts. The ID doubles as the PendingIntent request code, so each notification's tap intent stays
 * distinct. Other helpers read or open the app's notification settings and cancel everything.
 */
package com.jaltatia.ipc.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.ui.main.AppBootActivity;
import com.jaltatia.ipc.ui.main.MainActivity;
import com.jaltatia.ipc.util.IpcCommonUtils;
import com.jaltatia.vigi.R;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * Utils class for system notifications.
 */
public class NotificationUtils {

    /**
     * Same string as Context.NOTIFICATION_SERVICE, so getSystemService with it returns the
     * NotificationManager.
     */
    public static final String SERVICE_NOTIFICATION = "notification";
    /**
     * Once the shared notificationIds queue holds this many IDs, each new post first cancels the
     * oldest one, so at most twenty of these notifications stay in the shade.
     */
    private static final int MAX_NOTIFICATION_COUNT = 20;
    // notification dropped down in the top bar
    private static BlockingQueue<Integer> notificationIds = new LinkedBlockingDeque<>();

    /**
     * A null context is a no-op; otherwise every notification of the app is removed and
     * NotificationCleaner is cleared too, while notificationIds keeps its entries.
     */
    public static void cancelAllNotifications(Context context) {
        if (null == context) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(SERVICE_NOTIFICATION);
        if (manager != null) {
            manager.cancelAll();
        }
        NotificationCleaner.clear(context);
    }

    /**
     * Push type 5 maps to tab 0 and any other type to tab 1; a null entry also gives tab 0.
     */
    private static int getTabIndex(PushMsgEntry pushMsgEntry) {
        if (pushMsgEntry == null) {
            return 0;
        }
        return pushMsgEntry.mPushType == 5 ? 0 : 1;
    }

    /**
     * Generate a unique id for notification
     *
     * @return notification id
     */
    private static int generateNotificationId() {
        // Takes epoch milliseconds divided by 100, so two pushes within the same 100 ms get the
        // same ID and the second replaces the first. The quotient is larger than int range, and
        // the cast keeps only its low 32 bits, so the ID can be negative.
        return (int) (System.currentTimeMillis() / 100);
    }

    public static Notification buildNotification(Context context, PushMsgEntry notificationEntry) {
        // API 31 and up opens an activity directly on tap, API 26 to 30 uses the "message" channel
        // with a service tap, and anything older uses the compat builder without a channel.
        Notification notification = null;
        if (Build.VERSION.SDK_INT >= 31) {
            notification = buildAndroid12Notification(context, notificationEntry);
        } else if (Build.VERSION.SDK_INT >= 26) {
            notification = buildOreoNotification(context, notificationEntry);
        } else {
            notification = buildLegacyNotification(context, notificationEntry);
        }
        return notification;
    }

    /**
     * Build legacy notification.
     *
     * @param context
     * @param notificationEntry PushMsgEntry
     */
    @SuppressWarnings("deprecation")
    public static Notification buildLegacyNotification(Context context, PushMsgEntry notificationEntry) {
        Intent intent = new Intent(context, IPCFirebaseNotificationClickedService.class);
        intent.putExtra("notification", true);
        intent.putExtra("push_bean", notificationEntry);
        // mNotificationId must already be set, since it is the request code; FLAG_UPDATE_CURRENT
        // replaces the extras of an existing PendingIntent with the same ID.
        PendingIntent pendingIntent = PendingIntent.getService(context, notificationEntry.mNotificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // setDefaults(-1) is DEFAULT_ALL, turning on the default sound, vibration and lights, and
        // PRIORITY_HIGH plays the role that channel importance takes on newer versions.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setContentTitle(notificationEntry.mPushTitle)
                .setContentText(notificationEntry.mPushMsg)
                .setAutoCancel(true)
                .setPriority(Notification.PRIORITY_HIGH)
                .setDefaults(-1)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(notificationEntry.mPushMsg))
                .setColor(ContextCompat.getColor(context, R.color.blue_dark))
                .setContentIntent(pendingIntent);
        builder.setSmallIcon(R.drawable.ic_push_msg);
        Notification notification = builder.build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        return notification;
    }

    /**
     * Build notification for devices from Oreo up to Android 11
     *
     * @param context
     * @param pushMsgEntry {@link PushMsgEntry }
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static Notification buildOreoNotification(Context context, PushMsgEntry pushMsgEntry) {
        Intent intent = new Intent(context, IPCFirebaseNotificationClickedService.class);
        intent.putExtra("notification", true);
        intent.putExtra("push_bean", pushMsgEntry);
        // The tap still goes to IPCFirebaseNotificationClickedService, with the same extras as the
        // legacy path.
        PendingIntent pendingIntent = PendingIntent.getService(context, pushMsgEntry.mNotificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // On API 26 and up the system does not show a notification whose channel, here "message",
        // has not been created for the app.
        Notification notification = new Notification.Builder(context, "message")
                .setContentTitle(pushMsgEntry.mPushTitle)
                .setContentText(pushMsgEntry.mPushMsg)
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.ic_push_msg)
                .setStyle(new Notification.BigTextStyle())
                .setWhen(System.currentTimeMillis())
                .setShowWhen(true)
                .setColor(ContextCompat.getColor(context, R.color.blue_dark))
                .setContentIntent(pendingIntent)
                .build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        return notification;
    }

    /**
     * Build notification for devices on Android 12 and above
     *
     * @param context
     * @param pushMsgEntry {@link PushMsgEntry}
     */
    @RequiresApi(api = Build.VERSION_CODES.S)
    public static Notification buildAndroid12Notification(Context context, PushMsgEntry pushMsgEntry) {
        // AppBootActivity is the default target; it is swapped for MainActivity with a tab index
        // only when the app's package is on top.
        Intent notificationIntent = new Intent(context, AppBootActivity.class);
        if (IpcCommonUtils.isPackageOnTop(context, "com.jaltatia.vigi")) {
            notificationIntent.setClass(context, MainActivity.class);
            notificationIntent.putExtra("tab_index", getTabIndex(pushMsgEntry));
        }
        // ACTION_MAIN with CATEGORY_LAUNCHER, plus NEW_TASK because the start does not come from
        // an activity.
        notificationIntent.setAction(Intent.ACTION_MAIN);
        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        notificationIntent.putExtra("notification", true);
        notificationIntent.putExtra("push_bean", pushMsgEntry);
        // API 31 requires a mutability flag on every PendingIntent; FLAG_IMMUTABLE fixes the
        // extras when it is created.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, pushMsgEntry.mNotificationId, notificationIntent, PendingIntent.FLAG_IMMUTABLE);

        Notification notification = new Notification.Builder(context, "message")
                .setContentTitle(pushMsgEntry.mPushTitle)
                .setContentText(pushMsgEntry.mPushMsg)
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.ic_push_msg)
                .setStyle(new Notification.BigTextStyle())
                .setWhen(System.currentTimeMillis())
                .setShowWhen(true)
                .setColor(ContextCompat.getColor(context, R.color.blue_dark))
                .setContentIntent(pendingIntent)
                .build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        return notification;
    }

    /**
     * open settings activity.
     *
     * @param context
     */
    public static void openNotificationSettings(Context context) {
        Intent intent = new Intent();
        // From API 26 the package goes in Settings.EXTRA_APP_PACKAGE; older settings screens read
        // the "app_package" and "app_uid" extras instead.
        if (Build.VERSION.SDK_INT >= 26) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
        }
        // NEW_TASK is needed because the context passed in may not be an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * check if notifications are enabled for the app
     */
    public static boolean areNotificationsEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * A push may light the screen while notifications are allowed and nothing is filtered
     * (isDoNotDisturbOn answers true exactly then).
     */
    public static boolean isWakeScreenEnabled(Context context) {
        return areNotificationsEnabled(context) && isDoNotDisturbOn(context);
    }

    /**
     * Returns true only when the interruption filter is INTERRUPTION_FILTER_ALL, meaning nothing
     * is being filtered. Below API 23 the filter is taken as 0, which is not ALL, so the result is
     * false there, and so is isWakeScreenEnabled. The result is logged on each call.
     */
    public static boolean isDoNotDisturbOn(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(SERVICE_NOTIFICATION);
        int filter = Build.VERSION.SDK_INT >= 23 ? notificationManager.getCurrentInterruptionFilter() : 0;
        Logger.log("NotificationUtils", "filter " + filter);
        return filter == NotificationManager.INTERRUPTION_FILTER_ALL;
    }

    /**
     * Handle notification
     *
     * @param pushMsgEntry PushMsgEntry.
     */
    public static void showPushNotification(Context context, PushMsgEntry pushMsgEntry) {
        // The order matters: the ID must be recorded and stamped on the entry before
        // postNotification, because the builders use it as the PendingIntent request code and
        // notify uses it as the notification ID.
        int notificationId = generateNotificationId();
        trimNotificationIds(context, notificationId);
        pushMsgEntry.mNotificationId = notificationId;
        postNotification(context, pushMsgEntry);
    }

    /**
     * Reposts under the entry's existing ID so the shown notification is replaced in place; a null
     * notification or missing manager does nothing.
     */
    public static void updateNotification(Context context, PushMsgEntry entry, Notification notification) {
        NotificationManager manager = (NotificationManager) context.getSystemService(SERVICE_NOTIFICATION);
        if (notification != null && manager != null) {
            manager.notify(entry.mNotificationId, notification);
        }
    }

    private static void postNotification(Context context, PushMsgEntry notificationEntry) {
        Notification notification = buildNotification(context, notificationEntry);

        NotificationManager manager = (NotificationManager) context.getSystemService(SERVICE_NOTIFICATION);
        if (manager != null) {
            manager.notify(notificationEntry.mNotificationId, notification);
        }
    }

    /**
     * With twenty IDs queued, a new post takes the head (the oldest ID), cancels that notification
     * and appends the new ID, so the queue stays at twenty. Below the cap the ID is only appended.
     * The deque is unbounded, so put does not block, and take does not wait because the queue is
     * known to be non-empty.
     */
    private static void trimNotificationIds(Context context, int newId) {
        if (notificationIds.size() >= MAX_NOTIFICATION_COUNT) {
            try {
                int id = notificationIds.take();
                NotificationManager manager = (NotificationManager) context.getSystemService(SERVICE_NOTIFICATION);
                if (null != manager) {
                    manager.cancel(id);
                }
                notificationIds.put(newId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                notificationIds.put(newId);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
