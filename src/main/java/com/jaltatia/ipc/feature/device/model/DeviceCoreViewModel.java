package com.jaltatia.ipc.feature.device.model;

import androidx.lifecycle.ViewModel;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.core.IPCAppContext;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Device requests a device screen needs before it can show its content: the playback speeds, the
 * factory-default state (whether a password must be set first), the settings loaded ahead, the
 * basic info of a recorder channel and the message push plan. Each reply is published on a
 * subject that keeps the last value, so a screen may subscribe after fetching.
 */
public class DeviceCoreViewModel extends ViewModel {
    private final IPCAppContext appContext = IPCApplication.instance.getAppContext();
    private final BehaviorSubject<Boolean> playbackScaleSubject = BehaviorSubject.create();
    private final BehaviorSubject<Boolean> factoryDefaultSubject = BehaviorSubject.create();
    private final BehaviorSubject<IPCAppEvent.AppEvent> settingPreSubject = BehaviorSubject.create();
    private final BehaviorSubject<IPCAppEvent.AppEvent> nvrChannelInfoSubject = BehaviorSubject.create();
    private final BehaviorSubject<Boolean> deviceUpdateSubject = BehaviorSubject.create();

    private int playbackScaleRequestId;
    private int settingPreRequestId;
    private int nvrChannelInfoRequestId;
    private int pushPlanRequestId;

    private final IPCAppEvent.AppEventHandler eventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            if (event.id == playbackScaleRequestId) {
                playbackScaleRequestId = 0;
                playbackScaleSubject.onNext(event.param0 == 0);
            } else if (event.id == settingPreRequestId) {
                settingPreRequestId = 0;
                settingPreSubject.onNext(event);
            } else if (event.id == nvrChannelInfoRequestId) {
                nvrChannelInfoRequestId = 0;
                nvrChannelInfoSubject.onNext(event);
            } else if (event.id == pushPlanRequestId) {
                pushPlanRequestId = 0;
                deviceUpdateSubject.onNext(event.param0 == 0);
            }
        }
    };

    public DeviceCoreViewModel() {
        appContext.registerEventListener(eventHandler);
    }

    public void fetchDevicePlaybackScale(long deviceId, int listType) {
        playbackScaleRequestId = checked(appContext.devReqPlaybackScaleCapability(deviceId, listType), playbackScaleSubject);
    }

    /** Whether the device is still in its factory state and needs a password first, as the device list knows it. */
    public void fetchFactoryDefault(long deviceId, int listType) {
        DeviceBean device = appContext.devGetDeviceBeanById(deviceId, listType);
        factoryDefaultSubject.onNext(device != null && device.needSetPassword());
    }

    public void fetchDeviceSettingPre(long deviceId, int listType, int channelId) {
        settingPreRequestId = checkedEvent(appContext.devReqLoadSettings(deviceId, listType, channelId), settingPreSubject);
    }

    public void fetchNVRChannelDeviceBasicInfo(long deviceId, int listType, int channelId) {
        nvrChannelInfoRequestId = checkedEvent(appContext.devReqGetNVRChannelDeviceBasicInfo(deviceId, listType, channelId), nvrChannelInfoSubject);
    }

    public void fetchMessagePushPlan(long deviceId, int listType, int channelId) {
        pushPlanRequestId = checked(appContext.devReqMessagePushPlan(deviceId, listType, channelId), deviceUpdateSubject);
    }

    /** A request that was not sent reports failure at once. */
    private int checked(int requestId, BehaviorSubject<Boolean> subject) {
        if (requestId < 0) {
            subject.onNext(false);
            return 0;
        }
        return requestId;
    }

    /** A request that was not sent reports failure at once, its id being the error code. */
    private int checkedEvent(int requestId, BehaviorSubject<IPCAppEvent.AppEvent> subject) {
        if (requestId < 0) {
            subject.onNext(new IPCAppEvent.AppEvent(requestId, requestId, requestId, 0L, null));
            return 0;
        }
        return requestId;
    }

    public Observable<Boolean> getPlaybackScaleSubject() {
        return playbackScaleSubject;
    }

    public Observable<Boolean> getDeviceFactoryDefaultSubject() {
        return factoryDefaultSubject;
    }

    public Observable<IPCAppEvent.AppEvent> getDeviceSettingPreSubject() {
        return settingPreSubject;
    }

    public Observable<IPCAppEvent.AppEvent> getNVRChannelDeviceBasicInfoSubjec() {
        return nvrChannelInfoSubject;
    }

    public Observable<Boolean> getDeviceUpdateSubject() {
        return deviceUpdateSubject;
    }

    @Override
    protected void onCleared() {
        appContext.unregisterEventListener(eventHandler);
        super.onCleared();
    }
}
