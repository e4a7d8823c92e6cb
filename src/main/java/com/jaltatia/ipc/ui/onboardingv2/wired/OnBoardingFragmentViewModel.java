package com.jaltatia.ipc.ui.onboardingv2.wired;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

/**
 * Base for the per-page view models; each wired onboarding page supplies its own through
 * createViewModel.
 */
public class OnBoardingFragmentViewModel extends AndroidViewModel {

    /**
     * The activity-scoped model of the flow; set by WiredOnBoardingFragment when the page is made.
     */
    private WiredOnBoardingViewModel wiredViewModel;

    public OnBoardingFragmentViewModel(@NonNull Application application) {
        super(application);
    }

    void setWiredViewModel(WiredOnBoardingViewModel wiredViewModel) {
        this.wiredViewModel = wiredViewModel;
    }

    public void addDeviceWithPort(int port, String pwd, int type) {
        wiredViewModel.addDevice(port, pwd, type);
    }

    /**
     * True when the device is bound to another account and is added from the unbind entry.
     */
    public boolean isDeviceBound() {
        return wiredViewModel.isAddFromUnbind();
    }
}
