package com.jaltatia.stubs;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.jaltatia.ipc.app.IPCAppBaseConstants;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.core.WindowController;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Host stand-in, not app code: a Robolectric shadow answering the natives of WindowController
 * (the maker's player library: it stands for the devices' video, audio and recordings). Each part
 * keeps its natives in its own section below; natives not written here keep Robolectric's default.
 */
@Implements(WindowController.class)
public class ShadowWindowController {

    // ---- liveview ----

    /** PlayerAllStatus.channelStatus values the screens tell apart. */
    static final int IDLE = 0;
    static final int CONNECTING = 1;
    static final int PLAYING = 2;
    static final int PAUSED = 3;
    static final int STOPPED = 5;
    static final int FAILED = 6;
    /** statusChangeModule bits: the (video or microphone) channel, a snapshot, a record. */
    static final int MODULE_CHANNEL = 0x2;
    static final int MODULE_SNAPSHOT = 0x4;
    static final int MODULE_RECORD = 0x8;
    /** How long a connection takes, and the stream's data rate while a window plays. */
    static final long CONNECT_MS = 300;
    static final long BYTES_PER_SECOND = 48 * 1024;
    static final int SAMPLE_RATE = 8000;
    /** FinishReason codes the stand-in gives: offline camera, a talk that the device refuses. */
    static final int REASON_DEVICE_OFFLINE = IPCAppBaseConstants.FinishReason.IPCMP_FINISH_REASON_DEVICE_OFFLINE;
    static final int REASON_TOO_MANY_CLIENTS = IPCAppBaseConstants.FinishReason.IPCMP_FINISH_REASON_TOO_MANY_CLIENTS;

    @RealObject
    private WindowController realController;
    private long pointer;
    private final Window[] windows = new Window[64];
    private int selected;
    /** Bytes of streams that have stopped since the last clearDataReceivedRecord. */
    private long bytesDone;

    /** One player window: the device and channel updateSingleWindowConfig put in it, and its stream. */
    static final class Window {
        long deviceId = -1;
        int channelId;
        int listType;
        int channelStatus = IDLE;
        int finishReason;
        int micStatus = IDLE;
        int micFinishReason;
        int snapshotStatus;
        String snapshotUrl;
        boolean recording;
        long recordStart;
        String recordUrl;
        int volume = 100;
        long playingSince = -1;
        int changed;
        int generation;
    }

    private Window window(int index) {
        if (index < 0 || index >= windows.length) {
            return new Window();
        }
        if (windows[index] == null) {
            windows[index] = new Window();
        }
        return windows[index];
    }

    private DeviceBean device(Window window) {
        return IPCApplication.instance.getAppContext().devGetDeviceBeanById(window.deviceId, window.listType);
    }

    /** The live-view marks of a camera in the data file (parts.liveview.cameras). */
    static final class Camera {
        long deviceId;
        boolean talk;
        boolean talkRefused;
        boolean fisheye;
        boolean doorbell;
    }

    static final class LiveViewData {
        java.util.List<Camera> cameras = new java.util.ArrayList<>();
    }

    static Camera camera(long deviceId) {
        for (Camera camera : ShadowIPCAppContext.part("liveview", LiveViewData.class).cameras) {
            if (camera.deviceId == deviceId) {
                return camera;
            }
        }
        return new Camera();
    }

    /** Reports the windows' changes through the class's own JNI callback, as the library does. */
    private void report(boolean microphone, int... indexes) {
        ReflectionHelpers.callInstanceMethod(realController, "onStatusChange",
                ClassParameter.from(int[].class, indexes), ClassParameter.from(int[].class, indexes.clone()),
                ClassParameter.from(boolean.class, microphone));
    }

    private void setStatus(int index, int status, int reason) {
        Window window = window(index);
        if (window.channelStatus == PLAYING && status != PLAYING) {
            bytesDone += streamed(window);
            window.playingSince = -1;
        } else if (status == PLAYING && window.channelStatus != PLAYING) {
            window.playingSince = SystemClock.uptimeMillis();
        }
        window.channelStatus = status;
        window.finishReason = reason;
        window.changed |= MODULE_CHANNEL;
        report(false, index);
    }

    /** Opens the stream of a window: connecting now, then playing, or failed for an offline camera. */
    private void connect(int index) {
        Window window = window(index);
        if (window.deviceId < 0) {
            return;
        }
        int generation = ++window.generation;
        setStatus(index, CONNECTING, 0);
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (window.generation != generation || window.channelStatus != CONNECTING) {
                return;
            }
            DeviceBean device = device(window);
            if (device != null && device.isOnline()) {
                setStatus(index, PLAYING, 0);
            } else {
                setStatus(index, FAILED, REASON_DEVICE_OFFLINE);
            }
        }, CONNECT_MS);
    }

    private static long streamed(Window window) {
        return window.playingSince < 0 ? 0 : (SystemClock.uptimeMillis() - window.playingSince) * BYTES_PER_SECOND / 1000;
    }

    @Implementation
    protected void initCallbacksNative(long nativePointer) {
        pointer = nativePointer;
    }

    @Implementation
    protected int getPlayModeNative(long nativePointer) {
        return nativePointer == ShadowIPCAppContext.PREVIEW_WINDOW_POINTER
                ? WindowController.TPPLAYER_PARAM_PLAYMODE_PREVIEW : WindowController.TPPLAYER_PARAM_PLAYMODE_PLAYBACK;
    }

    /** Window i shows deviceIds[i] / channelIds[i] of the list type; the rest of the windows are emptied. */
    @Implementation
    protected int updateSingleWindowConfigNative(long nativePointer, int count, int listType, long[] deviceIds,
                                                 int[] channelIds, int[] windowTypes, long param, int visible,
                                                 int playType, boolean reset) {
        for (int i = 0; i < windows.length; i++) {
            Window window = window(i);
            boolean same = i < count && deviceIds != null && i < deviceIds.length && window.deviceId == deviceIds[i]
                    && channelIds != null && i < channelIds.length && window.channelId == channelIds[i];
            if (!same) {
                windows[i] = new Window();
                if (i < count && deviceIds != null && i < deviceIds.length) {
                    windows[i].deviceId = deviceIds[i];
                    windows[i].channelId = channelIds != null && i < channelIds.length ? channelIds[i] : 0;
                    windows[i].listType = listType;
                }
            }
        }
        return 0;
    }

    @Implementation
    protected int getSelectedWindowNative(long nativePointer) {
        return selected;
    }

    @Implementation
    protected void setSelectedWindowNative(long nativePointer, int index) {
        selected = index;
    }

    @Implementation
    protected boolean isWindowOccupiedNative(long nativePointer, int index) {
        return window(index).deviceId >= 0;
    }

    @Implementation
    protected long getDeviceIdNative(long nativePointer, int index) {
        return window(index).deviceId;
    }

    @Implementation
    protected int getChannelIdNative(long nativePointer, int index) {
        return window(index).channelId;
    }

    @Implementation
    protected String getDeviceNameNative(long nativePointer, int index) {
        DeviceBean device = device(window(index));
        return device == null ? "" : device.getAlias();
    }

    @Implementation
    protected String getDeviceAliasNative(long nativePointer, int index) {
        return getDeviceNameNative(nativePointer, index);
    }

    @Implementation
    protected int getForegroundWindowNumNative(long nativePointer) {
        int count = 0;
        for (Window window : windows) {
            count += window != null && window.channelStatus != IDLE ? 1 : 0;
        }
        return count;
    }

    /** What the window's stream is doing; the bits of what changed since the last report go with it. */
    @Implementation
    protected IPCAppBaseConstants.PlayerAllStatus getPlayerStatusNative(long nativePointer, int index, boolean katkitEnable,
                                                                        boolean audioWindowStatus) {
        Window window = window(index);
        IPCAppBaseConstants.PlayerAllStatus status = new IPCAppBaseConstants.PlayerAllStatus();
        status.statusChangeModule = window.changed;
        if (katkitEnable) {
            window.changed = 0;
        }
        status.channelStatus = audioWindowStatus ? window.micStatus : window.channelStatus;
        status.channelFinishReason = audioWindowStatus ? window.micFinishReason : window.finishReason;
        status.playerStatus = window.channelStatus;
        status.snapshotStatus = window.snapshotStatus;
        status.snapshotUrl = window.snapshotUrl;
        status.recordStatus = window.recording ? 1 : 0;
        status.recordDuration = window.recording ? (SystemClock.uptimeMillis() - window.recordStart) / 1000 : 0;
        status.recordUrl = window.recordUrl;
        status.playVolume = window.volume;
        status.isVoiceActive = window.micStatus == PLAYING;
        status.intervalDataReceived = streamed(window);
        return status;
    }

    @Implementation
    protected static IPCAppBaseConstants.FinishReason getFinishReasonArgsNative(int reason, int code) {
        switch (reason) {
            case REASON_DEVICE_OFFLINE:
                return new IPCAppBaseConstants.FinishReason(true, false, "preview_finish_reason_device_offline");
            case REASON_TOO_MANY_CLIENTS:
                return new IPCAppBaseConstants.FinishReason(true, false, "preview_finish_reason_too_many_clients");
            default:
                return new IPCAppBaseConstants.FinishReason(true, true, "preview_finish_reason_error");
        }
    }

    /** Foreground windows open their streams; windows sent to the background stop them. */
    @Implementation
    protected void setForegroundNative(long nativePointer, int[] indexes, int type, boolean foreground, long param2, int param3) {
        for (int index : indexes) {
            Window window = window(index);
            if (foreground) {
                if (window.channelStatus == IDLE || window.channelStatus == STOPPED || window.channelStatus == FAILED) {
                    connect(index);
                }
            } else if (window.deviceId >= 0 && window.channelStatus != IDLE) {
                stopRecord(index);
                window.micStatus = IDLE;
                window.generation++;
                setStatus(index, IDLE, 0);
            }
        }
    }

    /**
     * The player's operations: 0 play (again), 1 pause, 2 resume, 3 stop, 5 snapshot, 7 record
     * (param1 1 starts, 0 stops), 18 volume (param1), 138 open the microphone (talk), 139 close it.
     */
    @Implementation
    protected void doOperationNative(long nativePointer, int[] indexes, int operation, int param1, int param2, long param3,
                                     long buffer) {
        for (int index : indexes) {
            Window window = window(index);
            switch (operation) {
                case 0:
                    if (window.channelStatus != PLAYING) {
                        connect(index);
                    }
                    break;
                case 1:
                    if (window.channelStatus == PLAYING || window.channelStatus == CONNECTING) {
                        window.generation++;
                        setStatus(index, PAUSED, 0);
                    }
                    break;
                case 2:
                    if (window.channelStatus == PAUSED) {
                        connect(index);
                    }
                    break;
                case 3:
                    window.generation++;
                    stopRecord(index);
                    setStatus(index, STOPPED, 0);
                    break;
                case 5:
                    snapshot(index);
                    break;
                case 7:
                    if (param1 == 0) {
                        stopRecord(index);
                    } else if (window.channelStatus == PLAYING && !window.recording) {
                        window.recording = true;
                        window.recordStart = SystemClock.uptimeMillis();
                        window.changed |= MODULE_RECORD;
                        report(false, index);
                    }
                    break;
                case 18:
                    window.volume = param1;
                    break;
                case 138:
                    openMicrophone(index);
                    break;
                case 139:
                    if (window.micStatus != IDLE) {
                        window.micStatus = IDLE;
                        window.changed |= MODULE_CHANNEL;
                        report(true, index);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /** The device takes the talk when it talks and nobody else does; else the channel fails. */
    private void openMicrophone(int index) {
        Window window = window(index);
        Camera camera = camera(window.deviceId);
        window.micStatus = CONNECTING;
        window.changed |= MODULE_CHANNEL;
        report(true, index);
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (window.micStatus != CONNECTING) {
                return;
            }
            boolean taken = window.channelStatus == PLAYING && camera.talk && !camera.talkRefused;
            window.micStatus = taken ? PLAYING : FAILED;
            window.micFinishReason = taken ? 0 : REASON_TOO_MANY_CLIENTS;
            window.changed |= MODULE_CHANNEL;
            report(true, index);
        }, CONNECT_MS);
    }

    /** Saves the window's picture into the album: a plain image (frames are blank here). */
    private void snapshot(int index) {
        Window window = window(index);
        if (window.channelStatus != PLAYING) {
            window.snapshotStatus = 2;
        } else {
            File file = ShadowIPCAppContext.newAlbumFile(window.deviceId, window.channelId, true, 0);
            Bitmap picture = Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888);
            picture.eraseColor(Color.DKGRAY);
            try (FileOutputStream out = new FileOutputStream(file)) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
                window.snapshotStatus = 1;
                window.snapshotUrl = file.getAbsolutePath();
            } catch (IOException e) {
                window.snapshotStatus = 2;
            }
        }
        window.changed |= MODULE_SNAPSHOT;
        report(false, index);
    }

    /** Ends a record: a small clip file goes into the album. */
    private void stopRecord(int index) {
        Window window = window(index);
        if (!window.recording) {
            return;
        }
        window.recording = false;
        long duration = SystemClock.uptimeMillis() - window.recordStart;
        File file = ShadowIPCAppContext.newAlbumFile(window.deviceId, window.channelId, false, duration);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[(int) Math.min(duration * BYTES_PER_SECOND / 1000, 64 * 1024)]);
            window.recordUrl = file.getAbsolutePath();
        } catch (IOException e) {
            window.recordUrl = null;
        }
        window.changed |= MODULE_RECORD;
        report(false, index);
    }

    @Implementation
    protected long getDataReceivedNative(long nativePointer) {
        long bytes = bytesDone;
        for (Window window : windows) {
            bytes += window == null ? 0 : streamed(window);
        }
        return bytes;
    }

    @Implementation
    protected double getDataReceivedSpeedNative(long nativePointer) {
        int playing = 0;
        for (Window window : windows) {
            playing += window != null && window.channelStatus == PLAYING ? 1 : 0;
        }
        return playing * (double) BYTES_PER_SECOND;
    }

    @Implementation
    protected void clearDataReceivedRecordNative(long nativePointer) {
        bytesDone = 0;
        for (Window window : windows) {
            if (window != null && window.playingSince >= 0) {
                window.playingSince = SystemClock.uptimeMillis();
            }
        }
    }

    @Implementation
    protected boolean isDeviceSupportMicrophoneNative(long nativePointer, int index, boolean cacheEnable) {
        return camera(window(index).deviceId).talk;
    }

    @Implementation
    protected boolean isDeviceSupportSpeakerNative(long nativePointer, int index, boolean cacheEnable) {
        return window(index).deviceId >= 0;
    }

    @Implementation
    protected boolean isDeviceSupportPlaybackNative(long nativePointer, int index) {
        return window(index).deviceId >= 0;
    }

    @Implementation
    protected boolean isDeviceHasPlayBackPermissionNative(long nativePointer, int index) {
        return window(index).deviceId >= 0;
    }

    @Implementation
    protected boolean isDeviceSupportFishEyeNative(long nativePointer, int index) {
        return camera(window(index).deviceId).fisheye;
    }

    @Implementation
    protected int getRequiredSampleRateForMicrophoneNative(long nativePointer, int index) {
        return SAMPLE_RATE;
    }

    @Implementation
    protected int getDeviceVoiceCallModeNative(long nativePointer, int index) {
        return WindowController.VoiceCallMode.HALF_DUPLEX;
    }

    // ---- end liveview ----

    // ---- ptz ----

    // ---- end ptz ----

    // ---- playback ----

    // ---- end playback ----

    // ---- cloud ----

    // ---- end cloud ----
}
