package com.jaltatia.ipc.ui.playback;

import com.jaltatia.ipc.app.IPCAppBaseConstants;

/**
 * Callbacks for player state: the control bar follows the channel as it connects, plays, pauses
 * and stops (each with the window's play volume), and the player's status changes.
 */
public interface PlaybackStatusListener {
    void onPlayerStatusUpdated(int code, IPCAppBaseConstants.PlayerAllStatus status);

    void onChannelPaused(int volume);

    void onChannelConnecting(int volume);

    void onChannelPlaying(int recordStatus, int volume);

    void onVideoStarted(int playerID);

    void onPlayerStatusChanged(int playerID, IPCAppBaseConstants.PlayerAllStatus playerStatus);

    void onPlayerReset();

    void onChannelStopped(int volume);
}
