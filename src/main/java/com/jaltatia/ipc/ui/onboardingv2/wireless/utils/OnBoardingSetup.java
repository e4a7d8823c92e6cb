/*
 * Holds one static flag shared across the process: start sets it, stop clears it, and isActive,
 * LastPasswordHelper and WifiSessionUtils all read it, with no reference counting for nested
 * starts.
 */
package com.jaltatia.ipc.ui.onboardingv2.wireless.utils;

import android.content.Context;

/**
 * Marks the wireless onboarding session: from start until stop, the phone's Wi-Fi is being moved
 * between the camera's access point and the home network by the flow itself.
 */
public class OnBoardingSetup {
    private static boolean active;

    public static void start(Context context) {
        active = true;
    }

    public static void stop() {
        active = false;
    }

    public static boolean isActive() {
        return active;
    }
}
