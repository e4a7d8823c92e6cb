package com.jaltatia.ipc.util;

import com.jaltatia.foundation.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the relay state of each device's stream: since when it is paused. A change of state is
 * written to the log.
 */
public enum DeviceStatusReporter {
    INSTANCE;

    private static final String TAG = "DeviceStatusReporter";
    private final Map<Long, Long> pausedSince = new HashMap<>();

    public synchronized void reportRelayPaused(long deviceId) {
        if (!pausedSince.containsKey(deviceId)) {
            pausedSince.put(deviceId, System.currentTimeMillis());
            Logger.d(TAG, "relay paused: " + deviceId);
        }
    }

    public synchronized void reportRelayActive(long deviceId) {
        Long since = pausedSince.remove(deviceId);
        if (since != null) {
            Logger.d(TAG, "relay active: " + deviceId + " after " + (System.currentTimeMillis() - since) + " ms");
        }
    }
}
