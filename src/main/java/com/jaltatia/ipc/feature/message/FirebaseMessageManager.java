/*
 * Keeps the push token and sends it to the cloud through the app context. Every token set by
 * updateToken is also written to preferences, and getToken reads it back from there when the
 * in-memory value is empty. If the app has not started yet, postPushInfo only sets a pending flag.
 * The AppStartedEvent subscription made in init replays the post once and then clears the flag.
 */
package com.jaltatia.ipc.feature.message;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.app.AppStartedEvent;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.app.PreferenceUtils;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.core.rx.RxBus;

public class FirebaseMessageManager {
    private static final String TAG = "FirebaseMessage";
    /**
     * Main-looper handler, so a token update made from any thread reaches postPushInfo on the main
     * thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private boolean pendingPushInfo = false;
    private String token;

    public static FirebaseMessageManager getInstance() {
        return SingletonHolder.instance;
    }

    private FirebaseMessageManager() {
    }

    /**
     * Clears the flag only after postPushInfo returns. If the app still reports that it has not
     * started, postPushInfo sets the flag again and the flag then ends up false.
     */
    private void onAppStartEvent(AppStartedEvent event) throws Exception {
        if (pendingPushInfo) {
            postPushInfo();
            pendingPushInfo = false;
        }
    }

    private static void ignoreError(Throwable e) throws Exception {

    }

    private void retryPostPushInfo() {
        postPushInfo();
    }

    public String getToken() {
        // When the field is empty, falls back to the token stored under the preference key that
        // updateToken writes.
        if (TextUtils.isEmpty(token)) {
            token = getCachedToken();
        }
        return token;
    }

    public void init(Application application) {
        Log.d(TAG, "init");
        // Errors on this subscription go to ignoreError, which discards them.
        RxBus.get().toObservable(AppStartedEvent.class).subscribe(this::onAppStartEvent, FirebaseMessageManager::ignoreError);
    }

    public void postPushInfo() {
        String token = getToken();
        // With no token there is nothing to send, and the pending flag is left as it was.
        if (TextUtils.isEmpty(token)) return;

        IPCAppContext context = IPCApplication.instance.getAppContext();
        boolean appIsStarted = context.appIsStarted();
        Log.d(TAG, "postPushInfo appIsStarted=" + appIsStarted);
        if (appIsStarted) {
            // The push info is set first and then posted, so the post uses the version code,
            // package name and token given here.
            context.cloud2SetPushInfo(
                    DeviceUtils.getAppVersionCode(IPCApplication.instance),
                    DeviceUtils.getPackageNameOrEmpty(IPCApplication.instance),
                    token);
            context.cloud2PostPushInfo();
        } else {
            pendingPushInfo = true;
        }
    }

    public void updateToken(String token) {
        Log.d(TAG, "updateToken=" + token);
        this.token = token;
        PreferenceUtils.putString(IPCApplication.instance, "last_post_fcm_token", token);
        // Stores the token first so that getToken, called from the posted task, sees the new
        // value.
        handler.post(this::retryPostPushInfo);
    }

    public static String getCachedToken() {
        String token = PreferenceUtils.getString(IPCApplication.instance, "last_post_fcm_token", "");
        Log.d(TAG, "getCacheFirebaseToken=" + token);
        return token;
    }

    private static class SingletonHolder {
        static FirebaseMessageManager instance = new FirebaseMessageManager();
    }
}
