package app.codec;

import java.io.UnsupportedEncodingException;
import java.util.regex.Pattern;

public class StringValidator {

    private StringValidator(){}

    public static boolean equalsContent(
            CharSequence actual,
            CharSequence expected) {
        if (actual == expected) {
            return true;
        }

        if (actual == null || expected == null) {
            return false;
        }

        int length = actual.length();
        if (length != expected.length()) {
            return false;
        }

        // Two Strings use equals(); other CharSequence types are compared character by character
        // after the length check.
        if (actual instanceof String && expected instanceof String) {
            return actual.equals(expected);
        }

        for (int i = 0; i < length; i++) {
            if (actual.charAt(i) != expected.charAt(i)) {
                return false;
            }
        }

        return true;
    }

    public static boolean hasAdjacentDuplicateChar(String s) {
        // Null throws NullPointerException, while strings shorter than two characters return
        // false. For example, "abb" is true and "aba" is false.
        int index = 1;
        while (index <= s.length() - 1) {
            if (s.charAt(index - 1) == s.charAt(index)) {
                return true;
            }
            index++;
        }
        return false;
    }

    /**
     * Normalizes a MAC address string by replacing all ':' characters with '-' and converting
     * the entire string to uppercase.
     *
     * @param mac The MAC address string to normalize. If the input is {@code null} or empty,
     *            an empty string is returned.
     * @return A normalized MAC address string in uppercase format with '-' as the separator.
     * For example, given "aa:bb:cc:dd:ee:ff", the method returns "AA-BB-CC-DD-EE-FF".
     * Returns an empty string if the input is {@code null} or has a length of 0.
     */
    public static String normalizeMacAddress(String mac) {
        // Only ':' is replaced. Input with no separators is just upper-cased, so "aabb" becomes
        // "AABB".
        return mac != null && mac.length() > 0 ? mac.replaceAll(":", "-").toUpperCase() : "";
    }

    /**
     * get number of bytes in UTF-8
     * @param str source string
     * @return length in bytes; eg, String有1个字符，它的长度是1；它的[byte]数是3.
     */
    public static long utf8Length(String str) {
        return byteLengthInCharset(str, "UTF-8");
    }

    public static long byteLengthInCharset(String str, String charsetName) {
        if (str == null || str.isEmpty()) {
            return 0L;
        }
        int len;
        try {
            len = str.getBytes(charsetName).length;
        } catch (UnsupportedEncodingException e) {
            // For an unknown charset name, the char count is returned instead of a byte count.
            len = str.length();
        }
        return len;
    }

    /**
     * Extracts the local part of an email address.
     * <p>
     * This method returns the substring before the '@' symbol if present.
     * If the input is {@code null}, an empty string is returned; if it does not
     * contain '@', the original string is returned unchanged.
     *
     * @param email The email address string to extract the local part from.
     * @return The local part of the email address, the original input if it has no '@',
     * or "" for {@code null}.
     */
    public static String emailLocalPart(String email) {
        if (email != null) {
            if (email.contains("@")) {
                // Only the part before the first '@' is kept, so "a@b@c" gives "a". For "@x",
                // split returns "" as the first element, so the result is "".
                String[] array = email.split("@");
                email = array[0];
            }
        } else {
            email = "";
        }

        return email;
    }

    /**
     * Check the strong password rule: 8-32 [printable ASCII](0x21~7e) char with rule
     *
     * @param cloudPassword source password
     * @return true if password is [0x21-0x7e] && len=(8-32) and is not made only of digits,
     * only of uppercase letters, only of lowercase letters or only of special chars; false otherwise
     */
    public static boolean isStrongPassword8To32(String cloudPassword) {
        if (isNullOrEmpty(cloudPassword)) return false;

        //check if 8~32 printable ASCII (0x21~7e)
        //(\x21-\x7e)是键盘可打印的ASCII字符，但是不包括空格；如果需要包括空格就用\x20-\x7e
        String rule1 = "^[\\x21-\\x7e]{8,32}$";

        //不能全是数字、全是大写字母、全是小写字母或全是特殊字符，长度8~32
        String rule2 = "(?!^[0-9]+$)(?!^[A-Z]+$)(?!^[a-z]+$)(?!^[^A-Za-z0-9]+$)^.{8,32}$";

        // rule1 limits the character set and length, and rule2 rejects single-class passwords. For
        // example, "abcdefgh" fails and "abcdefg1" passes.
        return Pattern.compile(rule1).matcher(cloudPassword).matches()
                && Pattern.compile(rule2).matcher(cloudPassword).matches();
    }

    public static boolean isValidEmail(String strEmail) {
        boolean isStr = strEmail != null && strEmail.matches("^[a-zA-Z0-9.!#$%&'*+/=?^_`{|}~\\-]+@[a-zA-Z0-9\\-]+(\\.[a-zA-Z0-9\\-]+)+$");

        //max email length is 64; all chars must be in character set.
        boolean isLengthInRange = strEmail != null && strEmail.length() <= 64;

        return isStr && isLengthInRange;
    }

    public static boolean isNullOrEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * 只能输入0-9A-Fa-f
     */
    public static boolean isHexString(String str) {

        // Null and "" both return false because + requires at least one digit.
        return str != null && str.matches("^[0-9a-fA-F]+$");
    }

    // ASCII: from ! 0x21 to ~ 0x7e; null or empty also passes
    public static boolean isPrintableAsciiOrEmpty(String str) {
        // Unlike isPrintableAsciiNonEmpty, null and "" pass here. Spaces (0x20) fail in both
        // methods.
        if (isNullOrEmpty(str)) return true;
        String rule1 = "^[\\x21-\\x7e]+$"; //all must be in printable chars
        return Pattern.compile(rule1).matcher(str).matches();

    }

    public static boolean isPrintableAsciiNonEmpty(String str) {

        if (str == null || str.length() == 0) return false;

        String rule1 = "^[\\x21-\\x7e]+$"; //all must be in printable chars
        return Pattern.compile(rule1).matcher(str).matches();

    }


    public static boolean isAsciiPassword6To32(String password) {

        // matches() needs the whole string to fit, so 6 to 32 characters are allowed with no space
        // and no class rule.
        return password != null && password.matches("[\\x21-\\x7E]{6,32}");

    }

    public static boolean startsWithAlnumNoSpace(String str) {

        // The first character must be a letter or digit, and the rest may be anything but
        // whitespace. Single-character strings pass.
        return str != null && str.matches("^[a-zA-Z\\d]\\S*$");
    }

    public static boolean isStrongPassword10To32(String cloudPassword) {
        if (isNullOrEmpty(cloudPassword)) return false;

        //check if 10~32 printable ASCII (0x21~7e)
        //(\x21-\x7e)是键盘可打印的ASCII字符，但是不包括空格；如果需要包括空格就用\x20-\x7e
        String rule1 = "^[\\x21-\\x7e]{10,32}$";

        //不能全是数字、全是大写字母、全是小写字母或全是特殊字符，长度10~32
        String rule2 = "(?!^[0-9]+$)(?!^[A-Z]+$)(?!^[a-z]+$)(?!^[^A-Za-z0-9]+$)^.{10,32}$";

        // This uses the same two checks as isStrongPassword8To32 with a minimum length of 10, so
        // "abcdefgh1" (9 characters) fails here.
        return Pattern.compile(rule1).matcher(cloudPassword).matches()
                && Pattern.compile(rule2).matcher(cloudPassword).matches();
    }

}
