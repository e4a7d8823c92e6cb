/*
 * Bridges process lifecycle events to AppLifeManager: ON_START marks the app as foreground,
 * ON_STOP marks it as background, and every other event is ignored.
 */
package com.jaltatia.ipc.app.life;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public class AppLifeObserver implements LifecycleEventObserver {
    /**
     * Called by ProcessLifecycleOwner once AppLifeManager.init has registered this observer.
     */
    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_START) {
            AppLifeManager.getInstance().onForeground();
        } else if (event == Lifecycle.Event.ON_STOP) {
            AppLifeManager.getInstance().onBackground();
        }
    }
}
