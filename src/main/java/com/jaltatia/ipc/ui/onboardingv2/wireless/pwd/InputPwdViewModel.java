/*
 * Backs the Wi-Fi password page. nextEnabled is the flag for the next button, and the page is
 * linked to the shared WirelessOnBoardingViewModel. bindWirelessViewModel must run before
 * confirmPassword, which copies the text in the shared savedPasswordField into the shared
 * password.
 */
package com.jaltatia.ipc.ui.onboardingv2.wireless.pwd;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;

import com.jaltatia.ipc.ui.onboardingv2.wireless.OnBoardingFragmentViewModel;
import com.jaltatia.ipc.ui.onboardingv2.wireless.WirelessOnBoardingViewModel;

/**
 * Model of the Wi-Fi password step: nextEnabled drives the next button, and confirmPassword keeps
 * the typed password as the one the camera joins the network with.
 */
public class InputPwdViewModel extends OnBoardingFragmentViewModel {

    public final ObservableBoolean nextEnabled = new ObservableBoolean(false);
    /**
     * Null until bindWirelessViewModel is called; confirmPassword throws NullPointerException
     * before that.
     */
    private WirelessOnBoardingViewModel wirelessViewModel;

    public InputPwdViewModel(@NonNull Application application) {
        super(application);
    }

    public void bindWirelessViewModel(WirelessOnBoardingViewModel wirelessViewModel) {
        this.wirelessViewModel = wirelessViewModel;
    }

    public void confirmPassword() {
        String password = wirelessViewModel.savedPasswordField.get();
        // TextUtils.isEmpty is true for both null and empty text, so password is never left null
        // here.
        wirelessViewModel.password = TextUtils.isEmpty(password) ? "" : password;
    }
}
