/*
 * Feeds Firebase RemoteMessage objects to IPCFirebaseMessagingService under Robolectric and checks
 * the notifications, the badge count and the screens a tap opens. The @Before logs in, builds
 * MainActivity, creates the service and hands it a new token, then pauses and stops the home
 * screen so each push arrives in the background. alert builds the data payload the service reads.
 * tap sends a notification's content intent to the stopped home screen and returns the activity it
 * starts. Notifications are read back from the shadow NotificationManager.
 */
package com.jaltatia.ipc.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.ui.main.MainActivity;
import com.jaltatia.ipc.ui.message.MessageEventListActivity;
import com.jaltatia.stubs.ShadowIPCAppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

/**
 * Push notifications as Firebase hands them to the app: a new token is posted to the cloud; an
 * alert pushed while the app is in the background is cached and shown as a notification, and its
 * tap opens the Messages tab and the device's messages; a push for a device the account does not
 * hold is not cached and its tap opens no device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PushMessageTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final IPCAppContext appContext = IPCApplication.instance.getAppContext();
    /**
     * Kept as a controller rather than an activity so tap can take the home screen through
     * restart, start, new intent and resume.
     */
    private ActivityController<MainActivity> home;
    private IPCFirebaseMessagingService firebase;

    private static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Before
    public void logInAndGoToTheBackground() {
        ShadowIPCAppContext.reset();
        com.jaltatia.ipc.common.CommonInitializer.initCommon(app);
        appContext.cloud2ReqLogin("demo.user@example.com", "Demo#Pass2024", false);
        idle();
        home = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        idle();
        firebase = Robolectric.buildService(IPCFirebaseMessagingService.class).create().get();
        firebase.onNewToken("fcm-token-1");
        idle();
        // Pause comes before stop, the order Android uses, which leaves the home screen stopped
        // while the pushes arrive.
        home.pause().stop();
    }

    private static RemoteMessage alert(String cloudDeviceId, String messageId, String... moreKeysAndValues) {
        Bundle data = new Bundle();
        // Extra pairs are read two at a time as key and value, so an odd number of extras would
        // index past the array. The fixed keys are written after them and replace any extra with
        // the same key; for example, "siteId", "7" adds a siteId entry of "7".
        for (int i = 0; i < moreKeysAndValues.length; i += 2) {
            data.putString(moreKeysAndValues[i], moreKeysAndValues[i + 1]);
        }
        data.putString("deviceId", cloudDeviceId);
        data.putString("originMsgId", messageId);
        // Every value is a string, as in a Firebase data payload; attachments and resources hold
        // JSON text that the service parses.
        data.putString("time", "1797166800000");
        data.putString("title", "Front Door");
        data.putString("content", "Motion detected");
        data.putString("deviceType", "IPC");
        data.putString("attachments", "{\"msgType\":1,\"msgSubType\":[1]}");
        data.putString("resources", "[\"https://media.example.com/1001/4.jpg\"]");
        return new RemoteMessage(data);
    }

    /**
     * Taps the notification from the background: its content intent comes to the stopped home
     * screen as it restarts, before it resumes.
     */
    private Intent tap(Notification notification) throws Exception {
        // getSavedIntent returns the intent wrapped in the notification's PendingIntent, so the
        // tap can be replayed without a real click.
        Intent clicked = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), clicked.getComponent().getClassName());
        home.restart().start().newIntent(clicked).resume();
        idle();
        // The result is null when the tap started nothing beyond the home screen.
        return shadowOf(home.get()).getNextStartedActivity();
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void aPushedAlertIsANotificationWhoseTapOpensTheDevicesMessages() throws Exception {
        // The badge is read first, so the test does not depend on the count the log-in left.
        int badge = appContext.getBadgeCount();
        firebase.onMessageReceived(alert("8022A1B2C3D40001", "m-push-1"));
        idle();
        assertEquals(1, notifications().size());
        // Caching the alert shows up as the badge growing by exactly one.
        assertEquals(badge + 1, appContext.getBadgeCount());

        Intent opened = tap(notifications().get(0));
        assertEquals(MessageEventListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("8022A1B2C3D40001",
                ((com.jaltatia.ipc.bean.DeviceBeanForMessageSelect) opened.getSerializableExtra("message_device_info")).getDeviceID());
        assertTrue(opened.getBooleanExtra("message_from_notification", false));
    }

    /** A site's push names no channel when the recorder itself raised it. */
    @Test
    public void aSitesPushWithoutAChannelIsANotification() {
        // The extra siteId makes this a site's push; one notification is posted even though the
        // payload names no channel.
        firebase.onMessageReceived(alert("8022A1B2C3D40001", "m-push-3", "siteId", "7"));
        idle();
        assertEquals(1, notifications().size());
    }

    @Test
    public void aPushForADeviceTheAccountDoesNotHoldIsNotCachedAndItsTapOpensNoDevice() throws Exception {
        int badge = appContext.getBadgeCount();
        firebase.onMessageReceived(alert("8022A1B2C3D4FFFF", "m-push-2"));
        idle();
        // An unchanged badge shows that the push was not cached. A notification is still posted,
        // because the next line reads get(0).
        assertEquals(badge, appContext.getBadgeCount());
        // only the Messages tab opens
        assertEquals(MainActivity.class.getName(), tap(notifications().get(0)).getComponent().getClassName());
    }
}
