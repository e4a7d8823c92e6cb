/*
 * Base ViewModel that forwards every app event from the shared IPCAppContext to a subclass's
 * handleAppEvent. The same handler instance is registered in the constructor and unregistered in
 * onCleared, so events reach this ViewModel only while it is alive.
 */
package com.jaltatia.ipc.ui.onboardingv2.wireless;

import android.app.Application;

import androidx.annotation.NonNull;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.core.IPCAppContext;

public abstract class OnBoardingEventHandleViewModel extends OnBoardingFragmentViewModel {
    protected IPCAppContext appContext = IPCApplication.instance.getAppContext();
    public OnBoardingEventHandleViewModel(@NonNull Application application) {
        super(application);
        // eventHandler is already set here: field initializers run in source order before the
        // constructor body, even though its declaration comes later.
        appContext.registerEventListener(eventHandler);
    }

    private IPCAppEvent.AppEventHandler eventHandler = new IPCAppEvent.AppEventHandler() {

        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            handleAppEvent(event);
        }
    };

    protected abstract void handleAppEvent(IPCAppEvent.AppEvent event);

    @Override
    protected void onCleared() {
        super.onCleared();
        appContext.unregisterEventListener(eventHandler);
    }
}
