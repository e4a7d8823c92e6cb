package com.jaltatia.ipc.ui.playback;

/**
 * Callbacks for the playback controls: play, record, snapshot, sound, seek, fish-eye mount,
 * orientation, and stopping the windows.
 */
public interface PlaybackControlListener {
    void onRecordToggled(int window);

    void onStopRequested(int[] windows);

    void onPlaybackTimeChanged(int window, long timeSeconds);

    void onSnapshotRequested(int window);

    void onSoundToggled(int window);

    void onMountTypeChanged(int window, int mountType);

    void onPlayToggled(int window);

    void onOrientationToggled();
}
