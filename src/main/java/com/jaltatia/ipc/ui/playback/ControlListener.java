/*
 * Turns each control-bar click into the matching inherited toggle or request, so an implementer
 * only supplies those; onOrientationSwitched drops its argument and just toggles the current
 * orientation.
 */
package com.jaltatia.ipc.ui.playback;

/** What the control bar reports, beside the status of the playback itself. */
public interface ControlListener extends PlaybackControlListener {
    default void onPlayClicked(int window) {
        onPlayToggled(window);
    }

    default void onSnapshotClicked(int window) {
        onSnapshotRequested(window);
    }

    default void onRecordClicked(int window) {
        onRecordToggled(window);
    }

    default void onMuteClicked(int window) {
        onSoundToggled(window);
    }

    default void onOrientationSwitched(int orientation) {
        onOrientationToggled();
    }
}
