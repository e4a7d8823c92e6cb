/*
 * Processes a single broadcast event and then updates the main screen. param0 8 with a nonzero
 * param1, or param0 16 after a message snapshot request, marks the device list for refresh. If the
 * activity is still referenced, the badge update and a DeviceUpdateEvent carrying that flag are
 * run on its UI thread.
 */
package com.jaltatia.ipc.ui.main;

import androidx.lifecycle.Lifecycle;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.core.rx.RxBus;

import java.lang.ref.WeakReference;

import com.jaltatia.ipc.ui.message.MessageEvents.DeviceUpdateEvent;

//广播事件工作线程
class BroadcastEventRunnable implements Runnable {
    IPCAppEvent.AppBroadcastEvent event;
    /**
     * A weak reference lets the activity be collected while this task waits; if get() returns
     * null, the UI step is skipped.
     */
    WeakReference<MainActivity> activityRef;

    public BroadcastEventRunnable(IPCAppEvent.AppBroadcastEvent event, MainActivity activity) {
        this.event = event;
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void run() {
        boolean isRefresh = false;

        final IPCAppContext appContext = IPCApplication.instance.getAppContext();
        if (8 == event.param0) {
            if (0 != event.param1) {
                isRefresh = true;
            }
        } else if (16 == event.param0) {
            appContext.serviceMsgSnapShot();
            isRefresh = true;
        }
        final MainActivity activity = activityRef.get();
        if (activity != null) {
            final boolean refreshFlag = isRefresh;
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // Returns when the lifecycle is below INITIALIZED, which is only DESTROYED.
                    // The badge and event still post when refreshFlag is false.
                    if (!activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.INITIALIZED)) {
                        return;
                    }
                    activity.setMessageBadge(appContext.getBadgeCount());
                    RxBus.get().post(new DeviceUpdateEvent(refreshFlag));
                }
            });
        }
    }
}
