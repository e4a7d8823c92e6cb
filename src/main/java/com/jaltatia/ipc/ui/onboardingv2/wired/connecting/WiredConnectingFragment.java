/*
 * Runs the wired-connection step of adding a device. onViewCreated reads the arguments and
 * view-model flags to pick a start: the unbind flow, the remote password page, a QR-code bind or a
 * direct add. It then subscribes to the view model's one-shot Event streams, whose return codes
 * open success, failure, password or already-added pages. In batch mode the fragment walks
 * wiredViewModel.onvifDeviceList with deviceIndex, marks each entry from its reply and calls
 * processNextDevice, which ends by opening the bulk result page with that list. pendingFlag and
 * onResume together decide when the walk resumes after another page returns.
 */
package com.jaltatia.ipc.ui.onboardingv2.wired.connecting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.event.Event;

import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.app.AppLoginInfo;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.DeviceBeanFromOnvif;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.databinding.FragmentWiredConnectingBinding;
import com.jaltatia.ipc.producer.BaseAddDeviceProducer;
import com.jaltatia.ipc.ui.language.NVRGeneralSettingActivity;
import com.jaltatia.ipc.ui.onboarding.success.DeviceAddInBulkResultActivity;
import com.jaltatia.ipc.ui.onboardingv2.alreadyadd.DeviceAddAlreadyActivity;
import com.jaltatia.ipc.ui.onboardingv2.fali.AddFailErrorPageActivity;
import com.jaltatia.ipc.ui.onboardingv2.password.QrcodePwdActivity;
import com.jaltatia.ipc.ui.onboardingv2.selectmethod.deviceadd.DeviceAddEntranceActivity;
import com.jaltatia.ipc.ui.onboardingv2.success.AddSuccessNavigator;
import com.jaltatia.ipc.ui.onboardingv2.success.AddVmsDeviceSingleSuccessActivity;
import com.jaltatia.ipc.ui.onboardingv2.wired.WiredOnBoardingViewModel;
import com.jaltatia.ipc.ui.pwd.LocalDevicePwdSetActivity;
import com.jaltatia.ipc.ui.pwd.RemoteDevicePwdSetActivity;
import com.jaltatia.vigi.R;

/**
 * Uses the inherited wiredViewModel, deviceBean, handler and asProgressView(), none of which is
 * declared in this class.
 */
public class WiredConnectingFragment extends WiredConnectingAnimationFragment<FragmentWiredConnectingBinding, WiredConnectingViewModel> {

    private static final String TAG = "WiredConnectingFragment";

    /**
     * Read once when the fragment is constructed, from the application singleton; it answers every
     * onboarding query here (QR code, IP, port, type, device beans).
     */
    private final IPCAppContext appContext = IPCApplication.instance.getAppContext();

    /**
     * Handed to QrcodePwdActivity. needPwdEvent sets it, and each bindByQrcode call resets it to
     * false.
     */
    private boolean qrcodeNeedPwd = false;

    /**
     * Set when processNextDevice moves the batch on, so while a device waits for its reply or once
     * the batch has ended. An add reply clears it before it is handled, so coming back from a page
     * that reply opens moves on; onResume moves on only while it is clear.
     */
    private boolean pendingFlag = false;

    /**
     * Read from the "add_from_unbind" argument in onViewCreated; while true, onResume does
     * nothing.
     */
    private boolean addFromUnbind;
    /**
     * Position of the next batch entry; the entry in flight is deviceIndex - 1, which the mark
     * helpers update, so they need processNextDevice to have advanced at least once.
     */
    private int deviceIndex;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_wired_connecting;
    }

    /**
     * Results without data are ignored. Request 502 with result 1 retries addDevice using the
     * returned password and deviceBean's port and type, then restarts the progress. Request 1902
     * reads the device id (-1 when absent), marks the add as remote and opens that device's
     * settings.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 502:
                if (resultCode == 1) {
                    String password = data.getStringExtra("extra_dev_password_input");
                    // 重试
                    wiredViewModel.addDevice(deviceBean.devPort,
                            password,
                            deviceBean.devType);
                    asProgressView().onStartProgress();
                }
                break;
            case 1902:
                long deviceId = data.getLongExtra("extra_device_id", -1L);
                wiredViewModel.remoteAdd = true;
                asProgressView().onFinish();
                openDeviceSettings(deviceId);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // In the unbind flow a resume neither advances the batch nor restarts the local add.
        if (addFromUnbind) {
            return;
        }
        // This runs on every resume, so coming back from a launched page also moves on to the next
        // batch device or restarts the local add; a batch device still waiting for its reply is
        // left to finish.
        if (wiredViewModel.batchAdd) {
            if (!pendingFlag) {
                processNextDevice();
            }
        } else {
            startLocalSearchAdd();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            addFromUnbind = args.getBoolean("add_from_unbind", false);
        }
        // Both are reset here so a recreated view starts the batch walk from the first entry with
        // no reply pending.
        deviceIndex = 0;
        pendingFlag = false;

        // 从解绑入口添加
        if (addFromUnbind) {
            wiredViewModel.setAddFromUnbind(true);
            startLoading();
        } else if (AppLoginInfo.getInstance().isSysType0LoggedIn() && wiredViewModel.addSource == 0 && wiredViewModel.needRemotePwdSet) {
            startRemotePwdSet();
        } else if (AppLoginInfo.getInstance().isSysType0LoggedIn() && wiredViewModel.addSource == 0) {
            bindByQrcode();
            asProgressView().onStartProgress();
        } else {
            // 直接添加
            directAddIfNeeded();
        }
        // Observers are attached after the first request has started; LiveData still hands the
        // latest value to an observer once it becomes active, so an early reply is not lost.
        observeViewModel();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * After the superclass handling, opens the QR password page 1.5 s later on the inherited
     * handler; a finishEvent before then removes that post through cancelPendingCallbacks.
     */
    @Override
    public void onPasswordError() {
        super.onPasswordError();
        handler.postDelayed(this::openQrcodePwdPage, 1500L);
    }

    // 启动远程云端密码设置页
    private void startRemotePwdSet() {
        DeviceBeanFromOnvif deviceBean = buildOnvifDevice();
        RemoteDevicePwdSetActivity.launchFromFragmentWithExitTip(this, true, deviceBean.getId(), deviceBean.getType(), wiredViewModel.addSource);
    }

    // 启动要求输入二维码密码设置页
    private void openQrcodePwdPage() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).dismissLoadingDialog();
        }
        QrcodePwdActivity.launchFromFragment(this, wiredViewModel.addType, wiredViewModel.addSource, buildOnvifDevice(), qrcodeNeedPwd);
    }

    // 处理是否需要输入密码的结果
    private void handleNeedPwdResult(Event<Boolean> booleanEvent) {
        Boolean needPwd = booleanEvent.getContentIfNotHandled();
        if (needPwd == null) {
            return;
        }
        qrcodeNeedPwd = needPwd;
        openQrcodePwdPage();
    }

    // 确认后打开二维码密码页
    private void handleQrcodeConfirmed(Event<Boolean> positive) {
        Boolean positiveValue = positive.getContentIfNotHandled();
        openQrcodePwdPage();
    }


    // 处理连接结果
    private void handleConnectStatus(Event<Integer> event) {
        Integer retCode = event.getContentIfNotHandled();
        if (retCode == null) {
            return;
        }
        // 正常进行最后添加动作
        if (retCode == 1) {
            if (wiredViewModel.batchAdd) {
                wiredViewModel.onvifDeviceList.get(deviceIndex - 1).setListType(wiredViewModel.addSource);
                markAddedAndNext();
            } else {
                asProgressView().onFinish();
                wiredViewModel.stopAddDevice();
                DeviceBeanFromOnvif deviceBeanFromOnvif = wiredViewModel.onvifDevice;
                int port = deviceBeanFromOnvif.getPort();
                // A missing port falls back by HTTPS version: port 0 with httpsVersion 1 gives
                // 443, and port 0 with any other version gives 80.
                if (port <= 0) {
                    port = deviceBeanFromOnvif.getHttpsVersion() == 1 ? 443 : 80;
                }
                DeviceAddEntranceActivity.instance.setStatusBarHeight(port);
                DeviceAddEntranceActivity.instance.setDeviceAdded(true);
                DeviceBean deviceAddBean = appContext.devGetDeviceBeanById(deviceBeanFromOnvif.getId(), wiredViewModel.addSource);
                DeviceAddEntranceActivity.instance.prepared = true;
                // Authentication is recorded as complete only when the stored bean has a non-empty
                // password.
                if (deviceAddBean.getPassword() != null && !deviceAddBean.getPassword().equals("")) {
                    appContext.AppConfigUpdateIsAuthenticationCompleted(true, deviceAddBean.getDeviceID());
                }
                Logger.d(TAG, "before success listype " + wiredViewModel.addSource);
                AddSuccessNavigator.openGeneralSetting(getActivity(), false, deviceAddBean.getDeviceID(), deviceAddBean.getIP(), deviceAddBean.getHttpPort(), deviceAddBean.getHttpsVersion(), deviceAddBean.getUserName(), deviceAddBean.getPassword(), wiredViewModel.addSource);
            }
        } else {
            if (wiredViewModel.batchAdd) {// 遍历过程
                if (retCode == 9 || retCode == 10) {
                    // markBindStatusAndNext turns any value other than 0 into 3, so 9 and 10 both
                    // end as bound status 3.
                    markBindStatusAndNext(retCode);
                } else {
                    markBindFailedAndNext();
                }
            } else {
                Logger.d(TAG, "something wrong");
                showAddFailPage();
            }
        }
    }

    // 添加前检查
    private void handleAddedCheck(Event<Boolean> checkEvent) {
        Boolean isAdded = checkEvent.getContentIfNotHandled();
        if (isAdded == null) {
            return;
        }
        // A single device bound by its QR code has no batch entry: success opens its settings,
        // a failure is handled by the password page (needPwdEvent).
        if (!wiredViewModel.batchAdd) {
            if (isAdded) {
                openDeviceSettings(wiredViewModel.getDeviceId());
            }
            return;
        }
        if (isAdded) {
            Logger.d(TAG, "have added");
            markAddedAndNext();
        } else {
            Logger.d(TAG, "no added");
            markBindFailedAndNext();
        }
    }

    // 清除待执行的回调
    private void cancelPendingCallbacks(Event<Boolean> finishEvent) {
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Bound status 1 is also what markAddedAndNext sets; only the added flag tells the two
     * outcomes apart.
     */
    private void markBindFailedAndNext() {
        wiredViewModel.onvifDeviceList.get(deviceIndex - 1).setBoundStatus(1);
        processNextDevice();
    }

    /**
     * 0 maps to 2 and any other value to 3. For example, addResult code 9 passes 2 and gets 3;
     * code 10 passes 3 and also gets 3.
     */
    private void markBindStatusAndNext(int bindStatus) {
        wiredViewModel.onvifDeviceList.get(deviceIndex - 1).setBoundStatus(bindStatus == 0 ? 2 : 3);
        processNextDevice();
    }

    /**
     * Sets added and bound status 1 on the entry in flight, then moves on.
     */
    private void markAddedAndNext() {
        wiredViewModel.onvifDeviceList.get(deviceIndex - 1).setAdded(true);
        wiredViewModel.onvifDeviceList.get(deviceIndex - 1).setBoundStatus(1);
        processNextDevice();
    }

    /**
     * Every observer is tied to the view lifecycle, so none fires after the view is destroyed.
     */
    private void observeViewModel() {
        wiredViewModel.needPwdEvent.observe(getViewLifecycleOwner(), this::handleNeedPwdResult);
        wiredViewModel.qrcodeConfirmEvent.observe(getViewLifecycleOwner(), this::handleQrcodeConfirmed);
        wiredViewModel.nvrAddResultLiveData.observe(getViewLifecycleOwner(), this::handleConnectStatus);
        // Codes 7 and 11 open the already-added page with the current device's QR code and that
        // code; 8 retries addDevice with the view model's port, password and type; other codes are
        // ignored.
        wiredViewModel.unbindResultLiveData.observe(getViewLifecycleOwner(), new Observer<Event<Integer>>() {
            @Override
            public void onChanged(Event<Integer> integerEvent) {
                if (integerEvent == null) {
                    return;
                }
                Integer value = integerEvent.getContentIfNotHandled();
                if (value == null) {
                    return;
                }
                if (value == 7) {
                    DeviceAddAlreadyActivity.startWithQrcodeAndError(getActivity(), wiredViewModel.addSource, wiredViewModel.currentDevice.getQrCode(), 7);
                } else if (value == 11) {
                    DeviceAddAlreadyActivity.startWithQrcodeAndError(getActivity(), wiredViewModel.addSource, wiredViewModel.currentDevice.getQrCode(), 11);
                } else if (value == 8) {
                    wiredViewModel.addDevice(wiredViewModel.getDevicePort(), wiredViewModel.password, wiredViewModel.deviceType);
                }
            }
        });
        // Dispatches the add reply by return code; codes not listed below do nothing beyond
        // clearing pendingFlag.
        wiredViewModel.addResultLiveData.observe(getViewLifecycleOwner(), new Observer<Event<Integer>>() {
            @Override
            public void onChanged(Event<Integer> integerEvent) {
                if (integerEvent == null) {
                    return;
                }
                Integer retCode = integerEvent.getContentIfNotHandled();
                if (retCode == null) {
                    return;
                }
                pendingFlag = false;
                if (retCode == 0) {
                    // Code 0 opens the remote password page.
                    startRemotePwdSet();
                } else if (retCode == 1) {
                    if (wiredViewModel.batchAdd) {
                        markAddedAndNext();
                    } else {
                        asProgressView().onFinish();
                        wiredViewModel.stopAddDevice();
                        Log.d(TAG, "listType connecting" + wiredViewModel.getDeviceBean().getListType());
                        // With a sysType0 login, addSource 0 and an attached context, the VMS
                        // single-success page opens; otherwise the general settings open with the
                        // device bean's data.
                        if (AppLoginInfo.getInstance().isSysType0LoggedIn() && wiredViewModel.addSource == 0 && getContext() != null) {
                            AddVmsDeviceSingleSuccessActivity.Starter.start(getContext());
                        } else {
                            AddSuccessNavigator.openGeneralSetting(getActivity(), wiredViewModel.remoteAdd, wiredViewModel.getDeviceId(), wiredViewModel.getDeviceBean().getIP(), wiredViewModel.getDeviceBean().getHttpPort(), wiredViewModel.getDeviceBean().getHttpsVersion(), wiredViewModel.getDeviceBean().getUserName(), wiredViewModel.getDeviceBean().getPassword(), wiredViewModel.getDeviceBean().getListType());
                        }
                    }
                } else if (retCode == 2) {
                    showAddFailPage();
                } else if (retCode == 3) {
                    // Code 3 schedules the delayed QR password page and also starts a new QR bind,
                    // whose reply a batch waits for. The bind resets qrcodeNeedPwd to false before
                    // that page opens.
                    pendingFlag = true;
                    onPasswordError();
                    bindByQrcode();
                } else if (retCode == 4) {
                    Logger.d(TAG, "local pwd set");
                    LocalDevicePwdSetActivity.startWithOnvifQrCode(getActivity(), true, wiredViewModel.currentDevice, wiredViewModel.addSource, true);
                    wiredViewModel.stopAddDevice();
                } else if (retCode == 5) {
                    DeviceAddAlreadyActivity.startWithListType(getActivity(), wiredViewModel.addSource);
                } else if (retCode == 6) {
                    // Codes 6, 9 and 10 each fail a single add; in a batch they set bound status
                    // 1, 3 and 3 respectively.
                    if (wiredViewModel.batchAdd) {
                        markBindFailedAndNext();
                    } else {
                        showAddFailPage();
                    }
                } else if (retCode == 10) {
                    if (wiredViewModel.batchAdd) {
                        markBindStatusAndNext(3);
                    } else {
                        showAddFailPage();
                    }
                } else if (retCode == 9) {
                    if (wiredViewModel.batchAdd) {
                        markBindStatusAndNext(2);
                    } else {
                        showAddFailPage();
                    }
                } else if (retCode == 12) {
                    DeviceBean mBean = appContext.onboardGetDeviceBean();
                    BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().bindState = -1;
                    BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().onboardingState = appContext.onboardGetOnboardingTypeByQRCode();
                    BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().devType = mBean.getType();
                    BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().qrcode = mBean.getQRCode();
                    BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().deviceId = mBean.getDeviceID();
                    DeviceAddAlreadyActivity.startWithListType(getActivity(), 0);
                }
            }
        });
        wiredViewModel.bindResultLiveData.observe(getViewLifecycleOwner(), this::handleAddedCheck);
        wiredViewModel.finishEvent.observe(getViewLifecycleOwner(), this::cancelPendingCallbacks);
    }

    /**
     * Stops the add first. With a sysType0 login and addSource 0, the NVR settings open for the
     * onboarding bean; otherwise the bean is looked up by deviceId and addSource (extra argument
     * -1) and its settings open.
     */
    private void openDeviceSettings(long deviceId) {
        wiredViewModel.stopAddDevice();
        if (AppLoginInfo.getInstance().isSysType0LoggedIn() && wiredViewModel.addSource == 0) {
            DeviceBean mBean = appContext.onboardGetDeviceBean();
            NVRGeneralSettingActivity.startForAddUser(getActivity(), mBean.getDeviceID(), wiredViewModel.addSource, mBean.getUserName(), mBean.getPassword());
        } else {
            DeviceBean mBean = appContext.devGetDeviceBeanById(deviceId, wiredViewModel.addSource, -1);
            AddSuccessNavigator.openGeneralSetting(getActivity(), wiredViewModel.remoteAdd, deviceId, mBean.getIP(), mBean.getHttpPort(), mBean.getHttpsVersion(), mBean.getUserName(), mBean.getPassword(), mBean.getListType());
        }
    }

    /**
     * Entry for the unbind flow: starts the add and the progress together.
     */
    private void startLoading() {
        wiredViewModel.startAdd();
        asProgressView().onStartProgress();
    }

    /**
     * Copies the chosen entry's list type, NVR flag and type into the view model so the add calls
     * that follow act on it. onvifDevice is the entry itself only for an NVR; otherwise it is a
     * new bean built from empty strings and zeros.
     */
    private void selectDevice(int dex) {
        wiredViewModel.currentDevice = wiredViewModel.onvifDeviceList.get(dex);
        wiredViewModel.addSource = wiredViewModel.onvifDeviceList.get(dex).getListType();
        wiredViewModel.isNvr = wiredViewModel.onvifDeviceList.get(dex).isNVR();
        wiredViewModel.deviceType = wiredViewModel.onvifDeviceList.get(dex).getType();
        if (wiredViewModel.isNvr) {
            wiredViewModel.onvifDevice = wiredViewModel.onvifDeviceList.get(dex);
        } else {
            wiredViewModel.onvifDevice = new DeviceBeanFromOnvif("", "", 0L, 0, "");
        }
    }

    /**
     * Adds with an empty password only when deviceBean.directAdd is set and this is not a batch;
     * the progress starts outside the unbind flow even when no add was sent.
     */
    private void directAddIfNeeded() {
        if (deviceBean.directAdd && !wiredViewModel.batchAdd) {
            Logger.d(TAG, "direct add");
            wiredViewModel.addDevice(deviceBean.devPort,
                    "",
                    deviceBean.devType);
        }
        if (!addFromUnbind) {
            asProgressView().onStartProgress();
        }
    }

    // 显示添加失败页
    private void showAddFailPage() {
        asProgressView().onFail();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Nothing opens if the fragment has detached within the delay.
                if (getActivity() == null) {
                    return;
                }
                AddFailErrorPageActivity.start(getActivity());
                getActivity().finish();
            }
        }, 1000L);
    }

    // 局域添加单设备
    private void startLocalSearchAdd() {
        if (wiredViewModel.localAdd && wiredViewModel.isNvr) {
            Logger.d(TAG, "begain req");
            wiredViewModel.addRemoteNvrDevice();
        } else if (wiredViewModel.localAdd) {
            Logger.d(TAG, "ipc auto search local add");
            Logger.d(TAG, "mListype " + wiredViewModel.addSource);
            wiredViewModel.addLocalOnvifDevice();
        }
    }

    // 批量添加后逐个处理
    private void processNextDevice() {
        pendingFlag = true;
        if (deviceIndex < wiredViewModel.onvifDeviceList.size()) {
            // This local variable shadows the inherited deviceBean, so this addDevice call uses
            // the entry's own port and type.
            final DeviceBeanFromOnvif deviceBean = wiredViewModel.onvifDeviceList.get(deviceIndex);
            deviceIndex++;
            if (deviceBean.getBoundStatus() == 4101) {
                selectDevice(deviceIndex - 1);
                startLocalSearchAdd();
            } else if (deviceBean.getBoundStatus() == 4102) {
                selectDevice(deviceIndex - 1);
                wiredViewModel.addDevice(deviceBean.getPort(), wiredViewModel.password, deviceBean.getType());
            } else {
                processNextDevice();
            }
        } else {
            wiredViewModel.stopAddDevice();
            // 批量结束逻辑
            DeviceAddInBulkResultActivity.startResultPage(getActivity(), wiredViewModel.onvifDeviceList);
        }
    }

    /**
     * Combines the onboarding IP, type, port and HTTPS version with the view model's device id;
     * the second string is empty and the fifth argument is -1.
     */
    private DeviceBeanFromOnvif buildOnvifDevice() {
        return new DeviceBeanFromOnvif(appContext.onBoardGetDeviceIP(), "", wiredViewModel.getDeviceId(), appContext.onBoardGetDeviceType(), -1, appContext.onBoardGetDevicePort(), appContext.onboardGetDeviceHttpsVersion());
    }

    /**
     * Resets qrcodeNeedPwd so a new bind starts without a stale password request. A non-empty QR
     * string is cut to its characters at indexes 3 to 18 (16 characters) and bound; a string
     * shorter than 19 characters makes substring throw. An empty string falls back to helloCloud.
     */
    private void bindByQrcode() {
        qrcodeNeedPwd = false;
        Logger.d(TAG, "qrcode " + appContext.onboardGetQRCode());
        String qrcode = appContext.onboardGetQRCode().getStrParam0();
        if (!"".equals(qrcode)) {
            String cutCode = qrcode.substring(3, 19);
            Logger.d(TAG, "cut qrcode " + cutCode);
            wiredViewModel.bindWithQrcode(cutCode);
        } else {
            wiredViewModel.helloCloud();
        }
    }

    /**
     * Scoped to this fragment through ViewModelProvider(this), so the instance lasts across
     * configuration changes of this fragment.
     */
    @Override
    public WiredConnectingViewModel createViewModel() {
        return new ViewModelProvider(this).get(WiredConnectingViewModel.class);
    }
}
