package com.jaltatia.ipc.ui.playback;

/** What the control bar reports, beside the status of the playback itself. */
public interface ControlListener extends PlaybackControlListener {
    default void onPlayClicked(int window) {
        onStreamSwitched(window);
    }

    default void onSnapshotClicked(int window) {
        onDateChanged(window);
    }

    default void onRecordClicked(int window) {
        onPlayStateChanged(window);
    }

    default void onMuteClicked(int window) {
        onSpeedChanged(window);
    }

    default void onOrientationSwitched(int orientation) {
        onPlaybackEnded();
    }
}
