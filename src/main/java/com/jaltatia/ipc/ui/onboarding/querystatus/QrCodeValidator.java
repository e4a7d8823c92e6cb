/*
 * Static checks for scanned reset-password payloads. isValidQrPayload checks the fai:key:serial
 * shape and that the key is Base64. isValidDeviceId checks the trailing check digit of the
 * 9-character id.
 */
package com.jaltatia.ipc.ui.onboarding.querystatus;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class QrCodeValidator {
    /**
     * The whole string must be groups of four Base64 characters, and the last group may use one or
     * two '=' pads; 'abcd' and 'ab==' match, 'abc' does not.
     */
    private static final Pattern BASE64_PATTERN = Pattern.compile("^([A-Za-z0-9+/]{4})*" + "([A-Za-z0-9+/]{4}|[A-Za-z0-9+/]{3}=|[A-Za-z0-9+/]{2}==)$");

    private static boolean isBase64(String encode) {
        return !TextUtils.isEmpty(encode) && BASE64_PATTERN.matcher(encode).matches();
    }

    /**
     * Accepts one character before '@', or two with optional asterisks between them, then a domain
     * ending in one or more dot-letter parts of 2 to 6 letters.
     */
    private static final Pattern EMAIL_PATTERN = Pattern.compile("^[a-zA-Z0-9_-](\\**[a-zA-Z0-9_-])?@[a-zA-Z0-9]+([\\.-]?[a-zA-Z0-9]+)*(\\" + ".[a-zA-Z]{2,6})+$");

    private static boolean isEmail(String mail) {
        return !TextUtils.isEmpty(mail) && EMAIL_PATTERN.matcher(mail).matches();
    }

    public static boolean isValidDeviceId(String fai) {
        // Characters 2 to 8 form the number checked and character 9 is the check digit; the first
        // character is not checked here.
        if (!TextUtils.isEmpty(fai) && fai.length() == 9) {
            String checkStr = fai.substring(1, 8);
            String checkDigitStr = fai.substring(8);

            // If the digits do not parse, -1 is used, and a negative value rejects the id.
            int checkValue = parseIntOrMinusOne(checkStr);
            int checkDigit = computeCheckDigit(checkValue);
            int existCheckDigit = parseIntOrMinusOne(checkDigitStr);
            return checkValue >= 0 && existCheckDigit >= 0 && checkDigit == existCheckDigit;
        } else {
            return false;
        }
    }

    /**
     * Weights the seven digits 3,1,3,1,3,1,3 from the left, then takes (10 - sum % 10) % 10. For
     * 1234567 the sum is 3+2+9+4+15+6+21 = 60, giving 0, so "A12345670" passes.
     */
    private static int computeCheckDigit(int fai) {
        int temp = fai * 10;
        int checkDigit = 0;
        checkDigit += (temp / 10000000 % 10) * 3;
        checkDigit += (temp / 1000000 % 10) * 1;
        checkDigit += (temp / 100000 % 10) * 3;
        checkDigit += (temp / 10000 % 10) * 1;
        checkDigit += (temp / 1000 % 10) * 3;
        checkDigit += (temp / 100 % 10) * 1;
        checkDigit += (temp / 10 % 10) * 3;
        checkDigit = 10 - checkDigit % 10;
        checkDigit = checkDigit % 10;
        return checkDigit;
    }

    /**
     * Any parse failure, including a null string, yields -1.
     */
    private static int parseIntOrMinusOne(String strInt) {
        int result;
        try {
            result = Integer.valueOf(strInt);
        } catch (Exception ex) {
            ex.printStackTrace();
            result = -1;
        }
        return result;
    }

    public static boolean isValidQrPayload(String qrPayload) {
        boolean result = false;
        if (!TextUtils.isEmpty(qrPayload)) {
            // split drops trailing empty parts, so "x:y:" yields two parts and fails.
            String[] splitData = qrPayload.split(":");
            if (splitData.length == 3) {
                String deviceFai = splitData[0];
                String randomKey = splitData[1];
                String serial = splitData[2];
                // correct device id should always start with character 'A' and its length is 9
                if (null != deviceFai && deviceFai.length() == 9 && deviceFai.startsWith("A")) {
                    // Only the key is checked for format; the serial part is accepted as it is.
                    if (!isBase64(randomKey)) {
                        return false;
                    }
                    result = true;
                }
            }
        }
        return result;
    }

}
