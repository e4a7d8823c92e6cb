/*
 * Groups the view and presenter interfaces of the onboarding success screen; the presenters in
 * this package implement Presenter and drive the screen through View.
 */
package com.jaltatia.ipc.ui.onboarding.success;

import com.jaltatia.ipc.bean.IPCAppEvent;

public class OnboardingSuccessContract {

    public interface View {

        void setLoading(boolean loading);

        void showResult(IPCAppEvent event);

        void showError(int errorCode, IPCAppEvent.AppEvent event);

        void showAdding();
    }

    public interface Presenter {
        void startAdd(String verifyCode);

        void detach();
    }
}
