/*
 * Sets up the process at startup and then serves as the global access point. onCreate publishes
 * this instance in three static fields, installs the crash handler and starts tracking activities.
 * It then builds the service, the header provider and the app context, and initialises the life,
 * push and cloud managers in that order. A lifecycle callback records each activity from its
 * creation to its destruction, so callers can reach the top screen or finish groups of screens.
 * The doorbell ringtone is held in one field, so one ringtone plays at a time.
 */
package com.jaltatia.ipc.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.app.life.AppLifeManager;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.feature.message.FirebaseMessageManager;
import com.jaltatia.ipc.service.IpcService;
import com.jaltatia.ipc.ui.guide.AppGuideActivity;
import com.jaltatia.ipc.ui.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.cloud2.CloudConfig;
import app.crash.CrashHandlerInstaller;

/**
 * The application: owns the app context (the facade every screen talks to the devices and the
 * cloud through), the push service, the home header state and the stack of open activities.
 */
public class IPCApplication extends Application {

    /**
     * Three static fields hold the same object; all three are set at the very start of onCreate.
     */
    public static IPCApplication instance;
    public static IPCApplication INSTANCE;
    public static IPCApplication sInstance;
    /** The app context, once the application has created it. */
    public static IPCAppContext appContext;

    /**
     * Holds activities in creation order, so the last element is the most recently created one
     * still alive; it is changed from lifecycle callbacks on the main thread.
     */
    private final List<Activity> activityStack = new ArrayList<>();
    private IpcService ipcService;
    private HeaderProvider headerProvider;
    private Ringtone doorbellRingtone;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any other step, so code run by the later init calls can already reach the
        // application.
        instance = this;
        INSTANCE = this;
        sInstance = this;
        CrashHandlerInstaller.install(this);
        // Registered before any activity exists, so every activity of the process enters the
        // stack.
        registerActivityLifecycleCallbacks(new ActivityStackCallbacks());
        ipcService = new IpcService();
        headerProvider = new HeaderProvider();
        appContext = new IPCAppContext();
        AppLifeManager.getInstance().init(this);
        FirebaseMessageManager.getInstance().init(this);
        CloudEnvironmentManager.init(createCloudConfig(), null);
    }

    private CloudConfig createCloudConfig() {
        CloudConfig config = new CloudConfig();
        config.setTerminalUuid(DeviceUtils.getTerminalUuid(this));
        config.setAppVersion(DeviceUtils.getAppVersionName(this));
        config.setDeviceModel(Build.MODEL);
        config.setOsVersion(Build.VERSION.RELEASE);
        config.setLanguage(Locale.getDefault().getLanguage());
        return config;
    }

    /** Creates the app context when this process has none yet (AppBootActivity starts it). */
    public void initAppSession() {
        if (appContext == null) {
            appContext = new IPCAppContext();
        }
    }

    public IPCAppContext getAppContext() {
        // Goes through initAppSession, so callers never get null even if the static field was
        // cleared. The Kotlin view models reach this getter as the appContext property.
        initAppSession();
        return appContext;
    }

    public IPCAppContext getIpcAppContext() {
        return getAppContext();
    }

    public IpcService getIpcService() {
        return ipcService;
    }

    public HeaderProvider getHeaderProvider() {
        return headerProvider;
    }

    public void goToAppGuide() {
        Intent intent = new Intent(this, AppGuideActivity.class);
        // The application context has no task of its own, so starting an activity from it needs
        // NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /** Opens the login screen filled with the given account; from tells where it came from. */
    public void goToLoginWithCredentials(String username, String password, int from) {
        Intent intent = LoginActivity.createIntent(this, username, password, from);
        // CLEAR_TOP finishes the screens above an existing login screen in its task, so that
        // screen comes to the front instead of being stacked twice.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    // ---- activity stack ----

    public List<Activity> getActivityStack() {
        return activityStack;
    }

    public Activity getTopActivity() {
        // Null on an empty stack; otherwise the last created activity not yet destroyed, which
        // need not be the one in front.
        return activityStack.isEmpty() ? null : activityStack.get(activityStack.size() - 1);
    }

    public void finishAllActivities() {
        // Walks a copy, so removals by onActivityDestroyed never alter the list being iterated;
        // the activities leave the stack only once they are actually destroyed.
        for (Activity activity : new ArrayList<>(activityStack)) {
            activity.finish();
        }
    }

    /** Closes the device settings screens that are open. */
    public void finishSettingsActivities() {
        for (Activity activity : new ArrayList<>(activityStack)) {
            // Matches on the fully qualified class name, so every activity in that package and its
            // subpackages is closed.
            if (activity.getClass().getName().startsWith("com.jaltatia.ipc.ui.deviceSetting.")) {
                activity.finish();
            }
        }
    }

    private class ActivityStackCallbacks implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            activityStack.add(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activityStack.remove(activity);
        }
    }

    // ---- doorbell ----

    /** Rings the phone's ringtone for an incoming doorbell call. */
    public void playDoorbellSound() {
        releaseDoorbellSound();
        // Any earlier ringtone was stopped first, so repeated calls never leave two playing;
        // getRingtone gives null when no ringtone can be made, hence the check.
        doorbellRingtone = RingtoneManager.getRingtone(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
        if (doorbellRingtone != null) {
            doorbellRingtone.play();
        }
    }

    public void releaseDoorbellSound() {
        if (doorbellRingtone != null) {
            doorbellRingtone.stop();
            doorbellRingtone = null;
        }
    }
}
