/*
 * Routes incoming push messages and push taps through an ordered list of PushMsgHandler objects,
 * stopping at the first handler that returns true. A tap that no handler claims is kept as the
 * pending push until clearPushMsg, so it can be fetched later through getPushMsg. Separately,
 * alert messages are written to the app context's cache through one of two calls chosen by
 * attachment count, either directly or as an Observable that does the work on the Android main
 * thread.
 */
package com.jaltatia.ipc.service;

import android.text.TextUtils;

import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.app.IPCApplication;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class PushMsgDispatcher {
    private static final String TAG = "k";
    /**
     * Handlers are tried in the order they were added; addHandler keeps out duplicates by equals.
     */
    private LinkedList<PushMsgHandler> handlers;
    private PushMsgBean pushMsg;

    public PushMsgDispatcher() {
        handlers = new LinkedList<>();
    }

    /**
     * Nothing is cached, and false is returned, when deviceId or originMsgId is null or empty. An
     * attachment count of 5 or 6 (that is, attachmentData's msgType) takes the share-alert call,
     * and any other count takes the device-alert call. Either way the result is true only when the
     * cache call returns 0.
     */
    private static Boolean cacheAlertMessage(AlertMessage alertMessage) throws Exception {
        if (TextUtils.isEmpty(alertMessage.getDeviceId()) || TextUtils.isEmpty(alertMessage.getOriginMsgId())) {
            return false;
        }

        int retValue;
        if (alertMessage.getAttachmentCount() == 5 || alertMessage.getAttachmentCount() == 6) {
            retValue = IPCApplication.instance.getAppContext().msgDeviceShareAlertCacheMessage(
                    alertMessage.getOriginMsgId(),
                    alertMessage.getUserName(),
                    alertMessage.getDeviceId(),
                    alertMessage.getAttachmentCount(),
                    alertMessage.getAttachmentIdArray(),
                    alertMessage.getTimeMillis(),
                    alertMessage.getCreateTimeMillis(),
                    alertMessage.getLocalTime(),
                    alertMessage.getContent());
        } else {
            // Guards against a labels list set to null, so the cache call always gets a list.
            List<String> labels = alertMessage.getLabels() != null ? alertMessage.getLabels() : new ArrayList<>();
            // The NVR flag is true only when deviceType equals the CLOUD_TYPE_NVR value.
            retValue = IPCApplication.instance.getAppContext().msgDeviceAlertCacheMessage(
                    alertMessage.getDeviceId(),
                    alertMessage.getOriginMsgId(),
                    alertMessage.getTimeMillis(),
                    alertMessage.getLocalTimeOrNull(),
                    alertMessage.getAttachmentCount(),
                    alertMessage.getAttachmentIdArray(),
                    labels,
                    alertMessage.getCloudStorageStatusInt(),
                    alertMessage.getChannelNumber(),
                    CloudType.CLOUD_TYPE_NVR.getValue().equals(alertMessage.getDeviceType()),
                    alertMessage.getAppend(),
                    alertMessage.getAlarmInputName());
        }
        return retValue == 0;
    }

    public void clearPushMsg() {
        pushMsg = null;
    }

    public Observable<Boolean> cacheAlertMessageAsync(AlertMessage alertMessage) {
        // Nothing runs until subscription; then the cache call runs on the main thread, and any
        // exception it throws reaches the subscriber's onError.
        return Observable.just(alertMessage).observeOn(AndroidSchedulers.mainThread()).map(PushMsgDispatcher::cacheAlertMessage);
    }

    public PushMsgBean getPushMsg() {
        return pushMsg;
    }

    /**
     * Returns true as soon as one handler claims the message, so later handlers never see it; with
     * no handlers the result is false.
     */
    public boolean dispatchPushMsg(PushMsgBean pushMsg) {
        for (PushMsgHandler handler : handlers) {
            if (handler.handlePushMsg(pushMsg)) {
                Logger.i(TAG, handler.getClass().getSimpleName() + " handlePushMsg");
                return true;
            }
        }
        return false;
    }

    public Observable<Boolean> dispatchPushMsgAsync(PushMsgBean pushMsg) {
        // Same loop as dispatchPushMsg, but run on the main thread once subscribed, so it uses the
        // handlers registered at that moment.
        return Observable.just(pushMsg)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<PushMsgBean, Boolean>() {
                    @Override
                    public Boolean apply(PushMsgBean pushMsgBean) throws Exception {
                        for (PushMsgHandler handler : handlers) {
                            if (handler.handlePushMsg(pushMsgBean)) {
                                Logger.i(TAG, handler.getClass().getSimpleName() + " handlePushMsg");
                                return true;
                            }
                        }
                        return false;
                    }
                });
    }

    /**
     * A claimed tap leaves the stored pushMsg unchanged; an unclaimed one overwrites it, so only
     * the latest unclaimed tap is kept.
     */
    public boolean dispatchPushClick(PushMsgBean pushMsg) {
        for (PushMsgHandler handler : handlers) {
            if (handler.handlePushClick(pushMsg)) {
                Logger.i(TAG, handler.getClass().getSimpleName() + " handlePushClick");
                return true;
            }
        }
        this.pushMsg = pushMsg;
        return false;
    }

    public void addHandler(PushMsgHandler h) {
        // Adding the same handler twice has no effect, and a new handler runs after all earlier
        // ones.
        if (!handlers.contains(h)) {
            handlers.addLast(h);
        }
    }

    public void removeHandler(PushMsgHandler h) {
        // Removes the first equal handler; an unknown handler is ignored.
        handlers.remove(h);
    }
}
