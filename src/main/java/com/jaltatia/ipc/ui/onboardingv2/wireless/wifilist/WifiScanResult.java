/*
 * Read-only description of one scanned network, used by the list adapter and fragments.
 */
package com.jaltatia.ipc.ui.onboardingv2.wireless.wifilist;

public interface WifiScanResult {
    String getSsid();

    int getRssi();

    int getAuth();

    boolean isWEP();

    boolean isWPA3();

    boolean isCommon();
}
