package com.jaltatia.ipc.ui.playback;

/**
 * Callbacks for playback controls and selection changes.
 */
public interface PlaybackControlListener {
    void onPlayStateChanged(int eventType);

    void onSelectionChanged(int[] selectedInfo);

    void onPlaybackTimeChanged(int selectMode, long timePeriod);

    void onDateChanged(int selectMode);

    void onSpeedChanged(int selectMode);

    void onRangeChanged(int winWidth, int winHeight);

    void onStreamSwitched(int channelIndex);

    void onPlaybackEnded();
}
