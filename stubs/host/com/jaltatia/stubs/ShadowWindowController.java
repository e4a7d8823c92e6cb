package com.jaltatia.stubs;

import android.os.Handler;
import android.os.Looper;

import com.jaltatia.ipc.app.IPCAppBaseConstants;
import com.jaltatia.ipc.bean.PlaybackSearchVideoItemInfo;
import com.jaltatia.ipc.core.WindowController;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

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

    // ---- end liveview ----

    // ---- ptz ----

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
        int searchStatus;
        int module;
        final List<PlaybackSearchVideoItemInfo> found = new ArrayList<>();
    }

    @RealObject
    private WindowController realController;
    private final Map<Integer, PlaybackWindow> playbackWindows = new HashMap<>();
    private int playbackSelected;
    private int[] playbackEventTypes;

    private static boolean isPlayback(long pointer) {
        return pointer == ShadowIPCAppContext.PLAYBACK_WINDOW_POINTER;
    }

    private PlaybackWindow playbackWindow(int index) {
        PlaybackWindow window = playbackWindows.get(index);
        return window != null ? window : new PlaybackWindow();
    }

    /** Calls the controller's JNI callback for a window, with the modules that changed. */
    private void reportPlayback(int index, int module) {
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
        window.found.clear();
        for (ShadowIPCAppContext.Recording recording : ShadowIPCAppContext.recordings(window.deviceId, window.channelId, from, from + 86400L)) {
            if (playbackEventTypes == null || java.util.Arrays.stream(playbackEventTypes).anyMatch(type -> type == recording.type)) {
                window.found.add(new PlaybackSearchVideoItemInfo(recording.type, Math.max(from, recording.startSeconds()),
                        Math.min(from + 86399L, recording.endSeconds()), false, false));
            }
        }
        java.util.Collections.sort(window.found);
        window.searchStatus = 2;
        window.playTime = time > 0 ? time : from;
        seekPlayback(window, window.playTime);
        reportPlayback(index, MODULE_SEARCH_VIDEO | MODULE_STATUS);
    }

    /** Plays from time, or from the next recording after it; past the last one the day is finished. */
    private static void seekPlayback(PlaybackWindow window, long time) {
        window.channelStatus = window.found.isEmpty() ? CHANNEL_STOPPED : CHANNEL_FINISHED;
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
            return 0;
        }
        for (int i = 0; i < count; i++) {
            PlaybackWindow window = new PlaybackWindow();
            window.deviceId = deviceIds[i];
            window.channelId = channelIds[i];
            window.listType = listType;
            playbackWindows.put(i, window);
            searchAndPlay(i, time);
        }
        return 0;
    }

    @Implementation
    protected void doOperationNative(long nativePointer, int[] windowIndex, int operation, int param1, int param2, long param3, long buffer) {
        if (!isPlayback(nativePointer)) {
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
                        window.recordStatus = 1;
                    }
                    break;
                case 18: // volume
                    window.playVolume = param1;
                    break;
                default:
                    continue;
            }
            reportPlayback(index, MODULE_STATUS);
        }
    }

    @Implementation
    protected IPCAppBaseConstants.PlayerAllStatus getPlayerStatusNative(long nativePointer, int index, boolean katkitEnable, boolean audioWindowStatus) {
        IPCAppBaseConstants.PlayerAllStatus status = new IPCAppBaseConstants.PlayerAllStatus();
        PlaybackWindow window = playbackWindow(index);
        status.statusChangeModule = window.module;
        status.channelStatus = window.channelStatus;
        // the player itself: 1 playing, 2 paused (PlaybackBaseActivity.togglePlay)
        status.playerStatus = window.channelStatus == CHANNEL_PLAYING ? 1 : window.channelStatus == CHANNEL_PAUSED ? 2 : 0;
        status.playTime = window.playTime;
        status.playTimeMS = window.playTime * 1000L;
        status.recordStatus = window.recordStatus;
        status.playVolume = window.playVolume;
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
    }

    @Implementation
    protected int getSelectedWindowNative(long nativePointer) {
        return playbackSelected;
    }

    @Implementation
    protected void setSelectedWindowNative(long nativePointer, int window) {
        playbackSelected = window;
    }

    @Implementation
    protected boolean isWindowOccupiedNative(long nativePointer, int windowIndex) {
        return playbackWindows.containsKey(windowIndex);
    }

    @Implementation
    protected long getDeviceIdNative(long nativePointer, int windowIndex) {
        return playbackWindow(windowIndex).deviceId;
    }

    @Implementation
    protected int getChannelIdNative(long nativePointer, int index) {
        return playbackWindow(index).channelId;
    }

    @Implementation
    protected String getDeviceNameNative(long nativePointer, int index) {
        ShadowIPCAppContext.Device device = ShadowIPCAppContext.device(playbackWindow(index).deviceId);
        return device == null ? "" : device.alias;
    }

    @Implementation
    protected boolean isDeviceSupportFishEyeNative(long nativePointer, int windowIndex) {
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

    // ---- end playback ----

    // ---- cloud ----

    // ---- end cloud ----
}
