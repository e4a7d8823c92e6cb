/*
 * Runs the QR onboarding requests: adding a device, querying its status singly or in bulk,
 * resetting its local password, and probing the cloud. Each request goes through the shared app
 * context, and the request id it returns is kept. One handler, registered in the constructor and
 * kept until unregisterEventHandler, matches event.id against those ids and sends each
 * asynchronous result to its handler method. Each handler then publishes an outcome through
 * LiveData. Results also go into shared state: errorCode and lastStatus here, tracker fields in
 * TrackerRegistry, and the add-device bean in BaseAddDeviceProducer. deviceIndex is read when each
 * call is made, and qrCode is stored by addDeviceByQrCode and read again when its result arrives.
 */
package com.jaltatia.ipc.ui.onboardingv2.querystatus;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.event.Event;

import app.tracking.TrackerRegistry;

import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.app.AppLoginInfo;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.feature.onboarding.model.AddDeviceBean;
import com.jaltatia.ipc.feature.onboarding.model.OnboardingDeviceDataManager;
import com.jaltatia.ipc.producer.BaseAddDeviceProducer;
import com.jaltatia.ipc.util.IpcCommonUtils;

public class QueryStatusViewModel extends AndroidViewModel {
    public static final int STATE_ONLINE = 0;
    public static final int STATE_NEED_AUTH = 1;
    public static final int STATE_WRONG_PASSWORD = 2;
    public static final int STATE_VMS_ERROR = 3;
    public static final int STATE_NOT_FOUND = 4;
    public static final int STATE_RETRY = 5;
    public static final int STATE_FAILED = 6;
    public static final String TAG = QueryStatusViewModel.class.getSimpleName();
    /**
     * These values overlap the status codes above: STATE_PENDING equals STATE_NEED_AUTH and
     * STATE_OFFLINE equals STATE_WRONG_PASSWORD. addDeviceStatus posts values from both groups.
     */
    public static final int STATE_SUCCESS = 0;
    public static final int STATE_PENDING = 1;
    public static final int STATE_OFFLINE = 2;
    public String qrCode;
    public DeviceBean deviceBean;
    public final MutableLiveData<Event<Boolean>> requestSuccess = new MutableLiveData<>();
    public final MutableLiveData<Event<Boolean>> statusResult = new MutableLiveData<>();
    public final MutableLiveData<Event<Boolean>> resetPwdResult = new MutableLiveData<>();
    public final MutableLiveData<Event<Integer>> bulkStatusResult = new MutableLiveData<>();
    public final MutableLiveData<Event<Integer>> addDeviceStatus = new MutableLiveData<>();
    public final MutableLiveData<Boolean> helloCloudResult = new MutableLiveData<>();
    /**
     * These hold param0 and param1 of the latest failed result, or the negative request id when
     * sending failed.
     */
    public int lastStatus;
    public int errorCode;
    public int deviceIndex;
    public long lastDeviceId;
    /**
     * Each id is 0 until its request is sent, and the two status ids return to 0 when sending
     * fails.
     */
    private int statusRequestId;
    private int bulkStatusRequestId;
    private int resetPwdRequestId;
    private int addDeviceRequestId;
    private int helloCloudRequestId;
    private IPCAppContext appContext;
    private IPCAppEvent.AppEventHandler eventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            // Ids are compared in this order, and the first match wins; an event that matches none
            // is ignored.
            if (statusRequestId == event.id) {
                handleDeviceStatusEvent(event);
            } else if (resetPwdRequestId == event.id) {
                handleResetPasswordEvent(event);
            } else if (bulkStatusRequestId == event.id) {
                handleBulkStatusEvent(event);
            } else if (event.id == addDeviceRequestId) {
                Logger.log(TAG, "old id" + addDeviceRequestId);
                handleDeviceInfoEvent(event);
            } else if (event.id == helloCloudRequestId) {
                handleCloudHelloEvent(event);
            }
        }
    };

    public QueryStatusViewModel(@NonNull Application application) {
        super(application);
        appContext = IPCApplication.INSTANCE.getAppContext();
        appContext.registerEventListener(eventHandler);
    }

    /**
     * On success with a non-empty qrCode, the device is marked as authenticated and PENDING is
     * posted; an empty qrCode posts SUCCESS straight away. The result code and message are copied
     * to TrackerRegistry before any branch runs.
     */
    private void handleDeviceInfoEvent(IPCAppEvent.AppEvent event) {
        TrackerRegistry.resultMessage = new String(event.buffer);
        TrackerRegistry.resultCode = event.param0;
        if(event.param0 == 0) {
            if(!qrCode.equals("")) {
                appContext.AppConfigUpdateIsAuthenticationCompleted(true,event.lparam);
            }
            lastDeviceId = event.lparam;
            deviceBean = appContext.devGetDeviceBeanById(event.lparam,deviceIndex);
            TrackerRegistry.getAddTracker(deviceIndex).setProbationState(deviceBean.isSupportCloudStorage() ? "true" : "false");
            if(qrCode.equals("")) {
                addDeviceStatus.postValue(new Event<>(STATE_SUCCESS));
            } else {
                addDeviceStatus.postValue(new Event<>(STATE_PENDING));
            }
        } else {
            if(event.param0 == -7) {
                addDeviceStatus.postValue(new Event<>(STATE_WRONG_PASSWORD));
            } else {
                if(IpcCommonUtils.isAccountErrorEvent(event)) {
                    addDeviceStatus.postValue(new Event<>(STATE_VMS_ERROR));
                } else if(event.lparam == -40405) {
                    addDeviceStatus.postValue(new Event<>(STATE_NOT_FOUND));
                }  else if(event.param0 == -9) {
                    addDeviceStatus.postValue(new Event<>(STATE_PENDING));
                } else {
                    if(event.param0 == -10) {
                        // for -10 the detailed result code is carried in lparam
                        TrackerRegistry.resultCode = (int)event.lparam;
                    }
                    addDeviceStatus.postValue(new Event<>(STATE_FAILED));
                }
            }
        }
    }

    /**
     * Posting requestSuccess false pairs with the true posted when the request was sent.
     * applyDeviceStatus runs before statusResult true is posted, so the producer's bean is already
     * updated when observers react.
     */
    private void handleDeviceStatusEvent(IPCAppEvent.AppEvent event) {
        Log.d(TAG, "处理设备状态");
        requestSuccess.postValue(new Event<>(false));
        TrackerRegistry.resultCode = event.param0;
        TrackerRegistry.resultMessage = new String(event.buffer);
        if (event.param0 == 0) {
            applyDeviceStatus();
            statusResult.postValue(new Event<>(true));
        } else {
            statusResult.postValue(new Event<>(false));
            errorCode = event.param1;
            lastStatus = event.param0;
        }
    }

    /**
     * Reports 0 for success and 1 for failure; the value 2 comes only from reqQueryStatusInBulk
     * when sending returns -15. Unlike the single-status handler, it does not post requestSuccess
     * false.
     */
    private void handleBulkStatusEvent(IPCAppEvent.AppEvent event) {
        Log.d(TAG, "处理设备状态");
        TrackerRegistry.resultCode = event.param0;
        TrackerRegistry.resultMessage = new String(event.buffer);
        if (event.param0 == 0) {
            applyDeviceStatus();
            bulkStatusResult.postValue(new Event<>(0));
        } else {
            bulkStatusResult.postValue(new Event<>(1));
            errorCode = event.param1;
            lastStatus = event.param0;
        }
    }

    /**
     * A failure stores param1 as errorCode but leaves lastStatus unchanged.
     */
    private void handleResetPasswordEvent(IPCAppEvent.AppEvent event) {
        requestSuccess.postValue(new Event<>(false));
        if (event.param0 == 0) {
            resetPwdResult.postValue(new Event<>(true));
        } else {
            resetPwdResult.postValue(new Event<>(false));
            errorCode = event.param1;
        }
    }

    private void handleCloudHelloEvent(IPCAppEvent.AppEvent event) {
        Logger.log(TAG,"hello cloud event: "+event);
        // A param0 of -1 counts as reachable, the same as 0, and every other code posts false. The
        // value is posted as a plain Boolean, not wrapped in an Event.
        switch (event.param0) {
            case 0:
            case -1:
                helloCloudResult.postValue(true);
            break;
            default:
                helloCloudResult.postValue(false);
        }
    }

    /**
     * The VMS single-device record is used only for a sys-type-0 login at deviceIndex 0. Otherwise
     * the status array is read as online state, bind state, auth flag and device type, and that
     * type replaces the QR-derived one unless the auth flag is -1.
     */
    private void applyDeviceStatus() {
        int devType = appContext.onboardGetDeviceTypeByQRCode();
        int httpVersion = appContext.onboardGetDeviceHttpsVersion();
        int onlineState;
        int bind_state;
        if(AppLoginInfo.getInstance().isSysType0LoggedIn() && deviceIndex == 0) {
            AddDeviceBean bean = appContext.onboardGetVMSSingleDev();
            devType = bean.getDevType();
            onlineState = bean.getOnlineState();
            bind_state = bean.getVmsUnbindState();
        } else {
            int[] status = appContext.onboardOnGetDeviceStatus();
            onlineState = status[0];
            bind_state = status[1];
            int authed = status[2];
            int status_type = status[3];
            if(authed != -1) {
                devType = status_type;
            }
        }
        // HTTPS version 1 selects port 443, and any other value, such as 0 or 2, selects 80.
        int httpPort = httpVersion == 1 ? 443 : 80;
        // The results go into the producer singleton's add-device bean, not into this view model.
        BaseAddDeviceProducer.getInstance().setDeviceType(devType);
        BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().onlineState = onlineState;
        BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().bindState = bind_state;
        BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().devType = devType;
        BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().devHttpsVersion = httpVersion;
        BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().devPort = httpPort;
    }

    public void helloCloud() {
        Logger.log(TAG,"check cloud");
        helloCloudRequestId = appContext.cloud2ReqHelloCloud();
        // A negative id is only logged, and helloCloudResult is not posted, so observers receive
        // nothing for a failed send.
        if(helloCloudRequestId < 0)
            Logger.log(TAG,"send hello failed");
    }

    /**
     * This detaches the handler that the constructor registered, and nothing in this class calls
     * it.
     */
    public void unregisterEventHandler() {
        appContext.unregisterEventListener(eventHandler);
    }

    /**
     * qrCode is stored before sending because the add-device handler branches on it. The tracker
     * is started before the request, its record id is passed along, and it is reset right after.
     */
    public void addDeviceByQrCode(int deviceType, String qrCode, int flags) {
        TrackerRegistry.getAddRequestTracker(deviceIndex).start();
        this.qrCode = qrCode;
        addDeviceRequestId = appContext.devReqAddDeviceByNewQRCode(deviceType,"admin",qrCode,true,flags,deviceIndex, TrackerRegistry.getAddRequestTracker(deviceIndex).getRecordId());
        TrackerRegistry.getAddRequestTracker(deviceIndex).reset();
        // An id of 0 or below counts as a failed send and posts 6, the value of STATE_FAILED.
        if (addDeviceRequestId > 0) {
            requestSuccess.postValue(new Event<>(true));
        } else {
            addDeviceStatus.postValue(new Event<>(6));
        }
    }

    public void reqQueryStatusInBulk() {
        bulkStatusRequestId = appContext.onboardReqGetDeviceStatus(0);
        if (bulkStatusRequestId > 0) {
            Log.d(TAG, "获取设备状态");
            requestSuccess.postValue(new Event<>(true));
        } else {
            // Example: a return of -15 posts 2 and sets errorCode to -15, while a return of -3
            // posts 1. Either way the id then returns to 0.
            bulkStatusResult.postValue(new Event<>(bulkStatusRequestId == -15 ? 2 : 1));
            errorCode = bulkStatusRequestId;
            bulkStatusRequestId = 0;
        }
    }

    public void resetDeviceLocalPassword(String site_id, String username, String newPwd_md5) {
        resetPwdRequestId = appContext.cloud2ReqGetResetDeviceLocalPwdVC(site_id, username, newPwd_md5);
        if (resetPwdRequestId > 0) {
            requestSuccess.postValue(new Event<>(true));
        } else {
            resetPwdResult.postValue(new Event<>(false));
            // errorCode keeps the failed send's return value, and no request id is reset here.
            errorCode = resetPwdRequestId;
        }
    }

    public void queryDeviceStatus() {
        // The source is chosen the same way as in applyDeviceStatus: the VMS query by site id for
        // a sys-type-0 login at deviceIndex 0, else the generic status request.
        if(AppLoginInfo.getInstance().isSysType0LoggedIn()
                && deviceIndex == 0) {
            statusRequestId = appContext.onboardVMSGetSingleDeviceOnlineStatusByQrcode(OnboardingDeviceDataManager.INSTANCE.getSiteID());
        } else {
            statusRequestId = appContext.onboardReqGetDeviceStatus(0);
        }
        if (statusRequestId > 0) {
            Log.d(TAG, "获取设备状态");
            requestSuccess.postValue(new Event<>(true));
        } else {
            statusResult.postValue(new Event<>(false));
            errorCode = statusRequestId;
            statusRequestId = 0;
            // lastStatus is set to -15 for any send failure, whatever the request returned, while
            // errorCode keeps the actual return value.
            lastStatus = -15;
        }
    }
}
