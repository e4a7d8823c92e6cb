/*
 * Runs the add step of wireless onboarding. After the view is created, it hands the QR code to the
 * shared add-device producer. On each resume it then either checks the phone's Wi-Fi and scans
 * locally (`addMode` 1), or asks the cloud about the device and branches on its bind and online
 * state. An add request returns a session id, and the app-context event listener matches replies
 * by that id to open general settings, retry, or show the error page. A 35-second timer keeps
 * triggering discovery while no add session is active; if it runs out, the flow moves to
 * `AddingFailedFragment`.
 */
package com.jaltatia.ipc.ui.onboardingv2.wireless.bind;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.event.Event;
import app.tracking.TrackerRegistry;

import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.DeviceBeanFromOnvif;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.foundation.WifiConnectionManager;
import com.jaltatia.ipc.producer.BaseAddDeviceProducer;
import com.jaltatia.ipc.ui.onboardingv2.alreadyadd.DeviceAddAlreadyActivity;
import com.jaltatia.ipc.ui.onboardingv2.alreadyadd.DeviceResetTipActivity;
import com.jaltatia.ipc.ui.onboardingv2.fali.AddFailErrorPageActivity;
import com.jaltatia.ipc.ui.onboardingv2.querystatus.QueryStatusViewModel;
import com.jaltatia.ipc.ui.onboardingv2.success.AddSuccessNavigator;
import com.jaltatia.ipc.ui.onboardingv2.wireless.errorPage.DeviceHasNoNetworkFragment;
import com.jaltatia.ipc.ui.onboardingv2.wireless.errorPage.PhoneHasNoNetworkFragment;


public class AddingFragment extends BindProgressFragment<OnboardingbindLocalViewModel> {

    private final String TAG = AddingFragment.class.getSimpleName();
    private final IPCAppContext mAppContext = IPCApplication.instance.getAppContext();
    private CountDownTimer countDownTimer;
    /**
     * Kept as a field so the same reference registered in `onViewCreated` can be unregistered in
     * `onDestroyView`.
     */
    private final IPCAppEvent.AppEventHandler mAddDeviceEventHandler = this::onAddEvent;
    /**
     * Id returned by the latest add request. `onAddEvent` drops any event whose id differs.
     */
    private int sessionId;
    /**
     * True from a request that returned a non-negative id until its matching event arrives. While
     * true, `ensureTdpReady` starts no discovery.
     */
    private boolean sessionActive;
    private QueryStatusViewModel queryStatusViewModel;
    /**
     * Copied from `wirelessViewModel`. A value of 0 uses the QR-code add request; any other value
     * uses the IP-based request.
     */
    private int addMode;
    /**
     * Read from the fragment arguments. When set, scanning starts even without Wi-Fi info instead
     * of showing the tips page.
     */
    private boolean noLocationFlag;
    /**
     * Counts re-requests after failed add events. It is never reset within this fragment instance.
     */
    private int retryCount;
    private long mDeviceId;

    /**
     * Called only when the scan timer finishes, and opens `AddingFailedFragment`.
     */
    private void startAddSuccess() {
        Logger.d(TAG, "进入添加失败页");
        navigator.startFragment(AddingFailedFragment.class,null);
    }

    private void startAddFinished() {
        Logger.d(TAG, "进入添加成功页");
        // The first argument is whether the password is empty. The device id, IP, port and HTTPS
        // version come from the app context, with user "admin".
        AddSuccessNavigator.openGeneralSetting(getActivity(), TextUtils.isEmpty(wirelessViewModel.password)
                , mAppContext.onBoardGetDeviceId(), mAppContext.onBoardGetDeviceIP(),
                mAppContext.onBoardGetDevicePort(), mAppContext.onboardGetDeviceHttpsVersion(),
                "admin", wirelessViewModel.password,
                addMode);
    }

    private void sendConnectedQrCodeActually() {
        Logger.d(TAG, "二维码 " + wirelessViewModel.qrCode);
        BaseAddDeviceProducer.getInstance().setDeviceBeanForAdd(wirelessViewModel.qrCode, false, addMode);
    }

    private boolean hasAddSessionStarted() {
        return sessionActive;
    }

    private void onHelloResultForAdd(Event<Boolean> booleanEvent) {
        // A null content means there is nothing to act on. True proceeds to the bind-state check,
        // and false shows the device-no-network page.
        Boolean connected = booleanEvent.getContentIfNotHandled();
        if (connected != null) {
            if (connected) {
                handleBindState();
            } else {
                Logger.d(TAG, "云查询失败");
                navigator.startFragment(DeviceHasNoNetworkFragment.class, null);
            }
        }
    }

    private void onNewDeviceRegisteredForAdd(Event deviceInfoResult) {
        // Any non-null content starts the add; the Boolean value itself is not checked.
        Boolean boolEvent = (Boolean) deviceInfoResult.getContentIfNotHandled();
        if (boolEvent != null) {
            startAddDevice();
        }
    }

    private void handleBindState() {
        int bindState = BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().bindState;
        int onlineState = BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().onlineState;
        Logger.d(TAG, "查询设备在线情况" + onlineState);
        // Online state is checked first, so an offline device goes to the no-network page even if
        // it is already bound.
        if (onlineState == 0) {
            Logger.d(TAG, "未绑定离线");
            //离线，提示去接上网线
            navigator.startFragment(DeviceHasNoNetworkFragment.class, null);

        } else if (bindState == -1 || bindState == 1) {
            Logger.d(TAG, "已被绑定");
            //已经被绑定
            if (DeviceAddAlreadyActivity.instance != null) {
                if (DeviceResetTipActivity.instance != null) {

                    DeviceResetTipActivity.instance.finish();

                }

            } else {
                DeviceAddAlreadyActivity.startWithListType(getActivity(), addMode);
            }
        } else if (bindState == 0) {
            Logger.d(TAG, "未绑定且在线，直接添加设备");
            //未被绑定 执行直接添加流程
            BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().directAdd = true;
            TrackerRegistry.getAddTracker(addMode).markNetConnected();
            startAddDevice();

        }

    }

    // 云绑定查询设备状态
    private void checkDeviceStatus() {
        TrackerRegistry.getAddTracker(addMode).markEnterSmartConfig();
        int bindState = BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().bindState;
        int onlineState = BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().onlineState;
        int bindDevType =  BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().devType;
        int onboardingState = BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().onboardingState;
        switch(bindState) {

            case 1:// 已绑定
                Logger.d(TAG, "自己绑定");
                DeviceAddAlreadyActivity.startWithListType(getActivity(), addMode);
                break;
            case 0:// 未绑定
                Logger.d(TAG, "未绑定");
                if (onlineState == 1) { // 设备在线
                    Logger.d(TAG, "设备在线");
                    addMode = 0; // 设备在线 走有线添加流程
                    // 执行直接添加流程
                    BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().directAdd = true;
                    TrackerRegistry.getAddTracker(addMode).markNetConnected();
                    startAddDevice();
                } else {  // 设备不在线
                    Logger.d(TAG, "设备不在线");
                    if(onboardingState == 0 || onboardingState == 3 || onboardingState == 5) {
                        checkWifiAndScan();
                        if(wirelessViewModel.scanAdded) {
                            Logger.d(TAG, "设备通过扫描添加");
                        } else {
                            Logger.d(TAG, "设备不是通过扫描添加");
                        }
                    } else if(onboardingState == 2 || onboardingState == 6) {
                        Logger.d(TAG, "设备启动有线添加");
                    } else {
                        Logger.d(TAG, "设备不在线，以上情况都不是");
                    }
                    BaseAddDeviceProducer.getInstance().setOnboardingState(onboardingState);
                }
                break;
            case -1://已被别人绑定
                if(onlineState == 0 && bindDevType != 1) { // 被别人绑定 离线且为ipc时 重新进行流程
                    Logger.d(TAG, "IPC被别人绑定且离线时候，重新走流程");
                } else {
                    Logger.d(TAG, "IPC被别人绑定且在线或者NVR被别人绑定，提示设备已绑定");
                    DeviceAddAlreadyActivity.startWithListType(getActivity(), addMode);
                }
                break;
            default:
                Logger.d(TAG, "以上情况都不是");
                break;
        }
    }

    private void startScanTimer() {
        cancelScanTimer();
        //每秒检测一次扫描结果
        countDownTimer = new CountDownTimer(35 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Without Wi-Fi info, `ensureTdpReady` is tried once and the tick ends if it
                // started discovery; otherwise it is tried again below. With Wi-Fi info, it is
                // tried once.
                if (!wirelessViewModel.hasWifiInfo() && ensureTdpReady()) {
                    return;
                }
                if (ensureTdpReady()) {
                    Logger.d(TAG, "开始扫描设备");
                }
            }

            @Override
            public void onFinish() {
                // Reached only when the timer was not cancelled by an add event or view
                // destruction.
                startAddSuccess();
            }
        };

        // `startScanTimer` always cancels any earlier timer first, so only one countdown runs at a
        // time.
        restartTimer();
    }

    private void restartTimer() {
        startProgressAnimation();
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }

    /**
     * Returns true only when it has just started discovery; it does not restart discovery while
     * one is running or an add session is active.
     */
    private boolean ensureTdpReady() {
        if (!wirelessViewModel.isDiscovering() && !hasAddSessionStarted()) {
            Logger.d(TAG, "添加时发送TDP请求");
            wirelessViewModel.discoverDevice();
            return true;
        }
        return false;
    }

    private void observeViewModels() {
        // The cloud path is a chain: hello success triggers a status query, the status result
        // feeds `onHelloResultForAdd`, and that can start the add. A hello failure shows the
        // phone-no-network page.
        queryStatusViewModel.helloCloudResult.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean success) {
              if(success){
                  //第一步.
                  Logger.d(TAG,"查询设备云状态");
                  queryStatusViewModel.queryDeviceStatus();
              }else{
                  navigator.startFragment(PhoneHasNoNetworkFragment.class,null);
              }
            }
        });
        queryStatusViewModel.statusResult.observe(getViewLifecycleOwner(), this::onHelloResultForAdd);
        // `connectResult` from the wireless view model can also start the add, independently of
        // the cloud chain.
        wirelessViewModel.connectResult.observe(getViewLifecycleOwner(), this::onNewDeviceRegisteredForAdd);
    }

    /**
     * Nulls the field so `restartTimer` will not restart a cancelled timer.
     */
    private void cancelScanTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Without Wi-Fi info, scanning starts only when `noLocationFlag` is set; otherwise the tips
     * page is shown. With Wi-Fi info, scanning starts only if the phone is on the same SSID.
     */
    private void checkWifiAndScan() {
        if (!wirelessViewModel.hasWifiInfo()) {
            if (noLocationFlag) {
                startScanTimer();
            } else {
                navigator.startFragment(LocalAddingTipsFragment.class,null);
            }
        } else {
            Logger.d(TAG, "设备连接wifi " + wirelessViewModel.ssidField.get());
            Logger.d(TAG, "手机连接wifi " + WifiConnectionManager.getInstance(getActivity().getApplicationContext()).getRawSsid());
            String phoneRawSsid = WifiConnectionManager.getInstance(getActivity().getApplicationContext()).getRawSsid();
            // Drops the first and last character of the phone's raw SSID before comparing, so
            // "\"Home\"" becomes Home.
            if (!wirelessViewModel.ssidField.get().equals(phoneRawSsid.substring(1, phoneRawSsid.length() - 1))) {
                navigator.startFragment(LocalAddingTipsFragment.class,null);
            } else {
                startScanTimer();
            }
        }
    }

    private DeviceBeanFromOnvif buildOnvifBean() {

        return new DeviceBeanFromOnvif(mAppContext.onBoardGetDeviceIP(), "", mDeviceId,
                mAppContext.onBoardGetDeviceType(), -1, mAppContext.onBoardGetDevicePort(),
                mAppContext.onboardGetDeviceHttpsVersion());
    }

    protected void onAddEvent(IPCAppEvent.AppEvent event) {
        Logger.d(TAG, event.toString());
        // Events from other sessions are ignored; a matching event ends the session and stops the
        // timer.
        if (event.id != sessionId) return;
        sessionActive = false;
        cancelScanTimer();
        if (event.param0 == 0) {
            //添加成功
            startAddFinished();
        } else {
            // `retryCount` goes 0, 1, 2, 3, which allows up to four re-requests. The fifth failure
            // opens the error page and finishes the activity.
            if (retryCount <= 3) {
                retryCount++;
                startAddDevice();
            } else {
                AddFailErrorPageActivity.start(getActivity());
                getActivity().finish();
            }
        }
    }

    @Override
    protected boolean isCloseNavigation() {
        return true;
    }



    // 决定获取哪个ViewModel
    @Override
    public OnboardingbindLocalViewModel createViewModel() {
        return new ViewModelProvider(this).get(OnboardingbindLocalViewModel.class);
    }

    // 按钮回调
    @Override
    public void onClick(View v) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so returning to this page repeats the local scan or the cloud
        // query.
        int mode = wirelessViewModel.addMode;
        if (mode == 1) {
            addMode = mode;
            checkWifiAndScan();


        } else {
            queryStatusViewModel.helloCloud();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        navigator.onPageShown();
        // 事件监听，给出回调
        mAppContext.registerEventListener(mAddDeviceEventHandler);// 监听添加设备回调

        mDeviceId = mAppContext.onBoardGetDeviceId();

        queryStatusViewModel = new ViewModelProvider(this).get(QueryStatusViewModel.class);
        // The same mode value is also given to the status view model as `deviceIndex`.
        queryStatusViewModel.deviceIndex = addMode = wirelessViewModel.addMode;

        if (getArguments() != null) {
            noLocationFlag = getArguments().getBoolean("extra_onboarding_wireless_for_no_location", false);
        }
        Logger.d(TAG, "无线添加开始");
        startProgressAnimation();
        observeViewModels();

        // Sent after the observers are attached, so results that follow the QR hand-off reach this
        // fragment.
        sendConnectedQrCodeActually();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        cancelScanTimer();
        mAppContext.unregisterEventListener(mAddDeviceEventHandler);
    }

    public void startAddDevice() {
        Logger.d(TAG, "添加设备ip" + mAppContext.onBoardGetDeviceIP());
        Logger.d(TAG, "端口 " + mAppContext.onBoardGetDevicePort());
        Logger.d(TAG, "二维码" + wirelessViewModel.qrCode);
        Logger.d(TAG, "添加设备pwd" + (TextUtils.isEmpty(wirelessViewModel.password) ? "" : "******"));
        // Mode 0 adds through the new QR-code request without an IP. Other modes pass IP, port and
        // HTTPS version. In both, a null password becomes "".
        if (addMode != 0) {
            sessionId = mAppContext.devReqAddDevice(mAppContext.onBoardGetDeviceIP(),
                    mAppContext.onBoardGetDevicePort(), mAppContext.onboardGetDeviceHttpsVersion(),
                    "admin", wirelessViewModel.password == null ? "" : wirelessViewModel.password,
                    mAppContext.onBoardGetDeviceId(), mAppContext.onBoardGetDeviceType(), addMode, false,
                    TrackerRegistry.getAddRequestTracker(addMode).getRecordId());
        } else {
            sessionId = mAppContext.devReqAddDeviceByNewQRCode(mAppContext.onBoardGetDevicePort(), "admin",
                    wirelessViewModel.password == null ? "" : wirelessViewModel.password, true, mAppContext.onBoardGetDeviceType(), addMode,
                    TrackerRegistry.getAddRequestTracker(addMode).getRecordId());
        }
        // The tracker's record id is consumed by the request above, then reset.
        TrackerRegistry.getAddRequestTracker(addMode).reset();
        Logger.d(TAG, "mAddDeviceSessionID = " + sessionId);
        // A negative id means the request was not started: this shows the error page and closes
        // the activity instead of waiting for an event.
        if (sessionId < 0) {
            sessionActive = false;
            AddFailErrorPageActivity.start(getActivity());
            getActivity().finish();
        } else {
            sessionActive = true;
        }
    }
}
