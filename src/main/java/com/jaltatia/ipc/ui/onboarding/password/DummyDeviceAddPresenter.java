/*
 * Reports success at once with a null event on every submit, without sending any request, and
 * holds nothing to release.
 */
package com.jaltatia.ipc.ui.onboarding.password;

public class DummyDeviceAddPresenter implements PasswordContract.PasswordPresenter {
    private PasswordContract.PasswordView view;

    public DummyDeviceAddPresenter(PasswordContract.PasswordView view) {
        this.view = view;
    }

    @Override
    public void release() {
    }

    @Override
    public void submitPassword(String password, int httpPort) {
        view.showSuccess(null);
    }
}
