/*
 * Pairs the QR scanning view with its presenter: the view calls the request methods and release,
 * and the presenter answers through the view callbacks with loading, success and failure results.
 */
package com.jaltatia.ipc.ui.onboarding.querystatus;

public class DeviceAddContract {

    interface View {
        void goToNextStep();
        void onResetPwdRequired();
        void onLoadingStart();
        void onLoadingEnd();
        void onDeviceStatusResult(int eventId, int finalCode);
        void onResetPwdFailed(int eventId);
    }

    interface Presenter {
        void requestResetPwd(String fai, String encodeRandomKey, String encryptData);
        void requestDeviceStatus();
        void release();
    }

}
