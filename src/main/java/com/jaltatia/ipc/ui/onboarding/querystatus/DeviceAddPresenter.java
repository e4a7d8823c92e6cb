/*
 * Sends device-status and reset-password requests through the native app context and routes the
 * asynchronous answers back to the view. Each request returns an id that is stored, and the
 * registered event handler compares incoming event ids with these to pick a handler. On a
 * successful status event the device bean in BaseAddDeviceProducer is filled before the view moves
 * on. The listener is registered in the constructor and stays until release is called.
 */
package com.jaltatia.ipc.ui.onboarding.querystatus;

import app.tracking.TrackerRegistry;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.producer.BaseAddDeviceProducer;

public class DeviceAddPresenter implements DeviceAddContract.Presenter {

    private DeviceAddContract.View view;
    private int listType;
    private IPCAppContext appContext;

    private int statusReqId; // 记录request事件的request id
    private int resetPwdReqId;

    public DeviceAddPresenter(DeviceAddContract.View view, int listType) {
        this.view = view;
        this.listType = listType;
        appContext = IPCApplication.instance.getAppContext();
        appContext.registerEventListener(eventHandler);
    }

    /**
     * A param0 of 0 means success: the bean is filled from the native status before goToNextStep.
     * Any other value goes to the view as finalCode, with param1 as the error code. The tracker
     * records param0 and the buffer bytes as text.
     */
    private void handleOnboardEvent(IPCAppEvent.AppEvent event) {
        view.onLoadingEnd();
        TrackerRegistry.resultCode = event.param0;
        TrackerRegistry.resultMessage = new String(event.buffer);
        int param0 = event.param0;
        if (param0 == 0) {
            applyDeviceStatus();
            view.goToNextStep();
        } else {
            view.onDeviceStatusResult(event.param1, param0);
        }
    }

    private void handleResetPwdEvent(IPCAppEvent.AppEvent event) {
        view.onLoadingEnd();
        if (event.param0 == 0) {
            view.onResetPwdRequired();
        } else {
            view.onResetPwdFailed(event.param1);
        }
    }

    /**
     * The status array holds online state, bind state, an override flag and an app type. A value
     * other than -1 at index 2 selects the type at index 3; otherwise the QR type is kept. For
     * example {1, 0, -1, 5} keeps the QR type.
     */
    private void applyDeviceStatus() {
        int deviceTypeInQRCode = appContext.onboardGetDeviceTypeByQRCode();
        int[] deviceStatusList = appContext.onboardOnGetDeviceStatus();
        int onlineState = deviceStatusList[0];
        int bindState = deviceStatusList[1];
        int overrideDeviceType = deviceStatusList[2];
        int appDeviceType = deviceStatusList[3];
        int deviceType;
        if (overrideDeviceType != -1) {
            deviceType = appDeviceType;
        } else {
            deviceType = deviceTypeInQRCode;
        }
        int devHttpsVersion = appContext.onboardGetDeviceHttpsVersion();
        BaseAddDeviceProducer.getInstance().setDeviceType(deviceType);
        BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().onlineState = onlineState;
        BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().bindState = bindState;
        BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().devType = deviceType;
        BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().devHttpsVersion = devHttpsVersion;
        // HTTPS version 1 maps to port 443; any other version gives port 80.
        int devPort = devHttpsVersion == 1 ? 443 : 80;
        BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().devPort = devPort;

    }

    @Override
    public void release() {
        appContext.unregisterEventListener(eventHandler);
    }

    private IPCAppEvent.AppEventHandler eventHandler = new IPCAppEvent.AppEventHandler() {

        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            // Both ids start at 0, and events whose id matches neither stored id are ignored.
            if (statusReqId == event.id) {
                handleOnboardEvent(event);
            } else if (resetPwdReqId == event.id) {
                handleResetPwdEvent(event);
            }
        }
    };

    @Override
    public void requestResetPwd(String fai, String encodeRandomKey, String encryptData) {
        int ret = appContext.cloud2ReqGetResetDeviceLocalPwdVC(fai, encodeRandomKey, encryptData);
        resetPwdReqId = ret;
        // A positive id means the request was sent and an event will follow; otherwise the return
        // value goes straight to the failure callback.
        if (ret > 0) {
            view.onLoadingStart();
        } else {
            view.onResetPwdFailed(ret);
        }
    }

    @Override
    public void requestDeviceStatus() {
        int ret = appContext.onboardReqGetDeviceStatus(listType);
        statusReqId = ret;
        if (ret > 0) {
            view.onLoadingStart();
        } else {
            // On an immediate failure finalCode 0 is passed, which the fragment handles as a
            // non-disconnect result.
            view.onDeviceStatusResult(ret, 0);
        }
    }

}
