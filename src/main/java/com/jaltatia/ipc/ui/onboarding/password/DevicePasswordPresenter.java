/*
 * Connects the device password screen to the shared app event stream. The constructor registers a
 * handler with the app context. That handler passes on only events whose id equals requestId, and
 * handleAppEvent then ends loading and shows either success or an error. submitPassword does not
 * send anything itself; it hands the password to the callback supplied by whoever created the
 * presenter. release must be called to undo the registration made in the constructor.
 */
package com.jaltatia.ipc.ui.onboarding.password;

import android.app.Activity;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.ChmAddingDeviceBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.core.IPCAppContext;

import java.util.ArrayList;

public class DevicePasswordPresenter implements PasswordContract.PasswordPresenter {
    private Activity activity;
    private IPCAppContext appContext;
    private PasswordContract.PasswordView view;
    private long requestTime;
    private int requestId;
    private ArrayList<ChmAddingDeviceBean> deviceList = new ArrayList<>();
    private int addMode;
    private PasswordCallback callback;

    private IPCAppEvent.AppEventHandler eventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            // Events raised for other requests arrive on the same listener and are ignored here.
            if (event.id == requestId) {
                handleAppEvent(event);
            }
        }
    };

    public DevicePasswordPresenter(Activity activity, PasswordContract.PasswordView view, int addMode, long requestTime, ArrayList<ChmAddingDeviceBean> deviceList, PasswordCallback callback) {
        this.activity = activity;
        this.view = view;
        this.appContext = IPCApplication.instance.getAppContext();
        this.requestTime = requestTime;
        this.addMode = addMode;
        this.deviceList = deviceList;
        this.callback = callback;
        this.appContext.registerEventListener(eventHandler);
    }

    private void handleAppEvent(IPCAppEvent.AppEvent event) {
        view.hideLoading();
        // param0 of zero counts as success; any other value shows an error using param1 as the
        // error code, with no event attached.
        if (event.param0 == 0) {
            view.showSuccess(event);
        } else {
            view.showError(event.param1, null);
        }
    }

    @Override
    public void release() {
        // Pairs with the registration in the constructor; without it the handler stays attached to
        // the app-wide context after the screen is gone.
        appContext.unregisterEventListener(eventHandler);
    }

    @Override
    public void submitPassword(String devicePwd, int maxRetryCount) {
        // The password and retry limit go straight to the caller's callback, so the caller decides
        // what happens next.
        callback.onPasswordResult(devicePwd, maxRetryCount);
    }

    public interface PasswordCallback {
        void onPasswordResult(String devicePwd, int maxRetryCount);
    }
}
