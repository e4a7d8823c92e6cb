/*
 * Listener told when a Wi-Fi scan starts and when it finishes.
 */
package com.jaltatia.libtpwifi;

public interface WifiScanCallback {
    void onScanStart();

    void onScanFinish();
}
