/*
 * Delegates the check of the given text entirely to BytesUtils.isValidPassword.
 */
package com.jaltatia.ipc.util;

/**
 * Checks for the wireless onboarding flow.
 */
public class SsidUtils {

    /**
     * The password page passes the typed text: once it is a usable Wi-Fi password, none is missing.
     */
    public static boolean isPasswordFree(String ssid) {
        return BytesUtils.isValidPassword(ssid);
    }
}
