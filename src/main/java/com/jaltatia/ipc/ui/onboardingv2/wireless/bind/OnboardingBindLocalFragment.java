/*
 * Binds a device over the local network while the shared progress bar runs. onViewCreated
 * registers an app-event listener, starts a countdown and the progress animation, and observes the
 * connect-result and device-found events. Each countdown tick asks for device discovery unless
 * discovery is running or an add request is pending. A connect result starts an add request with
 * the saved onboarding address, and a found device starts one with that device's address.
 * onAppEvent matches replies by session id and opens the success page, the failed page or a
 * password page. If the countdown runs out, the failed page opens.
 */
package com.jaltatia.ipc.ui.onboardingv2.wireless.bind;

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
import com.jaltatia.ipc.ui.onboarding.password.AddAutoDiscoverDevPwdActivity;
import com.jaltatia.ipc.ui.onboardingv2.success.AddSuccessNavigator;
import com.jaltatia.ipc.ui.pwd.LocalDevicePwdSetActivity;
import com.jaltatia.ipc.util.IpcCommonUtils;

import app.event.Event;

public class OnboardingBindLocalFragment extends BindProgressFragment<OnboardingbindLocalViewModel> {

    @Override
    protected boolean isCloseNavigation(){
        return true;
    }

    private final String logTag=OnboardingBindLocalFragment.class.getSimpleName();

    /**
     * Fetched once, when the fragment object is constructed, from the application instance.
     */
    private final IPCAppContext appContext = IPCApplication.instance.getAppContext();

    /**
     * Set when devReqAddDevice returns a non-negative session id, and cleared when the request
     * fails or its app event arrives; while set, ticks send no discovery request.
     */
    private boolean addingInProgress;
    /**
     * Holds the id returned by the latest add request; onAppEvent acts only on events carrying
     * this id.
     */
    private int addDeviceSessionId;
    /**
     * Captured in onViewCreated and used by buildOnvifBean for the password pages.
     */
    private long deviceId;
    private final int bindType = 1; // 0：远程绑定 1：本地绑定
    /**
     * Null before startScanTimer and after cancelScanTimer, so cancelling twice does nothing.
     */
    private CountDownTimer scanTimer;
    /**
     * Events already held by the shared view model when this view started observing; they belong
     * to an earlier attempt and are not acted on.
     */
    private Event<Boolean> staleConnectResult;
    private Event<DeviceBeanFromOnvif> staleDeviceFoundEvent;

    /**
     * Creates the view model.
     * @return The ViewModel object.
     */
    @Override
    public OnboardingbindLocalViewModel createViewModel() {
        return new ViewModelProvider(this).get(OnboardingbindLocalViewModel.class);
    }

    /**
     * Kept in one field so the same handler object is registered in onViewCreated and unregistered
     * in onDestroyView; a new method reference each time would be a different object.
     */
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
        // starting activities.
        appContext.unregisterEventListener(appEventHandler);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        navigator.onPageShown();
        // The listener is registered before the timer and observers can send any add request, so
        // the reply to the first request is not missed.
        appContext.registerEventListener(appEventHandler);
        deviceId = appContext.onBoardGetDeviceId();
        Logger.info(logTag, "begin search");
        startScanTimer();
        // Observation starts after the countdown so the stale snapshots are taken from the values
        // held at this moment.
        observeViewModel();
    }

    private void startScanTimer() {
        // 35,000 ms with 1,000 ms ticks; CountDownTimer runs its first tick right after start, so
        // discovery is tried at once and then about once a second.
        scanTimer=new CountDownTimer(DEFAULT_TIMEOUT_SECONDS*1000L,1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Either branch may send the discovery request through sendTdpRequestIfNeeded;
                // when location is available and a request is sent, the start is logged.
                if (!wirelessViewModel.isLocationAvailable()&&sendTdpRequestIfNeeded()){
                }else if (sendTdpRequestIfNeeded())
                {
                    Logger.info(logTag, "开始扫描设备");
                }
            }

            @Override
            public void onFinish() {
                // Opens the failed page when time runs out, even if an add request is still
                // pending; a matching app event before then cancels the timer and prevents this.
                navigateToFailed();
            }
        };
        startTimerAndProgress();
    }

    private void startTimerAndProgress() {
        // The animation and the timer both run for 35 s by default, so the bar nears full just as
        // the countdown expires.
        startProgressAnimation();
        if (scanTimer != null) {
            scanTimer.start();
        }
    }

    private boolean sendTdpRequestIfNeeded() {
        // Returning false while discovery is running or an add request is pending keeps ticks from
        // stacking requests.
        if (wirelessViewModel.isDiscovering() || isAddingInProgress()) {
            return false;
        }
        Logger.info(logTag, "send tdp request");
        wirelessViewModel.discoverDevice();
        return true;
    }

    private void observeViewModel() {
        // Snapshots taken before observe() lets onBoolResult and onOnvifFound tell the held values
        // apart by reference and skip them.
        staleConnectResult = wirelessViewModel.connectResult.getValue();
        staleDeviceFoundEvent = wirelessViewModel.deviceFoundEvent.getValue();
        wirelessViewModel.connectResult.observe(getViewLifecycleOwner(), this::onBoolResult);
        wirelessViewModel.deviceFoundEvent.observe(getViewLifecycleOwner(), this::onOnvifFound);
    }

    private boolean isAddingInProgress() {
        return addingInProgress;
    }

    private void cancelScanTimer() {
        if (scanTimer != null) {
            scanTimer.cancel();
            scanTimer = null;
        }
    }

    private void onBoolResult(@NonNull Event<Boolean> booleanResult) {
        // Any non-null Boolean, true or false, starts the add with the saved information; only the
        // stale snapshot and empty content are ignored.
        if (booleanResult == staleConnectResult || booleanResult.peekContent() == null) {
            return;
        }
        addDeviceBySavedInfo();
    }

    private void onOnvifFound(@NonNull Event<DeviceBeanFromOnvif> onvifResult) {
        if (onvifResult == staleDeviceFoundEvent) {
            return;
        }
        // The content is peeked rather than consumed, so the stale-reference check above is what
        // stops an event from being handled twice.
        DeviceBeanFromOnvif device = onvifResult.peekContent();
        if (device == null) {
            return;
        }
        Logger.debug(logTag, "got Device ip = " + device.getIp());
        addDeviceFromOnvif(device);
    }

    public void addDeviceBySavedInfo() {
        // Sends the saved onboarding IP, port, HTTPS version, id and type with user "admin"; a
        // null password is sent as an empty string.
        addDeviceSessionId = appContext.devReqAddDevice(appContext.onBoardGetDeviceIP()
                , appContext.onBoardGetDevicePort()
                , appContext.onboardGetDeviceHttpsVersion(), "admin",
                wirelessViewModel.password != null ? wirelessViewModel.password : ""
                , appContext.onBoardGetDeviceId(), appContext.onBoardGetDeviceType(), 1, false, 0);
        Logger.info(logTag, "mAddDeviceSessionID = " + addDeviceSessionId);
        // A negative session id means the request was not sent, so the failed page opens at once;
        // otherwise addingInProgress blocks further discovery until the reply arrives.
        if (addDeviceSessionId < 0) {
            addingInProgress = false;
            navigateToFailed();
        } else {
            addingInProgress = true;
        }
    }

    public void addDeviceFromOnvif(DeviceBeanFromOnvif onvifBean) {
        Logger.info(logTag, "begin add no qrcode");
        // Same request as addDeviceBySavedInfo, but the address, id and type come from the
        // discovered device rather than the saved onboarding data.
        addDeviceSessionId = appContext.devReqAddDevice(onvifBean.getIp(),
                onvifBean.getPort(), onvifBean.getHttpsVersion(), "admin", wirelessViewModel.password != null ? wirelessViewModel.password : "" , onvifBean.getId(), onvifBean.getType(), 1, false, 0);
        Logger.info(logTag, "mAddDeviceSessionID = " + addDeviceSessionId);
        if (addDeviceSessionId < 0) {
            addingInProgress = false;
            navigateToFailed();
        } else {
            addingInProgress = true;
        }
    }

    private DeviceBeanFromOnvif buildOnvifBean() {
        // Combines the saved onboarding address with the deviceId captured in onViewCreated, for
        // handing to the password activities.
        return new DeviceBeanFromOnvif(appContext.onBoardGetDeviceIP(), "",
                deviceId, appContext.onBoardGetDeviceType(), -1, appContext.onBoardGetDevicePort(),
                appContext.onboardGetDeviceHttpsVersion());
    }

    private void openLocalPwdSet() {
        LocalDevicePwdSetActivity.startWithOnvifDevice(getActivity(), true, buildOnvifBean(), bindType);
        // The host activity is finished after launch, so the onboarding pages close and the
        // password activity carries on the flow.
        getActivity().finish();
    }

    private void openAutoDiscoverPwd() {
        AddAutoDiscoverDevPwdActivity.launch(getActivity(), buildOnvifBean(), bindType, 9);
        getActivity().finish();
    }

    private void navigateToSuccess() {
        // The first argument is true when no password was entered.
        AddSuccessNavigator.openGeneralSetting(getActivity(), TextUtils.isEmpty(wirelessViewModel.password),
                appContext.onBoardGetDeviceId(), appContext.onBoardGetDeviceIP(),
                appContext.onBoardGetDevicePort(), appContext.onboardGetDeviceHttpsVersion(), "admin", wirelessViewModel.password, bindType);
    }

    private void navigateToFailed() {
        navigator.startFragment(OnboardingBindFailedFragment.class, null);
    }

    protected void onAppEvent(IPCAppEvent.AppEvent event) {
        Logger.info(logTag, event.toString());
        // Events with other ids are logged and ignored. With a matching id, param0 of 0 means
        // success. Otherwise an account-error event or lparam -40404 opens the auto-discover
        // password page, lparam -40405 opens the local password page, and any other lparam opens
        // the failed page.
        if (event.id == addDeviceSessionId) {
            addingInProgress = false;
            if (event.param0 == 0) {
                navigateToSuccess();
            } else {
                if (!IpcCommonUtils.isAccountErrorEvent(event)) {
                    if (event.lparam != -40404 && event.lparam != -40405) {
                        navigateToFailed();
                    } else if (event.lparam == -40405) {
                        openLocalPwdSet();
                    } else {
                        openAutoDiscoverPwd();
                    }
                } else {
                    openAutoDiscoverPwd();
                }
            }
            // Cancelling after every matching reply stops onFinish from later pushing the failed
            // page over the page chosen above.
            cancelScanTimer();
        }
    }
}
