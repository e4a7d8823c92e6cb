/*
 * Callback interface with one method that receives the id of the device whose stream timed out.
 */
package com.jaltatia.ipc.util;

/**
 * Told when a device's relayed stream has stayed paused too long.
 */
public interface WindowTimeoutListener {
    void onPauseTimeout(long deviceId);
}
