/*
 * Builds locale strings from a Locale's language and country only. getLocaleString joins them with
 * an underscore and getLanguageCode with a hyphen. getLanguage returns the bare language, except
 * for Chinese, which goes through getLocaleString.
 */
package com.jaltatia.ipc.util;

import android.text.TextUtils;

import java.util.Locale;

/**
 * Locale texts sent to the cloud and the device: "en", "en_US" and "en-US" forms.
 */
public class LocaleUtils {
    private LocaleUtils() {
    }

    /** The language, e.g. "en"; Chinese keeps its script or region, e.g. "zh_TW". */
    public static String getLanguage(Locale locale) {
        String language = locale.getLanguage();
        // Chinese keeps its country, so zh with country TW gives "zh_TW"; a zh locale without a
        // country still gives just "zh".
        if ("zh".equals(language)) {
            return getLocaleString(locale);
        }
        return language;
    }

    /** Language and country joined with "_", e.g. "en_US"; the language alone without a country. */
    public static String getLocaleString(Locale locale) {
        String country = locale.getCountry();
        return TextUtils.isEmpty(country) ? locale.getLanguage() : locale.getLanguage() + "_" + country;
    }

    /** The language tag, e.g. "en-US". */
    public static String getLanguageCode(Locale locale) {
        String country = locale.getCountry();
        return TextUtils.isEmpty(country) ? locale.getLanguage() : locale.getLanguage() + "-" + country;
    }
}
