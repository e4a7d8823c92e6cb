package com.jaltatia.ipc.util;

import java.nio.charset.StandardCharsets;

/**
 * Byte-level checks on user input.
 */
public class BytesUtils {

    /**
     * A WPA passphrase is 8 to 63 bytes, or exactly 64 hex digits (a raw key).
     */
    public static boolean isValidPassword(String password) {
        if (password == null) {
            return false;
        }
        int len = password.getBytes(StandardCharsets.UTF_8).length;
        if (len == 64) {
            return password.matches("[0-9A-Fa-f]{64}");
        }
        return len >= 8 && len <= 63;
    }
}
