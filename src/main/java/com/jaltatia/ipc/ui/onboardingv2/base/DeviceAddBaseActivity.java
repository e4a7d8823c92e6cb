/*
 * Routes the device-adding flow. It reads the bind, online and onboarding state of the device held
 * by the BaseAddDeviceProducer singleton and starts the matching onboarding, already-bound or
 * method-selection screen. After a device is added, openDeviceAdd either sends fisheye devices to
 * install-style setup or hands off to navigateToNextPage, which picks the offline-help, entrance
 * or main screen. The activity also shows the add-failure, port-input and exit dialogs, and passes
 * a chosen port to the overridable onPortSelected hook. addMethod keys every tracker call here and
 * is forwarded to the onboarding screens it starts. It stays 0 until setAddMethod or a direct
 * assignment changes it.
 */
package com.jaltatia.ipc.ui.onboardingv2.base;

import com.jaltatia.ipc.app.IPCApplication;
import app.tracking.TrackerRegistry;

import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.app.AppLoginInfo;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.DeviceBeanFromOnvif;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.CommonWithPicEditTextDialog;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.common.UniversalDialog;
import com.jaltatia.ipc.feature.onboarding.model.AddDeviceBean;
import com.jaltatia.ipc.feature.onboarding.model.OnboardingDeviceDataManager;
import com.jaltatia.ipc.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.producer.BaseAddDeviceProducer;
import com.jaltatia.ipc.service.PushMsgBean;
import com.jaltatia.ipc.ui.main.MainActivity;
import com.jaltatia.ipc.ui.onboarding.DeviceAddFishSetInstallActivity;
import com.jaltatia.ipc.ui.onboardingv2.alreadyadd.DeviceAddAlreadyActivity;
import com.jaltatia.ipc.ui.onboardingv2.alreadyadd.DeviceResetTipActivity;
import com.jaltatia.ipc.ui.onboardingv2.selectmethod.SelectAddingMethodActivity;
import com.jaltatia.ipc.ui.onboardingv2.selectmethod.deviceadd.DeviceAddEntranceActivity;
import com.jaltatia.ipc.ui.onboardingv2.wired.WiredOnboardingActivity;
import com.jaltatia.vigi.R;

public class DeviceAddBaseActivity extends BaseActivity {
    private static final String TAG = "DeviceAddBaseActivity";
    private TitleBar titleBar;
    /**
     * Selects the tracker in TrackerRegistry and is passed on to started screens. The value 0 also
     * gates the sysType0 direct-add branch in routeToOnboarding.
     */
    public int addMethod;


    public boolean keepAlive;
    private DeviceAddBaseActivity.Callback callback;

    public interface Callback {
        void onAction();
    }

    /**
     * 进入加载流程
     */
    public void startOnboarding() {
        Logger.log(TAG, "添加设备方式" + addMethod);
        routeToOnboarding();
    }

    // 离线且配网状态未处理时调用，子类可覆盖
    protected void onUnhandledState() {

    }

    /**
     * 根据设备在线情况和绑定状态导航添加流程
     */
    private void routeToOnboarding() {
        // Counts the attempt before any routing, so every call adds one to the add count whichever
        // branch is taken.
        OnboardingDeviceDataManager.INSTANCE.plusAddTimes();
        // All four values are read from the producer's bean once, at this moment. Later changes to
        // the bean do not affect this call's routing.
        int bindedState = BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().bindState;
        int onlineState = BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().onlineState;
        int devType = BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().devType;
        int onboardingState = BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().onboardingState;
        Logger.log(TAG, "查询设备在线情况" + onlineState);
        // An onlineState of exactly 0 takes the offline branch, which resumes by onboardingState.
        // Any other value is treated as online and routed by bindState.
        if (onlineState == 0) {// 离线状态

            Logger.log(TAG, "未绑定离线");
            Logger.log(TAG, "onboarding state" + onboardingState);
            // Stores the state in the producer before any screen is started.
            BaseAddDeviceProducer.getInstance().setOnboardingState(onboardingState);

            // States 0, 2, 4 and 6 resume wired onboarding, and 3 and 5 reopen method selection
            // from the current step. For example, state 5 starts SelectAddingMethodActivity with
            // true. Any other state, such as 1, goes to onUnhandledState, which does nothing here
            // unless a subclass overrides it.
            switch (onboardingState) {
                case 0:
                case 2:
                case 4:
                    WiredOnboardingActivity.startResumeOnboarding(this, addMethod);
                    break;
                case 3:
                    SelectAddingMethodActivity.startFromCurrentStep(this, addMethod, true);
                    break;
                case 5:
                    SelectAddingMethodActivity.startFromCurrentStep(this, addMethod, true);
                    break;
                case 6:
                    WiredOnboardingActivity.startResumeOnboarding(this, addMethod);
                    break;
                default:
                    onUnhandledState();
                    break;
            }
        } else { //在线状态
            // The single-device path runs only when the sysType0 login is active and addMethod is
            // 0. In every other case the generic bind-state switch below runs.
            if (AppLoginInfo.getInstance().isSysType0LoggedIn() && addMethod == 0) {
                // Fetched before the switch but read only in the bindState 0 case. There, an
                // initial state of 1 is passed to startDirectAddWithInit as true.
                AddDeviceBean currentDev = IPCApplication.instance.getAppContext().onboardGetVMSSingleDev();
                switch (bindedState) {
                    case 0: {
                        Logger.log(TAG, "未绑定且在线，直接添加设备");
                        // directAdd is set on the shared bean, and the tracker is marked as
                        // network-connected, before the wired screen is started.
                        BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().directAdd = true;
                        TrackerRegistry.getAddTracker(addMethod).markNetConnected();
                        WiredOnboardingActivity.startDirectAddWithInit(this, addMethod, currentDev.getInitialState() == 1);
                        break;
                    }
                    // bindState values 1 to 4 open the already-bound screen with the device QR
                    // code. Other values, including -1, start nothing on this path.
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        Logger.log(TAG, "已被绑定");
                        DeviceAddAlreadyActivity.startWithQrcode(this, addMethod, BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().qrcode);
                }
            } else {
                // Here -1 and 1 count as bound and 0 as unbound. Any other bindState, such as 2,
                // starts no screen.
                switch (bindedState) {
                    case -1:
                    case 1:
                        Logger.log(TAG, "已被绑定");
                        // Starts the already-bound screen only when none exists. Otherwise any
                        // open reset-tip screen is finished, so no second already-bound screen is
                        // started.
                        if (DeviceAddAlreadyActivity.instance == null) {
                            DeviceAddAlreadyActivity.startWithQrcode(this, addMethod, BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().qrcode);
                        } else {
                            if (DeviceResetTipActivity.instance != null) {
                                DeviceResetTipActivity.instance.finish();
                            }
                        }
                        break;
                    case 0:
                        Logger.log(TAG, "未绑定且在线，直接添加设备");
                        BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().directAdd = true;
                        TrackerRegistry.getAddTracker(addMethod).markNetConnected();
                        WiredOnboardingActivity.startDirectAdd(this, addMethod);
                        break;
                }
            }
        }
    }

    public void setAddMethod(int addMethod) {
        this.addMethod = addMethod;
    }


    /**
     * Resets every slot of the given bar, passing 0 for each image, with this activity as the
     * listener, and "" for each text. It works on its argument, not on the stored titleBar field.
     */
    public void setupTitleBar(TitleBar titleBar) {
        titleBar.setSecondRightImage(0, this);
        titleBar.setRightImage(0, this);
        titleBar.setCenterTitle("");
        titleBar.setCenterSubText("");
        titleBar.setLeftImage(0, this);
        titleBar.setRightText("");
        titleBar.setLeftImage(0, this);
    }

    /**
     * Receives the port confirmed in the port-input dialog. It is empty here, so what happens next
     * depends on the subclass.
     */
    public void onPortSelected(int port) {
    }


    /**
     * Stores the bar that getTitleBar returns.
     */
    public void setTitleBar(TitleBar titleBar) {
        this.titleBar = titleBar;
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Marks the probation start on every resume, which includes the first start and each
        // return from another screen.
        TrackerRegistry.getAddTracker(addMethod).markProbationStart();


    }


    /**
     * 根据设备绑定信息导航添加流程
     */
    private void routeByBindState() {
        // Reports the tracker before any routing, whichever branch follows.
        TrackerRegistry.getAddTracker(addMethod).report();
        int bindedState = BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().bindState;
        int onlineState = BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().onlineState;
        int devType = BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().devType;
        int onboardingState = BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().onboardingState;
        Logger.log(TAG, "查询设备在线情况" + onlineState);

        // Bind state 1 opens the already-bound list screen, and 0 splits on the online state. -1
        // depends on the online state and devType, and any other value restarts method selection.
        switch (bindedState) {
            case 1:
                DeviceAddAlreadyActivity.startWithListType(this, addMethod);
                break;
            case 0:

                Logger.log(TAG, "设备未绑定");
                // Online here means onlineState is exactly 1, whereas routeToOnboarding treats any
                // nonzero value as online.
                if (onlineState == 1) {// 在线状态

                    Logger.log(TAG, "未绑定且在线，直接添加设备");
                    BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().directAdd = true;
                    TrackerRegistry.getAddTracker(addMethod).markNetConnected();
                    WiredOnboardingActivity.startDirectAdd(this, addMethod);
                } else {// 离线状态
                    Logger.log(TAG, "未绑定离线");
                    // 从当前的状态开始继续配网
                    switch (onboardingState) {
                        case 0:
                        case 3:
                        case 5:
                            SelectAddingMethodActivity.startFromCurrentStep(this, addMethod, true);
                            break;
                        case 2:
                        case 6:
                            WiredOnboardingActivity.startResumeOnboarding(this, addMethod);
                            break;
                        default:
                            SelectAddingMethodActivity.start(this, addMethod);
                            break;
                    }
                    // Unlike routeToOnboarding, the state is stored after the screen has been
                    // started.
                    BaseAddDeviceProducer.getInstance().setOnboardingState(onboardingState);

                }
                break;
            case -1:
                // An offline device whose devType is not 1 restarts the flow. An online device, or
                // any device with devType 1, gets the already-bound handling.
                if (onlineState == 0 && devType != 1) {
                    Logger.log(TAG, "IPC被别人绑定且离线时候，重新走流程" + addMethod);
                    SelectAddingMethodActivity.start(this, addMethod);
                } else {
                    Logger.log(TAG, "IPC被别人绑定且在线或者NVR被别人绑定，提示设备已绑定" + addMethod);
                    if (DeviceAddAlreadyActivity.instance == null) {
                        DeviceAddAlreadyActivity.startWithListType(this, addMethod);
                    } else {
                        if (DeviceResetTipActivity.instance != null) {
                            DeviceResetTipActivity.instance.finish();
                        }
                    }
                }
                break;
            default:
                SelectAddingMethodActivity.start(this, addMethod);
                break;
        }
    }


    /**
     * 导航下一个流程
     */
    public void navigateToNextPage(DeviceBean  deviceBean) {
        // The first matching condition decides the target: an open offline-help screen (when a
        // bean is given), then a prepared entrance screen, then the main device tab. deviceBean is
        // only read in the first branch.
        if (DeviceOfflineHelpV2Activity.instance != null && deviceBean != null) {
            DeviceOfflineHelpV2Activity.startNewTask(this, deviceBean.getHttpsVersion());
        } else if (DeviceAddEntranceActivity.instance != null && DeviceAddEntranceActivity.instance.prepared) {
            DeviceAddEntranceActivity.startForListType(this, getAddMethod());
        } else {
            MainActivity.startWithDeviceTab0(this, deviceBean);
        }
    }


    @Override
    protected boolean shouldFitSystemWindows() {
        return false;
    }

    /**
     * 支持鱼眼的设备先进入安装方式设置，否则导航下一个流程
     */
    public void openDeviceAdd(long devId, int channelId) {
        // Both paths look up the device by devId and channelId. needsFishEyeSetup can also write
        // an install style as a side effect, before either screen opens.
        if (needsFishEyeSetup(devId, channelId)) {
            DeviceAddFishSetInstallActivity.start(this, channelId, devId, true);
        } else {
            navigateToNextPage(IPCApplication.instance.getAppContext().devGetDeviceBeanById(devId, channelId));
        }
    }

    /**
     * Doorbells are saved with install style 1 and multi-sensor devices with style 0, and neither
     * goes to setup. The doorbell check runs first, so a doorbell that also supports multiple
     * sensors gets style 1. All other devices need setup only if they support fisheye and this
     * activity is not already the install-setup screen.
     */
    private Boolean needsFishEyeSetup(long devIdListType, int channelId) {
        DeviceBean list = IPCApplication.instance.getAppContext().devGetDeviceBeanById(devIdListType, channelId);
        if (list.isDoorBell()) {
            IPCApplication.instance.getAppContext().AppConfigUpdateFishEyeIPCInstallStyle(1, devIdListType);
            return Boolean.FALSE;
        }
        if (list.isSupportMultiSensor()) {
            IPCApplication.instance.getAppContext().AppConfigUpdateFishEyeIPCInstallStyle(0, devIdListType);

            return Boolean.FALSE;
        }
        // The instanceof check stops the install-setup screen from routing to itself again.
        return !(this instanceof DeviceAddFishSetInstallActivity) && list.isSupportFishEye();
    }

    public TitleBar getTitleBar() {
        return titleBar;
    }

    public void showAddFailureDialog(DeviceBeanFromOnvif deviceBeanFromOnvif) {
        TipsDialog.newInstance(
                getString(R.string.device_add_failure),
                getString(R.string.device_add_smartconfig_add_error),
                false, false
        )
                .setButtonText(1, getString(R.string.device_add_smartconfig_enter_port))
                .setButtonText(2, getString(R.string.common_known))
                .setButtonClickListener(new TipsDialog.ButtonClickListener() {

                    @Override
                    public void onButtonClickListener(int tag, TipsDialog dialog) {
                        dialog.dismiss();
                        // Both buttons dismiss the dialog first. Only button 1 goes on to the
                        // port-input dialog for the same device, and button 2 just closes.
                        if (tag == 1) {
                            showPortInputDialog(deviceBeanFromOnvif);
                        }
                    }
                })
                .show(getSupportFragmentManager(), TAG);

    }

    private void showPortInputDialog(DeviceBeanFromOnvif deviceBeanFromOnvif) {
        String title = null;
        if (deviceBeanFromOnvif.isNVR()) {
            title = getString(R.string.device_add_type_nvr2);
        } else if (deviceBeanFromOnvif.isIPC()) {
            title = getString(R.string.device_add_type_ipc2);
        }
        // The title puts the device kind, the IP address and a port hint each on its own line.
        title = title + "\n" +
                getString(R.string.device_add_ip_address) + ":" + deviceBeanFromOnvif.getIp() + "\n" +
                getString(R.string.device_add_port_error_tips);
        CommonWithPicEditTextDialog.newTitleTypeInstance(title, true, false, 1)

                .setConfirmListener(new CommonWithPicEditTextDialog.ConfirmListener() {
                    @Override
                    public void onConfirm(CommonWithPicEditTextDialog dialog) {

                        dialog.dismiss();
                        // An empty input falls back to 443 when httpsVersion is 1, and to 80
                        // otherwise. For example, "8080" gives 8080. Input that is not a number,
                        // or a port above 65535, selects nothing.
                        int defaultPort = (deviceBeanFromOnvif.getHttpsVersion() == 1) ? 443 : 80;
                        String port = dialog.getValueEdit().getClearEditText().getText().toString();
                        int portNum;
                        try {
                            portNum = port.equals("") ? defaultPort : Integer.parseInt(port);
                        } catch (NumberFormatException e) {
                            return;
                        }
                        if (portNum > 65535) {
                            return;
                        }
                        // Only a parsed port within the check reaches the hook. The dialog has
                        // already been dismissed on every path.
                        onPortSelected(portNum);
                    }

                })
                .show(getSupportFragmentManager(), TAG);
    }

    public void showExitDialog() {
        new UniversalDialog.Builder()
                .setMessage(getString(R.string.onboarding_dialog_exit_hint))
                .setPositiveText(getString(R.string.common_exit))
                .setNegativeText(getString(R.string.common_cancel))
                .setPositiveListener((dialogFragment) -> {
                    onExitConfirmed(dialogFragment);
                })
                .build()
                .show(getSupportFragmentManager(), "");
    }

    private void onExitConfirmed(UniversalDialog dialog) {
        // Uses the same addMethod-keyed tracker for both calls: report runs first, then finish
        // with 1.
        TrackerRegistry.getAddTracker(addMethod).report();
        TrackerRegistry.getAddTracker(addMethod).finish(1);
        // null is passed to navigateToNextPage, which then skips the offline-help branch, because
        // that branch calls getHttpsVersion on the bean.
        navigateToNextPage(null);
    }

    /**
     * Empty hook that subclasses may override.
     */
    public void onAddComplete() {
    }

    @Override
    public boolean handlePushClick(PushMsgBean msgBean) {
        // Cancels both the add tracker and the add-request tracker for this method. The base class
        // then handles the push, and its result is returned unchanged.
        TrackerRegistry.getAddTracker(addMethod).cancel();
        TrackerRegistry.getAddRequestTracker(addMethod).cancel();
        return super.handlePushClick(msgBean);
    }

    public int getAddMethod() {
        return addMethod;
    }
}
