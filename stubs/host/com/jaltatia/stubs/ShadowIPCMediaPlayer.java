/*
 * Keeps the device id, list type and play type from earlier calls. doOperationNative acts only
 * when the play type and operation match the upload constants and the parameter array holds four
 * values; otherwise it does nothing. onVideoFinished is posted to the main looper, with true when
 * no panorama was made.
 */
package com.jaltatia.stubs;

import com.jaltatia.applibs.util.TPByteArrayJNI;
import com.jaltatia.ipc.core.IPCMediaPlayer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.List;

/**
 * Host stand-in, not app code: a Robolectric shadow of IPCMediaPlayer's natives (the maker's
 * player library) for its file uploads only: play type 16, operation 50 with (id, sub type, kind,
 * file uri) hands the file to the device (ShadowIPCAppContext.upload, uploadAlarmAudio for a
 * recorded alarm sound), which answers through the
 * player's own callbacks. A panorama (doPanorama) is made by the PTZ camera (ShadowIPCAppContext.makePanorama)
 * and ends the player's stream as the library does. Playing keeps Robolectric's default.
 */
@Implements(IPCMediaPlayer.class)
public class ShadowIPCMediaPlayer {

    static final int PLAY_TYPE_UPLOAD = 16;
    static final int OPERATION_UPLOAD = 50;

    @RealObject
    private IPCMediaPlayer player;
    private long deviceId;
    private int listType;
    private int playType;

    @Implementation
    protected long initNative(long appContextPointer, long deviceId, int listType) {
        this.deviceId = deviceId;
        this.listType = listType;
        return 0;
    }

    @Implementation
    protected void setPlayTypeNative(long nativePointer, int playType) {
        this.playType = playType;
    }

    @Implementation
    protected void doOperationNative(long nativePointer, int windowIndex, int operation, int param1, int param2,
                                     long param3, TPByteArrayJNI params) {
        if (playType != PLAY_TYPE_UPLOAD || operation != OPERATION_UPLOAD || params == null) {
            return;
        }
        List<Object> values = ShadowTPByteArrayJNI.values(params);
        if (values.size() == 4 && (Integer) values.get(2) == ShadowIPCAppContext.UPLOAD_ALARM_AUDIO) {
            ShadowIPCAppContext.uploadAlarmAudio(player, deviceId, (Integer) values.get(0), (String) values.get(3));
        } else if (values.size() == 4) {
            ShadowIPCAppContext.upload(player, deviceId, listType, (Integer) values.get(2), (String) values.get(3));
        }
    }

    @Implementation
    protected void doPanoramaNative(long nativePointer, int windowIndex, TPByteArrayJNI params) {
        boolean made = ShadowIPCAppContext.makePanorama(deviceId);
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> org.robolectric.util.ReflectionHelpers.callInstanceMethod(
                player, "onVideoFinished", org.robolectric.util.ReflectionHelpers.ClassParameter.from(boolean.class, !made)));
    }
}
