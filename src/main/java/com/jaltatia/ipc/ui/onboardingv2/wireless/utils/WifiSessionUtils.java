/*
 * Reads the same static flag OnBoardingSetup sets, so it always agrees with
 * LastPasswordHelper.isOnboarding.
 */
package com.jaltatia.ipc.ui.onboardingv2.wireless.utils;

/**
 * Whether an onboarding Wi-Fi session is running (see OnBoardingSetup).
 */
public class WifiSessionUtils {
    public static boolean isSessionActive() {
        return OnBoardingSetup.isActive();
    }
}
