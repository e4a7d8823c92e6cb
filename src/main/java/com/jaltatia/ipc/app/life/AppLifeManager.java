/*
 * A process-wide singleton that tracks whether the app is in the foreground and broadcasts each
 * change on the RxBus. init registers an AppLifeObserver with the process lifecycle. That observer
 * then calls onForeground or onBackground, and each of these sets the flag before posting the
 * matching AppLifeEvents object, so a subscriber that reads isForeground sees the new value.
 */
package com.jaltatia.ipc.app.life;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.jaltatia.ipc.core.rx.RxBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AppLifeManager {

    private static final String TAG = "AppLifeManager";

    /**
     * The holder class is loaded on the first call, so the instance is built lazily and only once.
     */
    public static AppLifeManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    List<WeakReference<Activity>> activities = new ArrayList<>();

    boolean foreground;

    public void init(Application application) {
        AppLifeObserver appLifeObserver = new AppLifeObserver();
        ProcessLifecycleOwner.get().getLifecycle().addObserver(appLifeObserver);
    }

    public boolean isForeground() {
        return foreground;
    }

    void onBackground() {
        foreground = false;
        Log.d(TAG, "onBackground");
        RxBus.get().post(new AppLifeEvents.BackgroundEvent());
    }

    void onForeground() {
        foreground = true;
        Log.d(TAG, "onForeground");
        RxBus.get().post(new AppLifeEvents.ForegroundEvent());
    }

    private AppLifeManager() {

    }

    private static class SingletonHolder {
        static AppLifeManager INSTANCE = new AppLifeManager();
    }
}
