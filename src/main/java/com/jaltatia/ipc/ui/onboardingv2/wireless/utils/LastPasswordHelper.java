/*
 * Answers whether an onboarding session is active by asking OnBoardingSetup, so the result is true
 * exactly between start and stop.
 */
package com.jaltatia.ipc.ui.onboardingv2.wireless.utils;

/**
 * Tells the Wi-Fi helpers whether the onboarding flow currently drives the Wi-Fi connection, in
 * which case the last network and password must not be reconnected behind its back.
 */
public class LastPasswordHelper {
    public static boolean isOnboarding() {
        return OnBoardingSetup.isActive();
    }
}
