/*
 * Sends a device add request for a discovered device and routes the answer back to the view. The
 * constructor registers an event handler with the app context. submitPassword stores the request
 * id the context returns, and only events carrying that id reach handleAddResult. release must be
 * called to unregister the handler.
 */
package com.jaltatia.ipc.ui.onboarding.password;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.DeviceBeanFromOnvif;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.core.IPCAppContext;

public class DeviceAddPresenter implements PasswordContract.PasswordPresenter {
    private PasswordContract.PasswordView view;
    private int requestId;
    private int addMode;
    private DeviceBeanFromOnvif deviceBean;
    private IPCAppContext appContext;

    private IPCAppEvent.AppEventHandler eventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            // Events for other requests are ignored. A second submit replaces requestId, so
            // answers to the earlier request are dropped.
            if (event.id == requestId) {
                handleAddResult(event);
            }
        }
    };

    public DeviceAddPresenter(PasswordContract.PasswordView view, int addMode, DeviceBeanFromOnvif deviceBean) {
        this.view = view;
        this.addMode = addMode;
        this.deviceBean = deviceBean;
        appContext = IPCApplication.instance.getAppContext();
        appContext.registerEventListener(eventHandler);
    }

    private void handleAddResult(IPCAppEvent.AppEvent event) {
        view.hideLoading();
        // param0 of 0 means success; otherwise param1 is passed on as the error code.
        if (event.param0 == 0) {
            view.showSuccess(event);
        } else {
            view.showError(event.param1, event);
        }
    }

    @Override
    public void release() {
        appContext.unregisterEventListener(eventHandler);
    }

    @Override
    public void submitPassword(String password, int httpPort) {
        requestId = appContext.devReqAddDevice(deviceBean.getIp(), httpPort,
                deviceBean.getHttpsVersion(), "admin",
                password, deviceBean.getId(), deviceBean.getType(), addMode, false, 0);
        // A positive id means the request was issued, so loading is shown. A zero or negative id
        // is passed to showError as the error code, with no event.
        if (requestId > 0) {
            view.onCancel();
        } else {
            view.showError(requestId, null);
        }
    }
}
