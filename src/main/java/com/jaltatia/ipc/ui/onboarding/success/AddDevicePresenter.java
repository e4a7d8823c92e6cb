/*
 * Presenter for the add-device result. The constructor registers an event listener, and any event
 * whose id equals requestId goes to the view unchanged. detach removes the listener. startAdd
 * sends no request and only passes requestId to showError.
 */
package com.jaltatia.ipc.ui.onboarding.success;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.core.IPCAppContext;

public class AddDevicePresenter implements OnboardingSuccessContract.Presenter {
    private OnboardingSuccessContract.View view;
    private IPCAppContext appContext;
    /**
     * Not assigned anywhere in this class, so it keeps its default of 0 for both the event filter
     * and startAdd.
     */
    private int requestId;

    private DeviceBean deviceBean;

    public AddDevicePresenter(OnboardingSuccessContract.View view, DeviceBean deviceBean) {
        this.view = view;
        this.deviceBean = deviceBean;
        this.appContext = IPCApplication.instance.getAppContext();
        appContext.registerEventListener(eventHandler);
    }

    private IPCAppEvent.AppEventHandler eventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            if (event.id == requestId) {
                onAddEvent(event);
            }
        }
    };

    private void onAddEvent(IPCAppEvent.AppEvent event) {
        view.showResult(event);
    }

    @Override
    public void detach() {
        appContext.unregisterEventListener(eventHandler);
    }

    @Override
    public void startAdd(String verifyCode) {
        view.showError(requestId, null);
    }

}
