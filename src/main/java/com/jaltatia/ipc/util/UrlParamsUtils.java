/*
 * Concatenates three values into one suffix: the default locale's hyphenated language code, the
 * app version name and a fixed platform value. The suffix starts with "&", so it has to follow an
 * existing query, and the values are not URL-encoded.
 */
package com.jaltatia.ipc.util;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.app.IPCApplication;

import java.util.Locale;

/**
 * The query suffix added to the app's web pages: the language, the app version and the platform.
 */
public class UrlParamsUtils {
    private UrlParamsUtils() {
    }

    /** e.g. "&lang=en-US&appVersion=1.2.0&platform=android". */
    public static String getUrlParams() {
        return "&lang=" + LocaleUtils.getLanguageCode(Locale.getDefault())
                + "&appVersion=" + DeviceUtils.getAppVersionName(IPCApplication.instance)
                + "&platform=android";
    }
}
