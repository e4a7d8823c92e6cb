package com.jaltatia.ipc.util;

/**
 * Checks names typed into dialogs: not blank, at most 32 characters, no control characters.
 */
public class InputCheckUtils {
    private static final int MAX_LENGTH = 32;

    private InputCheckUtils() {
    }

    public static boolean isValid(String text) {
        if (text == null || text.trim().isEmpty() || text.length() > MAX_LENGTH) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (Character.isISOControl(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
