/*
 * An immutable pair of button states, enabled and pending, where checked is only a second name for
 * pending so the bar screens and the check-box screens read the same flag.
 */
package com.jaltatia.ipc.ui.playback;

/**
 * State of one control-bar button: whether it can be used, and whether it is in its second state
 * (pending = playing/recording/muted; the check-box screens read the same state as checked).
 */
public class PlaybackFlags {
    public final boolean enabled;
    public final boolean pending;
    public final boolean checked;

    public PlaybackFlags(boolean enabled) {
        this(enabled, false);
    }

    public PlaybackFlags(boolean enabled, boolean pending) {
        this.enabled = enabled;
        this.pending = pending;
        this.checked = pending;
    }
}
