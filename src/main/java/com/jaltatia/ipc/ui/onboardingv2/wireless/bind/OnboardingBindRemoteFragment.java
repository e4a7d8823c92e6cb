/*
 * Binds a device through the QR-code add request while the shared progress bar runs. onViewCreated
 * registers an app-event listener and starts a countdown and the progress animation. Each tick
 * sends a QR-code add request unless one is pending. onAppEvent matches replies by session id and
 * opens the success page, the failed page or one of two password activities started from this
 * fragment. Those activities report back through onActivityResult, which either restarts the
 * countdown with the new password or goes on to success. If the countdown runs out, the failed
 * page opens.
 */
package com.jaltatia.ipc.ui.onboardingv2.wireless.bind;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.DeviceBeanFromOnvif;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.ui.onboarding.password.AddQrcodeDevEnterPwdActivity;
import com.jaltatia.ipc.ui.onboardingv2.success.AddSuccessNavigator;
import com.jaltatia.ipc.ui.pwd.RemoteDevicePwdSetActivity;
import com.jaltatia.ipc.util.IpcCommonUtils;

public class OnboardingBindRemoteFragment extends BindProgressFragment<OnboardingbindRemoteViewModel> {

    private final String logTag=OnboardingBindRemoteFragment.class.getSimpleName();

    private final IPCAppContext appContext = IPCApplication.instance.getAppContext();

    /**
     * Set while an add request has a session id and no reply yet; onTick sends a new request only
     * when it is clear.
     */
    private boolean addingInProgress;
    /**
     * Never reassigned in the shown code, so 0 is what the password and success pages receive.
     */
    private int bindMode = 0;
    /**
     * Compared with event.id in onAppEvent; each new request replaces it, so replies to older
     * requests are ignored.
     */
    private int addDeviceSessionId;
    private long deviceId;
    /**
     * Null before startScanTimer and after cancelScanTimer; onActivityResult relies on the old
     * timer having been cancelled before it starts a new one.
     */
    private CountDownTimer scanTimer;

    @Override
    protected boolean isCloseNavigation(){
        return true;
    }

    /**
     * Creates the view model.
     * @return The ViewModel object.
     */
    @Override
    public OnboardingbindRemoteViewModel createViewModel() {
        return new ViewModelProvider(this).get(OnboardingbindRemoteViewModel.class);
    }

    private final IPCAppEvent.AppEventHandler appEventHandler=this::onAppEvent;

    /**
     * Click the views.
     */
    @Override
    public void onClick(View view) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        cancelScanTimer();
        // Unregistering here stops replies that arrive after the view is gone from navigating or
        // launching activities.
        appContext.unregisterEventListener(appEventHandler);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        navigator.onPageShown();
        // Registered before startScanTimer, whose first tick sends a request almost at once, so
        // the first reply is not missed.
        appContext.registerEventListener(appEventHandler);
        deviceId = appContext.onBoardGetDeviceId();
        startScanTimer();
    }

    private void startScanTimer() {
        scanTimer=new CountDownTimer(DEFAULT_TIMEOUT_SECONDS*1000L,1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The first tick runs right after start, so the first request goes out at once;
                // after a failed send or a handled reply, the next tick sends again.
                if (!isAddingInProgress()) {
                    addDeviceByQrcode();
                }
            }

            @Override
            public void onFinish() {
                navigateToFailed();
            }
        };
        startProgressTimer();
    }

    private void startProgressTimer() {
        startProgressAnimation();
        if (scanTimer != null) {
            scanTimer.start();
        }
    }

    private void cancelScanTimer() {
        if (scanTimer != null) {
            scanTimer.cancel();
            scanTimer = null;
        }
    }

    private boolean isAddingInProgress() {
        return addingInProgress;
    }

    public void addDeviceByQrcode() {
        // Only the saved port and device type are sent, with user "admin" and an empty string for
        // a null password; no IP address is passed.
        addDeviceSessionId = appContext.devReqAddDeviceByNewQRCode(appContext.onBoardGetDevicePort()
                , "admin", wirelessViewModel.password != null ? wirelessViewModel.password : "", appContext.onBoardGetDeviceType(), 0, 0);
        Logger.info(logTag, "mAddDeviceSessionID = " + addDeviceSessionId);
        // A negative session id means the request was not sent, so the failed page opens right
        // away.
        if (addDeviceSessionId < 0) {
            addingInProgress = false;
            navigateToFailed();
        } else {
            addingInProgress = true;
        }
    }

    private DeviceBeanFromOnvif buildOnvifBean() {
        return new DeviceBeanFromOnvif(appContext.onBoardGetDeviceIP(), "",
                deviceId, appContext.onBoardGetDeviceType(), -1, appContext.onBoardGetDevicePort(),
                appContext.onboardGetDeviceHttpsVersion());
    }

    private void openQrPwdEnter() {
        AddQrcodeDevEnterPwdActivity.launchFromFragment(this, 9, bindMode, appContext.onboardGetDeviceHttpsVersion(), appContext.onBoardGetDevicePort());
        // Stopping the countdown keeps it from opening the failed page while the user is on the
        // password page; the later cancel in onAppEvent then finds the timer null and does
        // nothing.
        cancelScanTimer();
    }

    private void openRemotePwdSet() {
        DeviceBeanFromOnvif onvifBean = buildOnvifBean();
        // Only the id and type of the built bean are passed; the saved IP and port are not.
        RemoteDevicePwdSetActivity.launchFromFragmentWithExitTip(this, true, onvifBean.getId(), onvifBean.getType(), bindMode);
        cancelScanTimer();
    }

    private void navigateToSuccess() {
        // A camera (type 0) has no general settings (a recorder's language): it goes on to the result page.
        AddSuccessNavigator.openGeneralSetting(getActivity(), TextUtils.isEmpty(wirelessViewModel.password) && appContext.onBoardGetDeviceType() != 0,
                appContext.onBoardGetDeviceId(), appContext.onBoardGetDeviceIP(),
                appContext.onBoardGetDevicePort(), appContext.onboardGetDeviceHttpsVersion(), "admin", wirelessViewModel.password, bindMode);
    }

    private void navigateToFailed() {
        navigator.startFragment(OnboardingBindFailedFragment.class, null);
    }

    protected void onAppEvent(IPCAppEvent.AppEvent event) {
        Logger.info(logTag, event.toString());
        // Events with other ids are logged and ignored. Success with no password goes to the
        // remote password page rather than straight to success. On failure, lparam -40405 also
        // opens that page, an account error or lparam -40404 opens the QR password page, and any
        // other lparam opens the failed page.
        if (event.id == addDeviceSessionId) {
            addingInProgress = false;
            if (event.param0 == 0) {
                if (TextUtils.isEmpty(wirelessViewModel.password)) {
                    openRemotePwdSet();
                } else {
                    navigateToSuccess();
                }
            } else {
                if (!IpcCommonUtils.isAccountErrorEvent(event)) {
                    if (event.lparam != -40404 && event.lparam != -40405) {
                        navigateToFailed();
                    } else if (event.lparam == -40405) {
                        openRemotePwdSet();
                    } else {
                        openQrPwdEnter();
                    }
                } else {
                    openQrPwdEnter();
                }
            }
            cancelScanTimer();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 502 with resultCode 1 keeps the returned password, if any, and restarts the
        // countdown so ticks resend the add with it; other result codes for 502 leave the timer
        // stopped.
        if (requestCode == 502) {
            //设置密码结果
            if (resultCode == 1) {
                if (data != null) {
                    wirelessViewModel.password = data.getStringExtra("extra_dev_password_input");
                }
                // Each restart builds a new 35 s timer and a new progress animation from zero.
                startScanTimer();
            }
        }
        else if (requestCode == 1902) {
            // For request code 1902, RESULT_OK goes to success, and any other result restarts the
            // countdown and the add requests.
            if (resultCode == Activity.RESULT_OK) {
                navigateToSuccess();
            }else
            {
                startScanTimer();
            }
        }
    }
}
