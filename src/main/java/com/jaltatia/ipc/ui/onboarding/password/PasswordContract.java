/*
 * Declares the view operations the password screen must supply and the presenter operations it can
 * call, as implemented by DevicePasswordPresenter.
 */
package com.jaltatia.ipc.ui.onboarding.password;

import com.jaltatia.ipc.bean.IPCAppEvent;

public class PasswordContract {
    public interface PasswordView {
        void showError(int errorCode, final IPCAppEvent.AppEvent event);
        void showSuccess(final IPCAppEvent.AppEvent event);
        void onCancel();
        void hideLoading();
    }
    public interface PasswordPresenter {
        void submitPassword(String devicePwd, int maxRetryCount);
        void release();
    }
}
