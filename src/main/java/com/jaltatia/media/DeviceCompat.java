/*
 * Picks the audio source used for capture from the device brand and a caller flag. The last choice
 * is kept in a static field so isSpecialMode can report it later.
 */
package com.jaltatia.media;

import android.media.MediaRecorder;
import android.os.Build;

public class DeviceCompat {
    private static final String SAMSUNG_BRAND = "samsung";
    private static final String OPPO_BRAND = "oppo";

    private static int sMode;

    /**
     * Mode 7 is chosen only when the brand is neither Oppo nor Samsung and the caller passes
     * isIIS2Audio true; every other case gives mode 1.
     */
    public static int resolveMode(boolean isIIS2Audio) {
        if (isOtherBrand() && isIIS2Audio) {
            sMode = MediaRecorder.AudioSource.VOICE_COMMUNICATION;
        } else {
            sMode = MediaRecorder.AudioSource.MIC;
        }
        return sMode;
    }

    /**
     * Lowercases Build.BRAND and tests for a substring, so letter case does not matter; a null
     * brand gives false here, which makes isOtherBrand true.
     */
    private static boolean isOppo() {
        boolean isOppo = false;
        if (Build.BRAND != null) {
            isOppo = Build.BRAND.toLowerCase().contains(OPPO_BRAND);
        }
        return isOppo;
    }

    private static boolean isSamsung() {
        boolean isSamsung = false;
        if (Build.BRAND != null) {
            isSamsung = Build.BRAND.toLowerCase().contains(SAMSUNG_BRAND);
        }
        return isSamsung;
    }

    private static boolean isOtherBrand() {
        return (!isOppo()) && (!isSamsung());
    }

    /**
     * Reflects only the most recent resolveMode call, and is false before any call because sMode
     * starts at 0.
     */
    public static boolean isSpecialMode() {
        return (sMode == MediaRecorder.AudioSource.VOICE_COMMUNICATION);
    }
}
