/*
 * Static checks for form input: email format, password length and character set, and name length,
 * with the limits exposed as public constants.
 */
package com.jaltatia.ipc.util;

import android.text.TextUtils;

import androidx.annotation.Nullable;

/**
 * 检测输入框输入是否合法。
 */
public class InputValidator {

    public static final int MIN_PASSWORD_LENGTH = 6;
    public static final int MAX_PASSWORD_LENGTH = 32;
    public static final int MAX_EMAIL_LENGTH = 64;
    public static final int MAX_NAME_LENGTH = 32;

    /**
     * 不为空
     */
    public static boolean isNotEmpty(String text) {
        return !TextUtils.isEmpty(text);
    }

    /**
     * 若为有效的Email地址，则返回true，否则返回false
     */
    public static boolean isValidEmail(@Nullable String email) {
        return email != null && email.matches("^[a-zA-Z0-9.!#$%&'*+/=?^_`{|}~\\-]+@[a-zA-Z0-9\\-]+(\\.[a-zA-Z0-9\\-]+)+$") && email.length() <= MAX_EMAIL_LENGTH;
    }

    /**
     * 若非空且包含非法字符（ASCII可见字符以外的字符），则返回true，否则返回false
     */
    public static boolean containsInvalidChars(String password) {
        if (TextUtils.isEmpty(password)) {
            return false;
        } else {
            // 0x21 to 0x7E is printable ASCII without the space, so a space or any non-ASCII
            // character counts as invalid.
            return !password.matches("^[\\x21-\\x7E]+$");
        }
    }


    /**
     * 若为空或包含非法字符，则返回false，否则返回true
     */
    public static boolean isPrintableAscii(@Nullable String password) {
        if (TextUtils.isEmpty(password)) {
            return false;
        } else {
            return password.matches("^[\\x21-\\x7E]+$");
        }
    }

    /**
     * 若长度有效 [ MIN_PASSWORD_LENGTH, MAX_PASSWORD_LENGTH ] ，则返回true，否则返回false
     */
    public static boolean isValidPasswordLength(@Nullable String password) {
        // Null is treated as length 0, so it fails the 6 to 32 range. The length counts UTF-16
        // chars.
        int len = password == null ? 0 : password.length();
        return MIN_PASSWORD_LENGTH <= len && len <= MAX_PASSWORD_LENGTH;
    }

    /**
     * 若长度有效，且字符合法，则返回true，否则返回false
     */
    public static boolean isValidPassword(@Nullable String password) {
        // Both tests must pass, e.g. "abc 1234" has a valid length of 8 but fails because of the
        // space.
        return isValidPasswordLength(password) && isPrintableAscii(password);
    }

    /**
     * 若长度有效 (0, MAX_NAME_LENGTH] ，则返回true，否则返回false
     */
    public static boolean isValidNameLength(@Nullable String name) {
        int len = name == null ? 0 : name.length();
        return len > 0 && len <= MAX_NAME_LENGTH;
    }


}
