/*
 * Handles notification taps on the IntentService worker thread. It clears all notifications and
 * reads the serialized "push_bean" extra. It then passes the bean to the running app's service, or
 * starts the boot activity as a launcher start with the bean attached.
 */
package com.jaltatia.ipc.service;

import android.app.IntentService;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.ui.main.AppBootActivity;
import com.jaltatia.ipc.util.IpcCommonUtils;

public class IPCFirebaseNotificationClickedService extends IntentService {
    private static final String TAG = IPCFirebaseNotificationClickedService.class.getSimpleName();
    private final static String EXTRA_NOTIFICATION = "notification";

    public IPCFirebaseNotificationClickedService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // Only intents carrying notification=true are handled; others are ignored.
        if (intent != null && intent.getBooleanExtra(EXTRA_NOTIFICATION, false)) {
            NotificationUtils.cancelAllNotifications(this);
            // The bean must be present; a null bean makes the log line below throw.
            PushMsgBean pushMsgBean = (PushMsgBean) intent.getSerializableExtra("push_bean");
            Logger.debug(TAG, "Notification is clicked : " + pushMsgBean.mPushMsg);

            // This checks the package name "com.jaltatia.vigi", not PACKAGE_NAME.
            if (IpcCommonUtils.isAppRunning(this, "com.jaltatia.vigi")) {
                IPCApplication.instance.getIpcService().handleNotificationClick(pushMsgBean);
            } else {
                // NEW_TASK is required to start an activity from a service context; the MAIN
                // action and LAUNCHER category make it a normal app launch.
                Intent bootIntent = new Intent(getApplicationContext(), AppBootActivity.class);
                bootIntent.setAction(Intent.ACTION_MAIN);
                bootIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                bootIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                bootIntent.putExtra("push_bean", pushMsgBean);
                startActivity(bootIntent);
            }
        }
    }
}
