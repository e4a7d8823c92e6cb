package com.jaltatia.ipc.ui.playback;

import com.jaltatia.ipc.app.IPCAppBaseConstants;

/**
 * Callbacks for player state, time sync and channel changes, keyed by player or channel.
 */
public interface PlaybackStatusListener {
    void onPlayerStatusUpdated(int code, IPCAppBaseConstants.PlayerAllStatus status);

    void onChannelSelected(int channelIndex);

    void onRecordStateChanged(int state);

    void onTimeSync(int timeMs, int playBackErrorCode);

    void onVideoStarted(int playerID);

    void onPlayerStatusChanged(int playerID, IPCAppBaseConstants.PlayerAllStatus playerStatus);

    void onPlayerReset();

    void onPlayerPaused(int playerId);
}
