/*
 * Callback pair for a Wi-Fi action that the user either confirms or cancels.
 */
package com.jaltatia.ipc.ui.onboardingv2.wireless.utils;

public interface WifiActionCallback {
    public void onConfirm();

    public void onCancel();
}
