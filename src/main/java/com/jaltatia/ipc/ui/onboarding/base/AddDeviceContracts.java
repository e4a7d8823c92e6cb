/*
 * Defines the contract between an add-device screen and its presenter: the view receives progress,
 * failure, password, device-info and result callbacks, and the presenter starts, connects with a
 * port, password and type, cancels, stops, saves and releases.
 */
package com.jaltatia.ipc.ui.onboarding.base;

import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.DeviceBeanFromOnvif;

public class AddDeviceContracts {

    /**
     * Package-private, so only types in this package can be declared against this view interface.
     */
    interface AddDeviceView {

        void onStartAdd();
        void onPasswordError(int errorCode);
        void onAddStarted();
        void onAddFailed(String reason);
        void onConnectFailed(int errorCode);
        void showAddingLayout();
        void onAddFinished();
        void updateVoiceTip();
        void onDeviceAdded(long deviceId);

        void onDeviceInfoReceived(long requestId, int requestType, int requestCode, int devicePort);
        void onOnvifDeviceFound(DeviceBeanFromOnvif deviceBeanFromOnvif);

        String getTitleText();
        void resetAddingState();
    }

    public interface AddDevicePresenter {
        void startAdd();
        void connectDevice(int httpPort, String password, int type);
        void cancelAdd();
        void stopAdd();
        void saveDevice(DeviceBean deviceBean);
        void release();
    }
}
