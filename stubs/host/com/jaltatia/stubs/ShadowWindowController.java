package com.jaltatia.stubs;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.jaltatia.ipc.app.IPCAppBaseConstants;
import com.jaltatia.ipc.bean.PlaybackSearchVideoItemInfo;
import com.jaltatia.ipc.core.WindowController;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
    /** statusChangeModule bit of a fish-eye display mode change. */
    static final int MODULE_FISH_EYE = 0x80000;
    /** Fish-eye display modes of a ceiling (top) mounted camera, the stand-in's only mount: the original picture first. */
    static final int[] FISH_TOP_MODES = {7, 1, 2, 3, 6};
    /** How long a connection takes, and the stream's data rate while a window plays. */
    static final long CONNECT_MS = 300;
    static final long BYTES_PER_SECOND = 48 * 1024;
    static final int SAMPLE_RATE = 8000;
    /** FinishReason codes the stand-in gives: offline camera, a talk that the device refuses. */
    static final int REASON_DEVICE_OFFLINE = IPCAppBaseConstants.FinishReason.IPCMP_FINISH_REASON_DEVICE_OFFLINE;
    static final int REASON_TOO_MANY_CLIENTS = IPCAppBaseConstants.FinishReason.IPCMP_FINISH_REASON_TOO_MANY_CLIENTS;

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
        int fishEyeMode;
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

    private static ShadowIPCAppContext.Device device(Window window) {
        return ShadowIPCAppContext.device(window.deviceId);
    }

    /** The live-view marks of a camera in the data file (parts.liveview.cameras). */
    static final class Camera {
        long deviceId;
        boolean talk;
        boolean talkRefused;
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
            ShadowIPCAppContext.Device device = device(window);
            boolean online = device != null && device.online;
            for (ShadowIPCAppContext.Channel channel : online ? device.channels : new ArrayList<ShadowIPCAppContext.Channel>()) {
                online &= channel.id != window.channelId || channel.online; // an offline channel fails as an offline camera
            }
            if (online) {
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
    private int previewUpdateSingleWindowConfig(long nativePointer, int count, int listType, long[] deviceIds,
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
                    ShadowIPCAppContext.Device device = device(windows[i]);
                    windows[i].fishEyeMode = device != null && device.fisheye ? FISH_TOP_MODES[0] : 0;
                }
            }
        }
        return 0;
    }

    private int previewSelectedWindow(long nativePointer) {
        return selected;
    }

    private void previewSetSelectedWindow(long nativePointer, int index) {
        selected = index;
    }

    private boolean previewWindowOccupied(long nativePointer, int index) {
        return window(index).deviceId >= 0;
    }

    private long previewDeviceId(long nativePointer, int index) {
        return window(index).deviceId;
    }

    private int previewChannelId(long nativePointer, int index) {
        return window(index).channelId;
    }

    private String previewDeviceName(long nativePointer, int index) {
        ShadowIPCAppContext.Device device = device(window(index));
        return device == null ? "" : device.alias;
    }

    @Implementation
    protected String getDeviceAliasNative(long nativePointer, int index) {
        return previewDeviceName(nativePointer, index);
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
    private IPCAppBaseConstants.PlayerAllStatus previewPlayerStatus(long nativePointer, int index, boolean katkitEnable,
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
        status.fishEyeMode = window.fishEyeMode;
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

    /**
     * The windows listed become the foreground ones and open their streams; every other window
     * stops (an empty list stops all). The callers pass false as the flag in both cases.
     */
    @Implementation
    protected void setForegroundNative(long nativePointer, int[] indexes, int type, boolean foreground, long param2, int param3) {
        for (int index = 0; index < windows.length; index++) {
            boolean listed = false;
            for (int listedIndex : indexes) {
                listed |= listedIndex == index;
            }
            Window window = window(index);
            if (listed) {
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
    private void previewDoOperation(long nativePointer, int[] indexes, int operation, int param1, int param2, long param3,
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
                case 32:
                    setFishEyeMode(index, param1);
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

    /** A fish-eye window shows the picture in one of the modes its mount offers. */
    private void setFishEyeMode(int index, int mode) {
        Window window = window(index);
        for (int offered : FISH_TOP_MODES) {
            if (offered == mode && previewFishEye(pointer, index)) {
                window.fishEyeMode = mode;
                window.changed |= MODULE_FISH_EYE;
                report(false, index);
            }
        }
    }

    @Implementation
    protected List<Integer> getFishEyeDeviceTopDisplayModeNative(long nativePointer, int index) {
        List<Integer> modes = new ArrayList<>();
        for (int mode : isDeviceSupportFishEyeNative(nativePointer, index) ? FISH_TOP_MODES : new int[0]) {
            modes.add(mode);
        }
        return modes;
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

    /** Saves the window's picture into the album (frames are blank here). */
    private void snapshot(int index) {
        Window window = window(index);
        if (window.channelStatus != PLAYING) {
            window.snapshotStatus = 2;
        } else {
            ShadowIPCAppContext.saveToAlbum(window.deviceId, window.channelId, System.currentTimeMillis() / 1000L, true);
            window.snapshotStatus = 1;
            window.snapshotUrl = ShadowIPCAppContext.album().get(0).path;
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
        ShadowIPCAppContext.saveToAlbum(window.deviceId, window.channelId, System.currentTimeMillis() / 1000L, false);
        window.recordUrl = ShadowIPCAppContext.album().get(0).path;
        window.changed |= MODULE_RECORD;
        report(false, index);
    }

    @Implementation
    protected long getDataReceivedNative(long nativePointer) {
        if (isPlayback(nativePointer)) {
            return playbackDataReceived();
        }
        long bytes = bytesDone;
        for (Window window : windows) {
            bytes += window == null ? 0 : streamed(window);
        }
        return bytes;
    }

    @Implementation
    protected double getDataReceivedSpeedNative(long nativePointer) {
        if (isPlayback(nativePointer)) {
            return playbackDataSpeed();
        }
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

    private boolean previewFishEye(long nativePointer, int index) {
        ShadowIPCAppContext.Device device = ShadowIPCAppContext.device(window(index).deviceId);
        return device != null && device.fisheye;
    }

    @Implementation
    protected int getRequiredSampleRateForMicrophoneNative(long nativePointer, int index) {
        return SAMPLE_RATE;
    }

    @Implementation
    protected int getDeviceVoiceCallModeNative(long nativePointer, int index) {
        ShadowIPCAppContext.Device device = device(window(index));
        return device == null ? WindowController.VoiceCallMode.HALF_DUPLEX : device.voiceCallMode;
    }

    // ---- end liveview ----

    // ---- ptz ----

    @Implementation
    protected boolean isDeviceSupportPTZNative(long nativePointer, int index) {
        return ShadowIPCAppContext.ptzCamera(window(index).deviceId, window(index).channelId) != null;
    }

    @Implementation
    protected boolean isDeviceSupportMotorNative(long nativePointer, int index) {
        return isDeviceSupportPTZNative(nativePointer, index);
    }

    @Implementation
    protected boolean isDeviceSupportPathTourNative(long nativePointer, int index) {
        return isDeviceSupportPTZNative(nativePointer, index);
    }

    @Implementation
    protected boolean isDeviceSupportSmartTrackNative(long nativePointer, int index) {
        return isDeviceSupportPTZNative(nativePointer, index);
    }

    @Implementation
    protected boolean isDeviceSupportScanTourNative(long nativePointer, int index) {
        return isDeviceSupportPTZNative(nativePointer, index);
    }

    @Implementation
    protected boolean isDeviceSupportMultiPointTourNative(long nativePointer, int index) {
        return isDeviceSupportPTZNative(nativePointer, index);
    }

    // ---- end ptz ----

    // ---- playback ----

    /*
     * The playback window controller (pointer ShadowIPCAppContext.PLAYBACK_WINDOW_POINTER): each
     * window plays the recordings the data file holds for its device and channel. Configuring a
     * window searches the day of the given time and starts at that time; the status reaches the
     * screen through the controller's own JNI callback onStatusChange, on the main looper.
     */
    private static final int MODULE_STATUS = 0x2;
    private static final int MODULE_SEARCH_VIDEO = 0x20000000;
    private static final int MODULE_MESSAGE_EVENT = 0x40000000;
    /** setPlaybackType: 2 plays a message's clip (the recording that holds its time). */
    private static final int PLAYBACK_TYPE_MESSAGE = 2;
    private static final int CHANNEL_PLAYING = 2;
    private static final int CHANNEL_PAUSED = 3;
    private static final int CHANNEL_STOPPED = 5;
    private static final int CHANNEL_FINISHED = 7;

    /** One playback window: what updateSingleWindowConfig put there and where its playback is. */
    private static final class PlaybackWindow {
        long deviceId;
        int channelId;
        int listType;
        long playTime;
        int channelStatus;
        int recordStatus;
        int playVolume = 100;
        /** The fish-eye display mode (0: no fish-eye camera), as live view keeps it. */
        int fishEyeMode;
        int searchStatus;
        int module;
        final List<PlaybackSearchVideoItemInfo> found = new ArrayList<>();
        /** The message clip played: the recording holding the message's time (null: none). */
        PlaybackSearchVideoItemInfo event;
        long requestedTime;
        /** The searched day's start (seconds). */
        long dayStart;
        /** The speed (operation 34: numerator / denominator); the clock's last reading (uptime ms) and the milliseconds played past playTime. */
        int speedNum = 1;
        int speedDen = 1;
        long clockAt;
        long playMs;
        long recordStart;
        /** Bytes received while it played. */
        long bytes;
        /** The time (seconds) an event-type filter that found nothing stopped it at (0: none). */
        long filteredAt;
    }

    /** A playing window's time runs on at its speed since the clock's last reading (a recording's end goes on to the next one, or ends the day); its data comes in meanwhile. */
    private static void advance(PlaybackWindow window) {
        if (window.channelStatus != CHANNEL_PLAYING) {
            return;
        }
        long elapsed = (SystemClock.uptimeMillis() - window.clockAt) * window.speedNum / window.speedDen;
        long played = window.playMs + elapsed;
        window.bytes += elapsed * BYTES_PER_SECOND / 1000L;
        seekPlayback(window, window.playTime + played / 1000L);
        window.playMs = played % 1000L;
    }

    private boolean clockPosted;

    /** Each second the playing windows move on and report their status; the clock stops while none plays. */
    private void runClock() {
        if (clockPosted) {
            return;
        }
        clockPosted = true;
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            clockPosted = false;
            for (Map.Entry<Integer, PlaybackWindow> entry : playbackWindows.entrySet()) {
                if (entry.getValue().channelStatus == CHANNEL_PLAYING) {
                    advance(entry.getValue());
                    reportPlayback(entry.getKey(), MODULE_STATUS);
                }
            }
        }, 1000L);
    }

    /** In message playback, the window plays the recording that holds the message's time: its range is the event. */
    private int matchMessageEvent(PlaybackWindow window) {
        window.event = null;
        if (playbackType != PLAYBACK_TYPE_MESSAGE) {
            return 0;
        }
        for (PlaybackSearchVideoItemInfo item : window.found) {
            if (item.getStartTime() <= window.requestedTime && window.requestedTime < item.getEndTime()) {
                window.event = item;
                seekPlayback(window, item.getStartTime());
                return MODULE_MESSAGE_EVENT;
            }
        }
        return 0;
    }

    @RealObject
    private WindowController realController;
    private final Map<Integer, PlaybackWindow> playbackWindows = new HashMap<>();
    private int playbackSelected;
    private int[] playbackEventTypes;
    private int playbackType;

    private static boolean isPlayback(long pointer) {
        return pointer == ShadowIPCAppContext.PLAYBACK_WINDOW_POINTER;
    }

    private PlaybackWindow playbackWindow(int index) {
        PlaybackWindow window = playbackWindows.get(index);
        return window != null ? window : new PlaybackWindow();
    }

    /** Calls the controller's JNI callback for a window, with the modules that changed. */
    private void reportPlayback(int index, int module) {
        runClock();
        new Handler(Looper.getMainLooper()).post(() -> {
            PlaybackWindow window = playbackWindows.get(index);
            if (window == null) {
                return;
            }
            window.module = module;
            ReflectionHelpers.callInstanceMethod(realController, "onStatusChange",
                    ReflectionHelpers.ClassParameter.from(int[].class, new int[]{index}),
                    ReflectionHelpers.ClassParameter.from(int[].class, new int[]{0}),
                    ReflectionHelpers.ClassParameter.from(boolean.class, false));
            window.module = 0;
        });
    }

    /** Searches the recordings of the day of time (seconds) with the selected event types, and plays from time. */
    private void searchAndPlay(int index, long time) {
        PlaybackWindow window = playbackWindows.get(index);
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis((time > 0 ? time : System.currentTimeMillis() / 1000L) * 1000L);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        long from = day.getTimeInMillis() / 1000L;
        search(window, from);
        window.searchStatus = 2;
        window.filteredAt = 0;
        window.playTime = time > 0 ? time : from;
        window.requestedTime = window.playTime;
        seekPlayback(window, window.playTime);
        reportPlayback(index, MODULE_SEARCH_VIDEO | MODULE_STATUS | matchMessageEvent(window));
    }

    /** The window's recordings of the day starting at from (seconds), of the selected event types. */
    private void search(PlaybackWindow window, long from) {
        window.dayStart = from;
        window.found.clear();
        window.found.addAll(cloudFound(window, from));
        for (ShadowIPCAppContext.Recording recording : playbackType == PLAYBACK_TYPE_CLOUD ? new ArrayList<ShadowIPCAppContext.Recording>()
                : ShadowIPCAppContext.recordings(window.deviceId, window.channelId, from, from + 86400L)) {
            if (playbackEventTypes == null || java.util.Arrays.stream(playbackEventTypes).anyMatch(type -> type == recording.type)) {
                window.found.add(new PlaybackSearchVideoItemInfo(recording.type, Math.max(from, recording.startSeconds()),
                        Math.min(from + 86399L, recording.endSeconds()), false, false));
            }
        }
        java.util.Collections.sort(window.found);
    }

    /** Plays from time, or from the next recording after it; past the last one the day is finished; with none it has no play time. */
    private static void seekPlayback(PlaybackWindow window, long time) {
        window.clockAt = SystemClock.uptimeMillis();
        window.playMs = 0;
        window.channelStatus = window.found.isEmpty() ? CHANNEL_STOPPED : CHANNEL_FINISHED;
        if (window.found.isEmpty()) {
            window.playTime = 0;
        }
        for (PlaybackSearchVideoItemInfo item : window.found) {
            if (time < item.getEndTime()) {
                window.playTime = Math.max(time, item.getStartTime());
                window.channelStatus = CHANNEL_PLAYING;
                return;
            }
        }
    }

    @Implementation
    protected int updateSingleWindowConfigNative(long nativePointer, int count, int listType, long[] deviceIds,
                                                 int[] channelIds, int[] types, long time, int visible, int playMode, boolean reset) {
        if (!isPlayback(nativePointer)) {
            return previewUpdateSingleWindowConfig(nativePointer, count, listType, deviceIds, channelIds, types, time, visible, playMode, reset);
        }
        for (int i = 0; i < count; i++) {
            PlaybackWindow window = new PlaybackWindow();
            window.deviceId = deviceIds[i];
            window.channelId = channelIds[i];
            window.listType = listType;
            ShadowIPCAppContext.Device device = ShadowIPCAppContext.device(window.deviceId);
            window.fishEyeMode = device != null && device.fisheye ? FISH_TOP_MODES[0] : 0;
            playbackWindows.put(i, window);
            // message playback (type 2) is given the time in milliseconds
            searchAndPlay(i, playbackType == PLAYBACK_TYPE_MESSAGE || playbackType == PLAYBACK_TYPE_CLOUD || playbackType == PLAYBACK_TYPE_VISITS
                    ? time / 1000L : time);
        }
        return 0;
    }

    /** Sync playback: the sensors (channels) of one device in windows side by side, configured as a single window each. */
    @Implementation
    protected int updateMultiWindowConfigNative(long nativePointer, int count, int listType, long[] deviceIds, int[] channelIds,
                                                int[] types, long time, int visible, int playMode, boolean reset) {
        return isPlayback(nativePointer) ? updateSingleWindowConfigNative(nativePointer, count, listType, deviceIds, channelIds,
                types, time, visible, playMode, reset) : 0;
    }

    @Implementation
    protected void doOperationNative(long nativePointer, int[] windowIndex, int operation, int param1, int param2, long param3, long buffer) {
        if (!isPlayback(nativePointer)) {
            previewDoOperation(nativePointer, windowIndex, operation, param1, param2, param3, buffer);
            return;
        }
        for (int index : windowIndex) {
            PlaybackWindow window = playbackWindows.get(index);
            if (window == null) {
                continue;
            }
            switch (operation) {
                case 0: // stop
                    window.channelStatus = 0;
                    window.recordStatus = 0;
                    continue;
                case 1: // pause
                    advance(window);
                    window.channelStatus = CHANNEL_PAUSED;
                    break;
                case 2: // resume
                    seekPlayback(window, window.playTime);
                    break;
                case 4: // seek (seconds)
                    seekPlayback(window, param3);
                    break;
                case 5: // snapshot: a picture of the window into the album
                    ShadowIPCAppContext.saveToAlbum(window.deviceId, window.channelId, window.playTime, true);
                    break;
                case 7: // record: 0 starts, 1 stops and saves the clip into the album
                    if (param1 == 1 || window.recordStatus == 1) {
                        window.recordStatus = 0;
                        ShadowIPCAppContext.saveToAlbum(window.deviceId, window.channelId, window.playTime, false);
                    } else if (window.channelStatus == CHANNEL_PLAYING) {
                        advance(window);
                        window.recordStatus = 1;
                        window.recordStart = SystemClock.uptimeMillis();
                    }
                    break;
                case 34: // speed: param1 / param2 times the recording's own
                    advance(window);
                    window.speedNum = param1;
                    window.speedDen = param2;
                    break;
                case 18: // volume
                    window.playVolume = param1;
                    break;
                case 36: // search the day of param3 (seconds) and play it; the search reports itself
                    searchAndPlay(index, param3);
                    continue;
                case 32: // fish-eye display mode: one of those the camera's mount offers
                    if (window.fishEyeMode != 0 && java.util.Arrays.stream(FISH_TOP_MODES).anyMatch(mode -> mode == param1)) {
                        window.fishEyeMode = param1;
                        reportPlayback(index, MODULE_FISH_EYE);
                    }
                    continue;
                default:
                    continue;
            }
            reportPlayback(index, MODULE_STATUS);
        }
    }

    @Implementation
    protected IPCAppBaseConstants.PlayerAllStatus getPlayerStatusNative(long nativePointer, int index, boolean katkitEnable, boolean audioWindowStatus) {
        if (!isPlayback(nativePointer)) {
            return previewPlayerStatus(nativePointer, index, katkitEnable, audioWindowStatus);
        }
        IPCAppBaseConstants.PlayerAllStatus status = new IPCAppBaseConstants.PlayerAllStatus();
        PlaybackWindow window = playbackWindow(index);
        status.statusChangeModule = window.module;
        status.channelStatus = window.channelStatus;
        // the player itself: 1 playing, 2 paused (PlaybackBaseActivity.togglePlay)
        status.playerStatus = window.channelStatus == CHANNEL_PLAYING ? 1 : window.channelStatus == CHANNEL_PAUSED ? 2 : 0;
        status.playTime = window.playTime;
        status.playTimeMS = window.playTime * 1000L + window.playMs;
        status.recordStatus = window.recordStatus;
        status.recordDuration = window.recordStatus == 1 ? (SystemClock.uptimeMillis() - window.recordStart) / 1000L : 0;
        status.playVolume = window.playVolume;
        status.fishEyeMode = window.fishEyeMode;
        status.searchVideoStatus = window.searchStatus;
        status.loadingProgress = 100f;
        return status;
    }

    @Implementation
    protected List<PlaybackSearchVideoItemInfo> getSearchVideoResultNative(long nativePointer, int index) {
        return new ArrayList<>(playbackWindow(index).found);
    }

    @Implementation
    protected int[] getPlaybackEventTypeNative(long nativePointer) {
        return playbackEventTypes;
    }

    @Implementation
    protected void setPlaybackEventTypeNative(long nativePointer, int[] windowIndex, int eventType, boolean zoomEnable) {
        playbackEventTypes = windowIndex == null ? null : java.util.Arrays.copyOf(windowIndex, eventType);
        // the searched windows search their day again with these types (search status 3: the day's result updated);
        // one playing, or stopped by a search that found nothing, plays on from its time when the new search covers it
        for (Map.Entry<Integer, PlaybackWindow> entry : playbackWindows.entrySet()) {
            PlaybackWindow window = entry.getValue();
            if (window.searchStatus >= 2) {
                advance(window);
                boolean playing = window.channelStatus == CHANNEL_PLAYING;
                long at = playing ? window.playTime : window.filteredAt;
                search(window, window.dayStart);
                window.searchStatus = 3;
                boolean replay = at > 0 && (!playing || window.found.isEmpty());
                if (replay) {
                    seekPlayback(window, at);
                    window.filteredAt = window.found.isEmpty() ? at : 0;
                }
                reportPlayback(entry.getKey(), MODULE_SEARCH_VIDEO | (replay ? MODULE_STATUS : 0));
            }
        }
    }

    @Implementation
    protected int getSelectedWindowNative(long nativePointer) {
        if (!isPlayback(nativePointer)) {
            return previewSelectedWindow(nativePointer);
        }
        return playbackSelected;
    }

    @Implementation
    protected void setSelectedWindowNative(long nativePointer, int window) {
        if (!isPlayback(nativePointer)) {
            previewSetSelectedWindow(nativePointer, window);
            return;
        }
        playbackSelected = window;
    }

    @Implementation
    protected boolean isWindowOccupiedNative(long nativePointer, int windowIndex) {
        if (!isPlayback(nativePointer)) {
            return previewWindowOccupied(nativePointer, windowIndex);
        }
        return playbackWindows.containsKey(windowIndex);
    }

    @Implementation
    protected long getDeviceIdNative(long nativePointer, int windowIndex) {
        if (!isPlayback(nativePointer)) {
            return previewDeviceId(nativePointer, windowIndex);
        }
        return playbackWindow(windowIndex).deviceId;
    }

    @Implementation
    protected int getChannelIdNative(long nativePointer, int index) {
        if (!isPlayback(nativePointer)) {
            return previewChannelId(nativePointer, index);
        }
        return playbackWindow(index).channelId;
    }

    @Implementation
    protected String getDeviceNameNative(long nativePointer, int index) {
        if (!isPlayback(nativePointer)) {
            return previewDeviceName(nativePointer, index);
        }
        ShadowIPCAppContext.Device device = ShadowIPCAppContext.device(playbackWindow(index).deviceId);
        return device == null ? "" : device.alias;
    }

    @Implementation
    protected boolean isDeviceSupportFishEyeNative(long nativePointer, int windowIndex) {
        if (!isPlayback(nativePointer)) {
            return previewFishEye(nativePointer, windowIndex);
        }
        ShadowIPCAppContext.Device device = ShadowIPCAppContext.device(playbackWindow(windowIndex).deviceId);
        return device != null && device.fisheye;
    }

    @Implementation
    protected boolean isFishEyeDeviceSupportTopModeNative(long nativePointer, int windowIndex) {
        return isDeviceSupportFishEyeNative(nativePointer, windowIndex);
    }

    @Implementation
    protected boolean isDeviceSupportDownloadVideoNative(long nativePointer, int windowIndex) {
        return playbackWindows.containsKey(windowIndex);
    }

    @Implementation
    protected void setPlaybackTypeNative(long nativePointer, int type) {
        if (isPlayback(nativePointer)) {
            playbackType = type;
            for (Map.Entry<Integer, PlaybackWindow> entry : playbackWindows.entrySet()) {
                int module = matchMessageEvent(entry.getValue());
                if (module != 0) {
                    reportPlayback(entry.getKey(), module | MODULE_STATUS);
                }
            }
        }
    }

    @Implementation
    protected boolean getIfMatchEventNative(long nativePointer, int windowIndex) {
        return playbackWindow(windowIndex).event != null;
    }

    @Implementation
    protected long getMessagePlaybackStartTimeNative(long nativePointer, int windowIndex) {
        PlaybackSearchVideoItemInfo event = playbackWindow(windowIndex).event;
        return event == null ? 0 : event.getStartTime();
    }

    @Implementation
    protected long getMessagePlaybackEndTimeNative(long nativePointer, int windowIndex) {
        PlaybackSearchVideoItemInfo event = playbackWindow(windowIndex).event;
        return event == null ? 0 : event.getEndTime();
    }

    @Implementation
    protected boolean isDeviceSupportPlaybackScaleNative(long nativePointer, int windowIndex) {
        if (!isPlayback(nativePointer)) {
            return previewWindowOccupied(nativePointer, windowIndex);
        }
        return playbackWindows.containsKey(windowIndex);
    }

    /** The playback windows' data: the bytes received, and the rate of those playing (the stream's at their speed). */
    private long playbackDataReceived() {
        long bytes = 0;
        for (PlaybackWindow window : playbackWindows.values()) {
            bytes += window.bytes;
        }
        return bytes;
    }

    private double playbackDataSpeed() {
        double speed = 0;
        for (PlaybackWindow window : playbackWindows.values()) {
            speed += window.channelStatus == CHANNEL_PLAYING ? (double) BYTES_PER_SECOND * window.speedNum / window.speedDen : 0;
        }
        return speed;
    }

    // ---- end playback ----

    // ---- cloud ----

    /* setPlaybackType 1: the playback window plays the cloud recordings of its device (given the time in milliseconds) */
    private static final int PLAYBACK_TYPE_CLOUD = 1;
    /* setPlaybackType 4: it plays a camera's visits (a visitor's clips in the cloud), given the time in milliseconds too */
    private static final int PLAYBACK_TYPE_VISITS = 4;

    /**
     * In cloud playback, the day's cloud recordings of the window's device and channel (from: the day's start,
     * seconds); in visit playback, the day's visits there; in the device's own playback, the clips it kept of the
     * faces it saw that day.
     */
    private List<PlaybackSearchVideoItemInfo> cloudFound(PlaybackWindow window, long from) {
        List<PlaybackSearchVideoItemInfo> found = new ArrayList<>();
        if (playbackType == 0) {
            for (ShadowIPCAppContext.FaceSighting sighting : ShadowIPCAppContext.faceSightings(window.deviceId, null,
                    from * 1000L, (from + 86400L) * 1000L - 1)) {
                found.add(new PlaybackSearchVideoItemInfo(2, sighting.start / 1000L, sighting.start / 1000L + sighting.seconds, false, false));
            }
        }
        ShadowIPCAppContext.Device device = ShadowIPCAppContext.device(window.deviceId);
        if (playbackType == PLAYBACK_TYPE_VISITS && device != null) {
            for (com.jaltatia.ipc.bean.CloudStorageEvent visit : ShadowIPCAppContext.visits(device.cloudDeviceId, window.channelId, null,
                    from * 1000L, (from + 86400L) * 1000L - 1)) {
                long start = visit.getStartTimeStamp() / 1000L;
                found.add(new PlaybackSearchVideoItemInfo(2, start, start + visit.getDuration() / 1000L, false, false));
            }
        }
        if (playbackType != PLAYBACK_TYPE_CLOUD) {
            return found;
        }
        if (device == null) {
            return found;
        }
        for (com.jaltatia.ipc.bean.CloudStorageEvent event : ShadowIPCAppContext.cloudEventBeans(device.cloudDeviceId,
                window.channelId, from * 1000L, (from + 86400L) * 1000L - 1)) {
            long start = event.getStartTimeStamp() / 1000L;
            found.add(new PlaybackSearchVideoItemInfo(2, start, start + event.getDuration() / 1000L, false, false));
        }
        return found;
    }

    // ---- end cloud ----
}
