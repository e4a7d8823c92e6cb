/*
 * Drives the add-channel step. The constructor subscribes to app events. startAdd sends the
 * request and keeps its id, and the handler passes on only the event carrying that id. A negative
 * id from the request call goes to the view as an error at once, with no event. detach removes the
 * listener registered in the constructor.
 */
package com.jaltatia.ipc.ui.onboarding.success;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.core.IPCAppContext;

public class AddChannelPresenter implements OnboardingSuccessContract.Presenter {
    private OnboardingSuccessContract.View view;
    private IPCAppContext appContext;
    /**
     * Holds 0 until startAdd assigns the id returned by devReqAddChannelDevice.
     */
    private int requestId;

    private long deviceId;
    private int channelId;
    private int channelNo;

    public AddChannelPresenter(OnboardingSuccessContract.View view, long deviceId, int channelId, int channelNo) {
        this.view = view;
        this.deviceId = deviceId;
        this.channelId = channelId;
        this.channelNo = channelNo;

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
        // param0 of 0 is taken as success. Any other value is a failure whose code is passed on
        // from param1.
        if (event.param0 == 0) {
            view.setLoading(true);
            view.showResult(event);
        } else {
            view.setLoading(false);
            view.showError(event.param1, event);
        }
    }

    @Override
    public void detach() {
        appContext.unregisterEventListener(eventHandler);
    }

    @Override
    public void startAdd(String verifyCode) {
        requestId = appContext.devReqAddChannelDevice(deviceId, channelId, channelNo, verifyCode);

        // A negative return is treated as failure, so that value itself becomes the error code and
        // the event argument is null.
        if (requestId < 0) {
            view.showError(requestId, null);
        } else {
            view.showAdding();
        }
    }

}
