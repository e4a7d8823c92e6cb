/*
 * Validates onboarding QR payloads and serial numbers, and draws QR codes into bitmaps with ZXing.
 * isValidQrPayload checks the payload's colon-separated shape and its Base64 password.
 * isValidChecksum separately checks a serial's check digit through parseIntSafe and
 * computeCheckDigit. createQrBitmap supplies default hints and colors and hands off to
 * createQrBitmapWithColors, which encodes the content and copies the module matrix into an ARGB
 * bitmap.
 */
package com.jaltatia.ipc.ui.onboardingv2.querystatus;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;
import java.util.regex.Pattern;

public class QrCodeUtils {
    private static final Pattern emailPattern = Pattern.compile("^[a-zA-Z0-9_-](\\**[a-zA-Z0-9_-])?@[a-zA-Z0-9]+([\\.-]?[a-zA-Z0-9]+)*(\\.[a-zA-Z]{2,6})+$");
    /**
     * Accepts only whole 4-character groups, and the last group may end in one or two '=' pad
     * characters; whitespace, URL-safe '-' or '_', and lengths not divisible by four fail.
     */
    private static final Pattern base64Pattern = Pattern.compile("^([A-Za-z0-9+/]{4})*([A-Za-z0-9+/]{4}|[A-Za-z0-9+/]{3}=|[A-Za-z0-9+/]{2}==)$");

    private static boolean isBase64(String cipher) {
        return !TextUtils.isEmpty(cipher) && base64Pattern.matcher(cipher).matches();
    }

    private static boolean isEmail(String account) {
        return !TextUtils.isEmpty(account) && emailPattern.matcher(account).matches();
    }

    /**
     * The first of the nine characters is ignored here, characters two to eight form the body, and
     * the ninth is the check digit. Example: "A12345670" has body 1234567, whose computed digit is
     * 0, so it returns true, while "A12345671" returns false.
     */
    public static boolean isValidChecksum(String serialNumberStr) {
        if (TextUtils.isEmpty(serialNumberStr) || serialNumberStr.length() != 9) {
            return false;
        }

        String serialNumberValue = serialNumberStr.substring(1, 8);
        String checkNumberValue = serialNumberStr.substring(8);
        // An unparsable body becomes -1, and a negative body or check digit is rejected.
        int serialNumber = parseIntSafe(serialNumberValue);
        int result = computeCheckDigit(serialNumber);
        int checkResult = parseIntSafe(checkNumberValue);
        return serialNumber >= 0 && checkResult >= 0 && result == checkResult;
    }

    // check digit from the seven digits, weighted alternately 3 and 1
    private static int computeCheckDigit(int factor) {
        int result = 0;
        // Shifting up one place lets the divisors 10^7 down to 10 pick out digits one to seven in
        // order, and the odd positions get weight 3. For 1234567 the sum is 3+2+9+4+15+6+21 = 60,
        // so the result is (10 - 0) % 10 = 0.
        factor = factor * 10;
        result += factor / 10000000 % 10 * 3;
        result += factor / 1000000 % 10;
        result += factor / 100000 % 10 * 3;
        result += factor / 10000 % 10;
        result += factor / 1000 % 10 * 3;
        result += factor / 100 % 10;
        result += factor / 10 % 10 * 3;
        return (10 - result % 10) % 10;
    }

    @Nullable
    public static Bitmap createQrBitmap(String content, int width, int height) {
        // Uses level H, ZXing's highest error correction, and a two-module quiet zone, drawn black
        // on white.
        final String CHARACTER_SET = "UTF-8";
        final String ERROR_CORRECTION = "H";
        final String MARGIN = "2";
        return createQrBitmapWithColors(content, width, height, CHARACTER_SET, ERROR_CORRECTION, MARGIN, Color.BLACK, Color.WHITE);
    }

    @Nullable
    public static Bitmap createQrBitmapWithColors(String content, int qrWidth, int qrHeight, @Nullable String characterSet,
                                                  @Nullable String errorCorrection, @Nullable String margin,
                                                  @ColorInt int onColor, @ColorInt int offColor) {
        if (TextUtils.isEmpty(content) || qrWidth < 0 || qrHeight < 0) {
            return null;
        }

        try {
            // Only non-empty hints are added, so passing null or "" for a hint leaves ZXing's own
            // default for that setting.
            Hashtable<EncodeHintType, String> hints = new Hashtable<>();
            if (!TextUtils.isEmpty(characterSet)) {
                hints.put(EncodeHintType.CHARACTER_SET, characterSet);
            }
            if (!TextUtils.isEmpty(errorCorrection)) {
                hints.put(EncodeHintType.ERROR_CORRECTION, errorCorrection);
            }
            if (!TextUtils.isEmpty(margin)) {
                hints.put(EncodeHintType.MARGIN, margin);
            }

            BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE,
                    qrWidth, qrHeight, hints);

            // The buffer is row-major, so pixel (i, j) sits at j * qrWidth + i, which matches the
            // stride passed to setPixels.
            int[] colors = new int[qrWidth * qrHeight];

            for (int j = 0; j < qrHeight; j++) {
                for (int i = 0; i < qrWidth; i++) {
                    if (bitMatrix.get(i, j)) {
                        colors[j * qrWidth + i] = onColor;
                    } else {
                        colors[j * qrWidth + i] = offColor;
                    }
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(qrWidth, qrHeight, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(colors, 0, qrWidth, 0, 0, qrWidth, qrHeight);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns -1 when parsing fails for any reason, including null. A leading sign is accepted, so
     * "-123456" parses as a negative number.
     */
    private static int parseIntSafe(String value) {
        int intValue = -1;
        try {
            intValue = Integer.valueOf(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return intValue;
    }

    /**
     * A payload needs exactly three parts. Because split drops trailing empty strings,
     * "A12345670:abcd:" gives two parts and is rejected. The serial's check digit is not verified
     * here.
     */
    public static boolean isValidQrPayload(String qrPayload) {
        if (TextUtils.isEmpty(qrPayload)) {
            return false;
        }
        String[] values = qrPayload.split(":");
        if (values.length != 3) {
            return false;
        }
        String serialNumber = values[0];
        String localPassword = values[1];
        String cloudToken = values[2];
        if (serialNumber == null || serialNumber.length() != 9 || !serialNumber.startsWith("A")) {
            return false;
        }
        if (!isBase64(localPassword)) {
            return false;
        }
        return true;
    }
}
